/*
 * Shows system messages from a cursor as rows of a RecyclerView list, one SysMsg per row.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the row's views once.
 * onBindViewHolder then fetches that row's SysMsg and runs five bind steps in turn: photo, title,
 * date, body and status. The status step picks which action views show from the message type and
 * its status. It sets the accept view and the status text for types 8, 4 and 1. Clicks on the row,
 * the accept view and the vcard view, and long clicks on the row, all go to the base adapter's
 * item listener with the holder's adapter position.
 */
package com.galratec.module_message.ui.adapter.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.TimeUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.adapter.BaseCustomCursorAdapter;
import com.galratec.module_message.R;
import com.ixvono.business.model.SysMsg;
import com.ixvono.common.utils.LogF;

public class SysMsgAdapter extends BaseCustomCursorAdapter<SysMsgAdapter.ViewHolder, SysMsg> {
    private String TAG = "SysMsgAdapter";
    /**
     * Used to inflate rows, to load photos and to read drawables and strings.
     */
    private Context mContext;

    public SysMsgAdapter(Context context) {
        super(SysMsg.class);
        mContext = context;
    }

    /**
     * Nothing extra is done when the data set changes, because each row is read afresh in
     * onBindViewHolder.
     */
    @Override
    public void onDataSetChanged() {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent so it gets the parent's layout params, but it is not
        // attached, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sys_msg_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SysMsg sysMsg = getItem(position);
        // When getItem yields null the holder is not rebound, so it keeps the views from its last
        // binding. The log pairs the position with getItemRealCount so the mismatch can be seen.
        if (sysMsg == null) {
            LogF.e(TAG, "sysMsg is null : position=" + position + ", dataSize=" + getItemRealCount());
        } else {
            bindHead(holder, sysMsg);
            bindTitle(holder, sysMsg);
            bindDate(holder, sysMsg);
            bindBody(holder, sysMsg);
            bindStatus(holder, sysMsg);
        }
    }

    /**
     * 设置头像（仅名片分享消息）
     * @param holder
     * @param sysMsg
     */
    private void bindHead(ViewHolder holder, SysMsg sysMsg) {
        String address = sysMsg.getAddress();
        // Only type 8 loads a photo into sIvHead; other types get back the layout's original image.
        if (sysMsg.getType() == 8) {
            // The loader singleton is fetched with the application context, while mContext is
            // passed for the load itself.
            GlidePhotoLoader.getInstance(App.getAppContext()).loadPhoto(mContext, holder.sIvHead, address);
        } else {
            holder.sIvHead.setImageDrawable(holder.sDefaultHead);
        }
    }

    /**
     * 设置名字
     * @param holder
     * @param sysMsg
     */
    private void bindTitle(ViewHolder holder, SysMsg sysMsg) {
        String name = sysMsg.getTitle();
        holder.sTvName.setText(name);
    }

    /**
     * 设置日期
     * @param holder
     * @param sysMsg
     */
    private void bindDate(ViewHolder holder, SysMsg sysMsg) {
        holder.sTvDate.setText(TimeUtil.formatTime(sysMsg.getDate()));
    }

    /**
     * 设置正文
     * @param holder
     * @param sysMsg
     */
    private void bindBody(ViewHolder holder, SysMsg sysMsg) {
        holder.sTvContent.setText(sysMsg.getBody());
    }

    /**
     * 设置状态
     * @param holder
     * @param sysMsg
     */
    private void bindStatus(ViewHolder holder, SysMsg sysMsg) {
        switch (sysMsg.getType()) {
            case 8:
                //请求发送名片
                holder.sTvAccept.setVisibility(View.GONE);
                switch (sysMsg.getStatus()) {
                    case 2:
                        //已同意
                        holder.sTvAccept.setVisibility(View.GONE);
                        holder.sTvVcardInfo.setVisibility(View.GONE);
                        holder.sTvIn.setVisibility(View.VISIBLE);

                        // setCompoundDrawables draws a drawable only within its bounds, so the
                        // arrow's bounds are set to its minimum size first; without this the arrow
                        // would not appear.
                        Drawable nextDrawable1 = mContext.getResources().getDrawable(R.drawable.hfx_chat_site_list_ic_next);
                        nextDrawable1.setBounds(0, 0, nextDrawable1.getMinimumWidth(), nextDrawable1.getMinimumHeight());
                        holder.sTvIn.setCompoundDrawables(null, null, nextDrawable1, null);
                        holder.sTvIn.setText(mContext.getString(R.string.is_agree));
                        break;
                    case 3:
                        //已忽略
                        holder.sTvVcardInfo.setVisibility(View.GONE);
                        holder.sTvIn.setVisibility(View.VISIBLE);
                        // Clearing the compound drawables removes an arrow that a recycled holder
                        // may still carry from an agreed row.
                        holder.sTvIn.setCompoundDrawables(null, null, null, null);
                        holder.sTvIn.setText(mContext.getString(R.string.is_ignore));
                        break;
                    case 255:
                        //已失效
                        holder.sTvVcardInfo.setVisibility(View.GONE);
                        holder.sTvIn.setVisibility(View.VISIBLE);
                        holder.sTvIn.setCompoundDrawables(null, null, null, null);
                        holder.sTvIn.setText(mContext.getString(R.string.is_invalid));
                        break;
                    default:
                        //未处理，显示同意按钮
                        holder.sTvAccept.setVisibility(View.VISIBLE);
                        holder.sTvVcardInfo.setVisibility(View.GONE);
                        holder.sTvIn.setVisibility(View.GONE);
                        break;
                }
                break;
            // Unlike type 8, this branch never changes sTvVcardInfo, and each case sets sTvAccept
            // itself rather than relying on an earlier reset.
            case 4:
                //群聊申请
                switch (sysMsg.getStatus()) {
                    case 2:
                        //已同意
                        holder.sTvAccept.setVisibility(View.GONE);
                        holder.sTvIn.setVisibility(View.VISIBLE);

                        Drawable nextDrawable1 = mContext.getResources().getDrawable(R.drawable.hfx_chat_site_list_ic_next);
                        nextDrawable1.setBounds(0, 0, nextDrawable1.getMinimumWidth(), nextDrawable1.getMinimumHeight());
                        holder.sTvIn.setCompoundDrawables(null, null, nextDrawable1, null);
                        // Group types 2 and 3 get the in_gorup text; any other group type, for
                        // example 1, gets is_in.
                        if ((sysMsg.getGroup_type() == 2) || (sysMsg.getGroup_type() == 3)){
                            holder.sTvIn.setText(mContext.getString(R.string.in_gorup));
                        }else {
                            holder.sTvIn.setText(mContext.getString(R.string.is_in));
                        }
                        break;
                    case 3:
                        //已忽略
                        holder.sTvAccept.setVisibility(View.GONE);
                        holder.sTvIn.setVisibility(View.VISIBLE);
                        holder.sTvIn.setCompoundDrawables(null, null, null, null);
                        holder.sTvIn.setText(mContext.getString(R.string.is_ignore));
                        break;
                    case 255:
                        //已解散
                        holder.sTvAccept.setVisibility(View.GONE);
                        holder.sTvIn.setVisibility(View.VISIBLE);
                        holder.sTvIn.setCompoundDrawables(null, null, null, null);
                        holder.sTvIn.setText(mContext.getString(R.string.group_dismissed));
                        break;
                    default:
                        //未处理，显示同意按钮
                        holder.sTvAccept.setVisibility(View.VISIBLE);
                        holder.sTvIn.setVisibility(View.GONE);
                        break;
                }
                break;
            case 1:
                // Type 1 offers no action, so both the accept view and the status text are hidden
                // whatever the status is.
                holder.sTvAccept.setVisibility(View.GONE);
                holder.sTvIn.setVisibility(View.GONE);
                break;
            // Any other type leaves every view's visibility as it already was.
            default:
                break;
        }

    }

    /**
     * Holds the row's views, found once per inflated row, and acts as the click and long-click
     * listener for them.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * 用于显示的像、公众账号或者本地名字
         */
        TextView sTvName;
        /**
         * 消息接收日期
         */
        TextView sTvDate;
        /**
         * 消息内容
         */
        TextView sTvContent;
        /**
         * 同意按钮
         */
        TextView sTvAccept;
        ImageView sIvHead;
        /**
         * This is the image the layout gave svd_head at inflation. It is kept so bindHead can put
         * it back after a photo was loaded into a holder that is now reused for another type.
         */
        Drawable sDefaultHead;
        TextView sTvIn;
        TextView sTvVcardInfo;
        RelativeLayout sContentLL;

        public ViewHolder(View itemView) {
            super(itemView);
            sTvAccept = (TextView) itemView.findViewById(R.id.btn_accept);
            sIvHead = (ImageView) itemView.findViewById(R.id.svd_head);
            sDefaultHead = sIvHead.getDrawable();
            sTvName = (TextView) itemView.findViewById(R.id.tv_conv_name);
            sTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            sTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            sTvIn = (TextView) itemView.findViewById(R.id.tv_in);
            sTvVcardInfo = (TextView) itemView.findViewById(R.id.vcard_info);
            sContentLL = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            // The whole row takes both clicks and long clicks, while the accept and vcard views
            // take only clicks; the clicked view is passed on so the listener can tell them apart.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            sTvAccept.setOnClickListener(this);
            sTvVcardInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION, which is -1, when the holder's
            // position is not settled after a data change.
            mOnRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // The listener's return value decides whether the long click is consumed.
            return mOnRecyclerViewItemClickListener.onItemLongCLickListener(v, getAdapterPosition());
        }
    }
}
