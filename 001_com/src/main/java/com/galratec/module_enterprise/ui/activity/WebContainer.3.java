package com.galratec.module_enterprise.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RestrictTo;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.ContactpersonManager;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.web.JsInvoker;
import com.galratec.module_enterprise.web.Utils;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.modulemessage.IMessageServer;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * JavaScript bridge handlers for file, contact, call, storage and location features,
 * plus the lifecycle hooks that manage location updates.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer {

    final private Context mContext;
    final private IJsBrideFunction mIJsBrideFunction;
    final private JsInvoker mJsInvoker;
    private String cookie;

    @JavascriptInterface
    public void downloadFile(String jsonObj) {
        LogF.i("WebContainer", "下载网络文件到本地="+jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String cookie = gsonUtil.getValue(jsonObj, "cookie");
        String fileURL = gsonUtil.getValue(jsonObj, "fileURL");
        final String savePath = gsonUtil.getValue(jsonObj, "savePath");

        if (!StringUtil.isEmpty(fileURL) && !StringUtil.isEmpty(savePath)) {
            OkHttpClientManager.getInstance(mContext)._downloadAsyn(fileURL, cookie, savePath,
                new OkHttpClientManager.CallbackListener() {
                @Override
                public void onResponse(String openPath) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", "1");
                    map.put("backId", backId);
                    map.put("openPath", openPath);
                    String json = gsonUtil.mapToJson(map);
                    mJsInvoker.invokeJs(backFunc, json);
                }

                @Override
                public void onFailure(Call request, IOException e) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", "0");
                    map.put("backId", backId);
                    String json = gsonUtil.mapToJson(map);
                    mJsInvoker.invokeJs(backFunc, json);
                }
            });
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }

    /**
     * 给H5提供的保存网络文件到sd卡中，cookie从客户端调用后拼接到到网络中。
     */
    @JavascriptInterface
    public void downloadFileAppendCookie(String jsonObj) {
        LogF.i("WebContainer", "下载网络文件到本地="+jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String cookie = gsonUtil.getValue(jsonObj, "cookie");
        String fileURL = gsonUtil.getValue(jsonObj, "fileURL");
        final String savePath = gsonUtil.getValue(jsonObj, "savePath");
        LogF.i("WebContainer", "backId = " + backId + ", backFunc = " + backFunc);

        if (TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(this.cookie)) {
            cookie = this.cookie;
            LogF.i("WebContainer", "cookie taken from container");
        }

        if (!StringUtil.isEmpty(fileURL) && !StringUtil.isEmpty(savePath)) {
            OkHttpClientManager.getInstance(mContext)._downloadAsyn(fileURL, cookie, savePath,
                    new OkHttpClientManager.CallbackListener() {
                        @Override
                        public void onResponse(String openPath) {

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("status", "1");
                            map.put("backId", backId);
                            String json = gsonUtil.mapToJson(map);
                            mJsInvoker.invokeJs(backFunc, json);
                        }

                        @Override
                        public void onFailure(Call request, IOException e) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("status", "0");
                            map.put("backId", backId);
                            String json = gsonUtil.mapToJson(map);
                            mJsInvoker.invokeJs(backFunc, json);
                        }
                    });
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }

    @JavascriptInterface
    public void rcsSkipToPublicAccount() {
        LogF.i("WebContainer", "rcsSkipToPublicAccount: ");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String address = "1252000240088888@platform.example";
                String name = mContext.getString(com.galratec.module_enterprise.R.string.rcs_default_platform_account);
                String iconPath = PlatformUtils.getPlatformIcon(mContext, "http://portrait.example/platform_icon.jpg");
                Bundle bundle = ((IMessageServer) MessageProxy.instance.getServiceInterface())
                        .getPublicAccountBundle(mContext, address, name, iconPath, null);
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
            }
        });
    }

    public final void runOnUiThread(final Runnable runnable) {
        mIJsBrideFunction.postUIThread(runnable);
    }

    @JavascriptInterface
    public void oaChangeEnterprise(String jsonArr, String backId, String backFunc) {
        LogF.i("WebContainer", "oaChangeEnterprise: " + "jsonArr - " + jsonArr + " backId - " + backId + " backFunc" + backFunc);
        mIJsBrideFunction.onChangeEnterprise(jsonArr, backId, backFunc);
    }

    @JavascriptInterface
    public void oaChangeApp(String jsonArr, String backId, String backFunc) {
        LogF.i("WebContainer", "oaChangeApp: " + "jsonArr - " + jsonArr + " backId - " + backId + " backFunc" + backFunc);
        mIJsBrideFunction.oaChangeApp(jsonArr, backId, backFunc);
    }

    @JavascriptInterface
    public void showUpRightButtons(String jsonArr) {
        LogF.i("WebContainer", "showUpRightButtons: " + jsonArr);
        mIJsBrideFunction.showUpRightButtons(jsonArr);
    }

    /**
     * 打开文件
     */
    @JavascriptInterface
    public void openFile(String jsonOjb) {
        LogF.i("WebContainer", "openFile: " + jsonOjb);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String filePath = gsonUtil.getValue(jsonOjb, "filePath");
        String phone = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        String appAndPrinofenPath = Environment.getExternalStorageDirectory() +
                "/andFetion/RcsH5/" + phone + "/";
        filePath = appAndPrinofenPath + filePath;
        String backId = gsonUtil.getValue(jsonOjb, "backId");
        String backFunc = gsonUtil.getValue(jsonOjb, "backFunc");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = AndroidUtil.getMIMEType(filePath);
        File openFile = new File(filePath);
        if (!isInsideDirectory(new File(appAndPrinofenPath), openFile)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
            return;
        }
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(mContext, "com.welravio.rcs.fileprovider", openFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(openFile);
        }
        intent.setDataAndType(fileUri, type);

        try {
            mIJsBrideFunction.openPage(intent);
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "1");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        } catch (Internal.OnOpenPageErrorException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BaseToast.show(mContext, mContext.getString(com.cmic.module_base.R.string.can_not_open));
                }
            });
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }

    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 新增联系人
     */
    @JavascriptInterface
    public void saveToContacts(String jsonObj) {
        LogF.i("WebContainer", "保存联系人json" + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String contactListArray = gsonUtil.getValue(jsonObj, "contactListArray");
        final List<Employee> eList = gsonUtil.BeanToEmployee(contactListArray);

        if (eList != null && eList.size() > 0) {
            mIJsBrideFunction.requestPermissions(new BaseActivity.OnPermissionResultListener(){
                @Override
                public void onAllGranted() {
                    super.onAllGranted();
                    ContactpersonManager.SaveContactInfoTask task = new ContactpersonManager.SaveContactInfoTask(
                            mIJsBrideFunction.getActivity(), eList.get(0));
                    task.execute();
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "1");
                    map.put("backId", backId);
                    String json = gsonUtil.mapToJson(map);
                    mJsInvoker.invokeJs(backFunc, json);
                }

                @Override
                public void onAnyDenied(String[] deniedPermissions) {
                    super.onAnyDenied(deniedPermissions);
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "0");
                    map.put("backId", backId);
                    String json = gsonUtil.mapToJson(map);
                    mJsInvoker.invokeJs(backFunc, json);
                }
            }, Manifest.permission.WRITE_CONTACTS, com.galratec.module_enterprise.R.array.contact_4);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }

    /**
     * 获取本地联系人列表
     */
    @JavascriptInterface
    public void getLocalContactsList(String jsonObj) {
        LogF.i("WebContainer", "getLocalContactsList" + jsonObj);
        checkIfHaveContactsCache();
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        ContactsCache contactsCache = ContactsCache.getInstance();
        ContactList contactList = contactsCache.getContactList();
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < contactList.size(); i++) {
            JSONObject json = Utils.toJson(contactList.get(i));
            jsonArray.add(json);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("backId", backId);
        map.put("jsonContactList", jsonArray);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }

    /**
     * 搜索本地联系人
     */
    @JavascriptInterface
    public void searchLocalContacts(String jsonObj) {
        LogF.i("WebContainer", "searchLocalContacts" + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String keyWord = gsonUtil.getValue(jsonObj, "searchStr");
        ContactsCache contactsCache = ContactsCache.getInstance();
        ContactList contactList = contactsCache.getContactList();
        final ContactList results = SearchUtility.searchContactAdvanced(mContext, keyWord, contactList, false);
        JSONArray jsonArray = new JSONArray();
        Map<String, Object> map = new HashMap<String, Object>();
        if(results.size() > 0) {
            for(int i = 0; i < results.size(); i++) {
                JSONObject json = Utils.toJson(results.get(i));
                jsonArray.add(json);
            }
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }
        map.put("backId", backId);
        map.put("jsonContactList", jsonArray);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }

    /**
     * 语音群聊
     */
    @JavascriptInterface
    public void startMultiVoiceCall(String jsonObj) {
        LogF.i("WebContainer", "startMultiVoiceCall:");
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String list = gsonUtil.getValue(jsonObj, "contactListArray");
        ArrayList<String> lists = (ArrayList<String>) gsonUtil.json2List(list, new TypeToken<List<String>>(){}.getType());
        String status = "0";
        if (lists != null) {
            if (lists.size() > 0 && lists.size() <= 8) {
                mIJsBrideFunction.multipartyCallWithoutCheckLoginState(null,lists,0);
                status = "1";
            } else if (lists.size() > 8) { //groupSize>8
                status = "2";
            }
        }

        String upStatus = status;
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", upStatus);
        map.put("backId", backId);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }

    /**
     * 视频群聊
     */
    @JavascriptInterface
    public void startMultiVideoCall(String jsonObj) {
        LogF.i("WebContainer", "startMultiVideoCall:");
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String list = gsonUtil.getValue(jsonObj, "contactListArray");
        ArrayList<String> lists = (ArrayList<String>) gsonUtil.json2List(list, new TypeToken<List<String>>(){}.getType());
        String status = "0";
        if (lists != null) {
            if (lists.size() > 0 && lists.size() <= 8) {
                mIJsBrideFunction.multiVideoCallWithoutCheckLoginState(lists,0);
                status = "1";
            } else if (lists.size() > 8) { //groupSize>8
                status = "2";
            }
        }

        String upStatus = status;
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", upStatus);
        map.put("backId", backId);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }

    /**
     * 收起软键盘
     */
    @JavascriptInterface
    public void closeKeyboard() {
        LogF.i("WebContainer", "closeKeyboard: " );
        Activity activity = mIJsBrideFunction.getActivity();
        if (activity != null) {
            AndroidUtil.hideSoftInput(activity, null);
        }
    }

    /**
     * 查看文件是否存在
     */
    @JavascriptInterface
    public void isExistFile(String jsonObj) {
        LogF.i("WebContainer", "isExistFile" + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String filePath = gsonUtil.getValue(jsonObj, "filePath");
        String filePathFromJs = filePath;
        String phone = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        String appAndPrinofenPath = Environment.getExternalStorageDirectory() +
                "/andFetion/RcsH5/" + phone + "/";
        filePath = appAndPrinofenPath + filePath;
        String status = "0";
        if (FileUtil.fileIsExists(filePath)) {
            status = "1";
        } else if (FileUtil.fileIsExists(filePathFromJs)) {
            status = "1";
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", status);
        map.put("backId", backId);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }

    /**
     * 本地持久化存储管理接口（轻量）
     */
    @JavascriptInterface
    public void localStoreLite(String jsonObj) {
        LogF.i("WebContainer", "localStoreLite - " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String type = gsonUtil.getValue(jsonObj, "type");
        String key = gsonUtil.getValue(jsonObj, "key");
        String vlaue = gsonUtil.getValue(jsonObj, "vlaue");
        int status = 0;
        String backVlaue = "";
        if ("1".equals(type)) {
            if (StringUtil.isEmpty(key)) {
                Log.d("本地持久化存储管理接口", "读取Key为空" + key);
                return;
            }
            backVlaue = (String) SharePreferenceUtils.getParam("RcsH5", key, "");
            status = 1;
        } else if ("2".equals(type)) {
            if (StringUtil.isEmpty(key) || StringUtil.isEmpty(vlaue)) {
                Log.d("本地持久化存储管理接口", "存储内容或Key为空" + key + "     " + vlaue);
                return;
            }
            SharePreferenceUtils.setParam("RcsH5", key, vlaue);
            status = 1;
        } else if ("3".equals(type)) {
            if (StringUtil.isEmpty(key)) {
                Log.d("本地持久化存储管理接口", "删除Key为空" + key);
                return;
            }
            SharePreferenceUtils.setParam("RcsH5", key, "");
            status = 1;
        } else {
            LogF.i("本地持久化存储管理接口", "接收类型出错" + type);
        }

        int upStatus = status;
        String upVlaue = backVlaue;
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", upStatus + "");
        map.put("backId", backId);
        String json = "";
        if ("1".equals(type)) {
            map.put("key", key);
            map.put("value", upVlaue);
            json = gsonUtil.mapToJson(map);
        } else if ("2".equals(type)) {
            map.put("key", key);
            json = gsonUtil.mapToJson(map);
        } else if ("3".equals(type)) {
            map.put("key", key);
            json = gsonUtil.mapToJson(map);
        }
        mJsInvoker.invokeJs(backFunc, json);
    }

    /**
     * 获取联系人头像
     */
    @JavascriptInterface
    public void getContactAvatar(String jsonObj) {
        LogF.i("WebContainer", " getContactAvatar - " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String phone = gsonUtil.getValue(jsonObj, "phone");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String backId = gsonUtil.getValue(jsonObj, "backId");
        new CallbackAvatarTask(phone, backFunc, backId).execute();
    }

    /**
     * 定位的服务
     */
    private LocationClient mLocationClient;

    private BDAbstractLocationListener mLocationListener;

    public void onResume() {
        try {
            if (mLocationClient != null) {
                LogF.i("WebContainer", "定位开启");
                mLocationClient.restart();
                mLocationClient.requestLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.i("WebContainer", "定位开启异常：" + e.getMessage());
        }
    }

    public void onPause() {
        try {
            if (mLocationClient != null) {
                mLocationClient.stop();
                LogF.i("WebContainer", "定位关闭");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.i("WebContainer", "定位关闭异常：" + e.getMessage());
        }

    }

    public void onDestroy() {
        if(mLocationClient != null) {
            if(mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            mLocationClient.stop();
            LogF.i("WebContainer", " onDestroy - location destroy.");
        }
        mLocationClient = null;
    }


}
