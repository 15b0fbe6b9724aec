/*
 * Shows the local contact groups as an expandable list sorted by name. A header row opens a dialog
 * to create a group, and long presses open menus to add members, send a group message, edit or
 * delete a group, or move one member to other groups. The adapter is first filled from
 * GroupsCache, then on every resume and every cache update refreshData reloads from
 * ContactAccessor, re-sorts and swaps the data in. Group writes run in AsyncTaskEx tasks that
 * close the contact and group observers before the work and reopen and notify them afterwards. The
 * static mGroupId carries the target group between the menu callbacks, the result handlers and
 * CreateGroupTask.
 */
package com.welravio.rcs.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.EditGroupActivity;
import com.chinamobile.rcs.contacts.GroupSelectionActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.observer.GroupsObserver;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupNameSortComparator;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.InputDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.chinamobile.rcs.contacts.view.widget.AspScrollListFade;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.ui.adapter.message.ExpandableLVGroupListAdapter;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.pinnedheaderlistview.PinnedHeaderLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分组
 *
 */
public class ExpandableLVGroupListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, CacheLoader.OnCacheUpdatedListener<ArrayList<?>> {

    /**
     * Log tag for the LogF calls in this class and in the nested tasks.
     */
    private static final String TAG = ExpandableLVGroupListFragment.class.getName();
    /** 新建分组code */
    public static final int REQUEST_CODE_FOR_CREATE_GROUP = 1;
    // 添加成员的请求代码
    private static final int REQUEST_CODE_FOR_ADD_MEMBER = 1;
    // 将成员移出分组的请求代码
    public static final int REQUEST_CODE_FOR_REMOVE_MEMEBER = 2;
    /**
     * Static and filled by CreateGroupTask with each id greater than zero that createNewGroup
     * returns; nothing in this class removes entries.
     */
    public static ArrayList<Integer> newGroupIds = new ArrayList<Integer>();
    private Context mContext;
    private TextView tv_groupname;
    private LinearLayout ll_group_list;
    private LinearLayout mNoGroupLayout;
    private ExpandableListView mExListView;
    private PinnedHeaderLayout layout_data;
    private AspScrollListFade mListFade;
    private String input;
    private LinearLayout ll_no_data;
    private GroupList mGroupList;
    /**
     * Kept parallel to mGroupList: index i holds the name of group i, in the same sorted order.
     */
    private ArrayList<String> mGroupNameList = new ArrayList<>();
    private ExpandableLVGroupListAdapter mExpandableLVGroupListAdapter;
    private Handler mHandler = new Handler();
    /**
     * Static so the static CreateGroupTask can write it. It is set by ShowGroupOptionDialog,
     * ShowRemoveMemberDialog and each create attempt (-1 when the title already exists), and read
     * by the menu actions, addMember and moveGroupMember.
     */
    private static int mGroupId;
    public static String ACTIVITY_ANIMATION_TYPE_TAG = "ACTIVITY_ANIMATION_TYPE";
    public static int ACTIVITY_ANIMATION_UP_DOWN = 0;
    private SimpleContact mSimpleContact;
    private ArrayList<Integer> resultRwaIds;
    private GroupKind mGroupKind;
    private ContactList mContactList;
    /**
     * Index into mGroupList of the group whose member was long-pressed; -1 until
     * ShowRemoveMemberDialog sets it, then used by moveGroupMember to find the source group.
     */
    private int mLongClickChildGroupPosition = -1;

    @Override
    public void initData(){

    }

    /**
     * The order matters: initView must bind mExListView before initVar sets the adapter on it, and
     * the adapter must exist before onResume calls refreshData.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_group_list, container, false);
        initView(view);
        initVar();
        addListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up groups changed in other screens, such as
        // EditGroupActivity.
        refreshData();
    }

    /**
     * A new name list is built on each call and passed to the adapter with the reloaded groups
     * through changeDataSet.
     */
    public synchronized void refreshData(){
        mGroupNameList = new ArrayList<>();
        mGroupList = ContactAccessor.getInstance().getGroupList(false);
        // Positions in the list follow this sort, and ShowGroupOptionDialog and moveGroupMember
        // index mGroupList by position, so this order must match what the adapter displays.
        Collections.sort(mGroupList, new GroupNameSortComparator());
        if (mGroupList.size()==0){
            // The adapter still receives the empty data so no stale groups remain, and the no-data
            // layout then replaces the pinned-header list.
            mExpandableLVGroupListAdapter.changeDataSet(mGroupList,mGroupNameList,null);
            ll_no_data.setVisibility(View.VISIBLE);
            layout_data.setVisibility(View.GONE);
        }else{
            ll_no_data.setVisibility(View.GONE);
            layout_data.setVisibility(View.VISIBLE);
            if (mGroupList!=null && mGroupList.size()>0){
                for (int i=0;i<mGroupList.size();i++){
                    mGroupNameList.add(mGroupList.get(i).getName());
                }
                mExpandableLVGroupListAdapter.changeDataSet(mGroupList,mGroupNameList,null);
            }
        }
    }

    /**
     * The header row ll_group_list is the only view given this fragment as click listener, so it
     * is the entry point for creating a group.
     */
    public void initView(View v){
        tv_groupname = (TextView)v.findViewById(R.id.tv_groupname);
        tv_groupname.setText(R.string.new_group_str);
        ll_group_list = (LinearLayout)v.findViewById(R.id.ll_group_list);
        ll_group_list.setOnClickListener(this);
        mNoGroupLayout = v.findViewById(R.id.no_group_layout);
        mExListView = (ExpandableListView) v.findViewById(R.id.expandlist);
        layout_data = (PinnedHeaderLayout) v.findViewById(R.id.layout_data);
        ll_no_data = (LinearLayout)v.findViewById(R.id.layout_no_data);
        // Passing null removes the default expand arrow from group rows.
        mExListView.setGroupIndicator(null);
        mExListView.setOnItemLongClickListener(this);
        mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Toggles the group without animation; returning true consumes the click so the
                // default handler does not toggle it a second time.
                if (parent.isGroupExpanded(groupPosition))
                    parent.collapseGroup(groupPosition);
                else
                    parent.expandGroup(groupPosition, false);
                return true;
            }
        });
    }

    /**
     * After registration GroupsCache calls onCacheUpdated whenever its group data changes.
     */
    public void addListener(){
        GroupsCache.getInstance().addOnCacheUpdatedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click here opens the create dialog, because only the header row is wired to this
        // listener.
        showCreateGroupDialog();
    }

    /**
     * The input field is prefilled from input, which is reset to null on dismiss and after a
     * submitted name, so a reopened dialog starts empty.
     */
    public void showCreateGroupDialog(){
        final InputDialog dialog = new InputDialog(getActivity(), "新建分组", "请输入分组名称");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setLimitedSize(true, 1, 50);
        dialog.setEditContent(input);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                input = null;
            }
        });
        dialog.setButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String edit) {
                YoushuUtil.onEventVersionNew(mContext,"con","000041");
                // Empty text does nothing and the dialog stays open; whitespace-only text, for
                // example "  ", trims to length 0 and shows a toast. Any other name starts
                // creation at once when WRITE_CONTACTS is held, or is passed to a permission
                // request whose grant callbacks start it. In both branches the dialog is dismissed
                // straight away.
                if (!TextUtils.isEmpty(edit)) {
                    if (edit.trim().length() == 0) {
                        showToastTips("请输入分组名称");
                    } else {
                        if (PermissionChecker.hasPermission(mContext, "android.permission.WRITE_CONTACTS")) {
                            searchGroupTitle(edit,mContext);
                        } else {
                            // Both grant callbacks run the same creation; request code 1026
                            // identifies this permission request.
                            PermissionRequest permissionRequest = new PermissionRequest(new String[]{"android.permission.WRITE_CONTACTS"}, new String[]{ExpandableLVGroupListFragment.this.getString(R.string.permission_add_update_contacts)}, 1026, new PermissionCallback2(){
                                @Override
                                public void onPermissionGranted() {
                                    searchGroupTitle(edit,mContext);
                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    searchGroupTitle(edit,mContext);
                                }
                            });
                            PermissionManager.getInstance().requestPermission(permissionRequest);
                        }
                        input = null;
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.setNegativeButton(new BaseDialog.NegativeButtonListener() {
            @Override
            public void OnNegativeButtonClickListener() {
                YoushuUtil.onEventVersionNew(mContext,"con","000042");
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }


    private void showToastTips(String msg) {
        BaseToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static so it needs no fragment instance. It starts a CreateGroupTask, which checks the title
     * and creates the group. The context must be an Activity for openContactSelection, whose cast
     * is caught if it fails.
     */
    public static void searchGroupTitle(String title, Context context) {
        CreateGroupTask task = new CreateGroupTask(title,context);
        task.execute();
    }

    /**
     * Sets mContext, which the dialogs and tasks use later, so it must run before any click. The
     * first adapter is built from GroupsCache data; onResume then replaces it with ContactAccessor
     * data through refreshData.
     */
    private void initVar(){
        resultRwaIds = new ArrayList<>();
        mContext = getActivity();
        mGroupList = GroupsCache.getInstance().getGroupList();
        if (mGroupList.size()==0){
            // With no groups the adapter gets fresh empty lists rather than the cache's list.
            mExpandableLVGroupListAdapter = new ExpandableLVGroupListAdapter(mContext, this, new ArrayList<String>(), new GroupList(), false);

        }else{
            if (mGroupList!=null && mGroupList.size()>0){
                for (int i=0;i<mGroupList.size();i++){
                    mGroupNameList.add(mGroupList.get(i).getName());
                }
                mExpandableLVGroupListAdapter = new ExpandableLVGroupListAdapter(mContext, this, mGroupNameList, mGroupList, false);
            }
        }

        mExListView.setAdapter(mExpandableLVGroupListAdapter);
    }

    /**
     * Both arguments are ignored: any update triggers a full reload. The reload is posted through
     * mHandler, which is bound to the looper of the thread that constructed the fragment.
     */
    @Override
    public void onCacheUpdated(ArrayList<?> data, boolean success) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogF.d(TAG,"lpf  -----   update group");
                refreshData();
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // position is a flat list position that counts group headers and visible child rows alike;
        // returning true stops further long-click handling.
        ShowGroupOptionDialog(position);
        return true;
    }

    public void ShowGroupOptionDialog(int position) {
        List<String> items = new ArrayList<String>();
        items.add("添加组员");
        items.add("群发消息");
        items.add("编辑分组");
        items.add("删除分组");
        // The flat list position is mapped to its group index in mGroupList, which follows the
        // sorted order.
        int groupPosition = ExpandableListView.getPackedPositionGroup(
                mExListView.getExpandableListPosition(position));
        // Stored because the menu listener only receives the item index, not the group.
        mGroupId = (int) mGroupList.get(groupPosition).getGroupId();
        MyListDialog dialog = new MyListDialog(mContext, items, "");
        dialog.setShowTitle(false);
        dialog.setListener(listener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);

        dialog.show();
    }

    /**
     * The cases match the order in which ShowGroupOptionDialog adds its four items; reordering
     * that list changes which action runs.
     */
    private MyListDialog.MyItemClickListener listener = new MyListDialog.MyItemClickListener() {

        @Override
        public void OnItemClick(View view, int position) {
            switch (position) {
                case 0:
                    startContactSelectionActivity();
                    break;
                case 1:
                    YoushuUtil.onEventVersionNew(mContext,"con","000043");
                    GroupKind groupKind = ContactAccessor.getInstance().getGroup(mGroupId);// 群组信息
                    // Members are read fresh at click time. For example, 1000 members are sent to,
                    // 1001 show the limit dialog, and 0 show a toast.
                    ContactList contactList = GroupUtils.getGroupMembers(groupKind,mGroupId);
                    int size = contactList.size();
                    if(size > 0 && size <= 1000){
                        ChinasoftInterfaceImpl.getInstance().sendMsgByGroup(mContext,groupKind.getName() ,contactList);
                    }else if(size > 1000){
                        new SureDialog(mContext, "群发人数已达上限", "知道了").show();
                    }else{
                        BaseToast.makeText(mContext, "分组内无联系人", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    YoushuUtil.onEventVersionNew(mContext,"con","000044");
                    Intent intent = new Intent(mContext, EditGroupActivity.class);
                    // The animation type 0 is the same value as ACTIVITY_ANIMATION_UP_DOWN, passed
                    // under the literal key.
                    intent.putExtra("group_id", mGroupId);
                    intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                    startActivity(intent);
                    break;
                case 3:
                    YoushuUtil.onEventVersionNew(mContext,"con","000047");
                    // Deletion is confirmed in a second dialog before anything is removed.
                    showDeleteGroupDialog(mGroupId);
                    break;
            }
        }
    };

    /**
     * The group's current member raw ids go in as NO_CHANGE_RAWIDS. addMember(Intent) reads the
     * chosen ids from the RAW_CONTACT_ID_LIST_KEY extra of a result Intent.
     */
    public void startContactSelectionActivity() {
        LogF.d(TAG, "lpf---startContactSelectionActivity:groupID:" + mGroupId);
        Intent intent = ContactSelectActivity.createIntentForLocalGroup(mContext, false,
                true);
        intent.putIntegerArrayListExtra("NO_CHANGE_RAWIDS",
                (ArrayList<Integer>) mGroupList.getById(mGroupId).getContactRawIdList());
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        // Started on the activity, not the fragment, so the result arrives in the activity's
        // onActivityResult under request code REQUEST_CODE_FOR_ADD_MEMBER.
        getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_ADD_MEMBER);
    }


    /**
     * 提示真的要删除吗？
     *
     * @param groupId
     */
    public void showDeleteGroupDialog(final int groupId) {
        // groupId is captured as final, so the callbacks delete the group chosen when the dialog
        // opened even if mGroupId changes meanwhile.
        HintsDialog dialog = new HintsDialog(getActivity(), "删除分组", "删除分组不会删除分组中的联系人");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String edit) {
                YoushuUtil.onEventVersionNew(mContext,"con","000049");
                if (PermissionChecker.hasPermission(mContext, "android.permission.WRITE_CONTACTS")) {
                    // Deletes at once when WRITE_CONTACTS is held; otherwise both grant callbacks
                    // of the request perform the same deletion.
                    deleteGroup(groupId);
                } else {
                    PermissionRequest permissionRequest = new PermissionRequest(new String[]{"android.permission.WRITE_CONTACTS"}, new String[]{ExpandableLVGroupListFragment.this.getString(R.string.permission_add_update_contacts)}, 1026, new PermissionCallback2(){
                        @Override
                        public void onPermissionGranted() {
                            deleteGroup(groupId);
                        }

                        @Override
                        public void onPermissionGrantedByUser() {
                            deleteGroup(groupId);
                        }
                    });
                    PermissionManager.getInstance().requestPermission(permissionRequest);
                }
                // Runs as soon as the user confirms, before the deletion or the permission grant
                // completes. It writes the shared GroupUtils.GroupUpdateState.UpdateType, which
                // CreateGroupTask sets to 2.
                setUpdateType(0);
            }
        }, R.string.sure_group_local, R.string.cancle);
        // The cancel button only records an event.
        dialog.setNegtiveButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String edit) {
                YoushuUtil.onEventVersionNew(mContext,"con","000048");
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    private void deleteGroup(int groupId) {
        DeleteGroupTask task = new ExpandableLVGroupListFragment.DeleteGroupTask(groupId);
        task.execute();
    }

    /**
     * Static, so it holds no reference to the fragment. onPreExecute closes both observers,
     * doInBackground deletes through GroupsCache, and onPostExecute reopens the observers and
     * announces the change.
     */
    public static class DeleteGroupTask extends AsyncTaskEx {

        private int groupId = 0;
        /**
         * Written on the background thread and read in onPostExecute; 0 is treated as failure.
         */
        private int deleteResult = 0;

        public DeleteGroupTask(int id) {
            this.groupId = id;
        }

        @Override
        protected Object doInBackground() {
            return doDeleteGroup();
        }

        protected Void doDeleteGroup() {
            deleteResult = GroupsCache.getInstance().deleteGroup(groupId);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The observers are reopened before notifyContentChange, matching the close in
            // onPreExecute.
            ContactsObserver.getObserver().openObserver(500);
            GroupsObserver.getObserver().openObserver(500);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();
            if (deleteResult == 0) {
                // The application context is used because the task keeps no fragment or activity
                // context.
                BaseToast.makeText(App.getAppContext(), "删除失败！请检查是否禁止了联系人权限！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();
        }
    }

    /**
     * Writes the static field shared through GroupUtils, so it affects every reader of
     * GroupUpdateState.
     */
    public void setUpdateType(int type) {
        GroupUtils.GroupUpdateState.UpdateType = type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将成员添加到此分组
     *
     * @param data
     */
    public void addMember(Intent data) {
        ArrayList<Integer> rawContactsId = data
                .getIntegerArrayListExtra("RAW_CONTACT_ID_LIST_KEY");
        ArrayList<Integer> groupIds = new ArrayList<>();
        ArrayList<Integer> rawIdsToAdd = new ArrayList<>();
        // 过滤已经在组里面的成员
        for (int rawId : rawContactsId) {
            SimpleContact simpleContact = ContactsCache.getInstance().getContactList()
                    .getByRawId(rawId);
            GroupKind groupKind = ContactAccessor.getInstance().getGroup(mGroupId);
            ContactList changedGroupContacts = GroupUtils.getGroupMembers(groupKind, mGroupId);
            if (!changedGroupContacts.contains(simpleContact)) {
                changedGroupContacts.add(simpleContact);
                rawIdsToAdd.add(rawId);
            }
        }
        // The add task takes parallel lists, so the single target group is wrapped in a list.
        groupIds.add(mGroupId);
        addMember(groupIds, rawIdsToAdd);
    }

    /**
     * Hands a prepared success toast and a progress dialog to the add task along with the raw ids
     * and group ids.
     */
    private void addMember(ArrayList<Integer> groupIds, ArrayList<Integer> rawIds) {
        ContactUtils.AddContactsIntoGroupTask task = new ContactUtils.AddContactsIntoGroupTask(
                mContext, rawIds, groupIds, BaseToast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT),
                new RCSProgressDialog(mContext, "正在添加组成员..."));
        task.execute();
    }

    /**
     * 长按组员时弹出移动分组的选项
     */
    public void ShowRemoveMemberDialog(SimpleContact simpleContact, int groupId, int longClickChildGroupPosition) {
        mGroupId = groupId;
        mLongClickChildGroupPosition = longClickChildGroupPosition;
        mSimpleContact = simpleContact;
        ArrayList<String> items = new ArrayList<>();
        items.add("移动分组");
        MyListDialog dialog = new MyListDialog(mContext, items, simpleContact.getName());
        dialog.setShowTitle(true);
        dialog.setListener(new MyListDialog.MyItemClickListener() {

            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = GroupSelectionActivity.createIntent(mContext, Integer.valueOf(mGroupId));
                // The menu has one item, so any click opens group selection. The result reaches
                // the activity under REQUEST_CODE_FOR_REMOVE_MEMEBER, and removeMember reads it.
                getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_REMOVE_MEMEBER);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    /**
     * 创建分组
     */
    public static class CreateGroupTask extends AsyncTaskEx {

        private String title = "";
        private int searchResult = 0;
        private Context context;

        public CreateGroupTask(String title,Context context) {
            this.title = title;
            this.context = context;
        }

        @Override
        protected Object doInBackground() {
            // A search result of 0 is the only case that creates the group; any other value marks
            // the title as taken with mGroupId = -1.
            searchResult = GroupsCache.getInstance().searchGroupTitle(title);
            if (searchResult == 0) {
                mGroupId = GroupsCache.getInstance().createNewGroup(title);
                if (mGroupId > 0) {
                    newGroupIds.add(mGroupId);
                }
                GroupUtils.GroupUpdateState.UpdateType = 2;
            } else {
                mGroupId = -1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ContactsObserver.getObserver().openObserver(500);
            GroupsObserver.getObserver().openObserver(500);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();
            // -1 shows the duplicate-title toast, and a positive id opens member selection. Any
            // other id, such as 0 from createNewGroup, shows nothing.
            if (mGroupId == -1) {
                BaseToast.makeText(context, "群组已存在", Toast.LENGTH_SHORT).show();
            } else if (mGroupId > 0) {
                openContactSelection();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();
        }

        /**
         * 跳转到添加成员界面
         */
        protected void openContactSelection() {
            // Casting context to Activity throws for non-Activity contexts; the catch only prints
            // the stack trace, so member selection then does not open.
            try {
                Intent intent = ContactSelectActivity.createIntentForLocalGroup(context, false, true);
                intent.putExtra("LOCAL_GROUP_ID", mGroupId);
                ((Activity)context).startActivityForResult(intent, REQUEST_CODE_FOR_CREATE_GROUP);
                ((Activity)context).overridePendingTransition(R.anim.asp_activity_start_up_in, R.anim.asp_activity_start_down_out);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * 从此分组中移动成员到另外一个分组
     *
     * @param data
     */
    public void removeMember(Intent data) {
        final ArrayList<Integer> rawGroupIds = data
                .getIntegerArrayListExtra("RAW_GROUP_ID_LIST_KEY");
        // A null or empty selection is ignored. postDelayed with 0 runs the move on a later pass
        // of the main message queue, after the result handling has returned, using the contact
        // saved by ShowRemoveMemberDialog.
        if (rawGroupIds != null && rawGroupIds.size() > 0) {
            mExListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    moveGroupMember(rawGroupIds, (int) mSimpleContact.getRawId(), mSimpleContact);
                }
            }, 0);
        }
    }

    /**
     * 从当前联系人中移动一个或多个到另一个分组中去
     *
     * @param groupIds
     * @param rawId
     * @param mSimpleContact
     */
    private void moveGroupMember(List<Integer> groupIds, int rawId, SimpleContact mSimpleContact) {
        ArrayList<String> itemNames = new ArrayList<>();
        if (groupIds == null || groupIds.size() <= 0) {
            return;
        } else {
            // Choosing only the current group is refused; choosing it together with others is
            // allowed.
            if (groupIds.size() == 1 && groupIds.get(0) == mGroupId) {
                BaseToast.makeText(mContext, "无法移动联系人至当前分组", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<Integer> addRawsId = new ArrayList<>();
            for (int i = 0; i < groupIds.size(); i++) {
                int groupId = groupIds.get(i);
                GroupKind gkind = GroupsCache.getInstance().getGroupList().getById(groupId);
                itemNames.add(gkind.getName());
                ContactList groupMembers = GroupUtils.getGroupMembers(gkind, groupId);
                // 查询待移动到的组内是否已经存在该联系人了
                SimpleContact sc = groupMembers.getById((int) mSimpleContact.getId());
                if (sc == null) {
                    addRawsId.add(groupId);
                }
            }

            ArrayList<Integer> delRawsId = new ArrayList<>();
            delRawsId.add(rawId);
            // 提示中不包含当前分组
            if (groupIds.contains(mGroupId)) {
                mGroupKind = ContactAccessor.getInstance().getGroup(mGroupId);
                itemNames.remove(mGroupKind.getName());
            }
            // Joins the names with "、" between entries and nothing after the last one.
            StringBuffer groupBuffer = new StringBuffer();
            for (int i = 0; i < itemNames.size(); i++) {
                if (i < itemNames.size() - 1) {
                    groupBuffer.append(itemNames.get(i)).append("、");
                } else {
                    groupBuffer.append(itemNames.get(i));
                }
            }
            // Shown only when a removal from the current group follows, because the dialog is
            // handed to the delete task; the add task gets null.
            RCSProgressDialog dialog = new RCSProgressDialog(mContext, "正在移动成员...");
            if (!groupIds.contains(mGroupId)) {
                dialog.show();
            }
            ContactUtils.AddContactsIntoGroupTask taskAdd = new ContactUtils.AddContactsIntoGroupTask(
                    mContext, delRawsId, addRawsId,
                    BaseToast.makeText(mContext, "已移动到" + groupBuffer.toString() + "分组", 1000),
                    null);
            taskAdd.execute();

            ArrayList<Integer> removeRroupIds = new ArrayList<>();// 移出组联系人
            LogF.d(TAG, "lpf---mLongClickChildGroupPosition:" + mLongClickChildGroupPosition + "---mGroupId:"
                    + mGroupId);
            if (!groupIds.contains(mGroupId)) {
                ArrayList<Integer> removeRawsId = new ArrayList<>();
                removeRawsId.add(rawId);
                removeRroupIds.clear();
                removeRroupIds.add(mGroupId);
                // 执行从分组中删除联系人
                ContactUtils.DeleteContactsFromGroupTask task = new ContactUtils.DeleteContactsFromGroupTask(
                        mContext, removeRawsId, removeRroupIds, dialog);
                task.execute();
                LogF.d(TAG, "lpf---mDelRawsId" + removeRawsId + "removeRroupIds:" + removeRroupIds);
                // Uses the position saved at long press to index mGroupList as sorted by the last
                // refresh.
                mGroupKind = mGroupList.get(mLongClickChildGroupPosition);
                mContactList = GroupUtils.getGroupMembers(mGroupKind, (int) mGroupKind.getGroupId());
                // 同时更新此分组里组员列表
                mContactList.remove(mSimpleContact);
            }
            // Runs right after the tasks are started, not after they finish.
            refreshData();
            BaseToast.makeText(mContext, "已移动到" + groupBuffer.toString() + "分组", Toast.LENGTH_SHORT).show();
        }
    }
}
