/*
 * Shares an invitation to the app through QQ or WeChat and builds the share text. start must run
 * first: it shows the version name and creates and registers the WeChat API object, and both
 * share2WX methods do nothing while that object is null. Share text comes from getShareTitle,
 * which returns an advertising title only inside its configured time window; otherwise fixed
 * strings are used. QQ results are reported by toasts in qqListener; WeChat requests get no
 * callback here.
 */
package com.galratec.module_aboutme.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.AdResponseConfig;
import com.cmcc.cmrcs.android.ui.utils.AdConfigRequestUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.galratec.module_aboutme.contract.ShareAppContract;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareAppPresenter implements ShareAppContract.Presenter {

    IWXAPI api;
    private ShareAppContract.View view;
    private Context context;

    public ShareAppPresenter(ShareAppContract.View view) {
        this.view = view;
        // Uses the application context for resources, toasts and the SDKs, so the only Activity
        // this presenter touches is the one passed to share2QQ.
        this.context = MyApplication.getAppContext();
    }

    @Override
    public void start() {
        // Fills the placeholder of the version_name string with the installed version name.
        String versionName = context.getString(com.galratec.module_aboutme.R.string.version_name, CommonUtils.getVersionName(context));
        view.updateVersionName(versionName);

        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 分享到qq
     */
    @Override
    public void share2QQ(Activity activity) {
        // Either the full or the lite QQ package is enough to share.
        boolean install = AndroidUtil.checkApkExist(context, "com.tencent.mobileqq");
        boolean installLite = AndroidUtil.checkApkExist(context, "com.tencent.qqlite");
        if (install || installLite) {
            // With no network the method shows a toast and returns before any share object is
            // built.
            if (!AndroidUtil.isNetworkConnected(context)) {
                BaseToast.show(com.galratec.module_aboutme.R.string.network_invalid);
                return;
            }
            final Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, context.getString(com.galratec.module_aboutme.R.string.qq_title));
            // Uses the text without the link, because the link is passed separately as the target
            // URL.
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getWXShareMsg());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, context.getString(com.galratec.module_aboutme.R.string.share_app_msg_url));
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, context.getString(com.galratec.module_aboutme.R.string.qq_image_url));
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(com.galratec.module_aboutme.R.string.qq_app_name));

            // A new SDK instance is created on each share; the outcome arrives at qqListener.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            mTencent.shareToQQ(activity, params, qqListener);
        } else {
            BaseToast.show(context, context.getString(com.galratec.module_aboutme.R.string.qq_unistall));
        }
    }

    @Override
    public void share2WX() {

        if (TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            BaseToast.show(context, context.getString(com.galratec.module_aboutme.R.string.wx_appid_invalid));
        }
        // Stays null until start has run; in that case nothing is shown or sent.
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                BaseToast.show(context, context.getString(com.galratec.module_aboutme.R.string.wx_unistall));
            } else {
                if (!AndroidUtil.isNetworkConnected(context)) {
                    BaseToast.show(com.galratec.module_aboutme.R.string.network_invalid);
                    return;
                }
                WXWebpageObject shareUrl = new WXWebpageObject();
                shareUrl.webpageUrl = context.getString(com.galratec.module_aboutme.R.string.share_app_msg_url);

                WXMediaMessage msg = new WXMediaMessage(shareUrl);
                msg.title = context.getString(com.galratec.module_aboutme.R.string.app_name);
                msg.description = getWXShareMsg();

                // The decoded icon is recycled by bmpToByteArray once its PNG bytes are written.
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), com.galratec.module_aboutme.R.drawable.and_prinofen_icon);
                msg.thumbData = bmpToByteArray(icon, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds gives requests made at different instants
                // different transaction ids.
                req.transaction = "Req" + TimeManager.currentTimeMillis();
                req.message = msg;
                req.scene = 0;

                api.sendReq(req);
            }
        }
    }

    @Override
    public void share2WX(Bundle extras) {
        if (TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            BaseToast.show(context, context.getString(com.galratec.module_aboutme.R.string.wx_appid_invalid));
        }
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                BaseToast.show(context, context.getString(com.galratec.module_aboutme.R.string.wx_unistall));
            } else {
                if (!AndroidUtil.isNetworkConnected(context)) {
                    BaseToast.show(com.galratec.module_aboutme.R.string.network_invalid);
                    return;
                }
                WXWebpageObject shareUrl = new WXWebpageObject();
                shareUrl.webpageUrl = context.getString(com.galratec.module_aboutme.R.string.share_app_msg_url);

                WXMediaMessage msg = new WXMediaMessage(shareUrl);
                msg.title = context.getString(com.galratec.module_aboutme.R.string.app_name);
                msg.description = getWXShareMsg();

                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), com.galratec.module_aboutme.R.drawable.and_prinofen_icon);
                msg.thumbData = bmpToByteArray(icon, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "Req" + TimeManager.currentTimeMillis();
                req.message = msg;
                // Writes the request, as filled so far, into the caller's extras before it is
                // sent.
                req.toBundle(extras);
                req.scene = 0;

                api.sendReq(req);
            }
        }
    }

    /**
     * Compresses bmp to PNG bytes; the quality argument has no effect for PNG. With needRecycle
     * true the bitmap is recycled after compression, so the caller must not draw or reuse it
     * afterwards. Closing a ByteArrayOutputStream has no effect, so the catch only logs.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            LogF.e("LP", e.getMessage());
        }
        return result;
    }

    @Override
    public String getShareMsg() {
        // Falls back to the fixed intro, invitation text and link when no advertising title is
        // active.
        String shareMsg = getShareTitle(context);
        if (TextUtils.isEmpty(shareMsg)) {
            shareMsg = context.getString(com.galratec.module_aboutme.R.string.share_app_me)
                    + context.getString(com.galratec.module_aboutme.R.string.share_app_msg_text)
                    + context.getString(com.galratec.module_aboutme.R.string.share_app_msg_url);
        }
        return shareMsg;
    }

    @Override
    public String getWXShareMsg() {
        // Same as getShareMsg but without the link, for targets that carry the URL separately.
        String shareMsg = getShareTitle(context);
        if (TextUtils.isEmpty(shareMsg)) {
            shareMsg = context.getString(com.galratec.module_aboutme.R.string.share_app_me)
                    + context.getString(com.galratec.module_aboutme.R.string.share_app_msg_text);
        }
        return shareMsg;
    }

    /**
     * Returns the advertising title only when every check passes: status 0, ad data present, a
     * non-empty title, a rule with both times set and parseable, and the current time strictly
     * inside them. Any failed check returns null, so callers fall back to fixed text.
     */
    private String getShareTitle(Context context) {
        int shareAdStatus = AdConfigRequestUtil.getShareAdStatus(context);
        String shareMsg = null;
        if (shareAdStatus == 0) {
            AdResponseConfig.AdvertDataBean shareAdData = AdConfigRequestUtil.getShareAdData(context);
            if (shareAdData != null) {
                shareMsg = shareAdData.title;
                if (TextUtils.isEmpty(shareMsg)) {
                    return null;
                }

                AdResponseConfig.AdvertRuleBean rule = shareAdData.rule;
                if (rule != null) {

                    String effectiveBeginTime = rule.effectiveBeginTime;
                    String effectiveEndTime = rule.effectiveEndTime;
                    if (!TextUtils.isEmpty(effectiveBeginTime) && !TextUtils.isEmpty(effectiveEndTime)) {
                        // Both bounds are parsed as yyyy-MM-dd HH:mm:ss in the device's default
                        // time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date beginData = sdf.parse(effectiveBeginTime);
                            Date endData = sdf.parse(effectiveEndTime);
                            long ctime =  TimeManager.currentTimeMillis();
                            // Both bounds are exclusive: at exactly the begin or end millisecond
                            // the title is not used.
                            if (ctime > beginData.getTime() && ctime < endData.getTime()) {
                                return shareMsg;
                            }
                        } catch (ParseException e) {
                            LogF.e("LP", e.getMessage());
                            return null;
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Uses the base module's string resources, not this module's, for the three result toasts.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            BaseToast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            BaseToast.makeText(context, R.string.share_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            BaseToast.makeText(context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
        }
    };
}
