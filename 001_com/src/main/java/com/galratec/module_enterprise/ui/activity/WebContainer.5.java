package com.galratec.module_enterprise.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.bean.JsCallbackItem;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.web.JsInvoker;
import com.google.gson.Gson;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.system.MetYouActivityManager;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer {
    private final Context mContext;
    private LocationClient mLocationClient;
    private BDAbstractLocationListener mLocationListener;


    private long lastClickTime = 0;
    private final WebConfig mConfig;
    private final JsInvoker mJsInvoker;
    private final IJsBrideFunction mIJsBrideFunction;


    /**
     * 显示选择群页面，显示我接收消息的群
     */
    @JavascriptInterface
    public void showMyGroups(String jsonObject) {
        LogF.i("WebContainer", "showMyGroups: " + jsonObject);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObject, "backId");
        String backFunc = gsonUtil.getValue(jsonObject, "backFunc");
        String status = "1";
        try {
            Intent intent = MessageProxy.instance.getServiceInterface()
                    .getIntentToActivity(mContext, 4);
            Bundle bundle = new Bundle();
            bundle.putInt("key_group_chat", MessageModuleConst.GroupChatListMergaActivityConst.GROUP_CHAT_LIST);
            intent.putExtras(bundle);
            mIJsBrideFunction.openPage(intent);
        } catch (Exception e) {
            status = "0";
        }

        String upStatus = status;
        Map<String, Object> mapStatus = new HashMap<>();
        mapStatus.put("status", upStatus);
        mapStatus.put("backId", backId);
        String upJsonObj = gsonUtil.mapToJson(mapStatus);
        mJsInvoker.invokeJs(backFunc, upJsonObj);
    }

    /**
     * 获取我接收消息的群，并以json数组形式返回
     */
    @JavascriptInterface
    public void getRcsGroups(String jsonObject) {
        LogF.i("WebContainer", "getRcsGroups: " + jsonObject);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObject, "backId");
        String backFunc = gsonUtil.getValue(jsonObject, "backFunc");

        List<GroupInfo> listGroup = GroupInfoUtils.getInstance().getGroupList(2);
        String status = "0";
        JSONArray jsonArray = new JSONArray();
        if (listGroup != null && listGroup.size() > 0) {
            status = "1";
            for (int i = 0; i < listGroup.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("name", listGroup.get(i).getPerson());
                jsonObj.put("groupChatID", listGroup.get(i).getAddress());
                jsonObj.put("iVersionId", "0");
                jsonObj.put("groupType", listGroup.get(i).getType());
                jsonArray.add(jsonObj);
            }
        }

        String upStatus = status;
        Map<String, Object> mapStatus = new HashMap<>();
        mapStatus.put("status", upStatus);
        mapStatus.put("backId", backId);
        mapStatus.put("groupArray", jsonArray);
        String upJsonObjs = gsonUtil.mapToJson(mapStatus);
        mJsInvoker.invokeJs(backFunc, upJsonObjs);
    }

    @JavascriptInterface
    public void rcsGetCurrentLocation(String jsonObject) {
        LogF.i("WebContainer", "rcsGetCurrentLocation" + jsonObject);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObject, "backId");
        String backFunc = gsonUtil.getValue(jsonObject, "backFunc");

        Activity activity = mIJsBrideFunction.getActivity();
        if (activity != null) {
            ((BaseActivity) activity).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllGranted() {
                    super.onAllGranted();
                    LogF.i("WebContainer", "rcsGetCurrentLocation: permission on all granted.");

                    getBaiDuLocation(backId, gsonUtil, backFunc);
                }

                @Override
                public void onAnyDenied(String[] permission) {
                    super.onAnyDenied(permission);
                    LogF.i("WebContainer", "rcsGetCurrentLocation: permission denied:" + Arrays.toString(permission));
                }

                @Override
                public void onAlwaysDenied(String[] permission) {
                    super.onAlwaysDenied(permission);
                    LogF.i("WebContainer", "rcsGetCurrentLocation: permission always denied:" + Arrays.toString(permission));
                }
            }, R.array.location_1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    private void getBaiDuLocation(String backId, GsonUtil gsonUtil, String backFunc) {
        try {
            if (!isLocationEnabled()) {
                Activity activity = mIJsBrideFunction.getActivity();
                if (activity!=null){
                    activity.runOnUiThread(() -> CommonDialogUtil.getDialogBuilderDef(activity)
                            .setCanceledOnTouchOutside(false)
                            .setIsCancelable(false)
                            .setTitle("提示")
                            .setContentText(activity.getString(R.string.des_on_open_location_switch_permission))

                            .setNegativeBtn(activity.getString(com.cmic.module_base.R.string.cancel), (dialog2, which) -> {
                                activity.finish();
                            })
                            .setPositiveBtnAndChangeBtnColor(activity.getString(com.cmic.module_base.R.string.s_permission_go_settings), (dialog1, which) -> {
                                Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivity(locationIntent);
                                activity.finish();
                            },R.color.color_main_theme)
                            .build().show());
                }
            } else {
                Activity activity = mIJsBrideFunction.getActivity();
                if (activity!= null){
                    activity.runOnUiThread(() ->  initLocationOption(new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            LogF.i("WebContainer", "【onReceiveLocation】 location是否为空? " + (bdLocation == null) + " Client is started?" + mLocationClient.isStarted());
                            if (bdLocation != null) {
                                double latitude = bdLocation.getLatitude();
                                double longitude = bdLocation.getLongitude();
                                returnCurrentLocationToWeb(backId, gsonUtil, backFunc, longitude, latitude);

                            } else {
                                LogF.e("WebContainer", "系统定位失败: 定位Client未开启或定位返回数据为空");
                            }
                        }
                    }));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e("WebContainer", "系统定位失败" + e.getMessage());
            HashMap<String, Object> mapError = new HashMap<>();
            mapError.put("backId", backId);
            mapError.put("longitude", -1);
            mapError.put("latitude", -1);
            mapError.put("coordstype", 3);
            String jsonLocationObjError = gsonUtil.mapToJson(mapError);
            mJsInvoker.invokeJs(backFunc, jsonLocationObjError);
            if (mLocationListener != null && mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
        }
    }

    private void initLocationOption(@NonNull BDAbstractLocationListener listener) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(App.getAppContext());
            LocationClientOption option = new LocationClientOption();

            //定位即时定位
            option.setLocationPurpose(LocationClientOption.BDLocationPurpose.SignIn);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(true);
            option.setOpenGps(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(listener);
            mLocationClient.start();
        } else {
            if (mLocationListener != null) {
                //先移除上一次的定位listener
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            mLocationClient.registerLocationListener(listener);

            LogF.i("WebContainer", "定位重启");
            mLocationClient.restart();
            mLocationClient.requestLocation();
        }
        mLocationListener = listener;
    }

    private void returnCurrentLocationToWeb(String backId, GsonUtil gsonUtil, String backFunc, double longitude, double latitude) {
        try {

            if (Log.DEBUG && (Boolean) SharePreferenceUtils.getDBParam(mContext, "developer_mode", false)) {
                longitude = 113.400000d + (int) (Math.random() * 3000) * Math.pow(10, -6);
                latitude = 23.175000d + (int) (Math.random() * 3000) * Math.pow(10, -6);
            }

            LogF.d("WebContainer", "funLocation: longitude: " + longitude + "; latitude: " + latitude);

            HashMap<String, Object> mapLocation = new HashMap<>();
            mapLocation.put("longitude", longitude);
            mapLocation.put("latitude", latitude);
            mapLocation.put("backId", backId);
            mapLocation.put("coordstype", 3);
            String jsonLocationObj = gsonUtil.mapToJson(mapLocation);
            mJsInvoker.invokeJs(backFunc, jsonLocationObj);

        } catch (Exception e) {
            LogF.e("WebContainer", "系统定位失败" + e.getMessage());
            HashMap<String, Object> mapError = new HashMap<>();
            mapError.put("backId", backId);
            mapError.put("longitude", 0);
            mapError.put("latitude", 0);
            mapError.put("coordstype", 3);
            String jsonLocationObjError = gsonUtil.mapToJson(mapError);
            mJsInvoker.invokeJs(backFunc, jsonLocationObjError);
        } finally {
            if (mLocationListener != null && mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
        }
    }

    /**
     * 新获取当前位置功能
     */
    @JavascriptInterface
    public void rcsNewGetCurrentLocation(String jsonObject) {
        LogF.i("WebContainer", "rcsNewGetCurrentLocation: " + jsonObject);
        rcsGetCurrentLocation(jsonObject);
    }

    /**
     * 功能：带抄送人的审批日志提交
     *
     * @param json <param name="backFunc" desc="回调方法">回调函数名</param>
     *             <param name="personList" desc="抄送人列">
     *             [{"phone":"手机号",
     *             "countryCode":"+86"}]</param>
     *             <param name = "isShareToPerson" desc = "是否转抄送人">"true" or "false"</param>
     *             <param name = "title" desc = "审批日志列表标题">"XXX提交的XXX申请"</param>
     *             <param name = "content" desc = "审批日志列表子标题">"时间 +XX天"</param>
     *             <param name = "url" desc = "拼接审批日志详情的url">"http://xxx"</param>
     *             <param name = "iconUrl" desc = "审批日志列表头像的url">"http://xxx"</param>
     *             <param name = "backId" desc = "反馈是否提交成功">"true" or "false"</param>
     */
    @JavascriptInterface
    public void OAMsgCommit(String json) {


        LogF.d("WebContainer", "OAMsgCommit: " + TimeManager.currentTimeMillis() + ", start.");

        Gson gson = new Gson();
        EnterpriseResponseModel.EnterpriseOACommitMsg oaResponseBody;

        try {
            oaResponseBody = gson.fromJson(json, EnterpriseResponseModel.EnterpriseOACommitMsg.class);

        } catch (Exception e) {
            BaseToast.show(mContext, mContext.getString(R.string.commit_alias) + mContext.getString(R.string.fail_alias));
            LogF.d("WebContainer", "OAMsgCommit: " + TimeManager.currentTimeMillis() + ", error.");
            return;

        }
        Message msg = new Message();
        String title = oaResponseBody.title;
        String content = oaResponseBody.content;
        String url = oaResponseBody.url;
        String iconUrl = oaResponseBody.iconUrl;

        String xml_content = EnterpriseShareUtil.createEnterpriseShareXML(mContext, title, content, url, iconUrl);
        msg.setXml_content(xml_content);
        msg.setType(178);
        if (oaResponseBody.isShareToPerson) {
            for (EnterpriseResponseModel.EnterpriseOACommitSelectedPerson s : oaResponseBody.personList) {
                //区分是否是香港号码
                if (s.phone.startsWith("+852") || s.phone.startsWith("+86")) {
                    msg.setAddress(s.phone);
                } else {
                    msg.setAddress(s.countryCode + s.phone);
                }
                ComposeMessageActivityControl.rcsImMsgSendCard(msg.getAddress(), xml_content);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("conversation_type", "单聊");
            map.put("message_type", "链接卡片");
            MobclickAgent.onEvent(MyApplication.getAppContext(), "Message_sned_new", map);

        }
        if (oaResponseBody.isShareToGroup) {
            msg.setAddress(mConfig.mGroupAddress);
            GroupChatControl.rcsImSessMsgSendD(msg.getAddress(), xml_content);
            SensorsUtils.burySendMessagePoint(msg.getAddress(),1,"审批日志",false,true,false);
            HashMap<String, String> map = new HashMap<>();
            map.put("conversation_type", "企业群聊");
            map.put("message_type", "链接卡片");
            MobclickAgent.onEvent(MyApplication.getAppContext(), "Message_sned_new", map);
        }
        BaseToast.show(mContext, mContext.getString(R.string.commit_alias) + mContext.getString(R.string.success_alias));
        LogF.d("WebContainer", "OAMsgCommit: " + TimeManager.currentTimeMillis() + ", end.");
    }

    /**
     * 返回首页
     */
    @JavascriptInterface
    public void returnHomePageLocal() {
        LogF.i("WebContainer", "returnHomePageLocal");

        mIJsBrideFunction.closePage();

    }

    private boolean checkLocationProviderOn() {
        boolean retr = true;
        try {
            Context context = mContext;

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                List<String> locationProviders = locationManager.getProviders(true);

                if (locationProviders == null || locationProviders.isEmpty()) {
                    retr = false;
                }

            } else {
                retr = false;
            }
        } catch (Exception e) {
            retr = false;
        }
        return retr;
    }

    public boolean isLocationEnabled() {
        boolean isEnable = true;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
                isEnable = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Exception e) {
                LogF.i("WebContainer", e.getMessage());
                isEnable = false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            isEnable = !TextUtils.isEmpty(locationProviders);
        }
        return isEnable;
    }

    private void getCurrentLocation(String backId, GsonUtil gsonUtil, String backFunc) {
    }

    private void startLocation(String backId, GsonUtil gsonUtil, String backFunc) {
    }

    public final String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    @JavascriptInterface
    public void setReturnFlag(String jsonObject) {
        LogF.i("WebContainer", "setReturnFlag: " + jsonObject);
        String mIsDirectReturn = GsonUtil.getInstance().getValue(jsonObject, "isDirectReturn");
        try {
            boolean isDirectReturn = Boolean.parseBoolean(mIsDirectReturn);
            mIJsBrideFunction.setIsDirectReturn(isDirectReturn);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void rcsShowRightMoreButton(String jsonObject) {
        LogF.i("WebContainer", "rcsShowRightMoreButton: " + jsonObject);
        mIJsBrideFunction.rcsShowRightMoreButton(jsonObject);
    }

    /**
     * {
     * <param name="title" desc="联系人通用选择标题">"多选联系人"</param>
     * <param name="maxCheckedNum">最大选择人数</param>
     * <param name="enterpriseId">下一步传递所需数据</param>
     * <param name="backFunc">选择完联系人后的回调方法</param>
     * <param name="checkedArray">已经选择的联系人</param>
     * <param name="exclude_me">1 表示排除自己</param>
     * }
     */
    @JavascriptInterface
    public void rcsContactGeneralSelector(String jsonObject) {
        LogF.i("WebContainer", "rcsContactGeneralSelector: " + jsonObject);
        if ((TimeManager.currentTimeMillis() - lastClickTime) < 500) {
            return;
        }
        lastClickTime = TimeManager.currentTimeMillis();

        MetYouActivityManager.getInstance().setForceZomProcess(true);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        gsonUtil.getValue(jsonObject, "title");
        String maxCheckedNumString = gsonUtil.getValue(jsonObject, "maxCheckedNum");
        int maxCheckedNum = 20;
        if (StringUtil.isEmpty(maxCheckedNumString)) {
            maxCheckedNumString = "20";
        }
        try {
            maxCheckedNum = Integer.parseInt(maxCheckedNumString);
        } catch (Exception e) {
        }
        String enterpriseId = gsonUtil.getValue(jsonObject, "enterpriseId");
        enterpriseId = compatEnterpriseId(enterpriseId);

        String mBackFunc = gsonUtil.getValue(jsonObject, "backFunc");
        String mBackId = gsonUtil.getValue(jsonObject, "backId");

        mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(mBackFunc, mBackId));

        String checkedArray = gsonUtil.getValue(jsonObject, "checkedArray");
        ArrayList<String> listChecked = gsonUtil.getList(checkedArray);
        mIJsBrideFunction.setGeneralSelectorPhones(listChecked);
        int exclude_me = 1;
        int showTagList = 0;
        try {
            org.json.JSONObject jObj = new org.json.JSONObject(jsonObject);
            exclude_me = jObj.optInt("exclude_me", 1);
            showTagList = jObj.optInt("showTagList", 0);
        } catch (Exception e) {
        }
        Intent newIntent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 19, 1);
        newIntent.putExtra("INTENT_MAX_SELECT_COUNT", maxCheckedNum); // 最大选人数
        newIntent.putStringArrayListExtra("add_person_selected_numbers", listChecked);
        newIntent.putExtra("CANSELF", exclude_me != 1);
        newIntent.putExtra("show_tag_list", showTagList == 1);
        // 企业的id
        if (!TextUtils.isEmpty(enterpriseId)) {
            newIntent.putExtra("ENTERPRISE_ID", enterpriseId);
        }
        newIntent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        int tempMax = 20;
        try {
            tempMax = (maxCheckedNum - listChecked.size());
            if (tempMax <= 0) {
                tempMax = 20;
            }
        } catch (Exception e) {

        }
        newIntent.putExtra("MAX_CONTACT_COUNT", tempMax);
        startActivityForResult(newIntent, 100);
    }

    /**
     * rcs本地联系人通用选择
     */
    @JavascriptInterface
    public void rcsLocalContactSelector(String json) {
        LogF.i("WebContainer", "rcsLocalContactSelector: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String mBackFunc = gsonUtil.getValue(json, "backFunc");
        String mBackId = gsonUtil.getValue(json, "backId");

        mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(mBackFunc, mBackId));

        String maxCheckedNumString = gsonUtil.getValue(json, "maxCheckedNum");
        if (StringUtil.isEmpty(maxCheckedNumString)) {
            maxCheckedNumString = "20";
        }

        int showTagList = 0;
        try {
            org.json.JSONObject jObj = new org.json.JSONObject(json);
            showTagList = jObj.optInt("showTagList", 0);
        } catch (Exception e) {
        }

        String checkedArray = gsonUtil.getValue(json, "checkedArray");
        ArrayList<String> listChecked = gsonUtil.getList(checkedArray);

        Intent newIntent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 31, Integer.parseInt(maxCheckedNumString) - listChecked.size());
        newIntent.putStringArrayListExtra("add_person_selected_numbers", listChecked);
        newIntent.putExtra("show_tag_list", showTagList == 1);

        startActivityForResult(newIntent, 100);
    }
}
