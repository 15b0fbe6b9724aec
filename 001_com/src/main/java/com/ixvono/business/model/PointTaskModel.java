/*
 * Holds one row of the PointTask table. Each column name is declared once as a public string
 * constant and reused in the @Column annotation on its field, so annotations and query keys cannot
 * drift apart. Every field starts at an empty string or 0 from the two DEFAULT_VALUE constants and
 * is filled through the setters or the positional constructor, with no checks on the values.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * Extends nothing, so its state is just the twelve mapped fields below.
 */
public class PointTaskModel {
    public final static String TABLE_NAME = "PointTask";
    public final static String TASK_ID = "task_id";
    public final static String RAW_TASK_ID = "raw_task_id";
    public final static String TASK_NAME = "task_name";
    public final static String TASK_POINT = "task_point";
    public final static String TASK_DETAIL = "task_detail";
    public final static String TASK_ATTEND = "task_attend";
    public final static String TASK_CYCLE = "task_cycle";
    public final static String TARGET_COUNT = "target_count";
    public final static String CURRENT_COUNT = "current_count";
    public final static String LAST_UPDATE_TIME = "last_update_time";
    public final static String ALREADY_FINISH = "already_finish";
    public final static String CYCLE_COUNT= "cycle_count";

    //表结构字段
    @Column(name = TASK_ID)
    protected String task_id = DEFAULT_VALUE_STRING;
    @Column(name = RAW_TASK_ID)
    protected String raw_task_id = DEFAULT_VALUE_STRING;
    @Column(name = TASK_NAME)
    protected String task_name = DEFAULT_VALUE_STRING;
    @Column(name = TASK_POINT)
    protected int task_point = DEFAULT_VALUE_INTEGER;
    /**
     * Field task_count is stored in the target_count column, so field name and column name differ;
     * getTask_count and setTask_count read and write that column's value.
     */
    @Column(name = TARGET_COUNT)
    protected int task_count = DEFAULT_VALUE_INTEGER;
    @Column(name = CURRENT_COUNT)
    protected int current_count = DEFAULT_VALUE_INTEGER;
    @Column(name = TASK_CYCLE)
    protected int task_cycle = DEFAULT_VALUE_INTEGER;
    @Column(name = TASK_DETAIL)
    protected String task_detail = DEFAULT_VALUE_STRING;
    @Column(name = TASK_ATTEND)
    protected int task_attend = DEFAULT_VALUE_INTEGER;
    /**
     * A long column initialised from the int constant 0 by widening.
     */
    @Column(name = LAST_UPDATE_TIME)
    protected long last_update_time = DEFAULT_VALUE_INTEGER;
    /**
     * Starts at 0, equal to VALUE_ALREADY_FINISH_FAIL; VALUE_ALREADY_FINISH_TRUE (1) is the other
     * defined value, though nothing here rejects other ints.
     */
    @Column(name = ALREADY_FINISH)
    protected int already_finish = DEFAULT_VALUE_INTEGER;
    @Column(name = CYCLE_COUNT)
    protected int cycle_count = DEFAULT_VALUE_INTEGER;

    /**
     * Declared after the fields that use them, which compiles because they are static constants;
     * every field default in this class comes from these two.
     */
    public static final String DEFAULT_VALUE_STRING = "";
    public static final int DEFAULT_VALUE_INTEGER = 0;
    public static final int VALUE_ALREADY_FINISH_TRUE = 1;
    public static final int VALUE_ALREADY_FINISH_FAIL = 0;
    public PointTaskModel(){

    }

    /**
     * Copies all twelve arguments with no checks; the fifth argument, task_count, is the value
     * stored under target_count, and several ints sit side by side, so swapped arguments still
     * compile.
     */
    public PointTaskModel(String task_id,String raw_task_id, String task_name, int task_point, int task_count,int current_count,
                          int task_cycle, String task_detail, int task_attend, long last_update_time, int already_finish ,int cycle_count) {
        this.task_id = task_id;
        this.raw_task_id = raw_task_id;
        this.task_name = task_name;
        this.task_point = task_point;
        this.task_count = task_count;
        this.current_count = current_count;
        this.task_cycle = task_cycle;
        this.task_detail = task_detail;
        this.task_attend = task_attend;
        this.last_update_time = last_update_time;
        this.already_finish = already_finish;
        this.cycle_count = cycle_count;
    }

    public int getAlready_finish() {
        return already_finish;
    }

    public void setAlready_finish(int already_finish) {
        this.already_finish = already_finish;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getRaw_task_id() {
        return raw_task_id;
    }

    public void setRaw_task_id(String raw_task_id) {
        this.raw_task_id = raw_task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getTask_point() {
        return task_point;
    }

    public void setTask_point(int task_point) {
        this.task_point = task_point;
    }

    /**
     * Reads the value mapped to the target_count column.
     */
    public int getTask_count() {
        return task_count;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }

    public int getCurrent_count() {
        return current_count;
    }

    public void setCurrent_count(int current_count) {
        this.current_count = current_count;
    }

    public int getTask_cycle() {
        return task_cycle;
    }

    public void setTask_cycle(int task_cycle) {
        this.task_cycle = task_cycle;
    }

    public String getTask_detail() {
        return task_detail;
    }

    public void setTask_detail(String task_detail) {
        this.task_detail = task_detail;
    }

    public int getTask_attend() {
        return task_attend;
    }

    public void setTask_attend(int task_attend) {
        this.task_attend = task_attend;
    }

    public long getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(long last_update_time) {
        this.last_update_time = last_update_time;
    }

    public int getCycle_count() {
        return cycle_count;
    }

    public void setCycle_count(int cycle_count) {
        this.cycle_count = cycle_count;
    }

}
