package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.TmsfTimeStruct;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExCDAudioAtom is the atom record that describes a CD audio file embedded
 * within a presentation.
 */
public class ExCDAudioAtom extends RecordAtom	
{
	//#region Variables
		public static final int TYPE = 4114;
	// Field descriptions
	  /**
	   * This represents the starting point of the CD audio track in TMSF format<br/>
	   * (read from the first 4 bytes after the header)
	   */
	   
	  private TmsfTimeStruct m_start;
	  /**
	   * This represents the ending point of the CD audio track in TMSF format<br/>
	   * (read from the next 4 bytes)
	   */
	   
	  private TmsfTimeStruct m_end;
	//#endregion

	public static final int EXCDAUDIOATOM = 0;
	public long getRecordType() { return TYPE; }

	/**
	 * This is the default constructor.  It is used to create a new record.
	 */
	public ExCDAudioAtom()
	{
		setOptions((short)0x0000);
		setType((short)TYPE);
		// The payload is two 4-byte TMSF structs, so the length is 8.
		setLength(8);
            m_start = new TmsfTimeStruct(); //0
            m_end = new TmsfTimeStruct();
	}

	/**
	 * This constructor builds the object from it's parts.
	 * @param source    the byte array to read the data from.
	 * @param startIndex    the location in the byte array to start from.
	 * @param recordSize    the size of the data.
	 */
	public ExCDAudioAtom(byte[] source, int startIndex, int recordSize) {
		// Grab the header
		readHeader(source, startIndex);

		// Grab the rest of the data
		byte[] start = new byte[4];
		byte[] end = new byte[4];

		// Offset 8 skips the record header. The start struct is at bytes 8 to 11 and the end
		// struct at bytes 12 to 15.
		System.arraycopy(source, startIndex + 0 + 8, start, 0, 4);
		System.arraycopy(source, startIndex + 4 + 8, end, 0, 4);

            m_start = new TmsfTimeStruct(start); //0
            m_end = new TmsfTimeStruct(end);
	}

    /**
	 * The starting point of the CD audio track in TMSF format.
	 */
	 
    public TmsfTimeStruct getStart()
    {
        return m_start;
    }

    /**
	 * The starting point of the CD audio track in TMSF format.
	 */
    public void setStart(TmsfTimeStruct start)
    {
        m_start = start;
    }

    /**
	 * The ending point of the CD audio track in TMSF format.
	 */
    public TmsfTimeStruct getEnd()
    {
        return m_end;
    }

    /**
	 * The ending point of the CD audio track in TMSF format.
	 */
    public void setEnd(TmsfTimeStruct end)
    {
        m_end = end;
    }


	/**
	 * Write the contents of the record back.
	 * 
	 * @param out The output stream to write to.
	 * @throws IOException If there is a problem while writing
	 */
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
            // Each field goes out through OutputStream.write(int), which keeps only the low 8
            // bits, so each TMSF part is one byte. Together with the end struct that gives the 8
            // bytes set as the length.
            out.write(m_start.getTrack());
            out.write(m_start.getMinute());
            out.write(m_start.getSecond());
            out.write(m_start.getFrame());

            out.write(m_end.getTrack());
            out.write(m_end.getMinute());
            out.write(m_end.getSecond());
            out.write(m_end.getFrame());
	}
}
