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
import com.lanrobex.office.opc.dml.CT_SchemeColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the 'schemeClr' element.
 */
public class SchemeColorHandler extends OOXMLFixedTagWithChildrenHandler implements PositiveFixedPercentageHandler.IPositiveFixedPercentageConsumer, ComplementTransformHandler.IComplementTransformConsumer, InverseTransformHandler.IInverseTransformConsumer, GrayscaleTransformHandler.IGrayscaleTransformConsumer, FixedPercentageHandler.IFixedPercentageConsumer, PositivePercentageHandler.IPositivePercentageConsumer, PositiveFixedAngleHandler.IPositiveFixedAngleConsumer, AngleHandler.IAngleConsumer, PercentageHandler.IPercentageConsumer, GammaTransformHandler.IGammaTransformConsumer, InverseGammaTransformHandler.IInverseGammaTransformConsumer {
	public SchemeColorHandler(ISchemeColorConsumer parentConsumer)
	{
		// The -1000 namespace id must match the one used in handleStartElement to strip child
		// prefixes; changing one without the other makes every child tag fall through to the
		// unknown-tag branch.
		super(-1000, "schemeClr");
		this.parentConsumer = parentConsumer;
		schemeClr = new CT_SchemeColor();
		schemeClr.setTagName("schemeClr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser xmlParser)
			throws OOXMLException 
			{
			super.OnTagEnd(xmlParser);
			// The parent receives the color only after all children have been appended, so it
			// never sees a partly built object; if this handler never reaches its end tag, nothing
			// is handed up.
			parentConsumer.addSchemeColor(schemeClr);
		}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser xmlParser) throws OOXMLException 
			{
			super.StartParsingTag(name, attributes, xmlParser);
			// The attribute is looked up unprefixed, unlike the comboBox handler; when it is
			// absent, val keeps whatever CT_SchemeColor starts with.
			String val = attributes.getValue("val");
			if (val != null)
			{
				schemeClr.val = val;
			}
		}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attrs) throws SAXException
	{
		// Children are matched on their local name after stripping the prefix bound to namespace
		// id -1000, so a child in another namespace is treated as unknown.
		String tagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
		if ("tint".equals(tagName))
		{
			// One handler class serves several tags; the tag name passed in is what tells tint,
			// shade and alpha apart, so it must match the element name exactly.
			StartAndPushHandler(new PositiveFixedPercentageHandler(this, "tint"), parser, name, attrs);
		}
		else if ("shade".equals(tagName))
		{
			StartAndPushHandler(new PositiveFixedPercentageHandler(this, "shade"), parser, name, attrs);
		}
		else if ("comp".equals(tagName))
		{
			StartAndPushHandler(new ComplementTransformHandler(this), parser, name, attrs);
		}
		else if ("inv".equals(tagName))
		{
			StartAndPushHandler(new InverseTransformHandler(this), parser, name, attrs);
		}
		else if ("gray".equals(tagName))
		{
			StartAndPushHandler(new GrayscaleTransformHandler(this), parser, name, attrs);
		}
		else if ("alpha".equals(tagName))
		{
			StartAndPushHandler(new PositiveFixedPercentageHandler(this, "alpha"), parser, name, attrs);
		}
		else if ("alphaOff".equals(tagName))
		{
			StartAndPushHandler(new FixedPercentageHandler(this, "alphaOff"), parser, name, attrs);
		}
		else if ("alphaMod".equals(tagName))
		{
			StartAndPushHandler(new PositivePercentageHandler(this, "alphaMod"), parser, name, attrs);
		}
		else if ("hue".equals(tagName))
		{
			StartAndPushHandler(new PositiveFixedAngleHandler(this, "hue"), parser, name, attrs);
		}
		else if ("hueOff".equals(tagName))
		{
			StartAndPushHandler(new AngleHandler(this, "hueOff"), parser, name, attrs);
		}
		else if ("hueMod".equals(tagName))
		{
			StartAndPushHandler(new PositivePercentageHandler(this, "hueMod"), parser, name, attrs);
		}
		else if ("sat".equals(tagName))
		{
			// Every color channel and its Off and Mod variants share PercentageHandler with
			// distinct names; only the name string distinguishes them once they are appended.
			StartAndPushHandler(new PercentageHandler(this, "sat"), parser, name, attrs);
		}
		else if ("satOff".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "satOff"), parser, name, attrs);
		}
		else if ("satMod".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "satMod"), parser, name, attrs);
		}
		else if ("lum".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "lum"), parser, name, attrs);
		}
		else if ("lumOff".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "lumOff"), parser, name, attrs);
		}
		else if ("lumMod".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "lumMod"), parser, name, attrs);
		}
		else if ("red".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "red"), parser, name, attrs);
		}
		else if ("redOff".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "redOff"), parser, name, attrs);
		}
		else if ("redMod".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "redMod"), parser, name, attrs);
		}
		else if ("green".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "green"), parser, name, attrs);
		}
		else if ("greenOff".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "greenOff"), parser, name, attrs);
		}
		else if ("greenMod".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "greenMod"), parser, name, attrs);
		}
		else if ("blue".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "blue"), parser, name, attrs);
		}
		else if ("blueOff".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "blueOff"), parser, name, attrs);
		}
		else if ("blueMod".equals(tagName))
		{
			StartAndPushHandler(new PercentageHandler(this, "blueMod"), parser, name, attrs);
		}
		else if ("gamma".equals(tagName))
		{
			StartAndPushHandler(new GammaTransformHandler(this), parser, name, attrs);
		}
		else if ("invGamma".equals(tagName))
		{
			StartAndPushHandler(new InverseGammaTransformHandler(this), parser, name, attrs);
		}
		else
		{
			// Unrecognised children are skipped through the parser rather than rejected, so
			// unsupported transforms are silently dropped.
			parser.StartUnknownTag();
		}
	}

	private ISchemeColorConsumer parentConsumer;
	private CT_SchemeColor schemeClr;

	public interface ISchemeColorConsumer 
	{
		void addSchemeColor(CT_SchemeColor schemeColor);
	}

	/**
	 * This method is called to add an child object of type 'CT_PositiveFixedPercentage' to the CT_SchemeColor class.
	 */
	public void addPositiveFixedPercentage(CT_PositiveFixedPercentage positiveFixedPercentage)
	{
// Members are appended in document order, and order matters because color transforms apply in
// sequence; duplicates are kept.
schemeClr.appendMember(positiveFixedPercentage);
	}

	/**
	 * This method is called to add an child object of type 'CT_ComplementTransform' to the CT_SchemeColor class.
	 */
	public void addComplementTransform(CT_ComplementTransform comp)
	{
schemeClr.appendMember(comp);
	}

	/**
	 * This method is called to add an child object of type 'CT_InverseTransform' to the CT_SchemeColor class.
	 */
	public void addInverseTransform(CT_InverseTransform inv)
	{
schemeClr.appendMember(inv);
	}

	/**
	 * This method is called to add an child object of type 'CT_GrayscaleTransform' to the CT_SchemeColor class.
	 */
	public void addGrayscaleTransform(CT_GrayscaleTransform gray)
	{
schemeClr.appendMember(gray);
	}

	/**
	 * This method is called to add an child object of type 'CT_FixedPercentage' to the CT_SchemeColor class.
	 */
	public void addFixedPercentage(CT_FixedPercentage fixedPercentage)
	{
schemeClr.appendMember(fixedPercentage);
	}

	/**
	 * This method is called to add an child object of type 'CT_PositivePercentage' to the CT_SchemeColor class.
	 */
	public void addPositivePercentage(CT_PositivePercentage positivePercentage)
	{
schemeClr.appendMember(positivePercentage);
	}

	/**
	 * This method is called to add an child object of type 'CT_PositiveFixedAngle' to the CT_SchemeColor class.
	 */
	public void addPositiveFixedAngle(CT_PositiveFixedAngle positiveFixedAngle)
	{
schemeClr.appendMember(positiveFixedAngle);
	}

	/**
	 * This method is called to add an child object of type 'CT_Angle' to the CT_SchemeColor class.
	 */
	public void addAngle(CT_Angle angle)
	{
schemeClr.appendMember(angle);
	}

	/**
	 * This method is called to add an child object of type 'CT_Percentage' to the CT_SchemeColor class.
	 */
	public void addPercentage(CT_Percentage percentage)
	{
schemeClr.appendMember(percentage);
	}

	/**
	 * This method is called to add an child object of type 'CT_GammaTransform' to the CT_SchemeColor class.
	 */
	public void addGammaTransform(CT_GammaTransform gamma)
	{
schemeClr.appendMember(gamma);
	}

	/**
	 * This method is called to add an child object of type 'CT_InverseGammaTransform' to the CT_SchemeColor class.
	 */
	public void addInverseGammaTransform(CT_InverseGammaTransform invGamma)
	{
schemeClr.appendMember(invGamma);
	}

}
