/*
 * Records a deletion from a TextTree so it can be undone and redone: it keeps the deleted range
 * plus the whole pieces that covered it, spanning replaceStartPos to replaceEndPos. Undo gives
 * those pieces back to replaceText over the text that survived the deletion, and redo repeats the
 * deletion. A deletion that ends where this one began is merged in front of it.
 */
package com.lanrobex.office.powerpoint.model.text;

import com.lanrobex.office.powerpoint.command.Command;

import java.util.Vector;

import com.google.common.base.Preconditions;

public class TextTreeDeleteTextCommand extends Command {

    private static final long serialVersionUID = 9134350198500306527L;
    private TextTree tree;
    private int replaceStartPos = -1;
    private int replaceEndPos;
    private int startPos;
    private int length;
    private Vector<TextPiece> pieces;

    public TextTreeDeleteTextCommand(TextTree tree, int startPos, int length) {
        this.tree = tree;
        this.startPos = startPos;
        this.length = length;
        this.pieces = new Vector<TextPiece>();
    }

    @Override
    public void clear() {
        tree = null;
    }

    @Override
    public void redo() {
        tree.deleteTextFromTree(startPos, length);
    }

    @Override
    public void undo() {
        // The replaced length is the covered span minus the deleted length; e.g. pieces spanning
        // 100 to 612 and a 40-character deletion replace 472 characters.
        tree.replaceText(replaceStartPos, replaceEndPos - replaceStartPos - length, length, pieces);
    }

    public void add(TextPiece... pieces) {
        // setStartReplacePosition must run before pieces are added.
        Preconditions.checkState(replaceStartPos != -1);
        for (int i = 0; i < pieces.length; ++i) {
            this.pieces.add(pieces[i]);
            replaceEndPos += pieces[i].getTextLength();
        }
    }

    public boolean checkContinuance(int startPos, int length) {
        return startPos + length == this.startPos;
    }

    public void mergeWith(TextTreeDeleteTextCommand cmd) {
        startPos = cmd.startPos;
        length += cmd.length;
        int newReplaceStartPos = cmd.replaceStartPos;
        int i = 0;
        // The earlier command's pieces before this start are put in front, in order, until its
        // start reaches this one's.
        while (newReplaceStartPos < replaceStartPos) {
            TextPiece piece = cmd.pieces.elementAt(i);
            pieces.add(i, piece);
            newReplaceStartPos += piece.getTextLength();
            ++i;
        }

        Preconditions.checkState(newReplaceStartPos == replaceStartPos);
        if (cmd.replaceStartPos < replaceStartPos) {
            replaceStartPos = cmd.replaceStartPos;
        }
    }

    public void setStartReplacePosition(int start) {
        replaceStartPos = start;
        replaceEndPos = start;

    }

}
