/*
 * Reads one slide entry of the outline view, holding its relationship id and whether it is
 * collapsed; it has no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OutlineViewSlideEntry extends ElementRecord {
    public String id;
    public boolean collapse;

    public CT_OutlineViewSlideEntry(){
        collapse = false;
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // The id is looked up by namespace URI and local name, so it must sit in the relationships
        // namespace; there is no null check, so a missing id makes new String throw a
        // NullPointerException.
        String attrVal = attributes.getValue( "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id" );
        this.id = new String( attrVal );
        attrVal = attributes.getValue( "collapse" );
        if ( attrVal != null )
            this.collapse = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        throw new RuntimeException("Element \'CT_OutlineViewSlideEntry\' sholdn\'t have child element \'" + localName + "\'!");
    }
}
