/*
 * Shows one saved favorite message in full and lets the user copy, forward, save, open or
 * un-favorite it. initData reads the favorite's identity from the launching intent; for type 1024
 * it also reads the whole content from there, and for any other type it starts QueryFavoriteTask,
 * whose onPostExecute hands the loaded record to intView. getContentView picks a layout by mType,
 * so mType must already be set when it runs, and intView later fills the views that layout
 * created. The more button opens a popup and a long press opens an item dialog. Both route through
 * onClick or deleteDialog to forwarding, the clipboard, file saving or deletion, sharing
 * mFavorite, mType and the audio playback state kept in fields.
 */
package com.welravio.rcs.ui.fragment.message;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.ixvono.business.contact.model.RawContactModel;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.dialog.MessageDetailOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.MOAWebviewActivity;
import com.welravio.rcs.ui.activity.WebViewActivity;
import com.welravio.rcs.ui.adapter.message.TemplateNotesAdapter;
import com.welravio.rcs.ui.dialog.CustomDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BitmapUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.FavoriteUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.ListViewUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.TemplateColorUtils;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.rcs.util.mesage.RcsAudioPlayer;
import com.welravio.widget.emoji.EmojiManager;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.welravio.widget.photoview.PhotoView;
import com.welravio.widget.photoview.PhotoViewAttacher;
import com.welravio.widget.view.MyChronometer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click and long-click listener: onClick dispatches by view id, and onLongClick
 * opens the per-type item dialog.
 */
public class FavoriteListItemDetails extends BaseFragment implements
        View.OnClickListener, View.OnLongClickListener {
    private PhotoView mImage;
    private EmojiTextView mBody;
    private String mSmsBody;
    private TextView mName;
    private ImageView imageView_right;
    private PopupWindow mPopupWindow;
    private View mRootView;
    private View mTitleRootView;
    private LayoutInflater mInflater;
    /**
     * Row id of the favorite, read with Bundle.getLong, which yields 0 when the extra is absent;
     * QueryFavoriteTask looks the record up by it.
     */
    private Long mId;
    private long mSmsDate;
    private String mAddress, mNickName;
    /**
     * Message type code from the intent. It selects the layout in getContentView, the fill branch
     * in intView, the popup items and the long-press items. For 1024 the content comes only from
     * the intent fields, and a missing extra gives 0, which falls to the fallback layout.
     */
    private int mType;
    /**
     * Kept so onDestroy can cancel the lookup if the screen closes first.
     */
    private QueryFavoriteTask mQueryTask;
    private FrameLayout fl_main;
    private FrameLayout fl_title_bar;
    private TextView mTime;
    private String mMsgId;
    private int mBoxType;
    /**
     * Duration in whole seconds as text, stripped of its trailing quote mark by formatDuration;
     * every use parses it with Integer.parseInt, so it must hold digits only once audio playback
     * starts.
     */
    private String mTotalDuration;
    /**
     * Non-null from the first play until completion or destroy; whether it is null tells the play
     * button to resume or to start fresh.
     */
    private RcsAudioPlayer mAudioPlayer;
    private MyChronometer mAudioTime;
    private ImageView mAudioImg,mVedioStart;
    /**
     * True between a play tap and the next pause, completion or onPause; the chronometer tick
     * listener only advances progress while it is set.
     */
    private boolean isPlaying = false;
    /**
     * Seconds of audio already played, advanced by one per chronometer tick. It survives a pause
     * so playback can resume with the remaining time, and is reset to 0 on completion, on destroy,
     * and in onPause when nothing was playing.
     */
    private int progressInt = 0;
    private DeleteProgressDialog mProgressDialog;
    private LinearLayout mAudioLL,mCardLL;
    private ProgressBar mProgressBar;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private MessageForwardUtil mMessageForward;
    /**
     * Record loaded by QueryFavoriteTask. It stays null for type 1024 and while the query runs, so
     * handlers that read it depend on the query having finished.
     */
    private com.welravio.rcs.business.model.Message mFavorite;
    private String mPerson;
    private TextView tv_nickname;
    /**
     * Tracks whether the image screen's own action bar is shown; flipped on each photo tap and
     * checked before the delayed popup is opened.
     */
    private boolean isShowTitle = true;
    /**
     * A tension of 0.6 gives the bar slide a small overshoot past its end point before it settles.
     */
    private OvershootInterpolator shootInter = new OvershootInterpolator(
            0.6F);
    /**
     * Only set for image types 17 and 18; the show and hide animations do nothing while it is
     * null.
     */
    private View customActionBarView;
	CustomDialog mDeleteOneDialog;
	private TextView mContactName;
	private LinearLayout layoutPhone1;
	private LinearLayout layoutEmail;
	private LinearLayout layoutCompany;
	private LinearLayout layoutJob;
	private LinearLayout layoutAddress;
	private LinearLayout layoutBirthday;
    private static final String TAG = "FavoriteListItemDetails";
    
    private View ll_platform_template_detail;
    private View ll_template_content;
    private TextView template_title;
    private TextView template_creat_time;
    private TextView template_first_text;
    private ListView template_listView;
    private TextView template_last_text;

    @Override
    public void initData() {
        // Nothing is read or queried until the application reports it is initialized;
        // getContentView makes the same check and returns null then.
        if (!RcsApplication.initialized) {
            return;
        }
        // Paired with the end call in onResume to time entry into this screen.
        MsgPerformenceLog.start("EnterFavoriteDetail");

        // read the favorite's fields from the activity intent
        if (baseActivity != null) {
            Intent intent = baseActivity.getInfoByIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Missing extras fall back to Bundle defaults: 0 for numbers and null for
                    // strings, so a bare intent yields type 0 and box type 0.
                    mId = bundle.getLong("_id");
                    mMsgId = bundle.getString("msg_id");
                    mSmsBody = bundle.getString("body");
                    mAddress = bundle.getString("address");
                    mPerson = bundle.getString("person");
                    mType = bundle.getInt("type");
                    mBoxType = bundle.getInt("boxType");
                    mSmsDate = bundle.getLong("date");
                }
            }
        }
        // Forwarding helper used by every forward action below and by onActivityResult.
        mMessageForward = new MessageForwardUtil(this, baseActivity);

        mInflater = LayoutInflater.from(getActivity());
        setHasOptionsMenu(true);

        // Type 1024 is shown straight from the intent fields, so it needs no lookup and no loading
        // dialog; every other type waits for QueryFavoriteTask.
        if (mType != 1024) {
            // The dialog is dismissed in QueryFavoriteTask.onPostExecute once the views are
            // filled.
            mProgressDialog = new DeleteProgressDialog(baseActivity, getString(R.string.loading));
            mProgressDialog.show();
            mQueryTask = new QueryFavoriteTask();
            // THREAD_POOL_EXECUTOR lets this lookup run in parallel instead of queuing behind
            // other AsyncTasks on the default serial executor.
            mQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MsgPerformenceLog.end("EnterFavoriteDetail");
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (!RcsApplication.initialized) {
            return null;
        }
        // The outer layout is inflated once and kept, so later calls reuse the same title and
        // content containers instead of rebuilding them.
        if (mTitleRootView == null) {
            mTitleRootView = inflater.inflate(R.layout.favorite_listtem_details_layout, container,
                    false);
            fl_title_bar = (FrameLayout) mTitleRootView.findViewById(R.id.fl_title_bar);
            fl_main = (FrameLayout) mTitleRootView.findViewById(R.id.fl_main);
        }
        // The body layout depends on mType and is inflated straight into fl_main with attach set
        // to true, so inflate returns fl_main itself and later findViewById calls search the whole
        // content area.
        if (mRootView == null) {
            switch (mType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 210:
            case 1024:
                // show text pages
                    mRootView = inflater.inflate(R.layout.conversation_save_details_text, fl_main, true);
                    mBody = (EmojiTextView) mRootView.findViewById(R.id.tv_body);
                    mName = (TextView) mRootView.findViewById(R.id.tv_name);
                    tv_nickname = (TextView) mRootView.findViewById(R.id.tv_nickname);
                    mTime = (TextView) mRootView.findViewById(R.id.tv_time);
                    // A long press on the body opens the copy and forward dialog through
                    // onLongClick.
                    mBody.setOnLongClickListener(this);
                // Type 1024 has no query result to wait for, so its body, sender and time are
                // filled here from the intent fields instead of in intView.
                if (mType == 1024) {
                    // Emoji size is the body text size plus 10 dp converted to pixels; for
                    // example, a 42 px text size on a screen where 10 dp is 30 px gives 72 px
                    // emoji.
                    int descNum = (int) mBody.getTextSize()+ PxAndDp.dip2px(baseActivity, 10);
                    SpannableStringBuilder builder = EmojiManager.getInstance().getSpannable(baseActivity, mSmsBody, descNum);
                    mBody.setLinkText(builder);
                    mBody.setOnClickListener(linkViewClickListener);
                    mBody.setLinkClickListener(linkClickListener);
                    mName.setText(getActivity().getString(R.string.conversation_save_come,
                            mPerson));
                    mTime.setText(TimeUtil.formatFavoriteTime(mSmsDate));
                }
                break;

            case 17:
            case 18:
                // The image layout carries its own action bar, so the shared title bar is hidden
                // and this bar is animated away and back on photo taps.
                fl_title_bar.setVisibility(View.GONE);
                mRootView = inflater.inflate(R.layout.conversation_save_details_img, fl_main, true);
                customActionBarView = mRootView.findViewById(R.id.action_bar_message_gallery);
                TextView textview_action_bar_title = (TextView) mRootView.findViewById(R.id.textview_action_bar_title);
                ImageView imagebutton_message_gallery_actionbar_setting = (ImageView) mRootView.findViewById(R.id.imagebutton_message_gallery_actionbar_setting);
                ImageView mBackBtn = (ImageView) mRootView.findViewById(R.id.btn_back);
                // The title comes from a fixed escaped literal, not from a string resource.
                textview_action_bar_title.setText("\u56fe\u7247");
                imagebutton_message_gallery_actionbar_setting.setOnClickListener(this);
                mBackBtn.setOnClickListener(this);
                mImage = (PhotoView) mRootView.findViewById(R.id.iv_img);
                mImage.setOnLongClickListener(this);
                mImage.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View arg0, float arg1, float arg2) {
                            LogF.d(TAG, " mImage OnPhotoTapListener");
                            // Each tap flips the bar: a visible bar slides up and hides, a hidden
                            // one slides back, and isShowTitle is flipped after the call either
                            // way.
                            if(isShowTitle){
                                hideTitleBar();
                            }else{
                                showTitleBar();
                            }
                            isShowTitle=!isShowTitle;
                    }
                });
                break;

            case 33:
            case 34:
                // Tapping the audio icon toggles playback in onClick, while a long press on the
                // content row opens the long-press dialog.
                mRootView = inflater.inflate(R.layout.conversation_save_details_voice, fl_main, true);
                mAudioLL = (LinearLayout) mRootView.findViewById(R.id.linearlayout_msg_content);
                mAudioTime = (MyChronometer) mRootView.findViewById(R.id.textview_audio_time);
                mAudioImg = (ImageView) mRootView.findViewById(R.id.imageview_msg_audio);
                mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar1);
                mName = (TextView) mRootView.findViewById(R.id.tv_name);
                tv_nickname = (TextView) mRootView.findViewById(R.id.tv_nickname);
                mTime = (TextView) mRootView.findViewById(R.id.tv_time);
                mAudioLL.setOnLongClickListener(this);
                mAudioImg.setOnClickListener(this);
                break;
                
            // No layout is inflated for these types, so mRootView stays null and the next
            // getContentView call runs this switch again.
            case 49:
            case 50:
            	break;
                
            case 113: // 名片消息
            case 114:
                // The card layout has one container per vCard section; intView clears and refills
                // each of them from the parsed body.
                mRootView = inflater.inflate(R.layout.conversation_save_details_card, fl_main, true);
                mCardLL = (LinearLayout) mRootView.findViewById(R.id.linearlayout_msg_content);
                layoutPhone1 = (LinearLayout) mRootView.findViewById(R.id.ll_tel);
                mContactName = (TextView) mRootView.findViewById(R.id.tv_contact_name);
                layoutEmail = (LinearLayout) mRootView.findViewById(R.id.layout_email);
                layoutCompany = (LinearLayout) mRootView.findViewById(R.id.layout_company);
                layoutJob = (LinearLayout) mRootView.findViewById(R.id.layout_job);
                layoutAddress = (LinearLayout) mRootView.findViewById(R.id.layout_address);
                layoutBirthday = (LinearLayout) mRootView.findViewById(R.id.layout_birthday);
                mName = (TextView) mRootView.findViewById(R.id.tv_name);
                tv_nickname = (TextView) mRootView.findViewById(R.id.tv_nickname);
                mTime = (TextView) mRootView.findViewById(R.id.tv_time);
                mCardLL.setOnLongClickListener(this);
                break;
                
            case 201: 
                // 模版信息
                mRootView = inflater.inflate(R.layout.conversation_save_details_template, fl_main, true);
                ll_template_content = mRootView.findViewById(R.id.ll_platform_template);

                mName = (TextView) mRootView.findViewById(R.id.tv_name);
                tv_nickname = (TextView) mRootView.findViewById(R.id.tv_nickname);
                mTime = (TextView) mRootView.findViewById(R.id.tv_time);
                template_title = (TextView) mRootView.findViewById(R.id.template_title);
                template_creat_time = (TextView) mRootView.findViewById(R.id.template_creat_time);
                template_first_text = (TextView) mRootView.findViewById(R.id.template_first_text);
                template_listView = (ListView) mRootView.findViewById(R.id.template_listView);
                template_last_text = (TextView) mRootView.findViewById(R.id.template_last_text);
                ll_platform_template_detail = mRootView.findViewById(R.id.ll_platform_template_detail);
                ll_template_content.setOnClickListener(this);
                break;
            // Unknown types, including 0 from a missing extra, get a fallback layout.
            default:
                    mRootView = inflater.inflate(R.layout.conversation_save_details_fault, fl_main, true);
                    if (imageView_right != null) {
                        imageView_right.setVisibility(View.GONE);
                    }
                break;
                }
            }

        // A kept view may still be attached to the container from an earlier call. It must be
        // detached before it is returned again, because adding a view that already has a parent
        // throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mTitleRootView.getParent();
        if (parent != null) {
            parent.removeView(mTitleRootView);
        }
        // The title bar is set up after the body switch, on every call.
        initActionBar();
        return mTitleRootView;
    }

    private void showTitleBar() {
        // Only acts when the bar is GONE, so a tap while it is already visible does not restart
        // the slide.
        if (customActionBarView != null && customActionBarView.getVisibility() == View.GONE) {
            customActionBarView.setVisibility(View.VISIBLE);
            // Vertical offsets are relative to the laid-out position: the bar starts one full
            // height above its place and ends 2 px above it; for a 150 px bar the slide runs from
            // -150 to -2.
            TranslateAnimation animation = new TranslateAnimation(
                    customActionBarView.getLeft(), customActionBarView.getLeft(), -customActionBarView.getHeight(), -2.0f);
            animation.setDuration(300);
            animation.setInterpolator(shootInter);
            customActionBarView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The bar was already made visible before the animation started; this keeps it
                    // visible once the slide ends.
                    customActionBarView.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    private void hideTitleBar() {
        if (customActionBarView != null && customActionBarView.getVisibility() == View.VISIBLE) {
            // Slides from its place to one full height above, for example from 0 to -150 for a 150
            // px bar. The view only becomes GONE in onAnimationEnd, so it stays drawn during the
            // slide.
            TranslateAnimation animation = new TranslateAnimation(
                    customActionBarView.getLeft(), customActionBarView.getLeft(), 0, -customActionBarView.getHeight());
            animation.setDuration(300);
            animation.setInterpolator(shootInter);
            customActionBarView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    customActionBarView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Decodes an image file downsampled to roughly fit 480 by 800 and turned upright by its EXIF
     * orientation; any exception, such as a missing or unreadable file, yields null.
     */
    private Bitmap decodeFile(File file) {
        Bitmap b = null;
        try {

            int IMAGE_MAX_SIZE_W = 480;
            int IMAGE_MAX_SIZE_H = 800;

            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass only reads the image size into o.outWidth and o.outHeight, without
            // allocating pixels.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            // Scale is the larger of the two integer ratios and at least 1. A 1920 by 1080 photo
            // gives 4 and 1, so the scale is 4; a 300 by 200 image gives 0 and 0, raised to 1.
            // BitmapFactory rounds inSampleSize down to a power of two, so a ratio of 3 samples by
            // 2.
            int wScale = o.outWidth / IMAGE_MAX_SIZE_W;
            int hScale = o.outHeight / IMAGE_MAX_SIZE_H;
            scale = (wScale > hScale ? wScale : hScale);
            scale = scale >= 1 ? scale : 1;
            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            int angle = 0;
            // Only the three rotation tags are handled; mirrored or undefined orientations leave
            // angle at 0 and the bitmap as decoded.
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;

            default:
                break;
            }
            // A fresh stream is needed because the bounds pass already consumed the first one.
            FileInputStream fis1 = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis1, null, o2);
            if (angle > 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(angle);
                Bitmap bitmap = Bitmap
                        .createBitmap(b, 0, 0, o2.outWidth, o2.outHeight, matrix, true);
                if (null != bitmap) {
                    b.recycle();
                    b = bitmap;
                }
            }

        } catch (Exception ex) {
            b = null;
        }
        return b;
    }

    /**
     * Fills the views inflated by getContentView from the loaded record, branching on the same
     * mType codes. It runs on the UI thread from QueryFavoriteTask.onPostExecute, which swallows
     * anything it throws, so an exception here leaves the remaining views unfilled.
     */
    private void intView(com.welravio.rcs.business.model.Message m) throws IOException {
    	
        
        // The sender label falls back to the raw address when QueryFavoriteTask left no person
        // name.
        String person = m.getPerson();
        if (StringUtil.isEmpty(person)) {
        	person = m.getAddress();
		}
        switch (mType) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 210:
                    // Uses the same emoji sizing and link handling as the type 1024 path in
                    // getContentView, but with the stored body; the nickname line is only filled
                    // when QueryFavoriteTask set one.
                    int descNum = (int) mBody.getTextSize()+ PxAndDp.dip2px(baseActivity, 10);
                    SpannableStringBuilder builder = EmojiManager.getInstance().getSpannable(baseActivity, m.getBody(), descNum);
                    mBody.setLinkText(builder);
                    mBody.setOnClickListener(linkViewClickListener);
                    mBody.setLinkClickListener(linkClickListener);
                    mName.setText(getActivity().getString(R.string.conversation_save_come,
                            person));
                    if (!TextUtils.isEmpty(mNickName)) {
                        tv_nickname.setText(mNickName);
                    }
                    mTime.setText(TimeUtil.formatFavoriteTime(m.getDate()));
            break;

        case 17:
        case 18:
                // The thumbnail is decoded synchronously and, when it decodes, becomes the
                // placeholder while BitmapUtils displays the full file path. ImageDecodeTask then
                // decodes the full image in the background and sets it on the same view.
                String thumbPath = m.getExtFilePath();
                String thumbPath_s = m.getExtThumbPath();
                if (!TextUtils.isEmpty(thumbPath_s)) {
                    File bitmapFile = new File(thumbPath_s);
                    Bitmap decodeFile = decodeFile(bitmapFile);
                    if (decodeFile != null) {
                        BitmapUtils.getInstance().configDefaultLoadingImage(decodeFile).display(mImage, thumbPath);    
                    } else {
                            BitmapUtils.getInstance().display(mImage, thumbPath);
                    }
                }
                new ImageDecodeTask(mImage).execute(new String[]{thumbPath});
            break;

        case 33:
        case 34:
                    // formatDuration strips the trailing quote mark, so a size text of 15" gives
                    // 15. An empty size text gives an empty string, and parseInt then throws
                    // NumberFormatException, which ends intView at this point.
                    mTotalDuration = formatDuration(m
                            .getExtSizeDescript());
                    formatTime(mTotalDuration);
                    mAudioTime.initTime(Integer.parseInt(mTotalDuration)); // 设置计时器秒数
                    mName.setText(getActivity().getString(R.string.conversation_save_come,
                            person));
                    mTime.setText(TimeUtil.formatFavoriteTime(m.getDate()));
            break;

	        case 49:
	        case 50:
	                mVedioStart.setOnClickListener(this);
	            break;
    
        case 113: // 名片消息
        case 114:   

                mName.setText(getActivity().getString(R.string.conversation_save_come,
                        person));
                mTime.setText(TimeUtil.formatFavoriteTime(m.getDate()));
                // The body holds vCard text. A parse exception is treated like a null result,
                // which blanks the contact name and returns before any section is filled, leaving
                // each section as the layout defined it.
                String bodyInfo = m.getBody();
            	RawContactModel parseVcardString = null;
            	try {
            		parseVcardString = VcardContactUtils
            				.parseVcardString(bodyInfo);
            	} catch (Exception e) {
            	}

            	if (parseVcardString == null) {
            		mContactName.setText("");
            		return;
            	}
            	String name = parseVcardString.getStructuredName().getDisplayName();
            	mContactName.setText(name);
            	
            	// 显示有效的号码
            	layoutPhone1.removeAllViews();
            	List<PhoneKind> phones = parseVcardString.getPhones();
            	if (phones == null || phones.size() <= 0) {
            		layoutPhone1.setVisibility(View.GONE);
            	} else {
            		for (PhoneKind phoneItem : phones) {
    	            	LinearLayout llt = (LinearLayout) mInflater.inflate(R.layout.message_card_favorite_item, null);
    	            	TextView tv = (TextView)llt.findViewById(R.id.tv_card_email);
    	            	String number = "手机:   " + phoneItem.getNumber();
    	            	SpannableStringBuilder style = new SpannableStringBuilder(number);  
    	            	style.setSpan(new ForegroundColorSpan(Color.BLACK), "手机:   ".length(),
    	            			number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
    	            	tv.setText(style);
    	            	layoutPhone1.addView(llt);
            		}
    	            layoutPhone1.setVisibility(View.VISIBLE);
            	}

            	// 公司，职务
            	layoutCompany.removeAllViews();
            	layoutJob.removeAllViews();
            	// Every organization item may add a company row and a title row; an item without a
            	// company sets the company section to GONE.
            	List<OrganizationKind> jobs = parseVcardString.getOrganizations();
            	if (jobs == null || jobs.size() <= 0) {
            		layoutCompany.setVisibility(View.GONE);
            		layoutJob.setVisibility(View.GONE);
            	} else {
            		for (OrganizationKind jobItem : jobs) {
            			// 公司
            			if (!StringUtil.isEmpty(jobItem.getCompany())) {
            				LinearLayout llt = (LinearLayout) mInflater.inflate(R.layout.message_card_favorite_item, null);
    	    				TextView tv = (TextView) llt.findViewById(R.id.tv_card_email);
    	    				String company = "公司:   " + jobItem.getCompany();
    	    				SpannableStringBuilder style = new SpannableStringBuilder(company);
    	    				style.setSpan(new ForegroundColorSpan(Color.BLACK), "公司:   ".length(), company.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	    				tv.setText(style);
    	    				layoutCompany.addView(llt);
    	    				layoutCompany.setVisibility(View.VISIBLE);
            			} else {
            				layoutCompany.setVisibility(View.GONE);
            			}
            			// 职务
            			if (!StringUtil.isEmpty(jobItem.getTitle())) {
            				LinearLayout llt = (LinearLayout) mInflater.inflate(R.layout.message_card_favorite_item, null);
    	    				TextView tv = (TextView) llt.findViewById(R.id.tv_card_email);
    	    				String job = "职务:   " + jobItem.getTitle();
    	    				SpannableStringBuilder style = new SpannableStringBuilder(job);
    	    				style.setSpan(new ForegroundColorSpan(Color.BLACK), "职务:   ".length(), job.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	    				tv.setText(style);
    	    				layoutJob.addView(llt);
    	    				layoutJob.setVisibility(View.VISIBLE);
            			} else if (layoutJob.getVisibility() != View.VISIBLE) {
            				// 如果职务先赋值再解析的是公司，做此判断防止前一个职务的布局被隐藏
            				layoutJob.setVisibility(View.GONE);
            			}
						
					}
            	}
            	
            	// 邮箱
            	layoutEmail.removeAllViews();
            	// Blank addresses are skipped, and the section is set visible only when a
            	// non-blank one adds a row.
            	List<EmailKind> emails = parseVcardString.getEmails();
            	if (emails == null || emails.size() <= 0) {
            		layoutEmail.setVisibility(View.GONE);
            	} else {
            		for (EmailKind emailItem : emails) {
            			if (!StringUtil.isEmpty(emailItem.getAddress())) {
            				LinearLayout llt = (LinearLayout) mInflater.inflate(R.layout.message_card_favorite_item, null);
    	    				TextView tv = (TextView) llt.findViewById(R.id.tv_card_email);
    	    				String emailAddress = "邮箱:   " + emailItem.getAddress();
    	    				SpannableStringBuilder style = new SpannableStringBuilder(emailAddress);
    	    				style.setSpan(new ForegroundColorSpan(Color.BLACK), "邮箱:   ".length(), emailAddress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	    				tv.setText(style);
    	    				layoutEmail.addView(llt);
    	    				layoutEmail.setVisibility(View.VISIBLE);
    	    			}
					}
            	}
            	
            	// 地址
            	layoutAddress.removeAllViews();
            	List<StructuredPostalKind> structuredPostals = parseVcardString.getStructuredPostals();
            	if (structuredPostals == null || structuredPostals.size() <= 0) {
            		layoutAddress.setVisibility(View.GONE);
            	} else {
            		// Address rows pick their label by postal type: 1 and 2 each have their own
            		// prefix and any other value gets a generic one; null entries are skipped.
            		for (int i = 0; i < structuredPostals.size(); i++) {
            			StructuredPostalKind postal = structuredPostals.get(i);
            			if (postal != null) {
    	    				int type = postal.getType();
    	    				if (type == 1) {
    	    					// 家庭地址
    	    					LinearLayout llt = (LinearLayout) mInflater.inflate(R.layout.message_card_favorite_item, null);
    	    					TextView tv = (TextView) llt.findViewById(R.id.tv_card_email);
    	    					String address = "家庭地址 : " + postal.getFormatted_address();
    	    					SpannableStringBuilder style = new SpannableStringBuilder(address);
    	    					style.setSpan(new ForegroundColorSpan(Color.BLACK), "家庭地址 : ".length(), address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	    					tv.setText(style);
    	    					layoutAddress.addView(llt);
    	    					layoutAddress.setVisibility(View.VISIBLE);
    	    				} else if (type == 2) {
    	    					// 工作地址
    	    					LinearLayout llt = (LinearLayout) mInflater.inflate(R.layout.message_card_favorite_item, null);
    	    					TextView tv = (TextView) llt.findViewById(R.id.tv_card_email);
    	    					String address = "工作地址 : " + postal.getFormatted_address();
    	    					SpannableStringBuilder style = new SpannableStringBuilder(address);
    	    					style.setSpan(new ForegroundColorSpan(Color.BLACK), "工作地址 : ".length(), address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	    					tv.setText(style);
    	    					layoutAddress.addView(llt);
    	    					layoutAddress.setVisibility(View.VISIBLE);
    	    				} else {
    	    					// 地址
    	    					LinearLayout llt = (LinearLayout) mInflater.inflate(R.layout.message_card_favorite_item, null);
    	    					TextView tv = (TextView) llt.findViewById(R.id.tv_card_email);
    	    					String address = "地址 : " + postal.getFormatted_address();
    	    					SpannableStringBuilder style = new SpannableStringBuilder(address);
    	    					style.setSpan(new ForegroundColorSpan(Color.BLACK), "地址 : ".length(), address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	    					tv.setText(style);
    	    					layoutAddress.addView(llt);
    	    					layoutAddress.setVisibility(View.VISIBLE);
    	    				}
    	    			}
					}
            	}
            	
            	// 生日
            	layoutBirthday.removeAllViews();
            	List<EventKind> events1 = parseVcardString.getEvents();
            	if (events1 == null || events1.size() <= 0) {
            		layoutBirthday.setVisibility(View.GONE);
            	} else {
            		// Only the first event is shown, and only if its value is non-blank.
            		EventKind eventItem = events1.get(0);
            		if (eventItem != null) {
            			String birthday = eventItem.getValue();
            			if (!TextUtils.isEmpty(birthday)) {
            				LinearLayout llt = (LinearLayout) mInflater.inflate(R.layout.message_card_favorite_item, null);
    	    				TextView tv = (TextView) llt.findViewById(R.id.tv_card_email);
    	    				tv.setText("生日 : " + birthday);
    	    				layoutBirthday.addView(llt);
    	    				layoutBirthday.setVisibility(View.VISIBLE);
            			} else {
            				layoutBirthday.setVisibility(View.GONE);
            			}
            		} else {
            			layoutBirthday.setVisibility(View.GONE);
            		}
            	}
            break;    
                
        case 201:
                mName.setText(getActivity().getString(R.string.conversation_save_come,
                        person));
                if (!TextUtils.isEmpty(mNickName)) {
                    tv_nickname.setText(mNickName);
                }
                mTime.setText(TimeUtil.formatFavoriteTime(m.getDate()));

                // The detail row is shown only when the record has a template URL, which the
                // ll_platform_template click handler in onClick opens.
                if (TextUtils.isEmpty(m.getTemplate_url())) {
                    ll_platform_template_detail.setVisibility(View.GONE);
                } else {
                    ll_platform_template_detail.setVisibility(View.VISIBLE);
                }
                long creat_time = m.getDate();
                // The record date is reused as the template's creation time and shown as month and
                // day only.
                template_creat_time.setText(TimeUtil.formatTime(creat_time, "MM月dd日"));
                template_title.setText(m.getTemplate_title());
                template_first_text.setText(m.getTemplate_first_text());
                template_first_text.setTextColor(TemplateColorUtils.getTemplateColor(baseActivity,
                        m.getTemplate_first_color()));
                ;
                template_last_text.setText(m.getTemplate_last_text());
                template_last_text.setTextColor(TemplateColorUtils.getTemplateColor(baseActivity,
                        m.getTemplate_last_color()));
                ;

                String template_name = m.getTemplate_name();
                String template_value_text = m.getTemplate_value_text();
                String template_value_color = m.getTemplate_value_color();
                // The notes list needs all three of name, value text and value color; if any is
                // empty, the method returns with the list left without an adapter.
                if (TextUtils.isEmpty(template_name) || TextUtils.isEmpty(template_value_text)
                        || TextUtils.isEmpty(template_value_color)) {
                    return;
                }

                // The adapter gets the three strings as stored; ListViewUtil.setListHeight runs
                // after setAdapter so it works on the new rows.
                TemplateNotesAdapter mTemplateNotesAdapter = new TemplateNotesAdapter(baseActivity,
                        template_name, template_value_text, template_value_color);
                template_listView.setAdapter(mTemplateNotesAdapter);
                ListViewUtil.setListHeight(template_listView);
                break;
        }
    }

    /**
     * Set to false by a click on the body and back to true after a link click is handled.
     */
    private boolean isLinkViewClick = true;
	/**
	 * Set by onLongClick so that the next link click on the body, which can follow a long press,
	 * is swallowed once; cleared again by that click or when the long-press dialog closes.
	 */
	private boolean isLinkViewLongClick = false;

	public boolean isLinkViewClick() {
		return isLinkViewClick;
	}

	public void setLinkViewClick(boolean isLinkViewClick) {
		this.isLinkViewClick = isLinkViewClick;
	}
	/**
	 * Attached to the body for every text type, including 1024, so every plain click on the body
	 * clears isLinkViewClick.
	 */
	private View.OnClickListener linkViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!isLinkViewClick()){
			}
			setLinkViewClick(false);
		}
	};
	
	/**
	 * 超链接的点击事件：电话链接直接打开，其它链接在内置浏览器中打开
	 */
	private EmojiTextView.OnLinkClickListener  linkClickListener = new EmojiTextView.OnLinkClickListener() {
			
			@Override
			public void onLinkClick(String url, View view) {
				if (isLinkViewLongClick) {
					isLinkViewLongClick = false;
				}else{
					// The check is by prefix only; a tel link goes to ACTION_VIEW with this
					// package as the browser application id.
					if(url.startsWith("tel")){
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.putExtra(Browser.EXTRA_APPLICATION_ID, baseActivity.getPackageName());
						baseActivity.startActivity(intent);
					}else{
						Intent intent = new Intent(baseActivity, WebViewActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("isFravoriteUrlClick", true);
						baseActivity.startActivity(intent);
					}
					setLinkViewClick(true);
				}
				
			}
		};
    /**
     * Bound to the looper of the thread that creates the fragment; onClick uses it to delay the
     * gallery popup. handleMessage computes the seconds left, for example 9 for a 15000 ms
     * duration with 6000 ms played.
     */
    private Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            if (mAudioPlayer == null) {
                return;
            }
            
            long remaining = (mAudioPlayer.getDuration() - mAudioPlayer
                    .getCurrentDuration()) / 1000;
            if (remaining > 0) {
            }
        }
    };

    /**
     * Turns a seconds count, optionally followed by a quote mark, into mm:ss text in the default
     * time zone; for example, 75" is cut to 75 and formatted as a Date of 75000 ms. Empty input
     * returns an empty string, and non-digits make Long.valueOf throw.
     */
    private String formatTime(String time1) {
        long time = 0;
        String second = "";
        
        if (!TextUtils.isEmpty(time1)) {
            if (time1.contains("\"")) {
                int index = time1.indexOf("\"");
                second = time1.substring(0, index);
                time = Long.valueOf(second);
            } else {
                time = Long.valueOf(time1);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            
            String formattedTime = sdf.format(new Date(time * 1000));
            second = formattedTime;
        }
        return second;
    }
    
    /**
     * Inflates the shared title bar into fl_title_bar with a back button and a more button; both
     * route to onClick, where the more button opens the popup for mType.
     */
    public void initActionBar() {
        View v = mInflater.inflate(R.layout.action_bar_with_rigth_button, fl_title_bar, true);
        v.findViewById(R.id.btn_back).setOnClickListener(this);
        imageView_right = (ImageView) v.findViewById(R.id.imagebutton_right);
        imageView_right.setVisibility(View.VISIBLE);
        imageView_right.setOnClickListener(this);

        TextView textView = (TextView) v.findViewById(R.id.textview_action_bar_title);
        
        textView.setText(R.string.conversation_save_details);
        
    }
    
    /**
     * Builds and shows the more popup under the anchor. The type decides which of the copy,
     * forward, important, save and cancel items are visible, and every item routes back to
     * onClick.
     */
    private void showPopupWidow(View anchor, int type) {
    	// Text types report event 000012 on opening; type 210 shares their popup items but not
    	// this event.
    	if(type == 1||type == 2
    			||type == 3||type == 5
    			||type == 6
    			||type == 1024){//点击更多
			YoushuUtil.onEventVersionNew(baseActivity, "set", "000012");
			}
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.conversation_pop_save, null);
        TextView mCopy = (TextView) view.findViewById(R.id.tv_copy);
        TextView mForwarding = (TextView) view.findViewById(R.id.tv_forwarding);
        TextView mCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mSave = (TextView) view.findViewById(R.id.tv_save);
        TextView mImportant = (TextView) view.findViewById(R.id.tv_important);
        View tvImportantBottomLine = view.findViewById(R.id.tv_important_bottom_line);

        mCancel.setVisibility(View.VISIBLE);
        
        View tvSaveBottomLine = view.findViewById(R.id.tv_save_bottom_line);
        View tvCopyBottomLine = view.findViewById(R.id.tv_copy_bottom_line);
        View tvForwardingBottomLine = view.findViewById(R.id.tv_forwarding_bottom_line);
        // Items a case does not touch keep the visibility set in the layout; the cancel item is
        // always shown and leads to un-favoriting.
        switch (type) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 210:
        case 1024:
            mCopy.setVisibility(View.VISIBLE);
            mForwarding.setVisibility(View.VISIBLE);
            mImportant.setVisibility(View.VISIBLE);
            tvImportantBottomLine.setVisibility(View.VISIBLE);
            mSave.setVisibility(View.GONE);
            break;
        // Image and video types offer forward and save, with copy and its divider hidden.
        case 17:
        case 18:            
        case 49:
        case 50:   
            mCopy.setVisibility(View.GONE);
            tvCopyBottomLine.setVisibility(View.GONE);
            mForwarding.setVisibility(View.VISIBLE);
            mForwarding.setBackgroundResource(R.drawable.conversationlist_more1);
            mSave.setVisibility(View.VISIBLE);
            tvSaveBottomLine.setVisibility(View.VISIBLE);
            break;
        // Audio keeps only the cancel item among those set here, and cancel takes the background
        // that forward uses in other cases.
        case 33:
        case 34:
            mCopy.setVisibility(View.GONE);
            tvCopyBottomLine.setVisibility(View.GONE);
            mForwarding.setVisibility(View.GONE);
            tvForwardingBottomLine.setVisibility(View.GONE);
            mSave.setVisibility(View.GONE);
            mCancel.setBackgroundResource(R.drawable.conversationlist_more2);
            break;
        // Cards and types 257 and 258 can only be forwarded.
        case 113: // 名片消息
        case 114:            
        case 257:
        case 258:
            mCopy.setVisibility(View.GONE);
            tvCopyBottomLine.setVisibility(View.GONE);
            mForwarding.setVisibility(View.VISIBLE);
            mForwarding.setBackgroundResource(R.drawable.conversationlist_more1);
            mSave.setVisibility(View.GONE);
            break;    
            
        // Templates hide copy, forward and save.
        case 201:
            mCopy.setVisibility(View.GONE);
            tvCopyBottomLine.setVisibility(View.GONE);
            mForwarding.setVisibility(View.GONE);
            mSave.setVisibility(View.GONE);
            break;

        default:
            break;
        }
        // Listeners are attached to every item, visible or not; onClick tells them apart by view
        // id.
        mCopy.setOnClickListener(this);
        mForwarding.setOnClickListener(this);
        mImportant.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mSave.setOnClickListener(this);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.asp_popupAnimation);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Any touch on the popup content dismisses it, and returning false lets the touched item
        // still receive its click.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindow.dismiss();
                return false;
            }
        });
        int xPos[] = new int[2];
        anchor.getLocationOnScreen(xPos);
        // The x offset adds the anchor width, subtracts the popup's reported width and adds 4 dp;
        // the popup drops 7 dp below the anchor.
        mPopupWindow.showAsDropDown(anchor, -mPopupWindow.getWidth() + anchor.getWidth()+ApplicationUtils.dip2px(baseActivity, 4), ApplicationUtils.dip2px(baseActivity, 7));
        mPopupWindow.update();
    }

    /**
     * Single dispatcher for the title buttons, popup items, audio button and template row, keyed
     * by view id; any open popup is dismissed first, so every action closes it.
     */
    @Override
    public void onClick(final View v) {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        int id = v.getId();
        if (id == R.id.btn_back) {
            AndroidUtil.onTitleBackPressed(baseActivity);
        } else if (id == R.id.imagebutton_right) {// 点击更多
            showPopupWidow(v, mType);
        } else if (id == R.id.imagebutton_message_gallery_actionbar_setting) {// 点击更多
            LogF.d(TAG, " showPopupWidow onClick");
            // The gallery more button waits 200 ms and opens the popup only if isShowTitle is
            // still true at that moment.
            mHandler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                if(isShowTitle){
                    showPopupWidow(v, mType);
                }
                }
            },200);
        } else if (id == R.id.tv_copy) {
            if(mType == 1||mType == 2
        			||mType == 3||mType == 5
        			||mType == 6
        			||mType == 1024){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000013");
				}
            // Type 1024 copies the intent body; other types copy the loaded record's body.
            if(mType == 1024){
                MessageUtils.copyToClipboard(getActivity(), mSmsBody);
            }else{
            MessageUtils.copyToClipboard(getActivity(), mFavorite.getBody());
            }
        } else if (id == R.id.tv_forwarding) {
            // Text types first need the user to be logged in, the app to be the default SMS app,
            // or a supported device model; otherwise the default-SMS request is shown and nothing
            // is forwarded.
            if(mType == 1||mType == 2
        			||mType == 3||mType == 5
        			||mType == 6
        			||mType == 1024){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000014");
				if(!UILoginLogic.isLogined()&&!(
    					AndroidUtil.isDefaultSms(baseActivity)||
    					DefaultSmsModelUtils.isSupportModel(baseActivity)
    					)){
    				//如果当前不是会员，也不是默认短信应用，则申请成为默认短信应用
    				AndroidUtil.applyForDefaultSms(baseActivity);
    				return;
    			}
				}
            if(mType == 18||mType == 17){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000021");
			}
			if(mType == 256){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000033");
			}   
			if(mType == 112||mType == 113||mType == 114){
	            YoushuUtil.onEventVersionNew(baseActivity, "set", "000036");
	        }
			   // With no login and an unsupported model, forwarding also needs SEND_SMS. When it
			   // is missing, it is requested with code 1025, and forwarding then happens only in
			   // onPermissionGrantedByUser.
			   if(!UILoginLogic.isLogined()&&
					   !DefaultSmsModelUtils.isSupportModel(baseActivity)){
				   //非会员时需要发送短信权限才能转发，没有权限则先申请
				   if(PermissionChecker.hasPermission((Context) baseActivity, Manifest.permission.SEND_SMS)){
					   // Type 1024 has no loaded record, so a Message is built from the intent
					   // fields with type 2 and forwarded with doStartX; other types forward
					   // mFavorite with doStart and their own type.
					   if(mType == 1024){
						   com.welravio.rcs.business.model.Message message = new com.welravio.rcs.business.model.Message();
						   message.setAddress(mAddress);
						   message.setBody(mSmsBody);
						   message.setDate(mSmsDate);
						   message.setType(2);
						   mMessageForward.doStartX(2,message);
					   }else{
						   mMessageForward.doStart(mType, mFavorite);
					   }
				   }else{
					   PermissionRequest request=new PermissionRequest(new String[]{Manifest.permission.SEND_SMS},
								new String[]{baseActivity.getString(R.string.permission_send_sms)},
								1025, new PermissionCallback2() {
									@Override
									public void onPermissionGranted() {
									}
									@Override
									public void onPermissionGrantedByUser() {
										if(mType == 1024){
											   com.welravio.rcs.business.model.Message message = new com.welravio.rcs.business.model.Message();
											   message.setAddress(mAddress);
											   message.setBody(mSmsBody);
											   message.setDate(mSmsDate);
											   message.setType(2);
											   mMessageForward.doStartX(2,message);
										   }else{
											   mMessageForward.doStart(mType, mFavorite);
										   }
									}
						});
					PermissionManager.getInstance().requestPermission(request);
				   }
			   }else{
				   if(mType == 1024){
					   com.welravio.rcs.business.model.Message message = new com.welravio.rcs.business.model.Message();
					   message.setAddress(mAddress);
					   message.setBody(mSmsBody);
					   message.setDate(mSmsDate);
					   message.setType(2);
					   mMessageForward.doStartX(2,message);
				   }else{
					   mMessageForward.doStart(mType, mFavorite);
				   }
			   }
        } else if (id == R.id.tv_cancel) {
            // The confirmation dialog opens before the event codes below are reported; each code
            // is picked by an mType group.
            deleteOneDialog();
            if(mType == 1||mType == 2
        			||mType == 3||mType == 5
        			||mType == 6
        			||mType == 1024){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000015");
				}
			if(mType == 18||mType == 17){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000022");
			}
			if(mType == 34||mType == 33){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000026");
			}
			if(mType == 192||mType == 196||mType == 197||mType == 193){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000031");
			}
			if(mType == 256){
	            YoushuUtil.onEventVersionNew(baseActivity, "set", "000034");
	        }
			
			if(mType == 112||mType == 113||mType == 114){
	            YoushuUtil.onEventVersionNew(baseActivity, "set", "000037");
	        }
        } else if (id == R.id.tv_save) {
            // Saving runs in the background; only image types report event 000020 here.
            save();
			if(mType == 18||mType == 17){
				YoushuUtil.onEventVersionNew(baseActivity, "set", "000020");
				}
        } else if (id == R.id.tv_important) {
            // Hands the intent body, not the loaded record, to the web page for important items.
            Intent intent = new Intent(baseActivity, MOAWebviewActivity.class);
            intent.putExtra("isImportantItemsToH5", true);
            intent.putExtra("importantItems_content", mSmsBody);
            baseActivity.startActivity(intent);
        } else if (id == R.id.imageview_msg_audio) {
            // The audio path comes from the loaded record, so a tap while the query has not
            // finished does nothing.
            String url = null;
            if (mFavorite != null) {
                url = mFavorite.getExtFilePath();
            } else {
                return;
            }
            LogF.e(TAG," Integer.parseInt(mTotalDuration) ::" + Integer.parseInt(mTotalDuration));
            mProgressBar.setMax(Integer.parseInt(mTotalDuration));
            // The tick listener is replaced on every tap. While playing, it advances progressInt
            // by one per tick up to the total seconds; while paused, it redraws the kept value;
            // with no player, it shows 0.
            mAudioTime.setMyOnChronometerTickListener(new MyChronometer.MyOnChronometerTickListener() {
                @Override
                public void onChronometerTick(long arg0) {
                    if(isPlaying){
                        if(mAudioPlayer!=null){
                            if (progressInt <Integer.parseInt(mTotalDuration)) {
                                progressInt +=1;
                                LogF.e(TAG," progressInt ::" + progressInt);
                                mProgressBar.setProgress(progressInt);
                            }
                        }else{
                            progressInt=0;
                            mProgressBar.setProgress(progressInt);
                        }
                    }else{
                        if(mAudioPlayer!=null){
                            LogF.e(TAG,"  else  progressInt ::" + progressInt);
                            mProgressBar.setProgress(progressInt);
                        }else{
                            mProgressBar.setProgress(0);
                        }
                    }
                }
            });
            // Pausing keeps mAudioPlayer and progressInt, so the next tap resumes instead of
            // restarting.
            if (isPlaying) {
                mAudioPlayer.pause();
                mAudioTime.onPause();
                isPlaying = false;
                mAudioImg.setImageResource(R.drawable.message_icon_collection_video_play);
                LogF.e(TAG," isPlaying ==" + isPlaying + " progressInt == " + progressInt);
                YoushuUtil.onEventVersionNew(baseActivity, "set", "000028");
            } else {
                isPlaying = true;
                mAudioImg.setImageResource(R.drawable.message_icon_collection_video_pause);
                
                try {
                    
                    // On resume, the chronometer restarts from the seconds left; for example, a 15
                    // second clip paused after 6 ticks restarts at 9.
                    if (mAudioPlayer != null) {
                        mAudioPlayer.start();
                        LogF.e(TAG," isPlaying ==" + isPlaying + " reStart progressInt == " + progressInt + " Integer.parseInt(mTotalDuration)-progressInt" + (Integer.parseInt(mTotalDuration)-progressInt)+ "mAudioTime getBase "+mAudioTime.getBase());
                        mAudioTime.reStart(Integer.parseInt(mTotalDuration)-progressInt);
                    } else {
                        // On a first play, or a play after completion, the shared player instance
                        // starts the file and the chronometer counts from the full duration.
                        mAudioPlayer = RcsAudioPlayer.getInstence();
                        RcsAudioPlayer.getInstence().play(
                                url,
                                new RcsAudioPlayer.AudioListener() {
                                    @Override
                                    public void AudioComplete() {
                                        // Completion resets progress, icon, chronometer and bar,
                                        // and nulls mAudioPlayer so the next tap takes the
                                        // first-play branch.
                                        progressInt = 0;
                                        isPlaying = false;
                                        mAudioImg.setImageResource(R.drawable.message_icon_collection_video_play);
                                        mAudioTime.initTime(Integer.parseInt(mTotalDuration));
                                        mAudioTime.stop();
                                        mProgressBar.setProgress(0);
                                        mAudioPlayer = null;
                                    }
                                });
                        mAudioTime.initTime(Integer.parseInt(mTotalDuration));
                        mAudioTime.start();
                    }
                } catch (Exception e2) {
                    // A failure to start playback is only logged here.
                    LogF.e(TAG," Exception" + e2);
                }
                YoushuUtil.onEventVersionNew(baseActivity, "set", "000027");
            }            
        } else if (id == R.id.ll_platform_template) {
            // Only the type 201 layout wires this row. An empty URL ignores the tap; otherwise the
            // template name and the record address go along to the web view.
            String template_url = mFavorite.getTemplate_url();
            if (TextUtils.isEmpty(template_url)) {
                return;
            }
            Intent intent = new Intent(baseActivity, WebViewActivity.class);
            intent.putExtra("url", template_url);
            intent.putExtra("title", mFavorite.getTemplate_name());
            intent.putExtra("pa_uuid", mFavorite.getAddress());
            baseActivity.startActivity(intent);
        }

    }
    
    /**
     * Returns the text before the first quote mark, the whole text if there is none, or an empty
     * string for null or empty input; for example, 15" becomes 15.
     */
    private String formatDuration(String time) {
        String time1 = "";
        if (!TextUtils.isEmpty(time)) {
            if (time.contains("\"")) {
                int index = time.indexOf("\"");
                time1 = time.substring(0, index);
            } else {
                time1 = time;
            }
        }
        return time1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出收藏详情时，先停止音频播放
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            progressInt = 0;
        }
        if (mQueryTask != null) {
            mQueryTask.cancel(true);
        }
    }
    
    /**
     * Asks for confirmation before removing the favorite. On confirm, it deletes by the intent's
     * msg id, box type and type, then finishes the activity.
     */
    private void deleteOneDialog() {

        if (this.getActivity() == null) {
            
            return;
        }
            DeleteOprationDialog dialog = new DeleteOprationDialog(this.getActivity(),getString(R.string.conversation_cancel_save),getString(R.string.conversation_cancel_save_text));
            dialog.show();
            dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                
                @Override
                public void onClick() {
                    // 这类消息需要本应用是默认短信应用才能删除
                    if(((mType&0x400)>0)||((mType&0x200)>0)){
    	    	        		if(!AndroidUtil.isDefaultSms(baseActivity)){
    	    	        			//applyForDefaultSms：申请默认短信应用的流程
    	    	        			AndroidUtil.applyForDefaultSms(baseActivity);
    	    	        			return;
    	    	        		}
                    }
                    // The timing brackets only the delete call.
                    MsgPerformenceLog.start("CancelFavorite");
                    FavoriteUtils.deleteByMsgId(FavoriteListItemDetails.this.getActivity(), mMsgId,
                            mBoxType,mType);
                    MsgPerformenceLog.end("CancelFavorite");
                    // Finishing closes the detail screen, since its record no longer exists.
                    FavoriteListItemDetails.this.getActivity().finish();
                }
            });
                    
        
    }
    
    /**
     * Shared by the body, image, audio and card views. It marks the press so a following link
     * click on the body is ignored once, and returning true reports the long press as handled.
     */
    @Override
    public boolean onLongClick(View v) {
    	isLinkViewLongClick = true;
    	// 长按消息弹出操作对话框
    	deleteDialog(mType);
        return true;
    }

	/**
	 * Shows the long-press item list for the type: text types get copy then forward, images get
	 * forward then save, cards get forward only, and other types show nothing. The listener reads
	 * the chosen index per type.
	 */
	private void deleteDialog(int type) {
        String[] items = null;
        switch (type) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 210:
        case 1024:
        	items = new String[] { getResources().getString(R.string.conversation_copy),
        			getResources().getString(R.string.gallery_repost_forward) };
			YoushuUtil.onEventVersionNew(baseActivity, "set", "000016");
            break;
        case 17:
        case 18:            
        	items = new String[] { getResources().getString(R.string.gallery_repost_forward),
        			getResources().getString(R.string.conversation_save) };
            break;
        case 113: // 名片消息
        case 114:            
            items = new String[] { getResources().getString(R.string.gallery_repost_forward) };
            break;
        }

        if (items != null) {
            MessageDetailOprationDialog dialog = new MessageDetailOprationDialog(this.getActivity(),items);
            // Closing the dialog clears the long-press mark whether or not an item was picked.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					isLinkViewLongClick = false;
				}
			});
            dialog.show();
            dialog.setOnMessageItemClickListener(new MessageDetailOprationDialog.MessageDetailOprationClickListener() {
                
                @Override
                public void onClick(String body, int which) {
                	// Index 0 means copy for text types and forward for images and cards.
                	switch (which) {
					case 0:
						if(mType == 1||mType == 2
	                			||mType == 3||mType == 5
	                			||mType == 6
	                			||mType == 1024){
							YoushuUtil.onEventVersionNew(baseActivity, "set", "000017");
							}
						if(type == 18
								||type == 17){
							YoushuUtil.onEventVersionNew(baseActivity, "set", "000023");
						}
						
	                    if (type == 1024) {
	                        MessageUtils.copyToClipboard(getActivity(), mSmsBody);
						}else{
							if(mType == 112||mType == 113||mType == 114){
					            YoushuUtil.onEventVersionNew(baseActivity, "set", "000038");
							}
							// Operator precedence makes this test 1 to 6, or 210; those types
							// copy, and any other type at index 0 forwards the record.
							if (type >= 1
									&& type <= 6
									|| type == 210) {
								MessageUtils.copyToClipboard(getActivity(),
										mFavorite.getBody());
							} else {
								mMessageForward.doStart(mType, mFavorite);
							}
						}
						break;
					// Index 1 is forward for text types and save for images.
					case 1:
						if(type == 1||type == 2
	                			||type == 3||type == 5
	                			||type == 6
	                			||type == 1024){
						    YoushuUtil
								.onEventVersionNew(baseActivity, "set", "000018");
						}
						
	                    if (type == 1024) {
	                        
	                        // For 1024, the message is built from the intent fields as in onClick,
	                        // then the same login or default-SMS gate and the SEND_SMS check
	                        // apply; the final return keeps it out of the stored-type branch
	                        // below.
	                        com.welravio.rcs.business.model.Message message = new com.welravio.rcs.business.model.Message();
	                        message.setAddress(mAddress);
							message.setBody(mSmsBody);
	                        message.setDate(mSmsDate);
	                        message.setType(2);
	                        if(!UILoginLogic.isLogined()&&!(
	                				AndroidUtil.isDefaultSms(baseActivity)||
	                				DefaultSmsModelUtils.isSupportModel(baseActivity)
	                				)){
	                			//如果当前不是会员，也不是默认短信应用，则申请成为默认短信应用
	                			AndroidUtil.applyForDefaultSms(baseActivity);
	                			return;
	                		}
	                    if(PermissionChecker.hasPermission((Context) baseActivity, Manifest.permission.SEND_SMS)){
	                        mMessageForward.doStartX(2, message);
	                    }else{
	                        PermissionRequest request=new PermissionRequest(new String[]{Manifest.permission.SEND_SMS},
	                                new String[]{baseActivity.getString(R.string.permission_send_sms)},
	                                1025, new PermissionCallback2() {
	                                    @Override
	                                    public void onPermissionGranted() {
	                                    }
	                                    @Override
	                                    public void onPermissionGrantedByUser() {
	                                        mMessageForward.doStartX(2, message);
	                                    }
	                        });
	                        PermissionManager.getInstance().requestPermission(request);
	                    }
	                        return;
	                	}
	                        if (type >= 1
								&& type <= 6
								|| type == 210) {
	                		 // Without login on an unsupported model, a default SMS app forwards
	                		 // only with SEND_SMS granted, or after the user grants it; otherwise
	                		 // the default-SMS request is shown. Logged-in users or supported
	                		 // models forward with type 2.
	                		 if(!UILoginLogic.isLogined()&&
	     					   !DefaultSmsModelUtils.isSupportModel(baseActivity)){
	                			 //非会员时：是默认短信应用则在有发送短信权限时转发，否则申请默认短信应用
	                			 if(AndroidUtil.isDefaultSms(baseActivity)){
	                			     
	                			     if(PermissionChecker.hasPermission((Context) baseActivity, Manifest.permission.SEND_SMS)){
	                	    				mMessageForward.doStartX(mType, mFavorite);
	                			     }else{
	                			         PermissionRequest request=new PermissionRequest(new String[]{Manifest.permission.SEND_SMS},
	                		    					new String[]{baseActivity.getString(R.string.permission_send_sms)},
	                		    					1025, new PermissionCallback2() {
	                		    				@Override
	                		    				public void onPermissionGranted() {
	                		    				}
	                		    				@Override
	                		    				public void onPermissionGrantedByUser() {
	                		    				    mMessageForward.doStartX(mType, mFavorite);
	                		    				}
	                			});
	                			PermissionManager.getInstance().requestPermission(request);
	                			     }
	                			 }else{
	                				 //applyForDefaultSms:申请默认应用
	                			 AndroidUtil.applyForDefaultSms(baseActivity);
	                			 }
	                			return;
	                        	} else {
	                    mMessageForward.doStartX(2, mFavorite);
						}
						}else{
							// Only types 17 and 18 reach this branch, so index 1 saves the image.
							save();
						if(type == 18
								||type == 17){
							YoushuUtil.onEventVersionNew(baseActivity, "set", "000024");
						}
						}
						break;
					case 2://从数据库中删除收藏
						// Deletes using the loaded record's msg id and box type, not the intent
						// values used by deleteOneDialog.
						FavoriteUtils.deleteByMsgId(baseActivity, mFavorite.getMsgId(), mFavorite.getBoxType(),mType);
						baseActivity.finish();
						break;
					default:
						break;
					}
                }
            });
        }
    }
    
    /**
     * Decodes the full image for types 17 and 18 in the background: doInBackground calls
     * decodeBitmap, and onPostExecute shows the result on the view passed in.
     */
    private class ImageDecodeTask extends AsyncTask {
        private ImageView iv;
        /**
         * Set by decodeBitmap so that showBitmap can fall back to BitmapUtils with the same path.
         */
        String path = "";
        
        public ImageDecodeTask(ImageView fView) {
            iv = fView;
        }
        
        /**
         * 先调用此方法，放回值作为onPostExecute的参数 Calling this method, and return values as the
         * onPostExecute parameters.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return decodeBitmap((String[]) params);
        }
        
        @Override
        protected void onPostExecute(Object result) {
            showBitmap((Bitmap) result);
        }
        
        /**
         * 执行耗时的操作，返回值为解析到的Bitmap对象 Always the time-consuming operation, and
         * return to Bitmap object for parsing
         */
        protected Bitmap decodeBitmap(String... params) {
            Bitmap bitma = null;
            if (!TextUtils.isEmpty(params[0])) {
                path = params[0];
                
                File f = null;
                // Paths containing http: are looked up in the BitmapUtils disk cache, and anything
                // else is read as a local file; a missing file or cache entry gives null.
                if (path.contains("http:")) {
                    f = BitmapUtils.getInstance()
                            .getBitmapFileFromDiskCache(path);
                } else {
                    f = new File(path);
                }
                
                if (f != null && f.exists()) {
                    bitma = decodeFile(f);
                }
            }
            return bitma;
        }
        
        /**
         * 显示到图片控件上 Always displayed to the picture controls
         */
        protected void showBitmap(Bitmap result) {
            if (iv != null) {
                // On null, the default photo is shown first, and BitmapUtils is then given the
                // trimmed path to display on the view.
                if (null == result) {
                    iv.setImageResource(R.drawable.message_default_photo);
                    BitmapUtils.getInstance().display(iv, path.trim());
                } else {
                    iv.setImageBitmap(result);
                }
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-contact forward request is handled; its result data goes to the forwarding
        // helper to finish the pending forward.
        if (requestCode == MessageForwardUtil.REQUEST_CODE_FOR_ADD_CONTACT_FORWARD) {
            mMessageForward.doExcute(data);
        }
    }
    
    /**
     * Copies the favorite's media file into FileUtil's save directory on a background task and
     * shows the outcome in a toast. Without an available SD card it returns silently, and when the
     * card is not ready it shows the no-space toast.
     */
    public void save() {
        // SD卡不可用的处理
        if (!AndroidUtil.isSdcardAvailable()) {
            return;
        }
        if (!AndroidUtil.isSdcardReady()) {
            ToastHelper.show(baseActivity, getString(R.string.space_no_enough));
            return;
        }
        AsyncTask mSaveAt = new AsyncTask() {
            
            @Override
            protected Object doInBackground(Object[] params) {
                return saveInBackground((Void[])params);
            }

            @Override
            protected void onPostExecute(Object result) {
                showSaveResult((Boolean) result);
            }
            
            protected Boolean saveInBackground(Void... params) {
                // Sources are tried in order: the local file at the ext path, then the disk cache
                // entry for that path, then the disk cache entry for the thumbnail path. The
                // target keeps the source file name.
                if (!TextUtils.isEmpty(mFavorite.getExtFilePath())) {
                    File file = new File(mFavorite.getExtFilePath());
                    if (file.exists()) {
                        File path2 = new File(FileUtil.getSaveDir(), file.getName()); // 得到目标路径
                        // An existing target counts as success and is only rescanned, without
                        // copying again.
                        if (path2.exists()) {
                            Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(path2));
                            baseActivity.sendBroadcast(intent);
                            return true;
                        }
                        // The media scanner broadcast is sent whatever the write returns, and the
                        // write result becomes the task result.
                        boolean flag = FileUtil.writeBytesToFile(
                                    path2.getAbsolutePath(),
                                    FileUtil.readFileToBytes(file)); // 得到是否写入成功
                        Intent intent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(path2));
                        baseActivity.sendBroadcast(intent);
                        return flag;
                    } else {
                        File image = BitmapUtils.getInstance()
                                    .getBitmapFileFromDiskCache(mFavorite.getExtFilePath());
                        // The cache and thumbnail branches return true for an existing target
                        // without sending a rescan.
                        if (image.exists()) {
                            File path3 = new File(FileUtil.getSaveDir(), image.getName());
                            if (path3.exists()) {
                                return true;
                            }
                            boolean flag = FileUtil.writeBytesToFile(
                                        path3.getAbsolutePath(),
                                        FileUtil.readFileToBytes(image));
                            
                            Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(path3));
                            baseActivity.sendBroadcast(intent);
                            return flag;
                        } else {
                            String thumbImage = mFavorite.getExtThumbPath();
                            if (!TextUtils.isEmpty(thumbImage)) {
                                File Thumbfile = BitmapUtils.getInstance()
                                            .getBitmapFileFromDiskCache(thumbImage);
                                if (Thumbfile.exists()) {
                                    File path2 = new File(FileUtil.getSaveDir(),
                                                Thumbfile.getName());
                                    if (path2.exists()) {
                                        return true;
                                    }
                                    boolean flag = FileUtil.writeBytesToFile(
                                                path2.getAbsolutePath(),
                                                FileUtil.readFileToBytes(Thumbfile));
                                    
                                    Intent intent = new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(path2));
                                    baseActivity.sendBroadcast(intent);
                                    return flag;
                                }
                            }
                        }
                    }
                }
                // No source file found, or an empty ext path, counts as failure.
                return false;
            }
            
            protected void showSaveResult(Boolean result) {
                // saveInBackground returns a boolean on every path, so the unboxing here always
                // has a value.
                if (result) {
                    ToastHelper
                                .show(baseActivity,
                                            getString(R.string.picture_save_success));
                } else {
                    ToastHelper
                                .show(baseActivity,
                                            getString(R.string.save_fail));
                }
            }
        };
        mSaveAt.execute(new Void[0]);
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen while playing pauses the player and stops the chronometer but keeps
        // progressInt and mAudioPlayer, so a later tap resumes; when nothing is playing, progress
        // is reset to 0.
        if (isPlaying) {
            if (mAudioPlayer != null) {
                mAudioPlayer.pause();
            }
            if (mAudioTime != null) {
                mAudioTime.stop();
            }
            if (mTimer != null) {
                mTimer.cancel();
            }
            isPlaying = false;
            mAudioImg.setImageResource(R.drawable.message_icon_collection_video_play);
        } else {
            progressInt = 0;
        }
    }
    
    /**
     * Loads the favorite by mId on a background thread into mFavorite and builds the sender label
     * that intView shows; on the UI thread it fills the views and dismisses the loading dialog.
     */
    private class QueryFavoriteTask extends
            AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing first keeps handlers from using a stale record until the new one is loaded.
            mFavorite = null;
        }
        
        @Override
        protected Object doInBackground(Object... params) {
            // The activity is checked before and after the query, because the fragment can be
            // detached while it runs; onPostExecute reads the field, not this return value.
            if (getActivity() == null) {
                return mFavorite;
            }
            if (isCancelled()) {
                return null;
            }
            mFavorite = FavoriteUtils.queryFavorite(getActivity(), mId);
            if (mFavorite == null) {
                return mFavorite;
            }
            if (getActivity() == null) {
                return mFavorite;
            }
            // 会话详情为（群聊、1对1、群发）统一展示
            int boxType = mFavorite.getBoxType();
            // These locals shadow the fields of the same names; the fields keep the intent values.
            String mAddress = mFavorite.getAddress();
            int mType = mFavorite.getType();
            // Image favorites skip the label work and keep the stored person value for intView.
            if ((mType == 18)
                    || (mType == 17)) {
                return mFavorite;
            }
            // A group address gets a fixed label. An empty contact name outside box type 8 falls
            // back to the pc title for @pc, then the nickname, then the stored person (replaced by
            // the address when it equals a fixed literal); box type 32 appends the public-account
            // tab title. Any other case adds a group suffix.
            String person = GroupChatUtils.getPerson(getActivity(), mAddress);
            if (NumberUtils.isGroup(mAddress)) {
                person = "群发";
            } else if (TextUtils.isEmpty(person)
                    && (boxType != 8)) {
                if (!TextUtils.isEmpty(mAddress) && mAddress.equals("@pc")) {
                    person = getString(R.string.pc_message_title);
                } else {
                    person = NickNameUtils.getNickName(mAddress);
                    if (StringUtil.isEmpty(person)) {
                        person = mFavorite.getPerson();
                        if (!TextUtils.isEmpty(person)
                                && person.equals("公众号")) {
                            person = mAddress;
                        }
                    }
                    // 公众号名称后追加标识
                    if (boxType == 32) {
                        person = person + getString(R.string.contact_main_tab_publicaccount);
                    }
                }
            } else {
                // A contact name that differs from the address is kept before the suffix;
                // otherwise the label is the suffix alone.
                if (!TextUtils.isEmpty(person)
                        && !person.equals(mAddress)) {
                    person = person + "群 ";
                } else {
                    person = "";
                    person = person + "群 ";
                }
                // Bit 2 of the stored type chooses the sender line: types 2 and 3 set it and get a
                // fixed label, while type 1 clears it and uses the sender's nickname or, failing
                // that, the formatted sender address.
                boolean isMms = (mType & 2) > 0;
                if (isMms) {
                    mNickName = "自己";
                } else {
                    String sendAddress = mFavorite.getSendAddress();
                    String str_sender = NickNameUtils.getNickName(sendAddress);
                    if (!TextUtils.isEmpty(str_sender)) {
                        mNickName = str_sender;
                    } else if (!TextUtils.isEmpty(sendAddress)) {
                        String str = NumberUtils.formatPersonStart(sendAddress);
                        mNickName = str;
                    }
                }
            }
            // The derived label replaces the stored person, so intView shows it.
            mFavorite.setPerson(person);
            return mFavorite;
        }
        
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Reads the field rather than result. Any exception from intView is swallowed, and the
            // loading dialog is dismissed either way.
            if (mFavorite != null) {
                try {
                    intView(mFavorite);
                } catch (Exception e) {
                }
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }
}
