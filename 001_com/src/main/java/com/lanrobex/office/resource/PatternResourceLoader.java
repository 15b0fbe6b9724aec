/*
 * Loads bundled images as Android bitmaps and keeps them in a shared cache keyed by resource name,
 * so repeated loads of the same name reuse the decoded bitmap while the cache still holds it.
 */
package com.lanrobex.office.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.build.DebugConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

/**
 * @deprecated
 */
@Deprecated
public class PatternResourceLoader {

    /**
     * Weak keys let an entry drop out once its name string is no longer referenced elsewhere.
     */
    private static WeakHashMap<String, Bitmap> cache = new WeakHashMap<String, Bitmap>();

    /**
     * @deprecated
     */
    @Deprecated
    public static Bitmap load(String resourceName) {
        Bitmap result = cache.get(resourceName);
        if (result == null) {

            // This stream is decoded below and closed once decoding is done.
            InputStream in = InternalResource.loadInternalResource(resourceName);
            // Errors thrown while decoding, such as running out of memory, are logged, and the
            // method returns null; a failed decode is never cached.
            try {
				result = BitmapFactory.decodeStream(in);
            	if (result != null) {
                    cache.put(resourceName, result);
                    return result;
                }
			} catch (Error e) {
				DebugConfig.w("OOO load pattern fail!", e);

			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
        }
        return result;
    }

}
