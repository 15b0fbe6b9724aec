/*
 * Shows a contact picker's recent-contacts list, with optional header rows that open other
 * selection screens. onCreateView builds the list and adapter in initView, then initData reads the
 * host activity's intent extras, configures the adapter, starts an asynchronous load and installs
 * the row click handler and header. Selection state lives in the SelectedContactsData singleton,
 * which the host activity also reads; after each change the fragment casts its context to
 * ContactSelectActivity to refresh counts and the search header. With checkboxes shown, a tap
 * toggles a contact, subject to a count limit; without them, and with FROM_WHERE 30, a tap returns
 * that contact's number and finishes the activity.
 */
package com.chinamobile.rcs.contacts.contactselect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.business.listener.LoadFinishedListener;
import com.chinamobile.rcs.contacts.contactSelection.model.ContactSelectorTopItem;
import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactLocalGroupSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.adapter.RecentContactListAdapter;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.contactselect.view.ContactSelectListView;
import com.chinamobile.rcs.contacts.contactselect.view.CustomSearchBar;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.view.ICloudFragment;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeneralContactSelectFragment extends ICloudFragment implements
        View.OnClickListener, View.OnFocusChangeListener,
        AbsListView.OnScrollListener,
        ContactSelectListView.ContactItemEventListener,
        CustomSearchBar.OnAvatarItemClickListener,
        IcloudActionBarPopNavi.OnPopNaviItemClickListener {

    /**
     * Log tag; only onCreateView logs with it.
     */
    private String TAG = "GeneralContactSelectFragment";
    /**
     * Root view returned from onCreateView, kept so the load callbacks and click handler can find
     * the empty view after creation.
     */
    private View mView;

    // 讨论列表
    private ListView mContactListView;
    /**
     * Created in initView before initData configures it; it receives the same list reference as
     * mRecentContactList on every reload.
     */
    private RecentContactListAdapter mAdapter;
    /**
     * Replaced as a whole rather than mutated on each load, and indexed by the click handler after
     * the header offset is removed, so it must match what the adapter shows.
     */
    private List<BaseContact> mRecentContactList = new ArrayList<BaseContact>();
    private LayoutInflater mInflater;
    /**
     * The host activity; several methods cast it to ContactSelectActivity, so the fragment only
     * works inside that activity type.
     */
    private Context mContext;
    /**
     * 被邀请者的号码，不能改变其选择状态
     */
    private List<String> noChangeNumbers;
    /**
     * 判断该页面从哪儿跳转过来的标志
     */
    private int fromWhere;
    /**
     * 选择联系人个数限制接口
     */
    private int limitCount;
    /**
     * 企业id
     */
    private String enterpirseId;
    /**
     * 是否选择通讯录联系人
     */
    private boolean isShowMuchNumber;
    /**
     * 是否是音视频会议
     */
    private boolean isCallMeet;
    /**
     * 是否显示checkbox
     */
    private boolean isShowCheckBox;

    /**
     * 超出限制后对应的提示文案
     */
    private String limitTipText;
    /**
     * 超出限制后确定按钮的文案
     */
    private String limitTipButtonText;

    private List<ContactBook> mContactBook;

    private static class ContactBook {
        /**
         * 选择的联系人姓名
         */
        public String name;
        public String tag;
    }

    /**
     * Inflates without attaching to the container, since the returned view is attached by the
     * fragment framework. initView has to run before initData, because initData configures
     * mAdapter and mContactListView, which initView creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.e(TAG, "fragment onCreateView");
        mContext = getActivity();
        mInflater = inflater;
        View contentView = mInflater.inflate(
                R.layout.asp_general_contact_select_contact_fragment,
                container,
                false);

        mView = contentView;
        initView(mView);
        initData();
        return mView;
    }

    /**
     * The empty view starts hidden; only the load callback decides whether it shows. The adapter
     * starts empty and is filled once recent contacts arrive.
     */
    private void initView(View view) {
        mContactListView = (ListView) view
                .findViewById(R.id.contact_selection_list_view);
        view.findViewById(R.id.contact_selection_empty_view).setVisibility(
                View.GONE);
        mContactListView.setOnScrollListener(this);
        mAdapter = new RecentContactListAdapter(getActivity());
        mContactListView.setAdapter(mAdapter);
    }

    /**
     * Absent extras fall back to: FROM_WHERE 0, limit 0 (the click handler treats any value up to
     * 0 as no limit), checkboxes and isShowMuchNumber on, and null for the tip text, enterprise id
     * and locked numbers.
     */
    private void initData() {
        fromWhere = getActivity().getIntent().getIntExtra("FROM_WHERE", 0);
        isCallMeet = getActivity().getIntent().getBooleanExtra("IS_CALL_MEET", false);
        isShowMuchNumber = getActivity().getIntent().getBooleanExtra("IS_SHOW_MUCH_NUMBER", true);
        limitCount = getActivity().getIntent().getIntExtra("MAX_CONTACT_COUNT", 0);
        enterpirseId = getActivity().getIntent().getStringExtra("ENTERPRISE_ID");
        isShowCheckBox = getActivity().getIntent().getBooleanExtra("IS_SHOW_CHECKBOX", true);
        noChangeNumbers = getActivity().getIntent().getStringArrayListExtra("NO_CHANGE_NUMBERS");
        limitTipText = getActivity().getIntent().getStringExtra("LIMIT_TIP_TEXT");
        mAdapter.setShowCheckBox(isShowCheckBox);
        mAdapter.setNoChangeNumbers(noChangeNumbers);
        // FROM_WHERE 30 also decides, further down, that taps without checkboxes return a number,
        // and which analytics codes the navigation methods send.
        if (fromWhere == 30) {
            mAdapter.setIsShowStrangerTip(false);
            mAdapter.setIsUseEnterpriseName(false);
            mAdapter.setIsShowPhone(true);
        }
        // Loading only starts here and finishes later in a callback; the click listener and header
        // installed below are ready long before the rows appear.
        loadConversationList();

        // 讨论列表的子item点击事件
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (isShowCheckBox) {
                    if (mRecentContactList != null && position <= mRecentContactList.size()) {
                        // The analytics event fires for each tap in checkbox mode, before the
                        // index is checked.
                        YoushuUtil
                                .onEventVersionNew(mContext, "con", "000233");
                        // ListView positions count any header view as row 0, so list entry i sits
                        // at position i + header count; subtracting the header count maps the
                        // click back to mRecentContactList.
                        int newPosition = position - mContactListView.getHeaderViewsCount();
                        if (newPosition >= 0 && newPosition < mRecentContactList.size()) {
                            BaseContact item = mRecentContactList.get(newPosition);
                            // The checkbox is read from the tapped row's own view; if the adapter
                            // left it disabled, the tap changes nothing.
                            CheckBox checkbox = (CheckBox) view.findViewById(R.id.contact_check);
                            if (checkbox.isEnabled()) {
                                // Unchecking never hits the limit, so removal happens directly;
                                // only adding a contact goes through the limit check below.
                                if (checkbox.isChecked()) {
                                    // 对选中的联系人集合进行修改
                                    checkbox.setChecked(false);
                                    SelectedContactsData.getInstance().removeSelectedContact(item);
                                } else {
                                    Map<String, BaseContact> choosedMap = SelectedContactsData
                                            .getInstance().getChoosedContacts();
                                    // The limit counts the whole shared selection, not only rows
                                    // of this list. Example: limit 5 with 5 already chosen shows a
                                    // dialog and returns, so the checkbox, selection and counters
                                    // all stay as they were.
                                    if (limitCount > 0 && choosedMap.size() >= limitCount) {
                                        if (TextUtils.isEmpty(limitTipText)) {
                                            // With no custom text the default message is formatted
                                            // with the limit, e.g. 5 gives "最多只能选择5人".
                                            new SureDialog(mContext, String.format("最多只能选择%d人", limitCount), null).show();
                                        } else {
                                            SureDialog dialog = null;
                                            // Only this exact tip text gets the "知道了" button
                                            // label; any other custom text passes null as the
                                            // button text.
                                            if (limitTipText.equals("邀请群聊人数已达上限")) {
                                                dialog = new SureDialog(mContext, limitTipText, "知道了");
                                            } else {
                                                dialog = new SureDialog(mContext, limitTipText, null);
                                            }
                                            if (dialog != null) {
                                                dialog.show();
                                            }
                                        }
                                        return;
                                    }
                                    checkbox.setChecked(true);
                                    SelectedContactsData.getInstance().addSelectedContact(item);
                                }
                                // The displayed count comes from one of two singleton collections:
                                // the chosen-contacts map when isShowMuchNumber is set, otherwise
                                // the selection array.
                                if (isShowMuchNumber) {
                                    ((ContactSelectActivity) mContext)
                                            .updateSelectCount(SelectedContactsData
                                                    .getInstance().getChoosedContacts().size());
                                } else {
                                    ((ContactSelectActivity) mContext)
                                            .updateSelectCount(SelectedContactsData
                                                    .getInstance().getmSelectionArray().size());
                                }
                                ((ContactSelectActivity) mContext).updateHeaderSearch(
                                        item, position, checkbox.isChecked());
                            }
                        }
                    }
                } else {
                    // Without checkboxes, a valid tap returns the contact's number to the caller
                    // and closes the picker.
                    if (fromWhere == 30) {
                        TextView emptyView = (TextView) mView.findViewById(R.id.contact_selection_empty_view);
                        emptyView.setText(getResources().getString(R.string.recent_contacts_empty));
                        // Positions below the header count are header rows; position minus the
                        // header count then indexes the recent list.
                        int newPosition = position - mContactListView.getHeaderViewsCount();
                        if (mRecentContactList != null && newPosition >= 0 && newPosition < mRecentContactList.size()) {
                            YoushuUtil.onEventVersionNew(mContext, "bus", "000062");
                            Intent intent = new Intent();
                            ArrayList<String> list = new ArrayList<String>();
                            String number = mRecentContactList.get(newPosition).getNumber();
                            if (!TextUtils.isEmpty(number)) {
                                // Every "+86" in the number is removed, so "+8612345" becomes
                                // "12345"; an empty or null number is passed on unchanged.
                                number = number.replace("+86", "");
                            }
                            list.add(number);
                            // The result is a one-element list under KEY_ONLINEHALL, returned with
                            // RESULT_OK just before finish().
                            intent.putStringArrayListExtra(
                                    BaseContactSelectActivity.KEY_ONLINEHALL, list);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                }
            }
        });

        // The header is built from the Serializable SELECT_ONE_ITEM extra. If the extras or that
        // list are missing, the resulting exception is caught and printed, the list gets no
        // header, and getHeaderViewsCount stays 0, so positions map straight onto the list.
        try {
            List<ContactSelectorTopItem> flags = (List<ContactSelectorTopItem>) (getActivity()
                    .getIntent()
                    .getExtras()
                    .getSerializable("SELECT_ONE_ITEM"));
            LinearLayout headview = (LinearLayout) mInflater.inflate(
                    R.layout.asp_general_contact_select_header_view,
                    null);
            for (ContactSelectorTopItem flag : flags) {
                View v = View.inflate(
                        getActivity(),
                        R.layout.asp_contact_select_listview_top_item,
                        null);
                // onClick reads this tag back as an Integer and dispatches types 1 to 4 to the
                // four navigation methods; any other type does nothing.
                v.setTag(flag.getType());
                v.setOnClickListener(this);
                TextView textview = (TextView) v
                        .findViewById(R.id.select_top_item_text);
                textview.setText(flag.getText());
                headview.addView(v);
            }
            // Passing headview as the root attaches the separator to it, so the title view can be
            // found inside headview straight after.
            mInflater.inflate(
                    R.layout.asp_general_contact_select_list_separator,
                    headview);
            ((TextView) headview.findViewById(R.id.tv_recentContact_title))
                    .setText(getResources()
                            .getString(R.string.recent_contacts));
            // 将头部加到viewgroup里面去
            mContactListView.addHeaderView(headview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loader may call back off the UI thread, so the list is stored first and all view and
     * adapter work is posted with runOnUiThread. Results that arrive after the fragment has lost
     * its activity are dropped, and a null result becomes an empty list, so the empty view shows.
     */
    private void loadConversationList() {
        ChinasoftInterface.getInstance().loadConversationList(getActivity(), getLoaderManager(),
                new LoadFinishedListener() {
                    @Override
                    public void onLoadFinished(List<BaseContact> array) {
                        if (getActivity() != null) {
                            if (array == null) {
                                array = new ArrayList<BaseContact>();
                            }
                            mRecentContactList = array;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAdapter != null && mRecentContactList != null) {
                                        // 当没有数据时 显示无数据的页面
                                        if (mView != null) {
                                            if (mRecentContactList.size() > 0) { // 有数据的话就关掉空视图
                                                mView.findViewById(
                                                        R.id.contact_selection_empty_view).setVisibility(
                                                        View.GONE);
                                            } else { // 没有数据的话打开无数据页面
                                                mView.findViewById(
                                                        R.id.contact_selection_empty_view).setVisibility(
                                                        View.VISIBLE);
                                            }
                                        }
                                        // The adapter gets the same list object the click handler
                                        // indexes, which keeps row positions and data lined up.
                                        mAdapter.setContactList(mRecentContactList);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Synchronous form of the load: it queries on the calling thread and touches views directly,
     * so it must be called on the UI thread after onCreateView.
     */
    private void queryRecentContacts() {
        List<BaseContact> array = ChinasoftInterface.getInstance()
                .queryRecentContact(getActivity());
        if (array == null) {
            array = new ArrayList<BaseContact>();
        }
        mRecentContactList = array;
        // 当没有数据时 显示无数据的页面
        if (mView != null) {
            if (mRecentContactList.size() > 0) { // 有数据的话就关掉空视图
                mView.findViewById(R.id.contact_selection_empty_view).setVisibility(View.GONE);
            } else { // 没有数据的话打开无数据页面
                mView.findViewById(R.id.contact_selection_empty_view).setVisibility(View.VISIBLE);
            }
        }
        mAdapter.setContactList(mRecentContactList);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void OnPopNaviClick(int posstion) {
    }

    /**
     * Only header rows register this listener, each tagged with an Integer type; the cast would
     * throw for a view tagged any other way.
     */
    @Override
    public void onClick(View view) {
        int viewTag = (Integer) view.getTag();
        if (viewTag == 1) {
            onClickSelectOneGroup();
        } else if (viewTag == 2) {
            onClickLocalGroup();
        } else if (viewTag == 3) {
            onClickLocalContacts();
        } else if (viewTag == 4) {
            onClickEnterpriseContacts();
        }
    }

    @Override
    public void onContactItemClick(SimpleContact item, int position,
            boolean isChecked,
            View v) {

    }

    @Override
    public boolean onContactItemLongClick(SimpleContact item, int position,
            boolean isSelected,
            View convertView) {
        return false;
    }

    @Override
    public void clearSearchBar() {
    }

    @Override
    public void onClickSelectOneGroup() {
        YoushuUtil.onEventVersionNew(mContext, "con", "000229");
        ChinasoftInterface.getInstance().ChooseGroup(mContext);
    }

    /**
     * Reuses the current activity's own intent, retargeted to ContactLocalGroupSelectActivity, so
     * every extra carries over except the three RECEIVE_* keys removed below. Removing them
     * changes this activity's intent as well. The current selection goes through the static
     * receiveContacts list instead of extras.
     */
    @Override
    public void onClickLocalGroup() {
        if (fromWhere == 30) {
            YoushuUtil.onEventVersionNew(mContext, "bus", "000061");
        } else {
            YoushuUtil.onEventVersionNew(mContext, "con", "000232");
        }
        Intent intent = getActivity().getIntent();
        intent.setClass(mContext, ContactLocalGroupSelectActivity.class);
        // For a call meeting all intent flags are cleared before the launch.
        if (isCallMeet) {
            intent.setFlags(0);
        }
        List<BaseContact> manuals = null;
        if (isShowMuchNumber) {
            manuals = ((ContactSelectActivity) mContext).getSelectContacts();
        } else {
            manuals = ((ContactSelectActivity) mContext).getSelectRaw();
        }
        intent.removeExtra("RECEIVE_CONTACTS");
        intent.removeExtra("RECEIVE_NUMBERS");
        intent.removeExtra("RECEIVE_CONTACTS_IDS");
        // addAll appends to the static list; nothing here clears what an earlier launch left in
        // it.
        BaseContactSelectActivity.receiveContacts.addAll(manuals);
        getActivity().startActivityForResult(intent, 888);
    }

    @Override
    public void onClickEnterpriseContacts() {
        if (fromWhere == 30) {
            YoushuUtil.onEventVersionNew(mContext, "bus", "000060");
        } else {
            YoushuUtil.onEventVersionNew(mContext, "con", "000231");
        }
        // ChinasoftInterface builds the enterprise selector intent from the limit, locked numbers,
        // source and enterprise id; mms_pdu_id is copied over, defaulting to 0 when absent.
        Intent intent = ChinasoftInterface.getInstance().startEnterpriseContactsSelector(getActivity(), limitCount, noChangeNumbers, fromWhere, enterpirseId);
        intent.putExtra("mms_pdu_id", getActivity().getIntent().getLongExtra("mms_pdu_id", 0));
        getActivity().startActivityForResult(intent, 100);
    }

    /**
     * Relaunches ContactSelectActivity on the current intent, so extras carry over and the
     * activity's own intent is modified too. Unlike the local-group path, RECEIVE_CONTACTS is
     * kept. SELECT_ONE_ITEM is replaced with an empty list, so no top items are passed on.
     */
    @Override
    public void onClickLocalContacts() {
        if (fromWhere == 30) {
            YoushuUtil.onEventVersionNew(mContext, "bus", "000059");
        } else {
            YoushuUtil.onEventVersionNew(mContext, "con", "000230");
        }
        Intent intent = getActivity().getIntent();
        intent.setClass(mContext, ContactSelectActivity.class);
        List<BaseContact> manuals = SelectedContactsData
                .getInstance().getSelectContacts(isShowMuchNumber);
        BaseContactSelectActivity.receiveContacts.addAll(manuals);
        intent.removeExtra("RECEIVE_NUMBERS");
        intent.removeExtra("RECEIVE_CONTACTS_IDS");
        intent.putExtra("SELECT_ONE_ITEM",
                (Serializable) new ArrayList<ContactSelectorTopItem>());
        intent.putExtra("FROM_COMMON_CONTACT_SELECTOR", true);
        getActivity().startActivityForResult(intent, 101);
    }

    @Override
    public void onContactsMassSelection(SparseBooleanArray array) {
    }

    /**
     * The keyboard is hidden when a drag or fling starts; reaching idle does nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // 滑动停止
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            // 滑动中，隐藏键盘
            hideSoftKeybord();
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            // 抛滑动
            hideSoftKeybord();
            break;
        }
    }

    /**
     * Uses the focused view's window token; with no activity or no focused view, nothing happens.
     */
    public void hideSoftKeybord() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * 用于设置要监听头像点击的头部搜索栏
     */
    public void setmSearchBar(CustomSearchBar mSearchBar) {
        // Registers this fragment so avatar taps in the search bar reach onAvatarItemClick; a null
        // bar is ignored.
        if (mSearchBar != null) {
            mSearchBar.addAvatarItemClickListener((CustomSearchBar.OnAvatarItemClickListener) this);
            mSearchBar.setHintTxt("搜索或输入号码");
        }
    }

    public List<BaseContact> getFromLocalGroupContacts() {
        return null;
    }

    public void setFromLocalGroupContacts(List<BaseContact> fromLocalGroupContacts) {
    }

    public void setDataList() {
    }

    public ContactList getmOrginContactList() {
        return null;
    }

    public void setSearchDataList(ContactList resultContactsList, String query) {
    }

    public void changeNoSearResultView(String query, int size) {
    }

    /**
     * Redraws the rows when the fragment becomes visible again, e.g. back from a screen started
     * for a result, so their state matches the current data; any exception from the redraw is
     * printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            try {
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAvatarItemClick(BaseContact baseContact) {
        // Recounts the shared selection with the same isShowMuchNumber switch used elsewhere,
        // pushes the count to the host, and redraws rows so their checkboxes follow the change
        // made from the search bar.
        if (mAdapter != null) {
            int size = SelectedContactsData.getInstance().getSelectContacts(isShowMuchNumber).size();
            ((ContactSelectActivity) getActivity()).updateSelectCount(size);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * mAdapter only exists after onCreateView, so this must not be called before the view is
     * created.
     */
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
