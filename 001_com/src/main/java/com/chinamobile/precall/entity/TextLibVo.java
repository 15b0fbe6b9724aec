/*
 * Holds one entry of a phrase library: its id, its text, a type, a set flag and a sort position.
 * It is Serializable so whole instances can be passed along. Only getTextbox does any work,
 * returning "" for missing text.
 */
package com.chinamobile.precall.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 常用语库vo
 */
public class TextLibVo implements Serializable {

    String id;
    String textbox;
    int type;//类型
    int isSetted;//是否设置
    int sequence;//排序

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTextbox() {
        // Null and "" both come back as "", so callers never get null text.
        return TextUtils.isEmpty(textbox) ? "" : textbox;
    }

    public void setTextbox(String textbox) {
        this.textbox = textbox;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Raw int flag. Unlike DisplayVo, this class has no helper that turns it into a boolean.
     */
    public int getIsSetted() {
        return isSetted;
    }

    public void setIsSetted(int isSetted) {
        this.isSetted = isSetted;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
