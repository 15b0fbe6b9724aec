/*
 * Offers a screen where five server settings are typed into text fields and saved to the shared
 * preferences file "urlConfig", or where that file is wiped. onCreate inflates the layout and then
 * calls initView to bind the views. Only after that does it attach this activity as click listener
 * to both buttons, because the button fields are null until initView runs. Saving writes the
 * trimmed texts and then broadcasts an app-restart action.
 */
package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.welravio.rcs.R;

public class RcsUrlConfigActivity extends Activity implements OnClickListener {

	private EditText editDMurl;
	private EditText editDMport;
	private EditText editOnline;
	private EditText editEmShop;
	private EditText editEmShopDownLoad;
	private Button btnSave;
	private Button btnClear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urlconfig);
		initView();
		btnSave.setOnClickListener(this);
		btnClear.setOnClickListener(this);
	}

	private void initView() {
		editDMurl = (EditText) findViewById(R.id.edit_dmurl_urlconfig);
		editDMport = (EditText) findViewById(R.id.edit_dmport_urlconfig);
		editOnline = (EditText) findViewById(R.id.edit_online_urlconfig);
		editEmShop = (EditText) findViewById(R.id.edit_emshop_urlconfig);
		editEmShopDownLoad = (EditText) findViewById(R.id.edit_emshop_download_urlconfig);
		btnSave = (Button) findViewById(R.id.btn_save_urlconfig);
		btnClear = (Button) findViewById(R.id.btn_clear_urlconfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_urlconfig:
			// MODE_MULTI_PROCESS makes other processes of the app reload the file instead of
			// keeping a cached copy.
			SharedPreferences sp = getSharedPreferences("urlConfig",
					Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("dmurl", editDMurl.getText().toString().trim());
			editor.putString("dmport", editDMport.getText().toString().trim());
			editor.putString("online", editOnline.getText().toString().trim());
			editor.putString("emshop", editEmShop.getText().toString().trim());
			editor.putString("emshop_download", editEmShopDownLoad.getText()
					.toString().trim());
			// commit writes synchronously, so the new values are on disk before the restart
			// broadcast goes out.
			editor.commit();
			Intent intent = new Intent("com.welravio.restartApp");
			sendBroadcast(intent);
			break;
		// This case runs when btnClear is clicked; onCreate sets its click listener.
		case R.id.btn_clear_urlconfig:
			SharedPreferences sp1 = getSharedPreferences("urlConfig",
					Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor1 = sp1.edit();
			// clear removes every key in urlConfig, not only the five that save writes, and no
			// restart broadcast follows.
			editor1.clear().commit();
			break;

		default:
			break;
		}
	}

}
