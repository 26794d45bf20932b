/*
 * Arrow directions; TOP is the only one.
 */
package com.jalrator.textile.common.ui.bubble;

/**
 * BubbleLayout 箭头的方向
 */
public enum ArrowDirection {
    TOP
}
