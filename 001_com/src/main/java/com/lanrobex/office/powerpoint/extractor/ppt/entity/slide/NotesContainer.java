package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripColorMappingAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNotesMasterTextStyles12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripThemeAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The <code>NotesContainer</code> initialized in compliance with [MS-PPT] document.
 * @see
 * <pre>
 * <b>Binary Extruding Model:</b>
 * {@link NotesContainer NotesContainer}
 * |-{@link NotesAtom RecordChildAtom}
 * |-{@link DrawingContainer RecordChildContainer}
 * |-{@link SlideSchemeColorSchemeAtom RecordChildAtom} 
 * |-{@link CString RecordChildAtom}
 * |-{@link RoundTripThemeAtom RecordChildList}
 * |-{@link RoundTripColorMappingAtom RecordChildList}
 * |-{@link RoundTripNotesMasterTextStyles12Atom RecordChildList}
 * |-{@link ProgTagsContainer RecordChildContainer}
 * </pre>
 * <p><b>[MS-PPT] instance fields declaration:</b>
 * <ul>
 * <li>{@link NotesContainer#NOTESCONTAINER NOTESCONTAINER}</li>
 * </ul>
 * 
 */
public class NotesContainer extends PositionDependentRecordContainer {
	
	/** Instance for this kind record instance(sub-type). */
	public final static int NOTESCONTAINER = 0;
	
	/** Record type code for this record type. */
	public final static int TYPE = 1008;
	
	/**
	 * Notes atom of this notes page.
	 * 
	 */
	private NotesAtom m_notesAtom;
	/**
	 * Drawing container of this notes page.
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
	private Record[] m_notesRoundTripAtomSet;
	
	@Override
	public long getRecordType(){
		return TYPE;
	}

	/** Blank constructor for this kind record. */
	public NotesContainer() {
		
		/** initialize blank record header. */
		setOptions((short) 0xF);
		setType((short) TYPE);
		
		/** initialize blank sub-records. */
		m_notesAtom = new NotesAtom();
		// Children are appended in order: notes atom, then drawing container, then color scheme,
		// and that order is the order they are written.
		appendChildRecord(m_notesAtom);
		
		// The drawing container is built from the value 2 here, while the handout uses 3.
		m_drawingContainer = new DrawingContainer(2);
		appendChildRecord(m_drawingContainer);
		
		m_slideSchemeColorSchemeAtom = new SlideSchemeColorSchemeAtom(1);
		// The argument order here is the reverse of the HandoutContainer constructor's
		// addChildAfter call.
		addChildAfter(m_slideSchemeColorSchemeAtom, m_drawingContainer);
		
		// Starts as an empty array rather than null, so the round-trip lookups can loop over it
		// safely.
		m_notesRoundTripAtomSet = new Record[0];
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
	public NotesContainer(final byte[] source, final int start, final int len) {
		
		/** read the record header data from source array. */
		readHeader(source, start);
		
		/** parse all sub-records. */
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		
		ArrayList<Record> sets = new ArrayList<Record>();
		for (int i = 0; i != m_children.length; i++) {
			// Children that match no branch stay in m_children and are written out as they are;
			// for a repeated type, the last one parsed fills the field.
			if (m_children[i] instanceof NotesAtom) {
				m_notesAtom = (NotesAtom) m_children[i];
				
			} else if (m_children[i] instanceof DrawingContainer) {
				m_drawingContainer = (DrawingContainer) m_children[i];
				
			} else if (1 == m_children[i].getInstance() && 2032 == m_children[i].getType()) {
				/** color scheme atom with instance(sub-type) 1. */
				m_slideSchemeColorSchemeAtom = (SlideSchemeColorSchemeAtom) m_children[i];
				
			} else if (m_children[i] instanceof CString) {
				/** recordize as the cstring and perform the same process as above */
				m_slideNameAtom = (CString) m_children[i];
				
			} else if (m_children[i].getInstance() == 0 && 5000 == m_children[i].getType()) {
				/** recordize as the container and perform the same process as above. */
				m_slideProgTagsContainer = (ProgTagsContainer) m_children[i];
				
			} else if(m_children[i] instanceof RoundTripThemeAtom){
				// Round-trip atoms are kept in file order, so each lookup below returns the first
				// one of its kind.
				sets.add(m_children[i]);

			} else if(m_children[i] instanceof RoundTripColorMappingAtom){
				sets.add(m_children[i]);

			} else if(m_children[i] instanceof RoundTripNotesMasterTextStyles12Atom){
				sets.add(m_children[i]);

			}
		}
		/** always set, even when no round-trip atom was found. */
		m_notesRoundTripAtomSet = sets.toArray(new Record[sets.size()]);
	}

	/**
	 * @return the notesAtom
	 */
	public NotesAtom getNotesAtom() {
		return m_notesAtom;
	}

	/**
	 * @param notesAtom the notesAtom to set
	 */
	public void setNotesAtom(NotesAtom notesAtom) {
		this.m_notesAtom = notesAtom;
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
	 * @return the notesRoundTripAtomSet
	 */
	public Record[] getNotesRoundTripAtomSet() {
		return m_notesRoundTripAtomSet;
	}

	/**
	 * @param notesRoundTripAtomSet the notesRoundTripAtomSet to set
	 */
	public void setNotesRoundTripAtomSet(Record[] notesRoundTripAtomSet) {
		this.m_notesRoundTripAtomSet = notesRoundTripAtomSet;
	}
	
	/**
	 * Each lookup returns null when the set has no atom of that kind; the set itself must not be
	 * null.
	 */
	public RoundTripThemeAtom getRoundTripThemeAtom() {
		for (int i = 0; i != m_notesRoundTripAtomSet.length; i++){
			if(m_notesRoundTripAtomSet[i] instanceof RoundTripThemeAtom){
				return (RoundTripThemeAtom) m_notesRoundTripAtomSet[i];
			}
		}
		return null;
	}
	
	public RoundTripColorMappingAtom getRoundTripColorMappingAtom() {
		for (int i = 0; i != m_notesRoundTripAtomSet.length; i++){
			if(m_notesRoundTripAtomSet[i] instanceof RoundTripColorMappingAtom){
				return (RoundTripColorMappingAtom) m_notesRoundTripAtomSet[i];
			}
		}
		return null;
	}
	
	public RoundTripNotesMasterTextStyles12Atom getRoundTripNotesMasterTextStyles12Atom() {
		for (int i = 0; i != m_notesRoundTripAtomSet.length; i++){
			if(m_notesRoundTripAtomSet[i] instanceof RoundTripNotesMasterTextStyles12Atom){
				return (RoundTripNotesMasterTextStyles12Atom) m_notesRoundTripAtomSet[i];
			}
		}
		return null;
	}

	@Override
	public void writeOut(final OutputStream out) throws IOException {
		// Output comes only from m_children; the fields are views into it for reading, and a
		// setter alone does not change what is written.
		writeOut(getOptions(), getType(), m_children, out);
	}
}
