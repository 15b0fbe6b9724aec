/*
 * Pairs a build atom with a chart build atom as children of one record. The default constructor
 * creates both and appends them in that order. Parsing rebuilds the children from bytes and picks
 * each one out by type.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class ChartBuildContainer
  extends RecordContainer
{
  public static final int TYPE = 11012;
  public static final int CHARTBUILDCONTAINER = 0;
  private BuildAtom m_buildAtom;
  private ChartBuildAtom m_chartBuildAtom;

  @Override
  public long getRecordType()
  {
    return 11012L;
  }

  
  public ChartBuildContainer()
  {
    setOptions((short)15);
    setType((short)11012);

    m_buildAtom = new BuildAtom();
    appendChildRecord(m_buildAtom);
    m_chartBuildAtom = new ChartBuildAtom();
    appendChildRecord(m_chartBuildAtom);
  }

  public ChartBuildContainer(byte[] source, int start, int len)
  {
    readHeader(source, start);

    // len includes the 8-byte header, so children are read from the len - 8 bytes that follow it.
    m_children = Record.findChildRecords(source, start + 8, len - 8);

    // A later child of the same type overwrites an earlier one, and a type that never appears
    // leaves its field null.
    for (int i=0; i!=m_children.length; i++)
	{
		if (m_children[i] instanceof BuildAtom)
    	  m_buildAtom = (BuildAtom)m_children[i];
		else if (m_children[i] instanceof ChartBuildAtom)
    	  m_chartBuildAtom = (ChartBuildAtom)m_children[i];
    }
  }

  public BuildAtom getBuildAtom()
  {
	return m_buildAtom;
  }

  public void setBuildAtom(BuildAtom buildAtom)
  {
	m_buildAtom = buildAtom;
  }

  public ChartBuildAtom getChartBuildAtom()
  {
	return m_chartBuildAtom;
  }

  public void setChartBuildAtom(ChartBuildAtom chartBuildAtom)
  {
	m_chartBuildAtom = chartBuildAtom;
  }

  /**
   * Output comes from the child list, not from the two fields.
   */
  @Override
  public void writeOut(OutputStream out)
    throws IOException
  {
	writeOut(this.getOptions(),this.getType(),m_children,out);
  }
}
