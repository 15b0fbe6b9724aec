/*
 * Keeps a mutable float in a serializable holder whose public value field a callee may overwrite
 * to hand a result back to its caller.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * float indirect reference
 *
 */
public final class FloatRef implements Serializable
{
	private static final long serialVersionUID = -502965455146016859L;

	public static FloatRef of(float value)
	{
		return new FloatRef(value);
	}

	/** the value */
	public float value;

	/**
	 * default constructor
	 */
	public FloatRef()
	{
	}

	/**
	 * constructor
	 */
	public FloatRef(float value)
	{
		this.value = value;
	}
}
