/*
 * A placeholder command that never validates and does nothing when executed or undone; its saved
 * state is null and restoring ignores the input.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

public class NullCommand extends EditCommand {

	@Override
	public boolean validate(WordDoc doc, WordLayout layout) {
		return false;
	}

	@Override
	public void execute(WordDoc doc) {
	}

	@Override
	public void undo(WordDoc doc) {
	}

	@Override
	protected String saveState() {
		return null;
	}

	@Override
	protected void restoreState(String state) {
	}

}
