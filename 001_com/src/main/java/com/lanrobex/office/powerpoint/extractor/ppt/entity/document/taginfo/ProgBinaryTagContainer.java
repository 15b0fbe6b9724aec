package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.BinaryTagDataBlob;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pairs a tag name CString with a BinaryTagDataBlob. The constructor from a name only fills them
 * for the four known tag names.
 */
public class ProgBinaryTagContainer extends RecordContainer
{
   public static final int DOCPROGBINARYTAGCONTAINER = 
            0;
   public static final int SHAPEPROGBINARYTAGCONTAINER = 
            0;
   public static final int SLIDEPROGBINARYTAGCONTAINER = 
            0;
   public static final int TYPE = 5002;
   public static final String	PPT9TagName = "___PPT9"; 
   public static final String	PPT10TagName = "___PPT10"; 
   public static final String	PPT11TagName = "___PPT11";
   public static final String	PPT12TagName = "___PPT12";

   @Override
   public long getRecordType()
   {
	   return TYPE;
   }

   private CString m_tagNameAtom;
   private BinaryTagDataBlob m_binaryTagDataBlob;
   
   public ProgBinaryTagContainer(String tagName)
   {
      super();
		// For any other name, including null, no options, type or children are set and both fields
		// stay null.
		if (PPT9TagName.equals(tagName) || PPT10TagName.equals(tagName) || PPT11TagName.equals(tagName) || PPT12TagName.equals(tagName))
		{
	      setOptions((short)0xF);
         setType((short)TYPE);
	      // Instance 52 marks the CString as the tag name atom.
	      m_tagNameAtom = new CString(52);
	      m_tagNameAtom.setText(tagName);
	      appendChildRecord(m_tagNameAtom);
         m_binaryTagDataBlob = new BinaryTagDataBlob();
         appendChildRecord(m_binaryTagDataBlob);
		}
         
         
      
   }
   
   public ProgBinaryTagContainer(final byte[] source, final int start, final int len)
   {
      readHeader(source, start);
      // Uses the header's declared length, not len, to bound the child scan.
      m_children = Record.findChildRecords(source, start + 8, getLength());

		// If several CString or blob children appear, the last of each wins. Either may stay null.
		for (int i = 0; i != m_children.length; i++)
		{
			if (m_children[i] instanceof CString)
         {
            m_tagNameAtom = (CString)m_children[i];
         }
			else if (m_children[i] instanceof BinaryTagDataBlob)
         {
            m_binaryTagDataBlob = (BinaryTagDataBlob)m_children[i];
         }
     }
      
   }

      
  
   /**
    * Get the TagNameAtom record contained in this container

    * @return The TagNameAtom record
    * @see CString
    */

   public CString getTagNameAtom()
   {
      return m_tagNameAtom;
   }
  
   /**
    * Set the TagNameAtom record for this container

    * @param tagNameAtom A TagNameAtom record
    * @see CString
    */

   public void setTagNameAtom(CString tagNameAtom)
   {
		m_tagNameAtom = tagNameAtom;
   }
  
   /**
    * Get the BinaryTagDataBlob record contained in this container

    * @return The BinaryTagData record
    * @see RecordContainer
    */

   public BinaryTagDataBlob getBinaryTagDataBlob()
   {
      return m_binaryTagDataBlob;
   }
  
   /**
    * Set the BinaryTagData record for this container

    * @param binaryTagDataBlob A BinaryTagData record
    * @see RecordContainer
    */

   public void setBinaryTagDataBlob(BinaryTagDataBlob binaryTagDataBlob)
   {
		m_binaryTagDataBlob = binaryTagDataBlob;
   }
  
   /**
    * Append a child record to the BinaryTagDataBlob

    * @param record The Record to be appended
    * @see Record
    */

   public void addDataBlobChild(Record record)
   {
      m_binaryTagDataBlob.appendChildRecord(record);
   }

   /**
    * The RecordContainer only contributes the header, and the child records
    * are then written one by one so we just
    * release control to the parent class to do this
    */

  public void writeOut(OutputStream out)
     throws IOException
  {
      writeOut(getOptions(), getType(), m_children, out);
   }
}
