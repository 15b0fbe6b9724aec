/*
 * Wraps one ScheduleMsgModel for an add request. print hands off to that model's print, or logs a
 * debug line under the ScheduleMsg tag when none has been set.
 */
package com.ixvono.business.model.schedulemsg;

import com.ixvono.common.utils.LogF;

public class AddScheduleMsgReqModel {
    private ScheduleMsgModel msgModel = null;
    private String TAG = "ScheduleMsg";

    public ScheduleMsgModel getMsgModel() {
        return msgModel;
    }

    public void setMsgModel(ScheduleMsgModel msgModel) {
        this.msgModel = msgModel;
    }

    public void print(){
        if(msgModel!= null){
            msgModel.print();
        }else {
            LogF.d(TAG ,"ScheduleMsgModel instance is null, pls set it");
        }

    }
}
