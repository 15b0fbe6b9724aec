package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExControlAtom is the atom record that references the Slide Persist
 * Object for the slide on which this control is installed.
 * A control may be installed on multiple slides, so multiple ExControlAtom
 * records may be referencing the same control.
 */
public class ExControlAtom extends RecordAtom	
{
	//#region Variables
		public static final int TYPE = 4091;
	// Field descriptions
	  /**
	   * This references the Slide Persist Object for the slide
	   * on which this control is installed.<br/>
	   * (read from the first 4 bytes after the header)
	   */
	   
	  private int m_slideIdRef;
	//#endregion

	public static final int EXCONTROLATOM = 0;
	public long getRecordType() { return TYPE; }

	/**
	 * This is the default constructor.  It is used to create a new record.
	 */
	public ExControlAtom()
	{
		setOptions((short)0x0000);
		setType((short)TYPE);
		// The payload is a single 4-byte little-endian int.
		setLength(4);
            m_slideIdRef = 0; //0
	}

	/**
	 * This constructor builds the object from it's parts.
	 * @param source    the byte array to read the data from.
	 * @param startIndex    the location in the byte array to start from.
	 * @param recordSize    the size of the data.
	 */
	public ExControlAtom(byte[] source, int startIndex, int recordSize) {
		// Grab the header
		readHeader(source, startIndex);

		// Grab the rest of the data
            m_slideIdRef = LittleEndian.getInt(source, startIndex + 0 + 8); //0
	}

    /**
	 * This references the Slide Persist Object for the slide
	 * on which this control is installed.
	 */
	 
    public int getSlideIdRef()
    {
        return m_slideIdRef;
    }

    /**
	 * This references the Slide Persist Object for the slide
	 * on which this control is installed.
	 */
    public void setSlideIdRef(int slideIdRef)
    {
        m_slideIdRef = slideIdRef;
    }


	/**
	 * Write the contents of the record back.
	 * 
	 * @param out The output stream to write to.
	 * @throws IOException If there is a problem while writing
	 */
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
            // The int goes out little-endian to match how the reading constructor decodes it at
            // offset 8.
            writeLittleEndian(m_slideIdRef, out);
	}
}
