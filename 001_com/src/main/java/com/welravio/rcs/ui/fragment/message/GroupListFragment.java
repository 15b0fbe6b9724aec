/*
 * Shows the groups held in the Conversations.Groups provider as a sorted list with a letter index
 * bar, and a second list that filters them by a search word. A CursorLoader queries rows of the
 * type held in groupChatType, and onLoadFinished keeps only rows with status 2. For each kept row
 * it works out a pinyin letter and sort key, sorts mList with GroupInfoComparator and refreshes
 * the adapter. The text watcher copies matching entries into mSearchList for the search adapter. A
 * tap on either list opens the group chat, or in forward mode confirms the group and returns it to
 * the caller, shares a vCard, or opens the chat with an emotion package. If the first load finds
 * no rows, a group sync is started, and its outcome arrives through onReceiverNotify for the two
 * events that registerObserver subscribes to.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.RawContactModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.PinyinUtils;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.ExpIndexView;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.IndexBarView;
import com.chinamobile.rcs.contacts.view.IndexPopView;
import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.message.GroupListAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.ActionDispatcher;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.rcs.util.mesage.MsgPerformenceLog;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

public class GroupListFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	private static final String TAG = "GroupListFragment";
	/**
	 * Loader id shared by initLoader and restartLoader. It is static and seeded from the clock, so
	 * every instance in one process uses the same random value.
	 */
	public static final int ID = new Random(System.currentTimeMillis())
			.nextInt();

	/**
	 * Intent extra key read in initData. When extras exist but lack this key, formWhere becomes
	 * FORM_CONTACT; FORM_MESSAGE hides the add button.
	 */
	public static final String FORM_KET = "form_where";
	public static final int FORM_CONTACT = 10;
	public static final int FORM_MESSAGE = 11;
	/**
	 * Same value as the literal 100 passed in createGroupChat, so onActivityResult matches the
	 * contact picker's result under this constant.
	 */
	public static final int REQUEST_CODE_FOR_GROUP_LIST = 100;
	public static final String NEED_FINISH = "needFinish";

	private TextView mActionBarTitle;
	private ImageView mAdd;
	private ActionBar mActionBar;
	private GroupMainFragment groupMainFragment;
	private ListView mListView;
	private ListView mSearchListView;
	private View reload;
	private GroupListAdapter gAdapter;
	private RelativeLayout layoutEmpty;
	private LinearLayout layoutMain;
	private TextView textResult;
	/**
	 * Set from the "isMsgForward" extra. It changes the title, hides the add button and turns item
	 * taps into the forward flow.
	 */
	public boolean isForwardMsg = false;
	/**
	 * Filtered subset of mList shown by mSearchAdapter. It is cleared and refilled in place by
	 * search, so the adapter keeps the same list object.
	 */
	private ArrayList<GroupInfo> mSearchList = new ArrayList<GroupInfo>();
	/**
	 * All usable groups in sorted order, backed by gAdapter. Row positions in mListView index
	 * straight into it, in the click, scroll and index handlers.
	 */
	private ArrayList<GroupInfo> mList = new ArrayList<GroupInfo>();
	private ImageButton buttonClear;
	private EditText editSearch;
	private ExpIndexView indexBarView;
	private IndexBarView indexBar;
	private IndexPopView indexBarPop;
	private LinearLayout layoutSearch;
	private GroupListAdapter mSearchAdapter;
	/**
	 * Stays -1 when the intent has no extras. The empty-list text in onLoadFinished then falls to
	 * the forward or default message, never the FORM_CONTACT one.
	 */
	private int formWhere = -1;
	private View mRootView;
	private RelativeLayout layoutNormal;
	private View imageNodata;
	private boolean isShare = false;
	// 1群;2企业群;3全部(1和2)
	private int groupChatType = 1;

	@Override
	public void initData() {
		// When no loader exists under ID yet, initLoader calls onCreateLoader right away. So
		// updateGroupChatType has to run before this for the first query to use the wanted type.
		getLoaderManager().initLoader(ID, null, this);
		// Paired with MsgPerformenceLog.end in onResume, which measures the time from here to the
		// fragment resuming.
		MsgPerformenceLog.start("EnterGroupList");

		if (baseActivity.getIntent().getExtras() != null) {
			formWhere = baseActivity.getIntent()
					.getExtras()
					.getInt(GroupListFragment.FORM_KET,
							GroupListFragment.FORM_CONTACT);
			// A value above 0 switches the confirm dialog to the variant that shows the forwarded
			// message count.
			mMsgCount = baseActivity.getIntent().getExtras()
					.getInt("msgContent", 0);
		}
		isForwardMsg = baseActivity.getIntent().getBooleanExtra(
				"isMsgForward", false);
		isShare = baseActivity.getIntent().getBooleanExtra("isShare", false);
		emotionPackageId = baseActivity.getIntent().getStringExtra(
				"emotion_package_id");
		isForwardVcard = baseActivity.getIntent().getBooleanExtra(
				"IS_FORWARD_VCARD", false);
		vcardString = baseActivity.getIntent().getStringExtra("VCARD_STRING");
		// Non-empty value makes the confirm dialog show its checkbox. On confirm it is rewritten
		// before being returned as the "address" result extra.
		mAddress = baseActivity.getIntent().getStringExtra(
				"IS_FORWARD_ADDRESS");
		mMessageForwardUtil = new MessageForwardUtil(this, baseActivity);
	}

	/**
	 * Only stores the type. It takes effect the next time onCreateLoader runs, which happens on
	 * loader creation or on the restartLoader in onResume.
	 */
	public void updateGroupChatType(int chatType) {
		this.groupChatType = chatType;
	}

	/**
	 * Replaces the action bar with a custom view. When getActionBar returns null, nothing is built
	 * and mActionBarTitle and mAdd stay null.
	 */
	public void initActionBar() {
		mActionBar = baseActivity.getActionBar();

		if (mActionBar != null) {
			View mContent = LayoutInflater.from(getActivity()).inflate(
					R.layout.action_bar_group_list, null);

			mActionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mContent, layout);

			View iv = mContent.findViewById(R.id.iv_back);
			iv.setOnClickListener(this);

			mActionBarTitle = (TextView) mContent.findViewById(R.id.tv_title);

			mActionBarTitle.setText(getResources().getString(
					R.string.group_title));
			// Forward mode overrides the resource title set just above.
			if (isForwardMsg) {
				mActionBarTitle.setText("选择一个群");
			}
			mAdd = (ImageView) mContent.findViewById(R.id.iv_add);
			mAdd.setOnClickListener(this);
			if (formWhere == GroupListFragment.FORM_MESSAGE || isForwardMsg) {
				mAdd.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs on every call, while the view tree below is inflated only once.
		initActionBar();
		// 软键盘弹出时平移窗口内容
		baseActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The inflated tree is cached in mRootView, so a second call returns the same views with
		// their adapters, listeners and list state kept.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.group_list_fragment,
					container, false);
			indexBar = (IndexBarView) mRootView
					.findViewById(R.id.ib_group_bar);
			indexBarView = (ExpIndexView) mRootView
					.findViewById(R.id.ib_group_bar_index);
			// setHideStar(true) is set on the popup index only. indexBar, the touchable bar, is
			// configured in onLoadFinished.
			indexBarView.setHideStar(true);
			indexBarPop = (IndexPopView) mRootView
					.findViewById(R.id.ib_group_bar_pop);
			mListView = ((ListView) mRootView.findViewById(R.id.lv_group_list));
			layoutEmpty = ((RelativeLayout) mRootView
					.findViewById(R.id.group_list_layout_no_data));
			textResult = (TextView) mRootView
					.findViewById(R.id.group_list_layout_no_data_result);
			reload = (mRootView.findViewById(R.id.refreshLayout));
			reload.setOnClickListener(this);
			layoutMain = (LinearLayout) mRootView
					.findViewById(R.id.layout_group_main);
			// Hidden until onLoadFinished finds at least one usable group.
			layoutMain.setVisibility(View.GONE);
			layoutNormal = ((RelativeLayout) mRootView
					.findViewById(R.id.layout_normal));
			layoutSearch = (LinearLayout) mRootView
					.findViewById(R.id.search_result_layout);
			layoutSearch.setVisibility(View.GONE);
			imageNodata = mRootView
					.findViewById(R.id.search_result_layout_no_data);
			imageNodata.setVisibility(View.GONE);
			imageNodata.setOnClickListener(this);
			buttonClear = (ImageButton) mRootView
					.findViewById(R.id.button_clear_search);
			buttonClear.setOnClickListener(this);

			editSearch = ((EditText) mRootView
					.findViewById(R.id.et_convlist_search));

			editSearch.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				// A non-empty word switches to the search layout and filters at once on each edit.
				// An empty word restores the normal layout and hides the no-result image.
				public void afterTextChanged(Editable s) {
					String word = s.toString();
					// Both checks reject only the empty string, so a word of spaces still runs a
					// search.
					if (word.length() > 0 && !TextUtils.isEmpty(word)) {
						YoushuUtil.onEventVersionNew(baseActivity, "con",
								"000034");
						layoutNormal.setVisibility(View.GONE);
						layoutSearch.setVisibility(View.VISIBLE);
						buttonClear.setVisibility(View.VISIBLE);
						search(word);
					} else {
						imageNodata.setVisibility(View.GONE);
						layoutNormal.setVisibility(View.VISIBLE);
						layoutSearch.setVisibility(View.GONE);
						buttonClear.setVisibility(View.INVISIBLE);
					}

				}
			});
			mSearchListView = ((ListView) mRootView
					.findViewById(R.id.lv_group_list_search));
			initView();
		}
		// A View can have only one parent, so the cached root is detached from its previous
		// container before being returned for reattachment.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	/**
	 * Hides the keyboard for the decor view's window. It is called before item handling and on
	 * search-list touch, scroll and no-data taps.
	 */
	private void closeSoftInput() {
		InputMethodManager imm = (InputMethodManager) baseActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(baseActivity.getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	/**
	 * Same visibility switch as a non-empty search word. Null checks allow calls before
	 * getContentView has inflated the views.
	 */
	public void hideNormalLayout() {
		if (layoutNormal != null) {
			layoutNormal.setVisibility(View.GONE);
		}
		if (layoutSearch != null) {
			layoutSearch.setVisibility(View.VISIBLE);
		}
		if (buttonClear != null) {
			buttonClear.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same visibility switch as an empty search word. Like hideNormalLayout, it tolerates views
	 * that are not yet inflated.
	 */
	public void showNormalLayout() {
		if (imageNodata != null) {
			imageNodata.setVisibility(View.GONE);
		}
		if (layoutNormal != null) {
			layoutNormal.setVisibility(View.VISIBLE);
		}
		if (layoutSearch != null) {
			layoutSearch.setVisibility(View.GONE);
		}
		if (buttonClear != null) {
			buttonClear.setVisibility(View.INVISIBLE);
		}
	}

	public void setMainFragment(GroupMainFragment mainFragment) {
		groupMainFragment = mainFragment;
	}

	@Override
	public boolean isAddActivityCallback() {
		return false;
	}

	/**
	 * While search results show, back is consumed by clearing the text. The text watcher then
	 * restores the normal layout, and only a second back reaches the base class.
	 */
	@Override
	public boolean onBackPressed() {
		boolean result = false;
		if (layoutSearch.getVisibility() == View.VISIBLE) {
			result = true;
			editSearch.setText("");
		} else {
			result = super.onBackPressed();
		}

		return result;
	}

	private void initView() {
		// The two adapters take the list objects themselves, so later clear and add calls on mList
		// and mSearchList show up after notifyDataSetChanged.
		gAdapter = new GroupListAdapter(baseActivity, mList, true, mListView);
		mListView.setAdapter(gAdapter);
		mListView.setOnItemClickListener(listOnItemClickListener);
		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					// Only logs the tapped group. Returning false leaves the long press
					// unconsumed.
					public boolean onItemLongClick(AdapterView<?> parent,
							View view,
							int position, long id) {
						GroupInfo groupInfo = mList
								.get(position);
						LogF.d(".debug", "Info=" + groupInfo);
						return false;
					}
				});
		mListView.setOnScrollListener(onScrollListener);

		mSearchAdapter = new GroupListAdapter(baseActivity, mSearchList, false,
				mSearchListView);
		mSearchListView.setAdapter(mSearchAdapter);
		mSearchListView.setOnItemClickListener(searchListOnItemClickListener);

		// Hides the keyboard on any touch. Returning false lets the list still scroll and deliver
		// clicks.
		mSearchListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view,
					MotionEvent event) {
				closeSoftInput();
				return false;
			}
		});
	}

	/**
	 * Lowercases the word and keeps each entry whose lowercased name or stored getPinyin2 contains
	 * it. getPinyin2 holds the raw string from getPinyinsString and is not lowercased here.
	 * Example: name "Team Alpha" and word "ALP" become "alp", which matches inside "team alpha".
	 */
	public void search(String word) {
		word = word.toLowerCase();
		mSearchList.clear();
		int i = 0;
		int size = mList.size();
		while (i < size) {
			String person = mList.get(i).getPerson().toLowerCase();
			String pinyin = mList.get(i).getPinyin2();
			if ((person.contains(word)) || (pinyin.contains(word))) {
				LogF.d(TAG, "person:" + person + ">>>pinyin>>>" + pinyin
						+ ">>>word:" + word);
				mSearchList.add(mList.get(i));
			}
			i = i + 1;
		}
		// No match shows the no-data image over the search layout, and a tap on that image only
		// closes the keyboard.
		if (mSearchList.size() > 0) {
			if (imageNodata != null) {
				imageNodata.setVisibility(View.GONE);
			}
		} else {
			if (imageNodata != null) {
				imageNodata.setVisibility(View.VISIBLE);
			}
		}
		// The lowercased word is passed to the adapter for highlighting.
		mSearchAdapter.setLightWord(word);
		mSearchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		MsgPerformenceLog.end("EnterGroupList");
		// Re-queries only when a load has already filled the list. An empty list is left to the
		// sync path in onLoadFinished and onReceiverNotify. restartLoader also calls
		// onCreateLoader again, so a changed groupChatType takes effect here.
		if (mList.size() > 0) {
			getLoaderManager().restartLoader(ID, null, this);
		}
	}

	/**
	 * Opens MessageDetailActivity and passes the fragment class name under "fragmentName". When
	 * fragmentClass is empty, the given bundle is forwarded unchanged.
	 */
	public void startMessageFragment(String fragmentClass, Bundle bundle) {
		Intent intent = new Intent(baseActivity, MessageDetailActivity.class);
		if (!StringUtil.isEmpty(fragmentClass)) {
			if (bundle == null) {
				bundle = new Bundle();
			}

			bundle.putString("fragmentName", fragmentClass);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// The contact picker started by createGroupChat returns its picks under
		// "BASECONTACT_LIST_KEY". Any non-empty list finishes the host activity, and an empty or
		// missing list leaves it open.
		case REQUEST_CODE_FOR_GROUP_LIST:
			if (data != null) {
				ArrayList<String> list = (ArrayList<String>) data
						.getSerializableExtra("BASECONTACT_LIST_KEY");
				if (null != list && list.size() > 0) {
					baseActivity.finish();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Builds the selection from groupChatType. For example 2 gives "type = 2", while 3 gives
		// "type =1 or type = 2" to cover both kinds.
		String type = "type = " + groupChatType;
		if (groupChatType == 3) {
			type = "type =1 or type = 2";
		}
		// The projection order must match the column indexes 0 to 5 read in onLoadFinished. No
		// sort order is passed because sorting happens in memory with pinyinComparator.
		return new CursorLoader(getActivity(),
				Conversations.Groups.CONTENT_URI, new String[] { "_id", // 0
						"address", // 1
						"person", // 2
						"status", // 3
						"member_count", // 4
						"type", // 5
						"person_pinyin", // 6
						"person_letter" }, // 7
				type, null,
				null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader,
			Cursor cursor) {
		// The list is rebuilt from scratch on every load, and the cursor is rewound so moveToNext
		// starts at the first row.
		mList.clear();
		cursor.moveToPosition(-1);
		// Only the first empty load starts a sync: the flag flips to false here, so later empty
		// loads show the empty layout. In this branch mList has just been cleared, but no view is
		// updated until the sync result arrives.
		if (((cursor.getCount() == 0) && (this.bSyncGroupList))) {
			this.bSyncGroupList = false;
			initProgressDialog();
			ActionDispatcher.getInstance().syncGroups();
		} else {
			int count = cursor.getCount();
			long id = 0L;
			String address = "";
			String person = "";
			int status = 0;
			int type = 0;

			for (int j = 0; j < count; j++) {
				// The moveToNext check stops early if the cursor holds fewer rows than getCount
				// reported.
				if (cursor.moveToNext()) {
					id = cursor.getLong(0);
					address = cursor.getString(1);
					person = cursor.getString(2);
					status = cursor.getInt(3);
					// member_count is read and its value discarded.
					cursor.getInt(4);
					type = cursor.getInt(5);

					// status 2: group is usable
					if (status == 2) {
						GroupInfo groupInfo = new GroupInfo();
						groupInfo.setId(id);
						groupInfo.setAddress(address);
						groupInfo.setType(type);
						// A group with a null or empty name is still added, but without person,
						// letter, sort key or pinyin.
						if (person != null && !"".equals(person)) {
							groupInfo.setPerson(person);
							// Commas and spaces become '#' before pinyin conversion. For example
							// "Dev Team,2" becomes "Dev#Team#2".
							String name = person.replace(',', '#');
							name = name.replace(' ', '#');
							String pinyin = PinyinUtils.getInstance()
									.getPinyinsString(name);
							String pinyin2 = pinyin.replace(",", "");
							// When the name gives no pinyin, letter, sort key and pinyin stay
							// unset. The comparator then places such an entry after the keyed ones
							// of its bucket, and search calls getPinyin2 on it.
							if (pinyin2 != null && !"".equals(pinyin2)) {
								// The first character of the comma-free pinyin, uppercased,
								// becomes the index letter. For example "xiangmu" gives "X", and
								// "123" fails the A-Z test and gives "#".
								String letter = pinyin2.substring(0, 1)
										.toUpperCase();
								if (letter.matches("[A-Z]")) {
									groupInfo.setLetter(letter);
								} else {
									groupInfo.setLetter("#");
								}

								// The sort key is built from the original name, not from the '#'
								// form passed to getPinyinsString.
								groupInfo.setSortKey(PinYin.buildPinYin(person)
										.getSortKey());
								// setPinyin receives the comma-free string, and setPinyin2 the raw
								// one that search matches against.
								groupInfo.setPinyin(pinyin2);
								groupInfo.setPinyin2(pinyin);
							}

						}
						mList.add(groupInfo);
					} else {
						// Groups with any status other than 2 are left out of the list and only
						// logged.
						LogF.e(TAG, String.format(
								"status=%s,groupId=%s,groupName=%s", status, address,
								person));
					}
				}
			}

			LogF.w(TAG, "loadfinish:count=" + mList.size());
			if (mList.size() > 0) {
				layoutMain.setVisibility(View.VISIBLE);
				// Sorting happens before notifyDataSetChanged, so the adapter and the index
				// handlers see the ordered list.
				Collections.sort(mList, pinyinComparator);
				mListView.setVisibility(View.VISIBLE);
				indexBar.setVisibility(View.VISIBLE);
				indexBarView.setVisibility(View.GONE);
				indexBarPop.setVisibility(View.VISIBLE);
				indexBarPop.hidePopView();
				layoutEmpty.setVisibility(View.GONE);
				if (gAdapter != null) {
					gAdapter.notifyDataSetChanged();
					// The index listener is re-attached on every non-empty load, and the bar
					// starts on the first entry's letter.
					indexBar.setOnIndexTouchListener(indexTouchListern);
					indexBar.setIndexWordHightLight(true);
					String fLetter = mList.get(0).getLetter();
					// An entry whose name gave no pinyin has no letter, so the first entry's
					// letter may be null.
					if (fLetter != null) {
						indexBar.setIndexWordPosition(fLetter);
					}
				}
			} else {
				layoutMain.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				indexBar.setVisibility(View.GONE);
				indexBarView.setVisibility(View.GONE);
				indexBarPop.setVisibility(View.GONE);
				layoutEmpty.setVisibility(View.VISIBLE);
				// Picks the empty text. FORM_CONTACT checks the group type first; otherwise
				// forward mode has its own text, and every other case, including formWhere -1,
				// gets the default.
				if (formWhere == GroupListFragment.FORM_CONTACT) {
					if (groupChatType == 2) {
						textResult.setText("企业群为空");
					} else {
						textResult.setText("群为空，请点击+号快速创建群");
					}
				} else if (isForwardMsg) {
					textResult.setText("目前没有可以转发的群");
				} else {
					textResult.setText("目前群为空，请返回上一步选择联系人创建");
				}

			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Dispatches on view id. Refresh hides the reload view and shows the progress dialog before
	 * starting a sync, and onReceiverNotify dismisses that dialog.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_back) {
			YoushuUtil.onEventVersionNew(baseActivity, "con", "000035");
			AndroidUtil.onTitleBackPressed(baseActivity);
		} else if (view.getId() == R.id.iv_add) {
			createGroupChat();
		} else if (view.getId() == R.id.refreshLayout) {
			reload.setVisibility(View.GONE);
			initProgressDialog();
			ActionDispatcher.getInstance().syncGroups();
		} else if (view.getId() == R.id.button_clear_search) {
			// Clearing the text lets the text watcher restore the normal layout.
			editSearch.setText("");
			YoushuUtil.onEventVersionNew(baseActivity, "con", "000034");
		} else if (view.getId() == R.id.search_result_layout_no_data) {
			closeSoftInput();
		}
	}

	public void createGroupChat() {
		ArrayList<String> list = new ArrayList<String>();
		String userName = UILoginLogic.getLoginUserName();
		list.add(userName);
		Intent intent = ContactSelectActivity
				.createIntentForCreateGroup(baseActivity, userName, false,
						true);
		// Picker limits: at most 500 contacts. The regex accepts an optional "86" or "+86" prefix
		// followed by 11 or more digits. For example "12345678901" and "+8612345678901" pass,
		// while the 10 digits of "1234567890" fail.
		intent.putExtra("MAX_CONTACT_COUNT", 500);
		intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
		intent.putExtra("NOT_CLOSE_SELF", true);
		intent.putExtra("FILTER_REGEX",
				"^((86)|(\\+86)){0,1}\\d{11,}$");
		// Request code 100 equals REQUEST_CODE_FOR_GROUP_LIST, which onActivityResult handles.
		this.baseActivity.startActivityForResult(intent, 100, this);
		YoushuUtil.onEventVersionNew(baseActivity, "con", "000033");
	}

	/**
	 * True until the first empty load triggers a sync, so each fragment instance starts at most
	 * one automatic sync.
	 */
	private boolean bSyncGroupList = true;
	/**
	 * Set by initProgressDialog, which makes a new dialog on each call. dismissDialog acts only on
	 * the latest one.
	 */
	private OprationProgressDialog mProgressDialog;
	private int mMsgCount;
	private MessageForwardUtil mMessageForwardUtil;
	private String emotionPackageId;
	private String mAddress;
	private boolean isForwardVcard;
	private String vcardString;

	/**
	 * Handles taps on the main list, where position indexes mList. Forwarding without an emotion
	 * package shows a confirm dialog, or shares a vCard when isForwardVcard is set. With an
	 * emotion package it opens the group chat with the package. Outside forward mode it opens the
	 * group chat.
	 */
	private AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {

		private DeleteOprationDialog deleteDialog;

		@SuppressWarnings("resource")
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position,
				long id) {
			closeSoftInput();
			final GroupInfo groupInfo = mList
					.get(position);
			if (GroupListFragment.this.isForwardMsg) {
				if (TextUtils.isEmpty(emotionPackageId)) {
					if (!GroupListFragment.this.isForwardVcard) {
						if ((deleteDialog != null)
								&& (deleteDialog.isShowing())) {
							deleteDialog.dismiss();
						}
						// With a positive mMsgCount, the dialog carries an extra line with the
						// count of messages forwarded one by one.
						final HintsDialog confirmDialog = GroupListFragment.this.mMsgCount > 0 ? new HintsDialog(
								baseActivity,
								"确认发送给：",
								groupInfo.getPerson(),
								"[逐条转发]共" + GroupListFragment.this.mMsgCount
										+ "条消息")
								: new HintsDialog(
										baseActivity,
										"确认发送给：",
										groupInfo.getPerson());
						// With an address to forward, the dialog switches to style 3 and its
						// checkbox mirrors "isShowForward" in "rcs_sp", which defaults to true.
						// Each toggle is written back at once with apply.
						if (!TextUtils
								.isEmpty(GroupListFragment.this.mAddress)) {
							final SharedPreferences preferences = baseActivity
									.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
							boolean isShowForward = preferences.getBoolean(
									"isShowForward", true);
							confirmDialog.setStyle(3);
							CheckBox checkBox = confirmDialog.getCheckBox();
							checkBox.setChecked(isShowForward);
							checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									preferences
											.edit()
											.putBoolean("isShowForward",
													isChecked)
											.apply();
								}
							});
						}
						// The first listener goes with R.string.sure and the second with
						// R.string.cancel. Only the first one sets a result and finishes the
						// activity.
						confirmDialog
								.setButton(
										new BaseDialog.ButtonListener() {
											public void OnPositiveButtonClickListener(
													String text) {
												// When the checkbox is visible and checked, the
												// forwarded number is replaced by the matching
												// contact's name, or kept as is if no contact
												// matches. Otherwise it is cleared, so the caller
												// receives "". Each branch reports its own event
												// code.
												if (!TextUtils
														.isEmpty(GroupListFragment.this.mAddress)) {
													CheckBox checkBox = confirmDialog
															.getCheckBox();
													if ((checkBox != null)
															&& (checkBox
																	.getVisibility() == View.VISIBLE)
															&& (checkBox
																	.isChecked())) {
														SimpleContact simpleContact = ContactsCache
																.getInstance()
																.searchContactByNumber(
																		GroupListFragment.this.mAddress);
														if (simpleContact != null) {
															GroupListFragment.this.mAddress = simpleContact
																	.getName();
														}
														YoushuUtil
																.onEventVersionNew(
																		getActivity(),
																		"msg",
																		"000453");
													} else {
														GroupListFragment.this.mAddress = "";
														YoushuUtil
																.onEventVersionNew(
																		getActivity(),
																		"msg",
																		"000455");
													}
												} else {
													YoushuUtil
															.onEventVersionNew(
																	getActivity(),
																	"msg",
																	"000457");
												}
												// Hands the group address back under "number"
												// together with the possibly rewritten address, then
												// closes the host activity.
												Intent intent = new Intent();
												intent.putExtra("number",
														groupInfo.getAddress());
												intent.putExtra("address",
														GroupListFragment.this.mAddress);
												baseActivity
														.setResult(
																Activity.RESULT_OK,
																intent);
												baseActivity.finish();
											}
										},
										new BaseDialog.ButtonListener() {
											// Only reports which checkbox state was in effect and
											// leaves mAddress untouched.
											public void OnPositiveButtonClickListener(
													String text) {
												if (!TextUtils
														.isEmpty(GroupListFragment.this.mAddress)) {
													CheckBox checkBox = confirmDialog
															.getCheckBox();
													if ((checkBox != null)
															&& (checkBox
																	.getVisibility() == View.VISIBLE)
															&& (checkBox
																	.isChecked())) {
														YoushuUtil
																.onEventVersionNew(
																		getActivity(),
																		"msg",
																		"000454");
													} else {
														YoushuUtil
																.onEventVersionNew(
																		getActivity(),
																		"msg",
																		"000456");
													}
												} else {
													YoushuUtil
															.onEventVersionNew(
																	getActivity(),
																	"msg",
																	"000458");
												}
											}
										}, R.string.sure, R.string.cancel);
						confirmDialog.setPositiveBtnColor(getResources()
								.getColor(R.color.common_action_bar_bg));
						confirmDialog.setCanceledOnTouchOutside(true);
						confirmDialog.getWindow().setWindowAnimations(
								R.style.asp_menuAnimation);
						confirmDialog.show();
					} else if (!TextUtils.isEmpty(GroupListFragment.this.vcardString)) {
						// Parses the vCard text passed in the intent and shares it to the group. A
						// parse failure is printed, and nothing is shared.
						try {
							RawContactModel rawContactModel = VcardContactUtils
									.parseVcardString(GroupListFragment.this.vcardString);
							VcardContactUtils
									.getInstance()
									.startShareVcard1(
											GroupListFragment.this.baseActivity,
											rawContactModel
													.getDisplayString(),
											rawContactModel,
											groupInfo.getAddress(),
											5);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (a_vcard.android.syncml.pim.vcard.VCardException e) {
							e.printStackTrace();
						}
					} else {
						// With vCard forwarding but no vCard text, the user's own profile read
						// from local storage is shared instead.
						MyProfileModel myProfileModel = MyProfileUtils
								.readDataFromLocal(getActivity());
						VcardContactUtils
								.getInstance()
								.startShareVcard1(
										getActivity(),
										getResources().getString(
												R.string.share_content),
										MyProfileUtils
												.mprofileModelToRawContact(myProfileModel),
										groupInfo.getAddress(),
										5);
					}
				} else {
					// Opens MessageDetailActivity hosting "GroupChatFragment" by its simple name,
					// with forwarding turned off and the emotion package id passed on.
					Bundle bundle = new Bundle();
					bundle.putString("emotion_package_id", emotionPackageId);
					bundle.putBoolean("isMsgForward", false);
					bundle.putBoolean("isCreate", false);
					bundle.putString("address", groupInfo.getAddress());
					bundle.putBoolean("isFirstConv", false);
					startMessageFragment("GroupChatFragment", bundle);
				}
			} else {
				// The "GROPU_CHAT_SUBJECT" key is spelled as shown, and the receiving fragment
				// must read that same spelling.
				Bundle bundle = new Bundle();
				bundle.putString("GROUP_CHAT_ID", groupInfo.getAddress());
				bundle.putString("GROPU_CHAT_SUBJECT", groupInfo.getPerson());
				baseActivity.startMessageFragment(
						GroupChatFragment.class.getName(), bundle);
			}
		}
	};

	/**
	 * Same flow as listOnItemClickListener, but position indexes mSearchList, the filtered
	 * results. A change to one handler has to be repeated in the other.
	 */
	private AdapterView.OnItemClickListener searchListOnItemClickListener = new AdapterView.OnItemClickListener() {

		private DeleteOprationDialog deleteDialog;

		@SuppressWarnings("resource")
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position,
				long id) {
			closeSoftInput();
			final GroupInfo groupInfo = mSearchList
					.get(position);
			if (GroupListFragment.this.isForwardMsg) {
				if (TextUtils.isEmpty(emotionPackageId)) {
					if (!GroupListFragment.this.isForwardVcard) {
						if ((deleteDialog != null)
								&& (deleteDialog.isShowing())) {
							deleteDialog.dismiss();
						}
						final HintsDialog confirmDialog = GroupListFragment.this.mMsgCount > 0 ? new HintsDialog(
								baseActivity,
								"确认发送给：",
								groupInfo.getPerson(),
								"[逐条转发]共" + GroupListFragment.this.mMsgCount
										+ "条消息")
								: new HintsDialog(
										baseActivity,
										"确认发送给：",
										groupInfo.getPerson());
						if (!TextUtils
								.isEmpty(GroupListFragment.this.mAddress)) {
							final SharedPreferences preferences = baseActivity
									.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
							boolean isShowForward = preferences.getBoolean(
									"isShowForward", true);
							confirmDialog.setStyle(3);
							CheckBox checkBox = confirmDialog.getCheckBox();
							checkBox.setChecked(isShowForward);
							checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									preferences
											.edit()
											.putBoolean("isShowForward",
													isChecked)
											.apply();
								}
							});
						}
						confirmDialog
								.setButton(
										new BaseDialog.ButtonListener() {
											public void OnPositiveButtonClickListener(
													String text) {
												if (!TextUtils
														.isEmpty(GroupListFragment.this.mAddress)) {
													CheckBox checkBox = confirmDialog
															.getCheckBox();
													if ((checkBox != null)
															&& (checkBox
																	.getVisibility() == View.VISIBLE)
															&& (checkBox
																	.isChecked())) {
														SimpleContact simpleContact = ContactsCache
																.getInstance()
																.searchContactByNumber(
																		GroupListFragment.this.mAddress);
														if (simpleContact != null) {
															GroupListFragment.this.mAddress = simpleContact
																	.getName();
														}
														YoushuUtil
																.onEventVersionNew(
																		getActivity(),
																		"msg",
																		"000453");
													} else {
														GroupListFragment.this.mAddress = "";
														YoushuUtil
																.onEventVersionNew(
																		getActivity(),
																		"msg",
																		"000455");
													}
												} else {
													YoushuUtil
															.onEventVersionNew(
																	getActivity(),
																	"msg",
																	"000457");
												}
												Intent intent = new Intent();
												intent.putExtra("number",
														groupInfo.getAddress());
												intent.putExtra("address",
														GroupListFragment.this.mAddress);
												baseActivity
														.setResult(
																Activity.RESULT_OK,
																intent);
												baseActivity.finish();
											}
										},
										new BaseDialog.ButtonListener() {
											public void OnPositiveButtonClickListener(
													String text) {
												if (!TextUtils
														.isEmpty(GroupListFragment.this.mAddress)) {
													CheckBox checkBox = confirmDialog
															.getCheckBox();
													if ((checkBox != null)
															&& (checkBox
																	.getVisibility() == View.VISIBLE)
															&& (checkBox
																	.isChecked())) {
														YoushuUtil
																.onEventVersionNew(
																		getActivity(),
																		"msg",
																		"000454");
													} else {
														YoushuUtil
																.onEventVersionNew(
																		getActivity(),
																		"msg",
																		"000456");
													}
												} else {
													YoushuUtil
															.onEventVersionNew(
																	getActivity(),
																	"msg",
																	"000458");
												}
											}
										}, R.string.sure, R.string.cancel);
						confirmDialog.setPositiveBtnColor(getResources()
								.getColor(R.color.common_action_bar_bg));
						confirmDialog.setCanceledOnTouchOutside(true);
						confirmDialog.getWindow().setWindowAnimations(
								R.style.asp_menuAnimation);
						confirmDialog.show();
					} else if (!TextUtils.isEmpty(GroupListFragment.this.vcardString)) {
						try {
							RawContactModel rawContactModel = VcardContactUtils
									.parseVcardString(GroupListFragment.this.vcardString);
							VcardContactUtils
									.getInstance()
									.startShareVcard1(
											GroupListFragment.this.baseActivity,
											rawContactModel
													.getDisplayString(),
											rawContactModel,
											groupInfo.getAddress(),
											5);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (a_vcard.android.syncml.pim.vcard.VCardException e) {
							e.printStackTrace();
						}
					} else {
						MyProfileModel myProfileModel = MyProfileUtils
								.readDataFromLocal(getActivity());
						VcardContactUtils
								.getInstance()
								.startShareVcard1(
										getActivity(),
										getResources().getString(
												R.string.share_content),
										MyProfileUtils
												.mprofileModelToRawContact(myProfileModel),
										groupInfo.getAddress(),
										5);
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("emotion_package_id", emotionPackageId);
					bundle.putBoolean("isMsgForward", false);
					bundle.putBoolean("isCreate", false);
					bundle.putString("address", groupInfo.getAddress());
					bundle.putBoolean("isFirstConv", false);
					startMessageFragment("GroupChatFragment", bundle);
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("GROUP_CHAT_ID", groupInfo.getAddress());
				bundle.putString("GROPU_CHAT_SUBJECT", groupInfo.getPerson());
				baseActivity.startMessageFragment(
						GroupChatFragment.class.getName(), bundle);
			}
		}
	};

	/**
	 * Jumps the main list to the first group with the touched letter and highlights it. The popup
	 * index shows the letter even when no group has it and position is -1.
	 */
	private IndexBarView.OnIndexTouchListener indexTouchListern = new IndexBarView.OnIndexTouchListener() {
		@Override
		public void onIndex(String section) {
			int position = getPositionForSection(section);
			if (position != -1) {
				mListView.setSelection(position);
				indexBar.setIndexWordPosition(section);
			}
			indexBarView.setVisibility(View.VISIBLE);
			indexBarView.show(section);
		}
	};

	/**
	 * Linear scan that returns the index of the first entry whose letter equals section, or -1.
	 * Example: letters A, A, B, # with "B" give 2. Entries without a letter never match.
	 */
	public int getPositionForSection(String section) {
		int result = -1;
		int i = 0;
		int size = mList.size();
		while (i < size) {
			String sortStr = mList.get(i).getLetter();
			if (section.equals(sortStr)) {
				result = i;
				break;
			}
			i = i + 1;
		}
		return result;
	}

	/**
	 * Raw Comparator used by Collections.sort on mList. Example: entries with letters "#", "K",
	 * "@" come out as "@", "K", "#". Two entries that both lack a sort key compare as equal.
	 */
	class GroupInfoComparator implements Comparator {
		GroupInfoComparator() {
		}

		@Override
		public int compare(Object obj1, Object obj2) {
			GroupInfo cc1 = (GroupInfo) obj1;
			GroupInfo cc2 = (GroupInfo) obj2;
			int result = 0;
			// Ordering rule: a letter of "@" always sorts first and "#" always sorts last. Entries
			// in the same bucket are ordered by the sort-key comparison.
			int rank1 = "@".equals(cc1.getLetter()) ? 0 : ("#".equals(cc1.getLetter()) ? 2 : 1);
			int rank2 = "@".equals(cc2.getLetter()) ? 0 : ("#".equals(cc2.getLetter()) ? 2 : 1);
			if (rank1 != rank2) {
				result = rank1 < rank2 ? -1 : 1;
			} else {
				String sortKey1 = cc1.getSortKey();
				String sortKey2 = cc2.getSortKey();
				// A null sort key sorts after a present one. That happens when the name gave
				// no pinyin and the sort key was never set.
				if ((sortKey1 != null) && (sortKey2 != null)) {
					// Sort keys are compared with the Chinese-locale Collator, not by plain
					// character order.
					result = mChineseComparator.compare(sortKey1, sortKey2);
				} else if (sortKey1 != null) {
					result = -1;
				} else if (sortKey2 != null) {
					result = 1;
				}
			}
			return result;
		}
	}

	/**
	 * Collator implements Comparator<Object>, so the Chinese-locale instance is used directly in
	 * GroupInfoComparator.
	 */
	Comparator<Object> mChineseComparator = Collator
			.getInstance(Locale.CHINA);

	GroupInfoComparator pinyinComparator = new GroupInfoComparator();

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Hides the keyboard as soon as the user starts dragging the list.
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				closeSoftInput();
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Keeps the index bar on the letter of the first visible group. That letter may be
			// null for names without pinyin.
			if (visibleItemCount != 0) {
				indexBar.setIndexWordPosition(mList.get(firstVisibleItem)
						.getLetter());

			}
			// The popup text updates only once the first visible row is beyond the visible row
			// count. For example, with 8 rows on screen it updates at first row 9 but not at 5. It
			// shows the first character of that group's name.
			if (firstVisibleItem > visibleItemCount) {
				indexBarPop.updateShowText(mList.get(firstVisibleItem)
						.getPerson().substring(0, 1));

			}
		}
	};

	@Override
	public void registerObserver() {
		// Both sync outcomes reach onReceiverNotify, which decides between reloading and showing
		// the reload view.
		ObserverRegistry.getInstance().register(
				LogicEventCodes.GROUP_LIST_SYNC_SUCCESS, this);
		ObserverRegistry.getInstance().register(
				LogicEventCodes.GROUP_LIST_SYNC_FAILED, this);
	}

	@Override
	public void onReceiverNotify(int code, Object data, int arg) {

		// Any sync outcome first closes the progress dialog opened before syncGroups.
		dismissDialog();
		int count = mList.size();
		if (code == LogicEventCodes.GROUP_LIST_SYNC_SUCCESS) {
			// Reacts only while the list is still empty and the reload view is hidden. initLoader
			// with the existing ID keeps the loader created in initData rather than building a new
			// one.
			if (count == 0) {
				if (reload.getVisibility() == View.GONE) {
					getLoaderManager().initLoader(ID, null, this);
				}
			}
		} else if (code == LogicEventCodes.GROUP_LIST_SYNC_FAILED) {
			// A failed sync with nothing listed shows the reload view, and tapping it starts
			// another sync from onClick.
			if (count == 0) {
				reload.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * dismiss the progress dialog if it is showing.
	 */
	private void dismissDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Replaces the stored dialog with a new one and shows it. It is called right before each
	 * syncGroups, so the sync result can close it.
	 */
	private void initProgressDialog() {
		mProgressDialog = new OprationProgressDialog(baseActivity,
				getString(R.string.loading_dialog));
		mProgressDialog.show();

	}
}
