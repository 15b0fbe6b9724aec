/*
 * Builds a CT_Inline from an "inline" element and its children, then hands the finished object to
 * whichever owner created the handler. The start tag fills the four distance fields. Each
 * recognised child element gets its own handler pushed on the parser, and that handler returns its
 * result through one of the add callbacks here, which appends it to the inline in arrival order.
 * Only at the end tag is the inline passed on, either to an IInlineConsumer or, failing that, as a
 * drawing to an IRunContentConsumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectFrameLocking;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InlineHandler extends OOXMLFixedTagWithChildrenHandler implements
		PositiveSize2DHandler.IPositiveSize2DConsumer, EffectExtentHandler.IEffectExtentConsumer,
		NonVisualDrawingPropsHandler.INonVisualDrawingPropsConsumer, GraphicalObjectHandler.IGraphicalObjectConsumer,
		GraphicalObjectFrameLockingHandler.IGraphicalObjectFrameLockingConsumer {
	/**
	 * Each constructor sets exactly one of consumer and parentConsumer, and the other stays null.
	 */
	private IRunContentConsumer consumer;
	private CT_Inline inline;
	private IInlineConsumer parentConsumer;

	public static interface IInlineConsumer {
		void addInline(CT_Inline inline);
	}

	public InlineHandler(IRunContentConsumer consumer) {
		// The namespace ID -1001 is used again in handleStartElement to strip the prefixes of
		// direct children.
		super(-1001, "inline");
		this.consumer = consumer;
		inline = new CT_Inline();
		inline.setTagName("inline");
	}

	public InlineHandler(IInlineConsumer parentConsumer) {
		super(-1001, "inline");
		this.parentConsumer = parentConsumer;
		inline = new CT_Inline();
		inline.setTagName("inline");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);

		// Delivery waits for the end tag so the receiver sees every child already appended.
		// parentConsumer takes precedence, and if neither field is set nothing is delivered.
		if (parentConsumer != null)
			parentConsumer.addInline(inline);
		else if (consumer != null)
			consumer.addDrawing(inline);
	}

	@Override
	public void StartParsingTag(String strLocalName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strLocalName, attrs, parser);

		// The distance attributes are looked up without a namespace prefix, unlike the
		// WordprocessingML handlers in this package. Long.valueOf throws NumberFormatException on
		// a value such as "12.5".
		String value = attrs.getValue("distT");
		if (null != value)
			inline.distT = Long.valueOf(value);
		value = attrs.getValue("distB");
		if (null != value)
			inline.distB = Long.valueOf(value);
		value = attrs.getValue("distL");
		if (null != value)
			inline.distL = Long.valueOf(value);
		value = attrs.getValue("distR");
		if (null != value)
			inline.distR = Long.valueOf(value);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri, Attributes attrs) throws SAXException {
		// The tag name is matched first against namespace -1001. Only when none of the four names
		// there matches is it stripped again against namespace -1000 to look for the graphic
		// child.
		String strTagName = StripTagName(uri, parser.GetNameSpaceByID(-1001));
		if ("extent".equals(strTagName)) {
			StartAndPushHandler(new PositiveSize2DHandler(this, -1001, "extent"), parser,
					uri, attrs);
		} else if ("effectExtent".equals(strTagName)) {
			StartAndPushHandler(new EffectExtentHandler(this), parser, uri, attrs);
		} else if ("docPr".equals(strTagName)) {
			StartAndPushHandler(new NonVisualDrawingPropsHandler(this, "docPr"), parser, uri, attrs);
		} else if ("cNvGraphicFramePr".equals(strTagName)) {
			StartAndPushHandler(new GraphicalObjectFrameLockingHandler(this), parser, uri, attrs);
		} else {
			// the graphic child lives in a different namespace
			strTagName = StripTagName(uri, parser.GetNameSpaceByID(-1000));
			if ("graphic".equals(strTagName)) {
				StartAndPushHandler(new GraphicalObjectHandler(this), parser, uri, attrs);
			} else {
				// Any other child, in either namespace, goes through the parser's unknown-tag path
				// instead of raising an error.
				parser.StartUnknownTag();
			}
		}
	}

	@Override
	public void addPositiveSize2D(CT_PositiveSize2D extent) {
		// These callbacks append in the order the children finish, so the member order of the
		// inline follows the XML order.
		inline.appendMember(extent);
	}

	@Override
	public void addEffectExtent(CT_EffectExtent effectExtent) {
		inline.appendMember(effectExtent);
	}

	@Override
	public void addNonVisualDrawingProps(CT_NonVisualDrawingProps docPr) {
		inline.appendMember(docPr);
	}

	@Override
	public void addGraphic(CT_GraphicalObject graphic) {
		inline.appendMember(graphic);
	}

	@Override
	public void addGraphicFrameLocks(CT_GraphicalObjectFrameLocking graphicFrameLocks) {
		inline.appendMember(graphicFrameLocks);
	}
}
