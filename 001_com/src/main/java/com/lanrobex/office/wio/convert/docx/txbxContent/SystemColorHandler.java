/*
 * Parses a sysClr element into a CT_SystemColor. StartParsingTag copies the val and lastClr
 * attributes, and handleStartElement pushes a child handler for each recognised color transform.
 * Each child hands its finished object back through one of the consumer callbacks this class
 * implements, and that callback appends it to the same CT_SystemColor. Only when the element ends
 * does OnTagEnd pass the completed object to the parent consumer, so the parent never receives a
 * partly built color.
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
import com.lanrobex.office.opc.dml.CT_SystemColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One instance parses one sysClr element; it implements many consumer interfaces so that every
 * child handler type can call back into this same object.
 */
public class SystemColorHandler extends OOXMLFixedTagWithChildrenHandler implements PositiveFixedPercentageHandler.IPositiveFixedPercentageConsumer, ComplementTransformHandler.IComplementTransformConsumer, InverseTransformHandler.IInverseTransformConsumer, GrayscaleTransformHandler.IGrayscaleTransformConsumer, FixedPercentageHandler.IFixedPercentageConsumer, PositivePercentageHandler.IPositivePercentageConsumer, PositiveFixedAngleHandler.IPositiveFixedAngleConsumer, AngleHandler.IAngleConsumer, PercentageHandler.IPercentageConsumer, GammaTransformHandler.IGammaTransformConsumer, InverseGammaTransformHandler.IInverseGammaTransformConsumer {
	
	public interface ISystemColorConsumer {
		public void addSystemColor(CT_SystemColor e);
	}
	
	/**
	 * Created once in the constructor and filled in place by the attributes and the children; the
	 * parent receives this same instance.
	 */
	private CT_SystemColor sysClr;
	
	private ISystemColorConsumer parentConsumer;

	public SystemColorHandler(ISystemColorConsumer parentConsumer) {
		// Namespace ID -1000 is also the one handleStartElement uses to strip child tag names, so
		// the two must change together.
		super(-1000, "sysClr");
		this.parentConsumer = parentConsumer;
		sysClr = new CT_SystemColor();
		sysClr.setTagName("sysClr");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// super.OnTagEnd runs first; by this point every child transform has already reported
		// back, so the parent receives the complete color.
		super.OnTagEnd(parser);
		parentConsumer.addSystemColor(sysClr);
	}
	
	@Override
	public void StartParsingTag(String names, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(names, attributes, parser);
		
		/* Get Attributes */
		String v = attributes.getValue("val");
		// val and lastClr are looked up by bare name, without the namespace prefix that SymHandler
		// and TabStopHandler add; when either is absent the field keeps its initial value.
		if (v != null) {
			sysClr.val = v;
		}

		v = attributes.getValue("lastClr");
		if (v != null) {
			sysClr.lastClr = v;
		}
		
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String url, Attributes attr) throws SAXException {
		// The child's local name, for example lumMod, selects its handler; the chain compares
		// exact, case-sensitive strings.
		String cur = StripTagName(url, parser.GetNameSpaceByID(-1000));
		if ("tint".equals(cur)) {
			// tint, shade and alpha share PositiveFixedPercentageHandler and all report through
			// addPositiveFixedPercentage, so the tag name passed in is what tells these children
			// apart.
			StartAndPushHandler(new PositiveFixedPercentageHandler(this, "tint"), parser, url, attr);
		} else if ("shade".equals(cur)) {
			StartAndPushHandler(new PositiveFixedPercentageHandler(this, "shade"), parser, url, attr);
		} else if ("comp".equals(cur)) {
			// comp, inv, gray, gamma and invGamma take no tag name argument because each has a
			// handler class and callback of its own.
			StartAndPushHandler(new ComplementTransformHandler(this), parser, url, attr);
		} else if ("inv".equals(cur)) {
			StartAndPushHandler(new InverseTransformHandler(this), parser, url, attr);
		} else if ("gray".equals(cur)) {
			StartAndPushHandler(new GrayscaleTransformHandler(this), parser, url, attr);
		} else if ("alpha".equals(cur)) {
			StartAndPushHandler(new PositiveFixedPercentageHandler(this, "alpha"), parser, url, attr);
		} else if ("alphaOff".equals(cur)) {
			// alphaOff is the only child parsed as a FixedPercentage, while alphaMod and hueMod go
			// to PositivePercentageHandler.
			StartAndPushHandler(new FixedPercentageHandler(this, "alphaOff"), parser, url, attr);
		} else if ("alphaMod".equals(cur)) {
			StartAndPushHandler(new PositivePercentageHandler(this, "alphaMod"), parser, url, attr);
		} else if ("hue".equals(cur)) {
			// hue and hueOff use different angle types, PositiveFixedAngle and Angle, and so
			// arrive through different callbacks.
			StartAndPushHandler(new PositiveFixedAngleHandler(this, "hue"), parser, url, attr);
		} else if ("hueOff".equals(cur)) {
			StartAndPushHandler(new AngleHandler(this, "hueOff"), parser, url, attr);
		} else if ("hueMod".equals(cur)) {
			StartAndPushHandler(new PositivePercentageHandler(this, "hueMod"), parser, url, attr);
		} else if ("sat".equals(cur)) {
			// All fifteen names from sat through blueMod share PercentageHandler and the single
			// addPercentage callback.
			StartAndPushHandler(new PercentageHandler(this, "sat"), parser, url, attr);
		} else if ("satOff".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "satOff"), parser, url, attr);
		} else if ("satMod".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "satMod"), parser, url, attr);
		} else if ("lum".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "lum"), parser, url, attr);
		} else if ("lumOff".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "lumOff"), parser, url, attr);
		} else if ("lumMod".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "lumMod"), parser, url, attr);
		} else if ("red".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "red"), parser, url, attr);
		} else if ("redOff".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "redOff"), parser, url, attr);
		} else if ("redMod".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "redMod"), parser, url, attr);
		} else if ("green".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "green"), parser, url, attr);
		} else if ("greenOff".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "greenOff"), parser, url, attr);
		} else if ("greenMod".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "greenMod"), parser, url, attr);
		} else if ("blue".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "blue"), parser, url, attr);
		} else if ("blueOff".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "blueOff"), parser, url, attr);
		} else if ("blueMod".equals(cur)) {
			StartAndPushHandler(new PercentageHandler(this, "blueMod"), parser, url, attr);
		} else if ("gamma".equals(cur)) {
			StartAndPushHandler(new GammaTransformHandler(this), parser, url, attr);
		} else if ("invGamma".equals(cur)) {
			StartAndPushHandler(new InverseGammaTransformHandler(this), parser, url, attr);
		} else {
			// Any unlisted child name is left to the parser's unknown-tag handling, and nothing is
			// appended for it.
			parser.StartUnknownTag();
		}
	}
	
	/**
	 * Every callback below does the same thing: it appends the child's object to sysClr, so
	 * members keep the order in which the children report back.
	 */
	@Override
	public void addPositiveFixedPercentage(CT_PositiveFixedPercentage e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addComplementTransform(CT_ComplementTransform e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addInverseTransform(CT_InverseTransform e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addGrayscaleTransform(CT_GrayscaleTransform e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addFixedPercentage(CT_FixedPercentage e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addPositivePercentage(CT_PositivePercentage e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addPositiveFixedAngle(CT_PositiveFixedAngle e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addAngle(CT_Angle e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addPercentage(CT_Percentage e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addGammaTransform(CT_GammaTransform e) {
		sysClr.appendMember(e);
	}

	@Override
	public void addInverseGammaTransform(CT_InverseGammaTransform e) {
		sysClr.appendMember(e);
	}
	
}
