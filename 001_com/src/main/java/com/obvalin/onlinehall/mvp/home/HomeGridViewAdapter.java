/*
 * Grid adapter for the home screen's menu entries. Each cell shows the menu icon, loaded through
 * GlideLoader, and the menu name; a click opens the menu URL through StartWebViewUtil. Cells are
 * recycled with a ViewHolder stored as the view's tag. Because one holder moves between positions,
 * getView rebinds its listener and bean on every call, so a click reports the item currently
 * shown.
 */
package com.obvalin.onlinehall.mvp.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.onlinehall.GlideLoader;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.IProgressDialogControl;
import com.obvalin.onlinehall.http.response.bean.IcmMenusResponse.MenusBean;
import com.obvalin.onlinehall.utils.StartWebViewUtil;
import com.obvalin.onlinehall.utils.ToastUtil;

import java.util.List;

public class HomeGridViewAdapter extends BaseAdapter {

	private List<MenusBean> list;
	private LayoutInflater inflater;
	private IProgressDialogControl dialogControl;
	private Context context;

	public HomeGridViewAdapter(List<MenusBean> list, Context context,
			IProgressDialogControl dialogControl) {
		this.list = list;
		this.context = context;
		this.dialogControl = dialogControl;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid asks for no cells.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the item id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.online_hall_item_menus_home, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The bean is read again on every call, since a recycled holder may still carry the bean
		// from an earlier position.
		final MenusBean bean = list.get(position);
		GlideLoader.intoFitCenterView(bean.menu_icon, viewHolder.mMenuIcon, R.drawable.online_hall_cut_over);
		viewHolder.mMenuName.setText(bean.menu_name);
		// A new listener and the current bean are bound together each time, replacing whatever the
		// recycled holder held before.
		viewHolder.setOnHomeMenuItemClickListener(new OnHomeMenuItemClickListener() {
			@Override
			public void onClick(MenusBean menusBean) {
				// The two branches differ only when the URL is empty: show_type "0" shows the
				// upgrade toast, and any other show_type does nothing. With a URL present, a
				// sign_type that is non-empty and not "0" passes true; for example, "1" gives
				// true, while "0", null or empty give false.
				if (menusBean.show_type.equals("0")) {
					if (!TextUtils.isEmpty(menusBean.menu_url)) {
						if (!TextUtils.isEmpty(menusBean.sign_type) && !menusBean.sign_type.equals("0")) {
							StartWebViewUtil.startWebViewActivity(menusBean.sign_type, true, menusBean.menu_name, menusBean.menu_url, context);
						} else {
							StartWebViewUtil.startWebViewActivity(menusBean.sign_type, false, menusBean.menu_name, menusBean.menu_url, context);
						}
					} else {
						ToastUtil.showToast(context, R.string.online_hall_str_upgrade_alter_info);
					}
				} else {
					if (!TextUtils.isEmpty(menusBean.menu_url)) {
						if (!TextUtils.isEmpty(menusBean.sign_type) && !menusBean.sign_type.equals("0")) {
							StartWebViewUtil.startWebViewActivity(menusBean.sign_type, true, menusBean.menu_name, menusBean.menu_url, context);
						} else {
							StartWebViewUtil.startWebViewActivity(menusBean.sign_type, false, menusBean.menu_name, menusBean.menu_url, context);
						}
					}
				}
			}
		}, bean);

		return convertView;
	}

	/**
	 * Holds one cell's views. The click listener sits on the whole menu_layout, so a tap anywhere
	 * in the cell goes to the bound listener with the bound bean.
	 */
	public class ViewHolder implements View.OnClickListener {
		public ImageView mHotImage;
		public ImageView mMenuIcon;
		public TextView mMenuName;
		public RelativeLayout mMenuLayout;
		public OnHomeMenuItemClickListener listener;
		public MenusBean menusBean;

		public ViewHolder(View view) {
			mHotImage = (ImageView) view.findViewById(R.id.hot_menu);
			mMenuIcon = (ImageView) view.findViewById(R.id.menu_icon);
			mMenuName = (TextView) view.findViewById(R.id.menu_name);
			mMenuLayout = (RelativeLayout) view.findViewById(R.id.menu_layout);
			mMenuLayout.setOnClickListener(this);
		}


		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.menu_layout) {
				// listener and menusBean are set in getView before the cell is shown, so they are
				// present by the time a click arrives.
				listener.onClick(menusBean);
			}
		}

		public void setOnHomeMenuItemClickListener(OnHomeMenuItemClickListener listener, MenusBean menusBean) {
			this.listener = listener;
			this.menusBean = menusBean;
		}

	}
	/**
	 * Callback that receives the bean bound to the tapped cell.
	 */
	public interface OnHomeMenuItemClickListener {
		void onClick(MenusBean menusBean);
	}
}
