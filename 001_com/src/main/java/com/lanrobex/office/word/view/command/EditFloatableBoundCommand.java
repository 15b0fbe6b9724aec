/*
 * Resizes a floating object by passing every action to a command chosen once in the constructor.
 * After each action it copies the delegate's reflow params, so callers read them from this
 * wrapper. saveState and restoreState cover only the version and mWhere.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

/**
 * 改变图形以及自选形状的大小，按类型委托给相应的命令
 */
public class EditFloatableBoundCommand extends EditCommand {

	private static final int VERSION = 1;
	private int mWhere;
	private EditCommand mEditCommand;
	
	public EditFloatableBoundCommand(Span span, int newWidth, int newHeight){
		
		// A span that reports both shape and image is treated as a shape; any other span gets a
		// NullCommand.
		if (span.isShape()) {
			mEditCommand = new EditGeometryBound(span, newWidth, newHeight);
		} else if (span.image()) {
			mEditCommand = new EditImageBound(span, newWidth, newHeight);
		} else {
			mEditCommand = new NullCommand();
		}
		
	}
	
	@Override
	public boolean validate(WordDoc wordDoc, WordLayout layout) {
		return mEditCommand.validate(wordDoc, layout);
	}

	@Override
	public void execute(WordDoc wordDoc) {
		mEditCommand.execute(wordDoc);
		setReflowParams(mEditCommand.reflowParams());
	}

	@Override
	public void recoveryExecute(WordDoc wordDoc) {
		mEditCommand.recoveryExecute(wordDoc);
		setReflowParams(mEditCommand.reflowParams());
	}

	@Override
	public void undo(WordDoc wordDoc) {
		mEditCommand.undo(wordDoc);
		setReflowParams(mEditCommand.reflowParams());
	}

	@Override
	protected String saveState() {
		return String.format("%d %d", VERSION, mWhere);
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException("unknown version: " + version);
		}
		mWhere = in.nextInt();
	}

	@Override
	public boolean needsReselect() {
		// Unlike the default, reports that no reselection is needed.
		return false;
	}

}
