package com.oblenix.api.bean;

import java.util.ArrayList;
import java.util.List;

/** One item of a public account's menu; its submenu holds the nested items. */
public class Menu {
    private String commandid;
    private String title;
    private int type;
    private int order;
    private int priority;
    private List<Menu> submenu = new ArrayList<>();

    public String getCommandid() {
        return commandid;
    }

    public void setCommandid(String commandid) {
        this.commandid = commandid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<Menu> getSubmenu() {
        return submenu;
    }

    public void setSubmenu(List<Menu> submenu) {
        this.submenu = submenu;
    }
}
