/*
 * Holds a list of tag child records and gives typed views of them. Parsing splits the body into
 * child records. Each getter scans m_children in order and filters by class, so its results follow
 * file order and include any children appended later. Writing hands the same child array to the
 * parent's writer.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.ProgStringTagContainer;

import java.io.IOException;
import java.io.OutputStream;

public class ProgTagsContainer extends RecordContainer
{
   public static final int DOCPROGTAGSCONTAINER = 
            0;
   public static final int SHAPEPROGTAGSCONTAINER = 
            0;
   public static final int SLIDEPROGTAGSCONTAINER = 
            0;
   public static final int TYPE = 5000;

   @Override
   public long getRecordType()
   {
	   return TYPE;
   }

   
   public ProgTagsContainer()
   {
      super();
      setOptions((short)0xF);
      setType((short)TYPE);
      
   }
   
   public ProgTagsContainer(final byte[] source, final int start, final int len)
   {
      readHeader(source, start);
      // The child range is sized by getLength(), not by the len argument.
      m_children = Record.findChildRecords(source, start + 8, getLength());
      
   }

      
  
   /**
    * Get the ProgStringTagContainers contained in this container

    * @return The array of ProgStringTagContainers
    * @see ProgStringTagContainer
    */

   public ProgStringTagContainer[] getProgStringTagContainers()
   {
      // Each call builds a new array, which is empty rather than null when no child is a string
      // tag container.
      java.util.ArrayList<ProgStringTagContainer> lst = new java.util.ArrayList<ProgStringTagContainer>();
 		for (int i = 0; i != m_children.length; i++)
		{
			if (m_children[i] instanceof ProgStringTagContainer)
			   lst.add((ProgStringTagContainer)m_children[i]);
		}
      return lst.toArray(new ProgStringTagContainer[lst.size()]);
   }
  
   /**
    * Get the ProgBinaryTagContainers contained in this container

    * @return The array of ProgBinaryTagContainers
    * @see ProgBinaryTagContainer
    */

   public ProgBinaryTagContainer[] getProgBinaryTagContainers()
   {
      // Same scan as above, keeping only binary tag containers in their file order.
      java.util.ArrayList<ProgBinaryTagContainer> lst = new java.util.ArrayList<ProgBinaryTagContainer>();
 		for (int i = 0; i != m_children.length; i++)
		{
			if (m_children[i] instanceof ProgBinaryTagContainer)
			   lst.add((ProgBinaryTagContainer)m_children[i]);
		}
      return lst.toArray(new ProgBinaryTagContainer[lst.size()]);
   }
  
   /**
    * Returns the first binary tag child whose name atom text equals PPT9TagName, or null if none
    * matches. Each binary tag child reached here must have a tag name atom, because its text is
    * read directly.
    */
   public ProgBinaryTagContainer getPP9ProgBinaryTagContainer() 
   {
		for (int i = 0; i != m_children.length; i++)
		{
			if (m_children[i] instanceof ProgBinaryTagContainer)
			{
				ProgBinaryTagContainer progBinaryTagContainer = (ProgBinaryTagContainer)m_children[i];
				if (ProgBinaryTagContainer.PPT9TagName.equals(progBinaryTagContainer.getTagNameAtom().getTextString()))
				{
					return progBinaryTagContainer;
				}
			}
		}
		return null;
   }

  /*

   The record is built from the ProgStringTagContainers and ProgBinaryTagContainer
   the child records, so we just
   release control to the parent class to do this
  */

  public void writeOut(OutputStream out)
     throws IOException
  {
      // Children are written in their current array order, including any added through
      // appendChildRecord.
      writeOut(getOptions(), getType(), m_children, out);
  }
}
