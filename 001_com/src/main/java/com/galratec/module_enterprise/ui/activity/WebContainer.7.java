package com.galratec.module_enterprise.ui.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.ShareUtil;
import com.cmcc.cmrcs.android.ui.utils.version.VersionUpdate;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.web.JsInvoker;
import com.galratec.module_enterprise.web.RcsWebView;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.oauth.OAuth2Helper;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.IMessageServer;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.functions.Func1;

/**
 * web webContainer bridge for RCS
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer {
    private final Context mContext;
    private final IJsBrideFunction mIJsBrideFunction;
    private final JsInvoker mJsInvoker;

    /**
     * 获取Token
     * JS调用JAVA方法getRCSToken
     * @param json
     */
    @JavascriptInterface
    public void getRCSToken(final String json){
        LogF.i("WebContainer", "getRCSToken: " +json);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(json, "backId");
        final String backFunc = gsonUtil.getValue(json, "backFunc");

        AuthWrapper authWrapper = AuthWrapper.getInstance(mContext);
        authWrapper.getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                LogF.i("WebContainer", "onSuccess===");

                Map<String, String> map = new HashMap<>();
                map.put("status", "1");//0失败1成功
                map.put("backId", backId);
                map.put("token", token);
                String param = gsonUtil.mapToJson(map);

                mJsInvoker.invokeJs(backFunc, param);
            }

            @Override
            public void onSuccess(String s, String s1) {

            }

            @Override
            public void onFail(int code) {
                LogF.e("WebContainer", "onFail===" + code);

                Map<String, String> map = new HashMap<>();
                map.put("status", "0");//0失败1成功
                map.put("backId", backId);
                map.put("token", "");
                String param = gsonUtil.mapToJson(map);

                mJsInvoker.invokeJs(backFunc, param);
            }
        });
    }


    /**
     * 返回主界面
     * @param json
     */
    @JavascriptInterface
    public void returnHomePage(String json){
        LogF.i("WebContainer", "returnHomePage: "+json);
        final String enterId;
        int index = json.indexOf("|");
        if (index != -1) {
            json = json.substring(0, index).trim();
            enterId = json;
            LogF.d("WebContainer", "enterpriseId: "+enterId);
        }else{
            enterId = json;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!mIJsBrideFunction.isDestroyed()){
                    Intent intent = new Intent();
                    intent.setAction(mContext.getString(R.string.s_action_returnHomePage));
                    intent.putExtra(mContext.getString(R.string.s_bundle_key_returnHomePage), enterId);
                    mContext.sendBroadcast(intent);
                    mIJsBrideFunction.backToHomePage();
                }
            }
        });
    }

    /**
     * 获取企业联系人列表
     * @param json
     */
    @JavascriptInterface
    public void getRcsGroupMemberInfoList(final String json){
        LogF.i("WebContainer","获取企业联系人列表json" + json);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(json, "backId");
        final String backFunc = gsonUtil.getValue(json, "backFunc");
        final String groupChatId = gsonUtil.getValue(json, "groupId");
        final JSONArray jsonArray = new JSONArray();
        RxAsyncHelper<String> helper = new RxAsyncHelper<String>("");
        if(!mIJsBrideFunction.isDestroyed()){
            helper.runInThread(new Func1() {
                        @Override
                        public Object call(Object o) {
                            try {
                                String openFireGroupId = GroupInfoUtils.getInstance().getGroupIdByIdentifyLike("1252000199" + groupChatId);
                                Cursor cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI, new String[]{"address", "person"}, "group_id=?", new String[]{String.valueOf(openFireGroupId)}, "_id asc");
                                if(cursor==null || cursor.isClosed()) return null;
                                if(cursor.moveToFirst()){
                                    do{
                                        JSONObject object = new JSONObject();
                                        String phone = cursor.getString(cursor.getColumnIndex("address"));
                                        object.put("phone", phone);
                                        String loginUserName = MainProxy.instance.getServiceInterface().getLoginUserName();
                                        String nickName = NickNameUtils.getNickName(mIJsBrideFunction.getActivity() ,phone, groupChatId, loginUserName, null);
                                        object.put("name", nickName);
                                        String simplePinyinUpperCase = "";
                                        if(nickName.length()>0){
                                            PinYin pinYin = PinYin.buildPinYin(nickName);
                                            simplePinyinUpperCase = pinYin.getSimplePinyinUpperCase();
                                        }
                                        object.put("pinYin", simplePinyinUpperCase);
                                        jsonArray.add(object);
                                    }while(!cursor.isClosed() && cursor.moveToNext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    })
                    .runOnMainThread(new Func1() {
                        @Override
                        public Object call(Object o) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("status", "1");//0失败1成功
                            map.put("backId", backId);

                            map.put("members", jsonArray);

                            String param = gsonUtil.mapToJson(map);
                            mJsInvoker.invokeJs(backFunc, param);
                            return null;
                        }
                    })
                    .subscribe();
        }

   }

    /**
     * 转发分享内容
     * @param json
     */
    @JavascriptInterface
    public void passForwardDetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(JSONObject.parseObject(json));
            String title = jsonObject.getString("title");
            String summary = jsonObject.getString("summary");
            String url = jsonObject.getString("url");
            String imageUrl = jsonObject.getString("imageUrl");

            Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext,2,1);
            Bundle bundle = new Bundle();
            bundle.putInt("MESSAGE_TYPE", 226);

            String xmlContent = EnterpriseShareUtil.createMiYouCommonMsgXML(mContext, title, summary, imageUrl, url);
            bundle.putString("MESSAGE_XML_CONTENT", xmlContent);
            i.putExtras(bundle);
            startActivityForResult(i, 1537);
        } catch (Exception e) {
            LogF.e("WebContainer", e.getMessage());
        }
    }

    /**
     * 获取用户信息
     * @param json
     */
    @JavascriptInterface
    public void getUserInfo(final String json) {
        final GsonUtil gsonUtil = GsonUtil.getInstance();


        String backId = gsonUtil.getValue(json, "backid");

        String myName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(mContext) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
        String phone = MainProxy.instance.getServiceInterface().getLoginUserName();

        Map<String, String> map = new HashMap<>();
        map.put("name", myName);
        map.put("phone", phone);
        String param = gsonUtil.mapToJson(map);

        mJsInvoker.invokeJs(backId, param);

    }

    /**
     * 重新扫码登录
     */
    @JavascriptInterface
    public void rescanQRCode() {
        LogF.d("WebContainer", "rescanQRCode");

        Intent intent = new Intent();
        intent.putExtra("login_pc_result", "rescanQRCode");
        mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);
    }


    @JavascriptInterface
    public void backToHostApp() {
        LogF.d("WebContainer", "backToHostApp");

        // 回到宿主页
        Intent intent = new Intent();
        intent.putExtra("login_pc_result", "backToHostApp");
        mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);

    }

    /**
     * 判断是否扫码登录成功
     * @param result
     */
    @JavascriptInterface
    public void postQRData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(JSONObject.parseObject(result));
            String loginState = jsonObject.getString("loginState");
            if ("1".equals(loginState)) {// 登录成功
                LogF.d("WebContainer", "loginState == 1");

                Intent intent = new Intent();
                intent.putExtra("login_pc_result", "loginState1");
                mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);
            } else {// 登录失败
                LogF.d("WebContainer", "loginState == 0");
                Intent intent = new Intent();
                intent.putExtra("login_pc_result", "loginState0");
                mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);
            }
        } catch (Exception e) {

            // 解析失败按登录失败处理
            Intent intent = new Intent();
            intent.putExtra("login_pc_result", "loginState0");
            mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);
        }

    }

    /**
     * 检测更新
     */
    @JavascriptInterface
    public void downloadNewVersion() {
        VersionUpdate.getInstance().checkVersionUpdate(mContext, "from_download_direct");
    }

    /**
     * 打开对话
     *
     * @param json
     */
    @JavascriptInterface
    public void feixinGoPublicServer(String json) {
        String mFromNum = "1252000240088888@pa.rcs.example";
        String company = mContext.getString(R.string.rcs_default_platform_account);
        String url = "http://portal.example/Public/Uploads/user/portrait/icon_c.jpg";
        String fileName = PlatformUtils.getPlatformIcon(mContext, url);
        Bundle bundle = ((IMessageServer)MessageProxy.instance.getServiceInterface()).getPublicAccountBundle(mContext, mFromNum, company, fileName, null);
        MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
    }

    /**
     * 获取当前用户信息
     * @param json
     */
    @JavascriptInterface
    public void feixinGetCurrentUserInfo(final String json) {
        final GsonUtil gsonUtil = GsonUtil.getInstance();


        String backId = gsonUtil.getValue(json, "backid");

        String myName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(mContext) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
        String phone = MainProxy.instance.getServiceInterface().getLoginUserName();

        Map<String, String> map = new HashMap<>();
        map.put("name", myName);
        map.put("phone", phone);


        String param = gsonUtil.mapToJson(map);

        mJsInvoker.invokeJs(backId, param);
    }

    /**
     * 获取RCS Token
     * @param json
     */
    @JavascriptInterface
    public void feixinGetToken(String json) {
        String backId = GsonUtil.getInstance().getValue(json, "backid");
        RcsWebView rcsWebView = mJsInvoker.getWebView();
        if (rcsWebView != null) {
            AuthWrapper authWrapper = AuthWrapper.getInstance(rcsWebView.getContext());
            authWrapper.getRcsAuth(new AuthWrapper.RequestTokenListenerAdapter() {
                @Override
                public void onSuccess(String token) {
                    LogF.d("WebContainer", "onSuccess===");
                    mJsInvoker.invokeJs(backId, token);
                }

                @Override
                public void onFail(int code) {
                    LogF.d("WebContainer", "onFail===" + code);
                    mJsInvoker.invokeJs(backId, "");
                }
            });
        }
    }

    /**
     * 获取moid的token
     * @param json
     */
    @JavascriptInterface
    public void feixinGetAccessToken(String json) {
        String backId = GsonUtil.getInstance().getValue(json, "backid");
        RcsWebView rcsWebView = mJsInvoker.getWebView();
        if (rcsWebView != null) {
            OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
                @Override
                public void onSuccess(String token) {
                    LogF.d("WebContainer", "feixinGetAccessToken onSuccess===");
                    mJsInvoker.invokeJs(backId, token);
                }

                @Override
                public void onFail(int failCode) {
                    LogF.d("WebContainer", "feixinGetAccessToken onFail===" + failCode);
                    mJsInvoker.invokeJs(backId, "");
                }
            });
        }
    }


    /**
     * 分享接口
     * @param json
     */
    @JavascriptInterface
    public void feixinGoShare(final String json) {
        LogF.d("WebContainer", "feixinGoShare: json = " + json);
        try {
            final org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            final int type = jsonObject.getInt("type");
            final String advertisementTitle = jsonObject.getString("title");
            final String advertisementMsg = jsonObject.getString("msg");
            final String advertisementUrl = jsonObject.getString("url");
            final String imgUrl = jsonObject.getString("img");
            final String label = jsonObject.getString("label");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    switch (type) {
                        case 1:
                            /**
                             * 1, 调用系统分享列表
                             */
                            ShareUtil.getInstance().popShareWindow(mContext, mJsInvoker.getWebView(), advertisementTitle, advertisementMsg, advertisementUrl, imgUrl, label);
                            break;

                        case 2:
                            /**
                             * 调用系统分享列表
                             */
                            ShareUtil.getInstance().popShareWindow(mContext, mJsInvoker.getWebView(), advertisementTitle, advertisementMsg, advertisementUrl, imgUrl, label);
                            break;

                        case 3:
                        case 4:
                            /**
                             * 显示分享按钮，点击后弹出分享窗口
                             */
                            mIJsBrideFunction.showSharedButton(0, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareUtil.getInstance().popShareWindow(mContext, mJsInvoker.getWebView(), advertisementTitle, advertisementMsg, advertisementUrl, imgUrl, label);
                                }
                            });

                            break;

                        case 5:
                            /**
                             * 分享CRCS内部
                             */
                            JsonObject object = new JsonObject();
                            object.addProperty("title", advertisementTitle);
                            object.addProperty("summary", advertisementMsg);
                            object.addProperty("url", advertisementUrl);
                            object.addProperty("imageUrl", imgUrl);
                            String commonShareJson = object.toString();

                            passForwardDetail(commonShareJson);

                            break;
                    }


                }
            });
        } catch (JSONException e) {
            LogF.e("WebContainer", e.getMessage());
        }
    }

    /**
     * 开始录音
     * @param json
     */
    @JavascriptInterface
    public void rcsStartRecord(String json) {
        LogF.i("WebContainer", "rcsStartRecord"+json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        String finishBackFunc = gsonUtil.getValue(json, "finishBackFunc");
        String pauseBackFunc = gsonUtil.getValue(json, "pauseBackFunc");
        mIJsBrideFunction.rcsStartRecord(backId, backFunc, finishBackFunc, pauseBackFunc);
    }

    /**
     * 取消录音
     * @param json
     */
    @JavascriptInterface
    public void rcsCancelRecord(String json) {
        LogF.i("WebContainer", "rcsCancelRecord"+json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        mIJsBrideFunction.rcsCancelRecord(backId, backFunc);
    }

    /**
     * 暂停录音
     * @param json
     */
    @JavascriptInterface
    public void rcsPauseRecord(String json) {
        LogF.i("WebContainer", "rcsPauseRecord" + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        mIJsBrideFunction.rcsPauseRecord(backId, backFunc);
    }

    /**
     * 继续录音
     * @param json
     */
    @JavascriptInterface
    public void rcsResumeRecord(String json) {
        LogF.i("WebContainer", "rcsResumeRecord" + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        mIJsBrideFunction.rcsResumeRecord(backId, backFunc);
    }

    /**
     * 完成录音
     * @param json
     */
    @JavascriptInterface
    public void rcsFinishRecord(String json) {
        LogF.i("WebContainer", "rcsFinishRecord" + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        mIJsBrideFunction.rcsFinishRecord(backId, backFunc);
    }

    /**
     * 关闭浏览器
     */
    @JavascriptInterface
    public void rcsQuitBrowser() {
        LogF.i("WebContainer", "rcsQuitBrowser");
        mIJsBrideFunction.closePage();
    }


    /**
     * 获取多号码登录剩余时间
     * @param json
     */
    @JavascriptInterface
    public void getMultiPhoneLeftTime(String json) {

    }

    @JavascriptInterface
    public void rcsPlayAudio(String json) {
        LogF.i("WebContainer", "rcsPlayAudio" + json);
        try {
            AudioParam param = GsonUtil.getInstance().json2Bean(json, AudioParam.class);
            mIJsBrideFunction.rcsPlayAudio(param);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void rcsPauseAudio(String json) {
        LogF.i("WebContainer", "rcsPauseAudio" + json);
        try {
            JsInvokerParam param = GsonUtil.getInstance().json2Bean(json, JsInvokerParam.class);
            mIJsBrideFunction.rcsPauseAudio(param);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void rcsResumeAudio(String json) {
        LogF.i("WebContainer", "rcsResumeAudio" + json);
        try {
            JsInvokerParam param = GsonUtil.getInstance().json2Bean(json, JsInvokerParam.class);
            mIJsBrideFunction.rcsResumeAudio(param);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void rcsPlayAudioByPosition(String json) {
        LogF.i("WebContainer", "rcsPlayAudioByPosition" + json);
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            JsInvokerParam param = gsonUtil.json2Bean(json, JsInvokerParam.class);
            String position = gsonUtil.getValue(json, "position");
            mIJsBrideFunction.rcsPlayAudioByPosition(param, position);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void rcsStopAudio(String json) {
        LogF.i("WebContainer", "rcsStopAudio" + json);
        try {
            JsInvokerParam param = GsonUtil.getInstance().json2Bean(json, JsInvokerParam.class);
            mIJsBrideFunction.rcsStopAudio(param);
        } catch (Exception e) {
        }
    }

    /**
     * moid获取设备信息
     *
     * @param json
     */
    @JavascriptInterface
    public void feixinGetDeviceInfo(String json) {
        LogF.i("WebContainer", "feixinGetDeviceInfo: " + json);
        String backId = GsonUtil.getInstance().getValue(json, "backid");
        mJsInvoker.invokeJs(backId, SystemUtil.getUUID());
    }

    /**
     * 判断任务是否完成
     * @param json
     */
    @JavascriptInterface
    public void isTaskFinish(String json) {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backid");
        String taskId = gsonUtil.getValue(json, "taskId");
        boolean isTaskFinish = BonusPointsProxy.instance.getServiceInterface().isTaskFinish(taskId);
        String result = String.valueOf(isTaskFinish);
        mJsInvoker.invokeJs(backId, result);
    }


    /**
     * 获取任务当前进度和总的进度
     *
     * @param json
     */
    @JavascriptInterface
    public void getTaskCurrentCount(String json) {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backid");
        String taskId = gsonUtil.getValue(json, "taskId");
        int currentCount = BonusPointsProxy.instance.getServiceInterface().getTaskCurrentCount(taskId);
        int cycleCount = BonusPointsProxy.instance.getServiceInterface().getTaskCycleCount(taskId);
        Map<String, String> params = new HashMap<>();
        params.put("currentCount", currentCount + "");
        params.put("cycleCount", cycleCount + "");
        String json1 = GsonUtil.getInstance().mapToJson(params);
        LogF.i("WebContainer", "task json:" + json1);
        mJsInvoker.invokeJs(backId, json1);

    }


    /**
     * 跳转到任务
     *
     * @param json
     */
    @JavascriptInterface
    public void jumpToTaskPage(String json) {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        gsonUtil.getValue(json, "backid");
        String taskId = gsonUtil.getValue(json, "rawTaskId");
        BonusPointsProxy.instance.getServiceInterface().jumpToTaskPage(mIJsBrideFunction.getActivity(), taskId);
    }

    public static class JsInvokerParam {
        @Expose
        public String backFunc;

        @Expose
        public String backId;
    }

    public static class AudioParam extends JsInvokerParam {
        @Expose
        public String progressChangedFunc;
        @Expose
        public String finishBackFunc;
        @Expose
        @SerializedName("audioUri")
        public String audioUrl;
    }

}
