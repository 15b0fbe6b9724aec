/*
 * Shows one contact's details as a list, filling it from in-memory contact caches at once and then
 * from the contact store in a background task. onCreateView registers for capability results and
 * cache updates. It then calls initData, which reads the hosting activity's intent extras,
 * resolves a raw contact id and calls refreshData. refreshData binds the cached summary and starts
 * LoadContactInfoTask, whose onPostExecute swaps in the loaded record and rebinds the phone rows
 * and the list adapter. Phone rows are kept in phoneViewMap by number, so the second binding pass
 * updates the rows already built instead of inflating new ones.
 */
package com.chinamobile.rcs.contacts.view;

import com.cmcc.cmrcs.android.widget.BaseToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.adapter.ContactDetailAdapter;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.Top20DataCache;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click handler for the detail layout, as a listener on the contacts cache and as
 * the capability-query callback; the last two are registered during onCreateView, and only the
 * capability callback is removed in onDestroyView.
 */
public class ContactDetailFragment extends ICloudFragment implements
		View.OnClickListener, CacheLoader.OnCacheUpdatedListener<ArrayList<?>>,RcsCapQueryUtil.RcsCallback {

	private LinearLayout contact_detail_view;
	private ListView detail_list_view;
	private final String TAG = "ContactDetailFragment";
	private ContactDetailAdapter detailadapter;
	private static final String NUMBER_KEY = "number";
	private static final String LOCATION_KEY = "location";
	/**
	 * Set from getActivity() in onCreateView before initData runs, because refreshData passes it
	 * to the adapter and getImplicitContactId uses it for a toast.
	 */
	private Context mContext;
	/**
	 * Raw id resolved by initData; a positive value is loaded from the contact store, and zero or
	 * a negative value is looked up only in ContactsCache by getSimContactInfo.
	 */
	private int rawContactId;
	/**
	 * Taken from the "current_number" extra and handed unchanged to every ContactDetailAdapter
	 * built or updated here.
	 */
	private String currentNumber;
	private ContactAccessor mAccessor;
	/**
	 * bindName, bindPhones, createContextMenu and rcsCapFinished read this without checking it, so
	 * they must only run after refreshData or the task has set it.
	 */
	private DetailContact sDetailContact;
	private String mStoreAccount;
	private View mView;
	private TextView mTxtName;
	private TextView mTxtCompanyName;
	private TextView mTxtJob;
	private LinearLayout mOrgsLayout;
	private LinearLayout mOrgsGoneLayout;
	private LinearLayout mPhonesLayout;
	private LinearLayout mPhonesGoneLayout;
	private RelativeLayout mNetwrokVideoCallGoneLayout;
	private RelativeLayout mNetwrokVoiceVallGoneLayout;
	private LinearLayout mGroupLayout;
	private LinearLayout mGroupGoneLayout;
	private LinearLayout mTopNoteLayout;
	private LinearLayout mNoteLayout;
	private LinearLayout mNotesLayout;
	private TextView mTxtNote;
	private LinearLayout mNoteGoneLayout;
	private TextView mTxtNoteGone;
	private LinearLayout mContactDetailMoreLayout;
	private LinearLayout mStructuredPostalsLayout;
	private LinearLayout mStructuredPostalsGoneLayout;
	private LinearLayout mEventsLayout;
	private LinearLayout mEventsGoneLayout;
	private LinearLayout mFromRCSgroupLayout;
	private LinearLayout mFromRCSgroupLayoutGone;
	private RelativeLayout mNetwrokVideoCallLayout;
	private RelativeLayout mNetwrokVoiceVallLayout;

	private View mScrollView;
	/**
	 * Stays null until a LoadContactInfoTask finishes its background step, so adapters built from
	 * cached data alone receive a null group list.
	 */
	private GroupList groupList = null;
	/**
	 * When true, the next task fetches the whole contact; when false it only reloads groups.
	 * onPostExecute sets it back to true after every load.
	 */
	private boolean isRefreshData = true;
	private boolean isSaveStarred = false;

	private boolean fromGroup = false;
	private String groupName;
	private String missedPhone;
	/**
	 * Cleared at the start of each bindPhones pass; checkCap sets it after finding the first
	 * non-empty capability string, and from then on it skips further lookups in that pass.
	 */
	private boolean hasShowRCS = false;
	
	private int viewtruesize = 0;
	private LinearLayout mImsLayout;
	
	/**
	 * Starts true and is set back to true by the "more" button and by refreshData(); checkLayout
	 * consumes it.
	 */
	private boolean isShowMoreView = true;
	
	private ContextAdapter contextAdapter;
	private ContextMenuDialog contextDialog;
	/**
	 * Phone list of the current contact after bindPhones has sorted it; onClick uses its size to
	 * choose between a direct call and a number picker.
	 */
	private List<PhoneKind> mPhoneList;
	
	/**
	 * Maps a phone number to its row view. If two phones share a number, the later row replaces
	 * the earlier entry, so the second binding pass only updates that later row.
	 */
	public HashMap<String,View> phoneViewMap = new HashMap();
	private TextView mTxtGroupsName;
	private TextView mTxtRCSgroupName;
	private TextView mTxtGroupsNameGone;
	private TextView mTxtRCSgroupNameGone;
	private LinearLayout mWebsitesLayout;
	private LinearLayout mEmailsLayout;
	private LinearLayout mEmailsGoneLayout;
	private View mDisplayMoreLayout;
	private boolean isFromCallLog = false;
	/**
	 * Reassigned for every row in bindPhones, so after the loop it holds the number of the last
	 * phone row; onClick dials it when contact_detail_phone_layout is tapped.
	 */
	private String phonenumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order of the steps below matters: views must be found and mContext set before
		// initData, because refreshData binds rows and builds the adapter right away.
		mView = inflater.inflate(R.layout.asp_contact_detail_list_view,
				container, false);
		RcsCapQueryUtil.getInstance().addRcsCapCallback(this);
		initVar();
		initView();
		mContext = getActivity();
		initData();
		((ContactDetailActivity)getActivity()).setCurrentSubView(mView);
		return mView;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RcsCapQueryUtil.getInstance().removeRcsCapCallback(this);
	}

	private void initVar() {
		mAccessor = ContactAccessor.getInstance();
		ContactsCache.getInstance().addOnCacheUpdatedListener(this);
	}

	private void initView() {
		detail_list_view = (ListView) mView
				.findViewById(R.id.asp_contact_detail_list);
		contact_detail_view = (LinearLayout) mView
				.findViewById(R.id.asp_detail_list_view);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Picks the action from the clicked view id. The network video and voice buttons open a
		// picker when the contact has two or more numbers and act directly when it has exactly
		// one. With a null or empty list they do nothing.
		if (id == R.id.contact_detail_group) {
			startSelectGroups();
		} 
		else if(id == R.drawable.asp_ibb_item_call){
			callPhone();
			return;
		}else if (id == R.id.btn_top_more) {
		} else if (id == R.id.contact_tab) {

		} else if (id == R.id.publicaccount_tab) {

		} else if (id == R.id.btn_contact_detail_more || id == R.id.asp_display_more){
			// Shows the extra-details section and hides the "display more" entry. The flag is set
			// back to true so that checkLayout will run again.
			mContactDetailMoreLayout.setVisibility(View.VISIBLE);
			mDisplayMoreLayout.setVisibility(View.GONE);
			isShowMoreView = true;

		} else if (id == R.id.asp_netwrok_video_call || id == R.id.asp_netwrok_video_call_rl_tag 
				|| id == R.id.asp_netwrok_video_call_rl_tag_gone) {
			if(mPhoneList!=null && mPhoneList.size()>1){
				showMutiPhoneNumber(mPhoneList,0);
			}else if(mPhoneList!=null && mPhoneList.size()>0){
				startVideoCall(mPhoneList.get(0).value);
			}

		} else if (id == R.id.asp_netwrok_voice_call || id == R.id.asp_netwrok_voice_call_rl_tag 
				|| id == R.id.asp_netwrok_voice_call_rl_tag_gone) {
			if(mPhoneList!=null && mPhoneList.size()>1){
				showMutiPhoneNumber(mPhoneList,1);
			}else if(mPhoneList!=null && mPhoneList.size()>0){
				startPlaceNetWorkCall(mPhoneList.get(0).value);
			}
		}else if(id == R.id.contact_detail_phone_layout){
			startPlaceCall(phonenumber);
		}
	}

	@Override
	public void onCacheUpdated(final ArrayList<?> items, boolean startAsyncQuery) {
		
		// Reloads only when the cache asks for an async query. The reload is posted with
		// runOnUiThread because initData touches views, and it is skipped once the fragment is
		// detached.
		if (startAsyncQuery) {
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initData();
				}
			});
		}
	}

	public void initData() {
		 // Re-reads every extra on each call, so a reload always follows the activity's current
		 // intent. groupName is only replaced when FROM_GROUP is true; otherwise the previous
		 // value is kept.
		 if(getActivity() == null || getActivity().getIntent() == null){
		 	return;
		 }
		// A missing "_id" extra yields 0. getImplicitContactId then tries to derive the id from
		// the intent's data URI.
		rawContactId = getImplicitContactId(getActivity().getIntent().getIntExtra("_id", 0));
		currentNumber = getActivity().getIntent().getStringExtra("current_number");
		fromGroup = getActivity().getIntent().getBooleanExtra("FROM_GROUP",false);
		isFromCallLog = getActivity().getIntent().getBooleanExtra("from_calllog",false);
		if(fromGroup){
			groupName = getActivity().getIntent().getStringExtra("groupName");
		}
		missedPhone = getActivity().getIntent().getStringExtra("missedPhone");
		missedPhone = currentNumber;
		refreshData(rawContactId);
	}

	private int getImplicitContactId(int rawContactId) {
		// Only a zero id is resolved; any other value is returned as given. The last path segment
		// of the data string is cut at "?" and parsed as a contact id, which is then mapped to a
		// raw id. For example, a data string ending in "/42?x=1" gives the segment "42?x=1", then
		// "42", then getRawContactIdFromContactId(42).
		if (rawContactId == 0) {
			String action = getActivity().getIntent().getDataString();
			if (!TextUtils.isEmpty(action) && action.contains("profile")) {
				// A profile URI shows the not-supported toast, but parsing is still attempted
				// afterwards.
				BaseToast.makeText(mContext,
						R.string.not_support_profile,
						Toast.LENGTH_SHORT).show();
			}
			if (!TextUtils.isEmpty(action)) {
				String[] temp = TextUtils.split(action, "/");
				try {
					if (temp[temp.length - 1].contains("?")) {
						int lookupId = Integer.parseInt(temp[temp.length - 1]
								.substring(0, temp[temp.length - 1]
										.indexOf("?")));
						rawContactId = ContactAccessor.getInstance().getRawContactIdFromContactId(lookupId);
					} else {
						int lookupId = Integer.parseInt(temp[temp.length - 1]);
						rawContactId = ContactAccessor.getInstance().getRawContactIdFromContactId(lookupId);
					}
				} catch (NumberFormatException e) {
					LogUtils.e("ContactDetailActivity", e.getMessage());
				} catch (ArrayIndexOutOfBoundsException e) {
					LogUtils.e("ContactDetailActivity", e.getMessage());
				} catch (Exception e) {
					LogUtils.e("ContactDetailActivity", e.getMessage());
				}
			}
		}
		return rawContactId;
	}

	private void refreshData(int raw_contact_id) {
		List<Integer> list = new ArrayList<Integer>();
		list.add(raw_contact_id);
		// Looks in the main cache first and falls back to the top-20 cache. When neither has the
		// id, no summary is shown and only the background task can fill the screen.
		SimpleContact simplecontact = ContactsCache.getInstance().getContactList().getByRawId(raw_contact_id);
		if(simplecontact==null){
			simplecontact = Top20DataCache.getInstance().getContactList().getByRawId(raw_contact_id);
		}
		if(simplecontact != null){
			// sDetailContact belongs to this fragment instance. It is filled
			// first from cached summary data so the list can show at once, and the background task
			// then replaces it with the full record.
			if(sDetailContact==null){
				sDetailContact = new DetailContact();
			}
			if(isRefreshData){
				sDetailContact.setContactId(simplecontact.getRawId());
				sDetailContact.getStructuredName().setDisplayName(simplecontact.getName());
				sDetailContact.setPhones(simplecontact.getAddressList());
				sDetailContact.setStarred(simplecontact.getStarred());
				sDetailContact.setAccountType(simplecontact.getAccountType());
				
				// First pass: rebuilds the phone rows from the summary data. The task later calls
				// bindPhones(false) to update these same rows.
				bindPhones(true);
				bindStarred();
				if(detailadapter == null){
					detailadapter = new ContactDetailAdapter(mContext, sDetailContact,
							currentNumber, fromGroup,groupName,groupList);
				}else{
					detailadapter.changeData(sDetailContact,currentNumber,fromGroup,groupName,groupList);
				}
				
				detail_list_view.setAdapter(detailadapter);
				detail_list_view.setDivider(null);
			}
		}
		// The task starts when either flag is false; it is skipped only when isDeleted and
		// isLoaded are both true.
		if(!isDeleted||!isLoaded){
			new LoadContactInfoTask(raw_contact_id).execute();
		}
	}
	
	/**
	 * Loads the full contact off the UI thread. onPreExecute seeds mLoaded with the current
	 * contact. A full refresh overwrites it with the store result, which may be null, while a
	 * groups-only run keeps the seed. onPostExecute publishes mLoaded as the fragment's contact.
	 */
	private class LoadContactInfoTask extends AsyncTask<Void, Integer, Void> {
		/**
		 * Fixed at construction, so a task keeps loading the id it was created for even if the
		 * fragment's id changes meanwhile.
		 */
		private int rawId;
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible on the UI thread.
		 */
		private DetailContact mLoaded;
		public LoadContactInfoTask(int rawId){
			this.rawId = rawId;
		}
		@Override
		protected Void doInBackground(Void... params) {

			// When isRefreshData is false, the current contact is kept and only its group
			// list is reloaded.
			if (isRefreshData) 
			{
				
				// Positive ids come from the contact store. Zero or negative ids use the
				// ContactsCache summary only.
				if (rawId > 0) {
					mLoaded = mAccessor.getDetailContact(rawId);
				}
				else
				{
					mLoaded = getSimContactInfo(rawId);	
				}			
				// Returning here skips the group reload, and onPostExecute then clears the
				// fragment's contact to null.
				if (mLoaded == null) {
					return null;
				}

				mStoreAccount = ContactAccessor.getInstance().getContactStoreAccount(rawId);
				// The loaded contact id is narrowed from long to int for the ringtone and group
				// lookups.
				int Id = (int) mLoaded.getContactId();
				mAccessor.getRingtoneUri(Id);
			}

			// This dereferences the contact without a null check. It is reached when
			// isRefreshData is false, so it relies on an earlier load having set the
			// contact.
			groupList = mAccessor.getContactInGroups((int) mLoaded.getContactId());
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set before the background work starts, so a refreshData(int) call during the load
			// already sees the contact as loaded.
			isLoaded = true;
			mLoaded = sDetailContact;
		}
		@Override
		protected void onPostExecute(Void result) {
		
			super.onPostExecute(result);
			// Replaces the fragment's contact even when the load returned null.
			sDetailContact = mLoaded;

			if (sDetailContact != null) {
				
				// SIM contacts only get their existing phone rows refreshed; the adapter is left
				// as the cached pass built it.
				if (!TextUtils.isEmpty(sDetailContact.getAccountType()) && sDetailContact.getAccountType().equals("ACCOUNT_SIM_CONTACT")) {
					// Update pass: reuses rows from phoneViewMap and starts capability lookups for
					// each number.
					bindPhones(false);
				}
				else{
					// Any exception while rebinding is printed and swallowed, so the screen keeps
					// the cached version.
					try {
						
						if (isRefreshData){
							bindPhones(false);
							if(detailadapter == null){
								detailadapter = new ContactDetailAdapter(mContext, sDetailContact,
										currentNumber, fromGroup,groupName,groupList);
							}else{
								detailadapter.changeData(sDetailContact,currentNumber,fromGroup,groupName,groupList);
							}
							detailadapter.notifyDataSetChanged();
							
							detail_list_view.setDivider(null);
						
						}						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			isRefreshData = true;
		}

	}
	
	public void notifyListView(){
		if(detailadapter != null){
			detailadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the cached capability: null means unknown, so a query starts and false is returned; an
	 * empty string means known without capability and also gives false; any other text gives true.
	 * An empty phone gives false and no query.
	 */
	public boolean checkCapRCS(String phone) {
		String cap = RcsCapQueryUtil.getInstance().getRcsCap(phone);
		LogUtils.e_("ContactDetailFragment", "phone:"+phone + ";checkCapRCS cap:"+cap);
		if(!TextUtils.isEmpty(phone)){
			if(cap == null){
				RcsCapQueryUtil.getInstance().queryRcsCap(phone);
			}else if(!TextUtils.isEmpty(cap)){
				return true;
			}
		}
		return false;
	}

	/**
	 *
	 * @param raw_contact_id
	 *            联系人raw_id
	 */
	private DetailContact getSimContactInfo(int raw_contact_id) {
		DetailContact simContact = null;
		SimpleContact contact = ContactsCache.getInstance().getContactList().getByRawId(raw_contact_id);
		if(contact != null){
			simContact = new DetailContact();
			simContact.getStructuredName().setDisplayName(contact.getName());
			simContact.setPhones(contact.getAddressList());
			simContact.setAccountType(contact.getAccountType());
		}

		return simContact;
	}

	/**
	 * Shows the display name, or the first phone number if the label is still empty. If the name
	 * is empty and the label already has text, that older text is kept.
	 */
	private void bindName() {

		String name = null;

		if (sDetailContact.getStructuredName().getDisplayName() != null) {
			name = sDetailContact.getStructuredName().getDisplayName();
		}

		String number = "";
		if (sDetailContact.getPhones().size() > 0) {
			number = sDetailContact.getPhones().get(0).getNumber();
		}
		if (!TextUtils.isEmpty(name)) {
			mTxtName.setText(name);
		}

		if (TextUtils.isEmpty(mTxtName.getText()) && !TextUtils.isEmpty(number)) {

			mTxtName.setText(number);
		}

	}

	/**
	 * The first organization fills the header company and job fields, and each further one becomes
	 * an inflated row. The row container becomes visible only at index 1, that is, when there are
	 * at least two organizations.
	 */
	private void bindOrgs() {
		if(sDetailContact==null){
			return ;
		}
		String company = null;
		String department = null;
		String jobTitle = null;
		boolean isFirst = !sDetailContact.getOrganizations().isEmpty();

		if (isFirst) {
			company = sDetailContact.getOrganizations().get(0).getCompany();
			department = sDetailContact.getOrganizations().get(0).getDepartment();
			jobTitle = sDetailContact.getOrganizations().get(0).getTitle();
		}
		if (jobTitle == null) {
			jobTitle = "";
		}

		if (!TextUtils.isEmpty(company)) {
			// Long company names are cut: a 35-character name shows its first 29 characters
			// followed by "...".
			if (company.length() > 30) {
				mTxtCompanyName.setText(company.substring(0, 29) + "...");
				mTxtCompanyName.setVisibility(View.VISIBLE);
			} else {
				mTxtCompanyName.setText(company);
				mTxtCompanyName.setVisibility(View.VISIBLE);
			}

		} else {
			mTxtCompanyName.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(jobTitle)) {
			mTxtJob.setVisibility(View.GONE);
		} else {

			mTxtJob.setVisibility(View.VISIBLE);
		}
		mTxtJob.setText(jobTitle);
		mOrgsLayout.removeAllViews();
		mOrgsLayout.setVisibility(View.GONE);

		int size = sDetailContact.getOrganizations().size();
		// Starts at 1 when there is a first organization, because that one is already in the
		// header; with no organizations size is 0 and the loop is skipped.
		for (int i = isFirst ? 1 : 0; i < size; i++) {
			View orgItemView = LayoutInflater.from(mContext).inflate(
					R.layout.asp_contact_detail_org_item, null);
			if (i == 1) {
				mOrgsLayout.setVisibility(View.VISIBLE);
			}
			LinearLayout org_company_line = (LinearLayout) orgItemView
					.findViewById(R.id.contact_detail_org_company_line);
			LinearLayout org_position_line = (LinearLayout) orgItemView
					.findViewById(R.id.contact_detail_org_position_line);
			OrganizationKind mOrganizationKind = sDetailContact.getOrganizations().get(i);

			TextView org_position_info = (TextView) org_position_line.findViewById(R.id.contact_detail_position_info);

			org_position_info.setText(mOrganizationKind.getTitle());

			// Whitespace-only titles are treated as empty, so their position line is hidden.
			if (TextUtils.isEmpty(mOrganizationKind.getTitle()) || TextUtils.isEmpty(mOrganizationKind.getTitle().trim())) {
				org_position_line.setVisibility(View.GONE);
			} else {
				org_position_line.setVisibility(View.VISIBLE);
			}
			TextView org_company_type_info = (TextView) orgItemView.findViewById(R.id.contact_detail_company_info);

			String companyInfo = mOrganizationKind.getCompany();
			// Clears the text and then appends the company followed by a space, so the text is
			// empty when there is no company.
			org_company_type_info.setText(null);
			if (!TextUtils.isEmpty(companyInfo)) {
				org_company_type_info.append(companyInfo + " ");
			}
			TextView org_company_type = (TextView) orgItemView.findViewById(R.id.contact_detail_company_type_name);

			org_company_type.setText("公司");

			if (TextUtils.isEmpty(companyInfo) || TextUtils.isEmpty(companyInfo.trim())) {
				org_company_line.setVisibility(View.GONE);
			} else {
				org_company_line.setVisibility(View.VISIBLE);
			}

			final String txtCompanyInfo = org_company_type_info.getText().toString();
			View.OnClickListener comanyOnClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}

			};

			View.OnLongClickListener companyOnLongClickListener = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			};

			LinearLayout.LayoutParams orgsParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mOrgsLayout.addView(orgItemView, orgsParams);
			addLine(mOrgsLayout, true);
		}
	}

	/**
	 * With isfirst true it clears and rebuilds all phone rows; with false it only updates rows
	 * already in phoneViewMap and starts capability lookups. The whole body sits in one catch-all,
	 * so an exception ends the pass silently and the remaining rows are left as they are.
	 */
	private void bindPhones(boolean isfirst) {
		try {

			// Reset so that checkCap may query again during this pass.
			hasShowRCS = false;
			if(isfirst){
				mPhonesLayout.removeAllViews();
				phoneViewMap.clear();
				mPhonesLayout.setVisibility(View.GONE);
				mView.findViewById(R.id.conatct_detail_phone_tag).setVisibility(View.GONE);

				mPhoneList = sDetailContact.getPhones();
				final int size = mPhoneList.size();

				ComparatorPhoneKind comparator = new ComparatorPhoneKind();
				// Sorts in place: mobile, home, work, other, then work fax; unlisted types rank
				// with mobile. Collections.sort is stable, so [work, mobile, home] becomes
				// [mobile, home, work] and equal types keep their order.
				Collections.sort(mPhoneList,comparator);
				isOnlyOnePhone();
				for (int i = 0; i < size; i++) {


					View phoneItemView = LayoutInflater.from(mContext).inflate(
							R.layout.asp_contact_detail_phone_item, null);
					ImageView icon = (ImageView) phoneItemView.findViewById(R.id.ic_common_head_icon);
					if (i == 0) {
						mPhonesLayout.setVisibility(View.VISIBLE);
						icon.setVisibility(View.GONE);
					} else {
						icon.setVisibility(View.GONE);
					}
					LinearLayout layout_phone = (LinearLayout) phoneItemView
							.findViewById(R.id.contact_detail_phone_layout);

					layout_phone.setVisibility(View.GONE);

					LinearLayout sms_lay = (LinearLayout) phoneItemView
							.findViewById(R.id.contact_detail_sms_layout);
					sms_lay.setVisibility(View.GONE);

					LinearLayout layout_hd = (LinearLayout) phoneItemView.findViewById(R.id.contact_detail_hd_call_layout);

					PhoneKind mPhoneKind = mPhoneList.get(i);

					TextView tvPhoneNum = (TextView) phoneItemView.findViewById(R.id.contact_detail_phone_number);
					TextView tvPhoneAddress = (TextView) phoneItemView.findViewById(R.id.contact_detail_phone_type_name);

					// Unknown phone types fall back to the "other" label, so the resource lookup
					// always gets a real string id.
					tvPhoneAddress.setText(getResources().getString(getPhoneTypeLabel(mPhoneKind.getType())));
					String mPhoneNum = mPhoneKind.getValue();
					tvPhoneNum.setText(mPhoneNum);


					// The last caller's number is matched to this phone with exact String.equals,
					// with no normalization, and only when the contact has two or more phones.
					// That row gets the first color, and every other row gets the second.
					if (lastCallerlog != null && lastCallerlog.getNumber().equals(mPhoneKind.getValue()) && size > 1) {
						tvPhoneNum.setTextColor(0xFFF65252);
					} else {
						tvPhoneNum.setTextColor(0xFF30C5C3);
					}
					// Registered before the empty check below, so a row for an empty number is in
					// the map but never added to the layout.
					phoneViewMap.put(mPhoneKind.getValue(),phoneItemView);
					final String phone = tvPhoneNum.getText().toString();
					phonenumber = phone;
					View.OnClickListener phoneOnClickListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							LogUtils.e(TAG,"onClick:"+tvPhoneNum.getText());
							startPlaceCall(tvPhoneNum.getText().toString());
						}

					};

					View.OnTouchListener phonetouch = new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							LogUtils.e(TAG,"onClick:"+tvPhoneNum.getText());
							startPlaceCall(tvPhoneNum.getText().toString());
							return false;
						}
					};
					// The copy menu has a single entry, so position 0 is its only action: copying
					// this row's number.
					final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v,
												int position, long id) {
							switch (position) {
								case 0:
									copyAndShowTip(phone);
									break;
								default:
									break;
							}
						}
					};
					View.OnLongClickListener phoneOnLongClickListener = new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// Both branches open the same copy menu, so the major, cloud and
							// single-phone checks do not change the outcome.
							if (!mPhoneKind.isMajor()
									&& !mPhoneKind.isCloud()
									&& !ContactDetailFragment.this
									.isOnlyOnePhone()) {
								showCopyMenuDialog(onItemClickListener);
							} else {
								showCopyMenuDialog(onItemClickListener);

							}
							return true;
						}
					};

					View.OnClickListener messageOnClickListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (phone != null) {
								startSendMessageActivity(phone);
							}
						}

					};

					View.OnClickListener hdOnClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(phone != null){
								startPlaceHDCall(phone);
							}
						}
					};

					View.OnClickListener videoOnClickListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (phone != null) {
								startVideoCall(phone);
							}
						}

					};

					View.OnClickListener txtOnClickListener1 = new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}

					};

					// mTouchListener clears the parent's selected state on release or cancel and
					// returns false, so the HD click listener below still fires.
					layout_hd.setOnTouchListener(mTouchListener);
					layout_hd.setOnClickListener(hdOnClickListener);

					tvPhoneNum.setClickable(false);

					// Every phone row is 60dp tall, converted to pixels for this context.
					LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
							, ApplicationUtils.dip2px(mContext, 60));
					phoneItemView.setClickable(true);
					// Rows with an empty number are not added and get no divider.
					if (!TextUtils.isEmpty(phone)) {
						mPhonesLayout.addView(phoneItemView, phoneParams);

						addLine(mPhonesLayout, true);
					}
				}
			}else{
				mPhoneList = sDetailContact.getPhones();
				final int size = mPhoneList.size();
				ComparatorPhoneKind comparator = new ComparatorPhoneKind();
				Collections.sort(mPhoneList,comparator);
				for (int i = 0; i < size; i++) {
					PhoneKind mPhoneKind = mPhoneList.get(i);
					// Numbers that were not in the first pass have no row and are skipped, so new
					// numbers from the full record appear only after a new first pass.
					View phoneItemView = phoneViewMap.get(mPhoneList.get(i).getValue());
					if(phoneItemView != null){

						TextView tvPhoneNum = (TextView) phoneItemView.findViewById(R.id.contact_detail_phone_number);

						TextView tvPhoneAddress = (TextView) phoneItemView.findViewById(R.id.contact_detail_phone_type_name);

						tvPhoneAddress.setText(getResources().getString(getPhoneTypeLabel(mPhoneKind.getType())));
						tvPhoneNum.setText(mPhoneKind.getValue());

						if (lastCallerlog != null && lastCallerlog.getNumber().equals(mPhoneKind.getValue()) && size > 1) {
							String mainNumber = mPhoneKind.getValue();
							tvPhoneNum.setTextColor(0xFFF65252);
							tvPhoneNum.setText(mainNumber);
						} else {
							tvPhoneNum.setTextColor(0xFF30C5C3);
						}
						checkCap(mPhoneKind.getValue());
					}
				}
			}


			// Both branches hide the network voice and video tags, whatever the phone count.
			if (sDetailContact.getPhones().size() > 0) {
				mView.findViewById(R.id.asp_netwrok_voice_call_rl_tag).setVisibility(View.GONE);
				mView.findViewById(R.id.asp_netwrok_video_call_rl_tag).setVisibility(View.GONE);
			} else {
				mView.findViewById(R.id.asp_netwrok_voice_call_rl_tag).setVisibility(View.GONE);
				mView.findViewById(R.id.asp_netwrok_video_call_rl_tag).setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Stops querying after the first capable number in a pass. A null cache entry starts a query,
	 * a non-empty entry sets the flag, and an empty entry does nothing.
	 */
	private void checkCap(String number){

		if(!hasShowRCS){
			String tmp = RcsCapQueryUtil.getInstance().getRcsCap(number);
			if(!TextUtils.isEmpty(number)) {
				if(tmp == null){
					RcsCapQueryUtil.getInstance().queryRcsCap(number);
				}else if(tmp.length() > 0){
					hasShowRCS = true;
				}
			}
		}
	}

	/**
	 * Rebuilds one 55dp row per event. The container becomes visible at the first row, and the
	 * section tag stays hidden.
	 */
	private void bindEvents() {

		mEventsLayout.removeAllViews();
		mEventsLayout.setVisibility(View.GONE);
		int size = sDetailContact.getEvents().size();
		mView.findViewById(R.id.conatct_detail_event_tag).setVisibility(View.GONE);
		for (int i = 0; i < size; i++) {
			final View contactDetailcommonItemView = LayoutInflater.from(mContext).inflate(
					R.layout.asp_contact_detail_common_item, null);
			ImageView icon = (ImageView) contactDetailcommonItemView.findViewById(R.id.ic_common_head_icon);
			if (i == 0) {
				mEventsLayout.setVisibility(View.VISIBLE);
			}
			EventKind mEventKind = sDetailContact.getEvents().get(i);

			TextView email_info = (TextView) contactDetailcommonItemView.findViewById(R.id.contact_detail_email_info);

			email_info.setText(mEventKind.getValue());

			TextView tv_sim_type = (TextView) contactDetailcommonItemView.findViewById(R.id.contact_detail_email_type_name);
			// A failed label lookup is printed and the row is still added without its type text.
			try {
				tv_sim_type.setText(EditContactActivity.getLabelsForKind(mContext,
						"vnd.android.cursor.item/contact_event")[getLabelType(mEventKind.getType(),
						EditContactActivity.TYPE_EVENT)]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			final String emailString = email_info.getText().toString();

			View.OnClickListener emailOnClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}

			};

			View.OnLongClickListener emailOnLongClickListener = new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			};

			LinearLayout.LayoutParams commonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ApplicationUtils.dip2px(mContext, 55));

			mEventsLayout.addView(contactDetailcommonItemView, commonParams);
			addLine(mEventsLayout, true);
		}
	}

	/**
	 * Joins the filtered group names with "、"; groups A, B and C give "A、B、C". The text is empty
	 * only with no groups, or with one group whose filtered name is empty. groupList must be
	 * non-null when this runs.
	 */
	private void bindGroups() {
		StringBuilder groupname = new StringBuilder();

		for (int i = 0; i < groupList.size(); i++) {
			String _groupname = groupList.get(i).getName();

			String filterName = GroupUtils.filterName(_groupname);
			groupname.append(filterName);
			if (i != groupList.size() - 1) {
				groupname.append("、");
			}
		}

		if(TextUtils.isEmpty(groupname)){
			mTxtGroupsName.setText(getString(R.string.contact_detail_default_group_name));
			mGroupLayout.setVisibility(View.GONE);
			mView.findViewById(R.id.contact_detail_group_line).setVisibility(View.GONE);
		}else {
			mTxtGroupsName.setText(groupname.toString());
			mGroupLayout.setVisibility(View.VISIBLE);
		}
		Log.e("rcs","bind groups .....");
	}

	/**
	 * Same row pattern as bindEvents, but the label lookup here is not guarded, so an exception
	 * from it leaves this method.
	 */
	private void bindStructuredPostals() {

		mStructuredPostalsLayout.removeAllViews();
		mStructuredPostalsLayout.setVisibility(View.GONE);
		int size = sDetailContact.getStructuredPostals().size();
		mView.findViewById(R.id.conatct_detail_address_tag).setVisibility(View.GONE);
		for (int i = 0; i < size; i++) {
			View commonItemView = LayoutInflater.from(mContext)
					.inflate(R.layout.asp_contact_detail_common_item, null);
			ImageView icon = (ImageView) commonItemView
					.findViewById(R.id.ic_common_head_icon);

			if (i == 0) {
				mStructuredPostalsLayout.setVisibility(View.VISIBLE);
			}
			StructuredPostalKind mStructuredPostalKind = sDetailContact.getStructuredPostals().get(i);

			TextView postal_info = (TextView) commonItemView
					.findViewById(R.id.contact_detail_email_info);

			postal_info.setText(mStructuredPostalKind.getValue());

			TextView tv_sim_type = (TextView) commonItemView
					.findViewById(R.id.contact_detail_email_type_name);

			tv_sim_type
					.setText(EditContactActivity.getLabelsForKind(mContext,
							"vnd.android.cursor.item/postal-address_v2")[getLabelType(
							mStructuredPostalKind.getType(),
							EditContactActivity.TYPE_POSTAL)]);

			LinearLayout.LayoutParams commonParams = null;
			commonParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mStructuredPostalsLayout.addView(commonItemView, commonParams);

			addLine(mStructuredPostalsLayout, true);
		}
	}

	private void bindStarred() {
		if (!isSaveStarred) {
			if (sDetailContact == null)
				return;
			if (sDetailContact.getStarred() == 1) {



			} else {

			}
		}
	}

	/**
	 * Counts non-cloud numbers and returns true only for exactly one. A mobile number plus a cloud
	 * number gives true; two non-cloud numbers, or none, give false.
	 */
	private boolean isOnlyOnePhone() {
		int mPhoneCount = 0;
		List<PhoneKind> kinds = sDetailContact.getPhones();
		for (int i = 0; i < kinds.size(); i++) {
			if (!kinds.get(i).isCloud()) {
				mPhoneCount++;
			}
		}
		if (mPhoneCount == 1) {
			return true;
		}
		return false;
	}

	private void addLine(LinearLayout phonesLayout) {
		addLine(phonesLayout, false);
	}

	/**
	 * With isRightMargin false the divider has a 45dp left margin and wraps its height; with true
	 * it fills both dimensions and has no margin.
	 */
	public void addLine(LinearLayout phonesLayout, boolean isRightMargin) {
		ImageView line = new ImageView(mContext);
		line.setBackgroundResource(R.drawable.asp_list_line);
		if (!isRightMargin) {
			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			viewParams.leftMargin = ApplicationUtils.dip2px(mContext, 45);
			phonesLayout.addView(line, viewParams);
		} else {
			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			phonesLayout.addView(line, viewParams);
		}
	}

	private void showCopyMenuDialog(AdapterView.OnItemClickListener clickListener) {

		// The menu has only one entry, and its index 0 is what the row's item listener maps to
		// copying.
		String[] names = new String[1];

		names[0] = "复制";

		ContextAdapter contextAdapter = new ContextAdapter(mContext, names);
		Dialog dialog = createContextMenu(contextAdapter, clickListener);
		dialog.show();

	}

	private Dialog createContextMenu(ContextAdapter contextAdapter,
									 AdapterView.OnItemClickListener clickListener) {

		String[] infoText = null;

		// The dialog header shows the display name with an empty second line, so the fragment's
		// contact must be loaded.
		String name = sDetailContact.getStructuredName().getDisplayName();
		String location = null;

		infoText = new String[] { name, location };

		ContextMenuDialog dialog = new ContextMenuDialog(mContext,
				contextAdapter, clickListener, infoText);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Each start method hands the number and the hosting activity to a shared helper singleton,
	 * which carries out the call or message.
	 */
	private void startSendMessageActivity(String phonNumber) {
		ChinasoftInterface.getInstance().startNewMsg(getActivity(),phonNumber);
	}

	private void startVideoCall(String phonNumber) {

		ChinasoftInterface.getInstance().startVideoCallNumber(getActivity(),phonNumber);
	}

	private void startPlaceCall(String phonNumber) {
		ChinasoftInterface.getInstance().startCallNumber(getActivity(),phonNumber);

	}

	private void startPlaceNetWorkCall(String phonNumber) {
		ChinasoftInterface.getInstance().startNetWorkCallNumber(getActivity(),phonNumber);
	}
	private void startPlaceHDCall(String phonNumber){
		ChinasoftInterface.getInstance().startHDCallNumber(getActivity(), phonNumber);
	}

	private void startSelectGroups() {
		// Loads groups on the calling thread when none are loaded yet; from onClick this is the UI
		// thread.
		if (groupList == null && sDetailContact != null) {
			groupList = mAccessor.getContactInGroups((int) sDetailContact.getContactId());
		}
		if (groupList == null) {
		}
	}

	public static int getEmailTypeLabel(int numType) {
		return R.string.editEmail;

	}

	/**
	 * Maps the five phone types named here to their own labels and everything else to the "other"
	 * label, so the initial -1 is never returned.
	 */
	public static int getPhoneTypeLabel(int numType) {
		int res = -1;
		switch (numType) {
			case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
				res = R.string.asp_home_phone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
				res = R.string.asp_work_phone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
				res = R.string.asp_workFax;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
				res = R.string.asp_mobilePhone;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
				res = R.string.asp_otherPhone;
				break;

			default:
				res = R.string.asp_otherPhone;
				break;
		}
		return res;

	}

	/**
	 * Returns for a missing contact, does nothing for SIM contacts, and returns when there are
	 * fewer than two numbers. Otherwise it builds one map per number under NUMBER_KEY and
	 * LOCATION_KEY.
	 */
	private void callPhone() {

		DetailContact contact = sDetailContact;

		if (contact == null) {
			return;
		}
		if ((contact.getAccountType() != null)
				&& contact.getAccountType().equals("ACCOUNT_SIM_CONTACT")) {
			if (contact.isHasAddress()) {

			}

		} else {
			List<PhoneKind> phoneList = contact.getPhones();
			if (phoneList.isEmpty() || phoneList.size() <= 1) {
				return;
			}

			ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < phoneList.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(NUMBER_KEY, phoneList.get(i).getValue());
				map.put(LOCATION_KEY, "1112231");
				dataList.add(map);
			}

			String from[] = { NUMBER_KEY, LOCATION_KEY };

		}
	}

	private int getLabelType(int type, int[] kindType) {
		// unknown types fall back to the last label
		int actualType = kindType.length - 1;
		for (int i = 0; i < kindType.length; i++) {
			if (type == kindType[i]) {
				actualType = i;
				break;
			}
		}
		return actualType;
	}

	private void checkLayout() {
		// Applies only while the flag is set and then clears it, so repeated calls do nothing
		// until the button or refreshData() sets it again.
		if(isShowMoreView){
			mDisplayMoreLayout.setVisibility(View.GONE);
			mContactDetailMoreLayout.setVisibility(View.VISIBLE);
			isShowMoreView  = false;
		}
	}

	private void copyAndShowTip(String text) {
		// Empty text is neither copied nor confirmed with a toast.
		if (!TextUtils.isEmpty(text)) {
			copyData(text);
			BaseToast.makeText(mContext,
					"已复制",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void copyData(String text) {
		// The clipboard service returned here can be cast to the older
		// android.text.ClipboardManager. An attached activity is required.
		ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text);
	}

	private void startSendEmail(String email) {
		// Sends an ACTION_SEND intent with the address in EXTRA_EMAIL and wraps it in a chooser,
		// so the user picks the mail app.
		Intent email_intent = new Intent(android.content.Intent.ACTION_SEND);
		email_intent.setType("plain/text");
		String[] emailReciver = new String[] {email };
		email_intent.putExtra(android.content.Intent.EXTRA_EMAIL,emailReciver);

		startActivity(Intent.createChooser(email_intent, "发邮件"));
	}

	@Override
	public void rcsCapFinished(final String rcsUri, final String rcsCap) {
		// Posts to the UI thread. Phones at index 0 to 3 map to children of mPhonesLayout, and
		// later ones to mPhonesGoneLayout at index minus 4. The walk stops at the first child
		// without an RCS icon view. A matching number shows the icon for a non-empty capability;
		// otherwise the icon is set INVISIBLE and keeps its space.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				List<PhoneKind> phoneList = sDetailContact.getPhones();
				if(mPhonesLayout != null && mPhonesLayout.getChildCount() > 0){
					for (int i = 0; i < phoneList.size(); i++) {
						ImageView rcs_icon;
						if( i < 4){
							View child = mPhonesLayout.getChildAt(i);
							rcs_icon = (ImageView) child.findViewById(R.id.contact_rcs_icon);
						}else{
							View child = mPhonesGoneLayout.getChildAt(i - 4);
							rcs_icon = (ImageView) child.findViewById(R.id.contact_rcs_icon);
						}
						if(rcs_icon == null)
							break;
						if (PhoneNumUtilsEx.compare(phoneList.get(i).getValue(), rcsUri)) {
							if (!TextUtils.isEmpty(rcsCap)) {
								rcs_icon.setVisibility(View.VISIBLE);
							} else {
								rcs_icon.setVisibility(View.INVISIBLE);
							}
						}
					}

				}
			}
		});
	}


	/**
	 * Last call-log entry for this contact; bindPhones compares its number with each phone to pick
	 * the row text color.
	 */
	private CallerInfoQuery lastCallerlog;
	/**
	 * Stores the entry and rebinds the adapter on the UI thread. The phone rows are not rebuilt
	 * here, so their colors change only on the next bindPhones pass. If no contact is loaded, a
	 * toast is shown instead.
	 */
	public void setLastCallerInfoQuery(CallerInfoQuery mCallerOrder) {
		this.lastCallerlog = mCallerOrder;


		if(getActivity() != null){
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(sDetailContact != null){
						if(detailadapter == null){
							detailadapter = new ContactDetailAdapter(mContext, sDetailContact,
									currentNumber, fromGroup,groupName,groupList);
						}else{
							detailadapter.changeData(sDetailContact,currentNumber,fromGroup,groupName,groupList);
						}

						detail_list_view.setAdapter(detailadapter);
						detail_list_view.setDivider(null);
					}else{
						BaseToast.makeText(mContext,"联系人不存在",Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	public CallerInfoQuery getLastCallerInfoQuery() {
		return this.lastCallerlog;
	}

	// type: 0 video call, 1 network voice call, 2 HD call, 3 message
	private void showMutiPhoneNumber(List<PhoneKind> mPhones , final int type) {
			// Acts only for two or more numbers. The labels follow the list's current order, so
			// picking index i uses the i-th phone. Types 2 and 3 keep the default title.
			if (mPhones.size()>1) {
				final String labels[] = new String[mPhones.size()];
				for (int i = 0; i < mPhones.size(); i++) {
					labels[i] = mPhones.get(i).value;
				}
				String title = "选择号码";
				if(type == 0){
					title = "网络视频电话";
				}else if(type == 1){
					title = "网络语音电话";
				}
				contextAdapter = new ContextAdapter(mContext, labels);
				contextAdapter.setNoIcon(true);
				contextDialog = new ContextMenuDialog(mContext, contextAdapter, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						if (type == 0) {
							startVideoCall(labels[i]);
						}else if(type == 1){
							startPlaceNetWorkCall(labels[i]);
						} else if (type == 2) {
							startPlaceHDCall(labels[i]);
						} else if (type == 3) {
							startSendMessageActivity(labels[i]);
						}
					}
				},title);
				contextDialog.setCanceledOnTouchOutside(true);
				contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
				contextDialog.show();
			}
	}

	/**
	 * Returns false so that touches continue to normal click handling after the parent's selection
	 * is cleared.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View view, MotionEvent event){
			switch(event.getAction()){
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					View parent = (View) view.getParent();
					parent.setSelected(false);
					break;
			}
			return false;
		}
	};

	/**
	 * Public full reload: clearing isLoaded lets refreshData(int) start a task, and isRefreshData
	 * makes that task fetch the whole contact again.
	 */
	public void refreshData(){
		isLoaded = false;
		isRefreshData = true;
		isShowMoreView = true;
		initData();
	}

	/**
	 * Rebinds the adapter to the current contact each time it is called. sDetailContact may
	 * still be null at that point.
	 */
	public ListView getDetailList() {
		// Returns null when the view has not been created yet.
		if(detail_list_view!=null){
			if(detailadapter==null){
				detailadapter = new ContactDetailAdapter(mContext, sDetailContact,
						currentNumber, fromGroup,groupName,groupList);
			}else{
				detailadapter.changeData(sDetailContact,currentNumber,fromGroup,groupName,groupList);
			}
			detail_list_view.setAdapter(detailadapter);
			detail_list_view.setDivider(null);
		}
		return detail_list_view;
	}
	/**
	 * When both this and isLoaded are true, refreshData(int) does not start a load.
	 */
	boolean isDeleted = false;
	/**
	 * Set by the task's onPreExecute and cleared only by refreshData().
	 */
	boolean isLoaded = false;
	/**
	 * Orders phones by a fixed type rank: mobile 0, home 1, work 2, other 3, work fax 4, and any
	 * other type 0. compare returns the sign of the rank difference.
	 */
	class ComparatorPhoneKind implements Comparator<PhoneKind>{
		@Override
		public int compare(PhoneKind lhs, PhoneKind rhs) {
			return getTypeIndex(lhs)>getTypeIndex(rhs)?1:getTypeIndex(lhs)<getTypeIndex(rhs)?-1:0;
		}

		public int getTypeIndex(PhoneKind phoneKind)
		{
			int index = 0;
			if(phoneKind.getType()==ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE){
				index = 0;
			}else if(phoneKind.getType()==ContactsContract.CommonDataKinds.Phone.TYPE_HOME){
				index = 1;
			}else if(phoneKind.getType()==ContactsContract.CommonDataKinds.Phone.TYPE_WORK){
				index = 2;
			}else if(phoneKind.getType()==ContactsContract.CommonDataKinds.Phone.TYPE_OTHER){
				index = 3;
			}else if(phoneKind.getType()==ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK){
				index = 4;
			}

			return index;
		}
	}
}
