/*
 * Profile-update payload with nickname, region, birthday, sex and portrait URI, every field a
 * string.
 */
package com.obvalin.circles.model;

import java.io.Serializable;

public class ModifyUserVestInfoEntity implements Serializable {

    public String nickname;
    public String userregion;
    public String birthday;
    public String sex;
    public String portraituri;
}
