/*
 * Shows one page of a shared emoji list as grid cells. The constructor copies that page's slice,
 * and getView renders each entry's code as a sized spannable.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.welravio.rcs.R;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.widget.emoji.EmojiManager;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

public class ExpressionAdapter extends BaseAdapter {
	private Context mContext;
	private List<EmojiEntity> mDatas;
	public int em_size;
	private int numColumns;
	private int mEmojiconSize;

	List<Integer> lstPosition = new ArrayList<Integer>();
	List<View> lstView = new ArrayList<View>();

	public ExpressionAdapter(Context context, List<EmojiEntity> list, int position, int em_size, int numColumns) {
		this.mContext = context;
		this.em_size = em_size;
		this.numColumns = numColumns;
		mDatas = new ArrayList<EmojiEntity>();
		// Take only the entries belonging to this page
		int pageCount = em_size;
		int s = position * pageCount;
		int e = s + pageCount;
		for (int i = s;(i < list.size()) &&( i < e); i++) {
			mDatas.add(list.get(i));
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_expression_item, parent, false);
			holder = new ViewHolder2();
			holder.emojiText = (EmojiTextView) convertView.findViewById(R.id.imageview_expression_image);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.default_local_emoji_layout);
			// Measured only when a cell is first inflated: the emoji text size plus 10dp in
			// pixels, then reused as the spannable size for every cell.
			mEmojiconSize = (int) holder.emojiText.getTextSize() + PxAndDp.dip2px(mContext, 10.0F);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		EmojiEntity emojiEntity = mDatas.get(position);
		if (emojiEntity != null) {
			// The entity is tagged on the cell so code holding only the view can get it back.
			convertView.setTag(R.id.emoji_entity, emojiEntity);
			// In the six-column layout, the emoji code is turned into a spannable sized to
			// mEmojiconSize and shown in the text view.
			if (numColumns == 6) {
				SpannableStringBuilder sb = EmojiManager.getInstance().getSpannable(mContext,
						emojiEntity.code, mEmojiconSize);
				holder.emojiText.setText(sb);

			} else if (numColumns == 4) {
			}
		}

		return convertView;
	}

	static class ViewHolder2 {
		EmojiTextView emojiText;
		LinearLayout layout;
	}
}
