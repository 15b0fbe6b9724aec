/*
 * Holds a mutable byte in the public value field of a serializable object, so a method can pass a
 * byte result back through an argument.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * byte indirect reference
 *
 */
public final class ByteRef implements Serializable
{
	private static final long serialVersionUID = -2670809660253645657L;

	public static ByteRef of(byte value)
	{
		return new ByteRef(value);
	}

	/** the value */
	public byte value;

	/**
	 * default constructor
	 */
	public ByteRef()
	{
	}

	/**
	 * constructor
	 */
	public ByteRef(byte value)
	{
		this.value = value;
	}
}
