/*
 * Lists past search strings from an array and appends one more row for clearing the history;
 * clicks are not acted on here but posted to the supplied Handler. A tap on the clear row sends a
 * message with what 1005, while a tap on a history row's add-content area sends what 1004 with
 * that row's string under the key "content". onDataChange swaps in a new array and makes the list
 * redraw.
 */
package com.zentezo.yellowpage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.main.R;

public class SearchHistoryListAdapter extends BaseAdapter {
	String[] historyData;
	private Context mContext;	
	Handler handler;

	public SearchHistoryListAdapter(Context context, String[] historyData, Handler handler) {
		this.mContext = context;		
		this.historyData = historyData;		
		this.handler = handler;
	}

	// One extra row at the end for the "clear history" item
	@Override
    public int getCount() {
		// Example: three stored searches give four rows, positions 0 to 2 for the searches and 3
		// for the clear row; an empty array still yields the clear row alone.
		return historyData.length + 1;
	}

	@Override
    public Object getItem(int position) {
		if (position == historyData.length)
			return null;
		else
			return historyData[position];
	}

	@Override
    public long getItemId(int position) {
		return 0;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder viewHolder;
		// The clear row is inflated anew on every call and carries no tag, which is why the reuse
		// test below also checks getTag, so a recycled clear row is never cast to a holder.
		if (position == historyData.length) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_search_history_delete_item, null);
			RelativeLayout deleteHistory = (RelativeLayout) convertView.findViewById(R.id.rl_search_hitory_delete);
			deleteHistory.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Message msg = new Message();
					msg.what = 1005;
					handler.sendMessage(msg);
				}
			});
		} else {
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (SearchHistoryViewHolder) convertView.getTag();
			} else {
				viewHolder = new SearchHistoryViewHolder(this);
				convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_search_history_list_item, null);
				viewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_search_history_logo);       
				viewHolder.historyView = (TextView) convertView.findViewById(R.id.tv_search_history_content);
				viewHolder.addContentLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_history_add_content);
				viewHolder.addContentView = (ImageView) convertView.findViewById(R.id.iv_search_history_add_content);
				convertView.setTag(viewHolder);
			}
			
			// The listener is set again on every bind so its captured position matches the row now
			// shown, and it reads historyData at click time, so it uses whatever array
			// onDataChange last set.
			viewHolder.addContentLayout.setOnClickListener(new OnClickListener(){
				@Override
	            public void onClick(View arg0) {
					String content = historyData[position];
					Message msg = new Message();
					msg.what = 1004;
					Bundle bundle = new Bundle();
					bundle.putString("content", content);
					msg.setData(bundle);
					handler.sendMessage(msg);
                }
			});     
			String name = historyData[position];
			viewHolder.historyView.setText(name);
		}
		return convertView;
	}	

	public void onDataChange(String[] historyData) {
		this.historyData = historyData;

		notifyDataSetChanged();
	}
}
