package com.chinamobile.rcs.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.GroupKind;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contact groups: the user's groups with the given ones checked (the edit form's groups, several), or the
 * group to move a member to (one, the current group left out). Answers RAW_GROUP_ID_LIST_KEY, the checked ids.
 */
public class GroupSelectionActivity extends ICloudActivity {
    public static final String RAW_GROUP_ID_LIST_KEY = "RAW_GROUP_ID_LIST_KEY";
    private static final String EXTRA_CHECKED = "checked_group_ids";
    private static final String EXTRA_MULTIPLE = "multiple";
    private static final String EXTRA_EXCLUDE = "exclude_group_id";

    private final List<GroupKind> mGroups = new ArrayList<>();
    private ListView mListView;

    /** The groups of a contact: those given are checked, several may be. */
    public static Intent createIntent(Context context, int mode, ArrayList<Integer> checkedGroupIds, boolean multiple) {
        Intent intent = new Intent(context, GroupSelectionActivity.class);
        intent.putIntegerArrayListExtra(EXTRA_CHECKED, checkedGroupIds);
        intent.putExtra(EXTRA_MULTIPLE, multiple);
        return intent;
    }

    /** The group to move to from this one. */
    public static Intent createIntent(Context context, int currentGroupId) {
        Intent intent = new Intent(context, GroupSelectionActivity.class);
        intent.putExtra(EXTRA_EXCLUDE, currentGroupId);
        intent.putExtra(EXTRA_MULTIPLE, false);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean multiple = intent.getBooleanExtra(EXTRA_MULTIPLE, true);
        int exclude = intent.getIntExtra(EXTRA_EXCLUDE, GroupKind.NO_GROUP_ID);
        ArrayList<Integer> checked = intent.getIntegerArrayListExtra(EXTRA_CHECKED);
        GroupList groups = GroupsCache.getInstance().getGroupList();
        List<String> names = new ArrayList<>();
        if (groups != null) {
            for (GroupKind group : groups) {
                if (group.getGroupId() > 0 && group.getGroupId() != exclude) {
                    mGroups.add(group);
                    names.add(group.getName());
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(this,
                multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice,
                names));
        for (int i = 0; i < mGroups.size(); i++) {
            if (checked != null && checked.contains((int) mGroups.get(i).getGroupId())) {
                mListView.setItemChecked(i, true);
            }
        }
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            ArrayList<Integer> ids = new ArrayList<>();
            for (int i = 0; i < mGroups.size(); i++) {
                if (mListView.isItemChecked(i)) {
                    ids.add((int) mGroups.get(i).getGroupId());
                }
            }
            setResult(RESULT_OK, new Intent().putIntegerArrayListExtra(RAW_GROUP_ID_LIST_KEY, ids));
            finish();
        });
        root.addView(ok);
        setContentView(root);
    }
}
