/*
 * Builds one section record during SAX parsing: setAttributes copies name and id when they are
 * present, and getHandlerWithSetMember creates the matching child record, stores it in its field
 * and returns it so the parser can keep filling that child. Any other child raises a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Section extends ElementRecord {
    // Attributes
    public String name;
    public String id;

    // Child Elements
    public CT_SectionSlideIdList sldIdLst;
    public CT_ExtensionList extLst;

    /**
     * Both attributes and both children stay null until parsing supplies them.
     */
    public CT_Section() {

    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
        String value;
        value = atts.getValue("", "name"); if (value != null) {
            name = new String(value);
        }
        value = atts.getValue("", "id"); if (value != null) {
            id = new String(value);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        // Each match replaces the field, so a repeated sldIdLst or extLst keeps only the last one
        // read.
        if("sldIdLst".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            sldIdLst = new CT_SectionSlideIdList();
            return sldIdLst;
        }
        else if("extLst".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            extLst = new CT_ExtensionList();
            return extLst;
        }
        else{
            throw new RuntimeException("Element 'CT_Section' sholdn't have child element '"+ localName +"'!");
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null ,localName);
    }
}
