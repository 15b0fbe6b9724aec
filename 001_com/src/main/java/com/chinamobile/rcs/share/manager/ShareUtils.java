/*
 * Launches a share intent into one fixed target package after a chain of checks; each failed check
 * reports a StatusCode to the listener and stops. The order is: the target app is installed, its
 * version passes checkVersion, its signature MD5 equals SIGNATURE, then the content is valid.
 * checkVersion also sets SHARE_ACTIVITY, so it must run before setClassName. Before each launch a
 * new ShareResultReceiver is registered for the listener and replaces any earlier one; onDestroy
 * unregisters it. The Context must be an Activity, because every launch casts it to Activity to
 * start the intent.
 */
package com.chinamobile.rcs.share.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.chinamobile.rcs.share.parameter.SharePara;
import com.chinamobile.rcs.share.parameter.StatusCode;
import com.chinamobile.rcs.share.util.AppInfo;
import com.chinamobile.rcs.share.util.FileUtils;
import com.chinamobile.rcs.share.util.IShareActionListener;
import com.chinamobile.rcs.share.util.Signature;
import com.chinamobile.rcs.share.util.StringUtils;
import com.chinamobile.rcs.share.util.WebAddress;

import java.io.File;

/**
 * 分享文本\图片\网页链接
 */

public final class ShareUtils {

    /**
     * Used only by the debug logs in checkVersion.
     */
    private static final String TAG = SharePara.PRINOFEN_SDK + ShareUtils.class.getSimpleName();

    //第三方包名
    private String thirdPartyPackageName = "";

    /*飞信的分享页面路径*/
    private final String SHARE_PAGE_NAME = "com.welravio.rcs";


    /*飞信SharePage页面签名的md5字符串*/
    private final String SIGNATURE = "aad0b4f69f2a8751a8c0f2cc57b04437";


    //新版分享启动Activity类名
    private String SHARE_ACTIVITY = "com.cmcc.cmrcs.android.ui.activities.WelcomeActivity";

    /**
     * Used for package and version lookups and for registering receivers, and cast to Activity to
     * start the share activity.
     */
    private Context context;

    private AppInfo appInfo;

    private Signature signature;

    /**
     * At most one receiver is registered at a time: registerBroadcast swaps it, and onDestroy sets
     * it back to null.
     */
    private ShareResultReceiver mShareResultReceiver = null;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public ShareUtils(Context context) {
        this.context = context;
        appInfo = new AppInfo();
        // The Signature is looked up for the target package, not for this app; every share method
        // compares its getSign result with SIGNATURE.
        signature = Signature.getInstance(context, SHARE_PAGE_NAME);
        // Sent as the FROM_APP_NAME extra of every share intent.
        thirdPartyPackageName = appInfo.getAppProcessName(context);
    }

    /**
     * 分享文本
     *
     * @param text 要分享的文本
     */
    public void shareText(String text, IShareActionListener listener) {
        //如果安装了飞信
        if (appInfo.isAppInstalled(context, SHARE_PAGE_NAME)) {
            //校验版本名(6.1.x\6.0.x\兼容版本支持分享版本)
            if (!checkVersion()) {
                // checkVersion both answers whether the version is supported and sets
                // SHARE_ACTIVITY, which setClassName reads further down.
                listener.onError(StatusCode.VERSION_CODE_ERROR);
            } else {
                String sign = signature.getSign();
                //如果获取不到签名md5值
                if (StringUtils.isEmpty(sign)) {
                    // A null or empty sign and a mismatching sign both report SIGNATURE_ERROR, so
                    // the listener cannot tell these cases apart.
                    listener.onError(StatusCode.SIGNATURE_ERROR);
                } else {
                    //如果签名md5值不匹配
                    if (!sign.equals(SIGNATURE)) {
                        listener.onError(StatusCode.SIGNATURE_ERROR);
                    } else {
                        if (StringUtils.isEmpty(text)) {
                            // The text is checked only after the app checks, so a missing or
                            // unsupported app is reported before empty text.
                            listener.onError(StatusCode.TEXT_IS_EMPTY);
                        } else {
                            if (appInfo.getPrinofenVersionCode(context) < 2018061555) {
                            }
                            // Registered before the launch. Any earlier receiver is unregistered
                            // first, so only this listener receives result broadcasts.
                            registerBroadcast(listener);
                            Intent mIntent = new Intent();
                            mIntent.setAction(Intent.ACTION_SEND);

                            /**
                             * 第三方的包名
                             */
                            mIntent.putExtra(SharePara.FROM_APP_NAME, thirdPartyPackageName);
                            /**
                             * 分享的类型
                             */
                            mIntent.putExtra(SharePara.SHARE_TYPE, SharePara.SHARE_TEXT);
                            /**
                             * 分享的文本
                             */
                            mIntent.putExtra(SharePara.TEXT, text);

                            // The explicit component skips the system chooser; SHARE_ACTIVITY
                            // holds the class that checkVersion just chose.
                            mIntent.setClassName(SHARE_PAGE_NAME, SHARE_ACTIVITY);
                            ((Activity) context).startActivity(mIntent);

                        }
                    }
                }
            }
        } else {
            listener.onError(StatusCode.APP_NO_INSTALL);
        }
    }

    /**
     * 分享图片
     *
     * @param imagepath 图片的本地地址
     */
    public void shareImg(String imagepath, IShareActionListener listener) {
        // Checks run in the same order as in shareText: installed, version, signature, then
        // content.
        if (appInfo.isAppInstalled(context, SHARE_PAGE_NAME)) {
            //校验版本名(6.1.x\6.0.x\兼容版本支持分享版本)
            if (!checkVersion()) {
                listener.onError(StatusCode.VERSION_CODE_ERROR);
            } else {
                String sign = signature.getSign();
                if (StringUtils.isEmpty(sign)) {
                    listener.onError(StatusCode.SIGNATURE_ERROR);
                } else {
                    if (!sign.equals(SIGNATURE)) {
                        listener.onError(StatusCode.SIGNATURE_ERROR);
                    } else {
                        if (StringUtils.isEmpty(imagepath)) {
                            listener.onError(StatusCode.IMAGE_IS_EMPTY);
                        } else {
                            // FileUtils.isImage judges only the path string. A path that passes it
                            // but names no existing regular file ends in IMAGE_ERROR below, after
                            // the receiver has already been registered.
                            if (!FileUtils.isImage(imagepath)) {
                                listener.onError(StatusCode.IMAGE_TYPE_ERROR);
                            } else {
                                registerBroadcast(listener);
                                Intent mIntent = new Intent();
                                mIntent.setAction(Intent.ACTION_SEND);

                                /**
                                 * 第三方的包名
                                 */
                                mIntent.putExtra(SharePara.FROM_APP_NAME, thirdPartyPackageName);

                                /**
                                 * 分享的类型
                                 */
                                mIntent.putExtra(SharePara.SHARE_TYPE, SharePara.SHARE_IMAGE);
                                File imgFile = new File(imagepath);
                                // Requires an existing regular file; a directory or a missing path
                                // fails here.
                                if (imgFile != null && imgFile.exists() && imgFile.isFile()) {
                                    mIntent.setType("image/*");
                                    Uri uri;
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        uri = Uri.fromFile(new File(imagepath));
                                    } else {
                                        uri = FileUtils.getImageContentUri(context, imagepath);
                                    }

                                    mIntent.putExtra(Intent.EXTRA_STREAM, uri);

                                    mIntent.setClassName(SHARE_PAGE_NAME, SHARE_ACTIVITY);
                                    ((Activity) context).startActivity(mIntent);
                                } else {
                                    listener.onError(StatusCode.IMAGE_ERROR);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            listener.onError(StatusCode.APP_NO_INSTALL);
        }
    }

    /**
     * 分享网页
     *
     * @param title     分享标题
     * @param text      分享描述
     * @param imageUrl  分享图片url
     * @param targetUrl 分享文章链接Url
     */
    public void shareWebPage(String title, String text, String imageUrl, String targetUrl, IShareActionListener listener) {
        // Web-page checks run in this order: imageUrl, then targetUrl, then title. An empty
        // imageUrl and an empty targetUrl both report URL_IS_EMPTY.
        if (appInfo.isAppInstalled(context, SHARE_PAGE_NAME)) {
            //校验版本名(6.1.x\6.0.x\兼容版本支持分享版本)
            if (!checkVersion()) {
                listener.onError(StatusCode.VERSION_CODE_ERROR);
            } else {
                String sign = signature.getSign();
                if (StringUtils.isEmpty(sign)) {
                    listener.onError(StatusCode.SIGNATURE_ERROR);
                } else {
                    if (!sign.equals(SIGNATURE)) {
                        listener.onError(StatusCode.SIGNATURE_ERROR);
                    } else {
                        if (StringUtils.isEmpty(imageUrl)) {
                            listener.onError(StatusCode.URL_IS_EMPTY);
                        } else {
                            if (!WebAddress.isValidUrl(imageUrl)) {
                                // An invalid imageUrl reports URL_IMAGE_ERROR, while an invalid
                                // targetUrl reports URL_IS_ERROR.
                                listener.onError(StatusCode.URL_IMAGE_ERROR);
                            } else {
                                if (StringUtils.isEmpty(targetUrl)) {
                                    listener.onError(StatusCode.URL_IS_EMPTY);
                                } else {
                                    if (!WebAddress.isValidUrl(targetUrl)) {
                                        listener.onError(StatusCode.URL_IS_ERROR);
                                    } else {
                                        if (StringUtils.isEmpty(title)) {
                                            listener.onError(StatusCode.TITLE_IS_EMPTY);
                                            // The return is needed because the title check is not
                                            // wrapped in an else branch like the checks above it.
                                            return;
                                        }
                                        if (StringUtils.isEmpty(text)) {
                                            // A missing description falls back to the title; for
                                            // example, title "News" with text "" sends EXTRA_TEXT
                                            // "News".
                                            text = title;
                                        }
                                        registerBroadcast(listener);
                                        Intent mIntent = new Intent();
                                        mIntent.setAction(Intent.ACTION_SEND);

                                        /**
                                         * 第三方的包名
                                         */
                                        mIntent.putExtra(SharePara.FROM_APP_NAME, thirdPartyPackageName);

                                        /**
                                         * 分享的类型
                                         */
                                        mIntent.putExtra(SharePara.SHARE_TYPE, SharePara.SHARE_WEBPAGE);

                                        // The title goes into both EXTRA_TITLE and EXTRA_SUBJECT.
                                        mIntent.putExtra(Intent.EXTRA_TITLE, title);
                                        mIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                                        mIntent.putExtra(Intent.EXTRA_TEXT, text);

                                        /**
                                         * 旧版本飞信把链接拼接到文本中
                                         */
                                        if (appInfo.getPrinofenVersionCode(context) < 2018061555) {
                                            // For target version codes below 2018061555, this
                                            // overwrites EXTRA_TEXT with the link appended and no
                                            // separator; for example, text "Hi" and targetUrl "U"
                                            // become "HiU".
                                            mIntent.putExtra(Intent.EXTRA_TEXT, text + targetUrl);
                                        }

                                        // The link and the image URL are always sent as separate
                                        // extras as well, whatever the version.
                                        mIntent.putExtra(SharePara.WEBPAGE_URL, targetUrl);
                                        mIntent.putExtra(SharePara.IMAGE_URL, imageUrl);
                                        mIntent.setType("text/html");
                                        mIntent.setClassName(SHARE_PAGE_NAME, SHARE_ACTIVITY);
                                        ((Activity) context).startActivity(mIntent);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            listener.onError(StatusCode.APP_NO_INSTALL);
        }

    }

    /**
     * 校验版本名(6.1.x\6.0.x\兼容版本支持分享版本)
     */
    private boolean checkVersion() {
        // Starts as false, so version names starting with 6.1 or 6.0 and codes below
        // SUPPORT_VERSION_CODE are all reported as unsupported.
        boolean isSupport = false;

        Log.d(TAG, "checkVersion: PrinofenVersionName = " + appInfo.getPrinofenVersionName(context));
        Log.d(TAG, "checkVersion: PrinofenVersionCode =  " + appInfo.getPrinofenVersionCode(context));

        // The version name is checked before the code, so a name starting with 6.1 or 6.0 is
        // rejected even when its code would pass. startsWith("6.1") also matches a name such as
        // "6.15".
        if (appInfo.getPrinofenVersionName(context).startsWith("6.1")) {
            isSupport = false;
        } else if (appInfo.getPrinofenVersionName(context).startsWith("6.0")) {
            isSupport = false;
        } else {
            // Only supported versions reach the activity choice; a rejected version leaves
            // SHARE_ACTIVITY as the last supported check set it.
            if (appInfo.getPrinofenVersionCode(context) >= StatusCode.SUPPORT_VERSION_CODE) {
                isSupport = true;
                // Supported codes above 2018061572 use the module_main WelcomeActivity, and
                // supported codes up to 2018061572 use the older class. For example, 2018061573
                // selects the new class and 2018061572 the old one.
                if (appInfo.getPrinofenVersionCode(context) > 2018061572) {
                    SHARE_ACTIVITY = "com.cmic.module_main.ui.activity.WelcomeActivity";
                } else {
                    SHARE_ACTIVITY = "com.cmcc.cmrcs.android.ui.activities.WelcomeActivity";
                }
            }
        }

        return isSupport;
    }

    /**
     * 注册接受分享结果的广播
     *
     * @param listener
     */
    private void registerBroadcast(IShareActionListener listener) {
        // Unregistering first keeps a single receiver registered per ShareUtils. Without it, each
        // share would leave another receiver registered that still calls an older listener.
        if (mShareResultReceiver != null) {
            context.unregisterReceiver(mShareResultReceiver);
        }
        // 构建广播对象
        mShareResultReceiver = new ShareResultReceiver(listener);
        // 添加信号量
        IntentFilter mShareResultIntentFilter = new IntentFilter();
        // The receiver listens only for ShareResultReceiver.ACTION_RECEIVE.
        mShareResultIntentFilter.addAction(ShareResultReceiver.ACTION_RECEIVE);
        // 动态注册广播
        context.registerReceiver(mShareResultReceiver, mShareResultIntentFilter);
    }


    /**
     * 销毁广播
     */
    public void onDestroy() {
        // The null check and the reset mean that calling onDestroy twice, or before any share,
        // does nothing.
        if (mShareResultReceiver != null) {
            context.unregisterReceiver(mShareResultReceiver);
            mShareResultReceiver = null;
        }

    }

}
