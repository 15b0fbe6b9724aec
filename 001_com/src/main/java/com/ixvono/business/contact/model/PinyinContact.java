/*
 * Extends BaseContact with one PinYin value that callers set and read; toString prints only that
 * value.
 */
package com.ixvono.business.contact.model;

public class PinyinContact extends BaseContact{
	protected PinYin pinyin;

	public void setPinyin(PinYin pingyin) {
		this.pinyin = pingyin;
	}
	
	public PinYin getPinyin() {
		return pinyin;
	}

    @Override
    public String toString() {
        return "PinyinContact{" +
                "pinyin=" + pinyin +
                '}';
    }
}
