package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * An OutlineTextProps9Container record holds pairs of an
 * OutlineTextPropsHeaderExAtom followed by a StyleTextProp9Atom,
 * collected as {@link OutlineTextProps9Entry} items.
 * 
 *
 */
public class OutlineTextProps9Container extends RecordContainer {

	@Override
	public long getRecordType() {
		//4014
		return TYPE;
	}

	/**
	 * TYPE 0xFAE equals 4014 in decimal.
	 */
	public static final int TYPE = 0xFAE;
	//Outline Text Properties Container structure
	public static final int OUTLINETEXTPROPS9CONTAINER = 0;
	//Outline Text Properties Atom(see OutlineTextProps9Entry)
	private OutlineTextProps9Entry[] m_outlineTextProps9EntrySet;
	
	public OutlineTextProps9Container(){
		setOptions((short)0x000F);
		setType((short)TYPE);
		m_outlineTextProps9EntrySet = new OutlineTextProps9Entry[0];
	}
	
    /**
     * The child records start after the 8-byte header. The length comes from the header; len is
     * unused.
     */
    public OutlineTextProps9Container(byte[] source, int start, int len) {
        // Grab the record headers
    	readHeader(source, start);

        // Find our children
        m_children = Record.findChildRecords(source, start + 8, getLength());
        Vector<OutlineTextProps9Entry> sets = new Vector<OutlineTextProps9Entry>();
        for(int i = 0;i != m_children.length;i ++){
        	//refer to OutlineTextProps9Entry
        	if(m_children[i] instanceof OutlineTextPropsHeaderExAtom
        			&& i + 1 < m_children.length
        			&& m_children[i + 1] instanceof StyleTextProp9Atom){
        		sets.add(new OutlineTextProps9Entry((OutlineTextPropsHeaderExAtom)m_children[i],
        				(StyleTextProp9Atom)m_children[i + 1]));
        		++ i;
        	}
        }
		m_outlineTextProps9EntrySet = sets.toArray(new OutlineTextProps9Entry[sets.size()]);
    }

	/**
	 * @return the set of {@link OutlineTextProps9Entry}
	 */
	public OutlineTextProps9Entry[] getOutlineTextProps9EntrySet() {
		return m_outlineTextProps9EntrySet;
	}

	/**
	 * @param outlineTextProps9EntrySet the set of {@link OutlineTextProps9Entry} to set
	 */
	public void setOutlineTextProps9EntrySet(OutlineTextProps9Entry[] outlineTextProps9EntrySet) {
		this.m_outlineTextProps9EntrySet = outlineTextProps9EntrySet;
	}

	/**
	 * To get the StyleTextProp9Atom, we need the outline index(means which level is it) and slide id(means which slide is it).
	 * @param outlineIndex {@link OutlineTextPropsHeaderExAtom}.getInstance()
	 * @param slideId the slide id
	 * @return the matching StyleTextProp9Atom, or null if there is none
	 */
	public StyleTextProp9Atom getStyleTextProp9Atom(int outlineIndex, int slideId){
		// The lookup is linear and returns the first entry whose instance and slide reference both
		// match, so a duplicate pair later in the array is never returned. It returns null when
		// the array is null, empty, or has no match. An entry with a null header atom would throw.
		if(null != m_outlineTextProps9EntrySet
				&& m_outlineTextProps9EntrySet.length > 0){
			for(int i = 0;i != m_outlineTextProps9EntrySet.length;i ++){
				OutlineTextPropsHeaderExAtom outlineTextPropsHeaderExAtom = m_outlineTextProps9EntrySet[i]
						.getOutlineTextPropsHeaderExAtom();
				if(outlineIndex == outlineTextPropsHeaderExAtom.getInstance()
						&& slideId == outlineTextPropsHeaderExAtom.getSlideIdRef()){
					return m_outlineTextProps9EntrySet[i].getStyleTextProp9Atom();
				}
			}
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#writeOut(java.io.OutputStream)
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Output comes from the child records, not from the entry array.
		writeOut(getOptions(),getType(),m_children,out);
	}


}
