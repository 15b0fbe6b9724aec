/*
 * Models a shape carrying ink data of type InkType, which the nested Builder copies onto the
 * instance after Shape.Builder has created it and set the common properties.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.InkType;
import com.lanrobex.office.powerpoint.util.Key;

public class InkShape extends Shape {

	protected InkType ink;
	
	protected InkShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}

	public InkType getInk() {
		return ink;
	}
	
	public static class Builder extends Shape.Builder<InkShape> {

		private InkType ink;
		
		public Builder(Key ID, String name) {
			super(ID, name);
		}
		
		public Builder setInk(InkType ink){
			this.ink = ink;
			
			return this;
		}

		@Override
		public InkShape build(PPTContext context) {
			InkShape shape = super.build(context);
			
			// Copied as is; ink stays null when setInk was never called.
			shape.ink = ink;
			
			return shape;
		}
		
		@Override
		protected InkShape createShape(PPTContext context, Key ID, String name) {
			return new InkShape(context, ID, name);
		}
	}
}
