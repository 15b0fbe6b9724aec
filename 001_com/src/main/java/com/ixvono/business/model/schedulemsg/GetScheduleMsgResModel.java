/*
 * Response holding a result code, an id and a list of ScheduleMsgModel entries that the
 * constructor creates empty, so addMsgModel can append right away. print logs the code, the list's
 * own string form, and then each entry's details numbered from 1.
 */
package com.ixvono.business.model.schedulemsg;

import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class GetScheduleMsgResModel {
    private String resultcode = null;
    private String id =null;
    private List<ScheduleMsgModel> msgList ;
    private String TAG = "ScheduleMsg";

    public GetScheduleMsgResModel(){
        this.msgList = new ArrayList<ScheduleMsgModel>();
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public List<ScheduleMsgModel> getMsgList() {
        return msgList;
    }
    /**
     * Stores the given list itself, so later addMsgModel calls append to the caller's list.
     */
    public void setMsgList(List<ScheduleMsgModel> msgList) {
        this.msgList = msgList;
    }

    public void addMsgModel(ScheduleMsgModel msgModel){
        msgList.add(msgModel);
    }

    public void print(){
        LogF.d(TAG, "resultcode = "+ resultcode);
        LogF.d(TAG, "idList = "+ msgList);
        if(msgList != null) {
            for(int i  = 0; i < msgList.size(); i++){
                LogF.d(TAG ,"定时消息  "+( i+1)+":  = ");
                msgList.get(i).print();
            }
        }
    }
}
