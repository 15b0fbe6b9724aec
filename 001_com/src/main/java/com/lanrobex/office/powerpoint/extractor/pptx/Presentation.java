/*
 * Collects the parsed parts of a presentation and presents them as PPTX raw data of type
 * PRESENTATION. These are the main presentation handler, its relationships, theme, table styles
 * and comment authors. Each field is filled through its setter and stays null until then. getData
 * returns this object itself rather than a copy.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.powerpoint.RawData;

public class Presentation  implements RawData<Presentation>{
	private PresentationHandler presentation;
	/**
	 * Relationships handler for the presentation part, kept separate from the parsed presentation
	 * itself.
	 */
	private RelationshipsHandler presentationRel;
	private Theme theme;
	private TableStyleHandler tableStyle;
	private CommentAuthorsHandler commentAuthors;
	

	public CommentAuthorsHandler getCommentAuthors() {
		return commentAuthors;
	}

	public void setCommentAuthors(CommentAuthorsHandler commentAuthors) {
		this.commentAuthors = commentAuthors;
	}
	@Override
	public DocumentFormat getDocumentFormat() {
		return DocumentFormat.PPTX;
	}

	public TableStyleHandler getTableStyle() {
		return tableStyle;
	}

	public void setTableStyle(TableStyleHandler tableStyle) {
		this.tableStyle = tableStyle;
	}

	public Theme getTheme() {
		return theme;
	}

	public void setTheme(Theme theme) {
		this.theme = theme;
	}

	@Override
	public RawType getRawDataType() {
		return RawType.PRESENTATION;
	}

	@Override
	public Presentation getData() {
		return this;
	}

	public void setPresentation(PresentationHandler presentation) {
		this.presentation = presentation;
	}
	
	public PresentationHandler getPresentation() {
		return presentation;
	}

	public RelationshipsHandler getPresentationRel() {
		return presentationRel;
	}

	public void setPresentationRel(RelationshipsHandler presentationRel) {
		this.presentationRel = presentationRel;
	}
}
