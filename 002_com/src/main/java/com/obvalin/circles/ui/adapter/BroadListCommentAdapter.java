/*
 * Adapts the comments under one broadcast in a list, rendering each as a single TextView built
 * from spans: a clickable commenter name, an optional reply marker and reply-target name, then
 * content that toggles a reply panel through CommentViewUtils. Name taps record a behaviour event
 * chosen by the hosting activity's type, then open that user's personal page. The list row's
 * position, item view and comment-icon view are kept so the reply panel can be placed relative to
 * them. The context must be a BaseActivity, because the name colour comes from its theme manager.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.ui.activity.AllBroadcastListActivity;
import com.obvalin.circles.ui.activity.BaseActivity;
import com.obvalin.circles.ui.activity.BaseBroadcastDetailActivity;
import com.obvalin.circles.ui.activity.PersonalPageActivity;
import com.obvalin.circles.ui.utils.CommentViewUtils;
import com.obvalin.circles.ui.view.expression.EmotionParserV5;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 显示广播新鲜事列表评论的适配器类
 */
public class BroadListCommentAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<Comment> mCommentList = new ArrayList<Comment>();
    private Broadcast mBroadCastNews;
    private CommentViewUtils mResponseutils;
    /**
     * This theme colour is applied to both name spans by ClickSpan.updateDrawState.
     */
    private int mNameColor;
    private int mListViewPosition;
    private View mListViewCommentIconView;
    private View mListViewItemView;

    public BroadListCommentAdapter(Context context, ArrayList<Comment> commentList, CommentViewUtils responseutils,
            Broadcast broadCastNews, int position, View listViewCommentIconView, View listViewItemView) {
        mResponseutils = responseutils;
        mContext = context;
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen. The Comment objects themselves are shared.
        mCommentList.addAll(commentList);
        mBroadCastNews = broadCastNews;
        doList();
        mListViewPosition = position;
        mListViewCommentIconView = listViewCommentIconView;
        mListViewItemView = listViewItemView;
        // The cast throws ClassCastException when the context is not a BaseActivity.
        mNameColor = ((BaseActivity) context).mThemeManager.getThemeColor(context,
                R.color.broadcast_list_comment_name_color);

    }

    // 评论数超出上限时只保留最新的部分
    private void doList() {
        if (mCommentList.size() > Integer.MAX_VALUE) {
            ArrayList<Comment> list = new ArrayList<Comment>();
            Collections.reverse(mCommentList);
            for (int i = 0; i < Integer.MAX_VALUE; i++) {
                list.add(mCommentList.get(i));
            }
            Collections.reverse(list);
            mCommentList.clear();
            mCommentList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mCommentList != null ? mCommentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_broad_list_comment, null);
            holder.mItemView = convertView.findViewById(R.id.comment_item_view_id);
            holder.mItemName = (TextView) convertView.findViewById(R.id.comment_item_name_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Comment cItem = mCommentList.get(position);
        // A comment without a positive broadcast id takes the id of the enclosing broadcast. This
        // modifies the shared Comment object itself.
        if (cItem.broadid <= 0) {
            cItem.broadid = mBroadCastNews.broadid;
        }
        processReply(cItem, holder);
        // Taps on the row container go through onClick and open the reply view, as content-span
        // taps do.
        holder.mItemView.setOnClickListener(this);
        holder.mItemView.setTag(cItem);
        // A transparent highlight keeps a tapped span from being tinted.
        holder.mItemName.setHighlightColor(Color.TRANSPARENT);
        return convertView;
    }

    /**
     * 处理回复信息
     */
    private void processReply(Comment item, ViewHolder holder) {
        // The text is the username, then the reply marker and target name when there is a parent
        // user, then ":" and the content. Example with a 2-character marker: "Li" + marker + "Wu"
        // + ":hi" gives a name span at 0–2, a target span at 4–6 and a content span from 6 to the
        // end.
        String sp = mContext.getString(R.string.comment_operation_reply);
        StringBuffer sb = new StringBuffer();
        sb.append(item.username);
        if (item.parentusername != null) {
            sb.append(sp).append(item.parentusername);
        }
        sb.append(":").append(item.content);
        // Span offsets are computed from the raw parts' lengths but applied to the text after
        // replaceSpecial, so they line up only while that replacement keeps those lengths.
        String finalString = UIUtils.replaceSpecial(sb.toString());
        SpannableString spanText = new SpannableString(finalString);
        int start = 0;
        int end = 0;
        // An empty or null username produces a zero-length name span at 0.
        end = start + ((!TextUtils.isEmpty(item.username) ? item.username.length() : 0));
        spanText.setSpan(getClickSpan(item.userid, item.portraituri, item.username, start, end), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (item.parentusername != null) {
            start = end + sp.length();
            end = start + item.parentusername.length();
            // The reply-target span opens the target's profile with the target's ID and name; the
            // target's portrait is not part of the comment, so none is passed.
            spanText.setSpan(getClickSpan(item.parentuid, null, item.parentusername, start, end), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The content span starts right after the last name, so it includes the ":" separator.
        start = end;
        end = finalString.length();
        spanText.setSpan(new ContentClickSpan(item), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Smileys are added after the clickable spans, directly into the same Spannable.
        EmotionParserV5.getInstance(mContext.getApplicationContext())
                .addSmiley(spanText, holder.mItemName, 2);
        // 广播类型不小于6时，最后一个"("起的内容标红
        if (mBroadCastNews.broadtype >= 6) {
            // The red span runs from the last "(" to the end and is skipped when there is none.
            int indexAt = finalString.lastIndexOf("(");
            if (indexAt != -1) {
                spanText.setSpan(new ForegroundColorSpan(Color.RED), indexAt, spanText.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.mItemName.setText(spanText);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        holder.mItemName.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Draws a name in the theme name colour without an underline. On click it reports an event
     * chosen by the context's activity type, then opens the user's personal page.
     */
    class ClickSpan extends ClickableSpan {

        private long userId;
        private String portraituri;
        private String username;

        public ClickSpan(long userId, String portraituri, String username) {
            this.userId = userId;
            this.portraituri = portraituri;
            this.username = username;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mNameColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (mContext instanceof AllBroadcastListActivity) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_COMMENT_CLICK_NAME");
            } else if (mContext instanceof PersonalPageActivity) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_COMMENT_CLICK_NAME");
            } else if (mContext instanceof BaseBroadcastDetailActivity) {
                BehaviorUtils.reportWrapper(mContext, " CIRCLE_BROADCAST_DETAIL_COMMENT_CLICK_NAME");
            }
            UIUtils.startPersonalPageActivity(mContext, userId, portraituri, username);
        }

    }

    /**
     * Draws the comment body in black without an underline; a tap toggles the reply view for that
     * comment.
     */
    class ContentClickSpan extends ClickableSpan {

        private Comment comment;

        public ContentClickSpan(Comment _comment) {
            this.comment = _comment;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            showResponseView(widget, comment);
        }

    }

    /**
     * Each call returns a new ClickSpan for the given user.
     */
    private ClickableSpan getClickSpan(final long userId, final String portraituri, final String username,
            final int start, final int end) {
        return new ClickSpan(userId, portraituri, username);
    }

    private static class ViewHolder {
        public View mItemView;
        public TextView mItemName;
    }

    /**
     * If the reply view is already shown, this only hides it. Otherwise it computes the vertical
     * offset between the bottom of the tapped view and the bottom of the comment icon, in window
     * coordinates. Example: a view top of 500 and height of 40, with an icon top of 300 and height
     * of 20, give 540 - 320 = 220.
     */
    private void showResponseView(View view, Comment item) {
        if (mResponseutils.isResponseViewShow()) {
            mResponseutils.hideResponseView();
        } else {
            if (mContext instanceof AllBroadcastListActivity) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_COMMENT_REPLY");
            } else if (mContext instanceof PersonalPageActivity) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_COMMENT_REPLY");
            }
            // The same array is reused for both location lookups, so each coordinate is read
            // before the next call overwrites it.
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int itemViewOffSetY = location[1];
            int itemViewHeight = view.getMeasuredHeight();
            mListViewCommentIconView.getLocationInWindow(location);
            int iconOffsetY = location[1];
            int iconHeight = mListViewCommentIconView.getMeasuredHeight();
            int offset = itemViewOffSetY + itemViewHeight - (iconOffsetY + iconHeight);
            mResponseutils.showResponseView(mListViewItemView, mListViewCommentIconView, item, mListViewPosition,
                    offset, mBroadCastNews);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row container's id is handled here; span taps arrive through ContentClickSpan
        // instead.
        if (v.getId() == R.id.comment_item_view_id) {
            // 文字回复
            Comment item = (Comment) v.getTag();
            showResponseView(v, item);
        }

    }

}
