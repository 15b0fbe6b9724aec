/*
 * Records analytics events through Umeng's MobclickAgent.onEvent, each call building a string map
 * of attributes for one event id. The two message events share the id Message_mode and differ by
 * their fixed click_name label. The group pin board events turn the numeric conversation type and
 * owner flag into fixed labels before sending.
 */
package com.ixvono.business.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BuryingPointUtils {

    // 消息入口
    public static void messageEntrybPuryingPoint(Context mContext,String ref){
        HashMap<String, String> map = new HashMap<String, String>();
        // The caller's ref tells entry points apart within the shared Message_mode event.
        map.put("ref", ref);
        map.put("click_name", "消息入口");
        MobclickAgent.onEvent(mContext, "Message_mode", map);
    }
    // 消息操作
    public static void messageManipulationPuryingPoint(Context mContext,String actionName){
        HashMap<String, String> map = new HashMap<String, String>();
        // The action name tells operations apart, under the same event id as the entry event.
        map.put("action_name", actionName);
        map.put("click_name", "消息操作");
        MobclickAgent.onEvent(mContext, "Message_mode", map);
    }

    /**
     * 群公告
     * @param conversation_type 会话类型 3 党群 2 企业群 其他 普通群
     * @param isOwner 是否是群主
     * @param button_click 按钮点击事件
     * @param  pinboard_number  公告数量
     */
    public static void groupPinBoardPuryingPoint(Context mContext,int conversation_type,boolean isOwner,
                                                 String button_click,String pinboard_number){
        HashMap<String, String> map = new HashMap<String, String>();
        // Types other than 2 and 3, e.g. 0 or 1, all report the general group label.
        if(conversation_type ==2 ){
            map.put("conversation_type", "企业群");
        }else if(conversation_type ==3 ){
            map.put("conversation_type", "党群");
        }else {
            map.put("conversation_type", "普通群");
        }
        map.put("button_click", button_click);
        if(isOwner){
            map.put("user_roles", "群主");
        }else {
            map.put("user_roles", "非群主");
        }
        // The count goes out as the caller's string, unformatted.
        map.put("pinboard_number", pinboard_number);
        MobclickAgent.onEvent(mContext, "grouppinboard_new", map);
    }
    /**
     * @param button_click 按钮点击事件
     */
    public static void editGrouppinboardNewPuryingPoint(Context mContext,String button_click){
        HashMap<String, String> map = new HashMap<String, String>();
        // Only the button label is recorded, with no group type or role.
        map.put("button_click", button_click);
        MobclickAgent.onEvent(mContext, "edit_grouppinboard_new", map);
    }
    /**
     * @param conversation_type 会话类型 3 党群 2 企业群 其他 普通群
     * @param isOwner 是否是群主
     * @param button_click 按钮点击事件
     */
    public static void creatGrouppinboardNewPuryingPoint(Context mContext,int conversation_type,boolean isOwner,
                                                         String button_click){
        // Same type and role mapping as groupPinBoardPuryingPoint, without a pin board count and
        // under its own event id.
        HashMap<String, String> map = new HashMap<String, String>();
        if(conversation_type ==2 ){
            map.put("conversation_type", "企业群");
        }else if(conversation_type ==3 ){
            map.put("conversation_type", "党群");
        }else {
            map.put("conversation_type", "普通群");
        }
        map.put("button_click", button_click);
        if(isOwner){
            map.put("user_roles", "群主");
        }else {
            map.put("user_roles", "非群主");
        }
        MobclickAgent.onEvent(mContext, "creat_grouppinboard_new", map);
    }
}
