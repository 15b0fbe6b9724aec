/*
 * Renders one tab per number, labelled as the main or a subordinate number followed by the dial
 * string. The selected tab is tracked locally by list position in mCurrentOrder. Binding darkens
 * that tab and lightens the rest. A click on a different tab moves the selection, rebinds every
 * tab and reports the position and that tab's number to the listener.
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

public class CallRecordTabAdapter extends RecyclerView.Adapter<CallRecordTabAdapter.CallRecordTabViewHolder> {

    private ArrayList<AndMultiNumberModel> mNumberArrayList;
    private Context mContext;
    /**
     * Compared with adapter positions, so it is an index into the list; the default 0 selects the
     * first tab.
     */
    private int mCurrentOrder = 0;
    private OnTabClickListener mListener;

    public CallRecordTabAdapter(Context context, ArrayList<AndMultiNumberModel> numList) {
        mNumberArrayList = numList;
        mContext = context;
    }

    @Override
    public CallRecordTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_record_tab, parent, false);
        return new CallRecordTabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CallRecordTabViewHolder holder, final int position) {
        final AndMultiNumberModel model = mNumberArrayList.get(position);
        if (model.getOrder() == 0) {
            holder.txtTabNum.setText(mContext.getString(R.string.main_number) + mContext.getString(R.string.dial));
        } else {
            holder.txtTabNum.setText(mContext.getString(R.string.subordinate_number_order, model.getOrder()) + mContext.getString(R.string.dial));
        }

        // Both colours are set on every bind because recycled holders keep the previous tab's
        // colour.
        if (position == mCurrentOrder) {
            holder.txtTabNum.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
        } else {
            holder.txtTabNum.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the already-selected tab is ignored, so the listener only hears
                // actual changes.
                if (mCurrentOrder != position) {
                    mCurrentOrder = position;
                    notifyDataSetChanged();

                    if (mListener != null) {
                        mListener.clickTabNumber(mCurrentOrder, mNumberArrayList.get(position).getSubphone());
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNumberArrayList.size();
    }

    /**
     * Only stores the value. The caller must call notifyDataSetChanged for the highlight to move,
     * and the listener is not told.
     */
    public void setCurrentOrder(int order) {
        mCurrentOrder = order;
    }

    public class CallRecordTabViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTabNum;

        public CallRecordTabViewHolder(View itemView) {
            super(itemView);
            txtTabNum = (TextView) itemView.findViewById(R.id.txt_item_tab_num);
        }
    }

    public interface OnTabClickListener {
        void clickTabNumber(int order, String number);
    }

    /**
     * Optional; without it, tab clicks still move the highlight.
     */
    public void setListener(OnTabClickListener mListener) {
        this.mListener = mListener;
    }
}
