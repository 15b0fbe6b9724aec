/*
 * Handles an attribute-only highlight element. When the tag starts, it reads the val attribute,
 * converts it with ImportUtil into a HighlightProperty and passes the result to the registered
 * consumer.
 */
package com.lanrobex.office.wio.convert.docx.ooxml.values;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.ImportUtil;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxHighlightValueHandler extends OOXMLFixedTagAttrOnlyHandler {
	static public interface IHighlightConsumer {
		void consumeHighlight(HighlightProperty highlight);
	}

	/**
	 * Weak reference, so this handler does not keep its consumer alive.
	 */
	protected WeakReference<IHighlightConsumer> _consumer;

	public DocxHighlightValueHandler(String tagName,
			IHighlightConsumer aConsumer) {
		super(tagName);
		assert aConsumer != null;
		_consumer = new WeakReference<IHighlightConsumer>(aConsumer);
	}

	public static final void cleanup() {
		// Nothing to clean up.
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
			throws OOXMLException {
		// The base class processes the tag first; the val attribute is read only after that.
		super.StartParsingTag(name, attributes,
				parser);
		if (_consumer != null) {
			String val;
			HighlightProperty highlightVal;
			// A missing val attribute produces no callback at all.
			if ((val = this.getAttribute(attributes, "val",
					parser)) != null) {
				highlightVal = ImportUtil.getHighlightProperty(val);
				_consumer.get().consumeHighlight(highlightVal);
			}
		}
	}
}
