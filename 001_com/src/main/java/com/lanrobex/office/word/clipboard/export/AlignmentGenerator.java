/*
 * Turns a paragraph's alignment property (id 208) into an AlignmentSpan.Standard. getProperty maps
 * the stored integer to a Layout.Alignment or null, and getAndroidSpan wraps only a non-null
 * result, so a null alignment yields no span.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.Layout;
import android.text.style.AlignmentSpan;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

final class AlignmentGenerator extends ParagraphPropsGenerator {

	@Override
	protected Layout.Alignment getProperty(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo) {
		IntProperty alignment = (IntProperty)ppg.getSpecificProperty(208);
		Layout.Alignment al = null;
		if( alignment != null )
		{
            // Value 1 centres. Value 0 gives ALIGN_OPPOSITE only in right-to-left paragraphs, and
            // value 2 does so only in left-to-right ones. Every other case, including unknown
            // values, leaves null.
            switch (alignment.getValue())
            {
                case 0:
                	if( ppg.isRightToLeft() )
                		al = Layout.Alignment.ALIGN_OPPOSITE;
                	break;
                case 1:
                	al = Layout.Alignment.ALIGN_CENTER;
                	break;
                case 2:
                	if( !ppg.isRightToLeft() )
                		al = Layout.Alignment.ALIGN_OPPOSITE;
                	break;
            }
		}		
		return al;
	}

	protected Object getAndroidSpan(Layout.Alignment prop, ITextDocument textDoc) {
		return (prop != null) ? new AlignmentSpan.Standard(prop) : null;
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((Layout.Alignment)prop, textDoc);
	}

}
