package com.ixvono.business.model;

/**
 * The do-not-disturb setting of one group chat in the user's personal config (a group element of the
 * group-message-dnd item): its group id, name and flag ("on" or "off").
 */
public class GroupMessageDnd {

    /**
     * These snake-case fields are public and are mirrored by getGroup_id-style accessors.
     */
    public String group_id;
    public String group_name;
    /**
     * The flag is text, not a boolean, so compare it with "on" or "off". Any other value, null
     * included, is neither.
     */
    public String flag;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
