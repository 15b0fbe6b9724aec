/*
 * Static helpers for the call module, with no mutable state of their own. They cover several jobs:
 * inspecting and reordering running tasks through ActivityManager, detecting the navigation bar,
 * writing, scaling and sharing bitmaps through the WeChat and Tencent QQ SDKs, building T9 search
 * and call-log contact lists, and routing an outgoing call. The two dial entry points validate the
 * number, then branch on CallTypeSettingUtil.getSelectStatus() to place a normal call, open
 * CallTypeSelectActivity for a result, or start a multiparty call after a duration check and a
 * one-time tip dialog. The certification flow chains createContract, generateToken and jumpTo5GH5,
 * and each network result reaches the main thread only while the activity is still alive.
 */
package com.galratec.module_call.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.HttpUrl;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.view.AndPrinofenTipDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.dao.CalllogEnterprisesDao;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.galratec.module_call.model.CallPandonCache;
import com.galratec.module_call.net.CallCertifyNet;
import com.galratec.module_call.ui.activity.CallTypeSelectActivity;
import com.galratec.module_call.ui.activity.MultiVideoActivity;
import com.galratec.module_call.ui.activity.SmartMergeCallActivity;
import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.CallTypeSettingUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.functions.Func1;

public class CallUtil {


    /**
     * Type strings accepted by insertMissingCallLog; each one selects the call manner value
     * written into the stored record (0, 3 and 4 in the order declared here).
     */
    public static final String MISS_VIDEO_CALL = "miss_video_call";
    public static final String MISS_VOICE_CALL = "miss_voice_call";
    public static final String MISS_MULTI_VIDEO_CALL = "miss_multi_video_call";
    private static final String TAG = "CallUtil";

    // 判断某个界面是否在前台
    public static boolean isExitActivity(Class<?> clazz) {
        // The class is first resolved to a component, so a class that is not a declared activity
        // returns false without any task query.
        Intent intent = new Intent(RcsService.getService().getApplicationContext(), clazz);
        ComponentName cmpName = intent.resolveActivity(RcsService.getService().getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) RcsService.getService().getSystemService(Context.ACTIVITY_SERVICE);
            // Only the ten most recent tasks are read, and each is matched on its top activity, so
            // the activity counts only when it sits at the top of one of those tasks, not lower in
            // a back stack; getRunningTasks is deprecated and on newer releases reports mainly the
            // caller's own tasks.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.topActivity.equals(cmpName)) {  //说明它已经启动了
                    flag = true;
                    break;  //跳出循环
                }
            }
        }
        return flag;
    }
    /**
     * Launches the home activity and the target together as one back stack, so the target appears
     * on top and Back lands on home instead of leaving the app.
     */
    public static void changeToFront(Context context, Intent targetIntent) {
        Intent intentIndex = MainProxy.instance.getUiInterface().getHomeActivityIntent(context);
        Intent intents[] = {intentIndex, targetIntent};
        // Request code 0 and flags 0 mean an existing equivalent PendingIntent from an earlier
        // call can be returned instead of a new one.
        PendingIntent mPendingIntent = PendingIntent.getActivities(context, 0, intents, 0);
        try {
            // The stack starts at once; if the PendingIntent was cancelled the exception is only
            // printed and nothing opens.
            mPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取虚拟按键栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Stays 0 when hasNavBar is false or the framework has no navigation_bar_height dimension;
        // getIdentifier returns 0 for a missing name, which the > 0 check catches.
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //获取NavigationBar的高度
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // The framework flag is looked up by name with getIdentifier because it is an internal
        // resource, not part of the public android.R class; 0 means this build does not define it.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The system property overrides the resource: "1" forces no bar and "0" forces one,
            // while null or any other value keeps the resource's answer.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, a device that lacks a permanent hardware menu key is assumed
            // to draw an on-screen bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 判断虚拟按键栏是否重写
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        // SystemProperties is hidden from the SDK, so its get(String) is called by reflection;
        // below KITKAT, or when reflection throws anything, null comes back and hasNavBar keeps
        // the resource value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }


    /**
     * 创建缓存目录
     *
     * @return 缓存目录
     */
    public static String createBitmapPath() {
        final File root;
        // External storage is used only when it is mounted, else the data directory; either way
        // the same fixed subfolder path under the chosen root is returned.
        if (isHaveSDCard()) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = Environment.getDataDirectory();
        }

        File folder = new File(root.getPath() + "/meetyou/temp/doodle");
        // 如果不是文件夹就删除后重新创建
        if (!folder.isDirectory()) {
            // 创建文件夹
            folder.delete();
            // A plain file that occupies the folder path is deleted so mkdirs can create a
            // directory there; the mkdirs results are not checked, so the returned path may not
            // exist if creation failed.
            folder.mkdirs();
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

    /**
     * 将图片保存到指定路径
     *
     * @param path
     * @param name
     * @param bitmap
     */
    public static String writeBitmap(String path, String name, Bitmap bitmap) {
        File _file = new File(path + "/" + name);
        // An older file of the same name is removed first so the new stream starts from empty.
        if (_file.exists()) {
            _file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(_file);
            if (fos != null) {
                // The output format comes only from the name's extension, compared in lower case:
                // png is written lossless at quality 100, jpg or jpeg as JPEG at quality 75.
                if (name != null && !"".equals(name)) {
                    int index = name.lastIndexOf(".");
                    // The index check rejects a missing dot and a trailing dot; e.g. "a.png" gives
                    // index 1 and 2 < 5, so the extension is "png", while "shot." gives index 4
                    // and 5 < 5 fails. These cases and any other extension leave the file created
                    // but empty.
                    if (index != -1 && (index + 1 < name.length())) {
                        String extension = name.substring(index + 1).toLowerCase();
                        if ("png".equals(extension)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);// 将图片按照一定的规矩生成图片文件
                        } else if ("jpg".equals(extension) || "jpeg".equals(extension)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            LogF.i(TAG, "显示涂鸦分享布局-" + e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();// 关闭
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The absolute path is returned whether or not compression ran, including after a
        // FileNotFoundException, so the result alone does not show that data was written.
        return _file.getAbsolutePath();
    }

    public static boolean isHaveSDCard() {
        // MEDIA_MOUNTED means mounted read-write; read-only or absent media returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Side in pixels of the square thumbnail attached to WeChat image shares; the source is
     * stretched to 150×150 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Returns true once a request has been handed to the SDK, not when the user completes the
     * share; false only when the SDK reports WeChat as not installed, after a toast.
     */
    public static boolean shareWx(String path, Context context) {
        boolean flag = false;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            showToast("微信分享APPID为空，暂不支持微信分享", context);
        }

        if (!api.isWXAppInstalled()) {
            showToast("未安装微信", context);
        } else {
            // The full image travels by file path; only the thumbnail is embedded as bytes in the
            // message.
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(path);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (bmp != null) {
                // The decoded original is recycled right after scaling, and bmpToByteArray
                // recycles the thumbnail as well, so neither bitmap may be touched afterwards; if
                // decodeFile returns null the request still goes out, without thumbData.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = bmpToByteArray(thumbBmp, true);
            }


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "img" plus the current millisecond count, e.g. 12345 gives
            // "img12345".
            req.transaction = buildTransaction("img");
            req.message = msg;
            // WXSceneSession sends to a chat; shareCircle repeats these steps and differs only in
            // the scene it sets.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            flag = true;
        }
        return flag;
    }

    /**
     * Same flow and return rule as shareWx, except that the request targets the timeline scene.
     */
    public static boolean shareCircle(String path, Context context) {
        boolean flag = false;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            showToast("微信分享APPID为空，暂不支持微信分享", context);
        }

        if (!api.isWXAppInstalled()) {
            showToast("未安装微信", context);
        } else {
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(path);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            api.sendReq(req);
            flag = true;
        }
        return flag;
    }

    /**
     * 分享到QQ
     */
    public static void shareQQ(Activity mActivity, final Context context, String path) {
        // Either the full or the lite QQ client counts as installed; only then is network
        // connectivity checked before sharing.
        boolean isInstall = AndroidUtil.checkApkExist(context, "com.tencent.mobileqq");
        boolean isInstallLite = AndroidUtil.checkApkExist(context, "com.tencent.qqlite");
        if (isInstall || isInstallLite) {
            if (!AndroidUtil.isNetworkConnected(context)) {
                BaseToast.makeText(context, "网络不可用，请检查设置", Toast.LENGTH_SHORT).show();
            } else {
                // The bundle keys follow the Tencent SDK share format, and the image is passed as
                // a local file path.
                final Bundle params = new Bundle();
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", path);
                params.putString("appName", "密友圈");
                params.putInt("cflag", 2);
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                // The outcome is only shown to the user as a toast from the listener; the method
                // returns nothing and the caller never learns the result.
                mTencent.shareToQQ(mActivity, params, new IUiListener() {
                    @Override
                    public void onError(UiError e) {
                        BaseToast.makeText(context, "onError  code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(Object arg0) {
                        BaseToast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        BaseToast.makeText(context, "发送取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            BaseToast.makeText(context, "未安装qq", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes the bitmap as lossless PNG into memory; recycling right after compress is fine
     * because compress has already written every byte to the stream.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // close on a ByteArrayOutputStream has no effect, so the catch exists only because close
        // declares IOException.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            LogF.e("LP", e.getMessage());
        }

        return result;
    }

    private static String buildTransaction(final String type) {
        // With a null type the id is just the millisecond count; two calls with the same type in
        // the same millisecond produce the same id.
        return (type == null) ? String.valueOf(TimeManager.currentTimeMillis()) : type + TimeManager.currentTimeMillis();
    }


    public static Bitmap mergeThumbnailBitmap(Bitmap bitmap, Bitmap videoFrame) {
        // The result has the base bitmap's size and config; the base is drawn first, then
        // videoFrame is stretched over the whole canvas and hides it wherever the frame is opaque.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        float scaleWidth;
        float scaleHeight;
        scaleWidth = bitmap.getWidth();
        scaleHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale maps the frame onto the base exactly, e.g. a 200×100 base and a 400×400 frame
        // give 0.5 and 0.25, so the frame is drawn at 200×100.
        matrix.setScale(scaleWidth / videoFrame.getWidth(), scaleHeight / videoFrame.getHeight());
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(videoFrame, matrix, null);
        return newBitmap;
    }

    /**
     * 根据指定的图像路径和大小来获取缩略图。
     * 第一次只读取宽度和高度，第二次按计算出的比例读取图像。
     *
     * @param imagePath 图像的路径
     * @param width     指定输出图像的宽度
     * @param height    指定输出图像的高度
     * @return 生成的缩略图
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream on every path, and both decodes read from the same
        // file descriptor.
        try (FileInputStream fis = new FileInputStream(imagePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            // 获取这个图片的宽和高，注意此处的bitmap为null
            float outWidth = options.outWidth;
            float outHeight = options.outHeight;
            int beService = 1;
            // A sample size above 1 is set only when the image is larger than the requested size
            // on some side; a smaller image keeps sample size 1.
            if (outHeight > height || outWidth > width) {
                if (outWidth > outHeight) {
                    // For a wide image the ratio comes from heights, e.g. outHeight 800 and height
                    // 200 give round(800 / 200) = 4, so the second decode samples every fourth
                    // pixel.
                    beService = Math.round(outHeight / height);
                } else {
                    // For a tall or square image the ratio comes from widths, e.g. outWidth 600
                    // and width 200 give 3; the decoder rounds inSampleSize down to a power of
                    // two, so 3 acts as 2, and a result of 0, such as round(50 / 200), is treated
                    // as 1.
                    beService = Math.round(outWidth / width);
                }
            }
            options.inJustDecodeBounds = false; // 设为 false
            // 计算缩放比例
            options.inSampleSize = beService;
            // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
            bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
        } catch (Exception | OutOfMemoryError e) {
            // Both exceptions and OutOfMemoryError are logged and leave bitmap null, so callers
            // must handle a null result.
            LogF.i("getImageThumbnail", e.toString());
        }
        return bitmap;
    }

    private static void showToast(String s, Context mContext) {
        // Builds the toast from a custom layout, so the text given to makeText is replaced by the
        // inflated view's TextView; it is placed at the bottom, raised 160 dp.
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toast_view_ll, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_toast);
        tv.setText(s);
        Toast toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.setGravity(Gravity.BOTTOM, 0, AndroidUtil.dip2px(mContext, 160));
        toast.show();
    }

    /**
     * 将整个应用放置到前台
     *
     * @param context
     */
    public static void changeToFront(Context context) {
        // Brings forward the first of up to 30 running tasks whose top activity belongs to the
        // hard-coded package; if none matches, nothing happens. moveTaskToFront needs the
        // REORDER_TASKS permission.
        ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            if (rti.topActivity.getPackageName().equals("com.welravio.rcs")) {
                mAm.moveTaskToFront(rti.id, 0);
                break;
            }
        }
    }

    public static void changeTaskFront(Context context) {
        try {
            ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> mRunningTasks = mAm.getRunningTasks(300);
            boolean activityFlag = false;
            for (ActivityManager.RunningTaskInfo amTask : mRunningTasks) {
                // The match is a substring test on the base activity's class name, so any task
                // rooted in a class under that package prefix qualifies, and only the first match
                // is moved forward.
                if (amTask.baseActivity.getClassName().contains("com.cmic.module_main")) {
                    LogF.i(TAG, "返回消息成功");
                    activityFlag = true;
                    mAm.moveTaskToFront(amTask.id, 0);
                    break;
                }
            }
            // When no task matched, the home activity is started explicitly by component; any
            // exception on either path is logged and swallowed.
            if (!activityFlag) {
                LogF.i(TAG, "消息进程被杀掉-返回消息成功");
                ComponentName chatActivity = new ComponentName("com.welravio.rcs",
                        "com.cmic.module_main.ui.activity.HomeActivity");
                Intent intent = new Intent();
                intent.setComponent(chatActivity);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogF.i(TAG, "返回消息失败-" + e.toString());
        }
    }

    public static void changeTaskBack(Context context) {
        // Starting the launcher sends the whole app to the background without finishing any
        // activity; FLAG_ACTIVITY_NEW_TASK lets this run from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    public static boolean isForeground(Context context, String className) {
        // A null context or empty class name returns false before any system call is made.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // get the info from the currently running task
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        // Only the single most recent task is read, and its top activity must match the full class
        // name exactly.
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            return className.equals(cpn.getClassName());
        }
        return false;
    }

    /**
     * 插入一条未接来电记录
     * @param number
     * @param type
     */
    public static void insertMissingCallLog(final String number, String type) {
            // Call type 3 is set for every missed record here; a type string that matches none of
            // the three MISS_ constants leaves call manner at its default, and a null type throws
            // at equals.
            final VoiceCallLog log = new VoiceCallLog();
            log.setCallType(3);
            if (type.equals(CallUtil.MISS_VIDEO_CALL)) {
                log.setCallManner(0);
            } else if (type.equals(CallUtil.MISS_VOICE_CALL)) {
                log.setCallManner(3);
            } else if (type.equals(CallUtil.MISS_MULTI_VIDEO_CALL)) {
                log.setCallManner(4);
            }
            // The record is stored only when number is non-empty; otherwise the object built above
            // is simply dropped.
            if (!TextUtils.isEmpty(number)){
                    log.setNumber(number);
                    log.setDate(TimeManager.currentTimeMillis());
                    // The insert runs on a worker thread and its result is ignored, so this method
                    // returns before the row exists.
                    RxAsyncHelper helper = new RxAsyncHelper<>("");
                    helper.runInThread(new Func1<Object, String>() {
                        @Override
                        public String call(Object s) {
                            VoiceCallLogDao.getInstance(RcsService.getService()).insert(log);
                            return null;
                        }
                    }).subscribe();
            }
    }

    /**
     * 检测陌电权限提示，命中时设置多方电话页面的标记
     *
     * @param numbers
     * @param entrance
     */
    public static void checkIPCallStrangerNeedShowFloat(List<String> numbers, String entrance) {
        try {
            // Numbers are resolved to contact boxes only when the permission dialog is due; the
            // trailing 2, 3, 4 and 5 are passed to openContactPandorasBoxes unchanged.
            if (CallRecordsUtils.cheakIfNeedShowCallPermissionDialog()) {
                ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(
                        new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                            @Override
                            public void onOpenBoxes(List<ContactPandorasBox> boxes) {
                                for (ContactPandorasBox box : boxes) {
                                    if (boxes == null || boxes.size() == 0) {
                                        return;
                                    }
                                    int type = box.getType();
                                    // Boxes of type 0 or 1 are skipped; the first box of any other
                                    // type sets a flag and ends the loop.
                                    if (type == 0 || type == 1) {
                                        continue;
                                    }
                                    LogF.i(TAG, "陌电权限提示-多方电话-Flag-true-" + box.getNumber());
                                    // The entrance picks which activity's static flag is set, "1"
                                    // for MultiVideoActivity and "3" for SmartMergeCallActivity;
                                    // any other value logs but sets nothing.
                                    if (entrance.equals("1")) {
                                        MultiVideoActivity.mHasEnterpriseFlag = true;
                                    } else if (entrance.equals("3")) {
                                        SmartMergeCallActivity.mHasEnterpriseFlag = true;
                                    }
                                    break;
                                }
                            }

                        }, numbers, 2, 3, 4, 5
                );
            }
        } catch (Exception e) {
            LogF.i(TAG, "陌电权限提示-checkIPCallStrangerNeedShowFloat异常-" + e.toString());
        }
    }

    /**
     * 判断应用是前台还是后台状态
     *
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {
        // Defaults to foreground, so a process list that lacks this package's process name reports
        // false.
        boolean isBackground = false;// 默认为前台
        String packageName = context.getPackageName();// 获取当前应用的包名
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                // importance 为 100 表示处于前台
                LogF.d(TAG, "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // Any importance other than IMPORTANCE_FOREGROUND, including visible, counts as
                // background; only the process named exactly after the package is examined.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogF.d(TAG, "处于后台" + appProcess.processName);
                    isBackground = true;
                } else {
                    LogF.d(TAG, "处于前台" + appProcess.processName);
                    isBackground = false;
                }
                break;
            }
        }
        return isBackground;
    }

    /**
     * 正常base64
     * @param str
     * @return
     */
    public static String getBase64(String str) {
        String result = "";
        // Null input yields an empty string; NO_WRAP keeps the output on one line, e.g. "abc"
        // encodes to "YWJj".
        if (str != null) {
            try {
                result = new String((Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP)), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * 多方电话接听神策埋点，当前为空实现
     */
    public static void acceptIpCallSensorsBuryPoint(String callEntrance, String callHome,  String callTimestamp, int participantsCount) {
    }
    /**
     * 通话记录神策埋点，当前为空实现
     */
    public static void callRecordSensorsBuryPoint(String callType, String callResult, int duration, int number, boolean isCaller) {
    }

    public static List<CallSearchContact> getT9SimpleContacts() {
        // The cached phone contacts are copied into a new list because cleanDuplicateSearchList
        // appends to it, so the cache's own list is never extended.
        ArrayList<CallSearchContact> phoneContacts = new ArrayList<>(ContactsCache.getInstance().getCallSearchtList());
        List<CallSearchContact> allContacts = CalllogEnterprisesDao.getInstance().queryAllEnterpriseContactsForT9();
        return cleanDuplicateSearchList(phoneContacts, allContacts);
    }

    /**
     * Removes from allContacts every enterprise entry whose number equals a phone contact's
     * reduced number, then appends the survivors to phoneContacts and returns that list; both
     * argument lists are changed in place, and with no phone contacts allContacts is returned
     * untouched.
     */
    public static List<CallSearchContact> cleanDuplicateSearchList(ArrayList<CallSearchContact> phoneContacts, List<CallSearchContact> allContacts) {
        if (phoneContacts == null || phoneContacts.isEmpty()) {
            return allContacts;
        } else {
            for (CallSearchContact phoneContact : phoneContacts) {
                if (!TextUtils.isEmpty(phoneContact.getNumber())){
                    // Phone numbers go through getMinMatchNumber before the comparison but
                    // enterprise numbers are compared as stored, so an enterprise entry matches
                    // only if its stored number already equals the reduced form.
                    String phoneNumber = NumberUtils.getMinMatchNumber(phoneContact.getNumber());
                    Iterator<CallSearchContact> iterator = allContacts.iterator();
                    while (iterator.hasNext()){
                        CallSearchContact enterpriseContact = iterator.next();
                        String enterpriseContactNumber = enterpriseContact.getNumber();
                        // Enterprise entries with an empty number are dropped from the list and a
                        // DAO delete is issued for them; this happens during the scan for the
                        // first phone contact that has a number.
                        if (TextUtils.isEmpty(enterpriseContactNumber)){
                            iterator.remove();
                            CalllogEnterprisesDao.getInstance().deleteEnterpriseContactByNumber(enterpriseContactNumber);
                            continue;
                        }
                        if (phoneNumber.equals(enterpriseContactNumber)) {
                            iterator.remove();
                        }
                    }
                }
            }
            // Survivors are appended after all phone contacts, so phone entries always come first
            // in the result.
            if (!allContacts.isEmpty()) {
                phoneContacts.addAll(allContacts);
            }
        }
        return phoneContacts;
    }

    /**
     * 返回未隐藏的通话记录中去重后的企业联系人
     * @param voiceCallLogs
     * @return
     */
    public static List<ContactPandorasBox> removeHideNumbersToDb(ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs) {
        // Null or empty input returns null, not an empty list.
        List<ContactPandorasBox> list = null;
        if (voiceCallLogs != null && !voiceCallLogs.isEmpty()) {
            list = new ArrayList<>();
            Set<String> set = new HashSet<>();
            for (ArrayList<VoiceCallLog> voiceCallLog : voiceCallLogs) {
                // Only the first log of each group is read for hidden state, number and call
                // manner, so every group must be non-empty.
                VoiceCallLog first = voiceCallLog.get(0);
                if (first.getIsHide() <= 0) {
                    String number = first.getNumber();
                    int callManner = first.getCallManner();
                    if (!TextUtils.isEmpty(number)) {
                        // 多方通话的号码以逗号分隔
                        if (callManner == 2 || callManner == 4) {
                            // Each part of a comma-joined number is reduced and checked on its
                            // own, e.g. "a,b,a" yields at most two boxes.
                            String[] featureGroupList = number.split(",");
                            for (String s : featureGroupList) {
                                s = NumberUtils.getMinMatchNumber(s);
                                // A number enters the set only after it produces an enterprise
                                // box, so numbers missing from the cache or of other types are
                                // looked up again in later groups.
                                if (!set.contains(s)) {
                                    ContactPandorasBox enterpriseBox = CallPandonCache.getInstance().get(s);
                                    if (enterpriseBox != null && CallPandonUtil.isEnterpriseContact(enterpriseBox.getType())) {
                                        list.add(enterpriseBox);
                                        set.add(s);
                                    }
                                }
                            }
                        } else {
                            number = NumberUtils.getMinMatchNumber(number);
                            if (!set.contains(number)) {
                                ContactPandorasBox enterpriseBox = CallPandonCache.getInstance().get(number);
                                if (enterpriseBox != null && CallPandonUtil.isEnterpriseContact(enterpriseBox.getType())) {
                                    list.add(enterpriseBox);
                                    set.add(number);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 判断除当前界面外，本应用是否没有其他任务位于栈顶
     *
     * @param context
     * @return
     */
    public static boolean isMainTaskEmpty(Context context) {
        // The context must be an Activity, since it is cast to read the current component; an
        // empty or null task list returns true.
        boolean isTasksEmpty = true;
        ActivityManager acm = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = acm.getRunningTasks(100);
        if (taskList != null && !taskList.isEmpty()) {
            for (ActivityManager.RunningTaskInfo rti : taskList) {
                // Returns false as soon as any of up to 100 tasks has a top activity from this
                // package other than the calling activity.
                if (rti.topActivity.getPackageName().equals(context.getPackageName())
                        && !rti.topActivity.equals(((Activity) context).getComponentName())) {
                    isTasksEmpty = false;
                    break;
                }
            }
        }
        return isTasksEmpty;
    }

    /**
     * 通话记录语音呼叫
     * @param activity
     * @param call_number
     */
    public static void callLogVoiceCall(Activity activity, String call_number, Callback<Boolean> callback) {
        Intent intent;
        // An empty number reports false at once; otherwise the number passes a length check, a
        // meeting-code shortcut, a digits-or-plus check and a self-call check, in that order,
        // before the call type picks the route.
        if (TextUtils.isEmpty(call_number)) {
            callback.call(false);
        } else {
            int selectCallType = CallTypeSettingUtil.getSelectStatus();
            // Falls back to the number itself as the display name when no cached contact matches.
            SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumberInHash(call_number);
            String caller_name;
            if (simpleContact == null){
                caller_name = call_number;
            }else {
                caller_name = simpleContact.getName();
            }
            boolean callNumberIsFuHao = CallRecordsUtils.isFuhaoDialNumber(call_number);
            // True for mainland or Hong Kong fixed-line numbers; for these, call type 1 opens the
            // selector, 5 starts a multiparty call and anything else places a normal call.
            boolean is170or17951 = NumberUtils.isChinaFixedPhoneNumber(call_number)  || NumberUtils.isHongKongFixedPhoneNumber(call_number);
            boolean hasFrequentLen = NumberUtils.isConformNumber(call_number, true,true,true,true);
            String callerName = caller_name;
            String callNumber = call_number;
            // Numbers of two characters or fewer cannot be dialled, e.g. "10" shows the failure
            // toast and reports false.
            if (callNumber.length() <=2){
                BaseToast.show(R.string.t9_call_failed);
                callback.call(false);
                return;
            }
            if (!hasFrequentLen){
                // 会议号直接进入视频会议
                String meetingCodePrefix = IPCUtils.getInstance().judgeNum();
                // Only numbers that fail isConformNumber are tried as meeting codes: exactly 11
                // characters starting with the judgeNum prefix open the video meeting and report
                // true.
                if (callNumber.startsWith(meetingCodePrefix) && callNumber.length() == 11){
                    CallRecordsUtils.videoMeetingCall(activity, callNumber);
                    callback.call(true);
                    return;
                }
            }
            // Only digits, or a leading plus, may pass; e.g. "12a45" shows the format toast and
            // reports false.
            if (!NumberUtils.isNumeric(callNumber) && !callNumber.startsWith("+")){
                BaseToast.show(R.string.normal_call_num_err);
                callback.call(false);
                return;
            }
            // The login number and the dialled number are compared after the same
            // getMinMatchNumber reduction.
            String localNumber = NumberUtils.getMinMatchNumber(LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext()));
            //自己
            if (NumberUtils.getMinMatchNumber(callNumber).equals(localNumber)) {
                BaseToast.show(R.string.call_self);
                callback.call(false);
            } else if (!callNumberIsFuHao && hasFrequentLen) {
                if (is170or17951) {
                    if (selectCallType == 1) {
                        UmengUtil.buryPointKeypadclick("拨号盘-拨号-选择呼叫方式页面", "", "");
                        intent = new Intent(activity, CallTypeSelectActivity.class);
                        intent.putExtra("call_number", callNumber);
                        intent.putExtra("caller_name", callerName);
                        intent.putExtra("dial_way", "直接拨号");
                        // Request code 10 returns the selector's outcome through the activity's
                        // onActivityResult; the callback is not invoked on this path.
                        activity.startActivityForResult(intent,10);
                        activity.overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_out_to_bottom);
                    } else if (selectCallType == 5) {
                        // The duration check answers asynchronously; if the activity is finishing
                        // or destroyed by then, the answer is dropped and the callback is never
                        // called.
                        MultiCallTipUtils.checkHasDuration(activity, new Callback<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (activity.isDestroyed() || activity.isFinishing()){
                                    return;
                                }
                                // false shows the no-duration dialog; on the first multiparty call
                                // the tip dialog gates the call behind its button, and later calls
                                // go out directly. If checkCallPhone fails, the callback stays
                                // silent.
                                if (!aBoolean){
                                    CallRecordsUtils.createNoDurationTipDialog(activity);
                                }else if (MultiCallTipUtils.getFirstMultiCall(MyApplication.getAppContext())) {
                                    AndPrinofenTipDialog tipDialog = new AndPrinofenTipDialog(activity, new AndPrinofenTipDialog.OnIkowClick() {
                                        @Override
                                        public void onClick() {
                                            if (CallRecordsUtils.checkCallPhone(activity, callNumber)) {
                                                UmengUtil.buryPointKeypadclick("拨号", callNumber.length() + "", "飞信电话");
                                                UmengUtil.buryPointStartPrinofenCall(MyApplication.getAppContext().getString(R.string.call_module), "拨号方式设成飞信电话在拨号盘匹配联系人点击呼出", "1");
                                                // In this fixed-line branch the first-call mark is
                                                // cleared only after checkCallPhone passes, so a
                                                // failed check shows the tip again next time.
                                                MultiCallTipUtils.setFirstMultiCall(MyApplication.getAppContext());
                                                ArrayList<String> numBox = new ArrayList<>();
                                                numBox.add(callNumber);
                                                String title = CallPandonUtil.getCacheBoxName(callNumber);
                                                // The multiparty call receives a one-number list and
                                                // a title taken from the cached contact box name.
                                                CallRecordsUtils.multipartyCall(activity, title, numBox);
                                                callback.call(true);
                                            }
                                        }
                                    });
                                    tipDialog.show();
                                }else {
                                    if (CallRecordsUtils.checkCallPhone(activity, callNumber)) {
                                        UmengUtil.buryPointKeypadclick("拨号", callNumber.length() + "", "飞信电话");
                                        UmengUtil.buryPointStartPrinofenCall(MyApplication.getAppContext().getString(R.string.call_module), "拨号方式设成飞信电话在拨号盘匹配联系人点击呼出", "1");
                                        ArrayList<String> numBox = new ArrayList<>();
                                        numBox.add(callNumber);
                                        String title = CallPandonUtil.getCacheBoxName(callNumber);
                                        CallRecordsUtils.multipartyCall(activity, title, numBox);
                                        callback.call(true);
                                    }
                                }
                            }
                        });
                    } else {
                        CallPandonUtil.getCallPandonForCsUmeng("通话页", callNumber, "拨号呼出-直接呼出普通电话");
                        // normalCall's boolean result goes straight to the callback.
                        callback.call(CallRecordsUtils.normalCall(activity, callNumber));
                    }
                } else if (selectCallType == 3) {
                    // Call type 3 places a normal call for any non-service number that passes
                    // isConformNumber.
                    CallPandonUtil.getCallPandonForCsUmeng("通话页", callNumber, "拨号呼出-直接呼出普通电话");
                    callback.call(CallRecordsUtils.normalCall(activity, callNumber));
                } else if (selectCallType == 5) {
                    // Same asynchronous duration check and liveness guard as the fixed-line branch
                    // above.
                    MultiCallTipUtils.checkHasDuration(activity, new Callback<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (activity.isDestroyed() || activity.isFinishing()){
                                return;
                            }
                            if (!aBoolean){
                                CallRecordsUtils.createNoDurationTipDialog(activity);
                            }else if (MultiCallTipUtils.getFirstMultiCall(MyApplication.getAppContext())) {
                                AndPrinofenTipDialog tipDialog = new AndPrinofenTipDialog(activity, new AndPrinofenTipDialog.OnIkowClick() {
                                    @Override
                                    public void onClick() {
                                        // Here the first-call mark is cleared on the button tap
                                        // even if checkCallPhone then fails, so the tip does not
                                        // show again.
                                        MultiCallTipUtils.setFirstMultiCall(MyApplication.getAppContext());
                                        if (CallRecordsUtils.checkCallPhone(activity, callNumber)) {
                                            UmengUtil.buryPointKeypadclick("拨号", callNumber.length() + "", "飞信电话");
                                            UmengUtil.buryPointStartPrinofenCall(MyApplication.getAppContext().getString(R.string.call_module), "拨号方式设成飞信电话在拨号盘匹配联系人点击呼出", "1");
                                            ArrayList<String> numBox = new ArrayList<>();
                                            numBox.add(callNumber);
                                            String title = CallPandonUtil.getCacheBoxName(callNumber);
                                            CallRecordsUtils.multipartyCall(activity, title, numBox);
                                            callback.call(true);
                                        }
                                    }
                                });
                                tipDialog.show();
                            }else {
                                if (CallRecordsUtils.checkCallPhone(activity, callNumber)) {
                                    UmengUtil.buryPointKeypadclick("拨号", callNumber.length() + "", "飞信电话");
                                    UmengUtil.buryPointStartPrinofenCall(MyApplication.getAppContext().getString(R.string.call_module), "拨号方式设成飞信电话在拨号盘匹配联系人点击呼出", "1");
                                    ArrayList<String> numBox = new ArrayList<>();
                                    numBox.add(callNumber);
                                    String title = CallPandonUtil.getCacheBoxName(callNumber);
                                    CallRecordsUtils.multipartyCall(activity, title, numBox);
                                    callback.call(true);
                                }
                            }
                        }
                    });
                } else {
                    // Any other setting, including 1, opens the selector for numbers that are not
                    // fixed lines.
                    UmengUtil.buryPointKeypadclick("拨号盘-拨号-选择呼叫方式页面", "", "");
                    intent = new Intent(activity, CallTypeSelectActivity.class);
                    intent.putExtra("call_number", callNumber);
                    intent.putExtra("caller_name", callerName);
                    intent.putExtra("dial_way", "直接拨号");
                    activity.startActivityForResult(intent,10);
                    activity.overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_out_to_bottom);
                }
            } else {
                // The analytics point is recorded before the call, so it is logged even if
                // normalCall reports false.
                UmengUtil.buryPointKeypadclick("拨号", callNumber.length() + "", "普通电话");
                callback.call(CallRecordsUtils.normalCall(activity, callNumber));
            }
        }
    }
    /**
     * 搜索结果点击后语音拨打
     * @param activity
     * @param callNumber
     * @param callName
     */
    public static void callLogSearchItemClick(Activity activity, String callNumber, String callName, Callback<Boolean> callback) {
        int selectCallType;
        Intent intent;
        // Unlike callLogVoiceCall, an empty number is not rejected here; both format checks skip
        // it and it goes on to the self-call comparison. A non-empty number of two characters or
        // fewer, e.g. "12", reports false.
        if (!TextUtils.isEmpty(callNumber) && callNumber.length() <= 2){
            BaseToast.show(R.string.t9_call_failed);
            callback.call(false);
            return;
        }
        if (!TextUtils.isEmpty(callNumber) && !NumberUtils.isNumeric(callNumber) && !callNumber.startsWith("+")) {
            BaseToast.show(R.string.normal_call_num_err);
            callback.call(false);
            return;
        }
        // Both numbers are reduced by getMinMatchNumber; equal results mean a self-call, which
        // shows a toast and reports false.
        String localNumber = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
        localNumber = NumberUtils.getMinMatchNumber(localNumber);
        final String localNumberHash = NumberUtils.getMinMatchNumber(callNumber);
        //自己
        if (localNumberHash.equals(localNumber)) {
            BaseToast.show(R.string.call_self);
            callback.call(false);
        } else {
            selectCallType = CallTypeSettingUtil.getSelectStatus();
            String contatName = callName;
            String caller_name;
            // The selector screen receives the number as its display name when no name was
            // supplied.
            if (TextUtils.isEmpty(contatName)) {
                contatName = callNumber;
            }
            caller_name = contatName;
            boolean hasFrequentLen = NumberUtils.isConformNumber(callNumber, true,true,true,true);
            // Numbers failing isConformNumber always go out as a normal call here, whatever the
            // call type, and there is no meeting-code shortcut on this path.
            if (!hasFrequentLen) {
                CallPandonUtil.getCallPandonForCsUmeng("通话页", callNumber, "拨号盘匹配-直接呼出普通电话");
                callback.call(CallRecordsUtils.normalCall(activity, callNumber));
            } else {
                // Type 3 places a normal call, 5 goes through the duration check and tip dialog,
                // and any other value opens the selector with a dial_way extra that differs from
                // the dial-pad path.
                if (selectCallType == 3) {
                    CallPandonUtil.getCallPandonForCsUmeng("通话页", callNumber, "拨号盘匹配-直接呼出普通电话");
                    callback.call(CallRecordsUtils.normalCall(activity, callNumber));
                } else if(selectCallType == 5){
                    MultiCallTipUtils.checkHasDuration(activity, new Callback<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (activity.isDestroyed() || activity.isFinishing()){
                                return;
                            }
                            if (!aBoolean) {
                                CallRecordsUtils.createNoDurationTipDialog(activity);
                            }else if (MultiCallTipUtils.getFirstMultiCall(MyApplication.getAppContext())) {
                                AndPrinofenTipDialog tipDialog = new AndPrinofenTipDialog(activity, new AndPrinofenTipDialog.OnIkowClick() {
                                    @Override
                                    public void onClick() {
                                        // The first-call mark is cleared on the tap before
                                        // checkCallPhone, as in the non-fixed-line branch of
                                        // callLogVoiceCall.
                                        MultiCallTipUtils.setFirstMultiCall(MyApplication.getAppContext());
                                        if (CallRecordsUtils.checkCallPhone(activity, callNumber)) {
                                            UmengUtil.buryPointKeypadclick("点击搜索结果", callNumber.length() + "", "飞信电话");
                                            UmengUtil.buryPointStartPrinofenCall(MyApplication.getAppContext().getString(R.string.call_module), "拨号盘匹配出联系人点击结果呼叫飞信电话", "1");
                                            ArrayList<String> numBox = new ArrayList<>();
                                            numBox.add(callNumber);
                                            String title = CallPandonUtil.getCacheBoxName(callNumber);
                                            CallRecordsUtils.multipartyCall(activity, title, numBox);
                                            callback.call(true);
                                        }
                                    }
                                });
                                tipDialog.show();
                            }else {
                                if (CallRecordsUtils.checkCallPhone(activity, callNumber)) {
                                    UmengUtil.buryPointKeypadclick("点击搜索结果", callNumber.length() + "", "飞信电话");
                                    UmengUtil.buryPointStartPrinofenCall(MyApplication.getAppContext().getString(R.string.call_module), "拨号盘匹配出联系人点击结果呼叫飞信电话", "1");
                                    ArrayList<String> numBox = new ArrayList<>();
                                    numBox.add(callNumber);
                                    String title = CallPandonUtil.getCacheBoxName(callNumber);
                                    CallRecordsUtils.multipartyCall(activity, title, numBox);
                                    callback.call(true);
                                }
                            }
                        }
                    });
                }else {
                    UmengUtil.buryPointKeypadclick("拨号盘-拨号-选择呼叫方式页面", "", "");
                    intent = new Intent(activity, CallTypeSelectActivity.class);
                    intent.putExtra("call_number", callNumber);
                    intent.putExtra("caller_name", caller_name);
                    intent.putExtra("dial_way", "搜索");
                    // As in callLogVoiceCall, the selector's result comes back through
                    // onActivityResult with request code 10, and the callback is not called.
                    activity.startActivityForResult(intent, 10);
                    activity.overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_out_to_bottom);
                }
            }
        }
    }
    /**
     * 通话记录单条点击
     * @param mContext
     * @param voiceCallLog
     */
    public static void showCardForSingleCalllog(Context mContext, VoiceCallLog voiceCallLog) {
        // A null log does nothing; otherwise either the stranger card or the call-record detail
        // page opens.
        if (voiceCallLog != null) {
            // The reduced number serves both as the cache key and as the number shown on the
            // stranger card.
            String number = NumberUtils.getMinMatchNumber(voiceCallLog.getNumber());
            int isHide = voiceCallLog.getIsHide();
            // Call type 2 marks the caller side, per the comments below.
            boolean isCaller = voiceCallLog.getCallType() == 2;
            if (CallPandonCache.getInstance().containsCache(number)) {
                ContactPandorasBox box = CallPandonCache.getInstance().get(number);
                String boxName = box.getName();
                if (!TextUtils.isEmpty(box.getName())) {
                    boxName = box.getName();
                }

                // The stranger card needs a hidden log (isHide > 0) on the caller side; with a
                // cached box it also needs box type 5 or 0. Every other case, including hidden
                // incoming logs, opens the call-record detail.
                if ((box.getType() == 5 || box.getType() == 0) && isHide > 0) {
                    if (isCaller) {//主叫
                        showForSimpleContact(mContext, number);
                    } else {//被叫
                        showForCallRecords(mContext, voiceCallLog);
                    }
                }else {
                    showForCallRecords(mContext, voiceCallLog);
                }
            }else {
                // Without a cached box only the hidden flag and the caller side decide, so the
                // stranger card opens for any hidden outgoing log.
                if (isHide > 0) {
                    if (isCaller) {//主叫
                        showForSimpleContact(mContext, number);
                    } else {//被叫
                        showForCallRecords(mContext, voiceCallLog);
                    }
                } else {
                    showForCallRecords(mContext, voiceCallLog);
                }
            }
        }
    }

    private static void showForSimpleContact(Context context, String number) {
        // Wraps the bare number in a fresh SimpleContact so the detail UI can show a card for a
        // number with no saved contact; the 7 is passed through unchanged.
        SimpleContact StrangerContact = new SimpleContact();
        StrangerContact.setNumber(number);
        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(context, StrangerContact, 7);
    }

    private static void showForCallRecords(Context context, VoiceCallLog voiceCallLog) {
        // This static label is read by the contact profile for analytics; it stays set for later
        // readers until other code overwrites it.
        PureContactUtil.mProfileBurryPointEntry = "通话记录-通话记录详情页-联系人profile";
        ArrayList<VoiceCallLog> voiceCallLogs = new ArrayList<>();
        voiceCallLogs.add(voiceCallLog);
        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForCallRecords(context,voiceCallLogs);
    }


    public static void jumpToEntAuthentication(Context context) {
            //打开配置的链接
            String url = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_rcs_multi_call_notice", "");//默认按空处理
            // The link comes from a stored DB preference, and with no stored value nothing opens;
            // the web config is built without attaching a request token.
            if (!TextUtils.isEmpty(url)) {
                WebConfig webConfig = new WebConfig.Builder().enableRequestToken(false).build(url);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowser(context, webConfig);
            }
    }

    public static void jumpToCallCertifyH5(Activity cxt, IMultipartyCallback<String> iMultipartyCallback) {
        // A null activity reports onError with an empty message at once, before any network call.
        if(cxt == null){
            iMultipartyCallback.onError("");
            return;
        }
        // The steps run in order: contract, then token, then the signing page with both results; a
        // failure at either step goes to the outer onError, and success reports onResponse with an
        // empty string right after the page is launched.
        createContract(cxt, new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                iMultipartyCallback.onError(err);
            }

            @Override
            public void onResponse(String contractId) {
                generateToken(cxt, new IMultipartyCallback<String>() {
                    @Override
                    public void onError(String err) {
                        iMultipartyCallback.onError(err);
                    }

                    @Override
                    public void onResponse(String token) {
                        jumpTo5GH5(cxt, contractId, token);
                        iMultipartyCallback.onResponse("");
                    }
                });
            }
        });
    }

    public static void createContract(Activity cxt, IMultipartyCallback<String> iMultipartyCallback) {
        // Moves the network result onto the main thread only while cxt is neither finishing nor
        // destroyed; otherwise the result is dropped, which silently stops a chained flow such as
        // jumpToCallCertifyH5. The check runs when the result arrives, not when the posted
        // runnable runs.
        CallCertifyNet.getInstance().createContract(new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if (!cxt.isDestroyed() && !cxt.isFinishing()) {
                    HandlerThreadFactory.runToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            iMultipartyCallback.onError(err);
                        }
                    });
                }
            }

            @Override
            public void onResponse(String s) {
                if (!cxt.isDestroyed() && !cxt.isFinishing()) {
                    HandlerThreadFactory.runToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            iMultipartyCallback.onResponse(s);
                        }
                    });
                }
            }
        });
    }

    public static void generateToken(Activity cxt, IMultipartyCallback<String> iMultipartyCallback) {
        // Same main-thread hop and live-activity check as createContract, applied to the token
        // request.
        CallCertifyNet.getInstance().generateToken(new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if (!cxt.isDestroyed() && !cxt.isFinishing()) {
                    HandlerThreadFactory.runToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            iMultipartyCallback.onError(err);
                        }
                    });
                }
            }

            @Override
            public void onResponse(String s) {
                if (!cxt.isDestroyed() && !cxt.isFinishing()) {
                    HandlerThreadFactory.runToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            iMultipartyCallback.onResponse(s);
                        }
                    });
                }
            }
        });
    }

    public static void jumpTo5GH5(Activity cxt, String contractId, String token) {
        // The builder is configured before the URL exists and is built only once the query string
        // is complete; accountType and st are sent as the fixed values "1" and "010".
        WebConfig.Builder builder = new WebConfig.Builder().enableRequestToken(false);
        //进入5G快签签署
        String tempUrl = new HttpUrl.Builder()
                .url(URLConst.CALL_CERTITY_H5_URL)
                .addOrUpdateQueryParameter("accountType", "1")
                .addOrUpdateQueryParameter("contractId", contractId)
                .addOrUpdateQueryParameter("token", token)
                .addOrUpdateQueryParameter("st", "010")
                .build()
                .url();
        // 只记录基础地址，避免把token写进日志
        LogF.i(TAG, "5G快签签署H5 url : " + URLConst.CALL_CERTITY_H5_URL);
        // The browser opens through the enterprise module's UI proxy with the full URL, token
        // included, while the log above records only the base address.
        EnterPriseProxy.instance.getUiInterface().jumpToBrowser(cxt, builder.build(tempUrl));
    }
}
