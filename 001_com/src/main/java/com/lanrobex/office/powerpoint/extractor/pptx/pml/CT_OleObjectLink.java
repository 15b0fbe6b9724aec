/*
 * Captures a linked OLE object element's updateAutomatic flag and its optional extLst child; the
 * flag stays false unless an attribute says otherwise.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OleObjectLink extends ElementRecord {
    public boolean updateAutomatic;
    public CT_ExtensionList extLst;

    public CT_OleObjectLink(){
        updateAutomatic = false;
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String attrVal = attributes.getValue( "updateAutomatic" );
        // Accepts "true" in any letter case, or "1"; any other value, such as "0" or "yes", leaves
        // the flag false rather than failing.
        if ( attrVal != null )
            this.updateAutomatic = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("extLst".equals(localName)) {
            this.extLst = new CT_ExtensionList();
            return this.extLst;
        } else {
            throw new RuntimeException("Element \'CT_OleObjectLink\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
