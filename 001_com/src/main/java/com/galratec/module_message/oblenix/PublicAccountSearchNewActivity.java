/*
 * Searches public accounts by keyword and shows the results in a paged list, from which the user
 * can subscribe or open a detail or conversation screen. The search action resets mCurPage to 1
 * and asks PublicAccountUtil for a page. Scrolling to the bottom advances the page and asks for
 * the next one. Every reply comes back through viewHandler, which merges or clears mArrayList and
 * switches between the list and the no-result view. mCurPage and isLoadingMore are shared by the
 * scroll listener and the handler, so the listener does not start a second page request while one
 * is pending, and a failed page is asked for again.
 */
package com.galratec.module_message.oblenix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.oblenix.adapter.PublicAccountSearchListAdapter;
import com.galratec.module_message.utils.MessageActivityHelper;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.galvenor.rcspublicaccountapi.bean.PublicList;
import com.ixvono.business.util.PlatformInterceptor;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;

/**
 * 搜索公众号页面
 */
public class PublicAccountSearchNewActivity extends BaseActivity {
    private static final String TAG = "PublicAccountSearchNewActivity";
    private static final int VISIBLE_THRESHOLD = 1;
    private EditText mQueryEdit;
    private ImageView mDeleteIv;
    private RecyclerView resultRecyclerView;
    private View noResultView;
    private ImageView mBackBtn;
    private LinearLayout mLoadingLayout;
    private ImageView mloadingIv;
    private ProgressDialog mProgressDialog;
    private ArrayList<PublicList> mArrayList;
    private PublicAccountSearchListAdapter listAdapter;
    /**
     * Set true only by the init success callback. While it is false, the search action shows a
     * toast instead of searching.
     */
    private boolean isFinishInit = false;
    private View mFooterView;
    private LinearLayoutManager layoutManager;
    /**
     * It also stays true after an empty later page, which stops the scroll listener from
     * requesting more pages until a later successful page clears it.
     */
    private boolean isLoadingMore = false;// 是否正在加载更多数据,防止还没加载完,又再次加载.
    // 上次加载到了第几页
    private int mCurPage;
    /**
     * These hold the button, position and item of the most recent subscribe tap. The handler's
     * subscribe replies update these fields, so they always act on the last row tapped.
     */
    private Button mButtonAttention;
    private int mSubPosition;
    private PublicList mSubPublicList;
    /**
     * Created during construction, so it runs on the activity's main looper and receives every
     * reply from PublicAccountUtil. Each message first dismisses the progress dialog and the
     * adapter's loading row, whatever its code.
     */
    private Handler viewHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgress();
            listAdapter.hideLoading();
            switch (msg.what) {
                case 10019:
                    LogF.d(TAG, " NOT_NETWORK mCurPage==" + mCurPage);
                    // A failed page request rolls the counter back so the next scroll asks for the
                    // same page again. For example, if page 3 fails, mCurPage returns to 2 and the
                    // next scroll requests 3.
                    if (isLoadingMore) {
                        mCurPage--;
                        isLoadingMore = false;
                    }
                    BaseToast.show(PublicAccountSearchNewActivity.this, getString(R.string.unlogin));
                    break;
                case 10000:
                    // Marks the tapped item as subscribed (status 1, while the tap callback treats
                    // 0 as not subscribed). The button is greyed and made unclickable so it cannot
                    // start another request.
                    mSubPublicList.setSubscribestatus(1);
                    mArrayList.set(mSubPosition, mSubPublicList);
                    BaseToast.show(PublicAccountSearchNewActivity.this, getString(R.string
                            .subscribe_success));
                    mButtonAttention.setText(R.string.subscribe_success);
                    mButtonAttention.setTextColor(ContextCompat.getColor(
                            PublicAccountSearchNewActivity.this, R.color.color_A1A1A1));
                    mButtonAttention.setClickable(false);
                    mButtonAttention.setBackgroundResource(R.drawable
                            .shape_button_cancel_subscribe_selector);
                    break;

                case 10001:
                    BaseToast.show(PublicAccountSearchNewActivity.this, getString(R.string
                            .subscribe_fail));
                    // Restores the subscribe label and style so the row looks untouched and can be
                    // tapped again.
                    mButtonAttention.setText(R.string.subscribe);
                    mButtonAttention.setBackgroundResource(R.drawable.shape_button_subscribe_selector);
                    break;
                case 10005:// 搜索公众号成功
                    LogF.d(TAG, "SEARCH_SUCCESS mCurPage===" + mCurPage);
                    // The object holds the page of results for the current mCurPage.
                    ArrayList<PublicList> list = (ArrayList<PublicList>) msg.obj;
                    LogF.d(TAG, "listsize ===" + list.size());
                    // On a later page the adapter shows its no-more row. Setting isLoadingMore to
                    // true keeps the scroll listener from asking for further pages.
                    if (list == null || list.size() == 0) {// 如果是第一页就显示没有结果,不是则显示没有更多
                        if (mCurPage == 1) {
                            updateUiAfterSearch(false);
                        } else {
                            listAdapter.showNomoreMessage();
                            isLoadingMore = true;
                        }
                    } else {
                        LogF.d(TAG, "listsize ===" + list.size());
                        // A first page replaces the old results, so a new keyword never appends to
                        // the previous keyword's rows.
                        if (mCurPage == 1) {// 如果是第一页就清空旧数据
                            if (mArrayList != null && !mArrayList.isEmpty()) {
                                mArrayList.clear();
                            }
                        }
                        if (mArrayList != null) {
                            for (PublicList p : list) {
                                // Items for which PlatformInterceptor.intercept returns true are
                                // dropped, so a page of 20 can add fewer than 20 rows.
                                boolean isAdd = !PlatformInterceptor.intercept(p);
                                if (isAdd) {
                                    mArrayList.add(p);
                                }
                            }

                            if (pageSize > mArrayList.size()) {
                            }
                            // The merged shared list is handed back to the adapter. Clearing
                            // isLoadingMore lets the scroll listener request the next page.
                            updateUiAfterSearch(true);

                            listAdapter.setData(mArrayList);
                            isLoadingMore = false;
                        }
                    }
                    break;
                case 10006:// 搜索公众号失败
                    LogF.d(TAG, " SEARCH_FAIL mCurPage==" + mCurPage);
                    // Only a failed first page switches to the no-result view. A failed later page
                    // keeps the rows already shown.
                    if (mCurPage == 1) {
                        updateUiAfterSearch(false);
                    }

                    if (isLoadingMore) {
                        mCurPage--;
                        isLoadingMore = false;// 去掉刷新状态,允许再次刷新.
                    }


                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Number of items asked for per page, passed to every getPublicList call.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_account_search);
    }

    /**
     * 找到所有控件
     */
    @Override
    protected void findViews() {
        mBackBtn = (ImageView) findViewById(R.id.iv_back);
        mQueryEdit = (EditText) findViewById(R.id.edit_query);
        mDeleteIv = (ImageView) findViewById(R.id.iv_delect);
        resultRecyclerView = (RecyclerView) findViewById(R.id.single_result_list);
        noResultView = findViewById(R.id.layout_nodata_enterprise_activity);
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        mloadingIv = (ImageView) findViewById(R.id.img_loading);


    }
    /**
     * The row opened by the last item tap. onActivityResult writes the returned subscribe state
     * back into it.
     */
    private PublicList mItemPublicList;
    private int mItemPosition;

    /**
     * 初始化各个控件的事件
     */
    @Override
    protected void init() {
        // The dialog has to exist before any search, because showProgress and hideProgress act
        // only when it is non-null.
        createDialog();
        mBackBtn.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        // The adapter is built with this same list instance. The handler and onClick then change
        // it in place rather than replacing it.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
        }


        // Keeps up to 10 scrapped views of view type 0 for reuse.
        resultRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        resultRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        resultRecyclerView.setLayoutManager(layoutManager);
        listAdapter = new PublicAccountSearchListAdapter(this, mArrayList);
        resultRecyclerView.setAdapter(listAdapter);
        // 给recycleview的itemview设置回调
        listAdapter.setCallBack(new PublicAccountSearchListAdapter.CallBackSearch() {
            @Override
            public void callBack(Button buttonAttention, PublicList publicListSearch, int position) {
                // The fields are overwritten on every tap, but only an item with status 0 starts a
                // subscribe request, which reports back to viewHandler.
                mButtonAttention = buttonAttention;
                mSubPosition = position;
                mSubPublicList = publicListSearch;
                if (publicListSearch != null && publicListSearch.getSubscribestatus() == 0) {
                    PublicAccountUtil.getInstance().addSubscribe(publicListSearch, publicListSearch
                            .getPa_uuid(), viewHandler);
                }

            }
        });

        // 初始化公众号服务,统一认证过程
        PublicAccountUtil.getInstance().initObleNixFactory(mContext.getApplicationContext
                (), new PublicAccountUtil.InitObleNixFactoryInter() {
            @Override
            public void onFinishInit() {
                LogF.d(TAG, "认证成功");
                // Until this runs, the search action refuses to search.
                isFinishInit = true;
            }

            @Override
            public void onFailInit() {
                LogF.d(TAG, "认证失败");
                isFinishInit = false;
            }
        });
        PublicAccountUtil.getInstance().setSubStatusCallback(new PublicAccountUtil
                .SubStatusCallback() {
            @Override
            public void callback() {
            }
        });

        // 监听输入框变化,显示隐藏删除按钮.
        mQueryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    mDeleteIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only editor action id 3 triggers a search. Returning false leaves the event to the
        // editor's default handling.
        mQueryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 3) {
                    UmengUtil.buryPoint(MyApplication.getAppContext(), "contacts_officalaccount_more_search", "通讯录-公众号-加号-搜索", 0);
                    String keyword = mQueryEdit.getText().toString().trim();
                    // An empty trimmed keyword shows the no-result view without sending any
                    // request.
                    if (TextUtils.isEmpty(keyword)) {
                        updateUiAfterSearch(false);
                    } else {
                        hideProgress();
                        listAdapter.hideNomoreMessage();
                        // mCurPage has to be 1 before onEditTextChanged, because both the request
                        // and the handler's first-page handling read it.
                        if (isFinishInit) {
                            showProgress();
                            //搜索时先要把curpage重置为1
                            mCurPage = 1;
                            // The untrimmed text is passed on. onEditTextChanged trims it only for
                            // its emptiness check and for highlighting, and sends the text as
                            // typed.
                            onEditTextChanged(mQueryEdit.getText().toString());
                            PublicAccountUtil.getInstance().hideSoftInput(PublicAccountSearchNewActivity.this, mQueryEdit);
                            mQueryEdit.clearFocus();
                        } else {
                            BaseToast.show(PublicAccountSearchNewActivity.this, "统一认证失败");
                        }
                    }
                }
                return false;
            }
        });
        listAdapter.setOnItemSelectListener(new PublicAccountSearchListAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(PublicList publicList, int position) {
                LogF.d(TAG, "  onItemSelect  position = " + position + "  publicList = " + publicList.toString());
                mItemPosition = position;
                // The item is read from mArrayList at that position and stored so onActivityResult
                // can update it later.
                mItemPublicList = mArrayList.get(position);
                // Both branches use request code 5, so the result of either screen returns to
                // onActivityResult.
                if (mItemPublicList.getSubscribestatus() == 0) {
                    //未关注公众号，跳转到公众号详情页面
                    Intent intent = new Intent(PublicAccountSearchNewActivity.this, PublicAccountDetailActivity.class);
                    intent.putExtra("pa_uuid", publicList.getPa_uuid());
                    intent.putExtra("name", publicList.getName());
                    intent.putExtra("isSearch", true);
                    startActivityForResult(intent, 5);
                } else {
                    //已经关注了公众号，跳转到公众号会话界面
                    Bundle bundle = MessageActivityHelper.getPublicAccountBundle(PublicAccountSearchNewActivity.this, mItemPublicList.getPa_uuid(),
                            mItemPublicList.getName(), "", null);
                    Intent intent = new Intent("andPrinofen.intent.action.MESSAGEDETAIL");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5);
                }
            }
        });
        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The count is reduced by one and the last visible position raised by one, so
                // loading starts once the last completely visible position is within two of the
                // end. Example: 21 items gives 20; last completely visible 19 gives 20 >= 20, so
                // it loads. The dy > 0 test limits this to downward scrolls.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                totalItemCount = totalItemCount - 1;
                // 判断是否滚动到底部，并且是向下滚动
                if (((lastVisibleItem + 1) >= totalItemCount) && (dy > 0)) {
                    if (isLoadingMore) {
                        LogF.d(TAG, "isLoadingMore = " + isLoadingMore + "   return");
                    } else {
                        LogF.d(TAG, "isLoadingMore = " + isLoadingMore);
                        listAdapter.showLoading();
                        listAdapter.hideNomoreMessage();
                        // The counter is advanced before the request so the handler reads the new
                        // page number. The failure paths undo it.
                        mCurPage++;// 上拉再加载下一页
                        PublicAccountUtil.getInstance().getPublicList(mQueryEdit.getText().toString(), 0, pageSize, mCurPage, viewHandler);
                        isLoadingMore = true;
                    }
                }
            }

        });

    }

    /**
     * 获取跳转后的返回值,详情页关注或取消关注后更新搜索列表中的关注状态
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The isAttention extra defaults to false when absent and overwrites the status of the
        // item last opened. The whole list is then redrawn. A null result intent leaves the item
        // unchanged.
        if (requestCode == 5 && data != null) {
            boolean isAtt = data.getBooleanExtra("isAttention", false);
            LogF.d("onActivityResult", "isAtt = " + isAtt + "   requestCode = " + requestCode + "  resultCode = " + resultCode);
            if (isAtt) {
                mItemPublicList.setSubscribestatus(1);
            } else {
                mItemPublicList.setSubscribestatus(0);
            }
            mArrayList.set(mItemPosition, mItemPublicList);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理控件的点击事件
     */
    @Override
    public void onClick(View v) {
        // Clearing the text also empties the shared list and redraws it. Which of the list and the
        // no-result view is visible stays as it was.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_delect) {
            mQueryEdit.setText("");
            mDeleteIv.setVisibility(View.GONE);
            mArrayList.clear();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the page request for the current mCurPage and sets the adapter's keyword. It does
     * nothing for null input, and sends no request while init has not finished.
     */
    protected void onEditTextChanged(CharSequence s) {
        if (s != null) {
            String keyword = s.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                updateUiAfterSearch(false);
            } else if (!TextUtils.isEmpty(keyword) && isFinishInit) {
                LogF.d(TAG, "oneditchange  keyword = " + s);
                listAdapter.setKeyWord(keyword);
                PublicAccountUtil.getInstance().getPublicList("" + s, 0, pageSize, mCurPage, viewHandler);
            }
        }
        LogF.d(TAG, "isFinishInit ===" + isFinishInit);
    }

    /**
     * Plays the loading GIF through Glide, caching the original resource data on disk, and reveals
     * the loading layout. hideLoading clears the image and hides the layout again.
     */
    private void showLoading() {

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(this).asGif().load(R.drawable.loadingnew).apply(options).into(mloadingIv);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mloadingIv.setImageDrawable(null);
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 创建一个Dialog用于数据加载
     */
    private void createDialog() {
        // The back key can cancel the dialog, but touches outside it cannot.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.public_loading_dialog));
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);
    }

    private void hideProgress() {
        // The dialog is not dismissed while the activity is finishing.
        if (mProgressDialog != null && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * After each call exactly one of the no-result view and the list is visible.
     */
    protected void updateUiAfterSearch(boolean hasResult) {
        if (hasResult) {//如果有结果则隐藏无结果页面,显示recyclerview
            noResultView.setVisibility(View.GONE);
            resultRecyclerView.setVisibility(View.VISIBLE);
        } else {//无结果则显示无结果页面,隐藏recyclerview
            noResultView.setVisibility(View.VISIBLE);
            resultRecyclerView.setVisibility(View.GONE);
        }
    }
}
