package cn.com.prirevan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.prirevan.R;
import cn.com.prirevan.activity.RingtoneInfoActivity;
import cn.com.prirevan.adapter.RingtoneListAdapter;
import cn.com.prirevan.bean.req.RingtoneListBusiParam;
import cn.com.prirevan.bean.resp.RingtoneInfo;
import cn.com.prirevan.logic.BusiRequester;
import cn.com.prirevan.logic.observer.ObserverRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the ringtone centre ("tabId" 0 new, 1 hot): the chart's ringtones from the business
 * server (action 1117). A row opens the ringtone; a long press offers it as a gift.
 */
public class RingtoneListFragment extends BaseFragment {
    private static final int ACTION_RINGTONE_LIST = 1117;

    public String mTabId;
    private ListView listView;
    private final List<RingtoneInfo> ringtones = new ArrayList<>();

    @Override
    public void initData() {
        // Without arguments or without a tabId, the new chart "0" is shown.
        mTabId = getArguments() == null ? "0" : getArguments().getString("tabId", "0");
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.online_ringtone_list, container, false);
        listView = (ListView) view.findViewById(R.id.ringtone_list);
        // The adapter holds the same list, so refilling it and notifying is enough to redraw the
        // rows.
        listView.setAdapter(new RingtoneListAdapter(baseActivity, listView, ringtones, this));
        RingtoneListBusiParam param = new RingtoneListBusiParam();
        param.setChart(mTabId);
        // The answer comes later, on the main thread, through the observers of 1117.
        BusiRequester.getInstance().request(baseActivity, ACTION_RINGTONE_LIST, "getRingtoneList", param);
        return view;
    }

    @Override
    public void registerObserver() {
        ObserverRegistry.getInstance().register(ACTION_RINGTONE_LIST, this);
    }

    @Override
    public void onReceiverNotify(int action, int code, Object data) {
        // Only a successful list replaces the rows; a failure or no network keeps the rows already
        // shown.
        if (action == ACTION_RINGTONE_LIST && code == 1 && data instanceof List) {
            // Cleared first, so a repeated answer replaces the rows instead of adding duplicates.
            ringtones.clear();
            for (Object o : (List<?>) data) {
                // The list for getRingtoneList is read as RingtoneInfo beans, so each element
                // casts.
                ringtones.add((RingtoneInfo) o);
            }
            if (listView != null) {
                ((RingtoneListAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /** A long press on a ringtone: give it to someone. */
    public void onItemLongClick(String name, String ringtoneId) {
        Intent intent = new Intent(baseActivity, RingtoneInfoActivity.class);
        intent.putExtra("ringtoneId", ringtoneId);
        intent.putExtra("name", name);
        // The ringtone page is opened with isGift true, as a gift.
        intent.putExtra("isGift", true);
        startActivity(intent);
    }
}
