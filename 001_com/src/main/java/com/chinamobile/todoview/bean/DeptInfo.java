package com.chinamobile.todoview.bean;

import java.io.Serializable;

/** A department (or a company's address book) of the company address book: its id and name, and its kind ("1" a department). */
public class DeptInfo implements Serializable {

    private String id;
    private String name;
    /**
     * "1" marks a department. UserInfo, a person, extends this class and shares id, name and type.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
