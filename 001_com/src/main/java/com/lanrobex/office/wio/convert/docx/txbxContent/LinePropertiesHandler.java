/*
 * Builds one CT_LineProperties from an "ln" element while the parser walks the XML.
 * StartParsingTag copies the element's own attributes. handleStartElement starts a dedicated child
 * handler for each recognised sub-element, with this object as its consumer, and the add callbacks
 * append each finished child object to the same ln instance. OnTagEnd hands ln to the parent
 * consumer, so the parent sees it only once the closing tag is reached and every child has
 * reported.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_DashStopList;
import com.lanrobex.office.opc.dml.CT_GradientFillProperties;
import com.lanrobex.office.opc.dml.CT_LineEndProperties;
import com.lanrobex.office.opc.dml.CT_LineJoinBevel;
import com.lanrobex.office.opc.dml.CT_LineJoinMiterProperties;
import com.lanrobex.office.opc.dml.CT_LineJoinRound;
import com.lanrobex.office.opc.dml.CT_LineProperties;
import com.lanrobex.office.opc.dml.CT_NoFillProperties;
import com.lanrobex.office.opc.dml.CT_PatternFillProperties;
import com.lanrobex.office.opc.dml.CT_PresetLineDashProperties;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LinePropertiesHandler extends OOXMLFixedTagWithChildrenHandler
		implements NoFillPropertiesHandler.INoFillPropertiesConsumer,
		SolidColorFillPropertiesHandler.ISolidColorFillPropertiesConsumer,
		GradientFillPropertiesHandler.IGradientFillPropertiesConsumer,
		PatternFillPropertiesHandler.IPatternFillPropertiesConsumer,
		PresetLineDashPropertiesHandler.IPresetLineDashPropertiesConsumer,
		DashStopListHandler.IDashStopListConsumer,
		LineJoinRoundHandler.ILineJoinRoundConsumer,
		LineJoinBevelHandler.ILineJoinBevelConsumer,
		LineJoinMiterPropertiesHandler.ILineJoinMiterPropertiesConsumer,
		LineEndPropertiesHandler.ILineEndPropertiesConsumer {
	public interface ILinePropertiesConsumer {
		public void addLineProperties(CT_LineProperties lineProperties);
	}

	/**
	 * Receives the finished ln once, from OnTagEnd.
	 */
	private ILinePropertiesConsumer parentConsumer;

	/**
	 * Created in the constructor and filled in place by both the attribute step and the child
	 * callbacks, so one handler instance describes a single ln element.
	 */
	private CT_LineProperties ln;

	public LinePropertiesHandler(ILinePropertiesConsumer parentConsumer) {
		super(-1000, "ln");
		this.parentConsumer = parentConsumer;

		ln = new CT_LineProperties();
		ln.setTagName("ln");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addLineProperties(ln);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String value;

		// Attributes are looked up by their bare names with no namespace prefix, and absent ones
		// leave the field at its default. A w of "12700" becomes the long 12700, while a
		// non-numeric w makes Long.valueOf throw NumberFormatException, which nothing here
		// catches.
		value = attributes.getValue("w");
		if (value != null) {
			ln.w = Long.valueOf(value);
		}

		// cap, cmpd and algn are stored verbatim as strings, with no check against allowed values.
		value = attributes.getValue("cap");
		if (value != null) {
			ln.cap = value;
		}

		value = attributes.getValue("cmpd");
		if (value != null) {
			ln.cmpd = value;
		}

		value = attributes.getValue("algn");
		if (value != null) {
			ln.algn = value;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		// Strips the prefix registered under namespace ID -1000, so the comparisons below see
		// local names such as "solidFill".
		String tagName = StripTagName(name,
				parser.GetNameSpaceByID(-1000));

		if ("noFill".equals(tagName)) {
			StartAndPushHandler(new NoFillPropertiesHandler(this), parser,
					name, attributes);
		} else if ("solidFill".equals(tagName)) {
			StartAndPushHandler(new SolidColorFillPropertiesHandler(this),
					parser, name, attributes);
		} else if ("gradFill".equals(tagName)) {
			StartAndPushHandler(new GradientFillPropertiesHandler(this), parser,
					name, attributes);
		} else if ("pattFill".equals(tagName)) {
			StartAndPushHandler(new PatternFillPropertiesHandler(this), parser,
					name, attributes);
		} else if ("prstDash".equals(tagName)) {
			StartAndPushHandler(new PresetLineDashPropertiesHandler(this),
					parser, name, attributes);
		} else if ("custDash".equals(tagName)) {
			StartAndPushHandler(new DashStopListHandler(this), parser, name,
					attributes);
		} else if ("round".equals(tagName)) {
			StartAndPushHandler(new LineJoinRoundHandler(this), parser, name,
					attributes);
		} else if ("bevel".equals(tagName)) {
			StartAndPushHandler(new LineJoinBevelHandler(this), parser, name,
					attributes);
		} else if ("miter".equals(tagName)) {
			StartAndPushHandler(new LineJoinMiterPropertiesHandler(this),
					parser, name, attributes);
		} else if ("headEnd".equals(tagName)) {
			// headEnd and tailEnd share one handler class, and the tag name passed in is what
			// tells the two results apart once they reach addLineEndProperties.
			StartAndPushHandler(new LineEndPropertiesHandler(this, "headEnd"),
					parser, name, attributes);
		} else if ("tailEnd".equals(tagName)) {
			StartAndPushHandler(new LineEndPropertiesHandler(this, "tailEnd"),
					parser, name, attributes);
		} else {
			// Any other child, including one whose prefix did not match and so was not stripped,
			// goes to parser.StartUnknownTag() and adds nothing to ln.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Every callback below appends rather than replaces, so members keep the order in which the
	 * children report them, and a repeated child such as two solidFill elements yields two
	 * members.
	 */
	@Override
	public void addNoFill(CT_NoFillProperties noFill) {
		ln.appendMember(noFill);
	}

	@Override
	public void addSolidFill(CT_SolidColorFillProperties solidFill) {
		ln.appendMember(solidFill);
	}

	@Override
	public void addGradientFill(CT_GradientFillProperties gradFill) {
		ln.appendMember(gradFill);
	}

	@Override
	public void addPatternFill(CT_PatternFillProperties pattFill) {
		ln.appendMember(pattFill);
	}

	@Override
	public void addPresetLineDashProperties(
			CT_PresetLineDashProperties prstDash) {
		ln.appendMember(prstDash);
	}

	@Override
	public void addDashStopList(CT_DashStopList custDash) {
		ln.appendMember(custDash);
	}

	@Override
	public void addLineJoinRound(CT_LineJoinRound round) {
		ln.appendMember(round);
	}

	@Override
	public void addLineJoinBevel(CT_LineJoinBevel bevel) {
		ln.appendMember(bevel);
	}

	@Override
	public void addLineJoinMiter(CT_LineJoinMiterProperties miter) {
		ln.appendMember(miter);
	}

	@Override
	public void addLineEndProperties(CT_LineEndProperties lineEndProperties) {
		ln.appendMember(lineEndProperties);
	}
}
