/*
 * Base fragment for a chat screen. It builds the message list and the bottom editor from one
 * inflated layout and routes every click through onClick. Sending, loading, drafts and type
 * changes are left to abstract hooks that subclasses implement. Typed text passes through a
 * TextWatcher that swaps the more and send buttons, replaces emoji and removes whole @mentions. A
 * press-and-hold listener drives voice recording through a dialog, a 60 second CountDownTimer, a
 * volume-polling Handler and RcsAudioRecorder. Message broadcasts for other conversations are
 * queued and shown one at a time in a banner, and conversationType, address and recipientEditor
 * are static, so every instance shares them.
 */
package com.welravio.rcs.ui.fragment.message;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.AddToContactActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.core.dialog.CommonNoTitleOprationDialog;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.EditMsgFullScreenActivity;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.activity.gallery.GalleryActivityChanged;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.adapter.message.MessageAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.callback.CheckStatusCallback;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.ImageUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.RcsAudioRecorder;
import com.welravio.widget.PullDownRefreshListViewF;
import com.welravio.widget.RecipientEditor;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEditText;
import com.welravio.widget.emoji.EmojiManager;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Subclasses supply the conversation-specific parts through the abstract hooks: sendMessageClick,
 * sendAudioMsg, storeDraftMessage, loadMoreMessage, loadMorePreMessage, changeMsgFragment,
 * updateConversationType, setupMsgList, deleteMulitMsgDialog, showSpeaker and setOnClick.
 * setOnClick receives any click whose id onClick does not handle itself. Because several state
 * fields are static, a second live instance overwrites the conversation type and address seen by
 * the first one.
 */
public abstract class BaseMessageFragment extends BaseFragment implements SensorEventListener, View.OnClickListener, AbsListView.OnScrollListener,
        MessageAdapter.ChangeSpeakerCallback, MessageAdapter.HideSoftCallback, MessageAdapter.ForwardMmsCallback, ConvListCallback,
        CheckStatusCallback, ExpressionFragment.MessageEditorCallback, MessageRichFrament.RichFragmentCallback,
        MessageRichFrament.UpdateBurnCallback, PullDownRefreshListViewF.PulldownRefreshListener {
    /**
     * Name handed to RcsAudioRecorder.startRecording each time a recording starts; the recorder's
     * getPath later gives the file that is sent.
     */
    public static final String AUDIO_FILE_NAME = "file";
    private static final String TAG = "BaseMessageFragment";
    /**
     * Upper bound of one voice message in milliseconds (60 000). It sets the CountDownTimer length
     * in initData and is the clamp applied to the measured duration in stopAudioRecord.
     */
    public static final long MAX_RECORD_TIME = 60 * 1000;
    /**
     * 204800 bytes equals 200 × 1024. compressImageTo200KB downsamples only source files larger
     * than this; smaller files decode at full size.
     */
    private static final long SIZE_200K = 204800;
    /**
     * Delay in milliseconds between two volume polls of mAudioHandler, so the microphone level
     * image refreshes about 20 times a second while recording.
     */
    private static final int VOLUMN_REFLASH_TIME = 50;
    private static final int CHECK_INTERVAL = 180000;
    private static final int VOICE_TIMEOUT = 1500;
    private AudioManager mAudioManager;

    protected MessageAdapter mAdapter;
    protected PullDownRefreshListViewF mListView;

    public static final String RICHTAG = "conversationRich";
    public static final String EXPRESSIONTAG = "conversationExpression";
    protected RelativeLayout mRelLeftView;
    protected ImageView leftFullScreen;
    protected ImageView rightFullScreen;
    protected ViewStub mPublicPlatToolsView;
    private AnimationDrawable animationDrawable;

    protected ActionBar mActionBar;
    protected View mBackTv;
    protected View mBackBtn;
    protected TextView mTitleSendTv;
    protected ImageView mTitleContactIv;
    public FrameLayout fl_title_bar;
    protected View mNoNameTitleLayout;
    protected TextView mNoNameTitleTv;
    protected TextView mMassMemberTitleTv;
    protected TextView mNewConvTitleTv;

    protected View mPanelView;

    protected static View customActionWithContact;
    protected TextView textActionTitleNum;
    protected ImageButton mBtnAddRecipient;
    protected ImageButton mBtnConfirmRecipient;
    protected ImageButton mButtonActionCall;
    protected ImageButton mButtonActionSetting;
    protected ImageView mImageView_receiver;
    protected ImageView mImageView_silent;

    protected ViewStub stubContactPanel;

    protected View mRootView;
    /**
     * Static, so it is shared by all instances. getSelectAddress reads its recipients, and the
     * audio and more handlers call its onFocusChange when conversationType is -1.
     */
    static RecipientEditor recipientEditor;
    protected LinearLayout mLayoutRecordAudio;

    protected View mBottom_layout;
    protected View mBottom_mask_layer;
    private View mMessageEditorView;
    protected TextView mBottom_delete_view;
    protected TextView mCancelTV;
    protected View mMessageEditLayout;

    protected View mPlatformServiceLayout;
    protected TextView textview_no_result;
    protected View mBottomLine;

    protected ImageView mAudioTextTrans;
    protected ImageView mBurnAudioTextTrans;

    protected DeleteOprationDialog deleteOprationDialog;
    protected DeleteProgressDialog deleteProgressDialog;
    protected Message draftMessage;
    private PopupWindow mPopupWindowCall;
    private int threadId;

    /**
     * Static flag read by the post-picture popup: when set, tapping the thumbnail first requires
     * MessageEditorFrament.getAddress() to be non-empty.
     */
    protected static boolean isCreat = false;
    public static final int DEFAULT_COUNT = 10;
    protected int mMessageLoadCount = DEFAULT_COUNT;
    protected MessageForwardUtil mMessageForwardUtil;
    /**
     * Static address strings that start as the literal text "null", not a null reference. onClick
     * copies address into staticAddress, and onDestroy resets staticAddress to "null".
     */
    protected static String staticAddress = "null";
    protected static String address = "null";

    /**
     * Starts at -1 so that the first volume reading in mAudioHandler, 0 or above, differs and
     * always sets an image.
     */
    private int lastMicVolumn = -1;
    /**
     * Set on every ACTION_MOVE of the record button and read on ACTION_UP: true discards the
     * recording, false sends it through stopAudioRecord.
     */
    private boolean isAboveRecordBtn = false;

    /**
     * True from startCalculateAudioTime until clearAudioTime. ACTION_UP checks it to decide
     * whether a recording flow was started at all.
     */
    private boolean isStartAudio = false;

    /**
     * Static and public so other classes can read it. It is true while the list is flung or
     * dragged and is cleared when scrolling goes idle or reaches the last row.
     */
    public static boolean mIsScrolling = false;
    protected int mLastVisitialPosition;
    public static final boolean JUMP_TO_BOTTOM = false;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    protected boolean isFirstTextInit = false;
    /**
     * Static, shared by every instance and returned by getConversationType. -1 is the initial
     * value, and onClick sets 638 when the burn mode is left. Many branches compare against fixed
     * codes such as 6, 10, 20, 22 and 607.
     */
    protected static int conversationType = -1;
    /**
     * Id of the newest message seen by onDataLoadFinish. -1 means none yet, so the first load
     * never counts as a new unread message.
     */
    private int mLastMsgId = -1;
    /**
     * Tracks which bottom input is shown; true means the hold-to-record bar. audioTextTransClick
     * flips it, and the more and expression handlers force it false.
     */
    protected boolean isShowBottomAudioLayout = false;
    private Vibrator vibrator;
    protected boolean isPreConversation = false;
    protected static final int CREATE_TYPE_OTHER = 101;
    protected static final int CREATE_TYPE_AUDIO = 6;
    protected static final int CREATE_TYPE_TEXT = 7;

    /**
     * Updated by the headset-plug broadcast; onSensorChanged reads it.
     */
    private boolean isUnderHeadSet = false;
    /**
     * When set, onDataLoadFinish keeps the list invisible until it has jumped to position 0, then
     * clears the flag and shows the list.
     */
    protected boolean mLocAtTop = false;
    protected boolean showAtNotify = false;
    /**
     * Mirror the adapter's selection modes; setChooseModel and setForwardModel assign them, and
     * onBackPressed and the bottom action button branch on them.
     */
    boolean isChooseModel = false;
    boolean isChooseForwardModel = false;

    /**
     * UPDATE_ANDIO_RECORD_UI is the Handler message what used by mAudioHandler for its volume
     * polling loop.
     */
    protected static final int STRANGER = 4, CONTACT = 5, UPDATE_ANDIO_RECORD_UI = 2;
    protected static final int REQUEST_CODE_FOR_ADD_CONTACT = 1;
    protected static final int REQUEST_CODE_FOR_ADD_VCARD = 3;

    protected String vCard;
    private SharedPreferences mSharedPreferences;

    protected boolean callNotify = true;

    /**
     * Returning false lets the list still scroll and receive clicks after the keyboard and panels
     * have been hidden.
     */
    private View.OnTouchListener listViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            hideRichFragment();
            mContentEditText.clearFocus();
            return false;
        }
    };
    /**
     * When true, onBackPressed stores the draft without jumping back to the conversation list.
     */
    boolean isFromSecond = false;

    public LayoutInflater inflater;

    /**
     * Must run before any recording starts, because the CountDownTimer built here is started by
     * startAudioRecord and cancelled by stopAudioRecord. The subclass hook setupData runs after
     * the timer exists, and the AudioManager fetched last is the one the headset receiver
     * switches.
     */
    @Override
    public void initData() {
        mMessageForwardUtil = new MessageForwardUtil(this, baseActivity);

        // Ticks once a second for MAX_RECORD_TIME and shows the remaining seconds in the record
        // dialog.
        timer = new CountDownTimer(MAX_RECORD_TIME, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds: 9 600 ms left shows as 9. At the value
                // 59 the tag view starts blinking, and at 10 the phone vibrates once.
                long remainTime = (millisUntilFinished / 1000);
                if (remainTime == 59) {
                    bindAnim(mRecordAudioTag);
                }
                if (remainTime == 10) {
                    doVibrator();
                }
                // The countdown views are revealed on the first tick if they are hidden, so they
                // appear only after recording has begun.
                if (!mRecordAudioOver.isShown()) {
                    mRecordAudioTag.setVisibility(View.VISIBLE);
                    mRecordAudioOver.setVisibility(View.VISIBLE);
                }
                mRecordAudioOver.setText(remainTime + "");
            }

            @Override
            public void onFinish() {
                stopAudioRecord();
                mRecordAudioDialog.dismiss();
                clearAudioTime();
            }
        };

        setupData();
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                }
            }
        });

        // Kept for the headset receiver, which switches speakerphone on unplug and off on plug.
        mAudioManager = (AudioManager) baseActivity.getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Inflates the layout only the first time and caches it in mRootView. Later calls reuse the
     * same tree and the same view references.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        // Start time for the debug log of how long building the view took.
        long start = SystemClock.uptimeMillis();
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.message_editor, container, false);
            fl_title_bar = (FrameLayout) mRootView.findViewById(R.id.fl_title_bar);
            initCommonView();
            initView();
            setupViews();
        }
        // A cached root may still be attached to an earlier container. It is detached first,
        // because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        long delta = SystemClock.uptimeMillis() - start;
        LogF.d(TAG, "getView:" + delta + " ms");
        return mRootView;
    }

    /**
     * Looks up the views shared by every chat type and wires several of them to onClick.
     */
    private void initCommonView() {
        stubContactPanel = (ViewStub) mRootView.findViewById(R.id.stub_contact_panel);
        mListView = (PullDownRefreshListViewF) mRootView.findViewById(R.id.lv_message);
        // The list stays invisible until onDataLoadFinish has positioned it, so the user does not
        // see it jump.
        mListView.setVisibility(View.INVISIBLE);
        mRecentMsgTv = (EmojiTextView) mRootView.findViewById(R.id.recent_msg_tv);
        mNotifyMsgTv = (EmojiTextView) mRootView.findViewById(R.id.recent_notify_tv);

        mBtnMore = (ImageView) mRootView.findViewById(R.id.iv_message_more);
        mContentEditText = (EmojiEditText) mRootView.findViewById(R.id.et_content_edtior);

        mLayoutRecordAudio = (LinearLayout) mRootView.findViewById(R.id.linearlayout_record_audio);
        mRecordAudioText = (TextView) mRootView.findViewById(R.id.tv_record_audio_text);

        mExpression = (ImageView) mRootView.findViewById(R.id.iv_expression);
        mAudioTextTrans = (ImageView) mRootView.findViewById(R.id.iv_audio_text_trans);
        mBurnAudioTextTrans = (ImageView) mRootView.findViewById(R.id.iv_burn_audio_text_trans);

        mBtnSend = (Button) mRootView.findViewById(R.id.btn_send_message); // 发送按钮

        mAtNotifyView = mRootView.findViewById(R.id.msg_at_view);
        mAtNotifyTv = (TextView) mRootView.findViewById(R.id.msg_at_tv);

        mBtnBurnQuit = (ImageView) mRootView.findViewById(R.id.iv_burn_quit); // 退出阅后即焚
        mBtnBurnMore = (ImageView) mRootView.findViewById(R.id.iv_burn_more); // 阅后即焚更多

        mMessageEditLayout = mRootView.findViewById(R.id.linearlayout_editor);
        mPublicPlatMenuBtn = (ImageView) mRootView.findViewById(R.id.conversation_bottom_showCustomMenuView);
        mRelLeftView = (RelativeLayout) mRootView.findViewById(R.id.rel_left_View);
        mPublicPlatToolsView = (ViewStub) mRootView.findViewById(R.id.publicpaltform_tools_view);
        mBottom_layout = mRootView.findViewById(R.id.bottom_layout);
        mBottomLine = mRootView.findViewById(R.id.bottom_divide_line);
        mBottom_mask_layer = mRootView.findViewById(R.id.bottom_mask_layer);
        mMessageEditorView = mRootView.findViewById(R.id.message_editor_view);
        mBottom_delete_view = (TextView) mRootView.findViewById(R.id.bottom_delete_view);
        mCancelTV = (TextView) mRootView.findViewById(R.id.tv_cancel_att);
        mPlatformServiceLayout = mRootView.findViewById(R.id.layout_platform_service);
        textview_no_result = (TextView) mRootView.findViewById(R.id.textview_no_result);

        mPublicPlatMenuBtn.setOnClickListener(this);
        mCancelTV.setOnClickListener(this);
        mPlatformServiceLayout.setOnClickListener(this);

        mBottom_delete_view.setOnClickListener(this);

        mAtNotifyView.setOnClickListener(this);

        // The two full-screen buttons open the full-screen editor through onClick;
        // showFullScreenButtonPc decides which one is visible.
        leftFullScreen = (ImageView) mRootView.findViewById(R.id.msg_left_editor_showFullScreenView);
        rightFullScreen = (ImageView) mRootView.findViewById(R.id.msg_right_editor_showFullScreenView);
        leftFullScreen.setOnClickListener(this);
        rightFullScreen.setOnClickListener(this);
    }

    /**
     * Built lazily by audioTextTransClick before the record bar can be shown. It cannot be
     * cancelled, so the back key cannot close it while recording. dimAmount 0 with FLAG_DIM_BEHIND
     * leaves the screen behind undimmed.
     */
    private void initAudioRecordDialog(LayoutInflater inflater) {
        mRecordAudioDialog = new Dialog(getActivity(), R.style.RcsTheme_Dialog);
        mRecordAudioDialog.setCancelable(false);

        View view = inflater.inflate(R.layout.dialog_conversation_record_audio, null);

        mRecordAudioDialog.setContentView(view);
        Window dialogWindow = mRecordAudioDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.dimAmount = 0.0f;
        dialogWindow.setAttributes(p);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // These views are switched between the recording state and the release-to-cancel state by
        // AudioTouchListener.
        mRecordIcon = view.findViewById(R.id.iv_record_icon);
        mRecordView = (ImageView) view.findViewById(R.id.iv_record_view);
        mAudioContinueIcon = view.findViewById(R.id.iv_continue_icon);

        mRecordAudioTip = (TextView) view.findViewById(R.id.tv_record_audio_tip);
        mRecordAudioTag = view.findViewById(R.id.tv_record_audio_tag);
        mRecordAudioOver = (TextView) view.findViewById(R.id.tv_record_audio_over);
    }

    /**
     * Wires the list, editor and buttons to this fragment, then lets the subclass fill the list
     * through setupMsgList. The adapter is created only once, so it survives view recreation.
     */
    private void initView() {

        // The emoji span height is the editor text size plus 10 dp. For example, a text size of 42
        // px at density 3 gives 42 + 30 = 72 px, which is passed to EmojiManager for every
        // insertion.
        mEmojiconSize = (int) mContentEditText.getTextSize() + PxAndDp.dip2px(baseActivity, 10);

        if (mAdapter == null) {
            mAdapter = new MessageAdapter(getActivity(), this, mListView);
        }
        // The adapter reports keyboard hiding and speaker changes back through these callbacks.
        mAdapter.setHideSoftCallback(this);
        mAdapter.setChangeSpeakerCallback(this);
        setupMsgList();

        mBtnMore.setOnClickListener(this);

        mListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        final ListView lv = mListView.getListView();

        // With TRANSCRIPT_MODE_NORMAL, ListView scrolls to new rows only when the last row is
        // already visible, so reading older messages is not interrupted.
        lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        lv.setOnScrollListener(this);

        if (!isPreConversation) {
            // A pre-conversation view keeps its own position; other views are sent toward the end
            // of the list.
            lv.setSelection(lv.getBottom());
        }

        mContentEditText.addTextChangedListener(messageContentEditTextWatcher);

        mContentEditText.setOnTouchListener(messageContentEditTouchListener);

        mLayoutRecordAudio.setOnTouchListener(new AudioTouchListener());
        mExpression.setOnClickListener(this);

        mAudioTextTrans.setOnClickListener(this);
        mBurnAudioTextTrans.setOnClickListener(this);

        mBtnSend.setOnClickListener(this);

        mBtnBurnQuit.setOnClickListener(this); // 退出阅后即焚
        mBtnBurnMore.setOnClickListener(this); // 阅后即焚更多

        mRecentMsgTv.setOnClickListener(this);
        mNotifyMsgTv.setOnClickListener(this);

        // The hosting detail activities receive this fragment so they can report type changes back
        // through updateType.
        if (baseActivity instanceof MessageDetailActivity) {
            ((MessageDetailActivity) baseActivity).setUpdateType(this);
        } else if (baseActivity instanceof ShowDetailActivity) {
            ((ShowDetailActivity) baseActivity).setUpdateType(this);
        }

    }

    /**
     * On a touch down the send button replaces the more button when text is present, the input
     * gets focus and any open panel is closed. Returning false lets EditText place the cursor as
     * usual.
     */
    private View.OnTouchListener messageContentEditTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogF.d(TAG, "EditOnTouchListener: isTouchEdit = ");
                mBtnMore.setClickable(false);
                mExpression.setClickable(false);

                if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnMore.setVisibility(View.GONE);
                }
                mContentEditText.requestFocus();
                hideRichFragment();
                mBtnMore.setClickable(true);
                mExpression.setClickable(true);
                // Only for conversationType 22, an event with a fixed code is passed to
                // YoushuUtil.onEventVersionNew.
                if (conversationType == 22) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000059");
                }
                break;

            default:
                break;
            }

            return false;
        }
    };

    /**
     * onTextChanged opens the member picker when @ is typed in a 607 conversation and converts
     * emoji codes. beforeTextChanged records whether characters were removed. afterTextChanged
     * uses that to delete whole mentions, or it swaps the more and send buttons on insertion.
     */
    private TextWatcher messageContentEditTextWatcher = new TextWatcher() {
        private int changedStart;
        private int beforeStart;
        private int beforeCount;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Finds the character just typed. For a multi-character insertion such as a paste, the
            // last character of the whole text is used; otherwise the character at start. Typing @
            // at index 5 gives count 1 and temp = s.charAt(5) = "@".
            if (conversationType == 607) {
                if (s != null && s.length() >= 1 && count > 0) {
                    String temp;
                    if (count > 1) {
                        temp = String.valueOf(s.charAt(s.length() - 1));
                    } else {
                        temp = String.valueOf(s.charAt(start));
                    }
                    LogF.d(TAG, "onTextChanged temp:" + temp);

                    // isFirstTextInit suppresses the picker for one insertion, for example when
                    // text is set programmatically, and is reset right after.
                    if (!isFirstTextInit && !TextUtils.isEmpty(temp) && temp.equals("@")) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("ACTIVITY_ANIMATION_TYPE", FragmentTransaction.TRANSIT_NONE);
                        bundle.putString("GROUP_CHAT_ID", address);
                        bundle.putString("loginUserName", UILoginLogic.getLoginUserName());
                        bundle.putBoolean("GROUP_MEMBER_LIST", true);
                        // The member list opens as a fragment for result with this fragment as the
                        // target, so the chosen member comes back to it.
                        baseActivity.startFragmentForResult(GroupMemberFragment.class.getName(), bundle, FragmentTransaction.TRANSIT_NONE,
                                BaseMessageFragment.this);

                    }
                    isFirstTextInit = false;
                }

                changedStart = start;
            }

            // Deletions and empty text have nothing to convert, so emoji replacement runs only
            // when characters were inserted.
            if (s == null || s.length() < 1 || count <= 0) {
                return;
            }

            // Only the inserted range from start over count characters is scanned, so existing
            // emoji spans are left as they are.
            EmojiManager.getInstance().replaceEmojis(baseActivity, mContentEditText.getText(), mEmojiconSize, start, before, count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // beforeCount is the number of characters about to be replaced. afterTextChanged
            // treats a value above 0 as a deletion and runs the mention-removal logic.
            beforeStart = start;
            beforeCount = count;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text restores the plus button (the burn variant for type 6) and hides send.
            // Type 20 keeps send visible but makes it unclickable instead.
            if (s == null || s.length() <= 0) {
                if (conversationType != 20) {
                    if (conversationType == 6) {
                        mBtnBurnMore.setVisibility(View.VISIBLE);
                    } else {
                        mBtnMore.setVisibility(View.VISIBLE);
                    }
                    mBtnSend.setVisibility(View.GONE);
                } else {
                    mBtnSend.setClickable(false);
                }
                showFullScreenButton();
                return;
            }

            LogF.d(TAG, "afterTextChanged tag_before_start:" + beforeStart);
            LogF.d(TAG, "afterTextChanged tag_before_count:" + beforeCount);
            LogF.d(TAG, "afterTextChanged tag_changed_start:" + changedStart);

            // A deletion that leaves an @ in the text may remove a whole mention at once rather
            // than one character.
            if (beforeCount > 0) {
                String editStr = s.toString();
                if (!TextUtils.isEmpty(editStr) && editStr.contains("@")) {
                    try {
                        // With no mentions tracked in mMemberlist, the text after the last @ is
                        // looked up in mGroupMemberList by key. For example, "hi @Tom" with key
                        // "Tom": posFirst 3, endPos 7, ly "Tom" is found, and characters 3 to 7
                        // are deleted, leaving "hi ".
                        if (mMemberlist == null || mMemberlist.size() == 0) {
                            if (mGroupMemberList != null && mGroupMemberList.size() > 0) {
                                int posFirst = editStr.lastIndexOf("@");
                                if (posFirst < 0)
                                    posFirst = 0;
                                int endPos = editStr.length();
                                if (posFirst + 1 < endPos) {
                                    String ly = editStr.substring(posFirst + 1, endPos);
                                    if (!TextUtils.isEmpty(ly)) {
                                        GroupMember person = mGroupMemberList.get(ly);
                                        if (person != null) {
                                            // Editing the Editable inside afterTextChanged calls
                                            // the watchers again with the shorter text.
                                            s.delete(posFirst, endPos);
                                        }

                                    }

                                }
                            }
                        } else {

                            // With tracked mentions, only the most recently added member is
                            // checked. For "hello @Ann", tagetAt "@Ann" has length 4, so posFirst
                            // = 10 − 4 = 6. The substring "@Ann" matches, so the member is dropped
                            // and the token deleted, leaving "hello ".
                            int size = mMemberlist.size() - 1;
                            GroupMember tagetPerson = mMemberlist.get(size);
                            if (tagetPerson != null) {
                                String tagetAt = "@" + tagetPerson.getPerson();
                                int posFirst = editStr.length() - tagetAt.length();
                                if (posFirst < 0) {
                                    posFirst = 0;
                                }
                                int endPos = editStr.length();

                                String ly = editStr.substring(posFirst, endPos);
                                if (ly.equals(tagetAt)) {
                                    mMemberlist.remove(tagetPerson);
                                    s.delete(posFirst, endPos);
                                    // When the last tracked mention is gone, the plus button comes
                                    // back and send hides, even if other text remains.
                                    if (mMemberlist.size() == 0) {
                                        if (conversationType == 6) {
                                            mBtnBurnMore.setVisibility(View.VISIBLE);
                                        } else {
                                            mBtnMore.setVisibility(View.VISIBLE);
                                        }
                                        mBtnSend.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An insertion. Type 20 caps the text at 225 characters: pasting up to 230 deletes
                // characters 225 to 230 and shows a toast. Every other type swaps the plus button
                // for send.
                if (conversationType == 20) {
                    mBtnSend.setClickable(true);
                    int MaxLength = 225;
                    int count = s.length();
                    if (count > MaxLength) {
                        s.delete(MaxLength, count);
                        ToastHelper.show(baseActivity, "您输入的字符个数已达上限");
                    }
                } else {
                    if (conversationType == 6) {
                        mBtnBurnMore.setVisibility(View.GONE);
                    } else {
                        mBtnMore.setVisibility(View.GONE);
                    }
                    mBtnSend.setVisibility(View.VISIBLE);
                }

            }
            // Subclass hook, a no-op here, run after every change that was not an empty text.
            showFullScreenButton();

        }
    };

    /**
     * 显示或隐藏全屏按钮(PC发消息,就不做全屏编辑)
     */
    protected void showFullScreenButton() {
    }

    /**
     * 显示或隐藏全屏按钮(PC发消息,就显示全屏编辑)
     */
    protected void showFullScreenButtonPc() {
        // The right full-screen button shows only when the public platform menu button is missing
        // or gone and the editor wraps to three or more lines. With fewer lines both buttons are
        // hidden.
        Log.i(TAG, "mContentEditText:" + mContentEditText.getLineCount());
        if (mPublicPlatMenuBtn == null || mPublicPlatMenuBtn.getVisibility() == View.GONE) {
            if (mContentEditText.getLineCount() >= 3) {
                leftFullScreen.setVisibility(View.GONE);
                rightFullScreen.setVisibility(View.VISIBLE);
            } else if (mContentEditText.getLineCount() < 3) {
                leftFullScreen.setVisibility(View.GONE);
                rightFullScreen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the silent icon for the current address. If NotificationBrodcastReceiver still
     * lists this address, its unread notification is cleared now that the chat is visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mImageView_silent != null) {
            if (ConversationUtils.isSlient(baseActivity, address)) {
                mImageView_silent.setVisibility(View.VISIBLE);
            } else {
                mImageView_silent.setVisibility(View.GONE);
            }
        }
        if (NotificationBrodcastReceiver.mPersons.contains(address)) {
            NotificationBrodcastReceiver.clearUnreadMessage(getActivity());
        }

    }

    /**
     * Emoji span height in pixels, computed in initView and used by the TextWatcher.
     */
    protected int mEmojiconSize;
    private View mAtNotifyView;
    private TextView mAtNotifyTv;

    /**
     * Subscribes to message and message-status events and registers two receivers. Both receivers
     * are unregistered in onDestroy, which checks them for null.
     */
    @Override
    public void registerObserver() {
        super.registerObserver();
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.MESSAGE_EVENT, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.MESSAGE_STATUS_EVENT, this);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // state 0 means unplugged: speakerphone is turned on and isUnderHeadSet cleared.
                // Any other value turns speakerphone off. Each switch happens only if the current
                // setting differs.
                if (intent.getAction() == "android.intent.action.HEADSET_PLUG") {
                    if (intent.hasExtra("state")) {
                        if (mAudioManager != null) {
                            boolean speakerphoneOn = mAudioManager.isSpeakerphoneOn();
                            if (intent.getIntExtra("state", 0) == 0) {
                                isUnderHeadSet = false;
                                if (!speakerphoneOn)
                                    mAudioManager.setSpeakerphoneOn(true);
                            } else {
                                isUnderHeadSet = true;
                                if (speakerphoneOn)
                                    mAudioManager.setSpeakerphoneOn(false);
                            }
                        }
                    }
                } else {
                    // Filters the app's new-message broadcast. Muted messages and conversation
                    // types 22 and 10 are ignored, as are group messages and numbers
                    // BlackWhiteListDBManager says to intercept.
                    if (intent.getAction() == "com.welravio.rcs.util.notificationForMessageRecv") {
                        boolean isGroupId = intent.getBooleanExtra("isGroup", false);
                        boolean reciveMsgSilencs = intent.getBooleanExtra("reciveMsgSilencs", false);
                        String smsAddress = intent.getStringExtra("smsAddressFile");
                        int type = intent.getIntExtra("notifyType", 1);
                        String content = intent.getStringExtra("smsContent");

                        if (!reciveMsgSilencs && conversationType != 22 && conversationType != 10) {
                            if (!isGroupId && !BlackWhiteListDBManager.isNeedIntercept(smsAddress)) {
                                boolean isIntercept = DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context);
                                // With stranger interception on, a number missing from
                                // ContactsCache returns early without aborting, so the broadcast
                                // still reaches lower-priority receivers.
                                if (isIntercept) {
                                    if (ContactsCache.getInstance().searchContactByNumber(smsAddress) == null) {
                                        return;
                                    }
                                }
                                // The queue is created on first use; changeSpeakerCallBack does
                                // the same.
                                if (mNotifyMsgQueue == null) {
                                    mNotifyMsgQueue = new LinkedList<Message>();
                                }
                                // Only messages for another conversation, or with no address, are
                                // queued for the banner. abortBroadcast stops this ordered
                                // broadcast from reaching lower-priority receivers, so the open
                                // chat takes over the notice. Messages for the current address
                                // pass through untouched.
                                if (TextUtils.isEmpty(smsAddress) || !smsAddress.equals(address)) {
                                    this.abortBroadcast();
                                    Message message = new Message();
                                    message.setAddress(smsAddress);
                                    message.setType(type);
                                    message.setBody(content);
                                    if (isGroupId) {
                                        message.setBoxType(8);
                                    } else {
                                        message.setBoxType(1);
                                    }

                                    mNotifyMsgQueue.offer(message);
                                    // The handler drains the queue itself every 5 s while the
                                    // banner is showing, so it is kicked only when the banner is
                                    // hidden. Type 20 never starts it.
                                    if (mNotifyMsgTv.getVisibility() == View.GONE && conversationType != 20) {
                                        mNotifyHandler.sendEmptyMessage(0);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravio.rcs.util.notificationForMessageRecv");

        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Priority 1000 orders this receiver early in the ordered broadcast, so it runs before
        // receivers with lower priority and its abort takes effect for them.
        filter.setPriority(1000);
        getActivity().registerReceiver(mBroadcastReceiver, filter);

        // Listens for system dialogs closing, which carries reason "homekey" when the Home key is
        // pressed.
        mHomeBroadcastReceiver = new MonitoHomeReceiver();
        IntentFilter filter2 = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        baseActivity.registerReceiver(mHomeBroadcastReceiver, filter2);
    }

    /**
     * On a Home press during recording, the recording is stopped through stopAudioRecord, so one
     * of 1.5 s or more is still sent. The dialog is closed and the animation stopped.
     */
    public class MonitoHomeReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    if (reason.equals(homeKeyValue)) {

                        if (isRecording) {
                            stopAudioRecord();
                            if (mRecordAudioDialog != null) {
                                if (mRecordAudioDialog.isShowing()) {
                                    mRecordAudioDialog.dismiss();
                                }
                            }
                            clearAudioTime();
                        }

                    }
                }
            }
        }
    }

    private MonitoHomeReceiver mHomeBroadcastReceiver;

    /**
     * Drains mNotifyMsgQueue one message per call while the fragment is added. A shown banner
     * re-posts itself after 5 s, so two queued notices show for 5 s each and the banner hides
     * after about 10 s. An empty queue hides the banner.
     */
    protected Handler mNotifyHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            LogF.v(TAG, "isAdded()=" + isAdded());
            if (BaseMessageFragment.this.isAdded()) {
                if (mNotifyMsgQueue.size() > 0) {
                    Message message = mNotifyMsgQueue.poll();
                    // Messages with no address, for the current address or for "@pc" are not shown
                    // as a sender banner. boxType 144, queued by changeSpeakerCallBack, shows the
                    // earpiece notice for 5 s. Anything else is skipped at once by re-posting.
                    if (TextUtils.isEmpty(message.getAddress()) || message.getAddress().equals(address) || message.getAddress().equals("@pc")) {
                        if (message.getBoxType() == 144) {
                            mNotifyMsgTv.setGravity(Gravity.CENTER);
                            mNotifyMsgTv.setVisibility(View.VISIBLE);
                            mNotifyMsgTv.setText("当前为听筒模式播放");
                            mNotifyHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                        } else {
                            mNotifyHandler.sendEmptyMessage(0);
                        }

                    } else {
                        // Other conversations show "name: content", falling back to the raw
                        // address when no nickname exists. The message is stored as the view tag
                        // so a tap on the banner can open that conversation through
                        // changeMsgFragment.
                        if (!MessageEditorFrament.isCreate()) {
                            mNotifyMsgTv.setVisibility(View.VISIBLE);
                            String title = NickNameUtils.getNickName(message.getAddress());
                            String content = getNotifyContent(message);
                            mNotifyMsgTv.setGravity(Gravity.CENTER_VERTICAL);
                            if (!StringUtil.isEmpty(title))
                                mNotifyMsgTv.setText(title + ": " + content);
                            else
                                mNotifyMsgTv.setText(message.getAddress() + ": " + content);
                            mNotifyMsgTv.setTag(message);
                            mNotifyHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                        }
                    }
                } else {
                    mNotifyMsgTv.setVisibility(View.GONE);
                }
                super.handleMessage(msg);
            }
        }

    };

    /**
     * Turns a message into the banner text. Paired type codes map to fixed label strings; types
     * not listed keep the body unless bit 8 is set, which selects the read-burn label.
     */
    private String getNotifyContent(Message message) {
        String returnContent = message.getBody();
        int type = message.getType();
        switch (type) {
        case 17:
        case 18:
            returnContent = getString(R.string.msg_type_img);
            break;
        case 33:
        case 34:
            returnContent = getString(R.string.msg_type_audio);
            break;
        case 49:
        case 50:
            returnContent = getString(R.string.msg_type_video);
            break;
        case 51:
        case 52:
        case 193:
        case 197:
            returnContent = getString(R.string.msg_type_image_text_compose);
            break;
        case 65:
        case 66:
        case 69:
        case 70:
            returnContent = getString(R.string.msg_type_file);
            break;
        case 97:
        case 98:
        case 101:
        case 102:
            returnContent = getString(R.string.msg_type_expresion);
            break;
        case 113:
        case 114:
            returnContent = getString(R.string.msg_type_card);
            break;
        case 129:
        case 130:
            returnContent = getString(R.string.msg_type_audio_call);
            break;
        case 133:
        case 134:
            returnContent = getString(R.string.msg_type_video_call);
            break;
        case 161:
        case 162:
            returnContent = getString(R.string.msg_type_amout_bag);
            break;
        case 177:
        case 178:
            returnContent = getString(R.string.notify_recv_t_card);
            break;
        case 225:
        case 226:
            returnContent = getString(R.string.msg_type_cash_amout_bag);
            break;
        case 257:
        case 258:
            returnContent = getString(R.string.msg_type_loc);
            break;
        case 321:
        case 322:
            // Bit 1 separates the pair: 322 & 2 = 2, so 322 uses notify_recv_mine_bag, while 321 &
            // 2 = 0 formats notify_recv_your_bag with a name.
            if ((type & 2) > 0) {
                returnContent = getString(R.string.notify_recv_mine_bag);
            } else {
                // In a 607 conversation the name comes from the sender address within the group.
                // Otherwise it comes from the message address, falling back to the raw address
                // when no nickname exists.
                if (conversationType == 607) {
                    String sendAdress = message.getSendAddress();
                    String phone = message.getAddress();
                    String NickName = NickNameUtils.getNickName(baseActivity, sendAdress, phone);
                    if (!TextUtils.isEmpty(NickName)) {
                        returnContent = String.format(getString(R.string.notify_recv_your_bag), NickName);
                    } else {
                        returnContent = String.format(getString(R.string.notify_recv_your_bag), sendAdress);
                    }
                } else {
                    String NickName = NickNameUtils.getNickName(message.getAddress());
                    if (!TextUtils.isEmpty(NickName)) {
                        returnContent = String.format(getString(R.string.notify_recv_your_bag), NickName);
                    } else {
                        returnContent = String.format(getString(R.string.notify_recv_your_bag), message.getAddress());
                    }
                }
            }
            break;
        default:
            // For example, type 9: 9 & 8 = 8, so the read-burn label is used; type 4: 4 & 8 = 0,
            // so the body is kept.
            if ((type & 8) > 0) {
                returnContent = getString(R.string.msg_type_readburn);
            }
            break;
        }
        return returnContent;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected ArrayList<GroupMember> mMemberlist = new ArrayList<GroupMember>();
    protected HashMap<String, GroupMember> mGroupMemberList = new HashMap<String, GroupMember>();
    BroadcastReceiver mBroadcastReceiver;
    protected EmojiTextView mRecentMsgTv;
    protected EmojiTextView mNotifyMsgTv;
    protected Queue<Message> mNotifyMsgQueue;
    protected int unreadCount = 0;
    protected int newMessageUnreadCount = 0;
    protected EmojiEditText mContentEditText;
    protected ImageView mBtnMore;

    protected ImageView mBtnBurnMore;

    protected ImageView mBtnBurnQuit;

    protected Button mBtnSend;
    protected ImageView mExpression;

    protected ImageView mPublicPlatMenuBtn;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Leaving the screen stops any voice playback. It also ends delete-selection mode unless a
     * forward selection is in progress.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopAudio();
        if (!isChooseForwardModel)
            mAdapter.setChooseModel(false);
    }

    /**
     * Restores both playing icons to their idle drawables, stops their animations, clears the
     * adapter's playing references and sets isPlaying to -1 so no row shows as playing.
     */
    private void stopAudio() {
        if (mAdapter != null) {
            if (mAdapter.mPlayingRecAudio != null) {
                mAdapter.animationDrawableRecv.stop();
                mAdapter.mPlayingRecAudio.setImageResource(R.drawable.chat_audio_playing);
                mAdapter.mPlayingRecAudio = null;
            }
            if (mAdapter.mPlayingSendAudio != null) {
                mAdapter.animationDrawable.stop();
                mAdapter.mPlayingSendAudio.setImageResource(R.drawable.chat_audio_send_playing);
                mAdapter.mPlayingSendAudio = null;
            }
            mAdapter.stopAudio();
            mAdapter.isPlaying = -1;
        }

    }

    /**
     * Resets the shared staticAddress, hides the keyboard with errors swallowed, detaches the
     * adapter's cursor and unregisters the receivers added in registerObserver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        staticAddress = "null";
        try {
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAdapter != null) {
            mAdapter.swapCursor(null);
        }
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        if (mHomeBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mHomeBroadcastReceiver);
        }

        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The hint is empty when logged in; otherwise it reads as a prompt that the message goes out
     * as SMS.
     */
    protected void updateSendText() {

        mContentEditText.setHint(UILoginLogic.isLogined() ? "" : "以短信发送");
    }

    /**
     * Joins the recipients of the static recipientEditor into one key. Items are sorted by their
     * natural ordering, each number is replaced by NumberUtils.getPhone when that is non-empty,
     * and ';' separates them. Recipients A and B build ";A;B", and dropping the first character
     * gives "A;B". Without an editor the result is "".
     */
    protected static String getSelectAddress() {
        StringBuilder select = new StringBuilder();
        if (recipientEditor != null) {
            ArrayList recipients = recipientEditor.getRecipient();
            Collections.sort(recipients);
            for (Iterator<RecipientItem> iterator = ((ArrayList<RecipientItem>) recipients).iterator(); iterator.hasNext();) {
                RecipientItem r = iterator.next();
                String address = r.getNumber();
                String formatNumer = NumberUtils.getPhone(address);
                if (!TextUtils.isEmpty(formatNumer)) {
                    address = formatNumer;
                }
                select.append(';').append(address);
            }
            if (select.length() > 0) {
                select.deleteCharAt(0);
            }
        }
        return select.toString();
    }

    /**
     * Title for a new conversation: back text and send action visible, contact panel and name
     * layout hidden.
     */
    protected void setNewConvTileView() {
        mBackTv.setVisibility(View.VISIBLE);
        mTitleSendTv.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);
        mNewConvTitleTv.setVisibility(View.VISIBLE);
        mPanelView.setVisibility(View.GONE);
        mNoNameTitleLayout.setVisibility(View.GONE);
    }

    protected void setNoNameTitleView(String name) {
        mBackTv.setVisibility(View.GONE);
        mTitleSendTv.setVisibility(View.GONE);
        mNoNameTitleLayout.setVisibility(View.VISIBLE);
        mNoNameTitleTv.setText(name);
        mMassMemberTitleTv.setVisibility(View.GONE);
    }

    /**
     * Shows the name followed by the member count and a suffix, for example "Team  5" plus the
     * suffix.
     */
    protected void setMassTitleView(String name, int num) {
        mBackTv.setVisibility(View.GONE);
        mTitleSendTv.setVisibility(View.GONE);
        mNoNameTitleLayout.setVisibility(View.VISIBLE);
        mNoNameTitleTv.setText(name + "  " + num + "人");
    }

    public void initTitle() {
        mActionBar = baseActivity.getActionBar();
    }

    /**
     * Subclass hook run by updateType after the list has scrolled to the end.
     */
    protected abstract void updateConversationType(int type);

    public static int getConversationType() {
        return conversationType;
    }

    protected abstract void setAddress(String address);

    /**
     * Opens another conversation; called with the message stored on the notify banner when it is
     * tapped.
     */
    protected abstract void changeMsgFragment(Message message);

    protected abstract void loadMorePreMessage();

    protected abstract void loadMoreMessage();

    /**
     * Receives any click id that onClick does not handle itself.
     */
    protected abstract void setOnClick(View v);

    protected void setupViews() {
    }

    protected void setupData() {
    }

    protected abstract void setupMsgList();

    PowerManager.WakeLock wakeLock = null;

    /**
     * Held while the record button is pressed and released on finger up or cancel. The null check
     * makes repeated calls hold at most one lock, and SCREEN_BRIGHT_WAKE_LOCK keeps the screen on
     * during the hold.
     */
    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private boolean isRecording = false;

    /**
     * Discards the current recording and drops the recorder, so the next press builds a new
     * RcsAudioRecorder.
     */
    private void cancelAudioRecord() {
        if (audioRecorder != null) {
            audioRecorder.cancel();
            audioRecorder = null;
        }

    }

    /**
     * Relies on startCalculateAudioTime having created animationDrawable. Called from the timer
     * finish, the Home receiver and ACTION_UP.
     */
    private void clearAudioTime() {
        isStartAudio = false;
        animationDrawable.stop();
    }

    /**
     * The record animation drawable is loaded once and reused for later recordings.
     */
    private void startCalculateAudioTime() {

        isStartAudio = true;
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) baseActivity.getResources().getDrawable(R.drawable.audio_animation_record);
        }
        mRecordView.setImageDrawable(animationDrawable);

        animationDrawable.start();
    }

    /**
     * lastTime is set to -1 before starting. If startRecording throws, it stays -1 and
     * stopAudioRecord then skips sending. On success the countdown and the 50 ms volume polling
     * start.
     */
    private void startAudioRecord() {
        try {
            isRecording = true;
            if (audioRecorder == null)
                audioRecorder = new RcsAudioRecorder();
            lastTime = -1;
            audioRecorder.startRecording(AUDIO_FILE_NAME, baseActivity);

            lastTime = System.currentTimeMillis();
            timer.start();
            mAudioHandler.sendEmptyMessage(UPDATE_ANDIO_RECORD_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a recording and decides whether to send it. The duration is clamped to 60 000 ms. Under
     * 1 500 ms it is cancelled with a toast: a 900 ms press is dropped, while 61 s becomes 60 000
     * and is sent. After sending, the list jumps to the end.
     */
    private void stopAudioRecord() {
        isRecording = false;
        mAudioHandler.removeMessages(UPDATE_ANDIO_RECORD_UI);
        if (lastTime > 0) {
            if (audioRecorder != null)
                audioRecorder.stopRecording();

            long deltaTime = System.currentTimeMillis() - lastTime;
            if (deltaTime > MAX_RECORD_TIME) {
                deltaTime = MAX_RECORD_TIME;
            }
            timer.cancel();
            if (deltaTime < 1500) {
                cancelAudioRecord();
                Toast.makeText(baseActivity, baseActivity.getString(R.string.audio_record_too_short), Toast.LENGTH_SHORT).show();
            } else {
                if (audioRecorder != null) {
                    sendAudioMsg(audioRecorder.getPath(), deltaTime);
                    // Clearing the recorder after sending hands the file to the subclass and ends
                    // the volume loop, which continues only while audioRecorder is non-null.
                    audioRecorder = null;
                }

                mListView.setSelection(mAdapter.getCount());

            }
        }
    }

    /**
     * Receives the recorded file path and its duration in milliseconds, at least 1 500 and at most
     * 60 000.
     */
    protected abstract void sendAudioMsg(String path, long deltaTime);

    private RcsAudioRecorder audioRecorder;

    protected abstract void showSpeaker(boolean isSpeaker);

    /**
     * True when the finger is more than 100 px above the top of the record button on screen. With
     * the top at 1800, y 1650 gives 1800 > 1750, true; y 1750 gives 1800 > 1850, false.
     */
    private boolean isAboveRecordBtnZone(final View view, int y) {
        int[] summer = new int[] { 0, 0 };
        view.getLocationOnScreen(summer);
        int recordBtnTop = summer[1];
        return recordBtnTop > (y + 100);
    }

    /**
     * Subclasses return true when no recipient is set yet; every record gesture is then ignored
     * after a toast.
     */
    protected boolean addressEmpty() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Hides the soft keyboard using the editor's window token; nothing happens when the fragment
     * is detached.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContentEditText.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
     */
    protected void showSoftKeyboard(View view) {
        if (view != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    protected void showKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mContentEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Inserts text from a child fragment at the cursor. A negative selection start means there is
     * no cursor, so the text is appended instead.
     */
    @Override
    public void GetResultFrofragment(String result) {
        if (result != null) {
            mContentEditText.requestFocus();
            int start = mContentEditText.getSelectionStart();
            int end = mContentEditText.getSelectionEnd();
            if (start < 0) {
                mContentEditText.append(result);
            } else {
                Editable editable = mContentEditText.getText();
                editable.insert(start, result);
            }
        }

    }

    /**
     * Sends a synthetic DEL key down to the editor, so deletion behaves as a real backspace,
     * including the watcher's mention removal.
     */
    @Override
    public void deleteTextButton() {
        mContentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Toggles between the text editor and the hold-to-record bar. During a phone call only the
     * switch back to text is allowed. Returning to text restores the send or plus button from the
     * current text and opens the keyboard; switching to voice hides the editor and keyboard.
     */
    private void audioTextTransClick() {

        if (mRecordAudioDialog == null) {
            initAudioRecordDialog(getLayoutInflater(null));
        }

        if (CallStateManager.getInstance().isInCall() && !isShowBottomAudioLayout) {
            Toast.makeText(baseActivity, "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
        } else {
            if (isShowBottomAudioLayout) {
                mAudioTextTrans.setImageResource(R.drawable.conversation_bottom_audio_drawable);
                if (conversationType == 6) {
                    mBurnAudioTextTrans.setImageResource(R.drawable.conversation_bottom_audio_burn_drawable);
                }
                mContentEditText.setVisibility(View.VISIBLE);

                if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                    if (conversationType == 6) {
                        mBurnAudioTextTrans.setVisibility(View.VISIBLE);
                        mBtnBurnMore.setVisibility(View.GONE);
                        mBtnMore.setVisibility(View.GONE);
                        mBtnSend.setVisibility(View.VISIBLE);
                    } else {
                        mBtnSend.setVisibility(View.VISIBLE);
                        mBtnMore.setVisibility(View.GONE);
                        mBurnAudioTextTrans.setVisibility(View.GONE);
                        mBtnBurnMore.setVisibility(View.GONE);
                    }
                } else {
                    if (conversationType == 6) {
                        mBurnAudioTextTrans.setVisibility(View.VISIBLE);
                        mBtnBurnMore.setVisibility(View.VISIBLE);
                        mBtnMore.setVisibility(View.GONE);
                        mBtnSend.setVisibility(View.GONE);
                    } else {
                        mBtnSend.setVisibility(View.GONE);
                        mBtnMore.setVisibility(View.VISIBLE);
                        mBurnAudioTextTrans.setVisibility(View.GONE);
                        mBtnBurnMore.setVisibility(View.GONE);
                    }
                }
                mLayoutRecordAudio.setVisibility(View.GONE);
                mContentEditText.requestFocus();
                showKeyboard();
                showFullScreenButtonPc();
            } else {
                mAudioTextTrans.setImageResource(R.drawable.conversation_bottom_keyboard_drawable);
                if (conversationType == 6) {
                    mBurnAudioTextTrans.setImageResource(R.drawable.conversation_bottom_keyboard_burn_drawable);
                    mBtnBurnMore.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                } else {
                    mBtnMore.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }

                mContentEditText.setVisibility(View.GONE);
                mLayoutRecordAudio.setVisibility(View.VISIBLE);
                hideKeyboard();
                rightFullScreen.setVisibility(View.GONE);
            }

            // The flag flips only after the layouts are switched, so the branch above reads the
            // state that is being left.
            isShowBottomAudioLayout = !isShowBottomAudioLayout;
            hideRichFragment();
        }
    }

    /**
     * The child panels are added with addToBackStack, so each is removed by its tag and its back
     * stack entry popped. The static isHide flags of the panel classes say which one is open. When
     * the rich panel is already hidden, its button icon is still reset.
     */
    protected void hideRichFragment() {

        if (!MessageRichFrament.isHide) {

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(getChildFragmentManager().findFragmentByTag(RICHTAG));
            fragmentTransaction.commit();
            getChildFragmentManager().popBackStack();

        } else {
            doHideRichFragment();
        }
        if (!ExpressionFragment.isHide) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(getChildFragmentManager().findFragmentByTag(EXPRESSIONTAG));
            fragmentTransaction.commit();
            getChildFragmentManager().popBackStack();
        }
    }

    /**
     * Every click records the current address in staticAddress, then dispatches by view id.
     * Exceptions from any branch are caught and printed, so a failing handler does not crash the
     * screen.
     */
    @Override
    public void onClick(View v) {
        staticAddress = address;
        int id = v.getId();
        try {
            if (id == R.id.iv_audio_text_trans || id == R.id.iv_burn_audio_text_trans) {
                audioTextTransClick();

                if (conversationType == 22) {
                    if (isShowBottomAudioLayout) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000058");
                    } else {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000059");
                    }
                }
            } else if (id == R.id.btn_send_message) {
                if (conversationType == 22) {
                    if (UILoginLogic.isLoginedOrShowGoLogin(getActivity())) {
                        sendMessageClick();

                    }
                } else {
                    sendMessageClick();
                }
            } else if (id == R.id.iv_message_more) {
                // The editor is disabled for 500 ms while the panel switches and re-enabled by a
                // delayed post.
                mContentEditText.setEnabled(false);
                isShowBottomAudioLayout = false;
                messageMoreClick();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mContentEditText.setEnabled(true);

                    }
                }, 500);

                if (conversationType == 22) {
                    if (MessageRichFrament.isHide) {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000061");
                    } else {
                        YoushuUtil.onEventVersionNew(baseActivity, "pub", "000062");
                    }
                }

            } else if (id == R.id.iv_expression) {
                mContentEditText.setEnabled(false);
                changeExpressionVisible();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mContentEditText.setEnabled(true);

                    }
                }, 500);
                if (conversationType == 22) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000060");
                }

            } else if (id == R.id.btn_back || id == R.id.iv_back) {
                getActivity().onBackPressed();
            } else if (id == R.id.tv_audio_call) {
                NumPadUtils.startComposeCall(address, baseActivity);
            } else if (id == R.id.tv_video_call) {
                NumPadUtils.startComposeCall(address, baseActivity);
            } else if (id == R.id.iv_burn_quit) {
                // Leaving burn mode sets the conversation type to 638 and restores the normal
                // bottom bar, keeping the voice or keyboard icon that matches
                // isShowBottomAudioLayout.
                conversationType = 638;
                if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnMore.setVisibility(View.GONE);
                } else {
                    mBtnMore.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }

                mContentEditText.setBackgroundResource(R.drawable.message_btn_send);
                mLayoutRecordAudio.setBackgroundResource(R.drawable.selector_conversation_bottom_audio_bg);
                mRecordAudioText.setTextColor(getResources().getColor(R.color.speed_text_color));

                mExpression.setVisibility(View.VISIBLE);
                mAudioTextTrans.setVisibility(View.VISIBLE);
                mBurnAudioTextTrans.setVisibility(View.GONE);

                mBtnBurnQuit.setVisibility(View.GONE);
                mBtnBurnMore.setVisibility(View.GONE);

                if (!isShowBottomAudioLayout) {
                    mAudioTextTrans.setImageResource(R.drawable.conversation_bottom_audio_drawable);
                } else {
                    mAudioTextTrans.setImageResource(R.drawable.conversation_bottom_keyboard_drawable);
                    mBtnMore.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
                hideRichFragment();
            } else if (id == R.id.iv_burn_more) {
                messageMoreClick();
                if (conversationType == 22) {
                    YoushuUtil.onEventVersionNew(baseActivity, "pub", "000062");
                }
            } else if (id == R.id.recent_msg_tv) {
                mListView.getListView().setSelection(mAdapter.getCount());
            } else if (id == R.id.bottom_delete_view) {
                // The bottom action button deletes in delete mode. In forward mode,
                // getForwardWords returns Boolean canForward, String alert and Integer type: a
                // non-empty alert opens a dialog first; otherwise the chosen messages are
                // forwarded at once.
                if (isChooseModel)
                    deleteMulitMsgDialog();
                else {
                    Object[] forwordObjects = mAdapter.getForwardWords();
                    Boolean canForward = (Boolean) forwordObjects[0];
                    String forwordAlert = (String) forwordObjects[1];
                    int forwordType = (Integer) forwordObjects[2];
                    if (!TextUtils.isEmpty(forwordAlert)) {
                        showForwardDialog(forwordAlert, canForward, forwordType);
                    } else {
                        ArrayList<Message> seMessages = mAdapter.getChooseMessageList();
                        mMessageForwardUtil.doStart(seMessages, forwordType);
                    }
                }

            } else if (id == R.id.recent_notify_tv) {
                Message message = (Message) v.getTag();
                changeMsgFragment(message);
                mNotifyMsgTv.setVisibility(View.GONE);
            } else if (id == R.id.msg_at_view) {
                // Tapping the unread or @ notice jumps to the first row after the header and
                // clears the unread count. When showAtNotify is false, a header is also added to
                // the adapter to mark where the new messages start.
                if (unreadCount > 0) {
                    mListView.setSelectionAfterHeaderView();
                    unreadCount = 0;
                }
                hideAtMsgNotify();

                if (!showAtNotify)
                    mAdapter.addNotifyHeadView("以下为新消息");
            }

            // 点击全屏编辑
            else if (id == R.id.msg_left_editor_showFullScreenView) {
                final FragmentActivity activity = getActivity();
                // Posted to the editor so the full-screen editor opens after the current click
                // finishes, with the current text passed as extra "message". This branch starts it
                // for result with request code 1 on the activity.
                mContentEditText.post(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(activity, EditMsgFullScreenActivity.class);
                        intent.putExtra("message", mContentEditText.getText().toString());
                        activity.startActivityForResult(intent, 1);
                    }
                });
            }

            // 点击全屏编辑
            else if (id == R.id.msg_left_editor_showFullScreenView || id == R.id.msg_right_editor_showFullScreenView) {
                // The right button reaches this branch and starts the same editor without a
                // result. Its text comes back through the "rcs_sp" preferences read by
                // send_editMsgContent.
                final FragmentActivity activity = getActivity();
                mContentEditText.post(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(activity, EditMsgFullScreenActivity.class);
                        intent.putExtra("message", mContentEditText.getText().toString());
                        activity.startActivity(intent);
                    }
                });
            } else {

                setOnClick(v);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The OK button forwards the chosen messages when canForward is true; otherwise it only leaves
     * forward selection mode.
     */
    public void showForwardDialog(String message, final boolean canForward, final int forwordType) {
        CommonNoTitleOprationDialog dialog = new CommonNoTitleOprationDialog(baseActivity, message);
        dialog.setPositiveName(getString(R.string.alert_dialog_ok));
        dialog.show();
        dialog.setOnDeleteClickListener(new CommonNoTitleOprationDialog.CommonOprationClickListener() {

            @Override
            public void onClick() {
                if (canForward) {
                    ArrayList<Message> seMessages = mAdapter.getChooseMessageList();
                    mMessageForwardUtil.doStart(seMessages, forwordType);
                } else if (isChooseForwardModel) {
                    mAdapter.setChooseForwardModel(false);
                }

            }
        });
    }

    /**
     * Preview text for a conversation entry. Types 0 to 2 keep the content, type 3 prefixes the
     * draft label, listed pairs map to fixed labels, and other types with bit 8 set get the
     * read-burn label.
     */
    protected String getRecentMsg(int type, String content) {
        String returnContent = content;

        switch (type) {
        case 0:
        case 1:
        case 2:
            break;
        case 3:
            returnContent = getString(R.string.msg_type_draft) + " " + returnContent;
            break;
        case 17:
        case 18:
            returnContent = getString(R.string.msg_type_img);
            break;
        case 33:
        case 34:
            returnContent = getString(R.string.msg_type_audio);
            break;
        case 49:
        case 50:
            returnContent = getString(R.string.msg_type_video);
            break;
        case 51:
        case 52:
        case 193:
        case 197:
            returnContent = getString(R.string.msg_type_image_text_compose);
            break;
        case 65:
        case 66:
        case 69:
        case 70:
            returnContent = getString(R.string.msg_type_file);
            break;
        case 97:
        case 98:
        case 101:
        case 102:
            returnContent = getString(R.string.msg_type_expresion);
            break;
        case 113:
        case 114:
            returnContent = getString(R.string.msg_type_card);
            break;
        case 129:
        case 130:
            returnContent = getString(R.string.msg_type_audio_call);
            break;
        case 133:
        case 134:
            returnContent = getString(R.string.msg_type_video_call);
            break;
        case 257:
        case 258:
            returnContent = getString(R.string.msg_type_loc);
            break;
        default:
            if ((type & 8) > 0) {
                returnContent = getString(R.string.msg_type_readburn);
            }
            break;
        }
        return returnContent;
    }

    /**
     * Closes the voice bar and any rich panel, then toggles the expression panel. The 100 ms sleep
     * on the UI thread gives the keyboard time to close first. The chat type handed to
     * ExpressionFragment depends on conversationType 607, 22 or 10, with the single-chat type
     * otherwise.
     */
    private void changeExpressionVisible() {
        mAudioTextTrans.setImageResource(R.drawable.conversation_bottom_audio_drawable);
        if (conversationType == 6) {
            mAudioTextTrans.setImageResource(R.drawable.conversation_bottom_audio_burn_drawable);
        }
        mLayoutRecordAudio.setVisibility(View.GONE);
        mContentEditText.setVisibility(View.VISIBLE);

        isShowBottomAudioLayout = false;
        hideRichFragment();
        hideKeyboard();
        if (mContentEditText.hasFocus()) {
            mContentEditText.clearFocus();
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if (ExpressionFragment.isHide) {

            SystemClock.sleep(100);
            ExpressionFragment fragment = new ExpressionFragment();
            if (conversationType == 607) {
                fragment.setChatType(com.welravio.rcs.ui.fragment.message.ExpressionFragment.GroupChart);
            } else if (conversationType == 22) {
                fragment.setChatType(com.welravio.rcs.ui.fragment.message.ExpressionFragment.PlatformChat);
            } else if (conversationType == 10) {
                fragment.setChatType(com.welravio.rcs.ui.fragment.message.ExpressionFragment.PcChart);
            } else {
                fragment.setChatType(com.welravio.rcs.ui.fragment.message.ExpressionFragment.SingleChart);
            }

            fragment.setUpdateType(this);
            fragmentTransaction.replace(R.id.layout_more, fragment, EXPRESSIONTAG);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            // The result callback is registered after commit, so picked expressions come back
            // through GetResultFrofragment.
            fragment.GetResultForExpressionFragment(this);

        } else {
            // Closing the panel gives focus and the keyboard back to the editor.
            fragmentTransaction.remove(getChildFragmentManager().findFragmentByTag(EXPRESSIONTAG));
            fragmentTransaction.commit();
            getChildFragmentManager().popBackStack();
            mContentEditText.requestFocus();
            showSoftKeyboard(mContentEditText);
        }
    }

    /**
     * Toggles the rich (more) panel. Opening it sleeps 100 ms for the keyboard to close, passes
     * address, type and callbacks to MessageRichFrament, and 100 ms later offers the newest photo.
     * Closing it restores the send button when text exists and puts the cursor at the end.
     */
    private void messageMoreClick() {
        mAudioTextTrans.setImageResource(R.drawable.conversation_bottom_audio_drawable);
        mContentEditText.setVisibility(View.VISIBLE);
        mLayoutRecordAudio.setVisibility(View.GONE);

        isShowBottomAudioLayout = false;
        hideRichFragment();
        hideKeyboard();
        if (mContentEditText.hasFocus()) {
            mContentEditText.clearFocus();
        }

        if (conversationType == 6) {
            mBurnAudioTextTrans.setImageResource(R.drawable.conversation_bottom_audio_burn_drawable);

            if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                mBtnSend.setVisibility(View.VISIBLE);
                mBtnBurnMore.setVisibility(View.GONE);
            } else {
                mBtnSend.setVisibility(View.GONE);
                mBtnBurnMore.setVisibility(View.VISIBLE);
            }
        }
        if (MessageRichFrament.isHide) {

            SystemClock.sleep(100);
            if (recipientEditor != null && conversationType == -1) {
                recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
            }
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            MessageRichFrament fragment = new MessageRichFrament();
            Bundle bundle = new Bundle();
            bundle.putString("address", address);
            fragment.setArguments(bundle);
            fragment.setRichFragmentCallBack(this);
            fragment.setType(conversationType);
            fragment.setUpdateBurnType(this);
            fragmentTransaction.replace(R.id.layout_more, fragment, RICHTAG);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            mBtnMore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postLastPic();
                }
            }, 100);
        } else {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(getChildFragmentManager().findFragmentByTag(RICHTAG));
            fragmentTransaction.commit();
            getChildFragmentManager().popBackStack();

            if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                mBtnSend.setVisibility(View.VISIBLE);
                mBtnMore.setVisibility(View.GONE);
                mContentEditText.setSelection(mContentEditText.getText().toString().length());
            }
            mContentEditText.requestFocus();
            showSoftKeyboard(mContentEditText);
        }
    }

    protected abstract boolean storeDraftMessage();

    protected abstract void sendMessageClick();

    protected abstract void deleteMulitMsgDialog();

    /**
     * Used as the selection arguments of the media query, so its length must match the
     * placeholders built by getSearchString.
     */
    public static final String[] DEFAULT_IMAGE_MIME = {"image/jpeg", "image/png", "image/bmp", "image/gif"};
    /**
     * Seconds timestamp of the last photo popup, loaded from preferences under LAST_CHECK.
     * LASTMODIFIED holds the DATE_ADDED of the last photo that was offered.
     */
    private long lastCheck;
    private final String LAST_CHECK = "LAST_CHECK";

    private final String LASTMODIFIED = "LASTMODIFIED";

    /**
     * The loop runs length − 1 times, so four MIME types give "(mime_type=? or mime_type=? or
     * mime_type=? or mime_type=?) and width>0 and height>0 and _size>0", one placeholder per type.
     */
    private String getSearchString() {
        StringBuffer queryString = new StringBuffer();
        queryString.append("(" + Media.MIME_TYPE);
        for (int i = 1; i < DEFAULT_IMAGE_MIME.length; i++) {
            queryString.append("=? or " + Media.MIME_TYPE);
        }

        queryString.append("=?)");
        queryString.append(" and width>0");
        queryString.append(" and height>0");
        queryString.append(" and _size>0");
        return queryString.toString();
    }

    /**
     * Offers the newest image as a one-tap send popup above the more button. It appears only when
     * that image was added within 180 s, no earlier than the last popup, and is not the photo
     * already offered.
     */
    private void postLastPic() {
        Cursor cursor = baseActivity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, getSearchString(), DEFAULT_IMAGE_MIME,
                Media.DATE_ADDED + " DESC");
        final MediaSet mSet = new MediaSet();
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    String str = cursor.getString(cursor.getColumnIndex(Media.DATA));
                    MediaItem item = new MediaItem(str, 0);
                    item.setSize(cursor.getLong(cursor.getColumnIndex(Media.SIZE)));
                    String bucketName = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                    item.setBucketName(bucketName);
                    item.setSelected(true);
                    mSet.setName(item.getBucketName());
                    mSet.addItem(item);
                    long dateAdded = cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED));
                    if (mSharedPreferences == null) {
                        mSharedPreferences = baseActivity.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
                    }
                    // MediaStore DATE_ADDED is in seconds, and LAST_CHECK is stored as
                    // currentTimeMillis/1000, so both compare in seconds. A photo added 120 s ago
                    // after the last popup is offered; one added 200 s ago is not.
                    lastCheck = mSharedPreferences.getLong(LAST_CHECK, -1L);
                    Long l = mSharedPreferences.getLong(LASTMODIFIED, -1L);
                    // The same DATE_ADDED as the photo offered before means the same photo, so it
                    // is offered only once.
                    if (l.longValue() == dateAdded) {
                        return;
                    }
                    if ((System.currentTimeMillis() / 1000 - dateAdded) <= 180 && (dateAdded >= this.lastCheck)) {
                        mSharedPreferences.edit().putLong(LASTMODIFIED, dateAdded).commit();
                    } else {
                        return;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // No matching row leaves the set empty and nothing is shown.
        ArrayList<MediaItem> list = mSet.getItems();
        if (list == null || list.size() == 0) {
            return;
        }
        // A micro thumbnail with 20 px rounded corners is used; if it cannot be built, no popup
        // appears.
        Bitmap bitmap = ThumbnailUtils.createImageThumbnail(list.get(0).getPath(), MediaStore.Images.Thumbnails.MICRO_KIND, true);
        if (bitmap == null) {
            return;
        }
        bitmap = ImageUtils.getRoundedCornerBitmap(bitmap, 20);
        View v = LayoutInflater.from(baseActivity).inflate(R.layout.popup_window_post_pic, null);
        v.setPadding(AndroidUtil.dip2px(baseActivity, 8), AndroidUtil.dip2px(baseActivity, 8), AndroidUtil.dip2px(baseActivity, 8),
                AndroidUtil.dip2px(baseActivity, 15));
        ImageView imageView = (ImageView) v.findViewById(R.id.post_pic_imageview);
        imageView.setImageBitmap(bitmap);
        imageView.setClickable(true);
        // 80 × 118 dp and focusable, so back and outside taps can close it.
        final PopupWindow popupWindow = new PopupWindow(v, AndroidUtil.dip2px(baseActivity, 80), AndroidUtil.dip2px(baseActivity,
                118), true);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In creation mode a recipient must be chosen first; otherwise a toast shows and
                // the popup stays.
                if (isCreat) {
                    if (TextUtils.isEmpty(MessageEditorFrament.getAddress())) {
                        ToastHelper.show(baseActivity, getString(R.string.contact_is_null));
                        return;
                    }
                }
                Intent intent = new Intent(baseActivity, GalleryActivityChanged.class);
                mSet.setCurrentPosition(0);
                intent.putExtra("key_image_list", mSet);
                FragmentActivity activity = getActivity();
                // Only the two detail activities can send. Each item gets a cached micro thumbnail
                // and, for large images, a compressed copy before sendImage is called with 18 and
                // the current conversation type.
                if (activity instanceof MessageDetailActivity || activity instanceof ShowDetailActivity) {
                    for (MediaItem mediaItem : mSet.getSendItems()) {
                        File thumbDir = new File(FileUtil.getThumbnailDir());
                        if (!thumbDir.exists())
                            thumbDir.mkdirs();
                        // The thumbnail file name is the MD5 of the source path plus "micro", so
                        // the same source reuses an existing thumbnail.
                        String thumbName = MD5Util.getMD5(mediaItem.getPath()) + "micro";
                        File thumb = new File(thumbDir, thumbName);
                        if (!thumb.exists()) {
                            if (mediaItem.getMediaType() == 0) {
                                ThumbnailUtils.createMicroImageThumbnail(mediaItem.getPath(), thumb, true);
                            } else {
                                ThumbnailUtils.createMicroVideoThumbnail(mediaItem.getPath(), thumb);
                            }
                        }
                        mediaItem.setThumbnailPath(thumb.getAbsolutePath());
                        if (mediaItem.getMediaType() == 0) {
                            String suffix = "";
                            File bfile =  new File(mediaItem.getPath());
                            int postion = bfile.getName().lastIndexOf('.');
                            if (postion > 0) {
                                suffix = bfile.getName().substring(postion + 1).toUpperCase();
                            }
                            // Images larger than POST_PIC_SIZE, except GIFs, also get a compressed
                            // copy. "big" is inserted before the extension, so "IMG_1.jpg" becomes
                            // "IMG_1big.jpg" and "photo" becomes "photobig". An existing copy is
                            // reused.
                            if (bfile.exists() && bfile.length() > POST_PIC_SIZE && !suffix.equals("GIF")) {
                                String name = bfile.getName();
                                StringBuffer fName = new StringBuffer(name);
                                int base = name.lastIndexOf(".");
                                if(base > 0){
                                    fName.insert(base, "big");
                                }else{
                                    fName.append("big");
                                }
                                File bigImgFile = new File(FileUtil.getThumbnailDir(),
                                        fName.toString());
                                if (!bigImgFile.exists()) {
                                    compressImageTo200KB(bfile, bigImgFile);
                                }
                                mediaItem.setBigImagePath(bigImgFile.getAbsolutePath());
                            }
                        }
                    }
                    if (activity instanceof MessageDetailActivity) {
                        ((MessageDetailActivity) activity).sendImage(intent, 18, conversationType);
                    } else if (activity instanceof ShowDetailActivity) {
                        ((ShowDetailActivity) activity).sendImage(intent, 18, conversationType);
                    }
                }
                popupWindow.dismiss();
            }
        });
        // A background drawable, here transparent, lets the PopupWindow handle outside touches so
        // that tapping elsewhere closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PoppuWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        int[] location = new int[2];
        mBtnMore.getLocationOnScreen(location);
        // getHeight returns the 118 dp given to the constructor, so the popup sits that height
        // plus 5 dp above the more button's top edge.
        popupWindow.showAtLocation(mBtnMore, 0, location[0],
                location[1] - popupWindow.getHeight() - AndroidUtil.dip2px(baseActivity, 5));
        popupWindow.setOutsideTouchable(true);
        if (mSharedPreferences == null) {
            mSharedPreferences = baseActivity.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
        }
        // Stored in seconds so postLastPic can compare it with DATE_ADDED next time.
        mSharedPreferences.edit().putLong(LAST_CHECK, System.currentTimeMillis() / 1000).commit();

    }

    /**
     * Byte threshold (500 000) above which a sent image also gets a compressed copy.
     */
    private int POST_PIC_SIZE = 500000;
    
    /**
     * A name without a dot counts as JPEG; otherwise the extension jpg, jpeg or jpe is matched
     * ignoring case.
     */
    private static boolean isJPG(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        int end = fileName.lastIndexOf('.');
        if (end < 0) {
            return true;
        }
        String type = fileName.substring(end + 1);
        return "jpg".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type) || "jpe".equalsIgnoreCase(type);
    }
    
    /**
     * Picks the larger integer ratio between the image size and the requested size. A 3000 × 4000
     * image with a 720 × 1280 target gives heightRatio 3 and widthRatio 4, so 4 is used and it
     * decodes at about 750 × 1000.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = height / reqHeight;
            final int widthRatio = width / reqWidth;

            // Choose the larger ratio as inSampleSize value
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
             // Keeps the sample size at least 1.
             if (inSampleSize < 1) {
                 inSampleSize = 1;
             }
        }
        return inSampleSize;
    }

    /**
     * Creates missing parent directories and the file, then compresses into it. It returns the
     * compress result, and false for a null file, a null or recycled bitmap, or an I/O error. The
     * stream is closed in finally.
     */
    public static boolean writeBitmapToFile(Bitmap bitmap,
            Bitmap.CompressFormat format, int quality, File outputFile) {
        boolean result = false;
        if (outputFile == null || bitmap == null || bitmap.isRecycled()) {
            return result;
        }
        FileOutputStream fos = null;
        try {
            try {
                if (!outputFile.exists()) {
                    String path = outputFile.getCanonicalPath();
                    if (path.lastIndexOf(File.separator) >= 0) {
                        path = path.substring(0,
                                path.lastIndexOf(File.separator));
                        File toFile = new File(path);
                        if (!toFile.exists()) {
                            toFile.mkdirs();
                        }
                    }
                    outputFile.createNewFile();
                }
                if (outputFile.exists()) {
                    fos = new FileOutputStream(outputFile);
                    result = bitmap.compress(format, quality, fos);
                    fos.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Frees the pixel memory unless the bitmap is null or already recycled.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Writes a smaller copy of an image to outputImgFile and reports success. The first decode
     * reads only the bounds, and the sample size is computed only for files over 200 KB. RGB_565
     * uses 2 bytes per pixel instead of 4.
     */
    public static boolean compressImageTo200KB(File file, File outputImgFile) {
        boolean result = false;
        if (file == null || !file.exists() || outputImgFile == null) {
            return result;
        }
        final String sourceFilePath = file.getAbsolutePath();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        int maxHeight = 1280;
        int maxWidth = 720;
        FileDescriptor fd = null;
        Bitmap bigBitmap = null;
        FileInputStream fs = null;
        Bitmap.CompressFormat format = isJPG(file.getName()) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.JPEG;
        try {
            options.inJustDecodeBounds = true;
            fs = new FileInputStream(sourceFilePath);
            fd = fs.getFD();
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (file.length() > SIZE_200K) {
                options.inSampleSize = calculateInSampleSize(options, maxWidth,
                        maxHeight);
            } else {
                options.inSampleSize = 1;
            }
            // Second decode of the same descriptor, now producing pixels at the chosen sample
            // size.
            bigBitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (bigBitmap != null) {
                // 处理被旋转过的图片
                try {
                    // EXIF rotation is applied to the pixels so the copy displays upright. A read
                    // error keeps the unrotated bitmap.
                    ExifInterface exifInterface = new ExifInterface(
                            sourceFilePath);
                    int orientation = exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    Matrix matrix = new Matrix();
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270);
                    }
                    bigBitmap = Bitmap.createBitmap(bigBitmap, 0, 0,
                            bigBitmap.getWidth(), bigBitmap.getHeight(), matrix,
                            true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Written as JPEG at quality 40 and then recycled, since only the file is needed.
                result = writeBitmapToFile(bigBitmap, format, 40, outputImgFile);
                recycleBitmap(bigBitmap);
            } else {
                result = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Runs after the subclass loads data. Unless this is a pre-conversation view, it refreshes the
     * adapter when callNotify is set, leaves forward mode when the list is empty and shows the
     * list. The last-row check is posted so it runs after the list has laid out the new data.
     */
    @Override
    public void onDataLoadFinish() {
        if (!isPreConversation) {
            if (callNotify)
                mAdapter.notifyDataSetChanged();
            if (isChooseForwardModel) {
                if (mAdapter.getCount() <= 0) {
                    mAdapter.setChooseForwardModel(false);
                }
            }
            if (mListView.getVisibility() == View.INVISIBLE && mLocAtTop == false) {
                mListView.setVisibility(View.VISIBLE);
            }
            mListView.getListView().post(new Runnable() {
                @Override
                public void run() {
                    final int lastPos = mAdapter.getCount() - 1;
                    if (lastPos >= 0) {
                        Message message = mAdapter.getItem(lastPos);
                        if (mLastMsgId == -1) {
                            mLastMsgId = (int) message.getId();
                        }
                        // A new unseen message arriving while the last row is off screen raises
                        // the new-message badge. Example: the user is scrolled up, id 41 was
                        // newest and id 42 arrives with seen not 1 and type not 0, so the badge
                        // goes from 0 to 1.
                        if (mListView.getListView().getLastVisiblePosition() != mListView.getListView().getCount() - 1
                                && message.getSeen() != 1 && mLastMsgId != message.getId()
                                && message.getType() != 0) {
                            newMessageUnreadCount++;
                            mRecentMsgTv.setText(newMessageUnreadCount + "");
                            mRecentMsgTv.setVisibility(View.VISIBLE);
                        }
                        mLastMsgId = (int) message.getId();
                        // Type 22 conversations skip the unread count update.
                        if (conversationType != 22) {
                            ConversationUtils.updateUnreadCount(baseActivity, message.getAddress());
                        }
                        if (mLocAtTop) {
                            mListView.setSelection(0);
                            mLocAtTop = false;
                            if (mListView.getVisibility() == View.INVISIBLE)
                                mListView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

        }
    }

    /**
     * Returns true to consume back while a selection mode or a panel is open, closing that
     * instead. With nothing open it may return to the conversation list and then returns
     * storeDraftMessage's result.
     */
    @Override
    public boolean onBackPressed() {
        if (isChooseModel) {
            mAdapter.setChooseModel(false);
        } else if (isChooseForwardModel) {
            mAdapter.setChooseForwardModel(false);
        } else if (MessageRichFrament.isHide && ExpressionFragment.isHide) {
            if (conversationType != 22&&!isFromSecond) {
                backToConversationList();
            }
            boolean rs = storeDraftMessage();
            return rs;
        } else {
            hideRichFragment();
        }

        return true;
    }

    /**
     * Loads more pre-conversation messages only in that mode and when an address is set.
     */
    public void onPullupRefresh() {
        if (isPreConversation && !StringUtil.isEmpty(address)) {
            loadMorePreMessage();
        }
    }

    /**
     * Without an address there is nothing to load, so the pull spinner is ended right away.
     */
    @Override
    public void onPulldownRefresh() {
        if (!StringUtil.isEmpty(address)) {
            loadMoreMessage();
        } else {
            if (mListView != null) {
                mListView.donePulldownRefresh();
            }
        }
    }

    /**
     * When scrolling stops, reaching the second-last row clears the new-message badge and reaching
     * row 0 clears the unread notice. Any drag or fling hides the keyboard and panels.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        // 滚动结束
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            if (mListView.getListView().getLastVisiblePosition() == mListView.getListView().getCount() - 2) {
                mRecentMsgTv.setVisibility(View.GONE);
                newMessageUnreadCount = 0;
            }
            if (mListView.getListView().getFirstVisiblePosition() == 0) {
                hideUnreadNotify();
                unreadCount = 0;
            }
            mIsScrolling = false;
            break;

        // 正在滚动
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            mIsScrolling = true;
            hideKeyboard();
            hideRichFragment();
            break;
        default:
            break;
        }

    }

    /**
     * Pattern {100, 500} with repeat -1 waits 100 ms, then vibrates 500 ms once.
     */
    protected void doVibrator() {
        if (baseActivity != null) {
            vibrator = (Vibrator) baseActivity.getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = { 100, 500 }; // 停止 开启
            vibrator.vibrate(pattern, -1);

        }

    }

    /**
     * Fades the view between 10% and full opacity every second, reversing forever until the view's
     * animation is replaced.
     */
    protected void bindAnim(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the last row clears the new-message badge and its counter.
        if (mListView.getListView().getLastVisiblePosition() == totalItemCount - 1) {
            mRecentMsgTv.setVisibility(View.GONE);
            newMessageUnreadCount = 0;
            mIsScrolling = false;
        }

    }

    /**
     * Scrolls to the end before handing the new type to the subclass.
     */
    @Override
    public void updateType(int type) {
        mListView.setSelection(mAdapter.getCount());
        updateConversationType(type);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float range = event.values[0];
        if (!isUnderHeadSet && !CallStateManager.getInstance().isInCall() && AndroidUtil.isNormalCSCallIn(baseActivity)) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Polls the recorder volume every 50 ms while audioRecorder is non-null. The next poll is
     * queued before reading, so the loop continues until stopAudioRecord removes the messages or
     * the recorder is cleared. Levels 0 to 3 get their own image, 4 to 6 share the top one, and
     * other values leave the image as it is.
     */
    private final Handler mAudioHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case UPDATE_ANDIO_RECORD_UI:
                if (audioRecorder != null) {
                    sendEmptyMessageDelayed(UPDATE_ANDIO_RECORD_UI, VOLUMN_REFLASH_TIME);
                    float volumn = audioRecorder.getVolumn();
                    LogF.v(TAG, "volumn=" + volumn);
                    if (volumn != lastMicVolumn) {
                        // The float level is truncated, so 2.7 selects level 2.
                        lastMicVolumn = (int) volumn;
                        switch (lastMicVolumn) {
                        case 0:
                            mRecordView.setImageResource(R.drawable.voice0);
                            break;
                        case 1:
                            mRecordView.setImageResource(R.drawable.voice1);
                            break;
                        case 2:
                            mRecordView.setImageResource(R.drawable.voice2);
                            break;
                        case 3:
                            mRecordView.setImageResource(R.drawable.voice3);
                            break;
                        case 4:
                        case 5:
                        case 6:
                            mRecordView.setImageResource(R.drawable.voice4);
                            break;
                        default:
                            break;
                        }
                    }
                }
                break;
            default:
                break;

            }

        }
    };

    /**
     * Start time of the current recording in milliseconds, -1 while starting. stopAudioRecord
     * measures from it, and the touch handler waits 300 ms after it before another start.
     */
    private long lastTime;

    public void showAtMsgNotify(Message message) {
        String address = message.getSendAddress();
        String aim = message.getAddress();
        String displayName = NickNameUtils.getNickName(getActivity(), address, aim);
        mAtNotifyTv.setText(displayName + "@我");
        mAtNotifyView.setVisibility(View.VISIBLE);
    }

    public void hideAtMsgNotify() {
        {
            mAtNotifyView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the @ notice view to show the unread count.
     */
    public void showUnreadNotify(int unreadCount) {
        mAtNotifyTv.setText(unreadCount + "条消息未读");
        mAtNotifyView.setVisibility(View.VISIBLE);
    }

    public void hideUnreadNotify() {
        mAtNotifyView.setVisibility(View.GONE);
    }

    @Override
    public void hidesoftCallBack() {
        hideKeyboard();
        if (mContentEditText != null) {
            mContentEditText.clearFocus();
        }
    }

    /**
     * Switching to the earpiece queues a message with empty address and boxType 144, which
     * mNotifyHandler shows as the earpiece notice for 5 s. Switching back hides the banner.
     */
    @Override
    public void changeSpeakerCallBack(boolean speakerOff) {
        showSpeaker(speakerOff);
        if (!speakerOff) {
            Message message = new Message();
            message.setAddress("");
            message.setBoxType(144);
            if (mNotifyMsgQueue == null) {
                mNotifyMsgQueue = new LinkedList<Message>();
            }
            mNotifyMsgQueue.offer(message);
            mNotifyHandler.sendEmptyMessage(0);
        } else {
            mNotifyMsgTv.setVisibility(View.GONE);
        }
    }

    /**
     * The more button shows a keyboard icon while the rich panel is open; the burn variant is used
     * for type 6.
     */
    @Override
    public void doShowRichFragment() {
        if (conversationType == 6) {
            mBtnBurnMore.setImageResource(R.drawable.conversation_bottom_keyboard_burn_drawable);
        } else {
            mBtnMore.setImageResource(R.drawable.conversation_bottom_keyboard_drawable);
        }
    }

    @Override
    public void doHideRichFragment() {
        if (conversationType == 6) {
            mBtnBurnMore.setImageResource(R.drawable.conversation_bottom_burn_more);
        } else {
            mBtnMore.setImageResource(R.drawable.conversation_bottom_editor_rich_drawable);
        }

    }

    @Override
    public void hideSoftInputFromFragment() {
        hideKeyboard();
        hideRichFragment();
    }

    public void scrolltoBottom() {
        mListView.setSelection(mAdapter.getCount());
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainRCSActivity to the front and closes the
     * activities above it. Page 0 is selected there.
     */
    public void backToConversationList() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setComponent(new ComponentName(getActivity(), MainRCSActivity.class))
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainRCSActivity.PAGE_SELECTED, 0);
        startActivity(intent);
    }

    /**
     * Press-and-hold recording. Down starts a recording after a debounce and a permission check,
     * move switches between the keep and cancel prompts, and up or cancel sends or discards.
     */
    private class AudioTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (recipientEditor != null && conversationType == -1) {
                    recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
                }
                acquireWakeLock();
                if (addressEmpty()) {
                    Toast.makeText(baseActivity, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
                    break;
                }
                long current = System.currentTimeMillis();

                // A new start needs 300 ms since the last recording started and an idle recorder.
                // A press within 1 s of the previous accepted press sets unableAudio, which makes
                // the move and up handlers ignore the whole gesture: a second press 600 ms later
                // is rejected.
                if ((lastTime + 300 <= current)
                        && (audioRecorder == null || audioRecorder.isRecording() == false)) {
                    if (mLastAudioTouchTime + 1000 > System.currentTimeMillis()) {
                        unableAudio = true;
                        break;
                    }
                    unableAudio = false;
                    mLastAudioTouchTime = System.currentTimeMillis();
                    stopAudio();

                    mRecordIcon.setVisibility(View.VISIBLE);
                    mAudioContinueIcon.setVisibility(View.GONE);
                    mRecordView.setVisibility(View.VISIBLE);
                    if (conversationType == 6) {
                        mLayoutRecordAudio.setBackgroundResource(R.drawable.message_burn_speech_sound_bg_pressed);
                    } else {
                        mLayoutRecordAudio.setBackgroundResource(R.drawable.message_speechsound_bg_pressed);
                    }

                    mRecordAudioText.setText(R.string.conversation_button_record_audio_end);
                    // Recording starts only through the permission callback, so a denied
                    // microphone permission leaves the dialog closed and isStartAudio false.
                    if (Environment.getExternalStorageDirectory().exists()) {

                        baseActivity.checkPermissionStatus(new String[] { Manifest.permission.RECORD_AUDIO },
                                new String[] { getResources().getString(R.string.permission_record_audio) }, new int[] { 0X401 }, new PermissionCallback2() {

                                    @Override
                                    public void onPermissionGranted() {
                                        startRecord();

                                    }

                                    @Override
                                    public void onPermissionGrantedByUser() {

                                    }
                                });

                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Multi-touch moves are ignored so a second finger does not flip the cancel state.
                if (addressEmpty() || unableAudio || event.getPointerCount() > 1) {
                    break;
                }
                int y = (int) event.getRawY();
                isAboveRecordBtn = isAboveRecordBtnZone(view, y);
                if (isAboveRecordBtn) {
                    mRecordIcon.setVisibility(View.GONE);
                    mRecordView.setVisibility(View.GONE);
                    mAudioContinueIcon.setVisibility(View.VISIBLE);
                    mRecordAudioTip.setText(R.string.conversation_record_audio_message_resume);
                    mRecordAudioText.setText(R.string.conversatin_record_audio_message_btn_cancel);
                } else {

                    mRecordIcon.setVisibility(View.VISIBLE);
                    mAudioContinueIcon.setVisibility(View.GONE);
                    mRecordView.setVisibility(View.VISIBLE);
                    mRecordView.setImageResource(R.drawable.voice0);
                    mRecordAudioTip.setText(R.string.conversatin_record_audio_message_cancel);
                    mRecordAudioText.setText(R.string.conversation_button_record_audio_end);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wake lock is released on every up or cancel, even for ignored gestures,
                // since the down always acquired it.
                releaseWakeLock();
                if (addressEmpty() || unableAudio) {
                    break;
                }
                if (mRecordAudioDialog != null && mRecordAudioDialog.isShowing()) {
                    mRecordAudioDialog.dismiss();
                }

                if (conversationType == 6) {
                    mLayoutRecordAudio.setBackgroundResource(R.drawable.message_burn_speech_sound_bg);
                } else {
                    mLayoutRecordAudio.setBackgroundResource(R.drawable.message_speechsound_bg);
                }

                mRecordAudioText.setText(R.string.conversatin_bottom_record_audio_start);
                // Only a gesture that actually started recording is finished here. Releasing above
                // the button discards the file without sending; otherwise stopAudioRecord applies
                // the 1.5 s rule.
                if (isStartAudio) {
                    clearAudioTime();
                    if (isAboveRecordBtn) {
                        isRecording = false;
                        timer.cancel();
                        mAudioHandler.removeMessages(UPDATE_ANDIO_RECORD_UI);
                        cancelAudioRecord();
                    } else {
                        stopAudioRecord();
                    }
                }
                break;
            default:
                break;
            }
            // Returning false lets the layout keep its normal press handling.
            return false;
        }

        /**
         * Shows the dialog first, then starts the animation and the recorder. The key listener
         * ends and closes the recording on the Home key.
         */
        private void startRecord() {
            mRecordAudioTip.setText(R.string.conversatin_record_audio_message_cancel);
            mRecordAudioDialog.show();

            mRecordAudioDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_HOME) {
                        stopAudioRecord();
                        mRecordAudioDialog.dismiss();
                        clearAudioTime();
                    }
                    return false;
                }
            });
            startCalculateAudioTime();
            startAudioRecord();
        }
    }

    private CountDownTimer timer;
    private TextView mRecordAudioOver;
    protected TextView mRecordAudioText;
    private View mRecordAudioTag;
    private View mRecordIcon;
    private ImageView mRecordView;
    private View mAudioContinueIcon;
    private TextView mRecordAudioTip;
    private Dialog mRecordAudioDialog;
    /**
     * Time of the last accepted press, -1 before any; used for the 1 s repeat guard.
     */
    private long mLastAudioTouchTime = -1;
    private boolean unableAudio = false;

    @Override
    public void doPortraitLongClick(String address, String name) {

    }

    @Override
    public void setHeaderEnable(boolean hasAttFootView) {
        hideKeyboard();
    }

    /**
     * Forward selection swaps the editor for the disabled bottom action button. Leaving it resets
     * the checked count to 0 and shows the editor again.
     */
    @Override
    public void setForwardModel(boolean isChooseForwardModel) {
        this.isChooseForwardModel = isChooseForwardModel;
        if (isChooseForwardModel) {
            hideRichFragment();
            mBottom_delete_view.setEnabled(false);
            mMessageEditorView.setVisibility(View.GONE);
            mBottom_delete_view.setVisibility(View.VISIBLE);
            mBottomLine.setVisibility(View.GONE);
            mBottom_delete_view.setText(baseActivity.getResources().getString(R.string.forward_one_to_one));
        } else {
            count = 0;
            mBottom_delete_view.setVisibility(View.GONE);
            mMessageEditorView.setVisibility(View.VISIBLE);
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps count of checked rows. Above 0 the button is enabled and shows the count, for example
     * "Delete(3)" after three checks in delete mode. At 0 it is disabled with its plain label and
     * a disabled background.
     */
    @Override
    public void setOnCheckStatusChanged(boolean isChecked) {
        if (isChecked) {
            count++;
        } else {
            count--;
        }
        if (count > 0) {
            mBottom_delete_view.setEnabled(true);
            if (isChooseModel) {
                mBottom_delete_view.setText(getResources().getString(R.string.delete) + "(" + count + ")");
                mBottom_delete_view.setBackgroundResource(R.drawable.common_btn_delete_selector);
            } else {
                mBottom_delete_view.setText(baseActivity.getResources().getString(R.string.forward_one_to_one) + "(" + count + ")");
                mBottom_delete_view.setBackgroundResource(R.drawable.common_btn_forward_selector);
            }
        } else {
            mBottom_delete_view.setEnabled(false);
            if (isChooseModel) {
                mBottom_delete_view.setText(baseActivity.getResources().getString(R.string.delete));
                mBottom_delete_view.setBackgroundResource(R.drawable.delete_not_enable);
            } else {
                mBottom_delete_view.setText(baseActivity.getResources().getString(R.string.forward_one_to_one));
                mBottom_delete_view.setBackgroundResource(R.drawable.forward_not_enable);
            }
        }
    }

    /**
     * Same layout switch as setForwardModel but labelled for deleting. Both modes share count.
     */
    @Override
    public void setChooseModel(boolean isChooseModel) {
        this.isChooseModel = isChooseModel;
        if (isChooseModel) {
            hideRichFragment();
            mBottom_delete_view.setEnabled(false);
            mMessageEditorView.setVisibility(View.GONE);
            mBottomLine.setVisibility(View.GONE);
            mBottom_delete_view.setVisibility(View.VISIBLE);
            mBottom_delete_view.setText(baseActivity.getResources().getString(R.string.delete));
        } else {
            count = 0;
            mBottom_delete_view.setVisibility(View.GONE);
            mBottomLine.setVisibility(View.VISIBLE);
            mMessageEditorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Number of rows checked in the current selection mode; reset when either mode ends.
     */
    protected int count = 0;

    /**
     * Keeps the vCard text for the result of the add-contact screen, which returns under
     * REQUEST_CODE_FOR_ADD_VCARD.
     */
    public void doExcute(String vCard) {
        this.vCard = vCard;
        startActivityForResult(AddToContactActivity.createVcardIntent(baseActivity, "vcard_inport_combine"), REQUEST_CODE_FOR_ADD_VCARD);
    }

    @Override
    public void forwardMms(long messageId) {
        mMessageForwardUtil.doStartMms(messageId);
    }

    /**
     * Closes any panel before handing the single message to MessageForwardUtil.
     */
    @Override
    public void forward(int actionModeCallbackForward, Message message) {
        hideRichFragment();
        mMessageForwardUtil.doStart(actionModeCallbackForward, message);
    }

    @Override
    public void forward(int actionModeCallbackForward, Message message, String address) {
        hideRichFragment();
        mMessageForwardUtil.doStart(actionModeCallbackForward, message);
    }

    public void forwardGroup(int actionModeCallbackForward, Message message) {
        mMessageForwardUtil.doStartX(actionModeCallbackForward, message);
    }

    /**
     * Takes the text saved by the full-screen editor, converts its emoji and puts it in the editor
     * with the cursor at the end. If the editor also saved "send", the message is sent, with a
     * login check for type 22. A saved clear flag then empties the editor.
     */
    protected void send_editMsgContent() {
        String editMsgContent = getEditMsgContent(getActivity(), "msgContent_fullscreen");

        int emojiconSize2 = (int) mContentEditText.getTextSize() + PxAndDp.dip2px(getActivity(), 10);
        SpannableStringBuilder contentSp = EmojiManager.getInstance().getEmojiSpannable(getActivity(), editMsgContent, emojiconSize2);
        if (!TextUtils.isEmpty(editMsgContent.toString())) {
            mContentEditText.setText(contentSp);
            mContentEditText.setSelection(editMsgContent.length());
            mContentEditText.requestFocus();
            String sendBtnContent = getEditMsgContent(getActivity(), "sendBtnMsgContent");
            if (!TextUtils.isEmpty(sendBtnContent)) {

                // 点击发送
                if ("send".equals(sendBtnContent)) {
                    if (conversationType == 22) {
                        if (UILoginLogic.isLoginedOrShowGoLogin(getActivity())) {
                            sendMessageClick();

                        }
                    } else {
                        sendMessageClick();
                    }
                }
            }
        }
        if (getMsgClear()) {
            mContentEditText.setText("");
        }
    }

    /**
     * Reads a string from the "rcs_sp" preferences and clears it, so each value is used once. A
     * missing key gives "".
     */
    protected String getEditMsgContent(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        String msgData = prefs.getString(key, "");
        if (!TextUtils.isEmpty(msgData)) {
            prefs.edit().putString(key, "").commit();
        } else if (TextUtils.isEmpty(msgData)) {
            msgData = "";
        }
        return msgData;
    }

    /**
     * Reads the clear flag and resets it to false in the same call, so a set flag clears the
     * editor only once.
     */
    private boolean getMsgClear() {
        SharedPreferences prefs = this.getActivity().getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        boolean isClear = prefs.getBoolean("msgClear", false);
        prefs.edit().putBoolean("msgClear", false).commit();
        return isClear;
    }
}
