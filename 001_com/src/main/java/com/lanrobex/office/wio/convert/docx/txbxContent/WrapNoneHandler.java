package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapNone;

/**
 * A wrapNone element (text does not wrap around the drawing): delivers an empty CT_WrapNone to
 * the parent when the element ends.
 */
public class WrapNoneHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IWrapNoneConsumer {
		void addWrapNone(CT_WrapNone wrapNone);
	}

	private IWrapNoneConsumer parentConsumer;

	public WrapNoneHandler(IWrapNoneConsumer aParentConsumer) {
		super(-1001, "wrapNone");
		parentConsumer = aParentConsumer;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// The object is built here and not in the constructor, so each wrapNone element gets its
		// own CT_WrapNone even when the handler is reused.
		CT_WrapNone wrapNone = new CT_WrapNone();
		wrapNone.setTagName("wrapNone");
		parentConsumer.addWrapNone(wrapNone);
	}
}
