package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Record type 4009: an 8-byte header followed by a single TextSIException.
 */
public class TextSIExceptionAtom extends RecordAtom
{
	public static final int TEXTSIEXCEPTIONATOM = 0;
	public static final int TYPE = 4009;
	@Override
	public long getRecordType() {
		return TextSIExceptionAtom.TYPE;
	}

	/// <summary>
	/// Any text special info
	/// </summary>
	private TextSIException m_textSIException;
	
	
	/// <summary>
	/// Constructs a TextSIExceptionAtom with its header
	/// </summary>
	public TextSIExceptionAtom(){
		this.setOptions((short)TEXTSIEXCEPTIONATOM);
		this.setType((short)TextSIExceptionAtom.TYPE);
		// A default value for TextSIException
		m_textSIException = new TextSIException();
		m_textSIException.setAltTxLCID((short)1033);
		m_textSIException.setSpellInfo(new SpellingFlags((short)0x0002));
		m_textSIException.setTxLCID((short)2052);
		// Mask 7 is fSpell|fLang|fAltLang. It replaces the bits the setters above just set, so any
		// flag they added beyond these three would be lost.
		m_textSIException.setMasks(7);
	}

	/// <summary>
	/// Constructs a TextSIExceptionAtom from the given array
	/// </summary>
	/// <param name="source">byte array to source from</param>
	/// <param name="start">start</param>
	/// <param name="len">length</param>
	public TextSIExceptionAtom(byte[] source, int start, int len){
		this.readHeader(source, start);
		// Skips the 8-byte header; the mask alone decides how far parsing reads.
		m_textSIException = new TextSIException(source, start + 8, this.getLength());
	}	

	/// <summary>
	/// TextSIException
	/// </summary>
	public TextSIException getTextSIException(){
		return m_textSIException;
	}

	public void setTextSIException(TextSIException textSIException){
		this.m_textSIException = textSIException;
	}

	/// <summary>
	/// Writes this record back to an outputstream that is passed to it
	/// </summary>
	/// <param name="out">the output stream to write to</param>
	/// <exception cref="IOException">asks java to take care of the IO exceptions we skipped</exception>
	@Override
	public void writeOut(OutputStream out) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndian.putShort(this.getOptions(), baos);
		LittleEndian.putShort(this.getType(), baos);
		// Four zero bytes hold the length slot, which is filled once the body size is known.
		byte[] buf = new byte[4];
		baos.write(buf);
		m_textSIException.writeOut(baos);
		byte[] toWrite = baos.toByteArray();
		// The length excludes the 8-byte header.
		LittleEndian.putInt(toWrite, 4, toWrite.length-8);
	
		out.write(toWrite);
	}
}
