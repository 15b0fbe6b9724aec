/*
 * Shows the signed-in user's profile (head photo, name, phone number and three text items from the
 * presenter) and routes taps to photo viewing, profile editing, card sharing or closing the host
 * activity. The presenter is injected through setPresenter and must be set before initData runs,
 * because initData, onResume and the share-card handler all call it. Work posted by updateView and
 * updateHeadPhoto runs on the UI thread and is skipped while mHide is set, which onStop raises and
 * onResume clears. Each view refresh triggers a bonus-point task for every non-empty field, then
 * checks for a photo in the background before triggering the photo-related tasks.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.CommonTitleBarUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.titlebar.TitleBar;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.UserProfileShowContract;
import com.galratec.module_aboutme.ui.activity.UserProfileEditActivity;
import com.galratec.module_aboutme.utils.EventTrackHelper;
import com.ixvono.business.model.Employee;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Func1;

public class UserProfileShowFragment extends BaseFragment implements UserProfileShowContract.View,
        View.OnClickListener {
    /**
     * Supplied by setPresenter. It is dereferenced without a null check in initData, onResume, the
     * delayed checkData runnable and updateView.
     */
    private UserProfileShowContract.Presenter mPresenter;
    ImageView mHeadPhoto;
    private TitleBar mTitleBar;

    /**
     * True from onStop until the next onResume. The UI-thread runnables check it, so refreshes
     * that arrive while the fragment is stopped leave the views untouched.
     */
    private boolean mHide = false;
    /**
     * Guards against launching the head-photo screen more than once from repeated taps. Only
     * onResume resets it, so every tap after the first is ignored until the fragment resumes.
     */
    private boolean mAnimationPending = false;
    TextView mName;
    TextView mPhoneNum;
    TextView mSex;
    TextView mSchool;
    TextView mProfession;
    TextView mEmail;
    TextView mEmailItem;
    TextView mProfessionItem;
    /**
     * Set through setFromH5. When true, onResume finishes the host activity once the presenter
     * reports that it refreshed the data.
     */
    private boolean isFromH5 = false;

    private float TITLE_FONT_SIZE = 22f;
    private float NAME_FONT_SIZE = 24f;
    /**
     * Applied only when a Sichuan-enterprise name wraps to two or more lines. Otherwise
     * NAME_FONT_SIZE is used.
     */
    private final float NAME_FONT_SIZE_SICHUAN = 18f;
    private float ITEM_NAME_FONT_SIZE = 12.67f;
    private float ITEM_DETAIL_FONT_SIZE = 20f;

    @Override
    protected void onAppFontSizeChanged(float newFontScale) {

    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        View toolbar = rootView.findViewById(R.id.cl_title_bar);
        // Both title bar listeners are this fragment, so back and edit taps arrive in onClick and
        // are told apart by view id.
        mTitleBar = CommonTitleBarUtil.getTitleBarBuilder(toolbar)
                .setOnBackBtClickListener(this)
                .setRightTopImgBt1(getResources().getDrawable(R.drawable.hfx_contact_ic_profile_edit), this).build();
        mHeadPhoto = rootView.findViewById(R.id.profile_photo);
        mPhoneNum = rootView.findViewById(R.id.tv_phone_number);
        mSchool = rootView.findViewById(R.id.tv_school);
        mProfession = rootView.findViewById(R.id.tv_profession);
        mEmail = rootView.findViewById(R.id.tv_email);
        mName = rootView.findViewById(R.id.profile_name);
        mHeadPhoto.setOnClickListener(this);
        TextView shareCard = rootView.findViewById(R.id.btn_share_card);
        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("me_information", "分享名片");
                EventTrackHelper.sendMeClickEvent(map);
                // A transient Employee is built from presenter data and handed to the contact
                // picker as the card to share.
                Employee employee = new Employee();
                String phoneNum = mPresenter.getPhoneNum();
                String name = mPresenter.getName();
                employee.regMobile = phoneNum;
                employee.name = name;
                // 个人信息列表：2 school, 3 profession, 4 email
                String[] otherData = mPresenter.getUserData();
                // Extra fields are copied only when the array has exactly 11 entries. Otherwise
                // the shared card carries just the name and phone number.
                if (otherData != null && otherData.length == 11) {
                    String company = otherData[2];
                    if (!TextUtils.isEmpty(company)) {
                        company = company.trim();
                    }
                    String profess = otherData[3];
                    if (!TextUtils.isEmpty(profess)) {
                        profess = profess.trim();
                    }
                    String email = otherData[4];
                    if (!TextUtils.isEmpty(email)) {
                        email = email.trim();
                    }
                    // Index 2 becomes departments and index 3 becomes positions. The same cells
                    // are shown in mSchool and mProfession.
                    employee.departments = company;
                    employee.positions = profess;
                    // The list always holds exactly one element at this point, even when the email
                    // cell is null or empty.
                    ArrayList<String> emailList = new ArrayList<String>();
                    emailList.add(email);
                    employee.email = emailList;
                }
                Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().
                        createIntentByShareCardFromContactDetailPage(getActivity(), employee);
                startActivityForResult(intent, 11);
            }
        });
    }

    /**
     * Attaches an empty argument Bundle. The presenter still has to be supplied through
     * setPresenter before the fragment reaches initData.
     */
    public static UserProfileShowFragment newInstance() {

        Bundle args = new Bundle();

        UserProfileShowFragment fragment = new UserProfileShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(@NonNull UserProfileShowContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initData() {
        // start runs before updateView, so the refresh reads the presenter's values after start
        // has run.
        mPresenter.start();
        updateView();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.profile_photo) {
            if (!mAnimationPending) {
                mAnimationPending = true;
                Intent intent = new Intent();
                // Passes the photo's on-screen position and size. For example, a 120x120 photo at
                // screen point (40, 300) sends locationX 40, locationY 300, width 120 and height
                // 120.
                int[] location = new int[2];
                mHeadPhoto.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", mHeadPhoto.getWidth());
                intent.putExtra("height", mHeadPhoto.getHeight());
                AboutMeProxy.instance.getUiInterface().goToHeadPhotoActivity(getActivity(), intent);
            }
        } else if (i == R.id.iv_right_top_bt1) {
            // 编辑
            HashMap<String, String> map = new HashMap<>();
            map.put("me_information", "编辑");
            EventTrackHelper.sendMeClickEvent(map);
            // Opened with a plain startActivity. When the user comes back, onResume asks the
            // presenter whether the data needs updating.
            startActivity(new Intent(getActivity(), UserProfileEditActivity.class));

        } else if (i == R.id.iv_back) {
            // 返回
            if (getActivity() != null) getActivity().finish();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_profile_show;
    }

    @Override
    public void updateHeadPhoto() {
        // getActivity returns null once the fragment is detached. In that case nothing is posted
        // and the photo is not reloaded.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //如果隐藏了, 则不执行UI界面更新
                    if (!mHide) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            // 更新头像
                            GlidePhotoLoader.getInstance(activity)
                                    .loadProfilePhotoFromNet(mHeadPhoto, LoginDaoImpl.getInstance().queryLoginUser(activity), true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing both flags here re-enables view refreshes and head-photo taps after returning
        // from another screen.
        mHide = false;
        mAnimationPending = false;
        // If the presenter refreshed the data and the fragment was opened from H5, the host
        // activity closes instead of staying on this profile.
        boolean isUpdate = mPresenter.updateDataIfNeed();
        if (isUpdate && isFromH5 && getActivity() != null) {
            getActivity().finish();
        }
        // The Handler is created on the main thread, where onResume runs. The runnable is not
        // removed in onStop, so checkData runs 2000 ms after each resume even if the fragment has
        // left the screen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkData();
            }
        }, 2000);


    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is raised in onStop rather than onPause, so refreshes still apply while the
        // fragment is visible but paused.
        mHide = true;
    }

    @Override
    public void toast(final String msg) {
        // The toast can be requested from any thread. It is posted to the UI thread and dropped
        // once the fragment is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void updateView() {
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //如果隐藏了, 则不执行UI界面更新
                    if (!mHide) {
                        // 个人信息列表：2 school, 3 profession, 4 email

                        mName.setText(mPresenter.getName());
                        // Posting to the view defers this block until after layout, so
                        // getLineCount reflects how the newly set name actually wraps.
                        mName.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mName != null) {
                                    ViewGroup.MarginLayoutParams nameMarginParams = ((ViewGroup.MarginLayoutParams) mName.getLayoutParams());
                                    // A wrapped Sichuan name gets 18sp, a 50dp right margin and at
                                    // most two lines. Any other name gets 24sp, a 5dp margin and
                                    // one line.
                                    if (ContactProxy.instance.getUiInterface()
                                            .isSichuanEnterprise() && mName.getLineCount() >= 2) {
                                        mName.setTextSize(NAME_FONT_SIZE_SICHUAN);
                                        nameMarginParams.setMargins(0, 0, AndroidUtil.dip2px(getActivity(), 50),
                                                0);
                                        mName.setMaxLines(2);
                                    } else {
                                        mName.setTextSize(NAME_FONT_SIZE);
                                        nameMarginParams.setMargins(0, 0, AndroidUtil.dip2px(getActivity(), 5),
                                                0);
                                        mName.setMaxLines(1);
                                    }
                                    mName.setLayoutParams(nameMarginParams);
                                }
                            }
                        });
                        final String phoneNum = mPresenter.getPhoneNum();
                        // Making the number selectable lets the user copy it from the profile.
                        mPhoneNum.setTextIsSelectable(true);
                        mPhoneNum.setText(phoneNum);
                        mPresenter.getPhoneAddress();

                        getResources().getStringArray(R.array.sex_array);
                        String[] userData = mPresenter.getUserData();
                        // This uses the same 11-entry rule as the share handler. If it fails, all
                        // three item views are cleared and end up showing the unset hint below.
                        if (userData != null && userData.length == 11) {

                            String company = userData[2];
                            if (!TextUtils.isEmpty(company)) {
                                company = company.trim();
                            }
                            String profess = userData[3];
                            if (!TextUtils.isEmpty(profess)) {
                                profess = profess.trim();
                            }
                            mSchool.setText(company);
                            mProfession.setText(profess);
                            // Like school and profession, the email cell is trimmed only when it
                            // is non-empty, so a null entry at index 4 is shown as unset.
                            String email = userData[4];
                            if (!TextUtils.isEmpty(email)) {
                                email = email.trim();
                            }
                            mEmail.setText(email);
                        } else {
                            mSchool.setText(null);
                            mProfession.setText(null);
                            mEmail.setText(null);
                        }
                        boolean hasName = false;
                        boolean hasCompany = false;
                        boolean hasEmail = false;
                        boolean hasJob = false;
                        // These checks read the text back from the views. A null cell leaves the
                        // view empty, so it gets the unset hint and its bonus task is not
                        // triggered.
                        if ("".equals(mName.getText().toString())) {
                            mName.setHint(R.string.unset);
                        } else {
                            hasName = true;
                            // The task is triggered on every refresh where the name is non-empty,
                            // not just the first time.
                            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_nickname");

                        }
                        if ("".equals(mSchool.getText().toString())) {
                            mSchool.setHint(R.string.unset);
                        } else {
                            hasCompany = true;
                            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_company");
                        }
                        if ("".equals(mEmail.getText().toString())) {
                            mEmail.setHint(R.string.unset);
                        } else {
                            hasEmail = true;
                            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_email");
                        }
                        if ("".equals(mProfession.getText().toString())) {
                            mProfession.setHint(R.string.unset);
                        } else {
                            hasJob = true;
                            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_job");
                        }
                        // Final copies are needed so the anonymous photo callback can capture the
                        // field flags.
                        final boolean finalHasName = hasName;
                        final boolean finalHasCompany = hasCompany;
                        final boolean finalHasEmail = hasEmail;
                        final boolean finalHasJob = hasJob;
                        // Runs off the UI thread. It sleeps 2 seconds, then looks up the photo for
                        // phoneNum using the application context, so the lookup does not depend on
                        // the fragment still being attached.
                        new RxAsyncHelper<String>("").runInThread(new Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                GlidePhotoLoader.getInstance(MyApplication.getAppContext()).loadProfilePhotoOnlyCallback(
                                        MyApplication.getAppContext(),
                                        phoneNum, new GlidePhotoLoader.LoadPhotoCallback() {
                                            @Override
                                            public void onLoadDone(Bitmap bmp) {
                                                // Any loaded bitmap triggers the portrait task on
                                                // its own.
                                                if (bmp != null) {
                                                    BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_portrait");
                                                }
                                                // The all-complete task needs a photo and all four
                                                // fields. For example, a profile with photo, name,
                                                // company and job but no email does not trigger it.
                                                if (bmp != null && finalHasName && finalHasCompany && finalHasEmail && finalHasJob) {
                                                    BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_perfect");
                                                }
                                                // This combined task needs only a photo and a
                                                // non-empty name.
                                                if (bmp != null && finalHasName) {
                                                    BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_profile_portrait_nickname");
                                                }
                                            }
                                        });
                                return null;
                            }
                        }).subscribe();
                    }


                }
            });
        }
    }

    /**
     * This must be called before onResume runs, because onResume reads the flag to decide whether
     * to finish the activity.
     */
    public void setFromH5(boolean fromH5) {
        this.isFromH5 = fromH5;
    }
}
