/*
 * Base holder for the recording grid rows; it keeps the item view's Context for subclasses, and
 * each subclass fills its views from a Message in bindView, which the adapter calls on every bind.
 */
package com.galratec.module_message.file.media.recording;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.business.model.Message;

public abstract class RecordingViewHolder extends RecyclerView.ViewHolder{

    protected Context mContext;

    public RecordingViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public abstract void bindView(Message m);
}
