/*
 * Settings screen where the user turns automatic contact backup on or off, picks one of four
 * frequencies, and then confirms to store and apply the choice. The mode is an int: 0, 1, 2 and 4
 * map to the time, date, week and month boxes, and 3 means off. It comes from the intent in
 * onCreate and from SyncSP in onResume. Box clicks and the master switch only change the UI and
 * clear issave. The title-bar confirm button runs AutoSyncModeTask, which writes the mode to
 * SyncSP and IntervalSP, reconfigures SyncManager and sets issave again; while issave is false the
 * back button will not leave.
 */
package com.chinamobile.rcs.contacts.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.config.SyncSP;
import com.chinamobile.rcs.contacts.sync.utils.SyncManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;

public class SyncRateActivity extends ICloudActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    private Handler mHandler = new Handler();

    private IcloudActionBar mIcloudActionBar;

    private CheckBox chb_sync_switch;
    private LinearLayout syncratelayout;
    private CheckBox time_switch;
    private CheckBox date_switch; // 按天备份开关
    private CheckBox week_switch;
    private CheckBox month_switch;

    /**
     * Holds 3 (off) until onCreate replaces it with the intent's "syncstatus" extra; onResume and
     * onCheckedChanged later reload it from SyncSP.
     */
    private int syncstatus = 3;
    /**
     * False while the screen has unsaved edits. It gates both the confirm and back buttons, and
     * only AutoSyncModeTask sets it back to true.
     */
    private boolean issave = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.syncstatus = getIntent().getExtras().getInt("syncstatus");
        this.mContext = this;
        setContentView(R.layout.asp_sync_contacts_rate);
        initTitleBar();
        initView();

    }

    private void initTitleBar() {
        mIcloudActionBar = getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(2);
        mIcloudActionBar.setDisplayAsUpTitle("自动备份通讯录");
        // Passing this routes the back icon's click to onClick, which matches it by the iab_back
        // id.
        mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
        mIcloudActionBar.setDisplayAsUpTitleBtn("确定", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With nothing changed the confirm button does nothing, so no task runs.
                if (!issave) {
                    // 自动备份
                    new AutoSyncModeTask().execute();
                }
            }
        });
    }

    private void initView() {
        chb_sync_switch = (CheckBox) findViewById(R.id.autosyncswitch);

        syncratelayout = (LinearLayout) findViewById(R.id.syncrate);
        time_switch = (CheckBox) findViewById(R.id.timeswitch);
        date_switch = (CheckBox) findViewById(R.id.dateswitch);
        week_switch = (CheckBox) findViewById(R.id.weekswitch);
        month_switch = (CheckBox) findViewById(R.id.monthswitch);
        // For mode 3 the master switch stays unchecked, and the rate layout keeps its layout-file
        // visibility until onResume sets it.
        if (syncstatus != 3) {
            chb_sync_switch.setChecked(true);
            syncratelayout.setVisibility(View.VISIBLE);
            rateswitch();
        }
        // Listeners are attached only after the initial setChecked, so restoring the saved state
        // does not call onCheckedChanged and mark the screen unsaved.
        chb_sync_switch.setOnCheckedChangeListener(this);
        time_switch.setOnClickListener(this);
        date_switch.setOnClickListener(this);
        week_switch.setOnClickListener(this);
        month_switch.setOnClickListener(this);
    }

    /**
     * Checks exactly one frequency box for syncstatus. Any code other than 0, 1, 2 and 4,
     * including 3, falls to the default and shows the weekly box checked.
     */
    private void rateswitch() {
        switch (syncstatus) {
        case 0:
            time_switch.setChecked(true);
            date_switch.setChecked(false);
            week_switch.setChecked(false);
            month_switch.setChecked(false);
            break;
        case 1:
            time_switch.setChecked(false);
            date_switch.setChecked(true);
            week_switch.setChecked(false);
            month_switch.setChecked(false);
            break;
        case 2:
            time_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(true);
            month_switch.setChecked(false);
            break;
        case 4:
            time_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(false);
            month_switch.setChecked(true);
            break;
        default:
            time_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(true);
            month_switch.setChecked(false);
            break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SyncSP value replaces the intent extra on every resume, so the boxes return to the
        // stored mode. The master switch and issave are not touched here.
        syncstatus = getCurrentSyncStatus();
        if (syncstatus != 3) {
            syncratelayout.setVisibility(View.VISIBLE);
            rateswitch();
        } else
            syncratelayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iab_back) {
            if (issave)
                onBackPressed();
            else {
                BaseToast.makeText(mContext, "尚未保存，请保存后再退出设置", 1000).show();
            }
        } else if (id == R.id.timeswitch) {
            time_switch.setChecked(true);
            date_switch.setChecked(false);
            week_switch.setChecked(false);
            month_switch.setChecked(false);
            issave = false;
        } else if (id == R.id.dateswitch) {
            time_switch.setChecked(false);
            date_switch.setChecked(true);
            week_switch.setChecked(false);
            month_switch.setChecked(false);
            issave = false;
        } else if (id == R.id.weekswitch) {
            time_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(true);
            month_switch.setChecked(false);
            issave = false;
        } else if (id == R.id.monthswitch) {
            time_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(false);
            month_switch.setChecked(true);
            issave = false;
        }
    }

    /**
     * 获取当前通讯录同步模式
     */
    public int getCurrentSyncStatus() {
        int status = SyncSP.getContactSyncStatus(this);
        return status;

    }

    // 存储当前同步状态
    private void saveCurrentSyncStatus(int status) {
        SyncSP.saveContactSyncStatus(mContext, status);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any toggle of the master switch counts as an unsaved edit, even one back to the stored
        // state.
        issave = false;
        if (!isChecked) {
            syncratelayout.setVisibility(View.GONE);
            // With all four boxes unchecked, AutoSyncModeTask reaches its else branch and saves 3.
            time_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(false);
            month_switch.setChecked(false);

        } else {
            // Re-enabling shows the last stored frequency, not the box chosen before switching
            // off; a stored 3 shows the weekly box.
            syncstatus = getCurrentSyncStatus();
            syncratelayout.setVisibility(View.VISIBLE);
            rateswitch();
        }
    }

    /**
     * 自动备份Task(耗时操作)
     */
    private class AutoSyncModeTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Boxes are tested in hour, day, week, month order and the first checked one wins.
            if (time_switch.isChecked()) {
                saveCurrentSyncStatus(0);
            } else if (date_switch.isChecked()) {
                saveCurrentSyncStatus(1);
            } else if (week_switch.isChecked()) {
                saveCurrentSyncStatus(2);
            } else if (month_switch.isChecked()) {
                saveCurrentSyncStatus(4);
            } else {
                saveCurrentSyncStatus(3);
            }
            // The mode is read back from SyncSP, so the switch below acts on what was actually
            // stored.
            int targetSyncType = getCurrentSyncStatus();

            // 根据最新的同步模式，更新同步策略
            switch (targetSyncType) {
            // 关闭备份
            case 3:
                // Mode 3 stops both the scheduled interval upload and SyncManager's auto sync.
                SyncManager.getInstance().cancelIntervalSync();
                SyncManager.getInstance().setEnableAutoSync(false);

                break;

            // 一小时备份一次
            case 0:
                // Mode 0 relies on SyncManager's auto sync rather than a scheduled interval, so
                // any pending interval is cancelled.
                SyncManager.getInstance().cancelIntervalSync();
                SyncManager.getInstance().setEnableAutoSync(true);
                break;

            // 一天备份一次
            case 1:
                // For interval modes, auto sync is turned off only when getEnableAuthStatus
                // reports it on. The old interval is cancelled before the new one is started.
                if (SyncManager.getInstance().getEnableAuthStatus()) {
                    SyncManager.getInstance().setEnableAutoSync(false);
                }
                SyncManager.getInstance().cancelIntervalSync();
                SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD, ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_DAY, 0L);
                break;

            // 一周主动上传一次
            case 2:
                if (SyncManager.getInstance().getEnableAuthStatus()) {
                    SyncManager.getInstance().setEnableAutoSync(false);
                }
                SyncManager.getInstance().cancelIntervalSync();
                SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD, ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_WEEK, 0L);
                break;
            // 一月主动上传一次
            case 4:
                if (SyncManager.getInstance().getEnableAuthStatus()) {
                    SyncManager.getInstance().setEnableAutoSync(false);
                }
                SyncManager.getInstance().cancelIntervalSync();
                SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD, ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_MONTH, 0L);

                break;

            }
            // Clears the unsaved flag from the background thread, and the same mode is also
            // recorded in IntervalSP.
            issave = true;
            IntervalSP.saveSyncMode(mContext, targetSyncType);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread once doInBackground has saved and applied the mode.
            BaseToast.makeText(mContext, "已开启自动备份", 1000).show();
        }

    }

}
