package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The <code>LinkedShape10Atom</code> initialized in compliance with [MS-PPT] document.
 * @see
 * <pre>
 * <b>Binary Extruding Model:</b>
 * {@link LinkedShape10Atom RecordAtom}
 * </pre>
 * <p><b>[MS-PPT] instance fields declaration:</b>
 * <ul>
 * <li>public static final int {@link LinkedShape10Atom#LINKEDSHAPE10ATOM LINKEDSHAPE10ATOM}</li>
 * </ul>
 * 
 */
public class LinkedShape10Atom extends RecordAtom{
	
	/** Instance for this kind atom instance. */
	public static final int LINKEDSHAPE10ATOM = 0;
	
	/** atom type number. */
	public static final int TYPE = 12006;
	
	/**
	 * Id reference of the shape.
	 * 
	 */
	private int m_shapeIdRef;
	/**
	 * Id reference of the linked shape.
	 * 
	 */
	private int m_linkedShapeIdRef;
	
	@Override
	public long getRecordType(){
		return TYPE;
	}

	/**
	 * Blank constructor for this kind atom.
	 */
	public LinkedShape10Atom(){
		
		/** initialize blank header */
		setOptions((short) 0x0);
		setType((short) TYPE);
		// The body is two 4-byte integers: shapeIdRef at body offset 0 and linkedShapeIdRef at
		// offset 4, which gives 8 bytes.
		setLength(8);
	}
	
	/**
	 * Instance constructor for this kind atom.
	 * 
	 * @param source
	 * 		A byte array contains data need to parse.
	 * @param start
	 * 		Start index of the byte array.
	 * @param len
	 * 		Length for the block need to parse.
	 */
	public LinkedShape10Atom(final byte[] source, final int start, final int len) {
		
		/** read atom header. */
		readHeader(source, start);
		
		/** parse shapeIdRef value. */
		m_shapeIdRef = LittleEndian.getInt(source, start + 0 + 8);
		
		/** parse linkedShapeIdRef value. */
		m_linkedShapeIdRef = LittleEndian.getInt(source, start + 4 + 8);
	}

	/**
	 * @return the shapeIdRef
	 */
	public int getShapeIdRef() {
		return m_shapeIdRef;
	}

	/**
	 * @param shapeIdRef the shapeIdRef to set
	 */
	public void setShapeIdRef(int shapeIdRef) {
		this.m_shapeIdRef = shapeIdRef;
	}

	/**
	 * @return the linkedShapeIdRef
	 */
	public int getLinkedShapeIdRef() {
		return m_linkedShapeIdRef;
	}

	/**
	 * @param linkedShapeIdRef the linkedShapeIdRef to set
	 */
	public void setLinkedShapeIdRef(int linkedShapeIdRef) {
		this.m_linkedShapeIdRef = linkedShapeIdRef;
	}

	@Override
	public void writeOut(final OutputStream out) throws IOException {
		writeOutHeader(out);
		// The write order must match the read order, shapeIdRef first and then linkedShapeIdRef.
		writeLittleEndian(m_shapeIdRef, out);
		writeLittleEndian(m_linkedShapeIdRef, out);
	}
}
