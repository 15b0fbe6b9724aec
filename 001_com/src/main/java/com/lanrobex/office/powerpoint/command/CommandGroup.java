/*
 * Bundles several commands so they act as one undoable step: commands are added in order, redo
 * replays them first to last, and undo runs them last to first so later changes come off before
 * earlier ones.
 */
package com.lanrobex.office.powerpoint.command;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CommandGroup extends Command {
	private static final long serialVersionUID = 7149373440817197712L;
	private List<Command> cmds = new ArrayList<Command>();

	public void addCommand(@Nonnull Command cmd) {
		cmds.add(cmd);
	}

	/**
	 * Searches from the newest command backwards and returns the first instance of the given type,
	 * or null if none matches.
	 */
	public Command getLastCommand(Class<?> type) {
		for (int i = cmds.size() - 1; i >= 0; i--) {
			Command cmd = cmds.get(i);
			if (type.isInstance(cmd)) {
				return cmd;
			}
		}
		return null;
	}

	@Override
	public void clear() {
		// Each child is cleared, newest first, before the list itself is emptied.
		for (int i = cmds.size() - 1; i >= 0; i--) {
			cmds.get(i).clear();
		}
		cmds.clear();
	}

	@Override
	public void redo() {
		for (Command cmd : cmds) {
			cmd.redo();
		}
	}

	@Override
	public void undo() {
		for (int i = cmds.size() - 1; i >= 0; i--) {
			cmds.get(i).undo();
		}
	}
}
