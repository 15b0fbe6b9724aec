/*
 * Records the relationship link and optional extension list of an audio file element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AudioFile extends ElementRecord {
    public String link;
    public CT_OfficeArtExtensionList extLst;

    public CT_AudioFile() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        // The link is read by namespace URI and local name, so whatever prefix the document binds
        // to the relationships namespace still matches.
        String valStr = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
        link = new String(valStr);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        // extLst is the only child accepted; any other name throws.
        if ("extLst".equals(qName)) {
            extLst = new CT_OfficeArtExtensionList();
            return extLst;
        }
        throw new RuntimeException("Element 'CT_AudioFile' sholdn't have child element '" + qName + "'!");
    }
}
