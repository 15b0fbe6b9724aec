/*
 * Parses a tag made of a CString name followed by a BinaryTagDataBlob. Each part's fillFields
 * returns the bytes it consumed, and that count moves the offset on to the next part. Either the
 * parsing constructor or fillFields can populate the fields; only fillFields reports the total
 * consumed.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;

public class UnknownBinaryTag {

	private CString m_tagNameAtom;
	private BinaryTagDataBlob m_tagData;

	public UnknownBinaryTag(byte[] source, int start, int len) {

		int offset = start;

		m_tagNameAtom = new CString();
		// The name's consumed length decides where the data blob begins.
		int tagNameAtomLen = m_tagNameAtom.fillFields(source, offset);
		offset += tagNameAtomLen;

		m_tagData = new BinaryTagDataBlob();
		int tagDataLen = m_tagData.fillFields(source, offset);
		offset += tagDataLen;
	}

	/**
	 * Both fields stay null until fillFields or the setters assign them.
	 */
	public UnknownBinaryTag() {

	}

	/**
	 * Returns the name length plus the data length, so a caller can step past this tag to the next
	 * item in source.
	 */
	public int fillFields(byte[] source, int start) {
		int bytesRead = 0;

		int offset = start;

		m_tagNameAtom = new CString();
		int tagNameAtomLen = m_tagNameAtom.fillFields(source, offset);
		offset += tagNameAtomLen;
		bytesRead += tagNameAtomLen;

		m_tagData = new BinaryTagDataBlob();
		// The blob is parsed starting right after the name's bytes.
		int tagDataLen = m_tagData.fillFields(source, offset);
		offset += tagDataLen;

		bytesRead += tagDataLen;

		return bytesRead;

	}

	public CString getTagNameAtom() {
		return m_tagNameAtom;
	}

	public void setTagNameAtom(CString tagNameAtom) {
		m_tagNameAtom = tagNameAtom;
	}

	public BinaryTagDataBlob getTagData() {
		return m_tagData;
	}

	public void setTagData(BinaryTagDataBlob tagData) {
		m_tagData = tagData;
	}
}
