/*
 * Implements a doubly linked list with sentinel head and tail nodes, created on first use. It
 * supports only appending, iteration through its own ListIterator, splitting at an iterator
 * position and clearing; the other List operations throw UnsupportedOperationException. Unlinking
 * a node nulls its links, which is how iterators notice a node removed by clear or by another
 * iterator. size is updated by add and the iterator's add and remove, and recounted by a walk
 * after split.
 */
package com.lanrobex.office.powerpoint.util;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class LinkedListNoSync<E> implements List<E>
{
	/**
	 * head and tail stay null until initialize runs, so a new or cleared list has no sentinels
	 * while size is 0.
	 */
	ListElement<E> head;
	ListElement<E> tail;
	int size;

	private static class ListElement<E>
	{
		ListElement<E> next;
		ListElement<E> prev;
		E value;
	}
	public LinkedListNoSync()
	{
	}

	private final void initialize()
	{
		if (head == null)
		{
			head = new ListElement<E>();
			tail = new ListElement<E>();
			head.next = tail;
			tail.prev = head;
		}
	}

	@Override
	public boolean add(E obj)
	{
		initialize();
		// Nulls are refused because the iterator's remove and set reject a node whose value is
		// null.
		if (obj == null)
			throw new IllegalArgumentException();

		// insert it before tail
		ListElement<E> objToAdd = new ListElement<E>();
		objToAdd.value = obj;
		ListElement<E> end = tail.prev;
		end.next = objToAdd;

		// link both sides
		objToAdd.prev = end;
		objToAdd.next = tail;
		tail.prev = objToAdd;
		size++;
		return true;
	}

	@Override
	public int size()
	{
		return size;
	}

	@Override
	public boolean isEmpty()
	{
		return size == 0;
	}

	@Override
	public Iterator<E> iterator()
	{
		return listIterator();
	}

	@Override
	public ListIterator<E> listIterator()
	{
		initialize();
		return new LinkedListIterator(head.next);
	}

	@Override
	public ListIterator<E> listIterator(int location)
	{
		if (location < 0 || location > size)
			throw new IndexOutOfBoundsException();
		initialize();
		ListIterator<E> it;
		// Walks from the nearer end: with size 10, location 2 calls next twice from the front,
		// while location 7 starts at the tail and calls previous three times.
		if (location < (size >> 1))
		{
			it = listIterator();
			while (location > 0)
			{
				it.next();
				location--;
			}
		}
		else
		{
			it = new LinkedListIterator(tail);
			while (location < size)
			{
				it.previous();
				location++;
			}
		}
		return it;
	}

	@Override
	public void clear()
	{
		ListElement<E> curElement = head;
		// Every node, sentinels included, is unlinked, so iterators still holding one throw
		// ConcurrentModificationException instead of walking a stale chain.
		while (curElement != null)
		{
			ListElement<E> nextElement = curElement.next;
			curElement.next = null;
			curElement.prev = null;
			curElement.value = null;
			if (nextElement == null)
				break;
			curElement = nextElement;
		}
		head = null;
		tail = null;
		size = 0;
	}

	private class LinkedListIterator implements ListIterator<E>
	{
		/**
		 * nextElement is the node next() would return, or tail at the end; lastReturnedElement is
		 * the node that remove and set act on, and add or remove clears it.
		 */
		ListElement<E> nextElement, lastReturnedElement;

		public LinkedListIterator(ListElement<E> listelement)
		{
			nextElement = listelement;
		}

		private void checkIteratorValid()
		{
			// A node with both links null was unlinked by remove or clear; sentinels keep one link
			// until clear.
			if ((nextElement.next == null && nextElement.prev == null))
				throw new ConcurrentModificationException();
		}

		@Override
		public void add(E value)
		{
			checkIteratorValid();
			ListElement<E> n = new ListElement<E>();
			n.value = value;
			n.next = nextElement;
			n.prev = nextElement.prev;
			nextElement.prev = n;
			n.prev.next = n;
			lastReturnedElement = null;
			size++;
		}

		@Override
		public boolean hasNext()
		{
			checkIteratorValid();
			return nextElement.next != null;
		}

		@Override
		public boolean hasPrevious()
		{
			checkIteratorValid();
			// If the previous node's own prev is null, that node is the head sentinel and there is
			// no earlier element.
			return nextElement.prev.prev != null;
		}

		@Override
		public E next()
		{
			checkIteratorValid();
			if (nextElement.next != null)
			{
				lastReturnedElement = nextElement;
				E result = nextElement.value;
				nextElement = nextElement.next;
				return result;
			}
			throw new NoSuchElementException();
		}

		@Override
		public int nextIndex()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public E previous()
		{
			checkIteratorValid();
			if (nextElement.prev.prev != null)
			{
				nextElement = nextElement.prev;
				lastReturnedElement = nextElement;
				return nextElement.value;
			}
			throw new NoSuchElementException();
		}

		@Override
		public int previousIndex()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove()
		{
			// Relinks the neighbours around the last returned node and leaves the iterator on the
			// node after it, so iteration continues with the following element.
			if (lastReturnedElement != null && lastReturnedElement.value != null)
			{
				nextElement = lastReturnedElement.next;
				lastReturnedElement.next.prev = lastReturnedElement.prev;
				lastReturnedElement.prev.next = lastReturnedElement.next;
				lastReturnedElement.next = null;
				lastReturnedElement.prev = null;
				lastReturnedElement.value = null;
				lastReturnedElement = null;
				size--;
			}
			else
				throw new IllegalStateException();
		}

		@Override
		public void set(E value)
		{
			checkIteratorValid();
			if (lastReturnedElement != null && lastReturnedElement.value != null)
			{
				lastReturnedElement.value = value;
			}
			else
				throw new IllegalStateException();
		}
	}

	@Override
	public void add(int location, E object)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(int location, Collection<? extends E> collection)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(Collection<? extends E> collection)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public E set(int location, E object)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public E get(int location)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean contains(Object object)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsAll(Collection<?> collection)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int indexOf(Object object)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int lastIndexOf(Object object)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public List<E> subList(int start, int end)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public E remove(int location)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object object)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAll(Collection<?> collection)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> collection)
	{
		throw new UnsupportedOperationException();
	}

	private final void countObjects()
	{
		if (head != null)
		{
			size = 0;
			ListElement<E> cur = head.next;
			while (cur.next != null)
			{
				size++;
				cur = cur.next;
			}
		}
		else
			size = 0;
	}

	/**
	 * Starts at the tail sentinel so the first previous() returns the last element.
	 */
	public ListIterator<E> reverseListIterator()
	{
		initialize();
		return new LinkedListIterator(tail);
	}

	/**
	 * Moves the nodes from the iterator position to the end into a new list without copying them;
	 * for a b c d with the iterator before c, this list keeps a b, the result gets c d, and the
	 * iterator is left at this list's end.
	 */
	public LinkedListNoSync<E> split(ListIterator<E> li)
	{
		LinkedListNoSync<E> result = new LinkedListNoSync<E>();
		// li must come from this list's listIterator, otherwise the cast throws
		// ClassCastException.
		LinkedListIterator l = (LinkedListIterator) li;

		ListElement<E> fromElement = l.nextElement;
		if (fromElement == tail)
			return result; // no elements to be split off

		// the iterator now points at the end of this list
		l.nextElement = tail;
		l.lastReturnedElement = null;

		// link to result list from element of position <from>
		result.initialize();

		ListElement<E> fromPrev = fromElement.prev;

		result.head.next = fromElement;
		fromElement.prev = result.head;
		result.tail.prev = tail.prev;
		result.tail.prev.next = result.tail;

		// cut this list before element of position <from>
		tail.prev = fromPrev;
		fromPrev.next = tail;

		countObjects();
		result.countObjects();
		return result;
	}

	@Override
	public Object[] toArray()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public <T> T[] toArray(T[] array)
	{
		throw new UnsupportedOperationException();
	}

}
