package com.lanrobex.office.powerpoint.properties.ext;

public enum ViewMode {
	/**
	 * The view a document is shown in.
	 */
	SlideView, SlideMasterView, NotesView, HandoutView, NotesMasterView, OutlineView, SlideSorterView, SlideThumbnailView
}
