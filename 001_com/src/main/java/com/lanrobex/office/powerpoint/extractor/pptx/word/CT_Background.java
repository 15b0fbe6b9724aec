/*
 * Captures a background's color settings as optional attributes; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Background extends ElementRecord {
    public String color;
    public String themeColor;
    /**
     * Tint and shade keep the attribute text as bytes, not a parsed number.
     */
    public byte[] themeTint;
    public byte[] themeShade;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
        if (tmp != null) {
            color = new String(tmp);
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
        if (tmp != null) {
            themeColor = new String(tmp);
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
        if (tmp != null) {
            // getBytes uses the platform default charset, so for example "BF" becomes the two
            // bytes 0x42 0x46 on an ASCII-compatible default. Absent attributes leave the array
            // null.
            themeTint = new String(tmp).getBytes();
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
        if (tmp != null) {
            themeShade = new String(tmp).getBytes();
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        throw new RuntimeException("Element 'CT_Background' sholdn't have child element '" + name + "'!");
    }

}
