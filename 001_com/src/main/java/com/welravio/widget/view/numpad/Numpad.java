/*
 * Numpad is a dialer keypad view built from one inflated layout. The layout holds a T9 keypad, a
 * full keypad, a digit input row, call and video buttons, and a sub-number picker list backed by
 * SubNumAdapter. Show and hide calls, swipe gestures and text changes cooperate through shared
 * flags: isHide, isHidePart, isCurrentT9NumLayout and isShowSubNumList. Row heights are captured
 * once so a partially hidden pad can later be restored to its full size. The view registers with
 * HeDuoHaoManager and rebuilds or toggles the sub-number selector when that manager reports a
 * state or info change.
 */
package com.welravio.widget.view.numpad;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.heduohao.HeDuoHaoManager;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.setting.AndMoreNumActivity.MoreNumInfo;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.RcsNumberUtils;
import com.welravio.rcs.util.SimCardUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.ActionBarMainView;
import com.obvalin.redpaper.utils.LogF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Numpad extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnLongClickListener,View.OnTouchListener,HeDuoHaoManager.HeDuoHaoListener {

	private final static String TAG = "Numpad";
	 
	/**
	 * Height-capture guard: 0 means setViewHeight has not yet recorded the row heights, and 1
	 * means it has, so later calls keep the first full-size values.
	 */
	private int type=0;
	private int mNumViewHeight = 0;
	private int callHeight = 0;
	private int inputHeight = 0;
	private ImageView hideNumIcon;
	private View numLayout;
	private View call_hide;
	private Animation hideAnim;
	private Animation showAnim;
	/**
	 * True only after hide() actually turned a visible pad GONE; afterTextChanged reads it to
	 * bring the pad back with its keys collapsed when text arrives.
	 */
	private boolean isHide;
	/**
	 * True while the keys are collapsed by hideNumPad, leaving only the input and call rows;
	 * showNumLayout uses it to decide whether saved heights must be restored.
	 */
	public boolean isHidePart=false;
	private Animation rotateAnimShow;
	private Animation rotaAnimHide;
	private SubNumAdapter mAdapter;
	
	/**
	 * Each constructor stores itself in the static mPad and the context in the static mContext, so
	 * getInstance returns the most recently built pad.
	 */
	public Numpad(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPad = this;

		LayoutInflater.from(context).inflate(R.layout.t9_numpad, this);
		this.mContext = getContext();
		initView();
		setLongClickable(true);
	}
	
	/**
	 * Calls onFinishInflate itself before initView, because the layout is inflated in code rather
	 * than from XML.
	 */
	public Numpad(Context context,boolean preLoadEveryThing){
		super(context);
		
		mPad = this;
		LayoutInflater.from(context).inflate(R.layout.t9_numpad, this);
		this.mContext = getContext();
		setLongClickable(true);
		onFinishInflate();
		initView();
	}

	private static Context mContext;
	private static Numpad mPad;
	
	/**
	 * Builds a new pad only if none was constructed yet, using the context stored by an earlier
	 * construction.
	 */
	public static Numpad getInstance(){
		if(mPad==null){
			mPad = new Numpad(mContext,null);
		}
		
		return mPad;
	}

	/**
	 * Looks up every child view, wires the erase, hide and text listeners, and registers with
	 * HeDuoHaoManager. It ends by calling initSubTypeSelect, which needs mAdapter and the
	 * sub-number views set above it.
	 */
	private void initView() {
		showAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_in_from_bottom);
		hideAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_out_from_top);
		rotateAnimShow = AnimationUtils.loadAnimation(getContext(),
				R.anim.sub_arrow_rotate_show);
		rotaAnimHide = AnimationUtils.loadAnimation(getContext(),
				R.anim.sub_arrow_rotate_hide);
		numLayout = findViewById(R.id.numLayout);
		all_numpadLayout=findViewById(R.id.all_numpad);
		// The full keypad starts GONE because isCurrentT9NumLayout starts true, so the T9 layout
		// is the default.
		all_numpadLayout.setVisibility(View.GONE);
		
		
		call_hide=findViewById(R.id.call_hide);


		mDialInput = (DigitsEditText) findViewById(R.id.inputDial);
		mInputDialHint = (TextView) findViewById(R.id.inputDialHint);
		
		mBackSpace = findViewById(R.id.t9_erase_layout);
		mBackSpace.setOnClickListener(this);
		mBackSpace.setEnabled(false);
		mBackSpace.setOnLongClickListener(this);
		hideNumIcon = (ImageView) findViewById(R.id.hideNumIcon);
		mLl_input=(LinearLayout) findViewById(R.id.ll_input);
		
		hideNumIcon.setOnClickListener(this);
		mDialInput.addTextChangedListener(this);
		mDialInput.setNumpad(this);
		// When the input loses focus with empty text, the hint is shown again. Gaining focus
		// changes nothing.
		mDialInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					;
				else {
					boolean isemp = TextUtils
							.isEmpty(mDialInput.getText().toString());
					if (isemp) {
						mInputDialHint.setVisibility(View.VISIBLE);
					}
				}

			}
		});
		 mCallView = findViewById(R.id.t9_call);
		 mVideoCallView = findViewById(R.id.t9_start_video_call);
		
		mSubNumCallView = findViewById(R.id.layout_sub_number);
		
		mNumView=findViewById(R.id.layout_for_number);
		
		mSelectSubNumLayout = findViewById(R.id.layout_choose_number);
		mListSubNum = (ListView) findViewById(R.id.list_number_select);
		mAdapter = new SubNumAdapter(getContext());
		mListSubNum.setAdapter(mAdapter);
		mTextSelectNumberType = (TextView) findViewById(R.id.text_sub_number);
		mArrow = (ImageView) findViewById(R.id.image_sub_number_arrow);
		mLayout_call = findViewById(R.id.layout_Dialer);
		// Hands the dial input to every AddressWidget found anywhere under this view.
		setAddressWidget(mDialInput);
		HeDuoHaoManager.getInstance().addListener(this);
		initSubTypeSelect();
	}
	
	/**
	 * Shifts the input left by 20dp while the sub-number button is shown, and uses 43dp otherwise.
	 * The hint padding is set to the same offset so the hint sits where the typed digits appear.
	 */
	private void AmendEdittextMargin(boolean isInfoUpdate){
		if(isInfoUpdate){
			((android.widget.FrameLayout.LayoutParams) mDialInput.getLayoutParams()).leftMargin=AndroidUtil.dip2px(mContext, -20);
			mInputDialHint.setPadding(AndroidUtil.dip2px(mContext, -20), 0, 0, 0);
		}else{
			((android.widget.FrameLayout.LayoutParams) mDialInput.getLayoutParams()).leftMargin=AndroidUtil.dip2px(mContext, 43);
			mInputDialHint.setPadding(AndroidUtil.dip2px(mContext, 43), 0, 0, 0);
		}
	}
	
	/**
	 * Rebuilds the sub-number list and restores the saved selection. When
	 * MainRCSActivity.hasReload is set, it only hides the button and leaves the adapter untouched.
	 * The selector is visible only for a phone-number login with sub numbers opened.
	 */
	public void initSubTypeSelect(){
		if(MainRCSActivity.hasReload){
			mSubNumCallView.setVisibility(View.GONE);
		}else{
		HeDuoHaoManager manager = HeDuoHaoManager.getInstance();
		if (RcsNumberUtils.isPhoneNum(UILoginLogic.getLoginUserName())) {
			if (!manager.isSubNumOpened(mContext)) {
				mSubNumCallView.setVisibility(View.GONE);
				AmendEdittextMargin(false);
			} else {
				mSubNumCallView.setVisibility(View.VISIBLE);
				AmendEdittextMargin(true);
			}
		} else {
			mSubNumCallView.setVisibility(View.GONE);
			AmendEdittextMargin(false);
		}
		mAdapter.setDatas(getSunNumData());
		// The saved value is used as a list position here, while the adapter's click handler saves
		// the entry's type. Index 0 is always the main entry inserted by getSunNumData.
		int select = manager.getSelectIndex(mContext);
		List<MoreNumInfo> subList = mAdapter.getDatas();
		// A stored sub number that is no longer online falls back to the main number
		if (select >= 0 && select < subList.size()) {
			if (select > 0 && !subList.get(select).getOnline()) {
				selectSubNumberType(0);
				mAdapter.setSelectModel(0);
				manager.saveSelectIndex(mContext, 0);
			} else {
				selectSubNumberType(select);
				mAdapter.setSelectModel(select);
			}
		} else if (select > 0) {
			selectSubNumberType(0);
			mAdapter.setSelectModel(0);
			manager.saveSelectIndex(mContext, 0);
		}
		mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Takes the manager's sub-number list and inserts a type-0 entry for the login number at
	 * position 0.
	 */
	private List<MoreNumInfo> getSunNumData() {
		HeDuoHaoManager moreNumManager = HeDuoHaoManager.getInstance();
		int moreNumType = moreNumManager.getSubNumCount(mContext);
		List<MoreNumInfo> data = moreNumManager.getSubNumList(moreNumType);
		String mainNum = UILoginLogic.getLoginUserName();
		// Drops the first three characters when the login name is longer than 11 and contains
		// "+86".
		if (mainNum != null && mainNum.length() > 11 && mainNum.contains("+86")) {
			mainNum = mainNum.substring(3);
		}
		data.add(0, new MoreNumInfo("主号", mainNum, true, 0));
		return data;
	}

	/**
	 * Returns null for null input. Otherwise it returns the input unchanged unless the login
	 * number passes isCMCCMobileByNumber, sub numbers are opened, and a non-main entry is
	 * selected.
	 */
	public String getNumberBySubType(String sorce){
		String result;
		if(null == sorce){
			result = null;
		}else{
		result = sorce;
		String mainNum = UILoginLogic.getLoginUserName();
		if(!TextUtils.isEmpty(mainNum)){
			if (mainNum != null && mainNum.length() > 11 && mainNum.contains("+86")) {
				mainNum = mainNum.substring(3, mainNum.length());
			}
			boolean isMobile = AndroidUtil.isCMCCMobileByNumber(mainNum);
			if (isMobile && HeDuoHaoManager.getInstance().isSubNumOpened(mContext) && (mAdapter.selectModel != null) && mAdapter.selectModel.getType() != 0){
				// Calls through a sub number are dialed as "12583" + sub number order + number
				if(result.length() > 6 && result.startsWith("12583")){
					// Removes the old prefix plus one order digit before re-prefixing. For
					// example, with type 2, "1258315551234" becomes "5551234" and then
					// "1258325551234". A plain "5551234" also becomes "1258325551234".
					result = result.substring(6);
				}
				result = "12583" + mAdapter.selectModel.getType() + result;
			}
		}
		}
		return result;
	}

	/**
	 * Returns the selected entry's type, or 0 when nothing has been selected yet.
	 */
	public int getSelectOrder(){
		return null == mAdapter.selectModel ? 0 : mAdapter.selectModel.getType();
	}
	
	/**
	 * True if either keypad (T9 or full) is currently shown on screen.
	 */
	public boolean isNumLayoutVisibilty(){
		return numLayout.isShown()||all_numpadLayout.isShown();
	}
	
	public boolean isFulNumLayout(){
		return !isCurrentT9NumLayout;
	}
	
	/**
	 * Captures row heights first, on the first call only, while the keypad is still at full size.
	 * It then shows exactly one of the two keypads and records a YoushuUtil event for the chosen
	 * mode.
	 */
	public void changeNumLayout(boolean isT9Numpad){
		setViewHeight();
		if(isT9Numpad){
			isCurrentT9NumLayout=true;
			all_numpadLayout.setVisibility(View.GONE);
			numLayout.setVisibility(View.VISIBLE);
			YoushuUtil.onEventVersionNew(mContext, "cal", "000185");
		} else {
			isCurrentT9NumLayout=false;
			all_numpadLayout.setVisibility(View.VISIBLE);
			numLayout.setVisibility(View.GONE);
			YoushuUtil.onEventVersionNew(mContext, "cal", "000184");
		}
	}
	
	
	/**
	 * Brings the pad back to full size. If it was collapsed and heights were captured, the saved
	 * heights are restored first. It then sets the hint, erase button and cursor from the text
	 * length, and finally shows the keypad for the current mode unless the sub-number list is
	 * open.
	 */
	public void showNumLayout() {
		LogF.v( TAG, "callHideHeight:-----"+callHideHeight);
		LogF.v( TAG, "isHidePart:-----"+isHidePart);
		LogF.v( TAG, "mNumViewHeight:-----"+mNumViewHeight);
			// The callHideHeight > 0 check avoids restoring a height of 0 when setViewHeight ran
			// before layout.
			if (isHidePart && callHideHeight > 0) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) call_hide.getLayoutParams();
				lp.height = callHideHeight;
				call_hide.setLayoutParams(lp);
				LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mNumView.getLayoutParams();
				layoutParams1.height = mNumViewHeight;
				mNumView.setLayoutParams(layoutParams1);
				numLayout.setVisibility(View.VISIBLE);
			}
			
		isHidePart = false;
		hideNumIcon.setImageResource(R.drawable.btn_video);
		int len = getInputView().getText().length();
		mLl_input.setVisibility(View.VISIBLE);
		if (len > 0) {
			mBackSpace.setVisibility(View.VISIBLE);
			mDialInput.requestFocus();
			mDialInput.setCursorVisible(true);
		} else {
			mInputDialHint.setVisibility(View.VISIBLE);
			mBackSpace.setVisibility(View.INVISIBLE);
			mDialInput.setCursorVisible(false);
		}
		
		PerformanceLogF.d("numpadShow", PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
		
		// While the sub-number list is visible, both keypads and the number area stay GONE so the
		// list has the space.
		if(isSubNumShow()){
			all_numpadLayout.setVisibility(View.GONE);
			numLayout.setVisibility(View.GONE);
			mNumView.setVisibility(View.GONE);
			Log.i("devtester", "和多号是展示的 ======");
		}else{
			if(isCurrentT9NumLayout){
				numLayout.setVisibility(View.VISIBLE);
				all_numpadLayout.setVisibility(View.GONE);
			}else{
				numLayout.setVisibility(View.GONE);
				all_numpadLayout.setVisibility(View.VISIBLE);
			}
			mNumView.setVisibility(View.VISIBLE);
		}
		call_hide.setVisibility(View.VISIBLE);
	}
	
	private View all_numpadLayout;
	public TextView mInputDialHint;
	private DigitsEditText mDialInput;
	private View mBackSpace;
	private View mNumView;
	private LinearLayout mLl_input;
	private View mCallView;
	private View mVideoCallView;
	private View mSubNumCallView;
	private View mSelectSubNumLayout;
	private ListView mListSubNum;
	private TextView mTextSelectNumberType;
	private ImageView mArrow;
	private View mLayout_call;
	private boolean isCurrentT9NumLayout=true;
	private boolean isShowSubNumList=false;
	/**
	 * Hides the input row. It returns true only if a keypad was visible and was hidden here,
	 * otherwise false.
	 */
	public boolean hideNumLayout() {
		mLl_input.setVisibility(View.GONE);
		boolean isVisibility=false;
		if(isNumLayoutVisibilty()){
			all_numpadLayout.setVisibility(View.GONE);
			numLayout.setVisibility(View.GONE);
			call_hide.setVisibility(View.GONE);
			isVisibility=true;
		}
		return isVisibility;
	}
	
		
	
	public void setAddressWidget(EditText dirtyEditable){
	 Collection<? extends AddressWidget> children = retrieveChildren( Numpad.this, AddressWidget.class );
	 Iterator<? extends AddressWidget> iter = children.iterator();
		while(iter.hasNext()){
			 AddressWidget child = iter.next();
				 child.setAddressWidget(dirtyEditable);
			
		 }
		
		
	}
	
	 /**
	  * Depth-first search of the view tree. A ViewGroup that itself matches childClass is added,
	  * but its own descendants are not searched.
	  */
	 private final <T> Collection<T> retrieveChildren(ViewGroup parent, Class<T> childClass) {
	        final Collection<T> widgets = new ArrayList<T>();
	        final int countChildren = parent.getChildCount();
	        for (int i = 0; i < countChildren; ++i) {
	            final View child = parent.getChildAt(i);
	            if (childClass.isInstance(child)) {
	                widgets.add(childClass.cast(child));
	            } else if (child instanceof ViewGroup) {
	                widgets.addAll(retrieveChildren((ViewGroup) child, childClass));
	            }
	        }
	        return widgets;
	    }

	/**
	 * Moves the cursor to the end. The text change runs the TextWatcher callbacks below.
	 */
	public void setNumber(String number) {

		mDialInput.setText(number);
		mDialInput.setSelection(mDialInput.getText().length());
	}

	/**
	 * Returns null only if the input view is absent, otherwise the current text, which may be
	 * empty.
	 */
	public String getNumber() {
		String value = null;
		value = mDialInput != null ? mDialInput.getText().toString() : null;
		return value;
	}

	/**
	 * A null watcher is ignored.
	 */
	public void addTextChangedListener(TextWatcher watcher) {

		if (watcher != null) {
			mDialInput.addTextChangedListener(watcher);
		}

	}

	public void setOnCallViewClickListener(OnClickListener clickListener) {
		mCallView.setOnClickListener(clickListener);
	}
	/**
	 * Each call also records a YoushuUtil event in addition to setting the listener.
	 */
	public void setOnSubNumCallViewClickListener(OnClickListener clickListener) {
		mSubNumCallView.setOnClickListener(clickListener);
		YoushuUtil.onEventVersionNew(mContext, "hmin", "000001");
	}
	public void setOnVideoViewClickListener(OnClickListener clickListener) {
		mVideoCallView.setOnClickListener(clickListener);
	}

	public void setOnHideNumpadViewClickListener(OnClickListener clickListener) {
		hideNumIcon.setOnClickListener(clickListener);
	}
	
	/**
	 * Appends to the adapter's list without clearing it, unlike the setDatas used by
	 * initSubTypeSelect.
	 */
	public void setSubNumData(List<MoreNumInfo> subNumData){
		mAdapter.addDatas(subNumData);
	}

	/**
	 * Restores the full layout before making the pad visible and starting the slide-in animation.
	 */
	public void show() {
		LogF.v(TAG, "show:-----显示整个拨号键盘");
		LogF.v(TAG,"showAnim:-----"+showAnim);
		isHide=false;
		showNumLayout();
		setVisibility(View.VISIBLE);
		startAnimation(showAnim);
		LogF.v(TAG, "numpad is show:-----"+isShown());
	}

	/**
	 * Returns true only when the pad was VISIBLE and is now GONE. The sub-number list is dismissed
	 * in both branches.
	 */
	public boolean hide() {
		LogF.v(TAG, "hide()---隐藏键盘");
		boolean isChangeFlag=false;
		mLl_input.setVisibility(View.GONE);
		isHide=false;
		if (View.VISIBLE == getVisibility()) {
			setVisibility(View.GONE);
			startAnimation(hideAnim);
			isHide=true;
			PerformanceLogF.d("numpadHide", PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
			isChangeFlag = true;
			dismissSubNumList();
		}else{
			dismissSubNumList();
		}
		return isChangeFlag;

	}

	private String content;
	/**
	 * When a keypad is hidden it is shown again. When a keypad is shown and the input is empty,
	 * the whole pad is hidden; with digits present, only the keys collapse so the number stays
	 * visible.
	 */
	public void toggleNumViewVisibile() {
			content=getInputView().getText().toString();
			if(!isNumLayoutVisibilty()){
				showNumLayout();
			}else{
				if("".equals(content)){
					hide();
				}else{
					hideNumPad();
				}
				YoushuUtil.onEventVersionNew(mContext,"cal","000093");
			}
				
					
				
	}
	/**
	 * Collapses the keys but keeps the call and input rows. For example, with callHeight 60 and
	 * inputHeight 50, call_hide becomes 110 and the number area becomes 60. Heights are captured
	 * first so showNumLayout can undo this.
	 */
	public  void hideNumPad(){
		isHidePart=true;
		setViewHeight();
		numLayout.setVisibility(View.GONE);
		all_numpadLayout.setVisibility(View.GONE);
		hideNumIcon.setImageResource(R.drawable.ic_open_dial);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) call_hide.getLayoutParams();
		lp.height =callHeight+inputHeight;
		call_hide.setLayoutParams(lp);
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mNumView.getLayoutParams();
		layoutParams1.height = callHeight;
		mNumView.setLayoutParams(layoutParams1);
	}
	
	/**
	 * Marks the pad as collapsed without changing layout, so the next showNumLayout restores the
	 * saved heights if they were captured.
	 */
	public void setHideTag(){
		isHidePart=true;
	}
	
	private int callHideHeight=0;
	/**
	 * Records heights only once, guarded by type. Later calls would otherwise record the shrunken
	 * sizes set by hideNumPad.
	 */
	private void setViewHeight(){
		if(type==0){
			type = 1;
			callHideHeight = call_hide.getHeight();
			callHeight = mLayout_call.getHeight();
			inputHeight = mLl_input.getHeight();
			mNumViewHeight = mNumView.getHeight();
			LogF.v( TAG, "callHeight:"+callHeight+"inputHeight:"+inputHeight);
		}
	}

	/**
	 * Erase click: with a collapsed cursor it deletes the one character before the cursor. For
	 * example, "123" with the cursor at 3 becomes "12". With a selection, it deletes only the
	 * selected range.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.t9_erase_layout ){
			if(getInputView().getText().length()>0){
				int start = getInputView().getSelectionStart();
				int end = getInputView().getSelectionEnd();
				// A negative selection start is treated as the end of the text.
				start = start < 0 ? getInputView().getEditableText().length() : start;
				if(start == end && start>0){
					getInputView().getEditableText().delete(start-1 , start);
				}
				if(end > start){
					getInputView().getEditableText().delete(start , end);
				}
			}
		}
	}

	private boolean isLongClick=false;

	/**
	 * Long press on erase clears the whole text when the cursor is collapsed, or only the
	 * selection when there is one. It returns true only for the erase view, so the press is
	 * consumed there.
	 */
	@Override
	public boolean onLongClick(View v) {
		isLongClick=true;
		// isLongClick stays true for 1000ms, so a downward swipe released right after a long press
		// does not hide an empty pad.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				isLongClick=false;
			}
		}, 1000);
		boolean isEven = false;
		if(v.getId() == R.id.t9_erase_layout ){
			isEven = true;
			int len = getInputView().getText().length();
			if(len > 0){
				int start = getInputView().getSelectionStart();
				int end = getInputView().getSelectionEnd();
				start = start < 0 ? getInputView().getEditableText().length() : start;
				if(start == end && start >= 0){
					getInputView().getEditableText().delete(0 , len);
				}
				if(end > start){
					getInputView().getEditableText().delete(start , end);
				}
			}
		}
		return isEven;
	}
	public DigitsEditText getInputView(){
		return mDialInput;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Spaces are removed before matching, so a spaced "*#06#" entry still triggers the code.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String inputStr = s.toString().replace(" ", "");
		// "*#06#" shows the device IMEI
		if (inputStr.equals("*#06#")) {
			String imei = SimCardUtils.getIMEI(mContext);
			// Clears the typed code before the dialog opens. The deletion causes another
			// text-change callback.
			getInputView().getEditableText().delete(0, inputStr.length());
			new AlertDialog.Builder(mContext).setTitle("IMEI")
					.setMessage("IMEI:" + imei)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}
	}
	private int len;
	/**
	 * Keeps the hint, erase button and layout in step with the text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		len = s.length();
		mDialInput.setCursorVisible(true);
		if (len > 0) {
			// Caps input at 100 characters. The setText call re-enters this method with a length
			// of exactly 100.
			if(len > 100){
				mDialInput.setText(s.toString().subSequence(0, 100));
				mDialInput.setSelection(mDialInput.getText().length());
			 ToastHelper.showToast(mContext, "您输入的字符个数已达上限");
			}
			mInputDialHint.setVisibility(View.GONE);
			mBackSpace.setVisibility(View.VISIBLE);
			mBackSpace.setEnabled(true);
			// Text arriving after hide(), for example through setNumber, makes the pad visible
			// again with only its input row, because keys and call_hide stay GONE.
			if (isHide) {
				numLayout.setVisibility(View.GONE);
				all_numpadLayout.setVisibility(View.GONE);
				call_hide.setVisibility(View.GONE);
				setVisibility(View.VISIBLE);
			}
		} else {
			// When the text becomes empty while no keypad is visible, the full layout is restored.
			// Otherwise only the hint and erase state are reset and focus is cleared.
			if(!(numLayout.isShown()||all_numpadLayout.isShown())){
				LogF.v( TAG, "将要全屏显示布局");
				if(!isNumLayoutVisibilty()){
					LogF.v( TAG, "全屏显示布局");
					showNumLayout();
					isHidePart = false;
				}
			}else{
				LogF.v( TAG, "清完数据");
				mInputDialHint.setVisibility(View.VISIBLE);
				mBackSpace.setVisibility(View.INVISIBLE);
				mBackSpace.setEnabled(false);
				mDialInput.clearFocus();
				mDialInput.setCursorVisible(false);
			}

		}
	}

	/**
	 * Never consumes touches, so the views under this listener still receive them.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	 /**
	  * Touch-tracking state for dispatchTouchEvent. dragDeltaY is the first pointer's vertical
	  * travel since ACTION_DOWN.
	  */
	 float DownY = 0;
	 float move_y = 0;
	 float sDown = 0;
	 boolean f_flag;
	 boolean s_flag;
	 float dragDeltaY = 0;
	 float secondDragDeltaY = 0;
	/**
	 * Watches every touch before the children see it and always passes the event on to super, so
	 * key clicks still work alongside the swipe detection.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			DownY = event.getY(0);
			f_flag = true;
			break;

		case MotionEvent.ACTION_MOVE:
			if(f_flag){
				// dragDeltaY is positive for a downward drag because Y grows toward the bottom.
				// For example, a down at 400 and a move to 520 gives 120.
				dragDeltaY = event.getY()-DownY;
			}
			if(s_flag){
				secondDragDeltaY = event.getY()-sDown;
			}
			move_y = event.getY(0) - DownY;
			break;

			case  MotionEvent.ACTION_POINTER_DOWN:
				sDown = event.getY(1);
				s_flag = true;
				break;
			case  MotionEvent.ACTION_POINTER_UP:
				f_flag = false;
				break;
		case MotionEvent.ACTION_UP:
			
			// The trimmed text decides between fully hiding and only collapsing the keys.
			content = getInputView().getText().toString().trim();
			f_flag = false;
			// A downward swipe of more than 90px hides the numpad
			if(dragDeltaY>90){
				FrameLayout bottomActionbar=MainRCSActivity.mTabView.getBottomActionbarView();
				ActionBarMainView actionbar=MainRCSActivity.mTabView.getActionbarView();
				// Empty input: the pad is cleared and hidden and the action bars are shown again,
				// unless a long press just happened or the sub-number list is open.
				if("".equals(content)){
					LogF.v( TAG, "isShowSubNumList"+isShowSubNumList);
					if(!isLongClick && !isShowSubNumList){
						LogF.v( TAG, "hide()---隐藏键盘--onTouch");
						setNumber("");
						hide();
						dragDeltaY = 0;
						if(null !=bottomActionbar) bottomActionbar.setVisibility(View.VISIBLE);
						if(null !=actionbar) actionbar.setVisibility(View.VISIBLE);
					}
				}else{
					LogF.v( TAG, "isShowSubNumList"+isShowSubNumList);
					// With digits entered, only the keys collapse and the bottom action bar
					// returns. The drag is reset only when it was acted on.
					if(!isShowSubNumList ){
						if(null !=bottomActionbar)bottomActionbar.setVisibility(View.VISIBLE);
						hideNumPad();
						dragDeltaY = 0;
					}
				}
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Visibility of the picker layout decides this, not the isShowSubNumList flag.
	 */
	public boolean isSubNumShow(){
		return mSelectSubNumLayout.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * A collapsed pad is restored first so its heights are back. Then the keypads and call row are
	 * hidden, the picker is shown, and the arrow starts its rotate animation.
	 */
	public void showSubNumList(){
		isShowSubNumList=true;
		if(isHidePart==true){
			showNumLayout();
		}
		mNumView.setVisibility(View.GONE);
		numLayout.setVisibility(View.GONE);
		all_numpadLayout.setVisibility(View.GONE);
		mLayout_call.setVisibility(View.GONE);
		mSelectSubNumLayout.setVisibility(View.VISIBLE);
		mArrow.startAnimation(rotateAnimShow);

	}
	
	/**
	 * Restores the number area and call row, closes the picker and rotates the arrow back. It ends
	 * with showNumLayout, which re-applies the mode-based keypad visibility now that the picker is
	 * GONE.
	 */
	public void dismissSubNumList(){
		isShowSubNumList=false;
				mNumView.setVisibility(View.VISIBLE);
				if(!isHidePart){
				if(isCurrentT9NumLayout){
					numLayout.setVisibility(View.VISIBLE);
					all_numpadLayout.setVisibility(View.GONE);
				}else{
					numLayout.setVisibility(View.GONE);
					all_numpadLayout.setVisibility(View.VISIBLE);
				}
				}else{
                    numLayout.setVisibility(View.GONE);
                    all_numpadLayout.setVisibility(View.GONE);
				}
				mLayout_call.setVisibility(View.VISIBLE);
				mSelectSubNumLayout.setVisibility(View.GONE);
				mArrow.startAnimation(rotaAnimHide);
				showNumLayout();
	}
	
	/**
	 * Holds the main number at position 0 followed by sub numbers, and tracks which entry is
	 * selected for outgoing calls.
	 */
	public class SubNumAdapter extends BaseAdapter{
		private List<MoreNumInfo> list = new ArrayList<MoreNumInfo>();
		private Context context;
		/**
		 * Null until setSelectModel or a row click sets it. getView then marks row 0 as selected.
		 */
		private MoreNumInfo selectModel;
		
		public SubNumAdapter(Context mContext){
			this.context = mContext;
		}
		
		public void addData(MoreNumInfo model){
			list.add(model);
		}
		
		public void addDatas(List<MoreNumInfo> models){
			list.addAll(models);
		}
		
		public void setDatas(List<MoreNumInfo> models){
			list.clear();
			list.addAll(models);
		}
		
		/**
		 * Returns the adapter's own list, so changes made by the caller affect the rows shown.
		 */
		public List<MoreNumInfo> getDatas(){
			return list;
		}
		
		/**
		 * Out-of-range positions are ignored and the previous selection is kept.
		 */
		public void setSelectModel(int select){
			if(select >= 0 && select < list.size()){
				this.selectModel = list.get(select);
			}
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int index) {
			return list.get(index);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		/**
		 * Reuses row views through a ViewHolder2 tag. It marks the selected row, greys out offline
		 * entries and attaches a click listener only to online ones.
		 */
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.sub_number_select_item, null);
				viewHolder.numberText = (TextView) convertView.findViewById(R.id.text_number);
				viewHolder.typeText = (TextView) convertView.findViewById(R.id.text_number_type);
				viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.number_is_select);
				viewHolder.closeText = (TextView) convertView.findViewById(R.id.text_is_close);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			final MoreNumInfo subNumModel = list.get(pos);
			if (selectModel != null) {
				if (selectModel.equals(subNumModel)){
					viewHolder.selectIcon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.selectIcon.setVisibility(View.GONE);
				}
			}else if(pos == 0){
				viewHolder.selectIcon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.selectIcon.setVisibility(View.GONE);
			}
			if(subNumModel.getType() == 0){
				viewHolder.typeText.setText("主号");
				viewHolder.numberText.setTextColor(mContext.getResources().getColor(cn.com.prinofen.nfa.R.color.black));
				viewHolder.typeText.setTextColor(mContext.getResources().getColor(cn.com.prinofen.nfa.R.color.call_sub_title_color));
				viewHolder.closeText.setVisibility(View.GONE);
				convertView.setBackgroundResource(cn.com.prinofen.nfa.R.drawable.list_item_selector);
			}else if(subNumModel.getOnline()){
				viewHolder.typeText.setText(subNumModel.getName());
				viewHolder.numberText.setTextColor(mContext.getResources().getColor(cn.com.prinofen.nfa.R.color.black));
				viewHolder.typeText.setTextColor(mContext.getResources().getColor(cn.com.prinofen.nfa.R.color.call_sub_title_color));
				viewHolder.closeText.setVisibility(View.GONE);
				convertView.setBackgroundResource(cn.com.prinofen.nfa.R.drawable.list_item_selector);
			}else{
				viewHolder.typeText.setText(subNumModel.getName());
				viewHolder.numberText.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));
				viewHolder.typeText.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));
				viewHolder.closeText.setVisibility(View.VISIBLE);
				viewHolder.selectIcon.setVisibility(View.GONE);
				convertView.setBackgroundColor(mContext.getResources().getColor(cn.com.prinofen.nfa.R.color.white));
			}
			viewHolder.numberText.setText(subNumModel.getContent());
			if(subNumModel.getOnline()){
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only a change to a different online entry saves anything. The saved
						// value is the entry's type, and the picker closes either way.
						if(subNumModel.getOnline() && (selectModel == null || !selectModel.equals(subNumModel))){
							selectModel = subNumModel;
							selectSubNumberType(selectModel.getType());
							HeDuoHaoManager.getInstance().saveSelectIndex(mContext, selectModel.getType());
							notifyDataSetChanged();
						}
						dismissSubNumList();
						YoushuUtil.onEventVersionNew(mContext, "hcal", "000002");
					}
				});
			}else{
				// A recycled row that was online before must drop its old click listener.
				convertView.setOnClickListener(null);
			}
			return convertView;
		}
		
		private class ViewHolder2{
			TextView numberText;
			TextView typeText;
			ImageView selectIcon;
			TextView closeText;
			
		}
		
	}
	
	/**
	 * Type 0 gets its fixed label. Any other type gets the sub-number label followed by its
	 * number.
	 */
	private void selectSubNumberType(int type){
		if(type == 0){
			mTextSelectNumberType.setText("主号");
		}else{
			mTextSelectNumberType.setText("副号"+type);
		}
	}

	/**
	 * HeDuoHaoManager callback: enabling shows the sub-number button and shifts the input.
	 * Disabling hides the button and closes any open picker.
	 */
	@Override
	public void stateChange(boolean enable) {
		AmendEdittextMargin(enable);
		if(enable){
			mSubNumCallView.setVisibility(View.VISIBLE);
		}else{
			mSubNumCallView.setVisibility(View.GONE);
			dismissSubNumList();
		}
	}

	/**
	 * Rebuilds the list and selection from the manager's current data. The passed number is not
	 * read.
	 */
	@Override
	public void infoUpdate(String callnumber) {
		initSubTypeSelect();
	}

	/**
	 * Has the same effects as stateChange(false): the button is hidden, the picker is closed and
	 * the input margin is reset.
	 */
	public void hideHeDuoHao() {
		mSubNumCallView.setVisibility(View.GONE);
		dismissSubNumList();
		AmendEdittextMargin(false);
	}
}
