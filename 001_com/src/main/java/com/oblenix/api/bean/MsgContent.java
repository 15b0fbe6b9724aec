package com.oblenix.api.bean;

import java.util.List;

/** One message of a public account's history: text, articles or a media item. */
public class MsgContent {
	/**
	 * Plain ints with no range fixed here; both are 0 until set.
	 */
	private int activestatus;
	private int forwardable;
	private String media_type;
	private String appName;
	private String appUrl;
	/**
	 * Kept as the received text and not parsed into a date here.
	 */
	private String create_time;
	private String msg_uuid;
	private String sms_digest;
	private String text;
	/**
	 * Articles come as a list and each other media kind as one MediaBasic; all are null until set.
	 */
	private List<MediaArticle> article;
	private MediaBasic audio;
	private MediaBasic video;
	private MediaBasic pic;

	public int getActivestatus() {
		return activestatus;
	}

	public void setActivestatus(int activestatus) {
		this.activestatus = activestatus;
	}

	public int getForwardable() {
		return forwardable;
	}

	public void setForwardable(int forwardable) {
		this.forwardable = forwardable;
	}

	public String getMedia_type() {
		return media_type;
	}

	public void setMedia_type(String media_type) {
		this.media_type = media_type;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMsg_uuid() {
		return msg_uuid;
	}

	public void setMsg_uuid(String msg_uuid) {
		this.msg_uuid = msg_uuid;
	}

	public String getSms_digest() {
		return sms_digest;
	}

	public void setSms_digest(String sms_digest) {
		this.sms_digest = sms_digest;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the held list itself, so changes made through it show here.
	 */
	public List<MediaArticle> getArticle() {
		return article;
	}

	public void setArticle(List<MediaArticle> article) {
		this.article = article;
	}

	public MediaBasic getAudio() {
		return audio;
	}

	public void setAudio(MediaBasic audio) {
		this.audio = audio;
	}

	public MediaBasic getVideo() {
		return video;
	}

	public void setVideo(MediaBasic video) {
		this.video = video;
	}

	public MediaBasic getPic() {
		return pic;
	}

	public void setPic(MediaBasic pic) {
		this.pic = pic;
	}
}
