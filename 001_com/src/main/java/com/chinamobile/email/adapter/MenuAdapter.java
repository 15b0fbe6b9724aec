/*
 * Feeds a list of mail headers to a RecyclerView as a subclass of h, using one row layout per
 * mail. updateMails replaces the contents of the held list in place and records the mailbox type.
 * bindMailContent shows the getTo text when that type is "3" and the getFrom text otherwise. It
 * reduces that text to display names, takes an upper-cased initial from it, and fills in subject,
 * summary, date and the attachment and read indicators. getItemViewType maps each mail's read and
 * star flags to one of four type codes, and row clicks report the adapter position to a
 * MailItemClickListener.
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

public class MenuAdapter extends h {
    /**
     * Codes returned by getItemViewType. They are public, static and non-final, so reassigning one
     * changes it for every MenuAdapter.
     */
    public static int TYPE_READ_STARRED = 0X0001;
    public static int TYPE_UNREAD_STARRED = 0X0002;
    public static int TYPE_READ = 0X0003;
    public static int TYPE_UNREAD = 0X0004;
    /**
     * Held by reference and changed in place by updateMails. The constructor's list must therefore
     * be modifiable, and it stays shared with the caller.
     */
    private List<HttpMMessageBean> mails;

    private MailItemClickListener itemClickListener;

    /**
     * Picks the name source in bindMailContent: "3" reads getTo, and any other value, including
     * this default "1", reads getFrom.
     */
    private String mailboxType = "1";

    public MenuAdapter(List<HttpMMessageBean> mails) {
        this.mails = mails;
    }

    public void setItemClickListener(MailItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Clears before copying, so the argument must be a different list from the one held: passing
     * the same list would empty it before addAll runs.
     */
    public void updateMails(List<HttpMMessageBean> mails, String type) {
        this.mailboxType = type;
        this.mails.clear();
        this.mails.addAll(mails);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder b(View view, int i) {
        return createDefaultViewHolder(view, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindDefaultViewHolder((DefaultViewHolder) viewHolder, i);
    }

    @Override
    public View a(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the XML layout params apply but
        // adding the view to the RecyclerView is left to the RecyclerView itself.
        View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mailtitle_list, viewGroup, false);
        return contentView;
    }

    public DefaultViewHolder createDefaultViewHolder(View contentView, int i) {
        return new DefaultViewHolder(contentView);
    }

    public void bindDefaultViewHolder(final DefaultViewHolder holder, int i) {
        bindMailContent(holder, mails.get(i));
        // getAdapterPosition is read at tap time, so the reported index follows later inserts and
        // removals. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.rlMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: read=1 with star=0 gives TYPE_READ (3), and read=0 with star=1 gives
        // TYPE_UNREAD_STARRED (2). Flag values other than 0 and 1 match no branch and give 0.
        if ((mails.get(position).getFlags().getRead() == 1) && (mails.get(position).getFlags().getStarFlag() == 0)) {
            return TYPE_READ;
        } else if ((mails.get(position).getFlags().getRead() == 0) && (mails.get(position).getFlags().getStarFlag() == 0)) {
            return TYPE_UNREAD;
        } else if ((mails.get(position).getFlags().getRead() == 1) && (mails.get(position).getFlags().getStarFlag() == 1)) {
            return TYPE_READ_STARRED;
        } else if ((mails.get(position).getFlags().getRead() == 0) && (mails.get(position).getFlags().getStarFlag() == 1)) {
            return TYPE_UNREAD_STARRED;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, but getItemViewType and binding still index mails
        // directly.
        if (mails != null) {
            return mails.size();
        }
        return 0;
    }

    public void bindMailContent(DefaultViewHolder holder, HttpMMessageBean mLists) {
        String members = "";
        String icons = "";
        // Each comma-separated entry loses its quote marks, and an entry starting with "<" also
        // loses that bracket and its last ">". Example: "<x@y>,'Bo' <z@w>" becomes "x@y,Bo <z@w>".
        if (mailboxType.equals("3")) {
            members = mLists.getTo();
            LogUtils.e("members =" + members);
            if(!TextUtils.isEmpty(members)){
                String[] names = members.split(",");
                if (names.length == 0) {
                    int b = members.indexOf("<");
                    members = members.substring(0, b);
                } else {
                    StringBuilder name = new StringBuilder();
                    for (int i = 0; i < names.length; i++) {
                        StringBuilder n = new StringBuilder(names[i].replace("'", "").replace("\"", ""));
                        if (n.indexOf("<") == 0) {
                            try {
                                n.replace(0, 1, "");
                                int f = n.indexOf(">");
                                if (f != -1) {
                                    int a = n.lastIndexOf(">");
                                    n.replace(a, a + 1, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        name.append(n);
                        if (i != names.length - 1) {
                            name.append(",");
                        }
                    }
                    members = name.toString();
                }
                try {
                    // The initial is the first character upper-cased, so "x@y,..." gives "X". On
                    // an empty result charAt throws; the exception is logged and icons stays
                    // empty.
                    icons = String.valueOf(members.charAt(0)).toUpperCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A leading quote mark is skipped by taking the second character instead.
                if (icons.equals("'") || icons.equals("\"")) {
                    icons = String.valueOf(members.charAt(1)).toUpperCase();
                }
            }
            LogUtils.e("totototo =" + members);
        } else {
            try {
                members = mLists.getFrom();
                if (!TextUtils.isEmpty(members)) {
                    // For a display-name form, only the text before "<" is kept; for example "Ann
                    // <x@y>" gives "Ann " and the initial "A". A from text without both brackets
                    // is shown unchanged.
                    if (members.contains("<") && members.contains(">")) {
                        int a = members.indexOf("<");
                        members = members.substring(0, a);
                        // With no name before "<", or a quoted name, the whole from text is used
                        // with brackets, quotes and spaces removed. The "@" cut below then keeps
                        // only the local part, so "<x@y>" becomes "x".
                        if (TextUtils.isEmpty(members) || members.contains("\"")) {
                            members = mLists.getFrom().replace("<", "");
                            members = members.replace(">", "");
                            members = members.replace("\"", "");
                            members = members.replace(" ", "");
                        }
                        if (members.contains("@")) {
                            int b = members.indexOf("@");
                            members = members.substring(0, b);
                        }
                    }
                    // Any exception in this block, such as charAt on an empty name, is logged.
                    // icons then stays empty and members keeps the value it had reached.
                    String first = String.valueOf(members.charAt(0)).toUpperCase();
                    if (!first.equals("'") && !first.equals("\"")) {
                        icons = first;
                    } else {
                        icons = String.valueOf(members.charAt(1)).toUpperCase();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        if ((holder.contentAdd != null)) {
            holder.contentAdd.setText(members);
        }


        if ((holder.contentIcon != null)) {
            holder.contentIcon.setText(icons);
        }
        if ((holder.contentTheme != null)) {
            // A missing subject or summary shows fixed placeholder text. Carriage returns and line
            // feeds are stripped from the summary so it fits a single line.
            holder.contentTheme.setText(TextUtils.isEmpty(mLists.getSubject()) ? "无主题" : mLists.getSubject());
        }
        if ((holder.contentDetail != null)) {
            holder.contentDetail.setText(TextUtils.isEmpty(mLists.getSummary()) ? "无摘要" : mLists.getSummary().replace("\n", "").replace("\r", ""));
        }
        // getSendDate is in seconds. Multiplying by the long literal 1000L gives epoch
        // milliseconds in long arithmetic, avoiding int overflow, and the pattern prints a
        // two-digit month and day.
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
        if (holder.contentTime != null) {
            holder.contentTime.setText(sdf1.format(mLists.getSendDate() * 1000L));
        }
        if (holder.contentIsatt != null) {
            // The attachment marker shows for any positive attached count.
            if (mLists.getFlags().getAttached() > 0) {
                holder.contentIsatt.setVisibility(View.VISIBLE);
            } else {
                holder.contentIsatt.setVisibility(View.GONE);
            }
        }
        if (holder.contentIsunread != null) {
            // Shown exactly for mails whose read flag is 1, which are the rows typed TYPE_READ or
            // TYPE_READ_STARRED.
            if (mLists.getFlags().getRead() == 1) {
                holder.contentIsunread.setVisibility(View.VISIBLE);
            } else {
                holder.contentIsunread.setVisibility(View.GONE);
            }
        }
        if (holder.contentIsstar != null) {
            if (mLists.getFlags().getStarFlag() == 1) {
                holder.contentIsstar.setVisibility(View.GONE);
            } else {
                holder.contentIsstar.setVisibility(View.GONE);
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        String subject = TextUtils.isEmpty(mLists.getSubject()) ? "无主题" : mLists.getSubject();
        if (subject.length() > 20) {
            String s = subject.substring(0, 20);
        }

    }


    /**
     * The required lookups run during construction, so every field is non-null afterwards for rows
     * inflated from item_mailtitle_list.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_icon)
        TextView contentIcon;
        @BindView(R.id.content_isunread)
        ImageView contentIsunread;
        @BindView(R.id.layout99)
        LinearLayout layout99;
        @BindView(R.id.content_theme)
        TextView contentTheme;
        @BindView(R.id.content_detail)
        TextView contentDetail;
        @BindView(R.id.content_time)
        TextView contentTime;
        @BindView(R.id.content_isstar)
        ImageView contentIsstar;
        @BindView(R.id.content_isatt)
        ImageView contentIsatt;
        @BindView(R.id.content_add)
        TextView contentAdd;
        @BindView(R.id.rl_mail)
        RelativeLayout rlMail;

        DefaultViewHolder(View titleView) {
            super(titleView);
            ButterKnife.bind(this, titleView);
        }
    }
}
