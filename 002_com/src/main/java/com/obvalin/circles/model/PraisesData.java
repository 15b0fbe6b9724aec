/*
 * ORMLite-mapped praise entry: sid, the praising user's id, name and portrait, and the broadcast
 * id, each stored as a column. toString formats all five for logging.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class PraisesData extends BaseModel {

    private static final long serialVersionUID = 1L;

    @DatabaseField
    public String sid;
    @DatabaseField
    public long userid;
    @DatabaseField
    public String name;
    @DatabaseField
    public String portraituri;
    @DatabaseField
    public long broadid;

    @Override
    public String toString() {
        return "PraisesData [sid=" + sid + ", userid=" + userid + ", name=" + name + ", portraituri=" + portraituri
                + ", broadid=" + broadid + "]";
    }
}
