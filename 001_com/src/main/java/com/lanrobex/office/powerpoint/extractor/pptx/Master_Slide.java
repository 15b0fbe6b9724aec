/*
 * Holds the parsed slide-master handler together with its relationships handler, and reports
 * itself as PPTX data of type SLIDE_MASTER. getData returns the object itself and getPresentation
 * returns the slide-master handler. Both fields stay null until their setters run.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.powerpoint.RawData;

public class Master_Slide implements RawData<Master_Slide> {
	private SlideMasterHandler slideMaster;
	private RelationshipsHandler slideMasterRel;

	@Override
	public DocumentFormat getDocumentFormat() {
		return DocumentFormat.PPTX;
	}

	@Override
	public RawType getRawDataType() {
		return RawType.SLIDE_MASTER;
	}

	@Override
	public Master_Slide getData() {
		return this;
	}

	public void setSlideMaster(SlideMasterHandler slideMaster) {
		this.slideMaster = slideMaster;
	}

	public void setRelationships(RelationshipsHandler slideMasterRel) {
		this.slideMasterRel = slideMasterRel;
	}

	public SlideMasterHandler getPresentation() {
		return slideMaster;
	}

	public RelationshipsHandler getRelationships() {
		return slideMasterRel;
	}
}
