/*
 * Shows the user's QR code card and lets the user share it or save it as an image. initData sets
 * up the spinner, fills in the name and avatar, and asks the presenter to start; the presenter
 * must already have been supplied through setPresenter. The presenter reports back through
 * updateUIBefereQueryQR, updateUIAfterQueryQR and finishUI, and each of these switches the screen
 * between waiting, card and error states on the UI thread. Share and save both need storage
 * permission first. Each crops the card region out of the window's drawing cache and writes it as
 * a PNG on a background thread. Share then opens a contact picker with the file attached, while
 * save broadcasts a media scan and shows a toast. Tapping the error view retries the query when
 * the device is online.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.model.MediaItem;
import com.cmcc.cmrcs.android.widget.ActionBarPop;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.QRCodeContract;
import com.galratec.module_aboutme.ui.activity.QRCodeActivity;
import com.galratec.module_aboutme.utils.EventTrackHelper;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.permission.PermissionUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class QRCodeFragment extends BaseFragment implements QRCodeContract.View, View.OnClickListener {
    /**
     * Used only to log a null bitmap in updateUIAfterQueryQR; TAG is used for the screenshot
     * failure log.
     */
    public final static String DEBUG_TAG = "lgh--qrcode";

    private static final String TAG = QRCodeFragment.class.getSimpleName();
    /**
     * initData and onResume call start() on this without a null check, so it has to be set before
     * the fragment initializes.
     */
    private QRCodeContract.Presenter mPresenter;
    /**
     * Folder for share images; a .nomedia marker file is created in it before each write.
     */
    private static final String QRSendPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meetyou/contacts/logo/qr/";
    /**
     * savePhoto passes this folder as the directory argument to saveBitmap.
     */
    private static final String QRSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meetyou/contacts/logo/qrsave/";
    private final static int MESSAGE_EDIT = 111;

    /**
     * Assigned in initData and used for toasts, network checks and starting the share activity.
     */
    private Context mContext;

    /**
     * These views are bound in initViews, and errorView and successView toggle them as a group.
     */
    View mQrCodeInfoView;
    ImageView headPortraitImageView;
    ImageView twoDimensionImageView;
    MediumTextView nameText;
    ImageView waitimageView;
    ImageView mShareBtn;
    ImageView mSaveBtn;
    RelativeLayout mRlQrInfo;
    TextView mTvTip;
    RelativeLayout profile_info;
    View imageError;
    private Animation animation;

    public static QRCodeFragment newInstance() {
        return new QRCodeFragment();
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mQrCodeInfoView = rootView.findViewById(R.id.qr_code_info_view);
        headPortraitImageView = (ImageView) rootView.findViewById(R.id.twodimensioncode_myprofile_icon);
        twoDimensionImageView = (ImageView) rootView.findViewById(R.id.my_twodimensionCode);
        nameText = (MediumTextView) rootView.findViewById(R.id.twodimension_name_text);
        waitimageView = (ImageView) rootView.findViewById(R.id.img_wait);
        mShareBtn = (ImageView) rootView.findViewById(R.id.qecode_share_btn);
        mSaveBtn = (ImageView) rootView.findViewById(R.id.qecode_save_btn);
        mRlQrInfo = (RelativeLayout) rootView.findViewById(R.id.rl_qr_info);
        mTvTip = (TextView) rootView.findViewById(R.id.textView2);
        profile_info = (RelativeLayout) rootView.findViewById(R.id.profile_info);
        imageError = rootView.findViewById(R.id.group_qr_error);

        mShareBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        imageError.setOnClickListener(this);
    }

    public void setPresenter(@NonNull QRCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initData() {
        setHasOptionsMenu(true);
        // mContext must be set before initVar, which reads the profile name through it.
        mContext = getContext();

        animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.asp_rotate_left);
        // A linear interpolator keeps the spinner turning at a steady rate instead of easing in
        // and out on each cycle.
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        initVar();
        // Starts the QR query; the result comes back through the updateUI callbacks, while
        // loadView shows the spinner in the meantime.
        mPresenter.start();
        loadView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myqrcode;
    }

    private void initVar() {
        String myProfileGiveName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
        nameText.setMediumText(myProfileGiveName);
        GlidePhotoLoader.getInstance(getContext()).loadPhoto(getContext(), headPortraitImageView, LoginDaoImpl.getInstance().queryLoginUser(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() runs again on every resume, so the code is queried each time the fragment
        // returns to the foreground.
        mPresenter.start();
    }

    /**
     * Shows a two-item popup menu where position 0 shares and position 1 saves; any other position
     * is ignored. The host activity must be a QRCodeActivity, because the code casts it to read
     * the toolbar.
     */
    public void showTopbarMoreItem() {
        String[] titles = {getString(R.string.menu_item_qr_share), getString(R.string.mene_item_qr_save)};

        int[] icos = new int[]{R.drawable.cc_me_qr_share, R.drawable.cc_me_qr_save};
        ActionBarPop pop = new ActionBarPop(getActivity(), icos, titles);
        pop.setOnActionBarPopItemClick(new ActionBarPop.OnActionBarPopItemClick() {
            @Override
            public void onActionBarPopItemClick(int position) {
                switch (position) {
                    case 0:
                        toShare();
                        break;

                    case 1:
                        savePhoto();
                        break;
                }
            }
        });
        View view = ((QRCodeActivity) getActivity()).getToolBar();
        // The x offset puts the popup's right edge 8dp inside the toolbar's right edge. For
        // example, a 1080px toolbar, a 400px popup and 8dp equal to 24px at density 3 give an
        // offset of 656.
        pop.showAsDropDown(view, view.getWidth() - pop.getWidth() - AndroidUtil.dip2px(getActivity(), 8), 0);
    }

    private void toShare() {
        // When offline, only a toast appears and no file is written.
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            BaseToast.makeText(mContext, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            // This callback runs once write access to external storage is granted.
            PermissionUtils.requestPermissions((BaseActivity) getActivity(), strings -> {
                Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI()
                        .createIntent(mContext, 56, 1);
                // A millisecond timestamp of 123456 would give the name
                // .../qr/123456sendQrcode.png, so each share writes a new file.
                final String toFile = QRSendPath + TimeManager.currentTimeMillis() + "sendQrcode.png";

                // The write is posted to a named background handler thread while this callback
                // goes on to build and start the intent.
                HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").post(new Runnable() {
                    @Override
                    public void run() {
                        // Any IOException from creating the marker is only printed, and the bitmap
                        // write still goes ahead.
                        File noMediaFile = new File(QRSendPath + ".nomedia");
                        if (!noMediaFile.exists()) {
                            try {
                                noMediaFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        saveBitmap(getBitmap(mQrCodeInfoView), QRSendPath, toFile);
                    }
                });
                // The attached list holds one item pointing at toFile, the path the background
                // write targets.
                MediaItem mediaItem = new MediaItem(toFile, 0);
                ArrayList<MediaItem> mediaItems = new ArrayList<>();
                mediaItems.add(mediaItem);
                Bundle bundle = new Bundle();
                bundle.putInt("MESSAGE_TYPE", 18);
                bundle.putBoolean("MESSAGE_ITEM", true);
                bundle.putSerializable("MESSAGE_ITEM_VALUE", mediaItems);
                bundle.putBoolean("KEY_GROUP_MEMBER_NUMBER", true);
                i.putExtras(bundle);
                mContext.startActivity(i);
            }, R.array.storage_2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Crops the view's on-screen rectangle out of a capture of the whole window:
     * getLocationOnScreen supplies the crop's x and y, and the view's size supplies its width and
     * height. For example, a 1080x900 view at (0, 300) takes rows 300 to 1199 of the window cache.
     * The method returns null when the cache is null or when any exception occurs, such as a
     * detached activity or a rectangle outside the cache bounds.
     */
    private Bitmap getBitmap(View view) {
        Bitmap bitmap = null;
        try {
            View decorview = getActivity().getWindow().getDecorView();
            decorview.setDrawingCacheEnabled(true);
            decorview.buildDrawingCache();
            bitmap = decorview.getDrawingCache();
            if (bitmap != null) {
                int outWidth = view.getWidth();
                int outHeight = view.getHeight();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                bitmap = Bitmap.createBitmap(bitmap, location[0],
                        location[1], outWidth, outHeight);
            }
        } catch (Exception e) {
            LogF.i(TAG, "getBitmap  getScreenShot error");
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Here path is only the directory to create, and name is the full file path. An existing file
     * at that path is deleted and then recreated. The return value is the absolute path, or null
     * when bitmap or name is null or when writing throws an IOException. PNG is lossless, so the
     * quality value of 100 does not change the output.
     */
    public static String saveBitmap(Bitmap bitmap, String path, String name) {
        String imageFilePath = null;
        if (bitmap != null && name != null) {
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File imgFile = new File(name);
            try {
                if (imgFile.exists()) {
                    imgFile.delete();
                }
                imgFile.createNewFile();
                FileOutputStream output = new FileOutputStream(imgFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
                return imageFilePath;
            }
            imageFilePath = imgFile.getAbsolutePath();
        }
        return imageFilePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case MESSAGE_EDIT:
                break;
            default:
                break;
        }
    }

    /**
     * Runs the whole save on a background thread after storage permission is granted. The file
     * name is built from the photo directory, the current time and a fixed suffix.
     */
    private void savePhoto() {
        PermissionUtils.requestPermissions((BaseActivity) getActivity(),
                strings -> HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        final String toFile = FileUtil.getPhotoDir() + TimeManager.currentTimeMillis() + "saveQrcode.png";

                        saveBitmap(getBitmap(mQrCodeInfoView), QRSavePath, toFile);
                        File file = new File(toFile);
                        // Success is judged by whether the file exists on disk, not by the value
                        // that saveBitmap returns.
                        if (file.exists()) {
                            // The media scanner broadcast lets gallery apps index the new image.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            // The fragment may be detached by the time this background work runs.
                            // In that case the broadcast is skipped, but the toast still goes
                            // through mContext.
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.sendBroadcast(intent);
                            }
                            BaseToast.makeText(mContext, getString(R.string.toast_save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            BaseToast.makeText(mContext, getString(R.string.toast_save_failed), Toast.LENGTH_SHORT).show();
                        }


                    }
                }),
                R.array.storage_2, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    public void finish() {
        // Does nothing when the fragment is not attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Hides the spinner, tip, profile, buttons and info block, and shows the error view that acts
     * as the retry target in onClick.
     */
    private void errorView() {
        if (waitimageView != null) {
            waitimageView.clearAnimation();
            waitimageView.setVisibility(View.GONE);
        }
        // Clearing the background removes the card drawable, and successView puts it back.
        mQrCodeInfoView.setBackground(null);
        imageError.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.GONE);
        profile_info.setVisibility(View.GONE);
        mShareBtn.setVisibility(View.GONE);
        mSaveBtn.setVisibility(View.GONE);
        mRlQrInfo.setVisibility(View.GONE);
    }

    /**
     * The reverse of errorView. It also re-shows the QR image, which finishUI hides.
     */
    private void successView() {
        if (waitimageView != null) {
            waitimageView.clearAnimation();
            waitimageView.setVisibility(View.GONE);
        }
        imageError.setVisibility(View.GONE);
        mQrCodeInfoView.setBackgroundResource(R.drawable.cc_me_qrcode_card);
        mRlQrInfo.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.VISIBLE);
        profile_info.setVisibility(View.VISIBLE);
        mShareBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setVisibility(View.VISIBLE);
        twoDimensionImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the spinner and starts its rotation; successView and errorView both stop it.
     */
    private void loadView() {
        waitimageView.setVisibility(View.VISIBLE);
        waitimageView.startAnimation(animation);
    }

    @Override
    public void updateUIBefereQueryQR() {

        // The presenter may call this from any thread, so the work is posted to the UI thread. The
        // call does nothing once the fragment is detached, and it only restarts the animation
        // without changing any visibility.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitimageView.startAnimation(animation);
                }
            });

        }
    }

    @Override
    public void updateUIAfterQueryQR(final Bitmap bm) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null bitmap leads to the error view. Otherwise the card is shown before
                    // the bitmap is set into it.
                    if (bm == null) {
                        LogF.e(DEBUG_TAG, "updateUIAfterQueryQR bm is null");
                        errorView();
                    } else {
                        successView();
                        twoDimensionImageView.setImageBitmap(bm);
                    }
                }
            });
        }
    }

    @Override
    public void finishUI(final String toastTest) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(toastTest)) {
                        BaseToast.makeText(getContext(), toastTest, Toast.LENGTH_SHORT).show();
                    }
                    twoDimensionImageView.setVisibility(View.GONE);
                    errorView();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Share and save each send a tracking event under the key me_qrcode with their own label
        // before acting.
        if (id == R.id.qecode_share_btn) {
            HashMap<String, String> mShareHashMap = new HashMap<String, String>();
            mShareHashMap.put("me_qrcode", "分享");
            EventTrackHelper.sendMeClickEvent(mShareHashMap);
            toShare();
        } else if (id == R.id.qecode_save_btn) {
            HashMap<String, String> mSaveHashMap = new HashMap<String, String>();
            mSaveHashMap.put("me_qrcode", "保存");
            EventTrackHelper.sendMeClickEvent(mSaveHashMap);
            savePhoto();
        } else if (id == R.id.group_qr_error) {
            //判断网络是否连接
            if (getActivity() != null && !AndroidUtil.isNetworkConnected(getActivity())) {
                BaseToast.makeText(getActivity(), getActivity().getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
            } else {
                loadView();
                mPresenter.start();
                imageError.setVisibility(View.GONE);
            }
        }
    }
}
