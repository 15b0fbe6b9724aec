package com.brinofen.ipos2.util;

import android.content.Context;

/**
 * 事件统计工具类（空实现）
 */
public class UEProbAgentUtil {

	/**
	 * 统计点击行为各属性被触发的次数
	 * 
	 * @param context
	 *            跟踪事件上下文对象
	 * @param eventId
	 *            事件编号
	 */
	public static void onEvent(Context context, String eventId) {
	}

}
