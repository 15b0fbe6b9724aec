/*
 * Leaf handler that keeps the math-namespace val attribute as a string and accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Script extends ElementRecord
{
    public String val;

    public CT_Script()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
        // The lookup uses namespace URI plus local name, so a val attribute with no namespace is
        // not matched here.
        String p = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        // When val is absent, the field is left unchanged instead of being set to null.
        if(p != null)
        {
            val = new String(p);
        }
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        throw new RuntimeException((new StringBuilder()).append("Element 'CT_Script' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
