/*
 * A container collecting visual page atoms and visual shape atoms as children. The adders append
 * to the child list, and each typed getter filters that list by type in order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ClientVisualElementContainer
  extends RecordContainer
{
  public static final int TYPE = 61756;
  public static final int CLIENTVISUALELEMENTCONTAINER = 0;

  @Override
  public long getRecordType()
  {
    return 61756L;
  }


  public ClientVisualElementContainer()
  {
    setOptions((short)15);
    // 61756 does not fit in a signed short, so it is stored as its two's complement: 61756 - 65536
    // = -3780, the same 16 bits that getRecordType reports.
    setType((short)-3780);
  }
  
  public ClientVisualElementContainer(byte[] source, int start, int len)
  {
    readHeader(source, start);
    // Children are parsed from the len - 8 bytes after the 8-byte header.
    m_children = Record.findChildRecords(source, start + 8, len - 8);
  }

  public void addVisualPageAtom(VisualPageAtom visualPageAtom) 
  {
    appendChildRecord(visualPageAtom);
  }
  
  /**
   * Accepts any VisualShapeAtom and appends it after the existing children.
   */
  public void addVisualShapeOrSoundAtom(VisualShapeAtom visualShapeOrSoundAtom)
  {
    appendChildRecord(visualShapeOrSoundAtom);
  }
  
  /**
   * Returns a new array on each call, in child order; it is empty when no child matches.
   */
  public VisualPageAtom[] getVisualPageAtomSet()
  {
	  ArrayList<VisualPageAtom> lst = new ArrayList<VisualPageAtom>();
	  for (int i = 0; i != m_children.length; ++i) {
	      if (m_children[i] instanceof VisualPageAtom) {
	        lst.add((VisualPageAtom)m_children[i]);
	      }
	    }
	    return lst.toArray(new VisualPageAtom[lst.size()]);
  }
  
  /**
   * Collects every child that is a VisualShapeAtom instance, subclasses included, and skips all
   * others.
   */
  public VisualShapeAtom[] getVisualShapeOrSoundAtomSet() 
  {
  	  ArrayList<VisualShapeAtom> lst = new ArrayList<VisualShapeAtom>();
      for (int i = 0; i != m_children.length; ++i)
	  {
        if (m_children[i] instanceof VisualShapeAtom)
		{
          lst.add((VisualShapeAtom)m_children[i]);
        }
      }
      
      return lst.toArray(new VisualShapeAtom[lst.size()]);
  }
  
  @Override
  public void writeOut(OutputStream out)
    throws IOException
  {
	  writeOut(this.getOptions(),this.getType(),m_children,out);
  }
}
