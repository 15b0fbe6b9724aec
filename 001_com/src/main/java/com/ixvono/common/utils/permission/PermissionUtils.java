/*
 * Permission helpers that report runtime-permission state, forward permission requests to the
 * hosting activity, handle the overlay-drawing permission, and probe access by trying real
 * operations. checkPermissionStatus is the base boolean check. checkPermission combines it with a
 * stored per-permission flag and the system rationale answer to produce one of four status codes.
 * The probe methods query or insert and delete contacts, open the camera, or start a recording,
 * and treat success as proof of access. The static mContext, set by init, is used only when
 * checkPermissionStatus is given a null context, so init must run before any such call.
 */
package com.ixvono.common.utils.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.lang.reflect.Field;

/**
 * 权限相关工具
 */
public class PermissionUtils {
    /**
     * Application-wide context assigned in init and used as the fallback in checkPermissionStatus.
     */
    private static Context mContext;

    // 权限优先级

    public static final int PERMISSION_PRIORITY_CORE = 1024;//核心功能权限

    public static final int PERMISSION_PRIORITY_IMPORTANT = 1025;//重要权限

    public static final int PERMISSION_PRIORITY_NORMAL = 1026;//普通权限


    /**
     * Status codes 1 to 4 returned by checkPermission; the trace in its body shows which inputs
     * give each one.
     */
    public static final int PERMISSION_HAD_PERMISSION = 1;//有权限

    public static final int PERMISSION_NO_REQUEST_PERMISSION = 2;//还未申请获取该权限

    public static final int PERMISSION_DENIED_NORMAL = 3;//禁止获取该权限，还可以申请

    public static final int PERMISSION_DENIED_NO_SHOW = 4;//禁止获取该权限, 并且不再提示对话框，需引导用户前去设置中进行设置

    /**
     * 用于辅助检查权限
     * @param context
     */
    public static void init(Context context){
        mContext = context;

    }

    //////////////////////////////////////悬浮窗权限///////////////////////////////
    /**
     * 检测悬浮窗权限，6.0以下默认有权限
     * @param context
     * @return true or false
     */
    public static boolean checkAlertWindowPermission(Context context) {
        // Short-circuits below API 23, where overlay drawing needs no runtime grant, so
        // Settings.canDrawOverlays is only reached where it exists.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }


    // 跳转到系统设置界面申请悬浮窗权限
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestAlertWindowPermission(Context context,String packageName) {
        // Opens the system overlay-permission screen for the given package through a package: URI;
        // the new-task flag lets this start from a context that is not an activity.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //////////////////////////////////////悬浮窗权限///////////////////////////////



    //////////////////////////////////////新申请权限部分//////////////////////////////////////

    /**
     * 检查权限状态
     *
     * @param context 为null时使用init传入的context
     * @param permissionName
     * @return 是否已有该权限，6.0以下总是true
     */
    public static boolean checkPermissionStatus(Context context, String permissionName) {
        boolean hasPermission = true;
        // Below API 23 permissions are granted at install, so hasPermission stays true and no
        // context is consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context == null) {
                context = mContext;
            }
            // Any result other than PERMISSION_GRANTED counts as missing.
            int requestNum = context.checkSelfPermission(permissionName);
            if (requestNum != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        return hasPermission;
    }


    /**
     * 权限的总体检测（在申请前检查）
     *
     * @param activity
     * @param permissionName
     * @return PERMISSION_HAD_PERMISSION、PERMISSION_NO_REQUEST_PERMISSION、PERMISSION_DENIED_NORMAL 或 PERMISSION_DENIED_NO_SHOW
     */
    public static int checkPermission(Activity activity, String permissionName) {
        int status = -1;
        final boolean hasPermission = checkPermissionStatus(activity, permissionName);
        if (!hasPermission) {
            // 是否申请过该权限
            boolean realRequest = (boolean) SharePreferenceUtils.getParam("rcs_sp", permissionName, false);
            boolean permissionRequest = shouldShowRequestPermissionRationale(activity,
                    permissionName);
            LogF.d("PermissionUtils", permissionName + "系统是否建议做权限请求 =》" + permissionRequest);
            // Trace: not granted, rationale false, flag false gives 2 (never asked); rationale
            // false, flag true gives 4 (asked before and the dialog is now suppressed, so the user
            // must use settings); rationale true gives 3 whatever the flag.
            if (!permissionRequest) {
                if (!realRequest) {
                    // 尚未申请过
                    status = PERMISSION_NO_REQUEST_PERMISSION;
                } else {
                    // 申请过且系统不再弹出申请框
                    status = PERMISSION_DENIED_NO_SHOW;
                }
            } else {
                if (permissionRequest && realRequest) {
                    status = PERMISSION_DENIED_NORMAL;
                } else {
                    status = PERMISSION_DENIED_NORMAL;
                }
            }
        } else {
            //已有权限
            status = PERMISSION_HAD_PERMISSION;
        }
        return status;
    }

    /**
     * 系统权限申请，全部授予时回调callback
     *
     * @param activity
     * @param callback
     * @param tipArrayKey
     * @param permissions
     */
    public static void requestPermissions(final BaseActivity activity, final Callback<String[]> callback,
                                          int tipArrayKey, final String... permissions) {
        // A null or finishing activity makes this return silently, and the callback is then never
        // invoked.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Passes the listener, tipArrayKey and permissions to the activity; only onAllGranted
        // reaches the callback, which receives the same array that was requested, while the denial
        // hooks only run the base listener.
        activity.requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                super.onAllGranted();
                if (callback != null) {
                    callback.call(permissions);
                }
            }

            @Override
            public void onAnyDenied(String[] result) {
                super.onAnyDenied(result);
            }

            @Override
            public void onAlwaysDenied(String[] permissions) {
                super.onAlwaysDenied(permissions);
            }
        }, tipArrayKey, permissions);
    }


    // 6.0以下返回false，否则返回系统的shouldShowRequestPermissionRationale结果
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Below API 23 there is no rationale API, so false is returned; checkPermission never
        // relies on this there, because checkPermissionStatus already reports the permission as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }


    //////////////////////////////////////新申请权限部分//////////////////////////////////////


    /**
     * 通过查询联系人判断是否能读取联系人
     */
    public static boolean meizuReadAndDeleteContact() {
        try {

            // Probes read access by querying contact IDs; the result is true only when at least
            // one row comes back, so an empty contact list also gives false.
            final String URI_CONTACT = "content://com.android.contacts/contacts";
            Uri uri = Uri.parse(URI_CONTACT);
            ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
            Cursor cursor = resolver.query(uri, new String[] {ContactsContract.Contacts._ID},
                    null, null, null);
            // The cursor is closed on both the found and the not-found paths before returning.
            if (cursor.moveToFirst()) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return true;
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
            return false;
        } catch (Exception e) {
            // A null cursor, which throws on moveToFirst, or a provider security exception ends
            // here and yields false.
            e.printStackTrace();
        }

        return false;
    }

    // 通过插入一个临时联系人再删除，判断是否能写入联系人
    public static boolean meizuCanWriteContact() {
        // Stays false unless the whole insert-then-delete cycle succeeds.
        boolean result = false;
        try {
            Uri tempContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
            ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
            ContentValues contentValues = new ContentValues();
            // First inserts an empty raw contact; a null result makes parseId throw, and the catch
            // turns that into false.
            Uri tempUri = resolver.insert(tempContactUri, contentValues);
            long tempId = ContentUris.parseId(tempUri);
            Uri tempContactDataUri = Uri.parse("content://com.android.contacts/data");
            // The same ContentValues is reused, so these fields attach a structured-name data row,
            // with data1 and data2 set to a fixed name string, to the raw contact just created.
            contentValues.put("raw_contact_id", Long.valueOf(tempId));
            contentValues.put("mimetype", "vnd.android.cursor.item/name");
            contentValues.put("data2", "meizu");
            contentValues.put("data1", "meizu");
            Uri tempDataUri = resolver.insert(tempContactDataUri, contentValues);
            // 删除刚刚加入的
            if (tempDataUri != null) {
                // Deletes the temporary raw contact by its id; only a count of exactly 1 confirms
                // write access.
                int deleteNum = resolver.delete(ContentUris.withAppendedId(
                        ContactsContract.RawContacts.CONTENT_URI, tempId), null, null);
                if (deleteNum == 1) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;

    }

    //判断是否为VIVO X9手机
    public static boolean isViVOX9() {
        // Compares Build.MODEL case-insensitively with one fixed model string.
        return "vivo X9".equalsIgnoreCase(Build.MODEL);
    }


    //打开相机并通过反射读取mHasPermission判断是否有相机权限
    public static boolean isHasCameraPermission() {
        Camera mCamera = null;
        try {
            // If the camera cannot be opened, or open returns null, a RuntimeException follows and
            // the method returns false.
            mCamera = Camera.open();
            // Reads the private mHasPermission field by reflection; a missing or inaccessible
            // field raises a checked exception, which is logged, and the method then falls through
            // to return true.
            Field field = mCamera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            Boolean mHasPermission = (Boolean) field.get(mCamera);
            return mHasPermission;
        } catch (RuntimeException e) {
            // 打开相机失败
            return false;
        } catch (Exception e) {
            Log.d("isHasCameraPermission", e.getMessage());
        } finally {
            // finally runs on every path, including after the return inside try, so an opened
            // camera is released.
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return true;
    }


    //通过AudioRecord尝试录音判断是否有录音权限
    public static boolean isHasRecordPermission(Context context) {
        int audioSource = MediaRecorder.AudioSource.MIC;
        //设置采样率,44.1KHz,普遍使用的频率
        int sampleRateInHz = 44100;
        //设置双声道
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        //音频数据格式:PCM16位每个样本,保证设备支持
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        // Uses 44.1 kHz stereo 16-bit PCM; getMinBufferSize gives the smallest buffer AudioRecord
        // accepts for that configuration.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig,
                audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig,
                audioFormat, bufferSizeInBytes);
        try {
            // A start failure is only logged; the recording state checked next decides the result.
            audioRecord.startRecording();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        // If recording did not start, the recorder is released and false is returned; otherwise it
        // is stopped and then released before returning true, so the microphone is freed either
        // way.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            //验证失败:设备可能被其他应用占用或者没有权限
            audioRecord.release();
            return false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }

    }

}
