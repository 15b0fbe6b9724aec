/*
 * Collects the paragraphs and text runs of one shape's text body, with its body settings and
 * per-level default paragraph properties. startNewText must be called first because it creates the
 * paragraph list and the level table. startNewParagraph then opens a paragraph seeded from the
 * level 0 default. addTextRun, setParagraphProperties and getCurrentParagraphLevel all act on that
 * current paragraph. As a list-style consumer, it receives the per-level defaults through
 * setParagraphPropertiesForLevel.
 */
package com.lanrobex.office.OOXML.DrawML;

import com.lanrobex.office.OOXML.DrawML.handlers.text.CharProperties;
import com.lanrobex.office.OOXML.DrawML.handlers.text.ListStylesHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.text.ParagraphProperties;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;

import java.util.Vector;

public class TextBuilder implements ListStylesHandler.IListStylesPropertiesConsumer {

	private static final int MAX_LEVELS = 10;
	protected DrawMLTheme _theme;
	protected Vector<Paragraph> _paragraphs;
	protected Paragraph _currentParagraph;
	protected int _vAlign = -1;
	protected boolean _wrapText = true;
	private ParagraphProperties[] _parProps;
	private int _fontScale;
	private int _lineScale;
	private boolean _isPlaceholder;
	private boolean _nextSlideNum;
	
	public void addTextRun(String text, CharProperties props) {
		// A pending request from setNextTextSlideNumber replaces this run's text with the
		// SLIDE_NUMBER marker and is then consumed, so only the next run is affected.
		if (_nextSlideNum)
		{
			text = TextRun.SLIDE_NUMBER;
			_nextSlideNum = false;
		}		
		TextRun textRun = new TextRun(text, props);
		_currentParagraph.textRuns.add(textRun);
	}
	
	public int getCurrentParagraphLevel() {
		return _currentParagraph.ppr.level;
	}
	
	/**
	 * Falls back from the level's own default to level 0, then to ParagraphProperties.DEFAULT, and
	 * returns a clone rather than the stored object. Any exception is printed and answered with a
	 * new ParagraphProperties, for example lvl outside 0 to 9 or a call before startNewText.
	 */
	public ParagraphProperties getDefaultForLevel(String defaultType, int lvl) {
		try {
			if (_parProps[lvl] != null)
				return (ParagraphProperties) _parProps[lvl].clone();
			else if (lvl > 0 && _parProps[0] != null)
				return (ParagraphProperties) _parProps[0].clone();
			else
				return (ParagraphProperties) ParagraphProperties.DEFAULT.clone();
		} catch (Exception e) {
			e.printStackTrace();
			return new ParagraphProperties();
		}
	}	
	
	public ParagraphProperties[] getDefaultProperties() {
		return _parProps;
	}
		
	public int getFontScale() { return _fontScale; }

	public int getLineScale() { return _lineScale; }
	
	public Vector<Paragraph> getParagraphs() { return _paragraphs; }
	
	public DrawMLTheme getTheme() { return _theme; }
	
	public int getVAlign() { return _vAlign; }
	
	public boolean getWrapText() { return _wrapText; }

	public boolean isPlaceholderShape() {
		return _isPlaceholder;
	}
	
	public void setFontScale(int fontScale) { _fontScale = fontScale; }
	public void setLineScale(int lineScale) { _lineScale = lineScale; }
	
	public void setNextTextSlideNumber() {
		_nextSlideNum = true;		
	}
	
	public void setParagraphProperties(ParagraphProperties ppr) {
		_currentParagraph.ppr = ppr;
	}
	
	public void setParagraphPropertiesForLevel(String defaultType,
			int level, ParagraphProperties ppr) {
		// level must lie between 0 and MAX_LEVELS - 1. Unlike getDefaultForLevel, an out-of-range
		// level throws here.
		_parProps[level] = ppr;
	}
	
	public void setPlaceholder(boolean ph) {
		_isPlaceholder = ph;
	}

	public void setTheme(DrawMLTheme theme) {
		_theme = theme;		
	}

	public void setVAlign(int vAlign) {
		_vAlign = vAlign;		
	}
	
	public void setWrapText(boolean wrap) {
		_wrapText = wrap;		
	}
	
	public void startNewParagraph() {
		_currentParagraph = new Paragraph();
		_paragraphs.add(_currentParagraph);
		setParagraphProperties(getDefaultForLevel("", 0));
	}	
	
	public void startNewText() {
		// Scales and vertical alignment return to -1 as unset, and wrapping returns to true. Level
		// defaults from the previous text are dropped.
		_currentParagraph = null;
		_paragraphs = new Vector<Paragraph>();
		_wrapText = true;
		_vAlign = -1;
		_fontScale = -1;
		_lineScale = -1;
		_parProps = new ParagraphProperties[MAX_LEVELS];
		_nextSlideNum = false;
	}
	
	public static class Paragraph {
		/**
		 * Points at the shared DEFAULT instance until startNewParagraph replaces it with a clone
		 * from getDefaultForLevel.
		 */
		public ParagraphProperties ppr = ParagraphProperties.DEFAULT;
		public Vector<TextRun> textRuns = new Vector<TextRun>();
	}
	
	public static class TextRun {
		public String text;
		public CharProperties props;
		
		public TextRun(String text, CharProperties props) {
			this.text = text;
			this.props = props;
		}
		
		public static final String SLIDE_NUMBER = "#";
	}
}
