/*
 * Holds a process-wide list of DisplayVo entries keyed by getId(), inside a lazily created
 * singleton. The list is a CopyOnWriteArrayList, so each loop walks a snapshot while other threads
 * add or remove. isFull compares the size with MAX_COUNT, but add does not consult it.
 */
package com.chinamobile.precall.utils;

import android.text.TextUtils;

import com.chinamobile.precall.entity.DisplayVo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DisplayVoCache {

	public static final int MAX_COUNT = 5;

	/**
	 * 静态内部类用于初始化
	 */
	private static class DisplayVoCacheHolder {
		/**
		 * The holder class loads on the first getInstance call, so the instance is created lazily,
		 * and JVM class initialisation does this once.
		 */
		private static DisplayVoCache sInstance = new DisplayVoCache();
	}

	/**
	 * 保存前端显示的数据 使用线程安全的容器
	 */
	private List<DisplayVo> mCacheList = new CopyOnWriteArrayList<DisplayVo>();

	private DisplayVoCache() {

	}

	public static DisplayVoCache getInstance() {
		return DisplayVoCacheHolder.sInstance;
	}

	/**
	 * 将传递过来的对象添加到缓存中，已存在相同ID的数据则不添加
	 *
	 * @param displayVo
	 */
	public void add(DisplayVo displayVo) {
		// An object whose id equals a stored entry's id is dropped, so the first one added with a
		// given id stays. The argument and the stored ids must be non-null, since getId().equals
		// is called on them.
		List<DisplayVo> copyList = mCacheList;
		for (DisplayVo vo : copyList) {
			if (vo.getId().equals(displayVo.getId())) {
				return;
			}
		}
		mCacheList.add(displayVo);
	}

	/**
	 * 移除本地的数据
	 *
	 * @param displayVo
	 */
	public void remove(DisplayVo displayVo) {
		List<DisplayVo> copyList = mCacheList;
		for (DisplayVo vo : copyList) {
			if (vo.getId().equals(displayVo.getId())) {
				// Removes the stored entry with the matching id, which may be a different instance
				// from the argument; break stops after the first match.
				mCacheList.remove(vo);
				break;
			}
		}
	}

	/**
	 * 清空缓存
	 */
	public void clear() {
		this.mCacheList.clear();
	}

	/**
	 * 缓存数据是否已经满了
	 *
	 * @return 是否已满
	 */
	public boolean isFull() {
		return getCount() >= MAX_COUNT;
	}

	/**
	 * 获取缓存的数据个数
	 *
	 * @return 获取的数据个数
	 */
	public int getCount() {
		return this.mCacheList.size();
	}

	/**
	 * 获取缓存的数据
	 *
	 * @return
	 */
	public List<DisplayVo> getDataList() {
		// Returns the cache's own list, so changes the caller makes affect the cache directly.
		return this.mCacheList;
	}

	/**
	 * 根据ID判断数据是否已经存在
	 *
	 * @param id
	 * @return
	 */
	public boolean hasData(String id) {
		boolean ret = false;
		// A null or empty id returns false without scanning.
		if (!TextUtils.isEmpty(id)) {
			List<DisplayVo> copyList = this.mCacheList;
			for (DisplayVo displayVo : copyList) {
				if (id.equals(displayVo.getId())) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 判断缓存数据是否为空
	 *
	 * @return 是否为空
	 */
	public boolean isEmpty() {
		return this.mCacheList.isEmpty();
	}

	/**
	 * 判断缓存是否已经存在
	 *
	 * @param displayVo
	 *            数据
	 * @return 是否存在
	 */
	public boolean hasData(DisplayVo displayVo) {
		return displayVo != null ? this.hasData(displayVo.getId()) : false;
	}

	/**
	 * 根据ID获取对应的数据
	 *
	 * @param id
	 *            数据标识
	 * @return 可能为空
	 */
	public DisplayVo getData(String id) {
		DisplayVo data = null;
		// A null or empty id returns null without scanning; otherwise the first entry with an
		// equal id is returned.
		if (!TextUtils.isEmpty(id)) {
			for (DisplayVo displayVo : this.mCacheList) {
				if (id.equals(displayVo.getId())) {
					data = displayVo;
					break;
				}
			}
		}
		return data;
	}
}
