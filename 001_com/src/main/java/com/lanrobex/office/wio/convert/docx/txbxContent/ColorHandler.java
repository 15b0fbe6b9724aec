/*
 * Copies val, themeColor, themeTint and themeShade from one attribute-only "color" element into a
 * CT_Color and gives it to the parent consumer at the start tag. Each value stays the raw
 * attribute string; none is parsed as a number or a colour here.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Color;

import org.xml.sax.Attributes;

public class ColorHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IColorConsumer {
		public void addColor(CT_Color color);
	}
	
	private CT_Color color;
	private IColorConsumer parentConsumer;
	
	public ColorHandler(IColorConsumer parentConsumer) {
		super("color");
		this.parentConsumer = parentConsumer;
		color = new CT_Color();
		color.setTagName("color");
	}
	
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        // Attribute keys are this prefix plus the local name; an unprefixed or differently
        // prefixed attribute is not found and leaves its field unset.
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String attribute_val = attributes.getValue(prefix + "val");
        if (attribute_val != null) {
        	color.val = attribute_val;
        }
        String attribute_themeColor = attributes.getValue(prefix + "themeColor");
        if (attribute_themeColor != null) {
        	color.themeColor = attribute_themeColor;
        }
        String attribute_themeTint = attributes.getValue(prefix + "themeTint");
        if (attribute_themeTint != null) {
        	color.themeTint = attribute_themeTint;
        }
        String attribute_themeShade = attributes.getValue(prefix + "themeShade");
        if (attribute_themeShade != null) {
        	color.themeShade = attribute_themeShade;
        }
        // Passed on only after all four lookups, so the consumer never sees a partly filled
        // object.
        parentConsumer.addColor(color);
    }
}
