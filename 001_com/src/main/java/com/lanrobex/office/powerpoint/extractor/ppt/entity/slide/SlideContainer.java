/*
 * Models one slide record: its child records sit in m_children, and the typed fields point at
 * selected children for direct access. The no-argument constructor builds a new slide by creating
 * default children and adding them in order, while the byte-array constructor splits the record
 * body into children and sorts each into a typed field or into the round-trip array. writeOut
 * serializes only m_children, so a typed field reaches the output only while the same object is
 * also in that child list. The round-trip lookups scan the array filled during construction and
 * need it to be non-null, which both constructors ensure.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgBinaryTagContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripAnimationAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripAnimationHashAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripColorMappingAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripCompositeMasterId12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripContentMasterId12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripSlideSyncInfo12Container;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripThemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowSlideInfoAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Record Name : SlideContainer <br/>
 * Record TypeID : 1006 <br/>
 * Version : 0xF <br/>
 * Description : Contains data for a slide. 
 * Specifies a single slide, placed as a series of shapes, background, scheme, 
 * and programmable tags. <br/>
 */
public class SlideContainer extends PositionDependentRecordContainer {

	/** 公共 */

    /**
     * Specifies that the CString is the name of the slide.
     */
	public final static int SLIDENAME = 3;
	
    /** The record identifier */
    public static final int TYPE = 0x03EE;
    
    /**
     * Reports 0x03EE, which is 1006 in decimal, the same value the parsing and writing code stamp
     * into the header.
     */
    @Override
    public long getRecordType() {
        return TYPE;
    }
    
    /**
	 * The type of this SlideContainer <br/> 
	 */
    public final static int SLIDECONTAINER = 0;
    
    /** 类属性 */
    
    private SlideAtom m_slideAtom;
    private SlideShowSlideInfoAtom m_slideShowSlideInfoAtom;
    private HeadersFootersContainer m_perSlideHeadersFootersContainer;
    private RoundTripSlideSyncInfo12Container m_roundTripSlideSyncInfo12Container;
    private DrawingContainer m_drawingContainer;
    private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
    private CString m_slideNameAtom;
    private ProgTagsContainer m_slideProgTagsContainer;
    /**
     * Holds the round-trip children in the order they appeared in the source; it is an empty array
     * for a newly built slide.
     */
    private Record[] m_roundTripSlideRecords;

    
    public SlideAtom getSlideAtom() {
		return m_slideAtom;
	}
	/**
	 * Setters replace only the field; m_children, which writeOut serializes, is left as it was, so
	 * a new object set here is not written unless it is also added as a child.
	 */
	public void setSlideAtom(SlideAtom slideAtom) {
		m_slideAtom = slideAtom;
	}
	public SlideShowSlideInfoAtom getSlideShowSlideInfoAtom() {
		return m_slideShowSlideInfoAtom;
	}
	public void setSlideShowSlideInfoAtom(SlideShowSlideInfoAtom slideShowSlideInfoAtom) {
		m_slideShowSlideInfoAtom = slideShowSlideInfoAtom;
	}
	public HeadersFootersContainer getPerSlideHeadersFootersContainer() {
		return m_perSlideHeadersFootersContainer;
	}
	public void setPerSlideHeadersFootersContainer(HeadersFootersContainer perSlideHeadersFootersContainer) {
		m_perSlideHeadersFootersContainer = perSlideHeadersFootersContainer;
	}
	public RoundTripSlideSyncInfo12Container getRoundTripSlideSyncInfo12Container() {
		return m_roundTripSlideSyncInfo12Container;
	}
	public void setRoundTripSlideSyncInfo12Container(RoundTripSlideSyncInfo12Container roundTripSlideSyncInfo12Container) {
		m_roundTripSlideSyncInfo12Container = roundTripSlideSyncInfo12Container;
	}
	public DrawingContainer getDrawingContainer() {
		return m_drawingContainer;
	}
	public void setDrawingContainer(DrawingContainer drawingContainer) {
		m_drawingContainer = drawingContainer;
	}
	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}
	public void setSlideSchemeColorSchemeAtom(SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}
	public CString getSlideNameAtom() {
		return m_slideNameAtom;
	}
	public void setSlideNameAtom(CString slideNameAtom) {
		m_slideNameAtom = slideNameAtom;
	}
	public ProgTagsContainer getSlideProgTagsContainer() {
		return m_slideProgTagsContainer;
	}
	public void setSlideProgTagsContainer(ProgTagsContainer slideProgTagsContainer) {
		m_slideProgTagsContainer = slideProgTagsContainer;
	}
	public Record[] getRoundTripSlideRecords() {
		return m_roundTripSlideRecords;
	}
	public void setRoundTripSlideRecords(Record[] roundTripSlideRecords) {
		m_roundTripSlideRecords = roundTripSlideRecords;
	}
	
	
	/**
	 * Returns the first RoundTripThemeAtom in the array, or null when there is none; an empty
	 * array returns null at once. The lookups below use the same first-match scan for their own
	 * types.
	 */
	public RoundTripThemeAtom getRoundTripThemeAtom() {
		
		for(int i=0; i!=m_roundTripSlideRecords.length; ++i){
			if(m_roundTripSlideRecords[i] instanceof RoundTripThemeAtom){
				return (RoundTripThemeAtom)m_roundTripSlideRecords[i];
			}
		}
		return null;
	}
	
	public RoundTripColorMappingAtom getRoundTripColorMappingAtom() {
		for(int i=0; i!=m_roundTripSlideRecords.length; ++i){
			if(m_roundTripSlideRecords[i] instanceof RoundTripColorMappingAtom){
				return (RoundTripColorMappingAtom)m_roundTripSlideRecords[i];
			}
		}
		return null;
	}
	
	public RoundTripCompositeMasterId12Atom getRoundTripCompositeMasterId12Atom() {
		for(int i=0; i!=m_roundTripSlideRecords.length; ++i){
			if(m_roundTripSlideRecords[i] instanceof RoundTripCompositeMasterId12Atom){
				return (RoundTripCompositeMasterId12Atom)m_roundTripSlideRecords[i];
			}
		}
		return null;
	}
	
	public RoundTripSlideSyncInfo12Container getRoundTripSlideSyncInfo12Container2() {
		for(int i=0; i!=m_roundTripSlideRecords.length; ++i){
			if(m_roundTripSlideRecords[i] instanceof RoundTripSlideSyncInfo12Container){
				return (RoundTripSlideSyncInfo12Container)m_roundTripSlideRecords[i];
			}
		}
		return null;
	}
	
	public RoundTripAnimationHashAtom getRoundTripAnimationHashAtom() {
		for(int i=0; i!=m_roundTripSlideRecords.length; ++i){
			if(m_roundTripSlideRecords[i] instanceof RoundTripAnimationHashAtom){
				return (RoundTripAnimationHashAtom)m_roundTripSlideRecords[i];
			}
		}
		return null;
	}
	
	public RoundTripAnimationAtom getRoundTripAnimationAtom() {
		for(int i=0; i!=m_roundTripSlideRecords.length; ++i){
			if(m_roundTripSlideRecords[i] instanceof RoundTripAnimationAtom){
				return (RoundTripAnimationAtom)m_roundTripSlideRecords[i];
			}
		}
		return null;
	}
	
	public RoundTripContentMasterId12Atom getRoundTripContentMasterId12Atom() {
		for(int i=0; i!=m_roundTripSlideRecords.length; ++i){
			if(m_roundTripSlideRecords[i] instanceof RoundTripContentMasterId12Atom){
				return (RoundTripContentMasterId12Atom)m_roundTripSlideRecords[i];
			}
		}
		return null;
	}

	
    /**
     * Builds a fresh slide whose children end up in this order: SlideAtom, DrawingContainer,
     * SlideSchemeColorSchemeAtom, then ProgTagsContainer.
     */
    public SlideContainer(){
    	
    	// The value 15 puts 0xF, the version given in the class header, into the low bits of the
    	// options.
    	setOptions((short) 15);
    	setType((short) TYPE);
    	
    	// Added first because the SlideAtom is required to be the first child of the container.
    	m_slideAtom = new SlideAtom(SlideAtom.IN_SLIDECONTAINER);
    	appendChildRecord(m_slideAtom);
    	
    	m_drawingContainer = new DrawingContainer(1);
    	appendChildRecord(m_drawingContainer);
    	
    	m_slideSchemeColorSchemeAtom = new SlideSchemeColorSchemeAtom(SlideSchemeColorSchemeAtom.SLIDESCHEMECOLORSCHEMEATOM);
    	// Inserts the scheme atom directly behind the drawing container rather than at the end of
    	// the list.
    	addChildAfter(m_slideSchemeColorSchemeAtom, m_drawingContainer);
    	
    	m_slideProgTagsContainer = new ProgTagsContainer();
    	
    	// The tag container gets its SlideTime10Atom, with both time fields set, before it is
    	// attached to the tags container.
    	ProgBinaryTagContainer progBinaryTagContainer = new ProgBinaryTagContainer("___PPT10");
    	SlideTime10Atom slideTime10Atom = new SlideTime10Atom();
    	slideTime10Atom.getFileTime().setDwHighDateTime(0x171CCBB0);
    	slideTime10Atom.getFileTime().setDwLowDateTime(0x01CE76BE);
    	progBinaryTagContainer.addDataBlobChild(slideTime10Atom);
    	m_slideProgTagsContainer.appendChildRecord(progBinaryTagContainer);
    	// Added last, after its own children are in place, so it follows the scheme atom.
    	appendChildRecord(m_slideProgTagsContainer);
    	
    	// An empty array rather than null lets the lookup methods return null instead of failing.
    	m_roundTripSlideRecords = new Record[0];    	
    }

    /**
     * The start offset points at the 8-byte record header, and len includes that header. For
     * example, with len 100, children are read from start+8 across 92 bytes.
     */
    public SlideContainer(byte[] source, int start, int len) {

        //根据header获得record类型和重要信息
    	
    	readHeader(source, start);
    	
        m_children = Record.findChildRecords(source, start + 8, len - 8);    	
    	
    	//来寻找record所包含的每一个field的值，即为它所包含的child record
    	
    	List<Record> sets = new ArrayList<Record>();
    	
    	// Each child takes the first branch whose test it matches. A later child of the same kind
    	// overwrites the field set by an earlier one. A child that matches no branch stays only in
    	// m_children, and writeOut still writes it.
    	for(int i=0; i!=m_children.length; ++i){
    		
    		if(m_children[i] instanceof SlideAtom){
                m_slideAtom = (SlideAtom)m_children[i];
                continue;
    		}
    		
			if(m_children[i] instanceof SlideShowSlideInfoAtom){
				m_slideShowSlideInfoAtom = (SlideShowSlideInfoAtom)m_children[i];
				continue;
			}
			
			if(m_children[i] instanceof HeadersFootersContainer){
				m_perSlideHeadersFootersContainer = (HeadersFootersContainer)m_children[i];
				continue;
			}
			
			if(m_children[i] instanceof RoundTripSlideSyncInfo12Container){
				m_roundTripSlideSyncInfo12Container = (RoundTripSlideSyncInfo12Container)m_children[i];
				continue;
			}
			
			if(m_children[i] instanceof DrawingContainer){
				m_drawingContainer = (DrawingContainer)m_children[i];
				continue;
			}
			
			if(m_children[i] instanceof SlideSchemeColorSchemeAtom){
				m_slideSchemeColorSchemeAtom = (SlideSchemeColorSchemeAtom)m_children[i];
				continue;
			}
			
			if(m_children[i] instanceof CString){
				m_slideNameAtom = (CString)m_children[i];
				continue;
			}			
			
			// 5000 is the record type of a ProgTagsContainer
			if(0 == m_children[i].getInstance() && 5000 == m_children[i].getType()){
				// This child is matched by its header values, instance 0 and type 5000, rather
				// than by its class, so the cast relies on findChildRecords having built a
				// ProgTagsContainer for that record.
				m_slideProgTagsContainer = (ProgTagsContainer)m_children[i];
				continue;
			}
			
			// The round-trip types below go into the list in file order and are later searched by
			// the lookup methods.
			if(m_children[i] instanceof RoundTripThemeAtom){
				sets.add(m_children[i]);
				continue;
			}
			
			if(m_children[i] instanceof RoundTripColorMappingAtom){
				sets.add(m_children[i]);
				continue;
			}
			
			if(m_children[i] instanceof RoundTripCompositeMasterId12Atom){
				sets.add(m_children[i]);
				continue;
			}
			
			if(m_children[i] instanceof RoundTripSlideSyncInfo12Container){
				sets.add(m_children[i]);
				continue;
			}
			
			if(m_children[i] instanceof RoundTripAnimationHashAtom){
				sets.add(m_children[i]);
				continue;
			}
			
			if(m_children[i] instanceof RoundTripAnimationAtom){
				sets.add(m_children[i]);
				continue;
			}
			
			if(m_children[i] instanceof RoundTripContentMasterId12Atom){
				sets.add(m_children[i]);
				continue;
			}
				
    	}
    	
    	// The array is empty when the source holds none of the collected round-trip types.
    	m_roundTripSlideRecords = sets.toArray(new Record[sets.size()]);
    }
	
    
    @Override
	public void writeOut(OutputStream out) throws IOException {
    	
    	// Writes the header from the current options and type, then every child in m_children
    	// order; the typed fields and round-trip array are not written separately.
    	writeOut(getOptions(), getType(), m_children, out);	
    	
    }
}
