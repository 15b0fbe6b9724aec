package com.lanrobex.office.OOXML;

/**
 * The bytes that the OOXML writers put out for the XML header and the common names and values.
 */
public final class OOXMLStrings {

	private OOXMLStrings() {
	}

	/**
	 * getBytes() with no charset uses the platform default; these strings are ASCII, so UTF-8 and
	 * ASCII-based defaults give the same bytes.
	 */
	public static final byte[] XMLHEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes();
	public static final byte[] CRLF = "\r\n".getBytes();
	public static final byte[] COLON = ":".getBytes();
	public static final byte[] XMLNS = "xmlns".getBytes();
	public static final byte[] VAL = "val".getBytes();
	/**
	 * The same array as VAL, not a copy; changing one changes the other.
	 */
	public static final byte[] XMLB_val = VAL;
	public static final byte[] XMLB_id = "id".getBytes();
	public static final byte[] ON = "true".getBytes();
	public static final byte[] OFF = "false".getBytes();

	public static final byte[] XMLB_Relationships = "Relationships".getBytes();
	public static final byte[] XMLB_Relationship = "Relationship".getBytes();
	public static final byte[] XMLB_Id = "Id".getBytes();
	public static final byte[] XMLB_Type = "Type".getBytes();
	public static final byte[] XMLB_Target = "Target".getBytes();
	public static final byte[] XMLB_TargetMode = "TargetMode".getBytes();
}
