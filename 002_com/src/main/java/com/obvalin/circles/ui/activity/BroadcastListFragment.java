/*
 * Shows a pull-to-refresh list of broadcasts for one group id, topped by a profile header (cover,
 * portrait, nickname) and, for group -1L, an optional notice header and one header per operations
 * entry. onCreate fetches the managers, onCreateView builds the views and binds the adapter to the
 * shared mList, and onActivityCreated registers data listeners and starts the first load through
 * getBroadcastList. Every server or cache callback refills mList in place and notifies the
 * adapter; an empty result goes through setEmptyView, which for group -1L swaps the list for a
 * friend-recommendation list. The listeners registered in onActivityCreated are removed again in
 * onDestroy.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AllBroadcastListManager;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.CircleContext.DataListener;
import com.obvalin.circles.manager.NoticeManager;
import com.obvalin.circles.manager.OperationsManager;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.manager.PersonalBroadcastManager;
import com.obvalin.circles.manager.SettingRelationManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.MsgNotifyCountModel;
import com.obvalin.circles.model.OperationsModel;
import com.obvalin.circles.model.RecommendModel;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.ui.adapter.BaseNewBroadcastListAdapter;
import com.obvalin.circles.ui.adapter.TuijianFriendsAdapter;
import com.obvalin.circles.ui.utils.AttachmentUtils;
import com.obvalin.circles.ui.utils.BroadcastAssist;
import com.obvalin.circles.ui.utils.CommentViewUtils;
import com.obvalin.circles.ui.utils.CommentViewUtils.IComment;
import com.obvalin.circles.ui.view.CopyTextView;
import com.obvalin.circles.ui.view.CustomImageView;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.FriendRefreshView;
import com.obvalin.circles.ui.view.NineGridlayout;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.ImageTools;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint warning is suppressed because the fragment has a constructor with arguments; when
 * Android recreates the fragment it calls the no-argument constructor, so a restored instance gets
 * mGroupId -1L rather than the id first passed in.
 */
@SuppressLint("ValidFragment")
public class BroadcastListFragment extends BaseBroadcastListFragment {
    private View view;

    private static final String TAG = BroadcastListFragment.class.getSimpleName();

    /**
     * This one list instance is handed to both the adapter and BroadcastDataListener, so every
     * load callback clears it and calls addAll instead of assigning a new list; a new list would
     * leave the adapter showing the old rows.
     */
    private ArrayList<Broadcast> mList = new ArrayList<Broadcast>();

    private DataListener mDataListener;

    public AllBroadcastListManager mManager;

    private View mHeaderView;

    /**
     * Chosen per group id in onCreateView: groups -2L and -1L share the attention empty layout
     * with different texts and buttons, and any other group uses rl_emptyView.
     */
    private View mEmptyView4ListView;

    private ImageView mCoverImage;
    private ImageView mPortraitImage;
    private TextView mNickname;
    
    private TextView mPrompt;
    private PersonalBroadcastManager mPersonalManger;
    private OperationsManager mOperationsManager;
    /**
     * Preferences file "operation" records dismissed operations entries: the key is the entry's
     * broadid as a string and the value is that same broadid, which is what setOperations compares
     * against.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    /**
     * Set false after the first server result or the first non-empty cache result; the cache path
     * reads it so simulateDropListView runs only for the first non-empty cache load.
     */
    protected Boolean isFirst = true;
    private ImageFetcher mImageFetcher;
    
    /**
     * Public so the hosting activity can set it; request 1003 uploads the file at this path, and
     * updataCoverImage shows this local file instead of the remote cover while it exists.
     * PersonalUploadListener clears it when the upload fails.
     */
    public String mCoverImageSavePath;
    /**
     * Request code for the contact picker opened from the group -2L empty view; it is matched in
     * onActivityResult.
     */
    protected static final int RESULT_SELECT = 1000; // 选择联系人

    private View mNoticeHeader;

    private TextView mNoticeText;

    /**
     * Guards addNoticeHeader so the notice header is added to the ListView at most once;
     * removeNoticeHeader and onCreateView reset it, the latter because it inflates a fresh header.
     */
    private boolean mNoticeHeaderAdded = false;
    
    private boolean isFirstRefresh = true;
    
    /**
     * Stores the group whose broadcasts this instance lists; -1L and -2L select special behaviour
     * throughout the fragment, and any other value is handled as a regular group.
     */
    public BroadcastListFragment(long id) {
        mGroupId = id;
        LogF.d(TAG, "AllBroadcastListFragment mGroupId = " + mGroupId);
    }
    
    /**
     * Used on framework recreation as well as direct construction, and falls back to group -1L.
     */
    public BroadcastListFragment() {
        mGroupId = -1L;
        LogF.d(TAG, "AllBroadcastListFragment for no param " + this);
    }

    /**
     * Only fetches managers and preferences here; no views exist yet, so all view work waits for
     * onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogF.d(TAG, "onCreate");
        // The editor is kept in a field so the delete handler of an operations header can write
        // the dismissal without opening the preferences again.
        sp = getActivity().getSharedPreferences("operation", Context.MODE_PRIVATE);
        edit = sp.edit();
        mManager = mCircleContext
                .getManager(AllBroadcastListManager.class);
        mOperationsManager = mCircleContext
                        .getManager(OperationsManager.class);
        mPersonalManger = mCircleContext
                .getManager(PersonalBroadcastManager.class);
        mImageFetcher = ImageFetcher.getFetcherInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        LogF.d(TAG, "onCreateView  ");
        LogF.d(TAG, "start drawView");
        view = inflater.inflate(R.layout.fragment_broadcast_list, container, false);
        // This comment box belongs to the fragment's own layout and is handed to CommentViewUtils;
        // it is a different view from mActivity.mSendView, which is the activity's send control
        // toggled throughout this class.
        final View mSendView = view.findViewById(R.id.beside_broadcast_response_dialog_view_id);

        // Group -2L hides the activity send control and wires the empty view's button to the
        // contact picker; the picked friends come back through onActivityResult and are added as
        // attentions.
        if (mGroupId == -2L) {
            mActivity.mSendView.setVisibility(View.GONE);
            mEmptyView4ListView = view.findViewById(R.id.rl_emptyView_attention);
            TextView emptyTv = (TextView) mEmptyView4ListView.findViewById(R.id.tv_tips_empty);
            emptyTv.setText(R.string.empty_attention_text);

            // 设置事件
            Button emptyBtn = (Button) mEmptyView4ListView.findViewById(R.id.empty_attention_btn);
            emptyBtn.setText(R.string.empty_attention_btn_text);
            emptyBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到选择人界面
                    Intent intent = new Intent(mActivity, ContactListActivity.class);
                    // Started from the fragment rather than the activity so the result is
                    // delivered to this fragment's onActivityResult with RESULT_SELECT.
                    startActivityForResult(intent, RESULT_SELECT);
                }
            });
        } else if (mGroupId == -1L) {
            // Group -1L uses the same empty layout with different text, and its button starts
            // ContactsNewActivity without waiting for a result.
            mEmptyView4ListView = view.findViewById(R.id.rl_emptyView_attention);
            TextView emptyTv = (TextView) mEmptyView4ListView.findViewById(R.id.tv_tips_empty);
            emptyTv.setText(R.string.circle_no_broadcast);

            Button emptyBtn = (Button) mEmptyView4ListView.findViewById(R.id.empty_attention_btn);
            emptyBtn.setText(R.string.fragment_broadcast_go_to_contacts);
            emptyBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ContactsNewActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            mActivity.mSendView.setVisibility(View.VISIBLE);
        } else {
            mActivity.mSendView.setVisibility(View.VISIBLE);
            // Other groups use the plain empty layout with no button wired here, and the send
            // control stays visible.
            mEmptyView4ListView = view.findViewById(R.id.rl_emptyView);
        }
        mTuijianFriendList = (CustomListView) view.findViewById(R.id.activity_tuijian_friend_list);
        // Stays hidden until setEmptyView decides group -1L has no broadcasts and calls
        // addTuijianFriend.
        mTuijianFriendList.setVisibility(View.GONE);

        mBroadcastList = (FriendRefreshView) view
                .findViewById(R.id.activity_base_broadcast_list);
        // The IComment callbacks keep the activity's send control hidden while the comment box is
        // up; send logs a behaviour event and hands the comment to the manager.
        mResponseUtils = new CommentViewUtils(mActivity, mSendView,
                mBroadcastList.getListView(), new IComment() {
                    @Override
                    public void send(Comment comment, Broadcast broadcast) {
                        BehaviorUtils.reportWrapper(getActivity(),
                                "CIRCLE_BROADCAST_COMMENT_SEND");
                        mManager.sendCommentAndFalse(comment, broadcast);
                    }

                    @Override
                    public void commentViewShow() {
                        mActivity.mSendView.setVisibility(View.GONE);
                    }

                    @Override
                    public void commentViewHide() {
                        // The send control comes back 500 ms after the comment box hides rather
                        // than at once; the Handler is created on the thread running this callback
                        // and posts to its looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.mSendView.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                    }
                });

        // Inflated here but not attached; addNoticeHeader attaches it the first time a positive
        // count arrives.
        mNoticeHeader = mActivity.getLayoutInflater().inflate(R.layout.adapter_header_notice, null);
        mNoticeHeaderAdded = false;
        RelativeLayout noticeLayout = (RelativeLayout) mNoticeHeader.findViewById(R.id.notice_header_rl);
        mNoticeText = (TextView) noticeLayout.findViewById(R.id.notice_header_text);
        noticeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MessageNotifyActivity.class);
                intent.putExtra("refreshFlag", true);
                startActivity(intent);
            }
        });
        initHeaderView();
        // Added with isSelectable false, so taps on the profile header are not reported as list
        // item clicks, and added before setAdapter below.
        mBroadcastList.getListView().addHeaderView(mHeaderView, null, false);

        // onCreate时mList默认为空
        mBroadcastAdapter = new BaseNewBroadcastListAdapter(mCircleContext,
                BroadcastListFragment.this.getActivity(), mList, mManager,
                mResponseUtils);

        // The adapter starts with the empty mList; rows appear only after getBroadcastList or a
        // load-more callback fills the list and notifies it.
        mBroadcastList.setAdapter(mBroadcastAdapter);
        mBroadcastAdapter.notifyDataSetChanged();
        mBroadcastList.setOnRefreshListener(new FriendRefreshView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                LogF.d(TAG, "onRefresh onRefresh onRefresh onRefresh");
                BehaviorUtils.reportWrapper(getActivity(),
                        "CIRCLE_BROADCAST_DROP_REFRESH");

                // A pull-down always reloads from the server, which replaces mList completely in
                // the success callback.
                getBroadcastList(mGroupId, true);
            }

            @Override
            public void onLoadMore() {
                BehaviorUtils.reportWrapper(getActivity(),
                        "CIRCLE_BROADCAST_UP_REFRESH");
                // The group id is captured so the callback can tell whether mGroupId changed while
                // the request was running; a stale result is dropped and only the loading
                // indicator is stopped.
                final long groupId = mGroupId;
                // The next page is requested relative to the last broadcast currently in mList.
                mManager.getNextPageBroadcastByGroup(groupId,
                        mManager.getLastBroadcast(mList),
                        new LoadDataListener<Broadcast>() {

                            @Override
                            public void onFailed(String tip) {
                                if (groupId != mGroupId) {
                                    mBroadcastList.handEventComplete();
                                } else {
                                    LogF.d(TAG, "tip = " + tip);
                                    mBroadcastList.handEventComplete();
                                }
                            }

                            @Override
                            public void onFinish(List<Broadcast> datas,
                                    LoadFrom from) {
                                LogF.d("listcache", "getNextPageBroadcastByGroup onFinish from = " + from);
                                if (groupId != mGroupId) {
                                    mBroadcastList.handEventComplete();
                                } else {
                                    // 这里需要设置mBroadcastAdapter的Datas
                                    if (datas.size() == mList.size()
                                            && from == LoadFrom.SERVER) {
                                        // The callback receives the whole list rather than only
                                        // the new page: a server result with the same size as
                                        // mList means no more pages, so onEndPage runs if there
                                        // are rows and setEmptyView otherwise. With 20 rows shown,
                                        // 20 from the server ends paging, 40 replaces the list,
                                        // and 20 from cache changes nothing.
                                        if (mList.size() > 0) {
                                            mBroadcastList.onEndPage();
                                        } else {
                                            setEmptyView();
                                        }
                                    } else if (datas.size() != mList
                                            .size()) {
                                        // Only a size change replaces the contents, in place so
                                        // the adapter keeps the same list.
                                        mList.clear();
                                        mList.addAll(datas);
                                        mBroadcastAdapter
                                                .notifyDataSetChanged();
                                        
                                    }
                                    // Stopped in each branch so the load-more indicator never
                                    // stays spinning.
                                    mBroadcastList.handEventComplete();

                                }
                            }
                        });
            }
        });

        // The activity's listener gets both touch and scroll events from the list.
        mBroadcastList.addOnTouchListener(mActivity.mTouchListener);
        mBroadcastList.addOnScrollListener(mActivity.mTouchListener);

        return view;
    }

    /**
     * Builds the profile header, fills it from the cached user record, and falls back to the
     * Account values when the cache fails or holds a null first entry.
     */
    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(mActivity).inflate(
                R.layout.header_allbroadcast_list_layout, null);
        mPrompt = (TextView) mHeaderView.findViewById(R.id.change_background_prompt);
        mCoverImage = (ImageView) mHeaderView.findViewById(R.id.header_allbroadcast_cover);
        mPortraitImage = (ImageView) mHeaderView.findViewById(R.id.header_allbroadcast_portrait);
        mNickname = (TextView) mHeaderView.findViewById(R.id.header_allbroadcast_name);
        mCoverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover is disabled for 500 ms after a tap, so a quick second tap cannot open
                // the cover dialog twice.
                mCoverImage.setEnabled(false);
                mCoverImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCoverImage.setEnabled(true);
                    }
                }, 500);
                mActivity.showChooseCoverDialog(1); // 换个封面
            }
        });
        // Only the first Friend in the result is used; a null or empty result list leaves the
        // header unchanged, and each of cover, portrait and nickname is set only when that field
        // has a value.
        mPersonalManger.loadUserInfoFromCache(Account.getUserId(),
                new LoadDataListener<Friend>() {

                    @Override
                    public void onFinish(List<Friend> friend, LoadFrom from) {
                        if (friend != null && friend.size() > 0) {
                            Friend  frend =  friend.get(0) ;
                            if (frend != null) {
                                updataCoverImage(frend);
                                if (!TextUtils.isEmpty(frend.portraituri))
                                    updataPortraitImage(frend.portraituri);
                                if (frend.nickname != null)
                                    updataNickname(frend.nickname);
                            } else {
                                updataPortraitImage(Account.getProtraiturl());
                                updataNickname(Account.getUsername());
                            }
                        }
                      
                    }
                    @Override
                    public void onFailed(String errorInfo) {
                        // A failed cache read still fills portrait and nickname from the Account
                        // values; the cover keeps its default.
                        updataPortraitImage(Account.getProtraiturl());
                        updataNickname(Account.getUsername());
                    }
                }, true);

        mPortraitImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.goPersonalPage();
            }
        });
    }

    /**
     * 更新昵称
     * 
     * @param nickname
     */
    public void updataNickname(String nickname) {
        // Called from the cache callbacks in initHeaderView, so it must not run before the header
        // has been inflated.
        mNickname.setText(nickname);
    }

    public void updataPortraitImage(String portraituri) {
        if (!TextUtils.isEmpty(portraituri)) {
            DisplayImageOptions options = mImageFetcher
                    .getRoundedOptions(R.drawable.circle_contact_default_photo);
            if (!ImageTools.checkImageUrl(portraituri)
                    && new File(portraituri).exists()) {
                portraituri = ImageDownloader.Scheme.FILE
                        .wrap(portraituri);
            }
            if (!(portraituri == null || portraituri == "")) {
                mPrompt.setVisibility(View.GONE);
            }
            mImageFetcher.loadImage(portraituri, mPortraitImage, options, null);
        }
    }

    /**
     * Does nothing unless the friend has a cover image. When mCoverImageSavePath is non-empty and
     * that file exists, the local file is shown instead of the remote cover, so a cover that was
     * just cropped appears without waiting for a download.
     */
    public void updataCoverImage(Friend friend) {
        if (friend != null && !TextUtils.isEmpty(friend.coverimage)) {
            String coverimage = friend.coverimage;
            String coverPath = coverimage;
            if (!(TextUtils.isEmpty(mCoverImageSavePath) || !new File(
                    mCoverImageSavePath).exists())) {
                coverPath = ImageDownloader.Scheme.FILE.wrap(mCoverImageSavePath);
            }
            mImageFetcher.loadImage(coverPath, mCoverImage, R.drawable.personal_coverimage_background_color);
        }
    }

    /**
     * Registration happens here and not in onCreateView because BroadcastDataListener needs the
     * adapter created there. One mDataListener serves both Broadcast and MsgNotifyCountModel
     * updates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogF.d(TAG, "onActivityCreated");

        mDataListener = new BroadcastDataListener(mBroadcastAdapter, mList);
        mCircleContext.registDataListener(Broadcast.class, mDataListener);
        mCircleContext.registDataListener(MsgNotifyCountModel.class,
                mDataListener);

        mCircleContext.registDataListener(RelationModel.class,
                mRelationModelListener);

        mCircleContext.registDataListener(CircleGroup.class, groupDataChangeListener);

        NoticeManager noticeManager = mCircleContext.getManager(NoticeManager.class);
        // A positive pending attention count forces a server reload for group -2L instead of
        // showing cached rows.
        boolean initRefreshList = noticeManager.getMsgCount4Attention() > 0; 
        
        // The count is cleared before loading, so returning to this fragment later does not
        // trigger the forced reload again.
        if (mGroupId == -2L && initRefreshList) {
            noticeManager.clearAttentionCountNum();
            mBroadcastList.simulateDropListView();
            getBroadcastList(mGroupId, true);

        } else {
            // 更新context中的信息
            if (AllBroadcastListManager.map4UpdateDatas.containsKey(mGroupId)) {
                // map4UpdateDatas is static and shared by all instances; groupDataChangeListener
                // marks a group there when it changes while another group is displayed, and the
                // mark is used once here to reload from the server.
                getBroadcastList(mGroupId, true);
                // Removing the mark after starting the reload means later creations of this
                // group's fragment read from cache again.
                AllBroadcastListManager.map4UpdateDatas.remove(mGroupId);
            } else {
                // Without a mark the cached list is shown; the cache callback then decides whether
                // to call simulateDropListView.
                getBroadcastList(mGroupId, false);
            }
        }
        // Only group -1L shows operations headers and the notice header.
        if (mGroupId == -1L) {
            setOperations();
            getNotice4Cache();
        }
    }
    
    /**
     * @Title: setOperations
     * @Description: 设置运营位数据
     */
    private void setOperations(){
        // Each returned entry gets its own header unless the preferences hold its broadid under
        // its own key. Broadid 57 reads the default 0 while unset and is shown; after deletion 57
        // is stored and it is skipped. An entry with broadid 0 matches the default and is not
        // shown.
        mOperationsManager.getOperations(new LoadDataListener<OperationsModel>(){
            @Override
            public void onFinish(List<OperationsModel> datas, LoadFrom from) {
                if(datas == null || datas.size() <= 0){
                    return;
                }
                for (final OperationsModel op : datas) {
                    long broadid = sp.getLong(op.broadid+"",0);
                    // 已被用户删除的运营位不再显示
                    if(broadid != op.broadid){
                        initOperationsView(op);
                    }
                }
            }

            @Override
            public void onFailed(String errorInfo) {

            }
        });
    }
    
    /**
     * Holds the delete dialog currently shown so the inner click handler can dismiss it; each menu
     * tap creates a new dialog and replaces this reference.
     */
    private AlertDialog dialog;

    /**
     * @Title: initOperationsView
     * @Description: 初始化运营位
     * @param op void
     */
    protected void initOperationsView(final OperationsModel op) {
        // Builds one operations header and appends it to the list; tapping the header or its
        // detail button opens op.url through BroadcastAssist.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_operations, null);
        ImageView ivPortrait = (ImageView) view.findViewById(R.id.operations_userphoto_img);
        ImageButton ivMenu = (ImageButton) view.findViewById(R.id.operations_menu_btn);
        TextView tvUsername = (TextView) view.findViewById(R.id.operations_username_tv);
        CopyTextView tvContent = (CopyTextView) view.findViewById(R.id.operations_content_id);
        Button btn = (Button) view.findViewById(R.id.operations_detail_btn);
        LinearLayout attachment = (LinearLayout) view.findViewById(R.id.operations_attachment);
        OnClickListener mNineGridImageViewListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CustomImageView) {
                    // Only CustomImageView clicks react: the image index is read from the tag
                    // keyed R.id.iv_ngrid_layout and the image list from the view's plain tag, and
                    // both are passed on to open the attachment viewer at that index.
                    final int index = (Integer) ((CustomImageView) v).getTag(R.id.iv_ngrid_layout);
                    final List lastImages = (List) v.getTag();
                    AttachmentDetailManager attachmentDetailManager = mCircleContext
                            .getManager(AttachmentDetailManager.class);
                    attachmentDetailManager.startAttachmentDetailWithAttachment(lastImages, index,
                            new AttachmentDetailManager.OpenAttachmentDetailActivity() {
                                @Override
                                public void openAttachmentDetail(int showIndex) {
                                    Intent intent = new Intent(mActivity,
                                            AttachmentDetailActivity.class);
                                    intent.putExtra("attachment_detail_show_index",
                                            showIndex);
                                    intent.putExtra("attachment_detail_save",
                                            true);
                                    intent.putExtra("extra_activity_anim",
                                            3);
                                    // The new-task flag is added to this intent even though it is
                                    // started from an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mActivity.startActivity(intent);
                                }
                            });
                }
            }
        };

        NineGridlayout ngl = (NineGridlayout) view.findViewById(R.id.iv_ngrid_layout);
        CustomImageView iv = (CustomImageView) view.findViewById(R.id.iv_oneimage);
        // Exactly one attachment uses the single-image view; zero or several go to the nine-grid
        // layout. op.attachment must be non-null.
        if (op.attachment.size() == 1) {
            ngl.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            AttachmentUtils.handlerOneImage(mActivity, iv, op.attachment.get(0),
                    mNineGridImageViewListener);
        } else {
            ngl.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            ngl.setImagesData(op.attachment);
            ngl.setImageViewListener(mNineGridImageViewListener);
        }

        tvUsername.setText(op.username);
        tvContent.setText(op.content);
        mImageFetcher.loadImage(op.portraituri, ivPortrait,
                mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo), null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastAssist.getAssist().goBrowser(mActivity, op.url);
            }
        });
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastAssist.getAssist().goBrowser(mActivity, op.url);
            }
        });
        attachment.setVisibility(View.VISIBLE);

        // The menu button carries its own header view as a tag, so the delete handler removes the
        // right header when several operations headers exist.
        ivMenu.setTag(view);
        ivMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogF.d("hdhd", "删除  头部  运营位");
                final View mOperationView = (View) v.getTag();
                // The custom layout is set after show(), once the dialog window exists;
                // findViewById below then searches that layout.
                dialog = new AlertDialog.Builder(mActivity).create();
                dialog.show();
                dialog.setContentView(R.layout.operation_popup);
                TextView textView = (TextView) dialog.findViewById(R.id.tv_delete_operation);
                textView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dismissal is committed before the header is removed, so
                        // setOperations skips this entry on later loads.
                        edit.putLong(op.broadid + "", op.broadid);
                        edit.commit();
                        mBroadcastList.getListView().removeHeaderView(mOperationView);
                    }
                });

            }
        });

        LogF.d("hdhd", "addHeaderView addHeaderView ");
        // Operations headers are added after the adapter is set, each one below the profile header
        // and any header added before it.
        mBroadcastList.getListView().addHeaderView(view);
    }

    /**
     * Runs when the hosting activity shows or hides this fragment: on show the send control is set
     * again for the group mode and the list is refreshed from cache.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogF.d(TAG, "onHiddenChanged for " + this + hidden);
        if (!hidden) {
            if (mGroupId == -2L) {
                mActivity.mSendView.setVisibility(View.GONE);
            } else {
                mActivity.mSendView.setVisibility(View.VISIBLE);
            }
            // 更新context中的信息
            getBroadcastList(mGroupId, false);
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        LogF.d(TAG, "onStart = " + this);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker or crop does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case RESULT_SELECT:
                if (data != null) {
                    // The picker returns a serialized ArrayList of Friend under this extra key; a
                    // non-empty list is converted to RelationModel entries and added as
                    // attentions.
                    ArrayList<Friend> friends = 
                            (ArrayList<Friend>)data.getSerializableExtra("basecontactlistactivity.extra_select_list");
                    if(friends.size()>0){
                        SettingRelationManager settingRelationManager = mCircleContext
                                .getManager(SettingRelationManager.class);
                        settingRelationManager.addAttention(settingRelationManager.friend2RelationModel(friends));
                    }
                }
            break;
            // 1003 is the request code used by gotoCropImage; the upload reads mCoverImageSavePath
            // and reports back through PersonalUploadListener.
            case 1003: // 获取图片路径
                mPersonalManger.upLoadCoverImage(Account.getUserId(), mCoverImageSavePath,
                        new PersonalUploadListener());
                break;
            default:
                break;
            }
        }
    }

    /**
     * isRrefresh true loads from the server and replaces mList with whatever arrives; false loads
     * from the cache, and an empty cache result calls simulateDropListView.
     */
    public void getBroadcastList(long groupId, boolean isRrefresh) {
        if (isRrefresh) {
            mManager.loadBroadcastFromServer(groupId, new LoadDataListener<Broadcast>() {

                @Override
                public void onFailed(String msg) {
                    // The failure message is read as a numeric status code, which selects one of
                    // three branches below.
                    int statusCode = Integer.parseInt(msg);
                    // 如果是关注里没数据
                    if (statusCode == 1000) {
                        // For code 1000 the empty view is shown only when nothing is listed yet,
                        // so rows already shown stay on screen.
                        if (mList.size() == 0) {
                            // 显示空白页
                            setEmptyView();
                            mBroadcastAdapter.notifyDataSetChanged();
                        }
                    } else if (statusCode == 404) {
                        // For code 404 the list is cleared before the empty view is shown, so old
                        // rows disappear.
                        mList.clear();
                        setEmptyView();
                        mBroadcastAdapter.notifyDataSetChanged();
                    } else {
                        // Any other code shows a toast with the text that Constant maps to that
                        // code.
                        String strByStatusCode = Constant.getStrByStatusCodeBroadcastList(
                                mActivity, statusCode);
                        Toast.makeText(mActivity, strByStatusCode,
                                Toast.LENGTH_SHORT).show();
                    }
                    mBroadcastList.handEventComplete();
                }

                @Override
                public void onFinish(List<Broadcast> datas, LoadFrom from) {

                    LogF.d("listcache", "getBroadcastList onFinish from = " + from);
                    // A server success replaces the whole list; a null or empty result leaves
                    // mList empty and goes to setEmptyView.
                    mList.clear();
                    if (datas != null && datas.size() > 0) {
                        mList.addAll(datas);
                        showBroadcastList();
                    } else {
                        // 如果datas是空的，显示空白页
                        setEmptyView();
                    }
                    mBroadcastList.handEventComplete();
                    mBroadcastAdapter.notifyDataSetChanged();

                    // After any server success the cache path no longer treats a load as the first
                    // one.
                    isFirst = false;
                }

            });
        } else {
            LogF.i(TAG, "getBroadcastList from cache begin ");
            mManager.loadBroadcastFromCache(groupId, new LoadDataListener<Broadcast>() {

                @Override
                public void onFailed(String errorInfo) {
                    LogF.d(TAG, "getBroadcastList from cache finish fail  errorInfo = "
                            + errorInfo);
                    mBroadcastList.handEventComplete();
                }

                @Override
                public void onFinish(List<Broadcast> datas,
                        LoadFrom from) {
                    // A cache result is dropped if mGroupId changed since the request began;
                    // unlike the server path, the loading indicator is not stopped here.
                    if (groupId == mGroupId) {
                        mList.clear();
                        // A non-empty cache result is shown, and simulateDropListView is called
                        // only while isFirst is still true.
                        if (datas != null && !datas.isEmpty()) {
                            if (datas != null) {
                                mList.addAll(datas);
                            }
                            mBroadcastAdapter.notifyDataSetChanged();
                            LogF.i(TAG, "getBroadcastList from cache finish isFirst= "
                                    + isFirst);
                            if (isFirst) {
                                isFirst = false;
                                mBroadcastList.simulateDropListView();
                            }
                          
                        } else {
                            // An empty cache result calls simulateDropListView each time, not just
                            // the first time.
                            mBroadcastAdapter.notifyDataSetChanged();
                            mBroadcastList.simulateDropListView();
                        }
                    }
                }
            });
        }

    }
    
    /** 
     * @Title: getNotice4Cache
     * @Description: 获取通知
     */
    public void getNotice4Cache() {
        System.out.println("############################################3");
        System.out.println("############################################3");
        // The cached notice model is read synchronously; a null model adds nothing, otherwise its
        // favecomment count goes to addNoticeHeader.
        MsgNotifyCountModel model = noticeManager.loadFromCache4MsgCount();
        if (model != null) {
            int count = model.favecomment;
            LogF.d(TAG, "getNotice4Cache num = " + count);
            addNoticeHeader(count);
        }
    }
    
    @Override
    public void updateNotice(int count) {
        LogF.d(TAG, "updateNotice num = " + count);
        addNoticeHeader(count);
    }
    
    /** 
     * @Title: addNoticeHeader
     * @Description: 添加通知条目
     * @param num 通知数量
     */
    public void addNoticeHeader(int num) {
        // Counts of zero or below do nothing. The label is the number itself up to 99 and "99+"
        // above that, so 5 shows "5" and 150 shows "99+".
        if (num > 0) {
            String notice = new StringBuilder(String.valueOf(num)).toString();
            if (num > 99) {
                notice = "99+";
            }

            LogF.d(TAG, "list header count = " + mBroadcastList.getListView().getHeaderViewsCount());
            // Checking the flag prevents a second copy of the header each time the count is
            // updated.
            if (!mNoticeHeaderAdded) {
                mBroadcastList.getListView().addHeaderView(mNoticeHeader);
                mNoticeHeaderAdded = true;
            }
            String noticeTex = getString(R.string.notice_broadcast_text, notice);
            SpannableStringBuilder builder = new SpannableStringBuilder(noticeTex);
            mNoticeText.setText(builder);
        }
    }
    
    /** 
     * @Title: removeNoticeHeader
     * @Description: 移除通知条目
     */
    public void removeNoticeHeader() {
        // Resetting the flag lets the next positive count add the header again.
        mBroadcastList.getListView().removeHeaderView(mNoticeHeader);
        mNoticeHeaderAdded = false;
    }

    /**
     * Only the group -2L fragment reacts, and only to id -1024: an update asks the activity to
     * refresh while isFirstRefresh is true, and a delete asks without that check.
     */
    private DataListener mRelationModelListener = new DataListener() {

        @Override
        public void onUpdate(long id, BaseModel model) {
            LogF.d(TAG, "DataListener onUpdate id = " + id);
            // isFirstRefresh starts true and gates only the update case.
            if (id == -1024 && isFirstRefresh && mGroupId == -2L) {
                mActivity.refresh();
            }
        }

        @Override
        public void onDelete(long id, BaseModel model) {
            if (id == -1024 && mGroupId == -2L) {
                mActivity.refresh();
            }
        }

        @Override
        public void onAdd(List<? extends BaseModel> datas) {
        }

    };

    /**
     * The model is cast to CircleGroup without a type check, so only CircleGroup updates may be
     * delivered to this listener.
     */
    private DataListener groupDataChangeListener = new DataListener() {
        @Override
        public void onUpdate(long id, BaseModel model) {
            LogF.d(TAG," ############# DataListener onUpdate id = " + id);
            CircleGroup circleGroup = ((CircleGroup)model);
            // A change to this fragment's own group refreshes the activity immediately.
            if(mGroupId == circleGroup.circlesid && isFirstRefresh == true){
                LogF.d(TAG,"mGroupId ="+mGroupId +"  开始刷新 ~~·");
                mActivity.refresh();
            }else{
                // A change to any other group is recorded in the static map, and that group's
                // fragment reloads from the server the next time its onActivityCreated runs.
                AllBroadcastListManager.map4UpdateDatas.put(circleGroup.circlesid, "");
            }
        }

        @Override
        public void onDelete(long id, BaseModel model) {
        }

        @Override
        public void onAdd(List<? extends BaseModel> datas) {
        }
    };

    /**
     * All three listeners are removed here; the single unregister for mDataListener covers both
     * classes it was registered for. Clearing tfa makes the next addTuijianFriend skip its reuse
     * branch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogF.d(TAG, "onDestroy");
        tfa = null;
        mCircleContext.unRegistDataListener(mDataListener);
        mCircleContext.unRegistDataListener(mRelationModelListener);
        mCircleContext.unRegistDataListener(groupDataChangeListener);
    }

    /**
     * The work is posted to a Handler so it runs after the current callback returns. Group -1L
     * with an empty list shows the recommendation list; every other case makes the empty view
     * visible.
     */
    private void setEmptyView() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mList.size() == 0 && mGroupId == -1L) {// 显示推荐好友
                    addTuijianFriend();
                } else {
                    mEmptyView4ListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called when broadcasts are added; it only restores visibility, since the rows themselves
     * come through the data listener.
     */
    @Override
    public void onAdd(List<? extends BaseModel> datas) {
        showBroadcastList();
    }
    
    /**
     * Reverses hideBroadcastList. The empty view is hidden only for group -2L.
     */
    private void showBroadcastList(){
        if (mGroupId == -2 && mEmptyView4ListView.getVisibility() == View.VISIBLE) {
            mEmptyView4ListView.setVisibility(View.GONE);
        }
        if (mBroadcastList.getVisibility() == View.GONE) {
            mBroadcastList.setVisibility(View.VISIBLE);
        }
        if(mTuijianFriendList.getVisibility() == View.VISIBLE){
            mTuijianFriendList.setVisibility(View.GONE);
        }
        mActivity.showCircleTitle();
    }
    
    /**
     * Shows the recommendation list in place of the broadcast list and hides the circle title.
     */
    private void hideBroadcastList(){
        if (mBroadcastList.getVisibility() == View.VISIBLE) {
            mBroadcastList.setVisibility(View.GONE);
        }
        if(mTuijianFriendList.getVisibility() == View.GONE){
            mTuijianFriendList.setVisibility(View.VISIBLE);
        }
        mActivity.hideCircleTitle();
    }

    /**
     * Set only when the welcome header is inflated in addTuijianFriend, and made visible once
     * recommendations arrive.
     */
    TextView tvRecommand;

    private List<RecommendModel> mRecommendList;
    /**
     * Recreated on every addTuijianFriend call over the same mRecommendList, so
     * getRecommendFriends refills that list in place.
     */
    private TuijianFriendsAdapter tfa;

    /**
     * 显示推荐好友逻辑
     */
    protected void addTuijianFriend() {
        // Swaps the broadcast list for the recommendation list and shows a loading dialog. A
        // server fetch is started only the first time, when mRecommendList is still null; a
        // non-empty list with an existing adapter is reused, and an empty list from an earlier
        // fetch is not fetched again.
        mEmptyView4ListView.setVisibility(View.GONE);
        hideBroadcastList();// 为了处理在加载新数据过程中显示推荐人页面并刷新
        mActivity.showLoadingDialog(R.string.loading_datas);
        boolean getData = true;
        if (tfa != null && mRecommendList != null && mRecommendList.size() > 0) {
            getData = false;
            mTuijianFriendList.pullDownFinish();
            mActivity.dismissLoadingDialog();
        } else {
            if (mRecommendList == null) {
                getData = true;
                mRecommendList = new ArrayList<RecommendModel>();
            } else {
                // The list exists but holds no entries, so the loading dialog closes without
                // fetching again.
                mActivity.dismissLoadingDialog();
                mTuijianFriendList.pullDownFinish();
                getData = false;
            }
        }
        Log.e("headcount", mTuijianFriendList.getHeaderViewsCount() + "");

        tfa = new TuijianFriendsAdapter(mActivity,
                mRecommendList);
        // The welcome header is added only while the list reports exactly one header, so repeated
        // calls do not stack it.
        if (mTuijianFriendList.getHeaderViewsCount() == 1) {
            View view = mActivity.getLayoutInflater().inflate(
                    R.layout.headview_welcome, null);
            tvRecommand = (TextView) view.findViewById(R.id.head_contact_text);
            mTuijianFriendList.addHeaderView(view);
        }

        mTuijianFriendList.setAdapter(tfa);
        tfa.notifyDataSetChanged();
        

        // Pulling this list reloads broadcasts from the server; a non-empty result brings the
        // broadcast list back through showBroadcastList.
        mTuijianFriendList.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getBroadcastList(mGroupId, true);
            }
        });
        if (getData)
            getRecommendFriends();
    }

    /**
     * description:获取推荐好友
     */
    private void getRecommendFriends() {
        (mCircleContext
                .getManager(PersonRecommendManager.class))
                .getRecommendFriend4server(new LoadDataListener<RecommendModel>() {

                    // A failed fetch only closes the loading dialog; the list stays as it was.
                    @Override
                    public void onFailed(String errorInfo) {
                        mActivity.dismissLoadingDialog();

                    }

                    // Results are applied on the UI thread because they change views; a non-empty
                    // result refills the shared list and reveals the welcome text, and an empty
                    // one opens a full-screen popup that closes when its text view is tapped.
                    @Override
                    public void onFinish(final List<RecommendModel> data,
                            LoadFrom from) {
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mTuijianFriendList
                                        .setMode(Mode.PULL_FROM_START);
                                if (data.size() > 0) {
                                    mRecommendList.clear();
                                    mRecommendList.addAll(data);
                                    if (tfa != null) {
                                        tfa.notifyDataSetChanged();
                                    }
                                    tvRecommand.setVisibility(View.VISIBLE);
                                } else {
                                    LayoutInflater inflater = (LayoutInflater) mActivity
                                            .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
                                    View rootView = inflater.inflate(
                                            R.layout.recommand_empty_popwin,
                                            null);
                                    final PopupWindow popwind = new PopupWindow(
                                            rootView,
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            true);
                                    rootView.findViewById(R.id.tv)
                                            .setOnClickListener(
                                                    new OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            popwind.dismiss();
                                                        }
                                                    });
                                    // The popup is anchored to the activity's send control, so it
                                    // is shown only when that control exists.
                                    if (mActivity != null
                                            && mActivity.mSendView != null) {
                                        popwind.showAtLocation(
                                                mActivity.mSendView,
                                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }

                                }
                                // The pull indicator stops and the loading dialog closes in both
                                // branches.
                                mTuijianFriendList.pullDownFinish();
                                mActivity.dismissLoadingDialog();

                            }
                        });
                    }
                });
    }
    
    /**
     * Opens the crop screen with a fixed 480 by 307 aspect and output size, and sends the result
     * back as request 1003. onActivityResult uploads mCoverImageSavePath, not savepath, so that
     * field must already point at the crop output when the result comes back.
     */
    public void gotoCropImage(String path, String savepath) {
        if (LogF.DEBUG) {
            LogF.d("hdhd", "gotoCropImage path = " + path);
            LogF.d("hdhd", "gotoCropImage savePath = " + savepath);
        }
        Intent intent = new Intent(mActivity, CropImageActivity.class);
        intent.putExtra("image-path", path);
        intent.putExtra("image_save_path", savepath);
        intent.putExtra("scale", true);
        intent.putExtra("image-zoom", false);
        intent.putExtra("aspectX", 480);
        intent.putExtra("aspectY", 307);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 307);
        startActivityForResult(intent, 1003);// 获取图片路径
    }
    
    /**
     * Handles the cover upload result: on failure the saved path is cleared so updataCoverImage
     * goes back to the remote cover, and on success the returned user's cover is shown.
     */
    protected class PersonalUploadListener implements LoadDataListener<Friend> {

        @Override
        public void onFailed(String errorInfo) {
            mActivity.dismissLoadingDialog();
            mCoverImageSavePath = "";
            Toast.makeText(mActivity, R.string.upload_cover_image_fail,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(List<Friend> users, LoadFrom from) {
            // Only a non-null first entry updates the cover; the loading dialog is closed in
            // either case.
            if (users != null && !users.isEmpty()) {
                if (users.get(0) != null) {
                    Friend user = users.get(0);
                    updataCoverImage(user);
                }
            }
            mActivity.dismissLoadingDialog();
        }

    }
}
