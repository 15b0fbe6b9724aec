/*
 * Binds conversation search results from a shared cache to list rows. Each row shows a display
 * name, a time, an avatar chosen from the row's attribute value, an excerpt of matching chat text,
 * and a section header whenever the result type differs from the row above. The row count is a
 * snapshot taken only in notifyDataSetChanged or notifyDataSetInvalidated, so one of them must be
 * called after the cached list changes. The keyword from setKeyWord is matched case-insensitively
 * and wrapped in a green font tag, then rendered with Html.fromHtml in titles and excerpts.
 */
package com.welravio.rcs.ui.adapter.message;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.ConvSearch;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MailOAUtils;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ConvListSearchAdapter extends BaseAdapter {
	private static final String TAG = "ConvAdapter";

	/**
	 * The list returned by ConvCache.getCache for the constructor's type; the adapter keeps this
	 * reference and reads it live in getItem and bindView.
	 */
	private ArrayList<ConvSearch> dataList;

	/**
	 * getCount returns this snapshot rather than the live size, so positions past the current list
	 * can be requested; it starts at 0, so no rows appear before the first notify call.
	 */
	private int dataSize = 0;

	private String keyWord = null;

	public boolean isScrollFling = false;

	private Application mContext = RcsApplication.getApplication();

	private ConvCache cache = ConvCache.get();

	private ListView mListView;

	private DisplayImageOptions options;
	
	/**
	 * Pixel size for emoji in the content text, converted once from 20dp in the constructor.
	 */
	private int eMojiSize = 0;

	/**
	 * The display options build memory- and disc-cached RGB_565 images with round corners; only
	 * the OA avatar branch (attr 32) uses them.
	 */
	public ConvListSearchAdapter(ConvCache.CacheType type) {
		this.dataList = cache.getCache(type);
		eMojiSize = PxAndDp.dip2px(mContext, 20.0F);// 20dp
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(90)).build();
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setListView(ListView listView) {
		this.mListView = listView;
	}

	@Override
	public int getCount() {
		return dataSize;
	}

	@Override
	public void notifyDataSetChanged() {
		// The snapshot is refreshed before the super call so that observers asking getCount during
		// the refresh see the new size.
		this.dataSize = dataList.size();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		this.dataSize = dataList.size();
		super.notifyDataSetInvalidated();
	}

	@Override
	public ConvSearch getItem(int index) {
		// A position past the live list returns null instead of throwing; this happens when the
		// list shrank after the last snapshot.
		if (index >= dataList.size()) {
			return null;
		}
		return dataList.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConvSearchViewHolder holder;
		long binTime = SystemClock.uptimeMillis();
		// The holder is built once per inflated view and stored as its tag, so recycled views skip
		// the findViewById lookups.
		if (convertView == null) {
			holder = new ConvSearchViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.conv_search_list_item, null, false);
			holder.conversationItemContainer = convertView
					.findViewById(R.id.conversationItemContainer);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.contact_item_iv_contactPic);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.contact_item_iv_cover);
			holder.unreadText = (TextView) convertView
					.findViewById(R.id.conversation_unread_text);
			// The unread badge is hidden here and bindView never shows it.
			holder.unreadText.setVisibility(View.GONE);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.conversation_title_text);
			holder.typeImage = (ImageView) convertView
					.findViewById(R.id.conversation_type_imageview);
			holder.contentText = (EmojiTextView) convertView
					.findViewById(R.id.conversation_content_text);
			holder.contentText.setEmojiconSize(eMojiSize);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.conversation_gmt_text);

			holder.fromText = (TextView) convertView
					.findViewById(R.id.tv_from_view);
			holder.companyGroupImage = (ImageView) convertView
					.findViewById(R.id.conversation_company_group_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ConvSearchViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		long endTime = SystemClock.uptimeMillis();
		Log.d("PTIME", " MulitCursorLoader query in time(" + (endTime - binTime)
				+ ")ms");
		return convertView;
	}

	class ConvSearchViewHolder {
		View conversationItemContainer;
		TextView titleText;
		TextView unreadText;
		TextView timeText;
		TextView fromText;
		ImageView avatarImage;
		ImageView typeImage;
		ImageView coverImage;
		EmojiTextView contentText;
		ImageView companyGroupImage;
	}

	/**
	 * Fills one row in order: title, time, avatar, content excerpt, section header. Each view is
	 * set on every call because the row may be recycled.
	 */
	private void bindView(ConvSearchViewHolder holder, int position) {

		long curThreadTimeMillis = SystemClock.currentThreadTimeMillis();

		long nowTimeMillis = SystemClock.uptimeMillis();

		ConvSearch conv = getItem(position);

		// A null item means the snapshot is stale; if it differs from the live size, a refresh is
		// requested so the list lays out again with the right count.
		if (conv == null) {
			int size = dataList.size();
			LogF.e(TAG, "conv is null : position=" + position + ", dataSize="
					+ size);
			if (dataSize != size)
				this.notifyDataSetChanged();
			return;
		}
		String address = conv.address;
		int attr = conv.boxType; // 状态
		int type = conv.type; // 类型
		String body = conv.body;
		int msgArea = conv.count;
		String eta = "".intern();

		String person = "".intern();

		// The title source depends on the attribute bits. With 0x20 the body itself is the title.
		// With 0x4000 the address is first mapped to an exchange id and looked up with attr 16384
		// (the same bit). "@pc" gets a fixed string, and anything else goes through getPerson.
		if ((attr & 0x20) > 0) {
			person = body;
		} else if ((attr & 0x4000) > 0) { // OA
											// 多用户
											// 名字
			String exchangeId = MailOAUtils.getNumberByAddress(mContext, address);
			person = getPerson(exchangeId, 16384);
		} else if (address.equals("@pc")) {
			person = mContext.getString(R.string.pc_message_title);
		} else {
			// 通讯录中查询姓名
			person = getPerson(address, attr);
		}
		holder.titleText.setText(person);
		conv.setPerson(person);
		// Type 14 rows are chat-record matches and keep the plain title from above; all other
		// types get the keyword highlighted in the name.
		if (type != 14) {// 非聊天记录
			// Indices found in the lower-cased name are applied to the original. For example, name
			// "Alice Wang" and keyword "wang" give start 6 and end 10, rendering "Alice " + green
			// "Wang".
			if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(person.toLowerCase())
					&& person.toLowerCase().contains(keyWord.toLowerCase())) {
				int start = person.toLowerCase().indexOf(
						keyWord.toLowerCase());
				int end = start + keyWord.length();
				Spanned ncontainedCombObj = Html.fromHtml(person.substring(0,
						start)+ "<font color=#0fc381>"
						+ person.substring(start, end) + "</font>"
						+ person.substring(end,
								person.length()));
				holder.titleText.setText(ncontainedCombObj);
			} else {
				holder.titleText.setText(person.toString());
			}
		}
		// 日期
		holder.timeText.setVisibility(View.VISIBLE);
		holder.timeText.setText(TimeUtil.formatTime(conv.date));
		long curThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
		// The switch matches the exact attr value; bit tests such as attr & 1 only apply in the
		// default branch.
		switch (attr) {
		case 16: // 系统通知
			holder.companyGroupImage.setVisibility(View.GONE);
			holder.avatarImage.setTag(R.id.glide_image_id, address);
			holder.avatarImage.setImageResource(R.drawable.message_icon_system);
			// The body is cut at its last '&' and both halves are joined. For example, "A&B&C"
			// becomes "A&B" + "C" = "A&BC". The changed body only matters for the type 14 excerpt
			// below.
			if (!TextUtils.isEmpty(body)
					&& body.contains("&".intern())) {
				String notifyType = body.substring(0,
						body.lastIndexOf("&".intern()));
				String notifyText = body.substring(
						body.lastIndexOf("&".intern()) + 1,
						body.length());
				body = notifyType + notifyText;
			}
			break;
		case 128:
			holder.companyGroupImage.setVisibility(View.GONE);
			holder.avatarImage.setTag(R.id.glide_image_id, address);
			holder.avatarImage.setImageResource(R.drawable.message_icon_feixin);
			break;
		case 64:
			holder.companyGroupImage.setVisibility(View.GONE);
			holder.avatarImage.setTag(R.id.glide_image_id, address);
			holder.avatarImage
					.setImageResource(R.drawable.message_icon_broadcast);
			break;
		case 32: // OA
			holder.companyGroupImage.setVisibility(View.GONE);
			holder.avatarImage.setTag(R.id.glide_image_id, address);
			// 显示OA的头像
			ImageLoader.getInstance().displayImage(conv.getLogo(), holder.avatarImage,
					options);
			break;
		case 2:
		case 514:
			holder.companyGroupImage.setVisibility(View.GONE);
			holder.avatarImage.setTag(R.id.glide_image_id, address);
			holder.avatarImage.setImageResource(R.drawable.message_icon_139);
			break;
		case 4: // 群通知
		case 516: // 群通知
			holder.companyGroupImage.setVisibility(View.GONE);
			holder.avatarImage.setTag(R.id.glide_image_id, address);
			holder.avatarImage.setImageResource(R.drawable.message_icon_notice);
			break;
		case 256:
		case 257:
			holder.companyGroupImage.setVisibility(View.GONE);
			holder.avatarImage.setTag(R.id.glide_image_id, address);
			holder.avatarImage
					.setImageResource(R.drawable.message_icon_session_computer);
			break;
		// For a group, type 2 shows the enterprise default photo plus the company badge, other
		// group types get their avatar from RcsMsgUtil.getGroupAvatars, and an empty address shows
		// the public-platform image.
		case 8:
			if (!TextUtils.isEmpty(address)) {
				int groupType = GroupChatUtils.getGroupType(mContext, address);
				if (groupType == 2) {
					holder.avatarImage.setTag(R.id.glide_image_id, address);
					holder.avatarImage
							.setImageResource(R.drawable.enterprise_default_photo);
					holder.companyGroupImage.setVisibility(View.VISIBLE);
				} else {
					RcsMsgUtil.getGroupAvatars(mContext, address,
							holder.avatarImage);
					holder.companyGroupImage.setVisibility(View.GONE);
				}
			} else {
				holder.avatarImage.setTag(R.id.glide_image_id, address);
				holder.avatarImage
						.setImageResource(R.drawable.message_msglist_head_publicplatform);
			}
			break;
		default:
			holder.companyGroupImage.setVisibility(View.GONE);
			// Bit 0 set, or attr exactly 1024, 512 or 4096, marks a person-style conversation. A
			// group address shows the mass icon, "@pc" the computer icon, and anything else a
			// contact photo.
			if ((0 < (attr & 1))
					|| 1024 == attr
					|| 512 == attr
					|| 4096 == attr) {
				if (NumberUtils.isGroup(address)) {
					holder.avatarImage.setTag(R.id.glide_image_id, address);
					holder.avatarImage
							.setImageResource(R.drawable.message_icon_mass);
				} else if (address.equals("@pc")) {
					holder.avatarImage.setTag(R.id.glide_image_id, address);
					holder.avatarImage
							.setImageResource(R.drawable.message_icon_session_computer);
				} else {
					long binTime11 = SystemClock.currentThreadTimeMillis();
					BlackWhiteListDBManager.isNeedIntercept(address);
					long endTime11 = SystemClock.currentThreadTimeMillis();
					long timeDifference = (endTime11 - binTime11);

					int contactId = 0;
					long binTime1 = SystemClock.currentThreadTimeMillis();
					SimpleContact simpleContact = ContactsCache.getInstance()
							.searchContactByNumber(address);
					if (simpleContact != null) {
						// The contact's raw id is passed to the photo loader; it stays 0 when the
						// number is not in ContactsCache.
						contactId = (int) simpleContact.getRawId();
					}

					GlidePhotoLoader.getInstance(mContext).loadEnterprisePhoto(
							mContext, holder.avatarImage, address, contactId,
							true);
				}

			} else {
				holder.avatarImage.setTag(R.id.glide_image_id, address);
				// Other attributes fall back to the notice icon when bit 4 is set, else the
				// default avatar.
				if ((attr & 4) > 0) {
					holder.avatarImage
							.setImageResource(R.drawable.message_icon_notice);
				} else {
					holder.avatarImage
							.setImageResource(R.drawable.message_z_avatar_nomal);
				}
			}
			break;
		}
		long curThreadTimeMillis2 = SystemClock.currentThreadTimeMillis();
		long curThreadTimeMillis3 = curThreadTimeMillis2 - curThreadTimeMillis1; // 加载图片数组所需的时间

		// Content text is shown only for chat-record rows. An empty body or the 0x20 bit (body
		// already used as title) gives a blank line. A count above 1 gives a summary sentence with
		// the count and keyword, and a single match gives an excerpt.
		if (type == 14) {// 聊天记录
			if (StringUtil.isEmpty(body)) {
				holder.contentText.setText("".intern());
			} else if ((attr & 0x20) > 0) {
				holder.contentText.setText("");
			} else if (msgArea > 1) {
				holder.contentText.setText("共" + msgArea
						+ "条与“" + keyWord + "”相关的消息记录");
			} else {
				// Newlines become spaces so the excerpt stays on one line.
				body = body.replaceAll("\n".intern(), " ".intern());
				if (null != keyWord && body.contains(keyWord)) {
					int position1 = body.toLowerCase().indexOf(
							keyWord.toLowerCase());
					String newBody = "";
					// For a match after index 8, the snippet starts at position1 - 8 + len/2, capped
					// at position1, with "..." in front. Example: position 20, keyword length 4
					// gives a start at 14.
					if (position1 > 8) {
						try {
							newBody = "..."
									+ body.substring(Math.min(position1, position1 - 8
											+ keyWord.length() / 2));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (position1 + keyWord.length() > 16
							&& position1 < 8) {
						try {
							// For a match starting before index 8 that ends past 16, a keyword
							// over 16 chars starts the excerpt at the match. Otherwise the excerpt
							// backs off by (16 - length) / 2. For example, match at 5 with a
							// 12-char keyword: tempLength 2, so "..." plus the body from index 3.
							if (keyWord.length() > 16) {
								newBody = "..."
										+ body.substring(position1);
							} else {
								int tempLength = Math.abs(keyWord.length()
										- 16) / 2;
								if (position1 - tempLength > 0) {
									newBody = "..."
											+ body.substring(position1
													- tempLength);
								} else {
									newBody = "..."
											+ body.substring(position1);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// With no trimming (a match that ends by index 16, or one starting exactly at
					// 8), the whole body is used and position1 still points into it; after
					// trimming, the keyword is searched again in the shorter text.
					if (TextUtils.isEmpty(newBody)) {
						newBody = body;
					} else {
						try {
							position1 = newBody.toLowerCase().indexOf(
									keyWord.toLowerCase());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					Spanned ncontainedCombObj = Html.fromHtml(newBody
							.substring(0, position1)
							+ "<font color=#0fc381>"
							+ newBody.substring(position1, position1
									+ keyWord.length())
							+ "</font>"
							+ newBody.substring(
									position1 + keyWord.length(),
									newBody.length()));
					holder.contentText.setText(ncontainedCombObj);
				} else {
					// Without a keyword match, the body is shown cut to its first 40 characters.
					holder.contentText.setText(contentTrim(body.toString()));
				}
			}
		} else {
			holder.contentText.setText("".intern());
		}
		// The first row always shows a section header; later rows show it only when their type
		// differs from the previous row's. Type 1 is contacts, 13 public accounts, 8 groups, and
		// anything else chat records.
		if (position == 0) {
			holder.fromText.setVisibility(View.VISIBLE);
			if (type == 1) {
				holder.fromText.setText("联系人");
			} else if (type == 13) {
				holder.fromText.setText("公众号");
			} else if (type == 8) {
				holder.fromText.setText("群");
			} else {
				holder.fromText.setText("聊天记录");
			}
		} else if (position > 0) {

			ConvSearch searchBefore = getItem(position - 1);
			if (searchBefore == null) {
				return;
			}
			if (searchBefore.type == type) {
				holder.fromText.setVisibility(View.GONE);
			} else {
				holder.fromText.setVisibility(View.VISIBLE);
				if (type == 1) {
					holder.fromText.setText("联系人");
				} else if (type == 13) {
					holder.fromText.setText("公众号");
				} else if (type == 8) {
					holder.fromText.setText("群");
				} else {
					holder.fromText.setText("聊天记录");
				}
			}
		}
	}

	/**
	 * Returns the first 40 characters; null and strings of 40 or fewer pass through unchanged.
	 */
	private String contentTrim(String string) {
		if (string == null || string.length() <= 40) {
			return string;
		} else {
			return string.substring(0, 40);
		}
	}

	/**
	 * Resolves a display name for a number. An empty number gives the text "null". If none of bits
	 * 1, 0x400 or 0x200 is set, there is a single nickname lookup. Otherwise a group address is
	 * split on ';' and the names are joined with commas, and a number starting with "12520" gets
	 * the prinofen_tip_text prefix.
	 */
	public String getPerson(String mNumber, int attr) {
		String person = "".intern();
		if (StringUtil.isEmpty(mNumber)) {
			person = "null".intern();
		} else if ((attr & 1) <= 0
				&& (attr & 0x400) <= 0
				&& (attr & 0x200) <= 0) {
			person = NickNameUtils.getPerson(mContext, attr, mNumber);
		} else if (NumberUtils.isGroup(mNumber)) {
			String[] members = mNumber.split(";".intern());
			// The capacity allows 16 characters per member, shifted rather than multiplied.
			StringBuilder sb = new StringBuilder(members.length << 4);
			if (mNumber.startsWith("12520".intern())) {
				sb.append(mContext.getResources().getString(R.string.prinofen_tip_text).intern());
			}

			for (String number : members) {
				sb.append(NickNameUtils.getPerson(mContext, attr, number));
				sb.append(",".intern());
			}
			if (sb.length() > 0) {
				// Drops the comma appended after the last member.
				person = sb.substring(0, sb.length() - 1);
			} else {
				person = "".intern();
			}
		} else {
			if (mNumber.startsWith("12520".intern())) {
				person = mContext.getResources().getString(R.string.prinofen_tip_text)
						+ NickNameUtils.getPerson(mContext, attr, mNumber);
			} else {
				person = NickNameUtils.getPerson(mContext, attr, mNumber);
			}
		}
		return person;
	}

	/**
	 * When flinging stops, the count snapshot is refreshed and the visible rows are rebound.
	 */
	public void setScrollFling(boolean isScrollFling) {
		this.isScrollFling = isScrollFling;
		if (!isScrollFling) {
			notifyDataSetChanged();
		}
	}
}
