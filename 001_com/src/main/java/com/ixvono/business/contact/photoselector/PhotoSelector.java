/*
 * Runs AlbumController queries through RxAsyncHelper and hands each result to a listener through
 * an Android Handler. Each public method builds a Handler on the calling thread. The RxAsyncHelper
 * function then calls the controller and sends the list as a Message, and handleMessage casts
 * msg.obj back and invokes the listener. The no-argument Handler constructor binds to the calling
 * thread's Looper, so these methods must be called on a thread that has one, and the listener runs
 * on that thread.
 */
package com.ixvono.business.contact.photoselector;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.app.utils.RxAsyncHelper;

import java.util.List;

import rx.functions.Func1;

/**
 * 拍摄器
 */

public class PhotoSelector {

    /**
     * 相册管理
     */
    private AlbumController albumController;

    public PhotoSelector(Context context){
        // One controller serves all three loaders; each call still opens its own cursor.
        albumController = new AlbumController(context);
    }

    public void getReccent(final AlbumListener.OnLocalPhotoListener listener){
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Receives null when the controller's query failed before building a list.
                listener.onPhotoLoaded((List<AlbumPicture>) msg.obj);
            }

        };

        // A one-element array lets the anonymous function assign the message even though Java
        // requires captured locals to be final; the other two methods use a plain local instead.
        final Message[] msg = new Message[1];

        // The empty-string seed is passed to call but never read; the null return is unused,
        // because the result reaches the listener only through the Handler.
        new RxAsyncHelper<String>("").runInThread(new Func1<String, String>() {
            @Override
            public String call(String albumName) {
                List<AlbumPicture> photos = albumController.getCurrent();
                msg[0] = new Message();
                msg[0].obj = photos;
                handler.sendMessage(msg[0]);
                return null;
            }
        }).subscribe();
    }

    public void updateAlbum(final AlbumListener.OnLocalAlbumListener listener){
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                listener.onAlbumLoaded((List<AlbumModel>) msg.obj);
            }
        };
        new RxAsyncHelper<String>("").runInThread(new Func1<String, String>() {
            @Override
            public String call(String albumName) {
                List<AlbumModel> albums = albumController.getAlbums();
                Message msg = new Message();
                msg.obj = albums;
                handler.sendMessage(msg);
                return null;
            }
        }).subscribe();
    }

    public void getAlbum(final String name,final AlbumListener.OnLocalPhotoListener listener){
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // As with getReccent, the list is null if the filtered query failed early.
                listener.onPhotoLoaded((List<AlbumPicture>) msg.obj);
            }
        };
        new RxAsyncHelper<String>("").runInThread(new Func1<String, String>() {
            @Override
            public String call(String albumName) {
                List<AlbumPicture> photos = albumController.getAlbum(name);
                Message msg = new Message();
                msg.obj = photos;
                handler.sendMessage(msg);
                return null;
            }
        }).subscribe();
    }
}
