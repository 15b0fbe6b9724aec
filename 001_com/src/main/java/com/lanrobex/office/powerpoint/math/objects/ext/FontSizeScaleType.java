package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * A role by which the font size of part of an equation is scaled.
 */
public enum FontSizeScaleType {
	Bigger, Sup, Sub, Lim, Rad, Arg, Normal, SBigger
}
