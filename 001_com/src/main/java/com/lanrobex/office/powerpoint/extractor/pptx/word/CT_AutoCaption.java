/*
 * Holds one automatic caption entry, a name paired with a caption, both taken from attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AutoCaption extends ElementRecord {
    public String name;
    public String caption;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
        // Both attributes are required; a missing one makes new String(null) throw
        // NullPointerException.
        name = new String(tmp);
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "caption");
        caption = new String(tmp);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        // Leaf element: any child name throws.
        throw new RuntimeException("Element 'CT_AutoCaption' sholdn't have child element '" + name + "'!");
    }

}
