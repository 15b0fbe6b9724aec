package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The ExAviMovieContainer class is the container record used to
 * encapsulate information about a specific AVI movie.  Its first child is
 * the ExVideoContainer describing the movie.
 */
public class ExAviMovieContainer extends RecordContainer
{
	//#region Variables
		public static final int TYPE = 4102;
	//#endregion
  //#region Child records
    private ExVideoContainer m_exVideoContainer;
	//#endregion

	public static final int EXAVIMOVIECONTAINER = 0;
	public long getRecordType() { return TYPE; }

	/**
	 * This is the default constructor.  It is used to create new empty record.
	 */
	public ExAviMovieContainer()
	{
		// Options 0x000F mark this record as a container, so writeOut emits its children rather
		// than atom data.
		setOptions((short)0x000F);
		setType((short)TYPE);
            m_exVideoContainer = new ExVideoContainer();
            // The video container is made the first child because findInterestingChildren requires
            // that position when the record is read back.
            appendChildRecord(m_exVideoContainer);
	}

	/**
	 * This constructor builds the object from it's parts.
	 * @param source    the byte array to read the data from.
	 * @param startIndex    the location in the byte array to start from.
	 * @param recordSize    the size of the data.
	 */
	public ExAviMovieContainer(byte[] source, int startIndex, int recordSize) {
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
	 * Only the first child is checked. With no children the field stays null rather than throwing,
	 * so callers of getExVideoContainer must allow for null.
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
        // The first child is replaced as well, so writeOut emits the new container.
        m_exVideoContainer = exVideoContainer;
        if(m_children.length > 0) {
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
