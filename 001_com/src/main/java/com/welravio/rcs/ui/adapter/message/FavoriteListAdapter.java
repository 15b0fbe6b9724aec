/*
 * Binds a list of saved Favorite messages into list rows, each from one reused row layout whose
 * sub-layouts are shown or hidden by message type. getView inflates or recycles a row and caches
 * its child views in a FavoriteViewHolder. intDate then fills the row with a sender label and
 * avatar chosen from the address, a formatted time, the type-specific content and the selection
 * styling. Selection mode is switched by setChooseModel and lets callers toggle items through
 * setChoose, which keeps a running chooseSize counter beside the select flag stored on each
 * Favorite. Every setter ends with notifyDataSetChanged, so visible rows are rebound.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Favorite;
import com.welravio.rcs.business.model.Location;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.BitmapUtils;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.bitmap.BitmapDisplayConfig;
import com.welravio.rcs.util.bitmap.callback.BitmapLoadCallBack;
import com.welravio.rcs.util.bitmap.callback.BitmapLoadFrom;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;
import com.welravio.widget.emoji.EmojiManager;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.NativeGifImageView;

public class FavoriteListAdapter extends BaseAdapter {

	/**
	 * Backing list, held as the reference passed in; getCount and getItem read it directly, so it
	 * must not be null once the list asks for rows.
	 */
	private ArrayList<Favorite> mFavoriteListData;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * When true, rows show the checkbox and selection tint; intDate reads it on every bind.
	 */
	protected boolean chooseModel = false;
	/**
	 * Emoji size in pixels, computed once from 20dp for the screen density and passed to
	 * EmojiManager.format for text rows.
	 */
	private int eMojiSize;
	/**
	 * Number of selected items, kept by the two setChoose overloads instead of being recounted
	 * from the items, so it matches the flags only while selection changes go through them.
	 */
	private int chooseSize;
	/**
	 * Image options used only for a non-contact sender's stored iconPath avatar: memory and disk
	 * caching, RGB_565 (half the bytes per pixel of ARGB_8888), exact scaling and a rounded
	 * displayer.
	 */
	private DisplayImageOptions options;

	public FavoriteListAdapter(ArrayList<Favorite> favoriteListData, Context ctx) {

		this.mFavoriteListData = favoriteListData;
		this.mContext = ctx;
		this.mInflater = LayoutInflater.from(mContext);
		this.eMojiSize = PxAndDp.dip2px(mContext, 20);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(90)) // 设置成圆角图片
				.build();
	}

	/**
	 * Replaces the backing list and rebinds; chooseSize and the items' select flags are not
	 * touched here.
	 */
	public void setData(ArrayList<Favorite> favoriteListData) {

		LogF.w("TAG", "on Favorite sizeChange:" + (favoriteListData == null ? 0 : favoriteListData.size()));
		this.mFavoriteListData = favoriteListData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFavoriteListData.size();
	}

	@Override
	public Favorite getItem(int position) {
		return mFavoriteListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder mHolder = null;
		// With no view to recycle, a new row is inflated and each child view is cached in a holder
		// stored as the view tag, so later binds skip findViewById.
		if (convertView == null) {
			mHolder = new FavoriteViewHolder();
			// Inflated with a null parent, so the root's layout_* attributes from the XML are not
			// applied against the list.
			convertView = mInflater.inflate(R.layout.conversation_save_list_item, null);
			mHolder.itemBackground = convertView.findViewById(R.id.item_bg);
			mHolder.headIcon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
			mHolder.body = (EmojiTextView) convertView.findViewById(R.id.tv_body);
			mHolder.deleteCheckBox = (ImageView) convertView.findViewById(R.id.cb_delete);
			mHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.msgImage = (ImageView) convertView.findViewById(R.id.iv_msg_image);
			mHolder.gifImage = (NativeGifImageView) convertView.findViewById(R.id.iv_msg_gif);
			mHolder.audioTime = (TextView) convertView.findViewById(R.id.textview_audio_time);
			mHolder.voiceLayout = convertView.findViewById(R.id.include_voice);
			mHolder.videoLayout = convertView.findViewById(R.id.include_vedio);
			mHolder.cardLayout = convertView.findViewById(R.id.include_card);
			mHolder.phone = (TextView) convertView.findViewById(R.id.layoutPhone);
			mHolder.contactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
			mHolder.emailLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_email);
			mHolder.companyLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_company);
			mHolder.jobLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_job);
			mHolder.localLayout = convertView.findViewById(R.id.include_local);
			mHolder.templateLayout = (LinearLayout) convertView.findViewById(R.id.include_template);
			mHolder.locationAddress = (TextView) convertView.findViewById(R.id.tv_location_address);
			mHolder.templateTitle = (TextView) convertView.findViewById(R.id.tv_template_title);
			mHolder.templateNote = (TextView) convertView.findViewById(R.id.tv_template_note);
			mHolder.videoImage = (ImageView) convertView.findViewById(R.id.iv_msg_video);
			mHolder.msgCardLayout = convertView.findViewById(R.id.include_msg_card);
			mHolder.cardImage = (ImageView) convertView.findViewById(R.id.iv_image_card_fav);
			mHolder.cardTitle = (TextView) convertView.findViewById(R.id.tv_title_card_fav);
			mHolder.cardContent = (TextView) convertView.findViewById(R.id.tv_content_card_fav);
			mHolder.cardDivider = convertView.findViewById(R.id.card_divider_line);
			convertView.setTag(mHolder);
		} else {
			mHolder = (FavoriteViewHolder) convertView.getTag();
		}

		// Binding runs for new and recycled rows alike, so it has to set every view it relies on
		// instead of assuming layout defaults.
		intDate(position, mHolder);

		return convertView;
	}

	/**
	 * 初始化数据
	 *
	 * @param position
	 */
	private void intDate(int position, final FavoriteViewHolder mHolder) {
		// Label rules: a group address gets a fixed label and icon; otherwise an address with no
		// person found and a boxType other than 8 takes the first branch, and everything else
		// takes the second, keyed by sendAddress.
		Favorite conversation = mFavoriteListData.get(position);
		final int type = conversation.getType();
		int boxType = conversation.getBoxType();
		String body = null;
		String address = conversation.getAddress();
		String person = GroupChatUtils.getPerson(mContext, address);
		String showName = "";
		if (NumberUtils.isGroup(address)) {// 群发
			showName = "群发";
			mHolder.headIcon.setImageResource(R.drawable.message_icon_mass);
		} else {// 单聊
			if (TextUtils.isEmpty(person) && boxType != 8) {// 非联系人
				// Bit 1 of the type marks a message as sent by the user: type 18 gives 18 & 2 = 2,
				// so it is labelled as self, while type 17 gives 0.
				boolean isInError = ((type & 2) > 0);// 自己发送
				if (isInError) {
					showName += "" + "自己";
				} else {
					if (!TextUtils.isEmpty(address) && address.equals("@pc")) {
						showName += "" + mContext.getString(R.string.pc_message_title);
					} else {
						// Name fallback: the nickname for the address, then the Favorite's stored
						// person, and if that equals 公众号 the raw address is shown instead.
						showName = NickNameUtils.getNickName(address);
						if(StringUtil.isEmpty(showName)) {
							showName = conversation.getPerson();
							if(!TextUtils.isEmpty(showName)&&showName.equals("公众号")){
								showName = address;
							}
						}
					}
				}
				String iconPath = conversation.getIconPath();
				if (isInError) {
					// Self-sent rows show the logged-in user's own photo instead of the peer's.
					RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(mHolder.headIcon, UILoginLogic.getLoginUserName()).build());
				} else {
					if (!TextUtils.isEmpty(address) && address.equals("@pc")) {
						mHolder.headIcon.setImageResource(R.drawable.message_icon_session_computer);
					}else{
						if (!StringUtil.isEmpty(iconPath)) {
							// A stored icon URL is loaded through ImageLoader with the rounded
							// options; trim strips surrounding whitespace from the path before it
							// is used.
							ImageLoader.getInstance().displayImage(iconPath.trim(), mHolder.headIcon, options);
						} else {
							RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(mHolder.headIcon, address).build());
						}
					}
				}
			} else {// 联系人
				// showName is still empty here, so each append below yields just the chosen part
				// with no leading space.
				String sendAddress = conversation.getSendAddress();
				boolean isInError = ((type & 2) > 0);// 自己发送
				if (isInError) {
					if (!TextUtils.isEmpty(showName)) {
						showName += " " + "自己";
					} else {
						showName += "" + "自己";
					}
				} else {
					String nickName = NickNameUtils.getNickName(sendAddress);
					if (!TextUtils.isEmpty(nickName)) {
						if (!TextUtils.isEmpty(showName)) {
							showName += " " + nickName;
						} else {
							showName += "" + nickName;
						}
					} else if (!TextUtils.isEmpty(sendAddress)) {
						// Without a nickname the sender number is shown as formatted by
						// NumberUtils; an empty sendAddress leaves the label empty.
						String formattedAddress = NumberUtils.formatPersonStart(sendAddress);
						if (!TextUtils.isEmpty(showName)) {
							showName += " " + formattedAddress;
						} else {
							showName += "" + formattedAddress;
						}
					}
				}
				// The avatar follows sendAddress, falling back to the default avatar drawable when
				// it is empty.
				if (!TextUtils.isEmpty(sendAddress)) {
					RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(mHolder.headIcon, sendAddress).build());
				} else {
					mHolder.headIcon.setImageResource(R.drawable.message_z_avatar_nomal);
				}

			}
		}
		mHolder.name.setText(showName);
		// getDate blanks negative timestamps.
		mHolder.time.setText(getDate(conversation.getDate()));

		// Each case shows its own content layout and hides the others, because a recycled row may
		// still show the previous item's layout; types with no case fall to default and keep
		// whatever visibility the row had.
		switch (type) {
			case 1:// 文本消息
			case 2:
			case 3:
			case 5:
			case 210:
			case 1024:
				mHolder.body.setVisibility(View.VISIBLE);
				mHolder.msgImage.setVisibility(View.GONE);
				mHolder.voiceLayout.setVisibility(View.GONE);
				mHolder.videoLayout.setVisibility(View.GONE);
				mHolder.cardLayout.setVisibility(View.GONE);
				mHolder.localLayout.setVisibility(View.GONE);
				mHolder.templateLayout.setVisibility(View.GONE);
				mHolder.msgCardLayout.setVisibility(View.GONE);
				// The formatted text is cached on the Favorite, so emoji parsing runs once per
				// item; later binds reuse it and break early.
				CharSequence malist = conversation.getCachedFormattedMessage();
				if (!TextUtils.isEmpty(malist)) {
					mHolder.body.setText(malist);
					break;
				}
				String s1 = conversation.getBody();
				// Newlines become spaces so the preview stays on one line, then contentTrim cuts
				// it to 60 characters before emoji formatting, so only that prefix is parsed.
				s1 = s1.replaceAll("\n", " ");// 换行替换为空格
				SpannableStringBuilder formatted = EmojiManager.getInstance().format(mContext, contentTrim(s1), eMojiSize);
				mHolder.body.setText(formatted);
				conversation.setCachedFormattedMessage(formatted);
				break;
			case 17:// 图片
			case 18:
				mHolder.body.setVisibility(View.GONE);
				mHolder.msgImage.setVisibility(View.VISIBLE);
				mHolder.voiceLayout.setVisibility(View.GONE);
				mHolder.videoLayout.setVisibility(View.GONE);
				mHolder.cardLayout.setVisibility(View.GONE);
				mHolder.localLayout.setVisibility(View.GONE);
				mHolder.templateLayout.setVisibility(View.GONE);
				mHolder.msgCardLayout.setVisibility(View.GONE);
				String imagepath = conversation.getExtThumbPath();
				if (TextUtils.isEmpty(imagepath)) {
					mHolder.msgImage.setImageResource(R.drawable.message_default_photo_img);
				} else {
					// The ImageView tag holds the path last loaded into it, set by
					// showLoadedBitmap; a load starts only when the tag is empty or differs, so
					// rebinding the same item does not reload.
					String tagPath = (String) mHolder.msgImage.getTag();
					if (TextUtils.isEmpty(tagPath) || (tagPath != null && !tagPath.equals(imagepath))) {
						BitmapUtils.getInstance().configDefaultLoadingImage(R.drawable.message_default_photo_img)
								.display(mHolder.msgImage, imagepath, new BitmapLoadCallBack() {

									@Override
									public void onLoadFailed(View container, String uri, Drawable drawable) {
										showLoadFailed((ImageView) container, uri, drawable);
									}

									@Override
									public void onLoadCompleted(View container, String uri, Bitmap bitmap,
																BitmapDisplayConfig config, BitmapLoadFrom from) {
										showLoadedBitmap((ImageView) container, uri, bitmap, config,
												from);
									}

									// Failure does nothing and leaves the tag unset, so the next
									// bind of this path tries again.
									public void showLoadFailed(ImageView container, String uri, Drawable drawable) {

									}

									public void showLoadedBitmap(ImageView container, String uri, Bitmap bitmap,
																 BitmapDisplayConfig config, BitmapLoadFrom from) {
										if (bitmap != null) {
											container.setImageBitmap(bitmap);
										}
										// Tagging with the uri records what this view now shows,
										// for the check before the load.
										container.setTag(uri);
									}
								});
					}

				}

				break;
			case 33:// 语音
			case 34:
				mHolder.body.setVisibility(View.GONE);
				mHolder.msgImage.setVisibility(View.GONE);
				mHolder.voiceLayout.setVisibility(View.VISIBLE);
				mHolder.videoLayout.setVisibility(View.GONE);
				mHolder.cardLayout.setVisibility(View.GONE);
				mHolder.localLayout.setVisibility(View.GONE);
				mHolder.templateLayout.setVisibility(View.GONE);
				mHolder.msgCardLayout.setVisibility(View.GONE);
				// Shows getExtSizeDescript with a trailing double quote appended.
				mHolder.audioTime.setText(conversation.getExtSizeDescript() + "\"");
				break;
			case 49:// 视频
			case 50:
				mHolder.body.setVisibility(View.GONE);
				mHolder.msgImage.setVisibility(View.GONE);
				mHolder.voiceLayout.setVisibility(View.GONE);
				mHolder.cardLayout.setVisibility(View.GONE);
				mHolder.localLayout.setVisibility(View.GONE);
				mHolder.templateLayout.setVisibility(View.GONE);
				mHolder.videoLayout.setVisibility(View.VISIBLE);
				mHolder.msgCardLayout.setVisibility(View.GONE);
				// Video thumbnails use the same default loading image but have no tag check, so
				// each bind calls display again.
				if (TextUtils.isEmpty(conversation.getExtThumbPath())) {
					mHolder.videoImage.setImageResource(R.drawable.message_default_video_img);
				} else {
					BitmapUtils.getInstance()
							.configDefaultLoadingImage(R.drawable.message_default_video_img)
							.display(mHolder.videoImage, conversation.getExtThumbPath());
				}
				break;
			case 113:// 名片
			case 114:
				body = conversation.getBody();
				// The body holds vCard text parsed into a RawContact; on null only the contact
				// name is cleared, and the method returns before the visibility and selection
				// steps below.
				RawContact vcard=ReadVCardAndAddContacts.createdVcardStringToContact(mContext, body);
				if(vcard==null){
					mHolder.contactName.setText("");
					return;
				}
				mHolder.body.setVisibility(View.GONE);
				mHolder.msgImage.setVisibility(View.GONE);
				mHolder.voiceLayout.setVisibility(View.GONE);
				mHolder.msgCardLayout.setVisibility(View.GONE);
				mHolder.cardLayout.setVisibility(View.VISIBLE);
				List<PhoneKind> phones=vcard.getPhones();
				// Only the first phone number is shown; with none, both the phone line and its
				// divider are hidden.
				if(phones!=null&&phones.size()>0){
					mHolder.phone.setText("电话："+phones.get(0).getNumber());
					mHolder.phone.setVisibility(View.VISIBLE);
				}else{
					mHolder.phone.setVisibility(View.GONE);
					mHolder.cardDivider.setVisibility(View.GONE);
				}
				mHolder.contactName.setText(vcard.getStructuredName().getDisplayName());
				mHolder.videoLayout.setVisibility(View.GONE);
				mHolder.localLayout.setVisibility(View.GONE);
				mHolder.templateLayout.setVisibility(View.GONE);
				break;
			case 177:// 卡片消息
			case 178:
			case 193:
			case 197:
				mHolder.msgCardLayout.setVisibility(View.VISIBLE);
				mHolder.body.setVisibility(View.GONE);
				mHolder.msgImage.setVisibility(View.GONE);
				mHolder.voiceLayout.setVisibility(View.GONE);
				mHolder.cardLayout.setVisibility(View.GONE);
				mHolder.videoLayout.setVisibility(View.GONE);
				mHolder.localLayout.setVisibility(View.GONE);
				mHolder.templateLayout.setVisibility(View.GONE);
				String subImgPath=conversation.getSubImgPath();
				if (TextUtils.isEmpty(subImgPath)) {
					mHolder.cardImage.setImageResource(R.drawable.message_default_photo_img);
				} else {

					// Same callback as picture rows: the loaded uri is written to the tag, but it
					// is not checked first, so each bind starts a load.
					BitmapUtils.getInstance().configDefaultLoadingImage(R.drawable.message_default_photo_img)
							.display(mHolder.cardImage, subImgPath, new BitmapLoadCallBack() {

								@Override
								public void onLoadFailed(View container, String uri, Drawable drawable) {
									showLoadFailed((ImageView) container, uri, drawable);
								}

								@Override
								public void onLoadCompleted(View container, String uri, Bitmap bitmap,
															BitmapDisplayConfig config, BitmapLoadFrom from) {
									showLoadedBitmap((ImageView) container, uri, bitmap, config,
											from);
								}

								public void showLoadFailed(ImageView container, String uri, Drawable drawable) {

								}

								public void showLoadedBitmap(ImageView container, String uri, Bitmap bitmap,
															 BitmapDisplayConfig config, BitmapLoadFrom from) {
									if (bitmap != null) {
										container.setImageBitmap(bitmap);
									}
									container.setTag(uri);
								}
							});
				}

				mHolder.cardTitle.setText(conversation.getSubTitle());
				mHolder.cardContent.setText(conversation.getBody());

				break;
			case 257:// 位置
			case 258:
				mHolder.body.setVisibility(View.GONE);
				mHolder.msgImage.setVisibility(View.GONE);
				mHolder.voiceLayout.setVisibility(View.GONE);
				mHolder.cardLayout.setVisibility(View.GONE);
				mHolder.videoLayout.setVisibility(View.GONE);
				mHolder.templateLayout.setVisibility(View.GONE);
				mHolder.msgCardLayout.setVisibility(View.GONE);
				mHolder.localLayout.setVisibility(View.VISIBLE);
				// Location.parseTitle turns the stored body into the address line shown.
				mHolder.locationAddress.setText(Location.parseTitle(conversation.getBody()));
				break;
			case 201:// 模板消息
				mHolder.templateLayout.setVisibility(View.VISIBLE);
				mHolder.body.setVisibility(View.GONE);
				mHolder.msgImage.setVisibility(View.GONE);
				mHolder.voiceLayout.setVisibility(View.GONE);
				mHolder.videoLayout.setVisibility(View.GONE);
				mHolder.cardLayout.setVisibility(View.GONE);
				mHolder.localLayout.setVisibility(View.GONE);
				mHolder.msgCardLayout.setVisibility(View.GONE);
				mHolder.templateTitle.setText(conversation.getTemplate_title());
				String key = conversation.getTemplate_name();
				String value = conversation.getTemplate_value_text();
				// The note is the first comma-separated entry of the template name joined to the
				// first entry of its value, e.g. name "a,b" and value "1,2" give "a1"; if either
				// is empty the note is not set and a recycled row keeps its old text.
				if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
					String keys = key.split(",")[0];
					String values = value.split(",")[0];
					mHolder.templateNote.setText(keys + values);
				}
				break;
			default:
				break;
		}

		// Both branches reset background and checkbox drawable, since recycled rows carry the
		// previous item's styling.
		if (chooseModel) {
			mHolder.deleteCheckBox.setVisibility(View.VISIBLE);
			if (conversation.isSelect()) {
				// A selected row gets a flat tint: #0d000000 is black at alpha 0x0d, about 5%
				// opacity.
				mHolder.itemBackground.setBackgroundColor(Color.parseColor("#0d000000".intern()));
				mHolder.deleteCheckBox.setBackgroundResource(R.drawable.common_checkbox_selected);
			} else {
				mHolder.itemBackground.setBackgroundResource(R.drawable.list_item_selector);
				mHolder.deleteCheckBox.setBackgroundResource(R.drawable.common_checkbox_normal);
			}
		} else {
			mHolder.deleteCheckBox.setVisibility(View.GONE);
			mHolder.itemBackground.setBackgroundResource(R.drawable.list_item_selector);
			mHolder.deleteCheckBox.setBackgroundResource(R.drawable.common_checkbox_normal);
		}

	}

	public String getDate(long date) {

		// Negative dates yield an empty string instead of being formatted.
		if (date < 0) {
			return "";
		}
		return TimeUtil.formatFavoriteTime(date);
	}

	/**
	 * 设置是否为选择模式，退出选择模式时清空所有选择
	 *
	 * @param choose 是否为选择模式
	 */
	public void setChooseModel(boolean choose) {
		this.chooseModel = choose;
		if (!chooseModel) {
			setChoose(false);
		}
		notifyDataSetChanged();
	}

	public boolean isChooseModel() {
		return this.chooseModel;
	}

	/**
	 * 选择列表
	 */
	public int setChoose(int position) {
		// Toggles one item and moves the counter by one in the same direction, returning the new
		// count; e.g. selecting two items and then deselecting one returns 1.
		Favorite favorite = getItem(position);
		if (favorite.isSelect()) {
			favorite.setSelect(false);
			chooseSize--;
		} else {
			favorite.setSelect(true);
			chooseSize++;
		}
		notifyDataSetChanged();
		return chooseSize;
	}

	public int setChoose(boolean choose) {
		// Sets every non-null item's flag, then sets the counter to getCount or zero instead of
		// counting flags.
		for (int j = mFavoriteListData.size() - 1; j >= 0; j--) {
			Favorite contact = getItem(j);
			if (contact != null) {
				contact.setSelect(choose);
			}
		}
		if (choose) {
			chooseSize = getCount();
		} else {
			chooseSize = 0;
		}
		notifyDataSetChanged();
		return chooseSize;
	}

	public int getChooseSize() {
		return this.chooseSize;
	}

	/**
	 * Holder stored as the row tag; its fields are filled once in getView and read by intDate on
	 * every bind.
	 */
	class FavoriteViewHolder {
		View itemBackground;
		ImageView headIcon;
		EmojiTextView body;
		ImageView deleteCheckBox;
		TextView time;
		TextView name;
		ImageView msgImage;
		NativeGifImageView gifImage;
		TextView audioTime;
		View voiceLayout;
		View videoLayout;
		ImageView videoImage;
		View cardLayout;
		TextView phone;
		TextView contactName;
		LinearLayout emailLayout;
		LinearLayout companyLayout;
		LinearLayout jobLayout;
		View localLayout;
		TextView locationAddress;
		LinearLayout templateLayout;
		TextView templateTitle;
		TextView templateNote;
		View msgCardLayout;
		ImageView cardImage;
		TextView cardTitle;
		TextView cardContent;
		View cardDivider;

	}

	/**
	 * 把字符按照60个 字截断
	 */
	private String contentTrim(String s) {

		// Strings over 60 characters keep the first 60 and gain "...", e.g. 75 characters become
		// 63; null and shorter strings return unchanged.
		if (s != null && s.length() > 60) {
			s = s.substring(0, 60) + "...";
		}

		return s;
	}

}
