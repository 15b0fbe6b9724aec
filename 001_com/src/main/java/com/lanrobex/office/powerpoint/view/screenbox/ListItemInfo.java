package com.lanrobex.office.powerpoint.view.screenbox;

/**
 * 用于记录列表编号一行(line)中reset 与 leveStart：
 * 
 * 用列表类型int[]来等级数 与 等级值
 * 
 * 0: 等级1 值
 * 
 * 1: 等级2 值
 * 
 * 2: 等级3 值
 * 
 * ...
 */
public final class ListItemInfo {
	
	/**
	 * Indexed by list level: indexs[0] holds the level 1 value, indexs[1] level 2, and so on.
	 */
	public int[] indexs;// indexs[listLevel] = currIndex；

	/**
	 * toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// A null array prints as an empty string rather than failing.
		if (indexs == null) {
			return builder.toString();
		}

		int levels = indexs.length;
		for (int i = 0; i < levels; i++) {
			builder.append("listLevel");
			builder.append(i);
			builder.append(":");
			builder.append(indexs[i]);
			builder.append("\n");
		}

		return builder.toString();
	}
}
