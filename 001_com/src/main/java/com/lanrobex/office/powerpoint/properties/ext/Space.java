/*
 * Holds paragraph spacing as a percentage and a point value and compares them field by field. Both
 * are derived from one int by integer division. For example, 150000 gives spacingPercent 150 and
 * spacingPoints 1500.
 */
package com.lanrobex.office.powerpoint.properties.ext;

import com.lanrobex.office.powerpoint.properties.Property;

/**
 * 间距属性
 */
public class Space implements Property {

	/**
	 * 默认的间距, 0
	 */
	public static final Space DEFAULT = new Space(0);

	/**
	 * 百分比间距(SpacingMultiple)
	 */
	public int spacingPercent;

	/**
	 * 绝对间距(PointSpacing).
	 */
	public int spacingPoints;

	@Override
	public boolean equals(final Property another) {
		if (another instanceof Space) {
			return spacingPercent == ((Space) another).spacingPercent && spacingPoints == ((Space) another).spacingPoints;
		}
		else {
			return false;
		}
	}

	/**
	 * Overwrites both fields the same way the int constructor sets them.
	 */
	public void create(int value) {
		spacingPercent = value/1000;
		spacingPoints = value/100;
	}

	public Space(){

	}

	public Space(int value) {
		spacingPercent = value/1000;
		spacingPoints = value/100;
	}
}
