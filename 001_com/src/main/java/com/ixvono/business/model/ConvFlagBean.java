package com.ixvono.business.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The pinned chats of one kind (single, group, public, OA, others): the kind's id ({@link #getTopType()}) and
 * one item a pinned chat, by its address or id.
 */
public class ConvFlagBean {

    /**
     * No setter exists, so this is read only through getTopType.
     */
    private String topType;
    /**
     * This is never null after construction. getItems returns this list itself, so a caller's
     * edits change the bean.
     */
    private List<Item> items = new ArrayList<>();

    public String getTopType() {
        return topType;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String id;

        public String getId() {
            return id;
        }
    }
}
