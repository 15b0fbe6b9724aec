/*
 * Stores the signed-in user's profile, token and expiry as ORMLite-mapped columns.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class User extends BaseModel {
    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long uid;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String constellation;
    @DatabaseField
    public int relationship;
    @DatabaseField
    public String token;
    /**
     * expire_time is an int, so any epoch-millisecond value would not fit in it.
     */
    @DatabaseField
    public int expire_time;
    @DatabaseField
    public int samefriendcount;
}
