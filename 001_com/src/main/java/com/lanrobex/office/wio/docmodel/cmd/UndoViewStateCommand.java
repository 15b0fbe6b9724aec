/*
 * Stores a view state that undo hands to the document's view, if one is set; redo does nothing.
 * The caller fills both public fields, and clear drops them.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

import java.io.Serializable;

/**
 * Restores the saved view state of the document view on undo.
 */
public class UndoViewStateCommand extends UndoCommand {
	private static final long serialVersionUID = 7196804472362405458L;
	public TextDocument _textDocument;
	public Serializable _viewState;

	public UndoViewStateCommand() {
	}

	@Override
	public void clear() {
		_textDocument = null;
		_viewState = null;
	}

	@Override
	public void redo() {
	}

	@Override
	public void undo() {
		if (_textDocument.view!= null) {
			_textDocument.view.restoreState(_viewState);
		}
	}
}
