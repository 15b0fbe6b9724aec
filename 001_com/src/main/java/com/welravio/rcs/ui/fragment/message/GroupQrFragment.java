/*
 * Shows a group's QR code: it asks SimInfoManager for a token, uses it to request the QR image
 * over HTTP, then shows the image with the group name and how long the code stays valid. Data
 * arrives on callbacks, and mHandler turns each result into a message (GET, SUCCESS or ERROE), so
 * the network request and all view updates start from the handler. The views move through three
 * states: a spinning wait icon while loading, then either the QR layout with the "more" button or
 * an error icon. Once the QR layout is showing, the "more" button opens a popup whose save item
 * writes a snapshot of the layout to external storage and asks the media scanner to index it.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.GroupPhotoListener;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.GroupQrImage;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.GroupQrUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MsgContentBuilder;
import com.welravio.rcs.util.TimeUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupQrFragment extends BaseFragment implements
        View.OnClickListener {
    private final String TAG = "GroupQrFragment";

    // title
    private ActionBar mActionBar;
    private ImageView mActionBarMore;
    private ImageView mActionBarAdd;
    private TextView mActionBarTitle;
    private PopupWindow mPopupWindow;

    private View mRootView;

    /**
     * Group id, name and address come from the launching intent's extras in initData; sToken is
     * filled only by a successful token callback.
     */
    private String sGroupId;
    private String sGroupName;
    private String sAddress;
    private String sToken;

    // 二维码页面
    private RelativeLayout layoutQr;
    private ImageView imageQrIcon;
    private TextView textGroupName;
    private TextView textDate;

    // 保存
    private String imageGroupQrName;
    private String imageGroupQrPath;

    // 加载
    private ImageView imageWait;
    private Animation animation;

    // 出错
    private ImageView imageError;

    /**
     * Parsed QR response. It is set only on an HTTP 200 and stays null otherwise, which the
     * response callback treats as an error.
     */
    private GroupQrImage groupImage;

    private Bitmap groupBitmap;

    @Override
    public void initData() {
        // Reads the extras "GROUP_CHAT_ID", "groupName" and "address". The bundle must exist,
        // because getExtras() is dereferenced without a check.
        Intent intent = baseActivity.getInfoByIntent();
        Bundle bundle = intent.getExtras();
        sGroupId = bundle.getString("GROUP_CHAT_ID");
        sGroupName = bundle.getString("groupName");
        sAddress = bundle.getString("address");
    }

    public void initActionBar(LayoutInflater inflater) {
        // Inflates the shared title bar into fl_title_bar. The add button stays hidden, and the
        // more button stays hidden until successView, so saving can't be chosen before an image
        // exists.
        FrameLayout flTitleBar = (FrameLayout) mRootView
                .findViewById(R.id.fl_title_bar);
        View ll = inflater.inflate(R.layout.action_bar_group_list,
                flTitleBar, true);
        ll.findViewById(R.id.iv_back).setOnClickListener(this);
        mActionBarTitle = (TextView) ll.findViewById(R.id.tv_title);
        mActionBarTitle.setText("群二维码");
        mActionBarAdd = (ImageView) ll.findViewById(R.id.iv_add);
        mActionBarAdd.setOnClickListener(this);
        mActionBarAdd.setVisibility(View.GONE);
        mActionBarMore = (ImageView) ll.findViewById(R.id.iv_more);
        mActionBarMore.setOnClickListener(this);
        mActionBarMore.setVisibility(View.GONE);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view tree is built, and the token request started, only the first time. Later calls
        // reuse mRootView after detaching it from any old parent, since a view can't be added to a
        // second parent while it still has one.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.group_qr_fragment, null);
            initActionBar(inflater);
            initView();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        layoutQr = (RelativeLayout) mRootView.findViewById(R.id.group_qr_layout);
        imageQrIcon = (ImageView) mRootView.findViewById(R.id.group_qr_icon);
        textGroupName = (TextView) mRootView.findViewById(R.id.group_qr_name);
        textDate = (TextView) mRootView.findViewById(R.id.group_qr_date);
        imageWait = (ImageView) mRootView.findViewById(R.id.group_qr_wait);
        imageError = (ImageView) mRootView.findViewById(R.id.group_qr_error);

        // A linear interpolator keeps the wait icon turning at a steady speed instead of easing in
        // and out on each turn.
        animation = AnimationUtils.loadAnimation(baseActivity, R.anim.asp_rotate_left);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);

        // Shows the loading state before the token request starts, so the spinner is visible
        // during the token and image round trips.
        loadView();
        getToken();
    }

    private void loadView() {
        layoutQr.setVisibility(View.GONE);
        imageWait.setVisibility(View.VISIBLE);
        imageWait.startAnimation(animation);
    }

    private void successView() {
        // The animation must be cleared before hiding the icon, or it keeps running on the gone
        // view.
        imageWait.clearAnimation();
        imageWait.setVisibility(View.GONE);
        layoutQr.setVisibility(View.VISIBLE);
        mActionBarMore.setVisibility(View.VISIBLE);
    }

    private void errorView() {
        imageWait.clearAnimation();
        imageWait.setVisibility(View.GONE);
        imageError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            AndroidUtil.onTitleBackPressed(baseActivity);
        } else if (v.getId() == R.id.iv_more) {
            showPopupWidow(v);
        } else if (v.getId() == R.id.ll_qr_save) {
            // mPopupWindow is set here, because ll_qr_save exists only inside the popup built by
            // showPopupWidow.
            mPopupWindow.dismiss();
            saveImage();
            LogF.d(TAG, " save qr");
        }
    }

    /**
     * Inflates a new popup each time it opens. Setting a background drawable together with
     * outside-touchable lets a tap outside the popup dismiss it.
     */
    private void showPopupWidow(View v) {
        View view = LayoutInflater.from(baseActivity)
                .inflate(R.layout.group_qr_popup, null);
        LinearLayout layoutSave = (LinearLayout) view.findViewById(R.id.ll_qr_save);
        layoutSave.setOnClickListener(this);
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.asp_popupAnimation);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The x offset is built from the popup width, the anchor width and 4dp to line the popup
        // up with the right side of the more button, and the y offset puts it 7dp below the
        // button.
        mPopupWindow.showAsDropDown(
                v,
                -mPopupWindow.getWidth() + v.getWidth()
                        + ApplicationUtils.dip2px(baseActivity, 4),
                ApplicationUtils.dip2px(baseActivity, 7));
        mPopupWindow.update();
    }

    /**
     * 获取token
     */
    private void getToken() {
        // Only the single-argument onSuccess stores the token and moves on. The two-argument
        // variant only logs, so that path leaves the spinner running.
        SimInfoManager.getInstance(baseActivity).requestToken(new SimInfoManager.TokenCallback() {
            @Override
            public void onSuccess(String token, String accountId) {
                LogF.d(TAG, " getToken  onSuccess two");
            }

            @Override
            public void onSuccess(String token) {
                LogF.d(TAG, " getToken  onSuccess");
                sToken = token;
                mHandler.sendEmptyMessage(GET);
            }

            @Override
            public void onFail(int errCode) {
                LogF.d(TAG, " getToken  onFail");
                mHandler.sendEmptyMessage(ERROE);
            }
        });
    }

    /**
     * 获取头像
     */
    private GroupPhotoListener groupPhotoListener = new GroupPhotoListener() {
        @Override
        public void onLoadFinish(Bitmap bitmap) {
            groupBitmap = bitmap;
            LogF.d(TAG, "get bitmap ok");
            mHandler.sendEmptyMessage(GET);
        }
    };

    private void getGroupAvatar() {
        GlidePhotoLoader.getInstance(baseActivity).loadGroupPhoto(
                baseActivity,
                GroupChatUtils.getMemberList(baseActivity, sGroupId), sGroupId, R.drawable.asp_lovala_head_icon,
                groupPhotoListener);
    }

    /**
     * OkHttp runs these callbacks off the UI thread. Each path ends by posting to mHandler instead
     * of touching views directly.
     */
    private Callback qrImageback = new Callback() {
        @Override
        public void onFailure(Request request, IOException exception) {
            LogF.d(TAG, "onFailure");
            mHandler.sendEmptyMessage(ERROE);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // request data print
            Headers requestHeaders = response.request().headers();
            // Logs only the first value of each request and response header. A null key is printed
            // without the "key:" prefix.
            if (requestHeaders != null) {
                Map<String, List<String>> map = requestHeaders.toMultimap();
                Set<String> set = map.keySet();
                for (String key : set) {
                    String value = map.get(key).get(0);
                    key = (key == null) ? "" : key + ":";
                    LogF.d(TAG, "request:" + key + value);
                }
            }
            // response data print
            int status = response.code();
            LogF.d(TAG, "response status:" + status);
            Headers res = response.headers();
            Map<String, List<String>> resmap = res.toMultimap();
            Set<String> resset = resmap.keySet();
            for (String key : resset) {
                String value = resmap.get(key).get(0);
                key = (key == null) ? "" : key + ":";
                LogF.d(TAG, "respone:" + key + value);
            }
            // The body can be read only once, so it is kept in str for both logging and parsing.
            String str = response.body().string();
            LogF.d(TAG, "respone body:" + str);
            if (status == 200) {
                // The server's Date header is stored with the image. setQrImage uses it, not the
                // device clock, as "now" when it counts the days left.
                String time = res.get("Date");
                groupImage = MsgContentBuilder.getGroupQrImage(str);
                groupImage.setDate(time);
                LogF.d(TAG, "response server date:" + time + " image date:"
                        + groupImage.getExpires());
            }
            // 发送message
            if (groupImage == null || groupImage.getQrByte() == null) {
                mHandler.sendEmptyMessage(ERROE);
            } else {
                mHandler.sendEmptyMessage(SUCCESS);
            }
        }
    };

    private void getGroupQrImage() {
        // Requests the QR image with the token from getToken, so it must run after GET has been
        // posted by a successful token callback.
        GroupQrUtil.QrImageRequest(baseActivity, sToken, sGroupId, "",
                qrImageback);
    }

    /**
     * Message codes for mHandler. GET starts the image request, SUCCESS shows the QR, ERROE shows
     * the error icon.
     */
    private final int SUCCESS = 1;
    private final int ERROE = 2;
    private final int GET = 3;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the fragment. Messages
     * posted from the network and token callbacks are handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // Shows the layout before filling it. It runs only after a SUCCESS message,
                    // which guarantees that groupImage and its QR bytes are non-null.
                    successView();
                    setQrImage();
                    break;
                case ERROE:
                    errorView();
                    break;
                case GET:
                    getGroupQrImage();
                    break;
            }
        }
    };

    /**
     * 设置二维码图片
     */
    private void setQrImage() {
        // 设置图片
        byte[] array = groupImage.getQrByte();
        Bitmap bmp = BitmapFactory.decodeByteArray(array, 0, array.length);
        imageQrIcon.setImageBitmap(bmp);
        // 设置群名称
        textGroupName.setText(sGroupName);
        // 设置时间
        String expires = groupImage.getExpires();
        String date = groupImage.getDate();
        // Parses expires in the format yyyy-MM-dd HH:mm:ss, counts the days from the server's GMT
        // date to that time, and formats the expiry as month and day. If the count is 7 and the
        // expiry is on 15 March, the text reads that the code is valid within 7 days (before
        // 03月15日).
        long time = TimeUtil.parseTime(expires, "yyyy-MM-dd HH:mm:ss");
        String days = TimeUtil.getDaysBetween(
                TimeUtil.getTimeByGMT(date), time) + "";
        String month = TimeUtil.formatTime(time, "MM月dd日");
        String str = "该二维码" + days + "天内(" + month + "前)有效";
        textDate.setText(str);
    }

    /**
     * 保存的逻辑 1.保存图片 2.发送broadcast
     */
    private void saveImage() {
        // The file name comes from the group id, so saving again for the same group targets the
        // same file under /RCS on external storage.
        imageGroupQrName = sGroupId + "_qr.png";
        imageGroupQrPath = Environment.getExternalStorageDirectory()
                + "/RCS/" + imageGroupQrName;
        // Saves the drawing cache of layoutQr, which is the whole visible card with the name and
        // validity text, not just the decoded QR bitmap.
        layoutQr.setDrawingCacheEnabled(true);
        Bitmap bitmap = layoutQr.getDrawingCache();
        File file = new File(imageGroupQrPath);
        // If the file or its parent directory can't be created, saving stops with the failure
        // toast and nothing is written.
        if (FileUtil.createNewFileAndParentDir(file)) {
            // 保存图片到本地
            try {
                FileOutputStream fileOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOut);
                fileOut.close();
                // The scan is requested only after the stream is closed, so the media scanner
                // indexes the complete PNG.
                sendIntentToMedia();
                ToastHelper.makeToast(baseActivity, "保存成功",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                ToastHelper
                        .makeToast(baseActivity, "保存失败", Toast.LENGTH_SHORT)
                        .show();
                LogF.d(TAG, "save error");
                e.printStackTrace();
            }
        } else {
            ToastHelper.makeToast(baseActivity, "保存失败", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * 发送需要扫描文件路径
     */
    private void sendIntentToMedia() {
        File file = new File(imageGroupQrPath);
        if (file.exists()) {
            // ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI asks the media scanner to index the
            // saved image so that gallery apps can list it.
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            baseActivity.sendBroadcast(intent);
        }
    }

}
