/*
 * Converts between a YunFile (file name, size and download URL) and a small XML document rooted at
 * cloudfile. The parser walks pull events and fills a YunFile from the child elements. createXml
 * writes the same three elements in order. Errors are caught and printed, so the parser can return
 * null or a partly filled object, and createXml can return an empty string.
 */
package com.welravio.rcs.util;

import android.util.Xml;

import com.ixvono.business.model.YunFile;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class YunFileXmlParser {

	/**
	 * 解析云文件xml
	 * 
	 * @return YunFile
	 */
	public static YunFile parserYunFileXml(String yunFileXml) {
		// Stays null until a cloudfile start tag is seen; a child tag before it causes a
		// NullPointerException, which the generic catch absorbs.
		YunFile yunFile = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(yunFileXml));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					// The root name is matched case-sensitively and the children
					// case-insensitively; with namespace awareness on, getName gives the local
					// name.
					if (xmlPullParser.getName().equals("cloudfile")) {
						yunFile = new YunFile();
					} else if (xmlPullParser.getName().equalsIgnoreCase("filename")) {
						// nextText reads the element's text and moves to its end tag.
						String fileName = xmlPullParser.nextText();
						yunFile.setFileName(fileName);
					} else if (xmlPullParser.getName().equalsIgnoreCase("filesize")) {
						String fileSize = xmlPullParser.nextText();
						// Strips a "byte" suffix, so "2048byte" becomes 2048; "2048 byte" leaves
						// "2048 " and Long.valueOf throws, ending the parse.
						if(fileSize.contains("byte")){
							fileSize = fileSize.replace("byte", "");
						}
						yunFile.setFileSize(Long.valueOf(fileSize));
					} else if (xmlPullParser.getName().equalsIgnoreCase("downloadurl")) {
						String downLoadUrl = xmlPullParser.nextText();
						yunFile.setFileUrl(downLoadUrl);
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return yunFile;
	}

	public static String createXml(String fileName, long fileSize, String fileUrl) {
		String xmlResult = "";
		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", false);
			serializer.startTag("", "cloudfile");
			serializer.attribute("", "xmlns", "http://cloudfile.cmcc.com/types");
			serializer.startTag("", "filename");
			serializer.text(fileName);
			serializer.endTag("", "filename");
			serializer.startTag("", "filesize");
			// The size is written as bare digits without "byte", which the parser reads back
			// unchanged.
			serializer.text(String.valueOf(fileSize));
			serializer.endTag("", "filesize");
			serializer.startTag("", "downloadurl");
			serializer.text(fileUrl);
			serializer.endTag("", "downloadurl");
			serializer.endTag("", "cloudfile");
			serializer.endDocument();
			xmlResult = writer.toString();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return xmlResult;
	}
}
