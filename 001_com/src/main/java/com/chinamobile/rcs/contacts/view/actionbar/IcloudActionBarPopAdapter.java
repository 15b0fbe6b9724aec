/*
 * Supplies the rows of an action-bar pop-up menu: each row shows one string from the held list
 * and, when icons are enabled, an icon picked by row position from one of several fixed drawable
 * arrays. Callers supply the list through the constructor or changeDataSource. They then turn on
 * the icon display and a mode flag through the setters before the list view asks for rows. getView
 * reads the mode flags in a fixed order, so the earliest true flag decides which array is used.
 * With no mode flag set, the general iconResId array applies.
 */
package com.chinamobile.rcs.contacts.view.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.ArrayList;

public class IcloudActionBarPopAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected ArrayList<String> mList;
	protected Context mContext;
	/**
	 * Each icon array lines up index for index with the menu strings of its mode. getView uses the
	 * row position directly as the index, so the list must hold no more entries than the array its
	 * mode selects.
	 */
	private static int[] iconBlackResId = {
			R.drawable.asp_icon_show_black_list,
			R.drawable.asp_icon_remind_setting,
	};
	private static int[] iconResId = {
			R.drawable.asp_icon_code_scan,
			R.drawable.asp_icon_contact_arrange,
			R.drawable.asp_icon_contact_backup,
			R.drawable.asp_icon_contact_blacklist,
			R.drawable.asp_icon_contact_import,
	};
	private static int[] iconGroupResId = {
			R.drawable.asp_icon_send_msg,
			R.drawable.asp_icon_edit_contact,
			R.drawable.asp_icon_add_contact,
	};

	private static int[] iconMyProfileResId = {
			R.drawable.asp_icon_edit_contact,
			R.drawable.asp_common_menu_icon_share,
			R.drawable.asp_icon_my_twodimension_code,

	};

	private static int[] iconMyTwoDimensionCodeResId = {
			R.drawable.asp_icon_code_scan,
			R.drawable.asp_icon_my_twodimension_save,
			R.drawable.asp_icon_edit_contact,

	};

	private static int[] iconContactDetailResId = {
			R.drawable.asp_icon_edit_contact,
			R.drawable.asp_common_menu_icon_share,
			R.drawable.asp_common_menu_icon_delete,
	};

	private static int[] iconContactDetailResIdcopy = {
			R.drawable.asp_icon_edit_contact,
			R.drawable.asp_common_menu_icon_share,
	};

	private static int[] iconContactDetailResIdAdmincopy = {
			R.drawable.common_menu_icon_remove,
			R.drawable.asp_icon_edit_contact,
			R.drawable.asp_common_menu_icon_share,
	};

	private static int[] iconStrangerDetailResIdcopy = {
			R.drawable.asp_icon_add_contact,
			R.drawable.asp_icon_add_to_contact,
			R.drawable.asp_common_menu_icon_share,
			R.drawable.asp_icon_tagged,
			R.drawable.asp_icon_add_blacklist,
			R.drawable.common_menu_icon_remove,

	};

	private static int[] iconStrangerDetailResId = {
			R.drawable.asp_stranger_menu_icon_stamp,
			R.drawable.asp_common_menu_icon_share,
			R.drawable.asp_icon_add_blacklist,
	};
	private static int[] iconStrangerDetailHungUpResId = {
			R.drawable.asp_stranger_menu_icon_stamp,
			R.drawable.asp_common_menu_icon_share,
			R.drawable.asp_icon_add_blacklist,
			R.drawable.asp_ic_more_hungup,
	};
	private static int[] iconYellowDetailResId = {
			R.drawable.asp_common_menu_icon_share,
			R.drawable.asp_icon_add_blacklist,
	};
	private static int[] iconYellowDetailHungUpResId = {
			R.drawable.asp_common_menu_icon_share,
			R.drawable.asp_icon_add_blacklist,
			R.drawable.asp_ic_more_hungup,
	};
	private static int[] iconRienchDetailResId = {
			R.drawable.asp_common_menu_icon_share,

	};

	private static int[] iconHungUpDetailResId = {
			R.drawable.asp_common_menu_icon_share,
			R.drawable.asp_ic_more_hungup,

	};

	/**
	 * Master switch: while false, getView sets no icon and leaves the icon view as the inflated
	 * layout has it, whatever the mode flags say.
	 */
	private boolean displayIconFlag = false;
	private boolean displayBlackIcon = false;
	private boolean dispalyGroupIcon = false;
	private boolean dispalyMyProfileIcon = false;
	private boolean dispalyMyTwoDimensionCodeIcon = false;
	private boolean displayContactDetailIcon = false;
	private boolean displayContactDetailIconcopy = false;
	private boolean displayContactDetailIconAdmincopy = false;
	private boolean displayStrangerDetailIco = false;
	private boolean displayStrangerDetailHungUpIco = false;
	private boolean displayYellowDetailIco = false;
	private boolean displayYellowDetailHungUpIco = false;
	private boolean displayStrangerDetailIcocopy = false;
	private boolean displayEmployeeDetailIcocopy = false;
	/**
	 * Only read in group mode, where false greys out the first row; it starts true, so nothing is
	 * greyed until setCanSendMsg(false) is called.
	 */
	private boolean canSentMsg = true;
	private boolean displayRienchcon = false;
	private boolean displayHungUpcon = false;
	/**
	 * The list is stored by reference, not copied, and the inflater built from the context is
	 * reused for every new row.
	 */
	public IcloudActionBarPopAdapter(Context context, ArrayList<String> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	@Override
	public int getCount() {
		// The row count comes from the list alone; the icon arrays do not limit it.
		return mList.size();
	}
	public void setCanSendMsg(boolean canSentMsg){
		this.canSentMsg = canSentMsg;
	}
	public boolean getCanSendMsg(){
		return this.canSentMsg;
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id refers to a different entry after
		// changeDataSource swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row from the list view is reused as is; only a null convertView causes a new
		// inflate, using parent for layout params without attaching to it (false).
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.asp_iab_pop_navi_item,
					parent, false);
		}

		TextView textView = (TextView) convertView
				.findViewById(R.id.pop_navi_text);
		textView.setText(mList.get(position));

		if (displayIconFlag) {
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.iconIV);
			icon.setVisibility(View.VISIBLE);
			// Mode flags are tested in this order and the first true one wins; for example, with
			// both the black and group flags set, row 1 gets iconBlackResId[1] and the group
			// greying is skipped.
			if (displayBlackIcon) {
				icon.setImageResource(iconBlackResId[position]);
			}
			else if (dispalyGroupIcon) {
				// Grey out the "send message" entry when sending is not allowed
				if(!canSentMsg&&position==0){
					// An alpha of 127 on the 0 to 255 scale draws the icon about half transparent,
					// matching the grey text and plain white background set next.
					icon.setAlpha(127);
					textView.setTextColor(Color.parseColor("#999999"));
					convertView.setBackgroundResource(R.color.white);
				}
				icon.setImageResource(iconGroupResId[position]);
			}
			else if (dispalyMyProfileIcon) {
				icon.setImageResource(iconMyProfileResId[position]);
			}
			else if (dispalyMyTwoDimensionCodeIcon) {
				icon.setImageResource(iconMyTwoDimensionCodeResId[position]);
			}
			else if (displayContactDetailIcon) {
				icon.setImageResource(iconContactDetailResId[position]);
			}
			else if (displayContactDetailIconcopy) {
				icon.setImageResource(iconContactDetailResIdcopy[position]);
			}
			else if (displayContactDetailIconAdmincopy) {
				icon.setImageResource(iconContactDetailResIdAdmincopy[position]);
			}
			else if (displayStrangerDetailIco) {
				icon.setImageResource(iconStrangerDetailResId[position]);
			}
			else if (displayStrangerDetailHungUpIco) {
				icon.setImageResource(iconStrangerDetailHungUpResId[position]);
			}
			else if (displayYellowDetailIco) {
				icon.setImageResource(iconYellowDetailResId[position]);
			}
			else if (displayYellowDetailHungUpIco) {
				icon.setImageResource(iconYellowDetailHungUpResId[position]);
			}
			else if (displayStrangerDetailIcocopy) {
				icon.setImageResource(iconStrangerDetailResIdcopy[position]);
			}
			else if (displayEmployeeDetailIcocopy) {
				// Employee mode ignores position: every row gets the same drawable, so any list
				// length works here.
				icon.setImageResource(R.drawable.asp_ic_more_share);
			}
			else if (displayRienchcon) {
				icon.setImageResource(iconRienchDetailResId[position]);
			}else if (displayHungUpcon) {
				icon.setImageResource(iconHungUpDetailResId[position]);
			}
			else {
				// Fallback when icons are on but no mode flag is set; this array has five entries,
				// so the list may hold at most five rows in this case.
				icon.setImageResource(iconResId[position]);
			}
		}

		return convertView;
	}

	/**
	 * Like the other flag setters, this only stores the value; none of them calls
	 * notifyDataSetChanged, so rows already on screen keep their old icons until the list view
	 * redraws them.
	 */
	public void setShowIcon(boolean flag) {
		displayIconFlag = flag;
	}

	public void setShowBlackIcon(boolean flag) {
		displayBlackIcon = flag;
	}
	public void setShowRienchIcon(boolean flag) {
		displayRienchcon = flag;
	}
	public void setShowHungUpIcon(boolean flag) {
		displayHungUpcon = flag;
	}
	public void setShowGroupIcon(boolean flag) {
		dispalyGroupIcon = flag;
	}

	public void setMyProfileIcon(boolean flag) {
		dispalyMyProfileIcon = flag;
	}

	public void setMyTwoDimensionCodeIcon(boolean flag) {
		dispalyMyTwoDimensionCodeIcon = flag;
	}

	public void setContactDetailIcon(boolean flag) {
		displayContactDetailIcon = flag;
	}

	public void setContactDetailIconcopy(boolean flag) {
		displayContactDetailIconcopy = flag;
	}

	public void setContactDetailIconAdmincopy(boolean flag) {
		displayContactDetailIconAdmincopy = flag;
	}

	public void setStrangerDetailIcon(boolean flag) {
		displayStrangerDetailIco = flag;
	}

	public void setStrangerDetailHungUpIcon(boolean flag) {
		displayStrangerDetailHungUpIco = flag;
	}

	public void setYellowDetailIcon(boolean flag) {
		displayYellowDetailIco = flag;
	}

	public void setYellowDetailHungUpIcon(boolean flag) {
		displayYellowDetailHungUpIco = flag;
	}
	public void setStrangerDetailIconcopy(boolean flag) {
		displayStrangerDetailIcocopy = flag;
	}

	public void setEmployeeDetailIcon(boolean flag) {
		displayEmployeeDetailIcocopy = flag;
	}

	/**
	 * A null list is ignored and the old one stays; otherwise the new list replaces it by
	 * reference and notifyDataSetChanged makes the list view query getCount and getView again.
	 */
	public void changeDataSource(ArrayList<String> list) {
		if (list != null) {
			this.mList = list;
			this.notifyDataSetChanged();
		}
	}

}
