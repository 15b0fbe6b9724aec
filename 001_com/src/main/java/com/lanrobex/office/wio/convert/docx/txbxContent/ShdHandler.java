/*
 * Reads the attributes of a WordprocessingML shading element into a CT_Shd and hands it to the
 * parent consumer as soon as the start tag is parsed. The element carries no children to wait for.
 * Every attribute is optional and is stored as the raw string.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Shd;

import org.xml.sax.Attributes;

public class ShdHandler extends OOXMLFixedTagAttrOnlyHandler{
	public interface IShdConsumer {
		public void addShd(CT_Shd shd);
	}
	private IShdConsumer parentConsumer;
	private CT_Shd shd;
	public ShdHandler(IShdConsumer parentConsumer) {
		super("shd");
		this.parentConsumer = parentConsumer;
		shd = new CT_Shd();
		shd.setTagName("shd");
	}
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		String prefix;
		String value;
		// Lookup keys are the namespace prefix joined directly to the attribute name, so with a
		// prefix of "w:" the first key is "w:val".
		prefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		value = attributes.getValue(prefix + "val");
		// An absent attribute leaves the field at its initial value instead of overwriting it with
		// null.
		if (value != null) {
			shd.val = value;
		}

		value = attributes.getValue(prefix + "color");
		if (value != null) {
			shd.color = value;
		}

		value = attributes.getValue(prefix + "themeColor");
		if (value != null) {
			shd.themeColor = value;
		}

		value = attributes.getValue(prefix + "themeTint");
		if (value != null) {
			shd.themeTint = value;
		}

		value = attributes.getValue(prefix + "themeShade");
		if (value != null) {
			shd.themeShade = value;
		}

		value = attributes.getValue(prefix + "fill");
		if (value != null) {
			shd.fill = value;
		}

		value = attributes.getValue(prefix + "themeFill");
		if (value != null) {
			shd.themeFill = value;
		}

		value = attributes.getValue(prefix + "themeFillTint");
		if (value != null) {
			shd.themeFillTint = value;
		}

		value = attributes.getValue(prefix + "themeFillShade");
		if (value != null) {
			shd.themeFillShade = value;
		}
		// Delivery happens here, inside StartParsingTag, so the consumer receives shd before the
		// element's end tag is seen.
		parentConsumer.addShd(shd);
	}
}
