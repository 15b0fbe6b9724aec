/*
 * Holds what a deletion removed from an elements tree so it can be replayed: the deleted range
 * plus each removed element and its position, kept in parallel lists.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class DeleteCommand<T extends Serializable> implements Serializable {
    private static final long serialVersionUID = -7501719056462622754L;
	public int _start;
	public int _length;
	public ArrayList<T> restoreObjects = new ArrayList<T>();
	public IntArrayList restorePositions = new IntArrayList();

	public DeleteCommand(int start, int length) {
		_start = start;
		_length = length;
	}
	
	public void addElementInfo(T element, int positionBefore) {
		restoreObjects.add(element);
		restorePositions.add(positionBefore);
	}
	
	public void changeStartAndLength(int start, int length) {
		_start = start;
		_length = length;
	}
	
	/**
	 * The range stays as it is; only the restore lists are emptied.
	 */
	public void clear() {
		restoreObjects.clear();
		restorePositions.clear();
	}
	
	public void redo(IElementsTree<T> tree) {
		tree.deletePositions(_start, _start + _length);
    }

    public void undo(IElementsTree<T> tree) {
    	// The deleted gap is reopened first so the recorded positions, taken before the deletion,
    	// are valid again; the elements are then restored in the order they were recorded.
    	tree.shiftRight(_start, _length);
    	for ( int i = 0; i < restoreObjects.size(); i++ ) {
    		tree.setElementAtPosition(restoreObjects.get(i), restorePositions.get(i));
    	}
    }
}
