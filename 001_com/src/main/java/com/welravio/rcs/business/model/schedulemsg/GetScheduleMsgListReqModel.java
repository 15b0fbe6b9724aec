package com.welravio.rcs.business.model.schedulemsg;

/** A request for the list of scheduled messages: list version and list type. */
public class GetScheduleMsgListReqModel {
    private String version;
    /**
     * A primitive, so an unset type is 0, not absent; version alone can be null.
     */
    private int type;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
