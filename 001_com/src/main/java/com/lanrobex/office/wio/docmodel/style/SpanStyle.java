package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * A character style: the span properties it gives, and the paragraph style linked to it.
 */
public class SpanStyle extends Style {

	private static final long serialVersionUID = 1L;

	private ElementProperties spanProps;
	/**
	 * -1 means no linked paragraph style.
	 */
	private int linkID = -1;

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void initCopy(DocumentMapper mapper) {
		// The base id is remapped in super first, then this style's own properties.
		super.initCopy(mapper);
		mapper.initProperties(spanProps);
		// -1 means there is no linked style; it is kept as is, not mapped.
		if (linkID != -1) {
			linkID = mapper.copyStyle(linkID);
		}
	}

	public ElementProperties getSpanProps() {
		return spanProps;
	}

	public void setSpanProps(ElementProperties spanProps) {
		this.spanProps = spanProps;
	}

	public int getLinkID() {
		return linkID;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}
}
