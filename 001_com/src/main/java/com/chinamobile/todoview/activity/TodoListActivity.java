package com.chinamobile.todoview.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.adapter.TodoListAdapter;
import com.chinamobile.todoview.bean.BaseNewResponse;
import com.chinamobile.todoview.bean.TodoInfoBean;
import com.chinamobile.todoview.request.ApiClient;
import com.chinamobile.todoview.request.StringRequest2;
import com.chinamobile.todoview.view.MessageDialog;
import com.chinamobile.todoview.view.TodoView;
import com.chinamobile.volley.VolleyError;
import com.chinamobile.volley.i;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TodoListActivity extends BaseActivity implements RightFilterFragment.OnListFragmentInteractionListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.iv_dividerline)
    TextView ivDividerline;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_todo_list)
    LinearLayout llTodoList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_todo)
    RecyclerView rvTodo;
    /**
     * Full, unfiltered list from the last successful load; onFilterSelected always filters from
     * this list, never from what the adapter currently shows.
     */
    private List<TodoInfoBean.VarBean> todoList;
    private TodoListAdapter todoAdapter;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_close_filter)
    TextView tvCloseFilter;
    /**
     * Distinct item types in first-seen order, with "全部" at index 0. Entries are only ever added,
     * so types from earlier loads stay in the list across reloads.
     */
    private List<String> filterTypes;
    /**
     * Read from the intent extra "url". It is used as the request address, as the request-queue
     * tag and as the "type" extra sent to WebViewActivity.
     */
    private String url;
    private RightFilterFragment rightFilterFragment;
    @BindView(R.id.ptr_todo)
    PtrFrameLayout ptrTodo;

    public TodoListActivity() {
        // Both lists are created here so that the adapter built in initViews gets a non-null list
        // before any load finishes.
        todoList = new ArrayList<TodoInfoBean.VarBean>();
        filterTypes = new ArrayList<String>();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key calls onFinish, but setResult(RESULT_OK) and the call to super run for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            onFinish();
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取所有待办信息
     *
     */
    private void onArrowClick() {

        long s = System.currentTimeMillis();

        // Every load starts with this session check, sent with an empty parameter map; the list
        // request is built only inside its response handler.
        ApiClient.getInstance(this).checkSession(
                new HashMap<>(), new i.b<BaseNewResponse>() {

                    @Override
                    public void a(BaseNewResponse baseResponse) throws JSONException {
							// Only a status equal to the string "4000" goes on to fetch the list.
							// Any other status closes the progress dialog and shows the
							// session-timeout dialog.
							if (TextUtils.equals("4000", baseResponse.getStatus())) {
                                // 使用post请求
                                StringRequest2 request2 = new StringRequest2(1,
                                        url, "", new i.b<String>() {
                                    @Override
                                    public void a(String response) {
                                        // 关闭下拉刷新
                                        if (ptrTodo.isRefreshing()) {
                                            // Ends the pull-to-refresh animation before parsing,
                                            // so a parse failure does not leave the header
                                            // spinning.
                                            ptrTodo.refreshComplete();
                                        }
                                        long s2 = System.currentTimeMillis();
                                        Gson gson = new Gson();
                                        TodoInfoBean todoInfoBean = null;
                                        try {
                                            todoInfoBean = gson.fromJson(response, TodoInfoBean.class);
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                            // Malformed JSON shows the empty view and stops here,
                                            // before the list or the filter types change.
                                            llEmpty.setVisibility(View.VISIBLE);
                                            rvTodo.setVisibility(View.GONE);
                                            return;
                                        }

                                        if (todoInfoBean != null && todoInfoBean.isSuccess()) {
                                            rvTodo.setVisibility(View.VISIBLE);
                                            // 加载列表
                                            todoList = todoInfoBean.getVar();

                                            // An empty result still goes to the adapter, which
                                            // clears the old rows, and the empty view is shown
                                            // instead of the list.
                                            if (todoList.size() == 0) {
                                                // 刷新列表
                                                todoAdapter.setNewData(todoList);
                                                closeProgressDialog();
                                                llEmpty.setVisibility(View.VISIBLE);
                                                rvTodo.setVisibility(View.GONE);
                                            } else {
                                                llEmpty.setVisibility(View.GONE);
                                                rvTodo.setVisibility(View.VISIBLE);
                                                todoAdapter.setNewData(todoList);
                                                // Collecting the types runs off the UI thread. The
                                                // fragment update is posted back with runOnUiThread
                                                // because it changes a RecyclerView adapter.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // contains() removes duplicates and keeps first-seen
                                                            // order; for example, types A, B, A, C give [A, B,
                                                            // C], and the step below makes this [全部, A, B, C].
                                                            for (TodoInfoBean.VarBean varBean : todoList) {
                                                                if (!filterTypes.contains(varBean.getDtype())) {
                                                                    filterTypes.add(varBean.getDtype());
                                                                }
                                                            }
                                                            if (filterTypes != null && !filterTypes.isEmpty()) {
                                                                // Because filterTypes is kept across loads, this
                                                                // check stops a second "全部" from being added on
                                                                // reload.
                                                                if (!filterTypes.contains("全部")) {
                                                                    filterTypes.add(0, "全部");
                                                                }
                                                                // 设置筛选数据
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Passes this same list instance to the fragment,
                                                                        // which uses it as its adapter data.
                                                                        rightFilterFragment.setFilterItems(filterTypes);
                                                                    }
                                                                });
                                                            }
                                                        } catch (Exception e) {
                                                            // Any exception during the scan is only printed; the
                                                            // progress dialog is still closed below.
                                                            e.printStackTrace();
                                                        }
                                                        closeProgressDialog();
                                                    }
                                                }).start();
                                            }

                                            long e = System.currentTimeMillis();
                                        } else {
                                            // Reached when the parsed bean is null or reports
                                            // failure; the empty view replaces the list.
                                            closeProgressDialog();
                                            rvTodo.setVisibility(View.GONE);
                                            llEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }

                                }, new i.a() {
                                    @Override
                                    public void a(VolleyError error) {
                                        error.printStackTrace();
                                        if (ptrTodo.isRefreshing()) {
                                            ptrTodo.refreshComplete();
                                        }
                                        closeProgressDialog();
                                        llEmpty.setVisibility(View.VISIBLE);
                                        rvTodo.setVisibility(View.GONE);
                                    }
                                });
                                // Queued with the list URL as its tag.
                                ApiClient.getInstance(TodoListActivity.this).addRequest(request2, url);
                            } else {
                                closeProgressDialog();
                                showSessionTimeoutDialog();
                            }
                    }
                }, new i.a() {
                    @Override
                    public void a(VolleyError error) {
                        // A failure of the session check itself is handled the same way as a
                        // non-matching status: the session-timeout dialog.
                        closeProgressDialog();
                        // 请求出现异常
                        showSessionTimeoutDialog();
                    }
                });

    }

    private void showSessionTimeoutDialog() {
        new MessageDialog.MessageDialogBuilder(this).setTitle("提示")
                .setMessage("会话超时，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TodoView.getInstance().onTimeoutListener != null) {
                    TodoView.getInstance().onTimeoutListener.onTimeout();
                }
                onFinish();
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_todo_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The fragment is declared in the layout with id fg_right_filter. initLogic and the load
        // path use it without a null check, so the layout must contain it.
        rightFilterFragment = (RightFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fg_right_filter);

        // getExtras() is used directly, so the launching intent must carry extras; "title" and
        // "url" are read from them.
        String title = getIntent().getExtras().getString("title");
        url = getIntent().getExtras().getString("url");
        tvTitle.setText(title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        // A manual refresh shows the cancellable progress dialog, whereas a pull-to-refresh relies
        // on the pull header instead.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 刷新数据
                showCancelProgressDialog();
                onArrowClick();
            }
        });

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开侧滑菜单
                drawerLayout.openDrawer(Gravity.RIGHT);
                // The drawer stays locked closed except while opened from this icon; RIGHT and END
                // are the same side in left-to-right layouts, and onDrawerClosed locks it again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                        Gravity.END);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvTodo.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvTodo.setLayoutManager(mLayoutManager);
        todoAdapter = new TodoListAdapter(todoList);
        //关闭加载的动画
        todoAdapter.closeLoadAnimation();
        rvTodo.setAdapter(todoAdapter);

        //item点击监听
        todoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                //点击后高亮背景，延迟后恢复
                view.setBackgroundColor(getResources().getColor(R.color.item_bg));
                // The Handler is created on the UI thread, so the background is reset 5000 ms
                // after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                //恢复背景色
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        });
                    }
                }, 5000);//延迟5秒执行
                TodoInfoBean.VarBean varBean = (TodoInfoBean.VarBean) adapter.getData().get(position);
                Intent intent = new Intent(TodoListActivity.this,
                        WebViewActivity.class);
                intent.putExtra("url",
                        varBean.getUrl());
                intent.putExtra("urlTitle",
                        varBean.getTitle());
                if (!varBean.isNativeHead()) {
                    // "model" is set to "full" only when the item does not use the native header;
                    // otherwise the extra is left out.
                    intent.putExtra("model", "full");
                }
                intent.putExtra("type", url);
                // Request code 1 is matched in onActivityResult to detect a timeout reported by
                // WebViewActivity.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
            }
        });

        //设置下拉刷新参数并绑定刷新监听
        ptrTodo.setDurationToClose(200);
        ptrTodo.setDurationToCloseHeader(1000);
        ptrTodo.setKeepHeaderWhenRefresh(true);
        // With pull-to-refresh off, the refresh starts on release once the pull reaches 1.2 times
        // the header height; resistance 1.7 slows the pull relative to the finger.
        ptrTodo.setPullToRefresh(false);
        ptrTodo.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrTodo.setResistance(1.7f);

        ptrTodo.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // This path shows no progress dialog; the response handlers call refreshComplete
                // to close the header.
                onArrowClick();
            }
        });
    }

    /**
     * 重新加载通知
     */
    @Subscriber(tag = "reload")
    void reload(String flag) {
        // Any EventBus post with tag "reload" and a String payload lands here; the payload is
        // ignored and a full load with the progress dialog follows.
        showCancelProgressDialog();
        onArrowClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reloadActivity() {
    }

    @Override
    public void initLogic() {
        // First load of the list, which also fills the filter drawer once items arrive.
        showCancelProgressDialog();
        onArrowClick();

        //默认锁定右侧侧滑菜单
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.END);
        //设置阴影区域的颜色
        drawerLayout.setScrimColor(getResources()
                .getColor(R.color.filter_bg));
        //设置侧滑菜单打开时，主界面的交互监听
        drawerLayout
                .setDrawerListener(new DrawerLayout.DrawerListener() {

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // The close-filter text is visible only while the drawer is open.
                        tvCloseFilter.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // Locking again on close means the drawer can be reopened only through the
                        // filter icon, not by a swipe.
                        drawerLayout.setDrawerLockMode(
                                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                                Gravity.END);
                        tvCloseFilter.setVisibility(View.GONE);
                    }
                });
        // 让右侧筛选fragment获取到drawerLayout，以便自行关闭
        rightFilterFragment.setDrawerLayout(drawerLayout);
    }

    @Override
    public void processResult(Message msg) {

    }

    @Override
    public void onFilterSelected(String filterType) {
        List<TodoInfoBean.VarBean> newTodoList = new ArrayList<>();
        if ("全部".equals(filterType)) {
            todoAdapter.replaceData(todoList);
        } else {
            for (TodoInfoBean.VarBean varBean : todoList) {
                if (TextUtils.equals(filterType, varBean.getDtype())) {
                    newTodoList.add(varBean);
                }
            }
            todoAdapter.setNewData(newTodoList);
        }

        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebViewActivity closes this list as well by returning RESULT_OK for request 1 with the
        // extra "type" set to "timeout"; all other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 1
                && data != null
                && TextUtils.equals("timeout", data.getStringExtra("type"))) {
            onFinish();
        }
    }
}
