package com.welravio.rcs.ui.fragment.message;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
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

/**
 * 消息编辑fragment
 */
public class MessageEditorFrament extends BaseConversationFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ChinasoftInterface.CapQueryCallback, EmojiRecentsManager.ComposeCallback,
        RecipientEditor.RecipientEditorCallback {

    private static final String TAG = "MessageEditorFrament";

    private DeleteProgressDialog deleteProgressDialog;
    private DeleteOprationDialog deleteOprationDialog;
    private AlertOprationDialog mSingleInvalidDiaLog;
    /** 群组无效 提示框 */
    private DeleteOprationDialog mMassInvalidDialog;
    int deleteBurnId;
    private boolean hasTimeStamp;

    protected ContactList contactList;
    private long startStamp;

    private int timeStampHeight;

    protected View contactsPanel;
    private long debugTime;

    protected View    mRecentContacts;
    protected ListView mSearchMatchedContacts;

    private MpModel mpMenuList;
    /**
     * Static, so this flag and the two MMS-forward fields below are shared by every instance of
     * this fragment in the process, not kept per conversation.
     */
    protected static boolean isMsgForward = false;
    private static boolean isMmsForward = false;
    private static long mmsPudId = -1;

    private MmsSendSuccessReceiver mmsSendSuccessReceiver = new MmsSendSuccessReceiver();

    List<List<CallRecordModel>> mCallRecordList;

    private int countNum = 0;
    private boolean isAdd = false;

    final static public int REQUEST_CODE_FOR_ADD_MEMBER = 110 ;
    final static public int REQUEST_CODE_FOR_MMS_SELECT_CONTACT = 10010 ;

    public static final int CONVERSATION_TITLE_NAME = 100;
    public static final int FORWARD_MMS_FAIL = 404;
    public static final int FORWARD_MMS_SUCCESS = 200;
    public static final int SAVE_DRAFT = 301;

    /**
     * Static and cached. Once sRunnable fills it, later title refreshes reuse it, even for another
     * instance, until something resets it to empty.
     */
    private static String mGroupName = "";

    private static String forwardMmsCreateThreadId = "";

    public static final boolean SHOW_SMSMMS_STATUS = true;

    /**
     * Chosen once per class load from a time-seeded Random, so it is the same for every instance
     * in the process and differs between process starts.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();

    public static boolean isSupportBurn = false;

    public static boolean isSendsms = false;

    private ImageView mPublicPlatMenuBtn_Public;
    private View mPublicMenus;

    private List<MpModel> mModelList;

    private List<MpModel> mFisrtList;
    private List<MpModel> mSecondList;
    private List<MpModel> mThirdList;

    private RelativeLayout public_menu1;
    private RelativeLayout public_menu2;
    private RelativeLayout public_menu3;

    private ImageView public_menu_image1;
    private ImageView public_menu_image2;
    private ImageView public_menu_image3;

    private TextView public_menu_name1;
    private TextView public_menu_name2;
    private TextView public_menu_name3;

    private View public_menu1_line2;
    private View public_menu1_line3;

    public static final String SMART_SMS = "smart_sms";
    private SearchListAdapter mSearchAdapter;
    private PopupWindow mPopupSmsPublic;
    private List<MpModel> detailModelList;
    private TextView mFirstRecent;
    private TextView mSecRecent;
    private TextView mThirdRecent;
    private TextView mForthRecent;
    private TextView mFifthRecent;
    private TextView mSixthRecent;
    private TextView mStranger_tag;
    private OnRecentClickListner mRecentClickListener;
    private EmojiRecentsManager emojiconRecentsManager;

    private int stranger = 0;
    private ArrayList<Integer> selectedRawIds = null;
    private int orginHeight = -1;
    protected String mPhoneBody = null;
    protected String mDraftText = null;
    protected boolean isFirstLoading = true;
    protected long loadTime = 0L;

    /**
     * Switches the bottom bar between the public-platform menus and the text editor, depending on
     * whether menu data could be loaded for the port.
     */
    PortResultListener portResultlistener = new PortResultListener() {
        // 回调失败
        @Override
        public void onFailed(int portID) {
            mPublicPlatMenuBtn.setVisibility(View.GONE);
        }

        // Each list fills one of up to three menu buttons. Its first entry names the button, and
        // an arrow shows only when the list has more than one entry.
        @Override
        public void onSuccess(int portID, List<MpModel> model1,
                              List<MpModel> model2, List<MpModel> model3) {

            // Every button and divider is hidden first, so a button left over from an earlier
            // result stays hidden when the new result has fewer lists.
            public_menu1_line2.setVisibility(View.GONE);
            public_menu1_line3.setVisibility(View.GONE);
            public_menu1.setVisibility(View.GONE);
            public_menu2.setVisibility(View.GONE);
            public_menu3.setVisibility(View.GONE);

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
                MpModel model = model1.get(0);
                public_menu_name1.setText(model.getName());
                public_menu1.setOnClickListener(mMenuClickListener);

            }

            if (model2 != null && model2.size() > 0) {
                mSecondList = model2;
                public_menu2.setVisibility(View.VISIBLE);
                // A divider shows only in front of the second and third buttons, so a single
                // button has no separator.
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
            // Menu mode replaces the editor: the edit layout and menu toggle are hidden, and the
            // menu row is shown. mMenuPublic reverses this.
            mPublicPlatMenuBtn_Public.setOnClickListener(mMenuPublic);
            mPublicPlatMenuBtn.setVisibility(View.GONE);
            mMessageEditLayout.setVisibility(View.GONE);
            mPublicMenus.setVisibility(View.VISIBLE);
            mPublicPlatMenu.setVisibility(View.VISIBLE);
        }

    };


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

    View.OnClickListener mMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The analytics event is logged before dispatch, so it is counted even for a view id
            // that matches no menu.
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

    View.OnClickListener mMenuPublic = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideKeyboard();
            hideRichFragment();

            // The line count is only valid after the editor has been laid out again, so the check
            // waits for the next global layout. The listener removes itself, so it runs once per
            // click.
            mContentEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                        // More than three lines of draft text brings back the full-screen toggle
                        // that was hidden while the menus were shown.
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
     * Row N of the popup maps to detailModelList.get(N), so index 0 is never dispatched from here.
     * Each size check keeps a shorter list from going out of range; for example, with size 3 only
     * rows 1 and 2 respond.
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
            // The popup is dismissed on every click, including rows with no matching entry.
            mPopupSmsPublic.dismiss();
        }
    };


    private PopupWindow mPopupWindow;
    private PopupWindow popupWindow;

    /**
     * Resolves the mass-send title off the handler, at most once while mGroupName stays empty. It
     * then asks mHandler to redraw the title.
     */
    private final Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            // The lookup is skipped once a name is cached, so it does not run again on each
            // refresh.
            if (TextUtils.isEmpty(mGroupName)) {
                mGroupName = ConversationUtils.getPerson(baseActivity, address);
            }
            mHandler.sendEmptyMessage(CONVERSATION_TITLE_NAME);
        }
    };

    /**
     * Created on the thread that builds the fragment, so every case below runs there and can touch
     * views directly.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            StringBuffer sb = new StringBuffer();
            switch (msg.what) {
                // msg.obj must be an EmojiEntity here, or the cast throws.
                case 0:
                    // 更新最近使用的表情
                    if (msg.obj != null) {
                        EmojiEntity emojiEntity = (EmojiEntity) msg.obj;
                        emojiconRecentsManager.addRecentEmoji(emojiEntity);
                    }
                    break;

                // address holds recipients separated by ';'. The title lists at most the first
                // five, using the cached contact name where one is found and the raw number
                // otherwise. The count passed on is always the full recipient total. For example,
                // "a;b;c;d;e;f;g" gives the text for a,b,c,d,e and a count of 7.
                case CONVERSATION_TITLE_NAME://作为群发消息会话title
                    String[] addressArray = address.split(";");
                    int len = 5 > addressArray.length ? addressArray.length
                            : 5;
                    // A cached group name takes precedence and returns before any per-number
                    // lookup.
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
                            // A comma goes between entries only, so the last shown entry has no
                            // trailing separator.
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

                // msg.obj is expected as {view, message id, messageId string}. A bad cast, a short
                // array or a non-numeric id lands in the catch and deletes nothing.
                case 17:
                    // 定时消息删除
                    if (msg.obj != null) {
                        try {
                            Object[] obj = (Object[]) msg.obj;
                            View view = (View)obj[0];
                            int chsId = Integer.parseInt(obj[1].toString());
                            String messageId = obj[2].toString();
                            // deleteBurnId remembers the last id handled, so a repeated message
                            // for the same id does not start a second delete animation.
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
                // Same payload and same duplicate guard as case 17; only the exit animation
                // differs, sliding left instead of right.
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

                // Uses the application context, so the toast can show even when the fragment is no
                // longer attached.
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
     * Turns typed text into a recipient chip. The text is matched against contactList by number
     * first, then by name, and the first hit supplies both fields.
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
            // With no match, the raw text serves as both name and number.
            if (!isInList) {
                recipient.setName(digit);
                recipient.setNumber(digit);
            }
            // Validation runs on the typed text, not the matched number. Text that matched a
            // contact by name is only added if it also passes the international number check.
            if (!RcsNumberUtils.isPhoneNumInternational(digit)) {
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
     * position is used directly as an index into contactList, so the search list must show that
     * same list in the same order.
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
                // After a pick, the results and the typed query are cleared, so the next search
                // starts from an empty field.
                contactList.clear();

                if (mSearchAdapter != null) {
                    mSearchAdapter.notifyDataSetChanged();
                }
                recipientEditor.mRecipientEditor.getEditableText().clear();
            }
        }
    };
    private boolean loadMore = false;
    private boolean isLoadFinished = false;
    private int num = 0;
    private String mThreadId;
    private int mLastConvType;

    private ArrayList<String> mContactNames;

    private ArrayList<String> mContactNumbers;

    private ContactCapabilityQuery mContactWrapper;

    private boolean onlyRCS = false;

    List<BaseContact> mRecentContactList = new ArrayList<BaseContact>();

    private boolean isFirstConv = true;
    private boolean isNeedBack;
    private boolean forwardMmsTwice = true;
    private DeleteOprationDialog deleteDialog;
    private View mRecentFirstRow;
    private View mRecentSecRow;
    int[] xy = new int[2];

    /**
     * Saves the draft for the address given at construction. The text is read only when run()
     * executes, so edits made after scheduling are included.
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
}
