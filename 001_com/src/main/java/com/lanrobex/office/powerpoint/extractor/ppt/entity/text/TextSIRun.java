package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A run: a 32-bit count followed by one TextSIException describing it.
 */
public class TextSIRun {
	/// <summary>
	/// count
	/// </summary>
	private int m_count;
	
	/// <summary>
	/// TextSIException
	/// </summary>
	private TextSIException m_textSIException;
	
	/// <summary>
	/// Constructs a TextSIRun record with no fields set
	/// </summary>
	public TextSIRun(){
		m_count = 0;
		m_textSIException = new TextSIException();
	}
	
	/// <summary>
	/// Constructs a TextSIRun record with the given values
	/// </summary>
	/// <param name="count">count</param>
	/// <param name="textSIException">TextSIException</param>
	public TextSIRun(int count, TextSIException textSIException){
		this.m_count = count;
		this.m_textSIException = textSIException;
	}
	
	/// <summary>
	/// Constructs a TextSIRun record corresponding to the given
	/// array
	/// </summary>
	public TextSIRun(byte[] source, int start, int len){
		// The len argument is not consulted; the exception's mask decides how much is read.
		int offset = start;
		m_count = LittleEndian.getInt(source, offset);
		offset += 4;
		m_textSIException = new TextSIException();
		m_textSIException.fillFields(source, offset);
	}
	
	/// <summary>
	/// Fill the fields of the record based on the contents of the byte
	/// array
	/// </summary>
	public int fillFields(byte[] source, int start){
		// Returns 4 plus the bytes the exception consumed. Example: a mask of 7 gives 4 + 10 = 14.
		int bytesRead = 0;
		int offset = start;
		m_count = LittleEndian.getInt(source, offset);
		offset += 4;
		bytesRead += 4;
		m_textSIException = new TextSIException();
		bytesRead += m_textSIException.fillFields(source, offset);		
		return bytesRead;
	}
	
	/// <summary>
	/// Get the count
	/// </summary>
	public int getCount(){
		return m_count;
	}
	
	/// <summary>
	/// Set the count
	/// </summary>
	public void setCount(int count){
		this.m_count = count;
	}
	
	/// <summary>
	/// Get the TextSIException
	/// </summary>
	public TextSIException getTextSIException(){
		return m_textSIException;
	}
	
	/// <summary>
	/// Set the TextSIException
	/// </summary>
	public void setTextSIException(TextSIException textSIException){
		this.m_textSIException = textSIException;				
	}
	
	/// <summary>
	/// Writes this record back to an outputstream that is passed to it
	/// </summary>
	/// <param name="out">the output stream to write to</param>
	/// <exception cref="IOException">asks java to take care of the IO exceptions we skipped</exception>
	public void writeOut(OutputStream out) throws IOException{
		LittleEndian.putInt(m_count, out);
		// The exception must be non-null. The no-argument constructor supplies an empty one, but
		// the two-argument constructor and the setter take whatever they are given.
		m_textSIException.writeOut(out);
	}
}
