/*
 * Models a movie shape as a PictureShape subclass, so it carries the same blip fill, crop and
 * resize settings; its Builder only forwards the ID and name.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.util.Key;

public class MovieShape extends PictureShape {

	protected MovieShape(PPTContext context, Key ID, String name,
						 FillProperty.BlipFill blipFill) {
		super(context, ID, name, blipFill);
	}
	
	public static class Builder extends PictureShape.Builder {

		public Builder(Key ID, String name) {
			super(ID, name);
		}
	}
}
