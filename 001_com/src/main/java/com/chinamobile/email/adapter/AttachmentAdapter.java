/*
 * Shows a mail's attachments as list rows. The list starts collapsed to the first attachment and
 * can expand to show all of them. getView URL-decodes each file name and prefixes it with its
 * 1-based index. It also formats the byte size, loads an icon chosen by file extension through
 * Glide, and dims that icon when MailDetailActivity.attachmentExists rejects the name. Only the
 * first row carries the total count and an arrow. Tapping the arrow calls the registered
 * ArrowClickListener, and the arrow image is picked from collapsed after that listener returns.
 */
package com.chinamobile.email.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chinamobile.email.activity.MailDetailActivity;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.utils.FileUtils2;

import core.httpmail.control.HttpMMessageBean;

import java.net.URLDecoder;
import java.util.List;

public class AttachmentAdapter extends BaseAdapter {

    private Context context;
    private List<HttpMMessageBean.Attachment> attachments;

    /**
     * true means getCount reports one row, false means every attachment. Only toggleCollapsed
     * changes it.
     */
    private boolean collapsed = true;
    private ArrowClickListener listener;

    public AttachmentAdapter(Context context, List<HttpMMessageBean.Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    @Override
    public int getCount() {

        // Example: three attachments give 1 row while collapsed and 3 rows once expanded.
        return collapsed ? 1 : attachments.size();
    }

    @Override
    public Object getItem(int position) {

        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and tagged with their holder once; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attachment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy lets the click listener below reach this row's arrow after getView returns.
        final ViewHolder arrowHolder = holder;
        if (attachments != null && attachments.size() > 0) {
            String fileName =  attachments.get(position).getFileName();
            try {
                // If decoding fails, the exception is logged and the name is shown as it arrived.
                fileName = URLDecoder.decode(fileName,"UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            String filePrefix="附件"+(position+1)+"：";
            String fileSize = attachments.get(position).getFileSize();

            holder.tvFileName.setText(filePrefix.concat(fileName));

            // fileSize must be a decimal byte count; a null or non-numeric value makes parseLong
            // throw out of getView.
            holder.tvFileSize.setText(Formatter.formatFileSize(context, Long.parseLong(fileSize)));
            int iconRes = 0;
            // The extension is the text after the last dot, lower-cased; for example "Report.PDF"
            // gives "pdf". Without a dot iconRes stays 0 and the iv_unknow drawable is what shows.
            if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                String fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
                iconRes = FileUtils2.getFileIconRes(fileType);
            }
            // The cast requires an Activity context. Loading is skipped once that Activity is
            // destroyed, because Glide.with rejects a destroyed Activity.
            if (null != context && !((Activity) context).isDestroyed()) {
                Glide.with(context).load(iconRes)
                        .apply(new RequestOptions().placeholder(R.drawable.iv_unknow).error(R.drawable.iv_unknow))
                        .into(holder.ivFileImg);
            }
            // Full opacity when attachmentExists accepts the decoded name, half opacity otherwise.
            if (MailDetailActivity.attachmentExists(fileName)) {
                holder.ivFileImg.setAlpha(1f);
            } else {
                holder.ivFileImg.setAlpha(0.5f);
            }
            holder.ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onArrowClick();
                    }
                    // A listener that calls toggleCollapsed therefore decides the image: up while
                    // expanded, down while collapsed.
                    if (!collapsed) {
                        arrowHolder.ivArrow.setImageResource(R.drawable.iv_arrow_up);
                    } else {
                        arrowHolder.ivArrow.setImageResource(R.drawable.iv_arrow_down);
                    }
                }
            });

            // With four attachments, row 0 shows the arrow and the text "4". A single attachment
            // hides the arrow and blanks the count, and rows after the first hide both.
            if (position == 0) {
                if (attachments.size() > 1) {
                    holder.ivArrow.setVisibility(View.VISIBLE);
                    holder.tvFileImg.setText(attachments.size()+"");
                } else {
                    holder.ivArrow.setVisibility(View.GONE);
                    holder.tvFileImg.setText("");
                }
            } else {
                holder.ivArrow.setVisibility(View.GONE);
                holder.tvFileImg.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Only flips the flag; the caller must refresh the list, for example with
     * notifyDataSetChanged, before getCount's new value is used.
     */
    public void toggleCollapsed() {
        collapsed = !collapsed;
    }

    public void setArrowClickListener(ArrowClickListener listener) {
        this.listener = listener;
    }

    public interface ArrowClickListener {
        void onArrowClick();
    }

    static class ViewHolder {
        @BindView(R.id.tv_file_img)
        TextView tvFileImg;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.iv_file_img)
        ImageView ivFileImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
