/*
 * Shows the members of one group chat as a pinyin-sorted list with an alphabet index bar. It also
 * lets the user search them, open a member's profile, add or remove members, and, in selection
 * mode, return a chosen member to the caller. initData reads the group id and mode flags from the
 * launching intent and starts a CursorLoader. onLoadFinished turns the rows into GroupMember
 * objects in mlist and their addresses in members, which the adapter, search, index bar and add
 * buttons all read. Typing in the search box swaps the normal layout for a result list that search
 * fills from mlist, and invitation outcomes arrive through ObserverRegistry and are shown as
 * toasts.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.PinyinUtils;
import com.chinamobile.rcs.contacts.view.ExpIndexView;
import com.chinamobile.rcs.contacts.view.IndexBarView;
import com.chinamobile.rcs.contacts.view.IndexPopView;
import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.EmployeeActivity;
import com.welravio.rcs.ui.adapter.message.GroupMemberGridViewAdapter;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.NumberUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

public class GroupMemberFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	/**
	 * id标识
	 */
	public static final int ID = new Random(System.currentTimeMillis()).nextInt();

	/**
	 * Main list; its positions map one to one onto mlist, which the click, scroll and index
	 * handlers rely on.
	 */
	private ListView mGroupMembers;
	private GroupMemberGridViewAdapter adapter = null;
	private String groupID = "";
	/**
	 * Members shown in the main list, in display order: the member given the star letter at index
	 * 0, then the rest sorted by MemberComparator.
	 */
	private ArrayList<GroupMember> mlist = new ArrayList<GroupMember>();
	/**
	 * Addresses of every loaded member, including the one placed first; its size drives the
	 * 1000-member limit in onClick and it is passed to the contact picker.
	 */
	private ArrayList<String> members = new ArrayList<String>();

	private View mRootView;
	private TextView mActionBarTitle;
	private ImageView mMore;
	private ImageView mAdd;
	private ActionBar mActionBar;
	private PopupWindow mPopupWindow;
	private ListView mSearchListView;
	/**
	 * When true, taps return the member to the caller with setResult instead of opening a profile.
	 */
	private boolean isMemberList = false;//是否是选择群成员列表
	private GroupMemberGridViewAdapter mSearchAdapter;
	/**
	 * Subset of mlist matching the current search word, rebuilt by search and shown through
	 * mSearchAdapter.
	 */
	private ArrayList<GroupMember> mSearchList = new ArrayList<GroupMember>();
	private RelativeLayout layoutNormal;
	private LinearLayout layoutSearch;
	private ImageButton buttonClear;
	private EditText editSearch;
	private View imageNodata;
	/**
	 * When non-empty, onCreateLoader excludes the row whose address equals this number.
	 */
	private String mLoginNumber = "";
	/**
	 * Set from the "@" intent extra; when true, initActionBar hides both the add and the more
	 * buttons.
	 */
	private boolean isAt = false;

	/**
	 * 操作进度条
	 */
	private OprationProgressDialog mProgressDialog;
	/**
	 * onActivityResult checks this value, and onClick starts the picker with the literal 200,
	 * which equals it.
	 */
	private static final int REQUEST_CODE_FOR_ADD_MEBER = 200;

	private IndexBarView indexBar;
	private ExpIndexView indexBarView;
	private IndexPopView indexBarPop;

	/**
	 * 注册监听事件
	 */
	@Override
	public void registerObserver() {
		// Subscribes to three invite-failure codes and the invite-sent code; onReceiverNotify
		// turns each of them into a toast.
		ObserverRegistry.getInstance().register(
				LogicEventCodes.INVITE_FAILED, this);
		ObserverRegistry.getInstance().register(
				LogicEventCodes.INVITE_FAILED_ALT, this);
		ObserverRegistry.getInstance().register(
				LogicEventCodes.INVITE_SENT, this);
		ObserverRegistry.getInstance().register(
				LogicEventCodes.INVITE_FAILED_LATE, this);
	}

	/**
	 * Dismisses any progress dialog first, whatever the code. For the three failure codes, the
	 * Intent's STATE_CODE extra picks the text: 59922 and 59919 each select their own message, and
	 * any other value, including the default -1, keeps the generic failure text. INVITE_SENT shows
	 * a sent confirmation, and obj is cast to Intent before the code is checked.
	 */
	@Override
	public void onReceiverNotify(int code, Object obj, int state) {
		dismissDialog();
		Intent intent = (Intent) obj;

		int messageCode = -1;
		if(code == LogicEventCodes.INVITE_FAILED ||
				code == LogicEventCodes.INVITE_FAILED_ALT || code ==
				LogicEventCodes.INVITE_FAILED_LATE) {
			String errstring = "邀请失败";
			messageCode = intent.getIntExtra("STATE_CODE", -1);
			if(messageCode == 59922) {
				errstring = "对方加入的群数量已达上限";
			} else if (messageCode == 59919) {
				errstring = "群成员已满";
			}
			ToastHelper.makeText(baseActivity, errstring, Toast.LENGTH_SHORT).show();
		} else if(code == LogicEventCodes.INVITE_SENT) {
			ToastHelper.makeText(baseActivity, "邀请已发出", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden, so onReceiverNotify can call it
	 * for every event.
	 */
	private void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 显示进度条
	 */
	private void initProgressDialog() {
		// Creates and shows a new dialog on each call; mProgressDialog keeps only the latest one,
		// which is the one dismissDialog closes.
		mProgressDialog = new OprationProgressDialog(baseActivity,
				getString(R.string.progress_common_hint_waiting));
		mProgressDialog.show();
	}

	/**
	 * Reads GROUP_CHAT_ID, loginUserName, GROUP_MEMBER_LIST and @ from the launching intent's
	 * extras and starts loader ID with this fragment as callbacks. With no intent, nothing is
	 * loaded and groupID stays empty.
	 */
	@Override
	public void initData() {
		if (baseActivity.getInfoByIntent() != null) {
			groupID = baseActivity.getInfoByIntent().getExtras()
					.getString("GROUP_CHAT_ID");
			mLoginNumber = baseActivity.getInfoByIntent().getExtras()
					.getString("loginUserName");
			isMemberList = baseActivity.getInfoByIntent().getExtras()
					.getBoolean("GROUP_MEMBER_LIST",false);
			isAt = baseActivity.getInfoByIntent().getExtras().getBoolean("@", false);
			getLoaderManager().initLoader(ID, null, this);
		}
	}
	
	/**
	 * 是否是群主
	 * @return
	 */
	private boolean isChairMan() {
		// Uses substring matching, so a stored chairman value with extra characters, such as a +86
		// prefix, still matches the bare login number; if either value is empty the result is
		// false.
		String chairman = GroupChatUtils.getChairMan(baseActivity,groupID);
		String myNumber = UILoginLogic.getLoginUserName();//自身号码
		if (TextUtils.isEmpty(myNumber)||TextUtils.isEmpty(chairman)) {
			return false;
		}
		return chairman.contains(myNumber);
	}

	private void initActionBar(LayoutInflater inflater) {

		// Inflates the title bar into fl_title_bar with attachToRoot true, so the returned view is
		// that container and the ids below are found inside it.
		View actionBarView = inflater.inflate(R.layout.action_bar_group_list,
				(FrameLayout) mRootView.findViewById(R.id.fl_title_bar), true);

		actionBarView.findViewById(R.id.iv_back).setOnClickListener(this);

		mActionBarTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
		mAdd = (ImageView) actionBarView.findViewById(R.id.iv_add);
		
		mAdd.setOnClickListener(this);
		
		if (isMemberList) {
			mAdd.setVisibility(View.GONE);
			mActionBarTitle.setText(getResources().getString(
					R.string.group_select_member));
		} else {
			mActionBarTitle.setText(getResources().getString(
					R.string.group_member));
		}
		mMore = (ImageView) actionBarView.findViewById(R.id.iv_more);
		mMore.setOnClickListener(this);
		// Button rules: @ mode hides both buttons. Otherwise, a chairman in a group of type 2 sees
		// add only, and a chairman in any other group sees the more menu only. A non-chairman sees
		// add only for types other than 2 and neither button for type 2.
		int groupType = GroupChatUtils.getGroupType(baseActivity, groupID);
		if (isAt) {
			mMore.setVisibility(View.GONE);
			mAdd.setVisibility(View.GONE);
		} else {
			if(isChairMan()) {
				if (groupType==2) {
					mAdd.setVisibility(View.VISIBLE);
					mMore.setVisibility(View.GONE);
				} else {
					mAdd.setVisibility(View.GONE);
					mMore.setVisibility(View.VISIBLE);
				}
			}else {
				if (groupType==2) {
					mAdd.setVisibility(View.GONE);
					mMore.setVisibility(View.GONE);	
				}else {
					mAdd.setVisibility(View.VISIBLE);
					mMore.setVisibility(View.GONE);	
				}
			}
		}
	}

	/**
	 * Builds a new popup on each call, with add and remove rows that route back to onClick, which
	 * dismisses the popup before handling the click.
	 */
	private void showPopupWidow(View v) {
		LayoutInflater inflater = LayoutInflater.from(baseActivity);
		View contentView = inflater.inflate(R.layout.group_member_popup, null);
		LinearLayout ll_member_add = (LinearLayout) contentView
				.findViewById(R.id.ll_member_add);
		LinearLayout ll_member_delete = (LinearLayout) contentView
				.findViewById(R.id.ll_member_delete);
		ll_member_add.setOnClickListener(this);
		ll_member_delete.setOnClickListener(this);

		mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		// 设置允许在外点击消失
		mPopupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setAnimationStyle(R.style.asp_popupAnimation);
		int [] location = new int[2];
		v.getLocationOnScreen(location);
		// Drops the popup under the anchor, offset horizontally by the popup width against the
		// anchor width plus 4dp, and 7dp down.
		mPopupWindow.showAsDropDown(v,-mPopupWindow.getWidth()+v.getWidth()+ApplicationUtils.dip2px(baseActivity,4),ApplicationUtils.dip2px(baseActivity,7));
		mPopupWindow.update();
	}
	
	/**
	 * Hides the keyboard only when the input method is active and some view holds focus, because
	 * the window token comes from that focused view.
	 */
	private void closeSoftInput() {
		InputMethodManager input = (InputMethodManager) baseActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (input.isActive()) {
			if (baseActivity.getCurrentFocus() != null) {
				input.hideSoftInputFromWindow(baseActivity.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ADJUST_PAN pans the window so the focused search field stays visible when the keyboard
		// opens, instead of resizing the layout.
		baseActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Views are built once and cached in mRootView; later calls reuse them, keeping the
		// adapters, listeners and current search text.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.group_member_fragment,
					container, false);
			initActionBar(inflater);
			
			mGroupMembers = (ListView) mRootView
					.findViewById(R.id.lv_group_members);
			mGroupMembers.setOnScrollListener(mListViewScrollListener);
			// mlist is handed to the adapter, and the code updates the list by changing mlist and
			// then calling notifyDataSetChanged.
			adapter = new GroupMemberGridViewAdapter(baseActivity, mlist, true);
			mGroupMembers.setAdapter(adapter);
			mGroupMembers.setOnItemClickListener(groupOnItemClickListener);
			
			indexBar = (IndexBarView)mRootView.findViewById(R.id.ib_group_bar);
			// Starts the index bar on the star entry, which matches the letter given to the member
			// placed first in onLoadFinished.
			indexBar.setIndexWordPosition("\u2606");
			
			indexBarView = (ExpIndexView)mRootView.findViewById(R.id.ib_group_bar_index);
			indexBarPop= (IndexPopView) mRootView.findViewById(R.id.ib_group_bar_pop);
			
			layoutNormal= (RelativeLayout) mRootView.findViewById(R.id.layout_normal);
			layoutSearch= (LinearLayout) mRootView.findViewById(R.id.search_result_layout);
			layoutSearch.setVisibility(View.GONE);
			imageNodata=  mRootView.findViewById(R.id.search_result_layout_no_data);
			imageNodata.setVisibility(View.GONE);
			buttonClear= (ImageButton) mRootView.findViewById(R.id.button_clear_search);
			buttonClear.setOnClickListener(this);
	        
			mSearchListView = (ListView) mRootView.findViewById(R.id.lv_group_list_search);
			mSearchAdapter = new GroupMemberGridViewAdapter(baseActivity, mSearchList, false);
			mSearchListView.setAdapter(mSearchAdapter);
			mSearchListView.setOnItemClickListener(searchListOnItemClickListener);
			// Touching the empty-result view hides the keyboard; returning false leaves the touch
			// unconsumed for other handling.
			imageNodata.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction()==MotionEvent.ACTION_DOWN) {
						closeSoftInput();
					}
					return false;
				}
			});
			
			editSearch = (EditText) mRootView.findViewById(R.id.et_convlist_search);
			editSearch.addTextChangedListener(new TextWatcher() {

    			@Override  
    			public void beforeTextChanged(CharSequence s, int start, int count,int after) {   
    			}   
    			@Override  
    			public void onTextChanged(CharSequence s, int start, int before,int count) {
    			}
    			@Override  
    			public void afterTextChanged(Editable ss) { 
    				
    				// A non-empty query shows the result layout and reruns search on every edit.
    				// Clearing the query hides the no-data view and restores the full list, which
    				// is also how onBackPressed and the clear button leave search.
    				String memeberName = ss.toString();

                    if (memeberName.length() > 0
                            && !TextUtils.isEmpty(memeberName)) {
                        layoutNormal.setVisibility(View.GONE);
                        layoutSearch.setVisibility(View.VISIBLE);
                        buttonClear.setVisibility(View.VISIBLE);
                        search(memeberName);
                    } else {
                    	imageNodata.setVisibility(View.GONE);
                        layoutNormal.setVisibility(View.VISIBLE);
                        layoutSearch.setVisibility(View.GONE);
                        buttonClear.setVisibility(View.INVISIBLE);
                    }
    			}   
     
    		});  
			
			Log.d("GroupMemberFragment", "getContentView end");
		} else {
			// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}
		return mRootView;
	}
	

	@Override
	public boolean onBackPressed() {
		// While search results are shown, Back clears the query and is consumed; afterTextChanged
		// then restores the normal layout.
		if (layoutSearch.getVisibility()==View.VISIBLE) {
			editSearch.setText("");
			return true;
		} else {
			return super.onBackPressed();
		}
	}
	
	/**
	 * Lowercases the query and scans mlist in order. A member is kept when its name or comma-free
	 * pinyin contains the query, or when its address contains it and
	 * NumberUtils.isFormatPerson(person) is false. Members with a null pinyin, such as those
	 * lettered # in onLoadFinished, are never matched. For example, the query Li becomes li and
	 * matches any member whose pinyin string contains li.
	 */
	private void search(String word) {
		word=word.toLowerCase();
		mSearchList.clear();
		for (int i = 0, size = mlist.size(); i < size; i++) {
			GroupMember groupMember = mlist.get(i);
			String person=groupMember.getPerson();
			String pinyin=groupMember.getPinyin();
			String address=groupMember.getAddress();
			if (person!=null&&pinyin!=null) {
				Log.d("GroupMemberFragment", "person:"+person+" word:"+word+" pinyin:"+pinyin);
				if ((person.contains(word) || pinyin.contains(word)) 
						|| (!NumberUtils.isFormatPerson(person) && address
						.contains(word)) ) {
					mSearchList.add(mlist.get(i));
				}
			}
		}
		// The no-data view is shown exactly when nothing matched; the highlight word passed to the
		// adapter is the lowercased query.
		if (mSearchList.size()>0) {
			imageNodata.setVisibility(View.GONE);
		}else {
			imageNodata.setVisibility(View.VISIBLE);
		}
		mSearchAdapter.setLightWord(word);
		mSearchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs only for the add-member request with returned data; without a network it shows a
		// toast and sends nothing.
		if (requestCode == REQUEST_CODE_FOR_ADD_MEBER && data != null) {
			if (!AndroidUtil.isNetworkConnected(getActivity())) {
				Toast.makeText(getActivity(),getActivity().getString(R.string.network_status_error_toast),
						Toast.LENGTH_SHORT).show();
				return ;
			}
			StringBuilder participant = new StringBuilder();
			// Numbers come from the SelectedContactsData singleton rather than from the result
			// intent. They are joined with ';' and the trailing separator is removed, so numbers a
			// and b give a;b. A contact without a number adds an empty segment, for example a;;b.
			ArrayList<BaseContact> contacts = (ArrayList<BaseContact>) (ArrayList) SelectedContactsData.getInstance()
					.getSelectContacts(true);
			for (BaseContact contact : contacts) {
				String phone = contact.getNumber();
				if (TextUtils.isEmpty(phone)) {
					phone = "";
				}
				new RecipientItem().setNumber(contact.getNumber());
				participant.append(phone).append(";");
			}
			if (participant.length() >= 1) {
				participant.deleteCharAt(participant.length() - 1);
			}
			String newPartp = participant.toString().trim();
			GroupChatControl.rcsImSessAddPartp(groupID, newPartp);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter stays null until getContentView has built the views, hence the check.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Selects six columns in a fixed order that onLoadFinished reads by index 0 to 5, so adding or
	 * reordering columns must change both methods. With a login number, the where clause is
	 * group_id=? and address<>?, which excludes that member; otherwise only group_id is filtered.
	 * No sort order is requested because sorting happens in onLoadFinished.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		if (!TextUtils.isEmpty(mLoginNumber)) {
			String where = String.format(" %s=? and %s<>?","group_id","address");
			return new CursorLoader(getActivity(),
					Conversations.GroupMembers.CONTENT_URI, new String[] { "_id",
							"address",
							"group_id",
							"person", 
							"status",
							"type" }, where,
							new String[] { String.valueOf(groupID), mLoginNumber }, null);
		} else {
			String where = String.format("%s=?","group_id");
			return new CursorLoader(getActivity(),
					Conversations.GroupMembers.CONTENT_URI, new String[] { "_id",
							"address",
							"group_id",
							"person" ,
							"status",
							"type"}, where,
							new String[] { String.valueOf(groupID) }, null);
		}

	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		// Both lists are rebuilt from scratch on every load. The adapter is told as soon as they
		// are cleared, so an empty cursor also refreshes it.
		mlist.clear();
		members.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		int count = c.getCount();
		if (count != 0) {
			GroupMember first=null;
			c.moveToPosition(-1);
			while (c.moveToNext()) {
				long userid = c.getLong(0);
				String address = c.getString(1);
				String groupid = c.getString(2);
				String person = c.getString(3);
				int status = c.getInt(4);
				int type = c.getInt(5);
				GroupMember gm;
				// Only rows with status 2 become members; other rows are left out of both mlist
				// and members.
				if (status == 2) {
					gm = new GroupMember();
					if (person == null || "".equals(person)) {
						// An empty or null name is replaced by getNickName, so person is non-null
						// from here on.
						person = getNickName(address, person);
					}

					gm.setAddress(address);
					gm.setPerson(person);
					gm.setType(type);
					gm.setStatus(status);
					gm.setGroupId(groupid);
					
					// A name of length zero gets no letter, pinyin or sort key.
					if (person.length()>0) {
						String sortKey=PinYin.buildPinYin(person).getSortKey();
						// Commas and spaces become # before conversion, so any comma in pinyins2
						// comes from the conversion itself. For example, a pinyins2 of zhang,san
						// gives the pinyin zhangsan and the letter Z. A first character outside A
						// to Z gives the letter #.
						String temp=person.replace(',', '#').replace(' ', '#');
						String pinyins2=PinyinUtils.getInstance().getPinyinsString(temp);
						String pinyins=pinyins2.replace(",", "");
						Log.d("GroupMemberFragment", "sortKey:"+sortKey+" pinyin:"+pinyins+" pinyin2:"+pinyins2);
						if (pinyins==null||"".equals(pinyins)) {
							gm.setLetter("#");
						}else {
							gm.setPinyin(pinyins);
							gm.setPinyin2(pinyins2);
							gm.setSortKey(sortKey);
							String word=pinyins.substring(0, 1).toUpperCase();
							if (word.matches("[A-Z]")) {
								gm.setLetter(word);
							}else {
								gm.setLetter("#");
							}
						}
					}
					
					// 群主排在列表首位
					if (type==48) {
						// This member is kept out of the sort and inserted at index 0 afterwards,
						// so the star letter never reaches MemberComparator, and
						// getPositionForSection finds it first.
						gm.setLetter("\u2606");
						first=gm;
					}else {
						mlist.add(gm);
					}
					members.add(address);
				}

			}

			// Sorting runs once after all rows are read, while members keeps cursor order;
			// refreshList then shows the index bar and redraws.
			Collections.sort(mlist, pinyinComparator);
			if (first!=null) {
				mlist.add(0, first);
			}
			refreshList();
		}

	}

	/**
	 * Linear scan for the first member whose letter equals section, or -1 if there is none. For
	 * example, the letters star, A, A, B give 3 for B and -1 for C.
	 */
	public int getPositionForSection(String section) {
		int position = -1;
		for (int i = 0, size = mlist.size(); i < size; i++) {
			String fl = mlist.get(i).getLetter();
			if (section.equals(fl)) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	private void refreshList() {
		// Leaves the index bar untouched when the list is empty, so no index listener is attached
		// for a group with no shown members.
		if (adapter != null&&mlist.size()>0) {
			indexBar.setVisibility(View.VISIBLE);
			indexBarView.setVisibility(View.GONE);
			indexBarPop.setVisibility(View.VISIBLE);
			indexBarPop.hidePopView();
			indexBar.setOnIndexTouchListener(indexTouchListern);
			indexBar.setIndexWordHightLight(true);
			adapter.notifyDataSetChanged();
		}
	}
    private IndexBarView.OnIndexTouchListener indexTouchListern=new IndexBarView.OnIndexTouchListener() {

		// Jumps the list to the first member with the touched letter and marks that letter on the
		// bar; the enlarged letter in indexBarView is shown even when no member has it.
		@Override
		public void onIndex(String word) {
			int index = getPositionForSection(word);
			if (index != -1) {
				mGroupMembers.setSelection(index);
				indexBar.setIndexWordPosition(word);
			}
			indexBarView.setVisibility(View.VISIBLE);
			indexBarView.show(word);
		}
	};
	
	/**
	 * Gives a name to a member row that has none: the trimmed contacts-cache name for the address,
	 * or NumberUtils.formatPersonStart(address) when there is no contact or its name is blank. The
	 * person argument is only logged.
	 */
	private String getNickName(String address, String person) {
		SimpleContact contact=ContactsCache.getInstance().searchContactByNumber(address);
		String name=null;
		if(contact!=null){
			name=contact.getName();
			if(name!=null){
				name=name.trim();
			}
		}
		if (name == null || name.equals("")) {
			name = NumberUtils.formatPersonStart(address);
		}
		Log.d("GroupMemberFragment", "getNickName address:"+address+" person:"+person+" name:"+name);
		return name;
	}
	/**
	 * Name returned to the caller in selection mode: GroupChatUtils.getMemberNumber for this group
	 * and address, with the same formatPersonStart fallback when that is null or empty.
	 */
	private String getNick(String address) {
		String name=GroupChatUtils.getMemberNumber(baseActivity,groupID,address);
		if (name == null || name.equals("")) {
			name = NumberUtils.formatPersonStart(address);
		}
		Log.d("GroupMemberFragment", "getNickName address:"+address+" name:"+name);
		return name;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		
	}

    /**
     * Sets the adapter's fling flag when a fling starts and clears it when scrolling goes idle;
     * touch scrolling leaves the flag as it is.
     */
    private AbsListView.OnScrollListener mListViewScrollListener = new AbsListView.OnScrollListener() {
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (adapter != null) {
                    adapter.setScrollFling(false);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (adapter != null) {
                    adapter.setScrollFling(true);
                }
                break;
            default:
                break;
            }
        }
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
			System.out.println(">>>>>>>>>>>onScroll>>>>>>>>>>>>>>>>> firstVisibleItem:"+firstVisibleItem+" visibleItemCount:"+visibleItemCount);
            // Keeps the index bar on the letter of the top visible row, indexing mlist by list
            // position.
            if(visibleItemCount != 0 && mlist.size() > 0){
            	String word=mlist.get(firstVisibleItem).getLetter();
            	if(word!=null&&!"".equals(word)){
            		indexBar.setIndexWordPosition(word);
            	}
            }
        	
        	// The pop text, the first character of the top member's name, is updated only once the
        	// top position exceeds the number of visible rows, for example top 12 with 10 visible.
        	if (firstVisibleItem>visibleItemCount) {
        		indexBarPop.updateShowText(mlist.get(firstVisibleItem).getPerson().substring(0,1));
                System.out.println(">>>>>>>>>>>onScroll>>>>>>>>>>>>>>>>> end");
			}
        }
    };
	
	/**
	 * Orders by letter first: @ comes before everything, # after everything, and two equal @ or #
	 * letters tie. All other pairs compare sort keys with a Chinese-locale Collator. For example,
	 * letters A and # give -1, so # members end the sorted part of the list.
	 */
	class MemberComparator implements java.util.Comparator {

		@Override
		public int compare(Object arg0, Object arg1) {
			return compareMembers((GroupMember) arg0,(GroupMember) arg1);
		}
		public int compareMembers(GroupMember m1, GroupMember m2) {
			int ret = 0;
			if(m1.getLetter().equals(m2.getLetter())
					&& (m1.getLetter().equals("@") || m1.getLetter().equals("#"))) {
				ret = 0;
			} else if(m1.getLetter().equals("@") || m2.getLetter().equals("#")) {
				ret = -1; 
			} else if(m1.getLetter().equals("#") || m2.getLetter().equals("@")) {
				ret = 1;
			} else {
				ret = mChineseComparator.compare(m1.getSortKey(), m2.getSortKey());
			}
			return ret;
		}
	}
	
	/**
	 * 首字母Comparator实例
	 */
	Comparator<Object> mChineseComparator= Collator.getInstance(Locale.CHINA);
	MemberComparator pinyinComparator=new MemberComparator();
	
	/**
	 * Positions index mSearchList, not mlist. In selection mode, the member's address and getNick
	 * name go back as ADDR and NAME with result code 100, and the activity finishes. Otherwise the
	 * address is compared with the login name, prefixed with +86 when it lacks it. A match opens
	 * the user's own profile; a cached contact or a group type other than 2 opens
	 * ContactDetailActivity; group type 2 opens EmployeeActivity with +86 removed from the number.
	 */
	private AdapterView.OnItemClickListener searchListOnItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			GroupMember gm = mSearchList.get(position);
			Log.d("GroupMemberFragment", position+" : "+gm);
			if(isMemberList) {
				String number = gm.getAddress();
				String name = getNick(number);
				Intent intent = new Intent();
				intent.putExtra("NAME", name);
				intent.putExtra("ADDR", number);
				baseActivity.setResult(100, intent);
				baseActivity.finish();
			} else {
				String add = gm != null ? gm.getAddress() : "";
				String name = UILoginLogic.getLoginUserName();
				if (!TextUtils.isEmpty(name)&&!name.startsWith("+86")) {
					name= "+86"+name;
				}
				if (add.equals(name)) {
					Intent intent = MyProfileDetailActivity.createIntent(baseActivity);
					baseActivity.startActivity(intent);
				}else {
					Log.d(".debug", "非自身号码");
					Log.d(".debug", "getGroupType:"+GroupChatUtils.getGroupType(getActivity(), groupID));
					if (ContactsCache.getInstance().searchContactByNumber(add)!=null) {
						Log.d(".debug", "通讯录不为空");
						String number = NumberUtils.formatPerson(add);
						String group=GroupChatUtils.getPerson(baseActivity,groupID);
						String title=GroupChatUtils.getMemberNumber(baseActivity,groupID,add);
						Intent intent = ContactDetailActivity.createIntent(baseActivity, number, groupID,false,
								mSearchList.get(position).getPerson(),group,title);
						baseActivity.startActivity(intent);
					}else {
						Log.d(".debug", "通讯录为空");
						int groupType=GroupChatUtils.getGroupType(getActivity(), groupID);
						if (groupType==2) {
							Log.d(".debug", "企业号");
							String enterpriseNumber=gm.getAddress();
							String number=enterpriseNumber;
							if(enterpriseNumber != null && enterpriseNumber.contains("+86")) {
								number = enterpriseNumber.replace("+86", "");
							}
							String group=GroupChatUtils.getPerson(baseActivity,groupID);
							Employee employee = new Employee();
							employee.setName(gm.getPerson());
							employee.setEnterpriseName(group);
							employee.setRegMobile(number);
							Intent intent = new Intent(getActivity(),EmployeeActivity.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("FROM_EMPLOYEE", employee);
							bundle.putInt("FROM", 1);
							intent.putExtras(bundle);
							startActivity(intent);
						}else {
							Log.d(".debug", "通讯录为空,普通群");
							String number = NumberUtils.formatPerson(add);
							String group=GroupChatUtils.getPerson(baseActivity,groupID);
							String title=GroupChatUtils.getMemberNumber(baseActivity,groupID,add);
							Intent intent = ContactDetailActivity.createIntent(baseActivity, number, groupID,false,
									mSearchList.get(position).getPerson(),group,title);
							baseActivity.startActivity(intent);
						}
					}
				}

			}
		}
	};
    /**
     * Same routing as the search handler, but over mlist; here the employee page also gets
     * isNotNeedMore set to true.
     */
    private AdapterView.OnItemClickListener groupOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GroupMember gm = mlist.get(position);
			Log.d(".debug", position+" : "+gm);
			if (isMemberList) {
				String number = gm.getAddress();
				String name = getNick(number);
				Intent intent = new Intent();
				intent.putExtra("NAME", name);
				intent.putExtra("ADDR", number);
				baseActivity.setResult(100, intent);
				baseActivity.finish();
			}else {
				Log.d(".debug", "isMemberList=false");
				String add = gm != null ? gm.getAddress() : "";
				String name = UILoginLogic.getLoginUserName();
				if (!TextUtils.isEmpty(name)&&!name.startsWith("+86")) {
					name= "+86"+name;
				}
				if (add.equals(name)) {
					Log.d(".debug", "自身号码");
					Intent intent = MyProfileDetailActivity.createIntent(baseActivity);
					baseActivity.startActivity(intent);
				}else {
					Log.d(".debug", "非自身号码");
					Log.d(".debug", "getGroupType:"+GroupChatUtils.getGroupType(getActivity(), groupID));
					if (ContactsCache.getInstance().searchContactByNumber(add)!=null) {
						Log.d(".debug", "通讯录不为空");
						String number = NumberUtils.formatPerson(add);
						String group=GroupChatUtils.getPerson(baseActivity,groupID);
						String title=GroupChatUtils.getMemberNumber(baseActivity,groupID,add);
						Intent intent = ContactDetailActivity.createIntent(baseActivity, number, groupID, false,
								mlist.get(position).getPerson(),group,title);
						baseActivity.startActivity(intent);
					}else {
						Log.d(".debug", "通讯录为空");
						int groupType=GroupChatUtils.getGroupType(getActivity(), groupID);
						if (groupType==2) {
							Log.d(".debug", "企业号");
							String enterpriseNumber=gm.getAddress();
							String number=enterpriseNumber;
							if(enterpriseNumber != null && enterpriseNumber.contains("+86")) {
								number = enterpriseNumber.replace("+86", "");
							}
							String group=GroupChatUtils.getPerson(baseActivity,groupID);
							Employee employee = new Employee();
							employee.setName(gm.getPerson());
							employee.setEnterpriseName(group);
							employee.setRegMobile(number);
							Intent intent = new Intent(getActivity(),EmployeeActivity.class);
							Bundle bundle=new Bundle();
							bundle.putInt("FROM", 1);
							bundle.putBoolean("isNotNeedMore", true);
							bundle.putSerializable("FROM_EMPLOYEE", employee);
							intent.putExtras(bundle);
							startActivity(intent);
						}else {
							Log.d(".debug", "通讯录为空,普通群");
							String number = NumberUtils.formatPerson(add);
							String group=GroupChatUtils.getPerson(baseActivity,groupID);
							String title=GroupChatUtils.getMemberNumber(baseActivity,groupID,add);
							Intent intent = ContactDetailActivity.createIntent(baseActivity, number, groupID,false,
									mlist.get(position).getPerson(),group,title);
							baseActivity.startActivity(intent);
						}
					}
				}
				
			}
		}
	};

	/**
	 * Any open popup is dismissed first, so choosing a popup row both closes it and runs its
	 * action.
	 */
	@Override
	public void onClick(View v) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		
		if(v.getId()==R.id.iv_back) {
			AndroidUtil.onTitleBackPressed(baseActivity);
		}else if(v.getId()==R.id.iv_add) {
			// Adding is allowed below 1000 members, and the picker limit is the remaining room
			// capped at 500. For example, 700 members give 300 and 100 members give 500.
			if (members.size()<1000) {
				Intent intent = ContactSelectActivity.createIntentForAddToGroup(
						baseActivity , members,true,true,false);
				intent.putExtra(
						"MAX_CONTACT_COUNT",
						1000 - members.size() > 500 ?  500 : 1000 - members.size());
				intent.putExtra(
						"ACTIVITY_ANIMATION_TYPE",
						0);
				intent.putExtra("IS_STRANGER_ADD", true);
				baseActivity.startActivityForResult(intent, 200, this);
			}else {
				ToastHelper.makeText(baseActivity, "已达群成员人数上限", Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId()==R.id.iv_more) {
			showPopupWidow(v);
		}else if(v.getId()==R.id.ll_member_add) {
			// Same limit and picker setup as the add button, reached from the popup's add row.
			if (members.size()<1000) {
				Intent intent = ContactSelectActivity.createIntentForAddToGroup(
						baseActivity , members,true,true,false);
				intent.putExtra(
						"MAX_CONTACT_COUNT",
						1000 - members.size() > 500 ?  500 : 1000 - members.size());
				intent.putExtra(
						"ACTIVITY_ANIMATION_TYPE",
						0);
				intent.putExtra("IS_STRANGER_ADD", true);
				baseActivity.startActivityForResult(intent, 200, this);
			}else {
				ToastHelper.makeText(baseActivity, "已达群成员人数上限", Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId()==R.id.ll_member_delete) {
			// Opens GroupMemberRemoveFragment for this group with request code 0.
			Bundle bundle=new Bundle();
			bundle.putString("GROUP_CHAT_ID", groupID);
			baseActivity.startFragmentForResult(GroupMemberRemoveFragment.class.getName(),
					bundle, 0, this);
		}else if(v.getId()==R.id.button_clear_search){
			// Clearing the text triggers afterTextChanged, which restores the full list and hides
			// this button.
			editSearch.setText("");
		}
	}

}
