/*
 * Contract for a selectable item exposing type, id, name and string.
 */
package com.ixvono.business.interfaces;

public interface SimpleSelectBean {
    int signType();
    long signId();
    String signName();
    String signString();
}
