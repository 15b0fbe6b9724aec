/*
 * Models a group shape whose Builder, unlike the plain GroupShape one, accepts placeholder
 * children by making the placeholder check a no-op.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

public class RootShape extends GroupShape {

	protected RootShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}
	
	public static class Builder extends GroupShape.Builder {
		public Builder(Key ID, String name) {
			super(ID, name);
		}

		@Override
		protected RootShape createShape(PPTContext context, Key ID, String name) {
			return new RootShape(context, ID, name);
		}
		
		@Override
		protected void throwIfDisallowChildIsPlaceHolder(){
			//do nothing
		}
	}
}
