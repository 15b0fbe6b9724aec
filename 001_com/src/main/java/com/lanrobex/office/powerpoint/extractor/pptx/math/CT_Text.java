/*
 * Holds the text content of a math text element together with its xml:space attribute, and rejects
 * child elements. Text arrives through setValue, which joins successive pieces onto value.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Text extends ElementRecord
    implements BaseType
{
    public String space;
    public String value;

    public CT_Text()
    {
    }

    public void setAttributes(Attributes attributes)
            throws SAXException
    {
        // The lookup uses the XML namespace URI, so this matches the xml:space attribute.
        String p = attributes.getValue("http://www.w3.org/XML/1998/namespace", "space");
        if(p != null)
        {
            space = new String(p);
        }
    }

    public ElementRecord getHandlerWithSetMember(String namespaceUri, String localName)
    {
        throw new RuntimeException((new StringBuilder()).append("Element 'CT_Text' sholdn't have child element '").append(localName).append("'!").toString());
    }

    public ElementRecord getHandlerWithSetMember(String localName)
    {
        return getHandlerWithSetMember(null, localName);
    }

    public void setValue(String value)
    {
        // The first call stores the string as is, and later calls append to it: "x+" followed by
        // "1" gives "x+1". A null first piece leaves value null, so the next call starts fresh.
        this.value = this.value == null ? value : (new StringBuilder()).append(this.value).append(value).toString();
    }
}
