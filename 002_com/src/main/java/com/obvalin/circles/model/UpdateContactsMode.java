/*
 * Contact update fields; none carry @DatabaseField annotations.
 */
package com.obvalin.circles.model;

public class UpdateContactsMode extends BaseModel {

    public String mobile;
    public long userid;
    public String nickname;
    public String portrait;
    public String localname;
    public int status;
}
