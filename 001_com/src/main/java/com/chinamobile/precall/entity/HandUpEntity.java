package com.chinamobile.precall.entity;

/**
 * A hang-up card of the caller-show server (parsed from its JSON): its id, name, type and the
 * links of its picture, animation, audio and video.
 */
public class HandUpEntity {

    private String id;
    private String name;
    private String type;
    private String url;
    private String staticLink;
    private String catoonLink;
    private String audioLink;
    private String videoLink;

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
