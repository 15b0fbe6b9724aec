/*
 * Shows the device's contact groups sorted by name, with an empty-state layout when there are
 * none, and handles creating, editing, bulk-messaging and deleting groups. Creating runs
 * SearchGroupTask, which makes the group only if no group has that title and then opens contact
 * selection; the picked raw contact ids come back through onActivityResult, are added by
 * AddContactsIntoGroupTask, and are merged once into the group by refreshData. The static groupId
 * is written by the background tasks and read later on the main thread by onPostExecute,
 * onActivityResult and refreshData. Every task closes the contacts and groups observers in
 * onPreExecute, then reopens them and notifies a change in onPostExecute. The fragment listens on
 * the GroupsCache singleton from view creation until onDestroy.
 */
package com.welravio.rcs.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.ContactListActivity;
import com.chinamobile.rcs.contacts.EditGroupActivity;
import com.chinamobile.rcs.contacts.GroupListActivity;
import com.chinamobile.rcs.contacts.adapter.GroupListAdapter;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.observer.GroupsObserver;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupNameSortComparator;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog.ButtonListener;
import com.chinamobile.rcs.contacts.view.BaseDialog.NegativeButtonListener;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.InputDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog.MyItemClickListener;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.chinamobile.rcs.contacts.view.widget.AspScrollListFade;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName: GroupListFragment
 * @Description: 分组
 */
public class GroupListFragment extends BaseFragment implements OnClickListener, OnItemClickListener, OnItemLongClickListener,
        CacheLoader.OnCacheUpdatedListener<ArrayList<?>> {

    private Context mContext;

    /**
     * Ids of groups created by CreateGroupTask or SearchGroupTask, added only when the new id is
     * positive; shared by every instance and never cleared here.
     */
    public static ArrayList<Integer> newGroupIds = new ArrayList<Integer>();

    /**
     * Request code SearchGroupTask.openContactSelect uses to start contact selection, matched
     * again in onActivityResult.
     */
    public static final int REQUEST_CODE_FOR_CREATE_GROUP = 1;

    private GroupList mGroupList;
    private GroupListAdapter mGroupListAdapter;
    private Handler mHandler = new Handler();

    /**
     * Last group id the create tasks produced: a positive id on success, -1 when SearchGroupTask
     * found the title already taken, otherwise whatever createNewGroup returned. CreateGroupTask
     * treats 0 as failure.
     */
    private static int groupId;
    /**
     * Raw contact ids picked for the new group; replaced in onActivityResult and consumed, then
     * cleared, by refreshData.
     */
    private ArrayList<Integer> resultRwaIds;
    private ListView mGroupListView;
    private LinearLayout mNoGroupLayout;
    private AspScrollListFade listFade;
    /**
     * Group id of the row last long-pressed; set by ShowGroupOptionDialog and read by the option
     * listener.
     */
    private int clickedId;
    /**
     * Text pre-filled into the create dialog; reset to null when the dialog is dismissed and after
     * a confirmed create.
     */
    private String input;

    @Override
    public void initData() {
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.asp_group_manage_activity, container, false);
        // initView must run first, because initVar attaches the adapter and click listeners to the
        // ListView that initView looks up.
        initView(root);
        initVar();
        addListener();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so changes made in EditGroupActivity or ContactListActivity
        // show when the user returns.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // GroupsCache is a singleton that outlives this fragment, so loading is stopped before
        // this fragment's listener is removed.
        GroupsCache.getInstance().stopLoading();
        // necessary for GroupsCache, because this is singleton mode,
        // so listeners must be removed manually.
        GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
    }

    /**
     * Rebuilds the list from ContactAccessor and sorts it with GroupNameSortComparator, then
     * chooses between the empty layout and the list. If the group with the static groupId is
     * present and reports no members, the ids from contact selection are copied into its raw id
     * list. Example: group 7 is created, contacts 3 and 5 are picked, and group 7 still shows no
     * members, so its list becomes [3, 5] before the adapter is refreshed.
     */
    public synchronized void refreshData() {
            mGroupList = ContactAccessor.getInstance().getGroupList(false);
            Collections.sort(mGroupList, new GroupNameSortComparator());

        if (mGroupList.size() == 0) {
            // With no groups, only the visibility changes. The adapter is not updated, so it keeps
            // its earlier data behind the hidden list.
            mNoGroupLayout.setVisibility(View.VISIBLE);
            listFade.setVisibility(View.GONE);
        } else {
            mNoGroupLayout.setVisibility(View.GONE);
            listFade.setVisibility(View.VISIBLE);

            if (mGroupList != null && mGroupList.size() > 0) {
                GroupKind group = mGroupList.getById(groupId);
                if (group != null) {
                    // The group's own list is changed in place rather than copied.
                    ArrayList<Integer> rawids = (ArrayList<Integer>) group.getContactRawIdList();
                    if (rawids.size() == 0) {
                        rawids.addAll(resultRwaIds);
                    }
                    // Cleared whenever the group is found, so the picked ids are merged at most
                    // once. If the group is not found, they stay for a later refresh.
                    resultRwaIds.clear();
                }
                mGroupListAdapter.changeDataSet(mGroupList, null);
            }
        }
    }

    @SuppressLint("NewApi")
    private void initView(View root) {
        // The shared layout has its own top bar, which is hidden when the layout is shown inside
        // this fragment.
        root.findViewById(R.id.dealimage_top_bar).setVisibility(View.GONE);
        mGroupListView = (ListView) root.findViewById(R.id.group_list);
        View createGroupView = root.findViewById(R.id.create_new_group_text);
        createGroupView.setOnClickListener(this);
        mNoGroupLayout = (LinearLayout) root.findViewById(R.id.no_group_layout);
        listFade = (AspScrollListFade) root.findViewById(R.id.asp_listFade);
    }

    private void addListener() {
        GroupsCache.getInstance().addOnCacheUpdatedListener(this);
    }

    private void initVar() {
        // A fresh, empty list each time the view is created, so refreshData always has a non-null
        // list to read.
        resultRwaIds = new ArrayList<Integer>();
        mContext = getActivity();
        mGroupList = GroupsCache.getInstance().getGroupList();
        // The adapter is built only once per fragment instance and seeded from the cache's list. A
        // recreated view reuses it, and refreshData later replaces its data.
        if (mGroupListAdapter == null) {
            mGroupListAdapter = new GroupListAdapter(mContext, false);
            mGroupListAdapter.changeDataSet(mGroupList, null);
        }
        mGroupListView.setAdapter(mGroupListAdapter);
        mGroupListView.setOnItemClickListener(this);
        mGroupListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.create_new_group_text:
                showCreateGroupDialog();

                break;

            default:
                break;
        }

    }

    public void showCreateGroupDialog() {
        final InputDialog inputDialog = new InputDialog(getActivity(), "新建分组", "请输入分组名称");
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setLimitedSize(true, 1, 50);
        inputDialog.setEditContent(input);

        inputDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                input = null;
            }
        });

        inputDialog.setButton(new ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(final String text){

                // The analytics event is sent before any check, so it is logged even for blank
                // input.
                YoushuUtil.onEventVersionNew(mContext, "con", "000041");
                // Empty text does nothing and leaves the dialog open. Whitespace-only text, such
                // as "  ", trims to length 0, shows a hint toast and also leaves the dialog open.
                if (!TextUtils.isEmpty(text)) {
                    if (text.trim().length() == 0) {
                        showToastTips("请输入分组名称");
                        return;
                    } else {
                        // 检查写联系人权限
                        if (PermissionChecker.check(mContext, Manifest.permission.WRITE_CONTACTS)) {
                            searchGroupTitle(text, mContext);
                        } else {
                            PermissionRequest request = new PermissionRequest(new String[] { Manifest.permission.WRITE_CONTACTS },
                                    new String[] { getString(R.string.permission_add_update_contacts) }, 1026,
                                    new PermissionCallback2() {
                                        @Override
                                        public void onPermissionGranted() {
                                            searchGroupTitle(text, mContext);
                                        }

                                        @Override
                                        public void onPermissionGrantedByUser() {
                                            searchGroupTitle(text, mContext);
                                        }
                                    });
                            PermissionManager.getInstance().requestPermission(request);
                        }
                        // The dialog closes as soon as the search starts or the permission request
                        // is made, without waiting for the result.
                        input = null;
                        inputDialog.dismiss();
                    }
                }
            }
        });
        inputDialog.setNegativeButton(new NegativeButtonListener() {

            @Override
            public void OnNegativeButtonClickListener() {
                YoushuUtil.onEventVersionNew(mContext, "con", "000042");

            }
        });
        inputDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        inputDialog.show();
    }

    private void showToastTips(String text) {
        BaseToast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public static void createGroup(String groupTitle) {
        // Uses the application context and creates the group directly, without checking for a
        // duplicate title and without opening contact selection.
        new CreateGroupTask(groupTitle, App.getAppContext()).execute();
    }

    @Override
    public void onCacheUpdated(ArrayList<?> list, final boolean isSmsGroupChange) {
        // The posted runnable runs refreshData on the looper of the thread that built mHandler,
        // which is the thread that created the fragment. The cache's list and the flag are not
        // used.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    /**
     * The three labels map to indices 0, 1 and 2 in the listener below. The position indexes
     * mGroupList, the same list last handed to the adapter.
     */
    public void ShowGroupOptionDialog(final int position) {
        List<String> tempStrings = new ArrayList<String>();
        tempStrings.add("群发消息");
        tempStrings.add("编辑分组");
        tempStrings.add("删除分组");
        clickedId = (int) mGroupList.get(position).getGroupId();
        MyListDialog dialog = new MyListDialog(mContext, tempStrings, "");
        dialog.setShowTitle(false);
        dialog.setListener(listener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    /**
     * Index 0 sends a bulk message to the group's members, index 1 opens EditGroupActivity with
     * the group id, and index 2 asks for confirmation before deleting.
     */
    private MyItemClickListener listener = new MyItemClickListener() {

        @Override
        public void OnItemClick(View v, int index) {
            switch (index) {
                case 0:
                    YoushuUtil.onEventVersionNew(mContext, "con", "000043");
                    GroupKind group = ContactAccessor.getInstance().getGroup(clickedId);
                    ContactList groupMems = GroupUtils.getGroupMembers(group, clickedId);
                    int memsSize = groupMems.size();
                    // Only 1 to 1000 members are sent. For example, 1000 members sends, 1001 shows
                    // the limit dialog, and 0 shows the "no contacts in group" toast.
                    if (memsSize > 0 && memsSize <= 1000) {
                        ChinasoftInterfaceImpl.getInstance().sendMsgByGroup(mContext, group.getName(), groupMems);
                    } else {
                        if (memsSize > 1000) {
                            new SureDialog(mContext, "群发人数已达上限", "知道了").show();
                        }else {
                            BaseToast.makeText(mContext, "分组内无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1:
                    YoushuUtil.onEventVersionNew(mContext, "con", "000044");
                    Intent intent = new Intent(mContext, EditGroupActivity.class);
                    intent.putExtra("group_id", clickedId);
                    intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                    startActivity(intent);
                    break;
                case 2:
                    YoushuUtil.onEventVersionNew(mContext, "con", "000047");
                    showDeleteGroupDialog(clickedId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Confirming deletes the group once WRITE_CONTACTS is held, requesting the permission first
     * with code 1026 when needed. Cancelling only logs an event.
     */
    public void showDeleteGroupDialog(final int deleteId) {
        HintsDialog dialog = new HintsDialog(getActivity(), "删除分组", "删除分组不会删除分组中的联系人");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButton(new ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String text) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000049");
                // 检查写联系人权限
                if (PermissionChecker.check(mContext, Manifest.permission.WRITE_CONTACTS)) {
                    deleteGroup(deleteId);
                } else {
                    PermissionRequest request = new PermissionRequest(new String[] { Manifest.permission.WRITE_CONTACTS },
                            new String[] { getString(R.string.permission_add_update_contacts) }, 1026,
                            new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    deleteGroup(deleteId);
                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    deleteGroup(deleteId);
                                }
                            });
                    PermissionManager.getInstance().requestPermission(request);
                }
                // Runs right after the delete is started or the permission is requested, whatever
                // the outcome, and resets the shared UpdateType that the create tasks set to 2.
                setUpdateType(0);
            }
        }, R.string.sure_group_local, R.string.cancle);
        dialog.setNegtiveButton(new ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String text) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000048");
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    /**
     * A cancelled result is ignored. For group creation, the picked raw contact ids replace
     * resultRwaIds and are added to the single group named by the static groupId, with a progress
     * dialog and a success toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        switch (requestCode) {
            // for group add
            case REQUEST_CODE_FOR_CREATE_GROUP:
                if (data == null) {
                    return;
                }
                resultRwaIds = data.getIntegerArrayListExtra("RAW_CONTACT_ID_LIST_KEY");
                ArrayList<Integer> groups = new ArrayList<Integer>();
                groups.add(groupId);
                ContactUtils.AddContactsIntoGroupTask task = new ContactUtils.AddContactsIntoGroupTask(getActivity(), this.resultRwaIds, groups,
                        BaseToast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT), new RCSProgressDialog(mContext, "正在添加组成员..."));
                task.execute();
                break;

            default:
                break;
        }
    }

    public static void searchGroupTitle(String groupTitle, Context context) {
        // Entry point for the create dialog. A group is created only if no group already has this
        // title.
        new SearchGroupTask(groupTitle, context).execute();
    }

    private void deleteGroup(int deleteId) {
        new DeleteGroupTask(deleteId).execute();
    }

    /**
     * Creates a group with no duplicate check and records the new id in the shared groupId and
     * newGroupIds. On the main thread it reports failure when the id is 0.
     */
    public static class CreateGroupTask extends AsyncTaskEx {
        private String groupName;
        private Context context;

        public CreateGroupTask(String name, Context context) {
            groupName = name;
            this.context = context;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Observers are reopened before the explicit notify calls, so this task's change is
            // announced once by those calls.
            ContactsObserver.getObserver().openObserver(500L);
            GroupsObserver.getObserver().openObserver(500L);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();
            if (groupId == 0) {
                BaseToast.makeText(context, "创建失败！请检查是否禁止了联系人权限！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();
        }

        @Override
        protected Object doInBackground() {
            groupId = GroupsCache.getInstance().createNewGroup(groupName);
            if (groupId > 0) {
                newGroupIds.add(groupId);
            }
            // Marks the shared update state as type 2, the value setUpdateType(0) later resets.
            GroupUtils.GroupUpdateState.UpdateType = 2;
            return null;
        }

    }

    /**
     * Looks up the title first. A search result of 0 means no match and creates the group; any
     * other value sets groupId to -1. Afterwards, -1 shows "group already exists", a positive id
     * opens contact selection, and 0 (creation failed) shows nothing.
     */
    public static class SearchGroupTask extends AsyncTaskEx {
        private String title = "";
        private Context context;
        /**
         * Holds the searchGroupTitle result between the lookup and the create-or-reject branch in
         * doInBackground.
         */
        private int searchResult = 0;

        public SearchGroupTask(String title, Context context) {
            this.title = title;
            this.context = context;
        }

        @Override
        protected Object doInBackground() {
            searchResult = GroupsCache.getInstance().searchGroupTitle(title);
            if (searchResult == 0) {
                groupId = GroupsCache.getInstance().createNewGroup(title);
                if (groupId > 0) {
                    newGroupIds.add(groupId);
                }
                GroupUtils.GroupUpdateState.UpdateType = 2;
            } else {
                groupId = -1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ContactsObserver.getObserver().openObserver(500L);
            GroupsObserver.getObserver().openObserver(500L);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();
            if (groupId == -1)
                BaseToast.makeText(context, "群组已存在", Toast.LENGTH_SHORT).show();
            else if (groupId > 0) {
                openContactSelect();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();
        }

        /**
         * Starts contact selection for the new group from the context cast to an Activity, so the
         * result is delivered with REQUEST_CODE_FOR_CREATE_GROUP. If the context is not an
         * Activity, the cast throws and the exception is only printed.
         */
        protected void openContactSelect() {
            try {
                Intent intent = ContactSelectActivity.createIntentForLocalGroup(context, false, true);
                intent.putExtra("LOCAL_GROUP_ID", groupId);
                ((Activity) context).startActivityForResult(intent, GroupListFragment.REQUEST_CODE_FOR_CREATE_GROUP);
                ((Activity) context).overridePendingTransition(R.anim.asp_activity_start_up_in, R.anim.asp_activity_start_down_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Its own groupId field hides the static one, so deleting never changes the id the create flow
     * uses.
     */
    public static class DeleteGroupTask extends AsyncTaskEx {
        private int groupId;
        /**
         * Result of GroupsCache.deleteGroup; 0 is treated as failure in onPostExecute, and any
         * other value as success.
         */
        private int deleteResult = 0;

        @Override
        protected Object doInBackground() {
            return runDelete();
        }

        public DeleteGroupTask(int id) {
            this.groupId = id;
        }

        protected Void runDelete() {
            deleteResult = GroupsCache.getInstance().deleteGroup(groupId);

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ContactsObserver.getObserver().openObserver(500L);
            GroupsObserver.getObserver().openObserver(500L);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();
            if (deleteResult == 0) {
                // The application context is used because the task keeps no reference to the
                // screen.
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
     * Builds the intent that opens GroupListActivity with animation type -1.
     */
    public static Intent createIntent(Context context) {

        Intent intent = new Intent(context, GroupListActivity.class);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", -1);
        return intent;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        ShowGroupOptionDialog(position);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Opens a group's contact list only for a positive group id. Any other case is just
        // logged.
        if (mGroupList != null && mGroupList.size() > 0 && mGroupList.get(position).getGroupId() > 0) {
            startActivity(ContactListActivity.createIntent(mContext, (int) mGroupList.get(position).getGroupId()));
        } else {
            LogUtils.d("GroupListActivity", "onItemClick--mGroupList cache error");
        }

    }

    /**
     * Writes the shared static update state that the create tasks also set.
     */
    public void setUpdateType(int type) {
        GroupUtils.GroupUpdateState.UpdateType = type;
    }

}
