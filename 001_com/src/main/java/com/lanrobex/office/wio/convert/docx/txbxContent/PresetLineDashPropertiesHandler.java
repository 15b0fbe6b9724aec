/*
 * Builds one preset line dash record from a prstDash element and hands it to the consumer that
 * created the handler as soon as the start tag is read, because the handler takes only attributes
 * and has no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PresetLineDashProperties;

import org.xml.sax.Attributes;

public class PresetLineDashPropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {
	public static interface IPresetLineDashPropertiesConsumer {
		public void addPresetLineDashProperties(CT_PresetLineDashProperties val);
	}

	private IPresetLineDashPropertiesConsumer parentConsumer;
	private CT_PresetLineDashProperties prstDash;

	public PresetLineDashPropertiesHandler(IPresetLineDashPropertiesConsumer parent) {
		super(-1000, "prstDash");
		parentConsumer = parent;
		prstDash = new CT_PresetLineDashProperties();
		prstDash.setTagName("prstDash");
	}

	@Override
	public void StartParsingTag(String namespaceURI, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(namespaceURI, atts, parser);
		// The attribute is looked up without a prefix, as val. When it is absent, the record's val
		// field is left unchanged.
		String val = atts.getValue("val");
		if (val != null) {
			prstDash.val = val;
		}
		parentConsumer.addPresetLineDashProperties(prstDash);
		return;
	}
}
