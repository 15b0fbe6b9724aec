package com.lanrobex.office.word.clipboard.export;

import android.text.Spanned;

/**
 * A generator of paragraph spans (alignment, leading margin): their runs cover whole
 * paragraphs, so they are set with the paragraph flag.
 */
abstract class ParagraphPropsGenerator extends AndroidSpanGenerator {
	/**
	 * Android rejects a span with this flag unless it starts and ends on paragraph boundaries.
	 */
	@Override
	public int getFlag() {
		return Spanned.SPAN_PARAGRAPH;
	}
}
