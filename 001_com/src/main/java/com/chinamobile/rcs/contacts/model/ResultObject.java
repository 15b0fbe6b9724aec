/*
 * Carries the outcome of an operation as two independent success flags, each with its own message:
 * one for the main operation and one for its avatar step, so either can fail while the other
 * succeeds.
 */
package com.chinamobile.rcs.contacts.model;

public class ResultObject {

    private boolean result; // 成功与否
    private String errorMsg; // 错误信息
    private boolean avatarResult;// 头像是否成功
    private String avatarErrorMsg; // 头像错误信息

    public boolean isSuccessful() {
        return result;
    }

    /**
     * Writes the result field that isSuccessful reads; both flags stay false until set.
     */
    public void setSuccess(boolean success) {
        this.result = success;
    }

    public boolean isAvatarSuccessful() {
        return avatarResult;
    }

    public void setAvatarSuccess(boolean avatarSuccess) {
        this.avatarResult = avatarSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getAvatarErrorMsg() {
        return avatarErrorMsg;
    }

    public void setAvatarErrorMsg(String avatarErrorMsg) {
        this.avatarErrorMsg = avatarErrorMsg;
    }

}
