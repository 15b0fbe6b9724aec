/*
 * Shows HttpMMessageBean mails in RecyclerView rows. getItemViewType sorts each mail into one of
 * four types by its read and star flags, but every type is created and bound the same way: a
 * inflates item_mailtitle_list, b wraps it in a DefaultViewHolder, and onBindViewHolder fills the
 * holder from the mail at that position and hands it the shared click listener. The holder reports
 * clicks by adapter position. The static displayMode decides whether the row names the recipients
 * or the sender.
 */
package com.chinamobile.email.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chinamobile.email.widget.MailItemClickListener;
import com.chinamobile.todoview.R;
import com.velnonex.recyclerview.swipe.h;

import core.httpmail.control.HttpMMessageBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MenuAdapterbak extends h {

    public static int TYPE_STARRED_READ = 1; // starred, read
    public static int TYPE_STARRED_UNREAD = 2; // starred, unread
    public static int TYPE_READ = 3; // not starred, read
    public static int TYPE_UNREAD = 4; // not starred, unread
    private List<HttpMMessageBean> messages;
    private MailItemClickListener itemClickListener;
    /**
     * Shared by every holder. The value "3" makes bind show the recipient list; any other value
     * shows the sender.
     */
    private static String displayMode = "1";

    @Override
    public RecyclerView.ViewHolder b(View view, int viewType) {
        return createDefaultViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createDefaultViewHolder.
        bindDefaultViewHolder((DefaultViewHolder) holder, position);
    }

    @Override
    public View a(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply but the RecyclerView adds the
        // view to the parent itself.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mailtitle_list, parent, false);
    }

    public DefaultViewHolder createDefaultViewHolder(View view, int viewType) {
        return new DefaultViewHolder(view);
    }

    public void bindDefaultViewHolder(DefaultViewHolder holder, int position) {
        holder.bind(messages.get(position));
        // The listener is set again on each bind because holders are recycled across positions.
        holder.setClickListener(itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: read 1 and starFlag 0 gives TYPE_READ (3); read 0 and starFlag 1 gives
        // TYPE_STARRED_UNREAD (2). Flag values other than 0 or 1 match no branch and leave the
        // type at 0.
        int type = 0;
        if (messages.get(position).getFlags().getRead() == 1
                && messages.get(position).getFlags().getStarFlag() == 0) {
            type = TYPE_READ;
        } else if (messages.get(position).getFlags().getRead() == 0
                && messages.get(position).getFlags().getStarFlag() == 0) {
            type = TYPE_UNREAD;
        } else if (messages.get(position).getFlags().getRead() == 1
                && messages.get(position).getFlags().getStarFlag() == 1) {
            type = TYPE_STARRED_READ;
        } else if (messages.get(position).getFlags().getRead() == 0
                && messages.get(position).getFlags().getStarFlag() == 1) {
            type = TYPE_STARRED_UNREAD;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return messages != null ? messages.size() : 0;
    }

    static
    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.line)
        TextView line;//邮件顶部的虚线或者实线
        @BindView(R.id.content_icon)
        TextView contentIcon; //汉字
        @BindView(R.id.content_isunread)
        ImageView contentIsunread;//红色小圆点
        @BindView(R.id.layout99)
        LinearLayout layout99;
        @BindView(R.id.content_theme)
        TextView contentTheme;// 邮件主题部分
        @BindView(R.id.content_detail)
        TextView contentDetail;// 邮件Summary部分
        @BindView(R.id.content_time)
        TextView contentTime;// 邮件收件时间
        @BindView(R.id.content_isstar)
        ImageView contentIsstar; // 金色⭐标志
        @BindView(R.id.content_isatt)
        ImageView contentIsatt;// 曲⚓标志
        @BindView(R.id.content_add)
        TextView contentAdd;
        @BindView(R.id.layout)
        RelativeLayout layout;

        /**
         * Replaced on every bind. While it is null, clicks are ignored.
         */
        MailItemClickListener clickListener;

        DefaultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target.
            view.setOnClickListener(this);
        }

        public void setClickListener(MailItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
                // before a pending data change is laid out. That value reaches the listener
                // unchanged.
                clickListener.onItemClick(getAdapterPosition());
            }
        }

        public void bind(HttpMMessageBean message) {
            String contentAddstr = "";
            String contentIconstr = "";
            if (displayMode.equals("3")) {// 显示收件人
                // contentAddstr starts as the raw To string and is then rebuilt as a comma-joined
                // list.
                String members = message.getTo();
                contentAddstr = members;
                LogUtils.e("members =" + members);
                if (!TextUtils.isEmpty(members)) {
                    String[] mailReceiver = members.split(",");
                    if (mailReceiver.length == 0) {
                        int begin = members.indexOf("<");
                        contentAddstr = members.substring(0, begin);
                    } else {//去掉<>号
                        StringBuilder receiver = new StringBuilder();
                        for (int i = 0; i < mailReceiver.length; i++) {
                            StringBuilder MreceiverRemoveAdds = new StringBuilder(
                                    mailReceiver[i].replace("'", "").replace("\"", ""));
                            if (MreceiverRemoveAdds.indexOf("<") == 0) {
                                try {
                                    MreceiverRemoveAdds = MreceiverRemoveAdds.replace(0, 1, "");//前面去掉<号
                                    if (MreceiverRemoveAdds.indexOf(">") != -1) {
                                        //后面去掉>号
                                        MreceiverRemoveAdds = MreceiverRemoveAdds
                                                .replace(MreceiverRemoveAdds.lastIndexOf(">"),
                                                        MreceiverRemoveAdds.lastIndexOf(">") + 1, "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            receiver.append(MreceiverRemoveAdds);
                            if (i != mailReceiver.length - 1) {//如果不是最后一个人，需要在尾部加上逗号
                                receiver.append(",");
                            }
                        }
                        contentAddstr = receiver.toString();
                    }
                    contentIconstr = "";
                    try {
                        // The icon letter is the upper-cased first character of the joined list.
                        // An empty result throws, the exception is caught, and the icon stays
                        // empty.
                        contentIconstr = String.valueOf(contentAddstr.charAt(0)).toUpperCase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (contentIconstr.equals("'") || contentIconstr.equals("\"")) {//如果第一个字母是引号则取下一个
                        contentIconstr = String.valueOf(contentAddstr.charAt(1)).toUpperCase();
                    }
                }
                LogUtils.e("totototo =" + contentAddstr);
            } else {//默认发送者模式
                try {
                    String add = message.getFrom();
                    contentAddstr = add;
                    if (!TextUtils.isEmpty(add)) {
                        if (add.contains("<") && add.contains(">")) {
                            String names = add.substring(0, add.indexOf("<"));//去掉尖括号
                            if (!TextUtils.isEmpty(names) && !names.contains("\"")) {
                                add = names;
                            } else {//名字为空或带引号时取完整地址
                                add = message.getFrom().replace("<", "").replace(">", "");
                                add = add.replace("\"", "").replace(" ", "");
                            }
                            if (add.contains("@")) {//去@后内容
                                add = add.substring(0, add.indexOf("@"));
                            }
                        }
                        contentAddstr = add;
                        // A leading quote makes the next character the letter. A one-character
                        // name then throws, the exception is caught, and the icon stays empty
                        // while contentAddstr keeps the name.
                        String firstChar = String.valueOf(add.charAt(0)).toUpperCase();
                        if (firstChar.equals("'") || firstChar.equals("\"")) {
                            contentIconstr = String.valueOf(add.charAt(1)).toUpperCase();
                        } else {
                            contentIconstr = firstChar;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (contentAdd != null) {
                contentAdd.setText(contentAddstr);
            }
            if (contentIcon != null) {
                contentIcon.setText(contentIconstr);
            }
            if (contentTheme != null) {
                // An empty subject or summary gets a fixed placeholder. Carriage returns and line
                // feeds are removed so the summary reads as one run of text.
                contentTheme.setText(TextUtils.isEmpty(message.getSubject()) ? "无主题" : message.getSubject());
            }
            if (contentDetail != null) {
                contentDetail.setText(TextUtils.isEmpty(message.getSummary()) ? "无摘要" : message.getSummary().replace("\n", "").replace("\r", ""));
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
            if (contentTime != null) {
                // getSendDate is multiplied by 1000L, turning seconds into milliseconds in long
                // arithmetic so large values cannot overflow int. The pattern shows only month and
                // day, in the default time zone.
                contentTime.setText(simpleDateFormat.format(message.getSendDate() * 1000L));
            }
            if (contentIsatt != null) {//曲别针
                // The attachment mark appears for any attachment count above 0.
                if (message.getFlags().getAttached() > 0) {//有附件
                    contentIsatt.setVisibility(View.VISIBLE);
                } else {//没附件
                    contentIsatt.setVisibility(View.GONE);
                }
            }
            if (contentIsunread != null) {//红圆点
                if (message.getFlags().getRead() == 1) {//已读
                    contentIsunread.setVisibility(View.VISIBLE);
                } else {//未读
                    contentIsunread.setVisibility(View.GONE);
                }
            }
            if (contentIsstar != null) {//金六芒星
                if (message.getFlags().getStarFlag() == 1) {//已加星
                    contentIsstar.setVisibility(View.GONE);
                } else {
                    contentIsstar.setVisibility(View.GONE);
                }
            }
            SimpleDateFormat   sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            String subjectstr;
            if (TextUtils.isEmpty(message.getSubject())) {
                subjectstr = "无主题";
            } else {
                subjectstr = message.getSubject();
            }
            if (subjectstr.length() > 20) {
                String subjects = subjectstr.substring(0, 20);
            }
        }

    }
}
