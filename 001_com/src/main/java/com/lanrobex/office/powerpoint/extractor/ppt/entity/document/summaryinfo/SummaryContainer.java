package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Top container whose first child, if any, must be a BookmarkCollectionContainer.
 */
public class SummaryContainer extends RecordContainer
{
   public static final int SUMMARYCONTAINER = 
            0;
   public static final int TYPE = 1026;

   @Override
   public long getRecordType()
   {
	   return TYPE;
   }

   private BookmarkCollectionContainer m_bookmarkCollectionContainer;
   
   public SummaryContainer()
   {
      super();
      setOptions((short)0xF);
      setType((short)TYPE);
      m_bookmarkCollectionContainer = new BookmarkCollectionContainer();
      appendChildRecord(m_bookmarkCollectionContainer);
      
   }
   
   public SummaryContainer(final byte[] source, final int start, final int len)
   {
      readHeader(source, start);
      // len includes the 8 header bytes, so only len - 8 bytes of children are scanned.
      m_children = Record.findChildRecords(source, start + 8, len - 8);
      findInterestingChildren();
      
   }

   /**
    * Go through our child records, picking out the interesting ones,
    *  and saving those
    */

   public void findInterestingChildren()
   {
      if (m_children.length > 0)
      {
         if (m_children[0] instanceof BookmarkCollectionContainer)
         {
            m_bookmarkCollectionContainer = (BookmarkCollectionContainer)m_children[0];
         }
         else
         {
            throw new IllegalStateException("First child record wasn't a BookmarkCollectionContainer, was of type " + (int)m_children[0].getType());
         }
      }
   }

   /**
    * Get the BookmarkCollectionContainer record contained in this container
    *
    * @return The BookmarkCollectionContainer record
    * @see BookmarkCollectionContainer
    */

   public BookmarkCollectionContainer getBookmarkCollectionContainer()
   {
      return m_bookmarkCollectionContainer;
   }
  
   /**
    * Set the BookmarkCollectionContainer record for this container
    *
    * @param bookmarkCollectionContainer A BookmarkCollectionContainer record
    * @see BookmarkCollectionContainer
    */

   public void setBookmarkCollectionContainer(BookmarkCollectionContainer bookmarkCollectionContainer)
   {
		m_bookmarkCollectionContainer = bookmarkCollectionContainer;
		if (m_children.length > 0)
		{
			m_children[0] = bookmarkCollectionContainer;
		}
		else
		{
			appendChildRecord(bookmarkCollectionContainer);
		}
   }
  
  /*

   The record is built from the child records
   m_bookmarkCollectionContainer, so we just
   release control to the parent class to do this
  */

  public void writeOut(OutputStream out)
     throws IOException
  {
      writeOut(getOptions(), getType(), m_children, out);
  }
}
