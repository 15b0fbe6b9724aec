/*
 * Handler that copies one attribute value into the unnamed field during setAttributes and rejects
 * every child element with RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_StringType extends ElementRecord
{
    public String unnamed;

    public ST_StringType()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
        String p = attributes.getValue("", "");
        // If getValue returns null, new String(p) throws NullPointerException, so the attribute
        // must be present for setAttributes to succeed.
        unnamed = new String(p);
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        throw new RuntimeException((new StringBuilder()).append("Element 'ST_StringType' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
