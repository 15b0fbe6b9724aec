package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.BaseContentObserver;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.observer.GroupsObserver;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.BaseToast;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi") 
public class EditContactActivity extends ICloudActivity implements
		View.OnClickListener, View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, AspEditText.AspTextWatcher, AspScrollProfileView.OnScrollChangeListener {
	
	public static final String RINGTONG_URI = "ringtonguri";
	static final int PHONE_NUMBER = 0;
	static final int EMAIL = 1;
	static final int ADDRESS = 2;
	static final int COMPANY = 3;
	static final int EVENT = 4;
	static final int NICKNAME = 5;
	static final int IM = 6;
	static final int WEB = 7;
	static final int NOTE = 8;
	static final int GROUP = 9;
	static final int RING = 10;
	static final int STORE = 11;
	static final int SECTION_PHONES = 0;
	static final int SECTION_EMAIL = 1;
	static final int SECTION_IM = 2;
	static final int SECTION_POSTAL = 3;
	static final int SECTION_ORG = 4;
	static final int SECTION_EVENT = 5;
	static final int SECTION_NIKENAME = 6;
	static final int SECTION_WEB = 7;
	static final int SECTION_NOTE = 8;
	private static final int BASE_NUMBER = 111;
	private static final int INVALID_TYPE = -1;
	private static boolean isInstalled;
	/**
	 * Resolved once when the class loads, from the external storage directory at that moment.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private static final int[] TYPE_PRECEDENCE_EMAIL = {0};
	private static final int[] TYPE_PRECEDENCE_ADDRESS = {0, 1};
	private static final int[] TYPE_PRECEDENCE_IM = {0, 1, 2, 3, 4, 5, 6, 7};
	private static final int[] TYPE_PRECEDENCE_ORG = {0, 1};
	private static final int[] TYPE_PRECEDENCE_WEB = {0, 1, 2, 3};
	private static final int[] TYPE_PRECEDENCE_EVENT = {0, 1, 2};
	public static final int[] TYPE_PHONES = {2, 1, 3, 7, 4};
	public static final int[] TYPE_EMAIL = {4};
	public static final int[] TYPE_POSTAL = {1, 2};
	public static final int[] TYPE_IM = {4, 0, 1, 2, 3, 5, 6, 7};
	public static final int[] TYPE_ORG = {1, 2};
	public static final int[] TYPE_WEB = {1, 4, 5, 7};
	public static final int[] TYPE_EVENT = {3, 1, 2};
    private View mTitleBar;
    private static final String AspEditText = null;
    private ContextAdapter contextAdapter;
	private ContextMenuDialog contextDialog;
	private GroupList mGroupList;
	ContentResolver mResolver;

	// 记录联系人是否更改
	private boolean bContactChanged = false;
	private com.chinamobile.icloud.im.sync.data.ContactAccessor mSyncAccessor;
	private String mErroMessage = "";
	private boolean isCanSaveContact = false;
	private RCSProgressDialog waittingDialog;
	private ArrayList<Dialog> mManagedDialogs = new ArrayList<Dialog>();
	// accressor
	private ContactAccessor mAccessor;
	private RawContact mRawContact = null;
	private static final int CAMERA_WITH_DATA = 3024;
	// 用来加载联系人头像
	private File mCurrentPhotoFile;
	private File mCurrentPhotoFile1;
	private boolean mPhotoChanged = false;
	public static final int PHOTO_CROPED = 3021;
	private static final int PHOTO_PICK_UP_WITH_DATA = 3034;
	public static final String EDIT_DATA = "EDIT_DATA";
	public static final String HTC_ACCOUNT_NAME = "pcsc";
	public static final String LG_ACCOUNT_NAME = "LG PC Suite";
	private static final String KEY_EDIT_STATE = "state";
	private int mState;
	private AspEditText mFamilyNameView;
	private AspEditText mGiveNameView;
	private AspEditText mNoteView;
	private AspEditText mOrgCompany;
	private AspEditText mOrgJob;
	private ImageView mPhotoImageView;
	private ImageView headbganimation;
	private Animation bganimation;
	private RelativeLayout mGroupLayout;
	private TextView mGroupName;
	private SimpleContact contact;
	private EditText mPhoneticNameView;
	private ScrollView mScrollView;
	private View mHeaderLayoutView;
	private IcloudActionBar mActionBar;
	private Button left_back_btn;
	private Button btn_topbar_more;
	private LayoutInflater mInflater;
	private LinearLayout mLayout;
	private LinearLayout mTopLayout;
	private ColorStateList csl;
	private ColorStateList cslwhite;
	MyListDialog dialog;
	MyListDialog dialog1;
	ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEmailEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mPostalEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mOrgEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEventEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNicknameEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mImEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mWebEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNoteEntries = new ArrayList<EditEntry>();
	ArrayList<ArrayList<EditEntry>> mSections = new ArrayList<ArrayList<EditEntry>>();
	private static final int DEFAULT_EMAIL_TYPE = Email.TYPE_HOME;
	// 类型为手机
	private static final int DEFAULT_PHONE_TYPE = Phone.TYPE_MOBILE;
	// 类型为家庭住址
	private static final int DEFAULT_POSTAL_TYPE = StructuredPostal.TYPE_HOME;
	private boolean mHasPhoto = false;
	private static final int REQUEST_CODE_SELECT_GROUP = 5;
	private ArrayList<Integer> groupIds = new ArrayList<Integer>();
	private int mContactId = 0;

	private int mRawContactId = 0;
	boolean isError;
	// 标记是否已经输入联系人姓名
	private boolean isNameEmpty = false;
	// 标记是否已经输入联系人电话
	private boolean isPhoneEmpty = false;
	private LinearLayout addMoreAttribute;

	private static final String TAG = "EditContactActivity";
	private static final int ICON_SIZE = 92;
	private boolean isdetele = false;
	private Button deleContact;
	private Context mContext;
	private boolean phoneChanged;
	private boolean familyNameChanged;
	private boolean nameChanged;
	private boolean companyChanged;
	private boolean jobChanged;
	private boolean emailChanged;
	private boolean noteChanged;
	private boolean isFromScanCode;
	private boolean isInstall;
	private boolean isEditContactPermission = true;
	private String phoneNum;

	public static final int CONTACT_EDITTYPE_FAMILYNAME = 112;
	public static final int CONTACT_EDITTYPE_GIVENNAME = 113;
	public static final int CONTACT_EDITTYPE_COMPANYJOB = 114;
	public static final int  CONTACT_EDITTYPE_POSTCODE= 115;
	private byte[] headPhoto;
	private boolean hasTouched = false;
	private int mDefaultHeadIconHeight = 0;
	/**
	 * Change type 1 marks the contact as changed. Change type 2 drops the cached group list so the
	 * next bindGroupsName call reloads it from mAccessor.
	 */
	private BaseContentObserver.OnContentChangeListener contentChangeListener = new BaseContentObserver.OnContentChangeListener() {
		@Override
		public void onContentChange(int changeType) {
			if (changeType == 1) {
				bContactChanged = true;
			} else if (changeType == 2) {
				mGroupList = null;
			}
		}
	};
	private String fromConvNum;

	HashMap<Integer, ViewGroup> mHeaderViewsMap = new HashMap<Integer, ViewGroup>();
	/**
	 * Passing -1 as the root code means any URI not added below matches as -1.
	 */
	private static UriMatcher macher = new UriMatcher(-1);
	private boolean mContactChanged = false;
	private String number = "";
	private long updateRawContactId = 0L;
	static {
		// "raw_contacts/#" maps to code 0: a raw contact URI with a numeric id under the contacts
		// authority.
		macher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", 0);
	}

	// 头像选项：拍照、从相册选择
	private MyListDialog.MyItemClickListener listener1 = new MyListDialog.MyItemClickListener() {
		@Override
		public void OnItemClick(View view, int position) {
			// Position 0 takes a photo and position 1 picks one from the gallery. The analytics
			// event id sent depends on isInstall.
			switch (position) {
			case 0:
				if (isInstall) {
					YoushuUtil.onEventVersionNew(mContext, "con", "000007");
					Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000007");
				} else {
					YoushuUtil.onEventVersionNew(mContext, "con", "000124");
					Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000124");
				}
				doTakePhoto();
				break;
			case 1:
				if (isInstall) {
					YoushuUtil.onEventVersionNew(mContext, "con", "000006");
					Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000006");
				} else {
					YoushuUtil.onEventVersionNew(mContext, "con", "000123");
					Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000123");
				}
				doPickPhotoUserDefinedFromGallery();
				break;
			default:
				break;
			}
		}
	};

	// 已有头像时的选项：拍照、从相册选择、编辑头像、移除头像
	private MyListDialog.MyItemClickListener listener2 = new MyListDialog.MyItemClickListener() {
		@Override
		public void OnItemClick(View view, int position) {
			// Positions 0 to 3 are take photo, pick from gallery, edit photo and remove photo.
			// They must stay in the order the dialog lists its items.
			switch (position) {
			case 0:
				if (isInstall) {
				}
				doTakePhoto();
				break;
			case 1:
				if (isInstall) {
				}
				doPickPhotoUserDefinedFromGallery();
				break;
			case 2:
				if (isInstall) {
					YoushuUtil.onEventVersionNew(mContext, "con", "000009");
					Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000009");
				} else {
					YoushuUtil.onEventVersionNew(mContext, "con", "000126");
					Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000126");
				}
				// A null headPhoto means no new photo is held in memory, so the raw contact's
				// stored original photo is edited. Otherwise the in-memory bytes are decoded.
				if (headPhoto == null) {
					Bitmap bitmap = mAccessor.loadContactOriginalPhoto(mRawContactId,
							EditContactActivity.this);
					ContactsCache.getInstance().getContactList().getByRawId(mRawContactId);
					MyProfileUtils.editPhoto(mContext, bitmap);
					break;
				}
				MyProfileUtils.editPhoto(mContext,
						BitmapFactory.decodeByteArray(headPhoto, 0, headPhoto.length));
				break;
			case 3:
				if (isInstall) {
					YoushuUtil.onEventVersionNew(mContext, "con", "000008");
					Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000008, isInstall = "
							+ isInstall);
				} else {
					YoushuUtil.onEventVersionNew(mContext, "con", "000125");
					Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000125");
				}
				// Removing the photo changes what can be saved, so every entry is rechecked
				// afterwards.
				removePhoto();
				checkAllEntry();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Values for mState: edit an existing contact, insert a new one, or the repeat state.
	 */
	private static final int STATE_EDIT = 1;
	private static final int STATE_INSERT = 2;
	private static final int STATE_REPEAT = 0;

	public static final int PHONE_NUMBER_LENGTH = 20;
	
	@Override
	protected void onCreate(Bundle instanceState) {
		super.onCreate(instanceState);
		if(!GlobalConfig.NOT_AGREEMENT){
			ApplicationUtils.updateConfig(EditContactActivity.this);
		 }
		mContext = this;
		this.setContentView(R.layout.asp_edit_contact_activity);
		// 判断是否需要跳转
		final String uriStr = getIntent().getDataString();

		// Opening a profile URI with ACTION_EDIT is not handled here: the user gets a toast, the
		// same intent is redirected to the system contacts editor and this activity is finished.
		// finish() only schedules closing, so the rest of onCreate still runs.
		if (!TextUtils.isEmpty(uriStr)) {
			if (uriStr.contains("profile")) {
				if (Intent.ACTION_EDIT.equals(getIntent()
						.getAction())) {
				    // 不支持编辑我的电子名片
					BaseToast.makeText(mContext, R.string.not_support_profile,
							0).show();
					// startActivity throws when that explicit component is absent on the device;
					// the exception is caught so the activity still finishes.
					try {
						// 跳转到系统编辑我的电子名片界面
						Intent intent = getIntent();
						// The incoming intent is reused, so its action and data URI are passed to
						// the system editor unchanged.
						intent.setClassName("com.android.contacts",
								"com.android.contacts.activities.ContactEditorActivity");
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

					EditContactActivity.this.finish();
				}
			}
		}
		initView();

		initData(instanceState);
		// Both observers get the same listener here; onDestroy must remove it from both, or the
		// observers keep a reference to this activity.
		ContactsObserver.getObserver().addOnContentChangeListener(
				contentChangeListener);

		GroupsObserver.getObserver().addOnContentChangeListener(
				contentChangeListener);
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// A photo file and header bytes already set since onCreate take precedence over saved
		// state. mPhotoChanged is always overwritten and is false when the key is missing.
		if (state != null) {
			if (mCurrentPhotoFile == null && state != null) {
				String filePathString = state.getString("filepath");
				if (!TextUtils.isEmpty(filePathString)) {
					mCurrentPhotoFile = new File(filePathString);
				}
			}
			mPhotoChanged = state.getBoolean("mPhotoChanged");
			
			LogUtils.e(TAG, "onRestoreInstanceState mContactChanged:"+mContactChanged);
			if(headPhoto==null){
				// getByteArray returns null when the key was not saved, which leaves headPhoto
				// unset.
				headPhoto  = state.getByteArray("headPhoto");
			}

		}
	}

	/**
	 * Always returns RESULT_CANCELED and echoes IS_FROM_GROUP_MEMBER from the launching intent.
	 * The flag defaults to false.
	 */
	private void backToGroupList(int result) {
		Intent intent = new Intent();
		intent.putExtra("IS_FROM_GROUP_MEMBER",
				getIntent().getBooleanExtra("IS_FROM_GROUP_MEMBER", false));
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Mirrors the two registrations in onCreate.
		ContactsObserver.getObserver().removeOnContentChangeListener(
				contentChangeListener);
		GroupsObserver.getObserver().removeOnContentChangeListener(
				contentChangeListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reset on every resume, so touch tracking starts fresh each time the screen returns to
		// the foreground.
		hasTouched = false;
		// 资料采集
		if (!isNeedPrintLog) {
			// The performance log is written only when isNeedPrintLog is false.
			ChinasoftInterfaceImpl
					.getInstance()
					.onPerformanceLog(
							"asp_contact_create_new_contact",
							1);
		}
	}

	/**
	 * The scroll view is looked up by id each time. It must exist in asp_edit_contact_activity, or
	 * the cast result is null and animation() throws.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		((AspScrollProfileView) findViewById(R.id.edit_contact_scrollview))
				.animation();
	}

	/**
	 * Loads the contact's groups only when no cached list is held, then joins their filtered names
	 * with "、". For groups "A", "B" and "C" the text is "A、B、C".
	 */
	private void bindGroupsName() {
		if (mGroupList == null) {
			mGroupList = mAccessor.getContactInGroups(mRawContactId);
		}
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < mGroupList.size(); i++) {
			buf.append(GroupUtils.filterName(mGroupList.get(i).getName()));
			// The group id is narrowed from long to int before it is stored.
			int group_id = (int) mGroupList.get(i).getGroupId();
			// Ids are appended to groupIds, which is not cleared here.
			groupIds.add(group_id);
			if (i != mGroupList.size() - 1) {
				buf.append("、");
			}
		}
		// With no groups, the default group name is shown. The group layout is made visible only
		// when at least one name was joined.
		if (TextUtils.isEmpty(buf)) {
			mGroupName.setText(getString(R.string.contact_detail_default_group_name));
		} else {
			mGroupLayout.setVisibility(View.VISIBLE);
			mGroupName.setText(buf.toString());
		}
	}

}
