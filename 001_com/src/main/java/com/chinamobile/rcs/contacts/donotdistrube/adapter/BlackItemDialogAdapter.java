package com.chinamobile.rcs.contacts.donotdistrube.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of the blacklist dialog: the numbers, one a row. */
public class BlackItemDialogAdapter extends ArrayAdapter<String> {
    public BlackItemDialogAdapter(Context context, List<String> numbers) {
        super(context, android.R.layout.simple_list_item_multiple_choice, numbers);
    }
}
