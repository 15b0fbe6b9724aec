/*
 * Shows a drop-down list of enterprise groups, each row holding a nested RecyclerView of child
 * entries that opens and collapses with a height animation. A click on a row handled in
 * onCreateViewHolder either passes the frequently-used-apps row to the item-click listener or
 * toggles the group's isOpen flag. When a group opens, at most one other open group is closed. The
 * bind methods then read isOpen to set the arrow icon and to start the matching expand or collapse
 * animation. Both animators are shared by all rows, and mFirstlyClicked decides whether animations
 * play or finish at once.
 */
package com.galratec.module_enterprise.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.LazyRecyclerViewHolder;
import com.galratec.module_enterprise.R;
import com.ixvono.business.model.EDropListDataBean;

import java.util.HashMap;
import java.util.List;

/**
 * 企业弹出列表分组adapter
 *
 */

public class PopListGroupAdapter extends RecyclerView.Adapter<LazyRecyclerViewHolder> {

    private static final String TAG = "PopListGroupAdapter";

    /**
     * Group beans that are bound and toggled in place. Their isOpen flags are the only record of
     * which group is expanded.
     */
    private List<EDropListDataBean> items;
    private MyPopuListAdapter.MyItemClickListener mMyItemClickListener;
    private MyPopuListAdapter.OnEnterpriseLongClickListener mOnEnterpriseLongClickListener;
    /**
     * Shared by all rows, so the start methods compare the running animator's target view before
     * cancelling or reusing it.
     */
    private ObjectAnimator mCollapseAnimator;
    private ObjectAnimator mExpandedAnimator;

    private static final int PAYLOAD_SELECT = 2;
    private static final int PAYLOAD_FREQUENTLY_SELECT = 3;

    /**
     * Set once, before the first draw of the rl_content view after a holder is created. Stays -1
     * if the parent context is not an Activity.
     */
    private int mMaxHeight = -1;

    /**
     * False until the first row click. While false, animators get a zero duration, so binds before
     * any user action snap child lists open or closed with no visible motion.
     */
    private boolean mFirstlyClicked;


    public void setItems(List<EDropListDataBean> items) {
        this.items = items;
    }

    /**
     * After this call, later binds and clicks apply instantly again until the next row click sets
     * the flag.
     */
    public void resetFirstlyClicked() {
        mFirstlyClicked = false;
    }

    @NonNull
    @Override
    public LazyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its own MyPopuListAdapter on rv_child. Listeners are copied when the
        // holder is created, so set them before the list is first laid out.
        final LazyRecyclerViewHolder viewHolder = new LazyRecyclerViewHolder(parent, R.layout.enterprise_popup_list_group_item);
        final RecyclerView rv = (RecyclerView) viewHolder.get(R.id.rv_child);
        MyPopuListAdapter adapter = new MyPopuListAdapter();
        adapter.setItemClickListener(mMyItemClickListener);
        adapter.setOnItemLongClickListener(mOnEnterpriseLongClickListener);
        rv.setAdapter(adapter);
        if (mMaxHeight == -1 && parent.getContext() instanceof Activity) {
            Activity activity = (Activity) parent.getContext();
            final ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(R.id.rl_content);
            // Reads the height in a pre-draw callback because it is 0 before layout. The listener
            // removes itself, so the height is captured only once.
            viewGroup.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mMaxHeight = viewGroup.getHeight();
                    viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mFirstlyClicked) {
                    mFirstlyClicked = true;
                }
                // Both tags come from onBindViewHolder, so they always reflect the row's latest
                // bind.
                EDropListDataBean bean = (EDropListDataBean) v.getTag();
                int position = (int) v.getTag(R.id.view_holder_position);
                boolean isFrequently = "frequently".equals(bean.id);
                if (isFrequently) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workapp_click", "常用应用");
                    UmengUtil.buryWorkBenchClick("work_appclick", map);
                    if (mMyItemClickListener != null) {
                        mMyItemClickListener.onItemClick(bean, MyPopuListAdapter.MyItemClickListener.GroupType.FREQUENTLY_APP);
                    }
                } else {
                    boolean isOpen = bean.isOpen;
                    final RecyclerView.Adapter adapter = rv.getAdapter();
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The last row gets one pair of expand/collapse analytics labels and every
                    // other group row gets another, chosen by the state before toggling.
                    if (position == getItemCount() - 1) {
                        map.put("work_company", !isOpen ? "所有团队展开" : "所有团队收起");
                    } else {
                        map.put("work_company", !isOpen ? "常用团队展开" : "常用团队收起");
                    }
                    UmengUtil.buryWorkBenchClick("work_appclick", map);
                    if (!isOpen) {
                        //当前想要打开,关闭其余打开的
                        EDropListDataBean last = null;
                        // Finds only the first other open group. Since this adapter keeps at most
                        // one group open, that is enough.
                        for (int j = 0, len = items == null ? 0 : items.size(); j < len; j++) {
                            EDropListDataBean temp = items.get(j);
                            if (temp.isOpen && !bean.id.equalsIgnoreCase(temp.id)) {
                                last = temp;
                                break;
                            }
                        }
                        if (last != null) {
                            last.isOpen = false;
                        }
                        if (adapter instanceof MyPopuListAdapter) {
                            bean.isOpen = true;
                            ((MyPopuListAdapter) adapter).setDataList(bean.childs);
                        }
                        // When another group was closed, a full rebind lets onBindViewHolder run
                        // the collapse for that row and the expand for this one. Otherwise only
                        // this row's arrow is refreshed through the payload and its list is
                        // animated here.
                        if (last != null) {
                            notifyDataSetChanged();
                        } else {
                            notifyItemChanged(position, PAYLOAD_SELECT);
                            startExpandAnimation(rv, bean.childs.size());
                        }
                    } else {
                        //当前想要关闭
                        notifyItemChanged(position, PAYLOAD_SELECT);
                        if (adapter instanceof MyPopuListAdapter) {
                            bean.isOpen = false;
                            ((MyPopuListAdapter) adapter).setDataList(null);
                            startCollapseAnimation(rv, bean.childs.size());
                        }
                    }
                }
            }
        });

        return viewHolder;
    }

    private void startExpandAnimation(View view, int count) {
        // Counts as collapsing only when the running collapse targets this same view. In that case
        // it is cancelled and a fresh expand starts from 0.
        boolean collapsing = mCollapseAnimator != null && mCollapseAnimator.isRunning()
                && ((AnimatorController) mCollapseAnimator.getTarget()).mView == view;
        if (collapsing) {
            mCollapseAnimator.cancel();
        }
        // If an expand is already running and no collapse was cancelled, the view is only made
        // visible and no new expand starts.
        if (!collapsing && mExpandedAnimator != null && mExpandedAnimator.isRunning()) {
            view.setVisibility(View.VISIBLE);
        } else {
            mExpandedAnimator = getObjectAnimator(view, count, true);
            mExpandedAnimator.start();
        }
    }

    private void startCollapseAnimation(View view, int count) {
        // While any collapse is running, a second collapse hides the view at once instead of
        // replacing the shared animator.
        if (mCollapseAnimator != null && mCollapseAnimator.isRunning()) {
            view.setVisibility(View.GONE);
        } else {
            mCollapseAnimator = getObjectAnimator(view, count, false);
            mCollapseAnimator.start();
        }
    }

    /**
     * Animates the view's layout height between 0 and the full child height. For example, 4
     * children with a 48 px item dimension run from 0 to 192 px on expand, or 192 to 0 on
     * collapse.
     */
    private ObjectAnimator getObjectAnimator(final View view, int count, final boolean expanded) {
        int itemHeight = view.getContext().getResources().getDimensionPixelSize(R.dimen.d_enterprise_item_drop_down_h);
        final int height = itemHeight * count;
        AnimatorController target = new AnimatorController(view);
        int start = expanded ? 0 : height;
        int end = expanded ? height : 0;
        // The property name "degree" must match setDegree/getDegree on AnimatorController, which
        // ObjectAnimator calls by that name.
        ObjectAnimator animator = ObjectAnimator.ofInt(target, "degree", start, end);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A collapsed list is hidden at the end so no zero-height child list remains
                // visible. Expanded lists stay visible from onAnimationStart onward.
                if (!expanded) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(mFirstlyClicked ? 300 : 0);
        return animator;
    }

    @Override
    public void onBindViewHolder(@NonNull LazyRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read. An Integer payload refreshes just the arrow
        // (PAYLOAD_SELECT) or the frequent row's logo and selection (PAYLOAD_FREQUENTLY_SELECT).
        // Any other payload list falls through to a full bind.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Integer) {
            EDropListDataBean bean = items.get(position);
            boolean isFrequently = "frequently".equals(bean.id);
            final TextView tvListitem = (TextView) holder.get(R.id.tv_listitem);
            ImageView ivAuthLogo = (ImageView) holder.get(R.id.iv_auth_logo);
            ImageView ivSelected = (ImageView) holder.get(R.id.iv_selected);
            if ((int) payloads.get(0) == PAYLOAD_SELECT) {
                if (isFrequently) {
                    tvListitem.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);
                } else {
                    tvListitem.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(tvListitem.getContext(),
                                    bean.isOpen ? R.drawable.ic_open_enterprise : R.drawable.ic_close_enterprise),
                            null);
                }
            } else if ((int) payloads.get(0) == PAYLOAD_FREQUENTLY_SELECT) {
                if (isFrequently) {
                    ivAuthLogo.setImageResource(R.drawable.ic_work_common_application_n);
                    ivAuthLogo.setVisibility(View.VISIBLE);
                    // The frequent row is shown as selected only when its selected field is
                    // exactly "1".
                    if ("1".equals(bean.selected)) {
                        ivSelected.setVisibility(View.VISIBLE);
                        tvListitem.setTextColor(Color.parseColor("#FF157CF8"));
                    } else {
                        ivSelected.setVisibility(View.GONE);
                        tvListitem.setTextColor(Color.parseColor("#FF000000"));
                    }
                } else {
                    ivAuthLogo.setVisibility(View.GONE);
                    ivSelected.setVisibility(View.GONE);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final LazyRecyclerViewHolder holder, final int position) {
        EDropListDataBean bean = items.get(position);
        ImageView ivAuthLogo = (ImageView) holder.get(R.id.iv_auth_logo);
        final TextView tvListitem = (TextView) holder.get(R.id.tv_listitem);
        holder.get(R.id.line_listitem);
        RecyclerView rvChild = (RecyclerView) holder.get(R.id.rv_child);
        ImageView ivSelected = (ImageView) holder.get(R.id.iv_selected);
        // The click handler reads the bean and adapter position from these tags, so they must be
        // set on every bind.
        holder.itemView.setTag(bean);
        holder.itemView.setTag(R.id.view_holder_position, position);

        tvListitem.setText(bean.name);
        boolean isFrequently = "frequently".equals(bean.id);
        if (isFrequently) {
            tvListitem.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        } else {
            tvListitem.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(tvListitem.getContext(), bean.isOpen ? R.drawable.ic_open_enterprise : R.drawable.ic_close_enterprise),
                    null);
        }
        if (isFrequently) {
            ivAuthLogo.setImageResource(R.drawable.ic_work_common_application_n);
            ivAuthLogo.setVisibility(View.VISIBLE);
            // The frequent row uses normal weight, while group rows are drawn fake-bold.
            tvListitem.getPaint().setFakeBoldText(false);
            if ("1".equals(bean.selected)) {
                ivSelected.setVisibility(View.VISIBLE);
                tvListitem.setTextColor(Color.parseColor("#FF157CF8"));
            } else {
                ivSelected.setVisibility(View.GONE);
                tvListitem.setTextColor(Color.parseColor("#FF000000"));
            }
        } else {
            tvListitem.setTextColor(Color.parseColor("#FF000000"));
            tvListitem.getPaint().setFakeBoldText(true);
            ivAuthLogo.setVisibility(View.GONE);
            ivSelected.setVisibility(View.GONE);
        }
        if (isFrequently) {
            // The frequent row never shows a child list; it is handled only by the click listener.
            rvChild.setVisibility(View.GONE);
        } else {
            final RecyclerView.Adapter adapter = rvChild.getAdapter();
            // A full bind replays the open or closed state through the shared animators. This is
            // how notifyDataSetChanged closes the previously open group and opens the clicked one.
            if (bean.isOpen) {
                if (adapter instanceof MyPopuListAdapter) {
                    ((MyPopuListAdapter) adapter).setDataList(bean.childs);
                    startExpandAnimation(rvChild, bean.childs.size());
                }
            } else {
                if (adapter instanceof MyPopuListAdapter) {
                    ((MyPopuListAdapter) adapter).setDataList(null);
                    startCollapseAnimation(rvChild, bean.childs.size());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list, including before setItems is called, shows no rows.
        return items == null ? 0 : items.size();
    }

    public void setOnChildItemLongClickListener(MyPopuListAdapter.OnEnterpriseLongClickListener onLongClickListener) {
        mOnEnterpriseLongClickListener = onLongClickListener;
    }

    public void setOnChildItemClickListener(MyPopuListAdapter.MyItemClickListener myItemClickListener) {
        mMyItemClickListener = myItemClickListener;
    }

    /**
     * Adapts an int animation property to a view's layout height in pixels. mDegree mirrors the
     * last value set.
     */
    private static class AnimatorController {
        int mDegree;
        View mView;
        private final ViewGroup.LayoutParams mParams;

        public AnimatorController(View view) {
            this.mView = view;
            // Holds the view's current LayoutParams and writes each animated height into them, so
            // the view must already have layout params when this is constructed.
            mParams = mView.getLayoutParams();
        }

        public void setDegree(int degree) {
            mDegree = degree;
            mParams.height = degree;
            mView.setLayoutParams(mParams);
        }

        public int getDegree() {
            return mDegree;
        }
    }

}
