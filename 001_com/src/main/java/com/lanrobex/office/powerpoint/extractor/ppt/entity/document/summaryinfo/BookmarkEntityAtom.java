package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A BookmarkEntityAtom record: a bookmark id followed by a 64 byte name,
 * stored little endian.
 */
public class BookmarkEntityAtom extends RecordAtom
{
   public static final int BOOKMARKENTITYATOM =  0;

   public static final int TYPE = 4048;

   @Override
   public long getRecordType()
   {
	   return TYPE;
   }

	private int m_bookmarkId;
    private byte[]  m_bookmarkName;

   /**
    * Builds an empty atom: id 0 and a 64 byte all-zero name, so the declared length is 4 + 64 =
    * 68.
    */
   public BookmarkEntityAtom()
   {
      super();
      setOptions((short)0);
      setType((short)TYPE);
      setLength(68);
	  
	  m_bookmarkName =  new byte[64];
	  for (int i = 0; i != m_bookmarkName.length; i++) 
	  {
		  m_bookmarkName[i] = 0;
	  }
	  
   }
   
   /**
    * The body is fixed: 4 bytes of id at start + 8, then 64 name bytes at start + 12. len is not
    * checked, so a source shorter than start + 76 throws.
    */
   public BookmarkEntityAtom(final byte[] source, final int start, final int len)
   {
      readHeader(source, start);
      int pos = start + 8;
      m_bookmarkId = LittleEndian.getInt(source, pos + 0);
      m_bookmarkName = new byte[64];
      System.arraycopy(source, pos + 4, m_bookmarkName,  0, m_bookmarkName.length);
   }

      
  
   /**
    * Get the BookmarkId field for the BookmarkEntityAtom record.
    */

   public int getBookmarkId()
   {
		return m_bookmarkId;
   }
  
   /**
    * Set the BookmarkId field for the BookmarkEntityAtom record.
    */

   public void setBookmarkId(int bookmarkId)
   {
		m_bookmarkId = bookmarkId;
   }
  
   /**
    * Get the BookmarkName field for the BookmarkEntityAtom record.
    */

   public byte[] getBookmarkName()
   {
		return m_bookmarkName;
   }
  
   /**
    * Set the BookmarkName field for the BookmarkEntityAtom record.
    */

   public void setBookmarkName(byte[]  bookmarkName)
   {
		m_bookmarkName = bookmarkName;
   }
  
   /**
    * Write the contents of the record back, so it can be written
    * to disk

    * @param out The output stream to write to.
    * @throws java.io.IOException if there is an unexpected IOException
    */

   public void writeOut(OutputStream out)
      throws IOException
   {
      // Order must match parsing: header, then id, then name.
      writeOutHeader(out);
      writeLittleEndian(m_bookmarkId, out);
      out.write(m_bookmarkName);
   }
}
