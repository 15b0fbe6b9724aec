/*
 * Stores underline settings read from one element's attributes: val, color and themeColor as text,
 * and themeTint and themeShade as bytes of their text. Each attribute is optional, and an absent
 * one leaves its field null. No child elements are accepted.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Underline extends ElementRecord {

    public String val;
    public String color;
    public String themeColor;
    public byte[] themeTint;
    public byte[] themeShade;

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'CT_Underline' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        // All five lookups use the same WordprocessingML namespace URI. An attribute that lacks
        // that namespace is not found, and its field stays null.
        String valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if (valStr != null) {
            this.val = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
        if (valStr != null) {
            this.color = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
        if (valStr != null) {
            this.themeColor = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
        if (valStr != null) {
            // getBytes encodes the characters of the text with the default charset, so "80" is
            // stored as two bytes rather than as one value.
            this.themeTint = new String(valStr).getBytes();
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
        if (valStr != null) {
            this.themeShade = new String(valStr).getBytes();
        }

    }

}
