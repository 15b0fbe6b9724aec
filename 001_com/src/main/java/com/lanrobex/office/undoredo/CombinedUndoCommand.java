/*
 * Groups several undo commands into one step. Redo replays them in insertion order and undo
 * reverts them newest first, so each command sees the state its neighbours left.
 */
package com.lanrobex.office.undoredo;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class CombinedUndoCommand extends UndoCommand {
	private static final long serialVersionUID = 3933857942463561535L;
	ArrayList<UndoCommand> _commands;

    public CombinedUndoCommand() {
        _commands = new ArrayList<UndoCommand>();
    }

    public void addCommand(UndoCommand undocommand) {
        _commands.add(undocommand);
    }

    @Nullable
	public <T extends UndoCommand> T getLastCommand(Class<T> clazz) {
        for (int i = _commands.size() - 1; i >= 0; i--) {
            UndoCommand cmd = _commands.get(i);
			if (clazz.isInstance(cmd))
                return clazz.cast(cmd);
        }

        return null;
    } 

    /**
     * Clears each child, newest first, before emptying the list.
     */
    public void clear() {
        for (int i = _commands.size() - 1; i >= 0; i--) {
			UndoCommand command = _commands.get(i);
			command.clear();
        }

        _commands.clear();
    }

    public void redo() {
        for (int i = 0; i < _commands.size(); i++)
			_commands.get(i).redo();
    }

    public void undo() {
        for (int i = _commands.size() - 1; i >= 0; i--)
			_commands.get(i).undo();
    }
}
