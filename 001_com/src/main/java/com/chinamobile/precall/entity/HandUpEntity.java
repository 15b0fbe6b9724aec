package com.chinamobile.precall.entity;

/**
 * A hang-up card of the caller-show server (parsed from its JSON): its id, name, type and the
 * links of its picture, animation, audio and video.
 */
public class HandUpEntity {

    /**
     * JsonUtils fills fields by their exact names, including the underscored public ones below.
     */
    private String id;
    private String name;
    private String type;
    private String url;
    private String staticLink;
    private String catoonLink;
    private String audioLink;
    private String videoLink;
    /** 0: the card is not enabled. */
    public int eablement;
    /** The dates (yyyy-MM-dd) between which the card shows. */
    public String effective_beginTime;
    /**
     * In yyyy-MM-dd form, comparing the texts orders them the same way as the dates.
     */
    public String effective_endTime;
    /** How many times a day the card may show, and the hours between two shows (0: no limit). */
    public long showcasing;
    public long showcasing_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getStaticLink() {
        return staticLink;
    }

    public String getCatoonLink() {
        return catoonLink;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
