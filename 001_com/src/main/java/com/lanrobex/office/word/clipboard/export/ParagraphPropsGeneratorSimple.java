/*
 * Base for paragraph-level generators that read one property: getProperty looks up, on the
 * paragraph getter, the id a subclass returns from getPropertyName, and returns it unchanged,
 * possibly null.
 */
package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

abstract class ParagraphPropsGeneratorSimple extends ParagraphPropsGenerator {

	@Override
	protected Property getProperty(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo) {
		return ppg.getSpecificProperty(getPropertyName());
	}

	protected abstract int getPropertyName();

}
