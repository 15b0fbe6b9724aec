package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.theme.LineProperties;

/** Receives the line properties read from an ln element. */
public interface ILineChoiceConsumer extends IThemeGetter {
	/**
	 * Extends IThemeGetter so scheme colours inside the line can be resolved.
	 */
	void consumeLine(LineProperties line);
}
