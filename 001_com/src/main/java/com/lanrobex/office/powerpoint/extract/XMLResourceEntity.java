package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.XMLType;

/**
 * An XML part of a .pptx package, parsed: the root record that its handler built, and the kind of part.
 */
public class XMLResourceEntity extends ResourceEntity<ElementRecord> {
	private static final long serialVersionUID = 1L;

	private ElementRecord root;
	/**
	 * Null until setType is called; setEntity leaves it alone.
	 */
	private XMLType type;

	public XMLResourceEntity(ResourcePath path) {
		super(path);
	}

	/** Keeps the root record of a parsed part; a missing part (null handler) keeps none. */
	public void setEntity(BaseHandler handler) {
		this.root = handler != null ? handler.getRoot() : null;
	}

	@Override
	public ElementRecord getResource() {
		// Null when no part was parsed or setEntity was never called.
		return root;
	}

	public XMLType getType() {
		return type;
	}

	public void setType(XMLType type) {
		this.type = type;
	}
}
