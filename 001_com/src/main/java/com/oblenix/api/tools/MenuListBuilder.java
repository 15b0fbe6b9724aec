/*
 * Builds a Menu tree from an XML menu node: scalar children set the menu's fields, and each
 * submenu child is walked with the same method, so nesting of any depth becomes nested Menu
 * objects under getSubmenu.
 */
package com.oblenix.api.tools;

import com.galvenor.rcspublicaccountapi.bean.Menu;
import com.chinamobile.app.utils.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * 菜单构造器（返回对象）
 * 
 */
public class MenuListBuilder {

    /**
     * 菜单构造
     *
     * @param node
     * @return Menu
     */
    public Menu builder(Node node) {
        Menu menu = new Menu();
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node temp = nodeList.item(i);
            String nodname = temp.getNodeName();
            if (nodname.equals("commandid")) {
                menu.setCommandid(temp.getTextContent());
            }
            if (nodname.equals("title")) {
                // Only the title is passed through StringHelper.specialCharacterReplacement;
                // commandid is stored as raw text.
                menu.setTitle(StringHelper.specialCharacterReplacement(temp.getTextContent()));
            }
            if (nodname.equals("type")) {
                // An empty type becomes -1, while whitespace or other non-numeric text throws
                // NumberFormatException because it is not trimmed.
                if (!temp.getTextContent().isEmpty()) {
                    menu.setType(Integer.valueOf(temp.getTextContent()));
                } else {
                    menu.setType(-1);
                }
            }
            // Blank order or priority leaves the field at whatever the new Menu holds; otherwise
            // the untrimmed text must parse as an int.
            if (nodname.equals("order") && !temp.getTextContent().trim().isEmpty()) {
                menu.setOrder(Integer.valueOf(temp.getTextContent()));
            }
            if (nodname.equals("priority") && !temp.getTextContent().trim().isEmpty()) {
                menu.setPriority(Integer.valueOf(temp.getTextContent()));
            }
            if (nodname.equals("submenu")) {
                // Every element child of submenu becomes a menu; other nodes, such as whitespace
                // text, are skipped.
                NodeList submenus = temp.getChildNodes();
                for (int j = 0; j < submenus.getLength(); j++) {
                    if (submenus.item(j).getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    // Recursion adds the child's whole subtree before moving to the next sibling,
                    // so submenus keep document order.
                    menu.getSubmenu().add(builder(submenus.item(j)));// 递归获取子菜单
                }
            }

        }
        return menu;
    }

}
