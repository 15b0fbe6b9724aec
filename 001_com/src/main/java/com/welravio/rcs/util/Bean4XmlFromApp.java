/*
 * Holds nine text fields for a shared item as a plain Serializable bean. Each field has one getter
 * and one setter, and toString prints them all. No field is checked or given a default, so every
 * value starts as null until set.
 */
package com.welravio.rcs.util;

import java.io.Serializable;

/**
 * Being Serializable lets the whole bean be written with Java object serialization, for example
 * into an Intent extra or a Bundle.
 */
public class Bean4XmlFromApp implements Serializable {

	// 服务类型
	private String service_type;
	// 标题
	private String title;
	// 作者
	private String author;
	// 手机号
	private String mobile;
	// 缩略图地址
	private String thumb_link;
	// 原始图地址
	private String original_link;
	// 来源地址
	private String source_link;
	// 正文
	private String main_text;
	// 媒体唯一标识
	private String media_uuid;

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
		// Fields that were never set print as the text "null".
		return "Bean4XmlFromApp [service_type=" + service_type + ", title=" + title + ", author=" + author + ", mobile=" + mobile
				+ ", thumb_link=" + thumb_link + ", original_link=" + original_link + ", source_link=" + source_link + ", main_text="
				+ main_text + ", media_uuid=" + media_uuid + "]";
	}

}
