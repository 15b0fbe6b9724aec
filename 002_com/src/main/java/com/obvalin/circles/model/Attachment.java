/*
 * ORM-persisted attachment of a broadcast, linked to it by broadid, holding server URIs, local
 * file paths and media metadata. Its getters choose which URI to display or load, preferring a
 * local file, wrapped with the file scheme, over the server thumbnails.
 */
package com.obvalin.circles.model;

import android.text.TextUtils;

import com.obvalin.circles.utils.FileUtils;
import com.j256.ormlite.field.DatabaseField;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class Attachment extends BaseModel {

	public static final int ATTACHMENT_IMG = 1;

	public static final int ATTACHMENT_VEDIO = 2;

	public static final int ATTACHMENT_AUDIO = 3;

	public static final int ATTACHMENT_GIF = 4;

	private static final long serialVersionUID = 1L;

	@DatabaseField
	public long broadid;
	@DatabaseField
	public String datauri;
	@DatabaseField
	public int height;
	@DatabaseField
	public String thumburi_s;
	@DatabaseField
	public String thumburi_m;
	@DatabaseField
	public int type;
	@DatabaseField
	public int bitrate;
	@DatabaseField
	public int status;
	@DatabaseField
	public String localAttachmentUri;// 本地文件uri
	@DatabaseField
	public int localType;// 本地文件类型(image/video)
	@DatabaseField
	public String imageoOriginalUri;// 原图
	@DatabaseField
	public int width;
	@DatabaseField
	public String md5 = "";
	@DatabaseField
	public long size;

	@DatabaseField
	public long length; //视频时长
	@DatabaseField
	public String localThumbUri;//本地视频第一帧缩略图路径

	public String getThumbUrl() {
		String showUrl;
		if (!TextUtils.isEmpty(localThumbUri)) {
			showUrl = ImageDownloader.Scheme.FILE.wrap(localThumbUri);
		} else if (!TextUtils.isEmpty(thumburi_s)) {
			showUrl = thumburi_s;
		} else {
			showUrl = thumburi_m;
		}
		return showUrl;
	}

	/**
	 * Prefers the local attachment file itself, then the medium thumbnail, then the small one;
	 * thumburi_s is returned even when it is empty too.
	 */
	public String getShowUrl() {
		String showUrl;
		if (!TextUtils.isEmpty(localAttachmentUri)) {
			showUrl = ImageDownloader.Scheme.FILE.wrap(localAttachmentUri);
		} else {
			if (!TextUtils.isEmpty(thumburi_m)) {
				showUrl = thumburi_m;
			} else {
				showUrl = thumburi_s;
			}
		}
		return showUrl;
	}

	/**
	 * Same order as getShowUrl, except that it checks the local first-frame thumbnail instead of
	 * the local attachment file.
	 */
	public String getMediaShowUrl() {
		String showUrl;
		if (!TextUtils.isEmpty(localThumbUri)) {		// 优先选择本地缩略图
			showUrl = ImageDownloader.Scheme.FILE.wrap(localThumbUri);
		} else if (!TextUtils.isEmpty(thumburi_m)) {
			showUrl = thumburi_m;
		} else {
			showUrl = thumburi_s;
		}
		return showUrl;
	}

	/**
	 * datauri is used only when no local file is set; a local path that FileUtils.islocalImage
	 * rejects is wrapped with the file scheme, while one it accepts is returned unchanged.
	 */
	public String getDataUrl() {
		String dataUrl;
		if (TextUtils.isEmpty(localAttachmentUri)) {
			dataUrl = datauri;
		} else {
			dataUrl = localAttachmentUri;
			if (!FileUtils.islocalImage(dataUrl)) {
				dataUrl = ImageDownloader.Scheme.FILE.wrap(localAttachmentUri);
			}
		}
		return dataUrl;
	}

	@Override
	public String toString() {
		return "Attachment [broadid=" + broadid + ", datauri=" + datauri
				+ ", thumburi_s=" + thumburi_s + ", thumburi_m=" + thumburi_m
				+ ", type=" + type + ", width=" + width + ", height=" + height
				+ ", status=" + status + ", localAttachmentUri="
				+ localAttachmentUri + ", localType=" + localType
				+ ", localThumbUri=" + localThumbUri + ", imageoOriginalUri="
				+ imageoOriginalUri + "]";
	}

}
