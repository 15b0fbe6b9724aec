/*
 * Reads and writes a fixed-size record of per-slide show settings: slide time, a sound reference,
 * transition effect direction and type, a 16-bit flag word, a speed byte and three trailing bytes.
 * The byte constructor reads the fields at fixed offsets after the 8-byte header, and writeOut
 * writes them back in the same order, so the two must change together. Every boolean accessor goes
 * through getFlag or setFlag, which test or change one bit of the shared m_flags word.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class SlideShowSlideInfoAtom extends RecordAtom
{
	public static final int SLIDESHOWSLIDEINFOATOM = 0;
	public static final int TYPE = 1017;
	/**
	 * Bit masks for m_flags, used by getFlag and setFlag. Each value is a distinct power of two,
	 * so each one selects a single bit.
	 */
	public static final int fManualAdvance = 1;
	
	public static final int fHidden = 4;
	
	public static final int fSound = 16;
	public static final int fLoopSound = 64;
	public static final int fStopSound = 256;
	public static final int fAutoAdvance = 1024;
	
	public static final int fCursorVisible = 4096;
	
	private int m_slideTime;
	private int m_soundIdRef;
	private byte m_effectDirection;
	private byte m_effectType;
	private short m_flags; private byte m_speed;
	private byte[] m_unused;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public SlideShowSlideInfoAtom()
	{
		setOptions((short)SLIDESHOWSLIDEINFOATOM);
		setType((short)TYPE);
		// 16 is the body size that writeOut produces: 4 for slide time, 4 for the sound reference,
		// 1 for direction, 1 for type, 2 for flags, 1 for speed and 3 trailing bytes.
		setLength(16);
		
		// The trailing array must exist and hold three bytes, because writeOut writes it whole and
		// the header length assumes exactly three.
		m_unused = new byte[3];
		for(int i = 0; i != m_unused.length; ++i) m_unused[i] = 0;
	}

	public SlideShowSlideInfoAtom(byte[] source, int start, int len)
	{
		readHeader(source, start);
		
		// field offsets are relative to the end of the 8-byte record header
		int pos = 0;
		// With start = 0, the fields are read from these offsets: slide time at 8, sound reference
		// at 12, direction at 16, type at 17, flags at 18, speed at 20 and trailing bytes at 21 to
		// 23. The source array must hold 24 bytes from start, because the len argument is not
		// consulted here.
		m_slideTime = LittleEndian.getInt(source, start + pos + 8);
		pos += 4;
		m_soundIdRef = LittleEndian.getInt(source, start + pos + 8);
		pos += 4;
		m_effectDirection = source[start + pos + 8];
		pos += 1;
		m_effectType = source[start + pos + 8];
		pos += 1;
		m_flags = LittleEndian.getShort(source, start + pos + 8);
		pos += 2;
		m_speed = source[start + pos + 8];
		pos += 1;
		m_unused = new byte[3];
		System.arraycopy(source, start + pos + 8, m_unused, 0, m_unused.length);
	}
	
	public int getSlideTime()
	{
		return m_slideTime;
	}
	
	public void setSlideTime(int slideTime)
	{
		m_slideTime = slideTime;
	}
	
	public int getSoundIdRef()
	{
		return m_soundIdRef;
	}
	
	public void setSoundIdRef(int soundIdRef)
	{
		m_soundIdRef = soundIdRef;
	}
	
	public byte getEffectDirection()
	{
		return m_effectDirection;
	}
	
	public void setEffectDirection(byte effectDirection)
	{
		m_effectDirection = effectDirection;
	}
	
	public byte getEffectType()
	{
		return m_effectType;
	}
	
	public void setEffectType(byte effectType)
	{
		m_effectType = effectType;
	}
	
	public short getFlags()
	{
		return m_flags;
	}
	
	public void setFlags(short flags)
	{
		m_flags = flags;
	}
	
	public boolean isManualAdvance()
	{
		return getFlag(fManualAdvance);
	}
	
	public void setManualAdvanceFlag(boolean isManualAdvance)
	{
		setFlag(fManualAdvance, isManualAdvance);
	}
	
	public boolean isHidden()
	{
		return getFlag(fHidden);
	}
	
	public void setHiddenFlag(boolean isHidden)
	{
		setFlag(fHidden, isHidden);
	}
	
	public boolean isSound()
	{
		return getFlag(fSound);
	}
	
	public void setSoundFlag(boolean isSound)
	{
		setFlag(fSound, isSound);
	}
	
	public boolean isLoopSound()
	{
		return getFlag(fLoopSound);
	}
	
	public void setLoopSoundFlag(boolean isLoopSound)
	{
		setFlag(fLoopSound, isLoopSound);
	}
	
	public boolean isStopSound()
	{
		return getFlag(fStopSound);
	}
	
	public void setStopSoundFlag(boolean isStopSound)
	{
		setFlag(fStopSound, isStopSound);
	}
	
	public boolean isAutoAdvance()
	{
		return getFlag(fAutoAdvance);
	}
	
	public void setAutoAdvanceFlag(boolean isAutoAdvance)
	{
		setFlag(fAutoAdvance, isAutoAdvance);
	}
	
	public boolean isCursorVisible()
	{
		return getFlag(fCursorVisible);
	}
	
	public void setCursorVisible(boolean isCursorVisible)
	{
		setFlag(fCursorVisible, isCursorVisible);
	}
	
	public boolean getFlag(int bit)
	{
		// True when any bit of the mask is set. For example, flags 0x0404 give isHidden true
		// (0x0404 & 4 = 4) and isManualAdvance false (0x0404 & 1 = 0).
		return (getFlags() & bit) != 0;
	}
	
	public void setFlag(int bit, boolean value)
	{
		// Reads, changes and stores the whole word, so other bits are kept. For example, flags
		// 0x0001 with setFlag(fHidden, true) become 0x0005, and setting it back to false returns
		// 0x0001.
		short flags = getFlags();
		if(value)
			flags |= bit;
		else
			flags &= ~bit;
		setFlags(flags);
	}
	
	public byte getSpeed()
	{
		return m_speed;
	}
	
	public void setSpeed(byte speed)
	{
		m_speed = speed;
	}
	
	/**
	 * Returns the stored array itself, so changes made by a caller reach writeOut.
	 */
	public byte[] getUnused()
	{
		return m_unused;
	}
	
	public void setUnused(byte[] unused)
	{
		m_unused = unused;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The header is written from the stored length and is not recomputed. An array passed to
		// setUnused that is not three bytes long would make the body disagree with the 16 set in
		// the constructor.
		writeOutHeader(out);
		
		writeLittleEndian(m_slideTime, out);
		writeLittleEndian(m_soundIdRef, out);
		out.write(m_effectDirection);
		out.write(m_effectType);
		writeLittleEndian(m_flags, out);
		out.write(m_speed);
		out.write(m_unused);
	}
}
