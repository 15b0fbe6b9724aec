package com.lanrobex.office.undoredo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The undo stack: edits are undone newest first, redone in order, and a new edit drops the redos. */
public class UndoStackTest {
	private final StringBuilder text = new StringBuilder();

	/** Appends a word to the text, as a typing edit would. */
	private UndoCommand type(final String word) {
		text.append(word);
		return new UndoCommand() {
			@Override
			public void undo() {
				text.setLength(text.length() - word.length());
			}

			@Override
			public void redo() {
				text.append(word);
			}
		};
	}

	@Test
	public void undoesAndRedoesEditsInOrder() {
		UndoStack stack = new UndoStack();
		stack.pushCommand(type("one "));
		CombinedUndoCommand both = new CombinedUndoCommand();
		both.addCommand(type("two "));
		both.addCommand(type("three"));
		stack.pushCommand(both);
		assertEquals("one two three", text.toString());

		stack.undo();
		assertEquals("one ", text.toString());
		stack.undo();
		assertEquals("", text.toString());
		assertFalse(stack.canUndo());
		stack.redo();
		stack.redo();
		assertEquals("one two three", text.toString());
		assertFalse(stack.canRedo());

		stack.undo();
		stack.clearRedos();
		stack.pushCommand(type("four"));
		assertEquals("one four", text.toString());
		assertFalse(stack.canRedo());
		stack.undo();
		assertEquals("one ", text.toString());
		assertTrue(stack.canRedo());
	}
}
