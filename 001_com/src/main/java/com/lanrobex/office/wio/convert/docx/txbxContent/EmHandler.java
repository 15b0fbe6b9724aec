/*
 * Reads the val attribute of an em element into a CT_Em and passes it to the consumer while the
 * start tag is processed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Em;

import org.xml.sax.Attributes;

public class EmHandler extends OOXMLFixedTagAttrOnlyHandler {
    private IEmConsumer parentConsumer;
    private CT_Em em;

    public interface IEmConsumer {
        void addEm(CT_Em em);
    }

    public EmHandler(IEmConsumer parent) {
        super("em");
        parentConsumer = parent;
        em = new CT_Em();
        em.setTagName("em");
    }

    @Override
    public void StartParsingTag(String qname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(qname, atts, parser);
		// The key is the prefix of namespace id -1 joined directly to "val". If that attribute is
		// missing, em.val keeps its default and the object is still delivered.
		String namespace = parser.GetNameSpaceByID(-1).getPrefix();
		String val = atts.getValue(namespace + "val");
		if (val != null) {
			em.val = val;
		}

        parentConsumer.addEm(em);
    }
}
