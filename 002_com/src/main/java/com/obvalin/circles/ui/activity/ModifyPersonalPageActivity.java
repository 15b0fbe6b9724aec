/*
 * Lets the user edit their own profile (portrait, nickname, mood, birthday, area, sex) and send
 * the edits to the server. The activity keeps two Friend objects: mInfo, the unchanged baseline
 * from the launching intent, and savePerInfo, a working copy that every dialog, picker and
 * activity result writes into. After each edit, checkPersonalInfo compares the two field by field,
 * and the result sets whether the action-bar save button is enabled and whether back asks before
 * discarding. Saving posts savePerInfo through PersonVestManager, and on success merges it into
 * the cached self info, stored account preferences and a refresh broadcast before finishing. The
 * working copy and the pending crop path survive recreation through the instance-state bundle.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.PersonVestManager;
import com.obvalin.circles.manager.PersonalBroadcastManager;
import com.obvalin.circles.model.AreaPlaceModel;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.ui.utils.AreaUtils;
import com.obvalin.circles.ui.utils.ImageSingleton;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.ui.view.CircleAlertDialog.TextChangeListener;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.AssetsDatabaseManager;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.DateUtils;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.ImageTools;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description：圈子-修改个人资料
 */
public class ModifyPersonalPageActivity extends BaseChooseImageActivity implements OnClickListener {

    /**
     * Extra key under which the caller passes the serializable Friend to edit; onCreate reads it
     * as the baseline.
     */
    public static final String INTENT_KEY_PERSONAL_INFO = "intent_key_personalinfo";
    private ImageView mPortraitImg;
    private ImageButton mModifyPortraitBtn;
    private TextView mNickText;
    private ImageButton mModifyNickBtn;
    private TextView mMoodText;
    private ImageButton mModifyMoodBtn;
    private TextView mPhoneText;
    private TextView mBirthdayText;
    private ImageButton mModifyBirthdayBtn;
    private TextView mAreaText;
    private ImageButton mModifyAreaBtn;
    private TextView mSexText;
    private ImageButton mModifySexBtn;
    /**
     * Baseline profile from the intent; edits never write to it, so every comparison and each
     * dialog's cancel measure against it.
     */
    private Friend mInfo;
    private PersonalBroadcastManager mPersonalBroadcastManager;

    /**
     * Output file of the pending portrait crop, set before cropping starts and read when the crop
     * result arrives; kept in the saved state so it outlives recreation.
     */
    private String mPortraitPath;
    protected static final int REQUEST_CODE_MODIFY_INFO = 1004;
    private ImageFetcher mFetcher;

    /**
     * Selected row of the sex dialog: 0 man, 1 woman, 2 secrecy; set when the dialog opens,
     * updated on each tap, and read only on OK.
     */
    private int mSexIndex = 0;
    /**
     * Text last reported by the nickname or mood dialog's listener; both dialogs share it and
     * clear it to an empty string when they open.
     */
    private String mTempContent = "";
    private PersonVestManager manager;
    private TextView tvSend;

    /**
     * Extra key of the AreaPlaceModel in the area picker's result, read in the request-code-1
     * branch of onActivityResult.
     */
    public static final String AREA_RESULT = "area_result";
    /**
     * Time of the last click onClick accepted; it starts at construction, so clicks in the first
     * second are also ignored.
     */
    private Date clickTime = new Date();
    /**
     * Set by an accepted nickname and by any RESULT_OK activity result; saveUserInfo uses it to
     * choose between modifySelfInfoList with the edited portrait and modifySelfInfo.
     */
    private boolean mRefreshCache = false;
    /**
     * Working copy that holds every pending edit; it is what gets saved, persisted in the instance
     * state and passed to the QR-code screen.
     */
    private Friend savePerInfo = new Friend();

    private LinearLayout llHeader;// 头像
    private RelativeLayout llNickName;// 昵称
    private RelativeLayout llMobile;// 手机号
    private RelativeLayout llMoodText;// 心情
    private RelativeLayout llBirth;// 生日
    private RelativeLayout llRegion;// 地区
    private RelativeLayout llSex;// 性别
    private RelativeLayout llQRCode;// 二维码

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        // The home arrow goes through onBackPressed, so it gets the same unsaved-changes prompt;
        // true is returned for every item, handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = mCircleContext.getManager(PersonVestManager.class);
        mPersonalBroadcastManager = mCircleContext.getManager(PersonalBroadcastManager.class);
        if (getIntent() != null) {
            mInfo = (Friend) getIntent().getSerializableExtra(INTENT_KEY_PERSONAL_INFO);
        }

        // The fetcher must exist before initView, which loads the portrait through it.
        mFetcher = ImageFetcher.getFetcherInstance(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_modify_personal_page);
        // The header must be set up first: it creates tvSend, which the restore branch below may
        // enable.
        initHeaderView();
        // On restore, savePerInfo is rebuilt from the saved edits. The save button is enabled when
        // those edits differ from the intent's original, which mInfo keeps.
        if (savedInstanceState != null) {
            mPortraitPath = savedInstanceState.getString(STATE_PORTRAIT_PATH);
            Friend info = (Friend) savedInstanceState.getSerializable(STATE_PORTRAIT_INFO);
            if (this.checkPersonalInfo(this.mInfo, info)) {
                tvSend.setEnabled(true);
            }
            // The restored edited copy becomes savePerInfo; mInfo keeps the intent's original as
            // the baseline for later comparisons.
            savePerInfo = info;
        }

        // On a fresh start the working copy is a clone, so edits leave mInfo as the baseline; if
        // the intent held no Friend, savePerInfo stays an empty new Friend.
        if (savedInstanceState == null && mInfo != null) {
            savePerInfo = (Friend) mInfo.clone();
        }

        llHeader = (LinearLayout) findViewById(R.id.ll_headerview);
        llNickName = (RelativeLayout) findViewById(R.id.ll_nicknameview);
        llMoodText = (RelativeLayout) findViewById(R.id.ll_moodtext);
        llBirth = (RelativeLayout) findViewById(R.id.ll_birthday);
        llRegion = (RelativeLayout) findViewById(R.id.ll_region);
        llSex = (RelativeLayout) findViewById(R.id.ll_sex);
        llQRCode = (RelativeLayout) findViewById(R.id.ll_qrview);

        llHeader.setOnClickListener(this);
        llNickName.setOnClickListener(this);
        llMoodText.setOnClickListener(this);
        llBirth.setOnClickListener(this);
        llRegion.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llQRCode.setOnClickListener(this);

        // After recreation the form shows the restored edits; otherwise it shows the baseline,
        // which equals the fresh clone.
        initView(savedInstanceState != null ? savePerInfo : mInfo);
    }

    private void initHeaderView() {
        // 设置ActionBar的标题栏
        getActionBar().setTitle(R.string.modify_personal_info_title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The custom view is placed at the right, vertically centred, next to the standard title.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        getActionBar().setDisplayShowCustomEnabled(true);
        View save_layout = getLayoutInflater().inflate(
                R.layout.circle_stranger_card_setting_titlebar_layout, null);
        getActionBar().setCustomView(save_layout, layoutParams);
        tvSend = (TextView) save_layout.findViewById(R.id.tv_stranger_card_save);
        tvSend.setOnClickListener(this);
        // Disabled at first; only setSaveBtnEnabled and the restore path in onCreate turn it on,
        // once checkPersonalInfo finds a difference.
        tvSend.setEnabled(false);
    }

    private void initView(Friend info) {
        setTitle(R.string.modify_personal_info_title);

        mPortraitImg = (ImageView) findViewById(R.id.circle_modify_personal_portrait);
        mModifyPortraitBtn = (ImageButton) findViewById(R.id.circle_modify_personal_portrait_go);
        mNickText = (TextView) findViewById(R.id.circle_modify_personal_nick);
        mModifyNickBtn = (ImageButton) findViewById(R.id.circle_modify_personal_nick_go);
        mMoodText = (TextView) findViewById(R.id.circle_modify_personal_mood);
        mModifyMoodBtn = (ImageButton) findViewById(R.id.circle_modify_personal_mood_go);
        mPhoneText = (TextView) findViewById(R.id.circle_modify_personal_phone);
        mBirthdayText = (TextView) findViewById(R.id.circle_modify_personal_birthday);
        mModifyBirthdayBtn = (ImageButton) findViewById(R.id.circle_modify_personal_birthday_go);
        mAreaText = (TextView) findViewById(R.id.circle_modify_personal_area);
        mModifyAreaBtn = (ImageButton) findViewById(R.id.circle_modify_personal_area_go);
        mSexText = (TextView) findViewById(R.id.circle_modify_personal_sex);
        mModifySexBtn = (ImageButton) findViewById(R.id.circle_modify_personal_sex_go);

        if (info != null) {
            DisplayImageOptions displayImageOptions = mFetcher
                    .getRoundedOptions(R.drawable.circle_contact_default_photo);
            String portraituri = info.portraituri;
            // A portrait that ImageTools.checkImageUrl rejects is taken as a local path and
            // wrapped as a file-scheme URI, so a restored cropped-image path loads through the
            // same loader as a remote URL.
            if (!ImageTools.checkImageUrl(portraituri)) {
                portraituri = ImageDownloader.Scheme.FILE.wrap(portraituri);
            }
            mFetcher.loadImage(portraituri, mPortraitImg, displayImageOptions, null);
            mNickText.setText(info.nickname);
            this.setMoodText(info);
            // The phone number comes from Account, not from info.
            mPhoneText.setText(Account.getMobileno());
            if (!TextUtils.isEmpty(info.birthday)) {
                // The birthday is stored as yyyyMMdd and shown in the manager's display format; an
                // empty value leaves the view unchanged.
                mBirthdayText.setText(manager.formatBirthday(info.birthday));
            }
            AreaUtils.setAreaText(this, manager, mAreaText, info.userregion);
            // Sex codes: 1 man, 2 woman, anything else secrecy; selectIndexToSex produces the same
            // codes from the dialog rows.
            if (2 == info.sex) {
                mSexText.setText(getString(R.string.modify_personal_sex_woman));
            } else if (1 == info.sex) {
                mSexText.setText(getString(R.string.modify_personal_sex_man));
            } else {
                mSexText.setText(getString(R.string.modify_personal_sex_secrecy));// 保密
            }
        }

        mModifyPortraitBtn.setOnClickListener(this);
        mModifyNickBtn.setOnClickListener(this);
        mModifyMoodBtn.setOnClickListener(this);
        mModifyBirthdayBtn.setOnClickListener(this);
        mModifyAreaBtn.setOnClickListener(this);
        mModifySexBtn.setOnClickListener(this);

    }

    private void setMoodText(Friend info) {
        // An empty or null mood shows a placeholder string instead of blank text.
        mMoodText.setText(TextUtils.isEmpty(info.mood) ? getString(R.string.personal_mood_null) : info.mood);
    }

    @Override
    public void handleCaptureImage(String[] imagePaths) {
        if (imagePaths != null && imagePaths.length > 0 && !TextUtils.isEmpty(imagePaths[0])) {
            // A fresh compressed-image file in the external cache becomes the crop target, and
            // mPortraitPath remembers it for the crop result and the saved state.
            mPortraitPath = FileUtils.createCompressImageFile(ImageCache.getExternalCacheDir(this),
                    6, false);
            gotoPortraitCropImage(imagePaths[1], mPortraitPath);
        }
    }

    @Override
    public void handleLocalImage(ArrayList<String> thumbUris, ArrayList<String> originalUris, ArrayList<String> imagePaths) {
        // Only the first chosen image is used as the portrait; it is cropped into a newly created
        // cache file.
        if (imagePaths != null && !TextUtils.isEmpty(imagePaths.get(0))) {
            mPortraitPath = FileUtils.createCompressImageFile(ImageCache.getExternalCacheDir(this),
                    6, false);
            gotoPortraitCropImage(imagePaths.get(0), mPortraitPath);
        }
    }

    @Override
    protected void onResume() {
        ImageSingleton.getInstance().clearGifNum();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker or crop, leaves the working copy and
        // flags unchanged.
        if (resultCode == RESULT_OK) {
            // Set before the switch, so any RESULT_OK result marks the cache for refresh, whatever
            // its request code.
            mRefreshCache = true;
            switch (requestCode) {
                case 1003:// 裁剪头像返回
                    savePerInfo.portraituri = mPortraitPath;
                    // The new portrait is shown straight from the cropped local file, decoded and
                    // rounded with a 30 px corner radius, rather than reloaded through the
                    // fetcher.
                    mPortraitImg.setImageBitmap(ImageTools.getRoundedCornerBitmap(BitmapFactory.decodeFile(mPortraitPath), 30.0f));
                    setSaveBtnEnabled();
                    break;
                // Request code 1 is the area picker started by gotoModifyArea.
                case 1:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        AreaPlaceModel areaPlaceModel = (AreaPlaceModel) extras.getSerializable(AREA_RESULT);
                        // Only the area code is stored; AreaUtils turns it back into display text.
                        savePerInfo.userregion = areaPlaceModel.getCode();
                        AreaUtils.setAreaText(this, manager, mAreaText, savePerInfo.userregion);
                        setSaveBtnEnabled();
                    }
                    break;
            }
        }

    }

    /**
     * Looks up an area code by name in the bundled areaCode.db; the name is bound as a LIKE
     * pattern and only rows at level 1 or 3 match. It returns the first row's code, or null for a
     * null or empty name or when nothing matches.
     */
    public String getAreaCodeByAreaName(String areaName) {
        String code = null;
        if (areaName != null && !areaName.equals("")) {
            AssetsDatabaseManager.initManager(getApplication());
            AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
            SQLiteDatabase db = mg.getDatabase("areaCode.db");
            Cursor cursor = db.rawQuery(
                    "select * from location where name like ? and  (level =1 or level =3);", new String[] { areaName });
            if (cursor.moveToFirst()) {
                code = cursor.getString(cursor.getColumnIndex("code"));
            }
        }
        return code;
    }

    /**
     * Bundle keys for the pending crop path and the working copy, written in onSaveInstanceState
     * and read back in onCreate.
     */
    final private String STATE_PORTRAIT_PATH = "state_portrait_path";
    final private String STATE_PORTRAIT_INFO = "state_portrait_info";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PORTRAIT_PATH, mPortraitPath);
        outState.putSerializable(STATE_PORTRAIT_INFO, this.savePerInfo);
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK on every exit, whether or not anything was saved.
        setResult(RESULT_OK, null);
        // With unsaved differences, the dialog's OK closes the screen and drops the edits; cancel,
        // a back press or a touch outside keeps editing.
        boolean flag = this.checkPersonalInfo(mInfo, savePerInfo);
        if (flag) {
            CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(ModifyPersonalPageActivity.this);
            builder.setTitle(R.string.modify_personal_info_title);
            builder.setMessage(R.string.modify_personal_abandon);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ModifyPersonalPageActivity.this.finish();
                }
            });
            builder.setNegativeButton(R.string.cancle, new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            this.finish();
        }
    }

    private void setSaveBtnEnabled() {
        // The button follows the comparison both ways: editing a field back to its baseline value
        // disables it again.
        boolean flag = checkPersonalInfo(mInfo, savePerInfo);
        tvSend.setEnabled(flag);
    }

    @Override
    public void onClick(View v) {
        Date date = new Date();
        // Debounce: a click less than 1000 ms after the last accepted one is dropped. For example,
        // an accepted click at 0 ms makes a click at 600 ms return here, while one at 1200 ms is
        // handled and becomes the new reference.
        long distanceTime = date.getTime() - clickTime.getTime();
        if (distanceTime < 1000)
            return;
        clickTime = date;

        final int id = v.getId();
        if (R.id.circle_modify_personal_portrait_go == id || R.id.ll_headerview == id) {
            showChooseDilaog(1);
        }
        else if (R.id.circle_modify_personal_nick_go == id || R.id.ll_nicknameview == id) {
            gotoModifyNick(savePerInfo != null ? savePerInfo.nickname : "");
        }
        else if (R.id.circle_modify_personal_mood_go == id || R.id.ll_moodtext == id) {
            gotoModifyMood(savePerInfo != null ? savePerInfo.mood : "");
        }
        else if (R.id.circle_modify_personal_birthday_go == id || R.id.ll_birthday == id) {
            gotoModifyBirthday();
        }
        else if (R.id.circle_modify_personal_area_go == id || R.id.ll_region == id) {
            gotoModifyArea();
        }
        else if (R.id.circle_modify_personal_sex_go == id || R.id.ll_sex == id) {
            // The current sex label is passed so the dialog can preselect the matching row; with
            // no baseline an empty string is passed, and the dialog falls back to the secrecy row.
            gotoModifySex(mInfo != null ? mSexText.getText().toString() : "");
        }
        else if (R.id.tv_stranger_card_save == id) {
            if (savePerInfo != null) {
                BehaviorUtils.reportWrapper(this, "CIRCLE_PERSONALPAGE_EDIT_SAVE");
                saveUserInfo(this.savePerInfo);
            }
        }
        else if(R.id.ll_qrview==id){

            Intent mIntent = new Intent(ModifyPersonalPageActivity.this, QRCodeActivity.class);
            // The working copy is passed, so the QR screen sees unsaved edits too.
            mIntent.putExtra("extra_user_info", savePerInfo);
            startActivity(mIntent);

        }
    }

    private void saveUserInfo(final Friend info) {
        // The loading dialog stays up until one of the two callbacks below dismisses it.
        showLoadingDialog(R.string.saveing_datas);
        // 更新用户信息
        manager.savePersonInfo2Server(info, new LoadDataListener<String>() {
            @Override
            public void onFinish(List<String> dataList, LoadFrom from) {
                // Edited fields are merged into a clone of the cached self info, so its other
                // fields are kept; a clone of the submitted info is used if nothing is cached yet.
                Friend self = null;
                if (mPersonalBroadcastManager.getSelfInfo() == null) {
                    self = (Friend) info.clone();
                } else {
                    self = (Friend) mPersonalBroadcastManager.getSelfInfo().clone();
                }
                self.birthday = info.birthday;
                self.age = info.age;
                self.sex = info.sex;
                self.userregion = info.userregion;
                self.mood = info.mood;
                self.nickname = info.nickname;
                // The stored portrait URL comes from Account, not from the edited copy, and it is
                // written to preferences below before any override.
                self.portraituri = Account.getProtraiturl();
                Account.setUsername(self.nickname);
                SharedPreferences sp = Account.getUserInfoSharedPreferences(ModifyPersonalPageActivity.this);
                Editor editor = sp.edit();
                editor.putString("user_name", self.nickname);
                editor.putString("user_portrait", self.portraituri);
                // commit writes the preferences synchronously, so the new name and portrait are
                // stored before the refresh broadcast and finish below.
                editor.commit();
                if (mRefreshCache) {
                    // After a new crop or other refresh trigger, the in-memory self info gets the
                    // edited portrait value, which may be a local file path, in place of the
                    // Account URL.
                    self.portraituri = info.portraituri;
                    mPersonalBroadcastManager.modifySelfInfoList(self);
                } else {
                    mPersonalBroadcastManager.modifySelfInfo(self);
                }
                dismissLoadingDialog();
                showToast(R.string.modify_personal_page_success);
                manager.sendRefreshBroadcast(ModifyPersonalPageActivity.this);
                setResult(RESULT_OK, null);
                // The screen closes only on success; on failure it stays open with the edits kept,
                // so save can be pressed again.
                finish();
            }

            @Override
            public void onFailed(String ex) {
                dismissLoadingDialog();
                showToast(R.string.modify_personal_page_fail);
            }
        });
    }

    private void gotoModifyNick(final String content) {
        mTempContent = "";

        // The initial text is cut to at most 24 characters; a longer nickname is shortened to its
        // first 23, so a 30-character name starts as 23 characters.
        final String script_content = (content != null && content.length() > 24) ? content.substring(0, 23) : content;
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(ModifyPersonalPageActivity.this);
        builder.setTitle(R.string.modify_personal_info_nick);
        builder.setCancelable(true);
        builder.setSmallNumberLimitEditText(script_content, getString(R.string.modify_personal_nick_hint), 24,
                new TextChangeListener() {

                    @Override
                    public void onTextChangeListener(String newText) {
                        mTempContent = newText;
                    }
                });
        builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mTempContent holds only text the listener has reported since the dialog opened;
                // a blank value shows the empty-name toast and keeps the dialog open.
                if (TextUtils.isEmpty(mTempContent.trim())) {
                    Toast.makeText(ModifyPersonalPageActivity.this, R.string.fill_user_info_acitivity_empty_name_tip,
                            Toast.LENGTH_SHORT).show();
                } else {
                    mNickText.setText(mTempContent);
                    savePerInfo.nickname = mTempContent;
                    setSaveBtnEnabled();
                    // Only an accepted nickname sets mRefreshCache among the dialogs, so saving
                    // then goes through modifySelfInfoList.
                    mRefreshCache = true;
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.cancle, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel resets the nickname to the baseline, dropping any earlier accepted
                // nickname edit, and mNickText shows the baseline again.
                savePerInfo.nickname = mInfo.nickname;
                mNickText.setText(mInfo.nickname);
                setSaveBtnEnabled();
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    private void gotoModifyMood(final String content) {
        mTempContent = "";
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(ModifyPersonalPageActivity.this);
        builder.setTitle(R.string.modify_personal_info_mood);
        builder.setCancelable(true);
        // The mood field allows up to 32 characters and starts from the working copy's mood.
        builder.setNumberLimitEditText(content, getString(R.string.modify_personal_mood_hint), 32, new TextChangeListener() {

            @Override
            public void onTextChangeListener(String newText) {
                mTempContent = newText;
            }
        });
        builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK stores whatever the listener last reported, possibly an empty string;
                // setMoodText then shows the placeholder, and checkPersonalInfo treats empty like
                // null.
                savePerInfo.mood = mTempContent;
                setMoodText(savePerInfo);
                setSaveBtnEnabled();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancle, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As with the nickname, cancel resets the mood to the baseline value, not to the
                // last accepted edit, and the mood text shows it again.
                savePerInfo.mood = mInfo.mood;
                setMoodText(savePerInfo);
                setSaveBtnEnabled();
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    private void gotoModifyBirthday() {
        Calendar calendar;
        // The picker starts on the working copy's birthday, parsed as yyyyMMdd, or on a fixed
        // default date when none is set.
        if (savePerInfo.birthday != null && !TextUtils.isEmpty(savePerInfo.birthday)) {
            calendar = DateUtils.parseCalendar(savePerInfo.birthday, "yyyyMMdd");
        }
        else {
            calendar = DateUtils.parseCalendar("19850101", "yyyyMMdd");

        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added; month and day are padded to two
                // digits, e.g. monthOfYear 8 gives 09 and dayOfMonth 5 gives 05, appended after
                // the four-digit year to form yyyyMMdd.
                String month = monthOfYear + 1 > 9 ? (monthOfYear + 1) + "" : "0" + (monthOfYear + 1);
                String day = dayOfMonth > 9 ? dayOfMonth + "" : "0" + dayOfMonth;
                String birthday = year + "" + month + day;
                mBirthdayText.setText(manager.formatBirthday(birthday));
                savePerInfo.birthday = birthday;
                setSaveBtnEnabled();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // 设置最小日期
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Dates outside the fixed lower and upper bounds cannot be chosen.
        datePicker.setMinDate(DateUtils.parseDate("19000101", "yyyyMMdd").getTime());
        datePicker.setMaxDate(DateUtils.parseDate("20201231", "yyyyMMdd").getTime());
        // 设置标题
        datePickerDialog.setTitle(R.string.circle_setting_stranger_birth);
        // 弹出显示
        datePickerDialog.show();
    }

    private void gotoModifyArea() {
        // The province list starts from a root model for the country at level 1; its chosen place
        // comes back under AREA_RESULT with request code 1.
        AreaPlaceModel father = new AreaPlaceModel();
        father.setName("中国");
        father.setCode("CN");
        father.setParentid("CN");
        father.setLevel(1);
        Intent mIntent = new Intent(ModifyPersonalPageActivity.this, AreaProvinceActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("father", father);
        mIntent.putExtras(extras);
        startActivityForResult(mIntent, 1);
    }

    private void gotoModifySex(String content) {
        // Default is the secrecy row; it applies when content matches none of the labels below.
        mSexIndex = 2;
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(ModifyPersonalPageActivity.this);
        builder.setTitle(R.string.modify_personal_info_sex);
        builder.setCancelable(true);
        final CharSequence[] items = new CharSequence[] { getString(R.string.modify_personal_sex_man),
                getString(R.string.modify_personal_sex_woman), getString(R.string.modify_personal_sex_secrecy) };
        for (int i = 0; i < items.length; i++) {
            // Rows are matched by label text, so content must be one of these exact strings, such
            // as the text initView put in mSexText.
            if (items[i].toString().equals(content)) {
                mSexIndex = i;
                break;
            }
        }

        builder.setSingleChoiceItems(items, mSexIndex, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSexIndex = which;
                // The selection is written to savePerInfo only when OK is pressed.

            }
        });
        builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label shown and the stored code both come from the row selected when OK is
                // pressed.
                mSexText.setText(items[mSexIndex]);
                savePerInfo.sex = selectIndexToSex(mSexIndex);
                setSaveBtnEnabled();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancle, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves the working copy and the label unchanged; mSexIndex is reset the
                // next time the dialog opens.
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    private int selectIndexToSex(int sexIndex) {
        // Maps dialog rows to stored sex codes: row 0 gives 1, row 1 gives 2, and row 2 or any
        // other index gives 0, which initView shows as secrecy.
        int sex = 0;
        switch (sexIndex) {
            case 0:
                sex = 1;
                break;
            case 1:
                sex = 2;
                break;
        }
        return sex;
    }

    /**
     * Looks up an area by exact name in the bundled database, ordered by level descending, so the
     * deepest matching level comes first. Only the first row becomes the model, with English name,
     * name, code and parent id; null if none match.
     */
    public AreaPlaceModel getAreaModelEngByChineseName(String chineseName) {
        AreaPlaceModel model = null;
        AssetsDatabaseManager.initManager(getApplication());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("areaCode.db");
        Cursor cursor = db.rawQuery("select * from location  where name =?  order by level desc", new String[] { chineseName });
        if (cursor.moveToFirst()) {
            model = new AreaPlaceModel();
            model.setNameEng(cursor.getString(cursor.getColumnIndex("nameEng")));
            model.setName(cursor.getString(cursor.getColumnIndex("name")));
            model.setCode(cursor.getString(cursor.getColumnIndex("code")));
            model.setParentid(cursor.getString(cursor.getColumnIndex("parentid")));
        }
        return model;
    }

    /**
     * Returns true as soon as one field differs, checking nickname, mood, birthday, region, sex
     * and portrait in that order; later checks run only while flag is still false.
     */
    private boolean checkPersonalInfo(Friend src, Friend dest) {
        boolean flag = false;

        if (!src.nickname.equals(dest.nickname)) {
            flag = true;
        }
        else if (src.mood == null) {
            if ((dest.mood != null && dest.mood.length() != 0)) {
                flag = true;
            }
        }
        else {

            if (dest.mood != null) {
                if (!src.mood.equals(dest.mood)) {
                    flag = true;
                }
            }
            else {
                // Here dest is null, so any non-empty src value counts as a change and an empty
                // one does not.
                if (src.mood.length() > 0 && !src.mood.equals(dest.mood)) {
                    flag = true;
                }
            }
        }

        if (!flag) {
            if (src.birthday == null) {
                if ((dest.birthday != null && dest.birthday.length() != 0)) {
                    flag = true;
                }
            }
            else {

                if (dest.birthday != null) {
                    if (!src.birthday.equals(dest.birthday)) {
                        flag = true;
                    }
                }
                else {
                    if (src.birthday.length() > 0 && !src.birthday.equals(dest.birthday)) {
                        flag = true;
                    }
                }
            }
        }

        if (!flag) {
            if (src.userregion == null) {
                if ((dest.userregion != null && dest.userregion.length() != 0)) {
                    flag = true;
                }
            }
            else {

                if (dest.userregion != null) {
                    if (!src.userregion.equals(dest.userregion)) {
                        flag = true;
                    }
                }
                else {
                    if (src.userregion.length() > 0 && !src.userregion.equals(dest.userregion)) {
                        flag = true;
                    }
                }
            }
        }

        if (!flag) {
            // Sex is an int code, so a plain inequality is enough; for example 1 against 0 enables
            // saving.
            if (src.sex != dest.sex)
                flag = true;
        }

        if (!flag) {
            if (src.portraituri == null) {
                if ((dest.portraituri != null && dest.portraituri.length() != 0)) {
                    flag = true;
                }
            }
            else {
                if (dest.portraituri != null) {
                    if (!src.portraituri.equals(dest.portraituri)) {
                        flag = true;
                    }
                }
                else {
                    if (src.portraituri.length() > 0 && !src.portraituri.equals(dest.portraituri)) {
                        flag = true;
                    }
                }
            }
        }

        return flag;
    }
}
