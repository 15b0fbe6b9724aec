/*
 * Span deletion record that can also keep a first-span holder. Redo sets that holder just before
 * the deleted range, at _start - 1, and undo removes it from there before the base restore.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

public class DeleteSpansCommand extends DeleteCommand<PropertiesHolder> {

	private static final long serialVersionUID = -8936039508759907875L;
	public boolean _firstSpanSet = false;

	public DeleteSpansCommand(int start, int length) {
		super(start, length);
	}
	
	@Override
	public void clear() {
		super.clear();
		_firstSpanSet = false;
	}
	
	@Override
	public void redo(IElementsTree<PropertiesHolder> tree) {
		if ( _firstSpanSet ) {
			tree.setElementAtPosition(restoreObjects.get(0), _start - 1);
		}
		super.redo(tree);
	}

	public void setFirstSpanInfo(PropertiesHolder holder, int position) {
		// Keeps the given holder at index 0 by moving a different earlier first entry to the end;
		// passing the same holder again changes nothing. For example, entries [A] followed by
		// holder B give [B, A].
		if (!restoreObjects.isEmpty()) {
			if (restoreObjects.get(0) != holder) {
				addElementInfo(restoreObjects.get(0), restorePositions.get(0));
				restoreObjects.set(0, holder);
				restorePositions.set(0, position);
			}
		} else {
			addElementInfo(holder, position);
		}
		_firstSpanSet = true;
	}

	@Override
	public void undo(IElementsTree<PropertiesHolder> tree) {
	    if ( _firstSpanSet ) {
	    	tree.removeElements(_start - 1, _start);
	    }
	    super.undo(tree);
	}
	
}
