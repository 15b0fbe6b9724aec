package com.lanrobex.office.undoredo;

import java.io.Serializable;

/**
 * One edit that an UndoStack can take back (undo) and apply again (redo); clear releases what it
 * holds when it leaves the stack.
 */
public abstract class UndoCommand implements Serializable {
    public abstract void undo();

    public abstract void redo();

    /**
     * Does nothing by default; commands that hold resources override it.
     */
    public void clear() {
    }
}
