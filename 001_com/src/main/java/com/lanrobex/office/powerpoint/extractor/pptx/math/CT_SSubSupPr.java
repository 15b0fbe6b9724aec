/*
 * Property handler that accepts two children in the math namespace: alnScr, stored as a CT_OnOff,
 * and ctrlPr, stored as a CT_CtrlPr. Each match creates a new object, keeps it in its field and
 * returns it as the handler for that child's content.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SSubSupPr extends ElementRecord
{
    public CT_OnOff alnScr;
    public CT_CtrlPr ctrlPr;

    public CT_SSubSupPr()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        ElementRecord er = null;
        // Names are compared exactly and case-sensitively, and a second alnScr replaces the first
        // object.
        if("alnScr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            alnScr = new CT_OnOff();
            er = (ElementRecord)alnScr;
        } else
        if("ctrlPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", namespaceUri))
        {
            ctrlPr = new CT_CtrlPr();
            er = (ElementRecord)ctrlPr;
        } else
        {
            // Any other child throws RuntimeException, with a message naming this element and the
            // child's local name.
            throw new RuntimeException((new StringBuilder()).append("Element 'CT_SSubSupPr' sholdn't have child element '").append(localName).append("'!").toString());
        }
        return er;
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }
}
