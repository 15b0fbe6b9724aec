package com.galratec.module_contact.contracts;

import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.GroupMember;

/**
 * A contact found by the group-member search: the contact data plus the group member it stands
 * for.
 */
public class SearchGroupMemberContact extends SimpleContact {
    /**
     * Null until setGroupMember is called. The inherited contact fields alone do not name the
     * group member.
     */
    private GroupMember groupMember;

    public GroupMember getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(GroupMember groupMember) {
        this.groupMember = groupMember;
    }
}
