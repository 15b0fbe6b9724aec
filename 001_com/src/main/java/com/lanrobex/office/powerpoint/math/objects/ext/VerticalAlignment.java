package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * Lowercase as the OMML values; bot is spelled short, not bottom.
 */
public enum VerticalAlignment {
	center, bot, top
}
