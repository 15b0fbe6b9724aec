/*
 * Orders strings by comparing, with String.compareTo, the pinyin strings that PinyinUtils returns
 * for each one.
 */
package com.chinamobile.rcs.contacts.utils;

import java.util.Comparator;

public class NameSortComparator implements Comparator<String> {

	@Override
	public int compare(String lhs, String rhs) {

		String pingyin1 = PinyinUtils.getInstance().getPinyinsString(lhs);

		String pinyin2 = PinyinUtils.getInstance().getPinyinsString(rhs);

		return pingyin1.compareTo(pinyin2);

	}

}
