/*
 * Builds the contact management settings screen, whose rows each start a contact task when tapped,
 * with all taps handled in onClick. initView wires the rows, and initData reads the isFromSetting
 * flag from the launching intent. onResume shows or hides a red dot based on a per-account
 * preference flag. Rows that change contacts first check WRITE_CONTACTS, then either open the
 * target screen at once or request the permission and open it from the user-granted callback. SIM
 * import asks for confirmation in a dialog, runs on a worker thread behind a non-cancelable
 * progress dialog, and reports the result on the UI thread.
 */
package com.welravio.rcs.ui.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.nfa.ui.contact.ContactInfoListActivity;

import com.chinamobile.rcs.contacts.ContactBatchDeleteActivity;
import com.chinamobile.rcs.contacts.data.simcard.MultiSimCardAccessor;
import com.chinamobile.rcs.contacts.setting.RepeatMainActivity;
import com.chinamobile.rcs.contacts.sync.SyncActivity;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.example.native_friend_apk_service.util.NetworkStatus;

/**
 * “设置”—》“联系人管理”
 */
public class SettingsContact extends BaseActivity implements OnClickListener {
	/**
	 * Read in initData from the launching intent, false when absent, and forwarded to the
	 * batch-delete screen under the key isFormSetting.
	 */
	private boolean isFromSetting;
	/**
	 * Red dot beside the import row; its visibility is set again on every onResume.
	 */
	private ImageView importConFromPrinofenRedPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate, and again in initData.
		RcsApplication.setTransparentStatusBar(this);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void initView() {
		((TextView)findViewById(R.id.textview_action_bar_title)).setText("\u8054\u7cfb\u4eba\u7ba1\u7406");
		// Every row uses this activity as its listener, so all taps arrive in onClick and are told
		// apart by view id.
		findViewById(R.id.arrange_settings_contact).setOnClickListener(this);//"整理联系人"
		View view = findViewById(R.id.backup_settings_contact);//备份/恢复通讯录(文本)
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(this);
		findViewById(R.id.import_settings_contact_from_sim).setOnClickListener(this);//从SIM卡导入联系人
		findViewById(R.id.import_settings_contact_from_prinofen).setOnClickListener(this);//从飞信导入联系人
		findViewById(R.id.tv_remove_contact).setOnClickListener(this);//移除联系人

		importConFromPrinofenRedPoint = (ImageView) findViewById(R.id.iv_import_contact_from_prinofen_red_icon);
	}

	@Override
	public void onClick(View v) {
		// Each branch first reports an event through YoushuUtil with its own code, before any
		// check that may return early.
		switch (v.getId()) {
		case R.id.backup_settings_contact:
			YoushuUtil.onEventVersionNew(this,"set", "000214");
			// The SIM check comes before the login check, so with no SIM the user only sees the
			// toast and is never sent to login.
			if(!AndroidUtil.isSIMReady(getApplicationContext())){
				Toast.makeText(getApplicationContext(), "\u8bf7\u63d2\u5165SIM\u5361", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!UILoginLogic.isLogined()){
				startLoginingActivity(this, "\u5907\u4efd/\u6062\u590d\u901a\u8baf\u5f55");
				return;
			}
			startActivity(new Intent(SettingsContact.this, SyncActivity.class));
			break;
		case R.id.import_settings_contact_from_sim://(从SIM卡导入联系人)
			YoushuUtil.onEventVersionNew(this,"set", "000240");
				showImportSIMCardDialog();
			break;
		case R.id.tv_remove_contact://移除联系人
			YoushuUtil.onEventVersionNew(this,"con", "000100");
			// With the permission already held, the screen opens at once; otherwise only
			// onPermissionGrantedByUser opens it, and onPermissionGranted does nothing here.
			if (PermissionChecker.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
				Intent intent = new Intent(this, ContactBatchDeleteActivity.class);//批量删除联系人
				intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
				intent.putExtra("isFormSetting", isFromSetting);
				startActivity(intent);
			} else {
				// 请求写通讯录权限
				PermissionRequest permissionRequest = new PermissionRequest(
						new String[] { Manifest.permission.WRITE_CONTACTS },
						new String[] { getResources().getString(R.string.permission_delete_contacts) },
						1026,
						new PermissionCallback2() {

							@Override
							public void onPermissionGranted() {
							}

							@Override
							public void onPermissionGrantedByUser() {
								Intent intent = new Intent(SettingsContact.this, ContactBatchDeleteActivity.class);
								intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
								intent.putExtra("isFormSetting", isFromSetting);
								startActivity(intent);
							}

						});
				// The same 1026 value is passed in every WRITE_CONTACTS request on this screen.
				PermissionManager.getInstance().requestPermission(permissionRequest);
			}
			break;
		case R.id.arrange_settings_contact://整理联系人
			YoushuUtil.onEventVersionNew(this,"con", "000072");
			if (PermissionChecker.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
				Intent intent = new Intent(this, RepeatMainActivity.class);//系统通讯录重复联系人处理
				startActivity(intent);
			} else {
				// 请求写通讯录权限
				PermissionRequest permissionRequest = new PermissionRequest(
						new String[] { Manifest.permission.WRITE_CONTACTS },
						new String[] { getResources().getString(R.string.permission_add_update_contacts) },
						1026,
						new PermissionCallback2() {

							@Override
							public void onPermissionGranted() {
							}

							@Override
							public void onPermissionGrantedByUser() {
								Intent intent = new Intent(SettingsContact.this, RepeatMainActivity.class);
								startActivity(intent);
							}

						});
				PermissionManager.getInstance().requestPermission(permissionRequest);
			}
			break;
		case R.id.import_settings_contact_from_prinofen://从飞信导入联系人
			YoushuUtil.onEventVersionNew(this,"set", "000253");
			// Offline taps end here with a toast, before any permission prompt appears.
			if(!NetworkStatus.isNetworkAvailable(SettingsContact.this)){
				BaseToast.makeText(SettingsContact.this, getString(R.string.network_error_toast), Toast.LENGTH_SHORT).show();
				return;
			}
			if (PermissionChecker
							.hasPermission(SettingsContact.this, Manifest.permission.WRITE_CONTACTS)) {
				String accountKey1 = AccountManager2.getInstance().getAccountKey(this);
				// Writing 2 under this account's key hides the red dot on the next onResume, which
				// shows it only for value 1; e.g. the flag is 1 before the tap and 2 after, so
				// returning to this screen hides the dot.
				getBaseSharedPreferences().edit().putInt("import_prinofen_contact"+ accountKey1, 2).commit();
				ContactInfoListActivity.jumpTo(SettingsContact.this, 0);
			}else{
				// 请求写通讯录权限
				PermissionRequest permissionRequest = new PermissionRequest(
						new String[] { Manifest.permission.WRITE_CONTACTS },
						new String[] { getResources().getString(R.string.permission_add_update_contacts) },
						1026,
						new PermissionCallback2() {

							@Override
							public void onPermissionGranted() {
							}

							@Override
							public void onPermissionGrantedByUser() {
								String accountKey1 = AccountManager2.getInstance().getAccountKey(SettingsContact.this);
								// Same write as the direct path, so both ways of reaching the list
								// clear the red dot.
								getBaseSharedPreferences().edit().putInt("import_prinofen_contact"+ accountKey1, 2).commit();
								ContactInfoListActivity.jumpTo(SettingsContact.this, 0);
							}
						});

				PermissionManager.getInstance().requestPermission(permissionRequest);
			}

			break;
		}
	}

	/**
	 * 从SIM卡导入联系人弹窗
	 */
	private void showImportSIMCardDialog() {
		// Built before the SIM check, but shown only when a SIM is ready.
		final DeleteOprationDialog importSIMCardDialog = new DeleteOprationDialog(SettingsContact.this,
				"\u5bfc\u5165SIM\u5361\u8054\u7cfb\u4eba", "\u5c06SIM\u5361\u8054\u7cfb\u4eba\u5bfc\u5165\u5230\u624b\u673a\u672c\u5730");
		importSIMCardDialog.setCanceledOnTouchOutside(true);
		importSIMCardDialog.setPositiveName("\u5bfc\u5165");
		// The cancel button only reports an event.
		importSIMCardDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
			@Override
			public void onClick() {
				YoushuUtil.onEventVersionNew(SettingsContact.this,"set", "000242");
			}
		});
		// The positive button, renamed through setPositiveName, starts the permission check and
		// then the import.
		importSIMCardDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
			// Kept on the listener so the worker thread's UI callbacks can dismiss the dialog that
			// startImport created; a second startImport replaces it.
			private RCSProgressDialog progressDialog;
			@Override
			public void onClick() {
				YoushuUtil.onEventVersionNew(SettingsContact.this,"set", "000241");
				// 请求写通讯录权限
				checkPermissionStatus(Manifest.permission.WRITE_CONTACTS,
						getResources().getString(R.string.permission_add_update_contacts),
						1026,
						new PermissionCallback2() {

							@Override
							public void onPermissionGranted() {
								startImport();
							}

							@Override
							public void onPermissionGrantedByUser() {
								startImport();
							}
						});
			}

			private void startImport() {
				progressDialog = new RCSProgressDialog(SettingsContact.this, "\u5bfc\u5165\u4e2d...");
				// Not cancelable, so it stays up until one of the UI-thread branches below
				// dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.show();
				// The import runs off the UI thread; every outcome goes back through runOnUiThread
				// to dismiss the dialog and show a toast.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Card index 1 is used for both the count and the import; an empty card
						// skips the import entirely.
						if (MultiSimCardAccessor.getInstance().getSimContactCounts(1) == 0) {
							//sim卡联系人为空
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									BaseToast.makeText(SettingsContact.this, "SIM\u5361\u8054\u7cfb\u4eba\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							final int succs = MultiSimCardAccessor.getInstance().importSimContacts(1);
							// A result of 1 means success, and 0 shows a toast only below API 23;
							// any other value shows the generic failure toast. For example, a
							// result of 0 on API 26 just closes the dialog with no message.
							if (succs == 1) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										BaseToast.makeText(SettingsContact.this, "\u5df2\u5bfc\u5165", 1000).show();
									}
								});
							} else if(succs == 0){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										if (Build.VERSION.SDK_INT < 23) {
											BaseToast.makeText(SettingsContact.this, "\u5bfc\u5165\u8054\u7cfb\u4eba\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u7981\u6b62\u4e86\u8054\u7cfb\u4eba\u6743\u9650", 1000).show();
										}
									}
								});

							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										BaseToast.makeText(SettingsContact.this, "\u5bfc\u5165\u8054\u7cfb\u4eba\u5931\u8d25", 1000).show();
									}
								});
							}
						}

					}
				}).start();
			}
		});
		// Without a ready SIM, only a toast appears and the dialog is never shown.
		if (!AndroidUtil.isSIMReady(getApplicationContext())) {//未插入SIM卡
			Toast.makeText(SettingsContact.this, "\u65e0SIM\u5361\u65e0\u6cd5\u5bfc\u5165", Toast.LENGTH_SHORT).show();
		} else {
			importSIMCardDialog.setCanceledOnTouchOutside(true);
			importSIMCardDialog.show();
		}
	}

	@Override
	public void initData(Bundle bundle) {
		RcsApplication.setTransparentStatusBar(this);
		// Writes into this activity's own intent, so later getIntent() reads see the title extra.
		getIntent().putExtra("title", "\u8054\u7cfb\u4eba\u7ba1\u7406");
		isFromSetting = getIntent().getBooleanExtra("isFromSetting", false);
	}

	@Override
	public int getContentViewId() {
		return R.layout.settings_contact;
	}

	/**
	 * This hook and registerObserver are left empty here.
	 */
	@Override
	public void onReceiverNotify(int notifyCode, Object obj, int data) {

	}

	@Override
	public void registerObserver() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag key is per account: the prefix plus the current account key, read as 0 when
		// never written.
		String accountKey = AccountManager2.getInstance().getAccountKey(this);
		int importFlag = getBaseSharedPreferences().getInt("import_prinofen_contact" + accountKey, 0);

		// Only value 1 shows the dot; 0 when unset, 2 after an import, or any other value hides
		// it.
		if(importFlag == 1){
			importConFromPrinofenRedPoint.setVisibility(View.VISIBLE);
		}else{
			importConFromPrinofenRedPoint.setVisibility(View.GONE);
		}
	}
}
