/*
 * Holds a bookmark start marker: a required numeric id and name, plus optional placement and
 * column-range attributes. It takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Bookmark extends ElementRecord {
    /**
     * Parsed through long before widening to BigInteger, so values outside the long range throw
     * NumberFormatException.
     */
    public BigInteger id;
    public String name;
    public String displacedByCustomXml;
    public BigInteger colFirst;
    public BigInteger colLast;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        // Required: Long.parseLong(null) throws NumberFormatException when the attribute is
        // missing, for example "0" becomes BigInteger 0.
        id = BigInteger.valueOf(Long.parseLong(tmp));
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
        // Optional; remains null when absent.
        if (tmp != null) {
            displacedByCustomXml = new String(tmp);
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
        if (tmp != null) {
            // colFirst and colLast are each optional and independent, so one may be set while the
            // other is null; no check ties colFirst to colLast.
            colFirst = BigInteger.valueOf(Long.parseLong(tmp));
        }
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
        if (tmp != null) {
            colLast = BigInteger.valueOf(Long.parseLong(tmp));
        }
        // name is required and read last, so a missing id is reported before name is ever checked;
        // a missing name makes new String(null) throw NullPointerException.
        tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
        name = new String(tmp);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        // Leaf element: any child throws an unchecked exception naming it.
        throw new RuntimeException("Element 'CT_Bookmark' sholdn't have child element '" + name + "'!");
    }

}
