package com.lanrobex.office.OOXML.DrawML;

/** Element names of DrawingML that the handlers compare with. */
public final class DrawMLStrings {

	private DrawMLStrings() {
	}

	/**
	 * The local name without a prefix; compare it with StripTagName's result.
	 */
	public static final String TEXT_BODY_PROPS_NORMAL_AUTOFIT = "normAutofit";
}
