/*
 * Shows mail search hits as rows whose content is the mail title with its first keyword match
 * highlighted. Title and photo come from one address, given through setMailAddress and shared by
 * every row. getView does all binding itself, so the parent's bindView, conversationType and click
 * routing are not used, though the parent's keyword and list fields are. Tapping a row opens
 * MailOASummaryActivity for that mail's sender at its send time.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.MailOA;
import com.welravio.rcs.ui.activity.message.MailOASummaryActivity;
import com.welravio.rcs.util.TimeUtil;

import java.util.ArrayList;

/**
 * 多层，邮件联动查询
 * @ClassName: MessageSearchMulitOAAdpter
 */
public class MessageSearchMulitOAAdpter extends MessageSearchAdapter {
	/**
	 * Shared by every row; it stays null until setMailAddress is called, and while it is empty
	 * rows keep the layout's default title and photo.
	 */
	private String address;

	public MessageSearchMulitOAAdpter(Context context, ArrayList<MailOA> list) {
		super(context, list);
	}

	public MessageSearchMulitOAAdpter(Context context, ArrayList<MailOA> list,
			boolean isGlobalSearch) {
		super(context, list, isGlobalSearch);
	}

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

		MailOA message = mList.get(position);

		// Same escape-then-highlight steps as the parent's bindView, applied to the mail title
		// instead of the body.
		String body = message.getMailTitle();
		if (!TextUtils.isEmpty(mKeyWord) && !TextUtils.isEmpty(body)) {
			if (body.contains(mKeyWord)) {
				int keyStart = body.indexOf(mKeyWord);
				int keyLength = mKeyWord.length();
				// 标题作为纯文本转义后再拼入高亮标签
				String highLightKey = "<font color=#0fc381>"
						+ TextUtils.htmlEncode(body.substring(keyStart, keyStart + keyLength))
						+ "</font>";
				Spanned highLightBody = Html.fromHtml(TextUtils.htmlEncode(body.substring(0,
						keyStart))
						+ highLightKey
						+ TextUtils.htmlEncode(body.substring(keyStart + keyLength, body.length())));
				holder.contentView.setText(highLightBody);
			} else {
				holder.contentView.setText(body);
			}
		} else {
			holder.contentView.setText(body);
		}

		// Looks the address up for each row: a known contact gives its name and raw id, otherwise
		// the raw address is shown and raw id 0 is passed to Glide.
		if (!TextUtils.isEmpty(address)) {
			long rawId = 0;

			final SimpleContact contact = ContactsCache.getInstance()
					.searchContactByNumber(address);

			if (contact != null) {
				rawId = contact.getRawId();
				holder.titleView.setText(contact.getName());
			} else {
				holder.titleView.setText(address);
			}

			GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext,
					holder.photoView, address, rawId);
		}

		// A new listener per row; it reads the message tag set just below, which is in place
		// before any tap.
		holder.itemContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MailOA message = (MailOA) v
						.getTag(R.id.searchItemContainer);
				Intent intent = new Intent(mContext,
						MailOASummaryActivity.class);
				Bundle data = new Bundle();
				// The launch uses the mail's own from address, not the shared address, and its
				// send time, while the row's time text comes from getDate.
				data.putString("address", message.getFromAddress());
				data.putInt("mailoarecrtype",
						4);
				data.putLong("load_time", message.getSendTime());
				data.putBoolean("loc_top", true);
				intent.putExtras(data);
				mContext.startActivity(intent);
			}
		});
		holder.itemContainer.setTag(R.id.searchItemContainer, message);
		if (holder.timeView != null) {
			holder.timeView
					.setText(TimeUtil.formatTime(message.getDate()));
		}

		return view;
	}

	/**
	 * Overrides the parent setter so the value lands in this class's field, not the parent's
	 * mAddress used by showPhoto.
	 */
	@Override
	public void setMailAddress(String mailAddress) {
		this.address = mailAddress;
	}

}
