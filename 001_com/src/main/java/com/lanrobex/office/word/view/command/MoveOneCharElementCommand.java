/*
 * Fixes the element length at one character, so every insert and delete offset in
 * MoveElementCommand shifts by one; subclasses still decide what that character is.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;

public abstract class MoveOneCharElementCommand extends MoveElementCommand {

	public MoveOneCharElementCommand(Span span, int where, int toWhere) {
		super(span, where, toWhere);
	}

	@Override
	protected int getElementLen() {
		return 1;
	}

	@Override
    abstract protected void insertElement(int where, WordDoc doc);
}
