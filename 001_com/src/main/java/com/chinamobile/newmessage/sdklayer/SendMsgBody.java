/*
 * Plain data holder for one outgoing message: callers set the public fields directly, and json
 * carries any extra string key-value pairs alongside the fixed fields.
 */
package com.chinamobile.newmessage.sdklayer;

import java.util.Map;

public class SendMsgBody {

    public int message_type;
    public String receiver;
    public String latitude;
    public String longitude;
    public String label;
    public String text;
    public String thumbnail_width;
    public String thumbnail_height;
    public String thumbnail_url;
    public String url;
    public long size;
    public String filename;
    public String hash;
    public String duration ; //时间
    public String mime_type; //mime类型
    public String scale; //宽高比
    public String content_type;
    public String sub_type;
    public String address;
    public String uuid;
    public String font_size; //文字大小
    /**
     * Being transient, this flag is skipped by Java serialization and by serializers that honour
     * the modifier, so it stays local state rather than part of the sent body.
     */
    public transient boolean tokenRefreshed; //401后已刷新过token，不发送

    public Map<String,String> json;

}
