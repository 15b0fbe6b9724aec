/*
 * Orders contacts for a grouped list by their pinyin data, falling back to the raw name text.
 * Contacts whose index key is "#" sort after all others, and the remaining keys compare as
 * strings. Ties are broken in turn by first-word type, first pinyin entry, first name character,
 * pinyin entry count and finally the full name. Each contact must have a non-null pinyin, index
 * key, name array and name, or compare throws NullPointerException.
 */
package com.chinamobile.rcs.contacts.utils;

import com.chinamobile.rcs.contacts.model.SimpleContact;

import java.io.Serializable;
import java.util.Comparator;

public class GroupMemberSortComparator implements Serializable, Comparator<SimpleContact> {
	private static final long serialVersionUID = 1L;
	// 第一个汉字类型是中文
	public static final int FIRST_WORD_IS_CHINESE = 1;
	// 第一个汉字类型是英文
	public static final int FIRST_WORD_IS_ENGLISH = 0;
	// 第一个汉字类型是其它字符
	public static final int FIRST_WORD_IS_OTHER = 2;
	// 非中文字符分组关键字
	public static final String INDEX_OTHER_KEY_WORD = "#";
	private static final int SMALLER = -1;
	private static final int BIGGER = 1;
	private static final int EQUALS = 0;

	@Override
	public int compare(SimpleContact contact1, SimpleContact contact2) {
		// 处理#号排序
		if (contact1.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)
				&& contact2.getPinyin().getIndexKey()
						.equals(INDEX_OTHER_KEY_WORD)) {
			return EQUALS;
		} else if (contact1.getPinyin().getIndexKey()
				.equals(INDEX_OTHER_KEY_WORD)
				&& !contact2.getPinyin().getIndexKey()
						.equals(INDEX_OTHER_KEY_WORD)) {// contact1为#
			return BIGGER;
		} else if (!contact1.getPinyin().getIndexKey()
				.equals(INDEX_OTHER_KEY_WORD)
				&& contact2.getPinyin().getIndexKey()
						.equals(INDEX_OTHER_KEY_WORD)) {// contact2为#
			return SMALLER;
		}
		// 首字母排序
		int ret = contact1.getPinyin().getIndexKey()
				.compareTo(contact2.getPinyin().getIndexKey());
		if (ret == EQUALS) {// 首字相同
			// 首字排序
			if (contact1.getPinyin().getFirstWordType() > contact2.getPinyin()
					.getFirstWordType()) {
				return BIGGER;
			} else if (contact1.getPinyin().getFirstWordType() == contact2
					.getPinyin().getFirstWordType()) {
				// A contact with an empty pinyin array sorts before one with entries; when both
				// have entries, their first entries compare as strings.
				if (contact1.getPinyin().getNameArray().length == 0
						&& contact2.getPinyin().getNameArray().length > 0) {
					ret = SMALLER;
				} else if (contact1.getPinyin().getNameArray().length > 0
						&& contact2.getPinyin().getNameArray().length == 0) {
					ret = BIGGER;
				} else if (contact1.getPinyin().getNameArray().length > 0
						&& contact2.getPinyin().getNameArray().length > 0) {
					ret = contact1.getPinyin().getNameArray()[0].compareTo(contact2
							.getPinyin().getNameArray()[0]);
				} else {
					ret = EQUALS;
				}
				if (ret == EQUALS) {
					if (contact1.getName().length() == 0
							&& contact2.getName().length() > 0) {
						ret = SMALLER;
					} else if (contact1.getName().length() > 0
							&& contact2.getName().length() == 0) {
						ret = BIGGER;
					} else if (contact1.getName().length() > 0
							&& contact2.getName().length() > 0) {
						// Subtracting the first characters gives any signed gap, not just -1 or 1;
						// for example 'A' (65) against 'C' (67) yields -2, which a Comparator
						// accepts.
						ret = contact1.getName().charAt(0) - contact2.getName().charAt(0);
					} else {
						ret = EQUALS;
					}
					if (ret == EQUALS) {
						// 长度排序
						if (contact1.getPinyin().getNameArray().length < 2
								&& contact2.getPinyin().getNameArray().length >= 2) {
							ret = SMALLER;
						} else if (contact1.getPinyin().getNameArray().length >= 2
								&& contact2.getPinyin().getNameArray().length < 2) {
							ret = BIGGER;
						} else {
							// This else is reached only when both arrays are shorter than 2 or
							// both have at least 2 entries, so the full-name comparison runs only
							// in the second case. Single-entry names stay equal.
							if (contact1.getPinyin().getNameArray().length >= 2
									|| contact2.getPinyin().getNameArray().length >= 2) {// 拼音字长度都等于1的汉字，不需要进行笔画排序了
								ret = contact1.getName().compareTo(contact2.getName());
							}
						}
					}
				}
			} else {
				ret = SMALLER;
			}
		}
		return ret;
	}
}
