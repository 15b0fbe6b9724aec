/*
 * Reads the text content of a horizontal align element into an ST_AlignHType and gives it to the
 * parent when the element ends. It is built on the attribute-only base but overrides
 * CharactersHandler to capture the element's text.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_AlignHType;

import java.nio.CharBuffer;

public class AlignHHandler extends OOXMLFixedTagAttrOnlyHandler
{

	public interface IAlignHConsumer
	{
		public void addAlign(ST_AlignHType align);
	}

	private IAlignHConsumer parentConsumer;
	private ST_AlignHType align;

	public AlignHHandler(IAlignHConsumer parentConsumer)
	{
		super(-1001, "align");
		this.parentConsumer = parentConsumer;
		align = new ST_AlignHType();
		align.setTagName("align");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		parentConsumer.addAlign(align);
	}

	@Override
	public void CharactersHandler(OOXMLParser parser, char[] ch, int start,
			int length) throws OOXMLException
	{
		CharBuffer cb = CharBuffer.wrap(ch, start, length);
		// Each call replaces val rather than appending, so val holds the text from the most recent
		// characters callback.
		align.val = cb.toString();
	}

}
