package com.lanrobex.office.powerpoint.properties;

/**
 * A property whose value can follow the surrounding text's (a fill, line or width set to "follow text").
 */
public interface FollowTextProperty {
	/**
	 * When this is true, the value is taken from the text rather than from this property.
	 */
	boolean isFollowText();
}
