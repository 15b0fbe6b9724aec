/*
 * Callback that reports an arrow click with the item position and a boolean flag.
 */
package com.obvalin.onlinehall.base;

/**
 * 箭头点击事件
 */

public interface ArrowClickListener {
    void OnClickListener(int position, boolean flag);
}
