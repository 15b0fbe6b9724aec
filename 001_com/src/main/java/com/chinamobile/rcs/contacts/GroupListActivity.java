/*
 * Shows the device's local contact groups in a sorted list and lets the user open, bulk-message,
 * edit, delete or create a group, refreshing the list from a shared group cache. Creating a group
 * runs a name dialog, then a WRITE_CONTACTS permission check, then a background task that checks
 * the name is unused, creates the group and opens contact selection for a result. The raw contact
 * ids picked there come back in onActivityResult and are added to the group by another task. The
 * static groupId field carries the new group's id from the tasks to onActivityResult and
 * refreshData. Each background task closes the contacts and groups observers before it runs and
 * reopens and notifies them afterwards; cache updates reach onCacheUpdated, which posts
 * refreshData to the main thread.
 */
package com.chinamobile.rcs.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupNameSortComparator;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.InputDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollListFade;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered with GroupsCache in onCreate (through addListener) and removed in onDestroy, so cache
 * callbacks reach this activity only while it exists.
 */
public class GroupListActivity extends PermissionActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        CacheLoader.OnCacheUpdatedListener<ArrayList<?>> {
    /**
     * Intent extra read into fromWhere in onCreate, defaulting to 0; when it equals
     * FROM_GROUP_SEND_MSG, tapping a group sends a group message instead of opening its contact
     * list.
     */
    public final static String FROM_WHERE_KEY = "FROM_WHERE_KEY";
    public final static int FROM_GROUP_SEND_MSG = 0x01;
    /**
     * Passed to startActivityForResult by SearchGroupNameTask and matched in onActivityResult to
     * receive the contacts picked for a new group.
     */
    public final static int REQUEST_CODE_FOR_CREATE_GROUP = 1;
    /**
     * Ids of groups created by either task; an id is appended only when createNewGroup returns a
     * positive value. The list is static and is never cleared here.
     */
    public static ArrayList<Integer> newGroupIds = new ArrayList<Integer>();
    /**
     * Written by the background tasks and read on the main thread: the created group's id, -1 when
     * SearchGroupNameTask finds the name taken, or whatever non-positive value createNewGroup
     * returns. onActivityResult uses it as the target group and refreshData looks it up.
     */
    private static int groupId;
    private Handler mHandler = new Handler();
    /**
     * Prefilled into the create dialog and reset to null on dismiss and after a valid submit.
     */
    private String input;
    private GroupList mGroupList;
    private Context mContext;
    private GroupListAdapter mGroupListAdapter;
    private IcloudActionBar mIcloudActionBar;
    private ImageView backiv;
    private TextView mCreateGroupText;
    private ListView mGroupListView;
    private int fromWhere;
    private AspScrollListFade listFade;

    /**
     * Raw contact ids returned by contact selection. refreshData copies them into the new group's
     * member list when that list is empty, then clears them.
     */
    private ArrayList<Integer> resultRwaIds;
    private LinearLayout mNoGroupLayout;

    public boolean isNeedPrintLog = false;
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears translucent status and enables system bar background drawing so the colour set
        // below takes effect; the check for SDK above 20 limits setStatusBarColor to API 21 and
        // up.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.setAttributes(attributes);
        // Content lays out under the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        if (Build.VERSION.SDK_INT > 20) {
            window.setStatusBarColor(0x33000000);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_group_manage_activity);
        // initView must run before initVar, because initVar attaches the adapter and click
        // listeners to the ListView that initView looks up.
        initView();
        initVar();
        addListener();
        isNeedPrintLog = false;
        fromWhere = getIntent().getIntExtra(FROM_WHERE_KEY, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the edit, contact list or selection screens
        // appear on return.
        refreshData();
        isNeedPrintLog = true;
        if (!isNeedPrintLog) {
            ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_lcoal_group", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading and unregisters this activity so the cache no longer calls back into it
        // after destruction.
        GroupsCache.getInstance().stopLoading();
        GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
    }

    /**
     * Fetches the group list with getGroupList(false), sorts it by name and shows either the
     * empty-state layout or the list. If the group with the static groupId is present, an empty
     * member list is filled from resultRwaIds; for example, groupId 42 with no members and
     * resultRwaIds [7, 9] gives the list entry members [7, 9]. resultRwaIds is then cleared
     * whenever that group is found, so a later refresh copies nothing.
     */
    public synchronized void refreshData() {

        mGroupList = ContactAccessor.getInstance().getGroupList(false);

        Collections.sort(mGroupList, new GroupNameSortComparator());

        if (mGroupList.size() == 0) {
            mNoGroupLayout.setVisibility(View.VISIBLE);
            listFade.setVisibility(View.GONE);
        } else {
            mNoGroupLayout.setVisibility(View.GONE);
            listFade.setVisibility(View.VISIBLE);
            if (mGroupList != null && mGroupList.size() > 0) {
                GroupKind group = mGroupList.getById(groupId);

                if (group != null) {
                    // The cast mutates the list held by the GroupKind entry itself, which is what
                    // the adapter displays.
                    ArrayList<Integer> rawList = (ArrayList<Integer>) group.getContactRawIdList();
                    if (rawList.size() == 0)
                        rawList.addAll(resultRwaIds);
                    resultRwaIds.clear();
                }
                mGroupListAdapter.changeDataSet(mGroupList, null);
            }
        }
    }

    /**
     * 初始化控件
     */
    @SuppressLint("NewApi")
    private void initView() {
        backiv = (ImageView) findViewById(R.id.iab_back);
        backiv.setOnClickListener(this);

        findViewById(R.id.iab_ib_more).setOnClickListener(this);
        mGroupListView = (ListView) findViewById(R.id.group_list);
        mCreateGroupText = (TextView) findViewById(R.id.create_new_group_text);
        mCreateGroupText.setOnClickListener(this);
        mNoGroupLayout = (LinearLayout) findViewById(R.id.no_group_layout);
        listFade = (AspScrollListFade) findViewById(R.id.asp_listFade);
    }

    /**
     * Looks up the internal status_bar_height dimen id by reflection and converts it to pixels;
     * any exception is printed and 0 is returned.
     */
    private int getBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private void addListener() {
        GroupsCache.getInstance().addOnCacheUpdatedListener(this);
    }

    private void initVar() {
        resultRwaIds = new ArrayList<Integer>();
        mContext = this;
        mGroupList = GroupsCache.getInstance().getGroupList();
        // The adapter is created once and then reused; refreshData later swaps its data through
        // changeDataSet.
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
        int id = v.getId();
        if (id == R.id.iab_back) {
            onBackPressed();
            YoushuUtil.onEventVersionNew(mContext, "con", "000040");
        } else if (id == R.id.iab_ib_more) {
            showCreateGroupDialog();
            YoushuUtil.onEventVersionNew(mContext, "con", "000039");
        } else if (id == R.id.create_new_group_text) {
            showCreateGroupDialog();
        }
    }

    /**
     * Opens the name dialog with limits 1 and 50 and prefills it with input. On a valid name it
     * requests WRITE_CONTACTS permission and runs searchGroupTitle, which both creates the group
     * and opens contact selection.
     */
    public void showCreateGroupDialog() {
        final String title = "新建分组";
        final String hint = "请输入分组名称";
        final InputDialog dialog = new InputDialog(GroupListActivity.this, title, hint);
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
            public void OnPositiveButtonClickListener(final String data) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000041");
                // Empty input is ignored and the dialog stays open. Whitespace-only input, such as
                // three spaces, has a trimmed length of 0 and shows the hint as a toast.
                if (!TextUtils.isEmpty(data)) {

                    if (data.trim().length() == 0) {
                        showToastTips(hint);
                    } else {
                        // Both callbacks (permission already held, or just granted by the user)
                        // pass the untrimmed text to searchGroupTitle with this activity as
                        // context, which the task later casts to Activity.
                        checkPermissionStatus(
                                new String[]{Manifest.permission.WRITE_CONTACTS},
                                new String[]{getString(R.string.permission_add_update_contacts)},
                                new int[]{1026},
                                new PermissionCallback2() {
                                    @Override
                                    public void onPermissionGranted() {
                                        searchGroupTitle(data, mContext);
                                    }

                                    @Override
                                    public void onPermissionGrantedByUser() {
                                        searchGroupTitle(data, mContext);
                                    }
                                });
                        // The dialog closes right after the permission request without waiting for
                        // its outcome; the dismiss listener also clears input.
                        input = null;
                        dialog.dismiss();
                    }

                }
            }
        });
        dialog.setNegativeButton(new BaseDialog.NegativeButtonListener() {

            @Override
            public void OnNegativeButtonClickListener() {
                YoushuUtil.onEventVersionNew(mContext, "con", "000042");
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    private void showToastTips(String hint) {
        BaseToast.makeText(this, hint, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a group without the duplicate-name check, using the application context, so no
     * contact selection follows.
     */
    public static void createGroup(String mName) {
        new CreateGroupTask(mName, App.getAppContext()).execute();
    }

    public static class CreateGroupTask extends AsyncTaskEx {

        private Context context;
        private String mName;

        public CreateGroupTask(String mName, Context context) {
            this.mName = mName;
            this.context = context;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ContactsObserver.getObserver().openObserver(500);
            GroupsObserver.getObserver().openObserver(500);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();
            // Only a groupId of exactly 0 shows the failure toast; negative results show nothing.
            if (GroupListActivity.groupId == 0)
                BaseToast.makeText(context, "创建失败！请检查是否禁止了联系人权限！",
                        Toast.LENGTH_SHORT).show();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Observers are closed for the duration of the write and reopened in onPostExecute,
            // followed by one content-change notification each.
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();

        }

        @Override
        protected Object doInBackground() {
            groupId = GroupsCache.getInstance().createNewGroup(mName);
            if (groupId > 0)
                newGroupIds.add(groupId);
            // Shared state: 2 is set after a create, and the delete dialog sets 0 through
            // setUpdateType.
            GroupUtils.GroupUpdateState.UpdateType = 2;
            return null;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard after the base back handling, using the list's window token.
        hideSoftInput();

    }

    @Override
    public void onCacheUpdated(ArrayList<?> data, boolean fromNet) {
        // The callback can arrive off the main thread; posting to mHandler, built on the main
        // thread when the activity is constructed, runs refreshData where views may be touched.
        // fromNet is ignored.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    /**
     * Positions 0, 1 and 2 match the order of the options that ShowGroupOptionDialog builds:
     * message, edit, delete. Each acts on clickedId.
     */
    private MyListDialog.MyItemClickListener listener = new MyListDialog.MyItemClickListener() {

        @Override
        public void OnItemClick(View v, int position) {
            switch (position) {
                case 0:
                    YoushuUtil.onEventVersionNew(mContext, "con", "000043");
                    GroupKind group = ContactAccessor.getInstance().getGroup(clickedId);
                    ContactList cList = GroupUtils.getGroupMembers(group, clickedId);
                    int cNum = cList.size();
                    // Between 1 and 1000 members sends the message, so 1000 sends and 1001 shows
                    // the limit dialog; 0 members shows a toast.
                    if (cNum > 0 && cNum <= 1000) {
                        ChinasoftInterfaceImpl.getInstance().
                                sendMsgByGroup(
                                        mContext, group.getName(), cList);
                    } else if (cNum > 1000) {
                        new SureDialog(mContext,
                                "群发人数已达上限", "知道了").show();
                    } else {
                        BaseToast.makeText(mContext,
                                "分组内无联系人", Toast.LENGTH_SHORT).show();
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
                    // Passes the group id, although the callee names its parameter position.
                    showDeleteGroupDialog(clickedId);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Group id of the last long-pressed row, set before the options dialog opens.
     */
    private int clickedId;

    public void ShowGroupOptionDialog(final int position) {
        List<String> list = new ArrayList<String>();
        list.add("群发消息");
        list.add("编辑分组");
        list.add("删除分组");
        // The list position indexes mGroupList, which must match the adapter's data; refreshData
        // and initVar set both together.
        clickedId = (int) mGroupList.get(position).getGroupId();
        MyListDialog dialog = new MyListDialog(mContext, list, "");
        dialog.setShowTitle(false);
        dialog.setListener(listener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    public void showDeleteGroupDialog(final int position) {
        final String title = "删除分组";
        final String deleteGroupDialogHint = "删除分组不会删除分组中的联系人";
        HintsDialog dialog = new HintsDialog(this, title,
                deleteGroupDialogHint);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String data) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000049");
                // Both permission paths run deleteGroup with the group id.
                checkPermissionStatus(
                        new String[]{Manifest.permission.WRITE_CONTACTS},
                        new String[]{getString(R.string.permission_add_update_contacts)},
                        new int[]{1026},
                        new PermissionCallback2() {
                            @Override
                            public void onPermissionGranted() {
                                deleteGroup(position);
                            }

                            @Override
                            public void onPermissionGrantedByUser() {
                                deleteGroup(position);
                            }
                        }
                );
                // Runs as soon as the permission check is requested, before the asynchronous
                // delete finishes.
                setUpdateType(0);
            }
        }, R.string.sure_group_local, R.string.cancle);
        dialog.setNegtiveButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String data) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000048");
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any result other than RESULT_CANCELED is handled.
        if (resultCode != RESULT_CANCELED)
            switch (requestCode) {
                case REQUEST_CODE_FOR_CREATE_GROUP:
                    if (null != data) {
                        // Replaces resultRwaIds with the selection result; refreshData may later
                        // copy it into the group's member list.
                        resultRwaIds = data
                                .getIntegerArrayListExtra("RAW_CONTACT_ID_LIST_KEY");

                        ArrayList<Integer> toGroupIds = new ArrayList<Integer>();
                        // The target is the static groupId that SearchGroupNameTask set before it
                        // launched selection.
                        toGroupIds.add(groupId);
                        new ContactUtils.AddContactsIntoGroupTask(this,
                                resultRwaIds, toGroupIds, BaseToast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT),
                                new RCSProgressDialog(mContext, "正在添加组成员...")).execute();
                    }
                    break;
                default:
                    break;
            }
    }

    public static void searchGroupTitle(String groupTitle, Context context) {
        new SearchGroupNameTask(groupTitle, context).execute();
    }

    public static class SearchGroupNameTask extends AsyncTaskEx {

        private String groupTitle = "";
        private Context context;
        private int rows = 0;

        public SearchGroupNameTask(String group, Context context) {
            this.groupTitle = group;
            this.context = context;
        }

        @Override
        protected Object doInBackground() {
            // A result of 0 means no group has this title, so the group is created; any other
            // count sets groupId to -1 to mark a duplicate.
            rows = GroupsCache.getInstance().searchGroupTitle(groupTitle);
            if (rows == 0) {
                groupId = GroupsCache.getInstance().createNewGroup(groupTitle);
                if (groupId > 0)
                    newGroupIds.add(groupId);
                GroupUtils.GroupUpdateState.UpdateType = 2;
            } else {
                groupId = -1;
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

            // -1 shows the duplicate toast and a positive id starts contact selection; other
            // non-positive create results do nothing.
            if (groupId == -1) {
                BaseToast.makeText(context, "群组已存在", Toast.LENGTH_SHORT).show();

            } else if (groupId > 0) {
                startContactSelectionActivity();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();

        }

        /**
         * The cast requires the context to be an Activity; any exception, a failed cast included,
         * is printed and selection is skipped.
         */
        protected void startContactSelectionActivity() {
            try {

                Intent intent = ContactSelectActivity.createIntentForLocalGroup(context, false, true);
                intent.putExtra("LOCAL_GROUP_ID", groupId);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FOR_CREATE_GROUP);
                ((Activity) context).overridePendingTransition(R.anim.asp_activity_start_up_in, R.anim.asp_activity_start_down_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteGroup(int position) {

        new DeleteGroupTask(position).execute();
    }

    /**
     * Despite the constructor's parameter name, the value held is a group id, passed through from
     * clickedId.
     */
    public static class DeleteGroupTask extends AsyncTaskEx {
        private int rows = 0;
        private int groupId;

        public DeleteGroupTask(int position) {
            this.groupId = position;

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ContactsObserver.getObserver().openObserver(500);
            GroupsObserver.getObserver().openObserver(500);
            ContactsObserver.getObserver().notifyContentChange();
            GroupsObserver.getObserver().notifyContentChange();
            // A count of 0 means nothing was deleted. The toast uses the application context
            // because the task holds no context of its own.
            if (rows == 0)
                BaseToast.makeText(App.getAppContext(), "删除失败！请检查是否禁止了联系人权限！",
                        Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContactsObserver.getObserver().closeObserver();
            GroupsObserver.getObserver().closeObserver();

        }

        @Override
        protected Void doInBackground() {
            rows = GroupsCache.getInstance().deleteGroup(groupId);

            return null;
        }

    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, GroupListActivity.class);
        // Animation type -1 marks how this screen is opened; the edit screen is opened with 0.
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", -1);
        return intent;
    }

    /**
     * Any failure while hiding the keyboard, including a null service, is swallowed.
     */
    private void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mGroupListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        ShowGroupOptionDialog(position);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against an empty list or a row whose group id is not positive; it logs and
        // ignores the tap.
        if (mGroupList == null || mGroupList.size() <= 0 || mGroupList.get(position).getGroupId() <= 0) {
            LogUtils.d("GroupListActivity", "onItemClick--mGroupList cache error");
            return;
        }
        if (fromWhere == FROM_GROUP_SEND_MSG) {
            GroupKind groupKind = mGroupList.get(position);
            // On this path the member count comes from the raw id list size, while the long-press
            // path counts the resolved members in cList.
            int cNumbers = groupKind.getContactRawIdList().size();
            ContactList cList = GroupUtils.getGroupMembers(groupKind, (int) groupKind.getGroupId());
            if (cNumbers > 0 && cNumbers <= 1000) {
                ChinasoftInterface.getInstance().
                        sendMsgByGroup(
                                mContext, groupKind.getName(), cList);
            } else if (cNumbers > 1000) {
                new SureDialog(mContext,
                        "群发人数已达上限", "知道了").show();
            } else {
                // Zero members shows a dialog here, where the long-press path shows a toast.
                new SureDialog(mContext,
                        "此分组无成员", null).show();
            }
        } else {
            // Opens the contact list for the tapped group's id.
            startActivity(ContactListActivity.createIntent(mContext, (int) mGroupList.get(position).getGroupId()));
            overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
        }
    }

    public void setUpdateType(int type) {
        GroupUtils.GroupUpdateState.UpdateType = type;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the closing animation on every finish, including finishes triggered by back
        // navigation.
        overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
    }
}
