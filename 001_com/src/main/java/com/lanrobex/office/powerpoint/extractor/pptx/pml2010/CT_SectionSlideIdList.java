/*
 * Gathers the slide id entries for a section: each sldId child adds a new
 * CT_SectionSlideIdListEntry to sldId in the order read and returns it so its id attribute can be
 * set.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SectionSlideIdList extends ElementRecord {
    // Child Elements
    public List<CT_SectionSlideIdListEntry> sldId;

    public CT_SectionSlideIdList() {
        // Starting with an empty list means a section with no sldId children yields a list of size
        // zero rather than null.
        sldId = new ArrayList<CT_SectionSlideIdListEntry>();
    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        if("sldId".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_SectionSlideIdListEntry tmp = new CT_SectionSlideIdListEntry();
            sldId.add(tmp);
            return tmp;
        }
        else{
            throw new RuntimeException("Element 'CT_SectionSlideIdList' sholdn't have child element '"+ localName +"'!");
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null ,localName);
    }
}
