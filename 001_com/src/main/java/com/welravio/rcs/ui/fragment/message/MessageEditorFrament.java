/*
 * Runs the conversation screen for one address or a semicolon-joined group address, and in create
 * or forward mode a recipient editor with contact search and six recent-contact slots. initData
 * reads the launching intent and decides isCreat, setupData picks the conversation type, and
 * setupViews builds the title bar and then either the draft and platform-menu bottom bar or the
 * recipient editor. The loader callbacks merge RCS rows with system SMS and MMS rows for the
 * adapter, first by row count and then by a date bound. Sends turn typed recipients into a
 * conversation before calling MessageSender or SmsSendLogic, and onPause saves read state on the
 * executor.
 */
package com.welravio.rcs.ui.fragment.message;

import android.database.Cursor;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.chinamobile.SmsParsing.ClickEventHandler;
import com.chinamobile.mp.MpModel;
import com.chinamobile.mp.PortResultListener;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.contact.ContactCapabilityQuery;
import com.welravio.rcs.ui.adapter.message.SearchListAdapter;
import com.welravio.rcs.ui.dialog.AlertOprationDialog;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.RcsNumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.RecipientEditor;
import com.welravio.widget.emoji.EmojiEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.chinamobile.mp.MpgetMenuManager;
import com.welravio.rcs.business.listener.LoadFinishedListener;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.ui.fragment.message.ComposeCallback;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.widget.emoji.EmojiManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.ui.activity.WebViewActivity;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.util.NumPadUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.zentezo.strangecallssdk.common.MarkTypes;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.ixvono.business.service.RcsService;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.SmsSendLogic;
import com.welravio.rcs.ui.logic.common.UILogicManager;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.CommonUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LoginUtil;
import android.content.ContentResolver;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.support.v4.content.Loader;
import android.text.Spannable;
import com.chinamobile.rcs.contacts.AddToContactActivity;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.util.PermissionUtils;
import android.support.v4.app.FragmentActivity;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.activity.message.InterceptionMessageDetailActivity;
import com.welravio.rcs.ui.adapter.message.MessageAdapter;
import com.welravio.rcs.util.MsgCache;
import java.util.Collections;
import java.util.LinkedList;
import android.content.BroadcastReceiver;
import android.os.AsyncTask;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.util.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.mesage.RcsAudioPlayer;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 消息编辑fragment
 */
/**
 * conversation fragment,编辑消息的主界面，同时也是会话里面显示消息的地方。
 */
public class MessageEditorFrament extends BaseConversationFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ChinasoftInterface.CapQueryCallback, ComposeCallback,
        RecipientEditor.RecipientEditorCallback {

    private static final String TAG = "MessageEditorFrament";

    /**
     * Progress dialog shown while BatchDeleteThread runs; its onDeleteDone step dismisses it on
     * the main looper.
     */
    private DeleteProgressDialog deleteProgressDialog;
    /**
     * Confirmation dialog for deleting several messages, built by deleteMulitMsgDialog; onStop
     * dismisses it if it is still showing.
     */
    private DeleteOprationDialog deleteOprationDialog;
    /**
     * Dialog for a single invalid recipient. showDialog does nothing while it is showing and
     * otherwise replaces it, and the group-invalid paths dismiss it before opening their own
     * dialog, so only one of the two is up at a time.
     */
    private AlertOprationDialog mSingleInvalidDiaLog;
    /** 群组无效 提示框 */
    private DeleteOprationDialog mMassInvalidDialog;
    /**
     * Id of the burn message whose exit animation is running. Handler cases 17 and 18 ignore a
     * second request for the same id, and the animation's end resets it to -1 so that id can be
     * handled again.
     */
    int deleteBurnId;
    /**
     * Set by loadMoreMessage from bit 2 of the first visible message's flag, before the reload
     * replaces the list.
     */
    private boolean hasTimeStamp;

    /**
     * Current search results for the recipient editor. It is replaced on each non-empty keystroke,
     * read by position when a result is tapped and by mRecipientCreator to match typed text, and
     * cleared when the text becomes empty.
     */
    protected ContactList contactList;
    private long startStamp;

    /**
     * Bottom edge (top plus height) of the first row's send-time view, measured in loadMoreMessage
     * before a reload; 0 when that row has no such view.
     */
    private int timeStampHeight;

    /**
     * Inflated from its stub only in create or forward mode and null otherwise, which is why every
     * caller checks it before hiding it.
     */
    protected View contactsPanel;
    /**
     * Uptime mark used to log how long a load took; set in initData and reset each time
     * onLoadFinished runs.
     */
    private long debugTime;

    /**
     * Container of the six recent-contact slots; shown when the recipient editor has focus or is
     * empty and the recent list has entries.
     */
    protected View    mRecentContacts;
    protected ListView mSearchMatchedContacts;

    private MpModel mpMenuList;
    /**
     * Static, so the value read from the intent in initData is seen by every instance and by the
     * static helpers; it also forces isCreat true there.
     */
    protected static boolean isMsgForward = false;
    /**
     * Static MMS-forward flags from the intent. valideAddress forwards the MMS with this pdu id
     * only when the flag is set and the id is positive; otherwise it forwards through doExcute.
     */
    private static boolean isMmsForward = false;
    private static long mmsPudId = -1;

    /**
     * Registered in onResume and unregistered in onPause, so MMS events only trigger reloads while
     * the fragment is resumed.
     */
    private MmsSendSuccessReceiver mmsSendSuccessReceiver = new MmsSendSuccessReceiver();

    List<List<CallRecordModel>> mCallRecordList;

    /**
     * Guards the one-time reload in onFragmentFocusChange for search-opened screens: that reload
     * runs only while this is below 1 and then sets it to 1. onResume and onPause reset it to 0.
     */
    private int countNum = 0;
    /**
     * Set when the add-recipient button opens the contact picker; showIgnoreDialog shows its
     * discard dialog only while this is false. onResume resets it.
     */
    private boolean isAdd = false;

    /**
     * Request code whose result onActivityResult turns into a GroupCreateFragment launch with the
     * returned contacts.
     */
    final static public int REQUEST_CODE_FOR_ADD_MEMBER = 110 ;
    final static public int REQUEST_CODE_FOR_MMS_SELECT_CONTACT = 10010 ;

    /**
     * Handler message codes: CONVERSATION_TITLE_NAME builds the group title, the other three show
     * a toast each.
     */
    public static final int CONVERSATION_TITLE_NAME = 100;
    public static final int FORWARD_MMS_FAIL = 404;
    public static final int FORWARD_MMS_SUCCESS = 200;
    public static final int SAVE_DRAFT = 301;

    /**
     * Static group name, from the intent or looked up by sRunnable. When non-empty, the title uses
     * it directly, sends go through the group send calls, and saveDraft copies it into the cached
     * conversation.
     */
    private static String mGroupName = "";

    /**
     * Thread id passed in for a forwarded MMS. onCreateLoader falls back to it when no other
     * thread id was found, and onDataLoadFinish reloads once more while it is non-empty.
     */
    private static String forwardMmsCreateThreadId = "";

    public static final boolean SHOW_SMSMMS_STATUS = true;

    /**
     * Loader id drawn once per process from a time-seeded Random when the class loads; every
     * initLoader, restartLoader and destroyLoader call here uses it.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();

    /**
     * Static, reset to false by setupData, changeChatTypeByCount and each capability answer;
     * mtcCapCbCapQOk sets it true only when the reported capability has the 0x20000 bit.
     */
    public static boolean isSupportBurn = false;

    public static boolean isSendsms = false;

    private ImageView mPublicPlatMenuBtn_Public;
    private View mPublicMenus;

    /**
     * Menu lists delivered by portResultlistener, one per bottom button. Element 0 is the button's
     * own action in handleClickMenuEvent, and elements 1 to 5 fill the sub-menu popup rows.
     */
    private List<MpModel> mModelList;

    private List<MpModel> mFisrtList;
    private List<MpModel> mSecondList;
    private List<MpModel> mThirdList;

    /**
     * Three bottom menu buttons filled by portResultlistener; a button stays GONE when its list is
     * empty.
     */
    private RelativeLayout public_menu1;
    private RelativeLayout public_menu2;
    private RelativeLayout public_menu3;

    private ImageView public_menu_image1;
    private ImageView public_menu_image2;
    private ImageView public_menu_image3;

    private TextView public_menu_name1;
    private TextView public_menu_name2;
    private TextView public_menu_name3;

    /**
     * Dividers placed before the second and third buttons; each is shown only when its button is
     * shown.
     */
    private View public_menu1_line2;
    private View public_menu1_line3;

    public static final String SMART_SMS = "smart_sms";
    /**
     * Created on the first non-empty search and then reused, receiving new data and the new search
     * term on later keystrokes.
     */
    private SearchListAdapter mSearchAdapter;
    /**
     * Sub-menu popup created once and reused. initPopupWindow toggles it, and
     * mMenuDetailClickListener dismisses it after any row click.
     */
    private PopupWindow mPopupSmsPublic;
    /**
     * The menu list whose entries the popup rows currently show; popup row n reads index n of this
     * list.
     */
    private List<MpModel> detailModelList;
    /**
     * Six recent-contact slots in two rows of three; slot n shows mRecentContactList entry n-1,
     * and that index order is also what changeContactStatus and OnRecentClickListner rely on.
     */
    private TextView mFirstRecent;
    private TextView mSecRecent;
    private TextView mThirdRecent;
    private TextView mForthRecent;
    private TextView mFifthRecent;
    private TextView mSixthRecent;
    private TextView mStranger_tag;
    /**
     * Created once in updateRecentContactsView and shared by all six slots, which it tells apart
     * by view id.
     */
    private OnRecentClickListner mRecentClickListener;
    private EmojiRecentsManager emojiconRecentsManager;

    /**
     * Side result of getDetailByPhone: 4 when the number has no cached contact, 5 when it has one.
     * createPoupWindow picks the stranger layout on 4.
     */
    private int stranger = 0;
    /**
     * Raw contact ids of the current address, filled on the first settings click of a single
     * conversation. The add-member result adds the current address as a contact when this list is
     * empty.
     */
    private ArrayList<Integer> selectedRawIds = null;
    /**
     * Height of the edit layout after its first layout pass in create mode; -1 until measured, so
     * the overlap check in initRecipientEditor never treats an unmeasured layout as unchanged.
     */
    private int orginHeight = -1;
    /**
     * Preset SMS body from the intent; copied into the input only in create or forward mode.
     */
    protected String mPhoneBody = null;
    /**
     * Draft text from the intent. setupViews shows it at once; the idle-time lookup of the stored
     * draft can then replace it.
     */
    protected String mDraftText = null;
    /**
     * True until the first load has been handled. onLoadFinished(Cursor) only swaps cursors while
     * it is set, onDataLoadFinish does its first-load scroll while it is set, and it is passed to
     * MessageCursorLoader.
     */
    protected boolean isFirstLoading = true;
    /**
     * Lower date bound for loaded rows. 0 means load the latest mMessageLoadCount rows; after the
     * first load onDataLoadFinish sets it to adapter item 0's date minus 50 so later reloads
     * select by date with no row limit.
     */
    protected long loadTime = 0L;

    /**
     * Receives the platform menu lookup started in setupViews. A failure hides the menu toggle; a
     * success fills up to three buttons and switches the bottom bar from the edit box to the menu
     * bar.
     */
    PortResultListener portResultlistener = new PortResultListener() {
        // 回调失败
        @Override
        public void onFailed(int portID) {
            mPublicPlatMenuBtn.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int portID, List<MpModel> model1,
                              List<MpModel> model2, List<MpModel> model3) {

            // All three buttons and both dividers are hidden first, so a button for an empty list
            // stays hidden after this callback.
            public_menu1_line2.setVisibility(View.GONE);
            public_menu1_line3.setVisibility(View.GONE);
            public_menu1.setVisibility(View.GONE);
            public_menu2.setVisibility(View.GONE);
            public_menu3.setVisibility(View.GONE);

            // A list with more than one entry gets the arrow background on its button; a single
            // entry gets a transparent background instead.
            if (model1.size() > 0) {
                mFisrtList = model1;
                public_menu1.setVisibility(View.VISIBLE);
                if (model1 != null && model1.size() > 1) {
                    public_menu_image1.setVisibility(View.VISIBLE);
                    public_menu_image1
                            .setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);
                } else {
                    public_menu_image1.setBackgroundResource(R.color.transparent);
                }
                // The first entry names the button, and handleClickMenuEvent later acts on that
                // same entry when the button is tapped.
                MpModel model = model1.get(0);
                public_menu_name1.setText(model.getName());
                public_menu1.setOnClickListener(mMenuClickListener);

            }

            if (model2 != null && model2.size() > 0) {
                mSecondList = model2;
                public_menu2.setVisibility(View.VISIBLE);
                public_menu1_line2.setVisibility(View.VISIBLE);
                if (model2.size() > 1) {
                    public_menu_image2.setVisibility(View.VISIBLE);
                    public_menu_image2
                            .setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);
                } else {
                    public_menu_image2.setBackgroundResource(R.color.transparent);
                }
                MpModel model = model2.get(0);
                public_menu_name2.setText(model.getName());
                public_menu2.setOnClickListener(mMenuClickListener);
            }

            if (model3 != null && model3.size() > 0) {
                mThirdList = model3;
                public_menu3.setVisibility(View.VISIBLE);
                public_menu1_line3.setVisibility(View.VISIBLE);
                if (model3.size() > 1) {
                    public_menu_image3.setVisibility(View.VISIBLE);
                    public_menu_image3
                            .setBackgroundResource(R.drawable.selector_arrow_public_conversation_bottom_menu);
                } else {
                    public_menu_image3.setBackgroundResource(R.color.transparent);
                }
                MpModel model = model3.get(0);
                public_menu_name3.setText(model.getName());
                public_menu3.setOnClickListener(mMenuClickListener);
            }
            // Switches the bottom bar: the edit layout and the menu toggle are hidden and the menu
            // bar shown, and mPublicPlatMenuBtn_Public is wired as the way back to the edit box.
            mPublicPlatMenuBtn_Public.setOnClickListener(mMenuPublic);
            mPublicPlatMenuBtn.setVisibility(View.GONE);
            mMessageEditLayout.setVisibility(View.GONE);
            mPublicMenus.setVisibility(View.VISIBLE);
            mPublicPlatMenu.setVisibility(View.VISIBLE);
        }

    };


    /**
     * Listener for rows of the sub-menu popup: link, charge and search actions all open the web
     * view, while call and openSubMenu do nothing here, unlike the listener built in
     * handleClickMenuEvent, which dials.
     */
    ClickEventHandler.MpEventListener mMpEventListenerPopWindow = new ClickEventHandler.MpEventListener() {

        @Override
        public void call(String number) {

        }

        @Override
        public void openUrl(String url, String title) {
            openWebView(url, title);

        }

        @Override
        public void charge(String url, String title) {
            openWebView(url, title);

        }

        @Override
        public void search(String url, String title) {
            openWebView(url, title);

        }

        @Override
        public void openSubMenu() {

        }

    };

    /**
     * Routes a tap on one of the three bottom buttons to that button's list after recording event
     * 000460; ids outside the three buttons are ignored.
     */
    View.OnClickListener mMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            YoushuUtil.onEventVersionNew(MessageEditorFrament.this.getActivity(),"msg","000460");
            if (id == R.id.public_menu1) {
                handleClickMenuEvent(view, mFisrtList);
            } else if (id == R.id.public_menu2) {
                handleClickMenuEvent(view, mSecondList);
            } else if (id == R.id.public_menu3) {
                handleClickMenuEvent(view, mThirdList);
            }
        }
    };

    /**
     * Switches the bottom bar back from the menu bar to the edit box and records event 000459.
     */
    View.OnClickListener mMenuPublic = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideKeyboard();
            hideRichFragment();

            // One-shot layout listener: once the edit box is shown again, the full-screen button
            // appears if the text wraps past three lines. It removes itself so later layouts do
            // not check again.
            mContentEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                        if (mContentEditText.getLineCount() > 3) {
                            leftFullScreen.setVisibility(View.VISIBLE);
                        }
                        mContentEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            mMessageEditLayout.setVisibility(View.VISIBLE);
            mPublicPlatMenuBtn.setVisibility(View.VISIBLE);

            mPublicMenus.setVisibility(View.GONE);
            mPublicPlatMenu.setVisibility(View.GONE);
            YoushuUtil.onEventVersionNew(MessageEditorFrament.this.getActivity(),"msg","000459");
        }
    };

    /**
     * Popup row n maps to index n of detailModelList for n from 1 to 5. The size and null checks
     * skip a row whose entry is missing, and the popup is dismissed after any click, handled or
     * not.
     */
    View.OnClickListener mMenuDetailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            YoushuUtil.onEventVersionNew(MessageEditorFrament.this.getActivity(),"msg","000461");
            if (id == R.id.public_item_menu_name1_ll) {
                if (detailModelList.size() > 1 && detailModelList.get(1) != null) {
                    MpModel mpModel = detailModelList.get(1);
                    ClickEventHandler.handle(view.getContext(),
                            detailModelList.get(1), mMpEventListenerPopWindow);
                }
            } else if (id == R.id.public_item_menu_name2_ll) {
                if (detailModelList.size() > 2 && detailModelList.get(2) != null) {
                    MpModel mpModel = detailModelList.get(2);
                    ClickEventHandler.handle(view.getContext(),
                            detailModelList.get(2), mMpEventListenerPopWindow);
                }
            } else if (id == R.id.public_item_menu_name3_ll) {
                if (detailModelList.size() > 3 && detailModelList.get(3) != null) {
                    MpModel mpModel = detailModelList.get(3);
                    ClickEventHandler.handle(view.getContext(),
                            detailModelList.get(3), mMpEventListenerPopWindow);
                }
            } else if (id == R.id.public_item_menu_name4_ll) {
                if (detailModelList.size() > 4 && detailModelList.get(4) != null) {
                    MpModel mpModel = detailModelList.get(4);
                    ClickEventHandler.handle(view.getContext(),
                            detailModelList.get(4), mMpEventListenerPopWindow);
                }
            } else if (id == R.id.public_item_menu_name5_ll) {
                if (detailModelList.size() > 5 && detailModelList.get(5) != null) {
                    MpModel mpModel = detailModelList.get(5);
                    ClickEventHandler.handle(view.getContext(),
                            detailModelList.get(5), mMpEventListenerPopWindow);
                }
            }
            mPopupSmsPublic.dismiss();
        }
    };


    /**
     * Call-options popup, rebuilt on every tap of the call button and dismissed by the option
     * handlers.
     */
    private PopupWindow mPopupWindow;
    /**
     * Settings popup built by createPoupWindow; hidePopView and onStop dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * Runs on exec: looks up a group name for the address only when none is known, then asks
     * mHandler to build the title, so the contact lookup stays off the handler thread.
     */
    private final Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(mGroupName)) {
                mGroupName = ConversationUtils.getPerson(baseActivity, address);
            }
            mHandler.sendEmptyMessage(CONVERSATION_TITLE_NAME);
        }
    };

    /**
     * Handler bound to the looper of the thread that builds the fragment. What 0 records a recent
     * emoji sent by addRecent's thread, CONVERSATION_TITLE_NAME builds the group title, 17 and 18
     * animate burn messages out, and the last three show toasts.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            StringBuffer sb = new StringBuffer();
            switch (msg.what) {
                case 0:
                    // 更新最近使用的表情
                    if (msg.obj != null) {
                        EmojiEntity emojiEntity = (EmojiEntity) msg.obj;
                        emojiconRecentsManager.addRecentEmoji(emojiEntity);
                    }
                    break;

                case CONVERSATION_TITLE_NAME://作为群发消息会话title
                    // The title lists at most five members while the count covers all: for
                    // "a;b;c;d;e;f;g", len is 5, the text is five names or raw numbers joined by
                    // commas, and the count passed is 7.
                    String[] addressArray = address.split(";");
                    int len = 5 > addressArray.length ? addressArray.length
                            : 5;
                    // A known group name wins and returns at once, leaving the member lookup
                    // unused.
                    if (!TextUtils.isEmpty(mGroupName)) {
                        setMassTitleView(mGroupName, addressArray.length);
                        return;
                    }
                    for (int i = 0; i < len; i++) {
                        SimpleContact simpleContact = ContactsCache
                                .getInstance().searchContactByNumber(
                                        addressArray[i]);
                        if (simpleContact != null) {
                            sb.append(simpleContact.getName());
                            if (i != len - 1) {
                                sb.append(",");
                            }
                        } else {
                            sb.append(addressArray[i]);
                            if (i != len - 1) {
                                sb.append(",");
                            }
                        }
                    }
                    setMassTitleView(sb.toString(), addressArray.length);
                    break;

                // obj holds {row view, message id, third value}. The id is parsed from its text,
                // and the request is dropped while deleteBurnId already holds that id; the third
                // value is passed on as deleteBurnReadMessage's string argument with a 1 ms delay.
                // Failures are logged.
                case 17:
                    // 定时消息删除
                    if (msg.obj != null) {
                        try {
                            Object[] obj = (Object[]) msg.obj;
                            View view = (View)obj[0];
                            int chsId = Integer.parseInt(obj[1].toString());
                            String messageId = obj[2].toString();
                            if (deleteBurnId != chsId) {
                                deleteBurnId = chsId;
                                deleteBurnReadMessage(view, chsId,
                                        R.anim.delete_burn_read_right_out,
                                        messageId, 1);
                            }
                        } catch (Exception e) {
                            LogF.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                    break;
                // Same as case 17 but with the left-out animation; failures here are swallowed
                // without a log.
                case 18:
                    if (msg.obj != null) {
                        try {
                            Object[] obj = (Object[]) msg.obj;
                            View view = (View)obj[0];
                            int chsId = Integer.parseInt(obj[1].toString());
                            if (deleteBurnId != chsId) {
                                deleteBurnId = chsId;
                                String messageId = obj[2].toString();
                                deleteBurnReadMessage(view, chsId,
                                        R.anim.delete_burn_read_left_out,
                                        messageId, 1);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;

                case SAVE_DRAFT:
                    ToastHelper.show(RcsApplication.getApplication(), RcsApplication
                            .getApplication().getString(R.string.store_draft));
                    break;

                case FORWARD_MMS_SUCCESS:
                    ToastHelper.show(getActivity(), "转发彩信成功");
                    break;

                case FORWARD_MMS_FAIL:
                    ToastHelper.show(getActivity(), "转发彩信失败,请重试");
                    break;
            }
        }
    };

    private String emotionPackageId;

    /**
     * Turns typed text into a recipient. It searches the current results for a contact whose
     * number, then name, equals the text, and stops at the first hit; with no hit the text serves
     * as both name and number.
     */
    private RecipientEditor.RecipientCreator mRecipientCreator = new RecipientEditor.RecipientCreator() {
        @Override
        public void createRecipient(String digit) {
            RecipientItem recipient = new RecipientItem();
            boolean isInList = false;
            if (contactList != null) {
                for (int i = 0; i < contactList.size(); i++) {
                    final SimpleContact simpleContact = contactList
                            .get(i);
                    if(digit != null){
                        if (digit.equals(simpleContact.getNumber())) {
                            recipient.setNumber(simpleContact
                                    .getNumber());
                            recipient.setName(simpleContact
                                    .getName());
                            isInList = true;
                            break;
                        } else if (digit.equals(simpleContact.getName())) {
                            recipient.setNumber(simpleContact
                                    .getNumber());
                            recipient.setName(simpleContact
                                    .getName());
                            isInList = true;
                            break;
                        }
                    }
                }
            }
            if (!isInList) {
                recipient.setName(digit);
                recipient.setNumber(digit);
            }
            // The recipient's number is validated: the matched contact's number, or the typed
            // text when nothing matched.
            if (!RcsNumberUtils.isPhoneNumInternational(recipient.getNumber())) {
                Toast.makeText(
                        getActivity(),
                        getActivity()
                                .getString(
                                        R.string.input_number_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                recipientEditor.addRecipient(recipient,
                        recipient.getName(),
                        R.layout.recipient_view);
            }
        }
    };

    /**
     * Adds the tapped result as a recipient, then clears the results and the typed text. Clearing
     * the text fires afterTextChanged's empty branch, which hides the results and brings back the
     * recent contacts.
     */
    private AdapterView.OnItemClickListener searchOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            SimpleContact simpleContact = contactList
                    .get(position);
            if (simpleContact != null) {
                RecipientItem ri = new RecipientItem();
                ri.setNumber(simpleContact.getNumber());
                ri.setName(simpleContact.getName());
                recipientEditor.addRecipient(ri,
                        simpleContact.getName(),
                        R.layout.recipient_view);
                contactList.clear();

                if (mSearchAdapter != null) {
                    mSearchAdapter.notifyDataSetChanged();
                }
                recipientEditor.mRecipientEditor.getEditableText().clear();
            }
        }
    };
    /**
     * Set by loadMoreMessage so onDataLoadFinish keeps the earlier rows in place; cleared once
     * onDataLoadFinish needs no further date reload.
     */
    private boolean loadMore = false;
    /**
     * True once onLoadFinished has delivered a cursor, and reset before sending from create mode.
     * saveDraft removes an empty conversation only when this is true, so an unloaded list is not
     * taken for an empty one.
     */
    private boolean isLoadFinished = false;
    private int num = 0;
    /**
     * Thread id of the system SMS/MMS conversation. It starts from the notification extra, is
     * resolved in onCreateLoader when empty, is cleared when a new conversation is created, and
     * may be replaced by MmsSendSuccessReceiver.
     */
    private String mThreadId;
    /**
     * Type saved at onPause and restored by onResume for existing conversations, so types set
     * while paused do not stick.
     */
    private int mLastConvType;

    /**
     * Names and numbers passed in the intent, matched by index; setupViews adds them as recipients
     * only when both lists have the same non-zero length.
     */
    private ArrayList<String> mContactNames;

    private ArrayList<String> mContactNumbers;

    private ContactCapabilityQuery mContactWrapper;

    /**
     * Set when no SMS thread id was found or a load returned no rows. It is passed to sendSms as
     * isLoad, so after an SMS send in that case the loader is restarted and picks up the new SMS
     * thread.
     */
    private boolean onlyRCS = false;

    /**
     * At most six recent contacts, trimmed in getRecentContact; index order matches the six slots.
     */
    List<BaseContact> mRecentContactList = new ArrayList<BaseContact>();

    /**
     * From the intent, default true. When set, create mode opens the recipient editor in mode 1
     * and shows the keyboard 400 ms later.
     */
    private boolean isFirstConv = true;
    /**
     * From the intent; onBackPressed consumes it once to open the secondary conversation list for
     * numbers starting with 106.
     */
    private boolean isNeedBack;
    /**
     * Lets onDataLoadFinish run exactly one extra reload for a forwarded MMS thread.
     */
    private boolean forwardMmsTwice = true;
    private DeleteOprationDialog deleteDialog;
    private View mRecentFirstRow;
    private View mRecentSecRow;
    /**
     * Screen-location buffer reused by initPopupWindow for the tapped menu button.
     */
    int[] xy = new int[2];

    /**
     * Fixes the target address at construction, while the text is read from the input when run.
     * changeMsgFragment relies on this by saving the old conversation's draft before switching the
     * address.
     */
    class DraftSaver implements Runnable {
        private String address;

        DraftSaver(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            String text = mContentEditText.getText().toString();
            saveDraft(text, address);
        }
    }


	/**
	 * Recolors the recent slot whose number equals the added or removed recipient's number; it
	 * stops at the first match, and recipients not among the recents change nothing.
	 */
	@Override
	public void contactRecipientListener(RecipientItem item, boolean isadd) {
		if (mRecentContactList != null) {
			int count = mRecentContactList.size();
			String curNumber = item.getNumber();
			for (int i = 0; i < count; i++) {
				if (curNumber!=null&&curNumber.equals(mRecentContactList.get(i)
						.getNumber())) {
					changeContactStatus(i, isadd);
					return;
				}
			}
		}else{
			LogF.d("MessageEditorFrament", "mRecentContactList is null!");
		}
	}

	/**
	 * Marks every recent slot with a matching number as selected. Unlike contactRecipientListener
	 * it does not stop at the first match and does not check the list for null.
	 */
	private void contactChange(RecipientItem item) {
		int count = mRecentContactList.size();
		String curNumber = item.getNumber();
		for (int i = 0; i < count; i++) {
			if (curNumber!=null&&curNumber.equals(mRecentContactList.get(i).getNumber())) {
				changeContactStatus(i, true);
			}
		}
	}

	/**
	 * Returns all recent slots to the normal color, so onActivityResult can re-mark exactly the
	 * picked contacts.
	 */
	private void initContactChange() {
		int count = mRecentContactList.size();
		for (int i = 0; i < count; i++) {
			changeContactStatus(i, false);
		}
	}

	/**
	 * Index 0 to 5 selects the slot; true gives the selected color and false the normal item
	 * color. Other indices are ignored.
	 */
	private void changeContactStatus(int index, boolean isadd) {
		switch (index) {
		case 0:// 收信人栏目第1位
			if (isadd) {
				mFirstRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mFirstRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 1:// 收信人栏目第2位
			if (isadd) {
				mSecRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mSecRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 2:// 收信人栏目第3位
			if (isadd) {
				mThirdRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mThirdRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 3:// 收信人栏目第4位
			if (isadd) {
				mForthRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mForthRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 4:// 收信人栏目第5位
			if (isadd) {
				mFifthRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mFifthRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 5:// 收信人栏目第6位
			if (isadd) {
				mSixthRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mSixthRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the custom title bar, then branches: an existing conversation shows its list and
	 * restores the draft, speaker icon and optional platform menu, while create or forward mode
	 * sets up the recipient editor with sending disabled. Contacts from the intent are added last.
	 */
	@Override
	protected void setupViews() {
		customActionWithContact = inflater.inflate(
				R.layout.action_bar_my_contact, fl_title_bar, true);
		// Android5.0以下的系统重新设置ActionBar布局
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			RelativeLayout relationView = (RelativeLayout) customActionWithContact
					.findViewById(R.id.action_bar_base);
			ViewGroup.LayoutParams l = relationView
					.getLayoutParams();
			l.height = AndroidUtil.dp2px(49);
			relationView.setLayoutParams(l);
			relationView.setPadding(0, 0, 0, 0);
		}

		mNoNameTitleLayout = customActionWithContact
				.findViewById(R.id.noname_tile_layout);
		mNoNameTitleTv = (TextView) customActionWithContact
				.findViewById(R.id.textview_title);
		mMassMemberTitleTv = (TextView) customActionWithContact
				.findViewById(R.id.members_count_tv);
		mImageView_receiver = (ImageView) customActionWithContact
				.findViewById(R.id.imageView_receiver);
		mImageView_silent = (ImageView) customActionWithContact
				.findViewById(R.id.imageView_silent);
		mNewConvTitleTv = (TextView) customActionWithContact
				.findViewById(R.id.new_conversation_title_tv);
		mButtonActionCall = (ImageButton) customActionWithContact
				.findViewById(R.id.imagebutton_message_editor_actionbar_call);
		mButtonActionSetting = (ImageButton) customActionWithContact
				.findViewById(R.id.imagebutton_message_editor_actionbar_setting);

		mPanelView = customActionWithContact
				.findViewById(R.id.layout_add_recipient_panel);

		mBackTv = customActionWithContact.findViewById(R.id.tv_back);
		mBackBtn = customActionWithContact.findViewById(R.id.btn_back);
		mTitleSendTv = (TextView) customActionWithContact
				.findViewById(R.id.tv_send_msg);
		mTitleContactIv = (ImageView) customActionWithContact
				.findViewById(R.id.title_user_photo);
		mStranger_tag = (TextView) customActionWithContact
				.findViewById(R.id.stranger_tag);

		mBackTv.setOnClickListener(this);
		mTitleSendTv.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mTitleContactIv.setOnClickListener(this);
		mButtonActionSetting.setOnClickListener(this);
		mButtonActionCall.setOnClickListener(this);

		LogF.d("MessageEditorFrament", "tmk" + "---isFromSearch:" + isFromSearch+"isFromGlobalSearch:" + isFromGlobalSearch);

		// Opened from local search, but not global search, hides the settings button.
		if (isFromSearch&&!isFromGlobalSearch) {
			mButtonActionSetting.setVisibility(View.GONE);
		} else {
			mButtonActionSetting.setVisibility(View.VISIBLE);
		}

		if (audioFragment != null) {
			audioFragment.setSendAudioMessageCallBack(this);
		}

		// With the super-SMS shortcut on, its button is shown, the send button gets the
		// send-message text, and the input gets 70dp of horizontal padding on both sides.
		if (super_sms_shortcut_status) {
			mBtnSuperSmsMsg.setVisibility(View.VISIBLE);
			mBtnSend.setText(R.string.gallery_video_send_msg);
			mContentEditText.setPadding(PxAndDp.dip2px(baseActivity, 70.0F),
					PxAndDp.dip2px(baseActivity, 8.0F),
					PxAndDp.dip2px(baseActivity, 70.0F),
					PxAndDp.dip2px(baseActivity, 8.0F));
		}
		// 非新建,非转发会话界面时
		if (!isCreat && !isMsgForward) {
			if (contactsPanel != null) {// 非创建会话时，隐藏联系人选择列表
				contactsPanel.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			//如果草稿不为空，则需要显示
            if (!TextUtils.isEmpty(mDraftText)) {
                mContentEditText.setText(mDraftText);
                mContentEditText.setSelection(mContentEditText.getText().length());
                mBtnSend.setEnabled(true);
                if (conversationType == 638) {
                    mBtnSuperSmsMsg.setEnabled(true);
                }
            } else if (TextUtils.isEmpty(mContentEditText.getText().toString())) {
                // 输入框为空时禁用发送按钮
                mBtnSend.setEnabled(false);
                mBtnSuperSmsMsg.setEnabled(false);
            }
			// Deferred until the message queue is idle, so the preference read and draft query run
			// after pending UI work. Returning false removes the handler after its one run.
			Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
				@Override
				public boolean queueIdle() {
					SharedPreferences preference = baseActivity
							.getSharedPreferences("rcs_sp",
									Context.MODE_MULTI_PROCESS);
					// isSpeaker defaults to true; the receiver icon shows only when the stored
					// value is false.
					if (preference.getBoolean("isSpeaker", true)) {
						mImageView_receiver.setVisibility(View.GONE);
					} else {
						mImageView_receiver.setVisibility(View.VISIBLE);
					}

                    // Screens opened from local search skip the stored draft. A found draft
                    // replaces the text with emoji rendered at mEmojiconSize; no draft disables
                    // both send buttons, even if mDraftText had enabled them above.
                    if (!isFromSearch || isFromGlobalSearch) {
						draftMessage =
                                MessageUtils.getDraft(baseActivity, address, ConvCache.get()
                                        .getThreadId(address));
						LogF.d("MessageEditorFrament", "草稿2 = "+draftMessage);
						if (draftMessage!=null) {
							CharSequence text = EmojiManager.getInstance()
									.replaceEmoji((Context) baseActivity, (CharSequence) draftMessage.getBody(),
											mEmojiconSize);
									mContentEditText.setText(text);
									mContentEditText.setSelection(mContentEditText.getText()
											.length());
									mBtnSend.setEnabled(true);
									if (conversationType == 638) {
										mBtnSuperSmsMsg.setEnabled(true);
									}
						} else {
									mBtnSend.setEnabled(false);
									mBtnSuperSmsMsg.setEnabled(false);
						}		
					}

					showFullScreenButton();
					return false;
				}
			});

			// Platform menus are checked only for a single, non-group address. When one exists,
			// the super-SMS button gets a 48dp left margin, the menu views are prepared hidden,
			// and getMpInfo answers through portResultlistener.
			if (!TextUtils.isEmpty(address) && !NumberUtils.isGroup(address)) {
				mMenuExist = MpgetMenuManager.isMenuExist(RcsApplication.getApplication()
						.getApplicationContext(), address);
				if (mMenuExist) {
					if (super_sms_shortcut_status) {
						RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mRelSuperSmsMsg
								.getLayoutParams();
						params.leftMargin = PxAndDp.dip2px(baseActivity, 48.0F);
						mRelSuperSmsMsg.setLayoutParams(params);
					}
					initViewMenu();

					MpgetMenuManager.getMpInfo(RcsApplication.getApplication()
							.getApplicationContext(), address, portResultlistener);
				}
			}
		} else {
			// 当创建会话时，初始化联系人框及相关对象
			initRecipientEditor();

			// A preset body from the intent goes into the input in create or forward mode.
			if (!TextUtils.isEmpty(mPhoneBody)) {
				putDefaultText();
			}
			// Touching the result list hides the keyboard; returning false still lets the list
			// handle the touch.
			if (mSearchMatchedContacts != null) {
				mSearchMatchedContacts.setOnItemClickListener(searchOnItemClickListener);
				mSearchMatchedContacts.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						AndroidUtil.hideSoftInput(baseActivity,recipientEditor.mRecipientEditor);
						return false;
					}
				});
			}
			// A preset address is typed into the editor as text with the cursor at its end;
			// turning it into a recipient is left to the editor's own handling.
			if(!StringUtil.isEmpty(address)){
				recipientEditor.mRecipientEditor.setText(address);
				recipientEditor.mRecipientEditor.requestFocus();
				recipientEditor.mRecipientEditor.setSelection(address.length());
			}
			if(isFirstConv){
				//默认进入模式为1
				recipientEditor.changeMode(1);
				recipientEditor.mRecipientEditor.requestFocus();
				// The keyboard is shown 400 ms later, after the editor has taken focus.
				mHandler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                    showSoftKeyboard(recipientEditor.mRecipientEditor);
	                }
	            }, 400);
			}
			// Forwarding hides the bottom bar; only the title send action is used.
			if (isMsgForward) {
				mBottom_layout.setVisibility(View.GONE);
			}
			// Sending starts disabled in create and forward mode.
			mBtnSend.setEnabled(false);
			mBtnSuperSmsMsg.setEnabled(false);
		}
		
		// Intent contacts are added only in create mode and when both lists have the same non-zero
		// length; an empty name falls back to the number. The editor's focus-gained handling is
		// then triggered.
		if (mContactNames != null && mContactNumbers != null && isCreat) {
			int count = mContactNumbers.size();
			int count2 = mContactNames.size();
			if (count > 0 && count == count2) {
				// 添加传入的联系人
				for (int i = 0; i < count; i++) {
					String address = mContactNumbers.get(i);
					String name = mContactNames.get(i);

					if (TextUtils.isEmpty(name)) {
						name = address;
					}

					RecipientItem item = new RecipientItem();
					item.setNumber(address);
					recipientEditor.addRecipient(item, name, R.layout.recipient_view);
				}
			}
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor,true);
		}
		
		// tv_send_msg turns this off while validating, so each setup turns it back on.
		mTitleSendTv.setClickable(true);
	}

    /** 将预设的短信内容填入输入框 */
    private void putDefaultText() {
        mContentEditText.setText(mPhoneBody);
    }

	/**
	 * Chooses the starting type: -1 for create or forward, which also starts loading recent
	 * contacts, 94 for a group address, and 638 otherwise. The choice is kept in mLastConvType for
	 * onResume.
	 */
	@Override
	protected void setupData() {
		initTitle();
		isSupportBurn = false;

		mContactWrapper = new ContactCapabilityQuery();
		mContactWrapper.addRcsCapCallback(this);
		if (isCreat || isMsgForward) {
			conversationType = -1;
			contactList = new ContactList();
			getRecentContact();
		} else if (NumberUtils.isGroup(address)) {
			conversationType = 94;
		} else {
			conversationType = 638;
		}
		mLastConvType = conversationType;
	}

	// 获取最近联系人的信息
	private void getRecentContact() {

		// Loads the conversation list through this fragment's loader manager. More than six items
		// keep the first six as a subList view; null keeps the previous list. The slots are then
		// updated on the UI thread.
		ChinasoftInterface.getInstance().loadConversationList(baseActivity,
				getLoaderManager(), new LoadFinishedListener() {

					@Override
					public void onLoadFinished(List<BaseContact> items) {
						if (items != null) {
							if (items.size() > 6) {
								mRecentContactList = items.subList(0, 6);
							} else {
								mRecentContactList = items;
							}
						}
						baseActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								updateRecentContactsView();
							}
						});
					}

				});

	}

	/**
	 * Two fall-through switches. The first hides every slot from index size onward, e.g. size 2
	 * hides slots 3 to 6 and the second row; size 0 also hides the first row. The second fills
	 * slots size down to 1. Sizes above 6 match neither switch.
	 */
	private void updateRecentContactsView() {
		if (mRecentContactList != null) {
			mRecentContacts.setVisibility(View.VISIBLE);
			int size = mRecentContactList.size();
			switch (size) {
			case 0:
				mRecentFirstRow.setVisibility(View.GONE);
				mFirstRecent.setVisibility(View.GONE);
			case 1:
				mSecRecent.setVisibility(View.GONE);
			case 2:
				mThirdRecent.setVisibility(View.GONE);
			case 3:
				mRecentSecRow.setVisibility(View.GONE);
				mForthRecent.setVisibility(View.GONE);
			case 4:
				mFifthRecent.setVisibility(View.GONE);
			case 5:
				mSixthRecent.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			switch (size) {
			case 6:
				mSixthRecent.setText(getPersonName(mRecentContactList.get(5)));
				mSixthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 5:
				mFifthRecent.setText(getPersonName(mRecentContactList.get(4)));
				mFifthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 4:
				mForthRecent.setText(getPersonName(mRecentContactList.get(3)));
				mForthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 3:
				mThirdRecent.setText(getPersonName(mRecentContactList.get(2)));
				mThirdRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 2:
				mSecRecent.setText(getPersonName(mRecentContactList.get(1)));
				mSecRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 1:
				mFirstRecent.setText(getPersonName(mRecentContactList.get(0)));
				mFirstRecent.setBackgroundResource(R.drawable.recent_contact_bg);
				break;

			default:
				break;
			}
			if (mRecentClickListener == null) {
				mRecentClickListener = new OnRecentClickListner();
			}
			mSixthRecent.setOnClickListener(mRecentClickListener);
			mFifthRecent.setOnClickListener(mRecentClickListener);
			mForthRecent.setOnClickListener(mRecentClickListener);
			mThirdRecent.setOnClickListener(mRecentClickListener);
			mSecRecent.setOnClickListener(mRecentClickListener);
			mFirstRecent.setOnClickListener(mRecentClickListener);
		}

	}


	/**
	 * Runs on exec from onPause. It sends a sync message with the last message's timestamp, clears
	 * cached unread counts and marks the thread seen (box type 1 when the address is not cached),
	 * recounts unread, and deletes all burn messages outside the address check.
	 */
	private Runnable onBgRunnable = new Runnable() {
		@Override
		public void run() {
			LogF.d("MessageEditorFrament","onRunnable start address:" + address + " threadId:" + mThreadId);

			if (!StringUtil.isEmpty(address)) {
                com.welravio.rcs.business.model.Message lastMessage = MessageUtils
                        .getLastMessage(baseActivity, address);
                if (lastMessage != null) {
                    RcsMsgUtil.sendSyncMessage(lastMessage.getTimestamp(),
                            "tel:+86" + NumberUtils.getPhone(lastMessage.getAddress()),
                            "SingleChat");
				}
				Conversation conversation = ConvCache.get().get(address);
				if (conversation != null) {
					conversation.unReadCountExt = 0;
					conversation.unReadCountMMS = 0;
					ConversationUtils.updateSeen(baseActivity, conversation.getBoxType(),
							address, mThreadId);
				} else {// 兼容表中没有address的情况
					ConversationUtils.updateSeen(baseActivity,
							1, address, mThreadId);
				}

				ConversationUtils.updateUnreadCount(baseActivity, address);
			}
			// 删除阅后即焚消息
			MessageUtils.deleteAllBurnMsg(baseActivity);
			LogF.d("MessageEditorFrament", "onRunnable end");
		}
	};

	/**
	 * Runs on exec when saveDraft finds the loaded conversation empty; deletes it by address,
	 * using box type 1 when the cache has no entry.
	 */
	private Runnable onBackBgRunnable = new Runnable() {
		@Override
		public void run() {
			LogF.d("MessageEditorFrament","onBackBgRunnable start address:" + address + " threadId:" + mThreadId);
			if (!StringUtil.isEmpty(address)) {
				Conversation conversation = ConvCache.get().get(address);
				if (conversation != null) {
					ConversationUtils.delete(baseActivity, conversation.getBoxType(),
							address, null, false);
				} else {// 兼容表中没有address的情况
					ConversationUtils.delete(baseActivity,
							1, address, null, false);
				}
			}
			LogF.d("MessageEditorFrament", "onBackBgRunnable end");
		}
	};

	/**
	 * Applies a type to the bottom bar and does nothing once the fragment is detached. In create
	 * mode, types 638 and 639 and type 94 also turn the typed recipients into a conversation. The
	 * adapter receives the final type, which createConversation may have changed.
	 */
	@Override
	protected void updateConversationType(int type) {
		if (!isAdded()) {
			return;
		}
		conversationType = type;
		// This local shadows the field: getAddress() prefers staticAddress, then the selected
		// recipients, then the field.
		String address = getAddress();
		switch (conversationType) {
		// Hides the more, red-packet and emoji entries, shows the burn buttons, swaps in burn
		// camera and audio drawables, and enables send only when the input has text.
		case 6:// 阅后即焚
			mBtnMore.setVisibility(View.GONE);
			mIvRedPaper.setVisibility(View.GONE);
			mExpression.setVisibility(View.GONE);
			mBtnBurnVideo.setVisibility(View.VISIBLE);
			mBtnBurnQuit.setVisibility(View.VISIBLE);
			mBtnSuperSmsMsg.setEnabled(false);
			mIvImg.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.base_conversation_bottom_burn_camera_drawable, 0, 0);
			mIvAudio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.base_conversation_bottom_burn_audio_drawable, 0, 0);
			if (mContentEditText.getText() != null
					&& mContentEditText.getText().length() > 0) {
				mBtnSend.setEnabled(true);
			} else {
				mBtnSend.setEnabled(false);
			}
			break;
		case 638:
		case 639:
			if (isCreat) {// 创建会话时才调用
				createConversation(address);
			}
			// 判断是否为空和右边按钮的可用不可用状态
			if (mContentEditText.getText() != null
					&& mContentEditText.getText().length() > 0) {
				mBtnSend.setEnabled(true);
				if (conversationType == 638) {
					mBtnSuperSmsMsg.setEnabled(true); // 只有在638类型下才把按钮设置为可用
				}
			} else {
				mBtnSend.setEnabled(false);
				mBtnSuperSmsMsg.setEnabled(false);
			}
			mExpression.setVisibility(View.VISIBLE);
			// While the audio bar is shown both send buttons stay disabled, whatever the text.
			if (isShowBottomAudioLayout) {
				mBtnSend.setEnabled(false);
				mBtnSuperSmsMsg.setEnabled(false);
			}
			break;
		case 94:// 群聊
			if (isCreat) {// 创建会话时才调用
				createGroupSess(101, address, null);
			}
			break;
		default:
			break;
		}
		if (mAdapter != null) {
			mAdapter.setConversationType(conversationType);
		}
	}


    /**
     * 将当前输入框中的内容保存为草稿。
     */
    class SaveDraftRunnable implements Runnable {
        /**
         * Target address fixed at construction; as with DraftSaver, the text is read from the
         * input only when run.
         */
        private String draftTarget;

        SaveDraftRunnable(String draftTarget) {
            this.draftTarget = draftTarget;
        }

        @Override
        public void run() {
            String content = mContentEditText.getText().toString();
            saveDraft(content, draftTarget);
        }
    }


    /**
     * Label for a recent slot: the cached contact's name, or else the minimal-match form of the
     * number.
     */
    private String getPersonName(BaseContact mBaseContact) {
        final String number = mBaseContact.getNumber();
        BaseContact contact1 = ContactsCache.getInstance().searchContactByNumber(number);
        // Numbers starting with 12520 get the prinofen tip text before the contact name, or before
        // the short form of the number when no contact matches.
        if (number.startsWith("12520".intern())) {
            return contact1 != null ? (baseActivity.getResources().getString(R.string.prinofen_tip_text) + contact1.getName())
                    : baseActivity.getResources().getString(R.string.prinofen_tip_text) + PhoneNumUtilsEx.getMinMatchNumber(number);
        } else {
            return contact1 != null ? contact1.getName() : PhoneNumUtilsEx.getMinMatchNumber(number);
        }

    }


    /**
     * Request 1 is the contact picker: the picked list replaces all recipients, recent slots are
     * recolored to match, and the input gets the keyboard 200 ms later, also when data is null.
     * Request 3 inserts a contact from the stored vCard, the forward code goes to
     * mMessageForwardUtil, and 110 opens GroupCreateFragment.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                ArrayList<BaseContact> contactList = (ArrayList<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");
                if (contactList == null) {
                    LogF.e("MessageEditorFrament", "contactList is null!! should not be null!!");
                    return;
                }
                recipientEditor.replaceAll(contactList);
                initContactChange();
                for (BaseContact mContact : contactList) {
                    RecipientItem i = new RecipientItem();
                    i.setNumber(mContact.getNumber());
                    contactChange(i);
                }
            }
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showSoftKeyboard(mContentEditText);
                }
            }, 200);
        } else if (requestCode == 3) {
            String rawId = data != null ? data.getStringExtra("rawcontact_id") : null;
            if (!TextUtils.isEmpty(rawId)) {
                mAdapter.insertContactFromVcard(rawId, vCard);
            }
        } else if (requestCode == MessageForwardUtil.REQUEST_CODE_FOR_ADD_CONTACT_FORWARD) {
            mMessageForwardUtil.doExcute(data);
        } else if (requestCode == 110 && data != null) {
            ArrayList<BaseContact> contacts = (ArrayList<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");

            // When the current address has no raw contact ids, it is added as a plain contact
            // whose name is its number, so the new group includes it.
            if (selectedRawIds.size() == 0) {
                BaseContact sContact = new BaseContact();
                sContact.setNumber(address);
                sContact.setName(address);
                contacts.add(sContact);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("contacts", contacts);
            baseActivity.startFragment(GroupCreateFragment.class.getName(), bundle);
        }
    }


    /**
     * Besides returning the cached contact, records stranger as 4 when there is none and 5 when
     * there is one.
     */
    protected SimpleContact getDetailByPhone(String chatParty) {

        SimpleContact mContact = ContactsCache.getInstance().searchContactByNumber(chatParty);
        if (mContact == null) {
            stranger = 4;
        } else {
            stranger = 5;
        }
        return mContact;
    }


    /**
     * Inflates the contact panel once; the stub is nulled because a ViewStub can only be inflated
     * a single time. It wires recipient editing and search, and keeps the edit layout from showing
     * over the result list.
     */
    private void initRecipientEditor() {

        contactsPanel = stubContactPanel.inflate();
        stubContactPanel = null;
        recipientEditor = (RecipientEditor) mRootView.findViewById(R.id.recipient_editor);

        mBtnAddRecipient = (ImageButton) mRootView.findViewById(R.id.btn_add_recipient);
        mBtnConfirmRecipient = (ImageButton) mRootView.findViewById(R.id.btn_confirm_recipient);
        mBtnAddRecipient.setOnClickListener(this);
        mBtnConfirmRecipient.setOnClickListener(this);
        mSearchMatchedContacts = (ListView) mRootView.findViewById(R.id.lv_search_matched_contacts);
        mRecentContacts = mRootView.findViewById(R.id.ll_recent_contacts);
        mRecentContacts.setVisibility(View.GONE);
        mRecentFirstRow = mRootView.findViewById(R.id.first_recent_row);
        mRecentSecRow = mRootView.findViewById(R.id.sec_recent_row);
        mFirstRecent = (TextView) mRootView.findViewById(R.id.tv_recent_first);
        mSecRecent = (TextView) mRootView.findViewById(R.id.tv_recent_sec);
        mThirdRecent = (TextView) mRootView.findViewById(R.id.tv_recent_third);
        mForthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_forth);
        mFifthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_fifth);
        mSixthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_sixth);
        recipientEditor.setRecipientCreator(mRecipientCreator);
        // Focus moves from the message input to the recipient editor.
        mContentEditText.clearFocus();

        recipientEditor.mRecipientEditor.requestFocus();
        recipientEditor.setmRecipientEditorCallBack(this);
        recipientEditor.mRecipientEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Text ending in a space or comma becomes a recipient from everything before that
            // character, and the field is cleared; e.g. "12345," creates a recipient from "12345",
            // while a lone "," only clears. Other text is searched by pinyin over the cached
            // contacts.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mSearchMatchedContacts.setVisibility(View.VISIBLE);
                    mRecentContacts.setVisibility(View.GONE);
                    if (s.charAt(s.length() - 1) == ' ' || s.charAt(s.length() - 1) == ',') {
                        if (s.length() > 1)
                            mRecipientCreator.createRecipient(s.toString().substring(0, s.length() - 1));
                        s.clear();
                    }
                    String mSearchTerm = s.toString();
                    if (!StringUtil.isEmpty(mSearchTerm)) {
                        contactList = SearchUtility.searchContactListByNormalPinyin(mSearchTerm, ContactsCache.getInstance().getContactList().getNormalList(), true, false);
                        if (mSearchAdapter == null) {
                            mSearchAdapter = new SearchListAdapter(baseActivity, contactList);
                            mSearchAdapter.setSearchContent(mSearchTerm);
                            mSearchMatchedContacts.setAdapter(mSearchAdapter);
                        } else {
                            mSearchAdapter.setSearchContent(mSearchTerm);
                            mSearchAdapter.setData(contactList);
                        }
                    }
                } else {
                    mSearchMatchedContacts.setVisibility(View.GONE);
                    mMessageEditLayout.setVisibility(View.VISIBLE);
                    if (mRecentContactList != null && mRecentContactList.size() > 0)
                        mRecentContacts.setVisibility(View.VISIBLE);
                    if (contactList != null) {
                        contactList.clear();
                    }
                    if (mSearchAdapter != null) {
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Posted so the height is read after layout; until then orginHeight stays -1.
        mMessageEditLayout.post(new Runnable() {

            @Override
            public void run() {
                orginHeight = mMessageEditLayout.getHeight();
            }
        });
        // On each layout in create mode: when the visible result list reaches down to the edit
        // layout's top, the edit layout stays visible only if its height still equals the measured
        // original, otherwise it becomes INVISIBLE and keeps its space. A list ending above it
        // leaves it visible.
        mSearchMatchedContacts.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (isCreat && mSearchMatchedContacts.getVisibility() == View.VISIBLE) {
                            int lvHeight = mSearchMatchedContacts.getHeight();
                            int layoutHeight = mMessageEditLayout.getHeight();
                            int[] mEditLocaion = new int[2];
                            int[] mListViewLocation = new int[2];
                            mMessageEditLayout.getLocationInWindow(mEditLocaion);
                            mSearchMatchedContacts.getLocationInWindow(mListViewLocation);
                            if (lvHeight + mListViewLocation[1] >= mEditLocaion[1]) {
                                if (layoutHeight == orginHeight && orginHeight != -1) {
                                    mMessageEditLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mMessageEditLayout.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                mMessageEditLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }


    /**
     * Registers the MMS receiver, tells notifications which editor is open, restores the saved
     * type for an existing conversation, refreshes the title and capability query, and ends a
     * timing log. It may also open the emoji panel for a passed package and reload once SMS
     * notifications get enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        countNum = 0;
        isAdd = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("mms_send_success");
        filter.addAction("send_fail_mms");
        baseActivity.registerReceiver(mmsSendSuccessReceiver, filter);
        NotificationBrodcastReceiver.isMessageEditorFragment = true;
        NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress(address);
        if (!isCreat) {
            conversationType = mLastConvType;
        }
        if (!UILoginLogic.isLogined()) {
            updateSendText();
        }

        if (!isChooseForwardModel) {
            setConversationTitle(address);
        }
        if (!NumberUtils.isGroup(address)) {

            // 131072 equals 0x20000, the bit mtcCapCbCapQOk tests to flag burn support.
            mContactWrapper.getRcsCap(address, 131072);
        }
        if (isCreat) {
            MsgPerformenceLog.end("CreateNewMsg");
        } else {
            MsgPerformenceLog.end("OneToOneMsg");//进入已建立聊天的聊天界面
        }
        if (isCreat || isMsgForward) {
            recipientEditor.mRecipientEditor.requestFocus();
        }
        // Only for an existing conversation that is not a forward and only when an emotion package
        // id was passed; the panel opens 200 ms later.
        if (!isCreat && !isMsgForward && !isMmsForward && !TextUtils.isEmpty(emotionPackageId)) {
            final MessageEditorFrament editorFragment = this;
            mExpression.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (conversationType == 6) {
                    }
                    // In single conversations the red-packet button is disabled when the address
                    // equals the logged-in user's number after formatPerson; every other type
                    // enables it.
                    if (conversationType == 638
                            || conversationType == 639) {
                        String loginNumber = UILoginLogic.getLoginUserName();
                        if (TextUtils.isEmpty(getAddress()) || TextUtils.isEmpty(loginNumber)
                                || !NumberUtils.formatPerson(loginNumber).equals(
                                NumberUtils.formatPerson(getAddress()))) {
                            mIvRedPaper.setEnabled(true);
                        } else {
                            mIvRedPaper.setEnabled(false);
                        }
                    } else {
                        mIvRedPaper.setEnabled(true);
                    }
                    mContentEditText.setVisibility(View.VISIBLE);
                    isShowBottomAudioLayout = false;
                    hideRichFragment();
                    hideKeyboard();
                    if (mContentEditText.hasFocus()) {
                        mContentEditText.clearFocus();
                    }
                    // The emoji fragment replaces layout_more and goes on the back stack, so Back
                    // closes it first. Types 607 and 22 select the group and platform chat types;
                    // any other type selects single chat.
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ExpressionFragment expressionFragment = new ExpressionFragment();
                    if (conversationType == 607) {
                        expressionFragment.setChatType(ExpressionFragment.GroupChart);
                    } else if (conversationType == 22) {
                        expressionFragment.setChatType(ExpressionFragment.PlatformChat);
                    } else {
                        expressionFragment.setChatType(ExpressionFragment.SingleChart);
                    }
                    if (!TextUtils.isEmpty(emotionPackageId)) {
                        Bundle bundle=new Bundle();
                        bundle.putString("forward_emotion_package_id_key",emotionPackageId);
                        expressionFragment.setArguments(bundle);
                    }
                    expressionFragment.setUpdateType((MessageRichFrament.UpdateBurnCallback) editorFragment);
                    ft.replace(com.welravio.rcs.R.id.layout_more, expressionFragment,
                            "conversationExpression");
                    ft.addToBackStack(null);
                    ft.commit();
                    expressionFragment.GetResultForExpressionFragment(MessageEditorFrament.this);
                    mListView.getListView().setSelection(mAdapter.getCount());
                    mExpression.setChecked(true);
                    // Cleared so a later onResume does not open the panel again.
                    emotionPackageId = "";
                }
            }, 200);
        }
        send_editMsgContent();
        // restartLoader with loadTime 0 reloads the latest mMessageLoadCount rows, now including
        // the SMS and MMS queries that onCreateLoader adds only when SMS notifications are
        // enabled.
        if (AndroidUtil.isDefaultSms(baseActivity) && !RcsApplication.isSmsNotifyEnabled()) { //如果没有开启短信通知
            loadTime = 0;
            RcsApplication.enableSmsNotify();
            getLoaderManager().restartLoader(ID, null, this);
        }
        // The super-SMS button is enabled only for type 638.
        if(conversationType!=638){
            mBtnSuperSmsMsg.setEnabled(false);
        }
    }

    /**
     * Any notify event refreshes the send text, re-queries capability (creating the query object
     * when missing), refreshes a shown rich panel, and on EVENT_TITLE_UPDATE redraws the title.
     */
    @Override
    public void onReceiverNotify(int event, Object result, int ackID) {
        super.onReceiverNotify(event, result, ackID);
        updateSendText();
        if (mContactWrapper == null) {
            mContactWrapper = new ContactCapabilityQuery();
            mContactWrapper.addRcsCapCallback(this);
        }
        mContactWrapper.getRcsCap(address, 131072);
        updateRichFrament();
        if (event == LogicEventCodes.EVENT_TITLE_UPDATE) {
            setConversationTitle(address);
        }
    }

    private void updateRichFrament() {
        // The panel is looked up by its "conversationRich" tag only while it is shown.
        if (!MessageRichFrament.isHide) {
            ((MessageRichFrament) getChildFragmentManager().findFragmentByTag("conversationRich")).notifyRichFragment();
        }
    }


    /**
     * One click handler for the title bar, both popups and the recipient buttons, dispatching on
     * view id.
     */
    @Override
    protected void setOnClick(View v) {
        switch (v.getId()) {

            case R.id.imagebutton_message_editor_actionbar_setting:
                // 设置界面跳转
                switch (conversationType) {
                    case 94: // 多人会话
                        Bundle bundle = new Bundle();
                        bundle.putString("address", address);
                        baseActivity.startFragment(GroupContactFragment.class.getName(), bundle);
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000410");
                        break;
                    case 6: // 点对点会话
                    case 638: // 点对点会话
                    case 639: // 点对点会话
                        // Filled on the first settings click and kept; the add-member result reads
                        // it later.
                        if (selectedRawIds == null) {
                            selectedRawIds = getRawID(address);
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("ACTIVITY_ANIMATION_TYPE", -1);
                        baseActivity.startFragment(OneToOneSettingFragment.class.getName(), bundle1);
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000019");
                        break;
                }
                break;

            case R.id.add_new_contact:
                Intent addNewIntent = ContactsOperationUtils.getEditContactIntent(baseActivity, address);
                startActivity(addNewIntent);
                hidePopView();
                break;

            case R.id.update_exist_contact:
                Intent updateIntent = ContactsOperationUtils.getAddToContactIntent(baseActivity, address);
                startActivity(updateIntent);
                hidePopView();
                break;

            case R.id.settings:
                // RCS 设置
                Bundle bundle = new Bundle();
                baseActivity.startFragment(OneToOneSettingFragment.class.getName(), bundle);
                hidePopView();
                break;

            // Opens the picker with the current recipient numbers preselected and the group limit
            // from profile preferences, default 1000. The editor switches to mode 2 first, and the
            // result arrives as request 1.
            case R.id.btn_add_recipient:// 点击添加号码按钮
                isAdd = true;
                recipientEditor.changeMode(2);
                hideRichFragment();
                hideKeyboard();
                ArrayList<String> phones = new ArrayList<String>();
                String num = "";
                ArrayList<RecipientItem> itemList = recipientEditor.getRecipient();
                for (int i = 0; itemList != null && i < itemList.size(); i++) {
                    num = itemList.get(i).getNumber();
                    phones.add(num);
                }
                int limit_count = baseActivity.getSharedPreferences("RCS_PROFILE_SP_KEY",Context.MODE_MULTI_PROCESS).getInt("RCS_GROUP_SEND_MESSAGE_MAX", 1000);
                LogF.e("MessageEditorFrament","limit_count MaxNum:"+limit_count);
                Intent intent = ContactSelectActivity.createIntentForCreateMessage(baseActivity, phones,limit_count, true, true);
                intent.putExtra("limit_count", limit_count);
                startActivityForResult(intent, 1);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000005");

                break;
            case R.id.btn_confirm_recipient:// 完成添加号码
                break;

            // Builds a fresh call popup on each tap with normal, audio and video options.
            // Focusable, outside-touchable and a background drawable together let a tap outside
            // dismiss it; it drops 3dp below the button.
            case R.id.imagebutton_message_editor_actionbar_call:// 拨打电话
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000015");
                View popView = LayoutInflater.from(baseActivity).inflate(R.layout.message_call_popup, null);

                View normal_call = popView.findViewById(R.id.top_menu_normal_call);
                View net_audio = popView.findViewById(R.id.top_menu_net_audio);
                View net_video = popView.findViewById(R.id.top_menu_net_video);

                // 监听
                normal_call.setOnClickListener(this);
                net_audio.setOnClickListener(this);
                net_video.setOnClickListener(this);
                mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // 点击其他地方消失
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setAnimationStyle(R.style.popMenuAnimationEffectCall);
                int offerX = AndroidUtil.dip2px(getActivity(), 3.0F);
                mPopupWindow.showAsDropDown(v, 0, offerX);
                mPopupWindow.update();
                break;
            // Dialing waits for CALL_PHONE; both callbacks, already granted or granted by the
            // user, dial and record event 000016.
            case R.id.top_menu_normal_call://普通电话
                mPopupWindow.dismiss();
                baseActivity.checkPermissionStatus(Manifest.permission.CALL_PHONE,
                        getResources().getString(R.string.permission_call),
                        1025,
                        new PermissionCallback2() {

                            @Override
                            public void onPermissionGrantedByUser() {
                                NumPadUtils.startComposeCall(address,baseActivity);
                                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000016");
                            }

                            @Override
                            public void onPermissionGranted() {
                                NumPadUtils.startComposeCall(address,baseActivity);
                                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000016");
                            }
                        });

                break;
            case R.id.top_menu_net_audio: // 网络音频
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000017");
                // A call already in progress only shows a toast and leaves the popup open;
                // otherwise it starts an audio call.
                if (CallStateManager.getInstance().isInCall()) {
                    ToastHelper.showToast(baseActivity, "正在通话中，请结束通话后再试");
                } else {
                    mPopupWindow.dismiss();
                    CallStateManager.getInstance().startCall(getActivity(), address, true, false);
                }
                break;
            case R.id.top_menu_net_video: // 网络视频
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000018");
                if (CallStateManager.getInstance().isInCall()) {
                    ToastHelper.showToast(baseActivity, "正在通话中，请结束通话后再试");
                } else {
                    mPopupWindow.dismiss();
                    // Same as the audio option, with the last argument true for video.
                    CallStateManager.getInstance().startCall(getActivity(), address, true, true);
                }
                break;
            // Ends recipient editing so pending text is committed, disables the send title until
            // valideAddress re-enables it on an empty address, validates and forwards, then leaves
            // through the title back action.
            case R.id.tv_send_msg:
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000028");
                recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
                mTitleSendTv.setClickable(false);
                valideAddress(getSelectAddress());
                AndroidUtil.onTitleBackPressed(baseActivity);
                hideKeyboard();
                break;

            case R.id.tv_back:
                AndroidUtil.onTitleBackPressed(baseActivity);
                hideKeyboard();
                break;
            case R.id.title_user_photo:
            case R.id.textview_title:
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000027");
                if (conversationType == 94) {
                }
                break;
            // Switches the bottom bar to the platform menus and records event 000459.
            case R.id.conversation_bottom_showCustomMenuView:
                hideKeyboard();
                hideRichFragment();
                mMessageEditLayout.setVisibility(View.GONE);
                mPublicMenus.setVisibility(View.VISIBLE);
                mPublicPlatMenu.setVisibility(View.VISIBLE);
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000459");
                break;
        }

    }

    /**
     * 初始化底部菜单相关
     */
    private void initViewMenu() {

        // Inflates the menu bar stub once and resets all three buttons and both dividers to hidden
        // with a false tag, before getMpInfo's answer fills them.
        mPublicPlatMenuBtn_Public = (ImageView) mRootView.findViewById(R.id.conversation_bottom_showCustomMenuView_public);

        if (mPublicPlatToolsView != null) {
            mPublicMenus = mPublicPlatToolsView.inflate();
            mPublicPlatToolsView = null;
        }
        if (mPublicPlatMenu != null) {
            mPublicPlatMenu.setVisibility(View.GONE);
        }
        public_menu_name1 = (TextView) mRootView.findViewById(R.id.public_menu_name1);
        public_menu_name2 = (TextView) mRootView.findViewById(R.id.public_menu_name2);
        public_menu_name3 = (TextView) mRootView.findViewById(R.id.public_menu_name3);
        public_menu_image1 = (ImageView) mRootView.findViewById(R.id.public_menu_image1);
        public_menu_image2 = (ImageView) mRootView.findViewById(R.id.public_menu_image2);
        public_menu_image3 = (ImageView) mRootView.findViewById(R.id.public_menu_image3);
        public_menu1_line2 = mRootView.findViewById(R.id.public_menu1_line2);
        public_menu1_line3 = mRootView.findViewById(R.id.public_menu1_line3);
        public_menu1_line2.setVisibility(View.GONE);
        public_menu1_line3.setVisibility(View.GONE);
        public_menu1 = (RelativeLayout) mRootView.findViewById(R.id.public_menu1);
        public_menu2 = (RelativeLayout) mRootView.findViewById(R.id.public_menu2);
        public_menu3 = (RelativeLayout) mRootView.findViewById(R.id.public_menu3);
        public_menu1.setTag(R.id.public_menu1, false);
        public_menu2.setTag(R.id.public_menu2, false);
        public_menu3.setTag(R.id.public_menu3, false);
        public_menu1.setVisibility(View.GONE);
        public_menu2.setVisibility(View.GONE);
        public_menu3.setVisibility(View.GONE);
        if (mPublicPlatMenuBtn != null) {
            mPublicPlatMenuBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 询查菜单并设置事件
     */
    private void handleClickMenuEvent(final View view, final List<MpModel> list) {
        // Acts on the first entry of the tapped button's list. Its listener opens link, search and
        // charge pages in the web view, dials with ACTION_CALL and only prints any exception, and
        // opens the popup for sub-menus. An empty or null list does nothing.
        if (list != null && list.size() > 0) {
            MpModel model = list.get(0);
            ClickEventHandler.handle(view.getContext(), model, new ClickEventHandler.MpEventListener() {

                @Override
                public void search(String querycontent, String name) { // 搜索
                    openWebView(querycontent, name);
                }

                @Override
                public void openUrl(String url, String name) { // 打开链接
                    openWebView(url, name);
                }

                @Override
                public void charge(String url, String name) { // 话费充值
                    openWebView(url, name);
                }

                @Override
                public void call(String phone) { // 打电话
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void openSubMenu() { // 出现多条目
                    initPopupWindow(view, list);
                }
            });
        }
    }

    private void openWebView(String url, String title) {
        // Null or empty URLs are ignored. When the title is empty, the title and name extras are
        // set to empty strings; otherwise neither extra is set.
        if (url != null && !"".equals(url)) {
            Intent intent = new Intent(baseActivity, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("address", address);
            intent.putExtra("smartsms", "smart_sms");
            if (TextUtils.isEmpty(title)) {
                intent.putExtra("title", "");
                intent.putExtra("name", "");
            }
            startActivity(intent);
        }
    }

    /**
     * 展开菜单
     */

    private void initPopupWindow(final View view, List<MpModel> menuitemBeans) {
        // Toggles the sub-menu: a showing popup is dismissed; otherwise rows 1 to 5 are filled
        // from entries 1 to 5 of the list, and the popup is sized and shown under the button.
        if (mPopupSmsPublic == null) {
            mPopupSmsPublic = new PopupWindow(getActivity());
        }
        if (mPopupSmsPublic.isShowing()) {
            mPopupSmsPublic.dismiss();
        } else {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.public_listview_sms, null);
            TextView name1 = (TextView) layout.findViewById(R.id.public_item_menu_name1);
            TextView name2 = (TextView) layout.findViewById(R.id.public_item_menu_name2);
            TextView name3 = (TextView) layout.findViewById(R.id.public_item_menu_name3);
            TextView name4 = (TextView) layout.findViewById(R.id.public_item_menu_name4);
            TextView name5 = (TextView) layout.findViewById(R.id.public_item_menu_name5);
            layout.findViewById(R.id.public_menu_line1);
            layout.findViewById(R.id.public_menu_line2);
            layout.findViewById(R.id.public_menu_line3);
            layout.findViewById(R.id.public_menu_line4);

            LinearLayout name1_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name1_ll);
            LinearLayout name2_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name2_ll);
            LinearLayout name3_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name3_ll);
            LinearLayout name4_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name4_ll);
            LinearLayout name5_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name5_ll);
            name1_ll.setVisibility(View.GONE);
            name2_ll.setVisibility(View.GONE);
            name3_ll.setVisibility(View.GONE);
            name4_ll.setVisibility(View.GONE);
            name5_ll.setVisibility(View.GONE);
            detailModelList = menuitemBeans;
            if (menuitemBeans.size() > 1 && menuitemBeans.get(1) != null) {
                name1.setText(menuitemBeans.get(1).getName().trim());
                name1_ll.setVisibility(View.VISIBLE);
                name1_ll.setOnClickListener(mMenuDetailClickListener);
            }
            if (menuitemBeans.size() > 2 && menuitemBeans.get(2) != null) {
                name2.setText(menuitemBeans.get(2).getName().trim());
                name2_ll.setVisibility(View.VISIBLE);
                name2_ll.setOnClickListener(mMenuDetailClickListener);
            }
            if (menuitemBeans.size() > 3 && menuitemBeans.get(3) != null) {
                name3.setText(menuitemBeans.get(3).getName().trim());
                name3_ll.setVisibility(View.VISIBLE);
                name3_ll.setOnClickListener(mMenuDetailClickListener);
            }
            if (menuitemBeans.size() > 4 && menuitemBeans.get(4) != null) {
                name4.setText(menuitemBeans.get(4).getName().trim());
                name4_ll.setVisibility(View.VISIBLE);
                name4_ll.setOnClickListener(mMenuDetailClickListener);
            }
            if (menuitemBeans.size() > 5 && menuitemBeans.get(5) != null) {
                name5.setText(menuitemBeans.get(5).getName().trim());
                name5_ll.setVisibility(View.VISIBLE);
                name5_ll.setOnClickListener(mMenuDetailClickListener);
            }
            int diview_dimensionPixelSize = getResources()
                    .getDimensionPixelSize(R.dimen.public_pupwindow_menu_item_height);
            getResources()
                    .getDimensionPixelSize(R.dimen.public_pupwindow_menu_item_height_p);
            // 偏移
            int offset_diviewPixelSize = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_offset);
            int offset1_diviewPixelSize = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_offset1);

            int offset2_diviewPixelSize = getResources().getDimensionPixelSize(R.dimen.dip_2);
            int pupoffWidthX = public_menu1.getWidth();
            // The popup is as wide as the first menu button.
            mPopupSmsPublic.setWidth(pupoffWidthX);


            // One item row per sub-entry plus an offset: a list of 4 gives 3 rows of item height
            // plus offset, while a single-entry list gets one row.
            if (menuitemBeans.size() == 1) {
                mPopupSmsPublic.setHeight(menuitemBeans.size() * diview_dimensionPixelSize + offset_diviewPixelSize);
            } else {
                mPopupSmsPublic.setHeight((menuitemBeans.size() - 1) * diview_dimensionPixelSize + offset_diviewPixelSize);
            }

            mPopupSmsPublic.setBackgroundDrawable(getResources().getDrawable(R.drawable.public_menu_bg));
            mPopupSmsPublic.setContentView(layout);
            mPopupSmsPublic.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            mPopupSmsPublic.setFocusable(true);
            mPopupSmsPublic.setTouchable(true);
            mPopupSmsPublic.setOutsideTouchable(true);
            mPopupSmsPublic.setAnimationStyle(R.style.PopupAnimation);
            view.getLocationOnScreen(xy);
            if (menuitemBeans.size() == 1) {
                int i = xy[0] - offset1_diviewPixelSize - offset2_diviewPixelSize;

            } else if (menuitemBeans.size() == 2) {
                int i = xy[0] - (public_menu1.getWidth() / 2) - offset1_diviewPixelSize - offset2_diviewPixelSize;

            } else if (menuitemBeans.size() == 3) {
                int i = xy[0] - (public_menu1.getWidth() / 2);

            }
            if (menuitemBeans.size() == 1) {
                int i = xy[1] - diview_dimensionPixelSize * menuitemBeans.size() - offset_diviewPixelSize;
            }
            else {
                int i = xy[1] - diview_dimensionPixelSize * menuitemBeans.size();
            }
            // Shown directly under the tapped button with no offset.
            mPopupSmsPublic.showAsDropDown(view, 0, 0);
        }
    }


    /******************
     * forward message
     *****************/
    private void valideAddress(final String addressText) {
        // Validates the forward target. Empty text shows a toast, a single address must pass the
        // international check, and a list counts entries whose digits are non-numeric or shorter
        // than 3. E.g. "abc;12;12345678901" counts 2 of 3, so a dialog lists "abc;12" and offers
        // to send anyway.
        if (TextUtils.isEmpty(addressText)) {
            ToastHelper.showToast(baseActivity, getString(R.string.contact_is_null));
            mTitleSendTv.setClickable(true);
            return;
        } else if (!addressText.contains(";")) {
            if (RcsNumberUtils.isPhoneNumInternational(addressText)) {
                // An MMS forward with a positive pdu id also sets address before forwardMms;
                // anything else goes through doExcute with the raw text.
                if (isMmsForward && mmsPudId > 0) {
                    address = addressText;
                    mMessageForwardUtil.forwardMms(addressText, mmsPudId);
                } else {
                    mMessageForwardUtil.doExcute(addressText, false);
                }
                return;
            } else {
                // 单一的无效号码
                showDialog();
                return;
            }
        } else {
            String[] arr = addressText.split(";");
            StringBuffer invalidAddress = new StringBuffer();
            Pattern pattern = Pattern.compile("[0-9]*");
            int count = 0;
            for (int i = 0; i < arr.length; i++) {
                String phone = NumberUtils.getPhone(arr[i]);
                Matcher isNum = pattern.matcher(phone);
                if (isNum.matches()) {
                    if (phone.length() < 3) {
                        if (count > 0) {
                            invalidAddress.append(";");
                        }
                        invalidAddress.append(arr[i]);
                        count++;
                    }
                } else {

                    if (count > 0) {
                        invalidAddress.append(";");
                    }
                    invalidAddress.append(arr[i]);
                    count++;
                }
            }
            // All entries invalid shows the single-invalid dialog; none invalid forwards at once.
            if (count > 0) {
                if (count < arr.length) {
                    if (mSingleInvalidDiaLog != null) {
                        mSingleInvalidDiaLog.dismiss();
                        mSingleInvalidDiaLog = null;
                    }
                    mMassInvalidDialog = new DeleteOprationDialog(baseActivity,
                            getString(R.string.common_dialog_title), getString(
                            R.string.tip_invalid_message_mass, invalidAddress));
                    mMassInvalidDialog
                            .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                                @Override
                                public void onClick() {
                                    if (isMmsForward && mmsPudId > 0) {
                                        address = addressText;
                                        mMessageForwardUtil.forwardMms(addressText, mmsPudId);
                                    } else {
                                        mMessageForwardUtil.doExcute(addressText, false);
                                    }
                                }
                            });
                    mMassInvalidDialog.setPositiveName(getString(R.string.try_send));
                    mMassInvalidDialog.setNegativeName(getString(R.string.back_to_modify));
                    mMassInvalidDialog.show();
                } else {
                    showDialog();
                }
            } else {
                if (isMmsForward && mmsPudId > 0) {
                    address = addressText;
                    mMessageForwardUtil.forwardMms(addressText, mmsPudId);
                } else {
                    mMessageForwardUtil.doExcute(addressText, false);
                }

                return;
            }
        }
    }

    /**
     * 创建pop窗口
     */
    private void createPoupWindow() {
        LayoutInflater layoutInflater =
                (LayoutInflater) baseActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs only for its side effect on stranger, which picks the layout below.
        getDetailByPhone(address);

        View popView;
        // The stranger layout wires only the two contact actions; the other layout also wires
        // settings.
        if (stranger == 4) {
            popView = layoutInflater.inflate(
                    R.layout.popup_action_bar_setting_stranger, null, false);
            popView.findViewById(R.id.add_new_contact).setOnClickListener(
                    this);
            popView.findViewById(R.id.update_exist_contact)
                    .setOnClickListener(this);
        } else {
            popView = layoutInflater.inflate(R.layout.popup_action_bar_setting,
                    null, false);
            popView.findViewById(R.id.add_new_contact).setOnClickListener(this);
            popView.findViewById(R.id.update_exist_contact)
                    .setOnClickListener(this);
            popView.findViewById(R.id.settings).setOnClickListener(
                    this);
        }

        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popMenuAnimationEffectCall);

        // popupWindow is already assigned here, so setPopViewEvent shows it without building
        // another.
        setPopViewEvent(popView);

    }


    private void hidePopView() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


	/**
	 * Empty list when the number has no cached contact, otherwise its single raw id cast to int.
	 */
	private ArrayList<Integer> getRawID(String number) {
		ArrayList<Integer> rawIds = new ArrayList<>();
		SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
		if (contact == null)
			return rawIds;
		rawIds.add((int) contact.getRawId());
		return rawIds;
	}

	/**
	 * Shows the settings popup at the top-right, one title-bar height plus 20dp down; it is built
	 * first when missing.
	 */
	private void setPopViewEvent(View view) {
		if (popupWindow == null) {
			createPoupWindow();
		}
		popupWindow.showAtLocation(mButtonActionSetting, Gravity.TOP | Gravity.RIGHT, 0,
				customActionWithContact.getHeight() + getResources().getDimensionPixelOffset(R.dimen.dip_20));
		popupWindow.update();
	}

	/**
	 * After delayTime ms, plays the given exit animation on a shown row and hides it when the
	 * animation ends, which also resets deleteBurnId; a row not shown is hidden at once. Either
	 * way sendBurnRead gets the id and 800. A null view does nothing.
	 */
	public void deleteBurnReadMessage(final View view, final int id, final int aniResId, final String smgType, int delayTime) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					ImageView image = (ImageView) view.findViewWithTag("IMAGEVIEW");
					if (view.isShown()) {
						LogF.d("MessageEditorFrament", "view loadAnimation id = " + id);
						Animation mAnimation = AnimationUtils.loadAnimation(baseActivity, aniResId);
						view.startAnimation(mAnimation);
						mAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								view.setVisibility(View.GONE);
								deleteBurnId = -1;
							}
						});
					} else {
						view.setVisibility(View.GONE);
					}
					MessageSender.sendBurnRead(id, 800);
				}
			}
		}, delayTime);
	}

	@Override
	protected void setupMsgList() {
		// The adapter gets the handler so rows can post cases 17 and 18, plus the callbacks and
		// current type.
		mAdapter.setHandler(mHandler);
		mAdapter.setCallback(this);
		mAdapter.setMmsCallback(this);
		mAdapter.setSuperMsgCallback(this);
		mAdapter.setConversationType(conversationType);
		mListView.getListView().setAdapter(mAdapter);
	}

	/**
	 * Closes any group-invalid dialog, does nothing while a single-invalid dialog is already
	 * showing, otherwise replaces it and hides the keyboard first.
	 */
	private synchronized void showDialog() {
		if (mMassInvalidDialog != null) {
			mMassInvalidDialog.dismiss();
			mMassInvalidDialog = null;
		}
		if (mSingleInvalidDiaLog != null) {
			if(mSingleInvalidDiaLog.isShowing()){
				return;
			}
			mSingleInvalidDiaLog.dismiss();
			mSingleInvalidDiaLog = null;
		}
		hideKeyboard();
		mSingleInvalidDiaLog = new AlertOprationDialog(baseActivity, getString(R.string.common_dialog_title),
				getString(R.string.tip_invalid_message));
		mSingleInvalidDiaLog.show();
	}
	
	/**
	 * Discard dialog whose confirm finishes the activity; not shown while isAdd is set, and not
	 * shown twice.
	 */
	private synchronized void showIgnoreDialog() {
		if (deleteDialog != null) {
			if(deleteDialog.isShowing()){
				return;
			}
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		if (!isAdd) {
			deleteDialog = new DeleteOprationDialog(baseActivity, "舍弃草稿", "联系人号码有误，信息将被舍弃");
			deleteDialog.show();
			deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
				@Override
				public void onClick() {
					baseActivity.finish();
				}
			});
		}
	}

	/**
	 * True only for a single, non-group address passing the international check. It sets type 638
	 * unless the type is 6, caches a Conversation when absent, swaps the contact panel for the
	 * list, sets the title and restarts the loader. Empty input toasts, group input returns false
	 * silently, and invalid input shows the dialog.
	 */
	private boolean createConversation(String selectAddress) {

		boolean isConversation = false;
		if (StringUtil.isEmpty(selectAddress)) {
			ToastHelper.showToast(baseActivity, getString(R.string.contact_is_null));
			return isConversation;
		}
		if (NumberUtils.isGroup(selectAddress)) {
			return isConversation;
		}

		// First to determine telephone number is international
		if (RcsNumberUtils.isPhoneNumInternational(selectAddress)) {

			if (conversationType != 6) {
				conversationType = 638;
			}
			if (ConvCache.get().get(selectAddress) == null) {
				Conversation conversation = new Conversation();
				conversation.setAddress(selectAddress);
				ConvCache.get().add(selectAddress, conversation, 0);
			}
			((BaseActivity) getActivity()).setmAnimationType(-1);
			mListView.setVisibility(View.VISIBLE);
			if (contactsPanel != null) {
				contactsPanel.setVisibility(View.GONE);
			}
			// Must come before setConversationTitle, whose full title path runs only outside
			// create mode.
			isCreat = false;
			setConversationTitle(selectAddress);
			isConversation = true;
			// Clearing the thread id makes onCreateLoader resolve it again for the new address.
			mThreadId = null;

			// It should be refresh immediately
			isNeedScrollBottom = true;
			getLoaderManager().restartLoader(ID, null, this);
		} else {
			showDialog();
		}

		return isConversation;
	}

	/**
	 * Outside create and forward mode: clears the detail activity's stack, stores the address,
	 * titles by type, and hides call and settings while an active call belongs to this address. In
	 * create or forward mode only the action bar is set up.
	 */
	protected void setConversationTitle(String selectAddress) {

		if (!isCreat && !isMsgForward) {

			if (this.getActivity() instanceof MessageDetailActivity) {
				((MessageDetailActivity) this.getActivity()).clearStack();
			}

			setAddress(selectAddress);

			String[] nameAndLogo = null;

			// RCS external user information
			if (!TextUtils.isEmpty(address)) {
				// Element 0 of the result is used as a fallback display name.
				nameAndLogo = MpgetMenuManager.getNameAndLogo(RcsApplication.getApplication().getApplicationContext(), address, null);
			}

			if (conversationType == 94) {
				// Group addresses build their title off-thread through sRunnable; a non-group
				// address under type 94 uses the number.
				if (NumberUtils.isGroup(address)) {
					exec.execute(sRunnable);
				} else {
					setNoNameTitleView(address);
				}
			} else if (conversationType == 638 || conversationType == 639
					|| conversationType == 6) {
				// Unknown numbers with no platform name show a mark tag: a prefix plus the mark
				// content when the type is MARKED, otherwise the content alone. Known contacts
				// hide the tag.
				if (ContactsCache.getInstance().searchContactByNumber(address) == null) {
					if (nameAndLogo != null && !TextUtils.isEmpty(nameAndLogo[0])) {
						setNoNameTitleView(nameAndLogo[0]);
					} else {
						MarkNumberInfo markNumberInfo = CallRecordsCacheUtils.getInstance().getMarkNumberInfo(selectAddress);
						if (markNumberInfo != null) {
							mStranger_tag.setVisibility(View.VISIBLE);
							if (markNumberInfo.getMarkType() == MarkTypes.MARKED) {
								mStranger_tag.setText("已标记为" + markNumberInfo.getMarkContent());
							} else {
								mStranger_tag.setText(markNumberInfo.getMarkContent());
							}
						}
					}
				} else {
					mStranger_tag.setVisibility(View.GONE);
				}

				// Title order: cached contact name, the number if that name is blank, then the
				// platform name, then the number.
				SimpleContact contact = getDetailByPhone(selectAddress);
				if (contact != null) {
					String name = contact.getName().trim();
					if (TextUtils.isEmpty(name)) {
						setNoNameTitleView(selectAddress);
					} else {
						setNoNameTitleView(name);
					}
				} else {
					if (nameAndLogo != null && !TextUtils.isEmpty(nameAndLogo[0])) {
						setNoNameTitleView(nameAndLogo[0]);
					} else {
						setNoNameTitleView(selectAddress);
					}
				}

			} else {
				setNoNameTitleView(selectAddress);
			}

			setCustomActionBar();

			if (mAdapter != null) {
				mAdapter.setConversationType(conversationType);
			}

			// The active-call comparison ignores case; an empty current address never matches.
			String currAddress = CallStateManager.getInstance().getCurrentAddress();
			boolean isSameConv = false;
			if (!TextUtils.isEmpty(currAddress)) {
				isSameConv = selectAddress.equalsIgnoreCase(currAddress);
			}

			if (CallStateManager.getInstance().isCurrentConvActive() && isSameConv) {
				mBackBtn.setVisibility(View.VISIBLE);
				mBackBtn.setClickable(true);
				mButtonActionCall.setVisibility(View.GONE);
				mButtonActionSetting.setVisibility(View.GONE);

			} else {
				mBackBtn.setVisibility(View.VISIBLE);
				mBackBtn.setClickable(true);
				if (conversationType == 94) {
					mButtonActionCall.setVisibility(View.GONE);
				} else {
					mButtonActionCall.setVisibility(View.VISIBLE);
				}
				mButtonActionSetting.setVisibility(View.VISIBLE);
			}
		} else {
			setCustomActionBar();
		}
	}

	/**
	 * Tries the address as a single conversation first and as a group when that fails; op 101
	 * falls to the default case in createGroupSess, so nothing is sent. loadTime 0 makes the next
	 * load take the latest rows.
	 */
	public void reLoadFragment(String address) {
		loadTime = 0;
		String newAddress = address;
		if (!createConversation(newAddress)) {
			createGroupSess(101, newAddress, null);
		}
	}

	/**
	 * Sets the call button, title text and settings icon by type, the new-conversation title in
	 * create mode, and hides back text and send title during an active call.
	 */
	private void setCustomActionBar() {

		switch (conversationType) {
		case 6:
		case 638:
		case 639:
			mButtonActionCall.setVisibility(View.VISIBLE);
			mNewConvTitleTv.setVisibility(View.GONE);
			mButtonActionSetting.setImageResource(R.drawable.msg_contact_set_selector);
			break;
		case 94:
			mNewConvTitleTv.setVisibility(View.GONE);
			mButtonActionCall.setVisibility(View.GONE);
			mButtonActionSetting.setImageResource(R.drawable.message_icon_titlebar_member);
			break;
		default:
			break;
		}

		if (isCreat) {
			setNewConvTileView();
			if (!isMsgForward) {
				mTitleSendTv.setVisibility(View.GONE);
			}
		} else {
			mPanelView.setVisibility(View.VISIBLE);
		}
		if (CallStateManager.getInstance().isCurrentConvActive()) {
			mBackTv.setVisibility(View.GONE);
			mTitleSendTv.setVisibility(View.GONE);
			mBackBtn.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void sendAudioMsg(String filePath, long anmationLong) {


		// Without login on a SIM type that requires it, a toast warns but the send still goes
		// ahead.
		if (LoginUtil.isCurrentSIMType(baseActivity) && !UILoginLogic.isLogined()) {
			ToastHelper.showToast(baseActivity, baseActivity.getString(R.string.network_error_toast));
		}

		// In create mode a single valid address sends at once; type 6 uses sendAudioSms, others
		// sendAudio.
		if (isCreat) {
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
			String selectAddress = getSelectAddress();

			if (createConversation(selectAddress)) {
				if (conversationType == 6) {
					MessageSender.sendAudioSms(address, filePath, FileUtil.getDuring(filePath)); // Audio
				} else {
					MessageSender.sendAudio(address, filePath, FileUtil.getDuring(filePath)); // Audio
				}
			} else {
				// A non-empty address that is not a single conversation returns here, so the
				// record and refresh below run only for direct sends.
				if (!TextUtils.isEmpty(selectAddress)) {
					if (conversationType == 94) {
						String[] mAddress = selectAddress.split(";");
						StringBuffer mLineAddress = new StringBuffer();
						Pattern mPattern = Pattern.compile("[0-9]*");
						int mark = 0;
						for (int i = 0; i < mAddress.length; i++) {
							String invalidNumber = mAddress[i];
							// The "+" and everything before it are dropped before the digit check:
							// "+8612" becomes "8612".
							if (invalidNumber.contains("+")) {
								invalidNumber = invalidNumber.substring(invalidNumber.indexOf("+") + 1,
										invalidNumber.length());
							}
							if (mPattern.matcher(invalidNumber).matches()) {
								if (invalidNumber.length() < 3) {
									if (mark > 0) {
										mLineAddress.append(";");
									}
									mark++;
									mLineAddress.append(mAddress[i]);
								}
							} else {
								if (mark > 0) {
									mLineAddress.append(";");
								}
								mark++;
								mLineAddress.append(mAddress[i]);
							}
						}
						// Some invalid: ask via showDialogMass with op 6. All invalid:
						// single-invalid dialog. None: create the group and send.
						if (mark > 0) {
							if (mark < mAddress.length) {
								// There are valid numbers
								showDialogMass(6, mLineAddress.toString(),
										selectAddress, filePath);
							} else {
								showDialog();
							}
						} else {
							createGroupSess(6, selectAddress, filePath);
						}
					}
					return;
				}
			}
		} else {
			// An existing type-6 conversation sends by sendAudioSms; every other type sends to the
			// address as a group with mGroupName.
			if (conversationType == 6) {
				MessageSender.sendAudioSms(address, filePath, FileUtil.getDuring(filePath)); // Audio
			} else {
				MessageSender.sendAudioToGroup(address, filePath, FileUtil.getDuring(filePath), mGroupName); // Audio
			}
		}

		YoushuUtil.onEventVersionNew(baseActivity, "abi", "000006", "" + FileUtil.getDuring(filePath));

		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount());

	}

	/**
	 * Lists the invalid numbers. Confirming runs createGroupSess with the op type, the full
	 * address list and the payload, which is the text or file path.
	 */
	private synchronized void showDialogMass(int op_type, String address, String mSelectMultiple, String text) {
		
		if (mSingleInvalidDiaLog != null) {
			mSingleInvalidDiaLog.dismiss();
			mSingleInvalidDiaLog = null;
		}
		if (mMassInvalidDialog != null) {
			mMassInvalidDialog.dismiss();
			mMassInvalidDialog = null;
		}
		mMassInvalidDialog = new DeleteOprationDialog(baseActivity, getString(R.string.common_dialog_title),
				getString(R.string.tip_invalid_message_mass, address));
		mMassInvalidDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

			@Override
			public void onClick() {
				createGroupSess(op_type, mSelectMultiple, text);
			}
		});
		mMassInvalidDialog.setPositiveName(getString(R.string.try_send));
		mMassInvalidDialog.setNegativeName(getString(R.string.back_to_modify));
		mMassInvalidDialog.show();
	}

	/**
	 * Leaves create mode as type 94 when needed, titles the group, then sends by op: 6 audio, 7
	 * text. Any other op only refreshes, and ops 8 and 9 also skip the adapter refresh and scroll.
	 */
	private void createGroupSess(int opType, String mSelectMultiple, String text  ) {
		
		if (isCreat) {
			isCreat = false;
			((BaseActivity) getActivity()).setmAnimationType(-1);
			conversationType = 94;
			mListView.setVisibility(View.VISIBLE);
			if (contactsPanel != null) {
				contactsPanel.setVisibility(View.GONE);
			}
		}

		setConversationTitle(mSelectMultiple);

		switch (opType) {
		case 6: // Audio
			MessageSender.sendAudio(address, text, FileUtil.getDuring(text)); // Audio
			YoushuUtil.onEventVersionNew(baseActivity, "abi", "000006", "" + FileUtil.getDuring(text));
			break;
		case 7:
			// Without login, default-SMS role or supported model, the default-SMS request is shown
			// and nothing is sent or refreshed.
			if (!UILoginLogic.isLogined() && !AndroidUtil.isDefaultSms(baseActivity)
					&& !DefaultSmsModelUtils.isSupportModel(baseActivity)) {
				AndroidUtil.applyForDefaultSms(baseActivity);
				return;
			} else {
				// Not logged in, with an unsupported model or as default SMS app on a supported
				// one, sends by SmsSendLogic; otherwise by RCS.
				if (!UILoginLogic.isLogined()
						&& (!DefaultSmsModelUtils.isSupportModel(baseActivity) || (AndroidUtil
						.isDefaultSms(baseActivity) && DefaultSmsModelUtils.isSupportModel(baseActivity)))) {
					SmsSendLogic.getInstance().sendSms(baseActivity, address, text);
				} else {
					MessageSender.sendText(address, text);
				}
				mContentEditText.setText("");
			}
			break;
		default:
			break;
		}
		// message refresh
		getLoaderManager().restartLoader(ID, null, this);
		if (opType != 8
				&& opType != 9) {
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mAdapter.getCount());
		}

	}

	/**
	 * True only in create mode with no selected recipients.
	 */
	@Override
	protected boolean addressEmpty() {
		return isCreat && StringUtil.isEmpty(getSelectAddress());
	}

	/**
	 * Sends the typed text; blank text does nothing. It starts and binds the RCS service when not
	 * running, then sends by SMS or RCS. The field is cleared here only when logged in or on a
	 * supported model; sendSms clears it itself.
	 */
	@Override
	protected void sendMessageClick() {

		String text = mContentEditText.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}

		// Without login, default-SMS role or supported model, the default-SMS request replaces the
		// send.
		if (!UILoginLogic.isLogined() && !AndroidUtil.isDefaultSms(baseActivity)
				&& !DefaultSmsModelUtils.isSupportModel(baseActivity)) {
			AndroidUtil.applyForDefaultSms(baseActivity);
			return;
		}

		boolean rcsServiceStatus = CommonUtils.isRcsServiceRuning(baseActivity);
		if (!rcsServiceStatus) {
			LogF.e("MessageEditorFrament", "send message if the service is not running then restart it");
			Intent mIntent = new Intent(baseActivity.getApplicationContext(), RcsService.class);
			mIntent.putExtra("where_start_service", "MessageEditorFragment");
			mIntent.setPackage(baseActivity.getPackageName());
			baseActivity.getApplicationContext().startService(mIntent);

			UILogicManager.getInstance().bindRcsService();
		}
		Editable editable = mContentEditText.getText();
		if (isCreat) {
			// 1.End Editor
			// reset the loadFinished flag bit
			isLoadFinished = false;
			
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
			// 2.Obtain address
			String selectAddress = getSelectAddress();
			// A failed single conversation falls to the group path, counting invalid entries with
			// getPhone, then asks, rejects or creates the group with op 7; it returns in every
			// case.
			if (!createConversation(selectAddress)) {

				if (!TextUtils.isEmpty(selectAddress)) {
					if (conversationType == 94) {

						String[] mAddress = selectAddress.split(";");
						StringBuffer mLineAddress = new StringBuffer();

						// There are invalid numbers in multiple person groups
						Pattern mPattern = Pattern.compile("[0-9]*");
						int mark = 0;
						for (int i = 0; i < mAddress.length; i++) {

							String invalidNumber = NumberUtils.getPhone(mAddress[i]);
							if (mPattern.matcher(invalidNumber).matches()) {
								if (invalidNumber.length() < 3) {
									if (mark > 0) {
										mLineAddress.append(";");
									}
									mark++;
									mLineAddress.append(mAddress[i]);
								}
							} else {
								if (mark > 0) {
									mLineAddress.append(";");
								}
								mark++;
								mLineAddress.append(mAddress[i]);
							}
						}
						if (mark > 0) {
							if (mark < mAddress.length) {
								// There are valid numbers
								showDialogMass(7, mLineAddress.toString(),
										selectAddress, text);
							} else {
								showDialog();
							}
						} else {
							createGroupSess(7, selectAddress, text);
						}
					}
				}
				return;
			}

			// message sent, according to sending parameters
			if (!UILoginLogic.isLogined()
					&& (!DefaultSmsModelUtils.isSupportModel(baseActivity) || (AndroidUtil.isDefaultSms(baseActivity)
							&& DefaultSmsModelUtils.isSupportModel(baseActivity)))) { // SMS
				sendSms(baseActivity, address, text, true);
			} else {
				if (conversationType == 6) {
					MessageSender.sendTextSms(selectAddress, text);
				} else {
					MessageSender.sendText(selectAddress, text);
				}
			}

			// Fetches the new conversation's draft so the block below deletes it.
			if (draftMessage == null) {
				draftMessage = MessageUtils.getDraft(baseActivity, selectAddress, ConvCache.get().getThreadId(selectAddress));
			}

		} else {
			// Existing type 6 uses sendTextSms; otherwise the same SMS rule applies, else a group
			// send when a group name is known, or a single send.
			if (conversationType == 6) {
				MessageSender.sendTextSms(address, text);
			} else {
				if (!UILoginLogic.isLogined()
						&& (!DefaultSmsModelUtils.isSupportModel(baseActivity) || (AndroidUtil
								.isDefaultSms(baseActivity) && DefaultSmsModelUtils.isSupportModel(baseActivity)))) {
					sendSms(baseActivity, address, text, onlyRCS);
				} else {
					if (!TextUtils.isEmpty(mGroupName)) {
						MessageSender.sendTextToGroup(address, text, mGroupName);
					} else {
						MessageSender.sendText(address, text);
					}
				}
			}
		}

		if (UILoginLogic.isLogined() || DefaultSmsModelUtils.isSupportModel(baseActivity)) {
			mContentEditText.setText("");
		}
		// Scans the sent text on a new thread for emoji to add to recents.
		addRecent(editable);
		// After sending, the stored draft is deleted by its normalized address and forgotten.
		if (draftMessage != null) {
			draftMessage.setAddress(NumberUtils.getPhone(address));
			MessageUtils.deleteDraft(baseActivity, draftMessage);
			draftMessage = null;
		}

		mAdapter.notifyDataSetChanged();
		isNeedScrollBottom = true;
		mListView.setSelection(mAdapter.getCount());
	}

	/**
	 * Like sendMessageClick but without the default-SMS check. Any path with text and an address
	 * ends in sendSuperMsg; an empty address in create mode returns before the recents and
	 * refresh.
	 */
	@Override
	protected void sendSuperMessageClick() {

		String text = mContentEditText.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}
		boolean rcsServiceStatus = CommonUtils.isRcsServiceRuning(baseActivity);
		if (!rcsServiceStatus) {
			LogF.e("MessageEditorFrament", "send message if the service is not running then restart it");
			Intent mIntent = new Intent(baseActivity.getApplicationContext(), RcsService.class);
			mIntent.putExtra("where_start_service", "MessageEditorFragment");
			mIntent.setPackage(baseActivity.getPackageName());
			baseActivity.getApplicationContext().startService(mIntent);

			UILogicManager.getInstance().bindRcsService();
		}
		Editable editable = mContentEditText.getText();
		if (isCreat) {
			// 1.End Editor
			// reset the loadFinished flag bit
			isLoadFinished = false;
			
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
			// 2.Obtain address
			String selectAddress = getSelectAddress();

			if (!createConversation(selectAddress)) {
				if (!TextUtils.isEmpty(selectAddress)) {
				    sendSuperMsg(text);
				}else{
					return;
				}
			} else {
				sendSuperMsg(text);
			}

		} else {
				if (!TextUtils.isEmpty(mGroupName)) {
					sendSuperMsg(text);
				} else {
					sendSuperMsg(text);
				}
		}

		addRecent(editable);
		mAdapter.notifyDataSetChanged();
		isNeedScrollBottom = true;
		mListView.setSelection(mAdapter.getCount());
	}


    /**
     * Counts invalid entries as sendAudioMsg does: for "ab;+8612;12345", "ab" is non-numeric,
     * "8612" and "12345" are digits of length 3 or more, so the count is 1.
     */
    private int getContactCount(String address) {
        String[] address_split = address.split(";");
        int count = 0;
        Pattern pattern = Pattern.compile("[0-9]*");
        for (int i = 0; i < address_split.length; ++i) {
            String address_s = address_split[i];

            if (address_s.contains("+")) {
                address_s = address_s.substring(address_s.indexOf("+") + 1,
                        address_s.length());
            }
            Matcher isNum = pattern.matcher(address_s);
            if(isNum.matches()){
                if (address_s.length() < 3) {
                    ++count;
                }
            } else {
                ++count;
            }
        }
        return count;
    }

    /**
     * 1.设置号码
     *
     * @param address 号码
     */
    @Override
    protected void setAddress(String address) {
        // Stores the normalized phone, or the text "null" when it normalizes to empty, and tells
        // notifications which address is open.
        String phone = NumberUtils.getPhone(address);
        this.address = StringUtil.isEmpty(phone) ? "null" : phone;
        NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress(
                this.address);
    }

    /**
     * Static lookup: staticAddress when set, else the selected recipients, else the shared address
     * field.
     */
    public static String getAddress() {
        String address;
        if (StringUtil.isEmpty(BaseConversationFragment.staticAddress)) {
            address = BaseConversationFragment.getSelectAddress();
        } else {
            address = BaseConversationFragment.staticAddress;
        }
        if (StringUtil.isEmpty(address) && !StringUtil.isEmpty(BaseConversationFragment.address))
            address = BaseConversationFragment.address;
        return address;
    }

    public static String getMassName() {
        return mGroupName;
    }

    public static boolean isCreate() {
        return BaseConversationFragment.isCreat;
    }

    @Override
	protected void loadMoreMessage() {
		// Asks for 10 more rows than are shown: with 30 loaded, mMessageLoadCount becomes 40, and
		// loadTime 0 makes onCreateLoader use LIMIT 40.
		loadTime = 0;
		mLastVisitialPosition = mAdapter.getCount();
		mMessageLoadCount = mLastVisitialPosition + 10;
		
		startStamp = System.currentTimeMillis();
		num = mAdapter.getCount();
		// Before the reload, records the first row's send-time geometry and whether its flag has
		// bit 2 set.
		if (mListView.getListView().getCount()!=0) {
			com.welravio.rcs.business.model.Message message=(com.welravio.rcs.business.model.Message) mListView.getListView().getItemAtPosition(0);
			if (message!=null) {
				View view = mListView.getListView().getChildAt(0).findViewById(R.id.textview_conversation_send_time);
				if (view!=null) {
					int height=view.getHeight();
					int top=view.getTop();
					timeStampHeight=height+top;
				}
				else {
					timeStampHeight=0;
				}
				
				if ( (message.getFlag() & 2)>0 ) {
					hasTimeStamp = true;
				}
				else {
					hasTimeStamp=false;
				}
			}
		}
		// Makes onDataLoadFinish restore the scroll position after this reload.
		loadMore = true;
		LogF.w("MessageEditorFrament", "loadMoreMessage:"+mMessageLoadCount);
		LoaderManager lm = getLoaderManager();
		lm.restartLoader(ID, null, this);
	}

    public void addRecent(Spannable text) {
        final Spannable SText = text;
        // Walks the text by code point on a new thread; each code point above 0xff with a positive
        // emoji id becomes an EmojiEntity sent to mHandler with what 0, so the recents manager is
        // updated on the handler's thread.
        Thread te = new Thread() {

            @Override
            public void run() {

                int end = SText.length();
                int offset = 0;
                int length = 0;
                while (offset < end) {
                    int codePoint = Character.codePointAt(SText, offset);
                    length = Character.charCount(codePoint);
                    if (codePoint > 0xff && EmojiManager.getEmojiId(codePoint) > 0) {

                        final EmojiEntity emoji;
                        // these code points are looked up as single chars
                        if (codePoint == 9786 || codePoint == 10024 ||
                                codePoint == 9994 || codePoint == 9996 ||
                                codePoint == 9995 || codePoint == 9757 ||
                                codePoint == 10084) {
                            // All listed values fit in one char, so the cast keeps them unchanged.
                            emoji = EmojiEntity.fromChar((char) codePoint);
                        } else {
                            emoji = EmojiEntity.fromCodePoint(codePoint);
                        }

                        android.os.Message msg = android.os.Message.obtain();
                        msg.obj = emoji;
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }
                    // Advances by one or two chars, so a surrogate pair is read as one code point.
                    offset += length;
                }
            }
        };
        te.start();
    }

    @Override
    public void recipientFocus(boolean hasFocus){
        LogF.d("MessageEditorFrament","recipientFocus:"+hasFocus);
        // Gaining focus closes the rich panel and shows recents when there are any; losing focus
        // hides them.
        if(hasFocus) {
            hideRichFragment();
            if (mRecentContactList != null && mRecentContactList.size() > 0) {
                mRecentContacts.setVisibility(View.VISIBLE);
            }
        }else{
            mRecentContacts.setVisibility(View.GONE);
        }
    }

    @Override
    public void recipientNext(){
        LogF.d("MessageEditorFrament","recipientNext");
        Handler h=mHandler;
        // Moves focus to the message input 200 ms later with the cursor at the end; recents hide
        // at once.
        h.postDelayed(new Runnable(){
            public void run(){
                mContentEditText.requestFocus();
                mContentEditText.setSelection(mContentEditText.getText().length());
            }
        },200);
        mRecentContacts.setVisibility(View.GONE);
    }

    /**
     * More than one recipient gives type 94 and disables super SMS. One or zero gives 638, stores
     * the selected address in staticAddress and queries its capability, and enables super SMS only
     * with exactly one recipient and text. A shown rich panel receives the new type.
     */
    @Override
    public void changeChatTypeByCount(int contactsCount) {

        isSupportBurn = false;

        // The type-6 adjustments run on the old type; the type is then replaced below.
        if (conversationType == 6) {
            if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                mBtnSend.setEnabled(true);
            } else {
                mBtnSend.setEnabled(false);
            }
            mExpression.setVisibility(View.GONE);

            if(isShowBottomAudioLayout){
                mBtnSend.setEnabled(false);
            }

        }

        if (contactsCount > 1) {
            conversationType = 94;
            mBtnSuperSmsMsg.setEnabled(false);
        } else {
            staticAddress=getSelectAddress();
            if (!TextUtils.isEmpty(staticAddress)) {
                mContactWrapper.getRcsCap(staticAddress, 131072);
            }
            conversationType = 638;
            if(contactsCount<1){
                mBtnSuperSmsMsg.setEnabled(false);
            }else{
                if (mContentEditText.getText() != null && mContentEditText.getText().length() > 0) {
                    mBtnSuperSmsMsg.setEnabled(true);
                }
            }
        }

        if (!MessageRichFrament.isHide) {
            MessageRichFrament fragment = (MessageRichFrament) getChildFragmentManager().findFragmentByTag("conversationRich");
            fragment.setType(conversationType);
            fragment.notifyRichFragment();
        }
    }

    @Override
    public void doExcute(String vCard) {
    	// Kept in the field that the request-3 result passes to insertContactFromVcard.
    	this.vCard=vCard;
        startActivity(AddToContactActivity.createCombineIntent(baseActivity, "vcard_inport_combine", this.vCard));
    }

    /**
     * The first super-SMS send asks for confirmation; confirming commits first_send_super_sms as
     * false, sends and clears the input, while cancelling keeps both text and flag. Later sends go
     * straight out.
     */
    protected void sendSuperMsg(final String msg) {
        final SharedPreferences preferences = getActivity().getSharedPreferences("rcs_sp", Context.MODE_PRIVATE);
        boolean isFirstSendSuperMsg = preferences.getBoolean("first_send_super_sms", true);
        if (isFirstSendSuperMsg) {
            final String temp = getActivity().getString(R.string.send_super_sms_tip_content);
            final DeleteOprationDialog dialog = new DeleteOprationDialog(getActivity(), "超级短信", temp);
            dialog.setPositiveName(getActivity().getString(R.string.gallery_send));
            dialog.show();
            dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                @Override
                public void onClick() {
                    preferences.edit().putBoolean("first_send_super_sms", false).commit();
                    MessageSender.sendSuperSms(address, msg);
                    mContentEditText.setText("");
                }
            });
            dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                @Override
                public void onClick() {
                }
            });
        } else {
            MessageSender.sendSuperSms(address, msg);
            mContentEditText.setText("");
        }
    }

    @Override
    protected void sendImgAndVideo(){
        // Nothing happens with no previews; otherwise SendMediaTask builds thumbnails off the main
        // thread and then sends.
        if ((null == mPreveiwList) || (mPreveiwList.size() == 0)) return;
        new SendMediaTask().execute(mPreveiwList);
    }

    /**
     * With SEND_SMS granted it sends, marks MMS status to be shown, restarts the loader when
     * isLoad is set, clears the input and reloads the conversation list. Otherwise it requests the
     * permission and does the same only when the user grants it.
     */
    private void sendSms(final Context context,final String address,final String msg,final boolean isLoad){
        if(PermissionUtils.checkPermissionStatus(context, "android.permission.SEND_SMS")){
            NotificationBrodcastReceiver.setShowMmsStatus(getActivity(), true);
            SmsSendLogic.getInstance().sendSms(context,address,msg);
            if(isLoad){
                getLoaderManager().restartLoader(ID,null,this);
            }
            mContentEditText.setText("");
            ConvCache.get().restartLoaderConv();
        }else{
            PermissionRequest pm = new PermissionRequest(new String[]{"android.permission.SEND_SMS"},new String[]{
                    getString(R.string.permission_send_sms)}, 1025,new PermissionCallback2() {
                @Override
                public void onPermissionGranted() {

                }

                @Override
                public void onPermissionGrantedByUser() {
                    NotificationBrodcastReceiver.setShowMmsStatus(getActivity(), true);
                    SmsSendLogic.getInstance().sendSms(context,address,msg);
                    if(isLoad){
                      getLoaderManager().restartLoader(ID,null,MessageEditorFrament.this);
                    }
                    mContentEditText.setText("");
                    ConvCache.get().restartLoaderConv();
                }
            });
            PermissionManager.getInstance().request(pm);
        }
    }

	/**
	 * Builds one loader with up to three queries: RCS messages by address, plus system SMS and MMS
	 * by thread id when SMS notifications are enabled and a thread id is known. Sort is date DESC,
	 * with LIMIT mMessageLoadCount when loadTime is 0, e.g. "date DESC LIMIT 40".
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String tag = Log.getStackTraceString(new Exception());// 输出当前的调用堆栈
        LogF.d("TIME", "MessageEditorFragment.onCreateLoader:" + SystemClock.uptimeMillis());
        // With no address the RCS query matches nothing. Otherwise it excludes type 3, the type
        // saveDraft writes, and rows dated before loadTime.
        String where = "0=1";
        if(!StringUtil.isEmpty(address)) {
            String maddress;
            // Group addresses match the address column exactly, escaped; single numbers use
            // Conversations.getAddressSelection.
            if(NumberUtils.isGroup(address)){
				maddress = NumberUtils.getPhone(address);
				where="address="+DatabaseUtils.sqlEscapeString(maddress);
            }else{
                maddress=NumberUtils.getPhone(address);
				where=Conversations.getAddressSelection(maddress);
            }
            where = where+" AND type<>3 AND date>="+loadTime;
        }
        LogF.d("MessageEditorFrament", "where:"+where);

        // Thread id sources in order: intent extra, ConvCache by address, the cached Conversation,
        // the forwarded-MMS thread, then the provider queries below.
        if(TextUtils.isEmpty(mThreadId)){
            mThreadId = ConvCache.get().getThreadId(address);
        }

        if(StringUtil.isEmpty(mThreadId))
        {
            Conversation conv=ConvCache.get().get(address);
            if(conv!=null) {
                mThreadId = conv.getThreadId();
            }
        }


        LogF.d("MessageEditorFrament", "onCreateLoader:address="+address+" tid="+mThreadId+" tryloadCount="+mMessageLoadCount+" loadDate="+loadTime);
        MessageCursorLoader loader = new MessageCursorLoader(getActivity(), false, isFirstLoading);

        String sortOrder;
        if(loadTime>0){
            sortOrder = "date DESC";
        }else{
            sortOrder = String.format("date DESC LIMIT %s", mMessageLoadCount);
        }

        if(!TextUtils.isEmpty(forwardMmsCreateThreadId)){
            if(TextUtils.isEmpty(mThreadId)){
                mThreadId = forwardMmsCreateThreadId;
            }
        }
        // The SMS and MMS queries are added only in the already-granted callback; the user-granted
        // callback does nothing.
        baseActivity.checkPermissionStatus(new String[]{"android.permission.READ_SMS"}, new String[]{getResources().getString(R.string.permission_read_sms_mms)}, new int[]{1025}, new PermissionCallback2() {

            @Override
            public void onPermissionGranted() {

                // Conversation table lookup: the first thread_id found for a non-group address is
                // used and cached.
                if(ConvCache.dbCacheEnable && StringUtil.isEmpty(mThreadId)){
                    LogF.w("MessageEditorFrament", address+" without threadId,try load again from Conv");
                    if(!NumberUtils.isGroup(address)){
                        ContentResolver cr = baseActivity.getContentResolver();
                        Uri uri=Conversations.Conv.CONTENT_URI;
                        String[] projection = new String[]{"thread_id"};
                        //all threadId with address
                        String address2= Conversations.getAddressSelection(address);
                        Cursor c = cr.query(uri, projection, address2, null, null);
                        if(c!=null){
                            try{
                                if(c.moveToFirst()){
                                    mThreadId = c.getString(0);
                                    ConvCache.get().addThreadId(address, mThreadId);
                                }
                            }finally{
                                c.close();
                            }
                        }
                    }
                }
                // Takes the first SMS thread id for the address, then reads the newest SMS of that
                // thread. The id is dropped unless that SMS address ends with the stored address,
                // is a suffix of it, or equals it after a "12520" prefix.
                if(RcsApplication.isSmsNotifyEnabled() && !StringUtil.isEmpty(address) && StringUtil.isEmpty(mThreadId)){
                    LogF.w("MessageEditorFrament", address+" without threadId,try load again from sms");
                    //无聊天记录时加载标准聊天记录
                    if(!NumberUtils.isGroup(address))
                    {
                        ContentResolver cr = baseActivity.getContentResolver();
                        Uri uri=Conversations.Sms.CONTENT_URI;
                        String[] projection = new String[]{"thread_id"};
                        // 所有地址相关thread_id；
                        String address2= Conversations.getAddressSelection(address);
                        Cursor c = cr.query(uri, projection, address2, null, null);
                        if(c!=null){
                            try{
                                // Positions before the first row so moveToNext reads row 0.
                                c.move(-1);
                                int count=c.getCount();
                                if(count>0 && c.moveToNext()){
                                    mThreadId = c.getString(0);
                                }
                                if(count>0 && TextUtils.isEmpty(mThreadId)) {
                                    LogF.e("MessageEditorFrament", "!err　query sms.thread with address="+address+",count="+count+",threadId="+mThreadId);
                                }
                            }finally{
                                c.close();
                            }
                        }
                        if(!TextUtils.isEmpty(mThreadId)) {
                            //get address where threadId=
                            c = cr.query(uri, new String[]{"address"}, "thread_id="+ mThreadId, null, "_id desc limit 1");
                            if (c != null) {
                                try {
                                    c.move(-1);
                                    int count=c.getCount();
                                    if(count>0 && c.moveToNext()){
                                        String newAddress = NumberUtils.getPhone(c.getString(0));
                                        if((newAddress==null || (!(newAddress.endsWith(address) || address.equals("12520"+newAddress) || address.endsWith(newAddress))))
                                                && !TextUtils.isEmpty(mThreadId)){
                                            LogF.d("MessageEditorFrament", "clear threadId:query sms.addr.old="+address+",addr.new="+newAddress+",threadId.old="+mThreadId+",threadId.new=null");
                                            mThreadId=null;
                                        }
                                    } else {
                                        LogF.d("MessageEditorFrament", "query new address is null:threadid="+mThreadId);
                                    }
                                } finally {
                                    c.close();
                                }
                            }
                        }else{
                            LogF.d("MessageEditorFrament", "can't find threadId,query sms.address="+address);
                        }

                    }
                }
                LogF.w("MessageEditorFrament", "onCreateLoader final : address="+address+" tid="+mThreadId);
                // The SMS rows get box type 1025 and the MMS rows 513, with constants or NULL for
                // columns the system tables lack, so all three cursors share the RCS column list.
                // MMS dates are seconds and are multiplied by 1000 for both filter and result.
                if(RcsApplication.isSmsNotifyEnabled() && !StringUtil.isEmpty(mThreadId)) {
                    LogF.w("MessageEditorFrament", "load sms:" +address+" threadId="+mThreadId);
                    //短消息部分
        String st_sms = String.format("thread_id=%s AND type<>3 AND date>=%s",mThreadId,loadTime);
        //彩信部分
        String st_mms = String.format("thread_id=%s AND type<>3 AND (date*1000)>=%s",mThreadId, loadTime);

        //在 if 条件通过，加载标准短信
        loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.Sms.CONTENT_URI,
                new String[]{"_id", "1025 AS box_type", "-1 AS msg_id", "NULL AS msg_id_backup", "thread_id",
                        DatabaseUtils.sqlEscapeString(address) + " AS address", "NULL as person", "body", "date",
                        "type", "-1 AS status", "read", "locked", "error_code",
                        (showSimCard? subIdColumn : "NULL")+" AS ext_url", "NULL AS ext_short_url", "NULL AS ext_title",
                        "NULL AS ext_file_name", "NULL AS ext_file_path", "NULL AS ext_thumb_path",
                        "NULL AS ext_size_descript", "-1 AS ext_file_size", "-1 AS ext_down_size", "read AS seen",
                        "NULL AS send_address", "NULL AS pa_uuid", "NULL AS xml_content", "NULL AS title",
                        "NULL AS anim_id", "NULL AS author", "NULL AS sub_img_path", "NULL AS sub_original_link",
                        "NULL AS sub_source_link", "NULL AS sub_title", "NULL AS sub_url", "NULL AS sub_body",
                        "NULL AS address_id", "-1 AS message_receipt", "-1 AS show_send", "-1 AS expiration_date"},
                        st_sms, null, sortOrder));

        // error_code for MMS rows comes from a subquery over pending_msgs joined to this thread's
        // pdu rows.
        loader.addQuery(new MessageCursorLoader.QueryParams(Uri.parse("content://mms"),
                new String[]{"_id", "513 AS box_type", "-1 AS msg_id", "NULL AS msg_id_backup", "thread_id",
                        DatabaseUtils.sqlEscapeString(address) + " AS address", "NULL AS person",
                        "sub AS body", "date * 1000 AS date", "msg_box AS type", "msg_box AS status", "read",
                        "locked",
                        "(select a.err_type from pending_msgs a,pdu b where (a.msg_id=b._id AND b.thread_id="+mThreadId+")) AS error_code",
                        (showSimCard?subIdColumn:"NULL")+" AS ext_url", "NULL AS ext_short_url", "m_type AS ext_title",
                        "st AS ext_file_name", "resp_st AS ext_file_path", "NULL AS ext_thumb_path",
                        "NULL AS ext_size_descript", "m_size AS ext_file_size", "exp AS ext_down_size",
                        "read AS seen", "NULL AS send_address", "NULL AS pa_uuid", "NULL AS xml_content",
                        "NULL AS title", "NULL AS anim_id", "NULL AS author", "NULL AS sub_img_path",
                        "NULL AS sub_original_link", "NULL AS sub_source_link", "NULL AS sub_title",
                        "NULL AS sub_url", "NULL AS sub_body", "NULL AS address_id", "-1 AS message_receipt",
                        "-1 AS show_send", "-1 AS expiration_date"
                },
                st_mms, null, sortOrder));

                }
            else{
                    // No SMS thread means only RCS rows are loaded.
                    onlyRCS = true;
                    LogF.w("MessageEditorFrament", address+" only rcs");}

            }

            @Override
            public void onPermissionGrantedByUser() {

            }
        });
        

		// The RCS query is added in every case, with the where clause and sort built above.
		loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.RcsMessage.CONTENT_URI,
				new String[] { "_id", "1 AS box_type", "msg_id", "msg_id_backup", "thread_id", "address", "person",
                        "body", "date", "type", "status", "read", "locked", "error_code", "ext_url", "ext_short_url",
                        "ext_title", "ext_file_name", "ext_file_path", "ext_thumb_path", "ext_size_descript", "ext_file_size",
                        "ext_down_size", "seen", "send_address", "pa_uuid", "xml_content", "title", "anim_id", "author",
                        "sub_img_path", "sub_original_link", "sub_source_link", "sub_title", "sub_url", "sub_body",
                        "address_id", "message_receipt", "show_send", "expiration_date"}, 
						where, null, sortOrder));

		return loader;
	}

	/**
	 * Marks loading done, stores the address in staticAddress and gives an open cursor to the
	 * adapter. A cursor with no rows sets onlyRCS.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        isLoadFinished = true;
        LogF.w("MessageEditorFrament", "onLoadfinish: CursorLoader init expends time: " + (SystemClock.uptimeMillis() - debugTime) + " ms address="+address+" count="+(data==null?"null":data.getCount()));
        debugTime = SystemClock.uptimeMillis();
        LogF.d("TIME", "MessageEditorFragment.onLoadFinish:" + debugTime);
		staticAddress = address;

        if (!data.isClosed()) {
            mAdapter.changeCursor(data);
            if(data!=null && data.getCount()<=0){
                onlyRCS = true;
            }
        }
        mListView.donePulldownRefresh();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		loader.reset();
	}

    /**
     * Destroys the loader. In create mode, when every recipient is invalid and there is at least
     * one, it shows the discard dialog and returns true to stop the back action; e.g. "ab" and
     * "12" count 2 of 2. Otherwise create mode ends and it returns false.
     */
    @Override
    protected boolean updateBackMessage() {
        getLoaderManager().destroyLoader(ID);
        if (isCreat) {
            ArrayList<RecipientItem> recipient = recipientEditor.getRecipient();
            StringBuilder builder = new StringBuilder();
            int temp = 0;
            if (recipient.size() > 0) {
                for (RecipientItem item : recipient) {
                    builder.append(item.getNumber());
                    builder.append(";");
                }
                builder.deleteCharAt(builder.length() - 1);
                temp = getContactCount(builder.toString());
            }
            if (temp >= recipient.size()) {
                ArrayList<RecipientItem> temp2 = recipientEditor.getRecipient();
                int size = 0;
                if (temp2 != null)
                    size = temp2.size();
                if (size > 0) {
                    showIgnoreDialog();
                    return true;
                }
            }
        }
        isCreat = false;
        return false;
    }

    /**
     * Saves the draft on exec except for local-search screens and interception detail screens; it
     * returns false in every case.
     */
    @Override
    protected boolean storeDraftMessage() {
        LogF.d(TAG, "storeDraftMessage " + " isFromSearch：" + isFromSearch);
        if (!isFromSearch || isFromGlobalSearch) {
            FragmentActivity activity = getActivity();
            if (activity != null && !(activity instanceof InterceptionMessageDetailActivity)) {
                exec.execute(new DraftSaver(address));
            }
        }
        return false;
    }

    /**
     * Non-blank text outside type 6 builds a type-3 draft; a stored draft with different text is
     * deleted and its object reused, otherwise a new Message is made. It is inserted only outside
     * create mode with an address. Blank text or type 6 deletes any draft and refreshes the cached
     * conversation instead.
     */
    private void saveDraft(String content, String address) {
        if (!TextUtils.isEmpty(content.trim()) && conversationType != 6) {
            if (draftMessage != null && !TextUtils.equals(content, draftMessage.getBody())) {
                draftMessage.setAddress(NumberUtils.getPhone(address));
                MessageUtils.deleteDraft(baseActivity, draftMessage);
            } else {
                draftMessage = new Message();
            }
            draftMessage.setType(3);
            draftMessage.setStatus(2);
            draftMessage.setBody(content);
            draftMessage.setDate(System.currentTimeMillis());
            draftMessage.setBoxType(1);
            draftMessage.setRead(true);
            draftMessage.setSeen(true);
            StringBuilder sb = new StringBuilder();

            if (!isCreat) {
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                draftMessage.setAddress(NumberUtils.getPhone(address));
                MessageUtils.insertMessage(baseActivity, draftMessage);
            }
        } else {
            if (TextUtils.isEmpty(address)) {
                return;
            }
            if (draftMessage != null) {
                draftMessage.setAddress(NumberUtils.getPhone(address));
                MessageUtils.deleteDraft(baseActivity, draftMessage);
            }

            Conversation conversation = ConvCache.get().get(address);
            Message msg = null;
            if (mAdapter != null) {
                msg = mAdapter.getLastMessage(); // 获取最后一条消息
            }
            // The cached conversation takes date, box type and body from the adapter's last
            // message, with unread counts and notify date zeroed; a conversation is created when
            // missing.
            if (msg != null) {
                String body = msg.getBody();
                long date = msg.getDate();
                if (conversation == null) {
                    conversation = new Conversation(address);
                    ConvCache.get().add(address, conversation);
                }
                int boxType = msg.getBoxType();
                conversation.setDate(date);
                conversation.setBoxType(boxType);
                conversation.setBody(body);
                // Bit 0x200 is set in box type 513, which the loader gives MMS rows. For those,
                // status 5 becomes 3 and type 4 becomes 2; other rows copy status and type.
                if ((boxType & 0x200) > 0
                        && msg.getStatus() == 5) {
                    conversation.setStatus(3);
                } else {
                    conversation.setStatus(msg.getStatus());
                }
                if ((boxType & 0x200) > 0
                        && msg.getType() == 4) {
                    conversation.setType(2);
                } else {
                    conversation.setType(msg.getType());
                }

                conversation.unReadCount = 0;
                conversation.unReadCountExt = 0;
                conversation.unReadCountMMS = 0;
                conversation.setNotifyDate(0);
                if (!TextUtils.isEmpty(mGroupName)) {
                        conversation.setPerson(mGroupName);
                }
                LogF.d(TAG, "change by data " + "type:" + conversation);
                ConvCache.get().add(address, conversation);
            }

            if (conversation != null) {
                LogF.d(TAG, "change by empty isLoadFinished:" + isLoadFinished + " address:" + address +  " isCreat:"
                    + isCreat + " mAdapter.getCount():" + mAdapter.getCount());
                // Once loading has finished, an empty list outside create mode removes the
                // conversation and deletes it on exec; "@106" is exempt.
                if (isLoadFinished && mAdapter.getCount() <= 0 && !isCreat && !address.equals("@106")) {
                    ConvCache.get().remove(address);
                    exec.execute(onBackBgRunnable);
                }
            }

            // A remaining conversation is re-sorted in the cache; with no conversation, the same
            // empty-list rule removes the address.
            if (conversation != null) {
                ConvCache.get().sort(address);
            } else if (isLoadFinished && mAdapter.getCount() <= 0 && !isCreat && !address.equals("@106")) {
                LogF.d(TAG, "change by empty remove");
                ConvCache.get().remove(address);
                exec.execute(onBackBgRunnable);
            }
        }
        LogF.d(TAG, "storeDraftMessage " + " end:");
    }

    /**
     * Saves the type for onResume, runs onBgRunnable on exec, closes the adapter's dialog,
     * unregisters the receiver registered in onResume, and tells notifications no editor is open.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.countNum = 0;

        mLastConvType = conversationType;
        LogF.d(TAG, "onPause ---- mLastConvType = " + mLastConvType + " address=" + address);
        exec.execute(onBgRunnable);

        if (mAdapter != null) {
            mAdapter.dismissOprationDialog();
        }
        baseActivity.unregisterReceiver(mmsSendSuccessReceiver);
        NotificationBrodcastReceiver.isMessageEditorFragment = false;
        NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress("");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dismisses the settings popup and a showing delete confirmation.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (deleteOprationDialog != null && deleteOprationDialog.isShowing()) {
            deleteOprationDialog.dismiss();
        }
    }

    /**
     * Sets the shared staticAddress to the text "null", resets isFirstLoading, hides the keyboard,
     * ignoring any exception, and detaches the adapter's cursor.
     */
    @Override
    public void onDestroy() {
        MessageEditorFrament.staticAddress = "null";
        isFirstLoading = true;

        try {
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.swapCursor(null);
        super.onDestroy();

    }

    @Override
    protected void loadMorePreMessage() {

    }

    /**
     * Reads the launching intent before super.initData: thread id, flags, recipients, group name,
     * load time, draft, SMS body and forward data. The loader starts here only for an existing
     * conversation.
     */
    @Override
    public void initData() {
        isFirstLoading = true;

        mAdapter = new MessageAdapter(getActivity(), this, mListView);
        MsgCache.get().setFragmentCallback(this);

        emojiconRecentsManager = EmojiRecentsManager.getInstance(baseActivity);
        emojiconRecentsManager.setComposeCallback(this);

        Intent intent = baseActivity.getInfoByIntent();

        if (intent != null) {
            Bundle intentExtras = intent.getExtras();
            if (intentExtras != null) {
                mThreadId = intentExtras.getString("notification_thread_id");
                isFirstConv = intentExtras.getBoolean("isFirstConv", true);

                address = intentExtras.getString("address");
                isNeedBack = intentExtras.getBoolean("isNeedBack", false);
                isFromSecond = intentExtras.getBoolean("isFromSecond", false);
                isFromSearch = intentExtras.getBoolean("isFromSearch", false);
                isFromGlobalSearch = intentExtras.getBoolean("isFromGlobalSearch", false);
                LogF.d(TAG, "lpf---isFromSearch:" + isFromSearch +
                        "isFromGlobalSearch:" + isFromGlobalSearch);
                isMsgForward = intentExtras.getBoolean("isMsgForward");
                mContactNumbers = intentExtras.getStringArrayList("contactNumbers");
                mContactNames = intentExtras.getStringArrayList("contactNames");
                mGroupName = intentExtras.getString("groupName");
                // A semicolon address with no group name passed gets its name looked up.
                if (TextUtils.isEmpty(mGroupName) && !TextUtils.isEmpty(address) && address.contains(";"))
                    mGroupName = ConversationUtils.getPerson(baseActivity, address);
                loadTime = intentExtras.getLong("load_time");
                // A positive load_time skips the first-load handling, so the list opens by date
                // instead of scrolling to the bottom.
                if (loadTime > 0) {
                    isFirstLoading = false;
                }
                mLocAtTop = intentExtras.getBoolean("loc_top", false);
                mDraftText = intentExtras.getString("draft_text");
                mPhoneBody = intentExtras.getString("sms_body");
                isMmsForward = intentExtras.getBoolean("is_mms_forward");
                mmsPudId = intentExtras.getLong("mms_pdu_id");

                forwardMmsCreateThreadId = intentExtras
                        .getString("forward_mms_create_thread_id", "");
                emotionPackageId = intentExtras.getString("emotion_package_id", "");
                // With no explicit "isCreate", an address or contact numbers mean an existing
                // conversation. Numbers are normalized, sorted and joined with ";", e.g. ["b","a"]
                // becomes "a;b"; with neither, create mode.
                if (intentExtras.containsKey("isCreate")) {
                    isCreat = intentExtras.getBoolean("isCreate");
                } else {
                    String tempAddr;
                    if (StringUtil.isEmpty(address) && mContactNumbers != null
                            && mContactNumbers.size() > 0) {
                        LinkedList<String> list = new LinkedList<String>();
                        for (int i = 0; i < mContactNumbers.size(); i++) {
                            String str = mContactNumbers.get(i);
                            String temp = NumberUtils.getPhone(str);
                            if (!TextUtils.isEmpty(temp)) {
                                str = temp;
                            }
                            list.add(str);
                        }
                        Collections.sort(list);
                        StringBuilder builder = new StringBuilder();
                        for (String number : list) {
                            builder.append(number).append(';');
                        }
                        builder.deleteCharAt(builder.length() - 1);
                        tempAddr = builder.toString();
                    } else {
                        tempAddr = address;
                    }
                    if (!TextUtils.isEmpty(tempAddr)) {
                        isCreat = false;
                        address = tempAddr;
                    } else {
                        isCreat = true;
                    }
                }
                isCreat |= isMsgForward; // 转发时也是新建
            }
        }

        super.initData();

        if (!isCreat) {
            getLoaderManager().initLoader(ID, null, this);
        }

        debugTime = SystemClock.uptimeMillis();
    }

    /**
     * 80 ms later compares the visible span with the item count. When the span is larger, a
     * search-opened screen hides the list and does one full reload from loadTime 0, guarded by
     * countNum.
     */
    public void onFragmentFocusChange(boolean focus) {
        mListView.getListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int firstVisiblePosition = mListView.getFirstVisiblePosition();
                int lastVisiblePosition = mListView.getLastVisiblePosition();
                int count = mAdapter.getCount();
                LogF.d(TAG, "firstVisiblePosition:"+firstVisiblePosition+",lastVisiblePosition:"+lastVisiblePosition+"count:"+count);
                if (lastVisiblePosition - firstVisiblePosition <= count) {
                    LogF.d(TAG, "lpf:满屏幕");
                    if (mListView.getVisibility() != View.VISIBLE) {
                        mListView.setVisibility(View.VISIBLE);
                    }
                } else {
                        LogF.d(TAG, "lpf:未满屏幕+isFromSearch:" + isFromSearch + "countNum:" + countNum);
                    if (isFromSearch && countNum < 1) {
                        mListView.setVisibility(View.INVISIBLE);
                        countNum = 1;
                        loadTime = 0;
                        isFirstLoading = true;
                        if (isAdded()) {
                            getLoaderManager().restartLoader(ID, null, MessageEditorFrament.this);
                        }
                    }
                }
            }
        },80);
    }

    /**
     * First load shows the list, hidden for a search screen before its reload, scrolls to the
     * bottom and ends first-load mode. After loadMore the old rows stay in place: 30 rows growing
     * to 40 selects row 10.
     */
    @Override
    public void onDataLoadFinish() {
        super.onDataLoadFinish();
        if (isFirstLoading) {
            if (isFromSearch && countNum < 1) {
                mListView.setVisibility(View.INVISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
            }
            if (mAdapter.getCount() != 0) {
                scrolltoBottom();
            }

            isFirstLoading = false;
            mLastVisitialPosition = 0;
        } else if (loadMore) {
            mListView.setSelection(mAdapter.getCount() - mLastVisitialPosition);
        }

        LogF.d(TAG, "loadData isNeedScrollBottom: " + isNeedScrollBottom + " isFirstLoading:"
                + isFirstLoading);

        if (isNeedScrollBottom) {
            isNeedScrollBottom = false;
            scrolltoBottom();
        }

        // A loadTime near zero means no date bound yet: it is set 50 below the date of adapter
        // item 0 and the loader restarts. Otherwise loadMore ends and a forwarded MMS thread gets
        // its one extra reload.
        if (mAdapter.getCount() > 0 && Math.abs(loadTime) < 10) {
            final Message msg = mAdapter.getItem(0);
            LogF.w(TAG, "first init loadTime:" + msg.toString());
            loadTime = msg.getDate() - 50;
            if (isAdded()) {
                getLoaderManager().restartLoader(ID, null, this);
            }
        } else {
            loadMore = false;
            if (!TextUtils.isEmpty(forwardMmsCreateThreadId) && forwardMmsTwice) {
                forwardMmsTwice = false;
                getLoaderManager().restartLoader(ID, null, this);
            }
        }
        LogF.d("TIME", "MessageEditorFragment.onDataLoadFinish:" + SystemClock.uptimeMillis());

        LogF.d(TAG, "loadData use time: " + (SystemClock.uptimeMillis() - debugTime) + " ms");

    }

    /**
     * Swaps in the cursor only during the first load.
     */
    @Override
    public void onLoadFinished(Cursor data) {
        if (isFirstLoading && mAdapter != null) {
            mAdapter.changeCursor(data);
        }
        LogF.w(TAG, "MessageEditorFragment: onLoadfinish");

    }

    @Override
    public void notifyDatasetChanged() {
        LogF.w(TAG, "MessageEditorFragment: onLoadfinish");
    }

    /**
     * While composing to exactly one recipient, the selected address is checked instead of the
     * field. A number contained in it with bit 0x20000 flags burn support, is added to the burn
     * ability list and refreshes a shown rich panel.
     */
    @Override
    public void mtcCapCbCapQOk(String addr, Object userData, int cap) { // 查询能力成功

        isSupportBurn = false;

        String address = MessageEditorFrament.address;
        if (isCreat && recipientEditor != null
                && recipientEditor.getRecipient().size() == 1) {
            address = getSelectAddress();
        }
        if (address.contains(addr)) {
            if ((cap & 0x20000) > 0) {// 支持阅后即焚业务
                isSupportBurn = true;
                ConvCache.readBurnBAbilityList.add(addr);
            if (!MessageRichFrament.isHide) {
                MessageRichFrament rch = (MessageRichFrament) getChildFragmentManager().findFragmentByTag("conversationRich");
                rch.setType(conversationType);
                rch.notifyRichFragment();
            }
            }
        }
        LogF.d(TAG, "mtcCapCbCapQOk  -addr=" + addr + "--- " + isSupportBurn);
    }

    /**
     * A failed query clears burn support.
     */
    @Override
    public void mtcCapCbQFailed(String addr, Object use, int validity) {
        isSupportBurn = false;
        LogF.d(TAG, "mtcCapCbQFailed  -addr=" + addr + "--- " + isSupportBurn);
    }

    @Override
    public void mtcCapCbQUpdate(String addr, int cap) {
    }

    /**
     * Returns false, so BatchDeleteThread deletes selected messages instead of the whole
     * conversation.
     */
    public boolean isCheckAll() {
        return false;
    }

    /**
     * Confirming requests the default SMS role when the app is not default, the model is
     * unsupported and the app requires it; otherwise it shows progress, stops audio and starts
     * BatchDeleteThread.
     */
    @Override
    protected void deleteMulitMsgDialog() {
        deleteOprationDialog = new DeleteOprationDialog(baseActivity,
                getString(R.string.delete),
                getString(R.string.batch_delete_msg_dialog));
        deleteOprationDialog.setPositiveName(getString(R.string.delete));
        deleteOprationDialog.setOnDeleteClickListener(
                new DeleteOprationDialog.DeleteOprationClickListener() {
                    @Override
                    public void onClick() {
                        if (!AndroidUtil.isDefaultSms(baseActivity)
                                && !DefaultSmsModelUtils
                                        .isSupportModel(baseActivity)
                                && RcsApplication.requiresDefaultSms()) {
                            AndroidUtil.applyForDefaultSms(baseActivity);
                        } else {
                            deleteProgressDialog = new DeleteProgressDialog(baseActivity,
                                    null);
                            deleteProgressDialog.show();
                            BatchDeleteThread batchDelete = new BatchDeleteThread();
                            batchDelete.stopAudio();
                            batchDelete.start();
                        }
                    }
                });
        deleteOprationDialog.show();
    }

    /**
     * Records an event by mode, releases the adapter and unhooks MsgCache. In a detail activity
     * not in "callandsendfile" mode, a 106-prefixed single 638 conversation with merging on and
     * isNeedBack opens the secondary list and finishes the activity.
     */
    @Override
    public boolean onBackPressed() {
        if (!isChooseModel && !isChooseForwardModel) {
            if(isCreat){
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000004");
            } else if(conversationType == 94) {
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000104");
            } else {
                if (!(this instanceof InterceptionMessageDetailFragment)) {
                    YoushuUtil.onEventVersionNew(getActivity(), "msg", "000014");
                }
            }
        }

        // Thread CPU time, not wall time; more than 100 ms is logged as an error.
        long time = SystemClock.currentThreadTimeMillis();
        mAdapter.release();
        MsgCache.get().setFragmentCallback(null);

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MessageDetailActivity) {
            MessageDetailActivity mmsDetailActivity = (MessageDetailActivity) activity;
            if (!TextUtils.equals(mmsDetailActivity.getSendFileAction(),
                    "callandsendfile")) {
                if (!TextUtils.isEmpty(address) && !NumberUtils.isGroup(address)
                        && ConvCache.enableMerge && address.startsWith("106")
                        && isNeedBack && conversationType == 638) {
                    isNeedBack = false;
                    Bundle arguments = new Bundle();
                    String name = null;
                    // Numbers starting with 10658139 open the mail list; other 106 numbers open
                    // the general secondary list.
                    if (address.startsWith("10658139")) {
                        arguments.putString("showtitle", "139邮件提醒");
                        name = SecondaryMailConversationListFragment.class.getName();
                    } else {
                            arguments.putString("showtitle", "通知类消息");
                        name = SecondaryConversationListFragment.class.getName();
                    }
                    if (name != null) {
                        baseActivity.startFragment(name, arguments);
                        getActivity().finish();
                    }
                } else if (isMsgForward && !TextUtils.isEmpty(emotionPackageId)) {
                }
            }
        }

        if (activity != null && activity instanceof ShowDetailActivity) {
            ShowDetailActivity mmsDetailActivity = (ShowDetailActivity) activity;
            if (!TextUtils.equals(mmsDetailActivity.getSendFileAction(),
                    "callandsendfile")) {
                if (!TextUtils.isEmpty(address) && !NumberUtils.isGroup(address)
                        && ConvCache.enableMerge && address.startsWith("106")
                        && isNeedBack && conversationType == 638) {
                    isNeedBack = false;
                    Bundle arguments = new Bundle();
                    String name = null;
                    if (address.startsWith("10658139")) {
                        arguments.putString("showtitle", "139邮件提醒");
                        name = SecondaryMailConversationListFragment.class.getName();
                    } else {
                        arguments.putString("showtitle", "通知类消息");
                        name = SecondaryConversationListFragment.class.getName();
                    }
                    if (name != null) {
                        baseActivity.startFragment(name, arguments);
                        getActivity().finish();
                    }
                } else if (isMsgForward && !TextUtils.isEmpty(emotionPackageId)) {
                }
            }
        }

        time = SystemClock.currentThreadTimeMillis() - time;
        if (time > 100) {
            LogF.e(TAG, "!! use too much time \n onBackPressed use time=" + time + " ms");
        }
		return super.onBackPressed();
    }

    /**
     * Refreshes recents only while the emoji panel is shown and on its recent tab.
     */
    @Override
    public void onRecentEmojiPush() {
        if (!ExpressionFragment.isHide) {

            ExpressionFragment fragment = (ExpressionFragment) getChildFragmentManager()
                    .findFragmentByTag("conversationExpression");
            if (fragment != null) {
                if (fragment.isCurrentViewRecentEmotion()) {
                    fragment.refreshRecentEmoji();
                }
            }
        }
    }


    /**
     * For any listed box type, saves the old conversation's draft before address changes, reloads
     * for the message's address, restores that conversation's draft or clears the input, and gives
     * the host activity a new intent with isCreate false, this class name and the address.
     */
    @Override
     protected void changeMsgFragment(Message m) {
        switch (m.getBoxType()) {
            case 1:
            case 512:
            case 513:
            case 1024:
            case 1025: {
                new DraftSaver(address).run();
                address = m.getAddress();
                reLoadFragment(address);
                updateConversationType(conversationType);
                hideRichFragment();
                draftMessage = MessageUtils.getDraft(baseActivity, address, ConvCache.get().getThreadId(address));
                LogF.d("MessageEditorFrament", "草稿1 = " + draftMessage);
                if (draftMessage != null) {
                    mContentEditText.setText(draftMessage.getBody());
                    mContentEditText.setSelection(mContentEditText.getText().length());
                    mBtnSend.setEnabled(true);
                    if (conversationType == 638) {
                        mBtnSuperSmsMsg.setEnabled(true);
                    }
                } else {
                    mContentEditText.setText("");
                    mBtnSend.setEnabled(false);
                    mBtnSuperSmsMsg.setEnabled(false);
                }
                FragmentActivity fa = getActivity();

                if (fa != null && fa instanceof MessageDetailActivity) {
                    MessageDetailActivity messageDA = (MessageDetailActivity) fa;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("fragmentName", MessageEditorFrament.class.getName());
                    bundle.putString("address", address);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    ((MessageDetailActivity) fa).setLastIntent(intent);
                }
                if (fa != null && fa instanceof ShowDetailActivity) {
                    ShowDetailActivity sda = (ShowDetailActivity) fa;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCreate", false);
                    bundle.putString("fragmentName", MessageEditorFrament.class.getName());
                    bundle.putString("address", address);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    ((ShowDetailActivity) fa).setLastIntent(intent);
                }
                break;
            }
        }

    }
    /**
     * Speaker on hides the receiver icon; off shows it.
     */
    @Override
    protected void showSpeaker(boolean isSpeaker) {
        if (isSpeaker) {
            mImageView_receiver.setVisibility(View.GONE);
        } else {
            mImageView_receiver.setVisibility(View.VISIBLE);
        }
    }

    @Override
   public  void   senAudioMessage(String audioPath, long audioDurationInMs){
        sendAudioMsg(audioPath, audioDurationInMs);
    }

    /**
     * Reloads when the event concerns the open address: a different non-empty thread id replaces
     * mThreadId first, and a missing id on either side reloads as is; matching ids do not reload.
     * A finished auto-download reloads whatever the address.
     */
    class MmsSendSuccessReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String mmsSendTo = intent.getStringExtra("address");
            String threadId = intent.getStringExtra("threadId");
            Boolean isDownloadDone = intent.getBooleanExtra("mms_download_done", false);
            String formatedMmsSendTo = NumberUtils.getPhone(mmsSendTo);
            final String curChatWith = getAddress();
            if (!TextUtils.isEmpty(formatedMmsSendTo) && TextUtils.equals(formatedMmsSendTo, curChatWith)) {
                if (!TextUtils.isEmpty(threadId) && !TextUtils.isEmpty(mThreadId) && !TextUtils.equals(threadId, mThreadId)) {
                    mThreadId = threadId;
                    getLoaderManager().restartLoader(ID, null, MessageEditorFrament.this);
                } else if (TextUtils.isEmpty(mThreadId) || TextUtils.isEmpty(threadId)) {
                    getLoaderManager().restartLoader(ID, null, MessageEditorFrament.this);
                }
            }
            if (isDownloadDone) { //自动下载成功，需要重新加载数据
                getLoaderManager().restartLoader(ID, null, MessageEditorFrament.this);
            }
        }
    }

    /**
     * Deletes off the main thread, then posts onDeleteDone to the main looper.
     */
    private class BatchDeleteThread extends Thread {
        @Override
        public void run() {
            deleteSelected();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onDeleteDone();
                }
            });
        }

        /**
         * Walks the adapter from last row to first. Selected rows with the 0x200 bit are deleted
         * one at a time; the rest are grouped by box type and passed to deletebatch in lists of at
         * most 20.
         */
        private void deleteSelected() {
            MsgPerformenceLog.start("BatchDelete");
            if (isCheckAll()) {
                ConversationUtils.delete(baseActivity, 1, address, ConvCache.get().getThreadId(address), false);
            } else {
                Map<Integer, List<Long>> maps = new HashMap<Integer, List<Long>>();
                for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
                    Message message = mAdapter.getItem(i);
                    if (message.isSelect()) {  //删除多个消息
                        int type = message.getBoxType();
                        if ((type & 0x200) > 0) {
                            MessageUtils.delete(baseActivity, message.getId(), message.getBoxType(), mThreadId);
                        } else {
                            List ary = maps.get(message.getBoxType());
                            if (ary == null) {
                                ary = new ArrayList<>();
                            }
                            ary.add(message.getId());
                            maps.put(type, ary);
                        }
                    }
                }
                Set<Map.Entry<Integer, List<Long>>> entries = maps.entrySet();
                for (Map.Entry<Integer, List<Long>> entry : entries) {
                    int type = entry.getKey();
                    List<Long> ids = entry.getValue();
                    final int max = 20;
                    for (int i = 0; i < ids.size(); ) {
                        List<Long> items = new ArrayList<>(max);
                        for (; i < ids.size(); i++) {
                            items.add(ids.get(i));
                            if (items.size() >= max) break;
                        }
                        MessageUtils.deletebatch(baseActivity, items, type, mThreadId);
                    }
                }
            }
            MsgPerformenceLog.end("BatchDelete");
        }

        private void stopAudio() {
            RcsAudioPlayer.getInstence().stop();

        }

        /**
         * Dismisses progress, leaves choose mode and shows the success toast.
         */
        private void onDeleteDone() {
            if (deleteProgressDialog != null) {
                deleteProgressDialog.dismiss();
            }

            if (baseActivity != null) {
                mAdapter.setChooseModel(false);
            }
            if (baseActivity != null) {
                ToastHelper.show(baseActivity, getString(R.string.delete_success));
            }
        }
    }


    //生成缩略图后发送所选图片或视频
    private class SendMediaTask extends AsyncTask {
        Intent resultIntent = new Intent();
        long videoSize = 0;
        boolean isImage = false;

        @Override
        protected Object doInBackground(Object[] params) {
            return buildThumbnails((List<MediaItem>) params[0]);
        }

        @Override
        protected void onPostExecute(Object o) {
            sendResult((MediaSet) o);
        }

        protected MediaSet buildThumbnails(List<MediaItem>... params) {
            MediaSet set = new MediaSet();
            for (int x = 0; x < params[0].size(); ++x) {
                MediaItem item = params[0].get(x);
                int type = item.getType();
                item.setSelected(true);
                // Micro thumbnails are cached by the MD5 of the source path plus "micro" and
                // rebuilt only when missing; type 0 makes an image thumbnail, others a video one.
                File microThumbnailDir = new File(FileUtil.getThumbnailDir());
                if (!microThumbnailDir.exists()) {
                    microThumbnailDir.mkdirs();
                }
                String suffix = MD5Util.getMD5(item.getPath()) + "micro";
                File microThumbnail = new File(microThumbnailDir, suffix);
                if (!microThumbnail.exists()) {
                    if (item.getType() == 0) {
                        //创建微缩图
                        ThumbnailUtils.createMicroImageThumbnail(item.getPath(), microThumbnail, true);
                    } else {
                        ThumbnailUtils.createMicroVideoThumbnail(item.getPath(), microThumbnail);
                    }
                }
                item.setMicroThumbnailPath(microThumbnail.getAbsolutePath());
                LogF.d("MessageEditorFrament", "ThumbnailTask type:" + type + " path:" + item.getCompressPath());
                if (type == 0) {
                    isImage = true;
                    File file = new File(item.getPath());
                    String sufix = "";
                    // The extension is taken after the last dot and upper-cased; a name without
                    // one gets an empty suffix.
                    if (file.getName().lastIndexOf('.') > 0) {
                        sufix = file.getName().substring(file.getName().lastIndexOf('.') + 1).toUpperCase();
                    }   //非GIF大图先压缩
                    // Only existing non-GIF images above POST_PIC_SIZE get a compressed copy,
                    // whose path is stored on the item.
                    if (file.exists() && (file.length() > (POST_PIC_SIZE)) && !sufix.equals("GIF")) {
                        String bigFilePath = MD5Util.getMD5(item.getPath()) + file.getName();
                        StringBuffer sb = new StringBuffer(bigFilePath);
                        // The name is prefixed with the source path's MD5 and "big" goes before
                        // the extension, e.g. photo.jpg becomes <md5>photobig.jpg; without an
                        // extension it is appended. An existing file of that name is reused and
                        // not compressed again.
                        int i = bigFilePath.lastIndexOf(".");
                        if (i > 0) {
                            sb.insert(i, "big");
                        } else {
                            sb.append("big");
                        }
                        File bigPicFile = new File(FileUtil.getThumbnailDir(), sb.toString());
                        if (!bigPicFile.exists()) {
                            compressImageTo200KB(file, bigPicFile);
                        }
                        item.setCompressPath(bigPicFile.getAbsolutePath());
                    }
                    set.add(item);
                    set.addPosition(x);
                } else if (type == 1) {
                    isImage = false;
                    videoSize = item.getSize();
                    set.add(item);
                    set.addPosition(x);
                }
            }
            return set;

        }

        /**
         * Images go to the host activity's sendImage with code 18 and the previews are cleared;
         * videos go to showSendVideoDialog. In create mode a single valid address sends at once,
         * while a group address counts invalid entries, asks with op 8 while sending, rejects
         * all-invalid, or creates the group with op 8.
         */
        protected void sendResult(MediaSet imageAndVideoSet) {
            super.onPostExecute(imageAndVideoSet);
            resultIntent.putExtra("key_image_list", imageAndVideoSet);
            if (isCreat) {
                recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
                String addr = getSelectAddress();  //原有的人要判断是群发还是单发
                if (createConversation(addr)) {
                    if (isImage) {
                        if (baseActivity instanceof MessageDetailActivity) {
                            ((MessageDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                        } else if (baseActivity instanceof ShowDetailActivity) {
                            ((ShowDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                        }
                        LogF.d("MessageEditorFrament", "sendImage");
                        imageAndVideoSet.clear();
                        clearPreViewList();
                    } else {
                        showSendVideoDialog(imageAndVideoSet, resultIntent, videoSize);
                    }
                } else if (!TextUtils.isEmpty(addr) && conversationType == 94) {
                    String[] addrs = addr.split(";");
                    StringBuffer noVideoNumber = new StringBuffer();
                    int i = 0;
                    //验证手机号是否能视频
                    Pattern mobilePattern = Pattern.compile("[0-9]*");
                    for (int j = 0; j < addrs.length; j++) {  //需要进行手机号段的判断
                        String number = addrs[j];
                        number = NumberUtils.getPhone(number);
                        Matcher matcher = mobilePattern.matcher(number);
                        if (matcher.matches()) {
                            if (number.length() < 3) {
                                if (i > 0) {
                                    noVideoNumber.append(";");
                                }
                                noVideoNumber.append(addrs[j]);
                                i++;
                            }
                        } else {
                            if (i > 0) {
                                noVideoNumber.append(";");
                            }
                            noVideoNumber.append(addrs[j]);
                            i++;
                        }
                    }
                    if (i > 0) {
                        if (i < addrs.length) {
                            int sign = 8;
                            showDialogMass(sign, noVideoNumber.toString(), addr, null);
                            if (isImage) {
                                if (baseActivity instanceof MessageDetailActivity) {
                                    ((MessageDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                                } else if (baseActivity instanceof ShowDetailActivity) {
                                    ((ShowDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                                }
                                LogF.d("MessageEditorFrament", "sendImage");
                                imageAndVideoSet.clear();
                                clearPreViewList();
                            } else {
                                showSendVideoDialog(imageAndVideoSet, resultIntent, videoSize);
                            }
                        } else {
                            showDialog();
                        }
                    } else {
                        createGroupSess(8, addr, null);
                        if (isImage) {
                            if (baseActivity instanceof MessageDetailActivity) {
                                ((MessageDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                            } else if (baseActivity instanceof ShowDetailActivity) {
                                ((ShowDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                            }
                            LogF.d("MessageEditorFrament", "sendImage");
                            imageAndVideoSet.clear();
                            clearPreViewList();
                        } else {
                            showSendVideoDialog(imageAndVideoSet, resultIntent, videoSize);
                        }
                    }
                }

            } else {
                if (isImage) {
                    if (baseActivity instanceof MessageDetailActivity) {
                        ((MessageDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                    } else if (baseActivity instanceof ShowDetailActivity) {
                        ((ShowDetailActivity) baseActivity).sendImage(resultIntent, 18, conversationType);
                    }
                    LogF.d("MessageEditorFrament", "sendImage");
                    imageAndVideoSet.clear();
                    clearPreViewList();
                } else {
                    showSendVideoDialog(imageAndVideoSet, resultIntent, videoSize);
                }
            }
        }
    }

    /**
     * Adds the tapped recent contact unless the recipient count has reached the group limit,
     * default 1000. The view id maps to index 0 to 5, indices past the list are ignored, an empty
     * name falls back to the number, and the typed text is cleared.
     */
    private class OnRecentClickListner implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000006");
            SharedPreferences sp = baseActivity.getSharedPreferences("RCS_PROFILE_SP_KEY", Context.MODE_MULTI_PROCESS);
            int num = sp.getInt("RCS_GROUP_SEND_MESSAGE_MAX", 1000);
            if (recipientEditor.getSize() >= num) {
                ToastHelper.show(baseActivity, getString(R.string.message_mtc_im_err_exceed_max_partp));
            } else {
                int positon = -1;
                switch (v.getId()) {
                    case R.id.tv_recent_first:
                        positon = 0;
                        break;
                    case R.id.tv_recent_sec:
                        positon = 1;
                        break;
                    case R.id.tv_recent_third:
                        positon = 2;
                        break;
                    case R.id.tv_recent_forth:
                        positon = 3;
                        break;
                    case R.id.tv_recent_fifth:
                        positon = 4;
                        break;
                    case R.id.tv_recent_sixth:
                        positon = 5;
                        break;
                }
                if (positon >= mRecentContactList.size() || positon < 0) {
                    return;
                }
                BaseContact baseContact = mRecentContactList.get(positon);
                if (baseContact != null) {
                    RecipientItem oneItem = new RecipientItem();
                    String name = baseContact.getName();
                    String number = baseContact.getNumber();
                    if (TextUtils.isEmpty(name)) {
                        name = number;
                    }
                    oneItem.setNumber(number);
                    oneItem.setName(name);
                    recipientEditor.addRecentContact(oneItem, name, R.layout.recipient_view);
                    recipientEditor.mRecipientEditor.getEditableText().clear();
                }
            }
        }
    }
}
