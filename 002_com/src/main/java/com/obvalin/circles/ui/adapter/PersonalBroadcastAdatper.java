/*
 * Lists one user's broadcasts by reusing the base broadcast list adapter's rows, then disabling
 * the user name, photo and time views in each row. The constructor fills in the comment helper,
 * the circle context and a source type of 1, all on fields that this class assigns but does not
 * declare.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.circles.manager.BroadcastManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.ui.utils.BroadcastViewHolder;
import com.obvalin.circles.ui.utils.CommentViewUtils;

import java.util.List;

public class PersonalBroadcastAdatper extends BaseBroadcastListAdapter {
    public PersonalBroadcastAdatper(Context mContext, CircleContext mCircleContext, List<Broadcast> content,
            BroadcastManager broadcastManager, CommentViewUtils responseUtils) {
        super(mContext, content, broadcastManager);
        this.mResponseUtils = responseUtils;
        this.mCircleContext = mCircleContext;
        mFromType = 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base row must carry a BroadcastViewHolder as its tag. Disabling after the base
        // binding makes it apply on every bind, including recycled rows.
        View rowView = super.getView(position, convertView, parent);
        final BroadcastViewHolder iBroadCastViewHolder = (BroadcastViewHolder) rowView.getTag();
        iBroadCastViewHolder.mBroadCastUserName.setEnabled(false);
        iBroadCastViewHolder.mUserPhotoImageView.setEnabled(false);
        iBroadCastViewHolder.mBroadCastTime.setEnabled(false);
        return rowView;
    }
    
}
