package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.tree.IElementsTree;

import java.util.Map;

/**
 * Fills a text shape's text, paragraph and span trees from the text of a .ppt text box: its
 * characters (TextCharsAtom or TextBytesAtom, or for a placeholder the text of the slide list that
 * its OutlineTextRefAtom names), its paragraph and character runs (StyleTextPropAtom), resolved
 * against the master text styles of its text type, and the PowerPoint 2000 numbered bullets
 * (StyleTextProp9Atom). Paragraphs are separated by CR in the file; in the tree each paragraph's
 * properties sit at its last character, and an empty paragraph holds one EmptyText space. A vertical
 * tab (a line break) becomes a Br span.
 */
public class TextTreeConvertor {

	/** The text type of text with no TextHeaderAtom: "other". */
	private static final int TEXT_TYPE_OTHER = 4;

	private final int m_persistId;
	private final Map<Integer, FontProperties> m_fontMap;

	private SlideListWithTextContainer m_slideListWithTextContainer;
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	private TextMasterStyleAtom[] m_textMasterStyleAtoms;
	private TextMasterStyleAtom m_otherTextMasterStyleAtom;
	private TextMasterStyleAtom m_notesTextMasterStyleAtom;
	private StyleTextProp9Atom m_styleTextProp9Atom;

	private ITextTree m_textTree;
	private IElementsTree<SpanProperties> m_spanTree;
	private IElementsTree<ParagraphProperties> m_paragraphTree;

	/**
	 * @param persistId the persist id of the sheet whose text boxes are converted
	 * @param slideNumber the number of the slide (not used by the text itself)
	 * @param fontMap the fonts of the document by their index
	 */
	public TextTreeConvertor(int persistId, int slideNumber, Map<Integer, FontProperties> fontMap) {
		m_persistId = persistId;
		m_fontMap = fontMap;
	}

	public void setSlideListWithTextContainer(SlideListWithTextContainer container) {
		m_slideListWithTextContainer = container;
	}

	public void setSlideSchemeColorSchemeAtom(SlideSchemeColorSchemeAtom atom) {
		m_slideSchemeColorSchemeAtom = atom;
	}

	public void setTextMasterStyleAtoms(TextMasterStyleAtom[] atoms) {
		m_textMasterStyleAtoms = atoms;
	}

	public void setOtherTextMasterStyleAtom(TextMasterStyleAtom atom) {
		m_otherTextMasterStyleAtom = atom;
	}

	public void setNotesTextMasterStyleAtom(TextMasterStyleAtom atom) {
		m_notesTextMasterStyleAtom = atom;
	}

	/** The headers and footers of the slide. The text of their fields is in the shapes themselves. */
	public void setSlideHeadersFootersContainer(HeadersFootersContainer container) {
	}

	/** The PowerPoint 2000 paragraph properties of the next text box, one a paragraph run. */
	public void setStyleTextProp9Atom(StyleTextProp9Atom atom) {
		m_styleTextProp9Atom = atom;
	}

	public void setTextTree(ITextTree tree) {
		m_textTree = tree;
	}

	public void setSpanPropertiesTree(IElementsTree<SpanProperties> tree) {
		m_spanTree = tree;
	}

	public void setParagraphPropertiesTree(IElementsTree<ParagraphProperties> tree) {
		m_paragraphTree = tree;
	}

	/**
	 * Converts the text of the text box into the trees set before.
	 *
	 * @param wrapper the text box
	 * @param isPlaceHolder whether the shape is a placeholder, whose text may stand in the slide list
	 */
	public void generatePropertiesTree(OliveArtTextBoxWrapper wrapper, boolean isPlaceHolder) {
		String text = null;
		StyleTextPropAtom style = wrapper.getStyleTextPropAtom();
		int textType = wrapper.getTextHeaderAtom() != null ? wrapper.getTextHeaderAtom().getTextType() : TEXT_TYPE_OTHER;
		if (wrapper.getTextCharsAtom() != null) {
			text = wrapper.getTextCharsAtom().getText();
		} else if (wrapper.getTextBytesAtom() != null) {
			text = wrapper.getTextBytesAtom().getText();
		} else if (wrapper.getOutlineTextRefAtom() != null && m_slideListWithTextContainer != null) {
			SlideListWithTextContainer.TextHeaderSet[] sets = m_slideListWithTextContainer.getTextHeaderSet(m_persistId);
			int index = wrapper.getOutlineTextRefAtom().getIndex();
			if (sets != null && index >= 0 && index < sets.length) {
				SlideListWithTextContainer.TextHeaderSet set = sets[index];
				if (set.getTextCharsAtom() != null) {
					text = set.getTextCharsAtom().getText();
				} else if (set.getTextBytesAtom() != null) {
					text = set.getTextBytesAtom().getText();
				}
				style = set.getStyleTextPropAtom();
				if (set.getTextHeaderAtom() != null) {
					textType = set.getTextHeaderAtom().getTextType();
				}
			}
		}
		if (text == null) {
			return;
		}
		convert(text, style, textType);
		m_styleTextProp9Atom = null;
	}

	private void convert(String text, StyleTextPropAtom style, int textType) {
		if (style != null) {
			style.setParentTextSize(text.length());
		}
		TextPFRun[] pfRuns = style != null ? style.getTextPFRuns() : null;
		TextCFRun[] cfRuns = style != null ? style.getTextCFRuns() : null;
		TextMasterStyleAtom title = findMaster(0);
		TextMasterStyleAtom body = textType == 2 && m_notesTextMasterStyleAtom != null ? m_notesTextMasterStyleAtom : findMaster(1);
		SpanPropertiesConvertor spanConvertor = new SpanPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);
		ParagraphPropertiesConvertor paraConvertor = new ParagraphPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);

		int pfRun = 0;
		int pfLeft = pfRuns != null && pfRuns.length > 0 ? pfRuns[0].getCount() : Integer.MAX_VALUE;
		int cfRun = 0;
		int cfLeft = cfRuns != null && cfRuns.length > 0 ? cfRuns[0].getCount() : Integer.MAX_VALUE;

		int paraStart = 0;
		while (paraStart <= text.length()) {
			int paraEnd = text.indexOf('\r', paraStart);
			if (paraEnd < 0) {
				paraEnd = text.length();
			}
			int level = pfRuns != null && pfRun < pfRuns.length ? pfRuns[pfRun].getIndentLevel() : 0;
			TextPFException pf = pfRuns != null && pfRun < pfRuns.length ? pfRuns[pfRun].getTextPFException() : null;
			SpanProperties firstSpan = null;

			if (paraEnd == paraStart) {
				TextCFException cf = cfRuns != null && cfRun < cfRuns.length ? cfRuns[cfRun].getTextCFException() : new TextCFException();
				firstSpan = spanConvertor.convertSpanProperties(level, textType, cf, title, body, m_otherTextMasterStyleAtom);
				firstSpan.setProperty(132, EnumProperty.create(SpecialSpanEnum.EmptyText));
				appendSpan(" ", firstSpan);
			}
			int pos = paraStart;
			while (pos < paraEnd) {
				int runEnd = Math.min(paraEnd, pos + Math.max(1, Math.min(cfLeft, paraEnd - pos)));
				TextCFException cf = cfRuns != null && cfRun < cfRuns.length ? cfRuns[cfRun].getTextCFException() : new TextCFException();
				// a line break gets its own span
				int br = text.indexOf('\u000B', pos);
				if (br >= pos && br < runEnd) {
					runEnd = br == pos ? pos + 1 : br;
				}
				SpanProperties span = spanConvertor.convertSpanProperties(level, textType, cf, title, body, m_otherTextMasterStyleAtom);
				String piece = text.substring(pos, runEnd);
				if ("\u000B".equals(piece)) {
					span.setProperty(132, EnumProperty.create(SpecialSpanEnum.Br));
					piece = " ";
				}
				appendSpan(piece, span);
				if (firstSpan == null) {
					firstSpan = span;
				}
				cfLeft -= runEnd - pos;
				pos = runEnd;
				if (cfLeft <= 0 && cfRuns != null && cfRun + 1 < cfRuns.length) {
					cfLeft = cfRuns[++cfRun].getCount();
				}
			}

			ParagraphProperties para = paraConvertor.convertParagraphProperties(level, textType, pf, firstSpan, title, body,
					m_otherTextMasterStyleAtom);
			applyNumbering(para, pfRun);
			m_paragraphTree.setElementAtPosition(para, m_textTree.getTextLength() - 1);

			// the CR that ends the paragraph counts in both runs
			int consumed = paraEnd - paraStart + 1;
			pfLeft -= consumed;
			if (paraEnd < text.length()) {
				cfLeft -= 1;
				if (cfLeft <= 0 && cfRuns != null && cfRun + 1 < cfRuns.length) {
					cfLeft = cfRuns[++cfRun].getCount();
				}
			}
			if (pfLeft <= 0 && pfRuns != null && pfRun + 1 < pfRuns.length) {
				pfLeft = pfRuns[++pfRun].getCount();
			}
			if (paraEnd >= text.length()) {
				break;
			}
			paraStart = paraEnd + 1;
		}
	}

	private void appendSpan(String piece, SpanProperties span) {
		m_textTree.appendText(piece);
		m_spanTree.setElementAtPosition(span, m_textTree.getTextLength() - 1);
	}

	/** A numbered bullet of the PowerPoint 2000 properties of the paragraph run, if it sets one. */
	private void applyNumbering(ParagraphProperties para, int pfRun) {
		if (m_styleTextProp9Atom == null || m_styleTextProp9Atom.getStyleTextProp9Set() == null) {
			return;
		}
		StyleTextProp9[] set = m_styleTextProp9Atom.getStyleTextProp9Set();
		if (pfRun >= set.length || set[pfRun] == null) {
			return;
		}
		TextPFException9 pf9 = set[pfRun].getTextPFException9();
		if (pf9 != null && pf9.hasBulletScheme() && pf9.getTextAutoNumberScheme() != null) {
			para.setProperty(218, TextBulletProperty.AutoNumberBullet.create(
					Utils.getTextBulletNumberType(pf9.getTextAutoNumberScheme().getScheme()),
					pf9.getTextAutoNumberScheme().getStartNum()));
		}
	}

	/** The master text style of the text type, null if the master has none. */
	private TextMasterStyleAtom findMaster(int textType) {
		if (m_textMasterStyleAtoms != null) {
			for (TextMasterStyleAtom atom : m_textMasterStyleAtoms) {
				if (atom != null && atom.getTextType() == textType) {
					return atom;
				}
			}
		}
		return null;
	}
}
