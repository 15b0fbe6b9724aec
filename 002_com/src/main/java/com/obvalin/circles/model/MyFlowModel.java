/*
 * ORMLite-mapped flow record whose expires string and flow and number counts start as "" and 0.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class MyFlowModel extends BaseModel implements Cloneable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public String expires = "";
    @DatabaseField
    public long flow = 0L;
    @DatabaseField
    public long number = 0L;
}
