/*
 * Holds one parsed message of one of several media kinds and turns it into a Platform record.
 * Callers fill the fields through the setters, then call msgToPlatform, which reads media_type as
 * an integer and picks which group of fields to copy: plain text, a keyed template, a picture, a
 * video, an audio clip, a list of articles or a single card. Many-valued sources such as keyNotes
 * and article are flattened into delimited strings on the Platform. msg2Message copies only the
 * card fields onto a Message. getFileSize turns a size text with a KB, MB or B suffix into a byte
 * count for the media cases.
 */
package com.welravio.rcs.business.model;

import android.text.TextUtils;

import com.ixvono.business.model.PlatformTemplateKeyNote;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.URLUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgContent {
	
	/**
	 * msgToPlatform parses this as an integer, so it must hold digits such as "10" or "53"; null
	 * or other text makes Integer.parseInt throw.
	 */
	String media_type;
	String pa_uuid;
	String create_time;
	String msg_uuid;
	String sms_digest;
	String text;
	/**
	 * Read only by the 51 and 52 cases of msgToPlatform, where each element adds one delimited
	 * entry to every sub field.
	 */
	List<MediaArticle> article = new ArrayList<MediaArticle>();
	MediaBasic video;
	MediaBasic audio;
	MediaBasic pic;
	/**
	 * Copied to the Platform only for media type 51, together with forwardable.
	 */
	int activestatus ;
	int forwardable ;
	
	String title;//高级消息卡片标题
	String top_color;    //卡片头部颜色
	String first_color; //first_txt颜色
	String first_text;  //显示在第一行的文本
	String last_color;  //last_txt颜色
	String last_text;
	String url;  //跳转网页
    /**
     * In case 17 each key note adds one comma-separated name, value text and value colour, in list
     * order.
     */
    List<PlatformTemplateKeyNote> keyNotes = new ArrayList<PlatformTemplateKeyNote>();
    /**
     * Starts non-null, so case 53 and msg2Message can read its fields directly unless setCard
     * later puts null here.
     */
    MediaArticle card=new MediaArticle();
    String appName;//应用信息
    String appUrl;
    
    /**
     * Copied unchanged into Platform.date for every media type.
     */
    long date;
    
    
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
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
	public MediaArticle getCard() {
		return card;
	}
	public void setCard(MediaArticle card) {
		this.card = card;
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
	 * When the text contains "sip:", the first four characters are dropped, so "sip:12345" becomes
	 * "12345"; any other text is returned as is. The argument must not be null.
	 */
	private String formatPA_UUID(String uuid){
		if(uuid.contains("sip:")){
			uuid = uuid.substring(4);
		}
		return uuid;
	}
	/**
	 * The fields shared by all types are set first, then the switch sets type and the media
	 * fields. A media type with no case leaves type at the Platform default, with only the shared
	 * fields filled. Status starts at 2, and only the audio case changes it.
	 */
	public Platform msgToPlatform(){
		Platform message = new Platform();
		message.address = formatPA_UUID(pa_uuid);
		message.msgId = msg_uuid;
		message.pre_message = 0;
		message.seen = 0;
		message.read = 0;
		message.status = 2;
		message.appName = appName;
		message.appUrl = appUrl;
		// A non-numeric media_type throws NumberFormatException here, after the shared fields are
		// set but before any media field is copied.
		int mediatype = Integer.parseInt(media_type);
		message.date = date;
		switch (mediatype) {
		case 10:  //普通消息
			message.type = 1;
			message.body = text;
			break;
			
		case 17:  //标准模板消息
			message.type = 201;
			message.setTemplate_title(title);
			message.setTemplate_top_color(top_color);
			message.setTemplate_first_color(first_color);
			message.setTemplate_first_text(first_text);
			message.setTemplate_last_color(last_color);
			message.setTemplate_last_text(last_text);
			message.setTemplate_url(url);
			// Each list puts a comma before every item after the first and appends the result to
			// whatever the field held when the Platform was created, so key notes named A and B
			// add "A,B".
			for(int i = 0; i < keyNotes.size();i++){
				message.template_name = message.template_name + (i > 0 ? "," + keyNotes.get(i).getName() : keyNotes.get(i).getName());
				message.template_value_text = message.template_value_text + (i > 0? "," + keyNotes.get(i).getValue_text() : keyNotes.get(i).getValue_text());
				message.template_value_color = message.template_value_color + (i > 0 ? "," + keyNotes.get(i).getValue_color() : keyNotes.get(i).getValue_color());
			}
			message.setBody(title);
			break;
			
		case 20:  //图片消息
			message.type = 17;
			// pic must be non-null here. The original link serves as both file path and URL, and
			// the raw size text is kept in extSizeDescript beside its byte count.
			message.extThumbPath = pic.getThumb_link();
			message.extFilePath = pic.getOriginal_link();
			message.extTitle = pic.getTitle();
            message.extFileSize = getFileSize(pic.getFilesize());
            message.extSizeDescript = pic.getFilesize();
            message.extUrl = pic.getOriginal_link();
			break;
			
		case 30:  //视频消息
			message.type = 49;
			message.extThumbPath = video.getThumb_link();
			message.extFileSize = getFileSize(video.getFilesize());
			// For video the description holds the duration rather than the size text.
			message.extSizeDescript = video.duration; //时长
			String videoUrl = video.getOriginal_link();
			if( !TextUtils.isEmpty(videoUrl) && videoUrl.length()>0){
	            try{
	        		// The local file name is the text after the last '/', so ".../v/clip.mp4"
	        		// gives "clip.mp4", placed under the download directory. Any exception here is
	        		// ignored, which leaves path and name unset while extUrl is still set.
	        		String name = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
	        		message.extFilePath = FileUtil.getDownloadDir() + "/" + name;
	                message.extFileName = FileUtil.syncFileName(name);
	            }catch(Exception e){
	            }
	            message.extUrl = videoUrl;
	        }
			break;
			
		case 40:  //录音消息
			message.type = 33;
			message.extThumbPath = audio.getThumb_link();
			// The local file name comes from the audio title, or from the original link when the
			// title is null.
			String audioName = audio.getTitle();
			if (audioName == null) {
				audioName = audio.getOriginal_link();
			}
			// Only the part after the last '/' is kept, so ".../a/voice.amr" yields "voice.amr". A
			// name with no '/' is kept whole, because lastIndexOf returns -1 and substring then
			// starts at 0.
			if (audioName != null) {
				audioName = audioName.substring(audioName.lastIndexOf('/') + 1);
			}
			message.extFilePath = FileUtil.getDownloadDir() + "/" + audioName;
			message.extFileName = audioName;
			
			message.status = 1;//文件下载中
			message.extFileSize = getFileSize(audio.getFilesize());
			
			message.extSizeDescript = audio.duration;
			message.extUrl = audio.getThumb_link();
			break;
			
		case 51:  //多条图文
			message.type = 193;
			// A null or empty article list leaves only the type set, with no body.
			if(article != null && article.size() > 0){
				for(int i = 0; i< article.size(); i++){
					// Every sub field is comma-joined in article order, so the i-th item of each
					// list belongs to the i-th article. Two articles titled X and Y append "X,Y"
					// to subTitle, and the body becomes the first article's title.
					message.subBody = message.subBody + (i > 0 ? "," + article.get(i).getMain_text() : article.get(i).getMain_text());
					message.subImgPath = message.subImgPath + (i > 0 ? "," + article.get(i).getThumb_link() : article.get(i).getThumb_link());
					message.subTitle = message.subTitle + (i > 0 ? "," + article.get(i).getTitle() : article.get(i).getTitle());
					message.subUrl = message.subUrl + (i > 0 ? "," + article.get(i).getBody_link() : article.get(i).getBody_link());
					message.subOriginUrl = message.subOriginUrl + (i > 0 ? "," + article.get(i).getOriginal_link() : article.get(i).getOriginal_link());
					message.subSourceUrl = message.subSourceUrl + (i > 0 ? "," + article.get(i).getSource_link() : article.get(i).getSource_link());
					message.author = message.author + (i > 0 ? "," + article.get(i).getAuthor() : article.get(i).getAuthor());
					message.media_uuid = message.media_uuid + (i > 0 ? "," + article.get(i).getMedia_uuid() : article.get(i).getMedia_uuid());
				}
				message.pa_uuid = pa_uuid;
				message.platform_active_status = activestatus;
				message.platform_forward = forwardable;
				message.setBody(article.get(0).getTitle());
			}
			break;
		case 52:  //单条消息
			message.type = 197;
			if(article != null && article.size() > 0){
				for(int i = 0; i< article.size(); i++){
					// Unlike case 51, main text and titles are joined with "|||" while the other
					// fields use commas, and activestatus and forwardable are not copied.
					message.subBody = message.subBody + (i > 0 ? "|||" + article.get(i).getMain_text() : article.get(i).getMain_text());
					message.subImgPath = message.subImgPath + (i > 0 ? "," + article.get(i).getThumb_link() : article.get(i).getThumb_link());
					message.subTitle = message.subTitle + (i > 0 ? "|||" + article.get(i).getTitle() : article.get(i).getTitle());
					message.subUrl = message.subUrl + (i > 0 ? "," + article.get(i).getBody_link() : article.get(i).getBody_link());
					message.subOriginUrl = message.subOriginUrl + (i > 0 ? "," + article.get(i).getOriginal_link() : article.get(i).getOriginal_link());
					message.subSourceUrl = message.subSourceUrl + (i > 0 ? "," + article.get(i).getSource_link() : article.get(i).getSource_link());
					message.author = message.author + (i > 0 ? "," + article.get(i).getAuthor() : article.get(i).getAuthor());
					message.media_uuid = message.media_uuid + (i > 0 ? "," + article.get(i).getMedia_uuid() : article.get(i).getMedia_uuid());
				}
				message.pa_uuid = pa_uuid;
				message.setBody(article.get(0).getTitle());
			}
			break;
		case 53: //卡片消息
			message.type = 177;
			message.subBody = card.getMain_text();
			// The image path uses the original link rather than the thumbnail, and every link
			// passes through URLUtils.xmlDecoded while the text fields are copied as is. The body
			// becomes the card's main text.
			message.subImgPath = URLUtils.xmlDecoded(card.getOriginal_link());   //这里换成原图
			message.subTitle = card.getTitle();
			message.subUrl = URLUtils.xmlDecoded(card.getBody_link());
			message.subOriginUrl = URLUtils.xmlDecoded(card.getOriginal_link());
			message.subSourceUrl = URLUtils.xmlDecoded(card.getSource_link());
			message.author = card.getAuthor();
			message.media_uuid = card.getMedia_uuid();
			message.pa_uuid = pa_uuid;
			message.setBody(message.getSubBody());
			break;
		case 71:  //基本模板消息
			// Types 71 and 72 keep their media type number as the Platform type and copy no
			// content fields.
			message.type = 71;
			break;
			
		case 72:  //名片消息
			message.type = 72;
			break;
		}
		return message;
	}
	/**
	 * Unlike case 53, the card is copied without XML decoding and with the thumbnail as the image
	 * path. The body becomes the card title rather than its main text.
	 */
	public void msg2Message(Message message){
		message.subBody = card.getMain_text();
		message.subImgPath = card.getThumb_link();
		message.subTitle = card.getTitle();
		message.subUrl = card.getBody_link();
		message.subOriginUrl = card.getOriginal_link();
		message.subSourceUrl = card.getSource_link();
		message.author = card.getAuthor();
		message.media_uuid = card.getMedia_uuid();
		message.pa_uuid = pa_uuid;
		message.setBody(message.getSubTitle());
	}
	/**
     * 从size获取文件大小
     */
    private int getFileSize(String size){
        // Null, empty, or text of two characters or fewer returns 0, so "9B" gives 0.
        int length = 0;
        LogF.d("cxh", "size==" + size);
        if(TextUtils.isEmpty(size) || size.length() <= 2){
            return length;
        }
        
        // The last two characters are taken as the unit, so "12.5KB" leaves "12.5", which the KB
        // branch turns into 12.5 × 1024 = 12800.
        String mAudioSize = size.substring(0,size.length()-2);
        LogF.d("cxh", "mAudioSize==" + mAudioSize);
        if(TextUtils.isEmpty(mAudioSize)){
            return length;
        }
        
        // "kb" and "mb" are tested before "b" because both also contain "b". A case-insensitive
        // match anywhere in the text picks the branch, and a number part that Double.parseDouble
        // cannot read throws from these three branches.
        if(size.toLowerCase().contains("kb")){
            length = (int) (Double.parseDouble(mAudioSize) * 1024);
        } else if(size.toLowerCase().contains("mb")){
            // "3MB" gives 3 × 1024 × 1024 = 3145728; the cast to int drops fractions and caps
            // values above Integer.MAX_VALUE.
            length = (int) (Double.parseDouble(mAudioSize) * 1024 * 1024);
        } else if(size.toLowerCase().contains("b")){
            // A plain "B" suffix is one character, so only one is dropped and "500B" gives 500.
            mAudioSize = size.substring(0, size.length()-1);
            length = (int) Double.parseDouble(mAudioSize);
        } else {//公众号消息的文件大小是单独的字段 数字大小
            try{
                // Plain digits such as "2048" are read as bytes, and text that fails to parse
                // leaves 0.
                length = Integer.parseInt(size);
            }catch(Exception e){
            }
        }
        return length;
    }
}
