/*
 * Renders one row of a contact-selection list and turns taps on a contact's phone numbers into
 * changes to a shared selection map. bind stores the contact, its neighbours, the owning list
 * view, the mode flags and the recent-contact count, then displayData draws the section header,
 * name, photo, checkbox or per-number rows, divider and blacklist icon in that order. Selection
 * lives on the list view, not in the row: choosedContacts is keyed by min-match number, and a
 * SparseBooleanArray is keyed by raw id. initView must run from onFinishInflate before bind,
 * because every display step uses the views it finds.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.contactSelection.model.UsuallyContact;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.RecentContactsCache;
import com.chinamobile.rcs.contacts.data.simcard.MultiSimCardAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.AdvancedSearchContact;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.R;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Meant to be inflated from XML. The child views are found only in onFinishInflate, so a row built
 * in code without inflation has null views. It is registered as a checked-change listener, but its
 * handler does nothing.
 */
public class ContactSelectionListItem extends LinearLayout implements
		CompoundButton.OnCheckedChangeListener {

	private final static String TAG = ContactSelectionListItem.class
			.getSimpleName();
	/**
	 * Match kinds stored in LightResult.type. lightKeyWords colours only CONTACT_NUMBER and
	 * CONTACT_ORTHER matches; CONTACT_NAME and CONTACT_MULTIPLE_NAME leave the text unstyled.
	 */
	protected static final int CONTACT_NAME = 0;
	protected static final int CONTACT_NUMBER = 1;
	protected static final int CONTACT_MULTIPLE_NAME = 3;
	protected static final int CONTACT_ORTHER = 4;
	/**
	 * When true, the row lists each of a contact's numbers with its own checkbox, and selection
	 * goes through choosedContacts keyed by min-match number.
	 */
	protected boolean isShowMuchNumber = false;
	private boolean isShowThreeTabs = false;
	private boolean isShowHead = false;// 是否是分享名片
	private boolean isCallMeet = false;// 是否召集聚会
	/**
	 * Replaced by the list passed to bind. The click handler compares raw number strings against
	 * it with contains, so the formatting must match exactly.
	 */
	private ArrayList<String> portrait_members = new ArrayList<String>();// 已经召集通话的成员
	protected SimpleContact mContact;

	protected ContactSelectiontListView mContactListView;

	protected TextView mTextName;

	protected TextView mTextNumber;

	private LinearLayout asp_much_number_layout;

	private ImageView mPhotoView;

	protected ImageView mRcsView;

	private ImageView mSelectedIcon;

	private ImageView mBlackIcon;

	private CheckBox mContactCheck;

	protected TextView alphabetIndexTextView;

	private Context mContext;

	private int mPosition;

	protected LayoutInflater layoutInflater;

	/**
	 * The previous and next rows' contacts decide whether a new section header starts and whether
	 * consecutive rows that share a raw id are visually grouped.
	 */
	private SimpleContact mPreContact;
	private SimpleContact mNextContact;

	private LinearLayout topLayout;
	private View dividerLine;

	private AudioManager aManager;
	
	private RelativeLayout contact_content;
	
	/**
	 * Number of leading positions that hold recent contacts; together they sit under one header
	 * drawn at position 0.
	 */
	private int recentCount;

	public ContactSelectionListItem(Context context) {
		super(context);
		mContext = context;
		aManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		initVar();
	}

	public ContactSelectionListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		aManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		initVar();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Runs from both constructors before inflation finishes. The inflater comes from the
	 * application context, not the row's context.
	 */
	protected void initVar() {
		layoutInflater = (LayoutInflater) App.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected void initView() {
		alphabetIndexTextView = (TextView) findViewById(R.id.alphabetIndexText);
		topLayout = (LinearLayout) findViewById(R.id.contact_top_title_layout);
		dividerLine = findViewById(R.id.asp_contact_list_divider_line);
		mTextName = (TextView) findViewById(R.id.contact_name);
		mTextNumber = (TextView) findViewById(R.id.contact_number);
		asp_much_number_layout = (LinearLayout) findViewById(R.id.asp_much_number_layout);
		mPhotoView = (ImageView) findViewById(R.id.contact_icon);
		mSelectedIcon = (ImageView) findViewById(R.id.contact_icon_selected);
		mBlackIcon = (ImageView) findViewById(R.id.black_list_icon);
		mRcsView = (ImageView) findViewById(R.id.contact_rcs_icon);
		mContactCheck = (CheckBox) findViewById(R.id.contact_check);
		contact_content = (RelativeLayout) findViewById(R.id.asp_selecttion_contact_content);
	}

	/**
	 * A raw id of 0 gets a masked grey name and no number line. A name of 11 or more characters
	 * keeps all but its last 8 characters, then "****", then its last 4: "13812345678" gives "138"
	 * + "****" + "5678". Characters 3 to 6 are dropped.
	 */
	protected void displayName() {
		String name = mContact.getName();
		mTextName.setText(name);
		if (mContact.getRawId() == 0) {
			if (!TextUtils.isEmpty(name) && name.length() >= 11) {
				String name1 = name.substring(0, name.length() - 8);
				String name2 = name.substring(name.length() - 4);
				mTextName.setText(name1 + "****" + name2);
			}
			mTextName.setTextColor(Color.parseColor("#dddddd"));
			if (mTextNumber != null) {
				mTextNumber.setVisibility(View.GONE);
			}
		} else {
			mTextName.setTextColor(Color.parseColor("#4d4d4d"));
			// The cached contact is fetched by raw id only to count its addresses. The number line
			// appears only in multi-number mode when that cached contact has more than one
			// address.
			SimpleContact sc = ContactsCache.getInstance().getContactList()
					.getByRawId((int) mContact.getRawId());
			if (mTextNumber != null) {
				if (!isShowMuchNumber || sc.getAddressCount() <= 1) {
					mTextNumber.setVisibility(View.GONE);
				} else {
					mTextNumber.setText(mContact.getNumber());
					mTextNumber.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * SIM-account contacts get a fixed SIM drawable. All other contacts are loaded asynchronously
	 * by ContactPhotoLoader from their raw id and number.
	 */
	protected void displayPhoto() {
		if (mContact.getAccountType() != null
				&& mContact.getAccountType().equals("ACCOUNT_SIM_CONTACT")) {
			mPhotoView.setImageResource(R.drawable.asp_sim_contact_icon);
			if (MultiSimCardAccessor.getInstance().isDualModePhone()
					&& MultiSimCardAccessor.getInstance()
							.getSimCardOneStatus()
					&& MultiSimCardAccessor.getInstance()
							.getSimCardTwoStatus()) {
				switch (mContact.getSimSlot()) {
				default:
					break;
				}
			}
		} else {
			ContactPhotoLoader.getInstance().loadPhoto(mPhotoView,
					mContact.getRawId(), 0, mContact.getNumber(), 0);
		}
	}

	/**
	 * Rows are recycled, so every field is overwritten on each bind before drawing starts. Drawing
	 * happens immediately; no separate call is needed.
	 */
	public void bind(SimpleContact contact, int position,
			SimpleContact preContact, SimpleContact nextContact,
			ContactSelectiontListView listview, boolean isShowMuchNumber,
			boolean isShowThreeTabs, boolean isShowHead, boolean isCallMeet,
			ArrayList<String> portrait_members,int recentCount) {
		this.mContactListView = listview;
		this.mContact = contact;
		this.mPosition = position;
		this.mPreContact = preContact;
		this.mNextContact = nextContact;
		this.isShowMuchNumber = isShowMuchNumber;
		this.isShowThreeTabs = isShowThreeTabs;
		this.isShowHead = isShowHead;
		this.isCallMeet = isCallMeet;
		this.portrait_members = portrait_members;
		this.recentCount=recentCount;
		displayData();
	}

	/**
	 * In multi-number mode the row itself is made unclickable, because each inflated number row
	 * handles its own taps. In multi-number or three-tab mode, a contact with no addresses gets no
	 * checkbox and an unclickable row.
	 */
	public void displayData() {
		displayAlphabetIndex();
		displayName();
		displayTopTitle();
		displayPhoto();
		if (isShowMuchNumber) {
			displayPhones();
			setClickable(false);
		}
		if (!isShowMuchNumber && !isShowThreeTabs) {
			displayCheckBox();
		} else {
			if (mContact.getAddressCount() != 0) {
				displayCheckBox();
			} else {
				mContactCheck.setVisibility(View.GONE);
				setClickable(false);
			}
		}
		showOrHideView();

	}

	/**
	 * Decides whether this row opens a section. Position 0 always shows a header: the recent label
	 * if recentCount > 0, else the starred label for contact type 2, else the upper-cased index
	 * key. With recentCount 3, positions 1 and 2 show none, and position 3 opens the next section,
	 * starred or alphabetic.
	 */
	private void displayAlphabetIndex() {
	
		if (mPosition < 1) {
			topLayout.setVisibility(VISIBLE);
			if(recentCount>0){
				alphabetIndexTextView.setVisibility(VISIBLE);
				alphabetIndexTextView.setText("最近联系人");
				
			}else if (mContact.getContactType() == 2) {
				alphabetIndexTextView.setVisibility(VISIBLE);
				alphabetIndexTextView.setText("星标联系人");
			} else {
				alphabetIndexTextView.setVisibility(VISIBLE);
				alphabetIndexTextView.setText(mContact.getPinyin()
						.getIndexKey().toUpperCase());
			}
		} else {
			
			// Rows inside the recent block never show a header; they share the one drawn at
			// position 0.
			if(mPosition<recentCount){
				topLayout.setVisibility(GONE);
				alphabetIndexTextView.setText("");
				
			}else	if (mPosition >= recentCount && mContact.getContactType() == 2) {
				// 显示星标联系人
				if (mPosition == recentCount) {
					topLayout.setVisibility(VISIBLE);
					alphabetIndexTextView.setVisibility(VISIBLE);
					alphabetIndexTextView.setText("星标联系人");
				} else {
					topLayout.setVisibility(GONE);
					alphabetIndexTextView.setText("");
				}
			} else if( mPosition == recentCount){
				topLayout.setVisibility(VISIBLE);
				alphabetIndexTextView.setVisibility(VISIBLE);
				alphabetIndexTextView.setText(mContact.getPinyin().getIndexKey()
						.toUpperCase());
				
			}else {
				// Past the first section row, a header appears only when the index letter differs
				// from the previous row's letter.
				boolean isShowFirstLetter = false;
				if (!mContact
						.getPinyin()
						.getIndexKey()
						.toUpperCase()
						.equals(mPreContact.getPinyin().getIndexKey()
								.toUpperCase())) {
					isShowFirstLetter = true;
				} else {
					// An equal letter still opens a new header when the contact type changes, for
					// example the first non-starred "A" row after a starred "A" row.
					if (mPreContact != null && mPreContact.getContactType() != mContact.getContactType()) {
						isShowFirstLetter = true;
					} else {
						isShowFirstLetter = false;
					}
				}
				if (isShowFirstLetter) {
					topLayout.setVisibility(VISIBLE);
					alphabetIndexTextView.setVisibility(VISIBLE);
					alphabetIndexTextView.setText(mContact.getPinyin()
							.getIndexKey().toUpperCase());
				} else {
					topLayout.setVisibility(GONE);
					alphabetIndexTextView.setText("");
				}
			}
		}
	}

	/**
	 * Rows with raw id 0 keep whatever divider, photo and blacklist-icon visibility the recycled
	 * view already had.
	 */
	protected void showOrHideView() {
		if (mContact != null && mContact.getRawId() == 0) {

		} else {
			// The divider is hidden only between consecutive rows that share a raw id and contact
			// type, in multi-number mode past the recent block. This keeps one contact's rows
			// visually joined.
			if (mPosition < recentCount || !isShowMuchNumber || mNextContact == null || mContact == null || mContact.getRawId() != mNextContact.getRawId()) {
				dividerLine.setVisibility(VISIBLE);
			} else {
				if ((mNextContact.getContactType() != mContact.getContactType())) {
					dividerLine.setVisibility(VISIBLE);
				} else {
					dividerLine.setVisibility(INVISIBLE);
				}
			}

		
			// Uses <= where the divider test uses <, so the first row after the recent block
			// always shows its photo and name. Later rows of the same contact hide the photo and
			// blacklist icon.
			if (mPosition <=recentCount|| !isShowMuchNumber || mPreContact == null || mContact == null
					|| mPreContact.getContactType() != mContact.getContactType()
					|| mPreContact.getRawId() != mContact.getRawId()) {
				mPhotoView.setVisibility(VISIBLE);
				mTextName.setVisibility(VISIBLE);
				String currentNumber = mContact != null ? mContact.getNumber() : "";
				// Looks up the cached contact by this row's number to test the blacklist. The icon
				// is shown only outside three-tab mode.
				boolean isInBlackList = BlackWhiteListDBManager
						.isInBlacklistOrNot(ContactsCache.getInstance()
								.searchContactByNumber(currentNumber));
				if (isInBlackList && !isShowThreeTabs) {
					mBlackIcon.setVisibility(VISIBLE);
				} else {
					mBlackIcon.setVisibility(INVISIBLE);
				}
			} else {
				mPhotoView.setVisibility(INVISIBLE);
				mBlackIcon.setVisibility(INVISIBLE);
			}
		}
	}

	private boolean isCloud() {
		return false;
	}

	protected void displayTopTitle() {
	}

	protected void displayHeightLight() {
	}


	/**
	 * Rebuilds the number rows from scratch on every bind, because recycled rows still hold the
	 * previous contact's children. If the first address is null, the method returns right after
	 * clearing them.
	 */
	protected void displayPhones() {
		asp_much_number_layout.removeAllViews();
		if (mContact.getAddress(0) == null) {
			return;
		}
		int count = mContact.getAddressCount();
		Log.e(TAG, "count:" + count);
		// With at most one address only the RCS icon is updated. With more, every number gets its
		// own inflated row.
		if (count > 1 && isShowMuchNumber) {
			HashMap<String, UsuallyContact> callData_list = RecentContactsCache
					.getInstance().getCallDataList();
			HashMap<String, UsuallyContact> netCall_list = RecentContactsCache
					.getInstance().getNetCallDataList();

			// The last-used number is taken from both the call history and the net-call history. A
			// matching number row is drawn red.
			String lastUsedNumber = ContactUtils.getLastUsedNumber(mContact,
					callData_list, netCall_list);
			setBackgroundResource(R.color.white);
			mRcsView.setVisibility(View.INVISIBLE);
			for (int i = 0; i < count; i++) {
				RelativeLayout rl = (RelativeLayout) layoutInflater.inflate(
						R.layout.asp_much_number_layout, null);
				TextView asp_contact_number = (TextView) rl
						.findViewById(R.id.asp_contact_number);
				
				String number = mContact.getAddressList().get(i).getValue();
				String searchKeyWords = mContactListView.getKeyWords();
				asp_contact_number.setText(number);
				if (!TextUtils.isEmpty(lastUsedNumber)
						&& lastUsedNumber.equals(number)) {
					asp_contact_number.setTextColor(Color.RED);
				}
				if (!TextUtils.isEmpty(searchKeyWords)) {
					// findHighLightResult returns the first field that matches, checking note,
					// company/job, nickname and name before the number. Its offsets are then
					// applied to this number's text. A name match yields CONTACT_NAME, which
					// leaves the number unstyled.
					if (number.indexOf(searchKeyWords) != -1) {
						lightKeyWords(asp_contact_number,
								findHighLightResult(searchKeyWords, number));
					}
				}
				final CheckBox asp_number_checked = (CheckBox) rl
						.findViewById(R.id.asp_number_checked);
				// The checkbox is not clickable, so taps reach the row listener. That listener
				// keeps the checkbox and choosedContacts changing together.
				asp_number_checked.setClickable(false);
				asp_much_number_layout.addView(rl);
				// Initial checked state comes only from whether the number's min-match key is
				// already in the shared map, which may have been filled from other rows.
				if (mContactListView.choosedContacts
						.get(PhoneNumUtilsEx.getMinMatchNumber(number)) != null) {
					asp_number_checked.setChecked(true);
				} else {
					asp_number_checked.setChecked(false);
				}
				ImageView rcsIconPhone = (ImageView) rl
						.findViewById(R.id.contact_rcs_icon_phone);

				// Tapping a checked number unchecks it and removes its key. The exception is a
				// meeting call, where a number already in portrait_members stays selected and a
				// toast is shown. Tapping an unchecked number adds it only if its key is absent.
				rl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {

						// Selection changes only when the clicked view carries the
						// asp_number_layout id. The item listener below is notified either way.
						if (view.getId() == R.id.asp_number_layout) {

							if (asp_number_checked.isChecked()) {
								if (isCallMeet
										&& portrait_members != null
										&& portrait_members.contains(number)) {
									//召集会议，不能够响应已经参与通话的联系人
										BaseToast.makeText(mContext,
												"该联系人已经参与通话！",
												Toast.LENGTH_SHORT).show();
								} else {
									asp_number_checked.setChecked(false);
									mContactListView.choosedContacts.remove(PhoneNumUtilsEx.getMinMatchNumber(number));
								}
							} else {
								if (mContactListView.choosedContacts
										.get(PhoneNumUtilsEx
												.getMinMatchNumber(number)) == null) {
									BaseContact baseContact = mContactListView
											.buildBaseContactFromSimpleContact(
													mContact, number);
									// The share-card flag is checked before the meeting-call flag,
									// so if both are set the 500 cap applies.
									if (isShowHead) {
										// 分享名片
										if (mContactListView.choosedContacts
												.size() < 500) {
											mContactListView.choosedContacts
													.put(PhoneNumUtilsEx
															.getMinMatchNumber(number),
															baseContact);
											asp_number_checked.setChecked(true);
										} else {
											BaseToast.makeText(mContext,
													"人数已达上限!",
													Toast.LENGTH_SHORT).show();
										}
									} else if (isCallMeet) {
										// Allows at most 5 entries in total; the sixth add shows
										// the limit toast instead.
										if (mContactListView.choosedContacts
												.size() < 5) {
											mContactListView.choosedContacts
													.put(PhoneNumUtilsEx
															.getMinMatchNumber(number),
															baseContact);
											asp_number_checked.setChecked(true);
										} else {
											BaseToast.makeText(mContext,
													"人数已达上限!",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										mContactListView.choosedContacts
												.put(PhoneNumUtilsEx
														.getMinMatchNumber(number),
														baseContact);
										asp_number_checked.setChecked(true);
									}
								}
							}
						}

						// Fires after every tap on a number row, even when the cap or the meeting
						// check left the selection unchanged.
						if (mContactListView.getItemEventListener() != null) {
							mContactListView.getItemEventListener()
									.onContactItemSelected(mPosition,
											ContactSelectionListItem.this);
						}
					}
				});
			}
		} else {
			// Single-number rows show the RCS icon only when a capability string exists for the
			// primary number.
			String rcsCap = RcsCapQueryUtil.getInstance().getRcsCap(
					mContact.getNumber());
			mRcsView.setVisibility(TextUtils.isEmpty(rcsCap) ? View.INVISIBLE
					: View.VISIBLE);
		}
	}

	public void unbind() {

	}

	/**
	 * Searches the note, company/job, nickname, name, then number, and returns the first hit.
	 * start is the match index and end is exclusive: keyword "138" in number "13800001111" gives
	 * start 0, end 3, CONTACT_NUMBER. An empty keyword or no hit returns every field at -1.
	 */
	protected LightResult findHighLightResult(String keyWords, String number) {
		LightResult result = new LightResult();
		if (TextUtils.isEmpty(keyWords)) {
			return result;
		} else {
			// 搜索备注、公司、岗位
			if (mContact instanceof AdvancedSearchContact) {
				AdvancedSearchContact asc = (AdvancedSearchContact) mContact;
				if (!TextUtils.isEmpty(asc.getNote())) {
					int indexNote = asc.getNote().indexOf(keyWords);
					if (indexNote != -1) {
						result = new LightResult();
						result.end = indexNote + keyWords.length();
						result.start = indexNote;
						result.index = indexNote;
						result.type = CONTACT_ORTHER;
						return result;
					}
				}

				if (!TextUtils.isEmpty(asc.getCompanyJob())) {
					int indexJob = asc.getCompanyJob().indexOf(keyWords);
					if (indexJob != -1) {
						result = new LightResult();
						result.end = indexJob + keyWords.length();
						result.start = indexJob;
						result.index = indexJob;
						result.type = CONTACT_ORTHER;
						return result;
					}
				}

				if (!TextUtils.isEmpty(asc.getNickName())) {
					int indexNick = asc.getNickName().indexOf(keyWords);
					if (indexNick != -1) {
						result = new LightResult();
						result.end = indexNick + keyWords.length();
						result.start = indexNick;
						result.index = indexNick;
						result.type = CONTACT_ORTHER;
						return result;
					}
				}
			}

			// 联系人姓名关键字高亮显示
			int indexName = mContact.getName().indexOf(keyWords);
			if (indexName != -1) {
				result = new LightResult();
				result.end = indexName + keyWords.length();
				result.start = indexName;
				result.index = indexName;
				result.type = CONTACT_NAME;
				return result;
			}

			// Contacts with no addresses stop before the number is searched.
			if (mContact.getAddressCount() == 0)
				return result;
			int indexNumber = number.indexOf(keyWords);
			if (indexNumber != -1) {
				result = new LightResult();
				result.end = indexNumber + keyWords.length();
				result.start = indexNumber;
				result.index = indexNumber;
				result.type = CONTACT_NUMBER;
				return result;
			}
		}

		return result;
	}

	/**
	 * A type of -1 from an unmatched result fits no case, so the text is left untouched.
	 */
	private void lightKeyWords(TextView textView, LightResult lightResult) {
		int start = lightResult.start;
		int end = lightResult.end;
		int type = lightResult.type;
		Resources resources = this.getResources();
		int hightColor = resources
				.getColor(R.color.contact_list_search_resutl_high_light);
		switch (type) {
		case CONTACT_NAME:
			break;
		case CONTACT_NUMBER:
		case CONTACT_ORTHER:
			// The span wraps a copy of the current text. If the offsets do not fit that text,
			// setSpan throws; the exception is caught and the copy is set back unstyled.
			SpannableString ss = new SpannableString(textView.getText());
			try {
				ss.setSpan(new ForegroundColorSpan(hightColor), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			textView.setText(ss);
			break;
		case CONTACT_MULTIPLE_NAME:
			break;
		}

	}

	/**
	 * Holds the offsets of one keyword match. Fields start at -1, meaning no match. clear expects
	 * setSimpleContact to have been called first.
	 */
	class LightResult {
		protected int index;
		protected int start;
		protected int end;
		protected Reference<SimpleContact> simpleContact;
		protected int type;

		public LightResult() {
			super();
			index = -1;
			end = -1;
			start = -1;
			type = -1;
		}

		public void setSimpleContact(
				Reference<SimpleContact> simpleContactWeakReference) {
			simpleContact = simpleContactWeakReference;
		}

		public Reference<SimpleContact> getSimpleContact() {
			return simpleContact;
		}

		public void clear() {
			simpleContact.clear();
			simpleContact = null;
		}

	}

	/**
	 * Casts the context to ContactSelectionActivity, so rows must be created with that activity.
	 * With no list view bound, the checkbox is simply hidden.
	 */
	protected void displayCheckBox() {
		if (mContactListView != null) {
			// The checkbox is shown in plain mode, or when the contact has exactly one address,
			// and never while the activity is in add-to-contact mode.
			if ((!isShowMuchNumber || (mContact.getAddressCount() <= 1
					&& mContact.getAddressCount() > 0))
					&& !((ContactSelectionActivity) mContext)
							.getAddToContact()) {
				// Only a GONE checkbox is switched to VISIBLE; an INVISIBLE one stays as it is.
				if (mContactCheck.getVisibility() == View.GONE)
					mContactCheck.setVisibility(View.VISIBLE);
			} else {
				mContactCheck.setVisibility(View.GONE);
			}
			if (mContact.getRawId() == 0) {
				mContactCheck.setButtonDrawable(R.drawable.asp_selection_checkbox_disable);
			} else {
				mContactCheck
						.setButtonDrawable(R.drawable.asp_contact_selection_checkbox_state);
			}
			boolean isChecked = false;
			// Plain mode reads selection from the list's SparseBooleanArray keyed by raw id cast
			// to int. The other modes look up the primary number's min-match key in
			// choosedContacts.
			if (!isShowMuchNumber && !isShowThreeTabs) {
				SparseBooleanArray selectionStates = mContactListView
						.getSelectionStates();
				isChecked = selectionStates.get((int) mContact.getRawId());
				mContactCheck.setChecked(selectionStates.get((int) mContact
						.getRawId()));
			} else if (!isShowMuchNumber && isShowThreeTabs) {
				String number = PhoneNumUtilsEx.getMinMatchNumber(mContact
						.getNumber());
				isChecked = mContactListView.choosedContacts
						.containsKey(number);
				Log.e(TAG, "isChecked=:" + isChecked);
				mContactCheck.setChecked(mContactListView.choosedContacts
						.containsKey(number));

			} else {
				String number = PhoneNumUtilsEx.getMinMatchNumber(mContact
						.getNumber());

				isChecked = mContactListView.choosedContacts
						.containsKey(number);
				Log.e(TAG, "isChecked:" + isChecked);
				mContactCheck.setChecked(mContactListView.choosedContacts
						.containsKey(number));
			}
			// Selected rows get the selection background, and unselected rows with raw id 0 get a
			// fully transparent background. The background goes on contact_content when the layout
			// has it, otherwise on the row itself.
			if (isChecked) {
				mSelectedIcon.setVisibility(View.GONE);
				if(contact_content != null){
					contact_content.setBackgroundResource(R.drawable.asp_selection_list_item_bg_state);
				}else{
					setBackgroundResource(R.drawable.asp_selection_list_item_bg_state);
				}
				
			} else {
				mSelectedIcon.setVisibility(View.GONE);
				if(contact_content != null){
					if(mContact.getRawId() == 0){
						contact_content.setBackgroundColor(Color.parseColor("#00000000"));
					}else{
						contact_content
						.setBackgroundResource(R.drawable.asp_common_list_item_bg_state);
					}
				}else{
					if(mContact.getRawId() == 0){
						setBackgroundColor(Color.parseColor("#00000000"));
					}else{
						setBackgroundResource(R.drawable.asp_common_list_item_bg_state);
					}
				}
			}
		} else {
			mContactCheck.setVisibility(View.GONE);
		}
		// The checkbox never takes taps directly; clickCheckBox toggles it through performClick.
		mContactCheck.setClickable(false);
	}

	public void clickCheckBox() {
		mContactCheck.performClick();
	}

	/**
	 * Returns false when the row was never inflated and has no checkbox.
	 */
	public boolean isChecked() {
		if (mContactCheck != null) {
			return mContactCheck.isChecked();
		} else {
			return false;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches on the visible index header are swallowed
		if (topLayout != null) {
			// getLocationOnScreen pairs with getRawY, so both sides use screen coordinates. The
			// bounds are strict, so a touch exactly on the header's top or bottom edge still
			// reaches the row.
			int[] location = new int[2];
			topLayout.getLocationOnScreen(location);
			if (topLayout.getVisibility() != GONE
					&& location[1] + topLayout.getHeight() > ev.getRawY()
					&& ev.getRawY() > location[1]) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

}
