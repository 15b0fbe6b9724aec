/*
 * Builds one grouped list out of several child RecyclerView adapters. Each added adapter is
 * wrapped in an AdapterMultiData that forwards view creation, binding and view types to it. The
 * wrapper is then handed to the MultiGroupAdapter base together with flags for a header row and a
 * footer row. A hasTopClickView flag records that a ContactClickViewAdapter was added. While the
 * flag is set, getTopClickViewSize treats the total rows of group 0 as that click-view block, and
 * getShowDataSize subtracts the block from the item count. clear resets the flag before the groups
 * are dropped.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.MultiGroupAdapter;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.AdapterData;

import java.util.List;

public class ContactSelectorMultiGroupAdapter extends MultiGroupAdapter {

    private Context mContext;
    /**
     * Set by either addData overload when a ContactClickViewAdapter arrives, reset by clear, and
     * recomputed from group 0 by addDatas.
     */
    private boolean hasTopClickView = false;

    public ContactSelectorMultiGroupAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_select_list_top, parent, false);
        TopViewHolder holder = new TopViewHolder(view);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBottomViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void clear() {
        hasTopClickView = false;
        super.clear();
    }

    /**
     * Accepts any child adapter. Adding a ContactClickViewAdapter only ever turns the flag on;
     * only clear or addDatas can turn it off again.
     */
    public void addData(RecyclerView.Adapter adapter, boolean hasTop, boolean hasBottom) {
        if (adapter instanceof ContactClickViewAdapter) {
            hasTopClickView = true;
        }
        addMultiData(new AdapterMultiData(adapter), hasTop, hasBottom);
    }

    public void addData(AdapterData adapterData) {
        if (adapterData.getAdapter() instanceof ContactClickViewAdapter) {
            hasTopClickView = true;
        }
        addMultiData(new AdapterMultiData(adapterData.getAdapter()), adapterData.isHasTop(), adapterData.isHasBottom());
    }

    public void addDatas(List<AdapterData> adapterDatas) {
        // The groups already added are kept, so the flag starts from whether group 0 is a
        // click-view adapter.
        hasTopClickView = !dataList.isEmpty() && dataList.get(0).getParam() instanceof ContactClickViewAdapter;
        for (AdapterData data : adapterDatas) {
            addData(data);
        }
    }

    /**
     * Uses group 0 whenever the flag is set. Example: a click-view adapter with 3 items and a
     * header gives 4; with the flag off the result is 0.
     */
    public int getTopClickViewSize() {
        int count = 0;
        if (hasTopClickView) {
            count = getData(0).getTotalCount();
        }
        return count;
    }

    public boolean hasToClickView() {
        return hasTopClickView;
    }

    /**
     * Example: 10 rows in total with a 4-row click-view group leaves 6 rows of real results.
     */
    public int getShowDataSize() {
        return getItemCount() - getTopClickViewSize();
    }

    /**
     * Ignores header and footer clicks and turns an item click into a call that carries the child
     * adapter owning the row.
     */
    public static abstract class OnSearchItemClickClistener implements OnItemClickListener {
        @Override
        public void onTopClickListener(MultiData data, View view, int position) {

        }

        @Override
        public void onBottomClickListener(MultiData data, View view, int position) {

        }

        @Override
        public void onItemClickListener(MultiData data, View view, int position, int adpterPositon) {
            // For groups added through this class, the param is the wrapped adapter, which is what
            // the cast expects.
            onItemClickListener((RecyclerView.Adapter) data.getParam(), view, position, adpterPositon);
        }

        abstract public void onItemClickListener(RecyclerView.Adapter adapter, View view, int groupPosition, int adpterPositon);
    }


    private class AdapterMultiData extends MultiData {
        private RecyclerView.Adapter adapter;

        public AdapterMultiData(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return adapter.onCreateViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            adapter.onBindViewHolder(viewHolder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public Object getParam() {
            return adapter;
        }

        public int getItemCount() {
            return adapter.getItemCount();
        }

        @Override
        public int getTotalCount() {
            // An empty child adapter adds no rows at all, not even its header or footer. Otherwise
            // one extra row is added for each flag that is set. Example: 5 items with a header and
            // no footer gives 6.
            int count = 0;
            if (getItemCount() != 0) {
                count = getItemCount() + (isHasTop() ? 1 : 0) + (isHasBottom() ? 1 : 0);
            }
            return count;
        }
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        TextView mTopTitle;

        public TopViewHolder(View itemView) {
            super(itemView);
            mTopTitle = (TextView) itemView.findViewById(R.id.top_title);
        }
    }
}
