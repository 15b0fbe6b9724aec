/*
 * Shows the members of a multiparty call as cells. While there are fewer than 63 members, an extra
 * add-member cell comes first. The adapter keeps its own copy of the member list and recomputes
 * isFull whenever that copy is replaced. Each bind passes one model, or null for the add cell, to
 * ViewHolder.setData. setData loads the avatar, shows the name or looks it up asynchronously, and
 * draws an overlay from the status string. Every status change to "Connected" gives one vibration
 * and one short tone, and the shared set of connected numbers tracks which members were already
 * announced.
 */
package com.galratec.module_call.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.VibratorUtil;
import com.galratec.module_call.R;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.model.MultipartyCallModel;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.MtcRing;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultipartyCallAdapter extends RecyclerView.Adapter<MultipartyCallAdapter.ViewHolder> {
    private  static final String TAG = MultipartyCallAdapter.class.getSimpleName();
    /**
     * The models are copied into this list, so changes to the caller's list only show after
     * updateAllDataAndRefresh.
     */
    private List<MultipartyCallModel> mMultipartyCallModelList = new ArrayList();
    private MultipartyListener mMultipartyListener;
    /**
     * Shared by all holders. A number enters the set when its Connected cue plays and leaves it on
     * any status other than Connected or Mute, so a member who drops and reconnects is announced
     * again.
     */
    private final Set<String> mConnectedNumbers = new HashSet<>();
    private  boolean isFull;
    /**
     * Passed unchanged to the name lookup in CallPandonUtil.getMultiPandonName.
     */
    private int isHide;

    public MultipartyCallAdapter(List<MultipartyCallModel> mMultipartyCallModelList, MultipartyListener mMultipartyListener,int isHide) {
        this.mMultipartyListener = mMultipartyListener;
        this.isHide = isHide;
        // At 63 or more members the add cell is dropped. For example, 62 members give 63 rows with
        // the add cell first, and 63 members give exactly 63 rows.
        isFull = mMultipartyCallModelList.size()>=63;
        this.mMultipartyCallModelList.addAll(mMultipartyCallModelList);

    }

    public void updateAllDataAndRefresh(List<MultipartyCallModel> mMultipartyCallModelList) {
        this.mMultipartyCallModelList.clear();
        // isFull is taken from the new list before it is copied in, then the whole view is
        // redrawn.
        isFull = mMultipartyCallModelList.size()>=63;
        this.mMultipartyCallModelList.addAll(mMultipartyCallModelList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiparty_call_member, parent, false);
        return new ViewHolder(view,mMultipartyListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MultipartyCallModel callModel = null;
        // When not full, position 0 is the add cell with a null model and position p shows member
        // p-1, so position 3 shows the member at index 2.
        if (isFull) {
            callModel = mMultipartyCallModelList.get(position);

        }else {
            if (position>0){
                callModel = mMultipartyCallModelList.get(position-1);
            }
        }
        holder.setData(callModel);

    }

    @Override
    public int getItemCount() {

        int size = mMultipartyCallModelList.size();
        // One extra row for the add cell unless full.
        return size+
                (isFull?
                        0:1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivAvatar;
        ImageView ivStateBg;
        TextView tvState;
        private Context mContext;
        /**
         * The model last bound to this holder, read by the click listener. Null marks the add
         * cell.
         */
        private MultipartyCallModel mModel;


        public ViewHolder(View itemView,final MultipartyListener multipartyListener) {
            super(itemView);
            mContext = itemView.getContext();
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            ivStateBg = (ImageView) itemView.findViewById(R.id.ivStateBg);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            // The listener is set once per holder and checks mModel at tap time, so after
            // recycling it reports the model currently bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mModel == null) {
                        multipartyListener.onAddIconClick();
                    } else {
                        multipartyListener.onMemberAvatarClick(mModel);
                    }

                }
            });
        }

        private void showStateLayout(boolean isShow) {

            // INVISIBLE keeps the overlay's space, so the cell layout does not shift when states
            // change.
            int visibility = isShow ? View.VISIBLE : View.INVISIBLE;

            ivStateBg.setVisibility(visibility);

            tvState.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        }


        public void setData(final MultipartyCallModel model) {
            mModel = model;
            // The position is used only for logging.
            final int position =getAdapterPosition();
            LogF.d(TAG,"position = "+position+", model = "+model);
            if (model == null) {
                // The add cell shows the add icon and the member-limit text, with no state
                // overlay.
                GlideApp.with(mContext).load(R.drawable.selector_add_member).into(ivAvatar);
                showStateLayout(false);
                tvName.setText(mContext.getString(R.string.limit_upper_63_man));
            } else {
                final String number = model.getContactNumber();
                GlidePhotoLoader.getInstance(mContext)
                        .loadPhoto(ivAvatar.getContext(), ivAvatar, number);

                if (!TextUtils.isEmpty(model.getContactName())) {
                    tvName.setText(model.getContactName());
                } else {
                    // The number is stored as the tag so the async callback can check that this
                    // holder still shows the same number. A result for a number the holder no
                    // longer shows is dropped.
                    tvName.setTag(number);
                    CallPandonUtil.getMultiPandonName(model.getContactNumber(), isHide, new IMultiPandonNameCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            if (mContext != null&&number.equals(tvName.getTag().toString())) {
                                tvName.setText(s);
                                // The name found is saved into the model, so later binds of this
                                // member skip the lookup.
                                model.setContactName(s);
                            }
                        }
                    });
                }

                // An empty or null status is written back into the model as "Connecting", so the
                // switch below never sees null.
                if (TextUtils.isEmpty(model.getStatus())){
                    model.setStatus("Connecting");
                }
                LogF.d("setData","position--"+position+" status--"+model.getStatus());
                // A muted member is still connected, so unmuting is not a new connection.
                if (!"Connected".equals(model.getStatus()) && !"Mute".equals(model.getStatus())) {
                    mConnectedNumbers.remove(number);
                }
                // "Ringing" and "Connecting" share the connecting overlay. "Noanswer", "Busy" and
                // any unlisted status share the not-connected overlay.
                switch (model.getStatus()) {
                    case "HangUp":
                        showStateLayout(true);
                        ivStateBg.setBackgroundResource(R.drawable.cc_call_groupcall_hangedup);
                        tvState.setTextColor(mContext.getResources().getColor(R.color.color_979797));
                        tvState.setText(R.string.multiparty_disconnected);
                        break;
                    case "Noanswer":
                    case "Busy":
                        showStateLayout(true);
                        ivStateBg.setBackgroundResource(R.drawable.cc_call_group_unconnected);
                        tvState.setTextColor(mContext.getResources().getColor(R.color.color_bac8e0));
                        tvState.setText(R.string.multiparty_not_connected);
                        break;
//                ringing 和 connecting 在这里指的是一个状态，需要需要连接中的状态
                    case "Ringing":
                    case "Connecting":
                        showStateLayout(true);
                        ivStateBg.setBackgroundResource(R.drawable.group_call_calling);
                        tvState.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvState.setText(R.string.multiparty_connecting);
                        break;
                    // When a member newly connects the row vibrates and plays the accept tone,
                    // stopped after 1000 ms; later binds of the same connected member stay quiet.
                    case "Connected":
                        showStateLayout(false);
                        // add returns false when the number is already in the set, which is what
                        // keeps the cue to one time for each connection.
                        if (mConnectedNumbers.add(number)) {
                            //震动提示
                            VibratorUtil.getInstance(MyApplication.getApplication()).vibrator(100l);
                            //播放铃声
                            MtcRing.startRing(mContext,R.raw.accept_music);
                            HandlerThreadFactory.runToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    MtcRing.stop();
                                }
                            },1000);
                        }
                        break;
                    // Mute shows the mute layer with empty text and does not change the text
                    // colour.
                    case  "Mute":
                        showStateLayout(true);
                        ivStateBg.setBackgroundResource(R.drawable.call_mute_layer);
                        tvState.setText("");
                        break;
                    default:
                        showStateLayout(true);
                        ivStateBg.setBackgroundResource(R.drawable.cc_call_group_unconnected);
                        tvState.setTextColor(mContext.getResources().getColor(R.color.color_bac8e0));
                        tvState.setText(R.string.multiparty_not_connected);
                        break;

                }
            }

        }
    }

    public interface MultipartyListener {
        /**
         * Called for the add cell, whose model is null.
         */
        void onAddIconClick();
        /**
         * Called with the model bound to the tapped member cell.
         */
        void onMemberAvatarClick(MultipartyCallModel model);
    }

}
