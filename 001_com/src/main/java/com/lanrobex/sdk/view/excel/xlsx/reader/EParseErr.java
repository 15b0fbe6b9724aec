package com.lanrobex.sdk.view.excel.xlsx.reader;

/** How parsing an xlsx part ended: without error, at a tag it could not take, or on XML that did not parse. */
public enum EParseErr {
	/**
	 * Only ErrNone means the part was read to its end.
	 */
	ErrNone, EBadTag, EBadXml
}
