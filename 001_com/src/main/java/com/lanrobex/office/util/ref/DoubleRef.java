/*
 * Holds a double in a public, writable field of a serializable object, so a method can return an
 * extra double result through a parameter.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * double indirect reference
 *
 */
public final class DoubleRef implements Serializable
{
	private static final long serialVersionUID = 4563601378429141706L;

	public static DoubleRef of(double value)
	{
		return new DoubleRef(value);
	}

	/** the value */
	public double value;

	/**
	 * default constructor
	 */
	public DoubleRef()
	{
	}

	/**
	 * constructor
	 */
	public DoubleRef(double value)
	{
		this.value = value;
	}
}
