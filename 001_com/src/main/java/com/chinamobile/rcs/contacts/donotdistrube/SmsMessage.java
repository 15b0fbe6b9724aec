/*
 * Holds an SMS message's count (0 until set), status and body on top of Message, and getUri
 * returns null, so it supplies no content URI.
 */
package com.chinamobile.rcs.contacts.donotdistrube;

import android.net.Uri;

public class SmsMessage extends Message{
	private int mMsgcounts=0;
	private int mStatus;
	private String mBody;
	
	public int getMsgCounts() {
		return mMsgcounts;
	}
	public void setMsgCounts(int counts) {
		mMsgcounts = counts;
	}

	public void setStatus(int status) {
		mStatus = status;
	}
	public int getStatus() {
		return mStatus;
	}

	public void setBody(String body) {
		mBody = body;
	}

	public String getBody() {
		return mBody;
	}
	@Override
	public Uri getUri() {
		return null;
	}

}
