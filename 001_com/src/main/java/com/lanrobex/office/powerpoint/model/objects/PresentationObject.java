package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

/**
 * An object of a presentation (sheet, theme, table style, resource): it belongs to the context of
 * its document, through which it finds the objects that it names by key.
 */
public abstract class PresentationObject {

	private final PPTContext context;

	/**
	 * Fixed at construction: an object always looks up keys in the context it was made with.
	 */
	protected PresentationObject(PPTContext context) {
		this.context = context;
	}

	public PPTContext getContext() {
		return context;
	}
}
