/*
 * Reads the id attribute of an imagedata element, which is matched under namespace id -5 instead
 * of the default, and passes that id to a consumer.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class ImageDataHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IImageDataConsumer {
		void setImageRelID(String relID);
	}

	protected WeakReference<IImageDataConsumer> _consumer;	

	public ImageDataHandler(IImageDataConsumer consumer) {
		super(-5, "imagedata");
		if (null != consumer)
			_consumer = new WeakReference<IImageDataConsumer>(
					consumer);
	}	

	@Override
	public void StartParsingTag(String uri, Attributes tagAttrs, OOXMLParser p)
			throws OOXMLException {
		super.StartParsingTag(uri, tagAttrs, p);
		// The id attribute is qualified with the prefix of namespace -200, as in
		// HeaderFooterHandler, and an element without it reports nothing.
		String pref = p.GetNameSpaceByID(-200).getPrefix();
		String id = tagAttrs.getValue(pref + "id");
		if (id != null) {
			_consumer.get().setImageRelID(id);
		}
	}
}
