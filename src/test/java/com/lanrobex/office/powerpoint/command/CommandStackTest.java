package com.lanrobex.office.powerpoint.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Undo and redo of slide edits: a group undoes its commands newest first. */
public class CommandStackTest {

	private static final class Append extends Command {
		private final StringBuilder text;
		private final String part;

		Append(StringBuilder text, String part) {
			this.text = text;
			this.part = part;
		}

		/** Applies the edit, as the editor does before pushing it. */
		Append apply() {
			redo();
			return this;
		}

		@Override
		public void undo() {
			text.setLength(text.length() - part.length());
		}

		@Override
		public void redo() {
			text.append(part);
		}

		@Override
		public void clear() {
		}
	}

	@Test
	public void groupsUndoAndRedoInOrderAndAPushNeedsTheRedoTailCleared() {
		StringBuilder text = new StringBuilder();
		CommandStack stack = new CommandStack();
		CommandGroup group = new CommandGroup();
		group.addCommand(new Append(text, "a").apply());
		group.addCommand(new Append(text, "b").apply());
		stack.pushCommand(group);
		stack.pushCommand(new Append(text, "c").apply());
		assertEquals("abc", text.toString());

		stack.undo();
		stack.undo();
		assertEquals("", text.toString());
		assertFalse(stack.canUndo());
		stack.redo();
		assertEquals("ab", text.toString());

		try {
			stack.pushCommand(new Append(text, "d"));
			fail();
		} catch (IllegalStateException expected) {
		}
		stack.clearRedoCommands();
		stack.pushCommand(new Append(text, "e").apply());
		assertFalse(stack.canRedo());
		assertEquals("abe", text.toString());
	}
}
