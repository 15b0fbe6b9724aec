/*
 * Shows upload attachments in a RecyclerView, filling each row in one of two ways. An item with a
 * url in displayMode 0 is treated as a local file path: the row shows its name, its on-disk size,
 * a Glide preview and a working delete button. In displayMode 1 the url is appended to a fixed
 * remote prefix for the image, the last path segment is shown, and the delete button is hidden.
 * Items without a url show fileName and fileRealSize with an icon picked by extension. A delete
 * first notifies the DeleteListener, then removes the item through the base list adapter and
 * refreshes all rows.
 */
package com.chinamobile.email.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.utils.FileUtils2;

import core.httpmail.control.entity.UploadAttachment;

import java.io.File;
import java.util.ArrayList;

public class AttachmentRvAdapter extends BaseListAdapter<RecyclerView.ViewHolder, UploadAttachment> {

    /**
     * For url items, any value other than 0 or 1 binds nothing, so the row keeps what it showed
     * before being recycled.
     */
    private int displayMode;//0为修改反馈单中显示删除，1为反馈单具体信息中不显示删除
    private ArrayList<UploadAttachment> files;

    public Context context;
    public AttachmentRvAdapter(Activity activity, ArrayList<UploadAttachment> datas,int displayMode) {
        super(activity, datas);
        // Kept as a Context so Glide and Formatter can use it; the icon branch casts it back to
        // Activity for the destroyed check.
        this.context = activity;
        files=datas;
        this.displayMode=displayMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFileItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAttachmentHolder(parent, viewType);
    }

    public ViewHolder createAttachmentHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the row's root in XML are not
        // applied.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item_approve_attachment, null);
        return new ViewHolder(rootView);
    }

    public void bindFileItem(final ViewHolder holder, final int position) {

            UploadAttachment uruUploadAttachment = items.get(position);
            String url=uruUploadAttachment.getUrl();
            // A non-empty url selects the path-based display; otherwise the item's own fileName
            // and fileRealSize fields are used.
            if(!TextUtils.isEmpty(url)){
                File file = new File(url);
                String name = file.getName();
                if(displayMode==0){
                    holder.tvFileName.setText(name);
                    // File.length() returns 0 for a path that does not exist, so the size then
                    // reads as zero bytes.
                    holder.tvFileSize.setText(Formatter.formatFileSize(context, file.length()));
                    Glide.with(context).load(file).apply(
                            new RequestOptions().error(R.drawable.iv_unknow)).into(holder.ivFileImg);
                    holder.ivFileDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (deleteListener != null) {
                                // The listener receives the item before removeItem drops it.
                                // notifyDataSetChanged then rebinds every row, so later rows pick
                                // up their shifted positions.
                                deleteListener.onDelete(AttachmentRvAdapter.this.items.get(position));
                            }
                            removeItem(AttachmentRvAdapter.this.items.get(position));
                            notifyDataSetChanged();
                        }
                    });
                }else if(1==displayMode){
                    Glide.with(context).load("https://files.example/"+url).apply(
                            new RequestOptions().error(R.drawable.iv_unknow)).into(holder.ivFileImg);
                    // Shows the text after the last slash; for example "docs/a/c.png" gives
                    // "c.png". The size text is left unset in this mode.
                    holder.tvFileName.setText(url.split("/")[url.split("/").length-1]);
                    holder.ivFileDel.setVisibility(View.GONE);
                }

            }else{
                String name = uruUploadAttachment.fileName;
                // Clears any delete handler left by a recycled row, so tapping delete on these
                // items does nothing.
                holder.ivFileDel.setOnClickListener(null);
                holder.tvFileName.setText(name);
                holder.tvFileSize.setText(Formatter.formatFileSize(context,uruUploadAttachment.fileRealSize));
                int iconRes = 0;
                if (!TextUtils.isEmpty(name) && name.contains(".")) {
                    // Same extension rule as the attachment list: "Plan.DOCX" gives "docx". With
                    // no dot, iconRes stays 0 and the error drawable shows.
                    String fileType = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
                    iconRes = FileUtils2.getFileIconRes(fileType);
                }
                // Loading is skipped once the Activity is destroyed, since Glide.with rejects it.
                if (null != context && !((Activity) context).isDestroyed()) {
                    Glide.with(context).load(iconRes).apply(
                            new RequestOptions().error(R.drawable.iv_unknow)).into(holder.ivFileImg);
                }
            }
    }

    /**
     * Taps on the whole row report getPosition to itemClickListener; nothing happens while that
     * listener is null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_file_img)
        ImageView ivFileImg;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.iv_file_del)
        ImageView ivFileDel;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called from the delete button with the item at the bound position, before that item is
     * removed from the list.
     */
    public interface DeleteListener {
        void onDelete(UploadAttachment attach);
    }

    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
