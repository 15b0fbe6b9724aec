// Stand-in for the obnofen map SDK's KTileOverlayOptions (not in the source): where a tile overlay's tiles come
// from and how they are cached.
package com.obnofen.internal.maps.model;

import com.obnofen.api.maps.model.TileProvider;

public class KTileOverlayOptions {
	private TileProvider tileProvider;
	private String diskCacheDir;
	private boolean diskCacheEnabled;
	private int diskCacheSize;
	private int memCacheSize;
	private boolean memoryCacheEnabled;

	public KTileOverlayOptions(KTileOverlayOptions other) {
		tileProvider = other.tileProvider;
		diskCacheDir = other.diskCacheDir;
		diskCacheEnabled = other.diskCacheEnabled;
		diskCacheSize = other.diskCacheSize;
		memCacheSize = other.memCacheSize;
		memoryCacheEnabled = other.memoryCacheEnabled;
	}

	public TileProvider getTileProvider() {
		return tileProvider;
	}

	public String getDiskCacheDir() {
		return diskCacheDir;
	}

	public boolean getDiskCacheEnabled() {
		return diskCacheEnabled;
	}

	public int getDiskCacheSize() {
		return diskCacheSize;
	}

	public int getMemCacheSize() {
		return memCacheSize;
	}

	public boolean getMemoryCacheEnabled() {
		return memoryCacheEnabled;
	}
}
