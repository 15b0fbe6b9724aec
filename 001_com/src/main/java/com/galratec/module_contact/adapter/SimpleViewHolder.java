/*
 * A plain holder that only wraps an inflated view, used for rows that bind no data, such as the
 * loading row.
 */
package com.galratec.module_contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
