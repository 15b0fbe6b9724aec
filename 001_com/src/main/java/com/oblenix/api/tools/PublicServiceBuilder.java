/*
 * Builds a PublicService from a DOM element's children. It sets updatetime as read, path only when
 * it is non-blank, and delaytime only when it parses as a long.
 */
package com.oblenix.api.tools;

import com.galvenor.rcspublicaccountapi.bean.PublicService;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 公共帐号服务
 * 
 */
public class PublicServiceBuilder {

	public PublicServiceBuilder() {
	}

	public PublicService builder(Node node) {
		PublicService info = new PublicService();
		NodeList childs = node.getChildNodes();
		for (int i = 0; i < childs.getLength(); i++) {
			Node cNode = childs.item(i);
			String nodeName = cNode.getNodeName();
			if (nodeName.equals("updatetime")) {
				info.setUpdatetime(cNode.getTextContent());
			}
			if (nodeName.equals("path")) {
				if (!cNode.getTextContent().trim().isEmpty())
					info.setPath(cNode.getTextContent());
			}
			if (nodeName.equals("delaytime")) {
				if (!cNode.getTextContent().trim().isEmpty()) {
					try {
						// A value such as 5s makes Long.valueOf throw, and the exception is
						// swallowed, leaving delaytime unset.
						info.setDelaytime(Long.valueOf(cNode.getTextContent()));
					} catch (Exception e) {
					}
				}
			}
		}
		return info;
	}

}
