/*
 * Plain mutable holder of history-message query fields, paging values, a result code and a time
 * value, with no logic besides toString.
 */
package com.chinamobile.newmessage.sdklayer;

//历史消息查询条件
public class HistoryMsgBody {
    public String message_type;
    public String conversation_id;
    public String from;
    public String to;
    public int size;
    public int page;
    public boolean justPullFirstPage;
    public int resultCode;
    public long firstTime;


    /**
     * Quotes the string fields, so an empty value shows as '' in logs, and lists every field in
     * declaration order.
     */
    @Override
    public String toString() {
        return "HistoryMsgBody{" +
                "message_type='" + message_type + '\'' +
                ", conversation_id='" + conversation_id + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", size=" + size +
                ", page=" + page +
                ", justPullFirstPage=" + justPullFirstPage +
                ", resultCode=" + resultCode +
                ", firstTime=" + firstTime +
                '}';
    }
}
