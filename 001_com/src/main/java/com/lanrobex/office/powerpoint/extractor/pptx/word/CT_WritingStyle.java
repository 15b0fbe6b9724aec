package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WritingStyle extends ElementRecord {

    public String lang;
    public BigInteger vendorID;
    public BigInteger dllVersion;
    public String nlCheck;
    public String checkStyle;
    public String appName;

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'CT_WritingStyle' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        String valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lang");
        this.lang = new String(valStr);
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vendorID");
        // "1033" becomes BigInteger 1033. Values beyond the long range or containing non-digits
        // throw NumberFormatException.
        this.vendorID = BigInteger.valueOf(Long.parseLong(valStr));
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dllVersion");
        this.dllVersion = BigInteger.valueOf(Long.parseLong(valStr));
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "nlCheck");
        if (valStr != null) {
            this.nlCheck = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "checkStyle");
        this.checkStyle = new String(valStr);
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "appName");
        this.appName = new String(valStr);

    }

}
