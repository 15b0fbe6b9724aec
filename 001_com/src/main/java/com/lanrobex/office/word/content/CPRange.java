/*
 * Models a half-open character-position range [start, end) whose bounds come from subclasses.
 * Containment, intersection and clamping are all derived from start() and end().
 */
package com.lanrobex.office.word.content;

/**
 * 一个抽象类，表示文档中某段内容的范围及其边界
 */
public abstract class CPRange
{
	public abstract int start();

	public abstract int end();

	/**
	 * 检查其范围是否包含这段内容
	 */
	public final boolean containsAll(int start, int end)
	{
		// Both ends are inclusive here, so a range 5..10 contains all of 5..10 but not 5..11.
		return start() <= start && end <= end();
	}

	public final boolean contains(int cp)
	{
		// Half-open: for range 5..10, positions 5 to 9 are inside and 10 is not.
		return cp >= start() && cp < end();
	}

	public boolean isEmpty()
	{
		return start() == end();
	}

	/**
	 * 给范围的位置增加一个偏移
	 */
	public abstract void offset(final int dcp);

	/**
	 * 判断另一个范围是否与本范围相交
	 */
	public final boolean intersects(final CPRange sel)
	{
		return intersects(sel.start(), sel.end());
	}

	/**
	 * 判断给定的区域是否与本范围相交
	 */
	public final boolean intersects(final int start, final int end)
	{
		// Ranges that only touch, such as 0..5 and 5..8, do not intersect.
		return !(start >= end() || end <= start());
	}

	public final int clamp(final int cp)
	{
		// For range 5..10, cp 12 becomes 9 and cp 2 becomes 5; on an empty range 5..5 the result
		// is 4, one below start.
		return Math.min(end() - 1, Math.max(start(), cp));
	}

}
