/*
 * Shows one phone number's details next to a BlackCallLogFragment and lets the user take that
 * number off the local black list. The number and an id arrive as intent extras in onCreate, which
 * also binds the views. Every onResume then calls initData to fill in photo, name, location and
 * operator, and calls updateBlack to enable the remove button only while BlackListCache still
 * lists the number. The remove button opens a confirmation dialog. Confirming it deletes the
 * number through BlackWhiteListDBManager and disables the button when the delete reports a nonzero
 * result.
 */
package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.BlackCallLogFragment;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.widget.view.RcsButton;
import com.welravio.rcs.util.YoushuUtil;

@SuppressLint("NewApi")
public class BlackCalllogDetailActivity extends ICloudActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = "BlackCalllogDetailActivity";

    /**
     * Replaced in onCreate by the PHONE_NUMBER extra, so it is null if the caller did not supply
     * that extra.
     */
    private String mPhoneNum = "";
    public static final String ID = "black_id";

    private String blackId;

    public static final String PHONE_NUMBER = "phone_number";

    /**
     * Assigned at the end of onCreate. The first initData call, which needs it for photo loading,
     * runs in onResume after that.
     */
    private Context mContext;
    // 常规信息
    private TextView mNameText, mPhoneText, mLocalText, mMobileOperatorText;
    private ImageView mPhoto;
    private ImageView mBlackIco;

    private RcsButton removeBlack;

    private View back;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_black_calllog_activity);

        // A fresh fragment is added to the container on every onCreate call.
        BlackCallLogFragment mListFragment = new BlackCallLogFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.contact_callog_fragment, mListFragment).commit();

        mPhoneNum = getIntent().getStringExtra(PHONE_NUMBER);
        blackId = getIntent().getStringExtra(ID);

        initView();
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the header and the button state reflect changes made on
        // other screens, such as the contact detail screen opened from the avatar.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The button is enabled exactly when BlackListCache reports the number as blocked, so it is
     * off for numbers already removed.
     */
    private void updateBlack() {
        // 1.黑名单处理
        boolean isBlackList = BlackListCache.getInstance().isInBlack(mPhoneNum);
        if (!isBlackList) {
            removeBlack.setRcsEnable(false);
        } else {
            removeBlack.setRcsEnable(true);
        }
    }

    private void initData() {
        // A number counts as a known contact only when the lookup finds it and the contact list
        // cache also contains that object. Any other number is shown as a stranger.
        SimpleContact bean = ContactsCache.getInstance().searchContactByNumber(mPhoneNum);
        boolean isStranger = true;
        if (null != bean
                && ContactsCache.getInstance().getContactListCache().contains(bean)) {
            isStranger = false;
        }

        if (!isStranger) {
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, mPhoto, bean.getNumber(), bean.getRawId());
            mNameText.setText(bean.getName());
        } else {
            // Strangers have no raw contact, so 0L is passed as the raw id and a fixed label
            // replaces the name.
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, mPhoto, mPhoneNum, 0L);
            mNameText.setText("陌生联系人");
        }
        mPhoneText.setText(mPhoneNum);
        mLocalText.setText(Jni.findLoc(mPhoneNum));
        // Only digits are passed to the operator lookup. A null or empty result is shown as an
        // empty string.
        String result = ContactUtils.queryMobileOperators(PhoneNumUtilsEx.onlyKeepDigits(mPhoneNum, true));
        mMobileOperatorText.setText(TextUtils.isEmpty(result) ? "" : result);

        updateBlack();
    }

    private void initView() {

        getIcloudActionBar().setVisibility(View.GONE, false);
        mPhoto = (ImageView) findViewById(R.id.contact_avatar_layout);
        mPhoto.setOnClickListener(this);
        mLocalText = (TextView) findViewById(R.id.local);
        mMobileOperatorText = (TextView) findViewById(R.id.mobile_operator);
        mNameText = (TextView) findViewById(R.id.contact_detail_center_name);
        mPhoneText = (TextView) findViewById(R.id.phone_number);

        removeBlack = (RcsButton) findViewById(R.id.delete_black_lists);
        removeBlack.setOnClickListener(this);

        back = findViewById(R.id.left_back_btn);
        back.setOnClickListener(this);
    }
	/**
	 * The positive button deletes by number with 0 as the second argument whether or not a contact
	 * matches. Any nonzero count disables the remove button.
	 */
	public void createHitsDialogForDelete() {// 创建提示框方法
		HintsDialog hintDialog = new HintsDialog(this, "移出黑名单", "将不再拦截该联系人的电话和消息。");
		hintDialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String button) {
				SimpleContact bean = ContactsCache.getInstance().searchContactByNumber(mPhoneNum);
				int result = 0;
				if (null != bean) {
					// 本地黑名单处理
					result = BlackWhiteListDBManager.deleteBlackWhiteListByNum(mPhoneNum, 0);
					if (result != 0) {
					    removeBlack.setRcsEnable(false);
					}
				} else {
					// 本地黑名单处理
					result = BlackWhiteListDBManager.deleteBlackWhiteListByNum(mPhoneNum, 0);
					if (result != 0) {
                        removeBlack.setRcsEnable(false);
					}
				}
			}
		}, R.string.out, R.string.cancel);
		hintDialog.setCanceledOnTouchOutside(true);
		hintDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		hintDialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.contact_avatar_layout) {
			YoushuUtil.onEventVersionNew(this, "set", "000149");
			// The avatar opens the contact detail screen for the same number, and returning from
			// it triggers onResume again.
			startActivity(ContactDetailNoCallLogActivity.createIntent(this, mPhoneNum));
		} else if (id == R.id.left_back_btn) {
			YoushuUtil.onEventVersionNew(this, "set", "000150");
			onBackPressed();
		} else if (id == R.id.delete_black_lists) {
			YoushuUtil.onEventVersionNew(this, "set", "000148");
			// Exceptions thrown while building or showing the dialog are swallowed, so the click
			// never crashes the activity.
			try {
			    createHitsDialogForDelete();
			} catch (Exception e) {
			}
		}
	}

}
