/*
 * Builds one CT_HslColor from an hslClr element while it is parsed. The constructor creates the
 * empty object, and StartParsingTag copies the hue, sat and lum attributes onto it.
 * handleStartElement pushes a child handler for each recognised child element and passes this
 * object as that handler's consumer. Each child reports back through one of the add methods, and
 * each of those appends the result to the same CT_HslColor. When the element closes, OnTagEnd
 * hands the finished object to the parent consumer.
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
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;
import com.lanrobex.office.opc.dml.CT_InverseTransform;
import com.lanrobex.office.opc.dml.CT_Percentage;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HslColorHandler extends OOXMLFixedTagWithChildrenHandler
		implements PositiveFixedPercentageHandler.IPositiveFixedPercentageConsumer,
		ComplementTransformHandler.IComplementTransformConsumer, InverseTransformHandler.IInverseTransformConsumer,
		GrayscaleTransformHandler.IGrayscaleTransformConsumer, FixedPercentageHandler.IFixedPercentageConsumer,
		PositivePercentageHandler.IPositivePercentageConsumer, PositiveFixedAngleHandler.IPositiveFixedAngleConsumer,
		AngleHandler.IAngleConsumer, PercentageHandler.IPercentageConsumer,
		GammaTransformHandler.IGammaTransformConsumer, InverseGammaTransformHandler.IInverseGammaTransformConsumer {

	/**
	 * Receives the finished color from OnTagEnd. It is not null-checked, so a null consumer would
	 * throw only when the element ends, not at construction.
	 */
	private IHslColorConsumer parentConsumer;
	/**
	 * Accumulator shared by every step: attributes set its fields, child results are appended to
	 * it, and it is handed out at the end. Each handler creates its own, so one handler object
	 * serves a single hslClr element.
	 */
	private CT_HslColor hslClr;

	public HslColorHandler(IHslColorConsumer parentConsumer) {
		// handleStartElement uses the same -1000 namespace ID when it strips child tag names.
		super(-1000, "hslClr");
		this.parentConsumer = parentConsumer;
		this.hslClr = new CT_HslColor();
		// The tag name is set at construction, so the object already carries "hslClr" before any
		// attribute is read.
		this.hslClr.setTagName("hslClr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Child elements always close before their parent. By the time the parent consumer
		// receives the color, every child handler has therefore already appended its result.
		super.OnTagEnd(parser);

		this.parentConsumer.addHslColor(this.hslClr);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts, OOXMLParser parser) throws OOXMLException {
		// Attributes are looked up without a namespace prefix, unlike in HyperlinkHandler. Each
		// value is stored as the raw string with no range check, and an absent attribute leaves
		// that field as CT_HslColor initialised it.
		super.StartParsingTag(tagName, atts, parser);
		String value;
		value = atts.getValue("hue");
		if (value != null) {
			this.hslClr.hue = value;
		}

		value = atts.getValue("sat");
		if (value != null) {
			this.hslClr.sat = value;
		}

		value = atts.getValue("lum");
		if (value != null) {
			this.hslClr.lum = value;
		}

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException {
		// Comparison is on the stripped local name, tested top to bottom and case-sensitively.
		// hue, sat and lum occur both as attributes and as child elements. A child element becomes
		// an appended member and does not overwrite the attribute field of the same name.
		String strippedName = this.StripTagName(name, parser.GetNameSpaceByID(-1000));
		if ("tint".equals(strippedName)) {
			// One handler class can serve several tags. tint, shade and alpha all use
			// PositiveFixedPercentageHandler and differ only in the name passed to its
			// constructor.
			this.StartAndPushHandler(new PositiveFixedPercentageHandler(this, "tint"), parser, name, atts);
		} else if ("shade".equals(strippedName)) {
			this.StartAndPushHandler(new PositiveFixedPercentageHandler(this, "shade"), parser, name, atts);
		} else if ("comp".equals(strippedName)) {
			this.StartAndPushHandler(new ComplementTransformHandler(this), parser, name, atts);
		} else if ("inv".equals(strippedName)) {
			this.StartAndPushHandler(new InverseTransformHandler(this), parser, name, atts);
		} else if ("gray".equals(strippedName)) {
			this.StartAndPushHandler(new GrayscaleTransformHandler(this), parser, name, atts);
		} else if ("alpha".equals(strippedName)) {
			this.StartAndPushHandler(new PositiveFixedPercentageHandler(this, "alpha"), parser, name, atts);
		} else if ("alphaOff".equals(strippedName)) {
			this.StartAndPushHandler(new FixedPercentageHandler(this, "alphaOff"), parser, name, atts);
		} else if ("alphaMod".equals(strippedName)) {
			this.StartAndPushHandler(new PositivePercentageHandler(this, "alphaMod"), parser, name, atts);
		} else if ("hue".equals(strippedName)) {
			this.StartAndPushHandler(new PositiveFixedAngleHandler(this, "hue"), parser, name, atts);
		} else if ("hueOff".equals(strippedName)) {
			this.StartAndPushHandler(new AngleHandler(this, "hueOff"), parser, name, atts);
		} else if ("hueMod".equals(strippedName)) {
			this.StartAndPushHandler(new PositivePercentageHandler(this, "hueMod"), parser, name, atts);
		} else if ("sat".equals(strippedName)) {
			// All fifteen tags from sat through blueMod go to PercentageHandler and come back
			// through addPercentage.
			this.StartAndPushHandler(new PercentageHandler(this, "sat"), parser, name, atts);
		} else if ("satOff".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "satOff"), parser, name, atts);
		} else if ("satMod".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "satMod"), parser, name, atts);
		} else if ("lum".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "lum"), parser, name, atts);
		} else if ("lumOff".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "lumOff"), parser, name, atts);
		} else if ("lumMod".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "lumMod"), parser, name, atts);
		} else if ("red".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "red"), parser, name, atts);
		} else if ("redOff".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "redOff"), parser, name, atts);
		} else if ("redMod".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "redMod"), parser, name, atts);
		} else if ("green".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "green"), parser, name, atts);
		} else if ("greenOff".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "greenOff"), parser, name, atts);
		} else if ("greenMod".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "greenMod"), parser, name, atts);
		} else if ("blue".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "blue"), parser, name, atts);
		} else if ("blueOff".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "blueOff"), parser, name, atts);
		} else if ("blueMod".equals(strippedName)) {
			this.StartAndPushHandler(new PercentageHandler(this, "blueMod"), parser, name, atts);
		} else if ("gamma".equals(strippedName)) {
			this.StartAndPushHandler(new GammaTransformHandler(this), parser, name, atts);
		} else if ("invGamma".equals(strippedName)) {
			this.StartAndPushHandler(new InverseGammaTransformHandler(this), parser, name, atts);
		} else {
			// A child that matches none of the names above goes to the parser's unknown-tag path
			// and adds nothing to hslClr.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addPositiveFixedPercentage(CT_PositiveFixedPercentage positiveFixedPercentage) {
		// Called for tint, shade and alpha alike. Nothing in this method records which of the
		// three tags a member came from.
		this.hslClr.appendMember(positiveFixedPercentage);
	}

	@Override
	public void addComplementTransform(CT_ComplementTransform comp) {
		this.hslClr.appendMember(comp);
	}

	@Override
	public void addInverseTransform(CT_InverseTransform inv) {
		this.hslClr.appendMember(inv);
	}

	@Override
	public void addGrayscaleTransform(CT_GrayscaleTransform gray) {
		this.hslClr.appendMember(gray);
	}

	@Override
	public void addFixedPercentage(CT_FixedPercentage fixedPercentage) {
		this.hslClr.appendMember(fixedPercentage);
	}

	@Override
	public void addPositivePercentage(CT_PositivePercentage positivePercentage) {
		this.hslClr.appendMember(positivePercentage);
	}

	@Override
	public void addPositiveFixedAngle(CT_PositiveFixedAngle positiveFixedAngle) {
		this.hslClr.appendMember(positiveFixedAngle);
	}

	@Override
	public void addAngle(CT_Angle angle) {
		this.hslClr.appendMember(angle);
	}

	@Override
	public void addPercentage(CT_Percentage percentage) {
		// Shared by the fifteen PercentageHandler tags. Members are appended in the order the
		// child handlers report them, and nothing here tags them by element name.
		this.hslClr.appendMember(percentage);
	}

	@Override
	public void addGammaTransform(CT_GammaTransform gamma) {
		this.hslClr.appendMember(gamma);
	}

	@Override
	public void addInverseGammaTransform(CT_InverseGammaTransform invGamma) {
		this.hslClr.appendMember(invGamma);
	}

	/**
	 * Implemented by the element that contains hslClr. addHslColor is called from OnTagEnd with
	 * the object this handler built.
	 */
	public static interface IHslColorConsumer {
		public void addHslColor(CT_HslColor hslColor);
	}

}
