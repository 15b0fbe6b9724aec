/*
 * Lets the user pick contacts for a broadcast and hands the picked list back to the caller as the
 * activity result. onCreate reads the preselected friends, the excluded user ids and a source flag
 * from the Intent. getDatas then loads friends from a local store first, and from the server only
 * when that returns an empty list. Loaded lists pass through filterList, which sorts them, drops
 * excluded user ids, marks preselected entries, keeps the first result as the local search base in
 * mTempFriends and refreshes the list. The OK button, the back key and the home arrow all finish
 * with the shared mSelectList, differing only in the FLAG_BUTTON_OK extra.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.utils.ComparatorList;
import com.obvalin.circles.utils.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

public class ContactPerSel4BroadcastActivity extends BaseContactListActivity {
    /**
     * Preselected friends from the Intent; they seed mSelectList in onCreate and decide which
     * loaded entries filterList marks as selected. Replaced with an empty list when the extra is
     * absent.
     */
    private ArrayList<Friend> mHasSelectFriend = new ArrayList<Friend>();// 传递过来的数据，里面含有当前已经选择的人的信息
    /**
     * Users who must not appear at all: filterList removes every loaded friend whose userid equals
     * one of these. Stays null if the extra is missing, and then nothing is removed.
     */
    private ArrayList<RelationModel> mFilterFriend = new ArrayList<RelationModel>();// 过滤的uid的集合
    /**
     * Search base: filled by the first filterList call that finds it empty, then searched by
     * searchFromDBFinish instead of querying again.
     */
    private List<Friend> mTempFriends = new ArrayList<Friend>();
    private TextView mOkBtn;
    /**
     * Group ids read from the Intent and passed to the database query in the non-phone branch of
     * getDatas.
     */
    private long mFilterIds[];// 可选择人的过滤集合

    private CircleManager mManager;

    private PersonRecommendManager personRecommendManager;
    /**
     * Chooses the data source in getDatas: false loads through CircleManager, true loads
     * phone-number based entries through PersonRecommendManager.
     */
    private boolean flag4dataFromAvailbleNumber = false;
    public static final String FLAG_BUTTON_OK = "flag_button_ok";// 区分是点击确定按钮还是返回键
    public static final String FLAG_DATA_FROMS_AVAILABLE_PHONE = "FLAG_DATA_FROMS";
    public static final String SELECT_MAX_NUM_VALUE = "SELECT_MAX_NUM_VALUE";
    /**
     * Maximum selection count from the Intent; only a positive value is forwarded to
     * setSelectMaxNum, so with the default 0 no limit is set here.
     */
    public int selectMaxNum = 0;
    private List<Friend> mAllFriends = new ArrayList<Friend>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mManager = mCircleContext.getManager(CircleManager.class);
        personRecommendManager = mCircleContext.getManager(PersonRecommendManager.class);
        mFilterIds = getIntent().getLongArrayExtra("basecontactlistactivity.extra_filter_list_for_groupid");
        // 判断数据的来源,需要传递的是通讯录里面有的分组，还是通讯录里面有的cloudhub有的
        flag4dataFromAvailbleNumber = getIntent().getBooleanExtra(
                FLAG_DATA_FROMS_AVAILABLE_PHONE, false);
        // 判断选择的数量
        selectMaxNum = getIntent().getIntExtra(SELECT_MAX_NUM_VALUE, 0);
        mAllFriends = (List<Friend>) getIntent().getSerializableExtra(
                "extra_all_friend");
        if (selectMaxNum > 0) {
            setSelectMaxNum(selectMaxNum);
        }

        mHasSelectFriend = (ArrayList<Friend>) (getIntent().getSerializableExtra("basecontactlistactivity.extra_select_list"));
        mFilterFriend = (ArrayList<RelationModel>) (this.getIntent()
                .getSerializableExtra("basecontactlistactivity.extra_filter_list_for_uid"));
        if (mHasSelectFriend == null) {
            mHasSelectFriend = new ArrayList<Friend>();
        }
        // Preselected friends go into the selection list before the list is built, so the OK count
        // and the returned result include them even if filterList later drops them from the
        // displayed data.
        mSelectList.addAll(mHasSelectFriend);
        setActionBar();
        initList(true);
        // Every callback in getDatas dismisses this dialog, whether it succeeds or fails.
        showLoadingDialog(R.string.circle_progress_message);
        getDatas(flag4dataFromAvailbleNumber);
    }

    /**
     * @Description 填充数据
     * @hidden
     * @param flag 是否是通讯录里面cloudhub有的人的信息的选择
     */
    private void getDatas(boolean flag) {// 获取分组目录

        // Cache-then-server fallback: the server is asked with the RCS request type only when the
        // local query returns an empty list.
        if (!flag) {
            mManager.getFriendNotInGroupIdsFromDB(this.mFilterIds, null,
                    new BaseManager.LoadDataListener<Friend>() {

                        @Override
                        public void onFinish(List<Friend> list, BaseManager.LoadFrom from) {
                            if (list.size() > 0) {
                                filterList(list);// 过滤条件
                                dismissLoadingDialog();
                            } else {
                                mManager.getFriendsFromServer(CircleManager.ReqestFriendType.RCS,
                                        new BaseManager.LoadDataListener<Friend>() {
                                            @Override
                                            public void onFinish(List<Friend> list, BaseManager.LoadFrom from) {

                                                // An empty server reply only closes the dialog here;
                                                // filterList is not called, so mTempFriends stays
                                                // empty and the OK label is not refreshed.
                                                if (list.size() > 0) {
                                                    filterList(list);// 过滤条件
                                                }
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onFailed(String errorMessage) {
                                                showToast(R.string.toast_add_friend_getfriends_fail);
                                                dismissLoadingDialog();
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            showToast(R.string.toast_add_friend_getfriends_fail);
                            dismissLoadingDialog();
                        }
                    });
        } else {
            // Phone-number branch: the cache is read first, and the server is asked with
            // ONLY_PHONE_DATAS only when the cache result is empty; either result goes through
            // dealTheResult.
            personRecommendManager.loadFromCache4AvailablePerPhoneNum(
                    new BaseManager.LoadDataListener<Friend>() {

                        @Override
                        public void onFailed(String errorMessage) {
                            showToast(R.string.toast_add_friend_getfriends_fail);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFinish(List<Friend> list, BaseManager.LoadFrom from) {
                            if (list.size() > 0) {
                                dealTheResult(list);
                            } else {
                                personRecommendManager.loadFromServer4AvailablePerPhoneNum(
                                        PersonRecommendManager.RequestType.ONLY_PHONE_DATAS,
                                        new BaseManager.LoadDataListener<Friend>() {

                                            @Override
                                            public void onFinish(List<Friend> list, BaseManager.LoadFrom from) {
                                                // Unlike the other branch, an empty server result
                                                // still reaches filterList through dealTheResult,
                                                // which then builds the label and the list from an
                                                // empty list.
                                                dealTheResult(list);
                                            }

                                            @Override
                                            public void onFailed(String errorMessage) {
                                                showToast(R.string.toast_add_friend_getfriends_fail);
                                                dismissLoadingDialog();
                                            }
                                        });
                            }
                        }
                    }, true);
        }
    }

    /**
     * Copies the usable entries before filtering: entries with status 4 are skipped and the rest
     * are added as clones. A null or empty input becomes an empty list. Example: friends with
     * status 1, 4 and 2 give a two-item list.
     */
    private void dealTheResult(List<Friend> list) {
        if (list != null && list.size() > 0) {
            List<Friend> resultList = new ArrayList<Friend>();
            for (Friend friend : list) {
                // 跳过状态为 4 的人
                if (friend.status != 4) {
                    resultList.add((Friend) friend.clone());
                }
            }
            // 过滤条件
            filterList(resultList);
        } else {
            filterList(new ArrayList<Friend>());
        }
        dismissLoadingDialog();
    }

    @Override
    protected void setButton() {
        super.setButton();
        if (mSelectList.size() > 0) {
            mOkBtn.setEnabled(true);
        } else {
            mOkBtn.setEnabled(false);
        }
    }

    /**
     * @param list
     * @Description 过滤条件
     * @hidden
     */
    private void filterList(List<Friend> list) {
        // Sorting happens before removal, so tempList keeps the sorted order. Removal is done in
        // place on the passed list through its iterator, which is why a for-each loop is not used
        // there; each excluded userid is checked against every entry.
        ComparatorList.sort(list);
        List<Friend> tempList = new ArrayList<Friend>();
        // 过滤掉不可选择人的集合
        if (mFilterFriend != null) {
            for (RelationModel filterFriend : mFilterFriend) {
                Iterator<Friend> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Friend friend = iterator.next();
                    if (friend.userid == filterFriend.userid) {
                        iterator.remove();
                    }
                }
            }
        }
        // 遍历获得的数据，加上check，标识 已经被选择人的状态
        if (list != null) {
            for (Friend friend : list) {
                if (mHasSelectFriend != null) {
                    for (Friend selectFriend : mHasSelectFriend) {
                        if (selectFriend.userid == friend.userid) {
                            friend.isSelect = true;
                        }
                    }
                } else {
                    friend.isSelect = false;
                }
                tempList.add(friend);
            }
        }

        // Later calls, including those from searchFromDBFinish with narrowed lists, do not
        // overwrite a filled search base, so searches run on the first load rather than on an
        // earlier search result.
        if (mTempFriends.size() < 1) {
            mTempFriends.addAll(tempList);
        }
        // Example: with two selected friends the button shows the
        // activity_contacts_select_num_sure text formatted with 2. With none, only the text
        // resets; disabling is left to setButton.
        int size = mSelectList.size();
        if (size > 0) {
            String title = String.format(
                    getString(R.string.activity_contacts_select_num_sure), size);
            mOkBtn.setText(title);
            mOkBtn.setEnabled(true);
        } else {
            mOkBtn.setText(R.string.ok);
        }

        // Once an adapter exists, results replace the list through updateList; before that,
        // initList builds it.
        if (mAdapter != null) {
            updateList(tempList, BaseContactList4RecommendActivity.GetDatasResultType.load_no_Result);
        } else {
            initList();
        }
    }

    /**
     * @Description 设置标题栏的返回键
     * @hidden
     */
    protected void setActionBar() {
        // The OK button is a custom view placed at the right of the action bar; its click is
        // handled in onClick of this activity.
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.activity_contact_people));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.rightMargin = 20;
        View view = getLayoutInflater().inflate(R.layout.titlebar_ok_btn, null);
        mOkBtn = (TextView) view.findViewById(R.id.titlebar_ok);
        mOkBtn.setOnClickListener(this);
        mOkBtn.setText(R.string.activity_select_pers_sure);
        actionBar.setCustomView(view, params);
        // Keeps the OK label in step with the count passed in: a positive count is shown in the
        // label, zero or less shows the plain OK text. Enabling is done separately in setButton.
        this.setChangeActionbarNameListener(new ChangeActionbarName() {

            @Override
            public void changeActionBar(int selectNum) {
                if (selectNum > 0) {
                    String title = String.format(
                            getString(R.string.activity_contacts_select_num_sure), selectNum);
                    mOkBtn.setText(title);
                } else {
                    mOkBtn.setText(R.string.ok);
                }
            }
        });
    }

    /**
     * @Description 点击确定按钮，设置返回数据
     * @hidden
     * @param v
     */
    @Override
    public void onClick(View v) {
        // OK returns the current selection with FLAG_BUTTON_OK set to true; any other view is
        // handled by the base class.
        if (v.getId() == R.id.titlebar_ok) {

            Intent intent = new Intent();
            intent.putExtra("basecontactlistactivity.extra_select_list", mSelectList);
            intent.putExtra(FLAG_BUTTON_OK, true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        fillTheSelectDatas();
    }

    private void fillTheSelectDatas() {
        Intent intent = new Intent();
        intent.putExtra("basecontactlistactivity.extra_select_list", mSelectList);
        setResult(Activity.RESULT_OK, intent);
        // The flag goes on the same Intent object already passed to setResult; false lets the
        // caller tell a back exit from an OK press.
        intent.putExtra(FLAG_BUTTON_OK, false);
        finish();
    }

    /**
     * 点击back按钮，获得返回数据
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Returns true for every item, so only the home arrow has an effect; it goes through
        // onBackPressed and returns the selection like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * @Description 重写搜索功能，把过滤之后的数据，通过本地搜索传递给新的数据
     * @hidden
     * @param keyword 搜索关键字
     * @param listener 回调
     */
    @Override
    protected void searchFromDBFinish(String keyword, BaseManager.LoadDataListener<Friend> listener) {
        // The base search runs first; this method then filters mTempFriends locally and reports
        // the result to the same listener.
        super.searchFromDBFinish(keyword, listener);// 调用父类的方法，获取数据
        List<Friend> dBFriends = new ArrayList<Friend>();
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword class decides the matched field: 0 for other input matches sortKey
            // against the keyword's pinyin, 1 for Chinese matches the displayed name, 2 for digits
            // matches mobile. Example: a keyword classed as digits, say 138, keeps only friends
            // whose mobile contains 138.
            int searchType = 0;
            if (TextUtil.isChineseByREG(keyword)) {
                searchType = 1;// 中文
            } else if (TextUtil.isNum(keyword)) {
                searchType = 2;// 是数字
            }
            boolean isContain = false;
            StringBuffer stringBuffer = new StringBuffer();
            // The pinyin units returned for the keyword are joined into one string, and sortKey
            // must contain that whole string.
            if (searchType == 0) { // 英文
                ArrayList<String> pinyins = new ArrayList<String>();
                pinyins.addAll(PinyinHelper.getInstance().getPinyins(keyword));
                for (String unit : pinyins) {
                    stringBuffer.append(unit);
                }
            }

            for (Friend friend : mTempFriends) {// 遍历本地的搜索数据
                isContain = false;
                if (searchType == 1) {// 中文
                    // The local name takes priority; the nickname is used only when the local name
                    // is empty.
                    String name = TextUtils.isEmpty(friend.localname) ? friend.nickname
                            : friend.localname;// 昵称或者本地的名字
                    if (!TextUtils.isEmpty(name)) {
                        if (name.contains(keyword)) {// 包含关键词
                            isContain = true;
                        }
                    }
                } else if (searchType == 2) {// 是数字
                    // 手机号码
                    if (!TextUtils.isEmpty(friend.mobile) && friend.mobile.contains(keyword)) {// 如果包含
                        isContain = true;
                    }
                } else {// 英文
                    if (!TextUtils.isEmpty(friend.sortKey)
                            && friend.sortKey.contains(stringBuffer.toString())) {
                        isContain = true;
                    }
                }
                if (isContain) {
                    dBFriends.add(friend);
                }
            }
            // The matches go through filterList before reporting, which also shows them through
            // updateList; mTempFriends is left as it is because it is already filled.
            filterList(dBFriends);
            listener.onFinish(dBFriends, BaseManager.LoadFrom.CACHE);
        } else {
            // An empty keyword reports the whole search base without filtering.
            listener.onFinish(mTempFriends, BaseManager.LoadFrom.CACHE);
        }
    }
}
