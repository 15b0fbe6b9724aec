/*
 * Leaf handler that reads the math-namespace val attribute as a long; any child element throws
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_UnSignedInteger extends ElementRecord
{
    public long val;

    public CT_UnSignedInteger()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
        String p = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        // Any value in long range is stored as parsed, negatives included: "7" gives 7 and "-1"
        // gives -1. A missing or non-numeric value throws NumberFormatException.
        val = Long.parseLong(p);
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        throw new RuntimeException((new StringBuilder()).append("Element 'CT_UnSignedInteger' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
