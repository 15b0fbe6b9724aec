/*
 * Handler that keeps no data: setAttributes reads nothing, and every child element, in any
 * namespace, triggers a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_String extends ElementRecord
{

    public ST_String()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        // The message names the element type and the child's local name only; the namespace is not
        // included.
        throw new RuntimeException((new StringBuilder()).append("Element 'ST_String' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
