/*
 * Turns the children of one XML element into a GeneralInfo by matching each child's tag name
 * against result, version, msgname and resultdesc and copying its text into the matching setter.
 * Other children, including whitespace text nodes, match no name and are ignored, and a repeated
 * tag overwrites the earlier value.
 */
package com.galvenor.rcspublicaccountapi.tools;

import com.galvenor.rcspublicaccountapi.bean.GeneralInfo;
import com.galvenor.rcspublicaccountapi.bean.ResultCode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builder
 */
public class GeneralinfoBuilder {
    public GeneralinfoBuilder() {
    }

    /**
     * @param node 节点
     * @return
     */
    public GeneralInfo builder(Node node) {
        GeneralInfo info = new GeneralInfo();
        NodeList contentList = node.getChildNodes();

        for (int i = 0; i < contentList.getLength(); i++) {
            Node content = contentList.item(i);
            String contentName = content.getNodeName();
            if (contentName.equals("result")) {
                // Only zero-length text takes the ResultCode._200009 fallback. Any other text goes
                // to Integer.valueOf, so text like " " or "ok" throws NumberFormatException to the
                // caller.
                if (!content.getTextContent().isEmpty()) {
                    info.setResult(Integer.valueOf(content.getTextContent()));

                } else {
                    info.setResult(ResultCode._200009);
                }
            }
            if (contentName.equals("version")) {
                // Whitespace-only text leaves the field at its default. Non-blank text is stored
                // untrimmed, so " 1.0 " keeps its spaces.
                if (!content.getTextContent().trim().isEmpty()) {
                    info.setVersion(content.getTextContent());
                }
            }
            if (contentName.equals("msgname")) {
                if (!content.getTextContent().trim().isEmpty()) {
                    info.setMsgname(content.getTextContent());
                }
            }
            if (contentName.equals("resultdesc")) {
                if (!content.getTextContent().trim().isEmpty()) {
                    info.setDesc(content.getTextContent());
                }
            }
        }
        return info;
    }
}
