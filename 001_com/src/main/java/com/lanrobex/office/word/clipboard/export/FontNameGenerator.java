/*
 * Reads character property 100 as a font index and builds a TypefaceSpan from the name that the
 * text document's WordDocument returns for that index.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.TypefaceSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

final class FontNameGenerator extends SpanPropsGeneratorSimple {

	@Override
	protected int getPropertyName() {
		return 100;
	}

	protected Object getAndroidSpan(IntProperty prop, ITextDocument textDoc) {
		return new TypefaceSpan(textDoc.getWordDocument().getFontName(prop.getValue()));
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((IntProperty)prop, textDoc);
	}

}
