/*
 * Fills one list row with a broadcast model, showing the text, author, share card, attachments,
 * comments and praises, and hiding the parts that the broadcast does not have. The caller assigns
 * the public view fields first, then calls setBroadcastView each time the row is bound to a
 * position. Most taps are not handled here: views get the caller's listener plus the broadcast, or
 * related objects, as tags, and the listener reads those tags back. Long text is folded later by a
 * TextViewLineRunnable posted to the message view, which uses itemMap to tell whether the row
 * still shows the same text when it runs.
 */
package com.obvalin.circles.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.ShareCards;
import com.obvalin.circles.ui.adapter.AttachmentGridviewAdapter;
import com.obvalin.circles.ui.adapter.BroadListCommentAdapter;
import com.obvalin.circles.ui.view.LinearLayoutAsListView;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BroadcastViewHolder {

    public static final String TAG = BroadcastViewHolder.class
            .getSimpleName();

    /**
     * Maps the message TextView's hashCode to the span last bound to it; setBroadcastView writes
     * an entry and TextViewLineRunnable reads and removes it, so a runnable posted for earlier
     * text skips folding.
     */
    protected ConcurrentMap<Integer, Spannable> itemMap;
    private CircleManager mCircleManager;
    // active holder
    public ImageView mUserPhotoImageView;
    public TextView mBroadCastUserName;
    public ImageButton mMembersBtn;
    public TextView mBroadCastTime;
    public ImageButton mBroadcastMenu; // 更多，转发，删除...
    // broadcatst message
    public TextView mBroadCastMessage;
    // 广播消息文字内容外层布局
    public View mBroadCastMessageLayout;
    public LinearLayout mContinueReadLinearLayout;

    // 广播中插入分享卡片后的布局root
    public View mBroadcastShareLayout;
    // 广播中插入分享卡片后的布局
    public View mBroadcastShare;
    public ImageView mShareImg;
    public TextView mShareTitle;
    public TextView mShareContent;
    public ImageView mShareCardMedia;
    //签到地址
    public TextView mBroadCastAddress;
    // attachment view
    public ViewPager mAttachmentViewPager;
    public TextView mAttachmentIndicator;
    public View mAttachmentViewPagerContainer;
    // 附件以图片网格显示
    public GridView mAttachmentGridview;

    // share
    public ImageButton mShareView;

    // 点赞 tv
    public LinearLayout mZanLL;
    public ImageButton mZanBtn;
    public TextView mZan;

    // 发送失败：重发、取消
    public View mFailedView;
    public Button mFailedResend;
    public Button mFailedCancle;

    public LinearLayout mCommentLL;
    public LinearLayout mAssistLL;
    public ImageButton mCommentsSizeTextView;
    public LinearLayoutAsListView mCommentListLayout;

    public View mCommentMoreLL;

    // zanNameList
    public TextView mZanNameList;
    public LinearLayout mZanNameLL;
    public TextView mSigninMark;
    public TextView mCommentMoreText;

    private ImageFetcher mImageFetcher;

    /**
     * Passed to AttachmentUtils.setEachWordClick when the praise-name list is built.
     */
    private int mFromType = 0;

    /**
     * Creates only the span map; every view field must be assigned by the caller before
     * setBroadcastView is called.
     */
    public BroadcastViewHolder(){
        if(LogF.DEBUG){
            LogF.d(TAG, "BroadcastViewHolder = " + this);
        }
        itemMap = new ConcurrentHashMap<Integer, Spannable>();
    }

    /**
     * Binds every visible part of the row from broadcast, overwriting what an earlier binding left
     * on these reused views. Each branch sets visibility both ways, so no stale section survives.
     * position and beside_item are stored as tags for the comment button and the comment adapter;
     * listener receives all clicks the caller handles.
     */
    public void setBroadcastView(final Context context,
                                 final CircleContext cc,
                                 Broadcast broadcast,
                                 final int position,
                                 CommentViewUtils commentviewutil ,
                                 final View beside_item,
                                 View.OnClickListener listener,
                                 int fromType,
                                 AttachmentDetailManager.OpenAttachmentDetailActivity openAttachmentDetailActivity) {

        // The fetcher is fetched on the first bind and kept for the holder's life.
        if (mImageFetcher == null) {
            mImageFetcher = ImageFetcher.getFetcherInstance(context);
        }

        // content
        // 超过一定数量的换行符精简
        if (TextUtils.isEmpty(broadcast.content)) {
            // With no text, the "continue reading" bar is hidden here; for non-empty text its
            // visibility is decided later by the posted runnable.
            mBroadCastMessage.setVisibility(View.GONE);
            mBroadCastMessageLayout.setVisibility(View.GONE);
            mContinueReadLinearLayout.setVisibility(View.GONE);
        } else {
        	mBroadCastMessage.setVisibility(View.VISIBLE);
            mBroadCastMessageLayout.setVisibility(View.VISIBLE);
            //单纯文字


            String content = UIUtils.replaceSpecial(broadcast.content);
            content = BroadcastAssist.getAssist().AddHttp(content);
            Spannable span = UIUtils.changePrinofenExpression(context, content, mBroadCastMessage);
            UIUtils.textColor4RedPaper(broadcast,span);//判断"红包"文字颜色
            mBroadCastMessage.setText(span);
            // The entry must be stored before the post below, because the runnable compares its
            // own span against this entry when it runs after layout.
            itemMap.put(mBroadCastMessage.hashCode(), span);
            mBroadCastMessage.post(new TextViewLineRunnable(mBroadCastMessage, span,mContinueReadLinearLayout));
            BroadcastAssist.getAssist().PatternUrl(mBroadCastMessage.getText().toString(), mBroadCastMessage, span, context);
            // Without LinkMovementMethod the URL spans added by PatternUrl would not respond to
            // taps.
            mBroadCastMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /** 发送失败 **/
        if(broadcast.state == 2){
            // 设置取消
            mFailedView.setVisibility(View.VISIBLE);
            // Resend and cancel share the caller's listener and both carry the broadcast as a tag,
            // so the listener tells them apart by view.
            mFailedResend.setOnClickListener(listener);
            mFailedResend.setTag(broadcast);
            mFailedCancle.setOnClickListener(listener);
            mFailedCancle.setTag(broadcast);
        }else{
            mFailedView.setVisibility(View.GONE);
        }

        // 基本信息
        mBroadCastUserName.setText(broadcast.username);
        mBroadCastUserName.setTag(broadcast.userid);
        mBroadCastTime.setText(UIUtils.getTimeAgo(broadcast.time, context));
        mBroadCastTime.setTag(broadcast.userid);
        // The default contact photo is used as the placeholder in rounded display options.
        DisplayImageOptions dio = mImageFetcher
                .getRoundedOptions(R.drawable.circle_contact_default_photo);
        String url = broadcast.portraituri;
        String myprotraiturl = Account.getProtraiturl();
        // For the user's own broadcast, the current account portrait replaces the one stored on
        // the broadcast, but only when the account has one.
        if (broadcast.isown == 1 && !TextUtils.isEmpty(myprotraiturl)) {
            url = myprotraiturl;
        }
        // 本地圈子通讯录成员标识
		mCircleManager = cc
				.getManager(CircleManager.class);
		// Any positive member type shows the badge; 62 selects a different drawable and every
		// other positive value the standard one; zero or negative hides it.
		int memberType = mCircleManager.getFriendMembers(broadcast.userid);
		if (memberType > 0) {
			if (memberType == 62) {
				mMembersBtn
						.setImageResource(R.drawable.circle_members_nian);
			} else {
				mMembersBtn
						.setImageResource(R.drawable.circle_members);
			}
			mMembersBtn.setVisibility(View.VISIBLE);
		} else {
			mMembersBtn.setVisibility(View.GONE);
		}
        mImageFetcher.loadImage(url, mUserPhotoImageView, dio, null);
        mUserPhotoImageView.setTag(broadcast.userid);

        // 更多，转发，删除...
        mBroadcastMenu.setTag(broadcast);

        // 广播分享
        if (broadcast.cards != null && broadcast.cards.size() > 0) {
            // Only the first share card is shown, however many the list holds.
            final ShareCards shareCards = broadcast.cards.get(0);
            mBroadcastShare.setVisibility(View.VISIBLE);
            mBroadcastShareLayout.setVisibility(View.VISIBLE);
            mBroadcastShare.setTag(shareCards);
            mBroadcastShare.setOnClickListener(listener);
            String showContent = "";
            // Type 2 uses the video placeholder, type 3 the audio one, type 0 the generic one with
            // no fallback text, and any other type the generic one with the picture fallback text.
            // The video/audio overlay icon appears only when a thumbnail URI exists.
            if(shareCards.attachmenttype == 2){
                mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(shareCards.thumburi, mShareImg, R.drawable.circle_default_share_vedio);
                if(TextUtils.isEmpty(shareCards.thumburi)){
                    mShareCardMedia.setVisibility(View.GONE);
                }else {
                    mShareCardMedia.setVisibility(View.VISIBLE);
                    mShareCardMedia.setImageResource(R.drawable.circle_broadcast_attachment_type_video_id);
                }
                showContent = context.getString(R.string.broadcast_share_video_text);
            }else if(shareCards.attachmenttype == 3){
                mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(shareCards.thumburi, mShareImg, R.drawable.circle_default_share_tape);
                if(TextUtils.isEmpty(shareCards.thumburi)){
                    mShareCardMedia.setVisibility(View.GONE);
                }else {
                    mShareCardMedia.setVisibility(View.VISIBLE);
                    mShareCardMedia.setImageResource(R.drawable.circle_broadcast_attachment_type_audio_id);
                }
                showContent = context.getString(R.string.broadcast_share_audio_text);
            }else if(shareCards.attachmenttype == 0){
                mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(shareCards.thumburi, mShareImg, R.drawable.circle_default_share);
                mShareCardMedia.setVisibility(View.GONE);
            }else{
                mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(shareCards.thumburi, mShareImg, R.drawable.circle_default_share);
                showContent = context.getString(R.string.broadcast_share_pic_text);
                mShareCardMedia.setVisibility(View.GONE);
            }

            // share title and content
            if(TextUtils.isEmpty(shareCards.title)){
                mShareTitle.setVisibility(View.GONE);
                mShareTitle.setText("");
            }else {
                mShareTitle.setVisibility(View.VISIBLE);
                mShareTitle.setText(shareCards.title);
            }
            // The card's own content wins; otherwise the type text is used. For example, a type 3
            // card with empty content shows the audio share string, while a type 0 card with empty
            // content shows an empty span.
            String card_content = showContent;
            if(!TextUtils.isEmpty(shareCards.content)){
                card_content = shareCards.content;
            }
            Spannable share_span = UIUtils.changePrinofenExpression(context, card_content, mShareContent);
            mShareContent.setText(share_span);
        } else {
            mBroadcastShare.setVisibility(View.GONE);
            mBroadcastShareLayout.setVisibility(View.GONE);
        }

        // item底部 显示更多评论的"item"设置
        // 评论的数量
        if(broadcast.comments > Integer.MAX_VALUE){
            mCommentMoreLL.setVisibility(View.VISIBLE);
            mCommentMoreLL.setOnClickListener(listener);
            mCommentMoreLL.setTag(broadcast);
            // 更多评论
            mCommentMoreText.setText(context.getResources().getString(R.string.broadcast_more_comment, broadcast.comments+""));
        }else{
            mCommentMoreLL.setVisibility(View.GONE);
        }



        // 评论
        mCommentsSizeTextView.setTag(broadcast);
        mCommentsSizeTextView.setTag(R.id.textview_broadcast_commentsize, position);
        mCommentsSizeTextView.setTag(R.id.beside_item_broadcast_content_root_view_id, beside_item);
        mCommentsSizeTextView.setImageResource(R.drawable.broadcast_comment_button_drawable);
        // Clears any compound drawables on the message view at every bind.
        mBroadCastMessage.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        // 赞
        mZan.setText(broadcast.praises != null ? broadcast.praisecount+"" : "0");
        mZanBtn.setImageResource(broadcast.ispraise == 1 ? R.drawable.circle_friend_dynamic_praised : R.drawable.circle_friend_dynamic_praise);
        mZanLL.setTag(broadcast);
        mZanLL.setTag(R.id.beside_item_broadcast_zan_btn, mZanBtn);
        // share
        mShareView.setTag(broadcast);
        // bdrange不为0或红包广播时不可分享
        if(broadcast.bdrange != 0
                || broadcast.broadtype == 6
                || broadcast.broadtype == 7){
            mShareView.setVisibility(View.GONE);
        }else {
            mShareView.setVisibility(View.VISIBLE);
        }

        // 点击事件
        // 判断广播的发送状态，如果为0则可以点击按钮
        if(broadcast.state == 0) {
            mCommentsSizeTextView.setOnClickListener(listener);
            mZanLL.setOnClickListener(listener);
            mUserPhotoImageView.setOnClickListener(listener);
            mBroadCastUserName.setOnClickListener(listener);
            mBroadCastTime.setOnClickListener(listener);
            mBroadcastMenu.setOnClickListener(listener);
            mShareView.setOnClickListener(listener);
            beside_item.setTag(R.id.textview_broadcast_message_id, broadcast);
        } else {
            mCommentsSizeTextView.setOnClickListener(null);
            mZanLL.setOnClickListener(null);
            mShareView.setOnClickListener(null);
            mUserPhotoImageView.setOnClickListener(null);
            mBroadCastUserName.setOnClickListener(null);
            mBroadCastTime.setOnClickListener(null);
            mBroadcastMenu.setOnClickListener(null);
            beside_item.setTag(R.id.textview_broadcast_message_id, null);
        }

        //签到
        if(!TextUtils.isEmpty(broadcast.markerid)) {
            mBroadCastAddress.setVisibility(View.VISIBLE);
            mBroadCastAddress.setText(broadcast.markername);
            mBroadCastAddress.setTag(broadcast);
        }else {
            // INVISIBLE keeps the address line's space in the layout, unlike the GONE used
            // elsewhere.
            mBroadCastAddress.setVisibility(View.INVISIBLE);
        }

        //  "显示剩余文字"
        mContinueReadLinearLayout.setOnClickListener(listener);
        mContinueReadLinearLayout.setTag(broadcast);


        // 附件
        List<Attachment> allattachments = null;

        // Attachments are gathered only for a non-zero broadid, in the order videos, voices,
        // images; a new list is built on every bind. This order fixes the grid positions and so
        // the index sent to the detail screen.
        if(broadcast.broadid != 0 ){
            allattachments = new ArrayList<Attachment>();
            List<Attachment> images = broadcast.images;
            List<Attachment> videos = broadcast.videos;
            List<Attachment> voices = broadcast.voices;
            if(videos != null && !videos.isEmpty()) {
                allattachments.addAll(videos);
            }
            if (voices != null && !voices.isEmpty()) {
                allattachments.addAll(voices);
            }
            if(images != null && !images.isEmpty()){
                allattachments.addAll(images);
            }
        }

        if(allattachments != null && !allattachments.isEmpty()){
            mAttachmentViewPagerContainer.setVisibility(View.VISIBLE);
            // Touches on the container are forwarded to the grid, so taps that land on the
            // container area still reach grid items.
            mAttachmentViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mAttachmentGridview.dispatchTouchEvent(event);
                }
            });
            attachmentGridview(broadcast, allattachments, context, cc, openAttachmentDetailActivity);
        }else{
            mAttachmentViewPagerContainer.setVisibility(View.GONE);
        }

        // 评论
        ArrayList<Comment> commentList = broadcast.commentlist;
        // A new comment adapter is built on each bind, with the position, comment button and
        // beside_item it needs for its own clicks.
        if (commentList != null && !commentList.isEmpty()) {
            //广播评论adapter
            BroadListCommentAdapter commentAdapter = new
                    BroadListCommentAdapter(context, commentList,
                                            commentviewutil, broadcast,
                                            position, mCommentsSizeTextView, beside_item);
                mCommentListLayout.setAdpter(commentAdapter);
                mCommentListLayout.setVisibility(View.VISIBLE);
                mCommentLL.setVisibility(View.VISIBLE);
        } else {
            mCommentListLayout.setVisibility(View.GONE);
            mCommentLL.setVisibility(View.GONE);
        }

        // zan name list
        if (broadcast.praises != null && broadcast.praises.size() > 0) {
            // The name list is shown only when at least one praise exists. It is set as SPANNABLE
            // so that setEachWordClick can attach per-name click spans, and LinkMovementMethod
            // makes them tappable.
            String praiseList = UIUtils.buildPraisesList2String(context, broadcast.praises, broadcast.praisecount);
            mZanNameList.setText(praiseList, TextView.BufferType.SPANNABLE);
            mZanNameList.setTag(broadcast);
            mZanNameList.setMovementMethod(LinkMovementMethod.getInstance());
            AttachmentUtils.setEachWordClick(mZanNameList, context,mFromType);
            mZanNameLL.setVisibility(View.VISIBLE);
            mZanNameLL.setTag(broadcast);
            mZanNameLL.setOnClickListener(listener);
        } else {
            mZanNameLL.setVisibility(View.GONE);
        }

    }


    /**
     * 首页附件
     */
    private void attachmentViewPager(Broadcast broadcast, List<Attachment> allattachments,
                                     Context context, final CircleContext cc, final AttachmentDetailManager.OpenAttachmentDetailActivity openAttachmentDetailActivity){
        // Sets up the pager variant of the attachment display: two offscreen pages are kept, with
        // a 10px margin between them, and a page listener keeps the indicator in step.
        AttachmentUtils.AttachmentPagerAdapter attachmentPagerAdapter = new AttachmentUtils.AttachmentPagerAdapter(broadcast, allattachments, context, cc, false, openAttachmentDetailActivity);
        mAttachmentViewPager.setOffscreenPageLimit(2);
        mAttachmentViewPager.setPageMargin(10);
        mAttachmentViewPager.setAdapter(attachmentPagerAdapter);
        mAttachmentViewPager.setOnPageChangeListener(new AttachmentUtils.AttachmentOnPageChangeListener(mAttachmentViewPagerContainer
                , mAttachmentIndicator, mAttachmentViewPager,allattachments, broadcast, context));
        // The indicator starts at the first page, for example "1/3" for three attachments, and is
        // hidden for a single attachment.
        if(allattachments.size() == 1){
            mAttachmentIndicator.setVisibility(View.GONE);
        }else {
            mAttachmentIndicator.setText( "1/"+allattachments.size());
            mAttachmentIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首页图片附件
     */
    private void attachmentGridview(final Broadcast broadcast, final List<Attachment> allattachments,
                                    final Context context, final CircleContext cc,
                                    final AttachmentDetailManager.OpenAttachmentDetailActivity openAttachmentDetailActivity){
        // A single attachment gets one full-width column; more get three columns, so four
        // attachments form two rows of three and one.
        if(allattachments.size() <= 1){
            mAttachmentGridview.setNumColumns(1);
        }else {
            mAttachmentGridview.setNumColumns(3);
        }
        AttachmentGridviewAdapter adapter = new AttachmentGridviewAdapter(context, broadcast, allattachments);
        mAttachmentGridview.setAdapter(adapter);
        mAttachmentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogF.d(TAG, "mAttachmentGridview onItemClick = " + i);
                // In broadcast type 6 or 7 any grid tap opens a red-packet dialog instead of the
                // attachment viewer.
                if(broadcast.broadtype == 6 ){
                    BroadcastAssist.getAssist().showGetRadpacket(adapterView.getContext(), broadcast);
                }else if(broadcast.broadtype == 7){
                    BroadcastAssist.getAssist().showGiveRadpacket(adapterView.getContext(), broadcast);
                }else {
                    // The viewer gets the combined list and the tapped index i, which counts
                    // across videos, voices and images in that order.
                    final AttachmentDetailManager am = cc.getManager(AttachmentDetailManager.class);
                    am.startAttachmentDetailWithAttachment(allattachments, i, openAttachmentDetailActivity);
                }
            }
        });
    }

    /**
     * 文本显示后判断是否超过280字或8行，超过则折叠并显示"显示全文"
     */
    class TextViewLineRunnable implements Runnable{
        /**
         * TextView, span and "continue reading" view captured when the runnable is posted.
         */
        private TextView tv;
        private Spannable content;
        private View parent;
        public TextViewLineRunnable(TextView tv, Spannable span,View parentView){
            this.tv = tv;
            this.content = span;
            this.parent = parentView;
        }

        @Override
        public void run() {
            Spannable item_content = itemMap.get(tv.hashCode());
            if(TextUtils.equals(content, item_content)){
                itemMap.remove(tv.hashCode());
                String  full_content = content.toString();
                // Folding happens when the text has more than 280 characters or more than 8
                // "\n"-separated parts. For example, 300 characters on 2 lines folds, and 9 short
                // lines fold. split drops trailing empty parts, so trailing newlines are not
                // counted.
                String [] line_str = full_content.split("\n");
                if(full_content.length() > 280 || line_str.length > 8 ){
                    tv.setMaxLines(8);
                    // 索尼爱立信 X10i、LT26i 不设置省略号
                    if(android.os.Build.MANUFACTURER.equals("Sony Ericsson") && (android.os.Build.MODEL.equals("X10i") || android.os.Build.MODEL.equals("LT26i"))){
                        tv.setHorizontallyScrolling(false); //允许多行
                    }else{
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    parent.setVisibility(View.VISIBLE);
                }else{
                    // Resets the line limit a reused view may still carry from a longer text bound
                    // earlier.
                    tv.setMaxLines(Integer.MAX_VALUE);
                    parent.setVisibility(View.GONE);
                }
            }
        }

    }


}
