/*
 * Builds a sectioned contact list on MultiGroupAdapter, where each section is a MultiData that
 * creates and binds its own rows and reports its total row count. Optional top and bottom rows are
 * added around each section. addPureContactListAdapter splits one PureContact adapter into three
 * parts: a leading block of non-zero-type rows, a "my team" placeholder, and a phone-contact
 * section, or a no-contacts row when no contacts remain. addEnterpriseAdapter later puts either an
 * enterprise adapter section or a reload prompt at the placeholder's index, replacing any earlier
 * one. addedCount is a running tally that these methods adjust and clear resets.
 */
package com.cmcc.cmrcs.android.ui.view.contactlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.MultiGroupAdapter;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;

public class ContactMultiGroupAdapter extends MultiGroupAdapter {
    public static final String TAG = "ContactMultiGroupAdapter";
    private Context mContext;
    private ContactListView.ContactItemEventListener mPureEventListener;
    /**
     * Running tally adjusted by fixed amounts or by section totals, depending on the method. It is
     * not recomputed from the sections.
     */
    private int addedCount;

    public ContactMultiGroupAdapter(Context context) {
        this.mContext = context;

    }

    public void setItemEventListener(ContactListView.ContactItemEventListener eventListener) {
        this.mPureEventListener = eventListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_list_top, parent, false);
        return new Holder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_list_bottom, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header text is the section's param, which is its title string, such as the
        // phone-contact or my-team label.
        Object s = getData(position).getParam();
        Holder h = (Holder)holder;
        h.mTvCategory.setText(s.toString());
    }

    @Override
    public void onBindBottomViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Exposes the rows from start to end of another adapter as one section, translating
     * section-relative positions by adding start.
     */
    public static class AdapterMultiData extends MultiData {
        private RecyclerView.Adapter adapter;
        private int start;
        private int end;
        private String title = "";

        public AdapterMultiData(RecyclerView.Adapter adapter, int start, int end,
                                String title) {
            this.adapter = adapter;
            this.start = start;
            this.end = end;
            this.title = title;
        }


        public AdapterMultiData(RecyclerView.Adapter adapter, int start, String t) {
            // An end of -1 leaves the section open-ended, so it follows the source adapter's
            // current item count.
            this(adapter, start, -1, t);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            adapter.onBindViewHolder(holder, start + position);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(start + position);
        }

        @Override
        public Object getParam() {
            return title;
        }

        public int getItemCount() {
            // Example: start 2 with end -1 and a source of 5 items gives 3 rows; start 0 with end
            // 2 gives 2.
            return end < 0 ? adapter.getItemCount() - start : end - start;
        }

        @Override
        public int getTotalCount() {
            // An empty range reports 0, so no header or footer is counted for it. Otherwise the
            // range gets one extra row for each optional top and bottom.
            return getItemCount() == 0 ? 0 : getItemCount() +
                    (isHasTop() ? 1 : 0) + (isHasBottom() ? 1 : 0);
        }

        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        public int getStart() {
            return start;
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView mTvCategory;

        public Holder(View itemView) {
            super(itemView);
            mTvCategory = (TextView) itemView.findViewById(R.id.text_hint);
        }
    }

    private class ComHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ComHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.text_hint);
        }
    }

    private class ComLoadData extends MultiData {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.contact_list_comp_reload, parent, false);
            return new ComHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ComHolder comHolder = (ComHolder) holder;
            ClickText clickText = new ClickText();
            // The last two characters of the reload prompt string are made clickable.
            SpannableString spannableString = new SpannableString(mContext.getString(R.string.reload_error_click));
            //设置点击效果改变
            spannableString.setSpan(clickText, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //把样式加到textview上去
            comHolder.content.setText(spannableString);
            // 主要是这一句，不加这一句点击事件无效
            comHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public Object getParam() {
            // Uses the same my_team label as the enterprise section, so addEnterpriseAdapter's
            // removal loop also finds and removes this prompt.
            return mContext.getString(R.string.my_team);
        }

        @Override
        public int getTotalCount() {
            // A single row, plus the optional top and bottom rows.
            return 1 + (isHasTop() ? 1 : 0) + (isHasBottom() ? 1 : 0);
        }

        private class ClickText extends ClickableSpan {

            @Override
            public void onClick(@NonNull View view) {
                if (mPureEventListener == null) {
                    return;
                }
            }

        }
    }

    /**
     * Single placeholder row shown under the phone-contact title when the pure contact adapter has
     * no contact rows.
     */
    private class NoContactData extends MultiData {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.contact_list_nocontact, parent, false);
            return new ComHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public Object getParam() {
            return mContext.getString(R.string.phone_contact);
        }

        @Override
        public int getTotalCount() {
            return 1 + (isHasTop() ? 1 : 0) + (isHasBottom() ? 1 : 0);
        }

        private class ComHolder extends RecyclerView.ViewHolder {

            public ComHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Fixed "create team" entry that marks where enterprise sections are inserted. Its empty param
     * keeps the my_team removal loop from ever matching it.
     */
    private class MyTeamData extends MultiData {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.contact_list_myteam, parent, false);
            return new ComHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The listener is replaced on every bind. A click records a Create_team analytics
            // event, whose ref depends on whether the oaTitleNative preference is empty, and then
            // opens the create-team page.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 统计"创建团队"
                    String oaTitleNative = (String) SharePreferenceUtils.getDBParam(mContext, "oaTitleNative", "");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("ref", TextUtils.isEmpty(oaTitleNative) ? "无团队" : "有团队");
                    hashMap.put("click_name", "创建团队");
                    MobclickAgent.onEvent(mContext, "Create_team", hashMap);
                    EnterPriseProxy.instance
                            .getUiInterface()
                            .jumpToCreateTeamPage(view.getContext());
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public Object getParam() {
            return "";
        }

        @Override
        public int getTotalCount() {
            return 1 + (isHasTop() ? 1 : 0) + (isHasBottom() ? 1 : 0);
        }

        private class ComHolder extends RecyclerView.ViewHolder {

            public ComHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Matches by param, so at most one earlier enterprise section or reload prompt is removed, and
     * its total is subtracted from addedCount.
     */
    public boolean addEnterpriseAdapter(RecyclerView.Adapter adapter) {
        Iterator<MultiData> iterator = getDataList().iterator();
        while (iterator.hasNext()) {
            MultiData next = iterator.next();
            String t = mContext.getString(R.string.my_team);
            if (t.equals(next.getParam())) {
                iterator.remove();
                addedCount -= next.getTotalCount();
                LogF.d(TAG, "addEnterpriseAdapter: addedCount : " + addedCount);
                break;
            }
        }
        // The new section goes at MyTeamData's index: the given adapter from row 0 when it is
        // non-null, or a reload prompt otherwise. Returns false, adding nothing, when no
        // MyTeamData section exists, for example before addPureContactListAdapter or after clear.
        // Any removal above has already happened by then.
        for (int i = 0; i < getDataList().size(); i++) {
            MultiData multiData = getData(i);
            if (multiData instanceof MyTeamData) {
                if (adapter != null) {
                    MultiData data = addMultiData(new AdapterMultiData(adapter, 0, mContext.getString(R.string.my_team)), false, true, i);
                    addedCount += data.getTotalCount();
                    LogF.d(TAG, "addEnterpriseAdapter: addedCount : " + addedCount);
                } else {
                    MultiData data = addMultiData(new ComLoadData(), false, true, i);
                    addedCount += data.getTotalCount();
                    LogF.d(TAG, "addEnterpriseAdapter: addedCount : " + addedCount);
                }
                return true;
            }
        }
        return false;
    }

    public void addPureContactListAdapter(RecyclerBaseAdapter<PureContact> adapter) {
        // Counts the leading rows whose view type is not 0. Example: types [1, 1, 0, 0, 0] give
        // start 2, so rows 0 to 1 form the first section and rows 2 to 4 form the phone-contact
        // section.
        int start = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type != 0) {
                start++;
            } else
                break;
        }
        addMultiData(new AdapterMultiData(adapter, 0, start, ""), false, true);
        // Adds 1 for this section regardless of how many rows it covers.
        addedCount += 1;
        LogF.d(TAG, "addPureContactListAdapter1: addedCount : " + addedCount);
        addMyTeam();
        // If every row has a non-zero type, for example [1, 1], start equals the item count and a
        // NoContactData row replaces the phone-contact section.
        if (adapter.getItemCount() == start) {
            addMultiData(new NoContactData(), true, false);
        } else {
            addMultiData(new AdapterMultiData(adapter, start, mContext.getString(R.string.phone_contact)), true, false);
            addedCount += 1;
            LogF.d(TAG, "addPureContactListAdapter2: addedCount : " + addedCount);
        }
    }

    public void addMyTeam() {
        addMultiData(new MyTeamData(), false, true);
        // Adds a fixed 2 for the placeholder section, not a value read from its getTotalCount.
        addedCount += 2;
        LogF.d(TAG, "addMyTeam: addedCount : " + addedCount);
    }

    public int getAddedCount() {
        return addedCount;
    }

    @Override
    public void clear() {
        // Resets the tally together with the base sections, so later add calls start counting from
        // 0.
        super.clear();
        addedCount = 0;
    }
}
