/*
 * Holds one bookmark as a fixed-size entity atom followed by an optional text value record.
 * Parsing reads the entity atom at a fixed offset and reads the value only if bytes remain after
 * it. The two fields are the source of truth: the setters change only the fields, and writeOut
 * rebuilds the child array from them just before handing it to the parent's writer.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BookmarkEntityAtomContainer extends RecordContainer
{
   public static final int BOOKMARKENTITYATOMCONTAINER = 
            0;
   public static final int BOOKMARKVALUE =  1;
   public static final int TYPE = 4048;

   @Override
   public long getRecordType()
   {
	   return TYPE;
   }

   private BookmarkEntityAtom m_bookmarkEntityAtom;
   private CString m_bookmarkValueAtom;
   
   public BookmarkEntityAtomContainer()
   {
      super();
      setOptions((short)0xF);
      setType((short)TYPE);
      m_bookmarkEntityAtom = new BookmarkEntityAtom();
      appendChildRecord(m_bookmarkEntityAtom);
      m_bookmarkValueAtom = new CString(51);
      appendChildRecord(m_bookmarkValueAtom);
      
   }
   
   public BookmarkEntityAtomContainer(final byte[] source, final int start, final int len)
   {
      readHeader(source, start);
      List<Record> list = new ArrayList<Record>();
		int offset = start + 8;
      // The entity atom takes 8 header bytes, a 4 byte id and a 64 byte name, so it always spans
      // 76 bytes. Its constructor does not use the 76 passed here.
      m_bookmarkEntityAtom = new BookmarkEntityAtom(source, offset, 76);
		offset += 76;
		list.add(m_bookmarkEntityAtom);
		// Any bytes past this header and the 76 byte entity atom are read as the value. For
		// example, len 84 gives 84 - 8 - 76 = 0, so no value record is made and the value field
		// stays null.
		if (len - 8 - 76> 0)
		{
         m_bookmarkValueAtom = new CString();
         m_bookmarkValueAtom.fillFields(source, offset);
         list.add(m_bookmarkValueAtom);
		}
      m_children = list.toArray(new Record[list.size()]);
      
   }

      
  
   /**
    * Get the BookmarkEntityAtom record contained in this container
    */

   public BookmarkEntityAtom getBookmarkEntityAtom()
   {
      return m_bookmarkEntityAtom;
   }
  
   /**
    * Set the BookmarkEntityAtom record within this container.
    */

   public void setBookmarkEntityAtom(BookmarkEntityAtom bookmarkEntityAtom)
   {
		// Only the field changes; m_children still holds the old record until writeOut rebuilds
		// it.
		m_bookmarkEntityAtom = bookmarkEntityAtom;
   }
  
   /**
    * Get the BookmarkValueAtom record contained in this container
    */

   public CString getBookmarkValueAtom()
   {
      return m_bookmarkValueAtom;
   }
  
   /**
    * Set the BookmarkValueAtom record within this container.
    */

   public void setBookmarkValueAtom(CString bookmarkValueAtom)
   {
		// As with the entity atom, the new value reaches the output only through the rebuild in
		// writeOut, and null here drops the value from the written record.
		m_bookmarkValueAtom = bookmarkValueAtom;
   }
  
  /*

   The record is built from the child records
   m_bookmarkEntityAtom, m_bookmarkValueAtom, so we just
   release control to the parent class to do this
  */

  public void writeOut(OutputStream out)
     throws IOException
  {
      // Rebuilding here keeps the written children in step with the setters. When the value is
      // null, only the entity atom is written.
      m_children = m_bookmarkValueAtom == null
            ? new Record[] { m_bookmarkEntityAtom }
            : new Record[] { m_bookmarkEntityAtom, m_bookmarkValueAtom };
      writeOut(getOptions(), getType(), m_children, out);
  }
}
