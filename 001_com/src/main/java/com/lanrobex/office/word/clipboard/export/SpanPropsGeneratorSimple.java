/*
 * Base for character-level generators that read one property: getProperty fetches from the span
 * getter the id a subclass names in getPropertyName.
 */
package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

abstract class SpanPropsGeneratorSimple extends AndroidSpanGenerator {

	@Override
	protected Property getProperty(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo) {
		return spg.getSpecificProperty(getPropertyName());
	}

	protected abstract int getPropertyName();

}
