/*
 * Lists the entries from AndMultiNumberManager, adding one inflated row per entry with its order
 * label, phone number and on/off state, or shows an empty view when there are none. initViews
 * binds the container and the empty view. initData, which must come after initViews, registers a
 * SIM-state receiver on the host activity and builds the list once. onDestroy unregisters that
 * receiver.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.model.AndMultiNumberModel;
import com.cmcc.cmrcs.android.ui.utils.AndMultiNumberManager;
import com.galratec.module_aboutme.R;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;

public class AndMoreNumFragment extends BaseFragment {

    private static final String TAG = "AndMoreNumFragment";
    private TextView mEmpty;
    private LinearLayout mMoreNumInfoLayout;
    private ArrayList<AndMultiNumberModel> mAndMultiNumberModels;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_and_number;
    }

    /**
     * Reacts only to intents whose action is SIM_STATE_CHANGED, checking for a null intent or
     * action before comparing.
     */
    private BroadcastReceiver simStateChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if ("android.intent.action.SIM_STATE_CHANGED"
                        .equals(intent.getAction())) {
                }
            }
        }
    };

    @Override
    public void initData() {
        // The receiver is registered on the host activity, so onDestroy unregisters it from that
        // same activity.
        IntentFilter simChangedFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
        getActivity().registerReceiver(simStateChange, simChangedFilter);
        showMoreNumInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception here is caught and logged, for example when getActivity returns null. The
        // field is set to null afterwards, so a second onDestroy skips the unregister.
        try {
            if (simStateChange != null) {
                getActivity().unregisterReceiver(simStateChange);
                simStateChange = null;
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mMoreNumInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_num_info);
        mEmpty = (TextView) rootView.findViewById(R.id.empty_view);
    }

    private void showMoreNumInfo() {
        // A null or empty list hides the container, shows the empty view and returns without
        // inflating any rows.
        ArrayList<AndMultiNumberModel> andMultiNumberModels = AndMultiNumberManager.getInstance().getAndMultiNumberModels();
        if (andMultiNumberModels == null || andMultiNumberModels.size() < 1) {
            mMoreNumInfoLayout.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            return;
        } else {
            mMoreNumInfoLayout.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }

        // The old rows are cleared first, so calling this again rebuilds the list instead of
        // adding duplicate rows.
        mMoreNumInfoLayout.removeAllViews();
        for (int i = 0; i < andMultiNumberModels.size(); i++) {
            AndMultiNumberModel item = andMultiNumberModels.get(i);
            View more_num_view = LayoutInflater.from(getActivity()).inflate(R.layout.item_more_num_state, mMoreNumInfoLayout, false);
            TextView tv_more_num_name = (TextView) more_num_view.findViewById(R.id.tv_title);
            // The entry's order is formatted into a string resource, for example as the label of
            // the second number. isOn then chooses between the on and off state texts and their
            // colour resources.
            tv_more_num_name.setText(getString(R.string.subordinate_number_order, item.getOrder()));
            TextView tv_more_num_content = (TextView) more_num_view.findViewById(R.id.tv_phone);
            tv_more_num_content.setText(item.getSubphone());

            TextView tv_state = (TextView) more_num_view.findViewById(R.id.tv_state);

            if (item.isOn()) {
                tv_state.setText(getString(R.string.subordinate_number_on_state));
                tv_state.setTextColor(getResources().getColor(R.color.color_157cf8));
            } else {
                tv_state.setText(getString(R.string.subordinate_number_off_state));
                tv_state.setTextColor(getResources().getColor(R.color.color_d5d5d5));
            }
            mMoreNumInfoLayout.addView(more_num_view);

        }


    }
}
