/*
 * Abstract base for drawable shapes. update(width, height) stores the size in w and h and then
 * calls the subclass update(), which recomputes the coordinates that getPaths and getTextRectangle
 * read.
 */
package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.List;

import proguard.annotation.KeepSubClassConstructors;

/**
 * Keeps subclass constructors available to the reflective lookups in CompatGeometryProvider.
 */
@KeepSubClassConstructors
public abstract class Geometry implements Cloneable {

	public static final String WIDTH = "w";

	public static final String HEIGHT = "h";

	protected double h;

	protected double w;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so reference fields added by subclasses are shared
		// with the copy.
		Object copy = super.clone();
		return copy;
	}

	public void update(double width, double height) {
		this.w = width;
		this.h = height;
		// w and h are assigned before this call so the subclass computes with the new size.
		update();
	}

	protected abstract void update();

	public abstract List<CommonPath> getPaths();

	public abstract Rectangle getTextRectangle();

	public double getWidth() {
		return w;
	}

	public double getHeight() {
		return h;
	}

}
