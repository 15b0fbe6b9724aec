/*
 * Parses one run-properties element ("rPr") into a SpanProperties set and hands that set to an
 * observer when the element closes. StartParsingTag creates a fresh property set. Each child
 * element named in the sequence description is routed to a value handler or sub-handler, which
 * calls back into this class or into one of the nested consumers to write a numbered property into
 * that shared set. Fonts are resolved to document font indices, and theme fonts are resolved first
 * through the document's DrawML theme. When an rPrChange child supplies earlier revision
 * properties, OnTagEnd first fills in properties that the earlier revision had but the current
 * element lacks, and only then passes the finished set to the observer.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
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
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemeFontProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Implements the observer interfaces of its sub-handlers so that fonts, underline, border,
 * shading, highlight, insert and delete marks and property changes all land in the same
 * _characterSettings as the simple values written by the nested consumers.
 */
public class DocxRPrHandler extends OOXMLSequenceHandler implements DocxRFontsHandler.DocxRFontsObserver, DocxUnderlineHandler.DocxUnderlineObserver, DocxBorderHandler.IDocxBorderObserver, DocxShadeHandler.IDocxShadeObserver, DocxHighlightValueHandler.IHighlightConsumer, DocxDelHandler.IDelObserver, DocxInsHandler.IInsObserver, DocxRPrChangeHandler.IRPrChangeObserver
{
	/**
	 * Held weakly, and stays null when no observer is passed in; in that case OnTagEnd reports to
	 * no one.
	 */
	protected WeakReference<IDocxRPrObserver> _observer;
	/**
	 * Weak reference to the document, used to look up font and style indices; it stays null when
	 * no document is given.
	 */
	protected WeakReference<IDocxDocument> _docx;
	/**
	 * Property set for the rPr element now being parsed. It is replaced in StartParsingTag, so a
	 * setter's value reaches OnTagEnd only if the setter runs after that call.
	 */
	protected SpanProperties _characterSettings;
	/**
	 * Earlier-revision properties from an rPrChange child. setRPrChangeEnd sets them and OnTagEnd
	 * clears them, so they do not carry over into the next element.
	 */
	protected RevisionsProperties revisionsProperties;

	public DocxRPrHandler(IDocxRPrObserver observer, IDocxDocument docx)
	{
		// Registers this handler for the rPr tag name.
		super("rPr");

		if (observer != null)
		{
			_observer = new WeakReference<IDocxRPrObserver>(observer);
		}
		if (docx != null)
		{
			_docx = new WeakReference<IDocxDocument>(docx);
		}

		// Maps each child element name to the handler that parses it. Boolean, integer and string
		// children go through generic value handlers, each with a nested consumer that writes one
		// property. The rFonts, u, bdr, shd, highlight, del, ins and rPrChange children report
		// back through this class's observer methods. The color, underline, border and shade
		// handlers also receive the document theme.
		OOXMLSequenceDescriptor[] descr =
		{
				new DocxSequenceDescriptor("del", new DocxDelHandler(this)), new DocxSequenceDescriptor("ins", new DocxInsHandler(this)),
				new DocxSequenceDescriptor("rStyle", new StringValueHandler("rStyle", new SetStyleIDConsumer(this))),
				new DocxSequenceDescriptor("rFonts", new DocxRFontsHandler(this)), new DocxSequenceDescriptor("b", new BooleanValueHandler("b", new SetBoldConsumer(this))),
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
				new DocxSequenceDescriptor("u", new DocxUnderlineHandler(this, docx.getTheme())), new DocxSequenceDescriptor("bdr", new DocxBorderHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, docx.getTheme())),
				new DocxSequenceDescriptor("vertAlign", new StringValueHandler("vertAlign", new SetVertAlignConsumer(this))),
				new DocxSequenceDescriptor("rtl", new BooleanValueHandler("rtl", new RtlConsumer(this))),
				new DocxSequenceDescriptor("rPrChange", new DocxRPrChangeHandler(docx, this)) };

		// Installs the table that the base sequence handler uses to dispatch child elements.
		_sequenceDescription = descr;
	}

	/**
	 * Stores the document's font index for fontName under the given property id. A name the
	 * document does not know returns -1, and the code then stores index 0 instead of -1.
	 */
	private void setCharacterFont(String fontName, int property)
	{
		int fontIndex = _docx.get().getFontID(fontName);
		if (fontIndex == -1)
		{
			fontIndex = 0;
		}
		_characterSettings.setProperty(property, IntProperty.create(fontIndex));
	}

	/**
	 * Resolves a theme font reference such as minorHAnsi to the theme's actual font name and looks
	 * up that name's font index, using 0 if it is unknown. It then stores both the index and the
	 * theme slot from getThemeFontID. Without a theme, nothing is stored and the property stays
	 * unset.
	 */
	private void setCharacterThemeFont(String font, int property)
	{
		DrawMLTheme theme = _docx.get().getTheme();

		if (theme != null)
		{
			String actualFont = theme.getFontName(font);
			int fontIndex = _docx.get().getFontID(actualFont);
			if (fontIndex == -1)
			{
				fontIndex = 0;
			}
			int theFont = getThemeFontID(font);
			_characterSettings.setProperty(property, new ThemeFontProperty(fontIndex, theFont));
		}
	}

	/**
	 * Property 1805 of the earlier revision holds a container of the earlier run values. For each
	 * id listed below, if the earlier revision set it and the current element leaves it unset, a
	 * fixed value is written. For example, an earlier 104 with no current 104 becomes
	 * BooleanProperty.FALSE, and an earlier 129 becomes 100. Ids the current element already set
	 * are never overwritten.
	 */
	private void compareToRevision()
	{
		ContainerProperty containerProperty = (ContainerProperty) revisionsProperties.getProperty(1805);
		// A revision without this container leaves the current settings untouched.
		if (containerProperty != null)
		{
			ElementProperties values = containerProperty.getProperties();
			if (values.getProperty(104) != null && _characterSettings.getProperty(104) == null)
			{
				_characterSettings.setProperty(104, BooleanProperty.FALSE);
			}
			if (values.getProperty(105) != null && _characterSettings.getProperty(105) == null)
			{
				_characterSettings.setProperty(105, BooleanProperty.FALSE);
			}
			if (values.getProperty(106) != null && _characterSettings.getProperty(106) == null)
			{
				_characterSettings.setProperty(106, IntProperty.create(0));
			}
			if (values.getProperty(113) != null && _characterSettings.getProperty(113) == null)
			{
				_characterSettings.setProperty(113, new ColorProperty(-1));
			}
			if (values.getProperty(107) != null && _characterSettings.getProperty(107) == null)
			{
				_characterSettings.setProperty(107, IntProperty.create(21));
			}
			if (values.getProperty(108) != null && _characterSettings.getProperty(108) == null)
			{
				_characterSettings.setProperty(108, new ColorProperty(-1));
			}
			if (values.getProperty(112) != null && _characterSettings.getProperty(112) == null)
			{
				_characterSettings.setProperty(112, IntProperty.create(0));
			}
			if (values.getProperty(114) != null && _characterSettings.getProperty(114) == null)
			{
				_characterSettings.setProperty(114, IntProperty.create(0));
			}
			if (values.getProperty(116) != null && _characterSettings.getProperty(116) == null)
			{
				_characterSettings.setProperty(116, BooleanProperty.FALSE);
			}
			if (values.getProperty(117) != null && _characterSettings.getProperty(117) == null)
			{
				_characterSettings.setProperty(117, IntProperty.create(0));
			}
			if (values.getProperty(119) != null && _characterSettings.getProperty(119) == null)
			{
				_characterSettings.setProperty(119, HighlightProperty.None);
			}
			if (values.getProperty(123) != null && _characterSettings.getProperty(123) == null)
			{
				_characterSettings.setProperty(123, BooleanProperty.FALSE);
			}
			if (values.getProperty(129) != null && _characterSettings.getProperty(129) == null)
			{
				_characterSettings.setProperty(129, IntProperty.create(100));
			}
			if (values.getProperty(130) != null && _characterSettings.getProperty(130) == null)
			{
				_characterSettings.setProperty(130, IntProperty.create(0));
			}
		}
	}

	/**
	 * The revision fill-in runs before the observer is notified, so the observer receives the
	 * completed set.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		if (revisionsProperties != null)
		{
			compareToRevision();
			// Cleared so that a later rPr handled by this same handler does not compare against
			// old revision data.
			revisionsProperties = null;
		}

		if (_observer != null)
		{
			_observer.get().OnRPrFinished(_characterSettings);
		}
	}

	/**
	 * Ascii theme fonts share property 100 with SetFont, so whichever of the two rFonts calls
	 * comes last wins.
	 */
	@Override
	public void SetAsciiThemeFont(String font)
	{
		if (font != null)
		{
			setCharacterThemeFont(font, 100);
		}
	}

	/**
	 * Every font setter ignores a null name, which leaves its property unset.
	 */
	@Override
	public void SetCSFont(String font)
	{
		if (font != null)
		{
			setCharacterFont(font, 101);
		}
	}

	@Override
	public void SetCSThemeFont(String font)
	{
		if (font != null)
		{
			setCharacterThemeFont(font, 101);
		}
	}

	@Override
	public void SetEastAsiaFont(String font)
	{
		if (font != null)
		{
			setCharacterFont(font, 102);
		}
	}

	@Override
	public void SetEastAsiaThemeFont(String font)
	{
		if (font != null)
		{
			setCharacterThemeFont(font, 102);
		}
	}

	@Override
	public void SetFont(String font)
	{
		if (font != null)
		{
			setCharacterFont(font, 100);
		}
	}

	/**
	 * HAnsi fonts go to property 103, separate from the ascii property 100 and the complex-script
	 * property 101.
	 */
	@Override
	public void SetHAnsiFont(String font)
	{
		if (font != null)
		{
			setCharacterFont(font, 103);
		}
	}

	@Override
	public void SetHAnsiThemeFont(String font)
	{
		if (font != null)
		{
			setCharacterThemeFont(font, 103);
		}
	}

	/**
	 * Called when an rPr element opens. Replacing _characterSettings here means each element
	 * starts with no properties and nothing from a previous element leaks in.
	 */
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);

		// Start with empty character properties
		_characterSettings = new SpanProperties();
	}

	/**
	 * Maps a theme font reference to a theme slot number through the names table. majorAscii,
	 * majorHAnsi, majorBidi and majorEastAsia take entries 0 to 3, and the minor names take
	 * entries 4 to 7, so minorBidi yields names[6] = 5. Any other string, including one that only
	 * starts with major or minor, returns the default 2, the same value as majorAscii. fontID must
	 * not be null.
	 */
	public int getThemeFontID(String fontID)
	{
		// Theme font indices
		int names[] =
		{ 2, 3, 1, 0, 6, 7, 5, 4 };

		int theFont = 2;

		// The prefix test only chooses which four exact comparisons run; a match assigns theFont,
		// and no match leaves the default.
		if (fontID.startsWith("major"))
		{
			if (fontID.compareTo("majorAscii") == 0)
				theFont = names[0];
			if (fontID.compareTo("majorHAnsi") == 0)
				theFont = names[1];
			if (fontID.compareTo("majorBidi") == 0)
				theFont = names[2];
			if (fontID.compareTo("majorEastAsia") == 0)
				theFont = names[3];
		}
		else if (fontID.startsWith("minor"))
		{
			if (fontID.compareTo("minorAscii") == 0)
				theFont = names[4];
			if (fontID.compareTo("minorHAnsi") == 0)
				theFont = names[5];
			if (fontID.compareTo("minorBidi") == 0)
				theFont = names[6];
			if (fontID.compareTo("minorEastAsia") == 0)
				theFont = names[7];
		}

		return theFont;
	}

	/**
	 * The border name passed by the handler is not used; the run border always goes to property
	 * 120.
	 */
	@Override
	public void setBorder(String name, BorderProperty value)
	{
		_characterSettings.setProperty(120, value);
	}

	/**
	 * Called for a del child. It only writes TRUE, and nothing in this class clears the property
	 * within the same element.
	 */
	@Override
	public void setDeleted()
	{
		_characterSettings.setProperty(131, BooleanProperty.TRUE);
	}

	@Override
	public void setShadeColor(ColorProperty value)
	{
		// Shading color, fill and pattern are three separate properties (110, 109 and 111), each
		// set independently by the shade handler.
		_characterSettings.setProperty(110, value);
	}

	@Override
	public void setShadeFill(ColorProperty value)
	{
		_characterSettings.setProperty(109, value);
	}

	@Override
	public void setShadePattern(IntProperty value)
	{
		_characterSettings.setProperty(111, value);
	}

	@Override
	public void setUnderline(IntProperty type)
	{
		// Underline type and color use ids 106 and 113, which compareToRevision fills with 0 and
		// color -1 when only the earlier revision had them.
		this._characterSettings.setProperty(106, type);
	}

	@Override
	public void setUnderlineColor(ColorProperty color)
	{
		this._characterSettings.setProperty(113, color);
	}

	@Override
	public void consumeHighlight(HighlightProperty value)
	{
		_characterSettings.setProperty(119, value);
	}

	/**
	 * Each nested consumer reaches the outer handler through _consumer.get() and writes one
	 * property into its current _characterSettings. It must therefore receive values only after
	 * StartParsingTag has created that set.
	 */
	static class SetItalicConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetItalicConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			_consumer.get()._characterSettings.setProperty(104, BooleanProperty.create(value.GetValue()));
		}
	}

	static class SetBoldConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetBoldConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			_consumer.get()._characterSettings.setProperty(105, BooleanProperty.create(value.GetValue()));
		}
	}

	static class SetStyleIDConsumer extends WeakConsumer<DocxRPrHandler> implements StringValueHandler.IStringValueConsumer
	{
		public SetStyleIDConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException
		{
			// An rStyle element without a value is rejected with an exception rather than stored.
			if (value.IsDefault())
			{
				throw new OOXMLException();
			}
			// Without a document, no style index can be looked up, so property 0 stays unset.
			if (_consumer.get()._docx != null)
			{
				int index = _consumer.get()._docx.get().getStyleId(value.GetValue());

				// An unknown style id falls back to the document's DefaultParagraphFont style
				// index. If that name is also unknown, whatever getStyleId returns for it is
				// stored.
				if (index == -1)
				{
					index = _consumer.get()._docx.get().getStyleId("DefaultParagraphFont");
				}
				_consumer.get()._characterSettings.setProperty(0, IntProperty.create(index));
			}
		}
	}

	static class SetCapsConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetCapsConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			_consumer.get()._characterSettings.setProperty(128, BooleanProperty.create(value.GetValue()));
		}
	}

	static class SetSmallCapsConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetSmallCapsConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			_consumer.get()._characterSettings.setProperty(127, BooleanProperty.create(value.GetValue()));
		}
	}

	static class SetEmbossConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetEmbossConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			// Emboss, imprint, outline and shadow all share property 115, using codes 2, 3, 4 and
			// 1. A false value from emboss, imprint or outline writes 0, which clears whatever an
			// earlier sibling set.
			int anim = value.GetValue() ? 2 : 0;
			_consumer.get()._characterSettings.setProperty(115, IntProperty.create(anim));
		}
	}

	static class SetEngraveConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetEngraveConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			int anim = value.GetValue() ? 3 : 0;
			_consumer.get()._characterSettings.setProperty(115, IntProperty.create(anim));
		}
	}

	static class SetOutlineConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetOutlineConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			int anim = value.GetValue() ? 4 : 0;
			_consumer.get()._characterSettings.setProperty(115, IntProperty.create(anim));
		}
	}

	static class SetShadowConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetShadowConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			// Shadow is the only one that combines with another value. If outline already stored
			// 4, a true shadow raises it to 5, and a false shadow never writes. So outline
			// followed by shadow gives 5, but shadow followed by outline gives 4, because outline
			// overwrites.
			IntProperty curEmboss = (IntProperty) _consumer.get()._characterSettings.getProperty(115);
			if (curEmboss != null && curEmboss.getValue() == 0x04)
			{
				if (value.GetValue())
				{
					_consumer.get()._characterSettings.setProperty(115, IntProperty.create(5));
				}
			}
			else if (value.GetValue())
			{
				_consumer.get()._characterSettings.setProperty(115, IntProperty.create(1));
			}
		}
	}

	static class SetVanishConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetVanishConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			_consumer.get()._characterSettings.setProperty(116, BooleanProperty.create(value.GetValue()));
		}
	}

	static class SetColorConsumer extends WeakConsumer<DocxRPrHandler> implements DocxColorHandler.IColorValueConsumer
	{
		public SetColorConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(DocxColorValue value) throws OOXMLException
		{
			// A color element without a value is stored as automatic color rather than leaving the
			// property unset.
			if (!value.IsDefault())
			{
				_consumer.get()._characterSettings.setProperty(108, value.GetValue());
			}
			else
			{
				_consumer.get()._characterSettings.setProperty(108, ColorProperty.AUTOCOLOR);
			}
		}
	}

	static class SetStrikeConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetStrikeConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			// Strike and dstrike both write 114 (1 for single, 2 for double), so the later element
			// decides. For example, a false dstrike after a true strike resets the property to 0.
			int strike = !value.GetValue() ? 0 : 1;
			IntProperty prop = IntProperty.create(strike);
			_consumer.get()._characterSettings.setProperty(114, prop);
		}
	}

	static class SetDStrikeConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public SetDStrikeConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			int strike = !value.GetValue() ? 0 : 2;
			IntProperty prop = IntProperty.create(strike);
			_consumer.get()._characterSettings.setProperty(114, prop);
		}
	}

	static class SetSpacingConsumer extends WeakConsumer<DocxRPrHandler> implements IntegerValueHandler.IIntegerValueConsumer
	{
		public SetSpacingConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException
		{
			// The integer is stored exactly as read, with no scaling. compareToRevision writes 0
			// here when only the earlier revision had spacing.
			_consumer.get()._characterSettings.setProperty(117, IntProperty.create(value.GetValue()));
		}
	}

	static class SetCharacterScaleConsumer extends WeakConsumer<DocxRPrHandler> implements IntegerValueHandler.IIntegerValueConsumer
	{
		public SetCharacterScaleConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException
		{
			// Stored as read. compareToRevision writes 100 here when only the earlier revision had
			// a value.
			_consumer.get()._characterSettings.setProperty(129, IntProperty.create(value.GetValue()));
		}
	}

	static class SetTextPositionConsumer extends WeakConsumer<DocxRPrHandler> implements IntegerValueHandler.IIntegerValueConsumer
	{
		public SetTextPositionConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException
		{
			_consumer.get()._characterSettings.setProperty(130, IntProperty.create(value.GetValue()));
		}
	}

	static class SetSizeConsumer extends WeakConsumer<DocxRPrHandler> implements IntegerValueHandler.IIntegerValueConsumer
	{
		public SetSizeConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException
		{
			// The raw sz integer is stored. compareToRevision writes 21 here when only the earlier
			// revision had a size.
			_consumer.get()._characterSettings.setProperty(107, IntProperty.create(value.GetValue()));
		}
	}

	static class SetVertAlignConsumer extends WeakConsumer<DocxRPrHandler> implements StringValueHandler.IStringValueConsumer
	{
		public SetVertAlignConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException
		{
			// A vertAlign element without a value throws, as rStyle does.
			if (value.IsDefault())
			{
				throw new OOXMLException();
			}

			int anim = 0;
			String animationType = value.GetValue();
			// Animation Type
			// 0:Baseline
			// 1:SuperScript
			// 2:SubScript
			if (animationType.compareTo("subscript") == 0)
			{
				anim = 2;
			}
			else if (animationType.compareTo("superscript") == 0)
			{
				anim = 1;
			}
			_consumer.get()._characterSettings.setProperty(112, IntProperty.create(anim));
		}
	}

	static class RtlConsumer extends WeakConsumer<DocxRPrHandler> implements BooleanValueHandler.IBooleanValueConsumer
	{
		public RtlConsumer(DocxRPrHandler handler)
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			_consumer.get()._characterSettings.setProperty(123, BooleanProperty.create(value.GetValue()));
		}
	}

	public interface IDocxRPrObserver
	{
		/**
		 *
		 * Function will be called after the RPr handler has finished parsing a set of character
		 * properties
		 *
		 * @param properties
		 *            A set of properties containing the values of the character properties read in
		 *            from the RPr tag
		 * @throws OOXMLException
		 */
		public void OnRPrFinished(SpanProperties properties) throws OOXMLException;
	}

	@Override
	public void setInsert()
	{
		// Called for an ins child. Like setDeleted, it only writes TRUE.
		_characterSettings.setProperty(132, BooleanProperty.TRUE);
	}

	@Override
	public void setRPrChangeDateObserver(StringProperty date)
	{
		// The date and author of a property change are stored as received from the rPrChange
		// handler, under 197 and 198.
		_characterSettings.setProperty(197, date);
	}

	@Override
	public void setRPrChangeAuthorObserver(StringProperty value)
	{
		_characterSettings.setProperty(198, value);
	}

	@Override
	public void setRPrChangeEnd(RevisionsProperties value)
	{
		// Kept so OnTagEnd can compare against it. The same object is also stored under 138,
		// wrapped in a ContainerProperty, so the observer receives the earlier revision alongside
		// the current values.
		revisionsProperties = value;
		ContainerProperty containerProp = new ContainerProperty(value);
		_characterSettings.setProperty(138, containerProp);
	}
}
