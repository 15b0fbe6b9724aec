package com.ixvono.business.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's personal config as the config server sends and takes it (JSON): a list of items, each an id and its
 * value (the group and one-to-one do-not-disturb lists as XML, the my-message and 139 mail flags).
 */
public class PersonConfigBean {

    /**
     * Starts empty, so a bean made with the no-argument constructor returns an empty list from
     * getItems, never null.
     */
    private List<Item> items = new ArrayList<>();

    public PersonConfigBean() {
    }

    public PersonConfigBean(List<Item> items) {
        // The given list is stored as it is, so a null here makes getItems return null.
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String id;
        private String value;

        public Item(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
