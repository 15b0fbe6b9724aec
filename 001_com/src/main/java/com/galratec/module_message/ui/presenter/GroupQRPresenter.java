/*
 * Drives the group QR code screen. The constructor reads the group name and id from the bundle,
 * looks up the logged-in number and registers an anonymous observer for two action codes.
 * loadGroupQRcode only starts the request; the result comes back through that observer. For the
 * matching group, the observer wraps the Base64 image in a GroupQrImage for the view, or passes
 * null on failure. saveBitmap crops the given view's on-screen area out of the activity window and
 * writes it as a PNG. unRegisterObserver must be called with the same action list to stop further
 * events.
 */
package com.galratec.module_message.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.galratec.module_message.ui.constract.GroupQRContract;
import com.ixvono.business.model.GroupQrImage;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GroupQRPresenter implements GroupQRContract.Presenter {

    private String TAG = GroupQRPresenter.class.getSimpleName();
    private GroupQRContract.View mView;
    private Context mContext;

    private String sGroupId;
    private String sGroupName;
    //本机号码
    private String sAddress;
    private ArrayList<Integer> actions;
    /**
     * Holds the most recently received QR image; each success event replaces it.
     */
    private GroupQrImage groupImage;

    public GroupQRPresenter(GroupQRContract.View mView, Context context, Bundle bundle) {
        this.mView = mView;
        mContext = context;
        sGroupName = bundle.getString("GROPU_CHAT_SUBJECT");
        sGroupId = bundle.getString("GROUP_CHAT_ID");
        sAddress = LoginDaoImpl.getInstance().queryLoginUser(mContext);

        LogF.d(TAG, "sGroupId " + sGroupId + ", sGroupName " + sGroupName + ", sAddress " + sAddress);

        actions = new ArrayList<Integer>();
        // 321: QR code received, 322: QR code request failed
        actions.add(321);
        actions.add(322);
        // mUIObserver is a field initialiser, and those run before the constructor body, so it is
        // already non-null when registered here.
        UIObserverManager.getInstance().registerObserver(mUIObserver, actions);

    }

    private UIObserver mUIObserver = new UIObserver() {
        @Override
        protected void onReceiveAction(int action, Intent intent) {
            String groupid = intent.getStringExtra("GROUP_CHAT_ID");
            LogF.i(TAG, "onReceiveAction  action : " + action + "  groupid : " + groupid);
            // Only events whose GROUP_CHAT_ID matches this screen's group are handled.
            if (sGroupId.equals(groupid)) {
                if (action == 321) {
                    String result = intent.getExtras().getString("RESULT");
                    String date = intent.getExtras().getString("DATE");
                    // The DATE extra is stored as the expiry and the termed extra is stored as the
                    // date, as the setters below show.
                    String time = intent.getExtras().getString("termed");
                    groupImage = new GroupQrImage();
                    groupImage.setQrCodePic(result);
                    // The image is kept both as the original Base64 text and as decoded bytes.
                    groupImage.setQrByte(Base64.decode(result, Base64.DEFAULT));
                    groupImage.setExpires(date);
                    groupImage.setDate(time);
                    mView.updateUIAfterQueryQR(groupImage);

                } else if (action == 322) {
                    // A null image tells the view that the QR request failed.
                    mView.updateUIAfterQueryQR(null);
                }
            }
        }
    };

    @Override
    public void loadGroupQRcode() {
        // Returns nothing; the QR image reaches the view later through mUIObserver.
        GroupOperationUtils.createGroupQRcode(sGroupId);
    }

    /**
     * 保存图片二维码到sd卡本地
     *
     * @param v
     * @param path
     * @param fileName
     */
    @Override
    public void saveBitmap(View v, String path, String fileName) {
        // A null view or file name makes this a silent no-op. path is only used to create the
        // directory, and the file is opened from fileName alone, so fileName must be the full
        // path.
        if (v != null && fileName != null) {
            Bitmap bmp = getBitmap(v);
            if (bmp != null) {
                File destDir = new File(path);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                try {
                    File destFile = new File(fileName);
                    // Any existing file is deleted first, so the new image replaces it.
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    destFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(destFile);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogF.e(TAG, "e : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Captures the whole window through the decor view's drawing cache, then cuts out v's
     * rectangle. For example, a 600x600 view at screen position (40, 300) yields the pixels from x
     * 40 to 640 and y 300 to 900. Null is returned when the activity is gone or finishing, the
     * cache is empty, or any exception occurs, such as a crop reaching past the bitmap's edge.
     */
    private Bitmap getBitmap(View v) {
        Bitmap screenShoot = null;
        try {
            Activity activity = mView.getActivity();
            if (activity != null && !activity.isFinishing()) {
                View view = activity.getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                if (bitmap != null) {
                    int width = v.getWidth();
                    int height = v.getHeight();
                    //获取view在整个屏幕中的位置
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    screenShoot = Bitmap.createBitmap(bitmap, location[0], location[1], width, height);
                }
            }
        } catch (Exception e) {
            LogF.i(TAG, "getBitmap  getScreenShot error");
        }
        return screenShoot;
    }

    @Override
    public void unRegisterObserver() {
        UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
    }
}
