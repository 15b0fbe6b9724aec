/*
 * Derives a background colour per text run and wraps it in a BackgroundColorSpan. A highlight
 * property (119) with a non-zero highlight wins. Otherwise property 109 supplies the colour, and
 * when that is automatic the colour comes from the text colour, property 108. With no usable
 * property the result is null.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.BackgroundColorSpan;

import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

final class ColorBgGenerator extends AndroidSpanGenerator {

	@Override
	protected Integer getProperty(ParagraphPropertiesGetter ppg,
			SpanPropertiesGetterBase spg, IFieldsInfo fieldsInfo) {
		HighlightProperty highlight = (HighlightProperty)spg.getSpecificProperty(119);
		Integer res = null;
		if(highlight != null && highlight.getHighlight() != 0)
			res = highlight.getHighlightColor();
		else
		{
			ColorProperty background = (ColorProperty)spg.getSpecificProperty(109);
			if( background != null )
			{
				if(!background.isAuto())
					res = background.getARGB();
				else
				{
					// automatic color: use the inverse of the text color
					background = (ColorProperty)spg.getSpecificProperty(108);
					if( background != null )
						res = ~(background.getARGB() & 0xffffff) | 0xff000000;
				}
			}
		}
		return res;
	}

	protected Object getAndroidSpan(Integer prop, ITextDocument textDoc) {
		return new BackgroundColorSpan(prop);
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((Integer)prop, textDoc);
	}

}
