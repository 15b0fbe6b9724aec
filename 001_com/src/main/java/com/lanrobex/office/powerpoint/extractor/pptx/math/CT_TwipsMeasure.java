/*
 * Leaf handler that parses the math-namespace val attribute into a long and allows no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TwipsMeasure extends ElementRecord
{
    public long val;

    public CT_TwipsMeasure()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
        String p = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        // Long.parseLong accepts only a plain decimal integer with an optional sign. For example,
        // "360" gives 360, while a missing attribute, a unit suffix or a fraction throws
        // NumberFormatException.
        val = Long.parseLong(p);
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        throw new RuntimeException((new StringBuilder()).append("Element 'CT_TwipsMeasure' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
