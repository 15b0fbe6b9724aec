/*
 * Shows an array of mark strings, with a check mark on the selected position and a divider under
 * every row except the last. changeDataSet sets the array and the selected index together, then
 * notifies.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

/**
 * MarkList Adapter
 */
public class MarkListAdapter extends BaseAdapter {

	protected final LayoutInflater mFactory;

	private String[] mMarkList;

	/**
	 * Index of the checked row; a value outside 0 to count-1 leaves every row unchecked.
	 */
	private  int selectPostion;

	public MarkListAdapter(Context ctx) {

		mFactory = LayoutInflater.from(ctx);

	}

	/**
	 * Change DataSet
	 * 
	 * @param list
	 */
	public void changeDataSet(String[]  list,int position) {
		selectPostion=position;
		initListData(list);
		notifyDataSetChanged();
	}

	private void initListData(String[] markList) {
		mMarkList = markList;
	}

	@Override
	public int getCount() {
		return mMarkList != null ? mMarkList.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return mMarkList != null && position < mMarkList.length ? mMarkList[position]
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so an id does not follow its entry if the array is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		if (convertView == null) {
			// 列表条目
			view = mFactory.inflate(R.layout.asp_mark_list_item, null);
		} else {

			view = convertView;
		}

		TextView markText = (TextView) view.findViewById(R.id.txt_mark);
		markText.setText(mMarkList[position]);

		ImageView chechedMark = (ImageView) view
				.findViewById(R.id.checked_mark);

		// Visibility is set in both branches so that recycled rows lose a stale check mark.
		if (position == selectPostion) {

			chechedMark.setVisibility(View.VISIBLE);
		} else {
			chechedMark.setVisibility(View.GONE);
		}
		// With three marks only position 2 hides mark_line, and a list with a single mark shows no
		// divider at all.
		if (position == getCount()-1) {
			view.findViewById(R.id.mark_line).setVisibility(View.GONE);
		}else
		{
			view.findViewById(R.id.mark_line).setVisibility(View.VISIBLE);
		}

		return view;
	}

}
