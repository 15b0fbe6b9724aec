package com.oblenix.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A public account's menu, as the platform returns it. */
public class MenuList {
    private String menuTimestamp;
    private List<Menu> menuList = new ArrayList<>();

    public String getMenuTimestamp() {
        return menuTimestamp;
    }

    public void setMenuTimestamp(String menuTimestamp) {
        this.menuTimestamp = menuTimestamp;
    }

    public List<Menu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<Menu> menuList) {
        this.menuList = menuList;
    }
}
