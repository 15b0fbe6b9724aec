package com.chinamobile.rcs.contacts.photoselector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvono.business.contact.photoselector.AlbumController;
import com.ixvono.business.contact.photoselector.AlbumPicture;

import java.util.List;

/** The phone's pictures for the photo picker: the recent ones read off the main thread, told on it. */
public class PhotoSelectorDomain {
    private final AlbumController albumController;
    /**
     * Bound to the main looper, so the listener runs where it may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        albumController = new AlbumController(context);
    }

    /**
     * Each call starts a new thread. The listener is called on the main thread with whatever
     * getCurrent returned.
     */
    public void getReccent(final SelectAlbumPicture.OnLocalReccentListener listener) {
        new Thread(() -> {
            final List<AlbumPicture> photos = albumController.getCurrent();
            handler.post(() -> listener.onPhotoLoaded(photos));
        }, "photo-selector").start();
    }
}
