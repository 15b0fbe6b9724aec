/*
 * Fills one cloud disk row from a CloudFile, using the type string to decide what appears. Type
 * "0" shows the name and a fixed folder icon. Types "-88" and "-89" leave the row as inflated. Any
 * other type shows the name, a formatted size, a date and an icon chosen from the file name, which
 * a Glide thumbnail replaces when thumbUrl is set.
 */
package com.galratec.module_message.file.clouddisk;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galratec.module_message.R;
import com.galratec.module_message.file.clouddisk.bean.CloudFile;
import com.ixvono.common.utils.FileUtil;

import java.util.Date;

/**
 * desc : 文件文件ViewHolder
 */
public class CloudDiskFileViewHolder extends RecyclerView.ViewHolder {


    private ImageView mFileIcon;

    private TextView mFileName;

    private TextView mFileSize;

    private TextView mFileTime;

    public CloudDiskFileViewHolder(View itemView) {
        super(itemView);
        mFileIcon = (ImageView) itemView.findViewById(R.id.icon);
        mFileName = (TextView) itemView.findViewById(R.id.file_name);
        mFileSize = (TextView) itemView.findViewById(R.id.file_size);
        mFileTime = (TextView) itemView.findViewById(R.id.file_time);

    }

    public void setData(CloudFile file) {
        // Directories show the name and the folder icon, with size and time left empty.
        if ("0".equals(file.type)) {
            mFileName.setText(file.name);
            mFileSize.setText("");
            mFileTime.setText("");
            Glide.with(itemView).clear(mFileIcon);
            mFileIcon.setImageResource(R.drawable.hfx_chat_flie_localflie);
        } else if ("-88".equals(file.type) || "-89".equals(file.type)) {

        } else{
            mFileName.setText(file.name);
            // A missing or non-numeric size is shown as a size of 0.
            long fileSize = 0;
            try {
                 fileSize = Long.parseLong(file.size);

            }catch (Exception e){

            }
            String sizeString = FileUtil.getFileSizeString(fileSize);
            // Today's date is the default, used when modifiedAt is empty or shorter than 14
            // characters.
            Date date = new Date();
            String dateString = (String) DateFormat.format("yyyy-MM-dd",date);
            if(!TextUtils.isEmpty(file.modifiedAt)) {
                // The first eight characters are read as year, month and day, so "YYYYMMDDhhmmss"
                // is shown as "YYYY-MM-DD".
                if (file.modifiedAt.length() >= 14) {
                    String year = file.modifiedAt.substring(0,4);
                    String month = file.modifiedAt.substring(4,6);
                    String day = file.modifiedAt.substring(6,8);
                    dateString  = year+"-"+month+"-"+day;
                }
            }
            mFileTime.setText(dateString);
            mFileSize.setText(sizeString);
            if("0".equals(file.type)) {
                mFileIcon.setImageResource(R.drawable.hfx_chat_flie_localflie);
            }else {
                int res = FileUtil.getResoureceByFileName(file.name, 2);
                // Clearing first cancels any Glide load still pending on this recycled view, so an
                // earlier thumbnail cannot overwrite the new icon.
                Glide.with(itemView).clear(mFileIcon);
                mFileIcon.setImageResource(res);
                // Without a thumbnail URL, the icon from the file name stays in place.
                if(!TextUtils.isEmpty(file.thumbUrl)) {
                    Glide.with(itemView)
                            .load(file.thumbUrl)
                            .into(mFileIcon);
                }
            }
        }
    }
}
