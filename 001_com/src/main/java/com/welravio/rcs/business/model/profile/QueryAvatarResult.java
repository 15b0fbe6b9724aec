package com.welravio.rcs.business.model.profile;

/** One portrait of a portrait-list answer: its status ("200" success), number and the portrait. */
public class QueryAvatarResult {
    private AvatarModel avatarModel;
    private String status;
    private String num;
    /**
     * Set apart from status and nothing here ties them, so a "200" status with success false is
     * possible unless the setter keeps both in step.
     */
    private boolean success;
    private String errorMsg;

    public AvatarModel getAvatarModel() { return avatarModel; }
    public void setAvatarModel(AvatarModel avatarModel) { this.avatarModel = avatarModel; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public boolean getSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
