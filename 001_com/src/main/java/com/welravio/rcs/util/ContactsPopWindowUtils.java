/*
 * Shows a PopupWindow menu whose ListView is backed by ListItemAdapter over a list of MenuItem.
 * showOverFlowMenu sizes the window, wires the caller's click listener to the list, and shows it
 * centred or as a dropdown under the anchor. It returns the window so the caller can dismiss it.
 * While the window is shown, its content view's tag holds the Activity, and dismissal clears the
 * tag and restores the anchor's background.
 */
package com.welravio.rcs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welravio.rcs.R;

import java.util.ArrayList;

/**
 * 弹窗工具类
 */
public class ContactsPopWindowUtils {

	/**
	 * The adapter shows mItenString as the row text; mIsSort true hides the check image and false
	 * shows it.
	 */
	public static class MenuItem {
		public String mItenString;
		public boolean mShowIcon;
		public Drawable mIcon;
		public boolean mIsSort;
	}

	/**
	 * 显示排序菜单
	 * 
	 * @param context
	 *            当前上下文
	 * @param list
	 *            数据列表
	 * @param listener
	 *            点击监听
	 * @param anchor
	 *            该菜单在哪个视图下面弹出
	 * @param PopGavity
	 *            菜单的浮动位置：1 居中显示，2 在anchor下方弹出
	 * @return 显示出来的菜单
	 */
	public static PopupWindow showOverFlowMenu(final Activity context, ArrayList<MenuItem> list,
			AdapterView.OnItemClickListener listener, final View anchor, int PopGavity) {
		ListItemAdapter adapter = new ListItemAdapter(context, list);

		// The width of 255 is scaled by screen density; at density 2.0 this gives 255*2+0.5 =
		// 510.5, truncated to 510 px.
		int popupWidth = pixels2dp(context, 255);
		LayoutInflater inflater = context.getLayoutInflater();
		View view = inflater.inflate(R.layout.contacts_popwindow, null);
		ListView listView = (ListView) view.findViewById(R.id.popwindow_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);

		// 保存anchor原来的背景，弹窗消失的时候还原
		final Drawable anchorBg = anchor.getBackground();

		final PopupWindow menu = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The tag marks the window as open and is set back to null in the dismiss listener.
		view.setTag(context);
		menu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_overflow_menu));
		menu.update();
		// With a background drawable set, focus and outside touch let a tap outside the window
		// close it.
		menu.setFocusable(true);
		menu.setOutsideTouchable(true);

		// Any PopGavity other than 1 or 2 builds the window but never shows it, yet still returns
		// it.
		if (PopGavity == 1) {
			menu.showAtLocation(anchor, Gravity.CENTER_VERTICAL, 0, 0);
		} else if (PopGavity == 2) {
			// The x offset of 13 is density-scaled; at density 3.0 this gives 39 px.
			menu.showAsDropDown(anchor, pixels2dp(context, 13), 0);
		}

		// The listener is attached after showing and still runs on the later dismissal.
		menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 弹窗消失的时候设置tag为null
				menu.getContentView().setTag(null);
				// 弹窗消失的时候还原回去anchor的背景色
				anchor.setBackgroundDrawable(anchorBg);
			}
		});

		return menu;
	}

	/**
	 * Multiplies by density and adds 0.5 before the int cast, which rounds positive results to the
	 * nearest pixel; 255 at density 1.5 gives 383.
	 */
	public static int pixels2dp(Context context, int widthPixel) {
		final float density = context.getResources().getDisplayMetrics().density;
		return (int) (widthPixel * density + 0.5f);
	}

	public static class ListItemAdapter extends BaseAdapter {
		class ItemHolder {
			public TextView mText;
			public ImageView mChecked;
		}

		private LayoutInflater mInflater;
		private ArrayList<MenuItem> mList = null;

		public ListItemAdapter(Activity context, ArrayList<MenuItem> list) {
			mInflater = context.getLayoutInflater();
			mList = list;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a null list or a position outside 0 to size-1, instead of throwing.
			return ((mList != null) && (position >= 0) && (position < mList.size())) ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the click listener's id argument does not tell rows
			// apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View returnView = convertView;
			if (mList == null || mList.size() == 0) {
				returnView = null;
			} else {
				ItemHolder item = null;
				// A fresh row is inflated and its holder stored in the view tag; recycled rows
				// reuse that holder, so setText and the visibility are reset on every call.
				if (returnView == null) {
					item = new ItemHolder();
					returnView = mInflater.inflate(R.layout.contacts_popwindow_list_item, null);
					item.mChecked = (ImageView) returnView.findViewById(R.id.checked);
					item.mText = (TextView) returnView.findViewById(R.id.item_tv);
					returnView.setTag(item);
				} else {
					item = (ItemHolder) returnView.getTag();
				}

				item.mText.setText(mList.get(position).mItenString);
				if (mList.get(position).mIsSort) {
					item.mChecked.setVisibility(View.GONE);
				} else {
					item.mChecked.setVisibility(View.VISIBLE);
				}
			}
			return returnView;
		}
	}

}
