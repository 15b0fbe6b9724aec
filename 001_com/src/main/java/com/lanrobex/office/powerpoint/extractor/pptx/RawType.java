package com.lanrobex.office.powerpoint.extractor.pptx;

/**
 * The kind of a group of parts read together ({@link com.lanrobex.office.powerpoint.RawData}).
 */
public enum RawType {
	PRESENTATION, SLIDE_MASTER, SLIDE_NOTE, NOTE_MASTER
}
