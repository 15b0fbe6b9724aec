package com.galratec.module_contact.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_contact.R;
import com.galratec.module_contact.adapter.ContactSearchAdapter;
import com.galratec.module_contact.adapter.DepartmentSearchAdapter;
import com.galratec.module_contact.adapter.EmployeeListAdapter;
import com.galratec.module_contact.adapter.GroupSearchAdapter;
import com.galratec.module_contact.adapter.PlatformSearchAdapter;
import com.galratec.module_contact.adapter.PositionListAdapter;
import com.galratec.module_contact.adapter.SearchMultiGroupAdapter;
import com.galratec.module_contact.contracts.SearchContract;
import com.galratec.module_contact.interfaces.ISearchAdapter;
import com.galratec.module_contact.presenters.SearchPresent;
import com.galratec.module_contact.presenters.contactselector.GlobalSearchImpl;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.SearchDepartment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen (contacts, group chats, public accounts, an enterprise's members), absent from this
 * tree: a keyword field over SearchPresent, whose results stand as one list in SearchMultiGroupAdapter,
 * a group per kind (a few rows each, "more" shows the rest); a tapped row goes back to the presenter.
 */
public class SearchActivity extends BaseActivity implements SearchContract.IView {

    public static final String KEY_TYPE = "search_type";
    public static final String KEY_KEYWORD = "search_keyword";
    public static final String KEY_ENTERPRISE_ID = "enterprise_id";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_GROUP_CHAT = 2;
    public static final int TYPE_ENTERPRISE = 3;

    private SearchContract.IPresenter mPresenter;
    private SearchMultiGroupAdapter mAdapter;
    private ContactSearchAdapter mContactAdapter;
    private GroupSearchAdapter mGroupAdapter;
    private PlatformSearchAdapter mPlatformAdapter;
    private EmployeeListAdapter mEmployeeAdapter;
    private PositionListAdapter mPositionAdapter;
    private DepartmentSearchAdapter mDepartmentAdapter;
    private final List<Employee> mEmployees = new ArrayList<>();
    private final List<Employee> mPositions = new ArrayList<>();
    private final List<SearchDepartment> mDepartments = new ArrayList<>();
    private EditText mSearch;
    private RecyclerView mList;
    private View mEmpty;
    private String mKeyword = "";

    private static Intent intent(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_TYPE, type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(intent(context, TYPE_ALL));
    }

    public static void start(Context context, String keyword) {
        context.startActivity(intent(context, TYPE_ALL).putExtra(KEY_KEYWORD, keyword));
    }

    public static void startSearchGroupChat(Context context) {
        context.startActivity(intent(context, TYPE_GROUP_CHAT));
    }

    public static void startSearchContact(Context context) {
        context.startActivity(getSearchContactIntent(context));
    }

    public static Intent getSearchContactIntent(Context context) {
        return intent(context, TYPE_CONTACT);
    }

    public static void startSearchEnterprise(Context context, String enterpriseId) {
        context.startActivity(intent(context, TYPE_ENTERPRISE).putExtra(KEY_ENTERPRISE_ID, enterpriseId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
        mSearch = (EditText) findViewById(R.id.et_search);
        mList = (RecyclerView) findViewById(R.id.recyclerView);
        mEmpty = findViewById(R.id.tv_no_result);
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra(KEY_TYPE, TYPE_ALL);
        String enterpriseId = getIntent().getStringExtra(KEY_ENTERPRISE_ID);
        // searchFrom: 2 where the contacts tab opened it, else 1 (the message side)
        int from = type == TYPE_CONTACT ? 2 : 1;
        if (type == TYPE_ENTERPRISE) {
            mPresenter = new SearchPresent(this, this, GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_DAPARTMENT
                    | GlobalSearchImpl.SEARCH_POSITION, from, enterpriseId, enterpriseId, null, null);
        } else {
            int searchType = GlobalSearchImpl.SEARCH_GROUP;
            if (type != TYPE_GROUP_CHAT) {
                searchType = GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_DAPARTMENT;
            }
            if (type == TYPE_ALL) {
                searchType |= GlobalSearchImpl.SEARCH_GROUP | GlobalSearchImpl.SEARCH_PLATFORM;
            }
            mPresenter = new SearchPresent(this, this, searchType, from, enterpriseId);
        }

        mAdapter = new SearchMultiGroupAdapter(this);
        mContactAdapter = new ContactSearchAdapter(this, new ContactList());
        mGroupAdapter = new GroupSearchAdapter(this);
        mPlatformAdapter = new PlatformSearchAdapter(this);
        mEmployeeAdapter = new EmployeeListAdapter(this, mEmployees);
        mEmployeeAdapter.setSearch(true);
        mPositionAdapter = new PositionListAdapter(this, mPositions);
        mPositionAdapter.setSearch(true);
        mDepartmentAdapter = new DepartmentSearchAdapter(this);
        mDepartmentAdapter.setList(mDepartments);
        mAdapter.addData(mContactAdapter, true, true);
        mAdapter.addData(mGroupAdapter, true, true);
        mAdapter.addData(mPlatformAdapter, true, true);
        mAdapter.addData(mEmployeeAdapter, true, true);
        mAdapter.addData(mPositionAdapter, true, true);
        mAdapter.addData(mDepartmentAdapter, true, true);
        mAdapter.setOnSearchItemClickClistener(new SearchMultiGroupAdapter.OnSearchItemClickClistener() {
            @Override
            public void onItemClickListener(RecyclerView.Adapter adapter, View itemView, int group, int groupPos) {
                mPresenter.itemClick(((ISearchAdapter) adapter).getItem(groupPos), mKeyword);
            }

            @Override
            public void onMoreClickListener(RecyclerView.Adapter adapter, View moreView, int group) {
                mAdapter.getData(group).setShrink(false);
                mAdapter.notifyDataSetChanged();
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // the last group shows all its rows: at its end, the next page of that kind
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && (mAdapter.employeeListIsSpread() || mAdapter.positionListIsSpread()
                        || mAdapter.departmentListIsSpread())) {
                    mPresenter.searchMore(mKeyword, mAdapter);
                }
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeyword = s.toString().trim();
                mPresenter.search(mKeyword);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        String keyword = getIntent().getStringExtra(KEY_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            mSearch.setText(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    @Override
    public void refresh(SearchResult result, String key) {
        if (!TextUtils.equals(key, mKeyword)) {
            return;
        }
        ContactList contacts = result.getContactSearchList() != null ? result.getContactSearchList() : new ContactList();
        if (contacts.isEmpty() && result.getStrangerContact() != null) {
            contacts.add(result.getStrangerContact());
        }
        mContactAdapter.setDataList(contacts);
        mGroupAdapter.setDataList(result.getGroupSearchList() != null ? result.getGroupSearchList() : new ArrayList<>());
        mPlatformAdapter.setDataList(result.getPlatformInfos() != null ? result.getPlatformInfos() : new ArrayList<>());
        mEmployees.clear();
        mPositions.clear();
        mDepartments.clear();
        if (result.getEmployeeList() != null) {
            mEmployees.addAll(result.getEmployeeList());
        }
        show();
    }

    @Override
    public void refreshEmploy(List<Employee> employeeList, String key, int from) {
        runOnUiThread(() -> refreshPage(mEmployees, employeeList, key, from));
    }

    @Override
    public void refreshPosition(List<Employee> positionList, String key, int type) {
        runOnUiThread(() -> refreshPage(mPositions, positionList, key, type));
    }

    @Override
    public void refreshDepartment(List<SearchDepartment> departmentList, String key, int from) {
        runOnUiThread(() -> refreshPage(mDepartments, departmentList, key, from));
    }

    /** A page of one kind: the first replaces what the list held, later ones add to it. */
    private <T> void refreshPage(List<T> shown, List<T> page, String key, int pageIndex) {
        if (isFinishing() || !TextUtils.equals(key, mKeyword)) {
            return;
        }
        if (pageIndex == 0) {
            shown.clear();
        }
        if (page != null) {
            shown.addAll(page);
        }
        if (pageIndex == 0) {
            show();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void show() {
        mContactAdapter.setKeyWord(mKeyword);
        mGroupAdapter.setKeyWord(mKeyword);
        mPlatformAdapter.setKeyWord(mKeyword);
        mEmployeeAdapter.setKeyWord(mKeyword);
        mPositionAdapter.setKeyWord(mKeyword);
        mDepartmentAdapter.setKeyWord(mKeyword);
        mAdapter.setKeyWord(mKeyword);
        mAdapter.setListShrink();
        mAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(!TextUtils.isEmpty(mKeyword) && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
