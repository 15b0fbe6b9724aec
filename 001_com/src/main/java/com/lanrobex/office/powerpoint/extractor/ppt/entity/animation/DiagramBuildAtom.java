/*
 * Holds a 4-byte body of one little-endian int. Parsing reads it right after the 8-byte header,
 * and writeOut writes the header and then that int.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.DiagramBuild;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class DiagramBuildAtom
  extends RecordAtom
  implements DiagramBuild
{
  public static final int TYPE = 11015;
  private int m_diagramBuild;
    
  @Override
  public long getRecordType()
  {
    return 11015L;
  }
  

  public DiagramBuildAtom()
  {
    setOptions((short)0);
    setType((short)11015);
    // The body is the single 4-byte int.
    setLength(4);
  }

  public DiagramBuildAtom(byte[] source, int start, int len)
  {
    readHeader(source, start);
    // Offset start + 8 skips the header; len is not used, so 12 bytes from start must be present.
    m_diagramBuild = LittleEndian.getInt(source, start + 8);
  }
  
  public int getDiagramBuild()
  {
  	return m_diagramBuild;
  }
  
  public void setDiagramBuild(int diagramBuild)
  {
  	m_diagramBuild = diagramBuild;
  }
  
  @Override
  public void writeOut(OutputStream out)
    throws IOException
  {
  	writeOutHeader(out);
  	writeLittleEndian(m_diagramBuild, out);
  }
}
