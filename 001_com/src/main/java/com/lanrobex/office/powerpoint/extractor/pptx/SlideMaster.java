/*
 * Groups the parsed pieces of one slide master so they travel together as PPTX raw data of type
 * SLIDE_MASTER. getData returns this same object. Every field stays null until its setter is
 * called.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.powerpoint.RawData;

import java.util.HashMap;
import java.util.Map;

public class SlideMaster implements RawData<SlideMaster> {

	private SlideMasterHandler slideMaster;
	private RelationshipsHandler slideMasterRel;
	private Map<String, SlideLayout> slideLayoutMap;
	private Theme theme;

	public Map<String, SlideLayout> getSlideLayoutMap() {
		return slideLayoutMap;
	}

	/**
	 * Accepts a HashMap but stores and returns it through the Map type. The reference is kept as
	 * given, not copied.
	 */
	public void setSlideLayoutMap(HashMap<String, SlideLayout> slideLayoutMap) {
		this.slideLayoutMap = slideLayoutMap;
	}

	public Theme getTheme() {
		return theme;
	}

	public void setTheme(Theme theme) {
		this.theme = theme;
	}

	@Override
	public DocumentFormat getDocumentFormat() {
		return DocumentFormat.PPTX;
	}

	@Override
	public RawType getRawDataType() {
		return RawType.SLIDE_MASTER;
	}

	@Override
	public SlideMaster getData() {
		return this;
	}

	public void setSlideMaster(SlideMasterHandler slideMaster) {
		this.slideMaster = slideMaster;
	}

	public void setRelationships(RelationshipsHandler slideMasterRel) {
		this.slideMasterRel = slideMasterRel;
	}

	/**
	 * Returns the SlideMasterHandler stored by setSlideMaster.
	 */
	public SlideMasterHandler getPresentation() {
		return slideMaster;
	}

	public RelationshipsHandler getRelationships() {
		return slideMasterRel;
	}
	
}
