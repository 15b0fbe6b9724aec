package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * Spelled as the OMML delimiter shape values, so valueOf matches the attribute text.
 */
public enum ShapeDelimiters {
	centered, match
}
