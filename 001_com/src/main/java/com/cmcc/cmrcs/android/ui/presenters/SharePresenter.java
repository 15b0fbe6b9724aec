/*
 * Sends share content to WeChat, QQ, SMS, the clipboard, a URL viewer and an in-app contact
 * picker, and builds that content from a WebView page. generateShareParam runs a script in the
 * page, parses the title, description and image URL it returns, with a special path for WeChat
 * article pages, and hands a ShareBean to a consumer. displaySharePanel then shows a dialog whose
 * click type picks the target method. start() must run before the ShareBean-based WeChat methods,
 * because it creates the shared api they check. start() and destroy() register and unregister the
 * QQ result listener on the app bus; that listener toasts each QQ outcome and posts it as a page
 * event.
 */
package com.cmcc.cmrcs.android.ui.presenters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.ShareBean;
import com.cmcc.cmrcs.android.ui.contracts.ShareContract;
import com.cmcc.cmrcs.android.ui.fragments.ShareDialogFragment;
import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.utils.WebPageEventResult;
import com.cmcc.cmrcs.android.ui.utils.bitmap.core.BitmapDecoder;
import com.cmcc.cmrcs.android.ui.utils.bitmap.core.BitmapSize;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-share state: each share method reads its ShareBean or share code when called, so
 * only context, api, the listener and the web client persist between calls.
 */
public class SharePresenter implements ShareContract.Presenter {

    public static final String TAG = "kiteSharePresenter";//print tag
    /**
     * Script that returns only the page's outerHTML; generateShareParam runs EVALUATE_JS instead,
     * which carries this same HTML as its first part.
     */
    public static final String GET_ALLDOC = "(function (){return document.documentElement.outerHTML})();";
    public static final String EVALUATE_JS = "(function () {\n\tfunction isEmpty(str){  \n\t\tif(str == null || typeof str == \"undefined\" || str == \"\"){  \n\t\t\treturn true;  \n\t\t}  \n\t\treturn false;  \n\t};  \n\tvar title = \"null\";\n\tvar description = \"null\";\n\tvar imgUrl = \"null\";\n\tvar split = \"#####\"\n\tif (document.title !== null) {\n\t\ttitle = document.title;\n\t\tif(isEmpty(title)){\n\t\t\ttitle = \"null\"\n\t\t}\n\t}\n\n\tvar meta = document.getElementsByTagName('meta');\n\tfor (i in meta) {\n\t\tif (typeof meta[i].name != \"undefined\" && meta[i].name.toLowerCase() == \"description\") {\n\t\t\tdescription = meta[i].content;\n\t\t\tif(isEmpty(description)){\n\t\t\t\tdescription = \"null\"\n\t\t\t}\n\t\t\n\t\t}\n\t}\n\tvar images = document.getElementsByTagName(\"img\");\n\tif (images.length > 0) {\n\t\tfor (var i = 0; i < images.length; i++) {\n\t\t\timgUrl = images[i].src;\n\t\t\tif(isEmpty(imgUrl)){\n\t\t\t\timgUrl = \"null\"\n\t\t\t}\n\t\t\tbreak;\n\t\t}\n\t}\n\n    var shareImg = document.getElementById(\"shareImage\");\n    if(shareImg !=null && (shareImg.tagName === \"IMG\")){\n        imgUrl = shareImg.src;\n    }\n\n\n    if(imgUrl.startsWith(\"//\")){\n        imgUrl = \"http:\"+imgUrl;\n    }\n\tvar together = document.documentElement.outerHTML + \"split_out_whole_doc_andfetion\" + title + split + description + split + imgUrl;\n\treturn together;\n})();";
    /*分享到朋友*/
    public static final int WECHAT_FRIEND_SHARE = 17;
    /*分享到朋友圈*/
    public static final int WECHAT_MOMENTS_SHARE = 17+1;

    //我的收藏
    public static final int WX_SHARE_TYPE_FAVORITE = 51;
    // 分享微信好友
    public static final int WX_SHARE_TYPE_CHAT = 17;
    // 朋友圈
    public static final int WX_SHARE_TYPE_MOMENT = 34;

    private static boolean WX_SHARE_FLAG = false;

    /**
     * Application context, not an Activity; it is used for toasts, resources, SDK setup and the
     * picker intent, and it is set by the field initializer before any constructor body runs.
     */
    private Context context = MyApplication.getAppContext();
    /**
     * Created only by start(). share2WX(ShareBean, int) and shareText2WX do nothing while it is
     * null, and senWeixinReq uses it without a check.
     */
    IWXAPI api;
    /**
     * Non-null only when the constructor with a share client is used; it receives QQ results from
     * displaySharePanel's QQ path and from onActivityResult.
     */
    private InternalListener mInternalListener;
    /**
     * Reloaded when dialog type 51 is chosen; also handed to the listener.
     */
    private ShareContract.IWebShareClient mWebShareClient;

    /**
     * Request code for share2MeetYou's picker; onActivityResult here only reacts to the QQ request
     * code.
     */
    private static final int REQUEST_CODE_FORWARD_RECOMMEND_AWARD = 0x700;

    @Override
    public void start() {
        // Creates the WeChat API object and registers the app id before any send; calling start()
        // again replaces it.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // Registration happens only when a listener exists, and destroy() applies the same check
        // so every register has a matching unregister.
        if (mInternalListener != null)
            MyApplication.getBus().register(mInternalListener);
    }

    @Override
    public void destroy() {
        // Same null check as start(), so a presenter built without a share client never touches
        // the bus.
        if (mInternalListener != null)
            MyApplication.getBus().unregister(mInternalListener);
    }

    /**
     * This constructor and the no-argument one leave mWebShareClient and mInternalListener null,
     * so QQ results are not turned into page events and dialog type 51 does nothing.
     */
    public SharePresenter(ShareContract.View view) {
    }

    public SharePresenter(ShareContract.View view, ShareContract.IWebShareClient shareClient) {
        this.mWebShareClient = shareClient;
        // The listener is given the application context rather than the view.
        this.mInternalListener = new InternalListener(context, mWebShareClient);
    }

    public SharePresenter() {
    }

    /**
     * 分享到企业圈
     */
    public void shareToAndfection(Activity activity, ShareBean shareBean) {
        // The picker gets SOURCE 2 and MESSAGE_TYPE 178 with the XML rich message;
        // displaySharePanel builds the same bundle but with SOURCE 57.
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(context, 2, 1);
        Bundle bundle = new Bundle();
        bundle.putInt("SOURCE", 2);
        bundle.putInt("MESSAGE_TYPE", 178);
        // Title, description, URL and image URL are packed into one XML string by
        // EnterpriseShareUtil.
        String message = EnterpriseShareUtil.createEnterpriseShareXML(activity, shareBean.title, shareBean.description, shareBean.url, shareBean.imageUrl);
        bundle.putString("MESSAGE_XML_CONTENT", message);
        intent.putExtras(bundle);
        intent.putExtra("KEY_GROUP_MEMBER_NUMBER", true);
        activity.startActivity(intent);
    }

    /**
     * 分享到 QQ
     **/
    @Override
    public void share2QQ(Activity activity, ShareBean shareBean, IUiListener listener) {
        //check if QQ installed
        boolean isInstall = AndroidUtil.checkApkExist(context, "com.tencent.mobileqq");
        // Either the full or the lite QQ package counts as installed; the method toasts and stops
        // only when both are missing.
        boolean isInstallLite = AndroidUtil.checkApkExist(context, "com.tencent.qqlite");
        if (!isInstall && !isInstallLite) {
            BaseToast.show(context, context.getString(R.string.qq_unistall));
            return;
        }

        //check network
        if (!AndroidUtil.isNetworkConnected(context)) {
            // Sharing stops here when offline, before any Tencent instance is created.
            BaseToast.show(R.string.network_invalid);
            return;
        }

        Bundle params = new Bundle();
        // Default share type: a link card built from title, summary, target URL and image URL.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareBean.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareBean.description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareBean.url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareBean.imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.qq_app_name));

        // A new Tencent instance is made on each call. Its outcome goes to the caller's listener,
        // which is mInternalListener when reached from displaySharePanel, and onActivityResult
        // must forward REQUEST_QQ_SHARE results for that listener to fire.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        tencent.shareToQQ(activity, params, listener);
    }

    /**
     * Same checks and parameters as the listener overload, but the share call is posted to the UI
     * thread and its outcomes only toast locally.
     */
    @Override
    public void share2QQ(Activity activity, ShareBean shareBean) {
        //check if QQ installed
        boolean isInstall = AndroidUtil.checkApkExist(context, "com.tencent.mobileqq");
        boolean isInstallLite = AndroidUtil.checkApkExist(context, "com.tencent.qqlite");
        if (!isInstall && !isInstallLite) {
            BaseToast.show(context, context.getString(R.string.qq_unistall));
            return;
        }

        //check network
        if (!AndroidUtil.isNetworkConnected(context)) {
            BaseToast.show(R.string.network_invalid);
            return;
        }

        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareBean.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareBean.description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareBean.url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareBean.imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.qq_app_name));

        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        // shareToQQ runs on the Activity's UI thread, so this overload may be called from a
        // background thread; params and tencent are final so the Runnable can capture them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(activity, params, new IUiListener() {
                    public void onError(UiError e) {
                        BaseToast.show(activity, "onError  code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
                    }

                    public void onComplete(Object arg0) {
                        BaseToast.show(activity, getString(R.string.errcode_success));
                        // Only a completed share triggers the bonus-point task
                        // "task_id_share_app"; errors and cancels only toast.
                        BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_share_app");
                    }

                    public void onCancel() {
                        BaseToast.show(activity, getString(R.string.errcode_cancel));
                    }
                });
            }
        });
    }

    /**
     * 分享到微信
     **/
    @Override
    public void share2WX(final ShareBean shareBean, final int WXShareType) {
        if (TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            BaseToast.show(context.getString(R.string.wx_appid_invalid));
        }
        // Without start(), api is null and the method returns with no toast.
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                BaseToast.show(context.getString(R.string.wx_unistall));
                return;
            }
            // When offline the method only toasts and builds no message.
            if (!AndroidUtil.isNetworkConnected(context))
                BaseToast.show(R.string.network_invalid);
            else {
                // Webpage message carrying the ShareBean's URL, title and description; the
                // thumbnail is added after the image download.
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareBean.url;
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareBean.title;
                msg.description = shareBean.description;

                try {
                    // Request.Builder.url throws on a null or malformed image URL; the catch below
                    // then sends the message without a thumbnail.
                    Request request = new Request.Builder().url(shareBean.imageUrl).build();
                    // The OkHttp client is picked per URL by SSLOkHttpClientUtils.
                    OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(request.url().toString());
                    client.newCall(request).enqueue(new Callback() {
                        @Override public void onFailure(Call call, IOException e) {
                            // A failed download still sends the share, just with no thumbData.
                            senWeixinReq(msg, WXShareType);
                        }
                        // Runs on OkHttp's background thread, so the WeChat send happens there,
                        // after share2WX has already returned.
                        @Override public void onResponse(Call call, Response response) throws IOException {
                            byte[] bytes = response.body().bytes();
                            // Decoded down-sampled toward 120x120 in RGB_565; a null result,
                            // meaning the decode failed, leaves thumbData unset.
                            Bitmap thumbBmp = BitmapDecoder.decodeSampledBitmapFromByteArray(bytes, new BitmapSize(120,120), Bitmap.Config.RGB_565);
                            if (thumbBmp != null) {
                                // Compressed to PNG bytes and recycled, since the message only
                                // needs the bytes.
                                msg.thumbData = bmpToByteArray(thumbBmp, true);
                            }
                            senWeixinReq(msg, WXShareType);
                        }
                    });
                } catch (Exception ae) {
                    senWeixinReq(msg, WXShareType);
                }

            }
        }

    }

    /**
     * Final send step shared by share2WX(ShareBean, int) and shareText2WX; it turns the share type
     * into a WeChat scene.
     */
    private void senWeixinReq(WXMediaMessage msg, int WXShareType){
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction id is "Req" followed by the current millisecond count, so two sends in
        // different milliseconds get different ids.
        req.transaction = "Req" + TimeManager.currentTimeMillis();
        req.message = msg;
        // 17 maps to session, 34 to timeline and 51 to favorite; any other value, for example 18
        // (WECHAT_MOMENTS_SHARE), falls back to session.
        switch (WXShareType){
            case WX_SHARE_TYPE_CHAT:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case WX_SHARE_TYPE_MOMENT:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WX_SHARE_TYPE_FAVORITE:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
        // Callers only reach this line after their own api != null check.
        api.sendReq(req);

    }

    @Override
    public void share2SMS(Activity activity, ShareBean shareBean) {
        String smsBody = shareBean.title + shareBean.url;
        // The smsto: URI has no number, so the user picks the recipient.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        // Tries the MMS-SMS view intent first; if nothing handles it, it tries ACTION_SENDTO on
        // the same URI, and if that also fails it shows a toast.
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Intent i = new Intent(Intent.ACTION_SENDTO, smsToUri);
            i.putExtra("sms_body", smsBody);
            try {
                activity.startActivity(i);
            } catch (android.content.ActivityNotFoundException exx) {
                BaseToast.makeText(activity, activity.getString(R.string.not_found_msg_app), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Compresses to PNG at quality 100; when needRecycle is true the bitmap is recycled after
     * compressing, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // Bytes are copied out before close; the catch around close only logs.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads string values assigned in a WeChat article's inline script. rex1 lazily captures the
     * text between the first "var ori_head_img_url" and the next "var msg_link"; without DOTALL,
     * "." does not cross line breaks, so both must sit on one line.
     */
    public static List<String> getWxHtmlShareStrings(String str) {
        String rex1 = "var ori_head_img_url" + "(.*?)" + "var msg_link";
        String rex2 = " = \"(.*?)\";";
        String sub = getFirstMatchString(str, rex1);
        // The prefix is restored so the first variable's value is matched too, and \" becomes "
        // because HTML returned by evaluateJavascript arrives JSON-escaped. With no match, sub is
        // null and the concatenation yields "var ori_head_img_urlnull", which matches nothing, so
        // the list is empty.
        sub = ("var ori_head_img_url" + sub).replace("\\\"", "\"");
        System.out.println(sub);
        // Each ` = "…";` value is collected in order, e.g. `var ori_head_img_url = "i0"; var a =
        // "t"; var b = "d"; var c = "p"; var msg_link` gives [i0, t, d, p]. generateShareParam
        // reads indexes 1 to 3 as title, description and image, with 0 as the fallback image.
        return getMatchStrings(sub, rex2);
    }

    public static String removeUTFCharacters(String data) {
        Pattern p = Pattern.compile("\\\\u(\\p{XDigit}{4})");
        Matcher m = p.matcher(data);
        StringBuffer buf = new StringBuffer(data.length());
        while (m.find()) {
            String ch = String.valueOf((char) Integer.parseInt(m.group(1), 16));
            m.appendReplacement(buf, Matcher.quoteReplacement(ch));
        }
        m.appendTail(buf);
        return buf.toString();
    }


    /**
     * Returns group 1 of the first match, or null when none is found; the pattern must have a
     * capturing group or group(1) throws.
     */
    public static String getFirstMatchString(String targetString, String rgex) {
        Pattern pattern = Pattern.compile(rgex);
        Matcher m = pattern.matcher(targetString);
        boolean result = m.find();
        return result ? m.group(1) : null;
    }

    /**
     * Collects group 1 of every match in order; i is reset on each pass, so it is always group 1.
     * The list is empty when nothing matches.
     */
    public static List<String> getMatchStrings(String soap, String rgex){
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(rgex);
        Matcher m = pattern.matcher(soap);
        while (m.find()) {
            int i = 1;
            list.add(m.group(i++));
        }
        return list;
    }

    @Override public void generateShareParam(final WebView webview, final String realUrl, final String title,
                                             @NonNull final ShareContract.Consumer shareConsumer) {
        // The callback receives the script result as a JSON-encoded string on the UI thread.
        webview.evaluateJavascript(EVALUATE_JS, new ValueCallback<String>() {
            @Override public void onReceiveValue(String html) {
                // Strips the quotes around the JSON string literal; a result such as null, with no
                // surrounding quotes, is left unchanged, then fails the split check, so no
                // consumer call happens.
                if (html.indexOf("\"") == 0 && html.lastIndexOf("\"") == html.length() - 1) {
                    html = html.substring(1);
                    html = html.substring(0, html.length() - 1);
                }
                LogF.d(TAG, "kite onReceiveValue: html = " + html);
                // Exactly two parts are required; if the marker is missing or also appears inside
                // the page HTML, the length is not 2 and shareConsumer is never called.
                String[] strings = html.split("split_out_whole_doc_andfetion");
                if (strings.length == 2) {
                    String doc = strings[0];
                    html = strings[1];
                    String extractTitle = "";
                    String extractContent = "";
                    String extractImageUrl = "";
                    String[] stringsFromHtml = html.split("#####");
                    if (null != stringsFromHtml && stringsFromHtml.length == 3) {
                        if (!stringsFromHtml[0].equals("null")) {
                            extractTitle = stringsFromHtml[0];
                        }
                        if (!stringsFromHtml[1].equals("null")) {
                            extractContent = stringsFromHtml[1];
                        }
                        if (!stringsFromHtml[2].equals("null")) {
                            extractImageUrl = stringsFromHtml[2];
                        }
                    }

                    // A non-empty title argument overrides the page title, but the WeChat values
                    // below override both.
                    if (!TextUtils.isEmpty(title)) {
                        extractTitle = title;
                    }

                    // For URLs containing mp.weixin.qq.com with at least four values found,
                    // non-empty values replace the title and description; the image comes from
                    // index 3, or from index 0 if index 3 is empty.
                    if(!TextUtils.isEmpty(realUrl) && realUrl.contains("mp.weixin.qq.com")) {
                        List<String> list = getWxHtmlShareStrings(doc);
                        if(list != null && list.size() >= 4) {
                            if(!TextUtils.isEmpty(list.get(1))) {
                                extractTitle = list.get(1);
                            }
                            if(!TextUtils.isEmpty(list.get(2))) {
                                extractContent = list.get(2);
                            }
                            if(!TextUtils.isEmpty(list.get(3))) {
                                extractImageUrl = list.get(3);
                            } else if(!TextUtils.isEmpty(list.get(0))) {
                                extractImageUrl = list.get(0);
                            }
                        }
                    }

                    // The URL shared is the realUrl passed in, not the page's own location.
                    ShareBean param = new ShareBean();
                    param.url = realUrl;
                    param.title = extractTitle;
                    param.description = extractContent;
                    param.imageUrl = extractImageUrl;
                    shareConsumer.accept(param);
                }
            }
        });
    }

    @Override
    public void displaySharePanel(final FragmentActivity activity, @NonNull final ShareBean shareBean, int shareType, int enterpriseType, boolean isShowShare) {
        // The picker intent is built before the dialog so that type 17 can launch it directly.
        final Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(context, 2, 1);// 联系人选择界面
        Bundle bundle = new Bundle();
        bundle.putInt("SOURCE", 57);
        // A shareType of -1 means the default message type 178; an enterpriseType of -1 omits
        // "from_work_branch", and the short overload passes 5.
        if (shareType != -1) {
            bundle.putInt("MESSAGE_TYPE", shareType);
        } else {
            bundle.putInt("MESSAGE_TYPE", 178);
        }
        if (enterpriseType != -1) {
            i.putExtra("from_work_branch", enterpriseType);
        }
        String message = EnterpriseShareUtil.createEnterpriseShareXML(activity, shareBean.title, shareBean.description, shareBean.url, shareBean.imageUrl);
        bundle.putString("MESSAGE_XML_CONTENT", message);// 富媒體消息
        i.putExtras(bundle);

        // The dialog is shown first and its click callback attached after.
        ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(isShowShare);
        shareDialogFragment.show(activity.getSupportFragmentManager(), "Dialog");
        shareDialogFragment.addCilckCall(new ShareDialogFragment.ClickCall() {
            @Override
            public void action(int type) {
                LogF.d(TAG, "action: shareBean.url = " + shareBean.url);
                // Tracking fires only for URLs containing the recommendation-activity address;
                // types 17, 85, 102 and 119 map to channel labels, and any other type sends
                // nothing.
                if(!TextUtils.isEmpty(shareBean.url) && shareBean.url.contains("http://share.example/huodong/shareAct")) {
                    LogF.d(TAG, "action: 推荐分享开始埋点");
                    String channel = "";
                    switch (type) {
                        case 17:
                            channel = "朋友";
                            break;
                        case 85:
                            channel = "微信好友";
                            break;
                        case 102:
                            channel = "朋友圈";
                            break;
                        case 119:
                            channel = "qq好友";
                            break;
                    }
                    if(!TextUtils.isEmpty(channel)) {
                        try {
                            LogF.d(TAG, "action: 推荐分享神策埋点");
                            JSONObject properties = new JSONObject();
                            properties.put("recommend_channel", channel);
                            // A JSONException from put is only logged; the share below still runs.
                            SensorsUtils.buryPoint("recommend", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 17 opens the picker, 85 WeChat chat, 102 WeChat timeline, 119 QQ with
                // mInternalListener, 136 SMS, 68 a URL view intent, 34 copies the URL and 51
                // reloads the web client; other types do nothing. These 34 and 51 are dialog
                // types, unrelated to the WX_SHARE_TYPE constants with the same values.
                switch (type) {
                    case 17:
                        i.putExtra("KEY_GROUP_MEMBER_NUMBER", true);
                        activity.startActivity(i);
                        break;
                    case 85:
                        share2WX(shareBean, WX_SHARE_TYPE_CHAT);
                        break;
                    case 119:
                        share2QQ(activity, shareBean, mInternalListener);
                        break;
                    case 136:
                        share2SMS(activity, shareBean);
                        break;
                    case 68:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(shareBean.url));
                        activity.startActivity(intent);
                        break;
                    case 102:
                        share2WX(shareBean, WX_SHARE_TYPE_MOMENT);
                        break;
                    case 34:
                        ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("simple text",shareBean.url);
                        clipboard.setPrimaryClip(clip);
                        BaseToast.makeText(activity, activity.getString(R.string.content_to_clipboard), Toast.LENGTH_SHORT).show();
                        break;
                    case 51://收藏
                        if(mWebShareClient != null){
                            mWebShareClient.reload();
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void displaySharePanel(FragmentActivity activity, @NonNull ShareBean shareBean, boolean isShowShare) {
        // Defaults to shareType -1, which becomes 178, and enterpriseType 5.
        displaySharePanel(activity, shareBean, -1, 5, isShowShare);

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ share results are forwarded; Tencent.onActivityResultData delivers them to
        // mInternalListener, which is null for presenters built without a client.
        if(requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mInternalListener);
        }
    }

    /**
     * Turns each QQ outcome into a toast plus a WebPageEventResult named "share_web_page" with
     * "success", "fail" or "cancel", posted on the app bus.
     */
    private static class InternalListener implements IUiListener {
        private final Context mContext;
        private final ShareContract.IWebShareClient mIWebShareClient;

        public InternalListener(Context context, ShareContract.IWebShareClient IWebShareClient) {
            this.mContext = context;
            this.mIWebShareClient = IWebShareClient;
        }

        @Override public void onComplete(Object o) {
            BaseToast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
            notifyShareResult("success");
        }

        @Override public void onError(UiError uiError) {
            BaseToast.makeText(mContext, R.string.share_fail, Toast.LENGTH_SHORT).show();
            notifyShareResult("fail");
        }

        @Override public void onCancel() {
            BaseToast.makeText(mContext, R.string.share_cancel, Toast.LENGTH_SHORT).show();
            notifyShareResult("cancel");
        }

        private void notifyShareResult(String response) {
            WebPageEventResult result = new WebPageEventResult("share_web_page", response);
            MyApplication.getBus().post(result);
        }
    }

    /*
        分享到微信好友或朋友圈
     */
    public void share2WX(Activity activity, String shareCode, int type){
        // Unlike the ShareBean overload, this one builds and registers its own API object on each
        // call, so it works without start().
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        if (TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            BaseToast.show(activity, activity.getString(R.string.wx_appid_invalid));
        }

        if (!api.isWXAppInstalled()) {
            BaseToast.show(activity, activity.getString(R.string.wx_unistall));
            return;
        }

        if (!AndroidUtil.isNetworkConnected(activity))
            BaseToast.show(R.string.network_invalid);
        else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareCode;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // Title is a fixed string resource, description is the user's recommendation message,
            // and the page URL is shareCode.
            msg.title = activity.getString(R.string.eight_gigabyte);
            msg.description = getWXShareMsg(activity);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "text" + TimeManager.currentTimeMillis();
            req.message = msg;
            // Only 17 and 18 set a scene here; any other type leaves req.scene unset.
            if (type == WECHAT_FRIEND_SHARE) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (type == WECHAT_MOMENTS_SHARE) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
        }
    }

    /*
    微信推荐消息
     */
    private static String getWXShareMsg(Activity activity){
        // Given name is placed directly before family name, with no space.
        String friendName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(activity)
                + AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(activity);
        if (TextUtils.isEmpty(friendName)) {
            friendName = "";
        }
        StringBuilder rcsMsg = new StringBuilder();
        // With no profile name, the message is only the share text resource.
        rcsMsg.append(friendName).append(activity.getString(R.string.new_share_app_msg_text));
        return rcsMsg.toString();
    }

    /**
     * Resolves against the application context, not any Activity passed in.
     */
    private String getString(int strRes){
        return context.getString(strRes);
    }
    /*
分享到QQ
 */
    public void share2QQ(Activity activity, String shareCode) {
        //检查手机中否安装QQ
        boolean isInstall = AndroidUtil.checkApkExist(activity, "com.tencent.mobileqq");
        // Same install check as the ShareBean overloads, but using the passed Activity.
        boolean isInstallLite = AndroidUtil.checkApkExist(activity, "com.tencent.qqlite");
        if (!isInstall && !isInstallLite) {
            BaseToast.show(activity, activity.getString(R.string.qq_unistall));
            return;
        }
        //检查网络
        if (!AndroidUtil.isNetworkConnected(activity)) {
            BaseToast.show(R.string.network_invalid);
            return;
        }

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        // Title and summary match the WeChat recommendation message, and the image URL comes from
        // a resource; outcomes only toast, with no bonus task and no bus event.
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.eight_gigabyte));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getWXShareMsg(activity));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareCode);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, getString(R.string.qq_image_url));
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.qq_app_name));

        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        tencent.shareToQQ(activity, params, new IUiListener() {
            public void onError(UiError e) {
                BaseToast.show(activity, "onError  code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
            }

            public void onComplete(Object arg0) {
                BaseToast.show(activity, getString(R.string.errcode_success));
            }

            public void onCancel() {
                BaseToast.show(activity, getString(R.string.errcode_cancel));
            }
        });
    }


    /*
     分享到短信
      */
    public void share2SMS(Activity activity, String shareCode) {
        // Body is the recommendation message, a full-width colon, then the share code.
        String smsBody = getWXShareMsg(activity) + "："+ shareCode;
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        // Same fallback chain as share2SMS(Activity, ShareBean), ending in a toast when no
        // messaging app is found.
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Intent i = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            i.putExtra("sms_body", smsBody);
            try {
                activity.startActivity(i);
            } catch (android.content.ActivityNotFoundException exx) {
                BaseToast.makeText(activity, getString(R.string.can_not_found_msg_app), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /*
     分享到企业圈
      */
    public void share2MeetYou(Activity activity, String shareCode) {
        // Uses MESSAGE_TYPE 338 with the recommended-award XML and sets no SOURCE, unlike the
        // other picker paths; the result returns to the Activity under request code 0x700.
        Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(activity, 2, 1);// 联系人选择界面
        Bundle bundle = new Bundle();
        bundle.putInt("MESSAGE_TYPE", 338);
        String title = getString(R.string.eight_gigabyte);
        String content = getWXShareMsg(activity);
        String message = EnterpriseShareUtil.createRecommendedAwardShareXML(activity, title, content, shareCode);
        bundle.putString("MESSAGE_XML_CONTENT", message);// 富媒體消息
        i.putExtras(bundle);
        activity.startActivityForResult(i, REQUEST_CODE_FORWARD_RECOMMEND_AWARD);
    }

    /**
     * 分享文本到微信
     * @param text 文本内容
     * @param WXShareType 微信分享类别
     */
    public void shareText2WX(String text, final int WXShareType) {
        if (TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            BaseToast.show(context, context.getString(R.string.wx_appid_invalid));
        }
        // Like share2WX(ShareBean, int), this does nothing until start() has created api, and it
        // uses a different not-installed message.
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                BaseToast.show(context, context.getResources().getString(R.string.group_password_app_no_install));
                return;
            }
            if (!AndroidUtil.isNetworkConnected(context))
                BaseToast.show(R.string.network_invalid);
            else {
                // The text object serves as the media object, and the same text is also set as the
                // description.
                WXTextObject textPage = new WXTextObject();
                textPage.text = text;
                WXMediaMessage msg = new WXMediaMessage(textPage);
                msg.mediaObject = textPage;
                msg.description = text;
                // Sent at once, with no thumbnail step.
                senWeixinReq(msg, WXShareType);
            }
        }

    }

    /**
     * 分享文本到QQ
     */
    public void shareText2QQ(Context context, String content) {
        // Checks use the context passed in, not the field.
        boolean isInstall = AndroidUtil.checkApkExist(context, "com.tencent.mobileqq");
        boolean isInstallLite = AndroidUtil.checkApkExist(context, "com.tencent.qqlite");
        if (!isInstall && !isInstallLite) {
            BaseToast.show(context, context.getResources().getString(R.string.group_password_app_no_install));
            return;
        }

        if (!AndroidUtil.isNetworkConnected(context)) {
            BaseToast.show(R.string.network_invalid);
            return;
        }

        // Plain-text ACTION_SEND whose subject is "分享".
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");

        sendIntent.setType("text/plain");
        try {
            // Targets QQ's JumpActivity directly; if that start throws for any reason, the
            // component is cleared and the intent is sent again for the system to resolve.
            sendIntent.setComponent(new ComponentName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity"));
            context.startActivity(sendIntent);
        }catch (Exception e){
            // QQ 界面不可用时改用系统分享
            sendIntent.setComponent(null);
            context.startActivity(sendIntent);
        }
    }
}
