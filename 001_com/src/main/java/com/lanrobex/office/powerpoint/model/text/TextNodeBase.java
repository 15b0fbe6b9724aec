/*
 * Keeps an ordered run of text objects in two parallel arrays: nodes holds the objects, and ends
 * holds the running text end of each. Slot 0 is a null sentinel ending at 0, so the start of the
 * object in slot i is ends[i-1]. Subclasses supply the growth step, the hard slot limit and the
 * array allocator. The arrays grow in steps, and the shift helpers keep ends consistent when slots
 * move. Position lookups search ends through ArrayUtils.binarySearch.
 */
package com.lanrobex.office.powerpoint.model.text;

import com.lanrobex.office.powerpoint.util.ArrayUtils;

import java.io.Serializable;

import com.google.common.base.Preconditions;

/**
 * The Class TextNodeBase.
 * 
 * @param <T>
 *            the generic type
 */
public abstract class TextNodeBase<T extends ITextObject> implements
		ITextObject, Serializable {


	private static final long serialVersionUID = 2778099923909313662L;

	protected T[] nodes;

	protected int[] ends;

	/**
	 * Number of used slots, counting the sentinel, so an empty node has size 1 and the last object
	 * sits at size - 1.
	 */
	protected int size;

	protected abstract int getGranularity();

	protected abstract T[] allocArray(int size);

	protected abstract int getMaxSize();

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// constructors
	// ////////////////////////////////////////////////////////////////////////////////////////////
	public TextNodeBase() {
		init(getGranularity());
	}

	public TextNodeBase(int max) {
		init(computeAllocSize(max));
	}

	protected void init(int allocatedSize) {
		nodes = allocArray(allocatedSize);

		nodes[0] = null;

		ends = new int[allocatedSize];
		ends[0] = 0;

		size = 1;
	}

	/**
	 * Rounds up to a multiple of the granularity. With 5, a length of 7 gives 10 and a length of 5
	 * gives 5.
	 */
	protected int computeAllocSize(int length) {
		final int allocateCount = (length + getGranularity() - 1) / getGranularity();
		return allocateCount * getGranularity();
	}


	/**
	 * Counts free slots in the current arrays, unlike getMaxFreeSpace, which counts up to the hard
	 * limit.
	 */
	protected int getFreeSpace() {
		return nodes.length - size;
	}


	public int getMaxFreeSpace() {
		return getMaxSize() - size;
	}


	public boolean isFull() {
		return size == getMaxSize();
	}


	public int getTextLength() {
		return ends[size - 1];
	}


	protected void growArraysIfNeeded() {
		if (size == nodes.length) {
			growArrays();
		}
	}


	protected void growArrays() {
		doGrowArrays(nodes.length + getGranularity());
	}


	private void doGrowArrays(int newCapacity) {
		T[] newContainers = allocArray(newCapacity);
		// Only the first size slots are copied, so newCapacity must be at least size.
		System.arraycopy(nodes, 0, newContainers, 0, size);
		nodes = newContainers;

		int[] newLengths = new int[newCapacity];
		System.arraycopy(ends, 0, newLengths, 0, size);
		ends = newLengths;

	}


	protected void appendNode(T node) {
		growArraysIfNeeded();
		appendNodeDirect(node);
	}


	/**
	 * Assumes a free slot is available. Use appendNode when the arrays may be full.
	 */
	protected void appendNodeDirect(T node) {
		nodes[size] = node;
		ends[size] = ends[size - 1] + node.getTextLength();
		size++;
	}


	protected int appendNodes(T[] nodes) {
		return appendNodes(nodes, 0, nodes.length);
	}


	@Deprecated
	protected int appendNodes(T[] nodes, int start) {
		return appendNodes(nodes, start, nodes.length - start);
	}


	/**
	 * Appends at most getMaxFreeSpace nodes and returns how many it took, so the caller must
	 * handle the rest. For example, with 10 slots left under the limit and 15 nodes given, it
	 * appends 10 and returns 10.
	 */
	protected int appendNodes(T[] nodes, int srcPos, int length) {
		int appendLen = Math.min(getMaxFreeSpace(), length);
		while (getFreeSpace() < appendLen) {
			growArrays();
		}
		final int endIdx = srcPos + appendLen;
		for (int i = srcPos; i < endIdx; ++i) {
			T node = nodes[i];
			ends[size] = ends[size - 1] + node.getTextLength();
			this.nodes[size] = node;
			size++;
		}
		return appendLen;
	}


	protected int findNodeIndexByPos(int pos) {
		Preconditions.checkPositionIndex(pos, ends[size - 1]);

		int i = ArrayUtils.binarySearch(ends, pos, 0, size);
		// If the search lands on an end equal to pos, the piece in that slot ends before pos, so
		// the next slot is taken. Because pos may equal the text length, the result can be one
		// past the last object.
		if (ends[i] == pos) {
			++i;
		} 
		return i;
	}


	protected T getNodeByPos(int pos) {
		// The end of the text gives the slot after the last piece, so the last piece is taken.
		return nodes[Math.min(findNodeIndexByPos(pos), size - 1)];
	}


	protected T getNodeByIndex(int index) {
		return nodes[index];
	}

	/**
	 * A node is valid when slot 0 is empty, ends strictly rise with non-null nodes up to size, and
	 * every spare slot is zero and null. Any break leaves i short of nodes.length.
	 */
	public void check() {
		boolean invalid = false;
		if (nodes[0] != null || ends[0] != 0) {
			invalid = true;
		} else {
			int i = 1;
			while (i < size) {
				if (ends[i] <= ends[i - 1] || nodes[i] == null) {
					break;
				}
				++i;
			}
			if (i == size) {
				while ((i < nodes.length) && (ends[i] == 0) && (nodes[i] == null)) {
					++i;
				}
			}
			if (i != nodes.length) {
				invalid = true;
			}
		}
		if (invalid) {
			throw new IllegalStateException("Invalid TextNodeBase");
		}
	}


	/**
	 * Reallocates to length, rounded up to the granularity, whenever size is below length. length
	 * may not exceed the slot limit.
	 */
	protected void growArraysTo(int length) {
		Preconditions.checkArgument(length <= getMaxSize());
		if (size < length) {
			final int newCapacity = computeAllocSize(length);
			doGrowArrays(newCapacity);
		}
	}


	protected void incrementEnds(int start, int length) {
		for (int i = start; i < size; ++i) {
			ends[i] += length;
		}
	}

	
	/**
	 * The sentinel is never removed, and the freed slot is zeroed, as check requires.
	 */
	protected void removeLast() {
		if (size > 1) {
			size--;
			ends[size] = 0;
			nodes[size] = null;
		}
	}

	
	/**
	 * Moves slots from startIdx onward down by length, lowers their ends by textLength, then
	 * clears the top length slots. size is not changed, so the caller must subtract length. An end
	 * that would go below zero throws.
	 */
	protected void shiftNodesLeft(int startIdx, int length,
			final int textLength) {
		Preconditions.checkArgument(startIdx >= 0, "startIdx");
		Preconditions.checkArgument(startIdx - length >= 0, "length");
		int idx = startIdx;
		for (; idx < this.size; ++idx) {
			this.nodes[idx - length] = this.nodes[idx];
			if (this.ends[idx] - textLength < 0) {
				throw new IllegalArgumentException();
			}
			this.ends[idx - length] = this.ends[idx] - textLength;
		}
		for (idx = this.size - length; idx < this.size; ++idx) {
			this.nodes[idx] = null;
			this.ends[idx] = 0;
		}
	}

	
	/**
	 * Copies from the top down so that no slot is overwritten before it has moved, and raises each
	 * moved end by textLength. Slots startIdx to startIdx + length - 1 keep stale copies for the
	 * caller to fill, and size is left for the caller to update.
	 */
	protected void shiftNodesRight(int startIdx, int length,
			final int textLength) {
		Preconditions.checkArgument(length <= getFreeSpace());
		int idx = this.size - 1;
		int dest = idx + length;
		while(idx >= startIdx) {
			this.nodes[dest] = this.nodes[idx];
			this.ends[dest] = this.ends[idx] + textLength;
			--idx;
			--dest;
		}
	}
}
