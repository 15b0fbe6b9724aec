/*
 * Reads the required val attribute as an int and throws a RuntimeException on any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextSpacingPoint extends ElementRecord {
    public int val;
    
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // A missing val passes null to Integer.parseInt and throws NumberFormatException, as does
        // text outside int range such as "3000000000".
        this.val = Integer.parseInt(attributes.getValue("val"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element 'CT_TextSpacingPoint' sholdn't have child element '" + localName + "'!");
    }
}
