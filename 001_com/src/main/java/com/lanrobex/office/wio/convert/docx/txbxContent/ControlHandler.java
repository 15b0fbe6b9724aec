/*
 * Copies the name, shapeid and id attributes of one attribute-only "control" element into a
 * CT_Control and hands it to the parent consumer at the start tag. All three stay as the raw
 * strings from the document, and absent ones keep the new object's initial values.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Control;

import org.xml.sax.Attributes;

public class ControlHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IControlConsumer {
		public void addControl(CT_Control control);
	}
	
	private CT_Control control;
	private IControlConsumer parentConsumer;
	
	public ControlHandler(IControlConsumer parentConsumer) {
		super("control");
		this.parentConsumer = parentConsumer;
		control = new CT_Control();
		control.setTagName("control");
	}
	
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        // Keys are this prefix plus the local name, so each attribute must carry the prefix of
        // namespace ID -1 to be found.
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String attribute_name = attributes.getValue(prefix + "name");
        if (attribute_name != null) {
        	control.name = attribute_name;
        }
        String attribute_shapeid = attributes.getValue(prefix + "shapeid");
        if (attribute_shapeid != null) {
        	control.shapeid = attribute_shapeid;
        }
        String attribute_id = attributes.getValue(prefix + "id");
        if (attribute_id != null) {
        	control.id = attribute_id;
        }
        parentConsumer.addControl(control);
    }
}
