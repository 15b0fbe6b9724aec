/*
 * Combines the bold (105) and italic (104) character flags into one Typeface style constant, so a
 * single StyleSpan covers each run. A missing property counts as false. When neither flag is set
 * the result is null, so plain text gets no span.
 */
package com.lanrobex.office.word.clipboard.export;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

final class StyleGenerator extends AndroidSpanGenerator {

	@Override
	protected Integer getProperty(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo) {
		BooleanProperty bold = (BooleanProperty)spg.getSpecificProperty(105);
		BooleanProperty italic = (BooleanProperty)spg.getSpecificProperty(104);
		
		boolean boldIsSet = bold != null ? bold.getBooleanValue() : false;
		boolean italicIsSet = italic != null ? italic.getBooleanValue() : false;
				
		// Because both flags are folded into one value, a change from bold to bold-italic ends the
		// bold run and starts a BOLD_ITALIC run rather than stacking spans.
		Integer result = null;
		if( boldIsSet )
			if(italicIsSet)
				result = Typeface.BOLD_ITALIC;
			else
				result = Typeface.BOLD;
		else
			if( italicIsSet )
				result = Typeface.ITALIC;
		
		return result;
	}

	protected Object getAndroidSpan(Integer prop, ITextDocument textDoc) {
		return new StyleSpan(prop);
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((Integer)prop, textDoc);
	}

}
