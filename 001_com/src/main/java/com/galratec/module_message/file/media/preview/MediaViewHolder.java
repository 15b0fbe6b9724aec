/*
 * Base class for one page of the media preview: it holds the page's view, its activity and
 * presenter, and the bound message. Subclasses fill the page in bindView and implement init,
 * release, startPlay and the view used for shared-element transitions.
 */
package com.galratec.module_message.file.media.preview;

import android.view.View;

import com.galratec.module_message.ui.activity.PreviewMediaActivity;
import com.ixvono.business.model.Message;

/**
 * view holder
 */
public abstract class MediaViewHolder {
    protected PreviewMediaActivity mActivity = null;
    protected PreviewMediaPresenter mPresenter;
    /**
     * Starts at -1; this base class never updates it.
     */
    protected int position = -1;
    protected Message mMessage = null;
    public View itemView = null;

    public MediaViewHolder(View itemView){
        this.itemView = itemView;
    }


    /**
     * Lets the activity and presenter be attached after construction, for subclasses whose
     * constructor does not set them.
     */
    public void setActivity(PreviewMediaActivity activity, PreviewMediaPresenter presenter) {
        this.mActivity = activity;
        this.mPresenter = presenter;
    }

    public abstract void bindView(Message message, int position);

    public abstract void init();

    public abstract void release();

    public abstract void startPlay();

    public abstract View getTransitionView();

}
