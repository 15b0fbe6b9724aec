/*
 * Shows a list of enterprise call accounts followed by the user's personal account, and tracks
 * which one is chosen. Rows are laid out as a header, one row per CallAccountModel, then a footer
 * for the personal account. With no enterprise accounts only the footer is shown, and it ignores
 * clicks. The choice lives in mCheckPosition as a list index, where the list size stands for the
 * personal account. A click moves the choice, passes the new index to updateTitleText and
 * refreshes the previously chosen row, then queries the remaining duration asynchronously and
 * writes it to the row on the main thread if that row still shows the same account.
 */
package com.galratec.module_aboutme.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.ICallAccountContract;
import com.galratec.module_aboutme.http.httputil.MulticallRechargeUtil;
import com.galratec.module_aboutme.model.CallAccountModel;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;

import java.util.List;

public class CallAccountAdapter extends RecyclerView.Adapter<CallAccountAdapter.BaseViewHolder> {

    private final static int TYPE_HEAD_VIEW = 1;
    private final static int TYPE_FOOT_VIEW = 2;
    /**
     * The adapter position is this index plus one because of the header; e.g. with 3 enterprises,
     * index 3 means the personal account, shown at adapter position 4.
     */
    private int mCheckPosition = 0;//当前选中项的位置，等于企业列表长度时为个人账号
    private Context mContext;
    private List<CallAccountModel> mCallAccountList;
    private ICallAccountContract.ICallAccountView mView;
    /**
     * Cached emptiness of the enterprise list; it switches the adapter into footer-only mode, so
     * it is recomputed whenever the list contents change, as in the constructor and
     * updateDataAndRefresh.
     */
    private boolean isEmptyEnt;
    /**
     * Used as the prefix of the cached personal duration key, as the argument of the personal
     * duration query and as the footer checkbox tag.
     */
    private String mUserNum;

    public CallAccountAdapter(Context mContext, ICallAccountContract.ICallAccountView mView, List<CallAccountModel> mCallAccountList, int initPosition) {
        this.mContext = mContext;
        this.mView = mView;
        this.mCallAccountList = mCallAccountList;
        mUserNum = LoginDaoImpl.getInstance().queryLoginUser(mContext);//用户账号
        this.mCheckPosition = initPosition;
        this.isEmptyEnt = mCallAccountList.isEmpty();
    }

    /**
     * 更新数据，并刷新列表
     */
    public void updateDataAndRefresh(List<CallAccountModel> callAccountList, int position) {
        // The new items are copied into the adapter's existing list object rather than replacing
        // the reference, so the list passed to the constructor is modified as well.
        mCallAccountList.clear();
        mCallAccountList.addAll(callAccountList);
        this.isEmptyEnt = mCallAccountList.isEmpty();
        mCheckPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the list index of the current choice, equal to the enterprise count when the
     * personal account is chosen.
     */
    public int getCheakPosition() {
        return mCheckPosition;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        BaseViewHolder viewHolder;
        // Enterprise rows get view type 0 from getItemViewType and fall through to the last
        // branch.
        if (viewType == TYPE_HEAD_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_account_head_view, parent, false);
            viewHolder = new HeadViewHolder(view);
        } else if (viewType == TYPE_FOOT_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calll_account_foot_view, parent, false);
            viewHolder = new FootViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_account_view, parent, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // An enterprise row sits one slot after its list index because the header takes position
        // 0; header rows need no binding.
        if (holder instanceof CallAccountAdapter.ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setDate(mCallAccountList.get(position - 1));
        } else if (holder instanceof CallAccountAdapter.FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.updatePersonalAccount();
        }
    }

    @Override
    public int getItemCount() {
        // With enterprises the count is the list size plus header and footer, e.g. 3 accounts give
        // 5 rows; without them only the footer row exists.
        return isEmptyEnt ? 1 : mCallAccountList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // In footer-only mode the single row at position 0 is the footer.
        if (isEmptyEnt) {
            return TYPE_FOOT_VIEW;
        } else {
            if (position == 0) {
                return TYPE_HEAD_VIEW;
            } else if (position == mCallAccountList.size() + 1) {
                return TYPE_FOOT_VIEW;
            }
        }

        // Positions 1 to the list size are enterprise rows.
        return 0;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeadViewHolder extends BaseViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Personal-account row; its adapter position minus one equals the list size, which is the
     * index mCheckPosition uses for this account.
     */
    class FootViewHolder extends BaseViewHolder {

        private CheckBox ivSelected;
        private TextView tvDuration;
        private TextView tvEntDurationTip;

        public FootViewHolder(View itemView) {
            super(itemView);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            ivSelected = itemView.findViewById(R.id.iv_call_account_select);
            tvEntDurationTip = itemView.findViewById(R.id.tv_ent_account_tip);

            // Offline shows a grey placeholder; online shows the cached duration stored under the
            // user number plus a fixed suffix, defaulting to 0.
            if (AndroidUtil.isNetworkConnected(mContext)) {
                long duration = (long) SharePreferenceUtils.getParam(mContext, mUserNum + "prinofen_call_duration", 0l);
                tvDuration.setText(String.valueOf(duration));
                tvDuration.setTextColor(mContext.getResources().getColor(R.color.color_137cf8));
            } else {
                tvDuration.setText("--");
                tvDuration.setTextColor(mContext.getResources().getColor(R.color.color_a1a1a1));
            }

            //当企业话单账号为空时隐藏个人账号的提示
            if (isEmptyEnt) {
                tvEntDurationTip.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //空的话单账户则不能再点击个人账号
                    if (isEmptyEnt) {
                        return;
                    }

                    // Ignores a click on the account that is already chosen, judged either by the
                    // checkbox or by the stored index.
                    if (ivSelected.isChecked() || (mCheckPosition == getAdapterPosition() - 1)) {
                        return;
                    }

                    mView.updateTitleText(getAdapterPosition() - 1);
                    // Only reached when an enterprise is chosen, so mCheckPosition is a valid list
                    // index here, and its row sits at mCheckPosition + 1 because of the header.
                    mCallAccountList.get(mCheckPosition).setSelected(false);
                    notifyItemChanged(mCheckPosition + 1);//刷新上一个被选中项

                    // From here on the personal account is the choice, so the index becomes the
                    // list size.
                    mCheckPosition = getAdapterPosition() - 1;//记录当前选项位置
                    ivSelected.setChecked(true);
                    ivSelected.setTag(mUserNum);//解决异步获取当前条目状态
                    // The callback compares the tag with mUserNum before writing, so a result only
                    // lands on a row that still belongs to this user.
                    MulticallRechargeUtil.queryMultiCallDuration(mContext, mUserNum, new MultiCallQueryListener<Long>() {
                        @Override
                        public void onQueryDurationSuccess(Long aLong) {

                            // The view update is posted to the main thread through
                            // HandlerThreadFactory, since views are changed there.
                            HandlerThreadFactory.runToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    //在条目未消失，在已经选中情况下更新数据
                                    if (mContext != null && mUserNum.equals(ivSelected.getTag().toString())) {
                                        tvDuration.setText(String.valueOf(aLong));
                                        tvDuration.setTextColor(mContext.getResources().getColor(R.color.color_137cf8));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onQueryDurationFail() {

                        }
                    });
                }
            });
        }

        /**
         * 更新个人账号
         */
        public void updatePersonalAccount() {
            // The check state is recomputed on every bind, so notifyItemChanged on the footer
            // unchecks it once an enterprise is chosen; in footer-only mode it shows checked when
            // mCheckPosition is 0, which equals the list size 0.
            if (mCheckPosition == mCallAccountList.size()) {
                ivSelected.setChecked(true);
            } else {
                ivSelected.setChecked(false);
            }

            // Repeats the constructor's display so a rebind reflects the current network state and
            // cached value.
            if (AndroidUtil.isNetworkConnected(mContext)) {
                long duration = (long) SharePreferenceUtils.getParam(mContext, mUserNum + "prinofen_call_duration", 0l);
                tvDuration.setText(String.valueOf(duration));
                tvDuration.setTextColor(mContext.getResources().getColor(R.color.color_137cf8));
            } else {
                tvDuration.setText("--");
                tvDuration.setTextColor(mContext.getResources().getColor(R.color.color_a1a1a1));
            }
        }
    }

    class ViewHolder extends BaseViewHolder {

        /**
         * Set by setDate; the click handler and its async callback read it, so after the holder is
         * recycled it refers to the newly bound account.
         */
        CallAccountModel callAccountModel;
        TextView tvEntName;//企业名称
        TextView tvDuration;//话单时长
        CheckBox ivSelected;//选中状态

        public ViewHolder(View itemView) {
            super(itemView);
            tvEntName = itemView.findViewById(R.id.tv_call_ent_name);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            ivSelected = itemView.findViewById(R.id.iv_call_account_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips clicks on the chosen row and on a holder that has not been bound yet.
                    if (ivSelected.isChecked() || callAccountModel == null || (mCheckPosition == getAdapterPosition() - 1)) {
                        return;
                    }

                    // Captured once so changeSelected and the title update use the same index.
                    final int clickPosition = getAdapterPosition(); //记录点击时的条目位置

                    ivSelected.setChecked(true);
                    // Runs while mCheckPosition still holds the old choice, so it can clear and
                    // refresh that row before recording the new one.
                    changeSelected(clickPosition - 1);
                    mView.updateTitleText(clickPosition - 1);
                    // Saved so the callback can detect that the holder was rebound to another
                    // account while the query ran.
                    final String entId = callAccountModel.getEnterpriseId();//记录该条目企业id
                    MulticallRechargeUtil.queryEnterpriseDuration(mContext, entId, new MultiCallQueryListener<Long>() {
                        @Override
                        public void onQueryDurationSuccess(final Long aLong) {

                            HandlerThreadFactory.runToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    //在条目未消失，在已经选中情况下更新数据
                                    if (mContext != null && entId.equals(callAccountModel.getEnterpriseId())) {
                                        String value = String.valueOf(aLong);
                                        // Also stored on the model so a later setDate on this row
                                        // shows the fetched value instead of the old one.
                                        callAccountModel.setDuration(value);
                                        updateDuration(value);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onQueryDurationFail() {

                        }
                    });

                }
            });
        }

        /**
         * Called from onBindViewHolder for each enterprise row.
         */
        public void setDate(CallAccountModel callAccountModel) {
            this.callAccountModel = callAccountModel;//绑定条目数据，在点击时可对比条目是否相同

            String strDuration = callAccountModel.getDuration();

            //设置选中样式
            if (callAccountModel.isSelected()) { //设置选中样式，设置前对比避免重复设置界面刷新
                if (!ivSelected.isChecked()) {
                    ivSelected.setChecked(true);
                }
            } else {
                if (ivSelected.isChecked()) {
                    ivSelected.setChecked(false);
                }
            }

            //设置剩余时长
            updateDuration(strDuration);
            //设置企业名称
            tvEntName.setText(callAccountModel.getEnterpriseName());
        }

        /**
         * Null or empty text shows a grey "--"; any other string is shown as it is, in blue.
         */
        public void updateDuration(String duration) {
            if (!TextUtils.isEmpty(duration)) {
                tvDuration.setText(duration);
                tvDuration.setTextColor(mContext.getResources().getColor(R.color.color_137cf8));
            } else {
                tvDuration.setText("--");
                tvDuration.setTextColor(mContext.getResources().getColor(R.color.color_a1a1a1));
            }
        }
    }

    /**
     * 设置选中样式
     *
     * @param position 点击位置
     */
    private void changeSelected(int position) {
        // Does nothing when the position is already the current choice.
        if (mCheckPosition != position) {
            mCallAccountList.get(position).setSelected(true);
            // The personal account's index equals the list size and has no model, so the old flag
            // is cleared only for an enterprise index. Row mCheckPosition + 1 is refreshed either
            // way; for the personal account that is the footer, e.g. with 3 enterprises index 3
            // maps to row 4, whose rebind unchecks it.
            if (mCheckPosition < mCallAccountList.size()) {
                mCallAccountList.get(mCheckPosition).setSelected(false);
            }

            //刷新上一个被选中项
            notifyItemChanged(mCheckPosition + 1);
            mCheckPosition = position;//记录当前选项位置
        }

    }
}
