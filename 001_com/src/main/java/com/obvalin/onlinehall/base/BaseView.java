/*
 * Contract a screen implements for its presenter: it receives the presenter through setPresenter
 * and exposes an Activity context and its resources.
 */
package com.obvalin.onlinehall.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * 抽象View层的接口，主要用于封装UI的操作,由于设计中要区分Activity和Fragment的类型,
 * 为了简化方便，所以要添加Activity和Fragment的Context.
 */

public interface BaseView<T> {

	void setPresenter(T presenter);

	/**
	 * @return 获取Activity的context.
	 */
	Context getActivityContext();

	/**
	 * 获取资源文件管理器.
	 *
	 * @return {@link Resources}.
	 */
	Resources getResources();
}
