/*
 * Decodes bundled images into Bitmaps by resource name through InternalResource and keeps each
 * decoded Bitmap in a static map for later calls.
 */
package com.lanrobex.office.wio.docmodel.geometry.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

public class PatternResourceLoader {

	private static WeakHashMap<String, Bitmap> cache = new WeakHashMap<String, Bitmap>();
	
	public static Bitmap load(String resourceName) {
		Bitmap bitmap = cache.get(resourceName);
		if (bitmap == null) {
			
			// A failed load, including an Error such as OutOfMemoryError during decoding, returns
			// null and caches nothing, so the next call tries again.
			try(InputStream in = InternalResource.loadInternalResource(resourceName)){
				bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null)
				{
					cache.put(resourceName, bitmap);
				}
			}
			catch(Error e)
			{
				
			}
			catch(IOException e)
			{
				
			}
		}
		return bitmap;
	}

}
