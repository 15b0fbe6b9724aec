package com.welravio.rcs.util.bitmap;

/**
 * 初始化缓存处理响应监听器
 */
public interface BitmapCacheListener {
	/**
	 * 磁盘缓存初始化完毕的响应方法
	 */
	public void onInitDiskFinished();

	/**
	 * 内存缓存初始化完毕的响应方法
	 */
	public void onInitMemoryCacheFinished();

	/**
	 * 清除内存缓存完毕的响应方法
	 * 
	 * @param key
	 *            内存缓存key
	 */
	public void onClearMemoryCacheFinished(String key);

	/**
	 * 清除磁盘缓存完毕的响应方法
	 * 
	 * @param key
	 *            磁盘缓存key
	 */
	public void onClearDiskCacheFinished(String key);

	/**
	 * 清除内存缓存完毕的响应方法
	 */
	public void onClearMemoryCacheFinished();

	/**
	 * 清除磁盘缓存完毕的响应方法
	 */
	public void onClearDiskCacheFinished();

	/**
	 * 清除所有缓存完毕的响应方法
	 */
	public void onClearCacheFinished();

	/**
	 * 清除所有缓存完毕的响应方法
	 * 
	 * @param key
	 *            缓存key
	 */
	public void onClearCacheFinished(String key);

	/**
	 * 刷新缓存数据到磁盘上的响应方法
	 */
	public void onFlushCacheFinished();

	/**
	 * 关闭打开的流 释放所有内存的响应方法
	 */
	public void onCloseCacheFinished();
}
