package com.lanrobex.office.OOXML.DrawML;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;

/** Gives the theme that scheme colours and fonts are resolved against. */
public interface IThemeGetter {
	/**
	 * The colour, line and fill consumers extend this interface to resolve scheme values.
	 */
	DrawMLTheme getTheme();
}
