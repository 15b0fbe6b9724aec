/*
 * Runs the screen for sending a red packet of flow to one receiver. getInstance checks a global
 * availability flag and a non-empty receiver, then starts the activity with the user name and
 * receiver as intent extras. onCreate binds the views, disables the send button, requests the
 * user's available flow asynchronously and installs the listeners. Each edit of the amount runs
 * doProcessDatas, which checks the amount against the configured cap and the fetched balance and
 * sets the button, error tip and colours to match. A send click repeats the checks and posts the
 * request; on success the returned rbxml is stored and handed to the message control, and the
 * activity finishes with RESULT_OK.
 */
package com.obvalin.redpaper.ui.self;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Bean4MyAvailableFlow;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.bean.Response4MyAvailableFlow;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.ui.Activity4BuyFlow;
import com.obvalin.redpaper.ui.BaseActivity;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**个人红包界面
 */
public class Activity4SendRedPacket4Per extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra keys shared by getInstance, which writes them, and onCreate, which reads them;
     * both sides must use the same key.
     */
    public static final String RECEIVER_MSISDN = "receiver_msisdn";
    public static final String CUR_USERNAME = "cur_UserName";
    private final String TAG = "RP_SDK_Activity4SendRedPacket4Per";
    private EditText etInputFlowNum,etInputWords;
    private Button btnSendRedPaper;
    private TextView tvAllFlowNum,tvMyLeftFlowNum,tvBuyFlow;
    private String receive_msisdn;
    private String curUserName;
    /**
     * Set only in updateCurrentView from the balance response. It stays null until that response
     * arrives, or if the response has no resp_msg, and while it is null the balance checks in
     * doProcessDatas and onClick are skipped.
     */
    private Bean4MyAvailableFlow bean4MyFlowInfo;//可用流量
    /**
     * Becomes true in updateCurrentView unless the parsed balance exists and is exactly zero.
     * doProcessDatas keeps the send button disabled while this is false, so an error response, a
     * rejected response or a zero balance leaves sending off.
     */
    private boolean isGetMyFlow = false;
    private ScrollView scrollMain;//输入框的背景视图
    /**定义启动方法规则
     * 
     * @param activity
     * @param userName
     * @param receiver_msisdn_per
     */
    public static void getInstance(Activity activity, String userName, String receiver_msisdn_per)
    {
        // Any non-zero value from getIsRedCanUse blocks the launch and shows the text from
        // getRedCanNotUseMsg instead.
        if( UrlParamsUtils.getIsRedCanUse()!= 0 )
        {
            UIUtils.showToast(activity, activity.getClass().getName(), UrlParamsUtils.getRedCanNotUseMsg() );
            return;
        }
        
        // A null or empty receiver also stops the launch, so receive_msisdn is non-null when the
        // screen is opened through this method; onClick relies on that when it calls equals on it.
        if( TextUtils.isEmpty(receiver_msisdn_per) )
        {
            UIUtils.showToast(activity, activity.getClass().getName(), "接收人不能为空" );
            return;
        }
        
        Intent intent = new Intent( activity, Activity4SendRedPacket4Per.class);
        intent.putExtra(CUR_USERNAME, userName);
        intent.putExtra(RECEIVER_MSISDN, receiver_msisdn_per);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_send_redpacket_per);
        
        curUserName = getIntent().getStringExtra(CUR_USERNAME);
        receive_msisdn = getIntent().getStringExtra(RECEIVER_MSISDN);
        
        actionBarTitle.setText("发红包");
        scrollMain = (ScrollView) findViewById(R.id.scrollview_main_per);
        btnSendRedPaper = (Button) findViewById(R.id.red_packet_send_btn);
        tvAllFlowNum = (TextView) findViewById(R.id.red_packet_total_flow);
        
        btnSendRedPaper.setOnClickListener(this);
        // Starts disabled; only doProcessDatas turns it on, once a non-zero amount within the cap
        // and balance is typed.
        btnSendRedPaper.setEnabled(false);
        
        tvMyLeftFlowNum = (TextView) getViewById(R.id.red_packet_my_flow);
        etInputFlowNum = (EditText) getViewById(R.id.red_packet_num_edit);
        etInputWords = (EditText) getViewById(R.id.red_packet_content);
        tvBuyFlow = (TextView) getViewById(R.id.red_packet_buy);
        tvBuyFlow.setOnClickListener(this);
        
        // The balance request is asynchronous, so an amount typed before it returns is checked
        // with isGetMyFlow false and bean4MyFlowInfo still null.
        getMyFlowInfo();
        
        initListener();

    }
    
    /**隐藏键盘
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the window's token, which is null when the decor view is
        // not attached, so the call is skipped in that case.
        if( imm!=null && getWindow().getDecorView().getWindowToken()!=null )
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**初始化监听
     */
    private void initListener()
    {
        // 限制流量输入框的长度
        InputFilter amountFilter = new InputFilter.LengthFilter(3);
        // The amount field holds at most three characters, so a numeric entry stays below 1000
        // when it is parsed as an int here and in onClick.
        etInputFlowNum.setFilters(new InputFilter[] { amountFilter });
        
        scrollMain.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only a drag hides the keyboard. Returning false leaves the event unconsumed, so
                // the ScrollView still scrolls.
                if( event.getAction() == MotionEvent.ACTION_MOVE ) 
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if( imm!=null )
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } 
                return false;
            }
        });
        
        etInputFlowNum.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Every edit, including clearing the field, runs the whole form check again.
                doProcessDatas();
            }
        });
        
        //过滤特殊表情符
        InputFilter inputFilter = new InputFilter()
        {

            // Matches surrogate pairs under the two high surrogates shown, plus the single-char
            // range U+2600 to U+27FF.
            Pattern emoji = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start,
                    int end, Spanned dest, int dstart, int dend)
            {
                // Matched characters are not removed. The source is wrapped in a SpannableString
                // and image spans are added where a drawable is found; the returned value replaces
                // the text being inserted.
                Spannable spannable = new SpannableString(source);

                Matcher emojiMatcher = emoji.matcher(spannable);
                while (emojiMatcher.find())
                {
                    String emojiStr = spannable
                            .subSequence(emojiMatcher.start(),
                                    emojiMatcher.end()).toString();
                    try
                    {
                        // The resource name is "emoji_" followed by UIUtils.utf16ToEntities of the
                        // match. If no drawable has that name, getIdentifier returns 0 and
                        // getDrawable throws; the catch swallows this, so the character stays as
                        // plain text.
                        int resId = getResources().getIdentifier(
                                "emoji_" + UIUtils.utf16ToEntities(emojiStr),
                                "drawable", getPackageName());

                        Drawable drawable = getResources()
                                .getDrawable(resId);
                        // The image is always sized to 60 by 60 pixels, whatever the text size.
                        drawable.setBounds(0, 0, 60, 60);
                        spannable.setSpan(new ImageSpan(drawable), start,
                                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                return spannable;
            }
        };
        
        // The emoji filter runs first, then the length filter caps the message at 20 characters of
        // what the emoji filter returned.
        etInputWords.setFilters(new InputFilter[] { inputFilter,new InputFilter.LengthFilter(20) });
        etInputWords.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(hasFocus)
                {
                    // Records this point each time focus enters the message field, not on each
                    // edit.
                    BuryingPointUtil.buryintPoint(Activity4SendRedPacket4Per.this, "RED_PERSONAL_WORD_EDIT");
                }
            }
        });

        // Sends back-arrow clicks to the shared onClick dispatcher.
        actionBarBack.setOnClickListener(this);
    }

    /**处理各种结果
     */
    private void doProcessDatas()
    {
        // Recomputes the send state from the amount text. Example, with getGms1 returning 500 and
        // a fetched balance of 100: typing 150 first enables the button, because 150 is non-zero
        // and isGetMyFlow is true. It passes the cap and zero checks, then fails the balance
        // check, which shows 余额不足 and disables the button. The amount text stays dark and the
        // balance label turns red.
        String numStr = etInputFlowNum.getText().toString();
        
        if( TextUtils.isEmpty(numStr) )
        {
            // An empty field resets the total to 0, disables sending and hides any tip, then
            // returns before any parsing.
            tvAllFlowNum.setText("0");
            btnSendRedPaper.setEnabled(false);
            tvErrorTips.setVisibility(View.GONE);
            return;
        }
        
        int num = Integer.parseInt(numStr);
        tvAllFlowNum.setText(""+num);
        // This is only a first guess at the button state; the cap, zero and balance checks below
        // can disable it again.
        if( num==0 || !isGetMyFlow )
            btnSendRedPaper.setEnabled(false);
        else
            btnSendRedPaper.setEnabled(true);
        
        // 显示错误提示信息
        int showFlow = Integer.parseInt(etInputFlowNum.getText().toString());
        // The cap from getGms1 is checked before zero and before the balance, so an amount over
        // the cap always shows the cap message.
        if( showFlow > UrlParamsUtils.getGms1() )
        {
            btnSendRedPaper.setEnabled(false);
            tvErrorTips.setVisibility(View.VISIBLE);
            tvErrorTips.setText("总流量不能超过" + UrlParamsUtils.getGms1() + getString(com.welravio.rcs.R.string.red_sdk_send_per_unit));
        }
        else if( showFlow == 0 )
        {
            btnSendRedPaper.setEnabled(false);
            tvErrorTips.setVisibility(View.VISIBLE);
            tvErrorTips.setText("不能发0M红包");
        }
        else if( bean4MyFlowInfo!=null )
        {
            // Runs only once a balance was parsed; when bean4MyFlowInfo is null the else branch
            // just hides the tip and the button keeps the state set above.
            if( bean4MyFlowInfo.flow < showFlow )
            {
                tvErrorTips.setVisibility(View.VISIBLE);
                tvErrorTips.setText("余额不足");
                btnSendRedPaper.setEnabled(false);
            }
            else
            {
                tvErrorTips.setVisibility(View.GONE);
                btnSendRedPaper.setEnabled(true);
            }
        }
        else
        {
            tvErrorTips.setVisibility(View.GONE);
        }
        
        // 字体颜色变化
        if(showFlow > UrlParamsUtils.getGms1() || showFlow == 0 )
        {
            // The amount turns red only when it is over the cap or zero; a balance shortfall
            // colours the balance label instead.
            etInputFlowNum.setTextColor(Color.parseColor("#ff635d"));
        }
        else
        {
            etInputFlowNum.setTextColor(Color.parseColor("#222222"));
        }
        if( TextUtils.isEmpty(etInputFlowNum.getText().toString()) )
            tvErrorTips.setVisibility(View.GONE);
        
        // The balance label is recoloured only after a response with a non-zero balance; it is red
        // while that balance is below the amount.
        if( isGetMyFlow )
        {
            if( bean4MyFlowInfo!=null && bean4MyFlowInfo.flow < showFlow )
                tvMyLeftFlowNum.setTextColor(Color.parseColor("#ff635d"));
            else
                tvMyLeftFlowNum.setTextColor(Color.parseColor("#666666"));
        }
        tvAllFlowNum.setText(""+showFlow);
    }
    
    private void getMyFlowInfo()
    {
        // The response listener acts only when RPResponseCode.isResponseRight accepts the reply;
        // any other reply is logged and dropped, leaving isGetMyFlow false. The error path reruns
        // doProcessDatas and shows the bad-network toast.
        DataManager.getAvailableFlow(this, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                LogF.d(TAG, response.toString());
                if (RPResponseCode.isResponseRight(response))
                {
                    updateCurrentView(response);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                LogF.d(TAG, "onErrorResponse ");
                doProcessDatas();
                UIUtils.showToast(Activity4SendRedPacket4Per.this, Activity4SendRedPacket4Per.this.getClass().getName(), getString(com.welravio.rcs.R.string.bad_network));
            }
        });
    }

    /**用json数据刷新页面
     * @param response
     */
    protected void updateCurrentView(JSONObject response)
    {
        // Gson maps the whole reply into Response4MyAvailableFlow, and resp_msg carries the
        // balance that String.format inserts into the red_sdk_my_flow text.
        Response4MyAvailableFlow availableFlow = new Gson().fromJson(response.toString(), Response4MyAvailableFlow.class);
        bean4MyFlowInfo = availableFlow.resp_msg;
        
        String flow = getResources().getString(R.string.red_sdk_my_flow);
        if(bean4MyFlowInfo != null)
        {
            CharSequence styledText = String.format(flow,bean4MyFlowInfo.flow);
            tvMyLeftFlowNum.setText(styledText);
        }
        tvMyLeftFlowNum.setVisibility(View.VISIBLE);
        
        // 流量显示
        if(bean4MyFlowInfo != null && bean4MyFlowInfo.flow == 0)
            tvMyLeftFlowNum.setTextColor(Color.parseColor("#ff635d"));
        else
        {
            // Example: a balance of 0 makes the label red and leaves isGetMyFlow false, so sending
            // stays off. A balance of 50 makes it grey and allows sending 1 to 50 within the cap.
            // The form is not checked again here, so an amount typed earlier is checked only on
            // its next edit.
            tvMyLeftFlowNum.setTextColor(Color.parseColor("#666666"));
            isGetMyFlow = true;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id: send button, action-bar back arrow, and the buy-flow link.
        int id = v.getId();
        if( id == R.id.red_packet_send_btn )
        {
            BuryingPointUtil.buryintPoint(this, "RED_PERSONAL_SEND_BUTTON_CLICK");
            // Checks run in order: network, sending to oneself, empty or zero amount, then
            // balance. The first one that fails shows a toast and nothing is sent.
            if( !UIUtils.isNetworkAvailable(this) )
            {
                UIUtils.showToast(this, this.getClass().getName(), getString(com.welravio.rcs.R.string.bad_network));
            }
            else if( receive_msisdn.equals(UrlParamsUtils.getMsisdn()) )
            {
                // Blocks the case where the receiver equals the user's own number from
                // UrlParamsUtils.getMsisdn.
                UIUtils.showToast(this, this.getClass().getName(), "无法给自己发红包");
            }
            else
            {
                String numStr = etInputFlowNum.getText().toString();
                String sendWord = etInputWords.getText().toString();
                if( TextUtils.isEmpty(numStr) )
                    UIUtils.showToast(this, this.getClass().getName(), "请输入要发送的数量");
                else
                {
                    int gms = Integer.parseInt(numStr);
                    if( gms==0 )
                        UIUtils.showToast(this, this.getClass().getName(), "请输入要发送的数量");
                    else
                    {
                        // The balance check is skipped when no balance was parsed, so the request
                        // can still go out then.
                        if( bean4MyFlowInfo!=null && bean4MyFlowInfo.flow < gms )
                        {
                            tvMyLeftFlowNum.setTextColor(Color.parseColor("#ff635d"));
                            UIUtils.showToast(this, this.getClass().getName(), "余额不足");
                        }
                        else
                        {
                            // An empty message is replaced by the red_sdk_content_hint_per text
                            // before sending.
                            if( TextUtils.isEmpty(sendWord) )
                                sendWord = getResources().getString(R.string.red_sdk_content_hint_per);
                            
                            // Both callbacks dismiss this dialog before anything else.
                            showLoadingDialog(com.welravio.rcs.R.string.dealing);
                            
                            // 请求网络
                            DataManager.generateRedBag4OnePer(mContext, curUserName, gms, sendWord, receive_msisdn,
                                    new Response.Listener<JSONObject>()
                                    {
                                        @Override
                                        public void onResponse(JSONObject response)
                                        {
                                            LogF.d(TAG, response.toString());
                                            dismissLoadingDialog();
                                            
                                            // The defaults stay in place if the reply lacks these
                                            // fields. Because getInt is read first, a missing code
                                            // also leaves the message empty.
                                            int reqCode = 0;
                                            String reqMsg = "";
                                            try
                                            {
                                                reqCode = response.getInt("code");
                                                reqMsg = response.getString("message");
                                            }
                                            catch (JSONException e)
                                            {
                                                e.printStackTrace();
                                            }

                                            // Success is decided by RPResponseCode.isResponseRight
                                            // on the whole reply, not by reqCode.
                                            if (RPResponseCode.isResponseRight(response))
                                            {
                                                LogF.d(TAG, "发红包成功，调用回调方法");
                                                dealWithSuccResult(response);
                                            }
                                            else if( reqCode==40002 
                                                     || reqCode==30007 
                                                     || reqCode==40004 
                                                     || reqCode==40005 
                                                     || reqCode==40007
                                                     || reqCode==40008
                                                     || reqCode==40006
                                                     || reqCode==40014 )
                                            {
                                                LogF.d(TAG, "统一认证相关"+ response.toString());
                                                // For these codes nothing is shown while
                                                // DataManager.getRetrySize is non-zero; otherwise
                                                // the server message is shown as a toast.
                                                if( DataManager.getRetrySize() != 0 )
                                                    return;
                                                
                                                UIUtils.showToast(mContext, mContext.getClass().getName(), reqMsg);
                                            }
                                            else
                                            {
                                                LogF.d(TAG, "发送失败 --  -- " + reqCode );
                                                dismissLoadingDialog();
                                                UIUtils.showToast(mContext, mContext.getClass().getName(), reqMsg );
                                            }
                                        }
                                    }, new Response.ErrorListener()
                                    {
                                        @Override
                                        public void onErrorResponse(VolleyError error)
                                        {
                                            dismissLoadingDialog();
                                            LogF.d(TAG, "onErrorResponse" );
                                            // VolleyError.toString gives the class name, plus ":
                                            // message" when there is one, so the text before the
                                            // first colon is the error class, e.g.
                                            // com.android.volley.TimeoutError. Only timeouts and
                                            // lost connections show a toast; other errors just
                                            // close the dialog.
                                            String errorClass = error.toString().split(":")[0];
                                            if( errorClass.equals("com.android.volley.TimeoutError")
                                                    || errorClass.equals("com.android.volley.NoConnectionError") )
                                            {
                                                UIUtils.showToast(Activity4SendRedPacket4Per.this,
                                                        Activity4SendRedPacket4Per.this.getClass().getName(), com.welravio.rcs.R.string.time_out_msg);
                                            }
                                            // The retry map is cleared on every error, whatever
                                            // its class.
                                            DataManager.clearRetryMap();
                                        }
                                    });
                        }
                    }
                }
            }
        }
        else if( id == com.welravio.rcs.R.id.iv_actionbar_left_back )
        {
            // Finishes without setting a result, unlike a successful send.
            BuryingPointUtil.buryintPoint(this, "RED_PERSONAL_EXIT_CLICK");
            finish();
        } 
        else if( id == R.id.red_packet_buy )
        {
            BuryingPointUtil.buryintPoint(this, "RED_SEND_PAGE_BUY_FLOW_CLICK");
            Intent intent = new Intent();
            // getMyFlowInfo runs only from onCreate, so the balance is not fetched again when the
            // user returns from buying flow.
            intent.setClass(this, Activity4BuyFlow.class);
            startActivity(intent);
        }
    }

    /**发送成功 处理结果
     * @param response
     */
    protected void dealWithSuccResult(JSONObject response)
    {
        if( response!=null )
        {
            // Gson maps the reply into Response4GetTakenList; its rbxml is stored in
            // UrlParamsUtils and the group flag is cleared. A non-empty rbxml is then passed with
            // the receiver to ComposeMessageActivityControl.rcsImMsgSendBag.
            Response4GetTakenList receiveBeanByHb = new Gson().fromJson(response.toString(), Response4GetTakenList.class);
            if( receiveBeanByHb!=null && receiveBeanByHb.resp_msg!=null )
            {
                UrlParamsUtils.setTempReceiveXml(receiveBeanByHb.resp_msg.rbxml);
                UrlParamsUtils.settempRbxml4GroupFlag(false);
            }
            
            LogF.d(TAG, "send sucess result :"+receive_msisdn);
            if( receiveBeanByHb!=null && receiveBeanByHb.resp_msg!=null && !TextUtils.isEmpty(receiveBeanByHb.resp_msg.rbxml) )
                ComposeMessageActivityControl.rcsImMsgSendBag(receive_msisdn, receiveBeanByHb.resp_msg.rbxml);
        }
        
        // The activity reports RESULT_OK with isCreate true even when the reply had no rbxml.
        Intent intent = new Intent();
        intent.putExtra("isCreate", true);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

}
