package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Rel;

import org.xml.sax.Attributes;

/**
 * rel<br/>
 * This element specifies a relationship between this data-binding item and a
 * part being referenced. This relationship defines the use of this relationship
 * by this particular data-binding element, and the ID specified must be a valid
 * relationship ID in the rels for this part.
 */
public class RelHandler extends OOXMLFixedTagAttrOnlyHandler {

	/**
	 * Implemented by the owner of the rel element. It receives the relationship as soon as the
	 * start tag has been read.
	 */
	public interface IRelConsumer {
		void addRel(CT_Rel rel);
	}

	private CT_Rel rel;
	private IRelConsumer parentConsumer;

	/**
	 * The element name is supplied by the caller, so the same handler can serve different tags
	 * with this attribute-only shape.
	 */
	public RelHandler(IRelConsumer parent, String name) {
		super(name);
		this.parentConsumer = parent;
		rel = new CT_Rel();
		rel.setTagName(name);
	}

	@Override
	public void StartParsingTag(String sTag, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(sTag, attributes, parser);

		// The id attribute's prefix is taken from the parser's namespace table under ID -200, not
		// from the element's own prefix.
		String prefix = parser.GetNameSpaceByID(-200).getPrefix();
		String id = attributes.getValue(prefix + "id");
		// A missing id leaves rel.id at its default. The object is still passed to the parent.
		if (id != null) {
			rel.id = id;
		}
		
		// Reported from StartParsingTag because the element has attributes only and nothing
		// arrives later.
		parentConsumer.addRel(rel);
	}
}
