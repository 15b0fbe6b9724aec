/*
 * Plain data holder describing one stored media item: its id, thumbnail and original links, title,
 * size, duration, type and creation time, plus the account that added it. All values, including
 * size and duration, are kept as strings, so callers parse them themselves. Nothing is validated
 * and every field starts null.
 */
package com.galvenor.rcspublicaccountapi.bean;

//媒体基类 bean
public class MediaBasic {
    String media_uuid;
    String thumb_link;  //多媒体消息缩略图下载链接（或URI）
    String original_link;  //多媒体消息原图下载链接(或URI)
    String title;  //多媒体消息标题
    /**
     * Kept as a string, not a number, and no unit or format is enforced here.
     */
    String filesize;  //多媒体消息文件大小
    String duration;  //多媒体消息播放时长
    String filetype;  //多媒体消息的文件类型
    /**
     * Links the media to its owning account by the same pa_uuid id the account beans use.
     */
    String pa_uuid;  //添加该多媒体消息的公众号
    String createtime;  //该多媒体消息的创建时间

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

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMedia_uuid() {
        return media_uuid;
    }

    public void setMedia_uuid(String media_uuid) {
        this.media_uuid = media_uuid;
    }
}
