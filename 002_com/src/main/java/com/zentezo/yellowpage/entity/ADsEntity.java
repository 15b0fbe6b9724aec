package com.zentezo.yellowpage.entity;

import java.io.Serializable;

/**
 * Plain holder for one ad record. Every field is a String, including the times, the priority and
 * the plural id fields. Nothing here parses or checks them, so callers compare and split them as
 * text.
 */
public class ADsEntity implements Serializable {
    private String act_URL;
    private String act_attributions;
    private String act_bannerId;
    /**
     * One string, even though the name is plural. Any separator inside it is set by whoever fills
     * it.
     */
    private String act_catalogIds;
    /**
     * Kept as raw text, in whatever format it arrives; no date type guards it.
     */
    private String act_end_time;
    private String act_id;
    private String act_logoId;
    private String act_name;
    private String act_note;
    private String act_operator;
    private String act_pageIds;
    private String act_positions;
    /**
     * Text, not a number. Sorting by it as a string puts "10" before "9".
     */
    private String act_priority;
    private String act_start_time;
    private String act_user_id;

    public String getAct_URL() {
        return act_URL;
    }

    public void setAct_URL(String act_URL) {
        this.act_URL = act_URL;
    }

    public String getAct_attributions() {
        return act_attributions;
    }

    public void setAct_attributions(String act_attributions) {
        this.act_attributions = act_attributions;
    }

    public String getAct_bannerId() {
        return act_bannerId;
    }

    public void setAct_bannerId(String act_bannerId) {
        this.act_bannerId = act_bannerId;
    }

    public String getAct_catalogIds() {
        return act_catalogIds;
    }

    public void setAct_catalogIds(String act_catalogIds) {
        this.act_catalogIds = act_catalogIds;
    }

    public String getAct_end_time() {
        return act_end_time;
    }

    public void setAct_end_time(String act_end_time) {
        this.act_end_time = act_end_time;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getAct_logoId() {
        return act_logoId;
    }

    public void setAct_logoId(String act_logoId) {
        this.act_logoId = act_logoId;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getAct_note() {
        return act_note;
    }

    public void setAct_note(String act_note) {
        this.act_note = act_note;
    }

    public String getAct_operator() {
        return act_operator;
    }

    public void setAct_operator(String act_operator) {
        this.act_operator = act_operator;
    }

    public String getAct_pageIds() {
        return act_pageIds;
    }

    public void setAct_pageIds(String act_pageIds) {
        this.act_pageIds = act_pageIds;
    }

    public String getAct_positions() {
        return act_positions;
    }

    public void setAct_positions(String act_positions) {
        this.act_positions = act_positions;
    }

    public String getAct_priority() {
        return act_priority;
    }

    public void setAct_priority(String act_priority) {
        this.act_priority = act_priority;
    }

    public String getAct_start_time() {
        return act_start_time;
    }

    public void setAct_start_time(String act_start_time) {
        this.act_start_time = act_start_time;
    }

    public String getAct_user_id() {
        return act_user_id;
    }

    public void setAct_user_id(String act_user_id) {
        this.act_user_id = act_user_id;
    }
}
