/*
 * Runs the contact picker screen. At setup it empties the shared SelectedContactsData selection
 * and then adds one of two fragments to the content container. The general fragment is used only
 * for an enterprise user who comes from one of the listed fromWhere values and not from the common
 * selector; everyone else gets the default ContactSelectFragment. isMainPage records which
 * fragment was chosen, and isInSrchPage records whether the general search fragment is showing;
 * the base class's search callbacks use both flags to send keyword results to the fragment on
 * screen. Child pickers report back through onActivityResult, which forwards an accepted result
 * and closes this screen.
 */
package com.chinamobile.rcs.contacts.contactselect;

import android.content.Intent;
import android.view.View;

import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.contactselect.fragment.ContactSelectFragment;
import com.chinamobile.rcs.contacts.contactselect.fragment.GeneralContactSelectFragment;
import com.chinamobile.rcs.contacts.contactselect.fragment.GeneralContactSelectSrchFragment;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactSelectActivity extends BaseContactSelectActivity implements View.OnClickListener {

	private final String TAG = ContactSelectActivity.class.getSimpleName();
	private ContactSelectFragment mContactSelectFragment; // 默认联系人选择fragment
	private GeneralContactSelectFragment mRecentContactSelectFragment;
	public static final int REQUEST_CODE_ENTERPRISE_CONTACTS_SELECTOR = 100;
	public static final int REQUEST_CODE_LOCAL_CONTACTS_SELECTOR = 101;
	public static final int REQUEST_CODE_LOCAL_GROUP_CONTACTS_SELECTOR = 888;

	@Override
	protected void initEvents() {
		// The up button is given a label and a listener that calls onBackPressed, so cancelling
		// here takes the same path as the system back key.
		mIcloudActionBar.setDisplayAsUpBackBtn("\u53d6\u6d88", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
	}

	@Override
	protected void initData() {
		super.initData();
		// The selection singleton outlives this screen, so it is emptied before initChooseContacts
		// runs; otherwise entries from an earlier use would still be in the maps that
		// getSelectContacts, getSelectRawIds and getSelectRaw read.
		SelectedContactsData.getInstance().clearSelectedContacts();
		initChooseContacts();
	}

	@Override
	protected void initView() {
		super.initView();
		loadFragment();
	}

	private void loadFragment() {
		// The user id is only needed for the enterprise check. The source tests come first, so
		// that lookup is skipped when the source does not qualify.
		String uuid = AccountManager2.getInstance().getUserId(mContext);
		// 指定来源且为企业用户时，显示常用联系人选择页
		if (!fromCommonContactSelector
			&& (fromWhere == 30 || fromWhere == 13 || fromWhere == 6 || fromWhere == 7
				|| fromWhere == 10 || fromWhere == 12 || fromWhere == 22 || fromWhere == 24
				|| fromWhere == 25 || fromWhere == 26)
			&& ChinasoftInterface.getInstance().isEnterpriseUser(mContext, uuid)) {
			mRecentContactSelectFragment = new GeneralContactSelectFragment();
			// commit only schedules the transaction, so the search bar setter on the next line
			// runs on the fragment object before it is attached.
			getSupportFragmentManager().beginTransaction().add(R.id.asp_contact_select_activity_content, mRecentContactSelectFragment).commit();
			mRecentContactSelectFragment.setmSearchBar(mSearchBar);
			// isMainPage true means the general fragment is the root, which later decides whether
			// notifyNoSearchWord and showGeneralSrchView swap fragments.
			isMainPage = true;
		} else {
			mContactSelectFragment = new ContactSelectFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.asp_contact_select_activity_content, mContactSelectFragment).commit();
			mContactSelectFragment.setmSearchBar(mSearchBar);
			isMainPage = false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public List<BaseContact> getSelectContacts() {
		Map<String, BaseContact> selectNums = SelectedContactsData.getInstance().getChoosedContacts();
		List<BaseContact> contacts = new ArrayList<BaseContact>();
		// Copies the values of the String-keyed selection map into a new list, so callers can
		// change the list without touching the shared map; the order follows the map's iteration
		// order.
		for (BaseContact bc : selectNums.values()) {
			contacts.add(bc);
		}

		return contacts;
	}

	@Override
	protected List<Integer> getSelectRawIds() {
		Map<Long, BaseContact> selectRawIds = SelectedContactsData.getInstance().getmSelectionArray();
		List<Integer> rawidList = new ArrayList<Integer>();
		for (Long rawid : selectRawIds.keySet()) {
			// Raw ids are stored as Long keys and narrowed to int, so an id above
			// Integer.MAX_VALUE wraps, e.g. 2147483648 becomes -2147483648.
			rawidList.add((int) (long) rawid);
		}
		return rawidList;
	}

	@Override
	public List<BaseContact> getSelectRaw() {
		// Reads the same raw-id map as getSelectRawIds but returns the contacts rather than their
		// ids.
		Map<Long, BaseContact> selectRawIds = SelectedContactsData.getInstance().getmSelectionArray();
		List<BaseContact> contacts = new ArrayList<BaseContact>();
		for (BaseContact bc : selectRawIds.values()) {
			contacts.add(bc);
		}
		return contacts;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public int getContentViewId() {
		return R.layout.asp_contact_select_activity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_ENTERPRISE_CONTACTS_SELECTOR:// 企业
		case REQUEST_CODE_LOCAL_CONTACTS_SELECTOR:// 本地
			// The enterprise and local pickers close this screen only on RESULT_OK and pass their
			// data through; a cancel leaves this screen open.
			if (resultCode == RESULT_OK) {
				setResult(resultCode, data);
				finish();
			}
			break;
		case REQUEST_CODE_LOCAL_GROUP_CONTACTS_SELECTOR:// 本地群组
			// For the group picker, a cancel with no data closes this screen without setting a
			// result, a cancel that carries data keeps it open, and any other result code is
			// forwarded before closing.
			if (resultCode == RESULT_CANCELED) {
				if (data == null) {
					finish();
				}
			} else {
				setResult(resultCode, data);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void notifyNoSearchWord() {
		// An empty keyword switches back from the search fragment to the general root when that is
		// the root; otherwise the default fragment reloads its full list.
		if (isMainPage) {
			showGeneralSelectView();
		} else {
			if (mContactSelectFragment != null)
				mContactSelectFragment.setDataList();
		}
	}

	@Override
	protected ContactList getOrinContactList() {
		// Search runs against the contact list of the fragment on screen: the general search
		// fragment only when both flags are set, otherwise the default fragment.
		if (isMainPage && isInSrchPage) {
			return mGeneralContactSelectSrchFragment.getmOrginContactList();
		} else
			return mContactSelectFragment.getmOrginContactList();
	}

	@Override
	protected void setSearchDataList(ContactList searchResult, String word) {
		if (isInSrchPage) {
			mGeneralContactSelectSrchFragment.setSearchDataList(searchResult, word);
		} else {
			mContactSelectFragment.setSearchDataList(searchResult, word);
		}

	}

	@Override
	public void changeNoSearResultView(String keyword, int size) {
		mContactSelectFragment.changeNoSearResultView(keyword, size);
	}

	public void showGeneralSrchView() {
		isInSrchPage = true;
		if (isMainPage) {
			// The search fragment is created on first use and then reused, so its search bar and
			// source are set only once.
			if (mGeneralContactSelectSrchFragment == null) {
				mGeneralContactSelectSrchFragment = new GeneralContactSelectSrchFragment();
				mGeneralContactSelectSrchFragment.setmSearchBar(mSearchBar);
				mGeneralContactSelectSrchFragment.setfromWhere(fromWhere);
			}
			switchFragment(mRecentContactSelectFragment, mGeneralContactSelectSrchFragment);
		}
	}

	public void showGeneralSelectView() {
		isInSrchPage = false;
		// The swap happens only if a search fragment was ever created; if none was, the general
		// fragment is still showing and only the flag changes.
		if (mGeneralContactSelectSrchFragment != null) {
			switchFragment(mGeneralContactSelectSrchFragment, mRecentContactSelectFragment);
		}
	}

}
