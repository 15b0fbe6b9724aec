package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Version : 0 <br/>
 * Record Name: SlideFlags10Atom <br/>
 * Record TypeID: 0x2EEA <br/>
 * Synopsis: OfficeArtClientData record containing slide-specific flags. <br/>
 * This record MUST exist and MUST exist as a child of an OfficeArtClientData record 
 * that specifies the background of a slide. <br/>
 */
public class SlideFlags10Atom extends RecordAtom {

		
	/** 公共部分 */

	public static final int SLIDEFLAGS10ATOM = 0;
	
	/**
	 * 0x2EEA is the record type used to match this atom among the client data children.
	 */
	public static final int TYPE = 0x2EEA;
	
	@Override
	public long getRecordType() {
		return TYPE;
	}
	
	
	/**
	 * Set to 1, the layout slide SHOULD be preserved.
	 */
	public static final int fPreserveMaster = 0x01;	
	public boolean isPreserveMaster() {
		return getFlag(fPreserveMaster);
	}
	public void setPreserveMaster(boolean isPreserveMaster) {
		setFlag(fPreserveMaster, isPreserveMaster);
	}
	
	
	/**
	 * Bit 0x02, next to fPreserveMaster in the same 32-bit mask.
	 */
	public static final int fOverrideMasterAnimation = 0x02;
	public boolean isOverrideMasterAnimation() {
		return getFlag(fOverrideMasterAnimation);
	}
	public void setOverrideMasterAnimation(boolean isOverrideMasterAnimation) {
		setFlag(fOverrideMasterAnimation, isOverrideMasterAnimation);
	}
	
		  
	private int m_masks;

	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int masks) {
		m_masks = masks;
	}
	
	
	public boolean getFlag(int bit) {
		return (getMasks() & bit) != 0;
	}
	
	
	public void setFlag(int bit, boolean value) {
		// Setting and clearing work on an int mask, so flags above bit 15 are kept, unlike the
		// short flags in SlideAtom.
		int flags = getMasks();
		if (value) {
			flags |= bit;
		} else {
			flags &= ~bit;
		}
		setMasks(flags);
	}
	
	
	public SlideFlags10Atom(){
		setOptions((short) SLIDEFLAGS10ATOM);
    	setType((short) TYPE);
    	// The payload is the single 4-byte mask, with version and instance both zero.
    	setLength(4);
	}
	
	
	/**
	 * 构造器
	 */
    public SlideFlags10Atom(byte[] source, int start, int len) {

        readHeader(source, start);  
        // Reads four bytes after the 8-byte header; len is not checked.
        m_masks = LittleEndian.getInt(source, start + 8); 
        
    }

    
    @Override
    public void writeOut(OutputStream out) throws IOException {
    	
    	writeOutHeader(out);
    	// Writes exactly the four bytes the length declares.
    	writeLittleEndian(m_masks, out);

    }
}
