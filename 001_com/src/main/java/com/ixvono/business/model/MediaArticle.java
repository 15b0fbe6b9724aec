/*
 * Carries the text fields of one media article: title, author, several links, main text, an
 * identifier and a type, each a String with a plain getter and setter. No field is initialised, so
 * each one reads null until set, and no value is checked or parsed.
 */
package com.ixvono.business.model;

public class MediaArticle {


	/**
	 * The fields have package access, so other classes in this package can read and write them
	 * without using the accessors.
	 */
	String title;
	String author;
	String thumb_link;
	String original_link;
	String source_link;
	String main_text;
	String media_uuid;
	String body_link;
	String type;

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

	public String getBody_link() {
		return body_link;
	}
	public void setBody_link(String body_link) {
		this.body_link = body_link;
	}
	public void setType(String type) {
		this.type=type;
	}
	public String getType() {
		return type;
	}

}
