package com.galratec.module_enterprise.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.ui.util.EnterpriseRequestUtil;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing the default team of the workbench: the user's teams from the cached workbench titles
 * (the official teams 1, 10 and 15 cannot be the default), the current default checked; a tap
 * sets the tapped team as default on the server and, when it answers, here.
 */
public class TeamsSelectedListActivity extends BaseActivity {
    private static final String TAG = "TeamsSelectedList";
    /**
     * Preference key holding the chosen default team's enterpriseId.
     */
    static final String KEY_DEFAULT_ENTERPRISE_ID = "oa_default_enterprise_id_key";

    private ListView mListView;
    private final List<EnterpriseResponseModel.OaTitleItem> mTeams = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, TeamsSelectedListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.p3_title_default_team);
        // The ListView is the only child of android.R.id.content, and findViews relies on that.
        setContentView(new ListView(this));
    }

    @Override
    protected void findViews() {
        // Valid only after setContentView in onCreate has placed the ListView.
        mListView = (ListView) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void init() {
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mTeams, whose order matches the adapter's names row for row.
                choose(mTeams.get(position));
            }
        });
        load();
    }

    /**
     * Compared as strings, so a null id is never official.
     */
    static boolean isOfficialTeam(String enterpriseId) {
        return "1".equals(enterpriseId) || "10".equals(enterpriseId) || "15".equals(enterpriseId);
    }

    private void load() {
        // Cleared first, because load() runs again after every choice.
        mTeams.clear();
        String titleJson = (String) SharePreferenceUtils.getDBParam(this, "oaTitleNative", "");
        EnterpriseResponseModel.OaResponseBody body = null;
        try {
            body = new Gson().fromJson(titleJson, EnterpriseResponseModel.OaResponseBody.class);
        } catch (Exception e) {
            // An unparsable cached value is logged and leaves the list empty.
            LogF.e(TAG, "gson", e);
        }
        if (body != null && body.resultData != null) {
            for (EnterpriseResponseModel.OaTitleItem item : body.resultData) {
                // Null entries and official teams are dropped, so they are never shown or offered
                // as the default here.
                if (item != null && !isOfficialTeam(item.enterpriseId)) {
                    mTeams.add(item);
                }
            }
        }
        List<String> names = new ArrayList<>();
        String defaultId = (String) SharePreferenceUtils.getDBParam(this, KEY_DEFAULT_ENTERPRISE_ID, "");
        int checked = -1;
        for (int i = 0; i < mTeams.size(); i++) {
            names.add(mTeams.get(i).enterpriseName);
            // Ids match ignoring case. An empty stored id checks no row. If ids repeat, the last
            // match is checked.
            if (!TextUtils.isEmpty(defaultId) && defaultId.equalsIgnoreCase(mTeams.get(i).enterpriseId)) {
                checked = i;
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            mListView.setItemChecked(checked, true);
        }
    }

    private void choose(final EnterpriseResponseModel.OaTitleItem team) {
        EnterpriseRequestUtil.setDefaultTeam(this, team.enterpriseId, new EnterpriseRequestUtil.ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The default is stored only after the server accepts it. The list is then
                // reloaded on the UI thread, whatever thread this callback runs on.
                SharePreferenceUtils.setDBParam(TeamsSelectedListActivity.this, KEY_DEFAULT_ENTERPRISE_ID, team.enterpriseId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                });
            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TeamsSelectedListActivity.this, R.string.p3_default_team_failed, Toast.LENGTH_SHORT).show();
                        // Reloading moves the check back to the stored default, undoing the
                        // single-choice mark the tap set.
                        load();
                    }
                });
            }
        });
    }
}
