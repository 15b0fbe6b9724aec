/*
 * Holds a 16-byte build record body made of three ints, two single bytes and a trailing short. The
 * parsing constructor reads each field at a fixed offset past the 8-byte header. writeOut emits
 * them in the same order, so any change to one side must be matched on the other to keep
 * round-tripping intact.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.BuildType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class BuildAtom
  extends RecordAtom
  implements BuildType
{
  public static final int TYPE = 11011;
  public static final int BUILDATOM = 0;
  private int m_buildType;
  private int m_buildId;
  private int m_shapeIdRef;
  private byte m_expanded;
  private byte m_uiExpanded;
  private short m_unused;

  @Override
  public long getRecordType()
  {
    return 11011L;
  }

  
  public BuildAtom()
  {
    setOptions((short)0);
    setType((short)11011);
    // 16 = 4 + 4 + 4 + 1 + 1 + 2 bytes of body, not counting the header.
    setLength(16);
  }

  /**
   * len is not used; the caller must supply at least 24 bytes from start, header included.
   */
  public BuildAtom(byte[] source, int start, int len)
  {
    readHeader(source, start);

    // Body offsets 0, 4 and 8 hold little-endian ints, 12 and 13 hold single bytes, and 14 holds a
    // little-endian short.
    m_buildType = LittleEndian.getInt(source, start + 0  + 8);
	m_buildId = LittleEndian.getInt(source, start + 4  + 8);
	m_shapeIdRef = LittleEndian.getInt(source, start + 8  + 8);
    m_expanded = source[start + 12 + 8];
	m_uiExpanded = source[start + 13 + 8];
	m_unused = LittleEndian.getShort(source, start + 14 + 8);
  }

  public int getBuildType()
  {
  	return m_buildType;
  }

  public void setBuildType(int buildType)
  {
  	m_buildType = buildType;
  }
  
  public int getBuildId()
  {
  	return m_buildId;
  }
  
  public void setBuildId(int buildId)
  {
  	m_buildId = buildId;
  }
  
  public int getShapeIdRef()
  {
  	return m_shapeIdRef;
  }
  
  public void setShapeIdRef(int shapeIdRef)
  {
  	m_shapeIdRef = shapeIdRef;
  }
  
  public byte getExpanded()
  {
  	return m_expanded;
  }
  
  public void setExpanded(byte expanded)
  {
  	m_expanded = expanded;
  }
  
  public byte getUIExpanded()
  {
  	return m_uiExpanded;
  }
  
  public void setUIExpanded(byte uiExpanded)
  {
  	m_uiExpanded = uiExpanded;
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
   * Field order and widths here mirror the parsing constructor; out.write keeps only the low 8
   * bits of each byte field.
   */
  @Override
  public void writeOut(OutputStream out)
    throws IOException
  {
	writeOutHeader(out);
	writeLittleEndian(m_buildType, out);
	writeLittleEndian(m_buildId, out);
	writeLittleEndian(m_shapeIdRef,out);
	out.write(m_expanded);
	out.write(m_uiExpanded);
	writeLittleEndian(m_unused, out);
  }
}
