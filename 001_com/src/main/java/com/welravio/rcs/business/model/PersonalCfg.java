/*
 * Carries a set of personal settings as String fields, plus two lists of per-conversation
 * do-not-disturb entries (GroupMessageDnd and Message1V1Dnd). Every field is public and also has a
 * getter and setter, so code may read or write it either way and both see the same value. The
 * lists start empty, and toString renders the whole object, lists included, on one line.
 */
package com.welravio.rcs.business.model;

import com.ixvono.business.model.GroupMessageDnd;
import com.ixvono.business.model.Message1V1Dnd;

import java.util.ArrayList;

public class PersonalCfg {
    /**
     * Settings are Strings rather than booleans or numbers, so each value is kept exactly as
     * given. Unset fields are null, and nothing here validates or converts them.
     */
    public String dial_keypad_tone;
    public String dial_keypad_vibration;
    public String auto_backup_flag;
    public String auto_backup_freq;
    public String auto_backup_only_wifi;
    public String flag;
    public String time;

    /**
     * Starts as an empty list, so a fresh object can be appended to or iterated without a null
     * check; only a setter call or a direct field write with null changes that.
     */
    public ArrayList<GroupMessageDnd> group_message_dnd = new ArrayList<GroupMessageDnd>();

    public ArrayList<Message1V1Dnd> message_1v1_dnd = new ArrayList<Message1V1Dnd>();

    public String archive;

    public String tele_receiver;

    public String via_voice;

    public String via_vibration;

    public String displaymsg_indetailed;

    public String disturbing_block_flag;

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

    /**
     * Returns the live list, not a copy: adding to or clearing the result changes this object's
     * state and what toString prints.
     */
    public ArrayList<GroupMessageDnd> getGroup_message_dnd() {
        return group_message_dnd;
    }

    /**
     * Replaces the list reference outright, so later changes to the caller's list show up here;
     * passing null makes the getter return null.
     */
    public void setGroup_message_dnd(
            ArrayList<GroupMessageDnd> group_message_dnd) {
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

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null fields print as "null". Each list
        // prints through ArrayList.toString, giving "[]" when empty or "[a, b]" with each element
        // rendered by its own toString.
        return "PersonalCfg [dial_keypad_tone=" + dial_keypad_tone
                + ", dial_keypad_vibration=" + dial_keypad_vibration
                + ", auto_backup_flag=" + auto_backup_flag
                + ", auto_backup_freq=" + auto_backup_freq
                + ", auto_backup_only_wifi=" + auto_backup_only_wifi
                + ", flag=" + flag + ", time=" + time
                + ", group_message_dnd=" + group_message_dnd
                + ", message_1v1_dnd=" + message_1v1_dnd + ", archive="
                + archive + ", tele_receiver=" + tele_receiver
                + ", via_voice=" + via_voice + ", via_vibration="
                + via_vibration + ", displaymsg_indetailed="
                + displaymsg_indetailed + ", disturbing_block_flag="
                + disturbing_block_flag + "]";
    }

}
