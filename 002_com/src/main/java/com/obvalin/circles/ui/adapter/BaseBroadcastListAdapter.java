/*
 * Base list adapter for broadcast rows that also handles every click inside those rows. getView
 * inflates or reuses a row, then has BroadcastViewHolder bind the broadcast, passing this adapter
 * as the click listener. onClick branches on the clicked view's id and reads the Broadcast or
 * ShareCards stored in the view's tag. It then logs a behavior event, named for the home stream
 * when mFromType is 0 and for the personal page otherwise. Finally it calls a BroadcastManager
 * action, opens a dialog or starts an activity. Subclasses share the list, the manager, the
 * comment response helper and the circle context.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.BroadcastManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.SendBroadcastManager;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.ReportModel;
import com.obvalin.circles.model.ShareCards;
import com.obvalin.circles.ui.activity.AttachmentDetailActivity;
import com.obvalin.circles.ui.activity.BroadcastDetailActivity;
import com.obvalin.circles.ui.activity.BroadcastReportActivity;
import com.obvalin.circles.ui.utils.BroadcastAssist;
import com.obvalin.circles.ui.utils.BroadcastViewHolder;
import com.obvalin.circles.ui.utils.CommentViewUtils;
import com.obvalin.circles.ui.view.BroadcastMediaAttachShareDialog;
import com.obvalin.circles.ui.view.LinearLayoutAsListView;
import com.obvalin.circles.ui.view.MediaAttachShareDialog;
import com.obvalin.circles.ui.view.PersonBroadcastSettingDialog;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBroadcastListAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Log tag; only the ShareCards navigation overload writes log lines with it.
	 */
	private String TAG = BaseBroadcastListAdapter.class.getSimpleName();
	
	protected Context mContext;
	/**
	 * The caller's list is kept by reference, not copied; getCount, getItem and getItemId read it
	 * directly, so it must be non-null and any change to it is seen on the next layout pass.
	 */
	protected List<Broadcast> mBroadcastList = null;
	/**
	 * Never assigned in this class, yet onClick calls it first on every click and getView passes
	 * it to the holder, so a subclass must set it before rows are bound or clicked.
	 */
	protected CommentViewUtils mResponseUtils;
	/**
	 * Never assigned here either; it goes to the holder in getView and supplies
	 * SendBroadcastManager for the resend button.
	 */
	protected CircleContext mCircleContext;
    protected BroadcastManager mBroadcastManager;
	protected ImageFetcher mImageFetcher;
	/**
	 * Selects the event names: 0 picks the CIRCLE_BROADCAST_* names and any other value picks the
	 * CIRCLE_PERSONALPAGE_* names. It is also forwarded to the holder and to the attachment detail
	 * screen.
	 */
	protected int mFromType = 0;

	/**
	 * Stores the context, list and manager; the response helper and circle context are left null
	 * for subclasses to set.
	 */
	public BaseBroadcastListAdapter(Context context, List<Broadcast> broadcastList,  BroadcastManager manager) {
		mContext = context;
		// The image fetcher is obtained once per adapter from the context-based factory and reused
		// for every row.
		mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
		mBroadcastList = broadcastList;
		this.mBroadcastManager = manager;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Standard row recycling: a null convertView means a new row, whose child views are looked
		// up once and cached in a BroadcastViewHolder.
		BroadcastViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.item_broadcast_list, null);
			holder = new BroadcastViewHolder();
			holder.mBroadCastMessageLayout = convertView.findViewById(R.id.layout_broadcast_messagebody_id);
			holder.mBroadCastMessage = (TextView) convertView.findViewById(R.id.textview_broadcast_message_id);
			
			holder.mBroadCastUserName = (TextView) convertView.findViewById(R.id.textview_broadcast_username_id);
			holder.mMembersBtn = (ImageButton) convertView.findViewById(R.id.imagebtn_broadacast_members_id);
			holder.mBroadCastAddress = (TextView) convertView.findViewById(R.id.textview_broadcast_address_id);
			holder.mBroadCastTime = (TextView) convertView.findViewById(R.id.textview_broadcast_time_id);
			holder.mUserPhotoImageView = (ImageView) convertView.findViewById(R.id.imageview_userphoto_id);
			holder.mCommentsSizeTextView = (ImageButton) convertView.findViewById(R.id.textview_broadcast_commentsize);
			holder.mContinueReadLinearLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_continue_read_id);
			holder.mBroadcastMenu = (ImageButton) convertView.findViewById(R.id.beside_item_broadcast_list_menu_id);
			
			holder.mZanNameList = (TextView) convertView.findViewById(R.id.beside_item_broadcast_zan_name_id);
			holder.mZanNameLL = (LinearLayout) convertView.findViewById(R.id.broadcast_item_zan_LL);
			
			holder.mCommentListLayout = (LinearLayoutAsListView) convertView.findViewById(R.id.layout_broadcast_list_comment_id);
			holder.mCommentLL = (LinearLayout) convertView.findViewById(R.id.broadcast_list_comment_LL);
			holder.mCommentMoreLL = convertView.findViewById(R.id.broadcast_list_comment_more_LL);
			holder.mCommentMoreText = (TextView) convertView.findViewById(R.id.broadcast_list_comment_more_text);
			holder.mShareView = (ImageButton) convertView.findViewById(R.id.beside_item_broadcast_share_id);
			holder.mZan = (TextView) convertView.findViewById(R.id.beside_item_broadcast_zan_id);
			holder.mZanLL  = (LinearLayout) convertView.findViewById(R.id.beside_item_broadcast_zan_LL);
			holder.mZanBtn = (ImageButton) convertView.findViewById(R.id.beside_item_broadcast_zan_btn);
			
			
			holder.mBroadcastShare = convertView.findViewById(R.id.layout_broadcast_share);
			holder.mBroadcastShareLayout = convertView.findViewById(R.id.layout_broadcast_share_RL);
			holder.mShareImg = (ImageView) convertView.findViewById(R.id.iv_original_source);
			holder.mShareCardMedia = (ImageView) convertView.findViewById(R.id.iv_type_icon);
			holder.mShareContent = (TextView) convertView.findViewById(R.id.send_failed_content);
			holder.mShareTitle = (TextView) convertView.findViewById(R.id.send_title);
			holder.mSigninMark = (TextView) convertView.findViewById(R.id.beside_item_marks_show_id);
			
			holder.mFailedView = convertView.findViewById(R.id.failed_view);
			holder.mFailedResend = (Button) convertView.findViewById(R.id.failed_resend_btn);
			holder.mFailedCancle = (Button) convertView.findViewById(R.id.failed_cancle_btn);
			
			holder.mAttachmentGridview = (GridView) convertView.findViewById(R.id.broadcast_attachment_gridview);
			holder.mAttachmentViewPagerContainer = convertView.findViewById(R.id.broadcast_attachment_container);
			
			// Storing the holder as the row's tag lets a recycled row skip every findViewById call
			// above.
			convertView.setTag(holder);
		} else {
			holder = (BroadcastViewHolder) convertView.getTag();
		}

		// Binding runs for both new and recycled rows, so the holder must reset every widget it
		// touches or stale data from a previous position will show.
		Broadcast mBroadcast = (Broadcast) getItem(position);
		// Passing this adapter as the listener is what routes the row's button clicks into onClick
		// below; the callback opens the attachment viewer at the tapped index.
		holder.setBroadcastView(mContext, mCircleContext, mBroadcast, position, mResponseUtils, convertView, this, mFromType, new AttachmentDetailManager.OpenAttachmentDetailActivity() {
			
			@Override
			public void openAttachmentDetail(int showIndex) {
				// The intent carries the tapped index, a save flag, the adapter's mFromType and an
				// animation code. NEW_TASK lets the activity start even when mContext is not an
				// Activity.
				Intent it = new Intent(mContext, AttachmentDetailActivity.class);
				it.putExtra("attachment_detail_show_index", showIndex);
				it.putExtra("attachment_detail_save", true);
				it.putExtra("attachment_detail_from_type", mFromType);
				it.putExtra("extra_activity_anim", 3);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
		});

		return convertView;
	}
	
	
	@Override
	public int getCount() {
		return mBroadcastList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBroadcastList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The broadcast's broadid is used as the row id rather than its position.
		long itemid = mBroadcastList.get(position).broadid;
		return itemid;
	}
	
	@Override
	public void onClick(View v) {
		// While the comment input is open, any tap only closes it and the tapped view's own action
		// is dropped; the user must tap again.
		if (mResponseUtils.isResponseViewShow()) {
			mResponseUtils.hideResponseView();
			return ;
		}
		
		// The branches below match the tapped view's id. The tag read in each branch is whatever
		// the holder stored on that view while binding.
		int vId = v.getId();
        if (vId == R.id.textview_broadcast_address_id) {
            v.getTag();
        } else if (vId == R.id.textview_broadcast_username_id || vId == R.id.imageview_userphoto_id
                || vId == R.id.textview_broadcast_time_id) {
            // Username, time and portrait all open the author's personal page; only the portrait
            // also logs an event.
            if (vId == R.id.imageview_userphoto_id) {
                if (mFromType == 0) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_CLICK_PORTRAIT");
                } else {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CLICK_PORTRAIT");
                }
            }
            Broadcast broadcast = (Broadcast) v.getTag();
            UIUtils.startPersonalPageActivity(mContext, broadcast.userid, broadcast.portraituri, broadcast.username);
        } else if (vId == R.id.textview_broadcast_commentsize) {
            // The comment button carries three tags: an Integer action type keyed by its own id,
            // the row's root view keyed by the content root id, and the Broadcast as its plain
            // tag. A missing Integer tag throws on unboxing.
            int actionType = (Integer) v.getTag(R.id.textview_broadcast_commentsize);
            View parentView = (View) v.getTag(R.id.beside_item_broadcast_content_root_view_id);
            if (v.getTag() != null && v.getTag() instanceof Broadcast) {
                mResponseUtils.showResponseView(parentView, v, v.getTag(), actionType, 0,
                        (Broadcast) v.getTag());
            }
        } else if (vId == R.id.linearlayout_continue_read_id) {
            if (mFromType == 0) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_CONTINUE_READ");
            } else {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CONTINUE_READ");
            }
            doGoToBroadcastDetailUI((Broadcast) v.getTag());
        } else if (vId == R.id.beside_item_broadcast_list_menu_id) {
            if (mFromType == 0) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_MORE");
            } else {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_BROADCAST_RMORE");
            }
            final Broadcast b = (Broadcast) v.getTag();
            if (b != null && b instanceof Broadcast) {
                PersonBroadcastSettingDialog dialog = new PersonBroadcastSettingDialog(mContext, b, 1);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMenuItemOnClickListener(new PersonBroadcastSettingDialog.MenuItemOnClickListener() {
                    @Override
                    public void menuItemOnClick(final int viewId) {
                        // Every relation call on the manager takes a list of user ids; here it
                        // always holds just the broadcast author's id.
                        final List<Long> targetList = new ArrayList<Long>();
                        targetList.add(b.userid);
                        // Shield is a toggle on b.isshield: 1 removes the shield, and any other
                        // value adds it. Shielding an author the user follows first shows a
                        // warning toast.
                        if (R.id.beside_dialog_popupmenu_broadcast_menu_shield_id == viewId) {
                            if (b.isshield == 1) { // 已屏蔽
                                if (mFromType == 0) {
                                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_MORE_CANCLE_BLACK");
                                } else {
                                    BehaviorUtils.reportWrapper(mContext,
                                            "CIRCLE_PERSONALPAGE_BROADCAST_MORE_CANCLE_BLACK");
                                }
                                mBroadcastManager.removeShield(targetList);
                            } else { // 未屏蔽
                                if (b.isattention == 1) {
                                    Toast.makeText(mContext, R.string.set_sheild_willchane_attention, Toast.LENGTH_SHORT)
                                            .show();
                                }
                                if (mFromType == 0) {
                                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_MORE_SHIELD");
                                } else {
                                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_BROADCAST_MORE_SHIELD");
                                }
                                mBroadcastManager.shield(targetList);
                            }
                        } else if (R.id.beside_dialog_popupmenu_broadcast_menu_black_id == viewId) {
                            if (b.isblack == 1) { // 黑名单
                                if (mFromType == 0) {
                                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_MORE_CANCLE_SHIELD");
                                } else {
                                    BehaviorUtils.reportWrapper(mContext,
                                            "CIRCLE_PERSONALPAGE_BROADCAST_MORE_CANCLE_SHIELD");
                                }
                                mBroadcastManager.removeBlack(targetList);
                            } else { // 未加入黑名单
                                if (mFromType == 0) {
                                    BehaviorUtils.reportWrapper(mContext, " CIRCLE_BROADCAST_MORE_BLACK");
                                } else {
                                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_BROADCAST_MORE_BLACK");
                                }
                                mBroadcastManager.black(targetList);
                            }
                        } else if (R.id.beside_dialog_popupmenu_broadcast_menu_attention_id == viewId) {
                            if (b.isattention == 1) { // 取消关注
                                if (mFromType == 0) {
                                    BehaviorUtils.reportWrapper(mContext,
                                            "CIRCLE_BROADCAST_MORE_CANCLE_ATTENTION");
                                } else {
                                    BehaviorUtils.reportWrapper(mContext,
                                            "CIRCLE_PERSONALPAGE_BROADCAST_MORE_CANCLE_ATTENTION");
                                }
                                mBroadcastManager.removeAttention(targetList);
                            } else { // 关注
                                if (b.isshield == 1) {
                                    Toast.makeText(mContext, R.string.set_attention_willchange_shield, Toast.LENGTH_SHORT)
                                            .show();
                                }
                                if (mFromType == 0) {
                                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_MORE_ATTENTION");
                                } else {
                                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_BROADCAST_MORE_ATTENTION");
                                }
                                mBroadcastManager.attention(targetList);
                            }
                        } else if (R.id.broadcast_detail_popmenu_report_id == viewId) {
                            if (mFromType == 0) {
                                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_MORE_REPORT");
                            } else {
                                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_BROADCAST_MORE_REPORT");
                            }
                            // The report model uses the broadcast id for both bid and infoid and
                            // the author id for uid. It is passed to the report screen as one
                            // serialized extra.
                            ReportModel model = new ReportModel();
                            model.bid = b.broadid;
                            model.infoid = model.bid;
                            model.uid = b.userid;
                            Intent intent = new Intent(mContext, BroadcastReportActivity.class);
                            intent.putExtra("basereportactivity_report", model);
                            mContext.startActivity(intent);
                        } else if (R.id.beside_dialog_popupmenu_broadcast_menu_del_id == viewId) {
                            if (mFromType == 0) {
                                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_MORE_DELETE");
                            } else {
                                BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_BROADCAST_MORE_DELETE");
                            }
                            // Deletion is handed to the manager with the whole broadcast; the list
                            // is not touched here.
                            mBroadcastManager.deleteBroadcast4Server(b);
                        }
                    }
                });
                dialog.show();
            }
        } else if (vId == R.id.beside_item_broadcast_zan_LL) {
            if (v.getTag() != null && v.getTag() instanceof Broadcast) {
                Broadcast broadcast = (Broadcast) v.getTag();
                View mZanBtn = (View) v.getTag(R.id.beside_item_broadcast_zan_btn);
                if (broadcast.ispraise == 0) {


                    if (mFromType == 0) {
                        BehaviorUtils.reportWrapper(mContext, " CIRCLE_BROADCAST_CLICK_LIKE");
                    } else {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CLICK_LIKE");
                    }
                    mZanBtn.setAnimation(UIUtils.getScaleAnimation(mContext));
                    mBroadcastManager.praise(broadcast);

                } else if (broadcast.ispraise == 1) {


                    if (mFromType == 0) {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_CANCLE_LIKE");
                    } else {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CANCLE_LIKE");
                    }
                    mZanBtn.clearAnimation();
                    mBroadcastManager.removePraise(broadcast);
                }
            }
        } else if (vId == R.id.layout_broadcast_share) {
            // The shared-content area is tagged with a ShareCards rather than a Broadcast, which
            // selects the ShareCards overload of doGoToBroadcastDetailUI.
            if (v.getTag() != null && v.getTag() instanceof ShareCards) {
                ShareCards cards = (ShareCards) v.getTag();
                doGoToBroadcastDetailUI(cards);
            }
        } else if (vId == R.id.broadcast_list_comment_more_LL) {
            // The "more comments" row opens the detail screen, where the full comment list can be
            // shown.
            if (v.getTag() != null && v.getTag() instanceof Broadcast) {
                if (mFromType == 0) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_CLICK_ALL_COMMENTS");
                } else {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CLICK_ALL_COMMENTS");
                }
                doGoToBroadcastDetailUI((Broadcast) v.getTag());
            }
        } else if (vId == R.id.broadcast_item_zan_LL) {
            // The liker-name row is tagged with its Broadcast, and the branch acts only when that
            // tag is a Broadcast.
            Object obj = v.getTag();
            if (obj != null && obj instanceof Broadcast) {
                Broadcast mBroadcast = (Broadcast) obj;
                if (mBroadcast.praises.size() > Integer.MAX_VALUE) {
                    if (mFromType == 0) {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_CLICK_LIKE_LIST");
                    } else {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_CLICK_LIKE_LIST");
                    }
                    doGoToBroadcastDetailUI(mBroadcast);
                }
            }
        } else if (vId == R.id.beside_item_broadcast_share_id) {
            if (v.getTag() != null && v.getTag() instanceof Broadcast) {
                final Broadcast b = (Broadcast) v.getTag();
                if (b.bdrange != 0) {  // 仅分发范围为0的广播可以分享
                    Toast.makeText(mContext, R.string.broadcast_not_share, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new share dialog is built per click. Its listener captures b and the dialog
                // itself, so it can dismiss the dialog after either button.
                final BroadcastMediaAttachShareDialog shareDialog = new BroadcastMediaAttachShareDialog(mContext, b);
               
               
                shareDialog.setAttachShareDialogListener(new MediaAttachShareDialog.AttachShareDialogListener() {
                    @Override
                    public void shareOrNotOnClick(int id, String content) {
                        if (id == R.id.share_cancle) {
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_SHARE_SEND");
                            shareDialog.dismiss();
                        } else if (id == R.id.share_ok) {
                            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_SHARE_CANCLE");
                            // The share request runs through the manager and the dialog is
                            // dismissed at once; success or failure is reported later only through
                            // the toasts in this listener.
                            mBroadcastManager.shareBroadcast(b, content, new BaseManager.LoadDataListener<String>() {

                                @Override
                                public void onFinish(List<String> result, BaseManager.LoadFrom from) {
                                    Toast.makeText(mContext, R.string.shared_success, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailed(String errorCode) {
                                    // Error codes "206" and "207" each get their own message. A
                                    // null code or any other code falls back to the generic
                                    // share-failed text.
                                    if (errorCode != null) {
                                        if (errorCode.equals("206")) {
                                            Toast.makeText(mContext, R.string.shared_fail_because_frequent, Toast.LENGTH_SHORT).show();
                                        } else if (errorCode.equals("207")) {
                                            Toast.makeText(mContext, R.string.toast_broadcast_is_deleted, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, R.string.shared_fail, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, R.string.shared_fail, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            shareDialog.dismiss();
                        }
                    }
                });
                
                // The share event is logged when the dialog opens, before the user picks send or
                // cancel.
                if (mFromType == 0) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_SHARE");
                } else {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_SHARE");
                }
                shareDialog.show();
            }
        } else if (vId == R.id.failed_resend_btn) {
            if (v.getTag() != null && v.getTag() instanceof Broadcast) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_FAILED_RESEND");
                Broadcast broadcast = (Broadcast) v.getTag();
                // The send manager is looked up from mCircleContext on each click rather than held
                // in a field. This requires the circle context to be set by then.
                SendBroadcastManager mSendBroadcastManager = mCircleContext
                        .getManager(SendBroadcastManager.class);
                mSendBroadcastManager.resend(broadcast);
            }
        } else if (vId == R.id.failed_cancle_btn) {
            if (v.getTag() != null && v.getTag() instanceof Broadcast) {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_FAILED_CANCLE");
                Broadcast broadcast = (Broadcast) v.getTag();
                // The failed broadcast is removed through the manager by id, with the object
                // passed along.
                mBroadcastManager.deleteFailedBroadcast(broadcast.broadid, broadcast);
            }
        } else if (vId == R.id.imagebtn_broadacast_members_id) {

        }
	}

	
	/**
	 * 进入详情
	 */
	public void doGoToBroadcastDetailUI(Broadcast broadcastList) {
		// Opens the detail screen for a single broadcast, passing its id as a decimal string under
		// "bid"; the parameter holds one broadcast despite its name.
		Intent intent = new Intent();
		intent.setClass(mContext, BroadcastDetailActivity.class);
		intent.putExtra("bid", broadcastList.broadid + "");
		mContext.startActivity(intent);
	}
	
	/**
	 * 有uri时打开浏览器，否则进入详情
	 */
	public void doGoToBroadcastDetailUI(ShareCards card) {
		// A null card or a card with attachmenttype 99 is ignored. A non-empty uri is opened in
		// the browser through BroadcastAssist. Otherwise a non-zero card.id opens the detail
		// screen as a "bid" string, and an id of 0 does nothing.
		if (card != null && card.attachmenttype != 99) {
			if (!TextUtils.isEmpty(card.uri)) {
				if (!TextUtils.isEmpty(card.uri)) {
					Log.i(TAG, "--->> doGoToBroadcastDetailUI goto browser.");
					BroadcastAssist.getAssist().goBrowser(mContext, card.uri);
				} else {
					Log.i(TAG, "card.uri is empty ");
				}
			} else {
				// With no uri, the card's id is treated as a broadcast id, the same key the
				// Broadcast overload sends.
				if (card.id != 0) {
					Intent intent = new Intent();
					intent.setClass(mContext, BroadcastDetailActivity.class);
					intent.putExtra("bid", card.id + "");
					mContext.startActivity(intent);
				}
			}
		}
	}
	
}
