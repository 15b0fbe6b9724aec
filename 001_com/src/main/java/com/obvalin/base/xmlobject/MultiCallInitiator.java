package com.obvalin.base.xmlobject;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * The one who started a conference, as the server writes it: &lt;initiator mobile="..." name="..."/&gt;.
 */
@Root(name = "initiator", strict = false)
public class MultiCallInitiator implements Serializable
{
	/**
	 * Optional, so an initiator without a mobile attribute reads as null instead of failing.
	 */
	@Attribute(required = false)
	private String mobile;

	/**
	 * Optional in the same way. A missing name stays null.
	 */
	@Attribute(required = false)
	private String name;

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return "MultiCallInitiator [mobile=" + mobile + ", name=" + name + "]";
	}
}
