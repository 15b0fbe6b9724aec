/*
 * Builds a CT_Diagram from a diagram element in namespace -6. Attributes are copied at the start
 * tag, and relationtable children are parsed by RelationTableHandler and appended through
 * addRelationTable. The diagram goes to the parent only at the end tag, after its children. Most
 * attributes stay strings, but the five dgm numeric ones are converted to BigInteger.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Diagram;
import com.lanrobex.office.opc.vml.office.CT_RelationTable;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DiagramHandler extends OOXMLFixedTagWithChildrenHandler
		implements RelationTableHandler.IRelationTableConsumer {
	protected IDiagramConsumer parentConsumer;
	public CT_Diagram diagram;

	public interface IDiagramConsumer {
		void addDiagram(CT_Diagram diagram);
	}

	public DiagramHandler(IDiagramConsumer parent) {
		super(-6, "diagram");
		if (parent != null) parentConsumer = parent;
		diagram = new CT_Diagram();
		diagram.setTagName("diagram");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addDiagram(diagram);
	}

	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(empty, at, parser);
		String value = null;
		String ns_o = parser.GetNameSpaceByID(-5).getPrefix();

		value = at.getValue("autoformat");
		if (value != null)
			diagram.autoformat = value;

		value = at.getValue("autolayout");
		if (value != null)
			diagram.autolayout = value;

		value = at.getValue("constrainbounds");
		if (value != null)
			diagram.constrainbounds = value;

		// Each numeric attribute goes through Long.parseLong, so it must be a whole number within
		// long range. For example, dgmfontsize 12 becomes BigInteger 12, but 1.5 or a value above
		// Long.MAX_VALUE throws NumberFormatException out of this method, and the later attributes
		// are left unread.
		value = at.getValue("dgmbasetextscale");
		if (value != null)
			diagram.dgmbasetextscale = BigInteger.valueOf(Long
					.parseLong(value));

		value = at.getValue("dgmfontsize");
		if (value != null)
			diagram.dgmfontsize = BigInteger.valueOf(Long.parseLong(value));

		value = at.getValue("dgmscalex");
		if (value != null)
			diagram.dgmscalex = BigInteger.valueOf(Long.parseLong(value));

		value = at.getValue("dgmscaley");
		if (value != null)
			diagram.dgmscaley = BigInteger.valueOf(Long.parseLong(value));

		value = at.getValue("dgmstyle");
		if (value != null)
			diagram.dgmstyle = BigInteger.valueOf(Long.parseLong(value));

		value = at.getValue(ns_o + "ext");
		if (value != null)
			diagram.ext = value;

		value = at.getValue("reverse");
		if (value != null)
			diagram.reverse = value;

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String elName,
			Attributes atts) throws SAXException {
		// relationtable is matched after stripping the namespace -6 prefix, and any other child
		// goes to the parser as an unknown tag.
		String name = StripTagName(elName,
				parser.GetNameSpaceByID(-6));

		if (name.compareTo("relationtable") == 0) {
			StartAndPushHandler(new RelationTableHandler(this), parser, elName,
					atts);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRelationTable(CT_RelationTable relationTable) {
		// Each table passed back by a RelationTableHandler is appended to the diagram that
		// OnTagEnd later hands to the parent.
		diagram.appendMember(relationTable);
	}
}
