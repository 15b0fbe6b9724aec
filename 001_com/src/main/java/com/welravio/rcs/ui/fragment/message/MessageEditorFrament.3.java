package com.welravio.rcs.ui.fragment.message;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.activity.contact.ContactCapabilityQuery;
import com.welravio.rcs.ui.adapter.message.SearchListAdapter;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;
import com.welravio.widget.RecipientEditor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * conversation fragment,编辑消息的主界面，同时也是会话里面显示消息的地方。
 */
public class MessageEditorFrament extends BaseConversationFragment implements LoaderManager.LoaderCallbacks<Cursor>, ChinasoftInterface.CapQueryCallback, EmojiRecentsManager.ComposeCallback, RecipientEditor.RecipientEditorCallback {

    public static final int ID = new Random(System.currentTimeMillis()).nextInt();
    protected ContactList contactList;
    private ContactCapabilityQuery mContactWrapper;
    protected View contactsPanel;
    protected View mRecentContacts;

    private int mLastConvType;
    protected long loadTime = 0;
    private SearchListAdapter mSearchAdapter;
    protected ListView mSearchMatchedContacts;
    private int stranger = 0;
    protected static boolean isMsgForward = false;
    private static boolean isMmsForward = false;
    private String emotionPackageId;
    private ArrayList<Integer> selectedRawIds = null;

    private MmsSendSuccessReceiver mmsSendSuccessReceiver = new MmsSendSuccessReceiver();

    /**
     * 将当前输入框中的内容保存为草稿。
     */
    class SaveDraftRunnable implements Runnable {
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

    private int orginHeight = -1;


    /**
     * Gives a display name for a contact: the cached contact's name, or else the short match form
     * of its number.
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


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns the chosen recipients: the editor is replaced with the whole list and
        // the contact change state is rebuilt from scratch, one item per number.
        if (requestCode == 1) {
            if (data != null) {
                ArrayList<BaseContact> contactList = (ArrayList<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");
                // A result without the contact list stops here, so the keyboard is not shown
                // either.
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
            // The keyboard is shown after a 200 ms delay rather than at once, while the returning
            // screen settles.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showSoftKeyboard(mContentEditText);
                }
            }, 200);
        } else if (requestCode == 3) {
            // Request 3 inserts the vCard contact only when a non-empty raw contact id comes back.
            String rawId = data != null ? data.getStringExtra("rawcontact_id") : null;
            if (!TextUtils.isEmpty(rawId)) {
                mAdapter.insertContactFromVcard(rawId, vCard);
            }
        } else if (requestCode == MessageForwardUtil.REQUEST_CODE_FOR_ADD_CONTACT_FORWARD) {
            mMessageForwardUtil.doExcute(data);
        } else if (requestCode == 110 && data != null) {
            ArrayList<BaseContact> contacts = (ArrayList<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");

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

    private int countNum = 0;
    private boolean isAdd = false;

    /**
     * Looks the number up in the contact cache and records in stranger whether it was found (5) or
     * not (4); returns null for an unknown number.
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

    private View mRecentFirstRow;
    private View mRecentSecRow;
    private TextView mFirstRecent;
    private TextView mSecRecent;
    private TextView mThirdRecent;
    private TextView mForthRecent;
    private TextView mFifthRecent;
    private TextView mSixthRecent;
    List<BaseContact> mRecentContactList = new ArrayList<BaseContact>();


    /**
     * Inflates the recipient panel once; the stub is set to null afterwards because a ViewStub can
     * be inflated only one time.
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
        // Focus moves from the message body to the recipient field so that typing starts with the
        // recipients.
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

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mSearchMatchedContacts.setVisibility(View.VISIBLE);
                    mRecentContacts.setVisibility(View.GONE);
                    // A trailing space or comma closes the typed entry: the text before it becomes
                    // a recipient and the field is cleared. A lone separator is only cleared, so
                    // no empty recipient is made.
                    if (s.charAt(s.length() - 1) == ' ' || s.charAt(s.length() - 1) == ',') {
                        if (s.length() > 1)
                            mRecipientCreator.createRecipient(s.toString().substring(0, s.length() - 1));
                        s.clear();
                    }
                    // Read again after the possible clear above, so a just-closed entry leaves an
                    // empty term and the search is skipped.
                    String mSearchTerm = s.toString();
                    if (!StringUtil.isEmpty(mSearchTerm)) {
                        contactList = SearchUtility.searchContactListByNormalPinyin(mSearchTerm, ContactsCache.getInstance().getContactList().getNormalList(), true, false);
                        // The adapter is created once and then reused by swapping its data and
                        // highlight term.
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
                    // With the field empty, the recent-contacts panel returns only if there are
                    // recent contacts to show.
                    if (mRecentContactList != null && mRecentContactList.size() > 0)
                        mRecentContacts.setVisibility(View.VISIBLE);
                    // The shared search result is emptied in place, so the adapter that holds it
                    // shows an empty list after the refresh.
                    if (contactList != null) {
                        contactList.clear();
                    }
                    if (mSearchAdapter != null) {
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // The height is read in a posted runnable because it is zero until the first layout pass;
        // until then orginHeight stays -1.
        mMessageEditLayout.post(new Runnable() {

            @Override
            public void run() {
                orginHeight = mMessageEditLayout.getHeight();
            }
        });
        mSearchMatchedContacts.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass, but only while composing a new message and
                        // while search results are shown.
                        if (isCreat && mSearchMatchedContacts.getVisibility() == View.VISIBLE) {
                            int lvHeight = mSearchMatchedContacts.getHeight();
                            int layoutHeight = mMessageEditLayout.getHeight();
                            int[] mEditLocaion = new int[2];
                            int[] mListViewLocation = new int[2];
                            mMessageEditLayout.getLocationInWindow(mEditLocaion);
                            mSearchMatchedContacts.getLocationInWindow(mListViewLocation);
                            // The list overlaps the edit layout when its bottom edge in window
                            // coordinates reaches the top edge of the edit layout; only then is
                            // hiding considered.
                            if (lvHeight + mListViewLocation[1] >= mEditLocaion[1]) {
                                // An edit layout still at the height measured after first layout
                                // means the keyboard has not shrunk it, so it stays visible; any
                                // other height, or no measurement yet (-1), hides it while the
                                // list overlaps.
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


    @Override
    public void onResume() {
        super.onResume();
        // The counters are reset on each resume, and the MMS result receiver is registered for the
        // send-success and send-fail actions.
        countNum = 0;
        isAdd = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("mms_send_success");
        filter.addAction("send_fail_mms");
        baseActivity.registerReceiver(mmsSendSuccessReceiver, filter);
        // Marks this screen as shown and records its address, for use by the notification code.
        NotificationBrodcastReceiver.isMessageEditorFragment = true;
        NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress(address);
        // An existing conversation gets back the conversation type saved earlier.
        if (!isCreat) {
            conversationType = mLastConvType;
        }
        if (!UILoginLogic.isLogined()) {
            updateSendText();
        }

        if (!isChooseForwardModel) {
            setConversationTitle(address);
        }
        // Capabilities are queried only for a single party, never for a group address.
        if (!NumberUtils.isGroup(address)) {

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
        // A pending emotion package opens the expression panel only for an existing chat that is
        // not a forward. It runs after 200 ms, and the package id is cleared at the end so it
        // opens only once.
        if (!isCreat && !isMsgForward && !isMmsForward && !TextUtils.isEmpty(emotionPackageId)) {
            final MessageEditorFrament editorFragment = this;
            mExpression.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (conversationType == 6) {
                    }
                    // In conversation types 638 and 639 the red-packet button is disabled only
                    // when the address is the logged-in user's own number; in all other cases it
                    // stays enabled.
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
                    // The expression fragment replaces the contents of layout_more and goes on the
                    // back stack, so Back closes the panel.
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ExpressionFragment expressionFragment = new ExpressionFragment();
                    // The chat type given to the panel follows the conversation type: 607 is
                    // group, 22 is platform, anything else single.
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
                    // Scrolls to the last message so the newest content stays in view above the
                    // panel.
                    mListView.getListView().setSelection(mAdapter.getCount());
                    mExpression.setChecked(true);
                    emotionPackageId = "";
                }
            }, 200);
        }
        send_editMsgContent();
        // As the default SMS app with SMS notify turned off, notify is turned on and the loader is
        // restarted with loadTime reset to 0, so the conversation loads again.
        if (AndroidUtil.isDefaultSms(baseActivity) && !RcsApplication.isSmsNotifyEnabled()) { //如果没有开启短信通知
            loadTime = 0;
            RcsApplication.enableSmsNotify();
            getLoaderManager().restartLoader(ID, null, this);
        }
        // The super SMS button is disabled in every conversation type except 638.
        if(conversationType!=638){
            mBtnSuperSmsMsg.setEnabled(false);
        }
    }

    @Override
    public void onReceiverNotify(int event, Object result, int ackID) {
        super.onReceiverNotify(event, result, ackID);
        updateSendText();
        // The capability query is made on first use here, and the fragment is registered for its
        // callbacks.
        if (mContactWrapper == null) {
            mContactWrapper = new ContactCapabilityQuery();
            mContactWrapper.addRcsCapCallback(this);
        }
        mContactWrapper.getRcsCap(address, 131072);
        updateRichFrament();
        // The title is refreshed only for a title-update event; the send text and capabilities are
        // refreshed for every event.
        if (event == LogicEventCodes.EVENT_TITLE_UPDATE) {
            setConversationTitle(address);
        }
    }

    private void updateRichFrament() {
        // The rich fragment is looked up by its tag and notified only while it is not hidden.
        if (!MessageRichFrament.isHide) {
            ((MessageRichFrament) getChildFragmentManager().findFragmentByTag("conversationRich")).notifyRichFragment();
        }
    }

}
