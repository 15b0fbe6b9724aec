/*
 * Scheduled message with an id, send time, content, type and a list of receivers, each holding a
 * number and a status. Receivers are added one at a time through setReceivers(String) or
 * addReceivers, both of which create the list on first use, or replaced wholesale through
 * setReceivers(List). print writes every field and each receiver to the debug log under the
 * ScheduleMsg tag.
 */
package com.ixvono.business.model.schedulemsg;

import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

/**
 * receivers starts null until one is set or added; print logs a message without receivers as
 * having none.
 */
public class ScheduleMsgModel {
    private String id = null;
    private String sendTime = null;
    private String content = null;
    private List<Receivers> receivers = null;
    private String type = null;

    private String TAG = "ScheduleMsg";

    public ScheduleMsgModel(){}


    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Receivers> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<Receivers> receivers) {
        this.receivers = receivers;
    }
    /**
     * Despite the setter name, this appends one receiver with a null status rather than replacing
     * the list; a list passed earlier to setReceivers(List) is appended to as well.
     */
    public void setReceivers(String num) {
        if(this.receivers == null){
            this.receivers = new ArrayList<Receivers>();
        }
        this.receivers.add(new Receivers(num));
    }
    public void addReceivers(String num, String status) {
        if(this.receivers == null){
            this.receivers = new ArrayList<Receivers>();
        }
        Receivers tempRec = new Receivers( num, status);
        // Receivers has no toString of its own, so this line logs the object's class name and hash
        // rather than num and status.
        LogF.d(TAG,"\ttempRec = "+ tempRec);
        this.receivers.add(tempRec);

    }


    public void print(){
        LogF.d(TAG,"\t~~~~~~~~~~~~~~~~~~~~~~~~~~   ");
        LogF.d(TAG,"content = "+ content);
        LogF.d(TAG,"id = "+ id);
        LogF.d(TAG,"sendTime = "+ sendTime);
        LogF.d(TAG,"type = "+ type);
        List<Receivers> temp = this.getReceivers() != null ? this.getReceivers() : new ArrayList<Receivers>();
        LogF.d(TAG,"Receiver num is = "+ temp.size());
        for(int i  = 0; i < temp.size(); i++){
            LogF.d(TAG," Receiver "+ (i+1));
            LogF.d(TAG,"  num "+ temp.get(i).getNum());
            LogF.d(TAG,"  status "+ temp.get(i).getStatus());
            }
        LogF.d(TAG,"\t~~~~~~~~~~~~~~~~~~~~~~~~~~   ");
    }
    /**
     * Non-static inner class: each Receivers is bound to an enclosing ScheduleMsgModel, so code
     * outside this class needs an instance, as in model.new Receivers(num), to create one.
     */
    public class Receivers{
        private String num = null;
        private String status = null;

        public Receivers(){}

        public Receivers(String num){
            this.num = num;
        }
        public Receivers(String num, String status){
            this.num = num;
            this.status = status;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
