package com.lanrobex.office.wio.docmodel.properties;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date and time, such as a comment's (docx w:date).
 */
public class DateProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final GregorianCalendar date;

	public DateProperty(GregorianCalendar date) {
		this.date = date;
	}

	public Calendar getDate() {
		return date;
	}

	@Override
	public boolean equals(Property prop) {
		// Uses Calendar.equals, which compares calendar settings such as the time zone as well as
		// the instant.
		return prop instanceof DateProperty && date.equals(((DateProperty) prop).date);
	}

	@Override
	public DateProperty clone() throws CloneNotSupportedException {
		// The calendar is copied, so changing the clone's date leaves this one unchanged.
		return new DateProperty((GregorianCalendar) date.clone());
	}
}
