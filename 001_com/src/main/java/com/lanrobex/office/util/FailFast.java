package com.lanrobex.office.util;

import java.util.ConcurrentModificationException;

/**
 * Base of an iterator that fails fast: it notes its collection's change count when made, and
 * checkValidity throws once the collection has changed since.
 */
public abstract class FailFast {

	private final int expectedChangeCount;

	protected FailFast() {
		// This runs in the base constructor, before subclass fields are set, so getChangeCount
		// must not depend on them.
		expectedChangeCount = getChangeCount();
	}

	protected abstract int getChangeCount();

	protected void checkValidity() {
		if (getChangeCount() != expectedChangeCount) {
			throw new ConcurrentModificationException();
		}
	}
}
