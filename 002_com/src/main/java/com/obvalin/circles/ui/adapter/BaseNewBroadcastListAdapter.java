package com.obvalin.circles.ui.adapter;

import android.content.Context;

import com.obvalin.circles.manager.BroadcastManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.ui.utils.CommentViewUtils;

import java.util.List;

/**
 * The broadcast feed's rows (a circle's or all of them): the broadcast list's rows and clicks.
 */
public class BaseNewBroadcastListAdapter extends BaseBroadcastListAdapter {

    /**
     * Sets the inherited fields the base constructor doesn't take. mFromType is always 0 for these
     * feed rows.
     */
    public BaseNewBroadcastListAdapter(CircleContext circleContext, Context context, List<Broadcast> list,
            BroadcastManager manager, CommentViewUtils responseUtils) {
        super(context, list, manager);
        mCircleContext = circleContext;
        mResponseUtils = responseUtils;
        mFromType = 0;
    }
}
