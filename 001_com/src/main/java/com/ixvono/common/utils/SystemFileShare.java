package com.ixvono.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.YYFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 系统分享功能
 */
public class SystemFileShare {

    private Activity activity;
    public SystemFileShare(Activity activity){
        this.activity = activity;
    }

    public static final String TAG = "SystemFileShare";
    public static final long MAX_FILE_LENGTH = 500 * 1024 * 1024;
    public static final String SYSTEM_FILE_PATHS = "system_file_paths";//系统文件地址
    public static final String SHARE_TYPE = "share_type";//分享来源
    public static final String SYSTEM_SHARE = "system_share";
    public static final String SHARE_BIG_FILE = "share_big_file";
    public static final String SHARE_EMPTY_FILE = "share_empty_file";


    /**
     * 获取分享内容的bundle
     *
     * @return Bundle
     */
    public Bundle getShareBundle() {
        Intent iSend = activity.getIntent();
        Bundle bundle = iSend.getExtras();

        String action = iSend.getAction();

        LogF.i(TAG, "Start Share Bundle:" + bundle.toString());

        if (Intent.ACTION_SEND_MULTIPLE.equals(action) ||
                Intent.ACTION_SEND.equals(action)) {
            if (bundle.containsKey(Intent.EXTRA_PACKAGE_NAME)) {
                LogF.i(TAG, "share type: from third party");
                LogF.i(TAG, "from third party: " + "AppName = " + bundle.getString(Intent.EXTRA_PACKAGE_NAME));
                if (bundle.getInt(SHARE_TYPE) == 10001) {//文本
                    String text = bundle.getString(Intent.EXTRA_TEXT);
                    bundle.putInt("MESSAGE_TYPE", 2);
                    bundle.putString("MESSAGE_TEXT_BODY", text);
                    bundle.putString("MESSAGE_TEXT_BODY_SIZE","16");
                } else if (bundle.getInt(SHARE_TYPE) == 10003) {//XML消息
                    bundle.putInt("MESSAGE_TYPE", 178);

                    String xmlContent = EnterpriseShareUtil.createEnterpriseShareXML(activity, bundle.getString(Intent.EXTRA_TITLE),
                            bundle.getString(Intent.EXTRA_TEXT), bundle.getString("webpage_url"), bundle.getString("image_url"));
                    bundle.putString("MESSAGE_XML_CONTENT", xmlContent);
                } else if (bundle.getInt(SHARE_TYPE) == 10002) {//第三方单文件
                    if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                        try {
                            ArrayList<String> paths = new ArrayList<>();
                            if (Intent.ACTION_SEND.equals(action)) {
                                Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
                                if (!isPrivateFileUri(uri)) {
                                    String extFilePath = YYFileUtils.getRealPathFromURI(activity, uri);
                                    paths.add(extFilePath);
                                }
                            } else {
                                ArrayList<Uri> uris = iSend.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                                for (Uri uri : uris) {
                                    if (isPrivateFileUri(uri)) {
                                        continue;
                                    }
                                    String extFilePath = YYFileUtils.getRealPathFromURI(activity, uri);
                                    paths.add(extFilePath);
                                }
                            }
                            bundle.putInt("MAX_CONTACT_COUNT", 1);
                            bundle.putInt("MESSAGE_TYPE", 66);
                            bundle.putInt("MESSAGE_SYSTEM", 66);
                            bundle.putStringArrayList(SystemFileShare.SYSTEM_FILE_PATHS, paths);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (bundle.containsKey(Intent.EXTRA_TEXT)) {//文本
                LogF.i(TAG, "share type: text");
                String text = bundle.getString(Intent.EXTRA_TEXT);
                LogF.i(TAG, "share type: text,text == " + text);
                if (text.contains("http://") || text.contains("https://")) {
                    String[] strings;
                    if (text.contains("http://")) {
                        strings = text.split("http://");
                    } else {
                        strings = text.split("https://");
                    }
                    if (strings.length == 2) {
                        String content = strings[0];
                        String url;
                        if (text.contains("http://")) {
                            url = "http://" + strings[1];
                        } else {
                            url = "https://" + strings[1];
                        }
                        if (isValidUrl(url)) {
                            String title = content;
                            if (bundle.containsKey(Intent.EXTRA_TITLE)) {
                                String tit = bundle.getString(Intent.EXTRA_TITLE);
                                if (!TextUtils.isEmpty(tit)) {
                                    title = tit;
                                }
                            }
                            if (bundle.containsKey(Intent.EXTRA_SUBJECT)) {
                                String subject = bundle.getString(Intent.EXTRA_SUBJECT);
                                if (!TextUtils.isEmpty(subject)) {
                                    title = subject;
                                }
                            }
                            bundle.putInt("SOURCE",2);
                            bundle.putInt("MESSAGE_TYPE", 178);
                            String xmlContent = EnterpriseShareUtil.createEnterpriseShareXML(activity, title,
                                    content, url, url);
                            bundle.putString("MESSAGE_XML_CONTENT", xmlContent);
                        } else {
                            bundle.putInt("MESSAGE_TYPE", 2);
                            bundle.putString("MESSAGE_TEXT_BODY", text);
                            bundle.putString("MESSAGE_TEXT_BODY_SIZE","16");
                        }
                    } else {
                        bundle.putInt("MESSAGE_TYPE", 2);
                        bundle.putString("MESSAGE_TEXT_BODY", text);
                        bundle.putString("MESSAGE_TEXT_BODY_SIZE","16");
                    }
                } else {
                    bundle.putInt("MESSAGE_TYPE", 2);
                    bundle.putString("MESSAGE_TEXT_BODY", text);
                    bundle.putString("MESSAGE_TEXT_BODY_SIZE","16");
                }
            } else if (bundle.containsKey(Intent.EXTRA_STREAM)) {//文件或文件夹
                LogF.i(TAG, "share type: file");
                try {
                    ArrayList<String> paths = new ArrayList<>();
                    if (Intent.ACTION_SEND.equals(action)) {
                        Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
                        if (!isPrivateFileUri(uri)) {
                            String extFilePath = YYFileUtils.getRealPathFromURI(activity, uri);
                            File file = new File(extFilePath);
                            long lenth = file.length();
                            if (lenth >= MAX_FILE_LENGTH) {
                                bundle.putBoolean(SHARE_BIG_FILE, true);
                            } else if (lenth <= 0) {
                                bundle.putBoolean(SHARE_EMPTY_FILE, true);
                            }
                            paths.add(extFilePath);
                        }
                    } else {
                        ArrayList<Uri> uris = iSend.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                        for (Uri uri : uris) {
                            if (isPrivateFileUri(uri)) {
                                continue;
                            }
                            String extFilePath = YYFileUtils.getRealPathFromURI(activity, uri);
                            paths.add(extFilePath);
                        }
                    }
                    bundle.putInt("MAX_CONTACT_COUNT", 1);
                    bundle.putInt("MESSAGE_TYPE", 66);
                    bundle.putInt("MESSAGE_SYSTEM", 66);
                    bundle.putStringArrayList(SYSTEM_FILE_PATHS, paths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //记录分享来源
        bundle.putInt("SOURCE",2);
        bundle.putString(SHARE_TYPE, SYSTEM_SHARE);

        LogF.i(TAG, "End Share Bundle:" + bundle.toString());
        return bundle;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageManager packageManager =context.getPackageManager();
            PackageInfo packageInfo =packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * 判断是否是URL地址
     *
     * @param urlString
     * @return true是，false不是
     */
    public static boolean isValidUrl(String urlString) {
        return Patterns.WEB_URL.matcher(urlString).matches() ||
                URLUtil.isValidUrl(urlString);
    }

    private boolean isPrivateFileUri(Uri uri) {
        // a content address is checked by the data path that its provider reports
        String path = YYFileUtils.getRealPathFromURI(activity, uri);
        if (path == null) {
            return false;
        }
        try {
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }
}
