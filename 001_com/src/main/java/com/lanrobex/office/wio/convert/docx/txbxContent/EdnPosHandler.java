/*
 * Captures the val attribute of an endnote pos element into a CT_EdnPos and delivers it to the
 * consumer at the start tag, since the element carries only attributes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_EdnPos;

import org.xml.sax.Attributes;

public class EdnPosHandler extends OOXMLFixedTagAttrOnlyHandler {
    private IEdnPosConsumer parentConsumer;
    private CT_EdnPos pos;

    public interface IEdnPosConsumer {
        void addPos(CT_EdnPos val);
    }

    public EdnPosHandler(IEdnPosConsumer parent) {
        super("pos");
        parentConsumer = parent;
        pos = new CT_EdnPos();
        pos.setTagName("pos");
    }


    @Override
    public void StartParsingTag(String qname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(qname, atts, parser);
		// The key is the prefix of namespace id -1 followed by "val". When it is absent, pos.val
		// stays unset but the object is still reported.
		String namespace = parser.GetNameSpaceByID(-1).getPrefix();
		String val = atts.getValue(namespace + "val");
		if (val != null) {
			pos.val = val;
		}

        parentConsumer.addPos(pos);
    }
}
