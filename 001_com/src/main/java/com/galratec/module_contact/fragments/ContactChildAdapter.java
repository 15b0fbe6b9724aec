/*
 * Binds a flat list of contact entries into rows that show an avatar, a name, a phone, another
 * phone and a call button, and passes row taps and call-button taps to listeners set from outside.
 * Each holder's click handlers are created once and look up the current row through a position tag
 * written on every bind, so mItems must still match what was bound when a tap arrives.
 */
package com.galratec.module_contact.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.widget.LazyRecyclerViewHolder;
import com.galratec.module_contact.R;
import com.ixvono.business.model.interfaces.IContactItem;

import java.util.ArrayList;

public class ContactChildAdapter extends AbstractRecyclerAdapter<LazyRecyclerViewHolder> {
    private OnItemClickListener<IContactItem> mOnItemClickListener;
    private OnActionListener mOnActionListener;

    public void setOnItemClickListener(OnItemClickListener<IContactItem> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    @UiThread
    public void setItems(ArrayList<IContactItem> items) {
        // Keeps the caller's list itself, not a copy, then redraws every row; while the list is
        // null, getItemCount reports zero rows.
        mItems = items;
        notifyDataSetChanged();
    }

    private ArrayList<IContactItem> mItems;
    private float mScale;

    public void setScale(float scale) {
        mScale=scale;
    }

    @NonNull
    @Override
    public LazyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LazyRecyclerViewHolder holder = new LazyRecyclerViewHolder(parent, R.layout.item_sichuan_child_contact);
        FrameLayout flCall = holder.get(R.id.fl_call);
        flCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position stored on this view by the last bind, so a recycled holder
                // reports the row it now shows rather than the one it was created for.
                int position=(int)v.getTag(R.id.view_sichuan_holder_position);
                if (mOnActionListener != null) {
                    mOnActionListener.onCall(mItems.get(position));
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {
                    int position=(int)v.getTag(R.id.view_sichuan_holder_position);
                    mOnItemClickListener.onItemClick(mItems.get(position),position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LazyRecyclerViewHolder holder, int position) {
        final IContactItem contactChild=mItems.get(position);
        // Both the row and the call frame carry the position tag, because each click handler reads
        // it from its own view.
        holder.itemView.setTag(R.id.view_sichuan_holder_position,position);
        ImageView ivAvatar = holder.get(R.id.iv_avatar);
        TextView tvName = holder.get(R.id.tv_name);
        TextView tvPhone = holder.get(R.id.tv_phone);
        ImageView ivCall = holder.get(R.id.iv_call);
        FrameLayout flCall = holder.get(R.id.fl_call);
        TextView tvOtherPhone = holder.get(R.id.tv_other_phone);
        flCall.setTag(R.id.view_sichuan_holder_position,position);

        GlidePhotoLoader.getInstance(ivAvatar.getContext()).loadPhoto(ivAvatar,contactChild.phone().toString());
        tvName.setText(contactChild.name());
        tvPhone.setText(contactChild.phone());
        tvOtherPhone.setText(contactChild.otherPhone());
        // Only the icon depends on enableCall; the call frame's click handler fires either way.
        ivCall.setImageResource(contactChild.enableCall() ? R.drawable.cc_call_normal : R.drawable.cc_call_d);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvOtherPhone.getLayoutParams();
        // Indents the other number by 15 dp only when a main phone is shown; at density 2 that is
        // 30 px, and with an empty phone the margin is 0, so the other number starts flush.
        params.leftMargin=TextUtils.isEmpty(contactChild.phone())?0:(int)(15* tvPhone.getResources().getDisplayMetrics().density);
        tvOtherPhone.setLayoutParams(params);

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public interface OnActionListener {
        void onCall(IContactItem contactChild);
    }
}
