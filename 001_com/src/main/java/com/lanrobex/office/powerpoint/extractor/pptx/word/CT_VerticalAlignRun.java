/*
 * Leaf record that keeps the val attribute as text and rejects every child element with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_VerticalAlignRun extends ElementRecord {

    public String val;

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'CT_VerticalAlignRun' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // val is read without a null check, so a missing attribute makes the String constructor
        // throw NullPointerException inside setAttributes.
        this.val = new String(valStr);

    }

}
