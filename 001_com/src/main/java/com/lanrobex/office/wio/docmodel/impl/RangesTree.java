/*
 * Keeps a set of ranges, each identified by a value of type T, over integer text positions, and
 * updates them as text is inserted and deleted. Regular ranges live in one element tree as mutable
 * holders, each stored at the last position of a span and listing every range that covers that
 * span; zero-length ranges live in a second, optional tree keyed by their single position. Changes
 * split spans by storing cloned holders and merge neighbouring spans whose holders become equal,
 * and beginRange, endRange, addRangePrv, insertText and deleteTextPrv bump changeCount, which the
 * fail-fast iterators check. Add and remove commands undo by making the inverse call, while the
 * delete command saves the holders it removes, with their positions, and puts them back after
 * shifting the trees. Readers either walk spans with RangeSpansIterator, which yields for each
 * span the ranges that end before it, cover it or sit on it as empty ranges, or query single
 * positions and whole ranges.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.util.FailFast;
import com.lanrobex.office.wio.docmodel.tree.ElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTreeIterator;
import com.lanrobex.office.wio.view.bean.TextRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Holders are mutable and stored by identity, so code that splits a span stores a clone before
 * changing one side, and the sentinels handed out for uncovered positions must never be changed.
 */
public class RangesTree<T extends Serializable> implements Serializable
{
	private static final long serialVersionUID = 2194609750060155898L;
	
	/**
	 * EMPTY stands for a position no holder covers and OTHER_EMPTY for a position with no empty
	 * ranges; they are separate instances so the identity tests in the iterators (currentHolder ==
	 * emptyHolder, currentHolder == prevHolder) can tell the two roles apart even when both are
	 * empty.
	 */
	private static final RangeElementHolder<Serializable> EMPTY = new RangeElementHolder<>();
	private static final RangeElementHolder<Serializable> OTHER_EMPTY = new RangeElementHolder<>();
	
	@SuppressWarnings("unchecked")
	private static <T extends Serializable> RangeElementHolder<T> getEmptyHolder()
	{
		final RangeElementHolder<T> result; 
		
		// The sentinel is shared by every tree, so a caller that added to it instead of cloning it
		// would make uncovered positions look covered everywhere; the assertion catches that.
		Assert.assertTrue(EMPTY.isEmpty());
		result = (RangeElementHolder<T>) EMPTY;
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Serializable> RangeElementHolder<T> getEmptyHolderForEmptyRanges()
	{
		final RangeElementHolder<T> result; 
		
		Assert.assertTrue(OTHER_EMPTY.isEmpty());
		result = (RangeElementHolder<T>) OTHER_EMPTY;
		return result;
	}
	
	/**
	 * The FailFast iterators below read this through getChangeCount for their validity checks.
	 */
	private int changeCount;
	/**
	 * When false, insertText keeps text typed at the start of a span out of the ranges that begin
	 * there.
	 */
	private boolean canInsertTextAtRangeStart;
	
	/**
	 * Each holder is stored at the last position of its span and lists the ranges covering every
	 * position from just after the previous stored position up to it; the holder at
	 * Integer.MAX_VALUE - 1 is the open tail used by beginRange and endRange.
	 */
	@Nonnull
	private IElementsTree<RangeElementHolder<T>> ranges;
	
	/**
	 * Null when the tree was built without tracking empty ranges, and then addEmptyRange and the
	 * empty case of removeRangePrv fail their assertions.
	 */
	@Nullable
	private IElementsTree<RangeElementHolder<T>> emptyRanges;

	
	public RangesTree(
			final boolean holdEmptyRanges)
	{
		// Defaults canInsertTextAtRangeStart to true, so insertText leaves the inserted text in
		// whatever holder the shift puts it in.
		this(holdEmptyRanges, true);
	}
	
	public RangesTree(
			final boolean trackEmptyRanges,
			final boolean canInsertTextAtRangeStart)
	{
		this.canInsertTextAtRangeStart = canInsertTextAtRangeStart;
		this.ranges = new ElementsTree<>();
		
		if (trackEmptyRanges)
			this.emptyRanges = new ElementsTree<>();
	}
	
	public boolean isPositionInRange(
			final int position)
	{
		// A position counts as in a range when a non-empty holder covers it or an empty range sits
		// exactly on it.
		return !getRangeAtPosition(position).isEmpty() || (emptyRanges != null && emptyRanges.getExactPositionOfElement(position) == position);
	}
	
	public boolean isEndOfRange(int position)
	{
		// Starts true so that an empty range sitting exactly on position is reported as an end
		// without further checks.
		boolean inRange = true;			
		
		if (emptyRanges == null || emptyRanges.getExactPositionOfElement(position) != position)
		{
			// A range can only end at position when a span ends exactly at position - 1; otherwise
			// both positions share one holder, and position 0 has nothing before it.
			if (position == 0 || ranges.getExactPositionOfElement(position - 1) >= position)
			{
				inRange = false;
			}
			else
			{
				final RangeElementHolder<T> holder;
				final RangeElementHolder<T> prevHolder;
				final RangeElementHolder<T> emptyHolder; 
		    			    	
				holder = getRangeAtPosition(position);
		    	prevHolder = getRangeAtPosition(position - 1);
		    	emptyHolder = getEmptyHolderForEmptyRanges();
		    			    
		    	inRange = false;
		    			    	
		    	// The iterator first yields the ranges of prevHolder missing from holder, and only
		    	// those report isNextRangeEnding; with an empty emptyHolder it stops after holder,
		    	// so the loop finds an ending range exactly when one exists. For example
		    	// prevHolder {A, B} and holder {B} yield A as ending, giving true.
		    	final SpannedRangesIterator it = new SpannedRangesIterator(prevHolder, holder, emptyHolder);
		    			    	
		    	while (it.hasNext())
		    	{
		    		if (it.isNextRangeEnding())
		    		{
		    			inRange = true;
		    			break;
		    		}
		    			
		    		it.next();
		    	}
			}
		}
		
		return inRange; 
	}
		
	/**
	 * Precondition: range is in the holder covering positionHint, which the first assertions
	 * check. Example: holders at 4 {}, 9 {A} and 15 {A} with hint 7 give first 5 and last 15, so
	 * outRange gets 5 and 11.
	 */
	public void getRangeStartAndEnd(
			final T range,
			final int positionHint, 
			final TextRange outRange)
	{
		IElementsTreeIterator<RangeElementHolder<T>> it;
		int first;
		int last;
		
		it = ranges.getIterator(positionHint);
		
		Assert.assertTrue(it.hasNext());
		Assert.assertTrue(it.next().contains(range));
		while (it.hasNext())
		{
			if (!it.next().contains(range))
			{
				// Steps back over the first holder without range; the previous() after the loop
				// then steps back over the last holder with it, so getNextElementPosition reports
				// that holder's position.
				it.previous();
				break;
			}
		}
		it.previous();
		
		last = it.getNextElementPosition();
		
		it = ranges.getIterator(positionHint);
		while (it.hasPrevious())
		{
			if (!it.previous().contains(range))
			{
				// Steps forward again over the holder without range, leaving the first holder that
				// has range next.
				it.next();
				break;
			}
		}
		// The span of the first holder with range starts just after the stored position before it.
		first = ranges.getPreviousElementPosition(it.getNextElementPosition()) + 1;
		
		outRange.set(first, last - first + 1);
	}
	
	/**
	 * The end comes from TextRange.getEnd of the filled range, so it follows TextRange's own
	 * reading of start and length.
	 */
	public Range<T> getRange(T range, int posHint) {
		TextRange textRange = new TextRange();
		getRangeStartAndEnd(range, posHint, textRange);
		Range<T> res = new Range<T>();
		res.startPosition = textRange.getStart();
		res.endPosition = textRange.getEnd();
		res.properties = range;
		return res;
	}
	
	private RangeElementHolder<T> getRangeAtPosition(
			final int position)
	{
		// Hands out the shared EMPTY sentinel instead of null, so callers never check for null but
		// must clone before changing the result.
		RangeElementHolder<T> holder = ranges.getElementAtPosition(position);
		if (holder == null)
			holder = getEmptyHolder();
		return holder;
	}
	
	private int getExactPositionOfRange(
			final int position)
	{
		// No holder at or after position maps to Integer.MAX_VALUE, so that case compares greater
		// than any real position in the split tests below.
		int exactPos = ranges.getExactPositionOfElement(position);
		if (exactPos < 0)
			exactPos = Integer.MAX_VALUE;
		return exactPos;
	}
	
	/**
	 * Opens range at pos with no end yet by adding it to the tail holder at Integer.MAX_VALUE - 1;
	 * endRange later closes it.
	 */
	public synchronized void beginRange(
			final int pos,
			final T range)
	{
		RangeElementHolder<T> r;
		
		changeCount++;
		
		Preconditions.checkPositionIndex(pos, Integer.MAX_VALUE, "Position");
		
		// Nothing but the tail may be stored from pos onward, so open ranges can only begin at or
		// past the last stored span.
		Assert.assertTrue(getExactPositionOfRange(pos) >= Integer.MAX_VALUE - 1);
		
		// If pos - 1 is inside the tail's span, a copy of the tail is stored at pos - 1 so the
		// text before pos keeps its current ranges and only pos onward gets range.
		if (pos > 0 && pos <= getExactPositionOfRange(pos - 1))
		{
			r = getRangeAtPosition(pos);
			ranges.setElementAtPosition(r.clone(), pos - 1);
		}
		// When no tail exists, a clone of the EMPTY sentinel becomes the tail, keeping the
		// sentinel itself unchanged.
		if (getExactPositionOfRange(Integer.MAX_VALUE - 1) == Integer.MAX_VALUE)
		{
			r = getRangeAtPosition(Integer.MAX_VALUE - 1);
			ranges.setElementAtPosition(r.clone(), Integer.MAX_VALUE - 1);
		}
		
		r = ranges.getElementAtPosition(pos);
		
		// After both steps the holder covering pos must be the tail itself, so adding range to it
		// marks pos through the end.
		Assert.assertTrue(ranges.getElementAtPosition(Integer.MAX_VALUE - 1) == r);
		
		r.add(range);
	}
	
	/**
	 * Closes an open range so it covers positions up to pos - 1; pos is the exclusive end and must
	 * lie inside the tail's span.
	 */
	public synchronized void endRange(
			final int pos,
			final T range)
	{
		RangeElementHolder<T> endR;
		RangeElementHolder<T> r;
		
		changeCount++;
		
		Assert.assertTrue(pos >= 0);
		Assert.assertTrue(getExactPositionOfRange(pos) == Integer.MAX_VALUE - 1);
		
		endR = ranges.getElementAtPosition(pos);
		
		Assert.assertTrue(endR.contains(range));
		
		// A range ended at 0 covers nothing, so it moves from the tail to the empty ranges.
		if (pos == 0)
		{
			addEmptyRange(0, range);
			endR.remove(range);
		}
		// the position before shares the end holder - give it its own copy
		else if (ranges.getExactPositionOfElement(pos - 1) >= pos)
		{
			ranges.setElementAtPosition(endR.clone(), pos - 1);
			endR.remove(range);
		}
		else
		{
			// Here a span ends at pos - 1, so the tail covers only pos onward and removing range
			// from it ends range at pos.
			endR.remove(range);
			
			r = ranges.getElementAtPosition(pos - 1);
			
			// If the holder before lacks range, range was begun at pos itself and is empty once
			// ended.
			if (!r.contains(range))
			{
				addEmptyRange(pos, range);
				
				// merge the new range holder with the end holder
				if (r.equals(endR))
					ranges.removeElements(pos - 1, pos);
			}
		}
		// An empty tail is dropped so uncovered positions again map to the EMPTY sentinel and the
		// next beginRange creates a fresh tail.
		if (endR.isEmpty())
			ranges.removeElements(Integer.MAX_VALUE - 1, Integer.MAX_VALUE);
	}
	
	/**
	 * An inner class, so each command acts on the tree that created it; startPos and endPos are
	 * the start and exclusive end, and equal values mean an empty range.
	 */
	public class RangeAddUndoCommand extends UndoCommand 
	{
		
		private static final long serialVersionUID = -2431400046694229236L;
		
		protected int startPos;
		protected int endPos;
		protected T range;
		protected TextDocument doc;
		
		protected RangeAddUndoCommand() 
		{
		}

		protected void notifyDocument() 
		{
			if (doc == null)
				return;
			// an empty range still notifies a change of one position
			if (startPos == endPos)
				doc.notifyStyleChanged(startPos, 1);
			else
				doc.notifyStyleChanged(startPos, endPos - startPos);
		}
		
		@Override
		public void redo()
		{
			addRangePrv(startPos, endPos, range);
			notifyDocument();
		}

		@Override
		public void undo()
		{
			// Undo relies on the range still spanning exactly startPos to endPos, since
			// removeRangePrv asserts that through isWholeRange.
			removeRangePrv(startPos, endPos, range);
			notifyDocument();
		}

		@Override
		public void clear()
		{
			range = null;
		}
	}
	
	/**
	 * Swaps the two directions of the add command, so its redo removes the range and its undo puts
	 * it back.
	 */
	public class RangeRemoveUndoCommand extends RangesTree<T>.RangeAddUndoCommand
	{
		private static final long serialVersionUID = 4830978278458663178L;
		
		public RangeRemoveUndoCommand()
		{
		}
		@Override
		public void redo()
		{
			super.undo();
		}
		@Override
		public void undo()
		{
			super.redo();
		}
	}
	
	/**
	 * Applies the range at once through cmd.redo, which also notifies the document, and returns
	 * the command so the caller can undo it; endPosition is exclusive and equal positions add an
	 * empty range.
	 */
	public RangeAddUndoCommand addRange(
			final int startPosition,
			final int endPosition,
			final T range,
			final TextDocument notifyDocument)
	{
		RangeAddUndoCommand cmd = new RangeAddUndoCommand();
		cmd.startPos = startPosition;
		cmd.endPos = endPosition;
		cmd.range = range;
		cmd.doc = notifyDocument;
		cmd.redo();
		
		return cmd;
	}
	
	/**
	 * Range.endPosition is taken as the exclusive end, matching what getAllRanges and
	 * getRange(IPredicate) produce.
	 */
	public RangeRemoveUndoCommand removeRange(Range<T> range, final TextDocument notifyDocument) 
	{
		RangeRemoveUndoCommand cmd = new RangeRemoveUndoCommand();
		cmd.startPos = range.startPosition;
		cmd.endPos = range.endPosition;
		cmd.range = range.properties;
		cmd.doc = notifyDocument;
		cmd.redo();
		return cmd;
	}
	
	void addRangePrv(
			final int startPosition,
			final int endPosition,
			final T range)
	{
		int pos;
		
		// A negative start or an end before the start throws IllegalArgumentException before
		// anything changes.
		Preconditions.checkArgument(startPosition <= endPosition);
		Preconditions.checkArgument(startPosition >= 0);
		changeCount++;
		
		if (startPosition == endPosition)
		{
			addEmptyRange(startPosition, range);
		}
		else 
		{
			// Closes the span before startPosition at startPosition - 1 by storing a copy there,
			// so only positions from startPosition on receive range; with nothing stored yet this
			// stores a copy of EMPTY.
			if (startPosition > 0 && getExactPositionOfRange(startPosition - 1) >= startPosition)
			{
				RangeElementHolder<T> r = getRangeAtPosition(startPosition);
				ranges.setElementAtPosition(r.clone(), startPosition - 1);
			}
			
			// Likewise closes a span at endPosition - 1 with a copy of the holder covering
			// endPosition, so positions from endPosition on keep their old holder untouched.
			if (getExactPositionOfRange(endPosition - 1) >= endPosition)
			{
				RangeElementHolder<T> r = getRangeAtPosition(endPosition);
				ranges.setElementAtPosition(r.clone(), endPosition - 1);
			}
			
			final IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(startPosition);
			
			// Adds range to every holder from the one covering startPosition to the one stored at
			// endPosition - 1. Example: for 3 to 7 with nothing stored, the splits store copies at
			// 2 and 6 and only the holder at 6 receives range.
			do
			{
				Assert.assertTrue(it.hasNext());
				
				pos = it.getNextElementPosition();
				it.next().add(range);	
			}
			while (pos < endPosition - 1);
		}
	}
	
	private void addEmptyRange(final int pos, final T range)
	{
		RangeElementHolder<T> r;
		
		Assert.assertNotNull(emptyRanges);
		
		// Adds range to the holder stored at exactly pos or stores a new holder there; a holder at
		// a later position is never reused.
		if (emptyRanges.getExactPositionOfElement(pos) == pos)
		{
			emptyRanges.getElementAtPosition(pos).add(range);
		}
		else
		{
			r = new RangeElementHolder<T>();
			r.add(range);
			emptyRanges.setElementAtPosition(r, pos);
		}
	}
	
	/**
	 * Reverses addRangePrv for a range spanning exactly startPos to endPos, exclusive, then merges
	 * the boundaries it split back.
	 */
	void removeRangePrv(
			final int startPos,
			final int endPos,
			final T range)
	{
		int pos;
		
		if (startPos == endPos)
		{
			Assert.assertNotNull(emptyRanges);
			Assert.assertEquals(startPos, emptyRanges.getExactPositionOfElement(startPos)); 
			
			final RangeElementHolder<T> holder = emptyRanges.getElementAtPosition(startPos);
			
			// An empty range alone in its holder removes the whole holder, so no empty holder is
			// left at startPos.
			if (holder.size() > 1)
			{
				holder.remove(range);
			}
			else
			{
				Assert.assertEquals(1, holder.size());
				Assert.assertSame(range, holder.get(0));
				
				emptyRanges.removeElements(startPos, startPos + 1);
			}
		}
		else 
		{
			// The removal loop assumes range covers precisely this span, which getRangeStartAndEnd
			// confirms.
			Assert.assertTrue(isWholeRange(startPos, endPos, range));
			
			final IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(startPos);

			do
			{
				Assert.assertTrue(it.hasNext());
				pos = it.getNextElementPosition();
				final RangeElementHolder<T> r = it.next(); 				
				r.remove(range);
			}
			while (pos < endPos - 1);
			
			Assert.assertTrue(endPos > 0);
			Assert.assertEquals(endPos - 1, getExactPositionOfRange(endPos - 1));
			
			// If the holder at endPos - 1 now equals the one after it, the boundary split off by
			// addRangePrv is dropped. Example: a holder {A} at 6 with nothing stored after it
			// becomes empty once A is removed, and if it then equals EMPTY it goes.
			if (getRangeAtPosition(endPos - 1).equals(getRangeAtPosition(endPos)))
				ranges.removeElements(endPos - 1, endPos);
			
			Assert.assertTrue(startPos == 0 || getExactPositionOfRange(startPos - 1) == startPos - 1);
			
			// The same merge at the start compares the holder before the range with the first
			// holder of the range.
			if (startPos > 0 && getRangeAtPosition(startPos - 1).equals(getRangeAtPosition(startPos)))
				ranges.removeElements(startPos - 1, startPos);
		}
	}
	
	/**
	 * True when the full extent of range found from startPos starts at startPos and ends, by
	 * TextRange.getEnd, at endPos.
	 */
	private boolean isWholeRange(
			final int startPos,
			final int endPos,
			final T range)
	{
		final TextRange tr;
		
		tr = new TextRange();
		getRangeStartAndEnd(range, startPos, tr);
		
		return tr.getStart() == startPos && tr.getEnd() == endPos;
	}
	
	/**
	 * Equality compares only the properties, by identity, and ignores positions.
	 */
	public static class Range<T extends Serializable> implements Serializable
	{
		private static final long serialVersionUID = 7237973748195059347L;
		/**
		 * Start and exclusive end as filled by getAllRanges and getRange; an empty range has both
		 * equal to its position.
		 */
		int startPosition;
		int endPosition;
		T properties;
		
		public int getStart()
		{
			return startPosition;
		}
		
		public int getEnd()
		{
			return endPosition;
		}
		
		public T getProperties()
		{
			return properties;
		}
		
		@Override
		public boolean equals(Object o)
		{
			return properties == ((Range<?>)o).properties;
		}
	}
	
	/**
	 * Walks holders in position order, so the first holder with a range gives its start and the
	 * last gives its end; each range is taken to cover one unbroken stretch. Example: holders 2
	 * {A}, 5 {A, B}, 9 {} give A 0 to 6 and B 3 to 6.
	 */
	public Collection<Range<T>> getAllRanges()
	{
		final HashMap<T, Range<T>> rangeMap = new HashMap<T, Range<T>>();
		IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(0);
		int start;
		int end = 0;
		RangeElementHolder<T> holder;
		
		while (it.hasNext())
		{		
			start = end;
			// Each holder covers from the previous stored position plus one up to its own, so end
			// is exclusive.
			end = it.getNextElementPosition() + 1;
			holder = it.next();
			
			for (int i = 0; i < holder.size(); i++)
			{
				final T range = holder.get(i);
				Range<T> val = rangeMap.get(range);
				
				if (val == null)
				{
					val = new Range<T>();
					rangeMap.put(range, val);
					
					val.properties = range;
					val.startPosition = start;
				}
				
				val.endPosition = end;
			}
		}
		
		if (emptyRanges != null)
		{
			it = emptyRanges.getIterator(0);
			int pos;
			
			while (it.hasNext())
			{		
				pos = it.getNextElementPosition();
				holder = it.next();
				
				for (int i = 0; i < holder.size(); i++)
				{
					final T range = holder.get(i);
					Range<T> val;
					
					// A value held as an empty range must not also be a regular range.
					Assert.assertTrue(rangeMap.get(range) == null);
					
					val = new Range<T>();
					rangeMap.put(range, val);
					
					val.properties = range;
					val.startPosition = pos;
					val.endPosition = pos;
				}
			}
		}
		
		return rangeMap.values();
	}
	
	public static interface IPredicate<T>
	{
		boolean eval(T element);
	}
	
	/**
	 * Returns the first range in position order whose value satisfies predicate, regular ranges
	 * before empty ones, or null when none does.
	 */
	@Nullable
	public Range<T> getRange(IPredicate<T> predicate)
	{
		IElementsTreeIterator<RangeElementHolder<T>> it = ranges.getIterator(0);
		int start;
		int end = 0;
		RangeElementHolder<T> holder;
		Range<T> result;
		
		while (it.hasNext())
		{		
			start = end;
			end = it.getNextElementPosition() + 1;
			holder = it.next();
			
			for (int i = 0; i < holder.size(); i++)
			{
				final T props = holder.get(i);
				
				// Once matched, the scan goes on through following holders while they still hold
				// props, extending end past the last of them.
				if (predicate.eval(props))
				{				
					while (it.hasNext())
					{
						final int pos = it.getNextElementPosition();
						final RangeElementHolder<T> holder1 = it.next();
						
						if (!holder1.contains(props))
							break;
						
						end = pos + 1;
					}
					
					result = new Range<T>();
					result.properties = props;
					result.startPosition = start;
					result.endPosition = end;
					
					return result;
				}
			}
		}

		if (emptyRanges != null)
		{
			it = emptyRanges.getIterator(0);
			int pos;
			
			while (it.hasNext())
			{		
				pos = it.getNextElementPosition();
				holder = it.next();
				
				for (int i = 0; i < holder.size(); i++)
				{
					final T props = holder.get(i);
					
					if (predicate.eval(props))
					{				
						result = new Range<T>();
						result.properties = props;
						result.startPosition = pos;
						result.endPosition = pos;
						
						return result;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Yields the ranges of holder and then the empty ranges of emptyHolder as one sequence;
	 * nextIndex counts within currentHolder, which switches to emptyHolder as soon as holder is
	 * used up.
	 */
	private class RangesIterator extends FailFast implements IRangesIterator<T>
	{	
		protected int nextIndex;
		protected RangeElementHolder<T> holder;
		protected RangeElementHolder<T> emptyHolder;
		
		protected RangeElementHolder<T> currentHolder;
		
		public RangesIterator(
				final RangeElementHolder<T> holder,
				final RangeElementHolder<T> emptyHolder)
		{
			this.holder = holder;
			this.emptyHolder = emptyHolder;
			
			// An empty holder is skipped at once so hasNext reflects the empty ranges right away.
			currentHolder = this.holder.isEmpty()? this.emptyHolder : this.holder;
		}
		
		@Override
		protected int getChangeCount()
		{
			return changeCount;
		}
		
		@Override
		public boolean isNextRangeEmpty()
		{
			if (!hasNext())
				throw new NoSuchElementException();
			
			return currentHolder == emptyHolder;
		}

		@Override
		public boolean hasNext()
		{
			checkValidity();
			
			return nextIndex < currentHolder.size();
		}
		
		@Override
		public T next() throws NoSuchElementException
		{
			T result;
			
			checkValidity();
			
			if (nextIndex >= currentHolder.size())
				throw new NoSuchElementException();
			
			result = currentHolder.get(nextIndex);
			nextIndex++;
			
			// Switching right after the last element of holder keeps hasNext true when empty
			// ranges follow.
			if (currentHolder == holder && nextIndex == holder.size())
			{
				currentHolder = emptyHolder;
				nextIndex = 0;
			}
			
			return result;
		}
		
		@Override
		public int nextIndex()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean hasPrevious()
		{
			checkValidity();
			
			// At index 0 of emptyHolder, the previous element is still the last one of holder.
			return nextIndex > 0 || (currentHolder == emptyHolder && !holder.isEmpty());
		}
		
		@Override
		public T previous()
		{
			T result;
			
			checkValidity();
			
			if (nextIndex > 0)
			{
				nextIndex--;
				result = currentHolder.get(nextIndex);
			}
			else if (currentHolder == emptyHolder && !holder.isEmpty())
			{
				currentHolder = holder;
				nextIndex = holder.size() - 1;
				result = currentHolder.get(nextIndex);
			}
			else
				throw new NoSuchElementException();
			
			return result;
		}

		@Override
		public int previousIndex()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void set(T range)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(T range)
		{
			throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * For one span, yields first the ranges of prevHolder, the span before, that holder lacks,
	 * which are ending, then those of holder, then the empty ranges; prevHolder is null when both
	 * spans share one holder, and then nothing ends and nothing in holder counts as starting.
	 */
	private class SpannedRangesIterator extends RangesIterator implements ISpannedRangesIterator<T>
	{
		@Nullable
		private RangeElementHolder<T> prevHolder;
				
		public SpannedRangesIterator(
				final RangeElementHolder<T> prevHolder,
				final RangeElementHolder<T> holder,
				final RangeElementHolder<T> emptyHolder)
		{ 
			super(holder, emptyHolder);
			
			if (prevHolder == holder)
			{
				this.prevHolder = null;
			}
			else
			{
				this.prevHolder = prevHolder;
				
				// Starts in prevHolder only if it has a range that holder lacks; otherwise the
				// start chosen by the superclass stays.
				final int index = getNextEndingRangeIndex(0);
				
				if (index < this.prevHolder.size())
				{
					currentHolder = this.prevHolder;
					nextIndex = index;
				}
			}
		}
		
		private int getNextEndingRangeIndex(int index)
		{
			Assert.assertNotNull(prevHolder);
			
			// Skips prevHolder entries that continue into holder, since those neither start nor
			// end here.
			while (index < prevHolder.size() && holder.contains(prevHolder.get(index)))
				index++;
			
			return index;
		}

		@Override
		public boolean isNextRangeStarting()
		{
			boolean starting = true;
			
			checkValidity();
			
			if (nextIndex >= currentHolder.size())
				throw new NoSuchElementException();
			
			if (currentHolder != holder)
			{
				// Ranges from prevHolder are ending and never starting, while empty ranges both
				// start and end.
				if (currentHolder != emptyHolder)
					starting = false;
			}
			else
			{
				final T next = holder.get(nextIndex);
				
				// A range in holder starts here only if the span before did not have it.
				if (prevHolder == null || prevHolder.contains(next))
					starting = false;
			}
			
			return starting;
		}

		@Override
		public boolean isNextRangeEnding()
		{
			checkValidity();
			
			if (nextIndex >= currentHolder.size())
				throw new NoSuchElementException();
			
			// Every range not taken from holder ends here: those from prevHolder and the empty
			// ranges.
			return currentHolder != holder;
		}
		
		@Override
		public T next()
		{
			final T next = super.next();
			
			// super.next only switches away from holder, so leaving prevHolder, and skipping its
			// continuing entries, is done here.
			if (currentHolder == prevHolder)
			{
				nextIndex = getNextEndingRangeIndex(nextIndex);
				
				if (nextIndex == prevHolder.size())
				{
					currentHolder = holder.isEmpty() ? emptyHolder : holder;
					nextIndex = 0;
				}
			}
			
			return next;
		}

	}
	
	/**
	 * Walks the spans from startPos up to endPos and hands out one SpannedRangesIterator per span;
	 * each span starts at nextPos and its length comes from howLongIsRangeSpan.
	 */
	private class RangeSpansIterator extends FailFast implements IRangeSpansIterator<T>
	{		
		private int nextPos;
		private final int endPos;
		
		public RangeSpansIterator(
				final int startPos,
				final int endPos)
		{
			Assert.assertTrue(startPos >= 0);
			Assert.assertTrue(endPos >= startPos);
			
			nextPos = startPos;
			this.endPos = endPos;
		}
		
		@Override
		protected int getChangeCount()
		{
			return changeCount;
		}

		@Override
		public boolean hasNext()
		{
			checkValidity();
			
			return nextPos < endPos;
		}
		
		@Override
		public int getNextPos() throws NoSuchElementException
		{
			checkValidity();
			
			if (!hasNext())
				throw new NoSuchElementException();
			else
				return nextPos;
		}

		@Override
		public ISpannedRangesIterator<T> next() throws NoSuchElementException
		{
			final RangeElementHolder<T> holder, emptyHolder, prevHolder;			
			final int spanLength;
			
			checkValidity();
			
			if (!hasNext())
				throw new NoSuchElementException();
			
			holder = getRangeAtPosition(nextPos);
			// Empty ranges belong only to the span starting exactly on their position.
			if (emptyRanges != null && emptyRanges.getExactPositionOfElement(nextPos) == nextPos)
			{
				emptyHolder = emptyRanges.getElementAtPosition(nextPos);
			}
			else
				emptyHolder =  RangesTree.getEmptyHolderForEmptyRanges();
			
			if (nextPos > 0)
			{
				prevHolder = getRangeAtPosition(nextPos - 1);
			}
			else
			{
				// At position 0 there is no span before, so the EMPTY sentinel stands in and
				// nothing can be ending.
				prevHolder = RangesTree.getEmptyHolder();
			}
			
			spanLength = howLongIsRangeSpan(nextPos);
			// A negative length means nothing is stored at or after nextPos, so the rest up to
			// endPos is one span and iteration ends.
			if (spanLength < 0)
				nextPos = endPos;
			else
				nextPos += spanLength;
			
			return new SpannedRangesIterator(prevHolder, holder, emptyHolder);
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * Records what deleteTextPrv removes so undo can rebuild the trees; it is not bound to a tree
	 * and takes one as an argument.
	 */
	public static class RangeDeleteUndoCommand<T extends Serializable> implements Serializable
	{
		private static final long serialVersionUID = 8022790131356669159L;
		/* there will be 2 parts of the list:
		 * first for the empty ranges (present only if emptyRanges != null)
		 * and second for the ranges that actually have values
		 */
		private IntArrayList deletedPositions;
		/**
		 * Parallel to deletedPositions; the first emptyCount entries belong to emptyRanges and the
		 * rest to ranges, each part in ascending position, which undo relies on when it takes
		 * entry emptyCount as the first restored regular holder.
		 */
		private List<RangeElementHolder<T>> deletedHolders;
		
		/**
		 * startPos and length describe the whole deletion, grown by deleteText when consecutive
		 * deletions are combined.
		 */
		private int startPos;
		private int length;
		private int emptyCount;
		
		private RangeDeleteUndoCommand()
		{
			deletedPositions = new IntArrayList();
			deletedHolders = new ArrayList<RangeElementHolder<T>>();
		}
		
		public void redo(RangesTree<T> tree)
		{
			// Redo repeats the deletion without saving again; the holders recorded the first time
			// stay as they are.
			tree.deleteTextPrv(startPos, length);
		}
		
		public void undo(RangesTree<T> tree)
		{
			final RangeElementHolder<T> firstRangeAfter;
			
			if (tree.emptyRanges == null)
			{
				Assert.assertEquals(0, emptyCount);
			}
			else
			{
				// deleteTextPrv left at startPos one empty holder combining the one there and the
				// one that slid in from the end; it is removed and the saved originals, including
				// the trailer copy, go back in its place.
				tree.emptyRanges.removeElements(startPos, startPos + 1);
				tree.emptyRanges.shiftRight(startPos, length);
				for (int i = 0; i < emptyCount; i++)
					tree.emptyRanges.setElementAtPosition(deletedHolders.get(i), deletedPositions.get(i));
			}
			
			// The holders saved for the deleted positions go back unchanged once the shift makes
			// room.
			tree.ranges.shiftRight(startPos, length);
			int i;
			for (i = emptyCount; i < deletedHolders.size(); i++)
				tree.ranges.setElementAtPosition(deletedHolders.get(i), deletedPositions.get(i));
			// merge the leading range holder
			if (startPos > 0 && emptyCount < deletedHolders.size())
			{
				// splice in the holder for the trailing range if nothing else is there - it is the firstRangeAfter variable
				if (tree.ranges.getExactPositionOfElement(startPos - 1) >= startPos)
				{
					firstRangeAfter = tree.getRangeAtPosition(startPos + length);
					tree.ranges.setElementAtPosition(firstRangeAfter.clone(), startPos - 1);
				}
				// If the span before startPos now equals the first restored holder, its boundary
				// is dropped, the same merge removeRangePrv makes.
				if (tree.ranges.getElementAtPosition(startPos - 1).equals(deletedHolders.get(emptyCount)))
					tree.ranges.removeElements(startPos - 1, startPos);
			}
		}
		
		public void clear()
		{
			deletedPositions.clear();
			deletedHolders.clear();
		}
		
		/**
		 * Saves each holder stored in [startPosition, endPosition) with its position, in position
		 * order; holders past endPosition belong to text that survives.
		 */
		private void saveDeletedHolders(final IElementsTree<RangeElementHolder<T>> tree, final int startPosition, final int endPosition)
		{
			final IElementsTreeIterator<RangeElementHolder<T>> it = tree.getIterator(startPosition);
			while (it.hasNext())
			{
				final int pos = it.getNextElementPosition();
				if (pos >= endPosition)
					break;
				deletedHolders.add(it.next());
				deletedPositions.add(pos);
			}
		}
	}
	
	/**
	 * Saves the holders the deletion removes, then deletes. A prevCmd is extended only by a
	 * deletion ending where it began, as repeated backspacing does; its saved positions stay valid
	 * because everything new lies before them. Example: deleting 10 to 15, then 7 to 10, yields
	 * one command at 7 with length 8.
	 */
	public RangeDeleteUndoCommand<T> deleteText(int startPosition, int length, RangeDeleteUndoCommand<T> prevCmd)
	{		
		List<RangeElementHolder<T>> prevHolders = null;
		IntArrayList prevPos = null;
		int prevEmptyCount = 0;
		RangeDeleteUndoCommand<T> cmd;
		if (prevCmd == null)
		{
			cmd = new RangeDeleteUndoCommand<T>();
			cmd.startPos = startPosition;
			cmd.length = length;
		}
		else
		{
			Assert.assertEquals(prevCmd.startPos, startPosition + length);
			cmd = prevCmd;
			cmd.startPos = startPosition;
			cmd.length += length;
			// the DeleteUndoCommand can be reused - only extend the ends of the deleted ranges
			prevHolders = cmd.deletedHolders;
			prevPos = cmd.deletedPositions;
			prevEmptyCount = cmd.emptyCount;
			// Fresh lists are built so the new, lower positions come before the earlier ones in
			// each part.
			cmd.deletedHolders = new ArrayList<RangeElementHolder<T>>(); 
			cmd.deletedPositions = new IntArrayList();
		}
		
		final int endPos = startPosition + length;
		
		if (emptyRanges != null)
		{
			cmd.saveDeletedHolders(emptyRanges, startPosition, endPos);
			if (prevHolders != null)
			{
				for (int i = 0; i < prevEmptyCount; i++)
				{
					cmd.deletedHolders.add(prevHolders.get(i));
					cmd.deletedPositions.add(prevPos.get(i));
				}
			}
			// there may be an orphaned trailer empty range holder that didn't move - preserve it when it is missed
			else if (emptyRanges.getExactPositionOfElement(endPos) == endPos)
			{
				final RangeElementHolder<T> trailer = emptyRanges.getElementAtPosition(endPos);
				// clone them to allow modification
				cmd.deletedHolders.add(trailer.clone());
				cmd.deletedPositions.add(endPos);
			}
			// Counted before any regular holder is appended, so it marks where the empty part
			// ends.
			cmd.emptyCount = cmd.deletedHolders.size();
		}
		cmd.saveDeletedHolders(ranges, startPosition, endPos);
		if (prevHolders != null)
		{
			for (int i = prevEmptyCount; i < prevHolders.size(); i++)
			{
				cmd.deletedHolders.add(prevHolders.get(i));
				cmd.deletedPositions.add(prevPos.get(i));
			}
		}

		deleteTextPrv(startPosition, length);
		return cmd;
	}
	
	/**
	 * Removes positions startPosition up to endPos from both trees, first keeping or merging the
	 * boundary that would otherwise be lost with the deleted text.
	 */
	public void deleteTextPrv(
			final int startPosition,
			final int length)
	{
		changeCount++;
		
		final int endPos;
		boolean needMerge;
		RangeElementHolder<T> holder;
		RangeElementHolder<T> startHolder;
		
		endPos = startPosition + length;
		
		if (startPosition > 0)
		{
			int exactPos = getExactPositionOfRange(startPosition);
			
			// A boundary inside the deleted text ends the span of the text before it, and that
			// span needs an end of its own.
			if (exactPos < endPos)
			{
				needMerge = true;
				
				// If startPosition - 1 shares the holder stored at exactPos, that holder is stored
				// again at startPosition - 1 before deletePositions drops it; when no other
				// boundary lies in the deleted text, the spans on both sides were already apart
				// and no merge check follows.
				if (getExactPositionOfRange(startPosition - 1) == exactPos)
				{
					holder = getRangeAtPosition(exactPos);
					ranges.setElementAtPosition(holder, startPosition - 1);
					
					if (getExactPositionOfRange(exactPos + 1) >= endPos)
						needMerge = false;
				}
				
				if (needMerge)
				{
					final RangeElementHolder<T> lastRangeBefore;
					final RangeElementHolder<T> firstRangeAfter;
					
					Assert.assertEquals(getExactPositionOfRange(startPosition - 1), startPosition - 1);
					
					lastRangeBefore = getRangeAtPosition(startPosition - 1);
					firstRangeAfter = getRangeAtPosition(endPos);
					
					// Equal holders on both sides of the cut would become adjacent spans, so the
					// boundary before the cut is dropped. Example: holders 4 {A}, 8 {A, B} and 20
					// {A}; deleting 4 positions from 5 removes the boundaries at 4 and 8, leaving
					// one {A} span.
					if (lastRangeBefore.equals(firstRangeAfter))
						ranges.removeElements(startPosition - 1, startPosition);
				}
			}
		}
		
		ranges.deletePositions(startPosition, endPos);
		
		// Empty ranges at startPosition survive the deletion, ones further inside are dropped, and
		// any that slide in from endPos are joined with them in one holder.
		if (emptyRanges != null)
		{
			if (emptyRanges.getExactPositionOfElement(startPosition) == startPosition)
				startHolder = emptyRanges.getElementAtPosition(startPosition);
			else
				startHolder = null;
			
			emptyRanges.deletePositions(startPosition, endPos);
			
			if (startHolder != null)
			{
				if (emptyRanges.getExactPositionOfElement(startPosition) == startPosition)
				{
					holder = emptyRanges.getElementAtPosition(startPosition);
					
					for (int i = 0, n = startHolder.size(); i < n; i++)
						holder.add(startHolder.get(i));
				}
				else
					emptyRanges.setElementAtPosition(startHolder.clone(), startPosition);
			}
		}
	}
	
	/**
	 * Shifts the holders to make room for length positions at position, then, if text may not join
	 * a range at its start, gives the inserted text only the ranges of the span before it.
	 */
	public void insertText(
			final int position,
			final int length)
	{
		RangeElementHolder<T> prevHolder;
		RangeElementHolder<T> holder;
		
		changeCount++;
		
		ranges.shiftRight(position, length);
					
		if (!canInsertTextAtRangeStart)
		{
			if (position == 0)
			{
				// At position 0 there is no span before, so a new empty holder at length - 1
				// leaves the inserted text outside every range.
				if (!getRangeAtPosition(0).isEmpty())
					ranges.setElementAtPosition(new RangeElementHolder<T>(), length - 1);
			}
			else
			{
				// Only an insertion right at a span boundary needs care; inside a span the text
				// simply joins that span.
				if (getExactPositionOfRange(position - 1) < position)
				{
					prevHolder = getRangeAtPosition(position - 1);
					holder = getRangeAtPosition(position);
					
					// Example: before {A}, after {A, B}; the boundary at position - 1 is dropped
					// and {A} is stored at position + length - 1, so the span before grows over
					// the new text and B still starts after it. With before {A, C} the text gets
					// the intersection {A} as a span of its own.
					if (!prevHolder.containsAll(holder))
					{
						if (holder.containsAll(prevHolder))
							ranges.removeElements(position - 1, position);
						else
							prevHolder = prevHolder.intersect(holder);
						
						ranges.setElementAtPosition(prevHolder, position + length - 1);
					}
				}
			}
		}
		
		if (emptyRanges != null)
		{
			// The empty-range shift starts one position later than the holder shift above.
			emptyRanges.shiftRight(position + 1, length);
		}
	}
	
	/**
	 * Mirrors howLongIsRangeSpan: a span begins just after the previous stored position in either
	 * tree, and a position holding empty ranges begins its own span.
	 */
	public int getRangeSpanBegin(final int position)
	{
		int result = position;
		
		if (emptyRanges == null)
		{
			result = ranges.getPreviousElementPosition(position) + 1;
		}
		else if (emptyRanges.getExactPositionOfElement(position) != position)
		{
			result = Math.max(emptyRanges.getPreviousElementPosition(position), ranges.getPreviousElementPosition(position)) + 1;
		}
		
		return result;
	}
	
	/**
	 * Returns the count of positions from position to the end of its span, or -1 when neither tree
	 * has anything at or after it. Example: without empty ranges a holder at 9 gives 6 for
	 * position 4; with a further empty range at 7 it gives 3, positions 4 to 6, so the empty range
	 * starts the next span.
	 */
	public int howLongIsRangeSpan(final int position)
	{
		int result = -1;
		int emptyPos;
		int regularPos;
		
		
		if (emptyRanges == null)
		{
			emptyPos = ranges.getExactPositionOfElement(position);
			if (emptyPos >= 0)
				result = emptyPos - position + 1;
		}
		else
		{
			emptyPos = emptyRanges.getExactPositionOfElement(position);
			if (emptyPos == position)
				result = 1;
			else
			{
				regularPos = ranges.getExactPositionOfElement(position);
				if (regularPos >= 0)
				{
					regularPos++;
					
					if (emptyPos < 0)
						result = regularPos - position;
					else
						result = Math.min(emptyPos, regularPos) - position;
				}
				else if (emptyPos >= 0)
					result = emptyPos - position;
			}
		}
		
		return result;
	}
	
	/**
	 * The ranges that hold the position, then the empty ranges that sit on it.
	 */
	public IRangesIterator<T> getRangesAtPosition(final int position)
	{
		final RangeElementHolder<T> emptyHolder;
		// OTHER_EMPTY, not EMPTY, so the iterator can tell an absent empty holder from an
		// uncovered position by identity.
		if (emptyRanges != null && emptyRanges.getExactPositionOfElement(position) == position)
			emptyHolder = emptyRanges.getElementAtPosition(position);
		else
			emptyHolder = RangesTree.getEmptyHolderForEmptyRanges();
		return new RangesIterator(getRangeAtPosition(position), emptyHolder);
	}

	public IRangeSpansIterator<T> getRangeSpans()
	{
		// Covers every position.
		return getRangeSpans(0, Integer.MAX_VALUE);
	}
	
	public IRangeSpansIterator<T> getRangeSpans(final int startPos, final int endPos)
	{
		return new RangeSpansIterator(startPos, endPos);
	}
	
	/**
	 * Stores the given holders at the given positions with no offset; the lists match what
	 * copyHolders records for undo.
	 */
	public void addFrom(
			final List<RangeElementHolder<T>> emptyHolders,
			final IntArrayList emptyHoldersPositions,
			final List<RangeElementHolder<T>> holders,
			final IntArrayList holdersPositions)
	{
		if (emptyRanges != null)
			add(emptyRanges, emptyHolders, emptyHoldersPositions);
		add(ranges, holders, holdersPositions);
	}
	
	/**
	 * Copies without recording anything for undo.
	 */
	public void addFrom(RangesTree<T> srcRanges, int start, int end, int pos)
	{
		addFrom(srcRanges, start, end, pos, null, null, null, null);
	}

	public void addFrom(
			final RangesTree<T> srcRanges,
			final int start,
			final int end,
			final int pos,
			final List<RangeElementHolder<T>> undoEmptyElements,
			final IntArrayList undoEmptyElementPositions,
			final List<RangeElementHolder<T>> undoElements,
			final IntArrayList undoElementPositions)
	{
		// When this tree tracks empty ranges, srcRanges.emptyRanges is read as well.
		if (emptyRanges != null)
			copyHolders(srcRanges.emptyRanges, emptyRanges, start, end, pos, undoEmptyElements, undoEmptyElementPositions);
		
		copyHolders(srcRanges.ranges, ranges, start, end, pos, undoElements, undoElementPositions);
	}
	
	private static <T extends Serializable> void add(
			final IElementsTree<RangeElementHolder<T>> ranges,
			final List<RangeElementHolder<T>> holders,
			final IntArrayList positions)
	{
		for (int i = 0; i < holders.size(); i++)
			ranges.setElementAtPosition(holders.get(i), positions.get(i));
	}
	
	/**
	 * Stores each holder of srcRanges found in [start, end) at the same offset from pos, without
	 * cloning it, and records where it went when undo lists are given. Example: start 10, end 20,
	 * pos 100 puts a holder stored at 12 at 102.
	 */
	private static <T extends Serializable> void copyHolders(
			final IElementsTree<RangeElementHolder<T>> srcRanges,
			final IElementsTree<RangeElementHolder<T>> dstRanges,
			final int start,
			final int end,
			final int pos,
			final List<RangeElementHolder<T>> undoElements,
			final IntArrayList undoElementPositions)
	{
		final IElementsTreeIterator<RangeElementHolder<T>> it;
		int nextPos;
		int setPos;
		RangeElementHolder<T> el;
		
		it = srcRanges.getIterator(start);
		while (it.hasNext())
		{
			nextPos = it.getNextElementPosition();
			
			if (nextPos >= end)
				break;
			
			el = it.next();
			setPos = pos + nextPos - start;
			dstRanges.setElementAtPosition(el, setPos);
			if (undoElements != null)
			{
				undoElements.add(el);
				undoElementPositions.add(setPos);
			}
		}
	}
	
	public boolean isEmpty()
	{
		// Empty only when neither tree stores any holder.
		return ranges.isEmpty() && (emptyRanges == null || emptyRanges.isEmpty());
	}
}
