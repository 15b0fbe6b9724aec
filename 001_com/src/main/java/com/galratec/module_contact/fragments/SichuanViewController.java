/*
 * Drives a two-pane contact browser for the main enterprise: a department list (rv_group) inside a
 * slidable pane beside an employee list (rv_child). onViewCreated must run before the other
 * methods; it looks up the views, sizes them on the first pre-draw, wires clicks and creates an
 * InternalViewModel whose four LiveData it observes with the fragment as lifecycle owner. The view
 * model loads the enterprise cache through ErpRequestUtils and posts progress, failure or the
 * department list, while a department click fetches that department's employees on a background
 * pool. The static departments, dVersion, cVersion and isParentClicked are shared across
 * instances; onEvent compares the version strings with the stored cache to decide whether to
 * reload.
 */
package com.galratec.module_contact.fragments;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.UpdateSichuanEnterpriseMsg;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.views.ContactProgressBar;
import com.galratec.module_contact.views.SichuanSlideViewGroup;
import com.google.common.base.Preconditions;
import com.ixvono.business.db.bean.EnterpriseCacheData;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.model.SimpleDepartment;
import com.ixvono.business.model.SimpleEmployee;
import com.ixvono.business.model.interfaces.IContactItem;
import com.ixvono.business.model.interfaces.IContactParent;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.business.util.VNetDbUtil;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 川云控件工具类
 */

class SichuanViewController {

    private static final String TAG = SichuanViewController.class.getSimpleName();
    private View mRootView;
    private ContactParentAdapter mParentAdapter;
    private RecyclerView mRvGroup;
    private ContactProgressBar mProgressBar;
    private InternalViewModel mViewModel;
    private ContactChildAdapter mChildAdapter;
    private RecyclerView mRvChild;
    private SichuanSlideViewGroup mSlidingGroup;
    private View mFlLoading;
    private View mLlError;
    private AppBarLayout mAblContent;
    /**
     * Bottom margin of the slider button, computed in the first pre-draw pass from the root
     * height.
     */
    private int mSliderBottomMargin;
    private OnReDownloadListener mOnReDownloadListener;
    private OnItemClickListener<IContactItem> mContactItemOnItemClickListener;
    private OnItemClickListener<IContactParent> mParentOnItemClickListener;
    private ContactChildAdapter.OnActionListener mOnActionListener;
    /**
     * Static, so the last loaded department list is shared by every controller instance and
     * outlives any one of them.
     */
    private static ArrayList<IContactParent> departments;
    private boolean firstInitView = true;
    private SichuanUserEnterpriseHomeFragment mFragment;
    /**
     * Department and contact cache versions recorded at the last successful load; onEvent reloads
     * when the stored cache reports different values.
     */
    public static String dVersion,cVersion;
    /**
     * Set by a department click and cleared by loadData, so returning to the screen after browsing
     * a department does not trigger a full reload.
     */
    static boolean isParentClicked = false;

    void onViewCreated(SichuanUserEnterpriseHomeFragment fragment, final View view) {
        // Only the first call does any work; later calls return at once, even with a different
        // view, so the controller stays bound to its first root view.
        if(!firstInitView)
            return;
        mFragment = fragment;
        firstInitView = false;
        mRootView = view;
        mAblContent = findViewById(R.id.abl_content);

        mRvGroup = findViewById(R.id.rv_group);
        mRvChild = findViewById(R.id.rv_child);
        mSlidingGroup = findViewById(R.id.sliding_group);
        mSlidingGroup.setSliderFadeColor(Color.TRANSPARENT);
        mIvSlider = findViewById(R.id.iv_slider);

        mLlError = findViewById(R.id.ll_error);
        mLlError.findViewById(R.id.tv_click_download)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry from the error view: switch to the loading state first so the
                        // error view is hidden while the request runs.
                        showLoading();
                        mViewModel.loadData();
                    }
                });

        mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Sizes are set here rather than in onViewCreated because measured sizes are only
                // known once layout has run.
                ViewCompat.setElevation(mAblContent, 0);
                ViewGroup.LayoutParams layoutParams = mRvGroup.getLayoutParams();
                // The department list takes 235/360 of the root width; for a root 720 px wide it
                // becomes 720 * 235 / 360 = 470 px.
                layoutParams.width = mRootView.getMeasuredWidth() * 235 / 360;
                mRvGroup.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mIvSlider.getLayoutParams();
                // For a root 1020 px tall the margin is 1020 * 62 / 510 = 124 px.
                mSliderBottomMargin = mRootView.getMeasuredHeight() * 62 / 510;
                params.bottomMargin = mSliderBottomMargin;
                mIvSlider.setLayoutParams(params);

                // Removing the listener makes the sizing run once; returning false cancels this
                // draw so the next frame uses the new layout params.
                mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        //点击按钮控制menu
        mIvSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlidingGroup.isOpen()) {
                    mSlidingGroup.closePane();
                } else {
                    mSlidingGroup.openPane();
                }
            }
        });

        mAblContent.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        mSlidingGroup.setPanelSlideListener(new SichuanSlideViewGroup.PanelSlideListener() {
            @Override
            public void onPanelSlide(@NonNull View panel, float slideOffset) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mIvSlider.getLayoutParams();
                int width = mRvGroup.getMeasuredWidth();
                // Moves the slider button with the pane edge: with a 470 px department list and
                // slideOffset 0.5 the left margin is 235 px.
                params.leftMargin = (int) (width * slideOffset);
                mIvSlider.setLayoutParams(params);
            }

            @Override
            public void onPanelOpened(@NonNull View panel) {
                mIvSlider.setImageResource(R.drawable.button_drawer_r);
            }

            @Override
            public void onPanelClosed(@NonNull View panel) {
                mIvSlider.setImageResource(R.drawable.button_drawer_l);
            }
        });

        mFlLoading = findViewById(R.id.fl_loading);
        mProgressBar = findViewById(R.id.loading_progress_bar);

        mParentAdapter = new ContactParentAdapter();
        mRvGroup.setAdapter(mParentAdapter);

        mChildAdapter = new ContactChildAdapter();
        mRvChild.setAdapter(mChildAdapter);

        mParentAdapter.setOnItemClickListener(new OnItemClickListener<IContactParent>() {
            @Override
            public void onItemClick(IContactParent iContactParent, int position) {
                // Shows the department's already cached contacts right away; loadContact then
                // fetches employees only if that list is null or empty.
                mChildAdapter.setItems(iContactParent.contacts());
                isParentClicked=true;
                mViewModel.loadContact(iContactParent);
            }
        });

        //二级目录在选中后点击电话按钮
        mChildAdapter.setOnActionListener(new ContactChildAdapter.OnActionListener() {
            @Override
            public void onCall(IContactItem item) {
                // callPhone() is converted with toString() before dialing with the fragment's
                // activity.
                CallRecordsUtils.normalCall(mFragment.getActivity(), item.callPhone().toString());
            }
        });

        //返回员工详情
        mChildAdapter.setOnItemClickListener(new OnItemClickListener<IContactItem>() {
            @Override
            public void onItemClick(IContactItem iContactItem, int position) {
                // Assumes every child item is a SimpleEmployee; any other IContactItem type would
                // throw ClassCastException here.
                SimpleEmployee employee = (SimpleEmployee) iContactItem;
                ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForEmployee(mFragment.getContext(), employee.toEmployee(), 1, true);
            }
        });

        // Built directly on the application rather than through a ViewModelProvider, so each
        // controller owns its own view model.
        mViewModel = new InternalViewModel(MyApplication.getApplication());
        mViewModel.mContactsLiveData.observe(mFragment, new Observer<ArrayList<IContactItem>>() {
            @Override
            public void onChanged(@Nullable ArrayList<IContactItem> iContactItems) {
                setChildData(iContactItems);
            }
        });
        mViewModel.mFailureLiveData.observe(mFragment, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // The view model posts the NOT_SET_MAIN_ENTERPRISE sentinel when no main
                // enterprise is chosen and an empty string for request failures, so the two get
                // different screens.
                if(InternalViewModel.NOT_SET_MAIN_ENTERPRISE.equals(s)){
                    showNotSetMainView();
                }else {
                    showFailure(s);
                }
            }
        });
        mViewModel.mSuccessLiveData.observe(mFragment, new Observer<ArrayList<IContactParent>>() {
            @Override
            public void onChanged(@Nullable ArrayList<IContactParent> iContactParents) {
                hideLoading();
                // A null list throws NullPointerException here instead of reaching the adapter.
                Preconditions.checkNotNull(iContactParents);
                setParentData(iContactParents);
                int pos = 0;
                for (IContactParent iContactParent : iContactParents) {
                    // Finds the first department both selected and expanded, with pos as its
                    // index; after loadData succeeds this is the first department, so pos stays 0.
                    if (iContactParent.selected() && iContactParent.isExpanded()) {
                        preExpandedData(pos, iContactParent);
                        setChildData(iContactParent.contacts());
                        break;
                    } else {
                        ++pos;
                    }
                }
            }
        });
        mViewModel.mProgressLiveData.observe(mFragment, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // A null progress value throws NullPointerException rather than being shown.
                Preconditions.checkNotNull(integer);
                setProgress(integer);
            }
        });
    }
    void setOnReDownloadListener(OnReDownloadListener onReDownloadListener) {
        this.mOnReDownloadListener = onReDownloadListener;
    }

    void preExpandedData(int position, IContactParent iContactParent) {
        mParentAdapter.preExpandOrCollapseData(position, iContactParent, true);
    }

    void setParentOnItemClickListener(OnItemClickListener<IContactParent> parentOnItemClickListener) {
        this.mParentOnItemClickListener = parentOnItemClickListener;
    }

    void setOnActionListener(ContactChildAdapter.OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    void setContactItemOnItemClickListener(OnItemClickListener<IContactItem> contactItemOnItemClickListener) {
        mContactItemOnItemClickListener = contactItemOnItemClickListener;
    }

    /**
     * Unlike setProgress, this also hides the slider button.
     */
    void showLoading(){
        mFlLoading.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mSlidingGroup.setVisibility(View.GONE);
        mIvSlider.setVisibility(View.GONE);
        mLlError.setVisibility(View.GONE);
    }

    /**
     * Posted progress puts the screen back into the loading state and hides any error view.
     */
    void setProgress(int progress) {
        mFlLoading.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        mLlError.setVisibility(View.GONE);
        mSlidingGroup.setVisibility(View.GONE);
    }

    /**
     * Leaves the error view's visibility as it is.
     */
    void hideLoading(){
        mFlLoading.setVisibility(View.GONE);
        mIvSlider.setVisibility(View.VISIBLE);
        mSlidingGroup.setVisibility(View.VISIBLE);
    }

    void setParentData(ArrayList<IContactParent> iContactParents) {
        mParentAdapter.setItems(iContactParents);
    }

    interface OnReDownloadListener {
        void onReDownload();
    }

    void loadData() {
        // Before onViewCreated there is no view model, so the call does nothing.
        if (mViewModel != null) {
            mViewModel.loadData();
        }
    }

    void setChildData(ArrayList<IContactItem> childData) {
        mChildAdapter.setItems(childData);
    }

    private static class InternalViewModel extends AndroidViewModel {

        /**
         * Sentinel failure value meaning no main enterprise is set; network failures post an empty
         * string instead.
         */
        static final String NOT_SET_MAIN_ENTERPRISE = "InternalViewModel.empty";

        /**
         * onActive runs each time the list gains an active observer, such as the fragment
         * returning to the started state, so a change of main enterprise is picked up on return.
         */
        final MutableLiveData<ArrayList<IContactParent>> mSuccessLiveData = new MutableLiveData<ArrayList<IContactParent>>(){
            @Override
            protected void onActive() {
                super.onActive();
                // 每次企业改动，都去从新加载缓存
                String currentEnterpriseId = CloudEnterprisePresenter.getMainEnterprise(getApplication());
                // An empty or null id reports the not-set state but still falls through to record
                // mCurrentEnterpriseId as "".
                if(TextUtils.isEmpty(currentEnterpriseId)){
                    mFailureLiveData.postValue(NOT_SET_MAIN_ENTERPRISE);
                }
                // The first activation is skipped, so the initial load must come from an explicit
                // loadData call; later ones reload with progress reset to 0 unless a department
                // was clicked since the last load.
                if(!mIsFirst && !TextUtils.isEmpty(currentEnterpriseId) && !isParentClicked){
                    mProgressLiveData.postValue(0);
                    loadData();
                }
                mCurrentEnterpriseId = null == currentEnterpriseId ? "" : currentEnterpriseId;
                mIsFirst = false;
            }
        };
        final MutableLiveData<ArrayList<IContactItem>> mContactsLiveData =
                new MutableLiveData<>();
        final MutableLiveData<Integer> mProgressLiveData = new MutableLiveData<>();
        final MutableLiveData<String> mFailureLiveData = new MutableLiveData<>();
        private boolean mIsFirst = true;
        private String mCurrentEnterpriseId = "";
        /**
         * Volatile because the UI thread writes it while pool threads read it in loadContact.
         */
        private volatile IContactParent mRequestedParent;
        /**
         * Set once a load ends in success or failure, so progress reported after that cannot
         * switch the screen back to the loading state.
         */
        public boolean isFinish;

        public InternalViewModel(@NonNull Application application) {
            super(application);
        }

        public void loadData() {
            isFinish = false;
            // A full reload ends any department browsing, so the next onActive may reload again.
            isParentClicked = false;
            ErpRequestUtils.getInstance(getApplication()).getMainEnterpriseCache(CloudEnterprisePresenter.getMainEnterprise(getApplication()), false, new ErpRequestUtils.ProgressRequestListener() {
                @Override
                public void notifyProgress(int progress) {
                    LogF.d(TAG + "ksbk", "loadData notifyProgress: " + progress);
                    if (!isFinish) {
                        // postValue is used because these callbacks may arrive off the main
                        // thread.
                        mProgressLiveData.postValue(progress);
                    }
                    super.notifyProgress(progress);
                }

                @Override
                public void onFail(ErpError erpError) {
                    LogF.d(TAG + "ksbk", "loadData onFail: " + erpError.toString());
                    isFinish = true;
                    mFailureLiveData.postValue("");
                }

                @Override
                public void onHttpFail(int code) {
                    LogF.d(TAG + "ksbk", "loadData onHttpFail: " + code);
                    isFinish = true;
                    mFailureLiveData.postValue("");
                }

                @Override
                public void onSuccess(String s) {
                    LogF.d(TAG + "ksbk", "onSuccess: " + s);
                    isFinish = true;
                    // The main enterprise id is read again here, so the structure loaded follows
                    // the current setting rather than the one passed when the request started.
                    String enterpriseId = CloudEnterprisePresenter.getMainEnterprise(getApplication());
                    departments = CloudEnterprisePresenter.getEnterpriseStructure(enterpriseId);
                    if (!departments.isEmpty()) {
                        dVersion = CloudEnterprisePresenter.getCacheVersion(MyApplication.getAppContext(), enterpriseId, true);
                        cVersion = CloudEnterprisePresenter.getCacheVersion(MyApplication.getAppContext(), enterpriseId, false);
                        LogF.i(TAG,"onSuccess: show dVersion="+dVersion+", cVersion="+cVersion);
                        // Only the first department gets its employees fetched and is marked
                        // selected and expanded, so the success observer shows it on arrival.
                        IContactParent contactParent = departments.get(0);
                        SimpleDepartment simpleDepartment = contactParent.wrapper();
                        List<SimpleEmployee> employees = null;
                        try {
                            // getEmployees is called with the arguments 0 and 10000.
                            employees = CloudEnterprisePresenter.getEmployees(simpleDepartment.enterpriseId, simpleDepartment.departmentId, 0, 10000);
                            if (null != employees) {
                                for (SimpleEmployee employee : employees) {
                                    simpleDepartment.addContact(employee);
                                }
                            }
                            contactParent.setSelected(true);
                            contactParent.setExpanded(true);
                        } catch (Exception e) {
                            // On an exception the error is only logged and the department list is
                            // still posted below, without the first department being marked.
                            LogF.d(TAG + "ksbk", e.getMessage());
                        }
                    }
                    // Posted even when the list is empty, which ends loading with empty panes.
                    mSuccessLiveData.postValue(departments);
                }
            });
        }

        public void loadContact(IContactParent iContactParent) {
            // Records the latest request so an older background fetch that finishes later is not
            // shown over a newer selection.
            mRequestedParent = iContactParent;
            RxAsyncHelper.getCacheThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Departments that already hold contacts are not fetched again, and nothing is
                    // posted for them; the click handler has already shown their list.
                    if (iContactParent.contacts() == null || iContactParent.contacts().isEmpty()) {
                        SimpleDepartment simpleDepartment = iContactParent.wrapper();
                        List<SimpleEmployee> employees = CloudEnterprisePresenter.getEmployees(simpleDepartment.enterpriseId, simpleDepartment.departmentId, 0, 10000);
                        if (null != employees) {
                            for (SimpleEmployee employee : employees) {
                                simpleDepartment.addContact(employee);
                            }
                        }
                        // Reference comparison: only the department most recently passed to
                        // loadContact may update the employee list.
                        if (mRequestedParent == iContactParent) {
                            mContactsLiveData.postValue(iContactParent.contacts());
                        }
                    }
                }
            });
        }

    }

    private <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    private ImageView mIvSlider;

    void onAppFontSizeChanged(float scale) {
        // Null checks let this run before onViewCreated has created the adapters.
        if (mParentAdapter != null) {
            mParentAdapter.setScale(scale);
        }
        if (mChildAdapter != null) {
            mChildAdapter.setScale(scale);
        }
    }

    static Uri fromResDrawable(@NonNull Context context, @DrawableRes int resId) {
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + context.getResources().getResourcePackageName(resId)
                        + '/'
                        + context.getResources().getResourceTypeName(resId)
                        + '/'
                        + context.getResources().getResourceEntryName(resId));
    }

    /**
     * Clears the whole content area, including the error view, for the state with no main
     * enterprise.
     */
    void showNotSetMainView() {
        mFlLoading.setVisibility(View.GONE);
        // Unlike showLoading, this hides the progress bar itself; showLoading and setProgress make
        // it visible again.
        mProgressBar.setVisibility(View.GONE);
        mSlidingGroup.setVisibility(View.GONE);
        mIvSlider.setVisibility(View.GONE);
        mLlError.setVisibility(View.GONE);
    }

    /**
     * Shows the error view inside the loading frame and hides the progress bar, the panes and the
     * slider button; msg is not shown.
     */
    public void showFailure(String msg) {
        mFlLoading.setVisibility(View.VISIBLE);
        mLlError.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mSlidingGroup.setVisibility(View.GONE);
        mIvSlider.setVisibility(View.GONE);
    }

    public boolean hasData() {
        // True only when both the department list and the employee list have at least one item.
        return mChildAdapter != null && mChildAdapter.getItemCount() > 0
                && mParentAdapter != null && mParentAdapter.getItemCount() > 0;
    }

    /**
     * Runs on the main thread through EventBus, and only while this object is registered with the
     * bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSichuanEnterpriseMsg msg) {//刷新企业缓存
        if (mViewModel != null) {
            EnterpriseCacheData enterpriseCacheData = VNetDbUtil.getEnterpriseCacheModel(mViewModel.getApplication(),
                    CloudEnterprisePresenter.getMainEnterprise(mViewModel.getApplication()));
            // Both the department and contact parts of the cache must be present to compare
            // versions; otherwise the event is ignored.
            if (enterpriseCacheData.department == null || enterpriseCacheData.contact == null) return;
            // TextUtils.equals treats two nulls as equal, so when no load has succeeded yet
            // (versions still null) any cached version that is not null triggers a reload.
            if (!TextUtils.equals(dVersion, enterpriseCacheData.department.getEntrPkgVersion())
                    || !TextUtils.equals(cVersion, enterpriseCacheData.contact.getEntrPkgVersion())) {
                mViewModel.loadData();
            }
        }
    }

}
