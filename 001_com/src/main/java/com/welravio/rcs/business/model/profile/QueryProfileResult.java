package com.welravio.rcs.business.model.profile;

/** A profile server answer: success and the profile read, or why it failed ("禁止" where the token was refused). */
public class QueryProfileResult {

    /**
     * Public fields with no setters: the code filling an answer writes them directly.
     */
    public ProfileModel profileModel;
    public String errorMsg;
    public boolean success;

    public boolean isSuccess() { return success; }
    public ProfileModel getProfileModel() { return profileModel; }
    public String getErrorMsg() { return errorMsg; }
}
