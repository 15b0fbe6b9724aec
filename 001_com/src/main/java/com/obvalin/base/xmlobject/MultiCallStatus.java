package com.obvalin.base.xmlobject;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A member's state in a conference (ring, accept, decline, busy, ...), as the server writes it:
 * &lt;status value="..."/&gt;.
 */
@Root(name = "status", strict = false)
public class MultiCallStatus
{
	/**
	 * Read as free text. An unknown state is kept as given, and a missing one is null.
	 */
	@Attribute(required = false)
	private String value;

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return "MultiCallStatus [value=" + value + "]";
	}
}
