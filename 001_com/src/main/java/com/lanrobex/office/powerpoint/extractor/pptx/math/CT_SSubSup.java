/*
 * Builds the handler tree for a math element with one property child and three argument children:
 * e, sub and sup. The parser calls getHandlerWithSetMember once per child name. That method
 * creates the matching object, stores it in its field and returns it, so the child's own content
 * is parsed into that object. setAttributes reads nothing from the element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SSubSup extends ElementRecord
{
    public CT_SSubSupPr sSubSupPr;
    public CT_OMathArg e;
    public CT_OMathArg sub;
    public CT_OMathArg sup;

    public CT_SSubSup()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        ElementRecord er = null;
        // Each branch overwrites its field, so a repeated child name keeps only the last
        // occurrence, and a child that never appears leaves its field null.
        if("sSubSupPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            sSubSupPr = new CT_SSubSupPr();
            er = (ElementRecord)sSubSupPr;
        } else
        if("e".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            e = new CT_OMathArg();
            er = (ElementRecord)e;
        } else
        if("sub".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            sub = new CT_OMathArg();
            er = (ElementRecord)sub;
        } else
        if("sup".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            sup = new CT_OMathArg();
            er = (ElementRecord)sup;
        } else
        {
            // Unknown names throw RuntimeException, so er is never returned as null.
            throw new RuntimeException((new StringBuilder()).append("Element 'CT_SSubSup' sholdn't have child element '").append(localName).append("'!").toString());
        }
        return er;
    }

    /**
     * Passes a null namespace and leaves the namespace decision to uriEqual.
     */
    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
