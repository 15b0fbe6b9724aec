/*
 * A Serializable node for a drop-down list that can nest: childs holds further EDropListDataBean
 * nodes, forming a tree. Most attributes, including flags such as isAdmin and isCreator, are kept
 * as strings. Only isOpen and isGroup are real booleans.
 */
package com.ixvono.business.model;

import java.io.Serializable;
import java.util.List;

public class EDropListDataBean implements Serializable {
    public static final String COMMON_TEAM_ID = "comment_team_id";//普通团队
    public static final String ALL_TEAM_ID = "all_team_id";//全部团队

    public EDropListDataBean() {
    }

    /**
     * Copies each field from bean, but childs ends up as the same list object rather than a copy,
     * so editing one node's children also changes the other's. A null bean throws
     * NullPointerException.
     */
    public EDropListDataBean(EDropListDataBean bean) {
        this.appType = bean.appType;
        this.id = bean.id;
        this.name = bean.name;
        this.selected = bean.selected;
        this.authType = bean.authType;
        this.isAdmin = bean.isAdmin;
        this.createChannel = bean.createChannel;
        this.isCreator = bean.isCreator;
        this.loginName = bean.loginName;
        this.contactId = bean.contactId;
        this.groupType = bean.groupType;
        this.isOpen = bean.isOpen;
        this.childs = bean.childs;
        this.isGroup = bean.isGroup;
    }

    public String appType;
    public String id;
    public String name;
    public String selected;
    public String authType;
    public String isAdmin;
    public String createChannel;
    public String isCreator;
    public String loginName;
    public String contactId;
    public String groupType;

    public boolean isOpen;

    /**
     * Null until assigned. Each element is itself a node that may carry its own childs.
     */
    public List<EDropListDataBean> childs;
    public boolean isGroup;

    @Override
    public String toString() {
        return "EDropListDataBean{" +
                "appType='" + appType + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", selected='" + selected + '\'' +
                ", authType='" + authType + '\'' +
                ", isAdmin='" + isAdmin + '\'' +
                ", createChannel='" + createChannel + '\'' +
                ", isCreator='" + isCreator + '\'' +
                ", loginName='" + loginName + '\'' +
                ", contactId='" + contactId + '\'' +
                '}';
    }
}
