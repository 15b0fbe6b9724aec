/*
 * Lists candidate files for a single-choice picker, showing each file's name, a type-dependent
 * icon, its last-modified time and its size. The int type given at construction decides how icons
 * are chosen. 0 loads image thumbnails through the shared ImageLoader, 1 hands video files to a
 * VideoThumbLoader, and 2 shows a fixed music icon. The selection is one index held in temp:
 * select stores it and redraws, getView checks exactly that row, and getSelect returns its item.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.message.VideoThumbLoader;
import com.welravio.rcs.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ChooseFileImgVedioMusicAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    ArrayList<ChooseFileItem> mFileList;
    private VideoThumbLoader mVideoThumbLoader;
    // the temp position of select
    private int temp = -1;
    private int mType;
    private DisplayImageOptions showOptions = null;

    public ChooseFileImgVedioMusicAdapter(Context context,
            List<ChooseFileItem> list, int type) {
        mContext = context;
        // The cast requires the caller to pass an ArrayList. A List that is not one throws
        // ClassCastException here.
        mFileList = (ArrayList<ChooseFileItem>) list;
        mType = type;
        mInflater = LayoutInflater.from(mContext);
        mVideoThumbLoader = new VideoThumbLoader();
        @SuppressWarnings("unchecked")
        Comparator comp = new Comparator<ChooseFileItem>() {

            public int compare(ChooseFileItem item1, ChooseFileItem item2) {
                return compareByName(item1, item2);
            }

            public int compareByName(ChooseFileItem item1, ChooseFileItem item2) {
                String c1 = item1.getName();
                String c2 = item2.getName();

                if (c1 != null && c2 != null) {
                    Collator collator = Collator.getInstance(Locale.CHINESE);
                    return collator.compare(c1, c2);
                }

                return 0;
            }
        };
        // Shared options for every image thumbnail: placeholder drawables for an empty URI, a
        // failed load and a load in progress, caching in memory and on disk, and RGB_565 bitmaps,
        // which take two bytes per pixel instead of four.
        showOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.message_files_icon_content_photo)
                .showImageOnFail(R.drawable.message_files_icon_content_unknown)
                .showImageOnLoading(R.drawable.message_files_icon_content_unknown)
                .resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .displayer(new RoundedBitmapDisplayer(0))
                .displayer(new FadeInBitmapDisplayer(0)).build();

    }

    @Override
    public int getCount() {
        return mFileList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ChooseFileViewHolder fileview = null;
        if (convertView == null) {
            fileview = new ChooseFileViewHolder();
            convertView = mInflater.inflate(R.layout.choose_file_list_item, null);
            fileview.nameView = ((TextView) convertView
                    .findViewById(R.id.tv_file_name));
            fileview.icon = ((ImageView) convertView.findViewById(R.id.iv_icon));
            fileview.checkBox = ((CheckBox) convertView
                    .findViewById(R.id.cb_choose_icon));
            fileview.sizeView = (TextView) convertView
                    .findViewById(R.id.textview_file_size);
            fileview.timeView = (TextView) convertView
                    .findViewById(R.id.textview_create_time);
            convertView.setTag(fileview);
        } else {
            fileview = (ChooseFileViewHolder) convertView.getTag();
        }

        // Guards against a position past the end of the list. When the check fails, the recycled
        // row is returned with its old contents unchanged.
        if (mFileList != null && position < mFileList.size()) {
            ChooseFileItem fileItem = mFileList.get(position);
            String filePath = mFileList.get(position).getPath();
            String name = fileItem.getName();
            fileview.nameView.setText(name);

            if (name != null) {
                // Extension matching is case-sensitive, so only the listed spellings count.
                // photo.jpg and photo.JPG load a thumbnail, while photo.Jpg gets the placeholder
                // icon.
                if (mType == 0) { // picture
                    if (name.endsWith(".png") || name.endsWith(".PNG")
                            || name.endsWith(".jpg") || name.endsWith(".JPG")
                            || name.endsWith(".jpeg") || name.endsWith(".JPEG")
                            || name.endsWith(".GIF") || name.endsWith(".gif")
                            || name.endsWith(".bmp") || name.endsWith(".BMP")) {
                        ImageLoader.getInstance().displayImage(
                                "file://" + filePath, fileview.icon, showOptions);

                    } else {
                        fileview.icon.setImageResource(R.drawable.message_files_icon_content_photo);
                    }
                } else if (mType == 2) { // music
                    // Only lower-case extensions match in this branch, so song.MP3 falls through
                    // to the unknown icon.
                    if (name.endsWith(".mp3") || name.endsWith(".wav")
                            || name.endsWith(".3ga") || name.endsWith(".amr")) {
                        fileview.icon.setImageResource(R.drawable.message_files_icon_content_music);

                    } else {
                        fileview.icon.setImageResource(R.drawable.message_files_icon_content_unknown);
                    }
                } else if (mType == 1) { // video
                    if (name.endsWith(".mp4") || name.endsWith(".MP4")
                            || name.endsWith(".3gp") || name.endsWith(".3GP")) {
                        fileview.icon.setTag(mFileList.get(position).getPath());
                        mVideoThumbLoader.load(filePath, fileview.icon, position);
                    } else {
                        fileview.icon.setImageResource(R.drawable.message_files_icon_content_vide);
                    }

                }

            }
            // File.lastModified and File.length both return 0 when the path does not exist, so a
            // missing file still shows a formatted zero time and size rather than failing.
            File file = new File(fileItem.getPath());
            long time = file.lastModified();
            fileview.timeView.setText(StringUtil.formatFileTime(time));
            fileview.sizeView.setText(StringUtil.formetFileSize(file.length()));
            // Both branches set the box because a recycled row keeps its previous check. For
            // example, after select(3), row 3 is checked and every other bound row is cleared.
            if (position == temp) {
                fileview.checkBox.setChecked(true);
            } else {
                fileview.checkBox.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Replaces any earlier choice, so at most one row is checked. The redraw lets getView
     * re-evaluate every visible checkbox.
     */
    public void select(int position) {
        temp = position;
        notifyDataSetChanged();
    }

    public int getTemp() {
        return temp;
    }

    public ChooseFileItem getSelect() {
        // Range-checks temp so that an unset selection, or one left past the end after the list
        // shrank, yields null instead of an exception.
        if (temp >= 0 && temp < mFileList.size()) {
            return mFileList.get(temp);
        } else {
            return null;
        }
    }

    class ChooseFileViewHolder {// 代表文件管理器中每个文件信息的代表
        TextView nameView; // 文件或者文件夹名
        CheckBox checkBox; // chooseIcon
        ImageView icon; // 文件或者文件夹的icon
        TextView timeView; // 时间
        TextView sizeView; // 大小
    }
}
