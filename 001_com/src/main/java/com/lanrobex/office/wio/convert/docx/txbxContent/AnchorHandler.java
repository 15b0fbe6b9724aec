/*
 * Assembles a floating drawing anchor into a CT_Anchor. Attributes on the start tag are copied
 * onto the object in StartParsingTag. Each recognised child then gets its own pushed handler,
 * which reports back through one of the add callbacks, and every callback appends to the same
 * anchor, so members keep document order. At the end tag the completed anchor goes to whichever
 * consumer the constructor received.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectFrameLocking;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosH;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_PosV;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapNone;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapSquare;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapThrough;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapTight;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapTopBottom;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnchorHandler extends OOXMLFixedTagWithChildrenHandler
		implements
			Point2DHandler.IPoint2DConsumer,
			PosHHandler.IPosHConsumer,
			PosVHandler.IPosVConsumer,
			PositiveSize2DHandler.IPositiveSize2DConsumer,
			EffectExtentHandler.IEffectExtentConsumer,
			WrapNoneHandler.IWrapNoneConsumer,
			WrapSquareHandler.IWrapSquareConsumer,
			WrapTightHandler.IWrapTightConsumer,
			WrapThroughHandler.IWrapThroughConsumer,
			WrapTopBottomHandler.IWrapTopBottomConsumer,
			NonVisualDrawingPropsHandler.INonVisualDrawingPropsConsumer,
			GraphicalObjectHandler.IGraphicalObjectConsumer,
			GraphicalObjectFrameLockingHandler.IGraphicalObjectFrameLockingConsumer
{
	/**
	 * Run-content target, set only by the IRunContentConsumer constructor; OnTagEnd uses it when
	 * parentConsumer is null.
	 */
	private IRunContentConsumer consumer;

	/**
	 * The object being built; the attribute parsing and every child callback share it, and it is
	 * delivered once at the end tag.
	 */
	private CT_Anchor anchor;

	public interface IAnchorConsumer
	{
		public void addAnchor(CT_Anchor anchor);
	}

	/**
	 * Set only by the IAnchorConsumer constructor; when it is non-null it takes priority over
	 * consumer.
	 */
	private IAnchorConsumer parentConsumer;

	/**
	 * With this constructor the finished anchor is delivered through addDrawing.
	 */
	public AnchorHandler(IRunContentConsumer consumer)
	{
		super(-1001, "anchor");
		this.consumer = consumer;
		anchor = new CT_Anchor();
		anchor.setTagName("anchor");
	}

	/**
	 * With this constructor the finished anchor is delivered through addAnchor.
	 */
	public AnchorHandler(IAnchorConsumer parentConsumer)
	{
		super(-1001, "anchor");
		this.parentConsumer = parentConsumer;
		anchor = new CT_Anchor();
		anchor.setTagName("anchor");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		// parentConsumer is checked first; if both fields are null, neither branch runs and the
		// anchor is not delivered.
		if (parentConsumer != null)
		{
			parentConsumer.addAnchor(anchor);
		}
		else if (consumer != null)
		{
			consumer.addDrawing(anchor);
		}
	}

	@Override
	public void StartParsingTag(String fulltagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(fulltagname, attrs, parser);

		String attrVal;

		// The four dist attributes and relativeHeight are parsed with Long.valueOf, so
		// distT="114300" becomes 114300L. A non-numeric value makes this method throw
		// NumberFormatException.
		attrVal = attrs.getValue("distT");
		if (attrVal != null)
			anchor.distT = Long.valueOf(attrVal);

		attrVal = attrs.getValue("distB");
		if (attrVal != null)
			anchor.distB = Long.valueOf(attrVal);

		attrVal = attrs.getValue("distL");
		if (attrVal != null)
			anchor.distL = Long.valueOf(attrVal);

		attrVal = attrs.getValue("distR");
		if (attrVal != null)
			anchor.distR = Long.valueOf(attrVal);

		// The simplePos attribute is stored as a raw string, separately from the simplePos child
		// element that handleStartElement parses into a point.
		attrVal = attrs.getValue("simplePos");
		if (attrVal != null)
			anchor.simplePos = attrVal;

		attrVal = attrs.getValue("relativeHeight");
		if (attrVal != null)
			anchor.relativeHeight = Long.valueOf(attrVal);

		// The remaining flags are stored exactly as written, without conversion to booleans.
		attrVal = attrs.getValue("behindDoc");
		if (attrVal != null)
			anchor.behindDoc = attrVal;

		attrVal = attrs.getValue("locked");
		if (attrVal != null)
			anchor.locked = attrVal;

		attrVal = attrs.getValue("layoutInCell");
		if (attrVal != null)
			anchor.layoutInCell = attrVal;

		attrVal = attrs.getValue("hidden");
		if (attrVal != null)
			anchor.hidden = attrVal;

		attrVal = attrs.getValue("allowOverlap");
		if (attrVal != null)
			anchor.allowOverlap = attrVal;

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException
	{
		// Most children are matched by stripping against namespace ID -1001, the same ID the
		// anchor itself is registered under.
		String shortTagName = StripTagName(uri,
				parser.GetNameSpaceByID(-1001));
		// The tag matched here is the simplePos child element, handled as a point.
		if ("simplePos".equals(shortTagName))
		{
			Point2DHandler ph = new Point2DHandler(this,
					-1001, "simplePos");
			StartAndPushHandler(ph, parser, uri, attrs);
		}
		else if ("positionH".equals(shortTagName))
		{
			PosHHandler ph = new PosHHandler(this);
			StartAndPushHandler(ph, parser, uri, attrs);
		}
		else if ("positionV".equals(shortTagName))
		{
			PosVHandler pvh = new PosVHandler(this);
			StartAndPushHandler(pvh, parser, uri, attrs);
		}
		else if ("extent".equals(shortTagName))
		{
			// extent reuses the generic size handler, which is given the namespace ID and tag name
			// it is to handle; its result comes back through addPositiveSize2D.
			PositiveSize2DHandler sizeHdlr = new PositiveSize2DHandler(this,
					-1001, "extent");
			StartAndPushHandler(sizeHdlr, parser, uri, attrs);
		}
		else if ("effectExtent".equals(shortTagName))
		{
			EffectExtentHandler eeHdlr = new EffectExtentHandler(this);
			StartAndPushHandler(eeHdlr, parser, uri, attrs);
		}
		else if ("wrapNone".equals(shortTagName))
		{
			// Each wrap variant has its own handler and callback, and whichever variants appear
			// are appended in the order they occur.
			WrapNoneHandler wnHdlr = new WrapNoneHandler(this);
			StartAndPushHandler(wnHdlr, parser, uri, attrs);
		}
		else if ("wrapSquare".equals(shortTagName))
		{
			WrapSquareHandler wHdlr = new WrapSquareHandler(this);
			StartAndPushHandler(wHdlr, parser, uri, attrs);
		}
		else if ("wrapTight".equals(shortTagName))
		{
			WrapTightHandler wHdlr = new WrapTightHandler(this);
			StartAndPushHandler(wHdlr, parser, uri, attrs);
		}
		else if ("wrapThrough".equals(shortTagName))
		{
			WrapThroughHandler wHdlr = new WrapThroughHandler(this);
			StartAndPushHandler(wHdlr, parser, uri, attrs);
		}
		else if ("wrapTopAndBottom".equals(shortTagName))
		{
			WrapTopBottomHandler wHdlr = new WrapTopBottomHandler(this);
			StartAndPushHandler(wHdlr, parser, uri, attrs);
		}
		else if ("docPr".equals(shortTagName))
		{
			// docPr is parsed by the shared non-visual properties handler under the tag name
			// docPr.
			NonVisualDrawingPropsHandler nvdpHdlr = new NonVisualDrawingPropsHandler(
					this, "docPr");
			StartAndPushHandler(nvdpHdlr, parser, uri, attrs);
		}
		else if ("cNvGraphicFramePr".equals(shortTagName))
		{
			GraphicalObjectFrameLockingHandler gofllHdlr = new GraphicalObjectFrameLockingHandler(
					this);
			StartAndPushHandler(gofllHdlr, parser, uri, attrs);
		}
		else
		{
			// the graphic element lives in the drawing main namespace
			shortTagName = StripTagName(uri,
					parser.GetNameSpaceByID(-1000));
			// This point is reached only when no -1001 child matched; after this second strip,
			// anything other than graphic is skipped as an unknown tag.
			if ("graphic".equals(shortTagName))
			{
				GraphicalObjectHandler goHdlr = new GraphicalObjectHandler(this);
				StartAndPushHandler(goHdlr, parser, uri, attrs);
			}
			else
				parser.StartUnknownTag();
		}
	}

	/**
	 * The pushed child handlers call the add callbacks below, and each appends without looking for
	 * an earlier member of the same kind, so a repeated child adds a second member.
	 */
	@Override
	public void addGraphic(CT_GraphicalObject graphic)
	{
		anchor.appendMember(graphic);
	}

	@Override
	public void addNonVisualDrawingProps(CT_NonVisualDrawingProps docPr)
	{
		anchor.appendMember(docPr);
	}

	@Override
	public void addWrapTopAndBottom(CT_WrapTopBottom wrapTopAndBottom)
	{
		anchor.appendMember(wrapTopAndBottom);
	}

	@Override
	public void addWrapThrough(CT_WrapThrough wrapThrough)
	{
		anchor.appendMember(wrapThrough);
	}

	@Override
	public void addWrapTight(CT_WrapTight wrapTight)
	{
		anchor.appendMember(wrapTight);
	}

	@Override
	public void addWrapSquare(CT_WrapSquare wrapSquare)
	{
		anchor.appendMember(wrapSquare);
	}

	@Override
	public void addWrapNone(CT_WrapNone wrapNone)
	{
		anchor.appendMember(wrapNone);
	}

	@Override
	public void addEffectExtent(CT_EffectExtent effectExtent)
	{
		anchor.appendMember(effectExtent);
	}

	@Override
	public void addPositiveSize2D(CT_PositiveSize2D extent)
	{
		anchor.appendMember(extent);
	}

	@Override
	public void addPositionV(CT_PosV positionV)
	{
		anchor.appendMember(positionV);
	}

	@Override
	public void addPositionH(CT_PosH positionH)
	{
		anchor.appendMember(positionH);
	}

	@Override
	public void addPoint2D(CT_Point2D point2d)
	{
		// Receives the simplePos child element, which is the only point handler this class
		// creates.
		anchor.appendMember(point2d);
	}

	@Override
	public void addGraphicFrameLocks(
			CT_GraphicalObjectFrameLocking graphicFrameLocks)
	{
		anchor.appendMember(graphicFrameLocks);
	}

}
