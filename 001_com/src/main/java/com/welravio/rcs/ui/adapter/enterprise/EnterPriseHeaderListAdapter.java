/*
 * Shows the selected employees as one horizontal row of cells, in a GridView wrapped by a
 * HorizontalScrollView. Each cell shows either a short name (entries with a non-zero id) or a
 * phone number (entries with id 0). Callers must pass both widgets through setmListView before any
 * refresh. addItem, removeItem and removeLastItem change the shared list and then call
 * notifyDataSetChanged. That call resizes the grid to one column per entry, caps the scroll view's
 * width, and scrolls to the end when the row has grown.
 */
package com.welravio.rcs.ui.adapter.enterprise;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnterPriseHeaderListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Employee> mContacts;

	private GridView mGridView;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Item count from the previous notifyDataSetChanged, used to scroll to the end only when the
	 * row has grown.
	 */
	private int preCount = 0;
	private Context mContext;
	public static final int CONTACT_PHOTO = 1;
	public static final int STRANGER_PHONE = 2;

	// 限制头像最大显示宽度
	private int mMaxWidth;

	private static final String TAG = "EmployeeHeaderListAdapter";

	public EnterPriseHeaderListAdapter(Context context, List<Employee> list) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mContacts = list;
		// Two thirds of the screen width, using integer division; for example a 1080 px screen
		// gives 1080/3*2 = 720 px.
		this.mMaxWidth = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() / 3)
				* 2;
	}

	/**
	 * Counts the entries with a non-zero id, which are the ones getView draws as name cells.
	 */
	public int getImageCount() {
		int count = 0;
		for (Employee contact : mContacts) {
			if (contact.getId() != 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Id 0 marks a bare phone number; any other id is drawn as a name cell.
	 */
	public int getItemType(int position) {
		Employee contact = mContacts.get(position);
		if (contact.getId() != 0) {
			return CONTACT_PHOTO;
		} else {
			return STRANGER_PHONE;
		}
	}

	@Override
	public int getCount() {
		return mContacts != null ? mContacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Resizes the grid every time the data changes, because a GridView will not lay out a single
	 * scrolling row by itself.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		LinearLayout.LayoutParams params;
		int size = getCount();
		// 将dip转换为屏幕对应到的像素
		int width = AndroidUtil.dip2px(mContext, 45);
		// Every cell is a fixed 45 dip wide; for example 5 items at density 2 give 5 * 90 = 450
		// px.
		int gridviewWidth = getCount() * (width);
		params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		mGridView.setLayoutParams(params); // 重点
		mGridView.setColumnWidth(width); // 重点
		mGridView.setHorizontalSpacing(0);
		mGridView.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps every cell in a single row.
		mGridView.setNumColumns(size); // 重点

		// Recomputes the cap if it is still 0 at this point.
		if (mMaxWidth == 0) {
			mMaxWidth = (((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth() / 3) * 2;
		}
		// 设置外层HorizontalScrollView的新的宽度
		int linearWight = gridviewWidth > mMaxWidth ? mMaxWidth
				: gridviewWidth;
		// The scroll view takes the grid width up to the cap; with a 720 px cap, 450 px stays 450,
		// while 10 items (900 px) are cut to 720 and scroll.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				linearWight, LinearLayout.LayoutParams.MATCH_PARENT);
		// The right margin is added only when at least one cell is shown.
		if (size > 0) {
			linearParams.rightMargin = AndroidUtil.dip2px(mContext, 8);
		}
		mHorizontalScrollView.setLayoutParams(linearParams);
		LogF.d(TAG, "preCount=" + preCount + ",currentCount=" + size
				+ ",gridviewWidth=" + gridviewWidth + ",linearWight="
				+ linearWight);
		// Scrolls to the end only when items were added, so a removal keeps the current scroll
		// position.
		if (size > 0 && size > preCount) {
			try {
				// Sets the scroll view's first child to the new grid width so fullScroll can reach
				// the new last cell; any exception, such as a missing child, is only logged.
				mHorizontalScrollView.getChildAt(0).setRight(gridviewWidth);
				mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
			} catch (Exception e) {
				LogF.d(TAG, "滑动异常：" + e.getLocalizedMessage());
				e.printStackTrace();
			}
		}
		// Stores the size so the next refresh can tell growth from shrinkage.
		preCount = size;
	}

	/**
	 * Reuses a recycled cell through its holder and shows only one of its two text views, picked
	 * by getItemType.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HeaderImageHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.asp_contact_select_search_header_image_item,
					parent, false);

			holder = new HeaderImageHolder();
			holder.imageText = (TextView) convertView.findViewById(R.id.image);
			holder.strangerPhoneText = (TextView) convertView
					.findViewById(R.id.stranger_phone);
			convertView.setTag(holder);
		} else {
			holder = (HeaderImageHolder) convertView.getTag();
		}

		if (getItemType(position) == 1) {
			holder.imageText.setVisibility(View.VISIBLE);
			holder.strangerPhoneText.setVisibility(View.GONE);

			String showname = mContacts.get(position).name;
			// Names longer than 2 characters are cut to 2: the last two when any character is in
			// the checked range, otherwise the first two, so "Alexander" shows "Al".
			if (showname.length() > 2) {
				if (isContainChinese(showname)) {
					showname = showname.substring(showname.length() - 2);
				} else {
					showname = showname.substring(0, 2);
				}
			}
			holder.imageText.setText(showname);
		} else if (getItemType(position) == 2) {
			holder.imageText.setVisibility(View.GONE);
			holder.strangerPhoneText.setVisibility(View.VISIBLE);

			String phonestr = mContacts.get(position).regMobile;
			// Numbers longer than 11 characters keep their first 11 plus "..."; 11 or fewer are
			// shown whole.
			if (phonestr.length() > 11) {
				String short_phone = phonestr.substring(0, 11);
				phonestr = short_phone + "...";
			}

			holder.strangerPhoneText.setText(phonestr);
		}
		return convertView;
	}

	private boolean isContainChinese(String str) {
		String regEx = "[\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * 新增选中联系人
	 * 
	 * @param contact
	 */
	public void addItem(Employee contact) {
		// The old count is the new item's index, so the contact is appended at the end.
		int position = getCount();
		mContacts.add(position, contact);
		notifyDataSetChanged();
		mGridView.setSelection(position - 1);
	}

	/**
	 * 根据position移除已选联系人
	 * 
	 * @param position
	 */
	public void removeItem(int position) {
		mContacts.remove(position);
		notifyDataSetChanged();
		mGridView.setSelection(mGridView.getFirstVisiblePosition());
	}

	/**
	 * 删除最后选中联系人
	 */
	public void removeLastItem() {
		// Expects a non-empty list, since zero items give an index of -1.
		int position = getCount() - 1;
		mContacts.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 切换最后一个头像的选中状态
	 * 
	 * @param isDrawable
	 */
	public void changePhotoState(boolean isDrawable) {
		try {
			int last = mGridView.getLastVisiblePosition();
			int first = mGridView.getFirstVisiblePosition();
			// GridView children exist only for visible cells, so the last visible position minus
			// the first gives its child index.
			View view = mGridView.getChildAt(last - first);

			int itemViewType = getItemType(last);
			if (1 == itemViewType) {// 头像
				TextView textview = (TextView) view.findViewById(R.id.image);
				textview.setSelected(isDrawable);
			}
			else if (2 == itemViewType) {// 陌生号码
				TextView strangerPhoneText = (TextView) view.findViewById(R.id.stranger_phone);
				strangerPhoneText.setSelected(isDrawable);
			}
		} catch (Exception e) {
			LogF.e(TAG, e.getMessage());
		}

	}

	/**
	 * 设置已选联系人头像列表控件
	 * 
	 * @param gridView
	 * @param horizontalScrollView
	 */
	public void setmListView(GridView gridView,
			HorizontalScrollView horizontalScrollView) {
		// Both widgets are used without null checks in notifyDataSetChanged, addItem, removeItem
		// and changePhotoState.
		mGridView = gridView;
		mHorizontalScrollView = horizontalScrollView;
	}

	/**
	 * Caches the two text views of each cell, so findViewById runs only once per inflated cell.
	 */
	class HeaderImageHolder {
		private TextView imageText;
		private TextView strangerPhoneText;
	}
}
