/*
 * Builds a themed dialog that lists strings in a ListView and passes row clicks to a listener the
 * caller supplies. The Builder holds the context and the listener. build inflates the menu layout,
 * binds one row per string and returns the dialog without showing it.
 */
package com.obvalin.redpaper.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 自定义的弹窗提示dialog
 *
  */
public class CustomDiaLog extends Dialog {


    public CustomDiaLog(Context context) {
        super(context);
    }

    public CustomDiaLog(Context context, int theme) {
        super(context, theme);

    }


    public static class Builder {
        private Context context;

        AdapterView.OnItemClickListener itemClickListener;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置ListView的itemClickListener
         */
        public Builder setItemClickListener(AdapterView.OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }


        /**
         * Rows follow the order of stringArray, and the adapter's convert callback puts each
         * string into the row's text view.
         */
        public CustomDiaLog build(ArrayList<String> stringArray) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDiaLog dialog = new CustomDiaLog(context, R.style.rp_common_dialog_style);
            View layout = inflater.inflate(R.layout.rp_layout_custom_dialog_menu, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ListView listView = (ListView) layout.findViewById(R.id.listview_dialog);
            listView.setAdapter(new CommonAdapter<String>(context, stringArray, R.layout.rp_layout_custom_dialog_menu_item) {
                @Override
                public void convert(ViewHolder helper,  String item) {

                    TextView textView = (TextView) helper.getView(R.id.tv_dialog_unbind_bank_card);
                    textView.setText(item);

                }
            });

            // Clicks go straight to itemClickListener, so it has to be set before any row is
            // tapped. The dialog is not dismissed here, so the listener handles that if needed.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    itemClickListener.onItemClick(parent,view,position,id);
                }
            });

            // The dialog is returned unshown, and the caller decides when to call show.
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
