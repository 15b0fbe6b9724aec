/*
 * Turns a list of MailOA search hits into rows that show a photo, a sender title, the body with
 * its first keyword match highlighted, and a time, and opens the matching conversation when a row
 * is tapped. The setters store the conversation type, keyword, thread id, public account title and
 * icon, and mail address in fields that bindView and the shared click listener read when a row is
 * drawn or tapped, so they must be set before the list renders. getView inflates a row and
 * bindView fills it through showPhoto and getPerson, then tags the container with its message so
 * mItemClickListener can build the launch Bundle from it.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.MailOA;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.ui.activity.ShowDetailActivity;
import com.welravio.rcs.ui.activity.message.MailSummaryActivity;
import com.welravio.rcs.ui.fragment.message.GroupChatFragment;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.ui.fragment.message.SearchResultFragment;
import com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PlatformUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MessageSearchAdapter extends BaseAdapter {

	protected ArrayList<MailOA> mList;

	protected Context mContext;

	/**
	 * The default 638 matches none of the 607, 22 or 23 branches, so until setConversationType is
	 * called rows take the contact-photo path and getPerson titles, and clicks go to
	 * MessageEditorFrament or SearchResultFragment.
	 */
	private int conversationType = 638;

	/**
	 * Sent only as notification_thread_id, when a keyword is set and the type is neither 607 nor
	 * 22.
	 */
	protected String mThread_id;

	/**
	 * Sent as pc_name in the click Bundle only when the type is 22.
	 */
	private String pc_name = "";

	/**
	 * For type 22 this is both the image URI loaded for incoming rows and the logo extra on click.
	 */
	private String mLogo;

	/**
	 * Photo address for incoming rows when the type is 23; those rows still open with each
	 * message's own address.
	 */
	private String mAddress;

	/**
	 * Empty or null turns off highlighting and sends clicks to SearchResultFragment instead of the
	 * conversation screen.
	 */
	protected String mKeyWord;

	/**
	 * Universal Image Loader options used only for type 22 photos: the public head drawable while
	 * loading and on failure, memory and disk caching, RGB_565 bitmaps and rounded corners of
	 * radius 90.
	 */
	private DisplayImageOptions options;

	/**
	 * Only forwarded as isFromGlobalSearch on click; stays false with the two-argument
	 * constructor.
	 */
	private boolean mIsFromGlobalSearch;

	public MessageSearchAdapter(Context context, ArrayList<MailOA> list) {
		mList = list;
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.message_msglist_head_public)
				.showImageOnLoading(R.drawable.message_msglist_head_public)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(90)).build();
	}

	/**
	 * Same setup as the first constructor, plus the global search flag.
	 */
	public MessageSearchAdapter(Context context, ArrayList<MailOA> list,
			boolean isGlobalSearch) {
		mIsFromGlobalSearch = isGlobalSearch;
		LogF.d("MessageSearchAdapter", "lpf---isGlobalSearch:" + isGlobalSearch);
		mList = list;
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.message_msglist_head_public)
				.showImageOnLoading(R.drawable.message_msglist_head_public)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(90)).build();
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Picks the address whose photo to show and the loader for it. hashCode is true for incoming
	 * rows; false makes the address the login user, so own rows show the user's photo via
	 * RcsMsgUtil. Otherwise type 22 loads the address as an image URI through ImageLoader, and any
	 * other type looks up the contact and loads an enterprise photo through Glide.
	 */
	protected void showPhoto(Boolean hashCode, Message message,
			ImageView photoView) {

		String address = null;

		// Incoming row: type 607 uses the sender, 22 the stored logo, 23 the stored mail address,
		// anything else the message address.
		if (hashCode) {
			LogF.d("xxx", "PM对比22 = 23");
			if (conversationType == 607) {
				address = message.getSendAddress();
				LogF.d("xxx", "TYPE_GROUP = " + conversationType);
			} else if (conversationType == 22) {
				address = mLogo;
				LogF.d("xxx", "TYPE_PUBLIC_PLATFORM = " + conversationType);
			} else if (conversationType == 23) {
				address = mAddress;
				LogF.d("xxx", "TYPE_MAILASSISTANT = " + conversationType);
			} else {
				address = message.getAddress();
			}
		} else {
			address = UILoginLogic.getLoginUserName();
		}

		LogF.d("xxx", address + "==" + UILoginLogic.getLoginUserName());

		// A null address, such as an unset logo, skips the own-photo path and falls to the
		// type-based loaders.
		if (address != null && address.equals(UILoginLogic.getLoginUserName())) {
			RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(photoView, address)
					.build());
		} else {
			if (conversationType == 22) {
				ImageLoader loader = ImageLoader.getInstance();
				if (loader != null) {
					loader.displayImage(address, photoView, options);
				}
			} else {
				SimpleContact contact = ContactsCache.getInstance()
						.searchContactByNumber(address);
				// An unknown number gives raw id 0; the long raw id is narrowed to int for the
				// loader.
				int fid = contact == null ? 0 : (int) contact.getRawId();
				GlidePhotoLoader.getInstance(mContext).loadEnterprisePhoto(
						mContext, photoView, address, fid, true);
			}
		}
	}

	/**
	 * Builds the row title from an address. An empty address yields the literal text "null". When
	 * bit 1 of boxType is set, group addresses are split on ';', each part is resolved with
	 * NickNameUtils and the names are joined by commas, so "a;b" gives "NameA,NameB". Other box
	 * types resolve the address as one.
	 */
	private String getPerson(String address, int boxType) {
		if (StringUtil.isEmpty(address)) {
			return "null";
		}
		if ((boxType & 1) > 0) {
			String[] addressArray;
			if (NumberUtils.isGroup(address)) {
				addressArray = address.split(";");
			} else {
				addressArray = new String[] { address };
			}
			// 14 chars per address is only the starting capacity; the builder grows as needed.
			StringBuilder display = new StringBuilder(addressArray.length * 14);
			// Addresses starting with 12520 get the prinofen_tip_text string placed before the
			// names.
			if (address.startsWith("12520")) {
				display.append(mContext.getResources().getString(
						R.string.prinofen_tip_text));
			}

			for (String s : addressArray) {
				display.append(NickNameUtils.getPerson(mContext, boxType, s));
				display.append(",");
			}
			// Drops the comma left after the last name.
			return display.length() <= 0 ? "" : display.substring(0,
					display.length() - 1);
		}
		return NickNameUtils.getPerson(mContext, boxType, address);
	}

	public void setConversationType(int conversationType) {
		this.conversationType = conversationType;
	}

	public void setPublicAccountTitle(String title) {
		pc_name = title;
	}

	public void setPublicAccountIcon(String logo) {
		mLogo = logo;
	}

	public void setMailAddress(String address) {
		mAddress = address;
	}

	public void setKeyWord(String keyWord) {
		mKeyWord = keyWord;
	}

	public void setThread_id(String Thread_id) {
		mThread_id = Thread_id;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public int getCount() {
		// mList is the constructor's list held by reference, so it must be non-null and changes to
		// it show after notifyDataSetChanged.
		return mList.size();
	}

	/**
	 * Row view references filled by getView; itemContainer also carries the row's message under
	 * the searchItemContainer tag for the click listener.
	 */
	public class SearchItemHolder {
		public View itemContainer;
		public ImageView photoView;
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
	}

	/**
	 * Inflates a fresh item_search_text row on every call without reusing convertView, collects
	 * its views into a holder and lets bindView fill it; subclasses swap the layout but keep
	 * bindView.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder = new SearchItemHolder();

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_search_text, null);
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

	/**
	 * Centers the photo vertically by giving it equal top and bottom margins: a 120px container
	 * and an 80px photo give 20px each. Both views must already be measured, and the photo's
	 * params must be FrameLayout.LayoutParams or the cast throws.
	 */
	private void setPhoto(SearchItemHolder holder) {
		int containerHeight = holder.itemContainer.getMeasuredHeight();
		int photoHeight = holder.photoView.getMeasuredHeight();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.photoView.getLayoutParams();
		params.topMargin = params.bottomMargin = (containerHeight - photoHeight) / 2;
		holder.photoView.setLayoutParams(params);
	}

	/**
	 * Fills one row from mList. Bit 1 of the message type marks it as incoming and drives both the
	 * photo choice and the title; own rows get the title 我.
	 */
	protected void bindView(SearchItemHolder holder, int position) {
		Message message = mList.get(position);

		boolean showPhoto;
		showPhoto = (message.getType() & 1) > 0;
		showPhoto(showPhoto, message, holder.photoView);

		String body = message.getBody();
		// Only the first match is highlighted, and matching is case-sensitive. Each piece is
		// HTML-escaped before the font tag is added, so markup in the body shows as text; for
		// example body "a<b key" with keyword "key" becomes "a&lt;b " plus the green-wrapped
		// "key".
		if (!TextUtils.isEmpty(mKeyWord) && !TextUtils.isEmpty(body)) {
			if (body.contains(mKeyWord)) {
				int keyStart = body.indexOf(mKeyWord);
				int keyLength = mKeyWord.length();
				// 正文作为纯文本转义后再拼入高亮标签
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

		String title = "";

		if (showPhoto) {
			// Incoming type 607 rows are titled by NickNameUtils from the sender and message
			// address; other incoming rows use getPerson.
			if (conversationType == 607) {
				String masterNumber = message.getSendAddress();
				String selfNumber = message
						.getAddress();
				title = NickNameUtils.getNickName(
						mContext, masterNumber, selfNumber);

				holder.titleView.setText(title);
			} else {
				holder.titleView.setText(getPerson(message.getAddress(),
						message.getBoxType()));
			}
		} else {
			title = "我";
			holder.titleView.setText(title);
		}
		// All rows share one listener; the message is stored under the container tag so the
		// listener can tell which row was tapped, and it is cast back to MailOA there.
		holder.itemContainer.setOnClickListener(mItemClickListener);
		holder.itemContainer.setTag(R.id.searchItemContainer, message);
		// The null check lets a layout without conversation_gmt_text still bind.
		if (holder.timeView != null) {
			holder.timeView.setText(TimeUtil.formatTime(message
					.getDate()));
		}
	}

	/**
	 * Builds the launch Bundle from the tapped row's message and the adapter's settings. Type 23
	 * goes straight to MailSummaryActivity. Otherwise, with a keyword the row opens
	 * ShowDetailActivity hosting GroupChatFragment for 607, PublicAccountMessageEditorFrament for
	 * 22 or MessageEditorFrament for the rest; without a keyword it opens SearchResultFragment.
	 */
	public View.OnClickListener mItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MailOA message = (MailOA) v
					.getTag(R.id.searchItemContainer);

			Bundle data = new Bundle();
			data.putInt("ACTIVITY_ANIMATION_TYPE", -1);
			data.putLong("load_time", message.getDate());
			data.putBoolean("loc_top", true);

			data.putBoolean("isFromSearch", true);

			data.putInt("conversationType", conversationType);
			data.putBoolean("isFromSearch", true);
			data.putBoolean("isFromGlobalSearch", mIsFromGlobalSearch);
			LogF.d("MessageSearchAdapter", "lpf---mIsFromGlobalSearch:"
					+ mIsFromGlobalSearch);
			// Type 22 only adds its title and logo here, then continues into the keyword branches
			// below.
			if (conversationType == 22) {
				data.putString("pc_name", pc_name);
				data.putString("logo", mLogo);
			} else if (conversationType == 23) {
				data.putString("address", message.getAddress());
				Intent intent = new Intent();
				intent.setClass(mContext, MailSummaryActivity.class);
				intent.putExtras(data);
				// The return keeps type 23 from also launching ShowDetailActivity.
				mContext.startActivity(intent);
				return;
			}
			if (!TextUtils.isEmpty(mKeyWord)) {
				Intent intent = new Intent();
				if (conversationType == 607) {
					data.putString("GROUP_CHAT_ID", message.getAddress());
					data.putString("GROPU_CHAT_SUBJECT", message.getPerson());
					data.putString("fragmentName", GroupChatFragment.class
							.getName());
				} else if (conversationType == 22) {
					data.putBoolean("isCreate", false);
					data.putBoolean("platform", true);
					data.putString("address", message.getAddress());
					data.putString(

					"fragmentName",
							PublicAccountMessageEditorFrament.class.getName());

					data.putInt("accounttype", 5);
					data.putString(
							"iconpath",
							PlatformUtils.getPlatformIcon(mContext,
									message.getAddress()));
					data.putInt("ACTIVITY_ANIMATION_TYPE",
							-1);
				} else {
					String phone = NumberUtils.getPhone(message.getAddress());
					data.putString("address", phone);
					data.putString("fragmentName", MessageEditorFrament.class
							.getName());
					data.putString("notification_thread_id",
							mThread_id);
				}
				intent.setClass(mContext, ShowDetailActivity.class);
				intent.putExtras(data);
				mContext.startActivity(intent);
			} else {
				// Group rows keep their raw address; others pass through NumberUtils.getPhone, as
				// in the keyword branch.
				if (conversationType == 607) {
					data.putString("address", message.getAddress());
				} else {
					String phone = NumberUtils.getPhone(message.getAddress());
					data.putString("address", phone);
				}
				data.putString("fragmentName", SearchResultFragment.class
						.getName());

				Intent intent = new Intent();
				intent.setClass(mContext, ShowDetailActivity.class);
				intent.putExtras(data);
				mContext.startActivity(intent);
			}
		}
	};
}
