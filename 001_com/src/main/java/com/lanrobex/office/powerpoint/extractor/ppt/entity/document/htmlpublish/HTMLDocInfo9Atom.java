package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.htmlpublish;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.WebFrameColors;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.WebOutput;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.WebScreenSize;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Record atom holding HTML publish settings for the whole document, stored as a 16-byte
 * little-endian body after the 8-byte record header.
 */
public class HTMLDocInfo9Atom extends RecordAtom implements WebFrameColors, WebScreenSize, WebOutput{
	public static final int TYPE = 6011;
	public static final int HTMLDOCINFO9ATOM = 0;

	public long getRecordType(){
		return TYPE;
	}

	// General Document information
	private int m_unused1;
	private int m_encoding;
	private short m_frameColorType;
	private byte m_screenSize;
	private byte m_unused2;
	private byte m_outputType;
	private byte m_flags;
	private short m_unused3;
	public static final int fShowFrame = 1;
	public static final int fResizeGraphics = 2;
	public static final int fOrganizeInFolder = 4;
	public static final int fUseLongFileNames = 8;
	public static final int fRelyOnVML = 0x10;
	public static final int fAllowPNG = 0x20;
	public static final int fShowSlideAnimation = 0x40;

	public HTMLDocInfo9Atom(){
		//Create a blank record
		setOptions((short)0);
		setType((short)TYPE);
		// Body length is 16: two ints (8), a short (2), four bytes (4) and a trailing short (2),
		// matching what writeOut emits.
		setLength((short)16);
	}

	public HTMLDocInfo9Atom(byte [] source, int start, int len){
		//Grab important bits and pieces
		this.readHeader(source, start);

		// Every offset adds 8 to skip the record header read above; the source array must hold at
		// least start+24 bytes or indexing throws.
		m_unused1 = LittleEndian.getInt(source, (start+0+8));
		m_encoding = LittleEndian.getInt(source, (start+4+8));
		m_frameColorType = LittleEndian.getShort(source, (start+8+8));
		// Single-byte fields are copied raw, so values above 127 come back negative through the
		// byte getters.
		m_screenSize = source[start+10+8];
		m_unused2 = source[start+11+8];
		m_outputType = source[start+12+8];
		m_flags = source[start+13+8];
		// Offset 14 plus the 2-byte short ends exactly at body byte 16.
		m_unused3 = LittleEndian.getShort(source, (start+14+8));
	}

	public int getUnused1(){ return m_unused1; }
	public void setUnused1(int unused1){ m_unused1 = unused1; }
	public int getEncoding(){ return m_encoding; }
	public void setEncoding(int encoding){ m_encoding = encoding; }
	public short getFrameColorType(){ return m_frameColorType; }
	public void setFrameColorType(short frameColorType){ m_frameColorType = frameColorType; }
	public byte getScreenSize(){ return m_screenSize; }
	public void setScreenSize(byte screenSize){ m_screenSize = screenSize; }
	public byte getUnused2(){ return m_unused2; }
	public void setUnused2(byte unused2){ m_unused2 = unused2; }
	public byte getOutputType(){ return m_outputType; }
	public void setOutputType(byte outputType){ m_outputType = outputType; }
	public byte getFlags(){ return m_flags; }
	public void setFlags(byte flags){ m_flags = flags; }

	/**
	 * Each flag is one bit of m_flags; the masks stay below 0x80, so the byte cast in setFlag
	 * never sign-extends a mask bit.
	 */
	public boolean isShowFrame(){ return getFlag(fShowFrame);}
	public void setShowFrame(boolean isShowFrame){ setFlag(fShowFrame, isShowFrame);}

	public boolean isResizeGraphics(){ return getFlag(fResizeGraphics);}
	public void setResizeGraphics(boolean isResizeGraphics){ setFlag(fResizeGraphics, isResizeGraphics);}

	public boolean isOrganizeInFolder(){ return getFlag(fOrganizeInFolder);}
	public void setOrganizeInFolder(boolean isOrganizeInFolder){ setFlag(fOrganizeInFolder, isOrganizeInFolder);}

	public boolean isUseLongFileNames(){ return getFlag(fUseLongFileNames);}
	public void setUseLongFileNames(boolean isUseLongFileNames){ setFlag(fUseLongFileNames, isUseLongFileNames);}

	public boolean isRelyOnVML(){ return getFlag(fRelyOnVML);}
	public void setRelyOnVML(boolean isRelyOnVML){ setFlag(fRelyOnVML, isRelyOnVML);}

	public boolean isAllowPNG(){ return getFlag(fAllowPNG);}
	public void setAllowPNG(boolean isAllowPNG){ setFlag(fAllowPNG, isAllowPNG);}

	public boolean isShowSlideAnimation(){ return getFlag(fShowSlideAnimation);}
	public void setShowSlideAnimation(boolean isShowSlideAnimation){ setFlag(fShowSlideAnimation, isShowSlideAnimation);}

	/**
	 * Grabs whatever flag(s) are specified by Flag
	 *
	 * @param Flag int An int (or byte) with the other bit parts set false
	 * 					(as defined by the static int flags in this class)
	 * @return The boolean value of the flags requested (if flags are more than
	 *         one bit, then whichever flag is flipped "up" is true)
	 */
	public boolean getFlag(int Flag){
		int flags = (int)getFlags();
		// A mask with several bits set returns true if any one of them is set, not only when all
		// are.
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
			// Only the bits in Flag change; the rest of m_flags is kept, so toggling one option
			// leaves the others as they were.
			flags = (byte)(flags|Flag);
		}
		else{
			// The complement clears just the masked bits; narrowing to byte drops the higher bits
			// of ~Flag.
			flags = (byte)(flags & (~Flag));
		}
		setFlags(flags);
	}

	public short getUnused3(){ return m_unused3; }
	public void setUnused3(short unused3){ m_unused3 = unused3; }

	public void writeOut(OutputStream out) throws IOException{
		// Field order here must match the constructor's read order byte for byte, or a written
		// record will not parse back the same.
		writeOutHeader(out);

		writeLittleEndian(m_unused1, out);
		writeLittleEndian(m_encoding, out);
		writeLittleEndian(m_frameColorType, out);
		// OutputStream.write(int) keeps only the low 8 bits, so a negative byte is written back
		// unchanged.
		out.write(m_screenSize);
		out.write(m_unused2);
		out.write(m_outputType);
		out.write(m_flags);
		writeLittleEndian(m_unused3, out);
	}
}
