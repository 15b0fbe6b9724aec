/*
 * Provides the all-broadcasts list by filling the fields of BaseBroadcastListAdapter and leaving
 * row building to it.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.circles.manager.BroadcastManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.ui.utils.CommentViewUtils;

import java.util.List;

/**
 * <p>全部广播列表</p>
 */
public class AllBroadcastListAdapter extends BaseBroadcastListAdapter {

    /**
     * The context, list and broadcast manager go to the base constructor, and the comment helper
     * and circle context are stored in inherited fields.
     */
    public AllBroadcastListAdapter(Context context, CircleContext circleContext, BroadcastManager sourceAdapter, CommentViewUtils responseUtils, List<Broadcast> l) {
        super(context, l, sourceAdapter);
        mResponseUtils = responseUtils;
        mCircleContext = circleContext;
        // The source type 0 is stored for the base adapter to read.
        mFromType = 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built entirely by the base class.
        return super.getView(position, convertView, parent);
    }


}
