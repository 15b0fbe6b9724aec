/*
 * Fills a list of public-account conversations. Each row pairs an account from the PublicList list
 * (name, logo) with the conversation at the same position in the bounded cache (unread count, send
 * status, preview text, date, selection). getView decodes the conversation's status and type codes
 * into a status icon and a preview line. It shows a checkbox whenever the activity's static
 * batch-delete flag is on. The setChoose methods flip the selection flags stored on the cached
 * conversations and keep a running count that getSelectedCount reports, while setData swaps both
 * sources together.
 */
package com.welravio.rcs.ui.adapter.message.platform;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.PublcformConversation;
import com.welravio.rcs.core.widget.view.RcsTipTextView;
import com.welravio.rcs.ui.activity.message.PublicAccountsMsgListActivity;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.TimeUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.welravio.widget.emoji.EmojiManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblenix.api.bean.PublicList;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountMsgListAdapter extends BaseAdapter {

	private Context mContext;
	private List<PublicList> mLists;
	/**
	 * Number of selected conversations, kept in step with the isSelect flags only by the two
	 * setChoose methods.
	 */
	private int chooseSize;
	private com.welravio.base.BoundedCache <String, PublcformConversation> publcformconversation;
	private DisplayImageOptions options;
	private SpannableStringBuilder builder;
	private int mEmojiconSize;

	public PublicAccountMsgListAdapter(Context context,
			ArrayList<PublicList> lists,
			com.welravio.base.BoundedCache <String, PublcformConversation> publicform,
			DisplayImageOptions options) {
		mContext = context;
		mLists = lists;
		this.publcformconversation = publicform;
		this.options = options;
		// Emoji images in the preview are drawn 20dp square, converted here to pixels for the
		// screen density.
		mEmojiconSize = PxAndDp.dip2px(mContext, 20.0F);
	}

	@Override
	public int getCount() {
		// The row count comes from the cache, not from mLists, so getView needs mLists to hold at
		// least as many entries, in the same order.
		return publcformconversation.size();
	}

	@Override
	public Object getItem(int position) {
		return publcformconversation.getAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holder of the row being bound, overwritten at the start of each getView call.
	 */
	ViewHolder2 viewHolder = null;

	private void loadImage(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(path, imageView, options);
	}

	/**
	 * Both sources are replaced only when neither is null; otherwise the old data stay, but the
	 * list is still redrawn.
	 */
	public void setData(List<PublicList> lists, com.welravio.base.BoundedCache <String, PublcformConversation> publcformconversation) {
		if (lists != null && publcformconversation != null) {
			this.mLists = lists;
			this.publcformconversation = publcformconversation;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated once, and its child views are looked up and stored in the tag so
		// recycled rows skip the findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder2();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.conversation_list_item, null);
			viewHolder.containerView = convertView
					.findViewById(R.id.conversationItemContainer);
			viewHolder.coverImage = (ImageView) convertView
					.findViewById(R.id.contact_item_iv_cover);
			viewHolder.contactPicture = (ImageView) convertView
					.findViewById(R.id.contact_item_iv_contactPic);
			viewHolder.unreadText = (RcsTipTextView) convertView
					.findViewById(R.id.conversation_unread_text);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.conversation_title_text);
			viewHolder.typeImage = (ImageView) convertView
					.findViewById(R.id.conversation_type_imageview);
			viewHolder.contentText = (EmojiTextView) convertView
					.findViewById(R.id.conversation_content_text);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.conversation_gmt_text);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.conversation_check_cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
		}
		PublicList list = mLists.get(position);
		viewHolder.titleText.setText(list.getName());
		PublcformConversation publicform = publcformconversation.getAt(position);
		int unreadCount = publicform.getUnReadCount();
		Log.d("platformConversion", "unReadCount===" + unreadCount);
		// A zero or negative count hides the badge with INVISIBLE, so it keeps its space and the
		// layout does not shift.
		if (unreadCount <= 0) {
			viewHolder.unreadText.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.unreadText.setVisibility(View.VISIBLE);
			viewHolder.unreadText.setRcsText("" + unreadCount);
		}

		int type = publicform.getType();
		String content = publicform.getContent();
		int status = publicform.getStatus();
		Log.d("platformConversion", "status===" + status);
		// Status 1 and 4 show a progress icon chosen by bit 2 of the type, status 3 shows a
		// failure icon, and every other status hides the icon. For example, status 4 with type 3
		// gives 3 & 2 = 2, so it shows the sending icon.
		switch (status) {
		case 1:
		case 4:
			if ((type & 2) > 0) {
				viewHolder.typeImage
						.setBackgroundResource(R.drawable.message_icon_sending);
			} else {
				viewHolder.typeImage
						.setBackgroundResource(R.drawable.send_message_receiving);
			}
			viewHolder.typeImage.setVisibility(View.VISIBLE);
			break;
		case 3:
			viewHolder.typeImage
					.setBackgroundResource(R.drawable.send_message_fail);
			viewHolder.typeImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.typeImage.setVisibility(View.GONE);
			break;
		default:
			viewHolder.typeImage.setVisibility(View.GONE);
			break;
		}
		// Reset for every row, since a builder left from a draft row would otherwise be shown on
		// the next row bound.
		builder=null;
		Log.d("platformConversion", "type===" + type);
		
		// The types listed first keep the stored text, type 3 builds a coloured draft prefix, and
		// the media groups replace the text with a fixed label.
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 10:
		case 51:
		case 52:
		case 193:
		case 197:
		case 201:
			   break;
		case 3:
			builder = new SpannableStringBuilder(
			mContext.getString(R.string.msg_type_draft));
			ForegroundColorSpan span = new ForegroundColorSpan(
			mContext.getResources().getColor(
			R.color.common_tips_color));
			builder.setSpan(
			span,
			0,
			mContext.getString(R.string.msg_type_draft).length(),
			Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(content)) {
				SpannableStringBuilder smilySpan = EmojiManager
				.getInstance().parseEmoji(mContext, content, mEmojiconSize);
				builder.append(smilySpan);
			}
			break;
		case 17:
		case 18:
		case 20:
			content = mContext.getString(R.string.msg_type_img);
			break;

		case 30:
		case 49:
		case 50:
			content = mContext.getString(R.string.msg_type_video);
			break;
		case 33:
		case 34:
		case 40:
			content = mContext.getString(R.string.msg_type_audio);
			break;
		case 97:
		case 98:
		case 101:
		case 102:
			content = mContext.getString(R.string.msg_type_expresion);
			break;
		case 113:
		case 114:
			content = mContext.getString(R.string.msg_type_card);
			break;
		case 257:
		case 258:
			content = mContext.getString(R.string.msg_type_loc);
			break;
		// Any other type is read as a set of flags: type & 8 is either 0 or 8, so this tests bit
		// 3. Type 9 gives 8 and shows the read-burn label; type 7 gives 0 and keeps the stored
		// text.
		default:
			if ((type & 8) > 1) {
				content = mContext.getString(R.string.msg_type_readburn);
			}
			break;
		}
		if (builder!=null) {
			// The draft line is held to one line here, while other rows have their newlines turned
			// into spaces below before emoji parsing.
			viewHolder.contentText.setSingleLine();
			viewHolder.contentText.setText(builder);
		} else {
			if (!TextUtils.isEmpty(content)) {
				content = content.replaceAll("\n", " ");
				SpannableStringBuilder smilySpan = EmojiManager.getInstance()
						.parseEmoji(mContext, content, mEmojiconSize);
				viewHolder.contentText.setText(smilySpan);
			} else {
				viewHolder.contentText.setText("");
			}
		}
		// The time is blank when there is nothing to preview or no date. For a draft this checks
		// the raw stored text, not the prefix, so an empty draft shows no time.
		if (TextUtils.isEmpty(content) || publicform.getDate() == 0) {
			viewHolder.timeText.setText("");
		} else {
			viewHolder.timeText.setText(TimeUtil.formatTime(publicform.getDate()));
		}
		loadImage(list.getLogo(), viewHolder.contactPicture);
		// The flag is read from the activity's static field on each bind, so a change to it shows
		// only after the list is redrawn.
		if (PublicAccountsMsgListActivity.mIsBatchDelete) {
			boolean isChecked = publicform.isSelect();
			if (isChecked) {
				// Selected rows get a fixed translucent tint instead of the selector drawable.
				viewHolder.containerView.setBackgroundColor(Color
						.parseColor("#0d000000"));
			} else {
				viewHolder.containerView
						.setBackgroundResource(R.drawable.list_item_selector);
			}
			viewHolder.checkBox.setChecked(isChecked);
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		} else {
			viewHolder.containerView
					.setBackgroundResource(R.drawable.list_item_selector);
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	public synchronized int getSelectedCount() {
		return chooseSize;
	}

	public PublcformConversation getValue(String key) {
		if (publcformconversation == null) {
			return null;
		}
		return publcformconversation.get(key);
	}

	/**
	 * Toggles one conversation and moves the count by one in the matching direction, then asks the
	 * list to redraw and returns the new count.
	 */
	public int setChoose(int position) {
		PublcformConversation useCard = publcformconversation.getAt(position);
		if (useCard.isSelect()) {
			useCard.setSelect(false);
			chooseSize--;
		} else {
			useCard.setSelect(true);
			chooseSize++;
		}
		notifyDataSetChanged();
		return chooseSize;
	}

	/**
	 * Sets every cached conversation to the same state, then sets the count directly to the cache
	 * size or zero rather than counting the flags.
	 */
	public int setChoose(boolean isCheckAll) {
		for (String key : publcformconversation.keySet()) {
			PublcformConversation useCard = publcformconversation.get(key);
			useCard.setSelect(isCheckAll);
		}
		if (isCheckAll) {
			chooseSize = publcformconversation.size();
		} else {
			chooseSize = 0;
		}
		notifyDataSetChanged();
		return chooseSize;
	}

	private class ViewHolder2 {
		public View containerView;
		public ImageView coverImage;
		ImageView contactPicture;
		public RcsTipTextView unreadText;
		public TextView titleText;
		public ImageView typeImage;
		public EmojiTextView contentText;
		public TextView timeText;
		public CheckBox checkBox;
	}

}
