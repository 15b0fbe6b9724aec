/*
 * Opens a video with MediaMetadataRetriever to read either a preview frame or its duration; each
 * call creates its own retriever, always releases it in finally, and returns a fallback (the
 * caller's bitmap or an empty string) when reading fails.
 */
package com.obvalin.circles.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

public class MediaUtils {

    public static Bitmap getVideoFrame(String uri, Bitmap bitmap) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        	if(FileUtils.islocalImage(uri)){
        		uri = uri.replace("file://", "");
        	}
            retriever.setDataSource(uri);
            // Times are in microseconds: first the frame closest to 11 µs, then, if none, the next
            // sync frame at or after 2000 µs.
            Bitmap frame = retriever.getFrameAtTime(11, MediaMetadataRetriever.OPTION_CLOSEST);
            if (frame == null) {
                frame = retriever.getFrameAtTime(2000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            }
            // keep the given fallback bitmap when no frame could be read
            if (frame != null) {
                bitmap = frame;
            }
        } catch (IllegalArgumentException ex) {
            Log.e("MediaUtils", "error getting video frame", ex);
        } catch (RuntimeException ex) {
            Log.e("MediaUtils", "error getting video frame", ex);
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }
        
        return bitmap;
    }
    
    public static String getVideoDuration(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration = "";
        try {
        	if(FileUtils.islocalImage(uri)){
        		uri = uri.replace("file://", "");
        	}
            retriever.setDataSource(uri);
            // The duration comes back as text in milliseconds, and it can be null when the file
            // lacks that key, replacing the "" default.
            duration = retriever.extractMetadata (MediaMetadataRetriever.METADATA_KEY_DURATION);
            
        } catch (IllegalArgumentException ex) {
            // On failure the empty string is returned.
            Log.e("MediaUtils", "error getting video frame", ex);
        } catch (RuntimeException ex) {
            Log.e("MediaUtils", "error getting video frame", ex);
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }
        return duration;
    }

}
