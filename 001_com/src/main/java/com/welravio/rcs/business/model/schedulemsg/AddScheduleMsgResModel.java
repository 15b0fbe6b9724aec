package com.welravio.rcs.business.model.schedulemsg;

/** The schedule server's answer to a new scheduled message: result code, list version and the message's id. */
public class AddScheduleMsgResModel {
    /**
     * Kept as strings; nothing here parses or checks the code, version or id, and each is null
     * until set.
     */
    private String resultcode;
    private String version;
    private String id;

    public String getResultcode() { return resultcode; }
    public void setResultcode(String resultcode) { this.resultcode = resultcode; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
