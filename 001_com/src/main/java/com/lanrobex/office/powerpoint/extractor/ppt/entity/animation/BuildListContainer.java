/*
 * A container whose children may mix paragraph, chart and diagram build containers in one list.
 * Each adder appends to the end, and each typed getter scans the whole child list. The order of
 * additions is therefore the order the getters return and the order writeOut emits.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class BuildListContainer
  extends RecordContainer
{
  public static final int TYPE = 11010;
  public static final int BUILDLISTCONTAINER = 0;

  @Override
  public long getRecordType()
  {
    return 11010L;
  }

  
  public BuildListContainer()
  {
    setOptions((short)15);
    setType((short)11010);
  }

  /**
   * Children come from the len - 8 bytes after the 8-byte header, in file order; their types are
   * whatever findChildRecords builds.
   */
  public BuildListContainer(byte[] source, int start, int len)
  {
    readHeader(source, start);

    m_children = Record.findChildRecords(source, start + 8, len - 8);
  }

  public void addParaBuildContainer(ParaBuildContainer paraBuildContainer)
  {
    appendChildRecord(paraBuildContainer);
  }
  
  public void addChartBuildContainer(ChartBuildContainer chartBuildContainer)
  {
  	appendChildRecord(chartBuildContainer);
  }
  
  public void addDiagramBuildContainer(DiagramBuildContainer diagramBuildContainer)
  {
  	appendChildRecord(diagramBuildContainer);
  }
  
  /**
   * Returns a new array on each call, holding the matches in child order. When none match, the
   * array is empty rather than null, and children of other types are skipped.
   */
  public ParaBuildContainer[] getParaBuildContainers() 
  {
	ArrayList<ParaBuildContainer> objs = new ArrayList<ParaBuildContainer>();
    for (int i=0; i!=this.m_children.length; i++) 
    {
    	if (m_children[i] instanceof ParaBuildContainer)
    		objs.add((ParaBuildContainer)m_children[i]);  		
    }
    return objs.toArray(new ParaBuildContainer[objs.size()]);
  }
  
  /**
   * Same scan as the paragraph getter, filtered to chart build containers.
   */
  public ChartBuildContainer[] getChartBuildContainers() 
  {
  	ArrayList<ChartBuildContainer> objs = new ArrayList<ChartBuildContainer>();
	for (int i=0; i!=this.m_children.length; i++) 
	{
		if (m_children[i] instanceof ChartBuildContainer)
	    	objs.add((ChartBuildContainer)m_children[i]);	
	}
	return objs.toArray(new ChartBuildContainer[objs.size()]);
  }
  
  /**
   * Same scan again, filtered to diagram build containers.
   */
  public DiagramBuildContainer[] getDiagramBuildContainers() 
  {
  	ArrayList<DiagramBuildContainer> objs = new ArrayList<DiagramBuildContainer>();
	for (int i=0; i!=this.m_children.length; i++) 
    {
    	if (m_children[i] instanceof DiagramBuildContainer)
    		objs.add((DiagramBuildContainer)m_children[i]);  		
    }
	return objs.toArray(new DiagramBuildContainer[objs.size()]);
  }

  /**
   * Passes the whole child list, so children of any type are written, not only the three the
   * getters know.
   */
  @Override
  public void writeOut(OutputStream out)
    throws IOException
  {
    writeOut(this.getOptions(),this.getType(),m_children,out);
  }
}
