package com.obvalin.base.xmlobject;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A conference's room, as the server writes it: &lt;conferenceroom num="..."/&gt;.
 */
@Root(name = "conferenceroom", strict = false)
public class ConferenceRoom
{
	/**
	 * Optional, so a room element without num reads as null instead of failing.
	 */
	@Attribute(required = false)
	private String num;

	public String getNum()
	{
		return num;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	@Override
	public String toString()
	{
		return "ConferenceRoom [num=" + num + "]";
	}
}
