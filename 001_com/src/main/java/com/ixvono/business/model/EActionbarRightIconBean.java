/*
 * Plain holder of four public strings, all null until assigned, with a bracketed toString for
 * logging.
 */
package com.ixvono.business.model;

public class EActionbarRightIconBean {
    public String sort;
    public String id;
    public String name;
    public String functionName;
    @Override
    public String toString() {
        return "EActionbarRightIconBean [sort=" + sort + ", id=" + id + ", name=" + name + ", functionName="
                + functionName + "]";
    }
}
