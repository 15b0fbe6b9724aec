/*
 * Feeds paragraph indentation into span generation. getProperty delegates to
 * LeadingMarginProperty.create, which returns null for an unindented paragraph, and getAndroidSpan
 * asks the property object for its LeadingMarginSpan.Standard.
 */
package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

final class LeadingMarginGenerator extends ParagraphPropsGenerator {

	@Override
	protected LeadingMarginProperty getProperty(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo) {
		return LeadingMarginProperty.create(ppg);
	}

	protected Object getAndroidSpan(LeadingMarginProperty prop,
			ITextDocument textDoc) {
		return prop.getSpan();
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((LeadingMarginProperty)prop, textDoc);
	}

}
