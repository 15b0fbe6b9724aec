/*
 * Reuses MessageSearchAdapter unchanged except for the row layout: getView inflates
 * item_search_text_layout and collects the same view ids. The parent's bindView then does the
 * photo, highlight, title, time and click tagging, so the parent's setters apply here too.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.MailOA;

import java.util.ArrayList;

/**
 * 使用多层联动查询条目布局的消息搜索适配器
 */
public class MessageSearchMulitAdpter extends MessageSearchAdapter {
	public MessageSearchMulitAdpter(Context context, ArrayList<MailOA> list) {
		super(context, list);
	}

	public MessageSearchMulitAdpter(Context context, ArrayList<MailOA> list,
									boolean isGlobalSearch) {
		super(context, list, isGlobalSearch);
	}

	/**
	 * A new row is inflated on each call; the layout must contain every id looked up below, since
	 * bindView writes to all of them except the time view without null checks.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SearchItemHolder holder = new SearchItemHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_search_text_layout, null);
		holder.itemContainer = view.findViewById(R.id.searchItemContainer);
		holder.photoView = (ImageView) view
				.findViewById(R.id.contact_item_iv_contactPic);
		holder.titleView = (TextView) view.findViewById(R.id.search_title_text);

		holder.contentView = (TextView) view
				.findViewById(R.id.search_content_text);
		holder.timeView = (TextView) view
				.findViewById(R.id.conversation_gmt_text);
		view.setTag(holder);

		bindView(holder, position);
		return view;
	}

}
