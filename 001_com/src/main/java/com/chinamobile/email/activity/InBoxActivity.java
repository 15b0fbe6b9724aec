/*
 * Shows one mail folder's messages for the signed-in account. From that list the user can open
 * messages, delete or mark them by swiping, and page further back. initViews builds the list,
 * adapter and listeners, then initLogic creates the account from the stored address and loads
 * folder "1"; that order matters because the callbacks use mails, midList, startTime and
 * requestParams set up there. Loading has two stages: loadMailList fetches ids and counts and
 * sends code 1, processResult passes them to loadMailsByMids, and its code 2 redraws the list.
 * Deletes, read toggles and EventBus refreshes end with code 3, which reruns loadMailList for the
 * current folderId.
 */
package com.chinamobile.email.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chinamobile.email.adapter.EmptyMessage;
import com.chinamobile.email.adapter.FolderExpandableAdapter;
import com.chinamobile.email.adapter.MailInfo;
import com.chinamobile.email.adapter.MenuAdapter;
import com.chinamobile.email.adapter.RecentemailAddressBean;
import com.chinamobile.email.controller.MailRequestManager;
import com.chinamobile.email.widget.ConfirmDialog;
import com.chinamobile.email.widget.MailItemClickListener;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;
import com.chinamobile.todoview.bean.EmailTicketResponse;
import com.chinamobile.todoview.request.ApiClient;
import com.chinamobile.volley.VolleyError;
import com.velnonex.recyclerview.swipe.SwipeMenuLayout;
import com.velnonex.recyclerview.swipe.SwipeMenuRecyclerView;
import com.velnonex.recyclerview.swipe.a_2;
import com.velnonex.recyclerview.swipe.b;
import com.velnonex.recyclerview.swipe.g;
import com.velnonex.recyclerview.swipe.i;
import com.velnonex.recyclerview.swipe.j;

import core.LibCommon;
import core.helper.Account;
import core.httpmail.control.BaseRequestControl;
import core.httpmail.control.HttpMMessageBean;
import core.httpmail.request.LoginRequestListener;
import core.mail.Flag;
import core.mail.store.LocalStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Handles taps on the title bar, search, settings and compose views wired in initViews. Several
 * handlers first check the rightMenu panel and only hide it when it is visible.
 */
public class InBoxActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Request code (200) for opening a draft in WriteMailActivity; onActivityResult matches it to
     * delete the draft at selectedMailPosition once RESULT_OK comes back.
     */
    private static final int REQUEST_WRITE_MAIL_FOR_DELETE = 0xc8;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_button)
    ImageView ivButton;
    @BindView(R.id.tv_title_noread)
    TextView tvTitleNoread;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_icon_search)
    ImageView ivIconSearch;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.layout_search)
    RelativeLayout layoutSearch;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.iv_setting_icon)
    ImageView ivSettingIcon;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.layout_setting)
    RelativeLayout layoutSetting;
    @BindView(R.id.layout_2)
    RelativeLayout layout_2;
    @BindView(R.id.inbox_listview)
    SwipeMenuRecyclerView inboxListview;
    @BindView(R.id.email_folder_list)
    ExpandableListView emailFolderList;
    @BindView(R.id.btn_write_mail)
    ImageView btnWriteMail;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.right_menu)
    LinearLayout rightMenu;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.iv_add_attachment)
    ImageView ivAddAttachment;
    /**
     * Used only to log lastSendDate, which is multiplied by 1000 before formatting, so the logged
     * value is treated as seconds.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
    private MenuAdapter mailAdapter;
    private LocalStore.Mid[] midArray;
    /**
     * Ids from the latest loadMailList, cleared and replaced on each result; it must exist before
     * the first callback, which is why initLogic creates it.
     */
    private List<LocalStore.Mid> midList;
    /**
     * Messages shown by mailAdapter. loadMailsByMids swaps in a new list object while
     * loadMoreMails appends to the current one, and processResult code 2 hands whichever object is
     * current to updateMails.
     */
    private ArrayList<HttpMMessageBean> mails;
    /**
     * One row per account group in the folder list; the group position indexes it in
     * switchAccountFolder.
     */
    private List<MailInfo> accountItems;
    /**
     * Four folder rows in the order inbox, outbox, drafts, recycle bin; a child position indexes
     * it when a folder is tapped.
     */
    private List<Map<String, Object>> folderItems;
    private FolderExpandableAdapter folderAdapter;
    private Account account;
    /**
     * Server folder id of the list on screen, set by switchAccountFolder: "1" inbox, "2" drafts,
     * "3" outbox, "4" recycle bin. Reloads, paging and the drafts branch of a tap all read it.
     */
    private String folderId = "1";
    /**
     * Group and child position of the selected folder row, passed by reference to
     * FolderExpandableAdapter and updated after switchAccountFolder runs.
     */
    private int[] selectedIndexes = {0, 0};
    /**
     * Paging cursor holding the send date of the oldest loaded message, passed to
     * listMoreMessages. It starts as the current time in milliseconds and is replaced after each
     * successful list or load-more.
     */
    private long lastSendDate = System.currentTimeMillis();
    /**
     * Drives the unread badge in processResult code 2; in starred mode loadMailList replaces it
     * with the count of starred messages whose read value is 1.
     */
    private int unreadCount = 0;
    /**
     * Server message count for the folder; the scroll listener only requests more while fewer
     * items than this are loaded, and a failed list load sets it to 0.
     */
    private int totalCount = 0;
    private int starredReadCount = 0;
    private int lastVisiblePosition = 0;
    /**
     * When true, both full and incremental loads keep only messages whose star flag is 1.
     */
    private boolean starredOnly = false;
    /**
     * Lets only one load-more request run at a time; the loadMoreMails callback clears it first,
     * whatever the result.
     */
    private boolean loadingMore = false;
    /**
     * Adapter position of the last tapped message, kept so onActivityResult can delete that draft;
     * -1 until a tap.
     */
    private int selectedMailPosition = -1;
    private LinearLayoutManager layoutManager;
    /**
     * Set in initViews; log lines subtract it to report elapsed milliseconds for the ticket, login
     * and list steps.
     */
    private long startTime = 0;
    /**
     * Operation-log map, created in initLogic as a login entry with result_code 1. Move and delete
     * callbacks overwrite title, opt_type and result_code, then reset only title to empty, so
     * other keys keep the last values written.
     */
    private HashMap<String, Object> requestParams;
    private MailItemClickListener mailItemClickListener = new MailItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // While the rightMenu panel is visible, a tap on a message only hides the panel and
            // opens nothing.
            if (rightMenu.getVisibility() == View.VISIBLE) {
                rightMenu.setVisibility(View.GONE);
            } else {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong("网络连接失败");
                    return;
                }
                // toggleReadFlag runs asynchronously for a message whose read value is 1; opening
                // the message does not wait for its result.
                if (position >= 0 && mails.get(position).getFlags().getRead() == 1) {
                    toggleReadFlag(position);
                }
                selectedMailPosition = position;
                // A separate local map logs the view operation, so the shared requestParams field
                // is left untouched.
                HashMap<String, Object> requestParams = new HashMap<String, Object>();
                requestParams.put("sys_type", "1");
                requestParams.put("title", mails.get(position).getSubject());
                requestParams.put("result_code", "0");
                requestParams.put("opt_type", "chakan");
                ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                Intent intent = new Intent(InBoxActivity.this,MailDetailActivity.class);
                intent.putExtra("mid", mails.get(position).getMid());
                intent.putExtra("folderId", folderId);
                intent.putExtra("folderName", tvTitle.getText());
                intent.putExtra("account", account.getEmail());
                intent.putExtra("pwd", account.getPwd());
                intent.putExtra("curAccountIndex", selectedIndexes[0]);

                // Drafts reuse the same intent but retarget it to WriteMailActivity with
                // from=restoreDraft and wait for a result, so a RESULT_OK can delete the draft;
                // other folders open the detail screen without a result.
                if ("2".equals(folderId)) {
                    intent.setClass(InBoxActivity.this,WriteMailActivity.class);
                    intent.putExtra("from", "restoreDraft");
                    startActivityForResult(intent, REQUEST_WRITE_MAIL_FOR_DELETE);
                } else {
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
            }
        }
    };

    /**
     * Builds the swipe menus for each row: a red 删除 item on the right for every view type and a
     * grey read-state item on the left. Both get a fifth of the screen width and MATCH_PARENT; a
     * 1080 px wide screen gives 216.
     */
    private i swipeMenuCreator = new i() {

        @Override
        public void a(g leftMenu, g rightMenu, int viewType) {
            int width = ScreenUtils.getScreenWidth() / 5;

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            j deleteItem = new j(InBoxActivity.this)
                    .a(Color.parseColor("#ff2b46"))
                    .a("删除")
                    .c(14)
                    .b(Color.WHITE)
                    .d(width).e(ViewGroup.LayoutParams.MATCH_PARENT);

            j readItem = new j(InBoxActivity.this)
                    .a(Color.parseColor("#999999"))
                    .c(14)
                    .b(Color.WHITE)
                    .d(width).e(ViewGroup.LayoutParams.MATCH_PARENT);
            // Read view types, plain or starred, get the label 标记为已读 and unread ones 标记为未读; any
            // other view type gets no left item.
            if (viewType == MenuAdapter.TYPE_READ) {
                readItem.a("标记为已读");
                leftMenu.a(readItem);
            } else if (viewType == MenuAdapter.TYPE_UNREAD) {
                readItem.a("标记为未读");
                leftMenu.a(readItem);
            } else if (viewType == MenuAdapter.TYPE_READ_STARRED) {
                readItem.a("标记为已读");
                leftMenu.a(readItem);
            } else if (viewType == MenuAdapter.TYPE_UNREAD_STARRED) {
                readItem.a("标记为未读");
                leftMenu.a(readItem);
            }
            rightMenu.a(deleteItem);
        }
    };
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Without a network the spinner is stopped after 1000 ms so the pull gesture still
            // gets visible feedback, and nothing is reloaded.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong("网络连接失败");
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(false);
                        }
                    }, 1000);
                }
                return;
            }
            // A reload with code 3 is scheduled 20 ms after the pull.
            inboxListview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what=3;
                    message.obj = "邮件同步中...";
                    // handleMessage is called directly instead of queuing the message, so the
                    // reload starts inside this runnable.
                    handler.handleMessage(message);
                }
            },20);
        }
    };// 菜单点击监听。
    private b swipeMenuItemClickListener = new b() {
        /**
         * Item的菜单被点击。
         *
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中position。
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是0、1，
         * @param direction       如果是左侧菜单，值是：ListSwipeItem#DIRECTION_LEFT，如果是右侧菜单，值是：ListSwipeItem#DIRECTION_RIGHT。
         */
        @Override
        public void a(a_2 closeable, int adapterPosition, int menuPosition, int direction) {
            // Every path below runs only after this call on the closeable handle.
            closeable.a();
            // Direction -1 deletes the row; direction 1 on menu item 0 toggles its read state; any
            // other combination does nothing.
            if (direction == -1) {
                // The choice between permanent delete and moving to the recycle bin is made on the
                // on-screen title text rather than on folderId.
                if ("回收站".equals(tvTitle.getText().toString())) {
                    deleteMailPermanently(adapterPosition);
                } else {
                    moveMailToTrash(adapterPosition);
                }
            } else if (direction == 1 && menuPosition == 0) {
                toggleReadFlag(adapterPosition);
            }
        }
    };

    private BroadcastReceiver invalidSessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("EMAIL_INVALID_SESSION".equalsIgnoreCase(intent.getAction())) {
                    // Stops lower-priority receivers of an ordered broadcast from also handling
                    // the expired session.
                    abortBroadcast();
                    // Confirming shows a cancellable progress dialog and starts re-authentication
                    // through onArrowClick; the progress dialog shown earlier is closed right
                    // after the prompt appears.
                    new ConfirmDialog.Builder(InBoxActivity.this)
                            .setMessage("会话超时，请重新登录")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //重连
                                showCancelProgressDialog();
                                onArrowClick();
                                dialog.dismiss();
                            }
                        }).create().show();
                    closeProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Re-authenticates by requesting a data ticket with empty parameters. A response with status
     * "4000" passes its ticket to loginAccount; a null response, any other status or a network
     * error closes the dialog, toasts, and finishes the screen. It needs account and requestParams
     * from initLogic.
     */
    private void onArrowClick() {
        ApiClient.getInstance(this).acquireDataTicket(new HashMap<String, String>(), new com.chinamobile.volley.i.b<EmailTicketResponse>() {
            @Override
            public void a(EmailTicketResponse response) {
                if (response != null && TextUtils.equals("4000", response.getStatus())) {
                    loginAccount(account, response.getTicket());
                    LogUtils.e("获取票据成功---->" + (System.currentTimeMillis() - startTime));
                } else {
                    // Only the status-failure branch writes the pending login log; the
                    // network-error branch below finishes without logging.
                    ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                    closeProgressDialog();
                    ToastUtils.showLong("认证失败，请重新登录！");
                    onFinish();
                }
            }

        }, new com.chinamobile.volley.i.a() {
            @Override
            public void a(VolleyError error) {
                closeProgressDialog();
                ToastUtils.showLong("认证失败，请重新登录！");
                onFinish();
            }
        });
    }

    /**
     * Logs in through sslLogin with the ticket as appkey and an empty string as the third
     * argument; the listener picks the outcome from the returned map.
     */
    private void loginAccount(Account account, String appkey) {
        LoginRequestListener listener = new LoginRequestListener() {

            @Override
            public void onLoginResponse(HashMap<String, String> body) {
                HashMap<String, String> map = body;
                // A null map is treated as a server error: the login log is written unchanged with
                // result_code 1 and the screen closes.
                if (map == null) {
                    closeProgressDialog();
                    ToastUtils.showLong("服务器异常，请稍后再试！");
                    ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                    onFinish();
                } else if (!TextUtils.isEmpty(map.get("sid"))) {
                    requestParams.put("result_code", "0");
                    ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                    try {
                        LogUtils.d("登录成功---->" + (System.currentTimeMillis() - startTime));
                        ToastUtils.showLong("登录成功");
                        // After a reconnect the folder that was open before is reloaded.
                        loadMailList(InBoxActivity.this.account, folderId);
                    } catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                    }
                } else if (map.containsKey("summary") && ("发件人没通过认证，请检查后重试".equals(map.get("summary"))
                        || "接收人的域名不存在，请检查后重试".equals(map.get("summary")))) {
                    closeProgressDialog();
                    ToastUtils.showLong(map.get("summary"));
                    ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                    onFinish();
                } else if (map.containsKey("error_code") && "FA_SP_NEED_VERIFY_CODE".equals(map.get("error_code"))) {
                    closeProgressDialog();
                    ToastUtils.showLong("FA_SP_NEED_VERIFY_CODE");
                    ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                    onFinish();
                }
            }

            @Override
            public void onLoginSpNeedVerifyCode() {
                closeProgressDialog();
            }

            @Override
            public void onLoginErrorResponse(com.android.volley.VolleyError error) {
                closeProgressDialog();
                ToastUtils.showLong("服务器异常，请稍后再试！");
                ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                onFinish();
            }


        };

        MailRequestManager.getInstance().sslLogin(this, account, "", appkey, listener);
    }

    /**
     * First stage of a list load: asks for message ids in folder flowId, passing 1 as the page
     * argument. A pull refresh already shows its own spinner, so the progress dialog is shown only
     * when no refresh is running.
     */
    private void loadMailList(final Account account, String flowId) {
        if (!swipeLayout.isRefreshing()) {
            showProgressDialog();
        }
        MailRequestManager.getInstance().listNewMessageUids(this, account, flowId, 1, new Observer() {
            @Override
            public void update(Observable observable, Object date) {
                // The spinner is stopped through post rather than directly from this callback.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(false);
                        }
                    });
                }
                final BaseRequestControl.Result result = (BaseRequestControl.Result) date;

                // Old ids are dropped before the result is inspected, so a failed load leaves
                // midList empty.
                midArray = new LocalStore.Mid[0];
                if (midList.size() > 0) {
                    midList.clear();
                }
                if (result.isSuc()) {
                    LogUtils.e("获取ID成功---->" + (System.currentTimeMillis() - startTime));
                    unreadCount = result.getUnreadMessageCount();
                    totalCount = result.getMessageCount();
                    LocalStore.Mid[] data = (LocalStore.Mid[])result.getData();
                    List<LocalStore.Mid> list = Arrays.asList(data);

                    // Starred filter example: five ids with two starred, one of them with read
                    // value 1, give a midList of two and unreadCount 1. The assignment sits inside
                    // the loop, so an empty result keeps the server's unread count.
                    if (starredOnly) {
                        starredReadCount = 0;
                        List<LocalStore.Mid> newList = new ArrayList<>();
                        for (LocalStore.Mid mid : data) {
                            if (mid.getFlags().getStarFlag() == 1) {
                                newList.add(mid);
                                if (mid.getFlags().getRead() == 1) {
                                    starredReadCount++;
                                }
                            }
                            unreadCount = starredReadCount;
                        }
                        midList = new ArrayList<>(newList);
                    } else {
                        midList = new ArrayList<>(list);
                    }
                    // Code 1 carries the new id list to processResult, which starts the second
                    // stage in loadMailsByMids.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = midList;
                    handler.sendMessage(message);
                } else {
                    // On failure totalCount is reset so the scroll listener will not page. If the
                    // server gave a summary it appears in a dialog whose button re-authenticates.
                    totalCount = 0;
                    closeProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result.getSummary())) {
                                String summary = result.getSummary();
                                new ConfirmDialog.Builder(InBoxActivity.this)
                                        .setMessage(summary)
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //重连
                                                        showCancelProgressDialog();
                                                        onArrowClick();
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();
                            }
                            closeProgressDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * EventBus hook: any post with tag refreshEmail reloads the current folder through code 3.
     */
    @Subscriber(tag = "refreshEmail")
    public void refreshEmail(String info){
        handler.sendEmptyMessage(3);
    }

    /**
     * Rebuilds the whole screen: initViews resets the layout, adapter and a new empty mails list,
     * then initLogic recreates the account from storage and reloads folder "1".
     */
    @Subscriber(tag = "refreshAccounts")
    public void refreshAccounts(String info){
        initViews();
        initLogic();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_inbox);
        ButterKnife.bind(this);
        // Timing reference for the elapsed-time logs, set here because initLogic runs after this
        // method.
        startTime = System.currentTimeMillis();
        tvTitle.setText("收件箱");
        layoutManager = new LinearLayoutManager(this);
        inboxListview.setLayoutManager(layoutManager); // 布局管理器。
        inboxListview.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        inboxListview.setItemAnimator(new DefaultItemAnimator()); // 设置Item默认动画，加也行，不加也行。
        inboxListview.setSwipeMenuCreator(swipeMenuCreator);
        inboxListview.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // Paging trigger example: with 20 items, totalCount 57 and last visible index 19,
        // scrolling to rest gives 20 == 19 + 1 and 20 < 57, so loadMoreMails runs once, and it
        // cannot run again until its callback clears loadingMore.
        inboxListview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstitem = linearLayoutManager.findFirstVisibleItemPosition();
                    //加载更多功能的代码
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mailAdapter.getItemCount() == (lastItemPosition + 1) ) {
                        if ((mailAdapter.getItemCount()) < totalCount && !loadingMore) {
                            loadingMore = true;
                            loadMoreMails();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            }
        });
        // The adapter gets this list object; lists built later reach it through updateMails in
        // processResult code 2.
        mails = new ArrayList<>();
        // 创建Adapter。
        mailAdapter = new MenuAdapter(mails);
        mailAdapter.setItemClickListener(mailItemClickListener);
        inboxListview.setAdapter(mailAdapter);
        swipeLayout.setColorSchemeResources(R.color.blue);
        swipeLayout.setOnRefreshListener(refreshListener);
        ivButton.setColorFilter(getResources().getColor(R.color.white));
        // Static flag on the swipe layout class, set true here for the inbox; switchAccountFolder
        // sets it false for every other folder.
        SwipeMenuLayout.c = true;
        ivBack.setOnClickListener(this);
        ivButton.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
        layoutSetting.setOnClickListener(this);
        btnWriteMail.setOnClickListener(this);
    }

    /**
     * Requests messages older than lastSendDate in the current folder and appends them to mails.
     * In normal mode the first returned message is skipped before appending, while starred mode
     * keeps every starred one. The merged list is sorted newest first and lastSendDate moves to
     * its last entry.
     */
    private void loadMoreMails() {
        showProgressDialog();
        LogUtils.d("requestMoreMailTime------>" + dateFormat.format(lastSendDate * 1000) + "---allcount---" + totalCount);
        MailRequestManager.getInstance().listMoreMessages(this, account, folderId, lastSendDate, new Observer() {
            @Override
            public void update(Observable observable, Object date) {
                loadingMore = false;
                BaseRequestControl.Result result = (BaseRequestControl.Result) date;
                if (result.isSuc()) {
                    final HttpMMessageBean[] loadMails = (HttpMMessageBean[])result.getData();
                    if (starredOnly) {
                        for (HttpMMessageBean message : loadMails) {
                            if (message.getFlags().getStarFlag() == 1) {
                                mails.add(message);
                            }
                        }
                    } else {
                        List<HttpMMessageBean> newList = new ArrayList<>(Arrays.asList(loadMails));
                        if (!newList.isEmpty()) {
                            newList.remove(0);
                        }
                        mails.addAll(newList);
                    }

                    // Sorts by send date, newest first: compare(5, 9) returns 1, so the message
                    // sent at 9 sorts before the one at 5, and equal dates return 0.
                    Collections.sort(mails, new Comparator<HttpMMessageBean>() {
                        @Override
                        public int compare(HttpMMessageBean o1, HttpMMessageBean o2) {

                            return compareSendDate(o1, o2);
                        }

                        public int compareSendDate(HttpMMessageBean o1, HttpMMessageBean o2) {
                            return o1.getSendDate() < o2.getSendDate() ? 1 : o1.getSendDate() == o2.getSendDate() ? 0 : -1;
                        }
                    });
                    if (mails.size() > 0) {
                        lastSendDate = mails.get(mails.size() - 1).getSendDate();
                    }
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.email_data_error));
                    closeProgressDialog();
                }
                // Code 2 is sent on success and on failure, so the adapter refresh and the dialog
                // close happen either way.
                handler.sendEmptyMessage(2);
            }
        });
    }
    @Override
    public void initLogic() {
        IntentFilter filter = new IntentFilter();

        // Account invalid filter
        filter.addAction("EMAIL_INVALID_SESSION");
        // Listens for EMAIL_INVALID_SESSION until onDestroy unregisters it.
        registerReceiver(invalidSessionReceiver, filter);

        System.currentTimeMillis();
        String email = getIntent().getStringExtra("account");
        MailInfo info = new MailInfo();
        // The account address comes from the SPUtils store named Data under the key myEmail,
        // defaulting to empty. It becomes both the only account row and the Account used for every
        // request.
        String myEmail = SPUtils.getInstance("Data").getString("myEmail","");
        info.setName(myEmail);
        info.setAddress("");
        midList = new ArrayList<>();
        accountItems = new ArrayList<>();
        accountItems.add(info);
        initFolderMenu();
        account = new Account(this,LibCommon.getUUid(this), "InBoxActivity");
        account.setEmail(myEmail);
        account.setPwd("");
        showCancelProgressDialog();
        // Prepared as a login log entry that stays at result_code 1 until loginAccount sees a sid;
        // it must exist before any callback that logs.
        requestParams = new HashMap<>();
        requestParams.put("sys_type", "1");
        requestParams.put("title", "");
        requestParams.put("result_code", "1");
        requestParams.put("opt_type", "yonghudenglu");
        LogUtils.e("开始获取票据---->" + (System.currentTimeMillis() - startTime));
        // Loads the inbox straight away with the stored account; the ticket and sslLogin path runs
        // only after a session or list failure.
        loadMailList(account, "1");
    }

    /**
     * Rebuilds the folder list from scratch: four rows with gray and blue icons under the account
     * groups in accountItems. The selected group is expanded.
     */
    private void initFolderMenu() {
        folderItems = new ArrayList<>();
        Map<String, Object> itemM0 = new HashMap<>();
        itemM0.put("icon_gray", R.drawable.icon_inbox_gray);
        itemM0.put("icon_blue", R.drawable.icon_inbox_blue);
        itemM0.put("name", "收件箱");
        folderItems.add(itemM0);

        Map<String, Object> itemM1 = new HashMap<>();
        itemM1.put("icon_gray", R.drawable.icon_outbox_gray);
        itemM1.put("icon_blue", R.drawable.icon_outbox_blue);
        itemM1.put("name", "发件箱");
        folderItems.add(itemM1);

        Map<String, Object> itemM2 = new HashMap<>();
        itemM2.put("icon_gray", R.drawable.icon_drbox_gray);
        itemM2.put("icon_blue", R.drawable.icon_drbox_blue);
        itemM2.put("name", "草稿箱");
        folderItems.add(itemM2);

        Map<String, Object> itemM4 = new HashMap<>();
        itemM4.put("icon_gray", R.drawable.icon_recycle_gray);
        itemM4.put("icon_blue", R.drawable.icon_recycle_blue);
        itemM4.put("name", "回收站");
        folderItems.add(itemM4);

        folderAdapter = new FolderExpandableAdapter(this, accountItems,folderItems, selectedIndexes);
        emailFolderList.setAdapter(folderAdapter);
        emailFolderList.expandGroup(selectedIndexes[0]);
        emailFolderList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child position 4 has no folderItems entry, which holds only positions 0 to 3,
                // and opens mail settings instead of a folder.
                if (childPosition == 4) {
                    Intent intent = new Intent(InBoxActivity.this,MailSettingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                    rightMenu.setVisibility(View.GONE);
                } else {
                    // switchAccountFolder runs before selectedIndexes is updated, so its group
                    // check compares against the previously selected group.
                    switchAccountFolder(groupPosition, (String) folderItems.get(childPosition).get("name"));
                    tvTitle.setText((String) folderItems.get(childPosition).get("name"));
                    selectedIndexes[0] = groupPosition;
                    selectedIndexes[1] = childPosition;
                    rightMenu.setVisibility(View.GONE);
                }
                return true;
            }
        });
        emailFolderList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves group taps to the list's default expand and collapse
                // behaviour.
                return false;
            }
        });
    }

    /**
     * A new group builds an Account from that row's name and address and starts an sslLogin; its
     * listener toasts only for the two summary errors or the verify-code error. The folder name
     * then sets folderId, pull refresh and the swipe flag before a reload; an unknown name keeps
     * the previous folderId.
     */
    public void switchAccountFolder(int groupId, String folderName) {
        if (groupId != selectedIndexes[0]) {
            account = new Account(this, LibCommon.getUUid(this), "InBoxActivity");
            account.setEmail(accountItems.get(groupId).getName());
            account.setPwd(accountItems.get(groupId).getAddress());

            LoginRequestListener listener = new LoginRequestListener() {

                @Override
                public void onLoginSpNeedVerifyCode() {

                }

                @Override
                public void onLoginResponse(HashMap<String, String> map) {

                    // Both summary errors and the verify-code error show the same toast, 帐号或密码错误,
                    // and every response closes the progress dialog.
                    if (map.containsKey("summary") && ("发件人没通过认证，请检查后重试".equals(map.get("summary")) || "接收人的域名不存在，请检查后重试".equals(map.get("summary")))) {
                        ToastUtils.showLong("帐号或密码错误");
                    } else if (map.containsKey("error_code") && "FA_SP_NEED_VERIFY_CODE".equals(map.get("error_code"))) {
                        ToastUtils.showLong("帐号或密码错误");

                    }
                    InBoxActivity.this.closeProgressDialog();
                }

                @Override
                public void onLoginErrorResponse(com.android.volley.VolleyError arg0) {
                }

            };
            MailRequestManager.getInstance().sslLogin(this, account, "", "1", listener);
        }
        if (folderName.equals("收件箱")) {
            folderId = "1";
            starredOnly = false;
            swipeLayout.setEnabled(true);
            SwipeMenuLayout.c = true;
        } else if (folderName.equals("草稿箱")) {
            folderId = "2";
            starredOnly = false;
            swipeLayout.setEnabled(false);
            SwipeMenuLayout.c = false;
        } else if (folderName.equals("发件箱")) {
            folderId = "3";
            starredOnly = false;
            swipeLayout.setEnabled(true);
            SwipeMenuLayout.c = false;
        } else if (folderName.equals("回收站")) {
            folderId = "4";
            starredOnly = false;
            swipeLayout.setEnabled(false);
            SwipeMenuLayout.c = false;
        }
        try {
            // The reload starts without waiting for the sslLogin above to answer.
            loadMailList(account, folderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves one message to folder "4", the recycle bin in switchAccountFolder's mapping, and logs
     * a shanchu operation with result_code 0 or 1. Success reloads via code 3; failure only writes
     * the log. The mid and subject are read when the call is made.
     */
    private void moveMailToTrash(final int position) {
        requestParams.put("title", mails.get(position).getSubject());

        MailRequestManager.getInstance().moveMessages(this, account, new Observer() {

            @Override
            public void update(Observable observable, Object date) {
                BaseRequestControl.Result result = (BaseRequestControl.Result) date;
                requestParams.put("opt_type", "shanchu");
                if (result.isSuc()) {
                    requestParams.put("result_code", "0");
                    handler.sendEmptyMessage(3);
                } else {
                    requestParams.put("result_code", "1");
                }
                ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                requestParams.put("title", "");
            }
        }, new Object[]{"4", new String[]{mails.get(position).getMid()}});
    }

    /**
     * Sends a status update for one message with the flag fixed at SEEN and the message's current
     * read value as a further argument. Success reloads via code 3; failure shows the
     * email_data_error string.
     */
    private void toggleReadFlag(final int position) {
        final Flag flag;

        flag = Flag.SEEN;

        MailRequestManager.getInstance().updateMessagesStatus(this, account, new String[]{mails.get(position).getMid()}, null, flag, mails.get(position).getFlags().getRead(), new Observer() {

            public void update(Observable obj, Object date) {

                if (((BaseRequestControl.Result) date).isSuc()) {
                    handler.sendEmptyMessage(3);
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.email_data_error));
                }
            }
        });
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press is consumed and closes the panel when it lands at or left of the panel's x,
            // or more than 10 px above or left of the origin. Example: with the panel at x 300, a
            // press at (120, 50) hides it and returns true, while one at (400, 50) returns false.
            if (!(event.getX() >= -10 && event.getY() >= -10 && event.getX() > rightMenu.getX())) {
                rightMenu.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initLogic and removes this object from the default
        // EventBus, so both refresh subscribers stop firing.
        unregisterReceiver(invalidSessionReceiver);
        EventBus.getDefault().unregister(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open panel and otherwise calls onFinish; other keys are left alone.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rightMenu.getVisibility() == View.VISIBLE) {
                rightMenu.setVisibility(View.GONE);
            } else {
                onFinish();
            }
        }
        return false;
    }
    @Override
    public void reloadActivity() {

    }
    @Override
    public void processResult(Message msg) {
        // Acts on the codes this class sends to handler. Code 1 starts loadMailsByMids with the
        // new ids, and code 2 refreshes the adapter, empty view and badge, then closes the dialog.
        // Code 3 reloads the current folder.
        switch (msg.what) {
            case 1:
                List<LocalStore.Mid> midList = (List<LocalStore.Mid>) msg.obj;
                loadMailsByMids(midList);
                break;
            case 2:
                mailAdapter.updateMails(mails, folderId);
                LogUtils.d("inboxListSize-----"+mails.size());
                //更新邮件列表
                if (mails.size() > 0) {
                    rlEmpty.setVisibility(View.GONE);
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                }

                // The badge appears only for the inbox and only with a positive unreadCount.
                if ("1".equals(folderId) && unreadCount > 0) {
                    tvTitleNoread.setVisibility(View.VISIBLE);
                    tvTitleNoread.setText("" + unreadCount);
                } else {
                    tvTitleNoread.setVisibility(View.GONE);
                }
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        List<RecentemailAddressBean> recentemaillist = new ArrayList<RecentemailAddressBean>();
                        for (HttpMMessageBean message : mails) {
                            String from = message.getFrom();
                            long lastSendDate = message.getSendDate();
                            if (!TextUtils.isEmpty(from) && from.contains("<") && from.contains(">")) {
                                RecentemailAddressBean bean = new RecentemailAddressBean();
                                bean.setName(from.substring(0, from.indexOf("<")));
                                bean.setAddress(from.substring(from.indexOf("<")+1, from.indexOf(">")));
                                bean.setTime(lastSendDate);
                                recentemaillist.add(bean);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {
                    }
                });
                closeProgressDialog();
                break;
            case 3:
                if (!TextUtils.isEmpty((String)msg.obj)) {
                }
                try {
                    loadMailList(account,folderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Second stage of a list load: the ids go into a set, which drops duplicates, and those
     * messages are fetched. Success replaces mails with a new list sorted newest first and sets
     * lastSendDate to its oldest send date. Failure clears it and shows the empty view, and code 2
     * follows either way.
     */
    private void loadMailsByMids(List<LocalStore.Mid> midList) {
        HashSet<String> mIds = new HashSet<>();
        for (LocalStore.Mid mid : midList) {
            mIds.add(mid.getMid());
        }
        showProgressDialog();
        MailRequestManager.getInstance().listMessages(this, account,mIds,new Observer(){

            @Override
            public void update(Observable observable, Object date) {
                LogUtils.d("获取列表成功---->" + (System.currentTimeMillis() - startTime));
                BaseRequestControl.Result result = (BaseRequestControl.Result) date;
                if (result.isSuc()) {

                    final HttpMMessageBean[] loadMails = (HttpMMessageBean[])result.getData();
                    mails.clear();
                    // A new list object replaces the old one, so the adapter only sees it after
                    // updateMails in code 2.
                    mails = new ArrayList<>(Arrays.asList(loadMails));
                    Collections.sort(mails, new Comparator<HttpMMessageBean>() {
                        @Override
                        public int compare(HttpMMessageBean o1, HttpMMessageBean o2) {

                            return compareSendDate(o1,o2);
                        }
                        public int  compareSendDate(HttpMMessageBean o1, HttpMMessageBean o2) {
                            return o1.getSendDate() < o2.getSendDate()? 1: o1.getSendDate() == o2.getSendDate()? 0:-1;
                        }
                    });
                    if (mails.size() > 0) {
                        lastSendDate = mails.get(mails.size()-1).getSendDate();
                    }
                } else {
                    mails.clear();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    });
                }
                handler.sendEmptyMessage(2);
                closeProgressDialog();
            }

        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Only RESULT_OK from the draft request deletes the message at
                // selectedMailPosition; other results and request codes are ignored.
                if (requestCode == REQUEST_WRITE_MAIL_FOR_DELETE) {
                    deleteMailPermanently(selectedMailPosition);
                }
                break;

        }
    }

    /**
     * Deletes one message for good by wrapping its mid in an EmptyMessage. The result is logged
     * with result_code 0 or 1, and success reloads via code 3.
     */
    private void deleteMailPermanently(final int position) {
        EmptyMessage mTempMailDelete = new EmptyMessage();
        mTempMailDelete.setUid(mails.get(position).getMid());
        List<EmptyMessage> deleteEmptyMessages = new ArrayList<EmptyMessage>();
        deleteEmptyMessages.add(mTempMailDelete);
        requestParams.put("title", mails.get(position).getSubject());
        MailRequestManager.getInstance().deleteMessages(this, account, new Observer() {
            @Override
            public void update(Observable observable, Object date) {
                BaseRequestControl.Result result = (BaseRequestControl.Result) date;
                requestParams.put("result_code", "0");
                if (result.isSuc()) {
                    requestParams.put("result_code", "0");

                    handler.sendEmptyMessage(3);
                } else {
                    requestParams.put("result_code", "1");

                }
                ApiClient.getInstance(InBoxActivity.this).addOperationLog(requestParams);
                requestParams.put("title", "");
            }
        }, deleteEmptyMessages);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_setting:
                Intent intent = new Intent(InBoxActivity.this,MailSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                rightMenu.setVisibility(View.GONE);
                break;
            case R.id.btn_write_mail:
                // Compose passes only the current account group index.
                intent = new Intent(InBoxActivity.this,WriteMailActivity.class);
                intent.putExtra("curAccountIndex", selectedIndexes[0]);
                startActivity(intent);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.layout_search:
                startActivity(new Intent(InBoxActivity.this, SearchMailActivity.class));
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                break;
            case R.id.iv_back:
                if (rightMenu.getVisibility() == View.VISIBLE) {
                    rightMenu.setVisibility(View.GONE);
                } else {
                    onFinish();
                }
                break;
            case R.id.iv_button:
                // Each opening rebuilds the folder list through initFolderMenu; a tap while the
                // panel is already visible does nothing.
                if (rightMenu.getVisibility() == View.GONE) {
                    rightMenu.setVisibility(View.VISIBLE);//显示
                    rightMenu.setAlpha(0.9f);//设置透明度
                    initFolderMenu();
                }
                break;
            default:
                break;
        }
    }
}
