/*
 * Binds a list of Broadcast items to rows of a personal timeline: post text, single image, image
 * grid or video player, a time header or divider, praise and comment counts, and a preview of the
 * first shared card. The list is shared with the caller and is annotated in place:
 * notifyDataSetChanged first runs dealTime, which sets each item's isShowTime flag, and getView
 * then reads that flag to pick between a date header and a plain divider. Click listeners open
 * red-packet dialogs, the attachment detail screen, a browser, or the broadcast detail screen.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.ShareCards;
import com.obvalin.circles.ui.activity.AttachmentDetailActivity;
import com.obvalin.circles.ui.activity.BroadcastDetailActivity;
import com.obvalin.circles.ui.utils.AttachmentUtils;
import com.obvalin.circles.ui.utils.BroadcastAssist;
import com.obvalin.circles.ui.view.BroadcastMediaPlayerView;
import com.obvalin.circles.ui.view.CustomImageView;
import com.obvalin.circles.ui.view.NineGridlayout;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;

import java.util.List;

public class PersonalTimelineAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; dealTime writes isShowTime into these same objects, so the
     * caller sees the flags too.
     */
    private List<Broadcast> mBroadcastList = null;
    private Context mContext;
    private CircleContext mCircleContext;
    private ImageFetcher mImageFetcher;
    /**
     * True when the timeline belongs to the signed-in account; it changes how the first row's date
     * header and divider are decided.
     */
    private boolean isMe;

    public PersonalTimelineAdapter(Context context, List<Broadcast> broadcastList, long hostUid) {
        mBroadcastList = broadcastList;
        mContext = context;
        // Compares the owner id with Account.getUserId() once, so a later account switch is not
        // reflected in this adapter.
        isMe = hostUid == Account.getUserId() ? true : false;

        mCircleContext = CircleContext.getCircleContext();
        mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
    }

    /**
     * Recomputes the day headers before the list redraws; if the list is changed without calling
     * this, isShowTime keeps its old values.
     */
    @Override
    public void notifyDataSetChanged() {
        dealTime();
        super.notifyDataSetChanged();
    }

    /* mark the items that start a new day with isShowTime */
    private void dealTime() {
        if (mBroadcastList.size() > 0) {
            long lastTime = 0;
            for (int i = 0; i < mBroadcastList.size(); i++) {
                mBroadcastList.get(i).isShowTime = false;
                // The first item has no earlier item to compare with. On the owner's own timeline
                // it gets a header only when it is not from today; on anyone else's timeline it
                // always gets one.
                if (i == 0) {
                    lastTime = mBroadcastList.get(i).time;
                    if (isMe) {
                        long nowTime = System.currentTimeMillis();
                        if (!UIUtils.isSameDay(nowTime, lastTime)) {
                            mBroadcastList.get(i).isShowTime = true;
                        }
                    } else {
                        mBroadcastList.get(i).isShowTime = true;
                    }

                } else {
                    long nowTime = mBroadcastList.get(i).time;
                    if (!UIUtils.isSameDay(lastTime, nowTime)) {
                        mBroadcastList.get(i).isShowTime = true;
                        lastTime = nowTime;
                    }
                }
            }
        }
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById; every field is filled once,
     * when the row is inflated.
     */
    static class ViewHolder {
        RelativeLayout itemRL;
        TextView timeText;

        TextView contentText;
        TextView continueText;
        TextView praiseText;
        TextView commentText;

        CustomImageView oneImage;
        NineGridlayout nineImage;
        View dividerView;

        // forward
        View mBroadcastShare;
        ImageView mShareImg;
        ImageView mShareCardMedia;
        TextView mShareContent;
        TextView mShareTitle;
        BroadcastMediaPlayerView mMediaView;

    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception; getItem does not have this
        // guard.
        return mBroadcastList != null ? mBroadcastList.size() : 0;
    }

    @Override
    public Broadcast getItem(int position) {
        return mBroadcastList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids are not stable across data changes.
        return position;
    }

    // opens a red packet or the attachment detail for a clicked image
    private View.OnClickListener mImageOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Broadcast broadcast = (Broadcast) v.getTag(R.id.iv_oneimage);
            if (broadcast != null) {
                // broadtype 6 and 7 open the two red-packet dialogs and skip the attachment
                // viewer.
                if (broadcast.broadtype == 6) {

                    BroadcastAssist.getAssist().showGetRadpacket(mContext, broadcast);
                    return;
                } else if (broadcast.broadtype == 7) {

                    BroadcastAssist.getAssist().showGiveRadpacket(mContext, broadcast);
                    return;
                }
            }

            // The clicked view must be a CustomImageView whose iv_ngrid_layout tag holds an
            // Integer index, and whose plain tag holds the attachment list; otherwise these casts
            // throw.
            int index = (Integer) ((CustomImageView) v)
                    .getTag(R.id.iv_ngrid_layout);

            // click image to look attachment detail.
            final List<Attachment> attachments = (List<Attachment>) v.getTag();
            AttachmentDetailManager manager = mCircleContext
                    .getManager(AttachmentDetailManager.class);
            // The manager is given the whole list and the start index, and calls back with the
            // index to show; the activity is then started with the flags and extras below.
            manager.startAttachmentDetailWithAttachment(attachments, index,
                    new AttachmentDetailManager.OpenAttachmentDetailActivity() {
                        @Override
                        public void openAttachmentDetail(int index) {
                            Intent intent = new Intent(mContext, AttachmentDetailActivity.class);
                            intent.putExtra("attachment_detail_show_index", index);
                            intent.putExtra("attachment_detail_save", true);
                            intent.putExtra("attachment_detail_from_type", 1);
                            intent.putExtra("extra_activity_anim", 3);
                            // NEW_TASK is added because mContext may not be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so every branch below sets each view's visibility and content again
        // rather than relying on the inflated defaults.
        final ViewHolder vh;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_personal_timeline,
                    null);
            vh.timeText = (TextView) convertView.findViewById(R.id.timeline_timetitle);
            vh.itemRL = (RelativeLayout) convertView
                    .findViewById(R.id.timeline_broadcast_item_rl);
            vh.dividerView = convertView.findViewById(R.id.timeline_divider);
            vh.contentText = (TextView) convertView.findViewById(R.id.timeline_broadcast_content);
            vh.mMediaView = (BroadcastMediaPlayerView) convertView.findViewById(R.id.media_player_view);
            vh.continueText = (TextView) convertView.findViewById(R.id.timeline_continue);
            vh.praiseText = (TextView) convertView.findViewById(R.id.timeline_praises);
            vh.commentText = (TextView) convertView.findViewById(R.id.timeline_comments);
            vh.oneImage = (CustomImageView) convertView.findViewById(R.id.timeline_iv_oneimage);
            vh.nineImage = (NineGridlayout) convertView
                    .findViewById(R.id.timeline_iv_ngrid_layout);
            vh.mBroadcastShare = convertView.findViewById(R.id.timeline_share);
            vh.mShareImg = (ImageView) convertView.findViewById(R.id.iv_original_source);
            vh.mShareCardMedia = (ImageView) convertView.findViewById(R.id.iv_type_icon);
            vh.mShareContent = (TextView) convertView.findViewById(R.id.send_failed_content);
            vh.mShareTitle = (TextView) convertView.findViewById(R.id.send_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // set content view.
        final Broadcast broadcast = getItem(position);
        // type 1 is images and type 3 is video; each branch hides the other kind's views so a
        // recycled row does not keep them. Any other type hides all media.
        if (broadcast.type == 1) {
            vh.mMediaView.setVisibility(View.GONE);
            dealImageSize(broadcast, vh);
        } else if (broadcast.type == 3) {
            /* current broadcast is video */
            vh.oneImage.setVisibility(View.GONE);
            vh.nineImage.setVisibility(View.GONE);
            dealVideoSize(broadcast, vh);
        } else {
            vh.mMediaView.setVisibility(View.GONE);
            vh.oneImage.setVisibility(View.GONE);
            vh.nineImage.setVisibility(View.GONE);
        }

        // set time divider
        if (broadcast.isShowTime) {
            // The date string is built twice, once for the dot search and once for the span; both
            // calls must return the same text for dotIndex to be valid.
            String date = UIUtils.getPersonalDateTimeDisplay(broadcast.time);
            int dotIndex = date.indexOf('.');
            SpannableString spannableString = new SpannableString(
                    UIUtils.getPersonalDateTimeDisplay(broadcast.time));
            if (dotIndex != -1) {
                // AbsoluteSizeSpan(int) takes pixels, so 14dp is turned into pixels and rounded:
                // at density 2.0 that is (int)(28 + 0.5) = 28 px. The span covers the text from
                // the first dot to the end.
                AbsoluteSizeSpan textSizeSp = new AbsoluteSizeSpan(
                        (int) (14.0f * UIUtils.DENSITY + 0.5f));
                spannableString.setSpan(textSizeSp, dotIndex, date.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            vh.timeText.setText(spannableString);
            vh.timeText.setVisibility(View.VISIBLE);
            vh.dividerView.setVisibility(View.GONE);
        } else {
            vh.timeText.setVisibility(View.GONE);
            vh.dividerView.setVisibility(View.VISIBLE);
            // On the owner's timeline the first row has no header when it is from today, and the
            // divider is hidden too so nothing sits above the first post.
            if (position == 0 && isMe) {
                vh.dividerView.setVisibility(View.GONE);
            }
        }

        /* add contentText */
        if (TextUtils.isEmpty(broadcast.content)) {

            vh.contentText.setVisibility(View.GONE);
            vh.continueText.setVisibility(View.GONE);

        } else {
            vh.contentText.setVisibility(View.VISIBLE);
            // The shown text comes from showContenString, not content; content only decides
            // whether the text block appears at all.
            Spannable span = UIUtils.changePrinofenExpression(mContext,
                    broadcast.showContenString, vh.contentText);
            vh.contentText.setText(span);

            // isContinue marks long posts: the text starts at 8 lines and the button toggles
            // between unlimited lines and 8.
            if (broadcast.isContinue) {
                vh.continueText.setText(R.string.circles_list_item_text_continue_reading);
                vh.continueText.setVisibility(View.VISIBLE);
                vh.continueText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The toggle state is read back from the button's current label, so the
                        // two string resources must differ for the toggle to work.
                        if (vh.continueText
                                .getText()
                                .toString()
                                .equals(mContext
                                        .getString(R.string.circles_list_item_text_continue_reading))) {
                            vh.contentText.setMaxLines(Integer.MAX_VALUE);
                            vh.continueText
                                    .setText(R.string.circles_list_item_text_pack_up);
                        } else {
                            vh.contentText.setMaxLines(8);
                            vh.continueText
                                    .setText(R.string.circles_list_item_text_continue_reading);
                        }
                    }
                });
                // Set on every bind, so a recycled row that was expanded is collapsed again and
                // its label was reset above to match.
                vh.contentText.setMaxLines(8);
                if (broadcast.isContinue4Scroll) {
                    vh.contentText.setHorizontallyScrolling(false);
                } else {
                    vh.contentText.setEllipsize(TextUtils.TruncateAt.END);
                }
            } else {
                vh.continueText.setVisibility(View.GONE);
            }

            // Called after setText so it works on the text now in the view; LinkMovementMethod is
            // then set so clickable spans react to touch.
            BroadcastAssist.getAssist().PatternUrl(vh.contentText.getText().toString(),vh.contentText , span, broadcast, mContext);
            vh.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /* praise and comment counts */
        vh.praiseText.setText(broadcast.praises != null ? broadcast.praises.size() + "" : "0");
        vh.commentText.setText(broadcast.commentlist != null ? broadcast.commentlist.size() + ""
                : "0");

        // Only the first card in the list is previewed; further cards are ignored.
        if ((null != broadcast.cards) && (broadcast.cards.size() > 0)) {
            final ShareCards card = broadcast.cards.get(0);
            vh.mBroadcastShare.setVisibility(View.VISIBLE);
            // The card is stored on the view and read back in the listener, so a recycled row
            // always opens the card it is now bound to.
            vh.mBroadcastShare.setTag(card);
            vh.mBroadcastShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ((null != v.getTag()) && (v.getTag() instanceof ShareCards)) {
                        ShareCards cards = (ShareCards) v.getTag();
                        doGoToBroadcastDetailUI(cards);
                    }
                }
            });

            String sharePictext = "";
            // attachmenttype 2 is video and 3 is audio, each with its own placeholder and a type
            // badge that appears only when a thumbnail uri exists. Type 0 gets no fallback text;
            // any other value is treated as a picture.
            if (card.attachmenttype == 2) {
                vh.mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(card.thumburi, vh.mShareImg,
                        R.drawable.circle_default_share_vedio);
                if (TextUtils.isEmpty(card.thumburi)) {
                    vh.mShareCardMedia.setVisibility(View.GONE);
                } else {
                    vh.mShareCardMedia.setVisibility(View.VISIBLE);
                    vh.mShareCardMedia
                            .setImageResource(R.drawable.circle_broadcast_attachment_type_video_id);
                }
                sharePictext = mContext.getString(R.string.broadcast_share_video_text);
            } else if (card.attachmenttype == 3) {
                vh.mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(card.thumburi, vh.mShareImg,
                        R.drawable.circle_default_share_tape);
                if (TextUtils.isEmpty(card.thumburi)) {
                    vh.mShareCardMedia.setVisibility(View.GONE);
                } else {
                    vh.mShareCardMedia.setVisibility(View.VISIBLE);
                    vh.mShareCardMedia
                            .setImageResource(R.drawable.circle_broadcast_attachment_type_audio_id);
                }
                sharePictext = mContext.getString(R.string.broadcast_share_audio_text);
            } else if (card.attachmenttype == 0) {
                vh.mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(card.thumburi, vh.mShareImg, R.drawable.circle_default_share);
                vh.mShareCardMedia.setVisibility(View.GONE);
            } else {
                vh.mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(card.thumburi, vh.mShareImg, R.drawable.circle_default_share);
                sharePictext = mContext.getString(R.string.broadcast_share_pic_text);
                vh.mShareCardMedia.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(card.title)) {
                vh.mShareTitle.setVisibility(View.GONE);
                // The text is cleared as well as hidden so a recycled row never carries an old
                // title.
                vh.mShareTitle.setText("");
            } else {
                vh.mShareTitle.setVisibility(View.VISIBLE);
                vh.mShareTitle.setText(card.title);
            }

            // An empty card body falls back to the media label chosen above, for example the video
            // text for type 2, or an empty string for type 0.
            String shareContent = TextUtils.isEmpty(card.content) ? sharePictext : card.content;

            Spannable span = UIUtils.changePrinofenExpression(mContext, shareContent, vh.mShareContent);
            vh.mShareContent.setText(span);
        } else {
            vh.mBroadcastShare.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Shows the single image or the nine-grid view of an image broadcast.
     * 
     * @param broadcast The broadcast.
     * @param vh The viewHolder.
     */
    protected void dealImageSize(Broadcast broadcast, ViewHolder vh) {
        if (broadcast.allattachments.size() == 0) {
            vh.oneImage.setVisibility(View.GONE);
            vh.nineImage.setVisibility(View.GONE);
        } else if (broadcast.allattachments.size() == 1) {
            vh.oneImage.setVisibility(View.VISIBLE);
            vh.nineImage.setVisibility(View.GONE);
            vh.oneImage.setTag(R.id.iv_oneimage, broadcast);
            AttachmentUtils.handlerOneImage(mContext, vh.oneImage,
                    broadcast.allattachments.get(0), mImageOnClick);
        } else {
            vh.oneImage.setVisibility(View.GONE);
            vh.nineImage.setVisibility(View.VISIBLE);
            vh.nineImage.setImagesData(broadcast.allattachments);
            vh.nineImage.setImageViewListener(mImageOnClick);
        }
    }

    /**
     * Shows the media player view of a video broadcast.
     * 
     * @param broadcast The broadcast.
     * @param vh The viewHolder.
     */
    protected void dealVideoSize(final Broadcast broadcast, ViewHolder vh) {
        if ((null != broadcast.allattachments) && !broadcast.allattachments.isEmpty()) {
            vh.mMediaView.setVisibility(View.VISIBLE);
            AttachmentUtils.handlerOneMedia(mContext, mCircleContext, vh.mMediaView,
                    broadcast.allattachments.get(0), new BroadcastMediaPlayerView.FullScreenOnClick() {

                        @Override
                        public void onClick() {
                            // The list is read when the click happens, not when the row is bound.
                            final List<Attachment> attachments = broadcast.allattachments;
                            AttachmentDetailManager manager = mCircleContext
                                    .getManager(AttachmentDetailManager.class);
                            manager.startAttachmentDetailWithAttachment(attachments, 0,
                                    new AttachmentDetailManager.OpenAttachmentDetailActivity() {

                                        @Override
                                        public void openAttachmentDetail(int index) {
                                            Intent intent = new Intent(mContext,
                                                    AttachmentDetailActivity.class);
                                            intent.putExtra(
                                                    "attachment_detail_show_index", index);
                                            intent.putExtra("attachment_detail_save", true);
                                            intent.putExtra("attachment_detail_from_type", 1);
                                            intent.putExtra("extra_activity_anim", 3);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(intent);
                                        }
                                    });
                        }
                    });
        } else {
            vh.mMediaView.setVisibility(View.GONE);
        }
    }

    /**
     * @param card ShareCard
     */
    public void doGoToBroadcastDetailUI(ShareCards card) {
        if (null != card) {
            if (card.attachmenttype == 99) {
                return;
            }
            if (!TextUtils.isEmpty(card.uri)) {
                if (!TextUtils.isEmpty(card.uri)) {
                    Log.i("personal", "--->> doGoToBroadcastDetailUI goto browser.");
                    BroadcastAssist.getAssist().goBrowser(mContext, card.uri);
                } else {
                    Log.i("personal", "card.uri is empty ");
                }
            } else {
                if (card.id != 0) {
                    Intent detailUI = new Intent();
                    detailUI.setClass(mContext, BroadcastDetailActivity.class);
                    detailUI.putExtra("uid", card.sourceid);
                    detailUI.putExtra("bid", card.id + "");
                    // Started without NEW_TASK, unlike the attachment detail intents.
                    mContext.startActivity(detailUI);
                }
            }
        }
    }
}
