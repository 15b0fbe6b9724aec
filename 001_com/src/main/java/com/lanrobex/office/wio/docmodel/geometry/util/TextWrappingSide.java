package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The sides of a floating shape that text wraps around.
 */
public enum TextWrappingSide {
	Both, Left, Right, Largest, BothSides, Nil
}
