/*
 * Represents a leaf shape with no children: it reports single and not group, and getChildren
 * returns null, so callers must check for null before iterating.
 */
package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;

import java.util.List;

public class SingleShape extends Shape {
	public SingleShape(ShapeProperty shapeProperty) {
		super(shapeProperty);
	}

	/*
	 * 是否是SingleShape
	 */
	@Override
	public boolean isSingleShape() {
		return true;
	}

	@Override
	public boolean isGroupShape() {
		return false;
	}

	@Override
	public Shape clone() throws CloneNotSupportedException {
		// The clone copies the shape property through its own clone, plus wordX and wordY. No
		// other field, such as needRefresh, is copied here.
		SingleShape cloneObj = new SingleShape(shapeProperty.clone());

		cloneObj.wordX = wordX;
		cloneObj.wordY = wordY;

		return cloneObj;
	}

	@Override
	public void refresh() {
		needRefresh = true;
	}

	@Override
	public void unrefresh() {
		needRefresh = false;
	}

	/**
	 * @return {@inheritDoc}
	 */
	@Override
	public List<Shape> getChildren() {
		return null;
	}

	private static final long serialVersionUID = -8093497490117558109L;

}
