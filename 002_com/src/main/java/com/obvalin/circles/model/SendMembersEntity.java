/*
 * Member list to send. buddyIds starts as an empty ArrayList, so callers can add entries without a
 * null check.
 */
package com.obvalin.circles.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendMembersEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<SendFriendMembersModel> buddyIds = new ArrayList<SendFriendMembersModel>(); // 成员信息
   
}
