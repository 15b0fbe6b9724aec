/*
 * Shows one broadcast in full: a header built from the broadcast list item layout sits above a
 * list of its comments, with likes, attachments, a share card and a comment input. onCreate sets
 * up the action bar and shared helpers. initView binds every header widget and the comment adapter
 * while the page stays hidden behind a loading dialog. updateBroadCastDetail then fills the header
 * from a loaded Broadcast, reveals the page and refreshes the comment list. Header clicks go to
 * the abstract onClickEvent4Base, comment-row clicks go to an inner listener driving a reusable
 * delete/report/reply popup, and loading, deleting, sending and menu actions are left to
 * subclasses through abstract methods and the manager field.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.BroadcastDetailManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.ReportModel;
import com.obvalin.circles.model.ShareCards;
import com.obvalin.circles.ui.adapter.BroadcastCommentAdapter;
import com.obvalin.circles.ui.utils.AttachmentUtils;
import com.obvalin.circles.ui.utils.BroadcastAssist;
import com.obvalin.circles.ui.utils.CommentViewUtils;
import com.obvalin.circles.ui.view.BroadcastMediaAttachShareDialog;
import com.obvalin.circles.ui.view.BroadcastMediaPlayerView;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.ui.view.CopyTextView;
import com.obvalin.circles.ui.view.CustomImageView;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.NineGridlayout;
import com.obvalin.circles.ui.view.PersonBroadcastSettingDialog;
import com.obvalin.circles.ui.view.PopMenuDialog;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBroadcastDetailActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        CustomListView.OnScrollChangeStateLinstener {

    public final static String TAG = BaseBroadcastDetailActivity.class.getSimpleName();

    /**
     * Comment input panel from the activity layout; initView hands it to CommentViewUtils together
     * with the comment list, and that helper shows and hides it.
     */
    public View mViewResponseDialog;

    public Context mContext;

    public View mMainView;
    ImageButton mZanImageBtn;
    public LinearLayout mCommentZanLL;

    // 广播已被删除时显示
    public TextView mViewIsDelete;

    /**
     * Not assigned in this class; it must be set before any comment is sent, because the send
     * callback built in initView calls sendCommentAndFalse on it.
     */
    protected BroadcastDetailManager manager;

    /**
     * The broadcast currently on screen. updateBroadCastDetail replaces it, and the action-bar
     * dialog, comment popup, report action and comment sending all read it at the moment they run.
     */
    public Broadcast mBroadCastNews;

    private ImageView mBroadcastComment;
    private TextView mZanBtn;

    public RelativeLayout mMainRL;

    public ImageFetcher mImageFetcher;

    // ===============list==============
    private View mBroadcastDetailInfo;
    private ImageView mBroadcastPortrait;
    private TextView mBroadcastName;
    public TextView mSigninMark;// 签到微博

    private TextView mBroadcastTime;
    private CopyTextView mBroadcastMessage; // 广播一条动态里的Txt内容
    private View mBroadcastMessageLayout;
    private TextView mBroadcastMarkName;
    private CustomImageView mOneImage; // 1张图片
    private NineGridlayout mNineImage; // 9张微博图片布局
    private BroadcastMediaPlayerView mMediaView; // 音视频播放

    private ImageButton mBroadcastMenu;
    private ImageButton mShareView;
    private TextView mZanNameList;
    private LinearLayout mZanLL;
    private LinearLayout mZanBtnLL;

    /**
     * Role of the current user in the group. It is copied into the comment adapter only once, when
     * initView runs, so it must be set before that call. The comment popup also reads it, and
     * values 1 and 2 add the delete item for other people's comments.
     */
    public int indentity;

    private ImageButton mMenuBtn;

    public CommentViewUtils mResponseUtils;

    CustomListView mCommentsListView;
    private BroadcastCommentAdapter mBroadcastCommentAdapter;
    /**
     * Rebuilt by every updateBroadCastDetail as the broadcast's images, then videos, then voices;
     * the header's image and media views are fed from broadcast.allattachments instead.
     */
    public ArrayList<Attachment> mAllattachments = new ArrayList<Attachment>();

    public BroadcastMediaAttachShareDialog shareDialog;
    private PopMenuDialog mPopMenuDialog;

    public View headerView;
    View view4ActionbarMore;
    public InputMethodManager mInputMethodManager;

    /**
     * When false, updateBroadCastDetail hides the location label even if the broadcast has a
     * marker id, unless a share card later reuses that label.
     */
    public boolean mFromPerson = true;

    //分享
    public View mBroadcastShare;
    public TextView mShareContent;
    public View mBroadcastShareLayout;
    public ImageView mShareImg;
    private ImageView mShareCardMedia;

    // ===============list==============

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        // initView finds its views in this layout; the header views come from a separately
        // inflated layout.
        setContentView(R.layout.activity_broadcast_detail);
        mContext = (Context) this;
        setTitle(R.string.broadcast_detail_title);

        // One shared fetcher loads the portrait and share-card thumbnails; judgeUrlInSDCache
        // fetches the same instance again for its disk cache.
        mImageFetcher = ImageFetcher.getFetcherInstance(this);

        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        setCustomActionBar();
    }

    /**
     * Places a right-aligned, vertically centred "more" button in the action bar. A click records
     * a behaviour event and opens a PersonBroadcastSettingDialog for the current broadcast with
     * mode 1. The chosen menu item arrives as an int and is passed to the abstract
     * setOnCommentMoreButton, so the subclass decides what each type means.
     */
    private void setCustomActionBar() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT; // 靠右并竖直居中显示
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        View moreView = LayoutInflater.from(this).inflate(R.layout.actionbar_more_4_broadcast_detail, null);
        view4ActionbarMore = moreView.findViewById(R.id.iv_actionbar_more_broadcast_detail);

        view4ActionbarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_MORE");
                // mBroadCastNews is read when the button is tapped, not when the action bar is
                // built, so the dialog always gets the latest loaded broadcast.
                PersonBroadcastSettingDialog dialog = new PersonBroadcastSettingDialog(mContext, mBroadCastNews, 1);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMenuItemOnClickListener(new PersonBroadcastSettingDialog.MenuItemOnClickListener() {

                    @Override
                    public void menuItemOnClick(int type) {
                        setOnCommentMoreButton(type);
                    }
                });
                dialog.show();
            }
        });

        getActionBar().setCustomView(moreView, lp);

    }

    public abstract void setOnCommentMoreButton(int type);

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * 初始化变量
     */
    public void initView() {

        // Binds every view but fills none; the page stays invisible behind a loading dialog until
        // updateBroadCastDetail or switchView4BroadcastDeleteOrNot dismisses it. It must run
        // before updateBroadCastDetail, which uses mMainView and the adapter created here.
        showLoadingDialog(R.string.pull_to_refresh_from_bottom_refreshing_label);

        mMainView = findViewById(R.id.main_view);
        mMainView.setVisibility(View.INVISIBLE);

        mViewIsDelete = (TextView) findViewById(R.id.beside_activity_detail_delete_view_id);

        // message list
        mCommentsListView = (CustomListView) findViewById(R.id.beside_activity_detail_comments_listview_id);
        // Pulling is switched off, so this pull-to-refresh list behaves as a plain scrolling list.
        mCommentsListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // response dialog
        mViewResponseDialog = findViewById(R.id.beside_activity_detail_response_dialog_view_id);

        // The send callback ignores its broadcast argument and passes mBroadCastNews, so a comment
        // always goes to the broadcast on screen; the show and hide callbacks do nothing.
        mResponseUtils = new CommentViewUtils(mContext, mViewResponseDialog, mCommentsListView.getRefreshableView(), new CommentViewUtils.IComment() {
            @Override
            public void send(Comment comment, Broadcast broadcast) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_COMMENT_SEND");
                manager.sendCommentAndFalse(comment, mBroadCastNews);
            }

            @Override
            public void commentViewHide() {
            }

            @Override
            public void commentViewShow() {
            }

        });

        // The header is inflated from the same layout as a broadcast list row and added as the
        // list's header, so it scrolls together with the comments.
        headerView = getLayoutInflater().inflate(R.layout.item_broadcast_list, null);

        // mMainRL and mBroadcastDetailInfo look up the same id and hold the same view; only the
        // second registers the click listener.
        mMainRL = (RelativeLayout) headerView.findViewById(R.id.beside_item_broadcast_content_view_id);

        mBroadcastDetailInfo = headerView.findViewById(R.id.beside_item_broadcast_content_view_id);
        mBroadcastDetailInfo.setOnClickListener(this);
        mBroadcastPortrait = (ImageView) headerView.findViewById(R.id.imageview_userphoto_id);
        mBroadcastName = (TextView) headerView.findViewById(R.id.textview_broadcast_username_id);
        mBroadcastTime = (TextView) headerView.findViewById(R.id.textview_broadcast_time_id);
        mBroadcastMessage = (CopyTextView) headerView.findViewById(R.id.textview_broadcast_message_id);
        mBroadcastMessageLayout = headerView.findViewById(R.id.layout_broadcast_messagebody_id);
        mBroadcastMessage.setIsCopyable(this, true);
        mBroadcastMarkName = (TextView) headerView.findViewById(R.id.textview_broadcast_address_id);

        mBroadcastComment = (ImageView) headerView.findViewById(R.id.textview_broadcast_commentsize);
        mBroadcastComment.setOnClickListener(this);
        mBroadcastPortrait.setOnClickListener(this);

        mOneImage = (CustomImageView) headerView.findViewById(R.id.timeline_iv_oneimage);

        mNineImage = (NineGridlayout) headerView.findViewById(R.id.timeline_iv_ngrid_layout);

        mMediaView = (BroadcastMediaPlayerView) headerView.findViewById(R.id.media_player_view);

        mBroadcastMenu = (ImageButton) headerView.findViewById(R.id.beside_item_broadcast_list_menu_id);
        mShareView = (ImageButton) headerView.findViewById(R.id.beside_item_broadcast_share_id);
        mZanNameList = (TextView) headerView.findViewById(R.id.beside_item_broadcast_zan_name_id);

        mZanBtn = (TextView) headerView.findViewById(R.id.beside_item_broadcast_zan_id);
        mZanLL = (LinearLayout) headerView.findViewById(R.id.broadcast_item_zan_LL);
        mZanLL.setOnClickListener(this);
        mZanImageBtn = (ImageButton) headerView.findViewById(R.id.beside_item_broadcast_zan_btn);
        mZanBtnLL = (LinearLayout) headerView.findViewById(R.id.beside_item_broadcast_zan_LL);
        // mMenuBtn looks up the same id as mBroadcastMenu and hides that view;
        // updateBroadCastDetail later gives it a listener and tag, but it stays gone.
        mMenuBtn = (ImageButton) headerView.findViewById(R.id.beside_item_broadcast_list_menu_id);
        mMenuBtn.setVisibility(View.GONE);

        mBroadcastShare = headerView.findViewById(R.id.layout_broadcast_share);
        mBroadcastShareLayout = headerView.findViewById(R.id.layout_broadcast_share_RL);
        mShareImg = (ImageView) headerView.findViewById(R.id.iv_original_source);
        mShareCardMedia = (ImageView) headerView.findViewById(R.id.iv_type_icon);
        mShareContent = (TextView) headerView.findViewById(R.id.send_failed_content);

        mCommentZanLL = (LinearLayout) headerView.findViewById(R.id.broadcast_item_comment_and_zan_title);
        mCommentZanText = (TextView) headerView.findViewById(R.id.broadcast_item_comment_and_zan_text);
        mSigninMark = (TextView) headerView.findViewById(R.id.beside_item_marks_show_id);
        mCommentsListView.addHeaderView(headerView);

        // The adapter receives mBroadCastNews as it is when initView runs, plus the shared input
        // helper and the identity; updateBroadCastDetail later hands it the loaded broadcast
        // through updateData.
        mBroadcastCommentAdapter = new BroadcastCommentAdapter(this, mBroadCastNews, mResponseUtils);
        mBroadcastCommentAdapter.setmViewOnClickListener(mViewOnClickListener);
        mBroadcastCommentAdapter.setGroupIdentity(indentity);

        mCommentsListView.setAdapter(mBroadcastCommentAdapter);
    }

    /**
     * The local loader returns a Broadcast; the server loader returns nothing, so its result has
     * to reach the screen by calling updateBroadCastDetail or switchView4BroadcastDeleteOrNot.
     */
    public abstract Broadcast GetOneBroadcastDetailFromLocal();

    public abstract void GetOneBroadcastDetailFromServer();

    /**
     * Receives the id of every clicked header view, since onClick forwards only v.getId(); the
     * subclass must look up any tag from its own fields.
     */
    public abstract void onClickEvent4Base(int resId);

    /**
     * Called from the delete confirmation dialog with the comment whose delete item was tapped.
     */
    public abstract void deleteMyComment(Comment comment);

    private void showImageListByImageNumber(List<Attachment> mImageList) {
    }

    private void attachmentViewPager(List<Attachment> mImageList) {

    }

    private void attachmentGridView(List<Attachment> mImageList) {
    }

    /**
     * 更新微博列表显示
     */
    void updateBroadCastDetail(Broadcast broadcast) {

        // Fills the whole header from the given broadcast and reveals the page. The broadcast and
        // its images, videos, voices and commentlist must be non-null, because they are used
        // without checks. The steps run in this order: sign-in mark, portrait, name and time,
        // text, attachments, likes, location, share card, then comment count and list.
        dismissLoadingDialog();
        mMainView.setVisibility(View.VISIBLE);
        mBroadCastNews = broadcast;
        mBroadcastCommentAdapter.updateData(mBroadCastNews);
        // 刷新签到微博
        if (mBroadCastNews.broadcasttype == 1) {
            // broadcasttype 1 marks a sign-in post; the label shows the marker name and carries
            // the broadcast as its tag for the click handler.
            mSigninMark.setVisibility(View.VISIBLE);
            mSigninMark.setOnClickListener(this);
            mSigninMark.setTag(mBroadCastNews);
            mSigninMark.setText(mBroadCastNews.markername);
        } else {
            mSigninMark.setVisibility(View.GONE);
        }

        DisplayImageOptions options = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
        mImageFetcher.loadImage(mBroadCastNews.portraituri, mBroadcastPortrait, options, null);
        // The portrait's tag is the author id boxed as a Long, so a click handler can read whose
        // page to open from the view.
        mBroadcastPortrait.setTag(Long.valueOf(mBroadCastNews.userid));

        mBroadcastName.setText(mBroadCastNews.username);
        mBroadcastTime.setText(UIUtils.getTimeAgo(mBroadCastNews.time, this));

        // Null or empty content hides both the message text and its container.
        if (TextUtils.isEmpty(mBroadCastNews.content)) {
            mBroadcastMessage.setVisibility(View.GONE);
            mBroadcastMessageLayout.setVisibility(View.GONE);
        } else {
            // Text pipeline: special characters are replaced, AddHttp runs, and
            // changePrinofenExpression builds a Spannable. Red-packet colouring is applied to that
            // Spannable before it is set. LinkMovementMethod makes its spans clickable, and
            // PatternUrl then scans the displayed text.
            String content = UIUtils.replaceSpecial(mBroadCastNews.content);
            Spannable prinofenExp = UIUtils.changePrinofenExpression(this, BroadcastAssist.getAssist().AddHttp(content), mBroadcastMessage);
            UIUtils.textColor4RedPaper(mBroadCastNews, prinofenExp);
            mBroadcastMessage.setText(prinofenExp);
            mBroadcastMessage.setMovementMethod(LinkMovementMethod.getInstance());
            BroadcastAssist.getAssist().PatternUrl(mBroadcastMessage.getText().toString(), mBroadcastMessage, prinofenExp, this);
        }
        // Clearing first keeps repeated updates from piling up; a broadcast with two images and
        // one video leaves three entries after any number of updates, not three more each time.
        if (mAllattachments != null && !mAllattachments.isEmpty()) {
            mAllattachments.clear();
        }

        mAllattachments.addAll(mBroadCastNews.images);
        mAllattachments.addAll(mBroadCastNews.videos);
        mAllattachments.addAll(mBroadCastNews.voices);
        // Type 1 is an image post: the media player is hidden and the image views are picked by
        // count. Type 3 hides the image views and uses the media player. Any other type hides all
        // three.
        if (mBroadCastNews.type == 1) {
            mMediaView.setVisibility(View.GONE);
            dealImageSize(mBroadCastNews);
        } else if (mBroadCastNews.type == 3) {
            mOneImage.setVisibility(View.GONE);
            mNineImage.setVisibility(View.GONE);
            dealVideoSize(mBroadCastNews);
        } else {
            mMediaView.setVisibility(View.GONE);
            mOneImage.setVisibility(View.GONE);
            mNineImage.setVisibility(View.GONE);
        }

        // Reset on every update: comment icon, no compound drawables on the message, share button
        // hidden.
        mBroadcastComment.setImageResource(R.drawable.broadcast_comment_button_drawable);

        mBroadcastMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mShareView.setVisibility(View.GONE);

        // 处理赞
        if (mBroadCastNews.praises != null && mBroadCastNews.praises.size() > 0) {
            // The like section appears only with at least one praise. Names are joined into one
            // spannable string, and setEachWordClick in mode 2 makes each name tappable; that
            // needs the LinkMovementMethod set just after.
            mZanLL.setVisibility(View.VISIBLE);
            String list = UIUtils.buildAllPraisesList2String(mContext, mBroadCastNews.praises);
            mZanNameList.setText(list, TextView.BufferType.SPANNABLE);
            mZanNameList.setTag(mBroadCastNews);
            AttachmentUtils.setEachWordClick(mZanNameList, mContext, 2);
            mZanNameList.setMovementMethod(LinkMovementMethod.getInstance());

            int commentlistsize = 0;
            if (mBroadCastNews.commentlist != null) {
                commentlistsize = mBroadCastNews.commentlist.size();
            }


        } else {
            mZanLL.setVisibility(View.GONE);
        }

        mBroadcastMenu.setOnClickListener(this);
        mBroadcastMenu.setTag(mBroadCastNews);

        // ispraise 1 selects the filled icon. The count shows praises.size(), or "0" when the list
        // is null, rather than praisecount, which goes to updateCommentBodyLayout.
        mZanImageBtn.setImageResource(mBroadCastNews.ispraise == 1 ? R.drawable.circle_friend_dynamic_praised : R.drawable.circle_friend_dynamic_praise);
        mZanBtn.setText(mBroadCastNews.praises != null ? mBroadCastNews.praises.size() + "" : "0");

        mZanImageBtn.setOnClickListener(this);
        mZanBtnLL.setOnClickListener(this);
        mZanBtn.setOnClickListener(this);

        // All three like views carry the broadcast and report to onClick, so the subclass gets the
        // same broadcast whichever one is tapped.
        mZanImageBtn.setTag(mBroadCastNews);
        mZanBtnLL.setTag(mBroadCastNews);
        mZanBtn.setTag(mBroadCastNews);

        // The location label needs both mFromPerson and a non-empty marker id; a share card below
        // can still take the label over.
        if (mFromPerson && !TextUtils.isEmpty(mBroadCastNews.markerid)) {
            mBroadcastMarkName.setText(mBroadCastNews.markername);
            mBroadcastMarkName.setVisibility(View.VISIBLE);
            mBroadcastMarkName.setOnClickListener(this);
            mBroadcastMarkName.setTag(mBroadCastNews);
        } else {
            mBroadcastMarkName.setVisibility(View.GONE);
        }

        // 分享信息
        if (mBroadCastNews.cards != null && mBroadCastNews.cards.size() > 0) {
            // Only the first card is shown. Its attachment type picks the placeholder and fallback
            // text: 2 video, 3 audio, 0 link (no fallback text, no type icon), any other value
            // picture.
            final ShareCards mCards = mBroadCastNews.cards.get(0);
            mBroadcastShare.setVisibility(View.VISIBLE);
            mBroadcastShareLayout.setVisibility(View.VISIBLE);
            mBroadcastShare.setTag(mCards);
            mBroadcastShare.setOnClickListener(this);
            String noContent = "";
            if (mCards.attachmenttype == 2) {
                // 视频
                mShareImg.setVisibility(View.VISIBLE);
                // For video and audio the small type icon is shown only when the card has a
                // thumbnail uri, since without one only the placeholder appears.
                mImageFetcher.loadImage(mCards.thumburi, mShareImg, R.drawable.circle_default_share_vedio);

                if (TextUtils.isEmpty(mCards.thumburi)) {
                    mShareCardMedia.setVisibility(View.GONE);
                } else {
                    mShareCardMedia.setVisibility(View.VISIBLE);
                    mShareCardMedia.setImageResource(R.drawable.circle_broadcast_attachment_type_video_id);
                }
                noContent = getString(R.string.broadcast_share_video_text);

            } else if (mCards.attachmenttype == 3) {
                // 音频
                mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(mCards.thumburi, mShareImg, R.drawable.circle_default_share_tape);

                if (TextUtils.isEmpty(mCards.thumburi)) {
                    mShareCardMedia.setVisibility(View.GONE);
                } else {
                    mShareCardMedia.setVisibility(View.VISIBLE);
                    mShareCardMedia.setImageResource(R.drawable.circle_broadcast_attachment_type_audio_id);
                }

                noContent = getString(R.string.broadcast_share_audio_text);

            } else if (mCards.attachmenttype == 0) {
                // 链接
                mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(mCards.thumburi, mShareImg, R.drawable.circle_default_share);
                mShareCardMedia.setVisibility(View.GONE);
            } else {
                // 图片
                mShareImg.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(mCards.thumburi, mShareImg, R.drawable.circle_default_share);
                noContent = getString(R.string.broadcast_share_pic_text);

                mShareCardMedia.setVisibility(View.GONE);

            }
            // 内容
            noContent = TextUtils.isEmpty(mCards.content) ? noContent : mCards.content;
            // The card's own content wins; the fallback is used only when it is empty. A video
            // card with no content shows broadcast_share_video_text instead.
            Spannable prinofenExp = UIUtils.changePrinofenExpression(this, noContent, mShareContent);
            mShareContent.setText(prinofenExp);

            mBroadcastName.setText(mBroadCastNews.username);

            // 来源
            String fromStr = "";
            // With a card present, the location label is reused as a "from" source line tagged
            // with the card instead of the broadcast, and shown regardless of mFromPerson. With a
            // null source it stays visible with no text.
            if (mCards.source != null) {
                fromStr = getString(R.string.from) + mCards.source;
            }
            mBroadcastMarkName.setText(fromStr);
            mBroadcastMarkName.setVisibility(View.VISIBLE);
            mBroadcastMarkName.setTag(mCards);

            mBroadcastMarkName.setOnClickListener(this);
        } else {
            mBroadcastShare.setVisibility(View.GONE);
            mBroadcastShareLayout.setVisibility(View.GONE);
        }

        // The comment count is cached in mCommentsCount and passed with praisecount to
        // updateCommentBodyLayout before the adapter gets the new list.
        mCommentsCount = mBroadCastNews.commentlist.size();

        updateCommentBodyLayout(mCommentsCount, mBroadCastNews.praisecount);

        mBroadcastCommentAdapter.setListAndRefresh(mBroadCastNews.commentlist);
        // Every successful update ends by hiding the deleted notice and showing the comment list.
        switchView4BroadcastDeleteOrNot(false);
    }

    /**
     * Number of comments from the last updateBroadCastDetail.
     */
    public int mCommentsCount;

    public TextView mCommentZanText;

    /**
     * Empty here; it is called after each update with the comment count and praisecount, so an
     * override can fill mCommentZanText and mCommentZanLL.
     */
    public void updateCommentBodyLayout(int commentSize, int zanSize) {
    }

    /**
     * isDelete = true，表示不要显示comment，现实广播被别人删除了 isDelete = false,显示comment，隐藏其他
     * 
     * @param isDelete
     */
    public void switchView4BroadcastDeleteOrNot(boolean isDelete) {
        // The loading dialog is dismissed in both branches, so the deleted path also ends the
        // loading state. true shows the deleted notice and hides the list; false does the
        // opposite.
        dismissLoadingDialog();
        if (isDelete) {
            mViewIsDelete.setVisibility(View.VISIBLE);
            mCommentsListView.setVisibility(View.GONE);
        } else {
            mViewIsDelete.setVisibility(View.GONE);
            mCommentsListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Chooses by the size of broadcast.allattachments, which must be non-null. 0 hides both views.
     * 1 uses the single image and stores the broadcast under R.id.iv_oneimage so mImageOnClick can
     * check the red-packet type. 2 or more, for example 4, fill the nine-grid, which shares the
     * same click listener.
     */
    protected void dealImageSize(Broadcast mBroadCastNews) {

        if (mBroadCastNews.allattachments.size() == 0) {
            mOneImage.setVisibility(View.GONE);
            mNineImage.setVisibility(View.GONE);
        } else if (mBroadCastNews.allattachments.size() == 1) {
            mOneImage.setVisibility(View.VISIBLE);
            mNineImage.setVisibility(View.GONE);
            mOneImage.setTag(R.id.iv_oneimage, mBroadCastNews);
            AttachmentUtils.handlerOneImage(mContext, mOneImage, mBroadCastNews.allattachments.get(0), mImageOnClick);
        } else {
            mOneImage.setVisibility(View.GONE);
            mNineImage.setVisibility(View.VISIBLE);
            mNineImage.setImagesData(mBroadCastNews.allattachments);
            mNineImage.setImageViewListener(mImageOnClick);
        }
    }

    protected void dealVideoSize(final Broadcast mBroadCastNews) {
        // Only the first attachment plays inline. Its full-screen button opens the attachment
        // viewer on the whole list at index 0, with from_type 1.
        if (mBroadCastNews.allattachments == null || mBroadCastNews.allattachments.isEmpty()) {
            mMediaView.setVisibility(View.GONE);
        } else {
            mMediaView.setVisibility(View.VISIBLE);
            AttachmentUtils.handlerOneMedia(mContext, mCircleContext, mMediaView, mBroadCastNews.allattachments.get(0), new BroadcastMediaPlayerView.FullScreenOnClick() {
                @Override
                public void onClick() {
                    List<Attachment> mList = mBroadCastNews.allattachments;
                    AttachmentDetailManager manager = mCircleContext.getManager(AttachmentDetailManager.class);
                    manager.startAttachmentDetailWithAttachment(mList, 0, new AttachmentDetailManager.OpenAttachmentDetailActivity() {

                        @Override
                        public void openAttachmentDetail(int index) {
                            Intent mIntent = new Intent(mContext, AttachmentDetailActivity.class);
                            mIntent.putExtra("attachment_detail_show_index", index);
                            mIntent.putExtra("attachment_detail_save", true);
                            mIntent.putExtra("attachment_detail_from_type", 1);
                            mIntent.putExtra("extra_activity_anim", 3);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(mIntent);
                        }
                    });
                }
            });
        }
    }

    /**
     * Shared by the single image and the nine-grid. Red-packet posts open a packet dialog;
     * anything else opens the attachment viewer at the tapped index.
     */
    private View.OnClickListener mImageOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // broadtype 6 opens the get-red-packet dialog and 7 the give dialog, and both return
            // before the viewer. A view with no broadcast tag gives null and falls through to the
            // viewer.
            Broadcast mBroadcast = (Broadcast) v.getTag(R.id.iv_oneimage);

            if (mBroadcast != null) {
                if (mBroadcast.broadtype == 6) {
                    BroadcastAssist.getAssist().showGetRadpacket(mContext, mBroadcast);
                    return;

                } else if (mBroadcast.broadtype == 7) {
                    BroadcastAssist.getAssist().showGiveRadpacket(mContext, mBroadcast);
                    return;
                }
            }

            // The view must carry an Integer under R.id.iv_ngrid_layout, because a missing tag
            // fails on unboxing, and the attachment list as its plain tag, which is cast without a
            // check.
            int index = (Integer) ((CustomImageView) v).getTag(R.id.iv_ngrid_layout);
            List<Attachment> mList = (List<Attachment>) v.getTag();

            AttachmentDetailManager manager = mCircleContext.getManager(AttachmentDetailManager.class);
            manager.startAttachmentDetailWithAttachment(mList, index, new AttachmentDetailManager.OpenAttachmentDetailActivity() {

                @Override
                public void openAttachmentDetail(int index) {
                    Intent mIntent = new Intent(mContext, AttachmentDetailActivity.class);
                    mIntent.putExtra("attachment_detail_show_index", index);
                    mIntent.putExtra("attachment_detail_save", true);
                    mIntent.putExtra("attachment_detail_from_type", 1);
                    mIntent.putExtra("extra_activity_anim", 3);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mIntent);
                }
            });

        }
    };

    /**
     * Builds the same viewer intent as the click handlers above, except that from_type is 2.
     */
    private AttachmentDetailManager.OpenAttachmentDetailActivity mOpenDetai = new AttachmentDetailManager.OpenAttachmentDetailActivity() {

        @Override
        public void openAttachmentDetail(int index) {
            Intent mIntent = new Intent(mContext, AttachmentDetailActivity.class);
            mIntent.putExtra("attachment_detail_show_index", index);
            mIntent.putExtra("attachment_detail_save", true);
            mIntent.putExtra("attachment_detail_from_type", 2);
            mIntent.putExtra("extra_activity_anim", 3);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);

        }
    };

    @Override
    public void onClick(View v) {
        // Every header click is forwarded by id only.
        onClickEvent4Base(v.getId());
    }

    /**
     * Dismisses only when the dialog exists and is showing, so calling it at any time is harmless.
     */
    public void dimissPopMenuDialog() {
        if (mPopMenuDialog != null && mPopMenuDialog.isShowing()) {
            mPopMenuDialog.dismiss();
        }
    }

    public abstract void setMediaShareListener(int sourceid, String media_brief_inof);

    /**
     * Created on the first comment "more" tap and reused afterwards. It is closed on activity
     * touches and at the start of every comment-row click.
     */
    public PopupWindow mDelPopupWindow = null;
    /**
     * Comment the popup was last opened for, set by showCommentPopMenu.
     */
    public Comment mClickComment;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reaching the activity close the comment popup before normal handling continues.
        if (mDelPopupWindow != null && mDelPopupWindow.isShowing()) {
            mDelPopupWindow.dismiss();
        }

        return super.onTouchEvent(event);

    }

    /**
     * One listener serves both adapter rows and popup items, so popup taps come back through the
     * same id switch below.
     */
    public ViewOnClickListener mViewOnClickListener = new ViewOnClickListener();

    /**
     * Becomes false when the menu opens or a reply to a comment starts, so the reply targets a
     * comment rather than the broadcast.
     */
    public boolean mResponseBroadOrComment = true;

    private class ViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Closing first means choosing a popup item dismisses the popup before its action
            // runs.
            if (mDelPopupWindow != null && mDelPopupWindow.isShowing()) {
                mDelPopupWindow.dismiss();
            }

            int id = view.getId();
            // Each branch reads the comment from the view's tag. The portrait and report branches
            // dereference it, so those views must carry a Comment.
            if (id == R.id.comment_imageview_userphoto_id) {
                Comment mComment = getCommentByTag(view);
                UIUtils.startPersonalPageActivity(mContext, mComment.userid, mComment.portraituri, mComment.username);
            } else if (id == R.id.comment_img_more_id) {
                // 评论-动态详情
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE");
                Comment mComment = getCommentByTag(view);
                showCommentPopMenu(view, mComment);
                // The soft keyboard is hidden so it does not cover the popup.
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (id == R.id.broadcast_detail_popmenu_del_id) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE_DELETE");
                Comment mDeleteMessage = getCommentByTag(view);
                // Deletion waits for confirmation; deleteMyComment runs only on the positive
                // button.
                showDeleteSecondConfirmDialog(R.string.comment_operation_delete_title, mDeleteMessage);
            } else if (id == R.id.broadcast_detail_popmenu_report_id) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE_REPORT");
                Comment mComment = getCommentByTag(view);
                // The report carries the broadcast id plus the comment's id, author and text, and
                // goes to BroadcastReportActivity under the key basereportactivity_report.
                ReportModel mReportModel = new ReportModel();
                mReportModel.bid = mBroadCastNews.broadid;
                mReportModel.infoid = mComment.id;
                mReportModel.uid = mComment.userid;
                mReportModel.comment = mComment.content;

                Intent intent = new Intent(mContext, BroadcastReportActivity.class);
                intent.putExtra("basereportactivity_report", mReportModel);
                mContext.startActivity(intent);
            } else if (id == R.id.broadcast_detail_popmenu_reply_id) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE_REPLY");
                Comment mComment = getCommentByTag(view);
                mResponseBroadOrComment = false;
                // Opens the input panel with the tapped comment as reply target, on the broadcast
                // on screen.
                mResponseUtils.showResponseView(null, null, mComment, 0, 0, mBroadCastNews);
            }
        }

        /**
         * Records the comment and reply mode and creates the popup only once. On each call it
         * rebinds all three items to the current comment, since the reused views would otherwise
         * keep the previous comment's tags. It then sets which items are visible and positions the
         * popup.
         */
        @SuppressWarnings("deprecation")
        private void showCommentPopMenu(View view, Comment mComment) {
            mClickComment = mComment;
            mResponseBroadOrComment = false;

            if (mDelPopupWindow == null) {
                View viewResponseDialog = getLayoutInflater().inflate(R.layout.beside_dialog_popmenu_broadcastdetail, null);
                mDelPopupWindow = new PopupWindow(viewResponseDialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Focusable, outside-touchable and given a background so that tapping outside
                // dismisses it.
                mDelPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
                mDelPopupWindow.setOutsideTouchable(true); // 设置PopupWindow可触摸
                // 解决背景
                mDelPopupWindow.setBackgroundDrawable(new PaintDrawable(android.R.color.transparent));
            }

            View contentView = mDelPopupWindow.getContentView();
            TextView mDelView = (TextView) contentView.findViewById(R.id.broadcast_detail_popmenu_del_id);
            mDelView.setTag(mComment);
            mDelView.setText(R.string.popup_menu_delete_comment);
            mDelView.setOnClickListener(mViewOnClickListener);

            TextView mReportView = (TextView) contentView.findViewById(R.id.broadcast_detail_popmenu_report_id);
            mReportView.setTag(mComment);
            mReportView.setText(R.string.popup_menu_report_comment);
            mReportView.setOnClickListener(mViewOnClickListener);

            TextView mReplyView = (TextView) contentView.findViewById(R.id.broadcast_detail_popmenu_reply_id);
            mReplyView.setTag(mComment);
            mReplyView.setOnClickListener(mViewOnClickListener);

            // Visibility rules. Owner on own comment: delete only. Owner on another's: delete,
            // report and reply. Non-owner on own: delete only. Non-owner on another's: report and
            // reply.
            if (mBroadCastNews.userid == Account.getUserId()) {
                // 空间拥有者 本人回复
                if (mComment.userid == Account.getUserId()) {
                    mDelView.setVisibility(View.VISIBLE);
                    mReportView.setVisibility(View.GONE);
                    mReplyView.setVisibility(View.GONE);
                }
                // 空间拥有者 他人删除
                else if (mComment.userid != Account.getUserId()) {
                    mDelView.setVisibility(View.VISIBLE);
                    mReportView.setVisibility(View.VISIBLE);
                    mReplyView.setVisibility(View.VISIBLE);
                }
            } else {
                // 非空间拥有者 本人回复
                if (mComment.userid == Account.getUserId()) {
                    mDelView.setVisibility(View.VISIBLE);
                    mReportView.setVisibility(View.GONE);
                    mReplyView.setVisibility(View.GONE);
                } else {
                    // 非空间拥有者 他人回复
                    mDelView.setVisibility(View.GONE);
                    mReportView.setVisibility(View.VISIBLE);
                    mReplyView.setVisibility(View.VISIBLE);
                    // 群主管理员删除
                    if (indentity == 1 || indentity == 2) {
                        // Identity 1 or 2 adds delete for other people's comments even when the
                        // viewer does not own the broadcast.
                        mDelView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // 回复对象
            mReplyView.setText(getString(R.string.popup_menu_reply, mComment.username));
            // The content is measured with unspecified specs to get its height before showing. If
            // the anchor's screen y exceeds its x, the popup opens above it: an anchor at x 900, y
            // 1500 with popup height 300 and anchor height 60 gets y offset -360. An anchor at x
            // 900, y 400 drops down below.
            final int[] location = new int[2];
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(w, h);
            int height = contentView.getMeasuredHeight();
            view.getLocationOnScreen(location);
            // 判断是再点击上方还是下方
            if (location[1] > location[0]) {
                mDelPopupWindow.showAsDropDown(view, 0, -(height + view.getHeight()));
            } else {
                mDelPopupWindow.showAsDropDown(view);
            }

        }

        /**
         * Returns the tag only when it is a Comment, otherwise null.
         */
        private Comment getCommentByTag(View view) {
            Object mObj = view.getTag();
            if (mObj instanceof Comment) {
                Comment mComment = (Comment) mObj;
                return mComment;
            }
            return null;
        }

    }

    /**
     * On confirm, data is cast to Comment, so other types throw a ClassCastException while null
     * reaches deleteMyComment unchanged. Cancel and outside taps just close the dialog.
     */
    public void showDeleteSecondConfirmDialog(int titleId, final Object data) {
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(mContext);
        builder.setTitle(getString(titleId));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.comment_operation_delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Comment message = (Comment) data;
                deleteMyComment(message);
                dialog.dismiss();

            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public boolean judgeUrlInSDCache(String url) {
        // An empty url is never looked up; otherwise the result is whether the disk cache of the
        // shared image loader holds an existing file for it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File file = ImageFetcher.getFetcherInstance(BaseBroadcastDetailActivity.this).getImageLoader().getDiscCache().get(url);
        String path = file == null ? "" : file.getAbsolutePath();
        return path == null ? false : new File(path).exists();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus hides the keyboard; gaining focus does nothing.
        if (!hasFocus) {
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Scroll-state changes are ignored, and onResume and onDestroy only call super.
     */
    @Override
    public void scrollChangeState(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
