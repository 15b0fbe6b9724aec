/*
 * Records that a table begins at one position of a text document. On redo, a new table holder is
 * placed at that position, one level deeper than the table level there, or an existing holder at
 * exactly that position gets its begin level raised by one. On undo, the begin level goes down by
 * one. The holder is removed once it begins no level and carries no cell, row or table properties.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TablePropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

/**
 * This class represents a command to undo starting a table at a position
 */
public  class StartTableUndoCommand extends UndoCommand {
	private static final long serialVersionUID = -5778202295360352858L;
	TextDocument _textDoc;
	int _position;
	
	public StartTableUndoCommand(TextDocument textDocument, int position) {
		_textDoc = textDocument;
		_position = position;
	}

	@Override
	public void clear() {
		_textDoc = null;
	}

	@Override
	public void redo() {
		IElementsTree<TablePropertiesHolder> tablesTree = _textDoc.getTablesTree();
		// The exact position equals _position only when a holder sits right at it; otherwise a new
		// one is made, for example with begin level 2 when the position is already at table level
		// 1.
		if (_position != tablesTree.getExactPositionOfElement(_position)) {
			TablePropertiesHolder holder = new TablePropertiesHolder();
			holder._beginElementLevel = _textDoc.getTableLevel(_position) + 1;
			tablesTree.setElementAtPosition(holder, _position);
		}
		else {
			TablePropertiesHolder holder = tablesTree.getElementAtPosition(_position);
			holder._beginElementLevel++;
		}
	}

	@Override
	public void undo() {
		IElementsTree<TablePropertiesHolder> tablesTree = _textDoc.getTablesTree();
		if (_position == tablesTree.getExactPositionOfElement(_position)) {
			TablePropertiesHolder holder = tablesTree.getElementAtPosition(_position);
			holder._beginElementLevel--;
			// A holder that still carries cell, row or table properties is kept even when its
			// begin level falls to 0, since it still describes table content.
			if (holder._beginElementLevel<=0 && holder._cellProperties==null && holder._rowProperties==null && holder._tableProperties==null)
				tablesTree.removeElements(_position, _position + 1);
		}
	
	}
}
