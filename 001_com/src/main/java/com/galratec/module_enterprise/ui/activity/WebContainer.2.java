package com.galratec.module_enterprise.ui.activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.web.JsInvoker;
import com.galratec.module_enterprise.web.Utils;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.Employee;
import com.ixvono.business.netframe.impl.SearchEnterpriseNetImpl;
import com.ixvono.business.util.EnterpriseDbUtils;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.system.MetYouActivityManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer {

    private final JsInvoker mJsInvoker;
    private final IJsBrideFunction mIJsBrideFunction;
    private final String mEnterId;
    private boolean isOpenUrlScheme = false;
    private final Context mContext;
    private final WebConfig mConfig;

    @JavascriptInterface
    public void getEnterpriseContactByEUserId(String jsonObj) {
        LogF.i("WebContainer", "getEnterpriseContactByEUserId - " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String eUserId = gsonUtil.getValue(jsonObj, "eUserId");
        SearchEnterpriseNetImpl searchEnterpriseNet = new SearchEnterpriseNetImpl(mContext);
        searchEnterpriseNet.searchMultiByEUserId(eUserId, mEnterId, new ErpRequestUtils.ICallback() {
            @Override
            public void onSuccess(String response) {
                LogF.i("WebContainer", "onSuccess: " + response);

                JSONObject contactInfo = new JSONObject();
                try {
                    org.json.JSONArray jsonArray = new org.json.JSONObject(response).optJSONObject("result")
                            .optJSONArray("enterprises");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        org.json.JSONObject itemJson = jsonArray.getJSONObject(0);
                        contactInfo.put("enterpriseId", itemJson.optString("enterpriseId"));
                        org.json.JSONArray itemList = itemJson.optJSONArray("itemList");
                        if(itemList != null && itemList.length() > 0){
                            org.json.JSONObject itemListJSONObject = itemList.getJSONObject(0);
                            contactInfo.put("id", itemListJSONObject.optString("contactId"));
                            contactInfo.put("name", itemListJSONObject.optString("name"));
                            contactInfo.put("eUserId", itemListJSONObject.optString("euserId"));
                        }
                    }
                } catch (Exception e) {
                    LogF.e("WebContainer", "JSONException: " + e);
                }
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                jsonArray.add(contactInfo);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.isEmpty() ? "" : jsonArray.toJSONString());
            }

            @Override
            public void onFailed(String error) {
                LogF.e("WebContainer", "onFailed: " + error);
                com.alibaba.fastjson.JSONArray contactInfo = getEmployeeByEUserIdFromDb(eUserId);
                mJsInvoker.invokeJs(backFunc, backId, contactInfo.toJSONString());
            }
        });

    }

    @JavascriptInterface
    public void getContact(String contactId, String backId, String backFunc, String backInfo) {
        LogF.i("WebContainer", "getContact, contactId=" + contactId + " || backId=" + backId + " || backFunc=" + backFunc + " || backInfo=" + backInfo);
        ErpRequestUtils.getInstance(mContext).searchMultiByContactId(contactId, mEnterId, new ErpRequestUtils.ICallback() {
            @Override
            public void onSuccess(String response) {
                LogF.i("WebContainer", "onSuccess: " + response);
                JSONObject contactInfo = new JSONObject();
                try {
                    org.json.JSONArray jsonArray = new org.json.JSONObject(response).optJSONObject("result").optJSONArray("item");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        org.json.JSONObject itemJson = jsonArray.getJSONObject(0);
                        contactInfo.put("id", itemJson.optString("contactId"));
                        contactInfo.put("phone", itemJson.optString("mobile"));
                        contactInfo.put("countryCode", itemJson.optString("areaCode"));
                        contactInfo.put("name", itemJson.optString("name"));
                        contactInfo.put("enterpriseId", itemJson.optString("enterpriseId"));
                        contactInfo.put("department", itemJson.optString("departmentName"));
                        contactInfo.put("address", itemJson.optString("address"));
                        contactInfo.put("birthday", itemJson.optString("birthday"));
                        contactInfo.put("eUserId", itemJson.optString("euserId"));
                    }
                } catch (Exception e) {
                    LogF.i("WebContainer", "JSONException: " + e);
                }

                mJsInvoker.invokeJs(backFunc, backId, contactInfo.isEmpty() ? "" : contactInfo.toJSONString(), backInfo);
            }

            @Override
            public void onFailed(String error) {
                LogF.i("WebContainer", "onFailed: " + error);
                JSONObject contactInfo = new JSONObject();
                mJsInvoker.invokeJs(backFunc, backId, contactInfo.isEmpty() ? "" : contactInfo.toJSONString(), backInfo);
            }
        });
    }

    @JavascriptInterface
    public void getEnterpriseContactById(String contactId, String backId, String backFunc) {
        LogF.i("WebContainer", "getEnterpriseContactById - contactId: "+contactId+" backId:"+backId+" backFunc:"+backFunc);
        ErpRequestUtils.getInstance(mContext).searchMultiByContactId(contactId, mEnterId, new ErpRequestUtils.ICallback() {
            @Override
            public void onSuccess(String response) {
                LogF.i("WebContainer", "onSuccess: " + response);
                JSONObject contactInfo = new JSONObject();
                try {
                    org.json.JSONArray jsonArray = new org.json.JSONObject(response).optJSONObject("result").optJSONArray("item");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        org.json.JSONObject itemJson = jsonArray.getJSONObject(0);
                        contactInfo.put("id", itemJson.optString("contactId"));
                        contactInfo.put("phone", itemJson.optString("mobile"));
                        contactInfo.put("countryCode", itemJson.optString("areaCode"));
                        contactInfo.put("name", itemJson.optString("name"));
                        contactInfo.put("enterpriseId", itemJson.optString("enterpriseId"));
                        contactInfo.put("department", itemJson.optString("departmentName"));
                        contactInfo.put("address", itemJson.optString("address"));
                        contactInfo.put("birthday", itemJson.optString("birthday"));
                        contactInfo.put("eUserId", itemJson.optString("euserId"));
                    }
                } catch (Exception e) {
                    LogF.e("WebContainer", "JSONException: " + e);
                }
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                jsonArray.add(contactInfo);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.isEmpty() ? "" : jsonArray.toJSONString());
            }

            @Override
            public void onFailed(String error) {
                LogF.e("WebContainer", "onFailed: " + error);
                Employee employee = EnterpriseDbUtils.queryEmployee(mContext, contactId);
                JSONObject contactInfo = Utils.toJson(employee);
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                jsonArray.add(contactInfo);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }
        });
    }

    @JavascriptInterface
    public void getEnterpriseContactByPhone(String phone, String backId, String backFunc) {
        LogF.i("WebContainer", "getEnterpriseContactByPhone: phone - " + phone + " backId - " + backId + " backFunc- " + backFunc);
        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(mEnterId, phone, new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                LogF.e("WebContainer", "onFail: " + error);
                com.alibaba.fastjson.JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.e("WebContainer", "onHttpFail:" + statusCode);
                com.alibaba.fastjson.JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onSuccess(ErpResult result) {
                LogF.i("WebContainer", "onSuccess:" + (result == null ? "" : result.toString()));
                List<Employee> items = new ArrayList<>();
                if (result != null) {
                    items = result.items;
                }
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                Employee employee = null;
                if (items != null && !items.isEmpty()) {
                    employee = items.get(0);
                }
                if (employee == null) {
                    employee = new Employee();
                    employee.regMobile = phone;
                }
                jsonArray.add(Utils.toJson(employee));
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }
        });

    }

    @JavascriptInterface
    public void getEnterpriseContactByPhoneAndEnterId(String json) {
        LogF.i("WebContainer", "getEnterpriseContactByPhoneAndEnterId - " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        String phone = gsonUtil.getValue(json, "phone");
        String enterpriseId = gsonUtil.getValue(json, "enterpriseId");

        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(enterpriseId, phone, new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                LogF.e("WebContainer", "onFail: " + error);
                com.alibaba.fastjson.JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.e("WebContainer", "onHttpFail:" + statusCode);
                com.alibaba.fastjson.JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onSuccess(ErpResult result) {
                LogF.i("WebContainer", "onSuccess:" + (result == null ? "" : result.toString()));
                List<Employee> items = new ArrayList<>();
                if (result != null) {
                    items = result.items;
                }
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                Employee employee = null;
                if (items != null && !items.isEmpty()) {
                    employee = items.get(0);
                }
                if (employee == null) {
                    employee = new Employee();
                    employee.regMobile = phone;
                }
                jsonArray.add(Utils.toJson(employee));
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());

            }
        });
    }

    /**
     * js syn call
     */
    @JavascriptInterface
    public int getDiscoverVersion() {
        LogF.i("WebContainer", "getDiscoverVersion: ");
        return 1;
    }


    /**
     * 单选弹框
     */
    @JavascriptInterface
    public void forCheckSingle(String checkArray, String backId, String backFunc) {
        LogF.i("WebContainer", "forCheckSingle: ");
        if (!TextUtils.isEmpty(checkArray) && !TextUtils.isEmpty(backFunc)) {
            mIJsBrideFunction.showCheckDialog(checkArray, backId, backFunc, true);
        }

    }

    /**
     * 多选弹框
     */
    @JavascriptInterface
    public void forCheckMult(String checkArray, String backId, String backFunc) {
        LogF.i("WebContainer", "forCheckMult: ");
        if (!TextUtils.isEmpty(checkArray) && !TextUtils.isEmpty(backFunc)) {
            mIJsBrideFunction.showCheckDialog(checkArray, backId, backFunc, false);
        }

    }

    /**
     * 多选
     */
    @JavascriptInterface
    public void forCheckMulti(String checkArray, String backId, String backFunc) {
        LogF.i("WebContainer", "forCheckMulti:  checkArray- " + checkArray + " backId - " + backId + " backFunc - " + backFunc);
        if (!TextUtils.isEmpty(checkArray) && !TextUtils.isEmpty(backFunc)) {
            mIJsBrideFunction.forCheckMulti(checkArray, backId, backFunc, false);        }
    }


    /**
     * 设置时间
     */
    @JavascriptInterface
    public void forSetTime(String type, String backId, String backFunc) {
        LogF.i("WebContainer", "forSetTime:  type - " + type + " backId - " + backId + " backFunc - " + backFunc);
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(backFunc)) {
            mIJsBrideFunction.forSetTime(type, backId, backFunc);
        }
    }


    /**
     * 选择企业联系人（单选）
     *
     * @param title
     * @param backContactFunc 回调给前端的函数名
     */
    @JavascriptInterface
    public void selectContact(String title, String backContactFunc) {
        LogF.i("WebContainer", "selectContact: ");
        Intent intent = com.fendarel.module.proxys.modulecontact
                .ContactProxy.g.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backContactFunc);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", 1);
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        startActivityForResult(intent, 512);
    }

    private void startActivityForResult(Intent intent, int code) {
        mIJsBrideFunction.openPageForResult(intent, code);
    }


    /**
     * 选择企业联系人（单选）
     *
     * @param title
     * @param backFunc 回调给前端的函数名
     */
    @JavascriptInterface
    public void selectEnterpriseContact(String title, String backId, String backFunc) {
        LogF.i("WebContainer", "selectEnterpriseContact:  title - " + title + " backId - " + backId + " backFunc - " + backFunc);
        Intent intent = com.fendarel.module.proxys.modulecontact
                .ContactProxy.g.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backFunc);
        intent.putExtra("INTEN_BACK_ID", backId);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", 1);
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        startActivityForResult(intent, 512);
    }

    /**
     * 选择企业联系人（多选）
     *
     * @param checkedArray  已经选中的数据
     */
    @JavascriptInterface
    public void selectContactMulti(String title, String backContactFunc, String checkedArray) {

        LogF.i("WebContainer", "selectContactMulti: ");
        ArrayList<String> checkedList;
        if (!TextUtils.isEmpty(checkedArray)) {
            checkedList = (ArrayList<String>) JSON.parseArray(checkedArray, String.class);
        } else {
            checkedList = new ArrayList<>();
        }

        Intent intent = com.fendarel.module.proxys.modulecontact
                .ContactProxy.g.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backContactFunc);

        intent.putExtra("INTENT_CHECKED_LIST", checkedList);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", 999999);

        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);

        startActivityForResult(intent, 768);
    }


    /**
     * 选择企业联系人（多选）
     *
     * @param maxCheckedNum 最多能选多少数据
     * @param checkedArray  已经选中的数据
     */
    @JavascriptInterface
    public void selectEnterpriseContactMulti(String title, String maxCheckedNum, String backId, String backContactFunc, String checkedArray) {

        LogF.i("WebContainer", "selectEnterpriseContactMulti:  title - " + title + " maxCheckedNum - " + maxCheckedNum + " backId - " + backId + " backContactFunc - " + backContactFunc + " checkedArray- " + checkedArray);
        ArrayList<String> checkedList = new ArrayList<>();
        GsonUtil gsonUtil = GsonUtil.getInstance();

        List<Employee> eList = gsonUtil.BeanToEmployee(checkedArray);
        Intent intent = com.fendarel.module.proxys.modulecontact
                .ContactProxy.g.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backContactFunc);
        intent.putExtra("INTEN_BACK_ID", backId);

        intent.putExtra("INTENT_EMPLOY_CHECKED_LIST", (Serializable) eList);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", Integer.parseInt(maxCheckedNum));

        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);

        startActivityForResult(intent, 768);
    }

    @JavascriptInterface
    public void selectEnterpriseContactWithEnterId(String json) {
        LogF.i("WebContainer", "selectEnterpriseContactWithEnterId: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String title = gsonUtil.getValue(json, "title");
        String enterpriseId = compatEnterpriseId(gsonUtil.getValue(json, "enterpriseId"));
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        int excludeFlag = 1;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            excludeFlag = jsonObject.optInt("exclude_me", 1);
        } catch (Exception e) {
            LogF.e("WebContainer", e.getMessage());
        }

        Intent intent = ContactProxy.g.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backFunc);
        intent.putExtra("INTEN_BACK_ID", backId);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", 1);
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        }
        intent.putExtra("SOURCE", 41);
        intent.putExtra("CANSELF", excludeFlag == 1 ? false : true);
        startActivityForResult(intent, 512);
    }

    @JavascriptInterface
    public void selectEnterpriseContactMultiWithEnterId(String jsonStr) {
        MetYouActivityManager.getInstance().setForceZomProcess(true);
        LogF.i("WebContainer", "WebContainer selectEnterpriseContactMultiWithEnterId()  jsonStr:" + jsonStr);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String title = gsonUtil.getValue(jsonStr, "title");
        String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonStr, "enterpriseId"));
        String maxCheckedNum = gsonUtil.getValue(jsonStr, "maxCheckedNum");
        String backId = gsonUtil.getValue(jsonStr, "backId");
        String backFunc = gsonUtil.getValue(jsonStr, "backFunc");
        String checkedArray = gsonUtil.getValue(jsonStr, "checkedArray");
        int excludeFlag = 1;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
            excludeFlag = jsonObject.optInt("exclude_me", 1);
        } catch (Exception e) {
        }

        ArrayList<String> checkedList = new ArrayList<>();
        List<Employee> eList = gsonUtil.BeanToEmployee(checkedArray);
        Intent intent = ContactProxy.g.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backFunc);
        intent.putExtra("INTEN_BACK_ID", backId);
        intent.putExtra("INTENT_EMPLOY_CHECKED_LIST", (Serializable) eList);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", Integer.parseInt(maxCheckedNum));
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        }
        intent.putExtra("SOURCE", 41);
        intent.putExtra("CANSELF", excludeFlag == 1 ? false : true);
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        startActivityForResult(intent, 768);
    }

    @JavascriptInterface
    public void multiSelectEnterpriseContactInfoWithEnterId(String jsonStr) {
        MetYouActivityManager.getInstance().setForceZomProcess(true);
        LogF.i("WebContainer", "multiSelectEnterpriseContactInfoWithEnterId  jsonStr:" + jsonStr);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String title = gsonUtil.getValue(jsonStr, "title");
        String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonStr, "enterpriseId"));
        String maxCheckedNum = gsonUtil.getValue(jsonStr, "maxCheckedNum");
        String backId = gsonUtil.getValue(jsonStr, "backId");
        String backFunc = gsonUtil.getValue(jsonStr, "backFunc");
        String checkedArray = gsonUtil.getValue(jsonStr, "checkedArray");

        List<Employee> eList = gsonUtil.BeanToEmployee(checkedArray);
        Intent intent = ContactProxy.g.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backFunc);
        intent.putExtra("INTEN_BACK_ID", backId);
        intent.putExtra("INTENT_EMPLOY_CHECKED_LIST", (Serializable) eList);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", Integer.parseInt(maxCheckedNum));
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        }
        startActivityForResult(intent, 2048);
    }

    /**
     * 由 url scheme 打开时关闭当前页面，否则返回首页
     */
    @JavascriptInterface
    public void backToHomePage() {
        LogF.i("WebContainer", "backToHomePage: ");
        if (isOpenUrlScheme) {
            mIJsBrideFunction.closePage();
            isOpenUrlScheme = false;
        } else {
            mIJsBrideFunction.backToHomePage();
        }

    }

}
