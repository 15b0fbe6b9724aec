package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * An OutlineTextProps10Container record holds pairs of an
 * OutlineTextPropsHeaderExAtom followed by a StyleTextProp10Atom,
 * collected as {@link OutlineTextProps10Entry} items.
 * 
 *
 */
public class OutlineTextProps10Container extends RecordContainer {

	/**
	 * TYPE 0xFB3 equals 4019 in decimal.
	 */
	@Override
	public long getRecordType() {
		//4019
		return TYPE;
	}

	public static final int TYPE = 0xFB3;
	//Outline Text Properties Container structure
	public static final int OUTLINETEXTPROPS10CONTAINER = 0;
	//Outline Text Properties Atom(see OutlineTextProps10Entry)
	private OutlineTextProps10Entry[] m_outlineTextProps10EntrySet;
	
	/**
	 * Starts with a ten-slot array of null entries, while the sibling containers start with an
	 * empty array. Code that loops over it must allow for nulls.
	 */
	public OutlineTextProps10Container(){
		setOptions((short)0x000F);
		setType((short)TYPE);
		m_outlineTextProps10EntrySet = new OutlineTextProps10Entry[10];
	}
	
    /**
     * The child records start 8 bytes past start, after the record header. The len argument is not
     * used; the length comes from the header.
     */
    public OutlineTextProps10Container(byte[] source, int start, int len) {
        // Grab the record headers
    	readHeader(source, start);

        // Find our children
        m_children = Record.findChildRecords(source, start + 8, getLength());
        Vector<OutlineTextProps10Entry> sets = new Vector<OutlineTextProps10Entry>();
        for(int i = 0;i != m_children.length;i ++){
        	//refer to OutlineTextProps10Entry
        	if(m_children[i] instanceof OutlineTextPropsHeaderExAtom
        			&& i + 1 < m_children.length
        			&& m_children[i + 1] instanceof StyleTextProp10Atom){
        		sets.add(new OutlineTextProps10Entry((OutlineTextPropsHeaderExAtom)m_children[i],
        				(StyleTextProp10Atom)m_children[i + 1]));
        		++ i;
        	}
        }
		m_outlineTextProps10EntrySet = sets.toArray(new OutlineTextProps10Entry[sets.size()]);
    }

	/**
	 * @return the set of {@link OutlineTextProps10Entry}
	 */
	public OutlineTextProps10Entry[] getOutlineTextProps10EntrySet() {
		return m_outlineTextProps10EntrySet;
	}

	/**
	 * @param outlineTextProps10EntrySet the set of {@link OutlineTextProps10Entry} to set
	 */
	public void setOutlineTextProps10EntrySet(OutlineTextProps10Entry[] outlineTextProps10EntrySet) {
		this.m_outlineTextProps10EntrySet = outlineTextProps10EntrySet;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#writeOut(java.io.OutputStream)
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Writes out the raw child records, not the entry set, so changes made through the entry
		// setters are not saved.
		writeOut(getOptions(),getType(),m_children,out);
	}


}
