package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * Spelled as the OMML justification values, centerGroup included, so valueOf matches them.
 */
public enum Justification {
	center, centerGroup, left, right
}
