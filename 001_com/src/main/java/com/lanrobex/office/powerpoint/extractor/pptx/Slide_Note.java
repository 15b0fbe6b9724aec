/*
 * Bundles the handlers for one slide, its notes slide and its slide layout, each paired with its
 * own relationships handler. It exposes them as PPTX raw data of type SLIDE_NOTE. getData returns
 * the same instance, and every field is null until its setter runs.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.powerpoint.RawData;

public class Slide_Note implements RawData<Slide_Note> {

	private SlideHandler silde;
	/**
	 * The slide's own relationships, reached through setRelationships and getRelationships rather
	 * than slide-named accessors.
	 */
	private RelationshipsHandler slideRel;
	private NotesSlideHandler noteSlide;
	/**
	 * Relationships of the notes slide, kept separate from the other two relationship handlers.
	 */
	private RelationshipsHandler noteSlideRel;
	private SlideLayoutHandler slideLayout;
	private RelationshipsHandler slideLayoutRel;

	@Override
	public DocumentFormat getDocumentFormat() {
		return DocumentFormat.PPTX;
	}

	@Override
	public RawType getRawDataType() {
		return RawType.SLIDE_NOTE;
	}

	@Override
	public Slide_Note getData() {
		return this;
	}

	public void setSlide(SlideHandler silde) {
		this.silde = silde;
	}

	public void setRelationships(RelationshipsHandler slideRel) {
		this.slideRel = slideRel;
	}

	public void setNotesSlide(NotesSlideHandler noteSlide) {
		this.noteSlide = noteSlide;
	}

	public void setNotesSlideRel(RelationshipsHandler noteSlideRel) {
		this.noteSlideRel = noteSlideRel;
	}

	public void setSlideLayout(SlideLayoutHandler slideLayout) {
		this.slideLayout = slideLayout;
	}

	public void setSlideLayoutRel(RelationshipsHandler slideLayoutRel) {
		this.slideLayoutRel = slideLayoutRel;
	}

	public SlideHandler getSlide() {
		return silde;
	}

	public RelationshipsHandler getRelationships() {
		return slideRel;
	}

	public NotesSlideHandler getNotesSlide() {
		return noteSlide;
	}

	public RelationshipsHandler getNotesSlideRel() {
		return noteSlideRel;
	}

	public SlideLayoutHandler getSlideLayout() {
		return slideLayout;
	}

	public RelationshipsHandler getSlideLayoutRel() {
		return slideLayoutRel;
	}
}
