package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

import java.io.Serializable;

/**
 * Restores the saved view state of the document view on redo.
 */
public class RedoViewStateCommand extends UndoCommand {
	private static final long serialVersionUID = 1L;
	public TextDocument _textDocument;
	public Serializable _viewState;

	public RedoViewStateCommand() {
	}

	@Override
	public void clear() {
		// Drops the references so the document and the saved state are no longer held by the undo
		// log.
		_textDocument = null;
		_viewState = null;
	}

	@Override
	public void redo() {
		if (_textDocument.view != null) {
			_textDocument.view.restoreState(_viewState);
		}
	}

	/**
	 * Undo does nothing, because this saved view state applies only on redo.
	 */
	@Override
	public void undo() {
	}
}
