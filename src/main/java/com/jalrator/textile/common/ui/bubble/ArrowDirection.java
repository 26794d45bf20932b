package com.jalrator.textile.common.ui.bubble;

/**
 * The side of a BubbleLayout that its arrow points out of.
 */
public enum ArrowDirection {
    TOP
}
