/*
 * Builds a Menu tree from a menu XML element: each known child tag sets one field, and a submenu
 * child is walked for element children that go back through the same builder. Nested submenus at
 * any depth therefore become nested Menu objects. Unknown tags and text nodes are ignored, and a
 * repeated tag overwrites the earlier value.
 */
package com.galvenor.rcspublicaccountapi.tools;

import com.galvenor.rcspublicaccountapi.bean.Menu;
import com.chinamobile.app.utils.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 菜单builder
 */
public class MenuListBuilder {
    public MenuListBuilder() {
    }

    /**
     * @param node 节点
     * @return
     */
    public Menu builder(Node node) {
        Menu menu = new Menu();
        NodeList contentList = node.getChildNodes();
        for (int i = 0; i < contentList.getLength(); i++) {
            Node content = contentList.item(i);
            String contentName = content.getNodeName();
            if (contentName.equals("commandid")) {
                menu.setCommandid(content.getTextContent());
            }
            // Only the title passes through StringHelper.specialCharacterReplacement; commandid is
            // stored as raw text.
            if (contentName.equals("title")) {
                menu.setTitle(StringHelper.specialCharacterReplacement(content.getTextContent()));
            }
            if (contentName.equals("type")) {
                // Zero-length type text becomes -1. Non-numeric text throws NumberFormatException
                // out of builder, which also abandons any parent menu being built.
                if (!content.getTextContent().isEmpty()) {
                    menu.setType(Integer.valueOf(content.getTextContent()));
                } else {
                    menu.setType(-1);
                }
            }
            // Blank order or priority leaves the field unset. Non-blank text must be a bare
            // integer, because Integer.valueOf(" 2") throws rather than trimming.
            if (contentName.equals("order")) {
                if (!content.getTextContent().trim().isEmpty()) {
                    menu.setOrder(Integer.valueOf(content.getTextContent()));
                }
            }
            if (contentName.equals("priority")) {
                if (!content.getTextContent().trim().isEmpty()) {
                    menu.setPriority(Integer.valueOf(content.getTextContent()));
                }
            }
            if (contentName.equals("submenu")) {
                // Every element child of submenu is built recursively as a Menu; other nodes,
                // such as whitespace text, are skipped.
                NodeList submenuList = content.getChildNodes();
                for (int j = 0; j < submenuList.getLength(); j++) {
                    Node submenu = submenuList.item(j);
                    if (submenu.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    // Sub-items are appended in document order; the order and priority values are
                    // only stored here, not used for sorting.
                    menu.getSubmenu().add(builder(submenu));
                }
            }
        }
        return menu;
    }
}
