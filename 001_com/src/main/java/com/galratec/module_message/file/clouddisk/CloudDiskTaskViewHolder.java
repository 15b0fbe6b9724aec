/*
 * Fills one upload task row from an ExternalFile. Status codes 1, 2 and 3 become coloured labels,
 * and the icon is chosen from the file name. The size and modification date are joined into one
 * info line.
 */
package com.galratec.module_message.file.clouddisk;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.module_message.R;
import com.ixvono.business.model.ExternalFile;
import com.ixvono.common.utils.FileUtil;

import java.util.Date;

/**
 * desc : 任务ViewHolder
 */
public class CloudDiskTaskViewHolder extends RecyclerView.ViewHolder {

    private ImageView mFileIcon;

    private TextView mFileName;

    private TextView mFileInfo;

    private TextView mTaskStatus;

    public CloudDiskTaskViewHolder(View itemView) {
        super(itemView);
        mFileName = (TextView) itemView.findViewById(R.id.file_name);
        mFileInfo = (TextView) itemView.findViewById(R.id.file_info);
        mFileIcon = (ImageView) itemView.findViewById(R.id.icon);
        mTaskStatus = (TextView) itemView.findViewById(R.id.task_status);
    }

    public void setData(ExternalFile task) {
        mFileName.setText(task.getFileName());
        String statusString = "";
        // Statuses other than 1, 2 and 3 get an empty label and keep whatever text colour the
        // recycled view already had.
        if(task.getStatus() == 1) {
            statusString = "上传中";
            mTaskStatus.setTextColor(0xFF157CF8);
        } else if (task.getStatus() == 3) {
            statusString = "上传失败";
            mTaskStatus.setTextColor(0xFFF74640);
        } else if (task.getStatus() == 2) {
            statusString = "上传成功";
            mTaskStatus.setTextColor(0xFF157CF8);
        }
        mTaskStatus.setText(statusString);

        int iconRes = FileUtil.getResoureceByFileName(task.getFileName(),2);

        mFileIcon.setImageResource(iconRes);

        // getModifyTime is passed to the Date constructor, so it is read as milliseconds since the
        // epoch.
        Date date = new Date(task.getModifyTime());
        String dateString = (String) DateFormat.format("yyyy-MM-dd",date);
        String sizeString = FileUtil.getFileSizeString(task.getFileSize());

        // The info line is the size text, one space, then the date as yyyy-MM-dd.
        mFileInfo.setText(sizeString + " " + dateString);
    }

}
