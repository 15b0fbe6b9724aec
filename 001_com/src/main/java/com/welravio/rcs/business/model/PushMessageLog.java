/*
 * Parses a push-message XML string into a PushMessageLog. The result holds a CommInfo (text,
 * upload address, credential, expiry) and a plain app-info string. parse creates the object at
 * START_DOCUMENT and creates CommInfo when comm-info opens. It reads each leaf tag by stepping one
 * event forward onto its text. Tags are matched by name at any depth, so a later tag with the same
 * name overwrites an earlier one.
 */
package com.welravio.rcs.business.model;

import android.util.Log;
import android.util.Xml;

import com.welravio.rcs.util.LogF;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class PushMessageLog implements Serializable {

	private static final long serialVersionUID = 1355737901709353624L;
	private static final String TAG = PushMessageLog.class.getSimpleName();

	/**
	 * If parsing fails before the document starts, including on a null xml, the result is null. On
	 * any later exception, the stack trace is logged and whatever was filled so far is returned.
	 */
	public static PushMessageLog parse(String xml) {
		XmlPullParser xmlParser = Xml.newPullParser();
		PushMessageLog messageLog = null;

		try {
			xmlParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");

			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					messageLog = new PushMessageLog();
					break;

				case XmlPullParser.START_TAG:
					if (xmlParser.getName().equals("comm-info")) {
						messageLog.commInfo = messageLog.new CommInfo();
					} else if (xmlParser.getName().equals("text")) {
						xmlParser.next();
						messageLog.commInfo.text = xmlParser.getText();
					} else if (xmlParser.getName().equals("upload-addr")) {
						xmlParser.next();
						messageLog.commInfo.uploadAddr = xmlParser.getText();
					} else if (xmlParser.getName().equals("credential")) {
						xmlParser.next();
						messageLog.commInfo.credential = xmlParser.getText();
					} else if (xmlParser.getName().equals("expire-time")) {
						xmlParser.next();
						messageLog.commInfo.expireTime = xmlParser.getText();
					} else if (xmlParser.getName().equals("app-info")) {
						xmlParser.next();
						messageLog.appInfo = xmlParser.getText();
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

		return messageLog;
	}

	public CommInfo commInfo;
	public String appInfo;

	/**
	 * Any field whose leaf tag is absent from the XML stays null.
	 */
	public class CommInfo implements Serializable {
		private static final long serialVersionUID = -3535208090516385332L;

		public String text;
		public String uploadAddr;

		public String credential;
		public String expireTime;

		@Override
		public String toString() {
			return "CommInfo [text=" + text + ", uploadAddr=" + uploadAddr + ", credential=" + credential + ", expireTime=" + expireTime + "]";
		}

	}

	@Override
	public String toString() {
		return "PushMessageLog [commInfo=" + commInfo + ", appInfo=" + appInfo + "]";
	}
}
