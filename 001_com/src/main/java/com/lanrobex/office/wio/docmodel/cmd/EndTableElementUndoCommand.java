/*
 * Attaches one kind of table element properties to the tables-tree holder at a position, and
 * detaches it again on undo. _type selects the kind: cell, row or table. Redo reuses the holder
 * that sits exactly at the position, or creates one carrying the table level the document reports
 * there. Undo clears the same slot. It removes the holder once that holder starts no table and
 * carries no cell, row or table properties.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TablePropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

public class EndTableElementUndoCommand extends UndoCommand {

	private static final long serialVersionUID = 6474538371543539272L;
	private TextDocument _textDoc;
	private int _position;
	private ElementProperties _properties;
	private ElementPropertiesType _type;
	
	public EndTableElementUndoCommand(TextDocument textDoc, int position, ElementProperties properties, ElementPropertiesType type) {
		_textDoc = textDoc;
		_position = position;
		_properties = properties;
		_type = type;
	}
	
	@Override
	public void clear() {
		_textDoc = null;
		_properties = null;
	}

	@Override
	public void redo() {
		IElementsTree<TablePropertiesHolder> tree = _textDoc.getTablesTree();
		int level = _textDoc.getTableLevel(_position);
		TablePropertiesHolder tableHolder;
		// A holder exists here only when the tree reports exactly this position; otherwise the new
		// holder takes its level from getTableLevel.
		if (_position != tree.getExactPositionOfElement(_position)) {
			tableHolder = new TablePropertiesHolder();
			tableHolder._tableLevel = level; 
		} else {
			tableHolder = tree.getElementAtPosition(_position);
		}

		if (_type == ElementPropertiesType.cellProperties) {
			tableHolder._cellProperties = _properties;
		} else if (_type == ElementPropertiesType.tableRowProperties) {
			tableHolder._rowProperties = _properties;
		} else if (_type == ElementPropertiesType.tableProperties) {
			tableHolder._tableProperties =  _properties;
		}
		// Written back in both cases so that a newly created holder is actually inserted into the
		// tree.
		tree.setElementAtPosition(tableHolder, _position);
	}

	@Override
	public void undo() {
		IElementsTree<TablePropertiesHolder> tree = _textDoc.getTablesTree();
		// If no holder sits exactly at the position, undo leaves the tree unchanged.
		if (_position == tree.getExactPositionOfElement(_position)) {
			TablePropertiesHolder tableHolder = tree.getElementAtPosition(_position);
			if (_type == ElementPropertiesType.cellProperties) {
				tableHolder._cellProperties = null;
			} else if (_type == ElementPropertiesType.tableRowProperties) {
				tableHolder._rowProperties = null;
			} else if (_type == ElementPropertiesType.tableProperties) {
				tableHolder._tableProperties =  null;
			}
			// A holder that still opens a table or still holds other properties is kept; otherwise
			// the single slot from _position to _position + 1 is removed.
			if (tableHolder._beginElementLevel <= 0 && tableHolder._cellProperties == null
					&& tableHolder._rowProperties == null && tableHolder._tableProperties == null) {
				tree.removeElements(_position, _position + 1);
			}
		}
	}

}
