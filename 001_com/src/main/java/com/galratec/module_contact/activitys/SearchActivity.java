package com.galratec.module_contact.activitys;

import android.content.Context;
import android.content.Intent;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;

/**
 * The global search screen (contacts, group chats, an enterprise's members). Absent from this tree:
 * only the launchers its callers use, each an intent naming what to search.
 */
public class SearchActivity extends BaseActivity {

    public static final String KEY_TYPE = "search_type";
    public static final String KEY_KEYWORD = "search_keyword";
    public static final String KEY_ENTERPRISE_ID = "enterprise_id";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_GROUP_CHAT = 2;
    public static final int TYPE_ENTERPRISE = 3;

    private static Intent intent(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_TYPE, type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(intent(context, TYPE_ALL));
    }

    public static void start(Context context, String keyword) {
        context.startActivity(intent(context, TYPE_ALL).putExtra(KEY_KEYWORD, keyword));
    }

    public static void startSearchGroupChat(Context context) {
        context.startActivity(intent(context, TYPE_GROUP_CHAT));
    }

    public static void startSearchContact(Context context) {
        context.startActivity(getSearchContactIntent(context));
    }

    public static Intent getSearchContactIntent(Context context) {
        return intent(context, TYPE_CONTACT);
    }

    public static void startSearchEnterprise(Context context, String enterpriseId) {
        context.startActivity(intent(context, TYPE_ENTERPRISE).putExtra(KEY_ENTERPRISE_ID, enterpriseId));
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
