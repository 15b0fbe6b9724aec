/*
 * Wraps a long in a serializable object with a writable public field, so a method can report a
 * long result through an argument.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * long indirect reference
 *
 */
public final class LongRef implements Serializable
{
	private static final long serialVersionUID = 699243272134588715L;

	public static LongRef of(long value)
	{
		return new LongRef(value);
	}

	/** the value */
	public long value;

	/**
	 * default constructor
	 */
	public LongRef()
	{
	}

	/**
	 * constructor
	 */
	public LongRef(long value)
	{
		this.value = value;
	}
}
