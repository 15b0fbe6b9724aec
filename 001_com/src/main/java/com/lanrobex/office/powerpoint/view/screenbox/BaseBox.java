/*
 * Defines the shared contract for layout boxes: size queries, a type code, and child iterators
 * positioned by text offset or by coordinates. free() uses GetChild(0) to descend through first
 * children, and calls clear() on a box whose GetChild(0) returns null.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

public abstract class BaseBox {

	public abstract void checkOk();

	public abstract int Width();

	public abstract int Height();

	public abstract int Length();

	public abstract int Type();

	public abstract BaseBoxIterator GetChild(int offsetX, int offsetY);

	public abstract BaseBoxIterator GetChild(int textOffset);

	protected abstract void clear();

	/*
	 * 释放指定box，以及子节点上无用box资源。
	 */
	public final void free() {
		BaseBoxIterator it = GetChild(0);
		if (it == null) {
			this.clear();
		} else if (it.hasNext()) {
			// free only one child
			BaseBox firstChild = it.next();
			firstChild.free();
		}
	}
	/**
	 * Type codes returned by Type(): ROWBOX by RowBox, GENERALBOX by VerticalLayoutBox and
	 * TABLE_CELLBOX by TableCellBox.
	 */
	public static final int GENERALBOX = 1;

	public static final int ROWBOX = 0;

	public static final int TABLEBOX = 2;

	public static final int TABLE_CELLBOX =3;

	/**
	 * toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(getClass().getSimpleName());
		builder.append(": [length = ");
		builder.append(Length());
		builder.append("]");

		return builder.toString();
	}

}
