/*
 * Groups document-wide text settings. The byte constructor parses the children generically, keeps
 * typed references to the kinds it knows, and throws when no FontCollectionContainer is present.
 * The default constructor builds a minimal child list. writeOut serializes only m_children, so the
 * setters change the cached references but not the output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;

import java.io.IOException;
import java.io.OutputStream;

public class DocumentTextInfoContainer extends PositionDependentRecordContainer
{
	public static final int DOCUMENTTEXTINFOCONTAINER = 0;
	public static final int TYPE = 1010;
	
	private KinsokuContainer m_kinsokuContainer;
	private FontCollectionContainer m_fontCollectionContainer;
	private TextCFExceptionAtom m_textCFExceptionAtom;
	private TextPFExceptionAtom m_textPFExceptionAtom;
	private TextSIExceptionAtom m_textSIExceptionAtom;
	private DefaultRulerAtom m_defaultRulerAtom;
	private TextMasterStyleAtom m_textMasterStyleAtom;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public DocumentTextInfoContainer()
	{
		setOptions((short)0xF);
		setType((short)TYPE);
		
		m_kinsokuContainer = new KinsokuContainer();
		// Insertion order decides the output order. Each addChildAfter anchors on the child added
		// in the step before, giving Kinsoku, FontCollection, TextCF and TextPF, with TextSI
		// appended at the end. No DefaultRulerAtom or TextMasterStyleAtom is created, so their
		// getters return null on an object built this way.
		appendChildRecord(m_kinsokuContainer);
		
		m_fontCollectionContainer = new FontCollectionContainer();
		addChildAfter(m_fontCollectionContainer, m_kinsokuContainer);
		
		m_textCFExceptionAtom = new TextCFExceptionAtom();
		addChildAfter(m_textCFExceptionAtom, m_fontCollectionContainer);
		
		m_textPFExceptionAtom = new TextPFExceptionAtom();
		addChildAfter(m_textPFExceptionAtom, m_textCFExceptionAtom);
		
		m_textSIExceptionAtom = new TextSIExceptionAtom();
		appendChildRecord(m_textSIExceptionAtom);
	}

	public DocumentTextInfoContainer(byte[] source, int start, int len)
	{
		readHeader(source, start);
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		// If a kind appears more than once, the last one wins, because each match overwrites its
		// field. Children of other types stay only in m_children, and kinds that never appear
		// leave their field null.
		for(int i = 0; i < m_children.length; ++i)
		{
			if(m_children[i] instanceof KinsokuContainer)
				m_kinsokuContainer = (KinsokuContainer)m_children[i];
			else if(m_children[i] instanceof FontCollectionContainer)
				m_fontCollectionContainer = (FontCollectionContainer)m_children[i];
			else if(m_children[i] instanceof TextCFExceptionAtom)
				m_textCFExceptionAtom = (TextCFExceptionAtom)m_children[i];
			else if(m_children[i] instanceof TextPFExceptionAtom)
				m_textPFExceptionAtom = (TextPFExceptionAtom)m_children[i];
			else if(m_children[i] instanceof DefaultRulerAtom)
				m_defaultRulerAtom = (DefaultRulerAtom)m_children[i];
			else if(m_children[i] instanceof TextSIExceptionAtom)
				m_textSIExceptionAtom = (TextSIExceptionAtom)m_children[i];
			else if(m_children[i] instanceof TextMasterStyleAtom)
				m_textMasterStyleAtom = (TextMasterStyleAtom)m_children[i];
		}
		
		// make sure we have a font collection
		if(m_fontCollectionContainer == null)
			throw new IllegalStateException("DocumentTextInfoContainer didn't contain a FontCollection record!");
	}
	
	public KinsokuContainer getKinsokuContainer()
	{
		return m_kinsokuContainer;
	}
	
	public void setKinsokuContainer(KinsokuContainer kinsokuContainer)
	{
		m_kinsokuContainer = kinsokuContainer;
	}
	
	public FontCollectionContainer getFontCollectionContainer()
	{
		return m_fontCollectionContainer;
	}
	
	public void setFontCollectionContainer(FontCollectionContainer fontCollectionContainer)
	{
		m_fontCollectionContainer = fontCollectionContainer;
	}
	
	public TextCFExceptionAtom getTextCFExceptionAtom()
	{
		return m_textCFExceptionAtom;
	}
	
	public void setTextCFExceptionAtom(TextCFExceptionAtom textCFExceptionAtom)
	{
		m_textCFExceptionAtom = textCFExceptionAtom;
	}
	
	public TextPFExceptionAtom getTextPFExceptionAtom()
	{
		return m_textPFExceptionAtom;
	}
	
	public void setTextPFExceptionAtom(TextPFExceptionAtom textPFExceptionAtom)
	{
		m_textPFExceptionAtom = textPFExceptionAtom;
	}
	
	public DefaultRulerAtom getDefaultRulerAtom()
	{
		return m_defaultRulerAtom;
	}
	
	public void setDefaultRulerAtom(DefaultRulerAtom defaultRulerAtom)
	{
		m_defaultRulerAtom = defaultRulerAtom;
	}
	
	public TextSIExceptionAtom getTextSIExceptionAtom()
	{
		return m_textSIExceptionAtom;
	}
	
	public void setTextSIExceptionAtom(TextSIExceptionAtom textSIExceptionAtom)
	{
		m_textSIExceptionAtom = textSIExceptionAtom;
	}
	
	public TextMasterStyleAtom getTextMasterStyleAtom()
	{
		return m_textMasterStyleAtom;
	}
	
	public void setTextMasterStyleAtom(TextMasterStyleAtom textMasterStyleAtom)
	{
		m_textMasterStyleAtom = textMasterStyleAtom;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
