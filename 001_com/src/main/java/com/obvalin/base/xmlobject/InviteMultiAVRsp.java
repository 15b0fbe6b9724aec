/*
 * Maps a video-conference XML element, through Simple XML annotations, to an optional integer
 * status code and an optional conference room, so either element may be missing from the parsed
 * text.
 */
package com.obvalin.base.xmlobject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "video-conference")
public class InviteMultiAVRsp
{
	/**
	 * When the element is missing, the field keeps its default of 0, so a missing code and an
	 * explicit 0 look the same.
	 */
	@Element(required = false)
	private int statuscode;

	public int getStatuscode()
	{
		return statuscode;
	}

	public void setStatuscode(int statuscode)
	{
		this.statuscode = statuscode;
	}

	public ConferenceRoom getConferenceroom()
	{
		return conferenceroom;
	}

	public void setConferenceroom(ConferenceRoom conferenceroom)
	{
		this.conferenceroom = conferenceroom;
	}

	@Element(required = false)
	private ConferenceRoom conferenceroom;
	
	@Override
	public String toString()
	{
		return "InviteMultiAVRsp [statuscode=" + statuscode + ", conferenceroom=" + conferenceroom + "]";
	}
}
