package com.lanrobex.office.word.clipboard.export;

import android.text.style.URLSpan;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;
import com.lanrobex.office.wio.util.FormulaParser;

final class UrlGenerator extends AndroidSpanGenerator {
	private FormulaParser _parser = new FormulaParser();
	
	protected Object getAndroidSpan(ElementProperties prop, ITextDocument doc) {
		String url = _parser.getURL();
		return url != null ? 
			new URLSpan(url) :
			new URLSpan("http://");
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument doc) {
		return getAndroidSpan((ElementProperties) prop, doc);
	}

	@Override
	protected ElementProperties getProperty(
			ParagraphPropertiesGetter parentPropsGetter,
			SpanPropertiesGetterBase spgBase,
			IFieldsInfo fi) {
		ElementProperties result = null;
		if (fi != null) {
			int i = fi.getFieldsCount();
			result = (ElementProperties) getPrevProperty();
			if (result != null) {
				// A previously chosen field that is still present as a non-end entry is returned
				// as it is, without being parsed again.
				for(;i > 0;) {
					i--;
					if (!fi.isFieldEnd(i)) {
						if (fi.getField(i) == result) {
							return result;
						}
					}
				}
			}
			result = null;
			i = fi.getFieldsCount();
			// Otherwise fields are parsed from the last index down and the first external one is
			// returned; null, also the result when fi is null, means no link for this run.
			for(;i > 0;) {
				i--;
				if (!fi.isFieldEnd(i)) {
					ElementProperties field = fi.getField(i);
					_parser.parse(field);
					if (_parser.isExternal()) {
						result = field ;
						return result;
					}
				}
			}
		}
		return result;
	}
}
