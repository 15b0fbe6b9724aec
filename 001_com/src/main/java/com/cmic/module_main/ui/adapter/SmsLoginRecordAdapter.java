package com.cmic.module_main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.module_main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers used before for SMS login: tapping one picks it, its delete button removes it.
 */
public class SmsLoginRecordAdapter extends RecyclerView.Adapter<SmsLoginRecordAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

    private final Context mContext;
    private List<String> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public SmsLoginRecordAdapter(Context context) {
        mContext = context;
    }

    /** Shows the given list itself, so later changes to it show after notifyDataSetChanged. */
    public void setList(List<String> list) {
        // A null list becomes an empty one, so getItemCount never meets null.
        mList = list == null ? new ArrayList<String>() : list;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public String getItem(int position) {
        return mList.get(position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, so the RecyclerView supplies the
        // layout params and adds the view itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_sms_login_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.number.setText(mList.get(position));
        // Listeners are set again on every bind because the holder is reused for other rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time, not bind time, so it stays correct after
                    // rows above are removed. It is RecyclerView.NO_POSITION (-1) while a layout
                    // is pending, and listeners must skip that value.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView number;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_record_number);
            delete = itemView.findViewById(R.id.iv_record_delete);
        }
    }
}
