/*
 * Shows one page of a contact selector: a RecyclerView of contacts, recent conversations, group
 * members or label groups, chosen by the tag given to newInstance, plus an alphabet index bar, an
 * all-select row, a loading view, a permission prompt and an empty hint. The fragment holds no
 * selection logic of its own. initData checks READ_CONTACTS and asks the presenter for the tag's
 * list. The presenter then pushes results back through setAdapterData, refreshSlideBar,
 * updateAllSelectView and the loading and permission toggles. Clicks, all-select taps, permission
 * requests, selectability checks and scroll positions are forwarded to the shared presenter.
 */
package com.galratec.module_contact.fragments.ContactSelector;

import android.Manifest;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.animal.permission.PermissionUtils;
import com.cmcc.cmrcs.android.data.group.data.GroupKind;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck$$CC;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.galratec.module_contact.R;
import com.galratec.module_contact.adapter.ContactClickViewAdapter;
import com.galratec.module_contact.adapter.ContactSelectorMultiGroupAdapter;
import com.galratec.module_contact.adapter.GroupMemberListAdapter;
import com.galratec.module_contact.adapter.LabelGroupContactListAdapter;
import com.galratec.module_contact.adapter.MsgForwardContactsAdapter;
import com.galratec.module_contact.adapter.SelectorLocalContactListAdapter;
import com.galratec.module_contact.bean.AdapterData;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupMember;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactFragment extends BaseFragment implements ContactSelectorContract.SelectorFragmentView, ICanSelectCheck {

    private static final String TAG = ContactFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private ContactSelectorMultiGroupAdapter multiGroupAdapter;
    private PureIndexBar mSlideBar;
    /**
     * Holds the keys of the last label-to-position map, in the map's insertion order, so it
     * matches the letters drawn on the index bar.
     */
    private ArrayList<String> mIndexLavels = new ArrayList<>();
    private WrapContentLinearLayoutManager mLinearLayoutManager;
    /**
     * Arguments key whose value initData copies into delayGetData.
     */
    public static final String DELAY_GET_DATA_KEY = "delay_get_data";
    private boolean delayGetData = false;
    /**
     * Each instance keeps the tag passed to newInstance, and uses it to load its data and label
     * its empty view.
     */
    private String fragmentTag = ContactFragment.FRAGMENT_TYPE_LOCAL;

    public static final String FRAGMENT_TYPE_LOCAL = "local";
    public static final String FRAGMENT_TYPE_RECENT = "recent";
    public static final String FRAGMENT_TYPE_GROUPMEMBER = "group_member";
    public static final String FRAGMENT_TYPE_LABEL_CONTACT = "label_contact";
    public static final String FRAGMENT_TYPE_LABEL = "label";

    /**
     * Starts true and is overwritten by the READ_CONTACTS check in initData and onResume;
     * setAdapterData uses it to choose between showing the empty hint and hiding the empty view.
     */
    private boolean hasPermission = true;
    private ConstraintLayout mPermissionCl;
    private TextView mPerTv, mEmptyTv;
    private ContactSelectorContract.Presenter mPresenter;
    private View mLayoutLoading;
    private ConstraintLayout mEmptyView;
    private LinearLayout allSelectLl;
    private CheckBox allSelectCb;

    /**
     * Last label-to-position map received from the presenter, kept so the index bar and
     * mIndexLavels refer to the same data.
     */
    LinkedHashMap<String, Integer> linkedHashMap;

    private boolean isOwenr;

    private boolean isEpGroup;

    /**
     * The item-click, permission-button, canSelect and scroll paths call the presenter without a
     * null check, so the presenter passed here should not be null.
     */
    public static ContactFragment newInstance(ContactSelectorContract.Presenter presenter, String tag) {
        // This sets the tag of the new fragment. The tag is read later, in
        // initData and onResume, to choose the data list.
        ContactFragment fragment = new ContactFragment();
        fragment.fragmentTag = tag;
        fragment.setPresenter(presenter);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_contact;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mLayoutLoading = rootView.findViewById(R.id.layout_loading);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        mPermissionCl = (ConstraintLayout) rootView.findViewById(R.id.permission_cl);
        mPerTv = (TextView) rootView.findViewById(R.id.request_permission_tv);
        mEmptyView = (ConstraintLayout) rootView.findViewById(R.id.empty_view);
        mEmptyTv = (TextView) rootView.findViewById(R.id.no_contact_text);

        allSelectLl = (LinearLayout)rootView.findViewById(R.id.layout_allcheck_contactlist);
        allSelectCb = (CheckBox)rootView.findViewById(R.id.contact_check_all);

        // Kept in a field because the index bar and the scroll listener both need it to map
        // between list positions and contact positions.
        mLinearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Lets up to 10 detached views of view type 0 be cached for reuse.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new PureScrollListener());
        mRecyclerView.addOnItemTouchListener(mOnItemTouchListener);
        // Any touch on the list hides the soft keyboard; the listener returns false, so the touch
        // still reaches the list and scrolling works.
        mRecyclerView.setOnTouchListener(mCloseKeyboardTouchListener);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSlideBar = (PureIndexBar) rootView.findViewById(com.cmic.module_base.R.id.indexbarview);
        mSlideBar.setOnIndexTouchListener(itemPosition -> {
            Log.d(TAG, "OnTouchIndex: contactPosition=" + itemPosition);
            //scroll the list to the touched index, past the top click views
            mLinearLayoutManager.scrollToPositionWithOffset(multiGroupAdapter.getTopClickViewSize() + itemPosition, 0);
        });

        multiGroupAdapter = new ContactSelectorMultiGroupAdapter(mContext);


        // Each branch reads the item at groupPos from whichever sub-adapter was tapped and
        // forwards it with that position to the matching presenter overload; a tap in an adapter
        // of any other type is ignored.
        multiGroupAdapter.setOnItemClickListener(new ContactSelectorMultiGroupAdapter.OnSearchItemClickClistener() {
                @Override
                public void onItemClickListener(RecyclerView.Adapter data, View v, int group, int groupPos) {
                    if(data instanceof SelectorLocalContactListAdapter){
                        PureContact contact = ((SelectorLocalContactListAdapter)data).getItemData(groupPos);
                        mPresenter.onClickItem(contact, groupPos);
                    }else if(data instanceof ContactClickViewAdapter){
                        ContactClickBean clickBean = ((ContactClickViewAdapter)data).getList().get(groupPos);
                        mPresenter.onClickItem(clickBean, groupPos);
                    }else if(data instanceof GroupMemberListAdapter){
                        GroupMember groupMember = ((GroupMemberListAdapter)data).getList().get(groupPos);
                        mPresenter.onClickItem(groupMember, groupPos);
                    }else if(data instanceof MsgForwardContactsAdapter){
                        Conversation conversation = ((MsgForwardContactsAdapter)data).getItemData(groupPos);
                        mPresenter.onClickItem(conversation, groupPos);
                    }else if(data instanceof LabelGroupContactListAdapter){
                        GroupKind groupKind = ((LabelGroupContactListAdapter)data).getItem(groupPos);
                        mPresenter.onClickItem(groupKind, groupPos);
                    }
                }
                }
        );
        mRecyclerView.setAdapter(multiGroupAdapter);

        mPerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.requestPermission();
            }
        });

        // Asks for the opposite of the checkbox's current state but does not toggle the box
        // itself; the presenter is expected to report the new state back through
        // updateAllSelectView.
        allSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.onClickAllSelect(!allSelectCb.isChecked());
                }
            }
        });
    }

    @Override
    public void initData() {
        // Reads the arguments bundle, so the fragment must be created with arguments before
        // initData runs; the boolean keys default to false when absent.
        delayGetData = getArguments().getBoolean(DELAY_GET_DATA_KEY, false);
        isOwenr = getArguments().getBoolean("GROUP_OWNER");
        isEpGroup = getArguments().getBoolean("isEpGroup");
        if (mPresenter != null) {
            //check permission
            hasPermission = PermissionUtils.checkPermissionStatus(mContext,
                    Manifest.permission.READ_CONTACTS);
            mPresenter.setPermission(hasPermission);
            mPresenter.getDataList(fragmentTag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks only when permission was missing and the permission prompt is still showing, so
        // it can detect a grant made in system settings and then load the data once.
        if (!hasPermission && mPermissionCl.getVisibility() == View.VISIBLE) {
            //recheck permission when resumed
            hasPermission = PermissionUtils.checkPermissionStatus(mContext,
                    Manifest.permission.READ_CONTACTS);
            if (hasPermission) {
                showPermissionView(false);
                if (mPresenter != null) {
                    mPresenter.setPermission(hasPermission);
                    mPresenter.getDataList(fragmentTag);
                }
            }
        }
        // Redraws on every resume so that selection marks reflect changes made while the fragment
        // was hidden.
        multiGroupAdapter.notifyDataSetChanged();
    }


    public void setPresenter(ContactSelectorContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Both views are null-checked because the presenter may call this before initViews has run.
     */
    public void updateAllSelectView(int visibility, boolean allSelect){
        if (allSelectLl != null) {
            allSelectLl.setVisibility(visibility);
        }
        if(allSelectCb != null){
            allSelectCb.setChecked(allSelect);
        }
    }

    /**
     * Replaces the adapter's contents rather than appending, and then decides which of the empty
     * view and the list is shown.
     */
    public void setAdapterData(List<AdapterData> adapterDataList,
                               LinkedHashMap<String, Integer> indexLavel_contactPosition) {
        if(adapterDataList != null && multiGroupAdapter != null){
            multiGroupAdapter.clear();
            multiGroupAdapter.addDatas(adapterDataList);
            multiGroupAdapter.notifyDataSetChanged();
            // An empty list with permission shows the hint, but setEmptyHint only acts for the two
            // label tags; for other tags the empty view keeps whatever visibility it already had.
            if (multiGroupAdapter.getItemCount() <= 0 && hasPermission) {
                //No contact if list has data but count is 0
                setEmptyHint(View.VISIBLE);
            }else{
                mEmptyView.setVisibility(View.GONE);
            }
        }else {
            //No contact if list is null and has permission
            if(hasPermission){
                setEmptyHint(View.VISIBLE);
            }else{
                mEmptyView.setVisibility(View.GONE);
            }
        }
        // A null map leaves the index bar and mIndexLavels as they were, so passing null keeps the
        // previous letters.
        if(mIndexLavels != null && mSlideBar != null && indexLavel_contactPosition != null){
            linkedHashMap = indexLavel_contactPosition;
            mIndexLavels.clear();
            mIndexLavels.addAll(linkedHashMap.keySet());
            mSlideBar.refresh(linkedHashMap);
        }
    }

    /**
     * Shows the empty view and sets its text only when fragmentTag is the label or label-contact
     * constant; for every other tag the call changes nothing.
     */
    private void setEmptyHint(int visible){
        if(mEmptyView != null && mEmptyTv != null) {
            boolean isLabel = ( fragmentTag == FRAGMENT_TYPE_LABEL || fragmentTag == FRAGMENT_TYPE_LABEL_CONTACT);

            if (isLabel) {
                mEmptyView.setVisibility(visible);
                if (fragmentTag == FRAGMENT_TYPE_LABEL) {
                    mEmptyTv.setText(R.string.no_label_group);
                } else if (fragmentTag == FRAGMENT_TYPE_LABEL_CONTACT) {
                    mEmptyTv.setText(R.string.this_group_have_no_member);
                }
            }

        }
    }

    /**
     * Does the same index update as the end of setAdapterData, without touching the list contents.
     */
    public void refreshSlideBar(LinkedHashMap<String, Integer> indexLavel_contactPosition) {

        if(indexLavel_contactPosition != null){
            linkedHashMap = indexLavel_contactPosition;
            mIndexLavels.clear();
            mIndexLavels.addAll(linkedHashMap.keySet());
            mSlideBar.refresh(linkedHashMap);
        }
    }

    public void updateSelectState() {
        if(multiGroupAdapter != null){
            multiGroupAdapter.notifyDataSetChanged();
        }

    }

    public void hideLoadingView() {
        if(mLayoutLoading != null){
            mLayoutLoading.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        if(mLayoutLoading != null){
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    public void heighlighIndexLavel(String phonebookLabel) {
        if(mSlideBar != null){
            mSlideBar.heighlighIndexLabel(phonebookLabel);
        }
    }

    /**
     * Selectability is decided entirely by the presenter.
     */
    @Override
    public boolean canSelect(String number) {
        return mPresenter.canSelect(number);
    }

    /**
     * No number is preselected by this page.
     */
    @Override
    public boolean defaultSelect(String number) {
        return false;
    }

    private RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };
    /**
     * Returns false so the touch is not consumed and the list still handles it.
     */
    private View.OnTouchListener mCloseKeyboardTouchListener = (v, event) -> {
        LogF.d("TAG", "mCloseKeyboardTouchListener");
        AndroidUtil.hideSoftInput(getActivity(), null);
        return false;
    };

    public void showPermissionView(boolean show) {
        if (mPermissionCl != null) {
            if (show) {
                mPermissionCl.setVisibility(View.VISIBLE);
            } else {
                mPermissionCl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isDepartmentSelected(String key) {
        // Delegates to the interface's shared default-method helper, as isSelected below does.
        return ICanSelectCheck$$CC.isDepartmentSelected(this, key);
    }

    @Override
    public boolean isSelected(String key) {
        return ICanSelectCheck$$CC.isSelected(this, key);
    }

    /**
     * Reports the first visible contact to the presenter while scrolling, which it can use to
     * highlight the matching index letter.
     */
    private class PureScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int topViewSize = multiGroupAdapter.getTopClickViewSize();
            int dataSize = multiGroupAdapter.getShowDataSize();
            int allSize = multiGroupAdapter.getItemCount();
            Log.d(TAG, "firstPosition=" + firstVisibleItemPosition+", topViewSize="+topViewSize+
            ",dataSize="+dataSize + ",allSize="+allSize);
            // Example: with 2 top click views, 50 contacts and 52 rows, first visible row 1 gives
            // -1, which is clamped to 0, and row 30 gives 28; a value of 50 or more would be
            // clamped to 49.
            if (firstVisibleItemPosition >= 0 && dataSize > 0 &&  firstVisibleItemPosition < allSize) {
                // map the list position to a contact data position, clamped to the data range
                firstVisibleItemPosition =  (firstVisibleItemPosition - topViewSize)< 0 ? 0:(firstVisibleItemPosition - topViewSize);
                firstVisibleItemPosition = firstVisibleItemPosition >= dataSize ? dataSize - 1 : firstVisibleItemPosition;
                mPresenter.handleOnScrolled(firstVisibleItemPosition);
            }
        }
    }
}
