/*
 * Holds a syncDirFileInfo reply, filled either by Simple XML through its annotations or by
 * parseXml pulling events from a KXmlParser. parseXml takes resultCode from the result tag's
 * attribute and hands the syncDirFileInfoRsp subtree, together with the shared parser, to a new
 * SyncDirFileInfoRes.
 */
package com.huawei.mcs.cloud.file.data.syncdirfileinfo;

import com.huawei.mcs.util.kxml2.io.KXmlParser;
import com.huawei.tep.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SyncDirFileInfoOutput {

	@Attribute(required = false)
	public int resultCode;

	@Element(name = "syncDirFileInfoRsp", required = false)
	public SyncDirFileInfoRes syncDirFileInfoRes;

	@Override
	public String toString() {
		return "SyncDirFileInfoOutput [resultCode=" + resultCode
				+ ", syncDirFileInfoRes=" + syncDirFileInfoRes + "]";
	}

	/**
	 * 自定义解析方法
	 * @param in	InputStream
	 */
	public void parseXml(InputStream in){
		KXmlParser pullParser = new KXmlParser();
		try {
			pullParser.setInput(in, "UTF-8");

			boolean toContinue = true;
			while (toContinue) {
				switch (pullParser.getEventType()) {
				case XmlPullParser.START_TAG:
					String tagName = pullParser.getName();
					// A missing or empty resultCode attribute leaves the field at its current
					// value.
					if ("result".equals(tagName)) {
						String resultCodeStr =  pullParser.getAttributeValue(null, "resultCode");
						if (!StringUtil.isNullOrEmpty(resultCodeStr)) {
							this.resultCode = Integer.parseInt(resultCodeStr);
						}
					}else if ("syncDirFileInfoRsp".equals(tagName)) {
						SyncDirFileInfoRes res = new SyncDirFileInfoRes();
						// The new object is stored before it parses, so it stays attached even if
						// its parsing fails.
						syncDirFileInfoRes = res;
						res.parseXml(pullParser,tagName);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.END_DOCUMENT:
					toContinue = false;
					break;
				}
				
				// The parser advances only while the document is still open, and END_DOCUMENT ends
				// the loop.
				if (toContinue) {
					pullParser.next();
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
