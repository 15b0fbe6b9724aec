/*
 * Supplies a comment row view for an adapter whose other members are left to subclasses. On first
 * use it inflates the comment layout and stores a ViewHolder of its child views as the row's tag,
 * and on reuse it reads that holder back; the returned row carries no text or images set here.
 */
package com.obvalin.circles.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;

public abstract class BaseCommentAdapter extends BaseOffsetAdapter {
    /**
     * Used only for its layout inflater when a new row must be built.
     */
    private Activity mActivity;
    public BaseCommentAdapter(Activity mActivity){
        this.mActivity = mActivity;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            // Inflating with a null parent means the root's layout params are not resolved against
            // the list.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.circle_item_broadcast_comment, null);
            holder = new ViewHolder();

            holder.mCommentUserName = (TextView) convertView.findViewById(R.id.comment_username_id);
            holder.mCommentContent = (TextView) convertView.findViewById(R.id.comment_textview_content_id);
            holder.mCommentUserPhoneImageView = (ImageView) convertView.findViewById(R.id.comment_imageview_userphoto_id);
            holder.mCommentTime = (TextView) convertView.findViewById(R.id.comment_textview_time_id);
            holder.mCommentMenuIV = (ImageView) convertView.findViewById(R.id.comment_img_more_id);
            holder.mCommentAttachment = (ImageView) convertView.findViewById(R.id.beside_topic_comment_attachment);
            holder.mCommentLL = (LinearLayout) convertView.findViewById(R.id.beside_comment_LL);
            holder.mViewDivider = convertView.findViewById(R.id.comment_divider);
            // Keeping the holder as the tag lets the reuse branch skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }
    /**
     * Public and static so code outside the adapter can read a row's child views from its tag.
     */
    public static class ViewHolder{
        public TextView mCommentUserName;
        public TextView mCommentContent;
        public ImageView mCommentUserPhoneImageView;
        public TextView mCommentTime;
        public ImageView mCommentMenuIV;
        public ImageView mCommentAttachment;
        public LinearLayout mCommentLL;
        public View mViewDivider;
    }
}
