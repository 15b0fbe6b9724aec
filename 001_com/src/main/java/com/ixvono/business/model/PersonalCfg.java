/*
 * Holds personal settings parsed from XML as public string fields, plus the group and 1v1
 * do-not-disturb lists. The getters and setters read and write those same public fields directly,
 * so direct assignment and the accessors are interchangeable. Values are kept as raw strings with
 * no parsing, default handling or range checks.
 */
package com.ixvono.business.model;

import java.util.ArrayList;

/**
 * xml数据解析实体类
 */
public class PersonalCfg {
    /**
     * Each setting is kept as the raw text of its node; "0", "1" or null pass through unchanged,
     * and interpreting them is left to the reader.
     */
    public String dial_keypad_tone;
    public String dial_keypad_vibration;
    public String auto_backup_flag;
    public String auto_backup_freq;
    public String auto_backup_only_wifi;
    public String flag;
    public String time;
    /**
     * 不接收群消息
     */
    public ArrayList<GroupMessageDnd> group_message_dnd;
    /**
     * 不接收1v1消息
     */
    public ArrayList<Message1V1Dnd> message_1v1_dnd;
    /**
     * 是否开启消息漫游 0-未开启 1-开启
     */
    public String archive;
    /**
     * 电话接收设置
     */
    public String tele_receiver;
    /**
     * 在通话时有声音（在通话中使用默认声音）
     * 0或1， 当无此节点时，使用默认提示
     */
    public String via_voice;
    /**
     * 在通话时有震动（在通话中使用默认震动）
     */
    public String via_vibration;
    /**
     * 是否允许通知详细内容 0或1，当无此节点时，使用默认提示
     */
    public String displaymsg_indetailed;
    public String disturbing_block_flag;

    /**
     * Both lists start empty rather than null, so a fresh object can be iterated without a null
     * check until a setter stores null. PersonConfig differs here: it leaves its lists null when
     * no matching item was parsed.
     */
    public PersonalCfg() {
        group_message_dnd = new ArrayList<>();
        message_1v1_dnd = new ArrayList<>();
    }

    public String getDial_keypad_tone() {
        return dial_keypad_tone;
    }

    public void setDial_keypad_tone(String dial_keypad_tone) {
        this.dial_keypad_tone = dial_keypad_tone;
    }

    public String getDial_keypad_vibration() {
        return dial_keypad_vibration;
    }

    public void setDial_keypad_vibration(String dial_keypad_vibration) {
        this.dial_keypad_vibration = dial_keypad_vibration;
    }

    public String getAuto_backup_flag() {
        return auto_backup_flag;
    }

    public void setAuto_backup_flag(String auto_backup_flag) {
        this.auto_backup_flag = auto_backup_flag;
    }

    public String getAuto_backup_freq() {
        return auto_backup_freq;
    }

    public void setAuto_backup_freq(String auto_backup_freq) {
        this.auto_backup_freq = auto_backup_freq;
    }

    public String getAuto_backup_only_wifi() {
        return auto_backup_only_wifi;
    }

    public void setAuto_backup_only_wifi(String auto_backup_only_wifi) {
        this.auto_backup_only_wifi = auto_backup_only_wifi;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<GroupMessageDnd> getGroup_message_dnd() {
        return group_message_dnd;
    }

    /**
     * Stores the given reference as is, replacing the list created in the constructor. Passing
     * null makes the getter return null afterwards.
     */
    public void setGroup_message_dnd(ArrayList<GroupMessageDnd> group_message_dnd) {
        this.group_message_dnd = group_message_dnd;
    }

    public ArrayList<Message1V1Dnd> getMessage_1v1_dnd() {
        return message_1v1_dnd;
    }

    public void setMessage_1v1_dnd(ArrayList<Message1V1Dnd> message_1v1_dnd) {
        this.message_1v1_dnd = message_1v1_dnd;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public String getTele_receiver() {
        return tele_receiver;
    }

    public void setTele_receiver(String tele_receiver) {
        this.tele_receiver = tele_receiver;
    }

    public String getVia_voice() {
        return via_voice;
    }

    public void setVia_voice(String via_voice) {
        this.via_voice = via_voice;
    }

    public String getVia_vibration() {
        return via_vibration;
    }

    public void setVia_vibration(String via_vibration) {
        this.via_vibration = via_vibration;
    }

    public String getDisplaymsg_indetailed() {
        return displaymsg_indetailed;
    }

    public void setDisplaymsg_indetailed(String displaymsg_indetailed) {
        this.displaymsg_indetailed = displaymsg_indetailed;
    }

    public String getDisturbing_block_flag() {
        return disturbing_block_flag;
    }

    public void setDisturbing_block_flag(String disturbing_block_flag) {
        this.disturbing_block_flag = disturbing_block_flag;
    }

    /**
     * The lists print through ArrayList.toString, which calls each element's own toString. Unset
     * string fields appear as "null".
     */
    @Override
    public String toString() {
        return "PersonalCfg [dial_keypad_tone=" + dial_keypad_tone + ", dial_keypad_vibration=" + dial_keypad_vibration + ", auto_backup_flag=" + auto_backup_flag + ", auto_backup_freq="
                + auto_backup_freq + ", auto_backup_only_wifi=" + auto_backup_only_wifi + ", flag=" + flag + ", time=" + time + ", group_message_dnd=" + group_message_dnd + ", message_1v1_dnd="
                + message_1v1_dnd + ", archive=" + archive + ", tele_receiver=" + tele_receiver + ", via_voice=" + via_voice + ", via_vibration=" + via_vibration + ", displaymsg_indetailed="
                + displaymsg_indetailed + ", disturbing_block_flag=" + disturbing_block_flag + "]";
    }

}
