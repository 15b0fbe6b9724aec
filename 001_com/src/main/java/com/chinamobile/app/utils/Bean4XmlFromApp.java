/*
 * Plain serializable holder for ten string fields describing content shared from an app, with
 * getters and setters that store values as given and a toString that prints every field.
 */
package com.chinamobile.app.utils;

import java.io.Serializable;

/**
 * No field has a default, so each getter returns null until its setter runs; Serializable lets
 * instances be written with Java serialization, for example as a Bundle extra.
 */
public class Bean4XmlFromApp implements Serializable {

	//服务类型
	private String service_type;
	//标题
	private String title;

	//作者
	private String author;

	//作者号码
	private String mobile;

	//缩略图链接
	private String thumb_link;

	//原始链接
	private String original_link;

	//源地址链接
	private String source_link;

	//正文，内容
	private String main_text;

	//媒体的唯一标识
	private String media_uuid;

	//生成类型
	private String generate_type;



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

	public String getGenerate_type() {
		return generate_type;
	}

	public void setGenerate_type(String generate_type) {
		this.generate_type = generate_type;
	}

	@Override
	public String toString() {
		return "Bean4XmlFromApp [service_type=" + service_type + ", title=" + title + ", author=" + author
				+ ", mobile=" + mobile + ", thumb_link=" + thumb_link + ", original_link=" + original_link
				+ ", source_link=" + source_link + ", main_text=" + main_text + ", media_uuid=" + media_uuid
				+ ", generate_type=" + generate_type + "]";
	}


}
