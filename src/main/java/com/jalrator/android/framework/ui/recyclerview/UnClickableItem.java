package com.jalrator.android.framework.ui.recyclerview;

//此View(或viewHolder)所绘制的的Item完全不可交互
public interface UnClickableItem {
}
