/*
 * Backs a list of phone numbers with a check box on each row, and checks a row when its number
 * appears in a separate checked list. Callers supply the numbers through changeDataSet and the
 * selection through SetCheckedList; both store the caller's list reference and refresh the view.
 * getView inflates or reuses a row and attaches a new ViewHolder, then bindViews fills it from the
 * current lists.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.ArrayList;

public class AddBlackListAdapter extends BaseAdapter {

	/** 布局加载器 */
	protected final LayoutInflater mFactory;
	private ArrayList<String> numberList; // 联系人号码
	private ArrayList<String> checkedList;// 已选中的联系人号码

	public AddBlackListAdapter(Context context) {
		mFactory = LayoutInflater.from(context);
	}

	public void changeDataSet(ArrayList<String> newList) {
		initListData(newList);
		notifyDataSetChanged();
	}

	/**
	 * 初始化联系人数据
	 */
	private void initListData(ArrayList<String> newList) {
		numberList = newList;
	}

	public void SetCheckedList(ArrayList<String> list) {
		checkedList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null number list counts as empty, so no rows show before changeDataSet is called.
		return numberList != null ? numberList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when no list is set or the position is past the end.
		return numberList != null && position < numberList.size() ? numberList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mFactory.inflate(R.layout.asp_add_black_dialog_item,
					null);
		}
		ViewHolder holder = new ViewHolder();
		holder.number = ((TextView) convertView.findViewById(R.id.asp_number));
		holder.checkBox = (CheckBox) convertView
				.findViewById(R.id.asp_select_checkbox);
		holder.buttomLine = convertView.findViewById(R.id.asp_listview_line);
		convertView.setTag(holder);

		bindViews(convertView, position);
		return convertView;
	}

	private void bindViews(View view, int position) {
		if (numberList != null && numberList.size() > 0) {
			String number = numberList.get(position);
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.number.setText(number);
			// contains matches by String equality, so a box is checked only when the same number
			// string is in checkedList; a null checked list leaves every box unchecked.
			if (checkedList != null && checkedList.contains(number)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

			// Makes the divider visible on every row except the last one.
			if (position != (numberList.size() - 1)) {
				((ViewHolder) view.getTag()).buttomLine.setVisibility(View.VISIBLE);
			}
		}
	}

	static class ViewHolder {
		TextView number;
		CheckBox checkBox;
		View buttomLine;
	}

}
