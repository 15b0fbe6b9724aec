/*
 * Shows a cash-bag return notice in a chat list as a title, a date and up to five label/value
 * rows. The constructor collects the layout's text views into a fixed array whose order matters:
 * index 0 is the title, 1 the date, then label and value views alternate from 2 to 11, with 12
 * last. bindTextRecv reads the holder's current message, splits its comma-separated template names
 * and values, and writes each pair into consecutive array slots.
 */
package com.galratec.module_message.ui.adapter.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.DateUtils;

public class MsgCashBagReturnHolder extends BaseViewHolder {

    /**
     * bindTextRecv addresses the slots by index, so reordering the findViewById calls changes
     * which view gets which text.
     */
    public TextView[] textViews = new TextView[13];

    public MsgCashBagReturnHolder(View view, Activity ctx, MessageChatListAdapter adapter, BaseChatContract.Presenter chatPresenter) {
        super(view, ctx, adapter, chatPresenter);
        textViews[0] = (TextView) view.findViewById(R.id.title);
        textViews[1] = (TextView) view.findViewById(R.id.date);
        textViews[2] = (TextView) view.findViewById(R.id.return_money_declare);
        textViews[3] = (TextView) view.findViewById(R.id.return_money);
        textViews[4] = (TextView) view.findViewById(R.id.return_type_declare);
        textViews[5] = (TextView) view.findViewById(R.id.return_type);
        textViews[6] = (TextView) view.findViewById(R.id.return_way_declare);
        textViews[7] = (TextView) view.findViewById(R.id.return_way);
        textViews[8] = (TextView) view.findViewById(R.id.return_reason_declare);
        textViews[9] = (TextView) view.findViewById(R.id.return_reason);
        textViews[10] = (TextView) view.findViewById(R.id.return_time_declare);
        textViews[11] = (TextView) view.findViewById(R.id.return_time);
        textViews[12] = (TextView) view.findViewById(R.id.return_remark);
    }

    @Override
    public void bindTextRecv() {
        Message message = mMessage;
        String template_name = message.getTemplate_name();
        String template_value_text = message.getTemplate_value_text();
        if(!TextUtils.isEmpty(template_name) && ! TextUtils.isEmpty(template_value_text)){
            String[] template_name_strings = template_name.split(",");
            String[] template_value_text_strings = template_value_text.split(",");
            // Each label/value pair fills a declare view and the value view after it
            int pairCount = Math.min(template_name_strings.length, template_value_text_strings.length);
            // The bound 2*i+3 < 13 stops at i = 4, so at most five pairs are shown. For example,
            // names "A,B,C" with values "1,2" give pairCount 2 and fill slots 2 to 5, leaving the
            // other slots with their previous text.
            for (int i = 0; i < pairCount && 2*i+3 < textViews.length; i++) {
                textViews[2*i+2].setText(template_name_strings[i]);
                textViews[2*i+3].setText(template_value_text_strings[i]);
            }
            // The date is set only when both template strings are non-empty; otherwise this view
            // keeps whatever it showed before.
            textViews[1].setText(DateUtils.formatDate("MM月dd日",message.getDate()));
        }
        textViews[0].setText(message.getTemplate_title());
    }
}
