/*
 * Orders contacts by the comma-joined table readings of their names, recomputed on every
 * comparison.
 */
package com.chinamobile.rcs.contacts.utils;

import com.chinamobile.rcs.contacts.model.RawContact;

import java.util.Comparator;

public class RawContactSortComparator implements Comparator<RawContact> {
	@Override
	public int compare(RawContact contact1, RawContact contact2) {
		 String compare1 = PinyinUtils.getInstance().getPinyinsString(contact1.getName());  
	      
	     String compare2 = PinyinUtils.getInstance().getPinyinsString(contact2.getName());
		return compare1.compareTo(compare2);
	}

}
