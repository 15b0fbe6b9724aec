/*
 * Undo record for adding a list definition: redo appends it to the word document's list
 * definitions, and undo removes the last entry.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

public class CreateListUndoCommand extends UndoCommand 
{
	private static final long serialVersionUID = 6839803791282668557L;
	private TextDocument _txtDoc = null;
	private ElementProperties _listProps = null;
	
	public CreateListUndoCommand (TextDocument textdocument, ElementProperties elementproperties)
	{
		// If either argument is null, both fields stay null.
		if ((textdocument != null) && (elementproperties != null))
		{
			_txtDoc = textdocument;
			_listProps = elementproperties;
		}
			
	}//CreateListUndoCommand
	
	
	public void clear() 
	{
		_txtDoc = null;
		_listProps = null;
	}//clear

	public void redo() 
	{
		// Each redo appends again, so redo and undo must alternate.
		_txtDoc.getWordDocument().getListDefinitions().add(_listProps);
		
	}//redo

	public void undo() 
	{
		WordDocument wd = _txtDoc.getWordDocument();
		// Relies on the added definition still being last; with definitions 0..4, this removes
		// index 4.
		int nLastIndex = wd.getListDefinitions().size();
		wd.getListDefinitions().remove(nLastIndex - 1);
		
	}//undo

}//CreateListUndoCommand
