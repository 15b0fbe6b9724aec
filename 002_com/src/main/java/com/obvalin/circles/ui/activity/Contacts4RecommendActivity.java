/*
 * Shows phone-contact candidates loaded from the server, leaves out users named by the launching
 * intent, and lets the user search, add or invite them. onCreate builds the exclusion list from
 * two intent extras plus the IDs CircleManager returns for the passed group IDs. getDatas then
 * requests the data, and filterList appends each accepted entry to the inherited mList. The first
 * time that list has content, filterList copies it into mTempFriends. Searches filter that copy by
 * name, mobile number or pinyin sort key. Add and invite actions go through the parent's helpers,
 * and an add shows a pending status until the result returns.
 */
package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.BaseManager.StatusListener;
import com.obvalin.circles.manager.CircleContext.DataListener;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.CircleManager.ReqestType_AddFriend;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.adapter.BaseContactNewAdapter.OnClickEventDealFunc;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.ComparatorList;
import com.obvalin.circles.utils.TextUtil;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

/**
 * 发现联系人Activity
 */
public class Contacts4RecommendActivity extends BaseContactList4RecommendActivity
                                        implements OnClickEventDealFunc {

    private static final String TAG = Contacts4RecommendActivity.class.getSimpleName();
    /** 过滤列表 */
    private ArrayList<RelationModel> mFilterFriend = new ArrayList<RelationModel>();
    /** 缓存好友数据 */
    private List<Friend> mTempFriends = new ArrayList<Friend>();
    private CircleManager circleManager;
    private PersonRecommendManager perRecManager;//个人推荐
    /**
     * Group IDs from the intent, which CircleManager turns into the user IDs to exclude.
     */
    private long[] mFilterIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        mContext = this;
        circleManager = mCircleContext.getManager(CircleManager.class);
        perRecManager = mCircleContext.getManager(PersonRecommendManager.class);
        mFilterIds = getIntent().getLongArrayExtra("basecontactlistactivity.extra_filter_list_for_groupid");
        mFilterFriend = (ArrayList<RelationModel>) getIntent().getSerializableExtra("basecontactlistactivity.extra_filter_list_for_uid");
        List<Long> filterFriends = circleManager.fillTheFilterFriendsDatas(mFilterIds);
        // The extra may be missing, so an empty list is created here to allow the resolved IDs to
        // be appended below.
        if(mFilterFriend == null){
            mFilterFriend = new ArrayList<RelationModel>();
        }
        // Each resolved ID is wrapped in a RelationModel with only userid set, because filterList
        // matches on userid and nothing else.
        for (Long filterId : filterFriends) {
            RelationModel relationModel = new RelationModel();
            relationModel.userid = filterId;
            mFilterFriend.add(relationModel);
        }
        getDatas();
        setClickEvent();
        super.init(mContext, circleManager);
        registerNotifyAddListener();
    }

    private void registerNotifyAddListener(){
    }

    private void setClickEvent(){
        mContactListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
        });
        // Returning false lets the list go on scrolling and handling clicks after the keyboard is
        // hidden.
        mContactListView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyBoard(v);
                return false;
            }
        });
    }

    /**
     * 从后台获取数据
     */
    private void getDatas(){
        // Both callbacks dismiss this dialog, so it closes whether the load succeeds or fails.
        showLoadingDialog(R.string.loading_datas);
        perRecManager.loadFromServer4AvailablePerPhoneNum(PersonRecommendManager.RequestType.ONLY_PHONE_DATAS,
                new LoadDataListener<Friend>() {

            @Override
            public void onFinish(List<Friend> data, LoadFrom from) {
                LogF.i(TAG, "data.size= " + (data != null ? data.size() : 0));
                filterList(data, GetDatasResultType.load_no_Result);
                dismissLoadingDialog();
            }

            @Override
            public void onFailed(String errorMsg) {
                showToast(R.string.toast_add_friend_getfriends_fail);
                dismissLoadingDialog();
            }
        });

    }

    /**
     * 设置Action Bar
     */
    private void setActionBar() {
        getActionBar().setTitle(R.string.activity_contact_people);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 过滤好友列表
     */
    private void filterList(List<Friend> list, GetDatasResultType type) {
        ComparatorList.sort(list);
        if (null != list) {
            for (Friend bean : list) {
                if(bean.status == 3){
                    boolean add = true;
                    if (mFilterFriend != null) {
                        for (RelationModel f2 : mFilterFriend) {
                            if (f2.userid == bean.userid) {
                                add = false;
                                break;
                            }
                        }
                    }
                    if (add) {
                        mList.add(bean);
                    }
                }
            }
        }

        // Later calls, from searches or onAdd, leave the base set unchanged once it has content.
        if (mTempFriends.size() < 1) {
            mTempFriends.addAll(mList);
        }

        if (mAdapter != null) {
            refrashNoTip(type);
            mAdapter.notifyDataSetChanged();
        } else {
            initList(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void searchFromDBFinish(String query, LoadDataListener<Friend> listener) {
        super.searchFromDBFinish(query, listener);
        if (!TextUtils.isEmpty(query)) {

            int type = 0;
            if (TextUtil.isChineseByREG(query)) {
                type = 1; // 汉字
            } else if (TextUtil.isNum(query)) {
                type = 2; // 数字
            }

            StringBuffer key = new StringBuffer();
            if (type == 0) {
                // 拼音
                ArrayList<String> pinYin = new ArrayList<String>();
                pinYin.addAll(PinyinHelper.getInstance().getPinyins(query));
                for (String letter :pinYin) {
                    key.append(letter);
                }
            }

            List<Friend> searchFriends = new ArrayList<Friend>();
            for (Friend f : mTempFriends) {
                if (type == 1) {
                    // The local name is preferred, and the nickname is used only when the local
                    // name is empty.
                    String name = !TextUtils.isEmpty(f.localname) ? f.localname
                            : f.nickname;
                    if (!TextUtils.isEmpty(name) && name.contains(query)) {
                        searchFriends.add(f);
                    }
                } else if (type == 2) {
                    if (!TextUtils.isEmpty(f.mobile) && f.mobile.contains(query)) {
                        searchFriends.add(f);
                    }
                } else {
                    if (!TextUtils.isEmpty(f.sortKey)
                            && f.sortKey.contains(key.toString())) {
                        searchFriends.add(f);
                    }
                }
            }
            filterList(searchFriends, GetDatasResultType.search_no_result);
            listener.onFinish(searchFriends, LoadFrom.CACHE);
        } else {
            listener.onFinish(mTempFriends, LoadFrom.CACHE);
        }
    }

    @Override
    public void onClick4SelectGroup(final Friend model, View view) {

        /**
         * 添加监听
         */
        mCircleContext.registDataListener(Friend.class, new DataListener() {
            @Override
            public void onUpdate(long id, BaseModel baseModel) {}

            @Override
            public void onDelete(long id,BaseModel baseModel) {}

            @Override
            public void onAdd(List<? extends BaseModel> baseModels)  {
                List<Friend> added = new ArrayList<Friend>((Collection<? extends Friend>) baseModels);
                // Only the added models are passed as the source; filterList appends the accepted
                // ones to mList.
                filterList(added, GetDatasResultType.load_no_Result);
            }
        });
    }

    @Override
    public void onClick4AddFriend(final Friend model, View view) {
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_PRINOFEN_ADD_FRIEND");

        final int tempStatus = model.status;
        model.status = 10;
        mAdapter.notifyDataSetChanged();
        super.onClick4AddFriend(ReqestType_AddFriend.MOBILE, model, view, new StatusListener() {

            @Override
            public void onFinish(StatusResponse data, Object object) {
                showToast(R.string.contact_activity_add_friend_success);
                model.status = 2;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String errorMsg, Object object) {
                showToast(R.string.contact_activity_add_friend_fail);
                model.status = tempStatus;
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick4InvitePerson(Friend model, View view) {
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_INVITE");

        super.onClick4InvitePerson(model, view, new StatusListener() {

            @Override
            public void onFinish(StatusResponse data, Object object) {
                showToast(R.string.contacts_obvalin_invite_succ_tip);
            }

            @Override
            public void onFailed(int code, String errorMsg, Object object) {
                showToast(R.string.contacts_obvalin_invite_failure_tip);
            }
        });
    }
}
