/*
 * Lets the signed-in user edit their own profile: names, company, job title, extra phones, one
 * email, up to two addresses, a birthday and an avatar. The stored profile is read through
 * MyProfileUtils, split into EditEntry rows kept in four per-section lists, and drawn into header
 * containers held in mHeaderViewsMap so rows can be added or removed later. Text watchers gate the
 * save button, grow or shrink phone rows and track field validity. Saving runs saveContactInfo on
 * a worker thread, then saveInfo on MainActivity.mExecutor. saveInfo uses compare to pick an add,
 * a single-field update or no call, sends it with the token from querryToken, and reports through
 * processResult.
 */
package com.chinamobile.rcs.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.rcsglide.c.b.h;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.e;
import com.chinamobile.rcs.contacts.adapter.ContactEntryAdapter;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.CircleTransform;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.ProfilePhotoListener;
import com.chinamobile.rcs.contacts.glide.RcsGlideUrl;
import com.chinamobile.rcs.contacts.model.MyBaseKind;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.model.ResultObject;
import com.chinamobile.rcs.contacts.photoselector.SelectAlbumPicture;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.view.AspDateTimePicker;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.AspEditText.AspTextWatcher;
import com.chinamobile.rcs.contacts.view.AspEditText.MyLengthFilter;
import com.chinamobile.rcs.contacts.view.BaseDialog.ButtonListener;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.chinamobile.rcs.contacts.view.widget.AspScrollTwoFade.OnScrollChangeListener;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.QueryAvatarResult;
import com.welravio.rcs.business.model.profile.QueryProfileResult;
import com.welravio.rcs.business.service.ProfileQueryService;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.YoushuUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity registers itself as the click, touch, text and scroll listener on many views. So
 * onClick, onTouch and the AspTextWatcher callbacks each serve several views at once and tell them
 * apart by view id, hint text or edit type.
 */
@SuppressLint("NewApi")
public class EditMyProfileActivity extends ICloudActivity implements OnClickListener, OnTouchListener, AspTextWatcher,
        OnScrollChangeListener {

    /**
     * 手机号码
     */
    static final int PHONE_NUMBER = 0;

    /**
     * 电子邮件
     */
    static final int EMAIL = 1;

    /**
     * 地址
     */
    static final int ADDRESS = 2;
    /**
     *  纪念日
     */
    static final int EVENT = 3;

    /**
     * 工作
     */
    static final int COMPANY = 4;

    /**
     * Edit types for the name, job and postcode fields. They are numbered apart from the codes 0
     * to 4 that share the same switch statements.
     */
    public static final int CONTACT_EDITTYPE_FAMILYNAME = 112;
    public static final int CONTACT_EDITTYPE_GIVENNAME = 113;
    public static final int CONTACT_EDITTYPE_COMPANYJOB = 114;
    public static final int CONTACT_EDITTYPE_POSTCODE = 115;
    public static final int[] TYPE_PHONES = new int[] {
            2, 1, 3, 7, 5, 4, 13
    };
    public static final int[] TYPE_EMAIL = new int[] {
            Email.TYPE_MOBILE, Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_OTHER
    };
    public static final int[] TYPE_POSTAL = new int[] {
            StructuredPostal.TYPE_HOME, StructuredPostal.TYPE_WORK, StructuredPostal.TYPE_OTHER
    };
    /**
     * Orders in which guessNextType tries label types for a new email, address or birthday row. It
     * returns the first type no live row holds, or the last entry when all are taken.
     */
    private static final int[] TYPE_PRECEDENCE_EMAIL = new int[] {
            0, 1, 2, 3
    };
    private static final int[] TYPE_PRECEDENCE_ADDRESS = new int[] {
            0, 1
    };
    private static final int[] TYPE_PRECEDENCE_EVENT = new int[] {
            0, 1, 2
    };
    /**
     * Keys of mHeaderViewsMap as returned by getSectionIdByMimeType. They differ from the
     * edit-type codes (address is 2 there but 3 here), so header lookups go through the mime type,
     * not the edit type.
     */
    static final int SECTION_PHONES = 0;
    static final int SECTION_EMAIL = 1;
    static final int SECTION_POSTAL = 3;
    static final int SECTION_EVENT = 5;
    /**
     * Request codes for startActivityForResult: 3024 for the camera capture, 3021 for a cropped or
     * album result, 3034 for the system picker. onActivityResult dispatches on these values, so
     * they must stay distinct.
     */
    private static final int BASE_NUMBER = 111;
    private static final int CAMERA_WITH_DATA = BASE_NUMBER + 2913;
    private static final int PHOTO_CROPED = BASE_NUMBER + 2910;
    private static final int PHOTO_PICK_UP_WITH_DATA = BASE_NUMBER + 2923;
    /**
     * Static, so the capture target set when camera permission is granted is still available when
     * onActivityResult reads it for CAMERA_WITH_DATA, even if that result reaches a new instance
     * in the same process.
     */
    private static File mCurrentPhotoFile;
    /**
     * Camera folder on external storage where the capture intent is told to write. The path is
     * fixed once, when the class loads.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    private String TAG = "EditMyProfileActivity";
    /**
     * Working profile model. setupMyProfile replaces it with the local copy, and saveContactInfo
     * recreates it when that copy is null before filling it from the form. compare, saveInfo and
     * processResult read it.
     */
    private MyProfileModel myProfileModel = new MyProfileModel();
    /**
     * One list per section. Each EditEntry owns its row view, and the sizes of these lists, not
     * the views, enforce the limits of 8 phones, 1 email, 2 addresses and 1 birthday used by the
     * add-more logic.
     */
    private ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
    private ArrayList<EditEntry> mEmailEntries = new ArrayList<EditEntry>();
    private ArrayList<EditEntry> mPostalEntries = new ArrayList<EditEntry>();
    private ArrayList<EditEntry> mEventEntries = new ArrayList<EditEntry>();
    /**
     * Holds the four lists above in phone, email, postal, birthday order; filled by setupSections.
     */
    private ArrayList<ArrayList<EditEntry>> mSections = new ArrayList<ArrayList<EditEntry>>();
    /**
     * Section header containers keyed by SECTION_* values. buildViewsForSection fills the map,
     * while addSectionItem and removeSectionItem look up a container to insert or remove a single
     * row.
     */
    HashMap<Integer, ViewGroup> mHeaderViewsMap = new HashMap<Integer, ViewGroup>();
    private Context mContext;
    private AspEditText mGiveNameView;
    private AspEditText mFamilyNameView;
    private AspEditText mOrgJob;
    private AspEditText mOrgCompany;
    private LayoutInflater mInflater;
    private ImageView mPhotoImageView;
    private LinearLayout mLayout;
    private ScrollView mScrollView;
    private LinearLayout mGroupLayout;
    private Button deleContact;
    private LinearLayout localNumberLayout;
    private TextView localNumber;
    private LinearLayout mTopLayout;
    /**
     * Written by saveContactInfo on its worker thread and read by the runnables it posts and by
     * processResult. False stops the upload and keeps the screen open.
     */
    private boolean isCanSaveContact = false;
    /**
     * Marks that the user touched the form; text watchers, label changes and row additions or
     * removals set it.
     */
    private boolean mContactChanged = false;
    private ContextMenuDialog contextDialog;
    private ContextAdapter contextAdapter;

    /**
     * Validation results gathered by saveContactInfo. The *Illegal flags choose which error toast
     * the posted runnable shows, tested in company, job, email, address, birthday order.
     */
    private boolean isNameEmpty = false;
    private boolean isPhoneEmpty = false;
    private boolean isCompanyIllegal = false;
    private boolean isJobIllegal = false;
    private boolean isEmailIllegal = false;
    private boolean isAddressIllegal = false;
    private boolean isBirthIllegal = false;
    /**
     * Encoded bytes of the current avatar: PNG from the loaded photo in setupPhoto, JPEG from
     * setPhotoBitmap, null after removePhoto. createFitPhoto decodes it again for upload, and the
     * edit-photo option decodes it for editing.
     */
    private byte[] headPhoto;
    /**
     * Progress dialog for saving. DialogDismissListener sets it to null, so code that shows or
     * dismisses it checks for null first, and saveContactInfo builds a new one when needed.
     */
    private RCSProgressDialog waittingDialog;

    /**
     * Dialogs opened through showAndManageDialog; additions are synchronized on the list itself.
     */
    private ArrayList<Dialog> mManagedDialogs = new ArrayList<Dialog>();

    private View mTitleBar;
    private Animation bganimation;

    private View mHeaderLayoutView;
    private ImageView headbganimation;
    /**
     * Set by a crop result or by removePhoto. It makes saveInfo upload the avatar, makes
     * processResult weigh the avatar outcome, and triggers the avatar cache refresh after success.
     */
    private boolean mPhotoChanged = false;
    /**
     * Whether an avatar is shown. It selects the photo dialog that includes the edit option, and
     * it counts as content in checkAllEntry, so a photo alone keeps saving enabled.
     */
    private boolean mHasPhoto = false;
    private IcloudActionBar mActionBar;
    private LinearLayout addMoreAttribute;
    /**
     * Set just before the code itself dismisses the progress dialog, so DialogDismissListener can
     * tell that case from a dismissal by the user.
     */
    private boolean isAutoDismiss;
    /**
     * True only while addSectionItem runs from the add-more dialog.
     */
    private boolean isFromAddMoreDialog;

    /**
     * When set, saveInfo skips processResult once and clears the flag.
     */
    private boolean isCancelWaitingDialog;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //更新配置信息
        if (!GlobalConfig.NOT_AGREEMENT) {
            ApplicationUtils.updateConfig(this);
        }
        mContext = this;
        setContentView(R.layout.asp_edit_contact_activity);
        // initView must come first. initData writes the stored profile into the views initView
        // finds, and its checkAllEntry call toggles btn_topbar_more, which initView sets up
        // through initActionBar.
        initView();
        initData(savedInstanceState);



        // The token arrives asynchronously. Until the success callback stores tokenStr, saveInfo
        // takes its no-token branch, which reports failure unless nothing changed.
        querryToken();
    }

    /**
     * Builds the launch intent tagged with ACTIVITY_ANIMATION_UP_DOWN; finish plays the matching
     * slide-down transition when the screen closes.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, EditMyProfileActivity.class);
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        return intent;
    }
    private Button left_back_btn;
    private Button btn_topbar_more;

    /**
     * Hides the shared action bar and uses the layout's own back and save buttons instead. Because
     * the bar is GONE, setEnableMoreButton toggles btn_topbar_more.
     */
    private void initActionBar() {
        mActionBar = getIcloudActionBar();
        mActionBar.setVisibility(View.GONE, false);
        left_back_btn = (Button) findViewById(R.id.left_back_btn);
        left_back_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(mContext, "set", "000055");
                onBackPressed();
            }
        });

        btn_topbar_more = (Button) findViewById(R.id.btn_topbar_more);
        btn_topbar_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(mContext, "set", "000054");
                // Saving starts here. The network is checked first, then for a non-blank name, and
                // only then does saveContactInfo run on a fresh thread; it hands its UI work back
                // later through runOnUiThread.
                if (ApplicationUtils.isNetworkAvailable(mContext)) {
                    //姓名检查
                    if (checkNameOrPhone()) {
                        BaseToast.makeText(mContext, "请输入姓名!", 1000).show();
                        mFamilyNameView.requestFocus();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveContactInfo();
                            }
                        }).start();
                    }
                } else {
                    // When offline, the toast says the network connection failed and nothing is
                    // saved.
                    BaseToast.makeText(mContext, "网络连接失败，请检查网络设置", 1000).show();
                }
            }
        });
        TextView actionBar_title_text = (TextView) findViewById(R.id.btn_topbar_left);
        actionBar_title_text.setText("编辑资料");
    }

    /**
     * Finds the fixed parts of the layout and wires their listeners. It ends by calling
     * initActionBar, so btn_topbar_more exists before initData checks the form.
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        localNumberLayout = (LinearLayout) findViewById(R.id.localPhoneLayout);
        // The local-number row is shown with the label 本机号码 (this phone's number); initData sets
        // its text from the account.
        localNumberLayout.setVisibility(View.VISIBLE);
        localNumber = (TextView) findViewById(R.id.myprofile_detail_localPhone);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone_label);
        tv_phone.setText("本机号码");
        mLayout = (LinearLayout) findViewById(R.id.edit_contact_content_layout);
        mGiveNameView = (AspEditText) findViewById(R.id.edit_contact_name);
        mGiveNameView.setEditTextType(CONTACT_EDITTYPE_GIVENNAME);
        // The name, company and job touch listeners return false so the EditText still receives
        // the touch and takes focus; they only record an event code.
        mGiveNameView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        YoushuUtil.onEventVersionNew(mContext, "set", "000046");
                        break;

                    default:
                        break;
                }
                return false;
            }

        });
        mFamilyNameView = (AspEditText) findViewById(R.id.edit_famil_name);
        mFamilyNameView.setEditTextType(CONTACT_EDITTYPE_FAMILYNAME);
        mFamilyNameView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        YoushuUtil.onEventVersionNew(mContext, "set", "000045");
                        break;

                    default:
                        break;
                }
                return false;
            }

        });

        mPhotoImageView = (ImageView) findViewById(R.id.edit_contact_header_icon);
        mPhotoImageView.setOnClickListener(this);
        // Darkens the avatar with a grey multiply filter while it is pressed and clears the filter
        // on up or cancel. Returning false lets the click listener still open the photo dialog.
        mPhotoImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mPhotoImageView.setColorFilter(0xffcccccc, PorterDuff.Mode.MULTIPLY);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mPhotoImageView.clearColorFilter();
                        break;
                }
                return false;
            }
        });
        // The camera button is routed to onClick, which takes no action for its id.
        ImageButton imgBtn = (ImageButton) findViewById(R.id.take_photo);
        imgBtn.setOnClickListener(this);

        addMoreAttribute = (LinearLayout) findViewById(R.id.add_more_attribute);
        addMoreAttribute.setOnClickListener(this);
        // The contact delete, group and note controls belong to the shared layout and are hidden
        // on this screen.
        deleContact = (Button) findViewById(R.id.btn_contact_delete);
        deleContact.setVisibility(View.GONE);
        mGroupLayout = (LinearLayout) findViewById(R.id.edit_contact_group_layout);
        mGroupLayout.setVisibility(View.GONE);
        mScrollView = (ScrollView) findViewById(R.id.edit_contact_scrollview);
        // Touches on the scroll view reach onTouch, which closes the keyboard on moves far enough
        // down the view.
        mScrollView.setOnTouchListener(this);
        // Built early so it can be shown at once. After DialogDismissListener sets it to null,
        // saveContactInfo builds a new one.
        waittingDialog = new RCSProgressDialog(this, "正在保存...");
        mTopLayout = (LinearLayout) findViewById(R.id.edit_contact_top_bar);
        mOrgCompany = (AspEditText) findViewById(R.id.edit_contact_company);
        // The company field uses COMPANY (4), so checkInvalid applies its 50-character company cap
        // to it.
        mOrgCompany.setEditTextType(COMPANY);
        mOrgCompany.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        YoushuUtil.onEventVersionNew(mContext, "set", "000047");
                        break;

                    default:
                        break;
                }
                return false;
            }

        });

        mOrgJob = (AspEditText) findViewById(R.id.edit_contact_job);
        mOrgJob.setEditTextType(CONTACT_EDITTYPE_COMPANYJOB);
        mOrgJob.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Unlike the other fields, the job field records its event code on ACTION_DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        YoushuUtil.onEventVersionNew(mContext, "set", "000048");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return false;
            }
        });
        // Lets the top bar take focus in touch mode and clears focus from the given-name field, so
        // that field is not focused when the screen opens.
        clearNameEditTextFocus();

        initActionBar();


        mTitleBar = findViewById(R.id.top_bar_title);
        mHeaderLayoutView = findViewById(R.id.edit_contact_top_header);
        // Background rotation animation with a linear interpolator, so it turns at a constant
        // speed.
        bganimation = AnimationUtils.loadAnimation(this, R.anim.asp_contact_detail_bg_rotate_left);
        LinearInterpolator mLinearInterpolator = new LinearInterpolator();
        bganimation.setInterpolator(mLinearInterpolator);

        View notelayout = findViewById(R.id.edit_note_layout);
        notelayout.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     *
     * @param savedState
     */
    private void initData(Bundle savedState) {
        // Setup order matters here: the lists are registered, the model is read, rows are built,
        // content is checked, and the avatar load starts last.
        mContext = this;
        // loginNum is the account number; saveInfo passes it as both identifiers to the profile
        // service calls.
        loginNum = AccountManager2.getInstance().getAccount(mContext);
        View delContact = findViewById(R.id.btn_contact_delete_line);
        delContact.setVisibility(View.GONE);

        // Runs before the lists are filled. mSections holds the list objects themselves, so later
        // additions are visible through it.
        setupSections();
        // 本机号码从用户账户里面获取
        localNumber.setText(AccountManager2.getInstance().getAccount(mContext));
        setupMyProfile();
        // Must be set before buildViews, which inflates its rows through it.
        mInflater = getLayoutInflater();

        // Fills the four lists and the fixed fields from the model. buildViews then turns the
        // lists into rows, so these two calls cannot swap order.
        buildEntriesForEdit(myProfileModel, getIntent().getExtras());
        buildViews();
        // checkAllEntry runs after buildViews because it also reads the row views; it sets the
        // save button to match the loaded content.
        checkNameOrPhone();
        checkAllEntry();
        // Starts the avatar load, whose result arrives in the listener callback.
        setupPhoto();
        // Hides the add-more row when every section is at its limit, the same test
        // displayAddMoreBtnOrNot uses later.
        if (mPhoneEntries.size() >= 8 && mEventEntries.size() >= 1 && mPostalEntries.size() >= 2
                && mEmailEntries.size() >= 1) {
            addMoreAttribute.setVisibility(View.GONE);
        }

    }

    private String loginNum;

    /**
     * Loads the account's avatar asynchronously. The view's glide_image_id tag is set to "0"
     * first. The callback applies a result only when that tag equals loginNum at callback time;
     * otherwise the result is dropped and mHasPhoto keeps its value.
     */
    private void setupPhoto() {
        final String loginNum = AccountManager2.getInstance().getAccount(mContext);
        mPhotoImageView.setTag(R.id.glide_image_id, "0");
        GlidePhotoLoader.getInstance(mContext).loadProfilePhoto(mContext, mPhotoImageView, loginNum, 0L, true, new ProfilePhotoListener() {
            @Override
            public void onLoadFinish(AvatarModel avatarModel) {
                String cacheTag = (String) mPhotoImageView.getTag(R.id.glide_image_id);
                if (loginNum != null && loginNum.equals(cacheTag)) {
                    if (avatarModel != null) {
                        Bitmap bitmap = avatarModel.getBitmap();
                        mPhotoImageView.setImageBitmap(bitmap);
                        mHasPhoto = true;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encodes the loaded bitmap as PNG at quality 100, so headPhoto holds
                        // the avatar for editing and for the upload path.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        headPhoto = baos.toByteArray();
                    } else {
                        // A null model means no avatar, so the photo dialog then offers only the
                        // camera and the album.
                        mHasPhoto = false;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs the custom scroll view's animation() each time the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ((AspScrollProfileView) findViewById(R.id.edit_contact_scrollview)).animation();
    }

    private void setupMyProfile() {
        // Replaces the working model with the locally stored profile; later code handles a null
        // result.
        myProfileModel = MyProfileUtils.readDataFromLocal(mContext);

    }

    /**
     * True when both given and family name are empty after trimming; phone rows play no part. The
     * save button handler uses it to refuse saving.
     */
    private boolean checkNameOrPhone() {
        String givenName = ((((mGiveNameView.getText().toString() != null)) ? mGiveNameView.getText().toString().trim() : null));
        String familyName = ((mFamilyNameView.getText().toString() != null ? mFamilyNameView.getText().toString().trim() : null));
        if (TextUtils.isEmpty(givenName) && TextUtils.isEmpty(familyName)) {
            return true;
        }
        return false;
    }

    /**
     * 校验输入框是否非法
     *
     * @param textFloat
     * @param s
     * @param editText
     * @return
     */
    public InvalidEntity checkInvalid(int textFloat, Editable s, AspEditText editText) {
        checkNameOrPhone();
        boolean bInvalid;
        String tipText;
        String invalidText = null;
        // Length check used by the text watchers. At or above a per-type cap it returns an entity
        // carrying the first cap characters and a Chinese tip; otherwise it returns one with empty
        // texts. Example: a 16-character phone entry yields its first 15 characters and the
        // 15-character tip.
        switch (textFloat) {
            case PHONE_NUMBER:
                if (s.length() >= 15) {
                    invalidText = s.toString().substring(0, 15);
                    tipText = "您输入的手机号超出15个字";
                    bInvalid = false;
                    return new InvalidEntity(bInvalid, tipText, invalidText);
                }
                break;
            case EMAIL:
                if (s.length() >= 50) {
                    invalidText = s.toString().substring(0, 50);
                    tipText = "输入邮箱字符超出50个字";
                    bInvalid = false;
                    return new InvalidEntity(bInvalid, tipText, invalidText);
                }

                break;
            case ADDRESS:
                if (s.length() >= 50) {
                    invalidText = s.toString().substring(0, 50);
                    tipText = "输入地址字符超出50个字";
                    bInvalid = false;
                    return new InvalidEntity(bInvalid, tipText, invalidText);
                }
                break;
            // Birthday text is written by the date picker (the field uses TYPE_NULL), so no cap is
            // checked.
            case EVENT:
                break;
            case CONTACT_EDITTYPE_FAMILYNAME:
            case CONTACT_EDITTYPE_GIVENNAME:
            case CONTACT_EDITTYPE_COMPANYJOB:
                // Names and job share a 10-character cap here; a 12-character family name yields
                // its first 10 characters.
                if (s.length() >= 10) {
                    invalidText = s.toString().substring(0, 10);
                    tipText = "输入字符超出10个汉字";
                    bInvalid = false;
                    return new InvalidEntity(bInvalid, tipText, invalidText);
                }
                break;
            case COMPANY:
                if (s.length() >= 50) {
                    invalidText = s.toString().substring(0, 50);
                    tipText = "您输入的公司名字符超出50个汉字";
                    bInvalid = false;
                    return new InvalidEntity(bInvalid, tipText, invalidText);
                }
                break;
            case CONTACT_EDITTYPE_POSTCODE:
                // Postcodes cap at 6 characters, matching the 6-character MyLengthFilter for the
                // same edit type.
                if (s.length() >= 6) {
                    invalidText = s.toString().substring(0, 6);
                    tipText = "输入邮编字符超出6个字";
                    bInvalid = false;
                    return new InvalidEntity(bInvalid, tipText, invalidText);
                }
                break;
        }
        return new InvalidEntity(false, "", "");
    }

    /**
     * Called once from initData; a second call would append the four lists again.
     */
    private void setupSections() {
        mSections.add(mPhoneEntries);
        mSections.add(mEmailEntries);
        mSections.add(mPostalEntries);
        mSections.add(mEventEntries);
    }

    @SuppressWarnings("deprecation")
    private void clearNameEditTextFocus() {
        mTopLayout.setFocusable(false);

        mTopLayout.setFocusableInTouchMode(true);
        mGiveNameView.clearFocus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asks the user to confirm discarding the edit. The positive button finishes, and dismissal
     * moves focus back to the avatar view.
     */
    private void createDialog() {
        HintsDialog hintsDialog = new HintsDialog(mContext, getString(R.string.cozyNotice),
                getString(R.string.giveUpThisEdit));
        hintsDialog.setButton(new ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String inputContent) {
                finish();
            }
        }, R.string.ok, R.string.cancel);
        hintsDialog.setCanceledOnTouchOutside(true);
        hintsDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                mPhotoImageView.requestFocus();
            }
        });
        hintsDialog.show();

    }

    /**
     * Returns the index of guessedType in precedenceTypes, or the last index when it is absent.
     * Example: 2 in {0, 1} gives 1, 0 gives 0, and an empty array gives -1.
     */
    public static int getLabelType(int guessedType, int[] precedenceTypes) {
        for (int i = 0; i < precedenceTypes.length; i++) {
            if (guessedType == precedenceTypes[i]) {
                return i;
            }
        }
        return precedenceTypes.length - 1;
    }

    /**
     * Clears the content layout and rebuilds the sections. The call order sets the on-screen
     * order: phone, email, address, birthday.
     */
    private void buildViews() {

        final LinearLayout layout = mLayout;
        layout.removeAllViews();
        buildViewsForSection(layout, mPhoneEntries, R.string.editPhoneNumber, SECTION_PHONES,
                R.drawable.asp_ic_contact_left_phone);
        buildViewsForSection(layout, mEmailEntries, R.string.editEmail, SECTION_EMAIL,
                R.drawable.asp_ic_contact_left_email);
        buildViewsForSection(layout, mPostalEntries, R.string.editAddress, SECTION_POSTAL,
                R.drawable.asp_ic_contact_left_address);
        buildViewsForSection(layout, mEventEntries, R.string.editEvent, SECTION_EVENT,
                R.drawable.asp_ic_contact_left_event);
    }

    /**
     * Makes one header container per section from asp_edit_divider and appends a row for each live
     * entry. It stores the container in mHeaderViewsMap under section so later additions and
     * removals can reach it.
     */
    private void buildViewsForSection(
            final LinearLayout layout, ArrayList<EditEntry> entries, int viewId, final int section,
            int leftHeadIconResouceId) {

        int deleteCount = 0;
        // Walks from the end so row 0 ends up as the head-icon row. deleteCount counts live
        // entries holding text in data, data1 or data2.
        for (int i = entries.size() - 1; i >= 0; i--) {
            EditEntry entry = entries.get(i);
            entry.leftHeadIconResouceId = leftHeadIconResouceId;

            if (!entry.isDeleted) {
                if (i == 0) {
                    entry.isHeadIcon = true;
                } else {
                    entry.isHeadIcon = false;
                }

                if (!(TextUtils.isEmpty(entry.data) && TextUtils.isEmpty(entry.data1) && TextUtils
                        .isEmpty(entry.data2))) {
                    deleteCount++;
                }
            }
        }

        final ViewGroup header = (ViewGroup) mInflater.inflate(R.layout.asp_edit_divider, layout, false);
        final LinearLayout itemLayout = (LinearLayout) (header.findViewById(R.id.divider_layout));
        final TextView textView = (TextView) header.findViewById(R.id.text);

        textView.setText(getText(viewId));

        // With no filled entry, only the divider_layout strip inside the header is hidden; the
        // header and its rows are still added.
        if (deleteCount == 0) {
            itemLayout.setVisibility(View.GONE);
        }

        for (final EditEntry entry : entries) {
            // Rebinds the owning activity, which bindLabel uses as the label's touch listener;
            // entries made by CREATOR carry none.
            entry.activity = EditMyProfileActivity.this;
            if (!entry.isDeleted) {
                // buildViewForEntry stores the new row in entry.view, so the lookups right after
                // it read the fresh view.
                View view = buildViewForEntry(entry);
                View deleteLayout = entry.view.findViewById(R.id.delete);
                if (entries.size() > 1) {
                    deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteLayout.setVisibility(View.GONE);
                }
                header.addView(view);
                String mimeType = entry.mimetype;
            }
            // Also runs for deleted entries that still hold a view. The list cannot be empty
            // inside this loop, so this leaves the delete control visible on every entry that has
            // a view.
            if (entry.view != null) {
                View deleteLayout = entry.view.findViewById(R.id.delete);
                if (entries.size() > 0) {
                    deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteLayout.setVisibility(View.GONE);
                }
            }
        }
        // Stored before the header is attached; addSectionItem and removeSectionItem look it up by
        // the same SECTION_* key.
        mHeaderViewsMap.put(Integer.valueOf(section), header);
        layout.addView(header);
    }

    /**
     * Inflates a row for the entry's mime type, binds its label, sets the input type and listeners
     * for its kind, and restores text from the entry. It stores the view in entry.view, replacing
     * any older one, and returns it.
     */
    private View buildViewForEntry(EditEntry entry) {
        // When a row is rebuilt, non-empty text from the old view is copied into the entry first,
        // so typed text survives the rebuild.
        if (entry.view != null && entry.syncDataWithView) {
            TextView dataView = (TextView) entry.view.findViewById(R.id.data);
            TextView dataView2 = (TextView) entry.view.findViewById(R.id.data1);
            TextView dataView3 = (TextView) entry.view.findViewById(R.id.data2);

            if (!TextUtils.isEmpty(dataView.getText().toString())) {
                entry.data = dataView.getText().toString();
            }
            if (dataView2 != null && !TextUtils.isEmpty(dataView2.getText().toString())) {
                entry.data1 = dataView2.getText().toString();
            }
            if (dataView3 != null && !TextUtils.isEmpty(dataView3.getText().toString())) {
                entry.data2 = dataView3.getText().toString();
            }
        }

        final LinearLayout layout = mLayout;
        View view;
        // Organization, postal, note and email rows each have their own layout; phone and birthday
        // rows use the generic entry layout.
        if (entry.mimetype.equals(Organization.CONTENT_ITEM_TYPE)) {
            view = mInflater.inflate(R.layout.asp_edit_contact_entry_organization, layout, false);
        } else if (entry.mimetype.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
            view = mInflater.inflate(R.layout.asp_edit_contact_entry_structuredpostal, layout, false);
        } else if (entry.mimetype.equals(Note.CONTENT_ITEM_TYPE)) {
            view = mInflater.inflate(R.layout.asp_edit_contact_entry_note, layout, false);
        } else if (entry.mimetype.equals(Email.CONTENT_ITEM_TYPE)) {
            view = mInflater.inflate(R.layout.asp_edit_contact_entry_email, layout, false);
        } else {
            view = mInflater.inflate(R.layout.asp_edit_contact_entry, layout, false);
        }

        entry.view = view;
        ImageView leftIcon = (ImageView) view.findViewById(R.id.edit_contact_left_icon);
        // The left icon gets its image but stays INVISIBLE, keeping its space in the row.
        if (leftIcon != null) {
            leftIcon.setVisibility(ImageView.INVISIBLE);

            leftIcon.setImageResource(entry.leftHeadIconResouceId);
        }

        // findEntryForView climbs from the delete button or the label up to this tag to find the
        // entry.
        view.setTag(entry);
        // bindLabel reads entry.view, so it must follow the assignment above.
        entry.bindLabel(this);
        final TextView data = (TextView) view.findViewById(R.id.data);
        final TextView data1Layout = (TextView) view.findViewById(R.id.data1);
        final TextView data2Layout = (TextView) view.findViewById(R.id.data2);

        // Phone rows get the phone keypad.
        if (entry.mimetype.equals(Phone.CONTENT_ITEM_TYPE)) {
            data.setInputType(InputType.TYPE_CLASS_PHONE);
            data.setTag(Boolean.valueOf(entry.isPrimary));
        }

        // data1 becomes the postcode field: numeric input and the POSTCODE edit type, whose cap in
        // checkInvalid is 6. This requires the postal layout to contain a data1 field.
        if (entry.mimetype.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {

            data1Layout.setHint("邮编");
            data1Layout.setInputType(InputType.TYPE_CLASS_NUMBER);
            ((AspEditText) data1Layout).setEditTextType(CONTACT_EDITTYPE_POSTCODE);
        }
        if (entry.mimetype.equals(Email.CONTENT_ITEM_TYPE)) {
            // Email rows get the 邮箱 (mailbox) hint and their own input type value.
            data.setHint("邮箱");
            data.setInputType(131088);
        }

        // The birthday field takes no typing (TYPE_NULL) but stays focusable and clickable.
        // Gaining focus, a click on the field or a click on its parent row each open the date
        // picker.
        if (entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)) {

            data.setFocusableInTouchMode(true);
            data.setFocusable(true);
            data.setClickable(true);
            data.setInputType(InputType.TYPE_NULL);
            data.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showDatePickerDialog(data, entry);
                    }

                }
            });
            data.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    showDatePickerDialog(data, entry);
                }
            });
            ((View) data.getParent()).setClickable(true);
            ((View) data.getParent()).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    showDatePickerDialog(data, entry);
                }
            });
        }

        if (data instanceof Button) {
            data.setOnClickListener(this);

        }

        // Entry text is written only into an empty field, and only when syncDataWithView is set.
        if (data.length() == 0 && entry.syncDataWithView) {
            data.setText(entry.data);

        }

        // data1 and data2 exist only in some layouts, hence the null checks.
        if (data1Layout != null && data1Layout.length() == 0) {
            data1Layout.setText(entry.data1);
        }

        if (data2Layout != null && data2Layout.length() == 0) {
            data2Layout.setText(entry.data2);
        }

        // The edit type follows the mime type (phone 0, email 1, address 2, birthday 3,
        // organization 4, else -1). It must be set before addTextViewInputFliter, which reads it.
        // DataTextWatcher handles phone auto add and remove, plus validity.
        if (data instanceof EditText) {
            int editType = getSectionTypeByMimeType(entry.mimetype);
            ((AspEditText) data).setEditTextType(editType);
            data.addTextChangedListener(new DataTextWatcher(entry));
            data.setTag(entry);
            addTextViewInputFliter(data);
            // Birthday rows keep the picker click listener set above; other rows route clicks to
            // onClick, which scrolls the field into view.
            if (!entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)) {
                data.setOnClickListener(this);

            }

        }

        // data1 reports to the activity's own watcher, which marks changes and rechecks content.
        if (data1Layout instanceof EditText) {
            data1Layout.addTextChangedListener(this);

            data1Layout.setTag(entry);

        }

        if (data2Layout instanceof EditText) {
            int editType = getSectionTypeByMimeType(entry.mimetype);

            // The job field in an organization row takes the COMPANYJOB edit type, which gives it
            // the 10-character name-and-job cap in checkInvalid.
            if (editType == COMPANY) {
                ((AspEditText) data2Layout).setEditTextType(CONTACT_EDITTYPE_COMPANYJOB);
            }
            data2Layout.setTag(entry);
            data2Layout.addTextChangedListener(this);

        }
        View delete = view.findViewById(R.id.delete);

        // Shown here; callers such as addSectionItem hide it again where needed.
        if (delete != null) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this);
        }

        return view;
    }

    /**
     * Replaces the field's filters with one MyLengthFilter sized by edit type: phone 20, email 50,
     * address 100, company 50, names 25, job 50, postcode 6. Birthday and unknown types, and views
     * that are not AspEditText, keep their filters.
     */
    public void addTextViewInputFliter(TextView view) {
        if (view instanceof AspEditText) {

            AspEditText editText = (AspEditText) view;
            int editType = editText.getEditTextType();
            switch (editType) {
                case PHONE_NUMBER:
                    InputFilter inputFilter = new MyLengthFilter(20, false);
                    InputFilter inputFilter2[] = new InputFilter[] {
                            inputFilter
                    };
                    view.setFilters(inputFilter2);
                    break;
                case EMAIL:
                    InputFilter inputFilter1 = new MyLengthFilter(50, false);
                    InputFilter inputFilter3[] = new InputFilter[] {
                            inputFilter1
                    };
                    view.setFilters(inputFilter3);
                    break;
                case ADDRESS:
                    InputFilter inputFilter5 = new MyLengthFilter(100, false);
                    InputFilter inputFilter4[] = new InputFilter[] {
                            inputFilter5
                    };
                    view.setFilters(inputFilter4);
                    break;
                case EVENT:
                    break;
                case COMPANY:
                    InputFilter inputFilter6 = new MyLengthFilter(50, false);
                    InputFilter inputFilter7[] = new InputFilter[] {
                            inputFilter6
                    };
                    view.setFilters(inputFilter7);
                    break;
                case CONTACT_EDITTYPE_FAMILYNAME:
                case CONTACT_EDITTYPE_GIVENNAME:
                    InputFilter inputFilter8 = new MyLengthFilter(25, false);
                    InputFilter inputFilter9[] = new InputFilter[] {
                            inputFilter8
                    };
                    view.setFilters(inputFilter9);
                    break;
                case CONTACT_EDITTYPE_COMPANYJOB:
                    InputFilter inputFilter10 = new MyLengthFilter(50, false);
                    InputFilter inputFilter11[] = new InputFilter[] {
                            inputFilter10
                    };
                    view.setFilters(inputFilter11);
                    break;
                case CONTACT_EDITTYPE_POSTCODE:
                    InputFilter inputFilter12 = new MyLengthFilter(6, false);
                    InputFilter inputFilter13[] = new InputFilter[] {
                            inputFilter12
                    };
                    view.setFilters(inputFilter13);
                    break;
            }
        }
    }

    /**
     * 校验输入框内容是否为空
     *
     * @return true 内容全部为空
     */
    private boolean checkAllEntry() {
        // Enables the save button when the form has any content and disables it otherwise.
        // Sections are scanned in phone, email, postal, birthday order, stopping at the first
        // non-blank row; then names, job, company and the photo are checked. Returns true only
        // when all of them are empty. Text watchers call it as the user types.
        boolean isEmptyAll = false;

        LogUtils.i("tql", "checkAllEntry");
        boolean bInputContent = false;
        // 校验资料的完整性
        for (EditEntry itemInfo : mPhoneEntries) {
            String validContent = null;
            // getData prefers the live row text when syncDataWithView is set; the explicit view
            // read below covers entries where it is not set.
            if (itemInfo.getData() != null) {
                // Spaces are stripped before the test, so " 138 " counts as content and "   " does
                // not.
                validContent = itemInfo.getData().trim().replace(" ", "");
            }
            if (!TextUtils.isEmpty(validContent)) {
                bInputContent = true;
                break;
            }
            if (itemInfo.view != null) {
                TextView textView = (TextView) itemInfo.view.findViewById(R.id.data);
                validContent = textView.getText().toString();
                if (validContent != null) {
                    validContent = validContent.trim().replace(" ", "");
                }
                if (!TextUtils.isEmpty(validContent)) {
                    bInputContent = true;
                    break;
                }
            }
        }

        if (!bInputContent) {
            for (EditEntry itemInfo : mEmailEntries) {
                String validContent = null;
                if (itemInfo.getData() != null) {
                    validContent = itemInfo.getData().trim().replace(" ", "");
                }
                if (!TextUtils.isEmpty(validContent)) {
                    bInputContent = true;
                    break;
                }
                if (itemInfo.view != null) {
                    TextView textView = (TextView) itemInfo.view.findViewById(R.id.data);
                    validContent = textView.getText().toString();
                    if (validContent != null) {
                        validContent = validContent.trim().replace(" ", "");
                    }
                    if (!TextUtils.isEmpty(validContent)) {
                        bInputContent = true;
                        break;
                    }

                }
            }

        }
        if (!bInputContent) {
            for (EditEntry itemInfo : mPostalEntries) {
                String validContent = null;
                if (itemInfo.getData() != null) {
                    validContent = itemInfo.getData().trim().replace(" ", "");
                }
                if (!TextUtils.isEmpty(validContent)) {
                    bInputContent = true;
                    break;
                }
                if (itemInfo.view != null) {
                    TextView textView = (TextView) itemInfo.view.findViewById(R.id.data);
                    validContent = textView.getText().toString();
                    if (validContent != null) {
                        validContent = validContent.trim().replace(" ", "");
                    }
                    if (!TextUtils.isEmpty(validContent)) {
                        bInputContent = true;
                        break;
                    }
                }
            }

        }
        if (!bInputContent) {
            for (EditEntry itemInfo : mEventEntries) {
                String validContent = null;
                if (itemInfo.getData() != null) {
                    validContent = itemInfo.getData().trim().replace(" ", "");
                }
                if (!TextUtils.isEmpty(validContent)) {
                    bInputContent = true;
                    break;
                }
                if (itemInfo.view != null) {
                    TextView textView = (TextView) itemInfo.view.findViewById(R.id.data);
                    validContent = textView.getText().toString();
                    if (validContent != null) {
                        validContent = validContent.trim().replace(" ", "");
                    }
                    if (!TextUtils.isEmpty(validContent)) {
                        bInputContent = true;
                        break;
                    }
                }
            }

        }
        String givenName = (mGiveNameView.getText().toString() != null ? mGiveNameView.getText().toString().trim()
                : null);
        String familyName = (mFamilyNameView.getText().toString() != null ? mFamilyNameView.getText().toString()
                .trim() : null);
        String job = (mOrgJob.getText().toString() != null ? mOrgJob.getText().toString().trim() : null);
        String company = (mOrgCompany.getText().toString() != null ? mOrgCompany.getText().toString().trim() : null);
        // All six must be empty to disable saving; for example, a photo alone keeps it enabled.
        if (TextUtils.isEmpty(givenName) && TextUtils.isEmpty(familyName) && TextUtils.isEmpty(job)
                && TextUtils.isEmpty(company) && bInputContent == false && mHasPhoto == false) {
            setEnableMoreButton(false);
            isEmptyAll = true;

        } else {
            setEnableMoreButton(true);
        }
        return isEmptyAll;
    }

    /**
     * Uses the action bar button when the bar is visible. initActionBar hides the bar, so
     * otherwise btn_topbar_more is toggled. The null check covers calls made before initActionBar.
     */
    private void setEnableMoreButton(boolean enabled) {
        if (mActionBar != null && mActionBar.getVisibility() == View.VISIBLE) {
            mActionBar.getListNavigationActionBtn().setEnabled(enabled);
            mActionBar.getListNavigationActionBtn().setImageResource(R.drawable.asp_ic_confirm);
        } else {
            if (btn_topbar_more != null) {
                btn_topbar_more.setEnabled(enabled);
            }
        }
    }

    /**
     * Returns null for any mime type other than phone, email, postal or birthday; callers pass
     * entries of those four kinds.
     */
    private ArrayList<EditEntry> getEntryListByMimeType(String mimeType) {
        ArrayList<EditEntry> entries = null;
        if (mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
            entries = mPhoneEntries;
        } else if (mimeType.equals(Email.CONTENT_ITEM_TYPE)) {
            entries = mEmailEntries;
        } else if (mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
            entries = mPostalEntries;
        } else if (mimeType.equals(Event.CONTENT_ITEM_TYPE)) {
            entries = mEventEntries;
        }
        return entries;
    }

    // textView型EditTetx被点击 滑动至至屏幕
    private void scrollPhoneNumberView(final TextView data) {

        // After 500 ms, scrolls so the field's top sits 95 dp below the top of the window.
        // Example: a field at window y 600 px, with 95 dp converting to 190 px, scrolls by 410 px.
        mScrollView.postDelayed(new Runnable() {
            public void run() {
                int[] location = new int[2];
                data.getLocationInWindow(location);

                mScrollView.scrollBy(0, location[1] - ApplicationUtils.dip2px(mContext, 95.0F));
            }
        }, 500);
    }

    /**
     * Creates an entry for section (edit-type code 0 to 3), appends it to its list, builds its
     * row, inserts the row into the section header and sets focus. requestFocus matters only for
     * phones, because other sections focus the new field regardless. changeTag is copied into
     * mContactChanged.
     */
    private void addSectionItem(int section, boolean requestFocus, boolean changeTag) {
        EditEntry entry = null;
        int type;
        ArrayList<EditEntry> entries = null;
        switch (section) {

            case PHONE_NUMBER:
                YoushuUtil.onEventVersionNew(mContext, "set", "000050");
                // Picks the first free phone label: Work (0) if none exists, else Fax (1), else
                // Other (2). If six or more Other rows exist, entry stays null and nothing is
                // added. Example: one Work row and one Fax row give a new Other row.
                int small = 0, big = 0, other = 0;
                for (EditEntry phoneEntry : mPhoneEntries) {
                    if (phoneEntry.type == 0) {
                        small++;
                    } else if (phoneEntry.type == 1) {
                        big++;
                    } else if (phoneEntry.type == 2) {
                        other++;
                    }
                }
                if (small == 0) {
                    entry = EditEntry.newPhoneEntry(this, null, 0);
                } else {
                    if (big == 0) {
                        entry = EditEntry.newPhoneEntry(this, null, 1);
                    } else {
                        if (other != 0 && other >= 6) {
                        } else {
                            entry = EditEntry.newPhoneEntry(this, null, 2);
                        }
                    }

                }

                if (entry != null) {
                    entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_phone;
                    // The first row in an empty section carries the section's head icon.
                    if (mPhoneEntries.size() == 0) {
                        entry.isHeadIcon = true;
                    }

                    mPhoneEntries.add(entry);
                    entries = mPhoneEntries;
                    Log.e("tag", "phone entry");
                }
                break;

            case EMAIL:
                YoushuUtil.onEventVersionNew(mContext, "set", "000051");
                // guessNextType picks the first email type in {0, 1, 2, 3} that no live row holds.
                type = guessNextType(mEmailEntries, TYPE_PRECEDENCE_EMAIL);
                entry = EditEntry.newEmailEntry(this, null, type);
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_email;
                if (mEmailEntries.size() == 0) {
                    entry.isHeadIcon = true;
                }

                mEmailEntries.add(entry);
                entries = mEmailEntries;

                break;
            case ADDRESS:
                YoushuUtil.onEventVersionNew(mContext, "set", "000052");
                // Address types are tried in order: home (0), then work (1).
                type = guessNextType(mPostalEntries, TYPE_PRECEDENCE_ADDRESS);
                entry = EditEntry.newPostalEntry(this, null, type);
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_address;
                if (mPostalEntries.size() == 0) {
                    entry.isHeadIcon = true;
                }

                mPostalEntries.add(entry);
                entries = mPostalEntries;
                break;

            case EVENT:
                YoushuUtil.onEventVersionNew(mContext, "set", "000053");
                type = guessNextType(mEventEntries, TYPE_PRECEDENCE_EVENT);
                entry = EditEntry.newEventEntry(this, null, type);
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mEventEntries.size() == 0) {
                    entry.isHeadIcon = true;
                }

                mEventEntries.add(entry);
                entries = mEventEntries;
                break;
        }
        // Runs before the row is built, so the add-more row disappears as soon as a limit is
        // reached.
        displayAddMoreBtnOrNot();

        if (entry != null) {

            // The header is found through the mime type's SECTION_* key; it is null if buildViews
            // has not created that section.
            final ViewGroup viewGroup = mHeaderViewsMap.get(Integer.valueOf(getSectionIdByMimeType(entry.mimetype)));

            if (viewGroup != null) {
                final View view = buildViewForEntry(entry);
                // A new row starts without its delete control; DataTextWatcher shows the control
                // once the field holds text.
                view.findViewById(R.id.delete).setVisibility(View.GONE);
                if (entries != null && entries.size() > 1) {
                    for (int i = 0; i < entries.size(); i++) {
                        EditEntry mEditEntry = entries.get(i);
                        if (mEditEntry.view != null) {
                        }

                    }
                } else {
                    // When the new row is the only one, the delete control of that single row is
                    // hidden too.
                    if (entries != null && entries.size() == 1) {
                        EditEntry mEditEntry = entries.get(0);
                        if (mEditEntry.view != null) {
                            mEditEntry.view.findViewById(R.id.delete).setVisibility(View.GONE);
                        }

                    }

                    view.findViewById(R.id.delete).setVisibility(View.GONE);
                }

                viewGroup.addView(view);
                // The new row is attached here; changeTag decides whether this counts as an edit.
                mContactChanged = changeTag;

                View dataView = entry.view.findViewById(R.id.data);
                // Rows without a data field focus the row itself. Phones added by typing pass
                // requestFocus false, so focus stays in the field being typed. Otherwise the new
                // field takes focus and, except for birthday rows, the keyboard is toggled.
                if (dataView == null) {
                    entry.view.requestFocus();
                } else {
                    if (section != PHONE_NUMBER || requestFocus) {
                        dataView.requestFocus();
                        if (section != EVENT) {
                            toggleImm();
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls toggleSoftInput with no show flags and HIDE_NOT_ALWAYS, which flips the keyboard's
     * current state.
     */
    private void toggleImm() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Marks each type held by a live entry, then returns the first type in guessOrders that is not
     * marked, or the last order when all are taken. Example: live email rows of types 0 and 2 with
     * {0, 1, 2, 3} give 1; address rows 0 and 1 with {0, 1} give 1.
     */
    private int guessNextType(ArrayList<EditEntry> entries, int[] guessOrders) {
        SparseBooleanArray typeAvailability = new SparseBooleanArray(entries.size());
        for (int i = entries.size() - 1; i >= 0; i--) {
            EditEntry entry = entries.get(i);
            if (entry.isDeleted == false)
                typeAvailability.put(entry.type, true);
        }

        for (int type : guessOrders) {
            if (typeAvailability.get(type, false) == false) {
                return type;
            }
        }

        return guessOrders[guessOrders.length - 1];
    }

    /**
     * Only phone rows grow and shrink automatically while the user types.
     */
    private boolean isSupportAutoAddAndRemoveSectionItem(String mimeType) {
        boolean flag = false;
        if (mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Removes the entry from its list at once, then fades its row out over 500 ms and detaches it
     * from the header when the fade ends. List counts therefore change before the row disappears.
     */
    private void removeSectionItem(final EditEntry entry) {
        mContactChanged = true;
        final ArrayList<EditEntry> entries = getEntryListByMimeType(entry.mimetype);
        // When the head-icon row goes and others remain, the row at index 1, which comes first
        // after the removal, takes over the head icon.
        if (entry.isHeadIcon && entries.size() > 1) {
            entries.get(1).isHeadIcon = true;
            ImageView leftHeadIcon = (ImageView) entries.get(1).view.findViewById(R.id.edit_contact_left_icon);
            leftHeadIcon.setVisibility(ImageView.INVISIBLE);
            leftHeadIcon.setImageResource(entries.get(1).leftHeadIconResouceId);
        }
        entries.remove(entry);
        // A single remaining email row loses its delete control.
        if (entries.size() == 1) {
            EditEntry mEditEntry = entries.get(0);
            if (mEditEntry.view != null && mEditEntry.mimetype.equals(Email.CONTENT_ITEM_TYPE)) {
                mEditEntry.view.findViewById(R.id.delete).setVisibility(View.GONE);
            }

        }
        // The header is captured now because the removal finishes later, in the animation
        // callback.
        final ViewGroup header = mHeaderViewsMap.get(getSectionIdByMimeType(entry.mimetype));
        final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                header.removeView(entry.view);
                // The add-more row is reevaluated after the fade, using the list sizes that were
                // already reduced.
                displayAddMoreBtnOrNot();
                header.invalidate();
            }
        });

        entry.view.startAnimation(animation);

    }

    /**
     * Maps a mime type to its SECTION_* header key; anything else gives -1, which has no entry in
     * mHeaderViewsMap.
     */
    private int getSectionIdByMimeType(String mimeType) {
        int section = -1;
        if (mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
            section = SECTION_PHONES;
        } else if (mimeType.equals(Email.CONTENT_ITEM_TYPE)) {
            section = SECTION_EMAIL;
        } else if (mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
            section = SECTION_POSTAL;
        } else if (mimeType.equals(Event.CONTENT_ITEM_TYPE)) {
            section = SECTION_EVENT;
        }

        return section;
    }

    /**
     * Maps a mime type to its edit-type code. Organization gives COMPANY even though it has no
     * entry list, and unknown types give -1.
     */
    private int getSectionTypeByMimeType(String mimeType) {
        int section = -1;
        if (mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
            section = PHONE_NUMBER;
        } else if (mimeType.equals(Email.CONTENT_ITEM_TYPE)) {
            section = EMAIL;
        } else if (mimeType.equals(Organization.CONTENT_ITEM_TYPE)) {
            section = COMPANY;
        } else if (mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
            section = ADDRESS;
        } else if (mimeType.equals(Event.CONTENT_ITEM_TYPE)) {
            section = EVENT;
        }

        return section;
    }

    /**
     * Shows the row's delete control; the entry must already have a view.
     */
    private void deleteVisibleOrNot(EditEntry mEntry) {
        View deleteView = mEntry.view.findViewById(R.id.delete);
        if (deleteView != null) {
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存联系人信息
     */
    private void saveContactInfo() {

        // Runs on a worker thread. Copies the form into myProfileModel and records validation
        // failures in isCanSaveContact and the *Illegal flags. If both names and every phone row
        // are empty it stops with nothing posted; otherwise it posts a runnable that either shows
        // an error toast or starts the save on MainActivity.mExecutor.
        if (familynameChanged) {
            familynameChanged = false;
        } else if (nameChanged) {
            familynameChanged = false;
        } else if (companyChanged) {
            familynameChanged = false;
        } else if (jobChanged) {
            familynameChanged = false;
        }

        isCanSaveContact = true;
        String familyName;
        String givenName;
        givenName = mGiveNameView.getText().toString();
        // isInvaild reports the state the text watchers stored through setInvaild.
        if (mGiveNameView.isInvaild()) {
            isCanSaveContact = false;
        }

        familyName = mFamilyNameView.getText().toString();
        if (mFamilyNameView.isInvaild()) {
            isCanSaveContact = false;
        }

        if (mOrgCompany.isInvaild()) {
            isCanSaveContact = false;
            isCompanyIllegal = true;
        }

        if (mOrgJob.isInvaild()) {
            isCanSaveContact = false;
            isJobIllegal = true;
        }

        // Raw lengths are used here, so a name made only of spaces does not count as empty.
        if (givenName.length() == 0 && familyName.length() == 0) {
            isNameEmpty = true;

        } else {
            isNameEmpty = false;
        }

        if (myProfileModel == null) {
            myProfileModel = new MyProfileModel();
        }
        // With both names present, the stored order follows the text. If either name has more
        // bytes than characters in the default charset (non-ASCII under UTF-8), or both are all
        // digits, the fields are stored as shown; otherwise family and given swap. Example: family
        // Smith, given John is stored as family John, given Smith. buildEntriesForEdit applies the
        // same rule on load, so the order round-trips.
        if ((!TextUtils.isEmpty(familyName) && !TextUtils.isEmpty(givenName))) {
            if (familyName.getBytes().length > familyName.length() || givenName.getBytes().length > givenName.length()) {
                myProfileModel.setFamilyName(familyName.trim());
                myProfileModel.setGivenName(givenName.trim());
            } else {
                if (isAllNumber(familyName) && isAllNumber(givenName)) {
                    myProfileModel.setFamilyName(familyName.trim());
                    myProfileModel.setGivenName(givenName.trim());
                } else {
                    myProfileModel.setFamilyName(givenName.trim());
                    myProfileModel.setGivenName(familyName.trim());
                }
            }
        } else {
            myProfileModel.setFamilyName(familyName.trim());
            myProfileModel.setGivenName(givenName.trim());
        }

        // Company and title lose all their spaces, so "Acme Ltd" is stored as "AcmeLtd"; blank
        // input stores "".
        String company = mOrgCompany.getText().toString();
        if (!TextUtils.isEmpty(company)) {
            myProfileModel.setCompany(company.trim().replace(" ", ""));
        } else {
            myProfileModel.setCompany("");
        }

        String job = mOrgJob.getText().toString();
        if (!TextUtils.isEmpty(job)) {
            myProfileModel.setTitle(job.trim().replace(" ", ""));
        } else {
            myProfileModel.setTitle("");
        }

        checkPhones:
        {
            // isPhoneEmpty ends false as soon as one phone row has text, and the labelled break
            // leaves the block early. Every phone entry must have a view here.
            if (mPhoneEntries.size() == 0) {
                isPhoneEmpty = true;
            } else {
                if (mPhoneEntries.size() > 0) {
                    isPhoneEmpty = true;
                    for (EditEntry editEntry : mPhoneEntries) {
                        EditText editText = (EditText) editEntry.view.findViewById(R.id.data);
                        String number = editText.getText().toString();
                        if (number.length() > 0) {
                            isPhoneEmpty = false;
                            break checkPhones;
                        }
                    }
                }
            }
        }
        // With no name and no phone, isCanSaveContact becomes false and nothing is posted, so no
        // toast or dialog appears.
        if (isNameEmpty && isPhoneEmpty) {
            isCanSaveContact = false;
        } else {
            // Builds the phone list sent to the server: the account number as Local, then each
            // non-blank row as Work, Fax or Other with its type as the sort key. Blank Work and
            // Fax items are added when none were filled, and blank Other items up to six.
            List<MyBaseKind> phones = new ArrayList<MyBaseKind>();
            MyBaseKind mk1 = new MyBaseKind();
            mk1.setType("Local");
            mk1.setValue(AccountManager2.getInstance().getAccount(mContext));
            phones.add(mk1);

            {
                int work = 0, fax = 0, other = 0;
                for (int i = 0; i < mPhoneEntries.size(); i++) {
                    MyBaseKind mk = new MyBaseKind();
                    EditEntry editEntry = mPhoneEntries.get(i);
                    mk.setSort(editEntry.type);
                    EditText editText = (EditText) editEntry.view.findViewById(R.id.data);
                    // Spaces are removed, so "138 0000" is sent as "1380000"; blank rows are
                    // skipped.
                    String number = editText.getText().toString().trim().replace(" ", "");
                    if (number != null && number.length() > 0) {
                        if (editEntry.type == 0) {
                            mk.setType("Work");
                            work++;
                        } else if (editEntry.type == 1) {
                            mk.setType("Fax");
                            fax++;
                        } else if (editEntry.type == 2) {
                            mk.setType("Other");
                            other++;
                        }
                        mk.setValue(number);
                        phones.add(mk);
                    }

                }

                // Example: one Work and two Other rows filled give Local, Work, Other, Other, a
                // blank Fax and four blank Others, nine items in all.
                if (work == 0) {
                    MyBaseKind kind = new MyBaseKind();
                    kind.setType("Work");
                    kind.setValue("");
                    phones.add(kind);
                }

                if (fax == 0) {
                    MyBaseKind kind = new MyBaseKind();
                    kind.setType("Fax");
                    kind.setValue("");
                    phones.add(kind);
                }

                // With more than six Other rows this count is negative and the loop adds nothing.
                int i = 6 - other;
                for (int k = 0; k < i; k++) {
                    MyBaseKind kind = new MyBaseKind();
                    kind.setType("Other");
                    kind.setValue("");
                    phones.add(kind);
                }

                // Sorts by sort key; items that never had setSort called keep MyBaseKind's default
                // value. Collections.sort is stable, so items with equal keys keep their insertion
                // order.
                Collections.sort(phones, new Comparator<MyBaseKind>() {

                    @Override
                    public int compare(MyBaseKind lhs, MyBaseKind rhs) {
                        return lhs.getSort() - rhs.getSort();
                    }

                });
            }
            myProfileModel.setPhones(phones);

            // email
            if (mEmailEntries.size() > 0) {
                // Stops at the first invalid row. Otherwise each row's text, with spaces removed,
                // is written in turn, so with several rows the last one wins.
                for (int i = 0; i < mEmailEntries.size(); i++) {
                    EditEntry editEntry = mEmailEntries.get(i);
                    if (editEntry.isInValid()) {
                        isCanSaveContact = false;
                        isEmailIllegal = true;
                        break;
                    }
                    EditText editText = (EditText) editEntry.view.findViewById(R.id.data);
                    String email = editText.getText().toString().trim().replace(" ", "");
                    myProfileModel.setEmail(email);
                }
            } else {
                myProfileModel.setEmail("");
            }

            int size = mPostalEntries.size();
            // With two rows, each goes to the home field (type 0) or the work field (type 1). With
            // one row the other field is cleared, and with none both are cleared.
            if (size == 2) {
                for (int i = 0; i < mPostalEntries.size(); i++) {
                    EditEntry editEntry = mPostalEntries.get(i);
                    if (editEntry.isInValid()) {
                        isAddressIllegal = true;
                        isCanSaveContact = false;
                        break;
                    }
                    EditText editText = (EditText) editEntry.view.findViewById(R.id.data);
                    String address = editText.getText().toString().trim().replace(" ", "");

                    if (editEntry.type == 0) {
                        myProfileModel.setHomeAddresses(address);
                    } else if (editEntry.type == 1) {
                        myProfileModel.setWorkAddresses(address);
                    }
                }
            } else if (size == 1) {
                EditEntry editEntry = mPostalEntries.get(0);
                if (editEntry.isInValid()) {
                    isAddressIllegal = true;
                    isCanSaveContact = false;
                } else {

                    EditText editText = (EditText) editEntry.view.findViewById(R.id.data);
                    String postal = editText.getText().toString().trim().replace(" ", "");
                    if (editEntry.type == 0) {
                        myProfileModel.setHomeAddresses(postal);
                        myProfileModel.setWorkAddresses("");
                    } else if (editEntry.type == 1) {
                        myProfileModel.setWorkAddresses(postal);
                        myProfileModel.setHomeAddresses("");
                    }
                }

            } else {
                myProfileModel.setHomeAddresses("");
                myProfileModel.setWorkAddresses("");
            }

            // birthday
            if (mEventEntries.size() > 0) {
                for (int i = 0; i < mEventEntries.size(); i++) {
                    EditEntry editEntry = mEventEntries.get(i);
                    if (editEntry.isInValid()) {
                        isBirthIllegal = true;
                        isCanSaveContact = false;
                        break;
                    }
                    EditText editText = (EditText) editEntry.view.findViewById(R.id.data);
                    // The birthday drops its dashes, so a yyyy-MM-dd value is stored as yyyyMMdd.
                    String birthday = editText.getText().toString().replace("-", "");
                    myProfileModel.setBirthday(birthday);
                }
            } else {
                myProfileModel.setBirthday("");
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    // Shows the first matching error toast, in company, job, email, address,
                    // birthday order; each says that field has illegal input and asks the user to
                    // correct it before saving.
                    if (!isCanSaveContact) {
                        if (isCompanyIllegal) {
                            BaseToast.makeText(mContext, "公司字段非法输入，请更正后再保存！", 1000).show();
                        } else if (isJobIllegal) {
                            BaseToast.makeText(mContext, "职位字段非法输入，请更正后再保存！", 1000).show();

                        } else if (isEmailIllegal) {
                            BaseToast.makeText(mContext, "邮箱字段非法输入，请更正后再保存！", 1000).show();
                        } else if (isAddressIllegal) {
                            BaseToast.makeText(mContext, "地址字段非法输入，请更正后再保存！", 1000).show();
                        } else if (isBirthIllegal) {
                            BaseToast.makeText(mContext, "生日字段非法输入，请更正后再保存！", 1000).show();
                        }
                    } else {
                        // The save button stays disabled while the dialog shows; processResult,
                        // processException or a dismissal by the user enables it again.
                        setEnableMoreButton(false);
                        // progress
                        if (waittingDialog == null) {
                            waittingDialog = new RCSProgressDialog(EditMyProfileActivity.this, "正在保存...");
                        }
                        if (waittingDialog != null && !waittingDialog.isShowing()) {
                            // The dismiss listener is installed on each show, so a freshly built
                            // dialog also reports its dismissal.
                            waittingDialog.setOnDismissListener(new DialogDismissListener());
                            waittingDialog.setCanceledOnTouchOutside(false);
                            waittingDialog.show();
                        }

                        MainActivity.mExecutor.execute(new Runnable() {

                            @Override
                            public void run() {
                                // A false result from the first call, such as after a 禁止
                                // (forbidden) answer that re-requests the token, leads to one more
                                // call with resetProfileModel true, in which that answer no longer
                                // returns early. Any exception goes to processException.
                                try {
                                    if (!saveInfo(false)) {
                                        saveInfo(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.e("EditMyProfile", "Exception:" + e.toString());
                                    processException();
                                }
                            }
                        });
                    }
                }

            });

        }
    }

    /**
     * On the UI thread, dismisses the progress dialog as an automatic dismissal, enables saving
     * and shows 保存失败 (save failed).
     */
    private void processException() {
        runOnUiThread(new Runnable() {
            public void run() {
                if ((waittingDialog != null) && waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                    isAutoDismiss = true;
                    isCancelWaitingDialog = false;

                }
                setEnableMoreButton(true);
                BaseToast.makeText(mContext, "保存失败", 1000).show();
            }
        });
    }

    /**
     * Handles the outcome on the UI thread: dismisses the progress dialog, enables saving and sets
     * bFinish. With field changes (count not 0) the profile call must succeed, plus the avatar
     * upload when the photo changed; with count 0 and a changed photo, only the avatar result
     * counts. On success it stores the model, updates cache state and closes with result 200.
     */
    private void processResult(final ResultObject result, final int count) {

        runOnUiThread(new Runnable() {
            public void run() {
                if ((waittingDialog != null) && waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                    isAutoDismiss = true;
                    isCancelWaitingDialog = false;

                }
                setEnableMoreButton(true);
                boolean bFinish = true;
                // A failed validation keeps the screen open, with no toast from this method.
                if (!isCanSaveContact) {
                    bFinish = false;

                } else {

                    if (count != 0) {
                        if (!mPhotoChanged) {
                            if (result.isSuccessful()) {
                                bFinish = true;
                                BaseToast.makeText(mContext, "保存成功", 1000).show();
                            } else {
                                bFinish = false;
                                LogUtils.i("tql", "result.getErrorMsg()"+result.getErrorMsg());
                                BaseToast.makeText(mContext, "保存失败", 1000).show();

                            }
                        } else {
                            // Example: photo changed, profile saved but avatar failed gives 保存头像失败
                            // (saving the avatar failed), and the screen stays open.
                            if ((result.isSuccessful()) && (result.isAvatarSuccessful())) {
                                bFinish = true;
                                BaseToast.makeText(mContext, "保存成功", 1000).show();
                            } else if ((!result.isSuccessful()) && (result.isAvatarSuccessful())) {
                                bFinish = false;
                                BaseToast.makeText(mContext, "保存信息失败", 1000).show();

                            } else if ((result.isSuccessful()) && (!result.isAvatarSuccessful())) {
                                bFinish = false;
                                BaseToast.makeText(mContext, "保存头像失败", 1000).show();

                            } else if ((!result.isSuccessful()) && (!result.isAvatarSuccessful())) {
                                bFinish = false;
                                BaseToast.makeText(mContext, "保存失败", 1000).show();

                            }
                        }

                    } else {
                        if ((count == 0) && (mPhotoChanged)) {
                            if (result.isAvatarSuccessful()) {
                                bFinish = true;
                                BaseToast.makeText(mContext, "保存成功", 1000).show();
                            } else {
                                bFinish = false;
                                BaseToast.makeText(mContext, "保存失败", 1000).show();
                            }
                        }

                    }

                }
                LogUtils.d("Marek", "bFinish:" + bFinish);
                if (bFinish) {
                    // After success, the local copy becomes the new baseline that compare reads
                    // next time, and the deleteLocalTwoDimension* helpers clear their stored data.
                    MyProfileUtils.saveToLocal(mContext, myProfileModel);
                    MyProfileUtils.deleteLocalTwoDimensionCode(mContext);
                    MyProfileUtils.deleteLocalTwoDimenBsInfoCode(mContext);
                    if (MyProfileSP.getProfile404Error(mContext)
                            && MyProfileSP.getProfileAvatar404Error(mContext)) {
                        MyProfileSP.saveProfile404Error(mContext, true);
                        MyProfileSP.saveProfileAvatar404Error(mContext, true);
                    }

                    // Clearing the data-empty flag stops compare from forcing a full add on the
                    // next save.
                    if (MyProfileSP.getProfileDataEmpty(mContext)) {
                        MyProfileSP.saveProfileDataEmpty(mContext, false);
                    }

                    if (mPhotoChanged) {
                        // For a changed photo, the stored ETags for loginNum are set to "0" for
                        // both flag values, and a new avatar URL is built with default headers for
                        // the request that follows.
                        GlidePhotoLoader.saveETag(loginNum, "0", true);
                        GlidePhotoLoader.saveETag(loginNum, "0", false);
                        RcsGlideUrl glideUrl = GlidePhotoLoader.getInstance(mContext).generateGlideUrl(0L, loginNum, GlidePhotoLoader.getInstance(mContext).generateDefaultHeaders(loginNum, "120"));
                        e requestOptions = new e().b(h.d).b(false);
                        requestOptions.b(135).a(R.drawable.asp_details_default_avatar).a(AvatarModel.class, new CircleTransform()).h();
                        c_2.a(mContext).i().a(glideUrl, requestOptions, AvatarModel.class, h.d);
                    }


                    // The caller receives result code 200 when the save finishes.
                    setResult(200);
                    finish();
                }

            }
        });
    }

    /**
     * Decodes headPhoto, or a bundled picture when headPhoto is null. It scales the image through
     * zoomBitmap when either side exceeds 700 px and re-encodes it as JPEG at quality 70. Example:
     * 1400 by 1000 goes through zoomBitmap, while 600 by 600 is compressed as is. An exception
     * before encoding finishes yields null.
     */
    private byte[] createFitPhoto(String response_content) {
        byte[] fitPhoto = null;
        try {
            Bitmap protraitBmp1 = null;
            if (headPhoto == null) {
                protraitBmp1 = BitmapFactory
                        .decodeResource(getResources(), R.drawable.asp_profile_head_icon_pic);
            } else {
                protraitBmp1 = BitmapFactory
                        .decodeByteArray(headPhoto, 0, headPhoto.length);
                if (!TextUtils.isEmpty(response_content)) {

                }

            }
            Bitmap bitmap = null;
            if ((protraitBmp1.getWidth() > 700) || (protraitBmp1.getHeight() > 700)) {
                bitmap = ApplicationUtils.zoomBitmap(protraitBmp1, 700.0F, false);
                protraitBmp1 = bitmap;
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            protraitBmp1.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            fitPhoto = outputStream.toByteArray();
            outputStream.flush();
            outputStream.close();
            outputStream = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fitPhoto;
    }

    /**
     * Runs on the executor. compare against the local copy picks the call: -1 means addProfile
     * with the whole model, 1 means updateProfile with myProfileModel1, and 0 without a photo
     * change means a local save and finish. A changed avatar is then uploaded, and the combined
     * ResultObject goes to processResult. Returns false on an early return or an empty token,
     * otherwise true.
     */
    private boolean saveInfo(boolean resetProfileModel) {
        QueryAvatarResult avatarResult = null;
        QueryProfileResult queryProfileResult = null;
        int count = 0;
        boolean isSuccess = false;

        count = compare(myProfileModel, MyProfileUtils.readDataFromLocal(mContext));
        // Without a token nothing is sent. An unchanged form still saves locally and finishes when
        // the network is up; a changed one shows 保存失败 and closes the progress dialog.
        if (!TextUtils.isEmpty(tokenStr)) {

            ResultObject result = new ResultObject();
            ProfileModel mProfileModel;
            // For a single-field change, myProfileModel1 holds only that field; compare prepares
            // it.
            if (count == 1) {
                mProfileModel = MyProfileUtils.toSDKProfileModel(myProfileModel1);
            } else {
                mProfileModel = MyProfileUtils.toSDKProfileModel(myProfileModel);

            }
            LogUtils.d(TAG, "mProfileModel:" + mProfileModel.getGivenName() +
                    ";loginNum:" + loginNum);
            if (count == -1) {
                LogUtils.d(TAG, "======count == -1=======");
                // The account number is passed for both number parameters.
                queryProfileResult = ProfileQueryService.getInstance(mContext).addProfile(loginNum, loginNum, mProfileModel, tokenStr);
            } else if (count == 1) {
                LogUtils.d(TAG, "======count == 1=======");
                queryProfileResult = ProfileQueryService.getInstance(mContext).updateProfile(loginNum, loginNum, mProfileModel, tokenStr);
            } else if (count == 0 && !mPhotoChanged) {
                // Nothing to send: with a network the model is stored and the screen finishes with
                // 保存成功 (saved); offline it shows 保存失败.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (ApplicationUtils.isNetworkAvailable(mContext)) {
                            BaseToast.makeText(mContext, "保存成功", 1000).show();
                            MyProfileUtils.saveToLocal(mContext, myProfileModel);
                            finish();
                        } else {
                            BaseToast.makeText(mContext, "保存失败", 1000).show();
                        }
                    }
                });
                return false;
            }
            if (queryProfileResult != null) {
                LogUtils.d(TAG, "queryProfileResult:" + queryProfileResult.success);
                result.setSuccess(queryProfileResult.success);
                if (!queryProfileResult.success) {
                    result.setErrorMsg(queryProfileResult.getErrorMsg());
                    String error = queryProfileResult.getErrorMsg();
                    LogUtils.d("Marek", "queryProfileResult error :" + error);
                    // On 禁止 (forbidden) the token is requested again; the first attempt then
                    // returns false so the executor task retries once.
                    if (error != null && error.equals("禁止")) {
                        querryToken();
                        if (!resetProfileModel) {
                            return false;
                        }
                    }
                }
            }

            LogUtils.d(TAG, "mPhotoChanged:" + mPhotoChanged);
            // The avatar upload follows the profile call in the same run; its outcome is recorded
            // separately in result.
            if (mPhotoChanged) {
                AvatarModel mAvatarModel = new AvatarModel();
                byte[] fitPhoto = createFitPhoto(loginNum);
                mAvatarModel.setData(fitPhoto);
                avatarResult = ProfileQueryService.getInstance(mContext).uploadAvatar(loginNum, loginNum, mAvatarModel, tokenStr);
                if (avatarResult != null) {
                    LogUtils.d(TAG, "avatarResult:" + avatarResult.getSuccess());
                    result.setAvatarSuccess(avatarResult.getSuccess());
                    if (!avatarResult.getSuccess()) {
                        result.setAvatarErrorMsg(avatarResult.getErrorMsg());
                        String error = avatarResult.getErrorMsg();
                        LogUtils.d(TAG, "avatarResult error :" + error);
                        if (error != null && error.equals("禁止") && !resetProfileModel) {
                            return false;
                        }
                    }
                }
            }
            // When isCancelWaitingDialog is set, this result is dropped once and the flag is
            // cleared.
            if (!isCancelWaitingDialog) {
                processResult(result, count);
            } else {
                isCancelWaitingDialog = false;
            }
            isSuccess = true;
        } else {
            if (count == 0 && !mPhotoChanged) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (ApplicationUtils.isNetworkAvailable(mContext)) {
                            BaseToast.makeText(mContext, "保存成功", 1000).show();
                            MyProfileUtils.saveToLocal(mContext, myProfileModel);
                            finish();
                        } else {
                            BaseToast.makeText(mContext, "保存失败", 1000).show();
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        BaseToast.makeText(mContext, "保存失败", 1000).show();
                        if ((waittingDialog != null) && waittingDialog.isShowing()) {
                            waittingDialog.dismiss();
                        }
                    }
                });
            }

            isSuccess = false;
        }


        return isSuccess;
    }

    /**
     * Classifies the edit against the stored profile. It returns -1 when the whole profile must be
     * sent with addProfile. That happens when nothing is stored, when the stored data is marked
     * empty, or as soon as a second field differs. It returns 0 when
     * nothing differs, and 1 when exactly one field differs. In the last case it also prepares
     * myProfileModel1 through resetMyprofileModel.
     */
    private int compare(MyProfileModel newModel, MyProfileModel oldModel) {
        int count = 0;
        boolean flag;
        // A missing local copy together with both 404 flags, or the data-empty flag, forces a full
        // add.
        if (oldModel == null && MyProfileSP.getProfile404Error(this)
                && MyProfileSP.getProfileAvatar404Error(this)) {
            count = -1;
        } else if (MyProfileSP.getProfileDataEmpty(mContext)) {
            count = -1;
        } else if (oldModel == null) {
            // No local copy to compare against, so the whole profile is sent.
            count = -1;
        } else {
            // 记录每一项是否被修改，键为 resetMyprofileModel 中的序号
            SparseBooleanArray flags = new SparseBooleanArray();

            // get value
            if (newModel.getFamilyName() == null) {
                // A null family name becomes "" before comparing.
                newModel.setFamilyName("");
            }
            // Each differing field adds one to count, and a second difference returns -1 at once,
            // so only a single-field change reaches the partial update. Keys 1 to 9 in flags match
            // the cases of resetMyprofileModel. For example, a change to the title alone gives
            // count 1 and key 4.
            if (!newModel.getFamilyName().equals(oldModel.getFamilyName())) {
                count++;
                flags.put(1, true);
            } else {
                flags.put(1, false);
            }
            if (!newModel.getGivenName().equals(oldModel.getGivenName())) {
                count++;
                if (count > 1) {
                    return -1;
                }
                flags.put(2, true);
            } else {
                flags.put(2, false);
            }
            if (!newModel.getCompany().equals(oldModel.getCompany())) {
                count++;
                if (count > 1) {
                    return -1;
                }
                flags.put(3, true);

            } else {
                flags.put(3, false);
            }
            if (!newModel.getTitle().equals(oldModel.getTitle())) {
                count++;
                if (count > 1) {
                    return -1;
                }
                flags.put(4, true);

            } else {
                flags.put(4, false);
            }

            // Phones differ when the list sizes differ or when any position fails
            // MyBaseKind.equals. The comparison is positional, so reordered phones count as a
            // change.
            List<MyBaseKind> phones_new = new ArrayList<MyBaseKind>();
            List<MyBaseKind> phones_old = new ArrayList<MyBaseKind>();
            phones_new.addAll(newModel.getPhones());
            phones_old.addAll(oldModel.getPhones());
            boolean phonesflag = false;
            if (phones_new.size() == phones_old.size()) {
                phonesflag = true;
                for (int i = 0; i < phones_new.size(); i++) {
                    if (!phones_new.get(i).equals(phones_old.get(i))) {
                        phonesflag = false;
                    }
                }
            }
            if (!phonesflag) {
                count++;
                if (count > 1) {
                    return -1;
                }
                flags.put(5, true);

            } else {
                flags.put(5, false);
            }

            if (!newModel.getEmail().equals(oldModel.getEmail())) {
                count++;
                if (count > 1) {
                    return -1;
                }
                flags.put(6, true);

            } else {
                flags.put(6, false);
            }

            if (!newModel.getHomeAddresses().equals(oldModel.getHomeAddresses())) {
                count++;
                if (count > 1) {
                    return -1;
                }
                flags.put(7, true);

            } else {
                flags.put(7, false);
            }

            if (!newModel.getWorkAddresses().equals(oldModel.getWorkAddresses())) {
                count++;
                if (count > 1) {
                    return -1;
                }
                flags.put(8, true);

            } else {
                flags.put(8, false);
            }

            if (!newModel.getBirthday().equals(oldModel.getBirthday())) {
                count++;
                if (count > 1) {
                    return -1;
                }
                flags.put(9, true);

            } else {
                flags.put(9, false);
            }

            // All nine keys have been put by this point, so flags.size() is 9 and the loop finds
            // the single true key.
            if (count == 1) {
                for (int i = 1; i <= flags.size(); i++) {
                    if (flags.get(i)) {
                        resetMyprofileModel(i);
                        return count;
                    }
                }

            }
        }

        return count;
    }

    /**
     * Copy of the working model reduced to one field for updateProfile; set by
     * resetMyprofileModel.
     */
    private MyProfileModel myProfileModel1;

    /**
     * Clones myProfileModel. For positions 1 to 9 (family name, given name, company, title,
     * phones, email, home address, work address, birthday) it nulls every field except the one at
     * position, along with the eTag, leaving only that field set for the update.
     */
    private void resetMyprofileModel(int position) {
        myProfileModel1 = (MyProfileModel) myProfileModel.clone();
        switch (position) {
            case 1:
                myProfileModel1.setGivenName(null);
                myProfileModel1.setCompany(null);
                myProfileModel1.setTitle(null);
                myProfileModel1.setPhones(null);
                myProfileModel1.setEmail(null);
                myProfileModel1.setHomeAddresses(null);
                myProfileModel1.setWorkAddresses(null);
                myProfileModel1.setBirthday(null);
                myProfileModel1.seteTag(null);
                break;
            case 2:
                myProfileModel1.setFamilyName(null);
                myProfileModel1.setCompany(null);
                myProfileModel1.setTitle(null);
                myProfileModel1.setPhones(null);
                myProfileModel1.setEmail(null);
                myProfileModel1.setHomeAddresses(null);
                myProfileModel1.setWorkAddresses(null);
                myProfileModel1.setBirthday(null);
                myProfileModel1.seteTag(null);
                break;
            case 3:
                myProfileModel1.setFamilyName(null);
                myProfileModel1.setGivenName(null);
                myProfileModel1.setTitle(null);
                myProfileModel1.setPhones(null);
                myProfileModel1.setEmail(null);
                myProfileModel1.setHomeAddresses(null);
                myProfileModel1.setWorkAddresses(null);
                myProfileModel1.setBirthday(null);
                myProfileModel1.seteTag(null);

                break;
            case 4:
                myProfileModel1.setFamilyName(null);
                myProfileModel1.setGivenName(null);
                myProfileModel1.setCompany(null);
                myProfileModel1.setPhones(null);
                myProfileModel1.setEmail(null);
                myProfileModel1.setHomeAddresses(null);
                myProfileModel1.setWorkAddresses(null);
                myProfileModel1.setBirthday(null);
                myProfileModel1.seteTag(null);

                break;
            case 5:
                myProfileModel1.setFamilyName(null);
                myProfileModel1.setGivenName(null);
                myProfileModel1.setCompany(null);
                myProfileModel1.setTitle(null);
                myProfileModel1.setEmail(null);
                myProfileModel1.setHomeAddresses(null);
                myProfileModel1.setWorkAddresses(null);
                myProfileModel1.setBirthday(null);
                myProfileModel1.seteTag(null);

                break;
            case 6:
                myProfileModel1.setFamilyName(null);
                myProfileModel1.setGivenName(null);
                myProfileModel1.setCompany(null);
                myProfileModel1.setTitle(null);
                myProfileModel1.setPhones(null);
                myProfileModel1.setHomeAddresses(null);
                myProfileModel1.setWorkAddresses(null);
                myProfileModel1.setBirthday(null);
                myProfileModel1.seteTag(null);

                break;
            case 7:
                myProfileModel1.setFamilyName(null);
                myProfileModel1.setGivenName(null);
                myProfileModel1.setCompany(null);
                myProfileModel1.setTitle(null);
                myProfileModel1.setPhones(null);
                myProfileModel1.setEmail(null);
                myProfileModel1.setWorkAddresses(null);
                myProfileModel1.setBirthday(null);
                myProfileModel1.seteTag(null);

                break;
            case 8:
                myProfileModel1.setFamilyName(null);
                myProfileModel1.setGivenName(null);
                myProfileModel1.setCompany(null);
                myProfileModel1.setTitle(null);
                myProfileModel1.setPhones(null);
                myProfileModel1.setEmail(null);
                myProfileModel1.setHomeAddresses(null);
                myProfileModel1.setBirthday(null);
                myProfileModel1.seteTag(null);

                break;
            case 9:
                myProfileModel1.setFamilyName(null);
                myProfileModel1.setGivenName(null);
                myProfileModel1.setCompany(null);
                myProfileModel1.setTitle(null);
                myProfileModel1.setPhones(null);
                myProfileModel1.setEmail(null);
                myProfileModel1.setHomeAddresses(null);
                myProfileModel1.setWorkAddresses(null);
                myProfileModel1.seteTag(null);

                break;
            default:
                break;
        }
    }

    /**
     * Opens the birthday picker preset to the entry's date, parsed as yyyy-MM-dd. An empty field
     * throws ParseException, which is caught, and the picker keeps its own defaults. The month is
     * passed as Calendar's zero-based value, so March gives 2.
     */
    private void showDatePickerDialog(final TextView data, final EditEntry editEntry) {
        final AspDateTimePicker mDateTimePicker = new AspDateTimePicker(this, 0, "设置生日");
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(editEntry.getData());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mDateTimePicker.setDefaultYear(calendar.get(Calendar.YEAR));
            mDateTimePicker.setDefaultMonth(calendar.get(Calendar.MONTH));
            mDateTimePicker.setDefaultDay(calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDateTimePicker.setCanceledOnTouchOutside(true);
        mDateTimePicker.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        mDateTimePicker.show();
        // Confirming writes the picked date into both the field and entry.data.
        mDateTimePicker.setButton(new ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String inputContent) {
                data.setText(mDateTimePicker.getCurrentDate());
                editEntry.data = mDateTimePicker.getCurrentDate();

            }
        });

        // Cancelling or dismissing the picker on an empty birthday row removes the row, so backing
        // out of a freshly added birthday discards it.
        mDateTimePicker.setNegtiveButton(new ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String inputContent) {

                Editable content = ((AspEditText) editEntry.view.findViewById(R.id.data)).getText();
                if (TextUtils.isEmpty(content)) {
                    removeSectionItem(editEntry);
                }

            }
        });

        mDateTimePicker.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                Editable content = ((AspEditText) editEntry.view.findViewById(R.id.data)).getText();
                if (TextUtils.isEmpty(content)) {
                    removeSectionItem(editEntry);
                }

            }
        });
    }

    /**
     * Fills the form from mModel: names with the same swap rule saveContactInfo uses, company and
     * title, one phone row per non-blank stored phone, and at most one email row, two address rows
     * and one birthday row.
     */
    private void buildEntriesForEdit(MyProfileModel mModel, Bundle b) {
        if (mModel != null) {
            // familyName value
            EditEntry entry = null;
            String familyNameEntry = mModel.getFamilyName();

            // givenName value
            String givenNameEntry = mModel.getGivenName();

            // Example: stored family John, given Smith is plain ASCII and not all digits, so the
            // family-name field shows Smith and the given-name field shows John.
            if (!TextUtils.isEmpty(familyNameEntry) && !TextUtils.isEmpty(givenNameEntry)) {
                if (familyNameEntry.getBytes().length > familyNameEntry.length()
                        || givenNameEntry.getBytes().length > givenNameEntry.length()) {

                    mFamilyNameView.setText(familyNameEntry.trim());
                    mGiveNameView.setText(givenNameEntry.trim());
                } else {
                    if (isAllNumber(familyNameEntry) && isAllNumber(givenNameEntry)) {
                        mFamilyNameView.setText(familyNameEntry.trim());
                        mGiveNameView.setText(givenNameEntry.trim());
                    } else {
                        mFamilyNameView.setText(givenNameEntry.trim());
                        mGiveNameView.setText(familyNameEntry.trim());
                    }
                }

            } else {
                if (!TextUtils.isEmpty(familyNameEntry)) {
                    mFamilyNameView.setText(familyNameEntry.trim());
                } else {
                    mFamilyNameView.setText("");
                }

                if (!TextUtils.isEmpty(givenNameEntry)) {
                    mGiveNameView.setText(givenNameEntry.trim());
                } else {
                    mGiveNameView.setText("");

                }

            }

            // company job
            mOrgCompany.setText(mModel.getCompany());
            mOrgJob.setText(mModel.getTitle());

            List<MyBaseKind> mKindsList = mModel.getPhones();
            String type = "";
            String value = "";
            // The Local item fills the local-number label. Non-blank Work, Fax and Other items
            // become rows of type 0, 1 and 2, and the blank placeholders written by
            // saveContactInfo are skipped. If only Local and placeholders are stored, no phone row
            // is made.
            if (mKindsList != null && mKindsList.size() != 0) {
                for (int i = 0; i < mKindsList.size(); i++) {
                    type = mKindsList.get(i).getType();
                    value = mKindsList.get(i).getValue();
                    if (type.equals("Local")) {
                        // 本机号码和其他类型发分别放到UI界面中
                        localNumber.setText(value);
                    } else {
                        if (value != null && !value.equals("")) {
                            if (type.equals("Work")) {
                                entry = EditEntry.newPhoneEntry(this, null,
                                        0,
                                        value, false, null, 0);
                            } else if (type.equals("Fax")) {
                                entry = EditEntry.newPhoneEntry(this, null,
                                        1,
                                        value, false, null, 0);
                            } else if (type.equals("Other")) {
                                entry = EditEntry.newPhoneEntry(this, null,
                                        2,
                                        value, false, null, 0);
                            }
                            mPhoneEntries.add(entry);
                        }
                    }
                }
            } else {
                // With no stored phone list at all, one blank Work row is offered.
                entry = EditEntry.newPhoneEntry(this, null,
                        0);
                mPhoneEntries.add(entry);
            }

            String getEmailEntry = mModel.getEmail();
            if (getEmailEntry != null && !getEmailEntry.equals("")) {
                entry = EditEntry.newEmailEntry(this, null, 0,
                        getEmailEntry, null, 0);
                mEmailEntries.add(entry);
            }

            // home address
            String getNoteEntry = mModel.getHomeAddresses();
            if (getNoteEntry != null && !getNoteEntry.equals("")) {
                entry = EditEntry.newPostalEntry(this, null, 0,
                        getNoteEntry, null, 0);
                mPostalEntries.add(entry);
            }

            // work address
            getNoteEntry = mModel.getWorkAddresses();
            if (getNoteEntry != null && !getNoteEntry.equals("")) {
                entry = EditEntry.newPostalEntry(this, null, 1,
                        getNoteEntry, null, 0);
                mPostalEntries.add(entry);
            }

            // birthday
            String birthday = mModel.getBirthday();
            if (birthday != null && !birthday.equals("")) {
                // The stored birthday is converted to display text through parseStringToDate and
                // parseDate2String.
                entry = EditEntry.newEventEntry(this, null, 0,
                        ApplicationUtils.parseDate2String(ApplicationUtils.parseStringToDate(birthday)), null, 0);
                mEventEntries.add(entry);
            }

        }

        // Watchers are attached after the stored values are written, so loading does not run the
        // callbacks or mark the form changed.
        mGiveNameView.addTextChangedListener(this);
        mOrgJob.addTextChangedListener(this);
        mFamilyNameView.addTextChangedListener(this);
        mOrgCompany.addTextChangedListener(this);
    }

    /**
     * Label arrays per kind, indexed by entry type in bindLabel and by position in
     * LabelPickedListener. Phone labels are fixed in code as 单位电话 (work phone), 单位传真 (work fax)
     * and 其他电话 (other phone), matching types 0, 1 and 2. Unknown mime types give null.
     */
    public static String[] getLabelsForKind(
            Context context, String mimeType) {
        final Resources resources = context.getResources();
        if (mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
            return new String[] {
                    "单位电话", "单位传真", "其他电话"
            };

        } else if (mimeType.equals(Email.CONTENT_ITEM_TYPE)) {
            return resources.getStringArray(R.array.emailTypes);
        } else if (mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
            return resources.getStringArray(R.array.addressTypes);
        } else if (mimeType.equals(Im.CONTENT_ITEM_TYPE)) {
            return resources.getStringArray(R.array.imTypes);
        } else if (mimeType.equals(Organization.CONTENT_ITEM_TYPE)) {
            return resources.getStringArray(R.array.organizationTypes);
        } else if (mimeType.equals(Website.CONTENT_ITEM_TYPE)) {
            return resources.getStringArray(R.array.webTypes);
        } else if (mimeType.equals(Nickname.CONTENT_ITEM_TYPE)) {
            return resources.getStringArray(R.array.nicknameTypes);
        } else if (mimeType.equals(Note.CONTENT_ITEM_TYPE)) {
            return resources.getStringArray(R.array.noteTypes);
        } else if (mimeType.equals(Event.CONTENT_ITEM_TYPE)) {
            return resources.getStringArray(R.array.eventTypes);
        }
        return null;
    }

    /**
     * Starts from the full title list and drops the titles whose section is full: phone at 8,
     * birthday at 1, address at 2 and email at 1, which are indices 0, 3, 2 and 1.
     */
    private String[] getAddMoreDialogListData() {
        ArrayList<String> list = new ArrayList<String>();
        String[] itemTitles = getResources().getStringArray(R.array.edit_Myprofile_item_titles);
        for (int i = 0; i < itemTitles.length; i++) {
            list.add(itemTitles[i]);
        }

        if (mPhoneEntries.size() >= 8) {
            removeListData(list, itemTitles[0]);
        }

        if (mEventEntries.size() >= 1) {
            removeListData(list, itemTitles[3]);
        }

        if (mPostalEntries.size() >= 2) {
            removeListData(list, itemTitles[2]);
        }
        if (mEmailEntries.size() >= 1) {
            removeListData(list, itemTitles[1]);
        }

        String[] datas = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            datas[i] = list.get(i);
        }
        return datas;
    }

    /**
     * Removes every element equal to removeData through the iterator, which avoids
     * ConcurrentModificationException.
     */
    private void removeListData(ArrayList<String> list, String removeData) {
        Iterator<String> iter = list.iterator();
        while (iter.hasNext()) {
            if (iter.next().equals(removeData)) {
                iter.remove();
            }
        }
    }

    /**
     * Maps each title to its index in the full array and gives that map to the adapter;
     * onItemClick treats id as this original index even after some titles were dropped.
     */
    private HashMap<String, Integer> getMoreDialogIdsMap() {
        HashMap<String, Integer> idMap = new HashMap<String, Integer>();
        String[] itemTitles = getResources().getStringArray(R.array.edit_Myprofile_item_titles);
        for (int i = 0; i < itemTitles.length; i++) {
            idMap.put(itemTitles[i], Integer.valueOf(i));
        }
        return idMap;

    }

    /**
     * The chosen id goes through checkWhetherToAddOrNot and then to addSectionItem with focus
     * requested; isFromAddMoreDialog is true only for the duration of that call.
     */
    private void showAddMoreInfoDialog() {
        String[] addMoreDialogListData = getAddMoreDialogListData();
        HashMap<String, Integer> dialogMap = getMoreDialogIdsMap();
        contextAdapter = new ContextAdapter(mContext, addMoreDialogListData, dialogMap);
        contextDialog = new ContextMenuDialog(mContext, contextAdapter,
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos,
                                            long id) {
                        LogUtils.e("tql", "ID=" + id);
                        if (checkWhetherToAddOrNot((int) id)) {
                            isFromAddMoreDialog = true;
                            addSectionItem((int) id, true, true);
                            isFromAddMoreDialog = false;
                        }

                    }
                }, mContext.getString(R.string.addfield));
        contextDialog.setCanceledOnTouchOutside(true);
        contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        contextDialog.show();
    }

    /**
     * Clears waittingDialog so the next save builds a new dialog. A dismissal not marked by
     * isAutoDismiss also clears isCancelWaitingDialog and enables the save button; a marked one
     * only clears the mark.
     */
    private final class DialogDismissListener implements OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            waittingDialog = null;
            if (isAutoDismiss) {
                isAutoDismiss = false;
            } else {
                isAutoDismiss = false;
                isCancelWaitingDialog = false;
                setEnableMoreButton(true);
            }

        }
    }

    /**
     * Hides the add-more row only when all four sections are at their limits (8, 1, 2, 1);
     * otherwise shows it.
     */
    private void displayAddMoreBtnOrNot() {
        if (mPhoneEntries.size() >= 8
                && mEmailEntries.size() >= 1
                && mPostalEntries.size() >= 2
                && mEventEntries.size() >= 1) {
            addMoreAttribute.setVisibility(View.GONE);
        } else {
            addMoreAttribute.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断添加字段
     *
     * @param position
     * @return
     */
    private boolean checkWhetherToAddOrNot(int position) {
        // Refuses with a toast when the section is exactly at its limit: 8 phones (号码个数已达上限,
        // number limit reached), one email, two addresses or one birthday.
        boolean can = true;
        switch (position) {
            case 0:
                if (mPhoneEntries.size() == 8) {
                    can = false;
                    BaseToast.makeText(mContext, "号码个数已达上限", 1000).show();
                }
                break;
            case 1:
                if (mEmailEntries.size() == 1) {
                    can = false;
                    BaseToast.makeText(mContext, "邮箱已存在", 1000).show();
                }
                break;
            case 2:
                if (mPostalEntries.size() == 2) {
                    can = false;
                    BaseToast.makeText(mContext, "只支持两个地址", 1000).show();
                }
                break;
            case 3:
                if (mEventEntries.size() == 1) {
                    can = false;
                    BaseToast.makeText(mContext, "生日已存在", 1000).show();
                }
                break;
            default:
                break;
        }
        return can;
    }

    /**
     * Applies a label chosen in the type dialog. The chosen position becomes the entry's type, so
     * the label arrays must be ordered by type code. Among phone labels, Work and Fax are allowed
     * once each and Other up to six times; home and work addresses are allowed once each.
     */
    private final class LabelPickedListener implements AdapterView.OnItemClickListener {
        EditEntry mEntry;
        String[] mLabels;

        public LabelPickedListener(EditEntry entry, String[] labels) {
            mEntry = entry;
            mLabels = labels;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Picking the current label does nothing.
            if (mEntry.type == pos) {
                return;
            }

            if (mEntry.mimetype.equals(Phone.CONTENT_ITEM_TYPE)) {
                int small = 0, big = 0, other = 0;
                for (EditEntry phoneEntry : mPhoneEntries) {
                    if (phoneEntry.type == 0) {
                        small++;
                    } else if (phoneEntry.type == 1) {
                        big++;
                    } else if (phoneEntry.type == 2) {
                        other++;
                    }
                }
                switch (pos) {
                    // Example: with one Work row present, choosing Work on another row shows
                    // 单位电话已存在 (work phone already exists) and changes nothing.
                    case 0:
                        if (small == 1) {
                            BaseToast.makeText(mContext, "单位电话已存在", 1000).show();
                            return;
                        }
                        break;
                    case 1:
                        if (big == 1) {
                            BaseToast.makeText(mContext, "单位传真已存在", 1000).show();
                            return;
                        }
                        break;
                    case 2:
                        if (other == 6) {// 8为实际限制
                            BaseToast.makeText(mContext, "其它号码个数已达上限", 1000).show();
                            return;
                        }
                        break;

                    default:
                        break;
                }

            } else if (mEntry.mimetype.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
                int small = 0, big = 0;
                for (EditEntry addressEntry : mPostalEntries) {
                    if (addressEntry.type == 0) {
                        small++;
                    } else if (addressEntry.type == 1) {
                        big++;
                    }
                }
                switch (pos) {
                    case 0:
                        if (small == 1) {
                            BaseToast.makeText(mContext, getString(R.string.asp_home) + "已存在", 1000)
                                    .show();
                            return;
                        }
                        break;
                    case 1:
                        if (big == 1) {
                            BaseToast.makeText(mContext, getString(R.string.asp_work) + "已存在", 1000)
                                    .show();
                            return;
                        }
                        break;

                    default:
                        break;
                }
            }
            mContactChanged = true;
            // setLabel stores the new type and label, and rebinds the label text when the row has
            // a view.
            mEntry.setLabel(EditMyProfileActivity.this, pos, mLabels[pos]);
        }

    }

    /**
     * An existing avatar adds the edit option to the photo dialog.
     */
    private void takeAnPhotoOrPicture() {
        if (mHasPhoto) {
            showAndManageDialog(createRemoveOrPickPhotoDialog());
        } else {
            showAndManageDialog(createPickPhotoDialog());
        }
    }

    /**
     * Records the dialog before showing it.
     */
    void showAndManageDialog(Dialog mDialog) {
        startManagingDialog(mDialog);
        mDialog.show();
    }

    /**
     * Synchronized on the list, so additions from different threads do not interleave.
     */
    private void startManagingDialog(Dialog mDialog) {
        synchronized (mManagedDialogs) {
            mManagedDialogs.add(mDialog);
        }
    }

    /**
     * Two choices: take a photo, or pick one from the album screen.
     */
    private Dialog createPickPhotoDialog() {
        String[] listData = new String[] {
                getString(R.string.takePhoto), getString(R.string.pickPhoto)
        };
        contextAdapter = new ContextAdapter(mContext, listData);
        contextAdapter.setNoIcon(true);
        contextDialog = new ContextMenuDialog(mContext, contextAdapter,
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        switch (pos) {
                            case 0:
                                YoushuUtil.onEventVersionNew(mContext, "set", "000042");
                                // 拍照的权限在doTakePhoto()中判断
                                doTakePhoto();
                                break;
                            case 1:
                                YoushuUtil.onEventVersionNew(mContext, "set", "000043");
                                doPickPhotoUserDefinedFromGallery();
                                break;

                            default:
                                break;
                        }
                    }
                }, mContext.getString(R.string.attachToContact));
        contextDialog.setCanceledOnTouchOutside(true);
        contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        return contextDialog;
    }

    /**
     * Three choices: camera, album, or editing the current avatar.
     */
    private Dialog createRemoveOrPickPhotoDialog() {
        String[] listData = new String[] {
                getString(R.string.takePhoto), getString(R.string.pickPhoto), getString(R.string.editPhoto)
        };
        contextAdapter = new ContextAdapter(mContext, listData);
        contextAdapter.setNoIcon(true);
        contextDialog = new ContextMenuDialog(mContext, contextAdapter,
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        switch (pos) {
                            case 0:
                                YoushuUtil.onEventVersionNew(mContext, "set", "000042");
                                // 拍照的权限在doTakePhoto()中判断
                                doTakePhoto();
                                break;
                            case 1:
                                YoushuUtil.onEventVersionNew(mContext, "set", "000043");
                                doPickPhotoUserDefinedFromGallery();
                                break;
                            case 2:
                                YoushuUtil.onEventVersionNew(mContext, "set", "000044");
                                // mHasPhoto guards the decode; in this class, headPhoto is set
                                // whenever mHasPhoto becomes true.
                                if (mHasPhoto) {
                                    MyProfileUtils.editPhoto(mContext,
                                            BitmapFactory.decodeByteArray(headPhoto, 0, headPhoto.length));
                                }
                                break;
                            case 3:
                                removePhoto();
                                break;
                            default:
                                break;
                        }
                    }
                }, mContext.getString(R.string.attachToContact));
        contextDialog.setCanceledOnTouchOutside(true);
        contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        return contextDialog;
    }

    /**
     * Shows the default avatar image cropped, clears headPhoto and marks the photo changed.
     * saveInfo then uploads the bundled picture that createFitPhoto falls back to when headPhoto
     * is null.
     */
    protected void removePhoto() {
        mPhotoImageView.setImageBitmap(ApplicationUtils.getCroppedBitmap(
                ((BitmapDrawable) getResources()
                        .getDrawable(R.drawable.asp_ic_people_me)).getBitmap(), false));
        headPhoto = null;
        mHasPhoto = false;
        mPhotoChanged = true;
        mContactChanged = true;
    }

    /**
     * 调用系统拍照
     */
    protected void doTakePhoto() {
        // Needs external storage, then asks for the camera permission. Both granted callbacks name
        // a new file in PHOTO_DIR and start the capture under CAMERA_WITH_DATA.
        if (!ApplicationUtils.isExternalStorageAvailable()) {
            BaseToast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            checkPermissionStatus(new String[] {Manifest.permission.CAMERA}, new String[] {getString(R.string.permission_camera)},
                    new int[] {1025}, new PermissionCallback2() {

                        @Override
                        public void onPermissionGranted() {
                            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName()); // 给新照的照片文件命名
                            final Intent intent = getTakePickIntent(mCurrentPhotoFile);
                            startActivityForResult(intent, CAMERA_WITH_DATA);

                        }

                        @Override
                        public void onPermissionGrantedByUser() {
                            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName()); // 给新照的照片文件命名
                            final Intent intent = getTakePickIntent(mCurrentPhotoFile);
                            startActivityForResult(intent, CAMERA_WITH_DATA);

                        }
                    });

        } catch (ActivityNotFoundException e) {
            BaseToast.makeText(this, R.string.photoPickerNotFoundText,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        // Names the file IMG_ followed by yyyyMMdd_HHmmss and .jpg, so two shots in the same
        // second get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * EXTRA_OUTPUT points the camera at the given file, so the result intent carries no image and
     * onActivityResult reads mCurrentPhotoFile instead.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /**
     * 从相册中取图片
     */
    protected void doPickPhotoFromGallery() {
        // Opens the system image picker. Its result arrives as PHOTO_PICK_UP_WITH_DATA, and its
        // Uri is turned into a path for the crop step.
        try {
            // 进入这个 Action 让用户选择一张图片。
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, PHOTO_PICK_UP_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            BaseToast.makeText(this, R.string.photoPickerNotFoundText,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The album screen is started under PHOTO_CROPED, so its result is handled like a finished
     * crop.
     */
    private void doPickPhotoUserDefinedFromGallery() {

        Intent intent = new Intent(mContext, SelectAlbumPicture.class);
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        startActivityForResult(intent, PHOTO_CROPED);

    }

    /**
     * Dispatches by view id; this one handler is shared by the avatar, the buttons, the delete
     * controls and the data fields.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_contact_header_icon) {
            takeAnPhotoOrPicture();
        } else if (id == R.id.take_photo) {
            // 拍照按钮点击不做处理
        } else if (id == R.id.delete) {
            // The delete control carries no entry itself; findEntryForView walks up to the row
            // tagged with one. The save state is rechecked afterwards.
            EditEntry entry = findEntryForView(v);
            if (entry != null) {
                removeSectionItem(entry);
            }
            checkAllEntry();
        } else if (id == R.id.add_more_attribute) {
            YoushuUtil.onEventVersionNew(mContext, "set", "000049");
            showAddMoreInfoDialog();
        } else if (id == R.id.data) {
            // Clicks on data fields scroll them into view after a delay.
            scrollPhoneNumberView((TextView) v);
        }
    }

    /**
     * Fades v out over 500 ms, then clears edittext, hides v and reevaluates the add-more row.
     */
    private void startDeleteAnimation(final View v, final AspEditText edittext) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                edittext.setText("");
                v.setVisibility(View.GONE);
                displayAddMoreBtnOrNot();
            }
        });
        v.startAnimation(animation);
    }

    /**
     * Walks from view up the parent chain and returns the first EditEntry tag it finds, or null
     * when the chain ends without one.
     */
    private EditEntry findEntryForView(View view) {
        while (true) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof EditEntry) {
                return (EditEntry) tag;
            }
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
            if (view == null) {
                return null;
            }
        }
    }

    /**
     * Queries the DATA column for the Uri through managedQuery, whose cursor the activity manages.
     * Returns the first row's path, or "" when there is no cursor or no row.
     */
    public String getPathfromUri(Uri uri) {
        String[] proj = {Media.DATA};
        Cursor mCursor = managedQuery(uri, proj, null, null, null);
        if (mCursor != null) {
            int colum_index = mCursor.getColumnIndexOrThrow(Media.DATA);
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    return mCursor.getString(colum_index);
                }
            }
        }
        return "";
    }

    /**
     * Acts only on RESULT_OK. A camera shot or a picked image goes to DealImageActivity with its
     * path under PHOTO_CROPED; a PHOTO_CROPED result loads the cropped picture into the avatar.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        LogUtils.i("Dario","EditMyProfileActivity onActivityResult");
        if (resultCode == RESULT_OK) {
            final Intent intent = new Intent(this, DealImageActivity.class);
            switch (requestCode) {
                case CAMERA_WITH_DATA:
                    LogUtils.i("Dario","EditMyProfileActivity CAMERA_WITH_DATA");
                    // Without a capture file the result is ignored.
                    if (mCurrentPhotoFile != null) {
                        intent.putExtra("path", mCurrentPhotoFile.getAbsolutePath());
                        LogUtils.i("Dario","EditMyProfileActivity startActivityForResult(intent, PHOTO_CROPED)");
                        startActivityForResult(intent, PHOTO_CROPED);
                    }

                    break;
                case PHOTO_CROPED:
                    mPhotoChanged = true;
                    // Posted to this thread's looper, so it runs after onActivityResult returns.
                    // The local head portrait is read, shown and deleted, and the save state is
                    // rechecked.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = MyProfileUtils.getLocalHeadPortrait();
                            setPhotoBitmap(bitmap);
                            MyProfileUtils.deleteLocalHeadPortrait();
                            checkAllEntry();
                        }
                    });
                    break;

                case PHOTO_PICK_UP_WITH_DATA:
                    final Uri originalUri = data.getData();
                    String path = "";
                    if (originalUri.getScheme().toString().compareTo("content") == 0) {
                        path = getPathfromUri(originalUri).trim();
                    } else if (originalUri.getScheme().toString().compareTo("file") == 0) {
                        path = originalUri.toString().replace("file://", "");
                    }
                    intent.putExtra("path", path);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, PHOTO_CROPED);
                    break;
            }
        }
    }

    /**
     * 点击标签时弹出类型选择，滑动时收起软键盘
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On a move, the keyboard closes once the finger is more than 85 px below the top of the
        // touched view; for example, a move at y 120 closes it and one at y 40 does not. Returning
        // false lets normal touch handling continue.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() == R.id.label_layout) {
                EditEntry mEntry = findEntryForView(v);

                if (mEntry != null && mEntry.mimetype != Event.CONTENT_ITEM_TYPE) {
                    // The dialog title follows the entry's hint: 地址 gives 地址类型 (address type),
                    // 电话号码 gives 电话类型 (phone type), and anything else gives the selectLabel
                    // string.
                    String title = "地址".equals(mEntry.hint) ? "地址类型"
                            : ("电话号码".equals(mEntry.hint) ? "电话类型"
                            : mContext.getString(R.string.selectLabel));
                    String[] str = getLabelsForKind(this, mEntry.mimetype);
                    // Kinds with a single label get no dialog.
                    if (str.length != 1) {

                        LabelPickedListener listenner = new LabelPickedListener(mEntry, str);

                        contextAdapter = new ContextAdapter(mContext, str);
                        contextAdapter.setNoIcon(true);
                        contextDialog = new ContextMenuDialog(mContext, contextAdapter, listenner,
                                title);
                        contextDialog.setCanceledOnTouchOutside(true);
                        contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
                        contextDialog.show();

                    }
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float delta = Math.abs(event.getY() - 0);
            if (delta > 85) {
                closeSoftInput();
            }
        }
        return false;
    }

    /**
     * Hides the keyboard from the focused view's window, but only when the input method is active
     * and a view has focus.
     */
    @SuppressWarnings("deprecation")
    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Activity-level watcher for the name, company and job fields and for the second and third row
     * fields. Any change marks the form as changed, and the two calls below recheck content so the
     * save button follows typing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mContactChanged = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        checkAllEntry();
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        checkAllEntry();
    }

    /**
     * Which fixed field changed, set from the field's hint; saveContactInfo resets
     * familynameChanged.
     */
    private boolean familynameChanged = false;
    private boolean nameChanged = false;
    private boolean companyChanged = false;
    private boolean jobChanged = false;

    /**
     * Stores the length check result on the field and records which fixed field changed, matched
     * by hint: 姓氏 (family name), 名字 (given name), 公司 (company), 职位 (job). Changing those hints in
     * the layout breaks this matching.
     */
    @Override
    public void afterTextChanged(AspEditText textView, Editable s) {
        InvalidEntity invalidEntity = checkInvalid(textView.getEditTextType(), s, textView);
        if (invalidEntity.isInValid) {
            textView.setInvaild(true);
        } else {
            textView.setInvaild(false);
        }

        if (textView.getHint().equals("姓氏")) {
            familynameChanged = true;
        } else if (textView.getHint().equals("名字")) {
            nameChanged = true;
        } else if (textView.getHint().equals("公司")) {
            companyChanged = true;
        } else if (textView.getHint().equals("职位")) {
            jobChanged = true;
        }

    }

    @Override
    public void beforeTextChanged(AspEditText textView, CharSequence s, int start, int count,
            int after) {

    }

    /**
     * Rechecks content once editing of the field ends.
     */
    @Override
    public void onTextChangedEnd(AspEditText textView, Editable s, boolean scrollLocation) {
        InvalidEntity invalidEntity = checkInvalid(textView.getEditTextType(), s, textView);
        checkAllEntry();
    }

    /**
     * Stores the bitmap as JPEG at quality 75 in headPhoto, shows a cropped copy, recycles the
     * original when the crop returned a new bitmap, and marks an avatar as present. A null bitmap
     * changes nothing.
     */
    public void setPhotoBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mPhotoImageView.setVisibility(View.VISIBLE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                headPhoto = baos.toByteArray();
                baos.flush();
                baos.close();
                Bitmap mBitmap = ApplicationUtils.getCroppedBitmap(bitmap, true);
                mPhotoImageView.setImageBitmap(mBitmap);
                if (bitmap != null && mBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = null;
                }
                mHasPhoto = true;
            } catch (IOException e) {
            }

        }

    }

    /**
     * Decodes the bytes to a bitmap; null or empty input gives null.
     */
    public Bitmap trunByteToBitmap(byte[] mess) {
        Bitmap bitMapImage = null;
        if (mess != null && mess.length != 0) {
            bitMapImage = BitmapFactory.decodeByteArray(mess, 0, mess.length);
        }
        return bitMapImage;
    }

    /**
     * Filled by querryToken's success callback; saveInfo treats null or empty as no token.
     */
    private String tokenStr;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * Pairs every close with the slide-down transition; saveInfo and processResult both finish
     * through here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.asp_activity_finish_down_in,
                R.anim.asp_activity_finish_down_out);

    }

    /**
     * Requests a token. Success stores it in tokenStr; failure is only logged, leaving any
     * previous token in place.
     */
    private void querryToken() {

        SimInfoManager.getInstance(EditMyProfileActivity.this).queryToken(new SimInfoManager.TokenCallback() {
            @Override
            public void onFail(int errorCode) {
                Log.e("yuhan", "EditMyProfile-token：fail");
            }

            @Override
            public void onSuccess(String tokenStr) {
                LogUtils.d("Marek", "queryProfileToken onSuccess");
                EditMyProfileActivity.this.tokenStr = tokenStr;
            }

            @Override
            public void onSuccess(String magicNum, String calledNum) {
                LogUtils.d_("Marek", "queryProfileToken onSuccess account: " + magicNum);
            }
        });
    }

    /**
     * [0-9]* also matches the empty string, so "" and "123" give true and "12a" gives false.
     */
    private boolean isAllNumber(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * True for one or more ASCII letters; for example, "Ab" gives true and "" gives false.
     */
    private boolean isAllCharacter(String str) {
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        return pattern.matcher(str).matches();
    }

    /**
     * Collects the texts of phone rows for which BlackWhiteListDBManager reports a non-zero
     * result; duplicates are kept.
     */
    public List<String> checkIsInBlacklist() {
        List<String> blackNumbers = new ArrayList<String>();
        if (mPhoneEntries != null && mPhoneEntries.size() > 0) {
            for (EditEntry phoneEntry : mPhoneEntries) {
                if (BlackWhiteListDBManager.checkBlackByNumber(phoneEntry.getData()) != 0) {
                    blackNumbers.add(phoneEntry.getData());
                }
            }
        }
        return blackNumbers;
    }

    /**
     * Collects the non-empty texts of phone rows for which it reports zero.
     */
    public List<String> unBlackPhones() {
        List<String> numbers = new ArrayList<String>();
        if (mPhoneEntries != null && mPhoneEntries.size() > 0) {
            for (EditEntry phoneEntry : mPhoneEntries) {
                if (BlackWhiteListDBManager.checkBlackByNumber(phoneEntry.getData()) == 0
                        && !TextUtils.isEmpty(phoneEntry.getData())) {
                    numbers.add(phoneEntry.getData());
                }
            }
        }
        return numbers;
    }

    /**
     * Per-row watcher on each data field. It marks changes, makes phone rows grow and shrink
     * during typing, and keeps the row's delete control and validity in step with its text.
     */
    private class DataTextWatcher implements AspTextWatcher {

        EditEntry editEntry;
        boolean isEmpty = false;

        public DataTextWatcher(EditEntry editEntry) {
            this.editEntry = editEntry;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures whether the field was empty before this edit; afterTextChanged reads it.
            isEmpty = TextUtils.isEmpty(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int before) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mContactChanged = true;

            // Continues only for phone rows, and only when the text is at most one character long
            // or the field was empty before. Example: typing 1 into an empty field continues,
            // while typing the fifth digit returns at once.
            if ((s.length() > 1 && !isEmpty)
                    || !isSupportAutoAddAndRemoveSectionItem(editEntry.mimetype)) {
                return;
            }
            // When every phone row is filled and fewer than eight exist, a new blank row is added
            // without taking focus, so typing continues in the current field.
            if (isNeedAddItem(editEntry)) {
                int sectionId = getSectionTypeByMimeType(editEntry.mimetype);
                if ((sectionId == PHONE_NUMBER && mPhoneEntries.size() < 8)
                        || (sectionId == ADDRESS && mPostalEntries.size() < 2)) {
                    addSectionItem(getSectionTypeByMimeType(editEntry.mimetype), false, true);
                }

            } else if (isNeddRemoveItem(editEntry)) {
                // With more than one blank row, the last row is removed.
                removeItem();

            }

        }

        @Override
        public void afterTextChanged(AspEditText mAspEditText, Editable s) {
            Log.e("rcs", "beforeTextChangedbeforeTextChanged");
            checkAllEntry();
            // The delete control shows only while the field holds text.
            View deleteView = editEntry.view.findViewById(R.id.delete);
            if (s.length() > 0) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            int editType = mAspEditText.getEditTextType();
            // The check result is stored on both the field and its entry; saveContactInfo reads
            // the entry's flag through isInValid.
            InvalidEntity invalidEntry = checkInvalid(editType, s, mAspEditText);

            if (invalidEntry.isInValid) {
                mAspEditText.setInvaild(true);
                if (mAspEditText.getTag() instanceof EditEntry) {
                    EditEntry mEditEntry = (EditEntry) mAspEditText.getTag();
                    mEditEntry.setInValid(true);
                }
            } else {
                mAspEditText.setInvaild(false);
                if (mAspEditText.getTag() instanceof EditEntry) {
                    EditEntry mEditEntry = (EditEntry) mAspEditText.getTag();
                    mEditEntry.setInValid(false);
                }
            }

        }

        @Override
        public void onTextChangedEnd(AspEditText aspEditText, Editable s, boolean scrollLocation) {
            int editType = aspEditText.getEditTextType();
            InvalidEntity invalidEntry = checkInvalid(editType, s, aspEditText);
            // Scrolls the field into view when the caller asks for it.
            if (scrollLocation) {
                scrollPhoneNumberView(aspEditText);
            }
            if (invalidEntry.isInValid) {
            }

        }

        @Override
        public void beforeTextChanged(AspEditText aspEditText, CharSequence s, int start, int count,
                int after) {

        }

        /**
         * Removes the last row of the entry's section, which is where new blank rows are appended.
         */
        private void removeItem() {

            ArrayList<EditEntry> entries = getEntryListByMimeType(editEntry.mimetype);
            EditEntry itemDeleteEntry = entries.get(entries.size() - 1);
            removeSectionItem(itemDeleteEntry);
        }

        /**
         * Counts blank rows that are neither cloud nor deleted; more than one means a row should
         * go. Example: rows "138", "", "" give 2, so the result is true. Each entry needs a view.
         */
        private boolean isNeddRemoveItem(EditEntry editEntry) {
            ArrayList<EditEntry> entries = getEntryListByMimeType(editEntry.mimetype);
            int emptyCount = 0;
            for (int i = 0; i < entries.size(); i++) {
                EditEntry itemEntry = entries.get(i);
                TextView dataView = (TextView) itemEntry.view.findViewById(R.id.data);
                String data = dataView.getText().toString();
                if (!itemEntry.isCloud && !itemEntry.isDeleted) {
                    if (TextUtils.isEmpty(data)) {
                        emptyCount++;
                    }
                }
            }

            return emptyCount > 1;
        }

        // 判断全部数据是否填充满
        private boolean isNeedAddItem(EditEntry editEntry) {
            // True when the number of filled live non-cloud rows equals the list size, so one
            // blank, deleted or cloud row prevents an add. Example: two filled rows give true; one
            // filled and one blank row give false.
            ArrayList<EditEntry> entries = getEntryListByMimeType(editEntry.mimetype);
            int filledCount = 0;
            for (int i = 0; i < entries.size(); i++) {
                EditEntry itemEntry = entries.get(i);
                TextView dataView = (TextView) itemEntry.view.findViewById(R.id.data);
                String data = dataView.getText().toString();
                if (!itemEntry.isCloud && !itemEntry.isDeleted) {
                    if (!TextUtils.isEmpty(data)) {
                        filledCount++;
                    }
                }
            }

            return (filledCount == entries.size());
        }
    }

    /**
     * One editable row: its data, label type, flags and the view that shows it. It is Parcelable
     * so entries can be written to and read back from a Parcel.
     */
    private static final class EditEntry extends ContactEntryAdapter.Entry implements Parcelable {

        /**
         * Icon resource and head-icon flag, set by the section builders and by addSectionItem.
         */
        public int leftHeadIconResouceId;
        public boolean isHeadIcon = false;
        /**
         * Cloud rows hide the label picker and are left out of the auto add and remove counts.
         */
        public boolean isCloud = false;

        public String hint;
        public String hint2;
        public String column;
        public String contentDirectory;
        public String data1;
        public String data2;
        public int contentType;
        public int lines = 1;
        public View view; // owner view
        public boolean isDeleted = false;
        public boolean isStaticLabel = false;
        /**
         * When true, getData and row rebuilds read the live view text instead of data.
         */
        public boolean syncDataWithView = true;
        public boolean isFromEnterprise = false;
        public boolean inValid = false;
        public boolean isPrimary;
        public int type;

        public EditMyProfileActivity activity;

        public boolean isInValid() {
            return inValid;
        }

        public void setInValid(boolean inValid) {
            this.inValid = inValid;
        }

        private EditEntry() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: six strings, three ints,
         * five flags as 1 or 0, then the base fields. The view, activity, icon fields and isCloud
         * are not carried.
         */
        public static final Parcelable.Creator<EditEntry> CREATOR = new Parcelable.Creator<EditEntry>() {
            @Override
            public EditEntry createFromParcel(Parcel source) {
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
                entry.isPrimary = (source.readInt() == 1) ? true : false;
                entry.isDeleted = (source.readInt() == 1) ? true : false;
                entry.isStaticLabel = (source.readInt() == 1) ? true : false;
                entry.syncDataWithView = (source.readInt() == 1) ? true : false;
                entry.isFromEnterprise = (source.readInt() == 1) ? true : false;

                entry.readFromParcel(source);

                return entry;
            }

            @Override
            public EditEntry[] newArray(int size) {
                return new EditEntry[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Copies the live text into data so it is current when the base class's writeToParcel
            // runs.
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
            // Booleans go out as 1 or 0, in the order CREATOR reads them.
            dest.writeInt(isPrimary == true ? 1 : 0);
            dest.writeInt(isDeleted == true ? 1 : 0);
            dest.writeInt(isStaticLabel == true ? 1 : 0);
            dest.writeInt(syncDataWithView == true ? 1 : 0);
            dest.writeInt(isFromEnterprise == true ? 1 : 0);

            super.writeToParcel(dest);
        }

        /**
         * Sets the type and the shared base fields label, data, uri and id.
         */
        public EditEntry(EditMyProfileActivity act, String label, int type, String data, Uri uri,
                long cId) {
            activity = act;
            isPrimary = false;
            this.label = label;
            this.type = type;
            this.data = data;
            this.uri = uri;
            id = cId;
        }

        /**
         * Updates type and label, and rebinds the label text only when a view exists.
         */
        public void setLabel(Context context, int type, String label) {
            this.type = type;
            this.label = label;
            if (view != null) {
                bindLabel(context);
            }
        }

        /**
         * Static labels show the stored text; others index getLabelsForKind by type, which must
         * lie within the array. Cloud and birthday rows hide the label_image and label_line views;
         * other rows send label touches to the activity's onTouch, which opens the type dialog.
         */
        public void bindLabel(Context context) {
            final TextView label = (TextView) view.findViewById(R.id.label);
            if (isStaticLabel) {
                label.setText(this.label);
            } else {
                label.setText(getLabelsForKind(context, mimetype)[type]);

                View mLabelView = view.findViewById(R.id.label_layout);

                if (isCloud || mimetype.equals(Event.CONTENT_ITEM_TYPE)) {
                    view.findViewById(R.id.label_image).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.label_line).setVisibility(View.INVISIBLE);

                } else {
                    mLabelView.setOnTouchListener(activity);
                }

            }
        }

        /**
         * Prefers the live text of the row's data field, falling back to data, or null.
         */
        public String getData() {
            if (view != null && syncDataWithView) {
                final CharSequence text = ((TextView) view.findViewById(R.id.data)).getText();
                if (text != null) {
                    return text.toString();
                }
            }
            return data != null ? data.toString() : null;
        }

        /**
         * Blank phone row of the given type, with no label or data.
         */
        public static final EditEntry newPhoneEntry(EditMyProfileActivity activity, Uri uri, int type) {
            return newPhoneEntry(activity, null, type, null, false, uri, 0);
        }

        /**
         * Sets the hint, column and directory names, phone mime type and contentType that identify
         * a phone row.
         */
        public static final EditEntry newPhoneEntry(EditMyProfileActivity activity, String label,
                int type, String data, boolean isPrimary, Uri uri, long cId) {
            final EditEntry entry = new EditEntry(activity, label, type, data, uri, cId);
            entry.hint = activity.getString(R.string.ghostData_phone);
            entry.column = "number";

            entry.contentDirectory = "phones";
            entry.mimetype = Phone.CONTENT_ITEM_TYPE;
            entry.contentType = 3;
            entry.isPrimary = isPrimary;

            return entry;
        }

        public static final EditEntry newEventEntry(EditMyProfileActivity activity, Uri uri, int type) {
            return newEventEntry(activity, null, type, null, uri, 0);
        }

        /**
         * Birthday rows use the event mime type; showDatePickerDialog fills them in.
         */
        public static final EditEntry newEventEntry(EditMyProfileActivity activity, String label,
                int type, String data, Uri uri, long cId) {
            final EditEntry entry = new EditEntry(activity, label, type, data, uri, cId);
            entry.hint = activity.getString(R.string.ghostData_event);
            entry.column = "data";

            entry.contentDirectory = "contact_methods";
            entry.mimetype = Event.CONTENT_ITEM_TYPE;
            entry.contentType = 16;

            return entry;
        }

        public static final EditEntry newEmailEntry(EditMyProfileActivity activity, Uri uri, int type) {
            return newEmailEntry(activity, null, type, null, uri, 0);
        }

        /**
         * Email rows use the email mime type and the email hint.
         */
        public static final EditEntry newEmailEntry(EditMyProfileActivity activity, String label,
                int type, String data, Uri uri, long cId) {

            final EditEntry entry = new EditEntry(activity, label, type, data, uri, cId);
            entry.hint = activity.getString(R.string.ghostData_email);
            entry.column = "data";

            entry.contentDirectory = "contact_methods";

            entry.mimetype = Email.CONTENT_ITEM_TYPE;
            entry.contentType = 33;

            return entry;
        }

        public static final EditEntry newPostalEntry(EditMyProfileActivity activity, Uri uri, int type) {
            return newPostalEntry(activity, null, type, null, uri, 0);
        }

        public static final EditEntry newPostalEntry(EditMyProfileActivity activity, String label,
                int type, String data, Uri uri, long cId) {
            final EditEntry entry = new EditEntry(activity, label, type, data, uri, cId);
            entry.hint = activity.getString(R.string.ghostData_postal);
            entry.column = "data";

            entry.contentDirectory = "contact_methods";

            entry.mimetype = StructuredPostal.CONTENT_ITEM_TYPE;
            entry.contentType = 139377;
            // Postal rows start at two lines and can grow to four.
            entry.maxLines = 4;
            entry.lines = 2;

            return entry;
        }

    }

    /**
     * Result of checkInvalid; callers read isInValid.
     */
    class InvalidEntity {
        public boolean isInValid;
        public String validTxt;
        public String invalidTxt;

        public InvalidEntity(boolean isInValid, String tip, String invalidText) {
            this.isInValid = isInValid;
            this.validTxt = invalidText;
            this.invalidTxt = tip;
        }
    }

}
