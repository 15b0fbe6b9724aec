/*
 * Lazily loads CountryList.xml from the app assets into a static HashMap and returns the same map
 * on every later call. Parsing pairs each <key> element's text with the text of the next <string>
 * element.
 */
package com.welravio.rcs.util;

import android.util.Xml;

import com.welravio.rcs.app.RcsApplication;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 国家代码转换类
 */
public class CountryCode {

	private static HashMap<String, String> sHashMapCountryCodePhone = null;

	public static HashMap<String, String> getCountryCodePhoneMap() {
		// The map is assigned before parsing. Any exception ends parsing silently, leaving the
		// entries read so far, and since the map is non-null it is not parsed again.
		if (sHashMapCountryCodePhone == null) {
			sHashMapCountryCodePhone = new HashMap<String, String>();
			try {
				InputStream inputStream = RcsApplication.getContext()
						.getAssets().open("CountryList.xml");
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(inputStream, "UTF-8");
				int eventCode = xmlPullParser.getEventType();

				String mKey = null;
				String mValue = null;

				while (eventCode != XmlPullParser.END_DOCUMENT) {
					switch (eventCode) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = xmlPullParser.getName();
						// next() moves onto the text event inside the tag; the loop's own next()
						// then steps past it.
						if (tag.equals("key")) {
							eventCode = xmlPullParser.next();
							mKey = xmlPullParser.getText();
						} else if (tag.equals("string")) {
							eventCode = xmlPullParser.next();
							mValue = xmlPullParser.getText();

							// Each string is stored under the most recent key, so
							// <key>A</key><string>B</string> yields A to B.
							sHashMapCountryCodePhone.put(mKey, mValue);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					eventCode = xmlPullParser.next();
				}
				inputStream.close();
			} catch (Exception e) {

			}
		}
		return sHashMapCountryCodePhone;
	}
}
