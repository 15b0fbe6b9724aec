package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;

/** Receives the fill read from one of the fill elements (noFill, solidFill, gradFill...). */
public interface IFillChoiceConsumer extends IThemeGetter {
	/**
	 * Extends IThemeGetter so scheme colours inside the fill can be resolved.
	 */
	void consumeFill(FillProperties fill);
}
