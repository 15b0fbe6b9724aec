package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;

/**
 * A numbering style: its paragraph properties name the list that it stands for.
 */
public class NumberingStyle extends ParagraphStyle {

	private static final long serialVersionUID = 1L;

	@Override
	public int getType() {
		// 3 is the numbering type in Style.getType's numbering.
		return 3;
	}

	/** The list of this style's paragraph properties, -1 if it names none. */
	public int getBaseListId() {
		// Returns -1 when the style has no paragraph properties or they set no list id.
		return getParagraphProps() == null ? -1
				: getParagraphProps().getIntProperty(ParagraphProperties.ListId, -1);
	}
}
