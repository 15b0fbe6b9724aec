/*
 * Joins several groups (MultiData) into one RecyclerView list. Each group has an optional top row,
 * its own items and an optional bottom row. A position is mapped to its group by adding up each
 * group's getTotalCount in list order. Item view types are encoded as rank*10000 plus the group's
 * own type, so different groups can reuse the same type numbers. A rank is a stable id given when
 * the group is added, and rankGroupLink maps it to the group's current index. Subclasses create
 * and bind the top and bottom rows, and each group creates and binds its own items.
 */
package com.cmcc.cmrcs.android.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiGroupAdapter extends RecyclerView.Adapter {

    public static final String TAG = "MultiGroupAdapter";
    /**
     * These negative types are reserved for top and bottom rows. Group item types must lie between
     * 0 and 9999, or the rank encoding breaks.
     */
    public static final int TOP_VIEW_TYPE = -101;
    public static final int BOTTOM_VIEW_TYPE = -102;
    protected List<MultiData> dataList = new ArrayList<>();

    /**
     * The next rank to hand out. It rises by one on each add and is reset only by clear and
     * addAllMultiData.
     */
    private int rank = 0;
    private static final int MASK_NUM = 10000;
    private int cacheCount = -1;
    private OnItemClickListener onItemClickListener;
    /**
     * Maps each group's rank to its current index in dataList. It is rebuilt after every add.
     */
    private SparseArray<Integer> rankGroupLink = new SparseArray<>();

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent);
    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int group);
    public abstract RecyclerView.ViewHolder onCreateBottomViewHolder(ViewGroup parent);
    public abstract void onBindBottomViewHolder(RecyclerView.ViewHolder holder, int group);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        int tRank;
        if (viewType == TOP_VIEW_TYPE) {
            vh = onCreateTopViewHolder(parent);
        } else if (viewType == BOTTOM_VIEW_TYPE) {
            vh = onCreateBottomViewHolder(parent);
        } else if (viewType < rank * MASK_NUM + MASK_NUM) {
            tRank = viewType / MASK_NUM;
            // A rank with no entry in the map falls back to group 0.
            MultiData m = dataList.get(getGroupByRank(tRank));
            vh = m.onCreateViewHolder(parent, viewType - tRank * MASK_NUM);
        } else {
            throw new RuntimeException("no such viewType : " + viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        final int group = getGroupByPosition(position);

        if (viewType == TOP_VIEW_TYPE) {
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onTopClickListener(getData(group), v, group);
                    }
                });
            }
            onBindTopViewHolder(holder, group);
        } else if (viewType == BOTTOM_VIEW_TYPE) {
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onBottomClickListener(getData(group), v, group);
                    }
                });
            }
            onBindBottomViewHolder(holder, group);
        } else {
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClickListener(getData(group), v, group,
                                getGroupPosByPosition(position));
                    }
                });
            }
            // A ClassCastException, for example when the recycled holder is not the type the group
            // expects, is logged, and that row is left unbound.
            try {
                dataList.get(group).onBindViewHolder(holder, getGroupPosByPosition(position));
            } catch (ClassCastException e) {
                LogF.e(TAG, "onBindViewHolder: " + e.getMessage());
            }
        }
    }

    /**
     * Counts the rows in all groups before the given one. Groups with 3 and 5 rows give 8 for
     * group 2.
     */
    private int getCountByGroup(int group) {
        int coun = 0;
        for (int i = 0; i < group; i++) {
            MultiData m = dataList.get(i);
            coun += m.getTotalCount();
        }
        return coun;
    }
    /**
     * 获取当前组的位置
     */
    private int getGroupByPosition(int position) {
        int coun = 0;
        for (int i = 0; i < dataList.size(); i++) {
            MultiData m = dataList.get(i);
            coun += m.getTotalCount();
            if (position < coun) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取需要给自定义的adapter一个索引，切记给了position之后内部不要调用方法getPosition获取真实的position了
     */
    protected int getGroupPosByPosition(int position) {
        int coun = 0;
        for (int i = 0; i < dataList.size(); i++) {
            MultiData m = dataList.get(i);
            if (position < coun + m.getTotalCount()) {
                return position - coun - (m.isHasTop() ? 1 : 0);
            }
            coun += m.getTotalCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (MultiData multiData : dataList) {
            count += multiData.getTotalCount();
        }
        cacheCount = count;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            MultiData m = dataList.get(i);
            if (position < count + m.getTotalCount()) {
                if (m.isHasTop() && position == count) {
                    return TOP_VIEW_TYPE;
                } else if (m.isHasBottom() && position == count + m.getTotalCount() - 1) {
                    return BOTTOM_VIEW_TYPE;
                } else {
                    // rank * MASK_NUM 为了唯一确定点一条数据（相对于position来说）
                    return m.rank * MASK_NUM + m.getItemViewType(
                            position - count - (m.isHasTop() ? 1 : 0));
                }
            } else {
                count += m.getTotalCount();
            }

        }
        return super.getItemViewType(position);
    }

    private void resetCache() {
        cacheCount = -1;
    }

    /**
     * A rank stays with the group even if other groups are later inserted before it, because the
     * map is rebuilt from list order.
     */
    protected void addMultiData(MultiData data) {
        data.rank = rank;
        rank++;
        dataList.add(data);
        notifyRankLink();
    }

    protected void addMultiData(MultiData data, boolean hasTop, boolean hasBottom) {
        data.setHasTop(hasTop);
        data.setHasBottom(hasBottom);
        data.rank = rank;
        rank++;
        dataList.add(data);
        notifyRankLink();
    }

    /**
     * Does not call any notify method itself.
     */
    public void clear() {
        dataList.clear();
        rank = 0;
        rankGroupLink.clear();
    }

    /**
     * Inserts at index. Existing groups keep their ranks, and only their indexes in the map shift.
     */
    protected MultiData addMultiData(MultiData data, boolean hasTop, boolean hasBottom, int index) {
        data.setHasTop(hasTop);
        data.setHasBottom(hasBottom);
        data.rank = rank;
        rank++;
        dataList.add(index, data);
        notifyRankLink();
        return data;
    }

    /**
     * Replaces every group. Each group keeps the top and bottom settings it already holds, because
     * the one-argument add does not set them.
     */
    public void addAllMultiData(List<MultiData> multiDatas) {
        dataList.clear();
        rank = 0;
        rankGroupLink.clear();
        for (MultiData multiData : multiDatas) {
            addMultiData(multiData);
        }
    }

    /**
     * Rebuilt in full, so the indexes stay correct after an insert in the middle.
     */
    protected void notifyRankLink() {
        rankGroupLink.clear();
        for (int i = 0; i < dataList.size(); i++) {
            MultiData d = dataList.get(i);
            rankGroupLink.put(d.rank, i);
        }
    }

    private int getGroupByRank(int rank) {
        return rankGroupLink.get(rank, 0);
    }

    public MultiData getData(int group) {
        return dataList.get(group);
    }

    public List<MultiData> getDataList() {
        return dataList;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * getTotalCount must include the top and bottom rows, while onBindViewHolder and
     * getItemViewType receive positions that do not count the top row.
     */
    public static abstract class MultiData<VH extends RecyclerView.ViewHolder> {
        private boolean hasTop;
        private boolean hasBottom;
        protected boolean isShrink;
        /**
         * Written by the outer adapter when the group is added, and used to encode view types.
         */
        private int rank;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getTotalCount();

        public abstract int getItemViewType(int position);

        public abstract Object getParam();

        public boolean isHasTop() {
            return hasTop;
        }

        public void setHasTop(boolean hasTop) {
            this.hasTop = hasTop;
        }

        public boolean isHasBottom() {
            return hasBottom;
        }

        public void setHasBottom(boolean hasBottom) {
            this.hasBottom = hasBottom;
        }

        public boolean isShrink() {
            return isShrink;
        }

        public void setShrink(boolean shrink) {
            isShrink = shrink;
        }
    }

    /**
     * group is an index in dataList, and position is the offset within the group's items, with the
     * top row excluded.
     */
    public interface OnItemClickListener {
        void onTopClickListener(MultiData data, View v, int group);

        void onItemClickListener(MultiData data, View v, int group, int position);

        void onBottomClickListener(MultiData data, View v, int group);
    }

}
