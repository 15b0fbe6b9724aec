/*
 * Leaf record that stores only the val attribute, as raw bytes, and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_UcharHexNumber extends ElementRecord {

    public byte[] val;

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'CT_UcharHexNumber' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // There is no null check, so a missing val makes the String constructor throw
        // NullPointerException. getBytes uses the platform default charset, so text "1F" becomes
        // two bytes, one per character.
        this.val = new String(valStr).getBytes();
    }

}
