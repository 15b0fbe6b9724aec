package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.emf.objects.TextW;
import com.lanrobex.mfconverter.emf.records.base.BaseExtText;

/**
 * EMR_EXTTEXTOUTW: a string of UTF-16LE characters drawn at a point.
 */
public class ExtTextOutW extends BaseExtText {

	public ExtTextOutW() {
		// 84 is the EMF record type number of EMR_EXTTEXTOUTW.
		super(84);
		setText(new TextW());
	}
}
