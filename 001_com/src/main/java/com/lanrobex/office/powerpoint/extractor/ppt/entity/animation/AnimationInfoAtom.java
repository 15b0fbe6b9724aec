/*
 * Holds one 28-byte animation record body and moves it between a byte array and an output stream.
 * The parsing constructor reads each field at a fixed offset past the 8-byte header, and the
 * default constructor sets up the header for a fresh record. writeOut emits the same fields in the
 * same order, so parsing then writing reproduces the layout. The flag accessors all go through
 * getFlag and setFlag, which read and modify the single m_flags word rather than separate
 * booleans.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.ColorIndexStruct;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.AnimAfterEffect;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.AnimBuildType;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.OLEVerb;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextBuildSubEffect;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class AnimationInfoAtom
  extends RecordAtom
  implements AnimBuildType, AnimAfterEffect, TextBuildSubEffect, OLEVerb
{
  /**
   * Record type value; getRecordType and the default constructor repeat this literal, so changing
   * one without the others makes them disagree.
   */
  public static final int TYPE = 4081;
  public static final int ANIMATIONINFOATOM = 0;
  /**
   * Single-bit masks into m_flags; each is a distinct power of two, so they can be combined with
   * bitwise OR and tested independently.
   */
  public static final int fReverse = 1;
  public static final int fAutomatic = 4;
  public static final int fSound = 16;
  public static final int fStopSound = 64;
  public static final int fPlay = 256;
  public static final int fSynchronous = 1024;
  public static final int fHide = 4096;
  public static final int fAnimateBg = 16384;
  /**
   * Four bytes at body offset 0, wrapped in their own struct rather than stored as an int.
   */
  private ColorIndexStruct m_dimColor;
  private int m_flags;
  private int m_soundIdRef;
  private int m_delayTime;
  private short m_orderID;
  private short m_slideCount;
  private byte m_animBuildType;
  private byte m_animEffect;
  private byte m_animEffectDirection;
  private byte m_animAfterEffect;
  private byte m_textBuildSubEffect;
  private byte m_oleVerb;
  /**
   * Two trailing bytes kept so writeOut can reproduce them; they complete the 28-byte body.
   */
  private short m_unused;

  @Override
  public long getRecordType()
  {
    return 4081L;
  }
  

  public AnimationInfoAtom()
  {
    setOptions((short)1);
    setType((short)4081);
    // 28 is the body size without the header: 4 (dim color) + 4 + 4 + 4 + 2 + 2 + six single bytes
    // + 2.
    setLength(28);

    // Created here so writeOut has a color to write; the parsing constructor builds its own from
    // the source bytes instead.
    m_dimColor = new ColorIndexStruct();
  }

  /**
   * The header sits at start, and every body offset below is written as field offset plus 8 to
   * skip it. len is not consulted, so the caller must guarantee 36 bytes from start.
   */
  public AnimationInfoAtom(byte[] source, int start, int len)
  {
	readHeader(source, start);

	// The color is copied into its own 4-byte array so the struct is built from exactly its bytes.
	byte []dimColorData = new byte[4];
	System.arraycopy(source, start + 0  + 8, dimColorData, 0,dimColorData.length);
    m_dimColor = new ColorIndexStruct(dimColorData);
	// Multi-byte fields are little-endian; the offsets run 4, 8, 12, 16, 18 with no padding
	// between them.
	m_flags = LittleEndian.getInt(source, start + 4  + 8);
	m_soundIdRef = LittleEndian.getInt(source, start + 8  + 8);
	m_delayTime = LittleEndian.getInt(source, start + 12  + 8);
    m_orderID = LittleEndian.getShort(source, start + 16  + 8);
	m_slideCount = LittleEndian.getShort(source, start + 18  + 8);
    // Six single-byte fields at body offsets 20 through 25, kept as signed bytes.
    m_animBuildType = source[start + 20 + 8];
	m_animEffect = source[start + 21 + 8];
    m_animEffectDirection = source[start + 22 + 8];
	m_animAfterEffect = source[start + 23 + 8];
	m_textBuildSubEffect = source[start + 24 + 8];
	m_oleVerb = source[start + 25 + 8];
	m_unused = LittleEndian.getShort(source, start + 26 + 8);
  }

  public ColorIndexStruct getDimColor()
  {
	return m_dimColor;
  }

  public void setDimColor(ColorIndexStruct dimColor)
  {
	m_dimColor = dimColor;
  }

  public int getFlags()
  {
	return m_flags;
  }

  public void setFlags(int flags)
  {
	m_flags = flags;
  }

  public boolean isReverse()
  {
	return getFlag(1);
  }

  public void setReverseFlag(boolean isReverse)
  {
	setFlag(1, isReverse);
  }

  public boolean isAutomatic()
  {
	return getFlag(4);
  }

  public void setAutomaticFlag(boolean isAutomatic)
  {
	setFlag(4, isAutomatic);
  }

  public boolean hasSound()
  {
	return getFlag(16);
  }

  public void setHasSoundFlag(boolean hasSound)
  {
	setFlag(16, hasSound);
  }

  public boolean isStopSound()
  {
	return getFlag(64);
  }

  public void setStopSoundFlag(boolean isStopSound)
  {
	setFlag(64, isStopSound);
  }

  public boolean isPlay()
  {
	return getFlag(256);
  }

  public void setPlayFlag(boolean isPlay)
  {
	setFlag(256, isPlay);
  }

  public boolean isSynchronous()
  {
	return getFlag(1024);
  }

  public void setSynchronousFlag(boolean isSynchronous)
  {
	setFlag(1024, isSynchronous);
  }

  public boolean isHide()
  {
	return getFlag(4096);
  }

  public void setHideFlag(boolean isHide)
  {
	setFlag(4096, isHide);
  }

  public boolean isAnimateBg()
  {
	return getFlag(16384);
  }

  public void setAnimateBgFlag(boolean isAnimateBg)
  {
	setFlag(16384, isAnimateBg);
  }

  /**
   * True when any bit in the mask is set, so a combined mask such as fReverse | fAutomatic reports
   * true if either one is on.
   */
  public boolean getFlag(int bit)
  {
	return (getFlags() & bit) != 0;
  }
  
  /**
   * Read-modify-write on m_flags. With flags 0x5 (reverse and automatic), setFlag(4, false) clears
   * the bit by ANDing with its complement and leaves 0x1. A following setFlag(16, true) would then
   * give 0x11.
   */
  public void setFlag(int bit, boolean value)
  {
	int flags = getFlags();

	if (value)
      flags |= bit;
	else
	  flags &= ~bit;

	setFlags(flags);
  }

  public int getSoundIdRef()
  {
	return m_soundIdRef;
  }

  public void setSoundIdRef(int soundIdRef)
  {
	m_soundIdRef = soundIdRef;
  }

  public int getDelayTime()
  {
  	return m_delayTime;
  }

  public void setDelayTime(int delayTime)
  {
	m_delayTime = delayTime;
  }

  public short getOrderID()
  {
  	return m_orderID;
  }

  public void setOrderID(short orderID)
  {
	m_orderID = orderID;
  }

  public short getSlideCount()
  {
	return m_slideCount;
  }

  public void setSlideCount(short slideCount)
  {
	m_slideCount = slideCount;
  }

  public byte getAnimBuildType()
  {
	return m_animBuildType;
  }

  public void setAnimBuildType(byte animBuildType)
  {
	m_animBuildType = animBuildType;
  }

  public byte getAnimEffect()
  {
	return m_animEffect;
  }

  public void setAnimEffect(byte animEffect)
  {
	m_animEffect = animEffect;
  }

  public byte getAnimEffectDirection()
  {
	return m_animEffectDirection;
  }

  public void setAnimEffectDirection(byte animEffectDirection)
  {
	m_animEffectDirection = animEffectDirection;
  }

  public byte getAnimAfterEffect()
  {
	return m_animAfterEffect;
  }

  public void setAnimAfterEffect(byte animAfterEffect)
  {
  	m_animAfterEffect = animAfterEffect;
  }

  public byte getTextBuildSubEffect()
  {
	return m_textBuildSubEffect;
  }

  public void setTextBuildSubEffect(byte textBuildSubEffect)
  {
	m_textBuildSubEffect = textBuildSubEffect;
  }

  public byte getOleVerb()
  {
	return m_oleVerb;
  }

  public void setOleVerb(byte oleVerb)
  {
	m_oleVerb = oleVerb;
  }

  public short getUnused()
  {
	return m_unused;
  }

  public void setUnused(short unused)
  {
	m_unused = unused;
  }

  /**
   * Must match the parsing constructor field for field, in the same order and widths, or a written
   * record would not read back the same.
   */
  @Override
  public void writeOut(OutputStream out)
    throws IOException
  {
	writeOutHeader(out);
    m_dimColor.writeOut(out);
	writeLittleEndian(m_flags,out);
	writeLittleEndian(m_soundIdRef,out);
	writeLittleEndian(m_delayTime,out);
	writeLittleEndian(m_orderID,out);
	writeLittleEndian(m_slideCount,out);
    // OutputStream.write(int) writes only the low 8 bits, so each byte field takes exactly one
    // byte.
    out.write(m_animBuildType);
	out.write(m_animEffect);
    out.write(m_animEffectDirection);
	out.write(m_animAfterEffect);
	out.write(m_textBuildSubEffect);
	out.write(m_oleVerb);
	writeLittleEndian(m_unused, out);
  }
}
