package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This structure specifies paragraph and character property data.
 */
public class MasterTextPropRun
{

	/**
	 * Contains the number of characters that this style/indent level pair represents.
	 */
	private int m_count;


	/**
	 * Specifies the indent level of style for this run of text.
	 */
	private short m_indentLevel;


	public MasterTextPropRun()
	{
		
	}


	 public MasterTextPropRun(int count, short indentLevel)
	 {
		 m_count = count;
		 m_indentLevel = indentLevel;
	 }

	 /**
	  * @return the m_count
	  */
	 public int getCount() {
	 	return m_count;
	 }

	 /**
	  * @param count the m_count to set
	  */
	 public void setCount(int count) {
	 	this.m_count = count;
	 }

	 /**
	  * @return the m_indentLevel
	  */
	 public int getIndentLevel() {
	 	return m_indentLevel;
	 }

	 /**
	  * @param indentLevel the m_indentLevel to set
	  */
	 public void setIndentLevel(short indentLevel) {
	 	this.m_indentLevel = indentLevel;
	 }
	 
	 /**
	  * Writes the 6-byte layout read by MasterTextPropAtom: 4-byte count then 2-byte indent level,
	  * little-endian.
	  */
	 public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_count, out);
		LittleEndian.putShort(m_indentLevel, out);
	 }
}
