/*
 * Lets the user pick contacts by browsing local contact groups or by searching, with the picks
 * held in the shared GroupContactsData and SelectedContactsData singletons. initData configures
 * the group data with the caller's filters and limits, and initView builds the views and shows a
 * loading spinner. onResume registers with the contact, group and black-list caches and starts
 * loading; onPause stops loading and unregisters. Each successful cache update reloads the group
 * list on the UI thread. A tap either adds to the selection within a limit, or, when no check
 * boxes are shown, acts on one contact by editing it, sharing it as a vCard or merging an imported
 * vCard into it.
 */
package com.chinamobile.rcs.contacts.contactselect;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.contactselect.adapter.ContactSelectListAdapter;
import com.chinamobile.rcs.contacts.contactselect.data.GroupContactsData;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.contactselect.view.ContactLocalGroupSelectListView;
import com.chinamobile.rcs.contacts.contactselect.view.ContactSelectListView;
import com.chinamobile.rcs.contacts.contactselect.view.CustomSearchBar;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.chinamobile.rcs.contacts.view.VcardCombineContactDialog;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 联系人本地分组选择界面
 */
public class ContactLocalGroupSelectActivity extends BaseContactSelectActivity
        implements AbsListView.OnScrollListener,
        GroupContactsData.OnSelectedMemberChangedListener,
        ContactSelectListView.ContactItemEventListener,
        CustomSearchBar.OnAvatarItemClickListener,
        CacheLoader.OnCacheUpdatedListener<ArrayList<?>> {

    public static final String TAG = "ContactLocalGroupSelectActivity";

    /**
     * 联系人列表
     */
    private ContactLocalGroupSelectListView mSelectListView;
    /**
     * 搜索联系人结果列表
     */
    private ContactSelectListView mSearchResultListView;
    /**
     * 搜索结果中没联系人时的提示
     */
    private TextView mNoSearchResultView;
    /**
     * Spinner overlay shown from initView until loadData finds at least one group, or until a
     * search result or empty-result view replaces it.
     */
    private RelativeLayout mLoadingLayout;
    private Animation loadingAnimation;

    /**
     * Selection and group model obtained from GroupContactsData.getInstace in initData; the list
     * views, avatar bar and select counter all read the selection back from it.
     */
    private GroupContactsData data;
    private ContactSelectListAdapter mSearchAdapter;
    /**
     * Full cached contact list, narrowed by filterRegex when one is given; it is handed to the
     * search through getOrinContactList.
     */
    private ContactList mOrginContactList;
    /**
     * Mirrors the last showSearchListView call; it decides whether onResume reloads the group list
     * and whether list taps are handled here.
     */
    private boolean isSearching;
    /**
     * 搜索后的联系人
     */
    private ContactList mSearchList;
    /**
     * Declared but not read or written in this class.
     */
    private List<Long> selectedRawIdsFromPre;
    /**
     * Selection captured once in initVar and re-applied to the group data on every onResume.
     */
    private List<BaseContact> selectedContactsFromPre;
    /**
     * "添加陌生人"视图
     */
    private RelativeLayout mAddStrangerView;

    /**
     * 合并联系人时的确认提示框
     */
    private VcardCombineContactDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.asp_contact_select_local_group_activity;
    }

    @Override
    public void initView() {
        super.initView();
        // The group list view gets fromWhere so it can apply the caller-specific behaviour that
        // onContactItemClick also checks.
        mSelectListView = (ContactLocalGroupSelectListView) findViewById(R.id.select_list_view);
        mSelectListView.setFromWhere(fromWhere);
        mSearchResultListView = (ContactSelectListView) findViewById(R.id.contact_selection_list_view);
        mSearchResultListView.setmOnScrollListener(this);
        mNoSearchResultView = (TextView) findViewById(R.id.asp_no_contact_text);
        mAddStrangerView = (RelativeLayout) findViewById(R.id.asp_invit_stranger_layout);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.contact_loading_layout);
        mSearchBar.setmListenerForLocalGroup(this);

        // initSearBarHint may call data.loadContactList(), so initData must already have assigned
        // data before initView runs.
        initSearBarHint();
        initVar();
        initSearchAdapter();
        // The spinner stays up until loadData sees a non-empty group list, which can happen only
        // after a cache callback if the groups are not loaded yet.
        startLoadingAnim();
    }

    private void initSearBarHint() {
        // With isShowContactSize the hint counts the contacts, e.g. 120 loaded contacts give
        // "搜索120位联系人"; otherwise the fixed resource string is used.
        if (isShowContactSize) {
            int size = data.loadContactList().size();
            mSearchBar.setHint("搜索" + size + "位联系人");
            mSearchBar.setHintTxt("搜索" + size + "位联系人");
        } else {
            String hintText = getResources()
                    .getString(R.string.contact_select_search_hint_text);

            mSearchBar.setHint(hintText);
            mSearchBar.setHintTxt(hintText);
        }
    }


    /**
     * 初始化搜索结果列表展示的adapter
     */
    private void initSearchAdapter() {
        // The search adapter gets the same multi-number, call-meet and check-box modes as the
        // group data, so search rows and group rows show the same selection controls.
        mSearchAdapter = new ContactSelectListAdapter(mContext);
        mSearchAdapter.setmContactListView(mSearchResultListView);
        mSearchAdapter.setShowMuchNumber(isShowMuchNumber);
        mSearchAdapter.setCallMeet(isCallMeet);
        mSearchAdapter.setShowCheckBox(isShowCheckBox);
        mSearchResultListView.setmSearchAdapter(mSearchAdapter);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mIcloudActionBar.setDisplayAsUpTitle("联系人分组");
        mIcloudActionBar.displayImageBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void back() {
        // The launching intent is returned unchanged with RESULT_CANCELED, so the title-bar back
        // button and the system back key both leave without a selection result.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    private void startLoadingAnim() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        ImageView mImageView = (ImageView) findViewById(R.id.contact_loading_img);
        loadingAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.asp_rotate_left);
        mImageView.setAnimation(loadingAnimation);
        loadingAnimation.start();
    }

    @Override
    public void initData() {
        super.initData();
        // The multi-number flag is passed both to getInstace and to setShowMuchNumber, so the
        // shared instance is configured for this mode either way.
        data = GroupContactsData.getInstace(isShowMuchNumber);
        data.setShowMuchNumber(isShowMuchNumber);
        data.setShowBox(isShowCheckBox);
        data.setCallMeet(isCallMeet);
        data.setLimitTipText(limitTipText);
        data.setLimitTipButtonText(limitTipButtonText);
        data.setNumIncRegex(filterRegex);
        data.setNumExcList(filterNumbers);
        data.setRawIdExcList(filterRawIds);

        // Numbers and raw ids listed here are handed to the group data and to the search list
        // view, which uses them as entries whose check state cannot change.
        data.setNoChangeNumbers(noChangeNumbers);
        data.setNoChangeRawIds(noChangeRawIds);
        data.setLimitCount(limitCount);
        data.setListener(this);

        mOrginContactList = ContactsCache.getInstance().getContactList();

        if (!TextUtils.isEmpty(filterRegex)) {
            // Only contacts matching filterRegex remain searchable; an empty or null regex keeps
            // the whole cached list.
            mOrginContactList = ContactUtils.filterContactByRegexMatch(
                    mOrginContactList, filterRegex);
        }

        // 获取之前选好的联系人
        initChooseContacts();
    }

    /**
     * 初始化之前选择的联系人
     */
    private void initVar() {

        selectedContactsFromPre = SelectedContactsData.getInstance()
                .getSelectContacts(isShowMuchNumber);

        LogF.d(TAG,
                "selectedContactsFromPre.size="
                        + selectedContactsFromPre.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applying the earlier selection on each resume brings the group data back in line with
        // the avatar bar after another screen has changed it.
        data.chooseMembers(selectedContactsFromPre);

        // The group data listens to the contact cache as well as this activity, so its member
        // lists follow contact changes even while no group list reload is running.
        ContactsCache.getInstance().addOnCacheUpdatedListener(data);
        ContactsCache.getInstance().addOnCacheUpdatedListener(this);
        GroupsCache.getInstance().addOnCacheUpdatedListener(this);
        BlackListCache.getInstance().addOnCacheUpdatedListener(this);

        GroupsCache.getInstance().startLoading();
        BlackListCache.getInstance().startLoading();

        // While a search is shown the group list is not reloaded, so the search results keep their
        // place until the search word is cleared.
        if (!isSearching) {
            loadData();
        }
    }

    private void loadData() {
        data.loadData();
        // With an empty or null group list the spinner is left visible and the views are not
        // switched; a later cache callback calls this method again.
        if (data.getGroupList() != null && data.getGroupList().size() > 0) {
            mSelectListView.notifyDataChange();
            showSearchListView(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes onResume in the same caches, so none of them can call onCacheUpdated or update
        // the group data while the activity is paused.
        BlackListCache.getInstance().stopLoading();
        GroupsCache.getInstance().stopLoading();

        /**
         * 反注册
         */
        ContactsCache.getInstance().removeOnCacheUpdatedListener(data);
        ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
        GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
        BlackListCache.getInstance().removeOnCacheUpdatedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the data cached in the shared GroupContactsData instance before the activity is
        // torn down.
        data.clearCache();
        super.onDestroy();
    }

    @Override
    protected List<BaseContact> getSelectContacts() {
        return SelectedContactsData.getInstance().getSelectContacts(isShowMuchNumber);
    }

    /**
     * 刷新顶部搜索条
     */
    private void updateHeaderSearch() {
        List<BaseContact> selectContacts = getSelectContacts();
        mSearchBar.updateHeaderContacts(selectContacts);
        mSearchBar.getmAdapter().notifyDataSetChanged();
        mSearchBar.setHint();
    }

    @Override
    protected List<Integer> getSelectRawIds() {
        // The keys of the selection map are raw ids; the (int) cast keeps the low 32 bits, so 5L
        // becomes 5 but a value above Integer.MAX_VALUE changes.
        Map<Long, BaseContact> contacts = SelectedContactsData
                .getInstance().getmSelectionArray();
        List<Integer> selectedRawIds = new ArrayList<Integer>();
        for (Long key : contacts.keySet()) {
            selectedRawIds.add((int) key.longValue());
        }
        return selectedRawIds;
    }

    @Override
    protected void notifyNoSearchWord() {
        // Called when the search word becomes empty: it swaps back to the group list and refreshes
        // it with any picks made during the search.
        showSearchListView(false);
        mSelectListView.notifyDataChange();
    }

    @Override
    protected ContactList getOrinContactList() {
        return mOrginContactList;
    }

    @Override
    protected void setSearchDataList(ContactList list, String key) {
        // A null or empty result hides both lists, the spinner and the add-stranger view and shows
        // only the no-result text.
        if (list != null && list.size() > 0) {
            mSearchList = list;
            showSearchListView(true);

            // The search list receives the full cached contact list alongside the matches, and
            // initSrhSelctedState runs before setDataList so the limit and locked-entry rules are
            // in place when rows are bound.
            mSearchResultListView.setmContactList(ContactsCache.getInstance()
                    .getContactList());

            initSrhSelctedState();

            mSearchResultListView.setDataList(list, false);
            mSearchResultListView.setKeyWord(key);
            mSearchResultListView.setmContactItemEventListener(this);
        } else {
            mSearchResultListView.setVisibility(View.GONE);
            mSelectListView.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mAddStrangerView.setVisibility(View.GONE);
            mNoSearchResultView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 为搜索结果列表中的item加入已选择的和不能改变的状态
     */
    private void initSrhSelctedState() {
        SelectedContactsData.getInstance().getChoosedContacts();
        SelectedContactsData.getInstance().getmSelectionArray();

        mSearchResultListView.setCallMeet(isCallMeet);
        mSearchResultListView.setLimitCount(limitCount);
        mSearchResultListView.setNoChangeNumbers(noChangeNumbers);
        mSearchResultListView.setNoChangeRawIds(noChangeRawIds);
        mSearchResultListView.setLimitTipText(limitTipText);
        mSearchResultListView.setLimitTipButtonText(limitTipButtonText);
        mSearchAdapter.setNoChangeNumbers(noChangeNumbers);
        mSearchAdapter.setNoChangeRawIds(noChangeRawIds);

        List<BaseContact> selectedList = data.getSelectedMembersList();
        if (selectedList == null || selectedList.size() <= 0) {
        }
    }


    @Override
    public void onSelectMember(BaseContact member, boolean isSelected) {
        if (isShowMuchNumber || isShowCheckBox) {
            // The count already includes the member just toggled, so with limitCount 5 the sixth
            // pick gives 6 > 5 and is rejected.
            int selectCount = data.getTotalSelectedCount();
            if (isCallMeet) {
                // In call-meet mode the bound is enforced even when limitCount is 0 or less, so
                // every pick is rejected then; outside call-meet a non-positive limit means no
                // limit.
                if (selectCount > limitCount) {
                    if (TextUtils.isEmpty(limitTipText)) {
                        new SureDialog(mContext, String.format("最多只能选择%d人", limitCount), null).show();
                    } else {
                        // A missing button label falls back to the R.string.sure resource, and the
                        // fallback is stored in the field, so later dialogs reuse it.
                        if (limitTipButtonText == null) {
                            limitTipButtonText = getResources().getString(R.string.sure);
                        }
                        new SureDialog(mContext, limitTipText, limitTipButtonText).show();
                    }
                    // The rejected pick is undone through chooseMemberSlient and the method
                    // returns before the header bar and counter are updated.
                    data.chooseMemberSlient(member, false);
                    return;
                }
            } else {
                if (limitCount > 0 && selectCount > limitCount) {
                    if (TextUtils.isEmpty(limitTipText)) {
                        new SureDialog(mContext, String.format("最多只能选择%d人", limitCount), null).show();
                    } else {
                        if (limitTipButtonText == null) {
                            limitTipButtonText = getResources().getString(R.string.sure);
                        }
                        new SureDialog(mContext, limitTipText, limitTipButtonText).show();
                    }
                    data.chooseMemberSlient(member, false);
                    return;
                }
            }
            updateHeaderSearch(member, isSelected, selectCount);
            updateSelectCount(selectCount);
        } else {
            // Without check boxes a tap does one thing: with a stranger number it opens that
            // contact's edit screen, otherwise extraVcardString chooses between sharing the
            // contact as a vCard and merging an imported vCard into it; any other value does
            // nothing.
            if (!TextUtils.isEmpty(strangePhone)) {
                addToContact(member);
            } else {
                if (!TextUtils.isEmpty(extraVcardString)) {

                    if (extraVcardString.equals("vcard_export")) {
                        sendCardToFriend(member);
                    } else if (extraVcardString.equals("vcard_inport_combine")) {

                        importVcard(member);
                    }
                }
            }

        }
    }

    /**
     * 添加到联系人
     */
    private void addToContact(BaseContact member) {
        Intent intent_ContactDetailUpdate = ContactAccessor.getInstance()
                .getEditContactIntent((int) member.getRawId());

        // The stranger number rides along as the "phone" extra, and the edit screen is started for
        // a result with request code 23.
        intent_ContactDetailUpdate.putExtra("phone", strangePhone);
        intent_ContactDetailUpdate.putExtra(
                ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
                ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
        startActivityForResult(intent_ContactDetailUpdate, 23);
    }


    /**
     * 导入vcard名片
     */
    private void importVcard(BaseContact member) {
        String mVcardString = getIntent().getStringExtra("VCARD_STRING");

        // Without a VCARD_STRING extra there is nothing to merge, so the tap is ignored.
        if (TextUtils.isEmpty(mVcardString)) {
            return;
        }

        // One merge dialog is built lazily and reused; later taps only point it at the new
        // contact's raw id through refreshView.
        if (dialog == null) {
            dialog = new VcardCombineContactDialog(mContext, "联系人详情",
                    mVcardString, (int) member.getRawId(),
                    mContext.getContentResolver());
        } else {
            dialog.refreshView((int) member.getRawId());
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    /**
     * 名片分享给朋友
     */
    private void sendCardToFriend(BaseContact member) {
        // The tapped contact is unselected again first, so it does not stay checked behind the
        // share dialog.
        data.chooseMemberSlient(member, false);
        DetailContact dContact = ContactAccessor.getInstance().getDetailContact(
                (int) member.getRawId());
        // Any share dialog left open from an earlier tap is dismissed before the new share is
        // started.
        VcardContactUtils.getInstance().DestoryDialog();
        VcardContactUtils.getInstance().startShareVcard(ContactLocalGroupSelectActivity.this, "发送名片给朋友", dContact, null, 0);
    }

    @Override
    public void onSelectMembers(List<BaseContact> membersList) {
        updateHeaderSearch();
        // Bulk changes report the whole selection, so its size becomes the counter value; a single
        // toggle goes through onSelectMember instead.
        updateSelectCount(membersList.size());
    }

    @Override
    public void onCacheUpdated(ArrayList<?> cache, boolean isSucc) {
        // Cache callbacks may arrive off the main thread, so loadData, which touches views, is
        // posted with runOnUiThread; failed loads leave the screen as it is.
        if (isSucc) {
            (ContactLocalGroupSelectActivity.this)
                    .runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            loadData();
                        }
                    });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                break;
            // Dragging or flinging the search results hides the soft keyboard so more rows are
            // visible; reaching idle changes nothing.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                ApplicationUtils.closeSoftInput(ContactLocalGroupSelectActivity.this);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                ApplicationUtils.closeSoftInput(ContactLocalGroupSelectActivity.this);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Only one of the two lists is visible at a time; the search bar is pointed at the search list
     * only while it is shown, and isSearching is updated to match.
     */
    public void showSearchListView(boolean isShow) {
        if (isShow) {
            mSearchBar.setmListView(mSearchResultListView);
            mSearchResultListView.setVisibility(View.VISIBLE);
            mSelectListView.setVisibility(View.GONE);
            mNoSearchResultView.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mAddStrangerView.setVisibility(View.GONE);
        } else {
            mSearchBar.setmListView(null);
            mSearchResultListView.setVisibility(View.GONE);
            mSelectListView.setVisibility(View.VISIBLE);
            mNoSearchResultView.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mAddStrangerView.setVisibility(View.GONE);
        }
        isSearching = isShow;
        mSearchResultListView.showSearchListview(isShow);
    }

    @Override
    public void onContactItemClick(SimpleContact contact, int position,
                                   boolean isChecked, View converView) {
        // Taps are handled only while search results are shown; taps in the group list go through
        // the group list view and the GroupContactsData listener instead.
        if (isSearching) {
            if (fromWhere == 30) {

                //在线营业厅的发来的联系人选择
                Intent intent = new Intent();

                // For fromWhere 30 the first tapped number is returned at once under
                // KEY_ONLINEHALL; String.replace strips every "+86", so "+86123" becomes "123".
                ArrayList<String> mSelectedPhoneList = new ArrayList<String>();
                String selectPhone = contact.getNumber();
                if (!TextUtils.isEmpty(selectPhone)) {
                    selectPhone = selectPhone.replace("+86", "");
                }
                mSelectedPhoneList.add(selectPhone);
                intent.putStringArrayListExtra(KEY_ONLINEHALL, mSelectedPhoneList);

                setResult(RESULT_OK, intent);
                finish();
            } else {
                data.chooseMember(contact, isChecked);
            }
        }
    }

    @Override
    public boolean onContactItemLongClick(SimpleContact contact, int position,
                                          boolean isChecked, View converView) {
        return false;
    }

    @Override
    public void onContactsMassSelection(SparseBooleanArray array) {

    }

    @Override
    public void onAvatarItemClick(BaseContact member) {
        BaseContact rawMember = null;
        // The avatar's object may not be the same instance as the one stored in the selection, so
        // the stored entry is found by number in multi-number mode and by raw id otherwise, and
        // that entry is the one deselected.
        for (BaseContact baseContact : data.getSelectedMembersList()) {
            if (isShowMuchNumber ? baseContact.getNumber().equals(member.getNumber())
                    : baseContact.getRawId() == member.getRawId()) {
                rawMember = baseContact;
                break;
            }
        }
        if (rawMember != null) {
            data.chooseMember(rawMember, false);

            // The search list is not refreshed here; only the visible group list is redrawn.
            if (!isSearching) {
                mSelectListView.notifyDataChange();
            }
        } else {
            // If nothing matches, the selection is left untouched and only an error is logged.
            LogF.e(TAG,
                    "onAvatarItemClick:未找到要移除的成员:" + member.getRawId()
                            + "-->" + member.getName());
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected List<BaseContact> getSelectRaw() {
        // Returns the selected contacts in the key order of the selection map's keySet.
        Map<Long, BaseContact> contacts = SelectedContactsData
                .getInstance().getmSelectionArray();
        List<BaseContact> selectedRawIds = new ArrayList<BaseContact>();
        for (Long key : contacts.keySet()) {
            selectedRawIds.add(contacts.get(key));
        }
        return selectedRawIds;
    }

    @Override
    public void clearSearchBar() {
        // Emptying the search text hands control back to the base class search handling, which can
        // lead to notifyNoSearchWord.
        mSearchBar.setText("");
    }

    /**
     * The four group and contact-source click callbacks below do nothing on this screen.
     */
    @Override
    public void onClickSelectOneGroup() {

    }

    @Override
    public void onClickLocalGroup() {

    }


    @Override
    public void onClickEnterpriseContacts() {

    }

    @Override
    public void onClickLocalContacts() {

    }
}
