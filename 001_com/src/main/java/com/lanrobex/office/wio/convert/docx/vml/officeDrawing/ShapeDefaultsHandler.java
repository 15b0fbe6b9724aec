/*
 * Parses a shapedefaults element into a CT_ShapeDefaults. StartParsingTag copies seven attributes,
 * converting spidmax to a BigInteger. handleStartElement sends each known child to its own
 * handler: fill, stroke, textbox and shadow are matched in namespace id -5, while skew, extrusion,
 * callout, lock, colormru and colormenu are matched in namespace id -6. Each child handler reports
 * back through one of the add methods, and all of them append to the same member list of
 * shapeDefaults. OnTagEnd then delivers the finished object to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Shadow;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ColorMenu;
import com.lanrobex.office.opc.vml.office.CT_ColorMru;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_ShapeDefaults;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.wio.convert.docx.vml.FillHandler;
import com.lanrobex.office.wio.convert.docx.vml.ShadowHandler;
import com.lanrobex.office.wio.convert.docx.vml.StrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.TextboxHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface per supported child type, so each child handler can be
 * constructed with this as its callback target.
 */
public class ShapeDefaultsHandler extends OOXMLFixedTagWithChildrenHandler implements FillHandler.IFillConsumer, StrokeHandler.IStrokeConsumer,
		TextboxHandler.ITextboxConsumer, ShadowHandler.IShadowConsumer, SkewHandler.ISkewConsumer, ExtrusionHandler.IExtrusionConsumer,
		CalloutHandler.ICalloutConsumer, LockHandler.ILockConsumer, ColorMruHandler.IColorMruConsumer, ColorMenuHandler.IColorMenuConsumer {

	public interface IShapeDefaultsConsumer {
		public void addShapeDefaults(CT_ShapeDefaults shapeDefaults);
	}

	/**
	 * Left null if the constructor receives null. OnTagEnd calls it without a check.
	 */
	protected IShapeDefaultsConsumer parentConsumer;
	public CT_ShapeDefaults shapeDefaults;

	public ShapeDefaultsHandler(IShapeDefaultsConsumer consumer) {
		super(-6, "shapedefaults");
		if (consumer != null) {
			parentConsumer = consumer;
		}
		shapeDefaults = new CT_ShapeDefaults();
		shapeDefaults.setTagName("shapedefaults");
	}

	@Override
	protected void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		parentConsumer.addShapeDefaults(this.shapeDefaults);
	}

	@Override
	public void StartParsingTag(String tagname, Attributes attr, OOXMLParser ooxmlParser) throws OOXMLException {
		super.StartParsingTag(tagname, attr, ooxmlParser);
		String value;
		// The prefix is fetched once and reused for the ext lookup. The other attributes are read
		// without a prefix.
		String prefix = ooxmlParser.GetNameSpaceByID(-5).getPrefix();
		value = attr.getValue("allowincell");
		if (value != null) {
			shapeDefaults.allowincell = (value);
		}
		value = attr.getValue(prefix + "ext");
		if (value != null) {
			shapeDefaults.ext = (value);
		}
		value = attr.getValue("fill");
		if (value != null) {
			shapeDefaults.fill = (value);
		}
		value = attr.getValue("fillcolor");
		if (value != null) {
			shapeDefaults.fillcolor = (value);
		}
		// spidmax is parsed as a long and then widened. For example, "1025" becomes BigInteger
		// 1025. A non-numeric value, or one beyond the long range, makes Long.parseLong throw
		// NumberFormatException, which this method does not catch.
		value = attr.getValue("spidmax");
		if (value != null) {
			shapeDefaults.spidmax = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue("strokecolor");
		if (value != null) {
			shapeDefaults.strokecolor = (value);
		}
		value = attr.getValue("style");
		if (value != null) {
			shapeDefaults.style = (value);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String localName, Attributes attributes) throws SAXException {
		// The first pass strips the prefix of namespace id -5. A fill tag with the -6 prefix does
		// not match here and falls through to the second pass.
		String strippedTagName = this.StripTagName(localName, ooxmlParser.GetNameSpaceByID(-5));
		if (strippedTagName.compareTo("fill") == 0) {
			FillHandler fillHandler = new FillHandler(this);
			this.StartAndPushHandler(fillHandler, ooxmlParser, localName, attributes);
		} else if (strippedTagName.compareTo("stroke") == 0) {
			StrokeHandler strokeHandler = new StrokeHandler(this);
			this.StartAndPushHandler(strokeHandler, ooxmlParser, localName, attributes);
		} else if (strippedTagName.compareTo("textbox") == 0) {
			// The textbox handler is the only child handler built with a second constructor
			// argument, which is passed as null here.
			TextboxHandler textboxHandler = new TextboxHandler(this, null);
			this.StartAndPushHandler(textboxHandler, ooxmlParser, localName, attributes);
		} else if (strippedTagName.compareTo("shadow") == 0) {
			ShadowHandler shadowHandler = new ShadowHandler(this);
			this.StartAndPushHandler(shadowHandler, ooxmlParser, localName, attributes);
		}else{
			// Runs only when none of the four id -5 names matched. It re-strips the original
			// localName against namespace id -6 and tests the remaining names there.
			strippedTagName = this.StripTagName(localName, ooxmlParser.GetNameSpaceByID(-6));
			if(strippedTagName.compareTo("skew") == 0){
				SkewHandler skewHandler = new SkewHandler(this);
				this.StartAndPushHandler(skewHandler, ooxmlParser, localName, attributes);
			}else if(strippedTagName.compareTo("extrusion") == 0){
				ExtrusionHandler extrusionHandler = new ExtrusionHandler(this);
				this.StartAndPushHandler(extrusionHandler, ooxmlParser, localName, attributes);
			}else if(strippedTagName.compareTo("callout") == 0){
				CalloutHandler calloutHandler = new CalloutHandler(this);
				this.StartAndPushHandler(calloutHandler, ooxmlParser, localName, attributes);
			}else if(strippedTagName.compareTo("lock") == 0){
				LockHandler lockHandler = new LockHandler(this);
				this.StartAndPushHandler(lockHandler, ooxmlParser, localName, attributes);
			}else if(strippedTagName.compareTo("colormru") == 0){
				ColorMruHandler colorMruHandler = new ColorMruHandler(this);
				this.StartAndPushHandler(colorMruHandler, ooxmlParser, localName, attributes);
			}else if(strippedTagName.compareTo("colormenu") == 0){
				ColorMenuHandler colorMenuHandler = new ColorMenuHandler(this);
				this.StartAndPushHandler(colorMenuHandler, ooxmlParser, localName, attributes);
			}else{
				// Reached when neither namespace produced a known name, so the child and its
				// content are left to StartUnknownTag.
				ooxmlParser.StartUnknownTag();
			}
		
		}

	}

	/**
	 * Every add method appends to the single member list of shapeDefaults. Children of different
	 * types therefore stay interleaved in the order they were parsed, rather than being grouped by
	 * type.
	 */
	@Override
	public void addFill(CT_Fill fill) {
		this.shapeDefaults.appendMember(fill);
	}

	@Override
	public void addStroke(CT_Stroke stroke) {
		this.shapeDefaults.appendMember(stroke);
	}

	@Override
	public void addTextbox(CT_Textbox textbox) {
		this.shapeDefaults.appendMember(textbox);
	}

	@Override
	public void addShadow(CT_Shadow shadow) {
		this.shapeDefaults.appendMember(shadow);
	}

	@Override
	public void addSkew(CT_Skew skew) {
		this.shapeDefaults.appendMember(skew);
		
	}

	@Override
	public void addExtrusion(CT_Extrusion extrusion) {
		this.shapeDefaults.appendMember(extrusion);
	}

	@Override
	public void addCallout(CT_Callout callout) {
		this.shapeDefaults.appendMember(callout);
	}

	@Override
	public void addLock(CT_Lock lock) {
		this.shapeDefaults.appendMember(lock);		
	}

	@Override
	public void addColorMru(CT_ColorMru colorMru) {
		this.shapeDefaults.appendMember(colorMru);
	}

	@Override
	public void addColorMenu(CT_ColorMenu colorMenu) {
		this.shapeDefaults.appendMember(colorMenu);
	}

}
