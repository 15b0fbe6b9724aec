/*
 * Shows the user's friend list with a message badge, an action bar with add-friend and "more"
 * menus, and per-row actions: add, invite, move to circles and delete. onCreate builds a filter
 * set from intent extras, then loads friends from the local database, or from the server when the
 * database is empty or a refresh is pending. Each load result passes through filterList, which
 * replaces list4Friend and hands it to the base class's updateList. After that, mDataListener
 * keeps list4Friend in step with model changes from CircleContext. Row operations change a
 * friend's status at once and restore it if the request fails.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar.LayoutParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.BaseManager.StatusListener;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.CircleManager.ReqestFriendType;
import com.obvalin.circles.manager.CircleManager.ReqestType_AddFriend;
import com.obvalin.circles.manager.NoticeManager;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.manager.VerifyFriendManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.MsgNotifyCountModel;
import com.obvalin.circles.model.PersonLocalName;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.model.UpdateContactsMode;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.BaseContactNewAdapter;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.ui.view.CircleFriendLongClickDialog;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.ComparatorList;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

public class ContactsNewActivity extends BaseContactsNewActivity implements
        BaseSelectCircleServiceActivity.CallBack4OperSucc, BaseContactNewAdapter.OnClickEventDealFunc {
    private static final String TAG = ContactsNewActivity.class
            .getSimpleName();
    /**
     * Group ids read from the intent. They are passed to circleManager both to build the filter
     * set and to limit keyword searches to friends outside these groups.
     */
    private long[] mFilterIds;
    /**
     * Users to leave out of the list, matched by userid only. It starts from the intent extra and
     * gains one entry per id returned by fillTheFilterFriendsDatas.
     */
    private ArrayList<RelationModel> mFilterFriend = new ArrayList<RelationModel>();
    private ImageView mView4ActionBarAddFreind;
    private View view4ActionBarMore;
    private CircleManager circleManager;
    private PersonRecommendManager mRecommendManager;
    private VerifyFriendManager mVerifyFriendManager;
    /**
     * Master copy of the filtered friends that data-change callbacks edit. It is separate from the
     * base class's mList, so deletions have to be applied to both.
     */
    private List<Friend> list4Friend = new ArrayList<Friend>();
    private View llyPopView;

    /**
     * Request code for the hidden-list screen, so that its result can be told apart from other
     * results.
     */
    private final static int ACTIVITY_RESULT_HIDDEN = 1024;
    private View view4black;
    private View view4shield;
    private View view4attention;
    private View view4hide;

    /**
     * Created lazily on the first tap of the "more" icon and then reused, so its listeners from
     * set4MoreActionbarEvent stay attached to the same content view.
     */
    private PopupWindow mPopupwinow = null;
    private NoticeManager noticeManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        circleManager = mCircleContext
                .getManager(CircleManager.class);
        mVerifyFriendManager = mCircleContext
                .getManager(VerifyFriendManager.class);
        mRecommendManager = CircleContext
                .getCircleContext().getManager(PersonRecommendManager.class);
        noticeManager=mCircleContext.getManager(NoticeManager.class);
        // May be null when the caller gave no group ids. The array is passed as is to
        // fillTheFilterFriendsDatas and to the search query.
        mFilterIds = getIntent()
                .getLongArrayExtra(
                        "basecontactlistactivity.extra_filter_list_for_groupid");
        mFilterFriend = (ArrayList<RelationModel>) getIntent()
                .getSerializableExtra(
                        "basecontactlistactivity.extra_filter_list_for_uid");
        // The returned user ids are added to mFilterFriend in both branches below. The only
        // difference is whether the intent supplied a starting list or a new empty one is made.
        List<Long> filterDatas = circleManager
                .fillTheFilterFriendsDatas(mFilterIds);
        // 用于filterList中过滤使用
        if (mFilterFriend == null) {
            mFilterFriend = new ArrayList<RelationModel>();
            for (long data : filterDatas) {
                RelationModel person = new RelationModel();
                person.userid = data;
                mFilterFriend.add(person);
            }
        } else {
            for (long data : filterDatas) {
                RelationModel person = new RelationModel();
                person.userid = data;
                mFilterFriend.add(person);
            }
        }
        // A pending refresh flag forces one load from the server and is cleared at once, so later
        // entries read from the database again.
        if(noticeManager.isRefreshFriendList){
            noticeManager.isRefreshFriendList=false;
            getDatasOfMyFriends(false);
        }else{
            getDatasOfMyFriends(true);

        }

        // Sets up the list view straight away, before either asynchronous load calls back with
        // data.
        initList(this,true);

        setCustomActionBar();
        setClickEvent();
        registerCircleContextListener();
        // Shows the badge with the count already known, before any MsgNotifyCountModel update
        // arrives through mDataListener.
        this.setFriendMsgCount(noticeManager.getMsgCount4Friends());
        super.init(mContext, circleManager);
        super.setCallBack4OperSucc(this);
    }

    /**
     * 设置朋友的消息数
     * @param msgCount
     */
    private void setFriendMsgCount(int msgCount){
        // Any count above zero is shown as its number; for example 3 shows "3". Zero or a negative
        // count hides the badge completely rather than showing "0".
        if(msgCount>0){
            tvMsgCount.setText(msgCount+"");
            tvMsgCount.setVisibility(View.VISIBLE);
        }else{
            tvMsgCount.setVisibility(View.GONE);
        }

    }

    /**
     * Right-aligns a custom view on the action bar that holds the "more" and add-friend icons. It
     * also inflates the popup content once here, so the menu handlers can be bound before the
     * popup window exists.
     */
    private void setCustomActionBar() {
        LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        getActionBar().setTitle(R.string.contacts_title);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_contacts_new_actionbar, null);
        llyPopView = getLayoutInflater().inflate(
                R.layout.title_bar_menu_more_contacts, null);
        view4ActionBarMore = view.findViewById(R.id.iv_actionbar_more_contacts);
        view4ActionBarMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mPopupwinow == null) {
                    // The final true makes the popup focusable, so it can take touches and be
                    // dismissed by the back key.
                    mPopupwinow = new PopupWindow(llyPopView,
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, true);
                }

                // A background drawable is set so that touches outside the popup close it. Color 0
                // makes that background transparent.
                mPopupwinow.setBackgroundDrawable(new ColorDrawable(0));

                mPopupwinow.setAnimationStyle(R.style.MyPopupMenuAnimaiton);
                // Drops the menu 10 pixels below the "more" icon, with no horizontal offset.
                mPopupwinow
                        .showAsDropDown(view4ActionBarMore, 0, 10 * 1);

            }
        });
        mView4ActionBarAddFreind = (ImageView) view
                .findViewById(R.id.iv_actionbar_add_friend);

        mView4ActionBarAddFreind.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BehaviorUtils.reportWrapper(mContext,
                        "CIRCLE_CONTACT_CLICK_ADD_FRIEND");
                startActivity(new Intent(ContactsNewActivity.this,
                        ContactsAddFriendEntranceActivity.class));
            }
        });
        set4MoreActionbarEvent(llyPopView);
        getActionBar().setCustomView(view, layout);

    }

    /**
     * Binds the four popup menu entries. Each one reports a behavior event, opens its list screen
     * and then dismisses the popup. By the time any entry can be tapped, the popup window already
     * exists, because the entries are only visible inside it.
     */
    private void set4MoreActionbarEvent(View view) {
        view4black = view.findViewById(R.id.tv_shield);
        view4shield = view.findViewById(R.id.tv_ignore);
        view4attention = view.findViewById(R.id.tv_attention);
        view4hide = view.findViewById(R.id.tv_hide);
        view4black.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorUtils.reportWrapper(mContext,
                        "CIRCLE_CONTACT_MORE_BLACK");
                Intent intent = new Intent();

                intent.setClass(ContactsNewActivity.this,
                        BlackListActivity.class);
                startActivity(intent);
                mPopupwinow.dismiss();
            }
        });
        view4shield.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorUtils.reportWrapper(mContext,
                        "CIRCLE_CONTACT_MORE_SHIELD");
                Intent intent = new Intent();
                intent.setClass(ContactsNewActivity.this,
                        ShieldListActivity.class);
                startActivity(intent);
                mPopupwinow.dismiss();
            }
        });
        view4attention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorUtils.reportWrapper(mContext,
                        "CIRCLE_CONTACT_MORE_ATTENTION");
                Intent intent = new Intent();
                intent.setClass(ContactsNewActivity.this,
                        AttentionListActivity.class);
                startActivity(intent);
                mPopupwinow.dismiss();
            }
        });
        view4hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorUtils.reportWrapper(mContext,
                        "CIRCLE_CONTACT_MORE_HIDE");
                Intent intent = new Intent();
                intent.setClass(ContactsNewActivity.this,
                        HiddenListActivity.class);
                // Only the hidden-list screen is started for a result, using
                // ACTIVITY_RESULT_HIDDEN as the request code.
                startActivityForResult(intent, ACTIVITY_RESULT_HIDDEN);
                mPopupwinow.dismiss();
            }
        });
    }

    /**
     * Opens the verification screen. hasVerifyInfo is computed before clearFriendsCountNum runs,
     * so the flag reflects the count as it was at the moment of the tap.
     */
    private class OnNoticeListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            BehaviorUtils.reportWrapper(mContext,
                    "CIRCLE_CONTACT_CLICK_MESSAGE");
            Intent intent = new Intent();
            intent.setClass(ContactsNewActivity.this,
                    VerifyFriendOrGroupActivity.class);
            intent.putExtra("hasVerifyInfo", noticeManager.getMsgCount4Friends()>0);
            startActivity(intent);
            noticeManager.clearFriendsCountNum();
        }
    }

    private void setClickEvent() {
        // The Integer handed to this callback is compared against view ids rather than list
        // positions, so every branch matches on an R.id value.
        setHeadViewClickEvent(new HeaderViewFunctionClickEvent() {
            @Override
            public void dealOnclickEvent(Integer position) {
               if (position== R.id.id_my_circles){
                    BehaviorUtils.reportWrapper(mContext,
                            "CIRCLE_CONTACT_CLICK_MY_CIRCLE");
                    startActivity(new Intent(ContactsNewActivity.this,
                            Contacts4CirclesGroupActivity.class));

                } else if (position== R.id.id_friends_msg_info){

                    BehaviorUtils.reportWrapper(mContext,
                            "CIRCLE_CONTACT_CLICK_MESSAGE");
                    Intent intent = new Intent();
                    intent.setClass(ContactsNewActivity.this,
                            VerifyFriendOrGroupActivity.class);
                    intent.putExtra("hasVerifyInfo", noticeManager.getMsgCount4Friends()>0);
                    startActivity(intent);

                } else if (position== R.id.id_add_friends){
                    BehaviorUtils.reportWrapper(mContext,
                            "CIRCLE_CONTACT_CLICK_ADD_FRIEND");
                    startActivity(new Intent(ContactsNewActivity.this,ContactsAddFriendEntranceActivity.class));

                } else if (position== R.id.item_header_view_search){
                    BehaviorUtils.reportWrapper(mContext,
                            "CIRCLE_CONTACT_SEARCH");
                    startActivity(new Intent(ContactsNewActivity.this,Contacts4SearchLocalPersonActivity.class));

                }
            }
        });

        mContactListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The list has a header view, so adapter positions run one above the indexes of
                // mList. The inner check below does the exact bounds test.
                if (position <= mList.size()) {

                    BehaviorUtils.reportWrapper(mContext,
                            "CIRCLE_CONTACT_CLICK_PORTRAIT");
                    // 处理itemclick点击事件,注意,由于添加了headview导至增加了一项，点击以后的位置默认移值了一位.
                    int itemPosition = position - 1;
                    if(itemPosition>-1 && mList.size()>itemPosition && mList.get(itemPosition).status!=4){
                        Friend friend = mList.get(itemPosition);
                        // The personal page is titled with the local remark name when one is set,
                        // and with the nickname otherwise.
                        UIUtils.startPersonalPageActivity(mContext,
                                friend.userid, friend.portraituri, !TextUtils
                                        .isEmpty(friend.localname) ? friend.localname
                                        : friend.nickname);
                    }
                }
            }
        });
        mContactListView
                .setOnItemLongClickListener(new OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        // 减去headerview的数量得到列表中的位置
                        int firstPosition = position
                                - mContactListView.getHeaderViewsCount();
                        // A long press on a header row returns false, so the event is not consumed
                        // and no dialog opens.
                        if (firstPosition < 0) {
                            return false;
                        }
                       final Friend f = mList.get(firstPosition);
                        CircleFriendLongClickDialog dialog = new CircleFriendLongClickDialog(
                                mContext, f);
                        dialog.setCanceledOnTouchOutside(true);

                        dialog.setMenuItemOnClickListener(new CircleFriendLongClickDialog.MenuItemOnClickListener() {
                            @Override
                            public void menuItemOnClick(int id) {
                                if (id == R.id.dialog_friend_delete_friend) {
                                    BehaviorUtils
                                            .reportWrapper(
                                                    mContext,
                                                    "CIRCLE_CONTACT_LONG DELETE_FRIEND");
                                    long[] ids = { f.userid };
                                    // Friends with status 1 get a confirmation dialog before
                                    // deletion. Any other status deletes straight away.
                                    if (f.status==1) {
                                        showConfirmDeletePerDialog(ids, f);
                                    } else {
                                        deleteRealFriend(ids, f);
                                    }
                                }
                            }
                        });
                        dialog.show();
                        return true;
                    }

                });

    }

    // 从数据库中过滤数据
    private void filterList(List<Friend> list) {
        // 排序
        ComparatorList.sort(list);
        // A Set is used, so a Friend present twice in the input is kept once, according to
        // Friend's equality.
        Set<Friend> filterSet = new HashSet<Friend>();
        // Each friend is kept only if its userid matches no entry in mFilterFriend. For example,
        // filter ids {5, 9} and input users [3, 5, 7] leave 3 and 7. With no filter entries, every
        // input friend is kept.
        if (mFilterFriend != null && mFilterFriend.size() > 0 && list != null) {
            for (Friend user : list) {
                boolean filtered = false;
                for (RelationModel filterUser : mFilterFriend) {
                    if (filterUser.userid == user.userid) {
                        filtered = true;
                        break;
                    }
                }
                if (!filtered) {
                    filterSet.add(user);
                }
            }
        } else {
            filterSet.addAll(list);
        }
        // Cleared before the check below, so an empty result leaves list4Friend empty and resets
        // the view through initList rather than showing stale rows.
        list4Friend.clear();
        if (filterSet != null && filterSet.size() > 0) {
            // Results replace the contents of list4Friend, so a reload does not add to the old
            // entries.
            list4Friend.addAll(filterSet);
            updateList(list4Friend);
        } else {
            initList(this);
        }

    }

    /**
     * The confirm button returns the base class's mSelectList to the caller as RESULT_OK and
     * closes the screen. Every other click id goes to the base class handler.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        if (id == R.id.titlebar_ok) {
            intent.putExtra("basecontactlistactivity.extra_select_list",
                    mSelectList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onClick(v);
        }
    }

    /**
     * An empty key answers at once with the whole list4Friend, marked as coming from cache.
     * Otherwise the key is turned into pinyin and the database is searched for friends outside
     * mFilterIds.
     */
    @Override
    protected void searchFromDBFinish(String key,
            final LoadDataListener<Friend> listener) {
        super.searchFromDBFinish(key, listener);
        if (!TextUtils.isEmpty(key)) {
            ArrayList<String> pinyin = new ArrayList<String>();
            pinyin.addAll(PinyinHelper.getInstance().getPinyins(key));
            // Syllables are joined with no separator. For example, if getPinyins returns [zhang,
            // san], the query key is "zhangsan".
            StringBuffer sortKey = new StringBuffer();
            for (String blockPinyin : pinyin) {
                sortKey.append(blockPinyin);
            }
            if (LogF.DEBUG) {
                LogF.d("hdhd", "sort = " + sortKey.toString());
            }
            circleManager.getFriendNotInGroupIdsFromDB(mFilterIds,
                    sortKey.toString(), new LoadDataListener<Friend>() {
                        @Override
                        public void onFinish(List<Friend> data, LoadFrom from) {
                            // filterList clears and refills list4Friend. Swapping in a fresh list
                            // for the call keeps search hits from overwriting the master list, and
                            // the master is put back afterwards. The listener gets the unfiltered
                            // data.
                            List<Friend> master = list4Friend;
                            list4Friend = new ArrayList<Friend>();
                            filterList(data);
                            list4Friend = master;
                            listener.onFinish(data, from);
                        }

                        @Override
                        public void onFailed(String err) {

                            // On failure only a toast is shown. The search listener is not called
                            // back in this case.
                            Toast.makeText(mContext, R.string.search_failure,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            listener.onFinish(list4Friend, LoadFrom.CACHE);
        }
    }

    // 第一次进入加载朋友
    private void getDatasOfMyFriends(boolean isFromDB) {
        // The loading dialog shown here is dismissed by whichever callback ends the load. When an
        // empty database result falls through to the server load, the dialog is shown again and
        // stays up until that server call finishes.
        showLoadingDialog(R.string.loading_datas);
        // 异步，获取朋友数据
        if (isFromDB) {
            circleManager.getFriendsFromDB(new LoadDataListener<Friend>() {
                @Override
                public void onFinish(List<Friend> data, LoadFrom from) {
                    // A null or empty database result is treated as having no stored friends, and
                    // the method recurses once with isFromDB false. The server branch never
                    // recurses.
                    if (data!=null && data.size()>0) {
                        filterList(data);
                        dismissLoadingDialog();
                        LogF.d(TAG, from + " size=" + data.size());
                    } else {
                        //数据库中没有朋友时,从服务器获取
                        getDatasOfMyFriends(false);
                    }
                }

                @Override
                public void onFailed(String errCode) {
                    initList(ContactsNewActivity.this);
                    dismissLoadingDialog();
                    // errCode has to be a numeric string. Integer.parseInt throws
                    // NumberFormatException for anything else, including null.
                    Toast.makeText(
                            ContactsNewActivity.this,
                            Constant.getStrByStatusCode4ContactActivity(
                                    ContactsNewActivity.this,
                                    Integer.parseInt(errCode)),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Always asks the server for the RCS friend type.
            circleManager.getFriendsFromServer(ReqestFriendType.RCS,
                    new LoadDataListener<Friend>() {

                        @Override
                        public void onFinish(List<Friend> data, LoadFrom from) {
                            LogF.i(TAG,
                                    "loadFromServer4AvailablePerPhoneNum finish--data= "
                                            + data);
                            // Server results go through the same filter as database results. The
                            // list is replaced by the filtered results.
                            filterList(data);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailed(String errCode) {
                            initList(ContactsNewActivity.this);
                            dismissLoadingDialog();
                            Toast.makeText(
                                    ContactsNewActivity.this,
                                    Constant.getStrByStatusCode4ContactActivity(
                                            ContactsNewActivity.this,
                                            Integer.parseInt(errCode)),
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }

    /**
     * Logs the friend's circles and hands the friend to the base class picker. The outcome comes
     * back through onFinish4MovePer2CircleSucc or onFailed4MovePer2Circle.
     */
    @Override
    public void onClick4SelectGroup(Friend friend, View v) {
        LogF.d(TAG, "friend info userId=" + friend.userid + "  username ="
                + friend.username + " circleIds " + friend.circles);
        BehaviorUtils
                .reportWrapper(mContext, "CIRCLE_CONTACT_SELECT_CIRCLE");
        super.selectCircle(friend);
    }

    @Override
    public void onClick4AddFriend(final Friend model, View v) {
        BehaviorUtils.reportWrapper(mContext,
                "CIRCLE_CONTACT_ADD_FRIEND");
        // The old status is saved and the row is set to status 10 and redrawn before the request
        // goes out. Success takes the status from the returned Friend when one comes back, and
        // failure restores the saved value.
        final int temp = model.status;
        model.status =10;
        mAdapter.notifyDataSetChanged();
        super.onClick4AddFriend(ReqestType_AddFriend.MOBILE, model, v, new StatusListener() {
            @Override
            public void onFinish(StatusResponse resp, Object tag) {
                LogF.i(TAG + "把某人加为好友", "onFinish");
                Friend newFriend = (Friend) tag;
                // If the tag is null on success, the row keeps status 10.
                if (newFriend != null) {
                    model.status = newFriend.status;
                }
                mAdapter.notifyDataSetChanged();
                showToast(R.string.contact_activity_add_friend_success);
            }

            @Override
            public void onFailed(int code, String tip, Object tag) {
                LogF.i(TAG + "把某人加为好友", "code  " + code + "  tip " + tip);
                showToast(R.string.contact_activity_add_friend_fail);
                model.status = temp;
                mAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onClick4InvitePerson(Friend friend, View v) {

        BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_INVITE");
        // Only toasts on the outcome. No status or list change is made for an invitation.
        super.onClick4InvitePerson(friend, v, new StatusListener() {
            @Override
            public void onFinish(StatusResponse resp, Object tag) {
                showToast(R.string.contacts_obvalin_invite_succ_tip);
            }

            @Override
            public void onFailed(int code, String tip, Object tag) {
                showToast(R.string.contacts_obvalin_invite_failure_tip);
            }
        });
    }

    /**
     *
     * @param userId
     *            某人id
     * @param circleIds
     *            新的圈子id
     * @param groupname
     *            新的圈子名称
     */
    @Override
    public void onFinish4MovePer2CircleSucc(long userId, long[] circleIds,String[] groupname) {
        // Every entry with this userid is updated, not just the first. The ids are stored with a
        // semicolon after each, so {12, 40} becomes "12;40;". A null or empty array stores an
        // empty string.
        for (Friend friend : list4Friend) {
            if (friend.userid == userId) {
                if (circleIds != null && circleIds.length > 0) {
                    StringBuffer circles = new StringBuffer();
                    for (long id : circleIds) {
                        circles.append(id);
                        circles.append(";");
                    }
                    friend.circles = circles.toString();
                } else {
                    friend.circles = "";
                }
            }
        }
        // The whole list is redrawn only after the loop, so several matching entries cause a
        // single refresh.
        updateList(list4Friend);

        showToast(R.string.activity_new_move_group_success);
    }

    @Override
    public void onFailed4MovePer2Circle(String errCode) {
        // Only a toast is shown here. list4Friend and the view stay as they were before the move.
        showToast("移动好友失败");
        // 失败时不刷新数据
    }

    /**
     * Registered for five model classes in registerCircleContextListener and unregistered in
     * onDestroy. Each callback branches on the runtime type of the model and edits list4Friend
     * through mRecommendManager before calling updateList.
     */
    CircleContext.DataListener mDataListener = new CircleContext.DataListener() {
        @Override
        public void onUpdate(long owner, BaseModel model) {
            if (model instanceof Friend) {
                // Fills in the circle names for this one friend using the cached groups, then
                // redraws. A CircleGroup change instead recomputes the names for all friends.
                mRecommendManager.setMemBelongsGroupNameByOne((Friend) model,
                        list4Friend, circleManager.getCacheGroup());
                updateList(list4Friend);
            } else if (model instanceof MsgNotifyCountModel) {
                if (model != null) {
                    MsgNotifyCountModel countModel = (MsgNotifyCountModel) model;
                    setFriendMsgCount(countModel.fnum);
                }
            } else if (model instanceof CircleGroup) {
                mRecommendManager.setMemBelongsGroupName(list4Friend,
                        circleManager.getCacheGroup());
                updateList(list4Friend);
            } else if (model instanceof UpdateContactsMode) {
                mRecommendManager.updateFriendStatus((UpdateContactsMode) model,
                        list4Friend);
                updateList(list4Friend);
            } else if (model instanceof PersonLocalName) {
                PersonLocalName personLocalName = (PersonLocalName) model;
                mRecommendManager.updateOnePersonLocalName(personLocalName,
                        list4Friend);
                // A copy is passed to updateList here, while the other branches pass list4Friend
                // itself.
                List<Friend> datas = new ArrayList<>();
                datas.addAll(list4Friend);
                updateList(datas);
            }
        }

        @Override
        public void onDelete(long owner, BaseModel model) {
            // For a Friend deletion, owner is taken as the user id. The entry is removed from both
            // list4Friend and mList, because the adapter shows mList.
            if (model instanceof Friend) {
                deleteFriend4List(list4Friend, owner);
                deleteFriend4List(mList, owner);
                mAdapter.notifyDataSetChanged();
                mContactListView.invalidateViews();
            } else if (model instanceof MsgNotifyCountModel) {

            } else if (model instanceof CircleGroup) {
                mRecommendManager.setMemBelongsGroupName(list4Friend,
                        circleManager.getCacheGroup());
                updateList(list4Friend);
            } else if (model instanceof UpdateContactsMode) { // 来自服务器的更新好友的释放

            } else if (model instanceof PersonLocalName) {
                // 修改了好友备注释放


            }
        }

        // The type of the whole batch is decided by its first element only, so a mixed list is
        // cast by that first element's type.
        @Override
        public void onAdd(List<? extends BaseModel> datas) {
            if (datas != null && datas.size() > 0) {
                if (datas.get(0) instanceof Friend) {
                    mRecommendManager.updateOrInsertDatas(
                            (List<Friend>) datas, list4Friend);
                    updateList(list4Friend);
                } else if (datas.get(0) instanceof MsgNotifyCountModel) {

                } else if (datas.get(0) instanceof CircleGroup) {

                } else if (datas.get(0) instanceof UpdateContactsMode) {
                    // Each UpdateContactsMode becomes a minimal Friend with id, nickname and
                    // portrait, and status 1. Its sort key is the nickname's pinyin joined with an
                    // empty separator. An empty nickname leaves sortKey unset.
                    List<Friend> friends = new ArrayList<>();
                    for (UpdateContactsMode mode : (List<UpdateContactsMode>) datas) {
                        Friend friend = new Friend();
                        friend.userid = mode.userid;
                        friend.nickname = mode.nickname;
                        friend.portraituri = mode.portrait;
                        if (!TextUtils.isEmpty(friend.nickname)) {
                            friend.sortKey = PinyinHelper
                                    .getInstance().getPinyins(friend.nickname,
                                            "");
                        }
                        friend.status = 1;
                        friends.add(friend);
                    }
                    mRecommendManager.updateOrInsertDatas(friends, list4Friend);
                    updateList(list4Friend);
                } else if (datas.get(0) instanceof PersonLocalName) {

                }
            }
        }
    };

    // 注册消息
    private void registerCircleContextListener() {
        // The same listener instance is registered for every class, which lets the single
        // unRegistDataListener call in onDestroy remove it.
        mCircleContext.registDataListener(Friend.class, mDataListener);
        mCircleContext.registDataListener(MsgNotifyCountModel.class,
                mDataListener);
        mCircleContext.registDataListener(CircleGroup.class, mDataListener);
        mCircleContext.registDataListener(UpdateContactsMode.class,
                mDataListener);
        mCircleContext.registDataListener(PersonLocalName.class,
                mDataListener);
    }

    /**
     * 删除已加好友
     */
    public void showConfirmDeletePerDialog(final long[] friendId,
            final Friend f) {
        // Deletion runs only on the positive button. The negative button just closes the dialog.
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
        builder.setTitle(R.string.activity_contacts_delete_friend);
        builder.setMessage(R.string.activity_contacts_delete_friend_tip);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteRealFriend(friendId, f);
                    }
                });

        builder.setNegativeButton(R.string.cancle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Works like adding a friend: the row shows status 10 while the request is pending, and on
     * failure the saved status is restored. On success the friend is removed from both lists, and
     * its stored verification info is deleted.
     */
    private void deleteRealFriend(long[] friendId, final Friend f) {
        final int temp = f.status;
        f.status = 10;
        mAdapter.notifyDataSetChanged();
        circleManager.removeFriend(friendId,
                new LoadDataListener<String>() {
                    @Override
                    public void onFinish(List<String> data, LoadFrom from) {
                        deleteFriend4List(list4Friend, f.userid);
                        deleteFriend4List(mList, f.userid);
                        // 好友删除成功后同时删除验证好友消息
                        mVerifyFriendManager.deleteVerifyInfo(f.userid);
                        mAdapter.notifyDataSetChanged();
                        showToast(R.string.activity_contacts_delete_friend_succ_tip);
                    }

                    @Override
                    public void onFailed(String errCode) {
                        // The error text comes from checkErrorCode applied to the raw code, then
                        // is mapped to a message by Constant.
                        showToast(Constant
                                .getStrByStatusCodeRemoveFriends(
                                        ContactsNewActivity.this,
                                        checkErrorCode(errCode)));
                        f.status = temp;
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 删除朋友列表中的已删除的朋友
     *
     * @param list
     * @param userId
     */
    private void deleteFriend4List(List<Friend> list, long userId) {
        // Removal goes through the iterator, because removing inside a for-each loop would throw
        // ConcurrentModificationException. For example, ids [0, 4, 7] with userId 4 leave only
        // [7].
        Iterator<Friend> it = list.iterator();
        while (it.hasNext()) {
            Friend friend = it.next();
            if (friend.userid == userId || 0 >= friend.userid) {// 当userId小于等小于零时，表示异常数据
                it.remove();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves mRecommendManager's cached data as JSON under STORE_RANGE_FLAG. Nothing is written
        // when the cache is null.
        Gson gson = Util4Broadcast.getGsonInstance();
        if (mRecommendManager.getCacheDatasOnly() != null) {
            String storeData = gson
                    .toJson(mRecommendManager.getCacheDatasOnly());
            outState.putString(STORE_RANGE_FLAG, storeData);
            LogF.d("chisave", storeData);
        }
    }

    private static final String STORE_RANGE_FLAG = "STORE_RANGE_FLAG3";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call, CircleContext would keep calling a listener that touches views of a
        // destroyed activity.
        mCircleContext.unRegistDataListener(mDataListener);

    }
}
