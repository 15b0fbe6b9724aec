/*
 * Swaps a list's whole property set in the word document for undo and redo, then re-notifies the
 * styles of the paragraphs that use the list. The constructor captures the current properties as
 * the undo state and builds the redo state. The redo state is either the current list with one
 * level's definition patched, or the given properties unchanged when key 801 is non-zero.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

public class ChangeListPropsUndoCommand extends UndoCommand {
	private static final long serialVersionUID = -4810327207415016114L;

	private int _listId;
	private int _changedLevel;
	private ElementProperties _oldProps;
	private ElementProperties _newProps;
	private TextDocument _doc;
	
	public ChangeListPropsUndoCommand(TextDocument doc, int listId, int level, ElementProperties props) {
		_doc = doc;
		WordDocument wordDoc = doc.getWordDocument();
		_listId = listId;
		_oldProps = wordDoc.getListProperties(listId);
		int removeList = props.getIntProperty(801, 0);
		if (removeList == 0) {
			_changedLevel = level;
			ListProperties newProps = new ListProperties();
			// Copying from the current list leaves the other levels untouched; only Lvl[level] is
			// replaced below, and level must be a valid index into that array.
			wordDoc.getListProperties(listId).copyPropertiesTo(newProps);
			LvlProperties newLvlProps = new LvlProperties();
			Property lvlProps = newProps.getProperty(ListProperties.Lvl[level]);
			if (lvlProps != null) {
				((ContainerProperty) lvlProps).getProperties().copyPropertiesTo(newLvlProps);
			}
			lvlProps = props.getProperty(804);
			
			// Only keys 902, 908, 906 and 907 that are present in the 804 container override the
			// existing level values.
			if (lvlProps != null) {
				ElementProperties ep = ((ContainerProperty) lvlProps).getProperties();
				Property prop = ep.getProperty(902);
				if (prop != null)
					newLvlProps.setProperty(902, prop);
				prop = ep.getProperty(908);
				if (prop != null)
					newLvlProps.setProperty(908, prop);
				prop = ep.getProperty(906);
				if (prop != null)
					newLvlProps.setProperty(906, prop);

				// The level text is renumbered for the target level: at level 2, "%1." becomes
				// "%3.".
				prop = ep.getProperty(907);
				if (prop != null)
					newLvlProps.setProperty(907, new StringProperty(((StringProperty) prop).getValue().replace("%1", "%" + (level + 1))));
			}
			newProps.setProperty(ListProperties.Lvl[level], new LvlDefinitionProperty(newLvlProps));
			_newProps = newProps;
		} else {
			// -1 makes notifyAboutChanges refresh paragraphs at any level of this list.
			_changedLevel = -1;
			_newProps = props;
		}
	}
	
	private void notifyAboutChanges() {
		WordDocument doc = _doc.getWordDocument();
		int len = _doc.getTextLength();
		ParagraphPropertiesGetter pg = new ParagraphPropertiesGetter();
		int pos = 0;
		// Walks the text paragraph by paragraph: each holder position plus one is the next
		// paragraph's start, so an end at 9 gives the range 0..10 and the next start 10.
		while (pos < len) {
			int end = _doc.paragraphs.getExactPositionOfElement(pos) + 1;
			pg.init(doc, _doc, pos);
			if (pg.listId() == _listId && (_changedLevel == -1 || _changedLevel == pg.listLevel())) {
				_doc.notifyStyleChanged(pos, end - pos);
			}
			pos = end;
		}
	}

	@Override
	public void clear() {
		_doc = null;
		_oldProps = null;
		_newProps = null;
	}

	@Override
	public void redo() {
		_doc.getWordDocument().setListProperties(_listId, _newProps);
		notifyAboutChanges();
	}

	@Override
	public void undo() {
		_doc.getWordDocument().setListProperties(_listId, _oldProps);
		notifyAboutChanges();
	}

}
