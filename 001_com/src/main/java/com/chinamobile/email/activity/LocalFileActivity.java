/*
 * Shows a screen titled 本地文件 (local files). initViews inflates the layout, finds the back, title
 * and add-to-mail text views, sets the title and makes the back view call onFinish. The remaining
 * lifecycle hooks do nothing.
 */
package com.chinamobile.email.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;

public class LocalFileActivity extends BaseActivity{
	private TextView backButton, titleView, addToMailView;
	@Override
	public void initViews() {
		// This must run before the findViewById calls below, because they search this layout and
		// would return null without it.
		setContentView(R.layout.activity_local_file);
		backButton = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("本地文件");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onFinish();
			}
		});
		addToMailView = (TextView) findViewById(R.id.tv_add_tomail);
	}

	@Override
	public void initLogic() {
	}


	@Override
	public void reloadActivity() {
		
	}

	@Override
	public void processResult(Message msg) {
		
	}

}
