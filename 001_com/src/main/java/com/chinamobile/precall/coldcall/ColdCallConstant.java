/*
 * Shared keys for the local broadcast and the intent extras that carry the phone number, page
 * title and blacklist choice between the marking pages and their caller.
 */
package com.chinamobile.precall.coldcall;

public class ColdCallConstant {
    // 黑名单选中状态的广播Action
    public static final String FILTER_BLACK_LIST = "precall_cold_call_black_list";
    // 黑名单选项的选中状态
    public static final String ITEM_BLACK_LIST = "ITEM_BLACK_LIST";
    // 要标记的电话号码
    public static final String ITEM_PHONE_NUM = "ITEM_PHONE_NUM";
    // 标记页面的标题
    public static final String ITEM_MARK_TITLE = "ITEM_MARK_TITLE";
}
