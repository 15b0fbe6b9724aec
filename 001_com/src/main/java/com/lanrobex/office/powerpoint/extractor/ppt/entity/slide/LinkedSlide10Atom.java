package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The <code>LinkedSlide10Atom</code> initialized in compliance with [MS-PPT] document.
 * @see
 * <pre>
 * <b>Binary Extruding Model:</b>
 * {@link LinkedSlide10Atom RecordAtom}
 * </pre>
 * <p><b>[MS-PPT] instance fields declaration:</b>
 * <ul>
 * <li>public static final int {@link LinkedSlide10Atom#LINKEDSLIDE10ATOM LINKEDSLIDE10ATOM}</li>
 * </ul>
 * 
 */
public class LinkedSlide10Atom extends RecordAtom{
	
	/** Instance for this kind atom instance. */
	public static final int LINKEDSLIDE10ATOM = 0;
	
	/** atom type number. */
	public static final int TYPE = 12007;
	
	/**
	 * linkedSlideIdRef (4 bytes): An unsigned integer that specifies the id of the slide that this linked slide is
	 * associated with.
	 * 
	 */
	private int m_linkedSlideIdRef;
	/**
	 * cLinkedShapes (4 bytes): An unsigned integer that specifies the number of linked shapes for the
	 * linkedSlideIdRef.
	 * 
	 */
	private int m_cLinkedShapes;
	
	@Override
	public long getRecordType(){
		return TYPE;
	}

	/**
	 * Blank constructor for this kind atom.
	 */
	public LinkedSlide10Atom(){
		
		/** initialize blank header. */
		setOptions((short) 0x0);
		setType((short) TYPE);
		// The body is two 4-byte integers: linkedSlideIdRef at body offset 0 and cLinkedShapes at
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
	public LinkedSlide10Atom(final byte[] source, final int start, final int len) {
		
		/** parse atom header. */
		readHeader(source, start);
		
		/** parse linkedSlideIdRef value. */
		m_linkedSlideIdRef = LittleEndian.getInt(source, start + 0 + 8);
		
		/** parse cLinkedShapes value. */
		m_cLinkedShapes = LittleEndian.getInt(source, start + 4 + 8);
	}

	/**
	 * @return the linkedSlideIdRef
	 */
	public int getLinkedSlideIdRef() {
		return m_linkedSlideIdRef;
	}

	/**
	 * @param linkedSlideIdRef the linkedSlideIdRef to set
	 */
	public void setLinkedSlideIdRef(int linkedSlideIdRef) {
		this.m_linkedSlideIdRef = linkedSlideIdRef;
	}

	/**
	 * @return the cLinkedShapes
	 */
	public int getCLinkedShapes() {
		return m_cLinkedShapes;
	}

	/**
	 * @param cLinkedShapes the cLinkedShapes to set
	 */
	public void setCLinkedShapes(int cLinkedShapes) {
		this.m_cLinkedShapes = cLinkedShapes;
	}

	@Override
	public void writeOut(final OutputStream out) throws IOException {
		writeOutHeader(out);
		// Both values are unsigned in the format but held as Java int, so values above 0x7FFFFFFF
		// read as negative here; they are still written back bit for bit.
		writeLittleEndian(m_linkedSlideIdRef, out);
		writeLittleEndian(m_cLinkedShapes, out);
	}
}
