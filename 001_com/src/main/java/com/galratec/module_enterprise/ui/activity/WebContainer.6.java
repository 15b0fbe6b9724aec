package com.galratec.module_enterprise.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.ShareBean;
import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.JsCallbackItem;
import com.galratec.module_enterprise.bean.ShareParam;
import com.galratec.module_enterprise.bean.UploadItem;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.web.JsInvoker;
import com.galratec.module_enterprise.web.Utils;
import com.galvenor.google.rcszxing.activity.CaptureActivity;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer {
    private final WebConfig mConfig;
    private final Context mContext;
    private final IJsBrideFunction mIJsBrideFunction;
    private final JsInvoker mJsInvoker;
    private boolean isOpenUrlScheme;
    private String mImgPath;

    /**
     * js方法:扫一扫
     *
     * @param jsonObj
     * @requestParam
     * {'backId':'getQRContent','backFunc':'getQRContent'}
     */
    @JavascriptInterface
    public void getQRContent(final String jsonObj){
        LogF.i("WebContainer","getQRContent: "+jsonObj);
        mIJsBrideFunction.requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                super.onAllGranted();
                GsonUtil gsonUtil = GsonUtil.getInstance();
                String backId = gsonUtil.getValue(jsonObj, "backId");
                String backFunc = gsonUtil.getValue(jsonObj, "backFunc");

                mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(backFunc,backId));

                Intent intentCode = new Intent(mContext, CaptureActivity.class);
                intentCode.putExtra("come_h5", true);
                startActivityForResult(intentCode, 1500);
            }

            @Override
            public void onAnyDenied(String[] permissions) {
                super.onAnyDenied(permissions);
            }
        },  "android.permission.CAMERA",R.array.camera_1);
    }
    /**
     * 打开上传文件选择页面
     * @requestParam
     * {
     *     "isNeedUpload":"是否需要上传（为空时按0处理）",
     *     "uploadUrl":"需要上传的地址",
     *     "httpMethod":"上传类型",
     *     "uploaParams":"上传文件参数名和附加参数",
     *     "backId":"回调ID",
     *     "backFunc":"回调的Function"
     * }
     */
    @JavascriptInterface
    public void rcsOpenFileSelecter(final String jsonObj) {
        LogF.i("WebContainer", "rcsOpenFileSelecter: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        final JsCallbackItem jsCallbackItem = new JsCallbackItem();
        final UploadItem uploadItem = new UploadItem();
        jsCallbackItem.tag = uploadItem;
        String isNeedUpload = gsonUtil.getValue(jsonObj, "isNeedUpload");
        if (StringUtil.isEmpty(isNeedUpload)) isNeedUpload = "0";
        uploadItem.isNeedUpload = isNeedUpload;
        String uploadUrl = gsonUtil.getValue(jsonObj, "uploadUrl");
        uploadItem.uploadUrl = uploadUrl;
        gsonUtil.getValue(jsonObj, "httpMethod");
        String uploaParams = gsonUtil.getValue(jsonObj, "uploaParams");

        String mBackId = gsonUtil.getValue(jsonObj, "backId");
        String mBackFunc = gsonUtil.getValue(jsonObj, "backFunc");
        uploadItem.uploaParams = uploaParams;

        jsCallbackItem.backId = mBackId;
        jsCallbackItem.backFunc = mBackFunc;

        mIJsBrideFunction.setJsCallbackItem(jsCallbackItem);
        Intent i1 = MessageProxy.g.getServiceInterface().getIntentToActivity(mContext, 6);
        startActivityForResult(i1, 8);
    }

    /**
     * 显示联系人详情，入参是：
     * {"name":"name", "phone":"电话号码"}
     * 根据电话号码从通讯录中查找联系人进行显示，找不到时按当前群成员显示
     */

    @JavascriptInterface
    public void showContactDetail(String jsonObj) {
        LogF.i("WebContainer", "showContactDetail - " + jsonObj);

        Activity activity = mIJsBrideFunction.getActivity();
        if (activity == null) {
            LogF.e("WebContainer", "activity is null");
        } else {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String phone = gsonUtil.getValue(jsonObj, "phone");
            String name = gsonUtil.getValue(jsonObj, "name");

            ContactsCache contactsCache = ContactsCache.getInstance();
            SimpleContact contact = contactsCache.searchContactByNumber(phone);
            if (contact != null) {
                ContactProxy.g.getUiInterface().getContactDetailActivityUI().showForSimpleContact(activity, contact, 0);
            } else {
                // 从页面地址中取出群号
                String startId = mConfig.mUrl;
                int start = startId.indexOf("to-uri=group:");
                int end = startId.indexOf("&from-uri");
                String groupNum = startId.substring(start + 13, end);
                GroupInfoUtils groupInfoUtils = GroupInfoUtils.getInstance();
                String groupId = groupInfoUtils.getGroupIdByIdentifyLike(groupNum);

                Employee employee = new Employee();
                employee.setRegMobile(phone);
                employee.setName(name);
                employee.setAddress(phone);
                employee.setMemberLevel(GroupUtils.getGroupLevel(activity, groupId, phone));
                employee.setMemberGroupId(groupId);

                ContactProxy.g.getUiInterface().getContactDetailActivityUI().showForEmployee(activity, employee);
            }
        }
    }

    /**
     * 网页解析接口
     * html 该网页的html信息
     */
    @JavascriptInterface
    public void showHtml(String html) {
        try {
            parseHtml(html);
        } catch (Exception e) {
        }
    }


    private String parseHtml(String html) {
        String content = "";

        if (!TextUtils.isEmpty(html)) {
            Document doc = Jsoup.parse(html);

            doc.getElementsByTag("title").text();

            //解析图片
            mImgPath = getHtmlImage(mImgPath, doc);

            // Description
            Elements desLink = doc.getElementsByAttributeValue("name", "description");
            if (desLink != null && desLink.size() > 0) {
                content = desLink.get(0).attr("content");
            } else {
                desLink = doc.getElementsByAttributeValue("name", "Description");
                if (desLink != null && desLink.size() > 0) {
                    content = desLink.get(0).attr("content");
                }
            }
        }
        return content;
    }

    private String getHtmlImage(String imgpath, Document doc) {
        //SRC
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".png]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".PNG]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".jpg]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".JPG]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".jpeg]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".JPEG]");
        }
        //HREF
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".png]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".PNG]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".jpg]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".JPG]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".jpeg]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".JPEG]");
        }
        return imgpath;
    }

    private boolean isValImagePath(String iamgePath) {
        boolean isImg = false;
        if (!iamgePath.startsWith("/")) {
            if (iamgePath.endsWith(".png") || iamgePath.endsWith(".PNG")) {
                isImg = true;
            } else if (iamgePath.endsWith(".jpg") || iamgePath.endsWith(".JPG")) {
                isImg = true;
            } else if (iamgePath.endsWith(".jpeg") || iamgePath.endsWith(".JPEG")) {
                isImg = true;
            }
        }
        return isImg;
    }

    private String getSrcImage(Document doc, String param) {
        Elements imgElements = doc.select("img[src$=" + param);
        String imgPath = "";
        for (Element element : imgElements) {
            imgPath = element.attr("src");
            if (!"".equals(imgPath)) {
                if (!isValImagePath(imgPath)) {
                    imgPath = "";
                } else {
                    break;
                }
            }
        }
        return imgPath;
    }

    private String getLinkImage(Document doc, String param) {
        String imgPath = "";
        Elements imgElements = doc.select("link[href$=" + param);
        for (Element element : imgElements) {
            imgPath = element.attr("href");
            if (!"".equals(imgPath)) {
                if (!isValImagePath(imgPath)) {
                    imgPath = "";
                } else {
                    break;
                }
            }
        }
        return imgPath;
    }

    private String getPhoneNumber() {
        //读移动号码
        String phoneNumberForRead = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        //判断香港vpmn环境
        boolean hkVpmn = NumberUtils.isHKLoginNum(mContext);
        if (!hkVpmn) {
            phoneNumberForRead = NumberUtils.getNumForStore(phoneNumberForRead);
        }
        return phoneNumberForRead;
    }

    /**
     * 读取当前用户是否已入驻
     * @param jsonObj
     */
    @JavascriptInterface
    public void rcsOaIsEnterpriseUser(String jsonObj) {
        Log.i("rcsOaIsEnterpriseUser - ", jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        gsonUtil.getValue(jsonObj, "isEnterUser");
        if (StringUtil.isEmpty("isEnterUser")) {
        }
    }

    @JavascriptInterface
    public void openURLScheme(String jsonObj) {
        Log.i("WebContainer", "openURLScheme" + jsonObj);
        if (StringUtil.isEmpty(jsonObj)) {
            Log.d("WebContainer", " openURLScheme() ExceptionjsonObj 为空");
            return;
        } else {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String url = gsonUtil.getValue(jsonObj, "url");
            String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
            String backId = gsonUtil.getValue(jsonObj, "backId");

            if (StringUtil.isEmpty(url)) {
                Log.d("WebContainer", " openURLScheme() ExceptionURL 为空");
                return;
            }
            String status = "0";

            try {
                String packageName = getPackageNameFromUrl(url);
                if ("com.cmcc.hebao".equals(packageName)) {
                    Intent hfIntent = new Intent();
                    String hfPackageName = packageName;
                    hfIntent.setClassName(hfPackageName, "com.cmcc.wallet.LoadingActivity");
                    hfIntent.putExtra("external_app", "jiaodangfei");

                    String mobileno = MainProxy.g.getServiceInterface().getLoginUserName();
                    hfIntent.putExtra("mobileno", mobileno);
                    String hfUrl = "https://www.cmpay.com/service/topartydues_index.xhtml?CNL=HFX";
                    hfIntent.putExtra("url", hfUrl);

                    mIJsBrideFunction.getActivity().startActivity(hfIntent);

                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    mIJsBrideFunction.openPage(intent);
                }

                status = "1";
            } catch (Exception e) {
                status = "0";
                Log.d("WebContainer", " openURLScheme() Exception" + e.getMessage());
            }

            // 打开失败时尝试按包名启动应用
            if ("0".equals(status)) {
                try {
                    String packageName = getPackageNameFromUrl(url);
                    if (!TextUtils.isEmpty(packageName)) {
                        PackageManager packageManager = mContext.getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                        if (intent != null) {
                            mIJsBrideFunction.openPage(intent);
                            status = "1";
                        }
                    }
                } catch (Exception e) {
                    status = "0";
                    Log.d("WebContainer", " openAppWithPackageName() Exception" + e.getMessage());
                }
            }

            isOpenUrlScheme = "1".equalsIgnoreCase(status) ? true : false;
            String upStatus = status;
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", upStatus);
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }

    private String getPackageNameFromUrl(String url) {
        String packageName="";
        if (url.contains("package=") && url.contains(";end")) {
            String[] pck = url.split("package=");
            if (pck != null && pck.length >= 2 && pck[1] != null) {
                pck = pck[1].split(";");
                if (pck != null && pck[0] != null) {
                    packageName = pck[0];
                }
            }
        }
        return packageName;
    }

    @JavascriptInterface
    public void getAppStatus(String jsonObj) {
        //仅记录日志
        LogF.i("WebContainer", "getAppStatus: " + jsonObj);
    }

    private void checkIfHaveContactsCache() {
        ContactsCache cache = ContactsCache.getInstance();
        if (cache.isUnLoaded()) {
            cache.startLoading();
        }
    }

    /**
     * js方法 获取本地通讯录联系人
     *
     * @param jsonObj
     * @requestParam
     * {"phone":"要查找的电话","backId":"getLocalContactInfo","backFunc":"getLocalContactInfo"}
     */
    @JavascriptInterface
    public void getLocalContactInfo(String jsonObj) {
        LogF.i("WebContainer", "getLocalContactInfo: " + jsonObj);
        if (jsonObj != null) {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String backId = gsonUtil.getValue(jsonObj, "backId");
            String backFunc = gsonUtil.getValue(jsonObj, "backFunc");

            String phone = gsonUtil.getValue(jsonObj, "phone");
            checkIfHaveContactsCache();
            ContactsCache cache = ContactsCache.getInstance();
            SimpleContact contact = cache.searchContactByNumber(phone);
            JSONObject jsonObject = Utils.toJson(contact);
            LogF.d("WebContainer", " getLocalContactInfo() jsonObject ===" + jsonObject);

            int status = 0;
            if (jsonObject != null) {
                status = 1;
            }
            String upStatus = status + "";
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("status", upStatus);
            map.put("backId", backId);
            if (jsonObject != null) {
                map.put("contactInfo", jsonObject);
            }
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
            return;
        }
    }

    /**
     * js方法 将选择的日程内容传入到APP
     *
     * @param json
     */
    @JavascriptInterface
    public void passDateContent(String json) {
        LogF.i("WebContainer", "passDateContent: " + json);
        mIJsBrideFunction.passDateContent(json);
    }

    /**
     * js方法 打开联系人选择页面  将要分享的内容转发给选中的联系人或群
     *
     * @param json 要分享的日程内容
     */
    @JavascriptInterface
    public void forward(String json) {
        LogF.i("WebContainer", "forward: " + json);
        Intent i1 = ContactProxy.g.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 2, 1);
        Bundle b1 = new Bundle();
        //将内容生成xml后传给选择页面
        b1.putInt("MESSAGE_TYPE", 274);
        String xmlContent = EnterpriseShareUtil.createDateActivityXML(mContext, json);
        b1.putString("MESSAGE_XML_CONTENT", xmlContent);
        i1.putExtras(b1);
        startActivityForResult(i1, 1536);
    }

    /**
     * js方法
     * 一键建群
     *
     * @param
     * @requestParam {
     *               "title":"标题",
     *               "list":"成员号码列表",
     *               "function":"创建群回调"
     *               }
     */
    @JavascriptInterface
    public void oneKeyCreateGroup(String json) {
        LogF.i("WebContainer", "oneKeyCreateGroup: " + json);
        try {
            JSONObject jsonObject = new JSONObject(JSONObject
                    .parseObject(json));

            String backFunction = jsonObject.getString("function");

            mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(backFunction, null));

            String activityName = jsonObject.getString("title");
            ArrayList<String> partipants
                    = GsonUtil.getInstance().json2ArrayList(jsonObject.getString("list"), String.class);
            Intent intent = MessageProxy.g.getServiceInterface().getIntentToActivity(mContext, 3);
            Bundle bundle = new Bundle();
            bundle.putString("names", activityName);
            bundle.putSerializable("nums", partipants);
            intent.putExtras(bundle);

            startActivityForResult(intent, 256);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void confirmCreateDate(String json) {
        LogF.i("WebContainer", "confirmCreateDate ： " + json);
        try {
            JSONObject jsonObject = new JSONObject(JSONObject
                    .parseObject(json));
            String backid = jsonObject.getString("backid");

            String masterProfileFamilyName = AboutMeProxy.g.getServiceInterface().getMyProfileFamilyName(mContext);
            String masterProfileGiveName = AboutMeProxy.g.getServiceInterface().getMyProfileGiveName(mContext);
            String masterName = masterProfileFamilyName + masterProfileGiveName;
            if (TextUtils.isEmpty(masterName)) {
                masterName = MainProxy.g.getServiceInterface().getLoginUserName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开分享页面
     * @param json
     * @requestParam {
     * type:'分享类型'
     * url:'内容链接'
     * }
     */
    @JavascriptInterface
    public void shareTo(String json) {
        LogF.i("WebContainer", "shareTo: " + json);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            String type = jsonObject.getString("type");
            String url = jsonObject.getString("url");
            mIJsBrideFunction.share(url, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void h_feixinGoShare(String type){
        LogF.d("WebContainer", "h_feixinGoShare: type = " + type);
        ShareBean shareBean = new ShareBean();
        shareBean.title = mContext.getString(R.string.share_app_title);
        shareBean.description = mContext.getString(R.string.share_app_description);
        shareBean.url = getString(R.string.share_app_msg_url);
        shareBean.imageUrl = getString(R.string.qq_image_url);

        String recommendType = "";
        switch (type) {
            case "1":recommendType = "短信";break;
            case "2":recommendType = "微信";break;
            case "3":recommendType = "朋友圈";break;
            case "4":recommendType = "QQ";break;
        }
        if(!TextUtils.isEmpty(recommendType)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("recommend_way", "我tab推荐和飞信");
            paramMap.put("me_recommend", recommendType);
            UmengUtil.buryPoint(mContext, "recommend_new", paramMap);
        }
        mIJsBrideFunction.share(shareBean, type);
    }

    /**
     * 显示分享对话框
     * @param json {
     * iconUrl:’分享链接的
     * 显示图片’
     * 	url:’分享链接’
     * 	title:’分享链接标
     * 	题’
     * content:'分享链接内容'
     * 	}
     */
    @JavascriptInterface
    public void showShareDialogFromJS(String json){
        LogF.i("WebContainer", "showShareDialogFromJS: " + json);
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();

            String url = gsonUtil.getValue(json, "url");
            String title = gsonUtil.getValue(json, "title");
            String content = gsonUtil.getValue(json, "content");
            String imageUrl = gsonUtil.getValue(json, "iconUrl");
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = gsonUtil.getValue(json, "imgURL");
            }
            String autor = gsonUtil.getValue(json, "author");
            mIJsBrideFunction.showShareDialogFromJS(url,title,content,imageUrl,autor);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void showShareDialogFromJS(String url, String title, String content, String imageUrl,String autor){
        LogF.i("WebContainer", "showShareDialogFromJS: "
                + " url - " + url
                + " title - " + title
                + " imageUrl - " + imageUrl
                + " autor - " + autor
        );
        mIJsBrideFunction.showShareDialogFromJS(url,title,content,imageUrl,autor);
    }

    /**
     * 分享到平台
     * @param json {
     * type:’分享类型’
     * 	url:’分享链接的url’
     * 	title:’分享链接的标
     * 	题’
     * 	content:’分享链接的
     * 	内容’
     * 	icon:’分享链接的展示图片url
     * ’
     * 	}
     */
    @JavascriptInterface
    public void shareToSocialPlatform(String json){
        LogF.i("WebContainer", "shareToSocialPlatform: " + json);
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();

            String shareType = gsonUtil.getValue(json,"type");

            String shareUrl = gsonUtil.getValue(json,"url");
            String shareTitle = gsonUtil.getValue(json,"title");
            String shareContent = gsonUtil.getValue(json,"content");
            String shareImageUrl = gsonUtil.getValue(json,"icon");

            ShareParam shareParam = new ShareParam(shareUrl,shareTitle,shareContent,shareImageUrl,"");

            mIJsBrideFunction.shareToSocialPlatform(shareType,shareParam);
        } catch (Exception e) {

        }
    }

    /**
     * 设置分享参数
     *
     * @param
     * @requestParam {
     *               “url”:”分享链接的url”,
     *               “title”:”分享链接的标题”,
     *               “content”:”分享链接的内容”,
     *               “iconUrl”:”分享链接的展示图片url”
     *               }
     */
    @JavascriptInterface
    public void setShareParam(String json) {
        LogF.i("WebContainer", "setShareParam: " + json);
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();

            String mShareUrl = gsonUtil.getValue(json, "url");
            String mShareTitle = gsonUtil.getValue(json, "title");
            String mShareContent = gsonUtil.getValue(json, "content");
            /**
             * 没有iconUrl时取imgURL
             */
            String mShareImageUrl = gsonUtil.getValue(json, "iconUrl");
            if (TextUtils.isEmpty(mShareImageUrl)) {
                mShareImageUrl = gsonUtil.getValue(json, "imgURL");
            }
            String mShareAutor = gsonUtil.getValue(json, "author");

            ShareParam shareParam = new ShareParam(mShareUrl,mShareTitle,mShareContent,mShareImageUrl,mShareAutor);

            mIJsBrideFunction.setShareParam(shareParam);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void setShareParam(String url, String title, String content, String iconUrl,String author){
        LogF.i("WebContainer", "setShareParam: "
                + "url - " + url
                + " title - " + title
        );
        ShareParam shareParam = new ShareParam(url,title,content,iconUrl,author);

        mIJsBrideFunction.setShareParam(shareParam);

    }

    @JavascriptInterface
    public void nativeCallbacks(String jsonObj) {
        LogF.i("WebContainer", "nativeCallbacks: " + jsonObj);
    }


}
