/*
 * Feeds a list view with broadcast message rows, each carrying a delete checkbox for batch
 * removal. getView reuses a recycled row through its tagged view holder and hands it to intData,
 * which shows the checkbox only while the fragment's static batch-delete flag is on. Check state
 * lives in a position-keyed map shared with the caller. Each click writes that map, recomputes the
 * all-checked flag and the selected count, and reports both through the choose-mode listener
 * before redrawing.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.SysMsg;
import com.welravio.rcs.ui.fragment.message.BroadCastMsgFragment;
import com.welravio.rcs.ui.fragment.message.SystemMsgFragment;
import com.welravio.rcs.ui.widget.view.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;

public class BroadCastMsgAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SysMsg> mSysListData;
	private Context mContext;
	/**
	 * Keyed by list position. intData unboxes the value for every shown row, so each position
	 * needs an entry or a NullPointerException follows.
	 */
	private HashMap<Integer, Boolean> mCheckState;
	private SystemMsgFragment.ChooseModelListener mNotify;

	public BroadCastMsgAdapter(Context context, ArrayList<SysMsg> data,
			HashMap<Integer, Boolean> state, SystemMsgFragment.ChooseModelListener mChooseNotify) {
		mSysListData = data;
		mCheckState = state;
		mContext = context;
		mNotify = mChooseNotify;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mSysListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mSysListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BroadCastViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new BroadCastViewHolder();
			convertView = mInflater.inflate(R.layout.broadcast_msg_item, null);
			mViewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			mViewHolder.photoView = (CircularImage) convertView
					.findViewById(R.id.iv_user_photo);
			mViewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_msg_text);
			mViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_delete);
			// The holder stored as the tag lets a recycled row skip the findViewById lookups on
			// later binds.
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (BroadCastViewHolder) convertView.getTag();
		}
		intData(mViewHolder, position);
		return convertView;
	}

	private void intData(final BroadCastViewHolder viewHolder,
			final int position) {

		if (BroadCastMsgFragment.mIsBatchDelete)
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		// Both visibility and checked state are reset on every bind, because a recycled row keeps
		// whatever its previous position left.
		viewHolder.checkBox.setChecked(mCheckState.get(position));
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox has already toggled itself by the time onClick runs, so isChecked
				// gives the new state.
				if (viewHolder.checkBox.isChecked()) {
					mCheckState.put(position, true);
				} else {
					mCheckState.put(position, false);
				}
				// All rows count as checked only when every map entry is true. For example,
				// {0:true, 1:false, 2:true} gives 2 against a size of 3, so the all-checked flag
				// is cleared and false is reported.
				if (getSelectedCount() == mCheckState.size()) {
					BroadCastMsgFragment.mIsCheckAll = true;
					mNotify.onCheckAllChanged(true);
				} else {
					BroadCastMsgFragment.mIsCheckAll = false;
					mNotify.onCheckAllChanged(false);
				}
				changeButtonStatus();
				notifyDataSetChanged();
			}
		};
		viewHolder.checkBox.setOnClickListener(listener);
	}

	private void changeButtonStatus() {
		int counts = getSelectedCount();
		mNotify.onChoiceCountChanged(counts);
	}

	/**
	 * Counts true entries by looping over keys 0 to size-1, so the map must hold contiguous keys
	 * from zero, or a missing key in that range unboxes null. Returns 0 when the map is null or
	 * the list is empty.
	 */
	public synchronized int getSelectedCount() {
		int count = 0;

		if (mCheckState == null || this.getCount() == 0) {
			return 0;
		}
		for (int i = 0; i < mCheckState.size(); i++) {
			if (mCheckState.get(i)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 广播消息ViewHolder
	 */
	private class BroadCastViewHolder {
		public TextView timeView;
		public CircularImage photoView;
		public TextView contentView;
		public CheckBox checkBox;
	}

}
