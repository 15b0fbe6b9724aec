/*
 * Records a tracked change to paragraph-mark run properties. It keeps the id, author and optional
 * date from the attributes, and reads the earlier property set from its single rPr child into a
 * CT_ParaRPrOriginal.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ParaRPrChange extends ElementRecord {
    public String author;

    public BigInteger id;

    public Date date;

    public CT_ParaRPrOriginal rPr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

        String s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        // id has no null check, so a missing id makes Long.parseLong throw NumberFormatException;
        // values beyond the long range fail the same way even though the field is a BigInteger.
        this.id = java.math.BigInteger.valueOf(Long.parseLong(s));

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
        // author is also required: if it is absent, the String constructor throws
        // NullPointerException. Because id is read first, a missing id is reported before a
        // missing author.
        this.author = new String(s);

        s = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
        if (s != null) {
            this.date = DateTimeType.parseDateTime(s);
        }

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String tagName) {
        ElementRecord record = null;
        if ("rPr".equals(tagName)) {
            rPr = new CT_ParaRPrOriginal();
            record = rPr;

        }
        else {
            throw new RuntimeException("Element 'CT_ParaRPrChange' sholdn't have child element '" + tagName + "'!");
        }
        return record;
    }

    public CT_ParaRPrChange() {
    }

}
