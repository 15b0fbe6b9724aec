/*
 * Holds a notes-master handler together with its relationships handler, and reports itself as PPTX
 * data of type NOTE_MASTER. getData returns the object itself and getPresentation returns the
 * notes-master handler. Both fields are null until their setters are called.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.powerpoint.RawData;

public class Note_Master implements RawData<Note_Master> {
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
	public Note_Master getData() {
		return this;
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
