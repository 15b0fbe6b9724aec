package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExHyperlinkContainer record specifies a reference to content to be
 * embedded in the presentation.
 */
public class ExHyperlinkContainer extends RecordContainer
{
	//#region Variables
		public static final int TYPE = 4055;
	//#endregion
  //#region Child records
    private ExHyperlinkAtom m_exHyperlinkAtom;
    
        public static final int FRIENDLYNAME = 0;
        public static final int TARGET = 1;
        /**
         * Instance 2 has no field here, so a CString with instance 2 is parsed but never exposed.
         */
        public static final int LOCATION = 3;
    private CString m_friendlyNameAtom;
    private CString m_targetAtom;
    private CString m_locationAtom;
	//#endregion

	public static final int EXHYPERLINKCONTAINER = 0;
	public long getRecordType() { return TYPE; }

	/**
	 * This is the default constructor.  It is used to create new empty record.
	 */
	public ExHyperlinkContainer()
	{
		setOptions((short)0x000F);
		setType((short)TYPE);
            m_exHyperlinkAtom = new ExHyperlinkAtom();
            // A new container has only the atom, so all three string getters return null.
            appendChildRecord(m_exHyperlinkAtom);
	}

	/**
	 * This constructor builds the object from it's parts.
	 * @param source    the byte array to read the data from.
	 * @param startIndex    the location in the byte array to start from.
	 * @param recordSize    the size of the data.
	 */
	public ExHyperlinkContainer(byte[] source, int startIndex, int recordSize) {
		// Grab the header
		readHeader(source, startIndex);

		// Now for our children
		m_children = Record.findChildRecords(
				source, startIndex+8, recordSize-8
		);
		// Children of other types are left in m_children untouched. If a type repeats, the last
		// occurrence is kept.
		for(int i=0; i!=m_children.length; i++) {
        	if(m_children[i] instanceof ExHyperlinkAtom) {
            	m_exHyperlinkAtom = (ExHyperlinkAtom)m_children[i];
            } else if(m_children[i] instanceof CString) {
            	CString cs = (CString)m_children[i];
            	short instance = cs.getInstance();
                switch (instance)
                {
                    case FRIENDLYNAME:
                        m_friendlyNameAtom = cs;
                        break;
                    case TARGET:
                        m_targetAtom = cs;
                        break;
                    case LOCATION:
                        m_locationAtom = cs;
                        break;
                }
            }
    	}
	}

    /**
	 * This is the atom record that holds an index that is a reference to
	 * something else that will be embedded in this presentation.
	 */
	 
    public ExHyperlinkAtom getExHyperlinkAtom()
    {
        return m_exHyperlinkAtom;
    }

    /**
	 * This is the atom record that holds an index that is a reference to
	 * something else that will be embedded in this presentation.
	 */
    public void setExHyperlinkAtom(ExHyperlinkAtom exHyperlinkAtom)
    {
        m_exHyperlinkAtom = exHyperlinkAtom;
    }

    /**
	 * The friendly name to associate with the embedded content.
	 */
	 
    public CString getFriendlyNameAtom()
    {
        return m_friendlyNameAtom;
    }

    /**
	 * The friendly name to associate with the embedded content.
	 */
    public void setFriendlyNameAtom(CString friendlyNameAtom)
    {
        m_friendlyNameAtom = friendlyNameAtom;
    }

    /**
	 * The target to associate with the embedded content.
	 */
	 
    public CString getTargetAtom()
    {
        return m_targetAtom;
    }

    /**
	 * The target to associate with the embedded content.
	 */
    public void setTargetAtom(CString targetAtom)
    {
        m_targetAtom = targetAtom;
    }

    /**
	 * A reference to where the content being embedded is located.
	 */
	 
    public CString getLocationAtom()
    {
        return m_locationAtom;
    }

    /**
	 * A reference to where the content being embedded is located.
	 */
    public void setLocationAtom(CString locationAtom)
    {
        // This changes the field only, not m_children, which is what writeOut writes.
        m_locationAtom = locationAtom;
    }


	/**
	 * Write the contents of the record back.
	 *
	 * @param out The output stream to write to.
	 * @throws java.io.IOException If there is a problem while writing
	 */
	@Override
	public void writeOut(final OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
