/*
 * Shows a cancelable dialog with an optional title above a vertical list of string items. Taps on
 * the items are reported through a click listener that is passed to the adapter along with the
 * dialog and the item array. Items can be retitled after display.
 */
package com.galratec.module_call.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.galratec.module_call.R;
import com.galratec.module_call.ui.adapter.CustomItemAdapter;

public class CustomItemDialog extends Dialog {
    private RecyclerView recyclerView;
    private CustomItemAdapter adapter;
    private String[] dataList;
    private TextView tvTitle;

    public CustomItemDialog(Context context, String title, String[] itemStringList,
                            CustomItemClickListener itemClickListener) {
        super(context, R.style.contact_delect_style);
        // The caller's array is kept by reference and shared with the adapter, so updateItemData
        // also changes the caller's array.
        dataList = itemStringList;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_item, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // A null or empty title hides the title view, so the list starts at the top.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        setCancelable(true);
        setContentView(view);
        WrapContentLinearLayoutManager verticalLayoutManager1 = new WrapContentLinearLayoutManager(context);
        verticalLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(verticalLayoutManager1);
        adapter = new CustomItemAdapter(this, itemClickListener, dataList);
        recyclerView.setAdapter(adapter);
    }

    public void updateItemData(int index, String title) {
        // An index at or past the array's length is ignored. Otherwise the entry is replaced in
        // place and only that row is refreshed.
        if (index < dataList.length) {
            dataList[index] = title;
            adapter.notifyItemChanged(index);
        }
    }

    public interface CustomItemClickListener {
        void onClickPosition(int position);
    }
}
