/*
 * Wraps the map engine's cache settings behind one shared instance. Each getter asks MapCore for
 * the current value, stores it in a field and returns it, so the fields only mirror the last read.
 * Setters change a field only when MapCore returns 0. requestUseExternalStorage switches the cache
 * between external and internal directories by passing a path together with a KInt storage type: 1
 * for external, 0 for internal.
 */
package com.obnofen.internal.maps;

import com.obnofen.internal.driver.base.GlobalSettings;
import com.obnofen.internal.driver.base.Tools;
import com.obnofen.internal.mapcore.KInt;
import com.obnofen.internal.mapcore.Lg;
import com.obnofen.internal.mapcore.MapCore;

public class KMapCache {
	public enum StorageUsageHint {
		NONE, 
		SHORTAGE, 
		SYSTEM_ERROR,
	}
	
	private static final KMapCache INSTANCE = new KMapCache();
	
	private static final String CACHE_PATH_INTERNAL = "/tminavi/";
	private static final String CACHE_PATH_EXTERNAL = "/tminavi/";
	
	private boolean isEnable = true;
	private boolean isUseExternal = false;
	private long maxSize;
	private long totalSize;
	
	public static KMapCache getInstance() {
		return INSTANCE;
	}
	
	public void setEnabled(boolean enable) {
		
		// A nonzero result from MapCore leaves isEnable unchanged; the result is only logged.
		int setResult = MapCore.SetEnableCache(enable);
		Lg.e("MapCache", "setEnabled:" + setResult);
		if (setResult == 0) {
			this.isEnable = enable;
		}
	}
	
	public boolean isEnabled() {
		
		boolean result = MapCore.GetEnableCache();
		Lg.e("MapCache", "isEnabled:" + result);
		this.isEnable = result;
		return this.isEnable;
	}
	
	public boolean requestUseExternalStorage(boolean useExternalStorage) {
		
		// Starts at 1, so a path that never reaches SetCachePath (no SD card, or a null directory)
		// returns false and leaves isUseExternal untouched.
		int setExternalStorageResult = 1;
		KInt StorageType = new KInt(0);
		if (useExternalStorage) {
			
			if (Tools.ExistSDCard()) {
				
				// Type 1 marks external storage; the internal branch keeps the initial 0.
				StorageType.PutVal(1);
				String cachePathExternal = null;

				cachePathExternal = Tools.getExternalStorageDirectory(CACHE_PATH_EXTERNAL);
				if (cachePathExternal != null) {
					
					setExternalStorageResult = MapCore.SetCachePath(cachePathExternal,StorageType);
					Lg.e("MapCache", "SetCachePathExternal:" + setExternalStorageResult);
				}
				
				if (setExternalStorageResult == 0) {
					this.isUseExternal = true;
				}
			}
		} else { //switch to internal storage
			
			String cachePathInternal = Tools.getInternalStorageDirectory(GlobalSettings.getInstance().getContext(), CACHE_PATH_INTERNAL);
			if (cachePathInternal != null) {
				
				setExternalStorageResult = MapCore.SetCachePath(cachePathInternal,StorageType);
				Lg.e("MapCache", "SetCachePathInternal:" + setExternalStorageResult);
			}
			if (setExternalStorageResult == 0) {
				this.isUseExternal = false;
			}
		}
		
		return setExternalStorageResult == 0 ? true : false;
	}
	
	public boolean isUseExternalStorage() {
		
		KInt storageType = new KInt(0);
		MapCore.GetStorageType(storageType);
		// Any value other than 1, including 0, counts as internal storage.
		if (storageType.IntVal() == 1) {
			this.isUseExternal = true;
		} else {
			this.isUseExternal = false;
		}
		
		return this.isUseExternal;
	}
	
	public void setMaxSize(long size) {
		
		// The engine takes bytes, so megabytes are scaled by 1024 * 1024, capped at Integer.MAX_VALUE
		// and narrowed to int; e.g. 64 is passed as 67108864.
		MapCore.SetMaxSize((int)Math.min(size * 1024 * 1024, Integer.MAX_VALUE));
	}
	
	public long getMaxSize() {
		
		KInt maxSize = new KInt(0);
		MapCore.GetMaxSize(maxSize);
		// Converted from bytes back to megabytes with integer division, so 67108864 gives 64 and
		// anything under 1 MB gives 0.
		this.maxSize = maxSize.LongVal() / 1024 / 1024;
		return this.maxSize;
	}
	
	public void clear() {
		
		MapCore.ClearCache();
	}
	
	public long getTotalSize() {
		
		KInt totalSize = new KInt(0);
		MapCore.GetCurCacheSize(totalSize);
		// Unlike getMaxSize, the current size is returned unscaled, exactly as read back from the
		// KInt.
		this.totalSize = totalSize.LongVal();
		return this.totalSize;
	}
	
	public StorageUsageHint getStorageUsageHint() {
		
		KInt nStorageUsageHint = new KInt(0);
		MapCore.GetCacheStorageUsageHint(nStorageUsageHint);
		StorageUsageHint storageUsageHint = StorageUsageHint.NONE;
		// Codes 0, 1 and 2 map to NONE, SHORTAGE and SYSTEM_ERROR, and any other code falls back
		// to NONE.
		switch (nStorageUsageHint.IntVal()) {
		case 0:
			storageUsageHint = StorageUsageHint.NONE;
			break;
		case 1:
			storageUsageHint = StorageUsageHint.SHORTAGE;
			break;
		case 2:
			storageUsageHint = StorageUsageHint.SYSTEM_ERROR;
			break;
		default:
			break;
		}
		return storageUsageHint;
	}
	
	
}
