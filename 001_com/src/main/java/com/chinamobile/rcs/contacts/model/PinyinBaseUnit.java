package com.chinamobile.rcs.contacts.model;

import java.io.Serializable;

/** One reading of a name's character: the character and its pinyin (the character itself where it is no hanzi). */
public class PinyinBaseUnit implements Serializable {

    private String originalString;
    /**
     * For a character that is no hanzi this holds the character itself, so both kinds read alike.
     */
    private String pinyin;

    public String getOriginalString() {
        return originalString;
    }

    public void setOriginalString(String originalString) {
        this.originalString = originalString;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
