package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.Theme;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.Map;

/**
 * A word document: its texts (main, headers, footers, notes, comments, text boxes), styles,
 * lists, fonts, images, shapes and themes, and the undo log of its edits.
 */
public interface IWordDocument {

	/** Edits text in steps (typing); asked to stop when another edit begins. */
	interface IIncrementalEditor {
		void stopIncrementalEditing();
	}

	void documentSaved();

	boolean canUndo();

	void undo();

	boolean canRedo();

	void redo();

	void addToUndoCommand(UndoCommand command);

	/**
	 * Pairs with endUndoCommand, which returns the CombinedUndoCommand built from what
	 * addToUndoCommand added in between.
	 */
	void beginUndoCommand();

	void beginUndoCommandIncrement();

	/**
	 * The requester is the IIncrementalEditor that is asked to stop when another edit begins.
	 */
	void beginUndoCommand(IIncrementalEditor ieRequester);

	CombinedUndoCommand endUndoCommand();

	/**
	 * Closes a step opened by beginUndoCommandIncrement.
	 */
	void endUndoCommandIncrement();

	void stopIncrementalEditing();

	/**
	 * The int selects how the document is closed, and closing can fail with IOException.
	 */
	void close(int closeType) throws IOException;

	boolean isEditable();

	boolean isLoadedOk();

	boolean isModified();

	String getPasswordToOpen();

	/**
	 * Unlike the loader's setPasswordToOpen, this can fail with IOException.
	 */
	void setPasswordToOpen(String password) throws IOException;

	ElementProperties getDocumentProperties();

	void setDocumentProperties(ElementProperties properties);

	IEditableTextDocument getMainText();

	IIndexedEditableTextDocument getHeadersText();

	IIndexedEditableTextDocument getFootersText();

	IIndexedEditableTextDocument getFootnotesText();

	IIndexedEditableTextDocument getEndnotesText();

	IIndexedEditableTextDocument getCommentsText();

	IIndexedEditableTextDocument getTextBoxesText();

	Styles getStyles();

	int createList(ElementProperties properties);

	int getListCount();

	ElementProperties getListProperties(int index);

	int getImagesCount();

	int getNumImages();

	ImageSource getImage(int id);

	void releaseImage(int id);

	void replaceImageSource(int index, ImageSource image);

	int insertImage(ImageSource img);

	int getShapesCount();

	Shape getShape(int id);

	int insertShape(Shape shape);

	Map<String, Short> getShapeTypes();

	int getThemesCount();

	Theme getTheme(int id);

	int addTheme(Theme theme);

	int addFont(ElementProperties font);

	ElementProperties getFont(int id);

	String[] getAllFonts();

	int getFontId(String name);

	String getFontName(int id);

	int getNumFonts();
}
