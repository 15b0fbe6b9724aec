/*
 * Shows a list of business entries from a ScheduleServiceResponse below a line holding the time
 * the view was made. newInstance saves a copy of the entries in the arguments, and onCreate puts
 * them back into the list field. onAttach stores the activity, which onCreateView gives to the
 * inner adapter along with the list. The adapter reuses rows through BusiInfoViewHolder and always
 * writes every text field, so recycled rows show no leftover values.
 */
package com.obvalin.onlinehall.mvp.scheduledservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.http.response.bean.ScheduleServiceResponse;
import com.obvalin.onlinehall.utils.DateUtil;
import com.obvalin.onlinehall.utils.TimeUtils;
import com.obvalin.onlinehall.viewholder.BusiInfoViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 其他业务
 */
public class OtherServiceFragment extends Fragment {

    /**
     * Filled by onAttach, and Android calls onAttach before onCreateView, so the adapter never
     * sees a null context here.
     */
    private Context mContext;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Each instance of this fragment holds its own list, read from its arguments in onCreate.
     */
    private List<ScheduleServiceResponse.BusicInfos.BusiInfo> list = new ArrayList<>();

    private String mParam1;

    private ListView mListView;


    public OtherServiceFragment() {
        // Required empty public constructor
    }

    /**
     * The business list is passed through the arguments bundle, so a recreated fragment keeps it.
     */
    public static OtherServiceFragment newInstance(String param1, List<ScheduleServiceResponse.BusicInfos.BusiInfo> info) {
        OtherServiceFragment fragment = new OtherServiceFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // The fragment stores a reference to args, so putting the list in afterwards still makes
        // it available in onCreate.
        fragment.setArguments(args);
        // A null info would throw.
        args.putSerializable(ARG_PARAM2, new ArrayList<>(info));

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fragment built with the no-argument constructor lacks arguments, and its list
        // then stays the empty default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // newInstance always stores an ArrayList here, so the cast holds. If the key were
            // missing, list would be null and the adapter would report no rows.
            list = (List<ScheduleServiceResponse.BusicInfos.BusiInfo>) getArguments().getSerializable(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.online_hall_fragment_other_service_layout, container, false);
        TextView textView = (TextView) view.findViewById(R.id.query_time_other_fragment);
        // This time is taken when the view is created, formatted to the minute, so it moves
        // forward each time the view is rebuilt.
        textView.setText(String.format(getResources().getString(R.string.query_time),
                TimeUtils.getCurrentTimeInString(new SimpleDateFormat("yyyy年MM月dd日 HH时mm分"))));
        mListView = (ListView) view.findViewById(R.id.other_list_view);
        mListView.setAdapter(new OtherListAdapter(list, mContext));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;

    }

    public class OtherListAdapter extends BaseAdapter {
        private List<ScheduleServiceResponse.BusicInfos.BusiInfo> list;
        private Context context;
        private LayoutInflater inflater;

        public OtherListAdapter(List<ScheduleServiceResponse.BusicInfos.BusiInfo> list, Context context) {
            this.list = list;
            this.context = context;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            // Zero rows for a null list means getView never reaches the unchecked list.get call.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            BusiInfoViewHolder mHolder;
            // A row is inflated and given a holder only when there is nothing to recycle, and
            // reused rows get the holder back from their tag.
            if (view == null) {
                view = inflater.inflate(R.layout.online_hall_item_busi_info_layout, null);
                mHolder = new BusiInfoViewHolder(view);
                view.setTag(mHolder);
            } else {
                mHolder = (BusiInfoViewHolder) view.getTag();
            }
            // Entries are read by position with no null check, which is only reached for a
            // non-null list because getCount returns zero otherwise.
            ScheduleServiceResponse.BusicInfos.BusiInfo busiInfo = list.get(i);
            mHolder.mBusiInfoName.setText(busiInfo.busiName);
            // With one date missing, the present one fills both cells, and with both missing, both
            // cells show "--". Both cells are written in every case, so text from a recycled row
            // never survives.
            if (!TextUtils.isEmpty(busiInfo.orderTime)) {
                String time = DateUtil.formatDate(busiInfo.orderTime);
                mHolder.mOrderTime.setText(time);
            }
            if (!TextUtils.isEmpty(busiInfo.validDate)) {
                String time = DateUtil.formatDate(busiInfo.validDate);
                mHolder.mExpireTime.setText(time);
            }
            if (TextUtils.isEmpty(busiInfo.orderTime) && !TextUtils.isEmpty(busiInfo.validDate)) {
                String time = DateUtil.formatDate(busiInfo.validDate);
                mHolder.mOrderTime.setText(time);
            }
            if (!TextUtils.isEmpty(busiInfo.orderTime) && TextUtils.isEmpty(busiInfo.validDate)) {
                String time = DateUtil.formatDate(busiInfo.orderTime);
                mHolder.mExpireTime.setText(time);
            }
            if (TextUtils.isEmpty(busiInfo.orderTime) && TextUtils.isEmpty(busiInfo.validDate)) {
                mHolder.mOrderTime.setText("--");
                mHolder.mExpireTime.setText("--");
            }
            if (!TextUtils.isEmpty(busiInfo.expireDate)) {
                String time = DateUtil.formatDate(busiInfo.expireDate);
                mHolder.mInvalidTime.setText("*此业务将于" + time + "失效");
            } else {
                // The blank notice clears any expiry text a recycled row carried from an earlier
                // entry.
                mHolder.mInvalidTime.setText("");
            }
            return view;
        }

    }
}
