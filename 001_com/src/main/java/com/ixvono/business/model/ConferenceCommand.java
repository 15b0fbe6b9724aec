/*
 * A plain data holder whose fields are all public Strings that stay null until assigned, including
 * startTime and duration.
 */
package com.ixvono.business.model;

public class ConferenceCommand {
    /**
     * The type codes are strings, so compare them with equals, not ==.
     */
    public static final String MSG_TYPE_CONFERENCE = "1";
    public static final String MSG_TYPE_LIVE = "2";
    public static final String MSG_TYPE_DIBBLE = "3";

    public String resourceURL;
    public String messageType;
    public String conferenceAddress;
    public String inviterAddress;
    public String startTime;
    public String duration;
    public String password;
    public String title;

}
