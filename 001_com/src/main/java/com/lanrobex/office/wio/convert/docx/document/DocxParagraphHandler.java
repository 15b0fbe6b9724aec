package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLChoiceMainNSHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * Reads a paragraph (w:p): its properties (pPr), its runs, also inside hyperlinks, simple fields,
 * smart tags, custom XML and insertions, and its bookmark and comment marks. The paragraph ends
 * with its mark ("\n" in a span of the mark's run properties); a pPr with a sectPr closes the
 * section there.
 */
public class DocxParagraphHandler extends OOXMLChoiceMainNSHandler implements DocxPPrHandler.IDocxPPrObserver {

	/**
	 * This is held through a WeakReference, so this handler alone does not keep the document
	 * reachable. It stays unset when the constructor gets null.
	 */
	protected WeakReference<IDocxDocument> _docx;
	/**
	 * All three fields are set by OnPPrFinished from the pPr child and cleared at each paragraph
	 * start. A paragraph without pPr therefore ends with none of them applied.
	 */
	private ParagraphProperties _paraProps;
	private SpanProperties _markProps;
	private SectionProperties _sectionProps;

	public DocxParagraphHandler(IDocxDocument docx) {
		super("p");
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
	}

	/**
	 * The map is built on the first paragraph and then reused for every later one.
	 */
	private void initHandlers() {
		IDocxDocument docx = _docx.get();
		m_HandlersMap = new HashMap<String, OOXMLTagHandler>();
		m_HandlersMap.put("pPr", new DocxPPrHandler(this, docx));
		addRunLevelHandlers(m_HandlersMap, docx);
	}

	/** The run-level children a paragraph and its run containers share. */
	static void addRunLevelHandlers(HashMap<String, OOXMLTagHandler> map, IDocxDocument docx) {
		map.put("r", new DocxRunHandler(docx));
		map.put("bookmarkStart", new DocxBookmarkStartHandler(docx));
		map.put("bookmarkEnd", new DocxBookmarkEndHandler(docx));
		map.put("commentRangeStart", new DocxCommentStartHandler(docx));
		map.put("commentRangeEnd", new DocxCommentEndHandler(docx));
		map.put("moveToRangeStart", new DocxMoveToRangeStartHandler(docx));
		map.put("moveToRangeEnd", new DocxMoveToRangeEndHandler(docx));
		map.put("moveFromRangeStart", new DocxMoveFromRangeStartHandler(docx));
		map.put("moveFromRangeEnd", new DocxMoveFromRangeEndHandler(docx));
		// Container handlers are part of the shared run-level list. A container's own map holds
		// them too, so containers may nest, such as a hyperlink inside an insertion.
		map.put("hyperlink", new RunContainerHandler("hyperlink", docx));
		map.put("fldSimple", new RunContainerHandler("fldSimple", docx));
		map.put("smartTag", new RunContainerHandler("smartTag", docx));
		map.put("customXml", new RunContainerHandler("customXml", docx));
		map.put("ins", new RunContainerHandler("ins", docx));
		map.put("moveTo", new RunContainerHandler("moveTo", docx));
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		if (m_HandlersMap == null) {
			initHandlers();
		}
		// The handler instance is reused for every paragraph. Without this reset, the previous
		// paragraph's properties or section would be applied again here.
		_paraProps = null;
		_markProps = null;
		_sectionProps = null;
	}

	@Override
	public void OnPPrFinished(ParagraphProperties paraSettings, SpanProperties paraCharSettings,
			SectionProperties sectionSettings) throws OOXMLException {
		// This is called when the pPr child ends. OnTagEnd applies only the arguments that are not
		// null.
		_paraProps = paraSettings;
		_markProps = paraCharSettings;
		_sectionProps = sectionSettings;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The order matters. First "\n" takes the mark's run properties and its span ends. Then
		// the paragraph ends with its own properties. Only after that does the section close, so
		// the section's last paragraph is complete before finishSection.
		IDocxDocument docx = _docx.get();
		ITextLoader loader = docx.getCurrentTextLoader();
		loader.text("\n");
		if (_markProps != null) {
			loader.setSpanProperties(_markProps);
		}
		loader.endSpan();
		if (_paraProps != null) {
			loader.setParagraphProperties(_paraProps);
		}
		loader.endParagraph();
		if (_sectionProps != null) {
			docx.finishSection(_sectionProps);
		}
	}

	/**
	 * An element holding runs within a paragraph: a hyperlink (started and ended in the
	 * document), a simple field (its instruction, then its runs as the result), or a smart tag,
	 * custom XML or insertion, whose runs are read as the paragraph's.
	 */
	static class RunContainerHandler extends OOXMLChoiceMainNSHandler {
		private final WeakReference<IDocxDocument> _docx;

		/**
		 * Each container keeps its own weak reference and builds its child map once, from the same
		 * run-level list the paragraph uses.
		 */
		RunContainerHandler(String tagName, IDocxDocument docx) {
			super(tagName);
			_docx = new WeakReference<IDocxDocument>(docx);
		}

		@Override
		public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
			super.StartParsingTag(name, atts, parser);
			IDocxDocument docx = _docx.get();
			if (m_HandlersMap == null) {
				m_HandlersMap = new HashMap<String, OOXMLTagHandler>();
				addRunLevelHandlers(m_HandlersMap, docx);
			}
			// Only hyperlink and fldSimple call into the document. Smart tags, custom XML,
			// insertions and moveTo only pass their runs through.
			if ("hyperlink".equals(getTagName())) {
				// The relationship id is looked up by the prefix declared for namespace -200 plus
				// "id". The anchor is read through getAttribute instead.
				String relId = atts.getValue(parser.GetNameSpaceByID(-200).getPrefix() + "id");
				docx.startHyperlink(relId, getAttribute(atts, "anchor", parser));
			} else if ("fldSimple".equals(getTagName())) {
				// A simple field becomes start, instruction, separator. Its runs then follow as
				// the result, and OnTagEnd ends the field. Without instr the field is still
				// started and separated.
				docx.startField();
				String instr = getAttribute(atts, "instr", parser);
				if (instr != null) {
					docx.appendFieldFormulaText(instr);
				}
				docx.separateField();
			}
		}

		@Override
		protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
			// This must mirror StartParsingTag, so every hyperlink or field started there is ended
			// here and the calls stay balanced.
			if ("hyperlink".equals(getTagName())) {
				_docx.get().endHyperlink();
			} else if ("fldSimple".equals(getTagName())) {
				_docx.get().endField();
			}
		}
	}
}
