/*
 * Leaf handler that parses the math-namespace val attribute into a BigInteger and allows no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SpacingRule extends ElementRecord
{
    public BigInteger val;

    public CT_SpacingRule()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
        String p = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        // Parsing goes through Long.parseLong, so the text must fit a signed long. For example,
        // "4" becomes 4, while absent, non-numeric or out-of-range text throws
        // NumberFormatException.
        val = BigInteger.valueOf(Long.parseLong(p));
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        throw new RuntimeException((new StringBuilder()).append("Element 'CT_SpacingRule' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
