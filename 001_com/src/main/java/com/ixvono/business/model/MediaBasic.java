/*
 * Holds descriptive data for one media file as Strings: title, size, duration, file type, two
 * links, an owning identifier, creation time and a media identifier. Size, duration and creation
 * time stay as text, and no getter parses them, so callers must convert the values themselves and
 * handle null, which each field holds until its setter runs.
 */
package com.ixvono.business.model;

public class MediaBasic {
	/**
	 * The fields are package-private, so code in this package can bypass the accessors.
	 */
	String title;
	String filesize;
	String duration;
	String filetype;
    String thumb_link;
	String original_link;


	String pa_uuid;

	String createtime;

	String media_uuid;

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


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String  getFilesize() {
		return filesize;
	}

	public void setFilesize(String  filesize) {
		this.filesize = filesize;
	}

	public String  getDuration() {
		return duration;
	}

	public void setDuration(String  duration) {
		this.duration = duration;
	}

	public String  getFiletype() {
		return filetype;
	}

	public void setFiletype(String  filetype) {
		this.filetype = filetype;
	}

	public String  getPa_uuid() {
		return pa_uuid;
	}

	public void setPa_uuid(String  pa_uuid) {
		this.pa_uuid = pa_uuid;
	}

	public String  getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String  createtime) {
		this.createtime = createtime;
	}






	public String  getMedia_uuid() {
		return media_uuid;
	}

	public void setMedia_uuid(String  media_uuid) {
		this.media_uuid = media_uuid;
	}

}
