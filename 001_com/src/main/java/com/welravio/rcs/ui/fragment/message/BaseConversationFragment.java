package com.welravio.rcs.ui.fragment.message;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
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
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.AddToContactActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.obvalin.circles.video.edit.HorizontalListView;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.CommonNoTitleOprationDialog;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.EditMsgFullScreenActivity;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.activity.gallery.GalleryActivityChanged;
import com.obvalin.circles.ui.activity.VideoRecordActivity;
import com.welravio.rcs.ui.activity.message.InterceptionMessageDetailActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.PreviewListAdapter;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.adapter.message.MessageAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.MessageAudioFragment;
import com.welravio.rcs.ui.fragment.callback.CheckStatusCallback;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.ImageUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.MessageRichUtil;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.Type;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.RcsAudioRecorder;
import com.welravio.widget.PullDownRefreshListViewF;
import com.welravio.widget.RecipientEditor;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEditText;
import com.welravio.widget.emoji.EmojiManager;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.obvalin.redpaper.utils.SdkInitManager4Red;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 会话界面的基类
 */
public abstract class BaseConversationFragment extends BaseFragment implements SensorEventListener,
        View.OnClickListener, AbsListView.OnScrollListener,
        InterceptionMessageDetailActivity.OnRecentViewClickListener, MessageAdapter.ChangeSpeakerCallback,
        MessageAdapter.HideSoftCallback, MessageAdapter.ForwardMmsCallback, MessageAdapter.SuperCallback,
        MessageAudioFragment.AudioMessageCallback, ConvListCallback, CheckStatusCallback,
        ExpressionFragment.MessageEditorCallback, MessageRichFrament.RichFragmentCallback,
        MessageRichFrament.UpdateBurnCallback, PullDownRefreshListViewF.PulldownRefreshListener {
    private static final String TAG = "BaseConversationFragment";

    protected static final int CONTACT = 5;
    protected static final int STRANGER = 4;
    /**
     * Tags under which child panels are placed in R.id.layout_more; hideRichFragment and the
     * toggle methods find the fragment to remove by these strings, so each must stay distinct and
     * match the tag used when the panel was added.
     */
    public static final String IMGTAG = "conversationImage";
    public static final String AUDIOTAG = "conversationAudio";
    public static final String EXPRESSIONTAG = "conversationExpression";
    public static final String RICHTAG = "conversationRich";
    /** 录音最短时长 */
    private static final int VOICE_TIMEOUT = 1500;

    /**
     * Name handed to RcsAudioRecorder.startRecording; the real file location is read back later
     * through audioRecorder.getPath() when the recording is sent.
     */
    public static final String AUDIO_FILE_NAME = "file";
    /** 每次默认加载的消息条数 */
    public static final int DEFAULT_COUNT = 10;
    /**
     * Recording cap in milliseconds: the record CountDownTimer runs this long, and stopAudioRecord
     * clamps the measured duration to it, so a measured 61500 ms is sent as 60000.
     */
    public static final long MAX_RECORD_TIME = 60000;
    public static final boolean JUMP_TO_BOTTOM = false;
    /**
     * Static, so every conversation fragment shares one value; onScrollStateChanged sets it true
     * for any non-idle state, and it is cleared when the list goes idle or onScroll sees the last
     * row.
     */
    public static boolean mIsScrolling = false;
    /** 定时获取语音音量的时间 */
    private static final int VOLUMN_REFLASH_TIME = 50;
    /**
     * Message code for mAudioHandler's volume loop; stopAudioRecord and the slide-to-cancel
     * release both remove pending messages with this code to end the 50 ms polling.
     */
    protected static final int UPDATE_ANDIO_RECORD_UI = 2;
    private static final int CHECK_INTERVAL = 180000;
    /** 图库选中的图片数选择最大值 */
    private static final int PIC_MAX = 9;
    /** 标记是否点击了普通短信发送 */
    public static final String MSGCONTENT_SEND_BTN_MSGCONTENT_KEY = "sendBtnMsgContent";
    /** 标记是否点击了超级短信发送 */
    public static final String MSGCONTENT_SEND_BTN_SUPER_MSGCONTENT_KEY = "sendBtnSuperMsgContent";
    /** 保存待发送的消息内容 */
    public static final String MSGCONTENT_FULLSCREEN_KEY = "msgContent_fullscreen";
    /**
     * Extra key under which a CONVERSATION_ADD_PICTURE broadcast carries a single MediaItem;
     * mPreviewReceiver reads it with getExtras().get and casts it.
     */
    public static final String MEDIA_ITEM = "media_item";
    public static final String MSG_TYPE_SMS = "smsType";
    /**
     * Action for per-item add or remove broadcasts, handled by mPreviewReceiver.
     */
    public static final String CONVERSATION_ADD_PICTURE = "com.welravio.conversation_ADD_PICTURE";
    /**
     * Action for whole-selection broadcasts, handled by pictureChangeReceive; that receiver is
     * registered with a permission string, so only senders holding it can reach it.
     */
    public static final String CONVERSATION_PICTURE_CHANGE = "conversation_picture_change";
    /**
     * MIME types used as the selection arguments in postLastPic; getSearchString also uses the
     * array length to emit one "=?" placeholder per type, so adding a type here adds one clause
     * with no other change.
     */
    public static final String[] DEFAULT_IMAGE_MIME = { "image/jpeg", "image/png", "image/bmp", "image/gif" };
    protected static final int REQUEST_CODE_FOR_ADD_CONTACT = 1;
    /**
     * Request code passed by doExcute when it opens the vCard import screen.
     */
    protected static final int REQUEST_CODE_FOR_ADD_VCARD = 3;
    /**
     * 200 KiB threshold (204800 bytes): compressImageTo200KB downsamples only files larger than
     * this; smaller ones are decoded at full size and just re-encoded.
     */
    private static final long SIZE_200K = 200 * 1024;

    // 存储选择文件类型常量值
    // 录音
    protected static final int CREATE_TYPE_AUDIO = 0x06;
    // 表情
    protected static final int CREATE_TYPE_TEXT = 0x07;
    // 选择图片
    protected static final int CREATE_TYPE_IMG = 0X08;
    // 选择视频
    protected static final int CREATE_TYPE_VIDEO = 0X09;
    // 选择文件
    protected static final int CREATE_TYPE_OTHER = 101;

    protected static View customActionWithContact;
    /**
     * Static recipient editor shared across instances; getSelectAddress reads its items, and
     * several paths call onFocusChange(…, false) on it before reading the chosen recipients.
     */
    static RecipientEditor recipientEditor;
    /**
     * Static creation-mode flag: it is passed to the full-screen editor, makes the red-packet
     * target come from getSelectAddress, and triggers a reload of the editor fragment after a
     * picture is sent from the bubble.
     */
    protected static boolean isCreat = false;
    // 当前会话地址
    protected static String staticAddress = "null";
    /**
     * Static address of the open conversation; it starts as the four-letter string "null", not a
     * null reference, and onClick copies it into staticAddress on every click.
     */
    protected static String address = "null";
    /**
     * Static conversation type, -1 until set; most behavior branches on fixed codes compared
     * against it, the iv_burn_quit click overwrites it with 638, and getConversationType exposes
     * it to other classes.
     */
    protected static int conversationType = -1;

    /** 预览图片集合 */
    public static List<MediaItem> mPreveiwList = new ArrayList<MediaItem>();

    /**
     * Created in getContentView with the list view and adapter; messageAudioClick reuses this
     * instance, or makes a new one if it is null, whenever the audio panel opens.
     */
    public MessageAudioFragment audioFragment;
    protected MessageAdapter mAdapter;
    protected PullDownRefreshListViewF mListView;

    /** 会话界面底部处理输入框 */
    protected View mMessageEditLayout;
    /** 会话界面底部处理公众号自定义菜单 */
    protected LinearLayout mPublicPlatMenu;
    protected ImageView mPublicPlatMenuBtn;
    protected ViewStub mPublicPlatToolsView;
    protected EmojiEditText mContentEditText;
    protected Button mBtnSend;
    protected RelativeLayout mRelSend;
    protected Button mBtnSuperSmsMsg;
    protected RelativeLayout mRelSuperSmsMsg;
    /**
     * Radio group holding the bottom menu buttons; clearCheck is how the code unchecks whichever
     * panel button was on when its panel closes.
     */
    protected RadioGroup mLlCommonMenu;
    protected RadioButton mExpression;
    protected RadioButton mIvImg;
    protected RadioButton mIvAudio;
    protected RadioButton mIvRedPaper;
    protected RadioButton mBtnMore;
    protected RadioButton mBtnBurnQuit;
    protected RadioButton mBtnBurnVideo;
    /**
     * Stub for the notice area; the first path that needs one of its views inflates it and sets
     * this field to null, and that null check is what prevents a second inflate, which a ViewStub
     * does not allow.
     */
    protected ViewStub mStubCommon;
    // 批量删除
    protected View mBottom_layout;
    protected View mBottom_mask_layer;
    private View mMessageEditorView;
    protected TextView mBottom_delete_view;
    protected ImageView leftFullScreen;
    protected ImageView rightFullScreen;
    protected TextView textview_no_result;
    /**
     * Root view kept across view recreation: getContentView inflates it only while this is null,
     * so later calls reuse the same views and their state.
     */
    protected View mRootView;

    /**
     * Receiver that ends a recording when the system reports the Home key; created and registered
     * in registerObserver, unregistered in onDestroy.
     */
    private MonitoHomeReceiver mHomeBroadcastReceiver;
    BroadcastReceiver mBroadcastReceiver;

    protected int mLastVisitialPosition;
    /**
     * When true, the next onDataLoadFinish pass scrolls the list to position 0 and then clears the
     * flag.
     */
    protected boolean mLocAtTop = false;
    protected View mPanelView;
    protected ViewStub stubContactPanel;
    protected ImageButton mBtnAddRecipient;
    protected ImageButton mBtnConfirmRecipient;
    protected View layout_add_recipient_panel;
    protected ActionBar mActionBar;
    protected View mBackBtn;
    protected View mBackTv;
    protected TextView mNewConvTitleTv;
    protected TextView mTitleSendTv;
    protected View mNoNameTitleLayout;
    protected TextView mNoNameTitleTv;
    protected TextView mMassMemberTitleTv;
    protected TextView mCancelTV;
    protected TextView textActionTitleNum;
    public FrameLayout fl_title_bar;
    /**
     * Read in initData from preferences named after the login number, so the value is per account;
     * initCommonView shows the super-message send row only if this is true at the moment it runs.
     */
    public boolean super_sms_shortcut_status;// 超级短信快捷键状态
    private SharedPreferences shared_super_sms;
    public LayoutInflater inflater;

    protected ImageView mTitleContactIv;
    protected ImageButton mButtonActionSetting;
    protected ImageButton mButtonActionCall;// 热线按钮
    protected ImageView mImageView_silent;
    protected ImageView mImageView_receiver;
    /**
     * Record animation, loaded lazily by startCalculateAudioTime and stopped by clearAudioTime,
     * which therefore needs startCalculateAudioTime to have run at least once.
     */
    private AnimationDrawable animationDrawable;

    private MessageAudioFragment.AudioMessageCallback mSendAudioMessageCallBack;
    /**
     * Recorder for the current take; null between recordings. stopAudioRecord hands its path to
     * sendAudioMsg and drops the reference, while cancelAudioRecord cancels it and drops it.
     */
    private RcsAudioRecorder audioRecorder;
    private PopupWindow mPopupWindowCall;
    private AudioManager mAudioManager;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private Vibrator vibrator;

    protected String vCard;
    protected DeleteOprationDialog deleteOprationDialog;
    protected DeleteProgressDialog deleteProgressDialog;
    protected MessageForwardUtil mMessageForwardUtil;
    /**
     * Page size for loading messages, starting at DEFAULT_COUNT (10).
     */
    protected int mMessageLoadCount = DEFAULT_COUNT;
    protected Message draftMessage;
    /**
     * Sixty-second countdown built in initData that ticks each second to update the record dialog;
     * startAudioRecord starts it and stopAudioRecord cancels it.
     */
    private CountDownTimer timer;
    /**
     * Preferences named "switchstate", opened lazily by postLastPic in multi-process mode to
     * remember which recent photo was offered and when.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Time in seconds of the last photo bubble, read from LAST_CHECK; photos added before it are
     * not offered again.
     */
    private long lastCheck;
    private int threadId;

    /**
     * Record dialog and its views, all built by initAudioRecordDialog and null until then; the
     * timer, the touch listener and the Home receiver all use them.
     */
    private Dialog mRecordAudioDialog;
    private RadioButton mAudioContinueIcon;
    private TextView mRecordAudioTip;
    private RadioButton mRecordIcon;
    private ImageView mRecordView;
    private View mRecordAudioTag;
    private TextView mRecordAudioOver;
    /**
     * Display size in pixels, read in getContentView; the preview receivers compare screenWidth
     * with item count × 98 dp to choose a full-width or fitted strip.
     */
    private int screenHeight;
    private int screenWidth;

    /** 预览图片View */
    public RelativeLayout mPreviewLayout;
    private RelativeLayout.LayoutParams mParams;
    /** 预览图片的ListView */
    private HorizontalListView mPreviewListView;
    /** 预览图片的Adapter */
    private PreviewListAdapter mPreviewAdapter;

    /**
     * Emoji span size in pixels: the edit box's text size plus PxAndDp.dip2px(10), computed in
     * initView and used for every emoji inserted or rendered.
     */
    protected int mEmojiconSize;
    /**
     * Starts at -1 so the first polled volume level from 0 to 6 counts as a change and sets an
     * icon.
     */
    private int lastMicVolumn = -1;
    /**
     * True while the finger is more than 100 px above the record button; a release in that state
     * discards the recording instead of sending it.
     */
    private boolean isAboveRecordBtn = false;
    private boolean isStartAudio = false;
    protected boolean isFirstTextInit = false;
    // 记录上次会话界面最后一条消息id
    private int mLastMsgId = -1;
    protected boolean isShowBottomAudioLayout = false;// 是否显示打字和语音的切换
    protected boolean isPreConversation = false;
    private boolean isUnderHeadSet = false;// 是否是插入耳机
    // 新消息通知
    protected EmojiTextView mNotifyMsgTv;
    /**
     * FIFO of pending top-bar notices; created lazily by the message receiver or by
     * changeSpeakerCallBack, and drained one entry per mNotifyHandler message.
     */
    protected Queue<Message> mNotifyMsgQueue;
    /**
     * Badge with the count of new messages below the visible area; found lazily in
     * onDataLoadFinish after the notice stub is inflated.
     */
    protected EmojiTextView mRecentMsgTv;

    protected boolean showAtNotifyExceed = false;// 超过显示范围的@notify
    protected boolean showAtNotify = false;// notify是否显示
    private View mAtNotifyView;
    private View mStarredNotifyView;
    private TextView mAtNotifyTv;
    private TextView mStarredNotifyTv;
    protected boolean showStarredNotify = false;
    protected boolean showStarredNotifyExceed = false;
    /**
     * List positions jumped to when the starred or @ notice is tapped; both stay -1 until
     * something assigns them.
     */
    protected int showStarredIndex = -1;
    protected int showAtIndex = -1;
    /**
     * Mirror the adapter's batch delete and batch forward modes, set through the setChooseModel
     * and setForwardModel callbacks; onClick, onStop and onBackPressed branch on them.
     */
    boolean isChooseModel = false;// 是否是批量删除模式
    boolean isChooseForwardModel = false;// 是否是批量转发模式
    boolean isFromSecond = false;
    /**
     * Members picked after typing @; afterTextChanged looks only at the last one when a deletion
     * should remove a whole mention.
     */
    protected ArrayList<GroupMember> mMemberlist = new ArrayList<GroupMember>();
    /**
     * Name-to-member map used by afterTextChanged when mMemberlist is empty: the text after the
     * last @ is looked up as a key.
     */
    protected HashMap<String, GroupMember> mGroupMemberList = new HashMap<String, GroupMember>();
    protected int unreadCount = 0;
    /**
     * Count of messages that arrived while the last row was not visible; the badge shows "99+"
     * past 99, and the count resets when the last row comes into view.
     */
    protected int newMessageUnreadCount = 0;
    protected boolean isNeedScrollBottom = false;
    /** 是否显示当前选择号码 */
    protected boolean showSimCard = false;
    /** 是否从搜索中过来 */
    protected boolean isFromSearch = false;
    protected boolean isFromGlobalSearch = false;
    /** 菜单是否存在 用于判断是左边还是右边(只会存在一个按钮) */
    protected boolean mMenuExist = false;
    protected int mLineCount = 0;
    /**
     * Name of the SMS column holding the SIM subscription id; the constructor may switch it to
     * "sim_id", and checkShowSimCard turns SIM display off when the column does not exist.
     */
    protected String subIdColumn = "sub_id";
    /** 输入框是否已满4行 */
    private boolean isShowFull;
    /**
     * Last 11 digits of each active SIM's number mapped to its slot index; when two subscriptions
     * share a number, the first one keeps the entry.
     */
    private HashMap<String, Integer> numSimIds = new HashMap<String, Integer>();
    /**
     * Subscription id mapped to slot index for every active subscription, handed to the adapter in
     * initView.
     */
    private HashMap<Integer, Integer> subIdSimIds = new HashMap<Integer, Integer>();
    /**
     * Slot of the SIM whose number equals the login number, or -1 when none matches or SIM data is
     * unavailable.
     */
    private int loginSlot = -1;// 当前选择号码的slot
    private String loginPhone;// 当前选择号码
    /**
     * Screen wake lock held from the record-button press until its release; null whenever it is
     * not held.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * True between startAudioRecord and the stop or cancel; MonitoHomeReceiver ends a recording
     * only while this is set.
     */
    private boolean isRecording = false;
    /**
     * Start time in milliseconds of the current recording. startAudioRecord sets it to -1 before
     * starting, so if starting throws, stopAudioRecord sees no valid start and sends nothing.
     */
    private long lastTime;// 录音开始时间
    /**
     * Time of the last accepted record press; a new press within 1000 ms of it is refused and sets
     * unableAudio.
     */
    private long mLastAudioTouchTime = -1;
    /**
     * Set by a refused press so that the matching moves and release of that same gesture are
     * ignored.
     */
    private boolean unableAudio = false;

    /**
     * Keys in the "switchstate" preferences: LAST_CHECK holds the time in seconds of the last
     * photo bubble, LASTMODIFIED the DATE_ADDED value of the last photo offered.
     */
    private final String LAST_CHECK = "LAST_CHECK";
    private final String LASTMODIFIED = "LASTMODIFIED";
    /**
     * Byte size (500000) above which a non-GIF image sent from the photo bubble is first
     * compressed to a separate JPEG copy.
     */
    public int POST_PIC_SIZE = 500000;// 发送图片的目标大小
    /**
     * When false, onDataLoadFinish skips notifyDataSetChanged and only runs its posted scroll and
     * unread logic.
     */
    protected boolean callNotify = true;
    /**
     * Number of checked messages in batch mode, kept by setOnCheckStatusChanged and reset to 0
     * when either mode ends.
     */
    protected int count = 0;

    /**
     * Adds or removes one MediaItem in the static preview list, then lays the strip out again. A
     * checked item is added, while an unchecked one is removed and also unchecked in
     * ImageFragment.mAllMediaItems so the grid matches.
     */
    private BroadcastReceiver mPreviewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The handler runs only while the list holds at most PIC_MAX (9) items; the add branch
            // below enforces the stricter size < 9 before appending.
            if (mPreveiwList == null || mPreveiwList.size() <= PIC_MAX) {

                // The extra must hold a MediaItem; its checked state tells adding (true) from
                // removing (false).
                MediaItem currentItem = (MediaItem) intent.getExtras().get(MEDIA_ITEM);
                boolean isAdd = currentItem.isChecked();

                // Each preview piece is created only if still missing, so the handler still works
                // when initPreviewLayout has not built them; the adapter wraps the static list
                // itself.
                if (null == mPreviewLayout) {
                    mPreviewLayout = (RelativeLayout) mRootView.findViewById(R.id.preview_pic_content);
                }
                if (null == mPreviewListView) {
                    mPreviewListView = new HorizontalListView(baseActivity.getApplicationContext(), null);
                    mPreviewListView.setBackgroundResource(R.drawable.conversation_shape_preview_item_bg);
                }
                if (mPreveiwList == null) {
                    mPreveiwList = new ArrayList<MediaItem>();
                }
                if (mPreviewAdapter == null) {
                    mPreviewAdapter = new PreviewListAdapter(baseActivity, mPreveiwList);
                }

                // Works only when both the item and the gallery's static item list exist;
                // otherwise the case is just logged and nothing changes.
                if (null != currentItem && null != ImageFragment.mAllMediaItems) {
                    // 获取当前item的宽度
                    int measureWidth = AndroidUtil.dip2px(context.getApplicationContext(), 98);
                    int mediaType = currentItem.getMediaType();
                    // 判斷是否是点击的添加按钮
                    if (isAdd) {
                        // Media type 1 replaces the whole selection with this single item, so such
                        // an item never sits beside others; other types append, up to 9, skipping
                        // an item that equals one already present.
                        if (mediaType == 1) {
                            mPreveiwList.clear();
                            mPreveiwList.add(currentItem);
                        } else {
                            // Below 9 items the new one is appended unless MediaItem.equals finds
                            // it already there; with 9 present a toast reports the limit and
                            // nothing is added.
                            if (mPreveiwList.size() < PIC_MAX) {
                                if (mPreveiwList.size() <= 0) {
                                    mPreveiwList.add(currentItem);
                                } else {
                                    boolean isPutIn = false;
                                    for (int i = 0; i < mPreveiwList.size(); i++) {
                                        MediaItem temp = mPreveiwList.get(i);
                                        if (null != temp && currentItem.equals(temp)) {
                                            isPutIn = true;
                                        }
                                    }
                                    if (!isPutIn) {
                                        mPreveiwList.add(currentItem);
                                    }
                                }
                            } else {
                                Toast.makeText(RcsApplication.getApplication(), "每次最多发送9张图片", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    } else {
                        // On removal, every entry in the gallery's full list that equals the item
                        // is unchecked, and if the image panel is attached its grid is redrawn so
                        // its checkbox clears too.
                        for (int i = 0; i < ImageFragment.mAllMediaItems.size(); i++) {
                            MediaItem medItem_temp = ImageFragment.mAllMediaItems.get(i);
                            if (currentItem.equals(medItem_temp)) {
                                medItem_temp.setChecked(false);
                                // 如果在图片界面就刷新界面
                                Fragment fragment = getChildFragmentManager().findFragmentByTag(IMGTAG);
                                if (null != fragment)
                                    ((ImageFragment) fragment).updateImageGridViewAdapter();
                            }
                        }
                        mPreveiwList.remove(currentItem); // 删除对应预览图
                    }

                    LogF.e(CONVERSATION_ADD_PICTURE, " onReceive() path:" + currentItem.getPath());

                    // Empty selection: the strip is detached and hidden, and send is disabled only
                    // if the text box is blank too, because text alone can still be sent.
                    if (mPreveiwList.size() <= 0) {
                        mPreviewLayout.removeView(mPreviewListView);
                        mPreviewLayout.setVisibility(View.GONE);
                        if (mContentEditText.getText().toString().trim().length() == 0) {
                            mBtnSend.setEnabled(false);
                        }
                    } else {
                        mPreviewLayout.setVisibility(View.VISIBLE);
                        mBtnSend.setEnabled(true);
                        // Width rule: when the items need at least the screen width (count × 98 dp
                        // ≥ screenWidth) the strip spans the parent with 10 px side padding,
                        // otherwise it is exactly count × 98 dp wide. E.g. on a 1080 px screen
                        // where 98 dp is 294 px, three items need 882 px and get a fitted strip,
                        // while four need 1176 px and span the parent.
                        if (screenWidth <= mPreveiwList.size() * measureWidth) {
                            mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            mPreviewListView.setPadding(10, 0, 10, 0);

                        } else {
                            LogF.e(TAG, "   onReceive()..width:" + measureWidth);
                            mParams = new RelativeLayout.LayoutParams(mPreveiwList.size() * measureWidth,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            mPreviewListView.setPadding(0, 0, 0, 0);
                        }
                        // The strip is pinned to the parent's right edge with 6 px margins on both
                        // sides.
                        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        mParams.leftMargin = 6;
                        mParams.rightMargin = 6;
                        // The strip is removed before being added again because a view that
                        // already has a parent cannot be added twice, and re-adding is what
                        // applies the new LayoutParams.
                        mPreviewLayout.removeView(mPreviewListView);
                        mPreviewLayout.addView(mPreviewListView, mParams);

                        mPreviewAdapter.notifyDataSetChanged();
                        // 跳至最后一个item位置
                        mPreviewListView.setSelection(mPreveiwList.size() - 1);

                    }
                } else {
                    LogF.e(CONVERSATION_ADD_PICTURE,
                            " onReceive() currentItem:或  ImageFragment.mAllMediaItems为null");
                }

            }
        }

    };

    // 新消息通知栏
    protected Handler mNotifyHandler = new Handler() {
        // Shows one queued notice per message and re-sends itself after 5 s, so a single trigger
        // walks through the queue one notice at a time and finally hides the bar once the queue is
        // empty.
        @Override
        public void handleMessage(android.os.Message msg) {
            LogF.v(TAG, "isAdded()=" + isAdded());
            // Returns when the fragment is detached so no view work runs after it leaves its
            // activity.
            if (!isAdded()) {
                return;
            }
            // Inflates the notice stub on first use and makes this fragment the bar's click
            // listener; onClick then switches to the conversation of the tagged message.
            if (mStubCommon != null) {
                mStubCommon.inflate();
                mStubCommon = null;
                mNotifyMsgTv = (EmojiTextView) mRootView.findViewById(R.id.recent_notify_tv);
                mNotifyMsgTv.setOnClickListener(BaseConversationFragment.this);
            }
            if (mNotifyMsgTv == null) {
                LogF.d(TAG, "mNotifyMsgTv is null");
                return;
            }
            // Three cases for the polled notice: a message for another address (not empty, not
            // this one, not "@pc") is shown; box type 144 shows the earpiece-mode hint; anything
            // else is skipped at once by an undelayed re-send.
            if (mNotifyMsgQueue.size() > 0) {
                Message notifyMsg = mNotifyMsgQueue.poll();
                if (!TextUtils.isEmpty(notifyMsg.getAddress()) && !notifyMsg.getAddress().equals(address)
                        && !notifyMsg.getAddress().equals("@pc")) {
                    // While MessageEditorFrament reports creation mode the polled notice is
                    // dropped and no follow-up is scheduled, so any remaining queued notices wait
                    // until the next trigger.
                    if (!MessageEditorFrament.isCreate()) {
                        mNotifyMsgTv.setVisibility(View.VISIBLE);
                        String nickName = NickNameUtils.getNickName(notifyMsg.getAddress());
                        // Type 1 shows "name: " followed by the body rendered with emoji spans,
                        // type 8 hides the bar, and other types show a label from
                        // getNotifyContent; the sender's nickname is used when one exists, else
                        // the raw address.
                        if (notifyMsg.getType() == 1) {
                            String prefix = !StringUtil.isEmpty(nickName) ? nickName + ": "
                                    : notifyMsg.getAddress() + ": ";
                            SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
                            builder.append(EmojiManager.getInstance().getEmojiText(baseActivity, notifyMsg.getBody(),
                                    mEmojiconSize));
                            mNotifyMsgTv.setText(builder);
                        } else if (notifyMsg.getType() == 8) {
                            mNotifyMsgTv.setVisibility(View.GONE);
                        } else {
                            String content = getNotifyContent(notifyMsg);
                            mNotifyMsgTv.setGravity(Gravity.CENTER_VERTICAL);
                            if (!StringUtil.isEmpty(nickName)) {
                                mNotifyMsgTv.setText(nickName + ": " + content);
                            } else {
                                mNotifyMsgTv.setText(notifyMsg.getAddress() + ": " + content);
                            }
                        }
                        mNotifyMsgTv.setTag(notifyMsg);
                        // Re-armed after 5 s so the next notice replaces this one, or the bar
                        // hides when the queue has run out.
                        mNotifyHandler.sendEmptyMessageDelayed(0, 5000);
                    }
                } else if (notifyMsg.getBoxType() == 144) {
                    // 听筒模式提示
                    mNotifyMsgTv.setGravity(Gravity.CENTER);
                    mNotifyMsgTv.setVisibility(View.VISIBLE);
                    mNotifyMsgTv.setText("当前为听筒模式播放");
                    mNotifyHandler.sendEmptyMessageDelayed(0, 5000);
                } else {
                    // No delay here: this entry is skipped and the next queued one is processed
                    // right away.
                    mNotifyHandler.sendEmptyMessage(0);
                }
            } else {
                mNotifyMsgTv.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };

    // 录音时刷新音量图标
    private final Handler mAudioHandler = new Handler() {
        // Volume polling loop while recording: every VOLUMN_REFLASH_TIME (50 ms) it reads the
        // recorder's volume and swaps the level icon, and it stops re-posting once audioRecorder
        // is null.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_ANDIO_RECORD_UI:
                    if (audioRecorder != null) {
                        // Re-posted before reading the volume so the loop continues even when the
                        // level has not changed.
                        sendEmptyMessageDelayed(UPDATE_ANDIO_RECORD_UI, VOLUMN_REFLASH_TIME);
                        float volumn = audioRecorder.getVolumn();
                        LogF.v(TAG, "volumn=" + volumn);
                        // The float volume is compared with the last integer level and then
                        // truncated: 2.7 becomes level 2 and shows voice2; levels 4 to 6 share
                        // voice4, and levels outside 0–6 leave the icon as it was.
                        if (volumn != lastMicVolumn) {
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

    private View.OnTouchListener messageContentEditTouchListener = new View.OnTouchListener() {
        // On touch-down in the text box: unchecks the panel buttons, re-enables send (and super
        // send for type 638) when text exists, focuses the box and closes any open panel; More and
        // expression are made unclickable during this and clickable again at the end.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogF.d(TAG, "EditOnTouchListener: isTouchEdit = ");
                    mLlCommonMenu.clearCheck();
                    mBtnMore.setClickable(false);
                    mExpression.setClickable(false);
                    if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                        mBtnSend.setEnabled(true);
                        if (conversationType == 638) {
                            mBtnSuperSmsMsg.setEnabled(true);
                        }
                    }
                    mContentEditText.requestFocus();
                    hideRichFragment();
                    mBtnMore.setClickable(true);
                    mExpression.setClickable(true);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the EditText, so it still places the cursor and
            // handles its own focus.
            return false;
        }
    };

    /**
     * Keeps send buttons, @-mentions and emoji spans in step with typing; beforeTextChanged
     * records the count of replaced characters so afterTextChanged can tell a deletion
     * (beforeCount > 0) from an insertion.
     */
    private TextWatcher messageContentEditTextWatcher = new TextWatcher() {
        private int changedStart;
        private int beforeStart;
        private int beforeCount;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Type 607 is the case handled as a group chat here: an inserted @ opens the group
            // member picker with this address as the group id.
            if (conversationType == 607) {
                if (s != null && s.length() >= 1 && count > 0) {
                    // Character inspected: the last character of the whole text when several were
                    // inserted at once, otherwise the one at start. E.g. typing @ at position 5
                    // gives s.charAt(5) == '@'.
                    String temp = String.valueOf(count > 1 ? s.charAt(s.length() - 1) : s.charAt(start));
                    LogF.d(TAG, "onTextChanged temp:" + temp);
                    // 群聊中输入@时打开群成员选择
                    if (!isFirstTextInit && !TextUtils.isEmpty(temp) && temp.equals("@")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("ACTIVITY_ANIMATION_TYPE", 0);
                        bundle.putString("GROUP_CHAT_ID", address);
                        bundle.putString("loginUserName", UILoginLogic.getLoginUserName());
                        bundle.putBoolean("GROUP_MEMBER_LIST", true);
                        bundle.putBoolean("@", true);
                        baseActivity.startFragmentForResult(GroupMemberFragment.class.getName(), bundle, 0,
                                BaseConversationFragment.this);
                    }
                    isFirstTextInit = false;
                }
                changedStart = start;
            }
            // Any insertion gets emoji spans applied over the changed range with the current icon
            // size.
            if (s != null && s.length() >= 1 && count > 0) {
                EmojiManager.getInstance().addEmojis(baseActivity, mContentEditText.getText(), mEmojiconSize, start,
                        before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeStart = start;
            beforeCount = count;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Start of the text to cut when a whole mention is deleted.
            int index = 0;
            if (editable != null && editable.length() > 0) {
                LogF.d(TAG, "afterTextChanged tag_before_start:" + beforeStart);
                LogF.d(TAG, "afterTextChanged tag_before_count:" + beforeCount);
                LogF.d(TAG, "afterTextChanged tag_changed_start:" + changedStart);
                // Deletion: if the text still ends with "@" plus the last picked member's name,
                // the whole mention goes in one step. E.g. "hi @Ann" with Ann last in mMemberlist:
                // atStart = 7 - 4 = 3, substring(3, 7) equals "@Ann", so it is deleted and Ann
                // leaves the list; the delete itself re-enters this watcher.
                if (beforeCount > 0) {
                    // 删除时整体删除@的群成员
                    String text = editable.toString();
                    if (!TextUtils.isEmpty(text) && text.contains("@")) {
                        try {
                            if (mMemberlist != null && mMemberlist.size() != 0) {
                                GroupMember member = mMemberlist.get(mMemberlist.size() - 1);
                                if (member != null) {
                                    String atText = "@" + member.getPerson();
                                    int length = text.length();
                                    int atStart = length - atText.length();
                                    if (atStart >= 0) {
                                        index = atStart;
                                    }
                                    if (text.substring(index, length).equals(atText)) {
                                        mMemberlist.remove(member);
                                        editable.delete(index, length);
                                        // When no picked members remain, both send buttons are
                                        // disabled and, outside type 6, the More button is shown
                                        // again.
                                        if (mMemberlist.size() == 0) {
                                            if (conversationType != 6) {
                                                mBtnMore.setVisibility(View.VISIBLE);
                                            }
                                            mBtnSend.setEnabled(false);
                                            mBtnSuperSmsMsg.setEnabled(false);
                                        }
                                    }
                                }
                            } else if (mGroupMemberList != null && mGroupMemberList.size() > 0) {
                                int lastIndexOf = text.lastIndexOf("@");
                                if (lastIndexOf >= 0) {
                                    index = lastIndexOf;
                                }
                                int length = text.length();
                                if (index + 1 < length) {
                                    String name = text.substring(index + 1, length);
                                    if (!TextUtils.isEmpty(name) && mGroupMemberList.get(name) != null) {
                                        editable.delete(index, length);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Insertion: type 638 enables super send; type 20 enables send and trims the
                    // text to 225 characters with a toast, so pasting 230 keeps the first 225;
                    // every other type just enables send.
                    if (conversationType == 638) {
                        mBtnSuperSmsMsg.setEnabled(true);
                    }
                    if (conversationType == 20) {
                        mBtnSend.setEnabled(true);
                        int length = editable.length();
                        if (length > 225) {
                            editable.delete(225, length);
                            ToastHelper.show(baseActivity, "您输入的字符个数已达上限");
                        }
                    } else {
                        if (conversationType == 6) {}
                        mBtnSend.setEnabled(true);
                    }
                }
            } else {
                // Empty text: super send is disabled; send stays enabled only while preview images
                // are queued, except in type 20, which disables it outright.
                mBtnSuperSmsMsg.setEnabled(false);
                if (conversationType == 20) {
                    mBtnSend.setEnabled(false);
                } else {
                    if (conversationType == 6) {}
                    if (mPreviewAdapter != null && mPreviewAdapter.getCount() > 0) {
                        mBtnSend.setEnabled(true);
                    } else {
                        mBtnSend.setEnabled(false);
                    }
                }
            }
            // Re-evaluated after every edit because the line count decides whether a full-screen
            // edit button shows.
            showFullScreenButton();
        }
    };

    private View.OnTouchListener listViewOnTouchListener = new View.OnTouchListener() {
        // Touching the message list hides the keyboard and any open panel and unfocuses the box;
        // returning false keeps list scrolling and item clicks working.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            hideRichFragment();
            mContentEditText.clearFocus();
            return false;
        }
    };

    /**
     * Replaces the whole preview selection with the broadcast list; with key_is_send true it sends
     * at once through sendImgAndVideo instead of laying out the strip.
     */
    private BroadcastReceiver pictureChangeReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Unchecked cast of the serializable extra; a missing extra yields null and is only
            // logged, leaving the current selection untouched.
            ArrayList<MediaItem> selectedList = (ArrayList<MediaItem>) intent
                    .getSerializableExtra("sected_picture_list");
            boolean isSend = intent.getBooleanExtra("key_is_send", false);
            if (null != selectedList) {

                LogF.e(CONVERSATION_PICTURE_CHANGE, " onReceive() ------>selectedList====" + selectedList.size());
                // View pieces are prepared only for the display path, since the send path never
                // touches the strip.
                if (!isSend) {
                    if (null == mPreviewLayout) {
                        mPreviewLayout = (RelativeLayout) mRootView.findViewById(R.id.preview_pic_content);
                    }
                    if (null == mPreviewListView) {
                        mPreviewListView = new HorizontalListView(baseActivity.getApplicationContext(), null);
                        mPreviewListView.setBackgroundResource(R.drawable.conversation_shape_preview_item_bg);
                    }
                    if (mPreviewAdapter == null) {
                        mPreviewAdapter = new PreviewListAdapter(baseActivity, mPreveiwList);
                    }

                }

                if (mPreveiwList == null) {
                    mPreveiwList = new ArrayList<MediaItem>();
                }
                // Clearing and refilling keeps the same list object the adapter already wraps, so
                // the adapter sees the new contents without being recreated.
                mPreveiwList.clear();
                // 更新选择项
                mPreveiwList.addAll(selectedList);
                // An empty selection hides the strip (display path only) and disables send when
                // the text box is blank.
                if (mPreveiwList.size() <= 0) {

                    if (!isSend) {
                        mPreviewLayout.removeView(mPreviewListView);
                        mPreviewLayout.setVisibility(View.GONE);
                        if (mContentEditText.getText().toString().trim().length() == 0) {
                            mBtnSend.setEnabled(false);
                        }
                    }

                } else {

                    // Send path with a non-empty selection: the subclass's sendImgAndVideo sends
                    // what is now in mPreveiwList.
                    if (isSend) {

                        sendImgAndVideo();

                    } else {
                        // 获取当前item的宽度
                        int measureWidth = AndroidUtil.dip2px(baseActivity.getApplicationContext(), 98);
                        if (mPreveiwList.size() <= 0) {
                            mPreviewLayout.removeView(mPreviewListView);
                            mPreviewLayout.setVisibility(View.GONE);

                        } else {
                            mPreviewLayout.setVisibility(View.VISIBLE);
                        }
                        // Same width rule as mPreviewReceiver: the strip spans the parent once
                        // count × 98 dp reaches screenWidth, else it is sized to fit; the fitted
                        // case here keeps whatever padding the strip already had.
                        if (screenWidth <= mPreveiwList.size() * measureWidth) {
                            mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            mPreviewListView.setPadding(10, 0, 10, 0);

                        } else {
                            mParams = new RelativeLayout.LayoutParams(measureWidth * mPreveiwList.size(),
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                        }
                        mBtnSend.setEnabled(true);
                        mParams.leftMargin = 6;
                        mParams.rightMargin = 6;
                        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        mPreviewLayout.removeView(mPreviewListView);
                        mPreviewLayout.addView(mPreviewListView, mParams);
                        // The adapter is attached again on every pass, unlike mPreviewReceiver,
                        // which only notifies it of changes.
                        mPreviewListView.setAdapter(mPreviewAdapter);
                        // 跳至最后一个item位置
                        mPreviewListView.setSelection(mPreveiwList.size() - 1);
                    }
                }
            } else {
                LogF.e(CONVERSATION_PICTURE_CHANGE, " onReceive() ------>selectedList====null");
            }

        }
    };

    /**
     * Picks the SMS column holding the SIM id before any query: "sub_id" by default, and "sim_id"
     * when the lower-cased Build.MANUFACTURER contains a specific vendor string; checkShowSimCard
     * later reads subIdColumn.
     */
    public BaseConversationFragment() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            subIdColumn = "sub_id";
        }
        if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            subIdColumn = "sim_id";
        }
    }

    public void setSendAudioMessageCallBack(MessageAudioFragment.AudioMessageCallback mSendAudioMessageCallBack) {
        this.mSendAudioMessageCallBack = mSendAudioMessageCallBack;
    }

    /**
     * Sets up per-instance helpers: SIM display data, the message forwarder, the 60 s record
     * countdown, the super-message flag from preferences, then the subclass setupData hook, and
     * finally the AudioManager used by the headset receiver.
     */
    @Override
    public void initData() {
        // Fills showSimCard, subIdSimIds and loginSlot, which initView hands to the adapter.
        checkShowSimCard();

        mMessageForwardUtil = new MessageForwardUtil(this, baseActivity);

        // 录音计时
        timer = new CountDownTimer(MAX_RECORD_TIME, 1000) {
            // Gets the time left each second: at 59 s left the tag starts blinking, at 10 s left
            // the phone vibrates, and the remaining seconds are shown; integer division makes
            // 59999 ms read as 59.
            @Override
            public void onTick(long millisUntilFinished) {
                long currentTime = millisUntilFinished / 1000;
                if (currentTime == 59) {
                    bindAnim(mRecordAudioTag);
                }
                if (currentTime == 10) {
                    doVibrator();
                }
                // The first tick makes the countdown tag and number visible; later ticks only
                // change the number.
                if (!mRecordAudioOver.isShown()) {
                    mRecordAudioTag.setVisibility(View.VISIBLE);
                    mRecordAudioOver.setVisibility(View.VISIBLE);
                }
                mRecordAudioOver.setText("" + currentTime);
            }

            // When the full 60 s elapse the recording is stopped and sent as if the button were
            // released, the dialog closes and the animation stops.
            @Override
            public void onFinish() {
                // 完成结束相关动作
                stopAudioRecord();
                mRecordAudioDialog.dismiss();
                clearAudioTime();
            }
        };

        // 读取是否开启超级短信模式
        String loginName = AccountManager2.getInstance().getLoginNumber(baseActivity);
        // The preferences file is named after the login number, so the super-message flag is
        // stored per account.
        shared_super_sms = baseActivity.getSharedPreferences(loginName, Context.MODE_PRIVATE);
        super_sms_shortcut_status = shared_super_sms.getBoolean("super_sms_shortcut_status", false);
        LogF.d(TAG, "username = " + loginName + "   是否开启超级短信发送 = " + super_sms_shortcut_status);

        // 数据初始化操作
        setupData();
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
                if (backStackEntryCount > 0) {
                }
            }
        });
        // Kept so the headset receiver can read and change speakerphone state.
        mAudioManager = (AudioManager) baseActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Inflates the layout only on the first call; later calls reuse mRootView with its state after
     * detaching it from its previous parent.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long step = SystemClock.uptimeMillis();
        this.inflater = inflater;
        // Pixel sizes of the default display, used only to size the preview strip.
        screenHeight = baseActivity.getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = baseActivity.getWindowManager().getDefaultDisplay().getWidth();

        // Order matters: initPreviewLayout and initCommonView find the views that initView then
        // configures, and the audio panel needs mListView and mAdapter from initView before the
        // subclass setupViews hook runs.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.base_msg_conversation, container, false);
            LogF.d(TAG, "getView inflate:" + (SystemClock.uptimeMillis() - step) + " ms");

            // 初始化预览控件
            initPreviewLayout();
            // 初始化会话共用的view
            initCommonView();

            initView();

            audioFragment = new MessageAudioFragment();
            audioFragment.setListViewANDAdapter(mListView, mAdapter);
            // The audio panel gets staticAddress as it stands now; it is "null" after any
            // onDestroy until an onClick copies address into it.
            audioFragment.setAddress(staticAddress);
            // 对UI的初始化
            setupViews();

            LogF.d(TAG, "getView setupViews:" + (SystemClock.uptimeMillis() - step) + " ms");
        }
        // A reused root may still be attached to the previous container; returning it still
        // attached would make adding it to the new container fail.
        ViewGroup p = (ViewGroup) mRootView.getParent();
        if (p != null) {
            p.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Builds the horizontal preview strip and its adapter over the static mPreveiwList, clearing
     * items left over from an earlier conversation since the list is shared.
     */
    private void initPreviewLayout() {

        mPreviewLayout = (RelativeLayout) mRootView.findViewById(R.id.preview_pic_content);
        mPreviewListView = new HorizontalListView(baseActivity.getApplicationContext(), null);
        mPreviewListView.setBackgroundResource(R.drawable.conversation_shape_preview_item_bg);

        if (null != mPreveiwList) {
            mPreveiwList.clear();
        }

        mPreviewAdapter = new PreviewListAdapter(baseActivity, mPreveiwList);
        mPreviewListView.setAdapter(mPreviewAdapter);
    }

    /**
     * 初始化会话共用的view
     */
    private void initCommonView() {
        // Looks up the views every conversation type shares; the bottom delete button, public menu
        // button and full-screen buttons get this fragment as click listener here, the rest in
        // initView.
        fl_title_bar = (FrameLayout) mRootView.findViewById(R.id.fl_title_bar);
        stubContactPanel = (ViewStub) mRootView.findViewById(R.id.stub_contact_panel);

        mListView = (PullDownRefreshListViewF) mRootView.findViewById(R.id.lv_message);
        mMessageEditorView = mRootView.findViewById(R.id.message_editor_view);
        mContentEditText = (EmojiEditText) mRootView.findViewById(R.id.et_content_edtior);
        mBtnSend = (Button) mRootView.findViewById(R.id.btn_send_msg);// 发送键
        mRelSend = (RelativeLayout) mRootView.findViewById(R.id.rel_send_msg);
        mBtnSuperSmsMsg = (Button) mRootView.findViewById(R.id.btn_super_sms_msg);//超级短信
        mRelSuperSmsMsg = (RelativeLayout) mRootView.findViewById(R.id.rel_super_sms_msg);//超级短信
        // The super-send row is made visible only when the per-account flag is already true;
        // otherwise it keeps its layout visibility.
        if (super_sms_shortcut_status) {
            mRelSuperSmsMsg.setVisibility(View.VISIBLE);
        }
        mLlCommonMenu = (RadioGroup) mRootView.findViewById(R.id.ll_common_menu);
        mExpression = (RadioButton) mRootView.findViewById(R.id.iv_expression);
        mIvImg = (RadioButton) mRootView.findViewById(R.id.iv_img);
        mIvAudio = (RadioButton) mRootView.findViewById(R.id.iv_audio);
        mIvRedPaper = (RadioButton) mRootView.findViewById(R.id.iv_red_paper);
        mBtnMore = (RadioButton) mRootView.findViewById(R.id.iv_more);
        // Holds the notice bar, the @ and starred notices and the unread badge, all looked up
        // through mRootView only after this stub is inflated.
        mStubCommon = (ViewStub) mRootView.findViewById(R.id.msg_common_viewStub);// 新消息通知栏

        mBtnBurnQuit = (RadioButton) mRootView.findViewById(R.id.iv_burn_quit);
        mBtnBurnVideo = (RadioButton) mRootView.findViewById(R.id.iv_burn_video);

        mMessageEditLayout = mRootView.findViewById(R.id.linearlayout_editor);
        mPublicPlatMenuBtn = (ImageView) mRootView.findViewById(R.id.conversation_bottom_showCustomMenuView);
        mPublicPlatMenu = (LinearLayout) mRootView.findViewById(R.id.linearlayout_editor_public);
        mPublicPlatToolsView = (ViewStub) mRootView.findViewById(R.id.publicpaltform_tools_view);
        mBottom_layout = mRootView.findViewById(R.id.bottom_layout);
        mBottom_mask_layer = mRootView.findViewById(R.id.bottom_mask_layer);
        mBottom_delete_view = (TextView) mRootView.findViewById(R.id.bottom_delete_view);
        textview_no_result = (TextView) mRootView.findViewById(R.id.textview_no_result);

        mPublicPlatMenuBtn.setOnClickListener(this);
        mBottom_delete_view.setOnClickListener(this);
        leftFullScreen = (ImageView) mRootView.findViewById(R.id.msg_left_editor_showFullScreenView);
        rightFullScreen = (ImageView) mRootView.findViewById(R.id.msg_right_editor_showFullScreenView);
        rightFullScreen.setOnClickListener(this);
        leftFullScreen.setOnClickListener(this);
    }

    // 录音布局
    private void initAudioRecordDialog(LayoutInflater layoutInflater) {
        // Non-cancelable so Back cannot close it mid-recording; dimAmount 0 with FLAG_DIM_BEHIND
        // leaves the screen behind it undimmed.
        mRecordAudioDialog = new Dialog(getActivity(), R.style.RcsTheme_Dialog);
        mRecordAudioDialog.setCancelable(false);
        View audioRecordLayout = layoutInflater.inflate(R.layout.dialog_conversation_record_audio, null);
        mRecordAudioDialog.setContentView(audioRecordLayout);

        Window window = mRecordAudioDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mRecordIcon = (RadioButton) audioRecordLayout.findViewById(R.id.iv_record_icon);
        mRecordView = (ImageView) audioRecordLayout.findViewById(R.id.iv_record_view);
        mAudioContinueIcon = (RadioButton) audioRecordLayout.findViewById(R.id.iv_continue_icon);
        mRecordAudioTip = (TextView) audioRecordLayout.findViewById(R.id.tv_record_audio_tip);
        mRecordAudioTag = audioRecordLayout.findViewById(R.id.tv_record_audio_tag);
        mRecordAudioOver = (TextView) audioRecordLayout.findViewById(R.id.tv_record_audio_over);
    }

    /***
     * 获取当前选择号码
     */
    protected void checkShowSimCard() {
        // SIM choice display needs an API level above 21, an SMS table with subIdColumn and at
        // least two active subscriptions; any exception turns it off.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            showSimCard = false;
            return;
        }
        try {
            if (baseActivity != null) {
                ContentResolver contentResolver = baseActivity.getContentResolver();
                // The "limit 0" sort clause asks for no rows, so the query only yields column
                // names for the subIdColumn check.
                Cursor cursor = contentResolver.query(Conversations.Sms.CONTENT_URI, null, null, null,
                        "_id DESC limit 0");
                if (cursor != null) {
                    int columnindex = cursor.getColumnIndex(subIdColumn);
                    if (columnindex == -1) {
                        showSimCard = false;
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                } else {
                    showSimCard = false;
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // With fewer than two active SIMs this returns early: showSimCard keeps its earlier
            // value and both maps stay empty.
            List<SubscriptionInfo> infoList = SubscriptionManager.from(baseActivity).getActiveSubscriptionInfoList();
            if (infoList == null || infoList.size() < 2) {
                return;
            }
            showSimCard = true;

            loginPhone = AccountManager2.getInstance().getLoginNumber(baseActivity);
            LogF.d("MessageAdapter", "loginPhone:" + loginPhone);

            // Numbers longer than 11 digits keep their last 11, so a prefixed form matches the
            // login number; e.g. "+8612345678901" becomes "12345678901".
            for (SubscriptionInfo info : infoList) {
                String number = info.getNumber();
                if (number != null && number.length() > 0) {
                    if (number.length() > 11) {
                        number = number.substring(number.length() - 11);
                    }
                    if (!numSimIds.containsKey(number)) {
                        numSimIds.put(number, info.getSimSlotIndex());
                    }
                }
                subIdSimIds.put(info.getSubscriptionId(), info.getSimSlotIndex());
            }
            LogF.d("MessageAdapter", "numSimIds:" + numSimIds);

            // loginSlot becomes the slot whose trimmed number equals the login number, or -1 when
            // none matches.
            if (loginPhone != null) {
                Integer loginSlotO = numSimIds.get(loginPhone);
                if (loginSlotO != null) {
                    loginSlot = loginSlotO;
                } else {
                    loginSlot = -1;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a permission failure when reading subscriptions, switches SIM
            // display off.
            showSimCard = false;
        }
    }

    /**
     * Configures the adapter and input listeners after initCommonView has found the views, then
     * calls the subclass setupMsgList once the adapter has its callbacks and SIM data.
     */
    private void initView() {
        int textSize = (int) mContentEditText.getTextSize();
        // 初始化实际大小，原大小+10dp
        mEmojiconSize = textSize + PxAndDp.dip2px(baseActivity, 10);

        // 初始化列表
        if (mAdapter == null) {
            // The adapter survives view recreation; only its callbacks, SIM data and list
            // listeners are set again.
            mAdapter = new MessageAdapter(getActivity(), this, mListView);
        }
        mAdapter.setHideSoftCallback(this);
        mAdapter.setChangeSpeakerCallback(this);
        // 是否显示当前选择号码
        mAdapter.setShowSimCard(showSimCard);
        mAdapter.setSubIdSimId(subIdSimIds);
        mAdapter.setLoginSlot(loginSlot);
        setupMsgList();

        mListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        ListView refreshListView = mListView.getListView();
        // Normal transcript mode scrolls to new items only when the list is already showing its
        // last row.
        refreshListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        refreshListView.setOnScrollListener(this);

        mContentEditText.addTextChangedListener(messageContentEditTextWatcher);// 输入框添加TextWatcher以监听最后一个字符的输入
        mContentEditText.setOnTouchListener(messageContentEditTouchListener);
        mExpression.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnSuperSmsMsg.setOnClickListener(this);
        mIvImg.setOnClickListener(this);
        mIvAudio.setOnClickListener(this);
        mIvRedPaper.setOnClickListener(this);
        mBtnBurnQuit.setOnClickListener(this);
        mBtnBurnVideo.setOnClickListener(this);

        // The hosting detail activity gets this fragment as its type-update listener; updateType
        // then scrolls down and calls the subclass hook.
        if (baseActivity instanceof MessageDetailActivity) {
            MessageDetailActivity mda = (MessageDetailActivity) baseActivity;
            mda.setUpdateType(this);
        } else if (baseActivity instanceof ShowDetailActivity) {
            ShowDetailActivity sda = (ShowDetailActivity) baseActivity;
            sda.setUpdateType(this);
        }

        mPublicPlatMenu.setVisibility(View.GONE);
    }

    /**
     * Refreshes the mute icon and clears notifications for this address; when no preview items
     * remain, the strip is emptied and the image panel's selection cleared so both agree.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.mImageView_silent != null) {
            if (ConversationUtils.isSlient(baseActivity, address)) {
                mImageView_silent.setVisibility(View.VISIBLE);
            } else {
                mImageView_silent.setVisibility(View.GONE);
            }
        }

        // Clears unread notification state only when this address is listed in
        // NotificationBrodcastReceiver.mPersons.
        if (NotificationBrodcastReceiver.mPersons.contains(address)) {
            NotificationBrodcastReceiver.clearUnreadMessage(getActivity());
        }

        if ((mPreveiwList == null || mPreveiwList.size() == 0)) {
            if (null != mPreviewLayout) {
                mPreviewLayout.removeAllViews();
                mPreviewLayout.setVisibility(View.GONE);
            }
            Fragment fragment = getChildFragmentManager().findFragmentByTag(IMGTAG);
            if (null != fragment) {
                ((ImageFragment) fragment).clearSelectItems();// 清除图片选择item选择。
            }
        }
    }

    // 注册广播监听器
    @Override
    public void registerObserver() {
        // Subscribes to message and conversation update events and registers four receivers, which
        // onDestroy unregisters, so the two methods must stay paired.
        super.registerObserver();
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.EVENT_MESSAGE_UPDATE, this);
        ObserverRegistry.getInstance().addObserver(LogicEventCodes.EVENT_CONVERSATION_UPDATE, this);
        // 注册相关广播
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Headset plugged (state not 0): record it and turn speakerphone off so playback
                // moves to the headset; unplugged only clears the flag.
                if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    if (intent.hasExtra("state") && mAudioManager != null) {
                        boolean isSpeakerOn = mAudioManager.isSpeakerphoneOn();
                        if (intent.getIntExtra("state", 0) == 0) {
                            isUnderHeadSet = false;
                        } else {
                            isUnderHeadSet = true;
                            if (isSpeakerOn) {
                                mAudioManager.setSpeakerphoneOn(false);
                            }
                        }
                    }

                } else if ("com.welravio.rcs.util.notificationForMessageRecv".equals(intent.getAction())) {

                    // Fields of the new-message broadcast; missing extras fall back to defaults
                    // such as notifyType 1 and false for the flags.
                    boolean isGroup = intent.getBooleanExtra("isGroup", false);
                    boolean reciveMsgSilencs = intent.getBooleanExtra("reciveMsgSilencs", false);

                    String smsAddressFile = intent.getStringExtra("smsAddressFile");
                    int notifyType = intent.getIntExtra("notifyType", 1);
                    boolean isMail = intent.getBooleanExtra("isMail", false);
                    String smsContent = intent.getStringExtra("smsContent");

                    // Silent messages are ignored. The empty branches also drop the notice inside
                    // the interception screen, for notify types 181 or 217, conversation types 22
                    // or 10, group messages, mail, senders BlackWhiteListDBManager intercepts, or
                    // unknown senders while stranger interception is on.
                    if (!reciveMsgSilencs) {

                        FragmentActivity fuuu = getActivity();
                        if (fuuu != null && fuuu instanceof InterceptionMessageDetailActivity) {
                        } else if (notifyType == 181 || notifyType == 217 || conversationType == 22
                                || conversationType == 10 || isGroup) {
                        } else if (isMail) {
                        } else if (BlackWhiteListDBManager.isNeedIntercept(smsAddressFile)) {
                        } else if (DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context)
                                && ContactsCache.getInstance().searchContactByNumber(smsAddressFile) == null) {
                        } else {
                            if (mNotifyMsgQueue == null) {
                                mNotifyMsgQueue = new LinkedList<Message>();
                            }
                            // Only messages for another address, or with no address, are queued; a
                            // message for this conversation is left to the list itself.
                            if (TextUtils.isEmpty(smsAddressFile) || !smsAddressFile.equals(address)) {
                                boolean lock_state = NotificationBrodcastReceiver.getScreenMode(getActivity());
                                // When getScreenMode returns false and the type is not 8, the
                                // broadcast is stopped here so lower-priority receivers do not
                                // also handle it; SYSTEM_HIGH_PRIORITY on the filter puts this
                                // receiver early in the order.
                                if (!lock_state && notifyType != 8) {
                                    abortBroadcast();
                                }
                                Message camptMsg = new Message();
                                camptMsg.setAddress(smsAddressFile);
                                camptMsg.setType(notifyType);
                                camptMsg.setBody(smsContent);
                                // Builds a Message from the extras for the queue; box type 8 marks
                                // a group message, 1 anything else.
                                if (isGroup) {
                                    camptMsg.setBoxType(8);
                                } else {
                                    camptMsg.setBoxType(1);
                                }
                                mNotifyMsgQueue.offer(camptMsg);
                                // In type 20 the notice is queued but display is not triggered
                                // here.
                                if (conversationType != 20) {
                                    mNotifyHandler.sendEmptyMessage(0);
                                }
                            }
                        }
                    }

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravio.rcs.util.notificationForMessageRecv");
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        getActivity().registerReceiver(mBroadcastReceiver, filter);

        // 注册广播(按下HOME键时停止录音)
        mHomeBroadcastReceiver = new MonitoHomeReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        baseActivity.registerReceiver(mHomeBroadcastReceiver, homeFilter);
        IntentFilter previewFilter = new IntentFilter();
        previewFilter.addAction(CONVERSATION_ADD_PICTURE);
        baseActivity.registerReceiver(mPreviewReceiver, previewFilter);

        IntentFilter pictureChangeFilter = new IntentFilter();
        pictureChangeFilter.addAction(CONVERSATION_PICTURE_CHANGE);
        // The permission string limits which senders can deliver picture-change broadcasts to this
        // receiver.
        baseActivity.registerReceiver(pictureChangeReceive, pictureChangeFilter, "com.welravio.rcs.permission.app", null);
    }

    /**
     * Maps a message type to notice-bar text: media types get a string-resource label,
     * 181/185/189/217 keep the raw body, and unlisted types keep the body unless Type.isBurned
     * reports the type, which gets the read-burn label.
     */
    private String getNotifyContent(Message message) {
        String recentContent = message.getBody();
        int type = message.getType();
        switch (type) {
            case 17:
            case 18:
                recentContent = getString(R.string.msg_type_img);
                break;
            case 33:
            case 34:
                recentContent = getString(R.string.msg_type_audio);
                break;
            case 49:
            case 50:
                recentContent = getString(R.string.msg_type_video);
                break;
            case 51:
            case 52:
            case 193:
            case 197:
                recentContent = getString(R.string.msg_type_image_text_compose);
                break;
            case 65:
            case 66:
            case 69:
            case 70:
                recentContent = getString(R.string.msg_type_file);
                break;
            case 97:
            case 98:
            case 101:
            case 102:
                recentContent = getString(R.string.msg_type_expresion);
                break;
            case 113:
            case 114:
                recentContent = getString(R.string.msg_type_card);
                break;
            case 129:
            case 130:
                recentContent = getString(R.string.msg_type_audio_call);
                break;
            case 133:
            case 134:
                recentContent = getString(R.string.msg_type_video_call);
                break;
            case 161:
            case 162:
                recentContent = getString(R.string.msg_type_amout_bag);
                break;
            case 177:
            case 178:
                recentContent = getString(R.string.notify_recv_t_card);
                break;
            case 181:
            case 185:
            case 189:
            case 217:
                break;
            case 225:
            case 226:
                recentContent = getString(R.string.msg_type_cash_amout_bag);
                break;
            case 257:
            case 258:
                recentContent = getString(R.string.msg_type_loc);
                break;
            case 321:
            case 322:
                // For 321 and 322, bit 1 picks the wording: 322 & 2 = 2 gives
                // notify_recv_mine_bag, while 321 & 2 = 0 formats notify_recv_your_bag with the
                // sender's name.
                if ((type & 2) > 0) {
                    recentContent = getString(R.string.notify_recv_mine_bag);
                } else {
                    // In type 607 the sender is sendAddress, named within the group address;
                    // elsewhere the conversation address is used; either falls back to the raw
                    // number when no name resolves.
                    if (conversationType == 607) {
                        String sendAddress = message.getSendAddress();
                        String address = message.getAddress();
                        String sendName = NickNameUtils.getNickName(baseActivity, sendAddress, address);
                        if (!TextUtils.isEmpty(sendName)) {
                            recentContent = String.format(getString(R.string.notify_recv_your_bag), sendName);
                        } else {
                            recentContent = String.format(getString(R.string.notify_recv_your_bag), sendAddress);
                        }
                    } else {
                        String sendName = NickNameUtils.getNickName(message.getAddress());
                        if (!TextUtils.isEmpty(sendName)) {
                            recentContent = String.format(getString(R.string.notify_recv_your_bag), sendName);
                        } else {
                            recentContent = String.format(getString(R.string.notify_recv_your_bag), message.getAddress());
                        }
                    }

                }
                break;
            default:
                // 阅后即焚
                if (Type.isBurned(type)) {
                    recentContent = getString(R.string.msg_type_readburn);
                }
                break;
        }
        return recentContent;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // The adapter gets the input box every time the fragment starts.
        super.onStart();
        mAdapter.setInputView(mContentEditText);
    }

    @Override
    public void onStop() {
        // Stops playback, leaves delete mode unless forwarding is active, and saves a draft unless
        // the screen was opened from search; opening from global search still saves.
        super.onStop();
        stopAudio();
        if (!isChooseForwardModel) {
            mAdapter.setChooseModel(false);
        }
        if (!isFromSearch || isFromGlobalSearch) {
            storeDraftMessage();
        }
    }

    /**
     * Resets the adapter's playback: stops each playing animation, restores the idle icon, drops
     * the playing view, stops audio and sets isPlaying to -1.
     */
    private void stopAudio() {

        if (null != mAdapter) {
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

    @Override
    public void stopMessageAudio() {
        stopAudio();
    }

    @Override
    public void onDestroy() {
        // Resets staticAddress, hides the keyboard, detaches the cursor and unregisters the four
        // receivers.
        super.onDestroy();
        staticAddress = "null";
        try {
            // 离开会话界面时隐藏掉输入法
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAdapter != null) {
            // swapCursor(null) detaches the message cursor from the adapter.
            mAdapter.swapCursor(null);
        }
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        if (mHomeBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mHomeBroadcastReceiver);
        }
        if (mPreviewReceiver != null) {
            getActivity().unregisterReceiver(mPreviewReceiver);
        }
        if (pictureChangeReceive != null) {
            getActivity().unregisterReceiver(pictureChangeReceive);
        }
        // The preview list is static, so it is cleared here to keep picks from carrying over to
        // the next conversation.
        if (mPreveiwList != null) {
            mPreveiwList.clear();
        }
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hint text: "输入信息..." when default-SMS mode is supported but this app is not the default;
     * otherwise it depends on login, showing "以短信发送" when logged out.
     */
    protected void updateSendText() {
        if (DefaultSmsModelUtils.isSupportModel(baseActivity)) {
            if (!AndroidUtil.isDefaultSms(baseActivity)) {
                mContentEditText.setHint("输入信息...");
            } else {
                mContentEditText.setHint(UILoginLogic.isLogined() ? "输入信息..." : "以短信发送");
            }
        } else {
            mContentEditText.setHint(UILoginLogic.isLogined() ? "输入信息..." : "以短信发送");
        }
    }

    // 获取多选界面所选择的联系人(注意已经排序)
    protected static String getSelectAddress() {
        // Builds the sorted, semicolon-joined recipients from the static editor, using
        // NumberUtils.getPhone's result when it is non-empty and the raw item text otherwise. E.g.
        // results "222" and "111" give "111;222"; a null or empty editor gives "".
        StringBuilder address = new StringBuilder();
        if (null != recipientEditor) {
            ArrayList<RecipientItem> recipient = recipientEditor.getRecipient();
            List<String> list = new LinkedList<String>();
            for (RecipientItem item : recipient) {
                String name = item.getText();
                LogF.d(TAG, "联系人 = " + name);
                String phone = NumberUtils.getPhone(name);
                if (!TextUtils.isEmpty(phone)) {
                    name = phone;
                }
                list.add(name);
            }
            Collections.sort(list);
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i);
                address.append(';').append(name);
            }
            // Drops the leading ';' written before the first entry.
            if (address.length() > 0) {
                address.deleteCharAt(0);
            }
        }
        return address.toString();
    }

    /**
     * Title bar for composing a new conversation: back text, send title and the new-conversation
     * title shown; back button, contact panel and no-name title hidden. The subclass must have
     * bound these views.
     */
    protected void setNewConvTileView() {
        mBackTv.setVisibility(View.VISIBLE);
        mTitleSendTv.setVisibility(View.VISIBLE);

        mBackBtn.setVisibility(View.GONE);
        mNewConvTitleTv.setVisibility(View.VISIBLE);
        mPanelView.setVisibility(View.GONE);

        mNoNameTitleLayout.setVisibility(View.GONE);
    }

    /**
     * Title showing only a phone number, with the back text, send title and member-count title
     * hidden.
     */
    protected void setNoNameTitleView(String phoneNum) {
        mBackTv.setVisibility(View.GONE);
        mTitleSendTv.setVisibility(View.GONE);

        mNoNameTitleLayout.setVisibility(View.VISIBLE);
        mNoNameTitleTv.setText(phoneNum);

        mMassMemberTitleTv.setVisibility(View.GONE);
    }

    /**
     * Mass-send title "name  N人"; e.g. ("Team", 3) shows "Team  3人". The null checks let it run
     * before the subclass has bound these views.
     */
    protected void setMassTitleView(String name, int person) {
        if (null != mBackTv) {
            mBackTv.setVisibility(View.GONE);
        }
        if (null != mTitleSendTv) {
            mTitleSendTv.setVisibility(View.GONE);
        }

        if (null != mNoNameTitleLayout) {
            mNoNameTitleLayout.setVisibility(View.VISIBLE);
            mNoNameTitleTv.setText(name + "  " + person + "人");
        }

    }

    public void initTitle() {
        mActionBar = baseActivity.getActionBar();
    }

    /**
     * Hook for subclass UI, run once when the root view is first built, after initView and the
     * audio panel setup.
     */
    protected void setupViews() {

    }

    /**
     * 配置相关数据
     */
    protected void setupData() {

    }

    /**
     * Holds a bright-screen wake lock while a record press lasts; a second call does nothing until
     * releaseWakeLock clears the field.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Releases and drops the lock so the next press can acquire a fresh one.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Discards the current take and drops the recorder so the next press builds a new one.
     */
    private void cancelAudioRecord() {
        if (audioRecorder != null) {
            audioRecorder.cancel();
            audioRecorder = null;
        }
    }

    /**
     * Marks timing as stopped and halts the record animation.
     */
    private void clearAudioTime() {
        isStartAudio = false;
        animationDrawable.stop();
    }

    /**
     * Shows the level animation and starts it; mAudioHandler later replaces the drawable with
     * single level icons.
     */
    private void startCalculateAudioTime() {
        isStartAudio = true;
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) baseActivity.getResources().getDrawable(
                    R.drawable.audio_animation_record);
        }
        mRecordView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * Starts recording, the 60 s countdown and volume polling; lastTime is -1 while startRecording
     * runs, so a throw leaves no start time and stopAudioRecord later sends nothing.
     */
    private void startAudioRecord() {
        try {
            isRecording = true;
            if (audioRecorder == null) {
                audioRecorder = new RcsAudioRecorder();
            }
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
     * Ends a recording and decides: VOICE_TIMEOUT (1500 ms) or longer is sent via sendAudioMsg and
     * the list scrolls to the end; shorter is cancelled with a toast. E.g. 900 ms is discarded,
     * 2300 ms is sent as 2300, and 61000 ms is sent as 60000.
     */
    private void stopAudioRecord() {
        isRecording = false;
        mAudioHandler.removeMessages(UPDATE_ANDIO_RECORD_UI);
        // With no valid start time only the flag and the polling are reset; nothing is sent or
        // cancelled.
        if (lastTime > 0) {
            if (audioRecorder != null) {
                audioRecorder.stopRecording();
            }
            long duration = System.currentTimeMillis() - lastTime;
            duration = duration > MAX_RECORD_TIME ? MAX_RECORD_TIME : duration;
            timer.cancel();
            if (duration >= VOICE_TIMEOUT) {
                if (audioRecorder != null) {
                    sendAudioMsg(audioRecorder.getPath(), duration);
                    // The reference is dropped after sending so a later cancelAudioRecord cannot
                    // reach this take.
                    audioRecorder = null;
                }
                mListView.setSelection(mAdapter.getCount());
            } else {
                cancelAudioRecord();
                Toast.makeText(baseActivity, baseActivity.getString(R.string.audio_record_too_short), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * True when the finger is more than 100 px above the view's top: e.g. top at screen y 1500 and
     * finger at 1350 gives 1500 > 1450, so the slide counts as cancel.
     */
    private boolean isAboveRecordBtnZone(View v, int rawY) {
        int y[] = new int[2];
        v.getLocationOnScreen(y);
        return (y[1] > rawY + 100);
    }

    /** 发送时判断联系人是否为空。 */
    protected boolean addressEmpty() {
        // The base answer is false; the record touch listener checks this before starting and on
        // every move and release.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // Uses the text box's window token, so the keyboard hides whichever view has focus; does
        // nothing without an activity.
        if (null != getActivity()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContentEditText.getWindowToken(), 0);
        }

    }

    /**
     * 显示输入软键盘
     */
    protected void showSoftKeyboard(View view) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        if (view != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }

    }

    protected void showKeyboard() {
        if (null != getActivity()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mContentEditText, InputMethodManager.SHOW_FORCED);
        }

    }

    /**
     * Inserts text from a panel at the selection start, or appends it when there is no selection
     * (start < 0); a selected range is not replaced, the text goes in before it.
     */
    @Override
    public void GetResultFrofragment(String str) {
        if (str != null) {
            mContentEditText.requestFocus();
            int start = mContentEditText.getSelectionStart();
            int end = mContentEditText.getSelectionEnd();
            if (start < 0) {
                mContentEditText.append(str);
            } else {
                Editable mEditable = mContentEditText.getText();
                mEditable.insert(start, str);
            }
        }
    }

    /**
     * Sends a synthetic Delete key-down to the box, so a panel's delete key removes text the same
     * way the keyboard's Delete would.
     */
    @Override
    public void deleteTextButton() {
        mContentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    private void audioTextTransClick() {
        if (null == mRecordAudioDialog) {
            LayoutInflater layoutInflater = getLayoutInflater(null);
            initAudioRecordDialog(layoutInflater);
        }
        if (CallStateManager.getInstance().isInCall() && !isShowBottomAudioLayout) {
            Toast.makeText(baseActivity, "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
        } else {
            if (isShowBottomAudioLayout) {

                if (conversationType == 6) {

                }
                mContentEditText.setVisibility(View.VISIBLE);
                if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                    if (conversationType == 6) {
                        mBtnSend.setEnabled(true);
                    } else {
                        mBtnSend.setEnabled(true);
                    }
                } else {
                    if (conversationType == 6) {
                        mBtnSend.setEnabled(false);
                    } else {
                        mBtnSend.setEnabled(false);
                    }
                }
                mContentEditText.requestFocus();
                showKeyboard();
            } else {
                if (conversationType == 6) {
                    mBtnSend.setEnabled(false);
                } else {
                    mBtnSend.setEnabled(false);
                }
                mBtnSuperSmsMsg.setEnabled(false);
                mContentEditText.setVisibility(View.GONE);
                hideKeyboard();
            }
            isShowBottomAudioLayout = !isShowBottomAudioLayout;
            hideRichFragment();
        }

    }

    /**
     * Closes whichever panels are open, judged by each panel class's static isHide flag: removes
     * the fragment found by its tag, pops one back-stack entry and unchecks its menu button when
     * checked. If the rich panel is already hidden, the doHideRichFragment hook runs instead.
     */
    protected void hideRichFragment() {
        // 如果多功能不存在不执行移除操作
        if (!MessageRichFrament.isHide) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Relies on the tagged fragment existing whenever isHide is false; the static flag and
            // the attached fragment must stay in step.
            ft.remove(getChildFragmentManager().findFragmentByTag(RICHTAG));
            ft.commit();
            // Panels are added with addToBackStack, so one pop per removal keeps the stack
            // balanced.
            getChildFragmentManager().popBackStack();
            if (mBtnMore.isChecked()) {
                mLlCommonMenu.clearCheck();
            }
        } else {
            doHideRichFragment();
        }

        if (!(ExpressionFragment.isHide)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(getChildFragmentManager().findFragmentByTag(EXPRESSIONTAG));
            ft.commit();
            getChildFragmentManager().popBackStack();
            if (mExpression.isChecked()) {
                mLlCommonMenu.clearCheck();
            }
        }
        if (!(ImageFragment.isHide)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(getChildFragmentManager().findFragmentByTag(IMGTAG));
            ft.commit();
            getChildFragmentManager().popBackStack();
            if (mIvImg.isChecked()) {
                mLlCommonMenu.clearCheck();
            }
        }
        if (!(MessageAudioFragment.isHide)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(getChildFragmentManager().findFragmentByTag(AUDIOTAG));
            ft.commit();
            getChildFragmentManager().popBackStack();
            if (mIvAudio.isChecked()) {
                mLlCommonMenu.clearCheck();
            }
        }
    }

    /**
     * Dispatches clicks on the base views; unknown ids go to the subclass setOnClick. Each click
     * first copies address into staticAddress, and any exception in a handler is caught and
     * logged.
     */
    @Override
    public void onClick(View v) {
        staticAddress = address;
        int id = v.getId();
        try {
            switch (id) {
                case R.id.iv_back:
                case R.id.btn_back:// 关闭当前界面
                    getActivity().onBackPressed();
                    break;
                case R.id.iv_more:

                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000156");
                    // The box is disabled while the panel toggles and re-enabled by a runnable
                    // posted 500 ms later; the same pattern wraps the expression, image and audio
                    // buttons.
                    mContentEditText.setEnabled(false);
                    isShowBottomAudioLayout = false;
                    messageMoreClick();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mContentEditText.setEnabled(true);
                        }
                    }, 500);
                    break;
                // Shared bottom button: in delete mode it opens the delete dialog; in forward mode
                // it reads the adapter's forward array (to-one flag, name, forward type, to-group
                // flag), confirms by dialog when a name is given, else forwards at once.
                case R.id.bottom_delete_view:
                    if (isChooseModel) {
                        // 如果是刪除则执行删除操作
                        deleteMulitMsgDialog();
                    } else {
                        Object[] forwardWords = mAdapter.getForwardWords();
                        Boolean toone = (Boolean) forwardWords[0];
                        String oneName = (String) forwardWords[1];
                        int forwardType = (Integer) forwardWords[2];
                        Boolean togroup = (Boolean) forwardWords[3];
                        if (!TextUtils.isEmpty(oneName)) {
                            showForwardDialog(oneName, toone, forwardType, togroup);
                        } else {
                            ArrayList<Message> msgs = mAdapter.getChooseMessageList();
                            // Group-directed forwards in conversation types 638 or 639 also pass
                            // this address to the forwarder.
                            if (togroup && (conversationType == 638 || conversationType == 639)) {
                                mMessageForwardUtil.doStart(msgs, forwardType, address);
                            } else {
                                mMessageForwardUtil.doStart(msgs, forwardType);
                            }
                        }
                        YoushuUtil.onEventVersionNew(baseActivity, "msg", "000401");
                    }
                    break;
                case R.id.msg_left_editor_showFullScreenView:
                case R.id.msg_right_editor_showFullScreenView:
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000489");
                    // 跳转全屏编辑短信界面
                    final FragmentActivity a = getActivity();
                    // The activity is captured before posting; the runnable then starts the
                    // full-screen editor with the text, super-send flag, type, selected recipients
                    // and isCreat.
                    mContentEditText.post(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(a, EditMsgFullScreenActivity.class);
                            intent.putExtra("message", mContentEditText.getText().toString());
                            intent.putExtra("super_sms_shortcut_status", super_sms_shortcut_status);
                            intent.putExtra("conversationType", conversationType);
                            intent.putExtra("address", getSelectAddress());
                            intent.putExtra("isCreat", isCreat);
                            a.startActivity(intent);
                        }
                    });
                    break;

                case R.id.btn_send_msg:
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000424");
                    // Type 22 sends text only and first requires login; every other type sends the
                    // text and then any queued images or video.
                    if (conversationType == 22) {
                        if (UILoginLogic.isLoginedOrShowGoLogin(getActivity())) {
                            sendMessageClick();
                        }
                    } else {
                        sendMessageClick();
                        sendImgAndVideo();
                        LogF.d(TAG, "sendImgAndVideo");
                    }

                    break;

                case R.id.btn_super_sms_msg:
                    sendSuperMessageClick();
                    break;
                case R.id.iv_expression:
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000468");
                    mContentEditText.setEnabled(false);
                    changeExpressionVisible();// 切换表情
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mContentEditText.setEnabled(true);

                        }
                    }, 500);
                    if (conversationType == 22) {

                    }
                    break;
                // Switches the conversation to type 638: restores the expression, More and
                // red-packet buttons and the normal image and audio icons, hides the two burn
                // buttons, and sets both send buttons to match the text.
                case R.id.iv_burn_quit:
                    // 关闭阅后即焚功能
                    conversationType = 638;
                    if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                        mBtnSend.setEnabled(true);// 发送键
                        if (conversationType == 638) {
                            mBtnSuperSmsMsg.setEnabled(true);// 超级短信发送键

                        }
                    } else {
                        mBtnSend.setEnabled(false);// 发送键
                        mBtnSuperSmsMsg.setEnabled(false);// 超级短信发送键
                    }
                    mBtnBurnQuit.setVisibility(View.GONE);
                    mBtnBurnVideo.setVisibility(View.GONE);
                    mExpression.setVisibility(View.VISIBLE);
                    mBtnMore.setVisibility(View.VISIBLE);
                    mIvRedPaper.setVisibility(View.VISIBLE);
                    mIvImg.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.base_conversation_bottom_img_drawable, 0, 0);
                    mIvAudio.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.base_conversation_bottom_audio_drawable, 0, 0);
                    if (isShowBottomAudioLayout) {
                        mBtnSend.setEnabled(false);
                    }
                    hideRichFragment();
                    break;
                case R.id.iv_img:
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000125");
                    mContentEditText.setEnabled(false);
                    messageImageClick();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mContentEditText.setEnabled(true);

                        }
                    }, 500);
                    break;
                case R.id.iv_audio:// 开启语音功能
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000148");
                    mContentEditText.setEnabled(false);
                    messageAudioClick();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mContentEditText.setEnabled(true);
                        }
                    }, 500);
                    break;

                case R.id.iv_red_paper:
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000151");
                    hideRichFragment();
                    mLlCommonMenu.clearCheck();
                    // Red-packet checks in order: a usable SIM, login (else the loading screen
                    // opens with a title extra), type 94 refused; the sender name comes from the
                    // local profile or the formatted login name, and 607 sends a group packet,
                    // other types a personal one.
                    if (!NumPadUtils.isCanUseSim(baseActivity)) {
                        ToastHelper.show(baseActivity, "请插入SIM卡");
                    } else if (!UILoginLogic.isLogined()) {
                        baseActivity.startActivity(new Intent(baseActivity, LoadingActivity.class).putExtra("TITLE",
                                "红包"));
                    } else {
                        if (conversationType == 94) {
                            ToastHelper.show(baseActivity, getString(R.string.red_bag_unable));
                        } else {
                            String myName;
                            MyProfileModel myModel = MyProfileUtils.readDataFromLocal(baseActivity);
                            String chatId = MessageEditorFrament.getAddress();
                            // In creation mode the recipient editor is told it lost focus before
                            // the target is read through getSelectAddress.
                            if (isCreat && null != recipientEditor) {
                                recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
                                chatId = getSelectAddress();
                            }
                            if (myModel != null) {
                                myName = myModel.getFamilyName() + myModel.getGivenName();
                                if (TextUtils.isEmpty(myName)) {
                                    myName = NumberUtils.formatPerson(UILoginLogic.getLoginUserName());
                                }
                            } else {
                                myName = NumberUtils.formatPerson(UILoginLogic.getLoginUserName());
                            }
                            LogF.d(TAG, "myName = " + myName);
                            if (conversationType == 607) {// 群红包
                                SdkInitManager4Red.sendGroupRedPacket(baseActivity, myName, chatId);
                            } else {// 单红包
                                SdkInitManager4Red.sendPerRedPacket(baseActivity, myName, chatId);
                            }
                        }
                    }
                    break;
                case R.id.iv_burn_video:
                    hideRichFragment();
                    // 申请动态权限
                    baseActivity.checkPermissionStatus(new String[] { Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO }, new String[] {
                            baseActivity.getResources().getString(R.string.permission_camera),
                            baseActivity.getResources().getString(R.string.permission_record_audio) }, new int[] {
                            1025, 1025 }, new PermissionCallback2() {

                        // Both grant callbacks update the base conversation type and open video
                        // recording with request code 4.
                        @Override
                        public void onPermissionGranted() {
                            MessageRichUtil.updateBaseConversationType();

                            Intent intent = new Intent(baseActivity, VideoRecordActivity.class);
                            baseActivity.startActivityForResult(intent, 4);
                        }

                        @Override
                        public void onPermissionGrantedByUser() {

                            MessageRichUtil.updateBaseConversationType();

                            Intent intent = new Intent(baseActivity, VideoRecordActivity.class);
                            baseActivity.startActivityForResult(intent, 4);
                        }
                    });
                    break;
                case R.id.recent_notify_tv:
                    // 点击新消息通知栏，切换到对应会话
                    Message msg = (Message) v.getTag();
                    // The tag is the Message set by mNotifyHandler; batch modes end before
                    // switching so the next conversation opens in its normal state.
                    if (isChooseModel) {
                        mAdapter.setChooseModel(false);
                    }
                    if (isChooseForwardModel) {
                        mAdapter.setChooseForwardModel(false);
                    }
                    changeMsgFragment(msg);

                    if (mNotifyMsgTv != null) {
                        mNotifyMsgTv.setVisibility(View.GONE);
                    }
                    break;
                case R.id.msg_at_view:
                    // Jumps to the @ position, hides that notice and resets unreadCount; the
                    // starred case below does the same with its own index.
                    mListView.setSelection(showAtIndex);
                    hideAtMsgNotify();
                    unreadCount = 0;
                    break;
                case R.id.msg_starred_view:
                    mListView.setSelection(showStarredIndex);
                    hideStarredNotify();
                    unreadCount = 0;
                    break;
                case R.id.recent_msg_tv:
                    break;
                case R.id.tv_audio_call:
                    NumPadUtils.startComposeCall(address, baseActivity);
                    break;
                case R.id.tv_video_call:
                    NumPadUtils.startComposeCall(address, baseActivity);
                    break;
                default:
                    setOnClick(v);
                    break;
            }
        } catch (Exception e) {
            LogF.e(TAG, "error:" + e.toString());
        }
    }

    // 显示转发列表弹出框
    public void showForwardDialog(String oneName, final boolean toone, final int forwardType, final boolean togroup) {
        // Confirms a forward to a named target: OK with toone forwards the checked messages (with
        // this address for group-directed 638/639), OK without toone only leaves forward mode;
        // both buttons report an event through YoushuUtil.
        CommonNoTitleOprationDialog deleteDialog = new CommonNoTitleOprationDialog(baseActivity, oneName);
        deleteDialog.setPositiveName(getString(R.string.alert_dialog_ok));
        deleteDialog.show();
        deleteDialog.setOnDeleteClickListener(new CommonNoTitleOprationDialog.CommonOprationClickListener() {

            @Override
            public void onClick() {
                if (toone) {
                    ArrayList<Message> msgs = mAdapter.getChooseMessageList();
                    if (togroup && (conversationType == 638 || conversationType == 639)) {
                        mMessageForwardUtil.doStart(msgs, forwardType, address);
                    } else {
                        mMessageForwardUtil.doStart(msgs, forwardType);
                    }
                } else {
                    if (isChooseForwardModel) {

                        mAdapter.setChooseForwardModel(false);// 关闭选择转发状态
                    }
                }
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000402");
            }

        });

        deleteDialog.setOnCancelClickListener(new CommonNoTitleOprationDialog.CommonOprationClickListener() {

            @Override
            public void onClick() {

                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000403");
            }
        });
    }

    /**
     * Empties the static selection, the strip and the image panel's checks; send buttons are
     * disabled only when the text is blank, and the list scrolls to its end.
     */
    public void clearPreViewList() {
        mPreveiwList.clear();
        mPreviewLayout.removeAllViews();
        mPreviewLayout.setVisibility(View.GONE);
        if (mContentEditText.getText().toString().trim().length() == 0) {
            mBtnSend.setEnabled(false);
            mBtnSuperSmsMsg.setEnabled(false);
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BaseConversationFragment.IMGTAG);

        if (null != fragment)
            ((ImageFragment) fragment).clearSelectItems();

        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount());

        LogF.d(TAG, "clearPreViewList");

    }

    // 显示视频发送确认信息弹框
    public void showSendVideoDialog(final MediaSet mediaSet, final Intent intent, long size) {
        // Returns when detached, because getString and the dialog both need an attached fragment.
        if (!isAdded()) {
            return;
        }
        // Prompt text is the tip, the size formatted by Formatter.formatFileSize, and the confirm
        // string.
        String str = getString(R.string.send_video_tip) + Formatter.formatFileSize(baseActivity, size) + ","
                + getString(R.string.ensure);

        DeleteOprationDialog deleteDialog = new DeleteOprationDialog(baseActivity,
                getString(R.string.common_dialog_title), str);
        deleteDialog.setPositiveName(getString(R.string.gallery_send));
        deleteDialog.show();
        deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                // Only two hosts send: ShowDetailActivity when opened from search, or
                // MessageDetailActivity. Both send with message type 50 and the current
                // conversation type, then reset the set and clear the preview; any other host
                // makes OK do nothing.
                if (isFromSearch && baseActivity instanceof ShowDetailActivity) {
                    ((ShowDetailActivity) baseActivity).sendVideo(intent, 50, conversationType);
                    LogF.d(TAG, "sendVideo");
                    mediaSet.reset();
                    // 视频发送后清空预览
                    clearPreViewList();

                } else if (baseActivity instanceof MessageDetailActivity) {
                    ((MessageDetailActivity) baseActivity).sendVideo(intent, 50, conversationType);
                    LogF.d(TAG, "sendVideo");
                    mediaSet.reset();
                    // 视频发送后清空预览
                    clearPreViewList();

                }
            }
        });
    }

    /**
     * List-preview counterpart of getNotifyContent: types 0–2 keep the text, 3 gets the draft
     * prefix, media types get labels, and unlisted types with bit 3 set get the read-burn label.
     * E.g. 24 & 8 = 8 gives the burn label, while 19 & 8 = 0 keeps the text.
     */
    protected String getRecentMsg(int type, String smsContent) {
        String recentContent = smsContent;
        switch (type) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                // 草稿
                recentContent = getString(R.string.msg_type_draft) + " " + smsContent;
                break;
            case 17:
            case 18:
                recentContent = getString(R.string.msg_type_img);
                break;
            case 33:
            case 34:
                recentContent = getString(R.string.msg_type_audio);
                break;
            case 49:
            case 50:
                recentContent = getString(R.string.msg_type_video);
                break;
            case 51:
            case 52:
            case 193:
            case 197:
                recentContent = getString(R.string.msg_type_image_text_compose);
                break;
            case 65:
            case 66:
            case 69:
            case 70:
                recentContent = getString(R.string.msg_type_file);
                break;
            case 97:
            case 98:
            case 101:
            case 102:
                recentContent = getString(R.string.msg_type_expresion);
                break;
            case 113:
            case 114:
                recentContent = getString(R.string.msg_type_card);
                break;
            case 129:
            case 130:
                recentContent = getString(R.string.msg_type_audio_call);
                break;
            case 133:
            case 134:
                recentContent = getString(R.string.msg_type_video_call);
                break;
            case 257:
            case 258:
                recentContent = getString(R.string.msg_type_loc);
                break;
            // 阅后即焚
            default:
                if ((type & 8) > 0) {
                    recentContent = getString(R.string.msg_type_readburn);
                }
                break;
        }
        return recentContent;
    }

    /**
     * Toggles the expression panel: closes other panels and the keyboard, then either adds a new
     * ExpressionFragment to layout_more on the back stack, typed GroupChart for 607, PcChart for
     * 10 and SingleChart otherwise, or removes the open one and returns focus and keyboard to the
     * box.
     */
    private void changeExpressionVisible() {

        if (conversationType == 6) {
        }
        isShowBottomAudioLayout = false;

        hideRichFragment();
        hideKeyboard();
        if (mContentEditText.hasFocus()) {
            mContentEditText.clearFocus();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (ExpressionFragment.isHide) {
            // SystemClock.sleep blocks the main thread for 100 ms before the panel is added; the
            // other panel toggles pause the same way.
            SystemClock.sleep(100);
            ExpressionFragment expressionFragment = new ExpressionFragment();
            if (conversationType == 607) {
                expressionFragment.setChatType(ExpressionFragment.GroupChart);
            } else if (conversationType == 10) {
                expressionFragment.setChatType(ExpressionFragment.PcChart);
            } else {
                expressionFragment.setChatType(ExpressionFragment.SingleChart);
            }
            expressionFragment.setUpdateType(this);
            ft.replace(R.id.layout_more, expressionFragment, EXPRESSIONTAG);
            ft.addToBackStack(null);
            ft.commit();

            // The result callback is set after commit; commit only schedules the transaction, so
            // the fragment is not yet attached at this point.
            expressionFragment.GetResultForExpressionFragment(this);
        } else {

            ft.remove(getChildFragmentManager().findFragmentByTag(EXPRESSIONTAG));
            ft.commit();
            getChildFragmentManager().popBackStack();
            mContentEditText.requestFocus();
            showSoftKeyboard(mContentEditText);
        }
    }

    /** 单击选择图片按钮点击事件 */
    private void messageImageClick() {
        if (conversationType == 6) {
        }
        // Same toggle pattern as the expression panel, with a fresh ImageFragment each time the
        // image panel opens.
        isShowBottomAudioLayout = false;

        hideRichFragment();
        hideKeyboard();
        if (mContentEditText.hasFocus()) {
            mContentEditText.clearFocus();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (ImageFragment.isHide) {
            SystemClock.sleep(100);
            ft.replace(R.id.layout_more, new ImageFragment(), IMGTAG);
            ft.addToBackStack(null);
            ft.commit();

        } else {

            ft.remove(getChildFragmentManager().findFragmentByTag(IMGTAG));
            ft.commit();
            getChildFragmentManager().popBackStack();
            mContentEditText.requestFocus();
            showSoftKeyboard(mContentEditText);
        }
    }

    /** 单击选择语音按钮点击事件 */
    private void messageAudioClick() {
        if (conversationType == 6) {}
        // Same toggle pattern for the audio panel, reusing audioFragment so it keeps the list and
        // adapter handed to it in getContentView.
        isShowBottomAudioLayout = false;

        hideRichFragment();
        hideKeyboard();
        if (mContentEditText.hasFocus()) {
            mContentEditText.clearFocus();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (MessageAudioFragment.isHide) {
            // Opening is refused with a toast during a call; the back stack is left unchanged.
            if (CallStateManager.getInstance().isInCall()) {
                Toast.makeText(baseActivity, "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
            } else {
                SystemClock.sleep(100);
                if (null == audioFragment) {
                    audioFragment = new MessageAudioFragment();
                }
                ft.replace(R.id.layout_more, audioFragment, AUDIOTAG);
                ft.addToBackStack(null);
                ft.commit();
            }
        } else {

            ft.remove(getChildFragmentManager().findFragmentByTag(AUDIOTAG));
            ft.commit();
            getChildFragmentManager().popBackStack();
            mContentEditText.requestFocus();
            showSoftKeyboard(mContentEditText);
        }

    }

    /** 单击加号点击事件 */
    private void messageMoreClick() {
        // Toggles the rich (More) panel. Opening gives a new MessageRichFrament the address, type
        // and callbacks and, 100 ms later, runs postLastPic; closing restores the send buttons,
        // moves the cursor to the end and reopens the keyboard.
        mContentEditText.setVisibility(View.VISIBLE);
        isShowBottomAudioLayout = false;
        hideRichFragment();
        hideKeyboard();

        if (mContentEditText.hasFocus()) {
            mContentEditText.clearFocus();
        }
        // Type 6 disables super send and sets send to match whether the box has text.
        if (conversationType == 6) {
            mBtnSuperSmsMsg.setEnabled(false);
            if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                mBtnSend.setEnabled(true);
            } else {
                mBtnSend.setEnabled(false);
            }
        }

        if (MessageRichFrament.isHide) {
            SystemClock.sleep(100);
            // In type -1 the recipient editor is told it lost focus before the panel opens.
            if (null != recipientEditor && conversationType == -1) {
                recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
            }
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            MessageRichFrament richFragment = new MessageRichFrament();
            Bundle bundle = new Bundle();
            bundle.putString("address", address);
            richFragment.setArguments(bundle);
            richFragment.setRichFragmentCallBack(this);
            richFragment.setType(conversationType);
            richFragment.setUpdateBurnType(this);
            ft.replace(R.id.layout_more, richFragment, RICHTAG);
            ft.addToBackStack(null);
            ft.commit();

            mBtnMore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postLastPic();
                }
            }, 100);
        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(getChildFragmentManager().findFragmentByTag(RICHTAG));
            ft.commit();
            getChildFragmentManager().popBackStack();
            if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                mBtnSend.setEnabled(true);// 发送键
                if (conversationType == 638) {
                    mBtnSuperSmsMsg.setEnabled(true);// 超级短信发送键
                }
                mContentEditText.setSelection(mContentEditText.getText().toString().length());
            }
            mContentEditText.requestFocus();
            showSoftKeyboard(mContentEditText);
        }

    }

    /**
     * Builds the MediaStore selection with one "mime_type=?" per DEFAULT_IMAGE_MIME entry joined
     * by "or", plus positive width, height and size; with four types it reads "(mime_type=? or
     * mime_type=? or mime_type=? or mime_type=?) and width>0 and height>0 and _size>0".
     */
    private String getSearchString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("(" + MediaStore.Images.Media.MIME_TYPE);
        for (int i = 1; i < DEFAULT_IMAGE_MIME.length; i++) {
            buffer.append("=? or " + MediaStore.Images.Media.MIME_TYPE);
        }
        buffer.append("=?)");
        buffer.append(" and " + MediaStore.Images.Media.WIDTH + ">0");
        buffer.append(" and " + MediaStore.Images.Media.HEIGHT + ">0");
        buffer.append(" and " + MediaStore.Images.Media.SIZE + ">0");

        return buffer.toString();
    }

    /**
     * 查询系统最新添加的一张图片，若该图片未提示过且是180秒以内添加的，则弹出气泡提示发送该图片
     */
    private void postLastPic() {
        // Offers the newest image by DATE_ADDED (in seconds) only if it differs from the stored
        // LASTMODIFIED, was added at most 180 s ago and not before the last bubble. E.g. now 1000,
        // added 900, lastCheck 850: 100 ≤ 180 and 900 ≥ 850, so it is offered and 900 is stored.
        final MediaSet mediaSet = new MediaSet();
        Cursor cursor = null;
        try {
            cursor = baseActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    getSearchString(), DEFAULT_IMAGE_MIME, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                MediaItem mediaItem = new MediaItem(path, 0);
                mediaItem.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)));
                mediaItem.setBucketName(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                mediaItem.setChecked(true);
                mediaSet.setName(mediaItem.getBucketName());
                mediaSet.addItem(mediaItem);
                long lastModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                if (mSharedPreferences == null) {
                    mSharedPreferences = baseActivity.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
                }
                lastCheck = mSharedPreferences.getLong(LAST_CHECK, -1);
                // Read as an Object and parsed back to long, yielding the stored value or -1 when
                // absent.
                Object lastilesModified_obj = mSharedPreferences.getLong(LASTMODIFIED, -1);

                // 如果查询到的图片是新添加的
                if (Long.valueOf(lastilesModified_obj.toString()).longValue() != lastModified) {
                    long nowTime = System.currentTimeMillis() / 1000;
                    if (nowTime - lastModified > 180 || lastModified < lastCheck) {
                        return;
                    }
                    // Stored before the bubble shows, so the same image is never offered twice.
                    mSharedPreferences.edit().putLong(LASTMODIFIED, lastModified).commit();
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, "postLastPic catch:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArrayList<MediaItem> mMediaItems = mediaSet.getItems();
        // No image found, a rejected one, or a failed query leaves the set empty: no bubble.
        if (mMediaItems == null || mMediaItems.size() == 0) {
            return;
        }
        Bitmap thumbnailBitmap = ThumbnailUtils.createImageThumbnail(mMediaItems.get(0).getOriginalPath(), 3, true);
        if (thumbnailBitmap != null) {

            // 得到圆角图片
            Bitmap output = ImageUtils.getRoundedCornerBitmap(thumbnailBitmap, 20);

            View popView = LayoutInflater.from(baseActivity).inflate(R.layout.popup_window_post_pic, null);
            popView.setPadding(AndroidUtil.dip2px(baseActivity, 8),
                    AndroidUtil.dip2px(baseActivity, 8),
                    AndroidUtil.dip2px(baseActivity, 8),
                    AndroidUtil.dip2px(baseActivity, 15));
            final ImageView postView = (ImageView) popView.findViewById(R.id.post_pic_imageview);

            postView.setImageBitmap(output);
            postView.setClickable(true);
            // Focusable 80 × 118 dp popup holding the rounded thumbnail.
            final PopupWindow popupWindow = new PopupWindow(popView,
                    AndroidUtil.dip2px(baseActivity, 80), AndroidUtil.dip2px(baseActivity, 118),
                    true);

            postView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap sends the photo: in creation mode with no recipient a toast is shown
                    // instead; otherwise, under MessageDetailActivity only, each selected item
                    // gets a cached micro thumbnail and, if large, a compressed copy before
                    // sendImage with type 18, and the popup closes.
                    if (isCreat && TextUtils.isEmpty(MessageEditorFrament.getAddress())) {
                        ToastHelper.show(baseActivity, getString(R.string.contact_is_null));
                    } else {
                        Intent intent = new Intent(baseActivity, GalleryActivityChanged.class);
                        mediaSet.setCurrentIndex(0);
                        intent.putExtra("key_image_list", mediaSet);
                        FragmentActivity activity = getActivity();

                        if (activity instanceof MessageDetailActivity) {
                            for (MediaItem media : mediaSet.getSelectedItems()) {
                                File file = new File(FileUtil.getThumbnailDir());
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // 如果缩略图已存在，不需要生成新文件
                                String tempPath = MD5Util.getMD5(media.getOriginalPath()) + "micro";
                                File tempFile = new File(file, tempPath);
                                if (!tempFile.exists()) {
                                    if (media.getMediaType() == 0) {
                                        ThumbnailUtils.createMicroImageThumbnail(media.getOriginalPath(), tempFile,
                                                true);
                                    } else {
                                        ThumbnailUtils.createMicroVideoThumbnail(media.getOriginalPath(), tempFile);
                                    }
                                }
                                media.setThumbnailPath(tempFile.getAbsolutePath());
                                if (media.getMediaType() == 0) {
                                    File file1 = new File(media.getOriginalPath());
                                    String type = "";
                                    // Non-GIF images larger than POST_PIC_SIZE get a compressed
                                    // copy named by inserting "big" before the extension, e.g.
                                    // IMG_1.jpg becomes IMG_1big.jpg in the thumbnail folder; an
                                    // existing copy is reused.
                                    int end = file1.getName().lastIndexOf('.');
                                    if (end > 0) {
                                        type = file1.getName().substring(end + 1).toUpperCase();
                                    }
                                    // 大图(非GIF)压缩后再发送
                                    if (file1.exists() && file1.length() > POST_PIC_SIZE
                                            && !type.equals("GIF")) {
                                        String tempPath1 = file1.getName();
                                        StringBuffer buffer = new StringBuffer(tempPath1);
                                        int end_thumb = tempPath1.lastIndexOf(".");
                                        if (end_thumb > 0) {
                                            buffer.insert(end_thumb, "big");
                                        } else {
                                            buffer.append("big");
                                        }
                                        File file2 = new File(FileUtil.getThumbnailDir(), buffer.toString());
                                        if (!file2.exists()) compressImageTo200KB(file1, file2);
                                        media.setCompressedPath(file2.getAbsolutePath());
                                    }
                                }
                            }
                            ((MessageDetailActivity) activity).sendImage(intent, 18, conversationType);
                            try {
                                // After sending from a new conversation the editor reloads for the
                                // chosen address; the cast throws, and is ignored, when this
                                // fragment is a different subclass.
                                if (isCreat) {
                                    ((MessageEditorFrament) BaseConversationFragment.this)
                                            .reLoadFragment(MessageEditorFrament.getAddress());
                                }
                            } catch (Exception e) {
                            }

                        }
                        popupWindow.dismiss();
                    }
                }
            });
            // A background drawable is set so that setOutsideTouchable can close the popup on
            // outside touches.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
            // 设置popwindow可触摸
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            int[] location = new int[2];
            mBtnSend.getLocationOnScreen(location);
            // Shown below mBottom_layout, shifted right by that layout's width.
            popupWindow.showAsDropDown(mBottom_layout, mBottom_layout.getWidth() + 0, 0);
            popupWindow.setOutsideTouchable(true);
            if (mSharedPreferences == null) {
                mSharedPreferences = baseActivity.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
            }
            // Records the bubble time in seconds; images added before it are not offered later.
            mSharedPreferences.edit().putLong(LAST_CHECK, System.currentTimeMillis() / 1000).commit();

        }

    }

    /**
     * 判断图片格式
     */
    private static boolean isJPG(String path) {
        // Extensions jpg, jpeg or jpe in any case count as JPEG, and so does a name with no dot;
        // an empty or null name gives false.
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf('.');
            if (index >= 0) {
                String format = path.substring(index + 1);
                if ("jpg".equalsIgnoreCase(format) || "jpeg".equalsIgnoreCase(format)
                        || "jpe".equalsIgnoreCase(format)) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 计算图片的缩放值
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Largest whole ratio of size to the requested size, at least 1. E.g. 3000×4000 against
        // 720×1280 gives 3000/720 = 4 and 4000/1280 = 3, so 4; a 600×1000 image stays at 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            final int widthRatio = width / reqWidth;
            final int heightRatio = height / reqHeight;

            inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
        }

        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    /**
     * 压缩Bitmap并保存到指定文件
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat outFormat, int outQuality, File saveFile) {
        // Creates parent folders and the file when missing, then writes the compressed bitmap;
        // returns compress's result, or false for a null target, a null or recycled bitmap, or an
        // I/O error.
        boolean suc = false;
        if (null == saveFile || null == bitmap || bitmap.isRecycled()) {
            return suc;
        }
        FileOutputStream outStream = null;
        try {
            if (!saveFile.exists()) {
                // 先创建目录
                String dirpath = saveFile.getCanonicalPath();
                // The canonical path is cut at its last separator to get the folder to create.
                if (dirpath.lastIndexOf(File.separator) >= 0) {
                    dirpath = dirpath.substring(0, dirpath.lastIndexOf(File.separator));
                    File dirFile = new File(dirpath);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                }
                saveFile.createNewFile();
            }
            if (!saveFile.exists()) {
                return suc;
            }
            outStream = new FileOutputStream(saveFile);
            suc = bitmap.compress(outFormat, outQuality, outStream);
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return suc;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            if (bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /** 压缩照片到200K以下,结果图片保存为jpg */
    public static boolean compressImageTo200KB(File originFile, File destFile) {
        // Decodes the bounds first, then the pixels in RGB_565 with a sample size when the file
        // exceeds 200K, corrects EXIF rotation and writes JPEG at quality 40 to destFile; returns
        // true only if the write succeeded.
        if (null == originFile || !originFile.exists() || null == destFile) {
            return false;
        }
        boolean ret = false;
        FileDescriptor fd = null;
        FileInputStream fin = null;
        try {
            Bitmap.CompressFormat outFormat = Bitmap.CompressFormat.JPEG;
            int outQuality = 40;
            int reqWidth = 720;
            int reqHeight = 1280;
            // 当原文件大于200K才需要压缩
            boolean compressFile = originFile.length() > SIZE_200K;
            if (isJPG(originFile.getName())) {
                outFormat = Bitmap.CompressFormat.JPEG;
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // The first pass with inJustDecodeBounds only fills outWidth and outHeight; no pixel
            // memory is allocated.
            options.inJustDecodeBounds = true;
            fin = new FileInputStream(originFile.getAbsolutePath());
            fd = fin.getFD();
            Bitmap bitmap = null;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            options.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4, halving decode memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Files at or under 200K decode at full size; only the JPEG re-encode makes them
            // smaller.
            if (compressFile) {
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            } else {
                options.inSampleSize = 1;
            }
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (bitmap != null) {
                try {
                    // 矫正图片解决拍摄照片旋转的问题
                    ExifInterface exifInterface = new ExifInterface(originFile.getAbsolutePath());
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    Matrix matrix = new Matrix();
                    // EXIF orientation 90, 180 or 270 rotates the pixels, so the saved JPEG,
                    // written by Bitmap.compress without EXIF, shows upright.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270);
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ret = writeBitmapToFile(bitmap, outFormat, outQuality, destFile);
                recycleBitmap(bitmap);
                bitmap = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        } finally {
            if (null != fin) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Runs when messages finish loading, except for pre-conversations: refreshes the list, ends
     * forward mode when the list is empty, and after layout counts arrivals the user has not
     * scrolled down to.
     */
    @Override
    public void onDataLoadFinish() {
        if (!isPreConversation) {
            if (callNotify) {
                mAdapter.notifyDataSetChanged();
            }
            if (isChooseForwardModel && mAdapter.getCount() <= 0) {
                mAdapter.setChooseForwardModel(false);
            }
            if (mListView.getVisibility() == View.INVISIBLE) {
                mListView.setVisibility(View.VISIBLE);
            }
            // Posted so visible positions reflect the refreshed data before they are compared.
            mListView.getListView().post(new Runnable() {
                @Override
                public void run() {
                    int lastPosition = mAdapter.getCount() - 1;
                    if (lastPosition < 0) {
                        return;
                    }
                    Message item = mAdapter.getItem(lastPosition);
                    // The first pass seeds mLastMsgId with the newest id so that message is not
                    // counted as new.
                    if (mLastMsgId == -1) {
                        mLastMsgId = (int) item.getId();
                    }
                    // 未滚动到底部时收到新消息，显示新消息数
                    if (mListView.getListView().getLastVisiblePosition() != mListView.getListView().getCount() - 1
                            && item.getSeen() != 1 && mLastMsgId != item.getId() && item.getType() != 0) {
                        // Counted only when the last row is hidden, the newest item is unseen, its
                        // id differs from mLastMsgId and its type is not 0. E.g. two arrivals
                        // while scrolled up show "2", and a 100th shows "99+".
                        newMessageUnreadCount++;
                        if (mStubCommon != null) {
                            mStubCommon.inflate();
                            mStubCommon = null;
                        }
                        if (mRecentMsgTv == null) {
                            mRecentMsgTv = (EmojiTextView) mRootView.findViewById(R.id.recent_msg_tv);
                            mRecentMsgTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mListView.getListView().setSelection(mAdapter.getCount());
                                }
                            });
                        }
                        if (newMessageUnreadCount > 99) {
                            mRecentMsgTv.setText("99+");
                        } else {
                            mRecentMsgTv.setText("" + newMessageUnreadCount);
                        }
                        mRecentMsgTv.setVisibility(View.VISIBLE);
                        refrashRecentView(mRecentMsgTv, true, newMessageUnreadCount);
                    }
                    // Updated on every pass so each message is counted at most once.
                    mLastMsgId = (int) item.getId();
                    // Marks the conversation read unless a call is active or the type is 22.
                    if (!CallStateManager.getInstance().isInCall() && conversationType != 22) {
                        ConversationUtils.updateUnreadCount(baseActivity, item.getAddress());
                    }
                    if (mLocAtTop) {
                        mListView.setSelection(0);
                        mLocAtTop = false;
                    }
                }
            });
        }
    }

    /**
     * Only the interception detail screen draws this badge; it also gets this fragment as its
     * badge click listener.
     */
    public void refrashRecentView(EmojiTextView view, boolean isShow, int unreadCount) {
        if (getActivity() instanceof InterceptionMessageDetailActivity) {
            ((InterceptionMessageDetailActivity) getActivity()).refrashRecentView(view, isShow, unreadCount);
            ((InterceptionMessageDetailActivity) getActivity()).setOnRecentViewClickLister(this);
        }
    }

    @Override
    public void onRecentViewClick() {
        mListView.getListView().setSelection(mAdapter.getCount());
    }

    /**
     * Back handling in order: leave delete mode, else forward mode; with all four panels hidden,
     * let the interception screen handle it (false) or go to the list for a normal entry and
     * return updateBackMessage; otherwise close the open panels. True means consumed.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = true;
        if (isChooseModel) {
            mAdapter.setChooseModel(false);
        } else if (isChooseForwardModel) {
            mAdapter.setChooseForwardModel(false);
        } else if (MessageRichFrament.isHide && ExpressionFragment.isHide && ImageFragment.isHide
                && MessageAudioFragment.isHide) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof InterceptionMessageDetailActivity) {
                handled = false;
            } else {
                Log.d(TAG, "isFromSearch:" + isFromSearch);
                // The conversation list opens only for a normal entry: not type 22, and not from a
                // second-level screen, search, global search or creation mode.
                if (conversationType != 22 && !isFromSecond && !isFromSearch && !isFromGlobalSearch && !isCreat) {
                    backToConversationList();
                }
                handled = updateBackMessage();
            }
        } else {
            hideRichFragment();
        }
        return handled;
    }

    /**
     * Pull-up loads older history only for pre-conversations with an address.
     */
    public void onPullupRefresh() {
        if (isPreConversation && !StringUtil.isEmpty(address)) {
            loadMorePreMessage();
        }
    }

    @Override
    public void onPulldownRefresh() {
        // Without an address the pull-down spinner ends immediately instead of loading.
        if (!StringUtil.isEmpty(address)) {
            loadMoreMessage();
        } else if (mListView != null) {
            mListView.donePulldownRefresh();
        }
    }

    /**
     * Idle: clears the new-message badge when the second-to-last position is the last visible,
     * hides the unread and starred notices at the top, and hides the starred notice when its row
     * is first. Any other state marks scrolling and closes keyboard and panels.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (mListView.getListView().getLastVisiblePosition() == mListView.getListView().getCount() - 2) {
                    if (mRecentMsgTv != null) {
                        mRecentMsgTv.setVisibility(View.GONE);
                        refrashRecentView(mRecentMsgTv, false, newMessageUnreadCount);
                    }
                    newMessageUnreadCount = 0;
                }
                if (mListView.getListView().getFirstVisiblePosition() == 0) {
                    hideUnreadNotify();
                    hideStarredNotify();
                    unreadCount = 0;
                }
                if (mListView.getListView().getFirstVisiblePosition() == showStarredIndex) {
                    hideStarredNotify();
                    unreadCount = 0;
                }
                mIsScrolling = false;
                break;
            default:
                mIsScrolling = true;
                hideKeyboard();
                hideRichFragment();
                break;
        }
    }

    /**
     * Pattern {100, 500} with repeat -1 waits 100 ms and then vibrates 500 ms once.
     */
    protected void doVibrator() {
        if (baseActivity != null) {
            vibrator = (Vibrator) baseActivity.getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = { 100, 500 };
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Endless fade between 10% and full opacity, one second each way, reversing each cycle.
     */
    protected void bindAnim(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * When the last row is visible the new-message badge is cleared and scrolling is marked over.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListView.getListView().getLastVisiblePosition() == totalItemCount - 1) {
            if (mRecentMsgTv != null) {
                mRecentMsgTv.setVisibility(View.GONE);
                refrashRecentView(mRecentMsgTv, false, newMessageUnreadCount);
            }
            newMessageUnreadCount = 0;
            mIsScrolling = false;
        }
    }

    /**
     * Scrolls down first, then lets the subclass react to the new type.
     */
    @Override
    public void updateType(int type) {
        scrolltoBottom();
        updateConversationType(type);
    }

    /**
     * Static, so callers without a fragment instance read the type most recently set by any
     * instance.
     */
    public static int getConversationType() {
        return conversationType;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float range = event.values[0];
        if (isUnderHeadSet || CallStateManager.getInstance().isInCall()
                || !AndroidUtil.isNormalCSCallIn(baseActivity)) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stores the vCard text and opens contact import with REQUEST_CODE_FOR_ADD_VCARD (3); the
     * result comes back through onActivityResult.
     */
    public void doExcute(String vCard) {
        this.vCard = vCard;
        startActivityForResult(AddToContactActivity.createVcardIntent(baseActivity, "vcard_inport_combine"),
                REQUEST_CODE_FOR_ADD_VCARD);
    }

    /**
     * Panels are closed before the forward flow starts; the three-argument overload does the same
     * with a target address.
     */
    @Override
    public void forward(int type, Message message) {
        hideRichFragment();
        mMessageForwardUtil.doStart(type, message);
    }

    @Override
    public void forward(int type, Message message, String address) {
        hideRichFragment();
        mMessageForwardUtil.doStart(type, message, address);
    }

    @Override
    public void forwardMms(long id) {
        mMessageForwardUtil.doStartMms(id);
    }

    public void forwardGroup(int type, Message message) {
        mMessageForwardUtil.doStartX(type, message);
    }

    @Override
    public void setHeaderEnable(boolean isEnable) {
        hideKeyboard();
    }

    /**
     * Delete mode replaces the editor with the bottom delete button, disabled until a message is
     * checked, and hides full-screen buttons; leaving it resets count and restores those buttons
     * when the box had reached four lines.
     */
    @Override
    public void setChooseModel(boolean isChooseModel) {
        this.isChooseModel = isChooseModel;
        LogF.d(TAG, " 是否已满4行 = " + isShowFull);
        if (this.isChooseModel) {
            hideRichFragment();
            if (isShowFull) {
                rightFullScreen.setVisibility(View.GONE);
                leftFullScreen.setVisibility(View.GONE);
            }
            mBottom_delete_view.setEnabled(false);
            mMessageEditorView.setVisibility(View.GONE);
            mBottom_delete_view.setVisibility(View.VISIBLE);
            mBottom_delete_view.setText(baseActivity.getResources().getString(R.string.delete));
        } else {
            count = 0;
            mBottom_delete_view.setVisibility(View.GONE);
            mMessageEditorView.setVisibility(View.VISIBLE);
            if (isShowFull) {
                rightFullScreen.setVisibility(View.VISIBLE);
                if (mMenuExist) {
                    leftFullScreen.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Forward mode works like delete mode but also hides the contact panel and recipient row,
     * labels the button for forwarding and styles it by whether count is above 0; leaving shows
     * them again.
     */
    @Override
    public void setForwardModel(boolean isChooseForwardModel) {
        this.isChooseForwardModel = isChooseForwardModel;
        LogF.d(TAG, " 是否已满4行 = " + isShowFull);

        if (this.isChooseForwardModel) {
            hideRichFragment();
            if (null != mPanelView) {
                mPanelView.setVisibility(View.GONE);
            }
            if (null != layout_add_recipient_panel) {
                layout_add_recipient_panel.setVisibility(View.GONE);
            }

            if (isShowFull) {
                rightFullScreen.setVisibility(View.GONE);
                leftFullScreen.setVisibility(View.GONE);
            }

            mBottom_delete_view.setEnabled(false);
            mMessageEditorView.setVisibility(View.GONE);
            mBottom_delete_view.setVisibility(View.VISIBLE);
            mBottom_delete_view.setText(baseActivity.getResources().getString(R.string.forward_one_to_one));
            if (count > 0) {
                mBottom_delete_view.setBackgroundResource(R.drawable.common_btn_forward_selector);
            } else {
                mBottom_delete_view.setBackgroundResource(R.drawable.forward_not_enable);
            }

        } else {
            count = 0;
            mBottom_delete_view.setVisibility(View.GONE);
            mMessageEditorView.setVisibility(View.VISIBLE);
            if (isShowFull) {
                rightFullScreen.setVisibility(View.VISIBLE);
                if (mMenuExist) {
                    leftFullScreen.setVisibility(View.VISIBLE);
                }
            }

            if (null != mPanelView) {
                mPanelView.setVisibility(View.VISIBLE);
            }
            if (null != layout_add_recipient_panel) {
                layout_add_recipient_panel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps count of checked messages, +1 per check and -1 per uncheck. Above 0 the button is
     * enabled with the label plus "(3)" for three; at 0 it is disabled with the plain label and a
     * disabled background.
     */
    @Override
    public void setOnCheckStatusChanged(boolean check) {
        if (check) {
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
                mBottom_delete_view.setText(baseActivity.getResources().getString(R.string.forward_one_to_one) + "("
                        + count + ")");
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

    @Override
    public void doPortraitLongClick(String name, String number) {

    }

    public void showAtMsgNotify(Message msg) {
        String sendNumber = msg.getSendAddress();
        String number = msg.getAddress();
        String name = NickNameUtils.getNickName(getActivity(), sendNumber, number);
        if (mStubCommon != null) {
            mStubCommon.inflate();
            mStubCommon = null;
        }
        mAtNotifyView = mRootView.findViewById(R.id.msg_at_view);
        mAtNotifyTv = (TextView) mRootView.findViewById(R.id.msg_at_tv);
        mAtNotifyView.setOnClickListener(this);
        mAtNotifyTv.setText(name + "@我");
        mAtNotifyView.setVisibility(View.VISIBLE);
    }

    public void hideAtMsgNotify() {
        if (mAtNotifyView != null) {
            mAtNotifyView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the @ notice view to show "<count>条消息未读", so the @ and unread notices share one view
     * and cannot both be visible.
     */
    public void showUnreadNotify(int count) {
        if (mStubCommon != null) {
            mStubCommon.inflate();
            mStubCommon = null;
        }
        mAtNotifyView = mRootView.findViewById(R.id.msg_at_view);
        mAtNotifyTv = (TextView) mRootView.findViewById(R.id.msg_at_tv);
        mAtNotifyView.setOnClickListener(this);
        if (mAtNotifyView.getVisibility() != View.VISIBLE) {
            mAtNotifyView.setVisibility(View.VISIBLE);
        }
        mAtNotifyTv.setText(count + "条消息未读");
    }

    public void hideUnreadNotify() {
        if (mAtNotifyView != null) {
            mAtNotifyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the starred notice with the fixed text "星标", inflating the stub first when needed.
     */
    public void showStarredNotify() {
        if (mStubCommon != null) {
            mStubCommon.inflate();
            mStubCommon = null;
        }
        mStarredNotifyView = mRootView.findViewById(R.id.msg_starred_view);
        mStarredNotifyTv = (TextView) mRootView.findViewById(R.id.msg_starred_tv);
        mStarredNotifyView.setOnClickListener(this);
        if (mStarredNotifyView.getVisibility() != View.VISIBLE) {
            mStarredNotifyView.setVisibility(View.VISIBLE);
        }
        mStarredNotifyTv.setText("星标");
    }

    public void hideStarredNotify() {
        if (mStarredNotifyView != null) {
            mStarredNotifyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hidesoftCallBack() {
        hideKeyboard();
        if (mContentEditText != null) {
            mContentEditText.clearFocus();
        }
    }

    /**
     * Switching to the earpiece queues a message with empty address and box type 144, which
     * mNotifyHandler shows as the earpiece hint for 5 s; switching back to speaker hides the bar.
     */
    @Override
    public void changeSpeakerCallBack(boolean isSpeakerOn) {
        showSpeaker(isSpeakerOn);
        if (!isSpeakerOn) {
            // 切换到听筒模式时提示
            Message message = new Message();
            message.setAddress("");
            message.setBoxType(144);
            if (mNotifyMsgQueue == null) {
                mNotifyMsgQueue = new LinkedList<Message>();
            }
            mNotifyMsgQueue.offer(message);
            mNotifyHandler.sendEmptyMessage(0);
        } else if (mNotifyMsgTv != null) {
            mNotifyMsgTv.setVisibility(View.GONE);
        }
    }

    /**
     * Flags that the list must stay at the bottom and jumps to the end.
     */
    @Override
    public void superCallback() {
        isNeedScrollBottom = true;
        mListView.setSelection(mAdapter.getCount());
    }

    @Override
    public void doShowRichFragment() {

    }

    @Override
    public void doHideRichFragment() {

    }

    @Override
    public void hideSoftInputFromFragment() {
        hideKeyboard();
        hideRichFragment();
    }

    public void scrolltoBottom() {
        mListView.setSelection(mListView.getBottom());
    }

    /**
     * Brings MainRCSActivity forward with CLEAR_TOP | SINGLE_TOP, reusing an existing instance,
     * and asks for page 0.
     */
    public void backToConversationList() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(getActivity(), MainRCSActivity.class))
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MainRCSActivity.PAGE_SELECTED, 0);
        startActivity(intent);
    }

    // 输入框满4行时显示全屏编辑按钮
    public void showFullScreenButton() {
        mLineCount = mContentEditText.getLineCount();
        LogF.d(TAG, "输入框当前行数 = " + mLineCount);
        if (mMenuExist) {
            if (mLineCount < 4) {
                leftFullScreen.setVisibility(View.GONE);
                isShowFull = false;
            } else if (mLineCount >= 4) {
                isShowFull = true;
                leftFullScreen.setVisibility(View.VISIBLE);
            }
            rightFullScreen.setVisibility(View.GONE);
        } else {
            if (mLineCount < 4) {
                rightFullScreen.setVisibility(View.GONE);
                isShowFull = false;
            } else if (mLineCount >= 4) {
                isShowFull = true;
                rightFullScreen.setVisibility(View.VISIBLE);
            }
            leftFullScreen.setVisibility(View.GONE);
        }
    }

    /**
     * Reads a value from "rcs_sp" and consumes it: a non-empty value is blanked after reading so
     * each hand-off is taken once, and a missing one gives "".
     */
    protected String getEditMsgContent(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        String content = sharedPreferences.getString(key, "");
        if (!TextUtils.isEmpty(content)) {
            sharedPreferences.edit().putString(key, "").commit();
        } else if (TextUtils.isEmpty(content)) {
            content = "";
        }
        return content;
    }

    /**
     * Reads the msgClear flag and resets it to false, so it applies only once.
     */
    private boolean getMsgClear() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        boolean isclear = sharedPreferences.getBoolean("msgClear", false);
        sharedPreferences.edit().putBoolean("msgClear", false).commit();
        return isclear;
    }

    /**
     * Applies text returned from the full-screen editor: fills the box with emoji spans and, when
     * that screen stored "send" or "sendSuperMsg", sends the matching way (type 22 only after
     * login); finally clears the box when msgClear was set.
     */
    protected void send_editMsgContent() {
        String editMsgContent = getEditMsgContent(getActivity(), MSGCONTENT_FULLSCREEN_KEY);
        int textSize = (int) mContentEditText.getTextSize();
        // 初始化实际大小，原大小+10dp
        int mEmojiconSize = textSize + PxAndDp.dip2px(getActivity(), 10);
        SpannableStringBuilder spannableStringBuilder = EmojiManager.getInstance().getEmojiText(getActivity(),
                editMsgContent, mEmojiconSize);
        if (!TextUtils.isEmpty(editMsgContent.toString())) {
            mContentEditText.setText(spannableStringBuilder);
            mContentEditText.setSelection(editMsgContent.length());
            mContentEditText.requestFocus();

            // 全屏编辑界面点击的发送方式
            String msgContent = getEditMsgContent(getActivity(), MSGCONTENT_SEND_BTN_MSGCONTENT_KEY);
            if (!TextUtils.isEmpty(msgContent) && "send".equals(msgContent)) {
                if (conversationType == 22) {
                    if (UILoginLogic.isLoginedOrShowGoLogin(getActivity())) {
                        sendMessageClick();
                    }
                } else {
                    sendMessageClick();
                }
            } else if (!TextUtils.isEmpty(msgContent) && "sendSuperMsg".equals(msgContent)) {
                if (conversationType == 22) {
                    if (UILoginLogic.isLoginedOrShowGoLogin(getActivity())) {
                        sendSuperMessageClick();
                    }
                } else {
                    sendSuperMessageClick();
                }
            }
        }

        if (getMsgClear()) {
            mContentEditText.setText("");
        }

    }

    /**
     * Called when a notice is tapped, with the Message held in the bar's tag.
     */
    protected abstract void changeMsgFragment(Message message);

    /**
     * Called by the bottom button in delete mode.
     */
    protected abstract void deleteMulitMsgDialog();

    /**
     * Called on pull-down refresh when address is not empty.
     */
    protected abstract void loadMoreMessage();

    /**
     * Called on pull-up refresh in pre-conversation mode when address is not empty.
     */
    protected abstract void loadMorePreMessage();

    /**
     * Receives the recorder's path and a duration between 1500 and 60000 ms.
     */
    protected abstract void sendAudioMsg(String path, long duration);

    /**
     * Sends the queued preview media; onClick calls it after sendMessageClick, and
     * pictureChangeReceive calls it for send broadcasts.
     */
    protected abstract void sendImgAndVideo();

    /**
     * Called for the send button, directly or after login for type 22, and from
     * send_editMsgContent.
     */
    protected abstract void sendMessageClick();

    /**
     * Called for the super-send button and from send_editMsgContent.
     */
    protected abstract void sendSuperMessageClick();

    protected abstract void setAddress(String address);

    /**
     * Receives clicks whose ids onClick does not handle itself.
     */
    protected abstract void setOnClick(View view);

    /**
     * Called from initView once the adapter has its callbacks and SIM data.
     */
    protected abstract void setupMsgList();

    /**
     * Called by changeSpeakerCallBack with the new speaker state.
     */
    protected abstract void showSpeaker(boolean isSpeakerOn);

    /**
     * Called from onStop unless opened from plain search; the result is ignored.
     */
    protected abstract boolean storeDraftMessage();

    /**
     * Its result becomes onBackPressed's return value on the normal back path.
     */
    protected abstract boolean updateBackMessage();

    /**
     * Called by updateType after the list scrolls down.
     */
    protected abstract void updateConversationType(int type);

    // 按住录音
    private class AudioTouchListener implements View.OnTouchListener {
        /**
         * Press-to-record: down checks recipients and debounces, then asks for the record
         * permission and starts; moving over 100 px above the button switches to cancel mode; up
         * or cancel sends, or discards in cancel mode. Returns false so the view's own handling
         * still runs.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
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
                    // Starts only when 300 ms have passed since lastTime and no recorder is
                    // running; a press within 1000 ms of the last accepted one sets unableAudio,
                    // which makes that gesture's moves and release do nothing.
                    if (lastTime + 300 <= System.currentTimeMillis()
                            && (audioRecorder == null || !audioRecorder.isRecording())) {
                        // 防止连续快速点击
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
                        if (conversationType == 6) {}
                        // Recording goes ahead only when external storage exists; startRecord runs
                        // from onPermissionGranted.
                        if (Environment.getExternalStorageDirectory().exists()) {
                            baseActivity.checkPermissionStatus(new String[] { Manifest.permission.RECORD_AUDIO },
                                    new String[] { getResources().getString(R.string.permission_record_audio) },
                                    new int[] { 1025 }, new PermissionCallback2() {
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
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    releaseWakeLock();
                    // Release: closes the dialog and, if timing started, discards the take when
                    // the finger is above the button or stops and sends it through
                    // stopAudioRecord.
                    if (!addressEmpty() && !unableAudio) {
                        if (mRecordAudioDialog != null && mRecordAudioDialog.isShowing()) {
                            mRecordAudioDialog.dismiss();
                        }
                        if (conversationType == 6) {}
                        if (isStartAudio) {
                            clearAudioTime();
                            if (isAboveRecordBtn) {
                                isRecording = false;
                                timer.cancel();
                                mAudioHandler.removeMessages(UPDATE_ANDIO_RECORD_UI);
                                cancelAudioRecord();
                                break;
                            }
                            stopAudioRecord();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Single-finger moves only; the tip and icons switch between slide-to-cancel
                    // and release-to-cancel states, resetting the level icon to voice0 when the
                    // finger comes back.
                    if (!addressEmpty() && !unableAudio && event.getPointerCount() <= 1) {
                        int rawY = (int) event.getRawY();
                        isAboveRecordBtn = isAboveRecordBtnZone(v, rawY);
                        if (isAboveRecordBtn) {
                            // 上滑取消录音
                            mRecordIcon.setVisibility(View.GONE);
                            mRecordView.setVisibility(View.GONE);
                            mAudioContinueIcon.setVisibility(View.VISIBLE);
                            mRecordAudioTip.setText(R.string.conversation_record_audio_message_resume);
                            break;
                        }
                        mRecordIcon.setVisibility(View.VISIBLE);
                        mAudioContinueIcon.setVisibility(View.GONE);
                        mRecordView.setVisibility(View.VISIBLE);
                        mRecordView.setImageResource(R.drawable.voice0);
                        mRecordAudioTip.setText(R.string.conversatin_record_audio_message_cancel);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        /**
         * Shows the dialog, starts the animation and then the recorder, so mAudioHandler's level
         * icons replace the animation afterwards; a Home key in the dialog stops, sends when long
         * enough, and closes it.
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

    // 按下HOME键时停止录音
    public class MonitoHomeReceiver extends BroadcastReceiver {
        /**
         * A system-dialogs-closed broadcast with reason "homekey" ends a recording in progress
         * like a release: stop, send when long enough, close the dialog and stop the animation.
         */
        final String reasonKey = "reason";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey") && isRecording) {
                    stopAudioRecord();
                    if (mRecordAudioDialog != null && mRecordAudioDialog.isShowing()) {
                        mRecordAudioDialog.dismiss();
                    }
                    clearAudioTime();
                }
            }
        }
    }

}
