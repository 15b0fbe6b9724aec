/*
 * Stores serializable elements at sparse integer positions in a two-level tree: a Root whose
 * entries hold Nodes, and Nodes whose entries hold the elements. Each root key records a node's
 * highest absolute position. Each node key is stored relative to the previous node's root key, so
 * moving a whole node only touches root keys. Public methods check their arguments, bump
 * changeCount for deletions, removals and writes before the highest key, and delegate to
 * Root.setElement or Root.deleteRange. Iterator snapshots changeCount and fails once it differs.
 * writeExternal and readExternal share one layout of counts, keys and elements, and the two must
 * stay in step.
 */
package com.lanrobex.office.powerpoint.tree;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import com.google.common.base.Preconditions;

/**
 * Use this class if you have to map variable length position to sequential
 * elements (like a text). This is basically an array with variable length
 * elements.
 */
public class ElementsTree<T extends Serializable> implements IElementsTree<T>,
        Externalizable {
    /**
     * Largest element count a node may hold before setElement splits it or appends a new node for
     * a new position.
     */
    protected static final int NODE_MAX_SIZE = 512;
    /**
     * Returned by Node.getGranularity for SortedVector's own use; Root returns ROOT_GRANULARITY
     * instead.
     */
    protected static final int NODE_GRANULARITY = 2;
    protected static final int ROOT_GRANULARITY = 2;
    /**
     * Replaced with a new Root by readExternal. Each entry's key is the highest absolute position
     * in its node, and a new tree's entry 0 starts at Integer.MIN_VALUE.
     */
    protected Root<T> root;

    /**
     * Incremented on change by users > 0 works in tandem with the iterators to
     * prevent them from using moved element. It's used to throw a
     * ConcurrentModificationException when iterations are modified outside.
     */
    protected int changeCount;

    /**
     * Leaf holding elements keyed by position relative to the previous root key; node 0 keys are
     * absolute.
     */
    protected static class Node<T extends Serializable> extends
            SortedVector<T> {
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
         * Splits this node in half, moving the upper half to secondNode, and
         * inserts the key/value pair into whichever half it belongs to.
         */
        public void splitInsert(int key, T value, Node<T> secondNode) {
            // With one element or none there is no upper half to move, so splitting is refused.
            if (count <= 1) {
                throw new IllegalStateException("At least two element.");
            }

            // Allocate node positions.
            int index = keyToIndex(key);
            // Example: count 5 gives firstCount 2 and secondCount 3, so the first two entries stay
            // and the last three move.
            int firstCount = count >> 1; // count / 2
            int secondCount = count - firstCount;

            // Last key kept in this node. Subtracting it makes moved keys relative to this node,
            // which becomes the second node's predecessor in the root.
            int endOfFirst = keys[firstCount - 1];

            // Insert key in correct position.
            if (index >= firstCount) {
                // Example: count 5 and index 3 give indexInSecondNode 1, so old entry 2 lands at
                // 0, the new pair at 1, and old entries 3 and 4 at 2 and 3.
                int indexInSecondNode = index - firstCount;
                // Since key goes in second node, shift in second node.
                secondNode.shift(0, secondCount + 1);

                // Keys before the insertion point, made relative to the
                // second node by subtracting the first node's end.
                int i;
                for (i = 0; i < indexInSecondNode; i++) {
                    secondNode.keys[i] = keys[firstCount + i] - endOfFirst;
                }

                // Values before the insertion point.
                System.arraycopy(values, firstCount, secondNode.values, 0,
                        indexInSecondNode);

                // The inserted key is rebased onto endOfFirst too, so it stays comparable with its
                // new neighbours.
                secondNode.keys[indexInSecondNode] = key - endOfFirst;
                secondNode.values[indexInSecondNode] = value;
                // Keys and values at the insertion point and beyond.
                for (i = indexInSecondNode; i < secondCount; i++) {
                    secondNode.keys[i + 1] = keys[firstCount + i] - endOfFirst;
                }

                // Copies count - index values starting at the insertion index, matching the keys
                // written by the loop above.
                System.arraycopy(values, index, secondNode.values,
                        indexInSecondNode + 1, count - index);

                // Remove moved element.
                remove(firstCount, count);
            } else {
                // Shift element to make room for new element.
                secondNode.shift(0, secondCount);

                // The new key belongs in the first half, so the upper half moves over in order,
                // rebased as in the other branch.
                for (int i = 0; i < secondCount; i++) {
                    secondNode.keys[i] = keys[firstCount + i] - endOfFirst;
                }

                System.arraycopy(values, firstCount, secondNode.values, 0,
                        secondCount);

                // Remove moved element.
                remove(firstCount, count);

                // Add new element.
                shift(index, 1);
                // Inserted after the upper half is removed, so shift only moves first-half
                // entries; the key stays relative to the same predecessor as before.
                keys[index] = key;
                values[index] = value;

            }
        }
    }

    /**
     * Top level: each entry maps a node's highest absolute position to the node, and keyToIndex on
     * a position picks the node used for it.
     */
    protected static class Root<T extends Serializable> extends
            SortedVector<Node<T>> {
        private static final long serialVersionUID = 8219296788957755681L;

        /**
         * A new tree starts with one empty node under key Integer.MIN_VALUE, so setElement always
         * has a node 0 to write into.
         */
        public Root() {
            Node<T> node = new Node<T>();
            keys[0] = Integer.MIN_VALUE;
            values[0] = node;
            count = 1;
        }

        /**
         * Used by readExternal, which fills the entries through addValue.
         */
        protected Root(int size) {
            super(size);
        }

        @Override
        protected int getGranularity() {
            return ROOT_GRANULARITY;
        }

        /**
         * Deletes elements from startPos up to endPos. With shiftLeft set, later positions drop by
         * endPos - startPos; otherwise they keep their values.
         */
        public void deleteRange(int startPos, int endPos, boolean shiftLeft) {
            Preconditions.checkArgument(startPos <= endPos);
            int delCount = endPos - startPos;

            // Both ends are mapped to root indexes first; equal indexes mean the range lies within
            // one node.
            int startNodeIndex = keyToIndex(startPos);
            int endNodeIndex = keyToIndex(endPos);
            // In case we have only to edit leaf-nodes.
            if (startNodeIndex == endNodeIndex) {
                // An index equal to count means both ends are past the last node's key, so nothing
                // is deleted.
                if (startNodeIndex < count) {
                    Node<T> node = indexToValue(startNodeIndex);
                    // Both ends are translated to node-relative positions before their element
                    // indexes are looked up.
                    int startElementIndex = node.keyToIndex(rootToNodePos(
                            startNodeIndex, startPos));
                    int endElementIndex = node.keyToIndex(rootToNodePos(
                            startNodeIndex, endPos));

                    Preconditions.checkPositionIndexes(startElementIndex,
                            endElementIndex, node.getSize());

                    node.remove(startElementIndex, endElementIndex);
                    // Example: deleting 10..15 with shiftLeft gives delCount 5; the node's keys
                    // from the first removed index on drop by 5, and so do the root keys from this
                    // node on.
                    if (shiftLeft) {
                        node.decrementKeys(startElementIndex, delCount);
                        decrementKeys(startNodeIndex, delCount);
                    }
                }
            } else if (startNodeIndex < endNodeIndex) {
                // The start of a multi-node range must fall inside an existing node.
                if (startNodeIndex >= count) {
                    throw new RuntimeException();
                }
                Node<T> startNode = indexToValue(startNodeIndex);
                final int startElementIndex = startNode.keyToIndex(rootToNodePos(
                        startNodeIndex, startPos));
                // The start node must contain an element at or after startPos.
                if (startElementIndex >= startNode.getSize()) {
                    throw new RuntimeException();
                }

                // Base that the end node's relative keys are measured from. It is read before the
                // start node's root key is rewritten, because that key can be the one it reads.
                int decrement, endNodeAbsolutePos0 = nodeToRootPos(
                        endNodeIndex, 0);

                // deal with start node.
                if (startElementIndex > 0) {
                    // Keep the elements before startPos in the start node.
                    startNode.remove(startElementIndex, startNode.getSize());
                    // The truncated start node gets its new highest absolute position as root key.
                    // Moving startNodeIndex past it keeps it out of the removal below.
                    keys[startNodeIndex] = nodeToRootPos(startNodeIndex,
                            startNode.getMaxKey());
                    startNodeIndex++;
                }

                // deal with end node.
                if (endNodeIndex >= count) {
                    // There is no meaningful end node.
                    if (startNodeIndex == 0) {
                        // We have to retain at least one node.
                        int newKey = Integer.MIN_VALUE;
                        // When the range starts at node 0's first element and runs past the end,
                        // node 0 is emptied and kept under Integer.MIN_VALUE, as in a new Root,
                        // and the removal skips it.
                        startNode.remove(0, startNode.getSize());
                        keys[0] = newKey;
                        startNodeIndex++;
                    }
                } else {
                    Node<T> endNode = indexToValue(endNodeIndex);
                    // Example: endNodeAbsolutePos0 100 and endPos 130 look up relative position
                    // 30.
                    final int endElementIndex = endNode.keyToIndex(endPos
                            - endNodeAbsolutePos0);
                    if (endElementIndex >= endNode.getSize()) {
                        throw new RuntimeException();
                    }
                    // The remaining keys of the end node become relative to
                    // the first node that is kept.
                    decrement = endNodeAbsolutePos0
                            - nodeToRootPos(startNodeIndex, 0);

                    // Remove delete elements.
                    endNode.remove(0, endElementIndex);
                    // Removing the nodes in between changes the end node's predecessor, so its
                    // surviving keys are adjusted by decrement, or by decrement - delCount with
                    // shiftLeft. Example: predecessor keys 100 then 40 give decrement 60; with
                    // delCount 70 the adjustment is -10, so relative 30 (absolute 130) becomes 20
                    // (absolute 60).
                    if (!shiftLeft) {
                        endNode.incrementKeys(0, decrement);
                    } else {
                        endNode.offsetKeys(0, decrement - delCount);
                    }
                }
                // Drops each whole node between the kept start node and the end node, or up to
                // count when there is no end node.
                remove(startNodeIndex, endNodeIndex);
                // Root keys from the former end node on drop by delCount, matching its already
                // adjusted contents.
                if (shiftLeft) {
                    decrementKeys(startNodeIndex, delCount);
                }
            } else {
                throw new RuntimeException();
            }
            // Consistency check: the node now at startNodeIndex must have a root key equal to its
            // highest element's absolute position, otherwise IllegalStateException is thrown.
            if (startNodeIndex != count) {
                if (nodeToRootPos(startNodeIndex, indexToValue(startNodeIndex)
                        .getMaxKey()) != keys[startNodeIndex]) {
                    throw new IllegalStateException();
                }
            }
        }

        /**
         * Example: with keys[1] at 100, position 5 in node 2 is absolute 105; node 0 positions are
         * already absolute.
         */
        public int nodeToRootPos(int nodeIndex, int position) {
            return nodeIndex > 0 ? (position + keys[nodeIndex - 1]) : position;
        }

        /**
         * Inverse of nodeToRootPos: absolute 105 in node 2 with keys[1] at 100 gives 5.
         */
        public int rootToNodePos(int nodeIndex, int position) {
            return nodeIndex > 0 ? (position - keys[nodeIndex - 1]) : position;
        }

        /**
         * Stores element at an absolute position. A full node is split when the position is new,
         * or a new last node is appended when the position is past the tree's highest key.
         */
        public void setElement(T element, int position) {
            if (count <= 0) {
                throw new IllegalStateException();
            }
            int nodeIndex = keyToIndex(position);
            // A position past every root key gives count and is written into the last node.
            // Example: on a new tree, position 7 goes to node 0 as relative position 7, and the
            // root key becomes 7 below.
            if (nodeIndex == count) {
                // insert all elements to the last node.
                nodeIndex--;
            }

            Node<T> node = indexToValue(nodeIndex);
            int nodePos = rootToNodePos(nodeIndex, position);
            // A split is needed only when the node is full and the key is new; an existing key is
            // set in place even in a full node.
            if (node.getSize() >= NODE_MAX_SIZE
                    && (!node.keyExists(nodePos))) {
                int maxKey = getMaxKey();
                int secondNodeIndex = nodeIndex + 1;
                Node<T> secondNode = new Node<T>();
                // Positions within the covered range split the node; positions past the highest
                // key go into a new trailing node instead.
                if (position <= maxKey) {
                    // Split the full node and insert into it.
                    shift(secondNodeIndex, 1);
                    // Copy this nodes data to secondNode.
                    try {
                        // node keeps its lower half and secondNode takes the upper half relative
                        // to node's new last key, which is why both root keys are recomputed
                        // afterwards.
                        node.splitInsert(nodePos, element, secondNode);
                    } catch (Error e) {
                        // Undo the shift for the unused node.
                        shift(secondNodeIndex + 1, -1);
                        throw e;
                    } catch (RuntimeException e) {
                        // Undo the shift for the unused node.
                        shift(secondNodeIndex + 1, -1);
                        throw e;
                    }
                    // Set Keys to root
                    keys[nodeIndex] = nodeToRootPos(nodeIndex,
                            node.getMaxKey());

                    values[secondNodeIndex] = secondNode;
                    keys[secondNodeIndex] = nodeToRootPos(secondNodeIndex,
                            secondNode.getMaxKey());
                } else {
                    // Appending is only valid right after the last node; any other index means the
                    // root and its nodes disagree.
                    if (secondNodeIndex != count) {
                        throw new IllegalStateException();
                    }
                    // count is assigned only after the new slot holds its node and key.
                    int countToBe = shiftNoCountModification(secondNodeIndex, 1);
                    // secondNode's keys are relative to the current last node's root key.
                    secondNode.addValue(rootToNodePos(secondNodeIndex, position),
                            element);
                    values[secondNodeIndex] = secondNode;
                    keys[secondNodeIndex] = nodeToRootPos(secondNodeIndex,
                            secondNode.getMaxKey());
                    count = countToBe;
                }
            } else {
                // No split is needed: store the element, and raise the root key if this position
                // extends the node.
                node.set(nodePos, element);
                if (position > keys[nodeIndex]) {
                    keys[nodeIndex] = position;
                }
            }
        }
    }

    public ElementsTree() {
        root = new Root<T>();
    }

    /**
     * Deletes elements and pulls later positions left by endPos - startPos; bumping changeCount
     * makes open iterators throw on their next use.
     */
    public void deletePositions(int startPos, int endPos) {
        Preconditions.checkArgument(startPos >= 0, "start");
        Preconditions.checkArgument(endPos >= startPos, "end");
        changeCount++;
        root.deleteRange(startPos, endPos, true);
    }

    /**
     * Returns null when position lies past the last node's root key; otherwise the node's
     * keyToValue at the relative position decides the result.
     */
    public T getElementAtPosition(int position) {
        Preconditions.checkArgument(position >= 0, "position");

        int nodeIndex = root.keyToIndex(position);
        T value = null;

        if (nodeIndex < root.getSize()) {
            Node<T> node = root.indexToValue(nodeIndex);

            value = node.keyToValue(root.rootToNodePos(nodeIndex, position));
        }

        return value;
    }

    /**
     * Returns the absolute position of the element that keyToIndex selects for position, or -1
     * when position is past every node.
     */
    public int getExactPositionOfElement(int position) {
        Preconditions.checkArgument(position >= 0, "position");

        int result;
        int nodeIndex = root.keyToIndex(position);

        if (nodeIndex < root.getSize()) {
            Node<T> node = Preconditions.checkNotNull(root.indexToValue(nodeIndex));

            int elementIndex = node.keyToIndex(root.rootToNodePos(nodeIndex,
                    position));

            // An index equal to the node size throws IndexOutOfBoundsException rather than
            // returning -1.
            Preconditions.checkElementIndex(elementIndex, node.getSize());
            result = root.nodeToRootPos(nodeIndex,
                    node.indexToKey(elementIndex));
        } else {
            result = -1;
        }

        return result;
    }

    public IElementsTreeIterator<T> getIterator(int position) {
        Preconditions.checkArgument(position >= 0);
        return new Iterator(position);
    }

    /**
     * Counts elements between two positions by subtracting element indexes. Across nodes it adds
     * the rest of the start node, each whole node between, and the leading part of the end node.
     * Example: start at index 3 of a 10-element node, one middle node of 8 and end at index 2 give
     * 7 + 8 + 2 = 17.
     */
    public int getNumElements(int startPosition, int endPosition) {
        Preconditions.checkArgument(startPosition >= 0, "start");
        Preconditions.checkArgument(endPosition >= startPosition, "end");

        int result;

        int startNodeIndex = root.keyToIndex(startPosition);

        if (startNodeIndex < root.getSize()) {
            Node<T> startNode = Preconditions.checkNotNull(root.indexToValue(startNodeIndex));

            // Check what the last node is.
            int endNodeIndex = root.keyToIndex(endPosition);

            if (endNodeIndex != startNodeIndex) {
                // The positions span several nodes:
                // result = size of startNode - index of first element +
                // size of middle nodes + index of last element.
                result = startNode.getSize()
                        - startNode.keyToIndex(root.rootToNodePos(
                                startNodeIndex, startPosition));
                // Call getSize for each of the nodes between them.
                for (int i = startNodeIndex + 1; i < endNodeIndex; i++) {
                    result += root.indexToValue(i).getSize();
                }

                // An end past the last node adds nothing more, since the loop has already counted
                // every node through the last one.
                if (endNodeIndex < root.getSize()) {
                    Node<T> endNode = Preconditions.checkNotNull(root.indexToValue(endNodeIndex));
                    result += endNode.keyToIndex(root.rootToNodePos(endNodeIndex, endPosition));
                }

            } else {
                // Both positions fall in the same node.
                result = startNode.keyToIndex(root.rootToNodePos(
                        startNodeIndex, endPosition))
                        - startNode.keyToIndex(root.rootToNodePos(
                                startNodeIndex, startPosition));
            }
        } else {
            // A start past every node has no elements after it.
            result = 0;
        }
        return result;
    }

    /**
     * Returns the absolute position of the element before the one selected for position, falls
     * back to the previous node's root key, and gives -1 when there is none.
     */
    public int getPreviousElementPosition(int position) {
        Preconditions.checkArgument(position >= 0, "position");

        int nodeIndex = root.keyToIndex(position);

        if (nodeIndex < root.getSize()) {
            Node<T> node = Preconditions.checkNotNull(root.indexToValue(nodeIndex));

            int elementIndex = node.keyToIndex(root.rootToNodePos(nodeIndex,
                    position));

            Preconditions.checkElementIndex(elementIndex, node.getSize());

            if (elementIndex > 0) {
                int prevPos = node.indexToKey(elementIndex - 1);

                return root.nodeToRootPos(nodeIndex, prevPos);
            }
        }
        // Reached at a node's first element or past the end. The previous node's root key is its
        // last element's absolute position, and it is used only if that node is non-empty.
        if (nodeIndex > 0 && root.indexToValue(nodeIndex - 1).getSize() > 0) {
            return root.indexToKey(nodeIndex - 1);
        } else {
            return -1;
        }
    }

    /**
     * Looks only at node 0.
     */
    public boolean isEmpty() {
        return root.indexToValue(0).getSize() == 0;
    }

    /**
     * Removes elements but leaves later positions unchanged, so a gap remains.
     */
    public void removeElements(int startPos, int endPos) {
        Preconditions.checkArgument(startPos >= 0, "start");
        Preconditions.checkArgument(endPos >= startPos, "end");
        changeCount++;

        root.deleteRange(startPos, endPos, false);
    }

    public void setElementAtPosition(T element, int position) {
        Preconditions.checkNotNull(element);
        Preconditions.checkArgument(position >= 0, "position");
        // Only writes before the current highest key invalidate iterators; writes at or past it
        // leave open iterators usable.
        if (position < root.getMaxKey()) {
            changeCount++;
        }
        root.setElement(element, position);
    }

    /**
     * Moves the selected element and everything after it right by count: node keys from that
     * element on, and root keys from its node on. Later nodes follow because their keys are
     * relative to the incremented root key. changeCount is not touched.
     */
    public void shiftRight(int position, int count) {
        Preconditions.checkArgument(position >= 0, "position");
        Preconditions.checkArgument(count >= 0, "count");

        int nodeIndex = root.keyToIndex(position);

        if (nodeIndex < root.getSize()) {
            Node<T> node = Preconditions.checkNotNull(root.indexToValue(nodeIndex));
            int elementIndex = node.keyToIndex(root.rootToNodePos(nodeIndex,
                    position));

            Preconditions.checkElementIndex(elementIndex, node.getSize());

            node.incrementKeys(elementIndex, count);
            root.incrementKeys(nodeIndex, count);
        }
    }

    /**
     * Layout: node count, then for each node its root key, its element count and (int position,
     * object) pairs; readExternal reads in the same order.
     */
    public void writeExternal(ObjectOutput output) throws IOException {
        int rootCount = root.getSize();
        // numOfNodes
        output.writeInt(rootCount);

        for (int i = 0; i < rootCount; i++) {
            // Write key of Root node.
            output.writeInt(root.indexToKey(i));
            Node<T> node = root.indexToValue(i);
            // node number of values.
            int nodeCount = node.getSize();

            // size
            output.writeInt(nodeCount);
            for (int j = 0; j < nodeCount; j++) {
                // int elementPosition
                output.writeInt(node.indexToKey(j));
                // T element
                output.writeObject(node.indexToValue(j));
            }
        }
    }

    public void readExternal(ObjectInput input) throws IOException,
            ClassNotFoundException {
        // Rebuilds the root with addValue, so the stream's root keys are used as written rather
        // than recomputed.
        int rootCount = input.readInt();
        // assign data.
        root = new Root<T>(rootCount);
        for (int i = 0; i < rootCount; i++) {

            int nodeKey = input.readInt();
            int nodeCount = input.readInt(); // size

            Node<T> node = new Node<T>(nodeCount);

            for (int j = 0; j < nodeCount; j++) {
                int elementPosition = input.readInt();
                @SuppressWarnings("unchecked")
                T element = (T) input.readObject();
                node.addValue(elementPosition, element);
            }

            root.addValue(nodeKey, node);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints only node 0, by the length of its key array rather than its element count.
        int[] keys = ((SortedVector) root.values[0]).keys;
        for (int i = 0; i < keys.length; i++) {
           sb.append("index ");
           sb.append(i);
           sb.append(" = ");
           sb.append(keys[i]);
           sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Walks elements in position order across nodes. It snapshots changeCount, and each navigation
     * call fails once the tree is modified by a method that bumps it.
     */
    protected class Iterator implements IElementsTreeIterator<T> {
        private int currentNodeIndex;
        private int nextElementIndex;
        private int changeCount = ElementsTree.this.changeCount;

        /**
         * A position past every node leaves currentNodeIndex at the root size, so hasNext is
         * false; otherwise nextElementIndex must name an existing element.
         */
        public Iterator(int position) {
            currentNodeIndex = root.keyToIndex(position);
            if (currentNodeIndex < root.getSize()) {
                Node<T> node = root.indexToValue(currentNodeIndex);
                nextElementIndex = node.keyToIndex(root.rootToNodePos(
                        currentNodeIndex, position));
                Preconditions.checkElementIndex(nextElementIndex, node.getSize());
            }
        }


        protected final void checkValidity() {
            if (this.changeCount != ElementsTree.this.changeCount) {
                throw new ConcurrentModificationException();
            }
        }

        public void add(T e) {
            throw new UnsupportedOperationException();
        }

        public boolean hasNext() {
            checkValidity();
            return currentNodeIndex < root.getSize();
        }

        /**
         * After a node's last element is returned, the cursor moves to index 0 of the next node,
         * so hasNext turns false after the final node.
         */
        public T next() {
            // Returns what we think to be next element.
            checkValidity();
            Preconditions.checkElementIndex(currentNodeIndex, root.getSize());

            Node<T> node = root.indexToValue(currentNodeIndex);

            T next = node.indexToValue(nextElementIndex);

            nextElementIndex++;

            if (nextElementIndex == node.getSize()) {
                currentNodeIndex++;
                nextElementIndex = 0;
            }

            return next;
        }

        public boolean hasPrevious() {
            checkValidity();
            // Checks the previous node, which is the one previous() steps into.
            return nextElementIndex > 0
                    || (currentNodeIndex > 0 && root.indexToValue(currentNodeIndex - 1).getSize() > 0);
        }

        /**
         * Steps back within the node or into the previous node's last element. An empty previous
         * node throws RuntimeException, which matches hasPrevious reporting false there. After
         * previous, next returns the same element again.
         */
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
                    throw new RuntimeException();
                }
            } else {
                throw new NoSuchElementException();
            }
            return previous;
        }

        public int nextIndex() {
            // we can't figure out the index of any element among data set of
            // all elements we hold
            // since each of them has arbitrary length in characters.
            // this means they don't have a discernible index.
            throw new UnsupportedOperationException();
        }

        public int previousIndex() {
            throw new UnsupportedOperationException();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public void set(T e) {
            throw new UnsupportedOperationException();
        }

        /**
         * Absolute position of the element next() would return, built from the node key and the
         * previous root key; throws NoSuchElementException at the end.
         */
        public int getNextElementPosition() {
            checkValidity();

            if (currentNodeIndex >= root.getSize()) {
                throw new NoSuchElementException();
            } else {
                Node<T> node = root.indexToValue(currentNodeIndex);
                int nodePos = node.indexToKey(nextElementIndex);
                return root.nodeToRootPos(currentNodeIndex, nodePos);
            }
        }
    }
}
