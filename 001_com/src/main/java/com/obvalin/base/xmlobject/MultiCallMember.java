package com.obvalin.base.xmlobject;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * A member of a conference, as the server writes it: &lt;member mobile="..." name="..."/&gt;.
 */
@Root(name = "member", strict = false)
public class MultiCallMember implements Serializable
{
	/**
	 * Optional, so a member element without mobile reads as null instead of failing.
	 */
	@Attribute(required = false)
	private String mobile;

	/**
	 * Optional in the same way. A missing name stays null.
	 */
	@Attribute(required = false)
	private String name;

	/** The member's picture on this phone; not part of the server's XML. */
	private String portraitPath;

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

	/**
	 * portraitPath has no annotation, so reading XML never fills it. It is also left out of
	 * toString.
	 */
	public String getPortraitPath()
	{
		return portraitPath;
	}

	@Override
	public String toString()
	{
		return "MultiCallMember [mobile=" + mobile + ", name=" + name + "]";
	}
}
