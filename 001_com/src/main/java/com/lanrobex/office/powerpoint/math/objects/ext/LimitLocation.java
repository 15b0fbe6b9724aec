package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * Spelled as the OMML limit location values, so valueOf matches the attribute text.
 */
public enum LimitLocation {
	subSup, undOvr
}
