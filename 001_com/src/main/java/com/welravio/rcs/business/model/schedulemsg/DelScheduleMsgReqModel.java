package com.welravio.rcs.business.model.schedulemsg;

import java.util.ArrayList;
import java.util.List;

/** A request to delete the scheduled messages with these ids. */
public class DelScheduleMsgReqModel {
    /**
     * Starts empty, not null, so ids can be added at once; setIdList(null) brings back a null.
     */
    private List<String> idList = new ArrayList<String>();

    public List<String> getIdList() { return idList; }
    public void setIdList(List<String> idList) { this.idList = idList; }
}
