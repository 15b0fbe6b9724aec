/*
 * Lists ExternalFile upload tasks in a RecyclerView, using one row layout for every item. setData
 * copies the given list and rebinds all rows. Each bind hands the task at that position to its
 * CloudDiskTaskViewHolder.
 */
package com.galratec.module_message.file.clouddisk;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_message.R;
import com.ixvono.business.model.ExternalFile;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 云盘任务Adapter
 */

public class CloudDiskTaskAdapter extends RecyclerView.Adapter<CloudDiskTaskViewHolder> {

    private List<ExternalFile> mData = new ArrayList<>();

    private LayoutInflater mInflater;

   /**
    * Copies the entries into the adapter's own list, so the caller's list is not modified or held.
    */
   public void setData(List<ExternalFile> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
   }
    @Override
    @NonNull
    public CloudDiskTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for later rows.
        if(mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View v = mInflater.inflate(R.layout.item_clouddisk_task, parent, false);
        CloudDiskTaskViewHolder holder = new CloudDiskTaskViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CloudDiskTaskViewHolder holder, int position) {
        ExternalFile task = mData.get(position);
        holder.setData(task);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
