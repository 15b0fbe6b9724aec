/*
 * Shows the main enterprise's departments and employees in a drawer layout. initViews connects the
 * DrawerController's click, call and re-download callbacks to InternalViewModel and observes its
 * four LiveData streams. loadData fetches the enterprise cache through ErpRequestUtils, builds the
 * department list, preloads the first department's employees and posts the list; tapping a
 * department runs loadContact on a thread pool, which posts that department's employees. Static
 * fields such as isParentClicked, dVersion and cVersion are shared between the fragment and its
 * view model. The main enterprise id from CloudEnterprisePresenter decides whether data is loaded
 * and whether the action bar button appears.
 */
package com.galratec.module_contact.fragments;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.UpdateSichuanEnterpriseMsg;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.EnterpriseContract;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseActivity;
import com.galratec.module_contact.sichuan.SichuanContactTeamActivity;
import com.galratec.module_contact.sichuan.SichuanTeamManagerActivity;
import com.google.common.base.Preconditions;
import com.ixvono.business.db.bean.EnterpriseCacheData;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.model.BaseModel;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SiChuanHomeContactFragment extends EnterpriseHomeFragment {
    public static final String TAG = "SiChuanHomeContactFragment";
    /**
     * Passed to SichuanTeamManagerActivity.start and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 11;
    /**
     * Set to true when a department is tapped and reset by loadData; while it is true,
     * mSuccessLiveData.onActive skips its automatic reload, so coming back to the screen does not
     * reset the drawer to the first department.
     */
    static boolean isParentClicked = false;
    /**
     * Department and contact package versions recorded on the last successful load; onEvent
     * compares them with the cache to decide whether to reload.
     */
    public static String dVersion;
    public static String cVersion;
    private TextView mTvActionBarRight;
    private DrawerController mDrawerController;
    private InternalViewModel mViewModel;
    private static ArrayList<IContactParent> departments;
    private HomeTab mHomeTab;
    /**
     * Tab that onActivityResult switches back to when the user leaves the settings page without
     * choosing an enterprise.
     */
    private int mPrevPosition;
    /**
     * Lets onResumeLazy start the initial load only once; later loads come from onActive, onEvent
     * or re-download.
     */
    private boolean isFirstLoad = true;
    private static ArrayList<IContactParent> mParents;
    protected static int requestNumber = 0;

    public SiChuanHomeContactFragment() {
        // Created in the constructor so it exists before initViews calls onViewCreated on it and
        // before any font size change is forwarded to it.
        this.mDrawerController = new DrawerController();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mHomeTab is only assigned when the host activity implements HomeTab.
        if (context instanceof HomeTab) {
            mHomeTab = (HomeTab) context;
        }
    }


    @Override
    public void initViews(View view) {
        super.initViews(view);
        LogF.d(TAG, "--initViews--start");
        mTvActionBarRight = view.findViewById(R.id.tv_action_bar_right);

        RecyclerView mLeftRecyclerView = view.findViewById(R.id.recyclerView);
        mLeftRecyclerView.setNestedScrollingEnabled(false);

        ViewGroup content = (ViewGroup) view.findViewById(R.id.ll_content);
        mDrawerController.onViewCreated(content);
        // The listeners below read mViewModel only when they fire, so it is fine that mViewModel
        // is assigned later in this method.
        mDrawerController.setParentOnItemClickListener(new OnItemClickListener<IContactParent>() {
            @Override
            public void onItemClick(IContactParent data, int position) {
                isParentClicked = true;
                mViewModel.loadContact(data);
            }
        });
        mDrawerController.setContactItemOnItemClickListener(new OnItemClickListener<IContactItem>() {
            @Override
            public void onItemClick(IContactItem data, int position) {
                // The cast relies on department contacts being SimpleEmployee, which are the only
                // items that loadData and loadContact add through wrapper.addContact.
                SimpleEmployee simpleEmployee = (SimpleEmployee) data;
                ContactProxy.instance.getUiInterface().getContactDetailActivityUI()
                        .showForEmployee(mContext, simpleEmployee.toEmployee(), 1, true);
            }
        });
        mDrawerController.setOnActionListener(new ContactChildAdapter.OnActionListener() {
            @Override
            public void onCall(IContactItem data) {
                CallRecordsUtils.normalCall((Activity) mContext, data.callPhone().toString());
            }
        });
        mDrawerController.setOnReDownloadListener(new DrawerController.OnReDownloadListener() {
            @Override
            public void onReDownload() {
                // A retry shows the loading state first, then repeats the full loadData request.
                mDrawerController.showLoading();
                mViewModel.loadData();
            }
        });

        // Built with new instead of a ViewModel provider, so each initViews call creates a fresh
        // view model tied to this fragment.
        mViewModel = new InternalViewModel(requireActivity().getApplication());
        mViewModel.mContactsLiveData.observe(this, new Observer<ArrayList<IContactItem>>() {
            @Override
            public void onChanged(@Nullable ArrayList<IContactItem> iContactItems) {
                mDrawerController.setChildData(iContactItems);
            }
        });
        mViewModel.mFailureLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                // The sentinel string means no main enterprise is set; failures from loadData post
                // an empty string and go to showFailure instead.
                if (InternalViewModel.NOT_SET_MAIN_ENTERPRISE.equals(message)) {
                    mDrawerController.showNotSetMainView();
                } else {
                    mDrawerController.showFailure(message);
                }
            }
        });
        mViewModel.mSuccessLiveData.observe(this, new Observer<ArrayList<IContactParent>>() {
            @Override
            public void onChanged(@Nullable ArrayList<IContactParent> iContactParents) {
                mDrawerController.hideLoading();
                Preconditions.checkNotNull(iContactParents);
                mDrawerController.setParentData(iContactParents);
                // Finds the first department that is both selected and expanded and expands it at
                // its position. loadData marks departments.get(0), so this is normally index 0. If
                // no department matches, for example because preloading threw, only the department
                // list is shown.
                int selectPos = 0;
                for (IContactParent iContactParent : iContactParents) {
                    if (iContactParent.selected() && iContactParent.isExpanded()) {
                        mDrawerController.preExpandedData(selectPos, iContactParent);
                        mDrawerController.setChildData(iContactParent.contacts());
                        break;
                    }
                    selectPos++;
                }
                mParents = iContactParents;
            }
        });
        mViewModel.mProgressLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer progress) {
                // LiveData delivers null only if null was posted; progress values come from
                // notifyProgress ints or the 0 posted in onActive.
                Preconditions.checkNotNull(progress);
                mDrawerController.setProgress(progress);
            }
        });

        LogF.d(TAG, "--initViews--end");
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        LogF.d(TAG, "--onFragmentStartLazy--");
        // The guard is needed because this callback can run more than once, and EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!TextUtils.isEmpty(CloudEnterprisePresenter.getMainEnterprise(requireActivity()))) {
            showActionBarRightView();
        }
    }

    @Override
    public void onResumeLazy() {
        LogF.d("SiChuanHomeContactFragmentksbk", "onResumeLazy: ");
        super.onResumeLazy();
        if (!TextUtils.isEmpty(CloudEnterprisePresenter.getMainEnterprise(requireActivity()))) {
            // Flipping the flag from true to false means later resumes skip this initial load.
            if(isFirstLoad) {
                mDrawerController.showLoading();
                mViewModel.loadData();
                isFirstLoad = !isFirstLoad;
            }
        }
        if (mWrapperAdapter != null) mWrapperAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSichuanEnterpriseMsg msg) {
        // Cache updates that arrive while the fragment is not resumed are ignored.
        if (!isResume) return;
        if (mViewModel == null) return;
        EnterpriseCacheData cacheModel = VNetDbUtil.getEnterpriseCacheModel(mViewModel.getApplication(), CloudEnterprisePresenter.getMainEnterprise(mViewModel.getApplication()));
        // Reloads only when both cached parts exist and either version differs. For example, if
        // dVersion is "3" and the cached department version is "4", flag becomes false and
        // loadData runs.
        if (cacheModel.department != null && cacheModel.contact != null) {
            boolean flag = TextUtils.equals(dVersion, cacheModel.department.getEntrPkgVersion()) && TextUtils.equals(cVersion,cacheModel.contact.getEntrPkgVersion());
            if (!flag) {
                mViewModel.loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPageSelected(int newPosition, int prevPosition) {
        LogF.d("SiChuanHomeContactFragmentksbk", "onPageSelected: ");
        mPrevPosition = prevPosition;
    }

    /**
     * With no main enterprise set, opens the team manager page for a result, which is handled in
     * onActivityResult; otherwise it only shows the action bar button.
     */
    private void checkIfNeedShowSettingPage() {
        if (TextUtils.isEmpty(CloudEnterprisePresenter.getMainEnterprise(requireActivity()))) {
            SichuanTeamManagerActivity.start(this, REQUEST_CODE);
        } else {
            showActionBarRightView();
        }
    }

    private void showActionBarRightView() {
        if (mTvActionBarRight != null) {
            mTvActionBarRight.setVisibility(View.VISIBLE);
            // The id is read once and captured by the click listener, so a click acts on the
            // enterprise that was set when this method ran.
            final String enterprise = CloudEnterprisePresenter.getMainEnterprise(requireActivity());
            if (TextUtils.isEmpty(enterprise)) {
                return;
            }
            // Ids that start with this prefix get the group enterprise label and open
            // EnterPriseActivity; any other id opens SichuanContactTeamActivity.
            final boolean flag = enterprise.startsWith("36101-");
            mTvActionBarRight.setText(flag ? getString(R.string.s_group_enterprise) : getString(R.string.s_contact_team));
            mTvActionBarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag) {
                        Intent intent = EnterPriseActivity.start(getContext(), enterprise);
                        requireActivity().startActivity(intent);
                    } else {
                        SichuanContactTeamActivity.start(requireActivity());
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // If the settings page returned without a main enterprise, the home tab goes back to
            // the page that was selected before this one.
            if (TextUtils.isEmpty(CloudEnterprisePresenter.getMainEnterprise(requireActivity()))) {
                mHomeTab.setCurrentPosition(mPrevPosition);
            } else {
                showActionBarRightView();
            }
        }
    }

    @Override
    public void showResult(List<BaseModel> models, boolean flag, int i) {
    }

    @Override
    public void showFail() {
    }

    @Override
    protected int getContentId() {
        return R.layout.layout_sichuan_content;
    }

    @Override
    protected EnterpriseContract.Presenter createPresenter() {
        return new SiChuanPresenter();
    }

    @Override
    protected AbstractRecyclerAdapter createAdapter() {
        // This adapter reports zero items, so the base fragment's list stays empty; the visible
        // content comes from DrawerController.
        return new AbstractRecyclerAdapter() {
            @Override
            public void setScale(float currentScale) {

            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return null;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };
    }

    @Override
    protected void onAppFontSizeChanged(float currentScale) {
        super.onAppFontSizeChanged(currentScale);
        // The drawer keeps its own views, so the new font scale must be forwarded to it as well.
        mDrawerController.onAppFontSizeChanged(currentScale);
    }

    @Override
    protected HeaderController createHeaderController() {
        return new SiChuanController();
    }

    /**
     * Hides the inherited header's reload and loading views and turns showLoadingView into a
     * no-op, so the loading state is shown only through DrawerController.
     */
    private static class SiChuanController extends HeaderController {
        @Override
        void onViewCreated(View topView) {
            super.onViewCreated(topView);
            topView.findViewById(R.id.layout_reload).setVisibility(View.GONE);
            topView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
            topView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
        }

        @Override
        protected void showLoadingView() {

        }
    }

    private static class SiChuanPresenter implements EnterpriseContract.Presenter {
        @Override
        public void start() { }
    }

    private static class InternalViewModel extends AndroidViewModel {
        static final String NOT_SET_MAIN_ENTERPRISE = "InternalViewModel.empty";

        /**
         * The first onActive skips the reload because onResumeLazy already performs the initial
         * load.
         */
        private boolean mIsFirst = true;//默认是第一次进入
        private String mCurrentEnterpriseId = "";
        /**
         * Written on the main thread and read on a pool thread. If the user taps department A and
         * then B, A's late result sees a different requested parent and is not posted over B's
         * list.
         */
        private volatile IContactParent mRequestedParent;
        /**
         * Once a request finishes, later progress callbacks are dropped so they cannot overwrite
         * the final state.
         */
        public boolean isFinish;

        final MutableLiveData<ArrayList<IContactParent>> mSuccessLiveData = new MutableLiveData<ArrayList<IContactParent>>() {
            // Runs when the fragment's observer becomes active. It posts the sentinel when no
            // enterprise is set, and on later activations it restarts the load from progress 0,
            // unless a department tap is pending.
            @Override
            protected void onActive() {
                super.onActive();
                String enterpriseId = CloudEnterprisePresenter.getMainEnterprise(getApplication());
                if (TextUtils.isEmpty(enterpriseId)) {
                    mFailureLiveData.postValue(NOT_SET_MAIN_ENTERPRISE);
                }
                if (!mIsFirst && !TextUtils.isEmpty(enterpriseId) && !isParentClicked) {
                    mProgressLiveData.postValue(0);
                    loadData();
                }
                // Stored as "" instead of null.
                mCurrentEnterpriseId = enterpriseId == null ? "" : enterpriseId;
                mIsFirst = false;
            }
        };
        final MutableLiveData<ArrayList<IContactItem>> mContactsLiveData = new MutableLiveData<>();
        final MutableLiveData<Integer> mProgressLiveData = new MutableLiveData<>();
        final MutableLiveData<String> mFailureLiveData = new MutableLiveData<>();

        public InternalViewModel(@NonNull Application application) {
            super(application);
        }

        public void loadData() {
            // Both flags are cleared before the request, so progress is published again and the
            // next onActive may reload.
            isFinish = false;
            isParentClicked = false;
            ErpRequestUtils.getInstance(getApplication()).getMainEnterpriseCache(CloudEnterprisePresenter.getMainEnterprise(getApplication()), false, new ErpRequestUtils.ProgressRequestListener() {
                @Override
                public void onSuccess(String s) {
                    LogF.d("SiChuanHomeContactFragmentksbk", "onSuccess: " + s);
                    isFinish = true;
                    // The id is read again at completion, so the structure matches the enterprise
                    // that is current when the result arrives.
                    String enterpriseId = CloudEnterprisePresenter.getMainEnterprise(getApplication());
                    departments = CloudEnterprisePresenter.getEnterpriseStructure(enterpriseId);
                    // Clears the parent list kept by the success observer until the new list is
                    // delivered.
                    mParents = null;
                    if (!departments.isEmpty()) {
                        dVersion = CloudEnterprisePresenter.getCacheVersion(MyApplication.getAppContext(), enterpriseId, true);
                        cVersion = CloudEnterprisePresenter.getCacheVersion(MyApplication.getAppContext(), enterpriseId, false);
                        LogF.i(TAG, "onSuccess: show dVersion=" + dVersion + ", cVersion=" + cVersion);
                        // Preloads the first department's employees and marks it selected and
                        // expanded, so the success observer opens it right away.
                        IContactParent parent = departments.get(0);
                        SimpleDepartment wrapper = parent.wrapper();
                        try {
                            List<SimpleEmployee> employees = CloudEnterprisePresenter.getEmployees(wrapper.enterpriseId, wrapper.departmentId, 0, 10000);
                            if (employees != null) {
                                for (SimpleEmployee employee : employees) {
                                    wrapper.addContact(employee);
                                }
                            }
                            parent.setSelected(true);
                            parent.setExpanded(true);
                        } catch (Exception e) {
                            LogF.d("SiChuanHomeContactFragmentksbk", e.getMessage());
                        }
                    }
                    // The list is posted even when empty, which hides loading and shows an empty
                    // parent list.
                    mSuccessLiveData.postValue(departments);
                }

                @Override
                public void onHttpFail(int code) {
                    LogF.d("SiChuanHomeContactFragmentksbk", "loadData onHttpFail: " + code);
                    isFinish = true;
                    // An empty message makes the failure observer call showFailure, not the
                    // not-set view.
                    mFailureLiveData.postValue("");
                }

                @Override
                public void notifyProgress(int progress) {
                    LogF.d("SiChuanHomeContactFragmentksbk", "loadData notifyProgress: " + progress);
                    // postValue delivers later on the main thread, so without the isFinish check a
                    // late progress value could arrive after completion.
                    if (!isFinish) mProgressLiveData.postValue(progress);
                    super.notifyProgress(progress);
                }

                @Override
                public void onFail(ErpError error) {
                    LogF.d("SiChuanHomeContactFragmentksbk", "loadData onFail: " + error.toString());
                    isFinish = true;
                    mFailureLiveData.postValue("");
                }
            });

        }

        /**
         * The parent is recorded before the background task starts, so a newer tap replaces it
         * before an older task finishes.
         */
        public void loadContact(final IContactParent contactParent) {
            mRequestedParent = contactParent;
            RxAsyncHelper.getCacheThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Employees are fetched only when the department has none cached; if it
                    // already has contacts, nothing is fetched or posted here.
                    if (contactParent.contacts() == null || contactParent.contacts().isEmpty()) {
                        SimpleDepartment wrapper = contactParent.wrapper();
                        List<SimpleEmployee> employees = CloudEnterprisePresenter.getEmployees(wrapper.enterpriseId, wrapper.departmentId, 0, 10000);
                        if (employees != null) {
                            for (SimpleEmployee employee : employees) {
                                wrapper.addContact(employee);
                            }
                        }
                        if (mRequestedParent == contactParent) {
                            mContactsLiveData.postValue(contactParent.contacts());
                        }
                    }
                }
            });
        }
    }


}
