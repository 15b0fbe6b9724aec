/*
 * Pastes a clipboard document into a text document as one undoable step. apply inserts the
 * clipboard text through the inherited text insertion. It then places the clipboard's span,
 * paragraph, section and table elements into the target trees, shifted by the paste position, and
 * adds its fields. Each placed holder is recorded in a list beside a parallel list of its target
 * positions. redo replays the text through super.redo and then puts the recorded holders back.
 * clear trims styles, fonts and list definitions back to their pre-paste counts, but only once the
 * paste has been undone.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.RangeElementHolder;
import com.lanrobex.office.wio.docmodel.impl.TablePropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTreeIterator;
import com.lanrobex.util.CombinedCharSequence;

import java.util.ArrayList;

/**
 * This class represents undoCommand for pasting document fragment
 */
public class PasteDocumentUndoCommand extends InsertTextUndoCommand {
	private static final long serialVersionUID = 2964340068964777801L;

	/**
	 * Each holder list pairs index by index with the position list of the same tree below; redo
	 * relies on that pairing.
	 */
	ArrayList<PropertiesHolder> _spanTreeProperties = new ArrayList<PropertiesHolder>();
	ArrayList<PropertiesHolder> _paragraphTreeProperties = new ArrayList<PropertiesHolder>();
	ArrayList<PropertiesHolder> _sectionTreeProperties = new ArrayList<PropertiesHolder>();
	ArrayList<TablePropertiesHolder> _tableTreeProperties = new ArrayList<TablePropertiesHolder>();
	ArrayList<RangeElementHolder<FieldProperties>> _fieldEmptyProperties = new ArrayList<RangeElementHolder<FieldProperties>>();
	ArrayList<RangeElementHolder<FieldProperties>> _fieldProperties = new ArrayList<RangeElementHolder<FieldProperties>>();

	IntArrayList _spanTreePropsPositions = new IntArrayList();
	IntArrayList _paragraphTreePropsPositions = new IntArrayList();
	IntArrayList _sectionTreePropsPositions = new IntArrayList();
	IntArrayList _tableTreePropsPositions = new IntArrayList();
	IntArrayList _bookmarkEmptyPropsPositions = new IntArrayList();
	IntArrayList _bookmarkPropsPositions = new IntArrayList();
	IntArrayList _fieldEmptyPropsPositions = new IntArrayList();
	IntArrayList _fieldPropsPositions = new IntArrayList();
	/**
	 * Set by undo and reset by redo; clear checks it to decide whether the entries added to the
	 * document by the paste can be dropped.
	 */
	boolean _thisCommandIsUndone = false;
	/**
	 * Built at the start of apply and set to null at its end, so it is available only while apply
	 * runs; being transient, it is not serialized.
	 */
	transient DocumentMapper _docMapper;
	/**
	 * Collection sizes of the target document taken at the start of apply; clear cuts the styles,
	 * fonts and list definitions back to these sizes.
	 */
	int _numLists, _numStyles, _numFonts, _numImages;
	/**
	 * The table range sent in a style-change notice, or -1 when pasteTableProperties sent none;
	 * redo sends it again only when _notifyLength is above 0.
	 */
	int _notifyStart = -1;
	int _notifyLength = -1;
	private void notifyParagraphPaste() {
		// Sends a one-character style change at the inherited insertion position after apply and
		// after redo.
		_textDocument.notifyStyleChanged(_position, 1);
	}

	private void pasteProperties(IElementsTree clipTree, IElementsTree toTree, int position, int docVersion,
			ArrayList<PropertiesHolder> undoList, IntArrayList undoListPositions) {
		// Iterates the clipboard tree from offset 0, so every element offset is relative to the
		// start of the pasted text.
		IElementsTreeIterator it = clipTree.getIterator(0);
		while (it.hasNext()) {
			int nextElementPos = it.getNextElementPosition();
			// A new holder is made for the target document version, and the mapper built from the
			// clipboard and target documents initialises it before placement; for example, with
			// position 10 and a clipboard element at offset 3, the holder goes to 13 and 13 is
			// recorded.
			PropertiesHolder props = new PropertiesHolder((ElementProperties) it.next(), docVersion);
			_docMapper.initProperties(props, docVersion);
			toTree.setElementAtPosition(props, position + nextElementPos);
			undoList.add(props);
			undoListPositions.add(position + nextElementPos);
			
		}
	}

	private void pasteTableProperties(IElementsTree clipTree, IElementsTree toTree, int position,
			ArrayList<TablePropertiesHolder> undoList, IntArrayList undoListPositions) {
		int nextElementPos = -1;
		// Nesting starts at the table level the target already has at the paste position, so
		// pasted tables nest inside any table already there.
		int tableLevel = _textDocument.getTableLevel(position);
		boolean firstHolder = true;
		IElementsTreeIterator it = clipTree.getIterator(0);
		while (it.hasNext()) {
			nextElementPos = it.getNextElementPosition();
			TablePropertiesHolder props = (TablePropertiesHolder) it.next();
			// The first holder is reset to mark only one level deeper than the target, and its
			// cell, row and table properties are cleared. Unlike pasteProperties, no new holder is
			// made here: the holder returned by the iterator is adjusted and placed.
			if (firstHolder) {
				props._beginElementLevel = tableLevel + 1;
				props._cellProperties = null;
				props._rowProperties = null;
				props._tableProperties = null;
			}
			firstHolder = false;
			// The level rises on a holder that begins a table and falls after one that ends it.
			// For example, from level 0, a begin holder gets begin level 1 and table level 1, and
			// a later end holder records 1 and then drops the count back to 0.
			if (props.isElementBegin(ElementPropertiesType.tableProperties)) {
				tableLevel++;
				props._beginElementLevel = tableLevel;
			}
			props._tableLevel = tableLevel;
			if (props.isElementEnd(ElementPropertiesType.tableProperties)) {
				tableLevel--;
			}

			toTree.setElementAtPosition(props, position + nextElementPos);
			undoList.add(props);
			undoListPositions.add(position + nextElementPos);
		}
		// Stays -1 for an empty clipboard tree; when the last holder sits at offset 0, no notice
		// is sent either. For example, with position 20 and the last holder at offset 7, the
		// notice covers 8 characters starting at 20.
		if (nextElementPos>0) {
			_notifyStart = position;
			_notifyLength = nextElementPos + 1;
			_textDocument.notifyStyleChanged(_notifyStart, _notifyLength);
		}
	}

	private void redoPasteProperties(IElementsTree toTree, ArrayList<PropertiesHolder> undoList,
			IntArrayList undoListPositions) {
		for (int i = 0; i < undoList.size(); i++) {
			// Puts the same holder objects back at the recorded positions; it needs the text
			// already restored by super.redo, so the positions are valid again.
			toTree.setElementAtPosition(undoList.get(i), undoListPositions.get(i));
		}
	}

	private void redoPasteTableProperties(IElementsTree toTree, ArrayList<TablePropertiesHolder> undoList,
			IntArrayList undoListPositions) {
		for (int i = 0; i < undoList.size(); i++) {
			toTree.setElementAtPosition(undoList.get(i), undoListPositions.get(i));
		}
	}

	/**
	 * Returns the number of characters inserted, counting the extra newline added before a pasted
	 * table.
	 */
	public int apply(WordDocument clipDoc, TextDocument textDoc, int pos) {
		WordDocument wordDoc = textDoc.getWordDocument();
		_docMapper = new DocumentMapper(clipDoc, wordDoc);
		_numStyles = wordDoc.getStyles().getStylesCount();
		_numFonts = wordDoc.getFontsCount();
		_numLists = wordDoc.getListDefinitions().size();
		_numImages = wordDoc.getImagesCount();
		TextDocument clipText = (TextDocument) clipDoc.getMainText();

		int docVersion = textDoc.getCurrentDocumentVersion();

		int clipTextLen = clipText.getTextLength();
		CharSequence text = clipText.getText(0, clipTextLen);
		int textLen = text.length();
		
		//when finally we get to the table we must insert paragraph before
		if (clipText.getTableLevel(0)>0) {
			//CxxxxP\n\n<table>
			//we get paragraph properties from the insertion position
			ElementProperties parProps = textDoc.getPropertiesAt(pos, ElementPropertiesType.paragraphProperties).clone();
			apply(pos, new CombinedCharSequence("\n", text), false, textDoc);
			PropertiesHolder holder = new PropertiesHolder(parProps, docVersion);
			textDoc.paragraphs.setElementAtPosition(holder, pos);
			_paragraphTreeProperties.add(holder);
			_paragraphTreePropsPositions.add(pos);
			pos++;
			textLen++;
		}
		else {
			apply(pos, text, false, textDoc);
		}

		// When the span ending just before pos is longer than one character, a holder with the
		// span properties read at pos is placed at pos - 1. It is recorded first in the span
		// lists, and undo checks that first position to remove it again.
		if (pos>0 && textDoc.howLongIsElementAt(pos - 1, ElementPropertiesType.spanProperties) > 1) {
			ElementProperties spanProps = textDoc.getPropertiesAt(pos, ElementPropertiesType.spanProperties);
			PropertiesHolder holder = new PropertiesHolder(spanProps, docVersion);
			textDoc.spans.setElementAtPosition(holder, pos - 1);
			_spanTreeProperties.add(holder);
			_spanTreePropsPositions.add(pos - 1);
		}

		// Spans go first, so a holder placed at pos - 1 above stays at index 0 of the span lists.
		pasteProperties(clipText.spans, textDoc.spans, pos, docVersion, _spanTreeProperties, _spanTreePropsPositions);
		pasteProperties(clipText.paragraphs, textDoc.paragraphs, pos, docVersion, _paragraphTreeProperties,
				_paragraphTreePropsPositions);
		pasteProperties(clipText.sections, textDoc.sections, pos, docVersion, _sectionTreeProperties,
				_sectionTreePropsPositions);
		pasteTableProperties(clipText.tables, textDoc.tables, pos, _tableTreeProperties, _tableTreePropsPositions);

		// The field lists passed here are the ones redo later hands back to fields.addFrom.
		textDoc.fields.addFrom(clipText.fields, 0, clipTextLen, pos, _fieldEmptyProperties, _fieldEmptyPropsPositions,
				_fieldProperties, _fieldPropsPositions);

		_docMapper = null;
		notifyParagraphPaste();
		return textLen;
	}

	@Override
	public void clear() {
		if (_thisCommandIsUndone) {
			// Only clear the parent document elements if it this command has
			// been undone and so these elements are useless
	    	WordDocument wordDoc = _textDocument.getWordDocument();
	    	// While the paste is in effect, pasted content may use entries added past the saved
	    	// counts, so they are kept until the paste is undone. List definitions are removed
	    	// from the end: with 3 saved and 5 present, indexes 4 and then 3 go.
	    	wordDoc.getStyles().setSize(_numStyles);
	    	wordDoc.setFontsSize(_numFonts);
			for (int i = wordDoc.getListDefinitions().size(); i > _numLists; i--) {
				wordDoc.getListDefinitions().remove(i - 1);
			}
		}

		// Now call the parent implementation
		super.clear();

		_spanTreeProperties = null;
		_paragraphTreeProperties = null;
		_sectionTreeProperties = null;
		_tableTreeProperties = null;
		_spanTreePropsPositions = null;
		_paragraphTreePropsPositions = null;
		_sectionTreePropsPositions = null;
		_tableTreePropsPositions = null;
	}

	@Override
	public void redo() {
		// The text comes back first so that the recorded tree positions refer to existing
		// characters again.
		super.redo();
		redoPasteProperties(_textDocument.spans, _spanTreeProperties, _spanTreePropsPositions);
		redoPasteProperties(_textDocument.paragraphs, _paragraphTreeProperties, _paragraphTreePropsPositions);
		redoPasteProperties(_textDocument.sections, _sectionTreeProperties, _sectionTreePropsPositions);
		redoPasteTableProperties(_textDocument.tables, _tableTreeProperties, _tableTreePropsPositions);
		_textDocument.fields.addFrom(_fieldEmptyProperties, _fieldEmptyPropsPositions, _fieldProperties,
				_fieldPropsPositions);

		if (_notifyLength>0) {
			_textDocument.notifyStyleChanged(_notifyStart, _notifyLength);
		}
		_thisCommandIsUndone = false;
		notifyParagraphPaste();
	}

	@Override
	public void undo() {
		super.undo();

		// Removes the span holder added in front of the paste, found as the first recorded span
		// position just before the insertion point.
		if (_spanTreePropsPositions.get(0) == _position - 1) {
			// It we had at beginning inserted new span to remove clean we must
			// delete it
			_textDocument.spans.removeElements(_position - 1, _position);
		}

		_thisCommandIsUndone = true;
	}
}
