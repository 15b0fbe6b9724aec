package com.galratec.module_enterprise.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The workbench body: the work-management block (when there is one) followed by one ready-made
 * view per app category.
 */
public class EnterpriseApplyViewAdapter extends RecyclerView.Adapter<EnterpriseApplyViewAdapter.ViewHolder> {
    /**
     * Optional header at position 0. When it is set, every content index shifts by one.
     */
    private View mWorkConfigView;
    private List<View> mContentViews = new ArrayList<>();

    public void setWorkConfigView(View workConfigView) {
        mWorkConfigView = workConfigView;
    }

    /**
     * Neither setter notifies, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setContentViews(List<View> views) {
        mContentViews = views == null ? new ArrayList<View>() : views;
    }

    /**
     * Example: with a header and 3 content views, positions 0 to 3 map to the header, then content
     * 0, 1 and 2.
     */
    private View viewAt(int position) {
        if (mWorkConfigView != null) {
            if (position == 0) {
                return mWorkConfigView;
            }
            position--;
        }
        return mContentViews.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is an empty frame; the ready-made view is moved into it on bind.
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(container);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View view = viewAt(position);
        FrameLayout container = (FrameLayout) holder.itemView;
        // On a rebind the view may already sit in this container, so nothing changes. Otherwise it
        // is first detached from any other holder's frame, since a view can have only one parent.
        if (view.getParent() == container) {
            return;
        }
        container.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getItemCount() {
        return (mWorkConfigView != null ? 1 : 0) + mContentViews.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
