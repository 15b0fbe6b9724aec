package com.galratec.module_aboutme.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One typed value of the profile (a phone number with its type).
 */
public class MyBaseKind implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof gives false for null and lets a subclass compare equal.
        if (!(o instanceof MyBaseKind)) {
            return false;
        }
        MyBaseKind that = (MyBaseKind) o;
        return Objects.equals(type, that.type) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal kinds fall into one set or map slot.
        return Objects.hash(type, value);
    }
}
