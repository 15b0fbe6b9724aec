package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * 临时群组check 是否可以被选中 新建群组 添加群聊成员
 */
public interface ICanSelectCheck {

    /***
     *  判断该号码是否被远程群组选中
     *
     * @param number
     * @return
     */
    default boolean isSelected(String number) {
        // Defaults to not selected, so implementers only override this when a remote group
        // selection applies.
        return false;
    }

    /**
     *  判断部门是否已被远程群组选中
     *
     * @param departid
     * @return
     */
    default boolean isDepartmentSelected(String departid) {
        // Defaults to not selected, so only group pickers that track departments need to override
        // this.
        return false;
    }

    /***
     *  是否可选中 区别于是否已被群组选中,
     *  不可点击的联系人列表,选中后及联系人列表上显示选中效果,而后续点击无效
     *  可点击的联系人列表,选中后即进入选中列表中,且可从选中列表中移除
     *
     * @param number
     * @return
     */
    boolean canSelect(String number);

    /**
     *  是否默认选中
     * @param number
     * @return
     */
    boolean defaultSelect(String number);
}
