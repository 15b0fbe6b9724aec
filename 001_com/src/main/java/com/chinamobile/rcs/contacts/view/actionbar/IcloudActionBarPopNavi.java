/*
 * Shows a drop-down menu of text rows, each optionally with an icon, and reports which row was
 * tapped. The constructor builds an empty container plus a ViewStub for optional extra content.
 * Callers set the icon-mode flags first, then pass the row titles to changeDataSource, which
 * rebuilds the rows and sizes the popup to the widest one. A tap dismisses the popup, depending on
 * isNeedDismiss, and then passes the row index to the registered listener. On platforms below API
 * 14 the constructor also wraps PopupWindow's internal scroll listener so it skips work once the
 * anchor view is gone.
 */
package com.chinamobile.rcs.contacts.view.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.welravio.rcs.business.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * PopupWindow subclass that is also the single click listener for every row it creates, telling
 * rows apart by their tag.
 */
public class IcloudActionBarPopNavi extends PopupWindow implements
		OnClickListener {
	/**
	 * Holds rows (RelativeLayout) with plain View dividers between them; width measurement and
	 * setAllItemLayoutParams both rely on that type difference to tell rows from dividers.
	 */
	private LinearLayout itemLayout;
	/**
	 * Row titles; a title's index in this list becomes the row's tag and the position later given
	 * to the listener.
	 */
	protected ArrayList<String> mList;
	private OnPopNaviItemClickListener mListener;
	private View view ;

	/**
	 * Null until setPopExtraLayout inflates the stub the first time.
	 */
	private View mExtraView;
	private Context mContext;
	private static int[] iconResId = {R.drawable.asp_icon_code_scan,R.drawable.asp_icon_contact_arrange, R.drawable.asp_icon_contact_backup, R.drawable.asp_icon_contact_blacklist, R.drawable.asp_icon_contact_import};
	
	/**
	 * Each icon array is indexed by row position, so the array chosen in bindItemView needs at
	 * least as many entries as mList; otherwise setImageResource's index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] iconBlackResId = {R.drawable.asp_icon_show_black_list, R.drawable.asp_icon_remind_setting};
	private static int[] iconContactListId = {R.drawable.asp_icon_code_scan, R.drawable.asp_icon_contact_blacklist};
	private static int[] iconGroupResId = {R.drawable.asp_icon_send_msg, R.drawable.asp_icon_edit_group,R.drawable.asp_add_new_member};
	private static int[] iconMyProfileResId = { R.drawable.asp_menu_icon_editor,R.drawable.asp_ic_more_share,R.drawable.asp_icon_my_twodimension_code};
	private static int[] iconMyTwoDimensionCodeResId = { R.drawable.asp_icon_code_scan,R.drawable.asp_icon_my_twodimension_save, R.drawable.asp_icon_edit_contact };
	private static int[] iconContactDetailResId = {R.drawable.asp_ic_more_share,R.drawable.asp_ic_more_black, R.drawable.asp_ic_more_delete  };
	private static int[] iconContactCallDetailResId = { R.drawable.asp_ic_more_share,R.drawable.asp_ic_more_black,R.drawable.asp_ic_more_remove_black };
	private static int[] iconContactCallDetailHungUpResId = { R.drawable.asp_ic_more_share,R.drawable.asp_ic_more_black,R.drawable.asp_ic_more_remove_black, R.drawable.asp_ic_more_hungup  };
	
	private static int[] iconContactDetailResIdcopy = {R.drawable.asp_menu_icon_editor,R.drawable.asp_ic_more_share, R.drawable.asp_common_menu_icon_delete,R.drawable.common_menu_icon_remove  };
	
	private static int[] iconContactDetailResIdAdmincopy = { R.drawable.common_menu_icon_remove,R.drawable.asp_menu_icon_editor,R.drawable.asp_ic_more_share};
	
	private static int[] iconStrangerDetailResIdcopy = {R.drawable.common_menu_icon_remove,R.drawable.asp_ic_add_group_memeber,R.drawable.asp_ic_more_add, R.drawable.asp_stranger_menu_icon_stamp, R.drawable.asp_ic_more_share, R.drawable.asp_ic_more_black};
	private static int[] iconStrangerDetailResId = { R.drawable.asp_stranger_menu_icon_stamp, R.drawable.asp_ic_more_share, R.drawable.asp_ic_more_black };
	private static int[] iconStrangerDetailHungUpResId = { R.drawable.asp_stranger_menu_icon_stamp, R.drawable.asp_ic_more_share, R.drawable.asp_ic_more_black, R.drawable.asp_ic_more_hungup };
	private static int[] iconStrangerNocallDetailResId = { R.drawable.asp_ic_more_share,R.drawable.asp_ic_more_black, R.drawable.asp_ic_more_search_econtact };
	
	
	private static int[] iconYellowDetailResId = { R.drawable.asp_ic_more_share, R.drawable.asp_ic_more_black };
	private static int[] iconYellowDetaiHungUpResId = { R.drawable.asp_ic_more_share, R.drawable.asp_ic_more_black, R.drawable.asp_ic_more_hungup};
	
	private static int[] iconRienchDetailResId = { R.drawable.asp_ic_more_share };
	private static int[] iconHungUpDetailResId = { R.drawable.asp_ic_more_share, R.drawable.asp_ic_more_hungup };
	
	
	/**
	 * When true, a row tap closes the popup before the listener is called.
	 */
	private boolean isNeedDismiss = true;
	private boolean displayIconFlag = false;  //a flag indicate whether to display icon
	private boolean displayBlackIcon = false; //a flag indicate whether black page is displayed
	private boolean dispalyGroupIcon = false; //a flag indicate whether group page is displayed
	private boolean dispalyMyProfileIcon = false;
    private boolean dispalyMyTwoDimensionCodeIcon = false;
	private boolean displayContactDetailIcon = false;
	private boolean displayContactCallDetailIcon = false;
	private boolean displayContactCallDetailHungUpIcon = false;
	private boolean displayContactDetailIconcopy = false;
	

	
	private boolean displayContactDetailIconcopyadmin = false;
	private boolean displayStrangerDetailIco =false;
	private boolean displayStrangerDetailHungUpIco = false;
	private boolean displayStrangerNocallDetailIco = false;
	private boolean displayYellowDetailIco =false;
	private boolean displayYellowHungUpDetailIco =false;
	private boolean displayStrangerDetailIcocopy = false;
	private boolean displayEmployeeDetailIcocopy = false;
	public boolean isPhoneEmpty = false;
	/**
	 * Read only in group-icon mode, and only to grey out row 0; the row's click listener is set
	 * regardless.
	 */
	private boolean canSentMsg = true;
	private boolean displayRienchIcon = false;
	private boolean displayHungUpIcon = false;
	private int item_maxWidth = 0;
	/**
	 * Programmatically created placeholder appended after the inflated layout, so any extra layout
	 * ends up below the item rows.
	 */
	private ViewStub mViewStub;
	/**
	 * The view is built at once but holds no rows until changeDataSource is called.
	 */
	public IcloudActionBarPopNavi(Context context) {
		super(context);
		mContext = context;
		initView();     
		setFocusable(true);
		fixPopupWindow(this);
		
	}

	/**
	 * The adapter and maxWidth arguments are not used.
	 */
	public IcloudActionBarPopNavi(Context context, IcloudActionBarPopAdapter adapter, int maxWidth) {
		super(context);
		mContext = context;
		initView();
		setFocusable(true);
		fixPopupWindow(this);
		
	}
	
	/**
	 * 改变IcloudActionBarPopNavi中的数据源,并重新绑定每一个item的值
	 */
	public void changeDataSource(ArrayList<String> list){
		// A null list is ignored and the old rows stay; an empty list removes all rows but leaves
		// the last width in place, since bindItemView skips sizing when the list is empty.
		if(null != list){
			this.mList = list;
			bindItemView();
		}
	}

	private void initView() {

		this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.main_actionbar_popwindow_floor));
		view = LinearLayout.inflate(mContext, R.layout.asp_iab_pop_navi_layout, null);

		itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
		// The root is cast to LinearLayout here, so the item layout's root must be a LinearLayout
		// or this throws ClassCastException.
		mViewStub = new ViewStub(mContext);
		((LinearLayout) view).addView(mViewStub);

		this.setContentView(view);
		// WRAP_CONTENT is only the starting size; bindItemView replaces the width with the widest
		// measured row.
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		
		dispatchKeyEvent();
	}
	
	private void bindItemView(){
		// Clearing first lets changeDataSource be called repeatedly without appending duplicate
		// rows and dividers.
		if(itemLayout.getChildCount() >0){
			itemLayout.removeAllViews();
		}
		if(null != mList && mList.size()>0){
			for (int i = 0; i < mList.size(); i++) {
				
				// Passing itemLayout as parent with attachToRoot false gives the row
				// LinearLayout-typed params without adding it yet; it is added explicitly further
				// down.
				RelativeLayout item = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.asp_iab_pop_navi_item, itemLayout,false);
				// onClick reads this tag back as the row position, so it is the list index, not
				// the child index (which also counts dividers).
				item.setTag(i);
				item.setOnClickListener(this);
				
				ImageView iconIV = (ImageView) item.findViewById(R.id.iconIV);
				TextView titleTV = (TextView) item.findViewById(R.id.pop_navi_text);
				titleTV.setText(mList.get(i));
				// Without setShowIcon(true) no icon is assigned and the icon view keeps whatever
				// visibility the item layout defines.
				if(displayIconFlag){  //[set]:set the icon image
					iconIV.setVisibility(View.VISIBLE);
					// The flags are checked in this fixed order and the first true one wins; if
					// both the black and group flags are set, the black icons are used. With no
					// specific flag the fallback array has two entries, so a third row would
					// throw.
					if(displayBlackIcon)iconIV.setImageResource(iconBlackResId[i]);	
					else if(dispalyGroupIcon){ //whether the current page is in group detail
						// With sending disabled, row 0 is dimmed: alpha 0x7f is 127 of 255,
						// roughly half opacity, plus grey text and a transparent background.
						if(!canSentMsg && i == 0){
							iconIV.setAlpha(0x7f);
							titleTV.setTextColor(Color.parseColor("#999999"));
							item.setBackgroundResource(android.R.color.transparent);
						}
						iconIV.setImageResource(iconGroupResId[i]);	
					}else if(dispalyMyProfileIcon)iconIV.setImageResource(iconMyProfileResId[i]);	
					else if(dispalyMyTwoDimensionCodeIcon)iconIV.setImageResource(iconMyTwoDimensionCodeResId[i]);	
					else if(displayContactDetailIcon)iconIV.setImageResource(iconContactDetailResId[i]);	
					else if(displayContactCallDetailIcon)iconIV.setImageResource(iconContactCallDetailResId[i]);
					else if(displayContactCallDetailHungUpIcon)iconIV.setImageResource(iconContactCallDetailHungUpResId[i]);
					else if(displayContactDetailIconcopy)iconIV.setImageResource(iconContactDetailResIdcopy[i]);	
					else if(displayContactDetailIconcopyadmin)iconIV.setImageResource(iconContactDetailResIdAdmincopy[i]);	
					else if(displayRienchIcon)iconIV.setImageResource(iconRienchDetailResId[i]);
					else if(displayHungUpIcon)iconIV.setImageResource(iconHungUpDetailResId[i]);
					else if(displayStrangerDetailIco)iconIV.setImageResource(iconStrangerDetailResId[i]);
					else if(displayStrangerDetailHungUpIco)iconIV.setImageResource(iconStrangerDetailHungUpResId[i]);
					else if(displayStrangerNocallDetailIco)iconIV.setImageResource(iconStrangerNocallDetailResId[i]);
					else if(displayYellowDetailIco)iconIV.setImageResource(iconYellowDetailResId[i]); 
					else if(displayYellowHungUpDetailIco)iconIV.setImageResource(iconYellowDetaiHungUpResId[i]); 
					else if(displayStrangerDetailIcocopy)iconIV.setImageResource(iconStrangerDetailResIdcopy[i]);	
					else if(displayEmployeeDetailIcocopy)iconIV.setImageResource(R.drawable.asp_ic_more_share);	
					else iconIV.setImageResource(iconContactListId[i]);
				}//[end]
				
				// Rows start at MATCH_PARENT width and 50dp height; the width is replaced once all
				// rows are measured.
				itemLayout.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, ApplicationUtils.dip2px(mContext, 50)));
				
				// Dividers go only between rows, so n rows produce 2n-1 children, for example 3
				// rows give 5.
				if(i != mList.size()- 1){
					View view = new View(mContext);
					view.setBackgroundResource(R.drawable.asp_list_line);	
					itemLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, ApplicationUtils.dip2px(mContext, 1)));
				}
			}
			
			//计算最长的item的宽度
			int item_maxWidth = 0;  //the max width set by each item
				// measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its natural
				// content width; for rows of 120, 180 and 150px the maximum becomes 180.
				for (int i = 0; i < itemLayout.getChildCount(); i++) {
					 View view = itemLayout.getChildAt(i);
					if(view instanceof RelativeLayout){
						view.measure(0, 0);
						int w = view.getMeasuredWidth();
						if(w > item_maxWidth){
							item_maxWidth = w;
						}
					}
				}
				// Every row and divider is given the same fixed width before the popup width is
				// set to it, so the dividers line up with the widest row.
				setAllItemLayoutParams(item_maxWidth);
				this.setWidth(item_maxWidth);
			}
	}
	
	 
	
	/**
	 * 给itemLayout中的所有控件(包括每个item和分割线)都设置LayoutParams
	 * @param width 集合中最宽的item的宽度
	 */
	private void setAllItemLayoutParams(int width){
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			View view = itemLayout.getChildAt(i);
			// Any child that is not a RelativeLayout is treated as a divider and gets the 1dp
			// height.
			if(view instanceof RelativeLayout ){
				view.setLayoutParams(new LayoutParams(width, ApplicationUtils.dip2px(mContext, 50)));
			}else{
				view.setLayoutParams(new LayoutParams(width, ApplicationUtils.dip2px(mContext, 1)));
			}
		}
	}
	/**
	 * 是否能发送群聊联系人
	 * @param canSentMsg
	 */
	public void setCanSendMsg(boolean canSentMsg){
		this.canSentMsg = canSentMsg;
	}
	public boolean getCanSendMsg(){
		return this.canSentMsg;
	}
	 
	/**
	 * This is the master switch; the other icon setters only choose which icon set applies once it
	 * is on.
	 */
	public void setShowIcon(boolean show){
		this.displayIconFlag = show;
	}
	/**
	 * These setters only store a flag and do not rebuild anything; they take effect on the next
	 * changeDataSource call.
	 */
	public void setShowBlackIcon(boolean show){
		this.displayBlackIcon = show;
	}
	public void setShowGroupIcon(boolean show){
		this.dispalyGroupIcon = show;
	}
	
	public void setMyProfileIcon(boolean show){
		this.dispalyMyProfileIcon = show;
	}
	public void setMyTwoDimensionCodeIcon(boolean show){
		this.dispalyMyTwoDimensionCodeIcon = show;
	}
	public void setContactDetailIcon(boolean show){
		this.displayContactDetailIcon = show;
	}
	public void setContactCallDetailIcon(boolean show){
		this.displayContactCallDetailIcon = show;
	}
	public void setContactCallDetailHungUpIcon(boolean show){
		this.displayContactCallDetailHungUpIcon = show;
	}
	public void setContactDetailIconcopy(boolean show){
		this.displayContactDetailIconcopy = show;
	}
	public void setContactDetailIconcopyadmin(boolean show){
		this.displayContactDetailIconcopyadmin = show;
	}
	public void setStrangerDetailIcon(boolean show){
		this.displayStrangerDetailIco = show;
	}
	public void setStrangerDetailHungUpIcon(boolean show){
		this.displayStrangerDetailHungUpIco = show;
	}
	public void setStrangerNocallDetailIcon(boolean show){
		this.displayStrangerNocallDetailIco = show;
	}
	public boolean getStrangerNocallDetailIcon(){
		return this.displayStrangerNocallDetailIco;
	}
	 
	public void setYellowDetailIcon(boolean show){
		this.displayYellowDetailIco = show;
	}
	
	public void setYellowDetailHungUpIcon(boolean show){
		this.displayYellowHungUpDetailIco = show;
	}
	
	public void setStrangerDetailIconcopy(boolean show){
		this.displayStrangerDetailIcocopy = show;
	}
	public void setEmployeeDetailIcon(boolean show){
		this.displayEmployeeDetailIcocopy = show;
	}
	public void setRienchDetailIconcopy(boolean show){
		this.displayRienchIcon = show;
	} 
	/**
	 * Passing false keeps the popup open after a tap, so the listener runs while it is still
	 * showing.
	 */
	public void setNeedDismiss(boolean need){
		isNeedDismiss = need;
	}
	//挂断按钮
	public void setHungUpDetailIconcopy(boolean show) {
		displayHungUpIcon = show;
	}

	private boolean isActionMove;
	private void dispatchKeyEvent() {
	}
	

	/**
	 * Overrides the size set by bindItemView, but only until the next changeDataSource call
	 * measures again.
	 */
	public void setPopLayoutParams(int w, int h)
	{
		this.setWidth(w);
		this.setHeight(h);
	}
	
	/**
	 * The extra layout is inflated only on the first call; later calls only make the existing view
	 * visible, ignoring the new layoutId. It is placed below the items.
	 */
	public void setPopExtraLayout(int layoutId){
		// Once inflated, the stub is replaced in the hierarchy, so it cannot be inflated a second
		// time; later calls reuse mExtraView.
		if(mExtraView == null){
			mViewStub.setLayoutResource(layoutId);
			mExtraView = mViewStub.inflate();
		}
		mExtraView.setVisibility(View.VISIBLE);
		
	}
	
	public void showAsDropDown(View anchorView, int xoff, int yoff){
		
		// The popup is lifted by dip2px(4) relative to the requested yoff, and each drop-down
		// display also logs a performance event with the key shown and a count of 1.
		super.showAsDropDown(anchorView, xoff, yoff-ApplicationUtils.dip2px(mContext, 4));
		
		ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_list_more", 1);
	
	}
	
	/**
	 * Passes through unchanged: no vertical adjustment and no performance log, unlike
	 * showAsDropDown.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y){
		super.showAtLocation(parent, gravity, x, y);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
	}

	
	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnPopNaviItemClickListener(OnPopNaviItemClickListener l) {
		mListener = l;
	}
	public void changeAdapterData(IcloudActionBarPopAdapter adapter){
	}
	
	
	/**
	 * Receives the index into the titles list, which is the row tag, not the child index in
	 * itemLayout.
	 */
	public static interface OnPopNaviItemClickListener{
		public void OnPopNaviClick(int position);
	}
	
	/**
	 * 在API 14以下,锚点View已被回收时跳过原有的滚动监听
	 * @param popupWindow
	 */
	private void fixPopupWindow(final PopupWindow popupWindow) {
		 // On API 14 and above nothing is changed and PopupWindow keeps its own scroll listener.
		 if (Build.VERSION.SDK_INT < 14) {
	           try {
	               // Reads private PopupWindow fields by reflection; if a field is missing or
	               // access fails, the exception is printed and the original listener stays
	               // installed.
	               Field mAnchor = PopupWindow.class.getDeclaredField("mAnchor");
	               mAnchor.setAccessible(true);

	               Field mOnScrollChangedListener = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
	               mOnScrollChangedListener.setAccessible(true);

	               // The original listener is captured before the replacement so the wrapper can
	               // still delegate to it.
	               final ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) mOnScrollChangedListener.get(popupWindow);

	               final Field finalMAnchor = mAnchor;
	               mOnScrollChangedListener.set(popupWindow, new ViewTreeObserver.OnScrollChangedListener() {
	                   @Override
	                   public void onScrollChanged() {
	                       try {
	                           WeakReference<View> mAnchorObject = (WeakReference<View>) finalMAnchor.get(popupWindow);
	                           // The anchor is held weakly; once it is cleared, the scroll event
	                           // is dropped instead of reaching the original listener.
	                           if (mAnchorObject == null || mAnchorObject.get() == null)
	                               return;
	                           originalListener.onScrollChanged();
	                       } catch (IllegalAccessException e) {
	                           e.printStackTrace();
	                       }
	                   }
	               });
	           } catch (Exception e) {
	               e.printStackTrace();
	           }
	       }
		 
	}


	@Override
	public void onClick(View v) {
		// Dismissal happens before the listener is called, so the listener sees the popup already
		// closed.
		if (isNeedDismiss)
		{
			dismiss();
		}
		// Only rows have click listeners and Integer tags set in bindItemView, so this cast holds
		// for any view that reaches here.
		int position = (Integer) v.getTag();
		
		if(displayContactDetailIcon){
			 if(isPhoneEmpty && position == 1){
			}
		}else if(displayContactDetailIconcopy){
		 if(isPhoneEmpty && position == 1){
		}
		 }else if(displayContactDetailIconcopyadmin){
			 if(isPhoneEmpty && position == 2){
				}
		 }
		// With no listener registered, a tap only dismisses the popup, if dismissal is enabled.
		if(mListener != null ){
			mListener.OnPopNaviClick(position);
		}
		
	}
}
