/*
 * Reports the outcome of an operation with two separate flag-and-message pairs, one general and
 * one for the avatar. The flags start false and the messages null. The setter names differ from
 * the getters: setSuccess pairs with isSuccessful, and setAvatarSuccess pairs with
 * isAvatarSuccessful.
 */
package com.galratec.module_aboutme.model;

public class ResultObject {
	private String errorMsg;
	private boolean result;
	private String avatarErrorMsg;
	private boolean avatarResult;
	
	public boolean isSuccessful(){
		return result;
	}
	
	public void setSuccess(boolean result){
		this.result = result;
	}
	
	public boolean isAvatarSuccessful(){
		return avatarResult;
	}
	
	public void setAvatarSuccess(boolean flag){
		avatarResult = flag;
	}
	
	public String getErrorMsg(){
		return errorMsg;
	}
	
	public void setErrorMsg(String errorMsg){
		this.errorMsg = errorMsg;
	}
	
	public String getAvatarErrorMsg() {
		return avatarErrorMsg;
	}

	public void setAvatarErrorMsg(String avatarErrorMsg) {
		this.avatarErrorMsg = avatarErrorMsg;
	}
}
