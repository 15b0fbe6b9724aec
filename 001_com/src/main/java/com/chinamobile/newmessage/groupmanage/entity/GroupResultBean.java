/*
 * Maps an XML ResponseVo element's code and msg children onto two public string fields.
 */
package com.chinamobile.newmessage.groupmanage.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ResponseVo")
public class GroupResultBean {
    @XStreamAlias("code")
    public String code;

    @XStreamAlias("msg")
    public String msg;
}
