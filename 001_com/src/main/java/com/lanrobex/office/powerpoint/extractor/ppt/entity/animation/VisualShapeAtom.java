/*
 * Holds an animation element reference as five little-endian ints that follow the 8-byte record
 * header, giving a 20-byte body. The byte-array constructor reads the header and then the ints at
 * offsets 8 to 24 from start, and writeOut writes the header followed by the same ints in the same
 * order, so a parsed record writes back the same layout. The no-arg constructor sets type 11003
 * and length 20 so that a newly built record has a header matching its body. The id getter and
 * setter pairs all share the single m_idRef field.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ElementType;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeVisualElement;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 *@description VisualShapeAtom是TimeData依赖的一种Record,用于常规shape,图表shape,声音shape的动画设置
 */
public class VisualShapeAtom extends RecordAtom implements TimeVisualElement,ElementType{
	private int m_elemType;
	private int m_refType;
	private int m_idRef; //必须指定动画对象shape的shapeid
	private int m_data1;
	private int m_data2;
	public static final int VISUALSHAPEGENERALATOM = 0x0;
	public static final int VISUALSHAPECHARTELEMENTATOM = 0x0;
	public static final int VISUALSOUNDATOM = 0x0;
	public static final int TYPE = 11003;
	
	public long getRecordType() {
		return 11003L;
	}

	public VisualShapeAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// 20 is the body size in bytes: five 4-byte ints.
		setLength(20);
	}

	public VisualShapeAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// Each offset adds 8 to skip the header read by readHeader, so the five fields sit at body
		// offsets 0, 4, 8, 12 and 16.
		m_elemType = LittleEndian.getInt(source, start+0+8);
		m_refType = LittleEndian.getInt(source, start+4+8);
		m_idRef = LittleEndian.getInt(source, start+8+8);
		m_data1 = LittleEndian.getInt(source, start+12+8);
		m_data2 = LittleEndian.getInt(source, start+16+8);
	}

	public int getElemType() {
		return m_elemType;
	}

	public void setElemType(int type) {
		m_elemType = type;
	}

	public int getRefType() {
		return m_refType;
	}

	public void setRefType(int type) {
		m_refType = type;
	}

	public int getIdRef() {
		return m_idRef;
	}
	
	/**
	 * Returns the same m_idRef as getIdRef and getShapeIdRef, so a sound id and a shape id cannot
	 * both be held at once.
	 */
	public int getSoundIdRef(){
		return m_idRef;
	}
	
	public int getShapeIdRef(){
		return m_idRef;
	}
	
	public void setIdRef(int idRef) {
		m_idRef = idRef;
	}
	
	/**
	 * Overwrites the value that setIdRef and setShapeIdRef also write.
	 */
	public void setSoundIdRef(int idRef){
		m_idRef = idRef;
	}
	
	public void setShapeIdRef(int idRef){
		m_idRef = idRef;
	}

	public int getData1() {
		return m_data1;
	}

	public void setData1(int data) {
		m_data1 = data;
	}

	public int getData2() {
		return m_data2;
	}

	public void setData2(int data) {
		m_data2 = data;
	}

	
	
	public void writeOut(OutputStream out) throws IOException {
		// The write order must match the read order in the byte-array constructor, or a written
		// record would be parsed with its fields swapped.
		writeOutHeader(out);
		writeLittleEndian(m_elemType, out);
		writeLittleEndian(m_refType, out);
		writeLittleEndian(m_idRef, out);
		writeLittleEndian(m_data1, out);
		writeLittleEndian(m_data2, out);
	}
}
