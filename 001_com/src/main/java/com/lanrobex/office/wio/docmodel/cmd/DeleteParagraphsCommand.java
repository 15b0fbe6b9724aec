/*
 * Paragraph deletion record whose redo, before deleting, places the first recorded holder at the
 * last recorded position; when nothing is recorded, redo does nothing at all.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

public class DeleteParagraphsCommand extends DeleteCommand<PropertiesHolder> {

	private static final long serialVersionUID = 1L;

	public DeleteParagraphsCommand(int start, int length) {
		super(start, length);
	}
	
	@Override
	public void redo(IElementsTree<PropertiesHolder> tree) {
		int count = restoreObjects.size();
		if (count > 0) {
			tree.setElementAtPosition(restoreObjects.get(0), restorePositions.get(count - 1));
			super.redo(tree);
		}
	}
	
}
