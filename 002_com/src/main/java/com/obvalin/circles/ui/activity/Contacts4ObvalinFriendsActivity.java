/*
 * Lists friends fetched from the server for the OBVALIN type, leaves out people who must be
 * excluded, lets the user send a friend request, and searches the fetched friends locally.
 * onCreate builds the exclusion list from two intent extras: explicit RelationModel entries plus
 * the members of the given group ids, resolved through the circle manager. It then requests
 * friends. Every result, whether fetched or searched, goes through filterList, which sorts it,
 * drops any friend whose userid matches an excluded one, and pushes what is left into the
 * inherited mList and adapter. mTempFriends keeps the unfiltered server results, and search reads
 * from them.
 */
package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.BaseContactNewAdapter;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.ComparatorList;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

/**
 * Description: 好友圈里通讯录中的飞信好友
 */
public class Contacts4ObvalinFriendsActivity extends BaseContactList4ObvalinFriendActivity implements BaseContactNewAdapter.OnClickEventDealFunc {
    private final static String TAG = Contacts4ObvalinFriendsActivity.class.getSimpleName();
    private CircleManager circleManager;
    //需要过滤掉的好友
    private ArrayList<RelationModel> mFilterFriend = new ArrayList<RelationModel>();
    //需要过滤的分组id
    private long[] mFilterIds;

    /**
     * Collects each server result before it is filtered; search matches against this full list.
     */
    private List<Friend> mTempFriends = new ArrayList<Friend>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();

        mContext = this;
        circleManager = mCircleContext.getManager(CircleManager.class);
        // Group ids whose members are to be hidden; the manager turns them into a list of member
        // user ids.
        mFilterIds = getIntent().getLongArrayExtra("basecontactlistactivity.extra_filter_list_for_groupid");
        // The caller's own exclusion list; if it is absent it is replaced with an empty one, and
        // group members are then appended to it.
        mFilterFriend = (ArrayList<RelationModel>) getIntent().getSerializableExtra("basecontactlistactivity.extra_filter_list_for_uid");
        List<Long> lstMembersid = circleManager.fillTheFilterFriendsDatas(mFilterIds);
        if (mFilterFriend == null) {
            mFilterFriend = new ArrayList<RelationModel>();
        }
        // Each member id is wrapped as a RelationModel with only userid set, which is the only
        // field filterList compares.
        for (Long id : lstMembersid) {
            RelationModel model = new RelationModel();
            model.userid = id;
            mFilterFriend.add(model);
        }
        getDatas();
        setClickEvent();
        super.init(mContext, circleManager);

    }

    /**
     * 设置actionbar
     */
    private void setActionBar() {
        getActionBar().setTitle(R.string.activity_contacts_obvalin_title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {

    }

    private void getDatas() {
        showLoadingDialog(R.string.loading_datas);
        circleManager.getFriendsFromServer(CircleManager.ReqestFriendType.OBVALIN, new BaseManager.LoadDataListener<Friend>() {
            @Override
            public void onFinish(List<Friend> datas, BaseManager.LoadFrom from) {
                LogF.i(TAG, "data.size= " + (datas != null ? datas.size() : 0));
                // Added before filterList removes excluded friends from datas in place, so
                // mTempFriends still holds every friend the server returned.
                mTempFriends.addAll(datas);
                filterList(datas, BaseContactList4RecommendActivity.GetDatasResultType.load_no_Result);
                dismissLoadingDialog();
            }

            @Override
            public void onFailed(String statusCode) {
                // On failure the list is left unchanged and only a toast is shown.
                showToast(R.string.toast_add_friend_getfriends_fail);
                dismissLoadingDialog();
            }
        });
    }

    private void setClickEvent() {
        // Row taps do nothing; actions come through the adapter's OnClickEventDealFunc callbacks.
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }

    /**
     * 过滤，比如通讯录中已经有的好友，不再显示；并把信息扔 给mList,初始化mAdapter
     */
    private void filterList(List<Friend> list, BaseContactList4RecommendActivity.GetDatasResultType resultType) {
        // The list is sorted first, so both mList and the search results keep the order
        // ComparatorList gives.
        ComparatorList.sort(list);
        // For every excluded entry the whole list is scanned, so duplicates are all removed; for
        // example, excluded userids {5} and list userids [3, 5, 5] leave [3].
        if (mFilterFriend != null && mFilterFriend.size() > 0 && list != null) {
            Iterator<RelationModel> it = mFilterFriend.iterator();
            Iterator<Friend> it_select = null;
            while (it.hasNext()) {
                RelationModel model = it.next();
                it_select = list.iterator();
                while (it_select.hasNext()) {
                    Friend friend = it_select.next();
                    if (model.userid == friend.userid) {
                        it_select.remove();
                        if (LogF.DEBUG) {
                            LogF.d("hdhd", " filterList remove for userid  nickname = " + friend.nickname);
                        }
                    }
                }
            }
        }
        // A non-empty result replaces mList and either refreshes the existing adapter or builds it
        // through initList the first time; an empty result only updates the no-result tip and
        // leaves mList as it was.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            if (mAdapter != null) {
                refrashNoTip(resultType);
                mAdapter.notifyDataSetChanged();
            } else {
                initList(this);
            }
        } else {
            refrashNoTip(resultType);
        }
    }

    @Override
    public void onClick4SelectGroup(Friend model, View view) {

    }

    @Override
    public void onClick4AddFriend(final Friend model, View view) {
        //*****上报行为
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_PRINOFEN_ADD_FRIEND");
        // Keeps the current status so it can be restored if the request fails.
        final int temp = model.status;
        //正在添加好友
        model.status = 10;
        mAdapter.notifyDataSetChanged();
        // Sends the request through the base class as a MOBILE-type add; the status shown on the
        // row changes only in the callbacks below.
        super.onClick4AddFriend(CircleManager.ReqestType_AddFriend.MOBILE, model, view, new BaseManager.StatusListener() {
            @Override
            public void onFinish(StatusResponse response, Object obj) {
                showToast(R.string.contact_activity_add_friend_success);
                //等待对方确认
                model.status = 2;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int statusCode, String desc, Object obj) {
                showToast(R.string.contact_activity_add_friend_fail);
                // Puts back the status saved before the request, so the row shows its earlier
                // state again.
                model.status = temp;
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick4InvitePerson(Friend model, View view) {

    }

    /**
     * 根据传入的关键词去数据库的来搜索数据
     * 但是在后面再次进行本地过滤匹配筛选
     *
     * @param searchStr : 搜索关键词
     */
    @Override
    protected void searchFromDBFinish(String searchStr, BaseManager.LoadDataListener<Friend> listener) {
        // The base implementation runs first; this class then searches its own cached list and
        // reports through the same listener.
        super.searchFromDBFinish(searchStr, listener);
        if (TextUtils.isEmpty(searchStr)) {
            // An empty query gives back a copy of the full cached list after running filterList
            // on it again.
            List<Friend> all = new ArrayList<Friend>(mTempFriends);
            filterList(all, BaseContactList4RecommendActivity.GetDatasResultType.load_no_Result);
            listener.onFinish(all, BaseManager.LoadFrom.CACHE);
            return;
        }
        // The query's pinyin syllables are joined into one string, for example ["a", "b"] gives
        // "ab", and matched against each friend's sortKey; nickname is matched against the raw
        // query.
        List<String> pinyins = new ArrayList<String>();
        pinyins.addAll(PinyinHelper.getInstance().getPinyins(searchStr));
        StringBuffer buffer = new StringBuffer();
        for (String s : pinyins) {
            buffer.append(s);
        }
        //过滤显示
        System.out.println(mTempFriends.size());
        List<Friend> arr = new ArrayList<Friend>();
        for (Friend friend : mTempFriends) {
            // Because && binds tighter than ||, a friend matches if either a non-empty sortKey
            // contains the joined pinyin or a non-empty nickname contains the query.
            if (!TextUtils.isEmpty(friend.sortKey) && friend.sortKey.contains(buffer.toString())
                    || !TextUtils.isEmpty(friend.nickname) && friend.nickname.contains(searchStr)) {
                arr.add(friend);
            }
        }
        // Search results are filtered and shown in the list too, so the visible list follows the
        // current query.
        filterList(arr, BaseContactList4RecommendActivity.GetDatasResultType.load_no_Result);
        listener.onFinish(arr, BaseManager.LoadFrom.CACHE);
    }

}
