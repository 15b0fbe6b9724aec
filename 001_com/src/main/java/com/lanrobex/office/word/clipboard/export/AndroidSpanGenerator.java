/*
 * Tracks runs of text over which one formatting property stays the same, and produces an Android
 * span object for each run. init must be called first to record the start position and the first
 * property. update is then called per position and returns the span of the run that just ended, or
 * null. last closes the final run.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.Spanned;

import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

abstract class AndroidSpanGenerator implements IAndroidSpanGenerator {
	
	private int _spanStartPos;
	private Object _previousProperty;
		
	public final void init(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo, int spanStartPos) {
		_spanStartPos = spanStartPos;
		_previousProperty = getProperty(ppg, spg, fieldsInfo);
	}
	
	protected abstract Object getProperty(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo);

	protected final Object getPrevProperty() {
		return _previousProperty;
	}
	
	public final Object update(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo, int pos,
			IntRef outStart) {
		Object currProperty = getProperty(ppg, spg, fieldsInfo); 
		
		// A run ends when the reference differs and either side is null or equals is false, so two
		// equal Integer objects keep one run going.
		if(currProperty != _previousProperty)
			if( currProperty == null || _previousProperty == null || !currProperty.equals(_previousProperty))
			{
				// report the start of the span that ends here
				outStart.value = _spanStartPos;
				_spanStartPos = pos;
				Object span = null;
				// A run whose property was null ends without a span, though outStart is still set.
				if( _previousProperty != null )
					span = getAndroidSpan(_previousProperty, ppg.getTextDocument());
				_previousProperty = currProperty;
				return span;
			}
		return null;
	}

	public final Object last(ITextDocument textDoc, IntRef outStart) {
		outStart.value = _spanStartPos;
		return (_previousProperty != null) ? getAndroidSpan(_previousProperty, textDoc) : null;
	}

	protected abstract Object getAndroidSpan(Object prop, ITextDocument textDoc);
	
	public int getFlag() {
		return Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
	}
}
