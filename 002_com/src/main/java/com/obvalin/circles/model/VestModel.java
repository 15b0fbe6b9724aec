/*
 * Holds an ORMLite-mapped alternate profile (nickname, sex, portrait, region, birthday), linked to
 * a login user.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class VestModel extends BaseModel {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The numeric fields use boxed types, so an absent value stays null rather than becoming 0.
     */
    @DatabaseField
    public Integer id;
    @DatabaseField
    public String nickname;
    @DatabaseField
    public String sex;
    @DatabaseField
    public String portraituri;
    @DatabaseField
    public Integer is_use;
    @DatabaseField
    public Long login_user_id;
    @DatabaseField
    public String userregion;
    @DatabaseField
    public String birthday;
    @DatabaseField
    public Integer vestswitch;
    @Override
    public String toString() {
	return "VestModel [id=" + id + ", nickname=" + nickname + ", sex="
		+ sex + ", portraituri=" + portraituri + ", is_use=" + is_use
		+ ", login_user_id=" + login_user_id + ", userregion="
		+ userregion + ", birthday=" + birthday + ", vestswitch="
		+ vestswitch + "]";
    }
   
}
