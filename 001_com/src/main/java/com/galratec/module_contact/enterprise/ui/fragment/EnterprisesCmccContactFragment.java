/*
 * Lists a group's enterprises, each followed by the user's departments in it, in a ListFragment.
 * Every onResume fetches the list through ErpRequestUtils. Results and failures are turned into
 * Handler messages 100–103, which switch the loading, reload, list and no-data views and fill
 * mDataSet. The adapter reads mDataSet directly. Clicks on enterprise rows go to the
 * CmccContactAction passed to newInstance.
 */
package com.galratec.module_contact.enterprise.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.IEnterPriseFeedback;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class EnterprisesCmccContactFragment extends ListFragment implements View.OnClickListener, IEnterPriseFeedback {
    private static final String TAG = "EnterprisesCmccContactFragment";
    /**
     * The adapter holds this same list, so the handler's clear/addAll followed by
     * notifyDataSetChanged is what refreshes the rows.
     */
    private ArrayList<BaseModel> mDataSet = new ArrayList<>();

    private View mLoadingView;
    private View mReLoadView;
    private View mNoDataView;
    private ListView mDataListView;
    /**
     * Overrides dispatchMessage, so every message is handled here directly. The handler is tied to
     * the looper of the thread that constructs the fragment. Codes: 100 loading, 101 reload, 102
     * show data, 103 no data.
     */
    private Handler mCurrentHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 100:
                    mLoadingView.setVisibility(View.VISIBLE);
                    mReLoadView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    break;
                case 101:
                    mLoadingView.setVisibility(View.GONE);
                    mReLoadView.setVisibility(View.VISIBLE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    break;
                case 102:
                    // A 102 message with a null obj keeps the previous rows but still shows the
                    // list view.
                    if (msg.obj != null) {
                        List<BaseModel> list = (List<BaseModel>) msg.obj;
                        mDataSet.clear();
                        mDataSet.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    mLoadingView.setVisibility(View.GONE);
                    mReLoadView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.VISIBLE);
                    mNoDataView.setVisibility(View.GONE);
                    break;
                case 103:
                    mLoadingView.setVisibility(View.GONE);
                    mReLoadView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    };

    private Adapter mAdapter;
    private CmccContactAction mCmccContactAction;


    public static ListFragment newInstance(String groupId, @NonNull CmccContactAction cmccContactAction) {
        EnterprisesCmccContactFragment f = new EnterprisesCmccContactFragment();
        Bundle args = new Bundle();
        args.putString("INTENT_GROUP_ID", groupId);
        f.setArguments(args);
        // The callback is held only in a field, not in the arguments, so a fragment recreated by
        // the system has it null; onResume and onListItemClick check it.
        f.mCmccContactAction = cmccContactAction;
        return f;
    }

    private String mGroupId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the group id falls back to "0".
        mGroupId = getArguments() != null ? getArguments().getString("INTENT_GROUP_ID") : "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enterprise_contact_list, container, false);
        mDataListView = (ListView) rootView.findViewById(android.R.id.list);
        mDataListView.setFocusable(false);

        mLoadingView = rootView.findViewById(R.id.layout_loading_enterprise_contactList_fragment);
        // The loading animation is a GIF loaded through Glide with the application context.
        Glide.with(getActivity().getApplicationContext())
                .asGif()
                .load(R.drawable.loadingnew)
                .into((ImageView) rootView.findViewById(R.id.img_loading));

        mReLoadView = rootView.findViewById(R.id.layout_reload_enterprise_contactList_fragment);
        mReLoadView.setOnClickListener(this);

        mNoDataView = rootView.findViewById(R.id.layout_nodata_enterprise_contactList_fragment);
        TextView noContact= (TextView) mNoDataView.findViewById(R.id.no_contact_text);
        noContact.setText(getString(R.string.no_member));
        // The adapter is created over mDataSet itself, not a copy.
        mAdapter = new Adapter(mDataSet);
        setListAdapter(mAdapter);
        return rootView;
    }

    /**
     * Fixed values for IEnterPriseFeedback. Only the group id comes from the arguments.
     */
    @Override
    public String getEnterPriseId() {
        return "";
    }

    @Override
    public String getDepartmentId() {
        return "0";
    }

    @Override
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again every time the fragment resumes. This does not send 100, so
        // the loading view is not forced on first.
        loadData();
        if (mCmccContactAction != null) {
            mCmccContactAction.updateCrumbBar();
        }
    }

    private void loadData() {
        ErpRequestUtils.getInstance(getContext()).getGroupEnterprises(mGroupId, new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                if (error != null) {
                    LogF.d(TAG, "loadData---onFail---code:" + error.getCode() + ",msg:" + error.getMessage());
                } else {
                    LogF.d(TAG, "loadData---onFail---error is null!!!");
                }
                // A reported failure always switches to the reload view.
                mCurrentHandler.sendEmptyMessage(101);
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.d(TAG, "loadData---onHttpFail---statusCode:" + statusCode);
                // On HTTP failure the cached result is consulted only to decide whether to show
                // reload; getGroupEnterprises has already shown the cached list, which stays on
                // screen when the cache is not empty.
                ErpResult result = ErpRequestUtils.getInstance(getContext()).getGroupEnterprisesByCache(mGroupId);
                // The reload view appears only when the cache is also empty.
                if (result == null || result.enterprises == null || result.enterprises.size() <= 0) {
                    mCurrentHandler.sendEmptyMessage(101);
                }
            }

            @Override
            public void onSuccess(ErpResult result) {
                // A null result sends no message, so whichever view was showing stays. An empty
                // enterprise list still sends 102 and shows an empty list.
                if (result != null) {
                    List<BaseModel> tempDataSet = new ArrayList<>();
                    List<Enterprise> enterPriseList = result.enterprises;
                    int len = enterPriseList == null ? 0 : enterPriseList.size();
                    for (int i = 0; i < len; i++) {
                        Enterprise enterPrise = enterPriseList.get(i);
                        tempDataSet.add(enterPrise);
                        // Rows are flattened in order: each enterprise, then its
                        // departmentsOfUser. For example, A with departments d1 and d2, then B
                        // with none, gives A, d1, d2, B.
                        if (enterPrise.departmentsOfUser != null && enterPrise.departmentsOfUser.size() > 0) {
                            tempDataSet.addAll(enterPrise.departmentsOfUser);
                        } else {
                            LogF.d(TAG, "loadData---onSuccess---enterPrise.enterpriseId:" + enterPrise.enterpriseId + ",enterPrise.departmentsOfUser is null !!!");
                        }
                    }
                    LogF.d(TAG, "loadData---onSuccess---1");
                    // The list is handed to the handler, not set here, so mDataSet changes on the
                    // handler's looper.
                    Message msg = Message.obtain();
                    msg.what = 102;
                    msg.obj = tempDataSet;
                    mCurrentHandler.sendMessage(msg);
                }

            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only enterprise rows react. Department rows, and any click while the callback is null,
        // are ignored.
        BaseModel model = mDataSet.get(position);
        if (model instanceof Enterprise && mCmccContactAction != null) {
            Enterprise enterprise = (Enterprise) model;
            mCmccContactAction.onListItemClick(enterprise);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_reload_enterprise_contactList_fragment) {
            // Unlike onResume, a manual reload shows the loading view before requesting.
            mCurrentHandler.sendEmptyMessage(100);
            loadData();
        }
    }

    /**
     * Supplied by the host through newInstance. It opens an enterprise and refreshes the crumb bar
     * on each resume.
     */
    public interface CmccContactAction {
        void onListItemClick(Enterprise enterprise);

        void updateCrumbBar();

    }

    /**
     * Shows the fragment's flattened enterprise and department list.
     */
    private static class Adapter extends BaseAdapter {

        private ArrayList<BaseModel> dataSet = new ArrayList<>();

        /**
         * Keeps the caller's list reference, replacing the empty list from the field initializer.
         */
        public Adapter(ArrayList<BaseModel> dataSet) {
            this.dataSet = dataSet;
        }

        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSet.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enterprise_fragment, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Only Enterprise rows are bound here. For other models the view is returned as
            // inflated or as last bound.
            BaseModel baseModel = dataSet.get(position);
            if (baseModel instanceof Enterprise) {
                Enterprise enterPrise = (Enterprise) baseModel;
                viewHolder.bigLineDepartment.setVisibility(View.GONE);
                viewHolder.lineDepartment.setVisibility(View.GONE);
                viewHolder.ivDepartment.setImageResource(R.drawable.hfx_contacts_organization_classa);
                viewHolder.tvTitle.setTextSize(17);
                viewHolder.tvTitle.setText(enterPrise.name);
                viewHolder.tvMyDepartment.setVisibility(View.GONE);
            }

            return convertView;
        }


        /**
         * Caches the row's child views in the row's tag so recycled rows skip findViewById.
         */
        public static class ViewHolder {
            View bigLineDepartment;
            View lineDepartment;
            ImageView ivDepartment;
            TextView tvTitle;
            TextView tvMyDepartment;

            public ViewHolder(View v) {
                bigLineDepartment = v.findViewById(R.id.line_big_department);
                lineDepartment = v.findViewById(R.id.line_department);
                ivDepartment = (ImageView) v.findViewById(R.id.img_icon_department);
                tvTitle = (TextView) v.findViewById(R.id.tv_title_department);
                tvMyDepartment = (TextView) v.findViewById(R.id.tv_my_department);
            }
        }

    }

}
