/*
 * Holds a numeric key value with an optional text prefix and the generator scope it was issued
 * under. Two keys are equal only when prefix, scope and value all match. toString joins the prefix
 * and the number, and the static getValue parses that text form back into the number.
 */
package com.lanrobex.office.powerpoint.util;

import javax.annotation.Nullable;

public class Key
{
	private String prefix;
	private long value;
	private KeyFactory.Scope scope;

	Key(String prefix, long value, KeyFactory.Scope scope)
	{
		this.prefix = prefix;
		this.value = value;
		this.scope= scope;
	}

	/**
	 * Strips the required prefix and parses the rest as a long, so prefix id and text id12 give
	 * 12; a missing prefix or a non-numeric remainder throws IllegalArgumentException.
	 */
	static long getValue(@Nullable String prefix, String value)
	{
		long longVal = 0L;

		if(prefix == null)
		{
			longVal = Long.parseLong(value);
		}
		else
		{
			if(!value.startsWith(prefix))
				throw new IllegalArgumentException("Key '" + value + "' should have " +
						"prefix '" + prefix + "'.");

			value = value.substring(prefix.length());

			longVal = Long.parseLong(value);
		}

		return longVal;
	}

	String getPrefix()
	{
		return prefix;
	}

	public long getValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return prefix == null ? String.valueOf(value)
				: new StringBuilder(String.valueOf(prefix)).append(value).toString();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((prefix == null) ? 0 : prefix.hashCode());
		result = prime * result + ((scope == null) ? 0 : scope.hashCode());
		result = prime * result + (int) (value ^ (value >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Key other = (Key) obj;
		if (prefix == null)
		{
			if (other.prefix != null)
				return false;
		}
		else if (!prefix.equals(other.prefix))
			return false;
		if (scope == null)
		{
			if (other.scope != null)
				return false;
		}
		else if (!scope.equals(other.scope))
			return false;
		if (value != other.value)
			return false;
		return true;
	}
}
