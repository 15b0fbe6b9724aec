/*
 * Holds the parsed attributes and children of an embedded OLE object element: setAttributes reads
 * followColorScheme, and getHandlerWithSetMember builds the record for extLst, the one child it
 * accepts.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OleObjectEmbed extends ElementRecord {
    public String followColorScheme;
    public CT_ExtensionList extLst;

    public CT_OleObjectEmbed(){
        // This default holds when the element has no followColorScheme attribute, because
        // setAttributes only overwrites it when the value is non-null.
        this.followColorScheme = "none";
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String attrVal = attributes.getValue( "followColorScheme" );
        if ( attrVal != null )
            this.followColorScheme = new String( attrVal );
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("extLst".equals(localName)) {
            this.extLst = new CT_ExtensionList();
            return this.extLst;
        } else {
            throw new RuntimeException("Element \'CT_OleObjectEmbed\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
