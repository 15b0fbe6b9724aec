/*
 * Shows the detail screen for a phone number that is not a saved contact, hosted either by
 * StrangerDetailActivity (the call-log variant) or by StrangerDetailNoCallLogActivity, with the
 * host picked when the view is created. onCreateView reads the number from the intent, inflates
 * the matching layout and wires the buttons. refreshData and bindPhones then fill in the number,
 * its location and operator text, the RCS logo, the blacklist icons, and the long-press copy and
 * sub-number dial menus. Every dial, message and video action first rejects empty numbers and the
 * values -1 and -2. Capability results arrive asynchronously through the RCS callback registered
 * while the view exists, and cache updates and setLastCallerInfoQuery rebind on the UI thread.
 */
package com.chinamobile.rcs.contacts.view;

import com.cmcc.cmrcs.android.widget.BaseToast;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.StrangerDetailActivity;
import com.chinamobile.rcs.contacts.StrangerDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil.RcsCallback;
import com.chinamobile.rcs.contacts.utils.SubNumSelectAdapter;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as click listener for its own controls, as contact-cache listener and as RCS capability
 * callback; the callback registration lasts from onCreateView to onDestroyView.
 */
public class StrangerDetailFragment extends ICloudFragment implements OnClickListener,CacheLoader.OnCacheUpdatedListener<ArrayList<?>>,RcsCallback{

	private final String TAG = "StangerDetailFragment";
	private ContactAccessor mAccessor;
	private View mView;
	private Context mContext;
	private ImageView mRcsTag;
	/**
	 * Looked up by id in either layout and may be null if the inflated layout lacks that id, hence
	 * the null checks in refreshBlackIco and bindPhones.
	 */
	private ImageView black_icon;
	private LinearLayout sendMsgLayout;
	private LinearLayout hdCallLayout;
	private Button phonebtn;
	private Button smsbtn;
	private Button hdCallbtn;
	private ImageView sub_number_select;
	private TextView mTxtNumber;
	private TextView mTxtType;
	private TextView markTag;
	private GroupList groupList = null;
	public RelativeLayout mNetwrokVideoCallLayout;
	public RelativeLayout mNetwrokVoiceVallLayout;
	private LinearLayout groupLayout;
	private TextView mTxtgroupName;
	private LinearLayout mNetworkTag;
	private ImageView mRCSLogo;
	private LinearLayout mNetworkBlock;
	/**
	 * Set once a non-empty capability has been forwarded to the host; rcsCapFinished ignores
	 * results while it is true, and bindPhones resets it on each rebind.
	 */
	private boolean hasShowRCS = false;
	private List<PhoneKind> mPhoneList;
	private boolean fromGroup = false;
	private String groupName;

	/**
	 * Static, so one instance is shared by every fragment of this class; refreshData creates it
	 * lazily and replaces its phone list with the current number on each refresh.
	 */
	private static DetailContact sDetailContact;

	private LinearLayout mPhoneTag;

	private HashMap<String, View> phoneViewMap = new HashMap<String, View>();

	/**
	 * True when hosted by StrangerDetailActivity; it decides the number colour and which controls
	 * initView hides.
	 */
	private boolean isCallLogDetail = false;

	/**
	 * Found only in the no-call-log layout, so it stays null under the call-log host;
	 * setBlackIcoVisibility checks for that.
	 */
	private ImageView blackIcon;

	private BlackListCache instance;

	private static final String NUMBER_KEY = "number";
	private static final String LOCATION_KEY = "location";

	private LinearLayout mPhonesLayout;

	private CallerInfoQuery lastCallerlog;

	/**
	 * The number shown and acted on. initVar may crop it, and bindPhones strips a leading +86 from
	 * it, so the dial, message and copy actions use the stripped form.
	 */
	private String starngerNumber;

	/**
	 * Keeps the intent extra exactly as received, before any cropping or prefix stripping.
	 */
	private String originNumber;

	boolean isDeleted = false;
	boolean isLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initVar runs first because initView and initData read starngerNumber and fromGroup.
		initVar();
		mContext = this.getActivity();

		// The cast throws ClassCastException when hosted by StrangerDetailNoCallLogActivity; the
		// catch uses that to pick the no-call-log layout and host. The cast comes before the
		// inflate, so the call-log layout is inflated only for the call-log host.
		try {
			((StrangerDetailActivity)getActivity()).setCurrentSubView(mView = inflater.inflate(R.layout.asp_stranger_calllog_detail_attributes_layout, container,false));
			isCallLogDetail = true;
		} catch (Exception e) {
			mView = inflater.inflate(R.layout.asp_stranger_detail_attributes_layout, container ,false);
			((StrangerDetailNoCallLogActivity)getActivity()).setCurrentSubView(mView);
			isCallLogDetail = false;
			blackIcon = (ImageView) mView.findViewById(R.id.contact_black);
		}
		// Paired with the removal in onDestroyView so capability results stop reaching this
		// fragment once its views are gone.
		RcsCapQueryUtil.getInstance().addRcsCapCallback(this);

		instance=BlackListCache.getInstance();

		// initView must come before initData, since refreshData and bindPhones write to the views
		// it looks up.
		initView();
		initData();

		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RcsCapQueryUtil.getInstance().removeRcsCapCallback(this);
	}

	private void initVar() {
		mAccessor = ContactAccessor.getInstance();
		ContactsCache.getInstance().addOnCacheUpdatedListener(this);
		starngerNumber = this.getActivity().getIntent().getStringExtra("STRANGER_NUMBER");
		originNumber = starngerNumber;
		// When getHeDuoHaoState is on, the number is passed through cropNumberByHeDuoHao;
		// originNumber still holds the raw extra.
		if (ContactDetailActivity.getHeDuoHaoState(getActivity())) {
			starngerNumber = NumberUtils.cropNumberByHeDuoHao(starngerNumber);
		}
		// groupName is read only when FROM_GROUP is true; otherwise it stays null and refreshData
		// hides the group row.
		fromGroup = this.getActivity().getIntent().getBooleanExtra("FROM_GROUP", false);
		if(fromGroup){
			groupName = this.getActivity().getIntent().getStringExtra("groupName");
		}
	}

	private void initView() {
		mRcsTag = (ImageView) mView.findViewById(R.id.contact_rcs_icon);
		black_icon = (ImageView) mView.findViewById(R.id.black_list_icon);
		mPhonesLayout = (LinearLayout) mView.findViewById(R.id.contact_detail_phone_layout);
		sendMsgLayout = (LinearLayout) mView.findViewById(R.id.contact_detail_sendmsg_layout);
		hdCallLayout = (LinearLayout) mView.findViewById(R.id.asp_hd_video_call);

		phonebtn = (Button) mView.findViewById(R.id.btn_contact_detail_calling);
		phonebtn.setOnClickListener(this);
		smsbtn = (Button) mView.findViewById(R.id.btn_contact_detail_phone_number_sendmsg);
		smsbtn.setOnClickListener(this);
		hdCallbtn = (Button) mView.findViewById(R.id.btn_contact_detail_phone_number_call);
		hdCallbtn.setOnClickListener(this);

		sub_number_select = (ImageView) mView.findViewById(R.id.sub_number_select);

		mTxtNumber = (TextView) mView.findViewById(R.id.asp_stranger_number);
		if(isCallLogDetail){
			mTxtNumber.setTextColor(0xFFF65252);
		} else {
			mTxtNumber.setTextColor(0xFF30C5C3);
		}
		mTxtType = (TextView) mView.findViewById(R.id.contact_detail_phone_type_name);
		mNetwrokVideoCallLayout = (RelativeLayout) mView.findViewById(R.id.asp_netwrok_video_call);
		mNetwrokVideoCallLayout.setOnClickListener(this);
		mNetwrokVoiceVallLayout = (RelativeLayout) mView.findViewById(R.id.asp_netwrok_voice_call);
		mNetwrokVoiceVallLayout.setOnClickListener(this);
		hdCallLayout.setOnClickListener(this);

		groupLayout = (LinearLayout) mView.findViewById(R.id.asp_strange_contact_group);
		mTxtgroupName = (TextView) mView.findViewById(R.id.asp_strange_contact_group_name);
		mTxtgroupName.setText("");
		mNetworkTag = (LinearLayout) mView.findViewById(R.id.conatct_detail_network_tag);
		mNetworkBlock = (LinearLayout) mView.findViewById(R.id.contact_detail_network_block);
		mNetworkBlock.setVisibility(View.GONE);
		mPhoneTag = (LinearLayout) mView.findViewById(R.id.conatct_detail_phone_tag);

		// Same id as mRcsTag, so both fields point to one view; bindPhones toggles it through
		// mRCSLogo.
		mRCSLogo = (ImageView)mView.findViewById(R.id.contact_rcs_icon);

		mPhonesLayout.setOnClickListener(this);
		sendMsgLayout.setOnClickListener(this);

		// The call-log layout hides the inline call, message, network-call and group controls.
		// blackIcon exists only in the other layout, so it is touched only in the else branch.
		if (isCallLogDetail) {
			smsbtn.setVisibility(View.GONE);
			phonebtn.setVisibility(View.GONE);
			mNetwrokVideoCallLayout.setVisibility(View.GONE);
			mNetwrokVoiceVallLayout.setVisibility(View.GONE);
			groupLayout.setVisibility(View.GONE);
		} else {
			if (BlackWhiteListDBManager.isNeedIntercept(starngerNumber)) {
				blackIcon.setVisibility(View.VISIBLE);
			} else {
				blackIcon.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Lets the host set black_icon visibility with a View constant; the call does nothing when the
	 * layout has no such view.
	 */
	public void refreshBlackIco(int show){
		if (black_icon!=null) {
			 black_icon.setVisibility(show);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.contact_detail_group) {
			startSelectGroups();
		} else if (id == R.id.contact_detail_phone_layout) {
			// The analytics code depends on the host's tab_action: "enrich" logs one event code,
			// and any other value, null included, logs the other. Hosts other than
			// StrangerDetailActivity log nothing but still dial.
			if(this.getActivity() instanceof StrangerDetailActivity){
				String tab_action = ((StrangerDetailActivity)this.getActivity()).tab_action;
				if (tab_action != null && tab_action.equals("enrich")) {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000166");
				}else {
					YoushuUtil.onEventVersionNew(mContext, "cal", "000011");
				}

			}
			startPlaceCall(starngerNumber, -1);
		} else if (id == R.id.btn_contact_detail_calling) {
			startPlaceCall(starngerNumber, -1);
		} else if (id == R.id.asp_netwrok_video_call) {
			startVideoCall(starngerNumber);
		} else if (id == R.id.asp_netwrok_voice_call) {
			startPlaceNetWorkCall(starngerNumber);
		} else if (id == R.id.asp_hd_video_call || id == R.id.btn_contact_detail_phone_number_call) {
			startPlaceHDCall(starngerNumber);
		} else if (id == R.id.btn_contact_detail_phone_number_sendmsg || id == R.id.contact_detail_sendmsg_layout) {
			startSendMessageActivity(starngerNumber);
		}

	}

	@Override
	public void onCacheUpdated(ArrayList<?> newCache, boolean updated) {
		// Rebinds only for real updates and only while attached; runOnUiThread keeps the view
		// writes on the UI thread whichever thread delivers the update.
		if (updated && this.getActivity() != null) {
			this.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					initData();
				}
			});
		}
	}

	public void initData() {
		refreshData();
	}

	private void refreshData() {
		if(sDetailContact==null){
			sDetailContact = new DetailContact();
		}
		// After this step the detail model holds exactly one PhoneKind, the current number.
		PhoneKind kind = new PhoneKind();
		kind.setNumber(starngerNumber);
		ArrayList<PhoneKind> kindList = new ArrayList<PhoneKind>();
		kindList.add(kind);
		sDetailContact.setPhones(kindList);

		this.bindName();
		this.bindPhones();
		// Coming from a group shows the group row and turns off tap-to-dial on the phone row. An
		// empty groupName leaves the blank text set in initView.
		if(fromGroup){
			groupLayout.setVisibility(View.VISIBLE);
			mPhonesLayout.setClickable(false);
			if (!TextUtils.isEmpty(groupName)) {
				mTxtgroupName.setText(groupName);
			}
		}else{
			groupLayout.setVisibility(View.GONE);
		}
	}

	private void bindName() {
	}

	private void checkCap(String number) {
		if (!hasShowRCS) {
			String rcs = RcsCapQueryUtil.getInstance().getRcsCap(number);
			if (!TextUtils.isEmpty(number)) {
				if (rcs == null) {
					RcsCapQueryUtil.getInstance().queryRcsCap(number);
				} else if (rcs.length() > 0) {
					((StrangerDetailActivity) getActivity()).rcsCapFinished("", rcs);
					hasShowRCS = true;
				}
			}
			
		}
	}

	/**
	 * Returns true only when a non-empty capability is already cached. A null cache entry starts
	 * an asynchronous query and returns false, and the answer arrives later in rcsCapFinished. An
	 * empty cached string returns false without a new query, and an empty number returns false at
	 * once.
	 */
	public boolean checkCapRCS(String number){
		String rcs = RcsCapQueryUtil.getInstance().getRcsCap(number);
		if (!TextUtils.isEmpty(number)) {
			if (rcs == null ) {
				RcsCapQueryUtil.getInstance().queryRcsCap(number);
			} else if (!TextUtils.isEmpty(rcs)) {

				return  true;
			}
		}
		return false;
	}

	private void bindPhones() {
		try {

			// Reset so that capability results arriving after this rebind are forwarded to the
			// host again.
			hasShowRCS = false;
			phoneViewMap.clear();
			mTxtNumber.setText("");
			mTxtType.setText("");
			// -1 and -2 are shown as unknown numbers. A null number throws here, and the outer
			// catch ends the bind.
			if(starngerNumber.equals("-1") || starngerNumber.equals("-2")){
				mTxtNumber.setText("未知号码");
			}else {

				// Stripping rewrites the field: +8613800138000 becomes 13800138000, and later
				// actions use that form.
				if (starngerNumber.startsWith("+86")) {
					starngerNumber = starngerNumber.substring(3);
				}
				mTxtNumber.setText(starngerNumber);
				if (!TextUtils.isEmpty(starngerNumber)) {
					// The operator lookup uses digits only. The location comes from the native
					// lookup when its SDK is initialised, and otherwise falls back to cached mark
					// content.
					String opeName = ContactUtils.queryMobileOperators(PhoneNumUtilsEx.onlyKeepDigits(starngerNumber, true));
					String location = "";
					if(ChinasoftInterface.getInstance().hasInitSdk(mContext)){
							location = Jni.findLoc(starngerNumber);
					}
					if(TextUtils.isEmpty(location)){
						MarkNumberInfo markNumberInfo = MarkNumberManager.getInstance(mContext.getApplicationContext()).getMarkNumberInfoFromCache(starngerNumber);
						if (markNumberInfo != null) {
							location = markNumberInfo.getMarkContent();
						}

					}

					// With both values present, everything from the first hyphen on is dropped, so
					// location A-B with operator X shows as A, two spaces, X. Otherwise the code
					// shows the operator alone, then the location alone, then a default label.
					if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(opeName)) {
						int indexOfSymbol = location.indexOf("-");
						if (indexOfSymbol != -1) {
							location = location.substring(0, indexOfSymbol);
						}
						mTxtType.setText(location + "  " + opeName);
					} else if (!TextUtils.isEmpty(opeName)) {
						mTxtType.setText(opeName);
					} else if (!TextUtils.isEmpty(location)) {
						mTxtType.setText(location);
					} else {
						mTxtType.setText("号码");
					}
				}

			}
			// The logo reflects only what is cached at bind time; a query started here reports
			// through rcsCapFinished.
			if(checkCapRCS(starngerNumber)){
				mRCSLogo.setVisibility(View.VISIBLE);
			}else{
				mRCSLogo.setVisibility(View.GONE);
			}
			
			// The icon shows when either the intercept rules or the BlackListCache lists the
			// number.
			boolean inBlack = instance.isInBlack(starngerNumber);

			if (black_icon!=null) {

				if (isInBlacklistOrNot(0, starngerNumber)||inBlack) {
					black_icon.setVisibility(View.VISIBLE);
				}else {
					black_icon.setVisibility(View.GONE);
				}
			}

			// Position 0 dials the main number. Position n dials through sub number n, whose
			// on/off state is ARRAY_SUB_NUMBER at n-1; for position 2 and number 13800138000 the
			// dialed string is 12583213800138000. A switched-off entry neither dials nor closes
			// the dialog, but the event is logged for every tap.
			final OnItemClickListener onSubNumItemClickListener = new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
					switch (position) {
					case 0:
						LogF.e(TAG, "主号拨打 onClick:"+starngerNumber);
						startPlaceCall(starngerNumber, -1);
						subNumSelectDialog.dismiss();
						break;

					default:
						if (ContactDetailActivity.ARRAY_SUB_NUMBER.get(position-1).getState()) {
							LogF.e(TAG, "副号拨打onClick:"+starngerNumber+",position:"+position);
							startPlaceCall("12583"+position+starngerNumber, -1);
							subNumSelectDialog.dismiss();
						}
						break;
					}
					YoushuUtil.onEventVersionNew(mContext, "hcal", "000004");
				}
			};

			// The picker shows only when the login user passes the operator check and the
			// sub-number state is on.
			if (ContactUtils.isCMCCMobileByNumber(ContactDetailActivity.getLoginUser(this.getActivity()))) {
				if (ContactDetailActivity.getHeDuoHaoState(this.getActivity())) {
					sub_number_select.setVisibility(View.VISIBLE);
				}else {
					sub_number_select.setVisibility(View.GONE);
				}
			}else {
				sub_number_select.setVisibility(View.GONE);
			}
			
			sub_number_select.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					YoushuUtil.onEventVersionNew(mContext, "hcal", "000003");
					// NUMBERS is loaded lazily. If it is still null, or holds only the main
					// number, the tap dials directly instead of opening the picker.
					if (ContactDetailActivity.getHeDuoHaoState(mContext)) {
						if (ContactDetailActivity.NUMBERS == null) {
							ContactDetailActivity.initSubNumbers(mContext);
		                }
						if (ContactDetailActivity.NUMBERS == null) {
							Log.e(TAG, "onClick:"+starngerNumber);
							startPlaceCall(starngerNumber, -1);
						} else {
							if (ContactDetailActivity.NUMBERS.length <= 1) {
								startPlaceCall(starngerNumber, -1);
							} else {
								// Labels match the listener's positions: index 0 is the main
								// number, and index i is sub number i, with a switched-off suffix
								// when ARRAY_SUB_NUMBER at i-1 is off. For example, three NUMBERS
								// give three rows.
								String[] arrayString = new String[ContactDetailActivity.NUMBERS.length];
								for (int i = 0; i < ContactDetailActivity.NUMBERS.length; i++) {
									if (i==0) {
										arrayString[i] = "主号   "+ContactDetailActivity.NUMBERS[i];
									}else {
										if (ContactDetailActivity.ARRAY_SUB_NUMBER.get(i-1).getState()) {
											arrayString[i] = "副号"+i+"  "+ContactDetailActivity.NUMBERS[i];
										}else {
											arrayString[i] = "副号"+i+"  "+ContactDetailActivity.NUMBERS[i]+"  已关机";
										}
									}
								}
								showSubNumSelectDialog(onSubNumItemClickListener,arrayString);
							}
						}
					} else {
						startPlaceCall(starngerNumber, -1);
					}
				}
			});

			// The copy menu has one entry, so only position 0 acts.
			final OnItemClickListener onItemClickListener = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

					switch (position) {
					case 0://复制到剪贴板
						copyAndShowTip(starngerNumber);
						break;
					}

				}
			};

			// A long-press on any of the three rows opens the copy menu titled with the number.
			// Rows other than mPhonesLayout also highlight their parent, which mTouchListener
			// clears on release. Returning true consumes the long-press so no click follows.
			OnLongClickListener longClickListener = new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showCopyMenuDialog(onItemClickListener);
					if(v!= mPhonesLayout){
						((View)v.getParent()).setSelected(true);
					}
					return true;
				}
			};

			// Setting listeners replaces the earlier ones, so repeated rebinds do not stack
			// handlers.
			mPhonesLayout.setOnLongClickListener(longClickListener);
			sendMsgLayout.setOnLongClickListener(longClickListener);
			hdCallLayout.setOnLongClickListener(longClickListener);
			sendMsgLayout.setOnTouchListener(mTouchListener);
			hdCallLayout.setOnTouchListener(mTouchListener);


		} catch (Exception e) {
			// Any exception ends the bind early and is only printed, and the remaining views keep
			// their last values.
			e.printStackTrace();
		}

	}


	/**
	 * Clears the parent highlight set by the long-press listener on release or cancel; returning
	 * false lets click and long-click detection go on.
	 */
	private OnTouchListener mTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				((View)v.getParent()).setSelected(false);
				break;
			}
			return false;
		}
	};
	/**
	 * 添加细横线
	 */
	private void addLine(LinearLayout phonesOpreateLayout ) {
		ImageView view = new ImageView(mContext);
		view.setBackgroundResource(R.drawable.asp_list_line);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = ApplicationUtils.dip2px(mContext, 55);

		phonesOpreateLayout.addView(view, params);
	}
	ContextMenuDialog subNumSelectDialog = null;
	/**
	 * Kept in a field so the sub-number listener can dismiss it. auto_dismiss is off so that a tap
	 * on a switched-off entry leaves the dialog open.
	 */
	private void showSubNumSelectDialog(OnItemClickListener onItemClickListener,String[] arrayString ){
		SubNumSelectAdapter adapter = new SubNumSelectAdapter(mContext,arrayString);
		String title[] = new String[] {
				"选择呼出号码",
				null
		};
		subNumSelectDialog = new ContextMenuDialog(mContext, adapter, onItemClickListener,title);
		subNumSelectDialog.auto_dismiss = false;
		subNumSelectDialog.setCanceledOnTouchOutside(true);
		subNumSelectDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		subNumSelectDialog.show();
	}
	private void showCopyMenuDialog(OnItemClickListener onItemClickListener) {

		ContextAdapter contextAdapter = new ContextAdapter(mContext, new String[] {
				"复制到剪贴板"});
		Dialog dialog = createContextMenu(contextAdapter, onItemClickListener);
		dialog.show();
	}
	/**
	 * The menu title is the current number, and tapping outside cancels the menu.
	 */
	private Dialog createContextMenu(ContextAdapter contextAdapter, OnItemClickListener onItemClickListener) {
		String title1[] = new String[] {
				starngerNumber,
				null
		};
		ContextMenuDialog dialog = new ContextMenuDialog(mContext, contextAdapter, onItemClickListener,title1);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}


	/**
	 * Empty numbers and the -1 and -2 values shown as unknown by bindPhones only produce a toast;
	 * the same check comes before each call method below.
	 */
	private void startSendMessageActivity(String number) {

		if(TextUtils.isEmpty(number)||number.equals("-1") ||number.equals("-2")){
			BaseToast.makeText(mContext, "未知号码，不可发送信息", Toast.LENGTH_SHORT).show();
		}else{
			ChinasoftInterface.getInstance().startNewMsg(StrangerDetailFragment.this.getActivity(), number);
		}

	}
	private void startVideoCall(String number) {
		if(TextUtils.isEmpty(number)||number.equals("-1") ||number.equals("-2")){
			BaseToast.makeText(mContext, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
		}else{
			ChinasoftInterface.getInstance().startVideoCallNumber(StrangerDetailFragment.this.getActivity(), number);
		}

	}

	/**
	 * slot is passed through unchanged, and this class always passes -1.
	 */
	private void startPlaceCall(String number, int slot) {

		if(TextUtils.isEmpty(number)||number.equals("-1") ||number.equals("-2")){
			BaseToast.makeText(mContext, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
		}else{
			ChinasoftInterface.getInstance().startCallNumber(StrangerDetailFragment.this.getActivity(), number,slot);
		}

	}
	private void startPlaceNetWorkCall(String number) {
		if(TextUtils.isEmpty(number) ||number.equals("-1")||number.equals("-2")){
			BaseToast.makeText(mContext, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
		}else{
		
			ChinasoftInterface.getInstance().startNetWorkCallNumber(StrangerDetailFragment.this.getActivity(), number);
		}

	}
	private void startPlaceHDCall(String number) {
		if(TextUtils.isEmpty(number)||number.equals("-1") ||number.equals("-2")){
			BaseToast.makeText(mContext, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
		}else{
			ChinasoftInterface.getInstance().startHDCallNumber(StrangerDetailFragment.this.getActivity(), number);
		}

	}
	private void startSelectGroups() {
		if (null == groupList && null != sDetailContact) {
			groupList = mAccessor.getContactInGroups((int) sDetailContact.getContactId());
		}

		if(null == groupList){
			return;
		}
	}

	public static int getEmailTypeLabel(int type) {
		return R.string.editEmail;
	}
	/**
	 * Maps five common types to this app's labels; any other type falls back to the platform's
	 * Phone.getTypeLabelResource.
	 */
	public static int getPhoneTypeLabel(int type) {
		switch (type) {
		case Phone.TYPE_HOME:
			return R.string.asp_homePhone;
		case Phone.TYPE_WORK:
			return R.string.asp_workPhone;
		case Phone.TYPE_FAX_WORK:
			return R.string.asp_workFax;
		case Phone.TYPE_MOBILE:
			return R.string.asp_mobilePhone;
		case Phone.TYPE_OTHER:
			return R.string.asp_otherPhone;
		default:
			return Phone.getTypeLabelResource(type);
		}
	}

	private void callPhone() {
		DetailContact contact = sDetailContact;
		if(contact == null){
			return;
		}

		if(contact.getAccountType()!= null && contact.getAccountType().equals("ACCOUNT_SIM_CONTACT")){
			if(contact.isHasAddress()){

			}
			return;
		}

		List<PhoneKind> phoneList = contact.getPhones();
		if (phoneList.isEmpty()) {
			return;
		}
		if (phoneList.size() > 1) {

			ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
			for (int i = 0; i < phoneList.size(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				item.put(NUMBER_KEY, phoneList.get(i).getValue());
				String location = "1112231";
				item.put(LOCATION_KEY, location);
				items.add(item);
			}

			String[] keys = {NUMBER_KEY, LOCATION_KEY};
		}
	}

	protected void onPreExecute() {
		isLoaded = true;
	}

	/**
	 * An empty string is neither copied nor announced.
	 */
	private void copyAndShowTip(String string) {
		if(!TextUtils.isEmpty(string)){
			copyData(string);
			BaseToast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
		}
	}

	//复制
	public void copyData(String data) {
		// getActivity is dereferenced here, so the fragment must be attached when this runs.
		ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(data);
	}

	/**
	 * Forwards results to the host only until one non-empty capability has been shown; empty
	 * results are forwarded but do not stop later ones. Under the no-call-log host the cast
	 * throws, the exception is printed and nothing is forwarded.
	 */
	@Override
	public void rcsCapFinished(String number, String cap) {
		try {
			if (!hasShowRCS) {
				boolean hasCap = false;
				if (!TextUtils.isEmpty(cap)) {
					hasCap = true;
				}

				((StrangerDetailActivity) getActivity()).rcsCapFinished(number, cap);
				if (hasCap) {
					hasShowRCS = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the query for getLastCallerInfoQuery and rebinds on the UI thread. When the fragment
	 * is detached the value is still stored, but no rebind happens.
	 */
	public void setLastCallerInfoQuery(CallerInfoQuery lastCallerlog) {
		this.lastCallerlog = lastCallerlog;
		if(this.getActivity() != null){
			this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					bindPhones();
				}
			});
		}

	}

	public CallerInfoQuery getLastCallerInfoQuery() {
		return lastCallerlog;
	}

	//是否在黑名单中
	private boolean isInBlacklistOrNot(int flag,String blackNo){
		return BlackWhiteListDBManager.isNeedIntercept(blackNo);
	}

	/**
	 * blackIcon exists only in the no-call-log layout, so calls made under the call-log host do
	 * nothing.
	 */
	public void setBlackIcoVisibility(int visibility){
		if(blackIcon != null){
			blackIcon.setVisibility(visibility);
		}
	}
}
