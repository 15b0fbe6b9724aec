/*
 * Carries the outcome of a profile query: a success flag, the parsed ProfileModel and an error
 * message, all public and also reachable through getters and setters.
 */
package com.ixvono.common.profilejar.model;

public class QueryProfileResult {

    /**
     * A new result reads as failed, with no model, until the setters change it.
     */
    public boolean success = false;
    public ProfileModel profileModel = null;
    public String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }

    public void setProfileModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Embeds the model's own toString, which includes its phone entries.
     */
    @Override
    public String toString() {
        return "QueryProfileResult{" +
                "success=" + success +
                ", profileModel=" + profileModel +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
