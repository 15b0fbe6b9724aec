package com.prinofen.calllib.bean;

import java.io.Serializable;

/**
 * One member's state in the call's floating window: who, how the call is set up, and the local device switches.
 */
public class RFFloatWindowMemberStatus implements Serializable {
	private String mobile;
	private String name;
	private String protrait;
	private long talkType;
	private boolean connect;
	private boolean closeCamera;
	private boolean closeMic;
	private boolean closeSpeaker;
	private boolean switchCamera;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProtrait() {
		return protrait;
	}

	public void setProtrait(String protrait) {
		this.protrait = protrait;
	}

	public long getTalkType() {
		return talkType;
	}

	public void setTalkType(long talkType) {
		this.talkType = talkType;
	}

	public boolean isConnect() {
		return connect;
	}

	public void setConnect(boolean connect) {
		this.connect = connect;
	}

	public boolean isCloseCamera() {
		return closeCamera;
	}

	public void setCloseCamera(boolean closeCamera) {
		this.closeCamera = closeCamera;
	}

	public boolean isCloseMic() {
		return closeMic;
	}

	public void setCloseMic(boolean closeMic) {
		this.closeMic = closeMic;
	}

	public boolean isCloseSpeaker() {
		return closeSpeaker;
	}

	public void setCloseSpeaker(boolean closeSpeaker) {
		this.closeSpeaker = closeSpeaker;
	}

	public boolean isSwitchCamera() {
		return switchCamera;
	}

	public void setSwitchCamera(boolean switchCamera) {
		this.switchCamera = switchCamera;
	}
}
