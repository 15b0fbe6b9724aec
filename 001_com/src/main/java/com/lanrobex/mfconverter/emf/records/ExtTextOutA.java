package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.emf.objects.TextA;
import com.lanrobex.mfconverter.emf.records.base.BaseExtText;

/**
 * EMR_EXTTEXTOUTA: a string of one byte per character drawn at a point.
 */
public class ExtTextOutA extends BaseExtText {

	public ExtTextOutA() {
		// 83 is the EMF record type number of EMR_EXTTEXTOUTA.
		super(83);
		setText(new TextA());
	}
}
