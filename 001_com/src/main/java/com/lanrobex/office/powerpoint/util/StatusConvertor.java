/*
 * Checks a sequence of integer status changes against a set of allowed transitions registered with
 * addStep. The first stepTo must target the start status given to the constructor. After that,
 * each stepTo succeeds only if a registered (current, next) pair matches; otherwise it throws
 * IllegalStateException and leaves the current status unchanged. reset returns to the not-started
 * state, so the start status must be stepped to again.
 */
package com.lanrobex.office.powerpoint.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class StatusConvertor {

	protected int startStatus;
	protected int curStatus;
	protected List<Entry> entries = new ArrayList<Entry>();
	protected boolean isStarted = false;

	public StatusConvertor(int startStatus) {
		super();
		this.startStatus = startStatus;
	}

	/**
	 * Duplicate pairs are found through Entry.equals and skipped, so registering the same
	 * transition twice has no effect.
	 */
	public void addStep(int curStatus, int nextStatus) {
		Entry newEntry = new Entry(curStatus, nextStatus);
		if (!entries.contains(newEntry)) {
			entries.add(newEntry);
		}
	}

	/**
	 * Scans the registered pairs in order. For example, with steps (1,2) and (2,3) and start 1,
	 * stepTo(1), stepTo(2) and stepTo(3) succeed, while stepTo(3) straight after stepTo(1) throws.
	 */
	public void stepTo(int nextStatus) throws IllegalStateException {
		if (isStarted) {
			Iterator<Entry> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Entry entry = iterator.next();
				if (curStatus == entry.curStatus && entry.nextStatus == nextStatus) {
					curStatus = nextStatus;
					return;
				}
			}
			throw new IllegalStateException("Status '" + curStatus + "' can not step to status '" + nextStatus + "'.");
		} else if (nextStatus == startStatus) {
			curStatus = nextStatus;
			isStarted = true;
			return;
		} else {
			throw new IllegalStateException("You should step to status '" + startStatus + "' first.");
		}

	}

	/**
	 * Only the started flag is cleared; curStatus keeps its old value but is ignored until the
	 * start status is stepped to again.
	 */
	public void reset() {
		isStarted = false;
	}

	/**
	 * Equality and hash use both ints, which lets the contains check in addStep detect duplicate
	 * pairs.
	 */
	private static class Entry {

		public int curStatus;
		public int nextStatus;

		public Entry(int curStatus, int nextStatus) {
			super();
			this.curStatus = curStatus;
			this.nextStatus = nextStatus;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + curStatus;
			result = prime * result + nextStatus;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Entry other = (Entry) obj;
			if (curStatus != other.curStatus)
				return false;
			if (nextStatus != other.nextStatus)
				return false;
			return true;
		}

	}

}
