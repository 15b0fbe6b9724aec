/*
 * Collects the schema children of a schema library element into a list in document order; the
 * element itself contributes no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.schemaLibrary;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SchemaLibrary extends ElementRecord {
    public List<CT_Schema> schema;

    public CT_SchemaLibrary() {
        // Starting with an empty list means callers never see null here, even for an empty
        // library.
        schema = new ArrayList<CT_Schema>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        ElementRecord record;
        // Each schema child is added to the list before it is returned, so it is linked in before
        // it is filled. Other names throw.
        if ("schema".equals(name)) {
            CT_Schema tmp = new CT_Schema();
            schema.add(tmp);
            record = tmp;
        } else {
            throw new RuntimeException("Element 'CT_SchemaLibrary' sholdn't have child element '" + name + "'!");
        }
        return record;
    }

}
