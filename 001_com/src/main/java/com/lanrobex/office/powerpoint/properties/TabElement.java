/*
 * Represents a tab stop as a position plus an alignment. It can be used as an array property
 * element and sorts by position.
 */
package com.lanrobex.office.powerpoint.properties;

public class TabElement implements IArrayPropertyElement, Comparable<TabElement> {
	private static final long serialVersionUID = 2021696287017734833L;

	public enum Alignment {
		Left, Center, Right, Deceimal;
	}

	private int position;
	private Alignment alignment;

	public TabElement(int position, Alignment alignment) {
		this.position = position;
		this.alignment = alignment;
	}

	public int getPosition() {
		return this.position;
	}

	public Alignment getAlignment() {
		return this.alignment;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public int compareTo(TabElement o) {
		// Orders by ascending position. For example, positions 720 and 1440 give 720 - 1440 =
		// -720, so the first tab sorts earlier.
		return this.position - o.position;
	}

}
