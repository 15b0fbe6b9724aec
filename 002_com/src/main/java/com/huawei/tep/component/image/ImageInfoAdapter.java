/*
 * Gives a do-nothing implementation of IImageInfo: the getters return null or 0 and writeToCache
 * ignores its bitmap. The callback is the only state. It starts as a shared static
 * ImageViewCallBack and can be swapped through setCallBack, so subclasses override only the
 * members they need.
 */
package com.huawei.tep.component.image;

import android.graphics.Bitmap;

/**
 * Adapter of {@link IImageInfo}
 */
class ImageInfoAdapter implements IImageInfo{
	
	/**
	 * One static instance is shared by every adapter that keeps the default callback. The field is
	 * not final, so assigning it changes what adapters created afterwards start with.
	 */
	static ImageViewCallBack DEFAULT_CALLBACK = new ImageViewCallBack();
	
	protected IImageCallBack mCallBack = DEFAULT_CALLBACK;

	public ImageInfoAdapter(){
	}
	/**
	 * @see IImageInfo#getImageID()
	 */
	@Override
	public String getImageID(){
		return null;
	}
	/**
	 * @see IImageInfo#getDefaultResourceID()
	 */
	@Override
	public int getDefaultResourceID(){
		return 0;
	}
	/**
	 * @see IImageInfo#readFromCache()
	 */
	@Override
	public Bitmap readFromCache(){
		return null;
	}
	/**
	 * @see IImageInfo#writeToCache(Bitmap)
	 */
	@Override
	public void writeToCache(Bitmap btp){
	}
	/**
	 * @see IImageInfo#loadBitmap()
	 */
	@Override
	public Bitmap loadBitmap(){
		return null;
	}
	/**
	 * @see IImageInfo#getDecorator()
	 */
	@Override
	public ImageDecorator getDecorator(){
		return null;
	}
	/**
	 * @see IImageInfo#getCallback()
	 */
	@Override
	public IImageCallBack getCallback(){
		return mCallBack;
	}

	public void setCallBack(IImageCallBack cb){
		// There is no null check; after setCallBack(null), getCallback returns null.
		mCallBack = cb;
	}
	
	/**
	 * @see IImageInfo#getFileName()
	 */
	@Override
	public String getFileName(){
		return null;
	}
	/**
	 * @see IImageInfo#getUrl()
	 */
	@Override
	public String getUrl(){
		return null;
	}
	
}
