/*
 * Parses one scrgbClr element into a CT_ScRgbColor. The r, g and b attributes are copied as
 * strings when the tag opens. Each recognised transform child is parsed by its own pushed handler,
 * which reports back through one of the consumer interfaces this class implements, and every
 * reported object is appended to the color. When the element closes, the completed color goes to
 * the IScRgbColorConsumer given at construction. A new handler is needed for each element, because
 * the constructor is the only place the color object is created.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Angle;
import com.lanrobex.office.opc.dml.CT_ComplementTransform;
import com.lanrobex.office.opc.dml.CT_FixedPercentage;
import com.lanrobex.office.opc.dml.CT_GammaTransform;
import com.lanrobex.office.opc.dml.CT_GrayscaleTransform;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;
import com.lanrobex.office.opc.dml.CT_InverseTransform;
import com.lanrobex.office.opc.dml.CT_Percentage;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * scrgbClr (ScRGB Color Model)
 */
public class ScRgbColorHandler extends OOXMLFixedTagWithChildrenHandler
		implements PositiveFixedPercentageHandler.IPositiveFixedPercentageConsumer,
		ComplementTransformHandler.IComplementTransformConsumer,
		InverseTransformHandler.IInverseTransformConsumer,
		GrayscaleTransformHandler.IGrayscaleTransformConsumer,
		FixedPercentageHandler.IFixedPercentageConsumer,
		PositivePercentageHandler.IPositivePercentageConsumer,
		PositiveFixedAngleHandler.IPositiveFixedAngleConsumer,
		AngleHandler.IAngleConsumer,
		PercentageHandler.IPercentageConsumer,
		GammaTransformHandler.IGammaTransformConsumer,
		InverseGammaTransformHandler.IInverseGammaTransformConsumer {

	/**
	 * The color under construction. Because it is created only in the constructor, reusing this
	 * handler for a second element would add members to the first element's object.
	 */
	private CT_ScRgbColor scrgbClr;
	/**
	 * Must be non-null; it is used without a check in OnTagEnd.
	 */
	private IScRgbColorConsumer parentConsumer;

	/**
	 * The namespace ID -1000 passed to super is the one handleStartElement uses when stripping
	 * child tag names.
	 */
	public ScRgbColorHandler(IScRgbColorConsumer parentConsumer) {
		super(-1000, "scrgbClr");
		this.parentConsumer = parentConsumer;
		this.scrgbClr = new CT_ScRgbColor();
		this.scrgbClr.setTagName("scrgbClr");
	}

	/**
	 * Delivery follows the base end step, after nested children have already appended their
	 * members through the add callbacks.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {

		super.OnTagEnd(parser);
		this.parentConsumer.addScRgbColor(this.scrgbClr);

	}

	/**
	 * Each of r, g and b is copied independently, and an absent attribute leaves its field
	 * untouched. For example, a tag carrying only r="50000" sets r, while g and b keep the values
	 * CT_ScRgbColor started with. Values stay strings and are not range-checked here.
	 */
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		String value;
		value = attributes.getValue("r");
		if (value != null) {
			this.scrgbClr.r =value;
		}
		value = attributes.getValue("g");
		if (value != null) {
			this.scrgbClr.g =value;
		}
		value = attributes.getValue("b");
		if (value != null) {
			this.scrgbClr.b =value;
		}
	}

	/**
	 * This uses the same child vocabulary as the sRGB handler. The local name left after stripping
	 * namespace -1000 picks the handler class, and for shared classes the name passed in separates
	 * the cases, e.g. PercentageHandler serves both lum and greenOff.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String tagname = this.StripTagName(name,
				parser.GetNameSpaceByID(-1000));

		if ("tint".equals(tagname)) {
			this.StartAndPushHandler(new PositiveFixedPercentageHandler(this,
					"tint"), parser, name, attributes);
		} else if ("shade".equals(tagname)) {
			this.StartAndPushHandler(new PositiveFixedPercentageHandler(this,
					"shade"), parser, name, attributes);
		} else if ("comp".equals(tagname)) {
			this.StartAndPushHandler(new ComplementTransformHandler(this),
					parser, name, attributes);
		} else if ("inv".equals(tagname)) {
			this.StartAndPushHandler(new InverseTransformHandler(this), parser,
					name, attributes);
		} else if ("gray".equals(tagname)) {
			this.StartAndPushHandler(new GrayscaleTransformHandler(this),
					parser, name, attributes);
		} else if ("alpha".equals(tagname)) {
			this.StartAndPushHandler(new PositiveFixedPercentageHandler(this,
					"alpha"), parser, name, attributes);
		} else if ("alphaOff".equals(tagname)) {
			this.StartAndPushHandler(new FixedPercentageHandler(this,
					"alphaOff"), parser, name, attributes);
		} else if ("alphaMod".equals(tagname)) {
			this.StartAndPushHandler(new PositivePercentageHandler(this,
					"alphaMod"), parser, name, attributes);
		} else if ("hue".equals(tagname)) {
			this.StartAndPushHandler(new PositiveFixedAngleHandler(this, "hue"),
					parser, name, attributes);
		} else if ("hueOff".equals(tagname)) {
			this.StartAndPushHandler(new AngleHandler(this, "hueOff"), parser,
					name, attributes);
		} else if ("hueMod".equals(tagname)) {
			this.StartAndPushHandler(new PositivePercentageHandler(this,
					"hueMod"), parser, name, attributes);
		} else if ("sat".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "sat"),
					parser, name, attributes);
		} else if ("satOff".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "satOff"),
					parser, name, attributes);
		} else if ("satMod".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "satMod"),
					parser, name, attributes);
		} else if ("lum".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "lum"),
					parser, name, attributes);
		} else if ("lumOff".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "lumOff"),
					parser, name, attributes);
		} else if ("lumMod".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "lumMod"),
					parser, name, attributes);
		} else if ("red".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "red"),
					parser, name, attributes);
		} else if ("redOff".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "redOff"),
					parser, name, attributes);
		} else if ("redMod".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "redMod"),
					parser, name, attributes);
		} else if ("green".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "green"),
					parser, name, attributes);
		} else if ("greenOff".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "greenOff"),
					parser, name, attributes);
		} else if ("greenMod".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "greenMod"),
					parser, name, attributes);
		} else if ("blue".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "blue"),
					parser, name, attributes);
		} else if ("blueOff".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "blueOff"),
					parser, name, attributes);
		} else if ("blueMod".equals(tagname)) {
			this.StartAndPushHandler(new PercentageHandler(this, "blueMod"),
					parser, name, attributes);
		} else if ("gamma".equals(tagname)) {
			this.StartAndPushHandler(new GammaTransformHandler(this), parser,
					name, attributes);
		} else if ("invGamma".equals(tagname)) {
			this.StartAndPushHandler(new InverseGammaTransformHandler(this),
					parser, name, attributes);
		} else {
			// Elements outside the list are passed to the parser's unknown-tag path rather than
			// being rejected here.
			parser.StartUnknownTag();
		}

		
	}

	/**
	 * Reached for tint, shade and alpha alike; the object is appended without inspecting which of
	 * them it came from.
	 */
	@Override
	public void addPositiveFixedPercentage(
			CT_PositiveFixedPercentage positiveFixedPercentage) {
		this.scrgbClr.appendMember(positiveFixedPercentage);

	}

	@Override
	public void addComplementTransform(CT_ComplementTransform comp) {
		this.scrgbClr.appendMember(comp);

	}

	@Override
	public void addInverseTransform(CT_InverseTransform inv) {
		this.scrgbClr.appendMember(inv);
	}

	@Override
	public void addGrayscaleTransform(CT_GrayscaleTransform gray) {
		this.scrgbClr.appendMember(gray);

	}

	@Override
	public void addFixedPercentage(CT_FixedPercentage fixedPercentage) {
		this.scrgbClr.appendMember(fixedPercentage);

	}

	/**
	 * Used for both alphaMod and hueMod.
	 */
	@Override
	public void addPositivePercentage(CT_PositivePercentage positivePercentage) {
		this.scrgbClr.appendMember(positivePercentage);

	}

	/**
	 * Only hue arrives here; hueOff uses AngleHandler and comes through addAngle instead.
	 */
	@Override
	public void addPositiveFixedAngle(CT_PositiveFixedAngle positiveFixedAngle) {
		this.scrgbClr.appendMember(positiveFixedAngle);

	}

	@Override
	public void addAngle(CT_Angle angle) {
		this.scrgbClr.appendMember(angle);

	}

	/**
	 * Collects the results of all fifteen PercentageHandler names, from sat to blueMod, into the
	 * same member list.
	 */
	@Override
	public void addPercentage(CT_Percentage percentage) {
		this.scrgbClr.appendMember(percentage);
	}

	/**
	 * gamma and invGamma each have their own handler class and callback, and no name is passed to
	 * either handler.
	 */
	@Override
	public void addGammaTransform(CT_GammaTransform gamma) {
		this.scrgbClr.appendMember(gamma);

	}

	@Override
	public void addInverseGammaTransform(CT_InverseGammaTransform invGamma) {
		this.scrgbClr.appendMember(invGamma);

	}

	/**
	 * Implemented by the handler that pushes this one; addScRgbColor receives the completed color
	 * from OnTagEnd.
	 */
	public interface IScRgbColorConsumer {
		public void addScRgbColor(
				CT_ScRgbColor scrgbColor);

	}

}
