/*
 * Merges several search-result RecyclerView.Adapters into one grouped list, with each group
 * wrapped so that it can carry a title header and a "more" footer. It can also hold a single
 * company-contacts row and a loading placeholder. Groups are added, found and removed by adapter
 * identity or by wrapper class, and each removal calls notifyRankLink. setListShrink caps every
 * non-empty group except the last at three rows and records which adapter type was left expanded.
 * Item clicks reach the base listener, while footer clicks are sent through
 * OnSearchItemClickClistener.onMoreClickListener.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.MultiGroupAdapter;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.ISearchAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchMultiGroupAdapter extends MultiGroupAdapter {

    /**
     * Number of rows a shrunk group shows before its footer offers more.
     */
    private static final int LIMIT_SHOW_NUM = 3;
    private Context mContext;
    private OnSearchItemClickClistener onSearchItemClickClistener;

    private boolean isLimit = false;

    /**
     * These three flags record which adapter type the last setListShrink call left expanded; they
     * keep their old values when no group has rows.
     */
    private boolean employeeListIsSpread = false;
    private boolean positionListIsSpread = false;
    private boolean departmentListIsSpread = false;
    private String keyWord;

    public SearchMultiGroupAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateTopViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.search_result_top, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public ViewHolder onCreateBottomViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.search_result_bottom, viewGroup, false);
        return new BottomHolder(v);
    }

    @Override
    public void onBindTopViewHolder(ViewHolder viewHolder, int group) {
        // The loading placeholder returns a null param, so its title is reached through the second
        // branch, which reads the wrapper itself as an ISearchAdapter.
        Object object = getData(group).getParam();
        final Holder holder = (Holder) viewHolder;
        if (object instanceof ISearchAdapter) {
            holder.mTvCategory.setText(((ISearchAdapter) object).getTitle());
        } else if (getData(group) instanceof LoadingMultiData) {
            holder.mTvCategory.setText(((ISearchAdapter) getData(group)).getTitle());
        }
    }

    /**
     * True when no group before the given one has rows. With counts [0,0,5], group 2 gives true;
     * with [3,0,5] it gives false. Group 0 gives true, and an index at or beyond the list size
     * gives false.
     */
    private boolean isFirstData(int group) {
        boolean result = false;
        if (group < dataList.size()) {
            for (int i = 0; i < dataList.size(); i++) {
                if (i < group) {
                    if (getData(i).getTotalCount() > 0) {
                        break;
                    }
                } else {
                    result = true;
                    break;
                }

            }
        }

        return result;
    }

    @Override
    public void onBindBottomViewHolder(ViewHolder viewHolder, final int group) {
        Object object = getData(group).getParam();
        BottomHolder holder = (BottomHolder) viewHolder;
        if (object instanceof ISearchAdapter) {
            holder.textView.setText(((ISearchAdapter) object).getBottom());
        }
        // The listener re-reads the group's param when tapped, so it passes on the adapter held at
        // that moment, not the one seen at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchItemClickClistener != null) {
                    onSearchItemClickClistener.onMoreClickListener((RecyclerView.Adapter) getData(group).getParam(), v, group);
                }
            }
        });
    }

    /**
     * The same listener is kept here for footer clicks and is also registered with the base class
     * for item clicks.
     */
    public void setOnSearchItemClickClistener(OnSearchItemClickClistener onSearchItemClickClistener) {
        this.onSearchItemClickClistener = onSearchItemClickClistener;
        setOnItemClickListener(onSearchItemClickClistener);
    }


    /**
     * 添加item
     */
    public void addData(RecyclerView.Adapter data, boolean isTop, boolean isBottom) {
        addMultiData(new SearchMultiData(data), isTop, isBottom);
    }



    /**
     * Matches by reference, so an adapter that is equal but a different instance is not removed.
     * Only the first matching group is removed.
     */
    public void reMoveData(RecyclerView.Adapter adapterData) {
        if (getDataList() == null || getDataList().size() == 0)  return;

        if (adapterData == null) return;
        for (MultiData data : getDataList()) {
            if (data instanceof SearchMultiData) {
                SearchMultiData searchData = (SearchMultiData) data;
                if (searchData.adapter == adapterData) {
                    // The loop breaks right after this remove; continuing the for-each over the
                    // changed list would throw ConcurrentModificationException.
                    getDataList().remove(data);
                    notifyRankLink();
                    break;
                }
            }
        }
    }

    /**
     * Uses the same reference match as reMoveData. A null adapter or an empty list gives false.
     */
    public boolean containData(RecyclerView.Adapter adapterData){
        boolean result = false;
        if (getDataList() == null || getDataList().size() == 0)  return result;

        if (adapterData == null) return result;
        for (MultiData data : getDataList()) {
            if (data instanceof SearchMultiData) {
                SearchMultiData searchData = (SearchMultiData) data;
                if (searchData.adapter == adapterData) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }


    /**
     * 添加item
     */
    public void addData(RecyclerView.Adapter data, boolean isTop, boolean isBottom, int index) {
        // Same as the other addData, but the group is inserted at the given index instead of being
        // appended.
        addMultiData(new SearchMultiData(data), isTop, isBottom, index);
    }

    /**
     * 添加企业联系人
     */
    public void addCompanyContacts() {
        // Added without header or footer; the row appears only while a non-empty keyword is set.
        addMultiData(new CompanyContactsMultiData(), false, false);
    }

    /**
     * Adds at most one untitled loading row, inserted at index 1 with no header, and skips it when
     * a loading row is already present.
     */
    public void addLoading(){
        if (!containData(LoadingMultiData.class)) {
            addMultiData(new LoadingMultiData(""), false, false,1);
        }
    }

    /**
     * Unlike the no-argument form, this always appends a new loading row, and that row has a
     * header showing the title.
     */
    public void addLoading(String title){
        addMultiData(new LoadingMultiData(title), true, false);
    }

    /**
     * Removes only the first loading row; the break avoids iterating the list after it has
     * changed.
     */
    public void removeLoading() {
        for (MultiData data : getDataList()) {
            if (data instanceof LoadingMultiData) {
                getDataList().remove(data);
                notifyRankLink();
                break;
            }
        }
    }

    /**
     * Checks the runtime class with isInstance, so subclasses of clazz also match.
     */
    public boolean containData(Class<? extends MultiData> clazz) {
        boolean result = false;
        for (MultiData data : getDataList()) {
            if (clazz.isInstance(data)) {
                result = true;
                break;
            }
        }
        return result;
    }


    private class Holder extends ViewHolder {
        TextView mTvCategory;
        TextView mShowMoreText;

        public Holder(View itemView) {
            super(itemView);
            mTvCategory = (TextView) itemView.findViewById(R.id.text_hint);
            mShowMoreText = (TextView) itemView.findViewById(R.id.show_more_text);
        }
    }

    private class BottomHolder extends ViewHolder {
        TextView textView;

        public BottomHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public void setLimit(boolean limit) {
        isLimit = limit;
    }

    /**
     * Shrinks every group that has rows, then expands the last such group. Example: A has 10 rows,
     * B is empty and C has 2. A and C are shrunk, then C is expanded, so A shows 3 rows and C
     * shows both. B's shrink state is not touched.
     */
    public void setListShrink() {
        List<MultiData> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTotalCount() > 0) {
                list.add(dataList.get(i));
                dataList.get(i).setShrink(true);
            }
        }
        // Only the last non-empty group's adapter type sets a spread flag to true; the other two
        // flags are cleared.
        if (list.size() > 0) {
            dataList.get(dataList.indexOf(list.get(list.size() - 1))).setShrink(false);
            if (list.get(list.size() - 1).getParam() instanceof EmployeeListAdapter) {
                employeeListIsSpread = true;
            } else {
                employeeListIsSpread = false;
            }
            if (list.get(list.size() - 1).getParam() instanceof PositionListAdapter) {
                positionListIsSpread = true;
            } else {
                positionListIsSpread = false;
            }
            if (list.get(list.size() - 1).getParam() instanceof DepartmentSearchAdapter) {
                departmentListIsSpread = true;
            } else {
                departmentListIsSpread = false;
            }
        }
    }


    /**
     * Forwards creation, binding and view types to the wrapped adapter. It trims the row count
     * when shrunk.
     */
    private class SearchMultiData extends MultiData {
        private RecyclerView.Adapter adapter;

        public SearchMultiData(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            adapter.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public Object getParam() {
            return adapter;
        }

        /**
         * A group with no rows reports 0, which hides its header and footer as well. Example: 10
         * rows, shrunk, with header and footer gives 3 + 1 + 1 = 5.
         */
        @Override
        public int getTotalCount() {
            if (getItemCount() == 0) {
                return 0;
            } else {
                return getItemCount() + (isHasTop() ? 1 : 0) + (isHasBottom() ? 1 : 0);
            }

        }

        /**
         * The shrunk count never exceeds the adapter's count. A 2-row adapter still gives 2.
         */
        public int getItemCount() {
            if (isShrink) {
                return Math.min(adapter.getItemCount(), LIMIT_SHOW_NUM);
            } else {
                return adapter.getItemCount();
            }

        }


        // The "more" footer only shows when the shrunk list hides items
        @Override
        public boolean isHasBottom() {
            // An adapter with exactly 3 rows gets no footer even when shrunk, because nothing is
            // hidden.
            return super.isHasBottom() && isShrink && adapter.getItemCount() > LIMIT_SHOW_NUM;
        }
    }


    /**
     * One-row group whose text is the search prompt followed by the current keyword.
     */
    private class CompanyContactsMultiData extends MultiData {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.contact_select_view, parent, false);
            return new ComHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ComHolder comHolder = (ComHolder) holder;
            comHolder.content.setText(mContext.getString(R.string.search_company_contactor) + keyWord);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public Object getParam() {
            return this;
        }

        @Override
        public int getTotalCount() {
            // Its size depends only on keyWord, so setKeyWord decides whether the row shows.
            // Header and footer flags are not counted.
            return TextUtils.isEmpty(keyWord) ? 0 : 1;
        }

        private class ComHolder extends ViewHolder {
            TextView content;

            public ComHolder(View itemView) {
                super(itemView);
                content = (TextView) itemView.findViewById(R.id.text_hint);
            }
        }

    }


    private class LoadingMultiData extends MultiData implements ISearchAdapter {
        String  title;
        public LoadingMultiData(String title) {
            // An empty or null title falls back to the enterprise-contact string, so the header
            // always has text.
            this.title = TextUtils.isEmpty(title)?mContext.getString(R.string.enterprise_contact):title;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_contact_loading, parent, false);
            return new SimpleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public Object getParam() {
            return null;
        }

        @Override
        public int getTotalCount() {
            // One spinner row, plus one more when a header is on.
            return isHasTop()?2:1;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getBottom() {
            return null;
        }

        /**
         * Always reports not shrunk, whatever setShrink was given.
         */
        @Override
        public boolean isShrink() {
            return false;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }


    }

    /**
     * Turns the base item-click callback into one typed by adapter. A clicked group's param that is
     * not a RecyclerView.Adapter is passed on as null.
     */
    public abstract static class OnSearchItemClickClistener implements OnItemClickListener {

        /**
         * Only item clicks are translated here. Footer taps come through onMoreClickListener,
         * which the outer adapter calls from its own footer listener.
         */
        @Override
        public void onItemClickListener(MultiData multiData, View itemView, int group, int groupPos) {

            Object param = multiData.getParam();
            onItemClickListener(param instanceof RecyclerView.Adapter ? (RecyclerView.Adapter) param : null, itemView, group, groupPos);
        }

        @Override
        public void onTopClickListener(MultiData multiData, View topView, int group) {

        }

        @Override
        public void onBottomClickListener(MultiData multiData, View bottomView, int group) {

        }

        /**
         * 点击item事件
         *
         * @param adapter   数据源
         * @param itemView
         * @param group     组别
         * @param groupPos  组内position
         */
        public abstract void onItemClickListener(RecyclerView.Adapter adapter, View itemView, int group, int groupPos);

        /**
         * 点击更多
         *
         * @param adapter   数据源
         * @param moreView
         * @param group     组别
         */
        public abstract void onMoreClickListener(RecyclerView.Adapter adapter, View moreView, int group);
    }



    /**
     * Reflects the most recent setListShrink call only.
     */
    public boolean employeeListIsSpread() {
        return employeeListIsSpread;
    }

    public boolean positionListIsSpread() {
        return positionListIsSpread;
    }

    public boolean departmentListIsSpread() {
        return departmentListIsSpread;
    }

    /**
     * Set this before binding so the company-contacts row shows the current text and count.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
