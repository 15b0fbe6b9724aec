/*
 * Shows the MultiCallEntry list passed in the launching intent's "datas" extra through
 * MultipartyCallDetailAdapter (flag false), with the action bar hidden and a back button that
 * finishes the activity.
 */
package com.welravio.rcs.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.call.MultiCallEntry;
import com.welravio.rcs.ui.adapter.MultipartyCallDetailAdapter;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.view.MultiCallScrollFade;

import java.util.ArrayList;

public class MultiCallLogListActivity extends Activity {
	public static String TAG = "AspSscrollFade";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and list are set up before super.onCreate; the extra must hold a serializable
		// ArrayList of MultiCallEntry, or the cast throws.
		setContentView(R.layout.multiparty_call_logs_list);
		getActionBar().hide();
		mLv = (ListView) findViewById(R.id.multi_call_logs_listView);
		multiCallEntryList = (ArrayList<MultiCallEntry>) getIntent().getSerializableExtra("datas");
            adapter = new MultipartyCallDetailAdapter(MultiCallLogListActivity.this,
                    multiCallEntryList, false);
            mLv.setAdapter(adapter);
        initTitleBar();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so YoushuUtil sees each resume and pause of this screen.
		YoushuUtil.onResumeVersionNew(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YoushuUtil.onPauseVersionNew(this);
	}

	public ListView mLv = null;
    private MultipartyCallDetailAdapter adapter;
    private MultiCallScrollFade scrollFade;
    private ArrayList<MultiCallEntry> multiCallEntryList;

	private void initTitleBar(){
		((ImageView) findViewById(R.id.left_back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
