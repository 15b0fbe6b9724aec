package com.galratec.module_enterprise.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SmsRightsUtils;
import com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall.AutoAcceptUtils;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.bean.JsCallbackItem;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.web.JsInvoker;
import com.galratec.module_enterprise.web.RcsWebView;
import com.galratec.module_enterprise.web.Utils;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.EnterpriseDbUtils;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer {
    private final IJsBrideFunction mIJsBrideFunction;

    private final JsInvoker mJsInvoker;
    private final Context mContext;
    private final WebConfig mConfig;
    private final String mEnterId;

    /*  获取tasks版本 */
    @JavascriptInterface
    public void getTasksVersion(String jsonObj){
        String backFunc = GsonUtil.getInstance().getValue(jsonObj, "backid");
        String version = ApplicationUtils.getVersionName(mContext);
        try{
            int index = version.lastIndexOf(".");
            String newVersion = version.substring(0, index); //去掉最后一段
            mJsInvoker.invokeJs(backFunc,newVersion);
        }catch (Exception e){
            LogF.e("WebContainer", "getShortAppVersion FAIL,version is:"+version);
            mJsInvoker.invokeJs(backFunc,version); //直接返回原来的版本
        }
    }

    /*  获取本地的值 */
    @JavascriptInterface
    public void getStatusFromApp(String jsonObj){
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backFunc = gsonUtil.getValue(jsonObj, "backid");
        String key = gsonUtil.getValue(jsonObj, "key");
        boolean isOpen = false;
        if (!TextUtils.isEmpty(key)){
            isOpen = (boolean)SharePreferenceUtils.getParam(mContext, key,true);
        }
        String strIsOpen = String.valueOf(isOpen);
        mJsInvoker.invokeJs(backFunc,strIsOpen);

    }
    /*  设置本地的值 */
    @JavascriptInterface
    public void setStatusInApp(String jsonObj){
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String key = gsonUtil.getValue(jsonObj, "key");
        String status = gsonUtil.getValue(jsonObj, "status");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(status)){
            return;
        }else {
            try{
                boolean s = Boolean.valueOf(status);
                SharePreferenceUtils.setParam(mContext,key,s);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /*  触发相关的功能 */
    @JavascriptInterface
    public void triggerH5Task(String rawTaskId){
        if (!TextUtils.isEmpty(rawTaskId)){
            BonusPointsProxy.g.getServiceInterface().triggerH5Task(rawTaskId);
        }

    }



    /**
     * 安全中心 获取设备型号和唯一码
     */
    @JavascriptInterface
    public void rcsGetDeviceTypeAndUniqueCode(String jsonObj){
        LogF.i("WebContainer","rcsGetDeviceTypeAndUniqueCode: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj,"backId");
        String backFunc = gsonUtil.getValue(jsonObj,"backFunc");
        Map<String,String> map = new HashMap<>();
        map.put("backId",backId);
        map.put("deviceType",Build.MODEL);
        map.put("uniqueCode",SystemUtil.getUUID());
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc,json);
    }


    @NonNull
    private JSONArray getEmployeeByPhoneFromDb(String cmccPhone) {
        Employee employee = EnterpriseDbUtils.queryEmployeePhone(mIJsBrideFunction.getContext(), cmccPhone, "");
        JSONObject contactInfo = Utils.toJson(employee);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(contactInfo);
        return jsonArray;
    }

    @NonNull
    private JSONArray getEmployeeByEUserIdFromDb(String euserId) {
        Employee employee = EnterpriseDbUtils.queryEmployeeByEUserId(mIJsBrideFunction.getContext(), euserId);
        JSONObject contactInfo = Utils.toJson(employee);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(contactInfo);
        return jsonArray;
    }

    private String compatEnterpriseId(String imEnterpriseId) {
        String enterpriseId;
        if (!TextUtils.isEmpty(imEnterpriseId) && !TextUtils.isEmpty(mEnterId) && mEnterId.startsWith(imEnterpriseId)) {
            enterpriseId = mEnterId;
        } else {
            enterpriseId = imEnterpriseId;
        }


        return enterpriseId;
    }


    /**
     * 注册自动接听
     */
    @JavascriptInterface
    public void registerCallAccept(){
        LogF.i("WebContainer","registerCallAccept");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                boolean hasAnswerCallPermission = PermissionUtil.with((Activity) mContext).has (Manifest.permission
                        .ANSWER_PHONE_CALLS);
                //没有接听权限时申请
                if (!hasAnswerCallPermission) {
                    mIJsBrideFunction.requestPermissions(new BaseActivity.OnPermissionResultListener() {
                        @Override
                        public void onAllGranted() {
                            super.onAllGranted();
                        }

                        @Override
                        public void onAnyDenied(String[] permissions) {
                            super.onAnyDenied(permissions);
                        }
                    }, Manifest.permission.ANSWER_PHONE_CALLS, R.array.call_3);
                }
            }
            AutoAcceptUtils.getInstance().autoAcceptCall(mContext);

        }else{
            AutoAcceptUtils.getInstance().autoAcceptCall(mContext);

        }
    }




    @JavascriptInterface
     public void rcsOpenNewWebPage(String json){
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json,"backId");
        String backFunc = gsonUtil.getValue(json,"backFunc");
        //打开新的网页
        String url = gsonUtil.getValue(json,"url");
        try{
            WebConfig webConfig = new WebConfig.Builder(
            )               .enableRequestToken(true)
                    .build(url);


            EnterPriseProxy.g.getUiInterface().jumpToBrowser(mIJsBrideFunction.getActivity(), webConfig);
            Map<String,String> map = new HashMap<>();
            map.put("backId",backId);
            map.put("status","1");
            String json1 = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc,json1);
        }catch (Exception e){
            Map<String,String> map = new HashMap<>();
            map.put("backId",backId);
            map.put("status","0");
            String json1 = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc,json1);
        }
    }

    @JavascriptInterface
    public void sendCardMsgToSession(String json){
        Gson gson = new Gson();
        EnterpriseResponseModel.CardMsgToSession card = null;
        try{
            card = gson.fromJson(json, EnterpriseResponseModel.CardMsgToSession.class);
        }catch (Exception e){

        }
        if (card == null){
            //解析失败,返回错误消息
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String backId = gsonUtil.getValue(json,"backId");
            String backFunc = gsonUtil.getValue(json,"backFunc");
            Map<String,String> map = new HashMap<>();
            map.put("backId",backId);
            map.put("status","0");
            String resultJson = gson.toJson(map);
            mJsInvoker.invokeJs(backFunc,resultJson);
            return;
        }

        String backId = card.backId;
        String backFunc = card.backFunc;
        String url = card.url;
        String imgUrl = card.imgUrl;
        String description = card.description;
        String title = card.title;
        String groupId = card.groupId;
        List<String> phones = card.phone;
        Message msg = new Message();
        //url: 卡片跳转的url
        //img_url: 卡片显示的icon
        //content: 卡片显示的描述性文本
        //title: 卡片中描述性文本
        //groupId: 群组会话id
        //phone: 单聊会话id
        //backFunc: 入参为结果json，字段为： status：1-已发送，0-未发送
        //backId: 回传给上层js
        String xmlContent = EnterpriseShareUtil.createEnterpriseShareXML(mContext, title, description, url, imgUrl);
        msg.setXml_content(xmlContent);
        msg.setType(178);
        boolean hasSendToSession = false;
        if (!TextUtils.isEmpty(groupId)){
            msg.setAddress(groupId);
            GroupChatControl.rcsImSessMsgSendD(msg.getAddress(), xmlContent);
            hasSendToSession = true;
        }
        if (phones != null && phones.size()>0){
            for (String s : phones) {
                msg.setAddress(s);
                ComposeMessageActivityControl.rcsImMsgSendCard(msg.getAddress(), xmlContent);
                hasSendToSession = true;
            }
        }

        Map<String,String> map = new HashMap<>();
        map.put("backId",backId);
        map.put("status",hasSendToSession?"1":"0");
        String resultJson = gson.toJson(map);
        mJsInvoker.invokeJs(backFunc,resultJson);
    }

    @JavascriptInterface
    public void selectGroupMember(String json){
        LogF.i("WebContainer","selectGroupMember: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json,"backId");
        String backFunc = gsonUtil.getValue(json,"backFunc");
        mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(backFunc,backId));
        String groupId = gsonUtil.getValue(json,"groupId");
        String maxCheckedNum = gsonUtil.getValue(json,"maxCheckedNum");// 最多可选数量
        int excludeme = 1;
        //是否可以选全
        int canSelectAll = 0;
        try{
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            excludeme = jsonObject.optInt("exclude_me",1);
            canSelectAll = jsonObject.optInt("canSelectAll",0);
        }catch (Exception e){
            excludeme = 1;
        }


        String checkedArray = gsonUtil.getValue(json,"checkedArray"); //已经默认选择好的成员
        ArrayList<String> list = gsonUtil.getList(checkedArray);
        Intent intent = ContactProxy.g.getUiInterface().getContactSelectActivityUI().createIntentFromBranckToGroupMember(mContext, Integer.parseInt(maxCheckedNum), groupId, list, excludeme != 1? true : false, canSelectAll == 1 );
        startActivityForResult(intent, 100);
    }
    @JavascriptInterface
    public void smsRithtsUserStatus(String jsonObj){
        LogF.i("WebContainer","smsRithtsUserStatus: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backFunc = gsonUtil.getValue(jsonObj,"backid");
        mJsInvoker.invokeJs(backFunc, SmsRightsUtils.getSmsRightsUserStatus());
    }


    /**
     * 获取多方通话剩余时长，不可用时返回 "--"
     */
    @JavascriptInterface
    public void getMultiCallDuration(String jsonObj){
        String backFunc = GsonUtil.getInstance().getValue(jsonObj,"backid");
        String num = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        boolean isRegisterCallAccount = (boolean) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), num + "sp_is_register_call_account", false);
        String remCallTime = "--";
        if (PhoneUtils.isMultiCallEnable() && isRegisterCallAccount) {
            if (TextUtils.isEmpty(num)) {
                return;
            }
            long leftomtime = (long) SharePreferenceUtils.getParam(mContext, num + "prinofen_call_duration", 0L);
            remCallTime = String.valueOf(leftomtime);
        }
        mJsInvoker.invokeJs(backFunc,remCallTime);
    }

    /**
     * 获取GOtone等级
     */
    @JavascriptInterface
    public void getGoToneLevel(String jsonObj){
        String backFunc = GsonUtil.getInstance().getValue(jsonObj,"backid");
        String num = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        if(TextUtils.isEmpty(num)){
            return;
        }
        String value =   (String)SharePreferenceUtils.getParam(mContext, num + "key_gotone_level", "0");
        mJsInvoker.invokeJs(backFunc,String.valueOf(value));
    }

    @JavascriptInterface
    public void directlyShareWebContent(String jsonObj){
        Gson gson = new Gson();
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backFunc = gsonUtil.getValue(jsonObj,"backFunc");
        String backId = gsonUtil.getValue(jsonObj,"backId");
        //分享方式
        String type = gsonUtil.getValue(jsonObj, "type");
        //分享企业ID
        String enterpriseId = gsonUtil.getValue(jsonObj, "enterpriseId");
        String maxCheckedNum = gsonUtil.getValue(jsonObj, "maxCheckedNum");
        boolean isSuccess = mIJsBrideFunction.directlyShareWebContent(type);
        Map<String,String> map = new HashMap<>();
        map.put("backId",backId);
        map.put("status",(isSuccess)?"1":"0");
        String resultJson = gson.toJson(map);
        mJsInvoker.invokeJs(backFunc,resultJson);
    }

    /**
     *  js 接口->跳转手机管家
     */
    @JavascriptInterface
    public void goPhoneManagement(String jsonObj) {
        try {
            Intent intent = AboutMeProxy.g.getServiceInterface().getIntentToActivity(mContext, 4003);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIJsBrideFunction.openPage(intent);

        } catch (Exception e) {
            LogF.e("WebContainer", "goPhoneManagement fail " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void canRotaryJump(String jsonString) {
        /*canGoBack 入参，为yes时设置可返回，否则设置为不可返回*/
        /*hideGoBack 入参，如果为yes，则隐藏左上角返回按钮；如果为no或不传，则不处理*/
        LogF.i("WebContainer","canRotaryJump: " + jsonString);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonString);

            if (jsonObject.has("canGoBack")){
                String canGoBackStatus = jsonObject.getString("canGoBack");
                mConfig.mCanGoBack = canGoBackStatus.equals("yes");
            }

            if (jsonObject.has("hideGoBack")){
                String hideGoBackStatus = jsonObject.getString("hideGoBack");
                if ("yes".equals(hideGoBackStatus)) {
                    mIJsBrideFunction.hideBackButton();
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    /**
     * 清除全部缓存
     */
    @JavascriptInterface
    public void workplateClearMemory(String jsonObj){
        LogF.i("WebContainer","workplateClearMemory: " + jsonObj);
        AboutMeProxy.g.getServiceInterface().clearAllCache(mContext);
    }


    @JavascriptInterface
    public void openSuperMeeting(String jsonObj){
        try {
            Gson gson = new Gson();
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
            String backId = gsonUtil.getValue(jsonObj, "backId");
            String enterpriseId = gsonUtil.getValue(jsonObj, "enterpriseId");
            boolean isSuccess = false;
            if (!TextUtils.isEmpty(enterpriseId)) {
                isSuccess = true;
                Intent intent = CallProxy.g.getUiInterface().goToSuperMeetingCalllogActivityIntent(mContext);
                intent.putExtra("intent_enterprise_id", enterpriseId);
                String entName = EnterPriseProxy.g.getUiInterface().getEntNameByEntId(mContext, enterpriseId);
                intent.putExtra("intent_enterprise_name", entName);
                String createChannel = EnterPriseProxy.g.getUiInterface().getChannelByEnterpriseId(mContext, enterpriseId);
                intent.putExtra("intent_create_channel", createChannel);

                mIJsBrideFunction.openPage(intent);
            }
            Map<String, String> map = new HashMap<>();
            map.put("backId", backId);
            map.put("status", (isSuccess) ? "1" : "0");
            String resultJson = gson.toJson(map);
            mJsInvoker.invokeJs(backFunc, resultJson);

        } catch (Exception e) {
            LogF.e("WebContainer", "openSuperMeeting fail " + e.getMessage());

        }
    }


    /**
     * 获取本地短信权益
     */
    @JavascriptInterface
    public void SMSActivationLoacl(String jsonObj){
        LogF.i("WebContainer","SMSActivationLoacl: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backFunc = gsonUtil.getValue(jsonObj,"backid");
        mJsInvoker.invokeJs(backFunc, SmsRightsUtils.getNativeSmsRightsStatus());
    }

    /**
     * 同步最新的短信权益
     */
    @JavascriptInterface
    public void SMSActivationOnLine(String json){
        LogF.i("WebContainer","SMSActivationOnLine: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json,"backid");
        RcsWebView rcsWebView = mJsInvoker.getWebView();
        if(rcsWebView !=null){
            SmsRightsUtils.syncNativeSmsStatus(new SmsRightsUtils.NativeSmsRightsCallBack() {
                @Override
                public void onSuccess(boolean isOpen) {
                    LogF.d("WebContainer","onSuccess==="+isOpen);
                    mJsInvoker.invokeJs(backId, SmsRightsUtils.getNativeSmsRightsStatus());
                }

                @Override
                public void onFail(String error) {
                    LogF.d("WebContainer","onFail==="+error);
                    mJsInvoker.invokeJs(backId, SmsRightsUtils.getNativeSmsRightsStatus());
                }
            });
        }


    }

    @JavascriptInterface
    public void finishPage() {
        Activity activity = mIJsBrideFunction.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    public static class JsInvokerParam {
        @Expose
        public String backFunc;
        @Expose
        public String backId;
    }

    public static class AudioParam extends JsInvokerParam {
        @Expose
        @SerializedName("audioUri")
        public String audioUrl;
        @Expose
        public String progressChangedFunc;
        @Expose
        public String finishBackFunc;
    }

    private class CallbackAvatarTask {
        private String backFunctionName;
        private String backId;
        private boolean isReady;
        private String phone;


        public CallbackAvatarTask(String phone, String backFunctionName, String backId) {
            this.phone = phone;
            this.backFunctionName = backFunctionName;
            this.backId = backId;
        }

        public void execute() {
            isReady = false;
            if (!StringUtil.isEmpty(phone)) {
                try {
                    GlidePhotoLoader.getInstance(mContext).loadProfilePhotoOnlyCallback(mContext, phone, new GlidePhotoLoader.LoadPhotoCallback() {

                        @Override
                        public void onLoadDone(Bitmap bmp) {
                            Map<String, String> map = new HashMap<>();
                            String content = Utils.bitmapToBase64(bmp);
                            if (!org.jsoup.helper.StringUtil.isBlank(content)) {
                                map.put("status", "1");
                                map.put("backId", backId);
                                String json1 = GsonUtil.getInstance().mapToJson(map);
                                //{ “status”:’1’,backId:’123’,’avatar’: ‘base64’}
                                json1 = json1.substring(0, json1.length() - 1) + ",\"avatar\":\"" + content + "\"}";
                                callback(backFunctionName, json1);

                            } else {
                                map.put("status", "0");
                                map.put("backId", backId);
                                map.put("avatar", content);
                                String json1 = GsonUtil.getInstance().mapToJson(map);
                                callback(backFunctionName, json1);
                            }

                        }
                    });
                } catch (Exception e) {
                    callbackEmptyAvatar(backFunctionName, backId);
                    isReady = true;
                }
            } else {
                callbackEmptyAvatar(backFunctionName, backId);
                isReady = true;
            }
        }

        private void callback(final String backFunc, final String jsonContent) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isReady) {
                        mJsInvoker.invokeJs(backFunc, jsonContent);
                        isReady = true;
                    }
                }
            }, 300);
        }


    }


}
