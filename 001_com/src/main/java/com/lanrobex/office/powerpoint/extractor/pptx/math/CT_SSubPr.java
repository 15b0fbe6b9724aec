/*
 * Handler for a math element whose one allowed child is ctrlPr in the Office math namespace. Each
 * ctrlPr child replaces the ctrlPr field with a fresh CT_CtrlPr, which is returned so the caller
 * can fill it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SSubPr extends ElementRecord
{
    public CT_CtrlPr ctrlPr;

    public CT_SSubPr()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        // A wrong name, or a namespace that uriEqual rejects, throws an unchecked RuntimeException
        // rather than skipping the element.
        if(!"ctrlPr".equals(localName) || !uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
            throw new RuntimeException((new StringBuilder()).append("Element 'CT_SSubPr' sholdn't have child element '").append(localName).append("'!").toString());
        ctrlPr = new CT_CtrlPr();
        return (ElementRecord)(ctrlPr);
    }

    /**
     * Passes a null namespace, so whether the name is accepted depends on how uriEqual treats a
     * null URI.
     */
    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
