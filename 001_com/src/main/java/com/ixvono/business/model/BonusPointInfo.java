/*
 * Holds one row of the PointInfo table: a task version string, an integer open state and a long
 * date, each bound through @Column to its column-name constant.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class BonusPointInfo {
    
    public static final String TABLE_NAME        = "PointInfo";
    
    public static final String TASK_VERSION           = "task_version";
    public static final String TASK_OPEN_STATE        = "task_open_state";
    public static final String TASK_DATE              = "task_date";

    /**
     * Unlike other models that use -1, unset numbers here default to 0, so a stored 0 cannot be
     * told apart from a value that was never set.
     */
    public static final int DEFAULT_VALUE_INTEGER = 0;
    public static final String DEFAULT_VALUE_STRING = "";
   
    @Column(name = TASK_VERSION)
    protected String task_version = DEFAULT_VALUE_STRING;

    @Column(name = TASK_OPEN_STATE)
    protected int task_open_state = DEFAULT_VALUE_INTEGER;

    @Column(name = TASK_DATE)
    protected long task_date      = DEFAULT_VALUE_INTEGER;
    
    public BonusPointInfo() {
    	
    }

    /**
     * Sets all three column-bound fields at once; the no-arg constructor leaves them at "" and 0.
     */
    public BonusPointInfo(String task_version, int task_open_state, long task_date) {
        this.task_version = task_version;
        this.task_open_state = task_open_state;
        this.task_date = task_date;
    }

    public String getTask_version() {
        return task_version;
    }

    public void setTask_version(String task_version) {
        this.task_version = task_version;
    }

    public int getTask_open_state() {
        return task_open_state;
    }

    public void setTask_open_state(int task_open_state) {
        this.task_open_state = task_open_state;
    }

    public long getTask_date() {
        return task_date;
    }

    public void setTask_date(long task_date) {
        this.task_date = task_date;
    }
    
}
