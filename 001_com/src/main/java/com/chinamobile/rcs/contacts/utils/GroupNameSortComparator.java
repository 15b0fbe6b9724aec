/*
 * Orders groups for display by the pinyin of their names, using the same tie-break chain as the
 * contact comparator but reading the group's name and pinyin. Groups without pinyin sort after
 * those that have it, and among the rest a "#" index key sorts last. Names are read for their
 * length and first character once the pinyin checks tie, so they must be non-null by then.
 */
package com.chinamobile.rcs.contacts.utils;

import com.chinamobile.rcs.contacts.model.GroupKind;
import com.ixvono.business.contact.model.PinYin;

import java.io.Serializable;
import java.util.Comparator;

public class GroupNameSortComparator implements Serializable, Comparator<GroupKind> {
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
	public int compare(GroupKind group1, GroupKind group2) {
		String gName1 = group1.getName();
		String gName2 = group2.getName();
		PinYin py1 = group1.getPinyin();
		PinYin py2 = group2.getPinyin();
		// 无拼音的排在后面
		if (py1 == null && py2 == null) {
			return EQUALS;
		} else if (py1 == null && py2 != null) {
			return BIGGER;
		} else if (py1 != null && py2 == null) {
			return SMALLER;
		// 处理#号排序
		} else if (py1.getIndexKey().equals(INDEX_OTHER_KEY_WORD)
				&& py2.getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {
			return EQUALS;
		} else if (py1.getIndexKey().equals(INDEX_OTHER_KEY_WORD)
				&& !py2.getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {// group1为#
			return BIGGER;
		} else if (!py1.getIndexKey().equals(INDEX_OTHER_KEY_WORD)
				&& py2.getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {// group2为#
			return SMALLER;
		}
		// 首字母排序
		int ret = py1.getIndexKey().compareTo(py2.getIndexKey());
		if (ret == EQUALS) {// 首字相同
			// 首字排序
			if (py1.getFirstWordType() > py2.getFirstWordType()) {
				return BIGGER;
			} else if (py1.getFirstWordType() == py2.getFirstWordType()) {
				if (py1.getNameArray().length == 0
						&& py2.getNameArray().length > 0) {
					ret = SMALLER;
				} else if (py1.getNameArray().length > 0
						&& py2.getNameArray().length == 0) {
					ret = BIGGER;
				} else if (py1.getNameArray().length > 0
						&& py2.getNameArray().length > 0) {
					ret = py1.getNameArray()[0].compareTo(py2
							.getNameArray()[0]);
				} else {
					ret = EQUALS;
				}
				if (ret == EQUALS) {
					if (gName1.length() == 0 && gName2.length() > 0) {
						ret = SMALLER;
					} else if (gName1.length() > 0 && gName2.length() == 0) {
						ret = BIGGER;
					} else if (gName1.length() > 0 && gName2.length() > 0) {
						ret = gName1.charAt(0) - gName2.charAt(0);
					} else {
						ret = EQUALS;
					}
					if (ret == EQUALS) {
						// 长度排序
						if (py1.getNameArray().length < 2
								&& py2.getNameArray().length >= 2) {
							ret = SMALLER;
						} else if (py1.getNameArray().length >= 2
								&& py2.getNameArray().length < 2) {
							ret = BIGGER;
						} else {
							// Both entry counts fall on the same side of 2 here, so the whole
							// names are compared only when both have two or more entries.
							if (py1.getNameArray().length >= 2
									|| py2.getNameArray().length >= 2) {// 拼音字长度都等于1的汉字，不需要进行笔画排序了
								ret = gName1.compareTo(gName2);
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
