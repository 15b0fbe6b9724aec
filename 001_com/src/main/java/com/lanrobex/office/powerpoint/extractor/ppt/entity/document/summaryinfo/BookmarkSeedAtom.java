package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A BookmarkSeedAtom record: a single little endian bookmark id seed.
 */
public class BookmarkSeedAtom extends RecordAtom
{
   public static final int BOOKMARKSEEDATOM =  2;

   public static final int TYPE = 2025;

   @Override
   public long getRecordType()
   {
	   return TYPE;
   }

	/**
	 * Default 0. The no-argument constructor does not set it.
	 */
	private int m_bookmarkIdSeed;

   public BookmarkSeedAtom()
   {
      super();
      setOptions((short)0);
      // The default record carries instance 2. The parsed constructor keeps whatever instance the
      // header held.
      setInstance((short) BOOKMARKSEEDATOM);
      setType((short)TYPE);
      setLength(4);
	  
   }
   
   /**
    * Reads 4 little endian bytes right after the 8 byte header. len is ignored.
    */
   public BookmarkSeedAtom(final byte[] source, final int start, final int len)
   {
      readHeader(source, start);
      m_bookmarkIdSeed = LittleEndian.getInt(source, start + 8);
   }

      
  
   /**
    * Get the BookmarkIdSeed field for the BookmarkSeedAtom record.
    */

   public int getBookmarkIdSeed()
   {
		return m_bookmarkIdSeed;
   }
  
   /**
    * Set the BookmarkIdSeed field for the BookmarkSeedAtom record.
    */

   public void setBookmarkIdSeed(int bookmarkIdSeed)
   {
		m_bookmarkIdSeed = bookmarkIdSeed;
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
      // Header then the 4 byte seed, matching setLength(4).
      writeOutHeader(out);
      writeLittleEndian(m_bookmarkIdSeed, out);
   }
}
