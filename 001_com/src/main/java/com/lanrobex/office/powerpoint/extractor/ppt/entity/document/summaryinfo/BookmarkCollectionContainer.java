package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record whose children are one BookmarkSeedAtom and any number of
 * BookmarkEntityAtomContainer records, written out as a record header followed by those children.
 */
public class BookmarkCollectionContainer extends RecordContainer
{
   public static final int BOOKMARKCOLLECTIONCONTAINER = 
            0;
   public static final int TYPE = 2019;

   @Override
   public long getRecordType()
   {
	   return TYPE;
   }

   private BookmarkSeedAtom m_bookmarkSeedAtom;
   private BookmarkEntityAtomContainer[] m_bookmarkEntity;
   
   public BookmarkCollectionContainer()
   {
      super();
      setOptions((short)0xF);
      setType((short)TYPE);
      m_bookmarkSeedAtom = new BookmarkSeedAtom();
      appendChildRecord(m_bookmarkSeedAtom);
      m_bookmarkEntity = new BookmarkEntityAtomContainer[0];
      
   }
   
   /**
    * Parses from source starting at the 8 byte header; len counts that header, so the children
    * occupy len - 8 bytes after it.
    */
   public BookmarkCollectionContainer(final byte[] source, final int start, final int len)
   {
      readHeader(source, start);
      m_children = Record.findChildRecords(source, start + 8, len - 8);
      
		java.util.Vector<BookmarkEntityAtomContainer> objs = new java.util.Vector<BookmarkEntityAtomContainer>();
		// Children of any other type are kept in m_children and written back, but get no typed
		// field. If more than one seed atom appears, the last one wins.
		for (int i = 0; i != m_children.length; i++)
		{
			if (m_children[i] instanceof BookmarkSeedAtom)
			{
				m_bookmarkSeedAtom = (BookmarkSeedAtom)m_children[i];
			}
			else if (m_children[i] instanceof BookmarkEntityAtomContainer)
			{
				objs.add((BookmarkEntityAtomContainer)m_children[i]);
			}
		}
		// With no entity children this gives an empty array, never null. A null m_bookmarkSeedAtom
		// means no seed child was present.
		m_bookmarkEntity = objs.toArray(new BookmarkEntityAtomContainer[objs.size()]);
      
   }

      
   /**
    * Get the BookmarkSeedAtom child record
    *
    * @return  The BookmarkSeedAtom record
    * @see BookmarkSeedAtom
    */
   public BookmarkSeedAtom getBookmarkSeedAtom()
   {
      return  m_bookmarkSeedAtom;
   }
  
   /**
    * Set the BookmarkSeedAtom child record
    *
    * @param bookmarkSeedAtom The BookmarkSeedAtom record to be set
    * @see BookmarkSeedAtom
    */

   public void setBookmarkSeedAtom(BookmarkSeedAtom bookmarkSeedAtom)
   {
		m_bookmarkSeedAtom = bookmarkSeedAtom;
		syncChildren();
   }
  
   /**
    * Get the list of BookmarkEntityAtomContainer child records
    *
    * @return The array of BookmarkEntityAtomContainer records
    * @see  BookmarkEntityAtomContainer
    */
   public BookmarkEntityAtomContainer[] getBookmarkEntity()
   {
      return m_bookmarkEntity;
   }
  
   /**
    * Set the list of BookmarkEntityAtomContainer child records
    *
    * @param bookmarkEntity The array of BookmarkEntityAtomContainer
    * records to be set.
    * @see  BookmarkEntityAtomContainer
    */

   public void setBookmarkEntity(BookmarkEntityAtomContainer[] bookmarkEntity)
   {
		m_bookmarkEntity = bookmarkEntity;
		syncChildren();
   }

   private void syncChildren()
   {
		java.util.Vector<Record> kids = new java.util.Vector<Record>();
		if (m_bookmarkSeedAtom != null)
		{
			kids.add(m_bookmarkSeedAtom);
		}
		for (int i = 0; i != m_children.length; i++)
		{
			if (!(m_children[i] instanceof BookmarkSeedAtom) && !(m_children[i] instanceof BookmarkEntityAtomContainer))
			{
				kids.add(m_children[i]);
			}
		}
		if (m_bookmarkEntity != null)
		{
			for (int i = 0; i != m_bookmarkEntity.length; i++)
			{
				kids.add(m_bookmarkEntity[i]);
			}
		}
		m_children = kids.toArray(new Record[kids.size()]);
   }
  
  /*

   The record is built from the child records
   m_bookmarkSeedAtom, m_bookmarkEntity, so we just
   release control to the parent class to do this
  */

  public void writeOut(OutputStream out)
     throws IOException
  {
      writeOut(getOptions(), getType(), m_children, out);
  }
}
