package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * What a floating shape's vertical position is measured from.
 */
public enum VerticalRelativePositioning {
	/**
	 * Alphabetical order; these constants carry no format codes of their own.
	 */
	BottomMargin, InsideMargin, Line, Margin, OutsideMargin, Page, Paragraph, TopMargin
}
