/*
 * Holds the text pieces of one tree node on TextNodeBase's slot arrays, where slot 0 is an empty
 * sentinel and ends[i] is the running text offset after piece i. Deletion and insertion find the
 * piece holding a position, cut it into left and right fragments as new TextPiece objects, and
 * then shift the following slots while adding or subtracting text length from their ends. getLeft,
 * getRight and splitEqual build new nodes from a prefix, a suffix or one half of the slots.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

public class TextNode extends TextNodeBase<TextPiece> {

	private static final long serialVersionUID = 4110953226598053449L;

	/**
	 * Slot limit including the sentinel; growth refuses to pass it and splitEqual requires a node
	 * exactly this full.
	 */
	private static final int MAX_PIECES = 512;

	private static final int GRANULARITY = 64;

	private static final int SPLIT_POINT = 256;

	public TextNode() {
	}

	/**
	 * Copies pieces fromNodeIdx to toNodeIdx-1 into slots 1 onward and rebases their ends on
	 * ends[fromNodeIdx-1]; e.g. ends {0,5,12,20} with 2 and 4 gives ends {0,7,15}.
	 */
	public TextNode(TextNode block, int fromNodeIdx, int toNodeIdx) {
		Preconditions.checkArgument(fromNodeIdx > 0);
		Preconditions.checkArgument(toNodeIdx <= block.size);

		init(computeAllocSize(toNodeIdx - fromNodeIdx + 1));
		this.size = toNodeIdx - fromNodeIdx + 1;

		System.arraycopy(block.ends, fromNodeIdx, this.ends, 1, toNodeIdx - fromNodeIdx);
		{
			final int textOffset = block.ends[fromNodeIdx - 1];
			if (textOffset > 0)
				for (int i = 1; i < size; i++)
					this.ends[i] -= textOffset;
		}
		System.arraycopy(block.nodes, fromNodeIdx, this.nodes, 1, toNodeIdx - fromNodeIdx);
	}

	@Override
	protected int getGranularity() {

		return GRANULARITY;
	}

	@Override
	protected final TextPiece[] allocArray(int size) {

		return new TextPiece[size];
	}

	@Override
	protected int getMaxSize() {

		return MAX_PIECES;
	}

	@Override
	public void check() {
		super.check();
		for (int i = 1; i < size; i++)
			nodes[i].check();
	}

	/**
	 * 取从ZERO开始到endPosition的部分
	 * 
	 * @param endPosition
	 * @return
	 */
	@Nullable
	public TextNode getLeft(int endPosition) {
		if (endPosition == 0)
			return null;

		TextNode left = new TextNode();

		// Index of the piece holding the last kept character; e.g. ends {0,5,12} and endPosition 8
		// give index 2, so piece 1 is copied whole and piece 2 is cut to 8-5 = 3 characters.
		int onePastEndIdx = findObjectIndexByPosition(endPosition - 1);
		left.growArraysTo(onePastEndIdx + 1);
		for (int i = 1; i < onePastEndIdx; i++)
			left.appendObjectDirect(nodes[i]);

		TextPiece cpy = new TextPiece(nodes[onePastEndIdx], 0,
				endPosition - ends[onePastEndIdx - 1]);
		left.appendObjectDirect(cpy);

		return left;
	}

	/**
	 * 取从startPosition开始的部分
	 * 
	 * @param startPosition
	 * @return
	 */
	@Nullable
	public TextNode getRight(int startPosition) {
		if (startPosition == getTextLength())
			return null;

		TextNode right = new TextNode();

		int onePastEndIdx = findObjectIndexByPosition(startPosition);

		right.growArraysTo(size - onePastEndIdx + 1);
		// Cuts the piece holding startPosition from its offset inside that piece to its end; e.g.
		// ends {0,5,12} and startPosition 8 pass 3 and 4.
		TextPiece cpy = new TextPiece(nodes[onePastEndIdx], startPosition
				- ends[onePastEndIdx - 1], ends[onePastEndIdx] - startPosition);
		right.appendObjectDirect(cpy);

		for (int i = onePastEndIdx + 1; i < size; i++)
			right.appendObjectDirect(nodes[i]);

		return right;
	}

	/**
	 * @param startPosition
	 * @param textLength
	 * @throws IndexOutOfBoundsException
	 * @throws IllegalArgumentException
	 */
	public void deleteText(int startPosition, int textLength) throws IndexOutOfBoundsException,
			IllegalArgumentException {
		Preconditions.checkPositionIndex(startPosition, getTextLength(), "Start position");
		//按理来讲长度为0的纯属浪费时间,不应该调用到这个接口
		Preconditions.checkArgument(textLength > 0, "Text length must large than 0.");
		Preconditions.checkArgument(startPosition + textLength <= getTextLength());

		int startPieceIdx = findObjectIndexByPosition(startPosition);
		final int startPieceStart = ends[startPieceIdx - 1];
		TextPiece leftPiece = null;
		TextPiece rightPiece = null;

		// The left fragment is null when the deletion starts exactly at a piece boundary.
		if (startPosition > startPieceStart)
			leftPiece = new TextPiece(nodes[startPieceIdx], 0, startPosition - startPieceStart);

		int endPosition = startPosition + textLength;

		int endPieceIdx;
		// A deletion reaching the total length keeps no right fragment.
		if (endPosition >= ends[size - 1])
			endPieceIdx = size - 1;
		else {
			endPieceIdx = findObjectIndexByPosition(endPosition - 1);
			if (endPosition < ends[endPieceIdx])
				rightPiece = new TextPiece(nodes[endPieceIdx], endPosition
						- ends[endPieceIdx - 1]);
		}

		// deletion inside a single piece: split it into two
		if ((startPieceIdx == endPieceIdx) && (leftPiece != null) && (rightPiece != null)) {
			// One piece becomes two, so the slots from startPieceIdx move right by one with
			// textLength subtracted from their ends; e.g. ends {0,10} deleting 4 characters at 3
			// yields {0,3,6}.
			shiftObjectsRight(startPieceIdx, 1, -textLength);
			nodes[startPieceIdx] = leftPiece;
			ends[startPieceIdx] = startPosition;
			nodes[startPieceIdx + 1] = rightPiece;
			size++;
		} else {
			// The affected slots are reused for the surviving fragments and length counts slots to
			// drop; e.g. ends {0,5,12,20} deleting 12 characters at 3 keeps fragments of 3 and 5
			// characters and yields {0,3,8}.
			int where = startPieceIdx;
			int length = endPieceIdx + 1 - startPieceIdx;
			if (leftPiece != null) {
				ends[where] = startPosition;
				nodes[where] = leftPiece;
				where++;
				length--;
			}
			if (rightPiece != null) {
				ends[where] = rightPiece.getTextLength() + startPosition;
				nodes[where] = rightPiece;
				length--;
			}
			shiftObjectsLeft(endPieceIdx + 1, length, textLength);
			size -= length;
		}

	}

	public void insertPieceAt(TextPiece piece, int insertIndex) {
		Preconditions.checkState(!isFull(), "MaxFreeSpace empty.");
		Preconditions.checkElementIndex(insertIndex, size, "Destination");
		growArraysIfNeeded();
		final int pieceLen = piece.getTextLength();
		// Pieces from insertIndex on move one slot right with pieceLen added to their ends.
		shiftObjectsRight(insertIndex, 1, pieceLen);

		ends[insertIndex] = ends[insertIndex - 1] + pieceLen;
		nodes[insertIndex] = piece;
		++size;
	}

	/**
	 * textLength must equal the summed length of pieces, because shifted ends are raised by
	 * textLength while inserted ends come from each piece's own length.
	 */
	public void insertPieces(int startPosition, int textLength, TextPiece[] pieces) {
		Preconditions.checkState(this.getMaxFreeSpace() > pieces.length, "Free space not enough.");
		final int pieceCount = pieces.length;

		// spec optimization : append at the end, we can save
		// time and a few bytes
		if (startPosition == ends[size - 1]) {
			// we have pieces.length objects to add

			while (this.getFreeSpace() < pieceCount)
				growArrays();

			for (int i = 0; i < pieces.length; i++)
				appendObjectDirect(pieces[i]);
			return;
		}

		// insert into the middle and/or start
		int insertIndex = findObjectIndexByPosition(startPosition);

		final int insertPieceStart = ends[insertIndex - 1];
		// Counts slots replacing the piece at insertIndex: new pieces plus any fragments; e.g.
		// ends {0,10} with two pieces inserted at 4 gives 4, so size grows by 3.
		int startTrans = pieceCount;
		TextPiece leftPiece = null;
		TextPiece rightPiece = null;
		if (startPosition > insertPieceStart) {
			leftPiece = new TextPiece(nodes[insertIndex], 0, startPosition - insertPieceStart);
			startTrans++;
		}
		if (startPosition < ends[insertIndex]) {
			// At a piece's start no left fragment is made and the whole piece becomes the right
			// fragment.
			rightPiece = new TextPiece(nodes[insertIndex], startPosition - insertPieceStart);
			startTrans++;
		}

		// shift and insert the array
		try {
			while (this.getFreeSpace() < startTrans - 1)
				growArrays();
		} catch (IllegalArgumentException ex) {
			// Reports size, capacity and requested slots when growth passes getMaxSize.
			String message = "\tsize : " + size;
			message += " cap : " + nodes.length;
			message += " req : " + (startTrans - 1);
			throw new IllegalArgumentException(message, ex);
		}

		// replace prev piece (startPieceIdx) by leftPiece
		shiftObjectsRight(insertIndex + 1, startTrans - 1, textLength);
		if (leftPiece != null) {
			ends[insertIndex] = startPosition;
			nodes[insertIndex] = leftPiece;
			insertIndex++;
		}
		for (int i = 0; i < pieces.length; i++) {
			TextPiece piece = pieces[i];
			ends[insertIndex] = ends[insertIndex - 1] + piece.getTextLength();
			nodes[insertIndex] = piece;
			insertIndex++;
		}
		if (rightPiece != null) {
			ends[insertIndex] = ends[insertIndex - 1] + rightPiece.getTextLength();
			nodes[insertIndex] = rightPiece;
		}
		size += startTrans - 1;
	}

	public int getFreeSpaceUntilSplit() {
		return (size < SPLIT_POINT) ? (SPLIT_POINT - size) : 0;
	}

	public void incrementLastLength(int appendedLength) {
		ends[size - 1] += appendedLength;
	}

	public boolean isAtSplitPoint() {
		return size == SPLIT_POINT;
	}

	public TextNode[] splitEqual() {
		// With 512 slots the halves get pieces 1..255 and 256..511, each rebased to offset 0.
		Preconditions.checkState(size == MAX_PIECES);
		TextNode[] result = new TextNode[2];

		final int newLength = size / 2;
		result[0] = new TextNode(this, 1, newLength);
		result[1] = new TextNode(this, newLength, size);

		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < size; i++) {
			sb.append('[');
			TextPiece piece = nodes[i];
			String text = piece.toString();
			// Backslashes are doubled before newlines become backslash-n, so the added backslashes
			// are not doubled again.
			text = text.replaceAll("\\\\", "\\\\\\\\");
			text = text.replaceAll("\\n", "\\\\n");
			sb.append(text);
			sb.append(']');
		}
		return sb.toString();
	}
}
