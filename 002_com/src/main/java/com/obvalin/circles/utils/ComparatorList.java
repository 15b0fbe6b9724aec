/*
 * Orders friends by display name, meaning the local name when it is non-empty and the nickname
 * otherwise. It uses a Collator for the Chinese locale, so names follow that locale's collation
 * rules.
 */
package com.obvalin.circles.utils;

import android.text.TextUtils;

import com.obvalin.circles.model.Friend;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ComparatorList implements Comparator<Friend> {

    @Override
    public int compare(Friend friend1, Friend friend2) {
        // 获取昵称，有本地名时优先使用本地名
        String uName1 = friend1.nickname;
        String uName2 = friend2.nickname;
        if (!TextUtils.isEmpty(friend1.localname)) {
            uName1 = friend1.localname;
        }
        if (!TextUtils.isEmpty(friend2.localname)) {
            uName2 = friend2.localname;
        }
        return Collator.getInstance(Locale.CHINESE).compare(uName1, uName2);
    }

    public static List<Friend> sort(List<Friend> list) {
        // sort
        Collections.sort(list, new ComparatorList());
        // Sorts the given list in place and returns the same list object, not a copy.
        return list;
    }
}
