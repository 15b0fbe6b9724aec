/*
 * Holds an 8-byte chart build body: an int, one byte and three trailing bytes kept for
 * round-tripping. Parsing and writeOut handle them in the same order and widths.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ChartBuild;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class ChartBuildAtom
  extends RecordAtom
  implements ChartBuild
{
  public static final int TYPE = 11013;
  public static final int CHARTBUILDATOM = 0;
  private byte[] m_unused;
  private int m_chartBuild;
  private byte m_animBackground;

  @Override
  public long getRecordType()
  {
    return 11013L;
  }

  
  public ChartBuildAtom()
  {
    setOptions((short)0);
    setType((short)11013);
    // 8 = 4 (int) + 1 + 3 body bytes.
    setLength(8);
    // Filled with zeros so a freshly built record writes three zero bytes.
    m_unused = new byte[3];

    for (int i = 0; i != m_unused.length; ++i)
      m_unused[i] = 0;
  }

  public ChartBuildAtom(byte[] source, int start, int len)
  {
    readHeader(source, start);

    m_chartBuild = LittleEndian.getInt(source, start + 0  + 8);
	m_animBackground = source[start + 4  + 8];
	// Copied into a new array so later changes to source do not reach this record.
	m_unused = new byte[3];
    System.arraycopy(source, start + 5  + 8,m_unused, 0, m_unused.length);
  }

  public int getChartBuild()
  {
	return m_chartBuild;
  }

  public void setChartBuild(int chartBuild)
  {
	m_chartBuild = chartBuild;
  }

  public byte getnimBackground()
  {
	return m_animBackground;
  }

  public void setM_animBackground(byte animBackground)
  {
    m_animBackground = animBackground;
  }

  /**
   * Returns the stored array itself, so a caller's changes to it show up in the next writeOut.
   */
  public byte[] getUnused()
  {
	return m_unused;
  }

  public void setUnused(byte[] m_unused)
  {
  	this.m_unused = m_unused;
  }

  @Override
  public void writeOut(OutputStream out)
    throws IOException
  {
	writeOutHeader(out);
	writeLittleEndian(m_chartBuild,out);
	out.write(m_animBackground);
    // Writes every byte of the array, so it must hold exactly 3 bytes to keep the 8-byte body.
    out.write(m_unused);
  }
}
