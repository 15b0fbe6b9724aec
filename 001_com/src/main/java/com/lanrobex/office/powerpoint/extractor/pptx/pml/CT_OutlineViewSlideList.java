/*
 * Collects the slide entries of the outline view in document order, one CT_OutlineViewSlideEntry
 * for each sld child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OutlineViewSlideList extends ElementRecord {
    public List<CT_OutlineViewSlideEntry> sld;

    public CT_OutlineViewSlideList(){
        // The list starts empty, so entries can be added at once; a list with no sld children
        // stays empty rather than null.
        sld = new ArrayList<CT_OutlineViewSlideEntry>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("sld".equals(localName)) {
            CT_OutlineViewSlideEntry tmp = new CT_OutlineViewSlideEntry();
            // The entry is added to the list before it is returned, so entries keep the order in
            // which the sld elements arrive.
            this.sld.add(tmp);
            return tmp;
        } else {
            throw new RuntimeException("Element \'CT_OutlineViewSlideList\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
