package com.lanrobex.list;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * This is a <b>non-synchronized</b> doubly-linked list class. It does not
 * support random access and therefore does not enforce any type of capacity or
 * size constraints.
 * 
 * <p>
 * Note: This class differs from {@link java.util.LinkedList} in that most
 * index-based and bulk operations of {@link List} are not supported.
 * 
 * <p>
 * Note: This class is <b>not</b> synchronized and therefore can be subject to
 * unpredictable and inconsistent behavior when multiple-threads are used. Clients
 * must provide additional synchronization to ensure correct behavior.
 * 
 * @see java.util.LinkedList
 */
public class LinkedListNoSync<E> implements List<E> {

	/**
	 * Node. The head and tail sentinels hold a null value. A removed node gets a null value and
	 * null links, which iterators use to detect removal.
	 */
	private static class ListElement<E> {
		ListElement<E> next;
		ListElement<E> prev;
		E value; // if null, then element is removed
	}

	/**
	 * Empty sentinels created lazily by initialize; both are null until the first add or iterator
	 * call, and clear sets them back to null.
	 */
	ListElement<E> head;
	ListElement<E> tail;

	/**
	 * Kept in step by add, iterator add and remove, and split; countObjects rebuilds it by walking
	 * the nodes.
	 */
	int size;

	/**
	 * Constructs an instance of an empty <b>non-synchronized</b> list with no
	 * size restrictions.
	 */
	public LinkedListNoSync() {
	}
	
	/**
	 * Appends the given non-null element to the end of this list.
	 * 
	 * @return true (always).
	 */
	public boolean add(E object) {
		// Must run before tail.prev is read, since the sentinels are lazy.
		initialize();
		// Null is refused because a null value marks a removed node.
		if (object == null)
			throw new IllegalArgumentException();
		ListElement<E> newElement = new ListElement<E>();
		newElement.value = object;
		ListElement<E> lastElement = tail.prev;
		lastElement.next = newElement;
		newElement.prev = lastElement;
		newElement.next = tail;
		tail.prev = newElement;
		size++;
		return true;
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public void add(int index, E object) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public boolean addAll(Collection<? extends E> coll) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public boolean addAll(int index, Collection<? extends E> collection) {
		throw new UnsupportedOperationException();
	}

	public void clear() {
		// Unlinks and clears every node, sentinels included, so an existing iterator finds null
		// links and throws ConcurrentModificationException on its next checked call.
		ListElement<E> curElement = head;
		if (curElement == null) {
			size = 0;
			return;
		}
		while (true)
		{
			ListElement<E> nextElement = curElement.next;
			curElement.next = null;
			curElement.prev = null;
			curElement.value = null;
			if (nextElement == null)
			{
				head = null;
				tail = null;
				size = 0;
				break;
			}
			curElement = nextElement;
		}
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public boolean contains(Object object) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public boolean containsAll(Collection<?> coll) {
		throw new UnsupportedOperationException();
	}

	// recounts the elements between head and tail
	private final void countObjects() {
		if (head == null)
		{
			size = 0;
			return;
		}
		size = 0;
		// Starts after the head sentinel; the loop stops at tail, the only node whose next is
		// null.
		ListElement<E> element = head.next;
		// Exclude last, which is empty
		while (element.next != null) {
			size++;
			element = element.next;
		}
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public E get(int location) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public int indexOf(Object object) {
		throw new UnsupportedOperationException();
	}

	private final void initialize() {
		if (head == null)
		{
			head = new ListElement<E>();
			tail = new ListElement<E>();
			head.next = tail;
			tail.prev = head;
		}
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public Iterator<E> iterator() {
		return listIterator();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public int lastIndexOf(Object object) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns a new iterator which points to the first element of this list.
	 * 
	 * @return the new iterator.
	 */
	public ListIterator<E> listIterator() {
		initialize();
		return new LinkedListIterator(head.next);
	}

	/**
	 * Returns a new iterator which points to the element in this list at the
	 * specified index.
	 * 
	 * @param location
	 *            the index at which to point.
	 * @return the new iterator.
	 * 
	 * @exception IndexOutOfBoundsException
	 *                if location < 0 or > size().
	 */
	public ListIterator<E> listIterator(int location) {
		if (0 <= location && location <= size) {
			initialize();
			// Walks from the nearer end. With size 10, location 3 steps forward 3 times from the
			// front, and location 7 steps back 3 times from tail.
			if (location < (size >> 1)) {
				ListIterator<E> iter = listIterator();
				for (; location > 0; location--) {
					iter.next();
				}
				return iter;
			}
			// Starting at tail places the iterator after the last element.
			LinkedListIterator iter = new LinkedListIterator(tail);
			for (; location < size; location++) {
				iter.previous();
			}
			return iter;
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public E remove(int location) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public boolean remove(Object object) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public boolean removeAll(Collection<?> coll) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public boolean retainAll(Collection<?> coll) {
		throw new UnsupportedOperationException();
	}
	
	public ListIterator<E> reverseListIterator() {
		initialize();
		// Starts at tail so hasNext is false and previous walks backward.
		return new LinkedListIterator(tail);
	}

	/**
	 * This method is not supported by this class. This method is available to
	 * satisfy the abstract List interface and should not be used.
	 */
	public E set(int location, E object) {
		throw new UnsupportedOperationException();
	}

	public int size() {
		return size;
	}
	
	// moves the elements from the iterator's position on into a new list; afterwards the iterator's next is tail
	public LinkedListNoSync<E> split(ListIterator<E> listIter) {
		LinkedListNoSync<E> newList = new LinkedListNoSync<E>();
		// The cast throws ClassCastException for any iterator not made by a LinkedListNoSync.
		LinkedListIterator iter = (LinkedListIterator)listIter;
		ListElement<E> nextElement = iter.nextElement;
		if (nextElement == tail)
			return newList;
		
		// The iterator is left at this list's tail, so hasNext is false and remove throws until
		// next or previous is called again.
		iter.nextElement = tail;
		iter.lastReturnedElement = null;
		
		newList.initialize();
		// end is the last node that stays in this list, possibly the head sentinel.
		ListElement<E> end = nextElement.prev;
		newList.head.next = nextElement;
		nextElement.prev = newList.head;

		ListElement<E> last = tail.prev;
		newList.tail.prev = last;
		last.next = newList.tail;
		tail.prev = end;
		end.next = tail;
		// Both sizes are recounted by walking the lists, so split takes time linear in their
		// length.
		this.countObjects();
		newList.countObjects();
		return newList;
	}

	@Override
	public List<E> subList(int start, int end) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object[] toArray() {
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		throw new UnsupportedOperationException();
	}

	private class LinkedListIterator implements ListIterator<E> {

		/**
		 * nextElement is the node next returns, or tail at the end. lastReturnedElement is what
		 * remove and set act on; it is null after add, remove or split.
		 */
		ListElement<E> nextElement;
		ListElement<E> lastReturnedElement;

		public LinkedListIterator(ListElement<E> listelement) {
			nextElement = listelement;
		}

		public void add(E object) {
			checkIteratorValid();
			ListElement<E> element = new ListElement<E>();
			element.value = object;
			element.next = nextElement;
			// Links the new node before nextElement, so a following next returns the same element
			// it would have before the add.
			element.prev = nextElement.prev;
			nextElement.prev = element;
			element.prev.next = element;
			lastReturnedElement = null;
			size++;
		}

		private void checkIteratorValid() {
			// iterator is valid if there are non-null references to next or
			// prev
			if (nextElement.next == null && nextElement.prev == null) {
				throw new ConcurrentModificationException();
			}
		}

		public boolean hasNext() {
			checkIteratorValid();
			// Only the tail sentinel has a null next.
			return (nextElement.next != null);
		}

		public boolean hasPrevious() {
			checkIteratorValid();
			// nextElement.prev is head only at the front, and head's prev is null.
			return (nextElement.prev.prev != null);
		}

		public E next() {
			checkIteratorValid();
			if (nextElement.next == null) {
				throw new NoSuchElementException();
			}

			lastReturnedElement = nextElement;
			E retValue = nextElement.value;
			nextElement = nextElement.next;
			return retValue;
		}

		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		public E previous() {
			checkIteratorValid();
			if (nextElement.prev.prev == null) {
				throw new NoSuchElementException();
			}
			// After previous, nextElement is the returned node, so a following next returns it
			// again.
			nextElement = nextElement.prev;
			lastReturnedElement = nextElement;
			return nextElement.value;
		}

		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		public void remove() {
			// A null value means the node was already removed, for example through another
			// iterator.
			if (lastReturnedElement == null||lastReturnedElement.value==null) {
				throw new IllegalStateException();
			}

			// The iterator moves to the node after the removed one, which works for nodes reached
			// by either next or previous.
			nextElement = lastReturnedElement.next;
			lastReturnedElement.next.prev = lastReturnedElement.prev;
			lastReturnedElement.prev.next = lastReturnedElement.next;
			
			lastReturnedElement.prev = null;
			lastReturnedElement.next = null;
			lastReturnedElement.value = null;

			lastReturnedElement = null;
			size--;
		}

		public void set(E object) {
			checkIteratorValid();
			if (lastReturnedElement == null||lastReturnedElement.value==null) {
				throw new IllegalStateException();
			}
			lastReturnedElement.value = object;
		}
	}

}
