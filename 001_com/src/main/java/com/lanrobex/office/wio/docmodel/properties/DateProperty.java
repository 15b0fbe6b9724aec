package com.lanrobex.office.wio.docmodel.properties;

/**
 * A date and time as its text (W3C date time, as docx writes it).
 */
public class DateProperty extends StringProperty {

	private static final long serialVersionUID = 1L;

	public DateProperty(String date) {
		super(date);
	}
}
