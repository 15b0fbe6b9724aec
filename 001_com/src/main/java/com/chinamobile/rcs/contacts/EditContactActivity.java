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
import com.cmcc.cmrcs.android.widget.BaseToast;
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
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.e;
import com.chinamobile.rcs.contacts.glide.CircleTransform;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.RcsGlideUrl;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.model.profile.AvatarModel;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.MergerContactsUtil;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import android.database.Cursor;
import android.provider.ContactsContract.Intents;
import android.provider.ContactsContract.Intents.Insert;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.ImKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.model.WebsiteKind;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.text.InputType;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import com.chinamobile.rcs.contacts.view.AspDateTimePicker;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import com.chinamobile.icloud.im.sync.model.GroupMembershipKind;
import com.chinamobile.icloud.im.sync.platform.BatchOperation;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.ixvono.business.contact.model.PinYin;
import java.io.OutputStream;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import com.chinamobile.rcs.contacts.photoselector.SelectAlbumPicture;
import android.text.Editable;
import android.text.InputFilter;
import android.util.SparseBooleanArray;
import android.view.animation.AlphaAnimation;
import android.provider.ContactsContract.Groups;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;
import com.chinamobile.rcs.contacts.view.widget.AspScrollTwoFade.OnScrollChangeListener;
import java.util.Iterator;
import android.os.Parcel;
import android.os.Parcelable;
import com.chinamobile.rcs.contacts.adapter.ContactEntryAdapter;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.welravio.rcs.util.PermissionUtils;


/**
 * The activity is its own click, touch, checked-change, scroll and AspTextWatcher listener.
 * onClick and onTouch below therefore branch on view ids, and the watcher callbacks receive events
 * from every field registered with addTextChangedListener(this), whichever field it is.
 */
@SuppressLint("NewApi") 
public class EditContactActivity extends ICloudActivity implements
		View.OnClickListener, View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, AspEditText.AspTextWatcher, AspScrollProfileView.OnScrollChangeListener {
	
	/**
	 * Intent extra key that SaveContactInfoTask.onPostExecute reads back from the launching
	 * intent.
	 */
	public static final String RINGTONG_URI = "ringtonguri";
	/**
	 * Kind ids. They equal the values returned by getSectionTypeByMimeType, the itemSectionId
	 * cases of addSectionItem and the edit-text types tested by checkInvalid and
	 * addTextViewInputFliter. Those methods use the bare numbers, so a change here must be
	 * mirrored there by hand.
	 */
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
	/**
	 * Section ids, used as keys of mHeaderViewsMap; getSectionIdByMimeType and buildViews use the
	 * same numbers. They differ from the kind ids above for postal, organization, event, nickname
	 * and IM, so the two kinds of id must not be mixed.
	 */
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
	/**
	 * Static copy of isInstall, written in initData's state switch and read through getIsInstall,
	 * so it reflects the editor opened most recently.
	 */
	private static boolean isInstalled;
	/**
	 * Directory that camera shots and the temp.jpg crop target are written to;
	 * takeAnPhotoOrPicture creates it before either photo dialog opens.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Candidate label indexes, in order of preference, that guessNextType picks from when a row is
	 * added. The values index the TYPE_ arrays below, not provider type constants. Email has a
	 * single candidate, so every added email row gets index 0.
	 */
	private static final int[] TYPE_PRECEDENCE_EMAIL = {0};
	private static final int[] TYPE_PRECEDENCE_ADDRESS = {0, 1};
	private static final int[] TYPE_PRECEDENCE_IM = {0, 1, 2, 3, 4, 5, 6, 7};
	private static final int[] TYPE_PRECEDENCE_ORG = {0, 1};
	private static final int[] TYPE_PRECEDENCE_WEB = {0, 1, 2, 3};
	private static final int[] TYPE_PRECEDENCE_EVENT = {0, 1, 2};
	/**
	 * Label index to ContactsContract type constant. For phones, index 0 is Phone.TYPE_MOBILE (2),
	 * 1 HOME, 2 WORK, 3 OTHER (7) and 4 FAX_WORK. An EditEntry stores only the index;
	 * saveContactInfo turns it back into a type with TYPE_PHONES[item.type], so reordering this
	 * array changes the saved types.
	 */
	public static final int[] TYPE_PHONES = {2, 1, 3, 7, 4};
	/**
	 * Single email type, Email.TYPE_MOBILE (4). saveContactInfo clamps every email row's index to
	 * 0, so all saved emails get this type whatever label the row shows.
	 */
	public static final int[] TYPE_EMAIL = {4};
	public static final int[] TYPE_POSTAL = {1, 2};
	/**
	 * IM protocols in label order. The first slot is protocol 4 (Im.PROTOCOL_QQ), followed by AIM
	 * through JABBER skipping 4.
	 */
	public static final int[] TYPE_IM = {4, 0, 1, 2, 3, 5, 6, 7};
	public static final int[] TYPE_ORG = {1, 2};
	public static final int[] TYPE_WEB = {1, 4, 5, 7};
	/**
	 * Event types in label order. Index 0 is Event.TYPE_BIRTHDAY (3), which isBirthdayAdded tests
	 * for.
	 */
	public static final int[] TYPE_EVENT = {3, 1, 2};
    private View mTitleBar;
    private static final String AspEditText;
    /**
     * Shared by the label picker in onTouch and by the add-field dialog; each time either opens,
     * both fields are replaced.
     */
    private ContextAdapter contextAdapter;
	private ContextMenuDialog contextDialog;
	/**
	 * Groups the edited raw contact belongs to. bindGroupsName and startSelectGroups load it
	 * lazily; contentChangeListener drops it on a groups change so the next use reloads it from
	 * the provider.
	 */
	private GroupList mGroupList;
	/**
	 * Content resolver for queries and batch writes. initData sets it before any provider access;
	 * getRawContatId also needs it to resolve the intent's MIME type.
	 */
	ContentResolver mResolver;

	// 记录联系人是否更改
	private boolean bContactChanged = false;
	/**
	 * Sync-layer accessor that LoadContactInfoTask uses to read the full RawContact of the edited
	 * raw id.
	 */
	private com.chinamobile.icloud.im.sync.data.ContactAccessor mSyncAccessor;
	/**
	 * Error text prepared by saveContactInfo on the background thread and shown by
	 * SaveContactInfoTask when isCanSaveContact is false.
	 */
	private String mErroMessage = "";
	/**
	 * Reset to true at the start of each save. Any invalid fixed field, an invalid event or
	 * nickname row, or an empty name together with an empty phone clears it.
	 */
	private boolean isCanSaveContact = false;
	/**
	 * Progress dialog created in initView; DeleteContactTask shows its own instance instead.
	 */
	private RCSProgressDialog waittingDialog;
	/**
	 * Collects every dialog shown through showAndManageDialog; additions are synchronized on the
	 * list itself.
	 */
	private ArrayList<Dialog> mManagedDialogs = new ArrayList<Dialog>();
	// accressor
	private ContactAccessor mAccessor;
	/**
	 * Contact being edited or merged. The repeat path sets it at once and the edit path sets it in
	 * LoadContactInfoTask; getDisplayName and the vCard combine helpers read it later.
	 */
	private RawContact mRawContact = null;
	/**
	 * Request code of the camera capture; doTakePhoto and onActivityResult use the literal 3024.
	 */
	private static final int CAMERA_WITH_DATA = 3024;
	// 用来加载联系人头像
	private File mCurrentPhotoFile;
	/**
	 * temp.jpg inside PHOTO_DIR, created by takeAnPhotoOrPicture. On the listed device models the
	 * crop and pick intents write their output to this file instead of returning the image in the
	 * intent.
	 */
	private File mCurrentPhotoFile1;
	/**
	 * True once a new photo was chosen or the photo was removed; saveContactInfo then writes
	 * headPhoto, which may be null, to the provider.
	 */
	private boolean mPhotoChanged = false;
	/**
	 * Request code shared by the album picker and DealImageActivity. Its result is read from
	 * MyProfileUtils' locally stored head portrait, not from the returned intent.
	 */
	public static final int PHOTO_CROPED = 3021;
	/**
	 * Request code of the system gallery pick in doPickPhotoFromGallery; onActivityResult hands
	 * the chosen image on to DealImageActivity.
	 */
	private static final int PHOTO_PICK_UP_WITH_DATA = 3034;
	public static final String EDIT_DATA = "EDIT_DATA";
	public static final String HTC_ACCOUNT_NAME = "pcsc";
	public static final String LG_ACCOUNT_NAME = "LG PC Suite";
	/**
	 * initData treats a saved bundle containing this key as a recreated editor and skips
	 * rebuilding from the ACTION_EDIT or ACTION_INSERT intent.
	 */
	private static final String KEY_EDIT_STATE = "state";
	/**
	 * One of STATE_REPEAT (0), STATE_EDIT (1) or STATE_INSERT (2). It decides whether
	 * saveContactInfo inserts or updates, which title and buttons appear, which fields get
	 * watchers, and how dofinishView returns its result.
	 */
	private int mState;
	/**
	 * Fixed top fields not backed by EditEntry rows; buildEntriesForEdit fills them and
	 * saveContactInfo reads them directly.
	 */
	private AspEditText mGiveNameView;
	private AspEditText mNoteView;
	private AspEditText mOrgCompany;
	private ImageView mPhotoImageView;
	private ImageView headbganimation;
	private Animation bganimation;
	private RelativeLayout mGroupLayout;
	private TextView mGroupName;
	/**
	 * SimpleContact built after a successful save and added to ContactsCache. dofinishView returns
	 * its raw id, and SaveContactInfoTask calls dofinishView only when it is non-null.
	 */
	private SimpleContact contact;
	private EditText mPhoneticNameView;
	/**
	 * Scroll container. Its touches reach onTouch, which hides the keyboard on longer drags;
	 * scrollPhoneNumberView moves it so a tapped field comes into view.
	 */
	private ScrollView mScrollView;
	private View mHeaderLayoutView;
	private IcloudActionBar mActionBar;
	private Button left_back_btn;
	private Button btn_topbar_more;
	private LayoutInflater mInflater;
	/**
	 * Container that buildViews empties and refills with one header group per section.
	 */
	private LinearLayout mLayout;
	private LinearLayout mTopLayout;
	/**
	 * Cached photo dialogs: dialog offers take and pick, dialog1 adds edit and remove for a
	 * contact that already has a photo.
	 */
	MyListDialog dialog;
	MyListDialog dialog1;
	/**
	 * One list per kind. Each EditEntry keeps its inflated row in entry.view; onSaveInstanceState
	 * parcels these lists and saveContactInfo reads the text back out of their rows.
	 */
	ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEmailEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mPostalEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mOrgEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEventEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNicknameEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mImEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mWebEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNoteEntries = new ArrayList<EditEntry>();
	/**
	 * Holds eight of the kind lists in setupSections order; buildEntriesForInsert uses it to clear
	 * them. mNoteEntries is not part of it.
	 */
	ArrayList<ArrayList<EditEntry>> mSections = new ArrayList<ArrayList<EditEntry>>();
	private static final int DEFAULT_EMAIL_TYPE = Email.TYPE_HOME;
	// 类型为手机
	private static final int DEFAULT_PHONE_TYPE = Phone.TYPE_MOBILE;
	// 类型为家庭住址
	private static final int DEFAULT_POSTAL_TYPE = StructuredPostal.TYPE_HOME;
	/**
	 * Set by setPhotoBitmap and cleared by removePhoto. takeAnPhotoOrPicture shows the four-item
	 * dialog when it is true and the two-item one when false; checkAllEntry also reads it after a
	 * photo change.
	 */
	private boolean mHasPhoto = false;
	private static final int REQUEST_CODE_SELECT_GROUP = 5;
	/**
	 * Group ids that become GroupMembershipKind rows on save. bindGroupsName appends to it, while
	 * a group-selection result replaces the whole list; a non-empty list also makes checkAllEntry
	 * enable saving.
	 */
	private ArrayList<Integer> groupIds = new ArrayList<Integer>();
	/**
	 * Aggregate contact id, filled from a data URI and after saving from updateRawContactId.
	 */
	private int mContactId = 0;

	/**
	 * Raw contact id under edit. It stays 0 for a plain insert; getRawContatId returns -1 when the
	 * intent carries no data, which initData treats as an insert.
	 */
	private int mRawContactId = 0;
	/**
	 * Set by checkInfo when the raw contact row vanished before the save; SaveContactInfoTask then
	 * reports that the contact was deleted and closes.
	 */
	boolean isError;
	// 标记是否已经输入联系人姓名
	private boolean isNameEmpty = false;
	// 标记是否已经输入联系人电话
	private boolean isPhoneEmpty = false;
	/**
	 * Tapping it opens the add-field dialog listing the kinds that may still be added.
	 */
	private LinearLayout addMoreAttribute;

	private static final String TAG = "EditContactActivity";
	private static final int ICON_SIZE = 92;
	/**
	 * True while a removed row is fading out. DataTextWatcher.onTextChangedEnd skips scrolling
	 * during that time, and the fade animation's end clears it.
	 */
	private boolean isdetele = false;
	private Button deleContact;
	private Context mContext;
	/**
	 * Per-field changed flags set by the text watchers and cleared again at the end of
	 * saveContactInfo.
	 */
	private boolean phoneChanged;
	private boolean familyNameChanged;
	private boolean nameChanged;
	private boolean companyChanged;
	private boolean jobChanged;
	private boolean emailChanged;
	private boolean noteChanged;
	/**
	 * True on the vcard_contact path; buildEntriesForEdit then loads the avatar with
	 * loadPhotoForce instead of loadPhoto.
	 */
	private boolean isFromScanCode;
	/**
	 * True only in STATE_INSERT; most reporting calls choose their event code from this flag.
	 */
	private boolean isInstall;
	/**
	 * False when the batch operation returns no usable URI, which the save treats as a refused
	 * contacts permission.
	 */
	private boolean isEditContactPermission = true;
	/**
	 * Number used for avatar loading, the mark-number lookup and blacklist handling.
	 * buildEntriesForEdit sets it to the first phone, addPhoneFromExtras to the last number it
	 * processed.
	 */
	private String phoneNum;

	/**
	 * Edit-text types of family name, given name, job and postcode; checkInvalid and
	 * addTextViewInputFliter choose their limits from these values.
	 */
	public static final int CONTACT_EDITTYPE_FAMILYNAME = 112;
	public static final int CONTACT_EDITTYPE_GIVENNAME = 113;
	public static final int CONTACT_EDITTYPE_COMPANYJOB = 114;
	public static final int  CONTACT_EDITTYPE_POSTCODE= 115;
	/**
	 * Bytes of the newly chosen photo. They are restored from saved state, written by
	 * saveContactPhoto and then set to null; null together with mPhotoChanged true means the photo
	 * was removed.
	 */
	private byte[] headPhoto;
	/**
	 * Stops a touch and a click on the group row from both opening the group picker; onResume
	 * clears it again.
	 */
	private boolean hasTouched = false;
	private int mDefaultHeadIconHeight = 0;
	/**
	 * Registered with both ContactsObserver and GroupsObserver in onCreate and removed in
	 * onDestroy. Change type 1 marks the contact as possibly changed elsewhere, so checkInfo
	 * verifies it still exists before saving; type 2 drops the cached group list.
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
	/**
	 * Value of the from_conversition_number extra, handed to DeleteContactTask.
	 */
	private String fromConvNum;

	/**
	 * Section id to the header ViewGroup created by buildViewsForSection. addSectionItem and
	 * removeSectionItem attach and detach rows through it, so a kind without a header gets no new
	 * row view.
	 */
	HashMap<Integer, ViewGroup> mHeaderViewsMap = new HashMap<Integer, ViewGroup>();
	/**
	 * Matches raw_contacts/# URIs with code 0; saveContactInfo uses it to pick the new raw contact
	 * id out of the batch results.
	 */
	private static UriMatcher macher = new UriMatcher(-1);
	/**
	 * Set by any edit, imported extra, row add or removal, label change or group change. When it
	 * and mPhotoChanged are both false, the save button only closes the screen. addSectionItem
	 * assigns it rather than setting it, so the last such call decides its value.
	 */
	private boolean mContactChanged = false;
	/**
	 * Phone text found while checking for an empty phone in saveContactInfo; the blacklist re-link
	 * after an insert reuses it.
	 */
	private String number = "";
	/**
	 * Raw id of the saved contact: the inserted row's id taken from the batch URIs, or
	 * mRawContactId on update. The photo, nickname and cache writes use it.
	 */
	private long updateRawContactId = 0L;
	static {
		macher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", 0);
	}

	// 头像选项：拍照、从相册选择
	private MyListDialog.MyItemClickListener listener1 = new MyListDialog.MyItemClickListener() {
		// Items of the two-entry photo dialog: 0 takes a photo, 1 opens the album picker. The
		// reported event code depends on whether a new contact is being created.
		@Override
		public void OnItemClick(View view, int position) {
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
		// Items of the four-entry photo dialog shown when a photo exists: take, pick, edit and
		// remove.
		@Override
		public void OnItemClick(View view, int position) {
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
				// Without freshly chosen bytes, the edit starts from the stored original photo of
				// this raw contact.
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
				// checkAllEntry runs after the removal so the save button reflects the contact
				// without a photo.
				removePhoto();
				checkAllEntry();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Values of mState; initData also writes the literals 0, 1 and 2 directly.
	 */
	private static final int STATE_EDIT = 1;
	private static final int STATE_INSERT = 2;
	private static final int STATE_REPEAT = 0;

	/**
	 * Matches the 20-character cut in addPhoneFromExtras and the phone length filter.
	 */
	public static final int PHONE_NUMBER_LENGTH = 20;
	
	/**
	 * Sets the screen up in a fixed order: views first, because initData writes into them, then
	 * the data, then the observer registrations that onDestroy undoes.
	 */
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

		if (!TextUtils.isEmpty(uriStr)) {
			// A profile URI opened for editing is handed to the platform contacts editor with the
			// same intent, and this screen finishes. finish() only schedules the close, so the
			// setup below still runs.
			if (uriStr.contains("profile")) {
				if (Intent.ACTION_EDIT.equals(getIntent()
						.getAction())) {
				    // 不支持编辑我的电子名片
					BaseToast.makeText(mContext, R.string.not_support_profile,
							Toast.LENGTH_SHORT).show();
					try {
						// 跳转到系统编辑我的电子名片界面
						Intent intent = getIntent();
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
		ContactsObserver.getObserver().addOnContentChangeListener(
				contentChangeListener);

		GroupsObserver.getObserver().addOnContentChangeListener(
				contentChangeListener);
	}

	/**
	 * Restores what onSaveInstanceState stored for the photo flow. The camera file path is needed
	 * when the 3024 result arrives after recreation; the photo-changed flag and chosen bytes
	 * follow, without overwriting bytes already present.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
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
				headPhoto  = state.getByteArray("headPhoto");
			}

		}
	}

	/**
	 * Return path used when the editor was opened from a group member list; it always reports
	 * RESULT_CANCELED and echoes the IS_FROM_GROUP_MEMBER extra back.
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

		// Lets the group row open the picker again after returning from it.
		hasTouched = false;
		// 资料采集
		if (!isNeedPrintLog) {
			ChinasoftInterfaceImpl
					.getInstance()
					.onPerformanceLog(
							"asp_contact_create_new_contact",
							1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		((AspScrollProfileView) findViewById(R.id.edit_contact_scrollview))
				.animation();
	}

	/**
	 * Loads the memberships if none are cached, joins the filtered names with 、 and appends each
	 * group id to groupIds; for groups A and B the row reads A、B. With no groups the default group
	 * name is shown and the row's visibility is left as it is.
	 */
	private void bindGroupsName() {
		if (mGroupList == null) {
			mGroupList = mAccessor.getContactInGroups(mRawContactId);
		}
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < mGroupList.size(); i++) {
			buf.append(GroupUtils.filterName(mGroupList.get(i).getName()));
			int group_id = (int) mGroupList.get(i).getGroupId();
			groupIds.add(group_id);
			if (i != mGroupList.size() - 1) {
				buf.append("、");
			}
		}
		if (TextUtils.isEmpty(buf)) {
			mGroupName.setText(getString(R.string.contact_detail_default_group_name));
		} else {
			mGroupLayout.setVisibility(View.VISIBLE);
			mGroupName.setText(buf.toString());
		}
	}

    private AspEditText mFamilyNameView, mOrgJob;


    private ColorStateList csl, cslwhite;


    /**
     * Binds the fixed fields. Each AspEditText gets the edit type that selects its length limits:
     * 113 given name, 112 family name, 3 company, 114 job, 8 note. The touch listeners only report
     * an event on finger up and return false, so the field still receives the touch and can take
     * focus.
     */
    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.edit_contact_content_layout);
        mGiveNameView = (AspEditText) findViewById(R.id.edit_contact_name);
        mGiveNameView.setEditTextType(113);
        mGiveNameView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000011");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000011");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000128");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000128");
                        }
                        break;
                }
                return false;
            }
        });
        mFamilyNameView = (AspEditText) findViewById(R.id.edit_famil_name);
        mFamilyNameView.setEditTextType(112);
        mFamilyNameView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000010");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000010");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000127");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000127");
                        }
                        break;
                }
                return false;
            }
        });
        mPhotoImageView = (ImageView) findViewById(R.id.edit_contact_header_icon);

        mPhotoImageView.setOnClickListener(this);
        mPhotoImageView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Darkens the avatar while it is pressed and clears the tint on release or cancel.
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mPhotoImageView.setColorFilter(0xFFcccccc,  PorterDuff.Mode.MULTIPLY);  
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mPhotoImageView.clearColorFilter();
					break;
				default:
					break;
				}
				return false;
			}
		});

        findViewById(R.id.btn_setting_imageheader).setOnClickListener(this);
        ImageButton tataPhotobtn = (ImageButton) findViewById(R.id.take_photo);
        tataPhotobtn.setOnClickListener(this);
        tataPhotobtn.setOnTouchListener(this);

        addMoreAttribute = (LinearLayout) findViewById(R.id.add_more_attribute);
        addMoreAttribute.setOnClickListener(this);

        deleContact = (Button) findViewById(R.id.btn_contact_delete);
        deleContact.setOnClickListener(this);

        mGroupLayout = (RelativeLayout) findViewById(R.id.edit_contact_other_attribute);
        mGroupLayout.setOnClickListener(this);
        mGroupLayout.setClickable(true);
        mGroupName = (TextView) findViewById(R.id.edit_contact_groups_name);
        mScrollView = (ScrollView) findViewById(R.id.edit_contact_scrollview);
        mScrollView.setOnTouchListener(this);
        // Shown nowhere in the shown code; DeleteContactTask builds its own progress dialog.
        waittingDialog = new RCSProgressDialog(this, "正在保存...");
        mTopLayout = (LinearLayout) findViewById(R.id.edit_contact_top_bar);
        mOrgCompany = (AspEditText) findViewById(R.id.edit_contact_company);
        mOrgCompany.setEditTextType(3);
        mOrgCompany.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000012");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000129");
                        }
                        break;
                }
                return false;
            }
        });
        mOrgJob = (AspEditText) findViewById(R.id.edit_contact_job);
        mOrgJob.setEditTextType(114);
        mOrgJob.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000013");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000130");
                        }
                        break;
                }
                return false;
            }
        });
        // The note field is made visible explicitly here.
        findViewById(R.id.edit_note_layout).setVisibility(View.VISIBLE);
        mNoteView = (AspEditText) findViewById(R.id.edit_note);
        mNoteView.setEditTextType(8);
        mNoteView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if(isInstall) {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000024");
                        }else{
                        	YoushuUtil.onEventVersionNew(mContext, "con", "000139");
                        }
                        break;
                }
                return false;
            }
        });

        // Keeps the given-name field from taking focus when the screen opens.
        clearNameEditTextFocus();
        initActionBar();
        mTitleBar = findViewById(R.id.top_bar_title);
        mHeaderLayoutView = findViewById(R.id.edit_contact_top_header);
        bganimation = AnimationUtils.loadAnimation(this, R.anim.asp_contact_detail_bg_rotate_left);
        LinearInterpolator lin = new LinearInterpolator();
        bganimation.setInterpolator(lin);
        
        
        Intent intent = getIntent();
        // Callers that open an empty editor with the addContact extra get the keyboard on the
        // family-name field 300 ms later, posted to the main thread.
        if (intent.getBooleanExtra("addContact", false)) {
        	new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                	showSoftKeyboard(mFamilyNameView, mContext, mState);
                }
            }, 300);
        }
        
    }

    
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	return super.dispatchTouchEvent(ev);
	}



	/**
	 * The action bar is hidden, so setTitle and setEnableMoreButton fall back to the top-bar
	 * views. Its confirm button is still wired with the same name-or-phone check as the visible
	 * save button.
	 */
	private void initActionBar() {
        mActionBar = getIcloudActionBar();
        mActionBar.setVisibility(View.GONE, false);
        mActionBar.setNavigationMode(5);
        mActionBar.getDisplayAsUpTitleView().setBackgroundColor(0xffffff);
        mActionBar.setDisplayAsUpBack(R.drawable.asp_ic_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = getIntent();
				if(intent.getBooleanExtra("is_form_RepeatMissActivity", false)) {
					 YoushuUtil.onEventVersionNew(EditContactActivity.this, "set", "000211");
				}
                onBackPressed();
            }
        });
        
        Resources resource = getBaseContext().getResources();
        csl = resource.getColorStateList(R.color.tab_bar_text_white1);
        cslwhite = resource.getColorStateList(R.color.tab_bar_text_white);
        mActionBar.getListNavigationActionBtn().setVisibility(View.VISIBLE);
    	mActionBar.getListNavigationActionBtn().setImageResource(R.drawable.asp_ic_confirm);
        mActionBar.getListNavigationActionBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkNameOrPhone returns true when both names and every phone row are empty;
                // only then is the save refused. Otherwise WRITE_CONTACTS is requested with code
                // 1026, and the save runs both when it was already granted and when the user
                // grants it now.
                if (checkNameOrPhone()) {
                    BaseToast.makeText(mContext, "请输入手机号或者姓名", 10).show();
                    mFamilyNameView.requestFocus();
                } else {
                    checkPermissionStatus(
                            new String[]{"android.permission.WRITE_CONTACTS"},
                            new String[]{getString(R.string.permission_add_update_contacts)},
                            new int[]{1026},
                            new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    // 执行任务
                                    new SaveContactInfoTask().execute();

                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    // 执行任务
                                    new SaveContactInfoTask().execute();

                                }

                            });
                    // The keyboard closes as soon as the save was requested.
                    ApplicationUtils.closeSoftInput(mContext);
                }
            }
        });


        left_back_btn = (Button) findViewById(R.id.left_back_btn);
        left_back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInstall) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000030");
                }
                onBackPressed();
                ApplicationUtils.closeSoftInput(mContext);
            }
        });

        // btn_topbar_more is the visible save button; checkAllEntry disables it while the form
        // holds no data at all.
        btn_topbar_more = (Button) findViewById(R.id.btn_topbar_more);
        btn_topbar_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(getIntent().getBooleanExtra("is_form_RepeatMissActivity", false)) {
           		    YoushuUtil.onEventVersionNew(EditContactActivity.this,"set", "000212"); 
            	}
                if(isInstall) {
                    YoushuUtil.onEventVersionNew(mContext, "con", "000031");
                }
                if (checkNameOrPhone()) {
                    BaseToast.makeText(mContext, "请输入手机号或者姓名", 10).show();
                    mFamilyNameView.requestFocus();
                    scrollPhoneNumberView(mFamilyNameView);
                } else {
                    // Nothing edited and no photo change: RESULT_OK is reported and the screen
                    // leaves after 500 ms, with the button disabled so a second tap cannot start
                    // another close.
                    if (!mContactChanged && !mPhotoChanged) {
                        setResult(Activity.RESULT_OK);
                        btn_topbar_more.setEnabled(false);
                        btn_topbar_more.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        }, 500);
                    } else {
                        checkPermissionStatus(
                                new String[]{"android.permission.WRITE_CONTACTS"},
                                new String[]{getString(R.string.permission_add_update_contacts)},
                                new int[]{1026},
                                new PermissionCallback2() {
                                    @Override
                                    public void onPermissionGranted() {
                                        // 执行任务
                                        if (mPhotoChanged && !TextUtils.isEmpty(phoneNum)) {
                                            GlidePhotoLoader loader = GlidePhotoLoader.getInstance(mContext);
                                            RcsGlideUrl url = loader.generateGlideUrl(mRawContactId, phoneNum, loader.generateDefaultHeaders(phoneNum, "120"));
                                            e options = new e().b(h.d)
                                                    .b(false);
                                            options.b(135).a(AvatarModel.class, new CircleTransform()).h();
                                            c_2.a(mContext).i().a(url, options, AvatarModel.class, h.d);
                                        }
                                        new SaveContactInfoTask().execute();

                                    }

                                    @Override
                                    public void onPermissionGrantedByUser() {
                                        // 执行任务
                                        if (mPhotoChanged) {
                                            GlidePhotoLoader loader = GlidePhotoLoader.getInstance(mContext);
                                            RcsGlideUrl url = loader.generateGlideUrl(mRawContactId, phoneNum, loader.generateDefaultHeaders(phoneNum, "120"));
                                            e options = new e().b(h.d)
                                                    .b(false);
                                            options.b(135).a(AvatarModel.class, new CircleTransform()).h();
                                            c_2.a(mContext).i().a(url, options, AvatarModel.class, h.d);

                                        }
                                        new SaveContactInfoTask().execute();

                                    }

                                });

                    }
                    ApplicationUtils.closeSoftInput(mContext);
                }
            }
        });

    }









    // 0: repeat, 1: edit, 2: insert
    /**
     * 当前需要编辑的RawContact联系人
     */





    @SuppressLint("LongLogTag")
    private void initData(Bundle savedInstanceState) {
        // Chooses mState and fills the entry lists from the intent. ACTION_EDIT without restored
        // state covers a duplicate-merge key (state 0), a vCard string (insert with prefilled
        // data) and a contact or raw-contact URI (state 1, loaded asynchronously). ACTION_INSERT
        // and SHOW_OR_CREATE_CONTACT build from the intent or from the saved bundle. The switch at
        // the end sets titles, field listeners and the minimum blank rows for the chosen state.
        Log.e("EditContactActicity", "initDatainitDatainitDatainitDatainitDatainitDatainitData");
        // mContext is assigned again; initView already relied on the value set in onCreate.
        mContext = this;
        mAccessor = ContactAccessor.getInstance();
        mSyncAccessor = com.chinamobile.icloud.im.sync.data.ContactAccessor.getInstance();
        setupSections();
        mResolver = getContentResolver();
        // Insert is the default; the branches below change it.
        mState = 2;

        Intent intent = getIntent();
        fromConvNum = intent.getStringExtra("from_conversition_number");
        mInflater = getLayoutInflater();
        final String action = intent.getAction();
        mAnimationType = getIntent().getIntExtra(
                ACTIVITY_ANIMATION_TYPE_TAG, -1);

        // A bundle carrying the state key marks a recreated editor; the ACTION_EDIT and
        // ACTION_INSERT branches below are then skipped.
        boolean isEditState = (savedInstanceState != null && savedInstanceState
                .containsKey("state"));
        if (Intent.ACTION_EDIT.equals(action) && !isEditState) {
            String key = null;
            try {
                key = intent.getStringExtra("repeat_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A repeat key selects a duplicate group kept by MergerContactsUtil: flag 45678
            // selects the mData1 map, any other flag phoneData. The merged RawContact is built and
            // shown at once in STATE_REPEAT.
            if(!TextUtils.isEmpty(key)){
                int flag=intent.getIntExtra("flag", 0);
                if(flag==45678){
                    mRawContact = ContactUtils.mergerRawContact(mResolver, MergerContactsUtil.mData1.get(key));
                }else{
                    mRawContact = ContactUtils.mergerRawContact(mResolver, MergerContactsUtil.phoneData.get(key));
                }
                mState = 0;
                buildEntriesForEdit(mRawContact, null);
                buildViews();
            }else{
                String type = intent.getStringExtra("type");
                // vCard import: the parsed contact is shown as a new contact and already marked
                // changed, so the save button writes it instead of only closing.
                if (!TextUtils.isEmpty(type) && type.equals("vcard_contact")) {
                    mState = 2;
                    mContactChanged = true;
                    isFromScanCode = true;
                    String vcardString = intent.getStringExtra("vcardString");
                    RawContact createdVcardStringToContact = ReadVCardAndAddContacts.createdVcardStringToContact(this, vcardString);
                    List<PhoneKind> phones = createdVcardStringToContact != null ? createdVcardStringToContact.getPhones() : new ArrayList<PhoneKind>();
                    // Normalises imported phones: a leading +86 is dropped, and type 5
                    // (Phone.TYPE_FAX_HOME), which TYPE_PHONES lacks, becomes 4 (TYPE_FAX_WORK).
                    // Example: +8612345 becomes 12345.
                    for (int i = 0; i < phones.size(); i++) {
                        String phone = phones.get(i).getNumber();
                        String phoneNumber = phone != null && phone.startsWith("+86") ? phone.substring(3) : phone;
                        phones.get(i).setNumber(phoneNumber);
                        if (phones.get(i).getType() == 5) {
                            phones.get(i).setType(4);
                        }
                    }
                    if (createdVcardStringToContact != null) {
                        // 对导入的vcard进行二次处理，如果只返回了“姓名”
                        if (TextUtils.isEmpty(createdVcardStringToContact.getStructuredName().getFamilyName()) &&
                                TextUtils.isEmpty(createdVcardStringToContact.getStructuredName().getGivenName())
                                && TextUtils.isEmpty(createdVcardStringToContact.getStructuredName().getDisplayName()) == false) {

                            // When the vCard carries only a display name, its first character
                            // becomes the family name and the rest the given name; a one-character
                            // name is all family name. Example: 张三丰 gives family 张 and given 三丰.
                            int nameLength = createdVcardStringToContact.getStructuredName().getDisplayName().length();
                            String nameDisplay = createdVcardStringToContact.getStructuredName().getDisplayName();

                            if (nameLength == 1) {
                                createdVcardStringToContact.getStructuredName().setFamilyName(nameDisplay);

                            } else if (nameLength > 1) {
                                createdVcardStringToContact.getStructuredName().setGivenName(nameDisplay.substring(1,
                                        nameLength));
                                createdVcardStringToContact.getStructuredName().setFamilyName(nameDisplay.substring(0, 1));

                            }


                        }
                        // The intent extras are merged as well, so Insert extras add to the
                        // imported card.
                        buildEntriesForEdit(createdVcardStringToContact, getIntent().getExtras());
                        buildViews();
                    }
                } else {
                    // Contact or raw-contact URI: a resolved id switches to STATE_EDIT, shows an
                    // avatar at once and loads the rest in LoadContactInfoTask, whose
                    // onPostExecute builds the entries and views.
                    mRawContactId = getRawContatId();
                    if (-1 != mRawContactId) {
                        mState = 1;
                        SimpleContact imContact = ContactsCache.getInstance()
                                .getContactList().getByRawId(mRawContactId);
                        // The cached contact's number decides which avatar is shown before the
                        // full data arrives; without one the loader gets an empty number.
                        if (null != imContact
                                && !TextUtils.isEmpty(imContact.getNumber())) {
                            GlidePhotoLoader
                                    .getInstance(EditContactActivity.this)
                                    .loadPhoto(mContext, mPhotoImageView,
                                            imContact.getNumber(), mRawContactId);
                        } else {
                            GlidePhotoLoader
                                    .getInstance(EditContactActivity.this)
                                    .loadPhoto(mContext, mPhotoImageView, "",
                                            mRawContactId);
                        }
                        mDefaultHeadIconHeight = mPhotoImageView.getDrawable()
                                .getIntrinsicHeight();
                        Log.e("rcs", "mDefaultHeadIconHeight:" + mDefaultHeadIconHeight);
                        new LoadContactInfoTask(mRawContactId).execute();
                    }else{
                        // No usable data URI: an insert form is built from the extras unless
                        // recreating, then the method returns early, so the state switch at the
                        // end (title, field listeners, blank rows) is not applied on this path.
                        if (savedInstanceState == null) {
                            buildEntriesForInsert(getIntent());
                            buildViews();
                            checkNameOrPhone();
                        }
                        mState = 2;
                        return;
                    }

                }
            }
        } else if ((Intent.ACTION_INSERT.equals(action) && !isEditState)
                || ContactsContract.Intents.SHOW_OR_CREATE_CONTACT
                .equals(action)) {

            if (null == savedInstanceState) {
                buildEntriesForInsert(getIntent());
                buildViews();
                checkNameOrPhone();// 检查输入
            } else {
                // Recreated insert: the parcelled lists come back without views, and buildViews
                // inflates fresh rows from their saved data.
                savedInstanceState.setClassLoader(EditEntry.class
                        .getClassLoader());
                mPhoneEntries = savedInstanceState
                        .getParcelableArrayList("mPhoneEntries");
                mEmailEntries = savedInstanceState
                        .getParcelableArrayList("mEmailEntries");
                mPostalEntries = savedInstanceState
                        .getParcelableArrayList("mPostalEntries");
                mOrgEntries = savedInstanceState
                        .getParcelableArrayList("mOrgEntries");
                mNicknameEntries = savedInstanceState
                        .getParcelableArrayList("mNicknameEntries");
                mImEntries = savedInstanceState
                        .getParcelableArrayList("mImEntries");
                mWebEntries = savedInstanceState
                        .getParcelableArrayList("mWebEntries");
                String name = savedInstanceState.getString("mNameView");
                mGiveNameView.setText(name);
                mFamilyNameView.setText(savedInstanceState.getString("mFamilyNameView"));
                mOrgCompany.setText(savedInstanceState.getString("mOrgCompany"));
                mOrgJob.setText(savedInstanceState.getString("mOrgJob"));
                mNoteView.setText(savedInstanceState.getString("mNoteView"));
                buildViews();
            }
            // Mark-number lookup for the number taken from the extras; a result whose source is
            // huangye prefills the family name with its mark content.
            MarkNumberManager.init(this);
            MarkNumberInfo markNumberInfo = MarkNumberManager.getInstance(
                    mContext.getApplicationContext()).getMarkNumberInfo(phoneNum);
            if (markNumberInfo != null
                    && "huangye".equals(markNumberInfo.getSource())) {
                String bussinessName = markNumberInfo.getMarkContent();
                if (!TextUtils.isEmpty(bussinessName)) {
                    mFamilyNameView.setText(bussinessName);
                }
            }
            mState = 2;
        }

        switch (mState) {
            case 2:
                // Insert: deletion is hidden, an avatar is loaded for the phone extra with raw id
                // 0, the fixed fields are watched, and the phone section (and, outside vCard
                // imports, the email section) is made to end with a blank row.
                isInstall = true;
                isInstalled = true;
                setTitle("\u65b0\u5efa\u8054\u7cfb\u4eba");
                deleContact.setVisibility(View.GONE);
                findViewById(R.id.btn_contact_delete_line).setVisibility(View.GONE);

                checkNameOrPhone();// 检查输入
                Bundle bundle = intent.getExtras();
                // This local phoneNum hides the field of the same name; it only selects the avatar
                // shown here.
                String phoneNum = null;
                if (bundle != null) {
                    phoneNum = bundle.getString("phone");
                }
                if (!TextUtils.isEmpty(phoneNum)) {
                    GlidePhotoLoader.getInstance(EditContactActivity.this)
                            .loadPhoto(mContext, mPhotoImageView, phoneNum, 0L);
                }
                checkAllEntry();
                mGiveNameView.addTextChangedListener(this);
                mOrgJob.addTextChangedListener(this);
                mFamilyNameView.addTextChangedListener(this);
                mOrgCompany.addTextChangedListener(this);
                mNoteView.addTextChangedListener(this);
                String type = intent.getStringExtra("type");
                if (TextUtils.isEmpty(type) || !type.equals("vcard_contact")) {
                    // One prefilled row gets a blank row after it and marks the form dirty; an
                    // empty list gets one blank row with setDirty false. Since addSectionItem
                    // assigns mContactChanged, the last of these calls decides the flag: a single
                    // extra phone leaves it true, an empty form leaves it false.
                    if (mEmailEntries.size() == 1) {
                        addSectionItem(1, false, true);
                    }
                    while (1 > mEmailEntries.size()) {
                        addSectionItem(1, false, false);
                    }
                } else {
                    LogUtils.e("EditContactActivity", "vcard_contact mEmailEntries" + mEmailEntries.size());
                }

                if (mPhoneEntries.size() == 1) {
                    addSectionItem(0, false, true);
                }
                while (1 > mPhoneEntries.size()) {
                    addSectionItem(0, false, false);
                }
                break;
            case 1:
                // Edit: entries and field listeners come later from LoadContactInfoTask.
                isInstall = false;
                isInstalled = false;
                setTitle("\u7f16\u8f91\u8054\u7cfb\u4eba");
                checkNameOrPhone();// 检查输入
                Log.e("rcs", "STATE_EDIT" + mPhoneEntries.size());
                break;
            case 0:
                // Repeat merge: the entries were built synchronously above, and the fixed fields
                // are watched from here.
                isInstall = false;
                isInstalled = false;
                setTitle("\u7f16\u8f91\u8054\u7cfb\u4eba");
                mGiveNameView.addTextChangedListener(this);
                mOrgJob.addTextChangedListener(this);
                mFamilyNameView.addTextChangedListener(this);
                mOrgCompany.addTextChangedListener(this);
                mNoteView.addTextChangedListener(this);
                Log.e("rcs", "STATE_REPEAT");
                break;
        }
    }

    /**
     * Used for the vcardCombine type. The name parts, company, job and phone list chosen on the
     * previous screen overwrite mRawContact, and ContactUtils.combineContact then merges the vCard
     * contact with it. The phonetype list must hold one entry per phone index; blank numbers are
     * skipped, and the phone list is cleared even when no phone extras arrive.
     */
    private void vcardCombineContact() {
        String vcardString = getIntent().getStringExtra("vcardString");
        RawContact vcardRawcontact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vcardString);
        ArrayList<String> phoneNumList = getIntent().getStringArrayListExtra("phone");
        ArrayList<Integer> phoneTypeList = getIntent().getIntegerArrayListExtra("phonetype");
        List<PhoneKind> phones = new ArrayList<>();
        List<OrganizationKind> phOrganizationKindones = new ArrayList<>();

        mRawContact.getStructuredName().setPrefix(getIntent().getStringExtra("piefix"));
        mRawContact.getStructuredName().setFamilyName(getIntent().getStringExtra("familyName"));
        mRawContact.getStructuredName().setGivenName(getIntent().getStringExtra("givenName"));
        mRawContact.getStructuredName().setSuffix(getIntent().getStringExtra("suffix"));
        mRawContact.getStructuredName().setMiddleName(getIntent().getStringExtra("middleName"));

        OrganizationKind organization = new OrganizationKind();
        organization.setCompany(getIntent().getStringExtra("selectCompany"));
        organization.setTitle(getIntent().getStringExtra("selectJob"));
        phOrganizationKindones.add(organization);
        mRawContact.setOrganizations(phOrganizationKindones);

        mRawContact.getPhones().clear();

        if (phoneNumList != null && phoneNumList.size() > 0) {
            for (int i = 0; i < phoneNumList.size(); i++) {
                if (!TextUtils.isEmpty(phoneNumList.get(i))) {
                    PhoneKind phone = new PhoneKind();
                    phone.setNumber(phoneNumList.get(i));
                    phone.setType(phoneTypeList.get(i));
                    phones.add(phone);
                }
            }
            mRawContact.setPhones(phones);
        }
        ContactUtils.combineContact(vcardRawcontact, mRawContact);
    }

    /**
     * Used for goRepeatCombine. The vCard name replaces mRawContact's when it has a family or
     * given name, and the vCard phones, all marked major, replace its phones before combineContact
     * runs.
     */
    private void vcardAutoCheckNumberCombineContact() {

        String vcardString = getIntent().getStringExtra("vcardString");
        RawContact vcardRawcontact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vcardString);

        if (!TextUtils.isEmpty(vcardRawcontact.getStructuredName().getFamilyName())
                || !TextUtils.isEmpty(vcardRawcontact.getStructuredName().getGivenName())) {

            mRawContact.getStructuredName().setFamilyName(vcardRawcontact.getStructuredName().getFamilyName());
            mRawContact.getStructuredName().setGivenName(vcardRawcontact.getStructuredName().getGivenName());
        }

        if (vcardRawcontact.getPhones() != null && vcardRawcontact.getPhones().size() > 0) {
            List<PhoneKind> phones = new ArrayList<PhoneKind>();
            for (int i = 0; i < vcardRawcontact.getPhones().size(); i++) {
                vcardRawcontact.getPhones().get(i).setMajor(true);
                phones.add(vcardRawcontact.getPhones().get(i));
            }

            mRawContact.setPhones(phones);
        }
        ContactUtils.combineContact(vcardRawcontact, mRawContact);

    }

    /**
     * Turns the intent data into a raw contact id and fills mContactId on the way. A contact URI
     * is converted through the accessor; a raw-contact URI is used directly. Returns -1 without
     * data and 0 when the authority or MIME type does not match; a parse failure leaves contact id
     * 0.
     */
    private int getRawContatId() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data == null) {
            return -1;
        }
        String authority = data.getAuthority();
        String type = intent.resolveType(mResolver);
        int rawContactId = 0;
        if (ContactsContract.AUTHORITY.equals(authority)) {
            if (Contacts.CONTENT_ITEM_TYPE.equals(type)) {
                long contactId = 0;
                try {
                    contactId = ContentUris.parseId(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mContactId = (int) contactId;
                rawContactId = mAccessor
                        .getRawContactIdFromContactId((int) contactId);
            } else if (RawContacts.CONTENT_ITEM_TYPE.equals(type)) {
                rawContactId = (int) ContentUris.parseId(data);
                mContactId = mAccessor
                        .getContactIdFromRawContactId(rawContactId);
            }
        } else if (ContactsContract.AUTHORITY.equals(authority)) {
            rawContactId = (int) ContentUris.parseId(data);
        }
        return rawContactId;
    }

    /**
     * Order of mSections, which is neither the kind-id nor the section-id order.
     */
    private void setupSections() {
        mSections.add(mPhoneEntries);
        mSections.add(mEmailEntries);
        mSections.add(mPostalEntries);
        mSections.add(mOrgEntries);
        mSections.add(mEventEntries);
        mSections.add(mNicknameEntries);
        mSections.add(mImEntries);
        mSections.add(mWebEntries);
    }


    /**
     * Rebuilds the lists for a new contact. SHOW_OR_CREATE_CONTACT takes a tel: or mailto: data
     * string; other intents use the Insert extras when present, otherwise the same data-string
     * parsing. The string is URL-decoded first, so tel:%2B12345 yields the phone +12345; on a
     * decoding failure the raw string is kept.
     */
    private void buildEntriesForInsert(Intent intent) {
        // Build the entries
        int size = mSections.size();
        for (int i = 0; i < size; i++) {
            ArrayList<EditEntry> section = mSections.get(i);
            section.clear();
        }

        Bundle bundle = intent.getExtras();
        Log.e("rcsdev", "insert-edit:intent" + intent + "---extras:" + (bundle == null ? "extras\u4e3a\u7a7a" : bundle + "") + "---getDataString:" + intent.getDataString());
        if (ContactsContract.Intents.SHOW_OR_CREATE_CONTACT.equals(intent.getAction()) && intent.getDataString() != null) {
            Log.e("rcsdev", "com.android.contacts.action.SHOW_OR_CREATE_CONTACT---dataString:" + intent.getDataString());
            String dataString = intent.getDataString();
            try {
                dataString = URLDecoder.decode(dataString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e("EditContactActivity", "for insert url tel: decode failed");
            }
            if (dataString.startsWith("tel:")) {
                EditEntry entry = EditEntry.newPhoneEntry(this, "", 0, dataString.replace("tel:", ""), false, null, 0L);
                mPhoneEntries.add(entry);
            } else if (intent.getDataString().startsWith("mailto:")) {
                EditEntry entry = EditEntry.newPhoneEntry(this, "", 0, dataString.replace("mailto:", ""), false, null, 0L);
                mEmailEntries.add(entry);
            }
        } else {
            if (bundle != null) {
                addFromExtras(bundle, null, null);
            } else if (intent.getDataString() != null) {
                String dataString = intent.getDataString();
                try {
                    dataString = URLDecoder.decode(dataString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e("EditContactActivity", "for insert url tel: decode failed");
                }
                if (dataString.startsWith("tel:")) {
                    EditEntry entry = EditEntry.newPhoneEntry(this, "", 0, dataString.replace("tel:", ""), false, null, 0L);
                    mPhoneEntries.add(entry);
                } else if (intent.getDataString().startsWith("mailto:")) {
                    EditEntry entry = EditEntry.newPhoneEntry(this, "", 0, dataString.replace("mailto:", ""), false, null, 0L);
                    mEmailEntries.add(entry);
                }
            }
        }
    }



	/**
	 * 编辑联系人
	 */
	private void buildEntriesForEdit(RawContact rawContact, Bundle savedInstanceState) {
		// Fills the fixed fields and the kind lists from rawContact. The bundle argument is merged
		// through addFromExtras at the end and also suppresses the extra trailing blank phone and
		// email rows. The text watchers are attached last, so the setText calls here do not mark
		// the contact as changed.
		String displayName = "";
		String phonetic = "";
		// The family field shows prefix plus family name; the given field shows middle name,
		// suffix and given name in that order. Example: family 王 and given 小明 with no other parts
		// show 王 and 小明.
		if (rawContact.getStructuredName().getPrefix() != null) {
			displayName += rawContact.getStructuredName().getPrefix();
		}
		if (rawContact.getStructuredName().getFamilyName() != null) {
			displayName += rawContact.getStructuredName().getFamilyName();
		}
		if (rawContact.getStructuredName().getMiddleName() != null) {
			phonetic += rawContact.getStructuredName().getMiddleName();
		}

		if (rawContact.getStructuredName().getSuffix() != null) {
			phonetic += rawContact.getStructuredName().getSuffix();
		}
		if (rawContact.getStructuredName().getGivenName() != null) {
			phonetic += rawContact.getStructuredName().getGivenName();
		}
		if (!TextUtils.isEmpty(phonetic) || !TextUtils.isEmpty(displayName)) {
			mGiveNameView.setText(phonetic.trim());
			mFamilyNameView.setText(displayName.trim());
		}
		// 电话
		List<PhoneKind> phone = rawContact.getPhones();
		// The first phone drives phoneNum and the avatar; a scanned vCard forces a fresh load
		// through loadPhotoForce.
		if (phone.size() != 0) {
			phoneNum = phone.get(0).getValue();
			if (!TextUtils.isEmpty(phoneNum)) {
				if (!isFromScanCode) {
					GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, mPhotoImageView, phoneNum,
							mRawContactId);
				} else {
					GlidePhotoLoader.getInstance(mContext).loadPhotoForce(mContext, mPhotoImageView, phoneNum,
							mRawContactId, true, false, null);
				}
			}
			// Each phone keeps its label index from getLabelType, e.g. Phone.TYPE_MOBILE (2) maps
			// to index 0 and an unlisted type to 3. One blank row follows the last phone, and
			// another is added when the bundle is null: two phones then give two filled and two
			// blank rows.
			for (int i = 0; i < phone.size(); i++) {
				int type = phone.get(i).getType();
				String value = phone.get(i).getValue();
				boolean isPrimary = phone.get(i).isMajor();
				EditEntry eEntry = EditEntry.newPhoneEntry(this, null, getLabelType(type, TYPE_PHONES), value,
						isPrimary, null, 0L);
				eEntry.isCloud = phone.get(i).isCloud();
				eEntry.isExtraFlag = phone.get(i).isExtraFlag();
				mPhoneEntries.add(eEntry);
				if ((phone.size() == i + 1)) {
					// 最后一条之后追加一条空的电话
					EditEntry eEntry1 = EditEntry.newPhoneEntry(this, null, 0, "", isPrimary, null, 0L);
					mPhoneEntries.add(eEntry1);
				}
			}
			EditEntry eEntry = EditEntry.newPhoneEntry(this, null, 0);
			if (savedInstanceState == null) {
				mPhoneEntries.add(eEntry);
			}
		} else {
			EditEntry eEntry = EditEntry.newPhoneEntry(this, null, 0);
			mPhoneEntries.add(eEntry);
		}
		// 邮箱
		List<EmailKind> email = rawContact.getEmails();
		LogUtils.e("EditContactActivity", "rawContact.getEmails() size" + email.size());
		// Only non-empty emails become rows, and the blank row after the last one is added only
		// when that last value is non-empty. An empty list still gets one blank row.
		if (email.size() != 0) {
			for (int i = 0; i < email.size(); i++) {
				int type = email.get(i).getType();
				String value = email.get(i).getValue();
				int labels = getLabelType(type, TYPE_EMAIL);
				if (!TextUtils.isEmpty(value)) {
					EditEntry eEntry = EditEntry.newEmailEntry(this, null, labels, value, null, 0L);
					eEntry.isCloud = email.get(i).isCloud();
					eEntry.isExtraFlag = email.get(i).isExtraFlag();
					mEmailEntries.add(eEntry);
					if ((email.size() == i + 1)) {
						// 最后一条之后追加一条空的邮箱
						EditEntry eEntry1 = EditEntry.newEmailEntry(this, null, 0);
						mEmailEntries.add(eEntry1);
					}
				}
			}
			EditEntry eEntry = EditEntry.newEmailEntry(this, null, 0);
			if (savedInstanceState == null) {
				mEmailEntries.add(eEntry);
			}
		} else {
			EditEntry eEntry = EditEntry.newEmailEntry(this, null, 0);
			mEmailEntries.add(eEntry);
		}
		// 地址
		List<StructuredPostalKind> structured = rawContact.getStructuredPostals();
		if (structured.size() != 0) {
			for (int i = 0; i < structured.size(); i++) {
				StructuredPostalKind str = structured.get(i);
				int type = str.getType();
				// Address parts are concatenated, and every null, which StringBuilder appends as
				// the text null, is removed afterwards. Example: country and region null, city 北京,
				// street 长安街 give 北京长安街. The postcode goes into data1.
				StringBuilder mBuilder = new StringBuilder();
				mBuilder.append(str.getCountry());
				mBuilder.append(str.getRegion());
				mBuilder.append(str.getCity());
				mBuilder.append(str.getStreet());
				mBuilder.append(str.getNeighborhood());
				String postCode=str.getPostcode();
				EditEntry eEntry = EditEntry.newPostalEntry(this, null, getLabelType(type, TYPE_POSTAL),
						mBuilder.toString().replace("null", ""), null, 0L,postCode);
				eEntry.isCloud = str.isCloud();
				eEntry.isExtraFlag = str.isExtraFlag();
				mPostalEntries.add(eEntry);
			}
		}
		// IM;
		List<ImKind> im = rawContact.getIms();
		for (int i = 0; i < im.size(); i++) {
			int type = im.get(i).getProtocol();
			String value = im.get(i).getValue();
			EditEntry eEntry = EditEntry.newImEntry(this, null, getLabelType(type, TYPE_IM), value, null, 0L);
			eEntry.isCloud = im.get(i).isCloud();
			eEntry.isExtraFlag = im.get(i).isExtraFlag();
			mImEntries.add(eEntry);
		}
		// 公司
		List<OrganizationKind> organization = rawContact.getOrganizations();
		// The first non-cloud organization fills the top company and job fields (blue when it is
		// an extra-flag item) instead of becoming a row; other organizations become rows with
		// department in data1 and title in data2.
		for (int i = 0; i < organization.size(); i++) {
			String company = organization.get(i).getValue();
			String department = organization.get(i).getDepartment();
			String title = organization.get(i).getTitle();
			if (i == 0 && !organization.get(i).isCloud) {
				if(organization.get(i).isExtraFlag){
					mOrgCompany.setTextColor(getResources().getColor(R.color.blue));
					mOrgJob.setTextColor(getResources().getColor(R.color.blue));
				}
				mOrgCompany.setText(company);
				mOrgJob.setText(title);
				continue;
			}
			EditEntry eEntry = EditEntry.newOrganizationEntry(this, null,
					getLabelType(organization.get(i).getType(), TYPE_ORG), company, null, null, 0L, department, title);
			eEntry.isCloud = organization.get(i).isCloud();
			eEntry.isExtraFlag = organization.get(i).isExtraFlag();
			mOrgEntries.add(eEntry);
		}
		// 日程
		List<EventKind> event = rawContact.getEvents();
		for (int i = 0; i < event.size(); i++) {
			int type = event.get(i).getType();
			String value = event.get(i).getValue();
			EditEntry eEntry = EditEntry.newEventEntry(this, null, getLabelType(type, TYPE_EVENT), value, null, 0L);
			eEntry.isCloud = event.get(i).isCloud();
			eEntry.isExtraFlag = event.get(i).isExtraFlag();
			mEventEntries.add(eEntry);
		}
		// 网址
		List<WebsiteKind> website = rawContact.getWebsites();
		for (int i = 0; i < website.size(); i++) {
			int type = website.get(i).getType();
			String value = website.get(i).getValue();
			EditEntry eEntry = EditEntry.newWebEntry(this, null, getLabelType(type, TYPE_WEB), value, null, 0L);
			eEntry.isCloud = website.get(i).isCloud();
			eEntry.isExtraFlag = website.get(i).isExtraFlag();
			mWebEntries.add(eEntry);
		}
		// 备注
		List<NoteKind> note = rawContact.getNotes();
		String getNote = "";
		// All note values are joined without a separator. They are not shown for a contact opened
		// from a vCard.
		for (int i = 0; i < note.size(); i++) {
			getNote += note.get(i).getValue();
		}
		// 不是名片联系人时才显示备注
		if (note.size() > 0 && !TextUtils.isEmpty(getNote) && !"vcard_contact".equals(getIntent().getStringExtra("type"))) {
			mNoteView.setText(getNote);
		}

		// A non-zero id enables photo and nickname loading. LoadContactInfoTask stores the raw id
		// as this id, which is why the nickname query below filters raw_contact_id with it.
		if (rawContact.getContactId() != 0) {
			// 头像
			if (headPhoto != null) {
				setPhotoBitmap(BitmapFactory.decodeByteArray(headPhoto, 0, headPhoto.length));
			} else {
				final long contactId = rawContact.getContactId();
				MainActivity.mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						final Bitmap bmap = mAccessor.loadContactOriginalPhoto(contactId, EditContactActivity.this);
						Log.e("rcs", "bitmap+" + contactId + " " + (bmap == null));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									if (null != bmap)
										setPhotoBitmap(bmap);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
			}
			// 昵称
			List<String> Nickname = new ArrayList<String>();
			// Reads the nickname values of this raw contact straight from the Data table; each
			// becomes a nickname row.
			Cursor cusror = mResolver.query(ContactsContract.Data.CONTENT_URI, new String[] { "data1" },
					"mimetype='vnd.android.cursor.item/nickname' and raw_contact_id=?",
					new String[] { String.valueOf(rawContact.getContactId()) }, null);
			while (cusror != null && cusror.moveToNext()) {
				String nickname = cusror.getString(0);
				Nickname.add(nickname);
			}
			ApplicationUtils.closeCursor(cusror);
			for (int i = 0; i < Nickname.size(); i++) {
				EditEntry eEntry = EditEntry.newNicknameEntry(this, null, 0, Nickname.get(i), null, 0L);
				mNicknameEntries.add(eEntry);
			}
		} else {
            // 加入检测逻辑
            if (phone.size() > 0) {
                boolean flag = false;
                for (int i = 0; i < phone.size(); i++) {
                    String strPhone = PhoneNumUtilsEx.getMinMatchNumber(phone.get(i).getValue());
                    if (strPhone != null) {
                        if (strPhone.length() == 11 && phone.get(i).getType() == 2) {
                            flag = true;
                            break;
                        }
                    }
                }

                // 没有11位手机号时，再查找任意11位号码
                if (!flag) {
                    flag = false;
                    for (int i = 0; i < phone.size(); i++) {
                        String strPhone = PhoneNumUtilsEx.getMinMatchNumber(phone.get(i).getValue());
                        if (strPhone != null) {
                            if (strPhone.length() == 11) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            }

        }
	
		LogUtils.e("EditContactActivity", this.hashCode() + "buildEntriesForEdit->mContactChanged:" + mContactChanged);
		// Intent extras or saved data are merged last, so their phones and emails land in front of
		// the trailing blank row.
		if (savedInstanceState != null) {
			addFromExtras(savedInstanceState, null, null);
		}
		mGiveNameView.addTextChangedListener(this);
		mOrgJob.addTextChangedListener(this);
		mFamilyNameView.addTextChangedListener(this);
		mOrgCompany.addTextChangedListener(this);
		mNoteView.addTextChangedListener(this);
	}


	/**
	 * 得到标签类型在数组中的下标，找不到时电话返回3，其它返回最后一个
	 */
	public static int getLabelType(int tag, int[] kindtype) {
		// Linear search for tag in kindtype. Examples: TYPE_PHONES with tag 3 gives 2, with tag 9
		// gives 3; TYPE_WEB with tag 2 gives 3, its last index. The phone fallback relies on
		// reference equality, so only the TYPE_PHONES array itself gets it.
		for (int i = 0; i < kindtype.length; i++) {
			if (tag == kindtype[i]) {
				return i;
			}
		}

		if (kindtype == TYPE_PHONES) {
			return 3;
		} else {
			return kindtype.length - 1;
		}
	}

	/**
	 * Reads the standard ContactsContract.Intents.Insert extras into the form and marks the
	 * contact changed for each value found. Everything runs inside one try, so an exception from
	 * one extra skips all extras after it.
	 */
	private void addFromExtras(Bundle extras, Uri phone, Uri email) {
		try {
			LogUtils.e("extras:*******", "" + extras);
			CharSequence name = extras.getCharSequence(Insert.NAME);
			if (name != null && !TextUtils.isEmpty(name)) {
				LogUtils.e("name:*******", "" + name);
				// The Insert.NAME extra goes into the given-name field only.
				mGiveNameView.setText(name);
				mContactChanged = true;
			}
			CharSequence phoneticName = extras.getCharSequence(Insert.PHONETIC_NAME);
			if (!TextUtils.isEmpty(phoneticName)) {
				mPhoneticNameView.setText(phoneticName);
				mContactChanged = true;
			}
			CharSequence postalAddress = extras.getCharSequence(Insert.POSTAL);
			// An address without a type is saved as type 1 (StructuredPostal.TYPE_HOME), which
			// getLabelType turns into label index 0.
			int type = extras.getInt(Insert.POSTAL_TYPE, -1);
			if (!TextUtils.isEmpty(postalAddress) && type == -1) {
				type = 1;
			}
			if (type != -1) {
				EditEntry eEntry = EditEntry.newPostalEntry(this, null, getLabelType(type, TYPE_POSTAL), postalAddress.toString(), email, 0L,null);
				eEntry.isPrimary = extras.getBoolean(Insert.POSTAL_ISPRIMARY);
				mPostalEntries.add(eEntry);
				mContactChanged = true;
			}

			// Three email and three phone slots are read in order; each added value is placed in
			// front of the list's blank row.
			addEmailFromExtras(extras, email, Insert.EMAIL, Insert.EMAIL_TYPE, Insert.EMAIL_ISPRIMARY);
			addEmailFromExtras(extras, email, Insert.SECONDARY_EMAIL, Insert.SECONDARY_EMAIL_TYPE, null);
			addEmailFromExtras(extras, email, Insert.TERTIARY_EMAIL, Insert.TERTIARY_EMAIL_TYPE, null);
			addPhoneFromExtras(extras, phone, Insert.PHONE, Insert.PHONE_TYPE, Insert.PHONE_ISPRIMARY);
			addPhoneFromExtras(extras, phone, Insert.SECONDARY_PHONE, Insert.SECONDARY_PHONE_TYPE, null);
			addPhoneFromExtras(extras, phone, Insert.TERTIARY_PHONE, Insert.TERTIARY_PHONE_TYPE, null);
			CharSequence handle = extras.getCharSequence(Intents.Insert.IM_HANDLE);
			CharSequence protocolString = extras.getCharSequence(Intents.Insert.IM_PROTOCOL);
			if (handle != null && protocolString != null) {
				// decodeImProtocol yields a Number for a known protocol, used both as index into
				// the imTypes label array and as the entry type, or a String for a custom
				// protocol, which becomes the label with type -1.
				Object protocol = android.provider.Contacts.ContactMethods.decodeImProtocol(protocolString.toString());
				EditEntry eImentry = null;
				if (protocol instanceof Number) {
					int intProtocol = ((Number) protocol).intValue();
					String kind = getLabelsForKind(this, "vnd.android.cursor.item/im")[intProtocol];
					eImentry = EditEntry.newImEntry(this, kind, intProtocol, handle.toString(), email, 0L);
				} else {
					eImentry = EditEntry.newImEntry(this, protocol.toString(), -1, handle.toString(), email, 0L);
				}
				eImentry.isPrimary = extras.getBoolean(Intents.Insert.IM_ISPRIMARY);
				mImEntries.add(eImentry);
				mContactChanged = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one email extra. A String type is a custom label with type 0; a missing type becomes -1
	 * and, when an address is present, 1 (Email.TYPE_HOME). That raw value is stored as the label
	 * index, and saveContactInfo later clamps email indexes to 0.
	 */
	private void addEmailFromExtras(Bundle extras, Uri email, String extraString, String extraType,
			String extraIsPrimary) {
		CharSequence data = extras.getCharSequence(extraString);
		String typeString = null;
		int type = -1;
		if (!(extras.get(extraType) instanceof String)) {
			type = extras.getInt(extraType, -1);
		} else {
			typeString = extras.getString(extraType);
			type = 0;
		}

		if (!TextUtils.isEmpty(data) && type == -1) {
			type = 1;
		}

		if (type != -1) {
			EditEntry otherStringEntry = EditEntry.newEmailEntry(this, typeString, type, data.toString(), email, 0L);
			otherStringEntry.isPrimary = (extraIsPrimary == null ? false : extras.getBoolean(extraIsPrimary));
			EditEntry mEditEntry = null;
			// Finds the last empty row and moves it behind the new entry, so the blank row stays
			// at the end of the list.
			for (int i = 0; i < mEmailEntries.size(); i++) {
				String phone = mEmailEntries.get(i).getData();
				if (TextUtils.isEmpty(mEmailEntries.get(i).getData())) {
					mEditEntry = mEmailEntries.get(i);
				}
			}
			mEmailEntries.add(otherStringEntry);
			// 空条目移到最后
			if (mEditEntry != null) {
				mEmailEntries.remove(mEditEntry);
				mEmailEntries.add(mEditEntry);
			}
			mContactChanged = true;
			if (otherStringEntry.isPrimary) {
			}
		}
	}

	/**
	 * Adds one phone extra. A missing type with a number present becomes 2 (Phone.TYPE_MOBILE),
	 * yet the entry is created with label index 0 and the String type, if any, as its label. The
	 * cleaned number becomes phoneNum.
	 */
	private void addPhoneFromExtras(Bundle extras, Uri phone, String extraString, String extraType,
			String extraIsPrimary) {
		CharSequence data = extras.getCharSequence(extraString);
		LogUtils.e("phoneNumber:*******", "" + data);
		String typeString = null;
		int type = -1;
		if (extras.get(extraType) instanceof String) {
			typeString = extras.getString(extraType);
			type = 0;
		} else {
			type = extras.getInt(extraType, -1);
		}

		if (!TextUtils.isEmpty(data) && type == -1) {
			type = 2;
		}
		if (type != -1) {
			String realData = data.toString();
			// 去除空格
			if (!TextUtils.isEmpty(realData)) {
				// Spaces are removed, the placeholder values -1, -2 and 未知号码 become empty, and
				// longer numbers are cut to 20 characters. Example: 123 4567 8901 becomes
				// 12345678901.
				realData = realData.replace(" ", "");
			}
			if (realData.equals("-1") || realData.equals("-2") || realData.equals("未知号码")) {
				realData = "";
			}
			if (!TextUtils.isEmpty(realData)) {
				// 最长保留20位
				if (realData.length() > 20) {
					realData = realData.substring(0, 20);
				}
			}
			EditEntry otherStringEntry = EditEntry.newPhoneEntry(this, typeString, 0, realData, false, phone,
					0L);
			otherStringEntry.isPrimary = (extraIsPrimary == null ? false : extras.getBoolean(extraIsPrimary));
			EditEntry mEditEntry = null;
			// Same reordering as for emails: the last blank row is moved behind the new number.
			for (int i = 0; i < mPhoneEntries.size(); i++) {
				Log.e("rcs", " data:" + mPhoneEntries.get(i).getData());
				if (TextUtils.isEmpty(mPhoneEntries.get(i).getData())) {
					mEditEntry = mPhoneEntries.get(i);
				}
			}
			mPhoneEntries.add(otherStringEntry);
			// 空条目移到最后
			if (mEditEntry != null) {
				mPhoneEntries.remove(mEditEntry);
				mPhoneEntries.add(mEditEntry);
			}
			mContactChanged = true;
			phoneNum = realData;
		}
	}

	/**
	 * Recreates every section view from the lists. Sections are added in the order phone, email,
	 * postal, event, organization, nickname with section ids 0, 1, 3, 5, 4, 6; the IM, website and
	 * note lists get no header, so mHeaderViewsMap has no keys 2, 7 or 8.
	 */
	private void buildViews() {
		LinearLayout parent = mLayout;
		parent.removeAllViews();
		buildViewsForSection(parent, mPhoneEntries, R.string.editPhoneNumber, 0,
				R.drawable.asp_ic_contact_left_phone);
		buildViewsForSection(parent, mEmailEntries, R.string.editEmail, 1,
				R.drawable.asp_ic_contact_left_email);
		buildViewsForSection(parent, mPostalEntries, R.string.editAddress, 3,
				R.drawable.asp_ic_contact_left_address);
		buildViewsForSection(parent, mEventEntries, R.string.editEvent, 5,
				R.drawable.asp_ic_contact_left_event);
		buildViewsForSection(parent, mOrgEntries, R.string.editCompany, 4,
				R.drawable.asp_ic_contact_left_company);
		buildViewsForSection(parent, mNicknameEntries, R.string.editNickname, 6,
				R.drawable.asp_ic_contact_left_address);
	}


	
	

	
	
	private void buildViewsForSection(LinearLayout parent, ArrayList<EditEntry> usingEntries,
			int headStringId,int sectionType,int leftHeadIconResouceId){
		//the first entry gets the head icon, the others are sub items
		int visibleCount = 0;
		// Walks the list to set the head flag and count entries holding data, data1 or data2; the
		// section's title strip is hidden when that count is zero.
		for(int i = usingEntries.size()-1; i >=0; i--){
			EditEntry entry = usingEntries.get(i);
			entry.leftHeadIconResouceId = leftHeadIconResouceId;
			if(!entry.isDeleted){
				if(i==0){
					entry.isHeadIcon = true;
				}else{
					entry.isHeadIcon = false;
				}
				if (!TextUtils.isEmpty(entry.data) || !TextUtils.isEmpty(entry.data1)
						|| !TextUtils.isEmpty(entry.data2)) {
					visibleCount++;
				}
			}
		}
		ViewGroup head = (ViewGroup) mInflater.inflate(R.layout.asp_edit_divider, parent, false);
		LinearLayout layoutView = (LinearLayout) head.findViewById(R.id.divider_layout);
		final TextView headTv = (TextView) head.findViewById(R.id.text);
		headTv.setText(getText(headStringId));
		if(visibleCount ==0){
			layoutView.setVisibility(View.GONE);
		}
		String lastMimeType = null;
		// Each non-deleted entry gets a freshly inflated row inside the divider group; the delete
		// button shows only when the row already holds text.
		for(EditEntry entry : usingEntries){
			entry.activity = this;
			if(!entry.isDeleted){
				View view = buildViewForEntry(entry);
				head.addView(view);
				lastMimeType = entry.mimetype;
			}
			View mRemoveBtn;
			if(null != entry.view){
				mRemoveBtn = entry.view.findViewById(R.id.delete);
				if(usingEntries.size() > 0){
					if(TextUtils.isEmpty(entry.getData())){
						mRemoveBtn.setVisibility(View.GONE);
					}else{
						mRemoveBtn.setVisibility(View.VISIBLE);
					}
				}else{
					mRemoveBtn.setVisibility(View.GONE);
				}

			}
		}
		// Registering the group under sectionType is what lets addSectionItem and
		// removeSectionItem find it later.
		mHeaderViewsMap.put(sectionType, head);
		parent.addView(head);
		if ((visibleCount > 0) && isSupportAutoAddAndRemoveSectionItem(lastMimeType) && (this.mState == 1)) {
		}
	}
	
	/**
	 * return entry view by entry data
	 * @param entry entry data
	 * @return entry view
	 */
	private View buildViewForEntry(final EditEntry entry) {
		// When the entry already had a row, the text typed there is copied back into entry.data,
		// data1 and data2 before a new row is inflated, so rebuilding a section keeps the user's
		// input; empty fields do not overwrite stored values.
		if(entry.view != null && entry.syncDataWithView) {
			TextView data = (TextView)entry.view.findViewById(R.id.data);
			TextView data1 = (TextView)entry.view.findViewById(R.id.data1);
			TextView data2 = (TextView)entry.view.findViewById(R.id.data2);
			//update entry data by view data
			String text = data.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				entry.data = text;
			}
			if (data1 != null && !TextUtils.isEmpty(data1.getText().toString()))
				entry.data1 = data1.getText().toString();
			if (data2 != null && !TextUtils.isEmpty(data2.getText().toString()))
				entry.data2 = data2.getText().toString();
		}

		LinearLayout p = mLayout;
		View convertView = null;
		
		// Organization and postal rows have their own layouts; note, email and event share the
		// email layout; phone, IM, website and nickname use the generic row.
		if (entry.mimetype.equals(Organization.CONTENT_ITEM_TYPE)) {
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_organization, p, false);
		}
		else if (entry.mimetype.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_structuredpostal, p, false);
		}
		else if (entry.mimetype.equals(Note.CONTENT_ITEM_TYPE)) {
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_email, p, false);
		}
		else if (entry.mimetype.equals(Email.CONTENT_ITEM_TYPE)) {
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_email, p, false);
		}
		else if(entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)){
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_email, p, false);
		}
		else{
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry, p, false);
		}
		entry.view = convertView;
		ImageView image;
		// The left icon stays INVISIBLE so it keeps its space and rows line up; event rows move it
		// 18 dp right and 5 px up.
		if((image = (ImageView)convertView.findViewById(R.id.edit_contact_left_icon)) != null){
			image.setVisibility(View.INVISIBLE);
			if(entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)){
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
				lp.setMargins(ApplicationUtils.dip2px(mContext, 18), -5, 0, 0);
				image.setLayoutParams(lp);
			}
			
			image.setImageResource(entry.leftHeadIconResouceId);
		}
		convertView.setTag(entry);

		// The label text is bound before the data listeners are attached.
		entry.bindLabel(this);

		// set detail data
		final TextView data = (TextView) convertView.findViewById(R.id.data);
		final TextView data1 = (TextView) convertView.findViewById(R.id.data1);
		final TextView data2 = (TextView) convertView.findViewById(R.id.data2);
		data.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(entry.mimetype.equals(Phone.CONTENT_ITEM_TYPE)){
						if(isInstall){
							YoushuUtil.onEventVersionNew(mContext, "con", "000014");
						}else{
							YoushuUtil.onEventVersionNew(mContext, "con", "000140");
						}
					}else if(entry.mimetype.equals(Email.CONTENT_ITEM_TYPE)){
						if(isInstall){
							YoushuUtil.onEventVersionNew(mContext, "con", "000016");
						}else{
							YoushuUtil.onEventVersionNew(mContext, "con", "000133");
						}
					}else if(entry.mimetype.equals(Note.CONTENT_ITEM_TYPE)){
						if(isInstall){
							YoushuUtil.onEventVersionNew(mContext, "con", "000024");
						}else{
							YoushuUtil.onEventVersionNew(mContext, "con", "000139");
						}
					}
				} return false;
			}
		});
		// Phone rows get the phone keypad; the tag set here is replaced by the entry when the
		// listeners are attached below.
		if (entry.mimetype.equals(Phone.CONTENT_ITEM_TYPE)) {
			data.setInputType(EditorInfo.TYPE_CLASS_PHONE);
			data.setTag(Boolean.valueOf(entry.isPrimary));
		}
		if (entry.mimetype.equals(Organization.CONTENT_ITEM_TYPE)) {
		}
		// Postcode field: numeric keyboard and edit type 115, which caps it at 6 characters.
		if (entry.mimetype.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
			data1.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			AspEditText mEditText = (AspEditText)data1;
			mEditText.setEditTextType(115);
		}
		if (entry.mimetype.equals(Email.CONTENT_ITEM_TYPE)) {
			data.setHint("邮箱");
			data.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_TEXT_VARIATION_URI);
		}
		if (entry.mimetype.equals(Note.CONTENT_ITEM_TYPE)) {
			data.setHint("备注");
			data.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_TEXT_VARIATION_URI);
		}
		if(entry.mimetype.equals(Nickname.CONTENT_ITEM_TYPE)){
			convertView.findViewById(R.id.label_image).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.edit_contact_left_icon).setVisibility(View.INVISIBLE);
		}
		
		// Event rows never show a keyboard: focusing or tapping the field, or tapping its parent,
		// opens the date picker instead.
		if(entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)){
			data.setFocusableInTouchMode(true);
			data.setFocusable(true);
			data.setClickable(true);
			data.setInputType(InputType.TYPE_NULL);
			data.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						showDatePickerDialog(data, entry);
					}
					
					
				}
			});
			data.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDatePickerDialog(data, entry);
					
				}
			});
			((View)data.getParent()).setClickable(true);
			((View)data.getParent()).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDatePickerDialog(data, entry);
					
				}
			});
		}
		
		if (data instanceof Button) {
			data.setOnClickListener(this);
		}
		
		// Only an empty field is filled, so rebuilt rows keep text already present. Stored data is
		// written with spaces removed; entries that do not sync with the view are filled by
		// fillViewData.
		if (data.length() == 0) {
			if(entry.syncDataWithView){
				String text = entry.data;
				data.setText(TextUtils.isEmpty(text)?text:text.replaceAll(" ", ""));
			}
			else{
				fillViewData(entry);
			}
		}
		if (data1 != null && data1.length() == 0) {
			data1.setText(entry.data1);
		}
		if (data2 != null && data2.length() == 0) {
			data2.setText(entry.data2);
		}
			
		// Editable rows get the kind's edit type, a DataTextWatcher for automatic add and remove,
		// the entry as tag (findEntryForView relies on it) and the kind's length filter.
		if (data instanceof EditText) {
			AspEditText mEditText = (AspEditText)data;
			mEditText.setEditTextType(getSectionTypeByMimeType(entry.mimetype));
			data.addTextChangedListener(new DataTextWatcher(entry));
			data.setTag(entry);
			addTextViewInputFliter(data);
			if(!entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)){
				data.setOnClickListener(this);
			}
		}
		// data1 and data2 report to the activity's own watcher, so editing them marks the contact
		// changed; for organization rows data2 uses the job type 114.
		if (data1 != null && data1 instanceof EditText) {
			data1.addTextChangedListener(this);
			data1.setTag(entry);
			addTextViewInputFliter(data1);
		}
		
		if (data2 != null && data2 instanceof EditText){
			if(getSectionTypeByMimeType(entry.mimetype) == 3)
				((AspEditText)data2).setEditTextType(114);
			data2.setTag(entry);
			data2.addTextChangedListener(this);
			data2.addTextChangedListener(new DataTextWatcher(entry));
			addTextViewInputFliter(data2);
			data2.setOnClickListener(this);
		}
		
		//mark extra flag data as blue!
		if(entry.isExtraFlag){
			if(data != null){
				data.setTextColor(getResources().getColor(R.color.blue));
			}
			if(data1 != null){
				data1.setTextColor(getResources().getColor(R.color.blue));
			}
			if(data2 != null){
				data2.setTextColor(getResources().getColor(R.color.blue));
			}
		}
		//cloud items show the cloud icon and cannot be edited
		if(entry.isCloud){
			View cloudIconView = convertView.findViewById(R.id.cloud_icon);
			if(cloudIconView != null){
				cloudIconView.setVisibility(View.VISIBLE);
			}
			if(data != null){
				data.setEnabled(false);
				addTextViewInputFliter(data);
			}
			if(data1 != null){
				data1.setEnabled(false);
				addTextViewInputFliter(data1);
			}
			if(data2 != null){
				data2.setEnabled(false);
				addTextViewInputFliter(data2);
			}
			hideDelete(entry);
		}else{
			// Only editable rows route their delete button to onClick.
			View remove = convertView.findViewById(R.id.delete);
			if(remove != null){
				remove.setOnClickListener(this);
			}
		}
		return convertView;
	}

	private void hideDelete(EditEntry entry){
		View remove = entry.view.findViewById(R.id.delete);
		if(remove != null){
		}
	}
	
	
	/**
	 * Opens the date picker preset to the entry's yyyy-MM-dd value or to today; if parsing fails
	 * no default is set and the picker keeps its own. Confirm writes the picked date to both the
	 * field and entry.data; cancel or dismiss removes the row when the field is still empty, so an
	 * abandoned new event leaves nothing behind.
	 */
	private void showDatePickerDialog(final TextView data, final EditEntry entry){
		final AspDateTimePicker mDateTimePicker = new AspDateTimePicker(this,0,"设置生日");
		mDateTimePicker.setCanceledOnTouchOutside(true);
		try {
			SimpleDateFormat sdf  =  new SimpleDateFormat("yyyy-MM-dd");
			Date currentTime = new Date();
			Date setTime = currentTime;
			if(!TextUtils.isEmpty(entry.getData())){
				setTime = sdf.parse(entry.getData());
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(setTime);
			mDateTimePicker.setDefaultYear(calendar.get(Calendar.YEAR));
			// Calendar.MONTH is zero-based and is passed on unchanged.
			mDateTimePicker.setDefaultMonth(calendar.get(Calendar.MONTH));
			mDateTimePicker.setDefaultDay(calendar.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mDateTimePicker.show();
		mDateTimePicker.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		mDateTimePicker.setButton(new BaseDialog.ButtonListener() {
			
			@Override
			public void OnPositiveButtonClickListener(String msg) {
				data.setText(mDateTimePicker.getCurrentDate());
				entry.data = mDateTimePicker.getCurrentDate();
			}
		});
		mDateTimePicker.setNegtiveButton(new BaseDialog.ButtonListener() {
			
			@Override
			public void OnPositiveButtonClickListener(String msg) {
				//取消此时移除生日
				if(TextUtils.isEmpty(data.getText())){
					removeSectionItem(entry);
				}
			}
		});
		
		mDateTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				//取消此时移除生日
				if(TextUtils.isEmpty(data.getText())){
					removeSectionItem(entry);
				}
			}
		});
	}
	
	/**
	 * Kinds whose rows DataTextWatcher may add or remove automatically.
	 */
	private boolean isSupportAutoAddAndRemoveSectionItem(String mimeType){
		return  mimeType.equals(Phone.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Email.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Event.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Nickname.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Im.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Website.CONTENT_ITEM_TYPE) ;
	}
	
	/**
	 * Maps a MIME type to its list; any other type gives null.
	 */
	private ArrayList<EditEntry> getEntryListByMimeType(String mimeType){
		return  mimeType.equals(Phone.CONTENT_ITEM_TYPE) ? this.mPhoneEntries :
				mimeType.equals(Email.CONTENT_ITEM_TYPE) ? this.mEmailEntries :
				mimeType.equals(Organization.CONTENT_ITEM_TYPE) ? this.mOrgEntries :
				mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE) ? this.mPostalEntries :
				mimeType.equals(Note.CONTENT_ITEM_TYPE) ? this.mNoteEntries :
				mimeType.equals(Website.CONTENT_ITEM_TYPE) ? this.mWebEntries :
				mimeType.equals(Im.CONTENT_ITEM_TYPE) ? this.mImEntries :
				mimeType.equals(Nickname.CONTENT_ITEM_TYPE) ? this.mNicknameEntries :
				mimeType.equals(Event.CONTENT_ITEM_TYPE) ? this.mEventEntries : null;
	}
	
	/**
	 * After 500 ms, scrolls so the field's top sits 95 dp below the window's top. Example: field
	 * at y 900 px, 95 dp = 285 px at density 3, so the view scrolls by 615 px.
	 */
	private void scrollPhoneNumberView(final TextView phoneNumber){
		mScrollView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				final int[] location = new int[2];
				phoneNumber.getLocationInWindow(location);
				mScrollView.scrollBy(0, location[1]-ApplicationUtils.dip2px(mContext, 95));
			}
		}, 500);
		
	}
	
	/**
	 * Only entries backed by the custom_ringtone column get display text here.
	 */
	private void fillViewData(EditEntry entry){
    	if (isOtherEntry(entry, "custom_ringtone")) {
            updateRingtoneView(entry);
        }
        else if (isOtherEntry(entry, "send_to_voicemail")) {
        	if(entry.data!=null){
        		if(Integer.valueOf(entry.data) == 1){
                }
        	}
        }
    }
	
	private static boolean isOtherEntry(EditEntry entry, String column) {
        return (entry != null) && (entry.column != null) && entry.column.equals(column);
    }
	
	/**
	 * A null URI shows the default ringtone text; a URI that RingtoneManager cannot resolve leaves
	 * the field as it is.
	 */
	private void updateRingtoneView(EditEntry entry) {
        final String summary;
        if (entry.data == null) {
            summary = getString(R.string.default_ringtone);
        } else {
            final Ringtone tone = RingtoneManager.getRingtone(this, Uri.parse(entry.data));
            if (tone == null) {
                // Unknown ringtone.
            	LogUtils.w("EditContactActivity", "ringtone's URI doesn't resolve to a Ringtone");
                return;
            }
            summary = tone.getTitle(this);
        }
        updateDataView(entry, summary);
    }
	
	private void updateDataView(EditEntry entry, String text) {
        final TextView data = (TextView) entry.view.findViewById(R.id.data);
        data.setText(text);
    }
	
	/**
	 * Walks up from the view to the first ancestor tagged with an EditEntry; data fields and row
	 * roots both carry that tag. Returns null once the root is passed.
	 */
	private EditEntry findEntryForView(View tagetView){
		View destView = tagetView;
		EditEntry resultEntry = null;
		do{
			Object tag = destView.getTag();
			if(tag!=null && tag instanceof EditEntry)
				return (EditEntry)tag;
			ViewParent parent= destView.getParent();
			if (parent!=null && parent instanceof View) {
				destView = (View)parent;
			} else {
				destView=null;
			}
		}while(destView!=null);
		return resultEntry;
	}

	@Override
	public void onBackPressed() {
		// Editors opened from a group member list return through backToGroupList; all others use
		// the normal back behaviour.
		LogUtils.e("EditContactActivity", hashCode() + "onBackPressed->mContactChanged:" + mContactChanged);
		if(getIntent().getBooleanExtra("IS_FROM_GROUP_MEMBER", false)){
			backToGroupList(getIntent().getIntExtra("group_id", -1));
		}else{
			super.onBackPressed();
		}
	}
	/**
	 * Discard-changes confirmation. Confirming returns to the group list, or reports RESULT_OK
	 * with back_to_list; dismissing moves focus to the avatar so no text field keeps it.
	 */
	private void createDialog() {
		closeSoftInput();
		HintsDialog dialog = new HintsDialog(mContext, getString(R.string.cozyNotice), getString(R.string.giveUpThisEdit));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String msg) {
				if(getIntent().getBooleanExtra("IS_FROM_GROUP_MEMBER", false)){
					backToGroupList(getIntent().getIntExtra("group_id", -1));
				}else{
					Intent intent = getIntent();
					intent.putExtra("back_to_list", true);
					EditContactActivity.this.setResult(RESULT_OK,intent);
					EditContactActivity.this.finish();
				}
			}

		}, R.string.ok, R.string.cancel);
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				mPhotoImageView.requestFocus();//离开edittext焦点
			}
		});
	}
	

	





	
	
	


	



	


	/**
	 * Builds a RawContact from the form and writes it. Runs on SaveContactInfoTask's background
	 * thread and reports through isError, isCanSaveContact, mErroMessage and
	 * isEditContactPermission. Cloud rows are never written. States 0 and 2 insert a new contact
	 * and state 1 updates mRawContactId; the photo, first nickname and cache entry follow, keyed
	 * by updateRawContactId.
	 */
	private void saveContactInfo() {
		// Flags a contact deleted elsewhere before anything is written.
		checkInfo();
		isCanSaveContact = true;
		String familyName = mFamilyNameView.getText().toString();
		if(mFamilyNameView.isInvaild()) isCanSaveContact=false;
		String givenName = mGiveNameView.getText().toString();
		if(mGiveNameView.isInvaild()) isCanSaveContact=false;
		String notes = mNoteView.getText().toString();
		if(mNoteView.isInvaild()) isCanSaveContact=false;
		if(mOrgCompany.isInvaild()) isCanSaveContact=false;
		if(mOrgJob.isInvaild()) isCanSaveContact=false;
		
		// Names are tested untrimmed here but stored trimmed below.
		if (givenName.length() == 0 && familyName.length() == 0) {
			isNameEmpty = true;
		} else {
			isNameEmpty = false;
		}
		
		RawContact contact = new RawContact();

		contact.getStructuredName().setGivenName(givenName!=null?givenName.trim():givenName);
		contact.getStructuredName().setFamilyName(familyName!=null?familyName.trim():familyName);
		
		if (!TextUtils.isEmpty(notes)) {
			NoteKind notekind = new NoteKind();
			notekind.setValue(notes);
			contact.getNotes().add(notekind);
		}

		// Stops at the first phone row with text, which stays in number. With only blank rows
		// isPhoneEmpty ends true and number is empty.
		if(mPhoneEntries.size()==0){
			isPhoneEmpty = true;
		}else if(mPhoneEntries.size()>0){
			for (EditEntry item : mPhoneEntries) {
				number = ((EditText) item.view.findViewById(R.id.data))
						.getText().toString().trim();
				if(number.length()>0){
					isPhoneEmpty = false;
					break;
				}
				isPhoneEmpty = true;
				
			}
		}
		if (isNameEmpty && isPhoneEmpty) {
			mErroMessage = "姓名或手机号不能为空！";
			isCanSaveContact = false;
			return;
		}
		// Numbers keep row order except the first mobile one (label index 0), which moves to the
		// front. Example: rows home 1234 then mobile 5678 are saved as [5678 major, 1234].
		boolean hasPrimary = false;
		for (int i = 0; i < mPhoneEntries.size(); i++) {
			EditEntry item = mPhoneEntries.get(i);
				if (!item.isCloud) {
					PhoneKind kind = new PhoneKind();
					kind.setType(TYPE_PHONES[item.type]);
					String phoneNumber = ((EditText) item.view
							.findViewById(R.id.data)).getText()
							.toString().trim();
					if (!TextUtils.isEmpty(phoneNumber)) {
						kind.setValue(phoneNumber);

						// the first mobile number becomes the major one
							if (kind.getType() == TYPE_PHONES[0] && !hasPrimary) {
								kind.setMajor(true);
								contact.getPhones().add(0, kind);
								hasPrimary = true;
							} else {
								contact.getPhones().add(kind);
							}
						
					}
				}
			}

		for (int i = 0; i < mEmailEntries.size(); i++) {
			EditEntry item = mEmailEntries.get(i);
			if (!item.isCloud) {
				String emailValue =((EditText) item.view.findViewById(R.id.data)).getText().toString().trim();
				if(!TextUtils.isEmpty(emailValue)){
					EmailKind kind = new EmailKind();
					// TYPE_EMAIL has one element, so any label index is clamped to 0 and every
					// email is saved as Email.TYPE_MOBILE.
					item.type = item.type > TYPE_EMAIL.length - 1 ? TYPE_EMAIL.length - 1 : item.type;
					kind.setType(TYPE_EMAIL[item.type]);
					kind.setValue(((EditText) item.view.findViewById(R.id.data)).getText().toString());

					contact.getEmails().add(kind);
				}
			}
		}

		for (int i = 0; i < mPostalEntries.size(); i++) {
			EditEntry item = mPostalEntries.get(i);
			if (!item.isCloud) {
				// A postal row is saved when its address text or postcode is non-empty; the whole
				// address text goes into street.
				if(!((EditText) item.view.findViewById(R.id.data)).getText().toString().trim().equals("")
						|| !((EditText) item.view.findViewById(R.id.data1)).getText().toString().trim().equals("")){
					StructuredPostalKind kind = new StructuredPostalKind();
					kind.setType(TYPE_POSTAL[item.type]);
					kind.setStreet(((EditText) item.view
							.findViewById(R.id.data)).getText().toString());
					kind.setPostcode(((EditText) item.view
							.findViewById(R.id.data1)).getText().toString());
					if (TextUtils.isEmpty(kind.getPostcode())
							&& TextUtils.isEmpty(kind.getStreet()))
						continue;

					contact.getStructuredPostals().add(kind);
				}
			}
		}

		// The top company and job fields go first as the primary organization; extra organization
		// rows follow.
		addOrgDataIfNeed(contact);//如果只填入公司和职位，则在此进行保存
		for (int i = 0; i < mOrgEntries.size(); i++) {
			EditEntry item = mOrgEntries.get(i);
			if (!item.isCloud) {
				if(!((EditText) item.view.findViewById(R.id.data)).getText().toString().trim().equals("")
						|| !((EditText) item.view.findViewById(R.id.data1)).getText().toString().trim().equals("")
						|| !((EditText) item.view.findViewById(R.id.data2)).getText().toString().trim().equals("")){
					OrganizationKind kind = new OrganizationKind();
					kind.setType(TYPE_ORG[item.type]);
					String orgStr = ((EditText) item.view.findViewById(R.id.data)).getText().toString();
					kind.setValue(TextUtils.isEmpty(orgStr)? "":orgStr.trim());
					
					String departName = ((EditText) item.view.findViewById(R.id.data1)).getText().toString();
					kind.setDepartment(TextUtils.isEmpty(departName)? "":departName.trim());
					
					String jobStr = ((EditText) item.view.findViewById(R.id.data2)).getText().toString();
					kind.setTitle(TextUtils.isEmpty(jobStr)? "":jobStr.trim());
					
					contact.getOrganizations().add(kind);
				}
			}
		}

		for (int i = 0; i < mEventEntries.size(); i++) {//紀念日
			EditEntry item = mEventEntries.get(i);
			// An event flagged invalid by its watcher ends the loop and the save.
			if(item.isInValid()){
				isCanSaveContact = false;
				break;
			}
			if (!item.isCloud) {
				EventKind kind = new EventKind();
				kind.setType(TYPE_EVENT[item.type]);
				kind.setValue(((EditText) item.view.findViewById(R.id.data))
						.getText().toString());
				contact.getEvents().add(kind);
			}
		}

		if (groupIds != null) {
			for (int i = 0; i < groupIds.size(); i++) {
				GroupMembershipKind kind = new GroupMembershipKind();
				kind.setGroupId(groupIds.get(i));
				contact.getGroups().add(kind);
			}
		}
		
		// Any invalid field stops here, before the provider is touched.
		if(!isCanSaveContact){
			mErroMessage="您有非法的字段输入请更正后在保存！";
			return;
		}
		ContentValues values;
		// Insert path for new and merged contacts. A result list printing as [null] or [] is taken
		// as a refused write, meaning missing contacts permission.
		if (mState == 2 || mState == 0) {
			BatchOperation operation = new BatchOperation(this.mContext,
					this.mResolver);
			ContactOperations.addContact(this.mContext, contact, operation);
			try {
				List<Uri> uris = operation.execute();
				LogUtils.e("EditContactActivity","uris 1="+uris.size());
				if(uris.toString().equals("[null]")||uris.toString().equals("[]")){
					isEditContactPermission = false;
					return;
				}else{
					isEditContactPermission = true;
				}
				for (Uri uri : uris ) {
					// The raw_contacts/# URI among the results carries the new raw contact id.
					if(macher!=null && macher.match(uri)==0){
						updateRawContactId = ContentUris.parseId(uri);
					}
					//黑白名单联系人更多，自动更新
					if (ContactsCache.getInstance().searchContactByNumber(number) == null 
							&& BlackWhiteListDBManager.checkBlackByNumber(number) > 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (BlackWhiteListDBManager.deleteBlackWhiteListByNum(number,
										0) > 0) {
									BlackWhiteListDBManager
											.insertBlackWhiteList((int) updateRawContactId,
													number, familyName+givenName
													, 0);
								}

							}
						});
					}
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Update path: the raw id is passed to ContactOperations.updateContact through
			// setContactId.
			BatchOperation operation = new BatchOperation(this.mContext,
					this.mResolver);
			contact.setContactId(mRawContactId);
			ContactOperations.updateContact(this.mContext, contact, operation);
			List<Uri> uris = operation.execute();
			
			LogUtils.e("EditContactActivity","uris="+uris.toString());
			if(uris.toString().equals("[null]")||uris.toString().equals("[]")){
				isEditContactPermission = false;
			}else{
				isEditContactPermission = true;
			}
			LogUtils.e("EditContactActivity","uris="+uris.size());
			updateRawContactId = mRawContactId;
			LogUtils.e("EditContactActivity",""+contact.getContactId());
			
		}
		
		if(!isEditContactPermission){
			return;
		}
		
		// Writes the chosen photo, or null bytes after a removal, then drops the bytes.
		if(mPhotoChanged){
			EditContactActivity.saveContactPhoto(updateRawContactId,headPhoto,this);
			headPhoto = null;
		}
		
		// Only the first nickname row is written, as a new Data row; an invalid one marks the save
		// as not allowed and is not written.
		if(0<mNicknameEntries.size()){
			EditEntry entry = mNicknameEntries.get(0);
			if(entry.isInValid()){
				isCanSaveContact = false;
			}else if(!entry.isCloud){
				values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Nickname.RAW_CONTACT_ID, updateRawContactId);
				values.put(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Nickname.NAME, ((EditText) entry.view.findViewById(R.id.data)).getText().toString());
		        values.put(ContactsContract.CommonDataKinds.Nickname.TYPE, ContactsContract.CommonDataKinds.Nickname.TYPE_DEFAULT);
				try {
					getContentResolver().insert(
							ContactsContract.Data.CONTENT_URI, values);
				} catch (Exception e) {
				}
			}
		}

		if(familyNameChanged) {
			if(isInstall)
			{	
			}
			familyNameChanged = false;
		} 
		if(nameChanged) {
			if(isInstall)
			{
			}
			nameChanged = false;
		} 
		if(companyChanged) {
			if(isInstall)
			{
			}
			companyChanged = false;
		} 
		if(jobChanged) {
			if(isInstall)
			{
			}
			jobChanged = false;
		} 
		if(phoneChanged) {
			if(isInstall)
			{
			}
			phoneChanged = false;
		} 
		if(emailChanged) {
			if(isInstall)
			{
			}
			emailChanged = false;
		}
		if(noteChanged) {
			if(isInstall)
			{
			}
			noteChanged = false;
		}
		try {
			// The result intent carries the given name and the phone row count; observers are
			// notified before the cache entry is built.
			Intent exIntent = this.getIntent();
			exIntent.putExtra("_address", givenName);
			exIntent.putExtra("size", mPhoneEntries.size());
			this.setResult(RESULT_OK, exIntent);
			com.chinamobile.rcs.contacts.observer.ContactsObserver.getObserver().notifyContentChange();
			
			this.contact = new SimpleContact();
			// The aggregate id is looked up from the saved raw id, so the cache entry carries both
			// ids.
			mContactId = mAccessor.getContactIdFromRawContactId((int)updateRawContactId);
			this.contact.setId(mContactId);
			this.contact.setRawId(updateRawContactId);
			// When ContactUtils.isAllCharacter holds for both parts the given name comes first,
			// otherwise the family name; e.g. 王 and 小明 give 王小明 when the check fails.
			if (familyName != null && givenName != null) {
				if (ContactUtils.isAllCharacter(familyName)
						&& ContactUtils.isAllCharacter(givenName))
					this.contact.setName(givenName.trim() + familyName.trim());
				else
					this.contact.setName(familyName.trim() + givenName.trim());
			} else {
				this.contact.setName(familyName+givenName);
			}
			// The pinyin index is built from the final name so the cache can sort and search it.
			PinYin pinyin = PinYin.buildPinYin(this.contact.getName());
			this.contact.setPinyin(pinyin);
			this.contact.setAddressList(contact.getPhones());
			// The first saved phone becomes the contact's number when none is set.
			if(TextUtils.isEmpty(this.contact.getNumber())&&this.contact.getAddressCount()>0){
				this.contact.setNumber(this.contact.getAddress(0).getNumber());
			}
			this.contact.setAccountType("ACCOUNT_MOBILE_CONTACT");
			if(isEditContactPermission){
				ContactsCache.getInstance().addSimpleContact(this.contact);
			}
		} catch (Exception e) {
			LogUtils.e("EditContactActivity", "saveContactInfo exception:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds the top company and job as an organization of TYPE_ORG[0] (Organization.TYPE_WORK) when
	 * either is non-empty, trimming both.
	 */
	private void addOrgDataIfNeed(RawContact contact){
		String orgStr = mOrgCompany.getText().toString();
		String jobStr = mOrgJob.getText().toString();
		if(isHaveOrgTopData()){
			OrganizationKind kind = new OrganizationKind();
			kind.setType(TYPE_ORG[0]);
			kind.setValue(TextUtils.isEmpty(orgStr)? "":orgStr.trim());
			kind.setTitle(TextUtils.isEmpty(jobStr)? "":jobStr.trim());
			contact.getOrganizations().add(kind);
		}
	}
	
	private boolean isHaveOrgTopData(){
		String orgStr = mOrgCompany.getText().toString();
		String jobStr = mOrgJob.getText().toString();
		if(!TextUtils.isEmpty(orgStr)||!TextUtils.isEmpty(jobStr)){
			return true;
		}else{
			return false;
		}
	}

	
	
	
	/**
	 * Runs only when an observer reported a contacts change and mRawContactId is not 0. It queries
	 * that raw contact and sets isError when no row remains; a failing cursor counts as an error,
	 * while a failing query leaves isError false.
	 */
	private void checkInfo() {
		isError = false;
		if(bContactChanged && mRawContactId!=0) {
			try {
				ContentResolver resolver = getContentResolver();
				Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
						null, " _id =? ", new String[] { String.valueOf(mRawContactId) },
						null);
				if (cursor != null) {
					try {
					  cursor.moveToLast();
					  if(cursor.getCount()==0){ 
						isError = true;
					  }else{
						isError = false;
					  }
					}catch(Exception e) {
						e.printStackTrace();
						isError = true;
					}finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			} catch (Exception e) {}
		}
	}
	

	/**
	 * Replaces the photo of a raw contact: existing photo rows are deleted, a new row with the
	 * bytes in data15 is inserted, and the same bytes then go to the full-size display photo.
	 * Provider errors are caught and ignored.
	 */
	public static void saveContactPhoto(long rawContactId, byte[] photo,
			Context context) {
		ContentValues values = new ContentValues();
		values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID,
				rawContactId);
		values.put(android.provider.ContactsContract.Data.MIMETYPE,
				"vnd.android.cursor.item/photo");
		values.put("data15", photo);
		String[] whereClauseArgs = { String.valueOf(rawContactId) };
		try {
			context.getContentResolver().delete(
					android.provider.ContactsContract.Data.CONTENT_URI,
					android.provider.ContactsContract.Data.RAW_CONTACT_ID
							+ "=? and " + android.provider.ContactsContract.Data.MIMETYPE + "='vnd.android.cursor.item/photo'",
					whereClauseArgs);
			context.getContentResolver().insert(
					android.provider.ContactsContract.Data.CONTENT_URI, values);
			values.clear();
		} catch (Exception e) {}

		writeDisplayPhoto(rawContactId, photo, context);
		

	}
	
	private static void writeDisplayPhoto(long rawContactId, byte[] photo,
			Context context) {
		AssetFileDescriptor fd = null;
		OutputStream os = null;
		try {
			Uri rawContactPhotoUri = Uri.withAppendedPath(ContentUris
					.withAppendedId(
							android.provider.ContactsContract.RawContacts.CONTENT_URI,
							rawContactId), "display_photo");
			fd = context.getContentResolver().openAssetFileDescriptor(
					rawContactPhotoUri, "rw");
			os = fd.createOutputStream();
			os.write(photo);

		} catch (Throwable e) {
			LogUtils.d("Rowan", e.toString());

		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (fd != null) {
					fd.close();
				}
			} catch (Exception e) {
			}
		}
	}



    /* ==================================================
     * View.OnClickListener methods
     * ================================================== */

    @Override
    public void onClick(View v)
    {
        // Dispatches clicks by view id: avatar and take-photo buttons open the photo dialog, a
        // row's delete button removes that row, add_more_attribute opens the add-field dialog, the
        // contact delete button asks for confirmation, data fields scroll into view and the group
        // row opens the group picker.
        int id = v.getId();
        if (id == R.id.edit_contact_header_icon || id == R.id.btn_setting_imageheader)
        {
            if (!isInstall)
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000122");
                Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000122");
            } else
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000005");
                Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000005");
            }
            takeAnPhotoOrPicture();
            // The tapped view takes focus, so no text field keeps it while the dialog is open.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        } else if (id == R.id.take_photo)
        {
            takeAnPhotoOrPicture();
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        } else if (id == R.id.delete)
        {
            EditEntry entry = findEntryForView(v);
            if (entry != null)
            {
                switch (getSectionTypeByMimeType(entry.mimetype))
                {
                    case 0://电话
                        if (!isInstall)
                        {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000132");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000132");
                        } else
                        {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000015");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000015");
                        }
                        // Deleting a blacklisted number replaces its blacklist record with one
                        // having raw id 0 and the number as name, so the number stays listed
                        // without a contact link; the number is also removed from the contacts
                        // cache hash.
                        final String deletePhone = entry.getData();
                        if (!TextUtils.isEmpty(deletePhone))
                        {
                            if (BlackWhiteListDBManager.checkBlackByNumber(deletePhone) > 0)
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(BlackWhiteListDBManager.deleteBlackWhiteListByNum(deletePhone, 0) > 0){
                                            BlackWhiteListDBManager
                                                    .insertBlackWhiteList(0, deletePhone, deletePhone, 0);
                                        }
                                    }
                                });
                            }
                            ContactsCache.getInstance().deleteContactHash(deletePhone);
                        }
                        break;

                    case 1://电子邮件
                        if (!isInstall)
                        {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000134");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000134");
                        } else
                        {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000017");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000017");
                        }
                        break;

                    case 2://邮寄地址
                        YoushuUtil.onEventVersionNew(mContext, "con", "000144");
                        Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000144");
                        break;
                    case 4://事件
                        YoushuUtil.onEventVersionNew(mContext, "con", "000145");
                        break;
                    default:
                        break;
                }
                // isdetele stays true until the removal animation ends.
                isdetele = true;
                removeSectionItem(entry);
            }
            checkAllEntry();
        } else if (id == R.id.add_more_attribute)
        {
            if (isInstall)
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000025");
            }
            showAddMoreInfoDialog();
        } else if (id == R.id.btn_contact_delete)
        {
            YoushuUtil.onEventVersionNew(mContext, "con", "000148");
            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000148");
            createDeleteConfirmDlg();
        } else if (id == R.id.data || id == R.id.data2)
        {
            scrollPhoneNumberView((TextView) v);
        } else if (id == R.id.edit_contact_other_attribute)
        {
            if (isInstall)
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000018");
            } else
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000135");
            }
            hasTouched = true;
            startSelectGroups();
        }
    }

    /**
     * Kind id for a MIME type, -1 for an empty or unknown one; it also serves as the AspEditText
     * edit type of data fields.
     */
    private int getSectionTypeByMimeType(String mimeType)
    {
        int mType = -1;
        if (TextUtils.isEmpty(mimeType) == false)
        {
            if (mimeType.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
                mType = 0;
            else if (mimeType.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE))
                mType = 1;
            else if (mimeType.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
                mType = 3;
            else if (mimeType.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE))
                mType = 2;
            else if (mimeType.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE))
                mType = 8;
            else if (mimeType.equals(CommonDataKinds.Website.CONTENT_ITEM_TYPE))
                mType = 7;
            else if (mimeType.equals(CommonDataKinds.Im.CONTENT_ITEM_TYPE))
                mType = 6;
            else if (mimeType.equals(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE))
                mType = 5;
            else if (mimeType.equals(CommonDataKinds.Event.CONTENT_ITEM_TYPE))
                mType = 4;
        }
        return mType;
    }

    // Maps a mime type to the key of its section header in mHeaderViewsMap
    private int getSectionIdByMimeType(String mimeType)
    {
        // Unlike getSectionTypeByMimeType, this expects a non-null type and returns the SECTION_
        // ids; IM, for example, gives 2 here and 6 there.
        int mType = -1;
        if (mimeType.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
            mType = 0;
        else if (mimeType.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE))
            mType = 1;
        else if (mimeType.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
            mType = 4;
        else if (mimeType.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE))
            mType = 3;
        else if (mimeType.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE))
            mType = 8;
        else if (mimeType.equals(CommonDataKinds.Website.CONTENT_ITEM_TYPE))
            mType = 7;
        else if (mimeType.equals(CommonDataKinds.Im.CONTENT_ITEM_TYPE))
            mType = 2;
        else if (mimeType.equals(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE))
            mType = 6;
        else if (mimeType.equals(CommonDataKinds.Event.CONTENT_ITEM_TYPE))
            mType = 5;

        return mType;
    }


    /**
     * Opens GroupSelectionActivity with request code 5 and the current group ids preselected;
     * onActivityResult replaces groupIds with its answer.
     */
    private void startSelectGroups()
    {
        if (mState == 1)
        {
            if (mGroupList == null)
            {
                mGroupList = mAccessor.getContactInGroups(mRawContactId);
            }

            startActivityForResult(GroupSelectionActivity.createIntent(mContext,
                    1, groupIds, true), 5);
        } else if (mState == 2 || mState == 0)
        {
            startActivityForResult(GroupSelectionActivity.createIntent(mContext,
                    1, groupIds, true), 5);
        }
    }

    private void pickRingtone()
    {
    }

    void showAndManageDialog(Dialog dialog)
    {
        // Shows a dialog that is not yet visible, cancelable by back or an outside tap; the cast
        // means only MyListDialog instances may be passed.
        if (dialog != null && !dialog.isShowing())
        {
            dialog.setCancelable(true);
            startManagingDialog(dialog);
            ((MyListDialog) dialog).setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    private void startManagingDialog(Dialog dialog)
    {
        synchronized (mManagedDialogs)
        {
            mManagedDialogs.add(dialog);
        }
    }

    private Dialog createPickPhotoDialog()
    {
        // Built once and reused; its listener is set only at creation.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.takePhoto));
        list.add(getString(R.string.pickPhoto));
        if (dialog == null)
        {
            dialog = new MyListDialog(mContext, list, "头像");
            dialog.setShowTitle(true);
            dialog.setListener(listener1);
            dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        }
        return dialog;
    }

    private Dialog createRemoveOrPickPhotoDialog()
    {
        // Built once, but title, listener and window animation are applied again on each call.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.takePhoto));//拍照
        list.add(getString(R.string.pickPhoto));//从相册选择
        list.add(getString(R.string.editPhoto));//编辑
        list.add(getString(R.string.removePhoto));
        if (dialog1 == null)
        {
            dialog1 = new MyListDialog(mContext, list, "头像");
        }
        dialog1.setShowTitle(true);
        dialog1.setListener(listener2);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        return dialog1;
    }

    /**
     * Opens the in-app album picker with request 3021, the code onActivityResult uses for a
     * finished photo.
     */
    private void doPickPhotoUserDefinedFromGallery()
    {
        Intent intentAlbum = new Intent(mContext, SelectAlbumPicture.class);
        intentAlbum.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        startActivityForResult(intentAlbum, 3021);
    }

    /**
     * Shows the default avatar and marks photo and contact as changed; the save then writes null
     * photo bytes.
     */
    protected void removePhoto()
    {

        mPhotoImageView.setImageResource(R.drawable.asp_details_default_avatar);
        headPhoto = null;
        mHasPhoto = false;
        mPhotoChanged = true;
        mContactChanged = true;
    }

    /**
     * Needs external storage. After the CAMERA permission (request 1025), it captures into a new
     * time-named file in PHOTO_DIR, whose path onActivityResult passes on for request 3024.
     */
    protected void doTakePhoto()
    {
        if (!ApplicationUtils.isExternalStorageAvailable())
        {
            BaseToast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        try
        {
            checkPermissionStatus(new String[] {
                    Manifest.permission.CAMERA
            }, new String[] {
                    getString(R.string.permission_camera)
            }, new int[] {
                    1025
            }, new PermissionCallback2() {
                @Override
                public void onPermissionGranted() {
                    mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
                    final Intent intent = getTakePickIntent(mCurrentPhotoFile);
                    startActivityForResult(intent, 3024);
                }

                @Override
                public void onPermissionGrantedByUser() {
                    mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
                    final Intent intent = getTakePickIntent(mCurrentPhotoFile);
                    startActivityForResult(intent, 3024);
                }
            });
        } catch (ActivityNotFoundException e)
        {
            BaseToast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Names files IMG_ followed by yyyyMMdd_HHmmss and .jpg.
     */
    private String getPhotoFileName()
    {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Capture intent writing the full image to f through EXTRA_OUTPUT; the size and aspect extras
     * ask for a square 1024 image.
     */
    public static Intent getTakePickIntent(File f)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        intent.putExtra("outputX", 1024);
        intent.putExtra("outputY", 1024);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        return intent;
    }

    /**
     * System gallery pick with request 3034; onActivityResult turns the returned URI into a path
     * for DealImageActivity.
     */
    protected void doPickPhotoFromGallery()
    {
        try
        {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3034);
        } catch (ActivityNotFoundException e)
        {
            BaseToast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Square 92 by 92 crop from the gallery. The listed device models use ACTION_PICK on internal
     * images and write the result as JPEG to mCurrentPhotoFile1 instead of returning it in the
     * intent.
     */
    public Intent getPhotoPickIntent()
    {
        Intent intent;
        if ("vivo Y22iL".equals(Build.MODEL) || "H300".equals(Build.MODEL) || "Coolpad 8021".equals(Build.MODEL))
        {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    "image/*");

        } else
        {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 92);
        intent.putExtra("outputY", 92);
        if ("Lenovo K920".equals(Build.MODEL) ||
                "X9077".equals(Build.MODEL) || "vivo Y22iL".equals(Build.MODEL) || "H300".equals(Build.MODEL) ||
                "R7007".equals(Build.MODEL) || "Coolpad 8021".equals(Build.MODEL) || "Lenovo Z2".equals(Build.MODEL))
        {
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(mCurrentPhotoFile1));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
        } else
        {
            intent.putExtra("return-data", true);
        }
        return intent;
    }

    /* ==================================================
     * Add/remove section method
     * ================================================== */
    private void addSectionItem(int itemSectionId, boolean setFoucusOnNewSectionItem,
                                boolean setDirty)
    {
        // Appends a new empty row of kind itemSectionId, using the kind ids above; 9 only shows
        // the group row. The label index comes from guessNextType. The row is attached to the
        // section header from mHeaderViewsMap; without a header the entry is listed but no row
        // appears. mContactChanged is then set to setDirty.
        ArrayList<EditEntry> entries;
        EditEntry entry = null;
        switch (itemSectionId)
        {
            case 0://电话

                entry = EditEntry.newPhoneEntry(this, null, 0);
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_phone;
                if (mPhoneEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mPhoneEntries.add(entry);
                entries = mPhoneEntries;
                Log.e("tag", "phone entry");
                break;
            case 1://电子邮件
                entry = EditEntry.newEmailEntry(this, null,
                        guessNextType(mEmailEntries, TYPE_PRECEDENCE_EMAIL));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_email;
                if (mEmailEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mEmailEntries.add(entry);
                entries = mEmailEntries;
                break;

            case 2://邮寄地址
                entry = EditEntry.newPostalEntry(this, null,
                        guessNextType(mPostalEntries, TYPE_PRECEDENCE_ADDRESS));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_address;
                if (mPostalEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mPostalEntries.add(entry);
                entries = mPostalEntries;
                break;

            case 3://组织
                entry = EditEntry.newOrganizationEntry(this, null,
                        guessNextType(mOrgEntries, TYPE_PRECEDENCE_ORG));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_company;
                if (mOrgEntries.size() == 0)
                {
                    entry.isHeadIcon = false;
                }
                mOrgEntries.add(entry);
                entries = mOrgEntries;
                break;
            case 4: //事件
                entry = EditEntry.newEventEntry(this, null,
                        guessNextType(mEventEntries, TYPE_PRECEDENCE_EVENT));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mEventEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                // only one event entry is allowed
                if (mEventEntries.size() > 0)
                {
                    // Only one event row is allowed; the entry built above is dropped.
                    return;
                }
                mEventEntries.add(entry);
                entries = mEventEntries;
                break;
            case 5://昵称
                entry = EditEntry.newNicknameEntry(this, null,
                        guessNextType(mNicknameEntries, new int[] {0}));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mNicknameEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mNicknameEntries.add(entry);
                entries = null;
                break;
            case 6://即时通讯
                entry = EditEntry.newImEntry(this, null,
                        guessNextType(mImEntries, TYPE_PRECEDENCE_IM));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mImEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mImEntries.add(entry);
                entries = null;
                break;
            case 7://网站
                entry = EditEntry.newWebEntry(this, null,
                        guessNextType(mWebEntries, TYPE_PRECEDENCE_WEB));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mWebEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mWebEntries.add(entry);
                entries = null;
                break;
            case 9://群组
                // Kind 9 only reveals the group row and falls through, so no entry is created.
                mGroupLayout.setVisibility(View.VISIBLE);
            default:
                entries = null;
                break;
        }
        if (entry != null)
        {
            ViewGroup addTarget = mHeaderViewsMap
                    .get(getSectionIdByMimeType(entry.mimetype));
            if (addTarget != null)
            {
                View viewEntry = buildViewForEntry(entry);
                // A new row is empty, so its delete button starts hidden; DataTextWatcher shows it
                // once text appears.
                viewEntry.findViewById(R.id.delete).setVisibility(View.GONE);
                if (entries != null && entries.size() > 1)
                {
                    for (int i = 0; i < entries.size(); i++)
                    {
                        if (entries.get(i).view != null)
                        {
                        }
                    }
                } else if (entries != null && entries.size() == 1)
                {
                    if (entries.get(0).view != null)
                    {
                    }

                }
                addTarget.addView(viewEntry);
                mContactChanged = setDirty;
                View viewEditText = entry.view.findViewById(R.id.data);
                if (viewEditText == null)
                {
                    entry.view.requestFocus();
                } else if (itemSectionId != 0 && itemSectionId != 1 || setFoucusOnNewSectionItem)
                {
                    viewEditText.requestFocus();
                    if (itemSectionId != 4)
                    {
                        ((InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
                return;
            }
        }
    }





	/**
	 * Result of checkInvalid: a flag and message for too-long input and the text cut to the limit.
	 */
	class InvalidEntity {
		// 是否不合法
		public boolean isInValid;
		// 不合法提示文本
		public String invalidTxt;
		// 合法后的文本
		public String validTxt;

		public InvalidEntity(boolean isInvalid, String invalidTxt,
				String validTxt) {
			this.isInValid = isInvalid;
			this.validTxt = validTxt;
			this.invalidTxt = invalidTxt;
		}
	}

	/**
	 * 移除该出现类型的信息项
	 */
	private void removeSectionItem(final EditEntry entrys) {
		// Removes a row. The entry leaves its list at once, the first remaining row keeps the head
		// icon slot and takes focus, and the view fades out over 500 ms before it is detached from
		// its section header.
		mContactChanged = true;
		final ArrayList<EditEntry> entrylist = getEntryListByMimeType(entrys.mimetype);
		if (entrys.isHeadIcon) {
			int nexIndex = 1;
			// Removing the head row passes the head flag to the next row.
			if (entrylist.size() > 1) {
				entrylist.get(nexIndex).isHeadIcon = true;
				ImageView imgview = (ImageView) entrylist.get(nexIndex).view
						.findViewById(R.id.edit_contact_left_icon);
				imgview.setVisibility(View.INVISIBLE);
				imgview.setImageResource(entrylist.get(nexIndex).leftHeadIconResouceId);
			}
		}
		entrylist.remove(entrys);
		if (entrylist.size() >= 1) {
			EditEntry firstentity = entrylist.get(0);
			if (firstentity.view != null) {
				ImageView imgview = (ImageView) firstentity.view
						.findViewById(R.id.edit_contact_left_icon);
				imgview.setVisibility(View.INVISIBLE);
				imgview.setImageResource(firstentity.leftHeadIconResouceId);
				firstentity.view.findViewById(R.id.data).requestFocus();
			}
		}
		final ViewGroup mHeaderView = mHeaderViewsMap
				.get(getSectionIdByMimeType(entrys.mimetype));
		AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
		mHiddenAction.setDuration(500);
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mHeaderView.removeView(entrys.view);
				isdetele = false;
			}
		});
		entrys.view.startAnimation(mHiddenAction);
	}

	/**
	 * True when a non-deleted event row carries label index 0, which is Event.TYPE_BIRTHDAY.
	 */
	private boolean isBirthdayAdded() {
		int[] eventTypes = TYPE_EVENT;
		boolean returnValue = false;
		for (int i = 0; i < mEventEntries.size(); i++) {
			EditEntry entry = mEventEntries.get(i);
			final int eventType = eventTypes[entry.type];
			if (eventType == Event.TYPE_BIRTHDAY && entry.isDeleted == false) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Picks the first label index in typeValues not used by a non-deleted entry, or the last
	 * candidate when all are taken. Example: organization rows using index 0 with candidates {0,
	 * 1} give 1; rows using 0 and 1 also give 1.
	 */
	private int guessNextType(ArrayList<EditEntry> entries, int[] typeValues) {
		final SparseBooleanArray typeUsed = new SparseBooleanArray(
				entries.size());
		for (int i = entries.size() - 1; i >= 0; i--) {
			final EditEntry entry = entries.get(i);
			if (entry.isDeleted) {
				// ignore deleted
				continue;
			}
			typeUsed.put(entry.type, true);
		}

		final int length = typeValues.length;
		for (int thisType : typeValues) {
			if (!typeUsed.get(thisType, false)) {
				return thisType;
			}
		}

		return typeValues[length - 1];
	}

	public static Intent createIntent(Context context) {
		// Plain editor intent with the up-down animation; without an action initData skips both
		// intent branches and stays in STATE_INSERT.
		Intent mEditIntent = new Intent(context, EditContactActivity.class);
		mEditIntent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
				ACTIVITY_ANIMATION_UP_DOWN);
		return mEditIntent;

	}

	public static Intent createIntent(Context context, String vcardString,
			int openEditContactString) {
		// Edit intent for raw contact openEditContactString with type goRepeatCombine, so
		// LoadContactInfoTask merges the vCard through vcardAutoCheckNumberCombineContact; the
		// openEditContact_KEY extra makes dofinishView open the detail screen afterwards.
		Intent mEditDetailIntent = new Intent();
		mEditDetailIntent.setClass(context, EditContactActivity.class);
		mEditDetailIntent.putExtra("type", "goRepeatCombine");
		mEditDetailIntent.putExtra("vcardString", vcardString);
		mEditDetailIntent.putExtra("openEditContact_KEY",
				"RecentToEdit_VALUE");

		Uri uri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
				openEditContactString);
		mEditDetailIntent.setAction(Intent.ACTION_EDIT);
		mEditDetailIntent.setData(uri);
		mEditDetailIntent.putExtra("EDIT_DATA", true);
		mEditDetailIntent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
				ACTIVITY_ANIMATION_UP_DOWN);
		return mEditDetailIntent;

	}

	public static String[] getLabelsForKind(Context context, String kind) {
		// Label array for a kind, indexed by EditEntry.type; null for unknown kinds.
		final Resources res = context.getResources();
		if (kind.equals(Phone.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.phoneTypes);
		} else if (kind.equals(Email.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.emailTypes);
		} else if (kind.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.addressTypes);
		} else if (kind.equals(Im.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.imTypes);
		} else if (kind.equals(Organization.CONTENT_ITEM_TYPE)) {
			
			return res.getStringArray(R.array.organizationTypes);
		} else if (kind.equals(Website.CONTENT_ITEM_TYPE)) {
			
			return res.getStringArray(R.array.webTypes);
		} else if (kind.equals(Nickname.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.nicknameTypes);
		} else if (kind.equals(Note.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.noteTypes);
		} else if (kind.equals(Event.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.eventTypes);
		} else {
			return null;
		}
	}

	public InvalidEntity checkInvalid(int inputType, Editable str, AspEditText mEdit) {
		// Checks a text against its kind's limit: email, company, address and note 50, phone 20,
		// family name, given name and job 10, postcode 6. Reaching the limit returns an entity
		// whose validTxt is the text cut to that many characters; 12 characters in a given-name
		// field give the first 10.
		checkNameOrPhone();
		switch (inputType) {
		case 1:
			if (str.length() >= 50) {
				return new InvalidEntity(false, "输入邮箱字符超出50个字",
						str.toString().substring(0, 50));
			}
			break;
		case 0:
			if (str.length() >= 20) {
				return new InvalidEntity(false, "您输入的手机号超出15个字",
						str.toString().substring(0, 20));
			}
			break;
		case 3:
			if (str.length() >= 50) {
				return new InvalidEntity(false, "您输入的公司名字符超出50个汉字",
						str.toString().substring(0, 50));
			}
			break;
		case 2:
			if (str.length() >= 50) {
				return new InvalidEntity(false, "输入地址字符超出50个字",
						str.toString().substring(0, 50));
			}
			break;
		case 112:
		case 113:
		case 114:
			if (str.length() >= 10) {
				return new InvalidEntity(false,"输入字符超出10个汉字", str.toString().substring(0, 10));
			}
			break;
		case 8:
			if (str.length() >= 50) {
				return new InvalidEntity(false, "输入备注字符超出50个字",
						str.toString().substring(0, 50));
			}
			break;
		case 115:
			if (str.length() >= 6) {
				return new InvalidEntity(false, "输入邮编字符超出6个字",
						str.toString().substring(0, 6));
			}
			break;
		default:
			break;
		}
		return new InvalidEntity(false, "", "");
	}

	public void addTextViewInputFliter(TextView txtview) {
		// Installs a hard length cap per edit type: phone 20, email 50, address 100, company 50,
		// note 100, family and given name 25, job 50, postcode 6. setFilters replaces earlier
		// filters; other types and plain TextViews are left unchanged.
		if (txtview instanceof AspEditText) {
			AspEditText editview = (AspEditText) txtview;

			switch (editview.getEditTextType()) {
			case 0:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						20, false) });
				break;
			case 1:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						50, false) });
				break;
			case 2:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						100, false) });
				break;

			case 3:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						50, false) });
				break;

			case 8:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						100, false) });
				break;

			case 112:
			case 113:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						25, false) });
				break;

			case 114:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						50, false) });
				break;

			case 115:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						6, false) });
				break;
			default:

				break;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fields watched by the activity itself mark the contact as changed on every edit.
		mContactChanged = true;
		LogUtils.i("jjw","editcontactActivity mContactChanged = true" );
	}

	@Override
	public void afterTextChanged(AspEditText mEdit, Editable s) {

		// Sets the per-field changed flag by the field's hint text and mirrors checkInvalid's
		// result onto the field; every note edit also reports an event.
		int inputType = mEdit.getEditTextType();

		final InvalidEntity mInvalidEntit = checkInvalid(inputType, s, mEdit);
		if (mEdit.getHint().equals("姓氏")) {
			familyNameChanged = true;
		} else if (mEdit.getHint().equals("名字")) {
			nameChanged = true;
		} else if (mEdit.getHint().equals("公司")) {
			companyChanged = true;
		} else if (mEdit.getHint().equals("职位")) {
			jobChanged = true;
		} else if(mEdit.getHint().equals("备注")) {
			noteChanged = true;
			if(isInstall){
				YoushuUtil.onEventVersionNew(mContext,
						"con", "000024");
				Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = "+"000024");
			}else{
				YoushuUtil.onEventVersionNew(mContext,
						"con", "000139");
				Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = "+"000139");
			}
		}

		if (mInvalidEntit.isInValid) {
			mEdit.setInvaild(true);
		} else {
			mEdit.setInvaild(false);
		}

	}

	@Override
	public void onTextChangedEnd(AspEditText mEdit, Editable s, boolean isonfocus) {

		// Recomputes whether the save button may be enabled.
		int inputType = mEdit.getEditTextType();

		final InvalidEntity mInvalidEntit = checkInvalid(inputType, s, mEdit);

		checkAllEntry();
		if (mInvalidEntit.isInValid) {

		}
	}

	@Override
	public void beforeTextChanged(AspEditText mEdit, CharSequence s, int start,
			int count, int after) {
		checkAllEntry();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		checkAllEntry();

	}


	private boolean checkAllEntry() {
		// Returns true and disables the save button when the form holds nothing. Each kind list is
		// scanned for the first row whose stored or shown text is non-empty after removing spaces.
		// After a photo change with bytes present, mHasPhoto overwrites that result, and a
		// non-empty name, company, job or note enables saving regardless.
		boolean isNoData = true;
		String phone = null, email = null, postal = null, company = null, event = null, nickname = null, Note = null, IM = null, webSite = null, givenname = null, familyname = null, job = null, companys = null;
		for (EditEntry edit : mPhoneEntries) {
			if (edit.getData() != null) {
				phone = edit.getData().trim().replace(" ", "");
			}
	
			if (!TextUtils.isEmpty(phone)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					phone = textview.getText().toString().trim()
							.replace(" ", "");
				}
		
				if (!TextUtils.isEmpty(phone)) {
					isNoData = false;
					break;
				}
			}

		}

		for (EditEntry edit : mEmailEntries) {
			if (edit.getData() != null) {
				email = edit.getData().trim().replace(" ", "");
			}
			
			if (!TextUtils.isEmpty(email)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					email = textview.getText().toString().trim()
							.replace(" ", "");
				}
			
				if (!TextUtils.isEmpty(email)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mPostalEntries) {
			if (edit.getData() != null) {
				postal = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(postal)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					postal = textview.getText().toString().trim()
							.replace(" ", "");
				}
				
				if (!TextUtils.isEmpty(postal)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mOrgEntries) {
			if (edit.getData() != null) {
				company = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(company)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					company = textview.getText().toString().trim()
							.replace(" ", "");
				}
				
				if (!TextUtils.isEmpty(company)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mEventEntries) {
			if (edit.getData() != null) {
				event = edit.getData().trim().replace(" ", "");
			}
	
			if (!TextUtils.isEmpty(event)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					event = textview.getText().toString().trim()
							.replace(" ", "");
				}
			
				if (!TextUtils.isEmpty(event)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mNicknameEntries) {
			if (edit.getData() != null) {
				nickname = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(nickname)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					nickname = textview.getText().toString().trim()
							.replace(" ", "");
				}
				
				if (!TextUtils.isEmpty(nickname)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mImEntries) {
			if (edit.getData() != null) {
				IM = edit.getData().trim().replace(" ", "");
			}
	
			if (!TextUtils.isEmpty(IM)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					IM = textview.getText().toString().trim().replace(" ", "");
				}

				if (!TextUtils.isEmpty(IM)) {
					isNoData = false;
					break;
				}
			}

		}

		for (EditEntry edit : mWebEntries) {
			if (edit.getData() != null) {
				webSite = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(webSite)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					webSite = textview.getText().toString().trim()
							.replace(" ", "");
				}
		
				if (!TextUtils.isEmpty(webSite)) {
					isNoData = false;
					break;
				}
			}

		}

		if (mGiveNameView.getText().toString() != null) {
			givenname = mGiveNameView.getText().toString().trim();
		}
	
		if (mFamilyNameView.getText().toString() != null) {
			familyname = mFamilyNameView.getText().toString().trim();
		}
	
		if (mOrgJob.getText().toString() != null) {
			job = mOrgJob.getText().toString().trim();
		}

		if (mOrgCompany.getText().toString() != null) {
			companys = mOrgCompany.getText().toString().trim();
		}
		
		if (mNoteView.getText().toString() != null) {
			Note = mNoteView.getText().toString().trim();
		}
	
		
		// a changed photo decides on its own whether there is data
		if(mPhotoChanged && headPhoto!=null){
			if(mHasPhoto){
				isNoData = false;
			}else{
				isNoData = true;
			}
		}
		// group membership alone counts as data
		if (groupIds!=null && groupIds.size()>0) {
			isNoData = false;
		}
		if (TextUtils.isEmpty(givenname) && TextUtils.isEmpty(familyname)
				&& TextUtils.isEmpty(job)&& TextUtils.isEmpty(companys)&&TextUtils.isEmpty(Note)&& isNoData) {
			setEnableMoreButton(false);
			return true;
		} else {
			setEnableMoreButton(true);
			return false;
		}

	}

	

	private boolean checkNameOrPhone() {
		// True when both name fields and every phone row are empty; names are not trimmed, so a
		// lone space counts as a name. Callers refuse to save on true.
		boolean isNoData = true;
		String phone = null, givenname = null, familyname = null;
		for (EditEntry edit : mPhoneEntries) {
			if (edit.getData() != null) {
				phone = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(phone)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					phone = textview.getText().toString().trim()
							.replace(" ", "");
				}
				
				if (!TextUtils.isEmpty(phone)) {
					isNoData = false;
					break;
				}
			}

		}

		if (mGiveNameView.getText().toString() != null) {
			givenname = mGiveNameView.getText().toString();
		}
		
		if (mFamilyNameView.getText().toString() != null) {
			familyname = mFamilyNameView.getText().toString();
		}
		
		if (!TextUtils.isEmpty(givenname) || !TextUtils.isEmpty(familyname)
				|| isNoData == false) {
			return false;
		} else {
			return true;
		}

	}








    








	
	

	


	
	/**
	 * Applies a label chosen in the label picker to an entry. For an event, choosing the label
	 * equal to the literal compared below is ignored while a birthday row already exists.
	 */
	private final class LabelPickedListener implements OnItemClickListener {

		EditEntry mEntry;
		String[] mLabels;

		public LabelPickedListener(EditEntry entry, String[] labels) {
			mEntry = entry;
			mLabels = labels;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(mEntry.mimetype.equals(Event.CONTENT_ITEM_TYPE)
					&& mLabels[position].equals("\u751f\u65e5")){
				if (isBirthdayAdded()) {
					return;
				}else{
					mContactChanged = true;
					mEntry.setLabel(EditContactActivity.this, position,
							mLabels[position]);
				}
			}else{
				mContactChanged = true;
				mEntry.setLabel(EditContactActivity.this, position,
						mLabels[position]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles results only on RESULT_OK. Group selection (5) replaces groupIds and shows their
		// names; 3021 takes the finished photo from MyProfileUtils; camera (3024) and gallery
		// (3034) results go to DealImageActivity, whose result returns as 3021. checkAllEntry then
		// refreshes the save button.
		if (resultCode == RESULT_OK) {
			// Built up front; only the camera and gallery cases use it.
			Intent intent = new Intent(this, DealImageActivity.class);
			switch (requestCode) {
			case 5:
					mContactChanged = true;
					if (groupIds != null) {
						groupIds.clear();
					}
					// The list from GroupSelectionActivity replaces the old one; null or empty
					// clears the group text.
					groupIds = data.getIntegerArrayListExtra("RAW_GROUP_ID_LIST_KEY");
					if (groupIds == null || groupIds.isEmpty()) {
						mGroupName.setText("");
					} else {

						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < groupIds.size(); i++) {
							Integer groupId = groupIds.get(i);
							getGroupName(mContext, groupId, sb);
						}
						// getGroupName appends a separator after every name, so the trailing one
						// is cut before display.
						if(sb.toString().lastIndexOf("\u3001") == sb.toString().length() - 1){
							mGroupName.setText(sb.toString().substring(0, sb.toString().length() - 1));
							LogUtils.e("sb.tostring()", sb.toString());
							LogUtils.e("sb.toString().substring(0,sb.toString().length() - 1)",sb.toString().substring(0,sb.toString().length() - 1));
						}else{
							mGroupName.setText(sb.toString());
						}
						
					}
				break;
			case 3021:
				mPhotoChanged = true;

				Handler mHandler = new Handler();
				// Posted to run after this callback returns: the locally stored head portrait is
				// kept as bytes for saving, shown and then deleted.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Bitmap mHeadBmp = MyProfileUtils
								.getLocalHeadPortrait();
						headPhoto = ApplicationUtils.bitmap2Bytes(mHeadBmp);
						setPhotoBitmap(mHeadBmp);
						MyProfileUtils.deleteLocalHeadPortrait();
						checkAllEntry();
					}
				});

				// editImage.jpg under MyProfileUtils.strPath is removed once the result is
				// handled.
				String filePath = MyProfileUtils.strPath + "editImage.jpg";
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}

				break;
			case 3024:
				// mCurrentPhotoFile may come from onRestoreInstanceState when the activity was
				// recreated while the camera ran.
				intent.putExtra("path", mCurrentPhotoFile.getAbsolutePath());
				startActivityForResult(intent, 3021);
				break;
			case 3034:
				Uri imageUri = data.getData();
				String imgPath = "";
				if (imageUri.getScheme().toString().compareTo("content") == 0) {
					imgPath = getPathfromUri(imageUri).trim();
				} else if (imageUri.getScheme().toString().compareTo("file") == 0) {
					imgPath = imageUri.toString().replace("file://", "");
				}
				intent.putExtra("path", imgPath);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 3021);
				break;

			}
			checkAllEntry();
		}

	}


	/**
	 * 通过Uri 获取绝对路径
	 */
	public String getPathfromUri(Uri uri) {
		// Returns the file path stored in MediaStore's DATA column for uri, or an empty string
		// when the query finds nothing.
		Cursor cursor = this.managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				return cursor.getString(column_index);
			}
		}
		return "";
	}

	/**
	 * 将byte转成bitmap
	 */
	public Bitmap trunByteToBitmap(byte[] data) {
		// Decodes a non-empty byte array; an empty one gives null.
		Bitmap mBitmap = null;
		if (data.length != 0) {
			mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return mBitmap;
	}

	/**
	 * 按分组id 取分组名, 加"、"后追加到 sb
	 * */
	private void getGroupName(Context context, long groupId, StringBuffer sb) {
		// Appends the group's title and a 、 separator to sb; a missing title still appends the
		// separator. Below SDK 19 the name is filtered twice. Query errors are ignored.
		try {
			ContentResolver resolver = context.getContentResolver();
			Cursor c = resolver.query(Groups.CONTENT_URI,
					new String[] { Groups.TITLE }, Groups._ID
							+ "=?", new String[] { groupId + "" }, null);
			String name = "";
			if (c.moveToFirst()) {
				name = c.getString(c.getColumnIndex(Groups.TITLE));
			}
			if (TextUtils.isEmpty(name)) {
				name = "";
			} else {
				if (ApplicationUtils.getSystemVersion() < 19) {
					name = GroupUtils.filterName(name);
				}
			}
			sb.append(GroupUtils.filterName(name) + "\u3001");
			c.close();
		} catch (Exception e) {
		}
	}



	public void setPhotoBitmap(Bitmap photo) {
		// Shows the cropped version of photo and recycles the original when cropping produced a
		// new bitmap; on success mHasPhoto becomes true. A null photo changes nothing.
		if (photo != null) {
			try {
				mPhotoImageView.setVisibility(View.VISIBLE);
				Bitmap tempBitmap = ApplicationUtils.getCroppedBitmap(photo, true);
				mPhotoImageView.setImageBitmap(tempBitmap);
				if(photo != null && tempBitmap != photo)
					photo.recycle();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ApplicationUtils.dip2px(mContext, 70), ApplicationUtils.dip2px(mContext, 70));

                params.topMargin = ApplicationUtils.dip2px(mContext, 10);
                params.leftMargin = ApplicationUtils.dip2px(mContext, 10);
                params.rightMargin = ApplicationUtils.dip2px(mContext, 0);
				mHasPhoto = true;
			} catch (Exception e) {
				LogUtils.w("EditContactActivity", "Unable to serialize photo: " + e.toString());
			}
		}
	}


	public Intent getCropImageIntent(Uri photoUri) {
		// Crop intent for photoUri, square 92 by 92; the listed device models write JPEG to
		// mCurrentPhotoFile1 instead of returning data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 92);
		intent.putExtra("outputY", 92);
		if ("Lenovo K920".equals(Build.MODEL)
				|| "X9077".equals(Build.MODEL)
				|| "vivo Y22iL".equals(Build.MODEL)
				|| "H300".equals(Build.MODEL)
				|| "R7007".equals(Build.MODEL)
				|| "Coolpad 8021".equals(Build.MODEL)
				|| "LG-D858".equals(Build.MODEL)
				|| "Lenovo Z2".equals(Build.MODEL)
				) {
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile1));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
		} else {
			intent.putExtra("return-data", true);
		}
		return intent;
	}

	/**
	 * Shared touch handler. On down an EditText scrolls into view; on up the label strip opens the
	 * label picker, the group row opens group selection once, and the take-photo button opens the
	 * photo dialog; a move more than 85 px below the view's top hides the keyboard. Always returns
	 * false so normal handling continues.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			mScrollView.post(new Runnable() {

				@Override
				public void run() {

				}
			});
			float y = event.getY();

			if (v instanceof EditText) {
				TextView data = (TextView) v;
				scrollPhoneNumberView(data);
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			int id = v.getId();
			if (id == R.id.label_layout) {

				EditEntry entry = findEntryForView(v);
				if (entry != null && entry.mimetype != Event.CONTENT_ITEM_TYPE) {
					String rightTitle = "";
					// The dialog title depends on the entry hint, and other hints use selectLabel;
					// kinds with a single label get no dialog.
					if ("\u5730\u5740".equals(entry.hint)) {
						rightTitle = "\u5730\u5740\u7c7b\u578b";
					} else if ("\u7535\u8bdd\u53f7\u7801".equals(entry.hint)) {
						rightTitle = "\u7535\u8bdd\u7c7b\u578b";
					} else {
						rightTitle = mContext.getString(R.string.selectLabel);
					}
					String[] labels = getLabelsForKind(this, entry.mimetype);
					if (labels.length == 1) {
						return false;
					} else {
						final LabelPickedListener listener = new LabelPickedListener(
								entry, labels);
						contextAdapter = new ContextAdapter(mContext, labels);
						contextAdapter.setNoIcon(true);
						contextDialog = new ContextMenuDialog(mContext,
								contextAdapter, listener, rightTitle);
						contextDialog.setCanceledOnTouchOutside(true);
						contextDialog.getWindow().setWindowAnimations(
								R.style.asp_menuAnimation);
						contextDialog.show();
					}
				}

			}else if (id == R.id.edit_contact_other_attribute){
				if (!hasTouched) {
					if (isInstall) {
					}
					hasTouched = true;
					startSelectGroups();
				}
			}else if(id == R.id.take_photo){
				takeAnPhotoOrPicture();

			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float y = event.getY();

			if ((Math.abs(y - 0) > 85)) {
				closeSoftInput();
			}

		}
		return false;
	}


	private void clearNameEditTextFocus() {

		// Lets the top layout take focus in touch mode, so the given-name field can give it up.
		mTopLayout.setFocusable(false);
		mTopLayout.setFocusableInTouchMode(true);
		mGiveNameView.clearFocus();

	}

	private void closeSoftInput() {
		// Hides the keyboard for whichever view holds focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	private void showAddMoreInfoDialog() {
		// Shows the add-field dialog. ContextAdapter receives the title-to-index map from
		// getMoreDialogIdsMap, and the id delivered to the click handler is passed straight to
		// addSectionItem as a kind id, so the title array order must match the kind ids.
		String[] listData = getAddMoreDialogListData();
		HashMap<String, Integer> idsMap = getMoreDialogIdsMap();
		contextAdapter = new ContextAdapter(mContext, listData, idsMap);

		contextDialog = new ContextMenuDialog(mContext, contextAdapter,
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						LogUtils.e("LOGIN", "ID=" + id);
						switch ((int) id) {
						case 0:
							if (isInstall) {
								YoushuUtil.onEventVersionNew(mContext, "con", "000026");
							}else{
								YoushuUtil.onEventVersionNew(mContext, "con", "000140");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000140");
							}
							break;
						case 1: {
							if (isInstall) {
								YoushuUtil.onEventVersionNew(mContext, "con", "000027");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000027");
							}else{
								YoushuUtil.onEventVersionNew(mContext, "con", "000141");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000141");
							}
							break;
						}
						case 2:
							if (isInstall) {
								YoushuUtil.onEventVersionNew(mContext, "con", "000028");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000028");
							}else{
								YoushuUtil.onEventVersionNew(mContext, "con", "000142");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000142");
							}
							break;
						case 3:
							if (isInstall) {

							}
							break;
						case 4:
							if (isInstall) {
								YoushuUtil.onEventVersionNew(mContext, "con", "000029");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000029");
							}else{
								YoushuUtil.onEventVersionNew(mContext, "con", "000143");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000143");
							}
							break;
						}
						addSectionItem((int) id, true, true);

					}
				}, mContext.getString(R.string.addfield));

		contextDialog.setCanceledOnTouchOutside(true);
		contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		contextDialog.show();
		
	}

	private HashMap<String, Integer> getMoreDialogIdsMap() {
		// Maps each title of edit_contact_item_titles to its index.
		HashMap<String, Integer> idsMap = new HashMap<String, Integer>();
		String[] titles = getResources().getStringArray(R.array.edit_contact_item_titles);
		for(int i = 0; i < titles.length; i++) {
			idsMap.put(titles[i], i);
		}
		return idsMap;
	}

	private String[] getAddMoreDialogListData() {
		// Offers only some titles. Indexes 3, 5, 6, 7, 8, 10 and 11 are always removed, 9 when the
		// group row is visible and 4 once an event row exists, so the array needs at least 12
		// titles.
		ArrayList<String> arrList = new ArrayList<String>();
		String[] titles = getResources().getStringArray(R.array.edit_contact_item_titles);
		for(int i = 0; i < titles.length; i++) {
			arrList.add(titles[i]);
		}
		
		if (mGroupLayout.getVisibility() == View.VISIBLE) {
			removeListData(arrList, titles[9]);
		}
		removeListData(arrList, titles[11]);
		removeListData(arrList, titles[8]);
		removeListData(arrList, titles[10]);
		
		removeListData(arrList, titles[5]);
		removeListData(arrList, titles[6]);
		removeListData(arrList, titles[7]);
		
		removeListData(arrList, titles[3]);
		
		if (mEventEntries.size() > 0) {
			removeListData(arrList, titles[4]);
		}
		
		String[] listData = new String[arrList.size()];
		for(int i = 0; i < arrList.size(); i++) {
			listData[i] = arrList.get(i);
		}
		
		return listData;
	}

	private void removeListData(ArrayList<String> arrList, String removeId) {
		// Removes every occurrence of removeId.
		for (Iterator<String> it = arrList.iterator(); it.hasNext();){
			String s = it.next();
			if (s.equals(removeId)) {
				it.remove();
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Saves the field texts, seven of the kind lists (each EditEntry first copies its view
		// text), the camera file path, the change flags and the photo bytes. The event and note
		// lists are not saved.
		outState.putString("mNameView", mGiveNameView.getText().toString());
		outState.putString("mFamilyNameView", mFamilyNameView.getText().toString());
		outState.putString("mOrgCompany", mOrgCompany.getText().toString());
		outState.putString("mOrgJob", mOrgJob.getText().toString());
		outState.putString("mNoteView", mNoteView.getText().toString());
		outState.putParcelableArrayList("mPhoneEntries", mPhoneEntries);
		outState.putParcelableArrayList("mEmailEntries", mEmailEntries);
		outState.putParcelableArrayList("mPostalEntries", mPostalEntries);
		outState.putParcelableArrayList("mOrgEntries", mOrgEntries);
		outState.putParcelableArrayList("mNicknameEntries", mNicknameEntries);
		outState.putParcelableArrayList("mImEntries", mImEntries);
		outState.putParcelableArrayList("mWebEntries", mWebEntries);
		if (mCurrentPhotoFile != null) {
			outState.putString("filepath", mCurrentPhotoFile.toString());
		} else {
			outState.putString("filepath", null);
		}
		outState.putBoolean("mPhotoChanged", mPhotoChanged);
		outState.putBoolean("mContactChanged", mContactChanged);

		LogUtils.e("EditContactActivity", "onSaveInstanceState mContactChanged:"+mContactChanged);

		outState.putByteArray("headPhoto", headPhoto);

	}

	/**
	 * dialog show
	 */
	private void takeAnPhotoOrPicture() {
		// Prepares PHOTO_DIR and the temp crop target, then shows the four-item dialog when a
		// photo exists, else the two-item one.
		PHOTO_DIR.mkdirs();
		mCurrentPhotoFile1 = new File(PHOTO_DIR, "temp.jpg");

		if (mHasPhoto) {
			showAndManageDialog(createRemoveOrPickPhotoDialog());
		} else {
			showAndManageDialog(createPickPhotoDialog());
		}
	}

	private void createDeleteConfirmDlg() {
		// Asks to confirm the deletion, naming the contact through getDisplayName; on confirm
		// WRITE_CONTACTS (request 1026) is requested and DeleteContactTask runs.
		String displayName = getDisplayName();
		String alert = "\u5c06" + displayName + "\u4ece\u624b\u673a\u901a\u8baf\u5f55\u4e2d\u5220\u9664?";
		String title = "\u5220\u9664\u8054\u7cfb\u4eba";
		HintsDialog hintsDialog = new HintsDialog(this, title, alert);
		hintsDialog.setCanceledOnTouchOutside(true);
		hintsDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		hintsDialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String inputMsg) {
				YoushuUtil.onEventVersionNew(mContext, "con", "000149");
				Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000149");
				checkPermissionStatus(new String[] {Manifest.permission.WRITE_CONTACTS}, new String[] {getString(R.string.permission_delete_contacts)}, new int[] {1026}, new PermissionCallback2() {
						@Override
						public void onPermissionGranted() {
								new DeleteContactTask(fromConvNum).execute();
						}

						@Override
						public void onPermissionGrantedByUser() {
							new DeleteContactTask(fromConvNum).execute();
						}
				});
			}
		}, R.string.asp_delete_bt, R.string.cancel);
		hintsDialog.setNegtiveButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String inputMsg) {
				YoushuUtil.onEventVersionNew(mContext, "con", "000150");
				Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000150");
			}
		});
		hintsDialog.show();
	}

	public String getDisplayName() {
		// Display name from the loaded RawContact, else from the cache by raw id, else empty.
		String displayName = "";
		if (mRawContact != null && mRawContact.getStructuredName() != null) {
			displayName = mRawContact.getStructuredName().getDisplayName();
		}
		// 没有取到名称时从联系人缓存中按 rawId 查找
		if (TextUtils.isEmpty(displayName)) {
			SimpleContact simpleContact = ContactsCache.getInstance().getContactListCache().getByRawId(mRawContactId);
			if (simpleContact!=null) {
				displayName = simpleContact.getName();
			}
		}
		return displayName;
	}

    /**
     * 联系人实体对象
     */

    /**
     * rawContantId
     */



    // 记录手机号

    public List<String> checkIsInBlacklist() {
        // Numbers of phone rows that the blacklist database knows.
        List<String> blackList = new ArrayList<String>();
        if (mPhoneEntries != null && mPhoneEntries.size() > 0) {
            for (EditEntry entry : mPhoneEntries) {
                if (BlackWhiteListDBManager.checkBlackByNumber(entry.getData()) != 0) {
                    blackList.add(entry.getData());
                }
            }
        }
        return blackList;
    }

    // 标记手机和没有被记录到黑名单
    public List<String> unBlackPhones() {
        // Non-empty phone numbers not in the blacklist.
        List<String> unBlackList = new ArrayList<String>();
        if (mPhoneEntries != null && mPhoneEntries.size() > 0) {
            for (EditEntry entry : mPhoneEntries) {
                if (BlackWhiteListDBManager.checkBlackByNumber(entry.getData()) == 0
                        && !TextUtils.isEmpty(entry.getData())) { // 没有记录在黑名单中
                    unBlackList.add(entry.getData());
                }
            }
        }
        return unBlackList;
    }

    public void showPromoteBlack(final List<String> list) {
        // Asks whether to take the listed numbers off the blacklist. The first listener deletes
        // each listed number's record; the second clears a record for phoneNum found by
        // checkBlackOrWhiteByIdEx and adds the remaining numbers under this contact. Any dismissal
        // ends with dofinishView.
        StringBuffer sb = new StringBuffer();
        for (String s : list) {
            sb.append("" + s).append(",");
        }
        if (sb.toString().endsWith(",")) {
            sb.delete(sb.length() - 1, sb.length());
        }
        HintsDialog hintsDialog = new HintsDialog(mContext, getString(R.string.donot_disturbe_delete), "检测到联系人在黑名单中,移出黑名单？");
        hintsDialog.setButton(new BaseDialog.ButtonListener() { // 移出

            @Override
            public void OnPositiveButtonClickListener(String text) {
                // 移出黑名单
                YoushuUtil.onEventVersionNew(mContext, "con", "000151");

                for (String phone : list) {
                    BlackWhiteListDBManager.deleteBlackWhiteListByNum(phone, 0);
                }
            }
        }, new BaseDialog.ButtonListener() { // 添加到黑名单

            @Override
            public void OnPositiveButtonClickListener(String text) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000152");
                if (BlackWhiteListDBManager.checkBlackOrWhiteByIdEx(phoneNum, 0, 0, 1)>0) {
                    BlackWhiteListDBManager.deleteBlackWhiteListByNumber(0, phoneNum, 0);
                }
                List<String> unBlackList = unBlackPhones();
                for (String phone : unBlackList) {
                    BlackWhiteListDBManager.addBlackList(phone,getRawContatId(),getDisplayName());
                }
            }
        }, R.string.ok_newcontact_remove_from_black, R.string.cancel);
        hintsDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        hintsDialog.show();
        hintsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                dofinishView();
            }
        });
        hintsDialog.setCanceledOnTouchOutside(true);
    }

    public void dofinishView() {
        // Leaves after a save. Recent-to-edit and vCard flows open ContactDetailNoCallLogActivity
        // for the saved raw id; otherwise the saved raw id is returned as _id for states 0, 1 and
        // 2, with the insert case finishing from a posted runnable.
        Intent before = getIntent();
        if ("RecentToEdit_VALUE".equals(before.getStringExtra("openEditContact_KEY"))
                || "vcardCombine".equals(before.getStringExtra("type"))
                || "vcard_contact".equals(before.getStringExtra("type"))) {
            Intent toCallLog = new Intent();
            toCallLog.setClass(this,ContactDetailNoCallLogActivity.class);
            toCallLog.putExtra("_id", (int) contact.getRawId());
            toCallLog.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,ACTIVITY_ANIMATION_UP_DOWN);
            startActivity(toCallLog);
            finish();
        } else {
            switch (mState) {
                case 0:
                    final Intent intent = new Intent();
                    intent.putExtra("_id", (int) contact.getRawId());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1:// 保存

                    if (contact != null) {
                        final Intent mintent = new Intent();
                        mintent.putExtra("_id", (int) contact.getRawId());
                        setResult(RESULT_OK, mintent);
                        finish();
                    } else {
                        finish();
                    }
                    finish();
                    break;
                case 2:// 保存

                    if (contact != null) {
                        final Intent intent1 = new Intent();
                        intent1.putExtra("_id", (int) contact.getRawId());
                        setResult(RESULT_OK, intent1);

                        mLayout.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();

                            }
                        }, 0);
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private class DeleteContactTask extends AsyncTaskEx {
        private RCSProgressDialog waittingDialog;
        private String number;

        public DeleteContactTask(String number) {
            this.number = number;
        }
        @Override
        protected Object doInBackground() {
            // Runs off the UI thread. Before deletion, every cached number found in the
            // black/white list gets its record recreated with raw id 0 and the number as name, so
            // the entry outlives the contact.
            List<Integer> deleteRawIdList = new ArrayList<Integer>();
            deleteRawIdList.add(mRawContactId);
            ContactsCache cache = ContactsCache.getInstance();

            SimpleContact contact = cache.searchContactByRawId(mRawContactId);
            if (contact != null) {
                int n;
                for (PhoneKind kind : contact.getAddressList()) {
                    n = BlackWhiteListDBManager.checkBlackOrWhiteByNumber(kind
                            .getNumber(), 0);
                    if (n > 0
                            && BlackWhiteListDBManager.deleteBlackWhiteListByNum(kind
                                    .getNumber(), 0) > 0) {
                        BlackWhiteListDBManager.insertBlackWhiteList(0, kind
                                .getNumber(), kind.getNumber(), 0);
                    }
                }
            }

            // Deleting through the cache keeps the contacts list in step with the provider; the
            // phoneNum hash is dropped as well.
            cache.deleteContacts(getContentResolver(), deleteRawIdList); // 同步联系人列表
            cache.deleteContactHash(phoneNum);
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            // Result code 99999 with DOWN_ANIMOTION replaces the RESULT_OK set just before;
            // listeners get ACTION_CONTACT_DELETED with the raw id before the screen closes.
            super.onPostExecute(result);
            EditContactActivity.this.setResult(RESULT_OK);
            try {
                waittingDialog.setCancelable(true);
                waittingDialog.dismiss();
            } catch (Exception e) {
            }
            Intent intent = new Intent();
            intent.putExtra("DOWN_ANIMOTION", true);
            EditContactActivity.this.setResult(99999, intent);
            Intent deleteIntent = new Intent(
                    "com.chinamobile.rcs.contacts.ACTION_CONTACT_DELETED");
            deleteIntent.putExtra("raw_contact_id", mRawContactId);
            mContext.sendBroadcast(deleteIntent);
            EditContactActivity.this.finish();
        }
        @Override
        protected void onPreExecute() {
            // Shows a non-cancelable progress dialog, replacing any earlier one.
            super.onPreExecute();
            try {
                if (waittingDialog != null) {
                    waittingDialog.dismiss();
                    waittingDialog = null;
                }
                waittingDialog = new RCSProgressDialog(mContext, "正在删除...");
                waittingDialog.setCancelable(false);
                if (!waittingDialog.isShowing()) {
                    waittingDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }


    // 设置标题
    private void setTitle(String title) {
        // Writes the title to the action bar when it is visible, otherwise to the top bar's left
        // text view.
        if (mActionBar != null && mActionBar.getVisibility() == View.VISIBLE) {
            mActionBar.setDisplayAsUpTitle(title);
        } else {
            ((TextView) findViewById(R.id.btn_topbar_left)).setText(title);
        }
    }

    private void setEnableMoreButton(boolean enable) {
        // Enables or disables whichever save button is in use; the action bar's also gets the
        // confirm selector.
        if (mActionBar != null && mActionBar.getVisibility() == View.VISIBLE) {
            mActionBar.getListNavigationActionBtn().setEnabled(enable);
            mActionBar.getListNavigationActionBtn().setImageResource(R.drawable.asp_selector_iab_confirm_state);
        } else if (btn_topbar_more != null) {
            btn_topbar_more.setEnabled(enable);
        }
    }

    @Override
    public void finish() {
        // Every close, including finishes from tasks and dialogs, plays the slide-down transition.
        super.finish();
        overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
    }

    public void showSoftKeyboard(View view, Context context, int flags) {
        // The keyboard is shown only if the view accepted focus.
        if (view.requestFocus()) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean getIsInstall() {
        // Reports whether the last editor opened was a new-contact form.
        return isInstalled;
    }



    /**
     * Row model for one value of the contact. type is the label index into the kind's TYPE_ and
     * label arrays; data1 and data2 hold the second and third fields (postcode, or department and
     * title); isCloud rows are read-only and never saved; syncDataWithView makes getData read the
     * live view text. view and activity are not parcelled.
     */
    private static final class EditEntry extends ContactEntryAdapter.Entry implements Parcelable {
        public int contentType;
        public String contentDirectory;
        public boolean isPrimary;
        public String column;
        public String hint;
        public String hint2;
        public String data1;
        public String data2;
        public boolean isHeadIcon = false;
        public boolean isCloud = false;
        public boolean isExtraFlag = false;// 标记是否是会话头像项
        public int leftHeadIconResouceId;
        public int type;
        public int lines = 1;
        public boolean isDeleted = false;
        public boolean isStaticLabel = false;
        public boolean syncDataWithView = true;
        public boolean isFromEnterprise = false;

        public EditContactActivity activity;
        public View view;

        /**
         * Used by CREATOR only.
         */
        private EditEntry() {
        }

        public EditEntry(EditContactActivity activity) {
            this.activity = activity;
        }

        

        /**
         * Base constructor for the factories; isPrimary starts false.
         */
        public EditEntry(EditContactActivity activity2, String label, int type,
                String data, Uri uri, long id) {
            this.activity = activity2;

            this.isPrimary = false;
            this.label = label;
            this.type = type;
            this.data = data;
            this.uri = uri;
            this.id = id;
        }

        /**
         * Set by DataTextWatcher from checkInvalid; saveContactInfo stops on an invalid event or
         * nickname.
         */
        public boolean inValid = false;

        public boolean isInValid() {
            return inValid;
        }

        public void setInValid(boolean inValid) {
            this.inValid = inValid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Copies the view's current text into data first, so a restored entry carries what the
            // user typed. Field order must match createFromParcel, with the base Entry fields
            // written last and read last by readFromParcel.
            data = getData();

            dest.writeString(hint);
            dest.writeString(hint2);
            dest.writeString(column);
            dest.writeString(contentDirectory);
            dest.writeString(data1);
            dest.writeString(data2);
            dest.writeInt(contentType);
            dest.writeInt(type);
            dest.writeInt(lines);
            dest.writeInt(isPrimary ? 1 : 0);
            dest.writeInt(isDeleted ? 1 : 0);
            dest.writeInt(isStaticLabel ? 1 : 0);
            dest.writeInt(syncDataWithView ? 1 : 0);
            dest.writeInt(isFromEnterprise ? 1 : 0);

            super.writeToParcel(dest);
        }

        public static final Parcelable.Creator<EditEntry> CREATOR = new Parcelable.Creator<EditEntry>() {
            public EditEntry createFromParcel(Parcel source) {
                // Rebuilds an entry without view or activity; buildViewsForSection sets the
                // activity and inflates a new view.
                EditEntry entry = new EditEntry();

                entry.hint = source.readString();
                entry.hint2 = source.readString();
                entry.column = source.readString();
                entry.contentDirectory = source.readString();
                entry.data1 = source.readString();
                entry.data2 = source.readString();
                entry.contentType = source.readInt();
                entry.type = source.readInt();
                entry.lines = source.readInt();
                entry.isPrimary = (source.readInt() == 1);
                entry.isDeleted = (source.readInt() == 1);
                entry.isStaticLabel = (source.readInt() == 1);
                entry.syncDataWithView = (source.readInt() == 1);
                entry.isFromEnterprise = (source.readInt() == 1);

                entry.readFromParcel(source);

                return entry;
            }

            public EditEntry[] newArray(int size) {
                return new EditEntry[size];
            }
        };

        public void setLabel(Context context, int type, String label) {
            // Stores the label index and text, rebinding the label view when a row exists.
            this.type = type;
            this.label = label;
            if (view != null) {
                this.bindLabel(context);
            }
        }

        public void bindLabel(Context context) {
            // Static labels show their text; otherwise the label comes from getLabelsForKind at
            // index type, clamped to the last label, so type 5 with four labels shows the fourth.
            // Editable non-event rows route label touches to the activity's onTouch.
            TextView labelView = (TextView) view.findViewById(R.id.label);

            if (isStaticLabel) {
                labelView.setText(label);
            } else {
                View layoutView = view.findViewById(R.id.label_layout);

                int order = type;
                    if (type > getLabelsForKind(context,mimetype).length - 1) {
                        order = getLabelsForKind(context,mimetype).length - 1;
                    }

                labelView.setText(getLabelsForKind(context,mimetype)[order]);

                if (!isCloud && !mimetype.equals("vnd.android.cursor.item/contact_event")) {
                    layoutView.setOnTouchListener(activity);
                }
            }

        }

        // 获取当前view中的数据
        public String getData() {
            // Live text of the data view when the entry is bound and synced, else the stored data,
            // which may be null.
            if (view != null && syncDataWithView) {
                TextView dataView = (TextView) view.findViewById(R.id.data);
                CharSequence db = dataView.getText();
                if (db != null) {
                    return db.toString();
                }
            }

            return data != null ? data.toString() : null;
        }
        
        public static final EditEntry newOrganizationEntry(EditContactActivity activity2, Uri uri, int type) {
            return newOrganizationEntry(activity2, null, type, null, null, uri, 0, null, null);
        }

     // 编辑联系人界面组织信息
        public static final EditEntry newOrganizationEntry(EditContactActivity activity2, String label, int type, String data, String data2,
                Uri uri, long id, String data1, String title) {
            // Company goes to data, department to data1 and title to data2; the data2 argument is
            // replaced by title.
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_company);
            entry.hint2 = activity2.getString(R.string.ghostData_title);
            entry.data2 = data2;

            // 设置field
            entry.column = "company";
            entry.contentDirectory = "organizations";
            entry.mimetype = "vnd.android.cursor.item/organization";
            entry.contentType = 8193;

            // 设置field
            entry.data1 = data1;
            entry.data2 = title;
            return entry;
        }

        public static final EditEntry newNicknameEntry(EditContactActivity activity2, Uri uri, int type) {
            return newNicknameEntry(activity2, null, type, null, uri, 0);
        }

     // 联系人昵称
        public static final EditEntry newNicknameEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_nickname);

            // 设置field
            entry.mimetype = "vnd.android.cursor.item/nickname";

            entry.contentType = 3;

            return entry;
        }

        public static final EditEntry newWebEntry(EditContactActivity activity2, Uri uri, int type) {
            return newWebEntry(activity2, null, type, null, uri, 0);
        }

     // 联系人网址
        public static final EditEntry newWebEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);
            entry.hint = activity2.getString(R.string.ghostData_web);

            // 设置field
            entry.column = "number";
            entry.contentDirectory = "phones";
            entry.mimetype = "vnd.android.cursor.item/website";

            entry.contentType = 3;

            return entry;
        }

     // 编辑联系人界面电话信息
        public static final EditEntry newPhoneEntry(EditContactActivity activity2, Uri uri, int type) {
            return newPhoneEntry(activity2, null, type, null, false, uri, 0);
        }

        public static final EditEntry newPhoneEntry(EditContactActivity activity2, String label, int type, String data, boolean isPrimary, Uri uri,
                long id) {
            
            // URL-encoded plus signs are restored, so %2B12345 becomes +12345.
            if (!TextUtils.isEmpty(data)) {
                if (data.contains("%2B")) {
                    data = data.replace("%2B", "+");
                }
            }
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_phone);

            // 设置field
            entry.column = "number";
            entry.contentDirectory = "phones";
            entry.mimetype = "vnd.android.cursor.item/phone_v2";

            entry.contentType = 3;

            // 设置field
            entry.isPrimary = isPrimary;

            return entry;
        }

        public static final EditEntry newEventEntry(EditContactActivity activity2, Uri uri, int type) {
            return newEventEntry(activity2,null, type, null, uri, 0);
        }

     // 编辑联系人界面事件信息
        public static final EditEntry newEventEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);
            entry.hint = activity2.getString(R.string.ghostData_event);

            // 设置field
            entry.column = "data";
            entry.contentDirectory = "contact_methods";
            entry.mimetype = "vnd.android.cursor.item/contact_event";

            entry.contentType = 16;

            return entry;
        }

     // 联系人邮箱
        public static final EditEntry newEmailEntry(EditContactActivity activity2, Uri uri, int type) {
            return newEmailEntry(activity2, null, type, null, uri, 0);
        }

        public static final EditEntry newEmailEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);
            entry.hint = activity2.getString(R.string.ghostData_email);

            // 设置field
            entry.column = "data";
            entry.contentDirectory = "contact_methods";
            entry.mimetype = "vnd.android.cursor.item/email_v2";

            entry.contentType = 33;

            return entry;
        }

     // 编辑联系人界面地址信息
        public static final EditEntry newPostalEntry(EditContactActivity activity2, Uri uri, int type) {
            return newPostalEntry(activity2, null, type, null, uri, 0, null);
        }

        public static final EditEntry newPostalEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id, String data1) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_postal);

            // 设置field
            entry.column = "data";
            entry.contentDirectory = "contact_methods";
            entry.mimetype = "vnd.android.cursor.item/postal-address_v2";

            entry.contentType = 139377;
            // Postal rows show two lines, at most four, with the postcode in data1.
            entry.maxLines = 4;
            entry.lines = 2;
            entry.data1 = data1;            
            return entry;
        }

        public static final EditEntry newImEntry(EditContactActivity activity2, Uri uri, int type) {
            return newImEntry(activity2, null, type, null, uri, 0);
        }

        public static final EditEntry newImEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_im);

            // 设置field
            entry.column = "data";
            entry.contentDirectory = "contact_methods";
            entry.mimetype = "vnd.android.cursor.item/im";

            entry.contentType = 33;

            return entry;
        }

     // 联系人备注
        public static final EditEntry newNotesEntry(EditContactActivity activity2, String data, Uri uri,
                int type) {
            // Notes have no label type. The label is always the fixed notes string, and id is 0.
            final EditEntry entry = new EditEntry(activity2);

            // Notes carry a fixed label and isStaticLabel, so bindLabel shows that text instead of
            // an entry from a label array.
            entry.label = activity2.getString(R.string.label_notes);
            entry.hint = activity2.getString(R.string.ghostData_notes);
            entry.data = data;
            entry.uri = uri;
            entry.type = type;
            entry.column = "notes";
           
            entry.maxLines = 10;
            entry.lines = 2;
            entry.id = 0;

            entry.mimetype = "vnd.android.cursor.item/note";

            entry.contentType = 147457;

            entry.isStaticLabel = true;
            return entry;
        }
    }
    



	static{
		
		AspEditText = null;
		
	}

	// 是否有写联系人权限



	/** 正在编辑的联系人 */


	/** sdk */


	/** 是否允许联系人保存 */





	private class SaveContactInfoTask extends AsyncTaskEx {
		/**
		 * Runs the whole save off the UI thread; onPostExecute reads the flags saveContactInfo
		 * left behind.
		 */
		@Override
		protected Object doInBackground() {
			saveContactInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Outcome order: a deleted contact and a permission failure both close the screen
			// after their message, invalid input keeps it open with mErroMessage, success closes
			// it. On closing, blacklisted numbers first get the removal prompt, whose dismissal
			// finishes; otherwise dofinishView runs when a contact was built.
			boolean isFinish = false;
			if (isError) {
				BaseToast.makeText(mContext,
						"该联系人已被删除，保存失败", 10).show();
				isFinish = true;
			} else if (!isCanSaveContact) {

				BaseToast.makeText(mContext, mErroMessage,
						10).show();
				isFinish = false;
			} else if (!isEditContactPermission) {

				BaseToast.makeText(mContext,
						"保存联系人失败，请检查是否禁止了联系人权限！",
						10).show();
				isFinish = true;
			} else {
				isFinish = true;
			}

			try {
				setEnableMoreButton(true);

				if (TextUtils
						.isEmpty(getIntent().getStringExtra("ringtonguri"))) {
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			if (TextUtils.isEmpty(getIntent().getStringExtra("ringtonguri"))) {
			}

			if (!isFinish)
				return;

			List<String> phones = checkIsInBlacklist();

			if (phones.size() > 0) {

				runOnUiThread(new Runnable() {
					public void run() {

						showPromoteBlack(phones);

					}
				});

			} else if (contact != null) {
				dofinishView();
				
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Observer setup before the write, and the button is disabled so the save cannot start
			// twice; onPostExecute enables it again.
			ContactsObserver.init(getApplicationContext());
			setEnableMoreButton(false);
		}
	}

	/**
	 * Per-row watcher for a data field. It marks the contact and the phone or email change flags,
	 * keeps one trailing blank row for phones and emails, mirrors validity onto the entry, toggles
	 * the row's delete button and scrolls the field into view.
	 */
	private class DataTextWatcher  implements AspEditText.AspTextWatcher {
		boolean isEmpty = false;
		EditEntry editEntry;

		public DataTextWatcher(EditEntry editEntry) {
			this.editEntry = editEntry;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Remembers whether the field was empty before this edit, so the add or remove check
			// runs on the empty to non-empty and non-empty to empty transitions.
			isEmpty = TextUtils.isEmpty(s);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			

		}

		@Override
		public void afterTextChanged(Editable s) {
			mContactChanged = true;

			// 标记修改的号码个数或邮箱
			int type = getSectionTypeByMimeType(editEntry.mimetype);
			if (type == 0) {
				phoneChanged = true;
			}
			if (type == 1) {
				emailChanged = true;
			}

			// 判断自动添加或者删除条目
			if (s.length() < 1 || isEmpty) {
				if (!isSupportAutoAddAndRemoveSectionItem(editEntry.mimetype))
					return;
				if (isNeedAddItem(editEntry)) {
					switch (type) {
					case 0: // phone
					case 1: // email
						addSectionItem(
								getSectionTypeByMimeType(editEntry.mimetype),
								false, true);
						break;
					case 5:

						break;
					default:
						break;
					}
				} else if (isNeddRemoveItem(editEntry)) {
					removeItem();
				}

			}
		}

		@Override
		public void afterTextChanged(AspEditText edit, Editable s) {
			Log.e("rcs", "beforeTextChangedbeforeTextChanged");
			checkAllEntry();

			// 控制删除按钮显示隐藏
			View view = editEntry.view.findViewById(R.id.delete);
			// The delete button shows only while the row holds text.
			if (s.length() > 0)
				view.setVisibility(View.VISIBLE);
			else
				view.setVisibility(View.GONE);

			int type = edit.getEditTextType();

			InvalidEntity entity = checkInvalid(type, s, edit);
			if (entity.isInValid) {
				edit.setInvaild(true);
				if (edit.getTag() instanceof EditEntry)
					((EditEntry) (edit.getTag())).setInValid(true);
			} else {
				edit.setInvaild(false);
				if (edit.getTag() instanceof EditEntry)
					((EditEntry) (edit.getTag())).setInValid(false);
			}

		}

		@Override
		public void beforeTextChanged(AspEditText edit, CharSequence s,
				int start, int count, int after) {

		}

		@Override
		public void onTextChangedEnd(AspEditText edit, Editable s, boolean needScroll) {
			int type = edit.getEditTextType();

			InvalidEntity entity = checkInvalid(type, s, edit);
			// Scrolling waits while a row removal is animating.
			if (needScroll && !isdetele) {
				scrollPhoneNumberView(edit);
			}

		}

		private void removeItem() {
			ArrayList<EditEntry> entryList = getEntryListByMimeType(editEntry.mimetype);
			// Removes the list's last row, not necessarily the edited one.
			EditEntry removeEntry = entryList.get(entryList.size() - 1);
			removeSectionItem(removeEntry);
		}
        // 非云联系人 且 空填写项多于一项
		private boolean isNeddRemoveItem(EditEntry entry) {
			// True when more than one editable, non-deleted row is empty.
			boolean flag = false;
			ArrayList<EditEntry> entryList = getEntryListByMimeType(entry.mimetype);
			int index = 0;
			for (int i = 0; i < entryList.size(); i++) {
				EditEntry et = entryList.get(i);
				String txt = ((TextView) et.view.findViewById(R.id.data))
						.getText().toString();
				if (!et.isCloud && !et.isDeleted && TextUtils.isEmpty(txt)) {
					index++;
				}
			}
			
			return index > 1 ? true : flag;
		}
        // 所有条目都已填写时需要新增一项
		private boolean isNeedAddItem(EditEntry entry) {
			// True when every row of the list is editable, non-deleted and filled; a cloud row
			// keeps this false.
			boolean flag = false;
			ArrayList<EditEntry> entryList = getEntryListByMimeType(entry.mimetype);
			int index = 0;
			for (int i = 0; i < entryList.size(); i++) {
				EditEntry et = entryList.get(i);
				String txt = ((TextView) et.view.findViewById(R.id.data))
						.getText().toString();
				if (!et.isCloud && !et.isDeleted && !TextUtils.isEmpty(txt)) {
					index++;
				}
			}
			return index == entryList.size() ? true : flag;
		}
	}

	private class LoadContactInfoTask extends AsyncTaskEx {

		/**
		 * Raw id whose full contact is loaded in the background and shown in onPostExecute.
		 */
		private int rawId;

		public LoadContactInfoTask(int id) {
			this.rawId = id;
		}

		@Override
		protected Object doInBackground() {
			try {
				getIntent().getBooleanExtra("EDIT_DATA", false);

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Loads only when nothing is loaded yet and READ_CONTACTS is granted; the vCard
				// combine variants then change mRawContact before it is shown and mark it changed.
				if ((mRawContact == null)
						&& PermissionUtils.checkPermissionStatus(
								EditContactActivity.this,
								"android.permission.READ_CONTACTS"))
					mRawContact = mSyncAccessor.loadContact(mResolver, rawId);

				if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
					String type = getIntent().getStringExtra("type");
					if ("vcardCombine".equals(type)) {
						Log.e("LOGIN", "---COMBINE");
						vcardCombineContact();
					} else if ("goRepeatCombine".equals(type)) {
						Log.e("LOGIN", "---GO_REPEAT_COMBINE");
						vcardAutoCheckNumberCombineContact();
					}

					mContactChanged = true;
				}

				// The raw id is stored as contact id, which makes buildEntriesForEdit load the
				// photo and nicknames for this raw contact.
				mRawContact.setContactId(rawId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {
				// The intent extras act as the merge bundle, so Insert extras are added to the
				// loaded contact, and the extra blank rows are skipped when extras exist.
				buildEntriesForEdit(mRawContact, getIntent().getExtras());
				buildViews();

				bindGroupsName();

				checkNameOrPhone();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
