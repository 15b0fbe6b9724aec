/*
 * Shows a swipeable, paged grid of attachment and action items for the current conversation and
 * acts on the item the user taps. The conversation type must be set before the view is built,
 * because it decides which item codes appear. Each page holds PAGER_SIZE items, and a row of dots
 * tracks the current page. A tap reads the recipients from the editor fragment that matches the
 * type and, for one-to-one and mass chats, checks the numbers first. It then either passes the
 * item to MessageRichUtil, switches to burn-after-reading, or starts the red packet flow, and host
 * callbacks hear about start, stop and burn changes.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.welravio.rcs.R;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.MessageRichGridViewAdapter;
import com.welravio.rcs.ui.dialog.AlertOprationDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageRichUtil;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.obvalin.redpaper.utils.SdkInitManager4Red;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageRichFrament extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private static final String TAG = MessageRichFrament.class.getSimpleName() ;
	/**
	 * The default 0 sets no bits, so initItem builds an empty list; setType must run before
	 * onCreateView for any items to show.
	 */
	private int conversationType = 0;
	/**
	 * These codes also serve as bit sets for initItem, e.g. TYPE_ONETOONE 638 has bits 2, 4, 8,
	 * 16, 32, 64 and 512 set.
	 */
	public static final int TYPE_NEW = -1;
	public static final int TYPE_READBURN = 6;
	public static final int TYPE_PC = 10;
	public static final int TYPE_PUBLIC_PLATFORM = 22;
	public  static final int TYPE_MAILASSISTANT = 23;
	public static final int TYPE_MASS = 94;
	public static final int TYPE_ONETOONE = 638;
	public static final int TYPE_ONETOONE_BURN = 639;
	public static final int TYPE_GROUP = 607;
	private   RichFragmentCallback mRichFragmentCallBack ;
	
	/**
	 * Static, so it holds the address from the most recently built view and is shared by every
	 * instance; isSupportReadBurn reads it.
	 */
	private static String address;
	/**
	 * Static and shared; false from onStart until onStop.
	 */
	public static boolean isHide = true;
	
	public static String VCARD_EXPORT = "vcard_export";
	/**
	 * Items per grid page, used by both the page count and the position mapping in onItemClick.
	 */
	public static int PAGER_SIZE = 8;
	
	private ViewPager mViewPager;
	private LinearLayout mLayoutPagePoint;
	private View mRootView;
	private ArrayList<ImageView> mPointViews;
	private DeleteOprationDialog mMassInvalidDialog;
	
	/**
	 * Item codes in display order; a page-local grid position plus page offset indexes into this
	 * list.
	 */
	private ArrayList<Integer> mPageRichList;

	/**
	 * Read when each page's grid adapter is created, so a value set after a page exists does not
	 * reach that page.
	 */
	private int callState = -1;
	private AlertOprationDialog mSingleInvalidDiaLog;
	private RichPagerAdapter mRichPagerAdapter;
	private UpdateBurnCallback mUpdateBurn;
	
	public void setUpdateBurnType(UpdateBurnCallback updateBurn){
		mUpdateBurn = updateBurn;
	}
	
	public void setCallState(int callState) {
		this.callState = callState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        // The view is built once and reused, so the item list and page dots are set up only on the
        // first call.
        if(mRootView == null)
        {
    		mRootView = inflater.inflate(R.layout.message_rich, container, false);
    		mViewPager = (ViewPager) mRootView. findViewById(R.id.vp_msg_rich);
    		mLayoutPagePoint = (LinearLayout) mRootView.findViewById(R.id.layout_page_point);
			address = getArguments().getString("address");
    		
    		initViewPager() ;
    		initPagePoint();
        }

	    // A reused view may still be attached to its old container; detaching it avoids the
	    // framework's "already has a parent" failure when it is added again.
	    ViewGroup parent = (ViewGroup) mRootView.getParent();
	    if (parent != null) {
	    	parent.removeView(mRootView);
	    }
		return mRootView;
	}
	
	@Override
	public void initData() {
		
		
		
	}
	
	private void initViewPager(){
		initItem();
		mRichPagerAdapter = new RichPagerAdapter();
		mViewPager.setAdapter(mRichPagerAdapter);
		mViewPager.setOnPageChangeListener(viewPagerOnPageChangeListener);
 	}
	
	/**
	 * Adds each bit value found in conversationType, in the order 2, 4, 16, 64, 8, 32; e.g.
	 * TYPE_MASS 94 yields [4, 16, 64, 8] and TYPE_NEW -1 yields [4, 16, 64, 8, 32].
	 */
	private void initItem() {
		mPageRichList = new ArrayList<Integer>();
		// Bit 2 is kept only for the public platform and PC types, so TYPE_READBURN 6 yields just
		// [4] although it also has bit 2.
		if((conversationType & 2) > 0 && 
				(conversationType == TYPE_PUBLIC_PLATFORM || conversationType == TYPE_PC))
			mPageRichList.add(2);
		if((conversationType & 4) > 0)
			mPageRichList.add(4);
		if((conversationType & 16) > 0)
			mPageRichList.add(16);
		if((conversationType & 64) > 0)
			mPageRichList.add(64);
		if((conversationType & 8) > 0)
			mPageRichList.add(8);
		if((conversationType & 32) > 0)
			mPageRichList.add(32);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Turns the tapped grid cell into a list index, e.g. page 1, cell 2 gives 1 * 8 + 2 = 10.
		int itemPosition = mViewPager.getCurrentItem() * PAGER_SIZE + position;
		String contacts ;
		boolean publicPlatform = false;
		boolean groupChat = false;
		
		// One-to-one, burn, mass and new chats read the recipients from MessageEditorFrament,
		// public accounts from PublicAccountMessageEditorFrament, and every other type, including
		// TYPE_PC, TYPE_MAILASSISTANT and TYPE_GROUP, from GroupChatFragment.
		switch(conversationType){
		case TYPE_READBURN:
		case TYPE_NEW:
		case TYPE_MASS:
		case TYPE_ONETOONE:
		case TYPE_ONETOONE_BURN:
		    contacts = MessageEditorFrament.getAddress() ;
			break;
		case TYPE_PUBLIC_PLATFORM:
			publicPlatform = true;
		    contacts = PublicAccountMessageEditorFrament.getAddress() ;
			break;
		default:
			groupChat = true;
		    contacts = GroupChatFragment.getAddress() ;
		}
		// Group and public-account recipients are only checked for emptiness; the others go
		// through number validation.
		if(groupChat ||  publicPlatform ){
			if (TextUtils.isEmpty(contacts)) {
		    	Toast.makeText(baseActivity, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
		    } else {
		    	continueTodo(itemPosition,contacts);
		    }
		}else{
			valideAddress(itemPosition,contacts) ;
			
		}
	}
	/**
	 * Runs the action for the tapped item once recipients have passed validation or the user chose
	 * to send anyway.
	 */
	private void continueTodo(int itemPosition,String contacts){
		Integer item = mPageRichList.get(itemPosition);
		if(32 == item){
			   if(conversationType == TYPE_ONETOONE && isSupportReadBurn()){
					SharedPreferences pref =getActivity().getSharedPreferences("rcs_sp",Context.MODE_PRIVATE) ;
					// Defaults to true, so the warning dialog shows on the first burn request
					// only; the flag is cleared before the user answers, so dismissing the dialog
					// also stops later warnings.
					boolean hasSent = pref.getBoolean("first_send_burn", true);
					if(hasSent ){
						pref.edit().putBoolean("first_send_burn", false).commit();
						mSingleInvalidDiaLog = new AlertOprationDialog(baseActivity, getString(R.string.message_burn_name),getString(R.string.tip_burn_warn));
						mSingleInvalidDiaLog.show();
						mSingleInvalidDiaLog.setOnDeleteClickListener(new AlertOprationDialog.OprationItemClickListener() {
							@Override
							public void onClick() {
								changeToBurn();
							}
						});
					}else{
						changeToBurn();
					}
			    }
		}else if(512 == item){
			  // Needs a usable SIM, then a login; without a login it opens LoadingActivity instead
			  // of sending.
			  if(!NumPadUtils.isCanUseSim(baseActivity)){
					ToastHelper.showToast(baseActivity, "请插入SIM卡");
					return ;
				  	}
			  	   if(!UILoginLogic.isLogined()){
			           Intent intent = new Intent(baseActivity, LoadingActivity.class);
			           intent.putExtra("TITLE", "红包");
			           baseActivity.startActivity(intent);
			       }else{
			        	MyProfileModel mpm = MyProfileUtils.readDataFromLocal(baseActivity);
			        	String myName;
			        	// Uses the local profile's family plus given name, and falls back to the
			        	// formatted login user name when there is no profile or the name is empty.
			        	if(mpm != null ){
			        		myName = mpm.getFamilyName() + mpm.getGivenName();
			        		if(TextUtils.isEmpty(myName)){
			        			myName = NumberUtils.formatPerson(UILoginLogic.getLoginUserName());
			        		}
			        	}else{
			        		myName = NumberUtils.formatPerson(UILoginLogic.getLoginUserName());
			        	}		
						LogF.d(TAG,"myName = " +  myName);
			        	if(conversationType == TYPE_GROUP){
			        		SdkInitManager4Red.sendGroupRedPacket(baseActivity, myName,contacts);
			        	}else{
			        		SdkInitManager4Red.sendPerRedPacket(baseActivity,myName,contacts);
			        	}
			        }
		}else{
			// Every other item code is passed through with the recipients and conversation type.
			MessageRichUtil.sendExtFile(getActivity(), mPageRichList.get(itemPosition),contacts,conversationType);
		}
	}
	/**
	 * setUpdateBurnType must have been called first, since the callback runs before the null
	 * check; the fragment then removes itself and pops the back stack.
	 */
	private void changeToBurn(){
		mUpdateBurn.updateType(TYPE_READBURN);
		FragmentManager fragmentManager = this.getFragmentManager();
		if (fragmentManager != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(this);
			transaction.commit();
			getFragmentManager().popBackStack();
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000467");
		}
	}
	
	/**
	 * A single number must be all digits after NumberUtils.getPhone and at least 3 long, otherwise
	 * the invalid-number dialog appears.
	 */
	private void valideAddress(int itemPosition,String contacts ){
		if (TextUtils.isEmpty(contacts)) {
			    	Toast.makeText(baseActivity, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
			    } else {
			    	if(!contacts.contains(";")){
				    	String address = NumberUtils.getPhone(contacts) ;
						// The pattern also matches an empty string, which the length check then
						// rejects.
						Pattern p = Pattern.compile("[0-9]*");
						Matcher m = p.matcher(address);
						boolean b = m.matches();
						if(b){//号码校验
							if(address.length()<3){
								showDialog() ;
								return ;
							}
							continueTodo(itemPosition, contacts);
						}else{
							showDialog() ;
							return ;
						}
			    	}else{
			    		// Collects every bad entry into a ';'-joined string for the dialog, e.g.
			    		// "13800000000;12" gives sb "12" and count 1.
			    		String [] arrAddress = contacts.split(";");
			    		StringBuffer sb = new StringBuffer();
			    		int count = 0 ;
			    		Pattern p = Pattern.compile("[0-9]*");
			        	for (int i = 0; i < arrAddress.length; i++) {
			        		String address = NumberUtils.getPhone(arrAddress[i]);
			        		Matcher m = p.matcher(address);
							boolean b = m.matches();
							if(b){//号码校验
								if (address.length() <3) {
									if (count > 0) {
										sb.append(";");
									}
									sb.append(arrAddress[i]);
									count++;
								}
							}else{
								if (count > 0) {
									sb.append(";");
								}
								sb.append(arrAddress[i]);
								count++;
							}
			        	}
			        	if(count>0){//有非法号码
			        		// When every entry is bad nothing can be sent, so only the
			        		// invalid-number dialog is shown.
			        		if(count >= arrAddress.length ){
			        			showDialog() ;
			        		}
			        		else {
			        			// Clears the single-invalid dialog so at most one of the two
			        			// dialogs stays open.
			        			if (mSingleInvalidDiaLog != null) {
			        				mSingleInvalidDiaLog.dismiss();
			        				mSingleInvalidDiaLog = null;
			        			}
					        	mMassInvalidDialog = new DeleteOprationDialog(baseActivity,
										getString(R.string.common_dialog_title),
										getString(R.string.tip_invalid_message_mass,
												sb));
								mMassInvalidDialog
										.setOnDeleteClickListener(new com.welravio.rcs.core.dialog.DeleteOprationDialog.DeleteOprationClickListener() {
											@Override
											public void onClick() {
												// Sending anyway passes the full original recipient
												// string, bad entries included.
												continueTodo(itemPosition, contacts);
											}
										});
								mMassInvalidDialog.setPositiveName(getString(R.string.try_send));
								mMassInvalidDialog.setNegativeName(getString(R.string.back_to_modify));
								mMassInvalidDialog.show();
			        		}
			        	}else{
			        		continueTodo(itemPosition, contacts);
			        	}
			    	
			    }
			    }
	}
	/**
	 * Dismisses any open mass-invalid dialog before showing the single invalid-number alert.
	 */
	private void showDialog() {
		if (mMassInvalidDialog != null) {
			mMassInvalidDialog.dismiss();
			mMassInvalidDialog=null;
		}
		mSingleInvalidDiaLog = new AlertOprationDialog(baseActivity, getString(R.string.tip_invalid),getString(R.string.tip_invalid_message));
		mSingleInvalidDiaLog.show();
	}

	/**
	 * Builds one dot per page, (size - 1) / PAGER_SIZE + 1, e.g. 5 items give 1 page and 9 give 2;
	 * an empty list still gives 1 because Java division truncates toward zero.
	 */
	private void initPagePoint() {
		mPointViews = new ArrayList<ImageView>();
		//显示页码指示点
		int pageSize=(mPageRichList.size()-1)/ PAGER_SIZE + 1 ;
		ImageView imageViewItem ;
		LinearLayout.LayoutParams paramsInner ;
		for(int i = 0; i < pageSize; i++){
			imageViewItem = new ImageView(getActivity());
			paramsInner = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			paramsInner.gravity = Gravity.CENTER ;
			paramsInner.leftMargin = 10 ;
			paramsInner.rightMargin=10;
			imageViewItem.setBackgroundResource(R.drawable.conversation_page_point_normal);
			mLayoutPagePoint.addView(imageViewItem,paramsInner);
			if(i == 0){
				imageViewItem.setBackgroundResource(R.drawable.conversation_page_point_select);
			}
			// A lone page needs no indicator, so its dot stays hidden.
			if(pageSize == 1 ){
				imageViewItem.setVisibility(View.GONE);
			}
			mPointViews.add(imageViewItem);
		}

	}
	
	public void setType(int type) {
		conversationType = type;
	}
	/**
	 * True when MessageEditorFrament reports burn support or the cached burn-capable list holds
	 * the static address.
	 */
	public static boolean isSupportReadBurn() {
		
		return (MessageEditorFrament.isSupportBurn || ConvCache.readBurnBAbilityList.contains(address));
	}
   
	
	/**
	 * Rebuilds the item list and a fresh adapter from the current conversationType, e.g. after
	 * setType changes it.
	 */
	public void notifyRichFragment() {
		initItem();
		mRichPagerAdapter = new RichPagerAdapter();
		mViewPager.setAdapter(mRichPagerAdapter);
		mViewPager.setOnPageChangeListener(viewPagerOnPageChangeListener);
	}
	
	private ViewPager.OnPageChangeListener viewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// With one dot or none there is nothing to move; otherwise only the dot at the
			// selected position is highlighted.
			int pointNum = mPointViews.size();
			if (pointNum <= 1)
				return;

			for (int i = 0; i < pointNum; i++) {
				if (position == i) {
					mPointViews.get(i).setBackgroundResource(R.drawable.conversation_page_point_select);
				} else {
					mPointViews.get(i).setBackgroundResource(R.drawable.conversation_page_point_normal);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};
	
	class RichPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Same page formula as initPagePoint, so the pager and the dots agree on the page
			// count.
			return (mPageRichList.size() - 1) / PAGER_SIZE + 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeViewAt(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GridView richGridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.message_rich_gridview, null, false);
			// Each grid gets the whole item list plus its page index and reports clicks to this
			// fragment, whose onItemClick maps them back.
			MessageRichGridViewAdapter messageRichGridViewAdapter = new MessageRichGridViewAdapter(getActivity(), mPageRichList, position);
			messageRichGridViewAdapter.setCallState(callState);
			richGridView.setAdapter(messageRichGridViewAdapter);
			richGridView.setOnItemClickListener(MessageRichFrament.this);
			container.addView(richGridView);
			return richGridView;
		}
	}
	
	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public boolean isAddActivityCallback() {
		return false;
	}
	
	/**
	 * setRichFragmentCallBack must be called before the fragment starts, since onStart and onStop
	 * call it without a null check.
	 */
	@Override
	public void onStart() {
		super.onStart();
		isHide = false;
		mRichFragmentCallBack.doShowRichFragment() ;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		isHide = true;
		mRichFragmentCallBack.doHideRichFragment() ;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void setRichFragmentCallBack(RichFragmentCallback richFragmentCallBack) {
		this.mRichFragmentCallBack = richFragmentCallBack ;
	}

	public interface RichFragmentCallback{
		public void doHideRichFragment();
		public void doShowRichFragment() ;
	}
	
	public interface UpdateBurnCallback{
		public void updateType(int convType) ;
	}
	
}
