/*
 * Runs the screen where a user sets up a cash red packet for a group chat and then starts payment
 * for it. The count and amount fields drive dataProcessing on every edit, which checks the values
 * against limits from UrlParamsUtils, enables or disables the send button and shows the total. The
 * checkbox switches between equal split (checked) and lucky split (unchecked), and the skin row
 * can attach one optional skin. The send button posts the request through DataManager, and the
 * Volley listeners pass the result to mHandler on the UI thread. On success, dealWithSuccResult
 * registers a pay callback and opens HebaoSDK, and a successful payment sends the packet XML to
 * the group.
 */
package com.obvalin.redpaper.ui.self;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welravio.rcs.R;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.obvalin.redpaper.bean.Bean4RedbagSkin;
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
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发红包主界面
 */
public class Activity4SendCashRedPacketGroup extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag used for every LogF call here and given to the RPPayCallback passed to HebaoSDK.
	 */
	private final String TAG = "RP_SDK_Activity4SendCashRedPacketGroup";

	/**
	 * Message codes that the Volley listeners post to mHandler; only CODE_SUCCESS_NET carries the
	 * response JSON in msg.obj.
	 */
	private static final int CODE_SUCCESS_NET = 0;
	private static final int CODE_FAILURE = 1;
	private static final int CODE_TIMEOUT_FAILURE = 2;
	private String mCurrentNickname;
	private EditText mEdtCashNum;
	private EditText mEdtCashTotal;
	private EditText mEdtCashWord;
	private Button mBtnSend;
	private CheckBox mCheckBox;
	private TextView mTvCashTotal;
	private TextView mTvCashTitle;
	private ScrollView mLayoutContainer;
	private String mGroupId;//群ID

	/**
	 * 红包皮肤相关
	 */
	private LinearLayout mSkinLay;
	private RelativeLayout mSkinInLay1;
	private RelativeLayout mSkinInLay2;
	private RelativeLayout mSkinInLay3;
	private RelativeLayout mSkinInLay4;
	private ImageView mSkin1;
	private ImageView mSkin2;
	private ImageView mSkin3;
	private ImageView mSkin4;
	private ImageView mShadow1;
	private ImageView mShadow2;
	private ImageView mShadow3;
	private ImageView mShadow4;
	/**
	 * The three arrays are filled by setSkin, and index i in each refers to the same skin slot:
	 * its container, its image and its selection shadow.
	 */
	private ImageView[] mImgViews = new ImageView[4];
	private ImageView[] mShadows = new ImageView[4];
	private RelativeLayout[] mLays = new RelativeLayout[4];
	/**
	 * restype and resid go out with the send request; they stay "0"/"0" when no skin is chosen and
	 * become "1" plus the chosen skin's id when a slot is selected in onClick.
	 */
	private String restype = "0";
	private String resid = "0";
	/**
	 * Set only when the configured skin list is non-empty; onClick reads it by slot index.
	 */
	private List<Bean4RedbagSkin> mSkins;

	/**
	 * 调用启动本界面
	 */
	public static void getInstance(Activity context, String currentNickName, String groupId) {
		// The screen is not opened, and a toast with the configured message is shown instead,
		// unless the red-packet switch reads 0 and a group id is present.
		if(UrlParamsUtils.getIsRedCanUse() != 0){
			UIUtils.showToast(context, context.getClass().getName(), UrlParamsUtils.getRedCanNotUseMsg());
			return;
		}
		if(TextUtils.isEmpty(groupId)){
			UIUtils.showToast(context, context.getClass().getName(), "群id为空");
			return;
		}
		// The extra keys here must match the ones initData reads back.
		Intent intent = new Intent(context, Activity4SendCashRedPacketGroup.class);
		intent.putExtra("Extra_Current_Nickname", currentNickName);
		intent.putExtra("Extra_GroupId", groupId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.obvalin.redpaper.R.layout.rp_activity_send_cash_redpacket_group);
		init();
	}

	/**
	 * Makes the entrance event fire only on the first resume of this instance, not after returning
	 * from payment or another screen.
	 */
	private boolean isResume = false;

	@Override
	public void onResume() {
		super.onResume();
		//显示
		if(!isResume) {
        	BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_ENTRANCE_CLICK");
        	isResume = true;
        }
	}

	@Override
	protected void onPause() {
		super.onPause();

		//隐藏软键盘
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token can be null when the window is detached, so hiding is skipped in that
		// case.
		if(im != null) {
			if(getWindow().getDecorView().getWindowToken() != null) {
				im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
		}
	}

	/**
	 * Order matters: initView must find the views before setWidgetListener attaches listeners and
	 * filters to them.
	 */
	private void init() {
		initData();
		initView();
		setWidgetListener();
	}

	private void initData() {
		actionBarTitle.setText(getString(com.obvalin.redpaper.R.string.red_sdk_send_title));
		Intent intent = getIntent();
		if (intent != null) {
			mCurrentNickname = intent
					.getStringExtra("Extra_Current_Nickname");
			mGroupId = intent
					.getStringExtra("Extra_GroupId");
		}
	}

	private void initView() {

		tvErrorTips.setText("");

		mLayoutContainer = (ScrollView)findViewById(R.id.scrollview_main);
		mEdtCashNum = (EditText) findViewById(com.obvalin.redpaper.R.id.red_packet_num_edit);
		mEdtCashTotal = (EditText) findViewById(com.obvalin.redpaper.R.id.red_packet_cash_edit);
		mEdtCashWord = (EditText) findViewById(com.obvalin.redpaper.R.id.red_packet_content);
		mTvCashTotal = (TextView) findViewById(com.obvalin.redpaper.R.id.red_packet_total_cash);
		mTvCashTitle = (TextView) findViewById(com.obvalin.redpaper.R.id.red_packet_cash_title);
		mCheckBox = (CheckBox) findViewById(com.obvalin.redpaper.R.id.red_packet_assign_text);
		mBtnSend = (Button) findViewById(com.obvalin.redpaper.R.id.red_packet_send_btn);

		mSkinLay = (LinearLayout) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_out_lay);
		mSkinInLay1 = (RelativeLayout) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_in_lay1);
		mSkinInLay2 = (RelativeLayout) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_in_lay2);
		mSkinInLay3 = (RelativeLayout) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_in_lay3);
		mSkinInLay4 = (RelativeLayout) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_in_lay4);

		mSkin1 = (ImageView) findViewById(com.obvalin.redpaper.R.id.red_packet_skin1);
		mSkin2 = (ImageView) findViewById(com.obvalin.redpaper.R.id.red_packet_skin2);
		mSkin3 = (ImageView) findViewById(com.obvalin.redpaper.R.id.red_packet_skin3);
		mSkin4 = (ImageView) findViewById(com.obvalin.redpaper.R.id.red_packet_skin4);
		mShadow1 = (ImageView) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_shadow1);
		mShadow2 = (ImageView) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_shadow2);
		mShadow3 = (ImageView) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_shadow3);
		mShadow4 = (ImageView) findViewById(com.obvalin.redpaper.R.id.red_packet_skin_shadow4);
		setSkin();
	}

	private void setWidgetListener() {
		actionBarBack.setOnClickListener(this);
		mIvLeftBack.setOnClickListener(this);
		mBtnSend.setOnClickListener(this);
		mBtnSend.setEnabled(false);

		mSkin1.setOnClickListener(this);
		mSkin2.setOnClickListener(this);
		mSkin3.setOnClickListener(this);
		mSkin4.setOnClickListener(this);

		mEdtCashNum.addTextChangedListener(mTwatcherNum);
		mEdtCashTotal.addTextChangedListener(mTwatcherTotal);
		//避免发送红包按钮被遮挡
		avoidSendBtnShelter();
		//过滤输入的表情、并且限制输入字数
		filterWordInputEmoji();
		//限制输入内容的大小
		setContentInputSize();

		// 改为文字设置颜色
		String normalPacket = getString(com.obvalin.redpaper.R.string.red_sdk_assign_avg);
    	String luckPacket = getString(com.obvalin.redpaper.R.string.red_sdk_assign_random);
    	String assign = getString(com.obvalin.redpaper.R.string.red_sdk_assign_text_t, luckPacket, normalPacket);
    	mCheckBox.setText(setAssignText(assign));

        mCheckBox.setOnCheckedChangeListener(mCheckedListener);
	}

	// 给展示字符串设置颜色
    private SpannableStringBuilder setAssignText(String textValues) {
		// Colors everything after the two-character marker "改为", so the part naming the mode to
		// switch to stands out; the +2 skips the marker itself.
		int index = textValues.indexOf("改为");
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff635d);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textValues);
		spannableStringBuilder.setSpan(foregroundColorSpan, index + 2, textValues.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

    /**
     * 避免发送红包按钮被遮挡
     */
    private void avoidSendBtnShelter(){
    	// Each focus listener records an analytics event; the amount and wish fields also scroll
    	// the container to fixed offsets.
    	mEdtCashNum.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_EDIT_PACKET_NUMBER");
				}

			}
    	});
    	mEdtCashTotal.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
	        		BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_EDIT_MONEY_AMOUNT");
					//200方便完全输入，可按需修改
					mLayoutContainer.post(new Runnable() {
				       @Override
				       public void run() {
				           mLayoutContainer.smoothScrollTo(0, 200);
				       }
				   });

				}
			}

    	});

    	mEdtCashWord.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_EDIT_GREETINGS");
					mLayoutContainer.post(new Runnable() {
					@Override
					public void run() {
						mLayoutContainer.smoothScrollTo(0, 400);
					}
				    });
				}
			}
    	});
    }

    /**
     * 过滤输入的表情
     */
    private void filterWordInputEmoji(){
    	InputFilter inputEmoji = new InputFilter(){
    		Pattern mEmoji = Pattern
    				.compile(
    						"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
    						Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    		@Override
    		public CharSequence filter(CharSequence charSequence, int start,
    				int end, Spanned dest, int dstart, int dend) {
    			Spannable spannable = new SpannableString(charSequence);
    			Matcher matcher = mEmoji.matcher(spannable);
    			while (matcher.find()) {
    				String emoji = spannable.subSequence(matcher.start(),
    						matcher.end()).toString();
    				try {
    					// The drawable name is "emoji_" followed by UIUtils.utf16ToEntities of the
    					// match; getIdentifier returns 0 when no such drawable exists, getDrawable
    					// then throws, and the catch leaves that match as plain text.
    					String emo = "emoji_" + UIUtils.utf16ToEntities(emoji);
    					int id = getResources().getIdentifier(emo,
    							"drawable", getPackageName());
    					Drawable drawable = getResources().getDrawable(id);
    					drawable.setBounds(0, 0, 60, 60);
    					ImageSpan imageSpan = new ImageSpan(drawable);
    					spannable.setSpan(imageSpan, start, end,
    							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    			// Returning a non-null value replaces the inserted characters with this spanned
    			// copy, so the input is kept but shown with any image spans.
    			return spannable;
    		}

    	};
    	// setFilters replaces any earlier filters, so the emoji filter and the 20-character limit
    	// must be set together here.
    	mEdtCashWord.setFilters(new InputFilter[] { inputEmoji, new InputFilter.LengthFilter(20) });
    }

    private void setSkin() {
    	mLays[0] = mSkinInLay1;
		mLays[1] = mSkinInLay2;
		mLays[2] = mSkinInLay3;
		mLays[3] = mSkinInLay4;
    	mImgViews[0] = mSkin1;
		mImgViews[1] = mSkin2;
		mImgViews[2] = mSkin3;
		mImgViews[3] = mSkin4;
		mShadows[0] = mShadow1;
		mShadows[1] = mShadow2;
		mShadows[2] = mShadow3;
		mShadows[3] = mShadow4;
    	// Only as many slots as there are configured skins, up to four, are made visible, in list order; slot i
    	// shows skin i. An empty list hides the whole skin row.
    	if(UrlParamsUtils.getmSkins() != null){
	    	// A null list leaves the row in its layout state; only a non-null list changes the
	    	// visibility.
	    	int size = UrlParamsUtils.getmSkins().size();
	    	if(size == 0){
	    		mSkinLay.setVisibility(View.GONE);
	    	} else {
	    		mSkinLay.setVisibility(View.VISIBLE);
	        	mSkins = UrlParamsUtils.getmSkins();

	        	// The i < mLays.length bound caps the slots at four, so with six configured skins
	        	// only the first four are shown.
	        	for (int i = 0; i < size && i < mLays.length; i++) {
					mLays[i].setVisibility(View.VISIBLE);
					MyImageLoaderUtils.getImageLoader(this).displayImage(mSkins.get(i).u,
							mImgViews[i]);
				}

	    	}
    	}
    }

	/**
	 * 限制输入内容的大小
	 */
	private void setContentInputSize(){
		 // The count field takes at most 4 characters and the amount field 6; setNormalRedPacket
		 // and setLuckyRedPacket set the same 6-character filter again when the mode changes.
		 mEdtCashNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
         mEdtCashTotal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

         //滑动时隐藏软键盘
         mLayoutContainer.setOnTouchListener(new View.OnTouchListener(){
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_MOVE){
					//隐藏软键盘
					InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if(im != null) {
						im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					}
				}
				return false;
			}
          });
	}

	/**
	 * Each change to the count field re-runs the full validation and total display.
	 */
	private TextWatcher mTwatcherNum = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			dataProcessing();
		}
	};

	private TextWatcher mTwatcherTotal = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Trims the amount to two decimals as the user types; the setText inside
			// setMoneyNumber fires this watcher again with the shortened text, which then has at
			// most two decimals, so the loop stops after one pass.
			String moneyStr = mEdtCashTotal.getText().toString().trim();
			if(!TextUtils.isEmpty(moneyStr)) {
				setMoneyNumber(moneyStr);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			dataProcessing();
		}
	};

	/**
	 * Checked means equal split and unchecked means lucky split; sendGroupRedPacket maps the same
	 * state to type "1" or "2".
	 */
	private CompoundButton.OnCheckedChangeListener mCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_AVERAGE_PACKET");
				setNormalRedPacket();
			} else {
				BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_RANDOM_PACKET");
				setLuckyRedPacket();
			}
		}
	};

	/**
	 * 设置现金大小
	 */
	private void setMoneyNumber(String moneyStr) {
		// Example: "12.345" has the dot at index 2 and length 6, 6 − 2 = 4 > 3, so the text
		// becomes substring(0, 5) = "12.34" and the cursor moves to the end. A leading dot such as
		// ".5" clears the field.
		if (moneyStr.contains(".")) {
			int indexLen = moneyStr.indexOf(".");
			if(indexLen == 0) {
				mEdtCashTotal.setText("");
			} else {
				if (moneyStr.length() - indexLen > 3) {
					indexLen = indexLen + 3;
					moneyStr = moneyStr.substring(0, indexLen);
					mEdtCashTotal.setText(moneyStr);
					mEdtCashTotal.setSelection(moneyStr.length());
				}
			}
		}
	}

	/**
	 * 均分
	 */
	private void setNormalRedPacket() {
		// In equal-split mode the amount field means the amount of each packet, so the title
		// changes and the lucky icon is removed.
		mTvCashTitle.setText(com.obvalin.redpaper.R.string.red_sdk_cash_single_info);
		mTvCashTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Clamps the amount down to getGmchs1 when that limit is positive; for example, with a
		// limit of 200 an entered 250 becomes "200". The setText fires the amount watcher, which
		// runs dataProcessing again.
		if(getNum(mEdtCashTotal.getText().toString()) >= UrlParamsUtils.getGmchs1() && UrlParamsUtils.getGmchs1() > 0){
			mEdtCashTotal.setText(String.valueOf(UrlParamsUtils.getGmchs1()));
			mEdtCashTotal.setSelection(mEdtCashTotal.getText().toString().length());
		}

		mEdtCashTotal.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		String assignRandom = getString(com.obvalin.redpaper.R.string.red_sdk_assign_text_t, getString(com.obvalin.redpaper.R.string.red_sdk_assign_avg), getString(com.obvalin.redpaper.R.string.red_sdk_assign_random));
		mCheckBox.setText(setAssignText(assignRandom));
		String tvMoney = mEdtCashTotal.getText().toString();
		String tvNum = mEdtCashNum.getText().toString();

		// The shown total is amount × count, for example "1.5" and "3" give "4.50"; parseDouble
		// and parseInt can throw on input the fields' filters do not rule out.
		if (!TextUtils.isEmpty(tvMoney) && !TextUtils.isEmpty(tvNum)) {
			double money = Double.parseDouble(tvMoney);
			tvMoney = ""
					+ getFormatDouble(money * Integer.parseInt(tvNum));
			mTvCashTotal.setText(tvMoney);
		} else {
			mTvCashTotal.setText(getString(com.obvalin.redpaper.R.string.red_sdk_cash_send_group_default_money));
		}
	}

	/**
	 * 拼手气
	 */
	private void setLuckyRedPacket() {
		// In lucky mode the amount field is the total, so the title shows the total label with the
		// luck icon.
		String assignRandom = getString(com.obvalin.redpaper.R.string.red_sdk_assign_text_t, getString(com.obvalin.redpaper.R.string.red_sdk_assign_random), getString(com.obvalin.redpaper.R.string.red_sdk_assign_avg));
		mCheckBox.setText(setAssignText(assignRandom));
		mTvCashTitle.setText(com.obvalin.redpaper.R.string.red_sdk_cash_total);
		mTvCashTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				com.obvalin.redpaper.R.drawable.rp_circle_release_luck_icon, 0);
		 mEdtCashTotal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		String tvMoney = mEdtCashTotal.getText().toString();
		String tvNum = mEdtCashNum.getText().toString();
		if (!TextUtils.isEmpty(tvMoney) && !TextUtils.isEmpty(tvNum)) {
			// Pads or trims the text to two decimals without parsing it: "5" → "5.00", "5.1" →
			// "5.10", "5." → "5.00", "5.123" → "5.12".
			if(tvMoney.contains(".")){
				int indexLen = tvMoney.indexOf(".");
				if(tvMoney.length() - indexLen == 2){
					tvMoney = tvMoney + "0";
				} else if(tvMoney.length() - indexLen == 1){
					tvMoney = tvMoney + "00";
				} else if(tvMoney.length() - indexLen > 3){
					indexLen = indexLen + 3;
					tvMoney = tvMoney.substring(0, indexLen);
				}
			} else {
				tvMoney = tvMoney + ".00";
			}

			mTvCashTotal.setText(tvMoney);
		} else {
			mTvCashTotal.setText(getString(com.obvalin.redpaper.R.string.red_sdk_cash_send_group_default_money));
		}

	}

	/**
	 * Returns 0 for empty or unparseable text, so callers treat bad input like an empty field
	 * rather than catching exceptions.
	 */
	private double getNum(String num) {
		double retrun;
		if (TextUtils.isEmpty(num)) {
			retrun = 0;
		} else {
			try {
				retrun = Double.parseDouble(num);
			} catch (Exception e) {
				retrun = 0;
			}

		}
		return retrun;
	}

	@Override
	public void onClick(View view) {
		// Each skin slot toggles: tapping the selected slot clears the selection back to "0"/"0",
		// and tapping another shows only that slot's shadow and stores that skin's id.
		// mSkins.get(i) is reached only through a visible slot, and setSkin shows slot i only when
		// skin i exists.
		int id = view.getId();
		if (id == com.obvalin.redpaper.R.id.red_packet_send_btn) {
			sendGroupRedPacket();
		} else if (id == com.obvalin.redpaper.R.id.red_packet_skin1) {
			if(mShadows[0].getVisibility() == View.VISIBLE){
				mShadows[0].setVisibility(View.GONE);
				restype = "0";
				resid = "0";
			} else {
				mShadows[0].setVisibility(View.VISIBLE);
				mShadows[1].setVisibility(View.GONE);
				mShadows[2].setVisibility(View.GONE);
				mShadows[3].setVisibility(View.GONE);
				 restype = "1";
				 resid = mSkins.get(0).id + "";
			}
		} else if (id == com.obvalin.redpaper.R.id.red_packet_skin2) {
			if(mShadows[1].getVisibility() == View.VISIBLE){
				mShadows[1].setVisibility(View.GONE);
				 restype = "0";
				 resid = "0";
			} else {
				mShadows[0].setVisibility(View.GONE);
				mShadows[1].setVisibility(View.VISIBLE);
				mShadows[2].setVisibility(View.GONE);
				mShadows[3].setVisibility(View.GONE);
				 restype = "1";
				 resid = mSkins.get(1).id + "";
			}
		} else if (id == com.obvalin.redpaper.R.id.red_packet_skin3) {
			if(mShadows[2].getVisibility() == View.VISIBLE){
				mShadows[2].setVisibility(View.GONE);
				 restype = "0";
				 resid = "0";
			} else {
				mShadows[0].setVisibility(View.GONE);
				mShadows[1].setVisibility(View.GONE);
				mShadows[2].setVisibility(View.VISIBLE);
				mShadows[3].setVisibility(View.GONE);
				 restype = "1";
				 resid = mSkins.get(2).id + "";
			}
		} else if (id == com.obvalin.redpaper.R.id.red_packet_skin4) {
			if(mShadows[3].getVisibility() == View.VISIBLE){
				mShadows[3].setVisibility(View.GONE);
				 restype = "0";
				 resid = "0";
			} else {
				mShadows[0].setVisibility(View.GONE);
				mShadows[1].setVisibility(View.GONE);
				mShadows[2].setVisibility(View.GONE);
				mShadows[3].setVisibility(View.VISIBLE);
				 restype = "1";
				 resid = mSkins.get(3).id + "";
			}
		} else if (id == R.id.layout_actionbar_left_back) {
			// The action-bar back area and its icon both record the same exit event and finish.
			BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_EXIT_CLICK");
			finish();
		} else if (id == R.id.iv_actionbar_left_back) {
			BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_EXIT_CLICK");
			finish();
		}
	}

	/*
	 * 根据个数和金额 在主显示区显示
	 */
	private void dataProcessing() {


		// The cast truncates, so the count is a whole number, and empty or bad text counts as 0.
		int tvNum = (int) getNum(mEdtCashNum.getText().toString());
		double totalMoney = getNum(mEdtCashTotal.getText().toString());

		// This enable state is only provisional: the info method called below sets the button
		// again according to the limit checks.
		if(tvNum == 0 || totalMoney == 0){
			mBtnSend.setEnabled(false);
		} else {
			mBtnSend.setEnabled(true);
		}

		String totalMoneyStr1;
		// Equal split shows count × per-packet amount (3 and 1.5 give "4.50"); lucky split shows
		// the entered total as is, both through getFormatDouble.
		if (mCheckBox.isChecked()) {
			totalMoneyStr1 = getFormatDouble(tvNum * totalMoney);

			setNormalRedPacketInfo(tvNum, totalMoney);
		} else {
			totalMoneyStr1 = getFormatDouble(totalMoney);

			setLuckyRedPacketInfo(tvNum, totalMoney);
		}
		if(tvNum == 0 || totalMoney == 0) {
			mTvCashTotal.setText(getString(com.obvalin.redpaper.R.string.red_sdk_cash_send_group_default_money));
		} else {
			mTvCashTotal.setText(totalMoneyStr1);
		}

		// The tip is hidden only when both fields are empty, so a cleared form shows no error.
		if(TextUtils.isEmpty(mEdtCashNum.getText().toString()) && TextUtils.isEmpty(mEdtCashTotal.getText().toString())) {
			tvErrorTips.setVisibility(View.GONE);
		}
	}

	/**
	 * 均分方式下设置信息
	 */
	private void setNormalRedPacketInfo(int tvNum, double totalMoney) {
		// Rules are checked in order and the first failure sets the tip and disables the button:
		// count over getGmchn, count 0, per-packet amount over getGmchs1, then amount 0. A limit
		// of 0 or less turns off its check.
		double totalMoneyNums = tvNum * totalMoney;
		if(tvNum > UrlParamsUtils.getGmchn() && UrlParamsUtils.getGmchn() > 0) {
			tvErrorTips.setVisibility(View.VISIBLE);
			tvErrorTips.setText("红包个数不能超过" + UrlParamsUtils.getGmchn());
			mBtnSend.setEnabled(false);
		} else if(tvNum == 0){
			tvErrorTips.setVisibility(View.VISIBLE);
			tvErrorTips.setText("红包个数不能少于1");
			mBtnSend.setEnabled(false);
		} else if(UrlParamsUtils.getGmchs1() > 0 && totalMoney > UrlParamsUtils.getGmchs1()){
			tvErrorTips.setVisibility(View.VISIBLE);
			tvErrorTips.setText("单个现金不能超过" + UrlParamsUtils.getGmchs1() + getString(R.string.red_sdk_cash_unit));
			mBtnSend.setEnabled(false);
		} else if(totalMoney == 0){
			tvErrorTips.setVisibility(View.VISIBLE);
			tvErrorTips.setText("不能发0元红包");
			mBtnSend.setEnabled(false);
		}
		else {
			mBtnSend.setEnabled(true);
			tvErrorTips.setVisibility(View.GONE);
		}

		//改变显示框颜色
		if((tvNum > UrlParamsUtils.getGmchn() && UrlParamsUtils.getGmchn() > 0) || tvNum == 0){
			mEdtCashNum.setTextColor(Color.parseColor("#ff635d"));
		} else {
			mEdtCashNum.setTextColor(Color.parseColor("#222222"));
		}
		if((totalMoney > UrlParamsUtils.getGmchs1() && UrlParamsUtils.getGmchs1() > 0) || totalMoney == 0){

			mEdtCashTotal.setTextColor(Color.parseColor("#ff635d"));
		} else {
			mEdtCashTotal.setTextColor(Color.parseColor("#222222"));
		}
	}

	/**
	 * 手气方式下设置信息
	 */
	private void setLuckyRedPacketInfo(int tvNum, double totalMoney) {
		// Same count checks as equal split, but the amount is compared against getGmchs2 as a
		// total.
		if(tvNum > UrlParamsUtils.getGmchn() && UrlParamsUtils.getGmchn() > 0){
			tvErrorTips.setVisibility(View.VISIBLE);
			tvErrorTips.setText("红包个数不能超过" + UrlParamsUtils.getGmchn());
			mBtnSend.setEnabled(false);
		} else if(tvNum == 0){
			tvErrorTips.setVisibility(View.VISIBLE);
			tvErrorTips.setText("红包个数不能少于1");
			mBtnSend.setEnabled(false);
		} else if(UrlParamsUtils.getGmchs2() > 0 && totalMoney > UrlParamsUtils.getGmchs2()){
			tvErrorTips.setVisibility(View.VISIBLE);
			tvErrorTips.setText("总金额不能超过" + UrlParamsUtils.getGmchs2() + getString(R.string.red_sdk_cash_unit));
			mBtnSend.setEnabled(false);
		}else if((UrlParamsUtils.getGmchs2() > 0 && totalMoney <= UrlParamsUtils.getGmchs2()) &&
				(UrlParamsUtils.getGmchn() > 0 && tvNum <= UrlParamsUtils.getGmchn())){
			tvErrorTips.setVisibility(View.GONE);
		} else if(TextUtils.isEmpty(mEdtCashTotal.getText().toString())){
			mBtnSend.setEnabled(true);
			tvErrorTips.setVisibility(View.GONE);
		} else {
			if(totalMoney <= 0){
				tvErrorTips.setVisibility(View.VISIBLE);
				tvErrorTips.setText("不能发0元红包");
				mBtnSend.setEnabled(false);
			} else {
			mBtnSend.setEnabled(true);
			tvErrorTips.setVisibility(View.GONE);
			}

		}

		//改变显示框颜色
		if((tvNum > UrlParamsUtils.getGmchn() && UrlParamsUtils.getGmchn() > 0) || tvNum == 0){
			mEdtCashNum.setTextColor(Color.parseColor("#ff635d"));
		} else {
			mEdtCashNum.setTextColor(Color.parseColor("#222222"));
		}
		// Colors the amount field against getGmchs2, the same limit used for the lucky total
		// message above.
		if((totalMoney > UrlParamsUtils.getGmchs2() && UrlParamsUtils.getGmchs2() > 0) || totalMoney == 0){
			mEdtCashTotal.setTextColor(Color.parseColor("#ff635d"));
		} else {
			mEdtCashTotal.setTextColor(Color.parseColor("#222222"));
		}

	}

	/**
	 * 保存两位小数
	 */
	private String getFormatDouble(double number) {
		// A new formatter per call with HALF_UP rounding and two fixed decimals: 3 → "3.00", 0.125
		// → "0.13".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		return decimalFormat.format(number);
	}

	/**
	 * The checks run in order and each failure shows a toast and returns before any request:
	 * network, amount 0 or empty, count empty or 0, and in lucky mode a total below 0.01 per
	 * packet.
	 */
	private void sendGroupRedPacket() {
		if(!UIUtils.isNetworkAvailable(this)) {
			UIUtils.showToast(this, getClass().getName(), getString(R.string.bad_network));
			return;
		}
		String wishWord = mEdtCashWord.getText().toString();
		if(TextUtils.isEmpty(wishWord)) {
			// An empty wish falls back to the default wish string from resources.
			wishWord = getResources().getString(com.obvalin.redpaper.R.string.red_sdk_cash_content_hint_per);
		}
		String totalMoneyStr = mEdtCashTotal.getText().toString();
		double totalMoney;
		if(!TextUtils.isEmpty(totalMoneyStr)) {
			totalMoney = Double.parseDouble(totalMoneyStr);
		} else {
			totalMoney = 0;
		}
		if(totalMoney == 0) {
			UIUtils.showToast(mContext, mContext.getClass().getName(), "请输入要发送的现金大小");
			return;
		}
		String totalPacketStr = mEdtCashNum.getText().toString();
		if(TextUtils.isEmpty(totalPacketStr)) {
			UIUtils.showToast(mContext, mContext.getClass().getName(), "请输入要发送红包的个数");
			return;
		}
		int totalPacket = Integer.parseInt(totalPacketStr);
		if(totalPacket == 0) {
			UIUtils.showToast(mContext, mContext.getClass().getName(), "请输入要发送红包的个数");
			return;
		}
		String type;
		if(mCheckBox.isChecked()) {
			type = "1";
		} else {
			type = "2";
			// Example: 10 packets need a total of at least 0.10, so 0.05 is rejected.
			if(totalMoney < (totalPacket * 0.01)) {
				UIUtils.showToast(mContext, mContext.getClass().getName(), "单个红包金额不可低于0.01元");
				return;
			}
		}

		// The loading dialog is dismissed at the start of mHandler's handleMessage, which every
		// outcome of the request passes through.
		showLoadingDialog(R.string.dealing);
		BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_SEND_BUTTON_CLICK");
		// In equal-split mode totalMoney is the per-packet amount from the field, not the shown
		// product; the count is sent as the raw field text.
		DataManager.generateCashRedBag4Group(mContext, mCurrentNickname, totalPacketStr, totalMoney, wishWord,
				type, restype, resid, mGroupId, mSuccListener, mErrorListener);
	}

	/**
	 * Set from the send response in dealWithSuccResult and read later by the pay callback to post
	 * the packet to the group.
	 */
	private String   mRbXml;
	/**
	 * Logs the response and hands it to mHandler so that all UI work for the result runs in
	 * handleMessage.
	 */
	public Response.Listener<JSONObject> mSuccListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			LogF.d(TAG, "sendGroupRedPacket response = " + response.toString());
			Message msg = Message.obtain();
			msg.what = CODE_SUCCESS_NET;
			msg.obj = response;
			mHandler.sendMessage(msg);
		}
	};

	private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			LogF.d(TAG, error != null ? error.getMessage() : "返回错误");
			// Volley error text starts with the error class name before a colon, so splitting on
			// ":" yields that name for the timeout/no-connection check.
			String errorName = error.toString().split(":")[0];
			// Clears DataManager's retry map on any error before the failure is reported.
			DataManager.clearRetryMap();
			if (errorName.equals("com.android.volley.TimeoutError")
					|| errorName.equals("com.android.volley.NoConnectionError")) {
				mHandler.sendEmptyMessage(CODE_TIMEOUT_FAILURE);
			} else {
				mHandler.sendEmptyMessage(CODE_FAILURE);
			}
		}
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so handleMessage can touch views.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			String message = "";
			int code = 0;
			if (msg.what == CODE_SUCCESS_NET) {
				JSONObject response = (JSONObject) msg.obj;
				// If "code" or "message" is missing, code stays 0 and message stays empty.
				try {
					code = response.getInt("code");
					message = response.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The success check comes first; a code that isCmccCode accepts shows its message
				// only when DataManager.getRetrySize() is 0, and any other code always shows it.
				if (RPResponseCode.isResponseRight(response)) {
					LogF.d(TAG, "发红包成功，调用回调方法");
					dealWithSuccResult(response);
				} else if (isCmccCode(code)) {
					if(DataManager.getRetrySize() == 0){
						UIUtils.showToast(mContext, mContext.getClass().getName(), message);
					}
				} else {
					LogF.d(TAG, "发送失败 --  -- "
							+ response.toString());
					UIUtils.showToast(mContext, mContext.getClass().getName(), message);
				}
			} else if (msg.what == CODE_TIMEOUT_FAILURE) {
				UIUtils.showToast(Activity4SendCashRedPacketGroup.this, Activity4SendCashRedPacketGroup.this.getClass().getName(), R.string.time_out_msg);
			} else if(msg.what == CODE_FAILURE){
				UIUtils.showToast(mContext, mContext.getClass().getName(), UrlParamsUtils.getToastTips(null));
			}
		}
	};

	/**
	 * 判断服务器返回的是不是彩云段的错误
	 */
	private boolean isCmccCode(int replyCode){
		// True only for the eight codes listed; any other value, including 0, gives false.
		boolean result = false;
		if(replyCode == 40002  ||
				replyCode == 30007  ||
				replyCode == 40004  ||
				replyCode == 40005  ||
				replyCode == 40007 ||
				replyCode == 40008 ||
				replyCode == 40006 ||
				replyCode == 40014){
			result = true;
		}
		return result;
	}

	@SuppressWarnings("static-access")
	protected void dealWithSuccResult(JSONObject response) {
		// Gson maps the whole response; the rbxml is stored in UrlParamsUtils together with the
		// group flag before payment starts.
		Response4GenerateRbCash generateRbCash = new Gson().fromJson(response.toString(), Response4GenerateRbCash.class);

		if(generateRbCash != null && generateRbCash.resp_msg != null) {
			UrlParamsUtils.setTempReceiveXml(generateRbCash.resp_msg.rbxml);

			//群红包标记
			UrlParamsUtils.settempRbxml4GroupFlag(true);
		}

		//红包xml
		mRbXml = generateRbCash.resp_msg.rbxml;

		// The callback is registered on the MyPayBack singleton before HebaoSDK.sendRedPacket
		// runs, so it is in place when the payment result comes back.
		MyPayBack.getInstance().setMyCallBack(new MyCallBack() {
			@Override
			public void payResult(String result) {
				LogF.i(TAG, "payResult result = " + result);

				try {
					// The result is XML whose RESULT element maps to CallbackForHebao; an empty
					// parse or a null entry ends the callback without sending anything.
					List<Object> list = XmlUtils.parse(result,
							CallbackForHebao.class, "RESULT");
					if (list == null || list.size() < 1) {
						return;
					}

					CallbackForHebao callback = (CallbackForHebao) list.get(0);
					if (callback == null) {
						return;
					}

					// Only a successful payment code sends mRbXml to mGroupId and closes this
					// screen; other codes leave the screen open.
					if(HebaoReslutCode.callbackSuccess(callback.RESULT_CODE)) {

						if(!TextUtils.isEmpty(mRbXml))
							GroupChatControl.rcsImSessMsgSendCashR(mGroupId, mRbXml);

						//退出发送界面
						Activity4SendCashRedPacketGroup.this.finish();

					}

				} catch (Exception e) {
					LogF.e(TAG, "payResult Exception = ", e);
				}
			}
		});

		// RPPayCallback is given this screen's TAG; the send to the group depends on the MyPayBack
		// callback set above.
		HebaoSDK.sendRedPacket(this, generateRbCash.resp_msg,
				new RPPayCallback(TAG));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 //监听实体返回键
		if (keyCode==KeyEvent.KEYCODE_BACK){
			// Records the exit event for the hardware back key, then passes the event to super so
			// back still behaves as usual.
			BuryingPointUtil.buryintPoint(Activity4SendCashRedPacketGroup.this, "RED_CASH_GROUP_EXIT_CLICK");
		}
		return super.onKeyDown(keyCode, event);
	}

}
