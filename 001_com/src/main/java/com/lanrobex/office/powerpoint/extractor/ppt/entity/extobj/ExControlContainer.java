package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.MetafileBlob;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExControlContainer is used to store information about an embedded
 * ActiveX control on a slide.  It holds an ExControlAtom, an ExOleObjAtom,
 * the menu name, ProgID and clipboard name strings and a metafile.
 */
public class ExControlContainer extends RecordContainer
{
	//#region Variables
		public static final int TYPE = 4078;
	//#endregion
  //#region Child records
    private ExControlAtom m_exControlAtom;
    private ExOleObjAtom m_exOleObjAtom;
    
        /**
         * These are the CString instance values that tell the three string children apart.
         */
        public static final int MENUNMAE = 1;
        public static final int PROGID = 2;
        public static final int CLIPBOARDNAME = 3;
    private CString m_menuNameAtom;
    private CString m_progIdAtom;
    private CString m_clipboardNameAtom;
    private MetafileBlob m_metafile;
	//#endregion

	// Called to find interesting children in our child records
	private void findInterestingChildren() {
    	// Later duplicates overwrite earlier ones. A freshly built container has no strings and no
    	// metafile, so those getters return null.
    	for(int i=0; i!=m_children.length; i++) {
        	if(m_children[i] instanceof ExControlAtom) {
            	m_exControlAtom = (ExControlAtom)m_children[i];
            } else if(m_children[i] instanceof ExOleObjAtom) {
            	m_exOleObjAtom = (ExOleObjAtom)m_children[i];
            } else if(m_children[i] instanceof CString) {
            	CString cs = (CString)m_children[i];
            	// Strings are told apart by their header instance value, not by their position. An
            	// instance outside 1 to 3 is silently dropped.
            	short instance = cs.getInstance();
                switch (instance)
                {
                    case MENUNMAE:
                        m_menuNameAtom = cs;
                        break;
                    case PROGID:
                        m_progIdAtom = cs;
                        break;
                    case CLIPBOARDNAME:
                        m_clipboardNameAtom = cs;
                        break;
                }
            } else if(m_children[i] instanceof MetafileBlob) {
            	m_metafile = (MetafileBlob)m_children[i];
            }
    	}
    }

	public static final int EXCONTROLCONTAINER = 0;
	public long getRecordType() { return TYPE; }

	/**
	 * This is the default constructor.  It is used to create new empty record.
	 */
	public ExControlContainer()
	{
		setOptions((short)0x000F);
		setType((short)TYPE);
            m_exControlAtom = new ExControlAtom();
            appendChildRecord(m_exControlAtom);
            m_exOleObjAtom = new ExOleObjAtom();
            // The OLE atom is placed after the control atom so new records keep that child order.
            addChildAfter(m_exOleObjAtom, m_exControlAtom);
	}

	/**
	 * This constructor builds the object from it's parts.
	 * @param source    the byte array to read the data from.
	 * @param startIndex    the location in the byte array to start from.
	 * @param recordSize    the size of the data.
	 */
	public ExControlContainer(byte[] source, int startIndex, int recordSize) {
		// Grab the header
		readHeader(source, startIndex);

		// Now for our children
		m_children = Record.findChildRecords(
				source, startIndex+8, recordSize-8
		);

		// Grab interesting child records
		findInterestingChildren();
	}

    /**
	 * This references the Slide Persist Object for the slide
	 * on which this control is installed.
	 */
	 
    public ExControlAtom getExControlAtom()
    {
        return m_exControlAtom;
    }

    /**
	 * This references the Slide Persist Object for the slide
	 * on which this control is installed.
	 */
    public void setExControlAtom(ExControlAtom exControlAtom)
    {
        m_exControlAtom = exControlAtom;
    }

    /**
	 * This contains the ExOleObjAtom for this object.
	 */
	 
    public ExOleObjAtom getExOleObjAtom()
    {
        return m_exOleObjAtom;
    }

    /**
	 * This contains the ExOleObjAtom for this object.
	 */
    public void setExOleObjAtom(ExOleObjAtom exOleObjAtom)
    {
        m_exOleObjAtom = exOleObjAtom;
    }

    /**
	 * This contains the menu name of the object.
	 */
	 
    public CString getMenuNameAtom()
    {
        return m_menuNameAtom;
    }

    /**
	 * This contains the menu name of the object.
	 */
    public void setMenuNameAtom(CString menuNameAtom)
    {
        m_menuNameAtom = menuNameAtom;
    }

    /**
	 * This contains the ProgID of the object.
	 */
	 
    public CString getProgIdAtom()
    {
        return m_progIdAtom;
    }

    /**
	 * This contains the ProgID of the object.
	 */
    public void setProgIdAtom(CString progIdAtom)
    {
        m_progIdAtom = progIdAtom;
    }

    /**
	 * This contains the object name on the clip board.
	 */
	 
    public CString getClipboardNameAtom()
    {
        return m_clipboardNameAtom;
    }

    /**
	 * This contains the object name on the clip board.
	 */
    public void setClipboardNameAtom(CString clipboardNameAtom)
    {
        // The setters change only fields, and m_children alone is written out, so setting a new
        // string does not add it to the output.
        m_clipboardNameAtom = clipboardNameAtom;
    }

    /**
	 * This contains metafile of the object.
	 */
	 
    public MetafileBlob getMetafile()
    {
        return m_metafile;
    }

    /**
	 * This contains metafile of the object.
	 */
    public void setMetafile(MetafileBlob metafile)
    {
        m_metafile = metafile;
    }


	/**
	 * Write the contents of the record back.
	 * 
	 * @param out The output stream to write to.
	 * @throws IOException If there is a problem while writing
	 */
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
