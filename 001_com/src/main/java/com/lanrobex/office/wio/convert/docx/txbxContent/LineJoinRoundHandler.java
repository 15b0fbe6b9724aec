/*
 * Hands a new CT_LineJoinRound, tagged "round" in namespace ID -1000, to the parent consumer at
 * the start tag. The element's attributes are not read, so only its presence is recorded.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_LineJoinRound;

import org.xml.sax.Attributes;

public class LineJoinRoundHandler extends OOXMLFixedTagAttrOnlyHandler {
	private ILineJoinRoundConsumer parentConsumer;
	private CT_LineJoinRound round;

	public static interface ILineJoinRoundConsumer {
		void addLineJoinRound(CT_LineJoinRound round);
	}

	public LineJoinRoundHandler(ILineJoinRoundConsumer parentConsumer) {
		super(-1000, "round");
		this.parentConsumer = parentConsumer;
		round = new CT_LineJoinRound();
		round.setTagName("round");
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// Each handler instance holds one object, so every element needs its own handler.
		parentConsumer.addLineJoinRound(round);
	}
}
