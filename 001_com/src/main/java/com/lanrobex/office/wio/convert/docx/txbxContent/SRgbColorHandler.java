/*
 * Builds a CT_SRgbColor from one srgbClr element and hands it to the owning consumer when the
 * element closes. The constructor creates the color object, and StartParsingTag copies the val
 * attribute onto it. handleStartElement pushes a dedicated handler for each recognised transform
 * child, passing this handler as that child's consumer. The add callbacks append what those
 * children deliver to the same color object, and OnTagEnd passes the finished object up through
 * ISRgbColorConsumer.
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
import com.lanrobex.office.opc.dml.CT_SRgbColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tag name: srgbClr
 */
public class SRgbColorHandler extends OOXMLFixedTagWithChildrenHandler implements
		PositiveFixedPercentageHandler.IPositiveFixedPercentageConsumer,
		ComplementTransformHandler.IComplementTransformConsumer,
		InverseTransformHandler.IInverseTransformConsumer,
		GrayscaleTransformHandler.IGrayscaleTransformConsumer,
		FixedPercentageHandler.IFixedPercentageConsumer,
		PositivePercentageHandler.IPositivePercentageConsumer,
		PositiveFixedAngleHandler.IPositiveFixedAngleConsumer,
		AngleHandler.IAngleConsumer,
		PercentageHandler.IPercentageConsumer,
		GammaTransformHandler.IGammaTransformConsumer,
		InverseGammaTransformHandler.IInverseGammaTransformConsumer

{

	/**
	 * Must be non-null: it is dereferenced without a check when the tag closes, not when it is
	 * stored.
	 */
	private ISRgbColorConsumer parentConsumer;

	/**
	 * Color owned by this handler for a single element; it is created only in the constructor, so
	 * every add callback and the val step write into this one object.
	 */
	private CT_SRgbColor srgbClr;

	/**
	 * The namespace ID -1000 given to super is the same one handleStartElement uses to strip
	 * prefixes from child tag names.
	 */
	public SRgbColorHandler(ISRgbColorConsumer parentConsumer) {
		super(-1000, "srgbClr");
		this.parentConsumer = parentConsumer;
		this.srgbClr = new CT_SRgbColor();

		// The model object records its own tag name, separate from the name given to the handler
		// base class.
		this.srgbClr.setTagName("srgbClr");
	}

	/**
	 * The base end step runs before delivery; by then the nested children, which close before
	 * their parent, have already called back into the add methods.
	 */
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {

		super.OnTagEnd(parser);
		this.parentConsumer.addSRgbColor(this.srgbClr);

	}

	/**
	 * After the base start step, only val is read. When it is absent, null is never assigned, so
	 * the field keeps whatever CT_SRgbColor set it to. The string is stored as given, with no
	 * format check, so val="FF0000" is kept as the text FF0000.
	 */
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		String value;
		value = attributes.getValue("val");
		if (value != null) {
			this.srgbClr.val = value;
		}

	}

	/**
	 * The local name left after stripping namespace -1000 chooses the handler class. Where classes
	 * are shared, the name passed in is the only thing that tells the cases apart: tint, shade and
	 * alpha all use PositiveFixedPercentageHandler, and the fifteen names from sat through blueMod
	 * all use PercentageHandler.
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
			// Children not in the list go to the parser's unknown-tag handling instead of being
			// rejected here.
			parser.StartUnknownTag();
		}

	}

	/**
	 * Each add callback, this one included, passes the child object straight to appendMember
	 * without checking its name or value.
	 */
	@Override
	public void addInverseGammaTransform(CT_InverseGammaTransform invGamma) {
		this.srgbClr.appendMember(invGamma);

	}

	@Override
	public void addGammaTransform(CT_GammaTransform gamma) {
		this.srgbClr.appendMember(gamma);
	}

	/**
	 * Receives the results of all fifteen PercentageHandler names. Nothing in this method tells
	 * sat from redMod, so any difference must be carried by the object itself.
	 */
	@Override
	public void addPercentage(CT_Percentage percentage) {
		this.srgbClr.appendMember(percentage);
	}

	@Override
	public void addAngle(CT_Angle angle) {
		this.srgbClr.appendMember(angle);

	}

	@Override
	public void addPositiveFixedAngle(CT_PositiveFixedAngle positiveFixedAngle) {
		this.srgbClr.appendMember(positiveFixedAngle);
	}

	/**
	 * Shared by alphaMod and hueMod.
	 */
	@Override
	public void addPositivePercentage(CT_PositivePercentage positivePercentage) {
		this.srgbClr.appendMember(positivePercentage);

	}

	@Override
	public void addFixedPercentage(CT_FixedPercentage fixedPercentage) {
		this.srgbClr.appendMember(fixedPercentage);

	}

	@Override
	public void addGrayscaleTransform(CT_GrayscaleTransform gray) {
		this.srgbClr.appendMember(gray);
	}

	@Override
	public void addInverseTransform(CT_InverseTransform inv) {
		this.srgbClr.appendMember(inv);

	}

	@Override
	public void addComplementTransform(CT_ComplementTransform comp) {
		this.srgbClr.appendMember(comp);
	}

	/**
	 * Shared by tint, shade and alpha, which are appended alike.
	 */
	@Override
	public void addPositiveFixedPercentage(
			CT_PositiveFixedPercentage positiveFixedPercentage) {
		this.srgbClr.appendMember(positiveFixedPercentage);
	}

	/**
	 * Implemented by the handler that creates this one; addSRgbColor is called from OnTagEnd with
	 * the completed color.
	 */
	public interface ISRgbColorConsumer {
		public void addSRgbColor(
				CT_SRgbColor srgbclr);
	}

}
