/*
 * Reads the attributes of an InkML table element used by a mapping, and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TableType extends ElementRecord {
    public String id;

    /**
     * The defaults "absolute" and "linear" apply whenever the matching attribute is missing, so
     * these two fields hold a value after parsing; only id can stay null.
     */
    public String apply = "absolute";

    public String interpolation = "linear";

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String str = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
        if (str != null) {
            this.id = new String(str);
        }
        str = attributes.getValue("", "apply");
        if (str != null) {
            this.apply = new String(str);
        }
        str = attributes.getValue("", "interpolation");
        if (str != null) {
            this.interpolation = new String(str);
        }
    }

    /**
     * Any child, whatever its namespace, throws a RuntimeException.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        throw new RuntimeException("Element 'TableType' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
