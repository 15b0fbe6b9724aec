/*
 * Comment or repost payload: sign info, broadcast id, parent id and parent user id, content,
 * message key and an identifier, all strings.
 */
package com.obvalin.circles.model;

import java.io.Serializable;

/**
 * 评论转载广播
 */

public class SendComment implements Serializable {
    private static final long serialVersionUID = 1L;

    public String signinfo;
    public String bid;
    public String parentid;
    public String parentuid;
    public String content;
    public String msgkey;
    public String enidentifier;

    
}
