package com.velnonex.recyclerview.swipe;

/**
 * 菜单是否可关闭的接口
 */

public interface MenuCloseable {

    /**
     * 外部回调，可手动操作关闭菜单
     */
    void close();
}
