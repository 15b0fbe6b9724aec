package com.lanrobex.office.powerpoint.model.text;

import com.lanrobex.office.powerpoint.command.Command;

import com.google.common.base.Preconditions;

/**
 * Records one insertion as the span [startPos, startPos + length) so it can be undone by deleting
 * that span and redone by undoing the deletion.
 */
public class TextTreeInsertTextCommand extends Command {

    private int startPos;

    private int length;

    private TextTree tree;

    private TextTreeDeleteTextCommand redoCommand;

    private static final long serialVersionUID = -5368831976012002852L;

    /**
     * Constructs a command for inserting text.
     * 
     * @param tree
     *            The text tree
     * @param startPos
     *            The position where text is going to be inserted
     * @param textLength
     *            The length of the inserted text
     */
    public TextTreeInsertTextCommand(TextTree tree, int startPos, int textLength) {
        this.startPos = startPos;
        this.length = textLength;
        this.tree = tree;
    }

    @Override
    public void clear() {
        if (redoCommand != null) {
            redoCommand.clear();
        }
        redoCommand = null;
        tree = null;
    }

    @Override
    public void redo() {
        Preconditions.checkNotNull(redoCommand);
        redoCommand.undo();
    }

    @Override
    public void undo() {
        Preconditions.checkNotNull(tree);
        // Keeps the delete command so redo can reinsert exactly the removed text; redo before any
        // undo fails the null check.
        redoCommand = tree.doDeleteText(startPos, length);
    }

    /**
     * True when pos is right after the recorded span, e.g. startPos 10, length 3 matches pos 13,
     * so typing can extend this command.
     */
    public boolean checkForContinuance(int pos) {
        return (startPos + length) == pos;
    }

    public void incrementLength(int length) {
        this.length += length;
    }

}
