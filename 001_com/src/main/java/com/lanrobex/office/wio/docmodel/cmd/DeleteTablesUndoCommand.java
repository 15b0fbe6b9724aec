package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.wio.docmodel.impl.TablePropertiesHolder;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTreeIterator;

import junit.framework.Assert;

/**
 * Tables tree have one position more on the right than text tree.
 * We need to special care of this position because it might happen that it is
 * the first position in the table scope (i.e. the whole table spans
 * backward by one position).
 */
public class DeleteTablesUndoCommand extends DeleteCommand<TablePropertiesHolder> {

	private static final long serialVersionUID = -343172163549904428L;
	/**
	 * Number of table nesting levels that begin at the position just before the deleted interval
	 * and are removed by redo; zero means nothing extra to adjust.
	 */
	private int beginsAtStart = 0;

	public DeleteTablesUndoCommand(int start, int length) {
		super(start, length);
	}

	@Override
	public void redo(IElementsTree<TablePropertiesHolder> tree) {
		super.redo(tree);
		// The base delete runs first, so the holder at _start - 1 is read after the deleted scope
		// has gone.
		if (beginsAtStart > 0) {
			IElementsTreeIterator<TablePropertiesHolder> it = tree
					.getIterator(_start - 1);
			Assert.assertEquals(_start - 1, it.getNextElementPosition());
			TablePropertiesHolder holderAtStart = it.next();
			Assert.assertTrue(holderAtStart
					.isElementBegin(ElementPropertiesType.tableProperties));
			int oldBeginAtHolder = holderAtStart.getBeginElementLevel();
			// The holder must keep at least one begun level, so redo never removes the last table
			// that starts there.
			int newBeginAtHolder = oldBeginAtHolder - beginsAtStart;
			Assert.assertTrue(newBeginAtHolder > 0);
			holderAtStart.setBeginLevel(newBeginAtHolder);
		}
	}

	public void setBeginsAtStart(int n) {
		// Requires _start >= 2 so that _start - 1 is a real position strictly inside the tree.
		Assert.assertTrue(n > 0 && _start >= 2);
		beginsAtStart = n;
	}

	@Override
	public void undo(IElementsTree<TablePropertiesHolder> tree) {
		// undo part of delete command that is at the begin of deleted interval
		if (beginsAtStart > 0) {
			// fetch property holder at one position before the deleted scope
			IElementsTreeIterator<TablePropertiesHolder> it = tree
					.getIterator(_start - 1);
			Assert.assertEquals(_start - 1, it.getNextElementPosition());
			TablePropertiesHolder holderAtStart = it.next();
			// This assertion assures that correct position is fetched
			Assert.assertTrue(holderAtStart
					.isElementBegin(ElementPropertiesType.tableProperties));
			// Now return back begin level decrease made in redo command
			holderAtStart.setBeginLevel(holderAtStart.getBeginElementLevel()
					+ beginsAtStart);
		}
		// Runs after the begin level is restored, reversing the order used in redo.
		super.undo(tree);
	}
}
