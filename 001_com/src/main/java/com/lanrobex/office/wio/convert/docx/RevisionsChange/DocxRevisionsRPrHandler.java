/*
 * Collects the formatting children of an rPr element into one SpanProperties object and hands it
 * to an observer when the element closes. The constructor maps each child element name to a value
 * handler; most of these forward the parsed value to a small nested consumer, which reaches back
 * into this handler and writes a keyed property into _characterSettings. For fonts, underline,
 * border, shading, highlight, del and ins, this handler is itself the observer and stores what
 * those handlers report. StartParsingTag must run before any child callback, because it creates
 * the fresh SpanProperties that every setter writes into, and OnTagEnd then delivers that object.
 */
package com.lanrobex.office.wio.convert.docx.RevisionsChange;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBorderHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxColorHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxDelHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxInsHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRFontsHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxShadeHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxUnderlineHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxColorValue;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxHighlightValueHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.ThemeFontProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxRevisionsRPrHandler extends OOXMLSequenceHandler implements DocxRFontsHandler.DocxRFontsObserver, DocxUnderlineHandler.DocxUnderlineObserver, DocxBorderHandler.IDocxBorderObserver, DocxShadeHandler.IDocxShadeObserver, DocxHighlightValueHandler.IHighlightConsumer, DocxDelHandler.IDelObserver, DocxInsHandler.IInsObserver {

	/**
	 * Stores the parsed boolean of an rtl element under key 123; like every consumer here, it
	 * reaches the owning handler through _consumer.get() and writes into its current
	 * _characterSettings.
	 */
	static class RtlConsumer extends WeakConsumer<DocxRevisionsRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer{

		public RtlConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(123, BooleanProperty.create(value.GetValue().booleanValue()));
		}

	}
	/**
	 * Copies the b element's boolean into key 105, so an explicit false is kept as a property
	 * rather than left unset.
	 */
	static class SetBoldConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetBoldConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(105, BooleanProperty.create(value.GetValue().booleanValue()));
		}
	}

	/**
	 * Copies the caps element's boolean into key 128.
	 */
	static class SetCapsConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetCapsConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(128, BooleanProperty.create(value.GetValue().booleanValue()));
		}
	}

	/**
	 * Stores the integer of a w element unchanged under key 129.
	 */
	static class SetCharacterScaleConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements IntegerValueHandler.IIntegerValueConsumer {
		public SetCharacterScaleConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(129, IntProperty.create(value.GetValue().intValue()));
		}
	}

	/**
	 * Turns a color element into key 108, keeping an explicit color value and storing
	 * ColorProperty.AUTOCOLOR when the handler reports the value as default.
	 */
	static class SetColorConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements DocxColorHandler.IColorValueConsumer {
		public SetColorConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(DocxColorValue value) throws OOXMLException {
			if (!value.IsDefault())
				_consumer.get()._characterSettings.setProperty(108, value.GetValue());
			else
				_consumer.get()._characterSettings.setProperty(108, ColorProperty.AUTOCOLOR);
		}
	}

	/**
	 * Stores 2 under key 114 for each dstrike element; the parsed boolean is not read, and
	 * SetStrikeConsumer writes the same key, so whichever of the two runs last decides the value.
	 */
	static class SetDStrikeConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetDStrikeConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			IntProperty prop = IntProperty.create(2);
			_consumer.get()._characterSettings.setProperty(114, prop);
		}
	}

	/**
	 * Writes 2 into key 115, the slot that emboss, imprint, outline and shadow all share, so a
	 * later one of those elements replaces this value.
	 */
	static class SetEmbossConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetEmbossConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(115, IntProperty.create(2));
		}
	}

	/**
	 * Writes 3 into the shared key 115 for an imprint element, independent of its boolean.
	 */
	static class SetEngraveConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetEngraveConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(115, IntProperty.create(3));
		}
	}

	/**
	 * Copies the i element's boolean into key 104.
	 */
	static class SetItalicConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetItalicConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(104, BooleanProperty.create(value.GetValue().booleanValue()));
		}
	}

	/**
	 * Writes 4 into key 115 for an outline element; SetShadowConsumer looks for exactly this 4
	 * when it runs afterwards.
	 */
	static class SetOutlineConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetOutlineConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(115, IntProperty.create(4));
		}
	}

	/**
	 * Combines shadow with whatever is already in key 115, so its result depends on which elements
	 * came before it in the same rPr.
	 */
	static class SetShadowConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetShadowConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			// The cast relies on key 115 only ever holding an IntProperty, which holds for every
			// writer in this class; null means nothing has set it yet.
			IntProperty prop = (IntProperty) _consumer.get()._characterSettings.getProperty(115);
			// an outline value (4) already set is combined with the shadow into 5
			if ((prop != null) && (prop.getValue() == 4)){
				// With outline present, true gives 5 and false leaves 4 as it was; e.g. outline
				// then shadow=true yields 5, while shadow then outline ends at 4 because outline
				// overwrites.
				if (value.GetValue().booleanValue()){
					_consumer.get()._characterSettings.setProperty(115, IntProperty.create(5));
				}
			}
			else if (value.GetValue().booleanValue()) {
				// Without an outline 4, a true shadow stores 1 and replaces any emboss 2 or
				// imprint 3; a false shadow stores nothing.
				_consumer.get()._characterSettings.setProperty(115, IntProperty.create(1));
			}
		}
	}

	/**
	 * Stores the sz integer unchanged under key 107.
	 */
	static class SetSizeConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements IntegerValueHandler.IIntegerValueConsumer {
		public SetSizeConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(107, IntProperty.create(value.GetValue().intValue()));
		}
	}

	/**
	 * Copies the smallCaps element's boolean into key 127.
	 */
	static class SetSmallCapsConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetSmallCapsConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(127, BooleanProperty.create(value.GetValue().booleanValue()));
		}
	}

	/**
	 * Stores the spacing integer unchanged under key 117.
	 */
	static class SetSpacingConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements IntegerValueHandler.IIntegerValueConsumer {
		public SetSpacingConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(117, IntProperty.create(value.GetValue().intValue()));
		}
	}

	/**
	 * Stores 1 under key 114 for each strike element without reading its boolean, sharing the key
	 * with dstrike's 2.
	 */
	static class SetStrikeConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetStrikeConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			IntProperty prop = IntProperty.create(1);
			_consumer.get()._characterSettings.setProperty(114, prop);
		}
	}

	/**
	 * Resolves an rStyle value to a numeric style id through the document and stores it under key
	 * 0.
	 */
	static class SetStyleIDConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements StringValueHandler.IStringValueConsumer {
		public SetStyleIDConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			// A default value, i.e. no usable style name, aborts parsing with an OOXMLException
			// instead of storing anything.
			if (value.IsDefault())
				throw new OOXMLException();
			// With no document reference, there is no lookup and key 0 stays unset.
			if (_consumer.get()._docx != null) {
				int id = _consumer.get()._docx.get().getStyleId(value.GetValue());
				// getStyleId reports an unknown name as -1; the fallback lookup is stored as it
				// returns, so a missing DefaultParagraphFont style also leaves -1 in key 0.
				if (id == -1) {
					//if cannot find the style id, then default paragraph font style
					id = _consumer.get()._docx.get().getStyleId("DefaultParagraphFont");
				}
				_consumer.get()._characterSettings.setProperty(0, IntProperty.create(id));
			}
		}
	}

	/**
	 * Stores the position integer unchanged under key 130.
	 */
	static class SetTextPositionConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements IntegerValueHandler.IIntegerValueConsumer {
		public SetTextPositionConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(130, IntProperty.create(value.GetValue().intValue()));
		}
	}

	/**
	 * Copies the vanish element's boolean into key 116.
	 */
	static class SetVanishConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements BooleanValueHandler.IBooleanValueConsumer {
		public SetVanishConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._characterSettings.setProperty(116, BooleanProperty.create(value.GetValue().booleanValue()));
		}
	}

	/**
	 * Maps the vertAlign text to an integer under key 112, throwing on a default value just as the
	 * style consumer does.
	 */
	static class SetVertAlignConsumer extends WeakConsumer<DocxRevisionsRPrHandler>
			implements StringValueHandler.IStringValueConsumer {
		public SetVertAlignConsumer(DocxRevisionsRPrHandler handler) {
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			int _value = 0;
			if (value.IsDefault())
				throw new OOXMLException();
			String val = value.GetValue();

			// The comparisons are exact and case-sensitive: "subscript" gives 2, "superscript"
			// gives 1, and any other text such as "baseline" keeps the initial 0.
			if (val.compareTo("subscript") == 0)
				_value = 2;
			else if (val.compareTo("superscript") == 0)
				_value = 1;

			_consumer.get()._characterSettings.setProperty(112, IntProperty.create(_value));
		}
	}

	/**
	 * Receives the finished properties once per rPr element, from OnTagEnd.
	 */
	public static interface IDocxRPrObserver {
		public void OnRPrFinished(SpanProperties characterSettings) throws OOXMLException;
	}

	/**
	 * Held weakly, so this handler does not keep its observer reachable; null when none was passed
	 * in.
	 */
	protected WeakReference<IDocxRPrObserver> _observer;
	/**
	 * Replaced with a new object on each StartParsingTag and filled by every consumer and observer
	 * callback until OnTagEnd passes it on.
	 */
	protected SpanProperties _characterSettings;
	/**
	 * Weak link to the document that is used for style ids, font ids and the theme.
	 */
	protected WeakReference<IDocxDocument> _docx;

	/**
	 * Builds the element table for rPr; each consumer and observer receives this, so all their
	 * writes land in the same _characterSettings.
	 */
	public DocxRevisionsRPrHandler(IDocxRPrObserver observer, IDocxDocument docx) {
		super("rPr");

		_observer = observer != null ? new WeakReference<IDocxRPrObserver>(observer) : null;
		_docx = docx != null ? new WeakReference<IDocxDocument>(docx) : null;

		// Each descriptor pairs a child element name with the handler that parses it; the color,
		// u, bdr and shd handlers also get the document theme to resolve colors.
		OOXMLSequenceDescriptor[] descriptions = {
				new DocxSequenceDescriptor("del", new DocxDelHandler(this)),
				new DocxSequenceDescriptor("rStyle", new StringValueHandler("rStyle", new SetStyleIDConsumer(this)) ),
				new DocxSequenceDescriptor("rFonts", new DocxRFontsHandler(this)),
				new DocxSequenceDescriptor("b", new BooleanValueHandler("b", new SetBoldConsumer(this))),
				new DocxSequenceDescriptor("i", new BooleanValueHandler("i", new SetItalicConsumer(this))),
				new DocxSequenceDescriptor("caps", new BooleanValueHandler("caps", new SetCapsConsumer(this))),
				new DocxSequenceDescriptor("smallCaps", new BooleanValueHandler("smallCaps", new SetSmallCapsConsumer(this))),
				new DocxSequenceDescriptor("strike", new BooleanValueHandler("strike", new SetStrikeConsumer(this))),
				new DocxSequenceDescriptor("dstrike", new BooleanValueHandler("dstrike", new SetDStrikeConsumer(this))),
				new DocxSequenceDescriptor("outline", new BooleanValueHandler("outline", new SetOutlineConsumer(this))),
				new DocxSequenceDescriptor("shadow", new BooleanValueHandler("shadow", new SetShadowConsumer(this))),
				new DocxSequenceDescriptor("emboss", new BooleanValueHandler("emboss", new SetEmbossConsumer(this))),
				new DocxSequenceDescriptor("imprint", new BooleanValueHandler("imprint", new SetEngraveConsumer(this))),
				new DocxSequenceDescriptor("vanish", new BooleanValueHandler("vanish", new SetVanishConsumer(this))),
				new DocxSequenceDescriptor("color", new DocxColorHandler("color", new SetColorConsumer(this), docx.getTheme())),
				new DocxSequenceDescriptor("spacing", new IntegerValueHandler("spacing", new SetSpacingConsumer(this))),
				new DocxSequenceDescriptor("w", new IntegerValueHandler("w", new SetCharacterScaleConsumer(this))),
				new DocxSequenceDescriptor("position", new IntegerValueHandler("position", new SetTextPositionConsumer(this))),
				new DocxSequenceDescriptor("sz", new IntegerValueHandler("sz", new SetSizeConsumer(this))),
				new DocxSequenceDescriptor("highlight", new DocxHighlightValueHandler("highlight", this)),
				new DocxSequenceDescriptor("u", new DocxUnderlineHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("bdr", new DocxBorderHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("vertAlign", new StringValueHandler("vertAlign", new SetVertAlignConsumer(this))),
				new DocxSequenceDescriptor("rtl", new BooleanValueHandler("rtl", new RtlConsumer(this)))
				};

		// Hands the table to the base sequence handler, which dispatches child elements by these
		// names.
		this._sequenceDescription = descriptions;
	}

	/**
	 * Looks up a named font in the document and stores its id under the given key; the key is
	 * shared with the theme-font variant, so a later call for the same slot replaces an earlier
	 * one.
	 */
	private void setCharacterFont(String value, int key_ascii) {
        int fontid = _docx.get().getFontID(value);
        // An unknown font, reported as -1, falls back to id 0 so that the stored value is always a
        // valid index.
        if (fontid == -1) {
        	fontid = 0;
        }
        _characterSettings.setProperty(key_ascii, IntProperty.create(fontid));
	}

	/**
	 * Resolves a theme font slot name to a typeface through the theme, and then stores both the
	 * typeface's font id and the slot number as a ThemeFontProperty.
	 */
	private void setCharacterThemeFont(String value, int key_ascii) {
		DrawMLTheme theme = _docx.get().getTheme();
        // Without a theme, the attribute is ignored and the key keeps any value set earlier.
        if (theme != null) {
            String typeface = theme.getFontName(value);
            int fontid = _docx.get().getFontID(typeface);
            if (fontid == -1) {
            	fontid = 0;
            }
            // e.g. "minorHAnsi" gives slot 7, paired with whatever id the theme's typeface has in
            // the document's font table.
            int themeFontid = getThemeFontID(value);
            _characterSettings.setProperty(key_ascii, new ThemeFontProperty(fontid, themeFontid));
        }
	}

	/**
	 * Delivers the collected properties when rPr closes; with no observer, the object is simply
	 * left for the next StartParsingTag to replace.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		if (_observer != null)
			_observer.get().OnRPrFinished(_characterSettings);
	}

	@Override
	public void SetAsciiThemeFont(String value) {
		// Null means the rFonts element lacked this attribute, so nothing is written; the same
		// guard appears in each font setter below.
		if (value == null) return;
		setCharacterThemeFont(value, 100);
	}

	@Override
	public void SetCSFont(String value) {
		if (value == null) return;
		// Plain and theme CS fonts both write key 101, as ascii/font use 100, eastAsia 102 and
		// hAnsi 103.
		setCharacterFont(value, 101);
	}

	@Override
	public void SetCSThemeFont(String value) {
		if (value == null) return;
		setCharacterThemeFont(value, 101);
	}

	@Override
	public void SetEastAsiaFont(String value) {
		if (value == null) return;
		setCharacterFont(value, 102);
	}

	@Override
	public void SetEastAsiaThemeFont(String value) {
		if (value == null) return;
		setCharacterThemeFont(value, 102);
	}

	@Override
	public void SetFont(String value) {
		if (value == null) return;
		setCharacterFont(value, 100);
	}

	@Override
	public void SetHAnsiFont(String value) {
		if (value == null) return;
		setCharacterFont(value, 103);
	}

	@Override
	public void SetHAnsiThemeFont(String value) {
		if (value == null) return;
		setCharacterThemeFont(value, 103);
	}

	/**
	 * Calls the base class first, then starts an empty SpanProperties so that properties from a
	 * previous rPr never carry over.
	 */
	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		_characterSettings = new SpanProperties();
	}

	/**
	 * Maps a theme font name to a slot number: major names give 0 to 3 and minor names give 4 to
	 * 7.
	 */
	public int getThemeFontID(String themeFontName) {
		// 2 is the result for any name that matches no case, including unknown "major..." or
		// "minor..." names, e.g. "minorFoo" returns 2.
		int fontid = 2;
		// The prefix checks only narrow the search; each branch still needs the whole name to
		// match exactly, with case.
		if (themeFontName.startsWith("major")) {
			if (themeFontName.compareTo("majorAscii") == 0)
	        	fontid = 2;
	        if (themeFontName.compareTo("majorHAnsi") == 0)
	        	fontid = 3;
	        if (themeFontName.compareTo("majorBidi") == 0)
	        	fontid = 1;
	        if (themeFontName.compareTo("majorEastAsia") == 0)
	        	fontid = 0;
		}
        else if (themeFontName.startsWith("minor")) {
			if (themeFontName.compareTo("minorAscii") == 0)
	        	fontid = 6;
	        if (themeFontName.compareTo("minorHAnsi") == 0)
	        	fontid = 7;
	        if (themeFontName.compareTo("minorBidi") == 0)
	        	fontid = 5;
	        if (themeFontName.compareTo("minorEastAsia") == 0)
	        	fontid = 4;
		}
		// e.g. "majorBidi" returns 1 and "minorEastAsia" returns 4.
		return fontid;
	}

	/**
	 * The border name is not used; every border reported goes to key 120, so a later one replaces
	 * an earlier one.
	 */
	@Override
	public void setBorder(String name, BorderProperty border) {
		_characterSettings.setProperty(120, border);
	}

	/**
	 * A del child marks the run by storing TRUE under key 131; nothing clears it within the same
	 * rPr.
	 */
	@Override
	public void setDeleted() {
		_characterSettings.setProperty(131, BooleanProperty.TRUE);
	}

	/**
	 * Shading results are split over three keys: color 110, fill 109 and pattern 111.
	 */
	@Override
	public void setShadeColor(ColorProperty color) {
		_characterSettings.setProperty(110, color);
	}

	@Override
	public void setShadeFill(ColorProperty fill) {
		_characterSettings.setProperty(109, fill);
	}

	@Override
	public void setShadePattern(IntProperty pattern) {
		_characterSettings.setProperty(111, pattern);
	}

	/**
	 * Underline style goes to key 106 and its color to key 113, each one stored as it arrives from
	 * the underline handler.
	 */
	@Override
	public void setUnderline(IntProperty underline) {
		_characterSettings.setProperty(106, underline);
	}

	@Override
	public void setUnderlineColor(ColorProperty color) {
		_characterSettings.setProperty(113, color);
	}

	/**
	 * Stores the highlight from the highlight element under key 119.
	 */
	@Override
	public void consumeHighlight(HighlightProperty highlight) {
		_characterSettings.setProperty(119, highlight);
	}

	/**
	 * An ins child stores TRUE under key 132, next to the del flag in key 131.
	 */
	@Override
	public void setInsert() {
		_characterSettings.setProperty(132, BooleanProperty.TRUE);
	}
}
