package com.galratec.module_enterprise.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_enterprise.bean.TestEnty;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.web.JsInvoker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.logic.BusinessPersonalProfileLogic;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.EnterpriseDbUtils;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.profilejar.model.ProfileModel;
import com.ixvono.common.profilejar.model.QueryProfileResult;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2Helper;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemessage.IMessageServer;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer
{
	private final JsInvoker mJsInvoker;
	private final IJsBrideFunction mIJsBrideFunction;

	private final Context mContext;
	private final String mEnterId;

	private String cookie;

	private void callbackEmptyAvatar(String backFunc, String backId)
	{
		Map<String, String> map = new HashMap<>();
		map.put("status", "0");
		map.put("backId", backId);
		map.put("avatar", null);
		String json = GsonUtil.getInstance().mapToJson(map);
		mJsInvoker.invokeJs(backFunc, json);
	}

    /**
     * 控制app头部状态
     *
     * @param data
     */
    @JavascriptInterface
    public void setAppTitleBarStatus(String data)
    {
        LogF.i("WebContainer", "setAppTitleBarStatus: " + data);
		/*
		0:显示
         1:隐藏
         2:显示
		*/
		boolean visible = false;
		if ("0".equals(data))
		{
			visible = true;
		} else if ("1".equals(data))
		{
			visible = false;
		} else if ("2".equals(data))
			visible = true;
        mIJsBrideFunction.setAppTitleBarVisibility(visible);
    }

    /**
     * 退出页面
     */
    @JavascriptInterface
    public void exitOAPage()
    {
        LogF.i("WebContainer", "exitOAPage: ");
        mIJsBrideFunction.closePage();
    }

    /**
     * 获取本地文件 根路径
     *
     * @param data
     */
    @JavascriptInterface
    public void getFileRootPath(String data)
    {
        LogF.i("WebContainer", "getFileRootPath: " + data);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(data, "backId");
        String backFunc = gsonUtil.getValue(data, "backFunc");

		String ret = LoginDaoImpl.getInstance().queryLoginUser(mIJsBrideFunction.getContext());

		String path = Environment.getExternalStorageDirectory() + "/andFetion/RcsH5/" + ret + "/";
		File file = new File(path);
		//判断文件是否存在，不存在时创建文件夹
		if (!file.exists())
		{
			file.mkdirs();
		}
		Map<String, String> map = new HashMap<>();
		map.put("status", "1");
		map.put("backId", backId);
		map.put("path", path);
		String json = gsonUtil.mapToJson(map);
		mJsInvoker.invokeJs(backFunc, json);
	}

    /**
     * 融合RCS 上传文件
     *
     * @param data
     */
    @JavascriptInterface
    public void rcsUploadFiles(String data)
    {
        LogF.i("WebContainer", "rcsUploadFiles: " + data);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(data, "backId");
        String backFunc = gsonUtil.getValue(data, "backFunc");
        String url = gsonUtil.getValue(data, "url");
		String timeoutStr = gsonUtil.getValue(data, "timeout");

		TestEnty testEnty = null;
		try
		{
			testEnty = new Gson().fromJson(data, TestEnty.class);
		} catch (Exception e)
		{
			LogF.e("WebContainer", "json exception");
		}

		if (testEnty != null)
		{
			Map<String, Object> li = testEnty.param;
			List<OkHttpClientManager.Param> params = new ArrayList<>();

			if (li != null && li.size() > 0)
			{
				for (String key : li.keySet())
				{
					OkHttpClientManager.Param param = new OkHttpClientManager.Param(key, li.get(key).toString());
					params.add(param);
				}
			}

			String file = gsonUtil.getValue(data, "files");
			List<String> files = (List<String>) (gsonUtil.json2List(file, new TypeToken<List<String>>()
			{
			}.getType()));
			if (StringUtil.isEmpty(url) || files.size() <= 0)
			{
				BaseToast.makeText(mContext, "缺少必传参数，请检查后调用", 0).show();
				return;
			}
			long timeout = 60;
			if (!StringUtil.isEmpty(timeoutStr))
			{
				try
				{
					timeout = Long.parseLong(timeoutStr);
				} catch (Exception e)
				{
				}
			}

			String cookiestr = CookieManager.getInstance().getCookie(url);
			if (!TextUtils.isEmpty(cookiestr))
				params.add(new OkHttpClientManager.Param("Cookie", cookiestr));
			OkHttpClientManager manager = OkHttpClientManager.getInstance(mContext);
			final Map<String, Object> map = new HashMap<>();
			for (String item : files)
			{
				manager.uploadFile(url, item, timeout, params, new OkHttpClientManager.UploadFileCallback()
				{
					@Override
					public void onResponse(String data)
					{
						String json = "";
						LogF.i("WebContainer", "uploadFile - onResponse: " + data);
						try
						{
							map.put("backId", backId);
							map.put("status", "1");
							map.put("serverResult", new Gson().fromJson(data, Object.class));
							json = gsonUtil.mapToJson(map);
						} catch (Exception e)
						{
							LogF.e("WebContainer", "json exception");
						}

						mJsInvoker.invokeJs(backFunc, json);
					}

					@Override
					public void onFailure(String data)
					{
						String json = "";
						LogF.e("WebContainer", "uploadFile - onFailure: " + data);
						try
						{
							map.put("backId", backId);
							map.put("status", "0");
							map.put("serverResult", new Gson().fromJson(data, Object.class));
							json = gsonUtil.mapToJson(map);
						} catch (Exception e)
						{
							LogF.e("WebContainer", "json exception");
						}
						mJsInvoker.invokeJs(backFunc, json);
					}
				});
			}
		}
	}

    /**
     * 呼叫语音电话
     *
     * @param json
     */
    @JavascriptInterface
    public void startVoiceCall(String json)
    {
        LogF.i("WebContainer", "startVoiceCall: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        String phone = gsonUtil.getValue(json, "phone");

        String up_status = "0";
        if (mIJsBrideFunction.voiceCallWithoutCheckLoginState(phone,false, null))
        {
            up_status = "1";
        }

        Map<String, String> map = new HashMap<>();
        map.put("status", up_status);
        map.put("backId", backId);
        String uploadjson = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, uploadjson);
    }

    /**
     * 呼出视频电话
     *
     * @param json
     */
    @JavascriptInterface
    public void startVideoCall(String json)
    {
        LogF.i("WebContainer", "startVideoCall: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
		String phone = gsonUtil.getValue(json, "phone");

		String up_status = "0";
		if (mIJsBrideFunction.voiceCallWithoutCheckLoginState(phone,true, null))
		{
			up_status = "1";
		}

        Map<String, String> map = new HashMap<>();
        map.put("status", up_status);
        map.put("backId", backId);
        String uploadjson = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, uploadjson);
    }

    /**
     * 获取RCS版本号
     *
     * @param json
     */
    @JavascriptInterface
    public void getRCSVersionCode(String json)
    {
        LogF.i("WebContainer", "getRCSVersionCode");
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");

        int versionCode = -1;
        String versionName = "";
        try
        {
			PackageManager packageManager = mContext.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		LogF.i("WebContainer", "current version code : " + versionCode + ", version name : " + versionName);

        Map<String, String> map = new HashMap<>();
        map.put("versioncode", String.valueOf(versionCode));
        map.put("versionname", versionName);
        map.put("backId", backId);
        String uploadjson = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, uploadjson);
    }

    /**
     * 新建聊天页
     */
    @JavascriptInterface
    public void showNewTalk()
    {
        LogF.i("WebContainer", "startNewTalk: ");
        Intent intent = ContactProxy.g.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 0, 1);
        try
        {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e)
        {
        }
    }

    /**
     * 开启 单聊消息界面
     */
    @JavascriptInterface
    public void startChatView(String json)
    {
        LogF.i("WebContainer", "startChatView: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        String phone = gsonUtil.getValue(json, "phone");
		String title = gsonUtil.getValue(json, "title");

		String status = "0";
		if (!StringUtil.isEmpty(phone) && StringUtil.isPhoneNumber(phone))
		{
			status = "1";
			Bundle bundle = new Bundle();
			bundle.putString("address", phone);
			if (!TextUtils.isEmpty(title))
			{
				bundle.putString("customer_service_title", title);
			}
			MessageProxy.g.getUiInterface().goMessageDetailActivity(mContext, bundle);
		}

		Map<String, String> map = new HashMap<>();
		map.put("status", status);
		map.put("backId", backId);
		String uploadjson = gsonUtil.mapToJson(map);
		mJsInvoker.invokeJs(backFunc, uploadjson);
		HashMap<String, String> buryPointMap = new HashMap<>();
		buryPointMap.put("msg_p2p", "客服应用");
		MobclickAgent.onEvent(MyApplication.getAppContext(), "EnterMessage_new", buryPointMap);
	}

    /**
     * 开启群聊界面
     *
     * @param json
     */
    @JavascriptInterface
    public void startGroupChatView(String json)
    {
        LogF.i("WebContainer", "startGroupChatView: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");

		String phoneArrResult = gsonUtil.getValue(json, "phoneArray");

		String status = "1";
		try
		{
			Intent intent = ContactProxy.g.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 3, 500);
			mIJsBrideFunction.openPage(intent);
		} catch (Exception e)
		{
			status = "0";
		}

		Map<String, String> map = new HashMap<>();
		map.put("status", status);
		map.put("backId", backId);
		String uploadjson = gsonUtil.mapToJson(map);
		mJsInvoker.invokeJs(backFunc, uploadjson);
	}

    /**
     * 获取当前用户的信息
     *
     * @param data
     */
    @JavascriptInterface
    public void getCurUserInfo(String data)
    {
        LogF.i("WebContainer", "getCurUserInfo: " + data);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        final String backId = gsonUtil.getValue(data, "backId");
        final String backFunc = gsonUtil.getValue(data, "backFunc");

        final String phone = getPhoneNumber();

        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack()
        {

            @Override
            public void onSuccess(String token)
            {
                try
                {
                    BusinessPersonalProfileLogic.getInstance(mContext).getProfileAll(phone, token, new BusinessPersonalProfileLogic.ProfileCallBack()
                    {
                        @Override
                        public void onProfileResponse(QueryProfileResult result)
                        {
                            if (result != null && result.isSuccess() && result.profileModel != null)
                            {
                                ProfileModel profileModel = result.getProfileModel();
                                String name = profileModel.getGivenName();
                                if (TextUtils.isEmpty(name))
                                {
                                    searchCurUserInfo(phone, backId, backFunc);
                                } else
                                {
                                    callBackJsCurInfo(name, phone, backId, backFunc);
                                }
                            }
                        }
                    });
                } catch (Exception e)
                {

                }
            }

            @Override
            public void onFail(int errorCode)
            {
                LogF.e("WebContainer", "onFail: " + errorCode);
                searchCurUserInfo(phone, backId, backFunc);
            }
        });
    }

    /**
     * 获取当前用户的信息
     *
     * @param phone
     * @param backId
     * @param backFunc
     */
    private void searchCurUserInfo(final String phone, final String backId, final String backFunc)
    {
        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(mEnterId, phone, new ErpReqListener()
        {
            @Override
            public void onSuccess(ErpResult erpResult)
            {
                List<Employee> employees = erpResult.items;
                if (!employees.isEmpty())
                {
                    Employee employee = employees.get(0);
                    String realName = employee.name;
                    callBackJsCurInfo(realName, phone, backId, backFunc);
                }
            }

            @Override
            public void onFail(ErpError error)
            {
                LogF.e("WebContainer", "onFail: " + error.getMessage());
                Employee employee = EnterpriseDbUtils.queryEmployeePhone(mContext, phone, "");
                if (employee != null)  callBackJsCurInfo(employee.name, phone, backId, backFunc);

            }

			@Override
			public void onHttpFail(int statusCode)
			{
                LogF.e("WebContainer", "onHttpFail: " + statusCode);
                Employee employee = EnterpriseDbUtils.queryEmployeePhone(mContext, phone, "");
                if (employee != null)  callBackJsCurInfo(employee.name, phone, backId, backFunc);

            }

        });
    }

    private void callBackJsCurInfo(String name, String phone, String backId, String backFunc)
    {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("name", name);
        jsonObject.put("headImg", "");

        Map<String, String> map = new HashMap<>();
        map.put("backId", backId);
        map.put("contactInfo", jsonObject.toJSONString());
        String jsonResult = GsonUtil.getInstance().mapToJson(map);
        mJsInvoker.invokeJs(backFunc, jsonResult);
    }

    @JavascriptInterface
    public void goGroupChatViewById(String data)
    {
        LogF.i("WebContainer", "goGroupChatViewById: " + data);

        String identify = GsonUtil.getInstance().getValue(data, "groupId");

		Intent intent = new Intent();
		intent.setAction("com.welravio.rcs.sync_group");
		intent.putExtra("com.welravio.rcs.sync_group_identify_id", identify);
		mContext.sendBroadcast(intent);

        mIJsBrideFunction.showSpinner();
        // 等待群同步完成，直到能查到本地群 id
        String groupId;
        do
        {
            groupId = GroupInfoUtils.getInstance().getGroupIdByUri(identify);
		} while (TextUtils.isEmpty(groupId));

		mIJsBrideFunction.hideSpinner();
		goToGroupChatPage(groupId);

		Intent intent2 = new Intent();
		intent2.setAction("com.welravio.rcs.sync_group_DONE");
		mContext.sendBroadcast(intent2);
	}

    private void goToGroupChatPage(final String groupId)
    {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            public void run()
            {
                Bundle bundle = ((IMessageServer) MessageProxy.g.getServiceInterface()).getGroupBundle(mContext, groupId, GroupInfoUtils.getInstance().getGroupPerson(groupId), null);
                Intent intent = MessageProxy.g.getServiceInterface().getIntentToActivity(mContext, 1);
                intent.putExtras(bundle);
                try
                {
                    mIJsBrideFunction.openPage(intent);
                } catch (Internal.OnOpenPageErrorException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取通讯录分组列表
     *
     * @param data
     */
    @JavascriptInterface
    public void getContactGroups(String data)
    {
        LogF.i("WebContainer", "getContactGroups: ");
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(data, "backId");
        String backFunc = gsonUtil.getValue(data, "backFunc");

        GroupList mGroupList = GroupUtils.getGroupList(mContext, false);
        String status = "0";
        JSONArray jsonArray = new JSONArray();

        if (mGroupList.size() > 0)
        {
            status = "1";
            for (int i = 0; i < mGroupList.size(); i++)
            {
                JSONObject json = new JSONObject();
                json.put("name", mGroupList.get(i).getName());
                json.put("count", mGroupList.get(i).getCount());
                json.put("groupId", mGroupList.get(i).getGroupId());
                jsonArray.add(json);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("backId", backId);

        map.put("groupArray", jsonArray);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }

    /**
     * 获取某一个分组列表详情
     *
     * @param data
     */
    @JavascriptInterface
    public void getContactGroupContacts(String data)
    {
        LogF.i("WebContainer", "getContactGroupContacts: " + data);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(data, "backId");
        String backFunc = gsonUtil.getValue(data, "backFunc");
        String groupId = gsonUtil.getValue(data, "groupId");

        List<RawContact> listContact = GroupUtils.getMembersByGroupId(mContext, Integer.parseInt(groupId));

        String status = "0";
        JSONArray jsonArray = new JSONArray();

        if (listContact.size() > 0)
        {
            status = "1";
            for (int i = 0; i < listContact.size(); i++)
            {
                JSONObject json = new JSONObject();

                //id
                json.put("id", "");

                //电话
                String phone = "";
                if (listContact.get(i).getPhones().size() > 0)
                {
                    phone = listContact.get(i).getPhones().get(0).getNumber();
                }
                json.put("phone", phone);

                //联系人名称
                String name = "";
                if (!StringUtil.isEmpty(listContact.get(i).getStructuredName().getDisplayName()))
                {
                    name = listContact.get(i).getStructuredName().getDisplayName();
                }
                json.put("name", name);

                //E-mail
                String email = "";
                if (listContact.get(i).getEmails().size() > 0)
                {
                    email = listContact.get(i).getEmails().get(0).getAddress();
                }
                json.put("email", email);

                //公司名称
                String company = "";
                //公司id
                String enterprise = "";
                //部门
                String department = "";
                //地址
                String address = "";
                //生日
                String birthday = "";
                if (listContact.get(i).getOrganizations().size() > 0)
                {
					company = listContact.get(i).getOrganizations().get(0).getCompany();
					String title = listContact.get(i).getOrganizations().get(0).getTitle();
				}
				if (listContact.get(i).getStructuredPostals().size() > 0)
				{
					address = listContact.get(i).getStructuredPostals().get(0).getStreet();
				}
				if (listContact.get(i).getEvents().size() > 0)
				{
					birthday = listContact.get(i).getEvents().get(0).getValue();
				}

				json.put("company", company);
				json.put("enterpriseId", enterprise);
				json.put("department", department);
				json.put("address", address);
				json.put("birthday", birthday);

				//头像颜色
				json.put("headColor", "");

				//头像
				json.put("headImg", "");

				jsonArray.add(json);
			}
		}
		Map<String, Object> map = new HashMap<>();
		map.put("status", status);
		map.put("backId", backId);
		map.put("contactArray", jsonArray);

		String json = gsonUtil.mapToJson(map);
		mJsInvoker.invokeJs(backFunc, json);
	}
}
