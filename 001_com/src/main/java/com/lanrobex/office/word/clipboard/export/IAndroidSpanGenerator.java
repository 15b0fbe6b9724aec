package com.lanrobex.office.word.clipboard.export;

import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

/**
 * Turns one property of the copied text into Android spans: fed each span of the text in turn,
 * it gives an Android span (and its start) each time the property's value changes.
 */
interface IAndroidSpanGenerator {

	/**
	 * Sets the starting value from the first span and where it begins.
	 */
	void init(ParagraphPropertiesGetter ppg, SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo,
			int spanStartPos);

	/**
	 * Gives a span only when the value changes. outStart receives that span's start.
	 */
	Object update(ParagraphPropertiesGetter ppg, SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo,
			int pos, IntRef outStart);

	/**
	 * Closes the span that is still open at the end of the text.
	 */
	Object last(ITextDocument textDoc, IntRef outStart);

	int getFlag();
}
