/*
 * Binds a video-conference notification XML document to plain fields: a flag for whether the other
 * side is done, a multi-party call status, an event string, the conference room, the initiator and
 * one member. Every element is optional, so any subset may appear in the text. The getters and
 * setters only read and write these fields, and toString prints all of them for logging.
 */
package com.obvalin.base.xmlobject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name is the same one InviteMultiAVRsp uses, so the class the caller passes to the
 * parser decides which of the two shapes an element is read into.
 */
@Root(name = "video-conference")
public class VideoConferenceNotifyContent
{
	/**
	 * A missing element leaves this false.
	 */
	@Element(required = false)
	private boolean otherDone;

	/**
	 * 多方通话状态
	 */
	@Element(required = false)
	private MultiCallStatus status;
	/**
	 * The event is kept as a raw string; nothing here maps it to an event type.
	 */
	@Element(required = false)
	private String event;
	
	@Element(required = false)
	private ConferenceRoom conferenceroom;
	
	@Element(required = false)
	private MultiCallInitiator initiator;
	
	@Element(required = false)
	private MultiCallMember member;

	/**
	 * @return the otherDone
	 */
	public boolean isOtherDone()
	{
		return otherDone;
	}

	/**
	 * @param otherDone
	 *            the otherDone to set
	 */
	public void setOtherDone(boolean otherDone)
	{
		this.otherDone = otherDone;
	}

	/**
	 * @return the status
	 */
	public MultiCallStatus getStatus()
	{
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(MultiCallStatus status)
	{
		this.status = status;
	}

	/**
	 * @return the event
	 */
	public String getEvent()
	{
		return event;
	}

	/**
	 * @param event
	 *            the event to set
	 */
	public void setEvent(String event)
	{
		this.event = event;
	}

	public ConferenceRoom getConferenceroom()
	{
		return conferenceroom;
	}

	public void setConferenceroom(ConferenceRoom conferenceroom)
	{
		this.conferenceroom = conferenceroom;
	}

	public MultiCallInitiator getInitiator()
	{
		return initiator;
	}

	public void setInitiator(MultiCallInitiator initiator)
	{
		this.initiator = initiator;
	}

	public MultiCallMember getMember()
	{
		return member;
	}

	public void setMember(MultiCallMember member)
	{
		this.member = member;
	}

	@Override
	public String toString()
	{
		return "VideoConferenceNotifyContent [event=" + event + ", conferenceroom=" + conferenceroom + ", initiator="
				+ initiator + ", member=" + member + ", status=" + status + ", otherDone=" + otherDone + "]";
	}
}
