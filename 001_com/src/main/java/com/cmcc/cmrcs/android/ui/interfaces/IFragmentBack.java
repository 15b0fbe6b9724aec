package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * fragment 回退键操作, fragment中无法重写此方法需要写在UI activity中
 */

public interface IFragmentBack {

    /***
     * 处理界面返回事件
     * @return true被拦截，即不回退  false不拦截
     */
    boolean onFragmentBack();
}
