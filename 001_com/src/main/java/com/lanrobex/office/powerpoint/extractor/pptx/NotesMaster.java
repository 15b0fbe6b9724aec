/*
 * Holds a notes-master handler, its relationships handler and a Theme, and reports itself as PPTX
 * data of type NOTE_MASTER, the same type Note_Master reports. getData returns the object itself
 * and getPresentation returns the notes-master handler. Every field is null until its setter runs.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.powerpoint.RawData;

public class NotesMaster implements RawData<NotesMaster> {
	private Theme theme;
	private NotesMasterHandler notesMaster;
	private RelationshipsHandler notesMasterRel;

	@Override
	public DocumentFormat getDocumentFormat() {
		return DocumentFormat.PPTX;
	}

	@Override
	public RawType getRawDataType() {
		return RawType.NOTE_MASTER;
	}

	@Override
	public NotesMaster getData() {
		return this;
	}

	public Theme getTheme() {
		return theme;
	}

	public void setTheme(Theme theme) {
		this.theme = theme;
	}

	public void setNoteMaster(NotesMasterHandler notesMaster) {
		this.notesMaster = notesMaster;
	}

	public void setRelationships(RelationshipsHandler notesMasterRel) {
		this.notesMasterRel = notesMasterRel;
	}

	public NotesMasterHandler getPresentation() {
		return notesMaster;
	}

	public RelationshipsHandler getRelationships() {
		return notesMasterRel;
	}
}
