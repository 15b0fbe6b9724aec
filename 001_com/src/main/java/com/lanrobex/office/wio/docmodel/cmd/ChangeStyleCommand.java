/*
 * Undo entry that carries no data to restore; undo and redo both just re-notify the styles of the
 * stored range, so the range is refreshed whichever way the history moves.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

public class ChangeStyleCommand extends UndoCommand 
{
	private static final long serialVersionUID = 2516032940722442788L;
	private TextDocument _doc;
	private int _position;
	private int _length;
	
	protected ChangeStyleCommand(TextDocument textdocument, int position,
			int length)
	{
		_doc = textdocument;
		_position = position;
		_length = length;
	}

	public void clear() 
	{
		_doc = null;
	}

	public void redo() 
	{
		_doc.notifyStyleChanged(_position, _length);
	}

	public void undo() 
	{
		redo();
	}
}
