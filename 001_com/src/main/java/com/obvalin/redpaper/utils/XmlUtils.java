/*
 * Turns an XML string into a list of objects of a given class by reflection. Each element named
 * tagName starts a new instance, and each element named like one of the class's declared fields
 * has its text stored into that field. The String overload builds the name lists and the stream,
 * parse(InputStream, ...) walks the pull-parser events, and setFieldValue does each assignment.
 */
package com.obvalin.redpaper.utils;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtils {
	private static final String TAG = "RP_SDK_XmlUtils";

	public static List<Object> parse(String xmlString, Class<?> clazz, String tagName) {
		List<Object> result = null;
		try {
			List<String> fieldsList = new ArrayList<String>();
			List<String> elementList = new ArrayList<String>();
			Field[] fields = clazz.getDeclaredFields();
			// Both lists get the same declared-field names, so an element name maps to the field
			// of the same name.
			if (null != fields) {
				for (Field field : fields) {
					fieldsList.add(field.getName());
					elementList.add(field.getName());
				}
				InputStream input = StringTOInputStream(xmlString);
				result = parse(input, clazz, fieldsList, elementList, tagName);
			}
		} catch (Exception e) {
			// Any failure, including one rethrown from the stream overload, is logged here, and
			// the method returns null.
			LogF.e(TAG, "parse Exception = " ,e);
		}

		return result;
	}

	public static List<Object> parse(InputStream input, Class<?> clazz, List<String> fieldsList, List<String> elementList, String tagName) {
		LogF.v(TAG, "start parse data ");
		List<Object> result = new ArrayList<Object>();
		Object object = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {// 直到文档的结尾处才停止循环
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (tagName.equals(parser.getName())) {// 如果是tagName，则需要创建一个新的对象
						// Elements before the first tagName, or between records, are skipped
						// because object is null there.
						object = clazz.newInstance();
					}
					if (null != object) {
						if (elementList.contains(parser.getName())) {// 只有在属性名列表中的节点，才进行解析
							// nextText passes the element text as a String, so the target field
							// must accept a String or setFieldValue throws.
							setFieldValue(object, fieldsList.get(elementList.indexOf(parser.getName())), parser.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (tagName.equals(parser.getName())) {// 如果是tagName结束，则需要将此对象添加到List中去
						// Closing tagName stores the finished object and resets it, so field
						// elements after it are skipped until the next record.
						result.add(object);
						object = null;
					}
					break;
				default:
					break;
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			LogF.e(TAG, "parse Exception = " ,e);
			// Wraps every parse or reflection error, so a single bad field aborts the whole list.
			throw new RuntimeException("parse Exception：" + e.getMessage());
		}

		return result;
	}

	public static InputStream StringTOInputStream(String xmlString) throws Exception {
		InputStream input = new ByteArrayInputStream(xmlString.getBytes());
		return input;
	}

	public static void setFieldValue(Object object, String field, Object value) {
		try {
			Field fieldObject = object.getClass().getDeclaredField(field);
			fieldObject.setAccessible(true);
			// setAccessible lets private fields be written; a missing field or a type mismatch
			// ends in a RuntimeException.
			fieldObject.set(object, value);
		} catch (Exception e) {
			LogF.e(TAG, "setFieldValue Exception = " ,e);
			throw new RuntimeException();
		}

	}
}
