/*
 * Keeps the direction of an orientation-based slide transition, read from the dir attribute and
 * defaulting to "horz"; it accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OrientationTransition extends ElementRecord {
    public String dir;

    public CT_OrientationTransition(){
        dir = "horz";
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String attrVal = attributes.getValue( "dir" );
        // The value is stored as given, with no check against a fixed set, so any text present
        // replaces the default.
        if ( attrVal != null )
            this.dir = new String( attrVal );
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element \'CT_OrientationTransition\' sholdn\'t have child element \'" + localName + "\'!");
    }
}
