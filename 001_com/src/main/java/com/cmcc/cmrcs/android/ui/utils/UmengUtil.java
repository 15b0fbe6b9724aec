/*
 * Builds Umeng analytics events for calls, messaging, login, group passwords, pinboards and the
 * group assistant. Most bury methods fill a HashMap of string attributes and pass it, with a fixed
 * event id, to onEvent. Both onEvent overloads read the has_read_service_agreement flag from the
 * login_info preferences and call MobclickAgent.onEvent only when it is true, so nothing is
 * reported until that flag is set. Methods without a Context parameter use the application context
 * from MyApplication. The only shared state is a static flag that lets the cached-login event go
 * out once per process.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {

    public static final String TAG = "UmengUtil";
    /**
     * Once-only guard for buryPointLoginNewCache, shared by the whole process; it stays false
     * until the first call.
     */
    private static boolean sHasBuryLoginNewCache = false;

    /**
     * 陌生电话接来电弹窗和系统通话界面显示陌生号码的埋点
     *
     * @param ctx
     * @param isBackData   是否返回了数据
     * @param type         弹窗表现形式
     * @param isReceicCall 通话类型
     */
    public static void buryStrangeCall(Context ctx, boolean isBackData, String type, String isReceicCall) {
        // Every attribute value is a String, and the map is passed on as built. Keys whose value
        // is null are included.
        HashMap<String, String> map = new HashMap<>();
        // The boolean is reported as the label 是 or 否 rather than as true or false.
        map.put("is_data_back", isBackData == true ? "是" : "否");
        // popup_type is left out entirely when type is null or empty, so the event then carries
        // only is_data_back and call_type.
        if (!TextUtils.isEmpty(type)) {
            map.put("popup_type", type);
        }
        map.put("call_type", isReceicCall);
        UmengUtil.onEvent(ctx, "Strange_call_new", map);
    }

    /**
     * @param ctx
     * @param isAutoHangUp 自动 手动
     */
    public static void buryStrangeCallHangUpCard(Context ctx, String isAutoHangUp) {
        HashMap<String, String> map = new HashMap<>();
        map.put("hung_up_card", isAutoHangUp);
        // Uses the same Strange_call_new event id as buryStrangeCall; the two reports differ only
        // in which attribute keys are present.
        UmengUtil.onEvent(ctx, "Strange_call_new", map);
    }

    /**
     *   发起IP电话呼叫
     * @param ctx
     * @param conversationType 会话类型  单聊 群聊
     * @param startModular  模块 通话页 会话窗口
     * @param startEntry    音视频
     * @param callNumber    1 2 3 4 6
     */
    public static void buryStartIPCall(Context ctx, String conversationType, String startModular, String startEntry, int callNumber){
        HashMap<String, String> map = new HashMap<>();
        map.put("call_Conversation_type", conversationType);
        map.put("call_start_Modular", startModular);
        map.put("call_start_entry", startEntry);
        map.put("call_number", String.valueOf(callNumber));
        // callNumber is an int here and is converted with String.valueOf, so 4 is reported as "4".
        UmengUtil.onEvent(ctx, "startcall_IP_new", map);
    }

    /**
     * 发起呼叫 -电话管理界面
     */
    public static void buryIPCallManage(Context ctx, String conversationType,
                                        int callNumber, String callManageType,
                                        String cmCallResult){
        HashMap<String, String> map = new HashMap<>();
        map.put("call_Conversation_type", conversationType);
        map.put("call_number", String.valueOf(callNumber));
        map.put("call_manage_type", callManageType);
        map.put("cm_call_result", cmCallResult);
        UmengUtil.onEvent(ctx, "callmanage_IP_new", map);
    }

    /**
     * 发起电话或电话呼叫管理节点
     */
    public static void buryIPCallResult(Context ctx,
                                        String conversationType,
                                        int callDuration,
                                        String callResult,//接通成功，无适配设备，接通失败
                                        String callObjectType) {//运营商 金山
        HashMap<String, String> map = new HashMap<>();
        map.put("call_Conversation_type", conversationType);
        // callDuration is reported as its decimal string; no unit conversion is done here.
        map.put("call_duration", String.valueOf(callDuration));
        map.put("call_result", callResult);
        map.put("call_object_type", callObjectType);
        // Reports under the same callmanage_IP_new id as buryIPCallManage and is told apart by the
        // call_duration, call_result and call_object_type keys.
        UmengUtil.onEvent(ctx, "callmanage_IP_new", map);
    }

    /**
     * 友盟统计的统一入口，value 为 0 时才上报
     * @param context
     */
    public static void buryPoint(Context context,String eventID, String key, int value) {

        // Only value 0 is reported; any other value makes the call a no-op. The key goes through
        // the String overload of onEvent, so buryPoint(ctx, id, k, 0) sends k as the value, while
        // value 1 sends nothing.
        if (value == 0) {
            onEvent(context,eventID,key);
        }

    }
    public static void buryPoint(Context context,String eventID,Map<String,String> value) {
            // Passes the map through unchanged; the agreement check happens inside onEvent.
            onEvent(context,eventID,value);
    }
    /**
     * 群口令设置口令界面，制作口令
     *
     * @param ctx       Ctx
     * @param channel   1 输入口令   2 ocr 3 剪切板
     * @param errorCode 口令错误类型 1 本地文字违规 2 内容能力知的违规 3 口令为空 4 口令重复
     */
    public static void buryPointGroupPassWordCaret(Context ctx, String channel, String errorCode) {

        HashMap<String, String> map = new HashMap<>();
        // channel and errorCode are put as given, so the codes listed above reach the report
        // unchanged.
        map.put("build_mode", channel);
        map.put("error_type", errorCode);
        UmengUtil.onEvent(ctx, "Create_words_new", map);
    }


    /**
     * 群口令设置成功后，分享事件
     *
     * @param ctx       Ctx
     * @param source 不同群分享进来 来源不同
     * @param shareMode 分享方式  1分享给群内成员	2分享给多个联系人	3创建临训群
     */
    public static void buryPointGroupPassWordShare(Context ctx, String source,String shareMode) {
        HashMap<String, String> map = new HashMap<>();
        // source is reported under the ref key, which the login events also use.
        map.put("ref", source);
        map.put("share_mode", shareMode);
        UmengUtil.onEvent(ctx, "Create_words_share_new", map);
    }

    /**
     * 群口令识别与解析界面
     *
     * @param ctx       Ctx
     * @param channel   1 输入口令   2 ocr 3 剪切板
     * @param errorCode 口令错误类型 1本地校验口令格式不对 2系统上报service，但是解析失败 3 上传返回失败 4 上传返回未知
     */
    public static void buryPointGroupPassWordAnalysis(Context ctx, String channel, String errorCode) {
        HashMap<String, String> map = new HashMap<>();
        // Uses the recognize_mode and recognize_error keys rather than the build_mode and
        // error_type pair of the create event, so the two flows report separate attributes.
        map.put("recognize_mode", channel);
        map.put("recognize_error", errorCode);
        UmengUtil.onEvent(ctx, "Use_words_new", map);
    }

    /**
     * 群口令进群
     *
     * @param ctx       Ctx
     * @param channel   进群方式
     * @param errorCode 进群错误类型
     */
    public static void buryPointGroupPassWordJion(Context ctx, String channel, String errorCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("enter_mode", channel);
        map.put("enter_error", errorCode);
        UmengUtil.onEvent(ctx, "Use_words_enter_new", map);
    }

    /**
     * 党群转发联系人选择器-转发至会议纪要
     * @param ctx
     */
    public static void buryPointGroupMeetingapplication(Context ctx) {
        HashMap<String, String> map = new HashMap<>();
        // The button_click value is a fixed label, so every call reports the same attribute.
        map.put("button_click", "党群转发联系人选择器-转发至会议纪要应用");
        UmengUtil.onEvent(ctx, "transmit_meetingapplication_new", map);
    }

    /**
     * 拨号盘界面点击事件
     *
     * @param buttonClick 按钮描述
     * @param dialCount   拨号盘使用次数
     */
    public static void buryPointKeypadclick(String buttonClick, String dialCount, String contactType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("button_click", buttonClick);
        map.put("dial_count", dialCount);
        map.put("call_type", contactType);
        // Takes no Context. The MyApplication app context serves both the preference check and the
        // report.
        UmengUtil.onEvent(MyApplication.getAppContext(), "keypadclick_new", map);
    }

    /**
     * 发起电话-飞信电话
     *
     * @param modular      点击电话模块： 通话页 会话窗口
     * @param entry        点击电话入口  音频 视频/卡片入口
     * @param numberButton 1 2 3 4 6
     */
    public static void buryPointStartPrinofenCall(String modular, String entry, String numberButton) {
        HashMap<String, String> map = new HashMap<>();
        // The conversation type is fixed to the 飞信电话 label. numberButton arrives already as a
        // string, unlike the int in buryStartIPCall.
        map.put("call_Conversation_type", "飞信电话");
        map.put("call_start_Modular", modular);
        map.put("call_start_entry", entry);
        map.put("call_number", numberButton);
        UmengUtil.onEvent(MyApplication.getAppContext(), "startcall_Prinofen_new", map);
    }

    /**
     * 埋点:收拨盘点击
     *
     * @param pageName 页面
     * @param buttonID 按钮
     * @param type     通话集合 语音/视频 通信录 视频会议入口
     */
    public static void buryPointCallAppClick(String pageName, String buttonID, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_type", pageName);
        // The attribute key is the caller's buttonID rather than a fixed name, so the event's key
        // set depends on the button. A null buttonID becomes a null key, which HashMap accepts.
        map.put(buttonID, type);
        UmengUtil.onEvent(MyApplication.getAppContext(), "call_appclick_new", map);
    }

    /**
     * 埋点: 发起飞信电话后-电话管理
     */
    public static void buryPointPrinofenManager(String callNumber, String callMangetType, String managerResult) {
        HashMap<String, String> map = new HashMap<>();
        map.put("call_number", callNumber);
        map.put("call_manage_type", callMangetType);
        map.put("cm_call_result", managerResult);
        // Unlike buryIPCallManage, no conversation type is sent; the event id alone marks the 飞信电话
        // flow.
        UmengUtil.onEvent(MyApplication.getAppContext(), "callmanage_Prinofen_new", map);
    }

    /**
     * 埋点: 发起飞信电话后-电话结果
     */
    public static void buryPointPrinofenCallResult(String callDuration, String callType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("call_duration", callDuration);
        map.put("call_object_type", callType);
        UmengUtil.onEvent(MyApplication.getAppContext(), "callresult_Prinofen_new", map);
    }

    /**
     * 埋点:通话质量
     *
     * @param callResult
     * @param callResultApplication
     * @param callResultbackEnd
     */
    public static void buryPointPrinofenCallQuality(String callResult, String callResultApplication, String callResultbackEnd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("call_result", callResult);
        map.put("call_result_app", callResultApplication);
        map.put("call_result_backend", callResultbackEnd);
        UmengUtil.onEvent(MyApplication.getAppContext(), "quality_Fection_new", map);
    }

    /**
     * 电讯统计埋点
     * <p>
     * 通话集合
     * 呼入 呼出 视频会议 未接 语音 视频
     *
     * @param callMode
     * @param person
     * @param callTime
     */
    public static void buryPointCallEvent(String callMode, String person, String callTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("call_type", callMode);
        map.put("person", person);
        map.put("talk_time", callTime);
        UmengUtil.onEvent(MyApplication.getAppContext(), "Call_event_new", map);
    }

    /**
     * 进入消息
     *
     * @param type 会话类型
     * @param rank 起始模块
     * @param wake 唤醒方式
     */
    public static void buryPointIntoMessage(Context context, String type, String rank, String wake, String waysString) {
        HashMap<String, String> map = new HashMap<>();
        map.put("conversation_type", type);
        map.put("start_modular", rank);
        // waysString becomes the attribute key and wake its value, so the caller chooses which
        // wake-up key is reported.
        map.put(waysString, wake);
        onEvent(context, "EnterMessage_new", map);
    }

    /**
     * 会话界面点击按钮统计埋点
     * 各按钮名称 具体见埋点文档
     *
     * @param pageType
     * @param value
     */
    public static void buryPointMessageClick(Context context, int type,
                                             boolean isEpGroupChat,
                                             boolean isGroupSMSList,
                                             String pageType,
                                             String value) {
        // A null context returns before anything is built, because onEvent needs the context to
        // read preferences.
        if (context == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String sType = "";
        // Maps the numeric conversation type to a label. For type 1, isGroupSMSList wins over
        // isEpGroupChat: (1, true, true) yields 党群聊 and (1, true, false) yields 企业群聊. Type 0 and
        // any type outside 0–6 both yield 单聊.
        switch (type) {
            case 0:
                sType = "单聊";
                break;
            case 1:
                if (isGroupSMSList) {
                    sType = "党群聊";
                } else if (isEpGroupChat) {
                    sType = "企业群聊";
                } else {
                    sType = "普通群聊";
                }
                break;
            case 2:
                sType = "短信";
                break;
            case 3:
                sType = "公众号";
                break;
            case 4:
                sType = "我的电脑";
                break;
            case 5:
                sType = "分组群发";
                break;
            case 6:
                sType = "通知类短信";
                break;
            default:
                sType = "单聊";
                break;
        }
        map.put("conversation_type", sType);
        map.put("page_type", pageType);
        map.put("button_click", value);
        onEvent(context, "conversation_appclick_new", map);
    }

    public static void buryPointMessageListClick(Context context, String pageType, String value) {
        HashMap<String, String> map = new HashMap<>();
        // page_type is omitted when pageType is null or empty. button_click is always put, even if
        // value is null.
        if (!TextUtils.isEmpty(pageType)) {
            map.put("page_type", pageType);
        }
        map.put("button_click", value);
        onEvent(context, "msglist_appclick_new", map);
    }

    /**
     * 系统消息通知栏点击 或是 右侧信息点击
     *
     * @param from 0-通知栏 1-右侧消息
     */
    public static void buryPointMessageSystemClick(Context context, String from, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("entrance", from);
        map.put("button_click", value);
        onEvent(context, "message_system_new", map);
    }

    /**
     * 登陆时点击按钮
     */
    public static void buryPointLoginAppClick(String pageType, String buttonClick) {
        HashMap<String, String> map = new HashMap<>();
        // pageType is used as the attribute key, with buttonClick as its value, so each page
        // reports under its own key.
        map.put(pageType, buttonClick);
        UmengUtil.onEvent(MyApplication.getAppContext(), "login_appclick_new", map);
    }

    /**
     * 登陆页面曝光
     *
     * @param pageType
     */
    public static void buryPointLoginExhibition(String pageType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_type", pageType);
        UmengUtil.onEvent(MyApplication.getAppContext(), "login_Exhibition_new", map);
    }

    /**
     * 登陆埋点:
     *
     * @param mode        登陆方式
     * @param type        登陆失败层
     * @param code        登陆错误码
     * @param multiCard   多卡环境 0-否 1-是
     * @param boxOperator 运营商
     */
    public static void buryPointLoginNew(String tag, String mode, String type, String code, String multiCard, String boxOperator) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ref", tag);
        map.put("login_mode", mode);
        map.put("login_failed_layer", type);
        map.put("error_code", code);
        map.put("multi_card", multiCard);
        map.put("operator_name", boxOperator);

        // All six attributes are put even when their values are null.
        onEvent(MyApplication.getApplication(), "login_new", map);
    }

    /**
     * 缓存登陆埋点，只上报一次:
     *
     * @param mode        登陆方式
     * @param type        登陆失败层
     * @param code        登陆错误码
     */
    public static void buryPointLoginNewCache(String mode, String type, String code) {
        // Only the first call in the process reports; later calls with a different mode, type or
        // code are dropped. The ref attribute is fixed to the 缓存登录 label.
        if (!sHasBuryLoginNewCache) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ref", "缓存登录");
            map.put("login_mode", mode);
            map.put("login_failed_layer", type);
            map.put("error_code", code);

            onEvent(MyApplication.getApplication(), "login_new_cache", map);
            // The flag is set after onEvent returns, so a call that onEvent drops because the
            // agreement flag is false still uses up the single report.
            sHasBuryLoginNewCache = true;
        }
    }

    /**
     * 资料页通话入口埋点:
     */
    public static void buryPointCallProfileEntry(String call) {
        HashMap<String, String> map = new HashMap<>();
        map.put("call", call);

        onEvent(MyApplication.getAppContext(), "profile_entry_new", map);
    }

    /**
     * 通话详情-系统通话
     */
    public static void buryPointStartCallSystem(String modular, String type, String targetPhoneType) {
        HashMap<String, String> map = new HashMap<>();
        String reportID = "";
        // Chooses which attribute key carries type: 消息页 maps to call_msg, while 通话页 and any other
        // modular map to call_call. A null modular throws NullPointerException, because a switch
        // on a String calls hashCode.
        switch (modular) {
            case "通话页":
                reportID = "call_call";
                break;
            case "消息页":
                reportID = "call_msg";
                break;
            default:
                reportID = "call_call";
                break;
        }
        map.put("call_Conversation_type", "普通电话");
        map.put("call_start_Modular", modular);
        map.put(reportID, type);
        map.put("call_object_type", targetPhoneType);
        onEvent(MyApplication.getAppContext(), "startcall_system_new", map);
    }

    public static void buryWorkBenchClick(String id, HashMap<String, String> map) {
        // The caller supplies both the event id and the full attribute map; nothing is added here.
        UmengUtil.onEvent(MyApplication.getApplication(), id, map);
    }

    /**
     * 群聊利用url分享钉板
     * @param button_click 按钮名称  取值：新建钉板/钉板/加入群/退出群
     * @param user_roles 用户身份 群主/管理员/普通成员/非群用户
     * @param pinBoardNumber 钉板数量
     */
    public static void buryPointPinBorad(Context context, String button_click, String user_roles,
                                         String pinBoardNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("button_click", button_click);
        map.put("user_roles", user_roles);
        map.put("pinboard_number", pinBoardNumber);
        onEvent(context, "grouppinboard_new", map);
    }

    /**
     * 群聊利用url分享钉板（编辑钉板号下的按钮事件统计）
     * @param button_click 按钮名称  取值：编辑/分享/删除
     */
    public static void buryPointPinBoradEdit(Context context, String button_click) {
        HashMap<String, String> map = new HashMap<>();
        map.put("button_click", button_click);

        onEvent(context, "edit_grouppinboard_new", map);
    }

    /**
     * 群聊利用url分享钉板（创建钉板号按钮事件）
     * @param conversation_type 会话类型  取值：1对1/1对多/多多
     * @param button_click 按钮事件  取值：成功/失败
     */
    public static void buryPointPinBoradCreat(Context context, String conversation_type, String button_click,
                                              String user_roles) {
        HashMap<String, String> map = new HashMap<>();
        map.put("conversation_type", conversation_type);
        map.put("button_click", button_click);
        map.put("user_roles", user_roles);

        onEvent(context, "creat_grouppinboard_new", map);
    }

    /**
     * 群发助手消息发送按钮
     * @param button_click
     * @param send_number
     */
    public static void buryPointGroupAssistantSend(Context context, String button_click, int send_number, int source) {
        HashMap<String, String> map = new HashMap<>();

        // start_entry is set only for source 0–3; any other source leaves the key out.
        switch (source){
            case 0:
                map.put("start_entry", "消息首页右上角+号群发助手");
                break;

            case 1:
                map.put("start_entry", "消息首页群发助手消息盒子");
                break;

            case 2:
                map.put("start_entry", "群内输入框群发助手");
                break;

            case 3:
                map.put("start_entry", "群内长按消息新建群发");
                break;

            default:
                break;
        }
        // user_roles is always present, chosen by PhoneUtils.localNumIsCMCC().
        if(PhoneUtils.localNumIsCMCC()){
            map.put("user_roles", "本网用户");
        }else{
            map.put("user_roles", "非本网用户");
        }
        map.put("button_click", button_click);
        // send_number is reported only when it is positive: 5 gives "5", while 0 or a negative
        // count omits the key.
        if(send_number>0){
            map.put("send_number", String.valueOf(send_number));
        }
        onEvent(context, "groupassistant_new", map);
    }

    /**
     * 只有在读过协议后才会做此埋点操作
     * @param context
     * @param event
     * @param value
     */
    public static void onEvent(Context context, String event, Map<String,String> value){
        // Reads has_read_service_agreement from the login_info store with false as the default, so
        // a missing entry counts as not read and the event is dropped silently. The flag is read
        // again on every call.
        boolean isRead = (boolean) SharePreferenceUtils.getDBParam("login_info",context,"has_read_service_agreement",false);
        if(isRead){
            // The log records only the event id, not the attributes.
            LogF.i(TAG, "onEvent: "+event);
            MobclickAgent.onEvent(context, event, value);
        }
    }

    /**
     * 只有在读过协议后才会做此埋点操作
     * @param context
     * @param event
     * @param value
     */
    public static void onEvent(Context context, String event, String value){
        // Applies the same gate as the map overload, but passes the single String to MobclickAgent
        // as the event's value.
        boolean isRead = (boolean) SharePreferenceUtils.getDBParam("login_info",context,"has_read_service_agreement",false);
        if(isRead){
            LogF.i(TAG, "onEvent: "+event);
            MobclickAgent.onEvent(context, event, value);
        }
    }

}
