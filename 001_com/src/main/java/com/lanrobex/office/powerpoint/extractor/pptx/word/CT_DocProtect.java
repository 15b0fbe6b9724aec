/*
 * Captures document protection settings from one element's attributes: editing and formatting
 * restrictions, enforcement, cryptographic provider and algorithm identifiers, spin count, hash
 * and salt. Every attribute is read from the WordprocessingML namespace and is optional, and the
 * element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocProtect extends ElementRecord {
	public String edit;
	public String formatting;
	public String enforcement;
	public String cryptProviderType;
	public String cryptAlgorithmClass;
	public String cryptAlgorithmType;
	/**
	 * Numeric attributes become BigInteger by way of Long.parseLong, which limits them to the long
	 * range.
	 */
	public BigInteger cryptAlgorithmSid;
	public BigInteger cryptSpinCount;
	public String cryptProvider;
	/**
	 * Byte-array fields hold the bytes of the attribute text as produced by String.getBytes in the
	 * platform default charset; no other conversion is applied.
	 */
	public byte[] algIdExt;
	public String algIdExtSource;
	public byte[] cryptProviderTypeExt;
	public String cryptProviderTypeExtSource;
	public byte[] hash;
	public byte[] salt;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// Each attribute is checked for null and its field left null when absent, so a caller must
		// treat every field as possibly missing.
		String temp;
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "edit");
		if(temp != null) {
			edit = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "formatting");
		if(temp != null) {
			formatting = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "enforcement");
		if(temp != null) {
			enforcement = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderType");
		if(temp != null) {
			cryptProviderType = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmClass");
		if(temp != null) {
			cryptAlgorithmClass = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmType");
		if(temp != null) {
			cryptAlgorithmType = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmSid");
		// cryptAlgorithmSid="4" yields BigInteger 4; a non-decimal value or one beyond
		// Long.MAX_VALUE throws NumberFormatException out of setAttributes.
		if(temp != null) {
			cryptAlgorithmSid = BigInteger.valueOf(Long.parseLong(temp));
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptSpinCount");
		if(temp != null) {
			cryptSpinCount = BigInteger.valueOf(Long.parseLong(temp));
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProvider");
		if(temp != null) {
			cryptProvider = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExt");
		if(temp != null) {
			// For algIdExt="AB" the field becomes the bytes of the characters 'A' and 'B', not a
			// number parsed from the text.
			algIdExt = new String(temp).getBytes();
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExtSource");
		if(temp != null) {
			algIdExtSource = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExt");
		if(temp != null) {
			cryptProviderTypeExt = new String(temp).getBytes();
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExtSource");
		if(temp != null) {
			cryptProviderTypeExtSource = new String(temp);
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hash");
		if(temp != null) {
			hash = new String(temp).getBytes();
		}
		temp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "salt");
		if(temp != null) {
			salt = new String(temp).getBytes();
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		throw new RuntimeException("Element 'CT_DocProtect' sholdn't have child element '" + childElementName +"'!");
	}
}
