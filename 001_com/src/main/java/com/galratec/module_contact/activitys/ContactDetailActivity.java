package com.galratec.module_contact.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.ContactInfoItem;
import com.cmcc.cmrcs.android.ui.dialogs.PrinofenCallUpdateDialog;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerLongClickListener;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.presenter.ContactDetailPresenterImpl;
import com.galratec.module_contact.adapter.ContactDetailAdapter;
import com.galratec.module_contact.contracts.ContactDetailContracts;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.DetailContact;
import com.fendarel.constvalue.ContactModuleConst;

/**
 * A contact's profile: name, number and the detail rows (phones, e-mail, company …) that
 * ContactDetailPresenterImpl works out from the intent (a phone contact, a team member, a vCard, a
 * call record's number), with the call, message, edit, star and card actions it handles.
 */
public class ContactDetailActivity extends BaseActivity implements ContactDetailContracts.View {

    private ContactDetailContracts.Presenter mPresenter;
    private ContactDetailAdapter mAdapter;
    private TextView mName;
    private TextView mNumber;
    private TextView mHint;
    private ImageView mStar;
    private View mLoading;
    private View mEdit;
    private View mSave;
    private View mShareCard;
    private View mExchangeCard;
    private View mInvite;
    private View mShortcut;
    private View mButtons;

    /** Opens the profile of a phone contact (or a searched one) by its raw id, number and name. */
    public static void show(Context context, BaseContact contact, int from) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        // Stored as an int extra, so readers must use getInt for CONTACT_RAWID.
        bundle.putInt(ContactModuleConst.CONTACT_RAWID, (int) contact.getRawId());
        bundle.putString(ContactModuleConst.CONTACT_NUMBER, contact.getNumber());
        bundle.putString(ContactModuleConst.CONTACT_NAME, contact.getName());
        bundle.putInt(ContactModuleConst.ContactDetailActivityConst.FROM_WHERE, from);
        intent.putExtras(bundle);
        start(context, intent);
    }

    /** Opens the profile of a contact that is already read in full. */
    public static void show(Context context, DetailContact contact, int from) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        // The whole contact goes in serialized under "DetailContact". Its number is also put under
        // CONTACT_NUMBER, the same key the other show uses.
        bundle.putSerializable("DetailContact", contact);
        bundle.putString(ContactModuleConst.CONTACT_NUMBER, contact.getPhoneNumber());
        bundle.putInt(ContactModuleConst.ContactDetailActivityConst.FROM_WHERE, from);
        intent.putExtras(bundle);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Started from outside an activity (a service, the application), startActivity throws
        // without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        // Views come first: init wires them and hands the intent to the presenter, which may call
        // back into them at once.
        findViews();
        init();
    }

    @Override
    protected void findViews() {
        mName = (TextView) findViewById(R.id.tv_name);
        mNumber = (TextView) findViewById(R.id.tv_number);
        mHint = (TextView) findViewById(R.id.tv_recent_contact_hint);
        mStar = (ImageView) findViewById(R.id.iv_star);
        mLoading = findViewById(R.id.layout_loading);
        mEdit = findViewById(R.id.tv_edit);
        mSave = findViewById(R.id.tv_save_contact);
        mShareCard = findViewById(R.id.tv_share_card);
        mExchangeCard = findViewById(R.id.tv_exchange_card);
        mInvite = findViewById(R.id.tv_invite);
        mShortcut = findViewById(R.id.tv_shortcut);
        mButtons = findViewById(R.id.layout_four_buttons);
    }

    @Override
    protected void init() {
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_detail);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContactDetailAdapter(this);
        list.setAdapter(mAdapter);
        // Made before the listeners, which call it.
        mPresenter = new ContactDetailPresenterImpl(this, this);
        mAdapter.setItemClickListener(new OnRecyclerItemClickListener<ContactInfoItem>() {
            @Override
            public void onItemClick(View view, ContactInfoItem data, int position) {
                mPresenter.handleAdapterItemClick(data);
            }
        });
        mAdapter.setLongClickListener(new OnRecyclerLongClickListener<ContactInfoItem>() {
            @Override
            public void onLongClick(View view, ContactInfoItem data, int position) {
                mPresenter.handleAdapterLongClick(data);
            }
        });
        // This activity is the click listener for all of these, and onClick routes each id to its
        // presenter handler. Every id must exist in activity_contact_detail, or findViewById
        // returns null and the loop throws.
        int[] clickable = {R.id.iv_back, R.id.tv_edit, R.id.tv_save_contact, R.id.tv_share_card,
                R.id.tv_exchange_card, R.id.tv_invite, R.id.tv_shortcut, R.id.iv_star, R.id.tv_message,
                R.id.tv_call, R.id.tv_video_call, R.id.tv_number};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // Last step, so the presenter reads the intent only after the adapter and listeners exist.
        mPresenter.handleIntentData(getIntent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            mPresenter.handleBackClick();
        } else if (id == R.id.tv_edit) {
            mPresenter.handleEditClick();
        } else if (id == R.id.tv_save_contact) {
            mPresenter.handleSaveContactClick();
        } else if (id == R.id.tv_share_card) {
            mPresenter.handleShareCardClick();
        } else if (id == R.id.tv_exchange_card) {
            mPresenter.handleExchangeCardClick();
        } else if (id == R.id.tv_invite) {
            mPresenter.handleInviteClick();
        } else if (id == R.id.tv_shortcut) {
            mPresenter.handleAddShortCutClick();
        } else if (id == R.id.iv_star) {
            mPresenter.handleStarClick();
        } else if (id == R.id.tv_message) {
            mPresenter.handleNormalMessageClick();
        } else if (id == R.id.tv_call) {
            mPresenter.handleVoiceCallClick();
        } else if (id == R.id.tv_video_call) {
            mPresenter.handleVideoCallClick();
        } else if (id == R.id.tv_number) {
            // A tap on the number itself places a normal call.
            mPresenter.handleNormalCallClick();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused screen shows the new contact: newIntent stores the intent and reads it again.
        newIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter, which asked for them through viewStartActivityForResult.
        mPresenter.handleOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }

    @Override
    public void viewStartActivity(Intent actIntent) {
        startActivity(actIntent);
    }

    @Override
    public void viewStartActivityForResult(Intent actIntent, int requestCode) {
        startActivityForResult(actIntent, requestCode);
    }

    @Override
    public void viewOverridePendingTransition(int enterAnimResId, int exitAnimResId) {
        overridePendingTransition(enterAnimResId, exitAnimResId);
    }

    @Override
    public void viewFinishAfterTransition() {
        // Plays a shared-element return transition where there is one; otherwise it just finishes.
        supportFinishAfterTransition();
    }

    @Override
    public void viewFinish() {
        finish();
    }

    @Override
    public void setFourButtonsPanelEnable(boolean b) {
        // The panel and its three buttons are each set, because a parent's enabled state does not
        // pass to its children.
        mButtons.setEnabled(b);
        for (int id : new int[]{R.id.tv_message, R.id.tv_call, R.id.tv_video_call}) {
            findViewById(id).setEnabled(b);
        }
    }

    @Override
    public void newIntent(Intent intent) {
        // setIntent first, so later getIntent calls return this intent, not the first one.
        setIntent(intent);
        mPresenter.handleIntentData(intent);
    }

    @Override
    public void updateSichuanName(boolean isEnterUser) {
    }

    @Override
    public void updateDetailInfo() {
        // The adapter takes the presenter's current rows. Call this after the presenter has
        // changed them.
        mAdapter.setData(mPresenter.getContactDetail());
    }

    @Override
    public void setExchangeCardVisibility(int visibility) {
        mExchangeCard.setVisibility(visibility);
    }

    @Override
    public void setShareCardVisiblity(int visibility) {
        mShareCard.setVisibility(visibility);
    }

    @Override
    public void setSaveVisbility(int visibility) {
        mSave.setVisibility(visibility);
    }

    @Override
    public void setShortcutVisibility(int visibility) {
        mShortcut.setVisibility(visibility);
    }

    @Override
    public void setLayoutLoadingVisibility(int visibility) {
        mLoading.setVisibility(visibility);
    }

    @Override
    public void setInviteVisiblity(int visibility) {
        mInvite.setVisibility(visibility);
    }

    @Override
    public void setEditVisibility(int visibility) {
        mEdit.setVisibility(visibility);
    }

    @Override
    public void showPrinofenCallUpdateDialog() {
        PrinofenCallUpdateDialog dialog = new PrinofenCallUpdateDialog(this);
        dialog.setDialClick(new PrinofenCallUpdateDialog.IDialClick() {
            @Override
            public void onClick() {
                mPresenter.handlePrinofenCallUpdateDialClick();
            }
        });
        dialog.show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show10GPopWindow(String mobileNumber, String contactName, int contactId) {
        com.ixvono.common.view.PopWindowFor10G popWindow = new com.ixvono.common.view.PopWindowFor10G(this);
        popWindow.setCallerInfo(mobileNumber, contactName);
        // Anchored on the decor view, so it sits at the bottom of the whole window.
        popWindow.showAtLocation(getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setStarVisibilityAndDrawable(int visibility, int resId) {
        mStar.setVisibility(visibility);
        // resId 0 keeps the current image and changes only visibility.
        if (resId != 0) {
            mStar.setImageResource(resId);
        }
    }

    @Override
    public void showHefeixinCallTipDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.hefeixin_call_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.handleHefeixinCallTipSureClick();
                    }
                })
                .show();
    }

    @Override
    public void showCallTypeChooseDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.contact_detail_call_types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first item of contact_detail_call_types starts
                        // handleAndPrinofenCallClick. Every other item places a normal call.
                        if (which == 0) {
                            mPresenter.handleAndPrinofenCallClick();
                        } else {
                            mPresenter.handleNormalCallClick();
                        }
                    }
                })
                .show();
    }

    @Override
    public void showOtherPhoneActionTypeDialog(final String mobileNumber, String contactName) {
        new AlertDialog.Builder(this)
                .setTitle(contactName)
                .setItems(R.array.contact_detail_number_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 calls the number and any other item sends it an SMS. The number
                        // is the one passed in, not the profile's.
                        if (which == 0) {
                            mPresenter.handleNormalCallClick(mobileNumber);
                        } else {
                            mPresenter.handleNormalSMSClick(mobileNumber);
                        }
                    }
                })
                .show();
    }

    @Override
    public void showDurationTipDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.multi_call_duration_tip)
                .setPositiveButton(R.string.sure, null)
                .show();
    }

    @Override
    public void setRecentContactHint(String hintString) {
        mHint.setText(hintString);
    }

    @Override
    public void setTitleBarProfileName(String displayName) {
        mName.setText(displayName);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        mNumber.setText(phoneNumber);
    }

    @Override
    public void setPhoto(String path, String objectId) {
    }
}
