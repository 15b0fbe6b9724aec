/*
 * Wraps a GroupBitmap as a Glide resource. The size is reported as 1 whatever the bitmap's byte
 * count, and recycle releases nothing, so the bitmap is not freed through this resource.
 */
package com.chinamobile.rcs.contacts.glide;

import com.bumptech.rcsglide.c.b.s;
import com.bumptech.rcsglide.g.h;

public class GroupResource implements s<GroupBitmap> {
    protected final GroupBitmap data;

    public GroupResource(GroupBitmap data) {
        this.data = h.a(data);
    }

    @Override
    public Class<GroupBitmap> getResourceClass() {
        return GroupBitmap.class;
    }

    @Override
    public GroupBitmap get() {
       return data;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {

    }
}
