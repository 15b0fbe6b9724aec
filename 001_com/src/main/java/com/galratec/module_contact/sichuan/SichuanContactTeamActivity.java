/*
 * Shows linked enterprise groups in a list where each row can be opened, or downloaded and synced
 * from its right icon, and an edit mode lets the user check rows to delete them or download them
 * together. InternalViewModel supplies the data: its success LiveData replaces the adapter's items
 * and switches between the empty view and the edit button, while its failure LiveData only hides
 * the loading dialog. Checked state is stored on each IViewItem, not in the adapter. The adapter
 * reports check changes through OnCheckedChangeListener, and the activity uses them to enable the
 * bottom buttons and set the edit title. In onCreate the adapter and its listeners are wired
 * first, the ViewModel observers next, and loadData is called last.
 */
package com.galratec.module_contact.sichuan;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.dialogs.GroupPasswordLoadDialog;
import com.cmcc.cmrcs.android.widget.LazyRecyclerViewHolder;
import com.galratec.module_contact.R;
import com.galratec.module_contact.fragments.OnItemClickListener;
import com.ixvono.business.model.LinkedEnterprise;

import java.util.ArrayList;
import java.util.List;

/**
 * 四川本地联系人，联系人群Activity
 */
public class SichuanContactTeamActivity extends BaseActivity {

    private InternalAdapter mAdapter;//内部RecyclerView适配器
    private InternalViewModel mViewModel; //内部ViewModel
    private View mBottomView;//编辑的底部菜单布局
    private View mEmptyView;
    private TextView mTvEditTitle;
    private TextView mTvEdit;//编辑和取消
    private TextView mTvDelete;//删除
    private TextView mTvDownLoad;//下载并同步
    private GroupPasswordLoadDialog mLoadDialog;
    private TextView mTvSelectedAll;//全选和全不选
    /**
     * Tracks whether every row is checked; the select-all button flips it, and the adapter's
     * onAllCheckedChanged overwrites it so it also follows manual checks.
     */
    private boolean mIsSelectedAllState;

    /**
     * Launches the screen with no extras; all content comes from loadData.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SichuanContactTeamActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sichuan_contact_team_manager);

        mBottomView = findViewById(R.id.ll_bottom);
        mTvEditTitle = findViewById(R.id.tv_edit_mode_title);
        mEmptyView = findViewById(R.id.csl_empty);

        //设置标题点击事件，回退
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(getString(R.string.s_sichuan_contact_team_title));
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit title is visible only in edit mode, so tapping the title goes back only
                // outside edit mode and does nothing inside it.
                if (mTvEditTitle == null || mTvEditTitle.getVisibility() != View.VISIBLE) {
                    onBackPressed();
                }
            }
        });

        //获取编辑按钮
        mTvEdit = findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's own flag decides the toggle, so the activity keeps no separate
                // edit-mode field.
                if (mAdapter.isInEditMode()) {
                    onExitEditMode();
                } else {
                    onEnterEditMode();
                }
            }
        });

        mTvSelectedAll = findViewById(R.id.tv_all);
        mTvDelete = findViewById(R.id.tv_delete);
        mTvDownLoad = findViewById(R.id.tv_download);
        mTvSelectedAll.setOnClickListener(v -> {
            // Flips first, then applies; with no items neither adapter call reports back, so the
            // flag flips while the button text stays unchanged.
            mIsSelectedAllState = !mIsSelectedAllState;
            if (mIsSelectedAllState) {
                mAdapter.selectAll();
            } else {
                mAdapter.unSelectAll();
            }
        });

        mTvDownLoad.setOnClickListener(v -> {
            // The checked items must be collected before unSelectAll clears their flags, because
            // getCheckedItems filters on those flags.
            ArrayList<IViewItem> items = mAdapter.getCheckedItems();
            mAdapter.unSelectAll();
            // Re-entering edit mode while already in it resets the title to the unselected text
            // and clears the checks again; the loading dialog stays up until a LiveData result
            // arrives.
            onEnterEditMode();
            showSpinner();
            mViewModel.onDownLoadAndSync(items);
        });

        mTvDelete.setOnClickListener(v -> {
            // getCheckedItems never returns null, so the block below always runs; with nothing
            // checked count and size are both 0, so the toast shows and nothing is deleted.
            ArrayList<IViewItem> items = mAdapter.getCheckedItems();
            // 选中的全部是未下载的数据时，提示没有可删除的数据
            if (items != null) {
                int count = 0;
                for (IViewItem item : items) {
                    if (item.iconType() == IViewItem.IconType.DOWNLOAD) {
                        count++;
                    }
                }

                // For example, with 3 checked rows of which 2 are DOWNLOAD, 2 is not 3, so all 3
                // items, including the undownloaded ones, go to onDelete.
                if (count == items.size()) {
                    ToastUtils.showShort(R.string.s_no_data_delete);
                    return;
                }
            }
            mAdapter.unSelectAll();
            onEnterEditMode();
            // 删除选中的数据
            mViewModel.onDelete(items, new InternalViewModel.DeleteCallback() {
                @Override
                public void onDeleteSuccess() {
                    // 刷新数据
                    mViewModel.loadData();
                    ToastUtils.showShort(R.string.s_delete_data_finish);
                }

                @Override
                public void onDeleteFail() {
                    ToastUtils.showShort(R.string.s_delete_data_fail);
                }
            });
        });

        RecyclerView rv = findViewById(R.id.rv);
        mAdapter = new InternalAdapter();
        mAdapter.setOnCheckedChangeListener(new InternalAdapter.OnCheckedChangeListener() {
            @Override
            public void onChanged(int checkedCount) {
                // For example, a count of 2 enables both buttons and formats "2" into the title,
                // while 0 disables them and shows the unselected text.
                boolean hasCheck = checkedCount > 0 ? true : false;
                mTvDownLoad.setEnabled(hasCheck);
                mTvDelete.setEnabled(hasCheck);
                if (hasCheck) {
                    mTvEditTitle.setText(getString(R.string.s_selected_count, String.valueOf(checkedCount)));
                } else {
                    mTvEditTitle.setText(getString(R.string.s_un_select));
                }
            }

            @Override
            public void onAllCheckedChanged(boolean allChecked) {
                // Keeping the flag in step with manual checks makes the next select-all tap do the
                // opposite of what the button text says.
                mIsSelectedAllState = allChecked;
                mTvSelectedAll.setText(getString(allChecked ? R.string.s_un_select_all : R.string.s_all_select));
            }
        });
        rv.setAdapter(mAdapter);
        //点击右侧图标，下载并同步
        mAdapter.setOnActionListener(new InternalAdapter.OnActionListener() {
            @Override
            public void onTabRightIcon(IViewItem item) {
                // The right icon is hidden in edit mode, so this single-item download runs only
                // outside edit mode and leaves any checks alone.
                ArrayList<IViewItem> items = new ArrayList<>();
                items.add(item);
                showSpinner();
                mViewModel.onDownLoadAndSync(items);
            }
        });

        //点击联系人群
        mAdapter.setOnItemClickListener(new OnItemClickListener<IViewItem>() {
            @Override
            public void onItemClick(IViewItem item, int position) {
                // DOWNLOAD rows are not downloaded yet and cannot be opened; other rows open the
                // detail screen with their wrapped LinkedEnterprise.
                if (item.iconType() == IViewItem.IconType.DOWNLOAD) {
                    //未下载，提示先下载
                    ToastUtils.showShort(R.string.s_first_downlaod_tip);
                } else {
                    //已下载, 跳转到联系人群
                    LinkedEnterprise enterprise = item.wrapper();
                    SichuanEnterpriseDetailActivity.start(SichuanContactTeamActivity.this, enterprise);
                }
            }
        });

        mViewModel = new InternalViewModel(getApplication());
        //LiveData处理
        mViewModel.mFailureLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String error) {
                // The error text is ignored here; the list keeps whatever items it had.
                hideSpinner();
            }
        });

        mViewModel.mSuccessLiveData.observe(this, new Observer<ArrayList<IViewItem>>() {
            @Override
            public void onChanged(@Nullable ArrayList<IViewItem> iViewItems) {
                hideSpinner();
                // A null or empty result hides the edit button, leaves edit mode and clears the
                // adapter's old items.
                if (iViewItems == null || iViewItems.isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mTvEdit.setVisibility(View.GONE);
                    onExitEditMode();
                    mAdapter.setItems(new ArrayList<>());
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mTvEdit.setVisibility(View.VISIBLE);
                    // The adapter keeps this list reference itself, so changes to the items (such
                    // as check flags) are seen by both sides.
                    mAdapter.setItems(iViewItems);
                }
            }
        });
        //加载数据源
        mViewModel.loadData();
    }

    /**
     * 进入编辑模式
     */
    private void onEnterEditMode() {
        // Used both to enter edit mode and to reset it after a download or delete; the adapter
        // sends no check callbacks when it has no items.
        mBottomView.setVisibility(View.VISIBLE);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mTvEditTitle.setText(getString(R.string.s_un_select));
        mTvEdit.setText(getString(R.string.s_cancel));
        mTvEdit.setTextColor(ContextCompat.getColor(this, R.color.c_157CF8));
        mAdapter.enterEditMode();
    }

    /**
     * 退出编辑模式
     */
    private void onExitEditMode() {
        // The adapter unchecks every item but sends no listener callback, so the hidden title and
        // the disabled buttons keep their last state until edit mode is entered again.
        mBottomView.setVisibility(View.GONE);
        mTvEditTitle.setVisibility(View.GONE);
        mTvEdit.setText(getString(R.string.s_edit));
        mTvEdit.setTextColor(ContextCompat.getColor(this, R.color.c_2A2A2A));
        mAdapter.exitEditMode();
    }

    /**
     * Left empty; all view lookups and listener wiring happen in onCreate.
     */
    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {

    }

    /**
     * Binds rows through the payload overload only. The position is written into view tags on
     * every bind, so click listeners created once per holder can look up the current item in
     * mItems. Integer payloads limit a rebind to the checkbox and icon views.
     */
    private static class InternalAdapter extends RecyclerView.Adapter<LazyRecyclerViewHolder> {

        /**
         * The payload codes are read by getState; no payload, or a payload that is not an Integer,
         * means a full rebind of text, icons and checkbox.
         */
        private static final int PAYLOAD_EDIT_MODE = 0x02; //编辑模式
        private static final int PAYLOAD_SELECT = 0x01; //选中和取消选中
        private static final int PAYLOAD_NOT = -1;//非选中和编辑模式, 刷新全部数据
        private static final int PAYLOAD_EXIT_EDIT_MODE = 0x03; //退出编辑模式

        /**
         * Null until setItems is first called; getItemCount treats null as zero, and every loop
         * over it is guarded by a count above zero.
         */
        private List<IViewItem> mItems;//内部List集合
        private boolean mIsInEditMode;//是否处于编辑模式
        private OnActionListener mOnActionListener;
        private OnCheckedChangeListener mOnCheckedChangeListener;
        private OnItemClickListener<IViewItem> mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener<IViewItem> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        public boolean isInEditMode() {
            return mIsInEditMode;
        }

        public void enterEditMode() {
            mIsInEditMode = true;
            // For example, with 4 items all 4 are unchecked and rebound with PAYLOAD_EDIT_MODE,
            // then the listener gets 0 and false; with 0 items only the flag changes.
            final int itemCount = getItemCount();
            if (itemCount > 0) {
                for (IViewItem item : mItems) {
                    item.setChecked(false);
                }
                //进入编辑模式，需要刷新全部
                notifyItemRangeChanged(0, itemCount, PAYLOAD_EDIT_MODE);
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onChanged(0);
                    mOnCheckedChangeListener.onAllCheckedChanged(false);
                }
            }
        }

        public void exitEditMode() {
            mIsInEditMode = false;
            final int itemCount = getItemCount();
            if (itemCount > 0) {
                // The checks are cleared here as well, so items never carry a checked state
                // outside edit mode.
                for (IViewItem item : mItems) {
                    item.setChecked(false);
                }
                //退出编辑模式，需要刷新全部
                notifyItemRangeChanged(0, itemCount, PAYLOAD_EXIT_EDIT_MODE);
            }
        }

        private void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
            mOnCheckedChangeListener = onCheckedChangeListener;
        }

        public void setItems(ArrayList<IViewItem> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @NonNull
        public ArrayList<IViewItem> getCheckedItems() {
            // Returns a new list sized for the worst case, filled in list order; it is empty,
            // never null, when mItems is null or nothing is checked.
            ArrayList<IViewItem> items = new ArrayList<>(getItemCount());
            if (mItems != null) {
                for (IViewItem item : mItems) {
                    if (item.checked()) {
                        items.add(item);
                    }
                }
            }
            return items;
        }

        /**
         * Scans the whole list on every call; the row click handler calls it twice per tap.
         */
        int getCheckedCount() {
            return getCheckedItems().size();
        }

        public List<IViewItem> getItems() {
            return mItems;
        }

        void selectAll() {
            final int itemCount = getItemCount();
            if (itemCount > 0) {
                for (IViewItem item : mItems) {
                    item.setChecked(true);
                }
                notifyItemRangeChanged(0, itemCount, PAYLOAD_EDIT_MODE);
                if (mOnCheckedChangeListener != null) {
                    // Every item is now checked, so the checked count equals the item count.
                    mOnCheckedChangeListener.onChanged(getItemCount());
                    mOnCheckedChangeListener.onAllCheckedChanged(true);
                }
            }
        }

        void unSelectAll() {
            final int itemCount = getItemCount();
            if (itemCount > 0) {
                for (IViewItem item : mItems) {
                    item.setChecked(false);
                }
                notifyItemRangeChanged(0, itemCount, PAYLOAD_EDIT_MODE);
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onChanged(0);
                    mOnCheckedChangeListener.onAllCheckedChanged(false);
                }
            }
        }


        public void setOnActionListener(OnActionListener onActionListener) {
            mOnActionListener = onActionListener;
        }

        @NonNull
        @Override
        public LazyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LazyRecyclerViewHolder viewHolder = new LazyRecyclerViewHolder(parent, R.layout.item_sichuan_contact_team_manager);
            // Listeners are attached once per holder, not per bind; the position tag they read is
            // set in onBindViewHolder before the row can be clicked.
            View viewRight = viewHolder.get(R.id.rl_right);
            //右边图标的点击事件
            viewRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionListener != null) {
                        int position = (int) v.getTag(R.id.view_sichuan_holder_position);
                        IViewItem item = mItems.get(position);
                        mOnActionListener.onTabRightIcon(item);
                    }
                }
            });

            //条目点击事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag(R.id.view_sichuan_holder_position);
                    IViewItem item = mItems.get(position);
                    // In edit mode a tap toggles the check and rebinds only that row; for example,
                    // with 3 items of which 2 are checked, checking the third reports 3 and then
                    // true.
                    if (mIsInEditMode) {
                        boolean checked = item.checked();
                        item.setChecked(!checked);
                        //刷新
                        notifyItemChanged(position, PAYLOAD_SELECT);
                        if (mOnCheckedChangeListener != null) {
                            mOnCheckedChangeListener.onChanged(getCheckedCount());
                            mOnCheckedChangeListener.onAllCheckedChanged(getCheckedCount() == getItemCount());
                        }
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(item, position);
                        }
                    }
                }
            });
            return viewHolder;
        }

        /**
         * Required abstract override; RecyclerView calls the payload overload below, which does
         * all the binding.
         */
        @Override
        public void onBindViewHolder(@NonNull LazyRecyclerViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull LazyRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
            IViewItem item = mItems.get(position);
            // The tag is set again on every bind so that a recycled holder reports its current
            // position, not the one it had when it was created.
            holder.itemView.setTag(R.id.view_sichuan_holder_position, position);
            TextView tvTitle = holder.get(R.id.tv_title);
            ImageView ivCheckbox = holder.get(R.id.tv_checkbox);
            ImageView ivIconType = holder.get(R.id.iv_right);
            View viewRight = holder.get(R.id.rl_right);
            viewRight.setTag(R.id.view_sichuan_holder_position, position);
            TextView tvDesc = holder.get(R.id.tv_desc);

            // Only the first payload is checked; see getState.
            int state = getState(payloads);
            if (state == PAYLOAD_SELECT) {
                // 条目选中
                ivCheckbox.setVisibility(View.VISIBLE);
                ivCheckbox.setImageResource(item.checked() ? R.drawable.cc_me_feedback_single_slected : R.drawable.cc_me_feedback_single_unslected);
                ivIconType.setVisibility(View.GONE);
            } else if (state == PAYLOAD_EDIT_MODE) {
                // 编辑模式
                ivIconType.setVisibility(View.GONE);
                ivCheckbox.setVisibility(View.VISIBLE);
                ivCheckbox.setImageResource(item.checked() ? R.drawable.cc_me_feedback_single_slected : R.drawable.cc_me_feedback_single_unslected);
            } else if (state == PAYLOAD_EXIT_EDIT_MODE) {
                //退出编辑模式
                ivCheckbox.setVisibility(View.GONE);
                ivIconType.setVisibility(View.VISIBLE);
            } else {
                // 非选中非编辑模式，刷新全部
                tvTitle.setText(item.name());
                tvDesc.setText(item.desc());
                //加载的图标显示
                ivIconType.setVisibility(mIsInEditMode ? View.GONE : View.VISIBLE);

                ivIconType.setImageResource(item.iconType() == IViewItem.IconType.DOWNLOAD ? R.drawable.ic_download : R.drawable.ic_relation);
                //选中的图标显示
                ivCheckbox.setVisibility(mIsInEditMode ? View.VISIBLE : View.GONE);
                ivCheckbox.setImageResource(item.checked() ? R.drawable.cc_me_feedback_single_slected : R.drawable.cc_me_feedback_single_unslected);
            }
        }

        /**
         * notifyDataSetChanged and plain notifyItemChanged bring empty payloads and map to
         * PAYLOAD_NOT; if several updates are merged, only the first Integer decides the state.
         */
        private int getState(@NonNull List<Object> payloads) {
            return (payloads.isEmpty() || !(payloads.get(0) instanceof Integer)) ?
                    PAYLOAD_NOT : ((int) payloads.get(0));
        }

        public interface OnActionListener {
            void onTabRightIcon(IViewItem item);
        }

        public interface OnCheckedChangeListener {
            void onChanged(int checkedCount);

            void onAllCheckedChanged(boolean all);
        }
    }

    /**
     * Creates the dialog once and reuses it; the isShowing check keeps repeated calls from showing
     * it twice.
     */
    public void showSpinner() {
        if (mLoadDialog == null) {
            mLoadDialog = new GroupPasswordLoadDialog(this);
            mLoadDialog.setTextViewContent(getString(R.string.loading_dialog));
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    /**
     * Does nothing before the first showSpinner call, since the dialog is created lazily.
     */
    public void hideSpinner() {
        if (null != mLoadDialog) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog when the activity is destroyed and drops the reference, so a later
        // showSpinner would create a new one.
        if (null != mLoadDialog) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = null;
    }

    /**
     * Row model for the list: it holds its own checked flag, gives the LinkedEnterprise used by
     * the detail screen, and its IconType picks the row icon, where DOWNLOAD shows the download
     * icon and SYNC shows the relation icon.
     */
    public interface IViewItem {
        CharSequence name();

        CharSequence desc();

        void setChecked(boolean checked);

        boolean checked();

        LinkedEnterprise wrapper();

        IconType iconType();

        enum IconType {
            SYNC,
            DOWNLOAD
        }
    }
}
