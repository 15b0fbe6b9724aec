/*
 * Lets the user pick recipients for an emoticon package and hands them to the message editor.
 * Recipients can be added by typing text that ends in a space or comma, by tapping a search hit,
 * by tapping one of up to six recent call contacts, or through the contact picker, whose result
 * arrives in onActivityResult. While the user types, the recent row is swapped for a pinyin search
 * list backed by contactList, which the search click listener and mRecipientCreator also read. On
 * forward, getSelectAddress joins the recipients, addresses that are not digits or are too short
 * raise a dialog, and the rest start MessageEditorFrament with the address string and the package
 * id.
 */
package com.welravio.rcs.ui.activity.message;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.message.SearchListAdapter;
import com.welravio.rcs.ui.dialog.AlertOprationDialog;
import com.welravio.rcs.ui.fragment.message.RecipientItem;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.widget.RecipientEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity is also the RecipientEditor callback, so the editor reports added and removed
 * recipients through contactRecipientListener and lets it recolour the matching recent entry.
 */
public class EmojiForwardActivity extends BaseActivity implements View.OnClickListener, RecipientEditor.RecipientEditorCallback {

    private static final String TAG = "EmojiForwardActivity";
    /**
     * Shown when only some of the recipients are invalid; it lists them and lets the user send
     * anyway. showDialog and the partial-invalid branch of onClick each dismiss the other dialog,
     * so at most one is open.
     */
    private DeleteOprationDialog mMassInvalidDialog;

    private Context mContext;

    private String emotionPackageId = "";
    private RecipientEditor recipientEditor;
    private ImageButton mBtnAddRecipient;

    /**
     * Call records grouped into lists; getRecentContact reads only the first record of each group.
     */
    private List<List<CallRecordModel>> mCallRecordList;

    private TextView mFirstRecent;
    private TextView mSecRecent;
    private TextView mThirdRecent;
    private TextView mForthRecent;
    private TextView mFifthRecent;
    private TextView mSixthRecent;
    /**
     * Holds at most six entries, filled by getRecentContact. Index i matches the i-th recent
     * TextView (0 is mFirstRecent), and changeContactStatus and OnRecentClickListner rely on that
     * mapping.
     */
    private List<SimpleContact> mRecentContactList;
    private View mRecentContacts;
    /**
     * Shown when every recipient is invalid, or the single recipient is. showDialog keeps one
     * instance and never stacks a second copy.
     */
    private AlertOprationDialog mSingleInvalidDiaLog;

    private SearchListAdapter mSearchAdapter;

    /**
     * Current search results. The search watcher replaces it on every query, the item click
     * listener indexes it by list position, and mRecipientCreator matches typed text against it,
     * so all three depend on it being the list last handed to mSearchAdapter.
     */
    private ContactList contactList;

    private ListView mSearchMatchedContacts;

    private AdapterView.OnItemClickListener searchOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position comes from the ListView and is looked up in contactList, so the adapter
            // has to be showing this same list.
            SimpleContact item = contactList.get(position);
            if (item != null) {
                String number = item.getNumber();
                String name = item.getName();

                RecipientItem recipientItem = new RecipientItem();
                recipientItem.setNumber(number);
                recipientItem.setName(name);

                // Taps on a search hit use the contact's stored number and name rather than the
                // typed text.
                recipientEditor.addRecipient(recipientItem, item.getName(),R.layout.recipient_view);

                // The hits are dropped and the typed query is wiped once a recipient is picked.
                // Clearing the editable fires the text watcher again with empty text, which swaps
                // the search list back to the recent row.
                contactList.clear();
                if (mSearchAdapter != null) {
                    mSearchAdapter.notifyDataSetChanged();
                }
                recipientEditor.mRecipientEditor.getEditableText().clear();
            }
        }
    };
    /**
     * Request code that pairs the contact picker started from btn_add_recipient with
     * onActivityResult.
     */
    protected static final int REQUEST_CODE_FOR_ADD_CONTACT = 100;

    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = EmojiForwardActivity.this;
        // Package id passed in by the caller. It is forwarded unchanged in every bundle sent to
        // MessageEditorFrament and stays "" only if the field initialiser is never overwritten by
        // a non-null extra.
        emotionPackageId = this.getIntent().getStringExtra(
                "emotion_package_id");
        mActionBar = getActionBar();

        // Starts empty so that mRecipientCreator and the click listener have a list to read before
        // the first search.
        contactList = new ContactList();
        // mRecentContactList must be filled before initRecipientEditor runs; otherwise the recent
        // row stays blank and its click listeners are never attached.
        getRecentContact();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_emoji_forward;
    }

    @Override
    public void initView() {
        initRecipientEditor();
    }

    @Override
    public void initTitle() {
        // action bar

        View actionBarView = LayoutInflater.from(mContext).inflate(R.layout.action_bar_emoji_forward, null);

        // Both custom action bar views send clicks to onClick, which tells them apart by view id.
        View tv_back = actionBarView.findViewById(R.id.tv_back);
        View emoji_forward = actionBarView.findViewById(R.id.textview_emoji_forward);

        tv_back.setOnClickListener(this);
        emoji_forward.setOnClickListener(this);

        mActionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        layoutParams.gravity = 8388631;
        mActionBar.setCustomView(actionBarView, layoutParams);
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int resId, Object objectData, int arg1) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code and a non-null data intent are the only checks; resultCode is not read,
        // so any returned intent carrying the list is applied.
        if (requestCode == REQUEST_CODE_FOR_ADD_CONTACT && data != null) {

            // The picker returns the full selection, which already includes the numbers passed in
            // through SELECTED_NUMBER_LIST_KEY, so replaceAll rebuilds the recipients rather than
            // appending to them.
            ArrayList contactList = (ArrayList) data.getSerializableExtra("BASECONTACT_LIST_KEY");
            if (contactList == null) {
                Log.e(TAG, "contactList is null!! should not be null!!");
            } else {
                recipientEditor.replaceAll(contactList);
                if (!recipientEditor.hasFocus()) {
                    recipientEditor.changeMode(2);
                }
            }
        }

    }

    /**
     * Shows the "invalid recipient" alert, first dismissing any partial-invalid dialog so the two
     * never overlap.
     */
    private synchronized void showDialog() {
        if (mMassInvalidDialog != null) {
            mMassInvalidDialog.dismiss();
            mMassInvalidDialog = null;
        }

        if (mSingleInvalidDiaLog != null) {
            // If the alert is already on screen the method returns, so repeated forward taps do
            // not stack copies; a dismissed but still referenced alert is rebuilt.
            if (mSingleInvalidDiaLog.isShowing()) {

                return;
            }
            mSingleInvalidDiaLog.dismiss();
            mSingleInvalidDiaLog = null;
        }
        mSingleInvalidDiaLog = new AlertOprationDialog(EmojiForwardActivity.this,
                getString(R.string.tip_invalid),
                getString(R.string.tip_invalid_message));
        mSingleInvalidDiaLog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                AndroidUtil.onTitleBackPressed(this);
                break;
            case R.id.textview_emoji_forward:
                // Sends the editor the same focus-loss notice that getSelectAddress sends before
                // it reads the recipients.
                recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
                // An empty string means there are no recipients, which ends in the contact_is_null
                // toast.
                final String selectAddress = getSelectAddress();
                if (!TextUtils.isEmpty(selectAddress)) {
                    // A ';' means several recipients; each one is validated separately and the
                    // invalid ones are collected in stringBuffer.
                    if (selectAddress.contains(";")) {
                        String[] mSelectAddress = selectAddress
                                .split(";");
                        StringBuffer stringBuffer = new StringBuffer();
                        int count = 0;
                        // "[0-9]*" also matches the empty string, so an address that getPhone
                        // reduces to nothing counts as numeric with length 0 and lands in the
                        // invalid branch.
                        Pattern p = Pattern.compile("[0-9]*");
                        for (int i = 0; i < mSelectAddress.length; i++) {
                            String number = NumberUtils.getPhone(mSelectAddress[i]);
                            if (p.matcher(number).matches()) {
                                // A purely numeric address is invalid only if it has fewer than
                                // three digits. For "12;34567", if getPhone leaves both unchanged,
                                // "12" is counted and "34567" passes.
                                if (number.length() < 3) {
                                    if (count > 0) {
                                        stringBuffer.append(";");
                                    }
                                    stringBuffer
                                            .append(mSelectAddress[i]);
                                    count++;
                                }
                            } else {
                                // Any address that is not all digits after getPhone is counted as
                                // invalid. The ';' goes in before every entry except the first, so
                                // stringBuffer reads "a;b" with no leading separator.
                                if (count > 0) {
                                    stringBuffer.append(";");
                                }
                                stringBuffer
                                        .append(mSelectAddress[i]);
                                count++;
                            }
                        }
                        if (count > 0) {
                            // When every address is invalid the single alert appears. With a
                            // partial result, such as count 1 of 2 in "12;34567", the mass dialog
                            // lists the bad ones.
                            if (count == mSelectAddress.length) {
                                showDialog();
                            } else {
                                // Closes the single alert so it does not sit behind the mass
                                // dialog.
                                if (mSingleInvalidDiaLog != null) {
                                    mSingleInvalidDiaLog.dismiss();
                                    mSingleInvalidDiaLog = null;
                                }
                                // The invalid addresses are formatted into
                                // tip_invalid_message_mass. Confirming sends to the full
                                // selectAddress, invalid entries included.
                                mMassInvalidDialog = new DeleteOprationDialog(
                                        EmojiForwardActivity.this, getString(R.string.common_dialog_title),
                                        getString(R.string.tip_invalid_message_mass,
                                                stringBuffer));
                                mMassInvalidDialog
                                        .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                                            @Override
                                            public void onClick() {
                                                // This is the same bundle built in the two other
                                                // success branches, so any change to the keys has to
                                                // be made in all three places.
                                                Bundle bundle = new Bundle();
                                                bundle.putString(
                                                        "emotion_package_id",
                                                        emotionPackageId);
                                                bundle.putBoolean("isMsgForward",false);
                                                bundle.putBoolean("isCreate",false);
                                                bundle.putString("address",selectAddress);
                                                bundle.putBoolean("isFirstConv",false);
                                                startMessageFragment("MessageEditorFrament", bundle);
                                            }
                                        });
                                mMassInvalidDialog
                                        .setPositiveName(getString(R.string.try_send));
                                mMassInvalidDialog
                                        .setNegativeName(getString(R.string.back_to_modify));
                                mMassInvalidDialog.show();
                            }
                        } else {
                            // count is 0, so every address passed and the message editor opens
                            // without a dialog.
                            Bundle bundle = new Bundle();
                            bundle.putString(
                                    "emotion_package_id",
                                    emotionPackageId);
                            bundle.putBoolean("isMsgForward",false);
                            bundle.putBoolean("isCreate",false);
                            bundle.putString("address",selectAddress);
                            bundle.putBoolean("isFirstConv",false);
                            startMessageFragment("MessageEditorFrament", bundle);
                        }
                    } else {
                        // A single recipient passes only if getPhone leaves at least three digits
                        // and nothing else; both failures show the same alert.
                        String number = NumberUtils
                                .getPhone(selectAddress);
                        Pattern p = Pattern.compile("[0-9]*");
                        if ((!p.matcher(number).matches())) {
                            showDialog();
                        } else if (number.length() < 3) {
                            showDialog();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(
                                    "emotion_package_id",
                                    emotionPackageId);
                            bundle.putBoolean("isMsgForward",false);
                            bundle.putBoolean("isCreate",false);
                            bundle.putString("address",selectAddress);
                            bundle.putBoolean("isFirstConv",false);
                            startMessageFragment("MessageEditorFrament", bundle);
                        }
                    }
                } else {
                    // No recipients were selected, so a toast is shown instead of a dialog.
                    ToastHelper.show(this,getString(R.string.contact_is_null));
                }
                break;

            case R.id.btn_add_recipient:
                recipientEditor.changeMode(2);

                // The current numbers go to the contact picker so it can mark them as already
                // selected.
                ArrayList<String> oldSelectNumberList = new ArrayList<String>();
                ArrayList<RecipientItem> recipientList = recipientEditor.getRecipient();
                if (recipientList != null) {
                    for (int i = 0; i < recipientList.size(); i++) {
                        oldSelectNumberList.add(recipientList.get(i).getNumber());
                    }
                }

                Intent intent = ContactSelectActivity.createIntentForEmoji(mContext, oldSelectNumberList);
                // The same list is also put under SELECTED_NUMBER_LIST_KEY in addition to whatever
                // createIntentForEmoji adds.
                intent.putStringArrayListExtra("SELECTED_NUMBER_LIST_KEY", oldSelectNumberList);
                startActivityForResult(intent, REQUEST_CODE_FOR_ADD_CONTACT);
                break;
        }
    }

    private void initRecipientEditor() {

        recipientEditor = (RecipientEditor) findViewById(R.id.recipient_editor);
        mBtnAddRecipient = (ImageButton) findViewById(R.id.btn_add_recipient);
        mBtnAddRecipient.setOnClickListener(this);
        mSearchMatchedContacts = (ListView) findViewById(R.id.lv_search_matched_contacts);
        mRecentContacts = findViewById(R.id.ll_recent_contacts);
        mFirstRecent = (TextView) findViewById(R.id.tv_recent_first);
        mSecRecent = (TextView) findViewById(R.id.tv_recent_sec);
        mThirdRecent = (TextView) findViewById(R.id.tv_recent_third);
        mForthRecent = (TextView) findViewById(R.id.tv_recent_forth);
        mFifthRecent = (TextView) findViewById(R.id.tv_recent_fifth);
        mSixthRecent = (TextView) findViewById(R.id.tv_recent_sixth);
        // Typed text is turned into a recipient through mRecipientCreator, both from the editor
        // and from the text watcher below.
        recipientEditor.setRecipientCreator(mRecipientCreator);
        recipientEditor.mRecipientEditor.requestFocus();
        recipientEditor.setmRecipientEditorCallBack(this);
        recipientEditor.mRecipientEditor
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any text hides the recent row and shows the search list; empty text does
                        // the reverse.
                        if (s.length() > 0) {
                            mSearchMatchedContacts.setVisibility(View.VISIBLE);
                            mRecentContacts.setVisibility(View.GONE);
                            // A trailing space or comma turns the text before it into a recipient.
                            // A lone delimiter (length 1) creates nothing and is just cleared. For
                            // example, "Tom," creates a recipient from "Tom".
                            if (s.charAt(s.length() - 1) == ' '
                                    || s.charAt(s.length() - 1) == ',') {
                                // a trailing space or comma ends the typed recipient
                                if (s.length() > 1) {
                                    mRecipientCreator.createRecipient(s.toString()
                                            .substring(0, s.length() - 1));
                                }
                                // Clearing the editable re-enters this watcher with empty text, so
                                // the view switches back to the recent row, and the search below
                                // is skipped because temp is then empty.
                                s.clear();
                            }

                            String temp = s.toString();
                            if (!TextUtils.isEmpty(temp)) {
                                // The query is matched by pinyin against the normal list from
                                // ContactsCache, and the result replaces contactList for the click
                                // listener and mRecipientCreator.
                                contactList = SearchUtility.searchContactListByNormalPinyin(temp,
                                        ContactsCache.getInstance().getContactList().getNormalList(), true, false);
                                // The adapter is created once. Later queries pass the new list and
                                // search text to the existing adapter through setData and
                                // setSearchContent.
                                if (mSearchAdapter == null) {
                                    mSearchAdapter = new SearchListAdapter(mContext, contactList);
                                    mSearchAdapter.setSearchContent(temp);
                                    mSearchMatchedContacts.setAdapter(mSearchAdapter);
                                } else {
                                    mSearchAdapter.setSearchContent(temp);
                                    mSearchAdapter.setData(contactList);

                                }
                            }
                        } else {

                            mSearchMatchedContacts.setVisibility(View.GONE);
                            mRecentContacts.setVisibility(View.VISIBLE);

                            // The old hits are cleared so that mRecipientCreator and the click
                            // listener cannot match stale results once the field is empty.
                            if (contactList != null)
                                contactList.clear();
                            if (mSearchAdapter != null) {
                                mSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                });
        mRecentContacts.setVisibility(View.VISIBLE);
        if (mRecentContactList != null) {
            // The cases fall through on purpose, so a size of n fills slots n down to 1. Size 4
            // sets mForthRecent through mFirstRecent. Size 0 fills nothing, and sizes above 6
            // cannot occur because getRecentContact stops at six.
            switch (mRecentContactList.size()) {
                case 6:
                    mSixthRecent.setText(mRecentContactList.get(5).getName());
                    mSixthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
                case 5:
                    mFifthRecent.setText(mRecentContactList.get(4).getName());
                    mFifthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
                case 4:
                    mForthRecent.setText(mRecentContactList.get(3).getName());
                    mForthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
                case 3:
                    mThirdRecent.setText(mRecentContactList.get(2).getName());
                    mThirdRecent.setBackgroundResource(R.drawable.recent_contact_bg);
                case 2:
                    mSecRecent.setText(mRecentContactList.get(1).getName());
                    mSecRecent.setBackgroundResource(R.drawable.recent_contact_bg);
                case 1:
                    mFirstRecent.setText(mRecentContactList.get(0).getName());
                    mFirstRecent.setBackgroundResource(R.drawable.recent_contact_bg);
                default:
                    break;
            }
            // One listener serves all six slots; it finds the slot from the view id and ignores
            // slots that have no contact.
            OnRecentClickListner recentListner = new OnRecentClickListner();
            mSixthRecent.setOnClickListener(recentListner);
            mFifthRecent.setOnClickListener(recentListner);
            mForthRecent.setOnClickListener(recentListner);
            mThirdRecent.setOnClickListener(recentListner);
            mSecRecent.setOnClickListener(recentListner);
            mFirstRecent.setOnClickListener(recentListner);
        }
        if (mSearchMatchedContacts != null)
            mSearchMatchedContacts.setOnItemClickListener(searchOnItemClickListener);
    }

    /**
     * Builds the ';'-separated, sorted address list of the current recipients.
     */
    protected String getSelectAddress() {
        // The editor is told it lost focus before the recipients are read, the same call onClick
        // makes before calling this.
        recipientEditor.onFocusChange(
                recipientEditor.mRecipientEditor, false);
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<RecipientItem> recipientList = null;
        String address = null;

        if (null != recipientEditor) {
            recipientList = recipientEditor
                    .getRecipient();
            // Sorts the list returned by getRecipient in place, using RecipientItem's natural
            // ordering.
            Collections.sort(recipientList);
            for (RecipientItem item : recipientList) {
                address = item.getNumber();
                // The number with symbols stripped by getPhone is used when it is non-empty;
                // otherwise the raw number is kept.
                String noSymbol = NumberUtils.getPhone(address);
                if (!TextUtils.isEmpty(noSymbol)) {
                    address = noSymbol;
                }
                // Every entry is prefixed with ';' and the first one is removed afterwards. "123"
                // and "456" give ";123;456", which becomes "123;456". No recipients give "".
                stringBuilder.append(';').append(address);
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(0);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Turns typed text into a recipient. The text is matched first against the current search hits
     * (by number, then by name); when nothing matches it is used as both the name and the number.
     */
    private RecipientEditor.RecipientCreator mRecipientCreator = new RecipientEditor.RecipientCreator() {
        @Override
        public void createRecipient(String data) {
            RecipientItem item = new RecipientItem();
            boolean hasContact = false;
            if (null != contactList) {
                SimpleContact tempContactItem = null;
                for (int i = 0; i < contactList.size(); i++) {
                    tempContactItem = contactList.get(i);
                    if (data != null) {
                        // For each contact the number is checked before the name, and the first
                        // contact in contactList that matches either one wins.
                        if (data.equals(tempContactItem.getNumber())) {
                            item.setNumber(tempContactItem.getNumber());
                            item.setName(tempContactItem.getName());
                            hasContact = true;
                            break;
                        } else if (data.equals(tempContactItem.getName())) {
                            item.setNumber(tempContactItem.getNumber());
                            item.setName(tempContactItem.getName());
                            hasContact = true;
                            break;
                        }
                    }
                }
            }
            // Unmatched text becomes a recipient as it is; it is validated only later, in onClick.
            if (!hasContact) {
                item.setName(data);
                item.setNumber(data);
            }
            recipientEditor.addRecipient(item, item.getName(),R.layout.recipient_view);
        }
    };

    /**
     * Builds up to six recent contacts from the sorted call records, one per distinct number, in
     * record order.
     */
    private void getRecentContact() {
        mRecentContactList = new ArrayList<SimpleContact>();
        mCallRecordList = CallRecordsCacheUtils.getInstance()
                .getSortedCallRecords();
        List<String> numberList = new ArrayList<String>();
        for (int i = 0, j = mCallRecordList.size(); i < j; i++) {
            // Only the first record of each group is used; its number is stripped by getPhone
            // before it is compared or stored.
            String phonenumber = NumberUtils
                    .getPhone(mCallRecordList.get(i).get(0)
                            .getPhonenum());
            String displayName = mCallRecordList.get(i).get(0)
                    .getDisplayName();
            // Records are skipped when the number or display name is empty, or when
            // NumberUtils.isGroup accepts the number.
            if ((!TextUtils.isEmpty(phonenumber))
                    && !TextUtils.isEmpty(displayName)
                    && !NumberUtils.isGroup(phonenumber)) {
                // Duplicate numbers and numbers containing '#' are skipped, so each slot holds a
                // distinct number.
                if (!numberList.contains(phonenumber)
                        && (!phonenumber.contains("#"))) {
                    SimpleContact contact = new SimpleContact();
                    contact.setName(displayName);
                    contact.setNumber(phonenumber);
                    mRecentContactList.add(contact);
                    numberList.add(phonenumber);
                }
            }
            // Checked after each record, so the loop stops as soon as the sixth contact is added.
            if (mRecentContactList.size() >= 6) {
                break;
            }
        }
    }

    /**
     * Called by the editor when a recipient is added (isAdd true) or removed. Only the first
     * recent entry with the same number is recoloured, and a null number matches nothing.
     */
    @Override
    public void contactRecipientListener(RecipientItem recipientItem,
                                         boolean isAdd) {
        // mRecentContactList is read without a null check, so getRecentContact has to have run
        // before the editor reports any change.
        int size = mRecentContactList.size();
        String number = recipientItem.getNumber();
        for (int i = 0; i < size; i++) {
            if (number != null
                    && number.equals(mRecentContactList.get(i)
                    .getNumber())) {
                changeContactStatus(i, isAdd);
                break;
            }
        }
    }

    /**
     * Maps recent index 0–5 to its TextView and switches between the selected and normal text
     * colours; any other index does nothing.
     */
    private void changeContactStatus(int i, boolean isAdd) {
        switch (i) {
            case 0:
                if (isAdd) {
                    mFirstRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
                } else {
                    mFirstRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
                }

                break;
            case 1:
                if (isAdd) {
                    mSecRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
                } else {
                    mSecRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
                }
                break;
            case 2:
                if (isAdd) {
                    mThirdRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
                } else {
                    mThirdRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
                }
                break;
            case 3:
                if (isAdd) {
                    mForthRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
                } else {
                    mForthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
                }
                break;
            case 4:
                if (isAdd) {
                    mFifthRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
                } else {
                    mFifthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
                }
                break;
            case 5:
                if (isAdd) {
                    mSixthRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
                } else {
                    mSixthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void changeChatTypeByCount(int count) {
    }

    @Override
    public void recipientFocus(boolean hasFocus) {
    }

    @Override
    public void recipientNext() {
    }

    /**
     * Adds the tapped recent contact to the editor through addRecentContact and then clears the
     * typed text.
     */
    private class OnRecentClickListner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Once the editor holds 500 or more recipients, further taps only show the participant
            // limit toast.
            if (recipientEditor.getSize() >= 500) {
                ToastHelper.show(mContext,
                        mContext.getResources()
                                .getString(R.string.message_mtc_im_err_exceed_max_partp));
            } else {
                // -1 stays for an unknown view id, and the range check below then turns the tap
                // into a no-op.
                int num = -1;
                switch (v.getId()) {
                    case R.id.tv_recent_sixth:
                        num = 5;
                        break;
                    case R.id.tv_recent_fifth:
                        num = 4;
                        break;
                    case R.id.tv_recent_forth:
                        num = 3;
                        break;
                    case R.id.tv_recent_third:
                        num = 2;
                        break;
                    case R.id.tv_recent_sec:
                        num = 1;
                        break;
                    case R.id.tv_recent_first:
                        num = 0;
                        break;
                }

                // A tap on a slot beyond the list size is ignored; with three recent contacts,
                // slots 3–5 do nothing.
                if ((num < mRecentContactList.size()) && (num >= 0)) {
                    SimpleContact item = mRecentContactList.get(num);
                    if (item != null) {
                        String number = item.getNumber();
                        String name = item.getName();

                        RecipientItem recipientItem2 = new RecipientItem();
                        recipientItem2.setNumber(number);
                        recipientItem2.setName(name);
                        recipientEditor.addRecentContact(recipientItem2, item.getName(),R.layout.recipient_view);
                        recipientEditor.mRecipientEditor.getEditableText().clear();
                    }
                }
            }
        }
    }
}
