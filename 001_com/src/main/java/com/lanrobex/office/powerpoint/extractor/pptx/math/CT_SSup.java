/*
 * Handler for a math element with a property child, sSupPr, and two argument children, e and sup,
 * each parsed into a CT_OMathArg. Every recognised child name yields a new object that is stored
 * in its field and returned for the parser to fill. setAttributes ignores the element's
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SSup extends ElementRecord
{
    public CT_SSupPr sSupPr;
    public CT_OMathArg e;
    public CT_OMathArg sup;

    public CT_SSup()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        ElementRecord er = null;
        // The checks run in order and stop at the first match. Only name and namespace decide the
        // branch, so children may come in any order, and missing ones leave their fields null.
        if("sSupPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            sSupPr = new CT_SSupPr();
            er = (ElementRecord)sSupPr;
        } else
        if("e".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            e = new CT_OMathArg();
            er = (ElementRecord)e;
        } else
        if("sup".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            sup = new CT_OMathArg();
            er = (ElementRecord)sup;
        } else
        {
            throw new RuntimeException((new StringBuilder()).append("Element 'CT_SSup' sholdn't have child element '").append(localName).append("'!").toString());
        }
        return er;
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
