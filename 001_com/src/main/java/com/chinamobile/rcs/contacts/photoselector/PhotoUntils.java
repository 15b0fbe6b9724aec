/*
 * Holds state shared by the album picker and its adapter in one lazily created instance reached
 * through getIntence. It keeps a list of item views, the current picture list used as a cache, and
 * an index that starts at -1.
 */
package com.chinamobile.rcs.contacts.photoselector;

import com.ixvono.business.contact.photoselector.AlbumPicture;

import java.util.ArrayList;
import java.util.List;

public class PhotoUntils {

    private int index = -1;
    private List<PhotoItem> potoList;
    private static PhotoUntils mPhotoUntils;
    private List<AlbumPicture> photoCacheList;

    /**
     * Creates an empty list on first access, so callers never get null here.
     */
    public List<PhotoItem> getPotoList() {
        if (potoList == null) {
            potoList = new ArrayList<>();
        }
        return potoList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static PhotoUntils getIntence() {
        if (mPhotoUntils == null) {
            init();
        }
        return mPhotoUntils;
    }

    private static void init() {
        mPhotoUntils = new PhotoUntils();
    }

    public void setPhotoCache(List<AlbumPicture> cachedPhotos) {
        this.photoCacheList = cachedPhotos;

    }

    /**
     * Returns whatever setPhotoCache last stored, or null before the first call.
     */
    public List<AlbumPicture> getCachePhotoList() {
        if(photoCacheList !=null){
            return photoCacheList;
        }
        return null;
    }
}
