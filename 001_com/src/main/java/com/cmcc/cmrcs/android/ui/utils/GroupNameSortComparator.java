package com.cmcc.cmrcs.android.ui.utils;

import com.cmcc.cmrcs.android.data.group.data.GroupKind;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the shell's contact groups as the contacts' group comparator orders its groups: by the
 * names' pinyin, groups without pinyin and "#" groups last. Only the name and pinyin take part.
 */
public class GroupNameSortComparator implements Serializable, Comparator<GroupKind> {
    private static final long serialVersionUID = 1L;

    private final com.chinamobile.rcs.contacts.utils.GroupNameSortComparator mOrder =
            new com.chinamobile.rcs.contacts.utils.GroupNameSortComparator();

    @Override
    public int compare(GroupKind group1, GroupKind group2) {
        // Each comparison builds two GroupKinds of the contacts type, so the order exactly matches
        // that comparator, at the cost of two new objects per comparison.
        return mOrder.compare(named(group1), named(group2));
    }

    private static com.chinamobile.rcs.contacts.model.GroupKind named(GroupKind group) {
        com.chinamobile.rcs.contacts.model.GroupKind named = new com.chinamobile.rcs.contacts.model.GroupKind();
        named.setName(group.getName());
        named.setPinyin(group.getPinyin());
        return named;
    }
}
