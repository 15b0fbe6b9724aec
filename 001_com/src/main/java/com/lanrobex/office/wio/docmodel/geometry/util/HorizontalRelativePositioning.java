package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * What a floating shape's horizontal position is measured from.
 */
public enum HorizontalRelativePositioning {
	/**
	 * These constants carry no format codes of their own, only their names and ordinals.
	 */
	Character, Column, InsideMargin, LeftMargin, Margin, OutsideMargin, Page, RightMargin
}
