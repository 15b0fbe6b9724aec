package com.chinamobile.rcs.contacts.model;

import java.util.List;

/**
 * Enterprise contact with a V-number, department path names and display flags.
 */
public class EnterpriseContact extends SimpleContact {
	/**
	 * vnumber
	 */
	public String vNumber = "";

	/**
	 * 组
	 */
	public List<List<String>> departmentRenderNames;

	/**
	 * 是否同组 1:同组 0：不同组 ||可以在收藏列表中 寻找到相同号码,该contact也被收藏出现 2:有通讯录中，
	 * 3:由于没有通讯录，所以从收藏移动过来.
	 * 
	 */
	public String sameGroup = "";

	/**
	 * 在收藏列表中，0指不展开，1指展开
	 */
	public int showDepartPosition = 0;

}
