/*
 * Base for consumers that map one Android span to one property: setInto asks the subclass for the
 * property value and its key and stores that value under the key in props.
 */
package com.lanrobex.office.word.clipboard.importt;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;

abstract class SimpleAndroidSpanConsumer implements IAndroidSpanConsumer {


	public void setInto(Object androidSpan, HashMapElementProperties props, IWordDocument doc) {
		Property p = getProperty(androidSpan, doc);
		props.setProperty(getPropertyName(), p);
	}

	protected abstract int getPropertyName();
	protected abstract Property getProperty(Object value, IWordDocument doc);
}
