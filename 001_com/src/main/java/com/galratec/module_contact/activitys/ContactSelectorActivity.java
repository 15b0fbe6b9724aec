package com.galratec.module_contact.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.dialogs.PrinofenCallUpdateDialog;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.AdapterData;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.fragments.ContactSelector.ContactFragment;
import com.galratec.module_contact.presenters.contactselector.ContactSelectorUtil;
import com.ixvono.common.view.PopWindowFor10G;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The contact picker: what it is for comes from the intent's "SOURCE" (ContactSelectorUtil picks the
 * presenter by it), how many may be picked from "MAX_CONTACT_COUNT". The presenter names the list
 * it shows ("local", "label" …) and gives its sections; a tap on a row goes back to the presenter,
 * which picks the contact (or toggles it, with a confirm, where several may be picked).
 */
public class ContactSelectorActivity extends BaseActivity implements ContactSelectorContract.ActivityView {

    private ContactSelectorContract.Presenter mPresenter;
    private ContactFragment mFragment;
    private TextView mTitle;
    private TextView mSure;
    private EditText mSearch;
    private String mLabel;
    private int mSureTextId;
    private boolean mNeedCallEntIden;

    /**
     * Builds the picker's intent under the two keys the picker reads: "SOURCE" chooses the
     * presenter and "MAX_CONTACT_COUNT" the limit.
     */
    public static Intent creatIntent(Context context, int source, int maxCount) {
        Intent intent = new Intent(context, ContactSelectorActivity.class);
        intent.putExtra("SOURCE", source);
        intent.putExtra("MAX_CONTACT_COUNT", maxCount);
        return intent;
    }

    /** Forgets the picked contacts, which the picker keeps for the whole program. */
    public static void clearAllSelectedContacts() {
        SelectedContactsData.getInstance().clearSelectedContacts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_selector);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mSure = (TextView) findViewById(R.id.tv_sure);
        mSearch = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The picked set is kept for the whole program, so it is emptied before the presenter is
        // built; otherwise an earlier picker's choices would show up here as already picked.
        clearAllSelectedContacts();
        // A null presenter means the intent named no source the util knows. The screen then closes
        // before anything else is set up, which is why onResume and onDestroy check for null.
        mPresenter = ContactSelectorUtil.getPresenter(intent, this, this);
        if (mPresenter == null) {
            finish();
            return;
        }
        // The shared selection gets this picker's limit, single or multi mode and source before
        // any list exists, so the first tap already obeys them.
        SelectedContactsData.getInstance().init(mPresenter.getLimitCount(), mPresenter.isMultiSelect(), mPresenter.getSoure());
        mSearch.setHint(mPresenter.getSearchHint());
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the field searches again with the field's whole text.
                mPresenter.search(s.toString(), 0);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        mSure.setOnClickListener(this);
        mPresenter.initFragment();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_sure) {
            mPresenter.multiSelectSure();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onActivityResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to request 100 reaches the presenter; other codes and cancelled
        // results are dropped.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mPresenter.resultFromEnterpriseActivity(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void addFragment(String tag) {
        mLabel = tag;
        mFragment = ContactFragment.newInstance(mPresenter, tag);
        Bundle args = new Bundle();
        // Both flags are copied from the intent and are false when the intent lacks them.
        args.putBoolean("GROUP_OWNER", getIntent().getBooleanExtra("GROUP_OWNER", false));
        args.putBoolean("isEpGroup", getIntent().getBooleanExtra("isEpGroup", false));
        mFragment.setArguments(args);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contact_list, mFragment, tag);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contact_list) != null) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean getIsNeedCallEntIden() {
        return mNeedCallEntIden;
    }

    @Override
    public void setIsNeedCallEntIden(boolean isCallEntIden) {
        mNeedCallEntIden = isCallEntIden;
    }

    @Override
    public void setSueBtnText(int msureselectposition) {
        mSureTextId = msureselectposition;
        mSure.setVisibility(msureselectposition == 0 ? View.GONE : View.VISIBLE);
        if (msureselectposition != 0) {
            mSure.setText(msureselectposition);
        }
    }

    @Override
    public void updateAllSelectView(int size, boolean hasInverse) {
        if (mFragment != null) {
            mFragment.updateAllSelectView(size, hasInverse);
        }
    }

    @Override
    public void setTitleText(int titleId) {
        if (titleId != 0) {
            mTitle.setText(titleId);
        }
    }

    @Override
    public void heighlighIndexLavel(String index) {
        if (mFragment != null) {
            mFragment.heighlighIndexLavel(index);
        }
    }

    @Override
    public LoaderManager getActivityLoaderManager() {
        return getSupportLoaderManager();
    }

    @Override
    public void setMultiTime(boolean callOrVide) {
    }

    @Override
    public void show10GPopWindoForVC(String nickName, String callnumber) {
        PopWindowFor10G popWindow = new PopWindowFor10G(this);
        popWindow.setCallerInfo(callnumber, nickName);
        popWindow.showAtLocation(getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void show10GPopWindowForMutilVideoCall(ArrayList<String> mutiSelected, int loginConference, String mNavigationTitle) {
        PopWindowFor10G popWindow = new PopWindowFor10G(this);
        popWindow.setMutilCallerInfo(mNavigationTitle, mutiSelected);
        popWindow.showAtLocation(getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void updateListSelectState(int newSelectPO, boolean isSelect) {
        if (mFragment != null) {
            mFragment.updateSelectState();
        }
    }

    @Override
    public void setNetBroadcastReceiver() {
    }

    @Override
    public void setMultiCallNetBroadcastReceiver() {
    }

    @Override
    public void requestContactPermission() {
        requestPermissions(new OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                mPresenter.setPermission(true);
                if (mLabel != null) {
                    mPresenter.getDataList(mLabel);
                }
            }
        }, android.Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void updateConfirmView(int mutiselected) {
        if (mSureTextId != 0) {
            int picked = SelectedContactsData.getInstance().getSelectedNum();
            mSure.setText(picked > 0 ? getString(mSureTextId) + "(" + picked + ")" : getString(mSureTextId));
            mSure.setEnabled(picked > 0);
        }
    }

    @Override
    public void updateSearchBar() {
    }

    @Override
    public void setSearchKey(String aftertextchangeString, int type) {
        mSearch.setText(aftertextchangeString);
    }

    @Override
    public void showMultiCallTimeHintView() {
    }

    @Override
    public void showSearchView(int type, SearchResult result, String keyword, int page) {
    }

    @Override
    public void refreshEmploy(SearchResult searchResult, String keyword, int page, int searchType) {
    }

    @Override
    public void showPermissionView(boolean canRead) {
        if (mFragment != null) {
            mFragment.showPermissionView(canRead);
        }
    }

    @Override
    public void showVcardExportDialog(String[] strings, RawContact extSelectedRawContact, String mNavigationTitle) {
    }

    @Override
    public void setAdapterData(List<AdapterData> adapterDataList, LinkedHashMap<String, Integer> tagIndex) {
        if (mFragment != null) {
            mFragment.setAdapterData(adapterDataList, tagIndex);
        }
    }

    @Override
    public void setSearchResultShowMore(boolean show) {
    }

    @Override
    public void showPrinofenCallUpdateDialog() {
        new PrinofenCallUpdateDialog(this).show();
    }

    @Override
    public void showNonProgressiveGroupHintView(String selectedGroupTitle, String tag) {
        Toast.makeText(this, selectedGroupTitle, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingView() {
        if (mFragment != null) {
            mFragment.showLoadingView();
        }
    }

    @Override
    public void hideLoadingView() {
        if (mFragment != null) {
            mFragment.hideLoadingView();
        }
    }

    @Override
    public void showSMSCountHintView(int total) {
    }

    @Override
    public void queryEntDuration(String phoneNumber) {
    }

    @Override
    public String getSearchKey() {
        // Returns "" when nothing is typed.
        String key = mSearch.getText().toString();
        return TextUtils.isEmpty(key) ? "" : key;
    }
}
