/*
 * Shares album photo state across screens through one lazily created instance, which holds a list
 * of AlbumItemView objects, an index and a cached list of AlbumPicture. getInstance creates that
 * instance on its first call and returns the same one after that.
 */
package com.galratec.module_aboutme.utils;

import com.galratec.module_aboutme.ui.view.AlbumItemView;
import com.ixvono.business.contact.photoselector.AlbumPicture;

import java.util.ArrayList;
import java.util.List;

public class PhotoUntils {

    private static PhotoUntils mPhotoUntils;
    private List<AlbumItemView> potoList;
    /**
     * The constructor sets it to -1, and it keeps that value until setIndex is called.
     */
    private int index;//默认值为负数
    private List<AlbumPicture> photoCacheList;//缓存的图片



    public PhotoUntils()
    {
        index=-1;
    }


    /**
     * Created on first access, so callers always get a non-null list they can add to.
     */
    public List<AlbumItemView> getPotoList() {
        if(potoList==null)
        {
            potoList=new ArrayList<>();
        }
        return potoList;
    }

    public int getIndex()
    {
        return index;
    }
    public void setIndex(int i)
    {
        this.index=i;
    }

    public static PhotoUntils getInstance() {
        if (mPhotoUntils == null) {
            init();
        }
        return mPhotoUntils;
    }

    private  static void init() {
        mPhotoUntils = new PhotoUntils();
    }


    /**
     * 缓存照片
     */
    public void setPhotoCache(List<AlbumPicture> mList)
    {
        // Keeps the caller's list itself, so later changes to that list show up through
        // getCachePhotoList.
        photoCacheList=mList;

    }
    /**
     * Null until setPhotoCache has been called with a non-null list.
     */
    public List<AlbumPicture> getCachePhotoList()
    {
        if(photoCacheList!=null)
        {
            return photoCacheList;
        }else {
            return null;
        }

    }
}
