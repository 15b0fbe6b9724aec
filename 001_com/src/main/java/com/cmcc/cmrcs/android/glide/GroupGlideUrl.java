/*
 * Glide cache key for a group picture. Only the group id takes part in the disk key, equals and
 * hashCode. The member list and the attached GroupBitmap travel with the request but never change
 * which cached image matches.
 */
package com.cmcc.cmrcs.android.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.List;

public class GroupGlideUrl implements Key {

    /**
     * These bytes are filled on the first digest update and then kept. A later setGroupId leaves
     * them, and any cached hashCode, at the old id.
     */
    @Nullable
    private volatile byte[] cacheKeyBytes;

    private GroupBitmap mGroupBitmap;
    /**
     * 会话标识
     */
    private String mGroupId;
    private List<String> mGroupMember;
    private int hashCode;

    public GroupGlideUrl(String groupId, List<String> groupMember) {
        mGroupId = groupId;
        mGroupMember = groupMember;
    }

    public GroupBitmap getGroupBitmap() {
        return mGroupBitmap;
    }

    public void setGroupBitmap(GroupBitmap groupBitmap) {
        mGroupBitmap = groupBitmap;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public List<String> getGroupMember() {
        return mGroupMember;
    }

    public void setGroupMember(List<String> groupMember) {
        mGroupMember = groupMember;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }

    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getCacheKey().getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    public String getCacheKey() {
        // A null id falls back to a fixed text, so all groups with a null id share one cache
        // entry.
        String key = mGroupId != null ? mGroupId : "groupId is null";
        return key;
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = getCacheKey().hashCode();
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check also rejects null.
        if (o instanceof GroupGlideUrl) {
            GroupGlideUrl groupGlideUrl = (GroupGlideUrl) o;
            return getCacheKey().equals(groupGlideUrl.getCacheKey());
        }
        return false;
    }
}
