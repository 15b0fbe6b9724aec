package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * Lowercase as the OMML values, so valueOf on attribute text is case-sensitive.
 */
public enum HorizontalAlignment {
	center, left, right
}
