package com.chinamobile.email.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinamobile.email.adapter.RecentemailAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pop-up under a recipient field with the addresses mailed lately: a pick goes to the item listener, a scroll
 * of the list to the scroll listener.
 */
public class RecentAddressPopupWindow extends PopupWindow {

    public interface ItemClickListener {
        void onItemClick(RecentemailAddressBean item);
    }

    public interface ScrollListener {
        void onScrolled2(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * The adapter reads rows from here by position, and its count is this list's size.
     */
    private final List<RecentemailAddressBean> addresses = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private ScrollListener scrollListener;

    public RecentAddressPopupWindow(Context context) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are plain TextViews built in code. The empty subclass is needed because
                // ViewHolder is abstract.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final RecentemailAddressBean bean = addresses.get(position);
                ((TextView) holder.itemView).setText(bean.getName() + " <" + bean.getAddress() + ">");
                // The listener is replaced on each bind, so a recycled row reports the address it
                // now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so a listener set after showing still hears. With
                        // none, picks are ignored.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return addresses.size();
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled after a layout with dx and dy both 0, and
                // that is passed on too.
                if (scrollListener != null) {
                    scrollListener.onScrolled2(recyclerView, dx, dy);
                }
            }
        });
        setContentView(list);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
