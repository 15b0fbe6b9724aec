/*
 * Records whether a slide transition passes through black, read from the thruBlk attribute; the
 * element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OptionalBlackTransition extends ElementRecord {
    public boolean thruBlk;

    public CT_OptionalBlackTransition(){
        thruBlk = false;
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String attrVal = attributes.getValue( "thruBlk" );
        if ( attrVal != null )
            this.thruBlk = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        // No child is accepted: every child name ends in a RuntimeException thrown to the caller.
        throw new RuntimeException("Element \'CT_OptionalBlackTransition\' sholdn\'t have child element \'" + localName + "\'!");
    }
}
