/*
 * Vertical counterpart of AlignHHandler. The text content of an align element becomes the val of
 * an ST_AlignVType, which is passed to the parent in OnTagEnd once the text has arrived.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_AlignVType;

import java.nio.CharBuffer;

public class AlignVHandler extends OOXMLFixedTagAttrOnlyHandler
{

	public interface IAlignVConsumer
	{
		public void addAlign(ST_AlignVType align);
	}

	private IAlignVConsumer parentConsumer;
	private ST_AlignVType align;

	public AlignVHandler(IAlignVConsumer parentConsumer)
	{
		super(-1001, "align");
		this.parentConsumer = parentConsumer;
		align = new ST_AlignVType();
		align.setTagName("align");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		// The base end handling runs first, and delivering here rather than at the start tag is
		// what lets val already hold the text.
		super.OnTagEnd(parser);
		parentConsumer.addAlign(align);
	}

	@Override
	public void CharactersHandler(OOXMLParser parser, char[] ch, int start,
			int length) throws OOXMLException
	{
		CharBuffer cb = CharBuffer.wrap(ch, start, length);
		align.val = cb.toString();
	}
}
