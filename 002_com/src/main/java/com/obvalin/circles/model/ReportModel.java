/*
 * Report payload: info id, user id, an int reason code, broadcast id, comment and content.
 */
package com.obvalin.circles.model;

public class ReportModel extends BaseModel {
	private static final long serialVersionUID = 4966007797480567986L;
    public long infoid;
    public long uid;
    public int reason;
    public long bid;
    public String comment;
    public String content;
    
}
