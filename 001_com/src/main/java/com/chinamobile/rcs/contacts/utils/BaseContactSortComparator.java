/*
 * Orders contacts ascending by the PinYin built from each name. Names whose index key is "#"
 * always sort after all others and tie with each other. The rest compare by index key, then
 * first-word type, then first pinyin entry, then the first character of the raw name, and last by
 * full string only when both pinyin arrays hold at least two entries. PinYin is rebuilt on every
 * call, so a sort pays that cost once per comparison.
 */
package com.chinamobile.rcs.contacts.utils;

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.ixvono.business.contact.model.PinYin;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 联系人排序比较器 按拼音字母升序排列
 */
public class BaseContactSortComparator implements Comparator<BaseContact>,
		Serializable {

	private static final long serialVersionUID = 1L;
	private static final int EQUALS = 0;
	private static final int BIGGER = 1;
	private static final int SMALLER = -1;

	public static final int FIRST_WORD_IS_ENGLISH = 0;
	public static final int FIRST_WORD_IS_CHINESE = 1;
	public static final int FIRST_WORD_IS_OTHER = 2;

	public final static String INDEX_OTHER_KEY_WORD = "#";

	/**
	 * 按拼音字母升序排列 先比较indexkey，然后比较英文名称拼音，最后按照原字符串比较
	 */
	@Override
	public int compare(BaseContact arg0, BaseContact arg1) {

		int result = 0;
		String name0 = arg0.getName();
		String name1 = arg1.getName();

		PinYin pinYin0 = PinYin.buildPinYin(name0);
		PinYin pinYin1 = PinYin.buildPinYin(name1);

		if (pinYin0.getIndexKey().equals("#")
				&& pinYin1.getIndexKey().equals("#")) {
			return EQUALS;
		}
		if (pinYin0.getIndexKey().equals("#")
				&& !pinYin1.getIndexKey().equals("#"))
			return BIGGER;
		if (!pinYin0.getIndexKey().equals("#")
				&& pinYin1.getIndexKey().equals("#"))
			return SMALLER;

		// 比较indexkey
		result = pinYin0.getIndexKey().compareTo(pinYin1.getIndexKey());
		// With the same index key, the lower first-word type sorts first, and a differing type
		// ends the comparison at once.
		if (result == EQUALS) {

			// 比较第一个字的类型是否相同（是英文、中文还是其它）
			if (pinYin0.getFirstWordType() > pinYin1.getFirstWordType())
				return BIGGER;
			else if (pinYin0.getFirstWordType() == pinYin1.getFirstWordType()) {

				// 字的类型相同，比较英文名称
				int pinyinLenght0 = pinYin0.getNameArray().length;
				int pinyinLenght1 = pinYin1.getNameArray().length;
				// An empty pinyin array sorts before a non-empty one; two empty arrays leave
				// result at 0.
				if (pinyinLenght0 == 0 && pinyinLenght1 > 0)
					result = SMALLER;
				else if (pinyinLenght0 > 0 && pinyinLenght1 == 0)
					result = BIGGER;
				else if (pinyinLenght0 > 0 && pinyinLenght1 > 0)
					result = pinYin0.getNameArray()[0].compareTo(pinYin1
							.getNameArray()[0]);

				if (result == EQUALS) {
					// 比较第一个字符
					int lenght0 = name0.length();
					int lenght1 = name1.length();
					// Raw char difference: "A" (65) against "B" (66) gives -1. An empty name sorts
					// first.
					if (lenght0 == 0 && lenght1 > 0)
						result = SMALLER;
					else if (lenght0 > 0 && lenght1 == 0)
						result = BIGGER;
					else if (lenght0 > 0 && lenght1 > 0)
						result = name0.charAt(0) - name1.charAt(0);
					if (result == EQUALS) {
						// When both arrays have fewer than two entries, the pair stays a tie at 0
						// even if the full names differ.
						if (pinYin0.getNameArray().length < 2
								&& pinYin1.getNameArray().length >= 2)
							result = SMALLER;
						else if (pinYin0.getNameArray().length >= 2
								&& pinYin1.getNameArray().length < 2)
							result = BIGGER;
						else if (pinYin0.getNameArray().length < 2
								&& pinYin1.getNameArray().length < 2) {
						} else
							result = name0.compareTo(name1);
					}
				}
			} else
				result = SMALLER;
		}

		return result;
	}

}
