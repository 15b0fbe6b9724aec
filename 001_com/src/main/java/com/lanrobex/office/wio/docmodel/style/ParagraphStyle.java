package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * A paragraph style: its paragraph properties (and, as a span style, the span properties of its
 * text), and the style of the paragraph that follows it.
 */
public class ParagraphStyle extends SpanStyle {

	private static final long serialVersionUID = 1L;

	private ElementProperties paragraphProps;
	/**
	 * -1 means no next style, the same convention as the base and link ids.
	 */
	private int nextID = -1;

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void initCopy(DocumentMapper mapper) {
		// The base id is remapped in super first; the next style is remapped last.
		super.initCopy(mapper);
		mapper.initProperties(paragraphProps);
		// -1 means there is no next style; it is kept as is, not mapped.
		if (nextID != -1) {
			nextID = mapper.copyStyle(nextID);
		}
	}

	public ElementProperties getParagraphProps() {
		return paragraphProps;
	}

	public void setParagraphProps(ElementProperties paragraphProps) {
		this.paragraphProps = paragraphProps;
	}

	public int getNextID() {
		return nextID;
	}

	public void setNextID(int nextID) {
		this.nextID = nextID;
	}
}
