package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The kind of a group of shapes (a canvas, a diagram kind, an inline image).
 */
public enum ShapeGroupingType {
	Nil, Canvas, InlineImage, Radial, Cycle, Stacked, Venn, Bullseye
}
