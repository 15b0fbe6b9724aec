/*
 * Reads a sig element's attributes at tag start into a FontSignature and passes it straight to the
 * consumer. The four usb attributes fill usb[0] to usb[3], and the two csb attributes fill csb[0]
 * and csb[1]. Each one is parsed as hex by HexConverter.
 */
package com.lanrobex.office.wio.convert.docx.fonts;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.util.HexConverter;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class FontSignatureHandler extends OOXMLFixedTagAttrOnlyHandler
{

	public interface IFontSignatureConsumer
	{
		public void setFontSignature(FontSignatureProperty.FontSignature fontSignature);
	}

	/**
	 * Null when the constructor receives a null consumer.
	 */
	protected WeakReference<IFontSignatureConsumer> _consumer;

	public FontSignatureHandler(IFontSignatureConsumer consumer)
	{
		super("sig");

		if (consumer != null)
		{
			_consumer = new WeakReference<IFontSignatureConsumer>(consumer);
		}
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
			throws OOXMLException
	{
		super.StartParsingTag(name, attributes, parser);

		// A new object is built for each sig element, so one font's signature never shares an
		// object with another's.
		FontSignatureProperty.FontSignature fsig = new FontSignatureProperty.FontSignature();

		String usb0 = getAttribute(attributes, "usb0", parser);
		// An absent attribute leaves the matching array slot as FontSignature created it.
		if (usb0 != null)
		{
			fsig.usb[0] = HexConverter.getHexInt(usb0);
		}

		String usb1 = getAttribute(attributes, "usb1", parser);
		if (usb1 != null)
		{
			fsig.usb[1] = HexConverter.getHexInt(usb1);
		}

		String usb2 = getAttribute(attributes, "usb2", parser);
		if (usb2 != null)
		{
			fsig.usb[2] = HexConverter.getHexInt(usb2);
		}

		String usb3 = getAttribute(attributes, "usb3", parser);
		if (usb3 != null)
		{
			fsig.usb[3] = HexConverter.getHexInt(usb3);
		}

		String csb0 = getAttribute(attributes, "csb0", parser);
		if (csb0 != null)
		{
			fsig.csb[0] = HexConverter.getHexInt(csb0);
		}

		String csb1 = getAttribute(attributes, "csb1", parser);
		if (csb1 != null)
		{
			fsig.csb[1] = HexConverter.getHexInt(csb1);
		}

		// The signature is delivered even when every attribute is absent.
		_consumer.get().setFontSignature(fsig);
	}
}
