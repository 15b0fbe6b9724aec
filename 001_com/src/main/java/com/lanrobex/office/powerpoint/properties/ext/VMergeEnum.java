package com.lanrobex.office.powerpoint.properties.ext;

public enum VMergeEnum {
	/**
	 * A table cell's place in a vertical merge: the first cell, a cell merged into it, or neither.
	 */
	FIRSTMERGED, SUBMERGED, NONE
}
