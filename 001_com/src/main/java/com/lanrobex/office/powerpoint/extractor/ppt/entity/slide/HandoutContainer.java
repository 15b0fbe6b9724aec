package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripColorMappingAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripThemeAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The <code>HandoutContainer</code> initialized in compliance with [MS-PPT] document.
 * @see
 * <pre>
 * <b>Binary Extruding Model:</b>
 * {@link HandoutContainer HandoutContainer}
 * |-{@link DrawingContainer RecordChildContainer}
 * |-{@link SlideSchemeColorSchemeAtom RecordChildAtom} 
 * |-{@link CString RecordChildAtom}
 * |-{@link RoundTripThemeAtom RecordChildList}
 * |-{@link RoundTripColorMappingAtom RecordChildList}
 * |-{@link ProgTagsContainer RecordChildContainer}
 * </pre>
 * <p><b>[MS-PPT] instance fields declaration:</b>
 * <ul>
 * <li>{@link HandoutContainer#HANDOUTCONTAINER HANDOUTCONTAINER}</li>
 * </ul>
 * 
 */
public class HandoutContainer extends PositionDependentRecordContainer {
	
	/** Instance for this kind record instance(sub-type). */
	public final static int HANDOUTCONTAINER = 0;
	
	/** Record type code for this record type. */
	public final static int TYPE = 4041;
	
	/**
	 * Drawing container of the handout.
	 * 
	 */
	private DrawingContainer m_drawingContainer;
	/**
	 * A color scheme atom that specifies the color scheme for the slide.
	 * 
	 */
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	/**
	 * An optional CString record which specifies the original name of this slide or master.
	 * 
	 */
	private CString m_slideNameAtom;
	/**
	 * An optional ProgTagsContainer record that specifies programmability information pertaining to
	 * this slide or master.
	 * 
	 */
	private ProgTagsContainer m_slideProgTagsContainer;
	/**
	 * An optional group of RoundTrip records that specifies additional data pertaining to this object.
	 * 
	 */
	private Record[] m_handoutRoundTripAtomSet;
	
	@Override
	public long getRecordType(){
		return TYPE;
	}

	/**
	 * Blank constructor for this kind atomic record.
	 */
	public HandoutContainer() {
		
		/** initialize blank drawing container. */
		m_drawingContainer = new DrawingContainer(3);
		// The drawing container is appended first, since the color scheme atom below is placed
		// relative to it.
		appendChildRecord(m_drawingContainer);
		/** initialize slide scheme color scheme atom. */
		m_slideSchemeColorSchemeAtom = new SlideSchemeColorSchemeAtom(1);
		addChildAfter(m_drawingContainer, m_slideSchemeColorSchemeAtom);
		
		// Starts as an empty array rather than null, so the round-trip lookup methods can loop
		// over it without a null check.
		m_handoutRoundTripAtomSet = new Record[0];
	}
	
	/**
	 * Instance constructor for record parse.
	 * 
	 * @param source
	 * 		A byte array contains data need to parse.
	 * @param start
	 * 		Start index of the byte array.
	 * @param len
	 * 		Length for the block need to parse.
	 */
	public HandoutContainer(final byte[] source, final int start, final int len) {
		
		/** read the record header data from source array. */
		readHeader(source, start);
		
		/** parse all sub-records. */
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		
		ArrayList<Record> sets = new ArrayList<Record>();
		for (int i = 0; i != m_children.length; i++) {
			
			if (m_children[i] instanceof DrawingContainer) {
				// Children that match none of the branches below are kept in m_children and
				// written out unchanged, but no field refers to them.
				m_drawingContainer = (DrawingContainer) m_children[i];
				
			} else if (m_children[i] instanceof SlideSchemeColorSchemeAtom) {
				m_slideSchemeColorSchemeAtom = (SlideSchemeColorSchemeAtom) m_children[i];
				
			} else if (m_children[i] instanceof CString) {
				
				/** recordize as the cstring and perform the same process as above */
				m_slideNameAtom = (CString) m_children[i];
				
			} else if (m_children[i].getInstance() == 0 && 5000 == m_children[i].getType()) {
				
				/** recordize as the container and perform the same process as above. */
				m_slideProgTagsContainer = (ProgTagsContainer) m_children[i];
				
			} else if(m_children[i] instanceof RoundTripThemeAtom){
				// Theme and color-mapping atoms are collected in file order, so the lookups below
				// return the first one of each kind.
				sets.add(m_children[i]);
				
			} else if(m_children[i] instanceof RoundTripColorMappingAtom){
				sets.add(m_children[i]);
			}
		}
		/** always set, even when no round-trip atom was found. */
		m_handoutRoundTripAtomSet = new Record[sets.size()];
		for (int j = 0; j != sets.size(); j++){
			m_handoutRoundTripAtomSet[j] = sets.get(j);
		}
	}

	/**
	 * @return the drawingContainer
	 */
	public DrawingContainer getDrawingContainer() {
		return m_drawingContainer;
	}

	/**
	 * @param drawingContainer the drawingContainer to set
	 */
	public void setDrawingContainer(DrawingContainer drawingContainer) {
		this.m_drawingContainer = drawingContainer;
	}

	/**
	 * @return the slideSchemeColorSchemeAtom
	 */
	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}

	/**
	 * @param slideSchemeColorSchemeAtom the slideSchemeColorSchemeAtom to set
	 */
	public void setSlideSchemeColorSchemeAtom(
			SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		this.m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	/**
	 * @return the slideNameAtom
	 */
	public CString getSlideNameAtom() {
		return m_slideNameAtom;
	}

	/**
	 * @param slideNameAtom the slideNameAtom to set
	 */
	public void setSlideNameAtom(CString slideNameAtom) {
		this.m_slideNameAtom = slideNameAtom;
	}

	/**
	 * @return the slideProgTagsContainer
	 */
	public ProgTagsContainer getSlideProgTagsContainer() {
		return m_slideProgTagsContainer;
	}

	/**
	 * @param slideProgTagsContainer the slideProgTagsContainer to set
	 */
	public void setSlideProgTagsContainer(
			ProgTagsContainer slideProgTagsContainer) {
		this.m_slideProgTagsContainer = slideProgTagsContainer;
	}

	/**
	 * @return the handoutRoundTripAtomSet
	 */
	public Record[] getHandoutRoundTripAtomSet() {
		return m_handoutRoundTripAtomSet;
	}

	/**
	 * @param handoutRoundTripAtomSet the handoutRoundTripAtomSet to set
	 */
	public void setHandoutRoundTripAtomSet(Record[] handoutRoundTripAtomSet) {
		this.m_handoutRoundTripAtomSet = handoutRoundTripAtomSet;
	}
	
	/**
	 * Returns null when the set holds no theme atom; the set itself must not be null, or this loop
	 * throws.
	 */
	public RoundTripThemeAtom getRoundTripThemeAtom() {
		for (int i = 0; i != m_handoutRoundTripAtomSet.length; i++){
			if(m_handoutRoundTripAtomSet[i] instanceof RoundTripThemeAtom){
				return (RoundTripThemeAtom) m_handoutRoundTripAtomSet[i];
			}
		}
		return null;
	}
	
	/**
	 * Returns null when the set holds no color-mapping atom.
	 */
	public RoundTripColorMappingAtom getRoundTripColorMappingAtom() {
		for (int i = 0; i != m_handoutRoundTripAtomSet.length; i++){
			if(m_handoutRoundTripAtomSet[i] instanceof RoundTripColorMappingAtom){
				return (RoundTripColorMappingAtom) m_handoutRoundTripAtomSet[i];
			}
		}
		return null;
	}

	@Override
	public void writeOut(final OutputStream out) throws IOException {
		// Writes m_children, so setters that change only a field have no effect on the output.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
