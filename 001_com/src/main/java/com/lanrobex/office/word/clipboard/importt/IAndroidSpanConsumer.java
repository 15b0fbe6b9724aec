package com.lanrobex.office.word.clipboard.importt;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;

/**
 * Turns one Android span of pasted text into the character properties it stands for.
 */
interface IAndroidSpanConsumer {
	/**
	 * Writes the properties that androidSpan stands for into props, which it changes in place.
	 */
	void setInto(Object androidSpan, HashMapElementProperties props, IWordDocument doc);
}
