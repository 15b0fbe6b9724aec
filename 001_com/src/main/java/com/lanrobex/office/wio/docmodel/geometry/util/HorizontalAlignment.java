package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * A floating shape's horizontal alignment; Absolute places it by offset.
 */
public enum HorizontalAlignment {
	Absolute, Left, Center, Right, Inside, Outside
}
