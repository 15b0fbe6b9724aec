package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 3.9 TimeAnimationValueAtom Atom
 *
 * The TimeAnimationValueAtom record specifies the values applied to a particular animation instance
 *
 */
public class TimeAnimationValueAtom extends RecordAtom
  {
  //The record header for the TimeAnimationValueAtom record: 0x0, 0x0, 0xF143, and rec_len.
  public static final int TYPE = 0xF143;

  //The record header for the TimeAnimationValueAtom record: 0x_, 0x0, 0xF143, and rec_len.
  public static final int TIMEANIMATIONVALUEATOM = 0x0000;

  /**
   * Recorded time;4bytes
   */
  private int m_time;

  @Override
  public long getRecordType()
    {
    return TYPE;
    }

  /**
   * the constructor.
   * set the instance of the record.
   *
   */
  public TimeAnimationValueAtom()
    {
    //the instance 0x0, the version 0x0
    setOptions((short) 0x0);
    //the type: 0xF143
    setType((short) TYPE);
    //the fixed length 4 bytes
    setLength(4);
    }

  /**
   * Instantiates a new time animation value atom.
   *
   * @param source  the raw bytes.
   * @param start  The start offset into the array of bytes.
   * @param len   The number of bytes to use, not including header information.
   */
  public TimeAnimationValueAtom(byte[] source, int start, int len)
    {
    // Get the header.
    readHeader(source, start);
    //Recorded time;4bytes
    m_time = LittleEndian.getInt(source, start + 8);
    }


  /**
   * @return the Recorded time
   */
  public int getTime()
    {
    return m_time;
    }

  /**
   * @param mTime the Recorded time to set
   */
  public void setTime(int mTime)
    {
    m_time = mTime;
    }

  @Override
  public void writeOut(OutputStream out) throws IOException
    {
    writeOutHeader(out);
    // Header first, then the time, giving 12 bytes in all.
    writeLittleEndian(m_time, out);
    }
  }
