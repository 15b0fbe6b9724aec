/*
 * Holds one displayable picture item: its links, type, like count, sort position and text. Items
 * sort by their sequence value through compareTo, and the class is Serializable so instances can
 * be passed or stored whole.
 */
package com.chinamobile.precall.entity;

import java.io.Serializable;

/**
 * 显示图片vo
 */
public class DisplayVo implements Comparable<DisplayVo>, Serializable {

    /**
     * The isSetted value that isSetted() treats as set. Any other value, including the default 0,
     * counts as not set.
     */
    private static final int SETTED = 1;

    String id;
    String name;
    String picLink;
    String originalPicLink;  //原图地址
    int isSetted;
    int type;//类型
    int likeItNum;//喜欢它数
    int sequence;//排序
    String textbox;

    /**
     * True only when the isSetted field equals 1, so a value of 2 also returns false.
     */
    public boolean isSetted() {
        return SETTED == isSetted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicLink() {
        return picLink;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    public String getOriginalPicLink() {
        // Returns "" instead of null, so callers can use the result without a null check.
        return originalPicLink == null ? "" : originalPicLink;
    }

    public void setOriginalPicLink(String link) {
        this.originalPicLink = link;
    }

    public int getIsSetted() {
        return isSetted;
    }

    public void setIsSetted(int isSetted) {
        this.isSetted = isSetted;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLikeItNum() {
        return likeItNum;
    }

    public void setLikeItNum(int likeItNum) {
        this.likeItNum = likeItNum;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getTextbox() {
        return textbox;
    }

    public void setTextbox(String textbox) {
        this.textbox = textbox;
    }

    @Override
    public int compareTo(DisplayVo another) {
        // Orders items by ascending sequence. For sequences 3 and 5 the result is -2, so the item
        // with sequence 3 comes first.
        return this.getSequence() - another.getSequence();
    }

}
