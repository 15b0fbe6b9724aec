/*
 * Supplies one page of a grid of message action buttons. The adapter holds a list of integer
 * action codes and shows only the slice that starts at page index times
 * MessageRichFrament.PAGER_SIZE. getCount, getItem and getItemId all apply that offset, and
 * getView maps each code to an icon and a title. For three codes it picks a dimmed icon when
 * MessageRichFrament.isSupportReadBurn() is false.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.message.MessageRichFrament;

import java.util.ArrayList;

public class MessageRichGridViewAdapter extends BaseAdapter {

	private ArrayList<Integer> data;
	private LayoutInflater inflater;
	private int callState = -1;
	/**
	 * List index of this page's first item, not the page number itself.
	 */
	private int ptrPosition;
	private Context mContext;

	public MessageRichGridViewAdapter(Context context, ArrayList<Integer> data, int position) {
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.mContext = context;
		this.setPtrPosition(position);
	}

	public void setCallState(int callState) {
		this.callState = callState;
	}

	public void setPtrPosition(int position) {
		// With a PAGER_SIZE of 8, page 2 starts at list index 16.
		this.ptrPosition = position * MessageRichFrament.PAGER_SIZE;
	}

	@Override
	public int getCount() {

		// The codes left after the page start are clamped to 0..PAGER_SIZE. With 19 codes and a
		// start of 16 this gives 3, and with a start of 24 it gives 0, so a page past the end is
		// empty.
		int temp = data.size() - ptrPosition;
		return temp <= 0 ? 0 : (temp > MessageRichFrament.PAGER_SIZE ? MessageRichFrament.PAGER_SIZE : temp);
	}

	@Override
	public Object getItem(int position) {
		// Position is relative to the page, so the page start is added to index the full list.
		return data.get(ptrPosition + position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the absolute list index, so ids differ across pages.
		return ptrPosition + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holds a resolved color value rather than a resource id, and it is applied to every
		// title.
		int colorsResId = mContext.getResources().getColor(R.color.rich_title_logined);

		int actionId = data.get(ptrPosition + position);
		GridItemHolder holder;
		// A new row is inflated only when there is no recycled view, and the holder caches the
		// child lookups in the view tag.
		if (convertView == null) {
			holder = new GridItemHolder();
			convertView = inflater.inflate(R.layout.message_rich_gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		holder.title.setTextColor(colorsResId);

		// Known codes are single-bit values. An unknown code such as 1024 shows its binary form
		// "10000000000" as the title and leaves the recycled icon unchanged.
		switch (actionId) {
		case 2:
			holder.icon.setImageResource(R.drawable.message_rich_phone);
			holder.title.setText(R.string.conversation_bottom_image);
			break;
		case 128:
			if (MessageRichFrament.isSupportReadBurn()) {
				holder.icon.setImageResource(R.drawable.message_rich_voice);
			} else {
				holder.icon.setImageResource(R.drawable.message_rich_unlogin_voice);
			}
			holder.title.setText(R.string.conversation_bottom_audio_talk);
			break;
		case 4:
			holder.icon.setImageResource(R.drawable.message_rich_sp);
			holder.title.setText(R.string.conversation_bottom_vedio);
			break;
		case 256:
			if (MessageRichFrament.isSupportReadBurn()) {
				holder.icon.setImageResource(R.drawable.message_rich_viedo);
			} else {
				holder.icon.setImageResource(R.drawable.message_rich_unlogin_viedo);
			}
			holder.title.setText(R.string.conversation_bottom_vedio_talk);
			break;
		case 16:
			holder.icon.setImageResource(R.drawable.message_rich_map);
			holder.title.setText(R.string.conversation_bottom_map);
			break;
		case 32:
			if (MessageRichFrament.isSupportReadBurn()) {
				holder.icon.setImageResource(R.drawable.message_rich_burn);
			} else {
				holder.icon.setImageResource(R.drawable.message_rich_unlogin_burn);
			}
			holder.title.setText(R.string.conversation_bottom_read_burn);
			break;
		case 8:
			holder.icon.setImageResource(R.drawable.message_rich_file);
			holder.title.setText(R.string.conversation_bottom_file);
			break;
		case 64:
			holder.icon.setImageResource(R.drawable.message_rich_card);
			holder.title.setText(R.string.conversation_bottom_card);
			break;
		case 512:
			holder.icon.setImageResource(R.drawable.message_rich_red);
			holder.title.setText(R.string.conversation_bottom_bag);
			break;
		default:
			holder.title.setText("" + Integer.toBinaryString(actionId));
			break;
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so reuse skips findViewById.
	 */
	class GridItemHolder {
		public TextView title;
		public ImageView icon;
	}

}
