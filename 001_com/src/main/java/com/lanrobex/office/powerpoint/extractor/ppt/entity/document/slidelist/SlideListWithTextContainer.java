/*
 * Groups a record container's flat child list into per-slide sets, each starting at a
 * SlidePersistAtom, and splits each set's records into text blocks, each starting at a
 * TextHeaderAtom. An instance is built in one of two ways: by parsing bytes, or by creating a
 * default skeleton for instance 0, 1 or 2. Either way, generateSlideAtomsSets then derives
 * m_slideAtomsSets from m_children. addSlidePersistAtom keeps both in step by appending to each,
 * while setSlideAtomsSets replaces only the derived array. writeOut serialises m_children alone,
 * so edits made only through the sets do not reach the output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.InteractiveInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.HeaderMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.RTFDateTimeMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SpellingFlags;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBookmarkAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextInteractiveInfoAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSIException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSIRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSpecialInfoAtom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SlideListWithTextContainer extends RecordContainer {

	/**
	 * One slide's group: the SlidePersistAtom that opens it plus every record after it up to the
	 * next SlidePersistAtom. The typed getters below rescan that record array on each call.
	 */
	public class SlideAtomsSet {
		private SlidePersistAtom m_slidePersistAtom;
		/**
		 * Holds the records following the persist atom, without the atom itself. It is stored
		 * exactly as passed to the constructor, so whoever built the array still shares it.
		 */
		private Record m_slideRecords[];


		public SlidePersistAtom getSlidePersistAtom() {
			return m_slidePersistAtom;
		}


		public Record[] getSlideRecords() {
			return m_slideRecords;
		}


		public SlideAtomsSet(SlidePersistAtom s, Record r[]) {
			m_slidePersistAtom = s;
			m_slideRecords = r;
		}

		
		/**
		 * Records before the first TextHeaderAtom belong to no block and are dropped. For example,
		 * [A, H1, C, S, H2, B] yields H1 with [C, S] and H2 with [B], while A is skipped.
		 */
		public TextHeaderSet[] getTextHeaderSets() {
			ArrayList<TextHeaderSet> lst = new ArrayList<SlideListWithTextContainer.TextHeaderSet>();
			for (int i = 0; i != m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof TextHeaderAtom) {
					int endPos = i+1;
					while (endPos < m_slideRecords.length && !(m_slideRecords[endPos] instanceof TextHeaderAtom)) {
						endPos++;
					}
					// Counts the records strictly between this header and the next header (or the
					// end of the array). The count is zero when two headers are adjacent, which
					// gives that block an empty child array.
					int clen = endPos - i - 1;
					Record spaChildren[] = new Record[clen];
					System.arraycopy(m_slideRecords, i + 1, spaChildren, 0, clen);
					TextHeaderSet set = new TextHeaderSet((TextHeaderAtom)m_slideRecords[i], spaChildren);
					lst.add(set);
					// Skips the copied children so the loop's increment lands on the next header,
					// or on exactly length. The != test then ends the loop, because i can never
					// step past length.
					i += clen;
				}
			}
			return lst.toArray(new TextHeaderSet[lst.size()]);
		}

		
		/**
		 * Like each typed getter after it, returns a new array of matching records in stored
		 * order, taken across all text blocks of the slide rather than per block. It returns an
		 * empty array, not null, when nothing matches.
		 */
		public TextHeaderAtom[] getTextHeaderAtomSet() {
			ArrayList<TextHeaderAtom> objs = new ArrayList<TextHeaderAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof TextHeaderAtom)
					objs.add((TextHeaderAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new TextHeaderAtom[objs.size()]);
		}
		
		
		public TextCharsAtom[] getTextCharsAtomSet() {
			ArrayList<TextCharsAtom> objs = new ArrayList<TextCharsAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof TextCharsAtom)
					objs.add((TextCharsAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new TextCharsAtom[objs.size()]);
		}
		
		
		public TextBytesAtom[] getTextBytesAtomSet() {
			ArrayList<TextBytesAtom> objs = new ArrayList<TextBytesAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof TextBytesAtom)
					objs.add((TextBytesAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new TextBytesAtom[objs.size()]);
		}
		

		public StyleTextPropAtom[] getStyleTextPropAtomSet() {
			ArrayList<StyleTextPropAtom> objs = new ArrayList<StyleTextPropAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof StyleTextPropAtom)
					objs.add((StyleTextPropAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new StyleTextPropAtom[objs.size()]);
		}
		

		public SlideNumberMCAtom[] getSlideNumberMCAtomSet() {
			ArrayList<SlideNumberMCAtom> objs = new ArrayList<SlideNumberMCAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof SlideNumberMCAtom)
					objs.add((SlideNumberMCAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new SlideNumberMCAtom[objs.size()]);
		}
		

		public DateTimeMCAtom[] getDateTimeMCAtomSet() {
			ArrayList<DateTimeMCAtom> objs = new ArrayList<DateTimeMCAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof DateTimeMCAtom)
					objs.add((DateTimeMCAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new DateTimeMCAtom[objs.size()]);
		}
		

		public GenericDateMCAtom[] getGenericDateMCAtomSet() {
			ArrayList<GenericDateMCAtom> objs = new ArrayList<GenericDateMCAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof GenericDateMCAtom)
					objs.add((GenericDateMCAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new GenericDateMCAtom[objs.size()]);
		}
		

		public HeaderMCAtom[] getHeaderMCAtomSet() {
			ArrayList<HeaderMCAtom> objs = new ArrayList<HeaderMCAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof HeaderMCAtom)
					objs.add((HeaderMCAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new HeaderMCAtom[objs.size()]);
		}
		

		public FooterMCAtom[] getFooterMCAtomSet() {
			ArrayList<FooterMCAtom> objs = new ArrayList<FooterMCAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof FooterMCAtom)
					objs.add((FooterMCAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new FooterMCAtom[objs.size()]);
		}
		

		public RTFDateTimeMCAtom[] getRTFDateTimeMCAtomSet() {
			ArrayList<RTFDateTimeMCAtom> objs = new ArrayList<RTFDateTimeMCAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof RTFDateTimeMCAtom)
					objs.add((RTFDateTimeMCAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new RTFDateTimeMCAtom[objs.size()]);
		}
		

		public TextBookmarkAtom[] getTextBookmarkAtomSet() {
			ArrayList<TextBookmarkAtom> objs = new ArrayList<TextBookmarkAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof TextBookmarkAtom)
					objs.add((TextBookmarkAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new TextBookmarkAtom[objs.size()]);
		}
		

		public TextSpecialInfoAtom[] getTextSpecialInfoAtomSet() {
			ArrayList<TextSpecialInfoAtom> objs = new ArrayList<TextSpecialInfoAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof TextSpecialInfoAtom)
					objs.add((TextSpecialInfoAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new TextSpecialInfoAtom[objs.size()]);
		}


		/**
		 * Only records whose instance is 0 count here; the mouse-over variant takes instance 1, so
		 * containers with any other instance are returned by neither.
		 */
		public InteractiveInfoContainer[] getMouseClickInteractiveInfoContainers() {
			ArrayList<InteractiveInfoContainer> objs = new ArrayList<InteractiveInfoContainer>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof InteractiveInfoContainer && m_slideRecords[i].getInstance() == 0)
					objs.add((InteractiveInfoContainer)m_slideRecords[i]);
			}
		    return objs.toArray(new InteractiveInfoContainer[objs.size()]);
		}


		public InteractiveInfoContainer[] getMouseOverInteractiveInfoContainers() {
			ArrayList<InteractiveInfoContainer> objs = new ArrayList<InteractiveInfoContainer>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof InteractiveInfoContainer && 1 == m_slideRecords[i].getInstance())
					objs.add((InteractiveInfoContainer)m_slideRecords[i]);
			}
		    return objs.toArray(new InteractiveInfoContainer[objs.size()]);
		}


		/**
		 * Uses the same instance split as the container getters: 0 here, 1 in the mouse-over
		 * variant below.
		 */
		public TextInteractiveInfoAtom[] getMouseClickTextInteractiveInfoAtomSet() {
			ArrayList<TextInteractiveInfoAtom> objs = new ArrayList<TextInteractiveInfoAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof TextInteractiveInfoAtom && m_slideRecords[i].getInstance() == 0)
					objs.add((TextInteractiveInfoAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new TextInteractiveInfoAtom[objs.size()]);
		}


		public TextInteractiveInfoAtom[] getMouseOverTextInteractiveInfoAtomSet() {
			ArrayList<TextInteractiveInfoAtom> objs = new ArrayList<TextInteractiveInfoAtom>();
			for (int i=0; i<m_slideRecords.length; i++) {
				if (m_slideRecords[i] instanceof TextInteractiveInfoAtom && 1 == m_slideRecords[i].getInstance())
					objs.add((TextInteractiveInfoAtom)m_slideRecords[i]);
			}
		    return objs.toArray(new TextInteractiveInfoAtom[objs.size()]);
		}

	}

	
	/**
	 * One text block: a TextHeaderAtom and the records that follow it. The constructor sorts those
	 * records once into typed fields, so the getters are plain reads.
	 */
	public class TextHeaderSet {
		private TextHeaderAtom m_textHeaderAtom;
		private Record m_records[];
		/**
		 * Bookmarks are the only kind kept as a list; every other typed field holds a single
		 * record.
		 */
		private TextBookmarkAtom m_textBookmarkAtomSet[];
		private TextCharsAtom m_textCharsAtom;
		private TextBytesAtom m_textBytesAtom;
		private StyleTextPropAtom m_styleTextPropAtom;
		private SlideNumberMCAtom m_slideNumberMCAtom;
		private DateTimeMCAtom m_dateTimeMCAtom;
		private GenericDateMCAtom m_genericDateMCAtom;
		private HeaderMCAtom m_headerMCAtom;
		private FooterMCAtom m_footerMCAtom;
		private RTFDateTimeMCAtom m_rtfDateTimeMCAtom;
		private TextSpecialInfoAtom m_textSpecialInfoAtom;
		private InteractiveInfoContainer m_mouseClickInteractiveInfoContainer;
		private InteractiveInfoContainer m_mouseOverInteractiveInfoContainer;
		private TextInteractiveInfoAtom m_mouseClickTextInteractiveInfoAtom;
		private TextInteractiveInfoAtom m_mouseOverTextInteractiveInfoAtom;


		public TextHeaderAtom getTextHeaderAtom() {
			return m_textHeaderAtom;
		}


		public Record[] getRecords() {
			return m_records;
		}


		public TextCharsAtom getTextCharsAtom() {
			return m_textCharsAtom;
		}


		public TextBytesAtom getTextBytesAtom() {
			return m_textBytesAtom;
		}


		public StyleTextPropAtom getStyleTextPropAtom() {
			return m_styleTextPropAtom;
		}

		
		public SlideNumberMCAtom getSlideNumberMCAtom() {
			return m_slideNumberMCAtom;
		}

		
		public DateTimeMCAtom getDateTimeMCAtom() {
			return m_dateTimeMCAtom;
		}
			
		
		public GenericDateMCAtom getGenericDateMCAtom() {
			return m_genericDateMCAtom;
		}
			
		
		public HeaderMCAtom getHeaderMCAtom() {
			return m_headerMCAtom;
		}
		
		
		public FooterMCAtom getFooterMCAtom() {
			return m_footerMCAtom;
		}
		
		
		public RTFDateTimeMCAtom getRTFDateTimeMCAtom() {
			return m_rtfDateTimeMCAtom;
		}
		
		
		public TextBookmarkAtom[] getTextBookmarkAtomSet() {
			return m_textBookmarkAtomSet;
		}


		public TextSpecialInfoAtom getTextSpecialInfoAtom() {
			return m_textSpecialInfoAtom;
		}
		
		
		public InteractiveInfoContainer getMouseClickInteractiveInfoContainer() {
			return m_mouseClickInteractiveInfoContainer;
		}
		
		
		public TextInteractiveInfoAtom getMouseClickTextInteractiveInfoAtom() {
			return m_mouseClickTextInteractiveInfoAtom;
		}
		
		
		public InteractiveInfoContainer getMouseOverInteractiveInfoContainer() {
			return m_mouseOverInteractiveInfoContainer;
		}
		
		
		public TextInteractiveInfoAtom getMouseOverTextInteractiveInfoAtom() {
			return m_mouseOverTextInteractiveInfoAtom;
		}


		/**
		 * Each record fills at most one field, namely the first branch in the chain whose type it
		 * matches. If a single-valued type appears twice, the later record overwrites the earlier
		 * one. Fields with no matching record stay null.
		 */
		public TextHeaderSet(TextHeaderAtom t, Record r[]) {
			m_textHeaderAtom = t;
			m_records = r;
			List<TextBookmarkAtom> bookmarkList = new ArrayList<TextBookmarkAtom>();
			for (int i = 0; i != r.length; i++) {
				if (r[i] instanceof TextCharsAtom)
					m_textCharsAtom = (TextCharsAtom)r[i];
				else if (r[i] instanceof TextBytesAtom)
					m_textBytesAtom = (TextBytesAtom)r[i];
				else if (r[i] instanceof StyleTextPropAtom)
					m_styleTextPropAtom = (StyleTextPropAtom)r[i];
				else if (r[i] instanceof SlideNumberMCAtom)
					m_slideNumberMCAtom = (SlideNumberMCAtom)r[i];
				else if (r[i] instanceof DateTimeMCAtom)
					m_dateTimeMCAtom = (DateTimeMCAtom)r[i];
				else if (r[i] instanceof GenericDateMCAtom)
					m_genericDateMCAtom = (GenericDateMCAtom)r[i];
				else if (r[i] instanceof HeaderMCAtom)
					m_headerMCAtom = (HeaderMCAtom)r[i];
				else if (r[i] instanceof FooterMCAtom)
					m_footerMCAtom = (FooterMCAtom)r[i];
				else if (r[i] instanceof RTFDateTimeMCAtom)
					m_rtfDateTimeMCAtom = (RTFDateTimeMCAtom)r[i];
				else if (r[i] instanceof TextBookmarkAtom)
					bookmarkList.add((TextBookmarkAtom)r[i]);
				else if (r[i] instanceof TextSpecialInfoAtom)
					m_textSpecialInfoAtom = (TextSpecialInfoAtom)r[i];
				else if (r[i] instanceof InteractiveInfoContainer) {
					// Instance 0 fills the click slot and instance 1 the mouse-over slot.
					// Containers with any other instance are not stored in a typed field, though
					// they remain in m_records.
					if (r[i].getInstance() == 0)
						m_mouseClickInteractiveInfoContainer = (InteractiveInfoContainer)r[i];
					else if (1 == r[i].getInstance()) {
						m_mouseOverInteractiveInfoContainer = (InteractiveInfoContainer)r[i];
					}
				} else if (r[i] instanceof TextInteractiveInfoAtom) {
					// Applies the same 0/1 instance split as for the containers above, and
					// likewise ignores other instance values.
					if (r[i].getInstance() == 0)
						m_mouseClickTextInteractiveInfoAtom = (TextInteractiveInfoAtom)r[i];
					else if (1 == r[i].getInstance()) {
						m_mouseOverTextInteractiveInfoAtom = (TextInteractiveInfoAtom)r[i];
					}				
				}
			}
			// The array is built once at construction and is empty rather than null when the block
			// has no bookmarks.
			m_textBookmarkAtomSet = bookmarkList.toArray(new TextBookmarkAtom[bookmarkList.size()]);
		}
	}

	

    /**
     * Derived from m_children by generateSlideAtomsSets and extended by addSlidePersistAtom.
     * writeOut never reads it.
     */
    private SlideAtomsSet m_slideAtomsSets[];
    
    
	@Override
	public long getRecordType() {
		return TYPE;
	}

	
	/**
	 * The three constants after TYPE match the instance values the int constructor accepts and
	 * branches on: 0, 1 and 2.
	 */
	public static final int TYPE = 4080;
	public static final int SLIDELISTWITHTEXTCONTAINER = 0;
	public static final int MASTERLISTWITHTEXTCONTAINER = 1;
	public static final int NOTESLISTWITHTEXTCONTAINER = 2;
	
	
	/**
	 * Builds a default container for instance 0, 1 or 2. Any other value returns at once, before
	 * options, instance, type or children are set and before the sets are generated.
	 */
	public SlideListWithTextContainer(int type) {	
        if (type < 0 || type > 2)
        	return;
        // The low nibble 0xF is the record-version value the binary record header uses to mark a
        // container.
        setOptions((short)(0x0f));
        setInstance(type);
        setType((short)TYPE);
        // Instance 1 gets a single persist atom and no text records, so it ends up with one slide
        // set whose record array is empty.
        if (1 == type) {
        	SlidePersistAtom masterPersistAtom = new SlidePersistAtom(0);
        	appendChildRecord(masterPersistAtom);
        } else if (type == 0) {
    		// Instance 0 gets one persist atom followed by two text blocks, each a TextHeaderAtom
    		// plus a TextSpecialInfoAtom. After generateSlideAtomsSets this gives one
    		// SlideAtomsSet whose getTextHeaderSets returns two blocks.
    		SlidePersistAtom slidePersistAtom = new SlidePersistAtom(1);
    		appendChildRecord(slidePersistAtom);
    		
    		TextHeaderAtom textHeaderAtom = new TextHeaderAtom();
    		textHeaderAtom.setPlaceHolderShapeIndex(0);
    		textHeaderAtom.setTextType(6);
    		appendChildRecord(textHeaderAtom);

    		TextSpecialInfoAtom textSpecialInfoAtom = new TextSpecialInfoAtom();
    		// Holds one special-info run of length 1 with mask 1 and zeroed spelling flags. Each
    		// block builds its own exception and flags objects rather than sharing them.
    		TextSIException textSIException = new TextSIException();
    		textSIException.setSpellInfo(new SpellingFlags((short)0));
    		textSIException.setMasks(1);
    		textSpecialInfoAtom.addTextSIRun(new TextSIRun(1, textSIException ));
    		appendChildRecord(textSpecialInfoAtom);
  			
    		TextHeaderAtom textHeaderAtom1 = new TextHeaderAtom();
    		textHeaderAtom1.setPlaceHolderShapeIndex(1);
    		textHeaderAtom1.setTextType(5);
    		appendChildRecord(textHeaderAtom1);

    		TextSpecialInfoAtom textSpecialInfoAtom1 = new TextSpecialInfoAtom();
    		TextSIException textSIException1 = new TextSIException();
    		textSIException1.setSpellInfo(new SpellingFlags((short)0));
    		textSIException1.setMasks(1);
    		textSpecialInfoAtom1.addTextSIRun(new TextSIRun(1, textSIException1 ));
    		appendChildRecord(textSpecialInfoAtom1);
        } else if (2 == type) {
        	// Instance 2, like instance 1, gets only a persist atom and no text blocks.
        	SlidePersistAtom notesPersistAtom = new SlidePersistAtom(2);
        	appendChildRecord(notesPersistAtom);
        }
        
        // Derives m_slideAtomsSets from the children appended above, so getSlideAtomsSets matches
        // them right after construction.
        generateSlideAtomsSets();
	}
	
	
	/**
	 * start is the offset of this record's header, and len counts that 8-byte header. For
	 * start=100 and len=58, children are parsed from offset 108 over 50 bytes.
	 */
	public SlideListWithTextContainer(byte b[], int start, int len) {
        readHeader(b, start);
		m_children = Record.findChildRecords(b, start + 8, len - 8);
        generateSlideAtomsSets();
	}
	

	/**
	 * Uses the same scan as getTextHeaderSets but splits on SlidePersistAtom. Children before the
	 * first persist atom join no set. For example, [P1, H, C, P2] gives P1 with [H, C] and P2 with
	 * an empty array.
	 */
	private void generateSlideAtomsSets() {
        Vector<SlideAtomsSet> sets = new Vector<SlideListWithTextContainer.SlideAtomsSet>();
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof SlidePersistAtom) {
				int endPos = i+1;
				while (endPos < m_children.length && !(m_children[endPos] instanceof SlidePersistAtom)) {
					endPos++;
				}
				// Counts the records between this persist atom and the next one; adding it to i
				// moves the scan to the next persist atom.
				int clen = endPos - i - 1;
				Record spaChildren[] = new Record[clen];
				System.arraycopy(m_children, i + 1, spaChildren, 0, clen);
				SlideAtomsSet set = new SlideAtomsSet((SlidePersistAtom)m_children[i], spaChildren);
				sets.add(set);
				i += clen;
			}
		}
		m_slideAtomsSets = sets.toArray(new SlideAtomsSet[sets.size()]);
	}
	
	
	public SlideAtomsSet[] getSlideAtomsSets() {
		return m_slideAtomsSets;
	}
	
	
	/**
	 * Replaces only the derived array. m_children is untouched, so this has no effect on what
	 * writeOut emits.
	 */
	public void setSlideAtomsSets(SlideAtomsSet slideAtomsSets[]) {
		m_slideAtomsSets = slideAtomsSets;
	}
	
	
	/**
	 * Appends the atom to the children and adds a matching set with no records. Records appended
	 * later are not added to that set's array. The set array grows by copying, from length n to
	 * n+1, and the existing sets stay in order.
	 */
	public void addSlidePersistAtom(SlidePersistAtom spa) {
		appendChildRecord(spa);
		SlideAtomsSet newSAS = new SlideAtomsSet(spa, new Record[0]);
		SlideAtomsSet sas[] = new SlideAtomsSet[m_slideAtomsSets.length + 1];
		System.arraycopy(m_slideAtomsSets, 0, sas, 0, m_slideAtomsSets.length);
		sas[sas.length - 1] = newSAS;
		m_slideAtomsSets = sas;
	}
	
	
	/**
	 * Scans in order and returns the blocks of the first set whose persist atom's getPersistIdRef
	 * equals slideId. It returns null when no set matches, but an empty array when a set matches
	 * and has no TextHeaderAtom.
	 */
	public TextHeaderSet[] getTextHeaderSet(int slideId) {
		int slideLen = m_slideAtomsSets.length;
		for (int i = 0; i != slideLen; i++) {
			if (m_slideAtomsSets[i].getSlidePersistAtom().getPersistIdRef() == slideId) {
				return m_slideAtomsSets[i].getTextHeaderSets();
			}
		}
		return null;
	}


	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Writes this record's options and type followed by m_children. The derived slide sets are
		// not consulted, so only changes made to the children themselves appear in the output.
		writeOut(getOptions(), getType(), m_children, out);
	}
	
}
