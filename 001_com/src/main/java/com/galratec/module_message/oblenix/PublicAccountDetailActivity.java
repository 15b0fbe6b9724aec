/*
 * Shows the details of one public account, named by the `pa_uuid` intent extra, and lets the user
 * subscribe, unsubscribe, switch message receipt, pin the chat, clear its messages or open its
 * history and chat screens. Account data is read from the local platform-info provider through a
 * `CursorLoader`. Network work goes through the `PublicAccountUtil` singleton, which is handed
 * `mHandler` and posts back result codes. Success codes restart the loader, so the row is read
 * again and `updateUI` redraws the screen. `finish` always returns `isAttention`, plus a clear
 * flag when messages were cleared, to the caller.
 */
package com.galratec.module_message.oblenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.cmcc.cmrcs.android.glide.CircleTransform;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.ManagePersonalCfg;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.CommonTitleBarUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.TitleBar;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.oblenix.fragment.UnSubscribeDialogFragment;
import com.galratec.module_message.utils.MessageActivityHelper;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.PlatformInfo;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own factory-init listener, subscription-status callback and loader callback, so
 * results of the singleton and of the loader all come back to this one instance.
 */
public class PublicAccountDetailActivity extends BaseActivity implements PublicAccountUtil.InitObleNixFactoryInter, PublicAccountUtil.SubStatusCallback, LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "PublicAccountDetailActivity";
    private TitleBar mTitleBar;
    private ImageView mPublicHeader;
    private TextView mPublicName;
    private TextView mPublicAccount;
    private TextView mPublicIntroText;
    private TextView mPublicAuthName;
    private SwitchCompat mSwitchReceive;
    private View mMessageProgress;
    private SwitchCompat mSwitchTotop;
    private RelativeLayout mLL_base;
    private ViewGroup mLL_accept_msg;
    private ViewGroup mLL_totop;
    private ViewGroup mLL_history_msg;
    private TextView mTvIntoPublic;
    private TextView mTvSubscribe;
    /**
     * Returned to the caller by `finish`. It starts true, is false from the start when opened from
     * search, and becomes false after an unsubscribe here or in the chat screen.
     */
    private boolean isAttention = true;
    private boolean mIsFromPublicChat;
    private int mAccounttype;
    private int mFromType;
    private boolean isSearch;
    private boolean isQr;
    private String name;
    private String logo;
    private int mSubcribestatus;
    private String mPlatformDetailInfo;
    private String mName;
    private String pa_uuid;
    private String mCompany;
    private String account;
    private int acceptStatus;
    /**
     * The loader id is a random int seeded with the current time. `initLoader` and every
     * `restartLoader` use this same id, so a restart reruns the same address query.
     */
    private int ID = new Random(TimeManager.currentTimeMillis()).nextInt();
    private PlatformInfo mPlatformInfo;
    /**
     * Set by `onFinishInit` and cleared by `onFailInit`. Subscribe and accept-status clicks are
     * refused with a network toast while it is false, and `onLoadFinished` checks it to choose
     * between fetching again and reporting an error.
     */
    private boolean isGetTokenSuccess;
    public static final String FROM_PUBLIC_CHAT = "from_public_chat";
    public static final int REQUEST_CODE = 200;
    private ProgressDialog mProgressDialog;
    /**
     * Set only after a successful clear in `clearMsg`, and reset by an unsubscribe. `finish` adds
     * the `clear_all_msg` extra only when it is true.
     */
    private boolean isClearAllMsg = false;
    /**
     * Counts detail requests sent by message 0, so a missing local row cannot trigger endless
     * fetches.
     */
    private int reCheckNum = 0;

    //获取公众号详情时候的handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: if no usable row ever arrives, the first three 0 messages send
                    // requests as `reCheckNum` goes 0→1→2→3. A fourth 0 sends 10012 instead.
                    if (reCheckNum < 3) {
                        // With no cached info yet, the request uses the update time stored for
                        // this address and passes true. Once info is loaded, it passes that info's
                        // update time and false.
                        if (mPlatformInfo == null) {
                            LogF.d(TAG, "第一次查询详情");
                            String updateTime = PlatformUtils.getPlatformInfoUpdateTime(PublicAccountDetailActivity.this, pa_uuid);
                            PublicAccountUtil.getInstance().getPublicDetail(pa_uuid, updateTime, mHandler, true);
                        } else {
                            LogF.d(TAG, "mPlatformInfo.getUpdateTime() = " + mPlatformInfo.getUpdateTime());
                            PublicAccountUtil.getInstance().getPublicDetail(pa_uuid, mPlatformInfo.getUpdateTime(), mHandler, false);
                        }
                        reCheckNum++;
                    } else {
                        mHandler.sendEmptyMessage(10012);
                    }
                    break;
                case 10000://订阅成功
                    hideProgress();
                    isAttention = true;
                    // Reloads the provider row so `updateUI` sees the new subscribe status and
                    // swaps the subscribe button for the chat and settings rows.
                    getLoaderManager().restartLoader(ID, null, PublicAccountDetailActivity.this);
                    BaseToast.show(PublicAccountDetailActivity.this, getString(R.string.subscribe_success));
                    break;
                case 10001://订阅失败
                    BaseToast.show(PublicAccountDetailActivity.this, getString(R.string.subscribe_fail));
                    hideProgress();
                    break;
                case 10003://取消订阅成功
                    //结束当前页面
                    isAttention = false;
                    // Clears the flag so a clear done earlier is not reported once the account has
                    // been unsubscribed. `finish` then returns `isAttention` false.
                    isClearAllMsg = false;
                    finish();
                    break;
                case 10004:
                    BaseToast.show(PublicAccountDetailActivity.this, getString(R.string.subscribe_cancel_fail));
                    hideProgress();
                    break;
                case 304001:
                    //权限不足
                    BaseToast.show(PublicAccountDetailActivity.this, getString(R.string.subscribe_permission_defind));
                    hideProgress();
                    break;
                case 10012:
                    // Warns only while the loading dialog is up. A late failure after data is
                    // shown, or one that arrives after the dialog is dismissed, is silent.
                    if (isProgress()) {
                        BaseToast.show(PublicAccountDetailActivity.this, getString(R.string.public_net_exception));
                        hideProgress();
                    }
                    break;
                case 10013://设置收消息状态成功
                    // Both outcomes only restore the switch. Its checked state is not changed
                    // here: the click already toggled it, and `updateUI` resets it from the row.
                    hideSwitchProgress();
                    break;
                case 10014:
                    hideSwitchProgress();
                    break;
                case 10011:
                    // Detail refresh done: drop the dialog and re-query, which shows the newly
                    // stored row.
                    hideProgress();
                    getLoaderManager().restartLoader(ID, null, PublicAccountDetailActivity.this);
                    break;
                case 10019:
                    if (isProgress()) {
                        BaseToast.show(PublicAccountDetailActivity.this, getString(R.string.public_net_exception));
                        hideProgress();
                    }
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_account_detail);
    }


    @Override
    protected void findViews() {

        // The back button and the right "more" button both report to this activity's `onClick`,
        // which tells them apart by view id.
        mTitleBar = CommonTitleBarUtil.getTitleBarBuilder(this, findViewById(R.id.cl_title_bar))
                .setRightTopImgBt1(getResources().getDrawable(R.drawable.hfx_public_title_ic_more), this)
                .setTitle(" ")
                .setOnBackBtClickListener(this)
                .build();

        mPublicHeader = (ImageView) findViewById(R.id.public_header);
        mPublicName = (TextView) findViewById(R.id.public_name);
        mPublicAccount = (TextView) findViewById(R.id.public_account);
        mPublicIntroText = (TextView) findViewById(R.id.intro_text);
        mPublicAuthName = (TextView) findViewById(R.id.public_auth_name);
        mSwitchReceive = (SwitchCompat) findViewById(R.id.switch_receive);
        mMessageProgress = findViewById(R.id.no_message_progress);
        mSwitchTotop = (SwitchCompat) findViewById(R.id.switch_totop);
        mLL_base = (RelativeLayout) findViewById(R.id.linearlayout_base);


        mLL_accept_msg = (ViewGroup) findViewById(R.id.ll_accept_message_push);
        mLL_totop = (ViewGroup) findViewById(R.id.ll_totop);
        mLL_history_msg = (ViewGroup) findViewById(R.id.ll_history_message);
        mTvIntoPublic = (TextView) findViewById(R.id.tv_into_public);
        mTvSubscribe = (TextView) findViewById(R.id.tv_subscribe);

        mLL_history_msg.setOnClickListener(this);
        mTvIntoPublic.setOnClickListener(this);
        mTvSubscribe.setOnClickListener(this);
        mSwitchReceive.setOnClickListener(this);
        mSwitchTotop.setOnClickListener(this);

        // Built once here. The user can cancel it with back but not by touching outside.
        // `showProgress` and `hideProgress` are its only show and dismiss paths.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.loading_dialog));
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);

    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        pa_uuid = intent.getStringExtra("pa_uuid");
        // A bare id is made into a full address by adding a prefix and a domain. For example,
        // "abc" becomes "12520002abc@public-account.example". Values that already hold '@' are
        // kept as given, and an empty value is left empty.
        if (!TextUtils.isEmpty(pa_uuid) && !pa_uuid.contains("@")) {
            pa_uuid = "12520002" + pa_uuid + "@public-account.example";
        }
        mIsFromPublicChat = intent.getBooleanExtra(FROM_PUBLIC_CHAT, false);
        mName = intent.getStringExtra("name");
        mAccounttype = intent.getIntExtra("accounttype", -1);
        mFromType = intent.getIntExtra("fromType", -1);
        LogF.d(TAG, "mAccounttype = " + mAccounttype);
        isSearch = intent.getBooleanExtra("isSearch", false);
        // When opened from search, the account is not assumed to be followed. If the user leaves
        // without subscribing, the caller receives false.
        if (isSearch) {
            isAttention = false;
        }
        isQr = intent.getBooleanExtra("isQr", false);
        if (!TextUtils.isEmpty(mName)) {
            mPublicName.setText(mName);
        }
        // The menu button stays inert and the content stays hidden until `updateUI` has real data.
        // The loading dialog covers the wait.
        mTitleBar.getRightTopImgBt1().setClickable(false);
        mLL_base.setVisibility(View.INVISIBLE);
        showProgress();
        // Starts the local query. `onLoadFinished` fires with any cached row, possibly before the
        // network answers.
        getLoaderManager().initLoader(ID, null, this);
        // Callbacks are registered before factory init and before the first fetch, so early
        // results reach this instance.
        PublicAccountUtil.getInstance().setSubStatusCallback(this);
        PublicAccountUtil.getInstance().initObleNixFactory(getApplication(), this);
        // Starts the first detail fetch through the handler's case 0, whether or not factory init
        // has finished.
        mHandler.sendEmptyMessage(0);

    }


    //查询历史消息
    private void queryPreMessage(String pa_uuid) {
        // Builds the current local time as an ISO-like string with a fixed "+8:00" suffix
        // appended, whatever the device zone is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date getdate = new Date();
        //获取系统时间
        String time = sdf.format(getdate) + "+8:00";
        LogF.d(TAG, "time==" + time);
        PublicAccountUtil.getInstance().getPreMessage(this, pa_uuid, time, 1, 30, 1, null);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {//点击了返回键
            finish();
        } else if (id == R.id.iv_right_top_bt1) {//点击了三个小点
            if (this.mPlatformInfo != null) {
                //进行隐藏和显示的判断
                UnSubscribeDialogFragment fragment;
                // Account types 2 and 5 and two fixed addresses get the dialog built with 17. All
                // other accounts get the default dialog.
                if (mPlatformInfo.getAccounttype() == 2 || mPlatformInfo.getAccounttype() == 5 || mPlatformInfo.getAddress().equals("125200024021002561@public-account.example") || mPlatformInfo.getAddress().equals("1252000240010086@public-account.example")) {
                    fragment = UnSubscribeDialogFragment.newInstance(17);
                } else {
                    fragment = UnSubscribeDialogFragment.newInstance();
                }
                fragment.show(getSupportFragmentManager(), "Dialog");
                // The callback is attached after `show`. Only action 17 (unsubscribe) and 51
                // (clear) do anything; other types are ignored.
                fragment.addCilckAction(new UnSubscribeDialogFragment.ClickCall() {
                    @Override
                    public void action(int type) {
                        switch (type) {
                            case 17://取消订阅
                                // The outcome arrives on `mHandler` as 10003 (finish the page) or
                                // 10004 (toast).
                                PublicAccountUtil.getInstance().cancelSubscribe(pa_uuid, mPlatformInfo.getUpdateTime(), mHandler);
                                break;
                            case 51://清空消息
                                clearMsg();
                                break;
                        }
                    }
                });
            }

        } else if (id == R.id.ll_history_message) {//进入聊天记录页面
            Intent intent = new Intent(this, PublicAccountHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("address", pa_uuid);
            bundle.putString("name", mName);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_into_public) {//进入公众号的单聊页面
            // When opened from the chat, finishing returns to that chat instead of stacking a
            // second one.
            if (mIsFromPublicChat) {
                finish();
            } else {
                // Uses the loaded `mPlatformInfo` for id and name. The result from this screen is
                // handled in `onActivityResult` with `REQUEST_CODE`.
                Bundle bundle = MessageActivityHelper.getPublicAccountBundle(this, mPlatformInfo.getPa_uuid(), mPlatformInfo.getName(), "", null);
                Intent intent = new Intent("andPrinofen.intent.action.MESSAGEDETAIL");
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else if (id == R.id.tv_subscribe) {//--------------------------------------------点击了订阅按钮

            if (isGetTokenSuccess) {
                // The result comes back as 10000, 10001 or 304001. The dialog shown here is hidden
                // in each of those cases.
                PublicAccountUtil.getInstance().addSubscribe(mPlatformInfo, pa_uuid, mHandler);
                showProgress();
            } else {
                BaseToast.show(this, getString(R.string.public_net_exception));
            }

        } else if (id == R.id.switch_receive) {//---------------------------------------------点击了设置接收消息状态的开关
            if (isGetTokenSuccess) {
                // Asks for the opposite state: a current value of 1 requests 0, and any other
                // value requests 1. The switch is replaced by a spinner until 10013 or 10014
                // arrives.
                if (acceptStatus == 1) {
                    PublicAccountUtil.getInstance().setAcceptStatus(this, pa_uuid, 0, mHandler);
                } else {
                    PublicAccountUtil.getInstance().setAcceptStatus(this, pa_uuid, 1, mHandler);
                }
                showSwitchProgress();
            } else {
                BaseToast.makeText(this, getString(R.string.public_net_exception), Toast.LENGTH_SHORT).show();
            }


        } else if (id == R.id.switch_totop) {//----------------------------------------------点击了设置置顶状态的开关
            //置顶设置
            ManagePersonalCfg managePersonalCfg = ManagePersonalCfg.getInstance(mContext);
            // A compound button toggles before its click listener runs. So checked here means the
            // user has just asked to pin the chat.
            if (mSwitchTotop.isChecked()) {
                managePersonalCfg.messageTopPublicChat(pa_uuid, mName, new ManagePersonalCfg.UiCallback() {
                    @Override
                    public void onResult(boolean isOk, int statusCode) {
                        if (isOk) {
                            // On server success, the pin time is written to the conversation store
                            // and, only if that write succeeds, to the all-conversations cache.
                            long topTime = TimeManager.currentTimeMillis();
                            boolean sussess = ConversationUtils.setTop(PublicAccountDetailActivity.this, pa_uuid, 32, topTime);
                            if (sussess) {
                                ConvCache.getInstance().updateToTop(pa_uuid, ConvCache.CacheType.CT_ALL, topTime);
                            }

                            // If the cache holds no conversation for this address, an empty
                            // platform message is inserted on a background thread, so a
                            // conversation exists for the pin.
                            List<Conversation> conList = ConvCache.getInstance().getCache(ConvCache.CacheType.CT_ALL);
                            boolean isConvExist = false;
                            for (Conversation conv : conList) {
                                if (pa_uuid.equals(conv.getAddress())) {
                                    isConvExist = true;
                                    break;
                                }
                            }
                            if (!isConvExist) {
                                HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageUtils.insertPlatformEmptyMessage(mContext, pa_uuid);
                                    }
                                });
                            }
                        } else {
                            //提示开启失败
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    BaseToast.makeText(mContext, R.string.top_setting_fail, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                });
            } else {
                managePersonalCfg.cancelTopPublicChat(pa_uuid, mName, new ManagePersonalCfg.UiCallback() {
                    @Override
                    public void onResult(boolean isOk, int statusCode) {
                        if (isOk) {
                            // A top time of -1 marks the chat as unpinned, in the store and then
                            // in the cache.
                            boolean sussess = ConversationUtils.setTop(PublicAccountDetailActivity.this, pa_uuid, 32, -1);
                            if (sussess) {
                                ConvCache.getInstance().updateToTop(pa_uuid, ConvCache.CacheType.CT_ALL, -1);
                            }
                        } else {
                            //提示取消置顶失败
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    BaseToast.makeText(mContext, R.string.top_setting_fail, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                });
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //取消关注时才需要返回
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            boolean attention = data.getBooleanExtra("isAttention", true);
            if (!attention) {
                isAttention = false;
                finish();
            }
        }
    }

    //从数据库查询数据
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query has no projection, so all columns are returned. The address is matched with
        // LIKE, so any '%' or '_' in `pa_uuid` act as wildcards.
        CursorLoader loader = new CursorLoader(PublicAccountDetailActivity.this,
                Conversations.PlatformInfo.CONTENT_URI, null,
                " address like ?",
                new String[]{pa_uuid}, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            LogF.d(TAG, "cursor==" + cursor.getCount());
        }
        // Only the first matching row is used.
        if (cursor != null && cursor.moveToNext()) {
            // This local `pa_uuid` hides the field and is used as both address and `pa_uuid` of
            // the built info.
            String pa_uuid = cursor.getString(cursor.getColumnIndex("pa_uuid"));
            name = cursor.getString(cursor.getColumnIndex("name"));
            int level = cursor.getInt(cursor.getColumnIndex("recommendlevel"));
            logo = cursor.getString(cursor.getColumnIndex("logo"));
            mSubcribestatus = cursor.getInt(cursor.getColumnIndex("subscribeStatus"));
            int activeStatus = cursor.getInt(cursor.getColumnIndex("activeStatus"));
            int idtype = cursor.getInt(cursor.getColumnIndex("idtype"));
            mPlatformDetailInfo = cursor.getString(cursor.getColumnIndex("body"));
            mCompany = cursor.getString(cursor.getColumnIndex("company"));
            account = cursor.getString(cursor.getColumnIndex("account"));
            acceptStatus = cursor.getInt(cursor.getColumnIndex("acceptStatus"));
            String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
            mAccounttype = cursor.getInt(cursor.getColumnIndex("accounttype"));
            //表示数据库中存在查询的公众号数据
            if (!TextUtils.isEmpty(updateTime)) {
                mPlatformInfo = new PlatformInfo();
                mPlatformInfo.setLogo(logo);
                mPlatformInfo.setName(name);
                mPlatformInfo.setAddress(pa_uuid);
                mPlatformInfo.setPa_uuid(pa_uuid);
                mPlatformInfo.setRecommendlevel(level);
                mPlatformInfo.setContent(mPlatformDetailInfo);
                mPlatformInfo.setSubscribeStatus(mSubcribestatus);
                mPlatformInfo.setUpdateTime(updateTime);
                mPlatformInfo.setCompany(mCompany);
                mPlatformInfo.setAccount(account);
                mPlatformInfo.setAccounttype(mAccounttype);
                mPlatformInfo.setIdType(idtype);
                mPlatformInfo.setAcceptStatus(acceptStatus);
                mPlatformInfo.setActiveStatus(activeStatus);
                hideProgress();
                updateUI();
            }

        } else {
            //表示数据库中没有存储公众号的数据
            if (isGetTokenSuccess) {
                //表示查询详情
                mHandler.sendEmptyMessage(0);
            } else {
                //提示网络异常
                mHandler.sendEmptyMessage(10012);
            }
        }

    }

    //更新UI
    private void updateUI() {
        // The title and name always use the row's name, but `mName` keeps the intent's value when
        // one was given. That value is passed on to history and pin calls.
        mTitleBar.getTitleTv().setMediumText(name);
        mPublicName.setText(name);
        if (TextUtils.isEmpty(mName)) {
            mName = name;
        }
        RequestOptions options = new RequestOptions()
                .transform(new CircleTransform(this))
                .error(R.drawable.public_contact_list_user_portrait);

        GlideApp.with(this)
                .load(logo)
                .apply(options)
                .into(mPublicHeader);

        // With no stored account (empty, or the text "null"), a display id is derived from the
        // address. For "12520002abc@public-account.example" this strips any "sip:" (4 chars),
        // keeps "12520002abc" before '@', and drops 8 chars to give "abc".
        if (TextUtils.isEmpty(account) || "null".equals(account)) {
            account = pa_uuid;
            if (account.contains("sip:")) {
                account = account.substring(4);
            }
            if (account.contains("@")) {
                account = account.split("@")[0];
            }
            account = account.substring(8);
        }
        mPublicAccount.setText(getString(R.string.activity_public_account_title) + "：" + account);
        if (!TextUtils.isEmpty(mCompany)) {
            mPublicAuthName.setText(mCompany);
        }

        mPublicIntroText.setText(mPlatformDetailInfo);
        // 0 shows the switch off; any other status shows it on.
        if (acceptStatus == 0) {
            mSwitchReceive.setChecked(false);
        } else {
            mSwitchReceive.setChecked(true);
        }
        // The pin switch reflects the local conversation state, not anything in the platform row.
        boolean isTop = ConversationUtils.isTop(PublicAccountDetailActivity.this, pa_uuid);
        if (isTop) {
            mSwitchTotop.setChecked(true);
        } else {
            mSwitchTotop.setChecked(false);
        }

        //通过公众号的订阅状态来隐藏和显示某些控件
        if (mSubcribestatus == 0) {//未订阅或取消订阅
            mTitleBar.getRightTopImgBt1().setVisibility(View.GONE);
            mTvSubscribe.setVisibility(View.VISIBLE);
            mTvIntoPublic.setVisibility(View.GONE);
            mLL_accept_msg.setVisibility(View.GONE);
            mLL_totop.setVisibility(View.GONE);
        } else if (mSubcribestatus == 1) {
            mTitleBar.getRightTopImgBt1().setVisibility(View.VISIBLE);
            mTvSubscribe.setVisibility(View.GONE);
            mTvIntoPublic.setVisibility(View.VISIBLE);
            mLL_totop.setVisibility(View.VISIBLE);

            // The accept-messages row is shown only to subscribers, and hidden for account types 5
            // and 1.
            if (mAccounttype != 5 && mAccounttype != 1) {
                mLL_accept_msg.setVisibility(View.VISIBLE);
            } else {
                mLL_accept_msg.setVisibility(View.GONE);
            }
        }
        // Undoes the lock from `init`: the menu now works and the content appears.
        mTitleBar.getRightTopImgBt1().setClickable(true);
        mLL_base.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void callback() {

    }

    @Override
    public void onFinishInit() {
        // Only records success. It does not start a fetch; message 0 from `init` does that.
        isGetTokenSuccess = true;
        LogF.d(TAG, "initfinish");
    }

    @Override
    public void onFailInit() {
        isGetTokenSuccess = false;
        // Case 10012 warns and hides the dialog only if the dialog is still showing.
        mHandler.sendEmptyMessage(10012);
        LogF.d(TAG, "initfail");
    }


    /**
     * 清理所有的聊天记录
     */
    private void clearMsg() {
        // The clear runs only from the confirmation's positive button. On success, the flag is
        // later returned to the caller by `finish`.
        CommonDialogUtil.showDlgDef(this, null, getString(R.string.clear_chat_history), (dialog, which) -> {
            boolean isSuccess = PublicAccountUtil.getInstance().clearPlatformMsg(this, pa_uuid);
            if (!isSuccess) {
                Toast.makeText(this, R.string.no_msg_clear_fail, Toast.LENGTH_SHORT).show();
            } else {
                BaseToast.show(this, getString(R.string.clear_msg));
                isClearAllMsg = true;
            }
        });
    }


    protected void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    protected void showSwitchProgress() {
        mSwitchReceive.setEnabled(false);
        // Hides the switch and shows a spinner in its place, so it cannot be toggled again until
        // the handler calls `hideSwitchProgress`.
        mSwitchReceive.setVisibility(View.GONE);
        mMessageProgress.setVisibility(View.VISIBLE);
    }

    protected void hideSwitchProgress() {
        mSwitchReceive.setEnabled(true);
        mSwitchReceive.setVisibility(View.VISIBLE);
        mMessageProgress.setVisibility(View.GONE);
    }


    protected void hideProgress() {
        // Dismissal is skipped once the activity is finishing.
        if (mProgressDialog != null && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    protected boolean isProgress() {
        return mProgressDialog.isShowing();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("isAttention", isAttention);
        LogF.d(TAG, "isAttention =" + isAttention);
        if (isClearAllMsg) {
            intent.putExtra("clear_all_msg", true);
        }
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the overridden `finish`, so the result is set before the
        // default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
