/*
 * Holds one message as flat fields (ids, text, media items, article list, card and template key
 * notes) and turns it into app records. msgToPlatform builds a new Platform whose type code and
 * content fields depend on the numeric media_type, reading only the media field that code names.
 * msg2Message instead copies the card's fields into a Message the caller passes in. The media
 * items and the media_type string must already be set, since the conversion reads them directly. A
 * size-string parser and a path helper support the audio, picture and video cases.
 */
package com.ixvono.business.model;

import android.text.TextUtils;

import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.List;

public class MsgContent {
    String create_time;
    String msg_uuid;
    String sms_digest;
    String text;
    String type;
    String url;
    String media_type;
    String pa_uuid;
    /**
     * Both start non-null, so msg2Message, getType and the single-card case work on a fresh
     * object, but the setters can still replace them with null.
     */
    List<MediaArticle> article = new ArrayList<>();
    MediaArticle card = new MediaArticle();
    /**
     * These start null; msgToPlatform reads pic, audio or video only for media_type 20, 40 or 30,
     * so the matching one must be set first.
     */
    MediaBasic audio;
    MediaBasic pic;
    MediaBasic video;
    /**
     * Copied into the Platform only for media_type 51.
     */
    int activestatus;
    int forwardable;

    //Template
    String top_color;
    String title;
    String first_text;
    String first_color;
    String last_text;
    String last_color;
    /**
     * In the template case each entry's name and value text are joined into comma lists.
     */
    List<PlatformTemplateKeyNote> keyNotes = new ArrayList<>();

    public MediaArticle getCard() {
        return card;
    }

    public void setCard(MediaArticle card) {
        this.card = card;
    }

    /**
     * Reads the card's type, so it fails if setCard was given null.
     */
    public String getType() {
        return card.type;
    }



    public String getTop_color() {
        return top_color;
    }

    public void setTop_color(String top_color) {
        this.top_color = top_color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirst_color() {
        return first_color;
    }

    public void setFirst_color(String first_color) {
        this.first_color = first_color;
    }

    public String getFirst_text() {
        return first_text;
    }

    public void setFirst_text(String first_text) {
        this.first_text = first_text;
    }

    public String getLast_color() {
        return last_color;
    }

    public void setLast_color(String last_color) {
        this.last_color = last_color;
    }

    public String getLast_text() {
        return last_text;
    }

    public void setLast_text(String last_text) {
        this.last_text = last_text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public List<PlatformTemplateKeyNote> getKeyNotes() {
        return keyNotes;
    }

    public void setKeyNotes(List<PlatformTemplateKeyNote> keyNotes) {
        this.keyNotes = keyNotes;
    }




    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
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

    /**
     * format the pa_uuid
     */
    private String formatPA_UUID(String mPaUUID){
        // Drops the first four characters whenever "sip:" appears anywhere, e.g. "sip:abc@host"
        // gives "abc@host"; pa_uuid must be non-null here.
        String mResult=mPaUUID;
        //sip:xxx@xxx
        if(mPaUUID.contains("sip:")){
            mResult=mResult.substring(4);
        }
        return mResult;
    }

    /**
     * format PlatformMsg to Platform
     */
    public Platform msgToPlatform(){
        // Sets defaults shared by every type code: pre_message, seen and read are 0 and status is
        // 2, which only the audio case changes.
        Platform mPlatform=new Platform();
        mPlatform.address=formatPA_UUID(pa_uuid);
        mPlatform.msgId=msg_uuid;
        mPlatform.pre_message=0;
        mPlatform.seen=0;
        mPlatform.read=0;
        mPlatform.status=2;
        // 解析type, 给type赋值
        int type = Integer.parseInt(media_type);
        // The date is the time of conversion, not create_time.
        mPlatform.date = TimeManager.currentTimeMillis();
        switch (type) {
            case 10: //single message
                mPlatform.type = 1;
                mPlatform.body = text;
                break;
            case 20: //single picture
                mPlatform.type = 17;
                mPlatform.extThumbPath = pic.getThumb_link();
                mPlatform.extFilePath = pic.getOriginal_link();
                mPlatform.extTitle = pic.getTitle();
                // The numeric size is parsed from the descriptive text, e.g. "12KB" gives 12288,
                // while extSizeDescript keeps the text itself.
                mPlatform.extFileSize = getFileSize(pic.getFilesize());
                mPlatform.extSizeDescript = pic.getFilesize();
                mPlatform.extUrl = pic.getOriginal_link();
                break;
            case 40: //single audio
                mPlatform.type = 33;
                mPlatform.extThumbPath = audio.getThumb_link();
                // The local file name is the last path segment of the title, not of a link.
                mPlatform.extFilePath = FileUtil.createMessageFilePath(lastPathSegment(audio.getTitle()), FileUtil.LocalPath.TYPE_AUDIO);
                mPlatform.extFileName = audio.getTitle();
                mPlatform.status = 1;
                mPlatform.extFileSize = getFileSize(audio.getFilesize());
                mPlatform.extSizeDescript = audio.duration;
                mPlatform.extUrl = audio.getThumb_link();
                break;
            case 30: //single video
                mPlatform.type = 49;
                mPlatform.extThumbPath = video.getThumb_link();
                mPlatform.extFileSize = getFileSize(video.getFilesize());
                mPlatform.extSizeDescript = video.duration;
                if (!TextUtils.isEmpty(video.getOriginal_link()) && video.getOriginal_link().length() > 0) {
                    try {
                        String VideoPathName = (video.getOriginal_link()).substring(video.getOriginal_link().lastIndexOf("/") + 1);
                        mPlatform.extFilePath=FileUtil.createMessageFilePath(VideoPathName,FileUtil.LocalPath.TYPE_VIDEO);
                        mPlatform.extFileName = FileUtil.syncFileName(VideoPathName);
                    } catch (Exception e) {
                    }
                    mPlatform.extUrl = video.getOriginal_link();
                }
                break;
            case 51: //multi picture news
                mPlatform.type = 193;
                // Each of the eight fields is built by appending with +=, with a comma before
                // every item after the first, e.g. titles "A" and "B" append "A,B" to whatever the
                // Platform field already held. The body is the first article's title; an empty or
                // null list leaves only the type code set.
                if(article!=null&&article.size()>0){
                    for(int i=0;i<article.size();i++) {
                        mPlatform.subBody+=i > 0 ? "," + article.get(i).getMain_text() : article.get(i).getMain_text();
                        mPlatform.subImgPath+=i > 0 ? "," + article.get(i).getThumb_link() : article.get(i).getThumb_link();
                        mPlatform.subTitle+=i > 0 ? "," + article.get(i).getTitle() : article.get(i).getTitle();
                        mPlatform.subUrl+=i > 0 ? "," + article.get(i).getBody_link() : article.get(i).getBody_link();
                        mPlatform.subOriginUrl+=i > 0 ? "," + article.get(i).getOriginal_link() : article.get(i).getOriginal_link();
                        mPlatform.subSourceUrl+=i > 0 ? "," + article.get(i).getSource_link() : article.get(i).getSource_link();
                        mPlatform.author+=i > 0 ? "," + article.get(i).getAuthor() : article.get(i).getAuthor();
                        mPlatform.media_uuid+=i > 0 ? "," + article.get(i).getMedia_uuid() : article.get(i).getMedia_uuid();
                    }
                    mPlatform.pa_uuid=pa_uuid;
                    mPlatform.platform_active_status=activestatus;
                    mPlatform.platform_forward=forwardable;
                    mPlatform.setBody(article.get(0).getTitle());
                }
                break;
            case 53: //single picture news
                mPlatform.type = 177;
                // Unlike msg2Message, the image path here comes from the card's original link, not
                // its thumb link, and the body is the card's main text.
                mPlatform.subBody=card.getMain_text();
                mPlatform.subImgPath=card.getOriginal_link();
                mPlatform.subTitle=card.getTitle();
                mPlatform.subUrl=card.getBody_link();
                mPlatform.subOriginUrl=card.getOriginal_link();
                mPlatform.subSourceUrl=card.getSource_link();
                mPlatform.author=card.getAuthor();
                mPlatform.media_uuid=card.getMedia_uuid();
                mPlatform.pa_uuid=pa_uuid;
                mPlatform.setBody(mPlatform.getSubBody());
                break;
            case 52: //cascade picture news
                mPlatform.type = 197;
                // Same joining as case 51, but active status and forwardable are not copied.
                if(article!=null&&article.size()>0){
                    for(int i=0;i<article.size();i++) {
                        mPlatform.subBody+=i > 0 ? "," + article.get(i).getMain_text() : article.get(i).getMain_text();
                        mPlatform.subImgPath+=i > 0 ? "," + article.get(i).getThumb_link() : article.get(i).getThumb_link();
                        mPlatform.subTitle+=i > 0 ? "," + article.get(i).getTitle() : article.get(i).getTitle();
                        mPlatform.subUrl+=i > 0 ? "," + article.get(i).getBody_link() : article.get(i).getBody_link();
                        mPlatform.subOriginUrl+=i > 0 ? "," + article.get(i).getOriginal_link() : article.get(i).getOriginal_link();
                        mPlatform.subSourceUrl+=i > 0 ? "," + article.get(i).getSource_link() : article.get(i).getSource_link();
                        mPlatform.author+=i > 0 ? "," + article.get(i).getAuthor() : article.get(i).getAuthor();
                        mPlatform.media_uuid+=i > 0 ? "," + article.get(i).getMedia_uuid() : article.get(i).getMedia_uuid();
                    }
                    mPlatform.pa_uuid=pa_uuid;
                    mPlatform.setBody(article.get(0).getTitle());
                }

                break;
            // Codes 71 and 72 carry only their type code and the common fields; no body is set.
            case 71:
                mPlatform.type = 71;

                break;
            case 72:
                mPlatform.type = 72;
                break;
            case 17://Template text
                mPlatform.type = 201;
                mPlatform.setTemplate_title(title);
                // keyNotes must be non-null; names and value texts are appended as parallel comma
                // lists, so position i in one matches position i in the other.
                for (int i=0;i<keyNotes.size();i++){
                    mPlatform.template_name+=i > 0 ? "," + keyNotes.get(i).getName() : keyNotes.get(i).getName();
                    mPlatform.template_value_text+=i > 0 ? "," + keyNotes.get(i).getValue_text() : keyNotes.get(i).getValue_text();
                }
                mPlatform.setBody(title);
                break;

        }
        return mPlatform;
    }

    /**
     * Fills the caller's Message in place from the card, with the body set to the card title via
     * the subtitle just copied; nothing is returned.
     */
    public void msg2Message(Message message){
        message.subBody=card.getMain_text();
        message.subImgPath=card.getThumb_link();
        message.subTitle=card.getTitle();
        message.subUrl=card.getBody_link();
        message.subOriginUrl=card.getOriginal_link();
        message.subSourceUrl=card.getSource_link();
        message.author=card.getAuthor();
        message.media_uuid=card.getMedia_uuid();
        message.pa_uuid=pa_uuid;
        message.setBody(message.getSubTitle());
    }

    private String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        // The later of '/' and '\\' wins; with neither, the index is -1 and the whole string is
        // returned, e.g. "a/b\\c.amr" gives "c.amr".
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(index + 1);
    }

    /**
     * Turns a size text into bytes, returning 0 for null, empty or texts of two characters or
     * fewer. The last two characters are taken as the unit and units are checked
     * case-insensitively in the order kb, mb, b, e.g. "1.5MB" gives 1.5 * 1048576 = 1572864. The
     * double-to-int cast drops fractions.
     */
    private int getFileSize(String size) {
        int mFileSize = 0;
        LogF.d("cxh", "size==" + size);
        if (!TextUtils.isEmpty(size) && size.length() > 2) {
            String mAudioSize = size.substring(0, size.length() - 2);
            LogF.d("cxh", "mAudioSize==" + mAudioSize);
            if (!TextUtils.isEmpty(mAudioSize)) {
                // contains matches "kb" anywhere in the text, so the order of these checks decides
                // the unit; a non-numeric number part makes parseDouble throw out of this method.
                if (size.toLowerCase().contains("kb")) {
                    mFileSize = (int) (Double.parseDouble(mAudioSize) * 1024);
                } else if (size.toLowerCase().contains("mb")) {
                    mFileSize = (int) (Double.parseDouble(mAudioSize) * 1024 * 1024);
                } else if (size.toLowerCase().contains("b")) {
                    // For a plain byte unit only one character is stripped, so "500B" parses
                    // "500", not the two-character prefix computed above.
                    mFileSize = (int) (Double.parseDouble(size.substring(0, size.length() - 1)));
                } else {
                    // Without a unit the whole text is parsed as an integer, and a failure leaves
                    // the result at 0.
                    try {
                        mFileSize = Integer.parseInt(size);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return mFileSize;
    }

}
