/*
 * Reads the write-protection settings of one element from its attributes. Most are kept as text,
 * two counts are parsed as whole numbers into BigInteger, and four values are stored as bytes of
 * their text. Every attribute has a null check, so an absent one leaves its field null. The
 * element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WriteProtection extends ElementRecord {

    public String recommended;
    public String cryptProviderType;
    public String cryptAlgorithmClass;
    public String cryptAlgorithmType;
    /**
     * Both BigInteger fields are limited to the long range because they are parsed through
     * Long.parseLong.
     */
    public BigInteger cryptAlgorithmSid;
    public BigInteger cryptSpinCount;
    public String cryptProvider;
    public byte[] algIdExt;
    public String algIdExtSource;
    public byte[] cryptProviderTypeExt;
    public String cryptProviderTypeExtSource;
    public byte[] hash;
    public byte[] salt;

    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        throw new RuntimeException("Element 'CT_WriteProtection' sholdn't have child element '" + memberName + "'!");

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
        // Fields are filled in the order shown. If a later parse throws, the fields set before it
        // keep their values and the rest stay unset.
        String valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "recommended");
        if (valStr != null) {
            this.recommended = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderType");
        if (valStr != null) {
            this.cryptProviderType = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmClass");
        if (valStr != null) {
            this.cryptAlgorithmClass = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmType");
        if (valStr != null) {
            this.cryptAlgorithmType = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmSid");
        if (valStr != null) {
            // "100000" becomes BigInteger 100000. Non-digit text, or a number beyond
            // Long.MAX_VALUE, throws an unchecked NumberFormatException that stops setAttributes
            // at this point.
            this.cryptAlgorithmSid = BigInteger.valueOf(Long.parseLong(valStr));
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptSpinCount");
        if (valStr != null) {
            this.cryptSpinCount = BigInteger.valueOf(Long.parseLong(valStr));
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProvider");
        if (valStr != null) {
            this.cryptProvider = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExt");
        if (valStr != null) {
            // Stores the default-charset bytes of the attribute text itself. For ASCII text, "A1"
            // yields a two-byte array. cryptProviderTypeExt below is handled the same way.
            this.algIdExt = new String(valStr).getBytes();
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExtSource");
        if (valStr != null) {
            this.algIdExtSource = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExt");
        if (valStr != null) {
            this.cryptProviderTypeExt = new String(valStr).getBytes();
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExtSource");
        if (valStr != null) {
            this.cryptProviderTypeExtSource = new String(valStr);
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hash");
        if (valStr != null) {
            // hash and salt also hold the bytes of the text as written, so the array length equals
            // the character count for ASCII input.
            this.hash = new String(valStr).getBytes();
        }
        valStr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "salt");
        if (valStr != null) {
            this.salt = new String(valStr).getBytes();
        }

    }

}
