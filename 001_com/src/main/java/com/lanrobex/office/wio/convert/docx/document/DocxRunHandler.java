/*
 * Converts a Word run element into spans on the document's current text loader. Child tags go to a
 * tag-to-handler map built on first use, while the rPr child goes to a dedicated handler whose
 * result becomes the run's span properties. Plain text builds up in an open span counted by
 * _textLength, and finishSpan closes that span, adding revision marks, before any symbol, note,
 * shape or image is emitted as its own span. A hidden note reference sets _customMarkFollows,
 * which holds back most content until the next text or font symbol closes a span carrying the note
 * id. StartParsingTag must run before any content, because it fetches the text loader.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;
import com.lanrobex.office.wio.convert.docx.AlternateContent.AlternateContentHandler;
import com.lanrobex.office.wio.convert.docx.DrawingConvertor;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ShapeConvertor;
import com.lanrobex.office.wio.convert.docx.drawing.DocxDrawingHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.EmptyValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.nio.CharBuffer;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxRunHandler extends OOXMLFixedTagWithChildrenHandler
		implements IRunContentConsumer, DocxRPrHandler.IDocxRPrObserver {

	/**
	 * The document, the rPr handler and the one-char buffer are assigned only for a non-null docx.
	 */
	public DocxRunHandler(IDocxDocument docx) {
		super("r");
		if (docx != null) {
			_docx = docx;
			m_rPr = new DocxRPrHandler(this, docx);
			_charBuffer = new char[20];
		}
	}

	@Override
	public void addShapeType(String id, Short type) {
		_docx.addShapeType(id, type);
	}

	/**
	 * Converts the element to a shape, registers it with the document, and emits a one-character
	 * span whose property 139 holds the index returned by addShape. The open text span is closed
	 * first so the shape gets its own span. If conversion throws IOException or returns null,
	 * nothing is emitted, although the text span has already been closed.
	 */
	@Override
	public void addShape(OfficeElement element) {

		if (!_customMarkFollows) {

			finishSpan();

			IShapeConvertor shapeConvertor = new ShapeConvertor(element,
					_docx.getShapeTypes(), _docx);
			Shape shape = null;
			try {
				shape = shapeConvertor.convert();
			} catch (IOException e) {
			}

			if (shape != null) {
				SpanProperties props = new SpanProperties();
				props.setProperty(139,
						IntProperty.create(_docx.addShape(shape)));
				_textLoader.text("\ue008");
				_textLoader.setSpanProperties(props);
				_textLoader.endSpan();
			}

		}
	}

	@Override
	public void addDrawing(OfficeElement element) {
		// Only inline and anchored drawing elements are converted; any other element is ignored.
		// Otherwise the steps match addShape, with a different converter and marker character.
		if (CT_Inline.class.isInstance(element)
				|| CT_Anchor.class.isInstance(element)) {
			if (!_customMarkFollows) {

				finishSpan();

				IShapeConvertor drawingConvertor = new DrawingConvertor(
						element, _docx);
				Shape shape = null;
				try {
					shape = drawingConvertor.convert();
				} catch (IOException e) {
				}

				if (shape != null) {
					SpanProperties props = new SpanProperties();
					props.setProperty(139,
							IntProperty.create(_docx.addShape(shape)));
					_textLoader.text("\ue001");
					_textLoader.setSpanProperties(props);
					_textLoader.endSpan();
				}
			}
		}

	}

	/**
	 * Does nothing unless text was counted since the last close, so repeated calls are harmless.
	 * Deletion and insertion marks are written into _spanProps itself, creating it if the run had
	 * no rPr, so they also stay on later spans of the same run until OnTagEnd clears it.
	 */
	private void finishSpan() {
		if (_textLength > 0) {
			if (isDel) {
				if (_spanProps == null) {
					_spanProps = new SpanProperties();
				}
				_spanProps.setProperty(131,
						BooleanProperty.TRUE);
				_spanProps.setProperty(1810,
						new StringProperty(delAuthor));
				_spanProps.setProperty(1812,
						new StringProperty(delDate));
			}
			if (isIns) {
				if (_spanProps == null) {
					_spanProps = new SpanProperties();
				}
				_spanProps.setProperty(132,
						BooleanProperty.TRUE);
				_spanProps.setProperty(1811,
						new StringProperty(insAuthor));
				_spanProps.setProperty(1813,
						new StringProperty(insDate));
			}

			if (_spanProps != null)
				_textLoader.setSpanProperties(_spanProps);

			_textLoader.endSpan();

			_textLength = 0;
		}
	}

	/**
	 * A noteID of -1 emits nothing. A visible note becomes its own symbol span that carries the id
	 * under propertyKey, built on a clone so that _spanProps stays unchanged. A hidden note emits
	 * nothing yet: the id and key are stored, and the next text or font symbol carries them.
	 */
	private void insertNote(int noteID, int propertyKey, String noteSymbol,
			boolean hidden) {
		if (_customMarkFollows || (noteID == -1)) {
			return;
		}

		finishSpan();

		if (!hidden) {
			SpanProperties spanProps;
			if (_spanProps != null) {
				spanProps = (SpanProperties) _spanProps.clone();
			} else {
				spanProps = new SpanProperties();
			}

			_textLoader.text(noteSymbol);
			spanProps.setProperty(propertyKey, IntProperty.create(noteID));

			_textLoader.setSpanProperties(spanProps);
			_textLoader.endSpan();
		} else {
			_customMarkFollows = true;
			_noteID = noteID;
			_notePropertyID = propertyKey;
		}
	}

	/**
	 * Reaches the run handler through _consumer.get() when the empty tag is seen.
	 */
	static class InsertNoBreakHyphenConsumer extends
			WeakConsumer<DocxRunHandler> implements EmptyValueHandler.IEmptyValueConsumer {

		public InsertNoBreakHyphenConsumer(DocxRunHandler item) {
			super(item);
		}

		@Override
		public void consumeValue() throws OOXMLException {

			// The non-breaking hyphen joins the open text span rather than getting a
			// special-symbol span, and it is counted even when it is not written.
			if (!_consumer.get()._customMarkFollows) {
				_consumer.get()._textLoader.text("\u2011");
			}
			_consumer.get()._textLength++;

		}
	}

	/**
	 * The soft hyphen, separator and continuation separator consumers each emit their marker
	 * through insertSpecialSymbol unless a custom mark is pending.
	 */
	static class InsertSoftHyphenConsumer extends
			WeakConsumer<DocxRunHandler> implements EmptyValueHandler.IEmptyValueConsumer {

		public InsertSoftHyphenConsumer(DocxRunHandler item) {
			super(item);
		}

		@Override
		public void consumeValue() throws OOXMLException {

			if (!_consumer.get()._customMarkFollows) {

				_consumer.get().insertSpecialSymbol("\ue00b");
			}
		}
	}

	static class InsertSeparatorConsumer extends
			WeakConsumer<DocxRunHandler> implements EmptyValueHandler.IEmptyValueConsumer {

		public InsertSeparatorConsumer(DocxRunHandler item) {
			super(item);
		}

		@Override
		public void consumeValue() throws OOXMLException {

			if (!_consumer.get()._customMarkFollows) {

				_consumer.get().insertSpecialSymbol("\ue008");
			}
		}
	}

	static class InsertContinuationSeparatorConsumer extends
			WeakConsumer<DocxRunHandler> implements EmptyValueHandler.IEmptyValueConsumer {

		public InsertContinuationSeparatorConsumer(DocxRunHandler item) {
			super(item);
		}

		@Override
		public void consumeValue() throws OOXMLException {

			if (!_consumer.get()._customMarkFollows) {

				_consumer.get().insertSpecialSymbol("\ue009");
			}
		}
	}

	/**
	 * The stripped name is looked up first, then looked up again after stripping with the
	 * namespace the parser registers under id -10. A tag matching neither lookup is passed to the
	 * parser as unknown.
	 */
	public void HandleRunContent(OOXMLParser xmlParser, String Name,
			Attributes atts) throws SAXException {
		// Push appropriate tag parser to handle the tag
		String tagName = this.StripTagName(Name, xmlParser);
		OOXMLTagHandler handler = m_HandlersMap.get(tagName);
		if (handler != null) {
			this.StartAndPushHandler(handler, xmlParser, Name, atts);
		} else {
			tagName = this.StripTagName(Name,
					xmlParser.GetNameSpaceByID(-10));
			handler = m_HandlersMap.get(tagName);
			if (handler != null) {
				this.StartAndPushHandler(handler, xmlParser, Name, atts);
			} else {
				xmlParser.StartUnknownTag();
			}
		}
	}

	/**
	 * Most handlers get this object as their content consumer. The field-character and
	 * instruction-text handlers are given only the document.
	 */
	protected void InitTagTree() {
		m_HandlersMap = new HashMap<String, OOXMLTagHandler>();

		m_HandlersMap.put("br", new DocxBreakHandler(this));
		m_HandlersMap.put("t", new DocxTextHandler(this));

		m_HandlersMap.put("delText", new DocxDelTextHandler(this));

		m_HandlersMap.put("noBreakHyphen", new EmptyValueHandler(
				"noBreakHyphen", new InsertNoBreakHyphenConsumer(this)));
		m_HandlersMap.put("softHyphen", new EmptyValueHandler("softHyphen",
				new InsertSoftHyphenConsumer(this)));

		m_HandlersMap.put("separator", new EmptyValueHandler("separator",
				new InsertSeparatorConsumer(this)));
		m_HandlersMap.put("continuationSeparator", new EmptyValueHandler(
				"continuationSeparator", new InsertContinuationSeparatorConsumer(
						this)));

		m_HandlersMap.put("footnoteReference", new DocxFootnoteIDHandler(this));
		m_HandlersMap.put("endnoteReference", new DocxEndnoteIDHandler(this));
		m_HandlersMap.put("commentReference",
				new DocxCommentReferenceHandler(this));

		m_HandlersMap.put("footnoteRef", new DocxFootnoteRefHandler(this));
		m_HandlersMap.put("endnoteRef", new DocxEndnoteRefHandler(this));
		m_HandlersMap.put("annotationRef", new DocxAnnotationRefHandler(this));

		m_HandlersMap.put("sym", new DocxSymbolHandler(this));

		m_HandlersMap.put("tab", new DocxTabHandler(this));

		m_HandlersMap.put("object", new DocxObjectHandler(this, _docx));
		m_HandlersMap.put("pict", new DocxPictHandler(this, _docx, false));

		m_HandlersMap.put("fldChar", new DocxFldCharHandler(_docx));
		m_HandlersMap.put("instrText", new DocxInstrTextHandler(_docx));

		m_HandlersMap.put("drawing", new DocxDrawingHandler(this));
		m_HandlersMap.put("AlternateContent", new AlternateContentHandler(this, _docx));
	}

	/**
	 * Later spans clone these properties, so the rPr must be parsed before content for its
	 * formatting to apply.
	 */
	@Override
	public void OnRPrFinished(SpanProperties props) throws OOXMLException {
		_spanProps = props;
	}

	/**
	 * Closes any trailing text span and drops the run formatting so the next run does not inherit
	 * it. The revision flags are not reset here.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser xmlParser) throws OOXMLException {
		super.OnTagEnd(xmlParser);
		finishSpan();
		_spanProps = null;
	}

	/**
	 * The map is built once per handler instance, while the text loader is fetched again for every
	 * run rather than cached.
	 */
	@Override
	public void StartParsingTag(String name, Attributes atts,
			OOXMLParser xmlParser) throws OOXMLException {
		super.StartParsingTag(name, atts, xmlParser);

		_rPrHandled = false;
		_textLength = 0;

		if (m_HandlersMap == null) {
			InitTagTree();
		}

		_textLoader = _docx.getCurrentTextLoader();
	}

	/**
	 * If the document has no comment with this id, one is started and ended at once at this point.
	 */
	@Override
	public void commentReference(String commentID) {
		finishSpan();

		if (!_docx.commentExists(commentID)) {
			_docx.startComment(commentID);
			_docx.endComment(commentID);

		}
	}

	@Override
	public void handleStartElement(OOXMLParser xmlParser, String Name,
			Attributes attributes) throws SAXException {
		// Run properties go to m_rPr, and every other child tag counts as run content.
		if (this.StripTagName(Name, xmlParser).compareTo("rPr") == 0) {
			// run properties go to the dedicated rPr handler
			this.StartAndPushHandler(m_rPr, xmlParser, Name, attributes);
		} else {
			// any other child ends the run properties section
			_rPrHandled = true;

			HandleRunContent(xmlParser, Name, attributes);
		}

	}

	@Override
	public void insertAnnotationRef() throws OOXMLException {
		if (!_customMarkFollows) {
			insertSpecialSymbol("\ue00a");
		}
	}

	@Override
	public void insertColumnBreak() throws OOXMLException {
		if (!_customMarkFollows) {
			insertSpecialSymbol("\ue001");
		}
	}

	@Override
	public void insertEndnote(String noteID, boolean hidden) {
		// The document maps the note id string to an internal key, stored under property 124, or
		// 125 for footnotes.
		int key = _docx.getEndnoteID(noteID);
		insertNote(key, 124, "\ue003", hidden);
	}

	@Override
	public void insertEndnoteRef() {
		if (!_customMarkFollows) {
			insertSpecialSymbol("\ue007");
		}
	}

	@Override
	public void insertFootnote(String noteID, boolean hidden) {
		int key = _docx.getFootnoteID(noteID);
		insertNote(key, 125, "\ue004",
				hidden);
	}

	@Override
	public void insertFootnoteRef() {
		if (!_customMarkFollows) {
			insertSpecialSymbol("\ue006");
		}
	}

	/**
	 * Builds an inline picture shape of type 75, filled with the image registered for the
	 * relationship id, then emits a one-character span that points at the shape through property
	 * 139. Nothing happens while a custom mark is pending.
	 */
	@Override
	public void insertImage(String relationshipID, int width, int height,
			boolean hidden, int drawingID,
			SimpleUnknownDataProperty unknownData) throws OOXMLException {
		if (_customMarkFollows) {
			return;
		}

		finishSpan();

		if (_spanProps == null) {
			_spanProps = new SpanProperties();
		}

		if (_spanProps != null) {

			ShapeProperty.Builder spBuilder = new ShapeProperty.Builder();
			spBuilder.setShapeId(StringProperty.create(String.valueOf(drawingID)));

			spBuilder.setShapeType(IntProperty.create(75));
			spBuilder.setShapeName(StringProperty.create(OliveSpt.typeToName((short) 75)));
			spBuilder.setShapeGroupingType(EnumProperty
					.create(ShapeGroupingType.InlineImage));
			spBuilder.setShapeGeometry(PresetGeometryProperty
					.createDefault());
			spBuilder.setShapePropertyType(EnumProperty
					.create(ShapePropertyType.DocxShape));

			TransformProperty.Builder tpBuilder = new TransformProperty.Builder();
			tpBuilder.setAroundType(EnumProperty.create(ShapeAroundType.Inline));
			tpBuilder.setShapeWrap(new WrapProperty.WrapInline());
			tpBuilder.setOffsetX(WidthProperty.create(2, 0L));
			tpBuilder.setOffsetY(WidthProperty.create(2, 0L));
			// EMUs to twips
			tpBuilder.setWidth(WidthProperty.create(2, width * 20 / 12700));
			tpBuilder.setHeight(WidthProperty.create(2, height * 20 / 12700));
			spBuilder.setShapeTransform(tpBuilder.build());

			// The image index from the document becomes the blip reference, and the blip fill is
			// grouped with an empty fill.
			int blipRef = _docx.addImage(relationshipID);
			FillProperty.BlipFill blipFill = new FillProperty.BlipFill(
					IntProperty.create(blipRef),
					new PercentageBoundProperty(0, 0, 0, 0),
					new PercentageBoundProperty(0, 0, 0, 0), null, null);

			FillProperty.GroupFill groupFill = new FillProperty.GroupFill(blipFill,
					FillProperty.NoFill.getInstance());
			spBuilder.setShapeFill(groupFill);

			ShapeProperty prop = spBuilder.build();

			Shape shape = new SingleShape(prop);

			int id = _docx.addShape(shape);

			SpanProperties props = new SpanProperties();
			props.setProperty(139,
					IntProperty.create(id));

			_textLoader.text("\ue001");
			_textLoader.setSpanProperties(props);
			_textLoader.endSpan();

			// The drawing id is reported to the document only after the shape has been added.
			_docx.updateDrawingID(drawingID);
		}
	}

	@Override
	public void insertObject(String relationshipID, int width, int height,
			SimpleUnknownDataProperty unknownData) throws OOXMLException {
		if (!_customMarkFollows) {
			// Objects use the picture path with drawing id 0 and hidden set to false.
			insertImage(relationshipID, width, height, false, 0, unknownData);
		}
	}

	@Override
	public void insertPageBreak() throws OOXMLException {
		if (!_customMarkFollows) {
			insertSpecialSymbol("\ue000");
		}
	}

	@Override
	public void insertPicture(String relationshipID,
			SimpleUnknownDataProperty unknownData) throws OOXMLException {
		if (!_customMarkFollows) {
			// A width and height of -1 both convert to zero-size dimensions in insertImage.
			insertImage(relationshipID, -1, -1, false, 0, unknownData);
		}
	}

	/**
	 * Marks a copy of the run properties with property 126 and emits the symbol as its own
	 * one-character span after closing the text span. The copy is taken before finishSpan runs, so
	 * revision marks added by this call's finishSpan reach only later spans.
	 */
	protected void insertSpecialSymbol(String symbol) {
		SpanProperties props;

		if (_spanProps != null) {
			props = (SpanProperties) _spanProps.clone();
		} else {
			props = new SpanProperties();
		}

		props.setProperty(126, BooleanProperty.TRUE);

		finishSpan();

		_textLoader.setSpanProperties(props);
		_textLoader.text(symbol);
		_textLoader.endSpan();

	}

	@Override
	public void insertSymbol(String fontName, int code) {
		// Without a font name, the code point is added as ordinary text through text(), so it
		// joins the open span and can complete a pending custom mark.
		if (fontName == null) {
			_charBuffer[0] = (char) (code & 0xffff);
			text(_charBuffer, 0, 1);
		} else {
			int fontID = _docx.getFontID(fontName);

			SpanProperties spanProps;

			if (_spanProps != null) {
				spanProps = (SpanProperties) _spanProps.clone();
			} else {
				spanProps = new SpanProperties();
			}

			// Font-specific symbols set properties 100 and 103 to the document's font id and get a
			// span of their own.
			spanProps.setProperty(100,
					IntProperty.create(fontID));
			spanProps.setProperty(103,
					IntProperty.create(fontID));

			finishSpan();

			// A pending hidden note is attached to this symbol's span, and the pending state is
			// cleared.
			if (_customMarkFollows) {
				_customMarkFollows = false;
				spanProps.setProperty(_notePropertyID,
						IntProperty.create(_noteID));
			}

			_textLoader.setSpanProperties(spanProps);
			// Only the low 16 bits are kept, so 0x1F041 becomes 0xF041.
			_charBuffer[0] = (char) (code & 0xffff);
			CharBuffer buffer = CharBuffer.wrap(_charBuffer, 0, 1);
			_textLoader.text(buffer);
			_textLoader.endSpan();
		}

	}

	@Override
	public void insertTab() {
		if (!_customMarkFollows) {
			// The tab is plain text in the open span, unlike the breaks, which are special
			// symbols.
			_textLoader.text("\t");
			_textLength++;
		}
	}

	@Override
	public void insertTextWrappingBreak() throws OOXMLException {
		if (!_customMarkFollows) {
			insertSpecialSymbol("\ue002");
		}
	}

	/**
	 * Text is appended to the open span. It is closed here only when it completes a pending custom
	 * mark.
	 */
	@Override
	public void text(char[] content, int offset, int length) {
		// The length is counted before the pending-mark check, then reset to zero if this call
		// closes the span.
		_textLength += length;
		CharBuffer buffer = CharBuffer.wrap(content, offset, length);
		_textLoader.text(buffer);

		if (_customMarkFollows) {
			_customMarkFollows = false;

			{
				// The span is closed here directly, not through finishSpan, so no revision marks
				// are added to a span that completes a note mark.
				SpanProperties props = (_spanProps != null)
						? (SpanProperties) _spanProps.clone() : new SpanProperties();
				props.setProperty(_notePropertyID,
						IntProperty.create(_noteID));
				_textLoader.setSpanProperties(props);
				_textLoader.endSpan();
				_textLength = 0;
			}
		}
	}

	protected IDocxDocument _docx;

	/**
	 * A scratch buffer for single symbol characters; only index 0 is written in this class.
	 */
	protected char[] _charBuffer;

	/**
	 * Counts characters added to the open span since it was last closed; zero means finishSpan has
	 * nothing to close.
	 */
	protected int _textLength;

	/**
	 * Reset at the start of each run and set once any non-rPr child is seen.
	 */
	protected boolean _rPrHandled;

	/**
	 * Holds the run's rPr result, or null before rPr or when the run has none. Emitting code
	 * clones it, but finishSpan adds revision marks to it directly.
	 */
	protected SpanProperties _spanProps;

	protected ITextLoader _textLoader;

	boolean isDel = false;
	String delAuthor = "";
	String delDate = "";

	/**
	 * The author and date are updated only when isDel is true; otherwise the earlier values are
	 * kept.
	 */
	public void setDel(boolean isDel, String delAuthor, String delDate) {
		this.isDel = isDel;
		if (isDel) {
			this.delAuthor = delAuthor;
			this.delDate = delDate;
		}
	}

	boolean isIns = false;
	String insAuthor = "";
	String insDate = "";

	/**
	 * Unlike setDel, the author and date are always overwritten.
	 */
	public void setIns(boolean isIns, String insAuthor, String insDate) {
		this.isIns = isIns;
		this.insAuthor = insAuthor;
		this.insDate = insDate;
	}

	protected int _noteID;

	/**
	 * When true, most content methods emit nothing until text() or a font symbol closes a span
	 * carrying _noteID under _notePropertyID.
	 */
	protected boolean _customMarkFollows;

	protected int _notePropertyID;

	protected DocxRPrHandler m_rPr;

	/**
	 * Null until the first StartParsingTag builds it.
	 */
	protected HashMap<String, OOXMLTagHandler> m_HandlersMap;
}
