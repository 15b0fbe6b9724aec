package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.htmlpublish;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.WebOutput;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Record atom giving the slide range, output type and flags for one HTML publish, stored as a
 * 12-byte little-endian body after the 8-byte header.
 */
public class HTMLPublishInfoAtom extends RecordAtom implements WebOutput{
	public static final int TYPE = 6012;
	public static final int HTMLPUBLISHINFOATOM = 0;

	public long getRecordType(){
		return TYPE;
	}

	// Start / end slides
	private int m_startSlide;
	private int m_endSlide;
	private byte m_outputType;
	private byte m_flags;
	private short m_unused;
	public static final int fUseSlideRangeX = 1;
	public static final int fUseNamedShowX = 2;
	public static final int fLoadInBrowserX = 4;
	public static final int fShowSpeakerNote = 8;

	public HTMLPublishInfoAtom(){
		//Create a blank record
		setOptions((short)0);
		setType((short)TYPE);
		// 12 bytes: two ints (8), two single bytes (2) and a trailing short (2), as writeOut
		// writes them.
		setLength((short)12);
	}

	public HTMLPublishInfoAtom(byte [] source, int start, int len){
		//Grab important bits and pieces
		this.readHeader(source, start);

		// Offsets skip the 8-byte header; the source must reach start+20 or the reads throw.
		m_startSlide = LittleEndian.getInt(source, (start+0+8));
		m_endSlide = LittleEndian.getInt(source, (start+4+8));
		m_outputType = source[start+8+8];
		m_flags = source[start+9+8];
		m_unused = LittleEndian.getShort(source, (start+10+8));
	}

	public int getStartSlide(){ return m_startSlide; }
	public void setStartSlide(int startSlide){ m_startSlide = startSlide; }
	public int getEndSlide(){ return m_endSlide; }
	public void setEndSlide(int endSlide){ m_endSlide = endSlide; }
	public byte getOutputType(){ return m_outputType; }
	public void setOutputType(byte outputType){ m_outputType = outputType; }
	public byte getFlags(){ return m_flags; }
	public void setFlags(byte flags){ m_flags = flags; }

	public boolean isUseSlideRangeX(){ return getFlag(fUseSlideRangeX);}
	public void setUseSlideRangeX(boolean isUseSlideRangeX){ setFlag(fUseSlideRangeX, isUseSlideRangeX);}

	public boolean isUseNamedShowX(){ return getFlag(fUseNamedShowX);}
	public void setUseNamedShowX(boolean isUseNamedShowX){ setFlag(fUseNamedShowX, isUseNamedShowX);}

	public boolean isLoadInBrowserX(){ return getFlag(fLoadInBrowserX);}
	public void setLoadInBrowserX(boolean isLoadInBrowserX){ setFlag(fLoadInBrowserX, isLoadInBrowserX);}

	public boolean isShowSpeakerNote(){ return getFlag(fShowSpeakerNote);}
	public void setShowSpeakerNote(boolean isShowSpeakerNote){ setFlag(fShowSpeakerNote, isShowSpeakerNote);}

	/**
	 * Grabs whatever flag(s) are specified by Flag
	 *
	 * @param Flag int An int (or byte) with the other bit parts set false
	 * 					(as defined by the static int flags in this class)
	 * @return The boolean value of the flags requested (if flags are more than
	 *         one bit, then whichever flag is flipped "up" is true)
	 */
	public boolean getFlag(int Flag){
		// Any set bit in the mask gives true, so a combined mask answers "any of these", not "all
		// of these".
		int flags = (int)getFlags();
		return ((flags&Flag)!=0);
	}

	/**
	 * Sets a flag position to either false ("0") or true ("1")
	 *
	 * @param Flag int indicating which bit location to change
	 * @param setFlag boolean defining whether the bit is up (true) or not (false)
	 */
	public void setFlag(int Flag, boolean setFlag){
		byte flags = getFlags();
		if(setFlag){
			// Setting or clearing one mask keeps every other bit of m_flags.
			flags = (byte)(flags|Flag);
		}
		else{
			// Narrowing to byte discards the upper bits of ~Flag, leaving the mask's bits cleared
			// within the byte.
			flags = (byte)(flags & (~Flag));
		}
		setFlags(flags);
	}

	public short getUnused(){ return m_unused; }
	public void setUnused(short unused){ m_unused = unused; }

	public void writeOut(OutputStream out) throws IOException{
		// Writes must follow the constructor's field order so the record round-trips.
		writeOutHeader(out);

		writeLittleEndian(m_startSlide, out);
		writeLittleEndian(m_endSlide, out);
		// Only the low 8 bits of each byte are written, so values read as negative bytes are
		// restored exactly.
		out.write(m_outputType);
		out.write(m_flags);
		writeLittleEndian(m_unused, out);
	}
}
