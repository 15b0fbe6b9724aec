package com.galratec.module_calendar.bean;

/**
 * Data of the schedule server's token reply.
 */
public class AccessToken {
    /**
     * There is no setter; the value only arrives when the reply is read into this class.
     */
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
