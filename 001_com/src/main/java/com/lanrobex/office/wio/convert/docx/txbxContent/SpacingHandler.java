/*
 * Reads the attributes of a spacing element into a CT_Spacing and hands it to the consumer as soon
 * as the start tag is parsed, since there are no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Spacing;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class SpacingHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ISpacingConsumer {
		void addSpacing(CT_Spacing spacing);
	}

	private ISpacingConsumer parentConsumer;

	private CT_Spacing spacing;

	public SpacingHandler(ISpacingConsumer parentConsumer) {
		super("spacing");
		this.parentConsumer = parentConsumer;
		spacing = new CT_Spacing();
		spacing.setTagName("spacing");
	}

	@Override
	public void StartParsingTag(String qName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(qName, atts, parser);
		String str = parser.GetNameSpaceByID(-1)
				.getPrefix();
		// Only the two Lines attributes are converted; the rest are kept as raw strings.
		String att = atts.getValue(str + "before");
		if (att != null) {
			spacing.before = att;
		}
		att = atts.getValue(str + "beforeLines");
		if (att != null) {
			// Long.parseLong throws NumberFormatException for text such as 1.5 or a value outside
			// the long range, and the exception leaves this method; 240 becomes BigInteger 240.
			spacing.beforeLines = BigInteger.valueOf(Long.parseLong(att));
		}
		att = atts.getValue(str + "beforeAutospacing");
		if (att != null) {
			spacing.beforeAutospacing = att;
		}
		att = atts.getValue(str + "after");
		if (att != null) {
			spacing.after = att;
		}
		att = atts.getValue(str + "afterLines");
		if (att != null) {
			spacing.afterLines = BigInteger.valueOf(Long.parseLong(att));
		}
		att = atts.getValue(str + "afterAutospacing");
		if (att != null) {
			spacing.afterAutospacing = att;
		}
		att = atts.getValue(str + "line");
		if (att != null) {
			spacing.line = att;
		}
		att = atts.getValue(str + "lineRule");
		if (att != null) {
			spacing.lineRule = att;
		}
		// Delivered once every attribute present has been copied; missing attributes leave their
		// fields untouched.
		parentConsumer.addSpacing(spacing);
	}

}
