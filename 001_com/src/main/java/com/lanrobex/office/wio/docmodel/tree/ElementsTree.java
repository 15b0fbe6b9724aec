/*
 * Stores serializable elements at sparse non-negative integer positions in two levels: a Root
 * sorted vector of Nodes, each Node a sorted vector of elements keyed by position. Each root key
 * is the absolute position of the last element in its node. A node's keys are offsets from the
 * previous node's root key, and node 0's keys are absolute, so shifting all later positions only
 * touches one node's keys plus the root keys from there on. Writes go through Root.setElement,
 * which splits a full node with Node.splitInsert, and deletions go through Root.deleteRange.
 * Iterator walks node and element indices and fails fast through changeCount.
 */
package com.lanrobex.office.wio.docmodel.tree;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkElementIndex;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkPositionIndexes;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import junit.framework.Assert;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ElementsTree<T extends Serializable> implements IElementsTree<T>, Externalizable {

	/**
	 * Keeps nodes ordered by the absolute position of their last element, so keyToIndex(position)
	 * yields the first node that holds or would hold that position, and count means past the last
	 * element.
	 */
	protected static class Root<T extends Serializable> extends SortedVector<Node<T>> {

		private static final long serialVersionUID = 8219296788957755681L;

		/**
		 * Creates a root with no nodes and capacity rounded up from size; readExternal must then
		 * add every node itself.
		 */
		protected Root(int size) {
			super(size);
		}

		public Root() {
			super();
			Node<T> firstNode = new Node<T>();
			// Seeds one empty node whose key lies below every valid position, so keyToIndex of any
			// position returns count and setElement falls back to this node; the first write
			// replaces the key with a real position.
			keys[0] = Integer.MIN_VALUE;
			values[0] = firstNode;
			count = 1;
		}

		/**
		 * Convert root relative position to node relative position.
		 * 
		 * @param nodeIndex index of the node
		 * @param position root relative position to convert
		 * @return node relative position
		 */
		public int rootToNodePos(int nodeIndex, int position) {
			// Example: if node 0 ends at root position 100, an element of node 1 at root position
			// 130 has node key 30.
			return ((nodeIndex > 0) ? (position - keys[nodeIndex - 1]) : position);
		}

		/**
		 * Convert node relative position to root relative position.
		 * 
		 * @param nodeIndex index of the node
		 * @param position node relative position to convert
		 * @return root relative position
		 */
		public int nodeToRootPos(int nodeIndex, int position) {
			return ((nodeIndex > 0) ? (position + keys[nodeIndex - 1]) : position);
		}

		@Override
		protected int getGranularity() {
			return ROOT_GRANULARITY;
		}

		/**
		 * Stores element at position, replacing any element with exactly that key. A position past
		 * the last element gives count, and the last node takes it.
		 */
		public void setElement(T element, int position) {
			Assert.assertTrue(count > 0);
			int nodeIndex = keyToIndex(position);
			if (nodeIndex == count) {
				nodeIndex--;
			}
			Node<T> node = indexToValue(nodeIndex);
			int nodePos = rootToNodePos(nodeIndex, position);
			// Only adding a new key can overflow a full node; replacing an existing key keeps its
			// size.
			if (node.getSize() >= NODE_MAX_SIZE && !node.keyExists(nodePos)) {
				int maxKey = getMaxKey();
				int secondNodeIndex = nodeIndex + 1;
				Node<T> secondNode = new Node<T>();
				// Inside the occupied range, a root slot is opened after the node and half its
				// elements move into secondNode. splitInsert returns secondNode's keys relative to
				// the first half's last key, which is keys[nodeIndex] once it is recomputed, so
				// the first root key must be updated before the second is derived.
				if (position <= maxKey) {
					shift(secondNodeIndex, 1);
					try {
						node.splitInsert(nodePos, element, secondNode);
					} catch (Error ex) {
						// Closing the opened slot again restores the root layout when splitInsert
						// throws.
						shift(secondNodeIndex + 1, -1);
						throw ex;
					} catch (RuntimeException ex) {
						shift(secondNodeIndex + 1, -1);
						throw ex;
					}
					keys[nodeIndex] = nodeToRootPos(nodeIndex, node.getMaxKey());
					values[secondNodeIndex] = secondNode;
					keys[secondNodeIndex] = nodeToRootPos(secondNodeIndex, secondNode.getMaxKey());
				} else {
					// Past the last element the element starts a new last node instead of
					// splitting, which only fits when the full node is the last one.
					if (secondNodeIndex != count) {
						throw new IllegalStateException();
					}
					// count is set only after the new slot holds its node and key, so the root
					// never counts an unfilled slot.
					int countToBe = shiftNoCountModification(secondNodeIndex, 1);
					secondNode.addValue(rootToNodePos(secondNodeIndex, position), element);
					values[secondNodeIndex] = secondNode;
					keys[secondNodeIndex] = nodeToRootPos(secondNodeIndex, secondNode.getMaxKey());
					count = countToBe;
				}
			} else {
				node.set(nodePos, element);
				// A new maximum can only occur in the last node, since any other node's root key
				// is already at or above position; the root key then follows it.
				if (position > keys[nodeIndex]) {
					Assert.assertEquals(count - 1, nodeIndex);
					keys[nodeIndex] = position;
				}
			}
		}

		/**
		 * Deletes elements with positions in [startPos, endPos). With shiftLeft all later
		 * positions also drop by endPos - startPos; e.g. elements at 2, 5 and 9 with
		 * deleteRange(4, 7, true) leave 2 and 7.
		 */
		public void deleteRange(int startPos, int endPos, boolean shiftLeft) {
			checkArgument(startPos <= endPos);
			int delCount = endPos - startPos;
			int startNodeIndex = keyToIndex(startPos);
			int endNodeIndex = keyToIndex(endPos); // non-inclusive

			if (startNodeIndex == endNodeIndex) {
				// only one node involved
				if (startNodeIndex < count) {
					Node<T> node = indexToValue(startNodeIndex);
					int startElementIndex = node.keyToIndex(rootToNodePos(startNodeIndex, startPos));
					int endElementIndex = node.keyToIndex(rootToNodePos(startNodeIndex, endPos));
					checkPositionIndexes(startElementIndex, endElementIndex, node.getSize());
					node.remove(startElementIndex, endElementIndex);
					if (shiftLeft) {
						// Later keys in this node and the root keys from this node on drop by
						// delCount; keys of later nodes are relative and follow without change.
						node.decrementKeys(startElementIndex, delCount);
						decrementKeys(startNodeIndex, delCount);
					}
				}
			} else if (startNodeIndex < endNodeIndex) {
				if (startNodeIndex >= count) {
					throw new RuntimeException();
				}
				Node<T> startNode = indexToValue(startNodeIndex);
				int startElementIndex = startNode.keyToIndex(rootToNodePos(startNodeIndex, startPos));
				if (startElementIndex >= startNode.getSize()) {
					throw new RuntimeException();
				}
				// Taken before any root key changes: the root position the end node's keys are
				// currently relative to.
				int endNodeAbsolutePos0 = nodeToRootPos(endNodeIndex, 0);
				// A start node that keeps a prefix is trimmed and kept; otherwise it is removed
				// along with the nodes in between.
				if (startElementIndex > 0) {
					startNode.remove(startElementIndex, startNode.getSize());
					keys[startNodeIndex] = nodeToRootPos(startNodeIndex, startNode.getMaxKey());
					startNodeIndex++;
				}
				if (endNodeIndex >= count) {
					// delete all elements starting from node after startNode.
					if (startNodeIndex == 0) {
						// reset root node if startNodeIndex is zero.
						startNode.remove(0, startNode.getSize());
						// Node 0 is emptied and reset instead of removed, so index 0 keeps a node
						// as after the no-argument constructor.
						keys[0] = Integer.MIN_VALUE;
						startNodeIndex++;
					}
				} else {
					Node<T> endNode = indexToValue(endNodeIndex);
					int endElementIndex = endNode.keyToIndex(endPos - endNodeAbsolutePos0);
					if (endElementIndex >= endNode.getSize()) {
						throw new RuntimeException();
					}
					// Once the nodes between are removed, the end node's keys become relative to
					// the root position before startNodeIndex (0 for node 0). Adding the
					// difference keeps absolute positions, and shiftLeft also subtracts delCount;
					// e.g. old origin 200, new 150, delCount 60: keys rise by 50, or fall by 10.
					int decrement = endNodeAbsolutePos0 - nodeToRootPos(startNodeIndex, 0);
					// move out
					endNode.remove(0, endElementIndex);
					// offset rest of elements in latest node
					if (!shiftLeft) {
						endNode.incrementKeys(0, decrement);
					} else {
						endNode.offsetKeys(0, decrement - delCount);
					}
				}
				// delete nodes
				remove(startNodeIndex, endNodeIndex);
				if (shiftLeft) {
					decrementKeys(startNodeIndex, delCount);
				}
			} else {
				throw new RuntimeException();
			}
			// Consistency check: the node now at startNodeIndex must have a root key equal to its
			// last element's absolute position.
			if (startNodeIndex != count) {
				if (nodeToRootPos(startNodeIndex, indexToValue(startNodeIndex).getMaxKey()) != keys[startNodeIndex]) {
					throw new IllegalStateException();
				}
			}
		}
	}

	/**
	 * Holds up to NODE_MAX_SIZE elements before setElement splits it; its keys are relative to the
	 * previous node's root key.
	 */
	protected static class Node<T extends Serializable> extends SortedVector<T> {

		private static final long serialVersionUID = 4361218462743265838L;

		public Node() {
			super();
		}

		protected Node(int size) {
			super(size);
		}

		@Override
		protected int getGranularity() {
			return NODE_GRANULARITY;
		}
		
		/**
		 * The lower count/2 entries stay here and the rest move to the empty secondNode, rebased
		 * on endOfFirst, with value inserted into whichever half its index falls in. E.g. keys
		 * 2,4,6,8 with key 7: index 3, this node keeps 2,4 and secondNode gets 2,3,4. setElement
		 * calls it only for an absent key.
		 */
		public void splitInsert(int key, T value, Node<T> secondNode) {
			// At least two entries make firstCount at least 1, so keys[firstCount - 1] exists.
			checkArgument(count > 1, "At least two element.");
			int index = keyToIndex(key);
			int firstCount = count >> 1;
			int secondCount = count - firstCount;
			int endOfFirst = keys[firstCount - 1];
			// The inserted key lies below keys[index], which is at most endOfFirst, so this half's
			// last key stays endOfFirst and the rebased keys stay correct.
			if (index < firstCount) {
				secondNode.shift(0, secondCount);
				for (int i = 0; i < secondCount; i++) {
					secondNode.keys[i] = keys[firstCount + i] - endOfFirst;
				}
				System.arraycopy(values, firstCount, secondNode.values, 0, secondCount);
				remove(firstCount, count);
				// then insert
				shift(index, 1);
				keys[index] = key;
				values[index] = value;
			} else {
				// still need to adjust key value of the second node
				int indexInSecondNode = index - firstCount;
				// Opens one extra slot, then fills entries before the insert point, the new value,
				// and the remaining entries one place up.
				secondNode.shift(0, secondCount + 1);
				int i;
				for (i = 0; i < indexInSecondNode; i++) {
					secondNode.keys[i] = keys[firstCount + i] - endOfFirst;
				}
				System.arraycopy(values, firstCount, secondNode.values, 0, indexInSecondNode);
				// now insert element
				secondNode.keys[indexInSecondNode] = key - endOfFirst;
				secondNode.values[indexInSecondNode] = value;
				// left, adjust key value of node
				for (i = indexInSecondNode; i < secondCount; i++) {
					secondNode.keys[i + 1] = keys[firstCount + i] - endOfFirst;
				}
				// count - index equals secondCount - indexInSecondNode, the number of entries
				// after the insert point.
				System.arraycopy(values, index, secondNode.values, indexInSecondNode + 1, count - index);
				// finally, remove the second part from first node.
				remove(firstCount, count);
			}
		}
	}

	/**
	 * Holds the cursor as a node index plus the index of the next element within it; a node index
	 * equal to the root size means the end. Its changeCount snapshot makes every supported call
	 * throw ConcurrentModificationException once the tree records a change.
	 */
	protected class Iterator implements IElementsTreeIterator<T> {

		private int currentNodeIndex;
		private int nextElementIndex;
		private int changeCount;

		/**
		 * Starts at the first element at or after position; a position past the last element
		 * leaves the cursor at the end.
		 */
		public Iterator(int position) {
			changeCount = ElementsTree.this.changeCount;
			currentNodeIndex = root.keyToIndex(position);
			if (currentNodeIndex < root.getSize()) {
				Node<T> node = root.indexToValue(currentNodeIndex);
				nextElementIndex = node.keyToIndex(root.rootToNodePos(currentNodeIndex, position));
				checkElementIndex(nextElementIndex, node.getSize());
			}
		}

		protected final void checkValidity() {
			if (changeCount != ElementsTree.this.changeCount) {
				throw new ConcurrentModificationException();
			}
		}

		@Override
		public void add(T value) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean hasNext() {
			checkValidity();
			return currentNodeIndex < root.getSize();
		}

		@Override
		public T next() {
			checkValidity();
			checkElementIndex(currentNodeIndex, root.getSize());
			Node<T> node = root.indexToValue(currentNodeIndex);
			T next = node.indexToValue(nextElementIndex);
			nextElementIndex++;
			// Moving to index 0 of the next node once this one is used up keeps nextElementIndex
			// inside a node while hasNext is true.
			if (nextElementIndex == node.getSize()) {
				currentNodeIndex++;
				nextElementIndex = 0;
			}
			return next;
		}

		@Override
		public boolean hasPrevious() {
			checkValidity();
			// nextElementIndex and currentNodeIndex should never be out of
			// bounds.
			return (nextElementIndex > 0)
					|| (currentNodeIndex > 0 && root.indexToValue(currentNodeIndex - 1).getSize() > 0);
		}

		@Override
		public T previous() {
			checkValidity();
			T previous;
			if (nextElementIndex > 0) {
				nextElementIndex--;
				previous = root.indexToValue(currentNodeIndex).indexToValue(
						nextElementIndex);
			} else if (currentNodeIndex > 0) {
				currentNodeIndex--;
				Node<T> node = root.indexToValue(currentNodeIndex);
				if (node.getSize() > 0) {
					nextElementIndex = node.getSize() - 1;
					previous = node.indexToValue(nextElementIndex);
				} else {
					throw new IllegalStateException("Empty node found!");
				}
			} else {
				throw new NoSuchElementException();
			}
			return previous;
		}

		@Override
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void set(T e) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int getNextElementPosition() {
			checkValidity();
			if (currentNodeIndex >= root.getSize()) {
				throw new NoSuchElementException();
			}
			int nodePos = root.indexToValue(currentNodeIndex).indexToKey(nextElementIndex);
			return root.nodeToRootPos(currentNodeIndex, nodePos);
		}
		
	}

	/**
	 * The node size cap equals its allocation step, so a full node exactly fills one 512-slot
	 * array.
	 */
	protected static final int NODE_GRANULARITY = 512;
	protected static final int NODE_MAX_SIZE = NODE_GRANULARITY;
	protected static final int ROOT_GRANULARITY = 64;

	private Root<T> root = new Root<T>();
	/**
	 * Bumped by setElementAtPosition and by both delete methods; each Iterator compares its
	 * snapshot against it.
	 */
	private int changeCount = 0;

	@Override
	public boolean isEmpty() {
		// Relies on node 0 being present; deleteRange empties it instead of removing it.
		return root.indexToValue(0).getSize() == 0;
	}

	@Override
	public void setElementAtPosition(@Nonnull T element,
			@Nonnegative int position) {
		checkNotNull(element);
		checkArgument(position >= 0, "position");
		// Only writes before the current last position count as changes. A write at or past it
		// replaces the last element or appends after it, so node and element indices held by
		// iterators stay valid. While the seed key is in place, no write counts.
		if (position < root.getMaxKey()) {
			changeCount++;
		}
		root.setElement(element, position);
	}

	@Override
	@Nullable
	public T getElementAtPosition(@Nonnegative int position) {
		checkArgument(position >= 0, "position");
		int nodeIndex = root.keyToIndex(position);
		T element;
		if (nodeIndex < root.getSize()) {
			Node<T> node = root.indexToValue(nodeIndex);
			// keyToValue takes the first key at or after the node position without checking for
			// equality, so this yields the element at position or else the next one after it.
			element = node.keyToValue(root.rootToNodePos(nodeIndex, position));
		} else {
			// position after the last element
			element = null;
		}
		return element;
	}

	@Override
	public int getExactPositionOfElement(@Nonnegative int position) {
		checkArgument(position >= 0, "position");
		int exactPosition;
		int nodeIndex = root.keyToIndex(position);
		if (nodeIndex < root.getSize()) {
			Node<T> node = root.indexToValue(nodeIndex);
			int elementIndex = node.keyToIndex(root.rootToNodePos(nodeIndex, position));
			checkElementIndex(elementIndex, node.getSize());
			// Example: with elements at 3 and 8, position 5 gives 8; past the last element the
			// result is -1.
			exactPosition = root.nodeToRootPos(nodeIndex, node.indexToKey(elementIndex));
		} else {
			// position after the last element
			exactPosition = -1;
		}
		return exactPosition;
	}

	@Override
	public int getPreviousElementPosition(@Nonnegative int position) {
		// Returns the position of the last element before position, e.g. 3 for elements at 3 and 8
		// and position 8, or -1 if there is none.
		checkArgument(position >= 0, "position");
		int nodeIndex = root.keyToIndex(position);
		if (nodeIndex < root.getSize()) {
			Node<T> node = root.indexToValue(nodeIndex);
			int elementIndex = node.keyToIndex(root.rootToNodePos(nodeIndex, position));
			checkElementIndex(elementIndex, node.getSize());
			if (elementIndex > 0) {
				int prevPos = node.indexToKey(elementIndex - 1);
				return root.nodeToRootPos(nodeIndex, prevPos);
			}
		}
		// When the found element is first in its node, or position is past the end, the previous
		// node's root key is already its last element's position.
		if (nodeIndex > 0 && root.indexToValue(nodeIndex - 1).getSize() > 0) {
			// previous node
			return root.indexToKey(nodeIndex - 1);
		}
		return -1;
	}

	@Override
	public IElementsTreeIterator<T> getIterator(int position) {
		checkArgument(position >= 0);
		return new Iterator(position);
	}

	@Override
	public void deletePositions(int start, int end) {
		checkArgument(start >= 0, "start");
		checkArgument(end >= start, "end");
		changeCount++;
		root.deleteRange(start, end, true);
	}

	@Override
	public void removeElements(int start, int end) {
		checkArgument(start >= 0, "start");
		checkArgument(end >= start, "end");
		changeCount++;
		root.deleteRange(start, end, false);
	}
	
	@Override
	public int getNumElements(int start, int end) {
		// Counts elements with positions in [start, end): the tail of the start node, every node
		// fully between, then the head of the end node.
		checkArgument(start >= 0, "start");
		checkArgument(end >= start, "end");
		int startNodeIndex = root.keyToIndex(start);
		int endNodeIndex;
		int count = 0;
		if (startNodeIndex < root.getSize()) {
			Node<T> node = checkNotNull(root.indexToValue(startNodeIndex));
			endNodeIndex = root.keyToIndex(end);
			if (endNodeIndex != startNodeIndex) {
				// range spans several nodes
				int nodePos = root.rootToNodePos(startNodeIndex, start);
				count += node.getSize() - node.keyToIndex(nodePos);
				for (int i = startNodeIndex + 1; i < endNodeIndex; i++) {
					count += root.indexToValue(i).getSize();
				}
				if (endNodeIndex < root.getSize()) {
					node = checkNotNull(root.indexToValue(endNodeIndex));
					count += node.keyToIndex(root.rootToNodePos(endNodeIndex, end));
				}
			} else {
				// one node only
				count = node.keyToIndex(root.rootToNodePos(startNodeIndex, end)) - 
						node.keyToIndex(root.rootToNodePos(startNodeIndex, start));
			}
		}
		return count;
	}
	
	@Override
	public void shiftRight(int position, int offset) {
		// Moves the element at or after position and all later ones up by offset. Keys inside the
		// node rise from elementIndex and root keys rise from nodeIndex; later nodes need nothing
		// because their keys are relative.
		checkArgument(position >= 0, "position");
		checkArgument(offset >= 0, "count");
		int nodeIndex = root.keyToIndex(position);
		if (nodeIndex < root.getSize()) {
			Node<T> node = checkNotNull(root.indexToValue(nodeIndex));
			int elementIndex = node.keyToIndex(root.rootToNodePos(nodeIndex, position));
			checkElementIndex(elementIndex, node.getSize());
			node.incrementKeys(elementIndex, offset);
			root.incrementKeys(nodeIndex, offset);
		}
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		// Stream layout: node count, then for each node its root key and element count, and for
		// each element its node-relative key followed by the object; readExternal reads the same
		// order.
		int rootCount = root.getSize();
		output.writeInt(rootCount);
		for (int i = 0; i < rootCount; i++) {
			output.writeInt(root.indexToKey(i));
			Node<T> node = root.indexToValue(i);
			int nodeCount = node.getSize();
			output.writeInt(nodeCount);
			for (int j = 0; j < nodeCount; j++) {
				output.writeInt(node.indexToKey(j));
				output.writeObject(node.indexToValue(j));
			}
		}
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		int rootCount = input.readInt();
		// Built without the seed node, with capacity rounded up from rootCount; keys are appended
		// in stream order, ascending as writeExternal wrote them, and the old root is replaced
		// only after every read succeeds.
		Root<T> root = new Root<T>(rootCount);
		for (int i = 0; i < rootCount; i++) {
			int nodeKey = input.readInt();
			int nodeCount = input.readInt();
			Node<T> node = new Node<T>(nodeCount);
			for (int j = 0; j < nodeCount; j++) {
				int elementKey = input.readInt();
				@SuppressWarnings("unchecked")
				T element = (T) input.readObject();
				node.addValue(elementKey, element);
			}
			root.addValue(nodeKey, node);
		}
		this.root = root;
	}

	@Override
	public String toString() {
		// Prints one line per node listing its node-relative keys in brackets; values are not
		// printed.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < root.count; i++) {
			@SuppressWarnings("unchecked")
			Node<T> node = (Node<T>) root.values[i];
			if (node != null) {
				sb.append('{');
				for (int j = 0; j < node.count; j++) {
					if (j != 0) {
						sb.append(',');
					}
					sb.append('[');
					sb.append(node.keys[j]);
					sb.append(']');
				}
				sb.append('}');
				sb.append('\n');
			} else {
				break;
			}
		}
		return sb.toString();
	}

}
