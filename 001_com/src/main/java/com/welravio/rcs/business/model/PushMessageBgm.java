/*
 * Parses a push-message XML string into two parts: a CommInfo for the comm-info block and a
 * BGMInfo for the backgroundmusic block. parse walks the document with an XmlPullParser. It
 * creates the result when the document starts and creates each part when its container tag opens.
 * Each text field is then filled from the leaf tag of the same name. Names are matched at any
 * depth, and a repeated tag overwrites the earlier value.
 */
package com.welravio.rcs.business.model;

import android.util.Log;
import android.util.Xml;

import com.welravio.rcs.util.LogF;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class PushMessageBgm implements Serializable {

	private static final long serialVersionUID = 4401426881749019423L;
	private static final String TAG = PushMessageBgm.class.getSimpleName();

	/**
	 * Any exception, including one from a null xml, is logged at debug level and swallowed. The
	 * result is null if the failure came before the document started; otherwise it is the partly
	 * filled object.
	 */
	public static PushMessageBgm parse(String xml) {
		XmlPullParser xmlParser = Xml.newPullParser();
		PushMessageBgm messageLog = null;

		try {
			xmlParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");

			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					messageLog = new PushMessageBgm();
					break;

				case XmlPullParser.START_TAG:
					if (xmlParser.getName().equals("comm-info")) {
						// A container tag must open before its leaf tags. If a text tag arrives
						// while commInfo is still null, the assignment throws and the catch ends
						// parsing.
						messageLog.commInfo = messageLog.new CommInfo();
					} else if (xmlParser.getName().equals("text")) {
						// Each leaf branch calls next() once to reach the element's text event and
						// reads it with getText. The loop's own next() at the bottom then moves
						// past that text.
						xmlParser.next();
						messageLog.commInfo.text = xmlParser.getText();
					} else if (xmlParser.getName().equals("image-url")) {
						xmlParser.next();
						messageLog.commInfo.imageUrl = xmlParser.getText();
					} else if (xmlParser.getName().equals("content-url")) {
						xmlParser.next();
						messageLog.commInfo.contentUrl = xmlParser.getText();
					} else if (xmlParser.getName().equals("credential")) {
						xmlParser.next();						
						messageLog.commInfo.credential = xmlParser.getText();
					} else if (xmlParser.getName().equals("expire-time")) {
						xmlParser.next();
						messageLog.commInfo.expireTime = xmlParser.getText();
					} else if (xmlParser.getName().equals("app-info")) {
					}else if (xmlParser.getName().equals("backgroundmusic")) {
						LogF.e(TAG, " 背景音混音的通知");
						messageLog.bgmInfo = new BGMInfo();
					}else if (xmlParser.getName().equals("status")) {
						xmlParser.next();
						messageLog.bgmInfo.status = xmlParser.getText();
					}else if (xmlParser.getName().equals("number")) {
						xmlParser.next();
						messageLog.bgmInfo.number = xmlParser.getText();
					}else if (xmlParser.getName().equals("name")) {
						xmlParser.next();
						messageLog.bgmInfo.name = xmlParser.getText();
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
	public BGMInfo bgmInfo;

	/**
	 * This is a non-static inner class, so it is created through an outer instance (messageLog.new
	 * CommInfo()) and holds a reference to that instance.
	 */
	public class CommInfo implements Serializable {
		private static final long serialVersionUID = -3535208090516385332L;

		public String text;
		public String imageUrl;

		public String contentUrl;
		public String credential;
		public String expireTime;

		@Override
		public String toString() {
			return "CommInfo [text=" + text + ", imageUrl=" + imageUrl
					+ ", contentUrl=" + contentUrl + ", credential="
					+ credential + ", expireTime=" + expireTime + "]";
		}

	}

	@Override
	public String toString() {
		return "PushMessageLog [commInfo=" + commInfo + ", appInfo="
				+ bgmInfo + "]";
	}
}
