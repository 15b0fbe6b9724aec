/*
 * Holds the attributes of a bookmark range marker that has a numeric id and optional placement and
 * column range, but no name; it takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BookmarkRange extends ElementRecord {
    /**
     * Kept as BigInteger but parsed via long, so ids larger than Long.MAX_VALUE throw
     * NumberFormatException.
     */
    public BigInteger id;
    public String displacedByCustomXml;
    public BigInteger colFirst;
    public BigInteger colLast;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        // The id is required: a missing attribute makes Long.parseLong(null) throw
        // NumberFormatException. For example "12" gives BigInteger 12.
        id = BigInteger.valueOf(Long.parseLong(tmp));
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
        if (tmp != null) {
            // Optional; left null when not present.
            displacedByCustomXml = new String(tmp);
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
        if (tmp != null) {
            // Column bounds are optional and parsed separately; either may be null, and their
            // order is not checked.
            colFirst = BigInteger.valueOf(Long.parseLong(tmp));
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
        if (tmp != null) {
            colLast = BigInteger.valueOf(Long.parseLong(tmp));
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        // Any nested element is rejected with an unchecked exception.
        throw new RuntimeException("Element 'CT_BookmarkRange' sholdn't have child element '" + name + "'!");
    }

}
