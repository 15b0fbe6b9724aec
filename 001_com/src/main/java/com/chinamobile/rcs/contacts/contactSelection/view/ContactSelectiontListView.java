/*
 * Hosts a contact picker made of a main ListView and a search ListView that swap by visibility,
 * plus an alphabet index bar with a popup letter, an expanded index and an empty-state view. The
 * host must be a ContactSelectionActivity because mContext is cast to it. That activity supplies
 * adapters through setAdapter and rows through setDataList, and each mode keeps its own
 * ContactList. Depending on flags read from the activity, a row tap opens an edit screen, shares
 * or merges a vCard, or toggles selection. Selection lives in two stores: mSelectionStates keyed
 * by raw id, and choosedContacts keyed by minimum-match number, which the avatar strip and the
 * restore calls also edit.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.adapter.ContactAvatarListAdapter;
import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.contactSelection.adapter.ContactSelectionListAdapter;
import com.chinamobile.rcs.contacts.contactSelection.adapter.SelectionContactSearchAdapter;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.Contact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ExpIndexView;
import com.chinamobile.rcs.contacts.view.IndexBarView;
import com.chinamobile.rcs.contacts.view.IndexPopView;
import com.chinamobile.rcs.contacts.view.VcardCombineContactDialog;
import com.welravio.rcs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人列表
 *
 */
public class ContactSelectiontListView extends LinearLayout implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ContactAvatarListAdapter.OnAvatarItemClickListener, ContactSelectionActivity.OnSelectionViewChanged,
		ExpIndexView.OnIndexClickListener, IndexBarView.OnIndexTouchListener{

	private final String TAG = ContactSelectiontListView.class.getSimpleName();
	private final boolean DEBUG = false;
	private Context mContext;

	private AbsListView.OnScrollListener mOnScrollListener;

	private ListView mListView;
	private ListView mSearchListView;

	private ContactItemEventListener mEventListener;
	private ContactSelectionListAdapter mAdapter;
	private SelectionContactSearchAdapter mSearchAdapter;

	/**
	 * Rows for normal mode. This view owns the list, and setDataList refills it in place rather
	 * than replacing it; mSearchContactList plays the same role for search mode.
	 */
	private final ContactList mContactList = new ContactList();
	private final ContactList mSearchContactList = new ContactList();
	
	private boolean isSearching = false;
	private String mKeyWords;

	/**
	 * Maps raw id to true for contacts ticked in the single-number path of onItemClick. An
	 * unticked id is deleted rather than set to false, so size() counts ticked contacts and is
	 * what gets compared with limitCount.
	 */
	private final SparseBooleanArray mSelectionStates = new SparseBooleanArray();

	private IndexBarView mIndexBarView;
	private IndexPopView mIndexPopView;
	private ExpIndexView mExpIndexView;

	private ContactAccessor mAccessor;
	/**
	 * True only while the list is flinging (see onScrollStateChanged). onScroll updates the popup
	 * letter only then, and onIndex clears it.
	 */
	private boolean mTouchScroll = false;
	private boolean mIsShowPop = true;
	private boolean isRepeatMiss = false;
	private boolean isShowMuchNumber = false;
	private boolean isShowChooseGroup = false;
	/** 是否显示"选择我的群组"和"集团企业通讯录"按钮 */
	private boolean isShowHead = false;
    /** 是否选中时打电话 */
    private boolean isCallMeet = false;
	private ArrayList<String> portrait_members;
	private View chooseGroupView;
	/**
	 * Read from the activity in setAdapter. Zero or less means no limit, because every check tests
	 * limitCount > 0 first.
	 */
	private int limitCount;
	private View mContactEmptyView;
	private List<View> mHeaderViews = new ArrayList<View>();

	public static final int MY_GROUP_POSITION = -1;
	private View mMyProfileView;
	private View mMyLocalGroupView;
	private View mMyGroupView;
	private TextView mEmptyText;
	public static Boolean recycleshow = false;
	/**
	 * Row index into the current ContactList, set by onItemClick after header rows are removed in
	 * normal mode. setSelectContacts1/2 read it, so they must run after it is set.
	 */
	private int mCurrentPosition;

	private static String VCARD_EXPORT = "vcard_export";
	private static String VCARD_INPORT_COMBINE = "vcard_inport_combine";
	private static String VCARD_SELECT_CONTACT = "vcard_select_contact";
	
	/**
	 * Chosen people keyed by the minimum-match form of a number, kept in selection order by the
	 * LinkedHashMap. A contact chosen through setSelectContacts2 may own several keys, one per
	 * number.
	 */
	public Map<String, BaseContact> choosedContacts; // 存放选择的人
	
	public ContactSelectiontListView(Context context) {
		super(context);

		mContext = context;

		// choosedContacts is created here in both constructors, before any click can reach the
		// selection code.
		initVar();

		LayoutInflater.from(context).inflate(R.layout.asp_contact_selection_list_view, this);
	}

	public ContactSelectiontListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		initVar();
		LayoutInflater.from(context).inflate(R.layout.asp_contact_selection_list_view, this);
	}
	
	public void setIsRepeatMiss(boolean isRepeatMiss){
		this.isRepeatMiss = isRepeatMiss;
	}
	
	public void setShowPop(boolean isShowPop){
		mIsShowPop = isShowPop;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views are looked up once inflation completes. Any method that touches mListView or
		// the index views relies on this having run.
		initView();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Flags on the activity pick one of three modes: add a number to an existing contact,
		// vCard share or merge, or normal selection. The first two use position as is and do not
		// subtract header rows.
		if (((ContactSelectionActivity)mContext).getAddToContact()){
			SimpleContact contact = new SimpleContact();
			if (isSearching){
				contact = mSearchContactList.get(position);
			} else{
				contact = mContactList.get(position);
			}
			// Opens the edit screen for the tapped contact's raw id, adding the activity's phone
			// number when there is one. Request code 17 lets the activity recognise the result.
			Intent intent = ContactAccessor.getInstance().getEditContactIntent((int)contact.getRawId());
			String phoneNumber = ((ContactSelectionActivity)mContext).getPhoneNumber();
			if (!TextUtils.isEmpty(phoneNumber)){
				intent.putExtra("phone", phoneNumber);
			}
			intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
			((Activity)mContext).startActivityForResult(intent,17);	
		} 
		
		else if (((ContactSelectionActivity)mContext).getVcardSelectContact()){ //分享vcard，reImport合并联系人
			SimpleContact contact = new SimpleContact();
			if (isSearching){
				contact = mSearchContactList.get(position);
			} else{
				contact = mContactList.get(position);
			}
			
			// The intent extra picks the action. The export value shares the contact's full
			// details as a vCard; the combine value opens a merge dialog for the vCard text in
			// VCARD_STRING. Any other value does nothing.
			String values = ((ContactSelectionActivity)mContext).getIntent().getStringExtra(VCARD_SELECT_CONTACT);
			if (!TextUtils.isEmpty(values) && values.equals(VCARD_EXPORT)){
				DetailContact detailContact = ContactAccessor.getInstance().getDetailContact((int)contact.getRawId());
				VcardContactUtils.getInstance().startShareVcard(mContext, "发送名片给朋友", detailContact, null, 0);
			} else if (!TextUtils.isEmpty(values) && values.equals(VCARD_INPORT_COMBINE)){
				String vcardString = ((ContactSelectionActivity)mContext).getIntent().getStringExtra("VCARD_STRING");
				if (!TextUtils.isEmpty(vcardString)){
					// The dialog is created on the first tap and reused; later taps only point it
					// at the newly tapped raw id.
					if (dialog == null){
						dialog = new VcardCombineContactDialog(mContext, "联系人详情", vcardString, (int)contact.getRawId(), mContext.getContentResolver());
					}
					else{
						dialog.refreshView((int)contact.getRawId());
					}
					dialog.setCanceledOnTouchOutside(true);
					dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
					dialog.show();
				}
			}
		}
		
		else{
			// Only the main list carries header rows, so only it needs the header count
			// subtracted. With the group header present, tapping it gives -1, which skips the
			// selection block.
			if (!isSearching) {
				mCurrentPosition = position - mListView.getHeaderViewsCount();
			} else {
				mCurrentPosition = position;
			}

			if (mCurrentPosition >= 0) {
				// Normal path: toggles the raw id in mSelectionStates, then updates
				// choosedContacts. setSelectContacts1 handles a contact with at most one number
				// and setSelectContacts2 one with several. The two stores are updated separately,
				// so a number refused below still leaves the raw id toggled.
				if (!isShowMuchNumber) {
					final int contactId;
					if (isSearching) {
						contactId = (int) mSearchContactList.get(mCurrentPosition).getRawId();
					} else {
						contactId = (int) mContactList.get(mCurrentPosition).getRawId();
					}
					if (mSelectionStates.get(contactId)) {
						mSelectionStates.delete(contactId);
					} else {
						// The limit applies only when adding. With limitCount 3 and three ids
						// held, a fourth new id shows the limit toast and adds nothing, while
						// tapping a held id still removes it.
						if (limitCount > 0) {
							if (mSelectionStates.size() < limitCount) {
								mSelectionStates.put(contactId, true);
							} else {
								BaseToast.makeText(mContext, "人数已达上限!", Toast.LENGTH_SHORT).show();
							}
						} else {
							mSelectionStates.put(contactId, true);
						}
					}
					
					int size = 0;
					if (isSearching) {
						size = mSearchContactList.get(mCurrentPosition).getAddressCount();
					} else {
						size = mContactList.get(mCurrentPosition).getAddressCount();
					}
					if (size <= 1) {
						setSelectContacts1();
					} else {
						setSelectContacts2();
					}
				} else {
					// With isShowMuchNumber set, only contacts with at most one number are handled
					// here. A tap on a contact with more numbers changes no selection but still
					// reaches the callbacks below.
					int size = 0;
					if (isSearching) {
						size = mSearchContactList.get(mCurrentPosition).getAddressCount();
					} else {
						size = mContactList.get(mCurrentPosition).getAddressCount();
					}

					if (size <= 1) {
						SimpleContact contact = new SimpleContact();
						if (isSearching) {
							contact = mSearchContactList.get(mCurrentPosition);
						} else {
							contact = mContactList.get(mCurrentPosition);
						}
						String key = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());

						// An empty key means the contact has no usable number, so it cannot be
						// chosen.
						if (TextUtils.isEmpty(key)) {
							BaseToast.makeText(mContext, "无号码联系人不可选择!",1000).show();
						} else if (isShowHead && key.length() < 11) {// 屏蔽座机
							BaseToast.makeText(mContext, "座机号、特服号、错误号码联系人不可选择!",1000).show();
						} else {
							// In call mode at most five people can be chosen. Someone already in
							// the call, listed in portrait_members, cannot be removed.
							if (isCallMeet) {

								if (contact.getRawId() == 0) {// 当选择联系人打电话时屏蔽本地群组
									// This return happens before the listener is told, so the tap
									// has no further effect.
									return;
								} else {
									if (choosedContacts.get(key) == null) {
										if (choosedContacts.size() < 5) {
											choosedContacts.put(key, buildBaseContactFromSimpleContact(contact, null));
										} else {
											BaseToast.makeText(mContext,"人数已达上限!", Toast.LENGTH_SHORT).show();
										}
									} else {
										if (portrait_members != null&& portrait_members.contains(key)) {
											BaseToast.makeText(mContext,"该联系人已经参与通话!", Toast.LENGTH_SHORT).show();
										} else {
											choosedContacts.remove(key);
										}
									}
								}
							} else {
								// Toggles by key: an absent key is added if under limitCount or
								// when there is no limit, and a present key is removed.
								if (choosedContacts.get(key) == null) {
									if (limitCount > 0) {
										if (choosedContacts.size() < limitCount) {
											choosedContacts.put(key,
													buildBaseContactFromSimpleContact(contact, null));
										} else {
											BaseToast.makeText(mContext, "人数已达上限!", Toast.LENGTH_SHORT).show();
										}
									} else {
										choosedContacts.put(key,buildBaseContactFromSimpleContact(contact, null));
									}
								} else {
									choosedContacts.remove(key);
								}
							}
						}

					}
				}

			}
			// A tap on the group header row opens the group chooser.
			if(view == chooseGroupView){
      		  ChinasoftInterface.getInstance().ChooseGroup(mContext);
      	  }
			// Needs a listener set through setItemEventListener. It receives mCurrentPosition,
			// which is -1 for the header row in normal mode.
			getItemEventListener().onContactItemSelected(mCurrentPosition, view);
			
		}
		
	}

	/**
	 * Updates choosedContacts for a contact with at most one number, keyed by the minimum-match
	 * form of its primary number. It follows the single-number block of onItemClick, except that a
	 * raw id of 0 in call mode leaves the map unchanged and does not return.
	 */
	private void setSelectContacts1() {
		Log.e(TAG, "setSelectContacts1.....");
		SimpleContact contact = new SimpleContact();
		if (isSearching) {
			contact = mSearchContactList.get(mCurrentPosition);
		} else {
			contact = mContactList.get(mCurrentPosition);
		}
		String key = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());

		if (TextUtils.isEmpty(key)) {
			BaseToast.makeText(mContext, "无号码联系人不可选择!", 1000).show();
		} else if (isShowHead && key.length() < 11) {// 屏蔽座机
			BaseToast.makeText(mContext, "座机号、特服号、错误号码联系人不可选择!", 1000).show();
		} else {
			if (isCallMeet) {

				if (contact.getRawId() == 0) {// 当选择联系人打电话时屏蔽本地群组
				} else {
					if (choosedContacts.get(key) == null) {
						if (choosedContacts.size() < 5) {
							choosedContacts.put(key, buildBaseContactFromSimpleContact(contact, null));
						} else {
							BaseToast.makeText(mContext,"人数已达上限!", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (portrait_members != null
								&& portrait_members.contains(key)) {
							BaseToast.makeText(mContext, "该联系人已经参与通话!", Toast.LENGTH_SHORT).show();
						} else {
							choosedContacts.remove(key);
						}
					}
				}
			} else {
				if (choosedContacts.get(key) == null) {
					if (limitCount > 0) {
						if (choosedContacts.size() < limitCount) {
							choosedContacts.put(key,buildBaseContactFromSimpleContact(contact, null));
						} else {
							BaseToast.makeText(mContext, "人数已达上限!", Toast.LENGTH_SHORT).show();
						}
					} else {
						choosedContacts.put(key,buildBaseContactFromSimpleContact(contact, null));
					}
				} else {
					choosedContacts.remove(key);
				}

			}
		}
	}

	/**
	 * Handles contacts with several numbers. In call mode only the primary number's key is
	 * toggled. Otherwise, when the primary key is absent, each number is added under its own key,
	 * all mapping to a BaseContact holding the primary number. When the primary key is present,
	 * each such key is removed.
	 */
	private void setSelectContacts2() {
		Log.e(TAG, "setSelectContacts2.....");
		SimpleContact contact = new SimpleContact();
		if (isSearching) {
			contact = mSearchContactList.get(mCurrentPosition);
		} else {
			contact = mContactList.get(mCurrentPosition);
		}
		String key = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());

		if (TextUtils.isEmpty(key)) {
			BaseToast.makeText(mContext, "无号码联系人不可选择!", 1000).show();
		} else if (isShowHead && key.length() < 11) {// 屏蔽座机
			BaseToast.makeText(mContext, "座机号、特服号、错误号码联系人不可选择!", 1000).show();
		} else {
			if (isCallMeet) {

				if (contact.getRawId() == 0) {// 当选择联系人打电话时屏蔽本地群组
				} else {
					if (choosedContacts.get(key) == null) {
						if (choosedContacts.size() < 5) {
							choosedContacts.put(key,
									buildBaseContactFromSimpleContact(contact,
											null));
						} else {
							BaseToast.makeText(mContext, "人数已达上限!", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (portrait_members != null
								&& portrait_members.contains(key)) {
							BaseToast
									.makeText(mContext, "该联系人已经参与通话!", Toast.LENGTH_SHORT)
									.show();
						} else {
							choosedContacts.remove(key);
						}
					}
				}
			} else {
				if (choosedContacts.get(key) == null) {
					if (limitCount > 0) {
						// The limit is checked once before the loop and counts map entries, not
						// people. With limitCount 5 and four entries held, a contact with three
						// numbers still passes and leaves seven entries.
						if (choosedContacts.size() < limitCount) {
							for (PhoneKind str : contact.getAddressList()) {
								String mNumber = PhoneNumUtilsEx.getMinMatchNumber(str.getValue());
								choosedContacts.put(mNumber,buildBaseContactFromSimpleContact(contact, null));
							}
						} else {
							BaseToast.makeText(mContext, "人数已达上限!", Toast.LENGTH_SHORT).show();
						}
					} else {
						for (PhoneKind str : contact.getAddressList()) {
							String mNumber = PhoneNumUtilsEx
									.getMinMatchNumber(str.getValue());
							choosedContacts.put(mNumber,buildBaseContactFromSimpleContact(contact, null));
						}

					}
				} else {
					for (PhoneKind str : contact.getAddressList()) {
						String mNumber = PhoneNumUtilsEx
								.getMinMatchNumber(str.getValue());
						choosedContacts.remove(mNumber);
					}
				}

			}
		}
	}

	/**
	 * Prefixes the country code +86 to a minimum-match number.
	 */
	private String add86(String minMatchNumber) {
		return "+86".concat(minMatchNumber);
	}
	
	/**
	 * Copies id, name and raw id into a new BaseContact. The number is mNumber when given,
	 * otherwise the contact's primary number; callers in this class pass null.
	 */
	public BaseContact buildBaseContactFromSimpleContact(SimpleContact sc,String mNumber) {
		BaseContact outPutBean = new BaseContact();
		outPutBean.setId(sc.getId());
		outPutBean.setName(sc.getName());
		outPutBean.setRawId(sc.getRawId());

		if (mNumber == null) {
			outPutBean.setNumber(sc.getNumber());
		} else {
			outPutBean.setNumber(mNumber);
		}
		return outPutBean;
	}

	/**
	 * Positions below the header count go to the header click listener. Other positions become
	 * list indices, and the row's checkbox is flipped unless isRepeatMiss is set. The listener
	 * then gets the item and its new checked state, so the view must be a
	 * ContactSelectionListItem.
	 */
	private void doItemClickCallback(int position, View view) {
		if (position >= mListView.getHeaderViewsCount()) {

			int contactPosition = position - mListView.getHeaderViewsCount();

			if (!isRepeatMiss) {
				((ContactSelectionListItem) view).clickCheckBox();
			}

			if (mEventListener != null) {
				mEventListener.onContactItemClick(getItem(contactPosition),
						contactPosition, ((ContactSelectionListItem) view)
								.isChecked(), view);
			}
		} else {
			mHeaderOnClickListener.onClick(view);
		}
	}

	/**
	 * @see AbsListView.OnScrollListener#onScrollStateChanged(AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(
			AbsListView view,
			int scrollState) {
		mTouchScroll = true;

		// The popup gets every state change first; the outer listener gets it last, after
		// mTouchScroll is settled.
		if (mIndexPopView != null) {
			mIndexPopView.updateScrollState(scrollState);
		}

		// Only SCROLL_STATE_FLING leaves mTouchScroll true; idle and touch scrolling both clear
		// it.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mTouchScroll = false;
				break;

			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mTouchScroll = false;
				break;

			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				mTouchScroll = true;
				break;

			default:
				break;
		}

		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Turns the adapter position into a contact index by removing header rows, clamped at 0.
		// With one header showing at the top, the result is still item 0.
		firstVisibleItem = firstVisibleItem - mListView.getHeaderViewsCount();

		if (firstVisibleItem <= 0) {
			firstVisibleItem = 0;
		}

		if (firstVisibleItem >= 0) {
			SimpleContact item = getItem(firstVisibleItem);

			if (item != null && mIndexPopView != null && mIsShowPop) {
				// 在长按滑块进行选择时不需要显示大hint
				if (mTouchScroll && !mIndexBarView.isInsideTouching() && !TextUtils.isEmpty(item.getName())) {
					// During a fling, and not while a finger is on the index bar, the popup shows
					// the uppercased first character of the top row's name.
					mIndexPopView.updateShowText(item.getName().substring(0, 1).toUpperCase());
				}
				// Rows within the recent-contacts count leave the index bar alone. Further down, a
				// type 2 row highlights the bar's first word and a type 0 row highlights its
				// pinyin index key.
				if (firstVisibleItem < mAdapter.getRecentContactCount()) {
				} else {
					// 当屏幕滑动到按归类索引分组的部分(联系人列表)
					if (item.getContactType() == 2) {
						mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
					} else if (item.getContactType() == 0) {
						mIndexBarView.setIndexWordPosition(item.getPinyin().getIndexKey().toUpperCase());
					}
				}
			}

			if (mOnScrollListener != null) {
				// The outer listener receives the header-adjusted, clamped first index rather than
				// the raw adapter position.
				mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}

	private void initVar() {
		mAccessor = ContactAccessor.getInstance();
		choosedContacts = new LinkedHashMap<String, BaseContact>();
	}

	/**
	 * Touching the empty-state text closes the soft keyboard. Returning false lets the touch go on
	 * to other handlers.
	 */
	private View.OnTouchListener ontouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event){
			if (v == mEmptyText) {
				ApplicationUtils.closeSoftInput(mContext);
			}
			return false;
		}
	};
	public View.OnClickListener DeleteClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
        }
	};

	View.OnClickListener mHeaderOnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if (v == chooseGroupView) {
				ChinasoftInterface.getInstance().ChooseGroup(mContext);
			}
		}
	};
	
	/**
	 * @see View#findViewById(int)
	 */
	private void initView() {
		mListView = (ListView) findViewById(R.id.contact_list);
		mSearchListView = (ListView) findViewById(R.id.contact_search_list);

		mIndexPopView = (IndexPopView) findViewById(R.id.contact_list_center_box);

		mIndexBarView = (IndexBarView) findViewById(R.id.contact_index_bar_view);
		mIndexBarView.setExpIndexView((ExpIndexView) findViewById(R.id.contact_exp_index_view));

		mExpIndexView = (ExpIndexView) findViewById(R.id.contact_exp_index_view);

		mContactEmptyView = findViewById(R.id.contact_empty_view);
		mEmptyText = (TextView)findViewById(R.id.no_contact_text);

		hideEmptyView();
	}
	
	/**
	 * 
	 * @param adapter
	 * @param isSearchMode
	 * @param showMuchNumber
	 * @param showHead 是否显示"选择我的群组"和"集团企业通讯录"按钮
	 * @param isCallMeet
	 * @param portrait_members 参与通话的联系人号码
	 */
	public void setAdapter(ContactSelectionListAdapter adapter, boolean isSearchMode,
			boolean showMuchNumber, boolean showHead, boolean isCallMeet, ArrayList<String> portrait_members) {
		// Only the list for the requested mode is shown and given the adapter. The flags and the
		// header are set in both modes, and the header always goes on the main list.
		if (isSearchMode) {
			mListView.setVisibility(View.GONE);
			mSearchListView.setVisibility(View.VISIBLE);
			mSearchListView.setAdapter(null);

			this.isShowMuchNumber = showMuchNumber;
			this.isCallMeet = isCallMeet;
			this.portrait_members = portrait_members;// 参与通话的联系人号码
			this.isShowHead = showHead;// 是否显示"选择我的群组"和"集团企业通讯录"按钮
			addHeadViewIfNeed(this.isShowHead);
			mSearchAdapter = (SelectionContactSearchAdapter) adapter;
			mSearchListView.setAdapter(mSearchAdapter);
		} else {
			mSearchListView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mListView.setAdapter(null);

			this.isShowMuchNumber = showMuchNumber;
			this.isCallMeet = isCallMeet;
			this.portrait_members = portrait_members;// 参与通话的联系人号码
			this.isShowHead = showHead;// 是否显示"选择我的群组"和"集团企业通讯录"按钮
			addHeadViewIfNeed(this.isShowHead);
			mAdapter = adapter;
			mListView.setAdapter(mAdapter);
		}
		
		// limitCount is re-read from the activity on every call.
		limitCount = ((ContactSelectionActivity)mContext).getLimitCount();
	}
	
	public boolean getShowSearchListviewState() {
		return isSearching;
	}
	
	/**
	 * Switches only which list is visible and which data set the other methods use; adapters and
	 * data are not touched.
	 */
	public void showSearchListview(boolean isSearch) {
		isSearching = isSearch;
		if (isSearching) {
			mListView.setVisibility(View.GONE);
			mSearchListView.setVisibility(View.VISIBLE);
		} else {
			mSearchListView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setAdapter(ContactSelectionListAdapter adapter) {
		// Normal-mode shortcut that keeps the current flags and call members.
		setAdapter(adapter, false, isShowMuchNumber, isShowHead, isCallMeet, portrait_members);
	}

	/**
	 * The header view is inflated and added once. Hiding it removes it only when the main list has
	 * headers, then drops the reference so a later show inflates a fresh one.
	 */
	private void addHeadViewIfNeed(boolean show) {
		if (show) {
			if (chooseGroupView == null) {
				chooseGroupView = View.inflate(mContext, R.layout.asp_enter_group_item_button, null);
				mListView.addHeaderView(chooseGroupView);
			}
		} else {
			if (mListView.getHeaderViewsCount() > 0) {				
				mListView.removeHeaderView(chooseGroupView);
				chooseGroupView = null;
			}
		}
		
	}
	
	/**
	 * Both lists use this view as scroll and click listener, so onItemClick and onScroll branch on
	 * isSearching. Call after initView has run.
	 */
	public void addListener() {
		// listener
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		
		mSearchListView.setOnScrollListener(this);
		mSearchListView.setOnItemClickListener(this);

		mIndexBarView.setOnIndexTouchListener(this);
		mExpIndexView.setOnIndexClickListener(this);
	}

	/**
	 * @param dataList 
	 * @param isHasHeadView 为true时对列表建立缓存
	 */
	public void setDataList(ContactList dataList, boolean isHasHeadView) {
		// Fills the list of the current mode and does nothing if that mode has no adapter yet. A
		// null dataList leaves the list empty, and the cache is built only when isHasHeadView is
		// true.
		if (!isSearching) {
			if (mAdapter != null) {
				mContactList.clear();

				if (dataList != null) {
					mContactList.addAll(dataList);

					if (isHasHeadView) {
						mContactList.createCache();
					}
				}

				mAdapter.changeDataSet(mContactList);
			}
		} else {
			if (mSearchAdapter != null) {
				mSearchContactList.clear();

				if (dataList != null) {
					mSearchContactList.addAll(dataList);

					if (isHasHeadView) {
						mSearchContactList.createCache();
					}
				}

				mSearchAdapter.changeDataSet(mSearchContactList);
			}
		}
	}

	@Override
	public void onIndex(String index) {
		// An index touch is not a fling, so the scroll it causes does not drive the popup letter.
		mTouchScroll = false;

		setSelection(index);
		mExpIndexView.show(index);
	}
	
	public void setSelection(String index) {
		Integer position = null;

		// The first index word jumps to the row after the recent contacts, using the normal-mode
		// adapter's count. Other letters ask the current list for the first position of that
		// index, and a null result means no jump. Only the main list adds its header count.
		if (index.equalsIgnoreCase(mIndexBarView.getIndexWord(0))) {
			position = 0 + mAdapter.getRecentContactCount();
		} else {
			if (isSearching) {
				position = mSearchContactList.getIndexPosition(index);
			} else {
				position = mContactList.getIndexPosition(index);
			}
		}

		if (position != null) {
			if (!isSearching) {
				mListView.setSelection(position + mListView.getHeaderViewsCount());
			} else {
				mSearchListView.setSelection(position);
			}
		}
	}

	/**
	 * @see ListView#setSelection(int)
	 */
	public void setSelection(int index) {
		// Index 0 scrolls to the very top, headers included. Other indices skip the headers, so
		// with one header index 3 selects list position 4.
		if (index == 0) {
			mListView.setSelection(index);
		} else {
			mListView.setSelection(mListView.getHeaderViewsCount() + index);
		}
	}

	/**
	 * 设置高亮字符串
	 * 
	 * @param mKeyWords
	 *            设置关键字
	 */
	public void setHeightLightKeyWords(String mKeyWords) {
		this.mKeyWords = mKeyWords;
	}

	public String getKeyWords() {
		return mKeyWords;
	}

	/**
	 * @see BaseAdapter#notifyDataSetChanged()
	 */
	public void notifyDataSetChanged() {
		// Refreshes only the adapter of the current mode.
		if (!isSearching) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			if (mSearchAdapter != null) {
				mSearchAdapter.notifyDataSetChanged();
			}
		}
	}

	public SparseBooleanArray getSelectionStates() {
		return mSelectionStates;
	}

	public void clearSelectionStates() {
		// Both selection stores are cleared together, since the rest of the class updates them
		// separately.
		mSelectionStates.clear();
		choosedContacts.clear();//选择的联系人
	}

	public void setSelectionState(boolean isAllSelected) {
		// False clears every selection; true only refreshes and selects nothing by itself.
		if (!isAllSelected) {
			clearSelectionStates();
		}
		notifyDataSetChanged();
	}

	public void setDisplayIndexBar(boolean enabled) {
		if (enabled) {
			mIndexBarView.setVisibility(View.VISIBLE);
			mExpIndexView.setVisibility(View.VISIBLE);
		} else {
			mIndexBarView.setVisibility(View.GONE);
			mExpIndexView.setVisibility(View.GONE);
		}
	}

	public SimpleContact getItem(int position) {
		// The position is in terms of the current mode's adapter. The result is null when that
		// adapter is not set.
		if (!isSearching) {
			if (mAdapter != null) {
				return (SimpleContact) mAdapter.getItem(position);
			}
		} else {
			if (mSearchAdapter != null) {
				return (SimpleContact) mSearchAdapter.getItem(position);
			}
		}

		return null;
	}

	public void setItemEventListener(ContactItemEventListener listener) {
		mEventListener = listener;
	}

	public ContactList getContactList() {
		return !isSearching ? mContactList : mSearchContactList;
	}

	public ContactItemEventListener getItemEventListener() {
		return mEventListener;
	}

	public boolean isEmpty() {
		return !isSearching ? mContactList.isEmpty() : mSearchContactList.isEmpty();
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mOnScrollListener = l;
	}

	public IndexBarView getInderBarView() {
		return mIndexBarView;
	}

	public IndexPopView getIndexPopView() {
		return mIndexPopView;
	}

	public ExpIndexView getExpIndexView() {
		return mExpIndexView;
	}

	@Override
	public void onIndexClick(String index) {
		mExpIndexView.dismiss();
		setSelection(index);
	}

	public ListView getListView() {
		return isSearching ? mSearchListView : mListView;
	}

	public void setSelectionState(SparseBooleanArray selectionStates) {
		// A null or empty array leaves the current states as they are instead of clearing them.
		// Otherwise the states are replaced by a copy of the given array.
		if (selectionStates != null && selectionStates.size() > 0) {
			mSelectionStates.clear();
			for (int index = 0; index < selectionStates.size(); index++) {
				int key = selectionStates.keyAt(index);
				mSelectionStates.put(key, selectionStates.get(key));
			}
		} 
	}
	
	public void setSelectionNubers(ArrayList<String> selectionNubers) {
		// Marks numbers as chosen. Each non-null number is keyed by its minimum-match form and
		// keys already present are kept. Id, raw id and name come from Contact.get on the key, and
		// the stored number is the key itself.
		if (selectionNubers != null && selectionNubers.size() > 0) {
			for (int index = 0; index < selectionNubers.size(); index++) {
				String number = selectionNubers.get(index);
				if (number != null) {
					String key = PhoneNumUtilsEx.getMinMatchNumber(number);
					if (!choosedContacts.containsKey(key)) {
						BaseContact baseContact = new BaseContact();
						baseContact.setNumber(key);
						Contact contact = Contact.get(key);
						baseContact.setId(contact.getId());
						baseContact.setRawId(contact.getRawId());
						baseContact.setName(contact.getName());
						choosedContacts.put(key, baseContact);
					}
				}
			}
		} 
	}
	
	public void showEmptyView(boolean isSearch) {
			// Sets the empty-state text from the flag and hides the local group header. Because
			// isshow returns false, the empty view is then shown and the index bar hidden.
			if (isSearch) {
				mEmptyText.setText("无联系人");
			} else {
				mEmptyText.setText("无搜索结果");
			}
			
			mEmptyText.setOnTouchListener(ontouchListener);
			
			if (mMyLocalGroupView != null) {
				mMyLocalGroupView.setVisibility(GONE);				
			}
			
			if (isshow()){
				mListView.removeHeaderView(mMyLocalGroupView);				
				mListView.removeHeaderView(mMyGroupView);				
				mListView.removeHeaderView(mMyProfileView);				
				
			} else {
				mContactEmptyView.setVisibility(View.VISIBLE);
				mIndexBarView.setVisibility(View.GONE);
			}
	}
	
	public void hideEmptyView() {
			mContactEmptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Builds a path to a cache file and returns false.
	 */
	private Boolean isshow(){
		String path = "cache_data.txt";
		File file = new File(App.getAppContext().getCacheDir() + "/" + path);
		return false;
	}

	@Override
	public void initSelectionData(SparseBooleanArray selectionStates,Map<String, BaseContact> cacheData) {
		// Replaces choosedContacts with a copy of cacheData. mSelectionStates is left cleared by
		// clearSelectionStates.
		clearSelectionStates();
		
		if (cacheData!=null) {
			choosedContacts.putAll(cacheData);
		}
		notifyDataSetChanged();
		
	}
	
	
	@Override
	public void OnAvatarItemClick(BaseContact info) {
		// The avatar strip removes by the minimum-match key of the stored number, together with
		// every other entry whose stored number has that key (the other numbers of the contact).
		String key = PhoneNumUtilsEx.getMinMatchNumber(info.getNumber());
		choosedContacts.remove(key);
		// The loop deletes through the iterator, which is how a LinkedHashMap can be changed while
		// being walked without a ConcurrentModificationException.
		Iterator<Map.Entry<String, BaseContact>> it = choosedContacts.entrySet().iterator();
		while (it.hasNext()) {
			BaseContact c = it.next().getValue();
			if (c != null && TextUtils.equals(key, PhoneNumUtilsEx.getMinMatchNumber(c.getNumber()))) {
				it.remove();
			}
		}
		notifyDataSetChanged();
		
	}
	
	/**
	 * Merge dialog used by the vCard combine mode, created on its first tap and reused afterwards.
	 */
	VcardCombineContactDialog dialog;
	
	// 联系人列表项的事件回调
	public interface ContactItemEventListener {

		/**
		 * Callbacks to the host. onContactItemSelected follows every normal-mode tap that does not
		 * return early. onContactItemClick is called from doItemClickCallback with the row's
		 * checked state.
		 */
		public void onContactItemClick(
				SimpleContact contact,
				int position,
				boolean isChecked,
				View view);

		public boolean onContactItemLongClick(
				SimpleContact contact,
				int position,
				boolean isChecked,
				View view);

		public void onContactItemSelected(int position, View view);

		public void onContactsMassSelection(SparseBooleanArray selectionStates);

	}
}
