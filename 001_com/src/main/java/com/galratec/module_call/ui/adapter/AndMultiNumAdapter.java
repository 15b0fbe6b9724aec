/*
 * Shows each of the user's numbers as a selectable row: the main number has order zero and
 * subordinate numbers have higher orders. The user can switch which number is current. The
 * selection is kept in the shared AndMultiNumberManager singleton, not in the adapter. Binding
 * reads the current order from it, and a click writes both order and number back to it. After a
 * click every row is rebound so the old highlight clears, and the optional listener gets the label
 * of the newly chosen number.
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

import com.cmcc.cmrcs.android.ui.model.AndMultiNumberModel;
import com.cmcc.cmrcs.android.ui.utils.AndMultiNumberManager;
import com.galratec.module_call.R;

import java.util.ArrayList;

public class AndMultiNumAdapter extends RecyclerView.Adapter<AndMultiNumAdapter.ViewHolder> {
    /**
     * Held by reference as passed in, so the caller's later changes appear after the next notify
     * call.
     */
    private ArrayList<AndMultiNumberModel> mNumberArrayList;
    /**
     * May be null; clicks then still change the selection but report nothing.
     */
    private OnMultiNumberClickListener mListener;

    public AndMultiNumAdapter(ArrayList<AndMultiNumberModel> numberArrayList, OnMultiNumberClickListener listener) {
        this.mNumberArrayList = numberArrayList;

        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_number, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AndMultiNumberModel model = mNumberArrayList.get(position);
        final Context context = holder.itemView.getContext();
        final AndMultiNumberManager andMultiNumberManager = AndMultiNumberManager.getInstance();

        // Order 0 gets the main-number label; any other order gets the subordinate label with the
        // order filled in. For example, order 2 gives the subordinate string formatted with 2,
        // followed by a colon.
        if (model.getOrder() == 0) {
            holder.tvType.setText(context.getString(R.string.main_number) + ":");
        } else {
            holder.tvType.setText(context.getString(R.string.subordinate_number_order, model.getOrder()) + ":");
        }

        // A switched-off number is greyed out, shown with the off-format text and disabled so it
        // cannot be chosen. Colours, visibility and enabled state are set in both branches because
        // recycled holders keep whatever an earlier row set.
        if (!model.isOn()) {
            holder.tvType.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.color_b7b7b7));
            holder.tvNumber.setText(context.getString(R.string.subordinate_number_off, model.getSubphone()));
            holder.ivChoose.setVisibility(View.INVISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.tvType.setTextColor(context.getResources().getColor(R.color.color_404040));
            holder.tvNumber.setTextColor(context.getResources().getColor(R.color.color_404040));
            holder.tvNumber.setText(model.getSubphone());

            // Only the row whose order equals the manager's current order gets the check mark and
            // blue text, overriding the dark colours set just above.
            if (model.getOrder() == andMultiNumberManager.getCurrentNumOrder()) {
                holder.ivChoose.setVisibility(View.VISIBLE);
                holder.tvNumber.setTextColor(context.getResources().getColor(R.color.c_157CF8));
                holder.tvType.setTextColor(context.getResources().getColor(R.color.c_157CF8));
            } else {
                holder.ivChoose.setVisibility(View.INVISIBLE);
            }
            // Needed because a recycled holder may come from a disabled, switched-off row.
            holder.itemView.setEnabled(true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the number that is already current does nothing. Otherwise order and
                // number are stored together so the manager's two values stay in step.
                if (model.getOrder() != andMultiNumberManager.getCurrentNumOrder()) {
                    AndMultiNumberManager.getInstance().setCurrentNumOrder(model.getOrder());
                    AndMultiNumberManager.getInstance().setCurrentNumber(model.getSubphone());

                    // Rebinds all rows, because both the previously current row and the new one
                    // must change appearance.
                    notifyDataSetChanged();

                    String orderStr = null;
                    if (model.getOrder() == 0) {
                        orderStr = context.getString(R.string.main_number);
                    } else {
                        orderStr = context.getString(R.string.subordinate_number_order, model.getOrder());
                    }

                    // The label is built the same way as the row text, but without the trailing
                    // colon.
                    if (mListener != null && !TextUtils.isEmpty(orderStr)) {
                        mListener.clickAndMultiNumber(orderStr);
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
     * Looks up the three child views once per inflated row, so binding does not repeat the
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvNumber;
        ImageView ivChoose;

        public ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            ivChoose = (ImageView) itemView.findViewById(R.id.ivChoose);
        }
    }

    /**
     * Receives the display label of the number switched to, e.g. the main-number string when order
     * 0 is picked.
     */
    public interface OnMultiNumberClickListener {
        void clickAndMultiNumber(String orderStr);
    }
}
