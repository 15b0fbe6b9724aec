/*
 * Parses a profile push message into a CommInfo holding the message ID and an AppInfo holding
 * message type, mobile number, version and session ID. parse creates the result at the document
 * start, and creates each part when comm-info or app-info opens. The leaf tags after that fill the
 * part's fields from their text event. Parts and fields whose tags never appear stay null.
 */
package com.welravio.rcs.business.model;

import android.util.Log;
import android.util.Xml;

import com.welravio.rcs.util.LogF;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class PushMessageProfile implements Serializable {

	private static final long serialVersionUID = 1355737901709353624L;
	private static final String TAG = PushMessageProfile.class.getSimpleName();

	/**
	 * Leaf tags are matched by name at any depth, so a message-type tag outside app-info still
	 * writes appInfo. If app-info has not opened yet, that write throws. The catch logs it, and
	 * parse returns the partial result, or null if the document never started.
	 */
	public static PushMessageProfile parse(String xml) {
		XmlPullParser xmlParser = Xml.newPullParser();
		PushMessageProfile messageProfile = null;

		try {
			xmlParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");

			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					messageProfile = new PushMessageProfile();
					break;

				case XmlPullParser.START_TAG:
					if (xmlParser.getName().equals("comm-info")) {
						messageProfile.commInfo = messageProfile.new CommInfo();
					} else if (xmlParser.getName().equals("Message-ID")) {
						xmlParser.next();
						messageProfile.commInfo.messageId = xmlParser.getText();
					} else if (xmlParser.getName().equals("app-info")) {
						messageProfile.appInfo = messageProfile.new AppInfo();
					} else if (xmlParser.getName().equals("message-type")) {
						xmlParser.next();
						messageProfile.appInfo.messageType = xmlParser.getText();
					} else if (xmlParser.getName().equals("mobileNo")) {
						xmlParser.next();
						messageProfile.appInfo.mobileNo = xmlParser.getText();
					} else if (xmlParser.getName().equals("version")) {
						xmlParser.next();
						messageProfile.appInfo.version = xmlParser.getText();
					} else if (xmlParser.getName().equals("sessionId")) {
						xmlParser.next();
						messageProfile.appInfo.sessionId = xmlParser.getText();
					}

					break;
				case XmlPullParser.END_TAG:
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (Exception e) {
			LogF.d(TAG, Log.getStackTraceString(e));
		}

		return messageProfile;
	}

	public CommInfo commInfo;
	public AppInfo appInfo;

	public class CommInfo implements Serializable {
		private static final long serialVersionUID = -3535208090516385332L;

		public String messageId;

		@Override
		public String toString() {
			return "CommInfo [messageId=" + messageId + "]";
		}

	}

	/**
	 * Like CommInfo, this inner class is built through the outer instance, which it keeps a
	 * reference to.
	 */
	public class AppInfo implements Serializable {
		private static final long serialVersionUID = -4202461259231871853L;

		public String messageType;
		public String mobileNo;
		public String version;
		public String sessionId;

		@Override
		public String toString() {
			return "AppInfo [messageType=" + messageType + ", mobileNo=" + mobileNo + ", version=" + version + ", sessionId=" + sessionId + "]";
		}
	}

	@Override
	public String toString() {
		return "PushMessageProfile [commInfo=" + commInfo + ", appInfo=" + appInfo + "]";
	}
}
