/*
 * Leaf record keeping the optional val attribute as text. val stays null when the attribute is
 * absent, and any child element raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_VMerge extends ElementRecord {

    public String val;

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'CT_VMerge' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // This null check makes val optional here, whereas several sibling records read val
        // without one.
        if (valStr != null) {
            this.val = new String(valStr);
        }

    }

}
