/*
 * Identifies a contact photo request for Glide by its raw contact ids plus an optional phone
 * number. Disk caching, equals and hashCode all rest on one key string built from the first raw
 * id. As a result, models that differ only in later ids or in phone count as the same image.
 */
package com.cmcc.cmrcs.android.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.ArrayList;

public class ContactIdGlideModel implements Key {

    private ArrayList<Long> listRawId;
    private static final String KEY_HEADER = "contactId";
    private volatile byte[] cacheKeyBytes;
    private String stringContactId;
    private String phone;
    private int hashCode;

    public ContactIdGlideModel(long rawId) {
        if (listRawId == null) {
            listRawId = new ArrayList<>();
        }
        listRawId.add(rawId);
        // For example, a rawId of 42 gives the key "contactId42".
        stringContactId = KEY_HEADER + rawId;
    }

    public ContactIdGlideModel(ArrayList<Long> list) {
        if (listRawId == null) {
            listRawId = new ArrayList<>();
        }
        // Only the first id names the key. Null or empty input gives the fixed unknown key and an
        // empty id list, which sends the loader straight to its phone lookup.
        if (list != null && list.size() > 0) {
            listRawId.addAll(list);
            stringContactId = KEY_HEADER + String.valueOf(list.get(0));
        } else {
            stringContactId = KEY_HEADER + "unknownRawId";
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }

    public String getCacheKey() {
        if(stringContactId != null){
            return stringContactId;
        } else if(listRawId != null && listRawId.size() > 0){
            return KEY_HEADER + String.valueOf(listRawId.get(0));
        }

        return KEY_HEADER + "unknownRawId";
    }

    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            // The key is encoded with Key.CHARSET once and reused for every digest update.
            cacheKeyBytes = getCacheKey().getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    @Override
    public String toString() {
        return getCacheKey();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ContactIdGlideModel) {
            ContactIdGlideModel temp = (ContactIdGlideModel) obj;
            return getCacheKey().equals(temp.getCacheKey());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero doubles as not yet computed, so a key whose hash is 0 is recomputed on each call,
        // with the same result.
        if (hashCode == 0) {
            hashCode = getCacheKey().hashCode();
        }
        return hashCode;
    }

    public ArrayList<Long> getRawContactIds() {
        return listRawId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
