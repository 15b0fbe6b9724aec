/*
 * Lists spreadsheet sheet names as tappable tabs and reports the tapped position to one listener.
 * onBindViewHolder stores each row's position in its view tag, and the click handler, created once
 * per holder in onCreateViewHolder, reads that tag, so the same handler keeps working when a
 * holder is recycled to a new position.
 */
package com.galratec.module_message.file.office;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.module_message.R;

import java.util.ArrayList;
import java.util.List;

public class ExcelSheetAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned copy; setData clears it and copies the given names, so passing an empty list
     * shows no tabs.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private ItemClickListener mListener = null;

    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener l){
        this.mListener = l;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Created lazily from the first parent's context and reused for every later row.
        if (mInflater == null)
            mInflater = LayoutInflater.from(viewGroup.getContext());

        View view = mInflater.inflate(R.layout.item_sheet, viewGroup, false);
        SheetViewHolder sheetViewHolder = new SheetViewHolder(view);
        sheetViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The tag is set in onBindViewHolder before the row is shown, so a tapped row
                    // always carries the position it was last bound to.
                    int position = (int) view.getTag();
                    mListener.onItemClick(position);
                }
            }
        });
        return sheetViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SheetViewHolder holder = (SheetViewHolder) viewHolder;
        holder.bindData(mData.get(i));
        // Must stay in step with the click handler in onCreateViewHolder, which casts this tag
        // back to int.
        holder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SheetViewHolder extends RecyclerView.ViewHolder{
        private TextView mName;
        public SheetViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.sheet_name);
        }

        public void bindData(String data){
            mName.setText(data);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
