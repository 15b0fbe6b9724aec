package com.welravio.rcs.business.model.schedulemsg;

import java.util.ArrayList;
import java.util.List;

/** The schedule server's list of scheduled message ids, with its result code and version. */
public class GetScheduleMsgListResModel {
    private String resultcode;
    private String version;
    /**
     * Empty, not null, until replaced; setIdList keeps the caller's list itself, so later edits to
     * it show here.
     */
    private List<String> idList = new ArrayList<String>();

    public String getResultcode() { return resultcode; }
    public void setResultcode(String resultcode) { this.resultcode = resultcode; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public List<String> getIdList() { return idList; }
    public void setIdList(List<String> idList) { this.idList = idList; }
}
