/*
 * Holds an ordered run of text pieces, each a slice of a text store, while the base class keeps
 * their running ends so that a text position maps to a piece and an offset within it. Edits never
 * change the stored text: deletion and insertion cut pieces into new slices, then shift the later
 * slots and their ends. Once a node holds its maximum number of slots, splitEqual divides it in
 * two. getLeft and getRight copy the part before or after a position into a new node.
 */
package com.lanrobex.office.powerpoint.model.text;

import java.io.DataOutputStream;
import java.util.Arrays;

import com.google.common.base.Preconditions;

/**
 * The Class TextNode.
 */
public class TextNode extends TextNodeBase<TextPiece> {

	/**
	 * Arrays grow in steps of this many slots, and the copy constructor sizes its arrays to a
	 * multiple of it.
	 */
	public static final int TEXTNODE_GRANULARITY = 5;
	/**
	 * Hard limit on slots, counting the null slot 0, so a node holds at most 511 pieces.
	 * allocArray rejects any larger array.
	 */
	public static final int TEXTNODE_MAX_SIZE = 512;
	/**
	 * Slot count at which isAtSplitPoint reports true and getFreeSpaceUntilSplit reaches zero.
	 */
	public static final int TEXTNODE_SPLIT_SIZE = 256;
	private static final long serialVersionUID = 6368203693006331623L;
	
	@Override
	protected int getGranularity() {
		return TEXTNODE_GRANULARITY;
	}

	@Override
	protected TextPiece[] allocArray(int count) {
		Preconditions.checkArgument(count <= getMaxSize());
		return new TextPiece[count];
	}

	@Override
	protected int getMaxSize() {
		return TEXTNODE_MAX_SIZE;
	}
	public TextNode() {
	}
	
	/**
	 * Copies pieces startIdx to endIdx - 1 (endIdx is exclusive) into slots starting at 1, and
	 * rebases their ends. For example, ends [0,3,7,12] with 2 and 4 give two pieces with ends
	 * [0,4,9]. The piece objects are shared with other, not duplicated.
	 */
	public TextNode(TextNode other, int startIdx, int endIdx) {
		Preconditions.checkArgument(startIdx >= 1);
		Preconditions.checkArgument(endIdx <= other.size);
		this.init(this.computeAllocSize(endIdx - startIdx + 1));
		this.size = endIdx - startIdx + 1;
		System.arraycopy(other.ends, startIdx, this.ends, 1, endIdx - startIdx);
		int nodeOffset = other.ends[startIdx - 1];
		if (nodeOffset > 0) {
			for (int i = 1; i < this.size; ++i) {
				this.ends[i] = this.ends[i] - nodeOffset;
			}
		}
		System.arraycopy(other.nodes, startIdx, this.nodes, 1, endIdx - startIdx);
	}
	
	@Override
	public void check() {
		// Each piece also checks itself. Slot 0 is the null sentinel and is skipped.
		super.check();
		for (int i = 1; i < this.size; ++i) {
			this.nodes[i].check();
		}
	}
	/**
	 * Delete text.
	 * 
	 * @param pos the pos
	 * @param delLen the del len
	 */
	public void deleteText(int pos, int delLen) {
		Preconditions.checkPositionIndex(pos, this.getTextLength());
		Preconditions.checkArgument(delLen > 0, "length");
		Preconditions.checkArgument(pos + delLen <= this.getTextLength());
		TextPiece pcToLeft = null;
		TextPiece pcToRight = null;
		// determine which text piece to shrink/shift/remove
		final int p1Idx = findNodeIndexByPos(pos);
		final int p1Start = ends[p1Idx - 1];
		if(pos > p1Start) {
			// need shrink the left one, but not at this moment
			pcToLeft = new TextPiece(nodes[p1Idx], 0, pos - p1Start);
		}
		int p2Idx;
		final int delEndPos = pos + delLen;
		// A deletion that reaches the text end runs through the last piece and leaves no right
		// remainder. Otherwise delEndPos - 1 finds the piece holding the last deleted character.
		if(delEndPos >= ends[size-1]) {
			p2Idx = size-1;
		} else {
			p2Idx = findNodeIndexByPos(delEndPos - 1);
			if(delEndPos < ends[p2Idx]) {
				// need shrink the right one, but not at this moment
				pcToRight = new TextPiece(nodes[p2Idx], delEndPos - ends[p2Idx-1]);
			}
		}
		// Deleting from inside a single piece leaves two slices of it, so one slot is added. The
		// shift from p1Idx copies that piece one slot up with its end already lowered by delLen,
		// and the left part then takes its old slot. For example, one piece over 0..10 with pos 3
		// and delLen 4 gives ends [0,3,6].
		if (p1Idx == p2Idx && pcToLeft != null && pcToRight != null) {
			if (this.getFreeSpace() <= 0) {
				this.growArrays();
			}
			shiftNodesRight(p1Idx, 1, -delLen);
			nodes[p1Idx] = pcToLeft;
			ends[p1Idx] = pos;
			nodes[p1Idx+1] = pcToRight;
			++size;
		} else {
			// Slots p1Idx to p2Idx are touched by the deletion. Each remainder reuses one of these
			// slots, and the rest are removed by shifting later pieces down by operationCount and
			// their ends down by delLen.
			int destIdx = p1Idx;
			int operationCount = p2Idx - p1Idx + 1;
			if(pcToLeft != null) {
				ends[destIdx] = pos;
				nodes[destIdx] = pcToLeft;
				++destIdx;
				--operationCount;
			}
			if(pcToRight != null) {
				ends[destIdx] = pos + pcToRight.getTextLength();
				nodes[destIdx] = pcToRight;
				++destIdx;
				--operationCount;
			}
			shiftNodesLeft(p2Idx + 1, operationCount, delLen);
			size -= operationCount;
		}
		
	}

	/**
	 * Dump.
	 * 
	 * @param fos the fos
	 */
	public void dump(DataOutputStream fos, String prefix) throws Exception {
	}

	/**
	 * Gets left.
	 * 
	 * @param pos the pos
	 * @return the left
	 */
	public TextNode getLeft(int pos) {
		// At pos 0 nothing lies to the left, so this returns null rather than an empty node.
		if (pos == 0) {
			return null;
		}
		TextNode newnode = new TextNode();
		// pos - 1 finds the piece holding the last kept character, which is then cut to end at
		// pos.
		int p1Idx = this.findNodeIndexByPos(pos - 1);
		newnode.growArraysTo(p1Idx + 1);
		for(int i=1; i<p1Idx; ++i) {
			newnode.appendNodeDirect(nodes[i]);
		}
		final TextPiece n = new TextPiece(nodes[p1Idx], 0, pos - ends[p1Idx-1]);
		newnode.appendNodeDirect(n);
		return newnode;
	}

	/**
	 * Gets right.
	 * 
	 * @param pos the pos
	 * @return the right
	 */
	public TextNode getRight(int pos) {
		// At the text end nothing lies to the right, so this returns null.
		if (pos == this.getTextLength()) {
			return null;
		}
		TextNode newnode = new TextNode();
		int p1Idx = this.findNodeIndexByPos(pos);
		newnode.growArraysTo(this.size - p1Idx + 1);
		// The piece holding pos is cut to start at pos, and the later pieces are appended whole.
		final TextPiece n = new TextPiece(nodes[p1Idx], pos - ends[p1Idx-1], ends[p1Idx]-pos);
		newnode.appendNodeDirect(n);
		for(int i=p1Idx+1; i<size; ++i) {
			newnode.appendNodeDirect(nodes[i]);
		}
		return newnode;
	}
	
	public void incrementLastLength(int increment) {
		// Only the last end moves and the piece's own length is left alone. Ends and pieces stay
		// in step only if that piece grows by the same amount.
		this.ends[this.size-1] += increment;
	}

	/**
	 * pos is a slot index, not a text position, and must be from 1 to size, where size appends at
	 * the end. Later ends rise by the piece's length.
	 */
	public void insertPieceAt(TextPiece pc, int pos) {
		Preconditions.checkState(
				this.getMaxFreeSpace() > 0, "MaxFreeSpace empty.");
		Preconditions.checkArgument(pos <= this.size);

		if (this.getFreeSpace() <= 0) {
			this.growArrays();
		}
		final int pcLength = pc.getTextLength();
		this.shiftNodesRight(pos, 1, pcLength);
		ends[pos] = ends[pos - 1] + pcLength;
		nodes[pos] = pc;
		this.size++;
	}

	/**
	 * Inserts pieces at a text position, splitting the piece found there if needed.
	 * 
	 * @param pos
	 *            the text position
	 * @param len
	 *            the total text length of the inserted pieces
	 * @param pieces
	 *            the pieces to insert
	 */
	public void insertPieces(int pos, int len, TextPiece[] pieces) {
		// This stricter limit keeps room for one extra slot, because splitting the piece at pos
		// turns it into two.
		Preconditions.checkState(
				this.getMaxFreeSpace() > pieces.length, "Free space not enough.");
		final int pcCount = pieces.length;

		// Inserting at the text end needs no split and simply appends the pieces.
		if(pos != ends[size-1]) {
			final int p1Idx = findNodeIndexByPos(pos);
			final int p1Start = ends[p1Idx - 1];
			int fillCount = pcCount;
			TextPiece pcToLeft = null;
			TextPiece pcToRight = null;
			
			if(pos > p1Start) {
				pcToLeft = new TextPiece(nodes[p1Idx], 0, pos - p1Start);
				++fillCount;
			}
			
			// The piece at p1Idx reuses its own slot for the first part, so fillCount - 1 new
			// slots are made. At a piece boundary there is no left part, and the whole piece
			// becomes the right part. For example, a piece over 0..10 with two inserted pieces
			// totalling 5 at pos 4 gives a left part of length 4, then the two pieces, then a
			// right part from offset 4 of length 6: three new slots.
			if (pos < ends[p1Idx]) {
				pcToRight = new TextPiece(nodes[p1Idx], pos - p1Start);
				++fillCount;
			}
			
			while(getFreeSpace() < fillCount - 1) {
				growArrays();
			}
			
			// Later pieces move up fillCount - 1 slots with their ends raised by len. len must
			// therefore equal the pieces' total length, or the ends fall out of step.
			this.shiftNodesRight(p1Idx+1, fillCount - 1, len);

			int destIdx = p1Idx;
			if(pcToLeft != null) {
				ends[destIdx] = pos;
				nodes[destIdx] = pcToLeft;
				++destIdx;
			}
			
			for (int i=0; i < pieces.length; ++i) {
				final TextPiece pc = pieces[i];
				ends[destIdx] = ends[destIdx-1] + pc.getTextLength();
				nodes[destIdx] = pc;
				++destIdx;
			}
			
			if(pcToRight != null) {
				ends[destIdx] = ends[destIdx-1] + pcToRight.getTextLength();
				nodes[destIdx] = pcToRight;
			}
			
			size += fillCount - 1;
		} else {
			while(getFreeSpace() < pcCount) {
				growArrays();
			}

			for(int i=0; i<pieces.length; ++i) {
				this.appendNodeDirect(pieces[i]);
			}
		}
	}

	/**
	 * Gets the free space until split.
	 * 
	 * @return the free space until split
	 * @see com.lanrobex.office.powerpoint.model.text.TextNode#TEXTNODE_SPLIT_SIZE
	 */
	public int getFreeSpaceUntilSplit() {
		return this.size < TEXTNODE_SPLIT_SIZE ? TEXTNODE_SPLIT_SIZE - this.size : 0;
	}

	
	/**
	 * Checks if is at split point.
	 * 
	 * @return true, if is at split point
	 * @see com.lanrobex.office.powerpoint.model.text.TextNode#TEXTNODE_SPLIT_SIZE
	 * @see com.lanrobex.office.powerpoint.model.text.TextNode#size
	 */
	public boolean isAtSplitPoint() {
		return this.size == TEXTNODE_SPLIT_SIZE;
	}
	
	/**
	 * Split equal.
	 * 
	 * @return the text node[]
	 */
	public TextNode[] splitEqual() {
		// Only a node at the full 512 slots is split. With newLen 256, the first half takes pieces
		// 1 to 255 and the second takes pieces 256 to 511.
		Preconditions.checkState(this.size == TEXTNODE_MAX_SIZE);
		
		final TextNode[] results = new TextNode[2];
		final int newLen = this.size / 2;
		results[0] = new TextNode(this, 1, newLen);
		results[1] = new TextNode(this, newLen, this.size);
		return results;
	}
	
	@Override
	public String toString() {
		return Arrays.toString(this.nodes);
	}
}
