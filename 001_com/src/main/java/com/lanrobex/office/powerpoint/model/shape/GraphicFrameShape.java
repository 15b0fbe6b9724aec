package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * Frame for graphic content such as charts. It carries a flag that locks drilldown into that
 * content.
 */
public abstract class GraphicFrameShape extends Shape {

	private boolean lockDrilldown;
	
	public GraphicFrameShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
	}

	/**
	 * return the lockDrilldown.
	 * @return true if drilldown is locked.
	 */
	public boolean isLockDrilldown() {
		return this.lockDrilldown;
	}


	/**
	 * Lock Drilldown.
	 */
	public void lockDrilldown() {
		this.lockDrilldown = true;
	}


	/**
	 * Unlock Drilldown.
	 */
	public void unlockDrilldown() {
		this.lockDrilldown = false;
	}

	/**
	 * The drilldown lock defaults to off, and build copies it onto the shape after the base
	 * builder creates it.
	 */
	public static abstract class Builder<T extends GraphicFrameShape> extends Shape.Builder<T> {

		private boolean lockDrilldown = false;
		
		public Builder(Key ID, String name) {
			super(ID, name);
		}
		
		
		/**
		 * Sets whether drilldown is locked on the built shape.
		 * @param value
		 */
		public Builder<T> noDrilldown(boolean value) {
			
			this.lockDrilldown = value;
			return this;
		}
		
		
		@Override
		public T build(PPTContext context) {
			T graphicFrameShape = super.build(context);
			((GraphicFrameShape) graphicFrameShape).lockDrilldown = lockDrilldown;
			return graphicFrameShape;
		}
		
	}

}
