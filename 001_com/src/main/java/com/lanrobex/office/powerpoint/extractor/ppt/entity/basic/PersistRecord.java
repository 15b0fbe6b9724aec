package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

/**
 * A record that is a persist object of the document: it knows its persist id.
 */
public interface PersistRecord {

	int getPersistId();

	/**
	 * Sets the persist id by which the document refers to this record.
	 */
	void setPersistId(int id);
}
