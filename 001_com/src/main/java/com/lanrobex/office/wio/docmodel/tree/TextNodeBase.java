/*
 * Stores a node's children in two parallel arrays: nodes holds the objects and ends holds each
 * one's running end offset, with slot 0 a null sentinel ending at 0. A position maps to a slot
 * through ArrayUtils.binarySearch over ends, and appends, growth and shifts keep ends consistent
 * by adding text lengths or shifts as objects move. Subclasses supply the growth step, the array
 * type and the slot limit that growth enforces.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextObject;
import com.lanrobex.util.ArrayUtils;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class TextNodeBase<T extends ITextObject> implements ITextObject {

	protected static final boolean DEBUG = false;

	private static final long serialVersionUID = 6891313868444087855L;

	protected T[] nodes;

	protected int[] ends;

	/**
	 * Counts the sentinel, so an empty node has size 1 and the last object sits at size-1.
	 */
	protected int size;

	public TextNodeBase() {
		init(getGranularity());
	}

	protected abstract int getGranularity();

	/**
	 * Rounds up to a multiple of the granularity; e.g. 65 with 64 gives 128.
	 */
	protected int computeAllocSize(int cnt) {
		final int gran = getGranularity();
		return (cnt + gran - 1) / gran * gran;
	}

	protected abstract T[] allocArray(int length);

	protected void init(int firstObjectsLen) {
		this.nodes = allocArray(firstObjectsLen);
		this.nodes[0] = null;
		this.ends = new int[firstObjectsLen];
		this.ends[0] = 0;
		this.size = 1;
	}

	@Override
	public int getTextLength() {
		return ends[size - 1];
	}

	protected abstract int getMaxSize();

	/**
	 * Requires the sentinel, strictly rising ends with non-null objects up to size, and zeroed,
	 * null slots after it.
	 */
	public void check() {
		if (this.nodes[0] != null || this.ends[0] != 0)
			throw new IllegalStateException("Invalid TextNodeBase");
		int i;
		for (i = 1; i < size && (ends[i] > ends[i - 1])
				&& this.nodes[i] != null; i++)
			;
		if (i == size)
			for (; i < this.nodes.length && this.ends[i] == 0
					&& this.nodes[i] == null; i++)
				;

		if (i != this.nodes.length)
			throw new IllegalStateException("Invalid TextNodeBase");
	}

	/**
	 * 可以容纳的object个数
	 * 
	 * @return
	 */
	protected int getFreeSpace() {
		return nodes.length - size;
	}

	/**
	 * 可以容纳的极限object个数
	 * 
	 * @return
	 */
	protected int getMaxFreeSpace() {
		// Unlike getFreeSpace, counts room up to the slot limit rather than the current capacity.
		return getMaxSize() - size;
	}

	protected boolean isFull() {
		return size >= getMaxSize();
	}

	/**
	 * 如果当前已经不能容纳新的object了,就扩容一个granulation
	 */
	protected void growArraysIfNeeded() {
		if (size == nodes.length)
			growArrays();
	}

	protected void growArrays() {
		doGrowArrays(nodes.length + getGranularity());
	}

	protected void growArraysTo(int countened) {
		// Compares against size, not capacity; doGrowArrays then grows only if the rounded count
		// exceeds the current length.
		if (size < countened)
			doGrowArrays(computeAllocSize(countened));
	}

	private void doGrowArrays(int newSize) {
		if (newSize > nodes.length) {
			Preconditions.checkArgument(newSize <= getMaxSize());
			final T[] newNodes = allocArray(newSize);
			System.arraycopy(nodes, 0, newNodes, 0, size);
			nodes = newNodes;
			final int[] newEnds = new int[newSize];
			System.arraycopy(ends, 0, newEnds, 0, size);
			ends = newEnds;
		}
	}

	protected void appendObject(T node) {
		growArraysIfNeeded();
		appendObjectDirect(node);
	}

	protected void appendObjectDirect(T node) {
		nodes[size] = node;
		ends[size] = ends[size - 1] + node.getTextLength();
		size++;
	}

	protected int appendObjects(T[] newNodes) {
		return appendObjects(newNodes, 0, newNodes.length);
	}

	protected int appendObjects(T[] objects, int arrayIndex) {
		return appendObjects(objects, arrayIndex, objects.length - arrayIndex);
	}

	protected int appendObjects(T[] objects, int arrayIndex, int length) {
		// Adds at most up to the slot limit and returns how many objects were actually appended.
		final int toAdd = Math.min(getMaxFreeSpace(), length);
		growArraysTo(size + toAdd);

		for (int i = arrayIndex; i < arrayIndex + toAdd; i++) {
			T newNode = objects[i];
			ends[size] = ends[size - 1] + newNode.getTextLength();
			nodes[size] = newNode;

			size++;
		}

		return toAdd;
	}

	protected int findObjectIndexByPosition(int position) {
		// position may equal the total length; for that the search returns size, the slot after
		// the last piece, where TextTree inserts at the node end.
		Preconditions.checkPositionIndex(position, ends[size - 1], "Object position");

		int ipt = ArrayUtils.binarySearch(ends, position, 0, size);

		// an object ending exactly at position does not contain it, so take the next one
		return (ends[ipt] == position) ? ipt + 1 : ipt;
	}

	@Nonnull
	protected T findObjectByPosition(int nodePosition) {
		// at the total length the index is one past the last piece, so the last piece is taken
		return nodes[Math.min(findObjectIndexByPosition(nodePosition), size - 1)];
	}

	/**
	 * 
	 * 根据索引获取节点
	 * @param index
	 * @return
	 */
	@Nullable
	protected T getObjectByIndex(int index) {
		return nodes[index];
	}

	protected void incrementEnds(int startIdx, int textShift) {
		for (int i = startIdx; i < size; i++)
			ends[i] += textShift;
	}

	protected void removeLast() {
		// Never removes the sentinel.
		if (size > 1) {
			size--;
			ends[size] = 0;
			nodes[size] = null;
		}
	}

	/**
	 * Moves slots nodeIdx..size-1 left by cnt, subtracting textShift, then clears the last cnt
	 * slots; size is left to the caller.
	 */
	protected void shiftObjectsLeft(int nodeIdx, int cnt, int textShift) {
		Assert.assertTrue(nodeIdx >= 0);
		Assert.assertTrue(nodeIdx - cnt >= 0);
		int i;
		for (i = nodeIdx; i < size; i++) {
			nodes[i - cnt] = nodes[i];
			if (ends[i] - textShift < 0)
				throw new IllegalArgumentException();
			ends[i - cnt] = ends[i] - textShift;
		}
		for (i = size - cnt; i < size; i++) {
			nodes[i] = null;
			ends[i] = 0;
		}
	}

	protected void shiftObjectsRight(int nodeIdx, int cnt, int textShift) {
		Assert.assertTrue(cnt <= getFreeSpace());
		// Copies from the last slot backward so overlapping slots are read before being
		// overwritten; size is left to the caller.
		for (int srci = size - 1, i = srci + cnt; srci >= nodeIdx; srci--, i--) {
			nodes[i] = nodes[srci];
			ends[i] = ends[srci] + textShift;
		}
	}

}
