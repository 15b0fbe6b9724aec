/*
 * Binds a mixed list of section title rows (view type 0) and function cells (type 1), with the
 * BaseMultiItemQuickAdapter base calling convert for each bound row. Title rows show a header
 * icon, the title and, for one title, a refresh gif controlled by refreshVisible. Cells show an
 * icon, a name and an unread badge, and open a screen chosen from the item's fields. Clicks on
 * either kind first notify the callback set through setOnHeaderClickListener. Items must be
 * TitleItemBean for type 0 and MsgBean for type 1, or the casts fail.
 */
package com.chinamobile.todoview.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chinamobile.email.activity.InBoxActivity;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.TodoListActivity;
import com.chinamobile.todoview.activity.WebViewActivity;
import com.chinamobile.todoview.bean.LoginResponse;
import com.chinamobile.todoview.bean.TitleItemBean;
import com.chinamobile.todoview.view.RoundNumber;
import com.chinamobile.todoview.view.TodoView;

import java.util.List;
import java.util.Random;

public class HomeFloorAdapter extends BaseMultiItemQuickAdapter {

    private  static final String TAG = HomeFloorAdapter.class.getSimpleName();
    private boolean refreshVisible = true;
    private ItemClickCallback clickListener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (MultiItemEntity) item);
    }

    public HomeFloorAdapter(List data) {
        super(data);
        addItemType(0, R.layout.layout_item_office_title);
        addItemType(1, R.layout.item_homefloor);
    }

    public void setRefreshVisible(boolean refreshVisible) {
        // Only position 0 is rebound; title rows elsewhere pick up the new flag when they are next
        // bound.
        this.refreshVisible = refreshVisible;
        notifyItemChanged(0);
    }

    public void setOnHeaderClickListener(ItemClickCallback callback) {
        this.clickListener = callback;
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The first row gets one header drawable and every later title row another.
                if (helper.getAdapterPosition()==0){
                    helper.setImageDrawable(R.id.moa_iv_head,mContext.getResources().getDrawable(R.drawable.apply_head));
                }else{
                    helper.setImageDrawable(R.id.moa_iv_head,mContext.getResources().getDrawable(R.drawable.apply_head1));
                }
                String title = ((TitleItemBean) item).getTitle();
                helper.setText(R.id.tv_title, title);
                ImageView refreshView = helper.getView(R.id.iv_refresh);
                // The gif appears only on the title with exactly this text while refreshVisible is
                // true; other titles hide the view with GONE so it takes no space.
                if (TextUtils.equals("待办工作", title) && refreshVisible) {
                    refreshView.setVisibility(View.VISIBLE);
                    if (mContext != null) {
                        Glide.with(mContext).asGif().load(R.drawable.gif_refresh).into(refreshView);
                    }
                } else {
                    refreshView.setVisibility(View.GONE);
                }
                // Listeners are set on every bind because holders are recycled; a title click only
                // notifies the callback, which may be unset.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick();
                        }
                    }
                });
                break;
            case 1:
                LoginResponse.MoaBean.VarBean.MsgBean msgBean = (LoginResponse.MoaBean.VarBean.MsgBean) item;
                // Placeholder cells are blanked and made inert, and this break leaves the switch
                // so none of the normal binding below runs.
                if ("-1".equals(msgBean.getName())) {//占据位置的空白项
                    helper.setImageResource(R.id.iv_function, R.color.white);
                    helper.setText(R.id.tv_content, "");
                    helper.getView(R.id.txt_count_unread).setVisibility(View.GONE);
                    helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    helper.itemView.setClickable(false);
                    helper.itemView.setFocusable(false);
                    break;
                }
                // The badge shows when the item has a num value or is the mail app, with its count
                // taken from getUnReadNum; otherwise it is hidden with GONE.
                if (msgBean.getNum() != null || "mail".equals(msgBean.getAppId())) {
                    Random random = new Random();
                    int num = random.nextInt(200);
                    bindUnreadNumber(msgBean.getUnReadNum(), helper.getView(R.id.txt_count_unread));
                } else {
                    helper.getView(R.id.txt_count_unread).setVisibility(View.GONE);
                }

                helper.setText(R.id.tv_content, msgBean.getName());

                if (mContext != null) {
                    Glide.with(mContext).load(msgBean.getImage()).into((ImageView) helper.getView(R.id.iv_function));
                }

                // Setting a click listener makes the view clickable again, so a holder last used
                // for a placeholder becomes clickable once it binds a real cell.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TodoView.isFastDoubleClick()) {
                            if (clickListener != null) {
                                clickListener.onItemClick();
                            }
                            Intent intent = new Intent();
                            if ("json".equals(msgBean.getType())) {
                                intent.setClass(mContext, TodoListActivity.class);
                                intent.putExtra("title", msgBean.getName());
                                intent.putExtra("url", msgBean.getUrlX());
                            } else if ("电子邮件".equals(msgBean.getName())) {
                                intent.setClass(mContext, InBoxActivity.class);
                            } else {
                                intent.setClass(mContext, WebViewActivity.class);
                                intent.putExtra("url", msgBean.getUrlX());
                                intent.putExtra("urlTitle", msgBean.getName());
                                intent.putExtra("appId", msgBean.getAppId());
                                intent.putExtra("transparent", false);
                                // Only a navigation value of "0" adds model=full; any other value,
                                // null included, adds nothing.
                                if (TextUtils.equals("0", msgBean.getNavigation())) {
                                    intent.putExtra("model", "full");
                                }
                            }
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    public interface ItemClickCallback {
        void onItemClick();
    }

    /**
     * Both sides start at 27dp and each branch sets the width. With 100 or more, the badge shows
     * "99+" at 35dp with the double-digit drawable as image and background. From 11 to 99 it shows
     * the number at 32dp, and from 1 to 10 at 27dp with the one-digit drawable, so 10 shows "10"
     * at 27dp while 42 shows "42" at 32dp. A count of 0 shows a grey "0" and clears the
     * background.
     */
    private void bindUnreadNumber(int unreadNum, RoundNumber txtCountUnread) {
        txtCountUnread.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = txtCountUnread.getLayoutParams();
        lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_27dp);
        lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_27dp);
        if (unreadNum >= 100) { // 显示99+
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_35dp);
            txtCountUnread.setText("99+");
            txtCountUnread.setImageResource(R.drawable.cc_workbench_dot_double_digit);
            txtCountUnread.setBackgroundResource(R.drawable.cc_workbench_dot_double_digit);
        } else if (unreadNum > 10) {
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_32dp);
            txtCountUnread.setText(String.valueOf(unreadNum));
            txtCountUnread.setImageResource(R.drawable.cc_workbench_dot_double_digit);
        } else if (unreadNum > 0) {
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_27dp);
            txtCountUnread.setText(String.valueOf(unreadNum));
            txtCountUnread.setImageResource(R.drawable.cc_chat_dot_one_digit);
        } else if (unreadNum == 0) {
            txtCountUnread.setText("0");
            txtCountUnread.setImageResource(R.drawable.cc_chat_dot_grey_digit);
            txtCountUnread.setBackgroundResource(0);
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_27dp);
            lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_27dp);
        } else if (unreadNum == -1) {
            txtCountUnread.setText("0");
            txtCountUnread.setImageResource(R.drawable.cc_chat_dot_grey_digit);
            txtCountUnread.setBackgroundResource(0);
            lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_27dp);
            lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_27dp);
            txtCountUnread.setVisibility(View.INVISIBLE);
        }
        // The params were changed in place; setting them back makes the view apply the new size.
        txtCountUnread.setLayoutParams(lp);
    }

}
