package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * Spelled as the OMML fraction type values, so valueOf matches the attribute text.
 */
public enum FractionType {
	bar, lin, noBar, skw
}
