/*
 * Joins phone-number collections into one display string, shortens long text with a trailing
 * ellipsis, and styles a location lookup result as small gray text. Each join method appends every
 * item followed by a full-width space, so a non-empty result ends in that separator. A null set
 * gives an empty string, and item order follows HashSet iteration.
 */
package com.chinamobile.rcs.contacts.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.rcs.contacts.model.PrefixPhoneNumber;

import java.util.HashSet;

public class DuplicateUtils {
	public static String formatHashSetPhones(HashSet<String> phones) {
		StringBuffer phoneStr = new StringBuffer();
		if (phones != null) {
			for (String phone : phones) {
				phoneStr.append(phone).append("　");
			}
		}
		return phoneStr.toString();
	}

	/**
	 * Returns the input unchanged when it is null or no longer than the limit; for example
	 * "13800138000" with limit 5 becomes "13800...".
	 */
	public static String formatEllipsisText(String phone, int ToEllipsisLength) {
		if (phone != null && phone.length() > ToEllipsisLength) {
			phone = phone.substring(0, ToEllipsisLength) + "...";
		}
		return phone;
	}

	private static SpannableString findLoc(String locationPhone) {
		String foundLocation = Jni.findLoc(locationPhone);
		SpannableString ss = new SpannableString(foundLocation);
		// Both spans cover the whole lookup text: one scales it to 0.7 of the normal size, the
		// other colors it gray.
		ss.setSpan(new RelativeSizeSpan(0.7f), 0, foundLocation.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
				foundLocation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public static String formatAllMultTel(HashSet<PrefixPhoneNumber> mAllMultTel) {
		StringBuffer phoneStr = new StringBuffer();
		if (mAllMultTel!= null) {
			for (PrefixPhoneNumber phone : mAllMultTel) {
				phoneStr.append(phone.getPrefix() + phone.getNumber()).append("　");
			}
		}
		return phoneStr.toString();
	}
}
