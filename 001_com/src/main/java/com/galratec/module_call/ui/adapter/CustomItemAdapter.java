package com.galratec.module_call.ui.adapter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.module_call.ui.view.CustomItemDialog;

/**
 * Rows of CustomItemDialog: one text per item; a tap reports the position and closes the dialog.
 */
public class CustomItemAdapter extends RecyclerView.Adapter<CustomItemAdapter.Holder> {
    private final Dialog dialog;
    private final CustomItemDialog.CustomItemClickListener listener;
    private final String[] items;

    public CustomItemAdapter(Dialog dialog, CustomItemDialog.CustomItemClickListener listener, String[] items) {
        this.dialog = dialog;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 16 dp in pixels, rounded: at density 2.0 this is 32 px on each side.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // In sp, so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // RecyclerView.LayoutParams because the row sits in a RecyclerView. Rows fill the width.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(items[position]);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position read at tap time rather than bind time, so it stays right after
                    // rows move. It is NO_POSITION (-1) while the row is being removed.
                    listener.onClickPosition(holder.getAdapterPosition());
                }
                // The dialog closes after every tap, with or without a listener.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return items == null ? 0 : items.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
