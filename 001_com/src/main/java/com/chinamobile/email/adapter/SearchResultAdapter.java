/*
 * Supplies search-result rows to an android.widget.BaseAdapter list. Each row shows a short sender
 * name, its first letter, the subject, the summary, a month-day date and an attachment mark. The
 * first of sender, subject or summary that contains the current keyword has that keyword wrapped
 * in a coloured font tag and rendered with Html.fromHtml. Rows are reused through convertView,
 * with the ViewHolder stored in the view's tag. setKeyword changes what later getView calls
 * highlight.
 */
package com.chinamobile.email.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chinamobile.todoview.R;

import core.httpmail.control.HttpMMessageBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<HttpMMessageBean> messages;
    private String keyword = "";
    private String highlightOpenTag = "<font color=#0db8f6>";
    private String highlightCloseTag = "</font>";

    public SearchResultAdapter(Context context, List<HttpMMessageBean> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        // messages must be non-null; it is held by reference, so changes made by the caller show
        // after the list is refreshed.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String contentIcon = null;
        HttpMMessageBean message = messages.get(position);
        ViewHolder holder;
        if (null == convertView) {
            // New rows are inflated with a null parent, so the layout params of the XML root are
            // not applied. Recycled rows get their holder back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_email_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider line is hidden on every search row.
        holder.line.setVisibility(View.GONE);
        String add = message.getFrom();
        LogUtils.i("from = " + add);
        try {
            // The letter comes from the raw sender before any trimming. An empty or null sender
            // throws here, the exception is caught, and contentIcon stays null.
            contentIcon = String.valueOf(add.charAt(0)).toUpperCase();//拿人名或地址的第一个字母
            if (add.contains("<")) {
                String[] tmpText = add.split("<");//去掉<及后面的地址
                add = tmpText[0].trim().isEmpty() ? add.replace("<", "").replace(">", "") : tmpText[0];
            }

            if (contentIcon.equals("\"") || contentIcon.equals("<")) {//如果第一个字母是引号或<则取下一个
                // The letter is taken from the original sender, because add has already been cut
                // at "<" or stripped of its brackets.
                contentIcon = message.getFrom().substring(1, 2).toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i("contentIcon = " + contentIcon + "|"
                                    + "contentTheme =" + message.getSubject() + "|"
                                    + "contentDetail =" + message.getSummary());
        String contentTheme = message.getSubject();
        String contentDetail = message.getSummary();

        //将符合条件的关键字凸显出来
        holder.contentAdd.setText(add);
        // Plain text is set in all three fields first, so a recycled row keeps no earlier
        // highlight. At most one field is replaced with marked text below.
        holder.contentIcon.setText(contentIcon);
        holder.contentTheme.setText(contentTheme);
        holder.contentDetail.setText(contentDetail);

        //高亮显示前缀（即email地址）中包含关键字
        if (0 <= add.indexOf(keyword)) {
            // Fields are checked in the order sender, subject, summary, with case-sensitive
            // matching. Keyword bo in sender bob becomes the font tag around bo followed by b. An
            // empty keyword matches the sender at index 0, and replace then puts empty tags
            // between characters, which render as plain text.
            String temp = add.replace(keyword, highlightOpenTag + keyword + highlightCloseTag);
            // The literal sequences &<{ and }>& are removed from the marked text before it is
            // parsed as HTML.
            temp = temp.replaceAll("&<\\{", "").replaceAll("\\}>&", "");
            holder.contentAdd.setText(Html.fromHtml(temp));
        } else if (0 <= contentTheme.indexOf(keyword)) {
            //高亮显示主题中包含关键字
            String temp = contentTheme.replace(keyword, highlightOpenTag + keyword + highlightCloseTag);
            temp = temp.replaceAll("&<\\{", "").replaceAll("\\}>&", "");
            holder.contentTheme.setText(Html.fromHtml(temp));
        } else if (0 <= contentDetail.indexOf(keyword)) {
            //高亮显示文中包含关键字
            String temp = contentDetail.replace(keyword, highlightOpenTag + keyword + highlightCloseTag);
            temp = temp.replaceAll("&<\\{", "").replaceAll("\\}>&", "");
            holder.contentDetail.setText(Html.fromHtml(temp));
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        // Seconds are multiplied by 1000L into milliseconds in long arithmetic. Only month and day
        // are shown.
        holder.contentTime.setText(simpleDateFormat.format(message.getSendDate() * 1000L));
        // The unread dot and the star stay hidden on search rows; only the attachment mark varies.
        holder.contentIsunread.setVisibility(View.GONE);
        holder.contentIsstar.setVisibility(View.GONE);
        if (message.getFlags().getAttached() > 0) {//有附件
            holder.contentIsatt.setVisibility(View.VISIBLE);
        } else {//没附件
            holder.contentIsatt.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * A plain object kept in the row's tag rather than a RecyclerView holder.
     */
    static class ViewHolder {
        @BindView(R.id.email_line)
        TextView line;//邮件顶部的虚线或者实线
        @BindView(R.id.email_content_icon)
        TextView contentIcon;
        @BindView(R.id.email_content_isunread)
        ImageView contentIsunread;//红色小圆点
        @BindView(R.id.email_layout99)
        LinearLayout layout99;
        @BindView(R.id.email_content_theme)
        TextView contentTheme;// 邮件主题部分
        @BindView(R.id.email_content_detail)
        TextView contentDetail;// 邮件Summary部分
        @BindView(R.id.email_content_time)
        TextView contentTime;// 邮件收件时间
        @BindView(R.id.email_content_isstar)
        ImageView contentIsstar; // 邮件收藏星星标志
        @BindView(R.id.email_content_isatt)
        ImageView contentIsatt;
        @BindView(R.id.email_content_add)
        TextView contentAdd; //邮箱地址
        @BindView(R.id.email_layout)
        RelativeLayout layout;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view once, when the row is first inflated.
            ButterKnife.bind(this, view);
        }
    }
}
