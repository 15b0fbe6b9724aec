/*
 * Manages a drop-down PopupWindow that lists enterprise entries in a RecyclerView, either as a
 * flat list or grouped under two headings. setDropListDataSet refills mDropListDataSet and lazily
 * creates a flat MyPopuListAdapter and a grouped PopListGroupAdapter. It then puts the chosen
 * adapter inside a fresh WrapperAdapter. show builds the popup on first use, attaches that
 * wrapper, toggles visibility and stretches the popup layout to fill the screen below the action
 * bar. Long-click listeners must be set before the first setDropListDataSet call, because they are
 * handed to the inner adapters only when those are created.
 */
package com.galratec.module_enterprise.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.galratec.module_enterprise.R;
import com.ixvono.business.model.EDropListDataBean;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class DropDownController {

    /**
     * Final, so it is cleared and refilled in place. This list object is the one both inner
     * adapters receive when created, and the one that getDropListData, hasData and enterpriseSize
     * report on.
     */
    private final ArrayList<EDropListDataBean> mDropListDataSet = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private View mPopuLayout;
    private RecyclerView mRvList;
    private ViewParent mParent;
    private MyPopuListAdapter mChildAdapter;
    private PopListGroupAdapter mGroupAdapter;
    /**
     * Replaced with a new instance on every setDropListDataSet call, so the RecyclerView gets an
     * adapter whose inner adapter matches the latest data shape.
     */
    private WrapperAdapter mDropListAdapter;
    private MyPopuListAdapter.MyItemClickListener listItemClickListener;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private MyPopuListAdapter.OnEnterpriseLongClickListener mOnLongClickListener;
    private OnPopupWindowShowListener mOnPopupWindowShowListener;

    public DropDownController(ViewParent parent) {
        this.mParent = parent;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * Takes effect only if called before the first setDropListDataSet, which passes this listener
     * to the inner adapters once.
     */
    public void setOnDropDrownLongClickListener(MyPopuListAdapter.OnEnterpriseLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    public void setOnPopupWindowShowListener(OnPopupWindowShowListener onPopupWindowShowListener) {
        this.mOnPopupWindowShowListener = onPopupWindowShowListener;
    }

    /**
     * The inner adapters' callbacks read this field at click time, so it can be set or changed at
     * any point. It must be non-null before a row is tapped.
     */
    public void setListItemClickListener(MyPopuListAdapter.MyItemClickListener listItemClickListener) {
         this.listItemClickListener = listItemClickListener;
    }

    public boolean hasData() {
        return mDropListDataSet.size() > 0;
    }

    public ArrayList<EDropListDataBean> getDropListData() {
        return mDropListDataSet;
    }

    public int enterpriseSize() {
        return mDropListDataSet.size();
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void setDropListDataSet(List<EDropListDataBean> data,ArrayList<EDropListDataBean> extendItems) {
        mDropListDataSet.clear();
        // Both inner adapters are created once and then reused. Their click callbacks forward
        // through the field listItemClickListener rather than a captured value.
        if (mChildAdapter==null) {
            mChildAdapter = new MyPopuListAdapter(mDropListDataSet);
            mChildAdapter.setOnItemLongClickListener(mOnLongClickListener);
            mChildAdapter.setItemClickListener(new MyPopuListAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(EDropListDataBean item, MyPopuListAdapter.MyItemClickListener.GroupType groupType) {
                    listItemClickListener.onItemClick(item,groupType);
                }
            });
        }
        if (mGroupAdapter==null) {
            mGroupAdapter = new PopListGroupAdapter();
            mGroupAdapter.setItems(mDropListDataSet);

            mGroupAdapter.setOnChildItemLongClickListener(mOnLongClickListener);
            mGroupAdapter.setOnChildItemClickListener(new MyPopuListAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(EDropListDataBean item,
                        MyPopuListAdapter.MyItemClickListener.GroupType groupType) {
                   listItemClickListener.onItemClick(item,groupType);
                }
            });
        }

        mDropListAdapter = new WrapperAdapter();

        // Null or empty data leaves the set empty and the new wrapper without an inner adapter, so
        // the list shows zero rows.
        if (data!=null && !data.isEmpty()) {
            // With extra items the list becomes grouped: an optional frequently entry first, then
            // an open common-team group holding extendItems, then a closed all-team group holding
            // the rest of data. For example, data [frequently, A, B] with extendItems [X] yields
            // three top-level rows: frequently, common team {X} and all team {A, B}.
            if (extendItems!=null && !extendItems.isEmpty()) {
                EDropListDataBean frequentyItem = null;
                List<EDropListDataBean> dataItems = new ArrayList<>();
                for (int i=0,len= data.size();i<len;i++) {
                    EDropListDataBean dataBean = data.get(i);
                    // Matching ignores case. If several entries match, only the last one is kept,
                    // and the earlier ones appear in neither group.
                    if ("frequently".equalsIgnoreCase(dataBean.id)){
                        frequentyItem = dataBean;
                    }else {
                        dataItems.add(dataBean);
                    }
                }
                if (frequentyItem!=null) {
                    mDropListDataSet.add(frequentyItem);
                }

                EDropListDataBean commentTeam = new EDropListDataBean();
                commentTeam.id= "comment_team_id";
                commentTeam.name = MyApplication.getApplication().getString(R.string.s_common_team);
                commentTeam.isGroup = true;
                mDropListDataSet.add(commentTeam);
                commentTeam.isOpen = true;
                commentTeam.childs = extendItems;
                // groupType tags each child with the id of its group; the all-team children get
                // the same tagging below.
                for (int i=0,len= extendItems.size();i<len;i++) {
                    extendItems.get(i).groupType = "comment_team_id";
                }

                EDropListDataBean allTeam = new EDropListDataBean();
                allTeam.id= "all_team_id";
                allTeam.name = MyApplication.getApplication().getString(R.string.s_all_team);
                allTeam.isGroup = true;
                mDropListDataSet.add(allTeam);
                allTeam.childs = dataItems;
                allTeam.isOpen = false;
                for (int i=0,len= dataItems.size();i<len;i++) {
                    dataItems.get(i).groupType = "all_team_id";
                }
                mDropListAdapter.setWrapperAdapter(mGroupAdapter);
            }else {
                mDropListDataSet.addAll(data);
                mDropListAdapter.setWrapperAdapter(mChildAdapter);
            }
        }
        // Until the popup has been shown once, mRvList is still null, and show attaches the
        // wrapper instead.
        if(mRvList!=null){
            mRvList.setAdapter(mDropListAdapter);
        }
    }

    public void show(Context context, View v) {
        // The popup, its RecyclerView and its dismiss listener are built only once. Later calls
        // reuse them, inflated with the context of the first call.
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.enterprise_popuwindow_listview, null);
            // The last argument makes the popup focusable, so it takes input while showing.
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopuLayout = contentView.findViewById(R.id.layout_popuwindow);
            // The root layout acts as a backdrop, so tapping it outside the list dismisses the
            // popup.
            mPopuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mRvList = (RecyclerView) contentView.findViewById(R.id.lv_popuwindow);
            LinearLayoutManager mLayoutManager =new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
            mRvList.setLayoutManager(mLayoutManager);
            // Covers a show call made before any setDropListDataSet; this empty wrapper shows zero
            // rows until data arrives.
            if(mDropListAdapter==null){
                mDropListAdapter = new WrapperAdapter();
            }

            mRvList.setAdapter(mDropListAdapter);
            mPopupWindow.setOutsideTouchable(true);
            // A transparent background is set together with setOutsideTouchable so that touches
            // outside the popup close it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, including outside touches, so the group adapter's
                    // first-click state is reset however the popup closes.
                    if (mGroupAdapter != null)
                        mGroupAdapter.resetFirstlyClicked();
                    if (mOnDismissListener != null)
                        mOnDismissListener.onDismiss();
                }
            });
        }
        // show toggles the popup: calling it while the popup is visible closes it instead of
        // showing it again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(v);
            if (mPopuLayout != null) {
                if(v.getContext() instanceof Activity){

                    final Activity activity = (Activity) v.getContext();
                    final ViewGroup actionBar = (ViewGroup) activity.getWindow().getDecorView()
                            .findViewById(R.id.actionbar_main_enterprise);
                    // The popup layout height becomes screen height minus the status bar, the
                    // navigation bar (only when present) and the action bar. For example, 1920 -
                    // 60 - 126 - 168 = 1566 pixels.
                    final int screenHeight = ApplicationUtils.getDisplayHeight(activity);
                    //状态栏高度
                    final int startBarHeight  = SystemUtil.getStartBarHeight();

                    boolean hasNavBar = ApplicationUtils.checkDeviceHasNavigationBar(activity,screenHeight -startBarHeight);
                    //底部导航栏高度
                    int navigationBarHeight = 0;
                    if (hasNavBar) {
                        navigationBarHeight = ApplicationUtils.getNavigationBarHeight(activity);
                    }
                    final int finalNavBarHeight = navigationBarHeight;

                    // The action bar height is read in a pre-draw callback so that the bar has
                    // been measured by then. The listener removes itself, so the height is applied
                    // once per show.
                    actionBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewGroup.LayoutParams params = mPopuLayout.getLayoutParams();
                            params.height = screenHeight -startBarHeight- finalNavBarHeight -actionBar.getHeight();
                            mPopuLayout.setLayoutParams(params);
                            actionBar.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                }
            }

            // The show listener fires after showAsDropDown and before update refreshes the popup's
            // state.
            if (mOnPopupWindowShowListener != null) {
                mOnPopupWindowShowListener.onShow();
            }
            mPopupWindow.update();
        }

    }

    /**
     * Does nothing when the popup was never built or is already hidden. The group adapter is reset
     * here and then again in the dismiss listener.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mGroupAdapter != null)
                mGroupAdapter.resetFirstlyClicked();
            mPopupWindow.dismiss();
        }
    }

    /**
     * Called each time show actually displays the popup, not when a show call closes it.
     */
    public interface OnPopupWindowShowListener {
        void onShow();
    }

    /**
     * Presents whichever inner adapter was set, forwarding creation, binding, counts, view types
     * and view lifecycle calls. The RecyclerView keeps this one adapter object while the rows come
     * from MyPopuListAdapter or PopListGroupAdapter. With no inner adapter it reports zero items.
     */
    private static class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RecyclerView.Adapter mWrapperAdapter;

        public WrapperAdapter() {
        }

        /**
         * The observer relays each kind of change the inner adapter announces to this wrapper's
         * own observers, so those notifications reach the RecyclerView bound to the wrapper.
         */
        public void setWrapperAdapter(RecyclerView.Adapter wrapperAdapter) {
            mWrapperAdapter = wrapperAdapter;
            mWrapperAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // getItemCount reports 0 without an inner adapter, so the RecyclerView has no rows to
            // create holders for in that state.
            return mWrapperAdapter != null ? mWrapperAdapter.onCreateViewHolder(parent, viewType) : null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (mWrapperAdapter != null)
                mWrapperAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return mWrapperAdapter != null ? mWrapperAdapter.getItemCount() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (mWrapperAdapter != null)
                mWrapperAdapter.onBindViewHolder(holder, position, payloads);
        }

        /**
         * Returns the inner adapter's view type, or the default type when there is none.
         */
        @Override
        public int getItemViewType(int position) {
            if (mWrapperAdapter != null)
                return mWrapperAdapter.getItemViewType(position);
            return super.getItemViewType(position);
        }

        @Override
        public void setHasStableIds(boolean hasStableIds) {
            // Stable ids are switched on only once an inner adapter exists; calls made before then
            // are ignored.
            if (mWrapperAdapter != null)
                super.setHasStableIds(hasStableIds);
        }

        @Override
        public long getItemId(int position) {
            if (mWrapperAdapter != null)
                mWrapperAdapter.getItemId(position);
            return super.getItemId(position);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (mWrapperAdapter != null)
                mWrapperAdapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
            return mWrapperAdapter != null ? mWrapperAdapter.onFailedToRecycleView(holder) : super.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // The inner adapter gets the attach callback before the wrapper's own default
            // handling. Detach and the RecyclerView attach and detach calls below follow the same
            // order.
            if (mWrapperAdapter != null)
                mWrapperAdapter.onViewAttachedToWindow(holder);
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (mWrapperAdapter != null)
                mWrapperAdapter.onViewDetachedFromWindow(holder);
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            if (mWrapperAdapter != null)
                mWrapperAdapter.onAttachedToRecyclerView(recyclerView);
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            if (mWrapperAdapter != null)
                mWrapperAdapter.onDetachedFromRecyclerView(recyclerView);
            super.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
