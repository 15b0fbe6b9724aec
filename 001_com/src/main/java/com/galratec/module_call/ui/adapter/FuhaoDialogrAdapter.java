/*
 * Shows a list of numbers, each as a row with an order label and its number. A row whose model is
 * off is greyed, shows the number inside an "off" string and is disabled. A tap on a row sends the
 * position it was bound at to the listener set through setOnAndMultiNumberClickListener.
 */
package com.galratec.module_call.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.model.AndMultiNumberModel;
import com.galratec.module_call.R;

import java.util.ArrayList;

/**
 * 副号码选择界面
 *
 */
public class FuhaoDialogrAdapter extends RecyclerView.Adapter<FuhaoDialogrAdapter.ViewHolder>{

    private Context mContext;

    /**
     * The caller's list is kept by reference, so the caller must notify the adapter after changing
     * it.
     */
    private ArrayList<AndMultiNumberModel> mNumberArrayList;

    public FuhaoDialogrAdapter(Context context, ArrayList<AndMultiNumberModel> numberArrayList) {
        mContext = context;
        mNumberArrayList = numberArrayList;
    }

    @Override
    public FuhaoDialogrAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_fuhao,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FuhaoDialogrAdapter.ViewHolder holder, final int position) {
        AndMultiNumberModel phoneModel = mNumberArrayList.get(position);

        Context context = holder.itemView.getContext();
        // The order is formatted into the string resource and a colon is added after it, so an
        // order of 2 gives that resource's text for 2 followed by ":".
        String desc = context.getString(R.string.subordinate_number_order, Integer.valueOf(phoneModel.getOrder())) + ":";
        holder.tvType.setText(desc);

        // Both branches set the colours, the text and the enabled state, because a recycled holder
        // could otherwise keep the grey look of an off number it showed before.
        if (!phoneModel.isOn()) {
            holder.tvType.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));

            holder.tvNumber.setText(context.getString(R.string.subordinate_number_off, phoneModel.getSubphone()));
            // The click listener does not check isOn, so disabling the row is what keeps an off
            // number's tap from reaching the listener.
            holder.itemView.setEnabled(false);
        } else {
            holder.tvType.setTextColor(context.getResources().getColor(R.color.color_404040));
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.color_404040));

            holder.tvNumber.setText(phoneModel.getSubphone());
            holder.itemView.setEnabled(true);
        }

        // The listener is read when the tap happens, so it can be set after the rows are bound,
        // and taps do nothing while it is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnAndMultiNumberClickListener) {
                    mOnAndMultiNumberClickListener.clickAndMultiNumber(position);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return mNumberArrayList != null ? mNumberArrayList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvType;
        TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
        }
    }


    /**
     * 副号码选择点击监听器
     */
    public interface OnAndMultiNumberClickListener {
        /**
         * The position is an index into the list passed to the constructor, as it stood when the
         * row was bound.
         */
        void clickAndMultiNumber(int position);
    }

    /**
     * 副号码选择点击监听器
     */
    private OnAndMultiNumberClickListener mOnAndMultiNumberClickListener;

    /**
     * 设置副号码选择点击监听器
     */
    public void setOnAndMultiNumberClickListener(OnAndMultiNumberClickListener listener) {
        mOnAndMultiNumberClickListener = listener;
    }


}
