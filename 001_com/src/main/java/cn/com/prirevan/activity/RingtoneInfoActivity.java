/*
 * Shows one ringtone's details and lets the user preview it, order it, set it as default or give
 * it to another number, depending on flags from the starting intent. Details arrive
 * asynchronously: initData sends a request tagged 1118, and onReceiverNotify fills the views and
 * stores the preview url when the observer registry reports that tag. Previewing runs through
 * checkRingtone and playRingtone, which download the file once into app storage through the shared
 * BreakPointDownLoad and play it with the shared RingtonePlayer. The status and isPlaying fields
 * hold the play state and are shared by click handlers, lifecycle callbacks, a call-state listener
 * and two broadcast receivers. Order, set-default and gift requests use tags 1114, 1116 and 1119,
 * and their results update the flags that decide what the action button does next.
 */
package cn.com.prirevan.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.logic.BusiOrderManager;
import cn.com.prirevan.manager.BusiRequestManager;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.bean.req.RingtoneInfoBusiParam;
import cn.com.prirevan.bean.resp.RingtoneInfo;
import cn.com.fennetec.shop.utils.download.BreakPointDownLoad;
import cn.com.prirevan.util.CmccNumberChecker;
import cn.com.prirevan.util.RingtonePlayer;
import cn.com.prirevan.widget.LineProgressBar;

import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 彩铃详情页面
 */
public class RingtoneInfoActivity extends BaseActivity implements BreakPointDownLoad.DownLoadListener {

    /**
     * Log tag for the observer callbacks and the preference check; other debug lines in this class
     * use a separate literal tag.
     */
    private static final String TAG = "online.RingtoneInfoActivity";
    /**
     * Download manager instance, fetched again from the singleton before each use; its listener is
     * pointed at this activity only when playRingtone starts a download.
     */
    private BreakPointDownLoad mBreakPointDownLoad;
    private View mTitleViewLeft;
    private ImageView playImage;   //播放
    private LineProgressBar progressBar;  //下载试听进度条
    private TextView name;   //彩铃名称
    private TextView singer;  //歌手名称
    private TextView fee;    //彩铃费用
    private TextView expiretime;  //过期时间
    private TextView tip;   //提示
    /**
     * Action button whose label, colour and enabled state encode the gift, order and active flags;
     * initView, onReceiverNotify and CheckCMCCNumber all rewrite it.
     */
    private TextView orderAction;
    /**
     * Shared player obtained in initData; pause() on it is called both to pause and to continue,
     * so status must be kept in step with every such call.
     */
    private RingtonePlayer player;  //播放器
    private PlayCompleteReceiver mPlayCompleteReceiver;

    /**
     * Found only when isGift is set, together with mobile and btn_add_recipient, so all three stay
     * null otherwise and regListener checks them before attaching listeners.
     */
    private LinearLayout receivemdn_layout;  // 输入目标用户

    private EditText mobile;
    private NetWorkChangeBroadcastReceiver mNetWorkChangeBroadcastReceiver;
    private PhoneCallStateListener mPhoneCallStateListener;
    private ImageButton btn_add_recipient;

    /**
     * Id from the intent; used in every request, as the cached file name and as the key of the
     * download task.
     */
    private String ringtoneId;
    /**
     * Preview address, null until a successful 1118 result; while it is empty, playRingtone starts
     * no download.
     */
    private String url;

    /**
     * Read from preferences on each action click, so a change made on RingtoneBusiActivity takes
     * effect once the user comes back.
     */
    private boolean isOpen = false;
    /**
     * Set from the intent and switched to true by a successful order result, which turns the next
     * action click into a set-as-default request.
     */
    private boolean isOrder = false;
    /**
     * True once the ringtone is in use; together with isOrder it selects the disabled "no use"
     * state of the action button.
     */
    private boolean isActive = false;
    private boolean isGift = false;  //是否是赠送过来  true 是   false不是
    /**
     * Set in onRestart and cleared at the end of onResume, so onResume can tell a return from the
     * stopped state apart from a plain resume.
     */
    private boolean isRestart = false;

    /**
     * Written on the UI thread and on the worker threads that start playback: checkRingtone moves
     * 1 to 2 and 2 to 1, playback threads set 1, and the completion broadcast and the
     * add-recipient button set 0.
     */
    private int status = 0;   //  0  未播放      1   正在播放       2    暂停播放
    /**
     * True from startDown until the download completes or fails; while it is true, a file already
     * present at the target path is not played.
     */
    private boolean isDownloading = false;
    /**
     * Wanted play state shown by the icon; playRingtone flips it, and onLoadingComplete plays only
     * if it is still true.
     */
    private boolean isPlaying = false;  //    false 处于暂停状态
    /**
     * Source screen index from the intent, 0 when missing; the values 0, 1 and 2 select different
     * analytics event ids.
     */
    private int fragment_Id = 0;

    /**
     * Request code matched in onActivityResult for the contact picker.
     */
    private final static int REQUEST_CODE_FOR_ADD_CONTACT = 0x1;

    /**
     * Registers the play-complete receiver, the connectivity receiver and the call-state listener;
     * onDestroy undoes each one through these fields, so they must be set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBreakPointDownLoad = BreakPointDownLoad.getInstence();
        mPlayCompleteReceiver = new PlayCompleteReceiver();
        IntentFilter FilterAdd = new IntentFilter();
        // Custom action; PlayCompleteReceiver resets the play state when it arrives.
        FilterAdd.addAction("PlayComplete");
        registerReceiver(mPlayCompleteReceiver, FilterAdd);

        mNetWorkChangeBroadcastReceiver = new NetWorkChangeBroadcastReceiver();
        IntentFilter FilterAdd1 = new IntentFilter();
        FilterAdd1.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetWorkChangeBroadcastReceiver, FilterAdd1);

        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneCallStateListener = new PhoneCallStateListener();
        // LISTEN_CALL_STATE makes onCallStateChanged fire on call state changes, so an incoming
        // call can pause the preview.
        telephonyManager.listen(mPhoneCallStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Binds views and picks the action button state from three intent flags. isGift wins over the
     * others. Otherwise, isOrder false offers ordering with the fee tip, isOrder true with
     * isActive true shows a disabled "no use" button, and isOrder true with isActive false offers
     * set-as-default. Example: isOrder=true and isActive=false hide the tip and leave the green,
     * enabled "use" label.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_ringtone_info);
        fragment_Id = getIntent().getIntExtra("fragment_Id", 0);
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        isActive = getIntent().getBooleanExtra("isActive", false);
        isGift = getIntent().getBooleanExtra("isGift", false);
        LogF.d("xxx", "isOrder：" + isOrder + " & isActive：" + isActive
                + " & isGift：" + isGift);
        if (isGift) {
            setTitle(R.string.online_ringtone_gift_title);
            receivemdn_layout = (LinearLayout) findViewById(R.id.receivemdn_layout);
            receivemdn_layout.setVisibility(View.VISIBLE);
            mobile = (EditText) findViewById(R.id.mobile);
            btn_add_recipient = (ImageButton) findViewById(R.id.btn_add_recipient);
        } else {
            setTitle(R.string.online_ringtone_info_title);
        }
        mTitleViewLeft = findViewById(R.id.linearlayout_left);
        mTitleViewLeft.setVisibility(View.VISIBLE);
        playImage = (ImageView) findViewById(R.id.image);
        name = (TextView) findViewById(R.id.name);
        singer = (TextView) findViewById(R.id.singer);
        fee = (TextView) findViewById(R.id.fee);
        expiretime = (TextView) findViewById(R.id.expiretime);
        progressBar = (LineProgressBar) findViewById(R.id.lineprogressbar);
        tip = (TextView) findViewById(R.id.tip);
        orderAction = (TextView) findViewById(R.id.action);
        if (isGift) {
            tip.setVisibility(View.GONE);
            orderAction.setText(R.string.online_ringtone_gift);
            orderAction.setTextColor(Color.parseColor("#999999"));
            // In gift mode the button starts disabled and is enabled only when CheckCMCCNumber
            // accepts an 11-character entry.
            orderAction.setEnabled(false);
        } else {
            if (!isOrder) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.online_ringtone_fee_tip);
                orderAction.setText(R.string.online_ringtone_order_send);
                orderAction.setTextColor(getResources()
                        .getColorStateList(R.drawable.online_ringtone_text_color_green));
            } else {
                if (isActive) {
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(R.string.online_ringtone_nouse_tip);
                    orderAction.setText(R.string.online_ringtone_nouse);
                    orderAction.setTextColor(Color.parseColor("#999999"));
                    orderAction.setEnabled(false);
                } else {
                    tip.setVisibility(View.GONE);
                    orderAction.setText(R.string.online_ringtone_order_use);
                    orderAction.setTextColor(getResources()
                            .getColorStateList(R.drawable.online_ringtone_text_color_green));
                }
            }
        }

    }

    /**
     * Attaches click handlers; the recipient-input and contact-button handlers are added only in
     * gift mode, where those views exist.
     */
    @Override
    protected void regListener() {
        playImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through the first-play check, which either plays, toggles pause or shows
                // the mobile-data warning first.
                checkRingtone();
            }
        });
        orderAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses a running preview before any dialog or request and keeps status 2, so
                // onResume or a later tap can continue it.
                if (status == 1) {
                    status = 2;
                    player.pause();
                }
                isPlaying = false;
                playImage.setImageResource(R.drawable.online_busi_ringtone_play);

                // Connectivity is checked first, so none of the dialogs or requests below run
                // without a connection.
                if (!AndroidUtil.isNetworkConnected(RingtoneInfoActivity.this)) {
                    showToast(getResources().getString(R.string.online_no_net));
                } else {
                    SharedPreferences sp = getSharedPreferences(
                            LoginStateManager.getInstance().getSpName(),
                            Context.MODE_PRIVATE);
                    // Read on every click rather than cached, from the preferences file named by
                    // the login state manager.
                    isOpen = sp.getBoolean("isOpenRingtoneBusi", false);
                    // Branch order matters: gift first, then a service that isn't open, then not
                    // ordered, then ordered but not active; a ringtone that is already active only
                    // gets the not-supported toast.
                    if (isGift) {
                        if (fragment_Id == 2) {
                            YoushuUtil.onEventVersionNewScan(RingtoneInfoActivity.this,
                                    "bus00000047");
                        }
                        // Gift confirmation reuses the fee tip as its message and the gift label
                        // as its positive button.
                        String title = RingtoneInfoActivity.this.getString(R.string.online_ringtone_fee_tip_1);
                        String str_unit = RingtoneInfoActivity.this.getString(R.string.online_ringtone_gift);
                        DeleteOprationDialog dialog = new DeleteOprationDialog(
                                RingtoneInfoActivity.this, getString(R.string.online_ringtone_dialog_tip_title), title);
                        dialog.setPositiveName(str_unit);
                        dialog.show();
                        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                            @Override
                            public void onClick() {
                                // Validates the typed number again when the user confirms; on
                                // rejection CheckCMCCNumber shows the limit tip and no request is
                                // sent.
                                if (CheckCMCCNumber(mobile.getText().toString())) {
                                    showLoadingProgress(getString(R.string.online_loading_message));
                                    giftRingtone();
                                }
                            }
                        });
                    } else if (!isOpen) {
                        String title = RingtoneInfoActivity.this.getString(R.string.online_ringtone_not_open_tip);
                        String str_unit = RingtoneInfoActivity.this.getString(R.string.online_ringtone_dialog_open_btn);
                        DeleteOprationDialog dialog = new DeleteOprationDialog(
                                RingtoneInfoActivity.this, getString(R.string.online_ringtone_dialog_tip_title), title);
                        dialog.setPositiveName(str_unit);
                        dialog.show();
                        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                            @Override
                            public void onClick() {
                                // Opens the service screen; isOpen is read again on the next click
                                // after returning.
                                Intent intent = new Intent(RingtoneInfoActivity.this, RingtoneBusiActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else if (!isOrder) {
                        String title = RingtoneInfoActivity.this.getString(R.string.online_ringtone_fee_tip_1);
                        String str_unit = RingtoneInfoActivity.this.getString(R.string.online_ringtone_order);
                        DeleteOprationDialog dialog = new DeleteOprationDialog(
                                RingtoneInfoActivity.this, getString(R.string.online_ringtone_dialog_tip_title), title);
                        dialog.setPositiveName(str_unit);
                        dialog.show();
                        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                            @Override
                            public void onClick() {
                                showLoadingProgress(RingtoneInfoActivity.this.getString(R.string.online_loading_message));
                                orderRingtone();
                            }
                        });
                    } else if (!isActive) {
                        // No confirmation dialog here: the request goes out straight away, and a
                        // successful 1116 result closes the page.
                        showLoadingProgress(RingtoneInfoActivity.this.getString(R.string.online_loading_message));
                        orderDefaultRingtone();
                    } else {
                        showToast(RingtoneInfoActivity.this.getString(R.string.online_ringtone_nosupport_tip));
                    }
                }
            }
        });
        if (mobile != null) {
            mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YoushuUtil.onEventVersionNewScan(RingtoneInfoActivity.this, "bus00000045");
                }
            });
            mobile.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Validation runs only at exactly 11 characters, and any other non-empty
                    // length hides the tip and disables the button. Example: at 10 characters the
                    // button is disabled, the 11th character calls CheckCMCCNumber, and a 12th
                    // disables it again. Clearing the field skips this block, so the button keeps
                    // its last state.
                    if (s != null && s.length() > 0) {
                        String key = s.toString();
                        if (!StringUtil.isEmpty(key)) {
                            SearchUtility.searchContactListByNormalPinyin(key,
                                    ContactsCache.getInstance().getContactList().getNormalList(), true, false);
                            if (s.length() == 11) {
                                CheckCMCCNumber(s.toString());
                            } else {
                                tip.setVisibility(View.GONE);
                                orderAction.setTextColor(Color.parseColor("#999999"));
                                orderAction.setEnabled(false);
                            }
                        }
                    }
                }
            });
        }
        if (btn_add_recipient != null) {
            btn_add_recipient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the action button, this resets status to 0, so the next play tap goes
                    // through playRingtone again instead of toggling pause.
                    if (status == 1) {
                        status = 0;
                        player.pause();
                    }
                    isPlaying = false;
                    playImage.setImageResource(R.drawable.online_busi_ringtone_play);

                    chooseContact();

                    YoushuUtil.onEventVersionNewScan(RingtoneInfoActivity.this, "bus00000046");
                }
            });
        }
    }

    /**
     * Subscribes to the tags this activity sends: 1118 for details, 1114 for order, 1116 for
     * set-default and 1119 for gift, plus 1001, whose success fetches the details again. onDestroy
     * removes them all through unregister(this).
     */
    @Override
    public void registerObserver() {
        ObserverRegistry.getInstance().register(1114, this);
        ObserverRegistry.getInstance().register(1118, this);
        ObserverRegistry.getInstance().register(1116, this);
        ObserverRegistry.getInstance().register(1119, this);
        ObserverRegistry.getInstance().register(1001, this);
    }

    /**
     * 初始化UI数据
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        ringtoneId = intent.getStringExtra("ringtoneId");
        name.setText(intent.getStringExtra("name"));
        singer.setText(intent.getStringExtra("singer"));

        player = RingtonePlayer.getInstance();
        showLoadingProgress(null);
        getRingtoneInfo();
    }

    /**
     * Dispatches by request tag. Most tags share these state codes: 1 success, 2 no network, -10
     * other error, 7 and 8 platform errors. States 3, -100 and -10000 reset the login state to 0
     * and call login() unless it is already 1. The four request tags dismiss the loading progress
     * first; 1001 does not.
     */
    @Override
    public void onReceiverNotify(int notifyTag, int state, Object object) {
        LogF.d(TAG, "action=" + notifyTag + ",code=" + state);
        switch (notifyTag) {
            case 1001:
                // State 1 starts a fresh details request with progress shown; states not listed
                // fall to the last branch, which logs in again and returns instead of breaking.
                if (1 == state) {
                    showLoadingProgress(null);
                    getRingtoneInfo();
                } else if (state == 0) {
                    showToast(getString(R.string.online_other_error));
                } else if (2 == state) {
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == state) {
                    showToast(getString(R.string.online_other_error));
                } else if (7 == state) {
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == state) {
                    showToast(getString(R.string.online_capacity_platform_error));
                } else {
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                    }
                    return;
                }
                break;
            case 1118:
                cancleProgress();
                if (1 == state) {
                    if (object != null) {
                        // The cast expects a RingtoneInfo for tag 1118; a null object on success
                        // leaves the views and url unchanged.
                        RingtoneInfo info = (RingtoneInfo) object;
                        name.setText(info.getName());
                        singer.setText(info.getSinger());
                        fee.setText("资费：" + info.getPrice() + "元");
                        String validate = info.getValidate();
                        // Splits an eight-character date into year, month and day, e.g. "12345678"
                        // becomes "1234-56-78"; validate needs at least six characters or
                        // substring throws.
                        expiretime.setText("有效期至：" + validate.substring(0, 4) + "-"
                                + validate.substring(4, 6) + "-" + validate.substring(6));
                        // Once url is stored, playRingtone can download; before this a play tap
                        // only toggles the icon and shows the progress bar.
                        url = info.getUrl();
                    }
                } else if (3 == state
                        || -100 == state || -10000 == state) {
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                    }
                    showToast(getString(R.string.online_ringtone_get_info_fail));
                    return;
                } else if (2 == state) {
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == state) {
                    showToast(getString(R.string.online_other_error));
                } else if (state == 0) {
                    showToast(getString(R.string.online_ringtone_get_info_fail));
                } else if (7 == state) {
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == state) {
                    showToast(getString(R.string.online_capacity_platform_error));
                }
                break;
            case 1114:
                cancleProgress();
                if (1 == state) {
                    // Only the label and isOrder change here; tip, colour and enabled state stay
                    // as they were, and the next action click calls orderDefaultRingtone while
                    // isActive is false.
                    orderAction.setText(R.string.online_ringtone_order_use);
                    isOrder = true;
                    showToast(getString(R.string.online_ringtone_order_success));
                } else if (3 == state
                        || -100 == state || -10000 == state) {
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                    }
                    showToast(getString(R.string.online_ringtone_order_fail));
                } else if (2 == state) {
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == state) {
                    showToast(getString(R.string.online_other_error));
                } else if (7 == state) {
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == state) {
                    showToast(getString(R.string.online_capacity_platform_error));
                } else {
                    // States not listed, including 0, show the order-failed toast.
                    showToast(getString(R.string.online_ringtone_order_fail));
                }
                break;
            case 1116:
                cancleProgress();
                if (1 == state) {
                    showToast(getString(R.string.online_ringtone_active_success));
                    // Success updates the flags and the button, then closes the page.
                    isActive = true;
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(R.string.online_ringtone_nouse_tip);
                    orderAction.setText(R.string.online_ringtone_nouse);
                    orderAction.setTextColor(Color.parseColor("#999999"));
                    orderAction.setEnabled(false);
                    finish();
                } else if (3 == state
                        || -100 == state || -10000 == state) {
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                    }
                    showToast(getString(R.string.online_ringtone_active_fail));
                } else if (2 == state) {
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == state) {
                    showToast(getString(R.string.online_other_error));
                } else if (7 == state) {
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == state) {
                    showToast(getString(R.string.online_capacity_platform_error));
                } else {
                    showToast(getString(R.string.online_ringtone_active_fail));
                }
                break;
            case 1119:
                cancleProgress();
                if (1 == state) {
                    showToast(getString(R.string.online_ringtone_gift_success));
                    finish();
                } else if (6 == state) {
                    showToast(getString(R.string.online_ringtone_receiver_not_open));
                } else if (3 == state
                        || -100 == state || -10000 == state) {
                    if (LoginStateManager.getInstance().getLoginState() != 1) {
                        LoginStateManager.getInstance().setLoginState(0);
                        login();
                    }
                    showToast(getString(R.string.online_ringtone_gift_fail));
                } else if (2 == state) {
                    showToast(getString(R.string.online_no_net));
                } else if (-10 == state) {
                    showToast(getString(R.string.online_other_error));
                } else if (7 == state) {
                    showToast(getString(R.string.online_uniform_platform_error));
                } else if (8 == state) {
                    showToast(getString(R.string.online_capacity_platform_error));
                } else {
                    showToast(getString(R.string.online_ringtone_gift_fail));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Details go through BusiRequestManager, while the three actions below use BusiOrderManager;
     * each passes this activity and a tag that registerObserver subscribed to.
     */
    private void getRingtoneInfo() {
        RingtoneInfoBusiParam param = new RingtoneInfoBusiParam();
        param.setRingtoneId(ringtoneId);
        BusiRequestManager.getInstance().request(this, 1118, "getRingtoneInfo", param);
    }

    /**
     * The analytics event depends on fragment_Id 0 or 1; other values send no event but still
     * place the order.
     */
    private void orderRingtone() {
        if (fragment_Id == 0) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000029");
        } else if (fragment_Id == 1) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000036");
        }
        RingtoneInfoBusiParam param = new RingtoneInfoBusiParam();
        param.setRingtoneId(ringtoneId);
        BusiOrderManager.getInstance().request(this, 1114, "orderRingtone", param);
    }

    private void orderDefaultRingtone() {
        if (fragment_Id == 0) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000030");
        } else if (fragment_Id == 1) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000037");
        } else if (fragment_Id == 2) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000043");
        }
        RingtoneInfoBusiParam param = new RingtoneInfoBusiParam();
        param.setRingtoneId(ringtoneId);
        BusiOrderManager.getInstance().request(this,
                1116, "orderDefaultRingtone", param);
    }

    /**
     * Sends the raw text of mobile as the receiver number; the only caller reaches it after
     * CheckCMCCNumber returned true for that same text.
     */
    private void giftRingtone() {
        RingtoneInfoBusiParam param = new RingtoneInfoBusiParam();
        param.setRingtoneId(ringtoneId);
        param.setReceivemdn(mobile.getText().toString());
        BusiOrderManager.getInstance().request(this, 1119, "giveRingtone", param);
    }

    @Override
    protected void onRestart() {
        LogF.d("xxx", "RingtoneInfo.onRestart");
        // Read by onResume, which runs next, so playback is not continued automatically after the
        // page was stopped.
        isRestart = true;
        super.onRestart();
    }

    /**
     * Called after onRestoreInstanceState(Bundle), onRestart(), or onPause(),
     * for your activity to start interacting with the user. This is a good place to begin animations,
     * open exclusive-access devices (such as the camera), etc.
     * Keep in mind that onResume is not the best indicator that your activity is visible to the user;
     * a system window such as the keyguard may be in front.
     * Use onWindowFocusChanged(boolean) to know for certain that your activity is visible to the user
     * (for example, to resume a game). Be sure to call the superclass's implementation.
     */
    @Override
    protected void onResume() {
        LogF.d("xxx", "RingtoneInfo.onResume");

        // A pause that didn't pass through onRestart (status 2, isRestart false) is continued:
        // pause() is called again and status returns to 1. After a restart the preview stays
        // paused until the user taps.
        if (status == 2 && !isRestart) {  //暂停播放状态
            player.pause();
            status = 1;
            isPlaying = true;
            playImage.setImageResource(R.drawable.online_busi_ringtone_pause);
        }
        isRestart = false;
        super.onResume();
    }

    /**
     * Called when the system is about to start resuming a previous activity. This is typically used to commit
     * unsaved changes to persistent data, stop animations and other things that may be consuming CPU, etc.
     * It should do whatever it does very quickly, because the next activity will not be resumed until it returns.
     */
    @Override
    protected void onPause() {
        LogF.d("xxx", "RingtoneInfo.onPause");

        // Marks a running preview as 2 so onResume knows to continue it; the icon is reset even
        // when nothing was playing.
        if (status == 1) {
            status = 2;
            player.pause();
        }
        isPlaying = false;
        playImage.setImageResource(R.drawable.online_busi_ringtone_play);
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Teardown mirrors onCreate and registerObserver; this ringtone's download task is then
        // stopped unless it has finished.
        player.release();
        ObserverRegistry.getInstance().unregister(this);
        unregisterReceiver(mPlayCompleteReceiver);
        unregisterReceiver(mNetWorkChangeBroadcastReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_NONE);
        mBreakPointDownLoad = BreakPointDownLoad.getInstence();
        BreakPointDownLoad.DownLoadThread mDownloadTask =
                mBreakPointDownLoad.getTasks().get(ringtoneId);
        if (mDownloadTask != null) {
            int state = mDownloadTask.getState();
            LogF.d("xxx", "onDestroy state is : " + state);
            // 4: 下载已完成
            if (4 != state) {
                mBreakPointDownLoad.stopDown(ringtoneId);  //退出页面取消任务
            }
        }
        super.onDestroy();
    }

    /**
     * Handles a play-button tap. On the first tap ever, when the network type is non-empty and not
     * WIFI, it saves isFirstPlay=false and asks for confirmation before playRingtone. Otherwise
     * status decides: 0 calls playRingtone, 1 pauses to 2, and 2 continues to 1.
     */
    private void checkRingtone() {
        SharedPreferences sp = getSharedPreferences(
                LoginStateManager.getInstance()
                        .getSpName(), Context.MODE_PRIVATE);
        if (sp == null) {
            LogF.d(TAG, "sp is null!");
        } else {
            // 获取播放提示
            boolean isFirstPlay = sp.getBoolean("isFirstPlay", true);
            String networkType = AndroidUtil.getNetWorkType(this);
            if (isFirstPlay && !TextUtils.isEmpty(networkType) && !networkType.equals("WIFI")) {
                // The flag is saved before the dialog shows, so dismissing the dialog still keeps
                // it from showing on later taps.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isFirstPlay", false);
                editor.commit();

                // dialog
                String title = getString(R.string.online_ringtone_play_tip);
                String str_unit = getString(R.string.online_ringtone_busi_play_btn);
                DeleteOprationDialog dialog = new DeleteOprationDialog(
                        this, getString(R.string.online_ringtone_dialog_tip_title), title);
                dialog.setPositiveName(str_unit);
                dialog.show();
                dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                    @Override
                    public void onClick() {
                        playRingtone(url);
                    }
                });
            } else {
                if (status == 0) {
                    playRingtone(url);
                } else {
                    // Called for both pause and continue; the branch below only records the
                    // matching status and icon.
                    player.pause();
                    if (status == 1) {
                        status = 2;
                        isPlaying = false;
                        playImage
                                .setImageResource(R.drawable.online_busi_ringtone_play);
                    } else {
                        status = 1;
                        isPlaying = true;
                        playImage
                                .setImageResource(R.drawable.online_busi_ringtone_pause);
                    }
                }
            }
        }
    }

    /**
     * operate to play ringtone, if file is not exists, download, else play
     *
     * @param url
     */
    private void playRingtone(String url) {
        // Toggles the wanted play state, then downloads the file or plays the cached copy. The
        // file lives under the app files directory in Ringtone/<ringtoneId>.mp3, so each ringtone
        // is downloaded once and replayed from disk afterwards. A missing file with an empty url
        // changes nothing beyond the icon and the visible progress bar.
        if (fragment_Id == 0) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000028");

        } else if (fragment_Id == 1) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000035");

        } else if (fragment_Id == 2 && !isGift) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000042");

        } else if (fragment_Id == 2 && isGift) {
            YoushuUtil.onEventVersionNewScan(this, "bus00000044");

        }
        // From status 0, isPlaying is normally false, so this makes it true; a second tap before
        // playback starts flips it back, and onLoadingComplete then skips playing.
        isPlaying = !isPlaying;
        if (isPlaying) {
            playImage.setImageResource(R.drawable.online_busi_ringtone_pause);
        } else {
            playImage.setImageResource(R.drawable.online_busi_ringtone_play);
        }

        progressBar.setVisibility(View.VISIBLE);

        // check download file exist or not
        String dir = getFilesDir().getAbsolutePath() + "/Ringtone/";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // Example: ringtoneId "abc" gives <files dir>/Ringtone/abc.mp3.
        final String filePath = dir + ringtoneId + ".mp3";
        LogF.d("xxx", "file is : " + filePath);
        LogF.d("xxx", "url is : " + url);
        File file = new File(filePath);
        if (!file.exists()) {
            if (!TextUtils.isEmpty(url)) {
                // download and then play
                mBreakPointDownLoad = BreakPointDownLoad.getInstence();
                // The listener is set right after starting, so progress, completion and failure of
                // this download reach this activity.
                mBreakPointDownLoad.startDown(url, filePath, ringtoneId, null);
                mBreakPointDownLoad.setDownLoadListener(this);
                isDownloading = true;
            }
        } else {
            // The download writes to this same path, so the file can exist while isDownloading is
            // still true; then nothing plays here and onLoadingComplete starts playback instead.
            if (!isDownloading && isPlaying) {
                progressBar.setProgress(100);
                // play
                LogF.d("xxx", "file is exist , play now ! ");
                // Playback starts on a new thread, which also sets status to 1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        status = 1;
                        player.play(filePath);
                    }
                }).start();
            }
        }

        // Only warns; a cached file still plays above when offline.
        if (!AndroidUtil.isNetworkConnected(this)) {
            showToast(getResources().getString(R.string.online_no_net));
        }

    }

    /****
     * 暂停下载
     */
    private void pauseDownload() {
        // Pauses this ringtone's task only when its state is 3; a missing task or any other state
        // is left alone.
        mBreakPointDownLoad = BreakPointDownLoad.getInstence();
        BreakPointDownLoad.DownLoadThread mDownloadTask =
                mBreakPointDownLoad.getTasks().get(ringtoneId);
        if (mDownloadTask != null) {
            int state = mDownloadTask.getState();
            LogF.d("xxx", "state is : " + state);

            // 3: 正在下载
            if (3 == state) {
                mBreakPointDownLoad.pauseDown(ringtoneId);
            }
        }
    }

    @Override
    public void onLoadingWait(Object source) {
    }

    @Override
    public void onLoadingStarted(Object source, String taskMd5) {
    }

    @Override
    public void onLoadingFailed(Object source, String taskMd5) {
        // Called on the download thread, so the views are reset on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Deleting the partial file makes the next tap start a fresh download instead of
                // playing an incomplete file.
                isDownloading = false;
                isPlaying = false;
                new File(getFilesDir().getAbsolutePath() + "/Ringtone/" + ringtoneId + ".mp3").delete();
                progressBar.setVisibility(View.GONE);
                playImage.setImageResource(R.drawable.online_busi_ringtone_play);
            }
        });
    }

    @Override
    public void onLoadingComplete(Object source, final String filePath, long loadedSize) {
        LogF.d("xxx", "Donwload Complete and file is : " + filePath);
        // Clearing the flag first lets a later playRingtone call treat the file as ready.
        isDownloading = false;
        try {
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Plays only if the user hasn't toggled off in the meantime; otherwise the file stays
        // cached and the next tap plays it directly.
        if (isPlaying) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    status = 1;
                    player.play(filePath);
                }
            }).start();
        }
    }

    @Override
    public void onLoadingProgressChanged(Object source, int progress) {
        // Same scale as the 100 that playRingtone sets for a cached file.
        progressBar.setProgress(progress);
    }

    @Override
    protected void onFinish() {

    }

    /****
     * 网络状态变化广播接收器
     */
    public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Resumes this ringtone's download as soon as any network reports CONNECTED and stops at
         * the first match; with none connected, or no ConnectivityManager, it pauses the task
         * through pauseDownload.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                for (int i = 0; i < info.length; i++) {
                    NetworkInfo.State state = info[i].getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        // 有网络时继续下载
                        LogF.d("xxx", "connect !!!!");
                        mBreakPointDownLoad.resumeDown(ringtoneId);
                        return;
                    }
                }
            }

            // 无网络时暂停下载
            LogF.d("xxx", "no net!!!!");
            pauseDownload();
        }
    }

    /**
     * Reacts only to ringing and only touches a running preview (status 1); other call states
     * leave playback as it is.
     */
    private final class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // 电话进来

                    if (status == 1) {
                        player.pause();
                        status = 2;
                        isPlaying = false;
                        playImage.setImageResource(R.drawable.online_busi_ringtone_play);

                        //如果电话是黑名单则继续播放铃声
                        if (BlackWhiteListDBManager.isNeedIntercept(incomingNumber)) {
                            player.pause();  //暂停两次相当于继续
                            status = 1;
                            isPlaying = true;
                            playImage.setImageResource(R.drawable.online_busi_ringtone_pause);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    ;

    /**
     * On PlayComplete, resets status to 0 and stops the player. The next tap then goes through
     * playRingtone, finds the cached file, flips isPlaying from false to true and plays it again.
     */
    private class PlayCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("PlayComplete".equals(action)) {
                status = 0;
                isPlaying = false;
                player.stop();
                playImage.setImageResource(R.drawable.online_busi_ringtone_play);
            }
        }
    }

    ;

    /**
     * Opens the contact picker for a single number. The current input is passed as preselected
     * when non-empty, and the value of LoginStateManager.getSpName() is passed as a number to
     * filter out. The regex accepts 11 digits: "1", one of the listed two-digit groups, then eight
     * digits, so "134" plus eight digits matches and "133" plus eight digits doesn't.
     */
    private void chooseContact() {//传到ContactSelectionActivity的参数
        Intent intent = ContactSelectionActivity.createIntent(this,
                "选择联系人", null, null);
        ArrayList<String> selectedList = new ArrayList<String>();
        ArrayList<String> mFilerNumberList = new ArrayList<String>();
        mFilerNumberList.add(LoginStateManager.getInstance().getSpName());
        if (!TextUtils.isEmpty(mobile.getText().toString())) {
            selectedList.add(mobile.getText().toString());
        }
        intent.putExtra("limit_count", 1);
        intent.putStringArrayListExtra("FILER_NUMBER_LIST_KEY",
                mFilerNumberList);
        intent.putExtra("NUMBER_REGEX",
                "^[1]{1}(([3]{1}[4-9]{1})|([5]{1}[012789]{1})|([8]{1}[23478]{1})|([4]{1}[7]{1})|([7]{1}[8]{1}))[0-9]{8}$");
        intent.putStringArrayListExtra("SELECTED_NUMBER_LIST_KEY",
                selectedList);

        // The result comes back in onActivityResult under REQUEST_CODE_FOR_ADD_CONTACT.
        startActivityForResult(intent, REQUEST_CODE_FOR_ADD_CONTACT);
    }

    /**
     * 检查是否是中国移动的号码
     *
     * @param phoneNum
     */
    @SuppressLint("ResourceAsColor")
    private boolean CheckCMCCNumber(String phoneNum) {
        int numType = CmccNumberChecker.check(phoneNum);
        // Only check result 1 is accepted. Every other result shows the limit tip in red and
        // disables the action.
        if (numType != 1) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(R.string.online_ringtone_limit_CMCC);
            tip.setTextColor(Color.RED);
            orderAction.setTextColor(Color.parseColor("#999999"));
            orderAction.setEnabled(false);
        } else {
            tip.setVisibility(View.GONE);
            orderAction.setTextColor(getResources().getColorStateList(R.drawable.online_ringtone_text_color_green));
            orderAction.setEnabled(true);
        }
        // Returns true only for check result 1, matching the enabled state just set; the gift
        // dialog uses it to decide whether to send the request.
        return numType != 1 ? false : true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fills the recipient from the first picked contact; setText fires the TextWatcher, which
        // validates the number when it has 11 characters. A picker that returns no data is
        // ignored, and the list is expected to hold at least one entry, since get(0) is read
        // directly.
        if (requestCode == REQUEST_CODE_FOR_ADD_CONTACT && data != null) {

            ArrayList<BaseContact> contactList = (ArrayList<BaseContact>) data.getSerializableExtra(
                    ContactSelectionActivity.BASECONTACT_LIST_KEY);

            if (contactList != null && mobile != null) {
                mobile.setText(contactList.get(0).getNumber());
                mobile.setSelection(contactList.get(0).getNumber().length());
                mobile.requestFocus();
            } else {
                LogF.d(TAG, contactList == null ?
                        "contactlist is null!" : "mobile is null!");
            }
        }
    }
}
