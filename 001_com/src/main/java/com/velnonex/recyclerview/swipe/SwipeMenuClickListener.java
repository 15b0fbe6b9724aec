package com.velnonex.recyclerview.swipe;

/**
 * 菜单点击监听
 */

public interface SwipeMenuClickListener {
    /**
     * 菜单按钮点击
     * @param closeable 菜单是否可关闭
     * @param adapterPosition 按钮所在的viewholder的位置
     * @param buttonPosition 按钮位置
     * @param direction 滑动方向（左滑或右滑）
     */
    void onMenuItemClick(MenuCloseable closeable, int adapterPosition, int buttonPosition, int direction);

}
