/*
 * Wraps a mutable boolean in a serializable holder, so a callee can write a result into an object
 * the caller supplied, through the public value field.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * boolean indirect reference
 *
 */
public final class BooleanRef implements Serializable
{
	private static final long serialVersionUID = 2867152531644056402L;

	public static BooleanRef of(boolean value)
	{
		return new BooleanRef(value);
	}

	/** the value */
	public boolean value;

	/**
	 * default constructor
	 */
	public BooleanRef()
	{
	}

	/**
	 * constructor
	 */
	public BooleanRef(boolean value)
	{
		this.value = value;
	}
}
