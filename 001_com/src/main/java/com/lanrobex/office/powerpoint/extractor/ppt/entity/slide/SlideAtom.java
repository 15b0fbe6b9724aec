package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.PPTSlideLayoutType;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.Placeholder;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Record Name: SlideAtom <br/>
 * Record TypeID: 1007 <br/>
 * Description: Contains information about a slide. <br/>
 * This record MUST exist and MUST appear first in a SlideContainer record. <br/>
 */
public class SlideAtom extends RecordAtom implements PPTSlideLayoutType, Placeholder{

	/** 公共 */

	public static final int SLIDEATOM = 0;

	/**
	 * 0x03EF is 1007, the record type readHeader and the child-record factory match this atom by.
	 */
	public static final int TYPE = 0x03EF;
	
	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Specifies which container this atom is created for.
	 * 
	 * Value Meaning 
	 * 0x0000 The atom belongs to a SlideContainer. 
	 * 0x0001 The atom belongs to a MainMasterContainer.
	 */
	public final static int IN_SLIDECONTAINER = 0;
	public final static int IN_MAINMASTERCONTAINER = 0x0001;
	
	private int m_geom;
	private byte[] m_placeholderTypes;
	private int m_masterIdRef;
	private int m_notesIdRef;
	private short m_slideFlags;
	private short m_unused;
	
	public int getGeom() {
		return m_geom;
	}
	public void setGeom(int geom) {
		m_geom = geom;
	}
	
	public byte[] getPlaceholderTypes() {
		return m_placeholderTypes;
	}
	public void setPlaceholderTypes(byte[] placeholderTypes) {
		m_placeholderTypes = placeholderTypes;
	}
	public int getMasterIdRef() {
		return m_masterIdRef;
	}
	public void setMasterIdRef(int masterIdRef) {
		m_masterIdRef = masterIdRef;
	}
	public int getNotesIdRef() {
		return m_notesIdRef;
	}
	public void setNotesIdRef(int notesIdRef) {
		m_notesIdRef = notesIdRef;
	}
	public short getSlideFlags() {
		return m_slideFlags;
	}
	public void setSlideFlags(short slideFlags) {
		m_slideFlags = slideFlags;
	}
	

	/** 标志位 */

	/** 
	 * If false, this bit specifies that the master shapes of the master
     * associated with this slide are not to be followed.
     */
	public static final int fMasterObjects = 0x01;
	public boolean inheritsMasterObjects() {
		return getFlag(fMasterObjects);
	}
	public void setInheritsMasterObjects(boolean isInheritsMasterObjects) {
		setFlag(fMasterObjects, isInheritsMasterObjects);
	}
	
	/** 
	 * If false, this bit specifies that the color scheme of the master
     * associated with this slide is not to be followed.
     */
	public static final int fMasterScheme = 0x02;
	public boolean inheritsMasterScheme() {
		return getFlag(fMasterScheme);
	}
	public void setInheritsMasterScheme(boolean isInheritsMasterScheme) {
		setFlag(fMasterScheme, isInheritsMasterScheme);
	}
	
	/** 
	 * If false, this bit specifies that the background of the
     * master is not to be followed, the Background container of the Drawing 
     * container follows, and the graphic attributes in that Background 
     * container are used to draw the background for this slide. 
     */
	public static final int fMasterBackground = 0x04;
	public boolean inheritsMasterBackground() {
		return getFlag(fMasterBackground);
	}
	public void setInheritsMasterBackground(boolean isInheritsMasterBackground) {
		setFlag(fMasterBackground, isInheritsMasterBackground);
	}		
	

	public boolean getFlag(int bit) {
		return (getSlideFlags() & bit) != 0;
	}
	public void setFlag(int bit, boolean value) {
		// Flags are kept in a short, so only bits that fit in 16 bits survive the narrowing.
		short flags = getSlideFlags();
		if (value) {
			flags |= bit;
		} else {
			// Clearing keeps every other bit, so 0x07 with fMasterScheme cleared becomes 0x05.
			flags &= ~bit;
		}
		setSlideFlags(flags);
	}
	
	
	public short getUnused() {
		return m_unused;
	}
	public void setUnused(short unused) {
		m_unused = unused;
	}
	
	/**
	 * Any value other than the two container constants leaves every field at its default, with a
	 * null placeholder array.
	 */
	public SlideAtom(int inWhichContainer){
		
		// The record header packs version and instance into the options field; 2 here is written
		// out unchanged by writeOutHeader.
		setOptions((short) 2);
		setType((short) TYPE);
		// 24 bytes of payload: 4 geom, 8 placeholder types, 4 master id, 4 notes id, 2 flags and 2
		// unused (4+8+4+4+2+2 = 24).
		setLength(24);
		
		if(IN_SLIDECONTAINER == inWhichContainer){
			m_geom = 0;
			// Exactly eight placeholder bytes are needed, because writeOut writes the array as it
			// stands and the length stays fixed at 24.
			m_placeholderTypes = new byte[]{15, 16, 0, 0, 0, 0, 0, 0};
			// This sets only the top bit of the 32-bit master reference.
			m_masterIdRef = 0x80000000;
			// A new slide starts out following the master's shapes, scheme and background, giving
			// flags 0x07.
			m_slideFlags = fMasterObjects | fMasterScheme | fMasterBackground;
		}else if(IN_MAINMASTERCONTAINER == inWhichContainer){
			m_geom = 1;
			// A master atom leaves the master and notes references and the flags at zero.
			m_placeholderTypes = new byte[]{1, 2, 7, 9, 8, 0, 0, 0};
		}
		
	}


    /**
     * Constructs the SlideAtom record from its source data 
     */
    public SlideAtom(byte[] source, int start, int len) {

        //根据header的8byte讲该record的type以及length确认
        readHeader(source, start);

        //来寻找record所包含的每一个field的值
        m_geom = LittleEndian.getInt(source, start + 8);  //SlideLayoutType
        
        // Reads a fixed eight bytes; the record length is not checked, so the source must hold 32
        // bytes from start.
        m_placeholderTypes = new byte[8];       	 
        // Offsets count from the start of the 8-byte header, so the payload fields begin at start
        // + 8.
        System.arraycopy(source, start + 12, m_placeholderTypes, 0, m_placeholderTypes.length);
        
        m_masterIdRef = LittleEndian.getInt(source, start + 20);  //odrawId
        m_notesIdRef = LittleEndian.getInt(source, start + 24);   //odrawId
        
        m_slideFlags =  LittleEndian.getShort(source, start + 28);
        // The last field ends at start + 32, which matches the 24-byte length plus the header.
        m_unused = LittleEndian.getShort(source, start + 30);
    }

    /**
     * Writes the record out into the given output stream.
     */
    @Override
	public void writeOut(OutputStream out) throws IOException {
    	
    	// The field order below must match the order the source constructor reads, or the record
    	// cannot be read back.
    	writeOutHeader(out);
    	   	
    	//按正确的顺序写入field的值
    	writeLittleEndian(m_geom, out);
    	// The array is written raw; any length other than eight changes the payload size without
    	// updating the header length.
    	out.write(m_placeholderTypes);
    	writeLittleEndian(m_masterIdRef, out);
    	writeLittleEndian(m_notesIdRef, out);
    	writeLittleEndian(m_slideFlags, out);
    	writeLittleEndian(m_unused, out);    	
    	
    }
	
}
