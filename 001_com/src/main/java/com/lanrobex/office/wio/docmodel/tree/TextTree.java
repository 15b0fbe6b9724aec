/*
 * Stores document text as a piece table in two levels: top-level TextNode slots each hold
 * TextPiece objects, and cumulative ends arrays at both levels map a text position to its node and
 * piece. ends[i - 1] is where slot i begins, and slots are used from index 1. appendText writes
 * into the original content and cuts the text into pieces of at most PIECE_SIZE. insertText writes
 * into the edited content and splices new pieces into a node with room, or spreads that node's
 * pieces over fresh nodes. insertText and deleteText return undo commands and can extend one
 * passed in, so consecutive edits merge; after the first such edit, editState blocks appendText.
 */
package com.lanrobex.office.wio.docmodel.tree;

import android.text.GetChars;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.ITextContent;
import com.lanrobex.office.wio.docmodel.ITextTree;
import com.lanrobex.office.wio.docmodel.cmd.TextTreeDeleteTextUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.TextTreeInsertTextUndoCommand;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TextTree extends TextNodeBase<TextNode> implements ITextTree {
	private static final int GRANULARITY = 64;
	/**
	 * Largest piece built by appending or inserting: a 1200-character insert becomes pieces of
	 * 512, 512 and 176.
	 */
	private static final int PIECE_SIZE = 512;

	private static final long serialVersionUID = 7620059296894318333L;

	/**
	 * Supplies the original content, which appendText extends, and the edited content, which
	 * insertText extends.
	 */
	private TextContentProvider text;
	/**
	 * Set true by the first insert or delete, after which appendText fails its state check, so
	 * appending is only possible before any edit.
	 */
	private boolean editState;

	public TextTree(TempFilesPackage workDir, String fileName, boolean init)
			throws IOException {
		text = new TextContentProvider(workDir, fileName, init);
		editState = false;
		// Starts with one empty text node so appending always has a last node to extend.
		appendObjectDirect(createTextNode());
	}

	@Override
	protected int getGranularity() {
		return GRANULARITY;
	}

	@Override
	protected TextNode[] allocArray(int size) {
		return new TextNode[size];
	}

	@Override
	protected int getMaxSize() {
		return Integer.MAX_VALUE;
	}

	@Override
	public void check() {
		super.check();
		// Index 0 is skipped because node slots, like ends, are used from 1.
		for (int i = 1; i < size; i++) {
			@SuppressWarnings("null")
			@Nonnull
			TextNode textNode = nodes[i];
			textNode.check();
		}
	}

	private TextNode createTextNode() {
		return new TextNode();
	}

	@Override
	public CharSequence getText(int start, int length) {
		return new TextTreeCharSequence(start, length);
	}

	/**
	 * Tops up the last piece to PIECE_SIZE and then cuts the rest into new pieces. Example: last
	 * piece 500 characters, appending 30: 12 extend it and 18 form a new piece that starts right
	 * after. Growing the last piece in place is valid because, before any edit, all pieces come
	 * from consecutive appends to the original content, so the last piece ends where the new text
	 * was stored.
	 */
	@Override
	public void appendText(CharSequence text) {
		Preconditions.checkArgument(text.length() != 0);
		Preconditions.checkState(editState == false);
		ITextContent content = this.text.getOriginalContent();
		int start = content.getTextLength();
		content.appendText(text);
		int destBase = 0;
		int remain = text.length();
		TextPiece firstPiece = getLastTextPiece();
		if (firstPiece != null) {
			int appendLength = Math.min(remain, PIECE_SIZE
					- firstPiece.getTextLength());
			// The piece length, the node's last end and the top-level last end change together
			// while holding this tree's lock.
			synchronized (this) {
				firstPiece.incrementLength(appendLength);
				nodes[size - 1].incrementLastLength(appendLength);
				ends[size - 1] += appendLength;
				destBase += appendLength;
				start += appendLength;
			}
		}
		while (destBase < text.length()) {
			// remain is the whole text length and is never reduced; destBase counts the characters
			// already placed.
			int pieceSize = Math.min(PIECE_SIZE, remain - destBase);
			TextPiece piece = new TextPiece(content, start, pieceSize);
			start += pieceSize;
			destBase += pieceSize;
			appendPiece(piece);
		}
	}

	@Nullable
	private TextPiece getLastTextPiece() {
		TextPiece firstPiece;
		if (size == 0)
			firstPiece = null;
		else {
			TextNode lastNode = nodes[size - 1];
			if (lastNode.size == 0)
				firstPiece = null;
			else
				firstPiece = lastNode.nodes[lastNode.size - 1];
		}
		return firstPiece;
	}

	/**
	 * Opens a fresh node when the last one reports being at its split point, so appending fills
	 * nodes one after another and never splits them. Only the last top-level end is raised,
	 * because the piece always goes at the very end.
	 */
	private synchronized void appendPiece(TextPiece piece) {
		TextNode node = nodes[size - 1];
		if (node.isAtSplitPoint()) {
			node = createTextNode();
			appendObject(node);
		}
		node.appendObject(piece);
		ends[size - 1] += piece.getTextLength();
	}

	@Override
	@Nonnull
	@SuppressWarnings("null")
	public TextTreeInsertTextUndoCommand insertText(int start,
			CharSequence text, UndoCommand undoCommand) {
		Preconditions.checkArgument(text.length() != 0);
		TextTreeInsertTextUndoCommand ttitc;
		editState = true;
		int length = text.length();
		if (TextTreeInsertTextUndoCommand.class.isInstance(undoCommand)) {
			ttitc = (TextTreeInsertTextUndoCommand) undoCommand;
			Preconditions.checkState(length <= PIECE_SIZE);
			Preconditions.checkState(ttitc.checkForContinuance(start));
			ITextContent content = this.text.getEditedContent();
			int pieceStart = content.getTextLength();
			content.appendText(text);
			TextPiece txtPiece = findPieceByPos(start - 1);
			// Absorbing lengthens the piece covering start - 1, so that piece's characters must
			// end exactly where the text was just appended; this branch also keeps the piece
			// within PIECE_SIZE.
			if (txtPiece.getTextLength() + length <= PIECE_SIZE)
				continuallyInsertText(start, length, ttitc);
			else {
				TextPiece newPiece = new TextPiece(content, pieceStart, length);
				continuallyInsertPiece(start, newPiece, ttitc);
			}

		} else {
			TextPiece[] pieceArray = preparePiecesArray(text);
			ttitc = insertText(start, length, pieceArray);
		}
		return ttitc;
	}

	private TextPiece[] preparePiecesArray(CharSequence text) {
		// Ceiling division: 1025 characters with PIECE_SIZE 512 gives 3 pieces of 512, 512 and 1.
		int size = (text.length() + PIECE_SIZE - 1) / PIECE_SIZE;
		TextPiece[] arrPieces = new TextPiece[size];
		ITextContent content = this.text.getEditedContent();
		int pieceStart = content.getTextLength();
		content.appendText(text);
		int remain = text.length();
		for (int i = 0; i < arrPieces.length; i++) {
			int length = Math.min(PIECE_SIZE, remain);
			arrPieces[i] = new TextPiece(content, pieceStart, length);
			pieceStart += length;
			remain -= length;
		}
		return arrPieces;
	}

	private TextTreeInsertTextUndoCommand insertText(int start, int length,
			TextPiece[] arrPieces) {
		doInsertText(start, length, arrPieces);
		TextTreeInsertTextUndoCommand undo = new TextTreeInsertTextUndoCommand(
				this, start, length);
		return undo;
	}

	/**
	 * Uses the node found for position start - 1, or the first node when start is 0, so text at a
	 * node boundary joins the end of the preceding node. If the pieces fit the node's free space
	 * they are spliced in directly. Otherwise the node is cut at offset, and its left part, the
	 * new pieces and its right part are spread over fresh nodes.
	 */
	private void doInsertText(int start, int length, TextPiece[] arrPieces) {
		int beginIndex;
		if (start == 0)
			beginIndex = 1;
		else
			beginIndex = findObjectIndexByPosition(start - 1);
		TextNode node = nodes[beginIndex];
		int offset = start - ends[beginIndex - 1];
		int max = node.getMaxFreeSpace();
		if (arrPieces.length < max) {
			node.insertPieces(offset, length, arrPieces);
			incrementEnds(beginIndex, length);
		} else {
			TextNode left = node.getLeft(offset);
			TextNode right = node.getRight(offset);
			Vector<TextNode> nodes = prepareNodes(left, arrPieces, right);
			replaceNodes(beginIndex, 1, nodes, length);
		}
	}

	/**
	 * left and right add size - 1 items each because their slot 0 is not copied. nodesCount is
	 * ceil(size / (capacity - 1)) and itemsPerNode is ceil(size / nodesCount). Example with
	 * capacity 8 and 20 items: nodesCount = ceil(20 / 7) = 3, itemsPerNode = ceil(20 / 3) = 7.
	 */
	private Vector<TextNode> prepareNodes(@Nullable TextNode left,
			@Nonnull TextPiece[] arrPieces, @Nullable TextNode right) {
		Vector<TextNode> result = new Vector<TextNode>();
		TextNode newNode = createTextNode();
		result.add(newNode);
		int size = arrPieces.length;
		if (left != null)
			size += left.size - 1;
		if (right != null)
			size += right.size - 1;
		Preconditions.checkState(size > 0);
		int maxNumItemsInNode = newNode.getMaxSize();
		int nodesCount = (size + maxNumItemsInNode - 2)
				/ (maxNumItemsInNode - 1);
		int itemsPerNode = (size - 1 + nodesCount) / nodesCount;
		if (left != null)
			appendPiecesToVector(result, left.nodes, 1, left.size, itemsPerNode);
		appendPiecesToVector(result, arrPieces, 0, arrPieces.length,
				itemsPerNode);
		if (right != null)
			appendPiecesToVector(result, right.nodes, 1, right.size,
					itemsPerNode);
		return result;
	}

	private void appendPiecesToVector(Vector<TextNode> result,
			TextPiece[] arrPieces, int start, int end, int itemsPerNode) {
		// Continues the last node already in result, so left, new and right pieces flow across
		// node boundaries in order.
		TextNode cur = result.lastElement();
		int readyItems = start;
		for (;;) {
			int itemsToCopy = Math.min(end - readyItems, itemsPerNode);
			int len = cur.appendObjects(arrPieces, readyItems, itemsToCopy);
			// Advances by the count appendObjects returns rather than the count requested, and
			// opens a new node only while items remain.
			readyItems += len;
			if (readyItems >= end)
				break;
			cur = createTextNode();
			result.add(cur);
		}
	}

	/**
	 * Replaces length node slots from beginIndex with the given nodes. The tail is first moved by
	 * the difference in node count; replacing 1 node with 3 moves it 2 slots right. Then the new
	 * nodes' ends are rebuilt.
	 */
	private void replaceNodes(int beginIndex, int length,
			Vector<TextNode> nodes, int textLengthDiff) {
		Preconditions.checkArgument(textLengthDiff > 0, "Diff Length : %s",
				textLengthDiff);
		Preconditions.checkPositionIndex(beginIndex, size,
				"Start node index");
		Preconditions.checkArgument(length > 0 && beginIndex + length <= size);

		int diff = nodes.size() - length;
		if (diff >= 0) {
			// Make room for the inserted nodes
			while (getFreeSpace() < diff)
				growArrays();
			shiftObjectsRight(beginIndex + length, diff, textLengthDiff);
		} else {
			Preconditions.checkArgument(textLengthDiff >= 0);
			// Close the gap left by the removed nodes
			shiftObjectsLeft(beginIndex + length, -diff, -textLengthDiff);
		}
		// Insert new nodes to the tree
		for (int i = 0; i < nodes.size(); i++, beginIndex++) {
			TextNode node = nodes.elementAt(i);
			// Each end is the previous end plus the node's length, so ends[beginIndex - 1] must
			// already be correct before this loop.
			ends[beginIndex] = ends[beginIndex - 1] + node.getTextLength();
			this.nodes[beginIndex] = node;
		}
		size += diff;
	}

	private void continuallyInsertText(int start, int length,
			TextTreeInsertTextUndoCommand undoCommand) {
		/*
		 * The following steps are performed: 1. Find which node and which piece
		 * to update; 2. Increase length of the piece; 3. Increase ends of all
		 * upper-level nodes;
		 */
		Preconditions.checkArgument(length != 0);
		Preconditions.checkArgument(start != 0);
		int beginIndex = findObjectIndexByPosition(start - 1);
		TextNode node = nodes[beginIndex];
		int offset = start - ends[beginIndex - 1];
		Preconditions.checkState(offset != 0);
		// Looks up offset - 1 to get the piece holding the character just before the insertion
		// point, which is the piece being lengthened.
		int pieceIndex = node.findObjectIndexByPosition(offset - 1);
		node.nodes[pieceIndex].incrementLength(length);
		node.incrementEnds(pieceIndex, length);
		incrementEnds(beginIndex, length);
		/* Increment length of undo command */
		undoCommand.incrementLength(length);
	}

	/**
	 * Continues an insertion with a new piece when the text does not fit into
	 * the piece before the insertion point. <br>
	 * <br>
	 * The following steps are performed: 1. Find which node to insert in,
	 * splitting it first if it is full; 2. Insert piece to the node; 3.
	 * Increment ends of all upper-level nodes;
	 */
	private void continuallyInsertPiece(int start, TextPiece newPiece,
			TextTreeInsertTextUndoCommand undoCommand) {
		int length = newPiece.getTextLength();
		Assert.assertTrue(start != 0 && length != 0);
		int beginIndex = findObjectIndexByPosition(start - 1);
		TextNode node = nodes[beginIndex];
		int offset = start - ends[beginIndex - 1];
		if (node.isFull()) {
			balanceNode(beginIndex);
			// After the split, the insertion point is in the second half when offset exceeds the
			// first half's length. Example: first half 300 characters and offset 400 gives the
			// next node, with offset recomputed to 100.
			if (offset > nodes[beginIndex].getTextLength())
				++beginIndex;
			node = nodes[beginIndex];
			offset = start - ends[beginIndex - 1];
		}
		int pieceIndex = node.findObjectIndexByPosition(offset);
		node.insertPieceAt(newPiece, pieceIndex);
		incrementEnds(beginIndex, newPiece.getTextLength());
		undoCommand.incrementLength(length);
	}

	@Override
	public TextTreeDeleteTextUndoCommand deleteText(int start, int length,
			UndoCommand undoCommand) {
		TextTreeDeleteTextUndoCommand undo;
		editState = true;
		if (TextTreeDeleteTextUndoCommand.class.isInstance(undoCommand)) {
			undo = (TextTreeDeleteTextUndoCommand) undoCommand;
			Preconditions.checkState(undo.checkContinuance(start, length));
			TextTreeDeleteTextUndoCommand undoToAdd;
			undoToAdd = doDeleteText(start, length);
			undo.mergeWith(undoToAdd);
		} else
			undo = doDeleteText(start, length);
		return undo;
	}

	/**
	 * Records in the undo command the position where the first affected piece begins and every
	 * piece the range touches, all before the tree is changed, and then removes the text.
	 */
	public TextTreeDeleteTextUndoCommand doDeleteText(int startPos, int length) {
		Preconditions.checkArgument(startPos >= 0);
		Preconditions.checkArgument(startPos + length <= getTextLength());
		Preconditions.checkArgument(length > 0);

		int startNodeIndex = findObjectIndexByPosition(startPos);
		@SuppressWarnings("null")
		@Nonnull
		TextNode startNode = nodes[startNodeIndex];
		if (startNode.isFull()) {
			balanceNode(startNodeIndex);
			// After the split, startPos falls in the second half when it is at or past the first
			// half's new end.
			if (startPos >= ends[startNodeIndex])
				++startNodeIndex;
			startNode = nodes[startNodeIndex];
		}
		TextTreeDeleteTextUndoCommand undo = new TextTreeDeleteTextUndoCommand(
				this, startPos, length);
		int startReplPos = getPieceStart(startNodeIndex, startPos);
		undo.setStartReplacePosition(startReplPos);
		// Counted from the start of the first affected piece: piece at 100, startPos 120 and
		// length 50 give 70, and pieces are collected until their lengths cover it.
		int remain = startPos - startReplPos + length;
		// Add all affected pieces to the undo command for deleting them
		@SuppressWarnings("null")
		@Nonnull
		TextNode node = nodes[startNodeIndex];
		int pieceIndex = node.findObjectIndexByPosition(startPos
				- ends[startNodeIndex - 1]);
		@SuppressWarnings("null")
		@Nonnull
		TextPiece currentPiece = node.nodes[pieceIndex];
		undo.add(currentPiece);
		remain -= currentPiece.getTextLength();
		int currentNodeIndex = startNodeIndex;
		while (remain > 0) {
			++pieceIndex;
			// Past a node's last piece, the walk continues at slot 1 of the next node, since
			// pieces are numbered from 1.
			if (pieceIndex >= node.size) {
				++currentNodeIndex;
				Preconditions.checkState(currentNodeIndex < size);
				node = nodes[currentNodeIndex];
				pieceIndex = 1;
			}
			currentPiece = node.nodes[pieceIndex];
			undo.add(currentPiece);
			remain -= currentPiece.getTextLength();
		}
		deleteTextFromTree(startPos, startNodeIndex, length);
		return undo;
	}

	/**
	 * Splits a full node into two halves and moves later nodes and ends one slot right. The tree
	 * must not be full. Only the first half's end is computed, because the move leaves the
	 * original node's end at currentNodeIndex + 1, which is exactly where the second half ends.
	 */
	private void balanceNode(int currentNodeIndex) {
		TextNode node = nodes[currentNodeIndex];
		Preconditions.checkState(node.isFull());
		Preconditions.checkState(isFull() == false);
		growArraysIfNeeded();
		@SuppressWarnings("null")
		@Nonnull
		TextNode nodes[] = node.splitEqual();
		for (int i = size - 1; i >= currentNodeIndex; --i) {
			ends[i + 1] = ends[i];
			this.nodes[i + 1] = this.nodes[i];
		}
		this.nodes[currentNodeIndex] = nodes[0];
		this.nodes[currentNodeIndex + 1] = nodes[1];
		ends[currentNodeIndex] = ends[currentNodeIndex - 1]
				+ nodes[0].getTextLength();
		++size;
	}

	/**
	 * Returns the text position where the piece containing startPos begins: the node start plus
	 * the end of the preceding piece. Example: node starting at 1000 and preceding piece ending at
	 * node offset 256 gives 1256.
	 */
	private int getPieceStart(int currentNodeIndex, int startPos) {
		Preconditions.checkArgument(startPos >= ends[currentNodeIndex - 1]
				&& startPos < ends[currentNodeIndex]);
		Preconditions.checkPositionIndex(currentNodeIndex, size);
		TextNode node = nodes[currentNodeIndex];
		int startNodePos = ends[currentNodeIndex - 1];
		int pieceIndex = node
				.findObjectIndexByPosition(startPos - startNodePos);
		return node.ends[pieceIndex - 1] + startNodePos;
	}

	/*
	 * Deletes the text from the partially affected nodes and drops the nodes
	 * that are deleted completely.
	 */
	private void deleteTextFromTree(int startPos, int startNodeIndex, int length) {
		int deletedNodes = 0;
		int current = startPos;
		int remain = length;
		int i = startNodeIndex;
		while (remain > 0) {
			int startNodePos = current - ends[i - 1];
			int deleting = Math.min(ends[i] - current, remain);
			// A node covered completely is only counted here and is removed later in one shift. A
			// partly covered node has its text cut out, which needs at least one free slot, so its
			// arrays are grown first when none is left.
			if (deleting == ends[i] - ends[i - 1])
				++deletedNodes;
			else {
				if (nodes[i].getFreeSpace() < 1) {
					@Nonnull
					TextNode textNode = nodes[i];
					Preconditions.checkState(textNode.isFull() == false);
					textNode.growArrays();
				}
				@SuppressWarnings("null")
				@Nonnull
				TextNode textNode = nodes[i];
				textNode.deleteText(startNodePos, deleting);
			}
			current += deleting;
			remain -= deleting;
			++i;
		}
		i = startNodeIndex;
		/*
		 * If the deletion starts inside the start node and reaches its end, the
		 * start node now ends at startPos and the following nodes get shifted
		 */
		if (ends[startNodeIndex - 1] != startPos
				&& startPos + length >= ends[startNodeIndex]) {
			ends[startNodeIndex] = startPos;
			++i;
		}
		// Dropped nodes are removed by shifting the following nodes left and lowering their ends
		// by length. With none dropped, the ends from i onward are lowered by length.
		if (deletedNodes > 0) {
			shiftObjectsLeft(i + deletedNodes, deletedNodes, length);
			size -= deletedNodes;
		} else
			incrementEnds(i, -length);
	}

	/**
	 * textLength is the total length of the pieces. A replLength of zero or less only inserts them
	 * at start; otherwise replLength characters from start are replaced.
	 */
	public void replaceText(int start, int replLength, int textLength,
			Vector<TextPiece> pieces) {
		Preconditions.checkArgument(pieces.size() > 0);
		TextPiece[] arrPieces = new TextPiece[pieces.size()];
		arrPieces = pieces.toArray(arrPieces);
		if (replLength <= 0)
			doInsertText(start, textLength, arrPieces);
		else
			doReplaceText(start, replLength, textLength, arrPieces);
	}

	public void deleteTextFromTree(int start, int length) {
		// An out-of-range request does nothing instead of throwing.
		if (start >= 0 && start + length <= getTextLength()) {
			int startNodeIndex = findObjectIndexByPosition(start);
			deleteTextFromTree(start, startNodeIndex, length);
		}
	}

	/**
	 * Finds the node holding the first replaced character and the node holding the last one. It
	 * keeps the part of the start node before the range and the part of the end node after it,
	 * then rebuilds that whole span of nodes. Example: start 100 and replLength 20 look up
	 * position 119, and the end node is cut at position 120.
	 */
	protected void doReplaceText(int start, int replLength, int textLength,
			TextPiece[] arrPieces) {
		int startNodeIndex = findObjectIndexByPosition(start);
		TextNode startNode = nodes[startNodeIndex];
		int startNodePos = start - ends[startNodeIndex - 1];
		int endNodeIndex = findObjectIndexByPosition(start + replLength - 1);
		TextNode endNode = nodes[endNodeIndex];
		int endNodePos = start + replLength - ends[endNodeIndex - 1];
		TextNode left = startNode.getLeft(startNodePos);
		TextNode right = endNode.getRight(endNodePos);
		Vector<TextNode> nodes = prepareNodes(left, arrPieces, right);
		replaceNodes(startNodeIndex, endNodeIndex + 1 - startNodeIndex, nodes,
				textLength);
	}

	protected TextPiece findPieceByPos(int startPos) {
		int nodeIndex = findObjectIndexByPosition(startPos);
		return nodes[nodeIndex].findObjectByPosition(startPos
				- ends[nodeIndex - 1]);
	}

	/**
	 * Read-only window over seqLength characters starting at seqStart. It caches a cursor made of
	 * node, piece, offset in the piece and position in the window, so sequential reads step from
	 * piece to piece. An index that does not match the cursor triggers a fresh search from the
	 * top.
	 */
	private class TextTreeCharSequence implements GetChars {
		int seqStart;
		int seqLength;

		int currentNodeIndex;
		int currentPieceIndex;
		int currentPos;
		TextPiece currentPiece;
		int currentPieceOffset;

		public TextTreeCharSequence(int start, int length) {
			Preconditions.checkPositionIndex(start, getTextLength(),
					"Text offset");
			Preconditions.checkArgument(length >= 0);
			Preconditions.checkArgument(start + length <= getTextLength());
			this.seqStart = start;
			this.seqLength = Math.min(length, getTextLength() - start);
			findPosition(0);
		}

		/**
		 * Top-level ends give the node, the node's ends give the piece, and subtracting both
		 * starts gives the offset. Example: absolute position 1300, node starting at 1024 and
		 * piece starting at node offset 256 give piece offset 20.
		 */
		private void findPosition(int index) {
			currentPos = index;
			currentNodeIndex = findObjectIndexByPosition(seqStart + index);
			@Nonnull
			TextNode node = nodes[currentNodeIndex];
			currentPieceIndex = node.findObjectIndexByPosition(seqStart + index
					- ends[currentNodeIndex - 1]);
			currentPiece = node.nodes[currentPieceIndex];
			currentPieceOffset = seqStart + index
					- ends[currentNodeIndex - 1]
					- node.ends[currentPieceIndex - 1];
		}

		private void updatePiece() {
			// Moves only while characters remain in the window, so the cursor never steps past the
			// last piece, which may be the tree's final one.
			if (currentPos < seqLength) {
				++currentPieceIndex;
				currentPieceOffset = 0;
				if (currentPieceIndex == nodes[currentNodeIndex].size)
					updateNode();
				else
					currentPiece = nodes[currentNodeIndex].nodes[currentPieceIndex];
			}
		}

		private void updateNode() {
			++currentNodeIndex;
			currentPieceIndex = 1;
			currentPieceOffset = 0;
			currentPiece = nodes[currentNodeIndex].nodes[currentPieceIndex];
		}

		@Override
		public int length() {
			return seqLength;
		}

		@Override
		public char charAt(int index) {
			Preconditions.checkPositionIndex(index, seqLength, "Char index");
			if (currentPos != index)
				findPosition(index);
			char result = currentPiece.charAt(currentPieceOffset);
			++currentPieceOffset;
			++currentPos;
			if (currentPieceOffset == currentPiece.getTextLength())
				updatePiece();
			return result;
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			Preconditions.checkPositionIndexes(start, end, seqLength);
			// The new sequence has its own cursor; start is turned into an absolute text position.
			return new TextTreeCharSequence(seqStart + start, end - start);
		}

		@Override
		public void getChars(int start, int end, char[] dest, int destoff) {
			Preconditions.checkArgument(dest.length - destoff >= end - start);
			Preconditions.checkPositionIndexes(start, end, seqLength);
			if (currentPos != start)
				findPosition(start);
			// Copies in runs bounded by what remains of the current piece, then moves to the next
			// piece when that piece is used up.
			while (start < end) {
				int len = Math.min(end - start, currentPiece.getTextLength()
						- currentPieceOffset);
				currentPiece.getChars(currentPieceOffset, currentPieceOffset
						+ len, dest, destoff);
				currentPieceOffset += len;
				currentPos += len;
				start += len;
				destoff += len;
				if (currentPieceOffset == currentPiece.getTextLength())
					updatePiece();
			}
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder(seqLength);
			// Rewinds the cursor to 0 and appends one substring per piece.
			if (currentPos != 0)
				findPosition(0);
			while (currentPos < seqLength) {
				TextPiece piece = currentPiece;
				int len = Math.min(piece.getTextLength() - currentPieceOffset,
						seqLength - currentPos);
				@SuppressWarnings("null")
				@Nonnull
				String string = piece.getString(currentPieceOffset,
						currentPieceOffset + len);
				result.append(string);
				currentPieceOffset += len;
				currentPos += len;
				if (currentPieceOffset == piece.getTextLength())
					updatePiece();
			}
			return result.toString();
		}
	}

	public void setTempFilePackage(TempFilesPackage workDir, String fileName,
			boolean override) throws IOException {
		// Does nothing when no content provider is set.
		if (this.text != null)
			text.setTempFilesPackage(workDir, fileName, override);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// One line per node: its start and end positions in braces, followed by the node.
		for (int i = 1; i < size; i++) {
			sb.append('{');
			sb.append(ends[i - 1]);
			sb.append(',');
			sb.append(ends[i]);
			sb.append('}');
			sb.append(nodes[i]);
			sb.append('\n');
		}
		return sb.toString();
	}

	private void writeObject(ObjectOutputStream os) throws IOException {
		// The content provider is flushed before the default fields, which include it, are
		// written.
		text.flush();
		os.defaultWriteObject();
	}

}
