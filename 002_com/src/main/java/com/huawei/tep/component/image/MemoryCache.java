/*
 * Caches bitmaps by string id, keeping a running byte total and evicting the least recently
 * accessed entries once that total reaches the limit. The access-ordered LinkedHashMap supplies
 * the LRU order: get and put move an entry to the end, so checkSize evicts from the front. put and
 * remove adjust size under the instance lock, while get and clear rely only on the map's own lock.
 */
package com.huawei.tep.component.image;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *  Memory caches
 */
public class MemoryCache {
	
	private static final String TAG = "MemoryCache";
	
	/**
	 * Default cache, limit = 1MB
	 */
	public static MemoryCache DEFAULT_CACHE = new MemoryCache(1048576);
	/**
	 * The final constructor argument true selects access order instead of insertion order.
	 */
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(32, 0.75f, true));
	private long size = 0;// current allocated size
	private long limit;// max memory in bytes
	
	public MemoryCache(long limit){
		this.limit = limit;
	}
	
	public void setLimit(long limit){
		this.limit = limit;
	}
	public Bitmap get(String id){
		return cache.get(id);		
	}
	public synchronized void put(String id, Bitmap bitmap){
		
		try{
			Bitmap oldBitmap = cache.get(id);
			// Storing the same Bitmap object again, or null, changes nothing; a different bitmap
			// replaces the old one, and its bytes are swapped in the total.
			if (oldBitmap != bitmap && bitmap != null){
				if (oldBitmap != null){
					size -= getSizeInBytes(oldBitmap);
				}
				cache.put(id, bitmap);
				size += getSizeInBytes(bitmap);
				checkSize();
			}
		}catch(Throwable th){
			th.printStackTrace();
		}	
	}

	/**
	 * Removes the entry and subtracts its bytes from size.
	 */
	public synchronized void remove(String id){
		Bitmap removed = cache.remove(id);
		size -= getSizeInBytes(removed);
	}
	private void checkSize() {
		// With limit 1048576, a put that brings size to 1200000 removes entries from the oldest
		// until size drops below the limit; the new bitmap is last in order and is evicted too if
		// it alone reaches the limit.
		if(size >= limit){
			//least recently accessed item will be the first one iterated  
			synchronized (cache) {
				Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator(); 
				while(iter.hasNext() && size >= limit){
					Map.Entry<String, Bitmap> entry = iter.next();				
					size -= getSizeInBytes(entry.getValue());
					iter.remove();
				}
			}
			Log.i(TAG, "Clean cache. New size=" + size + ", length=" + cache.size());
		}
	}
	/**
	 * Clear
	 */
	public void clear(){
		cache.clear();
		size = 0;
	}
	private long getSizeInBytes(Bitmap bitmap) {
		if(bitmap == null){
			return 0;
		}
		// A 100 by 100 ARGB_8888 bitmap has 400 row bytes, giving 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

}
