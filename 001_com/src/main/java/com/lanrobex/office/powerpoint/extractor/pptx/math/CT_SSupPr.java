/*
 * Property handler whose one allowed child is ctrlPr in the math namespace. A match replaces the
 * ctrlPr field with a new CT_CtrlPr and returns it as the handler, and the element's attributes
 * are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SSupPr extends ElementRecord
{
    public CT_CtrlPr ctrlPr;

    public CT_SSupPr()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        // Either a wrong local name or a rejected namespace is enough to throw RuntimeException.
        if(!"ctrlPr".equals(localName) || !uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
            throw new RuntimeException((new StringBuilder()).append("Element 'CT_SSupPr' sholdn't have child element '").append(localName).append("'!").toString());
        ctrlPr = new CT_CtrlPr();
        return (ElementRecord)(ctrlPr);
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
