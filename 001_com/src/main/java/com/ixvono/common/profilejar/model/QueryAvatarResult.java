package com.ixvono.common.profilejar.model;

/**
 * The answer to a profile picture query: the status code ("200" when found), the count, and the picture.
 */
public class QueryAvatarResult {

    /**
     * success is a flag of its own. Nothing here ties it to status being "200".
     */
    private boolean success;
    private String status;
    private String num;
    private AvatarModel avatarModel;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public AvatarModel getAvatarModel() {
        return avatarModel;
    }

    public void setAvatarModel(AvatarModel avatarModel) {
        this.avatarModel = avatarModel;
    }
}
