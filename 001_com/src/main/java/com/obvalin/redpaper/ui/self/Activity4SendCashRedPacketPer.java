/*
 * Lets the user send a cash red packet to a single receiver. The static launcher checks that red
 * packets are available and that a receiver was given, then starts the screen. As the amount is
 * typed, its watchers cut it to two decimals, show the formatted total, and switch the send button
 * and error tip against the configured maximum. Sending requests a red packet from the server; on
 * success the returned parameters open the Hebao cashier, and a successful payment result sends
 * the red packet message to the receiver and closes the page. mRbXml and mReceiverMsisdn are
 * shared across these steps.
 */
package com.obvalin.redpaper.ui.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welravio.rcs.R;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.obvalin.redpaper.bean.CallbackForHebao;
import com.obvalin.redpaper.bean.Response4GenerateRbCash;
import com.obvalin.redpaper.hebao.HebaoReslutCode;
import com.obvalin.redpaper.hebao.HebaoSDK;
import com.obvalin.redpaper.hebao.callback.MyCallBack;
import com.obvalin.redpaper.hebao.callback.MyPayBack;
import com.obvalin.redpaper.hebao.callback.RPPayCallback;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.ui.BaseActivity;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠送个人红包
 */
public class Activity4SendCashRedPacketPer extends BaseActivity implements
        View.OnClickListener {
    /**
     * Log tag passed to every LogF call in this class.
     */
    private final String TAG = "RP_SDK_Activity4SendCashRedPacket4Per";
    /** 当前用户昵称 */
    private String mCurUserName;
    /** 接收红包用户号码 */
    private String mReceiverMsisdn;
    /** 主布局的ScrollView */
    private ScrollView mLayoutScroll;
    /** 金额输入编辑框 */
    private EditText mEdtCash;
    /** 祝福语输入编辑框 */
    private EditText mEdtBlessWord;
    /** 发送的总金额 */
    private TextView mTvCashSendNum;
    /** 发送按钮 */
    private Button mBtnSend;
    /** 入口埋点是否已上报 */
    private boolean isResume = false;

    /**
     * 跳转到赠送个人红包页面
     */
    public static void getInstance(Activity context, String curUserName,
            String receiverMsisdn) {
        // Any nonzero availability value blocks the page and shows the server-provided reason.
        // This is checked before the receiver, so an unavailable service wins even when the
        // receiver is also empty.
        if (UrlParamsUtils.getIsRedCanUse() != 0) {
            UIUtils.showToast(context, context.getClass().getName(),
                    UrlParamsUtils.getRedCanNotUseMsg());
            return;
        } else if (TextUtils.isEmpty(receiverMsisdn)) {
            UIUtils.showToast(context, context.getClass().getName(), "接收人不能为空");
            return;
        }

        // The two extras set here are the ones initData reads back, so their keys must match
        // exactly.
        Intent intent = new Intent(context,
                Activity4SendCashRedPacketPer.class);
        intent.putExtra("Extra_Current_Nickname", curUserName);
        intent.putExtra("Extra_Receiver_Msisdn", receiverMsisdn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obvalin.redpaper.R.layout.rp_activity_send_cash_redpacket_per);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        // isResume starts false and is set once, so the entrance event is reported only on the
        // first resume of this activity instance, not on every return from the background.
        if (!isResume) {
            BuryingPointUtil.buryintPoint(this, "RED_CASH_PERSONAL_ENTRANCE_CLICK");
            isResume = true;
        }
    }

    private void init() {
        // Data comes first because initView and the listeners rely on the receiver and nickname
        // being loaded.
        initData();
        initView();
        setWidgetListener();
    }

    private void initData() {
        actionBarTitle.setText(getString(com.obvalin.redpaper.R.string.red_sdk_send_title));
        Intent intent = getIntent();
        if (null != intent) {
            mCurUserName = intent
                    .getStringExtra("Extra_Current_Nickname");
            mReceiverMsisdn = intent
                    .getStringExtra("Extra_Receiver_Msisdn");
        }
    }

    private void initView() {
        mLayoutScroll = (ScrollView) findViewById(com.obvalin.redpaper.R.id.scrollview_main_per);
        mEdtCash = (EditText) findViewById(com.obvalin.redpaper.R.id.edt_red_packet_num);
        mEdtBlessWord = (EditText) findViewById(com.obvalin.redpaper.R.id.etv_red_packet_content_word);
        mTvCashSendNum = (TextView) findViewById(com.obvalin.redpaper.R.id.tv_red_packet_total_cash);
        mBtnSend = (Button) findViewById(com.obvalin.redpaper.R.id.btn_red_packet_send_btn);
        // The button starts disabled; only doProcessDatas enables it, once a nonzero amount within
        // the limit is entered.
        mBtnSend.setEnabled(false);
    }

    private void setWidgetListener() {
        // 添加toolbar返回键监听事件
        actionBarBack.setOnClickListener(this);
        mIvLeftBack.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);

        // Caps the raw amount at six characters including the decimal point, so the longest
        // two-decimal amount is "999.99".
        mEdtCash.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        mEdtCash.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The trimmed field text is read here, not the s argument, so it sees the whole
                // current content.
                String money = mEdtCash.getText().toString().trim();
                if (!TextUtils.isEmpty(money)) {
                    // Runs before afterTextChanged, so any truncation happens before the total
                    // label is rebuilt.
                    setMoneyNumber(money);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the total label, button state and error tip after every edit,
                // including the edits that setMoneyNumber makes itself.
                doProcessDatas();
            }
        });

        InputFilter emojiFilter = new InputFilter() {
            // Matches characters in two supplementary-plane ranges, given as surrogate pairs, and
            // in the U+2600 to U+27FF block.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                // Works on a spannable copy of the incoming text, and that copy is what gets
                // returned, so the inserted text is always replaced by it.
                Spannable spannable = new SpannableString(source);
                Matcher matcher = emoji.matcher(spannable);
                while (matcher.find()) {
                    String key = spannable.subSequence(matcher.start(),
                            matcher.end()).toString();
                    try {
                        // Looks up a drawable named "emoji_" followed by the entity form of the
                        // match. When no such drawable exists, getDrawable throws and the catch
                        // below logs it, leaving the character as plain text.
                        int id = getResources().getIdentifier(
                                "emoji_" + UIUtils.utf16ToEntities(key),
                                "drawable", getPackageName());

                        Drawable d = getResources().getDrawable(id);
                        // Each emoji image is drawn at a fixed 60 by 60 pixels.
                        d.setBounds(0, 0, 60, 60);
                        spannable.setSpan(new ImageSpan(d), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        LogF.e(TAG, "emojiFilter Exception : ", e);
                    }
                }
                return spannable;
            }
        };

        // The emoji filter runs before the length filter, which limits the blessing to 20
        // characters.
        mEdtBlessWord.setFilters(new InputFilter[] { emojiFilter,
                new InputFilter.LengthFilter(20) });

        /** 滑动时隐藏软键盘 */
        mLayoutScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only drag moves hide the keyboard. Returning false lets the ScrollView keep
                // handling the touch, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 得到管理器
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        
        mEdtCash.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Records an event each time the amount field gains focus, so repeated
                    // focusing records it repeatedly.
                    BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketPer.this, "RED_CASH_PERSONAL_EDIT_CASH");
                }
            }
        });
        
        mEdtBlessWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Records an event each time the blessing field gains focus.
                    BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketPer.this, "RED_CASH_PERSONAL_EDIT_GREETINGS");
                }
            }
        });
    }

    /**
     * 限制金额最多两位小数
     * 
     * @param money
     *            输入的金额
     */
    private void setMoneyNumber(String money) {
        // Amounts without a decimal point pass through unchanged.
        if (money.contains(".")) {
            // 判断小数点所在的位数
            int index = money.indexOf(".");
            // A leading point such as ".5" clears the field entirely rather than being kept.
            if (index == 0) {
                mEdtCash.setText("");
            } else {
                // 判断总共的小数位数显示
                if (money.length() - index > 3) {
                    index += 3;
                    money = money.substring(0, index);
                    mEdtCash.setText(money);
                    mEdtCash.setSelection(money.length());
                }
            }
        }
    }

    /**
     * 文本内容变化时数据处理
     */
    private void doProcessDatas() {
        // The untrimmed text is used here, while setMoneyNumber works on the trimmed text.
        String totalCash = mEdtCash.getText().toString();
        if (TextUtils.isEmpty(totalCash)) {
            mTvCashSendNum
                    .setText(getString(com.obvalin.redpaper.R.string.red_sdk_cash_send_per_default_money));
            mBtnSend.setEnabled(false);
            tvErrorTips.setVisibility(View.GONE);
        } else {
            // A trailing point parses, for example "5." gives 5.0.
            double tCash = Double.parseDouble(totalCash);
            if (totalCash.contains(".")) {
                // 判断小数点所在的位数
                int index = totalCash.indexOf(".");
                // Pads the label to two decimals: "5.5" gives 3 - 1 = 2 and shows "5.50", "5."
                // gives 1 and shows "5.00", and "5.55" is shown as typed.
                if (totalCash.length() - index == 2) {
                    mTvCashSendNum.setText(getString(R.string.red_sdk_rmb_unit)
                            + totalCash + "0");
                } else if (totalCash.length() - index == 1) {
                    mTvCashSendNum.setText(getString(R.string.red_sdk_rmb_unit)
                            + totalCash + "00");
                } else {
                    mTvCashSendNum.setText(getString(R.string.red_sdk_rmb_unit)
                            + totalCash);
                }
            } else {
                // Whole amounts such as "20" get ".00" appended.
                mTvCashSendNum.setText(getString(R.string.red_sdk_rmb_unit)
                        + totalCash + ".00");
            }

            // Sets a provisional state that the limit check below always overrides.
            if (tCash != 0) {
                mBtnSend.setEnabled(true);
            } else {
                mBtnSend.setEnabled(false);
            }

            // The limit applies only when getGmchs1 is positive. Example: with a limit of 200, an
            // entry of 250 disables sending and shows the maximum.
            if (tCash > UrlParamsUtils.getGmchs1()
                    && UrlParamsUtils.getGmchs1() > 0) {
                mBtnSend.setEnabled(false);
                tvErrorTips.setVisibility(View.VISIBLE);
                tvErrorTips.setText("总金额不能超过" + UrlParamsUtils.getGmchs1()
                        + getString(R.string.red_sdk_cash_unit));
            } else if (tCash == 0) {
                mBtnSend.setEnabled(false);
                tvErrorTips.setVisibility(View.VISIBLE);
                tvErrorTips.setText("不能发0元红包");
            } else {
                mBtnSend.setEnabled(true);
                tvErrorTips.setVisibility(View.GONE);
            }
            setViewColor(tCash);
        }
    }

    /**
     * 颜色切换
     */
    private void setViewColor(double tCash) {
        // Red text marks an amount above getGmchs1 or equal to zero; otherwise the normal dark
        // colour is used.
        if ((tCash > UrlParamsUtils.getGmchs1()) || tCash == 0) {
            mEdtCash.setTextColor(Color.parseColor("#ff635d"));
        } else {
            mEdtCash.setTextColor(Color.parseColor("#222222"));
        }
        // A cleared field never leaves an error tip showing.
        if (TextUtils.isEmpty(mEdtCash.getText().toString())) {
            tvErrorTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The send button id comes from the red-paper R, while the two back ids come from the app
        // R imported at the top.
        if (id == com.obvalin.redpaper.R.id.btn_red_packet_send_btn) {
            /** 发送红包 */
            sendRedPacket();
        } else if (id == R.id.layout_actionbar_left_back) {
            // Both back views record the same exit event before closing the page.
            BuryingPointUtil.buryintPoint(this, "RED_CASH_PERSONAL_EXIT_CLICK");
            finish();
        } else if (id == R.id.iv_actionbar_left_back) {
            BuryingPointUtil.buryintPoint(this, "RED_CASH_PERSONAL_EXIT_CLICK");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 隐藏输入法，防止退出当前页面时，软键盘没有收起
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 得到管理器
		// The window token can already be null while the activity is going away, so the keyboard
		// is hidden only when it exists.
		if (imm != null
				&& (getWindow().getDecorView().getWindowToken() != null)) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
    }

    private void sendRedPacket() {
        // 1.判断网络连接是否正常
        // 2.判断当前输入金额是否为空或为0
    	if (!UIUtils.isNetworkAvailable(this)) {
    		// 如果无网络
			UIUtils.showToast(this, getClass().getName(),
					getString(R.string.bad_network));
		} else {
			// Sending to one's own number is rejected before the amount is read.
			if (mReceiverMsisdn.equals(UrlParamsUtils.getMsisdn())) {
				// 如果给自己发红包
				UIUtils.showToast(this, getClass().getName(), "无法给自己发红包");
			} else {
				// The checks run in this order: network, self-send, empty amount, zero amount.
				// Only when all pass is a request made.
				double totalCash = 0;
				String inputCash = mEdtCash.getText().toString();
				String blessWord = mEdtBlessWord.getText().toString();
				if (TextUtils.isEmpty(inputCash)) {
					UIUtils.showToast(this, getClass().getName(), "请输入要发送的金额");
				} else {
					// An entry such as "0.00" parses to 0 and gets the same prompt as an empty
					// field.
					totalCash = Double.parseDouble(inputCash);
					if (totalCash == 0) {
						UIUtils.showToast(this, getClass().getName(), "请输入要发送的金额");
					} else {
						// 祝福语处理
						String blessing = TextUtils.isEmpty(blessWord) ? getResources().getString(com.obvalin.redpaper.R.string.red_sdk_cash_content_hint_per) : blessWord;

						// The loading dialog shown next is closed by whichever of the two
						// listeners below is called.
						LogF.e(TAG, "start send!");
						// 显示加载对话框
						showLoadingDialog(R.string.dealing);
						BuryingPointUtil.buryintPoint(this, "RED_CASH_PERSONAL_SEND_BUTTON_CLICK");
						// The blessing falls back to the default hint text when the user typed
						// none. The result arrives in mSuccessListener or mErrorListener.
						DataManager.generateCashRedBagOnePer(mContext, mCurUserName, totalCash, blessing, 
								mReceiverMsisdn, mSuccessListener, mErrorListener);
					}
				}
			}
		}
    }

    private Response.Listener<JSONObject> mSuccessListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            // 取消显示 对话框
            dismissLoadingDialog();

            // A null response only gets a log line; no toast is shown.
            if (null == response) {
                LogF.e(TAG, "sendRedPacket response is null!");
            } else {
                LogF.d(TAG, "sendRedPacket response = " + response.toString());
                // If "code" or "message" is missing, the defaults 0 and "" are used for the checks
                // and toast below.
                int code = 0;
                String message = "";
                try {
                    code = response.getInt("code");
                    message = response.getString("message");
                } catch (JSONException e) {
                    LogF.e(TAG, "mSuccessListener JSONException = ", e);
                }
                // A correct response moves on to payment; any other response stays on this page.
                if (RPResponseCode.isResponseRight(response)) {
                    // 根据返回的response，组建相应的参数，调起合包的收银台
                    dealSuccessResult(response);
                } else if (isCmccCode(code)) {
                    // For these codes a toast appears only once DataManager reports a retry size
                    // of 0; otherwise nothing is shown.
                    if (DataManager.getRetrySize() == 0) {
                        // 如果retry次数用完了，并且还是错误，则提示toast
                        UIUtils.showToast(mContext, mContext.getClass()
                                .getName(), message);
                    }
                } else {
                    // 取消显示 对话框
                    dismissLoadingDialog();

                    // 如果不是以上错误码，直接提示toast
                    UIUtils.showToast(mContext, mContext.getClass().getName(),
                            message);
                }
            }
        }
    };

    /**
     * Clears the loading dialog and retry data whatever the failure.
     */
    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // 取消显示 对话框
            dismissLoadingDialog();

            LogF.d(TAG, "onErrorResponse error = " + error.getMessage());
            // Throwable.toString gives "class name: message", so the part before the first colon
            // is the error's class name.
            String str = error.toString().split(":")[0];
            // Only timeout and no-connection errors produce a toast; other Volley errors are only
            // logged.
            if (str.equals("com.android.volley.TimeoutError")
                    || str.equals("com.android.volley.NoConnectionError")) {
                // 网络不好时，提示网络不好
                UIUtils.showToast(Activity4SendCashRedPacketPer.this,
                		Activity4SendCashRedPacketPer.this.getClass().getName(),
                        R.string.time_out_msg);
            }
            // 请求失败后，清除请求管理池的数据
            DataManager.clearRetryMap();
        }
    };

    /**
     * 返回码是否属于 CMCC 错误码
     */
    private boolean isCmccCode(int code) {
        // Eight result codes go through the retry-size branch in mSuccessListener.
        return code == 40002 || code == 30007
                || code == 40004
                || code == 40005
                || code == 40007
                || code == 40008
                || code == 40006
                || code == 40014;
    }
    
    /**
     * Red packet XML from the last successful request, sent to the receiver once payment succeeds.
     */
    private String mRbXml;

    /**
     * 处理成功返回的结果
     */
    private void dealSuccessResult(JSONObject response) {
        // Any exception from parsing or launching the cashier is caught by the outer catch and
        // logged, leaving the user on this page.
        try {
            Gson gson = new Gson();
            Response4GenerateRbCash responseData = gson.fromJson(
                    response.toString(), Response4GenerateRbCash.class);

            // 保存返回的红包 xml 参数
            if (null != responseData && null != responseData.resp_msg) {
                // Stores the XML and marks it as a one-to-one packet rather than a group packet.
                UrlParamsUtils.setTempReceiveXml(responseData.resp_msg.rbxml);
                // 标记为非群红包
                UrlParamsUtils.settempRbxml4GroupFlag(false);
            }
            mRbXml = responseData.resp_msg.rbxml;

            // 设置回调接口
            MyPayBack.getInstance().setMyCallBack(new MyCallBack() {

                @Override
                public void payResult(String result) {
                    LogF.i(TAG, "payResult result = " + result);
                    try {
                        // The result XML is parsed by its RESULT element, and only the first
                        // parsed entry is checked.
                        List<Object> paybackList = XmlUtils.parse(result,
                                CallbackForHebao.class, "RESULT");
                        if (paybackList != null && paybackList.size() >= 1) {
                            CallbackForHebao cback = (CallbackForHebao) paybackList
                                    .get(0);

                            if (cback != null) {
                                // Only a successful result code sends the message and closes the
                                // page; other codes leave the page open.
                                if (HebaoReslutCode.callbackSuccess(cback.RESULT_CODE)) {
                                    // 支付成功后发送红包消息
                                    if (!TextUtils.isEmpty(mRbXml)) {
                                        // The message is sent only when rbxml is non-empty, but
                                        // the page finishes after a success either way.
                                        ComposeMessageActivityControl.rcsImMsgSendCashBag(mReceiverMsisdn, mRbXml);
                                    }

                                    finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, "payResult Exception = ", e);
                    }
                }
            });
            // 调起合包的收银台
            HebaoSDK.sendRedPacket(this, responseData.resp_msg, new RPPayCallback(TAG));
        } catch (Exception e) {
            LogF.d(TAG, "dealSuccessResult Exception :", e);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key records the same exit event as the back views. Returning super keeps normal
    	// back handling, so the page still closes.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		BuryingPointUtil.buryintPoint(this, "RED_CASH_PERSONAL_EXIT_CLICK");
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
