package com.lanrobex.office.compound.access;

/** The kind of Office document a compound file holds; it decides the file extensions accepted. */
public enum OfficeType {
	WORD, EXCEL, POWERPOINT
}
