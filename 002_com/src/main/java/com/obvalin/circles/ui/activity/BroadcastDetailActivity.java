/*
 * Shows one broadcast in detail and keeps it current. onCreate reads the broadcast id from the
 * "bid" extra, draws any locally stored copy at once, then asks the server for a fresh one and
 * registers a Broadcast data listener so later updates for the same id redraw the screen. Views,
 * the manager, the share dialog and the reply panel come from BaseBroadcastDetailActivity, whose
 * callbacks (menu items, clicks, comment deletion, sharing) are overridden here. Each action goes
 * through the BroadcastDetailManager and reports a behaviour event, using mBroadCastNews as the
 * shared current model.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.BroadcastDetailManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.ReportModel;
import com.obvalin.circles.model.ShareCards;
import com.obvalin.circles.ui.utils.BroadcastAssist;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示广播的详细情况
 */
public class BroadcastDetailActivity extends BaseBroadcastDetailActivity
{
    /**
     * Broadcast id exactly as passed in the intent; every manager call parses it with
     * Long.valueOf, so it must be a decimal long string or those calls throw
     * NumberFormatException.
     */
    private String bid;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        bid = getIntent().getStringExtra("bid");
        uid = "-1";
        // The manager has to be set before the local lookup on the next line, because
        // GetOneBroadcastDetailFromLocal reads through it.
        manager = mCircleContext
                .getManager(BroadcastDetailManager.class);
        // Local data goes first so the page can be filled without waiting; when nothing is cached
        // this is null, the view is only initialised, and the server reply fills it in later.
        mBroadCastNews = GetOneBroadcastDetailFromLocal();
        initView();
        if (mBroadCastNews != null)
        {
            updateBroadCastDetail(mBroadCastNews);
        }
        
        GetOneBroadcastDetailFromServer();
        // Redraws when any Broadcast update carries this page's id, for example after a praise or
        // a shield action done through the manager.
        mCircleContext.registDataListener(Broadcast.class, new CircleContext.DataListener()
        {
            @Override
            public void onAdd(List<? extends BaseModel> listData)
            {
            }

            @Override
            public void onUpdate(long id, BaseModel model)
            {
                // Updates for other broadcasts arrive here too; only the one whose id matches bid
                // is shown.
                if (id == Long.valueOf(bid))
                {
                    updateBroadCastDetail((Broadcast) model);
                    // A delete popup left open would act on the old model state, so it is closed
                    // once the new data is drawn.
                    if (mDelPopupWindow != null
                            && mDelPopupWindow.isShowing())
                    {
                        mDelPopupWindow.dismiss();
                    }
                }
            }
            
            @Override
            public void onDelete(long id, BaseModel model)
            {
                Long.valueOf(bid).longValue();
            }
        });
    }

    /**
     * 从本地获取详情信息
     * */
    @Override
    public Broadcast GetOneBroadcastDetailFromLocal()
    {
        // Returns whatever the manager has stored for this id, possibly null.
        return manager
                .getBroadcast(Long.valueOf(bid));
    }

    /**
     * 从服务器上去获取详情的信息
     * */
    @Override
    public void GetOneBroadcastDetailFromServer()
    {
        manager.loadFromServer(bid, new BaseManager.LoadDataListener<Broadcast>()
        {
            @Override
            public void onFinish(List<Broadcast> data, BaseManager.LoadFrom from)
            {
                // A null or empty reply means the server has no such broadcast, so the page
                // switches to its deleted state; a list whose first element is null changes
                // nothing.
                if (data != null && data.size() > 0)
                {
                    if (data.get(0) != null)
                    {
                        updateBroadCastDetail(data.get(0));
                    }
                }
                else
                {
                    switchView4BroadcastDeleteOrNot(true);
                }
            }

            @Override
            public void onFailed(String errCode)
            {
                dismissLoadingDialog();
                long bid_long = Long.valueOf(bid);
                // Only error code 207 is handled: a Broadcast holding nothing but the id is passed
                // to deleteFailedBroadcast, and the page shows the deleted-state view with
                // comments hidden and the action-bar "more" button disabled. Every other code only
                // closes the loading dialog.
                if ("207".equals(errCode))
                {
                    Broadcast model = new Broadcast();
                    model.broadid = bid_long;
                    manager.deleteFailedBroadcast(bid_long, model);
                    // The view changes are posted with runOnUiThread so they run on the main
                    // thread whichever thread delivers onFailed.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mMainView.setVisibility(View.VISIBLE);
                            mViewIsDelete.setVisibility(View.VISIBLE);
                            view4ActionbarMore.setClickable(false);
                            mCommentsListView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享到的媒体的监听方法
     */
    @Override
    public void setMediaShareListener(int id, String mediaShareStr)
    {
        // Cancel just closes the dialog; OK sends the current broadcast with the chosen media
        // string and closes the dialog straight away, without waiting for the result toast.
        if(id == R.id.share_cancle)
        {
            shareDialog.dismiss();
        }
        else if(id == R.id.share_ok)
        {
            manager.shareBroadcast(mBroadCastNews, mediaShareStr, new BaseManager.LoadDataListener<String>()
            {
                @Override
                public void onFinish(List<String> data, BaseManager.LoadFrom from)
                {
                    Toast.makeText(mContext, R.string.shared_success, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(String errCode)
                {
                    Toast.makeText(mContext, R.string.shared_fail, Toast.LENGTH_SHORT).show();
                }
            });
            shareDialog.dismiss();
        }
    }

    @Override
    public void setOnCommentMoreButton(int id)
    {
        // Every menu action targets the broadcast's author, wrapped in a one-element list because
        // the manager methods take lists of user ids.
        List<Long> list = new ArrayList<Long>();
        list.add(mBroadCastNews.userid);
        if (R.id.beside_dialog_popupmenu_broadcast_menu_shield_id == id)
        {
            // The shield, black and attention items are toggles: a flag of 1 means the state is
            // already set, so the remove call is made; any other value applies it.
            if (mBroadCastNews.isshield == 1)
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_MORE_CANCLE_BLACK");
                manager.removeShield(list);
            }
            else
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_MORE_SHIELD");
                manager.shield(list);
            }
        }
        else if (R.id.beside_dialog_popupmenu_broadcast_menu_black_id == id)
        {
            if (mBroadCastNews.isblack == 1)
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_MORE_CANCLE_SHIELD");
                manager.removeBlack(list);
            }
            else
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_MORE_BLACK");
                manager.black(list);
            }
        }
        else if (R.id.beside_dialog_popupmenu_broadcast_menu_attention_id == id)
        {
            if (mBroadCastNews.isattention == 1)
            {
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_MORE_CANCLE_ATTENTION");
                manager.removeAttention(list);
            }
            else
            {
                BehaviorUtils.reportWrapper(mContext,"CIRCLE_BROADCAST_DETAIL_MORE_ATTENTION");
                manager.attention(list);
            }
        }
        else if (R.id.broadcast_detail_popmenu_report_id == id)
        {
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_MORE_REPORT");
            // Both bid and infoid are set to the broadcast id, and the report screen reads the
            // model from the "basereportactivity_report" extra.
            ReportModel model = new ReportModel();
            model.bid = mBroadCastNews.broadid;
            model.infoid = mBroadCastNews.broadid;
            model.uid = mBroadCastNews.userid;
            Intent intent = new Intent(mContext,
                    BroadcastReportActivity.class);
            intent.putExtra("basereportactivity_report",
                    model);
            mContext.startActivity(intent);
        }
        else if (R.id.beside_dialog_popupmenu_broadcast_menu_del_id == id)
        {
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_MORE_DELETE");
            BroadcastAssist.getAssist()
                    .showDeleteDiaLog(mContext, mBroadCastNews, manager);
        }
    }
    
    @Override
    public void deleteMyComment(Comment commont)
    {
        manager.deleteOneComment(mBroadCastNews, commont, new BaseManager.LoadDataListener<String>()
        {
            @Override
            public void onFinish(List<String> data, BaseManager.LoadFrom from)
            {
                showToast(R.string.toast_operation_delete_success);
            }

            @Override
            public void onFailed(String errCode)
            {
                // errCode is passed through Integer.parseInt to choose the toast text, so a
                // non-numeric code throws NumberFormatException here.
                String errString = Constant.getCommentToastString(mContext, Integer.parseInt(errCode));
                Toast.makeText(mContext, errString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // While the reply panel is open, Back only closes it and consumes the event; otherwise the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mResponseUtils.isResponseViewShow())
        {
            mResponseUtils.hideResponseView();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClickEvent4Base(int id)
    {
        //判断回复布局是否显示
        if (mResponseUtils.isResponseViewShow())
        {
            mResponseUtils.hideResponseView();
        }
        else if (R.id.imageview_userphoto_id == id)
        {
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_CLICK_PORTRAIT");
            //头像的点击事件
            UIUtils.startPersonalPageActivity(mContext, mBroadCastNews.userid, 
                    mBroadCastNews.portraituri, mBroadCastNews.username);
        }
        else if (R.id.beside_item_broadcast_zan_btn == id || R.id.beside_item_broadcast_zan_LL == id
                || R.id.beside_item_broadcast_zan_id == id)
        {
            // ispraise 0 plays the scale animation and praises, 1 clears the animation and removes
            // the praise; any other value does nothing.
            if (mBroadCastNews.ispraise == 0)
            {
                mZanImageBtn.setAnimation(UIUtils.getScaleAnimation(mContext));
                manager.praise(mBroadCastNews);
                BehaviorUtils.reportWrapper(mContext,"CIRCLE_BROADCAST_DETAIL_CLICK_LIKE");
            }
            else if (mBroadCastNews.ispraise == 1)
            {
                mZanImageBtn.clearAnimation();
                manager.removePraise(mBroadCastNews);
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_CANCLE_LIKE");
            }
        }
        else if (R.id.textview_broadcast_commentsize == id)
        {
            //当点击评论按钮时，进行回复显示
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE_REPLY");
            // Opens the reply panel aimed at the broadcast itself rather than at a comment.
            mResponseUtils.showResponseView(null, null,mBroadCastNews,0,0,mBroadCastNews);
        }
        else if (R.id.broadcast_item_zan_LL == id)
        {
        }
        else if (R.id.layout_broadcast_share == id)
        {
            //分享链接活动进行跳转
            ShareCards shareCards = mBroadCastNews.cards.get(0);
            // Cards whose attachmenttype is 99 do nothing. For the others a non-empty uri wins and
            // opens the browser; failing that, a non-zero id opens another detail page, with the
            // id turned into the string form that "bid" expects, e.g. 42 becomes "42".
            if (shareCards.attachmenttype != 99)
            {
                if (!TextUtils.isEmpty(shareCards.uri))
                {
                    Log.i(TAG, "DetailActivity goto browser.");
                    BroadcastAssist.getAssist().goBrowser(mContext, shareCards.uri);
                }
                else if (shareCards.id != 0)
                {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BroadcastDetailActivity.class);
                    intent.putExtra("bid", shareCards.id+"");
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
