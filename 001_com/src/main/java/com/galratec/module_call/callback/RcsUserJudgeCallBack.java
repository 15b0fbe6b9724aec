package com.galratec.module_call.callback;

/**
 * 判断对方是不是 rcs 用户的 回调
 */
public interface RcsUserJudgeCallBack {
    /**
     * Gives the number with the name found for it.
     */
    void isRcsUser(String num,String name);
}
