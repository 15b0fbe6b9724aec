package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExCDAudioContainer is the container record that holds information about
 * a CD audio track embedded within a presentation.  It holds an ExMediaAtom
 * record and an ExCDAudioAtom record containing specific data about the CD
 * audio track.
 */
public class ExCDAudioContainer extends RecordContainer
{
	//#region Variables
		public static final int TYPE = 4110;
	//#endregion
  //#region Child records
    private ExMediaAtom m_exMediaAtom;
    private ExCDAudioAtom m_exCDAudioAtom;
	//#endregion

	// Called to find interesting children in our child records
	private void findInterestingChildren() {
    	// If a type repeats, the last matching child wins. Children of other types are ignored and
    	// their fields stay null.
    	for(int i=0; i!=m_children.length; i++) {
        	if(m_children[i] instanceof ExMediaAtom) {
            	m_exMediaAtom = (ExMediaAtom)m_children[i];
            } else if(m_children[i] instanceof ExCDAudioAtom) {
            	m_exCDAudioAtom = (ExCDAudioAtom)m_children[i];
            }
    	}
    }

	public static final int EXCDAUDIOCONTAINER = 0;
	public long getRecordType() { return TYPE; }

	/**
	 * This is the default constructor.  It is used to create new empty record.
	 */
	public ExCDAudioContainer()
	{
		setOptions((short)0x000F);
		setType((short)TYPE);
            m_exMediaAtom = new ExMediaAtom();
            appendChildRecord(m_exMediaAtom);
            m_exCDAudioAtom = new ExCDAudioAtom();
            // The audio atom is placed right after the media atom so the serialized order is media
            // first, then CD audio.
            addChildAfter(m_exCDAudioAtom, m_exMediaAtom);
	}

	/**
	 * This constructor builds the object from it's parts.
	 * @param source    the byte array to read the data from.
	 * @param startIndex    the location in the byte array to start from.
	 * @param recordSize    the size of the data.
	 */
	public ExCDAudioContainer(byte[] source, int startIndex, int recordSize) {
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
	 * The ExMediaAtom record within this container.
	 */
	 
    public ExMediaAtom getExMediaAtom()
    {
        return m_exMediaAtom;
    }

    /**
	 * The ExMediaAtom record within this container.
	 */
    public void setExMediaAtom(ExMediaAtom exMediaAtom)
    {
        m_exMediaAtom = exMediaAtom;
    }

    /**
	 * This record contains specific data about the CD audio track.
	 */
	 
    public ExCDAudioAtom getExCDAudioAtom()
    {
        return m_exCDAudioAtom;
    }

    /**
	 * This record contains specific data about the CD audio track.
	 */
    public void setExCDAudioAtom(ExCDAudioAtom exCDAudioAtom)
    {
        // This changes only the field, not m_children, which writeOut serializes.
        m_exCDAudioAtom = exCDAudioAtom;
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
