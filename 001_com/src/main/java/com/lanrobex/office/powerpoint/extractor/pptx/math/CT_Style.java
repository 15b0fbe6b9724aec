/*
 * Leaf handler that reads the optional math-namespace val attribute into val and refuses all child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Style extends ElementRecord
{
    public String val;

    public CT_Style()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
        // Only an attribute qualified with the math namespace URI is found; a plain val without
        // that namespace yields null.
        String p = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        // On null the field keeps its previous value rather than being cleared.
        if(p != null)
        {
            val = new String(p);
        }
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        throw new RuntimeException((new StringBuilder()).append("Element 'CT_Style' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
