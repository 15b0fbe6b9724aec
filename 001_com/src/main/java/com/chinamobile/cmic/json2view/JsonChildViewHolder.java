/*
 * Plain holder with public mutable collections and an int, the collections initialized empty; it
 * has no logic, so callers fill and read it directly.
 */
package com.chinamobile.cmic.json2view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 子view缓存类,用于视图复用
 * 将加载的广告存储
 * */
public class JsonChildViewHolder {
	public HashMap<String, Integer> ids = new HashMap<>();
	public int jsonViewId;
	public List<View> adViews = new ArrayList<>();
	public Map<Long,Boolean> expandMsgIds = new HashMap<>();
}
