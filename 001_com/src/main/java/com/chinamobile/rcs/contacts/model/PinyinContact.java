/*
 * BaseContact with an attached PinYin value, exposed through a plain getter and setter for
 * pinyin-based search.
 */
package com.chinamobile.rcs.contacts.model;

import com.ixvono.business.contact.model.PinYin;

/**
 * 支持拼音搜索的联系人
 * 
 * 
 */
public class PinyinContact extends BaseContact {

    protected PinYin pinyin;
    public void setPinyin(PinYin pinyin) {
        this.pinyin = pinyin;
    }

    public PinYin getPinyin() {
        return pinyin;
    }
}
