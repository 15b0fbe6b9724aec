package com.galratec.module_message.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.model.ConvListModel;
import com.galratec.module_message.ui.model.impls.ConvListModelImpl;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.util.BeanUtils;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

/**
 * The Home message tab: every conversation of the message store, newest first, each opening its chat.
 */
public class ConvListFragment extends BaseFragment implements ConvListModel.ConvListLoadFinishCallback {

    private final ConvListModel mModel = new ConvListModelImpl();
    private final ConvAdapter mAdapter = new ConvAdapter();
    private RecyclerView mRecyclerView;
    private TextView mCallingView;
    private TextView mMissedBadge;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conv_list;
    }

    @Override
    public void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_conv_list);
        mCallingView = (TextView) view.findViewById(R.id.tv_calling);
        mMissedBadge = (TextView) view.findViewById(R.id.tv_call_missed_badge);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mModel.loadCoversations(getContext(), getLoaderManager(), this);
    }

    @Override
    public void onLoadFinished(Cursor cu) {
        mAdapter.swap(cu);
    }

    public void showCallingView(boolean isShow) {
        if (mCallingView != null) {
            mCallingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShowCallView() {
        return mCallingView != null && mCallingView.getVisibility() == View.VISIBLE;
    }

    public void setCallMissedBadge(int size) {
        if (mMissedBadge != null) {
            mMissedBadge.setText(String.valueOf(size));
            mMissedBadge.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Scrolls to the next conversation below the first visible one that has unread messages,
     * starting again from the top after the last.
     */
    public void scrollToTargetUnReadItem() {
        if (mRecyclerView == null || mAdapter.getItemCount() == 0) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first = Math.max(lm.findFirstVisibleItemPosition(), 0);
        int count = mAdapter.getItemCount();
        for (int i = 1; i <= count; i++) {
            int pos = (first + i) % count;
            if (mAdapter.getItem(pos).getUnReadCount() > 0) {
                lm.scrollToPositionWithOffset(pos, 0);
                return;
            }
        }
    }

    static void open(Context context, Conversation conv) {
        Bundle bundle = MessageProxy.instance.getServiceInterface().getBundleFromConv(context, conv, false);
        MessageProxy.instance.getServiceInterface().openMessageDetailActivity(context, bundle, conv);
    }

    static class ConvAdapter extends RecyclerView.Adapter<ConvHolder> {
        private Cursor mCursor;
        private BeanUtils.ColumnIndex mIndex;

        void swap(Cursor cursor) {
            mCursor = cursor;
            mIndex = cursor == null ? null : BeanUtils.getIndex(Conversation.class, cursor);
            notifyDataSetChanged();
        }

        Conversation getItem(int position) {
            mCursor.moveToPosition(position);
            return BeanUtils.fillBean(mIndex, mCursor, new Conversation());
        }

        @Override
        public int getItemCount() {
            return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
        }

        @NonNull
        @Override
        public ConvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConvHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conv_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConvHolder holder, int position) {
            holder.bind(getItem(position));
        }
    }

    static class ConvHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mName;
        private final TextView mContent;
        private final TextView mDate;
        private final TextView mUnread;
        private Conversation mConv;

        ConvHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_conv_name);
            mContent = (TextView) itemView.findViewById(R.id.tv_conv_content);
            mDate = (TextView) itemView.findViewById(R.id.tv_conv_date);
            mUnread = (TextView) itemView.findViewById(R.id.tv_conv_unread);
            itemView.setOnClickListener(this);
        }

        void bind(Conversation conv) {
            mConv = conv;
            Context context = itemView.getContext();
            mName.setText(TextUtils.isEmpty(conv.getPerson()) ? conv.getAddress() : conv.getPerson());
            String content = MessageProxy.instance.getServiceInterface().getShowContent(context, conv);
            mContent.setText(content == null ? conv.getBody() : content);
            mDate.setText(conv.getDate() > 0 ? DateUtils.formatDateTime(context, conv.getDate(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL) : "");
            int unread = conv.getUnReadCount();
            mUnread.setText(String.valueOf(unread));
            mUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            open(v.getContext(), mConv);
        }
    }
}
