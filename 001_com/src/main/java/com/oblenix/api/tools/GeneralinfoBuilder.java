/*
 * Turns the direct children of one XML node into a GeneralInfo by matching element names;
 * unmatched children, including whitespace text nodes, are ignored, and a repeated element
 * overwrites the earlier value.
 */
package com.oblenix.api.tools;

import com.galvenor.rcspublicaccountapi.bean.GeneralInfo;
import com.galvenor.rcspublicaccountapi.bean.ResultCode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * 基本信息构造器（返回对象）
 * 
 */
public class GeneralinfoBuilder {

	/**
	 * 基本信息构造
	 * 
	 * @param node
	 * @return
	 */
	public GeneralInfo builder(Node node) {
		GeneralInfo generalinfo = new GeneralInfo();
		NodeList generalinfoc = node.getChildNodes();
		for (int i = 0; i < generalinfoc.getLength(); i++) {
			Node generalinfoCNode = generalinfoc.item(i);
			String nodeName = generalinfoCNode.getNodeName();
			if (nodeName.equals("result")) {
				// Empty text maps to the fixed error code below; any other non-numeric text,
				// including whitespace only since nothing is trimmed here, makes Integer.valueOf
				// throw NumberFormatException.
				if (!generalinfoCNode.getTextContent().isEmpty()) {
					generalinfo.setResult(Integer.valueOf(generalinfoCNode.getTextContent()));
				} else {
					generalinfo.setResult(ResultCode._200009); // 返回错误码为200009
				}
			}
			// Blank values are skipped after trimming, but a kept value is stored untrimmed.
			if (nodeName.equals("version")
					&& !generalinfoCNode.getTextContent().trim().isEmpty()) {
				generalinfo.setVersion(generalinfoCNode.getTextContent());
			}
			if (nodeName.equals("msgname")
					&& !generalinfoCNode.getTextContent().trim().isEmpty()) {
				generalinfo.setMsgname(generalinfoCNode.getTextContent());
			}
			if (nodeName.equals("resultdesc")
					&& !generalinfoCNode.getTextContent().trim().isEmpty()) {
				generalinfo.setDesc(generalinfoCNode.getTextContent());
			}
		}
		return generalinfo;
	}
}
