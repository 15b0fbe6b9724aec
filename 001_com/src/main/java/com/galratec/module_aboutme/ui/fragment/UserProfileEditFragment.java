/*
 * Edits the logged-in user's profile. Name, company, job and phone are filled from the presenter's
 * 11-slot data array, and later edits go back through setUserData. Two watchers sit on each
 * editable field. InternalTextWatcher undoes any edit that pushes the UTF-8 size over a byte
 * limit, while DataTextWatcher trims over-long text, forwards the value and switches the save
 * button on or off. Saving, back navigation and photo picking are handed to the presenter, which
 * reports back through the updateUI methods. Results that arrive after onStop are held in
 * mPendingSaveResult and shown in onResume.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.TitleBar;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.TitleBarBuilder;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.MediumBoldSpan;
import com.cmcc.cmrcs.android.widget.UnderlineEditText;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.UserProfileEditContract;
import com.galratec.module_aboutme.ui.activity.SelectPictureActivity;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.ObjectUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import rx.functions.Func1;

/**
 * Implements the contract's View side. setPresenter must run before initData, because initData
 * calls mPresenter.start() and getUserData() without a null check.
 */
public class UserProfileEditFragment extends BaseFragment implements UserProfileEditContract.View, View.OnClickListener{

    private static final String TAG = "UserProfileEditFragment";
    private UserProfileEditContract.Presenter mPresenter;

    ImageView mHeadPhoto;
    UnderlineEditText mName;
    UnderlineEditText mCompany;
    UnderlineEditText mJob;
    TextView mPhone;
    UnderlineEditText mEmail;
    Spinner mSex;
    private ProgressDialog mProgressDialog;
    /**
     * Keeps registerReceiver and unregisterReceiver paired, so initViews registers the receiver at
     * most once and onDestroy unregisters only what was registered.
     */
    boolean alreadyRegistered = false;
    private float TITLE_TEXT_SIZE = 20;
    private float ITEM_TEXT_SIZE = 16;
    private float SEX_TEXT_SIZE = 12;
    private float ITEM_LAYOUT_HEIGHT = SystemUtil.dip2px(56);
    private TitleBar mTitleBar;
    ScrollView mEditScrollView;
    // 我的资料界面字段， 如果跟界面顺序不同步，请一定要更新下面常量，数组应该是 11 个字段
    public static final  int INDEX_NAME     = 0;
    public static final  int INDEX_PHONE    = 1;
    public static final  int INDEX_COMPANY  = 2;
    public static final  int INDEX_JOB      = 3;
    public static final  int INDEX_EMAIL    = 4;
    public static final  int INDEX_SCHOOL   = 5;
    public static final  int INDEX_COLLEGE  = 6;
    public static final  int INDEX_PROFESSION = 7;
    public static final  int INDEX_GRADE    = 8;
    public static final  int INDEX_ARTICLE  = 9;
    public static final  int INDEX_SEX      = 10;
    /**
     * initData fills the fields only when getUserData returns an array of exactly this length; any
     * other length leaves every field empty.
     */
    public static final int INDEX_COUNT = 11;

    /**
     * Request code used when SelectPictureActivity is started; its result is passed unchanged to
     * the presenter in onActivityResult.
     */
    public static final int PHOTO_SELECT = 1;

    /**
     * True between onStop and the next onResume. The updateUI callbacks check it to choose between
     * touching the views and storing the result in mPendingSaveResult.
     */
    private boolean mHide = false;
    // Save result that arrived while stopped: -1 none, 0 failed, 1 succeeded, 2 exception.
    private volatile int mPendingSaveResult = -1;
    private int iStart = 0;
    private int iCount = 0;

    /**
     * The arguments bundle is empty; the presenter is not part of it and must be supplied
     * afterwards through setPresenter.
     */
    public static UserProfileEditFragment newInstance() {
        Bundle args = new Bundle();
        UserProfileEditFragment fragment = new UserProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setPresenter(@NonNull UserProfileEditContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    protected void onAppFontSizeChanged(float scale) {
    }

    /**
     * Name and email get the default 60-byte InternalTextWatcher, while company and job get a
     * 100-byte one. The broadcast receiver is registered with a permission string, so Android
     * delivers only broadcasts from senders holding that permission.
     */
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        initTitleBar(rootView);
        mHeadPhoto = (ImageView) rootView.findViewById(R.id.profile_photo);
        mHeadPhoto.setOnClickListener(this);
        mName = (UnderlineEditText) rootView.findViewById(R.id.edit_contact_name);
        mCompany = (UnderlineEditText) rootView.findViewById(R.id.edit_contact_company);
        mJob = (UnderlineEditText) rootView.findViewById(R.id.edit_contact_job);
        mPhone = (TextView) rootView.findViewById(R.id.phone);
        mEmail = (UnderlineEditText) rootView.findViewById(R.id.edit_contact_email);
        setEditTextChanged(mName);
        mCompany.addTextChangedListener(new InternalTextWatcher(mCompany, 100));
        mJob.addTextChangedListener(new InternalTextWatcher(mJob, 100));
        setEditTextChanged(mEmail);
        rootView.findViewById(R.id.change_photo).setOnClickListener(this);
        IntentFilter filter = new IntentFilter("com.welravio.rcs.save_picture");
        if (!alreadyRegistered) {
            getActivity().registerReceiver(mBroadcastReceiver, filter, "com.welravio.rcs.permission.app", null);
            alreadyRegistered = true;
        }
    }


    /**
     * The save button starts grey and disabled. It becomes usable only through DataTextWatcher's
     * change check, the picture broadcast or setSaveButtonEnable. Both the save and back buttons
     * route their clicks to onClick.
     */
    private void initTitleBar(@NonNull View rootView) {
        mTitleBar = new TitleBarBuilder(rootView.findViewById(R.id.cl_title_bar))
                .setTitle("")
                .setRightTopTextBt(getString(R.string.publicaccout_save), this)
                .setOnBackBtClickListener(this)
                .build();
        mTitleBar.getBackBt().setImageDrawable(getResources().getDrawable(R.drawable.selector_white_title_left_back_icon));
        mTitleBar.getTitleBarV().setBackgroundColor(Color.TRANSPARENT);
        mTitleBar.getRightTopTextBt().setTextColor(getResources().getColor(R.color.color_3325292E));
        mTitleBar.getRightTopTextBt().setEnabled(false);
    }

    private void setEditTextChanged(EditText editText) {
        editText.addTextChangedListener(new InternalTextWatcher(editText));
    }

    /**
     * Per-field guard that holds the text to its UTF-8 byte limit (60 unless given) by undoing the
     * edit that crossed the limit. It runs alongside DataTextWatcher, which trims and forwards the value to the
     * presenter.
     */
    private static class InternalTextWatcher implements TextWatcher {

        private TextView mTextView;
        /**
         * Starts at -1 and is only set once an edit goes over the limit. afterTextChanged reads it
         * only in that same case.
         */
        private int mPreLength = -1;
        private boolean mHasText;
        private String beforeText = "";

        private int mMaxBytes = 60;

        /**
         * Uses the default limit of 60 UTF-8 bytes.
         */
        public InternalTextWatcher(TextView textView) {
            mTextView = textView;

        }

        /**
         * Uses a caller-chosen byte limit; initViews passes 100 for company and job.
         */
        public InternalTextWatcher(TextView textView, int maxBytes) {
            mTextView = textView;
            mMaxBytes = maxBytes;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogF.e(TAG, "beforeTextChanged s = " + s);
            LogF.e(TAG, "beforeTextChanged start = " + start);

            // remember the text only while it stays within the limit
            try {
                byte[] bytes = s.toString().getBytes(("UTF-8"));
                int length = bytes.length;
                // Only text within the limit is recorded, so beforeText is always a value that
                // afterTextChanged can restore.
                if (length <= mMaxBytes) {
                    beforeText = s.toString();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                LogF.e(TAG, "onTextChanged s = " + s.toString());
                LogF.e(TAG, "onTextChanged start = " + start);
                // The length is measured in UTF-8 bytes, not characters, so one CJK character
                // counts as 3 and one ASCII letter as 1.
                byte[] bytes = s.toString().getBytes(("UTF-8"));
                int length = bytes.length;
                // The cursor target is recorded only for an edit that lands over the limit and
                // starts inside the old text; it is the offset where the rejected edit began.
                if (length > mMaxBytes) {
                    if (start <= beforeText.length()) {
                        mPreLength = start;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Example with limit 60: the field holds 58 ASCII bytes and the user types one 3-byte CJK
         * character. beforeTextChanged kept the 58-byte text, onTextChanged saw 61 > 60 with start
         * 58 and set mPreLength to 58. Here the text is put back to those 58 bytes with the cursor
         * at 58. Pasting 70 bytes into an empty field reverts it to empty with the cursor at 0.
         */
        @Override
        public void afterTextChanged(Editable s) {
            LogF.e(TAG, "afterTextChanged s = " + s.toString());
            LogF.e(TAG, "afterTextChanged beforeText = " + beforeText);

            try {
                byte[] bytes = s.toString().getBytes(("UTF-8"));
                int length = bytes.length;
                // Input above the UTF-8 byte limit is reverted to the last text seen within it,
                // and the cursor goes back to where the edit started. setText re-enters this
                // watcher, but the restored text is short enough to skip the branch.
                if (length > mMaxBytes) {
                    mTextView.setText(beforeText);
                    ((EditText) mTextView).setSelection(mPreLength);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_profile_edit;
    }

    @Override
    public void initData() {
        // The presenter is started before the data is read, so getUserData is called on a started
        // presenter.
        mPresenter.start();

        String[] mData = mPresenter.getUserData() ;
        if (mData != null && mData.length == INDEX_COUNT){
            mName.setText(mData[INDEX_NAME]);
            if (!TextUtils.isEmpty(mData[INDEX_NAME])) {
                // Puts the cursor after the existing name so typing appends to it.
                mName.setSelection(mName.getText().length());
            }
            mPhone.setText(mData[INDEX_PHONE]);
            mCompany.setText(mData[INDEX_COMPANY]);
            mJob.setText(mData[INDEX_JOB]);
            // The email is trimmed before it is shown; a missing one is shown as empty. Other fields
            // are shown exactly as stored.
            mEmail.setText(mData[INDEX_EMAIL] == null ? null : mData[INDEX_EMAIL].trim());
        }
        // The shared DataTextWatcher is attached only after the fields are filled. Loading stored
        // values therefore does not call setUserData or re-run the save-button check.
        final DataTextWatcher watcher = new DataTextWatcher();
        mName.addTextWatcherListener(watcher);
        // Each field is tagged with its INDEX_ constant so the single watcher can tell, through
        // getRcsInputType, which field changed.
        mName.setRcsInputType(INDEX_NAME);
        mCompany.addTextWatcherListener(watcher);
        mCompany.setRcsInputType(INDEX_COMPANY);
        mJob.addTextWatcherListener(watcher);
        mJob.setRcsInputType(INDEX_JOB);
        mEmail.addTextWatcherListener(watcher);
        mEmail.setRcsInputType(INDEX_EMAIL);

        // The large head photo is loaded for the user returned by LoginDaoImpl.queryLoginUser.
        GlidePhotoLoader.getInstance(getActivity().getApplicationContext())
                .loadBigPhoto(getActivity().getApplicationContext(), mHeadPhoto, LoginDaoImpl.getInstance().queryLoginUser(getActivity()),null);

        // Bonus-point tasks are evaluated once for the values just loaded, and again after each
        // successful save.
        updatePointTask() ;
    }

    @Override
    public void updateHeadPhoto(Bitmap bitmap) {
        final Bitmap iconBitmap = bitmap;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mHeadPhoto) {
                    mHeadPhoto.setImageBitmap(iconBitmap);
                }
            }
        });
    }

    /**
     * Dismisses only a dialog that exists and is showing; a null or hidden one is left alone.
     */
    private void dismissProcessDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    public void onResume() {
        // mHide is cleared before the pending code is replayed. Otherwise updateUIAfterSave and
        // updateUIIfException would store the result again instead of showing it. The code is
        // reset to -1 first, so a result is replayed only once: 2 goes to the exception path, and
        // 0 or 1 go to the after-save path as failure or success.
        super.onResume();
        mHide = false;
        int pending = mPendingSaveResult;
        mPendingSaveResult = -1;
        if (pending == 2) {
            updateUIIfException();
        } else if (pending >= 0) {
            updateUIAfterSave(pending == 1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mHide = true;
    }

    private final class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mProgressDialog = null;
            setSaveButtonEnable(true);
        }
    }

    private void showProcessDialog() {
        // One dialog is created and reused while the field is non-null. It can be cancelled with
        // the back key but not by touching outside it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getString(R.string.saving));
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(false);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        // close soft input
        try {
            Activity activity = getActivity();
            if (activity != null) {
                InputMethodManager imm  = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateUIBeforeSave() {
        // The UI is not touched after onStop. A save finishing in the background is shown once the
        // screen resumes.
        if (!mHide) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSaveButtonEnable(false) ;

                    showProcessDialog();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the activity window it was created
        // for.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        if (ObjectUtils.isNotNull(mBroadcastReceiver) && alreadyRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            alreadyRegistered = false;
        }
        // The receiver reference is cleared after unregistering, so a repeated onDestroy skips the
        // unregister branch.
        mBroadcastReceiver = null;
    }

    @Override
    public void updateUIAfterSave(final boolean result) {
        // When visible, the result is posted to the UI thread. When stopped, it is stored as 1 for
        // success or 0 for failure and shown by onResume.
        if (!mHide) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProcessDialog();
                    setSaveButtonEnable(true) ;
                    if (result) {
                        // On success, bonus tasks are re-checked against the saved values before
                        // the activity closes.
                        updatePointTask() ;
                        BaseToast.show(R.string.profile_save_success);

                        if (getActivity() != null)
                            getActivity().finish();
                    } else {
                        BaseToast.show(R.string.profile_upload_failed);
                    }

                }
            });
        } else {
            mPendingSaveResult = result ? 1 : 0;
        }
    }

    @Override
    public void updateUIIfException() {
        // Code 2 is stored only while hidden. If the fragment is visible but has no activity, the
        // failure is neither shown nor stored.
        if (!mHide && getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProcessDialog();
                    setSaveButtonEnable(true) ;
                    BaseToast.show(R.string.save_fail);
                }
            });
        } else if (mHide) {
            mPendingSaveResult = 2;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The ids matched here are the title bar's save and back buttons and the two photo views
        // wired up in initViews.
        if (i == R.id.tv_right_top_bt) {
            updataProfileData();
        } else if (i == R.id.iv_back) {
            // Back with unsaved changes asks before leaving; without changes the activity closes
            // at once.
            boolean ischange = mPresenter.checkDataIsChange();
            if (ischange){
                showDataChangeTipDialog();
            }else{
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else if (i == R.id.change_photo || i == R.id.profile_photo) {
            Intent intent = new Intent(getContext(), SelectPictureActivity.class) ;
            startActivityForResult(intent, PHOTO_SELECT);
        }
    }

    /**
     * Returns true when it has handled the back press by showing the unsaved-changes dialog. It
     * returns false when there is nothing to save, so the caller can go ahead with normal back
     * handling.
     */
    public boolean onBackPressed() {
        boolean ischange = mPresenter.checkDataIsChange();
        if (ischange){
            showDataChangeTipDialog();
            return true ;
        }
        return false ;
    }

    /**
     * The negative button closes the activity and drops the edits. The positive button runs the
     * same save path as the title bar's save button.
     */
    private void showDataChangeTipDialog() {
        CommonDialogUtil.getDialogBuilderDef(mContext)
                .setContentText(getString(R.string.dialog_content_save_user_profile))
                .setNegativeBtn(getString(R.string.cancel), (DialogInterface dialog, int which) -> {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                })
                .setPositiveBtnAndChangeBtnColor(getString(R.string.save),(DialogInterface dialog, int which) -> {
                    updataProfileData();
                }, R.color.color_click_text).build().show();
    }

    public void updataProfileData() {
        // The whole save is handed to the presenter; the updateUI callbacks report its progress
        // and outcome.
        mPresenter.saveProfileData();
    }

    /**
     * Each non-empty field triggers its own bonus task at once. The tasks that also need a
     * portrait wait until the profile photo lookup finishes.
     */
    private void updatePointTask () {
        try {
            boolean hasName = false ;
            if(!TextUtils.isEmpty(mName.getText())) {
                hasName = true ;
                BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_nickname");
            }
            boolean hasCompany = false ;
            if(!TextUtils.isEmpty(mCompany.getText())) {
                hasCompany = true ;
                BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_company");
            }
            boolean hasEmail = false ;
            if(!TextUtils.isEmpty(mEmail.getText())) {
                hasEmail = true ;
                BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_email");
            }
            boolean hasJob = false ;
            if(!TextUtils.isEmpty(mJob.getText())) {
                hasJob = true ;
                BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_job");
            }

            // The field flags are copied into finals so the photo callback, which runs later,
            // reads the values from this moment instead of the views.
            final boolean finalHasName = hasName ;
            final boolean finalHasCompany = hasCompany ;
            final boolean finalHasEmail = hasEmail ;
            final boolean finalHasJob = hasJob ;

            // The phone number is read from the view on the calling thread and is the key for the
            // photo lookup that runs in RxAsyncHelper.
            final String finalPhone = mPhone.getText().toString() ;
            new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
                @Override
                public Object call(String str) {
                    GlidePhotoLoader.getInstance(MyApplication.getAppContext())
                            .loadProfilePhotoOnlyCallback(MyApplication.getAppContext(), finalPhone, new GlidePhotoLoader.LoadPhotoCallback() {
                                @Override
                                public void onLoadDone(Bitmap bmp) {
                                    // A non-null bitmap counts as having a portrait. All three
                                    // portrait tasks depend on it.
                                    if(bmp != null) {
                                        BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_portrait");
                                    }

                                    // The complete-profile task needs the portrait plus all four
                                    // text fields non-empty.
                                    if (bmp != null && finalHasName && finalHasCompany && finalHasEmail && finalHasJob) {
                                        BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_perfect");
                                    }
                                    if (bmp != null && finalHasName) {
                                        BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_portrait_nickname");
                                    }

                                }
                            });
                    return null ;
                }
            }).subscribe() ;

        } catch (Exception e) {
        }
    }


    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter from initViews carries only this action. Only a matching action turns the
            // save button blue, but the button is enabled whatever the action is.
            String action = intent.getAction();
            if (action != null && action.equals("com.welravio.rcs.save_picture")) {
                mTitleBar.getRightTopTextBt().setTextColor(getResources().getColor(R.color.color_157CF8));
            }
            mTitleBar.getRightTopTextBt().setEnabled(true);
        }
    } ;

    private static String generateMediumBoldSpan(String str) {
        SpannableString hint = new SpannableString(str);
        hint.setSpan(new MediumBoldSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Colour and enabled state are changed together, so a blue button is always clickable and a
     * grey one never is.
     */
    private void setSaveButtonEnable(boolean state) {
        if (state) {
            mTitleBar.getRightTopTextBt().setTextColor(getResources().getColor(R.color.color_157CF8));
        } else {
            mTitleBar.getRightTopTextBt().setTextColor(getResources().getColor(R.color.color_3325292E));
        }
        mTitleBar.getRightTopTextBt().setEnabled(state);
    }

    /**
     * Shared by all four editable fields. It cuts text that exceeds the field's limit, pushes the
     * value to the presenter, then decides whether saving is allowed.
     */
    private class DataTextWatcher implements UnderlineEditText.RcsTextWatcher {

        @Override
        public void beforeTextChanged(UnderlineEditText v, CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(UnderlineEditText v, CharSequence s, int start,
                                  int before, int count) {
            if (v != null) {
                iStart = start;
                iCount = count;
            }


        }

        @Override
        public void afterTextChanged(UnderlineEditText view, Editable s) {
            try {

                if (view != null) {
                    // The limit is first checked on the trimmed character count, not bytes. For
                    // example, 61 ASCII letters go into the cut, while "  Tom  " (3 after trim)
                    // does not.
                    String temp = s.toString().trim();
                    int len = temp.length();

                    switch (view.getRcsInputType()) {
                        case INDEX_NAME:
                            if (len > 60) {
                                // Example: 65 ASCII letters are cut to the first 60 characters,
                                // which is 60 bytes, so the loop does not run. With 3-byte
                                // characters, the loop drops one character from the end of the
                                // original text on each pass until the trimmed prefix is within 60
                                // bytes.
                                String names = s.subSequence(0, 60).toString().trim();
                                len = names.length();
                                int nameByteLength = names.getBytes(Charset
                                        .forName("utf-8")).length;

                                while (nameByteLength > 60) {
                                    names = s.subSequence(0, len - 1).toString()
                                            .trim();
                                    len = names.length();
                                    nameByteLength = names.getBytes(Charset.forName("utf-8")).length;
                                }
                                // Rewriting the Editable re-enters this watcher, but the shortened
                                // text is within the limit, so the second pass only forwards it.
                                s.clear();
                                s.insert(0, names);
                            }
                            // Without a cut, the untrimmed text is stored, so leading or trailing
                            // spaces reach the presenter.
                            mPresenter.setUserData(INDEX_NAME, s.toString());
                            break;

                        case INDEX_COMPANY:
                            // Company and job allow 100 instead of 60. InternalTextWatcher reverts
                            // anything above 100 bytes for these fields, so this branch only trims
                            // what gets past that watcher.
                            if (len > 100) {
                                String names = s.subSequence(0, 100).toString().trim();

                                len = names.length();
                                int nameByteLength = names.getBytes(Charset
                                        .forName("utf-8")).length;

                                while (nameByteLength > 100) {
                                    names = s.subSequence(0, len - 1).toString()
                                            .trim();
                                    len = names.length();
                                    nameByteLength = names.getBytes(Charset.forName("utf-8")).length;
                                }
                                s.clear();
                                s.insert(0, names);
                            }
                            mPresenter.setUserData(INDEX_COMPANY, s.toString());
                            break;

                        // Same 100-character, 100-byte rule as company.
                        case INDEX_JOB:
                            if (len > 100) {
                                String names = s.subSequence(0, 100).toString().trim();

                                len = names.length();
                                int nameByteLength = names.getBytes(Charset
                                        .forName("utf-8")).length;

                                while (nameByteLength > 100) {
                                    names = s.subSequence(0, len - 1).toString()
                                            .trim();
                                    len = names.length();
                                    nameByteLength = names.getBytes(Charset.forName("utf-8")).length;
                                }
                                s.clear();
                                s.insert(0, names);
                            }
                            mPresenter.setUserData(INDEX_JOB, s.toString());
                            break;

                        // Same 60-character, 60-byte rule as name.
                        case INDEX_EMAIL:
                            if (len > 60) {
                                String names = s.subSequence(0, 60).toString().trim();

                                len = names.length();
                                int nameByteLength = names.getBytes(Charset
                                        .forName("utf-8")).length;

                                while (nameByteLength > 60) {
                                    names = s.subSequence(0, len - 1).toString()
                                            .trim();
                                    len = names.length();
                                    nameByteLength = names.getBytes(Charset.forName("utf-8")).length;
                                }
                                s.clear();
                                s.insert(0, names);
                            }
                            mPresenter.setUserData(INDEX_EMAIL, s.toString());
                            break;

                        // These tags get the raw text with no length check; none of the fields in
                        // this code is given these tags.
                        case INDEX_SCHOOL:
                            mPresenter.setUserData(INDEX_SCHOOL, s.toString());
                            break;

                        case INDEX_COLLEGE:
                            mPresenter.setUserData(INDEX_COLLEGE, s.toString());
                            break;

                        case INDEX_PROFESSION:
                            mPresenter.setUserData(INDEX_PROFESSION, s.toString());
                            break;

                        case INDEX_GRADE:
                            mPresenter.setUserData(INDEX_GRADE, s.toString());
                            break;

                        case INDEX_ARTICLE:
                            mPresenter.setUserData(INDEX_ARTICLE, s.toString());
                            break;
                        default:
                            break;
                    }

                    // check user input
                    boolean ischange = mPresenter.checkDataIsChange() ;
                    if (ischange) {
                        final String name = mName.getText().toString().trim();

                        if (TextUtils.isEmpty(name)){// name is empty , disabled
                            // 设置该控件不可点击
                            mTitleBar.getRightTopTextBt().setTextColor(getResources().getColor(R.color.color_3325292E));
                            mTitleBar.getRightTopTextBt().setEnabled(false);
                        } else {// not empty , enabled
                            // 设置变成蓝色可点击
                            mTitleBar.getRightTopTextBt().setTextColor(getResources().getColor(R.color.color_157CF8));
                            mTitleBar.getRightTopTextBt().setEnabled(true);
                            if (name.contains(" ")) {// name contain space ,disabled
                                // 设置该控件不可点击
                                mTitleBar.getRightTopTextBt().setTextColor(getResources().getColor(R.color.color_3325292E));
                                mTitleBar.getRightTopTextBt().setEnabled(false);
                            }
                        }
                      } else {// not edit data ,disabled
                        // 设置该控件不可点击
                        mTitleBar.getRightTopTextBt().setTextColor(getResources().getColor(R.color.color_3325292E));
                        mTitleBar.getRightTopTextBt().setEnabled(false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, e.getMessage());
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including the PHOTO_SELECT pick, go straight to the presenter; the base
        // implementation is not called.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
