/*
 * Stores a document's text as a two-level piece table: TextTree holds TextNode entries, each
 * TextNode holds TextPiece ranges that point into the original or the edited text content, and
 * both levels keep cumulative end offsets in ends[]. Loops and lookups start at index 1 and read
 * ends[i - 1] as an entry's start, so a position is found by searching the node level and then the
 * piece level with node-relative offsets. Appended and typed text is first written to one of the
 * two contents and then added to the tree as pieces of at most MAX_PIECE_SIZE characters. Insert
 * and delete return undo commands that merge with the previous command while the edit continues,
 * and getText returns a cursor-based view that reads the tree directly.
 */
package com.lanrobex.office.powerpoint.model.text;

import android.text.GetChars;

import com.lanrobex.office.powerpoint.command.Command;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import com.google.common.base.Preconditions;

public class TextTree extends TextNodeBase<TextNode> implements ITextTree {
    private static final long serialVersionUID = -941767502102427885L;

    private static final int GRANULARITY = 2;

    /**
     * Largest number of characters one TextPiece covers, 512; appends and inserts cut text into
     * runs of at most this size.
     */
    private static final int MAX_PIECE_SIZE = 0x200;

    protected TextContentProvider textContentProvider;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("-----TextTree------\n");
        // Dumps each node with its end offset and each piece with its node-relative end and text,
        // starting both levels at index 1.
        for (int i = 1; i < size; ++i) {
            TextNode textNode = nodes[i];
            builder.append("TextNode "+i +" " + ends[i]+"\n");
            for(int j = 1; j< textNode.size; ++j) {
                TextPiece piece = textNode.nodes[j];
                builder.append("TextPiece "+j +" " + textNode.ends[j] + " "+ piece.getString(0, piece.length)+"\n");
            }
        }
        return builder.toString();
    }

    /**
     * One empty node is appended at once so nodes[size - 1] exists for getTextLength, appendPiece
     * and getLastTextPiece.
     */
    public TextTree(String id, boolean editable) throws IOException {
        textContentProvider = new TextContentProvider(id, editable);
        TextNode node = createTextNode();
        appendNode(node);
    }

    @Override
    protected int getGranularity() {
        return GRANULARITY;
    }

    @Override
    protected TextNode[] allocArray(int size) {
        // Rejects requested sizes above getMaxSize.
        Preconditions.checkArgument(size <= getMaxSize());
        return new TextNode[size];
    }

    @Override
    protected int getMaxSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public CharSequence getText(int start, int length) {
        // The view is not a copy: it reads nodes and ends as they are when its methods run.
        return new TextTreeCharSequence(start, length);
    }

    @Override
    public void appendText(CharSequence text) {
        Preconditions.checkArgument(text.length()!=0);

        ITextContent otc = textContentProvider.getOriginalContent();

        // Offset in the original content where the new characters will begin, taken before
        // appending them.
        int currentTCPos = otc.getTextLength();
        otc.appendText(text);

        int start = 0;
        int textLength = text.length();

        TextPiece lastPiece = getLastTextPiece();
        if (lastPiece != null) {
            // Fills the last piece up to 512 characters first; e.g. a 500-character last piece and
            // 100 new characters: it grows by 12 and the loop below adds one 88-character piece. A
            // full last piece gives 0 here.
            int appendedLength = Math.min(MAX_PIECE_SIZE
                    - lastPiece.getTextLength(), textLength);

            synchronized (this) {
                // Piece length, the last node's last end and the tree's last end are raised
                // together so all three levels agree.
                lastPiece.incrementLength(appendedLength);
                nodes[size - 1].incrementLastLength(appendedLength);
                ends[size - 1] += appendedLength;
                start = start + appendedLength;
                currentTCPos = currentTCPos + appendedLength;

            }
        }
        // Each new piece covers the next run of up to 512 characters at consecutive content
        // offsets.
        while (start < textLength) {
            int appendedLength = Math.min(MAX_PIECE_SIZE, textLength - start);
            TextPiece newPiece = new TextPiece(otc, currentTCPos, appendedLength);
            currentTCPos = currentTCPos + appendedLength;
            start = start + appendedLength;
            appendPiece(newPiece);
        }

    }

    @Override
    public Command deleteText(int startPos, int length, Command lastUndo) {
        TextTreeDeleteTextCommand command;
        // A new deletion gets its own command; after a previous delete command, the new range must
        // end where that one began (checkContinuance), or checkState throws, and the result is
        // merged into the same command object.
        if (lastUndo == null || !(lastUndo instanceof TextTreeDeleteTextCommand)) {
            command = doDeleteText(startPos, length);
        } else {
            command = (TextTreeDeleteTextCommand) lastUndo;
            Preconditions.checkState(command.checkContinuance(startPos, length));
            command.mergeWith(doDeleteText(startPos, length));
        }
        return command;
    }

    /**
     * Used by delete undo: the given pieces replace replLength characters at start, and a
     * non-positive replLength means a plain insert.
     */
    protected void replaceText(int start, int replLength, int textLength, Vector<TextPiece> pieces) {
        Preconditions.checkArgument(pieces.size() > 0);

        TextPiece[] allPieces = new TextPiece[pieces.size()];
        pieces.toArray(allPieces);

        if (replLength <= 0) {
            doInsertText(start, textLength, allPieces);
        } else {
            doReplaceText(start, replLength, textLength, allPieces);
        }
    }

    @Override
    public int getTextLength() {
        // The last node's end is the total text length.
        synchronized (this) {
            return ends[size - 1];
        }
    }

    protected Command insertText(int startPos, int textLength, TextPiece[] pieces) {
        // The command is created before the tree changes, recording startPos and textLength.
        Command result = new TextTreeInsertTextCommand(this, startPos, textLength);
        doInsertText(startPos, textLength, pieces);
        return result;
    }

    @Override
    public Command insertText(int startPos, CharSequence text, Command lastUndo) {
        Command command;
        Preconditions.checkArgument(text.length() != 0);
        // Without a previous insert command, the text becomes fresh pieces in the edited content
        // and is inserted as one step.
        if (lastUndo == null || !(lastUndo instanceof TextTreeInsertTextCommand)) {
            TextPiece[] array = preparePiecesArray(text);
            command = insertText(startPos, text.length(), array);
        } else {
            TextTreeInsertTextCommand insertCommand = (TextTreeInsertTextCommand)lastUndo;
            command = insertCommand;
            // The previous insert command must accept startPos as a continuation, or checkState
            // throws.
            Preconditions.checkState(insertCommand.checkForContinuance(startPos));

            ITextContent etc = textContentProvider.getEditedContent();
            int currentTCPos = etc.getTextLength();
            etc.appendText(text);

            TextPiece piece = findPieceByPos(startPos - 1);
            // If the piece holding the character before startPos can take the text without passing
            // 512 characters, that piece is lengthened; otherwise one new piece is inserted, which
            // requires the text to be at most 512 characters.
            if (piece.getTextLength() + text.length() <= MAX_PIECE_SIZE) {
                continuallyInsertText(startPos, text.length(), insertCommand);
            } else {
                Preconditions.checkState(text.length() <= MAX_PIECE_SIZE);
                TextPiece newPiece = new TextPiece(etc, currentTCPos, text.length());
                continuallyInsertPiece(startPos, newPiece, insertCommand);
            }
        }
        return command;
    }

    /**
     * Removes text without building an undo record; redo of a delete command uses this.
     */
    protected void deleteTextFromTree(int startPos, int length) {
        Preconditions.checkArgument(startPos >= 0);
        Preconditions.checkState(startPos + length <= getTextLength());

        int startNodeIndex = findNodeIndexByPos(startPos);
        deleteTextFromTree(startPos, startNodeIndex, length);
    }

    /**
     * Records every whole piece touching the deleted range into the undo command before changing
     * the tree.
     */
    protected TextTreeDeleteTextCommand doDeleteText(int startPos, int length) {
        Preconditions.checkArgument(startPos >= 0);
        Preconditions.checkArgument(startPos + length <= getTextLength());
        Preconditions.checkArgument(length > 0);
        int startNodeIndex = findNodeIndexByPos(startPos);
        TextNode startNode = nodes[startNodeIndex];
        // A full start node is split in two first; if startPos is at or past the left half's new
        // end, the position lies in the right half.
        if (startNode.isFull()) {
            balanceNode(startNodeIndex);
            if (startPos >=  ends[startNodeIndex ]) {
                ++startNodeIndex;
            }
            startNode = nodes[startNodeIndex];

        }
        TextTreeDeleteTextCommand undo = new TextTreeDeleteTextCommand(this, startPos, length);
        int currentStartPos = startPos;

        // Undo will rebuild from the start of the first affected piece, not from startPos.
        int pieceStart = getPieceStart(startNodeIndex, currentStartPos);
        undo.setStartReplacePosition(pieceStart);

        // Counts from pieceStart so whole pieces are collected; e.g. a piece spanning 100 to 150
        // and a 40-character deletion at 120 gives 60, the first piece takes 50, and one more
        // piece is added.
        int remainingLength = length + startPos - pieceStart;

        TextNode currentNode = nodes[startNodeIndex];
        int currentPieceIndex = currentNode.findNodeIndexByPos(currentStartPos - ends[startNodeIndex - 1]);

        TextPiece currentPiece = currentNode.nodes[currentPieceIndex];

        undo.add(currentPiece);
        remainingLength -= currentPiece.getTextLength();

        int currentNodeIndex = startNodeIndex;
        while (remainingLength > 0) {
            ++currentPieceIndex;
            // Past the node's last piece, the walk moves to piece 1 of the next node, and
            // checkState throws if no node follows.
            if (currentPieceIndex >= currentNode.size) {
                ++ currentNodeIndex;
                Preconditions.checkState(currentNodeIndex < size);
                currentNode = nodes[currentNodeIndex];
                currentPieceIndex = 1;
            }
            TextPiece nextPiece = currentNode.nodes[currentPieceIndex];
            undo.add(nextPiece);
            remainingLength -= nextPiece.getTextLength();
        }
        // The tree changes only after the undo command has captured its pieces and range.
        deleteTextFromTree(startPos, startNodeIndex, length);
        return undo;
    }


    protected void doInsertText(int startPos, int textLength, TextPiece[] pieces) {
        // 如果要插入的地方是他原来的末尾一个字母，就插到上一个节点。
        final int startNodeIndex;
        if(startPos != 0){
            startNodeIndex = findNodeIndexByPos(startPos - 1);
        }else {
            // 插入位置为0时，插到第一个节点。
            startNodeIndex = 1;
        }

        TextNode startNode = nodes[startNodeIndex];
        int nodeStartPos = startPos - ends[startNodeIndex - 1];

        int nodeMaxFreeSpace = startNode.getMaxFreeSpace();
        // When the node lacks room for the new pieces, it is cut at the position into left and
        // right parts, which are repacked with the pieces into new nodes that replace this one;
        // otherwise the pieces go into the node in place.
        if (nodeMaxFreeSpace <= pieces.length) {
            TextNode left = startNode.getLeft(nodeStartPos);
            TextNode right = startNode.getRight(nodeStartPos);

            Vector<TextNode> newNodes = prepareNodes(left, pieces, right);
            replaceNodes(startNodeIndex, 1, newNodes, textLength);
        } else {
            startNode.insertPieces(nodeStartPos, textLength, pieces);

            // Increase the ends from this node on.
            incrementEnds(startNodeIndex, textLength);
        }

    }

    protected void doReplaceText(int start, int replLength, int textLength, TextPiece[] pieces) {

        // The node holding start and the node holding the last replaced character (start +
        // replLength - 1) bound the range; the part before start and the part after the replaced
        // text are kept, and every node between them is rebuilt from left, pieces and right.
        int startNodeIndex = findNodeIndexByPos(start);
        TextNode startNode = nodes[startNodeIndex];
        int nodeStartPos = start - ends[startNodeIndex - 1];

        int endNodeIndex = findNodeIndexByPos(start + replLength - 1);
        TextNode endNode = nodes[endNodeIndex];
        int nodeEndPos = start + replLength - ends[endNodeIndex - 1];
        TextNode left = startNode.getLeft(nodeStartPos);
        TextNode right = endNode.getRight(nodeEndPos);
        Vector<TextNode> newNodes = prepareNodes(left, pieces, right);
        replaceNodes(startNodeIndex, endNodeIndex - startNodeIndex + 1, newNodes, textLength);
    }

    public void dump(DataOutputStream dos, String prefix) {
    }

    protected TextPiece findPieceByPos(int startPos) {
        // Node lookup uses the absolute position; piece lookup uses the offset from that node's
        // start.
        int idx = findNodeIndexByPos(startPos);
        TextNode node = nodes[idx];
        return node.getNodeByPos(startPos - ends[idx - 1]);
    }

    private TextPiece getLastTextPiece() {
        TextPiece last = null;
        // Returns null if the tree has no nodes or the last node's size is 0; otherwise the last
        // node's last slot.
        if (size == 0) {
            last = null;
        } else {
            TextNode lastNode = nodes[size - 1];
            if (lastNode.size == 0) {
                last = null;
            } else {
                last = lastNode.nodes[lastNode.size - 1];
            }
        }
        return last;
    }

    @Override
    public void check() {
        super.check();
        for (int i = 1; i < size; ++i) {
            nodes[i].check();
        }
    }

    protected TextNode createTextNode() {
        return new TextNode();
    }

    /**
     * Each pass asks the vector's last node for up to factor more pieces and advances by how many
     * it took; while pieces remain, a new node is added and filling continues there, so pieces
     * keep their order.
     */
    private void appendPiecesToVector(Vector<TextNode> vector, TextPiece[] pieces,
            int start, int end, int factor) {
        TextNode node = vector.lastElement();
        int appended = start;
        while (true) {
            int numPiecesToAppend = Math.min(end - appended, factor);
            int len = node.appendNodes(pieces, appended, numPiecesToAppend);
            appended += len;
            if (appended >= end) {
                return;
            }
            node = new TextNode();
            vector.add(node);
        }
    }

    /**
     * Splits a full node into two halves, shifting every entry from nodeIndex on one slot right.
     * Only ends[nodeIndex] is recomputed; ends[nodeIndex + 1] keeps the old node's end, which is
     * also the right half's end because no text changed.
     */
    private void balanceNode(int nodeIndex) {
        TextNode node = nodes[nodeIndex];
        Preconditions.checkState(node.isFull());
        growArraysIfNeeded();

        TextNode[] newNodes = node.splitEqual();

        for (int i = size - 1; i >= nodeIndex; --i) {
            ends[i + 1] = ends[i];
            nodes[i + 1] = nodes[i];
        }
        nodes[nodeIndex] = newNodes[0];
        nodes[nodeIndex + 1] = newNodes[1];
        ends[nodeIndex] = ends[nodeIndex - 1] + newNodes[0].getTextLength();
        ++size;
    }

    /**
     * Walks nodes from startNodeIndex: nodes the range fully covers are only counted, and partly
     * covered nodes delete text inside themselves. ends[] is adjusted after the loop, so each step
     * here reads the old offsets.
     */
    private void deleteTextFromTree(int startPos, int startNodeIndex, int length) {
        int numDeletedNodes = 0;
        int currentStartPos = startPos;
        int remainingLength = length;
        int i = startNodeIndex;
        while (remainingLength > 0) {

            int nodeBeginPos = currentStartPos - ends[i - 1];
            int deletedLength = Math.min(ends[i] - currentStartPos, remainingLength);
            if (deletedLength == ends[i] - ends[i - 1]) {
                numDeletedNodes++;
            } else {
                // A partial delete in a node with no free slot first grows its arrays; the check
                // allows this only for the first node.
                if (nodes[i].getFreeSpace() < 1) {
                    Preconditions.checkState(i == startNodeIndex);
                    nodes[i].growArrays();
                }
                nodes[i].deleteText(nodeBeginPos, deletedLength);

            }
            currentStartPos += deletedLength;
            remainingLength -= deletedLength;

            ++i;
        }

        i = startNodeIndex;
        // Normalize ends in left-side node
        if (ends[startNodeIndex - 1] != startPos && startPos + length >= ends[startNodeIndex]) {
            ends[startNodeIndex] = startPos;
            ++i;
        }

        // With no whole node removed, every end from i on drops by length. Otherwise the counted
        // nodes right after i are removed; e.g. ends 100, 200, 300 and deleting 200 characters at
        // 50 count node 2, set ends[1] to 50, and call shiftNodesLeft with index 3, count 1 and
        // length 200.
        if (numDeletedNodes <= 0) {
            incrementEnds(i, -length);
        } else {
            shiftNodesLeft(i + numDeletedNodes, numDeletedNodes, length);
            size -= numDeletedNodes;
        }
    }

    /**
     * Returns the absolute start of the piece holding pos; e.g. a node starting at 1000 whose
     * piece ends run 300 then 512 gives 1300 for pos 1350.
     */
    private int getPieceStart(int nodeIndex, int pos) {
        Preconditions.checkArgument(pos >= ends[nodeIndex - 1] && pos < ends[nodeIndex]);
        Preconditions.checkPositionIndex(nodeIndex, size);
        TextNode node = nodes[nodeIndex];
        int nodeStart = ends[nodeIndex - 1];
        int pieceIndex = node.findNodeIndexByPos(pos - nodeStart);
        return node.ends[pieceIndex - 1] + nodeStart;
    }

    /**
     * Packs left's pieces, the new pieces and right's pieces, in that order, into as few nodes as
     * fit, spreading them evenly; left and right add size - 1 pieces each because their slot 0 is
     * not a piece.
     */
    private Vector<TextNode> prepareNodes(TextNode left, TextPiece[] pieces, TextNode right) {
        Vector<TextNode> newNodes = new Vector<TextNode>();
        TextNode firstNode = new TextNode();
        newNodes.add(firstNode);

        int numNewPieces = pieces.length;
        if (left != null) {
            numNewPieces += left.size - 1;
        }

        if (right != null) {
            numNewPieces += right.size - 1;
        }
        Preconditions.checkState(numNewPieces > 0);

        int nodeMaxSize = firstNode.getMaxSize();

        // Ceiling division by the usable slots per node gives the node count; e.g. a max size of
        // 32 and 70 pieces give 3 nodes.
        int factor = (numNewPieces + (nodeMaxSize -1) - 1) / (nodeMaxSize-1);

        // Pieces per node rounded up, 24 in that example, so the nodes come out about equal.
        int maxNumPiecesPerNode = (numNewPieces + factor - 1) / factor;

        if (left != null) {
            appendPiecesToVector(newNodes, left.nodes, 1, left.size, maxNumPiecesPerNode);
        }
        appendPiecesToVector(newNodes, pieces, 0, pieces.length, maxNumPiecesPerNode);

        if (right != null) {
            appendPiecesToVector(newNodes, right.nodes, 1, right.size, maxNumPiecesPerNode);
        }

        return newNodes;
    }

    private TextPiece[] preparePiecesArray(CharSequence text) {
        // One piece per started 512 characters; e.g. 1100 characters give pieces of 512, 512 and
        // 76 at consecutive offsets in the edited content.
        TextPiece[] result = new TextPiece[(text.length() + MAX_PIECE_SIZE - 1) / MAX_PIECE_SIZE];

        ITextContent otc = textContentProvider.getEditedContent();

        int currentTCPos = otc.getTextLength();
        otc.appendText(text);

        int lengthLeft = text.length();
        for (int i = 0; i < result.length; ++i) {
            int appendedLength = Math.min(MAX_PIECE_SIZE, lengthLeft);
            result[i] = new TextPiece(otc, currentTCPos, appendedLength);

            currentTCPos = currentTCPos + appendedLength;
            lengthLeft -= appendedLength;
        }
        return result;
    }

    private void replaceNodes(int startNodeIndex, int numNodesToReplace, Vector<TextNode> newNodes,
            int textLengthDiff) {
        Preconditions.checkArgument(textLengthDiff > 0);
        Preconditions.checkPositionIndex(startNodeIndex, size);
        Preconditions.checkArgument(numNodesToReplace > 0
                && startNodeIndex + numNodesToReplace <= size);

        // Entries after the replaced range first move by the difference in node count, with arrays
        // grown as needed, then the new nodes are written into the gap.
        int diff = newNodes.size() - numNodesToReplace;
        if (diff >= 0) {
            while (getFreeSpace() < diff) {
                growArrays();
            }
            shiftNodesRight(startNodeIndex + numNodesToReplace, diff, textLengthDiff);
        } else {
            Preconditions.checkArgument(textLengthDiff >= 0);
            // textLengthDiff is positive by the check above, so the left shift gets it negated.
            shiftNodesLeft(startNodeIndex + numNodesToReplace, -diff, -textLengthDiff);
        }

        for (int i = 0; i < newNodes.size(); ++i) {
            TextNode node = newNodes.elementAt(i);
            // Each new node's end builds on the end just written before it.
            ends[startNodeIndex] = ends[startNodeIndex - 1] + node.getTextLength();
            nodes[startNodeIndex] = node;
            ++startNodeIndex;
        }

        size += diff;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The content provider is flushed before the default field write.
        textContentProvider.flush();
        out.defaultWriteObject();
    }

    protected void appendPiece(TextPiece piece) {
        synchronized (this) {
            TextNode lastNode = nodes[size - 1];
            // A new node is started when the last one reports it is at its split point.
            if (lastNode.isAtSplitPoint()) {
                lastNode = createTextNode();
                appendNode(lastNode);
            }
            lastNode.appendNode(piece);
            ends[size - 1] += piece.getTextLength();
            return;
        }
    }

    /**
     * Puts one whole piece at startPos, which must be exactly on a piece boundary inside the node
     * holding the character before it, or IllegalStateException is thrown.
     */
    protected void continuallyInsertPiece(int startPos, TextPiece newPiece, TextTreeInsertTextCommand undoCommand) {
        int length = newPiece.getTextLength();
        Preconditions.checkState(length != 0);
        Preconditions.checkArgument(startPos != 0);

        int updatedNodeIndex = findNodeIndexByPos(startPos - 1);
        TextNode updatedNode = nodes[updatedNodeIndex];
        int nodeStartPos = startPos - ends[updatedNodeIndex - 1];

        int prevPieceIndex = updatedNode.findNodeIndexByPos(nodeStartPos);
        if (updatedNode.ends[prevPieceIndex - 1] != nodeStartPos) {
            throw new IllegalStateException("Not continual insert!");
        }

        // A full node is split first; a position exactly at the left half's end stays in the left
        // half, so the piece goes at its end, and the node-relative position is recomputed for
        // whichever half is used.
        if (updatedNode.isFull()) {
            balanceNode(updatedNodeIndex);
            if (nodeStartPos > nodes[updatedNodeIndex].getTextLength()) {
                ++updatedNodeIndex;
            }
            updatedNode = nodes[updatedNodeIndex];
            nodeStartPos = startPos - ends[updatedNodeIndex - 1];
        }

        int insertPieceIndex = updatedNode.findNodeIndexByPos(nodeStartPos);
        updatedNode.insertPieceAt(newPiece, insertPieceIndex);
        // The tree ends from this node on and the undo command's length both grow by the piece
        // length.
        incrementEnds(updatedNodeIndex, length);
        undoCommand.incrementLength(length);
    }

    protected void continuallyInsertText(int startPos, int length, TextTreeInsertTextCommand undoCommand) {
        Preconditions.checkState(length != 0);
        Preconditions.checkArgument(startPos != 0);

        int updatedNodeIndex = findNodeIndexByPos(startPos - 1);
        TextNode updatedNode = nodes[updatedNodeIndex];
        int nodeStartPos = startPos - ends[updatedNodeIndex - 1];
        // Requiring a nonzero offset keeps the piece before the insert position inside this node.
        Preconditions.checkState(nodeStartPos != 0);

        // Grow the piece just before the insert position in place.
        int updatedPieceIndex = updatedNode.findNodeIndexByPos(nodeStartPos - 1);
        updatedNode.nodes[updatedPieceIndex].incrementLength(length);
        // Piece-level ends in the node and node-level ends in the tree are raised by the same
        // length, and so is the undo command's length.
        updatedNode.incrementEnds(updatedPieceIndex, length);
        incrementEnds(updatedNodeIndex, length);
        undoCommand.incrementLength(length);
    }

    /**
     * Character sequence view over a range of the tree's text.
     * 
     */
    private class TextTreeCharSequence implements GetChars {

        /**
         * The cursor is placed at index 0 right away, so a first sequential read needs no search.
         */
        public TextTreeCharSequence(int start, int length) {
            Preconditions.checkPositionIndex(start, getTextLength());
            Preconditions.checkArgument(length >= 0);
            Preconditions.checkArgument(start + length <= getTextLength());
            seqStart = start;
            seqLength = Math.min(length, getTextLength() - start);

            findPosition(0);
        }

        /**
         * Moves the cursor to index by searching node then piece; the offset inside the piece is
         * the absolute position minus node start minus piece start, e.g. seqStart 1000, index 10,
         * node start 900 and piece start 100 give 10.
         */
        private void findPosition(int index) {
            currentPos = index;
            currentNodeIndex = findNodeIndexByPos(seqStart + index);
            TextNode node = nodes[currentNodeIndex];
            currentPieceIndex = node.findNodeIndexByPos(seqStart + index
                    - ends[currentNodeIndex - 1]);
            currentPiece = node.nodes[currentPieceIndex];
            currentPieceOffset = seqStart - ends[currentNodeIndex - 1] - node.ends[currentPieceIndex - 1] + index;

        }

        private void updateNode() {
            // Moves to piece 1 of the next node; checkState throws if there is none.
            Preconditions.checkState(currentNodeIndex + 1 < TextTree.this.size);
            ++currentNodeIndex;
            currentPieceIndex = 1;
            currentPieceOffset = 0;
            currentPiece = nodes[currentNodeIndex].nodes[currentPieceIndex];
        }

        private void updatePiece() {
            // The cursor advances only while positions remain, so finishing the sequence on the
            // tree's last piece does not step past the last node.
            if (currentPos < seqLength) {
                ++currentPieceIndex;
                currentPieceOffset = 0;
                if (currentPieceIndex != nodes[currentNodeIndex].size) {
                    TextNode node = nodes[currentNodeIndex];
                    currentPiece = node.nodes[currentPieceIndex];
                } else {
                    updateNode();
                }
            }
        }

        /**
         * Cursor state shared by charAt, getChars and toString: reading the next index continues
         * from here, and any other index triggers findPosition.
         */
        int currentNodeIndex;
        TextPiece currentPiece;
        int currentPieceIndex;
        int currentPieceOffset;
        int currentPos;
        int seqStart;
        int seqLength;

        @Override
        public int length() {
            return seqLength;
        }

        @Override
        public char charAt(int index) {
            Preconditions.checkPositionIndex(index, seqLength);

            if (currentPos != index) {
                findPosition(index);
            }

            char result;
            TextPiece piece = currentPiece;

            result = piece.charAt(currentPieceOffset);
            ++ currentPieceOffset;
            ++ currentPos;
            // Once a piece is used up the cursor moves on, so the next sequential read needs no
            // search.
            if (currentPieceOffset == piece.getTextLength()) {
                updatePiece();

            }

            return result;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            Preconditions.checkPositionIndexes(start, end, seqLength);
            // The new view is offset by this view's seqStart so it covers the same tree positions.
            return new TextTreeCharSequence(seqStart + start, end - start);
        }

        @Override
        public void getChars(int start, int end, char[] dest, int destOff) {
            Preconditions.checkArgument(dest.length - destOff >= end - start);
            Preconditions.checkPositionIndexes(start, end, seqLength);
            if(currentPos != start) {
                findPosition(start);
            }

            while(start < end) {
                // Each copy is limited by what is left of the current piece, so every chunk comes
                // from one piece.
                int consumed = Math.min(end - start, currentPiece.length - currentPieceOffset);
                currentPiece.getChars(currentPieceOffset, currentPieceOffset+consumed, dest, destOff);
                currentPieceOffset = currentPieceOffset + consumed;
                currentPos+=consumed;
                start+=consumed;
                destOff+=consumed;
                if (currentPieceOffset == currentPiece.getTextLength()) {
                    updatePiece();
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder(seqLength);
            // The text is rebuilt from offset 0 piece by piece, leaving the cursor at seqLength,
            // so a later read of index 0 searches again.
            if(currentPos != 0) {
                findPosition(0);
            }
            while(currentPos < seqLength) {
                TextPiece piece = currentPiece;
                int len = Math.min(piece.getTextLength()  - currentPieceOffset, seqLength - currentPos);
                result.append(piece.getString(currentPieceOffset, currentPieceOffset+len));
                currentPieceOffset += len;
                currentPos += len;
                if (currentPieceOffset == piece.getTextLength()) {
                    updatePiece();
                }
            }
            return result.toString();
        }
    }
}
