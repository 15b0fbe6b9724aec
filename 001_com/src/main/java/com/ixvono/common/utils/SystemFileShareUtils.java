/*
 * Forwards files that another app shares into this one, through ACTION_SEND or
 * ACTION_SEND_MULTIPLE, to a contact picker screen as bundle extras. shareHandle branches on login
 * state: when logged out it only closes the activity; when logged in, alreadyLogin turns each
 * shared Uri into a file path, drops any that lie inside the app's own data directory, then sends
 * one file through startShare or several through sendFiles. Each successful handoff starts the
 * picker and then finishes the wrapped activity. keepShareHandle resends the static path while the
 * static unFinishShare flag is set.
 */
package com.ixvono.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.cmcc.cmrcs.android.ui.utils.YYFileUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SystemFileShareUtils {


    /**
     * Supplies the incoming share intent, starts the picker and is finished after a handoff.
     */
    private Activity activity;
    public SystemFileShareUtils(Activity activity) {
        this.activity = activity;
    }
    public static final String TAG = "SystemFileShareUtils";
    //系统文件地址
    public static final String SYSTEM_FLIE_PATHS = "system_file_paths";
    /**
     * Static, so it is shared by all instances; keepShareHandle reads it together with path.
     */
    public static boolean unFinishShare = false;
    public static String path;

    public void alreadyLogin()  {

        Intent iSend = activity.getIntent();
        Bundle bundle = iSend.getExtras();

        String action = iSend.getAction();

        if (Intent.ACTION_SEND.equals(action)) {

            // A single shared file is checked twice: once as a Uri and again after it is resolved
            // to a real path.
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                try {
                        Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
                        Log.d("MsgForwardPresenterImpl", "alreadyLogin: uri = " +uri.toString());
                        if (isPrivateFileUri(uri)) {
                            return;
                        }
                        // isPrivateFileUri returns false for any non-file scheme, so a content Uri
                        // is only checked here, once YYFileUtils has resolved it to a path.
                        String extFilePath = YYFileUtils.getRealPathFromURI(activity, uri);
                        if (isPrivatePath(extFilePath)) {
                            return;
                        }
                        Log.d(TAG, "01alreadyLogin: uri = " +uri);
                        Log.d(TAG, "01alreadyLogin: extFilePath = " + extFilePath);
                        startShare(extFilePath);
                        return;
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.toString());
                }
            } else if (bundle.containsKey(Intent.EXTRA_TEXT)) {//文本
                return;
            }
        }
        if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            try {
                    // Uris that are private, unresolvable or resolve to a private path are
                    // skipped, but the remaining list is sent even when it ends up empty.
                    ArrayList<Uri> uris = iSend.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    ArrayList<String> paths = new ArrayList<>();
                    for (Uri uri : uris) {
                        if (isPrivateFileUri(uri)) {
                            continue;
                        }
                        String extFilePath = getRealPathFromURI(activity, uri);
                        if (extFilePath == null || isPrivatePath(extFilePath)) {
                            continue;
                        }
                        paths.add(extFilePath);
                    }
                    sendFiles(paths);
            } catch (Exception e) {
                Log.e(getClass().getName(), e.toString());
            }
        }
    }

    /**
     * Finishes only when the activity was started by a share action, so a normal launch is left
     * alone.
     */
    public void unLogin() {
        Intent iSend = activity.getIntent();
        String action = iSend.getAction();
        if (Intent.ACTION_SEND.equals(action)||Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            finish();
        }
    }


    /**
     * 响应或者处理获取到的共享内容
     */
    public void shareHandle(){
        boolean isLogin = MainProxy.instance.getServiceInterface().isLogined();
        if (isLogin) {
            alreadyLogin();
        } else {
            unLogin();
        }
    }

    /**
     * 保存未分享成功的文件并重新分享该文件
     */
    public void keepShareHandle(){
        // Resends the static path through the same image-or-file routing as a fresh share.
        if (SystemFileShareUtils.unFinishShare) {
            startShare(SystemFileShareUtils.path);
        }
    }

    /**
     * Reads the MediaStore DATA column from the first row; with no cursor it falls back to the
     * Uri's own path, and with a missing column or empty cursor it returns null, which the
     * multiple-share loop skips.
     */
    public String getRealPathFromURI(Activity act, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
        String path;
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            } else {
                path = null;
            }
        }
        return path;
    }

    private boolean isPrivateFileUri(Uri uri) {
        // Non-file Uris and Uris without a path are never treated as private here.
        if (uri == null || !ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            // Both sides are made canonical so that ".." segments cannot hide a path inside the
            // data directory. For example, with dataDir "/d/app", "/d/app/f" matches, while the
            // separator check keeps "/d/appx/f" from matching.
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(uri.getPath()).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If a path cannot be made canonical, the Uri is treated as private and rejected.
            return true;
        }
    }

    private boolean isPrivatePath(String path) {
        // A null path counts as not private; otherwise the path is wrapped as a file Uri so the
        // same canonical check applies.
        return path != null && isPrivateFileUri(Uri.fromFile(new File(path)));
    }

    private boolean isPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixels are decoded. A file the decoder cannot read, such as
        // a PDF, leaves outMimeType null and is routed to sendFile.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 能解析出MIME类型即视为图片
        String type = options.outMimeType;
        return !TextUtils.isEmpty(type);
    }

    private void sendImage(String extFilePath) {
        File file = new File(extFilePath);
        // A missing file only shows a toast and leaves the activity open.
        if (!file.exists()) {
            BaseToast.show(activity, activity.getString(R.string.toast_download_img));
        } else {
            // Builds a thumbnail, then passes type code 18 along with both the file path and the
            // thumbnail path.
            String thumbPath = ThumbnailUtils.createThumb(file.getPath(), false);
            Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(activity, 2, 1);
            Bundle bundle = new Bundle();
            bundle.putInt("MESSAGE_TYPE", 18);
            bundle.putInt("MESSAGE_SYSTEM", 18);
            bundle.putString("MESSAGE_FILE_PATH", extFilePath);
            bundle.putString("MESSAGE_FILE_THUMB_PATH", thumbPath);
            i.putExtras(bundle);
            activity.startActivity(i);
            finish();
        }
    }

    /**
     * Works like sendImage but uses type code 66 and passes the file's own path as its thumbnail
     * path.
     */
    private void sendFile(String extFilePath) {
        File file = new File(extFilePath);
        if (!file.exists()) {
            BaseToast.show(activity, activity.getString(R.string.toast_download_file));
        } else {
            Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(activity, 2, 1);
            Bundle bundle = new Bundle();
            bundle.putInt("MESSAGE_TYPE", 66);
            bundle.putInt("MESSAGE_SYSTEM", 66);
            bundle.putString("MESSAGE_FILE_PATH", extFilePath);
            bundle.putString("MESSAGE_FILE_THUMB_PATH", extFilePath);
            i.putExtras(bundle);
            activity.startActivity(i);
            finish();
        }
    }

    private void startShare(String extFilePath) {
        boolean isPhoto = isPhoto(extFilePath);
        if (isPhoto) {
            sendImage(extFilePath);
        } else {
            sendFile(extFilePath);
        }
    }

    /**
     * Sends the whole list under SYSTEM_FLIE_PATHS instead of MESSAGE_FILE_PATH, without checking
     * that the files exist.
     */
    private void sendFiles(ArrayList<String> paths) {
        Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(activity, 2, 1);
        Bundle bundle = new Bundle();
        bundle.putInt("MESSAGE_TYPE", 66);
        bundle.putInt("MESSAGE_SYSTEM", 66);
        bundle.putStringArrayList(SYSTEM_FLIE_PATHS, paths);
        i.putExtras(bundle);
        activity.startActivity(i);
        finish();
    }

    /**
     * Closes the wrapped activity.
     */
    private void finish() {
        activity.finish();
    }

}
