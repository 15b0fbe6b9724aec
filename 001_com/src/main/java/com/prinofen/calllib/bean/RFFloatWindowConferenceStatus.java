/*
 * Holds four boolean flags for the media state of a conference shown in a floating window. Each
 * flag is read and written through its own getter and setter with no checks, and all start false.
 */
package com.prinofen.calllib.bean;

import java.io.Serializable;

/**
 * Being Serializable lets an instance be passed whole, for example in an Android Bundle or Intent
 * extra.
 */
public class RFFloatWindowConferenceStatus implements Serializable{


	private boolean closeMic;      //麦克风是否关闭

	private boolean closeCamera;     //摄像头是否关闭

	private boolean switchCamera;     //是否切换摄像头

	private boolean closeSpeaker;     //扬声器是否关闭



	public boolean isCloseMic() {
		return closeMic;
	}

	public void setCloseMic(boolean closeMic) {
		this.closeMic = closeMic;
	}

	public boolean isCloseCamera() {
		return closeCamera;
	}

	public void setCloseCamera(boolean closeCamera) {
		this.closeCamera = closeCamera;
	}






	public boolean isSwitchCamera() {
		return switchCamera;
	}

	public void setSwitchCamera(boolean switchCamera) {
		this.switchCamera = switchCamera;
	}

	public boolean isCloseSpeaker() {
		return closeSpeaker;
	}

	public void setCloseSpeaker(boolean closeSpeaker) {
		this.closeSpeaker = closeSpeaker;
	}

	/**
	 * Prints the flags in declaration order, which helps when logging.
	 */
	@Override
	public String toString() {
		return "RFFloatWindowConferenceStatus [closeMic=" + closeMic + ", closeCamera=" + closeCamera + ", switchCamera=" + switchCamera + ", closeSpeaker=" + closeSpeaker + "]";
	}
	
}
