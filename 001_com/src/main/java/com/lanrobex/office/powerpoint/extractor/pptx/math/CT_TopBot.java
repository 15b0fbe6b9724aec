/*
 * Leaf handler whose only data is the math-namespace val attribute, copied into val; it accepts no
 * child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TopBot extends ElementRecord
{

    public String val;

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
        String p = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        // The attribute must be present: a missing val makes p null, and new String(p) then throws
        // NullPointerException.
        val = new String(p);
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        throw new RuntimeException((new StringBuilder()).append("Element 'CT_TopBot' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
