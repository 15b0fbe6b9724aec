/*
 * Holds nine private string fields behind one getter and one setter each: service type, title,
 * author, mobile number, three links, main text and a media id. No setter checks its input, so
 * null or empty values pass through unchanged.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class Bean4XmlFromApp implements Serializable{

	private String service_type;
	private String title;
	private String author;
	private String mobile;
	private String thumb_link;
	private String original_link;
	private String source_link;
	private String main_text;
	private String media_uuid;

	/**
	 * Accessor names keep the underscore of the field name, so service_type has getService_type
	 * and setService_type.
	 */
	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getThumb_link() {
		return thumb_link;
	}

	public void setThumb_link(String thumb_link) {
		this.thumb_link = thumb_link;
	}

	public String getOriginal_link() {
		return original_link;
	}

	public void setOriginal_link(String original_link) {
		this.original_link = original_link;
	}

	public String getSource_link() {
		return source_link;
	}

	public void setSource_link(String source_link) {
		this.source_link = source_link;
	}

	public String getMain_text() {
		return main_text;
	}

	public void setMain_text(String main_text) {
		this.main_text = main_text;
	}

	public String getMedia_uuid() {
		return media_uuid;
	}

	public void setMedia_uuid(String media_uuid) {
		this.media_uuid = media_uuid;
	}

	@Override
	public String toString() {
		// Prints all nine fields in declaration order. A null field shows as the text null because
		// of string concatenation.
		return "Bean4XmlFromApp [service_type=" + service_type + ", title=" + title
				+ ", author=" + author + ", mobile=" + mobile + ", thumb_link="
				+ thumb_link + ", original_link=" + original_link + ", source_link="
				+ source_link + ", main_text=" + main_text + ", media_uuid="
				+ media_uuid + "]";
	}


}
