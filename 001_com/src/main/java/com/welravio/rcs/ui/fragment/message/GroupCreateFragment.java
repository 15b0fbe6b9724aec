/*
 * Lets the user name a new group chat for contacts passed in the launching intent, sends the
 * create request and reacts to the result events. initData reads the contacts and builds a
 * semicolon-separated number list. getContentView builds the screen once and fills the name box
 * with a default made from member names, capped at 60 UTF-8 bytes; a TextWatcher keeps later edits
 * under the same cap. The create button calls sendGroupInvite, which shows a progress dialog and
 * starts the session through GroupChatControl. onReceiverNotify matches later events by the group
 * id from GROUP_CREATE_STARTED, writes local records, and on success calls gotoGroupChat, which
 * opens the chat screen and finishes this activity.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.model.Message;
import com.ixvono.business.model.SysMsg;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.SysMsgUtils;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupCreateFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CreateGroupFragment";
    /**
     * Contacts chosen for the group, replaced in initData by the "contacts" extra; initView reads
     * it for the default name and getContactList for the invite list.
     */
    private ArrayList<BaseContact> memberList = new ArrayList<BaseContact>();

    private View mRootView;// 根view
    private ActionBar mActionBar;// actionbar
    private TextView mActionBarTitle;
    private TextView mActionBarOk;

    private EditText mEditText;// 标题
    private ImageView mImageEditDelete;// 标题后的x号
    private TextView mModifyNum;// 剩余字数

    private String groupName = "";
    /**
     * Member numbers joined by ";", each cut to its last 11 characters; sent with the create call
     * and turned back into names on success.
     */
    private String contactList = "";
    private OprationProgressDialog mProgressDialog;// 进度条
    /**
     * Length of the name in UTF-8 bytes, not characters, so a Chinese character counts as three.
     */
    private int mContentNum = 0;// 已经输入的字数

    /**
     * Byte cap for the group name, used for both the default and typed text; with three-byte
     * characters it allows 20 of them.
     */
    private static int mAllNum = 60;

    /**
     * Group id from the GROUP_CREATE_STARTED event; later events count only when their
     * GROUP_CHAT_ID equals it, and gotoGroupChat writes members and the owner message under it.
     */
    private String createGroupId = "";

    /**
     * Start and inserted count from the last onTextChanged call; afterTextChanged uses their sum
     * as the position just after the inserted text.
     */
    private int iStart = 0;
    private int iCount = 0;

    /**
     * Non-null only when the intent has a "from" extra; onClick then reports one more YoushuUtil
     * event on create and on back.
     */
    private String from = null; // 表示该群组的入口例如群名片

    @Override
    public void initData() {
        // initView builds the default name from this list, so it depends on the list being filled
        // here first.
        memberList = (ArrayList<BaseContact>) baseActivity.getInfoByIntent().getExtras().getSerializable("contacts");
        from = baseActivity.getInfoByIntent().getExtras().getString("from", null);
        // Built now for the initial state; onClick rebuilds it before each send.
        getContactList();
        initProgressDialog();
    }

    /**
     * 实例化actionbar
     *
     */
    private void initActionBar(LayoutInflater mInflater) {
        // With attachToRoot true, inflate returns the fl_title_bar frame itself, and the title bar
        // ids are found inside it.
        View aView = mInflater.inflate(R.layout.action_bar_group_edit, (FrameLayout) mRootView.findViewById(R.id.fl_title_bar), true);
        View backButton = aView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        mActionBarTitle = (TextView) aView.findViewById(R.id.tv_title);
        mActionBarTitle.setText(getResources().getString(R.string.group_create));
        mActionBarOk = (TextView) aView.findViewById(R.id.tv_ok);
        mActionBarOk.setText("创建");
        mActionBarOk.setOnClickListener(this);

    }

    /**
     * 初始进度条
     *
     */
    private void initProgressDialog() {
        mProgressDialog = new OprationProgressDialog(baseActivity, null);
    }

    /**
     * Dismisses only while showing, so every event can call it without checking first.
     */
    private void dismissDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 初始化view 如果view不为空，证明它已经创建过，直接返回即可
     *
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and kept, so later calls reuse it with its text and
        // listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.group_create_fragment, container, false);
            mModifyNum = (TextView) mRootView.findViewById(R.id.tv_modity_num);// 当前输入字数

            initActionBar(inflater);

            initView();

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);// 输入法弹出时不调整布局
        }

        // A reused view may still sit in the container from an earlier call, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    private void initView() {
        mImageEditDelete = (ImageView) mRootView.findViewById(R.id.iv_edit_delete);
        mImageEditDelete.setOnClickListener(this);

        mImageEditDelete.setVisibility(View.VISIBLE);
        mEditText = (EditText) mRootView.findViewById(R.id.et_content_edtior);
        // 设置输入框的默认群名
        String memberString = "";
        int memberSize = memberList.size();
        int lengthNum = 0;
        if (memberSize > 0) {
            StringBuilder memberBuilder = new StringBuilder();
            for (int i = 0; i < memberSize; i++) {
                BaseContact mContact = memberList.get(i);
                String mName = mContact.getName();
                // Uses the phone number when the name is empty or the contact's raw id is 0.
                if (mName == null || "".equals(mName) || mContact.getRawId() == 0) {
                    mName = mContact.getNumber();
                }
                memberBuilder.append(mName);
                memberBuilder.append(",");
                // Counts each name's UTF-8 bytes plus one for the comma and stops taking names
                // once the total passes 60. For names "abc" and "de" the builder holds "abc,de,"
                // and lengthNum is 4+3=7.
                lengthNum += mName.getBytes(Charset.forName("utf-8")).length + 1;

                if (lengthNum > mAllNum) {
                    break;
                }
            }
            // memberSize > 0 means at least one name and comma were appended, so removing the last
            // character always drops a comma: "abc,de," becomes "abc,de".
            int lastIndex = memberBuilder.length();
            memberBuilder.deleteCharAt(lastIndex - 1);
            memberString = memberBuilder.toString();
        }

        // The last name taken may overshoot the cap, so characters are cut from the end until the
        // byte count is 60 or less; an empty member list gives an empty name and a count of 0.
        mContentNum = memberString.getBytes(Charset.forName("utf-8")).length;
        while (mContentNum > mAllNum) {
            memberString = memberString.substring(0, memberString.length() - 1);
            mContentNum = memberString.getBytes(Charset.forName("utf-8")).length;
        }

        // The text is set before the watcher is attached, so the default does not go through
        // afterTextChanged; the cursor is placed at the end.
        mEditText.setText(memberString);
        setTextNum(mContentNum, mAllNum);
        mEditText.setSelection(memberString.length());
        mEditText.addTextChangedListener(contentChangeListener);
        showDelete(memberString);
        // Kept as the fallback sendGroupInvite uses when the box is blank.
        groupName = memberString;

        // 显示软键盘
        Timer timer = new Timer();
        // Requests the soft keyboard for the name box from a Timer thread 300 ms after the view is
        // set up.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) baseActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        }, 300);
    }

    private void showDelete(String value) {
        if (TextUtils.isEmpty(value)) {
            mImageEditDelete.setVisibility(View.GONE);

        } else {
            mImageEditDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enforces the byte cap while typing: onTextChanged records where text went in, and
     * afterTextChanged deletes the character before the end of that insertion until the trimmed
     * text fits.
     */
    private TextWatcher contentChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            iStart = start;
            iCount = count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            s.toString();
            // The trimmed text is measured, so leading and trailing spaces do not count toward the
            // cap.
            String userText = s.toString().trim();
            mContentNum = userText.getBytes(Charset.forName("utf-8")).length; // 中文字符

            while (mContentNum > mAllNum) {
                // Example: with 59 bytes and "ab" pasted at the end (count 2), the text has 61
                // bytes, so the character before start+2, the "b", is deleted and 60 bytes remain.
                int selection = iStart + iCount;
                s.delete(selection - 1, selection);


                userText = s.toString().trim();
                mContentNum = userText.getBytes(Charset.forName("utf-8")).length;
            }
            showDelete(userText);
        }
    };

    /**
     * 设置字数描述
     */
    protected void setTextNum(int freeNum, int allNum) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Example: "+8613912345678" (14 characters) gives index 3 and becomes "13912345678"; two
     * members give "n1;n2", and an empty member list leaves contactList empty.
     */
    private void getContactList() {
        contactList = "";
        for (BaseContact baseContact : memberList) {
            String number = baseContact.getNumber();
            int index = number.length();
            if (index > 11) {
                index = index - 11;
                number = number.substring(index);
            }
            if (contactList.isEmpty()) {
                contactList += number;
            } else {
                contactList += ";" + number;
            }
        }
        LogF.d("GroupCreateFragment", "contactList:" + contactList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Runs only while isCreate is false, so further taps during a pending request send
            // nothing.
            if (!isCreate) {
                YoushuUtil.onEventVersionNew(getActivity(), "cal", "000083");
                getContactList();
                sendGroupInvite();
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000414");
                if (from != null) {
                    YoushuUtil.onEventVersionNew(getActivity(), "cal", "000224");
                }
            }
        } else if (v.getId() == R.id.iv_back) {
            AndroidUtil.onTitleBackPressed(baseActivity);
            YoushuUtil.onEventVersionNew(getActivity(), "cal", "000082");
            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000416");
            if (from != null) {
                YoushuUtil.onEventVersionNew(getActivity(), "cal", "000223");
            }
        } else if (v.getId() == R.id.iv_edit_delete) {
            // Setting empty text fires the watcher, which hides the clear button.
            mEditText.setText("");
            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000415");
        }
    }

    // 标志是否点过邀请群成员
    private boolean isCreate = false;

    /**
     * Takes the trimmed box text if it has any non-space character; otherwise falls back to
     * groupName, the default from initView, cut to at most 60 characters. It then shows the
     * progress dialog, sends the request with contactList and sets isCreate to block further taps.
     */
    private void sendGroupInvite() {
        String title = mEditText.getEditableText().toString();
        if (title != null && !"".equals(title) && !title.trim().isEmpty()) {
            groupName = title.trim();
        } else {
            if (groupName.length() > mAllNum) {
                groupName = groupName.substring(0, mAllNum);
            }
        }
        mProgressDialog.show();
        GroupChatControl.rcsImSessEstabU(1, groupName.trim(), contactList);
        isCreate = true;
    }

    @Override
    public void registerObserver() {
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_CREATE_STARTED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_CREATE_SUCCESS, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_INVITE_LIST_RESULT, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_INVITE_PARTICIPANT_RESULT, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_CREATE_FAILED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_CREATE_UPDATE, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_CREATE_REJECTED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_CREATE_ERROR, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.NETWORK_UNAVAILABLE, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_CREATE_DECLINED, this);
    }

    @Override
    public void onReceiverNotify(int actionTag, Object param, int eventId) {
        // Each registered event is expected to carry an Intent as param.
        Intent intent = (Intent) param;
        String id = intent.getStringExtra("GROUP_CHAT_ID");
        // STARTED supplies the group id; any other event closes the progress dialog, even one for
        // another group.
        if (actionTag == LogicEventCodes.GROUP_CREATE_STARTED) {
            createGroupId = intent.getStringExtra("GROUP_CHAT_ID");
        } else {
            dismissDialog();
        }

        // Events with a different id skip all handling below; STARTED matches because
        // createGroupId was just set from it, but no branch handles it.
        if (createGroupId.equals(id)) {
            if (actionTag == LogicEventCodes.GROUP_CREATE_SUCCESS) {
                String groupTitle = intent.getStringExtra("GROPU_CHAT_SUBJECT");
                String content = contactList;
                // Turns the numbers back into names: each one is looked up in ContactsCache, using
                // the cached name if present and the number otherwise. Example: "n1;n2" with only
                // n1 cached as "abc" gives "abc;n2".
                if (content.contains(";")) {
                    String[] tempstr = content.split(";");
                    StringBuilder builder = new StringBuilder();
                    for (String string : tempstr) {
                        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(string);
                        if (simpleContact != null && !TextUtils.isEmpty(simpleContact.getName())) {
                            builder.append(simpleContact.getName());
                        } else {
                            builder.append(string);
                        }
                        builder.append(";");
                    }
                    content = builder.substring(0, builder.lastIndexOf(";"));
                } else {
                    SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(content);
                    if (simpleContact != null && !TextUtils.isEmpty(simpleContact.getName())) {
                        content = simpleContact.getName();
                    }
                }
                // Stores a time-only message (HH:mm), then the invite notice with the names, then
                // a conversation record for the group id.
                Message message = new Message();
                message.setAddress(id);
                message.setDate(System.currentTimeMillis());
                message.setType(0);
                message.setBody(TimeUtil.getCurrentTime("HH:mm"));
                GroupChatUtils.insert(baseActivity, message);

                message = new Message();
                message.setAddress(id);
                message.setDate(System.currentTimeMillis());
                message.setType(0);
                message.setBody(baseActivity.getString(R.string.send_group_invite, content));
                GroupChatUtils.insert(baseActivity, message);

                Conversation conversation = new Conversation(id);
                conversation.setDate(System.currentTimeMillis());
                conversation.setBoxType(8);
                conversation.setType(2);
                ConversationUtils.insert(baseActivity, conversation);
                Bundle bundle = new Bundle();
                bundle.putString("GROPU_CHAT_SUBJECT", groupTitle);
                bundle.putString("GROUP_CHAT_ID", id);

                // Here the subject comes from the event's GROPU_CHAT_SUBJECT extra; the invite
                // branches below pass the local groupName.
                gotoGroupChat(bundle);
            } else if (actionTag == LogicEventCodes.GROUP_CREATE_FAILED) {
                GroupChatUtils.exit(baseActivity, id);
                SysMsg m = new SysMsg();
                m.setGroupId(id);
                m.setAddress(UILoginLogic.getLoginUserName());
                m.setTitle(groupName);
                m.setBody("群创建失败");
                m.setDate(System.currentTimeMillis());
                m.setType(1);
                SysMsgUtils.insert(baseActivity, m);
                ToastHelper.makeText(baseActivity, "发起群聊失败", Toast.LENGTH_SHORT).show();
            } else if (actionTag == LogicEventCodes.GROUP_INVITE_LIST_RESULT) {
                // A missing STATE_CODE reads as -1 and is shown as a failed invite; any other
                // value writes the invite notice and opens the chat.
                int rs = intent.getIntExtra("STATE_CODE", -1);
                String contacts = intent.getStringExtra("GROPU_CHAT_PARTICIPANT_LIST");
                if (rs == -1) {
                    ToastHelper.makeText(baseActivity, "邀请失败", Toast.LENGTH_SHORT).show();
                } else {
                    Message message = new Message();
                    message.setAddress(id);
                    message.setDate(System.currentTimeMillis());
                    message.setType(0);
                    message.setBody(baseActivity.getString(R.string.send_group_invite, NickNameUtils.getPerson(contacts)));
                    GroupChatUtils.insert(baseActivity, message);

                    Bundle bundle = new Bundle();
                    bundle.putString("GROPU_CHAT_SUBJECT", groupName);
                    bundle.putString("GROUP_CHAT_ID", id);

                    gotoGroupChat(bundle);
                }
            } else if (actionTag == LogicEventCodes.GROUP_INVITE_PARTICIPANT_RESULT) {
                int rs = intent.getIntExtra("STATE_CODE", -1);
                String contacts = intent.getStringExtra("PARTICIPANT_URI");
                if (rs == -1) {
                    ToastHelper.makeText(baseActivity, "邀请失败", Toast.LENGTH_SHORT).show();
                } else {
                    Message message = new Message();
                    message.setAddress(id);
                    message.setDate(System.currentTimeMillis());
                    message.setType(0);
                    message.setBody(baseActivity.getString(R.string.send_group_invite, contacts));
                    GroupChatUtils.insert(baseActivity, message);

                    Bundle bundle = new Bundle();
                    bundle.putString("GROPU_CHAT_SUBJECT", groupName);
                    bundle.putString("GROUP_CHAT_ID", id);

                    gotoGroupChat(bundle);
                }
            } else if (actionTag == LogicEventCodes.GROUP_CREATE_DECLINED || actionTag == LogicEventCodes.GROUP_CREATE_REJECTED
                    || actionTag == LogicEventCodes.GROUP_CREATE_ERROR) {
                // Declined, rejected and error events share this path: three STATE_CODE values
                // pick a limit message, any other keeps the general failure text, which is both
                // toasted and stored as a system message.
                String out_msg = "群创建失败";
                int rs = intent.getIntExtra("STATE_CODE", -1);
                if (rs == 59921) {
                    out_msg = "群数量已达上限";
                } else if (rs == 59923) {
                    out_msg = "管理的群数量已达上限";
                } else if (rs == 59922) {
                    out_msg = "加入的群数量已达上限";
                }
                ToastHelper.makeText(baseActivity, out_msg, Toast.LENGTH_SHORT).show();
                SysMsg m = new SysMsg();
                m.setGroupId(id);
                m.setAddress(UILoginLogic.getLoginUserName());
                m.setTitle(groupName);
                m.setBody(out_msg);
                m.setDate(System.currentTimeMillis());
                m.setType(1);
                SysMsgUtils.insert(baseActivity, m);
            } else if (actionTag == LogicEventCodes.NETWORK_UNAVAILABLE) {
                ToastHelper.makeText(baseActivity, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared after every event, matched or not, so the create button works again.
        isCreate = false;
    }

    /**
     * Records the signed-in user as the only member under createGroupId, adds the owner notice,
     * opens MessageDetailActivity hosting GroupChatFragment and finishes this activity.
     */
    private void gotoGroupChat(Bundle bundle) {
        List<GroupMember> members = new ArrayList<GroupMember>();
        GroupMember member = new GroupMember();
        String myAddress = UILoginLogic.getLoginUserName();
        // Example: "13912345678" becomes "+8613912345678"; an empty or already prefixed address is
        // kept as is.
        if (!TextUtils.isEmpty(myAddress) && !myAddress.startsWith("+86")) {
            myAddress = "+86" + myAddress;
        }
        member.setAddress(myAddress);
        member.setLevel(48);
        member.setStatus(2);
        members.add(member);
        GroupChatUtils.update(baseActivity, createGroupId, members);// 插入群成员

        Message msg = new Message();
        // Dated with TimeUtil.currentTimeMillis(-1), unlike the other messages, which use
        // System.currentTimeMillis.
        msg.setDate(TimeUtil.currentTimeMillis(-1));
        msg.setType(0);
        msg.setBody("你已成为群主");
        msg.setAddress(createGroupId);
        GroupChatUtils.insert(baseActivity, msg);

        Intent intent = new Intent(baseActivity, MessageDetailActivity.class);
        bundle.putString("fragmentName", GroupChatFragment.class.getName());
        bundle.putInt("ACTIVITY_ANIMATION_TYPE", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        // Result code 100 with needFinish set to true goes back to the starting activity through
        // setResult, and then this activity finishes with the given animation pair.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("needFinish", true);
        baseActivity.setResult(100, resultIntent);
        baseActivity.finish();
        baseActivity.overridePendingTransition(R.anim.asp_activity_start_up_in, R.anim.asp_activity_start_down_out);
    }

}
