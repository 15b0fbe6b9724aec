/*
 * Static forms of ICanSelectCheck's two selection checks; each ignores its arguments and always
 * returns false.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * 临时群组check 是否可以被选中 新建群组 添加群聊成员
 */
public abstract class ICanSelectCheck$$CC {
    public static boolean isSelected(ICanSelectCheck _this, String number) {
        return false;
    }

    public static boolean isDepartmentSelected(ICanSelectCheck _this, String departid) {
        return false;
    }
}
