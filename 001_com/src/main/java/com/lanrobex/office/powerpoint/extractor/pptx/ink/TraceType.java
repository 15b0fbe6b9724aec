package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Inline ink trace information
 */
public class TraceType extends ElementRecord implements BaseType {
	// The id member.
	public String id;;
	// The type member.
	public String type;;
	// The continuation member.
	public String continuation;;
	// The priorRef member.
	public String priorRef;;
	// The contextRef member.
	public String contextRef;;
	// The brushRef member.
	public String brushRef;;
	// The duration member.
	public BigInteger duration;;
	// The timeOffset member.
	public float timeOffset;;
	// Accumulated text content of the element.
	public String value;;
	
	/**
	 * Attribute defaults applied before parsing; setAttributes overwrites them only when the
	 * attribute is present, so a trace without type or continuation stays "penDown" and "begin".
	 */
	public TraceType(){
		type = "penDown";
		continuation = "begin";
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp;
		// check id
		if ((temp = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id")) != null) {
			// The id is read from the XML namespace, so a plain unprefixed "id" attribute is not
			// picked up.
			this.id = new String(temp);
		}
		// check type
		if ((temp = attributes.getValue("", "type")) != null) {
			this.type = new String(temp);
		}
		// check continuation
		if ((temp = attributes.getValue("", "continuation")) != null) {
			this.continuation = new String(temp);
		}
		// check priorRef
		if ((temp = attributes.getValue("", "priorRef")) != null) {
			this.priorRef = new String(temp);
		}
		// check contextRef
		if ((temp = attributes.getValue("", "contextRef")) != null) {
			this.contextRef = new String(temp);
		}
		// check brushRef
		if ((temp = attributes.getValue("", "brushRef")) != null) {
			this.brushRef = new String(temp);
		}
		// check duration
		if ((temp = attributes.getValue("", "duration")) != null) {
			// Duration goes through Long.parseLong, so a value outside the long range or with
			// non-digits throws NumberFormatException instead of producing a larger BigInteger.
			this.duration = BigInteger.valueOf(Long.parseLong(temp));
		}
		// check timeOffset
		if ((temp = attributes.getValue("", "timeOffset")) != null) {
			// Left at 0 when the attribute is absent, since a float field cannot be null.
			this.timeOffset = Float.parseFloat(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		// A trace holds only text content; any child element stops the parse with this exception.
		throw new RuntimeException("Element 'TraceType' sholdn't have child element '" + local + "'!");
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

	@Override
	public void setValue(String str) {
		// Character data may arrive in several SAX chunks, so each chunk is appended; for example
		// "10 20," then " 30 40" gives "10 20, 30 40".
		this.value = this.value != null ? this.value + str : str;
	}

}
