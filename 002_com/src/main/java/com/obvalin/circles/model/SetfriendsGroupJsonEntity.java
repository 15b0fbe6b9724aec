/*
 * Pairs a user id with a set of circle ids. The HashSet is made in the constructor, so it starts
 * empty, not null, and it drops duplicate ids.
 */
package com.obvalin.circles.model;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 好友分组查询JSon数据结构
 */

public class SetfriendsGroupJsonEntity implements Serializable{

    public HashSet<Long> circlesids;
    public long userid;
    
    public SetfriendsGroupJsonEntity() {
        circlesids = new HashSet<Long>();
    }
}
