/*
 * A tab stop with three integers: an alignment code (the JC_ constants), a position and a leader
 * code (NOT_SET through MIDDLEDOT). Each _MAX constant equals the highest valid code of its group.
 * Clone and toString both work on the three values, so alignment 1, position 720, leader 2 prints
 * as "(1, 720, 2)".
 */
package com.lanrobex.office.wio.docmodel.properties;

/** An element of a tab
 *
 */
public class TabElement implements IArrayPropertyElement {
	private static final long serialVersionUID = -1328270912557758360L;
	public static final int JC_CLEAR = 0;
	public static final int JC_LEFT = 1;	
	public static final int JC_CENTER = 2;
	public static final int JC_RIGHT = 3;
	public static final int JC_DECIMAL = 4;
	public static final int JC_BAR = 5;
	public static final int JC_NUM = 6;
	public static final int JC_MAX = 6;

	public static final int NOT_SET = 0;
	public static final int NONE = 1;
	public static final int DOT = 2;
	public static final int HYPHEN = 3;
	public static final int UNDERSCORE = 4;
	public static final int HEAVY = 5;
	public static final int MIDDLEDOT = 6;
	public static final int LEADER_MAX = 6;

	protected int _alignment;

	protected int _position;

	protected int _leader;

	public TabElement(final int alignment, final int position, final int leader) {
		_alignment = alignment;
		_position = position;
		_leader = leader;
	}

	/**
	 * A new element with the same three ints; nothing else is shared.
	 */
	@Override
	public Object clone() {
		return new TabElement(_alignment, _position, _leader);
	}

	public int getAlignment() {
		return _alignment;
	}

	public int getLeader() {
		return _leader;
	}

	public int getPosition() {
		return _position;
	}

	@Override
	public String toString() {
		return "(" + _alignment + ", " + _position + ", " + _leader + ")";
	}
}
