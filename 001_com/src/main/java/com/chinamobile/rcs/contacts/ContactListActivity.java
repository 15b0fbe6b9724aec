/*
 * Shows the members of one contact group and lets the user act on them. The group id comes from
 * the intent, and every onResume reloads the group and its members into the list adapter. Changes
 * to the group cache also trigger that reload on the UI thread. The action bar's more menu can
 * message the whole group, open the group editor or pick new members. A long press lets the user
 * move one member to other groups. Results come back through onActivityResult, and each add or
 * move runs only after the contacts write permission is checked.
 */
package com.chinamobile.rcs.contacts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.adapter.GroupMemberListAdapter;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ListDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.chinamobile.rcs.contacts.view.widget.AspScrollListFade;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactListActivity extends ICloudActivity implements  View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, IcloudActionBarPopNavi.OnPopNaviItemClickListener
{
    /**
     * Log tag used by refreshData and onCacheUpdated.
     */
    private String TAG = "ContactListActivity";

    /**
     * These three request codes tell onActivityResult which screen returned: member selection,
     * group selection for a move, or the group editor.
     */
    private final static int REQUEST_CODE_FOR_ADD_MEMBER = 0x1;
    private final static int REQUEST_CODE_FOR_REMOVE_MEMEBER = 0x2;
    private final static int REQUEST_CODE_FOR_EDIT_MEMEBER = 0x3;
    private Context mContext;
    /**
     * Read from the "group_id" extra; it is 0 when the extra is missing and -1 makes the screen
     * finish.
     */
    private int mGroupId;
    private GroupKind mGroupKind;
    private ContactList mContactList;
    private GroupMemberListAdapter mAdapter;
    private IcloudActionBar mIcloudActionBar;
    private LinearLayout no_member_text;
    private ListView group_member_list;
    private ListDialog listDialog;
    private int contactRawId;
    private IcloudActionBarPopNavi morePopNavi;
    /**
     * Labels for the more popup, loaded once in intiVar; their order must match the positions
     * handled in OnPopNaviClick.
     */
    private ArrayList<String> moreList = new ArrayList<String>();
    /**
     * Set by a long press and read later when the group selection result arrives, so it must still
     * point at the pressed contact when moveGroupMember runs.
     */
    private SimpleContact removeContact;
    private AspScrollListFade listFade;
    private boolean isAdd = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_contact_list_activity2);
        // The views must exist before intiVar, because intiVar attaches the item listeners to
        // group_member_list.
        intiView();
        intiVar();
        // Without a group the action bar title cannot be built, so setup stops here and the cache
        // listener is never registered.
        if (mGroupKind == null)
        {
            return;
        }
        initActionBar();
        setHasOptionsMenu(false);
        GroupsCache.getInstance().addOnCacheUpdatedListener(this);
    }

    private void intiView(){
        group_member_list = (ListView)findViewById(R.id.group_member_list);
        no_member_text =(LinearLayout) findViewById(R.id.no_member_layout);
        listFade = (AspScrollListFade)findViewById(R.id.asp_group_list) ;
    }

    private void intiVar(){
        mContext = this;
        // createIntent stores the id under this same key.
        mGroupId = getIntent().getIntExtra("group_id", 0);
        if (mGroupId == -1)
        {
            // finish() does not return, so the lookup below still runs with this id.
            finish();
        }
        if (mGroupKind == null)
        {
            mGroupKind = ContactAccessor.getInstance().getGroup(mGroupId);
            if (mGroupKind == null)
            {
                finish();
            }
        }
        if(mAdapter == null){
            mAdapter = new GroupMemberListAdapter(mContext);
        }
        // Adds to the list instead of replacing it, which leaves one copy of each label because
        // intiVar runs once per onCreate.
        moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.iab_group_more)));
        morePopNavi = new IcloudActionBarPopNavi(mContext);
        morePopNavi.setShowIcon(true);
        morePopNavi.setShowGroupIcon(true);
        group_member_list.setOnItemClickListener(this);
        group_member_list.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
    }

    /**
     * Runs on every onResume and after each changed cache update; it reads the group again so
     * renames and deletions show up here.
     */
    public void refreshData(){
        mGroupKind = ContactAccessor.getInstance().getGroup(mGroupId);
        if (mGroupKind == null)
        {
            finish();
            return;
        }
        // The count in the title comes from this list, not from the group's own count.
        mContactList = GroupUtils.getGroupMembers(mGroupKind,mGroupId);
        LogUtils.e(TAG,"refreshData mGroupKind name:"+mGroupKind.getName());
        LogUtils.e(TAG,"refreshData mContactList size :"+mContactList.size());
        if (mContactList != null && mContactList.size() > 0){
            mAdapter.changeDataSet(mContactList);
            no_member_text.setVisibility(View.GONE);
            listFade.setVisibility(View.VISIBLE);
            mIcloudActionBar.setDisplayAsUpTitle(mGroupKind.getName() + "(" + mGroupKind.getCount() + ")");
        }else{
            // An empty or missing list puts an empty ContactList in the adapter and switches to
            // the no-member layout.
            mAdapter.changeDataSet(new ContactList());
            no_member_text.setVisibility(View.VISIBLE);
            listFade.setVisibility(View.GONE);
        }
        group_member_list.setAdapter(mAdapter);
        // This title replaces the one set above, so the number shown is always the adapter's row
        // count.
        mIcloudActionBar.setDisplayAsUpTitle(mGroupKind.getName() + "(" + mAdapter.getCount() + ")");
        // Messaging the group is allowed only when the list has at least one row, and
        // OnPopNaviClick checks this flag.
        if (mAdapter.getCount() > 0){
            morePopNavi.setCanSendMsg(true);
        }else {
            morePopNavi.setCanSendMsg(false);
        }
    }

    /**
     * Needs mGroupKind set and morePopNavi already created by intiVar, which is why onCreate calls
     * it after intiVar and only for a found group.
     */
    private void initActionBar()
    {
        mIcloudActionBar = getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(3);
        mIcloudActionBar.setDisplayAsUpTitle(mGroupKind.getName() + "(" + mGroupKind.getCount() + ")");
        mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light,this);
        mIcloudActionBar.setDisplayAsUpTitleIBAction(-1, null);
        if (mGroupKind.getCount() == 0){
            morePopNavi.setCanSendMsg(false);
        }

        // The more button dims the activity to 0.4 alpha while the popup is open, and the dismiss
        // listener restores full alpha.
        mIcloudActionBar.setDisplayAsUpTitleIBMore(R.drawable.asp_selector_contact_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(mContext,"con","000052");
                backgroundAlpha(0.4f);
                morePopNavi.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                        resetBackgroundAlpha();
                    }
                });
                morePopNavi.setShowIcon(true);
                morePopNavi.setShowGroupIcon(true);
                morePopNavi.changeDataSource(moreList);
                morePopNavi.setNeedDismiss(false);
                morePopNavi.setOnPopNaviItemClickListener(ContactListActivity.this);
                morePopNavi.setAnimationStyle(R.style.asp_popupAnimation);
                // The x offset puts the popup's right edge near the middle of the button. For
                // example, with a popup 300 px wide, a button 100 px wide and 14 dp equal to 28
                // px, the offset is -300 + 50 + 28 = -222 px. The y offset raises it by 3 dp.
                morePopNavi.showAsDropDown(v, -morePopNavi.getWidth() + v.getWidth() / 2 +
                        ApplicationUtils.dip2px(mContext,14), ApplicationUtils.dip2px(mContext,-3));
            }
        });
    }

    /**
     * Builds the intent this activity expects, carrying the group id that intiVar reads and a
     * left-right transition type.
     */
    public static Intent createIntent(Context context, int groupId)
    {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", ACTIVITY_ANIMATION_LEFT_RIGHT);
        return intent;
    }

    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        // Only the action bar back button is handled; every other view id is ignored.
        switch (v.getId())
        {
        case R.id.iab_back:
            YoushuUtil.onEventVersionNew(mContext,"con","000051");
            onBackPressed();
            break;
        default:
            break;
        }
    }

    /**
     * Positions follow the order of the iab_group_more labels: 0 messages the group, 1 edits it, 2
     * adds members.
     */
    @Override
    public void OnPopNaviClick(int position) {
        switch (position){
            case 0:
                YoushuUtil.onEventVersionNew(mContext,"con","000053");
                // When messaging is disabled the tap does nothing and the popup stays open.
                if (morePopNavi.getCanSendMsg()){
                    int resident = mContactList.size();
                    // Messaging is allowed for 1 to 1000 members. For example, 1001 members shows
                    // the limit dialog instead, and 0 members sends nothing.
                    if (resident > 0 && resident <= 1000) {
                        ChinasoftInterface.getInstance().sendMsgByGroup(mContext,mGroupKind.getName(),mContactList);
                    }else if (resident > 1000){
                        SureDialog dialog = new SureDialog(mContext,"群发人数已达上限","知道了");
                        dialog.show();
                    }
                    morePopNavi.dismiss();
                }
                break;
            case 1:
                YoushuUtil.onEventVersionNew(mContext,"con","000054");
                Intent intent = new Intent(mContext,EditGroupActivity.class);
                intent.putExtra("group_id", mGroupId);
                intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
                // The editor's result makes onActivityResult reload the group from GroupsCache.
                startActivityForResult(intent,REQUEST_CODE_FOR_EDIT_MEMEBER);
                morePopNavi.dismiss();
                break;
            case 2:
                YoushuUtil.onEventVersionNew(mContext,"con","000055");
                startContactSelectionActivity();
                morePopNavi.dismiss();
                break;
            default:
                morePopNavi.dismiss();
                break;
        }
    }

    // 添加新组成员
    public void startContactSelectionActivity()
    {
        // Passes the current members' raw ids to the picker as NO_CHANGE_RAWIDS, so the picker is
        // told which contacts are already in the group.
        GroupList groups;
        groups = ContactAccessor.getInstance().getGroupList(false);
        GroupUtils.filterContactIds(groups.getById(mGroupId).getContactRawIdList());
        Intent intent = ContactSelectActivity.createIntentForLocalGroup(this,false,true);
        // The cast requires getContactRawIdList to return an ArrayList at runtime.
        intent.putIntegerArrayListExtra("NO_CHANGE_RAWIDS",
                (ArrayList<Integer>) groups.getById(mGroupId).getContactRawIdList());
        intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        startActivityForResult(intent, REQUEST_CODE_FOR_ADD_MEMBER);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 进入详情界面
        YoushuUtil.onEventVersionNew(mContext,"con","000050");
        SimpleContact contact = (SimpleContact) mAdapter.getItem(position);
        // Kept in a field so the pressed contact's raw id is still available after the detail
        // screen opens.
        contactRawId = (int) contact.getRawId();
        startActivity(ContactDetailNoCallLogActivity.createIntent(mContext, (int)contact.getRawId(), mGroupId,true));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        //弹出移动分组对话框
        removeContact = (SimpleContact) mAdapter.getItem(position);
        // Returning true consumes the long press, so onItemClick does not fire for the same touch.
        ShowRemoveMemberDialog((int)removeContact.getRawId());
        return true;
    }

    /**
     * The dialog uses the contact stored in removeContact for its title. Its only item opens group
     * selection, and the chosen group ids come back under REQUEST_CODE_FOR_REMOVE_MEMEBER.
     */
    public void ShowRemoveMemberDialog(int rawId)
    {
        ArrayList<String> list = new ArrayList<>();
        list.add("移动分组");
        MyListDialog dialog = new MyListDialog(mContext,list,removeContact.getName());
        dialog.setShowTitle(true);
        dialog.setListener(new MyListDialog.MyItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                YoushuUtil.onEventVersionNew(mContext,"con","000056");
                Intent intent = GroupSelectionActivity.createIntent(mContext,mGroupId);
                startActivityForResult(intent, REQUEST_CODE_FOR_REMOVE_MEMEBER);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        dialog.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes listDialog, if one is set, on any touch that reaches the activity.
        if (listDialog != null){
            listDialog.dismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing, so every branch below needs a result other than
        // RESULT_CANCELED.
        if (resultCode != RESULT_CANCELED)
        {
            if (requestCode == REQUEST_CODE_FOR_ADD_MEMBER && data != null)
            {
                isAdd = true;
                ArrayList<Integer> contactIdsFromContactSelectionActivity = data.getIntegerArrayListExtra("RAW_CONTACT_ID_LIST_KEY");
                final ArrayList<Integer> checkedGroupId = new ArrayList<Integer>();
                final ArrayList<Integer> rawIds = new ArrayList<Integer>();
                // Only contacts not already in mContactList are added to the local list and to
                // rawIds, so a contact picked twice or already a member is written once. The local
                // list changes at once, before the permission check.
                for(int rawId : contactIdsFromContactSelectionActivity)
                {
                    SimpleContact contact = ContactsCache.getInstance().getContactList().getByRawId(rawId);
                    if(!mContactList.contains(contact))
                    {
                        mContactList.add(contact);
                        rawIds.add(rawId);
                    }
                }
                checkedGroupId.add(mGroupId);
                // The database write happens only in the permission callbacks, whether the
                // permission was already granted or the user grants it now.
                checkPermissionStatus(new String[]{Manifest.permission.WRITE_CONTACTS},
                        new String[]{this.getString(R.string.permission_add_update_contacts)},
                        new int[]{1026},
                        new PermissionCallback2() {
                            @Override
                            public void onPermissionGranted() {
                                addMember(checkedGroupId,rawIds);
                            }

                            @Override
                            public void onPermissionGrantedByUser() {
                                addMember(checkedGroupId,rawIds);
                            }
                        });
            } else if (requestCode == REQUEST_CODE_FOR_REMOVE_MEMEBER && data != null)
            {
                final List<Integer> checkedGroupId = data
                        .getIntegerArrayListExtra("RAW_GROUP_ID_LIST_KEY");
                if(checkedGroupId != null){
                    if(checkedGroupId.size() > 0){
                        // A 0 ms post still defers the permission check until after
                        // onActivityResult returns.
                        group_member_list.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPermissionStatus(new String[]{Manifest.permission.WRITE_CONTACTS},
                                        new String[]{ContactListActivity.this.getString(R.string.permission_add_update_contacts)},
                                        new int[]{1026},
                                        new PermissionCallback2() {
                                            @Override
                                            public void onPermissionGranted() {
                                                // Reads removeContact at run time, so it still
                                                // depends on the earlier long press.
                                                moveGroupMember(checkedGroupId, (int)removeContact.getRawId());
                                            }

                                            @Override
                                            public void onPermissionGrantedByUser() {
                                                moveGroupMember(checkedGroupId, (int)removeContact.getRawId());
                                            }
                                        });
                            }
                        },0);
                    }
                }
            } else if(requestCode == REQUEST_CODE_FOR_EDIT_MEMEBER && data != null){
                // Reloads from GroupsCache instead of ContactAccessor, which is the source
                // refreshData uses.
                mGroupKind = GroupsCache.getInstance().getGroupList().getById(mGroupId);
                mContactList = GroupUtils.getGroupMembers(mGroupKind,mGroupId);
            }
        }

    }


    /**
     * Adds every raw id to every group id in one background task, which gets a success toast and a
     * progress dialog.
     */
    private void addMember(ArrayList<Integer> checkedGroupId,ArrayList<Integer> rawIds){
        final ContactUtils.AddContactsIntoGroupTask task = new ContactUtils.AddContactsIntoGroupTask(
                this, rawIds,
                checkedGroupId,
                BaseToast.makeText(mContext,"添加成功",Toast.LENGTH_SHORT),
                new RCSProgressDialog(mContext,
                        "正在添加组成员..."));
        task.execute();
    }

    /**
     * Every finish, including the early ones in intiVar and refreshData, plays the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
    }

    private void moveGroupMember(List<Integer> groupIds, int rawId){
        ArrayList<String> groupNames = new ArrayList<String>();
        if(groupIds != null && groupIds.size() > 0)
        {
            // Picking only the current group is rejected with a toast and nothing is written.
            if (groupIds.size() == 1 && groupIds.get(0) == mGroupId){
                BaseToast.makeText(mContext,"无法移动联系人至当前分组",Toast.LENGTH_SHORT).show();
            }
            else{
                final List<Integer> checkedGroupId = new ArrayList<Integer>();
                for(int i = 0 ;i < groupIds.size(); i ++)
                {
                    int groupId = groupIds.get(i);
                    // Each chosen group is looked up in GroupsCache, which assumes every returned
                    // id is still there.
                    GroupKind group = GroupsCache.getInstance().getGroupList().getById(groupId);
                    ContactList contactList = GroupUtils.getGroupMembers(group,groupId);
                    groupNames.add(group.getName());
                    // Membership is checked by the contact's id, while the add and delete tasks
                    // use its raw id. Only groups that do not yet hold the contact become add
                    // targets.
                    SimpleContact contact = contactList.getById((int) removeContact.getId());
                    if(contact == null){
                        checkedGroupId.add(groupId);
                    }
                }
                final List<Integer> rawids = new ArrayList<Integer>();
                rawids.add(rawId);
                // The confirmation names only the other groups, so the current group's name is
                // dropped when it was also chosen.
                if (groupIds.contains(mGroupId)){
                    groupNames.remove(mGroupKind.getName());
                }
                StringBuffer strGroupName = new StringBuffer();
                // Joins the names with "、" and none after the last. For example, groups A and B
                // give "A、B".
                for (int i= 0 ; i< groupNames.size() ; i++){
                    if (i<groupNames.size() -1)
                    strGroupName.append(groupNames.get(i)+"、");
                    else
                        strGroupName.append(groupNames.get(i));
                }
                RCSProgressDialog dialog = new RCSProgressDialog(mContext,"正在移动成员...");
                dialog.show();
                final ContactUtils.AddContactsIntoGroupTask task = new ContactUtils.AddContactsIntoGroupTask(
                        mContext, rawids,
                        checkedGroupId,
                        BaseToast.makeText(mContext,"已移动到" + strGroupName.toString() + "分组",1000),
                        null);
                // The add runs even when checkedGroupId is empty, that is, when every chosen group
                // already holds the contact.
                task.execute();
                // A real move: if the current group was not chosen, the contact is deleted from it
                // and removed from the local list and the adapter. The progress dialog goes to the
                // delete task.
                if(!groupIds.contains(mGroupId))
                {
                    final List<Integer> contactRawId = new ArrayList<Integer>();
                    contactRawId.add(rawId);
                    final List<Integer> groupId = new ArrayList<Integer>();
                    groupId.add(mGroupId);
                    final ContactUtils.DeleteContactsFromGroupTask deleteTask = new ContactUtils.DeleteContactsFromGroupTask(
                            mContext, contactRawId,
                            groupId, dialog);
                    deleteTask.execute();
                    mContactList.remove(removeContact);
                    mAdapter.changeDataSet(mContactList);
                }
                else
                {
                    // When the current group was also chosen the contact stays, so nothing is
                    // deleted and the dialog is closed here.
                    dialog.dismiss();
                }
                // The title shows the local list size, which already reflects a removal made
                // above.
                mIcloudActionBar.setDisplayAsUpTitle(mGroupKind.getName() + "(" + mContactList.size() + ")");
                BaseToast.makeText(mContext,"已移动到" + strGroupName.toString() + "分组",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCacheUpdated(final ArrayList<?> refreshedCacheObject, boolean cacheDataChanged)
    {
        LogUtils.e(TAG,"onCacheUpdated cacheChanged:"+cacheDataChanged);
        // Reloads only when the cache reports a change; runOnUiThread makes refreshData update the
        // views on the UI thread.
        if (cacheDataChanged)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    refreshData();
                }
            });
        }

    }
}
