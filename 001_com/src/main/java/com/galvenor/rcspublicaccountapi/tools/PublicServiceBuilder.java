/*
 * Reads the updatetime, path and delaytime children of an XML element into a PublicService. Blank
 * path or delaytime text leaves those fields unset, while updatetime is copied even when empty.
 */
package com.galvenor.rcspublicaccountapi.tools;

import com.galvenor.rcspublicaccountapi.bean.PublicService;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * builder
 */
public class PublicServiceBuilder {
    public PublicServiceBuilder() {
    }

    /**
     * @param node 节点
     * @return
     */
    public PublicService builder(Node node) {
        PublicService publicService = new PublicService();
        NodeList contentList = node.getChildNodes();

        for (int i = 0; i < contentList.getLength(); i++) {
            Node content = contentList.item(i);
            String contentName = content.getNodeName();
            if (contentName.equals("updatetime")) {
                publicService.setUpdatetime(content.getTextContent());
            }
            if (contentName.equals("path")) {
                if (!content.getTextContent().trim().isEmpty()) {
                    publicService.setPath(content.getTextContent());
                }
            }
            if (contentName.equals("delaytime")) {
                if (!content.getTextContent().trim().isEmpty()) {
                    // delaytime must parse as a long. Any exception, for example on "5s", is
                    // swallowed, so the field stays unset and the remaining children are still
                    // read.
                    try {
                        publicService.setDelaytime(Long.valueOf(content.getTextContent()));
                    } catch (Exception e) {

                    }
                }
            }
        }
        return publicService;
    }

}
