/*
 * Pairs a contact detail screen's view with its presenter. The View side exposes navigation,
 * visibility switches, dialogs and field setters. The Presenter side takes every click, long
 * click, incoming intent and activity result, and is the declared source of the detail rows and
 * call records shown. View is typed on this Presenter through BaseView, so an implementation of
 * either side is bound to the matching type.
 */
package com.galratec.module_contact.contracts;

import android.content.Intent;

import com.cmcc.cmrcs.android.ui.bean.ContactInfoItem;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.ixvono.business.model.VoiceCallLog;

import java.util.List;

public interface ContactDetailContracts {

    interface View extends BaseView<Presenter> {

        void viewStartActivity(Intent actIntent);

        /**
         * The requestCode given here is the value Android hands back with the result, which is why
         * handleOnActivityResult takes a matching requestCode parameter to tell results apart.
         */
        void viewStartActivityForResult(Intent actIntent, int requestCode);

        void viewOverridePendingTransition(int enterAnimResId,int exitAnimResId);

        void viewFinishAfterTransition();

        void viewFinish();

        void setFourButtonsPanelEnable(boolean b);

        void newIntent(Intent intent);

        void updateSichuanName(boolean isEnterUser);

        void updateDetailInfo();

        /**
         * This and the other visibility setters take a plain int, so callers pass Android's
         * View.VISIBLE, INVISIBLE or GONE constants; nothing in the signature restricts other
         * values.
         */
        void setExchangeCardVisibility(int visibility);

        void setShareCardVisiblity(int visibility);

        void setSaveVisbility(int visibility);

        void setShortcutVisibility(int visibility);

        void setLayoutLoadingVisibility(int visibility);

        void setInviteVisiblity(int visibility);

        void setEditVisibility(int visibility);

        void showPrinofenCallUpdateDialog();

        void showToast(int resId);

        void show10GPopWindow(String mobileNumber, String contactName, int contactId);

        /**
         * Visibility and drawable resource arrive in one call, so the star's shown state and its
         * icon are always changed together.
         */
        void setStarVisibilityAndDrawable(int visibility, int resId);

        void showHefeixinCallTipDialog();

        void showCallTypeChooseDialog();

        void showOtherPhoneActionTypeDialog(String mobileNumber, String contactName);

        void showDurationTipDialog();

        void setRecentContactHint(String hintString);

        void setTitleBarProfileName(String displayName);

        void setPhoneNumber(String phoneNumber);

        void setPhoto(String path,  String objectId);
    }

    interface Presenter extends BasePresenter {

        void handleAdapterItemClick(ContactInfoItem item);

        void handleIntentData(Intent data);

        List<VoiceCallLog> getCallRecordsDetail();

        List<ContactInfoItem> getContactDetail();

        void handleOnActivityResult(int requestCode, int resultCode, Intent data);

        void handleVideoCallClick();

        void handleVoiceCallClick();

        void handleVoiceVideoCallClick();

        void handleAddShortCutClick();

        void handleInviteClick();

        void handleEditClick();

        void handleSaveContactClick();

        /**
         * The no-argument form sits beside handleNormalCallClick(String) below, so implementations
         * must supply both and callers pick by whether a specific number is known.
         */
        void handleNormalCallClick();

        void handleStarClick();

        void handleNormalSMSClick(String phoneNumber);

        void handleNormalMessageClick();

        void handleNormalCallClick(String phoneNumber);

        void handleBackClick();

        void handleExchangeCardClick();

        void handleShareCardClick();

        void handleAndPrinofenCallClick();

        void handlePrinofenCallUpdateDialClick();

        void handleHefeixinCallTipSureClick();

        void handlePhoneLongClick(String phoneNumber);

        void handleProfileNameLongClick(String profileName);

        void handleAdapterLongClick(ContactInfoItem item);

        /**
         * location is an int array, in the form Android's View.getLocationOnScreen fills, and
         * width and height describe the tapped photo's bounds.
         */
        void handlePhotoClick(int[] location, int width, int height);

        /**
         * Declared in addition to whatever BasePresenter requires, so an implementation gives its
         * own cleanup here.
         */
        void release();
    }

}
