/*
 * Shows the comments of one broadcast as list rows, backed by the broadcast's own comment list, or
 * by a new empty list when the broadcast is null. getView takes a recycled row from the base
 * adapter, reads its ViewHolder tag and fills in the name, avatar, time and content. processReply
 * then rebuilds the content as clickable spans: tapping the reply-target name opens that user's
 * page, and tapping the rest of the content opens or hides the reply panel held by
 * CommentViewUtils. setListAndRefresh and addListDataAndRefresh redraw the list, while
 * addOneComment and delOneComment only change the data.
 */
package com.obvalin.circles.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.ui.activity.BaseActivity;
import com.obvalin.circles.ui.utils.CommentViewUtils;
import com.obvalin.circles.ui.view.expression.EmotionParserV5;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class BroadcastCommentAdapter extends BaseCommentAdapter implements View.OnClickListener {

    private String TAG = BroadcastCommentAdapter.class.getSimpleName();

    private ArrayList<Comment> commentsList;
    private CommentViewUtils mResponseutils;
    private Activity mActivity;
    private ImageFetcher mImageFetcher;
    private Broadcast mBroadcast;
    
    /**
     * Theme colour resolved once in the constructor and reused for the author name and for every
     * ClickSpan.
     */
    private int mNameColor;

    public BroadcastCommentAdapter(Activity context, Broadcast broadcast, CommentViewUtils utils) {
        super(context);
        mActivity = context;
        if (broadcast == null) {
            commentsList = new ArrayList<Comment>();
        } else {
            // The broadcast's list object itself is kept, so adding or removing comments here also
            // changes broadcast.commentlist.
            commentsList = broadcast.commentlist;
        }
        mBroadcast = broadcast;
        mResponseutils = utils;
        mImageFetcher = ImageFetcher.getFetcherInstance(context);
        // The activity must be a BaseActivity, or this cast throws ClassCastException.
        mNameColor = ((BaseActivity) mActivity).mThemeManager.getThemeColor(mActivity, R.color.broadcast_list_comment_name_color);
    }

    /**
     * Only swaps the broadcast reference; the comment list stays the same and nothing is redrawn.
     */
    public void updateData(Broadcast broadcast) {
        mBroadcast = broadcast;
    }

    public void setListAndRefresh(ArrayList<Comment> list) {
        this.commentsList = list;
        notifyDataSetChanged();
    }

    public void addListDataAndRefresh(ArrayList<Comment> list) {
        // An empty current list is replaced by the passed list object; otherwise the new comments
        // are appended after the existing ones.
        if (commentsList.isEmpty()) {
            commentsList = list;
        } else {
            commentsList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setGroupIdentity(int identity) {
        LogF.i(TAG, ">>>>>>>>>>>>>> setGroupIdentity _identity=" + identity);
        _identity = identity;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list itself.
     */
    public void addOneComment(Comment comment) {
        commentsList.add(comment);
    }

    public void delOneComment(long commentId) {
        for (Comment comment : commentsList) {
            if (comment.id == commentId) {
                commentsList.remove(comment);
                // Leaving the loop right after the removal is required: carrying on in a for-each
                // over an ArrayList that was just changed would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }
    private int _identity ;
    private View.OnClickListener mViewOnClickListener;

    @Override
    public int getCount() {
        return commentsList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }
    

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        View convertView = super.getView(position, view, viewgroup);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final Comment comment = commentsList.get(position);
        // A comment with no positive broadcast id takes the current broadcast's id, and the model
        // object keeps this change.
        if (comment.broadid <= 0)
            comment.broadid = mBroadcast.broadid;
        holder.mCommentUserName.setText(comment.username);
        holder.mCommentUserName.setTag(comment);
        holder.mCommentUserName.setTextColor(mNameColor);
        holder.mCommentUserName.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                BehaviorUtils.reportWrapper(mActivity, " CIRCLE_BROADCAST_DETAIL_COMMENT_CLICK_NAME");
                UIUtils.startPersonalPageActivity(mActivity, comment.userid, comment.portraituri, comment.username);
            }
        });

        if (position == 0) {
            holder.mViewDivider.setVisibility(View.GONE);
        }
        // 评论的内容
        String responce = UIUtils.replaceSpecial(comment.content);
        SpannableString spannable = new SpannableString(responce);
        EmotionParserV5.getInstance(mActivity.getApplicationContext()).addSmiley(spannable, holder.mCommentContent, 2);
        holder.mCommentContent.setText(spannable);
        holder.mCommentTime.setText(UIUtils.getTimeAgo(comment.time, mActivity));
        
        DisplayImageOptions displayImageOptions = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
        String url = comment.portraituri;
        // For the signed-in user's own comments, the account's current portrait URL is used when
        // it is set, so the avatar follows the latest picture and not the one saved with the
        // comment.
        if (comment.userid == Account.getUserId() && !TextUtils.isEmpty(Account.getProtraiturl())) {
            url = Account.getProtraiturl();
        }
        mImageFetcher.loadImage(url, holder.mCommentUserPhoneImageView, displayImageOptions,null);
        holder.mCommentUserPhoneImageView.setOnClickListener(mViewOnClickListener);
        // The avatar and the menu icon carry the comment as their tag, so the shared external
        // listener can tell which comment was tapped.
        holder.mCommentUserPhoneImageView.setTag(comment);
        holder.mCommentMenuIV.setTag(comment);
        holder.mCommentMenuIV.setOnClickListener(mViewOnClickListener);

        processReply(comment, holder);

        holder.mCommentLL.setOnClickListener(this);
        return convertView;
    }

    /**
     * Builds the text "<reply label><parent name>:<content>" when there is a reply target,
     * otherwise just the content. For example, with a 5-character label and the parent name "Ann",
     * replayend is 5+3=8. The name span then covers [5,8) and the content span covers [8,end), so
     * the colon belongs to the content span. With no parent, replayend stays 0 and the whole text
     * gets ContentClickSpan.
     */
    private void processReply(Comment comment, ViewHolder holder) {

        Comment entity = null;
        int replayend = 0;
        String replay = mActivity.getString(R.string.comment_operation_reply);
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(comment.parentusername)) {
            entity = comment;
            sb.append(replay).append(comment.parentusername);
            sb.append(":");
        }

        sb.append(comment.content);

        String contents = UIUtils.replaceSpecial(sb.toString());
        SpannableString spannable = new SpannableString(contents);
        LogF.i(TAG, String.format("===>> comment.userid=%s, replayend=%s", comment.userid, replayend));
        if (entity != null) {
            replayend += replay.length();
            replayend += (!TextUtils.isEmpty(entity.parentusername) ? entity.parentusername.length() : 0);
            // Clamped so that setSpan is never given an end past the length of the processed
            // string.
            if (replayend > spannable.length()) {
                replayend = spannable.length();
            }
            spannable.setSpan(getClickSpan(entity.parentuid, null, entity.parentusername), replay.length(),
                    replayend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannable.setSpan(new ContentClickSpan(comment), replayend, contents.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        EmotionParserV5.getInstance(mActivity.getApplicationContext()).addSmiley(spannable, holder.mCommentContent,
                2);
        
        // broadtype >= 6 时从最后一个 "(" 起显示红色
        if (mBroadcast.broadtype >= 6) {
            // contents and the spannable hold the same text, so this index is valid for the span.
            int retractPosition = contents.lastIndexOf("(");
            if (retractPosition != -1) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), retractPosition, spannable.toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        holder.mCommentContent.setText(spannable);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        holder.mCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * processReply passes the parent user id as the first argument and null as the portrait.
     */
    private ClickableSpan getClickSpan(long adapterposition, String portraiturl, String username) {
        return new ClickSpan(adapterposition, portraiturl, username);
    }

    /**
     * Draws the reply-target name in the theme name colour with no underline, and opens that
     * user's personal page when tapped.
     */
    class ClickSpan extends ClickableSpan {
        private long userId;
        private String portraituri;
        private String username;

        public ClickSpan(long uid, String portraituri, String username) {
            this.userId = uid;
            this.portraituri = portraituri;
            this.username = username;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mNameColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            UIUtils.startPersonalPageActivity(mActivity, this.userId, this.portraituri, this.username);
        }
    }

    /**
     * Draws the comment body in black with no underline; a tap opens or hides the reply panel for
     * this comment.
     */
    class ContentClickSpan extends ClickableSpan {
        private Comment comment;

        public ContentClickSpan(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            BroadcastCommentAdapter.this.showResponseView(v, comment);
        }
    }

    public void setmViewOnClickListener(View.OnClickListener mViewOnClickListener) {
        this.mViewOnClickListener = mViewOnClickListener;
    }

    /**
     * 点击回复view
     * 
     * @param view
     * @param entity
     */
    private void showResponseView(View view, Comment entity) {
        // Works as a toggle: if the panel is showing, it is hidden. Otherwise the event is
        // reported, and the panel opens only for comments written by someone else, so a tap on
        // your own comment reports the event but opens nothing.
        if (mResponseutils.isResponseViewShow()) {
            mResponseutils.hideResponseView();
        } else {
            BehaviorUtils.reportWrapper(mActivity, "CIRCLE_BROADCAST_DETAIL_COMMENT_REPLY");
            if (entity.userid != Account.getUserId())
                mResponseutils.showResponseView(null, null, entity, 0, 0, mBroadcast);
        }

    }

    @Override
    public void onClick(View v) {
        // Handles taps routed to the adapter itself: a username view whose tag is a Comment opens
        // that author's page.
        int viewId = v.getId();
        if (viewId == R.id.comment_username_id) {
            Object tag = v.getTag();
            if (tag instanceof Comment) {
                Comment comment = (Comment) tag;
                UIUtils.startPersonalPageActivity(mActivity, comment.userid);
            }
        } else if (viewId == R.id.beside_comment_LL) {
        }
    }
}
