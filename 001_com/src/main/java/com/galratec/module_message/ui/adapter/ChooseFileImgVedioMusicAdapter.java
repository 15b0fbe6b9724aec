/*
 * Lists image, video or audio file entries for single-choice picking, with the row style fixed by
 * the type given at construction. Each row shows the file name, an icon chosen by type and file
 * suffix, and the size and modification time read from the file on disk. Selection is one index
 * held in the adapter. select() stores it and redraws, getView() checks only the row at that
 * index, and getSelect() maps the index back to its entry.
 */
package com.galratec.module_message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.utils.VideoThumbLoaderAsync;
import com.cmcc.cmrcs.android.ui.utils.VideoTimeLoaderAsync;
import com.cmcc.cmrcs.android.ui.view.RoundTransForm;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.data.ImgVedioAudioModel;
import com.ixvono.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseFileImgVedioMusicAdapter extends BaseAdapter {

    /**
     * Index of the single selected row; -1 means nothing is selected, and any index outside the
     * list also selects nothing.
     */
    private int temp = -1;
    ArrayList<ImgVedioAudioModel> mFileList;
    private int mType;
    private Context mContext;
    private LayoutInflater mInflater;
    private VideoThumbLoaderAsync mVideoThumbLoader;
    private VideoTimeLoaderAsync mVideoTimeLoader;

    public ChooseFileImgVedioMusicAdapter(Context context, List<ImgVedioAudioModel> groupList, int type) {
        this.mContext = context;
        // The caller's list object is kept, not copied, and it must really be an ArrayList or this
        // cast throws ClassCastException.
        this.mFileList = (ArrayList<ImgVedioAudioModel>) groupList;
        this.mType = type;
        mInflater = LayoutInflater.from(context);
        mVideoThumbLoader = new VideoThumbLoaderAsync();
        mVideoTimeLoader = new VideoTimeLoaderAsync();
    }

    @Override
    public int getCount() {
        return mFileList.size();
    }

    @Override
    public ImgVedioAudioModel getItem(int position) {
        return mFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With no parent passed, the root layout parameters from the item XML are not applied
            // to the row.
            convertView = mInflater.inflate(R.layout.choose_file_list_item, null);
            viewHolder.mFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
            viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.mVideoIconBackground = convertView.findViewById(R.id.imageview_video_start_background);
            viewHolder.mVideoDuration = (TextView) convertView.findViewById(R.id.video_duration);
            viewHolder.mCheck = (CheckBox) convertView.findViewById(R.id.cb_choose_icon);
            viewHolder.mFileSize = (TextView) convertView.findViewById(R.id.textview_file_size);
            viewHolder.mFileCreateTime = (TextView) convertView.findViewById(R.id.textview_create_time);
            // The play overlay is hidden when a row is first built and is made visible only on the
            // video path below.
            viewHolder.mVideoIconBackground.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position outside the list leaves the row with whatever it last showed.
        if (mFileList != null && position < mFileList.size()) {
            ImgVedioAudioModel localFile = mFileList.get(position);
            final String imageUrl = mFileList.get(position).getFilepath();
            final String name = localFile.getFilename();
            viewHolder.mFileName.setText(name);
            if (name != null) {
                // 0: 图片, 1: 视频, 2: 音乐, 其他: 按文件名取图标
                if (mType == 0) {
                    // Only these exact lower- and upper-case suffixes count as images, so
                    // "photo.Jpg" falls through to the generic image icon.
                    if (name.endsWith(".png") || name.endsWith(".PNG")
                            || name.endsWith(".jpg") || name.endsWith(".JPG")
                            || name.endsWith(".jpeg") || name.endsWith(".JPEG")
                            || name.endsWith(".GIF") || name.endsWith(".gif")
                            || name.endsWith(".bmp") || name.endsWith(".BMP")) {

                        // Glide loads the file path with the round transform and no fade-in
                        // animation.
                        RequestOptions options = new RequestOptions()
                                .dontAnimate().transform(new RoundTransForm(mContext));
                        Glide.with(mContext)
                                .load(imageUrl)
                                .apply(options).into(viewHolder.mIcon);
                    } else {
                        viewHolder.mIcon.setImageResource(R.drawable.details_file_image);
                    }
                } else if (mType == 2) {

                    // The check is case-sensitive, so "song.MP3" gets the unknown-file icon.
                    if (name.endsWith(".mp3")) {

                        viewHolder.mIcon.setImageResource(R.drawable.message_files_icon_content_music);
                    } else {
                        viewHolder.mIcon.setImageResource(R.drawable.chat_localfile_unknown2);
                    }
                } else if (mType == 1) {
                    // Video rows tag the icon and duration views with the file path and then pass
                    // the path, view and position to the thumbnail and duration loaders.
                    viewHolder.mIcon.setTag(mFileList.get(position).getFilepath());
                    viewHolder.mVideoIconBackground.setVisibility(View.VISIBLE);
                    mVideoThumbLoader.showVideoThumbByAsynctask(imageUrl, viewHolder.mIcon, position);
                    viewHolder.mVideoDuration.setVisibility(View.VISIBLE);

                    viewHolder.mVideoDuration.setTag(mFileList.get(position).getFilepath());
                    mVideoTimeLoader.showVideoTimeByAsynctask(imageUrl, viewHolder.mVideoDuration, position);
                } else {
                    // Any other type picks its icon from the file name alone.
                    viewHolder.mIcon.setImageResource(FileUtil.getResoureceByFileName(name, 3));
                }
            }
            // A missing file gives 0 from both lastModified() and length(), so the size and time
            // are formatted from zero.
            final File file = new File(localFile.getFilepath());
            long createTime = file.lastModified();
            viewHolder.mFileCreateTime.setText(StringUtil.formatFileTime(createTime));
            viewHolder.mFileSize.setText(StringUtil.formetFileSize(file.length()));
            // Every bind sets the checkbox both ways, so a recycled row does not keep a check from
            // another position.
            if (position == temp) {
                viewHolder.mCheck.setChecked(true);
            } else {
                viewHolder.mCheck.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * 选中
     *
     * @param position 选中的位置
     */
    public void select(int position) {
        // Passing -1 clears the selection, because no row matches it and getSelect() then returns
        // null.
        temp = position;
        notifyDataSetChanged();
    }

    /**
     * 返回选中的位置
     */
    public int getTemp() {
        return temp;
    }

    /**
     * 返回选择的文件
     *
     * @return 选中的文件，未选中时为 null
     */
    public ImgVedioAudioModel getSelect() {
        // For example, temp 5 with three entries returns null rather than throwing.
        if (temp >= 0 && temp < mFileList.size()) {
            return mFileList.get(temp);
        }
        return null;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView mFileName;
        ImageView mIcon;
        View mVideoIconBackground;
        TextView mVideoDuration;
        CheckBox mCheck;
        TextView mFileSize;
        TextView mFileCreateTime;
    }
}
