package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExMCIMovieContainer class is the container record used to
 * encapsulate information about a specific MCI movie.  Its first child is
 * the ExVideoContainer describing the movie.
 */
public class ExMCIMovieContainer extends RecordContainer
{
	//#region Variables
		public static final int TYPE = 4103;
	//#endregion
  //#region Child records
    private ExVideoContainer m_exVideoContainer;
	//#endregion

	public static final int EXMCIMOVIECONTAINER = 0;
	public long getRecordType() { return TYPE; }

	/**
	 * This is the default constructor.  It is used to create new empty record.
	 */
	public ExMCIMovieContainer()
	{
		// Options 0x000F mark a container record, so its children are written after the header.
		setOptions((short)0x000F);
		setType((short)TYPE);
            m_exVideoContainer = new ExVideoContainer();
            appendChildRecord(m_exVideoContainer);
	}

	/**
	 * This constructor builds the object from it's parts.
	 * @param source    the byte array to read the data from.
	 * @param startIndex    the location in the byte array to start from.
	 * @param recordSize    the size of the data.
	 */
	public ExMCIMovieContainer(byte[] source, int startIndex, int recordSize) {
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
	 * Only the first child is checked. An empty child list leaves m_exVideoContainer null instead
	 * of throwing.
	 */
	public void findInterestingChildren() {
    	// First child should be a ExVideoContainer 
    	if(m_children.length > 0) {
            if(!(m_children[0] instanceof ExVideoContainer)) {
            	throw new IllegalStateException("First child record wasn't a ExVideoContainer, was of type " + m_children[0].getType());
            }
            m_exVideoContainer = (ExVideoContainer)m_children[0];
        }
    }

    /**
	 * This record is used to describe properties of the movie.
	 */
	 
    public ExVideoContainer getExVideoContainer()
    {
        return m_exVideoContainer;
    }

    /**
	 * This record is used to describe properties of the movie.
	 */
    public void setExVideoContainer(ExVideoContainer exVideoContainer)
    {
        // The field and the first entry of m_children, which writeOut emits, are both replaced.
        m_exVideoContainer = exVideoContainer;
        if (m_children.length > 0) {
            m_children[0] = exVideoContainer;
        } else {
            appendChildRecord(exVideoContainer);
        }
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
