/*
 * Shows a list of all-day calendar events, one row per EventRect, with the event's title, an
 * optional location and a phone icon that depends on the event type. The adapter keeps its own
 * list, which setDatas empties and refills before telling the RecyclerView that every row changed.
 * A tap on a row goes through its holder to the registered ItemOnClickListener, which receives the
 * bound position and that row's originalEvent rather than the event used for display.
 */
package com.galratec.module_calendar.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.module_calendar.R;
import com.ixvono.business.model.CalendarEventInstance;
import com.ixvono.business.model.EventRect;
import com.ixvono.common.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class AllDayEventListAdapter extends RecyclerView.Adapter{
    private static final String TAG = AllDayEventListAdapter.class.getSimpleName();
    private Context mContext;
    private List<EventRect> mDatas;
    private ItemOnClickListener itemOnClickListener;

    /**
     * A null list is replaced with an empty one, so getItemCount and setDatas can use mDatas
     * without null checks. A non-null list is kept by reference, so setDatas later clears and
     * refills the caller's own list object.
     */
    public AllDayEventListAdapter(Context context, List<EventRect> datas) {
        mContext = context;
        mDatas = datas;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_day_schedule, parent, false);

        return new DataViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hol, final int position) {
        final DataViewHolder h = (DataViewHolder)hol;
        // Stores the bound position so the click listener set up in the holder constructor looks
        // up the same row.
        h.position=position;
        h.titelTv.setText(mDatas.get(position).event.getTitle());

        String location = mDatas.get(position).event.getEventLocation();
        // A null or empty location hides the whole location block. Otherwise the block is shown
        // again, because a recycled holder may have been hidden by an earlier bind or by the width
        // check below.
        if (TextUtils.isEmpty(location)) {
            h.locationLl.setVisibility(View.GONE);
        } else {
            h.locationLl.setVisibility(View.VISIBLE);
            h.locationTv.setText(location);
        }

        // 类型为2的日程显示电话图标
        if (mDatas.get(position).event.getType() == 2) {
            h.phoneIv.setVisibility(View.VISIBLE);
        } else {
            h.phoneIv.setVisibility(View.GONE);
        }

        // Runs after layout so that measured widths are available. needWidth is the location icon
        // width, plus 13dp, plus the width of four sample characters in the location text paint,
        // plus 2 px. If the title width plus that space is more than the title row, the location
        // block is hidden. For example, icon 40 + gap 39 + text 56 + 2 gives 137 px, so a 300 px
        // title in a 400 px row hides the location.
        h.titleLl.post(new Runnable() {
            @Override
            public void run() {
                int needWidth = (int)(h.loccationIv.getMeasuredWidth()+ SystemUtil.dip2px(13)+h.locationTv.getPaint().measureText("一二三四"))+2;
                if (h.titelTv.getMeasuredWidth()+needWidth>h.titleLl.getMeasuredWidth()) {
                    h.locationLl.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public void setDatas(List<EventRect> eventRects) {
        // Clears and refills the adapter's own list. If the caller passed this same list object,
        // it already holds the rows and is kept as it is.
        if (eventRects != mDatas) {
            mDatas.clear();
            if (eventRects != null) {
                mDatas.addAll(eventRects);
            }
        }
        notifyDataSetChanged();
    }



    private class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLl;
        LinearLayout locationLl;
        TextView titelTv;
        TextView locationTv;
        ImageView phoneIv;
        ImageView loccationIv;
        int position;
        public DataViewHolder(View itemView) {
            super(itemView);
            titleLl = (LinearLayout) itemView.findViewById(R.id.title_ll);
            locationLl = (LinearLayout) itemView.findViewById(R.id.location_ll);
            titelTv = (TextView) itemView.findViewById(R.id.title_tv);
            locationTv = (TextView) itemView.findViewById(R.id.location_tv);
            phoneIv = (ImageView) itemView.findViewById(R.id.phone_iv);
            loccationIv = (ImageView) itemView.findViewById(R.id.location_iv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnClickListener != null) {
                        itemOnClickListener.itemOnClick(position, mDatas.get(position).originalEvent);
                    }
                }
            });
        }
    }

    public interface ItemOnClickListener {
        void itemOnClick(int position, CalendarEventInstance eventInstance);
    }
}
