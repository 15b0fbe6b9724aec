/*
 * Turns one font element of a font table into a FontProperties object and passes it to the
 * document loader when the element ends. StartParsingTag creates fresh properties holding the name
 * attribute, plus an empty list for unknown elements. Child elements then fill numbered properties
 * through small consumer classes or the signature callback. The four embed elements are handled
 * differently: they are copied through the saver, and the location where each one landed is
 * recorded. OnTagEnd attaches any recorded elements and calls addFont once per font element.
 */
package com.lanrobex.office.wio.convert.docx.fonts;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.util.HexConverter;
import com.lanrobex.office.wio.convert.docx.DocxUnknownProperties;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xml.sax.Attributes;

public class DocxFontHandler extends OOXMLSequenceHandler implements FontSignatureHandler.IFontSignatureConsumer
{
	/**
	 * Stores altName under key 1706, and only when the value is not a default.
	 */
	static class AltNameConsumer extends WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer
	{

		public AltNameConsumer(DocxFontHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException
		{
			if (!val.IsDefault())
			{
				this._consumer.get()._fprops.setProperty(1706,
						new StringProperty(val.GetValue()));
			}
		}
	}

	static class CharsetConsumer extends WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer
	{

		public CharsetConsumer(DocxFontHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException
		{
			if (!val.IsDefault())
			{
				// The charset is a hex byte string, parsed by HexConverter before it is stored
				// under key 1703.
				int charset = HexConverter.getHexUByte(val.GetValue());
				this._consumer.get()._fprops.setProperty(1703,
						IntProperty.create(charset));
			}
		}
	}

	static class FamilyConsumer extends WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer
	{

		public FamilyConsumer(DocxFontHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException
		{
			// Starts at 0 and stays 0 for a default or an unrecognised family, and the property is
			// written in every case. Matching ignores case because of toLowerCase, so Swiss gives
			// 2.
			int i = 0;

			if (!val.IsDefault())
			{
				String familyStr = val.GetValue().toLowerCase();

				if (familyStr.compareTo("decorative") == 0)
					i = 5;

				if (familyStr.compareTo("modern") == 0)
					i = 3;

				if (familyStr.compareTo("roman") == 0)
					i = 1;

				if (familyStr.compareTo("script") == 0)
					i = 4;

				if (familyStr.compareTo("swiss") == 0)
					i = 2;
			}

			this._consumer.get()._fprops.setProperty(1702,
					IntProperty.create(i));
		}
	}

	static class NotTrueTypeConsumer extends WeakConsumer<DocxFontHandler> implements
			BooleanValueHandler.IBooleanValueConsumer
	{

		public NotTrueTypeConsumer(DocxFontHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue val) throws OOXMLException
		{
			// The result is true when the value is a default or is false, and false only for an
			// explicit true. For example, notTrueType set to true stores false under key 1701.
			boolean isTrueType = false;

			if (val.IsDefault())
			{
				isTrueType = true;
			}

			if (!val.GetValue().booleanValue())
			{
				isTrueType = true;
			}

			this._consumer.get()._fprops.setProperty(1701,
					BooleanProperty.create(isTrueType));

		}
	}

	static class PanoseConsumer extends WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer
	{

		public PanoseConsumer(DocxFontHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException
		{
			if (!val.IsDefault())
			{
				String aStrValue = val.GetValue();
				// A panose string must be exactly 20 characters, two hex digits per byte. Any
				// other length leaves the property unset rather than failing.
				if (aStrValue.length() == 20)
				{
					byte[] panose = new byte[10];
					for (int i = 0; i < 10; ++i)
					{
						// Byte i comes from characters 2i and 2i+1, so i = 3 reads the substring
						// from index 6 to 8. Values above 127 become negative when cast to byte.
						panose[i] = (byte) HexConverter.getHexUByte(aStrValue.substring(i * 2,
								i * 2 + 2));
					}
					this._consumer.get()._fprops.setProperty(1704,
							new PanoseProperty(panose));
				}
			}
		}

	}

	static class PitchConsumer extends WeakConsumer<DocxFontHandler> implements StringValueHandler.IStringValueConsumer
	{

		public PitchConsumer(DocxFontHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException
		{
			// Pitch is 1 for fixed, 2 for variable, and otherwise 0, including for a default, with
			// matching that ignores case. Like family, it is always written.
			int pitch = 0;
			if (!val.IsDefault())
			{
				String pitchStr = val.GetValue().toLowerCase();

				if (pitchStr.compareTo("fixed") == 0)
					pitch = 1;
				else if (pitchStr.compareTo("variable") == 0)
				{
					pitch = 2;
				}
			}

			this._consumer.get()._fprops.setProperty(1707,
					IntProperty.create(pitch));
		}
	}

	/**
	 * Attribute-only handler for the embed elements. At tag start it asks the owning font handler
	 * to copy the tag out, wrapping any IOException in an OOXMLException.
	 */
	static class UnknownDataHandler extends OOXMLFixedTagAttrOnlyHandler
	{

		protected WeakReference<DocxFontHandler> _consumer;

		public UnknownDataHandler(String tagName, DocxFontHandler consumer)
		{
			super(tagName);
			_consumer = new WeakReference<DocxFontHandler>(consumer);
		}

		@Override
		public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
				throws OOXMLException
		{
			super.StartParsingTag(name, attributes, parser);
			try
			{
				_consumer.get().addUnknownData(name, attributes, parser);
			}
			catch (IOException e)
			{
				throw new OOXMLException(e);
			}
		}
	}

	protected WeakReference<IDocumentLoader> _loader;

	protected WeakReference<OOXMLParser.ISaver> _saver;

	protected FontProperties _fprops;

	/**
	 * Recreated at the start of each font element, and holds the saved location of every embed
	 * element found in that font.
	 */
	protected ArrayList<UnknownDataElement> _unknownElements;

	public DocxFontHandler(IDocumentLoader loader, OOXMLParser.ISaver saver)
	{
		super("font");

		if (loader != null)
			_loader = new WeakReference<IDocumentLoader>(loader);

		if (saver != null)
			_saver = new WeakReference<OOXMLParser.ISaver>(saver);

		OOXMLSequenceDescriptor[] descriptors = new OOXMLSequenceDescriptor[] {
				new DocxSequenceDescriptor("altName",
						new StringValueHandler("altName", new AltNameConsumer(this))),
				new DocxSequenceDescriptor("panose1",
						new StringValueHandler("panose1", new PanoseConsumer(this))),
				new DocxSequenceDescriptor("charset", new StringValueHandler("charset",
						new CharsetConsumer(this))),
				new DocxSequenceDescriptor("family", new StringValueHandler("family",
						new FamilyConsumer(this))),
				new DocxSequenceDescriptor("notTrueType", new BooleanValueHandler(
						"notTrueType", new NotTrueTypeConsumer(this))),
				new DocxSequenceDescriptor("pitch", new StringValueHandler("pitch",
						new PitchConsumer(this))),
				new DocxSequenceDescriptor("sig", new FontSignatureHandler(this)),
				new DocxSequenceDescriptor("embedRegular", new UnknownDataHandler("embedRegular",
						this)),
				new DocxSequenceDescriptor("embedBold", new UnknownDataHandler("embedBold", this)),
				new DocxSequenceDescriptor("embedItalic", new UnknownDataHandler("embedItalic",
						this)),
				new DocxSequenceDescriptor("embedBoldItalic", new UnknownDataHandler(
						"embedBoldItalic", this)), };

		_sequenceDescription = descriptors;
	}

	/**
	 * Writes an empty copy of the tag, start then end, to the saver and records its span. If the
	 * saver is at 100 before and 160 after, the element records start 100 and length 60. This
	 * needs a live saver and a prior StartParsingTag, so that the list exists.
	 */
	public void addUnknownData(String name, Attributes attributes, OOXMLParser parser)
			throws IOException
	{
		OOXMLParser.ISaver saver = _saver.get();

		int startLocation = saver.getCurrentPosition();
		saver.saveStartTag(name, attributes);

		saver.saveEndTag(name);
		int endLocation = saver.getCurrentPosition();

		UnknownDataElement element = new UnknownDataElement(
				DocxUnknownProperties.DOCX_FONT_PROPERTIES, startLocation, endLocation
						- startLocation);

		_unknownElements.add(element);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);

		// Key 2 is set only when at least one embed element was seen, so fonts without any carry
		// no empty array.
		if (_unknownElements.size() > 0)
		{
			this._fprops.setProperty(2,
					new UnknownDataArrayProperty(_unknownElements));
		}

		// The finished properties go to the loader once for each font element.
		_loader.get().addFont(_fprops);
	}

	@Override
	public void setFontSignature(FontSignatureProperty.FontSignature fontSignature)
	{
		this._fprops.setProperty(1705,
				new FontSignatureProperty(fontSignature));
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
			throws OOXMLException
	{
		// The property storage is rebuilt here, before any child is parsed, because every consumer
		// writes into _fprops.
		super.StartParsingTag(name, attributes, parser);

		String fontName = getAttribute(attributes, "name", parser);

		_fprops = new FontProperties();

		_fprops.setProperty(1700, new StringProperty(fontName));

		_unknownElements = new ArrayList<UnknownDataElement>();
	}
}
