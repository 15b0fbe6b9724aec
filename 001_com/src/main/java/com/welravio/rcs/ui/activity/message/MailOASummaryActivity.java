/*
 * Shows one address's mail messages as a pull-down list fed by a CursorLoader, and lets the user
 * open, forward, delete, reply to or call about them. initData reads the intent extras, works out
 * the sender number, display name and icon, and registers a broadcast receiver. initView reads
 * those values to build the title bar, list, adapter and loader, and to wire the click handlers.
 * Each loaded cursor goes to MailOAUpMsgListAdapter, which posts back to the shared Handler to
 * forward, delete or open an item. The boxtype bit mask, address, sendAddress and from_number are
 * shared by every path, and onResume/onPause keep notification and read state in step with whether
 * the screen is visible.
 */
package com.welravio.rcs.ui.activity.message;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.MailOA;
import com.ixvono.business.model.OAList;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.MOAWebviewActivity;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.adapter.message.MailOAUpMsgListAdapter;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MailOAUtils;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.NumPadUtils;
import com.ixvono.business.util.OAUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.widget.PullDownRefreshListViewF;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class MailOASummaryActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener,
        PullDownRefreshListViewF.PulldownRefreshListener {

    private final String TAG = "MailOASummaryActivity";

    /**
     * Broadcasts with this action reach MyReceiver, which clears unread notifications while this
     * screen exists.
     */
    public static String NOTIFYCATION_PENDINGINTENT_BROADCAST_ACTION = "notifycationPendingIntentBroadcastAction";
    /**
     * Handler "what" code sent after the first load. It scrolls the list and makes it visible,
     * because init leaves the list INVISIBLE.
     */
    public static final int REFRESH_OAUPADAPTER = 1;

    /**
     * Handler "what" code for adapter requests. message.arg1 carries TYPE_MSG_OA_FORWARD,
     * TYPE_MSG_OA_DELETE or another value, and message.obj carries the Message.
     */
    public static final int TEXT_FORWARD = 2;
    // 点击条目参数数据
    public static final int READ_MSG = 3;

    // 邮件转发
    public static final int TYPE_MSG_OA_FORWARD = 5;
    // 邮件删除
    public static final int TYPE_MSG_OA_DELETE = 6;

    /**
     * Loader id, seeded from the clock. initLoader and restartLoader must both use this same value
     * so that a refresh replaces the existing loader.
     */
    private int ID = new Random(System.currentTimeMillis()).nextInt();
    /**
     * Row limit used when loadTime is 0. It starts at 10 and grows by 10 on each pull-down, so a
     * list shows 10, then 20, then 30 rows.
     */
    private int mMessageLoadCount = 10;
    /**
     * Lower bound on the date column. When it is above 0 the query returns every row since that
     * time, with no limit.
     */
    private long loadTime = 0;

    protected DeleteProgressDialog deleteProgressDialog;

    private TextView tvTitle;
    private View mNoConversationListLayout;
    private PullDownRefreshListViewF refreshView;
    private ListView mConversationListListView;

    private MailOAUpMsgListAdapter mUpAdapter;

    private String mIcon;

    private ActionBar mActionBar;
    private View mActionView;
    private View backBtn;
    private ImageButton msgBtn;
    private View callBtn;
    private PopupWindow mPopupWindow;

    private MessageForwardUtil mMessageForwardUtil;

    /**
     * Bit mask from the "boxtype" extra, defaulting to -1. Because -1 has every bit set, (-1 &
     * 0x8000) > 0 holds, and a missing extra takes the 0x8000 branches. The masks used here are
     * positive, so "> 0" works as a "bit set" test.
     */
    private int boxtype;
    private String address;
    private String sendAddress;
    private String name;
    /**
     * Dialable sender number. Where it is non-empty, the call, reply and name logic use it in
     * place of address.
     */
    private String from_number = "";

    private MyReceiver myReceiver;

    /**
     * Set in initData only when from_number matches the mobile number pattern. It decides whether
     * the call and message buttons are shown.
     */
    private boolean isNumber = false;

    /**
     * When true, back behaves normally. Otherwise onBackPressed first relaunches the main screen.
     */
    private boolean isFromSecond = false;

    private ArrayList<MailOA> mMailList = new ArrayList<MailOA>();

    private int mPosition;

    /**
     * Makes sure only the first onLoadFinished triggers the scroll-and-show step, so later reloads
     * don't jump the list.
     */
    private boolean isFirst = true;

    /**
     * Reads isNumber and name, so initData must have set them before this runs.
     */
    private void initActionBar() {
        backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both branches only log an analytics event before going back. The bit test picks
                // which event.
                if ((boxtype & 0x8000) > 0) {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "oa", "000010");
                } else {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "msg", "000440");
                }
                onTitleBackPressed();
            }
        });

        callBtn = findViewById(R.id.imagebutton_message_editor_actionbar_call);
        
        msgBtn = (ImageButton) findViewById(R.id.imagebutton_message_editor_actionbar_setting);

        msgBtn.setImageResource(R.drawable.mail_msg_selector);

        // The call and message buttons only make sense for a number that can be dialled, so both
        // are hidden when isNumber is false.
        if (isNumber) {
            callBtn.setVisibility(View.VISIBLE);
            callBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "msg", "000441");
                    LayoutInflater layInflater = LayoutInflater
                            .from(MailOASummaryActivity.this);
                    View menuView = layInflater.inflate(
                            R.layout.message_call_popup, null);

                    View callTopMenuView;
                    View voiceCallTopMenuView;
                    View videoCallTopMenuView;

                    callTopMenuView = menuView
                            .findViewById(R.id.top_menu_normal_call);
                    voiceCallTopMenuView = menuView
                            .findViewById(R.id.top_menu_net_audio);
                    videoCallTopMenuView = menuView
                            .findViewById(R.id.top_menu_net_video);

                    callTopMenuView.setOnClickListener(callOnClickListener);
                    voiceCallTopMenuView.setOnClickListener(callOnClickListener);
                    videoCallTopMenuView.setOnClickListener(callOnClickListener);

                    // A new popup is built on every tap and kept in mPopupWindow, so
                    // callOnClickListener can dismiss the one currently shown.
                    mPopupWindow = new PopupWindow(menuView,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A focusable, outside-touchable popup with a background drawable closes when
                    // the user taps outside it.
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    mPopupWindow
                            .setAnimationStyle(R.style.popMenuAnimationEffectCall);
                    // -13 dp turned into pixels pulls the popup up so it overlaps the button's
                    // lower edge.
                    int offsetY = AndroidUtil.dip2px(
                            MailOASummaryActivity.this, -13);
                    mPopupWindow.showAsDropDown(v, 0, offsetY);
                    mPopupWindow.update();
                }
            });

            msgBtn.setVisibility(View.VISIBLE);
            msgBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this, "oa", "000445");
                    Bundle args = new Bundle();
                    args.putBoolean("isCreate", false);

                    // Prefers the resolved sender number over the raw address as the recipient of
                    // the new message.
                    if (from_number != null && !"".equals(from_number)) {
                        args.putString("address", from_number);
                    } else {
                        args.putString("address", address);
                    }

                    args.putString("contactName", name);

                    args.putBoolean("isFromSecond", false);

                    // MessageDetailActivity is told by name which fragment to host. isCreate=false
                    // and animation type -1 go along with it.
                    args.putString("fragmentName",
                            MessageEditorFrament.class.getName());
                    args.putInt("ACTIVITY_ANIMATION_TYPE", -1);

                    Intent intent = new Intent(MailOASummaryActivity.this,
                            MessageDetailActivity.class);

                    intent.putExtras(args);
                    startActivity(intent);
                    overridePendingTransition(R.anim.asp_activity_start_in,
                            R.anim.asp_activity_start_out);
                }
            });
        } else {
            callBtn.setVisibility(View.GONE);
            msgBtn.setVisibility(View.GONE);
        }

        findViewById(R.id.noname_tile_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.imagebutton_message_editor_actionbar_setting)
                .setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.textview_title);
        tvTitle.setText(name);
    }

    /**
     * Handles the three entries of the call popup. Each uses from_number when it is non-empty and
     * falls back to address otherwise.
     */
    View.OnClickListener callOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();

            // An ordinary call is started at once. The two network calls below first check for an
            // active call.
            if (id == R.id.top_menu_normal_call) {
                YoushuUtil.onEventVersionNew(MailOASummaryActivity.this, "msg", "000442");
                mPopupWindow.dismiss();
                if (from_number!=null&&!"".equals(from_number)) {
                    NumPadUtils.startComposeCall(from_number, MailOASummaryActivity.this);
                }else {
                    NumPadUtils.startComposeCall(address, MailOASummaryActivity.this);
                }
            } else if (id == R.id.top_menu_net_audio) {
                YoushuUtil.onEventVersionNew(MailOASummaryActivity.this, "msg", "000443");
                // During an ongoing call the popup stays open and only a toast is shown.
                if (CallStateManager.getInstance().isInCall()) {
                    ToastHelper.show(MailOASummaryActivity.this, "正在通话中，请结束通话后再试");
                } else {

                    mPopupWindow.dismiss();
                    if (from_number!=null&&!"".equals(from_number)) {
                        // The last argument of startCall is false here and true in the video
                        // branch below; that is the only difference between the two.
                        CallStateManager.getInstance().startCall(
                                MailOASummaryActivity.this, from_number, true,
                                false);
                    }else {
                        CallStateManager.getInstance().startCall(
                                MailOASummaryActivity.this, address, true, false);
                    }
                }

            } else if (id == R.id.top_menu_net_video) {
                YoushuUtil.onEventVersionNew(MailOASummaryActivity.this, "msg", "000444");
                if (CallStateManager.getInstance().isInCall()) {
                    ToastHelper.show(MailOASummaryActivity.this, "正在通话中，请结束通话后再试");
                } else {
                    mPopupWindow.dismiss();
                    if (from_number!=null&&!"".equals(from_number)) {
                        CallStateManager.getInstance().startCall(
                                MailOASummaryActivity.this, from_number, true,
                                true);
                    }else {
                        CallStateManager.getInstance().startCall(
                                MailOASummaryActivity.this, address, true, true);
                    }
                }
            }

        }
    };

    /**
     * Builds the list before any data exists: the adapter starts with a null cursor and the list
     * stays INVISIBLE until the first load finishes.
     */
    protected void init() {
        mNoConversationListLayout = findViewById(R.id.noConversationListLayout);

        refreshView = (PullDownRefreshListViewF) findViewById(R.id.mailListListView);
        refreshView.setOnRefreshListener(this);

        mConversationListListView = refreshView.getListView();
        // While the adapter is empty, the "no conversation" layout is shown in place of the list.
        mConversationListListView.setEmptyView(mNoConversationListLayout);

        mUpAdapter = new MailOAUpMsgListAdapter(this, null,
                mConversationListListView, mIcon);
        // The adapter reports forward, delete and open requests through this handler.
        mUpAdapter.setOAUPHandle(handler);
        mConversationListListView.setAdapter(mUpAdapter);
        mConversationListListView.setVisibility(View.INVISIBLE);

        // Starts the query in onCreateLoader. Results come back in onLoadFinished.
        getLoaderManager().initLoader(ID, null, this);
    }

    /**
     * Registers the tap and long-press handlers. Both map the row position to an mMailList index
     * by removing the header count.
     */
    protected void setListener() {
        mConversationListListView.setOnItemClickListener(this);
        mConversationListListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        // The pull-down view adds header rows, so a position of 1 with one header
                        // maps to index 0.
                        int adjustedPosition = position
                                - mConversationListListView
                                        .getHeaderViewsCount();
                        // Only the upper bound is checked. An index at or past mMailList.size()
                        // does nothing and still consumes the long press.
                        if (adjustedPosition < mMailList.size()) {
                            final long mailid = mMailList.get(adjustedPosition)
                                    .getId();
                            final MailOA mail = mMailList.get(adjustedPosition);
                            final String from_address = mail.getAddress();
                            final String access_no = mail.getAccessNo();
                            // With bit 0x8000 set, the user picks forward or delete from a dialog.
                            // Without it, the delete confirmation opens straight away.
                            if ((boxtype & 0x8000) > 0) {
                                String[] arraymsg_together = getResources()
                                        .getStringArray(
                                                R.array.msg_together_oa_long_click);
                                MessageOprationDialog mDialog = new MessageOprationDialog(
                                        MailOASummaryActivity.this, "消息选项",
                                        arraymsg_together, null);
                                mDialog.setOnMessageItemClickListener(new MessageOprationDialog.MessageOprationClickListener() {
                                    @Override
                                    public void onClick(String title, int which,
                                            String messageText) {
                                        // which is the index into msg_together_oa_long_click: 0
                                        // forwards, 1 deletes, and other values are ignored.
                                        switch (which) {
                                        case 0: {
                                            // 邮件转发
                                            com.welravio.rcs.business.model.Message mes = new com.welravio.rcs.business.model.Message();
                                            mes.setXml_content(mail
                                                    .getXml_content());
                                            // Forwarding sends only the XML content, wrapped in a
                                            // new Message with type 190. The same number is passed
                                            // to doStart as the forward kind.
                                            mes.setType(190);
                                            mMessageForwardUtil.doStart(
                                                    190,
                                                    mes);
                                            YoushuUtil.onEventVersionNew(
                                                    MailOASummaryActivity.this,
                                                    "oa", "000012");
                                        }
                                            break;
                                        case 1: {
                                            // 邮件删除
                                            deleteMsgDialog(mailid,
                                                    from_address, access_no);
                                            YoushuUtil.onEventVersionNew(
                                                    MailOASummaryActivity.this,
                                                    "oa", "000003");
                                        }
                                            break;
                                        default:
                                            break;
                                        }
                                    }
                                });

                                mDialog.show();
                            } else {
                                deleteMsgDialog(mailid, from_address, access_no);
                            }
                            // This event is logged only when neither bit 0x8000 nor bit 0x10000 is
                            // set. It is logged right away, not after the user chooses.
                            if (((boxtype & 0x8000) <= 0)
                                    && ((boxtype & 0x10000) <= 0)) {
                                YoushuUtil.onEventVersionNew(
                                        MailOASummaryActivity.this, "msg",
                                        "000450");
                            }
                        }
                        return true;
                    }

                });
    }

    /**
     * Asks for confirmation and then deletes one message. address and accessNo identify the
     * conversation to remove when no messages are left.
     */
    protected void deleteMsgDialog(final long id, final String address,
            final String accessNo) {
        DeleteOprationDialog dialog = new DeleteOprationDialog(this, null, null);
        dialog.setPositiveName(getString(R.string.delete));
        // The listeners are attached after show(), which works because clicks can only come later.
        dialog.show();
        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                // Deletes by id with box type 16384, whatever boxtype this screen holds.
                MessageUtils.delete(MailOASummaryActivity.this, id,
                        16384);
                // The count is read before the loader reloads, so 1 means the deleted message was
                // the only row. The conversation record is then removed as well.
                if (mUpAdapter.getCount() == 1) {
                    MessageUtils.deleteMailOAConversation(
                            MailOASummaryActivity.this, address, accessNo);
                }
                if ((boxtype & 0x8000) > 0) {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "oa", "000004");
                } else {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "msg", "000451");
                }
            }
        });
        // Cancelling changes no data; it only logs an event chosen by bit 0x8000.
        dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {

                if ((boxtype & 0x8000) > 0) {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "oa", "000005");
                } else {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "msg", "000452");
                }
            }
        });
    }

    /**
     * Receives the requests sent by the adapter and by onLoadFinished. It runs on the main thread,
     * so it can touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message message) {
            switch (message.what) {

            case REFRESH_OAUPADAPTER:

                // Posted to the list so the selection is set after the new cursor has been laid
                // out. The list is then revealed.
                mConversationListListView.post(new Runnable() {

                    @Override
                    public void run() {
                        mConversationListListView
                                .setSelection(mConversationListListView
                                        .getBottom());
                        mConversationListListView.setVisibility(View.VISIBLE);
                    }
                });
                break;

            case TEXT_FORWARD: {
                com.welravio.rcs.business.model.Message mess = (com.welravio.rcs.business.model.Message) message.obj;
                int flag = message.arg1;
                long id = mess.getId();
                String from_address = mess.getAddress();
                String accessNo = mess.getAccessNo();
                // A forward request only goes ahead when the message itself has bit 0x8000 set. It
                // is then sent as XML with type 190. Without that bit the request is dropped.
                if (flag == TYPE_MSG_OA_FORWARD) {
                    if ((mess.getBoxType() & 0x8000) > 0) {
                        com.welravio.rcs.business.model.Message mes = new com.welravio.rcs.business.model.Message();
                        mes.setXml_content(mess.getXml_content());
                        mes.setType(190);
                        mMessageForwardUtil.doStart(
                                190, mes);
                    }
                } else if (flag == TYPE_MSG_OA_DELETE) {
                    deleteMsgDialog(id, from_address, accessNo);
                } else {
                    mMessageForwardUtil.doStart(
                            2, mess);
                }
            }
                break;

            case READ_MSG:
                com.welravio.rcs.business.model.Message msg = (com.welravio.rcs.business.model.Message) message.obj;
                startWebView(msg);
                break;
            default:
                break;
            }
        }

    };

    /**
     * Called for the first load and for every restart after a pull-down. It always ends the
     * refresh animation, even when no usable cursor came back.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        refreshView.donePulldownRefresh();
        // A null or closed cursor leaves the adapter showing its old data.
        if (data != null && !data.isClosed()) {
            mUpAdapter.changeCursor(data);
        }
        if (isFirst) {
            Message msg = new Message();
            msg.what = REFRESH_OAUPADAPTER;
            handler.sendMessage(msg);
            isFirst = false;
        }
    }

    /**
     * Opens a message's mail URL in MOAWebviewActivity and marks it read. This is the READ_MSG
     * path from the adapter.
     */
    private void startWebView(com.welravio.rcs.business.model.Message mess) {
        long mailId = mess.getId();
        String url = mess.getMailUrl();
        LogF.d(TAG, "点击的MailID = " + mailId + " mail url:" + url);
        Intent intent = new Intent(this, MOAWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isOAMail", true);
        // Messages with bit 0x8000 or 0x10000 are opened as type 1 with their XML content. All
        // others open with the isMailOA flag.
        if (((boxtype & 0x8000) > 0)
                || ((boxtype & 0x10000) > 0)) {
            intent.putExtra("type", 1);
            intent.putExtra("xmlcontent", mess.getXml_content());
        } else {
            intent.putExtra("isMailOA", true);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.asp_activity_start_in,
                R.anim.asp_activity_start_out);
        // 通过mailID更新已读状态
        MailOAUtils.updateRead(this, mailId, sendAddress, boxtype);
        if ((boxtype & 0x8000) > 0) {
            YoushuUtil.onEventVersionNew(MailOASummaryActivity.this, "oa",
                    "000011");
        } else {
            YoushuUtil.onEventVersionNew(MailOASummaryActivity.this, "msg",
                    "000449");
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Queries the mail message provider for one address. The projection fixes box_type to the
     * constant 32768 (0x8000) for every row.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // sqlEscapeString quotes the address for the SQL text. String.valueOf turns a null address
        // into the text "null", so the query does not throw.
        String filter = "address=" + DatabaseUtils.sqlEscapeString(String.valueOf(address))
                + " AND date>=" + loadTime;

        // With loadTime 0 and a count of 20, the order becomes "date DESC LIMIT 20": only the
        // newest 20 rows. With loadTime > 0, every row since that date is returned, newest first.
        String sortOrder = (loadTime > 0) ? "date DESC"
                : String.format("date DESC LIMIT %s", mMessageLoadCount);
        return new CursorLoader(this, Conversations.MailOAMessage.CONTENT_URI,
                new String[] { "_id", "32768 AS box_type", "msg_id",
                        "msg_id_backup", "thread_id", "address", "person",
                        "body", "date", "type", "status", "read", "locked",
                        "error_code", "ext_url", "ext_short_url", "ext_title",
                        "ext_file_name", "ext_file_path", "ext_thumb_path",
                        "ext_size_descript", "ext_file_size", "ext_down_size",
                        "seen", "send_address", "pa_uuid", "xml_content",
                        "title", "anim_id", "author", "sub_img_path",
                        "sub_original_link", "sub_source_link", "sub_title",
                        "sub_url", "sub_body", "address_id", "message_receipt",
                        "show_send", "access_no", "mail_url", "mail_title",
                        "mail_summary" },
                filter, null, sortOrder);
    }

    /**
     * Opens a tapped message in the web view. Rows of type 217 are ignored, and so are positions
     * past the end of mMailList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        int adjustedPosition = position
                - mConversationListListView.getHeaderViewsCount();
        if (adjustedPosition < mMailList.size()) {
            MailOA mail = mMailList.get(adjustedPosition);
            if (mail.getType() != 217) {
                long mailId = mail.getId();
                String url = mail.getMailUrl();
                LogF.i("xxx", "点击的MailID = " + mailId + " mail url:" + url);
                Intent intent = new Intent(this, MOAWebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isOAMail", true);
                if (((boxtype & 0x8000) > 0)
                        || ((boxtype & 0x10000) > 0)) {
                    intent.putExtra("type", 1);
                    intent.putExtra("xmlcontent", mail.getXml_content());
                } else {
                    intent.putExtra("isMailOA", true);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.asp_activity_start_in,
                        R.anim.asp_activity_start_out);

                if ((boxtype & 0x8000) > 0) {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "oa", "000011");
                } else {
                    YoushuUtil.onEventVersionNew(MailOASummaryActivity.this,
                            "msg", "000449");
                }
            }
        }
    }

    /**
     * Sends a back key down and up through the activity's key handling, so the title button
     * follows the same path as the hardware key, onBackPressed included.
     */
    protected void onTitleBackPressed() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

    }

    @Override
    public void onBackPressed() {
        // When this screen was opened from another in-app screen, normal back returns there.
        // Otherwise the main screen is brought up first, so leaving doesn't drop the user out of
        // the app.
        if (isFromSecond) {
            super.onBackPressed();
        } else {
            backToConversationList();
            finish();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP reuses a running MainRCSActivity and clears the
     * activities above it. PAGE_SELECTED 0 chooses its first page.
     */
    public void backToConversationList() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setComponent(
                        new ComponentName(this, MainRCSActivity.class))
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainRCSActivity.PAGE_SELECTED, 0);
        startActivity(intent);
    }

    /**
     * Every finish, including the one from onBackPressed, uses the slide-out animation pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.asp_activity_finish_in,
                R.anim.asp_activity_finish_out);
    }

    /**
     * Resolves what this screen is about from the intent. The "mailoarecrtype" extra decides
     * whether address holds a number (185), a mail address to map to a number (4), or an OA
     * account id (anything else).
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar((Activity) this);
        mMessageForwardUtil = new MessageForwardUtil(this);

        address = getIntent().getStringExtra("address");
        sendAddress = getIntent().getStringExtra("send_address");
        isFromSecond = getIntent().getBooleanExtra("isFromSecond", false);
        loadTime = getIntent().getLongExtra("load_time", 0);
        boxtype = getIntent().getIntExtra("boxtype", -1);
        from_number = getIntent().getStringExtra("from_number");
        int recr_type = getIntent().getIntExtra("mailoarecrtype", -1);
        // In case 185 the incoming address is really the number: it becomes from_number, and the
        // mail address and access number are looked up from it.
        if(recr_type == 185){
        	from_number = address;
        	sendAddress = MailOAUtils.getAccessOnByNumber(this, from_number);
        	address = MailOAUtils.getAddressByNumber(this, from_number);
        }else if (recr_type == 4) {
            from_number = MailOAUtils.getNumberByAddress(this, address);
            sendAddress = MailOAUtils.getAccessOnByNumber(this, from_number);
        } else {
            // For an OA account, its name and logo are shown. An empty or missing name falls back
            // to the address.
            OAList oa = OAUtils.getOA(this, address);
            if (oa != null) {
                String OAName = oa.getName();
                mIcon = oa.getLogo();
                if (!TextUtils.isEmpty(OAName)) {
                    name = OAName;
                } else {
                    name = address;
                }
            } else {
                name = address;
            }
        }
        // A known sender number overrides the name chosen above: a nickname if one exists,
        // otherwise the number itself.
        if (from_number!=null&&!"".equals(from_number)) {
            String inver =  NickNameUtils.getNickName(from_number);
            if (inver!=null&&!"".equals(inver)) {
                name = inver;
            }else {
                name = from_number;
            }
            LogF.i("xxx", "address and name is:"+address+"--"+name);
            // Matches an optional 86 or +86 prefix, then 1 and ten more digits. "+8612345678901"
            // passes, while "12345" or a mail address does not, so isNumber stays false.
            Pattern pset = Pattern
                    .compile("^((86)|(\\+86)){0,1}[1]{1}[0-9]{10}$");
            if (pset.matcher(from_number).matches()) {
                isNumber = true;
            }
        }
        
        // Registered here and unregistered in onDestroy, so it is live for the whole lifetime of
        // the activity.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter(
                NOTIFYCATION_PENDINGINTENT_BROADCAST_ACTION);
        registerReceiver(myReceiver, filter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_mailsummary_list;
    }

    /**
     * initActionBar runs first, and setListener must follow init because it needs
     * mConversationListListView.
     */
    @Override
    public void initView() {
        initActionBar();
        init();
        setListener();
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int what, Object obj, int flags) {

    }

    @Override
    public void initTitle() {

    }

    private static String stringToHexString(String str) {
        String hex = "";
        for (int i = 0; i < str.length(); i++) {
            int ch = (int) str.charAt(i);
            String s4 = Integer.toHexString(ch);
            hex = hex + s4;
        }
        return hex;
    }

    /**
     * While this screen is visible, its notifications are cleared and NotificationCompatUtils and
     * NotificationBrodcastReceiver are told which address is on screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 当前会话有未读通知时清除
        if (NotificationBrodcastReceiver.mPersons.contains(address)) {
            NotificationBrodcastReceiver.clearUnreadMessage(this);
        }
        NotificationCompatUtils.getInstance().setMailAddress(address);
        NotificationBrodcastReceiver.isMailOASummaryActivity = true;
    }

    /**
     * Clears the on-screen address and the visibility flag, then updates seen and read state for
     * this conversation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NotificationCompatUtils.getInstance().setMailAddress("");

        // The database updates run on a new thread so the main thread is not blocked while the
        // activity pauses. They are skipped when address or sendAddress is empty.
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(address)
                        && !TextUtils.isEmpty(sendAddress)) {
                    MailOAUtils.updateSeenReadByText(MailOASummaryActivity.this,
                            address, sendAddress, boxtype);
                    // Only box type 16384 marks messages read and recomputes the unread count.
                    // Every other type only marks them seen.
                    if (boxtype == 16384) {
                        MailOAUtils.updateSeenRead(MailOASummaryActivity.this,
                                address, sendAddress, boxtype);
                        // 重新设置未读数
                        MailOAUtils.updateUnreadCount(MailOASummaryActivity.this, address, sendAddress, boxtype);
                    } else {
                        MailOAUtils.updateSeen(MailOASummaryActivity.this,
                                address, sendAddress, boxtype);
                    }
                }
            }
        }.start();
        NotificationBrodcastReceiver.isMailOASummaryActivity = false;

        NotificationBrodcastReceiver.clearUnreadMessage(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myReceiver);

        super.onDestroy();
    }

    /**
     * Reloads the newest rows with the limit raised by 10. Resetting loadTime to 0 switches
     * onCreateLoader to the LIMIT form.
     */
    @Override
    public void onPulldownRefresh() {
        loadTime = 0;
        mMessageLoadCount += 10;
        getLoaderManager().restartLoader(ID, null, this);
    }

    public void onPullupRefresh() {

    }

    /**
     * Clears unread notifications whenever a broadcast with
     * NOTIFYCATION_PENDINGINTENT_BROADCAST_ACTION arrives.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationBrodcastReceiver.clearUnreadMessage(context);
        }

    }
}
