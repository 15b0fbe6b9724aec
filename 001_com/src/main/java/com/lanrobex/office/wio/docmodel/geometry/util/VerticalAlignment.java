package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * A floating shape's vertical alignment; Absolute places it by offset.
 */
public enum VerticalAlignment {
	Absolute, Top, Center, Bottom, Inside, Outside
}
