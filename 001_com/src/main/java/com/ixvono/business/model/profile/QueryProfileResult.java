/*
 * Result of a profile query holding a success flag (false by default), a ProfileModel (null by
 * default) and an error message. The fields are public, so direct access and the accessors touch
 * the same state.
 */
package com.ixvono.business.model.profile;

import com.ixvono.common.profilejar.model.ProfileModel;

public class QueryProfileResult {
	
	public ProfileModel profileModel=null;
    public String errorMsg;
    public boolean success;
    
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
}
