/*
 * Shows cloud disk entries in a RecyclerView, newest first, and picks each row's layout from the
 * entry's type string. The four types handled are "0", "1", the "-88" empty placeholder and "-89".
 * setData copies and sorts the list, then triggers a full rebind. Each bind stores the row's
 * position as the item view's tag. One shared click listener and one shared long-click listener
 * read that tag back, look the entry up in mData and pass it to the registered
 * OnItemClickListener.
 */
package com.galratec.module_message.file.clouddisk;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_message.R;
import com.galratec.module_message.file.clouddisk.bean.CloudFile;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * desc : 云盘文件
 */
public class CloudDiskFileAdapter extends RecyclerView.Adapter<CloudDiskFileViewHolder>{

    /**
     * The adapter's own list; setData clears and refills it, so later changes to the caller's list
     * are not shown until setData is called again.
     */
    private List<CloudFile> mData = new ArrayList<>();

    private LayoutInflater inflater;

    private static final String TAG = "CloudDiskFileAdapter";

    private OnItemClickListener mItemClickListener;

    /**
     * Shared by every row; the row comes from the view tag set in onBindViewHolder, and a missing
     * tag falls back to row 0.
     */
    private View.OnClickListener viewClickListener = v -> {
        if (mItemClickListener != null) {
            Object tag = v.getTag();
            int position = 0;
            if (tag != null) {
                position = (int) tag;
            }
            CloudFile cloudFile = mData.get(position);
            // Rebinds the clicked row before the callback runs.
            notifyItemChanged(position);
            mItemClickListener.OnItemClick(v, position, cloudFile);
        }
    };

    /**
     * Returns false, so the long press is not reported as consumed.
     */
    private View.OnLongClickListener viewLongClickListener = v -> {
        if (mItemClickListener != null) {
            Object tag = v.getTag();
            int position = 0;
            if (tag != null) {
                position = (int) tag;
            }
            CloudFile cloudFile = mData.get(position);
            mItemClickListener.OnItemLongClick(v, position, cloudFile);
        }

        return false;
    };

    public void setData(List<CloudFile> data) {
        mData.clear();
        mData.addAll(data);
        // Sorts by modifiedAt parsed as a number, largest first, so digit strings of equal length
        // order from latest to earliest.
        Collections.sort(mData, new Comparator<CloudFile>() {
            @Override
            public int compare(CloudFile o1, CloudFile o2) {
                // A null or non-numeric modifiedAt counts as the current time, so such entries
                // sort ahead of parsed past values.
                long time1 = TimeManager.currentTimeMillis();
                try {
                    time1 = Long.parseLong(o1.modifiedAt);
                }catch (Exception e){

                }
                long time2 = TimeManager.currentTimeMillis();
                try {
                    time2 = Long.parseLong(o2.modifiedAt);
                }catch (Exception e){

                }
                // Arguments reversed for descending order: time1 = 3 and time2 = 5 gives a
                // positive result, so o2 comes first.
                return Long.compare(time2, time1);
            }
        });
        // no files: show the empty placeholder item
        if(data.size() == 0) {
            // The size check uses the argument list; an empty input leaves mData holding only this
            // placeholder, so the count is 1.
            CloudFile cloudFile = new CloudFile();
            cloudFile.type = "-88";
            mData.add(cloudFile);
        }
        notifyDataSetChanged();
    }
    @Override
    @NonNull
    public CloudDiskFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later row.
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View v;
        // These view types match the values returned by getItemViewType.
        if (viewType == 0) {
            v = inflater.inflate(R.layout.item_clouddisk_directory, parent, false);
        } else if (viewType == 1) {
            v = inflater.inflate(R.layout.item_clouddisk_file2, parent, false);
        } else if (viewType == -88) {
            v = inflater.inflate(R.layout.item_clouddisk_empty, parent, false);
        } else if (viewType == -89) {
            v = inflater.inflate(R.layout.item_clouddisk_no_network, parent, false);
        } else {
            v = inflater.inflate(R.layout.item_clouddisk_no_network, parent, false);
        }
        CloudDiskFileViewHolder holder = new CloudDiskFileViewHolder(v);
        // Listeners are attached once per created view; recycled views keep them, and the tag
        // tells them which row they hold.
        v.setOnClickListener(viewClickListener);
        v.setOnLongClickListener(viewLongClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CloudDiskFileViewHolder holder, int position) {
        CloudFile file = mData.get(position);
        holder.setData(file);
        // Reset on every bind so a recycled view reports its current position, not the one it had
        // before.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
         mItemClickListener = l;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than the four strings below keeps the value 0 and gets the directory
        // layout.
        int viewType = 0;
        CloudFile file = mData.get(position);
        if ("0".equals(file.type)) {
            viewType = 0;
        } else if ("1".equals(file.type)) {
            viewType = 1;
        } else if ("-88".equals(file.type)) {
            viewType = -88;
        } else if("-89".equals(file.type)) {
            viewType = -89;
        }
        return viewType;
    }
    /**
     * Both callbacks receive the clicked view, its row position and the entry at that position.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position, CloudFile data);
        void OnItemLongClick(View view, int position, CloudFile data);
    }

}
