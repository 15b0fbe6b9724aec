/*
 * Demo screen with one button that toggles the action bar. Each click hides the bar if it is
 * showing and shows it otherwise, then relabels the button with the action the next click will
 * perform. The conversation list menu is inflated as its options menu.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.welravio.rcs.R;

public class DemoMainActivity extends BaseActivity {

	@Override
	public void initData(Bundle savedInstance) {
		
	}

	@Override
	public int getContentViewId() {
		return R.layout.demo_main_activity;
	}

	@Override
	public void registerObserver() {
		
	}

	@Override
	public void onReceiverNotify(int cmd, Object value, int id) {
		
	}

	@Override
	public void initView() {
		final ActionBar actionBar = getActionBar();
		final Button button = (Button) findViewById(R.id.hide_button);
		// The starting label assumes the bar is visible when the view is set up.
		button.setText("hide");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionBar.isShowing()) {
					actionBar.hide();
					button.setText("show");
				}else{
					actionBar.show();
					button.setText("hide");
				}
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.conversation_list_menu, menu);
		return true;
	}

}
