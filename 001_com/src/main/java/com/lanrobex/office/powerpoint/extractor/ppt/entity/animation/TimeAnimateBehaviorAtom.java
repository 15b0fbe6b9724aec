package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeAnimateBehaviorValueType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 3.6 TimeAnimateBehaviorAtom Atom
 *
 * The TimeAnimateBehaviorAtom record specifies a specific animation instance.
 *
 */
public class TimeAnimateBehaviorAtom extends RecordAtom implements TimeAnimateBehaviorValueType
  {
  //The record header for the TimeAnimateBehaviorAtom record:
  // 0x0, 0x0, 0xF134, and rec_len.
  public static final int TYPE = 0xF134;

  //The record header for the TimeAnimateBehaviorAtom record:
  //  0x0, 0x0, 0xF134, and rec_len.
  public static final int TIMEANIMATEBEHAVIORATOM = 0x0000;

  /** The m_calc mode.
   * A calcmode that specifies values for a new property type.
   */
  private int m_calcMode;

  /** The m_flags. Flags  4 bytes rightmostBit*/
  private int m_flags;

  /** The m_value type. */
  // A valuetype that specifies values for a new property type. 4 bytes

  private int m_valueType;

  /**
   * Bit masks for m_flags; each one marks whether the matching by, from, to, calc mode, values or
   * value type property is present.
   */
  public static final int fByPropertyUsed = 0x00000001;
  public static final int fFromPropertyUsed = 0x00000002;
  public static final int fToPropertyUsed = 0x00000004;
  public static final int fCalcModePropertyUsed = 0x00000008;
  public static final int fAnimationValuesPropertyUsed = 0x00000010;
  public static final int fValueTypePropertyUsed = 0x00000020;

  @Override
  public long getRecordType()
    {
    return TYPE;
    }

  /**
   * The Constructor.
   * Set the type of the record
   *
   */
  public TimeAnimateBehaviorAtom()
    {
    setOptions((short) 0x0);
    setType((short) TYPE);
    // Fixed body of 12 bytes: calcMode, flags and valueType, each a 4-bit-wide little-endian int
    // of 4 bytes.
    setLength(12);

    }

  /**
   * Instantiates a new time animate behavior atom.
   *
   * @param source the raw bytes.
   * @param start The start offset into the array of bytes.
   * @param len The number of bytes to use, not including header information.
   */
  public TimeAnimateBehaviorAtom(byte[] source, int start, int len)
    {
    // Get the header.
    readHeader(source, start);
    //  A calcmode that specifies values for a new property type.  4 bytes
    m_calcMode = LittleEndian.getInt(source, start + 0 + 8);

    //  Flags  4 bytes rightmostBit
    m_flags = LittleEndian.getInt(source, start + 4 + 8);

    //  A valuetype that specifies values for a new property type.  4 bytes
    m_valueType = LittleEndian.getInt(source, start + 8 + 8);
    }


  /**
   * Gets the calc mode.
   *
   * @return the calc mode
   */
  public int getCalcMode()
    {
    return m_calcMode;
    }

  /**
   * Sets the calc mode.
   *
   * @param calcMode the new calcmode
   */
  public void setCalcMode(int calcMode)
    {
    m_calcMode = calcMode;
    }


  /**
   * Gets the flags.
   *
   * @return the flags
   */
  public int getFlags()
    {
    return m_flags;
    }

  /**
   * Sets the flags.
   *
   * @param flags the new flags
   */
  public void setFlags(int flags)
    {
    m_flags = flags;
    }

  /**
   * Checks if is by property used.
   *
   * @return true, if it uses by type property, otherwise not
   */
  public boolean isByPropertyUsed()
    {
    return getFlag(fByPropertyUsed);
    }

  /**
   * Sets the flag for by type property.
   *
   * @param isByPropertyUsed true, if by type property is used
   */
  public void setByPropertyUsed(boolean isByPropertyUsed)
    {
    setFlag(fByPropertyUsed, isByPropertyUsed);
    }

  /**
   * Checks if is from property used.
   *
   * @return true, if from property used
   */
  public boolean isFromPropertyUsed()
    {
    return getFlag(fFromPropertyUsed);
    }


  /**
   * Sets the from property used.
   *
   * @param isFromPropertyUsed the new flag
   */
  public void setFromPropertyUsed(boolean isFromPropertyUsed)
    {
    setFlag(fFromPropertyUsed, isFromPropertyUsed);
    }


  /**
   * Checks if is to property used.
   *
   * @return true, if is to property used
   */
  public boolean isToPropertyUsed()
    {
    return getFlag(fToPropertyUsed);
    }


  /**
   * Sets the to property used.
   *
   * @param isToPropertyUsed the new flag
   */
  public void setToPropertyUsed(boolean isToPropertyUsed)
    {
    setFlag(fToPropertyUsed, isToPropertyUsed);
    }


  /**
   * Checks if is calc mode property used.
   *
   * @return the calc mode property used
   */
  public boolean isCalcModePropertyUsed()
    {
    return getFlag(fCalcModePropertyUsed);
    }


  /**
   * Sets the calc mode property used.
   *
   * @param isCalcModePropertyUsed the new
   * flag
   */
  public void setCalcModePropertyUsed(boolean isCalcModePropertyUsed)
    {
    setFlag(fCalcModePropertyUsed, isCalcModePropertyUsed);
    }


  /**
   * Checks if is animation values property used.
   *
   * @return the animation values property used
   */
  public boolean isAnimationValuesPropertyUsed()
    {
    return getFlag(fAnimationValuesPropertyUsed);
    }


  /**
   * Sets the animation values property used.
   *
   * @param isAnimationValuesPropertyUsed the
   * new flag
   */
  public void setAnimationValuesPropertyUsed(boolean isAnimationValuesPropertyUsed)
    {
    setFlag(fAnimationValuesPropertyUsed, isAnimationValuesPropertyUsed);
    }


  /**
   * Checks if is value type property used.
   *
   * @return the value type property used
   */
  public boolean isValueTypePropertyUsed()
    {
    return getFlag(fValueTypePropertyUsed);
    }


  /**
   * Sets the value type property used.
   *
   * @param isValueTypePropertyUsed the new
   * flag
   */
  public void setValueTypePropertyUsed(boolean isValueTypePropertyUsed)
    {
    setFlag(fValueTypePropertyUsed, isValueTypePropertyUsed);
    }


  /**
   * Gets the flag, the flags decoding.
   *
   * @param mask The mask to apply.
   * @return the flag value.
   */
  public boolean getFlag(int mask)
    {
    // True when any bit of mask is set, so a mask with several bits returns true if even one of
    // them is set.
    return (getFlags() & mask) != 0;
    }


  /**
   * Sets the flag.
   *
   * @param mask the mask
   * @param value the value to set
   */
  public void setFlag(int mask, boolean value)
    {
    // Read-modify-write keeps all other bits, e.g. flags 0x5 with mask 0x4 cleared gives 0x1.
    int flags = getFlags();
    if (value)
      flags |= mask;
    else
      flags &= ~mask;
    setFlags(flags);
    }


  /**
   * Gets the value type.
   *
   * @return the value type
   */
  public int getValueType()
    {
    return m_valueType;
    }


  /**
   * Sets the value type.
   *
   * @param valueType the new value type
   */
  public void setValueType(int valueType)
    {
    m_valueType = valueType;
    }


  /**
   * Field order must match the parsing constructor: calcMode, flags, valueType.
   */
  @Override
  public void writeOut(OutputStream out) throws IOException
    {
    // Record header.
    writeOutHeader(out);
    // A calcmode that specifies values for a new property type.
    writeLittleEndian(m_calcMode, out);

    //  Flags  4 bytes rightmostBit
    writeLittleEndian(m_flags, out);

    // A valuetype that specifies values for a new property type.
    writeLittleEndian(m_valueType, out);

    }
  }
