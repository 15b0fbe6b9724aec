/*
 * Drives the screen for creating, editing or deleting one phone contact, turning view events into
 * contact-store writes and cache updates. handleIntent must run before start, because start reads
 * the contact and mode it sets to fill the title, button, delete option and the five numbered
 * fields (1 name, 2 number, 3 company, 4 title, 5 email). Typing and focus changes validate those
 * fields and enable the save button. A save or delete goes through PureContactAccessor, then
 * updateCache notifies ContactsCache and ContactsObserver and finishes the view with a result.
 */
package com.galratec.module_contact.activitys.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.data.contact.observer.ContactsObserver;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.ContactDetailActivity;
import com.galratec.module_contact.contracts.NewOrEditContactContract;
import com.ixvono.business.contact.model.DetailContact;
import com.fendarel.constvalue.ContactModuleConst;

import java.util.HashMap;

public class NewOrEditContactPresenterImpl implements NewOrEditContactContract.Presenter {
    /**
     * The numeric values of these modes are passed unchanged to
     * ContactsCache.notifySelfChangeIncrementally in updateCache.
     */
    private static final int CHANGE_TYPE_NEW = 0;
    private static final int CHANGE_TYPE_EDIT = 1;
    private static final int CHANGE_TYPE_DELETE = 2;
    private Context mContext;
    private NewOrEditContactContract.View mView;
    /**
     * Holds the contact as it was loaded. Saves write a copy, so this stays the baseline that
     * handleAfterTextChanged compares edits against.
     */
    private DetailContact mDetailContact = new DetailContact();
    /**
     * Defaults to CHANGE_TYPE_NEW when handleIntent finds no extras. It becomes CHANGE_TYPE_DELETE
     * only after a successful delete.
     */
    private int mChangeType;

    public NewOrEditContactPresenterImpl(NewOrEditContactContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Replaces the default empty contact with the one passed by the caller. A non-empty
            // vCard string read below replaces it again.
            mDetailContact = (DetailContact) bundle.getSerializable("DetailContact");
            // A missing flag counts as true, so the screen opens in new-contact mode unless the
            // caller passes false.
            boolean isNewNotEdit = bundle.getBoolean("IS_NEW_NOT_EDIT", true);
            if (isNewNotEdit) {
                mChangeType = CHANGE_TYPE_NEW;
            } else {
                mChangeType = CHANGE_TYPE_EDIT;
            }
            String vcardString = bundle.getString("vcardString");
            handleVCardString(vcardString);
        }
    }

    @Override
    public void start() {
        initTitle();
        initSaveOrSure();
        initDeleteContact();
        initEditText();
    }


    private void initTitle() {
        if (mChangeType == CHANGE_TYPE_NEW) {
            mView.setTitle(mContext.getString(R.string.new_contact));
        } else {
            mView.setTitle(mContext.getString(R.string.edit_contact));
        }
    }

    private void handleVCardString(String vcardString) {
        if (!TextUtils.isEmpty(vcardString)) {
            mDetailContact = VcardContactUtils.getInstance().cardStringToDetailContact(mContext, vcardString);
        }
    }

    private void initEditText() {
        // The organization title is cut to its first 100 characters. For example, a 130-character
        // title shows its first 100 in field 4.
        String company = mDetailContact.getOrganizationTitle();
        if (!TextUtils.isEmpty(company) && company.length() > 100) {
            company = company.substring(0, 100);
        }
        String name = mDetailContact.getDisplayName();
        // In new mode, a display name equal to the stranger placeholder string is cleared so the
        // user types a real name.
        if (mChangeType == CHANGE_TYPE_NEW && TextUtils.equals(mDetailContact.getDisplayName(), mContext.getString(R.string.stranger_detail))) {
            name = "";
        }
        setEditText(1, name);
        setEditText(2, mDetailContact.getPhoneNumber());
        setEditText(3, mDetailContact.getOrganizationCompany());
        setEditText(4, company);
        setEditText(5, mDetailContact.getEmail());
    }

    private void setEditText(int type, String str) {
        // Empty values are skipped, so those fields keep whatever the view already shows.
        if (!TextUtils.isEmpty(str)) {
            mView.setEditText(type, str);
        }
    }

    private void initDeleteContact() {
        if (mChangeType == CHANGE_TYPE_NEW) {
            mView.setDeleteContactVisibility(View.GONE);
        } else {
            mView.setDeleteContactVisibility(View.VISIBLE);
        }
    }

    private void initSaveOrSure() {
        if (mChangeType == CHANGE_TYPE_NEW) {
            mView.setSaveOrSureText(mContext.getString(R.string.save));
        } else {
            mView.setSaveOrSureText(mContext.getString(R.string.sure));
        }
        // The button stays disabled until handleAfterTextChanged finds a name and a number.
        mView.setSaveOrSureEnable(false);
    }

    @Override
    public void handleBackClick() {
        mView.viewFinish();
    }

    @Override
    public void handleSaveOrSureClick() {
        boolean numberFormatValid = checkNumberFormatAgain();
        if (numberFormatValid) {
            newOrEditContact();
        }
    }

    private boolean checkNumberFormatAgain() {
        String phoneNumber = mView.getEditText(2);
        boolean result;
        // String.matches needs the whole input to fit, so only digits and '+' with length 3 to 40
        // pass. "+12345" passes, while "12" and "123-456" fail.
        if (phoneNumber.matches("[+0-9]{3,40}")) {
            result = true;
        } else {
            mView.showToast(mContext.getString(R.string.wrong_phone_input_again));
            result = false;
        }
        return result;
    }

    /**
     * Casts the context to BaseActivity and asks for read and write contact permissions. The write
     * happens only in onAllGranted.
     */
    private void newOrEditContact() {
        ((BaseActivity) mContext).requestPermissions(
                new BaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllGranted() {
                        super.onAllGranted();
                        // Works on a copy filled from the five fields, so a failed insert or
                        // update leaves mDetailContact unchanged.
                        final DetailContact detailContact = new DetailContact(mDetailContact);
                        detailContact.setDisplayName(mView.getEditText(1))
                                .setPhoneNumber(mView.getEditText(2))
                                .setOrganizationCompany(mView.getEditText(3))
                                .setOrganizationTitle(mView.getEditText(4))
                                .setEmail(mView.getEditText(5));
                        if (mChangeType == CHANGE_TYPE_NEW) {
                            // Records a click event by passing a tag and a map of labels to
                            // contactBuryPoint before the insert.
                            PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
                                {
                                    put("page_type", "手机联系人");
                                    put("button_click", "保存");
                                    put("contact_phone", "新建联系人-保存");
                                }
                            });
                            // On a failed insert or update it shows a toast and returns. The cache
                            // is not touched and the screen stays open.
                            if (!PureContactAccessor.getInstance().insert(detailContact)) {
                                mView.showToast(mContext.getString(R.string.create_contactor_fail));
                                return;
                            }
                        } else {
                            PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
                                {
                                    put("contact_phone", "编辑_确定");
                                }
                            });
                            if (!PureContactAccessor.getInstance().update(detailContact)) {
                                mView.showToast(mContext.getString(R.string.save_contact_fail));
                                return;
                            }
                        }
                        updateCache(detailContact);
                    }

                    @Override
                    public void onAnyDenied(String[] denideds) {
                        super.onAnyDenied(denideds);
                    }

                    @Override
                    public void onAlwaysDenied(String[] denideds) {
                        super.onAlwaysDenied(denideds);
                    }

                }, R.array.contact_4, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
    }

    @Override
    public void handleDeleteContactClick() {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("contact_phone", "编辑_删除联系人");
            }
        });
        mView.showDeleteDialog();
    }

    @Override
    public void handleDeleteDialogButtonClick() {
        PureContactUtil.contactBuryPoint("profile_page_new", new HashMap<String, String>() {
            {
                put("contact_phone", "删除联系人_确定");
            }
        });
        // Without WRITE_CONTACTS granted, no delete is attempted. The same message is shown for a
        // failed delete.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            mView.showToast(mContext.getString(R.string.delete_fail_check_permission));
        } else if (!PureContactAccessor.getInstance().deletePhoneContact(mDetailContact.getRawContactID(), mDetailContact.getPhoneID())) {
            mView.showToast(mContext.getString(R.string.delete_fail_check_permission));
        } else {
            mView.viewSetResult(Activity.RESULT_CANCELED, new Intent());

            // The mode must change before updateCache. The cache then gets the delete type, and
            // handleContactCacheUpdated takes its delete branch.
            mChangeType = CHANGE_TYPE_DELETE;
            updateCache(mDetailContact);
        }
    }

    /**
     * Disables the button and shows progress, so a second click cannot write again. It then
     * finishes the screen right away through handleContactCacheUpdated.
     */
    private void updateCache(DetailContact detailContact) {
        mView.setSaveOrSureEnable(false);
        mView.setProgressVisibility(View.VISIBLE);
        ContactsCache.getInstance().notifySelfChangeIncrementally(detailContact, mChangeType);
        ContactsObserver.getObserver().notifyContentChange();
        handleContactCacheUpdated(detailContact);
    }


    @Override
    public void handleAfterTextChanged(int type, Editable s) {
        // Holds the loaded value of the field just edited. It stays "" for an unknown type, and
        // the view's text is then compared with "".
        String contant = "";
        switch (type) {
            case 1:
                contant = mDetailContact.getDisplayName();
                break;
            case 2:
                contant = mDetailContact.getPhoneNumber();
                break;
            case 3:
                contant = mDetailContact.getOrganizationCompany();
                break;
            case 4:
                contant = mDetailContact.getOrganizationTitle();
                break;
            case 5:
                contant = mDetailContact.getEmail();
                break;
            default:
                break;
        }
        if (mChangeType == CHANGE_TYPE_NEW) {
            if (nameAndNumberNotNull()) {
                mView.setSaveOrSureEnable(true);
            } else {
                mView.setSaveOrSureEnable(false);
            }
        } else {
            // In edit mode, only the field just edited is compared with its loaded value. For
            // example, if the name was "Ann", typing "Anna" with a number present enables the
            // button. Changing it back to "Ann" disables it.
            if (!TextUtils.equals(contant, s) && nameAndNumberNotNull()) {
                mView.setSaveOrSureEnable(true);
            } else {
                mView.setSaveOrSureEnable(false);
            }
        }
    }

    private boolean nameAndNumberNotNull() {
        // Reads the current text of field 1 (name) and field 2 (number).
        return !TextUtils.isEmpty(mView.getEditText(1)) && !TextUtils.isEmpty(mView.getEditText(2));
    }

    @Override
    public void handleOnFocusChange(int type, boolean hasFocus) {
        // Name and number are validated once focus moves to one of the other fields
        if (hasFocus && type != 1 && type != 2) {
            // Checks the name first. If the name is empty, the number check is skipped, so only
            // one toast and one refocus happen per focus change.
            if (!findWrongNameFormat()) {
                checkNumberFormat();
            }
        }
    }

    @Override
    public void release() {
        // Clears the view and context. The delayed callback in postDelayedInHandler checks mView
        // for null for this reason.
        mView = null;
        mContext = null;
    }

    /**
     * Checks only length here, from 3 to 40. The allowed characters are checked at save time by
     * checkNumberFormatAgain.
     */
    private void checkNumberFormat() {
        String editText = mView.getEditText(2);
        if (TextUtils.isEmpty(editText)) {
            mView.showToast(mContext.getString(R.string.phone_can_not_null_input_please));
            postDelayedInHandler(2);
        } else {
            int length = editText.length();
            if (length < 3 || length > 40) {
                mView.showToast(mContext.getString(R.string.wrong_number_please_reinput));
                postDelayedInHandler(2);
            }
        }
    }

    /**
     * Returns true when the name is empty, after showing a toast and scheduling focus back to
     * field 1. Otherwise it sets the selection on field 1 and returns false.
     */
    private boolean findWrongNameFormat() {
        if (TextUtils.isEmpty(mView.getEditText(1))) {
            mView.showToast(mContext.getString(R.string.name_can_not_null_input_please));
            postDelayedInHandler(1);
            return true;
        } else {
            mView.setSelection(1);
            return false;
        }
    }

    private void postDelayedInHandler(final int type) {
        // The Handler binds to the calling thread's looper. After 500 ms, focus moves back to the
        // given field unless it already has focus or the presenter has been released.
        new Handler().postDelayed(() -> {
            if (mView != null) {
                if (!mView.hasFocus(type)) {
                    mView.requestFocus(type);
                    mView.setSelection(type);
                }
            }
        }, 500);
    }

    private void handleContactCacheUpdated(DetailContact detailContact) {
        // Both the new and edit branches return RESULT_FIRST_USER with the saved contact and its
        // number. The delete branch sets result code 2 directly on the view cast to Activity.
        if (mChangeType == CHANGE_TYPE_NEW) {
            mView.showToast(mContext.getString(R.string.build_contact_successfully));

            Intent intent = new Intent(mContext, ContactDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ContactModuleConst.CONTACT_NUMBER, detailContact.getPhoneNumber());
            bundle.putSerializable("DetailContact", detailContact);
            intent.putExtras(bundle);
            mView.viewSetResult(Activity.RESULT_FIRST_USER, intent);
            mView.viewFinish();
        } else if (mChangeType == CHANGE_TYPE_DELETE) {
            mView.showToast(mContext.getString(R.string.delete_contact_successfully));
            ((Activity) mView).setResult(2, new Intent());
            mView.viewFinish();
        } else {
            Intent intent = new Intent(mContext, ContactDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ContactModuleConst.CONTACT_NUMBER, detailContact.getPhoneNumber());
            bundle.putSerializable("DetailContact", detailContact);
            intent.putExtras(bundle);
            mView.viewSetResult(Activity.RESULT_FIRST_USER, intent);
            mView.showToast(mContext.getString(R.string.save_contact_successfully));
            mView.viewFinish();
        }
    }

    /**
     * Opens the detail screen itself instead of returning a result. The number extra comes from
     * mDetailContact, while the contact extra is the argument.
     */
    private void gotoContactDetailActivity(DetailContact detailContact) {
        Intent it = new Intent(mContext, ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ContactModuleConst.CONTACT_NUMBER, mDetailContact.getPhoneNumber());
        bundle.putSerializable("DetailContact", detailContact);
        it.putExtras(bundle);
        mContext.startActivity(it);
        if (mView != null) {
            mView.viewFinish();
        }
    }
}
