/*
 * Shows one card for each member of a multi-party video call, taken from a shared LinkedList of
 * entries, and sets up the card's views from the entry's numeric call state on every full bind.
 * Each entry owns its remote SurfaceView. The adapter creates that view, moves it into the card
 * being bound, shows or hides it, and starts, pauses, stops or resets the entry's video to match
 * the state. Only the last entry gets the switch-camera icon. A rebind with a payload only
 * switches a speaking icon on the other rows. Taps on a live card go to the item listener, taps on
 * the shadow of a failed card go to the disconnect listener, and taps on the small icon go to the
 * switch listener.
 */
package com.galratec.module_call.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.galratec.module_call.R;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.ui.view.VideoItemImageView;
import com.ixvono.common.utils.LogF;

import java.util.LinkedList;
import java.util.List;

public class MultiVideoAdapter extends RecyclerView.Adapter<MultiVideoAdapter.MyViewHolder> {

    public interface IOnItemClickListener {
        /**
         * isLast is true when the tapped row is the final entry, which is the row that carries the
         * switch-camera icon.
         */
        void onItemClick(int position,boolean isLast);
    }

    public interface ISwitchCameraListener {
        /**
         * Fired from the icon view that a full bind in state 4 makes visible only on the last row.
         */
        void onSwitchCamera();
    }



    public interface ICameraListener {
        void onOpenCamera();
    }

    public interface IDisConStateClickListener {
        /**
         * The position comes from getAdapterPosition and the number is the entry's phone number.
         * It is raised only for states 7, 8 and 10.
         */
        void onDisConStateClick(int position,String num);// 可以是点挂断、呼叫失败、未注册等
    }

    private IOnItemClickListener mItemListener;
    private ISwitchCameraListener mSwitchListener;

    private static final String TAG = "MultiVideoAdapter";
    /**
     * The caller's list is shared by reference, so the caller's inserts and removals only show
     * after it notifies the adapter.
     */
    private LinkedList<MultiVideoItemEntry> mMemberVideoItemList;
    private final Context mContext;

    private IDisConStateClickListener mDisConClickListener;

    public MultiVideoAdapter(Context context, LinkedList<MultiVideoItemEntry> data) {
        mMemberVideoItemList = data;
        // The application context is used for every Glide and photo-loader call, so those loads
        // are not tied to any one activity's lifecycle.
        mContext = context.getApplicationContext();
        // Rotates a full turn about the view's centre every 500 ms and repeats forever.
        // setFillAfter keeps the last angle when the animation stops.
        mLoadingAnim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mLoadingAnim.setDuration(500L);
        mLoadingAnim.setRepeatCount(Animation.INFINITE);
        mLoadingAnim.setFillAfter(true);
    }

    /**
     * Field initializers run before the constructor body whatever their place in the source, so
     * this null is written first and the constructor's animation replaces it.
     */
    private RotateAnimation mLoadingAnim = null;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogF.d(TAG, "onCreateViewHolder()");
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_video_call, parent, false);
        return new MyViewHolder(relativeLayout);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MultiVideoItemEntry item = mMemberVideoItemList.get(position);
        LogF.d(TAG, "onBindViewHolder -> position : " + position + ", MultiVideoItemEntry : " + item);
        // Picks the layout from the entry's numeric state. The log text marks 0 as calling, 4 as
        // connected, 5 and 6 as camera off and on, 7 as hung up, 8 as not an RCS user and 9 as
        // having a video stream. A state not listed here changes no views but still gets the click
        // listeners.
        switch (item.getCallState()) {
            case -1 : {
                // State -1 is only rewritten to 4 here and no views are touched, so the connected
                // layout appears on the next full bind of this row.
                item.setCallState(4);
            } break;

            case 0 : {
                LogF.i(TAG, "呼叫中!!! 呼叫中!!! 呼叫中!!!  -> " + item.getPhoneNumber());
                // The waiting animation and the avatar are shown while the call rings. The shadow
                // is left as it was.
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.ivUserPhoto.setVisibility(View.VISIBLE);
                holder.ivHint.setVisibility(View.GONE);
                holder.tvHint.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.cc_call_groupvideo_waiting)
                        .into(holder.loadingView);
                GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext,
                        holder.ivUserPhoto, item.getPhoneNumber(), null);
            } break;

            case 4 : {
                LogF.i(TAG, "已连接!!! 已连接!!! 已连接!!!  -> " + item.getPhoneNumber());
                holder.loadingView.clearAnimation();
                holder.loadingView.setVisibility(View.GONE);
                holder.shadowView.setVisibility(View.GONE);
                holder.ivUserPhoto.setVisibility(View.GONE);
                holder.ivHint.setVisibility(View.GONE);
                holder.tvHint.setVisibility(View.GONE);

                // With three entries only position 2 shows the switch icon, so the local camera
                // control follows whichever entry is last.
                if (position == mMemberVideoItemList.size() - 1) {
                    holder.switchCamera.setVisibility(View.VISIBLE);
                } else {
                    holder.switchCamera.setVisibility(View.GONE);
                }

                // The remote surface is made once per entry and put at index 0 of the card so the
                // overlays stay above it; later binds move it into this card if it sits elsewhere
                // and show it again.
                if (item.getRemoteSurfaceView() == null) {
                    item.setRemoteSurfaceView(MultiVideoItemEntry.createSurfaceView(mContext));
                    holder.cardView.addView(item.getRemoteSurfaceView(), 0);
                } else {
                    if (item.getRemoteSurfaceView().getParent() != holder.cardView) {
                        if (item.getRemoteSurfaceView().getParent() instanceof ViewGroup) {
                            ((ViewGroup) item.getRemoteSurfaceView().getParent()).removeView(item.getRemoteSurfaceView());
                        }
                        holder.cardView.addView(item.getRemoteSurfaceView(), 0);
                    }
                    item.getRemoteSurfaceView().setVisibility(View.VISIBLE);
                }
                // startVideo is called on every bind in state 4, including the rebinds that only
                // move the surface.
                item.startVideo();
            } break;

            case 5 : {
                LogF.i(TAG, "关闭摄像头!!! 关闭摄像头!!! 关闭摄像头!!!  -> " + item.getPhoneNumber());

                holder.ivUserPhoto.setVisibility(View.VISIBLE);
                GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext,
                        holder.ivUserPhoto, item.getPhoneNumber(), null);

                if (item.getRemoteSurfaceView() != null) {
                    // The surface is hidden but not detached, so state 6 can show it again without
                    // recreating it.
                    item.getRemoteSurfaceView().setVisibility(View.GONE);
                }

                // The pause flag is set after the avatar replaces the video. The shadow and the
                // hint views are left as the earlier state set them.
                item.setPauseVideo(true);
                LogF.i(TAG, "关闭摄像头 -> " + item.toString());
            } break;

            case 6 : {
                LogF.i(TAG, "打开摄像头!!! 打开摄像头!!! 打开摄像头!!!  -> " + item.getPhoneNumber());
                holder.ivUserPhoto.setVisibility(View.GONE);

                if (item.getRemoteSurfaceView() != null) {
                    item.getRemoteSurfaceView().setVisibility(View.VISIBLE);
                }

                item.setPauseVideo(false);
                // Clears the pause and restarts video on the surface that state 4 created. If the
                // entry has no surface yet, only the avatar is hidden.
                item.startVideo();
            } break;

            case 10 :
            case 7 : {
                LogF.i(TAG, "通话终止!!! 通话终止!!! 通话终止!!!  -> " + item.getPhoneNumber());
                holder.loadingView.clearAnimation();
                holder.loadingView.setVisibility(View.GONE);
                holder.tvHint.setVisibility(View.GONE);
                holder.ivHint.setVisibility(View.VISIBLE);
                // States 10 and 7 share one layout and differ only in the hint icon.
                if (item.getCallState() == 7) {//挂断
                    holder.ivHint.setImageResource(R.drawable.hfx_call_groupvideo_hangup);
                } else if (item.getCallState() == 10){//无法接通
                    holder.ivHint.setImageResource(R.drawable.hfx_call_groupvideo_unabletoconnect);
                }
                holder.shadowView.setVisibility(View.VISIBLE);
                holder.ivUserPhoto.setVisibility(View.VISIBLE);

                if (item.getRemoteSurfaceView() != null) {
                    item.getRemoteSurfaceView().setVisibility(View.GONE);
                }
                // Video is stopped before reset, and the avatar is loaded after both.
                item.stopVideo();
                item.reset();
                GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext,
                        holder.ivUserPhoto, item.getPhoneNumber(), null);
            } break;

            case 8: {
                LogF.i(TAG, "不是RCS用户!!! 不是RCS用户!!! 不是RCS用户!!!  -> " + item.getPhoneNumber());
                holder.loadingView.clearAnimation();
                holder.loadingView.setVisibility(View.GONE);
                holder.ivHint.setVisibility(View.GONE);
                holder.tvHint.setVisibility(View.VISIBLE);
                holder.tvHint.setText(R.string.not_rcs_conn);
                holder.shadowView.setVisibility(View.VISIBLE);
                holder.ivUserPhoto.setVisibility(View.VISIBLE);

                if (item.getRemoteSurfaceView() != null) {
                    item.getRemoteSurfaceView().setVisibility(View.GONE);
                }
                // A member who is not an RCS user is reset without a stopVideo call, unlike states
                // 7 and 10.
                item.reset();
                GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext,
                        holder.ivUserPhoto, item.getPhoneNumber(), null);
            } break;

             case 9: {
                LogF.i(TAG, "有视频流!!! 有视频流!!! 有视频流!!!  -> " + item.getPhoneNumber());
                holder.loadingView.clearAnimation();
                holder.loadingView.setVisibility(View.GONE);
                holder.shadowView.setVisibility(View.GONE);
                holder.ivHint.setVisibility(View.GONE);
                holder.tvHint.setVisibility(View.GONE);

                // In state 9 the avatar is shown and the surface is left as it is, with the
                // loading animation, shadow and hints hidden.
                holder.ivUserPhoto.setVisibility(View.VISIBLE);
                GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext,
                        holder.ivUserPhoto, item.getPhoneNumber(), null);
            } break;
        }

        // The listener captures this entry and reads its state when the tap happens, so a state
        // change made after binding is respected. getAdapterPosition gives the current row after
        // moves. For example, with four entries a tap on row 3 reports isLast as true.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null
                        && (item.getCallState() == 4
                        || item.getCallState() == 9
                        || item.getCallState() == 5
                        || item.getCallState() == 6)) {
                    int realPosition = holder.getAdapterPosition();
                    mItemListener.onItemClick(realPosition,realPosition == mMemberVideoItemList.size() - 1);
                }
            }
        });

        // The shadow is visible only in states 7, 8 and 10, and the state check repeats that rule
        // in case the entry's state changed after the bind.
        holder.shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogF.i(TAG, "onClick()");
                if (mDisConClickListener != null
                        && (item.getCallState() == 7
                        || item.getCallState() == 8
                        || item.getCallState() == 10)) {
                    mDisConClickListener.onDisConStateClick(holder.getAdapterPosition(), item.getPhoneNumber());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        // An empty payload means a full rebind; any payload updates only the speaking icon and
        // leaves the video views alone. The last row keeps its switch-camera icon.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (position != mMemberVideoItemList.size() - 1) {
            MultiVideoItemEntry entry = mMemberVideoItemList.get(position);
            if (entry.isSpeaking()) {
                // The speaking icon reuses the switch-camera view and its click listener.
                // Disabling the view keeps a tap on the speaking icon from switching the camera.
                holder.switchCamera.setEnabled(false);
                holder.switchCamera.setImageResource(R.drawable.cc_call_groupvideo_speaking);
                holder.switchCamera.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so hiding the icon keeps its space in the card.
                holder.switchCamera.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mMemberVideoItemList == null ? 0 : mMemberVideoItemList.size();
    }

    /**
     * A null argument is ignored, so passing null leaves the current listener in place and cannot
     * clear it.
     */
    public void setItemClickLister(IOnItemClickListener ls) {
        if (ls != null) {
            mItemListener = ls;
        }
    }

    public void setSwitchLister(ISwitchCameraListener ls) {
        if (ls != null) {
            mSwitchListener = ls;
        }
    }

    public void setDisConClickLister(IDisConStateClickListener ls) {
        if (ls != null) {
            mDisConClickListener = ls;
        }
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * The fields are found once per inflated card and kept for every later bind of that holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parentView;
        ImageView loadingView;
        VideoItemImageView ivUserPhoto;
        public CardView cardView;
        ImageView shadowView;
        ImageView ivHint;
        TextView tvHint;
        public ImageView switchCamera;

        public MyViewHolder(RelativeLayout itemView) {
            super(itemView);
            parentView = itemView;
            loadingView = (ImageView) itemView.findViewById(R.id.iv_connecting_loading);
            ivUserPhoto = (VideoItemImageView) itemView.findViewById(R.id.iv_user_photo);
            cardView = (CardView) itemView.findViewById(R.id.card);
            shadowView = (ImageView) itemView.findViewById(R.id.iv_shadow);
            ivHint = (ImageView) itemView.findViewById(R.id.ivHint);
            tvHint = (TextView) itemView.findViewById(R.id.tvHint);
            switchCamera = (ImageView) itemView.findViewById(R.id.iv_item_small_switch_camera);
            // Set once when the holder is created. It reads mSwitchListener at tap time, so a
            // listener set later still receives the event.
            switchCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSwitchListener != null) {
                        mSwitchListener.onSwitchCamera();
                    }
                }
            });
        }
    }
}
