/*
 * Groups the two callback interfaces PhotoSelector uses to hand loaded album lists and picture
 * lists back to callers.
 */
package com.ixvono.business.contact.photoselector;

import java.util.List;

/**
 * 相册事件
 */

public class AlbumListener {

    /**
     * 定义相册对象事件回调
     */
    public interface OnLocalAlbumListener{

         void onAlbumLoaded(List<AlbumModel> listAlbum);

    }

    /**
     * 定义图片对象事件回调
     */
    public interface OnLocalPhotoListener{

        void onPhotoLoaded(List<AlbumPicture> listPhoto);

    }
}
