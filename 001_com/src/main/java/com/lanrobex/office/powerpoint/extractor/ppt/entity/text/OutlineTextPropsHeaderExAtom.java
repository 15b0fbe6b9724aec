/*
 * Models a fixed 8-byte record body that holds a slide reference and a text type, both
 * little-endian ints. The parsing constructor reads them just past the 8-byte header at start.
 * writeOut emits the header and then the same two ints in the same order, so a parsed record
 * writes its body back unchanged.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class OutlineTextPropsHeaderExAtom extends RecordAtom implements
		TextType {

	public static final int TYPE = 4015;


	private int m_slideIdRef;
	private int m_txType;


    public long getRecordType(){
        return TYPE;
    }

    public OutlineTextPropsHeaderExAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// The body is the two 4-byte ints that writeOut emits after the header.
		setLength(8);
	}

    /**
     * Stores the outline index in the header's instance field, not in the body.
     */
    public void setOutlineIndex(int outlineIndex){
        setInstance(outlineIndex);
    }

    public OutlineTextPropsHeaderExAtom(byte[] source, int start, int len) {
		int offset;
		readHeader(source, start);
		offset = 0 + 8;
		m_slideIdRef = LittleEndian.getInt(source, start + offset);
		offset += 4;
		m_txType = LittleEndian.getInt(source, start + offset);
	}

	
	
	public int getSlideIdRef() {
		return m_slideIdRef;
	}

	public void setSlideIdRef(int slideIdRef) {
		this.m_slideIdRef = slideIdRef;
	}

	public int getTxType() {
		return m_txType;
	}

	public void setTxType(int txType) {
		this.m_txType = txType;
	}

	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_slideIdRef, out);
		writeLittleEndian(m_txType, out);

	}

}
