package com.lanrobex.office.wio.docmodel.geometry;

/**
 * A property whose value can follow the surrounding text's (a fill or width set to "auto").
 */
public interface FollowTextProperty {
	/**
	 * When true, the value follows the surrounding text rather than the one stored.
	 */
	boolean isFollowText();
}
