/*
 * Keeps a linear undo history in which index marks the last applied command, -1 when none, and
 * entries above it can be redone. undo takes its command before stepping index down, and redo
 * steps index up before running its command. pushCommand throws IllegalStateException while redo
 * entries remain, so clearRedoCommands must be called before it.
 */
package com.lanrobex.office.powerpoint.command;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommandStack implements Serializable {
	private static final long serialVersionUID = 1866228365279608467L;
	private List<Command> cmds = new ArrayList<Command>();
	private int index = -1;

	public boolean canRedo() {
		return index < cmds.size() - 1;
	}

	public boolean canUndo() {
		return index >= 0;
	}

	public void clear() {
		for (Command cmd : cmds) {
			cmd.clear();
		}
		cmds.clear();
		index = -1;
	}

	public void clearRedoCommands() {
		// Removes entries from the end down to index + 1, clearing each one removed; with three
		// commands and an index of 0, entries 2 and 1 are dropped.
		for (int i = cmds.size() - 1; i > index; i--) {
			cmds.remove(i).clear();
		}
	}

	public Command getTopCommand() {
		return index >= 0 ? cmds.get(index) : null;
	}

	public void pushCommand(Command cmd) {
		if (index + 1 != cmds.size()) {
			throw new IllegalStateException("Please call clearRedoCommands before push command.");
		}
		cmds.add(cmd);
		index++;
	}

	public void redo() {
		if (canRedo()) {
			index++;
			Command cmd = cmds.get(index);
			cmd.redo();
		}
	}

	public void undo() {
		if (canUndo()) {
			Command cmd = cmds.get(index);
			index--;
			cmd.undo();
		}
	}
}
