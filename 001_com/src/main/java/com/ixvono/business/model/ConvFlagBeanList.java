package com.ixvono.business.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The pinned ("message-top") chats as the config server sends them (JSON): one item a kind of chat, its id naming
 * the kind and its value a {@link ConvFlagBean} as JSON.
 */
public class ConvFlagBeanList {

    /**
     * This is empty, not null, when built with new, and getItems returns the same list, not a
     * copy.
     */
    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String id;
        /**
         * This is JSON text for a ConvFlagBean, not a nested object, so it needs a parse of its
         * own.
         */
        private String value;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
