/*
 * Holds up to six border edges of a paragraph-border element. Each recognized child name creates a
 * CT_Border in the matching field and returns it, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PBdr extends ElementRecord {
	public CT_Border top;
	public CT_Border left;
	public CT_Border bottom;
	public CT_Border right;
	public CT_Border between;
	public CT_Border bar;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// A second child with the same edge name replaces the first, and names outside the six
		// throw a RuntimeException.
		if ("top".equals(uri)) {
			top = new CT_Border();
			return top;
		} else if ("left".equals(uri)) {
			left = new CT_Border();
			return left;
		} else if ("bottom".equals(uri)) {
			bottom = new CT_Border();
			return bottom;
		} else if ("right".equals(uri)) {
			right = new CT_Border();
			return right;
		} else if ("between".equals(uri)) {
			between = new CT_Border();
			return between;
		} else if ("bar".equals(uri)) {
			bar = new CT_Border();
			return bar;
		}else
			throw new RuntimeException("Element 'CT_PBdr' sholdn't have child element '"+uri+"'!");
	}
}
