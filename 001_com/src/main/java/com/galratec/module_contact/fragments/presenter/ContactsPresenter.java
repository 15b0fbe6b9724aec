/*
 * Presents the phone contact list and local search results to a contacts view by switching one
 * RecyclerView between a full-list adapter and a search adapter. onStart marks the screen active
 * and either shows contacts at once or first requests READ_CONTACTS. Text changes store the
 * keyword and route to the full list or to a search. Change and search-update callbacks from the
 * shared singletons only redraw while the screen is active, and mIsSearching decides which of the
 * two each one refreshes. release unregisters both listeners and then nulls the view and context.
 */
package com.galratec.module_contact.fragments.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureSearchContactsUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.NewOrEditContactActivity;
import com.galratec.module_contact.contracts.ContactsContracts;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Setting;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.HashMap;
import java.util.List;

public class ContactsPresenter implements ContactsContracts.Presenter,
        PureSearchContactsUtil.onUpdateSearchListener,
        ContactCacheLoader.OnChangePhoneContactListener {

    private static final String TAG = ContactsPresenter.class.getSimpleName();
    /**
     * Static, so it is shared by every presenter in the process: only the first tryToShowContacts
     * after the process starts can take the first-launch SIM check branch.
     */
    private static boolean mIsFirstStart = true;
    private final ContactsCache mContactCacheInstance;
    private final PureSearchContactsUtil mSearchContactUtilInstance;
    private Context mContext;
    private ContactsContracts.View mView;

    // 是否已执行过 init ...
    private boolean mIsInited;
    private RecyclerBaseAdapter<PureContact> mPureAdapter;
    private RecyclerBaseAdapter<PureContact> mPureSearchAdapter;
    /**
     * Snapshot of the full list last handed to mPureAdapter. handleOnScrolled indexes into it to
     * pick the highlighted index label, so it has to match the adapter's data.
     */
    private List<PureContact> mTopContactsAndContacts;
    private String mKeyword;
    /**
     * True while the search adapter is attached; handleContactsFound sets it and showAllContacts
     * clears it.
     */
    private boolean mIsSearching;
    /**
     * Set by onStart and onResume and cleared by onPause; both change callbacks do nothing while
     * it is false.
     */
    private boolean mIsOnResume;

    public ContactsPresenter(Context context, ContactsContracts.View view) {
        mContext = context;
        mView = view;
        mContactCacheInstance = ContactsCache.getInstance();
        // Registering here means callbacks can arrive before onStart; they are ignored until
        // mIsOnResume is set.
        mContactCacheInstance.addOnChangePhoneContactListener(this);

        mSearchContactUtilInstance = PureSearchContactsUtil.getInstance();
        mSearchContactUtilInstance.addOnUpdateCacheListener(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onChangePhoneContact() {
        // A cache change only redraws the full list; while searching, refreshes come through
        // onUpdateSearch instead.
        if (mIsOnResume && !mIsSearching) {
            showAllContacts();
        }
    }


    @Override
    public void onUpdateSearch() {
        if (mIsOnResume && mIsSearching) {
            showContactFound();
        }
    }

    @Override
    public void onStart() {
        mIsOnResume = true;
        if (mContactCacheInstance.hasReadContactPermission()) {
            // 已经有权限
            tryToShowContacts();
        } else {
            // 无权限
            ((BaseActivity) mContext).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllGranted() {
                    super.onAllGranted();
                    //3.有权限,显示
                    mContactCacheInstance.startLoading();
                    tryToShowContacts();
                }

                @Override
                public void onAnyDenied(String[] deinePermissions) {
                    super.onAnyDenied(deinePermissions);
                    // Without permission the list is still drawn from whatever the cache holds,
                    // and the loading layout stays hidden because hasReadContactPermission is
                    // false.
                    showContacts();
                }

                @Override
                public void onAlwaysDenied(String[] deinePermissions) {
                    super.onAlwaysDenied(deinePermissions);
                    showContacts();
                    mView.showOpenContactPermission();
                }
            }, R.array.contact_2, new String[]{Manifest.permission.READ_CONTACTS});
        }
    }

    private void tryToShowContacts() {
        // 显示联系人之前的处理逻辑
        if (mIsFirstStart && ((int) SharePreferenceUtils.getDBParam(mContext, "start_times", 1)) == 1) {
            checkSimContact();
        } else if (Setting.getInstance().getShowSimContactVisible()) {
            checkSimContact();
        }
        mIsFirstStart = false;
        showContacts();
    }

    private void showContacts() {
        if (mIsSearching) {
            showContactFound();
        } else {
            showAllContacts();
        }

        // Elapsed milliseconds since MyApplication.startTimeForPerformance; on the search path the
        // results are still pending when this is logged.
        LogF.d(TAG, "联系人 从点击到显示 耗时" +
                (TimeManager.currentTimeMillis() - MyApplication.startTimeForPerformance));
    }


    private void showContactFound() {
        // Results arrive through the callback, possibly after the keyword has changed again; a
        // result for a keyword that is no longer current is dropped.
        final String keyword = mKeyword;
        mSearchContactUtilInstance.searchLocalContacts(keyword, contactsFound -> {
            if (TextUtils.equals(keyword, mKeyword)) {
                handleContactsFound(contactsFound);
            }
        });
    }

    @Override
    public void handleImageViewAddClick() {
        // The analytics event is sent before permissions are requested, so it is recorded even if
        // permission is then denied.
        PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
            {
                put("page_type", "手机联系人");
                put("button_click", "+新建联系人");
                put("contact_phone", "新建联系人");
            }
        });
        //5.跳转到添加联系人界面
        ((BaseActivity) mContext).requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                super.onAllGranted();
                goToNewOrEditContactActivity();
            }

            @Override
            public void onAnyDenied(String[] deinePermissions) {
                super.onAnyDenied(deinePermissions);
                mView.showToast(mContext.getString(R.string.contact_permission_not_open));
            }
        }, R.array.contact_4, new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS});
    }

    private void checkSimContact() {
        String simUri = "content://icc/adn";
        boolean hasSim = false;
        // try-with-resources closes the cursor; a null cursor or any exception from the query
        // leaves hasSim false, so no dialog is shown.
        try (Cursor cursor = mContext.getContentResolver().query(Uri.parse(simUri), null, null, null, null)) {
            if (null != cursor) {
                // A single row is enough to treat a SIM as present.
                if (cursor.moveToNext()) {
                    hasSim = true;
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        }
        if (hasSim) {
            Setting.getInstance().setShowSimContactVisible(false);
            mView.showShowSimAccessDialog();
        }
    }


    @Override
    public void handleShowSIMAccessDialogClick(boolean addAuthorized) {
        // Stores the user's choice under SHOW_SIM_CONTACT_STATUS and then asks the shared cache to
        // refresh.
        SharePreferenceUtils.setDBParam(mContext, "SHOW_SIM_CONTACT_STATUS", addAuthorized);
        ContactsCache.getInstance().refresh();
    }

    /**
     * 输入框里面的文字改变时,调用
     */
    @Override
    public void handleAfterTextChanged(String s) {
        PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
            {
                put("contact_phone", "搜索");
            }
        });
        mKeyword = s;
        // Whitespace-only input counts as empty. For example, "  " shows the full list and hides
        // the control through setDeletationVisibility instead of searching for spaces.
        if (TextUtils.isEmpty(mKeyword) || TextUtils.isEmpty(mKeyword.trim())) {
            showAllContacts();
            mView.setDeletationVisibility(View.GONE);
        } else {
            mView.setDeletationVisibility(View.VISIBLE);

            showContactFound();
        }

    }


    private void showAllContacts() {
        // The list is fetched again on each call and kept for handleOnScrolled.
        mTopContactsAndContacts = mContactCacheInstance.getContactsAndInitIndexLabels();

        if (mPureAdapter == null) {
            mPureAdapter = ContactProxy.instance.getServiceInterface().getPureContactListAdapter();
        }

        // The adapter is attached only on the first call or when leaving search mode, so ordinary
        // refreshes just replace the data in the adapter that is already attached.
        if (mIsSearching || !mIsInited) {
            mIsInited = true;
            mView.setRecycleViewAdapter(mPureAdapter);
            mIsSearching = false;
        }

        // The loading layout is visible only when permission is granted and the cache is still
        // unloaded.
        mView.setLayoutLoadingVisibility(mContactCacheInstance.hasReadContactPermission()
                && mContactCacheInstance.isUnLoaded() ? View.VISIBLE : View.GONE);

        mView.refreshSlideBar(ContactsCache.getInstance().getIndexLabel_ContactPosition());

        mPureAdapter.setDatas(mTopContactsAndContacts);

        mView.setSlideBarVisibility(View.VISIBLE);
    }

    private void handleContactsFound(List<PureContact> contactsFound) {
        if (mView == null) {
            return;
        }
        // The search adapter is created once and reused for every later search.
        if (mPureSearchAdapter == null) {
            mPureSearchAdapter = ContactProxy.instance.getServiceInterface().getPureSearchContactListAdapter();

            mView.setRecycleViewAdapter(mPureSearchAdapter);
        }

        if (!mIsSearching) {
            mIsSearching = true;
            mView.setRecycleViewAdapter(mPureSearchAdapter);
        }

        // The adapter receives the current keyword along with the results.
        mPureSearchAdapter.setBackupString(mKeyword);

        // The placeholder is added to the list the callback passed in, so that list is changed in
        // place.
        if (contactsFound.size() == 0) {
            // 无搜索结果时放入一个空结果占位项
            contactsFound.add(new PureContact().setFirstBackupInt(47));
        }

        mPureSearchAdapter.setDatas(contactsFound);
        mView.setSlideBarVisibility(View.GONE);
    }

    @Override
    public void handleOnScrolled(int firstVisibleItemPosition) {

        // Ignores scroll positions outside the full list. With 10 contacts, positions 0 to 9
        // highlight a label, while -1 or 10 return early. The position is checked against the full
        // list even while the search adapter is attached.
        if (firstVisibleItemPosition < 0 || mTopContactsAndContacts == null
                || firstVisibleItemPosition >= mTopContactsAndContacts.size()) {
            return;
        }

        PureContact contact = mTopContactsAndContacts.get(firstVisibleItemPosition);

        mView.heighlighIndexLavel(contact.getPhonebookLabel());
    }

    @Override
    public void handleRecycleViewOnTouchEvent(Activity activity) {

        // The keyboard is hidden and search focus cleared only when an activity is given.
        if (activity != null) {
            PureContactUtil.hideSoftInputFromWindow(activity);

            if (mView != null)
                mView.clearEditTextSearchFocus();
        }
    }

    @Override
    public void onPause() {
        mIsOnResume = false;
    }


    @Override
    public void release() {
        mContactCacheInstance.removeOnChangePhoneContactListener(this);
        mSearchContactUtilInstance.removeOnUpdateCacheListener(this);
        // The view and context are dropped after unregistering. A search result that arrives
        // later is dropped; any other later callback into view methods would throw
        // NullPointerException.
        mView = null;
        mContext = null;
    }


    @Override
    public void onResume() {
        mIsOnResume = true;
    }

    @Override
    public void onBackPressed() {
        // Back first clears a non-empty search box; only an empty box finishes the view.
        if (!TextUtils.isEmpty(mView.getEditTextSearchText())) {
            mView.setEditTextSearcchText("");
        } else {
            mView.viewFinish();
        }
    }

    private void goToNewOrEditContactActivity() {
        Intent intent = new Intent(mContext, NewOrEditContactActivity.class);
        Bundle bundle = new Bundle();
        // Opens the editor in new mode with an empty DetailContact; request code 1000 lets the
        // host activity's onActivityResult tell this result apart.
        bundle.putBoolean("IS_NEW_NOT_EDIT", true);
        DetailContact detailContact = new DetailContact();
        bundle.putSerializable("DetailContact", detailContact);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, 1000);
    }

}
