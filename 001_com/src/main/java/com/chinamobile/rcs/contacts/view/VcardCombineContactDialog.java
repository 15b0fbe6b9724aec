/*
 * Lets the user merge a contact parsed from a vCard string with the stored raw contact rawID by
 * picking fields from both. initData parses the two contacts, and getNameAndPhone fills mdata in
 * the fixed order names, job titles, companies, phones. initData then marks the defaults in
 * mapCheck, keyed by list index as a string. The item click listener relies on that order to keep
 * at most one name, job and company checked, while phones toggle freely. The positive button runs
 * mergerContactTask, which reads the checked rows into fields and starts EditContactActivity with
 * them, so the Context must be an Activity.
 */
package com.chinamobile.rcs.contacts.view;

import com.cmcc.cmrcs.android.widget.BaseToast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.model.CompanyModel;
import com.chinamobile.rcs.contacts.model.JobModel;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VcardCombineContactDialog extends BaseDialog implements View.OnClickListener{

	public static final int STYLE_CHECKBOX = 3;
	public static int STYLE_DEFAULT = 0;
	public static int STYLE_SINGLE_BUTTON = 1;

	private Button positiveBtn;
	private Button negativeBtn;
	private String mtitle;
	private Context mContext;


	private ListView lvData;
	public List<Object> mdata;
	/**
	 * Checked state for each mdata position, keyed by String.valueOf(index). initData puts an
	 * entry for every index, and the click listener and merge task unbox these values directly, so
	 * a key must exist for each row.
	 */
	private Map<String, Boolean> mapCheck;

	private VcardCombineContactAdapter mAdapter;

	private String vcardString;

	/**
	 * Raw contact id, used both to load the stored contact for comparison and as the id in the
	 * edit URI; refreshView replaces it.
	 */
	private int rawID;

	/**
	 * Contact parsed from vcardString; isOrganizationRepeat changes its organizations in place
	 * while the list is built.
	 */
	private RawContact mVcardrContact;
	private RawContact mRawContact;

	public interface ManualMergeFinishedListener {
		void onManualMergeFinished();
	}

	/**
	 * Per-type copies of the mdata entries, rebuilt on each initData; their sizes define the index
	 * ranges the click listener uses for names, jobs and companies.
	 */
	public List<StructuredNameKind> mNameList = new ArrayList<StructuredNameKind>();
	public List<CompanyModel> mCompanyList = new ArrayList<CompanyModel>();
	public List<JobModel> mJobList = new ArrayList<JobModel>();
	public List<PhoneKind> mPhoneList = new ArrayList<PhoneKind>();
	public List<Long> deletInt = new ArrayList<Long>();
	private ProgressDialog dialog;


	ContentResolver mResolver;

	/**
	 * Name parts, company and job of the checked rows, set by the merge task and read by
	 * startEditContactActivity as intent extras; they are not reset between runs, so an unchecked
	 * kind keeps its earlier value or null.
	 */
	String piefix;
	String familyName;
	String givenName;
	String suffix;
	String middleName;
	CompanyModel selectCompany;//选中的公司
	JobModel selectJob;//选中的职位

	StructuredNameKind selectNameKind;

	public VcardCombineContactDialog(Context context, String title, String vcardString,  int rawID, ContentResolver contentResolver) {
		super(context);
		this.mContext = context;
		this.mtitle = title;
		this.mResolver = contentResolver;
		this.vcardString =  vcardString;
		this.rawID = rawID;
		// initData must run before initView because the adapter is created from mdata and
		// mapCheck.
		initData();
		initView();
	}

	private void initView(){
		setContentView(R.layout.asp_setting_manual_dialog);
		((TextView) findViewById(R.id.title)).setText(mtitle);
		positiveBtn = (Button) findViewById(R.id.dialog_btn_positive);
		negativeBtn = (Button) findViewById(R.id.dialog_btn_negative);
		lvData = (ListView) findViewById(R.id.manaualdialoglist);

		mAdapter = new VcardCombineContactAdapter(mContext, mdata);
		mAdapter.setMapCheck(mapCheck);

		lvData.setOnItemClickListener(mClickListener);
		lvData.setAdapter(mAdapter);

		positiveBtn.setOnClickListener(this);
		negativeBtn.setOnClickListener(this);
	}

	/**
	 * Reloads the stored contact for a new id against the same vcardString and rebuilds the layout
	 * and adapter.
	 */
	public void refreshView(int rawID) {
		this.rawID = rawID;
		initData();
		initView();
	}

	private void initData() {
		//fuzhi
		mVcardrContact = ReadVCardAndAddContacts.createdVcardStringToContact(
				mContext, vcardString);

		// Stored contact for rawID; it is passed as the second contact, so its jobs, companies and
		// phones are listed first and serve as the base for duplicate checks.
		mRawContact = ContactAccessor.getInstance().getDetailContact(rawID);

		getNameAndPhone(mVcardrContact,mRawContact);

		// Defaults: the first name, first job and first company are checked and the rest of each
		// group unchecked, and every phone is checked. Example: two names, one job and three
		// phones give checks true, false, true, true, true, true.
		if (mdata != null && mdata.size() > 0) {
			int type = 0;
			int companyType = 0;
			int jobType = 0;
			for (int i = 0; i < mdata.size(); i++) {
				if (mdata.get(i) instanceof StructuredNameKind) {
					mNameList.add((StructuredNameKind)mdata.get(i));
					if (type == 0) {
						mapCheck.put(String.valueOf(i), true);
						type = 1;
					} else {
						mapCheck.put(String.valueOf(i), false);
					}
				} else if (mdata.get(i) instanceof PhoneKind) {
					mPhoneList.add((PhoneKind)mdata.get(i));
					mapCheck.put(String.valueOf(i), true);
				} else if (mdata.get(i) instanceof CompanyModel) {
					mCompanyList.add((CompanyModel)mdata.get(i));;
					if (companyType == 0) {
						mapCheck.put(String.valueOf(i), true);
						companyType = 1;
					} else {
						mapCheck.put(String.valueOf(i), false);
					}
				} else if (mdata.get(i) instanceof JobModel) {
					mJobList.add((JobModel)mdata.get(i));;
					if (jobType == 0) {
						mapCheck.put(String.valueOf(i), true);
						jobType = 1;
					} else {
						mapCheck.put(String.valueOf(i), false);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void show() {
		super.show();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the merge task starts, so the selection cannot change
		// while the task reads mapCheck.
		if (v == positiveBtn) {
			dismiss();
			new mergerContactTask().execute();

		} else if (v == negativeBtn) {
			dismiss();
		}
	}

	/**
	 * Rows are grouped by index as names, then jobs, then companies, then phones, matching the
	 * order in which getNameAndPhone adds them. Clicking a checked row unchecks it; clicking an
	 * unchecked name, job or company row checks it and unchecks the rest of its group. Example:
	 * with two names, one job and two companies, positions 3 and 4 are companies, so clicking 4
	 * sets 4 true and 3 false.
	 */
	AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position < mNameList.size()) {
				if (mapCheck.get(String.valueOf(position))) {
					mapCheck.put(String.valueOf(position), false);
				} else {
					// 非radio类型，最多只能选中一项
					for (int i = 0; i < mNameList.size(); i++) {
						if (i == position) {
							mapCheck.put(String.valueOf(i),true);
						} else {
							mapCheck.put(String.valueOf(i),false);
						}
					}
				}
			} else if (position < mNameList.size() + mJobList.size()) {
				if (mapCheck.get(String.valueOf(position))) {
					mapCheck.put(String.valueOf(position), false);
				} else {
					// 非radio类型，最多只能选中一项
					for (int i = mNameList.size(); i < mNameList.size() + mJobList.size(); i++) {
						if (i == position) {
							mapCheck.put(String.valueOf(i),true);
						} else {
							mapCheck.put(String.valueOf(i), false);
						}
					}
				}
			} else if (position < mNameList.size() + mJobList.size() + mCompanyList.size()) {
				if (mapCheck.get(String.valueOf(position))) {
					mapCheck.put(String.valueOf(position), false);
				} else {
					// 非radio类型，最多只能选中一项
					for (int i = (mNameList.size() + mJobList.size()); i < mNameList.size() + mJobList.size() + mCompanyList.size(); i++) {
						if (i == position) {
							mapCheck.put(String.valueOf(i),true);
						} else {
							mapCheck.put(String.valueOf(i), false);
						}
					}
				}
			} else {
				// Phone rows are independent, so any number of them can be checked.
				if (mapCheck.get(String.valueOf(position))) {
					mapCheck.put(String.valueOf(position), false);
				} else {
					mapCheck.put(String.valueOf(position), true);
				}
			}
			mAdapter.setMapCheck(mapCheck);
			mAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Parallel lists filled by the merge task: phoneType at index i holds the type of the number
	 * at phoneList index i.
	 */
	ArrayList<String> phoneList = new ArrayList<String>();
	ArrayList<Integer> phoneType = new ArrayList<Integer>();
	private void getNameAndPhone(RawContact Contact1, RawContact Contact2) {
			if (mdata == null){
				mdata = new ArrayList<Object>();
			}
			if (mapCheck == null) {
				mapCheck = new HashMap<String, Boolean>();
			}
			// Everything is cleared so that a repeated call through refreshView does not append to
			// the previous contents.
			mdata.clear();
			mapCheck.clear();
			mNameList.clear();
			mCompanyList.clear();
			mJobList.clear();
			mPhoneList.clear();
			 //首先，先把两边的名字加上
			//保证姓名是优先显示非空且个性化联系人的
			if (Contact1 != null  && Contact1.getStructuredName() != null) {
				if (Contact1.getStructuredName() != null &&
						(!TextUtils.isEmpty(Contact1.getStructuredName().getGivenName())
								|| !TextUtils.isEmpty(Contact1.getStructuredName().getFamilyName()))) {
					mdata.add(Contact1.getStructuredName());
				}

			}
			if (Contact2 != null  && Contact2.getStructuredName() != null) {
				if (Contact2.getStructuredName() != null &&
						(!TextUtils.isEmpty(Contact2.getStructuredName().getGivenName())
								|| !TextUtils.isEmpty(Contact2.getStructuredName().getFamilyName()))) {
					mdata.add(Contact2.getStructuredName());
				}
			}
			//加上职位，以getTitle为标识
			//先加上msg的
			if (Contact2 != null && Contact2.getOrganizations() != null
					&& Contact2.getOrganizations().size() > 0) {
				for (OrganizationKind organ : Contact2.getOrganizations()) {
					if (!TextUtils.isEmpty(organ.getTitle())) {
						JobModel mJobModel = new JobModel();
						mJobModel.setJob(organ.getTitle());
						mdata.add(mJobModel);
					}
				}
			}
			//再加上凑cloud的,但是只有不重复的才会加入
			if (Contact1 != null && Contact1.getOrganizations() != null
					&& Contact1.getOrganizations().size() > 0) {
				for (OrganizationKind organ : Contact1.getOrganizations()) {
					//organizationRepeat的TItle只有不重复才会有值！！！！！因为后面有动过！！！
						OrganizationKind organizationRepeat = isOrganizationRepeat(organ, Contact2);
						// isOrganizationRepeat blanks a duplicate title on the organization
						// itself, so an empty title here means it was missing or already present
						// in Contact2.
						if (!TextUtils.isEmpty(organizationRepeat.getTitle())) {
							JobModel mJobModel = new JobModel();
							mJobModel.setJob(organizationRepeat.getTitle());
							mdata.add(mJobModel);
						}
				}
			}


			//加上公司；
			//先加上msg的
			if (Contact2 != null && Contact2.getOrganizations() != null
					&& Contact2.getOrganizations().size() > 0) {
				for (OrganizationKind organ : Contact2.getOrganizations()) {
					if (!TextUtils.isEmpty(organ.getCompany())) {
						CompanyModel company = new CompanyModel();
						company.setCompany(organ.getCompany());
						mdata.add(company);
					}
				}
			}
			//再加上凑cloud的,但是只有不重复的才会加入
			if (Contact1 != null && Contact1.getOrganizations() != null
					&& Contact1.getOrganizations().size() > 0) {
				for (OrganizationKind organ : Contact1.getOrganizations()) {
						// Called a second time on the same organization; the blanking from the job
						// pass is kept, and this call blanks the company if Contact2 has it.
						OrganizationKind organComObject = isOrganizationRepeat(organ, Contact2);
						if (!TextUtils.isEmpty(organComObject.getCompany())) {
							CompanyModel company = new CompanyModel();
							company.setCompany(organComObject.getCompany());
							mdata.add(company);
						}
				}
			}

			//加上电话号码
			//先加上Contact2的
			if (Contact2 != null && Contact2.getPhones() != null
					&& Contact2.getPhones().size() > 0) {
				for (PhoneKind phone : Contact2.getPhones()) {
					if (!TextUtils.isEmpty(phone.getNumber())) {
						mdata.add(phone);
					}
				}
			}
			//再加上Contact1的,但是只有不重复的才会加入
			if (Contact1 != null && Contact1.getPhones() != null
					&& Contact1.getPhones().size() > 0) {
				for (PhoneKind phone : Contact1.getPhones()) {
					//只有不存在的Phone号码才会加入
					if (!TextUtils.isEmpty(phone.getNumber())) {
						// Numbers are compared by exact string equality against Contact2 only, so
						// formatting differences count as different numbers and repeats within
						// Contact1 itself stay. Example: Contact2 has 123 and Contact1 has 123 and
						// 456, so only 456 is added from Contact1.
						boolean isPhoneListContain = false;
						for (int i = 0; Contact2 != null && Contact2.getPhones() != null && i < Contact2.getPhones().size(); i++) {
							if (phone.getNumber().equals(Contact2.getPhones().get(i).getNumber())) {
								isPhoneListContain = true;
								break;
							}
						}
						if (!isPhoneListContain) {
							mdata.add(phone);
						}
					}
				}
			}
	}


	//比较jobkind和companyKind是否重复，重复则吧不重复的放到model里。
	private OrganizationKind isOrganizationRepeat(OrganizationKind organClound, RawContact mRawCantact) {

		String companyCloud = organClound.getCompany();
		String titleCloud = organClound.getTitle();

		boolean isCompanyListContain = isCompanyRepeat(companyCloud, mRawCantact);
		if (isCompanyListContain) {
			organClound.setCompany("");
		}

		boolean isJobListContain = isJobRepeat(titleCloud, mRawCantact);
		if (isJobListContain) {
			organClound.setTitle("");
		}

		return organClound;
	}

	/**
	 * Returns false for an empty company or when the contact or its organizations are null, so
	 * empty values are never treated as duplicates.
	 */
	private boolean isCompanyRepeat(String company, RawContact mRawCantact) {
		if (!TextUtils.isEmpty(company) && mRawCantact != null && mRawCantact.getOrganizations() != null) {
			for (OrganizationKind organMsg : mRawCantact.getOrganizations()) {
				if (company.equals(organMsg.getCompany())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same rule as isCompanyRepeat, applied to the title field.
	 */
	private boolean isJobRepeat(String job, RawContact mRawCantact) {
		if (!TextUtils.isEmpty(job) && mRawCantact != null && mRawCantact.getOrganizations() != null) {
			for (OrganizationKind organMsg : mRawCantact.getOrganizations()) {
				if (job.equals(organMsg.getTitle())) {
					return true;
				}
			}
		}
		return false;
	}

	//打开个性化联系人界面
	private void startEditContactActivity(String vcardString) {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext,
				EditContactActivity.class);

		mIntent.putExtra("type", "vcardCombine");
		mIntent.putStringArrayListExtra("phone", phoneList);
		mIntent.putIntegerArrayListExtra("phonetype", phoneType);

		mIntent.putExtra("piefix", piefix);
		mIntent.putExtra("familyName", familyName);
		mIntent.putExtra("givenName", givenName);
		mIntent.putExtra("suffix", suffix);
		mIntent.putExtra("middleName", middleName);

		if (selectCompany != null) {
			mIntent.putExtra("selectCompany", selectCompany.getCompany());
		}
		if (selectJob != null) {
			mIntent.putExtra("selectJob", selectJob.getJob());
		}

		mIntent.putExtra("vcardString", vcardString);

		Uri mUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawID);
		mIntent.setAction(Intent.ACTION_EDIT);
		mIntent.setData(mUri);
		mIntent.putExtra("EDIT_DATA", true);

		((Activity) mContext)
				.startActivity(mIntent);
		((Activity) mContext).finish();
	}

	/**
	 * Collects the checked rows, filters the vCard string for rawID and hands off to the editor.
	 * The result code picks the toast: 0 for success, and 2 for failure when any exception occurs.
	 */
	private class mergerContactTask extends AsyncTask<Void,Void,Integer> {

		private RCSProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a non-cancelable progress dialog; any exception while showing it is swallowed
			// so the merge still runs.
			try {
				if(dialog != null){
					dialog.dismiss();
					dialog = null;
				}
				dialog = new RCSProgressDialog(mContext, "正在合并请稍候…");
				dialog.setCancelable(false);
				if (!dialog.isShowing()){
					dialog.show();
				}
			}catch (Exception e){

			}
		}

		@Override
		protected Integer doInBackground(Void... voids) {
			try {
				// Fresh lists on each run, so numbers from an earlier run are not sent again.
				phoneList = new ArrayList<String>();
				phoneType = new ArrayList<Integer>();
				for (int i = 0; i < mdata.size(); i++) {
					// Walks the rows in index order. Since at most one name, job and company can
					// be checked, each kind yields at most one selection, while every checked
					// non-empty phone is collected.
					if (mAdapter.getmMapCheck().get(String.valueOf(i))) {
						if (mdata.get(i) instanceof StructuredNameKind) {
							selectNameKind = (StructuredNameKind)mdata.get(i);
							piefix = selectNameKind.getPrefix();
							familyName = selectNameKind.getFamilyName();
							givenName = selectNameKind.getGivenName();
							suffix = selectNameKind.getSuffix();
							middleName = selectNameKind.getMiddleName();
						} else if (mdata.get(i) instanceof CompanyModel) {
							selectCompany = (CompanyModel)mdata.get(i);
						} else if (mdata.get(i) instanceof JobModel) {
							selectJob = (JobModel)mdata.get(i);
						} else if (mdata.get(i) instanceof PhoneKind) {
							PhoneKind phoneKind = (PhoneKind) mdata.get(i);
							if (!TextUtils.isEmpty(phoneKind.getNumber())) {
								phoneList.add(phoneKind.getNumber());
								phoneType.add(phoneKind.getType());
							}
						}
					}
				}

				// The filtered string is sent as the vcardString extra in place of the original.
				String vcardStringMine = VcardContactUtils.intentFilterVcard(vcardString, rawID);

				// The editor is started from inside this method, so an exception there also
				// reaches the catch and reports failure.
				startEditContactActivity(vcardStringMine);

				return 0;

			}catch(Exception e) {
				e.printStackTrace();
				return 2;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);

			try {
				// The dialog is made cancelable before it is dismissed; errors here are ignored,
				// including a dialog that was never created because onPreExecute failed.
				dialog.setCancelable(true);
				dialog.dismiss();

			}catch (Exception e){

			}

			switch (result) {
				case 0:
					BaseToast.makeText(mContext, "合并成功", 1000).show();
					break;
				case 1:
					BaseToast.makeText(mContext, "姓名不能为空", 1000).show();
					break;
				case 2:
					BaseToast.makeText(mContext, "合并失败", 1000).show();
					break;

				default:
					break;
			}
		}
	}


}
