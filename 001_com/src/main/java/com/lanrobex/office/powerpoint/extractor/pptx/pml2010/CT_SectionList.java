/*
 * Collects section records in document order: each section child gets a fresh CT_Section, which is
 * appended to the list and handed back to the parser to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SectionList extends ElementRecord {
    // Child Elements
    public List<CT_Section> section;

    public CT_SectionList() {
        // Created eagerly so callers see an empty list, not null, when no section children occur.
        section = new ArrayList<CT_Section>();
    }

    @Override
    public void setAttributes(Attributes atts) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        if("section".equals(localName) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri)){
            CT_Section tmp = new CT_Section();
            section.add(tmp);
            return tmp;
        }
        else{
            // Any child that fails the name and namespace test above ends parsing with this
            // exception.
            throw new RuntimeException("Element 'CT_SectionList' sholdn't have child element '"+ localName +"'!");
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null ,localName);
    }
}
