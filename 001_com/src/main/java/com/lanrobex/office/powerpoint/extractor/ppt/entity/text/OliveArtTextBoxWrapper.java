package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.InteractiveInfoContainer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * <p>
 * Wraps an OliveArtClientTextBox and gives direct access to its child records,
 * such as the OutlineTextRefAtom, the text atoms and the StyleTextPropAtom.<br>
 * Writing out serializes the children back into the data of the wrapped
 * OliveArtClientTextBox.
 *
 */
public class OliveArtTextBoxWrapper extends RecordContainer{

	/**
	 * The type is taken from the wrapped record at construction, so replacing the wrapped record
	 * later does not change it.
	 */
	@Override
	public long getRecordType() {
		return m_recordType;
	}
	
	//recordtype of client record
	private int m_recordType;
	//shape id
	private int m_shapeId;
	//The OliveArtClientTextBox
	private OliveArtClientTextBoxPPT m_oliveArtClientTextBox;
	//Reference of the StyleTextPropAtom
	private OutlineTextRefAtom m_outlineTextRefAtom;
	//Text header
	private TextHeaderAtom m_textHeaderAtom;
	//TextCharsAtom
	private TextCharsAtom m_textCharsAtom;
	//TextBytesAtom
	private TextBytesAtom m_textBytesAtom;
	//StyleTextPropAtom
	private StyleTextPropAtom m_styleTextPropAtom;
	//SlideNumberMCAtom for slide number field
	private SlideNumberMCAtom m_slideNumberMCAtom;
	//DateTimeMCAtom for slide date/time field
	private DateTimeMCAtom m_dateTimeMCAtom;
	//GenericDateMCAtom for slide generic date field
	private GenericDateMCAtom m_genericDateMCAtom;
	//HeaderMCAtom for slide header field
	private HeaderMCAtom m_headerMCAtom;
	//FooterMCAtom for slide footer field
	private FooterMCAtom m_footerMCAtom;
	//RTFDateTimeMCAtom for slide rtf field
	private RTFDateTimeMCAtom m_rtfDateTimeMCAtom;
	//TextSpecialInfoAtom for special info
	private TextSpecialInfoAtom m_textSpecialInfoAtom;
	//TextRulerAtom for text ruler
	private TextRulerAtom m_textRulerAtom;
	//MasterTextPropAtom for master text property
	private MasterTextPropAtom m_masterTextPropAtom;
	//Text bookmark
	private TextBookmarkAtom[] m_textBookmarkAtomSet;
	//interactive info atom set
	private InteractiveInfo[] m_interactiveInfo;
	
	/**
	 * Shares the wrapped record's child array rather than copying it, so writeOut serializes
	 * exactly these child objects. For single-valued atoms a later child of the same type
	 * overwrites an earlier one. Children of types not listed here are kept in the child array but
	 * get no field.
	 */
	public OliveArtTextBoxWrapper(OliveArtClientTextBoxPPT oliveArtClientTextBox){
		m_oliveArtClientTextBox = oliveArtClientTextBox;
		m_recordType = m_oliveArtClientTextBox.getType();
		m_children = m_oliveArtClientTextBox.getClientTextBoxChild();
		ArrayList<TextBookmarkAtom> textBookmarkAtomList = new ArrayList<TextBookmarkAtom>();
		ArrayList<InteractiveInfo> interactiveInfoList = new ArrayList<InteractiveInfo>();
		// The loop uses != rather than <, which is sound only because i advances by at most 2 and
		// the pairing branch checks i + 1 < length first.
		for(int i = 0;i != m_children.length;i ++){
			if(m_children[i] instanceof OutlineTextRefAtom){
				m_outlineTextRefAtom = (OutlineTextRefAtom)m_children[i];
			}
			else if(m_children[i] instanceof TextHeaderAtom){
				m_textHeaderAtom = (TextHeaderAtom)m_children[i];
			}
			else if(m_children[i] instanceof TextCharsAtom){
				m_textCharsAtom = (TextCharsAtom)m_children[i];
			}
			else if(m_children[i] instanceof TextBytesAtom){
				m_textBytesAtom = (TextBytesAtom)m_children[i];
			}
			else if(m_children[i] instanceof StyleTextPropAtom){
				m_styleTextPropAtom = (StyleTextPropAtom)m_children[i];
			}
			else if(m_children[i] instanceof SlideNumberMCAtom){
				m_slideNumberMCAtom = (SlideNumberMCAtom)m_children[i];
			}
			else if(m_children[i] instanceof DateTimeMCAtom){
				m_dateTimeMCAtom = (DateTimeMCAtom)m_children[i];
			}
			else if(m_children[i] instanceof GenericDateMCAtom){
				m_genericDateMCAtom = (GenericDateMCAtom)m_children[i];
			}
			else if(m_children[i] instanceof HeaderMCAtom){
				m_headerMCAtom = (HeaderMCAtom)m_children[i];
			}
			else if(m_children[i] instanceof FooterMCAtom){
				m_footerMCAtom = (FooterMCAtom)m_children[i];
			}
			else if(m_children[i] instanceof RTFDateTimeMCAtom){
				m_rtfDateTimeMCAtom = (RTFDateTimeMCAtom)m_children[i];
			}
			else if(m_children[i] instanceof TextBookmarkAtom){
				textBookmarkAtomList.add((TextBookmarkAtom)m_children[i]);
			}
			else if(m_children[i] instanceof TextSpecialInfoAtom){
				m_textSpecialInfoAtom = (TextSpecialInfoAtom)m_children[i];
			}
			else if(m_children[i] instanceof InteractiveInfoContainer
					&& i + 1 < m_children.length
					&& m_children[i + 1] instanceof TextInteractiveInfoAtom){
				interactiveInfoList.add(new InteractiveInfo((InteractiveInfoContainer)m_children[i],
						(TextInteractiveInfoAtom)m_children[i + 1]));
				// Skips the atom just consumed, so it is not visited again as a separate child.
				// For example, children [container, atom, ruler] give one InteractiveInfo and then
				// go on to the ruler at index 2.
				++ i;
			}
			else if(m_children[i] instanceof TextRulerAtom){
				m_textRulerAtom = (TextRulerAtom)m_children[i];
			}
			else if(m_children[i] instanceof MasterTextPropAtom){
				m_masterTextPropAtom = (MasterTextPropAtom)m_children[i];
			}
		}
		// Always non-null, at worst zero-length, when no bookmarks or interactive pairs were
		// found.
		m_textBookmarkAtomSet = textBookmarkAtomList.toArray(new TextBookmarkAtom[textBookmarkAtomList.size()]);
		m_interactiveInfo = interactiveInfoList.toArray(new InteractiveInfo[interactiveInfoList.size()]);
	}

	/**
	 * @return shape id 
	 */
	public int getShapeId() {
		// Never set from the record data. It stays 0 until setShapeId is called.
		return m_shapeId;
	}

	/**
	 * Set shapeId.
	 * @param shapeId
	 */
	public void setShapeId(int shapeId) {
		this.m_shapeId = shapeId;
	}

	/**
	 * @return the m_oliveArtClientTextBox
	 */
	public OliveArtClientTextBoxPPT getOliveArtClientTextBox() {
		return m_oliveArtClientTextBox;
	}

	/**
	 * @param oliveArtClientTextBox the m_oliveArtClientTextBox to set
	 */
	public void setOliveArtClientTextBox(
			OliveArtClientTextBoxPPT oliveArtClientTextBox) {
		// Does not refresh the record type or the children, so they still reflect the record
		// passed to the constructor.
		m_oliveArtClientTextBox = oliveArtClientTextBox;
	}

	/**
	 * @return the m_outlineTextRefAtom
	 */
	public OutlineTextRefAtom getOutlineTextRefAtom() {
		return m_outlineTextRefAtom;
	}

	/**
	 * @param outlineTextRefAtom the m_outlineTextRefAtom to set
	 */
	public void setOutlineTextRefAtom(OutlineTextRefAtom outlineTextRefAtom) {
		m_outlineTextRefAtom = outlineTextRefAtom;
	}
	
	/**
	 * @return the m_textCharsAtom
	 */
	public TextCharsAtom getTextCharsAtom() {
		return m_textCharsAtom;
	}

	/**
	 * @param textCharsAtom the m_textCharsAtom to set
	 */
	public void setTextCharsAtom(TextCharsAtom textCharsAtom) {
		m_textCharsAtom = textCharsAtom;
	}

	/**
	 * @return the m_textBytesAtom
	 */
	public TextBytesAtom getTextBytesAtom() {
		return m_textBytesAtom;
	}

	/**
	 * @param textBytesAtom the m_textBytesAtom to set
	 */
	public void setTextBytesAtom(TextBytesAtom textBytesAtom) {
		m_textBytesAtom = textBytesAtom;
	}

	/**
	 * @return the m_styleTextPropAtom
	 */
	public StyleTextPropAtom getStyleTextPropAtom() {
		return m_styleTextPropAtom;
	}

	/**
	 * @param styleTextPropAtom the m_styleTextPropAtom to set
	 */
	public void setStyleTextPropAtom(StyleTextPropAtom styleTextPropAtom) {
		m_styleTextPropAtom = styleTextPropAtom;
	}

	/**
	 * @return the m_slideNumberMCAtom
	 */
	public SlideNumberMCAtom getSlideNumberMCAtom() {
		return m_slideNumberMCAtom;
	}

	/**
	 * @param slideNumberMCAtom the m_slideNumberMCAtom to set
	 */
	public void setSlideNumberMCAtom(SlideNumberMCAtom slideNumberMCAtom) {
		m_slideNumberMCAtom = slideNumberMCAtom;
	}

	/**
	 * @return the m_dateTimeMCAtom
	 */
	public DateTimeMCAtom getDateTimeMCAtom() {
		return m_dateTimeMCAtom;
	}

	/**
	 * @param dateTimeMCAtom the m_dateTimeMCAtom to set
	 */
	public void setDateTimeMCAtom(DateTimeMCAtom dateTimeMCAtom) {
		m_dateTimeMCAtom = dateTimeMCAtom;
	}

	/**
	 * @return the m_genericDateMCAtom
	 */
	public GenericDateMCAtom getGenericDateMCAtom() {
		return m_genericDateMCAtom;
	}

	/**
	 * @param genericDateMCAtom the m_genericDateMCAtom to set
	 */
	public void setGenericDateMCAtom(GenericDateMCAtom genericDateMCAtom) {
		m_genericDateMCAtom = genericDateMCAtom;
	}

	/**
	 * @return the m_headerMCAtom
	 */
	public HeaderMCAtom getHeaderMCAtom() {
		return m_headerMCAtom;
	}

	/**
	 * @param headerMCAtom the m_headerMCAtom to set
	 */
	public void setHeaderMCAtom(HeaderMCAtom headerMCAtom) {
		m_headerMCAtom = headerMCAtom;
	}

	/**
	 * @return the m_footerMCAtom
	 */
	public FooterMCAtom getFooterMCAtom() {
		return m_footerMCAtom;
	}

	/**
	 * @param footerMCAtom the m_footerMCAtom to set
	 */
	public void setFooterMCAtom(FooterMCAtom footerMCAtom) {
		m_footerMCAtom = footerMCAtom;
	}

	/**
	 * @return the m_rtfDateTimeMCAtom
	 */
	public RTFDateTimeMCAtom getRTFDateTimeMCAtom() {
		return m_rtfDateTimeMCAtom;
	}

	/**
	 * @param rtfDateTimeMCAtom the m_rtfDateTimeMCAtom to set
	 */
	public void setRTFDateTimeMCAtom(RTFDateTimeMCAtom rtfDateTimeMCAtom) {
		m_rtfDateTimeMCAtom = rtfDateTimeMCAtom;
	}

	/**
	 * @return the TextBookmarkAtom set
	 */
	public TextBookmarkAtom[] getTextBookmarkAtomSet() {
		// Returns the live array, not a copy.
		return m_textBookmarkAtomSet;
	}

	/**
	 * @param textBookmarkAtomSet the TextBookmarkAtom set to set
	 */
	public void setTextBookmarkAtomSet(TextBookmarkAtom[] textBookmarkAtomSet) {
		// Only the field changes. The shared child array is not touched, so this has no effect on
		// writeOut.
		m_textBookmarkAtomSet = textBookmarkAtomSet;
	}

	/**
	 * @return the m_textSpecialInfoAtom
	 */
	public TextSpecialInfoAtom getTextSpecialInfoAtom() {
		return m_textSpecialInfoAtom;
	}

	/**
	 * @param textSpecialInfoAtom the m_textSpecialInfoAtom to set
	 */
	public void setTextSpecialInfoAtom(TextSpecialInfoAtom textSpecialInfoAtom) {
		m_textSpecialInfoAtom = textSpecialInfoAtom;
	}

	/**
	 * @return the m_textRulerAtom
	 */
	public TextRulerAtom getTextRulerAtom() {
		return m_textRulerAtom;
	}

	/**
	 * @param textRulerAtom the m_textRulerAtom to set
	 */
	public void setTextRulerAtom(TextRulerAtom textRulerAtom) {
		m_textRulerAtom = textRulerAtom;
	}

	/**
	 * @return the m_masterTextPropAtom
	 */
	public MasterTextPropAtom getMasterTextPropAtom() {
		return m_masterTextPropAtom;
	}

	/**
	 * @param masterTextPropAtom the m_masterTextPropAtom to set
	 */
	public void setMasterTextPropAtom(MasterTextPropAtom masterTextPropAtom) {
		m_masterTextPropAtom = masterTextPropAtom;
	}

	/**
	 * @return the m_textHeaderAtom
	 */
	public TextHeaderAtom getTextHeaderAtom() {
		return m_textHeaderAtom;
	}

	/**
	 * @param textHeaderAtom the m_textHeaderAtom to set
	 */
	public void setTextHeaderAtom(TextHeaderAtom textHeaderAtom) {
		m_textHeaderAtom = textHeaderAtom;
	}

	/**
	 * @return the m_interactiveInfo
	 */
	public InteractiveInfo[] getInteractiveInfo() {
		return m_interactiveInfo;
	}

	/**
	 * @param interactiveInfo the m_interactiveInfo to set
	 */
	public void setInteractiveInfo(InteractiveInfo[] interactiveInfo) {
		m_interactiveInfo = interactiveInfo;
	}


	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#writeOut(java.io.OutputStream)
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {

 
        // Nothing is written to out. Instead, the children are serialized in their current order
        // into a buffer, and those bytes become the wrapped record's data. Setters that replace
        // typed fields do not change what gets written here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        for (int i = 0; i < m_children.length; i++) {
        	m_children[i].writeOut(baos);
        }

        // Update the raw data
        byte[] data = baos.toByteArray();
        // The wrapped record must itself be written afterwards for the new bytes to reach a
        // stream.
        m_oliveArtClientTextBox.setData(data);
        
	}
	
	/**
	 * <p>
	 * Store the InteractiveInfoContainer and TextInteractiveInfoAtom together,
	 * we suppose they are all exist in the {@link OliveArtTextBoxWrapper} class children.
	 *
	 */
	public class InteractiveInfo{
		//InteractiveInfoContainer
		private InteractiveInfoContainer m_interactiveInfoContainer;
		//TextInteractiveInfoAtom
		private TextInteractiveInfoAtom m_textInteractiveInfoAtom;
		//interactive type
		private String m_interactiveType;
		
		/**
		 * The type is set only when both instance values are 0 (click) or both are 1 (over). Any
		 * other combination leaves it null.
		 */
		public InteractiveInfo(InteractiveInfoContainer interactiveInfoContainer,
				TextInteractiveInfoAtom textInteractiveInfoAtom){
			m_interactiveInfoContainer = interactiveInfoContainer;
			m_textInteractiveInfoAtom = textInteractiveInfoAtom;
			if(interactiveInfoContainer.getInstance() == 0
					&& textInteractiveInfoAtom.getInstance() == 0){
				m_interactiveType = InteractiveType.MOUSE_CLICK;
			}
			else if(1 == interactiveInfoContainer.getInstance() && 1 == textInteractiveInfoAtom.getInstance()){
				m_interactiveType = InteractiveType.MOUSE_OVER;
			}
		}

		/**
		 * @return the m_interactiveInfoContainer
		 */
		public InteractiveInfoContainer getInteractiveInfoContainer() {
			return m_interactiveInfoContainer;
		}

		/**
		 * @param interactiveInfoContainer the m_interactiveInfoContainer to set
		 */
		public void setInteractiveInfoContainer(InteractiveInfoContainer interactiveInfoContainer) {
			m_interactiveInfoContainer = interactiveInfoContainer;
		}

		/**
		 * @return the m_textInteractiveInfoAtom
		 */
		public TextInteractiveInfoAtom getTextInteractiveInfoAtom() {
			return m_textInteractiveInfoAtom;
		}

		/**
		 * @param textInteractiveInfoAtom the m_textInteractiveInfoAtom to set
		 */
		public void setTextInteractiveInfoAtom(
				TextInteractiveInfoAtom textInteractiveInfoAtom) {
			m_textInteractiveInfoAtom = textInteractiveInfoAtom;
		}

		/**
		 * @return the interactive type
		 */
		public String getInteractiveType() {
			return m_interactiveType;
		}

		/**
		 * @param interactiveType the interactive type to set,
		 * value will be one of {@link InteractiveType }
		 */
		public void setInteractiveType(String interactiveType) {
			m_interactiveType = interactiveType;
		}
		
	}
	
	/**
	 * <p>
	 * Interactive types of an {@link InteractiveInfo}, derived from the
	 * instance field of the {@link InteractiveInfoContainer}.
	 *
	 */
	public interface InteractiveType{
		//mouse click
		String MOUSE_CLICK = "MouseClick";
		//mouse over
		String MOUSE_OVER = "MouseOver";
	}
}
