/*
 * Linear undo history: commands before the pointer have been applied and can be undone, while
 * those at or after it were undone and can be redone. For example, with A, B and C pushed the
 * pointer is 3; undo reverts C and sets it to 2, and redo reapplies C and restores 3.
 */
package com.lanrobex.office.undoredo;

import java.io.Serializable;
import java.util.ArrayList;

import junit.framework.Assert;

public class UndoStack implements Serializable {
	private static final long serialVersionUID = 4510657373045252788L;
	ArrayList<UndoCommand> _commands;
    int _commandPointer;

    public UndoStack() {
        _commands = new ArrayList<UndoCommand>();
        _commandPointer = 0;
    }

    public boolean canUndo() {
        return _commandPointer > 0;
    }

    public boolean canRedo() {
        return _commands.size() > _commandPointer;
    }

    public void clear() {
        for (UndoCommand cmd : _commands) {
			cmd.clear();
        }
        _commands.clear();
        _commandPointer = 0;
    }

    public void clearRedos() {
        // Removes undone commands from the tail down to the pointer, clearing each one as it goes.
        for (int i = _commands.size(); i > _commandPointer; i--) {
			UndoCommand c = _commands.get(i - 1);
            _commands.remove(i - 1);
            c.clear();
        }
    }

    public UndoCommand getTopCommand() {
        return _commandPointer > 0 ? _commands.get(_commandPointer - 1) : null;
    }

    public void pushCommand(UndoCommand cmd) {
        // Pushing requires that no redos are pending, so after any undo the caller must call
        // clearRedos first.
        Assert.assertEquals(_commandPointer, _commands.size());
        _commands.add(cmd);
        _commandPointer++;
    }

    public void redo() {
        if (canRedo()) {
			UndoCommand c = _commands.get(_commandPointer);
            _commandPointer++;
            c.redo();
        }
    }

    public void undo() {
        if (canUndo()) {
            _commandPointer--;
			UndoCommand cmd = _commands.get(_commandPointer);
            cmd.undo();
        }
    }
}
