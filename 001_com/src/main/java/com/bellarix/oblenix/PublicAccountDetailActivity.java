/*
 * Shows the detail page of one public account and lets the user subscribe, unsubscribe, toggle
 * message receipt, open the conversation, search or clear its messages, view its QR code or report
 * it. A CursorLoader reads the account's cached row from Conversations.PlatformCards, and
 * onLoadFinished draws the page from that first row. init normalizes pa_uuid, starts the loader
 * and asks PublicAccountUtil to initialise; onFinishInit then posts message 0 to request fresh
 * details, and a success reply (10011) restarts the loader so the page redraws from the updated
 * row. Every network result arrives as a message code on mHandler, which updates isAttention,
 * acceptStatus and the visible controls. Subscription and receive-switch actions only show a
 * network toast until isGetTokenSuccess is true, and the back key returns isAttention and
 * activeStatus as result code 4.
 */
package com.bellarix.oblenix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.business.model.PlatformInfo;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.ixvono.business.util.PlatformUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bellarix.oblenix.adapter.PublicAppAdapter;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;

import java.util.Random;

/**
 * The activity serves as the loader callback for the card query and as the init and
 * subscription-status listener for PublicAccountUtil. It is also the click listener for most
 * views, and onClick dispatches on view id.
 */
@SuppressLint("NewApi")
public class PublicAccountDetailActivity extends PublicAccountBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        PublicAccountUtil.InitObleNixFactoryInter, PublicAccountUtil.SubStatusCallback {

    private TextView mBriefingContent;
    private TextView mUserAccount;
    private TextView mUserName;
    private TextView mUserCompany;
    private TextView mUserActiveStatus;
    private ImageView mUserLogo;
    private ImageView mUserPhoto;
    private ImageView mImageViewCode;
    private RelativeLayout mInformation;
    private RelativeLayout mSeeMsg;
    private Button mSubscribeButton;
    private LinearLayout mReportAccount;
    private LinearLayout mClearMsg;
    private View mSearchMsg;
    private View mServiceTelView;
    private View mServiceWebView;
    private PopupWindow window;
    private ImageView mMenu;
    /**
     * Full account address used as the provider query key and in every PublicAccountUtil call;
     * init expands a bare id into a full address when the extra has no '@'.
     */
    private String pa_uuid;
    private static String TAG = "PublicAccountDetailActivity";
    private TextView mTelTextView;
    private TextView mWebTextView;
    private ImageView mBigImage;
    private GridView mGridView;
    /**
     * Read from the 'fromType' extra, -1 when absent; for the default platform account only the
     * values 1 and 2 record a click event, each with its own code.
     */
    private int mFromType;
    /**
     * Service-section values copied from the loaded row and read by updateServiceUI; app_logo is
     * split on ';' to get the grid column count, and all three app strings go to PublicAppAdapter.
     */
    private String bigImage ;
    private String service_tel;
    private String service_website;
    private String app_logo ;
    private String app_url ;
    private String app_name ;

    private View line_service_tel;
    private View line_service_web;
    private View line_service_app;

    /**
     * Launch flags from the intent that decide where the access button and the see-messages row
     * navigate.
     */
    private boolean isSearch;
    private boolean isQr;
    private View mLine4;
    private View mLine3;
    private String name;
    private View mLine5;
    private RelativeLayout mReceiveMsgRoot;
    private ImageView mReceiveSwitch;
    private Button btn_public_account_access;
    private ImageView mmageView_code;
    private String logo;
    /**
     * Built only when the loaded row has a non-empty updateTime; while it is null, the handler's
     * detail query takes the update time from PlatformUtils instead.
     */
    private PlatformInfo mPlatformInfo;
    private String mName;
    /**
     * Starts from the 'accounttype' extra (-1 if missing) and each load overwrites it with the
     * row's value; 1, 2 and 5 select different layouts in onLoadFinished, and 5 also hides the
     * report entry in the menu.
     */
    private int mAccounttype;
    private String qrCode;
    private String account;
    /**
     * 1 means receiving is on and 0 off, matching the drawable on the receive switch; reply 10013
     * flips it locally.
     */
    private int acceptStatus;
    private View mRootView;
    /**
     * Set only by the PublicAccountUtil init callbacks; network actions and the refresh in
     * onLoadFinished are gated on it.
     */
    private boolean isGetTokenSuccess = false;
    /**
     * Nonzero shows the active-status label and keeps the subscribe button unclickable while
     * unsubscribed; also returned to the caller on back.
     */
    private int activeStatus;
    private Dialog mDialogReport;
    /**
     * Subscription state returned to the caller in onKeyDown; set by updateSubcribestatusUI and by
     * the subscribe and unsubscribe success replies.
     */
    private boolean isAttention=true;
    /**
     * Loader id chosen at random per instance; initLoader and restartLoader must use the same
     * value so a restart replaces the existing loader instead of adding another.
     */
    private int ID = new Random(System.currentTimeMillis()).nextInt();
    private DisplayImageOptions options;
    /**
     * Counts message-0 deliveries; it grows even after the cap, so at most three detail queries
     * are sent per activity instance.
     */
    private int reCheckNum =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_public_detail);
        setStatusBarFeature();
        // Options shared by loadImage: the public-account head icon while loading and on failure,
        // memory and disk caching, RGB_565 bitmaps (2 bytes per pixel instead of 4 for ARGB_8888)
        // and a rounded displayer with radius 90.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.message_msglist_head_public)
                .showImageOnLoading(R.drawable.message_msglist_head_public)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(90)).build();
    }

    /**
     * Skips the request when either the url or the target view is null; a null logo therefore
     * leaves the layout's own image in place.
     */
    private void loadImage(String url, ImageView imageView) {
        if (url != null && imageView != null) {
            ImageLoader.getInstance().displayImage(url, imageView, options);
        }
    }

    /**
     * Handler passed to every PublicAccountUtil request, so their results arrive here by code; it
     * also handles the internal message 0 that re-queries details. Most cases hide the progress
     * indicator shown when the request was made.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 重新查询详情, 最多三次.
                case 0:
                    // With reCheckNum at 0, 1 and 2 a query is sent; from the fourth message on
                    // only the counter increases.
                    if(reCheckNum<3){
                        // No row has been loaded yet, so the stored update time for this pa_uuid
                        // is read through PlatformUtils; after a load, the row's own updateTime is
                        // sent.
                        if(mPlatformInfo==null){
                            LogF.d(TAG,"第一次查询详情");
                            String platformInfoUpdateTime = PlatformUtils.getPlatformInfoUpdateTime(PublicAccountDetailActivity.this,pa_uuid);
                            PublicAccountUtil.getInstance().getPublicDetail(pa_uuid, platformInfoUpdateTime, mHandler,false);
                        }else{
                            LogF.d(TAG, "mPlatformInfo.getUpdateTime() = "+mPlatformInfo.getUpdateTime());
                            PublicAccountUtil.getInstance().getPublicDetail(pa_uuid, mPlatformInfo.getUpdateTime(), mHandler,false);
                        }
                    }
                    reCheckNum++;
                    break;
                /**
                 * 订阅成功
                 */
                case 10000:
                    // Subscribed: mark attention, show the subscribed-only rows and the menu, and
                    // switch the button label to cancel, which later routes clicks to the
                    // unsubscribe dialog.
                    isAttention = true;
                    updateSubscribeSuccessUI(View.VISIBLE);
                    hideProgress();
                    mMenu.setVisibility(View.VISIBLE);
                    mSubscribeButton.setText(R.string.cancel_subscribe);
                    ToastHelper.showToast(PublicAccountDetailActivity.this,
                            getString(R.string.subscribe_success));
                    break;
                /**
                 * 订阅失败
                 */
                case 10001:
                    ToastHelper.showToast(PublicAccountDetailActivity.this,
                            getString(R.string.subscribe_fail));
                    hideProgress();
                    break;
                /**
                 * 取消订阅成功
                 */
                case 10003:
                    isAttention = false;
                    mSubscribeButton.setText(R.string.subscribe);
                    mMenu.setVisibility(View.GONE);
                    hideProgress();
                    updateSubscribeSuccessUI(View.GONE);
                    // As in updateSubcribestatusUI, an account with nonzero activeStatus cannot be
                    // subscribed to again once unsubscribed, so the button is also disabled here.
                    if (activeStatus!=0) {
                        //如果公众号是一般类型则禁用关注按钮
                        mSubscribeButton.setClickable(false);
                        mSubscribeButton.setEnabled(false);
                    }
                    ToastHelper.showToast(PublicAccountDetailActivity.this,
                            getString(R.string.subscribe_cancel));
                    break;
                /**
                 * 取消订阅失败
                 */
                case 10004:
                    ToastHelper.showToast(PublicAccountDetailActivity.this,
                            getString(R.string.subscribe_cancel_fail));
                    hideProgress();
                    break;
                /**
                 * 成功
                 */
                case 10011:
                    hideProgress();
                    // Details were refreshed; restarting the loader under the same ID re-queries
                    // the provider so onLoadFinished redraws from the new row.
                    getLoaderManager().restartLoader(ID, null, PublicAccountDetailActivity.this);
                    break;
                /**
                 * 失败
                 */
                case 10012:
                    // The error toast and hideProgress run only when isProgress() reports an
                    // indicator; otherwise this failure is dropped.
                    if(isProgress()){
                        ToastHelper.showToast(PublicAccountDetailActivity.this,
                                getString(R.string.public_net_exception));
                        hideProgress();
                    }
                    break;
                case 10013:
                    // The switch is flipped from its current value instead of re-read: 1 becomes 0
                    // with the off drawable, and 0 becomes 1 with the on drawable.
                    if(acceptStatus == 1){
                        acceptStatus = 0;
                        mReceiveSwitch.setBackgroundResource(R.drawable.mail_switch_off);
                    }else{
                        acceptStatus = 1;
                        mReceiveSwitch.setBackgroundResource(R.drawable.mail_switch_on);
                    }
                    hideProgress();
                    break;
                case 10014:
                    ToastHelper.showToast(PublicAccountDetailActivity.this,
                            getString(R.string.public_net_exception));
                    hideProgress();
                    break;
                // Subscription refused for lack of permission; the toast uses the permission
                // string and the page state is left unchanged.
                case 304001:
                    ToastHelper.showToast(PublicAccountDetailActivity.this,
                            getString(R.string.subscribe_permission_defind));
                    hideProgress();
                    break;
            }

        }

    };

    /**
     * Shows or hides as a group the separators line4 and line5, the see-messages row and the
     * receive-switch row, which are meaningful only for a subscribed account.
     */
    private void updateSubscribeSuccessUI(int show) {
        mLine4.setVisibility(show);
        mLine5.setVisibility(show);
        mSeeMsg.setVisibility(show);
        mReceiveMsgRoot.setVisibility(show);
    }

    /**
     * Layout for account type 5: no subscribed-only rows, QR icon or subscribe button, but the
     * access button and menu are visible.
     */
    private void updateDefaultUI(){
        updateSubscribeSuccessUI(View.GONE);
        mImageViewCode.setVisibility(View.GONE);
        mSubscribeButton.setVisibility(View.GONE);
        btn_public_account_access.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for account type 2: the receive rows always show; status 0 shows the subscribe button
     * and hides the access button, status 1 does the reverse, and any other value leaves both
     * unchanged.
     */
    private void updateCompanyUI(int status){
        // 控制接收警讯开关UI展示.
        updateSubscribeSuccessUI(View.VISIBLE);
        if (status == 0) {
            // 关注.
            mSubscribeButton.setVisibility(View.VISIBLE);
            btn_public_account_access.setVisibility(View.GONE);
        } else if (status == 1) {
            // 取消关注.
            mSubscribeButton.setVisibility(View.GONE);
            btn_public_account_access.setVisibility(View.VISIBLE);
        }
        mMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the optional service section; each block becomes visible only when its data is
     * non-empty and is never hidden again here, so a later load with empty values keeps earlier
     * blocks shown.
     */
    private void updateServiceUI() {
        if(!TextUtils.isEmpty(app_logo) && !TextUtils.isEmpty(app_url)&& !TextUtils.isEmpty(app_name)){
            mGridView.setVisibility(View.VISIBLE);
            // One grid column per ';'-separated logo entry, for example "a.png;b.png;c.png" gives
            // three columns.
            mGridView.setNumColumns(app_logo.split(";").length);
            line_service_app.setVisibility(View.VISIBLE);
            PublicAppAdapter adapter = new PublicAppAdapter(this,app_logo,app_url,app_name);
            mGridView.setAdapter(adapter);

            // Tapping an app opens the WebView activity through an implicit action; the app URL is
            // passed both as url and msg_id, and the account name and logo fill the title, author
            // and icon extras.
            adapter.setOnClickAppCallBack(new PublicAppAdapter.OnAppClickListener() {
                @Override
                public void onAppClick(String url) {
                    Intent intent = new Intent();
                    intent.setAction("com.bellarix.activity.WebViewActivity");
                    intent.putExtra("url", url);
                    intent.putExtra("title", name);
                    intent.putExtra("boxType", 32);
                    intent.putExtra("msg_id", url);
                    intent.putExtra("address",pa_uuid);
                    intent.putExtra("pa_uuid",pa_uuid);
                    intent.putExtra("isSend", 177);
                    intent.putExtra("name", name);
                    intent.putExtra("author", name);
                    intent.putExtra("img_path", logo);
                    intent.putExtra("iconPath", logo);
                    startActivity(intent);
                }
            });
        }

        // The large image is displayed without the shared options, so it gets no rounding,
        // placeholder or caching settings from this class.
        if(!TextUtils.isEmpty(bigImage)){
            mBigImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bigImage,mBigImage);
        }

        // The phone and website rows each appear together with their divider line only when the
        // value is non-empty.
        if(!TextUtils.isEmpty(service_tel)){
            mServiceTelView.setVisibility(View.VISIBLE);
            mTelTextView.setText(service_tel);
            line_service_tel.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(service_website)){
            mServiceWebView.setVisibility(View.VISIBLE);
            mWebTextView.setText(service_website);
            line_service_web.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The briefing id is matched but does nothing; the see-messages row and the access button
     * share one branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linearlayout_briefing) {
            // 公众号简介.
        } else if (id == R.id.linearlayout_look_information) {
            // 消息记录.
            Intent intent4 = new Intent();
            intent4.setAction("com.bellarix.activity.SHOWDETAILACTIVITY");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCreate", false);
            bundle.putBoolean("platform", true);
            bundle.putBoolean("preConversation", true);
            bundle.putString("fragmentName", "com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament");
            bundle.putString("address", pa_uuid);
            bundle.putString("name", mName);
            bundle.putString("iconpath",logo);
            bundle.putInt("accounttype", mAccounttype);
            intent4.putExtras(bundle);
            startActivity(intent4);
            this.overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
            // For the default platform account the event code depends on fromType 1 or 2, and no
            // event is recorded for any other fromType; every other account records one fixed
            // code.
            if(!TextUtils.isEmpty(mName) && mName.equals(getString(R.string.rcs_default_platform_account))){
                if(mFromType==1) {
                    YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000375");
                }else if(mFromType==2) {
                    YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000393");
                }
            }else {
                YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000083");
            }
        } else if (id == R.id.btn_public_account_access || id == R.id.linearlayout_see_msg) {
            // From a search, open a new conversation screen reordered to the front and close this
            // page; from a QR scan, open the message detail screen and keep this page; otherwise
            // just finish.
            if(isSearch){
                Intent i = new Intent();
                i.setAction("com.bellarix.activity.SHOWDETAILACTIVITY");
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle b = new Bundle();
                b.putBoolean("isCreate", true);
                b.putBoolean("platform", true);
                b.putString("fragmentName", "com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament");
                b.putString("address", pa_uuid);
                b.putString("name", mName);
                b.putString("iconpath",logo);
                b.putInt("accounttype", mAccounttype);
                i.putExtras(b);
                startActivity(i);
                finish();
                this.overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
            }else if(isQr){
                Intent i = new Intent();
                i.setAction("com.bellarix.activity.MESSAGEDETAILACTIVITY");
                Bundle b = new Bundle();
                b.putBoolean("platform", true);
                b.putString("fragmentName", "com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament");
                b.putString("address", pa_uuid);
                b.putInt("accounttype", mAccounttype);
                b.putString("name", mName);
                b.putString("iconpath",logo);
                i.putExtras(b);
                startActivity(i);
            }else{
                finish();
            }
            if(!TextUtils.isEmpty(mName) && mName.equals(getString(R.string.rcs_default_platform_account))){
                if(mFromType==1) {
                    YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000376");
                }else if(mFromType==2){
                    YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000394");
                }
            }else {
                YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000086");
            }
        } else if (id == R.id.receive_switch) {
            // Requests the opposite of the current acceptStatus; the switch drawable changes only
            // when reply 10013 arrives.
            if(isGetTokenSuccess){
                showProgress();
                if(acceptStatus == 1){
                    PublicAccountUtil.getInstance().setAcceptStatus(this, pa_uuid, 0, mHandler);
                    YoushuUtil.onEventVersionNew(this, "pub", "000085");
                }else{
                    PublicAccountUtil.getInstance().setAcceptStatus(this, pa_uuid, 1, mHandler);
                    YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000084");
                }
            }else{
                ToastHelper.showToast(PublicAccountDetailActivity.this,
                        getString(R.string.public_net_exception));
            }
        } else if (id == R.id.button_subscribe) {
            if(isGetTokenSuccess){
                // The button label selects the action: the subscribe label subscribes straight
                // away, and any other label opens a confirmation dialog when mDialogReport is
                // null.
                if (mSubscribeButton.getText().equals(
                        getResources().getString(R.string.subscribe))) {
                    PublicAccountUtil.getInstance().addSubscribe(mPlatformInfo, pa_uuid, mHandler);
                    showProgress();
                    YoushuUtil.onEventVersionNew(this, "pub", "000090");
                } else if(mDialogReport==null){
                    YoushuUtil.onEventVersionNew(this, "pub", "000087");
                    final DeleteOprationDialog deleteDialog = new DeleteOprationDialog(PublicAccountDetailActivity.this,
                            getString(R.string.cancel_subscribe), getString(R.string.dialog_cancel_sub_msg, name));
                    deleteDialog.setButtonOKText(getString(R.string.subscribe_not_follow));
                    deleteDialog.show();
                    deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                        @Override
                        public void onClick() {
                            showProgress();
                            // Reads updateTime from mPlatformInfo, which onLoadFinished sets only
                            // for a row with a non-empty updateTime.
                            PublicAccountUtil.getInstance().cancelSubscribe(pa_uuid, mPlatformInfo.getUpdateTime(), mHandler);
                            YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000089");
                        }
                    });
                    deleteDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                        @Override
                        public void onClick() {
                            deleteDialog.dismiss();
                            YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000088");
                        }
                    });
                }
            }else{
                ToastHelper.showToast(PublicAccountDetailActivity.this,
                        getString(R.string.public_net_exception));
            }
        } else if (id == R.id.search_msg) {
            // 查找聊天记录.
            if (window!=null&&window.isShowing()) {
                // Closes the menu popup before leaving, since this handler also serves the search
                // entry inside it.
                window.dismiss();
            }
            Intent intent2 = new Intent();
            intent2.setAction("com.bellarix.activity.SHOWDETAILACTIVITY");
            Bundle bundle2 = new Bundle();
            bundle2.putString("fragmentName",
                    "com.welravio.rcs.ui.fragment.message.MessageSearchFragment");
            bundle2.putString("address", pa_uuid);
            bundle2.putInt("extra_converstion_type", 2);
            bundle2.putString("pc_name",mName);
            bundle2.putString("logo",logo);
            intent2.putExtras(bundle2);
            startActivity(intent2);
            this.overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
            YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000082");
        } else if (id == R.id.imageView_code) {
            // 二维码.
            Intent intent3 = new Intent(this,PublicAccountQRCodeActivity.class);
            // The QR screen receives the name, logo, qrCode and display account from the last
            // load; any of them can be null if no row was loaded.
            intent3.putExtra("name", mName);
            intent3.putExtra("logo", logo);
            intent3.putExtra("qrCode", qrCode);
            intent3.putExtra("account", account);
            LogF.d(TAG,"qrCode = "+qrCode);
            startActivity(intent3);
        }
    }

    /**
     * Binds views and reads the launch extras, then hides the content and shows progress until a
     * loaded row draws it; the loader and PublicAccountUtil initialisation both start at the end.
     */
    @Override
    protected void init() {
        mBriefingContent = (TextView) findViewById(R.id.textview_briefing_content);
        mUserAccount = (TextView) findViewById(R.id.textview_user_account);
        mUserName = (TextView) findViewById(R.id.textview_user_name);
        mUserCompany = (TextView) findViewById(R.id.textview_user_company);
        mUserActiveStatus = (TextView) findViewById(R.id.textview_user_activestatus);
        mUserLogo = (ImageView) findViewById(R.id.imageview_user_logo);
        mImageViewCode = (ImageView) findViewById(R.id.imageView_code);
        mUserPhoto = (ImageView) findViewById(R.id.imageview_user_photo);
        mRootView = findViewById(R.id.public_scrollview_detail);
        mImageViewCode.setOnClickListener(this);

        mInformation = (RelativeLayout) findViewById(R.id.linearlayout_look_information);
        mSeeMsg = (RelativeLayout) findViewById(R.id.linearlayout_see_msg);
        mBigImage = (ImageView) findViewById(R.id.image_big);
        mGridView = (GridView) findViewById(R.id.gridView_app);
        mServiceTelView = findViewById(R.id.linearlayout_service_tel);
        mTelTextView = (TextView) findViewById(R.id.textview_service_tel_content);
        line_service_tel = findViewById(R.id.line_service_tel);
        mServiceWebView = findViewById(R.id.linearlayout_service_web);
        mWebTextView = (TextView) findViewById(R.id.textview_service_web_content);
        line_service_web = findViewById(R.id.line_service_web);
        line_service_app = findViewById(R.id.line_service_app);
        mLine4 = findViewById(R.id.line4);
        mLine3 = findViewById(R.id.line3);
        mLine5 = findViewById(R.id.line5);
        btn_public_account_access = (Button) findViewById(R.id.btn_public_account_access);
        mSubscribeButton = (Button) findViewById(R.id.button_subscribe);
        mReceiveMsgRoot = (RelativeLayout) findViewById(R.id.linearlayout_receive_msg);
        mReceiveSwitch = (ImageView) findViewById(R.id.receive_switch);
        pa_uuid = getIntent().getStringExtra("pa_uuid");
        // A non-empty id without '@' gets a fixed prefix and suffix, so "abc" becomes the prefix,
        // then "abc", then the suffix. A null extra stays null, and the loader's selection
        // argument then becomes the text "null".
        if(!TextUtils.isEmpty(pa_uuid) ){
            if(!pa_uuid.contains("@")){
                String head = "12520002";
                String end = "@nfas01azx.pa.rcs1.example";
                pa_uuid = head+pa_uuid+end;
            }
        }
        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        mAccounttype = intent.getIntExtra("accounttype", -1);
        mFromType = intent.getIntExtra("fromType",-1);
        LogF.d(TAG, "mAccounttype = "+mAccounttype);
        LogF.d(TAG, "pa_uuid = "+pa_uuid);
        isSearch = intent.getBooleanExtra("isSearch", false);
        isQr = intent.getBooleanExtra("isQr", false);
        // The page stays hidden until onLoadFinished finds a row with an updateTime.
        mRootView.setVisibility(View.GONE);
        showProgress();
        getLoaderManager().initLoader(ID, null, this);
        // Registers this activity for subscription-status callbacks (callback() does nothing)
        // before starting initialisation, whose result comes back through onFinishInit or
        // onFailInit.
        PublicAccountUtil.getInstance().setSubStatusCallback(this);
        PublicAccountUtil.getInstance().initObleNixFactory(this, this);

    }

    /**
     * The menu icon gets its listener in setTitleBar, and the popup entries get theirs in
     * makePopupWindow.
     */
    @Override
    protected void setListener() {
        mBriefingContent.setOnClickListener(this);
        mInformation.setOnClickListener(this);
        mSeeMsg.setOnClickListener(this);
        mSubscribeButton.setOnClickListener(this);
        mReceiveSwitch.setOnClickListener(this);
        btn_public_account_access.setOnClickListener(this);
    }

    /**
     * A new popup is built each time the menu opens; type 5 accounts get no report entry or its
     * divider. The empty BitmapDrawable background, together with focusable and outside-touchable,
     * lets an outside touch dismiss the popup.
     */
    private void makePopupWindow() {
        window = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.sdk_menu_popwindow, null);
        mReportAccount = (LinearLayout) view.findViewById(R.id.report_account);
        if(mAccounttype == 5){
            mReportAccount.setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }
        mClearMsg = (LinearLayout) view.findViewById(R.id.clear_msg);
        mSearchMsg = view.findViewById(R.id.search_msg);
        window.setContentView(view);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mReportAccount.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000080");
                window.dismiss();
                Intent intent = new Intent(PublicAccountDetailActivity.this,PublicAccountReportActivity.class);
                intent.putExtra("pa_uuid", pa_uuid);
                intent.putExtra("isFromWhere", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.asp_activity_start_in,
                        R.anim.asp_activity_start_out);
            }
        });
        mClearMsg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000081");
                clearMsg();
                window.dismiss();
            }
        });
        mSearchMsg.setOnClickListener(this);
        window.setAnimationStyle(R.style.asp_popupAnimation);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    /**
     * Asks for confirmation, then clears this account's messages through PublicAccountUtil; the
     * page itself is not changed afterwards.
     */
    private void clearMsg() {
        DeleteOprationDialog deleteDialog = new DeleteOprationDialog(this,
                getString(R.string.dialog_clear_title),
                getString(R.string.dialog_clear_msg));
        deleteDialog.setPositiveName("清空");
        deleteDialog.show();
        deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

            @Override
            public void onClick() {
                if (!PublicAccountUtil.getInstance().clearPlatformMsg(PublicAccountDetailActivity.this,
                        pa_uuid)) {
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Dropping the reference makes the next menu click build a new popup.
        if (window!=null&&window.isShowing()) {
            window.dismiss();
            window = null;
        }
        YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000078");
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the back key, returns result code 4 with isAttention and activeStatus and finishes
        // before passing the event on.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.putExtra("isAttention",isAttention);
            intent.putExtra("activeStatus",activeStatus);
            Log.d("dev","isAttention ="+isAttention);
            setResult(4, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void setTitleBar() {
        // The menu icon starts hidden; the subscription state or account type reveals it once data
        // is loaded.
        mMenu = (ImageView) findViewById(R.id.imageview_right);
        mMenu.setImageResource(R.drawable.conversation_list_more_selector);
        mMenu.setVisibility(View.GONE);
        mMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (window!=null&&window.isShowing()) {
                    window.dismiss();
                }else{
                    makePopupWindow();
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Horizontal offset is half the view's screen x plus half its width, for
                    // example x 600 and width 100 give 350; vertically the popup sits at the
                    // view's bottom edge raised by pop_margin_top.
                    window.showAtLocation(v, Gravity.TOP, location[0]/2 + v.getWidth()/2,
                            (location[1] + v.getHeight())
                                    - getResources().getDimensionPixelOffset(R.dimen.pop_margin_top));
                }
                YoushuUtil.onEventVersionNew(PublicAccountDetailActivity.this, "pub", "000079");
            }
        });
        setTitle(mName);

    }

    /**
     * Token obtained: enables network actions and posts message 0 to request fresh details.
     */
    @Override
    public void onFinishInit() {
    	//获取token成功
        isGetTokenSuccess = true;
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Posts 10012, which shows the network error only if a progress indicator is still up.
     */
    @Override
    public void onFailInit() {
    	//获取token失败
        isGetTokenSuccess = false;
        mHandler.sendEmptyMessage(10012);
    }

    @Override
    public void callback() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Selects the cached card columns for rows whose address matches pa_uuid; the argument has
        // no wildcard characters, so LIKE compares against the whole address.
        return new CursorLoader(
                PublicAccountDetailActivity.this,
                Conversations.PlatformCards.CONTENT_URI,
                new String[] { "pa_uuid",
                        "name", "recommendlevel",
                        "logo", "subscribeStatus",
                        "activeStatus","body", "idtype",
                        "date","company","account","updateTime",
                        "acceptStatus", "isrefresh","qrCode","bigimage","servicetel","website",
                        "applogo","appurl","appname", "accounttype"},
                " address like ?", new String[] { String.valueOf(pa_uuid) }, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the first row is read; a null or empty cursor leaves the page hidden and the
        // progress indicator shown.
        if(cursor!=null) LogF.d(TAG,"cursor=="+cursor.getCount());
        // Local copy from the row that shadows the field; the account fallback below uses this
        // value.
        String pa_uuid;
        if (cursor != null && cursor.moveToNext()) {
            pa_uuid = cursor.getString(cursor.getColumnIndex("pa_uuid"));
            name = cursor.getString(cursor.getColumnIndex("name"));
            int recommendLevel = cursor.getInt(cursor
                    .getColumnIndex("recommendlevel"));
            logo = cursor.getString(cursor
                    .getColumnIndex("logo"));
            int subscribeStatus = cursor.getInt(cursor
                    .getColumnIndex("subscribeStatus"));

            activeStatus = cursor.getInt(cursor
                    .getColumnIndex("activeStatus"));
            int idType = cursor.getInt(cursor.getColumnIndex("idtype"));
            String body = cursor.getString(cursor.getColumnIndex("body"));

            String company = cursor.getString(cursor.getColumnIndex("company"));
            account = cursor.getString(cursor.getColumnIndex("account"));
            acceptStatus = cursor.getInt(cursor.getColumnIndex("acceptStatus"));

            String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
            int isRefresh = cursor.getInt(cursor.getColumnIndex("isrefresh"));
            mAccounttype = cursor.getInt(cursor.getColumnIndex("accounttype"));


            qrCode = cursor.getString(cursor.getColumnIndex("qrCode"));
            bigImage = cursor.getString(cursor.getColumnIndex("bigimage"));
            service_tel = cursor.getString(cursor.getColumnIndex("servicetel"));
            service_website = cursor.getString(cursor.getColumnIndex("website"));
            app_logo = cursor.getString(cursor.getColumnIndex("applogo"));
            app_url = cursor.getString(cursor.getColumnIndex("appurl"));
            app_name = cursor.getString(cursor.getColumnIndex("appname"));

            // Everything below runs only for a row with an updateTime; a row without one keeps the
            // page hidden until a later load.
            if(!TextUtils.isEmpty(updateTime)){
                mPlatformInfo = new PlatformInfo();
                mPlatformInfo.setLogo(logo);
                mPlatformInfo.setName(name);
                mPlatformInfo.setAddress(pa_uuid);
                mPlatformInfo.setPa_uuid(pa_uuid);
                mPlatformInfo.setRecommendlevel(recommendLevel);
                mPlatformInfo.setContent(body);
                mPlatformInfo.setSubscribeStatus(subscribeStatus);
                mPlatformInfo.setUpdateTime(updateTime);
                mPlatformInfo.setCompany(company);
                mPlatformInfo.setAccount(account);
                mPlatformInfo.setAccounttype(mAccounttype);
                mPlatformInfo.setIdType(idType);
                mPlatformInfo.setAcceptStatus(acceptStatus);
                mPlatformInfo.setActiveStatus(activeStatus);

                // A row flagged for refresh triggers a detail query once the token is ready, and
                // MessageUtils.updatePlatformDetail is then called with 0 for this account.
                if(isRefresh ==1&&isGetTokenSuccess){
                    mHandler.sendEmptyMessage(0);
                    MessageUtils.updatePlatformDetail(PublicAccountDetailActivity.this, pa_uuid, 0);
                }

                hideProgress();
                mUserName.setText(name);
                if(!TextUtils.isEmpty(name)){
                    mName = name;
                    setTitle(name);
                }
                loadImage(logo,mUserPhoto);
                mRootView.setVisibility(View.VISIBLE);
                mInformation.setVisibility(View.VISIBLE);
                mLine3.setVisibility(View.VISIBLE);
                // Type 2 uses the company layout and type 1 adds the service section before the
                // shared default handling. Type 5 is written after default but is still matched by
                // its label, and any other value, including -1, takes the default branch.
                switch (mAccounttype) {
                    case 2:
                        updateCompanyUI(subscribeStatus);
                        updateSubcribestatusUI(subscribeStatus, activeStatus);
                        break;
                    case 1:
                        updateServiceUI();
                        // 继续执行默认处理.
                    default:
                        mSubscribeButton.setVisibility(View.VISIBLE);
                        Log.d(TAG,"subcribestatus=="+subscribeStatus);
                        updateSubcribestatusUI(subscribeStatus, activeStatus);
                        break;

                    case 5:
                        updateDefaultUI();
                        break;
                }
                Log.d("dev","activeStatus=="+activeStatus);
                if (activeStatus != 0) {
                    mUserActiveStatus.setVisibility(View.VISIBLE);
                } else {
                    mUserActiveStatus.setVisibility(View.GONE);
                }
                Log.d("dev","idtype=="+idType);

                mUserLogo.setVisibility(View.VISIBLE);

                // Badge rules: a negative idType hides it, type 2 shows the ic_ent badge, type 5
                // hides it, and other types hide it only when idType is 1.
                if(idType>=0){
                    switch (mAccounttype) {
                        case 2: {
                            mUserLogo.setVisibility(View.VISIBLE);
                            mUserLogo.setBackgroundResource(R.drawable.ic_ent);
                            break;
                        }
                        case 5: {
                            mUserLogo.setVisibility(View.INVISIBLE);
                            break;
                        }
                        default: {
                            if(idType ==1){
                                mUserLogo.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }else {
                    mUserLogo.setVisibility(View.INVISIBLE);
                }

                // Without an account value, one is derived from the address: "sip:" is dropped,
                // the part before '@' is kept, then the first eight characters are cut, the same
                // length as the prefix init adds. For example, a bare id "abc" expanded in init
                // comes back as "abc".
                if(TextUtils.isEmpty(account)||("null").equals(account)){
                    account = pa_uuid;
                    if(account.contains("sip:")){
                        account = account.substring(4);
                    }
                    if(account.contains("@")){
                        account = account.split("@")[0];
                    }
                    account = account.substring(8);
                }
                mUserAccount.setText(getResources().getString(
                        R.string.activity_public_account)
                        + "："
                        + account);
                if(!TextUtils.isEmpty(company)){
                    mUserCompany.setText(getResources().getString(
                            R.string.public_company) + company);
                }

                mBriefingContent.setText(body);

                // Draws the switch from the loaded acceptStatus; 0 is off and any other value is
                // on.
                if(acceptStatus == 0){
                    mReceiveSwitch.setBackgroundResource(R.drawable.mail_switch_off);
                }else{
                    mReceiveSwitch.setBackgroundResource(R.drawable.mail_switch_on);
                }
            }

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Status 0 means unsubscribed: subscribe label, menu and subscribed-only rows hidden, and the
     * button clickable only when type (the active status) is 0. Any other status counts as
     * subscribed and shows the cancel label, the menu and those rows.
     */
    private void updateSubcribestatusUI(int status, int type) {
        if (status == 0) {
            // 关注.
            isAttention = false;
            mSubscribeButton.setText(R.string.subscribe);
            mMenu.setVisibility(View.GONE);
            mMenu.invalidate();
            updateSubscribeSuccessUI(View.GONE);
            if (type != 0) {
                //如果公众号是一般类型则禁用关注按钮
                mSubscribeButton.setClickable(false);
            }else {
                mSubscribeButton.setClickable(true);
            }
        } else {
            isAttention = true;
            mMenu.setVisibility(View.VISIBLE);
            // 接收.
            mSubscribeButton.setText(R.string.cancel_subscribe);
            updateSubscribeSuccessUI(View.VISIBLE);
        }
    }
}
