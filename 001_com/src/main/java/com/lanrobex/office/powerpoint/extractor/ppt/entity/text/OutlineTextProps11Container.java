package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * An OutlineTextProps11Container record holds pairs of an
 * OutlineTextPropsHeaderExAtom followed by a StyleTextProp11Atom,
 * collected as {@link OutlineTextProps11Entry} items.
 * 
 *
 */
public class OutlineTextProps11Container extends RecordContainer {

	/**
	 * TYPE 0xFB5 equals 4021 in decimal.
	 */
	@Override
	public long getRecordType() {
		//4021
		return TYPE;
	}

	public static final int TYPE = 0xFB5;
	//Outline Text Properties Container structure
	public static final int OUTLINETEXTPROPS11CONTAINER = 0;
	//Outline Text Properties Atom(see OutlineTextProps11Entry)
	private OutlineTextProps11Entry[] m_outlineTextProps11EntrySet;
	
	public OutlineTextProps11Container(){
		setOptions((short)0x000F);
		setType((short)TYPE);
		m_outlineTextProps11EntrySet = new OutlineTextProps11Entry[0];
	}
	
    /**
     * Children are read from start + 8, after the header, over the header's length. The len
     * argument is not used.
     */
    public OutlineTextProps11Container(byte[] source, int start, int len) {
        // Grab the record headers
    	readHeader(source, start);

        // Find our children
        m_children = Record.findChildRecords(source, start + 8, getLength());
        Vector<OutlineTextProps11Entry> sets = new Vector<OutlineTextProps11Entry>();
        for(int i = 0;i != m_children.length;i ++){
        	//refer to OutlineTextProps11Entry
        	if(m_children[i] instanceof OutlineTextPropsHeaderExAtom
        			&& i + 1 < m_children.length
        			&& m_children[i + 1] instanceof StyleTextProp11Atom){
        		sets.add(new OutlineTextProps11Entry((OutlineTextPropsHeaderExAtom)m_children[i],
        				(StyleTextProp11Atom)m_children[i + 1]));
        		++ i;
        	}
        }
		m_outlineTextProps11EntrySet = sets.toArray(new OutlineTextProps11Entry[sets.size()]);
    }

	/**
	 * @return the set of {@link OutlineTextProps11Entry}
	 */
	public OutlineTextProps11Entry[] getOutlineTextProps11EntrySet() {
		return m_outlineTextProps11EntrySet;
	}

	/**
	 * @param outlineTextProps11EntrySet the set of {@link OutlineTextProps11Entry} to set
	 */
	public void setOutlineTextProps11EntrySet(OutlineTextProps11Entry[] outlineTextProps11EntrySet) {
		this.m_outlineTextProps11EntrySet = outlineTextProps11EntrySet;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#writeOut(java.io.OutputStream)
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Serializes the raw child records. Entry setters have no effect on the output.
		writeOut(getOptions(),getType(),m_children,out);
	}


}
