/*
 * Builds XML strings from nested maps and extracts elements from XML text with Android's pull
 * parser. assembleNode recursively turns map entries into child elements, and assembleXml
 * concatenates top-level entries with an optional declaration. getNode walks parse events and
 * re-emits one element's tags and text as a string, which lets callers recompute the exact text
 * that was signed.
 */
package cn.com.prinofen.fxpay.util;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtil {
	
	/**
	 * 将内容组装成指定名称的节点，Map 内容递归组装为子节点
	 * 
	 * @param nodeName
	 * @param content
	 * @return
	 */
	public static String assembleNode(String nodeName, Object content) {
		StringBuilder xmlSb = new StringBuilder();
		xmlSb.append("<").append(nodeName).append(">");
		
		if (content != null) {
			if (content instanceof Map<?, ?>) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) content;
				// Child order follows the map's iteration order, so a HashMap gives no fixed
				// order.
				for (Map.Entry<String, Object> entry : map.entrySet()) {
					xmlSb.append(assembleNode(entry.getKey(), entry.getValue()));
				}
			} else {
				// Scalars are appended via their string form as they are; content 5 under "amt"
				// yields <amt>5</amt>, and null content yields <amt></amt>.
				xmlSb.append(content);
			}
		}
		xmlSb.append("</").append(nodeName).append(">");
		
		return xmlSb.toString();
	}
	
	public static String assembleXml(boolean hasTitle, Map<String, Object> data) {
		StringBuilder xmlSb = new StringBuilder();
		
		// hasTitle only controls whether the UTF-8 XML declaration is prepended.
		if (hasTitle)
			xmlSb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		
		for (Map.Entry<String, Object> entry : data.entrySet()) {
            xmlSb.append(assembleNode(entry.getKey(), entry.getValue()));
        }
		
		return xmlSb.toString();
	}
	
	public static String assembleXmlBody(Map<String, Object> data) {
		return assembleXml(true, data);
	}
	
	public static String assembleXmlNoTitle(Map<String, Object> data) {
		return assembleXml(false, data);
	}
	
	/**
	 * Capture starts at the first start tag named node and ends at the next end tag with that
	 * name; nested tags are re-emitted without attributes. For <s><r><b>2</b></r></s> and node
	 * "r", itselfTag true gives <r><b>2</b></r> and false gives <b>2</b>; null means the node was
	 * absent or parsing failed.
	 */
	public static String getNode(String xml, boolean itselfTag, String node) {
		XmlPullParser xmlPullParser = Xml.newPullParser();
		StringBuilder sb = null;
		boolean isFind = true;
		try {
			xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
			int event = xmlPullParser.getEventType();
			while (isFind && event != XmlPullParser.END_DOCUMENT) {
				// getName is null for TEXT events, but it is only compared in the tag branches.
				String name = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (name.equals(node)) {
						sb = new StringBuilder();
						if (itselfTag)
							sb.append("<").append(name).append(">");
						break;
					}
					if (sb != null)
						sb.append("<").append(name).append(">");
					break;
				case XmlPullParser.END_TAG:
					if (name.equals(node)) {
						// Clearing isFind stops the loop, so later elements with the same name are
						// ignored.
						isFind = false;
						if(itselfTag)
							sb.append("</").append(name).append(">");
						break;
					}
					if(sb != null) {
						sb.append("</").append(name).append(">");
					}
					break;
				case XmlPullParser.TEXT:
					if (sb != null) {
						sb.append(xmlPullParser.getText());
					}
					break;
				}
				event = xmlPullParser.next();
			}
			if(sb != null) {
				return sb.toString();
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return null;
	}
	
	public static String getNodeContentFromXml(String xml, String node) {
		return getNode(xml, false, node);
	}
	
	public static String getNodeFromXml(String xml, String node) {
		return getNode(xml, true, node);
	}
}
