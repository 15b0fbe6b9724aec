/*
 * Drives a comment and reply input panel that sits below a broadcast list. showResponseView builds
 * a pending Comment from the clicked Broadcast or Comment, restores any draft cached in
 * BroadcastAssist under the broadcast id, shows the panel and keyboard, and scrolls the list so
 * the clicked view sits just above the panel. Text watchers cap input at 400 characters and keep
 * the draft cache in step with the text. onClick handles sending, switching between the keyboard
 * and the expression pager, and the plus and minus buttons of a counter capped at MAX_FLOW_COUNT.
 * showResponseView must run with a non-null object before a send does anything beyond clearing the
 * text.
 */
package com.obvalin.circles.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.ui.activity.AllBroadcastListActivity;
import com.obvalin.circles.ui.activity.BaseBroadcastDetailActivity;
import com.obvalin.circles.ui.activity.PersonalPageActivity;
import com.obvalin.circles.ui.view.expression.ExpressionUtils;
import com.obvalin.circles.ui.view.expression.PrinofenExpressionViewPager;
import com.obvalin.circles.ui.view.expression.PrinofenExpressionViewPagerAdapter;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;

public class CommentViewUtils implements View.OnClickListener,
        PrinofenExpressionViewPagerAdapter.PrinofenExpressionClickListener {
    private Context mContext;
    private LinearLayout mResponseLL;
    private View mResponseView, mSubNumLayout;
    private ListView mBroadcastList;
    private EditText mCommentMessageEdittext, mFlowEdit;
    private ImageView mSendCommentImageView;
    private ImageView mExpressionImageView;
    private PrinofenExpressionViewPager mExpressionViewPager;
    private InputMethodManager mInputMethodManager;
    /**
     * Last accepted text of at most 400 characters, put back when a later edit would push the text
     * past the cap.
     */
    private String tempContent = "";// 临时保存的留言内容
    private int mInputCount;// 留言的字数

    /**
     * Built in showResponseView and given its content only when the send button is pressed; stays
     * null until showResponseView receives a non-null object.
     */
    private Comment mSendComment;

    private boolean isResponseViewShow = false;
    /**
     * Hint shown when replying to a comment: the reply label followed by that comment's username
     * and a space.
     */
    private String mResponseCommentStr;

    /**
     * Starts at 1; the buttons keep it within 0 to MAX_FLOW_COUNT, while the text watcher clamps
     * only the upper bound.
     */
    private int mFlowCount = 1;
    private ImageButton mJiaBtn, mJianBtn;

    /** 分享的数量的最大值 */
    public static final int MAX_FLOW_COUNT = 1023;

    private IComment mISend;
    /**
     * Key for the draft cache; while it is null, drafts are neither saved nor restored.
     */
    private Broadcast mBroadcast;

    /**
     * Host callbacks: commentViewShow runs first in showResponseView, commentViewHide runs first
     * in hideResponseView, and send receives the filled comment with the broadcast from the last
     * showResponseView call.
     */
    public interface IComment {
        public void send(Comment comment, Broadcast broadCast);

        public void commentViewShow();

        public void commentViewHide();
    }

    /**
     * responseView must contain every id looked up in initCommentView, because all listeners are
     * wired here before the panel is first shown.
     */
    public CommentViewUtils(Context context, View responseView, ListView broadcastListView, IComment iSend) {
        this.mContext = context;
        this.mResponseView = responseView;
        this.mBroadcastList = broadcastListView;
        this.mISend = iSend;

        initCommentView();
    }

    /**
     * 初始化comment
     */
    private void initCommentView() {
        // Each view below is looked up inside mResponseView, so the panel layout must hold all of
        // these ids.
        mResponseLL = (LinearLayout) mResponseView.findViewById(R.id.response_LL);

        mSendCommentImageView = (ImageView) mResponseView.findViewById(R.id.beside_dialog_comment_imageview_id);
        mSendCommentImageView.setOnClickListener(this);

        mExpressionImageView = (ImageView) mResponseView.findViewById(R.id.response_broadcast_add_express_grid_id);
        mExpressionImageView.setOnClickListener(this);

        mExpressionViewPager = (PrinofenExpressionViewPager) mResponseView
                .findViewById(R.id.beside_dialog_layout_expression_view_pager);
        // Expression taps and the delete key come back through clickPrinofenExpression and
        // clickDeleteButton.
        mExpressionViewPager.setOnPrinofenExpressionClickListener(CommentViewUtils.this);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        mCommentMessageEdittext = (EditText) mResponseView.findViewById(R.id.beside_dialog_comment_edittext_id);
        // A tap on the text field hides the expression pager so the keyboard does not share space
        // with it (see onClick).
        mCommentMessageEdittext.setOnClickListener(this);

        mSubNumLayout = mResponseView.findViewById(R.id.sub_num_layout);
        mJiaBtn = (ImageButton) mResponseView.findViewById(R.id.sub_num_jia_btn);
        mJianBtn = (ImageButton) mResponseView.findViewById(R.id.sub_num_jian_btn);
        mFlowEdit = (EditText) mResponseView.findViewById(R.id.sub_num_flow_edit);

        mJiaBtn.setOnClickListener(this);
        mJianBtn.setOnClickListener(this);
        mFlowEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves mFlowCount unchanged. Typing 2000 calls setFlowCount(1023),
                // which rewrites the field; the watcher then fires again with 1023 and takes the
                // else branch.
                if (!TextUtils.isEmpty(s)) {
                    int count = Integer.parseInt(s.toString());
                    if (count > MAX_FLOW_COUNT) {
                        setFlowCount(MAX_FLOW_COUNT);
                    } else {
                        mFlowCount = count;
                    }
                }
            }
        });

        mCommentMessageEdittext.setFocusableInTouchMode(true);
        mCommentMessageEdittext.setFocusable(true);
        mCommentMessageEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed slice, so the length check covers
                // pasted text too.
                String comment = mCommentMessageEdittext.getText().toString();

                mInputCount = comment.length();

                // 输入的内容大于最大值
                if (mInputCount > 400) {
                    String temp = comment.substring(0, 400);// 截取400个字符

                    if (tempContent.length() == 400)// 如果是400字符
                    {
                        // 则不改变内容
                        temp = tempContent;
                    } else {
                        tempContent = temp;// 否则临时保存该内容
                    }

                    // Rebuilds the expression spans for the cut text, since a plain substring
                    // would show raw expression codes.
                    Spannable comment_edit = UIUtils.changePrinofenExpression(mContext, temp,
                            mCommentMessageEdittext);

                    mCommentMessageEdittext.setText(comment_edit);
                    mCommentMessageEdittext.setSelection(400);// 设置光标移动到末尾

                    Toast.makeText(mContext, R.string.toast_input_word_number_outof_limit, Toast.LENGTH_SHORT).show();
                } else if (mInputCount < 400) {
                    tempContent = comment;
                } else {
                    mCommentMessageEdittext.setSelection(400);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText calls in showResponseView and
                // onClick. Clearing the field deletes the draft for mBroadcast, and any other text
                // overwrites it with the trimmed content.
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    if (null != mBroadcast) {
                        BroadcastAssist.getAssist().removeCommentContext(mBroadcast.broadid);
                    }
                } else {
                    if (null != mBroadcast) {
                        BroadcastAssist.getAssist().saveCommentContent(mBroadcast.broadid, content);
                    }
                }
            }
        });
    }

    /**
     * 显示留言窗口
     * 
     * @param commentView
     *            当前被点击的comment得view
     * @param object
     *            当前被点击的view对应的comment
     * @param position
     *            当前被点击的view对应的position
     */
    public void showResponseView(final View itemView, final View commentView, final Object object, final int position,
            final int commentTempY, final Broadcast broadcast) {

        // Focus is requested before the delayed keyboard toggle so that the keyboard targets this
        // field.
        mCommentMessageEdittext.requestFocus();
        // Assigned before the setText calls below so that the text watcher saves or removes the
        // draft under this broadcast's id.
        this.mBroadcast = broadcast;

        mISend.commentViewShow();

        // With a null object, the previous mSendComment, hint and text are kept and only the panel
        // is shown again.
        if (object != null) {

            if (object instanceof Broadcast) {
                Broadcast item = (Broadcast) object;
                mSendComment = new Comment();

                // A comment on the broadcast itself: both id and broadid take the broadcast id,
                // and parentuid is the broadcast author.
                mSendComment.isBroadcastComment = true;
                mSendComment.broadid = item.broadid;
                mSendComment.id = item.broadid;
                mSendComment.userid = Account.getUserId();
                mSendComment.username = Account.getUsername();
                mSendComment.parentuid = item.userid;
                mSendComment.portraituri = Account.getUserPortraitUri();
                mSendComment.ownerid = Account.getUserId();
                mSendComment.status = 2;
                mCommentMessageEdittext.setHint(R.string.broadcast_detail_add_comment_hint);
            } else if (object instanceof Comment) {
                Comment item = (Comment) object;
                mSendComment = new Comment();

                // A reply to an existing comment: id is the replied comment's id, and parentuid
                // and parentusername identify that comment's author.
                mSendComment.isBroadcastComment = false;
                mSendComment.broadid = item.broadid;
                mSendComment.id = item.id;
                mSendComment.parentuid = item.userid;
                mSendComment.parentusername = item.username;
                mSendComment.userid = Account.getUserId();
                mSendComment.username = Account.getUsername();
                mSendComment.portraituri = Account.getUserPortraitUri();
                mSendComment.ownerid = Account.getUserId();
                mSendComment.status = 2;

                mResponseCommentStr = mContext.getString(R.string.comment_operation_reply) + ((Comment) object).username + " ";
                mCommentMessageEdittext.setHint(mResponseCommentStr);
            }

            String cacheComment = "";
            
            if (null != mBroadcast) {
                cacheComment = BroadcastAssist.getAssist().getCommentContent(mBroadcast.broadid);
            }
            // A cached draft is converted back to expression spans; with no draft the field is
            // cleared so text from another broadcast does not carry over.
            if (!TextUtils.isEmpty(cacheComment)) {
                Spannable comment_edit = UIUtils
                        .changePrinofenExpression(mContext, cacheComment, mCommentMessageEdittext);
                mCommentMessageEdittext.setText(comment_edit);
            } else {
                mCommentMessageEdittext.setText("");
            }

            // Puts the cursor at the end of the restored draft, or at 0 when the field is empty.
            mCommentMessageEdittext.setSelection(mCommentMessageEdittext.getText().length());
        }

        mResponseView.setVisibility(View.VISIBLE);
        setResponseViewShow(true);
        mExpressionImageView.setImageResource(R.drawable.circles_send_broadcast_emotion_selector);

        // The panel always opens in keyboard mode, with the pager hidden and the emotion icon
        // shown.
        mExpressionViewPager.setVisibility(View.GONE);
        // Delayed by 200 ms so that the panel is visible and focused before the keyboard is forced
        // up.
        new Handler().postDelayed(new Runnable() { // 延时弹出键盘

                    @Override
                    public void run() {
                        mInputMethodManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                                InputMethodManager.SHOW_FORCED);
                    }
                }, 200);

        if (commentView != null) {

            // Runs after 400 ms so that the keyboard has resized the window and the panel's
            // position is final.
            new Handler().postDelayed(new Runnable() { // 延时调整列表位置

                        @Override
                        public void run() {

                            int[] loc_list = new int[2];
                            mBroadcastList.getLocationInWindow(loc_list);
                            int listtop = loc_list[1];

                            int[] loc_item = new int[2];
                            itemView.getLocationInWindow(loc_item);
                            int itemtop = loc_item[1];

                            int[] loc_dialog = new int[2];
                            mResponseView.getLocationInWindow(loc_dialog);
                            int dialogtop = loc_dialog[1];

                            int[] loc_comment = new int[2];
                            commentView.getLocationInWindow(loc_comment);
                            int commenttop = loc_comment[1];

                            // A top of 0 or less means the panel is not yet laid out in the
                            // window, and the list is left where it is.
                            if (dialogtop > 0) {

                                // Offset for the item's top so that commentView's bottom lands
                                // commentTempY pixels above the panel. Example: dialogtop 1200,
                                // commenttop 900, itemtop 700, listtop 100, height 60,
                                // commentTempY 20 gives 1200-900+700-100-80 = 820.
                                int tempY = dialogtop - commenttop + itemtop - listtop
                                        - (commentView.getMeasuredHeight() + commentTempY);
                                // setSelectionFromTop counts header views, so they are added to
                                // the adapter position.
                                int headviewcount = mBroadcastList.getHeaderViewsCount();

                                mBroadcastList.setSelectionFromTop(position + headviewcount, tempY);

                                Log.d("pinglun", "listtop = " + listtop + " itemtop = " + itemtop + " dialogtop = "
                                        + dialogtop + " commenttop = " + commenttop);
                                Log.d("pinglun", "position = " + position + "headviewcount = " + headviewcount
                                        + "tempY = " + tempY);

                            }

                        }
                    }, 400);

        }

        // 设置表情键盘的高度
        ExpressionUtils.setExpressionViewPagerHeight(mContext, mExpressionViewPager);
    }

    public void setResponseViewShow(boolean isResponseViewShow) {
        this.isResponseViewShow = isResponseViewShow;
    }

    public boolean isResponseViewShow() {
        return isResponseViewShow;
    }

    /**
     * 隐藏留言窗口
     */
    public void hideResponseView() {
        // The host is notified before the panel is hidden.
        mISend.commentViewHide();

        mResponseView.setVisibility(View.GONE);
        setResponseViewShow(false);
        if (mResponseView != null) {
            // 隐藏软键盘

            new Handler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The panel's window token is used to close the keyboard that showResponseView
                    // forced open.
                    mInputMethodManager.hideSoftInputFromWindow(mResponseView.getWindowToken(), 0);
                }
            }, 100);
        }
    }

    /**
     * Writing the text fires the flow watcher, which stores the same value again. The cursor is
     * moved to the end of the number.
     */
    private void setFlowCount(int count) {
        mFlowCount = count;
        String temp = String.valueOf(mFlowCount);
        mFlowEdit.setText(temp);
        mFlowEdit.setSelection(temp.length());
    }

    @Override
    public void onClick(View v) {
        // Click handling is chosen by view id, because one listener serves the send icon, the
        // expression toggle, the text field and the counter buttons.
        int id = v.getId();
        if (id == R.id.beside_dialog_comment_imageview_id) {

            // 点击发送按钮
            String text = mCommentMessageEdittext.getText().toString().trim();

            // Text that is empty after trimming shows a toast and leaves the panel open.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(mContext, R.string.send_comment_to_broadcast_content_ban_empty, Toast.LENGTH_SHORT)
                        .show();
            } else {

                // mSendComment is null if showResponseView never received an object; the text is
                // still cleared and the panel hidden.
                if (mSendComment != null) {
                    mSendComment.content = text;
                    mISend.send(mSendComment, mBroadcast);
                }

                // Cleared before hiding, which also deletes this broadcast's draft through the
                // text watcher.
                mCommentMessageEdittext.setText("");
                hideResponseView();
            }
        } else if (id == R.id.response_broadcast_add_express_grid_id) {
            // 表情框可见时切换回键盘
            if (mExpressionViewPager.getVisibility() == View.VISIBLE) {
                // The pager is hidden 35 ms after the keyboard toggle starts, so the area is not
                // left empty while the keyboard opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mExpressionViewPager.setVisibility(View.GONE);
                    }
                }, 35);

                mExpressionImageView.setImageResource(R.drawable.circles_send_broadcast_emotion_selector);

                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            } else {
                // The behavior event reported depends on which screen hosts the panel; other hosts
                // report nothing.
                if (mContext instanceof AllBroadcastListActivity) {
                    // 圈子广播发言表情
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_COMMENT_EXPRESSION");

                } else if (mContext instanceof PersonalPageActivity) {
                    // 圈子个人主页发言表情
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_COMMENT_EXPRESSION");

                } else if (mContext instanceof BaseBroadcastDetailActivity) {
                    // 圈子动态详情发言表情
                    BehaviorUtils.reportWrapper(mContext, " CIRCLE_BROADCAST_DETAIL_COMMENT_EXPRESSION");
                }

                // 隐藏软键盘
                mInputMethodManager.hideSoftInputFromWindow(mResponseView.getWindowToken(), 0);
                // The pager is shown 160 ms after the keyboard is asked to hide, so that the two
                // do not share the screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mExpressionViewPager.setVisibility(View.VISIBLE);
                    }
                }, 160);
                mExpressionImageView.setImageResource(R.drawable.circles_send_broadcast_keyboard_selector);

            }

        } else if (id == R.id.beside_dialog_comment_edittext_id) {
            // 表情显示
            if (mExpressionViewPager.getVisibility() == View.VISIBLE) {
                mExpressionImageView.setImageResource(R.drawable.circles_send_broadcast_emotion_selector);
                mExpressionViewPager.setVisibility(View.GONE);
            }
        } else if (id == R.id.sub_num_jia_btn) {
            // The plus button stops at 1023.
            if (mFlowCount < MAX_FLOW_COUNT) {
                mFlowCount += 1;
                setFlowCount(mFlowCount);
            }
        } else if (id == R.id.sub_num_jian_btn) {
            // The minus button stops at 0.
            if (mFlowCount > 0) {
                mFlowCount -= 1;
                setFlowCount(mFlowCount);
            }
        } else if (id == R.id.sub_num_flow_text) {

        }

    }

    @Override
    public void clickPrinofenExpression(int position) {
        // mContext must be an Activity for this cast. The 400 limit matches the cap kept by the
        // text watcher.
        ExpressionUtils.clickPrinofenExpression((Activity) mContext, position, mCommentMessageEdittext, 400);
    }

    @Override
    public void clickDeleteButton() {
        ExpressionUtils.clickDeleteButton(mCommentMessageEdittext);
    }
}
