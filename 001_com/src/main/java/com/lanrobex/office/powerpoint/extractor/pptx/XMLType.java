package com.lanrobex.office.powerpoint.extractor.pptx;

/**
 * The kind of an XML part of a .pptx package.
 */
public enum XMLType {
	ContentTypes, Relationships, CoreProperties, ApplicationProperties, Presentation, PresentationProperties,
	/**
	 * handoutMaster keeps its lower-case first letter; use it as spelled.
	 */
	ViewProperties, TableStyles, Theme, SlideMaster, SlideLayout, NotesMaster, handoutMaster, Slide, NotesSlide,
	Comments, CommentAuthors, Charts, CustomXML
}
